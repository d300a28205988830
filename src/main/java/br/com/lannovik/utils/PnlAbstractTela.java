package br.com.lannovik.utils;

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
	 * Delegates to ApplicationContext, so all panels share one connectivity check.
	 */
	public boolean isNetworkAvailable() {
		return ApplicationContext.getInstance().isNetworkAvailable();
	}
}
