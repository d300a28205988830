/*
 * Lets the logged-in client set a new password after retyping their email. The panel is built once
 * through getInstance and laid out on a 480-wide grid. setCliente must supply the client and
 * clears the fields before use. alterarSenha checks the input, sends the updated client to the
 * registration service, and on reply saves the login in shared preferences. It then replaces the
 * logged client and moves to the home screen.
 */
package br.com.sylalix.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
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
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.R;

public class PnlTelaAlterarSenha extends PnlAbstractTela {

	FontFitEditText txtEmail;
	FontFitEditText txtSenha;
	FontFitEditText txtRepetirSenha;
	FontFitTextView lblEmail;
	FontFitTextView lblSenha;
	FontFitTextView lblRepetirSenha;
	FontFitTextView btnAlterar;

	protected static PnlTelaAlterarSenha instance;
	Cliente cliente;

	/**
	 * Drops the shared instance so the next getInstance call builds a fresh panel.
	 */
	public static void setNull() {
		if (instance != null) {
			instance = null;
		}
	}

	public static PnlTelaAlterarSenha getInstance(){
		if (instance == null) {
			instance = new PnlTelaAlterarSenha();
		}

		return instance;
	}

	public PnlTelaAlterarSenha() {		
		setBackgroundColor(ApplicationContext.getInstance().getCorBackground());

		// Tapping empty space on the panel hides the soft keyboard.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(ApplicationContext.getInstance().getActivityPrincipal().INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(PnlTelaAlterarSenha.this.instance.getWindowToken(), 0);
			}
		});

		// A 200-wide logo at left 140 is centred on the 480 grid: 140 + 200 + 140 = 480.
		int width, left;
		width = 200;
		left = 140;


		final FontFitTextView lblLogo = new FontFitTextView(this.getContext());
		lblLogo.setBackgroundColor(Color.WHITE);
		lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(width, width, left, 10));
		// The remote image is loaded only when a non-empty URL is configured. Otherwise the logo
		// stays plain white.
		if(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() != null && !ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo().isEmpty()) {
		LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo(),lblLogo);
		}

		lblEmail = new FontFitTextView(getContext());
		lblRepetirSenha = new FontFitTextView(getContext());
		lblSenha = new FontFitTextView(getContext());

		txtEmail = new FontFitEditText(getContext());
		txtSenha = new FontFitEditText(getContext());
		txtRepetirSenha = new FontFitEditText(getContext());

		int tmW = 220;
		int tmH = 54;
		// Fields 220 wide at left 130 are centred: 130 + 220 + 130 = 480.
		left = 260 / 2;

		lblEmail.setLayoutParams(LayoutUtils.getRelativeLayout(480, 30, 0, 230));
		txtEmail.setLayoutParams(LayoutUtils.getRelativeLayout(tmW, tmH, left, 270));

		lblSenha.setLayoutParams(LayoutUtils.getRelativeLayout(480, 30, 0, 330));
		txtSenha.setLayoutParams(LayoutUtils.getRelativeLayout(tmW, tmH, left, 370));

		lblRepetirSenha.setLayoutParams(LayoutUtils.getRelativeLayout(480, 30,0, 450));
		txtRepetirSenha.setLayoutParams(LayoutUtils.getRelativeLayout(tmW, tmH, left, 490));


		int largura = 440;
		int altura = 66;
		int esquerda = 20;

		btnAlterar = new FontFitTextView(getContext());
		btnAlterar.setText("Alterar".toUpperCase());
		btnAlterar.setBold();
		btnAlterar.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
		btnAlterar.setTextSize(LayoutUtils.getFonteEscalada(26));
		btnAlterar.setGravity(Gravity.CENTER);
		btnAlterar.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
		btnAlterar.setLayoutParams(LayoutUtils.getRelativeLayout(largura, altura, esquerda, 600));
		btnAlterar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
					alterarSenha();
				
			}
		});
		
		// Styles the labels and fields created above, so it must run after they exist.
		definirCampos();

		this.addView(lblLogo);
		this.addView(lblEmail);
		this.addView(lblRepetirSenha);
		this.addView(lblSenha);

		this.addView(txtEmail);
		this.addView(txtSenha);
		this.addView(txtRepetirSenha);

		this.addView(btnAlterar);
	}

	/**
	 * Must be called before alterarSenha, which reads the client's email and updates this object.
	 * It also clears any text left from an earlier use.
	 */
	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
		txtEmail.setText("");
		txtSenha.setText("");
		txtRepetirSenha.setText("");
	}

	public void definirCampos() {

		lblEmail.setText("Email".toUpperCase());
		lblEmail.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblEmail.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblEmail.setBold();
		lblEmail.setGravity(Gravity.CENTER);

		lblRepetirSenha.setText("Repetir Senha".toUpperCase());
		lblRepetirSenha.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblRepetirSenha.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblRepetirSenha.setBold();
		lblRepetirSenha.setGravity(Gravity.CENTER);

		lblSenha.setText("Nova Senha".toUpperCase());
		lblSenha.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblSenha.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblSenha.setBold();
		lblSenha.setGravity(Gravity.CENTER);

		txtEmail.setSingleLine();
		txtEmail.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtEmail.setBackgroundColor(Color.argb(127, 220, 220, 220));
		txtEmail.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		txtEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);        

		txtSenha.setSingleLine();
		txtSenha.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtSenha.setBackgroundColor(Color.argb(127, 220, 220, 220));
		txtSenha.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		txtSenha.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		txtSenha.setTransformationMethod(new PasswordTransformationMethod());

		txtRepetirSenha.setSingleLine();
		txtRepetirSenha.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtRepetirSenha.setBackgroundColor(Color.argb(127, 220, 220, 220));
		txtRepetirSenha.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		txtRepetirSenha.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		txtRepetirSenha.setTransformationMethod(new PasswordTransformationMethod());
	}

	/**
	 * Checks run in order and stop at the first failure. An empty password skips the length and
	 * confirmation checks, leaving the stored hash unchanged. Example: "abc" gives the 6-character
	 * message; "abcdef" with "abcdeg" gives the confirmation message.
	 */
	public void alterarSenha() {
		if (!this.isNetworkAvailable()) {
			Toast toast = Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(), "Sem conexão com a Internet", Toast.LENGTH_LONG);
			toast.show();
		} else if (this.txtSenha.getEditableText().toString().length() > 0 && this.txtSenha.getText().toString().length() < 6) {
			PnlMensagem.getInstance().showMessage("Sua senha deve ter no mínimo 6 caracteres", PnlMensagem.TIPO_MENSAGEM, null);
		} else if (this.txtSenha.getEditableText().toString().length() > 0 && this.txtSenha.getText().length() >= 6 && !this.txtSenha.getEditableText().toString().equals(this.txtRepetirSenha.getEditableText().toString())) {
			PnlMensagem.getInstance().showMessage("Confirmação de senha inválida", PnlMensagem.TIPO_MENSAGEM, null);
		}
		else if (!this.txtEmail.getEditableText().toString().toLowerCase().equals(this.cliente.getEmail().toLowerCase())) {
			PnlMensagem.getInstance().showMessage("O email apresentado está incorreto", PnlMensagem.TIPO_MENSAGEM, null);
		}
		else {

			// Only a hash of the new password is stored on the client, never the typed text.
			if (this.txtSenha.getText().toString().length() > 0) 
				this.cliente.setHashSenha(Criptografia.getSenhaCripto(this.txtSenha.getText().toString()));

			this.cliente.setAtivo(true);
			
			final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(Cliente.class, Sistema.urlBaseWs + "cliente/CadastrarUsuario",
					this.cliente, "Falha ao cadastrar Cliente!", true);
			httpRequestTask.onPostExecute(new Runnable() {
				@Override
				public void run() {

					Activity activityPrincipal = ApplicationContext.getInstance().getActivityPrincipal();
					// Saves the email and password hash of the client that was sent, before the
					// reply replaces that object below.
					SharedPreferences preferences = activityPrincipal.getSharedPreferences("appdelivery", Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("emailLogado", cliente.getEmail());
					editor.putString("senhaLogada", cliente.getHashSenha());
					editor.apply();

					LayoutUtils.closeFullScreen(PnlTelaCadastro.getInstance());
					// From here on, the object returned by the service becomes the logged client
					// and is passed to the side menu.
					cliente = (Cliente) httpRequestTask.getRetorno();
					ApplicationContext.getInstance().setClienteLogado(cliente);
					PnlTelaMenuLateral.getInstance().sincronizarDados(cliente);
					LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
				}
			});
			httpRequestTask.execute();
		}
	}
	
}
