/*
 * Holds one establishment's menu as Jackson binds it from JSON: product categories with their
 * products, addresses, payment methods and four discount values. Every field is a plain property
 * reached through its getter and setter, with no checks and no derived values. Unknown JSON
 * properties are dropped rather than failing the read, and boxed Long and Double fields stay null
 * when the JSON omits them.
 */
package br.com.lannovik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Menu of one establishment for ordering: categories, the client's addresses with their delivery
 * fee, payment methods and the automatic discount settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Cardapio extends DTO {

	private Long id;
	private List<CategoriaProduto> categorias;
	/**
	 * Each Endereco carries its own taxaEntrega and minimoEntregaGratis. The menu has no fee field
	 * of its own, so the fee for an order is read from the address chosen in this list.
	 */
	private List<Endereco> enderecos;
	private List<FormaPagamento> formasPagamento;
	/**
	 * The four discount fields are independent nullable Doubles. Nothing here relates them to each
	 * other or checks that a percentage lies in any range, so callers must handle null for each
	 * one.
	 */
	private Double valorDesconto;
	private Double percentualDesconto;
	private Double maximoDesconto;
	private Double maximoPedidoComDesconto;
	private String informacao;
	private Long idCartelaCompleta;

	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public List<CategoriaProduto> getCategorias() {
		return categorias;
	}
	public void setCategorias(List<CategoriaProduto> categorias) {
		this.categorias = categorias;
	}
	public List<Endereco> getEnderecos() {
		return enderecos;
	}
	public void setEnderecos(List<Endereco> enderecos) {
		this.enderecos = enderecos;
	}
	public List<FormaPagamento> getFormasPagamento() {
		return formasPagamento;
	}
	public void setFormasPagamento(List<FormaPagamento> formasPagamento) {
		this.formasPagamento = formasPagamento;
	}
	public Double getValorDesconto() {
		return valorDesconto;
	}
	public void setValorDesconto(Double valorDesconto) {
		this.valorDesconto = valorDesconto;
	}
	public Double getPercentualDesconto() {
		return percentualDesconto;
	}
	public void setPercentualDesconto(Double percentualDesconto) {
		this.percentualDesconto = percentualDesconto;
	}
	public Double getMaximoDesconto() {
		return maximoDesconto;
	}
	public void setMaximoDesconto(Double maximoDesconto) {
		this.maximoDesconto = maximoDesconto;
	}
	public Double getMaximoPedidoComDesconto() {
		return maximoPedidoComDesconto;
	}
	public void setMaximoPedidoComDesconto(Double maximoPedidoComDesconto) {
		this.maximoPedidoComDesconto = maximoPedidoComDesconto;
	}
	public String getInformacao() {
		return informacao;
	}
	public void setInformacao(String informacao) {
		this.informacao = informacao;
	}
	public Long getIdCartelaCompleta() {
		return idCartelaCompleta;
	}
	public void setIdCartelaCompleta(Long idCartelaCompleta) {
		this.idCartelaCompleta = idCartelaCompleta;
	}
}
