/*
 * Selected product option within an item, tracking quantity, a recorded value and a screen number.
 * Equality and hashing both depend on the referenced OpcaoProduto.
 */
package br.com.lannovik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemOpcaoProduto {

	private Long id;
	private OpcaoProduto opcaoProduto;
	private Double valorHistorico;
	/**
	 * Quantity and screen start at 0 rather than null.
	 */
	private Integer quantidade = 0;
	private Integer tela = 0;
	
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public OpcaoProduto getOpcaoProduto() {
		return opcaoProduto;
	}
	public void setOpcaoProduto(OpcaoProduto opcaoProduto) {
		this.opcaoProduto = opcaoProduto;
	}
	public Double getValorHistorico() {
		return valorHistorico;
	}
	public void setValorHistorico(Double valorHistorico) {
		this.valorHistorico = valorHistorico;
	}
	
	public Integer getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(Integer quantidade) {
		this.quantidade = quantidade;
	}
	public Integer obterTela() {
		return tela;
	}
	public void definirTela(Integer tela) {
		this.tela = tela;
	}
	/**
	 * Compares option references by identity, not equals, so two items pointing to distinct but
	 * equal option objects differ; two items with null options are equal.
	 */
	public boolean equals(Object itemOpcaoProduto){
		boolean igual = false;
		
		if(itemOpcaoProduto instanceof ItemOpcaoProduto){
			ItemOpcaoProduto itemOpcaoProdutoCasteado = (ItemOpcaoProduto) itemOpcaoProduto;
			if(this.opcaoProduto == itemOpcaoProdutoCasteado.opcaoProduto){
				igual = true;
			}
		}
		
		return igual;
	}
	
	/**
	 * Requires a non-null option and id whose string form parses as int; id 42 hashes to 42.
	 */
	public int hashCode(){
		int codigoHash = Integer.valueOf(this.opcaoProduto.getId().toString());
		return codigoHash;
	}
	
}
