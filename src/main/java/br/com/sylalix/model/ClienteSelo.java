/*
 * Pairs a customer id with a seal code as a Jackson-mapped DTO.
 */
package br.com.sylalix.model;

import br.com.lannovik.model.DTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClienteSelo extends DTO{
	
	private Long idCliente;
	private String codigoSelo;
	
	public Long getIdCliente() {
		return idCliente;
	}
	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}
	public String getCodigoSelo() {
		return codigoSelo;
	}
	public void setCodigoSelo(String codigoSelo) {
		this.codigoSelo = codigoSelo;
	}
	
	@Override
	public Integer getVersao() {
		return versao;
	}
	@Override
	public void setVersao(Integer versao) {
		this.versao = versao;
	}
	/**
	 * Every instance reports id 0 and setId discards its argument, so an id in incoming JSON is
	 * dropped and every instance serializes with id 0.
	 */
	@Override
	public Long getId() {
		// Fixo
		return 0L;
	}
	@Override
	public void setId(Long id) {
		//Fixo
	}
	private Integer versao;
	
	

}
