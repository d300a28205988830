package br.com.sylalix.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.Toast;
import br.com.lannovik.model.Cliente;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlAguarde;
import br.com.lannovik.utils.PnlMensagem;
import br.com.sylalix.ActivityInicial;
import br.com.sylalix.R;
import br.com.sylalix.model.CartelaCliente;
import br.com.sylalix.model.Estabelecimento;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import java.util.ArrayList;
import java.util.List;

import jim.h.common.android.lib.zxing.integrator.IntentIntegrator;

public class PnlTelaInicial extends PnlAbstractTela {
	ScrollView listViewCartelas = new ScrollView(getContext());
	InteractiveScrollView listViewEstabelecimentos = new InteractiveScrollView(getContext());
	InteractiveScrollView telaCardapio = new InteractiveScrollView(getContext());
	InteractiveScrollView telaCompartilhar = new InteractiveScrollView(getContext());
	InteractiveScrollView telaSobre = new InteractiveScrollView(getContext());
	InteractiveScrollView telaWebView = new InteractiveScrollView(getContext());
	InteractiveScrollView telaCarimbar = new InteractiveScrollView(getContext());
	InteractiveScrollView telaInicial = new InteractiveScrollView(getContext());
	ScrollView listViewBrindes = new ScrollView(getContext());
	
	List<Estabelecimento> todosEstabelecimentos = new ArrayList<Estabelecimento>();
	List<CartelaCliente> cartelas= new ArrayList<CartelaCliente>();
	List<Estabelecimento> estabelecimentos = new ArrayList<Estabelecimento>();
	
	public int POS_LISTAR_CARTELAS = 1;
	public int POS_LISTAR_ESTABELECIMENTOS = 2;
	public int POS_LISTAR_BRINDES = 3;
	public int POS_LISTAR_DELIVERY = 4;	
	public int POS_LISTAR_COMPARTILHAR = 5;
	public int POS_LISTAR_INCIAL = 6;
	public int POS_LISTAR_CARIMBAR = 7;
	public int POS_LISTAR_CARDAPIO = 8;
	
	public int POS_LISTAR_SOBRE = 9;
	public int POS_LISTAR_WEBVIEW = 10;
		
	/**
	 * The design value is read once when the panel is created, so a later change is not seen until
	 * a new panel is built.
	 */
	Integer design = ApplicationContext.getInstance().getAplicativoDados().getDesign();
	
	ViewPager viewPager;	
		
	public void carimbar() {
		int statusPermissao = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
		
		if(statusPermissao != PackageManager.PERMISSION_GRANTED) {
			if(ActivityCompat.shouldShowRequestPermissionRationale(ApplicationContext.getInstance().getActivityPrincipal(),
					Manifest.permission.CAMERA)){
				// The rationale is shown only when the system says one is due; the permission is
				// requested only after the user closes the message.
				PnlMensagem.getInstance().showMessage("Precisamos do acesso a câmera para a leitura do QRCode .", 
						PnlMensagem.TIPO_MENSAGEM, 
						new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PnlMensagem.getInstance().close();  
						// Both permission requests use the same request code, so a single
						// permission result handler covers the rationale path and the direct path.
						ActivityCompat.requestPermissions(ApplicationContext.getInstance().getActivityPrincipal(), 
	        					new String[]{Manifest.permission.CAMERA},
	        					49374);
					}
				});
			} else {				
				ActivityCompat.requestPermissions(ApplicationContext.getInstance().getActivityPrincipal(), 
    					new String[]{Manifest.permission.CAMERA},
    					49374);
			}
		} else {			
			Activity activity = ApplicationContext.getInstance().getActivityPrincipal();
			// The preference file and key names must match the ones the login code writes, or the
			// stored email reads as "" and no sync happens.
			SharedPreferences sharedPreferences = activity.getSharedPreferences("appdelivery", Context.MODE_PRIVATE);
			Cliente ultimoAcesso = new Cliente();
			ultimoAcesso.setEmail(sharedPreferences.getString("emailLogado", ""));
			String facebookId = sharedPreferences.getString("facebookId",null);
			ultimoAcesso.setHashSenha(sharedPreferences.getString("senhaLogada", ""));				
			ultimoAcesso.setFacebookId(facebookId);
			
			// tem cliente logado?
			if(ApplicationContext.getInstance().getClienteLogado() == null && ultimoAcesso.getEmail() != null && !ultimoAcesso.getEmail().isEmpty()){
				// The wait panel and the sync run on the UI thread because they touch views.
				ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						PnlAguarde.getInstance().show();
						PnlTelaMenuLateral.getInstance().sincronizarDados(ultimoAcesso);													
					}
				});
			} else if (Verificacoes.verificarCadastrado(true) && Verificacoes.verificarEnderecoCadastrado(true)) {

                /// Inicia camera
                try {
                    // Analytics errors are caught and printed so a tracking failure cannot stop
                    // the scan from starting.
                    EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                    // MapBuilder.createEvent().build() returns a Map of event fields and values
                    // that are set and sent with the hit.
                    easyTracker.send(MapBuilder
                                    .createEvent("&ec",     // Event category (required)
                                            "Carimbar: Clicou",  // Event action (required)
                                            "Carimbar: Clicou",   // Event label
                                            1L)            // Event value
                                    .build()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The capture layout and both view ids passed here must exist in R for the scanner
                // screen to inflate.
                IntentIntegrator.initiateScan(ApplicationContext.getInstance().getActivityPrincipal(),
                        R.layout.capture, R.id.viewfinder_view, R.id.preview_view, true);

                // This second event is sent only after initiateScan returns, so it comes after the
                // click event.
                try {
                    EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                    // MapBuilder.createEvent().build() returns a Map of event fields and values
                    // that are set and sent with the hit.
                    easyTracker.send(MapBuilder
                                    .createEvent("&ec",     // Event category (required)
                                            "Carimbar: Abriu camera",  // Event action (required)
                                            "Carimbar: Abriu camera",   // Event label
                                            1L)            // Event value
                                    .build()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
		}			
	}
	
	/**
	 * Null and "" both count as invalid.
	 */
	private boolean isUrlValida(String url) {
		return url != null && !url.isEmpty();
	}

	public void listar(int ordemClick){
		// With no logged client, every page is emptied and the pager does not move, whatever
		// ordemClick is.
		if(ApplicationContext.getInstance().getClienteLogado() == null){
			cartelas.clear();
			listViewCartelas.removeAllViews();
			listViewEstabelecimentos.removeAllViews();
			listViewBrindes.removeAllViews();
			telaCardapio.removeAllViews();
			telaCompartilhar.removeAllViews();
			telaSobre.removeAllViews();
			telaCarimbar.removeAllViews();
			telaInicial.removeAllViews();
			telaWebView.removeAllViews();
		} else {
			if(ordemClick == 1){
				// The POS_ constants count from 1 while ViewPager pages count from 0, so
				// POS_LISTAR_CARTELAS = 1 opens page 0; every branch subtracts 1 the same way.
				viewPager.setCurrentItem(POS_LISTAR_CARTELAS - 1);
                atualizarCartelas(null);
			}else if(ordemClick == 2){
				// carrega somente os 20 primeiros
				estabelecimentos.clear();
				List<Estabelecimento> estabelecimentosNovos = new ArrayList<Estabelecimento>();
				// faz calculo do tamanho pela quantidade atual visualizada
				if((todosEstabelecimentos.size() - estabelecimentos.size()) > 20){
                    // pega os 20 proximos
					estabelecimentosNovos.addAll(todosEstabelecimentos.subList(estabelecimentos.size(), estabelecimentos.size() + 20));
				}else{
                    // so pega o que resta
					estabelecimentosNovos.addAll(todosEstabelecimentos.subList(estabelecimentos.size(), todosEstabelecimentos.size()));
				}
				// acrescenta os novos nos estabelecimentos que serao visualizados
				estabelecimentos.addAll(estabelecimentosNovos);
				viewPager.setCurrentItem(POS_LISTAR_ESTABELECIMENTOS - 1);
				atualizarEstabelecimentos();
			} else if(ordemClick == 3){
				viewPager.setCurrentItem(POS_LISTAR_BRINDES - 1);
				atualizarBrindes();
			} else if(ordemClick == 4){
				viewPager.setCurrentItem(POS_LISTAR_DELIVERY - 1);
				atualizarEstabelecimentosDelivery();
			} else if(ordemClick == 8){
				viewPager.setCurrentItem(POS_LISTAR_CARDAPIO - 1);
				atualizarTelaCardapio();
			} else if(ordemClick == 5){
				viewPager.setCurrentItem(POS_LISTAR_COMPARTILHAR - 1);
				atualizarCompartilhar();
			} else if(ordemClick == 9){
				viewPager.setCurrentItem(POS_LISTAR_SOBRE - 1);
				atualizarTelaSobre();
			} else if(ordemClick == 10){
				viewPager.setCurrentItem(POS_LISTAR_WEBVIEW - 1);
				atualizarWebView();
			} else if(ordemClick == 6){
				// Both designs open the same page and differ only in how it is filled.
				if(design == ActivityInicial.DESIGN_TERCEIRO){
					viewPager.setCurrentItem(POS_LISTAR_INCIAL - 1);
					atualizarTelaInicialDesignTres();
				} else {
					viewPager.setCurrentItem(POS_LISTAR_INCIAL - 1);
					atualizarTelaInicial();
				}
			} else if(ordemClick == 7) {
				// The stamp page is only shown here; nothing refreshes its content.
				viewPager.setCurrentItem(POS_LISTAR_CARIMBAR - 1);
			}
		}
	}

	public void atualizarWebView() {
		// Old views are removed first, so repeated calls do not stack several WebViews on the
		// page.
		telaWebView.removeAllViews();

		atualizarComponentes();

		WebView webview = new WebView(getContext());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
                System.out.println(progress * 1000);
			}
		});
		// Setting a WebViewClient keeps link navigation inside the WebView and shows a toast on
		// load errors; without one, links are handed to an external browser.
		if(!ApplicationContext.getInstance().getAplicativoDados().isWebViewNavegador()){
			webview.setWebViewClient(new WebViewClient() {
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					Toast.makeText(PnlTelaInicial.this.getContext(),
							"Oh não! Estamos com problemas para carregar!",
							Toast.LENGTH_LONG).show();
				}
			});
		}
		// The size and offsets are fixed values passed to LayoutUtils and are not measured from
		// the screen.
		webview.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
		webview.loadUrl(ApplicationContext.getInstance().getAplicativoDados().getUrlwebView());
		telaWebView.addView(webview);
	}
}
