/*
 * Binds one address with its delivery terms through plain getters and setters, with no validation.
 * Boxed fields read null when the JSON omits them, and unknown properties are ignored. The two
 * sentinel values of -1 share the same Long and Double types as real values, so code reading an
 * address must check for them before using id or taxaEntrega.
 */
package br.com.lannovik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A delivery address of the client. Id -1 marks pickup at the store and a taxaEntrega of -1 an
 * address the establishment does not serve.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Endereco extends DTO {

	private Long id;
	private String cep;
	private String logradouro;
	/**
	 * Because numero is an Integer, only a whole number fits here, and an address without a number
	 * leaves it null.
	 */
	private Integer numero;
	private String complemento;
	private String referencia;
	private String bairro;
	private String cidade;
	private String uf;
	/**
	 * Compare this with -1 before adding it to a total. Otherwise an unserved address lowers the
	 * sum, for example 30.0 + (-1.0) = 29.0.
	 */
	private Double taxaEntrega;
	/**
	 * A nullable Double stored beside taxaEntrega. Nothing in this class applies it to a total.
	 */
	private Double minimoEntregaGratis;
	private Boolean ativo;
	/**
	 * The owning client is referenced by id only, not as a nested Cliente.
	 */
	private Long idCliente;

	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public String getCep() {
		return cep;
	}
	public void setCep(String cep) {
		this.cep = cep;
	}
	public String getLogradouro() {
		return logradouro;
	}
	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}
	public Integer getNumero() {
		return numero;
	}
	public void setNumero(Integer numero) {
		this.numero = numero;
	}
	public String getComplemento() {
		return complemento;
	}
	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}
	public String getReferencia() {
		return referencia;
	}
	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}
	public String getBairro() {
		return bairro;
	}
	public void setBairro(String bairro) {
		this.bairro = bairro;
	}
	public String getCidade() {
		return cidade;
	}
	public void setCidade(String cidade) {
		this.cidade = cidade;
	}
	public String getUf() {
		return uf;
	}
	public void setUf(String uf) {
		this.uf = uf;
	}
	public Double getTaxaEntrega() {
		return taxaEntrega;
	}
	public void setTaxaEntrega(Double taxaEntrega) {
		this.taxaEntrega = taxaEntrega;
	}
	public Double getMinimoEntregaGratis() {
		return minimoEntregaGratis;
	}
	public void setMinimoEntregaGratis(Double minimoEntregaGratis) {
		this.minimoEntregaGratis = minimoEntregaGratis;
	}
	public Boolean getAtivo() {
		return ativo;
	}
	public void setAtivo(Boolean ativo) {
		this.ativo = ativo;
	}
	public Long getIdCliente() {
		return idCliente;
	}
	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}
}
