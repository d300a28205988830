/*
 * Jackson bean linking one Notificacao to one Cliente, with id accessors that override those DTO
 * declares. Unknown JSON properties are ignored on reading. Both links are whole objects, so the
 * serialised form nests them rather than holding bare ids.
 */
package br.com.sylalix.model;

import br.com.lannovik.model.DTO;
import br.com.lannovik.model.Cliente;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Request body marking a notification viewed by a client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificacaoCliente extends DTO {

	private Long id;
	private Notificacao notificacao;
	private Cliente cliente;

	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public Notificacao getNotificacao() {
		return notificacao;
	}
	public void setNotificacao(Notificacao notificacao) {
		this.notificacao = notificacao;
	}
	public Cliente getCliente() {
		return cliente;
	}
	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}
}
