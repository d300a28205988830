/*
 * Click listener that sets PnlTelaConfirmarPedido's ultimoIdEstabelecimeto to -1 and then closes
 * the shared PnlMensagem dialog; onClick leaves the stored activity unused.
 */
package br.com.sylalix;

import android.view.View;

import br.com.lannovik.utils.PnlMensagem;
import br.com.sylalix.view.PnlTelaConfirmarPedido;

class LimparEstabelecimentoOnClickListener implements View.OnClickListener {
	final ActivityInicial activity;
	public LimparEstabelecimentoOnClickListener(ActivityInicial activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		PnlTelaConfirmarPedido.getInstance().ultimoIdEstabelecimeto=-1L;
		PnlMensagem.getInstance().close();
	}
}
