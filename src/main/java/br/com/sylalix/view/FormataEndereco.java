/*
 * Turns an Endereco into display text. The full form gives street, number and complement, then
 * neighbourhood, then city and state, each group on its own line. The short form puts the
 * complement under street and number. A null part appears as the text null.
 */
package br.com.sylalix.view;

import br.com.lannovik.model.Endereco;

public class FormataEndereco {

	public static String getEnderecoFormatado(Endereco endereco) {
		return endereco.getLogradouro() + ", " 
				+ endereco.getNumero() + ", " 
				+ endereco.getComplemento() +
				"\n" + endereco.getBairro() + "\n" + endereco.getCidade() + ", "  + endereco.getUf();
	}
	
	public static String getEnderecoFormatadoV2(Endereco endereco) {
		return endereco.getLogradouro() + ", " + endereco.getNumero() + "\n" + endereco.getComplemento();
	}
}
