package br.com.sylalix.view;
import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import br.com.lannovik.model.Endereco;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.ParametrosLayout;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.lannovik.utils.Util;
import br.com.sylalix.R;
import br.com.sylalix.model.CartelaCliente;
import br.com.sylalix.model.Estabelecimento;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PnlTelaInicial extends PnlAbstractTela {

	public Typeface font;
	public int POS_LISTAR_CARTELAS = 1;

	ViewPager viewPager;

	//Components Viewpager
	InteractiveScrollView listViewEstabelecimentos = new InteractiveScrollView(getContext());
	InteractiveScrollView telaSobre                = new InteractiveScrollView(getContext());
	InteractiveScrollView listViewDelivery         = new InteractiveScrollView(getContext());

	//Lists
	List<Estabelecimento>    todosEstabelecimentos = new ArrayList<Estabelecimento>();
	List<CartelaCliente>     cartelas              = new ArrayList<CartelaCliente>();
	List<Estabelecimento>    estabelecimentos      = new ArrayList<Estabelecimento>();


	//Auxiliar
	RelativeLayout relativeLayout_listEstabelecimentos      = new RelativeLayout(getContext());
	RelativeLayout relativeLayout_Delivery                  = new RelativeLayout(getContext());
	int i_listEstabelecimentos = 0;
	CompoundButton cloneCheck;

	/**
	 * The server reply is shown in a message. Either button then moves the released card to the
	 * top and returns to the card list page.
	 */
	public void liberarCartela(Long idCartela){
		CartelaCliente cartelaCliente = new CartelaCliente();
		cartelaCliente.setId(idCartela);
		final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(
				CartelaCliente.class, Sistema.urlBaseWs+"sylalix/LiberarCartela", cartelaCliente, "Falha ao liberar cartela!" , true);
		httpRequestTask.onPostExecute(new Runnable() {
			@Override
			public void run() {
				final CartelaCliente cartelaRetornada = (CartelaCliente)httpRequestTask.getRetorno();
				PnlMensagem.getInstance().showMessage(cartelaRetornada.getMensagem(), PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Removing then re-inserting at index 0 moves the returned card to the
						// head of the list instead of duplicating it; removal relies on
						// CartelaCliente equality matching the instance already held, otherwise
						// the list gains a second entry.
						cartelas.remove(cartelaRetornada);
						cartelas.add(0, cartelaRetornada);
						// POS_LISTAR_CARTELAS is one-based while ViewPager pages are zero-based,
						// so the default value of 1 selects page 0.
						viewPager.setCurrentItem(POS_LISTAR_CARTELAS - 1);
						atualizarCartelas(cartelaRetornada);		
						PnlMensagem.getInstance().close();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						// This runs the same steps as the first listener, so closing the message
						// either way leaves the card list and pager in the same state.
						cartelas.remove(cartelaRetornada);
						cartelas.add(0, cartelaRetornada);
						viewPager.setCurrentItem(POS_LISTAR_CARTELAS - 1);
						atualizarCartelas(cartelaRetornada);		
						PnlMensagem.getInstance().close();
					}
				}, -1, true);

			}
		});
		httpRequestTask.execute();
	}

	public void atualizarEstabelecimentos() {
		// Both containers are emptied before rebuilding so that repeated calls do not stack
		// duplicate rows.
		relativeLayout_listEstabelecimentos.removeAllViews();
		listViewEstabelecimentos.removeAllViews();		
		atualizarComponentes();
		// The referral banner appears only in non-customised apps or the one app name checked
		// here. Its sizes use the 480-wide layout grid that LayoutUtils scales.
		if(!ParametrosLayout.isAppCustomizado() || ApplicationContext.getInstance().getAppNome().equals("isave")) {
			RelativeLayout containerItemIndicar = new RelativeLayout(getContext());
			containerItemIndicar.setLayoutParams(LayoutUtils.getRelativeLayout(480, 130, 0, 0));

			RelativeLayout fundoAmarelo = new RelativeLayout(getContext());
			fundoAmarelo.setBackgroundColor(ApplicationContext.getInstance().getCorPadrao());
			fundoAmarelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 130, 0, 0));
			containerItemIndicar.addView(fundoAmarelo);

			TextView lblTextoIndicarEstabelecimento = new TextView(getContext());
			lblTextoIndicarEstabelecimento.setLayoutParams(LayoutUtils.getRelativeLayout(440, 60, 20, 6));
			lblTextoIndicarEstabelecimento.setTextSize(LayoutUtils.getFonteEscalada(16));
			lblTextoIndicarEstabelecimento.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			lblTextoIndicarEstabelecimento.setGravity(Gravity.CENTER);
			lblTextoIndicarEstabelecimento.setTextColor(Color.WHITE);
			lblTextoIndicarEstabelecimento.setText("Seu estabelecimento favorito não está na lista?".toUpperCase());
			containerItemIndicar.addView(lblTextoIndicarEstabelecimento);

			TextView lblTextoIndiqueGanhe = new TextView(getContext());
			lblTextoIndiqueGanhe.setLayoutParams(LayoutUtils.getRelativeLayout(280, 50, 20, 71));
			lblTextoIndiqueGanhe.setTextSize(LayoutUtils.getFonteEscalada(13));
			lblTextoIndiqueGanhe.setGravity(Gravity.CENTER_VERTICAL);
			lblTextoIndiqueGanhe.setTextColor(Color.WHITE);
			lblTextoIndiqueGanhe.setText("Indique e ganhe um voucher de desconto");
			containerItemIndicar.addView(lblTextoIndiqueGanhe);

			FontFitTextView btnIndicar = new FontFitTextView(getContext());
			btnIndicar.setLayoutParams(LayoutUtils.getRelativeLayout(140, 50, 334, 74));
			btnIndicar.setText("Indicar".toUpperCase());
			btnIndicar.setTextColor(Color.WHITE);
			btnIndicar.setTextSize(LayoutUtils.getFonteEscalada(14));
			btnIndicar.setBold();
			btnIndicar.setGravity(Gravity.CENTER);
			btnIndicar.setBackgroundResourceToChangeColor(R.drawable.quadrado_verde, ApplicationContext.getInstance().getCorPadraoSecundaria());
			btnIndicar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					PnlTelaCadastroEstabelecimento.getInstance().atualizadDados();
					LayoutUtils.showScreen(PnlTelaCadastroEstabelecimento.getInstance());
				}
			});
			containerItemIndicar.addView(btnIndicar);
			relativeLayout_listEstabelecimentos.addView(containerItemIndicar);
		}
		i_listEstabelecimentos = 0;

		// When there is a search term, the visible list is reset to the full list. With no term,
		// the app named here keeps whatever list it already holds. This matters because toString()
		// never returns null, so only the empty-string check can fail.
		String pesquisa = ApplicationContext.getInstance().getTxtPesquisa().getText().toString().toLowerCase();
		if(pesquisa != null && !pesquisa.equals("")) {
			estabelecimentos.clear();
			estabelecimentos.addAll(todosEstabelecimentos);	
			atualizarListViewEstabelecimentos(estabelecimentos);
		}
		else {
			// Every other app name resets the visible list to the full list.
			if(!ApplicationContext.getInstance().getAppNome().equals("cliente_fiel")) {
				estabelecimentos.clear();
				estabelecimentos.addAll(todosEstabelecimentos);
			}
			atualizarListViewEstabelecimentos(estabelecimentos);
		}
	}


	/**
	 * Returning true from onTouch consumes every touch, which stops scrolling. Returning false
	 * passes touches through. Each call replaces the earlier listener.
	 */
	public void listViewBlock(ScrollView scroll,final boolean block){
		scroll.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return block;
			}
		});
	}



	/**
	 * This rebuilds the delivery page. Without delivery it shows the about screen. With delivery
	 * it shows an address header followed by the establishment list.
	 */
	public void atualizarEstabelecimentosDelivery(){
		if (PermissionChecker.checkSelfPermission(getContext(),
				Manifest.permission.ACCESS_COARSE_LOCATION) != PermissionChecker.PERMISSION_GRANTED ||
				PermissionChecker.checkSelfPermission(getContext(),
						Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
			// The request is made straight away only when no rationale is due for either
			// permission. Otherwise the explanation is shown first and the request waits for the
			// user's click. Either way this method does not wait for the result and goes on to
			// rebuild the delivery view.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(ApplicationContext.getInstance().getActivityPrincipal(),
					Manifest.permission.ACCESS_COARSE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(ApplicationContext.getInstance().getActivityPrincipal(),
					Manifest.permission.ACCESS_FINE_LOCATION)) {
				ActivityCompat.requestPermissions(ApplicationContext.getInstance().getActivityPrincipal(),
						new String[]{  Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 11);
			}else {
				PnlMensagem.getInstance().showMessage("Precisamos do acesso a sua localidade para encontrar estabelecimentos próximos de você.",
						PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {
							@Override
							public void onClick(View v) {
								PnlMensagem.getInstance().close();
								ActivityCompat.requestPermissions(ApplicationContext.getInstance().getActivityPrincipal(),
										new String[]{  Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 11);
							}
						});
			}

		}

		relativeLayout_Delivery.removeAllViews();
		listViewDelivery.removeAllViews();
		if(!ApplicationContext.getInstance().getAplicativoDados().isPossuiDelivery()){
			// Removing and re-adding the pager puts it last among this panel's children, which
			// places it on top of its siblings.
			removeView(viewPager);
			addView(viewPager);
			if(ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery() != null && 
					!ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery().isEmpty()) {
				LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery(), listViewDelivery);
			}
			// This local RelativeLayout hides the telaSobre field; the field is left untouched
			// here.
			RelativeLayout telaSobre = new RelativeLayout(getContext());
			telaSobre.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
			FontFitTextView lblVoceNaoTemSelos = new FontFitTextView(getContext());
			FontFitTextView lblLogoSemSelo = new FontFitTextView(getContext());
			lblLogoSemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(200, 200, 140, 0));
			if(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() != null && 
					!ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo().isEmpty()){
				LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo(), lblLogoSemSelo);
			}else {
				lblLogoSemSelo.setBackgroundColor(Color.WHITE);
			}

			if(ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")){
				lblLogoSemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(120, 120, 180, 40));
				lblLogoSemSelo.setBackgroundResourceToChangeColor(R.drawable.cart);
				lblLogoSemSelo.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View arg0) {
						Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://loja.example/"));
						ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent2);
					}
				});
			}

			lblVoceNaoTemSelos.setLayoutParams(LayoutUtils.getRelativeLayout(460, 70, 10, 210));
			FontFitTextView textoSobre = new FontFitTextView(getContext());
			// The label and the about text share the same origin (10, 210), so the text is drawn
			// over the empty label.
			textoSobre.setLayoutParams(LayoutUtils.getRelativeLayout(460, 600, 10, 210));
			textoSobre.setText((ApplicationContext.getInstance().getAplicativoDados().getTextoSobre() != null && !ApplicationContext.getInstance().getAplicativoDados().getTextoSobre().isEmpty()) ?
					ApplicationContext.getInstance().getAplicativoDados().getTextoSobre().replace("\\n", "\n") : "");
			textoSobre.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
			textoSobre.setTextSize(LayoutUtils.getFonteEscalada(18));
			textoSobre.setGravity(Gravity.CENTER_HORIZONTAL);

			if(ApplicationContext.getInstance().getAppNome().equals("acai_concept") || ApplicationContext.getInstance().getAppNome().equals("liquigas")) {
				textoSobre.setTypeface(font);
			}

			telaSobre.addView(lblLogoSemSelo);
			telaSobre.addView(lblVoceNaoTemSelos);
			telaSobre.addView(textoSobre);
			relativeLayout_Delivery.addView(telaSobre);
			relativeLayout_Delivery.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
			listViewDelivery.addView(relativeLayout_Delivery);
		}
		else{
			atualizarComponentes();
			Set<Endereco> enderecos = ApplicationContext.getInstance().getClienteLogado().getEnderecos();
			final boolean possuiEnderecoCadastrado = (enderecos != null && !enderecos.isEmpty());
			// With at least one saved address and no main address yet, the first address from the
			// set's iterator becomes the main one. A Set does not promise an order, so which
			// address that is may vary.
			if(possuiEnderecoCadastrado &&
					ApplicationContext.getInstance().getEnderecoPrincipal() == null){
				// From here on getEnderecoPrincipal() is used without a null check, and this
				// assignment is what makes that hold whenever addresses exist.
				ApplicationContext.getInstance().setEnderecoPrincipal(enderecos.iterator().next());
			}

			RelativeLayout estabelecimentosQueEntregamEm = new RelativeLayout(getContext());
			estabelecimentosQueEntregamEm.setLayoutParams(LayoutUtils.getRelativeLayout(480, 112, 0, 0));
			
			RelativeLayout fundoAmarelo = new RelativeLayout(getContext());
			fundoAmarelo.setBackgroundColor(Color.argb(15, 255, 242, 0));
			fundoAmarelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 122, 0, 0));	
			estabelecimentosQueEntregamEm.addView(fundoAmarelo);

			final TextView lblDesejaIndicar = new TextView(getContext());
			lblDesejaIndicar.setLayoutParams(LayoutUtils.getRelativeLayout(400,46,20,6));
			lblDesejaIndicar.setTextSize(LayoutUtils.getFonteEscalada(14));
			lblDesejaIndicar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			lblDesejaIndicar.setGravity(Gravity.CENTER_VERTICAL);
			lblDesejaIndicar.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
			estabelecimentosQueEntregamEm.addView(lblDesejaIndicar);

			final TextView lblTextoIndicar = new TextView(getContext());
			lblTextoIndicar.setBackgroundDrawable(null);
			lblTextoIndicar.setLayoutParams(LayoutUtils.getRelativeLayout(300,50,20,52));
			lblTextoIndicar.setTextSize(LayoutUtils.getFonteEscalada(12));
			lblTextoIndicar.setGravity(Gravity.CENTER_VERTICAL);
			lblTextoIndicar.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
			estabelecimentosQueEntregamEm.addView(lblTextoIndicar);

			final CompoundButton check = new CheckBox(getContext());
			final CompoundButton checkC = check;
			check.setTextSize(LayoutUtils.getFonteEscalada(14));
			check.setGravity(Gravity.CENTER_VERTICAL);
			if(android.os.Build.VERSION.SDK_INT >= 21){
				// Clearing the tint before setting the new one, on API 21 and up where
				// setButtonTintList exists, removes any tint left from an earlier build of this
				// view.
				check.setButtonTintList(null); 
				check.setButtonTintList(Util.getCorCheckBox(ApplicationContext.getInstance().getAplicativoDados().getCorFundoCardapio()));
			}
			check.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
			check.setLayoutParams(LayoutUtils.getRelativeLayout(307,50,20,56));
			check.setText("Retirar no local");
			check.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The click has already toggled the box, so an unchecked state here means the
					// user turned pickup off and must choose a delivery address.
					if(!checkC.isChecked()){
						PnlTelaEnderecos.getInstance().atualizar(true);
						LayoutUtils.showScreen(PnlTelaEnderecos.getInstance());
					}
					else {
						Endereco end = new Endereco();
						// Id -1 marks the pickup pseudo-address with a zero delivery fee. Line 366
						// relies on this same marker to show the box checked on the next rebuild.
						end.setId((long)-1);
						end.setLogradouro("Retirar no local");
						end.setTaxaEntrega((double)0);
						// The box is set checked again so it shows checked even if this handler is
						// reached another way.
						checkC.setChecked(true);
						ApplicationContext.getInstance().setEnderecoPrincipal(end);
						PnlTelaRealizarPedidoDelivery.getInstance().setEndereco(end);
						PnlTelaInicial.getInstance(false).listar(4);
					}							
				}
			});
			// The pickup box is kept in a field so code outside this method can reach the current
			// instance. Each rebuild replaces it.
			cloneCheck = check;
			estabelecimentosQueEntregamEm.addView(check);

			FontFitTextView btnCadastrarEndereco = new FontFitTextView(getContext());
			btnCadastrarEndereco.setLayoutParams(LayoutUtils.getRelativeLayout(140, 50, 334, 56));
			btnCadastrarEndereco.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
			btnCadastrarEndereco.setTextSize(LayoutUtils.getFonteEscalada(14));
			btnCadastrarEndereco.setBold();
			btnCadastrarEndereco.setGravity(Gravity.CENTER);
			btnCadastrarEndereco.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
			btnCadastrarEndereco.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Changing the address with items already in the order asks first, and clears
					// the items only on confirmation. The cancel button only closes the message.
					if(PnlTelaRealizarPedidoDelivery.getInstance().itens.size() > 0){
						PnlMensagem.getInstance().showMessage("Já existe um pedido!\nJá existe um pedido em andamento de outro estabelecimento. Deseja limpar e começar um novo?", PnlMensagem.TIPO_CONFIRMACAO, new OnClickListener() {
							@Override
							public void onClick(View view) {
								PnlMensagem.getInstance().close();
								PnlTelaRealizarPedidoDelivery.getInstance().itens.clear();
								PnlTelaEnderecos.getInstance().atualizar(true);
								LayoutUtils.showScreen(PnlTelaEnderecos.getInstance());
							}
						}, new OnClickListener() {
							@Override
							public void onClick(View view) {
								PnlMensagem.getInstance().close();
							}
						}, -1, true);
					}
					else{
						// This flag was captured when the view was built, so an address added
						// after that still sends the user to the new-address screen until the next
						// rebuild.
						if(!possuiEnderecoCadastrado){
							LayoutUtils.showScreen(PnlTelaNovoEndereco.getInstance());
						}
						else{
							PnlTelaEnderecos.getInstance().atualizar(true);
							LayoutUtils.showScreen(PnlTelaEnderecos.getInstance());
						}
					}						
				}
			});
			// This relabels the shared message dialog's buttons for every later message, not only
			// the confirmation above.
			PnlMensagem.getInstance().botaoOk.setText("Sim");
			PnlMensagem.getInstance().botaoCancelar.setText("Não");
			

			estabelecimentosQueEntregamEm.addView(btnCadastrarEndereco);
			if(!possuiEnderecoCadastrado){
				lblDesejaIndicar.setText("Você ainda não cadastrou um endereço");
				lblTextoIndicar.setText("Cadastre agora, é simples!");
				btnCadastrarEndereco.setText("Cadastrar");
				check.setVisibility(View.INVISIBLE);
			}
			else {
				// getId() is compared with the int -1. If getId() returns a Long that is null,
				// unboxing throws NullPointerException.
				if(ApplicationContext.getInstance().getEnderecoPrincipal().getId() == -1){
					check.setChecked(true);
					lblDesejaIndicar.setText("Retirar no Local");
				}
				else{
					check.setChecked(false);
					lblDesejaIndicar.setText(ApplicationContext.getInstance().getEnderecoPrincipal().getLogradouro() + 
							", " + ApplicationContext.getInstance().getEnderecoPrincipal().getNumero());
				}				

				btnCadastrarEndereco.setText("Trocar".toUpperCase());
				// When pickup is not allowed, the box is hidden and the address moves to the
				// second label, with a fixed heading above it.
				if(ApplicationContext.getInstance().getAplicativoDados().isPermiteRetiradaBalcao())
					check.setVisibility(View.VISIBLE);
				else {
					check.setVisibility(View.INVISIBLE);
					lblDesejaIndicar.setText("Meu Endereço:");
					lblTextoIndicar.setText(ApplicationContext.getInstance().getEnderecoPrincipal().getLogradouro() + 
							", " + ApplicationContext.getInstance().getEnderecoPrincipal().getNumero());
				}
			}

			if(ApplicationContext.getInstance().getAppNome().equals("haus_beef")){
				FontFitTextView lblScooter = new FontFitTextView(getContext()); 
				lblScooter.setLayoutParams(LayoutUtils.getRelativeLayout(80, 40, 5, 40));
				lblScooter.setBackgroundResourceToChangeColor(R.drawable.scooter, ApplicationContext.getInstance().getCorTitulosLabelPadrao());
				// For this one app the labels are moved right to make room for the icon at x = 5.
				lblDesejaIndicar.setLayoutParams(LayoutUtils.getRelativeLayout(440,60,110,6));
				lblTextoIndicar.setLayoutParams(LayoutUtils.getRelativeLayout(180,50,110,53));
				lblTextoIndicar.setGravity(Gravity.LEFT);
				estabelecimentosQueEntregamEm.addView(lblScooter);
			}
			relativeLayout_Delivery.addView(estabelecimentosQueEntregamEm);
			atualizarListViewDelivery(todosEstabelecimentos);
		}
	}
}
