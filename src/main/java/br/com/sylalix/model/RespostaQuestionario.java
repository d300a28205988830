/*
 * Jackson bean for one submitted survey: the answering Cliente, the Questionario and
 * Estabelecimento it belongs to, and one RespostaPergunta per answer. Its id accessors override
 * DTO's. In the survey test the stored record carries establishment id 1 and client id 1. Its
 * respostas come in question order: likert 3, then likert 4, then the typed text.
 */
package br.com.sylalix.model;

import br.com.lannovik.model.DTO;
import br.com.lannovik.model.Cliente;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A client's answers to an establishment's survey.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RespostaQuestionario extends DTO {

	private Long id;
	private Cliente cliente;
	private Questionario questionario;
	private Estabelecimento estabelecimento;
	private List<RespostaPergunta> respostas;

	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public Cliente getCliente() {
		return cliente;
	}
	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}
	public Questionario getQuestionario() {
		return questionario;
	}
	public void setQuestionario(Questionario questionario) {
		this.questionario = questionario;
	}
	public Estabelecimento getEstabelecimento() {
		return estabelecimento;
	}
	public void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}
	public List<RespostaPergunta> getRespostas() {
		return respostas;
	}
	public void setRespostas(List<RespostaPergunta> respostas) {
		this.respostas = respostas;
	}
}
