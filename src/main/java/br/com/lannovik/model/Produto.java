/*
 * Binds one menu item with its option groups from JSON. It also keeps a link back to its category
 * that stays outside the JSON, so the category-to-products structure can be walked in both
 * directions without a loop on serialisation.
 */
package br.com.lannovik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A menu product with its option groups.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Produto extends DTO {

	private Long id;
	private String nome;
	private String descricao;
	private String urlImagem;
	private Double valor;
	/**
	 * Despite its name, this list holds GrupoOpcoes, and each group has its own OpcaoProduto list,
	 * so the actual options sit two levels down.
	 */
	private List<GrupoOpcoes> opcoes;
	/**
	 * Both flags are primitive booleans, so they read false when the JSON omits them.
	 */
	private boolean permiteObservacao;
	private boolean promocional;
	/**
	 * Serialising this field would loop, because CategoriaProduto lists its products. After
	 * deserialisation it stays null until definirCategoria is called.
	 */
	private CategoriaProduto categoria;

	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public String getUrlImagem() {
		return urlImagem;
	}
	public void setUrlImagem(String urlImagem) {
		this.urlImagem = urlImagem;
	}
	public Double getValor() {
		return valor;
	}
	public void setValor(Double valor) {
		this.valor = valor;
	}
	public List<GrupoOpcoes> getOpcoes() {
		return opcoes;
	}
	public void setOpcoes(List<GrupoOpcoes> opcoes) {
		this.opcoes = opcoes;
	}
	public boolean isPermiteObservacao() {
		return permiteObservacao;
	}
	public void setPermiteObservacao(boolean permiteObservacao) {
		this.permiteObservacao = permiteObservacao;
	}
	public boolean isPromocional() {
		return promocional;
	}
	public void setPromocional(boolean promocional) {
		this.promocional = promocional;
	}
	/**
	 * Not a bean property, so Jackson neither sends nor expects the back-reference.
	 */
	public CategoriaProduto obterCategoria() {
		return categoria;
	}
	/**
	 * Sets only this side of the link. It does not add the product to the category's produtos
	 * list, so the caller must keep both sides consistent.
	 */
	public void definirCategoria(CategoriaProduto categoria) {
		this.categoria = categoria;
	}
}
