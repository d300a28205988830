/*
 * Builds a filter screen inside a scroll view: a tappable payment-methods header, four more
 * section headers, and a hidden block of ten generated payment-option labels. The constructor
 * creates every view and fixes its layout once, then setDados attaches them to the scroll view's
 * content layout. Tapping the payment header calls showOptionsPagamento or hideOptionsPagamento,
 * chosen by isShowingFormaPagamento. Those methods slide the four lower headers down by the option
 * block's height or back to zero, and animate the block itself. getInstance keeps one shared panel
 * in a static field until setNull clears it.
 */
package br.com.sylalix.view;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import br.com.lannovik.model.FormaPagamento;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;

import java.util.ArrayList;
import java.util.List;

public class PnlTelaFiltro extends PnlAbstractTela {

    /**
     * Shared panel returned by getInstance; setNull resets it so the next getInstance builds a
     * fresh one.
     */
    protected static PnlTelaFiltro instance;
    ScrollView listView;
    RelativeLayout layoutPrincipal;
    FontFitTextView lblFormaPagamento;
    RelativeLayout layoutFormaPagamento;
    FontFitTextView lblDistancia;
    FontFitTextView lblOpcaoEntrega;
    FontFitTextView lblAvaliacao;
    FontFitTextView lblTempo;
    /**
     * Option labels are built in the constructor in list order, and setDados moves them into
     * layoutFormaPagamento.
     */
    List<FontFitTextView> listaFormaFontFit = new ArrayList<>();
    /**
     * Running top offset for the option labels. After the constructor it holds the option block's
     * total height, 10 labels times 40 = 400, which the sizing and both animations reuse.
     */
    int position = 0;
    /**
     * True while the option block is shown; the header's click handler reads it to choose between
     * show and hide.
     */
    boolean isShowingFormaPagamento = false;

    public PnlTelaFiltro() {
        super();

        setLayoutParams(LayoutUtils.getLayoutFullScreen());
        setBackgroundColor(ApplicationContext.getInstance().getCorBackground());



        listView = new ScrollView(getContext());
        listView.setLayoutParams(LayoutUtils.getRelativeLayout(480,718,0,0));

        layoutPrincipal = new RelativeLayout(getContext());
        // A content height of 10000 is far above the scroll view's 718, so the view can always
        // scroll.
        layoutPrincipal.setLayoutParams(LayoutUtils.getRelativeLayout(480,10000,0,0));

        lblFormaPagamento = new FontFitTextView(getContext());
        lblFormaPagamento.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblFormaPagamento.setTextSize(LayoutUtils.getFonteEscalada(18));
        lblFormaPagamento.setBold();
        lblFormaPagamento.setText("Formas de Pagamento:".toUpperCase());


        lblFormaPagamento.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isShowingFormaPagamento){
                    hideOptionsPagamento();
                } else {
                    showOptionsPagamento();
                }
            }
        });

        // Generates ten payment methods described Forma 1 through Forma 10; the bound 11 is
        // exclusive.
        List<FormaPagamento> listaForma = new ArrayList<>();
        for (int x = 1; x < 11; x++) {
            FormaPagamento forma = new FormaPagamento();
            forma.setDescricao("Forma "+x);
            listaForma.add(forma);
        }

        for(FormaPagamento forma:listaForma){
            FontFitTextView lblOpcaoFormaPagamento = new FontFitTextView(getContext());
            lblOpcaoFormaPagamento.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
            lblOpcaoFormaPagamento.setTextSize(LayoutUtils.getFonteEscalada(14));
            // Each label sits 40 below the previous one at left 40, so the tops run 0, 40, ... 360
            // inside the option block.
            lblOpcaoFormaPagamento.setLayoutParams(LayoutUtils.getRelativeLayout(480,30,40,position));
            lblOpcaoFormaPagamento.setText(forma.getDescricao());
            listaFormaFontFit.add(lblOpcaoFormaPagamento);
            position+=40;
        }

        layoutFormaPagamento = new RelativeLayout(getContext());
        // Block height is the final position (400) and its top is 50, the same top as
        // lblDistancia, so the block overlaps the lower headers while invisible.
        layoutFormaPagamento.setLayoutParams(LayoutUtils.getRelativeLayout(480,position,0,50));

        lblDistancia = new FontFitTextView(getContext());
        lblDistancia.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblDistancia.setTextSize(LayoutUtils.getFonteEscalada(18));
        lblDistancia.setBold();
        lblDistancia.setText("Distância:".toUpperCase());

        lblOpcaoEntrega = new FontFitTextView(getContext());
        lblOpcaoEntrega.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblOpcaoEntrega.setTextSize(LayoutUtils.getFonteEscalada(18));
        lblOpcaoEntrega.setBold();
        lblOpcaoEntrega.setText("Opções de Entrega:".toUpperCase());

        lblAvaliacao = new FontFitTextView(getContext());
        lblAvaliacao.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblAvaliacao.setTextSize(LayoutUtils.getFonteEscalada(18));
        lblAvaliacao.setBold();
        lblAvaliacao.setText("Avaliação:".toUpperCase());

        lblTempo = new FontFitTextView(getContext());
        lblTempo.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblTempo.setTextSize(LayoutUtils.getFonteEscalada(18));
        lblTempo.setBold();
        lblTempo.setText("Tempo:".toUpperCase());

        // Headers are stacked 40 apart from top 10; with the block hidden they sit at 10, 50, 90,
        // 130 and 170.
        lblFormaPagamento.setLayoutParams(LayoutUtils.getRelativeLayout(480,40,10,10));
        lblDistancia.setLayoutParams(LayoutUtils.getRelativeLayout(480,40,10,50));
        lblOpcaoEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(480,40,10,90));
        lblAvaliacao.setLayoutParams(LayoutUtils.getRelativeLayout(480,40,10,130));
        lblTempo.setLayoutParams(LayoutUtils.getRelativeLayout(480,40,10,170));

        // Logs only the baseline and the vertical scroll offset on each scroll; no layout state
        // changes here.
        listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // The first log line is labelled scrollX but prints the baseline, not a horizontal
                // scroll offset.
                int baseline =  listView.getBaseline();
                int scrollY =  listView.getScrollY();
                Log.d("Scrollx", "scrollX: "+baseline);
                Log.d("Scrolly", "scrollY: "+scrollY);

            }
        });


        addView(listView);
        // setDados must run after every view above exists, since it only attaches views that are
        // already built.
        setDados();

    }

    public void setDados(){

        // Clearing both containers first lets the headers and the content layout be re-added
        // without already having a parent.
        listView.removeAllViews();
        layoutPrincipal.removeAllViews();
        layoutPrincipal.addView(lblFormaPagamento);

        for(FontFitTextView f:listaFormaFontFit){
            layoutFormaPagamento.addView(f);
        }
        // The option block starts hidden, matching the initial false of isShowingFormaPagamento.
        layoutFormaPagamento.setVisibility(INVISIBLE);
        layoutPrincipal.addView(layoutFormaPagamento);
        layoutPrincipal.addView(lblDistancia);
        layoutPrincipal.addView(lblAvaliacao);
        // Headers are added in a different order than their tops; their placement comes from their
        // layout params, while this order only sets drawing order.
        layoutPrincipal.addView(lblOpcaoEntrega);
        layoutPrincipal.addView(lblTempo);

        listView.addView(layoutPrincipal);

    }

    public void showOptionsPagamento(){
        isShowingFormaPagamento = true;

        lblDistancia.setVisibility(VISIBLE);
        // The shift is (position + 10) scaled by fatorEscalaLargura. With position 400 and a
        // factor of 1.5, that is 615 pixels, applied alike to all four lower headers over 1500 ms.
        lblDistancia.animate().translationY(new Double((position + 10) * LayoutUtils.fatorEscalaLargura).intValue()).alpha(1.0f)
                .setDuration(1500)
                .setListener(null);
        lblOpcaoEntrega.animate().translationY(new Double((position+10)*LayoutUtils.fatorEscalaLargura).intValue()).alpha(1.0f)
                .setDuration(1500)
                .setListener(null);
        lblAvaliacao.animate().translationY(new Double((position+10)*LayoutUtils.fatorEscalaLargura).intValue()).alpha(1.0f)
                .setDuration(1500)
                .setListener(null);
        lblTempo.animate().translationY(new Double((position+10)*LayoutUtils.fatorEscalaLargura).intValue()).alpha(1.0f)
                .setDuration(1500)
                .setListener(null);
        // The block becomes visible before its entry animation is attached, so the slide is drawn.
        layoutFormaPagamento.setVisibility(VISIBLE);

        // Vertical slide from position pixels above the block's laid-out place down to it, over
        // the same 1500 ms as the headers.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -position, 0);
        animation.setDuration(1500);
        animation.setAnimationListener(null);
        layoutFormaPagamento.setAnimation(animation);

    }

    public void hideOptionsPagamento(){
        isShowingFormaPagamento = false;

        lblDistancia.setVisibility(VISIBLE);
        // Returning translationY to 0 puts each header back at its laid-out top.
        lblDistancia.animate().translationY(0).setDuration(1500).alpha(1.0f).setListener(null);
        lblOpcaoEntrega.animate().translationY(0).alpha(1.0f)
                .setDuration(1500)
                .setListener(null);
        lblAvaliacao.animate().translationY(0).alpha(1.0f)
                .setDuration(1500)
                .setListener(null);
        lblTempo.animate().translationY(0).alpha(1.0f)
                .setDuration(1500)
                .setListener(null);
        // This exit animation moves the block horizontally from 0 to position pixels, not
        // vertically.
        TranslateAnimation animation = new TranslateAnimation(0, position, 0, 0);
        animation.setDuration(1500);
        animation.setAnimationListener(null);
        layoutFormaPagamento.setAnimation(animation);

        // The block is set invisible right after its exit animation is attached.
        layoutFormaPagamento.setVisibility(INVISIBLE);

    }

    /**
     * Instance method that clears the static field; the current object stays usable by anyone
     * still holding it.
     */
    public void setNull(){
        instance = null;
    }

    /**
     * Lazily creates the panel on the first call and returns the same object until setNull.
     */
    public static PnlTelaFiltro getInstance() {
        if (instance == null)
            instance = new PnlTelaFiltro();

        return instance;

    }


}
