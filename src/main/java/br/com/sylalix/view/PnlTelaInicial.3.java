package br.com.sylalix.view;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import br.com.lannovik.model.Cardapio;
import br.com.lannovik.model.ClienteEstabelecimento;
import br.com.lannovik.model.Endereco;
import br.com.lannovik.model.Produto;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.ActivityInicial;
import br.com.sylalix.R;
import br.com.sylalix.model.Estabelecimento;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PnlTelaInicial extends PnlAbstractTela {
	protected static PnlTelaInicial instance = null;
	CustomButton btnCarimbar = new CustomButton();
	FontFitTextView rodape;
	FontFitTextView rodapeSobreposto;
	FontFitTextView btnMeusSelos;
	FontFitTextView btnEstabelecimentos;
	FontFitTextView btnInicial;
	FontFitTextView btnBrindes;
	FontFitTextView btnDelivery;
	ViewPager viewPager;
	
	List<Estabelecimento> estabelecimentos = new ArrayList<Estabelecimento>();
	Integer design = ApplicationContext.getInstance().getAplicativoDados().getDesign() ;
	public String TEXT_LISTAR_ESTABELECIMENTOS = "Lojas";
	public String TEXT_LISTAR_CARTELAS = "Meus Selos";
	public String TEXT_LISTAR_BRINDES = "Promoções";
	public String TEXT_LISTAR_DELIVERY = "Delivery";
	
	public void setNull() {
		instance = null;
	}

	public static PnlTelaInicial getInstance(boolean atualizar) {
		// Getting the home screen resets the login, sign-up and first-access panels, so they are
		// rebuilt the next time they are used.
		PnlLogin.setNull();
		PnlTelaCadastro.setNull();
		PnlTelaPrimeiroAcesso.setNull();

		if (instance == null) {
			instance = new PnlTelaInicial();
		}

		// The app cannot run without a platform name, so the process exits here instead of
		// returning the panel.
		if (ApplicationContext.getInstance().getPlataforma().equals("")) {
			System.out.println("############# Falta nome app");
			System.exit(0);
		}
 
		return instance;
	}

	// ----------------------------------------------------------------
	// Delivery
	// ----------------------------------------------------------------

	public void abrirEstabelecimentoDelivery(final Estabelecimento estabelecimento) {
		// Opens delivery with no product queued.
		this.abrirEstabelecimentoDelivery(estabelecimento, null);
	}
	
	/**
	 * The checks run in order: phone, then address (only for delivery without table orders), then
	 * cart conflict, then the menu request.
	 */
	public void abrirEstabelecimentoDelivery(final Estabelecimento estabelecimento, final Produto produto) {
		// O cliente precisa ter telefone cadastrado para usar o delivery
		if ((ApplicationContext.getInstance().getClienteLogado().getTelefone() != null)
				&& ((ApplicationContext.getInstance().getClienteLogado().getTelefone() == null)
				|| (ApplicationContext.getInstance().getClienteLogado().getTelefone().length() > 0))) {
			Set<Endereco> enderecos = ApplicationContext.getInstance().getClienteLogado().getEnderecos();
	
			// Se o estabelecimento possuir entrega, o cliente deve ter
			// endereco cadastrado
			if (estabelecimento.isPossuiEntrega() && !estabelecimento.isPossuiPedidoMesa()
					&& ((enderecos == null) || ((enderecos != null) && (enderecos.isEmpty())))) {
	
				PnlMensagem.getInstance().showMessage(
						"Você ainda não cadastrou um endereço!\nCadastre seu endereço para prosseguir.",
						PnlMensagem.TIPO_MENSAGEM,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								PnlMensagem.getInstance().close();
								LayoutUtils.showScreen(PnlTelaNovoEndereco.getInstance());
							}
						}
				);
				
			} else {			
				// The menu panel still holds another establishment. Switching could mix carts, so
				// a non-empty cart needs confirmation first.
				if ((PnlCardapio.getInstance().estabelecimento != null)
						&& (PnlCardapio.getInstance().estabelecimento.getId() != estabelecimento.getId())) {
					// This uses the items of the current order. An empty cart skips the question
					// and loads the new menu at once.
					if (PnlTelaRealizarPedidoDelivery.getInstance().itens.size() > 0) {
		
						PnlMensagem.getInstance().showMessage(
								"Já existe um pedido!\nJá existe um pedido em andamento de outro estabelecimento. Deseja limpar e começar um novo?",
								PnlMensagem.TIPO_CONFIRMACAO,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										PnlMensagem.getInstance().close();
			
										// Limpando carrinho
										PnlTelaRealizarPedidoDelivery.getInstance().itens.clear();
			
										// Confirming clears the cart and turns on order mode, but
										// it does not fetch the new establishment's menu here.
										PnlCardapio.getInstance().setFazendoPedido(true);
									}
								}
								,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Declining leaves the existing order untouched and shows
										// it.
										LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());
										PnlMensagem.getInstance().close();
									}
								} 
								, 
								-1, true);
						// The labels are set after showMessage, so they replace whatever text the
						// dialog set for its buttons.
						PnlMensagem.getInstance().botaoOk.setText("Sim");
						PnlMensagem.getInstance().botaoCancelar.setText("Não");
		
					} else {
						ClienteEstabelecimento clienteEstabelecimento = new ClienteEstabelecimento();
						clienteEstabelecimento.setIdCliente(ApplicationContext.getInstance().getClienteLogado().getId());
						clienteEstabelecimento.setIdEstabelecimento(estabelecimento.getId());
						
						//caputra a requisicao para o Google Analytics
						try {
							EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
							easyTracker.send(MapBuilder.createEvent("&ec", "Obter Cardápio", "Obter Cardápio :" + estabelecimento.getNome(), (long)1).build());
						} catch (Exception e) {
							e.printStackTrace();
						}
	
						// The request carries only the client and establishment ids. The reply is
						// read as a Cardapio, which also brings the client's addresses with
						// delivery fees for this establishment.
						final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(
								Cardapio.class,
								Sistema.urlBaseWs + "clientefiel/ObterCardapioCompletoV1",
								clienteEstabelecimento, "Falha ao obter cardápio", true
						);
	
						// The callbacks are registered before execute below, so they are in place
						// when the task completes.
						httpRequestTask.onPostExecute(
								new Runnable() {
									@Override
									public void run() {
										// The reply is passed on together with its address list,
										// so validarObterCardapio checks delivery against fresh
										// fees.
										Cardapio cardapio = (Cardapio) httpRequestTask.getRetorno();
										
										List<Endereco> vEnderecos= cardapio.getEnderecos();
										
										validarObterCardapio(cardapio, produto, estabelecimento, vEnderecos);
									}
								}
						);
	
						// When the request fails, the screen moves to the order screen.
						httpRequestTask.onError(
								new Runnable() {
									@Override
									public void run() {
										LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());
									}
								}
						);
	
						httpRequestTask.execute();
			
					}
				} else {
					// This branch is the same as the one above. It runs when the menu holds no
					// establishment or holds this same one, so no cart check is needed.
					ClienteEstabelecimento clienteEstabelecimento = new ClienteEstabelecimento();
					clienteEstabelecimento.setIdCliente(ApplicationContext.getInstance().getClienteLogado().getId());
					clienteEstabelecimento.setIdEstabelecimento(estabelecimento.getId());
					
					//caputra a requisicao para o Google Analytics
					try {
						EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
						easyTracker.send(MapBuilder.createEvent("&ec", "Obter Cardápio", "Obter Cardápio :" + estabelecimento.getNome(), (long)1).build());
					} catch (Exception e) {
						e.printStackTrace();
					}
	
					final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(
							Cardapio.class,
							Sistema.urlBaseWs + "clientefiel/ObterCardapioCompletoV1",
							clienteEstabelecimento, "Falha ao obter cardápio", true
					);
	
					httpRequestTask.onPostExecute(
							new Runnable() {
								@Override
								public void run() {
									
									Cardapio cardapio = (Cardapio) httpRequestTask.getRetorno();
									
									List<Endereco> vEnderecos= cardapio.getEnderecos();
									
									validarObterCardapio(cardapio, produto, estabelecimento, vEnderecos);
								}
							}
					);
	
					httpRequestTask.onError(
							new Runnable() {
								@Override
								public void run() {
									LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());
								}
							}
					);
	
					httpRequestTask.execute();
				}
			}
		} else {
			PnlMensagem.getInstance().showMessage(
					"Você ainda não cadastrou seu telefone. Para utilizar o Delivery, você precisa atualizar o seu perfil.",
					PnlMensagem.TIPO_MENSAGEM,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							PnlMensagem.getInstance().close();
							PnlTelaCadastro.getInstance().atualizadDados();
							LayoutUtils.showScreen(PnlTelaCadastro.getInstance());
						}
					}
			);
		}
	}
	
	
	/**
	 * Decides whether the fetched menu can be used for delivery, based on the main address. It
	 * either opens the menu or explains why not.
	 */
	public void validarObterCardapio(Cardapio cardapioValidar, Produto produto, Estabelecimento estabelecimento, List<Endereco> enderecosValidar ){
		Boolean temEntrega = false;
		Boolean entregaNoEndPrincipal = false;
		
		// A main address whose id is -1 counts as deliverable without checking the list returned
		// with the menu.
		if (ApplicationContext.getInstance().getEnderecoPrincipal()!= null && ApplicationContext.getInstance().getEnderecoPrincipal().getId().longValue() == -1) {
			entregaNoEndPrincipal = true;
			temEntrega = true;
		} else {
			
			// The loop stops at the first deliverable address that matches the main address and
			// stores that instance as the main address. If there is no main address, finding a
			// deliverable one only sets temEntrega, so the menu is not opened.
			for(Endereco endereco : enderecosValidar){
				
				// Taxa de entrega -1 indica que o estabelecimento nao entrega no endereco
				if(endereco.getTaxaEntrega().doubleValue() != -1.0){
					
					temEntrega=true;
					
					if(ApplicationContext.getInstance().getEnderecoPrincipal()!= null){
						entregaNoEndPrincipal = endereco.getId().equals(ApplicationContext.getInstance().getEnderecoPrincipal().getId());
					}
					if(entregaNoEndPrincipal){
						ApplicationContext.getInstance().setEnderecoPrincipal(endereco);
						break;
					}
				}
			}
		}
		
		// The menu is opened in order mode only when the main address is deliverable.
		if(entregaNoEndPrincipal){
			PnlCardapio.getInstance().setFazendoPedido(true);
			PnlCardapio.getInstance().setEstabelecimento(estabelecimento);
			PnlCardapio.getInstance().atualizar(cardapioValidar, PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio());
			if (PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio() == false)
				LayoutUtils.showScreen(PnlCardapio.getInstance());
			
			// The product is sent to the menu only after the menu has been loaded and, if needed,
			// shown, so the order starts on the current establishment.
			if (produto != null) {
				PnlCardapio.getInstance().pedir(produto);
			}
			
		} 
		// With a main address set but no match, this message is shown. With no main address, the
		// "no address" message below appears only when nothing is deliverable. With no main
		// address and some deliverable address, nothing is shown at all.
		if (ApplicationContext.getInstance().getEnderecoPrincipal()!= null && entregaNoEndPrincipal == false){
			
			PnlMensagem.getInstance().showMessage(
													"Este estabelecimento não entrega no endereço selecionado como principal.",
													PnlMensagem.TIPO_MENSAGEM,
													new OnClickListener() {
														@Override
														public void onClick(View v) {
															PnlMensagem.getInstance().close();
															
															PnlTelaEnderecos.getInstance().atualizar(true);
															LayoutUtils.showScreen(PnlTelaEnderecos.getInstance());														}
													}
			
										);
			
		}else if (temEntrega == false) {
			PnlMensagem.getInstance().showMessage(
													"Este estabelecimento não entrega em nenhum dos seus endereços cadastrados.",
													PnlMensagem.TIPO_MENSAGEM,
													new OnClickListener() {
														@Override
														public void onClick(View v) {
															PnlMensagem.getInstance().close();
															
															PnlTelaEnderecos.getInstance().atualizar(true);
															LayoutUtils.showScreen(PnlTelaEnderecos.getInstance());															
														}
													}
			
										);
		}
	}
	
	/**
	 * Returns null when no establishment in the loaded list has the id.
	 */
	public Estabelecimento getEstabelecimentoId(Long idEstabelecimento) {
		Estabelecimento retorno = null;
		Iterator<Estabelecimento> iterator = estabelecimentos.iterator();
		while (iterator.hasNext()) {
			Estabelecimento estabelecimento = iterator.next();
			if (estabelecimento.getId() == idEstabelecimento) {
				retorno = estabelecimento;
				break;
			}
		}
		
		return retorno;
	}
	
	/**
	 * Opens the menu in browsing mode (not ordering) and leaves the menu to load its own data,
	 * because it gets null. The search text is cleared first.
	 */
	public void abrirCardapio(Long idEstabelecimento) {
		for (Estabelecimento estabelecimento : estabelecimentos) {
			if (estabelecimento.getId() == idEstabelecimento) {
				ApplicationContext.getInstance().getTxtPesquisa().setText("");
				PnlCardapio.getInstance().setFazendoPedido(false);
				PnlCardapio.getInstance().setEstabelecimento(estabelecimento);
				PnlCardapio.getInstance().atualizar(null, false);
				LayoutUtils.showScreen(PnlCardapio.getInstance());
			}
		}
	}

	// ----------------------------------------------------------------
	// Tela base
	// ----------------------------------------------------------------
	
	public void definirRodape() {
		rodape = new FontFitTextView(getContext());
		// The footer is 70 tall at y 648 and ends at 718 on the 480-wide layout base.
		rodape.setLayoutParams(LayoutUtils.getRelativeLayout(480, 70, 0, 648));
		rodape.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());

		rodapeSobreposto = new FontFitTextView(getContext());
		// In the first design the overlay is 140 tall from y 578, so it covers the footer and also
		// the 70 units above it. It still ends at 718.
		if (design == ActivityInicial.DESIGN_PRIMEIRO )
			rodapeSobreposto.setLayoutParams(LayoutUtils.getRelativeLayout(480, 140, 0, 578));
		else {
			rodapeSobreposto.setLayoutParams(LayoutUtils.getRelativeLayout(480, 70, 0, 648));

		
			if (ApplicationContext.getInstance().getAplicativoDados().isPossuiDelivery()) {
				
				if (ApplicationContext.getInstance().getAppNome().equals("")) {
					// With delivery and no app name, the overlay view is taken out of the layout.
					removeView(rodapeSobreposto);
				} else {
					// A valid footer URL from the app data takes priority over the bundled
					// drawables, which are tinted with the footer button color.
					if ( isUrlValida(ApplicationContext.getInstance().getAplicativoDados().getUrlRodape()) ) {
					
						LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlRodape(), rodapeSobreposto);
						
					} else {
						if ( design == ActivityInicial.DESIGN_SEGUNDO )
							rodapeSobreposto.setBackgroundResourceToChangeColor(R.drawable.novo_rodape, ApplicationContext.getInstance().getCorBotoesRodape());
						else if ( design == ActivityInicial.DESIGN_TERCEIRO )
							rodapeSobreposto.setBackgroundResourceToChangeColor(R.drawable.rodape_terceiro, ApplicationContext.getInstance().getCorBotoesRodape());
						else
							rodapeSobreposto.setBackgroundResourceToChangeColor(R.drawable.rodape_sobrepor, ApplicationContext.getInstance().getCorBotoesRodape());
					}
				}
			} else {
				if ( isUrlValida(ApplicationContext.getInstance().getAplicativoDados().getUrlRodape()) ) {				
					LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlRodape(), rodapeSobreposto);
				} else {
					// Without delivery, the second and third designs share one drawable.
					if ( design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO)
						rodapeSobreposto.setBackgroundResourceToChangeColor(R.drawable.novo_rodape, ApplicationContext.getInstance().getCorBotoesRodape());
					else 
						rodapeSobreposto.setBackgroundResourceToChangeColor(R.drawable.rodape_sobrepor_sobre, ApplicationContext.getInstance().getCorBotoesRodape());
				}
			}
		}
		
		definirBotaoCarimbar();

		
		if ( design == ActivityInicial.DESIGN_PRIMEIRO ) {
			

			// With the top menu, the pager starts at y 50, below the menu bar.
			if (ApplicationContext.getInstance().getAplicativoDados().isExibirMenuSuperior()) {
				btnBrindes.setVisibility(FontFitTextView.VISIBLE);
				btnMeusSelos.setVisibility(FontFitTextView.VISIBLE);
				btnDelivery.setVisibility(FontFitTextView.VISIBLE);
				btnEstabelecimentos.setVisibility(FontFitTextView.VISIBLE);
				
				viewPager.setLayoutParams(LayoutUtils.getRelativeLayout(480, 660, 0, 50));
			} else {
				// Without the top menu, the overlay and the menu buttons are hidden and the pager
				// starts at y 0.
				rodapeSobreposto.setVisibility(FontFitTextView.INVISIBLE);
				btnBrindes.setVisibility(FontFitTextView.INVISIBLE);
				btnMeusSelos.setVisibility(FontFitTextView.INVISIBLE);
				btnDelivery.setVisibility(FontFitTextView.INVISIBLE);
				btnEstabelecimentos.setVisibility(FontFitTextView.INVISIBLE);
				
				viewPager.setLayoutParams(LayoutUtils.getRelativeLayout(480, 660, 0, 0));
			}
			
			
		} else {
			
			// Outside the first design the overlay is always hidden, so the background set above
			// does not show.
			rodapeSobreposto.setVisibility(FontFitTextView.INVISIBLE);
			
			if (design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO ) {
				// Five 92-wide buttons placed every 96: at 0, 96, 192, 288 and 384. The last one
				// ends at 476, inside the 480 width.
				btnMeusSelos.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 0, 648));
				btnEstabelecimentos.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 96, 648));
				btnInicial.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 192, 648));
				btnBrindes.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 288, 648));
				btnDelivery.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 384, 648));
			}
			else {
				// Only four buttons here. Nothing is placed between 184 and 296, and the labels
				// are cleared.
				btnMeusSelos.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 0, 648));
				btnEstabelecimentos.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 92, 648));
				btnBrindes.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 296, 648));
				btnDelivery.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 388, 648));
				
				btnMeusSelos.setText("");
				btnEstabelecimentos.setText("");
				btnBrindes.setText("");
				btnDelivery.setText("");
			}

			
			// The pager is 650 tall from y 0, so it ends at 650, just past the footer top at 648.
			viewPager.setLayoutParams(LayoutUtils.getRelativeLayout(480, 650, 0, 0));

		}

		// This runs after all the layout params above have been set.
		definirPosicaoTelas();

		// The stamp button is always hidden in the second design. Elsewhere, the app data decides.
		if ( design == ActivityInicial.DESIGN_SEGUNDO) {
			btnCarimbar.setVisibility(FontFitTextView.INVISIBLE);
		}
		else {
			if (ApplicationContext.getInstance().getAplicativoDados().isExibirBotaoCarimbar()) {
				btnCarimbar.setVisibility(FontFitTextView.VISIBLE);
			} else {
				btnCarimbar.setVisibility(FontFitTextView.INVISIBLE);
			}					
		}
		
		// Each label uses its MENU text from the app data when that text is non-empty. Otherwise
		// the default text is used.
		if (design == ActivityInicial.DESIGN_PRIMEIRO && ApplicationContext.getInstance().getAplicativoDados().isExibirMenuSuperior()  ) {
			boolean possuiMenu1 = (ApplicationContext.getInstance().getAplicativoDados().getMENU1() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU1().isEmpty()) && true;
			boolean possuiMenu2 = (ApplicationContext.getInstance().getAplicativoDados().getMENU2() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU2().isEmpty()) && true;
			boolean possuiMenu3 = (ApplicationContext.getInstance().getAplicativoDados().getMENU3() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU3().isEmpty()) && true;
			boolean possuiMenu4 = (ApplicationContext.getInstance().getAplicativoDados().getMENU4() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU4().isEmpty()) && true;
			
			btnMeusSelos.setText(possuiMenu1 ? ApplicationContext.getInstance().getAplicativoDados().getMENU1() : TEXT_LISTAR_CARTELAS);
			btnEstabelecimentos.setText(possuiMenu2 ? ApplicationContext.getInstance().getAplicativoDados().getMENU2() : TEXT_LISTAR_ESTABELECIMENTOS);
			btnBrindes.setText(possuiMenu3 ? ApplicationContext.getInstance().getAplicativoDados().getMENU3() : TEXT_LISTAR_BRINDES);
			btnDelivery.setText(possuiMenu4 ? ApplicationContext.getInstance().getAplicativoDados().getMENU4() : TEXT_LISTAR_DELIVERY);
			
		} 
		
		else if ( design == ActivityInicial.DESIGN_TERCEIRO) {
			boolean possuiMenu1 = (ApplicationContext.getInstance().getAplicativoDados().getMENU1() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU1().isEmpty()) && true;
			boolean possuiMenu2 = (ApplicationContext.getInstance().getAplicativoDados().getMENU2() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU2().isEmpty()) && true;
			boolean possuiMenu3 = (ApplicationContext.getInstance().getAplicativoDados().getMENU3() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU3().isEmpty()) && true;
			boolean possuiMenu4 = (ApplicationContext.getInstance().getAplicativoDados().getMENU4() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU4().isEmpty()) && true;
			
			btnMeusSelos.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			btnMeusSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
			// The third design puts smaller, highlighted labels at the bottom of each footer
			// button.
			btnMeusSelos.setTextSize( LayoutUtils.getFonteEscalada(9) );

			btnEstabelecimentos.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			btnEstabelecimentos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
			btnEstabelecimentos.setTextSize( LayoutUtils.getFonteEscalada(9) );
			
			btnBrindes.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			btnBrindes.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
			btnBrindes.setTextSize( LayoutUtils.getFonteEscalada(9) );
			
			btnDelivery.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			btnDelivery.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
			btnDelivery.setTextSize( LayoutUtils.getFonteEscalada(9) );

			btnMeusSelos.setText(possuiMenu1 ? ApplicationContext.getInstance().getAplicativoDados().getMENU1() : TEXT_LISTAR_CARTELAS);
			btnEstabelecimentos.setText(possuiMenu2 ? ApplicationContext.getInstance().getAplicativoDados().getMENU2() : TEXT_LISTAR_ESTABELECIMENTOS);
			btnBrindes.setText(possuiMenu3 ? ApplicationContext.getInstance().getAplicativoDados().getMENU3() : TEXT_LISTAR_BRINDES);
			btnDelivery.setText(possuiMenu4 ? ApplicationContext.getInstance().getAplicativoDados().getMENU4() : TEXT_LISTAR_DELIVERY);
			
		} else {
			btnMeusSelos.setText("");
			btnEstabelecimentos.setText("");
			btnBrindes.setText("");
			btnDelivery.setText("");
		}
	}
}
