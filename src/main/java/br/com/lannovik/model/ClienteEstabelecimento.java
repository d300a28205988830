/*
 * Refers to the client and the establishment by id only, not as nested objects, so the body
 * carries just three Long values. Any id that is not set is sent as null.
 */
package br.com.lannovik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Request body naming a client and an establishment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClienteEstabelecimento extends DTO {

	private Long id;
	private Long idCliente;
	private Long idEstabelecimento;

	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public Long getIdCliente() {
		return idCliente;
	}
	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}
	public Long getIdEstabelecimento() {
		return idEstabelecimento;
	}
	public void setIdEstabelecimento(Long idEstabelecimento) {
		this.idEstabelecimento = idEstabelecimento;
	}
}
