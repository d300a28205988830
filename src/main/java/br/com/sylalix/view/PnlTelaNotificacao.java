/*
 * Lists the notifications held by ApplicationContext as a vertical stack of tappable cards inside
 * a scroll view, or shows a centered message when there are none. The panel is a lazily created
 * singleton. The constructor builds one scroll view and one layout, and listarNotificacoes empties
 * and refills them on every call. Tapping a card opens the title and message in the large-message
 * panel and posts a viewed notice to the web service.
 */
package br.com.sylalix.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagemGrande;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.R;
import br.com.sylalix.model.CartelaCliente;
import br.com.sylalix.model.Notificacao;
import br.com.sylalix.model.NotificacaoCliente;

import java.util.ArrayList;
import java.util.List;

public class PnlTelaNotificacao extends PnlAbstractTela {
	/**
	 * Shared singleton, also read by the background click listener for its window token; setNull
	 * clears it so the next getInstance call builds a new panel.
	 */
	protected static PnlTelaNotificacao instance;
	ScrollView listView;

	public void setNull() {
		instance = null;
	}

	/**
	 * Creates the panel on the first call, or on the first call after setNull; later calls return
	 * the same object.
	 */
	public static PnlTelaNotificacao getInstance() {
		if (instance == null) {
			instance = new PnlTelaNotificacao();
		}
		return instance;
	}
	
	RelativeLayout layout;

	public PnlTelaNotificacao() {
		setBackgroundColor(ApplicationContext.getInstance().getCorBackground());
		// Tapping empty panel space hides the soft keyboard, using the window token of the static
		// instance rather than the view passed in.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(PnlTelaNotificacao.instance.getWindowToken(), 0);
			}
		});
		listView = new ScrollView(getContext());
		// The scroll view is 720 tall while the content layout starts at 800; listarNotificacoes
		// later resizes the layout to fit its cards.
		listView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 720, 0, 0));
		layout = new RelativeLayout(getContext());
		layout.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
	}

	public void listarNotificacoes() {
		int posY = 0;
		final int largura = 480;
		final int altura = 122;
		
		// Counts the cards added, and sets the final layout height.
		int y = 0;

		// The same layout and scroll view are reused on every call, so old cards are removed and
		// both are taken off this panel before rebuilding; the layout may sit on the panel (empty
		// list) or in the scroll view (cards).
		listView.removeAllViews();
		layout.removeAllViews();
		removeView(listView);
		removeView(layout);

		// A null list and an empty list both lead to the placeholder.
		if (ApplicationContext.getInstance().getNotificacoes() == null
						|| ApplicationContext.getInstance().getNotificacoes().isEmpty()) {

			RelativeLayout telaNaoTemSelo = new RelativeLayout(getContext());
			telaNaoTemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));

			FontFitTextView lblVoceNaoTemSelos = new FontFitTextView(getContext());
			FontFitTextView lblLogoSemSelo = new FontFitTextView(getContext());

			lblLogoSemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(200, 200, 140, 0));

			lblVoceNaoTemSelos.setLayoutParams(LayoutUtils.getRelativeLayout(460, 170, 10, 210));
			lblVoceNaoTemSelos.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Pacifico.ttf"));
			lblVoceNaoTemSelos.setText("Você ainda não possui notificações!");
			lblVoceNaoTemSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
			lblVoceNaoTemSelos.setTextSize(LayoutUtils.getFonteEscalada(24));
			lblVoceNaoTemSelos.setGravity(Gravity.CENTER);

			telaNaoTemSelo.addView(lblLogoSemSelo);
			telaNaoTemSelo.addView(lblVoceNaoTemSelos);

			layout.addView(telaNaoTemSelo);
			layout.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
			// In the empty case the layout goes straight onto the panel, with no scroll view
			// around it.
			addView(layout);
		} else {
			
			// Most recent notifications first
			List<Notificacao> listaNotificacao = new ArrayList<Notificacao>();
			for (Notificacao notify : ApplicationContext.getInstance().getNotificacoes()) {
				// Inserting each item at index 0 reverses the order, so [A, B, C] becomes [C, B,
				// A].
				listaNotificacao.add(0, notify);
			}
			
			for (Notificacao notify : listaNotificacao) {

				RelativeLayout container = new RelativeLayout(getContext());
				// Cards are stacked by absolute offset: posY grows by altura each time, giving
				// tops of 0, 122, 244 and so on.
				container.setLayoutParams(LayoutUtils.getRelativeLayout(largura, altura, 0, posY));
				container.setBackgroundResource(R.drawable.quadrado_440x220);

				y++;
				FontFitTextView lblLogo = new FontFitTextView(getContext());
				lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(65, 65, 16, 16));
				lblLogo.setBackgroundResourceToChangeColor(R.drawable.bell,ApplicationContext.getInstance().getCorPadrao());
				
				container.addView(lblLogo); 
				
				TextView lblTitulo = new TextView(getContext());
				lblTitulo.setLayoutParams(LayoutUtils.getRelativeLayout(360, 26, 112, 4));
				lblTitulo.setTextSize(LayoutUtils.getFonteEscalada(14));
				lblTitulo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				lblTitulo.setGravity(Gravity.CENTER_VERTICAL);
				lblTitulo.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
				lblTitulo.setText(notify.getTitulo());
				container.addView(lblTitulo);
				
				FontFitTextView lblMensagem = new FontFitTextView(getContext());
				lblMensagem.setLayoutParams(LayoutUtils.getRelativeLayout(360, 78, 112, 32));
				lblMensagem.setTextSize(LayoutUtils.getFonteEscalada(14));
				lblMensagem.setGravity(Gravity.CENTER_VERTICAL);
				lblMensagem.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
				String mensagem = notify.getMensagem();
				lblMensagem.setText(Html.fromHtml(mensagem));
				// The HTML for the large view is built per card and kept final so the click
				// listener can capture it; title and message go in unescaped.
				final String textoGrande = "<h2 style='text-align:center;'>" + notify.getTitulo() + "</h2><p>" + mensagem + "</p>";

				container.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						PnlMensagemGrande.getInstance().showMessage(Html.fromHtml(textoGrande));

						// Tell the server this notification was viewed
						NotificacaoCliente notCliente = new NotificacaoCliente();
						notCliente.setNotificacao(notify);
						notCliente.setCliente(ApplicationContext.getInstance().getClienteLogado());

						// The request names CartelaCliente as its response class and "Falha!" as
						// its failure text.
						HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(CartelaCliente.class, Sistema.urlBaseWs + "comum/NotificacaoVisualizada", notCliente, "Falha!", false);
						// The post-execute callback does nothing, so the server's reply is not
						// used.
						httpRequestTask.onPostExecute(new Runnable() {
							@Override
							public void run() {
							}
						});
						httpRequestTask.execute();
					}
				});

				container.addView(lblMensagem);

				layout.addView(container);
				posY += altura;
			}

			// The layout height must cover every card for the scroll view to reach the last one; 3
			// cards give 3 × 122 + 30 = 396, leaving 30 spare below the bottom card.
			layout.setLayoutParams(LayoutUtils.getRelativeLayout(480, y * altura + 30, 0, 0));
			listView.addView(layout);
			addView(listView);
		}
	}
}
