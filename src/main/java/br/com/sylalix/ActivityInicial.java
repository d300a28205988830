/*
 * Builds the app's main screen: a header bar with menu, search and close-search buttons above a
 * container in which panels are swapped through LayoutUtils. onCreate takes one of two paths. If
 * obtaining PnlTelaMenuLateral throws, it sets up a blank white container and calls
 * carregarParametrizacaoAppProprio, which downloads the app's colors and options into
 * ApplicationContext and then relaunches this activity through inicializar. Otherwise it lays out
 * the header, publishes the shared controls in ApplicationContext, shows PnlTelaInicial, and then
 * resyncs a saved login, logs in with the current Facebook token, or shows the first-access
 * screen. onKeyDown turns Back into closing the topmost overlay or stepping back between panels.
 */
package br.com.sylalix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import br.com.lannovik.model.Cliente;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitEditText;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.ParametrosLayout;
import br.com.lannovik.utils.PnlAguarde;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.PnlMensagemGrande;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.model.AplicativoDados;
import br.com.sylalix.view.CustomButton;
import br.com.sylalix.view.PnlCardapio;
import br.com.sylalix.view.PnlConvideAmigos;
import br.com.sylalix.view.PnlImagem;
import br.com.sylalix.view.PnlLogin;
import br.com.sylalix.view.PnlPesquisaSatisfacao;
import br.com.sylalix.view.PnlTelaAlterarSenha;
import br.com.sylalix.view.PnlTelaCadastro;
import br.com.sylalix.view.PnlTelaConfirmarPedido;
import br.com.sylalix.view.PnlTelaEnderecos;
import br.com.sylalix.view.PnlTelaEnviandoPedido;
import br.com.sylalix.view.PnlTelaInicial;
import br.com.sylalix.view.PnlTelaMenuLateral;
import br.com.sylalix.view.PnlTelaOpcaoProduto;
import br.com.sylalix.view.PnlTelaPrimeiroAcesso;
import br.com.sylalix.view.PnlTelaRealizarPedidoDelivery;
import br.com.sylalix.view.PopupBairro;
import br.com.sylalix.view.PopupFormaPagamento;
import br.com.sylalix.view.SplashScreen;
import br.com.sylalix.view.Verificacoes;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.analytics.tracking.android.EasyTracker;

import jim.h.common.android.lib.zxing.integrator.IntentIntegrator;

public class ActivityInicial extends FragmentActivity {

	public static String PREFIXO_IMAGEM_CARDAPIO = "img_cardapio+";
	public static Integer DESIGN_PADRAO = 0;
	public static Integer DESIGN_PRIMEIRO = 1;
	public static Integer DESIGN_SEGUNDO = 2;
	public static Integer DESIGN_TERCEIRO = 3;
	
	/**
	 * Header controls are created in onCreate's normal path and are also published in
	 * ApplicationContext, so other panels work on these same instances.
	 */
	CustomButton btnMenuPerfil, btnPesquisar, btnFecharPesquisa, topoCabecalho;
	FontFitEditText txtPesquisa;
	
	@Override
	public void onStop() {
		super.onStop();
		System.out.println("Fulano aqui Stop");
		// Pairs with the activityStart call in onCreate; the setup path returns before reaching
		// that start call.
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	public void onRestart() {

		super.onRestart();
		System.out.println("Fulano aqui Restart");


	}

	
	@Override
	public void onPause() {

		super.onPause();
		System.out.println("Fulano aqui Pause");


	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ApplicationContext.getInstance().setActivityPrincipal(this);
		try{
			// The returned panel is discarded; the call only decides which startup path runs,
			// since an exception sends control to the setup branch.
			PnlTelaMenuLateral.getInstance();
		}catch (Exception e) {
			// panels not available yet: load the app parameters from the server, then restart
			SharedPreferences prefs = getSharedPreferences("dados", Context.MODE_PRIVATE);
			
			
			// The window feature must be requested before setContentView, which Android requires
			// for requestWindowFeature.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, 
	                             LayoutParams.FLAG_FULLSCREEN);
			ApplicationContext.getInstance().setActivityPrincipal(this);
			
			ApplicationContext.getInstance().setPlataforma("Cliente Fiel");
			
			// Values saved in the "dados" preferences; when absent, the name and package default
			// to an empty string and the notification flag to false.
			ApplicationContext.getInstance().setAppNome(prefs.getString("appNome", ""));
			ApplicationContext.getInstance().setPackg(prefs.getString("pacote", ""));
			
			ApplicationContext.getInstance().setNotificacaoFirebase(prefs.getBoolean("notificacaoFirebase", false));
			
			RelativeLayout contentView = new RelativeLayout(getApplicationContext());
			contentView.setBackgroundColor(Color.WHITE);
			// Kept in ApplicationContext so that onActivityResult can forward login results to it.
			CallbackManager callbackManager = com.facebook.CallbackManager.Factory.create();
			ApplicationContext.getInstance().setCallbackManager(callbackManager);
			FacebookSdk.sdkInitialize(this);
			setContentView(contentView);
			
			ApplicationContext.getInstance().setContainerPrincipal(contentView);
			ApplicationContext.getInstance().setActivityPrincipal(this);
			
			// Must be set before carregarParametrizacaoAppProprio, which builds its request URL
			// from Sistema.urlBaseWs.
			Sistema.setUrlBaseWs(this.getResources().getString(R.string.urlws));
			carregarParametrizacaoAppProprio();
			
			// Skips the normal UI setup; once the parameters arrive, inicializar finishes this
			// instance and starts another one.
			return;
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, 
                             LayoutParams.FLAG_FULLSCREEN);
        EasyTracker.getInstance(this).activityStart(this);
		ApplicationContext.getInstance().setActivityPrincipal(this);
		
		// Assigns the callbackManager field, unlike the setup branch, which uses a local variable.
		callbackManager = com.facebook.CallbackManager.Factory.create();
		ApplicationContext.getInstance().setCallbackManager(callbackManager);
		
		
		try {
			// The version tag becomes "ANDROID_" followed by the code, for example versionCode 37
			// gives "ANDROID_37"; if the lookup fails, the trace is printed and no version is set.
			int versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
			ApplicationContext.getInstance().setVersaoApp("ANDROID_"+versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Message text takes the label color loaded from the parameters; PnlAguarde is obtained
		// here so the wait panel exists before any listener shows it.
		PnlMensagem.getInstance().setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		PnlAguarde.getInstance();
		try{
			// Deep link carried by the launch intent: a "urlAndroid" extra is opened with
			// ACTION_VIEW. With a negative request code, no result comes back to onActivityResult,
			// and any exception is swallowed so startup goes on.
			Bundle intent_extras = getIntent().getExtras(); 
	    	if(intent_extras != null){
		    	if(intent_extras.containsKey("urlAndroid")) {
					String urlAndroid = (String) intent_extras.get("urlAndroid");
			        Intent notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlAndroid));
			        ApplicationContext.getInstance().getActivityPrincipal().startActivityForResult(notifyIntent, -1);
	    			
					
				}
	    	}
		}catch (Exception e) {
			
		}
		btnMenuPerfil = new CustomButton();
		btnPesquisar = new CustomButton();
		btnFecharPesquisa = new CustomButton();		
		txtPesquisa = new FontFitEditText(this);
		topoCabecalho = new CustomButton();
		
        ApplicationContext.getInstance().setBtnMenuPerfil(btnMenuPerfil);
        ApplicationContext.getInstance().getBtnMenuPerfil().setVisibility(View.INVISIBLE);
        
		setContentView(R.layout.principal);
		
		
        RelativeLayout containerFragment = new RelativeLayout(this);	
		// Layout values are width, height, left and top in a 480 by 800 reference grid; for
		// example, the search button at 398 with width 82 ends exactly at 480.
		containerFragment.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
		ApplicationContext.getInstance().setContainerFragment(containerFragment);
		
		final RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
		ApplicationContext.getInstance().setContainerPrincipal(container);
		

        Sistema.setUrlBaseWs(this.getResources().getString(R.string.urlws));
        
        
        // Last login saved in the "appdelivery" preferences: email and password hash default to an
        // empty string and facebookId to null. The email decides the auto-login branch at the end
        // of onCreate.
        SharedPreferences appDelivery = getSharedPreferences("appdelivery", Context.MODE_PRIVATE);
    	
        Cliente ultimoAcesso = new Cliente();
        ultimoAcesso.setEmail(appDelivery.getString("emailLogado", ""));
        String facebookId = appDelivery.getString("facebookId", null);
        

        ultimoAcesso.setHashSenha(appDelivery.getString("senhaLogada", ""));
        ultimoAcesso.setFacebookId(facebookId);
        
        // Solid-color strip behind the header; topoCabecalho is added on top of it and receives
        // the header taps.
        final CustomButton backgroundTopoCabecalho = new CustomButton(); 
        backgroundTopoCabecalho.setLayoutParams(LayoutUtils.getRelativeLayout(480, 82, 0, 0));
        backgroundTopoCabecalho.setBackgroundColor(ApplicationContext.getInstance().getCorCabecalho());
        
        container.addView(backgroundTopoCabecalho);
        
        topoCabecalho.setLayoutParams(LayoutUtils.getRelativeLayout(480, 82, 0, 0));
        // With a header image URL, both views show the image; otherwise only the background strip
        // keeps the header color.
        if(ApplicationContext.getInstance().getUrlImagemCabecalho()!=null && !ApplicationContext.getInstance().getUrlImagemCabecalho().isEmpty()){
        	LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImagemCabecalho(), backgroundTopoCabecalho);
        	LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImagemCabecalho(), topoCabecalho);
        }else{
        	backgroundTopoCabecalho.setBackgroundColor(ApplicationContext.getInstance().getCorCabecalho());
        }
        

        // Worked count: qntClickEndereco starts at 0, taps 1 to 15 raise it to 15, and the 16th
        // tap resets it to 0 and makes the check visible, so the option appears on every 16th tap.
        topoCabecalho.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// repeated taps on the header reveal the hidden check option
				if(qntClickEndereco<15){
					qntClickEndereco++;
				}else{
					qntClickEndereco=0;
					
					PnlTelaInicial.getInstance(false).setCheckVisible();
				}
			}
		});
        
        container.addView(topoCabecalho);
        
		btnMenuPerfil.setLayoutParams(LayoutUtils.getRelativeLayout(70, 70, 0, 0));
		btnMenuPerfil.setBackgroundResourceToChangeColor(R.drawable.bt_menu, ApplicationContext.getInstance().getCorBotoesCabecalho());
		btnMenuPerfil.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Preferences are read again at tap time instead of reusing the onCreate values,
				// so a login saved after startup is taken into account.
				SharedPreferences appDelivery = ApplicationContext.getInstance().getActivityPrincipal().getSharedPreferences("appdelivery", Context.MODE_PRIVATE);
		    	
		        final Cliente ultimoAcesso = new Cliente();
		        ultimoAcesso.setEmail(appDelivery.getString("emailLogado", ""));
		        String facebookId = appDelivery.getString("facebookId", null);
		        
		        ultimoAcesso.setHashSenha(appDelivery.getString("senhaLogada", ""));
		        ultimoAcesso.setFacebookId(facebookId);
				
				// A saved email with no logged-in client means the session must be resynced first,
				// so the wait panel and a sync run instead of opening the menu.
				if(ApplicationContext.getInstance().getClienteLogado()==null && ultimoAcesso.getEmail()!=null && !ultimoAcesso.getEmail().isEmpty()){
	    			ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							PnlAguarde.getInstance().show();
							PnlTelaMenuLateral.getInstance().sincronizarDados(ultimoAcesso);
						}
					});
				}else{
					// Both checks get true, and the menu opens only if the client is registered
					// and has an address. While an order is still processing, a wait message is
					// shown instead.
					if(Verificacoes.verificarCadastrado(true) && Verificacoes.verificarEnderecoCadastrado(true)){
						if(PnlTelaEnviandoPedido.isProcessando()){
							PnlMensagem.getInstance().showMessage("Aguarde o processamento de seu pedido",PnlMensagem.TIPO_MENSAGEM, null);
						}else{
							PnlTelaMenuLateral.getInstance().atualizarAnimacao();
							PnlTelaMenuLateral.getInstance().setShowing(true);
							container.addView(PnlTelaMenuLateral.getInstance());
						}
					}
				}
			}
		});
		
		btnPesquisar.setLayoutParams(LayoutUtils.getRelativeLayout(82, 82, 398, 0));
		
		// For the app named acai_com, the search button moves one button width left, from 398 to
		// 316.
		if(ApplicationContext.getInstance().getAppNome().equals("acai_com"))
			btnPesquisar.setLayoutParams(LayoutUtils.getRelativeLayout(82, 82, 316, 0));
		
		btnPesquisar.setBackgroundResourceToChangeColor(R.drawable.lupa, ApplicationContext.getInstance().getCorBotoesCabecalho() );

		txtPesquisa.setHint("Pesquisar...");
		txtPesquisa.setHintTextColor(Color.WHITE);
		// Opening search swaps the magnifier for the close button in the same 398 slot, shows the
		// text field and asks the input method to show the keyboard for it.
		btnPesquisar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(ApplicationContext.getInstance().getUrlImagemCabecalho()!=null && !ApplicationContext.getInstance().getUrlImagemCabecalho().isEmpty())
		        	LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImagemCabecalho(), backgroundTopoCabecalho);
		        else
		        	topoCabecalho.setBackgroundColor(ApplicationContext.getInstance().getCorCabecalho());
				
				btnFecharPesquisa.setVisibility(View.VISIBLE);
				btnPesquisar.setVisibility(View.INVISIBLE);
				txtPesquisa.setVisibility(View.VISIBLE);
				btnFecharPesquisa.requestFocus();
				InputMethodManager imm = (InputMethodManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(txtPesquisa, 0);
			}
		});
		
		btnFecharPesquisa.setTextSize(LayoutUtils.getFonteEscalada(14));
		
		btnFecharPesquisa.setLayoutParams(LayoutUtils.getRelativeLayout(82, 82, 398, 0));
		btnFecharPesquisa.setBackgroundResourceToChangeColor(R.drawable.close_x, ApplicationContext.getInstance().getCorBotoesCabecalho());
		btnFecharPesquisa.setVisibility(View.INVISIBLE);
		// The work hops to a new thread and straight back to the UI thread, so every view change
		// below still runs on the UI thread and the wait panel opens and closes within one
		// runnable.
		btnFecharPesquisa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						new Thread(){
							@Override
							public void run() {

								ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {

									@Override
									public void run() {
										PnlAguarde.getInstance().show();
										if(ApplicationContext.getInstance().getUrlImagemCabecalho()!=null && !ApplicationContext.getInstance().getUrlImagemCabecalho().isEmpty())
								        	LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImagemCabecalho(), topoCabecalho);
								        else
								        	topoCabecalho.setBackgroundColor(ApplicationContext.getInstance().getCorCabecalho());
										// Clearing the text fires the TextWatcher, which already
										// calls pesquisar when PnlCardapio is the content view, so
										// on that panel the search runs twice.
										txtPesquisa.setText("");
										
										pesquisar();
										btnFecharPesquisa.setVisibility(View.INVISIBLE);
										btnPesquisar.setVisibility(View.VISIBLE);
										txtPesquisa.setVisibility(View.INVISIBLE);
										InputMethodManager imm = (InputMethodManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.INPUT_METHOD_SERVICE);
										imm.hideSoftInputFromWindow(container.getWindowToken(), 0);
										PnlAguarde.getInstance().close();
									}
								});

							}
						}.start();
					}
				});
				
				
			}
		});
		

		// The field spans 80 to 400, between the menu button (0 to 70) and the 398 search slot.
		txtPesquisa.setLayoutParams(LayoutUtils.getRelativeLayout(320, 82, 80, 0));
		txtPesquisa.setBackgroundResourceToChangeColor(R.drawable.text_view_pesquisa, ApplicationContext.getInstance().getCorCabecalho());
		txtPesquisa.setTextColor(Color.WHITE);
		txtPesquisa.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtPesquisa.setVisibility(View.INVISIBLE);
		txtPesquisa.setSingleLine();
		
		// Only an Enter key-down runs the search and consumes the event; every other key returns
		// false and goes on to default handling.
		txtPesquisa.setOnKeyListener(new View.OnKeyListener() {
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		        boolean handled = false;
		        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
		            if(keyCode == android.view.KeyEvent.KEYCODE_ENTER){ 
		            	pesquisar();
		            	handled=true; 
		            }
		            
		        }
		        return handled;
		    }
		});
		
		// Searches while typing only on PnlCardapio; on PnlTelaInicial the search runs only when
		// Enter is pressed.
		txtPesquisa.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				if(LayoutUtils.getContentView() == PnlCardapio.getInstance()){
					pesquisar();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}
			@Override
			public void afterTextChanged(Editable arg0) {}
		});

		ApplicationContext.getInstance().setTxtPesquisa(txtPesquisa);
		ApplicationContext.getInstance().setBtnPesquisar(btnPesquisar);
		ApplicationContext.getInstance().setBtnFecharPesquisa(btnFecharPesquisa);
		ApplicationContext.getInstance().setTopoCabecalho(topoCabecalho);
		
		
		// Shows the initial panel inside the container; a RuntimeException is only printed so that
		// header setup still completes.
		try{
			LayoutUtils.closeFullScreen(PnlTelaInicial.getInstance(false));
			LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
		}
		catch(RuntimeException e){
			System.out.print("Adicionar Item na Tela - Falha - Tela Inicial");
		}
        
		
		container.addView(btnMenuPerfil);
		
		// The search controls are attached only when the downloaded AplicativoDados enables the
		// magnifier.
		if(ApplicationContext.getInstance().getAplicativoDados().isExibirLupa()){
			container.addView(btnFecharPesquisa);
			container.addView(btnPesquisar);
			container.addView(txtPesquisa);
		}
		else{
			container.removeView(btnFecharPesquisa);
			container.removeView(btnPesquisar);
			container.removeView(txtPesquisa);
		}
			
		
		// Added after the header views, so inside the RelativeLayout it draws above the parts of
		// the header it overlaps.
		container.addView(containerFragment);
		
		container.setBackgroundColor(Color.WHITE);
		
		// Login order: a saved email first, then an existing Facebook access token, else the
		// first-access screen. The thread only posts back to the UI thread, where the splash and
		// the sync run.
		if(!ultimoAcesso.getEmail().equals("")){
			new Thread(){
				@Override
				public void run() {
					
					ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SplashScreen.getInstance().show();
							PnlTelaMenuLateral.getInstance().sincronizarDados(ultimoAcesso);						
						}
					});
				}
			}.start();
		}else if(com.facebook.AccessToken.getCurrentAccessToken()!=null){
			SplashScreen.getInstance().show();
			PnlLogin.getInstance().loginFace(
              AccessToken.getCurrentAccessToken().getUserId());
		}else
			LayoutUtils.showFullScreen(PnlTelaPrimeiroAcesso.getInstance());
	}
	
	/**
	 * Dispatches the search to whichever of the two searchable panels is showing; on any other
	 * content view it does nothing.
	 */
	public void pesquisar() {
		if(LayoutUtils.getContentView()==PnlCardapio.getInstance()){
			PnlCardapio.getInstance().atualizarCardapio();
		}else if(LayoutUtils.getContentView()==PnlTelaInicial.getInstance(false)){
			PnlTelaInicial.getInstance(false).pesquisar();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is swallowed while the wait panel or an order submission is active, so neither can
	    // be interrupted.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	
	    	if(PnlAguarde.getInstance().isAguardando()){
	    		return true;
	    	}else if(PnlTelaEnviandoPedido.isProcessando()){
	    		return true;
	    	
	    	}else{
		    	// Login and registration full-screen panels are closed first, before any overlay
		    	// check.
		    	LayoutUtils.closeFullScreen(PnlLogin.instance);
		    	LayoutUtils.closeFullScreen(PnlTelaCadastro.instance);
		    	
		    	// Only the first visible overlay in this fixed order is closed: image, message,
		    	// large message, payment popup, neighborhood popup, side menu. Panel navigation
		    	// happens only when none of them is showing.
		    	if(PnlImagem.getInstance().isShowing()){
		    		PnlImagem.getInstance().close();
		    	}else if(PnlMensagem.getInstance().isShowing()){
		    		PnlMensagem.getInstance().close();
		    	}else if(PnlMensagemGrande.getInstance().isShowing()){
		    		PnlMensagemGrande.getInstance().close();
		    	}else if(PopupFormaPagamento.getInstance().isShowing()){
		    		PopupFormaPagamento.getInstance().close();
		    	}else if(PopupBairro.getInstance().isShowing()){
		    		PopupBairro.getInstance().close();
		    	}else if(PnlTelaMenuLateral.getInstance().isShowing()){
		    		PnlTelaMenuLateral.getInstance().close();
		    	}else{
			    	if(LayoutUtils.getContentView()==PnlTelaInicial.getInstance(false)){
			    		// On the initial panel, Back asks for confirmation, and the confirm button
			    		// ends the process through System.exit.
			    		PnlMensagem.getInstance().showMessage("Deseja realmente sair do aplicativo?", PnlMensagem.TIPO_CONFIRMACAO, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								System.exit(0);
								PnlMensagem.getInstance().close();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								PnlMensagem.getInstance().close();
							}
						}, -1, true);

			    	}else if(LayoutUtils.getContentView()==PnlTelaOpcaoProduto.getInstance()){
			    		// btnVoltar decides whether to leave the option screen; when it returns
			    		// true, the target depends on isPossuiTelaCardapio.
			    		boolean retornar = PnlTelaOpcaoProduto.getInstance().btnVoltar();
			    		if(retornar){
				    		if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
					    		LayoutUtils.closeFullScreen(PnlTelaInicial.getInstance(false));
					    		LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
					    	}else{
					    		PnlCardapio.getInstance().atualizarCardapio();
					    		LayoutUtils.showScreen(PnlCardapio.getInstance());
					    	}
			    		}
			    	}else if(LayoutUtils.getContentView()==PnlTelaConfirmarPedido.getInstance()){
			    		// A product with two or more options goes back to the option screen; a
			    		// null list or one with at most one option skips it and returns to the
			    		// initial or menu panel.
			    		if(PnlTelaConfirmarPedido.getInstance().produto.getOpcoes()!=null && PnlTelaConfirmarPedido.getInstance().produto.getOpcoes().size()>1) {
			    			LayoutUtils.showScreen(PnlTelaOpcaoProduto.getInstance());
			    		}else{
				    		if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
					    		LayoutUtils.closeFullScreen(PnlTelaInicial.getInstance(false));
					    		LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
					    	}else{
					    		LayoutUtils.showScreen(PnlCardapio.getInstance());
					    	}
			    		}
			    	}else if(LayoutUtils.getContentView()==PnlTelaRealizarPedidoDelivery.getInstance()){
			    		if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
				    		LayoutUtils.closeFullScreen(PnlTelaInicial.getInstance(false));
				    		LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
				    	}else{
				    		LayoutUtils.showScreen(PnlCardapio.getInstance());
				    	}
			    	}else if(LayoutUtils.getContentView()==PnlTelaEnviandoPedido.getInstance()){
			    		// Leaving the order-sending screen reloads data, with a sync for a
			    		// logged-in client or tentarNovamenteComum otherwise, and then returns to
			    		// the initial panel.
			    		if(ApplicationContext.getInstance().getClienteLogado()!=null)
			    			PnlTelaMenuLateral.getInstance().sincronizarDados(ApplicationContext.getInstance().getClienteLogado());
			    		else
			    			PnlTelaMenuLateral.getInstance().tentarNovamenteComum();
			    		LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
			    	}else if(LayoutUtils.getContentView()==PnlTelaEnderecos.getInstance()){
			    		PnlTelaInicial.getInstance(false).atualizarEstabelecimentosDelivery();
			    		LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
			    	}else if(LayoutUtils.getContentView()==PnlTelaAlterarSenha.getInstance()){
			    		PnlTelaCadastro.getInstance().atualizadDados();
			    		LayoutUtils.showScreen(PnlTelaCadastro.getInstance());
			    	}else{
			    		// Fallback for any other panel: initial panel, with the first-access
			    		// overlay on top when no client is logged in.
			    		LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
			    		if(ApplicationContext.getInstance().getClienteLogado()==null){
			    			
			    			LayoutUtils.showFullScreen(PnlTelaPrimeiroAcesso.getInstance());
			    		}
			    	}
		    	}
	    	}
	    }
	    // Back is always reported as handled, even when nothing closed; other keys go to the
	    // default handling.
	    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		System.out.println(" #################### onActivityResult ####################");
		
		try{
			// Results are forwarded to the Facebook callback manager first, so login responses
			// reach it whatever the request code; failures are only printed.
			ApplicationContext.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, intent);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
        // A successful scan from the IntentIntegrator request has the store-link prefix in the
        // literal removed, and whatever follows it is handed to carimbar.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                contents = contents.replace("market://details?id=br.com.sylalix&", "");
            	
            	PnlTelaInicial.getInstance(false).carimbar(contents);
            }
        }
    }
	
	private static final int REQUEST_LOCATION = 2222;

	@Override
	public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	    
	   
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A null principal activity in ApplicationContext triggers a full reset: panel singletons
		// are cleared (errors ignored), and this instance is finished and relaunched with the same
		// intent, so onCreate rebuilds everything.
		if(ApplicationContext.getInstance().getActivityPrincipal()==null){
			try{
				PnlTelaInicial.getInstance(false).setNull();
				PnlConvideAmigos.getInstance().setNull();
				PnlLogin.getInstance().setNull();
				PnlPesquisaSatisfacao.getInstance().setNull();
				PnlMensagemGrande.getInstance().setNull();
				PnlTelaCadastro.getInstance().setNull();
				PnlTelaMenuLateral.getInstance().setNull();
			}catch (Exception e) {
				
			}
			
			finish();
	   
			startActivity(getIntent());
		}
	}
	
	/**
	 * Set only on onCreate's normal path; the setup path keeps its manager in a local variable.
	 */
	CallbackManager callbackManager;
	/**
	 * Header tap counter, range 0 to 15; see the topoCabecalho listener.
	 */
	int qntClickEndereco = 0;
	
	
	
	/**
	 * Called after the parameters load. A non-empty "urlAndroid" extra opens only that link, and
	 * no new ActivityInicial starts. Without the extra, or on an exception, a fresh
	 * ActivityInicial starts and now takes the normal path. This instance always finishes.
	 */
	public void inicializar(){
		Bundle intent_extras = getIntent().getExtras(); 
		try{
			if(intent_extras != null && intent_extras.containsKey("urlAndroid")){
				String url = intent_extras.getString("urlAndroid");
				if(url!=null && !url.equals("")){
					Intent notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivityForResult(notifyIntent, -1);
				}
			}else{
				Intent it = new Intent(this, ActivityInicial.class);
				startActivity(it);
			}
		}catch(Exception e){
			Intent it = new Intent(this, ActivityInicial.class);
			startActivity(it);
		}
		
		finish();
	}
	
	
	public void carregarParametrizacaoAppProprio() {
		final AplicativoDados aplicativoDados = new AplicativoDados();
		// Request goes to Sistema.urlBaseWs plus "sylalix/AplicativoDados", typed to
		// AplicativoDados; both callbacks below must be registered before execute runs.
		final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(
				AplicativoDados.class, 
				Sistema.urlBaseWs + "sylalix/AplicativoDados", 
				aplicativoDados, 
				"Ocorreu algum erro inesperado. Verifique sua conexão com a internet e tente novamente", false);
		httpRequestTask.onPostExecute(new Runnable() {
			@Override
			public void run() {
				// This local hides the outer aplicativoDados and holds the server response that
				// all settings below come from.
				AplicativoDados aplicativoDados = (AplicativoDados)httpRequestTask.getRetorno();
				
				ApplicationContext.getInstance().setAppNome(aplicativoDados.getAppNome());
				ApplicationContext.getInstance().setTextPesquisaColor(LayoutUtils.parseColor(aplicativoDados.getTextPesquisaColor()));
				ApplicationContext.getInstance().setCorTextoDestaque(LayoutUtils.parseColor(aplicativoDados.getCorTextoDestaque()));
				ApplicationContext.getInstance().setCorBackgroundPrimeiroAcesso(LayoutUtils.parseColor(aplicativoDados.getCorBackgroundPrimeiroAcesso()));
				ApplicationContext.getInstance().setCorBackground(LayoutUtils.parseColor(aplicativoDados.getCorBackground()));
				ApplicationContext.getInstance().setCorBackgroundSplash(LayoutUtils.parseColor(aplicativoDados.getCorBackgroundSplash()));
				// Color strings are parsed with LayoutUtils.parseColor before storing; the whole
				// object is stored too, so later code can read isExibirLupa from it.
				ParametrosLayout.setAppCustomizado(true);
				ApplicationContext.getInstance().setCorTitulosLabelPadrao(LayoutUtils.parseColor((aplicativoDados.getCorTitulosLabelPadrao())));
				ApplicationContext.getInstance().setCorTextoPremio(LayoutUtils.parseColor(aplicativoDados.getCorTextoPremio()));
				ApplicationContext.getInstance().setCorPadrao(LayoutUtils.parseColor(aplicativoDados.getCorPadrao()));
				ApplicationContext.getInstance().setCorCabecalho(LayoutUtils.parseColor(aplicativoDados.getCorCabecalho()));
				ApplicationContext.getInstance().setCorRodape(LayoutUtils.parseColor(aplicativoDados.getCorRodape()));
				ApplicationContext.getInstance().setCorBotoesRodape(LayoutUtils.parseColor(aplicativoDados.getCorBotoesRodape()));
				ApplicationContext.getInstance().setCorBotoesCabecalho(LayoutUtils.parseColor(aplicativoDados.getCorBotoesCabecalho()));
				ApplicationContext.getInstance().setUrlImagemCabecalho(aplicativoDados.getUrlImagemCabecalho());
				ApplicationContext.getInstance().setCorPadraoSecundaria(LayoutUtils.parseColor(aplicativoDados.getCorPadraoSecundaria()));
				
				
				ApplicationContext.getInstance().setAplicativoDados(aplicativoDados);
				ApplicationContext.getInstance().setUrlSelo(aplicativoDados.getUrlSelo());
				ApplicationContext.getInstance().setUrlBotaoCarimbar(aplicativoDados.getUrlBotaoCarimbar());
				ApplicationContext.getInstance().setUrlImgAindaNaoTemSelo(aplicativoDados.getUrlImgAindaNaoTemSelo());
				ApplicationContext.getInstance().setCorSubtitulos(LayoutUtils.parseColor(aplicativoDados.getCorSubtitulos()));
				
				ApplicationContext.getInstance().setApenasDelivery(aplicativoDados.isApenasDelivery());
				ApplicationContext.getInstance().setUrlSplash(aplicativoDados.getUrlSplash());
				ApplicationContext.getInstance().setExibirLogoNaSplash(aplicativoDados.isExibirLogoNaSplash());
				
				PnlTelaMenuLateral.getInstance().setApplicationContext(aplicativoDados);
				
				// Runs only after every setting is stored, because the relaunched activity builds
				// its header from these values.
				inicializar();
				
			}
		});
		httpRequestTask.onError(new Runnable() {
			@Override
			public void run() {
				// On failure, the only way out is the message button, which ends the process.
				PnlMensagem.getInstance().showMessage("Não foi possível se conectar. Por favor, verifique sua conexão ou tente novamente em alguns minutos.", PnlMensagem.TIPO_MENSAGEM, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						PnlMensagem.getInstance().close();
						System.exit(0);
					}
				});
			}
		});
		
		
		httpRequestTask.execute();
	}

}
