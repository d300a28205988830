/*
 * Binds the user's account data to and from JSON through plain getters and setters. It does no
 * validation or formatting of its own. Every field is a boxed type or String, so any value the
 * JSON omits reads as null. Unknown properties are ignored on reading, so a server reply with
 * extra fields still binds.
 */
package br.com.lannovik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Set;

/**
 * The app user, sent and received on sign-in, sign-up and profile calls.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Cliente extends DTO {

	private Long id;
	private String nome;
	private String email;
	/**
	 * Holds a password hash as a string. The class does no hashing, so whatever value the caller
	 * sets is what gets serialised.
	 */
	private String hashSenha;
	private String facebookId;
	private String telefone;
	private String cpf;
	/**
	 * The birth date is kept as text, so no date parsing or format check happens here.
	 */
	private String dataNascimentoTexto;
	/**
	 * A nullable Integer code; its values are not defined in this class.
	 */
	private Integer sexo;
	private Boolean ativo;
	private String plataforma;
	private String codigoAmigo;
	private String codigoCupomDesconto;
	private String codigoDispositivo;
	/**
	 * A Set here, while Cardapio holds addresses in a List. Duplicates are judged by whatever
	 * equality Endereco inherits, since the class declares no equals or hashCode of its own.
	 */
	private Set<Endereco> enderecos;

	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getHashSenha() {
		return hashSenha;
	}
	public void setHashSenha(String hashSenha) {
		this.hashSenha = hashSenha;
	}
	public String getFacebookId() {
		return facebookId;
	}
	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}
	public String getTelefone() {
		return telefone;
	}
	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
	public String getCpf() {
		return cpf;
	}
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
	public String getDataNascimentoTexto() {
		return dataNascimentoTexto;
	}
	public void setDataNascimentoTexto(String dataNascimentoTexto) {
		this.dataNascimentoTexto = dataNascimentoTexto;
	}
	public Integer getSexo() {
		return sexo;
	}
	public void setSexo(Integer sexo) {
		this.sexo = sexo;
	}
	public Boolean getAtivo() {
		return ativo;
	}
	public void setAtivo(Boolean ativo) {
		this.ativo = ativo;
	}
	public String getPlataforma() {
		return plataforma;
	}
	public void setPlataforma(String plataforma) {
		this.plataforma = plataforma;
	}
	public String getCodigoAmigo() {
		return codigoAmigo;
	}
	public void setCodigoAmigo(String codigoAmigo) {
		this.codigoAmigo = codigoAmigo;
	}
	public String getCodigoCupomDesconto() {
		return codigoCupomDesconto;
	}
	public void setCodigoCupomDesconto(String codigoCupomDesconto) {
		this.codigoCupomDesconto = codigoCupomDesconto;
	}
	public String getCodigoDispositivo() {
		return codigoDispositivo;
	}
	public void setCodigoDispositivo(String codigoDispositivo) {
		this.codigoDispositivo = codigoDispositivo;
	}
	public Set<Endereco> getEnderecos() {
		return enderecos;
	}
	public void setEnderecos(Set<Endereco> enderecos) {
		this.enderecos = enderecos;
	}
}
