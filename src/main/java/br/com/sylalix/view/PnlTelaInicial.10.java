package br.com.sylalix.view;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.sylalix.R;
import br.com.sylalix.model.CartelaCliente;
import br.com.sylalix.model.Estabelecimento;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen panel that builds the delivery list of establishments from scratch and restacks its
 * footer controls. Coordinates given to LayoutUtils.getRelativeLayout are in a fixed 480-wide
 * design space.
 */
public class PnlTelaInicial extends PnlAbstractTela {
	CustomButton btnCarimbar = new CustomButton();
	FontFitTextView rodape, rodapeSobreposto, btnMeusSelos, btnEstabelecimentos, btnInicial, btnBrindes, btnDelivery;
	ViewPager viewPager;
	InteractiveScrollView telaCardapio = new InteractiveScrollView(getContext()), listViewDelivery = new InteractiveScrollView(getContext());
    List<CartelaCliente> cartelas = new ArrayList<>();
    List<Estabelecimento> estabelecimentos = new ArrayList<>();

	RelativeLayout relativeLayout_Delivery = new RelativeLayout(getContext());
	
	public int POS_LISTAR_CARDAPIO = 8;
	
	public Typeface font;

    boolean onBottomReached = false;

	int alturaPaginaVazia = 610;

	public void definirIconeCardapio(final Estabelecimento estabelecimento, FontFitTextView lblCardapio){
		if (ApplicationContext.getInstance().getAppNome().equals("grupo_bernal")) {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.bt_promocao);
		} else if(estabelecimento.getTipoCardapio() == null) {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.bt_cardapio, ApplicationContext.getInstance().getAppNome());
		} else if(estabelecimento.getTipoCardapio() != null && estabelecimento.getTipoCardapio() == 2) {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.bt_produtos, ApplicationContext.getInstance().getAppNome());
		} else if(estabelecimento.getTipoCardapio() != null && estabelecimento.getTipoCardapio() == 4) {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.bt_servicos, ApplicationContext.getInstance().getAppNome());
		} else if(estabelecimento.getTipoCardapio() != null && estabelecimento.getTipoCardapio() == 5) {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.bt_catalogo, ApplicationContext.getInstance().getAppNome());
		} else if(estabelecimento.getTipoCardapio() != null && estabelecimento.getTipoCardapio().intValue() == 6) {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.beer, ApplicationContext.getInstance().getAppNome());
		} else if(estabelecimento.getTipoCardapio() != null && estabelecimento.getTipoCardapio().intValue() == 7) {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.bt_como_chegar, ApplicationContext.getInstance().getAppNome());
			lblCardapio.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?&daddr=" + estabelecimento.getEndereco()));
					ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
				}
			});
		} else {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.bt_cardapio, ApplicationContext.getInstance().getAppNome());
		}
	}

	public void atualizarListViewDelivery(List<Estabelecimento> estabelecimentos) {
		if (ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery() != null && !ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery().isEmpty()) {
			LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery(), listViewDelivery);
		}
		
	    int i = 0, y = 0;
	    boolean comecouListaNaoAtendidos = false;
	    
	    if(ApplicationContext.getInstance().getAppNome().equals("jin_lon")) Collections.reverse(estabelecimentos);
	    
	    List<Estabelecimento> estabelecimentosOnlineAtendido = new ArrayList<>();
	    List<Estabelecimento> estabelecimentosOfflineAtendido = new ArrayList<>();
	    List<Estabelecimento> estabelecimentosOnlineNaoAtendido = new ArrayList<>();
	    List<Estabelecimento> estabelecimentosOfflineNaoAtendido = new ArrayList<>();
	    
	    
	    for (Estabelecimento estabelecimento : estabelecimentos){
            // An establishment is marked not served only when a main address is set, its id is not
            // -1, and the establishment's served-address ids are null or lack that id. With no
            // main address, or id -1, every establishment counts as served.
            if (ApplicationContext.getInstance().getEnderecoPrincipal() != null && (estabelecimento.getIdsEnderecosAtendidos() == null || !estabelecimento.getIdsEnderecosAtendidos().contains(ApplicationContext.getInstance().getEnderecoPrincipal().getId())) && ApplicationContext.getInstance().getEnderecoPrincipal().getId() != -1){
                estabelecimento.setNaoAtendido(true);
				if (estabelecimento.isOnline())
					estabelecimentosOnlineNaoAtendido.add(estabelecimento);
				else
					estabelecimentosOfflineNaoAtendido.add(estabelecimento);
			}else {
                estabelecimento.setNaoAtendido(false);
	    		if (estabelecimento.isOnline())
					estabelecimentosOnlineAtendido.add(estabelecimento);
				else
					estabelecimentosOfflineAtendido.add(estabelecimento);
	    	}
	    }
	    
	    //ORDEM: ATENDIDOS ONLINE, ATENDIDOS OFFLINE, NAO ATENDIDOS ONLINE, NAO ATENDIDOS OFFLINE
	    estabelecimentos = new ArrayList<>();
	    // The four buckets are concatenated in this order, so served online entries always come
	    // first and not-served offline entries last. Order inside each bucket follows the input,
	    // which was reversed above for "jin_lon".
	    estabelecimentos.addAll(estabelecimentosOnlineAtendido);
	    estabelecimentos.addAll(estabelecimentosOfflineAtendido);
	    estabelecimentos.addAll(estabelecimentosOnlineNaoAtendido);
	    estabelecimentos.addAll(estabelecimentosOfflineNaoAtendido);

        // Counts served entries with delivery, plus at most one for the whole not-served group. It
        // stays 0 only when no establishment has delivery, and then the empty-page message is
        // shown.
        int exibirNaoEntrega = 0;
	    for (final Estabelecimento estabelecimento : estabelecimentos) {
        	// Establishments without delivery are skipped before counting, searching and row index
        	// i, so they leave no gap in the list.
        	if(!estabelecimento.isPossuiEntrega()) continue;

            if (estabelecimento.isNaoAtendido()) {
                // Only the first not-served establishment adds to the counter, so any number of
                // not-served ones adds 1 in total.
                if (!comecouListaNaoAtendidos) {
                    comecouListaNaoAtendidos = true;
                    exibirNaoEntrega++;
                }
            } else {
                exibirNaoEntrega++;
            }

	        // The search text is read again for each establishment. An empty search matches
	        // everything, otherwise the name must contain the lowercased text.
	        String pesquisa = ApplicationContext.getInstance().getTxtPesquisa().getText().toString().toLowerCase();
	        if (pesquisa.equals("") || LayoutUtils.contemTexto(pesquisa, estabelecimento.getNome())) {
	        	
	    	    RelativeLayout containerItem = new RelativeLayout(getContext());
	    	    // Each row is 92 units tall and the first row starts at 112. For example, row i =
	    	    // 2 sits at 2*92+112 = 296.
	    	    containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 92, 0, i*92+112));
	    	    // y sums the height of rendered rows only, and later sizes the scroll content.
	    	    y += 92;
	    	    containerItem.setBackgroundResource(R.drawable.quadrado_440x220);

					//NOME
					TextView lblNome = new TextView(getContext());
					lblNome.setBackgroundDrawable(null);
					lblNome.setLayoutParams(LayoutUtils.getRelativeLayout(360, 30, 112, 4));
					lblNome.setTextSize(LayoutUtils.getFonteEscalada(14));
					lblNome.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					lblNome.setGravity(Gravity.CENTER_VERTICAL);
					lblNome.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
					lblNome.setText(estabelecimento.getNome());
					containerItem.addView(lblNome);
					
					//ICONE
					TextView lblLogo = new TextView(getContext());
					lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 16, 8));

					//ICONE TAG DESCONTO
					TextView lblTagDesconto = new TextView(getContext());
					lblTagDesconto.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 2, 2));

					// For "haus_beef" the logo and discount tag are created but never added, so
					// they stay invisible and their click handlers never fire.
					if (!ApplicationContext.getInstance().getAppNome().equals("haus_beef")) {

						carregarImagemEstabelecimento(lblLogo, estabelecimento, lblTagDesconto);
						containerItem.addView(lblLogo);
						containerItem.addView(lblTagDesconto);
					}

					//ABRE AS
					TextView abreAs = new TextView(getContext());
					abreAs.setBackgroundDrawable(null);
					abreAs.setLayoutParams(LayoutUtils.getRelativeLayout(120, 20, 96, 72));
					abreAs.setTextSize(LayoutUtils.getFonteEscalada(10));
					abreAs.setGravity(Gravity.CENTER_HORIZONTAL);
					abreAs.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
					abreAs.setText(estabelecimento.getAbreAs());
					containerItem.addView(abreAs);

					//ONLINE
					FontFitTextView lblOnline = new FontFitTextView(getContext());
					lblOnline.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 112, 32));

					if (estabelecimento.isOnline())
						lblOnline.setBackgroundResource(R.drawable.bt_online);
					else
						lblOnline.setBackgroundResource(R.drawable.bt_offline);

					//FUNCOES
					lblNome.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
			            	if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
			            		telaCardapio.scrollTo(0, 0);
	                	    	telaCardapio.pageScroll(ScrollView.FOCUS_UP);
	                	    	telaCardapio.smoothScrollTo(0, 0);
			            		viewPager.setCurrentItem(POS_LISTAR_CARDAPIO-1);
			            	}else{
			            		abrirEstabelecimentoDelivery(estabelecimento);
			            	}
						}
					});
					
					lblLogo.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
			            		telaCardapio.scrollTo(0, 0);
	                	    	telaCardapio.pageScroll(ScrollView.FOCUS_UP);
	                	    	telaCardapio.smoothScrollTo(0, 0);
			            		viewPager.setCurrentItem(POS_LISTAR_CARDAPIO-1);
			            	}else{
			            		abrirEstabelecimentoDelivery(estabelecimento);
			            	}
						}
					});
					
					abreAs.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
			            		telaCardapio.scrollTo(0, 0);
	                	    	telaCardapio.pageScroll(ScrollView.FOCUS_UP);
	                	    	telaCardapio.smoothScrollTo(0, 0);
			            		viewPager.setCurrentItem(POS_LISTAR_CARDAPIO-1);
							}else{
								abrirEstabelecimentoDelivery(estabelecimento);
							}
						}
					});
					
					lblOnline.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
			            		telaCardapio.scrollTo(0, 0);
	                	    	telaCardapio.pageScroll(ScrollView.FOCUS_UP);
	                	    	telaCardapio.smoothScrollTo(0, 0);
			            		viewPager.setCurrentItem(POS_LISTAR_CARDAPIO-1);
			            	}else{
			            		abrirEstabelecimentoDelivery(estabelecimento);
			            	}
						}
					});
					containerItem.addView(lblOnline);

					//TEMPO
                    FontFitTextView lblTempoImg = new FontFitTextView(getContext());
                    lblTempoImg.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 234, 32));
                    lblTempoImg.setTextColor(Color.BLACK);
                    lblTempoImg.setBackgroundResourceToChangeColor(R.drawable.relogio);

                    lblTempoImg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            if (PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()) {
                                telaCardapio.scrollTo(0, 0);
                                telaCardapio.pageScroll(ScrollView.FOCUS_UP);
                                telaCardapio.smoothScrollTo(0, 0);
                                viewPager.setCurrentItem(POS_LISTAR_CARDAPIO - 1);
                            } else
                                abrirEstabelecimentoDelivery(estabelecimento);
                        }
					});

	    	        FontFitTextView lblTempoEntrega = new FontFitTextView(getContext());
	    	        lblTempoEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 234, 42));
					// Shows a fixed fallback when no delivery time text is present.
					String tempoEntregaTexto = estabelecimento.getTempoEntregaTexto() != null ? estabelecimento.getTempoEntregaTexto() : "30-60 min";
	    	        lblTempoEntrega.setText(tempoEntregaTexto);
	    	        lblTempoEntrega.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    	        	lblTempoEntrega.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
	    	        lblTempoEntrega.setGravity(Gravity.CENTER);
	    	        lblTempoEntrega.setTextSize(LayoutUtils.getFonteEscalada(11));
					lblTempoEntrega.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
			            		telaCardapio.scrollTo(0, 0);
	                	    	telaCardapio.pageScroll(ScrollView.FOCUS_UP);
	                	    	telaCardapio.smoothScrollTo(0, 0);
			            		viewPager.setCurrentItem(POS_LISTAR_CARDAPIO-1);
			            	}else{
			            		abrirEstabelecimentoDelivery(estabelecimento);
			            	}
						}
					});

			        containerItem.addView(lblTempoImg);
			        containerItem.addView(lblTempoEntrega);

	    	        FontFitTextView lblPedir = new FontFitTextView(getContext());

	    	        lblPedir.setLayoutParams(LayoutUtils.getRelativeLayout(100, 30, 356, 44));
	    	        lblPedir.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
	    	        lblPedir.setTextSize(LayoutUtils.getFonteEscalada(13));
	    	        lblPedir.setBold();
	    	        lblPedir.setGravity(Gravity.CENTER);
	    	        
	    	        // The order button gets the normal background only for served, online
	    	        // establishments. All others get the grey one but still respond to taps.
	    	        if(!estabelecimento.isNaoAtendido() && estabelecimento.isOnline())
	    	        	lblPedir.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
	    	        else
	    	        	lblPedir.setBackgroundResourceToChangeColor(R.drawable.bt_vazio_cinza);

	    	        lblPedir.setText("Pedir".toUpperCase());
	    	        lblPedir.setOnClickListener(new View.OnClickListener() {
		            	public void onClick(View arg0) {
		            		if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
			            		telaCardapio.scrollTo(0, 0);
	                	    	telaCardapio.pageScroll(ScrollView.FOCUS_UP);
	                	    	telaCardapio.smoothScrollTo(0, 0);
			            		viewPager.setCurrentItem(POS_LISTAR_CARDAPIO-1);
		            		}else{
		            			abrirEstabelecimentoDelivery(estabelecimento);
			            	}
		            	}
		            });
	    	        containerItem.addView(lblPedir);
	    	         
	    	        relativeLayout_Delivery.addView(containerItem);

                //Inativo
                if(estabelecimento.isNaoAtendido()) {
                    RelativeLayout containerItemDesabilitado = new RelativeLayout(getContext());
                    containerItemDesabilitado.setLayoutParams(LayoutUtils.getRelativeLayout(480, 92, 0, i * 92 + 112));
                    containerItemDesabilitado.setBackgroundColor(Color.argb(150, 240, 240, 240));

                    containerItemDesabilitado.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            abrirEstabelecimentoDelivery(estabelecimento);
                        }
                    });
					// For "haus_beef" no overlay is added, so not-served rows look and act like
					// served ones.
					if (!ApplicationContext.getInstance().getAppNome().equals("haus_beef"))
                    	relativeLayout_Delivery.addView(containerItemDesabilitado);
                    
                }

			// i only advances for rows that pass the search filter, which keeps the rendered rows
			// contiguous.
			i++;
	        }
	    }

		// The empty page replaces the height computed from the rows. Because y is set to 610, the
		// container becomes 610+112+60 = 782 tall.
		if (exibirNaoEntrega == 0) {
			RelativeLayout telaSemEstabelecimento = new RelativeLayout(getContext());
			telaSemEstabelecimento.setLayoutParams(LayoutUtils.getRelativeLayout(480, alturaPaginaVazia, 0, 0));
			y = alturaPaginaVazia;

			FontFitTextView texto = new FontFitTextView(getContext());
			texto.setLayoutParams(LayoutUtils.getRelativeLayout(480, 425, 0, 100));
			texto.setGravity(Gravity.CENTER);
			texto.setTypeface(font);
			texto.setText("Não entregamos no endereço selecionado.");
			texto.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
			texto.setTextSize(LayoutUtils.getFonteEscalada(24));
			telaSemEstabelecimento.addView(texto);

			relativeLayout_Delivery.addView(telaSemEstabelecimento);
		}
	    
	    RelativeLayout containerItem = new RelativeLayout(getContext());
	    // An empty spacer, 100 tall, placed one row slot past the last row so the final row can
	    // scroll clear of overlaid controls. It uses (i+1), leaving a one-row gap.
	    containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 100, 0, (i+1)*92+112));
	    relativeLayout_Delivery.addView(containerItem);
	    
	    // The height adds the 112 top offset and 60 extra to the row total. With 3 rows it is
	    // 276+112+60 = 448.
	    relativeLayout_Delivery.setLayoutParams(LayoutUtils.getRelativeLayout(480, y+112+60, 0, 0));
	    // This adds relativeLayout_Delivery again on every call, and the earlier rows are never
	    // removed here. Any caller must have detached or cleared it first, since adding a view
	    // that already has a parent throws.
	    listViewDelivery.addView(relativeLayout_Delivery);

        // The bottom-reached flag is cleared after each rebuild, so hitting the end of the new
        // list can trigger again.
        onBottomReached = false;
	}
	
	/**
	 * Returns the first card whose stamp count does not exceed the required amount and whose days
	 * to expiry are positive, or null if there is none. A full card still qualifies because the
	 * test uses <=.
	 */
	public CartelaCliente getCartelaAtiva() {
    	if(cartelas != null && cartelas.size() > 0) {
    		for(int i = 0; i < cartelas.size(); i++) {
    			CartelaCliente cliente = cartelas.get(i);
    			int qntSelos = cliente.getSelos().size();
    			int qntTotal = cliente.getPromocaoFidelidade().getQuantidadeNecessaria();
    			int validade = cliente.getDiasExpiracao();
    			
    			if(qntSelos <= qntTotal && validade > 0)
    				return cliente;
    		}
    	}
    	
    	return null;
    }
	
	/**
	 * Each view is removed and added again to bring it to the top of the z-order. Later additions
	 * draw above earlier ones, so this order puts btnCarimbar on top and the pager at the bottom.
	 * Reordering the lines changes which controls cover which.
	 */
	public void atualizarComponentes() {
    	removeView(viewPager);
        addView(viewPager);
        removeView(rodape);
        addView(rodape);
        removeView(btnMeusSelos);
        addView(btnMeusSelos);
        removeView(btnEstabelecimentos);
        addView(btnEstabelecimentos);
        removeView(btnBrindes);
        addView(btnBrindes);
        removeView(btnDelivery);
        addView(btnDelivery);
        removeView(btnInicial);
        addView(btnInicial);
        removeView(rodapeSobreposto);
        addView(rodapeSobreposto);
        removeView(btnCarimbar);
        addView(btnCarimbar);
    }
}
