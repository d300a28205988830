/*
 * Builds a multi-line plain-text summary of an order. The lines appear in this order: date and
 * time, quantity of the first item, address, payment method description, an optional supplier
 * block and a status label.
 */
package br.com.lannovik.utils;

import br.com.lannovik.model.ConstantesStatusPedido;
import br.com.lannovik.model.Fornecedor;
import br.com.lannovik.model.ItemPedido;
import br.com.lannovik.model.Pedido;

import java.text.SimpleDateFormat;

public class FormataPedido {

	public static String getPedidoFormatadoSimples(Pedido pedido, boolean exibirForncedor){
		String str = "";
		String strFornecedor = "";
		String strData = "";
		Fornecedor fornecedor = pedido.getFornecedor();

		// The supplier block appears only when the caller asks for it and a name exists. Otherwise
		// that line stays blank, but the newlines around it remain.
		if(exibirForncedor && fornecedor != null && fornecedor.getNome() != null){
			strFornecedor = fornecedor.getNome()+ "\n"+"(99) 5555 0100";
		}

		if(pedido.getDataRealizacao() != null){
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			strData = dateFormat.format(pedido.getDataRealizacao().getTime());
		}

		String strStatus = "";

		// Any status not listed leaves the text empty; accepted and confirmation viewed both print
		// as accepted.
		switch (pedido.getStatus()) {

		case ConstantesStatusPedido.STATUS_EXPIRADO:
			strStatus = "EXPIRADO" ;
			break;

		case ConstantesStatusPedido.STATUS_AGUARDANDO_ACEITACAO:
			strStatus = "AGUARDANDO ACEITACAO";
			break;

		case ConstantesStatusPedido.STATUS_ACEITO:
			strStatus = "ACEITO";
			break;

		case ConstantesStatusPedido.STATUS_CCONFIRMACAO_VISUALIZADA:
			strStatus = "ACEITO";
			break;

		case ConstantesStatusPedido.STATUS_CANCELADO_PELO_CLIENTE:
			strStatus = "CANCELADO";
			break;
		}

		String strQuantidade = "";

		// Only the first item's quantity is shown. The items collection must not be empty, or
		// indexing the array throws.
		strQuantidade += ((ItemPedido)(pedido.getItens().toArray())[0]).getQuantidade();
		String strFormaPagamento = "";
		strFormaPagamento += pedido.getFormaPagamento().getDescricao();


		// The leading str is always empty. For example, an order of 2 units prints the date, then
		// "Qtd:  2", the address, the payment method, the supplier block and the status, each on
		// its own line.
		return str + strData + "\nQtd:  "+ strQuantidade + "\n" +
				pedido.getEndereco() + "\n" + strFormaPagamento + "\n" + strFornecedor +
				"\n"+strStatus;
	}

}
