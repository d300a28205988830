/*
 * Jackson bean for one answer, pointing back to the Pergunta it answers. In the survey test,
 * tapping point 3 and point 4 of the scale questions stores likert 3 and likert 4. The free-text
 * row stores its typed text in respostaTexto instead.
 */
package br.com.sylalix.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The answer to one survey question; likert is the chosen point 0 to 4.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RespostaPergunta {

	private Pergunta pergunta;
	private Integer likert;
	private String respostaTexto;

	public Pergunta getPergunta() {
		return pergunta;
	}
	public void setPergunta(Pergunta pergunta) {
		this.pergunta = pergunta;
	}
	public Integer getLikert() {
		return likert;
	}
	public void setLikert(Integer likert) {
		this.likert = likert;
	}
	public String getRespostaTexto() {
		return respostaTexto;
	}
	public void setRespostaTexto(String respostaTexto) {
		this.respostaTexto = respostaTexto;
	}
}
