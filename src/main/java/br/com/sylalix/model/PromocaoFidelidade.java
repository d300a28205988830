/*
 * Jackson bean tying a loyalty promotion's prize text and required stamp count to its
 * Estabelecimento and its Regulamento. Unknown properties are ignored on reading. The count is a
 * boxed Integer, so it is null when the JSON leaves it out. After a saved login, the launch test
 * waits for the first promotion's premio text to appear on the home screen.
 */
package br.com.sylalix.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A loyalty promotion: the prize and how many stamps it takes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromocaoFidelidade {

	private Long id;
	private String premio;
	private Integer quantidadeNecessaria;
	private Estabelecimento estabelecimento;
	private Regulamento regulamento;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getPremio() {
		return premio;
	}
	public void setPremio(String premio) {
		this.premio = premio;
	}
	public Integer getQuantidadeNecessaria() {
		return quantidadeNecessaria;
	}
	public void setQuantidadeNecessaria(Integer quantidadeNecessaria) {
		this.quantidadeNecessaria = quantidadeNecessaria;
	}
	public Estabelecimento getEstabelecimento() {
		return estabelecimento;
	}
	public void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}
	public Regulamento getRegulamento() {
		return regulamento;
	}
	public void setRegulamento(Regulamento regulamento) {
		this.regulamento = regulamento;
	}
}
