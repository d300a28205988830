/*
 * Shows the logged-in customer's orders, fetched from a web service, above a button that starts a
 * new order. One shared panel is built lazily by getInstance and dropped by setNull. atualizar
 * wires the button, sends the logged client to the order-search endpoint, and its post-execute
 * callback fills the panel. An empty response shows a placeholder screen; otherwise the callback
 * builds one prebuilt row per order, with date, status, total, items and the repeat and rate
 * buttons, and hands the rows to the list. It also recounts accepted orders into
 * totalPedidosAceitos.
 */
package br.com.sylalix.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import br.com.lannovik.model.ConstantesStatusPedido;
import br.com.lannovik.model.ItemOpcaoProduto;
import br.com.lannovik.model.ItemPedido;
import br.com.lannovik.model.Pedido;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.springframework.http.ResponseEntity;

public class PnlTelaPedidos extends PnlAbstractTela {

	/**
	 * Shared panel returned by getInstance; clearing it through setNull makes the next getInstance
	 * build a new panel with empty views.
	 */
	protected static PnlTelaPedidos instance;	

	/**
	 * Placeholder container kept across calls, so a later empty response reuses it and a later
	 * non-empty one can take it out again.
	 */
	RelativeLayout telaEmpty = new RelativeLayout(getContext());
	FontFitTextView btnPedir = new FontFitTextView(getContext());
	
	ListView listPedidos = new ListView(getContext());

	/**
	 * Reset to zero at the start of each response callback, so it reflects only the last finished
	 * request; a read before the callback runs returns the previous count.
	 */
	int totalPedidosAceitos;
	
	/**
	 * The list and the button are placed once here with LayoutUtils; the button's click behaviour
	 * is set only when atualizar runs.
	 */
	public PnlTelaPedidos(){
		listPedidos.setLayoutParams(LayoutUtils.getRelativeLayout(480, 634, 0, 0));
		btnPedir.setLayoutParams(LayoutUtils.getRelativeLayout(460, 72, 10, 640));
		btnPedir.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
		btnPedir.setTextSize(LayoutUtils.getFonteEscalada(20));
		btnPedir.setBold();
		btnPedir.setGravity(Gravity.CENTER);
		btnPedir.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
		btnPedir.setText("Novo Pedido");
		addView(listPedidos);
		addView(btnPedir);
		// A zero (transparent) cache colour hint lets the rows' own backgrounds show while the
		// list scrolls.
		listPedidos.setCacheColorHint(0);
	}

	public void setNull(){
		instance = null;
	}
	
	public int getTotalPedidosAceitos() {
		return totalPedidosAceitos;
	}

	/**
	 * Builds the panel on the first call and after setNull, otherwise returns the same one.
	 */
	public static PnlTelaPedidos getInstance(){
		if(instance == null)
			instance = new PnlTelaPedidos();
		return instance;
	}


	/**
	 * Each call replaces the button listener and rebuilds every row from a fresh response; the
	 * list is filled only later, when the request's callback runs.
	 */
	public void atualizar(){
		btnPedir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Switches to the initial screen first, then asks that same screen to route on to
				// the menu or to delivery.
				LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
				PnlTelaInicial.getInstance(false).redirecionarCardapioOrDelivery();					
			}
		});

		// Rows for this call only; it is final because the callback and the adapter read it after
		// atualizar has returned.
		final List<RelativeLayout> listRelativeLayoutNovos = new ArrayList<RelativeLayout>();

		// Posts the logged client to the order-search endpoint, expects an array of orders back
		// and passes the text to show if listing fails.
		final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(Pedido[].class, 
				Sistema.urlBaseWs+"cliente/BuscarPedidosCliente",				
				ApplicationContext.getInstance().getClienteLogado(), 
				"Falha ao listar pedidos!", true);
		httpRequestTask.onPostExecute(new Runnable() {
			@Override
			public void run() {				
				// The raw result is cast to the response type requested above; its body is read
				// below without a null check.
				ResponseEntity<Pedido[]> retorno = (ResponseEntity<Pedido[]>) httpRequestTask.getRetorno();
				totalPedidosAceitos = 0;

				// An empty body shows the placeholder screen instead of the list; rows from an
				// earlier call are taken out of the list.
				if(retorno.getBody().length == 0){
					listPedidos.setAdapter(null);
					telaEmpty.setLayoutParams(new AbsListView.LayoutParams(LayoutUtils.getLarguraEscalada(480), LayoutUtils.getAlturaEscalada(800)));

					// New labels replace the ones an earlier empty response added to telaEmpty.
					telaEmpty.removeAllViews();
					FontFitTextView lblVazio = new FontFitTextView(getContext());
					FontFitTextView lblLogo = new FontFitTextView(getContext());	
					lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(200, 200, 140, 147));

					// The logo is loaded from the web only when a non-empty URL is configured;
					// otherwise lblLogo stays an empty label.
					if( ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() != null && !ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo().isEmpty()){
						LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo(), lblLogo);						
					}
					
					lblVazio.setLayoutParams(LayoutUtils.getRelativeLayout(460, 85, 10, 357));
					Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Pacifico.ttf");
					lblVazio.setTypeface(font);
					lblVazio.setText("Você ainda não realizou pedidos");
					lblVazio.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
					lblVazio.setTextSize(LayoutUtils.getFonteEscalada(24));
					lblVazio.setGravity(Gravity.CENTER);
					
					telaEmpty.addView(lblLogo);
					telaEmpty.addView(lblVazio);
					// Removing before adding keeps the placeholder from being attached twice when
					// empty responses repeat, since Android rejects adding a view that already has
					// a parent.
					removeView(telaEmpty);
					addView(telaEmpty);

				}
				else{
					// Takes out a placeholder left by an earlier empty response before the rows
					// are shown.
					removeView(telaEmpty);
					for (int i = 0; i < retorno.getBody().length; i++) {
						final Pedido pedido = retorno.getBody()[i];

						//faço a validacao se o pedido é do cliente logado
						if(pedido.getCliente().getId().equals(ApplicationContext.getInstance().getClienteLogado().getId())){

							RelativeLayout containerItem = new RelativeLayout(getContext());

							// Estimated text lines, used to size the row; each item adds two
							// counts (one for its options, one for its name), each doubled past 25
							// characters. Example: items with 30-character options and with none,
							// both short names, give 3 + 2 = 5.
							int qtdLinhas = 0;
							final int caracteres = 25;
							String descricao = "";
							for (ItemPedido itemPedido : pedido.getItens()) {

								String opcoes = "";
								for (ItemOpcaoProduto opcaoProduto : itemPedido.getItensOpcaoProduto()) {
									opcoes += opcaoProduto.getOpcaoProduto().getNome() + ", ";
								}

								// Trims the separator left after the last option, so "A, B, "
								// becomes "A, B".
								if(opcoes.endsWith(", ")){
									opcoes = opcoes.substring(0, opcoes.length()-2);
								}

								// Each item adds a " * name" line and, only if it has options, an
								// indented "- options" line.
								descricao += " * " + itemPedido.getProduto().getNome() + "\n" + (!opcoes.isEmpty() ? "   - " + opcoes + "\n":"");

								if(opcoes.length() >= caracteres){
									qtdLinhas +=2;
								}
								else if(opcoes.length() < caracteres){
									qtdLinhas++;
								}


								if(itemPedido.getProduto().getNome().length()>caracteres){
									qtdLinhas += 2;
								}
								else {
									qtdLinhas +=1;
								}
							}

							// Rows start at 250 units; only at 8 estimated lines or more does each
							// line above 7 add 40, e.g. 10 lines give 250 + 3 * 40 = 370.
							int tamanho_inicial = 250;
							
							if(qtdLinhas >= 8){
								tamanho_inicial += (qtdLinhas - 7)* 40;
							}
							
							// Row height in scaled units; the list needs AbsListView.LayoutParams
							// for its children.
							containerItem.setLayoutParams(new AbsListView.LayoutParams(LayoutUtils.getLarguraEscalada(480), LayoutUtils.getAlturaEscalada(tamanho_inicial)));

							//Data
							SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
							FontFitTextView data = new FontFitTextView(getContext());
							data.setLayoutParams(LayoutUtils.getRelativeLayout(480, 40, 0, 0));
							data.setTextColor(Color.BLACK);
							data.setTextSize(LayoutUtils.getFonteEscalada(14));
							data.setText(dateFormat.format(pedido.getDataRealizacao().getTime()));
							data.setBold();

							//Status Pedido
							final FontFitTextView statusText = new FontFitTextView(getContext());
							// Occupies the same band as the date but is right-aligned, so date and
							// status share the top line.
							statusText.setLayoutParams(LayoutUtils.getRelativeLayout(480, 40, 0, 0));
							statusText.setGravity(Gravity.RIGHT);
							statusText.setTextColor(Color.BLACK);
							statusText.setTextSize(LayoutUtils.getFonteEscalada(14));
							statusText.setBold();

							//Numero do pedido
							FontFitTextView numeroPedido = new FontFitTextView(getContext());
							// Anchored to the row's bottom: 30 units above it, e.g. at 220 in a
							// 250-unit row.
							numeroPedido.setLayoutParams(LayoutUtils.getRelativeLayout(480, 40, 0, tamanho_inicial - 30));
							numeroPedido.setGravity(Gravity.RIGHT);
							numeroPedido.setTextColor(Color.BLACK);
							numeroPedido.setText("Pedido: #" + pedido.getId() + " ");
							numeroPedido.setTextSize(LayoutUtils.getFonteEscalada(14));
							numeroPedido.setBold();

							//valor do pedido
							FontFitTextView valorPedido = new FontFitTextView(getContext());
							valorPedido.setLayoutParams(LayoutUtils.getRelativeLayout(480, 40, 0, 40));
							valorPedido.setGravity(Gravity.RIGHT);
							valorPedido.setTextColor(Color.BLACK);
							valorPedido.setTextSize(LayoutUtils.getFonteEscalada(14));
							// "0.00" gives two decimals and the dot is then swapped for a comma,
							// e.g. 12.5 becomes "R$ 12,50".
							valorPedido.setText("Valor: R$ " + new DecimalFormat("0.00").format(pedido.getValorTotal()).replace(".", ","));							

							//Descricao do pedido
							FontFitTextView produtos = new FontFitTextView(getContext());
							// Height grows with the row: tamanho_inicial - 90, so 160 for a
							// 250-unit row and 280 for a 370-unit row.
							produtos.setLayoutParams(LayoutUtils.getRelativeLayout(320, (tamanho_inicial - 250 + 160), 0, 50));
							produtos.setTextColor(Color.BLACK);
							produtos.setTextSize(LayoutUtils.getFonteEscalada(12));
							produtos.setText(descricao);

							//Bg Status
							final FontFitTextView textPedido = new FontFitTextView(getContext());
							textPedido.setLayoutParams(LayoutUtils.getRelativeLayout(480, 250, 0, 0));
							textPedido.setTextColor(Color.BLACK);
							textPedido.setGravity(Gravity.CENTER);
							textPedido.setTextSize(LayoutUtils.getFonteEscalada(14));
							textPedido.setPadding(LayoutUtils.getLarguraEscalada(12), 0, LayoutUtils.getLarguraEscalada(12), 0);

							//Botoes         


							//repetir pedido            
							FontFitTextView btnRepetirPedido = new FontFitTextView(getContext());
							btnRepetirPedido.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
							btnRepetirPedido.setText("Repetir pedido");
							btnRepetirPedido.setTextSize(LayoutUtils.getFonteEscalada(14));
							btnRepetirPedido.setBold();
							btnRepetirPedido.setGravity(Gravity.CENTER);
							btnRepetirPedido.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
							// Both action buttons sit 66 units above the row's bottom, side by
							// side at x 2 and x 165.
							btnRepetirPedido.setLayoutParams(LayoutUtils.getRelativeLayout(160, 40, 2, tamanho_inicial - 66));

							// Only the finger's release opens the dialog; the earlier events of the
							// touch are consumed, so a touch that turns into a scroll of the list
							// is cancelled without opening it.
							btnRepetirPedido.setOnTouchListener(new OnTouchListener() {
								@Override
								public boolean onTouch(View view, MotionEvent event) {
									if (event.getAction() != MotionEvent.ACTION_UP) {
										return true;
									}

									// Confirming marks the menu as ordering, sets the order's
									// establishment and loads its recent menu for this order
									// before closing the dialog.
									PnlMensagem.getInstance().showMessage("Deseja repetir o pedido #" + pedido.getId() + "?", PnlMensagem.TIPO_CONFIRMACAO, new View.OnClickListener() {
										@Override
										public void onClick(View view) {

											PnlCardapio.getInstance().setFazendoPedido(true);
											PnlCardapio.getInstance().setEstabelecimento(pedido.getEstabelecimento());
											PnlCardapio.getInstance().getCardapioRecente(pedido);

											PnlMensagem.getInstance().close();
										}
									},
											new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											PnlMensagem.getInstance().close();
										}
									});

									// The labels are set after showMessage, so these are the texts
									// left on the dialog's buttons.
									PnlMensagem.getInstance().botaoOk.setText("Sim");
									PnlMensagem.getInstance().botaoCancelar.setText("Não");

									// The release opened the dialog; it is not reported as
									// consumed.
									return false;
								}
							});

							//Avaliar pedido            
							FontFitTextView btnAvaliarPedido = new FontFitTextView(getContext());
							btnAvaliarPedido.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
							btnAvaliarPedido.setText("Avaliar Pedido");
							btnAvaliarPedido.setTextSize(LayoutUtils.getFonteEscalada(14));
							btnAvaliarPedido.setBold();
							btnAvaliarPedido.setGravity(Gravity.CENTER);
							btnAvaliarPedido.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
							btnAvaliarPedido.setLayoutParams(LayoutUtils.getRelativeLayout(160, 40, 165, tamanho_inicial - 66));

							btnAvaliarPedido.setOnTouchListener(new OnTouchListener() {
								@Override
								public boolean onTouch(View view, MotionEvent event) {
									// As with the repeat button, only the release opens the
									// dialog.
									if (event.getAction() != MotionEvent.ACTION_UP) {
										return true;
									}

									PnlMensagem.getInstance().showMessage("Deseja avaliar o pedido #" + pedido.getId() + "?", PnlMensagem.TIPO_CONFIRMACAO, new View.OnClickListener() {
										@Override
										public void onClick(View view) {

											// The order is handed to the rating screen before it
											// is shown.
											PnlTelaAvaliarPedido.getInstance().setDados(pedido);

											LayoutUtils.showScreen(PnlTelaAvaliarPedido.getInstance());

											PnlMensagem.getInstance().close();
										}
									},
											new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											PnlMensagem.getInstance().close();
										}
									});

									PnlMensagem.getInstance().botaoOk.setText("Sim");
									PnlMensagem.getInstance().botaoCancelar.setText("Não");

									return false;
								}           
							});

							//Adiciona os componentes ao container
							if(pedido.getIdAvaliacao() == null) {
								containerItem.addView(btnAvaliarPedido);	
							}

							containerItem.addView(numeroPedido);
							containerItem.addView(data);
							containerItem.addView(statusText);
							containerItem.addView(valorPedido);
							containerItem.addView(produtos);
							containerItem.addView(btnRepetirPedido);

							int status = pedido.getStatus();
							String strStatus = "";

							// Sets the row's colour and status text. Both the accepted and the
							// confirmation-viewed states read "ACEITO" and add to
							// totalPedidosAceitos; an unlisted status leaves the text empty and
							// the row without a coloured background.
							switch (status) {
							case ConstantesStatusPedido.STATUS_AGUARDANDO_ACEITACAO:
								textPedido.setBackgroundResource(R.drawable.quadrado_azul);
								strStatus = "AGUARDANDO ACEITACAO";
								break;

							case ConstantesStatusPedido.STATUS_ACEITO:
								textPedido.setBackgroundResource(R.drawable.quadrado_verde);
								containerItem.setBackgroundResource(R.drawable.quadrado_verde);
								strStatus = "ACEITO";
								totalPedidosAceitos++;
								break;

							case ConstantesStatusPedido.STATUS_CCONFIRMACAO_VISUALIZADA:
								textPedido.setBackgroundResource(R.drawable.quadrado_verde);
								containerItem.setBackgroundResource(R.drawable.quadrado_verde);
								strStatus = "ACEITO";
								totalPedidosAceitos++;
								break;

							case ConstantesStatusPedido.STATUS_EM_ENTREGA:
								textPedido.setBackgroundResource(R.drawable.quadrado_azul);
								strStatus = "SAIU PARA ENTREGA";
								break;

							case ConstantesStatusPedido.STATUS_ENTREGUE:
								textPedido.setBackgroundResource(R.drawable.quadrado_verde);
								containerItem.setBackgroundResource(R.drawable.quadrado_verde);
								strStatus = "ENTREGUE";
								break;

							case ConstantesStatusPedido.STATUS_CANCELADO_PELO_DISTRIBUIDOR:
								textPedido.setBackgroundResource(R.drawable.quadrado_vermelho);
								containerItem.setBackgroundResource(R.drawable.quadrado_vermelho);
								strStatus = "CANCELADO PELO ESTABELECIMENTO";
								break;

							case ConstantesStatusPedido.STATUS_CANCELADO_PELO_CLIENTE:
								textPedido.setBackgroundResource(R.drawable.quadrado_vermelho);
								containerItem.setBackgroundResource(R.drawable.quadrado_vermelho);
								strStatus = "CANCELADO PELO CLIENTE";
								break;

							case ConstantesStatusPedido.STATUS_NÃO_ENTREGUE:
								textPedido.setBackgroundResource(R.drawable.quadrado_cinza);
								containerItem.setBackgroundResource(R.drawable.quadrado_cinza);
								strStatus = "NÃO ENTRGUE";
								break;

							case ConstantesStatusPedido.STATUS_EXPIRADO:
								textPedido.setBackgroundResource(R.drawable.quadrado_cinza);
								containerItem.setBackgroundResource(R.drawable.quadrado_cinza);
								strStatus = "EXPIRADO";
								break;

							default:
								break;
							}

							statusText.setText(strStatus);

							pedido.getEstabelecimento();

							listRelativeLayoutNovos.add(containerItem);
						}
					}

					// Returns the prebuilt rows and ignores convertView, so every order keeps its
					// own view instance; getItem gives back only the position.
					BaseAdapter adapterNovos = new BaseAdapter(){

						@Override
						public int getCount() {
							return listRelativeLayoutNovos.size();
						}

						@Override
						public Object getItem(int position) {
							return position;
						}

						@Override
						public long getItemId(int position) {
							return position;
						}

						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							return listRelativeLayoutNovos.get(position);
						}
					};

					// Replaces any adapter from an earlier call, including the null set for an
					// empty response.
					listPedidos.setAdapter(adapterNovos);							
				}

			}
		});

		httpRequestTask.setForList(true);
		// Starts the request; the callback above runs after it completes, not before atualizar
		// returns.
		httpRequestTask.execute();
	}
}
