/*
 * Binds one payment method from JSON. It does not extend DTO, so unlike the DTO subclasses its
 * getId and setId override nothing.
 */
package br.com.lannovik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A payment method; id 1 is cash.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FormaPagamento {

	private Long id;
	private String descricao;
	/**
	 * A nullable Double whose unit is not fixed by this class.
	 */
	private Double desconto;
	private String urlImagem;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public Double getDesconto() {
		return desconto;
	}
	public void setDesconto(Double desconto) {
		this.desconto = desconto;
	}
	public String getUrlImagem() {
		return urlImagem;
	}
	public void setUrlImagem(String urlImagem) {
		this.urlImagem = urlImagem;
	}
}
