package br.com.lannovik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Neighbourhood offered for a CEP that covers a whole city; only its name is shown and stored in
 * the address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bairro {

	/**
	 * Unknown JSON fields are ignored, so only the name is read from the reply.
	 */
	private String nome;

	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
}
