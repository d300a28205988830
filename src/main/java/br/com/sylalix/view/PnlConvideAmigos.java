/*
 * Builds the invite-a-friend screen as a lazily created singleton: it shows the logged-in client's
 * discount coupon code, the app's referral rule text and a send button, each placed with
 * LayoutUtils.getRelativeLayout. Every visible element shares one click listener that records an
 * analytics event and opens the Android share chooser with the app's invite text, its $CODIGO$
 * placeholder replaced by the coupon code. Tapping the bare panel area only hides the soft
 * keyboard. Because the code and rule text are read once in the constructor, setNull followed by
 * getInstance is the way to show changed data.
 */
package br.com.sylalix.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.sylalix.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PnlConvideAmigos extends PnlAbstractTela {
	private static final List<String> PERMISSIONS = Arrays.asList("email");
	List<String> permissions = new ArrayList<String>();
	String facebookId = null;

	FontFitTextView textoRegraDelivery;
	FontFitTextView cadastrar;
	FontFitTextView lblCart;
	FontFitTextView lblGanheNoDelivery;
	FontFitTextView lblSeuCodigo;
	FontFitTextView textoCodigoPromocional;

	protected static PnlConvideAmigos instance;

	public PnlConvideAmigos() {
		setBackgroundColor(ApplicationContext.getInstance().getCorBackground());
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) ApplicationContext
						.getInstance().getActivityPrincipal()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden through the static instance's window token rather than
				// this view's, so this relies on the panel having been created via getInstance,
				// which assigns instance once the constructor returns and before any click is
				// handled.
				imm.hideSoftInputFromWindow(
						PnlConvideAmigos.instance.getWindowToken(), 0);
			}
		});
		Context context = getContext();

		textoRegraDelivery = new FontFitTextView(context);

		cadastrar = new FontFitTextView(context);
		cadastrar.setLayoutParams(LayoutUtils.getRelativeLayout(460, 66, 10,
				450));
		cadastrar.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
		cadastrar.setTextColor(ApplicationContext.getInstance()
				.getCorFonteBotoes());
		cadastrar.setText("Enviar convite".toUpperCase());
		cadastrar.setTextSize(LayoutUtils.getFonteEscalada(24));
		cadastrar.setBold();
		cadastrar.setGravity(Gravity.CENTER);
		addView(cadastrar);

		lblCart = new FontFitTextView(context);
		lblCart.setBackgroundResourceToChangeColor(R.drawable.share);
		lblCart.setLayoutParams(LayoutUtils.getRelativeLayout(100, 100, 190, 70));

		lblGanheNoDelivery = new FontFitTextView(context);
		lblGanheNoDelivery.setText("Envie seu código promocional\n"
				+ "para seus amigos");
		lblGanheNoDelivery.setGravity(Gravity.CENTER);
		lblGanheNoDelivery.setLayoutParams(LayoutUtils.getRelativeLayout(460,
				60, 10, 180));
		lblGanheNoDelivery.setTextColor(ApplicationContext.getInstance()
				.getCorTitulosLabelPadrao());
		lblGanheNoDelivery.setBold();
		lblGanheNoDelivery.setTextSize(LayoutUtils.getFonteEscalada(16));

		lblSeuCodigo = new FontFitTextView(context);
		lblSeuCodigo.setText("SEU CÓDIGO PROMOCIONAL");
		lblSeuCodigo.setGravity(Gravity.CENTER);
		lblSeuCodigo.setLayoutParams(LayoutUtils.getRelativeLayout(460, 26, 10,
				260));
		lblSeuCodigo.setTextColor(ApplicationContext.getInstance()
				.getCorSubtitulos());
		lblSeuCodigo.setTextSize(LayoutUtils.getFonteEscalada(10));

		textoCodigoPromocional = new FontFitTextView(context);
		// The constructor needs a logged-in client, since getClienteLogado() is dereferenced
		// directly; a client without a coupon code gets the placeholder "------" instead.
		textoCodigoPromocional
				.setText(ApplicationContext
						.getInstance()
						.getClienteLogado()
						.getCodigoCupomDesconto() != null ? ApplicationContext
						.getInstance().getClienteLogado()
						.getCodigoCupomDesconto() : "------");
		textoCodigoPromocional.setGravity(Gravity.CENTER);
		textoCodigoPromocional.setLayoutParams(LayoutUtils.getRelativeLayout(
				460, 40, 10, 276));
		textoCodigoPromocional.setTextColor(ApplicationContext.getInstance()
				.getCorTextoDestaque());
		textoCodigoPromocional.setBold();
		textoCodigoPromocional.setTextSize(LayoutUtils.getFonteEscalada(22));

		textoRegraDelivery.setText(ApplicationContext.getInstance()
				.getAplicativoDados().getTextoPromocaoIndicacao());
		textoRegraDelivery.setLayoutParams(LayoutUtils.getRelativeLayout(460,
				100, 10, 308));
		textoRegraDelivery.setTextColor(ApplicationContext.getInstance()
				.getCorTitulosLabelPadrao());
		textoRegraDelivery.setGravity(Gravity.CENTER);
		textoRegraDelivery.setTextColor(ApplicationContext.getInstance()
				.getCorTitulosLabelPadrao());
		textoRegraDelivery.setTextSize(LayoutUtils.getFonteEscalada(14));

		addView(lblCart);
		addView(lblSeuCodigo);
		addView(lblGanheNoDelivery);
		addView(textoRegraDelivery);
		addView(textoCodigoPromocional);

		// Qualquer toque na tela abre o compartilhamento do código
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try {
					// Analytics failures are caught and only printed, so the share sheet below
					// still opens.
					EasyTracker easyTracker = EasyTracker
							.getInstance(ApplicationContext.getInstance()
									.getActivityPrincipal());

					// The event uses "&ec" as category and the same text for action and label,
					// with value 1.
					easyTracker.send(MapBuilder
							.createEvent("&ec", "Tela Convite: Whatsapp",
									"Tela Convite: Whatsapp", (long) 1)
							.build());
				} catch (Exception e) {
					e.printStackTrace();
				}

				ApplicationContext.getInstance()
						.getActivityPrincipal().getPackageManager();

				try {
					Intent waIntent = new Intent(Intent.ACTION_SEND);
					waIntent.setType("text/plain");
					// Example: an invite text "Use $CODIGO$ no app" with coupon ABC123 becomes
					// "Use ABC123 no app", and every occurrence is replaced. If the coupon code is
					// null, String.replace throws a NullPointerException, which the catch below
					// turns into the "Erro inesperado" toast.
					waIntent.putExtra(
							Intent.EXTRA_TEXT,
							ApplicationContext
									.getInstance()
									.getAplicativoDados()
									.getTextoConvidarAmigos()
									.replace(
											"$CODIGO$",
											ApplicationContext
													.getInstance()
													.getClienteLogado()
													.getCodigoCupomDesconto()));

					// createChooser lists the installed apps that accept text/plain, so the user
					// can pick any of them, not only the one named in the analytics event.
					ApplicationContext
							.getInstance()
							.getActivityPrincipal()
							.startActivity(
									Intent.createChooser(waIntent,
											"Compartilhar Código Promocional"));
				} catch (Exception e) {
					// Any failure while building or launching the share intent ends here with a
					// short toast; nothing is retried.
					Toast.makeText(ApplicationContext.getInstance()
							.getActivityPrincipal(), "Erro inesperado",
							Toast.LENGTH_SHORT).show();
				}
			}
		};

		// Wiring the same listener to the icon, labels, code, rule text and send button makes the
		// whole content area start a share, while taps outside them reach the panel's
		// keyboard-hiding listener.
		lblCart.setOnClickListener(clickListener);
		lblSeuCodigo.setOnClickListener(clickListener);
		lblGanheNoDelivery.setOnClickListener(clickListener);
		textoRegraDelivery.setOnClickListener(clickListener);
		textoCodigoPromocional.setOnClickListener(clickListener);
		
		cadastrar.setOnClickListener(clickListener);
	}

	/**
	 * Clears the shared static reference, so the next getInstance builds a fresh panel that
	 * rereads the coupon code and texts.
	 */
	public void setNull() {
		instance = null;
	}

	/**
	 * Created on the first call; later calls return the same panel until setNull clears it.
	 */
	public static PnlConvideAmigos getInstance() {
		if (instance == null)
			instance = new PnlConvideAmigos();
		return instance;
	}
}
