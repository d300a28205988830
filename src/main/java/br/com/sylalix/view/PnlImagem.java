/*
 * Shows one image enlarged in a framed square over a translucent black overlay that covers the
 * whole screen. Each show overload first puts the picture into lblLogo on the UI thread and then
 * calls the no-argument show, which attaches the singleton panel to the main container; close
 * detaches it, and tapping anywhere on the overlay calls close. The showing flag is changed at
 * once on the calling thread, before the posted view work runs.
 */
package br.com.sylalix.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.sylalix.R;

public class PnlImagem extends PnlAbstractTela {
	boolean showing = false;
	RelativeLayout quadrado;
	TextView lblLogo;
	FontFitTextView lblCancel;

	private PnlImagem() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				close();
			}
		});
		setLayoutParams(LayoutUtils.getLayoutFullScreen());
		// Alpha 180 of 255 makes the overlay about 70 percent opaque black, dimming the screen
		// beneath while leaving it visible.
		setBackgroundColor(Color.argb(180, 0, 0, 0));

		quadrado = new RelativeLayout(getContext());
		quadrado.setBackgroundResource(R.drawable.quadrado_menor);
		quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(345, 345, 67,
				227));

		lblLogo = new TextView(getContext());
		lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(320, 320, 80,
				240));

		lblCancel = new FontFitTextView(getContext());
		lblCancel.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 50, 210));
		lblCancel.setBackgroundResourceToChangeColor(R.drawable.cancel, ApplicationContext.getInstance().getTextPesquisaColor(), false);

		addView(quadrado);
		addView(lblLogo);
		addView(lblCancel);
	}

	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	private static PnlImagem instance;

	public static PnlImagem getInstance() {
		if (instance == null)
			instance = new PnlImagem();
		return instance;
	}

	public void setNull() {
		instance = null;
	}

	public void show() {
		showing = true;
		ApplicationContext.getInstance().getActivityPrincipal()
				.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Removing first avoids the IllegalStateException addView throws for a
						// child that already has a parent, and re-adding places the overlay last
						// so it is drawn above everything else in the container.
						ApplicationContext.getInstance().getContainerPrincipal()
								.removeView(PnlImagem.instance);
						ApplicationContext.getInstance().getContainerPrincipal()
								.addView(PnlImagem.instance);
					}
				});
	}

	public void show(final View imagem) {
		showing = true;
		// A null view shows nothing, yet showing has already been set to true.
		if (imagem != null) {
			ApplicationContext.getInstance().getActivityPrincipal()
					.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							lblLogo.setBackgroundDrawable(null);
							lblLogo.setBackgroundDrawable(imagem
									.getBackground());
							show();
						}
					});
		}
	}

	public void show(final ImageView imagem) {
		showing = true;
		if (imagem != null) {
			ApplicationContext.getInstance().getActivityPrincipal()
					.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							lblLogo.setBackgroundDrawable(imagem.getDrawable());
							show();
						}
					});
		}
	}

	public void show(final String urlImagem) {
		showing = true;
		// urlImagem must not be null; an empty string shows nothing but still sets showing.
		if (!urlImagem.isEmpty()) {
			ApplicationContext.getInstance().getActivityPrincipal()
					.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							lblLogo.setBackgroundDrawable(null);
							LayoutUtils.setBackgroundResourceWeb(urlImagem,
									lblLogo);
							show();
						}
					});
		}
	}

	public void close() {
		showing = false;
		ApplicationContext.getInstance().getActivityPrincipal()
				.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// removeView ignores a view that is not its child, so calling close when
						// the overlay is not attached leaves the container unchanged.
						ApplicationContext.getInstance().getContainerPrincipal()
								.removeView(PnlImagem.instance);
					}
				});
	}
}
