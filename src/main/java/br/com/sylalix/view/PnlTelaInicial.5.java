package br.com.sylalix.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.sylalix.ActivityInicial;

public class PnlTelaInicial extends PnlAbstractTela {
    CustomButton btnCarimbar = new CustomButton();

    ScrollView listViewCartelas = new ScrollView(getContext());
    InteractiveScrollView listViewEstabelecimentos = new InteractiveScrollView(getContext());
    InteractiveScrollView telaCardapio = new InteractiveScrollView(getContext());
    InteractiveScrollView telaCompartilhar = new InteractiveScrollView(getContext());
    InteractiveScrollView telaSobre = new InteractiveScrollView(getContext());
    InteractiveScrollView telaWebView = new InteractiveScrollView(getContext());
    InteractiveScrollView telaCarimbar = new InteractiveScrollView(getContext());
    InteractiveScrollView telaInicial = new InteractiveScrollView(getContext());
    ScrollView listViewBrindes = new ScrollView(getContext());

    InteractiveScrollView listViewDelivery = new InteractiveScrollView(getContext());

    public int POS_LISTAR_CARTELAS = 1;
    public int POS_LISTAR_ESTABELECIMENTOS = 2;
    public int POS_LISTAR_BRINDES = 3;
    public int POS_LISTAR_DELIVERY = 4;
    public int POS_LISTAR_COMPARTILHAR = 5;
    public int POS_LISTAR_INCIAL = 6;
    public int POS_LISTAR_CARIMBAR = 7;
    public int POS_LISTAR_CARDAPIO = 8;
    public int POS_LISTAR_SOBRE = 9;
    public int POS_LISTAR_WEBVIEW = 10;

    public String TEXT_LISTAR_ESTABELECIMENTOS = "Lojas";
    public String TEXT_LISTAR_CARTELAS = "Meus Selos";
    public String TEXT_LISTAR_BRINDES = "Promoções";
    public String TEXT_LISTAR_DELIVERY = "Delivery";


    Integer design = ApplicationContext.getInstance().getAplicativoDados().getDesign();

    FontFitTextView rodape, rodapeSobreposto;
    FontFitTextView btnMeusSelos, btnEstabelecimentos, btnInicial, btnBrindes, btnDelivery;

    ViewPager viewPager;

    /* Monta as páginas do ViewPager conforme as ações configuradas (ACAO1 a ACAO5) */
    public void definirPosicaoTelas() {
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter();
        // In delivery-only mode the pager holds just the delivery page, and every footer button
        // and both footer bars are hidden. That leaves nothing in the footer to switch to a page
        // that doesn't exist. The POS_* and TEXT_* fields keep their initial values in this mode.
        if(ApplicationContext.getInstance().isApenasDelivery()) {
            mainPagerAdapter.addView(listViewDelivery, 0);

            btnBrindes.setVisibility(View.INVISIBLE);
            btnMeusSelos.setVisibility(View.INVISIBLE);
            btnDelivery.setVisibility(View.INVISIBLE);
            btnEstabelecimentos.setVisibility(View.INVISIBLE);
            rodapeSobreposto.setVisibility(View.INVISIBLE);
            rodape.setVisibility(View.INVISIBLE);
            btnCarimbar.setVisibility(View.INVISIBLE);
            btnInicial.setVisibility(View.INVISIBLE);
        } else {

            /* Designs 2 e 3 ganham uma página extra, deslocando as posições seguintes */
            int acrescentar = 0;
            if(design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO) {
                acrescentar = 1;
            }

            // Each ACAOn value chooses the page for footer slot n. POS_* fields record the chosen
            // slot as a 1-based position, while addView takes the 0-based pager index, so POS is
            // always the index plus one. The TEXT_* fields are named after the default page of
            // each slot but hold the label of whatever page fills that slot: TEXT_LISTAR_CARTELAS
            // labels slot 1 even when it shows stores. Matching uses equals, so values are
            // case-sensitive and must match the literals exactly.
            if (ApplicationContext.getInstance().getAplicativoDados().getACAO1() == null) {
                // A null action gives the slot its default page, and the default label is written
                // again. That undoes any label left over from an earlier call on this instance.
                mainPagerAdapter.addView(listViewCartelas, 0);
                POS_LISTAR_CARTELAS = 1;
                TEXT_LISTAR_CARTELAS = "Meus Selos";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("CARIMBAR")) {
                // CARIMBAR records only a position. It leaves the slot label at whatever value the
                // field already holds, in this slot and in slots 2, 4 and 5.
                mainPagerAdapter.addView(telaCarimbar, 0);
                POS_LISTAR_CARIMBAR = 1;
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("MEUS_SELOS")) {
                mainPagerAdapter.addView(listViewCartelas, 0);
                POS_LISTAR_CARTELAS = 1;
                TEXT_LISTAR_CARTELAS = "Meus Selos";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("ONDE_USAR")) {
                mainPagerAdapter.addView(listViewEstabelecimentos, 0);
                POS_LISTAR_ESTABELECIMENTOS = 1;
                TEXT_LISTAR_CARTELAS = "Lojas";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("PROMOCAO")) {
                mainPagerAdapter.addView(listViewBrindes, 0);
                POS_LISTAR_BRINDES = 1;
                TEXT_LISTAR_CARTELAS = "Promoções";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("DELIVERY")) {
                mainPagerAdapter.addView(listViewDelivery, 0);
                POS_LISTAR_DELIVERY = 1;
                TEXT_LISTAR_CARTELAS = "Delivery";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("VAZIO")) {
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("COMPARTILHAR")) {
                mainPagerAdapter.addView(telaCompartilhar, 0);
                POS_LISTAR_COMPARTILHAR = 1;
                TEXT_LISTAR_CARTELAS = "Compartilhar";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("CARDAPIO")) {
                mainPagerAdapter.addView(telaCardapio, 0);
                POS_LISTAR_CARDAPIO = 1;
                TEXT_LISTAR_CARTELAS = "Cardápio";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("SOBRE")) {
                mainPagerAdapter.addView(telaSobre, 0);
                POS_LISTAR_SOBRE = 1;
                TEXT_LISTAR_CARTELAS = "Sobre";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("TELA_INICIAL")) {
                mainPagerAdapter.addView(telaInicial, 0);
                POS_LISTAR_INCIAL = 1;
                TEXT_LISTAR_CARTELAS = "Home";
            } else if(ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("WEBVIEW")) {
                mainPagerAdapter.addView(telaWebView, 0);
                POS_LISTAR_WEBVIEW = 1;
                TEXT_LISTAR_CARTELAS = "Informações";
            } else {
                mainPagerAdapter.addView(listViewCartelas, 0);
                POS_LISTAR_CARTELAS = 1;
                TEXT_LISTAR_CARTELAS = "Meus Selos";
            }

            // Slot 2 follows the same rules as slot 1, using pager index 1 and position 2. Its
            // default page is the stores list.
            if (ApplicationContext.getInstance().getAplicativoDados().getACAO2() == null) {
                mainPagerAdapter.addView(listViewEstabelecimentos, 1);
                POS_LISTAR_ESTABELECIMENTOS = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Lojas";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("CARIMBAR")) {
                mainPagerAdapter.addView(telaCarimbar, 1);
                POS_LISTAR_CARIMBAR = 2;
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("MEUS_SELOS")) {
                mainPagerAdapter.addView(listViewCartelas, 1);
                POS_LISTAR_CARTELAS = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Meus Selos";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("ONDE_USAR")) {
                mainPagerAdapter.addView(listViewEstabelecimentos, 1);
                POS_LISTAR_ESTABELECIMENTOS = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Lojas";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("PROMOCAO")) {
                mainPagerAdapter.addView(listViewBrindes, 1);
                POS_LISTAR_BRINDES = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Promoções";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("DELIVERY")) {
                mainPagerAdapter.addView(listViewDelivery, 1);
                POS_LISTAR_DELIVERY = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Delivery";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("VAZIO")) {
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("COMPARTILHAR")) {
                mainPagerAdapter.addView(telaCompartilhar, 1);
                POS_LISTAR_COMPARTILHAR = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Compartilhar";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("CARDAPIO")) {
                mainPagerAdapter.addView(telaCardapio, 1);
                POS_LISTAR_CARDAPIO = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Cardápio";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("SOBRE")) {
                mainPagerAdapter.addView(telaSobre, 1);
                POS_LISTAR_SOBRE = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Sobre";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("TELA_INICIAL")) {
                mainPagerAdapter.addView(telaInicial, 1);
                POS_LISTAR_INCIAL = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Home";
            } else if(ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("WEBVIEW")) {
                mainPagerAdapter.addView(telaWebView, 1);
                POS_LISTAR_WEBVIEW = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Informações";
            } else {
                mainPagerAdapter.addView(listViewEstabelecimentos, 1);
                POS_LISTAR_ESTABELECIMENTOS = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Lojas";
            }

            // Slot 3 differs from the others. When null, it only adds a page for designs 2 and 3.
            // CARIMBAR and unknown values add nothing, and there is no fallback branch. The labels
            // for this slot are written to TEXT_LISTAR_BRINDES, the same field that slot 4 writes
            // next. Slot 4 always assigns it except for CARIMBAR and VAZIO, so slot 3's label
            // usually does not survive.
            if (ApplicationContext.getInstance().getAplicativoDados().getACAO3() == null) {
                if(design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO) {
                    mainPagerAdapter.addView(telaInicial, 2);
                    POS_LISTAR_INCIAL = 3;
                }
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("CARIMBAR")) {
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("MEUS_SELOS")) {
                mainPagerAdapter.addView(listViewCartelas, 2);
                POS_LISTAR_CARTELAS = 3;
                TEXT_LISTAR_BRINDES = "Meus Selos";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("ONDE_USAR")) {
                mainPagerAdapter.addView(listViewEstabelecimentos, 2);
                POS_LISTAR_ESTABELECIMENTOS = 3;
                TEXT_LISTAR_BRINDES = "Lojas";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("PROMOCAO")) {
                mainPagerAdapter.addView(listViewBrindes, 2);
                POS_LISTAR_BRINDES = 3;
                TEXT_LISTAR_BRINDES = "Promoções";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("DELIVERY")) {
                mainPagerAdapter.addView(listViewDelivery, 2);
                POS_LISTAR_DELIVERY = 3;
                TEXT_LISTAR_BRINDES = "Delivery";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("VAZIO")) {
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("COMPARTILHAR")) {
                mainPagerAdapter.addView(telaCompartilhar, 2);
                POS_LISTAR_COMPARTILHAR = 3;
                TEXT_LISTAR_BRINDES = "Compartilhar";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("CARDAPIO")) {
                mainPagerAdapter.addView(telaCardapio, 2);
                POS_LISTAR_CARDAPIO = 3;
                TEXT_LISTAR_BRINDES = "Cardápio";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("SOBRE")) {
                mainPagerAdapter.addView(telaSobre, 2);
                POS_LISTAR_SOBRE = 3;
                TEXT_LISTAR_BRINDES = "Sobre";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("TELA_INICIAL")) {
                mainPagerAdapter.addView(telaInicial, 2);
                POS_LISTAR_INCIAL = 3;
                TEXT_LISTAR_BRINDES = "Home";
            } else if(ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("WEBVIEW")) {
                mainPagerAdapter.addView(telaWebView, 2);
                POS_LISTAR_WEBVIEW = 3;
                TEXT_LISTAR_BRINDES = "Informações";
            }

            // Slot 4 uses index 2 + acrescentar and position 3 + acrescentar. Its default page is
            // the promotions list.
            if (ApplicationContext.getInstance().getAplicativoDados().getACAO4() == null) {
                mainPagerAdapter.addView(listViewBrindes, 2 + acrescentar);
                POS_LISTAR_BRINDES = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Promoções";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("CARIMBAR")) {
                mainPagerAdapter.addView(telaCarimbar, 2 + acrescentar);
                POS_LISTAR_CARIMBAR = 3 + acrescentar;
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("MEUS_SELOS")) {
                mainPagerAdapter.addView(listViewCartelas, 2 + acrescentar);
                POS_LISTAR_CARTELAS = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Meus Selos";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("ONDE_USAR")) {
                mainPagerAdapter.addView(listViewEstabelecimentos, 2 + acrescentar);
                POS_LISTAR_ESTABELECIMENTOS = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Lojas";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("PROMOCAO")) {
                mainPagerAdapter.addView(listViewBrindes, 2 + acrescentar);
                POS_LISTAR_BRINDES = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Promoções";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("DELIVERY")) {
                mainPagerAdapter.addView(listViewDelivery, 2 + acrescentar);
                POS_LISTAR_DELIVERY = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Delivery";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("VAZIO")) {
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("COMPARTILHAR")) {
                mainPagerAdapter.addView(telaCompartilhar, 2 + acrescentar);
                POS_LISTAR_COMPARTILHAR = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Compartilhar";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("CARDAPIO")) {
                mainPagerAdapter.addView(telaCardapio, 2 + acrescentar);
                POS_LISTAR_CARDAPIO = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Cardápio";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("SOBRE")) {
                mainPagerAdapter.addView(telaSobre, 2 + acrescentar);
                POS_LISTAR_SOBRE = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Sobre";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("TELA_INICIAL")) {
                mainPagerAdapter.addView(telaInicial, 2 + acrescentar);
                POS_LISTAR_INCIAL = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Home";
            } else if(ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("WEBVIEW")) {
                mainPagerAdapter.addView(telaWebView, 2 + acrescentar);
                POS_LISTAR_WEBVIEW = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Informações";
            } else {
                mainPagerAdapter.addView(listViewBrindes, 2 + acrescentar);
                POS_LISTAR_BRINDES = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Promoções";
            }

            // Slot 5 uses index 3 + acrescentar and position 4 + acrescentar. Its default page is
            // delivery. TELA_INICIAL here, like CARIMBAR, sets no label.
            if (ApplicationContext.getInstance().getAplicativoDados().getACAO5() == null) {
                mainPagerAdapter.addView(listViewDelivery, 3 + acrescentar);
                POS_LISTAR_DELIVERY = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Delivery";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("CARIMBAR")) {
                mainPagerAdapter.addView(telaCarimbar, 3 + acrescentar);
                POS_LISTAR_CARIMBAR = 4 + acrescentar;
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("MEUS_SELOS")) {
                mainPagerAdapter.addView(listViewCartelas, 3 + acrescentar);
                POS_LISTAR_CARTELAS = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Meus Selos";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("ONDE_USAR")) {
                mainPagerAdapter.addView(listViewEstabelecimentos, 3 + acrescentar);
                POS_LISTAR_ESTABELECIMENTOS = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Lojas";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("PROMOCAO")) {
                mainPagerAdapter.addView(listViewBrindes, 3 + acrescentar);
                POS_LISTAR_BRINDES = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Promoções";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("DELIVERY")) {
                mainPagerAdapter.addView(listViewDelivery, 3 + acrescentar);
                POS_LISTAR_DELIVERY = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Delivery";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("VAZIO")) {
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("COMPARTILHAR")) {
                mainPagerAdapter.addView(telaCompartilhar, 3 + acrescentar);
                POS_LISTAR_COMPARTILHAR = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Compartilhar";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("CARDAPIO")) {
                mainPagerAdapter.addView(telaCardapio, 3 + acrescentar);
                POS_LISTAR_CARDAPIO = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Cardápio";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("SOBRE")) {
                mainPagerAdapter.addView(telaSobre, 3 + acrescentar);
                POS_LISTAR_SOBRE = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Sobre";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("TELA_INICIAL")) {
                mainPagerAdapter.addView(telaInicial, 3 + acrescentar);
                POS_LISTAR_INCIAL = 4 + acrescentar;
            } else if(ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("WEBVIEW")) {
                mainPagerAdapter.addView(telaWebView, 3 + acrescentar);
                POS_LISTAR_WEBVIEW = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Informações";
            } else {
                mainPagerAdapter.addView(listViewDelivery, 3 + acrescentar);
                POS_LISTAR_DELIVERY = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Delivery";
            }

        }
        // The adapter is attached only after every page has been added. The POS_* fields are final
        // only once this method returns, so code reading them should run after it.
        viewPager.setAdapter(mainPagerAdapter);
    }

}
