/*
 * Binds one option group and its choices from JSON without checking them. The minimum and maximum
 * are nullable Integers, and nothing here keeps the minimum at or below the maximum.
 */
package br.com.lannovik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A group of options of a product, with the minimum and maximum to choose (null or 99999 maximum
 * means no limit).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GrupoOpcoes {

	private Long id;
	private String nome;
	private Integer quantidadeMinima;
	/**
	 * A limit check must treat both null and 99999 as unbounded. For example, with a minimum of 1
	 * and a maximum of 99999, any count from 1 upward passes.
	 */
	private Integer quantidadeMaxima;
	private List<OpcaoProduto> opcoes;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public Integer getQuantidadeMinima() {
		return quantidadeMinima;
	}
	public void setQuantidadeMinima(Integer quantidadeMinima) {
		this.quantidadeMinima = quantidadeMinima;
	}
	public Integer getQuantidadeMaxima() {
		return quantidadeMaxima;
	}
	public void setQuantidadeMaxima(Integer quantidadeMaxima) {
		this.quantidadeMaxima = quantidadeMaxima;
	}
	public List<OpcaoProduto> getOpcoes() {
		return opcoes;
	}
	public void setOpcoes(List<OpcaoProduto> opcoes) {
		this.opcoes = opcoes;
	}
}
