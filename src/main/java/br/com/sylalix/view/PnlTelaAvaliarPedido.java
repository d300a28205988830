/*
 * Shows a full-screen panel where the customer scores an order from 0 to 10, writes an optional
 * comment and sends both to the web service. One shared instance comes from getInstance. setDados
 * must run before the panel is shown: it resets the score, stores the order, rebuilds the score
 * row through setEstrelas, puts the order date into the prompt and re-adds the child views.
 * Tapping a score button repaints the row and stores the score. Enviar calls enviarAvaliacao,
 * which posts an AvaliacaoDelivery; dismissing the server's reply message returns to the orders
 * screen.
 */
package br.com.sylalix.view;

import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.lannovik.model.Pedido;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.PnlMensagemGrande;
import br.com.lannovik.utils.Sistema;
import br.com.lannovik.utils.Util;
import br.com.sylalix.R;
import br.com.sylalix.model.AvaliacaoDelivery;

public class PnlTelaAvaliarPedido extends PnlAbstractTela {

	/**
	 * Shared panel, created on the first getInstance call; setNull clears it so the next
	 * getInstance builds a new panel.
	 */
	protected static PnlTelaAvaliarPedido instance;
	
	SeekBar seekBar;

	// outros componentes
	Pedido pedido;
	AvaliacaoDelivery respostaAvaliacao;
	/**
	 * Score chosen in the row, 0 to 10. setDados resets it to 0, so a rating sent without tapping
	 * any button carries score 0.
	 */
	int quantidadeEstrelas = 0;

	/**
	 * Holds every visible child. Its children are attached only by setDados.
	 */
	RelativeLayout layoutPrincipal;
	/**
	 * Holds the score buttons and their markers; setDados empties it and refills it each time.
	 */
	RelativeLayout layoutEstrelas;
	FontFitTextView lblTextoInicial;

	FontFitTextView btnDetalhar;
	FontFitTextView lblTextoProgress;

	FontFitTextView lblTextoSecundario;
	EditText textoComentario;

	FontFitTextView btnEnviar;

	public void setNull() {
		instance = null;
	}

	public static PnlTelaAvaliarPedido getInstance() {
		if (instance == null) {
			instance = new PnlTelaAvaliarPedido();
		}

		return instance;
	}

	public PnlTelaAvaliarPedido() {
		setLayoutParams(LayoutUtils.getLayoutFullScreen());
		setBackgroundColor(ApplicationContext.getInstance().getCorBackground());

		layoutPrincipal = new RelativeLayout(getContext());
		layoutPrincipal.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));

		layoutEstrelas = new RelativeLayout(getContext());
		layoutEstrelas.setLayoutParams(LayoutUtils.getRelativeLayout(480, 120, 0, 170));

		lblTextoInicial = new FontFitTextView(getContext());
		lblTextoInicial.setText("Baseado na experiência do seu último pedido pelo app, qual as chances de você indicar o aplicativo para um amigo ou familiar?");
		lblTextoInicial.setLayoutParams(LayoutUtils.getRelativeLayout(420, 120, 30, 30));
		lblTextoInicial.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblTextoInicial.setBold();
		lblTextoInicial.setTextSize(LayoutUtils.getFonteEscalada(14));

		btnDetalhar = new FontFitTextView(getContext());
		btnDetalhar.setLayoutParams(LayoutUtils.getRelativeLayout(200, 66, 10, 160));
		btnDetalhar.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
		btnDetalhar.setText("Detalhar Pedido".toUpperCase());
		btnDetalhar.setTextSize(LayoutUtils.getFonteEscalada(26));
		btnDetalhar.setBold();
		btnDetalhar.setGravity(Gravity.CENTER);
		btnDetalhar.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
		btnDetalhar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PnlMensagemGrande.getInstance()
				.showMessage(Html.fromHtml(""));
			}
		});
		
		lblTextoProgress = new FontFitTextView(getContext());
		lblTextoProgress.setText("");
		lblTextoProgress.setLayoutParams(LayoutUtils.getRelativeLayout(480, 60, 0, 280));
		lblTextoProgress.setGravity(Gravity.RIGHT);
		lblTextoProgress.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblTextoProgress.setBold();
		lblTextoProgress.setTextSize(LayoutUtils.getFonteEscalada(14));

		lblTextoSecundario = new FontFitTextView(getContext());
		lblTextoSecundario.setText("Use o espaço abaixo para justificar sua resposta, se necessário.");
		lblTextoSecundario.setLayoutParams(LayoutUtils.getRelativeLayout(460, 60, 10, 360));
		lblTextoSecundario.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblTextoSecundario.setBold();
		lblTextoSecundario.setTextSize(LayoutUtils.getFonteEscalada(14));

		textoComentario = new EditText(getContext());
		textoComentario.setLayoutParams(LayoutUtils.getRelativeLayout(460, 130, 10, 430));
		textoComentario.setBackgroundColor(ApplicationContext.getInstance().getCorPadrao());
		textoComentario.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
		textoComentario.setTextSize(LayoutUtils.getFonteEscalada(14));
		textoComentario.setGravity(Gravity.LEFT);
		textoComentario.setInputType(InputType.TYPE_CLASS_TEXT);
		
		btnEnviar = new FontFitTextView(getContext());
		btnEnviar.setLayoutParams(LayoutUtils.getRelativeLayout(460, 66, 10, 648));
		btnEnviar.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
		btnEnviar.setText("Enviar".toUpperCase());
		btnEnviar.setTextSize(LayoutUtils.getFonteEscalada(26));
		btnEnviar.setBold();
		btnEnviar.setGravity(Gravity.CENTER);
		btnEnviar.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
		btnEnviar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				enviarAvaliacao();
			}
		});		
		
		// Only the empty container is attached here, so the screen shows nothing until setDados
		// adds the labels, field, button and score row.
		this.addView(layoutPrincipal);
	}

	/**
	 * Builds 11 buttons labelled 0 to 10, each with a marker view above it, and adds them to
	 * layoutEstrelas. Button k sits at x = k * 43, so button 10 starts at 430 and ends at 472.
	 * Tapping button k paints buttons 0..k in cores[k] with a "*" marker and sets the score to k.
	 * Buttons above k go back to their own color and lose their marker.
	 */
	public void setEstrelas  () {
		
		// The listeners read these arrays, which are filled at the end of each loop pass. A click
		// happens only after the loop has finished, so every slot is set by then.
		final TextView[] botoes = new TextView[11];
		final TextView[] marcadores = new TextView[11];
		// One color per score, with the index equal to the number shown on the button.
		final int[] cores = new int[11];
		cores[0] = Color.rgb(218, 28, 27);
		cores[1] = Color.rgb(237, 33, 37);
		cores[2] = Color.rgb(255, 51, 51);
		cores[3] = Color.rgb(255, 138, 36);
		cores[4] = Color.rgb(255, 153, 51);
		cores[5] = Color.rgb(255, 204, 51);
		cores[6] = Color.rgb(255, 194, 44);
		cores[7] = Color.rgb(67, 192, 67);
		cores[8] = Color.rgb(135, 179, 45);
		cores[9] = Color.rgb(52, 153, 51);
		cores[10] = Color.rgb(153, 204, 51);

		for (int k = 0; k < botoes.length; k++) {
			TextView btnAval = new TextView(getContext());
			btnAval.setLayoutParams(LayoutUtils.getRelativeLayout(42, 42, 0 + k * 43, 60));
			btnAval.setTextColor(Color.WHITE);
			btnAval.setText("" + k);
			btnAval.setGravity(Gravity.CENTER);
			btnAval.setBackgroundColor(cores[k]);
			
			TextView btnMarcador = new TextView(getContext());
			// The marker spans 21 to 63 and the button starts at 60, so they overlap by 3. The
			// button is added after the marker, so it is drawn on top.
			btnMarcador.setLayoutParams(LayoutUtils.getRelativeLayout(42, 42, 0 + k * 43, 21));
			btnMarcador.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
			btnMarcador.setText("");
			btnMarcador.setGravity(Gravity.CENTER);
			
			layoutEstrelas.addView(btnMarcador);
			layoutEstrelas.addView(btnAval);
			
			// Copy of k for the anonymous listener, which can only capture an unchanging local.
			final int finalK = k;
			btnAval.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							for (int j = 0; j < botoes.length; j++) {
								TextView textView = botoes[j];
								TextView marcador = marcadores[j];
								// Example: a tap on 3 paints buttons 0 to 3 in cores[3] and leaves
								// 4 to 10 in their own colors.
								if (j <= finalK) {
									textView.setBackgroundColor(cores[finalK]);
									marcador.setText("*");
									// This is assigned on every pass with j <= finalK, so its last
									// value is finalK. The label reads "Nota: 3 " for a tap on 3.
									quantidadeEstrelas = j;
									lblTextoProgress.setText("Nota: " + quantidadeEstrelas + " ");
								} else {
									textView.setBackgroundColor(cores[j]);
									marcador.setText("");
								}
							}
							
							btnAval.requestFocus();
						}
					});
				}
			});
			
			botoes[k] = btnAval;
			marcadores[k] = btnMarcador;
		}
	}
	
	/**
	 * Must run before enviarAvaliacao, because it sets the order that the rating refers to. pedido
	 * must not be null, since its date is read below.
	 */
	public void setDados(Pedido pedido) {
		respostaAvaliacao = null;
		this.quantidadeEstrelas = 0;
		
		this.pedido = pedido;
		
		// The children are detached first because Android's addView throws if a child already has
		// a parent. Without this, a second call would fail at the addView lines.
		layoutPrincipal.removeView(lblTextoInicial );
		layoutPrincipal.removeView(lblTextoSecundario );
		layoutPrincipal.removeView(textoComentario );
		layoutPrincipal.removeView(btnEnviar);
		layoutPrincipal.removeView(lblTextoProgress);
		layoutPrincipal.removeView(layoutEstrelas);
		// Clears the old buttons so setEstrelas does not stack a second row of 11 on top of them.
		layoutEstrelas.removeAllViews();
		setEstrelas();
		
		lblTextoProgress.setText("");
		textoComentario.setText("");
		lblTextoInicial.setText("Baseado na experiência do seu pedido do dia " + Util.getDataString(pedido.getDataRealizacao(), Util.FORMATO_DATA) + " pelo app, qual as chances de você indicar o aplicativo para um amigo ou familiar?");
		
		layoutPrincipal.addView(lblTextoInicial );
		layoutPrincipal.addView(lblTextoSecundario );
		layoutPrincipal.addView(textoComentario );
		layoutPrincipal.addView(btnEnviar);
		layoutPrincipal.addView(lblTextoProgress);
		layoutPrincipal.addView(layoutEstrelas);
	}
	
	/**
	 * Builds the rating from the stored order, the current score, the comment text and the
	 * logged-in customer, with respondido set to false. It posts the rating to
	 * avaliacao/AvaliarPedido and expects an AvaliacaoDelivery back.
	 */
	public void enviarAvaliacao() {
		respostaAvaliacao = new AvaliacaoDelivery();
		respostaAvaliacao.setPedido(pedido);
		respostaAvaliacao.setNota(quantidadeEstrelas);
		respostaAvaliacao.setComentario(textoComentario.getText().toString());
		respostaAvaliacao.setCliente(ApplicationContext.getInstance().getClienteLogado());
		respostaAvaliacao.setRespondido(false);
		
		final HttpRequestTask httpRequestTask = HttpRequestTask
				.getInstance().makeHttpRequestTask(
						AvaliacaoDelivery.class,
						Sistema.urlBaseWs + "avaliacao/AvaliarPedido",
						respostaAvaliacao,
						"Falha ao avaliar", true);
		
		// On a reply, shows the server's message. Its dismiss handler refreshes and opens the
		// orders screen before closing the message.
		httpRequestTask.onPostExecute(new Runnable() {
			@Override
			public void run() {
				AvaliacaoDelivery av = (AvaliacaoDelivery) httpRequestTask.getRetorno();
				
				PnlMensagem
						.getInstance()
						.showMessage(
								av.getMensagem(),
								PnlMensagem.TIPO_MENSAGEM,
								new View.OnClickListener() {
									public void onClick(View v) {
										// The list is refreshed before the screen is shown, so the
										// rated order appears in its new state.
										PnlTelaPedidos.getInstance().atualizar();
										LayoutUtils.showScreen(PnlTelaPedidos.getInstance());
										
										// Clears the pending order to rate only when it is the
										// order just rated.
										if (ApplicationContext.getInstance().getPedidoParaAvaliar() != null
												&& ApplicationContext.getInstance().getPedidoParaAvaliar().getId().equals(respostaAvaliacao.getPedido().getId())) {
											ApplicationContext.getInstance().setPedidoParaAvaliar(null);
										}
										
										PnlMensagem.getInstance().close();
									}
				});
			}
		});

		// The error callback does nothing here, so the panel keeps the entered score and comment.
		httpRequestTask.onError(new Runnable() {
			@Override
			public void run() {
			}
		});
		// The request starts only after both callbacks are registered, so both are in place when
		// the reply arrives.
		httpRequestTask.execute();
	}
}
