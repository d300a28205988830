/*
 * Builds a scrollable menu screen for one establishment. The screen has a header with the name,
 * logo, opening time and either delivery status or address, then a list of products, plus cart and
 * share buttons. The menu can come from a caller, from a category request keyed by the
 * establishment, or from a full-menu request used to repeat a past order. Each of these paths ends
 * in atualizarCardapio, which rebuilds the scroll content from the shared cardapio field. The
 * estabelecimento field must be set before atualizar or atualizarCardapio run, because both read
 * it without a null check.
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

public class Apagar extends PnlAbstractTela {

	/**
	 * Read by atualizar, atualizarCardapio and pedir; it is public, so it can be assigned directly
	 * as well as through setEstabelecimento.
	 */
	public Estabelecimento estabelecimento;  
	public Estabelecimento ultimoEstabelecimento;

	/**
	 * The ScrollView that holds the menu; atualizarCardapio and mostrarCardapioVazio each give it
	 * a single child, so it must be cleared before either one adds content.
	 */
	ScrollView listView = new ScrollView(getContext());
	/**
	 * Replaced by each response or by the caller's object, and handed to PnlCardapio's shared
	 * instance on every redraw.
	 */
	Cardapio cardapio = new Cardapio();
	/**
	 * Chooses which branch pedir takes when a product row is tapped; it is false until
	 * setFazendoPedido changes it.
	 */
	boolean fazendoPedido = false;
	/**
	 * Created once and re-added on every atualizar; the removeAllViews call there detaches it
	 * first, because Android refuses to add a view that still has a parent.
	 */
	FontFitTextView botaoCarrinho = new FontFitTextView(getContext());
	FontFitTextView lblWhatsapp = new FontFitTextView(getContext());


	/**
	 * Registering a no-op click listener makes the panel clickable, so taps land on it instead of
	 * reaching views layered behind it.
	 */
	public Apagar() {
		setLayoutParams(LayoutUtils.getLayoutFullScreen());	
		setBackgroundColor(ApplicationContext.getInstance().getCorFundoCardapio());

		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		listView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 700, 0, 0));
	}



	/**
	 * Asks the web service for the full menu of the order's establishment on behalf of the
	 * logged-in client. On success it passes the menu and its addresses to the home screen for
	 * validation, re-adds the order's items with Util.repetirPedido and then redraws, in that
	 * order. On failure it opens the delivery order screen with no menu loaded.
	 */
	public void getCardapioRecente(final Pedido pedido) {
		ClienteEstabelecimento clienteEstabelecimento = new ClienteEstabelecimento();		
		clienteEstabelecimento.setIdCliente(ApplicationContext.getInstance().getClienteLogado().getId());
		clienteEstabelecimento.setIdEstabelecimento(pedido.getEstabelecimento().getId());

		final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(Cardapio.class, Sistema.urlBaseWs + "clientefiel/ObterCardapioCompletoV1", clienteEstabelecimento, "Falha ao obter cardápio", true);

		httpRequestTask.onPostExecute(new Runnable() {
			@Override
			public void run() {
				// Here the response is cast straight to Cardapio, while the list request in
				// atualizar unwraps a ResponseEntity.
				cardapio = (Cardapio) httpRequestTask.getRetorno();

				List<Endereco> vEnderecos = cardapio.getEnderecos();

				PnlTelaInicial.getInstance(false).validarObterCardapio(cardapio, null, pedido.getEstabelecimento(), vEnderecos);							

				Util.repetirPedido(pedido, cardapio);	

				atualizarCardapio();
			}
		});

		httpRequestTask.onError(new Runnable() {
			@Override
			public void run() {
				// The failure path skips the redraw, so this panel keeps whatever menu it showed
				// before.
				LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());
			}
		});

		httpRequestTask.execute();
	}

	/**
	 * Rebuilds the whole panel. When telaInicial is true, the scroll container is left off this
	 * panel, but its content is still rebuilt. When cardapioParam is null, the categories are
	 * fetched for estabelecimento. That request is asynchronous, so the cart and share buttons
	 * below are attached before the list is filled.
	 */
	public void atualizar(Cardapio cardapioParam, boolean telaInicial) {
		removeAllViews();
		listView.removeAllViews();

		removeView(listView);
		if (!telaInicial){
			this.addView(listView);
		}

		if (cardapioParam==null){
			// The establishment object is the request body; the expected reply is an array of
			// categories.
			final HttpRequestTask httpRequestTask =  HttpRequestTask.getInstance().makeHttpRequestTask(CategoriaProduto[].class, Sistema.urlBaseWs + "sylalix/ObterCardapio", estabelecimento, "Falha ao obter cardápio!", true);	
			httpRequestTask.onPostExecute(new Runnable() {
				@Override
				public void run() {
					// Arrays.asList wraps the body in a fixed-size list, so adding categories to
					// it later would throw UnsupportedOperationException.
					ResponseEntity<CategoriaProduto[]> retCategorias = (ResponseEntity<CategoriaProduto[]>)httpRequestTask.getRetorno();
					cardapio.setCategorias(Arrays.asList(retCategorias.getBody()));
					atualizarCardapio();
				}
			});
			httpRequestTask.onError(new Runnable() {
				@Override
				public void run() {
					// Only the categories of the previous cardapio object are replaced; an empty
					// list makes atualizarCardapio show the "Sem Cardápio" placeholder.
					cardapio.setCategorias(new ArrayList<CategoriaProduto>());
					atualizarCardapio();
				}
			});
			httpRequestTask.setForList(true);
			httpRequestTask.execute();
		}else{
			// The caller's object is kept by reference rather than copied.
			cardapio = cardapioParam;
			atualizarCardapio();
		}

		botaoCarrinho.setBackgroundResourceToChangeColor(R.drawable.cart);		
		botaoCarrinho.setLayoutParams(LayoutUtils.getRelativeLayout(100, 100, 360, 21));
		
		// Added after the scroll container, so RelativeLayout draws it on top of the menu.
		addView(botaoCarrinho);

		botaoCarrinho.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {						
				LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());								
			}
		});
					
		// The button stays hidden while the delivery cart is empty; INVISIBLE keeps its layout
		// space, unlike GONE.
		if(!PnlTelaRealizarPedidoDelivery.getInstance().itens.isEmpty()) {			
			botaoCarrinho.setVisibility(View.VISIBLE);
		}else{
			botaoCarrinho.setVisibility(View.INVISIBLE);	
		}

		// All three conditions must hold. Otherwise the button is not re-added, and because
		// removeAllViews already detached it, it vanishes from the panel.
		if (estabelecimento.isPossuiEntrega() && ApplicationContext.getInstance().getAppNome().equals("cliente_fiel") && PnlTelaRealizarPedidoDelivery.getInstance().itens.isEmpty()) {
			lblWhatsapp.setVisibility(View.VISIBLE);

			lblWhatsapp.setBackgroundResourceToChangeColor(R.drawable.whatsapp);				
			lblWhatsapp.setLayoutParams(LayoutUtils.getRelativeLayout(60, 60, 410, 14));
			
			addView(lblWhatsapp);

			lblWhatsapp.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {		
					EasyTracker easyTracker = null;
					// Analytics failures are only printed, so the message below is still shown.
					try{
						easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
						easyTracker.send(MapBuilder.createEvent("&ec",     // Event category (required)
								"Clicou no botao whatsapp cupom",  // Event action (required)
								"Clicou no botao whatsapp cupom",   // Event label
								1L)            // Event value
								.build()						
						);					
					}catch(Exception e){e.printStackTrace();}

					// The listener passed here closes the message and then tries to open the share
					// intent.
					PnlMensagem.getInstance().showMessage("Envie descontos para seus amigos!\nVocê ganhará R$10 de crédito quando eles pedirem pelo App. Detalhes:\nwww.lojaamiga.example", PnlMensagem.TIPO_MENSAGEM, new View.OnClickListener() {
						public void onClick(View v) {						
							PnlMensagem.getInstance().close();

							PackageManager pm = ApplicationContext.getInstance().getActivityPrincipal().getPackageManager();

							try {
								Intent waIntent = new Intent(Intent.ACTION_SEND);
								waIntent.setType("text/plain");
								pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
								//Check if package exists or not. If not then code 
								//in catch block will be called
								waIntent.setPackage("com.whatsapp");
								// The shared text embeds the logged-in client's discount coupon
								// code.
								waIntent.putExtra(Intent.EXTRA_TEXT, "Estou enviando um desconto de R$10 para você fazer um pedido com o Loja Amiga.\nUse o código \""+ApplicationContext.getInstance().getClienteLogado().getCodigoCupomDesconto()+"\" no campo Cupom de Desconto ao final de seu pedido. Aproveite!\nAndroid: https://lojaamiga.example/android\nIOS: https://lojaamiga.example/ios");
								// A chooser wraps the intent even though the package is already
								// fixed.
								ApplicationContext.getInstance().getActivityPrincipal().startActivity(Intent.createChooser(waIntent, "Share with"));

							} catch (PackageManager.NameNotFoundException e) {
								Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
							}
						}
					}, -1, "Ok", "Cancelar");

				}
			});
		}


		// Resets the scroll to the top. On the asynchronous path this runs before any content
		// arrives, which is why atualizarCardapio repeats it.
		listView.scrollTo(0, 0);
		listView.pageScroll(View.FOCUS_UP);
		listView.smoothScrollTo(0, 0);
	}

	/**
	 * Puts a centered "Sem Cardápio" text inside a 480×630 layout as the scroll container's only
	 * child; a ScrollView throws if it is given a second child.
	 */
	public void mostrarCardapioVazio() {
		// Exibir msg caso cardapio esteja vazio

		RelativeLayout relativeLayout = new RelativeLayout(getContext());

		FontFitTextView semCardapio = new FontFitTextView(getContext());
		semCardapio.setLayoutParams(LayoutUtils.getRelativeLayout(460, 85, 10, 210));
		// The font is loaded from assets again on every call.
		semCardapio.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Pacifico.ttf"));
		semCardapio.setText("Sem Cardápio");
		semCardapio.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
		semCardapio.setTextSize(LayoutUtils.getFonteEscalada(24));
		semCardapio.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);		

		relativeLayout.addView(semCardapio);

		relativeLayout.setLayoutParams(LayoutUtils.getRelativeLayout(480, 630, 0, 00));

		listView.addView(relativeLayout);	
	}

	/**
	 * Clears the scroll container and refills it from cardapio, whose categories must be non-null.
	 * With no categories it shows only the placeholder. Otherwise it builds the establishment
	 * header, estimates the list height and adds a product list whose rows call pedir.
	 */
	public void atualizarCardapio() {
		listView.removeAllViews();

		PnlCardapio.getInstance().cardapio = cardapio;

		if (cardapio.getCategorias().isEmpty()) {				
			mostrarCardapioVazio();
		} else {
			RelativeLayout relativeLayout = new RelativeLayout(getContext());
			RelativeLayout containerItem = new RelativeLayout(getContext());
			containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 92, 0, 0));					

			// Nome do Estabelecimento ------------------------------------------------------------------------------------------
			TextView lblNomeEstabelecimento = new TextView(getContext());			
			lblNomeEstabelecimento.setBackgroundDrawable(null);
			lblNomeEstabelecimento.setLayoutParams(LayoutUtils.getRelativeLayout(360, 26, 112, 4));
			lblNomeEstabelecimento.setTextSize(LayoutUtils.getFonteEscalada(14));
			lblNomeEstabelecimento.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			lblNomeEstabelecimento.setGravity(Gravity.CENTER_VERTICAL);
			lblNomeEstabelecimento.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
			lblNomeEstabelecimento.setText(estabelecimento.getNome());
			containerItem.addView(lblNomeEstabelecimento);

			// Logo do Estabelecimento ------------------------------------------------------------------------------------------
			final TextView lblLogo = new TextView(getContext());
			lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 16, 8));
			containerItem.addView(lblLogo);


			TextView lblTagDesconto = new TextView(getContext());
			lblTagDesconto.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 2, 2));
			containerItem.addView(lblTagDesconto);

			// Downloads the logo off the UI thread and posts the bitmap back with runOnUiThread,
			// since views may only be changed on the main thread. Any failure, such as a bad URL
			// or a network error, is printed and leaves the logo blank.
			final AsyncTask<Void, Void, Void> carregarLogo = new AsyncTask<Void, Void, Void>() {
				protected Void doInBackground(Void... params) {
					try {
						URL url = new URL(estabelecimento.getUrlLogo());
						InputStream entrada = url.openConnection().getInputStream();
						final Bitmap imagemLogo = BitmapFactory.decodeStream(entrada);
						entrada.close();
						ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
							public void run() {
								lblLogo.setBackgroundDrawable(new BitmapDrawable(imagemLogo));
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}

					return null;
				}

				protected void onPostExecute(Void result) {
				}
			};

			// A new download starts on every redraw.
			carregarLogo.execute();


			TextView abreAs = new TextView(getContext());
			abreAs.setBackgroundDrawable(null);
			abreAs.setLayoutParams(LayoutUtils.getRelativeLayout(120, 20, 96, 72));
			abreAs.setTextSize(LayoutUtils.getFonteEscalada(10));
			abreAs.setGravity(Gravity.CENTER_HORIZONTAL);
			abreAs.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());

			abreAs.setText(estabelecimento.getAbreAs());
			containerItem.addView(abreAs);

			// Online ------------------------------------------------------------------------------------------------------			
			final FontFitTextView lblOnline = new FontFitTextView(getContext());	
			lblOnline.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 112, 32));

			if (estabelecimento.isOnline()) {
				lblOnline.setBackgroundResource(R.drawable.bt_online);
			} else {
				lblOnline.setBackgroundResource(R.drawable.bt_offline);
			}

			// Imagem Tempo Aproximado de Entrega						
			final FontFitTextView lblTempoImg = new FontFitTextView(getContext());
			lblTempoImg.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 234, 32));

			lblTempoImg.setTextColor(ApplicationContext.getInstance().getCorPadrao());
			lblTempoImg.setBackgroundResourceToChangeColor(R.drawable.relogio);

			// Tempo Aproximado de Entrega				
			final FontFitTextView lblTempoEntrega = new FontFitTextView(getContext());
			lblTempoEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 234, 42));
			// Falls back to "30-60 min" when the establishment has no delivery-time text.
			lblTempoEntrega.setText((estabelecimento.getTempoEntregaTexto()!=null ? estabelecimento.getTempoEntregaTexto() : "30-60 min"));
			lblTempoEntrega.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			lblTempoEntrega.setTextColor(ApplicationContext.getInstance().getCorPadrao());
			lblTempoEntrega.setGravity(Gravity.CENTER);
			lblTempoEntrega.setTextSize(LayoutUtils.getFonteEscalada(11));

			// Se não possui Entrega trocar Online e Tempo Aproximado de Entrega por endereço ---------------------------------------------
			FontFitTextView lblEndereco = new FontFitTextView(getContext());
			lblEndereco.setLayoutParams(LayoutUtils.getRelativeLayout(360, 44, 112, 42));				
			lblEndereco.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
			lblEndereco.setGravity(Gravity.LEFT);
			lblEndereco.setTextSize(LayoutUtils.getFonteEscalada(11));
			// The switch follows the app-wide delivery setting, not the establishment's own
			// isPossuiEntrega.
			if (!ApplicationContext.getInstance().getAplicativoDados().isPossuiDelivery()) {
				lblOnline.setVisibility(View.INVISIBLE);
				lblTempoImg.setVisibility(View.INVISIBLE);
				lblTempoEntrega.setVisibility(View.INVISIBLE);
				lblEndereco.setVisibility(View.VISIBLE);
				lblEndereco.setText((estabelecimento.getEndereco() != null ? estabelecimento.getEndereco() : ""));
			} else {
				lblOnline.setVisibility(View.VISIBLE);
				lblTempoImg.setVisibility(View.VISIBLE);
				lblTempoEntrega.setVisibility(View.VISIBLE);
				lblEndereco.setVisibility(View.INVISIBLE);
				lblEndereco.setText("");
			}												
			// ------------------------------------------------------------------------------------------------------------------


			containerItem.addView(lblEndereco);
			containerItem.addView(lblOnline);
			containerItem.addView(lblTempoImg);
			containerItem.addView(lblTempoEntrega);

			relativeLayout.addView(containerItem);

			// Adicionar categoria
			int y = 100;									

			if (cardapio.getCategorias()!=null && cardapio.getCategorias().isEmpty()) {		
				RelativeLayout imgNaoTemselo = new RelativeLayout(getContext());				
				imgNaoTemselo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 560, 0, 0));
				relativeLayout.addView(imgNaoTemselo);				
			} else {

				//Mostrar cardapio
				boolean exibirListViewCardapio = true;
				if (exibirListViewCardapio) {

					// Estima a altura da lista a partir das categorias e produtos
					y = 100;

					// Estimates the total list height. The start is 100, and each category adds
					// 35·dpiAtual. Each product adds (name length/17 + 1)·8·dpiAtual +
					// 10·dpiAtual, and then a description amount. Example with dpiAtual 1, one
					// category and one product with a 20-character name and a 40-character
					// description: 100+35=135, +2·8=151, +10=161, +3·8=185, +10=195.
					for (CategoriaProduto categoria : cardapio.getCategorias()) {
						y = y + LayoutUtils.dpiAtual * 35;

						for (Produto producto : categoria.getProdutos()) {
							y = y + (((producto.getNome().length() / 17) + 1)*8*LayoutUtils.dpiAtual);
							y = y + (LayoutUtils.dpiAtual * 10);


							// The line-count formula runs for non-empty descriptions. A product
							// with a null or empty description adds a flat 100.
							if (producto.getDescricao() != null && !producto.getDescricao().isEmpty()) {
								// Integer division comes before the +0.5, and Math.round rounds
								// k+0.5 up, so qtdLinhas always equals length/17 + 1; for 40
								// characters that is 2+1=3.
								int qtdLinhas = (producto.getDescricao().length() == 0 ? 0 : (int) Math.round((((producto.getDescricao().length()/17)+0.5))));


								y = y + (qtdLinhas*8*LayoutUtils.dpiAtual);
								y = y + (LayoutUtils.dpiAtual * 10);
							} else {
								y = y + (100);
							}
						}
						
					}



					final ListView modeList = new ListView(getContext());
					// The list is given the full estimated height, so it shows every row and the
					// outer ScrollView does the scrolling.
					modeList.setLayoutParams(LayoutUtils.getRelativeLayout(480, y, 0, 100));

					modeList.setAdapter(new MyAdapterCardapio(getContext(), cardapio.getCategorias()));

					modeList.setBackgroundColor(ApplicationContext.getInstance().getCorFundoCardapio());

					modeList.setDividerHeight(1);

					relativeLayout.addView(modeList);

					// Flattens the products in category order. The click handler indexes this list
					// by row position, so adapter rows must match products one to one in this same
					// order.
					final List<Produto> produtosAtual = new ArrayList<Produto>();
					for (CategoriaProduto categoria : cardapio.getCategorias()) {						
						for (Produto producto : categoria.getProdutos()) {
							// Inserting at index size() appends the product to the end.
							produtosAtual.add(produtosAtual.size(), producto);
						}
					}
					
					modeList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						@Override
						public void onItemClick(AdapterView<?> adapterView,  View view,  int position, long id){
							pedir(produtosAtual.get(position));
						}
					});



				}
			}

			// The outer layout gets the estimated list height plus 130; with the example's 195
			// that is 325.
			relativeLayout.setLayoutParams(LayoutUtils.getRelativeLayout(480, (y + 30 + 100), 0, 00));

			listView.addView(relativeLayout);

			listView.scrollTo(0, 0);
			listView.pageScroll(View.FOCUS_UP);
			listView.smoothScrollTo(0, 0);
		}
	}

	/**
	 * When fazendoPedido is true, it acts only if the establishment takes delivery or table
	 * orders. A closed delivery establishment shows a message. A product with options opens the
	 * options screen. Any other product becomes a single-unit item sent to the confirmation
	 * screen. When fazendoPedido is false, only delivery establishments respond: the cart is
	 * cleared and the home screen opens the establishment with this product.
	 */
	public void pedir(Produto produto) {
		if (fazendoPedido) {
			if (estabelecimento.isPossuiEntrega() || estabelecimento.isPossuiPedidoMesa()) {

				// Being offline blocks ordering only when the establishment delivers; a table-only
				// establishment still takes orders while offline.
				if (!estabelecimento.isOnline() && estabelecimento.isPossuiEntrega()) {
					PnlMensagem.getInstance().showMessage("Este estabelecimento está fechado no momento.", PnlMensagem.TIPO_MENSAGEM, null);
				} else {
					if (produto.getOpcoes() != null && produto.getOpcoes().size() > 0) {
						PnlTelaOpcaoProduto.getInstance().atualizadDados(produto);
						LayoutUtils.showScreen(PnlTelaOpcaoProduto.getInstance());
					} else {
						ItemPedido itemProduto = new ItemPedido();
						itemProduto.setProduto(produto);
						itemProduto.setQuantidade(1);
						// Stores the product's current price on the item as its historical value.
						itemProduto.setValorProdutoHistorico(produto.getValor());
						itemProduto.setItensOpcaoProduto(null);

						PnlTelaConfirmarPedido.getInstance().atualizadDados(itemProduto);
						LayoutUtils.showScreen(PnlTelaConfirmarPedido.getInstance());
					}
				}
			}
		} else {
			if (estabelecimento.isPossuiEntrega()) {

				// Limpar produtos da lista
				PnlTelaRealizarPedidoDelivery.getInstance().itens.clear();
				PnlTelaInicial.getInstance(false).abrirEstabelecimentoDelivery(estabelecimento, produto);
			}
		}
	}

	void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	public void setFazendoPedido(boolean fazendoPedido) {
		this.fazendoPedido = fazendoPedido;
	}

	/** Membro estático com a instancia desta classe. */
	protected static PnlCardapio instance;

	/** Zera a instância. */
	public void setNull() {
		// The next getInstance call then builds a fresh panel.
		instance = null;
	}

	/** Retorna o objeto instanciado desta classe. */
	public static PnlCardapio getInstance() {
		// Created on the first call and reused afterwards; atualizarCardapio hands its menu to
		// this same object.
		if (instance == null) {
			instance = new PnlCardapio();
		}
		return instance;
	}

	public boolean isFazendoPedido() {
		return fazendoPedido;
	}
}
