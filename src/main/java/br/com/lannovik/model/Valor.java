/*
 * Mutable holder for a single string value.
 */
package br.com.lannovik.model;

public class Valor {

	String valor;

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
	
	
}
