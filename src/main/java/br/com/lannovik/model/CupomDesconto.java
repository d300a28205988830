/*
 * Discount coupon data object filled from JSON by Jackson, holding a code, used flag, validity and
 * creation dates, fixed and percentage discount amounts, a minimum order value and a client id.
 * Because it extends DTO, its id drives equals and hashCode, and it carries DTO's token, version
 * and message fields.
 */
package br.com.lannovik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Calendar;

/**
 * JSON properties with no matching field are dropped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CupomDesconto extends DTO{

	Long id;
	String codigoCupom;
	boolean jaUtilizado ;
	Calendar dataValidade ;
	Calendar dataCriacao ;
	/**
	 * Both discount forms are nullable Integers, so either may be absent in the received data.
	 */
	Integer valorDesconto ;
	Integer valorDescontoPercentual;
	Double valorPedidoMinimo;
	Long idCliente;
	
	
	public Double getValorPedidoMinimo() {
		return valorPedidoMinimo;
	}
	public void setValorPedidoMinimo(Double valorPedidoMinimo) {
		this.valorPedidoMinimo = valorPedidoMinimo;
	}
	public Integer getValorDescontoPercentual() {
		return valorDescontoPercentual;
	}
	public void setValorDescontoPercentual(Integer valorDescontoPercentual) {
		this.valorDescontoPercentual = valorDescontoPercentual;
	}
	public boolean isJaUtilizado() {
		return jaUtilizado;
	}
	public void setJaUtilizado(boolean jaUtilizado) {
		this.jaUtilizado = jaUtilizado;
	}
	public String getCodigoCupom() {
		return codigoCupom;
	}
	public void setCodigoCupom(String codigoCupom) {
		this.codigoCupom = codigoCupom;
	}
	public Calendar getDataCriacao() {
		return dataCriacao;
	}
	public void setDataCriacao(Calendar dataCriacao) {
		this.dataCriacao = dataCriacao;
	}
	public Calendar getDataValidade() {
		return dataValidade;
	}
	public void setDataValidade(Calendar dataValidade) {
		this.dataValidade = dataValidade;
	}
	/**
	 * DTO's equals and hashCode rely on this, so two coupons with the same id compare equal.
	 */
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long idCupomDesconto) {
		this.id = idCupomDesconto;
	}
	public Integer getValorDesconto() {
		return valorDesconto;
	}
	public void setValorDesconto(Integer valorDesconto) {
		this.valorDesconto = valorDesconto;
	}
	public Long getIdCliente() {
		return idCliente;
	}
	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}
	
}
