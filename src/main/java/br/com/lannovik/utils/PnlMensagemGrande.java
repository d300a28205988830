/*
 * Shows a shared full-screen overlay with a box of formatted text and an OK button that closes it.
 * Two display modes reuse the same views: showMessage(text) puts the text in a view inside a
 * ScrollView in a tall box, while showMessage(text, tamanho) puts it in a direct child view in a
 * shorter box and hides the scroller. Each call detaches the panel, clears the other mode's text,
 * sets its own layout and re-adds the panel to the main container.
 */
package br.com.lannovik.utils;

import android.graphics.Color;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import br.com.sylalix.R;

public class PnlMensagemGrande extends PnlAbstractTela {

    public FontFitTextView texto;
    public FontFitTextView botaoOk;
    public FontFitTextView novoTexto;
    RelativeLayout quadrado;
    /**
     * Static, so shared by every panel; it is applied to the text views only in the constructor,
     * so setTextColor affects only panels built afterwards.
     */
    private static int textColor = Color.BLACK;
    protected static PnlMensagemGrande instance;
    boolean showing = false;

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * Starts in the tall scrolling layout; close and showMessage add and remove the static
     * instance, which getInstance provides.
     */
    public PnlMensagemGrande() {

        // An empty listener makes the dimmed backdrop clickable, so taps on it are consumed
        // instead of reaching views beneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        setLayoutParams(LayoutUtils.getLayoutFullScreen());

        quadrado = new RelativeLayout(getContext());
        quadrado.setBackgroundResource(R.drawable.quadrado);

        setBackgroundColor(Color.argb(180, 0, 0, 0));

        texto = new FontFitTextView(getContext());
        botaoOk = new FontFitTextView(getContext());

        quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 750, 20, 20));

        ScrollView scroller = new ScrollView(getContext());
        novoTexto = new FontFitTextView(getContext());

        scroller.setLayoutParams(LayoutUtils.getRelativeLayout(420, 650, 30, 30));

        botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(
                280,
                70,
                100,
                690));

        botaoOk.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
        botaoOk.setTextColor(Color.WHITE);
        botaoOk.setText("OK");
        botaoOk.setTextSize(LayoutUtils.getFonteEscalada(26));
        botaoOk.setGravity(Gravity.CENTER);

        texto.setTextColor(textColor);
        texto.setGravity(Gravity.LEFT);
        texto.setTextSize(LayoutUtils.getFonteEscalada(16));
        texto.setMovementMethod(new ScrollingMovementMethod());

        novoTexto.setTextColor(textColor);
        novoTexto.setGravity(Gravity.LEFT);
        novoTexto.setTextSize(LayoutUtils.getFonteEscalada(16));
        novoTexto.setMovementMethod(new ScrollingMovementMethod());

        botaoOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // novoTexto is added before the scroller, so the scroller lies above it.
        this.addView(quadrado);
        scroller.addView(texto);
        this.addView(novoTexto);
        this.addView(scroller);
        this.addView(botaoOk);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setNull() {
        this.instance = null;
    }

    /**
     * Exceptions from the container are not caught here and reach the caller.
     */
    public void close() {
        showing = false;
        ApplicationContext.getInstance().getContainerPrincipal().removeView(PnlMensagemGrande.this.instance);
    }

    /**
     * Compact layout: a smaller box, OK moved up, and the text placed straight on the panel
     * instead of in the scroller.
     */
    public PnlMensagemGrande showMessage(Spanned text, Integer tamanho) {

        // Detaching first lets an already showing panel be re-added without addView rejecting it.
        close();

        botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 100, 497));
        quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 375, 20, 212));
        novoTexto.setLayoutParams(LayoutUtils.getRelativeLayout(420, 283, 40, 232));

        texto.setText("");
        // The empty scroller is hidden, or it would take the touches meant for novoTexto.
        ((View) texto.getParent()).setVisibility(GONE);
        novoTexto.setText(text);

        ApplicationContext.getInstance().getContainerPrincipal().addView(PnlMensagemGrande.this.instance);

        showing = true;

        return PnlMensagemGrande.this.instance;
    }

    public PnlMensagemGrande showMessage(Spanned text) {

        close();

        // Clears the compact variant's text and shows the scroller again, since that variant hides
        // it on the shared panel.
        novoTexto.setText("");
        texto.setText(text);
        ((View) texto.getParent()).setVisibility(VISIBLE);

        // Restores the tall layout, which the compact variant may have replaced.
        quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 750, 20, 20));
        botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(
                280,
                70,
                100,
                690));

        ApplicationContext.getInstance().getContainerPrincipal().addView(PnlMensagemGrande.this.instance);

        showing = true;

        return PnlMensagemGrande.this.instance;
    }

    /**
     * Creates the shared panel on first use, or again after setNull.
     */
    public static PnlMensagemGrande getInstance() {
        if (instance == null) {
            instance = new PnlMensagemGrande();
        }
        return instance;
    }
}
