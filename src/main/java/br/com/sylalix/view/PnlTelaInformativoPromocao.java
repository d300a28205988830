/*
 * Shows details of a gift: title and establishment name on a colored band, a logo box, a
 * description whose height grows with its length, and a validity line. The constructor builds the
 * views and their fixed styling once. setDados fills the texts for one gift, sizes the
 * description, and reattaches everything through a scroll view. A static instance field with
 * getInstance and setNull gives one shared panel.
 */
package br.com.sylalix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.sylalix.model.Brinde;

public class PnlTelaInformativoPromocao extends PnlAbstractTela {

    /**
     * Content container that setDados places in the scroll view; field initializers like this run
     * before the constructor body.
     */
    RelativeLayout relativeLayout = new RelativeLayout(getContext());
    Context context = getContext();
    RelativeLayout containerImagem;
    RelativeLayout containerEndereco;
    FontFitTextView tituloBrinde;
    FontFitTextView enderecoEstabelecimento;
    FontFitTextView nomeEstabelecimento;
    TextView descricaoBrinde;
    FontFitTextView validadeBrinde;
    TextView lblLogo;
    ScrollView scrollView = new ScrollView(getContext());
    public static PnlTelaInformativoPromocao instance;

    /**
     * Static, unlike the other panels' setNull; clears the shared panel so getInstance builds a
     * new one.
     */
    public static void setNull(){
        instance = null;
    }

    public static PnlTelaInformativoPromocao getInstance() {
        if (instance == null) {
            instance = new PnlTelaInformativoPromocao();
        }

        return instance;
    }

    public PnlTelaInformativoPromocao() {
        super();
        setBackgroundColor(ApplicationContext.getInstance().getCorBackground());
        containerImagem = new RelativeLayout(getContext());
        containerEndereco = new RelativeLayout(getContext());
        containerImagem.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 200, 61));
        containerImagem.setGravity(Gravity.CENTER);

        tituloBrinde = new FontFitTextView(context);
        enderecoEstabelecimento = new FontFitTextView(context);
        nomeEstabelecimento = new FontFitTextView(context);
        descricaoBrinde = new TextView(context);
        validadeBrinde = new FontFitTextView(context);
        lblLogo = new TextView(getContext());

        tituloBrinde.setLayoutParams(LayoutUtils.getRelativeLayout(480, 30, 0, 10));
        nomeEstabelecimento.setLayoutParams(LayoutUtils.getRelativeLayout(480, 30, 0, 40));
        enderecoEstabelecimento.setLayoutParams(LayoutUtils.getRelativeLayout(270, 30, 110, 40));
        containerEndereco.setLayoutParams(LayoutUtils.getRelativeLayout(480, 80, 0 ,212));
        // Either value, -2 or -1, makes the band use getCorTextoDestaque; any other value is used
        // as the band color itself.
        if (ApplicationContext.getInstance().getTextPesquisaColor()==-2 || ApplicationContext.getInstance().getTextPesquisaColor() ==-1) {
            containerEndereco.setBackgroundColor(ApplicationContext.getInstance().getCorTextoDestaque());
        } else {
            containerEndereco.setBackgroundColor(ApplicationContext.getInstance().getTextPesquisaColor());
        }

        tituloBrinde.setTextColor(Color.WHITE);
        enderecoEstabelecimento.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        nomeEstabelecimento.setTextColor(Color.WHITE);
        descricaoBrinde.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
        validadeBrinde.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());

        tituloBrinde.setTextSize(LayoutUtils.getFonteEscalada(14));
        enderecoEstabelecimento.setTextSize(LayoutUtils.getFonteEscalada(14));
        nomeEstabelecimento.setTextSize(LayoutUtils.getFonteEscalada(14));
        descricaoBrinde.setTextSize(LayoutUtils.getFonteEscalada(14));
        validadeBrinde.setTextSize(LayoutUtils.getFonteEscalada(14));

        tituloBrinde.setBold();
        nomeEstabelecimento.setBold();
        validadeBrinde.setBold();

        tituloBrinde.setGravity(Gravity.CENTER);
        validadeBrinde.setGravity(Gravity.RIGHT);
        nomeEstabelecimento.setGravity(Gravity.CENTER);

        // Only the image box and the description are attached here; setDados attaches the rest.
        relativeLayout.addView(containerImagem);
        containerEndereco.addView(tituloBrinde);
        containerEndereco.addView(nomeEstabelecimento);
        relativeLayout.addView(descricaoBrinde);
        scrollView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));


    }

    public void setDados(Brinde brinde, TextView lblLogo, TextView container) {
        removeAllViews();
        scrollView.removeAllViews();
        // The image box takes the background object of the passed view rather than a new one.
        containerImagem.setBackground(container.getBackground());
        tituloBrinde.setText(brinde.getTitulo() );
        enderecoEstabelecimento.setText(brinde.getEstabelecimento().getEndereco());
        nomeEstabelecimento.setText(brinde.getEstabelecimento().getNome());
        descricaoBrinde.setText(brinde.getDescricao());

        // rough line count of the description, about 34 characters per line
        int i ;
        // With 34 or fewer characters the count is 1. Longer text uses integer division before
        // Math.round, so 70 characters give 2 and 67 give 1.
        if (descricaoBrinde.getText().length() <= 34) {
            i = 1;
        } else {
            i = Math.round(descricaoBrinde.getText().length() / 34);
        }

        // Height allows one line more than the estimate: i = 2 gives 90 units.
        descricaoBrinde.setLayoutParams(LayoutUtils.getRelativeLayout(440, 30 * (i + 1), 20, 332));

        // Validity sits 40 below the description's bottom: with i = 2 the description spans 332 to
        // 422, and validity starts at 462.
        validadeBrinde.setLayoutParams(LayoutUtils.getRelativeLayout(470, 30, 0, 372 + (30 * (i + 1))));

        this.lblLogo = lblLogo;

        // Removing before adding keeps each view a single child across repeated setDados calls and
        // places it last in drawing order.
        relativeLayout.removeView(descricaoBrinde);
        relativeLayout.addView(descricaoBrinde);
        relativeLayout.removeView(validadeBrinde);
        relativeLayout.addView(validadeBrinde);
        relativeLayout.removeView(containerEndereco);
        relativeLayout.addView(containerEndereco);

        // scrollView was emptied above, so relativeLayout can be attached again here without a
        // second parent.
        scrollView.addView(relativeLayout);

        addView(scrollView);
    }

}
