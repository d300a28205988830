package br.com.sylalix.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Rules of a loyalty promotion, as HTML.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Regulamento {

	/**
	 * Holds HTML markup, not plain text.
	 */
	private String texto;

	public String getTexto() {
		return texto;
	}
	public void setTexto(String texto) {
		this.texto = texto;
	}
}
