/*
 * Plain Jackson bean for one establishment suggestion. It holds a name, owner, address and phone
 * as free strings, plus the suggesting client. JSON properties it does not declare are skipped on
 * reading. The suggestion test fills only nome, endereco and proprietario, and expects the stored
 * record to carry the client's id.
 */
package br.com.sylalix.model;

import br.com.lannovik.model.DTO;
import br.com.lannovik.model.Cliente;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An establishment suggested by a client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IndicacaoEstabelecimento extends DTO {

	private Long id;
	private String nome;
	private String proprietario;
	private String endereco;
	private String telefone;
	/**
	 * A whole client object, so the client's id reaches the server nested under cliente.
	 */
	private Cliente cliente;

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
	public String getProprietario() {
		return proprietario;
	}
	public void setProprietario(String proprietario) {
		this.proprietario = proprietario;
	}
	public String getEndereco() {
		return endereco;
	}
	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}
	public String getTelefone() {
		return telefone;
	}
	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
	public Cliente getCliente() {
		return cliente;
	}
	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}
}
