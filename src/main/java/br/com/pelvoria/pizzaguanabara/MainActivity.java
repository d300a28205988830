/*
 * Starts the app. It sets a full-screen window and records itself, the platform label and the app
 * name in the ApplicationContext singleton. It also saves the app name, package and notification
 * flag to the private "dados" preferences, where the messaging service later reads the package. It
 * then fetches the app's layout data from the web service. On success the colors, image URLs and
 * flags are copied into ApplicationContext, and inicializar opens either a URL passed as an extra
 * or ActivityInicial, then finishes; on failure the user is told and the process exits.
 */
package br.com.pelvoria.pizzaguanabara;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.ParametrosLayout;
import br.com.lannovik.utils.PnlAguarde;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.PnlMensagemApresentacao;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.ActivityInicial;
import br.com.sylalix.model.AplicativoDados;
import br.com.sylalix.view.PnlTelaInicial;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

public class MainActivity extends FragmentActivity {
	/**
	 * Set to this activity in onCreate and used to build the container view.
	 */
	Context context;

	/**
	 * Compared with "sua_marca" in onCreate to choose between asking for an app name first and
	 * loading the layout data straight away.
	 */
	private String appNome = "pizza_guanabara";

        private String pacote = "br.com.pelvoria.pizzaguanabara";
        
	/**
	 * Saved to preferences in onCreate and copied into ApplicationContext once the layout data
	 * arrives.
	 */
	private boolean notificacaoFirebase = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// Esconder a barra de notificações/Tirar a barra da aplicação do layout
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // requestWindowFeature above must run before setContentView, or Android throws. In
	    // setFlags the second argument is the mask of bits to change, and FLAG_FULLSCREEN is the
	    // value set within it.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                         335578112);
	    
	    // Registrar a activity principal no contexto do app
	    ApplicationContext.getInstance().setActivityPrincipal(this);
	    ApplicationContext.getInstance().setPlataforma("Cliente Fiel");
	    ApplicationContext.getInstance().setAppNome(appNome);
	    
	    // Montar o container principal
	    RelativeLayout containerPrincipal = new RelativeLayout(context);
		containerPrincipal.setBackgroundColor(Color.WHITE);
		
		// Set Facebook login/callbackmanager object.
        CallbackManager callbackManager = CallbackManager.Factory.create();
        // The manager is shared through ApplicationContext rather than held only by this activity.
        ApplicationContext.getInstance().setCallbackManager(callbackManager);
        FacebookSdk.sdkInitialize(this);
		
		setContentView(containerPrincipal);
		// Registered after it becomes the content view, so the view held in ApplicationContext is
		// the one on screen.
		ApplicationContext.getInstance().setContainerPrincipal(containerPrincipal);

		// Setar a url base para acesso ao serviço web
		Sistema.setUrlBaseWs(getResources().getString(R.string.urlws));

		// Cria o shared preferences com os dados sobre o app utilizado
		SharedPreferences preferences = getSharedPreferences("dados",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// The messaging service reads "pacote" from these preferences and appends ".MainActivity"
		// to find the class a notification opens.
		editor.putString("appNome", appNome);
		editor.putString("pacote", pacote);
		editor.putBoolean("notificacaoFirebase", notificacaoFirebase);
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so later reads in this process see these values.
		editor.apply();

		// Utilização de app próprio
		if (appNome.equals("sua_marca")) {
			// Only for "sua_marca": the user is asked for an app name before anything loads.
			definirApp();
		} else {
			// A null design keeps whatever design the server returns.
			carregarParametrizacaoAppProprio(null);
		}
	}

	/**
	 * Shows an input dialog. Confirm uses the typed name, or "toyo_oriental" when the field is
	 * empty. Cancel, relabeled "Sua Marca" below, keeps "sua_marca". Both then load the layout
	 * data with the dialog's design.
	 */
	public void definirApp() {
		PnlMensagemApresentacao.getInstance().showMessage("App Name:", PnlMensagem.TIPO_INPUT, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PnlMensagemApresentacao.getInstance().close();
				String texto = PnlMensagemApresentacao.getInstance().getInput().getText().toString();
				ApplicationContext.getInstance().setAppNome(texto.isEmpty() ? "toyo_oriental" : texto);
				carregarParametrizacaoAppProprio(PnlMensagemApresentacao.getInstance().getDesign());
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplicationContext.getInstance().setAppNome("sua_marca");
				carregarParametrizacaoAppProprio(PnlMensagemApresentacao.getInstance().getDesign());
				PnlMensagemApresentacao.getInstance().close();
			}
		}, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		
		// Set after showMessage, so it replaces the label that call gives the cancel button.
		PnlMensagemApresentacao.getInstance().botaoCancelar.setText("Sua Marca");
	}

	/**
	 * Called from the success callback of the layout request. If the launching intent has a
	 * non-empty urlAndroid extra, as a notification from the messaging service can supply, that
	 * URI opens with ACTION_VIEW; without the extra, ActivityInicial opens. Any exception, for
	 * example no app to handle the URI, falls back to ActivityInicial. MainActivity finishes in
	 * every case.
	 */
	public void inicializar() {
		// Iniciar a activity inicial...
		Bundle bundle = getIntent().getExtras();

		Intent inicio;
		try {
			if (bundle != null && bundle.containsKey("urlAndroid")) {
				String urlAndroid = bundle.getString("urlAndroid");

				if (urlAndroid != null && !urlAndroid.equals("")) {
					inicio = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(urlAndroid));

					// A negative request code means no result comes back, so this acts like
					// startActivity.
					startActivityForResult(inicio, -1);
				}
			} else {
				inicio = new Intent(this, ActivityInicial.class);
				startActivity(inicio);
			}
		} catch (Exception e) {
			// Em caso de falha, abre a tela inicial
            inicio = new Intent(this, ActivityInicial.class);
            startActivity(inicio);
        }

		finish();
	}

	/**
	 * Builds a request to the AplicativoDados endpoint under the base URL set in onCreate; both
	 * callbacks are registered before execute(). On success every field is copied into
	 * ApplicationContext, with color strings parsed by LayoutUtils.parseColor, and the whole
	 * object is stored. A non-null design is set on that object before inicializar hands control
	 * on.
	 */
	public void carregarParametrizacaoAppProprio(final Integer design) {
		final AplicativoDados aplicativoDados = new AplicativoDados();
 		final HttpRequestTask httpRequestTask = HttpRequestTask
				.getInstance()
				.makeHttpRequestTask(
						AplicativoDados.class,
						Sistema.urlBaseWs + "sylalix/AplicativoDados",
						aplicativoDados,
						"Ocorreu algum erro inesperado. Verifique sua conexão com a internet e tente novamente",
						false);
		httpRequestTask.onPostExecute(new Runnable() {
			@Override
			public void run() {
				System.out.println("Cod Erro: " + httpRequestTask.getRetorno());
				AplicativoDados aplicativoDados = (AplicativoDados) httpRequestTask.getRetorno();
				ApplicationContext.getInstance().setAppNome(aplicativoDados.getAppNome());
				ApplicationContext.getInstance().setTextPesquisaColor(LayoutUtils.parseColor(aplicativoDados.getTextPesquisaColor()));

				ApplicationContext.getInstance().setCorTextoDestaque(LayoutUtils.parseColor(aplicativoDados.getCorTextoDestaque()));

				ApplicationContext.getInstance().setCorBackgroundPrimeiroAcesso(LayoutUtils.parseColor(aplicativoDados.getCorBackgroundPrimeiroAcesso()));

				ApplicationContext.getInstance().setCorBackground(LayoutUtils.parseColor(aplicativoDados.getCorBackground()));

				ApplicationContext.getInstance().setCorBackgroundSplash(LayoutUtils.parseColor(aplicativoDados.getCorBackgroundSplash()));

				// Tells the shared layout code that the app is customized from server data.
				ParametrosLayout.setAppCustomizado(true);

				// Cores
				ApplicationContext.getInstance().setCorTitulosLabelPadrao(LayoutUtils.parseColor(aplicativoDados.getCorTitulosLabelPadrao()));
				ApplicationContext.getInstance().setCorTextoPremio(LayoutUtils.parseColor(aplicativoDados.getCorTextoPremio()));
				ApplicationContext.getInstance().setCorPadrao(LayoutUtils.parseColor(aplicativoDados.getCorPadrao()));
				ApplicationContext.getInstance().setCorCabecalho(LayoutUtils.parseColor(aplicativoDados.getCorCabecalho()));
				ApplicationContext.getInstance().setCorRodape(LayoutUtils.parseColor(aplicativoDados.getCorRodape()));
				ApplicationContext.getInstance().setCorBotoesRodape(LayoutUtils.parseColor(aplicativoDados.getCorBotoesRodape()));
				ApplicationContext.getInstance().setCorBotoesCabecalho(LayoutUtils.parseColor(aplicativoDados.getCorBotoesCabecalho()));
				ApplicationContext.getInstance().setUrlImagemCabecalho(aplicativoDados.getUrlImagemCabecalho());
				ApplicationContext.getInstance().setCorPadraoSecundaria(LayoutUtils.parseColor(aplicativoDados.getCorPadraoSecundaria()));
				ApplicationContext.getInstance().setUrlSelo(aplicativoDados.getUrlSelo());
				ApplicationContext.getInstance().setUrlBotaoCarimbar(aplicativoDados.getUrlBotaoCarimbar());
				ApplicationContext.getInstance().setUrlImgAindaNaoTemSelo(aplicativoDados.getUrlImgAindaNaoTemSelo());
				ApplicationContext.getInstance().setCorSubtitulos(LayoutUtils.parseColor(aplicativoDados.getCorSubtitulos()));
				ApplicationContext.getInstance().setApenasDelivery(aplicativoDados.isApenasDelivery());
				// The package comes from this class's field, not from the server.
				ApplicationContext.getInstance().setPackg(pacote);
				ApplicationContext.getInstance().setUrlSplash(aplicativoDados.getUrlSplash());
				ApplicationContext.getInstance().setExibirLogoNaSplash(aplicativoDados.isExibirLogoNaSplash());
				ApplicationContext.getInstance().setNotificacaoFirebase(notificacaoFirebase);
				ApplicationContext.getInstance().setAplicativoDados(aplicativoDados);

				// The same object was already stored above; setting the design and storing it
				// again makes the stored data carry the chosen design.
				if(design != null){
					aplicativoDados.setDesign(design);
					ApplicationContext.getInstance().setAplicativoDados(aplicativoDados);
				}

				inicializar();
			}
		});
		httpRequestTask.onError(new Runnable() {
			@Override
			public void run() {
				PnlMensagem.getInstance().showMessage("Não foi possível se conectar. Por favor, verifique sua conexão ou tente novamente em alguns minutos.", PnlMensagem.TIPO_MENSAGEM, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						PnlMensagem.getInstance().close();
						// Dismissing the message ends the process, so the app never goes on
						// without its layout data.
						System.exit(0);
					}
				});
			}
		});
		httpRequestTask.execute();	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Verificar o número da tecla
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the waiting panel is shown, Back does nothing.
			if(!PnlAguarde.getInstance().isAguardando()) {
				try {
					// Back returns to the initial screen panel; if showing it throws, the process
					// exits.
					LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
				} catch (Exception e) {
					System.exit(0);
				}
			}	
		}

		// Back is consumed here, so the system never handles it for this activity; other keys
		// (volume and the like) go on to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
