package br.com.sylalix.view;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.ActivityInicial;
import br.com.sylalix.R;
import br.com.sylalix.model.Brinde;
import br.com.sylalix.model.BrindeCliente;
import br.com.sylalix.model.CartelaCliente;
import br.com.sylalix.model.ClienteSelo;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Panel with the customer's stamp cards and reward items; refreshed from the stamp registration
 * response.
 */
public class PnlTelaInicial extends PnlAbstractTela{
    
    List<CartelaCliente> cartelas = new ArrayList<CartelaCliente>();
    
    List<Brinde> brindes = new ArrayList<Brinde>();
    
    ScrollView listViewBrindes = new ScrollView(PnlTelaInicial.this.getContext());
    
    RelativeLayout relativeLayoutBrindes = new RelativeLayout(PnlTelaInicial.this.getContext());
    
    Integer design = ApplicationContext.getInstance().getAplicativoDados().getDesign();

    public Typeface font;
    
    ViewPager viewPager;
    
    /**
     * One-based tab positions; callers subtract 1 before passing them to the ViewPager.
     */
    public int POS_LISTAR_CARTELAS = 1;
    
    public int POS_LISTAR_BRINDES = 3;
    
    /**
     * Rebuilds the reward list from scratch. An empty list shows either a promotion image or a
     * built-in "no promotions yet" screen; otherwise one card per reward passing the search
     * filter.
     */
    public void atualizarBrindes(){
        
        
        // Both containers are emptied first so repeated calls never stack duplicate views;
        // relativeLayoutBrindes is added back to listViewBrindes at the end.
        listViewBrindes.removeAllViews();
        
        atualizarComponentes();
        
        relativeLayoutBrindes.removeAllViews();
        
        final int margemListView = 20;
        
        // Card height in layout units; each card takes altura plus a 5-unit gap, after a top
        // margin of margemListView.
        final int altura = 248;
        
        // i and posicao both count only cards that passed the filter, so tops stay contiguous and
        // the container height matches the card count.
        int i =0;
        
        int posicao = 0;
        
        if(brindes.isEmpty()){
            // A null or empty promotion image URL selects the built-in empty screen; otherwise
            // that image fills the area.
            if (ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaPromocao() == null || ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaPromocao().isEmpty()) {
                

                // The second argument is false on the built-in screen and when cards are listed,
                // true when only the promotion image is shown.
                listViewBlock(listViewBrindes, false);

                RelativeLayout telaNaoTemSelo = new RelativeLayout(PnlTelaInicial.this.getContext());

                telaNaoTemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));

                FontFitTextView lblVoceNaoTemSelos = new FontFitTextView(this.getContext());

                FontFitTextView lblLogoSemSelo = new FontFitTextView(this.getContext());

                lblLogoSemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(200, 200, 140, 10));

                if(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() != null && !ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo().isEmpty()){
                    LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo(), lblLogoSemSelo);
                }else{
                    lblLogoSemSelo.setBackgroundColor(Color.WHITE);
                }

                lblVoceNaoTemSelos.setLayoutParams(LayoutUtils.getRelativeLayout(460, 85, 10, 210));

                lblVoceNaoTemSelos.setTypeface(font);

                lblVoceNaoTemSelos.setText("Ainda não temos promoções!");

                lblVoceNaoTemSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());

                lblVoceNaoTemSelos.setTextSize(LayoutUtils.getFonteEscalada(24));

                lblVoceNaoTemSelos.setGravity(Gravity.CENTER);

                FontFitTextView textoExplicativo = new FontFitTextView(this.getContext());

                textoExplicativo.setLayoutParams(LayoutUtils.getRelativeLayout(460, 160, 10, 280));

                // For "the_gourmet_tea" the explanatory text is left empty on purpose.
                if (ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")) {
                    
                } else if(ApplicationContext.getInstance().getAppNome().equals("cliente_fiel")){
                    textoExplicativo.setText("Fique atento!\nA qualquer momento você pode receber sua recompensa por ser um Cliente Fiel!");
                    
                }else{
                    
                    if(ApplicationContext.getInstance().getAplicativoDados().getFraseTelaPromocao() != null && !ApplicationContext.getInstance().getAplicativoDados().getFraseTelaPromocao().isEmpty()){
                        // The configured phrase holds literal backslash-n sequences; they are
                        // turned into real line breaks here.
                        textoExplicativo.setText(ApplicationContext.getInstance().getAplicativoDados().getFraseTelaPromocao().replace("\\n", "\n"));
                    }else{
                        textoExplicativo.setText("Fique atento!\nA qualquer momento você pode receber uma recompensa por sua fidelidade!");
                   }
                }

                textoExplicativo.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());

                textoExplicativo.setTextSize(LayoutUtils.getFonteEscalada(18));

                textoExplicativo.setGravity(Gravity.CENTER);

                // This color replaces the one set a few lines above, so the subtitle color is the
                // one shown.
                textoExplicativo.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());

                telaNaoTemSelo.addView(lblLogoSemSelo);

                telaNaoTemSelo.addView(lblVoceNaoTemSelos);

                telaNaoTemSelo.addView(textoExplicativo);

                relativeLayoutBrindes.addView(telaNaoTemSelo);

    
            }else{
                
                RelativeLayout telaNaoTemSelo = new RelativeLayout(PnlTelaInicial.this.getContext());

                // The layout is shorter when design is not DESIGN_PADRAO.
                if(design == ActivityInicial.DESIGN_PADRAO){
                    telaNaoTemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
                }else{
                    telaNaoTemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 710, 0, 0));
                }

                LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaPromocao(), telaNaoTemSelo);
                
                relativeLayoutBrindes.addView(telaNaoTemSelo);
                
                listViewBlock(listViewBrindes, true);
            }
            
            
            
            
        }else{
        
            
            boolean possuiImagemPromocao = false;

            if (ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaPromocao() != null && !ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaPromocao().isEmpty()) {
                // A fully transparent inner layout lets the promotion image set on the ScrollView
                // show behind the cards.
                relativeLayoutBrindes.setBackgroundColor(Color.argb(0, 0, 0, 0));
                LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaPromocao(), listViewBrindes);
                possuiImagemPromocao = true;
            } else {
                listViewBrindes.setBackground(null);
            }

            

            listViewBlock(listViewBrindes, false);

            int cor = ApplicationContext.getInstance().getCorBackground();

            int red = Color.red(cor);

            int green = Color.green(cor);

            int blue = Color.blue(cor);

            for (final Brinde brinde : brindes) {
                
                // The search text is read again for each reward; matching is case-insensitive on
                // the lowercased query, and an empty query keeps every reward.
                String pesquisa = ApplicationContext.getInstance().getTxtPesquisa().getText().toString().toLowerCase();
                
                if(!pesquisa.equals("")){
                    // A reward is kept if the query appears in the store name, title or
                    // description.
                    if(!LayoutUtils.contemTexto(pesquisa, brinde.getEstabelecimento().getNome()) && !LayoutUtils.contemTexto(pesquisa, brinde.getTitulo()) && !LayoutUtils.contemTexto(pesquisa, brinde.getDescricao())){
                        continue;
                    }
                }
                
                

                posicao++;

                RelativeLayout containerItem = new RelativeLayout(getContext());
                // Card top = i * (altura + 5) + margemListView; the third visible card (i = 2)
                // starts at 2 * 253 + 20 = 526.
                containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, altura, 0, (i * (altura + 5) + margemListView)));

                final TextView lblImgPremio = new TextView(this.getContext());

                // Five taps open the redeem confirmation
                lblImgPremio.setOnClickListener(new OnClickListener() {

                    // Each listener keeps its own tap count, so the five taps must fall on the
                    // same view; the count never resets between taps, only after the fifth.
                    int quantidadeClique = 0;

                    @Override
                    public void onClick(View arg0) {

                        quantidadeClique++;

                        if (quantidadeClique == 5) {

                            quantidadeClique = 0;

                            // Confirming builds a BrindeCliente for the logged-in customer and
                            // sends it to resgatarBrinde; cancelling only closes the dialog.
                            PnlMensagem.getInstance().showMessage("Deseja resgatar seu Brinde?\nAtenção, essa operação deve ser acompanhada por um funcionário no momento do resgate e não poderá ser desfeita", PnlMensagem.TIPO_CONFIRMACAO, new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    PnlMensagem.getInstance().close();
                                    final BrindeCliente brindeCliente = new BrindeCliente();
                                    brindeCliente.setBrinde(brinde);
                                    brindeCliente.setCliente(ApplicationContext.getInstance().getClienteLogado());
                                    resgatarBrinde(brindeCliente);
                                }
                            }, new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    PnlMensagem.getInstance().close();

                                }
                            }, -1, true);

                        }
                    }
                });

                containerItem.addView(lblImgPremio);

                // One task per card downloads its image off the UI thread; the drawable is set
                // back on the UI thread. Any failure only leaves the card without an image.
                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            URL imageUrl = new URL(brinde.getUrlImagem());
                            final Bitmap imageBitmap = BitmapFactory.decodeStream(imageUrl.openConnection().getInputStream());

                            ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                @SuppressWarnings("deprecation")
                                @Override
                                public void run() {
                                    lblImgPremio.setBackgroundDrawable(new BitmapDrawable(imageBitmap));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {

                    }
                };
                task.execute();

                // This label is styled and given text but never added to containerItem, so it does
                // not appear.
                TextView lblBrindeOuPromocao = new TextView(this.getContext());
                lblBrindeOuPromocao.setBackgroundDrawable(null);
                lblBrindeOuPromocao.setTextSize(LayoutUtils.getFonteEscalada(20));
                lblBrindeOuPromocao.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                lblBrindeOuPromocao.setGravity(Gravity.CENTER);
                lblBrindeOuPromocao.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());

                String tipo;

                if (brinde.isPromocao()) {
                    tipo = "Promoção";
                } else {
                    tipo = "Brinde";
                }

                lblBrindeOuPromocao.setText(tipo);

                TextView lblNomeEstabelecimento = new TextView(this.getContext());
                lblNomeEstabelecimento.setBackgroundDrawable(null);
                lblNomeEstabelecimento.setTextSize(LayoutUtils.getFonteEscalada(20));
                lblNomeEstabelecimento.setGravity(Gravity.CENTER);
                lblNomeEstabelecimento.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                lblNomeEstabelecimento.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
                lblNomeEstabelecimento.setText(brinde.getEstabelecimento().getNome());

                containerItem.addView(lblNomeEstabelecimento);

                TextView lblTituloBrinde = new TextView(this.getContext());
                lblTituloBrinde.setBackgroundDrawable(null);
                lblTituloBrinde.setTextSize(LayoutUtils.getFonteEscalada(14));
                lblTituloBrinde.setGravity(Gravity.CENTER);
                lblTituloBrinde.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());

                String textoBrinde = "";

                // Descriptions longer than 90 characters are cut to their first 90 and followed by
                // "...", giving 93 characters at most.
                if (brinde.getDescricao().length() > 90) {
                    textoBrinde = brinde.getDescricao().substring(0, 90) + "...";
                } else {
                    textoBrinde = brinde.getDescricao();
                }

                lblTituloBrinde.setText(textoBrinde);

                containerItem.addView(lblTituloBrinde);

                final TextView lblLogo = new TextView(this.getContext());

                // Same five-tap redeem gesture as the prize image, kept separately for the logo
                // view.
                lblLogo.setOnClickListener(new OnClickListener() {

                    int quantidadeClique = 0;

                    @Override
                    public void onClick(View arg0) {

                        quantidadeClique++;

                        if (quantidadeClique == 5) {
                            quantidadeClique = 0;
                            PnlMensagem.getInstance().showMessage("Deseja resgatar seu Brinde?\nAtenção, essa operação deve ser acompanhada por um funcionário no momento do resgate e não poderá ser desfeita", PnlMensagem.TIPO_CONFIRMACAO, new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    PnlMensagem.getInstance().close();

                                    final BrindeCliente brindeCliente = new BrindeCliente();
                                    brindeCliente.setBrinde(brinde);
                                    brindeCliente.setCliente(ApplicationContext.getInstance().getClienteLogado());
                                    resgatarBrinde(brindeCliente);
                                }
                            }, new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    PnlMensagem.getInstance().close();

                                }
                            }, -1, true);
                        }
                    }
                });

                // lblLogo is never added to the card; it is only handed to the detail screen on
                // click.
                lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 110, 10));

                TextView lblDetalhes = new TextView(this.getContext());
                lblDetalhes.setBackgroundDrawable(null);
                lblDetalhes.setText("+ detalhes");
                lblDetalhes.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                lblDetalhes.setTextSize(LayoutUtils.getFonteEscalada(14));
                lblDetalhes.setGravity(Gravity.RIGHT);
                lblDetalhes.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());

                containerItem.addView(lblDetalhes);

                containerItem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // The detail screen is shown before it gets its data, so setDados fills a
                        // screen that is already visible.
                        LayoutUtils.showScreen(PnlTelaInformativoPromocao.getInstance());

                        PnlTelaInformativoPromocao.getInstance().setDados(brinde, lblLogo, lblImgPremio);
                    }
                });

                relativeLayoutBrindes.addView(containerItem);

                // Layout params for the child views are set after the card is added to the
                // container.
                lblImgPremio.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 200, 10));
                lblNomeEstabelecimento.setLayoutParams(LayoutUtils.getRelativeLayout(480, 52, 0, 100));
                lblTituloBrinde.setLayoutParams(LayoutUtils.getRelativeLayout(480, 52, 0, 145));
                lblDetalhes.setLayoutParams(LayoutUtils.getRelativeLayout(350, 80, 112, 208));

                if (possuiImagemPromocao) {
                    // For these two app names, cards keep no background and default text colors
                    // even over the promotion image.
                    if(ApplicationContext.getInstance().getAppNome().equals("acai_concept") || ApplicationContext.getInstance().getAppNome().equals("liquigas")){
                        
                    }else{
                        // Alpha 187 of 255 gives a dark translucent band so the white text stays
                        // readable over the promotion image.
                        containerItem.setBackgroundColor(Color.argb(70 + 117, 0, 0, 0));
                        lblTituloBrinde.setTextColor(Color.WHITE);
                        lblBrindeOuPromocao.setTextColor(Color.WHITE);
                        lblNomeEstabelecimento.setTextColor(Color.WHITE);
                        lblDetalhes.setTextColor(Color.WHITE);
                    }
                    
                } else {
                    containerItem.setBackgroundResource(R.drawable.quadrado_440x220);
                }

                i++;
            }
        }

        // Container height = posicao * (altura + 5) + margemListView; with 3 visible cards that is
        // 3 * 253 + 20 = 779, and with none it is 20.
        relativeLayoutBrindes.setLayoutParams(LayoutUtils.getRelativeLayout(480, (posicao * (altura + 5) + margemListView), 0, 0));

        listViewBrindes.addView(relativeLayoutBrindes);
        

        
        
    }

    /**
     * Registers a scanned stamp code for the logged-in customer and applies the returned card and
     * any reward once the user closes the result message.
     */
    public void carimbar(String codigo) {


        System.out.println("Print codigo: " + codigo);

        try {
            // Analytics failures are caught and printed so they never stop the stamp from being
            // registered.
            EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());

            easyTracker.send(MapBuilder.createEvent("&ec", // category
                    "Carimbar: Conseguiu ler o selo", // action
                    "Carimbar: Conseguiu ler o selo", // label
                    (long) 1)       // value
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ClienteSelo clienteSelo = new ClienteSelo();

        // Requires a logged-in customer; a null customer here throws before any request is made.
        clienteSelo.setIdCliente(ApplicationContext.getInstance().getClienteLogado().getId());

        clienteSelo.setCodigoSelo(codigo);

        final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(CartelaCliente.class, Sistema.urlBaseWs + "clientefiel/RegistrarSeloSeguro2", clienteSelo, "Falha ao registrar selo!", true);

        httpRequestTask.onPostExecute(new Runnable() {
            @Override
            public void run() {
                // The response is read inside the post-execute callback, which runs only after the
                // request finishes.
                final CartelaCliente cartelaCliente = (CartelaCliente) httpRequestTask.getRetorno();

                PnlMensagem.getInstance().showMessage(cartelaCliente.getMensagem(), PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        PnlMensagem.getInstance().close();

                        // A null id means no card was created or updated; only the message is
                        // shown.
                        if (cartelaCliente.getId() != null) {

                            // Removing and then re-inserting at index 0 moves an existing card to
                            // the front without a duplicate, as far as CartelaCliente equality
                            // allows.
                            cartelas.remove(cartelaCliente);

                            cartelas.add(0, cartelaCliente);

                            viewPager.setCurrentItem(POS_LISTAR_CARTELAS - 1);

                            int qntSelos;

                            if (cartelaCliente.getSelos() == null) {
                                qntSelos = 0;
                            } else {
                                qntSelos = cartelaCliente.getSelos().size();
                            }

                            // A full card (stamp count equals the required quantity and is not
                            // zero) leads to no extra action here.
                            if (qntSelos == (cartelaCliente.getPromocaoFidelidade() == null ? 0 : cartelaCliente.getPromocaoFidelidade().getQuantidadeNecessaria().intValue()) && qntSelos != 0) {
                                
                            }

                            atualizarCartelas(cartelaCliente);
                        }

                        // A reward returned with the stamp goes to the top of the list, and the
                        // rewards tab is selected before the list is rebuilt.
                        if (cartelaCliente.getBrinde() != null) {
                            brindes.add(0, cartelaCliente.getBrinde());

                            viewPager.setCurrentItem(POS_LISTAR_BRINDES - 1);

                            atualizarBrindes();
                        }

                    }
                }, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                PnlMensagem.getInstance().close();
                                
                                ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                    }
                                });
                                
                            }
                        }, -1, true);
            }
        });

        // The request starts only after the callback is attached, so the result cannot arrive
        // before it.
        httpRequestTask.execute();
    }

}
