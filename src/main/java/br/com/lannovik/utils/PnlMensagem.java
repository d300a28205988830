/*
 * Shows one shared full-screen modal panel for plain messages, confirmations and a single text
 * input, built once by getInstance and reused by every call. Every showMessage overload ends in
 * the six-argument one that takes an icon and button labels. That overload logs an analytics
 * event, lays out the box, text, buttons, icon and input for the chosen type and screen
 * orientation, then detaches and reattaches the panel to the main container. The overloads that
 * take an input type first rebuild the input field and may prefill it from cupomTexto, a one-shot
 * value that the other overloads reset. close hides the keyboard, detaches the panel and clears
 * the showing flag that the show path sets.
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

import br.com.sylalix.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class PnlMensagem extends PnlAbstractTela {

    /**
     * These values are compared against tipo in the main showMessage. Any other value skips every
     * layout branch, so text, buttons and input keep the layout and visibility left by the
     * previous call.
     */
    public static int TIPO_CONFIRMACAO= 1;
    public static int TIPO_MENSAGEM= 2;
    public static int TIPO_INPUT= 3;
    /**
     * Created lazily by getInstance and cleared by setNull. close and the main showMessage attach,
     * detach and return this static reference, not this.
     */
    protected static PnlMensagem instance;
    /**
     * The input-type overloads replace this with a fresh field and add it to the panel; the main
     * overload only toggles its visibility.
     */
    public FontFitEditText input = new FontFitEditText(getContext());
    /**
     * One-shot prefill for the input. Only the textoCupom overload sets it, and the rebuilt field
     * copies it and resets it to empty straight away.
     */
    private String cupomTexto = "";
    /**
     * The box drawn behind the text and buttons; showMessage enlarges it when an icon is given.
     */
    RelativeLayout quadrado;

    public FontFitTextView txtTexto;
    public FontFitTextView botaoOk;
    public FontFitTextView imgIcone;
    public FontFitTextView botaoCancelar;
    private int textColor = Color.BLACK;

    /**
     * Set true only after a show completes without error, and set false at the start of close.
     */
    boolean showing = false;

    public boolean isShowing() {
        return showing;
    }


    public void setShowing(boolean showing) {
        this.showing = showing;
    }



    /**
     * The color stays on the shared panel across later messages, because showMessage never resets
     * it.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        txtTexto.setTextColor(color);
    }


    public int getTextColor() {
        return textColor;
    }



    /**
     * Private, so panels come only from getInstance. Portrait positions are set first and
     * overwritten in landscape, and showMessage recomputes most of them on each call.
     */
    private PnlMensagem() {
        // swallows clicks so they don't reach the views behind the overlay
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setLayoutParams(LayoutUtils.getLayoutFullScreen());

        quadrado = new RelativeLayout(getContext());
        quadrado.setBackgroundResource(R.drawable.quadrado);

        // An alpha of 180 out of 255 dims the screen behind the box without hiding it.
        setBackgroundColor(Color.argb(180, 0, 0, 0));
        txtTexto = new FontFitTextView(getContext());
        botaoOk = new FontFitTextView(getContext());
        imgIcone = new FontFitTextView(getContext());
        botaoCancelar = new FontFitTextView(getContext());


        quadrado.setLayoutParams( LayoutUtils.getRelativeLayout(440, 220, 20, 290));
        txtTexto.setLayoutParams( LayoutUtils.getRelativeLayout(420, 130, 30, 295));
        botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 100, 420));
        imgIcone.setLayoutParams(LayoutUtils.getRelativeLayout(120, 120, 180, 180));
        botaoCancelar.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 100, 420));
        if (LayoutUtils.isLandscape()) {
            quadrado.setLayoutParams( LayoutUtils.getRelativeLayout(440, 220, 180, 130));
            txtTexto.setLayoutParams( LayoutUtils.getRelativeLayout(420, 130, 190, 145));
            botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 260, 270));
            imgIcone.setLayoutParams(LayoutUtils.getRelativeLayout(120, 120, 340, 20));
            botaoCancelar.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 260, 260));
        }
        botaoOk.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
        botaoOk.setTextColor(Color.WHITE);
        botaoOk.setText("OK");
        botaoOk.setTextSize(LayoutUtils.getFonteEscalada(26));
        botaoOk.setGravity(Gravity.CENTER);

        botaoCancelar.setBackgroundResource(R.drawable.bt_vazio_cinza);
        botaoCancelar.setTextColor(Color.WHITE);
        botaoCancelar.setText("Cancelar");
        botaoCancelar.setTextSize(LayoutUtils.getFonteEscalada(26));
        botaoCancelar.setGravity(Gravity.CENTER);

        txtTexto.setTypeface(Typeface.DEFAULT_BOLD);
        txtTexto.setTextColor(Color.BLACK);
        txtTexto.setGravity(Gravity.CENTER);
        txtTexto.setTextSize(LayoutUtils.getFonteEscalada(16));
        // Children draw in the order they are added: the box first so text and buttons sit over
        // it, and the icon last, on top.
        addView(quadrado);
        addView(txtTexto);
        addView(botaoOk);
        addView(botaoCancelar);
        addView(imgIcone);

        // Default cancel action. Overloads that take onClickCancelar replace it, and the overloads
        // that don't leave whichever listener was set last.
        botaoCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * Only drops the static reference and does not detach the view, so the next getInstance builds
     * a new panel.
     */
    public void setNull(){
        instance = null;
    }
    /**
     * Detaches the static instance from the main container and hides the soft keyboard. A failure
     * is printed and ignored, with showing already false.
     */
    public void close() {
        try {
            this.showing = false;
            InputMethodManager imm = (InputMethodManager)ApplicationContext.getInstance().getActivityPrincipal().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            ApplicationContext.getInstance().getContainerPrincipal().removeView(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a panel with no icon and "Ok"/"Cancelar" labels. This overload does not set the cancel
     * listener, so cancel runs whatever listener was set last.
     */
    public PnlMensagem showMessage(String texto, int tipo, OnClickListener onClickListener) {
        cupomTexto = "";
        return showMessage(texto, tipo, onClickListener, -1, "Ok", "Cancelar");
    }

    /**
     * Any exception in the body is printed and the shared instance is still returned, possibly
     * without being attached.
     */
    public PnlMensagem showMessage(String texto, int tipo, OnClickListener onClickListener, int img, String textoBtnConfirmar, String textoBtnCancelar) {

        botaoOk.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
        try {

            String clienteid = "";
            if(ApplicationContext.getInstance().getClienteLogado() != null){
                clienteid = ApplicationContext.getInstance().getClienteLogado().getId()+ "";
            }

            //ENVIAR EVENTO GA
            EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
            // Logs one event per shown message: the action is the text, and the label is the text
            // plus " : " and the logged client's id, which has no id when nobody is logged in.
            easyTracker.send(MapBuilder.createEvent("&ec", texto, texto+" : "+clienteid, 1L).build());

            txtTexto.setText(texto);

            // With no listener, OK only closes. A given listener replaces that, so it must call
            // close itself for OK to dismiss the panel.
            if (onClickListener == null) {
                botaoOk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
            } else {
                botaoOk.setOnClickListener(onClickListener);
            }

            // With an icon, the box's second argument grows from 220 to 340 and its fourth drops
            // from 290 to 170; both pairs sum to 510.
            if (img != -1) {
                imgIcone.setBackgroundResource(img);
                quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 340, 20, 170));
                if (LayoutUtils.isLandscape()) {
                    quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 340, 180, 10));
                }
            } else {
                imgIcone.setBackgroundDrawable(null);
                quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 220, 20, 290));
                if (LayoutUtils.isLandscape()) {
                    quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 220, 180, 130));
                }
            }

            // One centered OK: 100 + 280/2 = 240, the same as 20 + 440/2 for the box on the first
            // and third arguments.
            if (tipo == TIPO_MENSAGEM) {
                txtTexto.setLayoutParams(LayoutUtils.getRelativeLayout(420,  130, 30, 295));
                input.setVisibility(INVISIBLE);
                botaoCancelar.setVisibility(INVISIBLE);
                botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 100, 430));
                botaoOk.setText("OK");
                if (LayoutUtils.isLandscape()) {
                    txtTexto.setLayoutParams(LayoutUtils.getRelativeLayout(420,  130, 190, 135));
                    botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 260, 270));
                }
            } else if (tipo == TIPO_CONFIRMACAO) {
                txtTexto.setLayoutParams(LayoutUtils.getRelativeLayout(420,  130, 30, 295));


                // In portrait, a confirmation without an icon still uses the tall box and gives the
                // text 240 of height instead of 130.
                if(img == -1 && !LayoutUtils.isLandscape()) {
                    quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 340, 20, 170));
                    txtTexto.setLayoutParams(LayoutUtils.getRelativeLayout(420, 240, 30, 180));
                }

                botaoOk.setText(textoBtnConfirmar);
                botaoCancelar.setText(textoBtnCancelar);
                input.setVisibility(INVISIBLE);
                botaoCancelar.setVisibility(VISIBLE);
                // Two buttons, each 205 wide, at 30 and 245 leave a gap of 10 (30 + 205 = 235),
                // with OK on the right. Landscape keeps the same gap at 190 and 405.
                botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(205, 70, 245, 430));
                botaoCancelar.setLayoutParams(LayoutUtils.getRelativeLayout(205, 70, 30, 430));
                if (LayoutUtils.isLandscape()) {
                    txtTexto.setLayoutParams(LayoutUtils.getRelativeLayout(420,  130, 190, 135));
                    botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(205, 70, 405, 270));
                    botaoCancelar.setLayoutParams(LayoutUtils.getRelativeLayout(205, 70, 190, 270));
                }
            } else if (tipo == TIPO_INPUT) {
                txtTexto.setLayoutParams(LayoutUtils.getRelativeLayout(420,  60, 30, 295));
                input.setVisibility(VISIBLE);
                botaoCancelar.setVisibility(VISIBLE);
                botaoOk.setText("Confirmar");
                botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(205, 70, 245, 430));
                botaoCancelar.setLayoutParams(LayoutUtils.getRelativeLayout(205, 70, 30, 430));
                if (LayoutUtils.isLandscape()) {
                    txtTexto.setLayoutParams(LayoutUtils.getRelativeLayout(420,  60, 190, 135));
                    botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(205, 70, 405, 270));
                    botaoCancelar.setLayoutParams(LayoutUtils.getRelativeLayout(205, 70, 190, 270));
                }
            }

            // Detaches the panel first if it is already showing, since addView throws for a view
            // that already has a parent. This also lets a new message replace the one on screen.
            close();
            ApplicationContext.getInstance().getContainerPrincipal().addView(instance);
            // Focus is requested only after the panel is attached.
            if (tipo == TIPO_INPUT) {
                input.requestFocus();
            }
            showing = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Sets the cancel listener before delegating, because the main overload never touches it; the
     * labels default to "Confirmar"/"Cancelar".
     */
    public PnlMensagem showMessage(String texto, int tipo, OnClickListener onClickListener, OnClickListener onClickCancelar, int img, boolean temImagem) {
        cupomTexto = "";
        botaoCancelar.setOnClickListener(onClickCancelar);
        return showMessage(texto, tipo, onClickListener, img, "Confirmar", "Cancelar");
    }

    public PnlMensagem showMessage(String texto, int tipo, OnClickListener onClickListener, OnClickListener onClickCancelar, int img, boolean temImagem, String textoBtnConfirmar, String textoBtnCancelar) {
        cupomTexto = "";
        botaoCancelar.setOnClickListener(onClickCancelar);
        return showMessage(texto, tipo, onClickListener, img, textoBtnConfirmar, textoBtnCancelar);
    }

    /**
     * Goes through the overload with labels using -1 for no icon, so the custom labels reach the
     * main overload.
     */
    public PnlMensagem showMessage(String texto, int tipo, OnClickListener onClickListener, OnClickListener onClickCancelar, String textoBtnConfirmar, String textoBtnCancelar) {
        cupomTexto = "";
        return showMessage(texto, tipo, onClickListener, onClickCancelar, -1, false, textoBtnConfirmar, textoBtnCancelar);
    }

    public PnlMensagem showMessage(String texto, int tipo, OnClickListener onClickListener, OnClickListener onClickCancelar) {
        cupomTexto = "";
        return showMessage(texto, tipo, onClickListener, onClickCancelar, -1, false);
    }

    /**
     * No icon; goes through the overload that rebuilds the input, with the prefill already reset
     * to empty.
     */
    public PnlMensagem showMessage(String texto, int tipo, OnClickListener onClickListener, OnClickListener onClickCancelar, int inputType) {
        cupomTexto = "";
        return showMessage(texto, tipo, onClickListener, onClickCancelar, inputType, -1);
    }
    /**
     * Stores the prefill first; the input-building overload reads it and then clears it.
     */
    public PnlMensagem showMessage(String texto, int tipo, OnClickListener onClickListener, OnClickListener onClickCancelar, int inputType, String textoCupom) {
        cupomTexto = textoCupom;
        return showMessage(texto, tipo, onClickListener, onClickCancelar, inputType, -1);
    }

    public PnlMensagem showMessage(String texto, int tipo, OnClickListener onClickListener, OnClickListener onClickCancelar, int inputType, int img) {

        // Drops the old field and builds a new one, so no text, input type or listener carries
        // over. It sits at the same place in both orientations.
        removeView(input);
        input = new FontFitEditText(getContext());

        input.setLayoutParams(LayoutUtils.getRelativeLayout(220,  58, 130, 350));

        input.setBackgroundResource(R.drawable.text_view);

        input.setTextColor(Color.BLACK);
        input.setGravity(Gravity.CENTER);
        input.setTextSize(LayoutUtils.getFonteEscalada(14));
        input.setInputType(inputType);
        input.setText(cupomTexto);
        // Cleared after use, so a later input without textoCupom starts empty.
        cupomTexto = "";
        addView(input);
        try {
            input.refreshDrawableState();
        } catch (Exception e) {
        }

        // hides the soft keyboard when Enter is pressed
        input.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key code is checked, so this runs on both key down and key up.
                // Returning false lets the field still handle Enter itself.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager)ApplicationContext.getInstance().getActivityPrincipal().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }
                return false;
            }
        });

        // Passes through the overload with the icon, which uses the default
        // "Confirmar"/"Cancelar" labels before reaching the main overload.
        return showMessage(texto, tipo, onClickListener, onClickCancelar, img, false);
    }

    /**
     * Builds the panel on first use or after setNull; every later call returns the same one.
     */
    public static PnlMensagem getInstance() {
        if (instance == null) {
            instance = new PnlMensagem();
        }
        return instance;
    }

    public FontFitEditText getInput() {
        return input;
    }

}
