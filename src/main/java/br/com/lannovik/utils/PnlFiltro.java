/*
 * Builds a full-screen filter overlay, kept as one shared instance, that lists payment forms,
 * delivery options, a delivery-time bar, a price bar and five rating rows inside a scrollable box
 * with a "Filtrar" button. The constructor stacks each row into an inner RelativeLayout by
 * advancing a running offset, then nests that layout in a ScrollView drawn over a background box.
 * getInstance creates the panel lazily in a static field. showMessage detaches and re-attaches
 * that instance to the application's main container and sets the showing flag, while close and the
 * button clear the flag and detach it. setNull drops the cached instance so the next getInstance
 * builds a fresh panel.
 */
package br.com.lannovik.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import br.com.sylalix.R;

import java.util.ArrayList;
import java.util.List;

public class PnlFiltro extends PnlAbstractTela {
    public FontFitTextView lblDistancia;
    public FontFitTextView lblFormasPagamento;
    public FontFitTextView lblOpcaoEntrega;
    public FontFitTextView lblTempoEntrega;
    public FontFitTextView lblValorEntrega;
    public FontFitTextView lblPreco;
    public FontFitTextView lblValorPreco;
    public FontFitTextView lblAvaliacao;
    /**
     * The bars' progress holds the chosen limits; their listeners below keep the matching value
     * labels in step.
     */
    public SeekBar seekTempoEntrega;
    public SeekBar seekPreco;

    public FontFitTextView botaoOk;
    RelativeLayout layout;
    RelativeLayout quadrado;
    /**
     * Set only by showMessage, close and setShowing; it is not derived from whether the view is
     * actually attached.
     */
    boolean showing = false;


    /**
     * Shared panel returned by getInstance; close and showMessage act on this field rather than on
     * this.
     */
    protected static PnlFiltro instance;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public PnlFiltro() {
        setLayoutParams(LayoutUtils.getLayoutFullScreen());
        // An alpha of 180 out of 255 gives a translucent black backdrop that dims what lies behind
        // the panel.
        setBackgroundColor(Color.argb(180, 0, 0, 0));

        quadrado = new RelativeLayout(getContext());
        botaoOk = new FontFitTextView(getContext());
        lblFormasPagamento = new FontFitTextView(getContext());
        lblOpcaoEntrega = new FontFitTextView(getContext());
        lblTempoEntrega = new FontFitTextView(getContext());
        lblValorEntrega = new FontFitTextView(getContext());
        seekTempoEntrega = new SeekBar(getContext());
        seekPreco = new SeekBar(getContext());
        lblPreco = new FontFitTextView(getContext());
        lblValorPreco = new FontFitTextView(getContext());
        lblAvaliacao = new FontFitTextView(getContext());

        quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 750, 20, 20));
        quadrado.setBackgroundResource(R.drawable.quadrado);

        ScrollView scroller = new ScrollView(getContext());

        scroller.setLayoutParams(LayoutUtils.getRelativeLayout(420, 650, 30, 30));

        layout = new RelativeLayout(getContext());
        // Running offset passed as the last argument of getRelativeLayout for each row after the
        // payment header; it grows row by row and finally sizes the inner layout.
        int position = 0;
        lblFormasPagamento.setText("Formas De Pagamento".toUpperCase());
        lblFormasPagamento.setGravity(Gravity.LEFT);
        lblFormasPagamento.setTextSize(LayoutUtils.getFonteEscalada(16));
        lblFormasPagamento.setTextColor(Color.BLACK);
        lblFormasPagamento.setLayoutParams(LayoutUtils.getRelativeLayout(420, 40, 20, 30));
        layout.addView(lblFormasPagamento);
        // After the header the offset is 70, and each of the eight payment rows then adds 32,
        // leaving 326.
        position += 70;
        for (int i = 2; i < 10; i++) {

            FontFitTextView lblForma = new FontFitTextView(getContext());
            lblForma.setText("Forma: " + i);
            lblForma.setTextColor(Color.GRAY);
            lblForma.setGravity(Gravity.LEFT);
            lblForma.setTextSize(LayoutUtils.getFonteEscalada(16));
            // These rows take i * 30 as their last argument instead of position, so for i from 2
            // to 9 they get 60 to 270, while position advances on its own.
            lblForma.setLayoutParams(LayoutUtils.getRelativeLayout(210, 40, 30, (i * 30)));

            FontFitTextView icone = new FontFitTextView(getContext());
            icone.setBackgroundResource(R.drawable.arrow_up);
            icone.setTextColor(Color.GRAY);
            icone.setTextSize(LayoutUtils.getFonteEscalada(16));
            // The icon gets the same last argument as its label, so both share one row.
            icone.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 30, (i * 30)));


            layout.addView(lblForma);
            layout.addView(icone);
            position += 32;


        }

        lblOpcaoEntrega.setText("Opções de Entrega".toUpperCase());
        lblOpcaoEntrega.setGravity(Gravity.LEFT);
        lblOpcaoEntrega.setTextSize(LayoutUtils.getFonteEscalada(16));
        lblOpcaoEntrega.setTextColor(Color.BLACK);
        // The offset here is 326, the value reached after the payment loop.
        lblOpcaoEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(420, 40, 20, position));
        layout.addView(lblOpcaoEntrega);
        position += 40;

        List<String> opcoes = new ArrayList<>();
        opcoes.add("Entrega imediata");
        opcoes.add("No mesmo dia");
        opcoes.add("Agendamento");
        opcoes.add("Retirar no local");

        // The four fixed options take offsets 366, 398, 430 and 462, leaving position at 494
        // before the extra 20.
        for (int i = 0; i < opcoes.size(); i++) {
            FontFitTextView lblOpcao = new FontFitTextView(getContext());
            lblOpcao.setText(opcoes.get(i));
            lblOpcao.setTextColor(Color.GRAY);
            lblOpcao.setGravity(Gravity.LEFT);
            lblOpcao.setTextSize(LayoutUtils.getFonteEscalada(16));
            lblOpcao.setLayoutParams(LayoutUtils.getRelativeLayout(420, 40, 30, (position)));
            layout.addView(lblOpcao);
            position += 32;
        }
        position += 20;
        lblTempoEntrega.setText("Tempo de Entrega".toUpperCase());
        lblTempoEntrega.setGravity(Gravity.LEFT);
        lblTempoEntrega.setTextSize(LayoutUtils.getFonteEscalada(16));
        lblTempoEntrega.setTextColor(Color.BLACK);
        lblTempoEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(420, 40, 20, position));
        layout.addView(lblTempoEntrega);
        position += 50;

        lblValorEntrega.setText("Até 120 minutos");
        lblValorEntrega.setGravity(Gravity.LEFT);
        lblValorEntrega.setTextSize(LayoutUtils.getFonteEscalada(12));
        lblValorEntrega.setTextColor(Color.GRAY);
        lblValorEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(420, 40, 50, position));
        layout.addView(lblValorEntrega);

        position += 40;
        // A maximum of 11 gives twelve steps, from 0 to 11.
        seekTempoEntrega.setMax(11);
        // This runs before the listener is attached below, so it does not rewrite the label; the
        // matching text is set by hand above.
        seekTempoEntrega.setProgress(seekTempoEntrega.getMax());
        seekTempoEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(420, 40, 20, position));
        // Light gray is the idle color; the listener switches to the app color only while the bar
        // is being dragged.
        seekTempoEntrega.getProgressDrawable().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        seekTempoEntrega.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekTempoEntrega, int progresValue, boolean fromUser) {
                // Progress runs 0..11, so the label spans 10 to 120 minutes; the bar starts at 11,
                // which reads "Até 120 minutos" as the initial text does.
                lblValorEntrega.setText("Até " + (progresValue + 1) * 10 + " minutos");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekTempoEntrega) {
                // Highlights the bar in the application's default color for the length of the
                // drag; onStopTrackingTouch puts the light gray back.
                seekTempoEntrega.getProgressDrawable().setColorFilter(ApplicationContext.getInstance().getCorPadrao(), PorterDuff.Mode.SRC_ATOP);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekTempoEntrega) {
                seekTempoEntrega.getProgressDrawable().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

            }
        });
        layout.addView(seekTempoEntrega);

        position += 50;
        lblPreco.setText("Preço".toUpperCase());
        lblPreco.setGravity(Gravity.LEFT);
        lblPreco.setTextSize(LayoutUtils.getFonteEscalada(16));
        lblPreco.setTextColor(Color.BLACK);
        lblPreco.setLayoutParams(LayoutUtils.getRelativeLayout(420, 40, 20, position));
        layout.addView(lblPreco);
        position += 40;

        lblValorPreco.setText("Indeterminado");
        lblValorPreco.setGravity(Gravity.LEFT);
        lblValorPreco.setTextSize(LayoutUtils.getFonteEscalada(12));
        lblValorPreco.setTextColor(Color.GRAY);
        lblValorPreco.setLayoutParams(LayoutUtils.getRelativeLayout(420, 40, 50, position));
        layout.addView(lblValorPreco);

        position += 40;
        // A maximum of 21 gives twenty-two steps, covering 10 to 220 reais on the label.
        seekPreco.setMax(21);
        // Set before the listener exists, so the label keeps "Indeterminado" even though the bar
        // sits at its maximum; only the first move replaces it.
        seekPreco.setProgress(seekPreco.getMax());
        seekPreco.setLayoutParams(LayoutUtils.getRelativeLayout(420, 40, 20, position));
        seekPreco.getProgressDrawable().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        seekPreco.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekPreco, int progresValue, boolean fromUser) {
                // Progress 0 gives "Até R$10,00 reais", 4 gives "Até R$50,00 reais" and 21 gives
                // "Até R$220,00 reais".
                lblValorPreco.setText("Até R$" + (progresValue + 1) * 10 + ",00" + " reais");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekPreco) {
                seekPreco.getProgressDrawable().setColorFilter(ApplicationContext.getInstance().getCorPadrao(), PorterDuff.Mode.SRC_ATOP);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekPreco) {
                seekPreco.getProgressDrawable().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

            }
        });
        layout.addView(seekPreco);
        position += 40;
        lblAvaliacao.setText("Avaliação".toUpperCase());
        lblAvaliacao.setGravity(Gravity.LEFT);
        lblAvaliacao.setTextSize(LayoutUtils.getFonteEscalada(16));
        lblAvaliacao.setTextColor(Color.BLACK);
        lblAvaliacao.setLayoutParams(LayoutUtils.getRelativeLayout(420, 40, 20, position));
        layout.addView(lblAvaliacao);
        position += 40;

        // With the offset at 814, the five rows land at 814, 854, 894, 934 and 974, leaving
        // position at 1014.
        for (int i = 0; i < 5; i++) {

            // each row always gets at least one mark
            int qnt = 0;
            // The do-while runs its body before testing, so row i gets i + 1 marks: i = 0 gives
            // one, i = 4 gives five; with a plain while, row 0 would be empty.
            do {
                FontFitTextView lblOpcaoAvaliacao = new FontFitTextView(getContext());
                // The mark index times 20 goes in the third argument, spacing the marks of one row
                // 20 apart.
                lblOpcaoAvaliacao.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, qnt * 20, position));
                lblOpcaoAvaliacao.setText("S");
                lblOpcaoAvaliacao.setTextColor(Color.BLACK);
                layout.addView(lblOpcaoAvaliacao);
            } while (++qnt <= i);
            position += 40;
        }


        // The height is 800 plus the final offset, here 800 + 1014 = 1814, so the scroller has
        // content to scroll through.
        layout.setLayoutParams(LayoutUtils.getRelativeLayout(440, 800 + position, 20, 20));

        botaoOk.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
        botaoOk.setTextColor(Color.WHITE);
        botaoOk.setText("Filtrar");
        botaoOk.setTextSize(LayoutUtils.getFonteEscalada(26));
        botaoOk.setGravity(Gravity.CENTER);

        botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 100, 690));
        botaoOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the shared instance, not the view that was clicked.
                close();
            }
        });

        // Added first so that the box is drawn beneath the scroller and the button.
        addView(quadrado);
        scroller.addView(layout);

        addView(scroller);
        // The button is a child of the panel, not of the scrolled layout, so it stays in place
        // while the list scrolls.
        addView(botaoOk);


    }

    /**
     * Reports the flag only.
     */
    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * Only clears the cached reference and does not detach the view; the next getInstance builds a
     * new panel.
     */
    public void setNull() {
        instance = null;
    }

    /**
     * Removes the static instance from the main container; ViewGroup.removeView does nothing for a
     * view that is not its child, so closing twice is harmless.
     */
    public void close() {
        showing = false;
        ApplicationContext.getInstance().getContainerPrincipal().removeView(instance);
    }

    public PnlFiltro showMessage() {
        // Detaching first keeps addView from throwing IllegalStateException when the panel is
        // already attached, so showMessage can be called repeatedly.
        close();
        // Restores the box and button to the same layout values the constructor gave them.
        quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 750, 20, 20));
        botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 100, 690));

        ApplicationContext.getInstance().getContainerPrincipal().addView(instance);
        showing = true;
        // Returns the shared instance, so calls can be chained from getInstance.
        return instance;

    }

    /**
     * Builds a new white drawable on each call, with corner radius 10 and a 2-pixel light gray
     * stroke; the caller applies it.
     */
    public GradientDrawable setBorderRounded() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(10);
        shape.setStroke(2, Color.LTGRAY);
        return shape;
    }

    /**
     * Creates the panel on the first call, or on the first call after setNull, and returns the
     * cached one otherwise.
     */
    public static PnlFiltro getInstance() {
        if (instance == null) {
            instance = new PnlFiltro();
        }

        return instance;
    }

}
