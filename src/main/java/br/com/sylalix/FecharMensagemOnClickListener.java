/*
 * Click listener that only closes the shared PnlMensagem dialog; onClick does not use the activity
 * it keeps.
 */
package br.com.sylalix;

import android.view.View;

import br.com.lannovik.utils.PnlMensagem;

class FecharMensagemOnClickListener implements View.OnClickListener {
	
	final ActivityInicial activity;
	
	public FecharMensagemOnClickListener(ActivityInicial activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		PnlMensagem.getInstance().close();
	}
	
	
}
