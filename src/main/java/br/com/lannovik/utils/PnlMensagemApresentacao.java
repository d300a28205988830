/*
 * Shows one shared modal overlay on the main container with a message, an OK button and, depending
 * on the call, a Cancel button, a text input and four design-choice buttons. getInstance builds
 * the panel lazily. Every showMessage overload sets a few fields and forwards until the core
 * variant does the work: it logs an analytics event, sets the text, wires OK, repositions views
 * for TIPO_INPUT, then detaches and re-adds the panel on top. Because one panel is reused, each
 * call overwrites the text and listeners left by the previous one. close detaches the panel and
 * hides the soft keyboard.
 */
package br.com.lannovik.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import br.com.sylalix.ActivityInicial;
import br.com.sylalix.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class PnlMensagemApresentacao extends PnlAbstractTela {

	/**
	 * Compared against tipo in showMessage; only TIPO_INPUT changes behaviour, and the other
	 * values keep the constructor's layout.
	 */
	public static int TIPO_CONFIRMACAO = 1;
	public static int TIPO_MENSAGEM = 2;
	public static int TIPO_INPUT = 3;
	/**
	 * Replaced by a new view in the inputType overload of showMessage; the one built in the
	 * constructor is never added to the panel.
	 */
	public FontFitEditText input;

	public FontFitTextView txtTexto;
	public FontFitTextView botaoOk;
	public FontFitTextView imgIcone;
	/**
	 * Prefill for the next input field: set by the textoCupom overload, copied into the new input
	 * and then cleared, while the other overloads blank it so an old value is not reused.
	 */
	private String cupomTexto = "";
	RelativeLayout quadrado;
	public FontFitTextView botaoCancelar;
    public FontFitTextView design0;
	public FontFitTextView design1;
	public FontFitTextView design2;
	public FontFitTextView design3;

	private int textColor = Color.BLACK;

	protected static PnlMensagemApresentacao instance;

	/**
	 * True after showMessage attaches the panel; close sets it back to false.
	 */
	boolean showing = false;
	
	/**
	 * Design constant picked with the design buttons; null until one of them is clicked, then the
	 * last choice.
	 */
	Integer design = null;
	

	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	/**
	 * Private, so the only way to build the panel is getInstance; all child views are created here
	 * once and later calls only change text, listeners and layout.
	 */
	private PnlMensagemApresentacao() {
		
		input = new FontFitEditText(getContext());

		// An empty listener makes the dimmed backdrop clickable, so taps on it are consumed
		// instead of reaching views beneath the overlay.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		setLayoutParams(LayoutUtils.getLayoutFullScreen());
		
		quadrado = new RelativeLayout(getContext());
		quadrado.setBackgroundResource(R.drawable.quadrado);

		// Alpha 180 of 255 darkens the screen behind the box without hiding it.
		setBackgroundColor(Color.argb(180, 0, 0, 0));

		txtTexto = new FontFitTextView(getContext());
		botaoOk = new FontFitTextView(getContext());
		imgIcone = new FontFitTextView(getContext());
		botaoCancelar = new FontFitTextView(getContext());

		botaoOk.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
		botaoOk.setTextColor(Color.WHITE);
		botaoOk.setText("OK");
		botaoOk.setTextSize(LayoutUtils.getFonteEscalada(26));
		botaoOk.setGravity(Gravity.CENTER);
		
		design0 = new FontFitTextView(getContext());
		design0.setBackgroundColor(Color.GRAY);
		design0.setTextColor(Color.WHITE);
		design0.setText("TELA 0");
		design0.setTextSize(LayoutUtils.getFonteEscalada(20));
		design0.setGravity(Gravity.CENTER);
		
		design1 = new FontFitTextView(getContext());
		design1.setBackgroundColor(Color.GRAY);
		design1.setTextColor(Color.WHITE);
		design1.setText("TELA 1");
		design1.setTextSize(LayoutUtils.getFonteEscalada(20));
		design1.setGravity(Gravity.CENTER);
		
		design2 = new FontFitTextView(getContext());
		design2.setBackgroundColor(Color.GRAY);
		design2.setTextColor(Color.WHITE);		
		design2.setText("TELA 2");
		design2.setTextSize(LayoutUtils.getFonteEscalada(20));
		design2.setGravity(Gravity.CENTER);
		
		design3 = new FontFitTextView(getContext());
		design3.setBackgroundColor(Color.GRAY);
		design3.setTextColor(Color.WHITE);
		design3.setText("TELA 3");
		design3.setTextSize(LayoutUtils.getFonteEscalada(20));
		design3.setGravity(Gravity.CENTER);
		
		// The four design buttons act as a radio group: a click greys the other three, turns
		// itself green and stores its constant in design.
		design0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				design1.setBackgroundColor(Color.GRAY);
				design2.setBackgroundColor(Color.GRAY);				
				design3.setBackgroundColor(Color.GRAY);
				design0.setBackgroundColor(Color.GREEN);
				design = ActivityInicial.DESIGN_PADRAO;
			}
		});
		
		design1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				design0.setBackgroundColor(Color.GRAY);
				design2.setBackgroundColor(Color.GRAY);				
				design3.setBackgroundColor(Color.GRAY);
				design1.setBackgroundColor(Color.GREEN);	
				design = ActivityInicial.DESIGN_PRIMEIRO;
			}
		});
		
		design2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				design0.setBackgroundColor(Color.GRAY);
				design1.setBackgroundColor(Color.GRAY);				
				design3.setBackgroundColor(Color.GRAY);
				design2.setBackgroundColor(Color.GREEN);	
				design = ActivityInicial.DESIGN_SEGUNDO;
			}
		});
		
		design3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				design0.setBackgroundColor(Color.GRAY);
				design1.setBackgroundColor(Color.GRAY);				
				design2.setBackgroundColor(Color.GRAY);
				design3.setBackgroundColor(Color.GREEN);	
				design = ActivityInicial.DESIGN_TERCEIRO;
			}
		});

		botaoCancelar.setBackgroundResource(R.drawable.bt_vazio_cinza);
		botaoCancelar.setTextColor(Color.WHITE);
		botaoCancelar.setText("Cancelar");
		botaoCancelar.setTextSize(LayoutUtils.getFonteEscalada(26));
		botaoCancelar.setGravity(Gravity.CENTER);

		txtTexto.setTypeface(Typeface.DEFAULT_BOLD);
		txtTexto.setTextColor(Color.BLACK);
		txtTexto.setGravity(Gravity.CENTER);
		txtTexto.setTextSize(LayoutUtils.getFonteEscalada(16));

		quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 440, 20, 290));

		txtTexto.setLayoutParams(LayoutUtils.getRelativeLayout(420, 130, 30, 295));
		
		// OK and Cancel get the same box here, as do design0 with design2 and design1 with
		// design3; the TIPO_INPUT branch of showMessage gives each its own position.
		botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 100, 420));
		
		botaoCancelar.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 100, 420));
		
		design0.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 100, 470));
		design1.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 100, 550));
		
		design2.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 100, 470));
		design3.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 100, 550));
		

		// Children are stacked in the order added, so the background box goes first and ends up
		// behind the text and buttons.
		addView(quadrado);
		addView(txtTexto);
		addView(botaoOk);
		addView(botaoCancelar);
		addView(design0);
		addView(design1);
		addView(design2);
		addView(design3);
		addView(imgIcone);

		
		// Default Cancel action; the overloads that take onClickCancelar replace it, and passing
		// null leaves Cancel with no handler.
		botaoCancelar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		

	}

	/**
	 * The colour is stored and applied to the visible text.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		this.txtTexto.setTextColor(textColor);
	}

	public int getTextColor() {
		return textColor;
	}

	/**
	 * Clears the shared reference so the next getInstance builds a fresh panel; this object is not
	 * detached by it.
	 */
	public void setNull() {
		this.instance = null;
	}

	/**
	 * Any failure is printed and swallowed, so showMessage can call this before every show whether
	 * or not the panel is attached.
	 */
	public void close() {
		try 
		{
			showing = false;
			
			InputMethodManager imm = (InputMethodManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(PnlMensagemApresentacao.this.getWindowToken(), 0);

			ApplicationContext.getInstance().getContainerPrincipal().removeView(PnlMensagemApresentacao.this.instance);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	/**
	 * Plain message with no prefill; the Cancel handler stays whatever an earlier call installed.
	 */
	public PnlMensagemApresentacao showMessage(
			String texto,
			int tipo,
			final View.OnClickListener onClickListener) {
		cupomTexto = "";
		return showMessage(texto, tipo, onClickListener, -1, "Ok", "Cancelar");
	}

	/**
	 * Core variant that every overload reaches; any exception is printed and the shared instance
	 * is still returned, possibly not attached.
	 */
	public PnlMensagemApresentacao showMessage(
			String texto,
			int tipo,
			final View.OnClickListener onClickListener,
			int img,
			String textoBtnConfirmar,
			String textoBtnCancelar) {
		
		botaoOk.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
		try {
			
			// The event label is the message plus the logged-in client's id: texto "Erro" with id
			// 7 gives "Erro : 7", and with nobody logged in "Erro : ".
			String clienteid = "";
			if (ApplicationContext.getInstance().getClienteLogado()!=null) {
				clienteid = "" + ApplicationContext.getInstance().getClienteLogado().getId();
			}
			EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
			easyTracker.send(MapBuilder.createEvent("&ec", texto, texto + " : "+clienteid, 1L).build());
			
			txtTexto.setText(texto);

			// With no listener OK just closes; a caller's listener replaces that entirely, so it
			// must call close itself if the panel should go away.
			if (onClickListener == null) {
				botaoOk.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						close();
					}
				});
			} else {
				botaoOk.setOnClickListener(onClickListener);
			}

			// Input mode: the box and text area are resized to make room for the field, and OK,
			// Cancel and each pair of design buttons get their own positions.
			if (tipo == TIPO_INPUT) {

				input.setVisibility(View.VISIBLE);
				botaoCancelar.setVisibility(View.VISIBLE);
				botaoOk.setText("Confirmar");

				quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 440, 20, 180));

				txtTexto.setLayoutParams(LayoutUtils.getRelativeLayout(420, 60, 30, 225));
				
				input.setLayoutParams(LayoutUtils.getRelativeLayout(220, 58, 130, 280));
				
				botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(205, 70, 245, 380));
				
				botaoCancelar.setLayoutParams(LayoutUtils.getRelativeLayout(205, 70, 30, 380));
				
				design0.setLayoutParams(LayoutUtils.getRelativeLayout(205, 70, 30, 460));
				design1.setLayoutParams(LayoutUtils.getRelativeLayout(205, 70, 245, 460));
				
				design2.setLayoutParams(LayoutUtils.getRelativeLayout(205, 70, 30, 540));
				design3.setLayoutParams(LayoutUtils.getRelativeLayout(205, 70, 245, 540));

			}
			
			// Detaching first lets the panel be re-added while already showing, since addView
			// rejects a view that still has a parent; re-adding also puts it above the other
			// children.
			close();
			ApplicationContext.getInstance().getContainerPrincipal().addView(
					PnlMensagemApresentacao.this.instance);

			if (tipo == TIPO_INPUT) {
				// Focus goes to the field only after the panel is attached to the container.
				input.requestFocus();
		    }
		      
			showing = true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return PnlMensagemApresentacao.this.instance;
	}

	/**
	 * Installs onClickCancelar on Cancel before forwarding to the core variant.
	 */
	public PnlMensagemApresentacao showMessage(
			String texto,
			int tipo,
			final View.OnClickListener onClickListener,
			View.OnClickListener onClickCancelar,
			int img, boolean temImagem) {
		cupomTexto = "";
		botaoCancelar.setOnClickListener(onClickCancelar);
		return showMessage(texto, tipo, onClickListener, img, "Confirmar", "Cancelar");
	}
	
	public PnlMensagemApresentacao showMessage(
			String texto,
			int tipo,
			final View.OnClickListener onClickListener,
			View.OnClickListener onClickCancelar,
			int img, boolean temImagem,
			String textoBtnConfirmar,
			String textoBtnCancelar) {
		cupomTexto = "";
		botaoCancelar.setOnClickListener(onClickCancelar);
		return showMessage(texto, tipo, onClickListener, img, textoBtnConfirmar, textoBtnCancelar);
	}

	/**
	 * Forwards with img -1 through the variant that installs the Cancel handler.
	 */
	public PnlMensagemApresentacao showMessage(
			String texto,
			int tipo,
			final View.OnClickListener onClickListener,
			View.OnClickListener onClickCancelar,
			String textoBtnConfirmar,
			String textoBtnCancelar) {
		cupomTexto = "";
		return showMessage(texto, tipo, onClickListener, onClickCancelar, -1, false, textoBtnConfirmar, textoBtnCancelar);
	}

	public PnlMensagemApresentacao showMessage(
			String texto,
			int tipo,
			final View.OnClickListener onClickListener,
			View.OnClickListener onClickCancelar) {
		cupomTexto = "";
		return showMessage(texto, tipo, onClickListener, onClickCancelar, -1, false);
	}

	/**
	 * Builds a fresh input of this inputType with an empty prefill, because cupomTexto is blanked
	 * first.
	 */
	public PnlMensagemApresentacao showMessage(
			String texto,
			int tipo,
			final View.OnClickListener onClickListener,
			View.OnClickListener onClickCancelar,
			int inputType) {
		cupomTexto = "";
		return showMessage(texto, tipo, onClickListener, onClickCancelar,
				inputType, -1);
	}


	/**
	 * Like the variant above, but the new input starts with textoCupom as its text.
	 */
	public PnlMensagemApresentacao showMessage(
			String texto,
			int tipo,
			final View.OnClickListener onClickListener,
			View.OnClickListener onClickCancelar,
			int inputType,
			String textoCupom) {
		cupomTexto = textoCupom;
		return showMessage(texto, tipo, onClickListener, onClickCancelar,
				inputType, -1);
	}

	public Integer getDesign() {
		return design;
	}

	/**
	 * A new input is made on each call so no text or listener from an earlier prompt survives; the
	 * old one is removed first so only one field is attached at a time.
	 */
	public PnlMensagemApresentacao showMessage(
			String texto,
			int tipo,
			final View.OnClickListener onClickListener,
			View.OnClickListener onClickCancelar,
			int inputType, int img) {
		removeView(input);
		input = new FontFitEditText(getContext());
		input.setBackgroundResource(R.drawable.text_view);
		input.setTextColor(Color.BLACK);
		input.setGravity(Gravity.CENTER);
		input.setTextSize(LayoutUtils.getFonteEscalada(14));
		input.setInputType(inputType);
		input.setText(cupomTexto);
		// Cleared right after use so a later call without a prefill starts empty.
		cupomTexto="";

		addView(input);

		try {
			input.refreshDrawableState();
		}
		catch (Exception e){

		}
		input.setOnKeyListener(new OnKeyListener(){
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Hide the soft keyboard when enter is pressed
				if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				{
			        InputMethodManager imm = (InputMethodManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(PnlMensagemApresentacao.this.getWindowToken(), 0);
				}
				// Returning false leaves the key event unconsumed, so the field still handles
				// Enter normally.
				return false;
			}
		});

		// Forwarding through the onClickCancelar variant also installs the Cancel handler.
		return showMessage(texto, tipo, onClickListener, onClickCancelar, img, false);
	}

	/**
	 * Creates the shared panel on first use, or again after setNull.
	 */
	public static PnlMensagemApresentacao getInstance() {
		if (instance == null) {
			instance = new PnlMensagemApresentacao();
		}
		return instance;
	}

	public FontFitEditText getInput() {
		return input;
	}

}
