package br.com.lannovik.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

/**
 * Base of every screen panel: a RelativeLayout built on the main activity, so ApplicationContext
 * must already hold the activity when a panel is created.
 */
public abstract class PnlAbstractTela extends RelativeLayout {

	public PnlAbstractTela() {
		super(ApplicationContext.getInstance().getActivityPrincipal());
	}

	/**
	 * Same check as HttpRequestTask: a failed lookup counts as available.
	 */
	public boolean isNetworkAvailable() {
		boolean disponivel = true;
		try{
			ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if(!(activeNetworkInfo != null && activeNetworkInfo.isConnected())){
				disponivel = false;
			}
		}catch (Exception e) {
		}

		return disponivel;
	}
}
