/*
 * Binds one order with its client, establishment, items, money values, address, payment method,
 * coupon and later tracking data. It only stores values: totals, discounts and fees are not
 * derived from the items. EnviandoPedidoService reads id and status from instances returned by the
 * order list call to move its screen forward. Unknown JSON properties are ignored, and omitted
 * boxed fields read null.
 */
package br.com.lannovik.model;

import br.com.sylalix.model.Estabelecimento;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Calendar;
import java.util.List;

/**
 * An order, as placed, tracked and listed in the history.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pedido extends DTO {

	/**
	 * EnviandoPedidoService compares this id with the long stored under ultimoPedido, using
	 * longValue, and skips any order whose id is null.
	 */
	private Long id;
	private Cliente cliente;
	private Estabelecimento estabelecimento;
	private List<ItemPedido> itens;
	/**
	 * EnviandoPedidoService treats a status at or above ConstantesStatusPedido.STATUS_ACEITO as
	 * accepted and one below STATUS_AGUARDANDO_ACEITACAO as cancelled. It ignores a null status,
	 * and any value in between leaves the waiting screen as it is.
	 */
	private Integer status;
	private Calendar dataRealizacao;
	/**
	 * The money fields are independent nullable Doubles. Nothing here derives valorTotal from the
	 * items, discounts or fee, so each value arrives as the server or caller set it.
	 */
	private Double valorTotal;
	private Double valorDesconto;
	private Double descontoFormaPagamento;
	private Double taxaEntrega;
	private Double troco;
	/**
	 * endereco holds the address as one string, while end holds the structured Endereco. They are
	 * separate fields, and nothing here keeps one in step with the other.
	 */
	private String endereco;
	private Endereco end;
	private FormaPagamento formaPagamento;
	private CupomDesconto desconto;
	private Long idCartelaCompleta;
	private Long idAvaliacao;
	private String observacao;
	/**
	 * The delivery estimate is text, not a number, so any arithmetic on it needs parsing first.
	 */
	private String minutosPrevisaoEntrega;
	private Fornecedor fornecedor;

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
	public Estabelecimento getEstabelecimento() {
		return estabelecimento;
	}
	public void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}
	public List<ItemPedido> getItens() {
		return itens;
	}
	public void setItens(List<ItemPedido> itens) {
		this.itens = itens;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Calendar getDataRealizacao() {
		return dataRealizacao;
	}
	public void setDataRealizacao(Calendar dataRealizacao) {
		this.dataRealizacao = dataRealizacao;
	}
	public Double getValorTotal() {
		return valorTotal;
	}
	public void setValorTotal(Double valorTotal) {
		this.valorTotal = valorTotal;
	}
	public Double getValorDesconto() {
		return valorDesconto;
	}
	public void setValorDesconto(Double valorDesconto) {
		this.valorDesconto = valorDesconto;
	}
	public Double getDescontoFormaPagamento() {
		return descontoFormaPagamento;
	}
	public void setDescontoFormaPagamento(Double descontoFormaPagamento) {
		this.descontoFormaPagamento = descontoFormaPagamento;
	}
	public Double getTaxaEntrega() {
		return taxaEntrega;
	}
	public void setTaxaEntrega(Double taxaEntrega) {
		this.taxaEntrega = taxaEntrega;
	}
	public Double getTroco() {
		return troco;
	}
	public void setTroco(Double troco) {
		this.troco = troco;
	}
	public String getEndereco() {
		return endereco;
	}
	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}
	public Endereco getEnd() {
		return end;
	}
	public void setEnd(Endereco end) {
		this.end = end;
	}
	public FormaPagamento getFormaPagamento() {
		return formaPagamento;
	}
	public void setFormaPagamento(FormaPagamento formaPagamento) {
		this.formaPagamento = formaPagamento;
	}
	public CupomDesconto getDesconto() {
		return desconto;
	}
	public void setDesconto(CupomDesconto desconto) {
		this.desconto = desconto;
	}
	public Long getIdCartelaCompleta() {
		return idCartelaCompleta;
	}
	public void setIdCartelaCompleta(Long idCartelaCompleta) {
		this.idCartelaCompleta = idCartelaCompleta;
	}
	public Long getIdAvaliacao() {
		return idAvaliacao;
	}
	public void setIdAvaliacao(Long idAvaliacao) {
		this.idAvaliacao = idAvaliacao;
	}
	public String getObservacao() {
		return observacao;
	}
	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
	public String getMinutosPrevisaoEntrega() {
		return minutosPrevisaoEntrega;
	}
	public void setMinutosPrevisaoEntrega(String minutosPrevisaoEntrega) {
		this.minutosPrevisaoEntrega = minutosPrevisaoEntrega;
	}
	public Fornecedor getFornecedor() {
		return fornecedor;
	}
	public void setFornecedor(Fornecedor fornecedor) {
		this.fornecedor = fornecedor;
	}
}
