/*
 * Nests the whole Brinde and Cliente objects rather than their ids, so the request body carries
 * every field of both. Either one is null when it is not set.
 */
package br.com.sylalix.model;

import br.com.lannovik.model.DTO;
import br.com.lannovik.model.Cliente;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Request body redeeming a prize for a client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BrindeCliente extends DTO {

	private Long id;
	private Brinde brinde;
	private Cliente cliente;

	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public Brinde getBrinde() {
		return brinde;
	}
	public void setBrinde(Brinde brinde) {
		this.brinde = brinde;
	}
	public Cliente getCliente() {
		return cliente;
	}
	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}
}
