package br.com.lannovik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Who took the order; set once the order is accepted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Fornecedor {

	/**
	 * Other reply fields are dropped; a null nome means no name was sent.
	 */
	private String nome;

	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
}
