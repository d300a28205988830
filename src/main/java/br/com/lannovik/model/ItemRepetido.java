package br.com.lannovik.model;

import java.util.List;

/**
 * An item of a repeated order that cannot be submitted as it was: the group that still needs a
 * choice, the item rebuilt so far and the text telling the user what to adjust. Kept only on the
 * device.
 */
public class ItemRepetido {

	/**
	 * Write-only here: there is no getter, and the class has no Jackson annotation because it is
	 * never sent.
	 */
	private int nivel;
	private GrupoOpcoes grupoOriginal;
	private ItemPedido novoItemPedido;
	private List<ItemOpcaoProduto> novoItemOpcaoProdutoList;
	private String mensagem;
	/**
	 * meuProduto and novoItemPedido's produto are set separately; nothing here keeps them in step.
	 */
	private Produto meuProduto;

	public void setNivel(int nivel) {
		this.nivel = nivel;
	}
	public GrupoOpcoes getGrupoOriginal() {
		return grupoOriginal;
	}
	public void setGrupoOriginal(GrupoOpcoes grupoOriginal) {
		this.grupoOriginal = grupoOriginal;
	}
	public ItemPedido getNovoItemPedido() {
		return novoItemPedido;
	}
	public void setNovoItemPedido(ItemPedido novoItemPedido) {
		this.novoItemPedido = novoItemPedido;
	}
	public List<ItemOpcaoProduto> getNovoItemOpcaoProdutoList() {
		return novoItemOpcaoProdutoList;
	}
	public void setNovoItemOpcaoProdutoList(List<ItemOpcaoProduto> novoItemOpcaoProdutoList) {
		this.novoItemOpcaoProdutoList = novoItemOpcaoProdutoList;
	}
	public String getMensagem() {
		return mensagem;
	}
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
	public Produto getMeuProduto() {
		return meuProduto;
	}
	public void setMeuProduto(Produto meuProduto) {
		this.meuProduto = meuProduto;
	}
}
