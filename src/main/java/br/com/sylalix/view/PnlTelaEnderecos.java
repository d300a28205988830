/*
 * Shows the logged-in client's saved addresses as a scrollable list of tappable rows, fetched from
 * a web service together with each address's delivery fee for the current establishment. A
 * singleton panel keeps a fixed "Novo Endereço" button and a ScrollView, and atualizar rebuilds
 * the list from scratch on every call. The response callback builds one row per address, plus edit
 * and delete buttons when editing is allowed. Tapping a row sets it as the main address and routes
 * to the delivery order or to the home listing. Deleting posts the address back as inactive and
 * then reloads the list.
 */
package br.com.sylalix.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import br.com.lannovik.model.ClienteEstabelecimento;
import br.com.lannovik.model.Endereco;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.R;

import org.springframework.http.ResponseEntity;

public class PnlTelaEnderecos extends PnlAbstractTela {

	/**
	 * Shared singleton, created lazily by getInstance and dropped by setNull so the next
	 * getInstance builds a fresh panel.
	 */
	protected static PnlTelaEnderecos instance;
	
	FontFitTextView novo = new FontFitTextView(getContext());
	boolean abriuTela = false;
	/**
	 * Holds the address rows; it is emptied and re-added on each atualizar call and placed at 120
	 * so it starts below the button.
	 */
	ScrollView listView = new ScrollView(getContext());
	
	public PnlTelaEnderecos(){
		setBackgroundColor(ApplicationContext.getInstance().getCorBackground());
		
		listView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 732, 0, 120));
		
		// The new-address button sits at y 16 with height 52, inside the 120 band left above the
		// list.
		novo.setLayoutParams(LayoutUtils.getRelativeLayout(296, 52, 92, 16));
		novo.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
		novo.setText("Novo Endereço"); 
		novo.setTextSize(LayoutUtils.getFonteEscalada(26));
		novo.setBold();
		novo.setGravity(Gravity.CENTER);
		novo.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
		novo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// limpar runs before showing the form so that a new address does not start with
				// data from an earlier edit.
				PnlTelaNovoEndereco.getInstance().limpar();
				LayoutUtils.showScreen(PnlTelaNovoEndereco.getInstance()); 
			}
		
		});
		
		addView(novo);
	}
	
	 public void setNull()
	    {
	    	instance = null;
	    }
	    
	    public static PnlTelaEnderecos getInstance(){
	    	if (instance == null)
	    	{
				instance = new PnlTelaEnderecos();
	    	}
	    	
	    	return instance;
	    }
		/**
		 * Set by atualizar. The row callbacks read the parameter captured at call time rather than
		 * this field.
		 */
		boolean editavel;
		public void atualizar(final boolean editavel){

			this.editavel = editavel;
			
			abriuTela = true;
				
			// removeAllViews also removes the button, so it is added back before the freshly
			// emptied list.
			removeAllViews();
			addView(novo);
			listView.removeAllViews();
			removeView(listView);
			addView(listView);
			
			
			
			// The request body carries the client id, plus the establishment id only when the menu
			// panel has one, so fees can be computed for that establishment.
			ClienteEstabelecimento clienteEstabelecimento = new ClienteEstabelecimento();
			clienteEstabelecimento.setIdCliente(ApplicationContext.getInstance().getClienteLogado().getId());
			if (PnlCardapio.getInstance().estabelecimento!=null)
				clienteEstabelecimento.setIdEstabelecimento(PnlCardapio.getInstance().estabelecimento.getId());
			// Reset here because y is only advanced inside the asynchronous callback below.
			y=0;
			final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(Endereco[].class, Sistema.urlBaseWs + "cliente/ObterEnderecosComTaxaEntrega", clienteEstabelecimento, "Falha ao buscar endereços cadastrados", true);
			
			// Runs after the request finishes; every view for the list is built here, not in
			// atualizar itself.
			httpRequestTask.onPostExecute(new Runnable() {
				
				@Override
				public void run() {
					
					final RelativeLayout ll = new RelativeLayout(getContext());
					
					@SuppressWarnings("unchecked")
					ResponseEntity<Endereco[]> enderecos = (ResponseEntity<Endereco[]>)httpRequestTask.getRetorno();
					final Endereco vEnderecos[] = enderecos.getBody();
					for (int i=0; i<vEnderecos.length; i++)
					{
						final Endereco endereco = vEnderecos[i];
						FontFitTextView enderecoEntrega = new FontFitTextView(getContext());
						// Each row is 116 tall on a 120 stride, which leaves a 4-unit gap; for
						// example, row 2 starts at 240.
						enderecoEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(440, 116, 20, i*120));
						// When the title colour equals the row background colour, the text would
						// disappear, so white is used instead.
						if (ApplicationContext.getInstance().getCorTitulosLabelPadrao() == ApplicationContext.getInstance().getCorBarraEndereco())
							enderecoEntrega.setTextColor(Color.WHITE);
						else
							enderecoEntrega.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());  
						enderecoEntrega.setBackgroundResourceToChangeColor(R.drawable.box_meus_enderecos, ApplicationContext.getInstance().getCorBarraEndereco());
						enderecoEntrega.setGravity(Gravity.CENTER_VERTICAL);
						enderecoEntrega.setTextSize(LayoutUtils.getFonteEscalada(14));
						enderecoEntrega.setPadding(LayoutUtils.getLarguraEscalada(78), 0, LayoutUtils.getLarguraEscalada(78), 0);
						enderecoEntrega.setText(FormataEndereco.getEnderecoFormatado(endereco));
						ll.addView(enderecoEntrega);
						// Adds 120 for each row, so for 3 addresses y ends at 360, below the last row.
						y+=120;
						
						final Endereco fEndereco = endereco;
						
						enderecoEntrega.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								// Only a non-empty delivery order needs the fee check. Otherwise
								// the address just becomes the main one and the home screen lists
								// delivery again.
								if (PnlTelaRealizarPedidoDelivery.getInstance().itens.size()>0) {
									// taxa -1 indica que o estabelecimento não entrega no endereço
									if (fEndereco.getTaxaEntrega().doubleValue()==-1.0) {
										
										PnlMensagem.getInstance().showMessage("Este estabelecimento não entrega neste endereço", PnlMensagem.TIPO_MENSAGEM, null);
									}else {
										// The main address and the order's address are both set
										// before the listing is refreshed and the order screen is
										// shown.
										ApplicationContext.getInstance().setEnderecoPrincipal(fEndereco);
										PnlTelaRealizarPedidoDelivery.getInstance().setEndereco(fEndereco);
										PnlTelaInicial.getInstance(false).listar(PnlTelaInicial.LISTAR_DELIVERY);
										LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());
									}
								}else {
									ApplicationContext.getInstance().setEnderecoPrincipal(fEndereco);
									PnlTelaInicial.getInstance(false).listar(PnlTelaInicial.LISTAR_DELIVERY);
									LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
								}
							}
						});
						
						if (editavel)
						{
							FontFitTextView excluir = new FontFitTextView(getContext());
							excluir.setBackgroundResourceToChangeColor(R.drawable.bt_lixo, ApplicationContext.getInstance().getCorTitulosLabelPadrao()); 
							// Delete and edit share x 412 inside the 20–460 row, stacked at
							// offsets 70 and 10; for row 1 they sit at 190 and 130.
							excluir.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 412, i*120+70));
							ll.addView(excluir);
							
							excluir.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									
									PnlMensagem.getInstance().showMessage("Tem certeza que deseja excluir?", PnlMensagem.TIPO_CONFIRMACAO, new OnClickListener() {
										@Override
										public void onClick(View v) {
											
											PnlMensagem.getInstance().close();
											// Removal is a re-post of the same address with ativo
											// false to the register endpoint, not a separate
											// delete call.
											fEndereco.setAtivo(false);
											fEndereco.setIdCliente(ApplicationContext.getInstance().getClienteLogado().getId());
											
											HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(Endereco.class, Sistema.urlBaseWs + "cliente/CadastrarEnderecoCliente", fEndereco, "Falha ao remover endereço", true);
											httpRequestTask.onPostExecute(new Runnable() {
												
												@Override
												public void run() {
													PnlMensagem.getInstance().close();
													// The reload uses true, so the list stays editable
													// after a removal.
													atualizar(true);
												}
											});
											
											httpRequestTask.execute();
										}
									});
								}
							});
							
							FontFitTextView editar = new FontFitTextView(getContext());
							editar.setBackgroundResourceToChangeColor(R.drawable.bt_editar, ApplicationContext.getInstance().getCorTitulosLabelPadrao()); 
							editar.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 412, i*120+10));
							ll.addView(editar);
							
							editar.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									
									// setDados loads the chosen address into the shared form,
									// which is then shown for editing.
									PnlTelaNovoEndereco.getInstance().setDados(fEndereco);
									LayoutUtils.showScreen(PnlTelaNovoEndereco.getInstance());
									
								}
							});
						}
					}

					// The container height is the summed y plus 30. With 3 addresses that gives
					// 390, and with 1 it gives 150.
					ll.setLayoutParams(LayoutUtils.getRelativeLayout(480, y+30, 0, 0));
					listView.addView(ll);
				}	
			});
			
			// Marks the request as a list load before it starts. Execution is asynchronous, so
			// atualizar returns before any rows exist.
			httpRequestTask.setForList(true);
			httpRequestTask.execute();
			
			
		}
		int y = 0;
}
