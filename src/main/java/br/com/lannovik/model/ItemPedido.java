/*
 * Binds one order line from JSON. Product, options and totals are nested or stored as given, and
 * nothing is computed here.
 */
package br.com.lannovik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One line of an order: the product, quantity, line total and chosen options.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemPedido {

	private Produto produto;
	private Integer quantidade;
	/**
	 * The line total is stored, not computed. Nothing here multiplies quantidade by the product
	 * price or adds option values, so it stays whatever the sender set.
	 */
	private Double valorProdutoHistorico;
	private List<ItemOpcaoProduto> itensOpcaoProduto;
	/**
	 * These are two separate free-text fields. Nothing here links observacao to
	 * Produto.isPermiteObservacao, so that check belongs to the caller.
	 */
	private String mensagem;
	private String observacao;

	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	public Integer getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(Integer quantidade) {
		this.quantidade = quantidade;
	}
	public Double getValorProdutoHistorico() {
		return valorProdutoHistorico;
	}
	public void setValorProdutoHistorico(Double valorProdutoHistorico) {
		this.valorProdutoHistorico = valorProdutoHistorico;
	}
	public List<ItemOpcaoProduto> getItensOpcaoProduto() {
		return itensOpcaoProduto;
	}
	public void setItensOpcaoProduto(List<ItemOpcaoProduto> itensOpcaoProduto) {
		this.itensOpcaoProduto = itensOpcaoProduto;
	}
	public String getMensagem() {
		return mensagem;
	}
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
	public String getObservacao() {
		return observacao;
	}
	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
}
