/*
 * Jackson bean for a survey: an id, whose accessors override DTO's, and its questions in list
 * order. The list is held as read, so it stays null when the JSON has no perguntas.
 */
package br.com.sylalix.model;

import br.com.lannovik.model.DTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * An establishment's satisfaction survey.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Questionario extends DTO {

	private Long id;
	private List<Pergunta> perguntas;

	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public List<Pergunta> getPerguntas() {
		return perguntas;
	}
	public void setPerguntas(List<Pergunta> perguntas) {
		this.perguntas = perguntas;
	}
}
