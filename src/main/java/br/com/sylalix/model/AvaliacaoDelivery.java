/*
 * Binds a rating from JSON, with the rated Pedido and the Cliente nested as full objects, so a
 * serialised rating carries the whole order and client.
 */
package br.com.sylalix.model;

import br.com.lannovik.model.DTO;
import br.com.lannovik.model.Cliente;
import br.com.lannovik.model.Pedido;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A rating (0 to 10) of a delivered order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AvaliacaoDelivery extends DTO {

	private Long id;
	private Pedido pedido;
	/**
	 * A nullable Integer. The 0 to 10 range is not enforced here, so a value such as 11 binds and
	 * is sent unchanged.
	 */
	private Integer nota;
	private String comentario;
	private Cliente cliente;
	/**
	 * A primitive boolean, so it reads false when the JSON omits it.
	 */
	private boolean respondido;

	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public Pedido getPedido() {
		return pedido;
	}
	public void setPedido(Pedido pedido) {
		this.pedido = pedido;
	}
	public Integer getNota() {
		return nota;
	}
	public void setNota(Integer nota) {
		this.nota = nota;
	}
	public String getComentario() {
		return comentario;
	}
	public void setComentario(String comentario) {
		this.comentario = comentario;
	}
	public Cliente getCliente() {
		return cliente;
	}
	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}
	public boolean isRespondido() {
		return respondido;
	}
	public void setRespondido(boolean respondido) {
		this.respondido = respondido;
	}
}
