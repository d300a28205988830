/*
 * Builds a slide-in side menu panel and runs the login sync that fills the home screen, all in one
 * lazily created shared instance. The constructor lays out a dimmed backdrop and a menu column in
 * fixed 480-by-800 coordinates. It moves rows up when delivery is off or the app name matches
 * certain values, and every row handler closes the menu before doing its work. sincronizarDados
 * posts the client and device location to the login service, stores credentials in the
 * "appdelivery" preferences, hands the returned lists to PnlTelaInicial and calls renderizar,
 * which fills the greeting, badge and home tabs. The Sair row clears those same preference keys
 * and the logged-in state, so the login path and the logout path must use the same key names.
 */
package br.com.sylalix.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.lannovik.model.Cliente;
import br.com.lannovik.model.SylaLix;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlAguarde;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.ActivityInicial;
import br.com.sylalix.R;
import br.com.sylalix.model.AplicativoDados;
import br.com.sylalix.model.Localizacao;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * Every menu element is a field created with the instance, so one object holds all menu state, and
 * the network callbacks below read and write that state.
 */
public class PnlTelaMenuLateral extends PnlAbstractTela {

	/**
	 * The shared panel. getInstance creates it on first use, and setNull drops it so the next
	 * getInstance rebuilds the whole layout from the current app settings.
	 */
	protected static PnlTelaMenuLateral instance;		
	
	CustomButton btnAtualizar = new CustomButton(); 
	CustomButton btnPedidos = new CustomButton(); 
	CustomButton btnEditarPerfil = new CustomButton(); 
	CustomButton btnConvidarAmigos = new CustomButton(); 
	CustomButton btnNotificacao = new CustomButton();
	CustomButton btnSair = new CustomButton(); 
	/**
	 * Targets for the Instagram, Facebook and WhatsApp buttons. The number is appended after "tel:
	 * " in a dial intent.
	 */
	String urlInstagram = "http://www.instagram.com/exampleapp";
	String urlFacebook = "http://www.facebook.com/exampleapp";
	String whatsapp = "5555550100";
	
	CustomButton imgAtualizar = new CustomButton(); 
	CustomButton imgPedidos = new CustomButton(); 
	CustomButton imgEditarPerfil = new CustomButton(); 
	CustomButton imgConvidarAmigos = new CustomButton(); 
	CustomButton imgNotificacao = new CustomButton(); 
	
	/**
	 * Badge placed over the notification bell. It shows "0" until renderizar writes the
	 * unseen-notification count into it.
	 */
	CustomButton fundoAlgarismo = new CustomButton();
	
	CustomButton imgSair = new CustomButton(); 
	
	CustomButton btnQuerSerPaceiro = new CustomButton(); 
	CustomButton btnFacebook = new CustomButton(); 
	CustomButton btnInsta = new CustomButton(); 
	CustomButton btnSite = new CustomButton(); 
	CustomButton btnWhats = new CustomButton(); 
	
	/**
	 * Header text: "Olá, " plus the first name once the client is registered, otherwise
	 * "Cadastrar".
	 */
	CustomButton olaNome = new CustomButton(); 

	/**
	 * The dim layer fades on its own, while containerFoto, which holds the photo and the menu
	 * column, is the part that slides in and out.
	 */
	RelativeLayout containerEscuro = new RelativeLayout(getContext()); 
	RelativeLayout container = new RelativeLayout(getContext()); 
	
	RelativeLayout barraTopo = new RelativeLayout(getContext()); 
	
	RelativeLayout containerFoto = new RelativeLayout(getContext()); 
	ImageView imgFoto = new ImageView(getContext()); 
	/**
	 * Facebook profile picture. HttpRequestFotoFace writes it on its background thread and reads
	 * it in the runnable it posts to the UI thread.
	 */
	Bitmap imagemPerfilFace; 
	
	/**
	 * True only when the current client has a non-empty name. renderizar sets it and Sair resets
	 * it.
	 */
	boolean cadastrado = false; 
	
	boolean showing = false; 
	
	public PnlTelaMenuLateral() {
		
		setLayoutParams(LayoutUtils.getLayoutFullScreen()); 
		
		// An alpha of 100 out of 255 gives roughly a 39% black veil over the screen behind the
		// menu.
		containerEscuro.setBackgroundColor(Color.argb(100, 0, 0, 0));
		containerEscuro.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0)); 
		addView(containerEscuro); 
		
		containerFoto.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0)); 
		
		
		container.setBackgroundResource(R.drawable.menu_lateral); 
		
		// Recolours the header bitmap with the app's header colour so the top bar matches each
		// app's theme.
		Bitmap nova = LayoutUtils.replaceBitmapColor(R.drawable.barra_topo_menu_lateral, ApplicationContext.getInstance().getCorCabecalho(), false);
		barraTopo.setBackground(new BitmapDrawable(getResources(), nova));
		
		imgFoto.setLayoutParams(LayoutUtils.getRelativeLayout(52, 52, 20, 14)); 
		imgFoto.setBackgroundResource(R.drawable.quadrado_img);
		
		containerFoto.addView(imgFoto); 
		
		
		container.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0)); 
		barraTopo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 82, 0, 0)); 
		
		// Added after the dim layer, so the menu draws above the veil.
		addView(containerFoto); 
		
		containerFoto.addView(container); 
		container.addView(barraTopo); 
		
		// A tap on the column outside any row closes the menu. Rows with their own listeners
		// consume their taps, so those taps never reach this handler.
		container.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PnlTelaMenuLateral.this.close();
			}
		});
		
		olaNome.setTextColor(Color.WHITE); 
		olaNome.setTextSize(LayoutUtils.getFonteEscalada(22));
		olaNome.setGravity(Gravity.CENTER_VERTICAL); 
		olaNome.setLayoutParams(LayoutUtils.getRelativeLayout(308, 74, 88, 0)); 
		container.addView(olaNome); 
		olaNome.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				PnlTelaMenuLateral.this.close();
				
				// Opens registration only when the client is not yet registered. A registered
				// user's tap just closes the menu.
				if (!Verificacoes.verificarCadastrado(false)) {
					LayoutUtils.showScreen(PnlTelaCadastro.getInstance()); 
					
					PnlTelaCadastro.getInstance().atualizadDados(); 
				}
				
			}
		});
		
		// Zero here, but it is added to the y of every row and icon so the whole list can be moved
		// down together.
		int abaixarMenu = 0; 
		
		// One row is 81 units high. Without delivery, every row below Pedidos moves up by one row
		// into the slot Pedidos frees: Atualizar lands at 81+0+81 = 162 with delivery and at
		// 81-81+81 = 81 without.
		int distanciaExtra = ApplicationContext.getInstance().getAplicativoDados().isPossuiDelivery() ? 0 : -81; 
		
		// For this app name, the one-row shift applies whatever the delivery flag says.
		if (ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")){
			distanciaExtra = -81; 
		}
		
		btnPedidos.setBackgroundResource(R.drawable.bt_lateral); 
		btnPedidos.setTextColor(Color.rgb(72, 72, 72));
		btnPedidos.setTextSize(LayoutUtils.getFonteEscalada(16));
		btnPedidos.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); 
		btnPedidos.setPadding(LayoutUtils.getLarguraEscalada(70), 0, 0, 0); 
		btnPedidos.setText("Pedidos".toUpperCase()); 
		// Pedidos sits at a fixed top of 81, just under the 82-high header bar, and never takes
		// the shift.
		btnPedidos.setLayoutParams(LayoutUtils.getRelativeLayout(384, 81, 0, 81)); 
		btnPedidos.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				PnlTelaMenuLateral.this.close();
				
				
				// The address check runs only after the registration check passes. If either
				// fails, the handler stops with the menu already closed and the orders screen not
				// shown.
				if (!Verificacoes.verificarCadastrado(true)) {
					return; 
				} else if (!Verificacoes.verificarEnderecoCadastrado(true)){
					return; 
				}
				
				// The orders list is refreshed before the panel is shown.
				PnlTelaPedidos.getInstance().atualizar(); 
				LayoutUtils.showScreen(PnlTelaPedidos.getInstance()); 
			}
		});
		container.addView(btnPedidos); 
		
		btnAtualizar.setBackgroundResource(R.drawable.bt_lateral); 
		btnAtualizar.setTextColor(Color.rgb(72, 72, 72));
		btnAtualizar.setTextSize(LayoutUtils.getFonteEscalada(16));
		btnAtualizar.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); 
		btnAtualizar.setPadding(LayoutUtils.getLarguraEscalada(70), 0, 0, 0); 
		btnAtualizar.setText("Atualizar".toUpperCase()); 
		btnAtualizar.setLayoutParams(LayoutUtils.getRelativeLayout(384, 81, 0, 81+distanciaExtra+81+abaixarMenu)); 
		btnAtualizar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resyncs using the client from the last successful sync. sincronizarDados calls
				// setPlataforma on its argument straight away, so cliente must be set by then.
				sincronizarDados(cliente); 
				
				close(); 
			}
		});
		container.addView(btnAtualizar); 
		
		btnNotificacao.setBackgroundResource(R.drawable.bt_lateral); 
		btnNotificacao.setTextColor(Color.rgb(72, 72, 72));
		btnNotificacao.setTextSize(LayoutUtils.getFonteEscalada(16));
		btnNotificacao.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); 
		btnNotificacao.setPadding(LayoutUtils.getLarguraEscalada(70), 0, 0, 0); 
		btnNotificacao.setText("Notificações".toUpperCase()); 
		// Row tops step by 81 from the base: 162 for Atualizar, 243 here, 324 for Convidar amigos,
		// 405 for Meus Dados and 486 for Sair, before the shift is added.
		btnNotificacao.setLayoutParams(LayoutUtils.getRelativeLayout(384, 81, 0, 81+distanciaExtra+162+abaixarMenu)); 
		btnNotificacao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				PnlTelaMenuLateral.this.close();
				
				PnlTelaNotificacao.getInstance().listarNotificacoes();				
				LayoutUtils.showScreen(PnlTelaNotificacao.getInstance());  
			}
		});
		container.addView(btnNotificacao); 
		
		btnConvidarAmigos.setBackgroundResource(R.drawable.bt_lateral); 
		btnConvidarAmigos.setTextColor(Color.rgb(72, 72, 72));
		btnConvidarAmigos.setTextSize(LayoutUtils.getFonteEscalada(16));
		btnConvidarAmigos.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); 
		btnConvidarAmigos.setPadding(LayoutUtils.getLarguraEscalada(70), 0, 0, 0); 
		btnConvidarAmigos.setText("Convidar amigos".toUpperCase()); 
		btnConvidarAmigos.setLayoutParams(LayoutUtils.getRelativeLayout(384, 81, 0, 81+distanciaExtra+243+abaixarMenu)); 
		btnConvidarAmigos.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				PnlTelaMenuLateral.this.close();
				
				if (!Verificacoes.verificarCadastrado(true)) {
					return; 
				} else if (!Verificacoes.verificarEnderecoCadastrado(true)){
					return; 
				}
				
				LayoutUtils.showScreen(PnlConvideAmigos.getInstance());  
			}
		});
		container.addView(btnConvidarAmigos); 
		
		// For this app name, Convidar amigos is removed. The extra shift grows by one row (-81),
		// so Meus Dados lands in the slot Convidar amigos had: 81 - 81 + 324 = 324 with delivery,
		// 81 - 162 + 324 = 243 without.
		if (ApplicationContext.getInstance().getAppNome().equals("j_fine_burger")) {
			container.removeView(btnConvidarAmigos); 
			// The icon is not added until further down. Marking it invisible now keeps it hidden
			// once it is added.
			imgConvidarAmigos.setVisibility(View.INVISIBLE); 
			
			distanciaExtra -= 81; 
		}
		
		btnEditarPerfil.setBackgroundResource(R.drawable.bt_lateral); 
		btnEditarPerfil.setTextColor(Color.rgb(72, 72, 72));
		btnEditarPerfil.setTextSize(LayoutUtils.getFonteEscalada(16));
		btnEditarPerfil.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); 
		btnEditarPerfil.setPadding(LayoutUtils.getLarguraEscalada(70), 0, 0, 0); 
		btnEditarPerfil.setText("Meus Dados".toUpperCase()); 
		btnEditarPerfil.setLayoutParams(LayoutUtils.getRelativeLayout(384, 81, 0, 81+distanciaExtra+324+abaixarMenu)); 
		btnEditarPerfil.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			
				PnlTelaMenuLateral.this.close();
				
				if (!Verificacoes.verificarCadastrado(true)) {
					return; 
				} else if (!Verificacoes.verificarEnderecoCadastrado(true)){
					return; 
				}
				
				PnlTelaCadastro.getInstance().atualizadDados();
				
				LayoutUtils.showScreen(PnlTelaCadastro.getInstance()); 
			}
		});
		container.addView(btnEditarPerfil); 
		
		btnSair.setBackgroundResource(R.drawable.bt_lateral); 
		btnSair.setTextColor(Color.rgb(72, 72, 72));
		btnSair.setTextSize(LayoutUtils.getFonteEscalada(16));
		btnSair.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); 
		btnSair.setPadding(LayoutUtils.getLarguraEscalada(70), 0, 0, 0); 
		btnSair.setText("Sair".toUpperCase()); 
		btnSair.setLayoutParams(LayoutUtils.getRelativeLayout(384, 81, 0, 81+distanciaExtra+405+abaixarMenu)); 
		btnSair.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Hides the profile button before the session data is wiped.
				ApplicationContext.getInstance().getBtnMenuPerfil().setVisibility(View.INVISIBLE); 
				
				
				// This is the same preference file that sincronizarDados writes on login. Blanking
				// these keys means a later start finds no stored email, hash or Facebook id.
				SharedPreferences prefs = getContext().getSharedPreferences("appdelivery", Context.MODE_PRIVATE); 
				
				
    			SharedPreferences.Editor editor = prefs.edit();

    			editor.putString("cliente", ""); 
    			editor.putString("listEnderecos", ""); 
    			editor.putString("listPedidos", ""); 
    			
    			editor.putString("emailLogado", "");
    			editor.putString("senhaLogada", "");
    			
    			editor.putString("facebookId", "");
    			
    			imgFoto.setImageBitmap(null); 
    			
    			imgFoto.setBackgroundResource(R.drawable.quadrado_img);
    			
    			cadastrado = false; 
    			
    			olaNome.setText("Cadastrar"); 
    			
    			cliente = null; 
    			
    			// apply updates the in-memory preferences at once and writes them to disk in the
    			// background.
    			editor.apply();

    				// Logs out of Facebook only when a Facebook access token exists.
    				if (AccessToken.getCurrentAccessToken() != null)
    					LoginManager.getInstance().logOut();
    			
    			PnlConvideAmigos.getInstance().setNull();
    			ApplicationContext.getInstance().setClienteLogado(null); 
    			ApplicationContext.getInstance().setEnderecoPrincipal(null);
    			
    			// The first-access screen is shown full screen before the menu closes.
    			LayoutUtils.showFullScreen(PnlTelaPrimeiroAcesso.getInstance()); 
    			
				PnlTelaMenuLateral.this.close(); 
			}
		});
		container.addView(btnSair);
		
		imgPedidos.setBackgroundResource(R.drawable.bt_pedidos);
		imgPedidos.setLayoutParams(LayoutUtils.getRelativeLayout(30, 30, 20, 106)); 
		container.addView(imgPedidos); 
		
		// Without delivery, Pedidos and its icon are dropped. The -81 shift has already moved the
		// other rows into their place.
		if (!ApplicationContext.getInstance().getAplicativoDados().isPossuiDelivery()) {
			container.removeView(imgPedidos); 
			container.removeView(btnPedidos); 
		}
		
		
		// This reset only affects the icons placed next, which belong to rows above the removed
		// Convidar amigos row. They must use the shift from before that row was removed again.
		if (ApplicationContext.getInstance().getAppNome().equals("j_fine_burger"))
			distanciaExtra += 81; 
		
		imgAtualizar.setBackgroundResource(R.drawable.lateral_atualizar);
		// Each icon sits 25 units below the top of its 81-high row. For example, the Atualizar row
		// starts at 81+dE+81 = dE+162, so its icon goes at dE+187.
		imgAtualizar.setLayoutParams(LayoutUtils.getRelativeLayout(30, 30, 20, distanciaExtra+187+abaixarMenu)); 
		container.addView(imgAtualizar); 
		
		imgConvidarAmigos.setBackgroundResource(R.drawable.lateral_amigos); 
		// The Convidar amigos row top is 81+dE+243 = dE+324, plus 25 gives dE+349.
		imgConvidarAmigos.setLayoutParams(LayoutUtils.getRelativeLayout(30, 30, 20, distanciaExtra+349+abaixarMenu)); 
		container.addView(imgConvidarAmigos); 
		
		imgNotificacao.setBackgroundResource(R.drawable.bell); 
		// The Notificações row top is dE+243, so the bell goes at dE+268.
		imgNotificacao.setLayoutParams(LayoutUtils.getRelativeLayout(30, 30, 20, distanciaExtra+268+abaixarMenu)); 
		container.addView(imgNotificacao); 
		
		fundoAlgarismo.setBackgroundResourceToChangeColor(R.drawable.notification, ApplicationContext.getInstance().getCorCabecalho());
		// The badge top is dE+244, one unit under the row top, and its x of 45 overlaps the right
		// edge of the bell (x 20 to 50). This puts the count at the bell's upper right.
		fundoAlgarismo.setLayoutParams(LayoutUtils.getRelativeLayout(32, 32, 45, distanciaExtra+244+abaixarMenu));
		fundoAlgarismo.setText("0"); 
		fundoAlgarismo.setTextSize(LayoutUtils.getFonteEscalada(13)); 
		fundoAlgarismo.setGravity(Gravity.CENTER); 
		fundoAlgarismo.setTextColor(Color.WHITE); 
		container.removeView(fundoAlgarismo); 
		// A RelativeLayout draws children in the order they were added, so adding the badge after
		// the bell puts the count on top where the two overlap.
		container.addView(fundoAlgarismo); 
		
		// This restores the extra one-row shift before placing the Meus Dados and Sair icons,
		// which sit below the removed row. Without it, those icons would stay one row lower than
		// their buttons.
		if (ApplicationContext.getInstance().getAppNome().equals("j_fine_burger")) {
			container.removeView(btnConvidarAmigos); 
			imgConvidarAmigos.setVisibility(View.INVISIBLE); 
			
			distanciaExtra -= 81; 
		}
		
		imgEditarPerfil.setBackgroundResource(R.drawable.bt_configuracoes); 
		// The Meus Dados row top is 81+dE+324 = dE+405, so its icon goes at dE+430. For the app
		// name that drops Convidar amigos, dE has just been lowered by 81 to match that row.
		imgEditarPerfil.setLayoutParams(LayoutUtils.getRelativeLayout(30, 30, 20, distanciaExtra+430+abaixarMenu)); 
		container.addView(imgEditarPerfil); 
		
		imgSair.setBackgroundResource(R.drawable.bt_sair); 
		// The Sair row top is dE+486, so its icon goes at dE+511.
		imgSair.setLayoutParams(LayoutUtils.getRelativeLayout(30, 30, 20, distanciaExtra+511+abaixarMenu)); 
		
		container.removeView(imgSair); 
		container.addView(imgSair); 
		
		// The "developed by" footer and the contact buttons are built only when the app data
		// enables them.
		if (ApplicationContext.getInstance().getAplicativoDados().isExibirDesenvolvidoPor()) {

			btnQuerSerPaceiro.setBackgroundResource(R.drawable.desenvolvido_por); 
			btnQuerSerPaceiro.setLayoutParams(LayoutUtils.getRelativeLayout(320, 78, 10, 710)); 
			btnQuerSerPaceiro.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// Analytics sits in its own try block, so a tracking failure is only printed
					// and the site still opens.
					try {
						EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());

						String emailContato = ""; 
						
						if (ApplicationContext.getInstance().getClienteLogado() != null)
							emailContato = ApplicationContext.getInstance().getClienteLogado().getEmail(); 
						
						  // Sends an event in category "&ec". Its action and label carry the
						  // logged client's email, or an empty string when nobody is logged in.
						  easyTracker.send(MapBuilder.createEvent("&ec",
			                         "Entrar em contato: Site: "+emailContato, "Entrar em contato: Site: "+emailContato, (long) 1).build());
					} catch (Exception e) {
						
						e.printStackTrace(); 
					}
					
					// The intent is started through the main activity, not through this view's
					// context.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.menuapp.example"));
					ApplicationContext.getInstance().getActivityPrincipal().startActivity(browserIntent);
					
					close(); 
				}
			});
			
			container.addView(btnQuerSerPaceiro);
			
			btnSite.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque()); 
			btnSite.setTextSize(LayoutUtils.getFonteEscalada(16)); 
			btnSite.setGravity(Gravity.LEFT); 
			btnSite.setText("www.menuapp.example"); 
			btnSite.setLayoutParams(LayoutUtils.getRelativeLayout(384, 30, 40, 760)); 
	
			
			btnWhats.setBackgroundResource(R.drawable.contato_whats); 
			btnWhats.setTextSize(LayoutUtils.getFonteEscalada(16)); 
			btnWhats.setGravity(Gravity.CENTER); 
			btnWhats.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
			 		
					try {
						EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());

						String emailContato = ""; 
						
						if (ApplicationContext.getInstance().getClienteLogado() != null)
							emailContato = ApplicationContext.getInstance().getClienteLogado().getEmail(); 
						
						  easyTracker.send(MapBuilder.createEvent("&ec",
			                         "Entrar em contato: Whats: "+emailContato, "Entrar em contato: Whats: "+emailContato, (long) 1).build());
					} catch (Exception e) {
						
						e.printStackTrace(); 
					}
					
					// ACTION_DIAL opens the dialer with the number filled in. It does not place
					// the call, so it needs no call permission.
					Intent sendIntent = new Intent(Intent.ACTION_DIAL); 
				 	sendIntent.setData(Uri.parse("tel: "+whatsapp)); 
				 	
				 	ApplicationContext.getInstance().getActivityPrincipal().startActivity(sendIntent); 
				}
			});
			
			btnFacebook.setBackgroundResource(R.drawable.contato_face); 
			btnFacebook.setTextSize(LayoutUtils.getFonteEscalada(16)); 
			btnFacebook.setGravity(Gravity.CENTER); 
			btnFacebook.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
			 		
					try {
						EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());

						String emailContato = ""; 
						
						if (ApplicationContext.getInstance().getClienteLogado() != null)
							emailContato = ApplicationContext.getInstance().getClienteLogado().getEmail(); 
						
						  easyTracker.send(MapBuilder.createEvent("&ec",
			                         "Entrar em contato: Face: "+emailContato, "Entrar em contato: Face: "+emailContato, (long) 1).build());
					} catch (Exception e) {
						
						e.printStackTrace(); 
					}

					// Each social button logs its own tagged event first, then opens its page and
					// closes the menu.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlFacebook));
					ApplicationContext.getInstance().getActivityPrincipal().startActivity(browserIntent);
					
					close(); 
				}
			});
			
			
			btnInsta.setBackgroundResourceToChangeColor(R.drawable.contato_insta); 
			btnInsta.setTextSize(LayoutUtils.getFonteEscalada(16)); 
			btnInsta.setGravity(Gravity.CENTER); 
			btnInsta.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
			 		
					try {
						EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());

						String emailContato = ""; 
						
						if (ApplicationContext.getInstance().getClienteLogado() != null)
							emailContato = ApplicationContext.getInstance().getClienteLogado().getEmail(); 
						
						  easyTracker.send(MapBuilder.createEvent("&ec",
			                         "Entrar em contato: Insta: "+emailContato, "Entrar em contato: Insta: "+emailContato, (long) 1).build());
					} catch (Exception e) {
						
						e.printStackTrace(); 
					}

					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlInstagram));
					ApplicationContext.getInstance().getActivityPrincipal().startActivity(browserIntent);
					
					close(); 
				}
			});
			
			btnQuerSerPaceiro.setLayoutParams(LayoutUtils.getRelativeLayout(320, 78, 10, 710)); 
			// The contact icons share one y: dE+486+91 = dE+577, which is the bottom of the Sair
			// row (dE+567) plus 10. With delivery and no removed rows that is 577.
			btnWhats.setLayoutParams(LayoutUtils.getRelativeLayout(45, 45, 119, distanciaExtra+486+abaixarMenu+91)); 
			btnFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(45, 45, 176, distanciaExtra+486+abaixarMenu+91)); 
			btnInsta.setLayoutParams(LayoutUtils.getRelativeLayout(45, 45, 233, distanciaExtra+486+abaixarMenu+91));
		}
	}
	
	/**
	 * These flags are recomputed by renderizar from the five configured actions.
	 */
	boolean possuiTelaCardapio; 
	boolean possuiTelaCompartilhar; 
	boolean possuiTelaSobre; 
	boolean possuiTelaWebView; 
	
	public boolean isPossuiTelaCardapio() {
		return possuiTelaCardapio;
	}

	public void setApplicationContext(AplicativoDados aplicativoDados) {
		
		
	}
	
	/**
	 * Clears the shared instance so the next getInstance call builds a fresh panel.
	 */
	public void setNull() {
		
		instance = null; 
		
	}

	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	/**
	 * Creates the panel on first call. The constructor reads app data, colours and the app name
	 * from ApplicationContext, so those must be loaded before this is first called.
	 */
	public static PnlTelaMenuLateral getInstance() {
		
		
		if (instance == null)
			instance = new PnlTelaMenuLateral(); 
		
		return instance; 
	}

	/**
	 * Detaches the panel from the main container, so it has no parent and can be added again
	 * without Android's "already has a parent" error. It then sets the slide-in and fade-in
	 * animations, which play when the views are next drawn.
	 */
	public void atualizarAnimacao() {
		
		 
		
		ApplicationContext.getInstance().getContainerPrincipal().removeView(instance); 
		
		final Animation animation = AnimationUtils.loadAnimation(ApplicationContext.getInstance().getActivityPrincipal(), R.anim.slideright);
		
		containerFoto.setAnimation(animation); 
		containerEscuro.setAnimation(FadeIn.anim()); 
		
		instance.setVisibility(View.VISIBLE);
		
		
	}
	
	/**
	 * Clears any running animation before setting the slide-out and fade-out ones. It then
	 * detaches the panel from the main container and marks the menu as not showing.
	 */
	public void close() {
		
		final Animation animation = AnimationUtils.loadAnimation(ApplicationContext.getInstance().getActivityPrincipal(), R.anim.slideleftout);
		
		containerFoto.clearAnimation(); 
		containerFoto.setAnimation(animation); 
		
		containerEscuro.clearAnimation(); 
		containerEscuro.setAnimation(FadeOut.anim()); 
		
		
		ApplicationContext.getInstance().getContainerPrincipal().removeView(instance); 
		
		showing = false; 
	}
	
	
	/**
	 * cliente is the client confirmed by the last successful sync, and Sair sets it to null.
	 * clienteUltimaTentativa and graphUserUltimaTentativa keep the arguments of the latest attempt
	 * for the retry methods.
	 */
	Cliente cliente, clienteUltimaTentativa; 
	JSONObject graphUserUltimaTentativa; 
	/**
	 * Repeats the last attempt with its Facebook data. If the server again returns no client, the
	 * Facebook registration path can still be taken.
	 */
	public void tentarNovamente() {
		
		sincronizarDados(clienteUltimaTentativa, graphUserUltimaTentativa); 
	}
	
	/**
	 * Repeats the last attempt without Facebook data, so a missing client leads to the message and
	 * the first-access screen.
	 */
	public void tentarNovamenteComum() {
		
		sincronizarDados(clienteUltimaTentativa, null); 
	}
	
	/**
	 * Starts a plain, non-Facebook sync. The two-argument method sets the same retry fields again.
	 */
	public void sincronizarDados(Cliente clientePar) {
		clienteUltimaTentativa = clientePar; 
		graphUserUltimaTentativa = null; 
		
		sincronizarDados(clientePar, null); 
		
	}
	
	/**
	 * clientePar must not be null, because setPlataforma is called on it at once.
	 * clienteUltimaTentativa is the same object, so the plataforma is stamped on it twice.
	 */
	public void sincronizarDados(Cliente clientePar, JSONObject graphUserPar) {
		
		
		System.out.println("############## Sincronizar dados ###############"); 
		
		
		clienteUltimaTentativa = clientePar; 
		clienteUltimaTentativa.setPlataforma(ApplicationContext.getInstance().getAppNome());
		clientePar.setPlataforma(ApplicationContext.getInstance().getAppNome());
		graphUserUltimaTentativa = graphUserPar; 
		
		
		

		SylaLix sylaLix = new SylaLix(); 
		sylaLix.setCliente(clientePar); 
		
		// When no location is found, latitude and longitude stay at 0 and are sent as 0.
		Location l = getLocation(); 
		
		double longitude = 0; 
		double latitude = 0; 
		
		if (l != null) {
			
			longitude = l.getLongitude();
			latitude = l.getLatitude();
		} 

		Localizacao localizacao = new Localizacao(); 
		localizacao.setLatitude(latitude); 
		localizacao.setLongitude(longitude); 
		
		sylaLix.setLocalizacao(localizacao); 

		
		// The last argument is true only when a client is already logged in.
		final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(SylaLix.class, Sistema.urlBaseWs + "sylalix/Login", sylaLix, "Falha ao obter cliente!", ApplicationContext.getInstance().getClienteLogado() != null);

		// A final copy, so the anonymous callback below can use it.
		final JSONObject graphUser = graphUserPar; 
		
		httpRequestTask.onPostExecute(new Runnable() {

			@Override
			public void run() {
				
				PnlAguarde.getInstance().close(); 
				
				SylaLix c = (SylaLix) httpRequestTask.getRetorno(); 
				
				ApplicationContext.getInstance().setTelefoneContato(c.getTelefoneContato()); 
				ApplicationContext.getInstance().setNotificacoes(c.getNotificacoes()); 
				ApplicationContext.getInstance().setTotalNotifyNaoVistas(c.getTotalNotificacoesNaoVistas());
				
				
				cliente = c.getCliente();
				
				// A reply with no client, or with a client that has no id, counts as not logged
				// in. The next step depends on whether Facebook data came with this attempt.
				if (cliente == null || cliente.getId() == null) {
					
					if (graphUser != null) {
						
						SplashScreen.getInstance().close();
						
						PnlTelaCadastro.getInstance().entrarFacebook(graphUser);
					} else {
						
						PnlMensagem.getInstance().showMessage("Ocorreu algum erro ao obter seu usuário conectado. Você terá que fazer login novamente", PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								
								SplashScreen.getInstance().close(); 
								LayoutUtils.showFullScreen(PnlTelaPrimeiroAcesso.getInstance()); 
							}
						}); 
					}

					return; 
							
				}

				// Stores the credentials under the keys that Sair blanks, so the stored session
				// matches the confirmed client.
				SharedPreferences prefs = ApplicationContext.getInstance().getActivityPrincipal().getSharedPreferences("appdelivery", Context.MODE_PRIVATE); 
				
    			SharedPreferences.Editor editor = prefs.edit();
    			
    			editor.putString("emailLogado", cliente.getEmail());
    			editor.putString("senhaLogada", cliente.getHashSenha());
    			
    			editor.putString("facebookId", cliente.getFacebookId());
    			
    			editor.apply();
				
				
				// These lists must be set before renderizar, because its listar calls rebuild the
				// home tabs from them.
				PnlTelaInicial.getInstance(false).cartelas = c.getCartelas(); 
    			PnlTelaInicial.getInstance(false).todosEstabelecimentos = c.getEstabelecimentos(); 
    			PnlTelaInicial.getInstance(false).brindes = c.getBrindes();  
    			
    			PnlTelaInicial.getInstance(false).categorias = c.getCategorias(); 


		 		SplashScreen.getInstance().close();

		 		
		 		// The splash screen is closed, its images are freed, and its singleton is dropped,
		 		// so any later use builds a new one.
		 		SplashScreen.getInstance().limparImagensMemoria(); 
		 		
		 		SplashScreen.getInstance().setNull(); 
		 		
		 		ApplicationContext.getInstance().setClienteLogado(cliente); 
				
				
				renderizar(); 
				
				// A client flagged with the friend code "NOVOCLIENTE" is also sent to Facebook
				// registration, even though the sync itself succeeded.
				if (cliente.getCodigoAmigo() != null && cliente.getCodigoAmigo().equals("NOVOCLIENTE")) {
					PnlTelaCadastro.getInstance().entrarFacebook(graphUser); 
				}
				
			}
		}); 

		httpRequestTask.onError(new Runnable() {

			@Override
			public void run() {

				// On a failed request, the waiting panel is closed and the splash screen is put
				// into its error state.
				PnlAguarde.getInstance().close(); 
				
				
				SplashScreen.getInstance().erro();

			}
		}); 

		// Runs only after both callbacks are attached.
		httpRequestTask.execute(); 
	}
	
	public void renderizar() {
		

		
		ApplicationContext.getInstance().getBtnMenuPerfil().setVisibility(View.VISIBLE); 
		
		
		String nomeCliente = ""; 
		if (cliente != null){
			// Token registration reads the cliente field, so it runs only when a client is
			// present.
			registrarTokenFirebase();
			
			nomeCliente = cliente.getNome(); 
		}
		
		
		cadastrado = false; 
		if (nomeCliente != null && !nomeCliente.equals(""))
			cadastrado =  true; 
		
		if (cadastrado) {
			try {
				// Keeps the text before the first space, so "A B" becomes "A". For a one-word
				// name, indexOf returns -1, substring throws, and the catch keeps the whole name.
				nomeCliente = nomeCliente.substring(0, nomeCliente.indexOf(" ")); 
			} catch (Exception e) {
				
			}
			
			int notificacoesNaoVistas = 0; 
			// A null unseen count is shown as 0.
			if (ApplicationContext.getInstance().getTotalNotifyNaoVistas() != null)
				notificacoesNaoVistas = ApplicationContext.getInstance().getTotalNotifyNaoVistas(); 
			
			fundoAlgarismo.setText(notificacoesNaoVistas+""); 
			
			olaNome.setText("Olá, "+nomeCliente); 
			
			
			// The profile photo is fetched only for clients with a non-empty Facebook id.
			if (cliente.getFacebookId() != null && !cliente.getFacebookId().isEmpty())
				new HttpRequestFotoFace().execute(); 
			
		} else {
			olaNome.setText("Cadastrar"); 
		}

		
		
		
		
		
		// The current tab is saved first, because the listar calls below rebuild the pager's
		// pages.
		int abaAtual = PnlTelaInicial.getInstance(false).viewPager.getCurrentItem(); 
		
		PnlTelaInicial.getInstance(false).listar(PnlTelaInicial.LISTAR_BRINDES);
		PnlTelaInicial.getInstance(false).listar(PnlTelaInicial.LISTAR_ESTABELECIMENTOS);
		PnlTelaInicial.getInstance(false).listar(PnlTelaInicial.LISTAR_DELIVERY);
		PnlTelaInicial.getInstance(false).listar(PnlTelaInicial.LISTAR_CARTELAS);
		
		if(ApplicationContext.getInstance().getAplicativoDados().getDesign() == ActivityInicial.DESIGN_SEGUNDO || ApplicationContext.getInstance().getAplicativoDados().getDesign() == ActivityInicial.DESIGN_TERCEIRO)
			PnlTelaInicial.getInstance(false).listar(PnlTelaInicial.LISTAR_INICIAL);
		
		// Exactly five configured actions. A null action becomes "", which the loop skips.
		String listAcoes[] = new String[5]; 
		
		listAcoes[0] = ApplicationContext.getInstance().getAplicativoDados().getACAO1() != null ? ApplicationContext.getInstance().getAplicativoDados().getACAO1() : ""; 
		listAcoes[1] = ApplicationContext.getInstance().getAplicativoDados().getACAO2() != null ? ApplicationContext.getInstance().getAplicativoDados().getACAO2() : ""; 
		listAcoes[2] = ApplicationContext.getInstance().getAplicativoDados().getACAO3() != null ? ApplicationContext.getInstance().getAplicativoDados().getACAO3() : ""; 
		listAcoes[3] = ApplicationContext.getInstance().getAplicativoDados().getACAO4() != null ? ApplicationContext.getInstance().getAplicativoDados().getACAO4() : ""; 
		listAcoes[4] = ApplicationContext.getInstance().getAplicativoDados().getACAO5() != null ? ApplicationContext.getInstance().getAplicativoDados().getACAO5() : ""; 
		
		// Reset before the loop, so a rerun with fewer actions clears flags left over from an
		// earlier run. Matching is exact and case-sensitive, and a duplicate action just sets the
		// same flag again.
		possuiTelaCompartilhar = false; 
		possuiTelaCardapio = false; 
		possuiTelaSobre = false; 
		possuiTelaWebView = false; 
		
		for (String acao : listAcoes) {
			
			if (acao.isEmpty())
				continue; 
			
			if (acao.equals("COMPARTILHAR")) 
				possuiTelaCompartilhar = true; 
			else if (acao.equals("CARDAPIO"))
				possuiTelaCardapio = true; 
			else if (acao.equals("SOBRE"))
				possuiTelaSobre = true; 
			else if (acao.equals("WEBVIEW"))
				possuiTelaWebView = true; 
		}
		
		if (possuiTelaCompartilhar) 
			PnlTelaInicial.getInstance(false).listar(PnlTelaInicial.LISTAR_COMPARTILHAR);
		
		if (possuiTelaCardapio) 
			PnlTelaInicial.getInstance(false).listar(PnlTelaInicial.LISTAR_CARDAPIO);
		
		if (possuiTelaSobre) 
			PnlTelaInicial.getInstance(false).listar(PnlTelaInicial.LISTAR_SOBRE);
		
		if (possuiTelaWebView) 
			PnlTelaInicial.getInstance(false).listar(PnlTelaInicial.LISTAR_WEBVIEW);
		
		try {
			
			// The second and third designs always open tab index 2. Other designs go back to the
			// saved tab. Any exception from the pager is ignored.
			if(ApplicationContext.getInstance().getAplicativoDados().getDesign() == ActivityInicial.DESIGN_SEGUNDO || ApplicationContext.getInstance().getAplicativoDados().getDesign() == ActivityInicial.DESIGN_TERCEIRO)
				PnlTelaInicial.getInstance(false).viewPager.setCurrentItem(2);
			else 
				PnlTelaInicial.getInstance(false).viewPager.setCurrentItem(abaAtual); 
			
		} catch (Exception e) {
			
		} 
		
		// For this app name, tab 1 is forced after the step above, overriding it.
		if (ApplicationContext.getInstance().getAppNome().equals("grupo_bernal")) {

			try {
				PnlTelaInicial.getInstance(false).viewPager.setCurrentItem(1); 
			} catch (Exception e) {
				
			} 
		}
		
		LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
		
		// The rating popup is requested only after the home screen has been shown.
		PnlTelaInicial.getInstance(false).exibirPopupAvaliar(); 
		
	}
	
	/**
	 * Sends the Firebase token to the server only when Firebase notifications are on, the network
	 * is available, and the token differs from the one stored on the client (a null stored value
	 * counts as different).
	 */
	public void registrarTokenFirebase(){
		if(ApplicationContext.getInstance().isNotificacaoFirebase()){
			String mToken = FirebaseInstanceId.getInstance().getToken();
			
			if(ApplicationContext.getInstance().isNetworkAvailable() && ( cliente.getCodigoDispositivo() == null || !cliente.getCodigoDispositivo().equals(mToken))){
				// The new token is stored on the client before the request, so a later call with
				// the same token skips sending it again. No error callback is attached.
				cliente.setCodigoDispositivo(mToken);
				HttpRequestTask httpTokenUpdate = HttpRequestTask.getInstance().makeHttpRequestTask(Cliente.class, Sistema.getUrlBaseWs() + "cliente/AtualizarDispositivoUsuario", cliente, "Falha ao obter cliente!", false);
				
				httpTokenUpdate.onPostExecute(new Runnable() {
					
					@Override
					public void run() {
						System.out.println("########## Salvo novo token Firebase ##########");
					}
				});
				
				httpTokenUpdate.execute();
			}
		}
	}
	
	/**
	 * Downloads the client's Facebook square profile picture off the UI thread and shows it in
	 * imgFoto.
	 */
	public class HttpRequestFotoFace extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
        	
        	// With no client or no Facebook id, the task does nothing.
        	if (cliente == null)
        		return null; 
        	
			String id = cliente.getFacebookId(); 
			if (cliente.getFacebookId() == null || cliente.getFacebookId().isEmpty())
				return null; 
			
        	   try{
        		   URL img_value = null;
				
        			   img_value = new URL("https://graph.facebook.com/" + id + "/picture?type=square");

                   InputStream entrada = img_value.openConnection().getInputStream();
                   imagemPerfilFace = BitmapFactory.decodeStream(entrada);
                   entrada.close();
                   
                   // Scales the picture to 47 scaled units per side. If decoding returned null,
                   // this call throws, the catch prints the error, and the photo stays as it was.
                   imagemPerfilFace = Bitmap.createScaledBitmap(imagemPerfilFace, LayoutUtils.getLarguraEscalada(47), LayoutUtils.getAlturaEscalada(47), true); 
                   
                   // Views may only be changed on the UI thread, so the bitmap is set through the
                   // main activity.
                   ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						imgFoto.setImageBitmap(imagemPerfilFace); 
					}
				}); 
                   
        	   } catch (Exception e) {
        		   e.printStackTrace(); 
        	   }
	
            return null;
        }

        protected void onPostExecute(Void result) {

        }
    }
	
	/**
	 * Returns the last known location, or null. The order is: cached network fix, cached GPS fix,
	 * then the last known fix of whichever provider is enabled, with GPS first.
	 */
	public Location getLocation() {

		Location location = null; 

		try {
			final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
			// 1000 × 60 × 1 = 60,000 ms between updates, with a minimum movement of 10 metres.
			final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;

			LocationManager locationManager = (LocationManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.LOCATION_SERVICE);

			// Returns null when neither fine nor coarse location permission is granted.
			if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return null;
			}
			try {
				// The cached network fix is tried first, then the GPS fix. An exception here is
				// printed, and the code goes on to the provider checks.
				location = locationManager.getLastKnownLocation("network");

				if (location != null)
					return location;

				location = locationManager.getLastKnownLocation("gps");

				if (location != null)
					return location; 
			} catch (Exception e) {
				e.printStackTrace(); 
			}

			// getting GPS status
			boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!isGPSEnabled && !isNetworkEnabled) {
				// no network provider is enabled
			} else {

				// GPS takes precedence; the network provider is only used when GPS is off
				if (isGPSEnabled) {

					LocationListener locationListener = new LocationListener() {

						@Override
						public void onStatusChanged(String provider, int status, Bundle extras) {

						}

						@Override
						public void onProviderEnabled(String provider) {

						}

						@Override
						public void onProviderDisabled(String provider) {

						}

						@Override
						public void onLocationChanged(Location location) {
							// Unregisters itself on the first fix. The fix it receives is not
							// used, because the returned value comes only from
							// getLastKnownLocation.
							locationManager.removeUpdates(this);

						}
					}; 

					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, locationListener);

					if (locationManager != null) {
						location = locationManager.getLastKnownLocation("gps");
						if (location != null)
							return location;

					}

					// When GPS is enabled, this returns even if the value is null, so the network
					// branch is not reached.
					return location;
				} 

				if (isNetworkEnabled) { 

					LocationListener locationListener = new LocationListener() {

						@Override
						public void onStatusChanged(String provider, int status, Bundle extras) {

						}

						@Override
						public void onProviderEnabled(String provider) {

						}

						@Override
						public void onProviderDisabled(String provider) {

						}

						@Override
						public void onLocationChanged(Location location) {
							locationManager.removeUpdates(this);

						}
					}; 

					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, locationListener);

					if (locationManager != null) {

						location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (location != null)
							return location; 


					}
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		}


		// Null when permission is missing, no provider is enabled, no fix is cached, or an
		// exception occurs.
		return location;
	}  
}
