/*
 * One object serves as both the request and the reply of the sync call. The caller fills cliente
 * and localizacao, and the server fills the lists and counts. Fields unused in one direction
 * simply stay null. Everything is a plain property bound by Jackson with no checks, and unknown
 * properties are ignored.
 */
package br.com.lannovik.model;

import br.com.sylalix.model.Brinde;
import br.com.sylalix.model.CartelaCliente;
import br.com.sylalix.model.Estabelecimento;
import br.com.sylalix.model.Localizacao;
import br.com.sylalix.model.Notificacao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Request and reply of the session sync: the client and location sent, everything the home screens
 * show returned.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SylaLix extends DTO {

	private Long id;
	private Cliente cliente;
	private Localizacao localizacao;
	private String telefoneContato;
	private List<Notificacao> notificacoes;
	/**
	 * The unseen count is its own field, not derived from notificacoes, so it can differ from a
	 * count taken over that list.
	 */
	private Integer totalNotificacoesNaoVistas;
	private List<CartelaCliente> cartelas;
	private List<Estabelecimento> estabelecimentos;
	private List<Brinde> brindes;
	/**
	 * Categories here are plain name strings, unlike the CategoriaProduto objects held by
	 * Cardapio.
	 */
	private List<String> categorias;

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
	public Localizacao getLocalizacao() {
		return localizacao;
	}
	public void setLocalizacao(Localizacao localizacao) {
		this.localizacao = localizacao;
	}
	public String getTelefoneContato() {
		return telefoneContato;
	}
	public void setTelefoneContato(String telefoneContato) {
		this.telefoneContato = telefoneContato;
	}
	public List<Notificacao> getNotificacoes() {
		return notificacoes;
	}
	public void setNotificacoes(List<Notificacao> notificacoes) {
		this.notificacoes = notificacoes;
	}
	public Integer getTotalNotificacoesNaoVistas() {
		return totalNotificacoesNaoVistas;
	}
	public void setTotalNotificacoesNaoVistas(Integer totalNotificacoesNaoVistas) {
		this.totalNotificacoesNaoVistas = totalNotificacoesNaoVistas;
	}
	public List<CartelaCliente> getCartelas() {
		return cartelas;
	}
	public void setCartelas(List<CartelaCliente> cartelas) {
		this.cartelas = cartelas;
	}
	public List<Estabelecimento> getEstabelecimentos() {
		return estabelecimentos;
	}
	public void setEstabelecimentos(List<Estabelecimento> estabelecimentos) {
		this.estabelecimentos = estabelecimentos;
	}
	public List<Brinde> getBrindes() {
		return brindes;
	}
	public void setBrindes(List<Brinde> brindes) {
		this.brindes = brindes;
	}
	public List<String> getCategorias() {
		return categorias;
	}
	public void setCategorias(List<String> categorias) {
		this.categorias = categorias;
	}
}
