/*
 * Pairs a section name with its product list for Jackson binding. The list is null when the JSON
 * omits it. The link from a product back to its section is not part of the JSON.
 */
package br.com.lannovik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A menu section with its products.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoriaProduto {

	private String nome;
	private List<Produto> produtos;

	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public List<Produto> getProdutos() {
		return produtos;
	}
	public void setProdutos(List<Produto> produtos) {
		this.produtos = produtos;
	}
}
