/*
 * Registration and profile-edit form: the constructor builds every field inside a scrolling
 * RelativeLayout and puts the submit button on the panel itself. atualizadDados switches the form
 * between edit mode, which loads the logged-in customer from the web service, and new-account
 * mode, which clears everything. entrarFacebook pre-fills the form from a Facebook user object.
 * cadastrar validates the fields and posts a Cliente to the web service. The shared fields
 * cliente, facebookId and strCodigoIndicacao carry state between these methods and decide which
 * password rules apply. One shared panel is obtained through getInstance.
 */
package br.com.sylalix.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class PnlTelaCadastro extends PnlAbstractTela{

	/**
	 * Shared panel created lazily by getInstance; setNull clears it so the next call builds a
	 * fresh form.
	 */
	public static PnlTelaCadastro instance;
	
	List<String> permissions = new ArrayList<String>();
	
    /**
     * Null or empty means a password account. Any other value turns off every password check in
     * cadastrar and makes it send "facebook" as the hash.
     */
    String facebookId = null;
    
    /**
     * Last text the date watcher wrote. Comparing against it lets the watcher ignore the change
     * event raised by its own setText.
     */
    private String current = "";
    /**
     * Mask whose tail fills the positions not yet typed. With 3 digits typed, substring(3)
     * supplies "MAAAA".
     */
    private String ddmmyyyy = "DDMMAAAA";
    /**
     * Reused by the date watcher only to find how many days the entered month has in the entered
     * year.
     */
    private Calendar cal = Calendar.getInstance();
    
	/**
	 * Every form row goes into layout, which scrolls inside scroll. The cadastrar button is added
	 * to the panel directly, outside the scroll view.
	 */
	ScrollView scroll = new ScrollView(getContext());
	RelativeLayout layout = new RelativeLayout(getContext());
	
	/**
	 * Gets the panel background colour and an empty click listener, so while it is attached it
	 * covers its 480x308 area and consumes taps that would reach the views underneath.
	 */
	FontFitTextView textTaparCamposSenha;
    FontFitTextView lblSenha;
    FontFitTextView lblSenhaAtual;
    FontFitTextView lblConfirmaSenha;
    FontFitTextView lblEmail;
    FontFitTextView lblCPF;
    FontFitTextView lblNome;
    FontFitTextView lblTelefone;
    FontFitTextView lblDataNascimento;
    FontFitTextView lblSexo;
    CompoundButton sexoM;
    CompoundButton sexoF;
    
    FontFitEditText txtSenha; 
    FontFitEditText txtSenhaAtual; 
    FontFitEditText txtConfirmaSenha; 
    FontFitEditText txtEmail;
    CpfEditText txtCPF;
    FontFitEditText txtNome;
    FontFitEditText txtTelefone;
    FontFitEditText txtDataNascimento;
	FontFitTextView cadastrar;
	
	/**
	 * Added to the fourth getRelativeLayout argument of every password row. That argument grows
	 * down the form row by row (0, 100, 200, 297), so the offset pushes the password rows below
	 * the sex row.
	 */
	int espacamentoTopo = 35;
	/**
	 * Underlined prompt that opens an input dialog when tapped. The confirmed text replaces the
	 * prompt and becomes the referral code sent by cadastrar.
	 */
	FontFitTextView codigoIndicacaoAmigo = new FontFitTextView(getContext());
	/**
	 * Null until the referral dialog is confirmed. atualizadDados resets it to an empty string in
	 * new-account mode.
	 */
	String strCodigoIndicacao;
	/**
	 * Builds all widgets with fixed sizes scaled by LayoutUtils, wires the listeners and adds the
	 * views. Which password rows stay visible is decided later by atualizadDados or
	 * entrarFacebook.
	 */
	public PnlTelaCadastro(){
		codigoIndicacaoAmigo.setLayoutParams(LayoutUtils.getRelativeLayout(240,30,235, 6));
		codigoIndicacaoAmigo.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
		SpannableString content = new SpannableString("Possui código de indicação?");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		codigoIndicacaoAmigo.setText(content);
		codigoIndicacaoAmigo.setTextSize(LayoutUtils.getFonteEscalada(11));
		codigoIndicacaoAmigo.setBold();
		codigoIndicacaoAmigo.setGravity(Gravity.RIGHT);
		
		codigoIndicacaoAmigo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PnlMensagem.getInstance().showMessage("Foi indicado por alguém? Insira o código de indicação:", PnlMensagem.TIPO_INPUT, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PnlMensagem.getInstance().close();
						// The typed code is stored and also shown in place of the underlined
						// prompt. Confirming an empty input therefore leaves the label blank and
						// the stored code empty.
						strCodigoIndicacao = PnlMensagem.getInstance().getInput().getText().toString();
						codigoIndicacaoAmigo.setText(strCodigoIndicacao);
					}
				}, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PnlMensagem.getInstance().close();
					}
				}, InputType.TYPE_CLASS_TEXT);
				
				// Runs after showMessage, so the caption showMessage set on the cancel button is
				// replaced by "Cancelar".
				PnlMensagem.getInstance().botaoCancelar.setText("Cancelar");
			}
		});
		
        this.setBackgroundColor(ApplicationContext.getInstance().getCorBackground());
        
        // Tapping blank panel space hides the soft keyboard. txtNome's window token works because
        // all fields share one window.
        this.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.INPUT_METHOD_SERVICE);
				// The flag 0 asks the input method to hide with no extra conditions.
				imm.hideSoftInputFromWindow(txtNome.getWindowToken(), 0);
			}
		});
		
		permissions.add("email");
		
		Context context = getContext();
        
        textTaparCamposSenha = new FontFitTextView(context);
        lblSenha = new FontFitTextView(context);
        lblSenhaAtual = new FontFitTextView(context);
        lblConfirmaSenha = new FontFitTextView(context);
        lblEmail = new FontFitTextView(context);
        lblCPF = new FontFitTextView(context);
        lblNome = new FontFitTextView(context);
        lblTelefone = new FontFitTextView(context);
        lblDataNascimento = new FontFitTextView(context);
        lblSexo = new FontFitTextView(context);
        // The two RadioButtons are not in a RadioGroup. The click listeners below uncheck the
        // other button so that only one stays selected.
        sexoM = new RadioButton(context);
        sexoF = new RadioButton(context);
        sexoM.setTextSize(LayoutUtils.getFonteEscalada(14));
        sexoM.setGravity(Gravity.CENTER_VERTICAL);
        sexoM.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        sexoM.setText("Masculino");
        sexoF.setTextSize(LayoutUtils.getFonteEscalada(14));
        sexoF.setGravity(Gravity.CENTER_VERTICAL);
        sexoF.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        sexoF.setText("Feminino");
        
        lblNome.setText("Nome");
        
        lblSexo.setText("Sexo");
        
        lblSenhaAtual.setText("Senha Atual");
        lblSenha.setText("Senha");
        lblConfirmaSenha.setText("Confirmar Senha");
        lblEmail.setText("Email");
        lblCPF.setText("CPF (Opcional)");
        lblTelefone.setText("Telefone");
        lblDataNascimento.setText("Nascimento");
        
        txtSenha = new FontFitEditText(context);
        txtSenhaAtual = new FontFitEditText(context);
        txtConfirmaSenha = new FontFitEditText(context);
        txtEmail = new FontFitEditText(context);
        txtCPF = new CpfEditText(context);
        txtNome = new FontFitEditText(context);
        txtTelefone = new FontFitEditText(context);
        txtDataNascimento = new FontFitEditText(context);
        cadastrar = new FontFitTextView(context);
		
        // Sized and coloured like the panel background so that it can mask the password rows.
        textTaparCamposSenha.setLayoutParams(LayoutUtils.getRelativeLayout(480, 308, 0, 318));
        textTaparCamposSenha.setBackgroundColor(ApplicationContext.getInstance().getCorBackground());
        
        textTaparCamposSenha.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
        
		lblNome.setLayoutParams(LayoutUtils.getRelativeLayout(440, 30, 20, 0));
		txtNome.setLayoutParams(LayoutUtils.getRelativeLayout(440, 54, 20, 26));
		
		lblEmail.setLayoutParams(LayoutUtils.getRelativeLayout(270, 30, 20, 100));
		txtEmail.setLayoutParams(LayoutUtils.getRelativeLayout(270, 54, 20, 126));
		
		lblTelefone.setLayoutParams(LayoutUtils.getRelativeLayout(150, 30, 310, 100));
		txtTelefone.setLayoutParams(LayoutUtils.getRelativeLayout(150, 54, 310, 126));
		
		lblCPF.setLayoutParams(LayoutUtils.getRelativeLayout(270, 30, 20, 200));
		txtCPF.setLayoutParams(LayoutUtils.getRelativeLayout(270, 54, 20, 226));
		
		lblDataNascimento.setLayoutParams(LayoutUtils.getRelativeLayout(150, 30, 310, 200));
		txtDataNascimento.setLayoutParams(LayoutUtils.getRelativeLayout(150, 54, 310, 226));
		
		lblSexo.setLayoutParams(LayoutUtils.getRelativeLayout(440, 30, 20, 297));
		sexoM.setLayoutParams(LayoutUtils.getRelativeLayout(200, 50, 60, 290));
		sexoF.setLayoutParams(LayoutUtils.getRelativeLayout(200, 50, 270, 290));
		
		sexoM.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sexoF.setChecked(false);				
			}
		});
		
		sexoF.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sexoM.setChecked(false);					
			}
		});
		
		// With espacamentoTopo 35, the current-password row starts at 355 and each later password
		// row is 100 lower.
		lblSenhaAtual.setLayoutParams(LayoutUtils.getRelativeLayout(440, 30, 20, espacamentoTopo+320));
		txtSenhaAtual.setLayoutParams(LayoutUtils.getRelativeLayout(440, 54, 20, espacamentoTopo+346));
		
		lblSenha.setLayoutParams(LayoutUtils.getRelativeLayout(440, 30, 20, espacamentoTopo+420));
		txtSenha.setLayoutParams(LayoutUtils.getRelativeLayout(440, 54, 20, espacamentoTopo+446));
		
		lblConfirmaSenha.setLayoutParams(LayoutUtils.getRelativeLayout(440, 30, 20, espacamentoTopo+520));
		txtConfirmaSenha.setLayoutParams(LayoutUtils.getRelativeLayout(440, 54, 20, espacamentoTopo+546));
		
		// The "acai_com" app name selects a different field background drawable. Every other app
		// name uses text_view.
		if(ApplicationContext.getInstance().getAppNome().equals("acai_com")){
			txtNome.setBackgroundResource(R.drawable.text_view_ondas);
			txtEmail.setBackgroundResource(R.drawable.text_view_ondas);
			txtCPF.setBackgroundResource(R.drawable.text_view_ondas);
			txtTelefone.setBackgroundResource(R.drawable.text_view_ondas);
			txtDataNascimento.setBackgroundResource(R.drawable.text_view_ondas);
			txtSenhaAtual.setBackgroundResource(R.drawable.text_view_ondas);
			txtSenha.setBackgroundResource(R.drawable.text_view_ondas);
			txtConfirmaSenha.setBackgroundResource(R.drawable.text_view_ondas);
		}else{
			txtNome.setBackgroundResource(R.drawable.text_view);
			txtEmail.setBackgroundResource(R.drawable.text_view);
			txtCPF.setBackgroundResource(R.drawable.text_view);
			txtTelefone.setBackgroundResource(R.drawable.text_view);
			txtDataNascimento.setBackgroundResource(R.drawable.text_view);
			txtSenhaAtual.setBackgroundResource(R.drawable.text_view);
			txtSenha.setBackgroundResource(R.drawable.text_view);
			txtConfirmaSenha.setBackgroundResource(R.drawable.text_view);
		}
		
		
		txtNome.setSingleLine();
		txtEmail.setSingleLine();
		txtCPF.setSingleLine();
		txtTelefone.setSingleLine();
		// Formats the phone number as it is typed, following the device locale's number format.
		txtTelefone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		txtDataNascimento.setSingleLine();
		txtSenhaAtual.setSingleLine();
		txtSenha.setSingleLine();
		txtConfirmaSenha.setSingleLine();
		
		lblNome.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblSexo.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblEmail.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblCPF.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblTelefone.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblDataNascimento.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblSenhaAtual.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblSenha.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		lblConfirmaSenha.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		
		txtNome.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		txtEmail.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		txtCPF.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		txtTelefone.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		txtDataNascimento.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		txtSenhaAtual.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		txtSenha.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		txtConfirmaSenha.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
		
		lblNome.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblEmail.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblSexo.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblCPF.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblTelefone.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblDataNascimento.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblSenhaAtual.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblSenha.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblConfirmaSenha.setTextSize(LayoutUtils.getFonteEscalada(14));
		
		lblNome.setBold();
		lblSexo.setBold();
		lblEmail.setBold();
		lblCPF.setBold();
		lblTelefone.setBold();
		lblDataNascimento.setBold();
		lblSenhaAtual.setBold();
		lblSenha.setBold();
		lblConfirmaSenha.setBold();
		
		txtNome.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtEmail.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtCPF.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtTelefone.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtDataNascimento.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtSenhaAtual.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtSenha.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtConfirmaSenha.setTextSize(LayoutUtils.getFonteEscalada(14));
		
		int maxLength2 = 2;
		InputFilter[] FilterArray2 = new InputFilter[1];
		FilterArray2[0] = new InputFilter.LengthFilter(maxLength2);
		maxLength2 = 40;
		FilterArray2[0] = new InputFilter.LengthFilter(maxLength2);
		// Only the 40-character filter ends up on txtNome, so the name is capped at 40 characters.
		txtNome.setFilters(FilterArray2);
		
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(2);
		FilterArray[0] = new InputFilter.LengthFilter(2);
		
		// CPF and date get a numeric keyboard. The date slashes are inserted by the watcher below,
		// not typed by the user.
		txtEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		txtTelefone.setInputType(InputType.TYPE_CLASS_PHONE);
		txtCPF.setInputType(InputType.TYPE_CLASS_NUMBER);
		txtDataNascimento.setInputType(InputType.TYPE_CLASS_NUMBER);
		
        // Re-renders the whole date field on every edit as DD/MM/AAAA, with mask letters for
        // missing digits. For example, typing "123" shows "12/3M/AAAA" with the cursor after the
        // 3.
        txtDataNascimento.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText below raises this event again. Because the new text then equals current,
                // the second pass does nothing, which prevents endless recursion.
                if (!s.toString().equals(current)) {
                	// Strips the slashes and mask letters, keeping digits and dots. The same is
                	// done to the previous text so the two digit strings can be compared.
                	String clean = s.toString().replaceAll("[^\\d.]", "");
                	String cleanC = current.replaceAll("[^\\d.]", "");

                	int cl = clean.length();
                	// The cursor moves one extra place for each slash passed: 1 digit gives 1, 3
                	// digits give 4 (after "12/3"), and 8 digits give 10.
                	int sel = cl;
                	for (int i = 2; i <= cl && i < 6; i += 2) {
                		sel++;
                	}
                    //Fix for pressing delete next to a forward slash
                	if (clean.equals(cleanC)) sel--;

                	// Fewer than 8 digits are padded from the mask: "123" becomes "123MAAAA",
                	// which is then split as 12, 3M and AAAA.
                	if (clean.length() < 8){
                		clean = clean + ddmmyyyy.substring(clean.length());
                	}else{
                        //This part makes sure that when we finish entering numbers
                        //the date is correct, fixing it otherwise
                		int day  = Integer.parseInt(clean.substring(0,2));
                		// Only the first 8 digits are read, so any extra digits are dropped when
                		// the text is rebuilt.
                		int mon  = Integer.parseInt(clean.substring(2,4));
                		int year = Integer.parseInt(clean.substring(4,8));

                		// Caps the month at 12 and clamps the year to 1900–2100. The day is then
                		// limited to the real length of that month. For example, 31022013 becomes
                		// 28/02/2013.
                		if(mon > 12) mon = 12;
                		// Sets the day to 1 before changing the month, so a day larger than the
                		// new month cannot make the calendar roll forward.
                		cal.set(Calendar.DATE, 1);
                		cal.set(Calendar.MONTH, mon-1);
                		if(year<1900) year = 1900;
                		else if(year>2100) year = 2100;
                		cal.set(Calendar.YEAR, year);
                        // ^ first set year for the line below to work correctly
                        //with leap years - otherwise, date e.g. 29/02/2012
                        //would be automatically corrected to 28/02/2012

                		if(day > cal.getActualMaximum(Calendar.DATE)) day = cal.getActualMaximum(Calendar.DATE);
                		// %02d on a four-digit year keeps all four digits, so clean stays exactly
                		// 8 characters, which the substrings below rely on.
                		clean = String.format("%02d%02d%02d",day, mon, year);
                	}

                	// In both branches clean is exactly 8 characters here, so the three substrings
                	// always exist.
                	clean = String.format("%s/%s/%s", clean.substring(0, 2),
                			clean.substring(2, 4),
                			clean.substring(4, 8));

                	// The slash-delete adjustment can drive sel to -1 on an empty field. This
                	// clamp and the length check below keep setSelection within the 10-character
                	// text.
                	sel = sel < 0 ? 0 : sel;
                	current = clean;
                	txtDataNascimento.setText(current);
                	txtDataNascimento.setSelection(sel < current.length() ? sel : current.length());
                }
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable s) {}
        });
        
      //Inicializando campos Senhas para serem aparecer asteriscos
        txtSenhaAtual.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Shows each character as a dot. The password input type also keeps the keyboard from
        // suggesting words.
        txtSenhaAtual.setTransformationMethod(new PasswordTransformationMethod());
        
        txtSenha.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        txtSenha.setTransformationMethod(new PasswordTransformationMethod());
        
        txtConfirmaSenha.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        txtConfirmaSenha.setTransformationMethod(new PasswordTransformationMethod());
        
        // Its caption is switched between "Cadastrar" and "ALTERAR" by atualizadDados depending on
        // the mode.
        cadastrar.setLayoutParams(LayoutUtils.getRelativeLayout(460, 66, 10, 648));
        cadastrar.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
        cadastrar.setText("Cadastrar");
        cadastrar.setTextSize(LayoutUtils.getFonteEscalada(26));
        cadastrar.setBold();
        cadastrar.setGravity(Gravity.CENTER);
        cadastrar.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
    
        layout.addView(lblNome);
        layout.addView(lblSenhaAtual);
        layout.addView(lblSenha);
        layout.addView(lblConfirmaSenha);
        layout.addView(lblEmail);
        layout.addView(lblSexo);
        layout.addView(lblCPF);
        layout.addView(lblTelefone);
        layout.addView(lblDataNascimento);
        
        layout.addView(txtNome);
        layout.addView(txtSenhaAtual);
        layout.addView(txtSenha);
        layout.addView(txtConfirmaSenha);
        layout.addView(txtEmail);
        layout.addView(txtCPF);
        layout.addView(txtTelefone);
        layout.addView(txtDataNascimento);
        
        layout.addView(sexoM);
        layout.addView(sexoF);
        
        // Added to the panel rather than to the scrolling layout, so it does not move when the
        // form scrolls.
        this.addView(cadastrar);
        
        layout.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 0));
		scroll.setLayoutParams(LayoutUtils.getRelativeLayout(480, 660, 0, 0));
		scroll.addView(layout);
		this.addView(scroll);
		
		// Fixed ids give the focus chain below something to point at.
		txtNome.setId(111);
		txtEmail.setId(222);
		txtTelefone.setId(333);
		txtCPF.setId(444);
		txtDataNascimento.setId(555);
		txtSenha.setId(666);
		
		

		// The keyboard "next" action moves through name, email, phone, CPF, date, password and
		// then confirmation.
		txtNome.setNextFocusDownId(txtEmail.getId());
		txtEmail.setNextFocusDownId(txtTelefone.getId());
		txtTelefone.setNextFocusDownId(txtCPF.getId());
		txtCPF.setNextFocusDownId(txtDataNascimento.getId());
		txtDataNascimento.setNextFocusDownId(txtSenha.getId());
		txtSenha.setNextFocusDownId(txtConfirmaSenha.getId());
		
		
		// For the "clube_das_tintas" app, a confirmation dialog with "Pintor" and "Cliente"
		// buttons appears first, and either button goes on to cadastrar. Other apps call cadastrar
		// at once.
		cadastrar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ApplicationContext.getInstance().getAppNome().equals("clube_das_tintas")){
					PnlMensagem.getInstance().showMessage("Para finalizar seu cadastro, informe-nos qual seu perfil para cadastrado na promoção:",
							PnlMensagem.TIPO_CONFIRMACAO, 
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									PnlMensagem.getInstance().close();
									cadastrar();
								}
							}, 
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									cadastrar();
									PnlMensagem.getInstance().close();
								}
							}, "Pintor", "Cliente");
				}else{
					cadastrar();
				}
			}
		});
	}
	
	/**
	 * Null in new-account mode. It is set from the server in edit mode, filled with the form
	 * values by cadastrar, and then replaced by the server's response.
	 */
	Cliente cliente;

	
	public static void setNull(){
		instance = null;
	}
	
	public static PnlTelaCadastro getInstance(){
		if(instance == null)
			instance = new PnlTelaCadastro();
		return instance;
	}
	
	
	/**
	 * With a logged-in customer, fetches that customer and fills the form for editing. Otherwise
	 * it clears every field and state and lays out the new-account password rows.
	 */
	public void atualizadDados(){
		if(ApplicationContext.getInstance().getClienteLogado() != null){
			// Sends the logged-in Cliente to cliente/ObterCliente and expects a Cliente back. The
			// failure text is the message shown if the request fails.
			final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(Cliente.class, Sistema.urlBaseWs + "cliente/ObterCliente", ApplicationContext.getInstance().getClienteLogado(), "Falha ao obter cliente!", true);
			// The callback is registered before execute, so it runs once the response has arrived.
			httpRequestTask.onPostExecute(new Runnable() {
				@Override
				public void run() {
					cliente = (Cliente)httpRequestTask.getRetorno();
					cadastrar.setText("Alterar".toUpperCase());

					txtNome.setText(cliente.getNome());
					txtEmail.setText(cliente.getEmail());
					txtCPF.setText(cliente.getCpf());
					txtTelefone.setText(cliente.getTelefone());
					txtDataNascimento.setText(cliente.getDataNascimentoTexto());
					txtSenha.setText("");
					txtConfirmaSenha.setText("");
					txtSenhaAtual.setText("");
					// Sex code 1 checks Masculino and any other code checks Feminino. A null code
					// leaves both radio buttons as they were.
					if(cliente.getSexo() != null){
						if(cliente.getSexo() == 1){
							sexoM.setChecked(true);
							sexoF.setChecked(false);
						}else{
							sexoM.setChecked(false);
							sexoF.setChecked(true);
						}
					}	

					facebookId = cliente.getFacebookId();
					
					// In edit mode the password fields are taken off the form in both branches
					// below. Passwords are then changed on a separate screen.
					layout.removeView(lblSenhaAtual);
					layout.removeView(txtSenhaAtual);
					lblSenha.setText("Nova Senha");

					lblSenhaAtual.setLayoutParams(LayoutUtils.getRelativeLayout(440, 30, 20, espacamentoTopo+320));
					txtSenhaAtual.setLayoutParams(LayoutUtils.getRelativeLayout(440, 54, 20, espacamentoTopo+346));
					
					lblSenha.setLayoutParams(LayoutUtils.getRelativeLayout(440, 30, 20, espacamentoTopo+420));
					txtSenha.setLayoutParams(LayoutUtils.getRelativeLayout(440, 54, 20, espacamentoTopo+446));

					lblConfirmaSenha.setLayoutParams(LayoutUtils.getRelativeLayout(440, 30, 20, espacamentoTopo+520));
					txtConfirmaSenha.setLayoutParams(LayoutUtils.getRelativeLayout(440, 54, 20, espacamentoTopo+546));
					
					// Referral codes apply only to new accounts, so the prompt is hidden while
					// editing.
					codigoIndicacaoAmigo.setVisibility(View.INVISIBLE);
					
					// Opens PnlTelaAlterarSenha with the fetched cliente, and only accounts
					// without a Facebook id get this button.
					btnAlterarSenha =new FontFitTextView(getContext()); 
					btnAlterarSenha.setLayoutParams(LayoutUtils.getRelativeLayout(230, 66, 125, 450));
					btnAlterarSenha.setText("Alterar Senha".toUpperCase());
					btnAlterarSenha.setBold();
					btnAlterarSenha.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
		    		btnAlterarSenha.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
		    		btnAlterarSenha.setTextSize(LayoutUtils.getFonteEscalada(18));
		    		btnAlterarSenha.setGravity(Gravity.CENTER);
				    btnAlterarSenha.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							PnlTelaAlterarSenha.getInstance().setCliente(cliente);
							LayoutUtils.showScreen(PnlTelaAlterarSenha.getInstance());
						}
					});
					// Facebook accounts have no password, so they get neither password fields nor
					// the change-password button.
					if(facebookId != null && !facebookId.equals("")){
						layout.removeView(textTaparCamposSenha);
						layout.removeView(txtSenha);
						layout.removeView(txtConfirmaSenha);
						layout.removeView(txtSenhaAtual);
						layout.removeView(lblSenha);
						layout.removeView(lblConfirmaSenha);
						layout.removeView(lblSenhaAtual);
					}else{
						layout.removeView(textTaparCamposSenha);
						layout.removeView(txtSenha);
						layout.removeView(txtConfirmaSenha);
						layout.removeView(txtSenhaAtual);
						layout.removeView(lblSenha);
						layout.removeView(lblConfirmaSenha);
						layout.removeView(lblSenhaAtual);
						layout.removeView(btnAlterarSenha);
						// addView throws IllegalStateException if the child already has a parent,
						// hence the removeView just before it.
						layout.addView(btnAlterarSenha);
					}
				}
			});
	    	httpRequestTask.execute();
			
		}else{
			// New-account mode: restores the underlined prompt in place of any code entered
			// earlier and clears the code, the customer and the Facebook id.
			SpannableString content = new SpannableString("Possui código de indicação?");
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			codigoIndicacaoAmigo.setText(content);
			codigoIndicacaoAmigo.setVisibility(View.VISIBLE);
			strCodigoIndicacao = "";
			cliente = null;
			txtNome.setText("");
			txtEmail.setText("");
			txtCPF.setText("");
			cadastrar.setText("Cadastrar");
			
			txtTelefone.setText("");
			
			txtDataNascimento.setText("");
			txtSenha.setText("");
			txtConfirmaSenha.setText("");
			txtSenhaAtual.setText("");
			facebookId = null;
			
			// Each view is removed before being added so that a view already in the layout does
			// not make addView throw.
			layout.removeView(textTaparCamposSenha);
			lblSenha.setText("Senha");
			layout.removeView(lblSenhaAtual);
			layout.removeView(txtSenhaAtual);
			layout.removeView(txtSenha);
			layout.removeView(txtConfirmaSenha);
			layout.addView(txtSenha);
			layout.removeView(lblSenha);
			layout.removeView(lblConfirmaSenha);
			layout.removeView(lblSenhaAtual);
			layout.removeView(codigoIndicacaoAmigo);
			layout.addView(lblSenha);
			layout.addView(lblConfirmaSenha);
			layout.addView(txtConfirmaSenha);
			layout.addView(codigoIndicacaoAmigo);
			// Without a current-password row, the password rows move up one slot: Senha takes the
			// current-password position at 35+320 = 355, and the confirmation row follows 100
			// below.
			lblSenha.setLayoutParams(LayoutUtils.getRelativeLayout(440, 30, 20, espacamentoTopo+320));
			txtSenha.setLayoutParams(LayoutUtils.getRelativeLayout(440, 54, 20, espacamentoTopo+346));
			lblConfirmaSenha.setLayoutParams(LayoutUtils.getRelativeLayout(440, 30, 20, espacamentoTopo+420));
			txtConfirmaSenha.setLayoutParams(LayoutUtils.getRelativeLayout(440, 54, 20, espacamentoTopo+446));
			// Places the referral prompt at 35+446+49+15 = 545, just below the confirmation field.
			codigoIndicacaoAmigo.setLayoutParams(LayoutUtils.getRelativeLayout(240,30,235, espacamentoTopo+446+49+15));

		}
	}
	FontFitTextView btnAlterarSenha;
	/**
	 * Runs the checks in order and shows the first message that applies: no connection, missing
	 * name or email, missing or short password, mismatched confirmation. Only when all pass does
	 * it post the customer.
	 */
	public void cadastrar(){
		if(!isNetworkAvailable()){
			Toast toast = Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(), "Sem conexão com a Internet", Toast.LENGTH_LONG);
	    	toast.show();
		}else{
		
			// A password is required only for a new account, meaning one with no cliente or no id,
			// that has no Facebook id.
			boolean senhaObrigatoria = false;
			if((cliente == null || cliente.getId() == null) && (facebookId == null || facebookId.equals("")))
				senhaObrigatoria = true;
			
			if(txtEmail.getText().toString().equals("") || txtNome.getText().toString().equals("")){
				PnlMensagem.getInstance().showMessage("Por favor, preencha todos os campos corretamente", PnlMensagem.TIPO_MENSAGEM, null);	
			}else if((senhaObrigatoria && txtSenha.getText().toString().equals("")) || ((senhaObrigatoria || txtSenha.getEditableText().toString().length()>0) && (facebookId == null || facebookId.equals("")) && txtSenha.getText().toString().length()<6 && (cliente == null || cliente.getId() == null))){
				if(senhaObrigatoria && txtSenha.getText().toString().equals(""))
					PnlMensagem.getInstance().showMessage("Informe uma senha", PnlMensagem.TIPO_MENSAGEM, null);
				else
					PnlMensagem.getInstance().showMessage("Sua senha deve ter no mínimo 6 caracteres", PnlMensagem.TIPO_MENSAGEM, null);					
			}else if((senhaObrigatoria || txtSenha.getEditableText().toString().length()>0) && (facebookId == null || facebookId.equals("")) && txtSenha.getText().length()>=6 && !txtSenha.getEditableText().toString().equals(txtConfirmaSenha.getEditableText().toString())){
				PnlMensagem.getInstance().showMessage("Confirmação de senha inválida", PnlMensagem.TIPO_MENSAGEM, null);				
			}else{

				// Reuses the fetched customer in edit mode, so fields loaded by atualizadDados,
				// such as its id, are sent along with the edited values.
				if(cliente == null)
					cliente = new Cliente();
				
				cliente.setCodigoAmigo(strCodigoIndicacao);
				cliente.setFacebookId(facebookId);
				cliente.setNome(txtNome.getText().toString());
				cliente.setTelefone(txtTelefone.getText().toString());
				
				cliente.setDataNascimentoTexto(txtDataNascimento.getText().toString());
				cliente.setCpf(txtCPF.getText().toString());
				cliente.setEmail(txtEmail.getText().toString());
				cliente.setAppNome(ApplicationContext.getInstance().getAppNome());
				cliente.setPlataforma(ApplicationContext.getInstance().getAppNome());

				// 1 means Masculino and 2 means Feminino. With neither checked, the sex already on
				// cliente is left unchanged.
				if(sexoM.isChecked() || sexoF.isChecked())
					cliente.setSexo(sexoM.isChecked() ? 1 : 2);

				// Facebook accounts send the literal "facebook". A typed password is sent hashed
				// by Criptografia. With a blank password in edit mode, the hash already on cliente
				// is kept.
				if(facebookId != null && !facebookId.isEmpty()){
					cliente.setHashSenha("facebook");
				}else if(txtSenha.getText().toString().length() > 0){ 
					cliente.setHashSenha(Criptografia.getSenhaCripto(txtSenha.getText().toString()));
				}
				
				cliente.setAtivo(true);
				
				
				// Posts the filled Cliente to cliente/CadastrarUsuario. The response replaces
				// cliente in the callback.
				final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(Cliente.class, Sistema.urlBaseWs + "cliente/CadastrarUsuario", cliente, "Falha ao cadastrar Cliente!", true);
				httpRequestTask.onPostExecute(new Runnable() {

					@Override
					public void run() {
						Activity activityPrincipal = ApplicationContext.getInstance().getActivityPrincipal();
						ApplicationContext.getInstance().getActivityPrincipal();
						
						// Saves the email and hash in the private "appdelivery" preferences before
						// cliente is replaced by the response, so the stored values are the ones
						// just sent.
						SharedPreferences appdelivery = activityPrincipal.getSharedPreferences("appdelivery", android.content.Context.MODE_PRIVATE);
                    	SharedPreferences.Editor editor = appdelivery.edit();
                    	editor.putString("emailLogado", cliente.getEmail());
                    	editor.putString("senhaLogada", cliente.getHashSenha());
                    	if(facebookId  != null)
                    		editor.putString("facebookId", facebookId);
                    	editor.apply();
					    
					    // After closing this panel, the response becomes the logged-in customer,
					    // the side menu is synced with it, and the initial screen is shown.
					    LayoutUtils.closeFullScreen(PnlTelaCadastro.getInstance());
					    
					    cliente = (Cliente)httpRequestTask.getRetorno();
					    
					    ApplicationContext.getInstance().setClienteLogado(cliente);
					    PnlTelaMenuLateral.getInstance().sincronizarDados(cliente);

					    LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));

					}
				});
        		httpRequestTask.execute();
			
			}
		}
	}

	/**
	 * Fills the form from a Facebook user JSON object. "name" and "id" are required: if either is
	 * missing, the outer catch shows the manual-registration message. "email" and "gender" are
	 * optional and have their own catches.
	 */
	void entrarFacebook(JSONObject user) {
        System.out.println("########### ENTRAR FACEBOOK ###############");
        // Facebook accounts need no password, so all password rows are removed and the referral
        // prompt is re-added at a fixed position in their place.
        layout.removeView(textTaparCamposSenha);
        layout.removeView(txtSenhaAtual);
        layout.removeView(txtSenha);
        layout.removeView(txtConfirmaSenha);
        layout.removeView(lblSenha);
        layout.removeView(lblConfirmaSenha);
        layout.removeView(lblSenhaAtual);
        layout.removeView(codigoIndicacaoAmigo);
        layout.addView(codigoIndicacaoAmigo);
        SpannableString content = new SpannableString("Possui código de indicação?");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		codigoIndicacaoAmigo.setText(content);
		codigoIndicacaoAmigo.setVisibility(View.VISIBLE);

    	codigoIndicacaoAmigo.setLayoutParams(LayoutUtils.getRelativeLayout(240,30,235, 342));
        try {
            txtNome.setText(user.get("name").toString());
            
            // Once this is set, cadastrar skips the password checks and sends "facebook" as the
            // hash.
            facebookId = user.get("id").toString();
            String mail = "";

            // A missing email leaves the field empty, and cadastrar will then ask for it before
            // submitting.
            try {
            	mail = user.get("email").toString();
            	Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(), "email: " + mail, Toast.LENGTH_LONG);
			} catch (Exception e) {
			}
            
            txtEmail.setText(mail);
            
            // Checks Masculino for "male" and Feminino for "female". Any other or missing value
            // leaves both unchecked.
            try{
		    	sexoM.setChecked(false);
				sexoF.setChecked(false);
				if(user.get("gender") != null && user.get("gender").toString().equals("male")){
		        	sexoM.setChecked(true);
					sexoF.setChecked(false);
		        }else if(user.get("gender") != null && user.get("gender").toString().equals("female")){
		        	sexoM.setChecked(false);
					sexoF.setChecked(true);
		        }else{
		        	sexoM.setChecked(false);
					sexoF.setChecked(false);
		        }
		    }catch(Exception e){
		        	
		    }
            
            // The flow continues only when the platform is "Cliente Fiel". Otherwise the fields
            // are filled and nothing else happens.
            if(ApplicationContext.getInstance().getPlataforma().equals("Cliente Fiel")){
            
            if(ApplicationContext.getInstance().getAppNome().equals("clube_das_tintas")){
				PnlMensagem.getInstance().showMessage("Para finalizar seu cadastro, informe-nos qual seu perfil para cadastrado na promoção:",
						PnlMensagem.TIPO_CONFIRMACAO, 
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PnlMensagem.getInstance().close();
								cadastrar();
							}
						}, 
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cadastrar();
								PnlMensagem.getInstance().close();
							}
						}, "Pintor", "Cliente");
			}else{
				// Shows this form so the user can review the pre-filled data and submit it.
				LayoutUtils.showScreen(this);
			}
		}
        } catch (Exception e) {
        	// When the user taps OK, the dialog logs out of Facebook if there is a token, closes
        	// this screen and the first-access screen, resets this form to new-account mode and
        	// shows it again.
        	PnlMensagem.getInstance().showMessage("Não é possível fazer seu cadastro via Facebook.\nVocê precisa fazer seu cadastro manualmente",
        			PnlMensagem.TIPO_MENSAGEM, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
				            if (AccessToken.getCurrentAccessToken() != null) {
				                LoginManager.getInstance().logOut();
				            }
							LayoutUtils.closeFullScreen(PnlTelaCadastro.instance);
							LayoutUtils.closeFullScreen(PnlTelaPrimeiroAcesso.getInstance());
							// Runs after the close calls, so the form reopens empty and with the
							// password rows restored.
							PnlTelaCadastro.getInstance().atualizadDados();
							LayoutUtils.showScreen(PnlTelaCadastro.getInstance());
							PnlMensagem.getInstance().close();
						}
					});
        }
    }
}
