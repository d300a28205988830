/*
 * Models one customer's loyalty card as a Jackson-mapped DTO. It links a Cliente and a
 * PromocaoFidelidade, and holds the collected SeloFidelidade list, a numeric status, several dates
 * and an optional Brinde. All members are plain accessors with no derived values, and id and
 * versao go through the DTO base's overridden methods.
 */
package br.com.sylalix.model;

import br.com.lannovik.model.Cliente;
import br.com.lannovik.model.DTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CartelaCliente extends DTO{
	
	private Long id;
	private Calendar dataCriacao;
	private Calendar dataResgate;
	private Cliente cliente;
	private PromocaoFidelidade promocaoFidelidade;
	/**
	 * Starts as an empty list, so getSelos is non-null unless setSelos or a payload replaces it
	 * with null; the getter returns this same list, so adding to the result changes the card.
	 */
	private List<SeloFidelidade> selos = new ArrayList<>();
	/**
	 * Starts at 0, but it is boxed, so it can still be set to null.
	 */
	private Integer status = 0;
	private Calendar ultimaAtualizacao;
	private Integer diasExpiracao;
	private Brinde brinde;
	/**
	 * Kept as a String, unlike the Calendar dates above; nothing here derives it from dataCriacao
	 * and diasExpiracao.
	 */
	private String dataValidade;

	public Brinde getBrinde() {
		return brinde;
	}
	public void setBrinde(Brinde brinde) {
		this.brinde = brinde;
	}
	public Integer getDiasExpiracao() {
		return diasExpiracao;
	}
	public void setDiasExpiracao(Integer diasExpiracao) {
		this.diasExpiracao = diasExpiracao;
	}
	public Calendar getDataCriacao() {
		return dataCriacao;
	}
	public void setDataCriacao(Calendar dataCriacao) {
		this.dataCriacao = dataCriacao;
	}
	public Calendar getDataResgate() {
		return dataResgate;
	}
	public void setDataResgate(Calendar dataResgate) {
		this.dataResgate = dataResgate;
	}
	public Calendar getUltimaAtualizacao() {
		return ultimaAtualizacao;
	}
	public void setUltimaAtualizacao(Calendar ultimaAtualizacao) {
		this.ultimaAtualizacao = ultimaAtualizacao;
	}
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
	public PromocaoFidelidade getPromocaoFidelidade() {
		return promocaoFidelidade;
	}
	public void setPromocaoFidelidade(PromocaoFidelidade promocaoFidelidade) {
		this.promocaoFidelidade = promocaoFidelidade;
	}
	public List<SeloFidelidade> getSelos() {
		return selos;
	}
	public void setSelos(List<SeloFidelidade> selos) {
		this.selos = selos;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	private Integer versao;

	@Override
	public Integer getVersao() {
		return versao;
	}

	@Override
	public void setVersao(Integer versao) {
		this.versao = versao;
	}
	public String getDataValidade() {
		return dataValidade;
	}
	public void setDataValidade(String dataValidade) {
		this.dataValidade = dataValidade;
	}
}
