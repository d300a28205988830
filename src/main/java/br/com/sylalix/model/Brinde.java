/*
 * Binds one prize from JSON, with its establishment nested as a full object rather than an id.
 */
package br.com.sylalix.model;

import br.com.lannovik.model.DTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A prize the client won and can redeem at an establishment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Brinde extends DTO {

	private Long id;
	private String titulo;
	private String descricao;
	private String urlImagem;
	/**
	 * A primitive boolean, so it reads false when the JSON omits it, while the text fields read
	 * null.
	 */
	private boolean promocao;
	/**
	 * The whole Estabelecimento is nested, so a serialised prize also carries every field of its
	 * establishment.
	 */
	private Estabelecimento estabelecimento;

	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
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
	public boolean isPromocao() {
		return promocao;
	}
	public void setPromocao(boolean promocao) {
		this.promocao = promocao;
	}
	public Estabelecimento getEstabelecimento() {
		return estabelecimento;
	}
	public void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}
}
