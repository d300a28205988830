/*
 * Jackson bean for one notification: an id, a title and a message. Any other properties in the
 * JSON are ignored on reading. NotificacaoCliente nests it when a notification is marked as
 * viewed.
 */
package br.com.sylalix.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A notification shown in the list; title and message are HTML.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Notificacao {

	private Long id;
	private String titulo;
	private String mensagem;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public String getMensagem() {
		return mensagem;
	}
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
}
