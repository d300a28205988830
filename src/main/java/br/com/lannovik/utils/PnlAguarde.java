/*
 * Provides one shared full-screen waiting overlay: a darkened backdrop with a boxed message and a
 * spinning progress bar. show and close both post their work to the main activity's UI thread.
 * There, show sets the aguardando flag in ApplicationContext and attaches the overlay to the main
 * container, while close clears the flag and detaches it. While the flag is set, show ignores its
 * calls, titles included.
 */
package br.com.lannovik.utils;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.sylalix.R;

public class PnlAguarde extends PnlAbstractTela {

	private static PnlAguarde instance;

	RelativeLayout quadrado;
	public FontFitTextView textAguarde;

	public static PnlAguarde getInstance() {
		if (instance == null)
			instance = new PnlAguarde();
		return instance;
	}

	/**
	 * After this, the next getInstance builds a fresh overlay that re-reads orientation and scale
	 * factors.
	 */
	public void setNull() {
		instance = null;
	}

	public boolean isAguardando() {
		return ApplicationContext.getInstance().aguardando;
	}

	public void show(final String titulo) {
		if (!ApplicationContext.getInstance().aguardando) {
			ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ApplicationContext.getInstance().aguardando = true;
					PnlAguarde.getInstance().textAguarde.setText(titulo);
					// Removing first keeps addView from failing when the overlay is already
					// attached. Adding it last places it above the container's other children.
					ApplicationContext.getInstance().getContainerPrincipal().removeView(instance);
					ApplicationContext.getInstance().getContainerPrincipal().addView(instance);
				}
			});
		}
	}

	public void show() {
		show("Aguarde...");
	}

	public void close() {
		ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ApplicationContext.getInstance().aguardando = false;
				ApplicationContext.getInstance().getContainerPrincipal().removeView(instance);
			}
		});
	}

	private PnlAguarde() {

		// The empty click listener makes the overlay consume taps, so views underneath cannot be
		// reached while it is shown.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			};
		});
		setLayoutParams(LayoutUtils.getLayoutFullScreen());

		quadrado = new RelativeLayout(getContext());
		setBackgroundColor(Color.argb(180, 0, 0, 0));
		quadrado.setBackgroundResource(R.drawable.quadrado_menor);
		textAguarde = new FontFitTextView(getContext());
		textAguarde.setText("Aguarde...");
		quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 100, 20, 350));
		textAguarde.setLayoutParams(LayoutUtils.getRelativeLayout(420, 100, 30, 350));
		if (LayoutUtils.isLandscape()) {
			quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 100, 180, 190));
			textAguarde.setLayoutParams(LayoutUtils.getRelativeLayout(420, 100, 190, 190));

		}
		textAguarde.setTextColor(PnlMensagem.getInstance().getTextColor());
		textAguarde.setGravity(Gravity.CENTER);
		textAguarde.setTextSize(LayoutUtils.getFonteEscalada(18));
		addView(quadrado);
		addView(textAguarde);

		ProgressBar progressBar = new ProgressBar(getContext());
		int x = 30;
		int y = 360;
		if (LayoutUtils.isLandscape()) {
			x = 190;
			y = 200;
		}
		int width = 80;
		int heigth = 80;
		// Each margin is the design-unit position scaled per axis; right and bottom take up what
		// remains of larguraFixa and alturaFixa. In portrait, a width factor of 1.5 gives a left
		// margin of 45 and a width of 120.
		int left = new Double(LayoutUtils.fatorEscalaLargura * x).intValue();
		int top = new Double(LayoutUtils.fatorEscalaAltura * y).intValue();
		int rigth = new Double((LayoutUtils.larguraFixa - (width + x)) * LayoutUtils.fatorEscalaLargura).intValue();
		int botton = new Double((LayoutUtils.alturaFixa - (heigth + y)) * LayoutUtils.fatorEscalaAltura).intValue();
		int novoWidth = new Double(width * LayoutUtils.fatorEscalaLargura).intValue();
		int novoHeigth = new Double(heigth * LayoutUtils.fatorEscalaAltura).intValue();
		// Mantem o indicador quadrado, usando o menor lado
		if (novoHeigth > novoWidth) {
			novoHeigth = novoWidth;
		} else {
			novoWidth = novoHeigth;
		}
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(novoWidth, novoHeigth);
		layoutParams.setMargins(left, top, rigth, botton);
		progressBar.setIndeterminate(true);
		progressBar.setLayoutParams(layoutParams);
		addView(progressBar);

	}
}
