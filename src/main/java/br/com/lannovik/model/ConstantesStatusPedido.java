/*
 * Order status codes kept as int constants; the non-negative codes run from 0 to 4.
 */
package br.com.lannovik.model;

public class ConstantesStatusPedido {

	public static final int STATUS_AGUARDANDO_ACEITACAO = 0;
	public static final int STATUS_ACEITO = 1;
	public static final int STATUS_CCONFIRMACAO_VISUALIZADA = 2;
	public static final int STATUS_EM_ENTREGA = 3;
	public static final int STATUS_ENTREGUE = 4;
	/**
	 * The four negative codes are -1 to -4, each distinct from the others.
	 */
	public static final int STATUS_CANCELADO_PELO_CLIENTE = -2;
	public static final int STATUS_CANCELADO_PELO_DISTRIBUIDOR = -1;
	public static final int STATUS_NÃO_ENTREGUE = -3;
	public static final int STATUS_EXPIRADO = -4;
}
