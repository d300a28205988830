/*
 * Click listener that closes the shared PnlMensagem dialog; onClick never reads the stored
 * activity reference.
 */
package br.com.sylalix;

import android.view.View;

import br.com.lannovik.utils.PnlMensagem;

class FecharMensagemSecundarioOnClickListener implements View.OnClickListener {
	final ActivityInicial activity;
	public FecharMensagemSecundarioOnClickListener(ActivityInicial activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		PnlMensagem.getInstance().close();
	}
}
