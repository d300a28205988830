/*
 * Binds one selectable option from JSON. Its pricing mode is a plain code in adicional, and
 * nothing here interprets it.
 */
package br.com.lannovik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An option of a product group. adicional: 0 replaces the price, 1 add-on, 2 by quantity, 3 by
 * weight.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpcaoProduto extends DTO {

	private Long id;
	private String nome;
	private String descricao;
	private Double valor;
	/**
	 * A nullable Integer. Null or a value outside 0 to 3 is accepted here without complaint.
	 */
	private Integer adicional;
	/**
	 * A primitive boolean, so it reads false when the JSON omits it, unlike the nullable fields
	 * beside it.
	 */
	private boolean considerarMaiorValor;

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
	public Double getValor() {
		return valor;
	}
	public void setValor(Double valor) {
		this.valor = valor;
	}
	public Integer getAdicional() {
		return adicional;
	}
	public void setAdicional(Integer adicional) {
		this.adicional = adicional;
	}
	public boolean isConsiderarMaiorValor() {
		return considerarMaiorValor;
	}
	public void setConsiderarMaiorValor(boolean considerarMaiorValor) {
		this.considerarMaiorValor = considerarMaiorValor;
	}
}
