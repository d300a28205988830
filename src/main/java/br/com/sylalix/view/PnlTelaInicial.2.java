package br.com.sylalix.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.sylalix.ActivityInicial;
import br.com.sylalix.R;
import br.com.sylalix.model.Brinde;
import br.com.sylalix.model.CartelaCliente;
import br.com.sylalix.model.Estabelecimento;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PnlTelaInicial extends PnlAbstractTela {

    protected static PnlTelaInicial instance;
    FontFitTextView rodape;
    FontFitTextView rodapeSobreposto;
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
    List<Estabelecimento> todosEstabelecimentos = new ArrayList<Estabelecimento>();
    List<CartelaCliente> cartelas = new ArrayList<CartelaCliente>();
    List<Estabelecimento> estabelecimentos = new ArrayList<Estabelecimento>();
    List<Brinde> brindes = new ArrayList<Brinde>();


    public int POS_LISTAR_CARTELAS = 1;
    public int POS_LISTAR_CARIMBAR = 7;
    boolean onBottomReached = false;
    /**
     * Page height used only by the delivery list. It is raised to 710 below for DESIGN_PRIMEIRO,
     * and all other pages use a fixed 670.
     */
    int alturaPaginaVazia = 610;
    int selectedPage = 0;
    Integer design = ApplicationContext.getInstance().getAplicativoDados().getDesign();
    Bitmap imgSeloVerde;
    public Typeface font;
    FontFitTextView btnMeusSelos;
    FontFitTextView btnEstabelecimentos;
    FontFitTextView btnInicial;
    FontFitTextView btnBrindes;
    FontFitTextView btnDelivery;
    ViewPager viewPager;
    Bitmap imgSeloVermelho;

    public PnlTelaInicial() {
        setId(10101010);
        // DESIGN_PRIMEIRO has no starting page, so its delivery list gets the extra 100 of height.
        if (design == ActivityInicial.DESIGN_PRIMEIRO) {
            alturaPaginaVazia = 710;
        }


        setBackgroundColor(ApplicationContext.getInstance().getCorBackground());


        if (ApplicationContext.getInstance().getUrlSelo() != null && !ApplicationContext.getInstance().getUrlSelo().isEmpty()) {
            // The custom seal image is downloaded off the UI thread. imgSeloVermelho stays null
            // until doInBackground finishes, because onPostExecute does nothing to signal
            // completion. Code that reads it earlier sees null.
            AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        URL img_value = new URL(ApplicationContext.getInstance().getUrlSelo());
                        imgSeloVermelho = BitmapFactory.decodeStream(img_value.openConnection().getInputStream());
                        imgSeloVermelho = Bitmap.createScaledBitmap(imgSeloVermelho, LayoutUtils.getLarguraEscalada(40), LayoutUtils.getAlturaEscalada(40), true);
                    } catch (Exception ex) {
                        Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                }
            };
            mTask.execute();
        } else {
            // With no seal URL configured, the bundled red seal is recoloured to the app's default
            // colour and scaled to the same 40x40 scaled size as the downloaded one.
            imgSeloVermelho = LayoutUtils.replaceBitmapColor(R.drawable.selo_vermelho, ApplicationContext.getInstance().getCorPadrao(), false);
            imgSeloVermelho = Bitmap.createScaledBitmap(imgSeloVermelho, LayoutUtils.getLarguraEscalada(40), LayoutUtils.getAlturaEscalada(40), true);

        }
        // The green seal always comes from resources, decoded and scaled synchronously to the same
        // 40x40 scaled size.
        imgSeloVerde = BitmapFactory.decodeResource(ApplicationContext.getInstance().getActivityPrincipal().getResources(), R.drawable.selo_verde,
                new BitmapFactory.Options());
        imgSeloVerde = Bitmap.createScaledBitmap(imgSeloVerde, LayoutUtils.getLarguraEscalada(40), LayoutUtils.getAlturaEscalada(40), true);

        listViewCartelas.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        listViewEstabelecimentos.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        listViewBrindes.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        listViewDelivery.setLayoutParams(LayoutUtils.getRelativeLayout(480, alturaPaginaVazia, 0, 50));
        telaCardapio.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        telaCompartilhar.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        telaWebView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        telaSobre.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        telaCarimbar.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        // The starting page begins at 82 instead of 50, unlike every other page.
        telaInicial.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 82));

        // Two app names use the alternative font asset; every other app uses Pacifico.
        if (!ApplicationContext.getInstance().getAppNome().equals("acai_concept") && !ApplicationContext.getInstance().getAppNome().equals("liquigas")) {
            font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Pacifico.ttf");
        } else {
            font = Typeface.createFromAsset(getContext().getAssets(), "fonts/HWT Artz W00 Regular 2.ttf");
        }
        btnMeusSelos = new FontFitTextView(getContext());
        btnMeusSelos.setLayoutParams(LayoutUtils.getRelativeLayout(120, 50, 0, 0));
        btnMeusSelos.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
        btnMeusSelos.setTextSize(LayoutUtils.getFonteEscalada(14));
        btnMeusSelos.setBold();
        btnMeusSelos.setGravity(Gravity.CENTER);
        btnMeusSelos.setBackgroundResource(R.drawable.botao_barra_selecionado);
        btnMeusSelos.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        btnEstabelecimentos = new FontFitTextView(getContext());
        btnEstabelecimentos.setLayoutParams(LayoutUtils.getRelativeLayout(120, 50, 120, 0));
        btnEstabelecimentos.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
        btnEstabelecimentos.setTextSize(LayoutUtils.getFonteEscalada(14));
        btnEstabelecimentos.setBold();
        btnEstabelecimentos.setGravity(Gravity.CENTER);
        btnEstabelecimentos.setBackgroundResource(R.drawable.botao_barra_selecionado);
        btnEstabelecimentos.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        btnInicial = new FontFitTextView(getContext());
        btnInicial.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
        btnInicial.setTextSize(LayoutUtils.getFonteEscalada(14));
        btnInicial.setBold();
        btnInicial.setGravity(Gravity.CENTER);
        btnInicial.setBackgroundResource(R.drawable.botao_barra);


        btnInicial.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // btnInicial switches pages only in DESIGN_SEGUNDO and DESIGN_TERCEIRO, the
                // designs where page 2 is the starting page. In DESIGN_PRIMEIRO the click does
                // nothing. No layout params are set for it here.
                if (design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO) {
                    viewPager.setCurrentItem(2);
                }
            }
        });

        btnBrindes = new FontFitTextView(getContext());
        btnBrindes.setLayoutParams(LayoutUtils.getRelativeLayout(120, 50, 240, 0));
        btnBrindes.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
        btnBrindes.setTextSize(LayoutUtils.getFonteEscalada(14));
        btnBrindes.setBold();
        btnBrindes.setGravity(Gravity.CENTER);
        btnBrindes.setBackgroundResource(R.drawable.botao_barra);

        btnBrindes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Page indexes depend on the design. DESIGN_SEGUNDO and DESIGN_TERCEIRO insert the
                // starting page at index 2, which shifts the gifts page to 3 and delivery to 4.
                // Otherwise gifts is 2 and delivery is 3.
                if (design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO) {
                    viewPager.setCurrentItem(3);
                } else {
                    viewPager.setCurrentItem(2);
                }
            }
        });

        btnDelivery = new FontFitTextView(getContext());
        btnDelivery.setLayoutParams(LayoutUtils.getRelativeLayout(120, 50, 360, 0));
        btnDelivery.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
        btnDelivery.setTextSize(LayoutUtils.getFonteEscalada(14));
        btnDelivery.setBold();
        btnDelivery.setGravity(Gravity.CENTER);
        btnDelivery.setBackgroundResource(R.drawable.botao_barra);

        btnDelivery.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // For this one app name, the click opens an external browser. It still changes the
                // page afterwards.
                if (ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")) {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://shop.example/"));
                    ApplicationContext.getInstance().getActivityPrincipal().startActivity(i);
                }

                // Same design-dependent shift as the gifts button: delivery is page 4 with the
                // starting page, and page 3 without it.
                if (design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO)
                {
                    viewPager.setCurrentItem(4);
                } else {
                    viewPager.setCurrentItem(3);
                }
            }
        });

        // The click listeners above dereference viewPager only when clicked, which happens after
        // this assignment.
        viewPager = new ViewPager(getContext());
        viewPager.refreshDrawableState();
        addView(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // The previous page has to be captured before selectedPage is overwritten. The
                // search reset at the end of this listener uses it to reload the list the user
                // just left, not the one being entered.
                int iSelectedAnterior = selectedPage;
                selectedPage = position;

                // Page POS_LISTAR_CARIMBAR - 1 (index 6 with the value 7) is never shown as a
                // page. Landing on it runs carimbar(), then moves the state back to index 5 and
                // lists that page. Everything below then runs for position 5, which matches no
                // branch, so the footer buttons keep their previous colours.
                if (selectedPage == POS_LISTAR_CARIMBAR - 1) {
                    carimbar();
                    position = POS_LISTAR_CARIMBAR - 2;
                    selectedPage = position;
                    listar(position);
                }

                // Each branch repaints the whole footer for the selected page. DESIGN_PRIMEIRO
                // uses plain colours, while the other designs use drawables. DESIGN_TERCEIRO also
                // swaps text colours so the selected button uses the footer-button colour and the
                // rest use the highlight colour.
                if (position == 0) {
                    if (design == ActivityInicial.DESIGN_PRIMEIRO) {
                        // rodape and rodapeSobreposto are not assigned in this constructor, yet
                        // every branch below dereferences them. They must be set before the first
                        // page change.
                        if (cartelas.size() == 0) {
                            rodape.setVisibility(View.INVISIBLE);
                            rodapeSobreposto.setVisibility(View.VISIBLE);
                        }

                        // POS_LISTAR_CARTELAS - 1 is 0, so the stamp button is visible only on
                        // page 0. In this branch position is already 0, so the check is always
                        // true.
                        if (position == POS_LISTAR_CARTELAS - 1) {
                            btnCarimbar.setVisibility(View.VISIBLE);
                        } else {
                            btnCarimbar.setVisibility(View.INVISIBLE);
                        }

                        btnMeusSelos.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                        btnEstabelecimentos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnBrindes.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnDelivery.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                    } else {

                        // In the designs with a starting page, both footers stay visible on page
                        // 0.
                        rodape.setVisibility(View.VISIBLE);
                        rodapeSobreposto.setVisibility(View.VISIBLE);
                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnMeusSelos.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                            btnMeusSelos.setTextColor(Color.WHITE);
                        } else {
                            btnMeusSelos.setBackgroundResource(R.drawable.botao_barra_selecionado);
                        }

                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnEstabelecimentos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnBrindes.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnDelivery.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnInicial.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                        }
                        btnEstabelecimentos.setBackgroundResource(R.drawable.botao_barra);

                        btnBrindes.setBackgroundResource(R.drawable.botao_barra);
                        btnDelivery.setBackgroundResource(R.drawable.botao_barra);
                        btnInicial.setBackgroundResource(R.drawable.botao_barra);
                    }
                } else if (position == 1) {
                    if (design == ActivityInicial.DESIGN_PRIMEIRO) {
                        rodape.setVisibility(View.INVISIBLE);
                        rodapeSobreposto.setVisibility(View.VISIBLE);

                        // The same check always fails here, so the stamp button is hidden on page
                        // 1. The same holds for pages 2, 3 and 4.
                        if (position == POS_LISTAR_CARTELAS - 1) {
                            btnCarimbar.setVisibility(View.VISIBLE);
                        } else {
                            btnCarimbar.setVisibility(View.INVISIBLE);
                        }
                        btnEstabelecimentos.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                        btnMeusSelos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnBrindes.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnDelivery.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                    } else {

                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnEstabelecimentos.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                            btnEstabelecimentos.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
                        } else {
                            btnEstabelecimentos.setBackgroundResource(R.drawable.botao_barra_selecionado);
                        }


                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnMeusSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnBrindes.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnDelivery.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnInicial.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                        }

                        btnMeusSelos.setBackgroundResource(R.drawable.botao_barra);

                        btnBrindes.setBackgroundResource(R.drawable.botao_barra);
                        btnDelivery.setBackgroundResource(R.drawable.botao_barra);
                        btnInicial.setBackgroundResource(R.drawable.botao_barra);
                    }
                } else if (position == 2) {
                    if (design == ActivityInicial.DESIGN_PRIMEIRO) {
                        // In DESIGN_PRIMEIRO, page 2 is gifts. The plain footer is hidden only
                        // when there are no gifts to show.
                        if (brindes.size() == 0) {
                            rodape.setVisibility(View.INVISIBLE);
                            rodapeSobreposto.setVisibility(View.VISIBLE);
                        }

                        if (position == POS_LISTAR_CARTELAS - 1) {
                            btnCarimbar.setVisibility(View.VISIBLE);
                        } else {
                            btnCarimbar.setVisibility(View.INVISIBLE);
                        }

                        btnBrindes.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                        btnMeusSelos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnEstabelecimentos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnDelivery.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                    } else {

                        btnMeusSelos.setBackgroundResource(R.drawable.botao_barra);
                        btnEstabelecimentos.setBackgroundResource(R.drawable.botao_barra);
                        btnDelivery.setBackgroundResource(R.drawable.botao_barra);
                        btnBrindes.setBackgroundResource(R.drawable.botao_barra);

                        // Page 2 is the starting page in DESIGN_SEGUNDO and DESIGN_TERCEIRO, but
                        // gifts in DESIGN_PRIMEIRO. The highlighted button depends on the design.
                        if (design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO) {
                            if (design == ActivityInicial.DESIGN_TERCEIRO) {
                                btnInicial.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                                btnInicial.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
                            } else {
                                btnInicial.setBackgroundResource(R.drawable.botao_barra_selecionado);
                            }
                        } else {
                            btnBrindes.setBackgroundResource(R.drawable.botao_barra_selecionado);
                        }

                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnMeusSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnBrindes.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnDelivery.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnEstabelecimentos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                        }

                    }

                } else if (position == 3) {
                    // In DESIGN_PRIMEIRO, page 3 is delivery. In the other designs, page 3 is
                    // gifts, which is why the else branch highlights btnBrindes there.
                    if (design == ActivityInicial.DESIGN_PRIMEIRO) {
                        rodape.setVisibility(View.INVISIBLE);

                        if (position == POS_LISTAR_CARTELAS - 1) {
                            btnCarimbar.setVisibility(View.VISIBLE);
                        } else {
                            btnCarimbar.setVisibility(View.INVISIBLE);
                        }

                        btnDelivery.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                        btnMeusSelos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnEstabelecimentos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnBrindes.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                    } else {

                        // In DESIGN_SEGUNDO, page 3 shows the gifts page, so gifts is highlighted
                        // and delivery is reset.
                        if (design == ActivityInicial.DESIGN_SEGUNDO) {
                            btnDelivery.setBackgroundResource(R.drawable.botao_barra);
                            btnBrindes.setBackgroundResource(R.drawable.botao_barra_selecionado);
                        } else if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnDelivery.setBackgroundResource(R.drawable.botao_barra);
                            btnBrindes.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                            btnBrindes.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
                        } else {
                            // This branch is reached only for a design other than the three named
                            // ones, and it highlights delivery on page 3.
                            btnBrindes.setBackgroundResource(R.drawable.botao_barra);
                            btnDelivery.setBackgroundResource(R.drawable.botao_barra_selecionado);
                        }

                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnMeusSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnInicial.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnDelivery.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnEstabelecimentos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                        }
                        btnMeusSelos.setBackgroundResource(R.drawable.botao_barra);
                        btnEstabelecimentos.setBackgroundResource(R.drawable.botao_barra);
                        btnInicial.setBackgroundResource(R.drawable.botao_barra);
                    }
                } else if (position == 4) {
                    // In DESIGN_PRIMEIRO there is no page 4, so this branch serves only the
                    // designs with a starting page.
                    if (design == ActivityInicial.DESIGN_PRIMEIRO) {
                        rodape.setVisibility(View.INVISIBLE);

                        if (position == POS_LISTAR_CARTELAS - 1) {
                            btnCarimbar.setVisibility(View.VISIBLE);
                        } else {
                            btnCarimbar.setVisibility(View.INVISIBLE);
                        }
                        btnDelivery.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                        btnMeusSelos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnEstabelecimentos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnBrindes.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnDelivery.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                    } else {

                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnDelivery.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                            btnDelivery.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
                        } else {
                            btnDelivery.setBackgroundResource(R.drawable.botao_barra_selecionado);
                        }

                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnMeusSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnInicial.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnBrindes.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnEstabelecimentos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                        }
                        btnMeusSelos.setBackgroundResource(R.drawable.botao_barra);
                        btnEstabelecimentos.setBackgroundResource(R.drawable.botao_barra);
                        btnBrindes.setBackgroundResource(R.drawable.botao_barra);
                        btnInicial.setBackgroundResource(R.drawable.botao_barra);
                    }
                }
                // Leaving a page with an active search clears it and restores that page's full list
                if (ApplicationContext.getInstance().getTxtPesquisa().getText().toString().length() > 0) {
                    ApplicationContext.getInstance().getTxtPesquisa().setText("");
                    // The indexes here are fixed, regardless of design. Index 2 always reloads
                    // gifts and index 3 reloads delivery, even in designs where those pages sit
                    // one index later.
                    if (iSelectedAnterior == 0) {
                        atualizarCartelas(null);
                    } else if (iSelectedAnterior == 1) {
                        // estabelecimentos is refilled with the whole unfiltered list, not just
                        // the first batch of 20.
                        estabelecimentos.clear();
                        estabelecimentos.addAll(todosEstabelecimentos);
                        atualizarEstabelecimentos();
                    } else if (iSelectedAnterior == 2) {
                        atualizarBrindes();
                    } else if (iSelectedAnterior == 3) {
                        atualizarEstabelecimentosDelivery();
                    }
                    // fecharPesquisa receives the static instance, which this constructor does not
                    // assign.
                    LayoutUtils.fecharPesquisa(instance);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Loads the next establishments, at most 20 at a time, when the list is scrolled to the bottom
        listViewEstabelecimentos.setOnBottomReachedListener(new InteractiveScrollView.OnBottomReachedListener() {
            public void onBottomReached() {
                if (!onBottomReached && estabelecimentos.size() <= todosEstabelecimentos.size()) {
                    onBottomReached = true;
                    final List<Estabelecimento> estabelecimentosNovos = new ArrayList<Estabelecimento>();
                    // When 20 or fewer items remain, the batch runs to the end of the list. When
                    // both sizes are equal, the batch is empty and nothing is added.
                    if (todosEstabelecimentos.size() - estabelecimentos.size() > 20) {
                        estabelecimentosNovos.addAll(todosEstabelecimentos.subList(estabelecimentos.size(), estabelecimentos.size() + 20));
                    } else {
                        estabelecimentosNovos.addAll(todosEstabelecimentos.subList(estabelecimentos.size(), todosEstabelecimentos.size()));
                    }
                    // The new batch is drawn before estabelecimentos grows, so
                    // estabelecimentos.size() still marks where the batch starts. The subList
                    // range is copied into estabelecimentosNovos, so it does not depend on later
                    // changes to the backing list.
                    atualizarListViewEstabelecimentos(estabelecimentosNovos);
                    estabelecimentos.addAll(estabelecimentosNovos);
                }
            }
        });

        // The footer is built last, after the pager and buttons exist.
        definirRodape();
    }

}
