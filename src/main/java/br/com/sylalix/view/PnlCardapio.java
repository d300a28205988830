/*
 * Shows one establishment's menu in a scrolling panel and sends a tapped product into the ordering
 * flow. The menu either comes in from the caller or is fetched over HTTP. Either way,
 * atualizarCardapio rebuilds the content: a header card, then a ListView of categories whose
 * height is estimated from product text lengths. atualizar also overlays the cart, scroll-to-top
 * and share buttons. getCardapioRecente fetches the full menu to repeat an earlier order. Callers
 * must call setEstabelecimento before atualizar or atualizarCardapio, because both read the
 * establishment directly. One shared instance is reached through getInstance and dropped with
 * setNull.
 */
package br.com.sylalix.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lannovik.model.Cardapio;
import br.com.lannovik.model.CategoriaProduto;
import br.com.lannovik.model.ClienteEstabelecimento;
import br.com.lannovik.model.Endereco;
import br.com.lannovik.model.ItemPedido;
import br.com.lannovik.model.Pedido;
import br.com.lannovik.model.Produto;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.MyAdapterCardapio;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.lannovik.utils.Util;
import br.com.sylalix.R;
import br.com.sylalix.model.Estabelecimento;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.http.ResponseEntity;

/**
 * The panel is a lazily created singleton. Other screens reach it through getInstance, and state
 * such as cardapio and fazendoPedido lives on that shared object.
 */
public class PnlCardapio extends PnlAbstractTela {
	/**
	 * Despite its name this is a ScrollView. It wraps the whole rebuilt menu content so the header
	 * card and list scroll together.
	 */
	ScrollView listView = new ScrollView (getContext());
	protected static PnlCardapio instance = null;
	/**
	 * Holds the menu currently shown. It is replaced by fetch callbacks or by the caller's menu,
	 * and read by atualizarCardapio.
	 */
	Cardapio cardapio = new Cardapio();
	public Estabelecimento estabelecimento	;
	public Estabelecimento ultimoEstabelecimento;
	/**
	 * Selects the branch in pedir. When true, taps go straight to option or confirmation screens;
	 * when false, they hand off to the start screen's delivery flow.
	 */
	boolean fazendoPedido = false;
	/**
	 * The three overlay buttons are fields reused across calls to atualizar. Each call detaches
	 * them with removeAllViews and adds them again, so they never already have a parent when
	 * added.
	 */
	FontFitTextView botaoCarrinho = new FontFitTextView(getContext());
	FontFitTextView botaoSubir = new FontFitTextView(getContext());
	FontFitTextView lblWhatsapp = new FontFitTextView(getContext());	
	/**
	 * Sets full-screen layout and background. The scroll view gets a 480 by 720 box at the origin,
	 * in the coordinate space every LayoutUtils call here uses.
	 */
	public PnlCardapio() {
		this.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		this.setBackgroundColor(ApplicationContext.getInstance().getCorFundoCardapio());
		listView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 720, 0, 0));
	}

	/**
	 * Fetches the complete menu for the establishment of a past order, keyed by the logged-in
	 * client and that establishment. On success it hands the menu and its addresses to
	 * PnlTelaInicial for validation, then replays the order's items with Util.repetirPedido and
	 * redraws. On failure it falls back to the delivery order screen.
	 */
	public void getCardapioRecente(final Pedido pedido) {
		ClienteEstabelecimento  clienteEstabelecimento = new ClienteEstabelecimento();
		clienteEstabelecimento.setIdCliente(ApplicationContext.getInstance().getClienteLogado().getId());
		clienteEstabelecimento.setIdEstabelecimento(pedido.getEstabelecimento().getId());
		final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(Cardapio.class,Sistema.urlBaseWs + "clientefiel/ObterCardapioCompletoV1", clienteEstabelecimento, "Falha ao obter cardápio", true);
		httpRequestTask.onPostExecute(new Runnable() {
				@Override
				public void run() {
					cardapio = (Cardapio) httpRequestTask.getRetorno();
					List<Endereco> vEnderecos = cardapio.getEnderecos();
					PnlTelaInicial.getInstance(false).validarObterCardapio(cardapio, null,pedido.getEstabelecimento(), vEnderecos);
					Util.repetirPedido(pedido, cardapio);
					atualizarCardapio();
				}
		});
		httpRequestTask.onError(new Runnable() {
			@Override
			public void run() {
				LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());
			}
		});
		httpRequestTask.execute();
	}
	/**
	 * Rebuilds the panel from scratch. The scroll view is attached only when telaInicial is false.
	 * A null cardapioParam triggers a fetch of the categories for estabelecimento, and the menu is
	 * drawn later in a callback. Otherwise the given menu is drawn immediately, before the overlay
	 * buttons are added, so the buttons sit above it in drawing order.
	 */
	public void atualizar(Cardapio cardapioParam, final boolean telaInicial) {
		removeAllViews();
		listView.removeAllViews();
		this.removeView(listView);
		if (!telaInicial) {
			addView(listView);
		}
		if (cardapioParam == null) {
			// Requests an array of categories and flags the task for lists. The success callback
			// therefore receives a ResponseEntity whose body is the array, and wraps it with
			// Arrays.asList.
			final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(CategoriaProduto[].class,Sistema.urlBaseWs + "sylalix/ObterCardapio", estabelecimento, "Falha ao obter cardápio!", true);
			httpRequestTask.onPostExecute(new Runnable() {
					@Override
					public void run() {
						@SuppressWarnings("unchecked")
						ResponseEntity<CategoriaProduto[]> retCategorias = (ResponseEntity<CategoriaProduto[]>) httpRequestTask.getRetorno();
						cardapio.setCategorias(Arrays.asList(retCategorias.getBody()));
						atualizarCardapio();
					}
			});
			httpRequestTask.onError(new Runnable() {
				@Override
				public void run() {
					// A failed fetch becomes an empty category list, so atualizarCardapio shows
					// the "Sem Cardápio" placeholder instead of leaving the panel blank.
					cardapio.setCategorias(new ArrayList<CategoriaProduto>());
					atualizarCardapio();
				}
			});
			httpRequestTask.setForList(true);
			httpRequestTask.execute();
		} else {
			cardapio = cardapioParam;
			atualizarCardapio();
		}
		botaoCarrinho.setBackgroundResourceToChangeColor(R.drawable.cart);
		botaoCarrinho.setLayoutParams(LayoutUtils.getRelativeLayout(100,100,360,21));
		addView(botaoCarrinho);
		botaoCarrinho.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());
			}
		});
		// The cart button is visible only while the delivery screen's item list has entries, and
		// hidden but still laid out otherwise.
		if(!PnlTelaRealizarPedidoDelivery.getInstance().itens.isEmpty()){
			botaoCarrinho.setVisibility(View.VISIBLE);
		}else{
			botaoCarrinho.setVisibility(View.INVISIBLE);
		}
		
		botaoSubir.setBackgroundResourceToChangeColor(R.drawable.arrow_up, ApplicationContext.getInstance().getTextPesquisaColor());
		botaoSubir.setLayoutParams(LayoutUtils.getRelativeLayout(40,40,422,658));
		botaoSubir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.smoothScrollTo(0, 0);
			}
		});
		addView(botaoSubir);
		// The share button is added only when the establishment delivers, the app name is
		// "cliente_fiel", and the cart is empty. If any condition fails it is simply not re-added
		// after removeAllViews, so it vanishes.
		if(estabelecimento.isPossuiEntrega()){
				if (ApplicationContext.getInstance().getAppNome().equals("cliente_fiel")) {
					if(PnlTelaRealizarPedidoDelivery.getInstance().itens.isEmpty()){
							lblWhatsapp.setVisibility(View.VISIBLE);
							lblWhatsapp.setBackgroundResourceToChangeColor(R.drawable.whatsapp);
							lblWhatsapp.setLayoutParams(LayoutUtils.getRelativeLayout(60,60,410,14));
							addView(lblWhatsapp);
							lblWhatsapp.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Analytics is wrapped in its own try so a tracking failure is
									// only printed and does not stop the dialog from opening.
									try {
										EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
										easyTracker.send(MapBuilder.createEvent(
												"&ec", "Clicou no botao whatsapp cupom", "Clicou no botao whatsapp cupom", 1L).build());
									} catch (Exception e) {
										e.printStackTrace();
									}
									PnlMensagem.getInstance().showMessage("Envie descontos para seus amigos!\nVocê ganhará R$10 de crédito quando eles pedirem pelo App. Detalhes:\nwww.app-pedidos.example", PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {
										@Override
										public void onClick(View v) {
											PnlMensagem.getInstance().close();
											// getPackageInfo throws NameNotFoundException when the
											// messaging app is absent. In that case the chooser is
											// never started and a toast is shown instead. The
											// shared text embeds the logged-in client's coupon
											// code.
											PackageManager pm = ApplicationContext.getInstance().getActivityPrincipal().getPackageManager();
											 try {
									                Intent waIntent = new Intent(Intent.ACTION_SEND);
									                waIntent.setType("text/plain");
									                	pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
									                	waIntent.setPackage("com.whatsapp");
									                waIntent.putExtra(Intent.EXTRA_TEXT, "Estou enviando um desconto de R$10 para você fazer um pedido com o App Pedidos.\n" +
									                				"Use o código \""+ApplicationContext.getInstance().getClienteLogado().getCodigoCupomDesconto()+ "\" no campo Cupom de Desconto ao final de seu pedido. Aproveite!\n" +
									                				"Android: "+ "https://app-pedidos.example/android\n" + "IOS: " +"https://app-pedidos.example/ios");
									                ApplicationContext.getInstance().getActivityPrincipal().startActivity(Intent.createChooser(waIntent, "Share with"));

									            } catch (PackageManager.NameNotFoundException e) {
									                Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
									           }
										}
									}, -1, "Ok","Cancelar");
								}
							});
					}
				}
			}
		// Scrolls to the top in three ways, instantly, by page and smoothly, so a rebuilt menu
		// always opens at its header.
		listView.scrollTo(0, 0);
		listView.pageScroll(ScrollView.FOCUS_UP);
		listView.smoothScrollTo(0, 0); 	
		}
	
	/**
	 * Fills the scroll view with a centered "Sem Cardápio" label in the Pacifico asset font. It
	 * does not clear the scroll view itself; atualizarCardapio does that first.
	 */
	public void mostrarCardapioVazio (){
		RelativeLayout relativeLayout = new RelativeLayout (getContext());
		FontFitTextView semCardapio = new FontFitTextView(getContext());
		semCardapio.setLayoutParams(LayoutUtils.getRelativeLayout(460, 85, 10, 210));
		semCardapio.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Pacifico.ttf"));
		semCardapio.setText("Sem Cardápio");
		semCardapio.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
		semCardapio.setTextSize(LayoutUtils.getFonteEscalada(24));
		semCardapio.setGravity(Gravity.CENTER);
		relativeLayout.addView(semCardapio);
		relativeLayout.setLayoutParams(LayoutUtils.getRelativeLayout(480, 630, 0, 0));
		listView.addView(relativeLayout);
	}
	
	/**
	 * Clears and redraws the scroll content from cardapio. An empty category list shows the
	 * placeholder. Otherwise it builds a 92-high header card for estabelecimento, then the
	 * category list starting at y=100, with a footer of scroll-to-top arrows. Calls getCategorias
	 * without a null check, so cardapio must have a list set.
	 */
	public void atualizarCardapio (){
		listView.removeAllViews();

		// Copies the menu onto the singleton so code reading PnlCardapio.getInstance() sees it
		// even when this method runs on another instance.
		PnlCardapio.getInstance().cardapio = cardapio;
		
		if ( cardapio.getCategorias().isEmpty()) {
			mostrarCardapioVazio();
		} else {
			RelativeLayout relativeLayout = new RelativeLayout (getContext());
					RelativeLayout containerItem = new RelativeLayout(getContext());
					containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 92, 0, 0));
					TextView  lblNomeEstabelecimento = new TextView(getContext());
					lblNomeEstabelecimento.setBackgroundDrawable(null);
					lblNomeEstabelecimento.setLayoutParams(LayoutUtils.getRelativeLayout(360, 26, 112, 4));
					lblNomeEstabelecimento.setTextSize(LayoutUtils.getFonteEscalada(14));
					lblNomeEstabelecimento.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					lblNomeEstabelecimento.setGravity(Gravity.CENTER_VERTICAL);
					lblNomeEstabelecimento.setTextColor( ApplicationContext.getInstance().getCorTitulosLabelPadrao());
					lblNomeEstabelecimento.setText(estabelecimento.getNome());
					containerItem.addView(lblNomeEstabelecimento);
					final TextView  lblLogo = new TextView(getContext());
					lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 16, 8));
					containerItem.addView(lblLogo);
					
					// Reserves a 40 by 40 corner slot for a discount tag. Nothing in this method
					// gives it content.
					final TextView lblTagDesconto = new TextView(getContext());
					lblTagDesconto.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 2, 2));
					containerItem.addView(lblTagDesconto);
					// Downloads the logo off the main thread and posts the decoded bitmap to the
					// UI thread through the main activity. Any failure, such as a bad URL or
					// network error, is printed and the logo slot stays empty.
					new AsyncTask<Void, Void, Void>() {
			            @Override
			            protected Void doInBackground(Void... params) {
			            	try {
			                    URL img_value = new URL(estabelecimento.getUrlLogo());
			                    InputStream entrada = img_value.openConnection().getInputStream();
			                    final Bitmap imagemLogo = BitmapFactory.decodeStream(entrada);
			                    entrada.close();
			                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
									@SuppressWarnings("deprecation")
									@Override
									public void run() {
										lblLogo.setBackgroundDrawable(new BitmapDrawable(imagemLogo));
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
			        }.execute();
					TextView  abreAs = new TextView(getContext());
					abreAs.setBackgroundDrawable(null);
					abreAs.setLayoutParams(LayoutUtils.getRelativeLayout(120, 20, 96, 72));
					abreAs.setTextSize(LayoutUtils.getFonteEscalada(10));
					abreAs.setGravity(Gravity.CENTER_HORIZONTAL);
					abreAs.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
					abreAs.setText(estabelecimento.getAbreAs());
					containerItem.addView(abreAs);
					FontFitTextView lblOnline = new FontFitTextView (getContext());
					lblOnline.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 112, 32));
					if (estabelecimento.isOnline())
						lblOnline.setBackgroundResource(R.drawable.bt_online);
					else
						lblOnline.setBackgroundResource(R.drawable.bt_offline);
					FontFitTextView lblTempoImg = new FontFitTextView (getContext());
					lblTempoImg.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 234, 32));
					lblTempoImg.setTextColor(ApplicationContext.getInstance().getCorPadrao());
					lblTempoImg.setBackgroundResourceToChangeColor(R.drawable.relogio);
					FontFitTextView lblTempoEntrega = new FontFitTextView(getContext());
					lblTempoEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 234, 42));
					// Falls back to "30-60 min" when the establishment has no delivery-time text.
					lblTempoEntrega.setText(estabelecimento.getTempoEntregaTexto() != null ? estabelecimento.getTempoEntregaTexto(): "30-60 min");
					lblTempoEntrega.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					lblTempoEntrega.setTextColor(ApplicationContext.getInstance().getCorPadrao());
					lblTempoEntrega.setGravity(Gravity.CENTER);
					lblTempoEntrega.setTextSize(LayoutUtils.getFonteEscalada(11));							
					
					FontFitTextView lblEndereco = new FontFitTextView (getContext());
					lblEndereco.setLayoutParams(LayoutUtils.getRelativeLayout(360, 44,112, 42));
					lblEndereco.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
					lblEndereco.setGravity(Gravity.LEFT);
					lblEndereco.setTextSize(LayoutUtils.getFonteEscalada(11));	
					// The app-wide delivery flag picks the header's second line. Without delivery
					// it shows the address, or an empty string when null. With delivery it shows
					// online status, clock and delivery time, and blanks the address.
					if (!ApplicationContext.getInstance().getAplicativoDados().isPossuiDelivery()) {
						lblOnline.setVisibility(View.INVISIBLE);
						lblTempoImg.setVisibility(View.INVISIBLE);
						lblTempoEntrega.setVisibility(View.INVISIBLE);
						lblEndereco.setVisibility(View.VISIBLE);
						lblEndereco.setText(estabelecimento.getEndereco() != null ? estabelecimento.getEndereco() :"");
					} else {
						lblOnline.setVisibility(View.VISIBLE);
						lblTempoImg.setVisibility(View.VISIBLE);
						lblTempoEntrega.setVisibility(View.VISIBLE);
						lblEndereco.setVisibility(View.INVISIBLE);
						lblEndereco.setText("");
					}
					containerItem.addView(lblEndereco);
					containerItem.addView(lblOnline);
					containerItem.addView(lblTempoImg);
					containerItem.addView(lblTempoEntrega);
					relativeLayout.addView(containerItem);
				int alturaRealUtilizada = 100;
				if ( cardapio.getCategorias() !=null && cardapio.getCategorias().isEmpty()) {
					RelativeLayout imgNaoTemselo = new RelativeLayout(getContext());
					imgNaoTemselo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 560, 0, 0));
					relativeLayout.addView(imgNaoTemselo);
				} else {
					boolean exibirListViewCardapio = true;
					if (exibirListViewCardapio) {
						// Estima a altura da lista pelo tamanho dos textos dos produtos
						int y = 0;
						for (CategoriaProduto categoria : cardapio.getCategorias()) {
							y += LayoutUtils.dpiAtual * 35;
							// Products are measured unless the list is present and empty; a null
							// list still reaches the inner loop.
							if (!(categoria.getProdutos() != null && categoria.getProdutos().isEmpty())) {
								
								for (Produto producto : categoria.getProdutos()) {
									y += (producto.getNome().length() /17 + 1 ) * 8*LayoutUtils.dpiAtual + 10*LayoutUtils.dpiAtual;
										if (producto.getDescricao() != null && !producto.getDescricao().isEmpty()) {
											// Integer division then +0.5 and rounding. A
											// 40-character description gives 40/17=2,
											// round(2.5)=3, so 3*8*dpiAtual + 10*dpiAtual. A
											// missing or empty description adds a flat 100
											// instead.
											y += ((producto.getDescricao().length() == 0  ? 0 : (int) Math.round(((producto.getDescricao().length()/17) + 0.5))) * 8*LayoutUtils.dpiAtual + 10*LayoutUtils.dpiAtual);
										} else
											y += 100;
									
								}
								
							}
						}
						alturaRealUtilizada = y;
						ListView modeList = new ListView (getContext());           
						// The ListView is given twice the estimate as height, placed under the
						// 92-high header, since it sits inside a ScrollView and cannot rely on its
						// own scrolling.
						modeList.setLayoutParams(LayoutUtils.getRelativeLayout(480, y*2, 0, 100)); 
						modeList.setAdapter(new MyAdapterCardapio(getContext(), cardapio.getCategorias()));
						modeList.setBackgroundColor(ApplicationContext.getInstance().getCorFundoCardapio());
						modeList.setDividerHeight(1);
						relativeLayout.addView(modeList);
						
						// Flattens products in category order. The click handler uses the row
						// position as an index here, so this order must match the adapter's row
						// order.
						final List<Produto> produtosAtual = new ArrayList<Produto> ();
						for (CategoriaProduto categoria : cardapio.getCategorias()) {
							for (Produto produto : categoria.getProdutos()) {
								produtosAtual.add(produtosAtual.size(),produto);
							}
						}
					
						modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				            @SuppressWarnings("rawtypes")
							@Override
				            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
			            		pedir(produtosAtual.get(position));
				            }
						});
				        RelativeLayout rodape = new RelativeLayout(getContext()); 
				        // Footer of height 4300 holding scroll-to-top arrows. The loop places
				        // arrows only at the first two offsets, 200 and 1400. Tapping an arrow or
				        // the footer scrolls both the list and the outer scroll view back to the
				        // top.
				        rodape.setLayoutParams(LayoutUtils.getRelativeLayout(480, 4300, 0, 150));
				        int position [] = new int [3];
				        position[0] = 200;
				        position[1] = 1400;
				        position[2] = 4000;

				        for (int x=0;x<2;x++) {
							FontFitTextView arrow = new FontFitTextView(getContext());
							arrow.setBackgroundResourceToChangeColor(R.drawable.arrow_up, ApplicationContext.getInstance().getCorTitulosLabelPadrao());
							arrow.setLayoutParams(LayoutUtils.getRelativeLayout(90, 90, 195, position[x]));
					        arrow.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									modeList.smoothScrollToPosition(0);
									listView.smoothScrollTo(0, 0);
								}			        	
							});
							rodape.addView(arrow);
				        }
				        
				        rodape.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								modeList.smoothScrollToPosition(0);
								listView.smoothScrollTo(0, 0);
							}			        	
						});
				        modeList.addFooterView(rodape);
					}
				}
				// Sizes the outer content to the estimate plus 130. For y=500 that is 630, laid
				// out from the top of the scroll view.
				relativeLayout.setLayoutParams(LayoutUtils.getRelativeLayout(480, (alturaRealUtilizada +30) + 100, 0, 0));
				listView.addView(relativeLayout);
			
				listView.scrollTo(0, 0);
				listView.pageScroll(ScrollView.FOCUS_UP);
				listView.smoothScrollTo(0, 0); 	
			} 
	}
	
	/**
	 * Routes a tapped product. In ordering mode, establishments with neither delivery nor table
	 * orders ignore the tap. A closed delivery establishment shows a message. Products with
	 * options open the option screen. Other products become a one-unit item priced at the current
	 * value and open the confirmation screen. Outside ordering mode, a delivering establishment
	 * clears the cart and reopens through the start screen with this product.
	 */
	public void pedir(Produto produto){
	    if (fazendoPedido) {

		    if(!(estabelecimento.isPossuiEntrega() || estabelecimento.isPossuiPedidoMesa())){
		    	return;
		    }
	    	
	    	if (!estabelecimento.isOnline() && estabelecimento.isPossuiEntrega()) {
	    		String msgFechado = "Este estabelecimento está fechado no momento.";
	    		PnlMensagem.getInstance().showMessage(msgFechado, PnlMensagem.TIPO_MENSAGEM, null);
	    	} else if(produto.getOpcoes() != null && produto.getOpcoes().size()>0){
				PnlTelaOpcaoProduto.getInstance().atualizadDados(produto);
				LayoutUtils.showScreen(PnlTelaOpcaoProduto.getInstance());
			}  else {
				
				ItemPedido itemProduto = new ItemPedido();
				itemProduto.setProduto(produto);
				itemProduto.setQuantidade(1);
				itemProduto.setValorProdutoHistorico(produto.getValor());
				// A null options list marks the item as having no chosen options, matching the
				// branch that skipped products with options.
				itemProduto.setItensOpcaoProduto(null);
				PnlTelaConfirmarPedido.getInstance().atualizadDados(itemProduto);
				LayoutUtils.showScreen(PnlTelaConfirmarPedido.getInstance());
			}
		
	       
	    } else {
	    	if(estabelecimento.isPossuiEntrega()){
	    		PnlTelaRealizarPedidoDelivery.getInstance().itens.clear();
				PnlTelaInicial.getInstance(false).abrirEstabelecimentoDelivery(estabelecimento, produto);
			}
	    }
	}

	void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	public void setFazendoPedido(boolean b) {
		fazendoPedido = b;
	}
	
	/**
	 * Drops the shared instance so the next getInstance builds a fresh panel with new views.
	 * Existing references to the old panel remain usable.
	 */
	public void setNull() {
		PnlCardapio.instance = null;
	}
	 
	/**
	 * Creates the panel on first use and returns the same object afterwards until setNull is
	 * called.
	 */
	public static PnlCardapio getInstance(){
		if(instance == null)
			instance = new PnlCardapio();
		return instance;
	}

	public boolean isFazendoPedido() {
		return fazendoPedido;
	}
}
