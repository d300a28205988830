/*
 * Describes one establishment as a Jackson-mapped DTO. It holds name, address, contact and social
 * links, coordinates, delivery and ordering options, opening text, average price, menu type and
 * the ids of the addresses it serves. Members are independent fields with accessors. Nothing is
 * computed or validated, and id and versao go through the DTO base's overridden methods.
 */
package br.com.sylalix.model;

import br.com.lannovik.model.DTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Estabelecimento extends DTO{
	
	private Long id;
	private String nome;
	private String endereco;
	private String urlLogo;
	private boolean possuiPedidoMesa;
	private boolean possuiEntrega;
	/**
	 * Coordinates are kept as strings exactly as received; no numeric parsing or range check
	 * happens here.
	 */
	String latitude;
	String longitude;
	private boolean online;
	private String telefone;
	/**
	 * tempoEntrega and tempoEntregaTexto are stored separately and neither is derived from the
	 * other, so a caller updating one must update both.
	 */
	private Integer tempoEntrega;
	/**
	 * Package-private, like several fields here, so code in the same package can read or change it
	 * without going through the accessors.
	 */
	boolean permiteRetiradaBalcao;
	private Integer precoMedio;
	/**
	 * No initializer, so the getter returns null, not an empty list, until this is set; the setter
	 * keeps the passed list itself.
	 */
	List<Long> idsEnderecosAtendidos;
	String abreAs;
	boolean naoAtendido = false;
	String urlPromocao;
	String urlSite;
	String imagemDescricaoPromocao;
	private Integer tipoCardapio;
	/**
	 * Jackson uses this no-argument constructor to build instances before applying setters;
	 * without it, deserialization would fail, because the only other constructor takes arguments.
	 */
	public Estabelecimento() {
	}
	/**
	 * Fills only id, nome, endereco and urlLogo; every other field keeps its default (null, or
	 * false for booleans), including versao.
	 */
	public Estabelecimento(Long id,String nome,String endereco,String urlLogo) {
		this.id = id;
		this.nome = nome;
		this.endereco = endereco;
		this.urlLogo = urlLogo;		
	}
	String categoria;
	
	/**
	 * The accessors use the lowercase names urlinstagram and urlfacebook, so those are the JSON
	 * keys.
	 */
	public String getUrlinstagram() {
		return urlinstagram;
	}
	public void setUrlinstagram(String urlinstagram) {
		this.urlinstagram = urlinstagram;
	}
	public String getUrlfacebook() {
		return urlfacebook;
	}
	public void setUrlfacebook(String urlfacebook) {
		this.urlfacebook = urlfacebook;
	}
	public String getCategoria() {
		return categoria;
	}
	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}
	public String getTempoEntregaTexto() {
		return tempoEntregaTexto;
	}
	public void setTempoEntregaTexto(String tempoEntregaTexto) {
		this.tempoEntregaTexto = tempoEntregaTexto;
	}
	private String tempoEntregaTexto;
	private String urlinstagram;
	private String urlfacebook;

	public String getImagemDescricaoPromocao() {
		return imagemDescricaoPromocao;
	}
	public void setImagemDescricaoPromocao(String imagemDescricaoPromocao) {
		this.imagemDescricaoPromocao = imagemDescricaoPromocao;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public String getUrlSite() {
		return urlSite;
	}
	public void setUrlSite(String urlSite) {
		this.urlSite = urlSite;
	}
	public String getUrlPromocao() {
		return urlPromocao;
	}
	public void setUrlPromocao(String urlPromocao) {
		this.urlPromocao = urlPromocao;
	}
	public boolean isNaoAtendido() {
		return naoAtendido;
	}
	public void setNaoAtendido(boolean naoAtendido) {
		this.naoAtendido = naoAtendido;
	}
	public String getAbreAs() {
		return abreAs;
	}
	public void setAbreAs(String abreAs) {
		this.abreAs = abreAs;
	}
	public List<Long> getIdsEnderecosAtendidos() {
		return idsEnderecosAtendidos;
	}
	public void setIdsEnderecosAtendidos(List<Long> idsEnderecosAtendidos) {
		this.idsEnderecosAtendidos = idsEnderecosAtendidos;
	}
	
	public Integer getPrecoMedio() {
		return precoMedio;
	}
	public void setPrecoMedio(Integer precoMedio) {
		this.precoMedio = precoMedio;
	}
	public Integer getTempoEntrega() {
		return tempoEntrega;
	}
	public void setTempoEntrega(Integer tempoEntrega) {
		this.tempoEntrega = tempoEntrega;
	}
	public boolean isOnline() {
		return online;
	}
	public void setOnline(boolean online) {
		this.online = online;
	}
	public String getTelefone() {
		return telefone;
	}
	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
	public boolean isPossuiEntrega() {
		return possuiEntrega;
	}
	public void setPossuiEntrega(boolean possuiEntrega) {
		this.possuiEntrega = possuiEntrega;
	}
	public boolean isPossuiPedidoMesa() {
		return possuiPedidoMesa;
	}
	public void setPossuiPedidoMesa(boolean possuiPedidoMesa) {
		this.possuiPedidoMesa = possuiPedidoMesa;
	}
	public String getEndereco() {
		return endereco;
	}
	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getUrlLogo() {
		return urlLogo;
	}
	public void setUrlLogo(String urlLogo) {
		this.urlLogo = urlLogo;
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
	 * Boxed, so versao is null until set; nothing in this class increments it.
	 */
	private Integer versao;
	public Integer getTipoCardapio() {
		return tipoCardapio;
	}
	public void setTipoCardapio(Integer tipoCardapio) {
		this.tipoCardapio = tipoCardapio;
	}
	public boolean isPermiteRetiradaBalcao() {
		return permiteRetiradaBalcao;
	}
	public void setPermiteRetiradaBalcao(boolean permiteRetiradaBalcao) {
		this.permiteRetiradaBalcao = permiteRetiradaBalcao;
	}
}
