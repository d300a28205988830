/*
 * Shows a form where the logged-in customer recommends a business by name, owner, address and
 * phone, and sends it to the web service. One shared instance comes from getInstance. The
 * constructor builds, positions and styles every field and hides the keyboard when the background
 * is tapped. atualizadDados clears the fields for reuse. cadastrar checks the network and the
 * required fields, posts the data, shows the server's reply, and returns to the initial screen
 * once that reply is dismissed.
 */
package br.com.sylalix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import br.com.lannovik.model.Cliente;
import br.com.lannovik.model.DTO;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitEditText;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.R;
import br.com.sylalix.model.IndicacaoEstabelecimento;

public class PnlTelaCadastroEstabelecimento extends PnlAbstractTela {

	/**
	 * Shared panel, created on the first getInstance call; setNull clears it so the next
	 * getInstance builds a new panel.
	 */
	protected static PnlTelaCadastroEstabelecimento instance;

	FontFitTextView lblIndicar;
	FontFitTextView lblEndereco;
	FontFitTextView lblNome;
	FontFitTextView lblTelefone;
	FontFitTextView lblProprietario;

	FontFitEditText txtEndereco;
	FontFitEditText txtNome;
	FontFitEditText txtTelefone;
	FontFitEditText txtProprietario;

	FontFitTextView cadastrar;

	public void setNull() {
		instance = null;
	}

	public static PnlTelaCadastroEstabelecimento getInstance() {
		if (instance == null) {
			instance = new PnlTelaCadastroEstabelecimento();
		}

		return instance;
	}

	/**
	 * Empties all four inputs so a reused instance does not show the previous entry.
	 */
	public void atualizadDados() {
		txtNome.setText("");
		txtProprietario.setText("");
		txtEndereco.setText("");
		txtTelefone.setText("");
	}

	public PnlTelaCadastroEstabelecimento() {

		// A tap on the panel background closes the soft keyboard. It uses the window token of the
		// static instance, read at tap time, which getInstance has set to this panel by then.
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/** Instance for InputMethodManager */
				InputMethodManager imm = (InputMethodManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(
						Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(instance.getWindowToken(), 0);
			}
		});

		this.setBackgroundColor(Color.WHITE);

		Context context = getContext();

		lblIndicar = new FontFitTextView(context);
		lblEndereco = new FontFitTextView(context);
		lblNome = new FontFitTextView(context);
		lblTelefone = new FontFitTextView(context);
		lblProprietario = new FontFitTextView(context);

		lblIndicar.setText("Dados do estabelecimento:");
		lblNome.setText("Nome");
		lblEndereco.setText("Endereço");
		lblTelefone.setText("Telefone");
		lblProprietario.setText("Proprietário");

		// textBoxs
		txtEndereco = new FontFitEditText(context);
		txtNome = new FontFitEditText(context);
		txtTelefone = new FontFitEditText(context);
		txtProprietario = new FontFitEditText(context);

		cadastrar = new FontFitTextView(context);

		// 480, 800
		// set posição e tamanho dos objetos

		lblIndicar.setLayoutParams(LayoutUtils.getRelativeLayout(420, 100, 30,
				20));
		lblNome.setLayoutParams(LayoutUtils.getRelativeLayout(420, 30, 30, 120));
		txtNome.setLayoutParams(LayoutUtils
				.getRelativeLayout(420, 58, 30, 150));
		lblEndereco.setLayoutParams(LayoutUtils.getRelativeLayout(420, 30, 30,
				220));
		txtEndereco.setLayoutParams(LayoutUtils.getRelativeLayout(420, 58, 30,
				250));
		lblTelefone.setLayoutParams(LayoutUtils.getRelativeLayout(210, 30, 30,
				420));
		txtTelefone.setLayoutParams(LayoutUtils.getRelativeLayout(210, 58, 30,
				450));
		
		// The owner field sits between address (250) and phone (450) on screen.
		lblProprietario.setLayoutParams(LayoutUtils.getRelativeLayout(200, 30, 30,
				320));		
		txtProprietario.setLayoutParams(LayoutUtils.getRelativeLayout(420, 58, 30,
				350));

		txtNome.setBackgroundResource(R.drawable.text_view);
		txtProprietario.setBackgroundResource(R.drawable.text_view);
		txtEndereco.setBackgroundResource(R.drawable.text_view);
		txtTelefone.setBackgroundResource(R.drawable.text_view);

		txtNome.setSingleLine();
		txtProprietario.setSingleLine();
		txtEndereco.setSingleLine();
		txtTelefone.setSingleLine();

		// Reformats the number as the user types, following the device locale's phone format.
		txtTelefone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

		lblIndicar.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblNome.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblProprietario.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblEndereco.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblTelefone.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());

		txtNome.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		txtProprietario.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		txtEndereco.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		txtTelefone.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());

		lblIndicar.setTextSize(LayoutUtils.getFonteEscalada(22));
		lblNome.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblProprietario.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblEndereco.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblTelefone.setTextSize(LayoutUtils.getFonteEscalada(14));

		lblIndicar.setBold();
		lblNome.setBold();
		lblProprietario.setBold();
		lblEndereco.setBold();
		lblTelefone.setBold();

		txtNome.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtProprietario.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtEndereco.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtTelefone.setTextSize(LayoutUtils.getFonteEscalada(14));
		
		// Opens the numeric phone keypad for this field.
		txtTelefone.setInputType(InputType.TYPE_CLASS_PHONE);

		// botao cadastrar
		cadastrar.setLayoutParams(LayoutUtils
				.getRelativeLayout(460, 66, 10, 600));
		cadastrar.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
		cadastrar.setText("Indicar");
		cadastrar.setTextSize(LayoutUtils.getFonteEscalada(26));
		cadastrar.setBold();
		cadastrar.setGravity(Gravity.CENTER);

		cadastrar.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);

		this.addView(lblIndicar);
		this.addView(lblNome);
		this.addView(lblProprietario);
		this.addView(lblEndereco);
		this.addView(lblTelefone);
		this.addView(txtNome);
		this.addView(txtProprietario);
		this.addView(txtEndereco);
		this.addView(txtTelefone);
		this.addView(cadastrar);
		
		cadastrar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cadastrar();
			}
		});

	}

	/**
	 * The network check runs first, so an offline device gets a long Toast and nothing is
	 * validated or sent.
	 */
	public void cadastrar() {

		if (!isNetworkAvailable()) {
			Context context = ApplicationContext.getInstance().getActivityPrincipal();
			CharSequence text = "Sem conexão com a Internet";
			int duration = Toast.LENGTH_LONG;

			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
			return;
		}
		// Only name and address are required; owner and phone may be empty. Only an exactly empty
		// string counts as blank, so a name of "  " passes.
		if (txtEndereco.getText().toString().equals("")
				|| txtNome.getText().toString().equals("")) {

			PnlMensagem
					.getInstance()
					.showMessage(
							"Por favor, preencha todos os campos corretamente",
							PnlMensagem.TIPO_MENSAGEM, null);

		} else {
			
			IndicacaoEstabelecimento estabelecimento = new IndicacaoEstabelecimento();
			
			estabelecimento.setNome(txtNome.getText().toString());
			estabelecimento.setProprietario(txtProprietario.getText().toString());
			estabelecimento.setEndereco(txtEndereco.getText().toString());
			estabelecimento.setTelefone(txtTelefone.getText().toString());
			// Attaches the logged-in customer so the recommendation is sent on that customer's
			// behalf.
			estabelecimento.setCliente(ApplicationContext.getInstance().getClienteLogado());

			// Posts the recommendation to cliente/IndicarEstabelecimento with Cliente as the reply
			// type and the given failure text.
			final HttpRequestTask httpRequestTask = HttpRequestTask
					.getInstance().makeHttpRequestTask(
							Cliente.class,
							Sistema.urlBaseWs + "cliente/IndicarEstabelecimento",
							estabelecimento,
							"Falha ao cadastrar estabelecimento!", true);
			httpRequestTask.onPostExecute(new Runnable() {
				public void run() {
					// The reply is read through DTO only to get the server's message text for the
					// popup.
					PnlMensagem
							.getInstance()
							.showMessage(
									((DTO) httpRequestTask.getRetorno())
											.getMensagem(),
											PnlMensagem.TIPO_MENSAGEM,
									new View.OnClickListener() {
										public void onClick(View v) {
											// The message is closed before the initial screen is
											// shown, so the popup does not stay over it.
											PnlMensagem.getInstance().close();	
											LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
										}
									});
				}
			});

			// Runs only on the valid path, after the success callback is registered.
			httpRequestTask.execute();
		}
	}
}
