/*
 * Jackson bean for one survey question. tipo is a boxed Integer, so a question read without it
 * holds null rather than either known type. The survey test appends a tipo 1 question after the
 * free-text one.
 */
package br.com.sylalix.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A survey question; tipo 1 is a five-point scale, 2 free text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pergunta {

	private Long id;
	private String descricao;
	private Integer tipo;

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
	public Integer getTipo() {
		return tipo;
	}
	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}
}
