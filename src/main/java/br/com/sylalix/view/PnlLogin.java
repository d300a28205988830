/*
 * Builds the login screen as a lazily created singleton with email and password fields, an Entrar
 * button, a forgot-password link and a Facebook button. Entrar checks connectivity and that both
 * fields are filled, then hashes the password with Criptografia, fills a reused Cliente and hands
 * it to PnlTelaMenuLateral.sincronizarDados while PnlAguarde is shown. The forgot-password link
 * asks for confirmation through PnlMensagem and sends the typed email to the
 * cliente/RedefinirSenha web service. loginFace asks the Graph API, with the current access token,
 * for a fixed set of fields and feeds the returned id and JSON into the same sincronizarDados
 * path.
 */
package br.com.sylalix.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import br.com.lannovik.model.Cliente;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.Criptografia;
import br.com.lannovik.utils.FontFitEditText;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlAguarde;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.R;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PnlLogin extends PnlAbstractTela {

	public static PnlLogin instance;
	/**
	 * Created on the first Entrar tap that passes both checks and reused afterwards; each such tap
	 * overwrites its email, hash, active flag and app name.
	 */
	Cliente cliente;
	CustomButton entrarComFacebook;
	FontFitTextView lblSenha;
	FontFitTextView lblEmail;
	FontFitEditText txtSenha;
	FontFitEditText txtEmail;
	FontFitTextView login;
	FontFitTextView esqueciSenha;
	/**
	 * Counts taps on the email label toward the three-tap fill handled in that label's listener.
	 */
	int numero;

	List<String> permissions = new ArrayList<String>();
	String facebookId = null;

	public PnlLogin() {
		setBackgroundColor(ApplicationContext.getInstance().getCorBackground());
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The catch swallows any exception, such as one from a null static instance, so a
				// background tap does not crash the screen.
				try {
					InputMethodManager imm = (InputMethodManager) ApplicationContext
							.getInstance().getActivityPrincipal()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							PnlLogin.instance.getWindowToken(), 0);

				} catch (Exception e) {

				}
			}
		});
		permissions.add("email");

		Context context = getContext();

		entrarComFacebook = new CustomButton();
		lblSenha = new FontFitTextView(context);
		lblEmail = new FontFitTextView(context);
		lblSenha.setText("Senha");
		lblEmail.setText("Email");
		txtSenha = new FontFitEditText(context);
		txtEmail = new FontFitEditText(context);

		login = new FontFitTextView(context);
		esqueciSenha = new FontFitTextView(context);

		lblEmail.setLayoutParams(LayoutUtils.getRelativeLayout(420, 30, 30,
				144));
		txtEmail.setLayoutParams(LayoutUtils.getRelativeLayout(420, 58, 30,
				174));

		lblSenha.setLayoutParams(LayoutUtils.getRelativeLayout(420, 30, 30, 242));
		txtSenha.setLayoutParams(LayoutUtils.getRelativeLayout(420, 58, 30,
				272));

		esqueciSenha.setLayoutParams(LayoutUtils.getRelativeLayout(420, 30, 30,
				330));

		login.setLayoutParams(LayoutUtils.getRelativeLayout(420, 66, 30, 380));

		txtEmail.setBackgroundResource(R.drawable.text_view);
		txtSenha.setBackgroundResource(R.drawable.text_view);
		txtEmail.setSingleLine();
		txtSenha.setSingleLine();

		lblEmail.setTextColor(ApplicationContext.getInstance()
				.getCorTitulosLabelPadrao());
		lblSenha.setTextColor(ApplicationContext.getInstance()
				.getCorTitulosLabelPadrao());

		txtEmail.setTextColor(ApplicationContext.getInstance()
				.getCorTitulosLabelPadrao());
		txtSenha.setTextColor(ApplicationContext.getInstance()
				.getCorTitulosLabelPadrao());

		lblEmail.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblSenha.setTextSize(LayoutUtils.getFonteEscalada(14));

		lblEmail.setBold();
		lblSenha.setBold();

		txtEmail.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtSenha.setTextSize(LayoutUtils.getFonteEscalada(14));
		
		// Três toques no rótulo preenchem a conta de teste nos apps de demonstração
		lblEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ApplicationContext.getInstance().getPackg().equals("br.com.pelvoria.pendente") ||
						ApplicationContext.getInstance().getPackg().equals("br.com.suamarcaaqui")){
					// Example: taps one and two raise numero to 1 and 2; the third reaches 3,
					// fills both fields and resets the count to 0, so three more taps are needed
					// to fill again. Outside the two listed packages the count stays unchanged.
					numero++;
					if(numero == 3){
						txtEmail.setText("usuario.teste@exemplo.example");
						txtSenha.setText("SENHA_DE_TESTE");
						numero = 0;
					}
				}
				
				
			}
		});

		txtEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// The password variation together with PasswordTransformationMethod shows the password as
		// dots while it is typed.
		txtSenha.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		txtSenha.setTransformationMethod(new PasswordTransformationMethod());
		entrarComFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(420, 64,
				30, 40));
		entrarComFacebook.setBackgroundResource(R.drawable.bt_facebook);
		login.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
		login.setTextColor(Color.WHITE);
		login.setText("Entrar");
		login.setTextSize(LayoutUtils.getFonteEscalada(26));
		login.setBold();
		login.setGravity(Gravity.CENTER);

		esqueciSenha.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
		
		SpannableString content = new SpannableString("Criar conta");
		// The span from 0 to the text length underlines the whole text.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		
		SpannableString content2 = new SpannableString("Esqueci minha senha");
		content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);

		esqueciSenha.setText(content2);
		
		
		esqueciSenha.setTextSize(LayoutUtils.getFonteEscalada(14));
				
		esqueciSenha.setBold();
		esqueciSenha.setGravity(Gravity.LEFT);

		addView(lblSenha);
		addView(lblEmail);
		addView(txtSenha);
		addView(txtEmail);
		addView(login);
		addView(esqueciSenha);

		entrarComFacebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				loginFace(null);
			}
		});
		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) ApplicationContext
						.getInstance().getActivityPrincipal()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is closed first, whatever the outcome of the checks below.
				imm.hideSoftInputFromWindow(txtEmail.getWindowToken(), 0);
				if (!isNetworkAvailable()) {
					Toast toast = Toast.makeText(ApplicationContext
							.getInstance().getActivityPrincipal(),
							"Sem conexão com a Internet", Toast.LENGTH_LONG);
					toast.show();
				} else {
					// Only exactly empty strings are rejected; a field holding just spaces passes
					// and is sent.
					if (!txtEmail.getText().toString().equals("")
							&& !txtSenha.getText().toString().equals("")) {
						if (cliente == null)
							cliente = new Cliente();

						cliente.setEmail(txtEmail.getText().toString());
						// Only the hash reaches the Cliente; the plain password stays in the text
						// field.
						cliente.setHashSenha(Criptografia
								.getSenhaCripto(txtSenha.getText().toString()));
						cliente.setAtivo(true);
						cliente.setAppNome(ApplicationContext.getInstance()
								.getAppNome());

						PnlTelaMenuLateral.getInstance().sincronizarDados(
								cliente);
						PnlAguarde.getInstance().show();

					} else {

						// Closing first clears any message already on screen before the new one
						// appears.
						PnlMensagem.getInstance().close();
						PnlMensagem.getInstance().showMessage(
								"Por favor, informe seu usuário e senha",
								PnlMensagem.TIPO_MENSAGEM, null);
					}
				}
			}
		});

		esqueciSenha.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The first listener runs on confirmation and the second on cancel; both close the
				// message before anything else.
				PnlMensagem.getInstance().showMessage(
						"Uma nova senha será criada e enviada em seu email."
								+ " Tem certeza que deseja fazer isso agora?",
						PnlMensagem.TIPO_CONFIRMACAO, new OnClickListener() {
							@Override
							public void onClick(View arg0) {

								PnlMensagem.getInstance().close();

								// A separate Cliente holding only the typed email; the email is
								// not checked here, so an empty field is sent as it is.
								Cliente cliente;
								cliente = new Cliente();
								cliente.setEmail(txtEmail.getText().toString());

								HttpRequestTask httpRequestTask = HttpRequestTask
										.getInstance()
										.makeHttpRequestTask(
												Cliente.class,
												Sistema.urlBaseWs
														+ "cliente/RedefinirSenha",
												cliente,
												"Falha ao obter cliente!", true);
								// The completion callback is empty, so nothing on this screen
								// reacts to the reset result.
								httpRequestTask
										.onPostExecute(new Runnable() {

											@Override
											public void run() {

											}
										});
								httpRequestTask.execute();

							}
						}, new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								PnlMensagem.getInstance().close();
							}
						});
			}
		});

	}

	/**
	 * Static, unlike the instance-level setNull of the other screens; the next getInstance builds
	 * a new panel.
	 */
	public static void setNull() {
		instance = null;
	}

	/**
	 * Resource id 0 removes each background; they are set only in the constructor, so a panel
	 * cleared this way shows none until setNull and getInstance rebuild it.
	 */
	public void limparImagensMemoria() {
		setBackgroundResource(0);
		entrarComFacebook.setBackgroundResourceToChangeColor(0);
		login.setBackgroundResourceToChangeColor(0);
		txtEmail.setBackgroundResourceToChangeColor(0);
		txtSenha.setBackgroundResourceToChangeColor(0);
	}

	public static PnlLogin getInstance() {
		if (instance == null)
			instance = new PnlLogin();
		return instance;
	}

	/**
	 * The only caller passes null as userId. The callback closes PnlAguarde for every completed
	 * request, then, for a non-null response, reads "id"; a reply without it raises JSONException,
	 * which is printed and skips the rest.
	 */
	public void loginFace(String userId) {
		GraphRequest request = new GraphRequest(
				AccessToken.getCurrentAccessToken(), userId, null, HttpMethod.GET,
				new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {

				PnlAguarde.getInstance().close();
				if (response != null) {
					try {
						
						Cliente clienteFace = new Cliente();
						
						clienteFace.setFacebookId(response.getJSONObject()
								.get("id").toString());

						// The first-access screen is closed and the splash shown before syncing,
						// and the whole response JSON goes along so sincronizarDados also receives
						// the other requested fields.
						LayoutUtils.closeFullScreen(PnlTelaPrimeiroAcesso
								.getInstance());
						SplashScreen.getInstance().show();
						PnlTelaMenuLateral
								.getInstance()
								.sincronizarDados(clienteFace,
										response.getJSONObject());

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});
		Bundle parameters = new Bundle();
		// The fields parameter limits the reply to id, name, email, gender and birthday;
		// parameters must be set before executeAsync sends the request.
		parameters.putString("fields", "id, name, email, gender, birthday");
		request.setParameters(parameters);
		request.executeAsync();
	}
}
