/*
 * Screen for entering a delivery address, driven by a Brazilian postal code (CEP). Typing the
 * eighth CEP digit runs buscarCep, which asks the web service for the CEP. It then either opens
 * PopupBairro with the neighbourhoods found or shows the street, number, complement and reference
 * fields at once. The fields retornoCepBuscado and bairroSelecionado carry the lookup result to
 * the Cadastrar button. That button checks the inputs, fills an Endereco and posts it. After
 * saving it adds the returned address to the logged-in client and moves to the next screen.
 */
package br.com.sylalix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import br.com.lannovik.model.Bairro;
import br.com.lannovik.model.Endereco;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitEditText;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.R;
import br.com.sylalix.model.RetornoCep;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.HashSet;

/**
 * A single shared panel, reached through getInstance; its state lives in instance fields, so it
 * persists between visits until setNull drops the instance.
 */
public class PnlTelaNovoEndereco extends PnlAbstractTela {

    /**
     * Read by the constructor's click listener to get the window token for hiding the keyboard, so
     * it must point at the panel being shown.
     */
    static public PnlTelaNovoEndereco instance = null;

    /**
     * After this, the next getInstance call builds a fresh panel with new views and empty fields.
     */
    public void setNull() {
        instance = null;
    }

    /**
     * Creates the panel lazily on first use and returns the same object on every later call until
     * setNull.
     */
    static public PnlTelaNovoEndereco getInstance() {
        if (instance == null) instance = new PnlTelaNovoEndereco();
        return instance;
    }

    /**
     * Null while adding a new address; setDados sets it to an existing one, and Cadastrar then
     * overwrites that object instead of creating a new Endereco.
     */
    Endereco endereco;
    /**
     * Non-null only after a lookup that returned a street or neighbourhoods; Cadastrar refuses to
     * save without it, and it supplies the city and state (localidade, uf).
     */
    RetornoCep retornoCepBuscado;
    /**
     * Set only when the lookup offered a neighbourhood list; when present, its name replaces the
     * CEP's own bairro on save.
     */
    Bairro bairroSelecionado;

    FontFitTextView textDigiteSeuCep;
    FontFitTextView lblCep;
    FontFitTextView lblLogradouro;
    FontFitTextView lblNumero;
    FontFitTextView lblComplemento;
    FontFitTextView lblReferencia;
    FontFitEditText cep;
    FontFitTextView enderecoBuscado;
    FontFitEditText logradouro, numero, complemento, referencia;
    FontFitTextView cadastrar;

    boolean editavel;

    /**
     * Returns the screen to the empty state that waits for a CEP, then puts focus and the soft
     * keyboard on the CEP field.
     */
    public void limpar() {
        endereco = null;
        // Setting an empty CEP also runs the CEP TextWatcher; the text length is not 8, so its
        // branch clears retornoCepBuscado and hides the address fields.
        cep.setText("");
        logradouro.setText("");
        numero.setText("");
        complemento.setText("");
        referencia.setText("");

        retornoCepBuscado = null;
        bairroSelecionado = null;

        enderecoBuscado.setVisibility(View.INVISIBLE);
        logradouro.setVisibility(View.INVISIBLE);
        numero.setVisibility(View.INVISIBLE);
        complemento.setVisibility(View.INVISIBLE);
        lblNumero.setVisibility(View.INVISIBLE);
        lblComplemento.setVisibility(View.INVISIBLE);
        lblReferencia.setVisibility(View.INVISIBLE);

        cep.requestFocus();
        InputMethodManager imm = (InputMethodManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.INPUT_METHOD_SERVICE);
        //Show the keyboard
        imm.showSoftInput(cep, 0);

    }

    /**
     * Starts an asynchronous lookup of the current CEP text; the result is handled later in the
     * onPostExecute callback, not when this method returns.
     */
    public void buscarCep() {

        // A neighbourhood picked for an earlier CEP does not hold for this one.
        bairroSelecionado = null;
        logradouro.setText("");
        numero.setText("");
        complemento.setText("");
        referencia.setText("");

        // Tracking is wrapped in try/catch so that an analytics failure is only printed and the
        // lookup still runs.
        try {
            EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
            easyTracker.send(
                    MapBuilder.createEvent("&ec",
                            "Buscar CEP",
                            "Buscar CEP :" + cep.getText().toString(),
                            1L).build()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The CEP digits are appended to the path, e.g. CEP 12345678 requests urlBaseWs +
        // "comum/Cep/12345678", and the reply is parsed as RetornoCep.
        final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(RetornoCep.class, Sistema.urlBaseWs + "comum/Cep/" + cep.getText().toString(), "CEP não encontrado!", true);
        httpRequestTask.onPostExecute(new Runnable() {
            @Override
            public void run() {
                RetornoCep retornoCep = (RetornoCep) httpRequestTask.getRetorno();
                // Three outcomes: no reply, a reply with a street or a neighbourhood list, or a
                // reply with neither, treated the same as not found.
                if (retornoCep == null) {
                    PnlMensagem.getInstance().showMessage("CEP não encontrado!", PnlMensagem.TIPO_MENSAGEM, null);
                } else if ((retornoCep.getLogradouro() != null && retornoCep.getLogradouro().trim().length() != 0) ||
                        (retornoCep.getBairros() != null && !retornoCep.getBairros().isEmpty())) {
                    // A non-empty neighbourhood list wins even when a street is also present:
                    // fields stay hidden until setBairroSelecionado reveals them, and the street
                    // is left for the user to type.
                    if (retornoCep.getBairros() != null && !retornoCep.getBairros().isEmpty()) {
                        retornoCepBuscado = retornoCep;
                        PopupBairro.getInstance().show(retornoCep.getBairros());
                        logradouro.setEnabled(true);
                    } else {
                        // With a single neighbourhood the street comes from the CEP, so the field
                        // is locked against editing.
                        logradouro.setEnabled(false);

                        retornoCepBuscado = retornoCep;
                        enderecoBuscado.setAnimation(FadeIn.anim());
                        numero.setAnimation(FadeIn.anim());
                        complemento.setAnimation(FadeIn.anim());
                        referencia.setAnimation(FadeIn.anim());
                        logradouro.setAnimation(FadeIn.anim());

                        enderecoBuscado.setVisibility(View.VISIBLE);
                        logradouro.setVisibility(View.VISIBLE);
                        numero.setVisibility(View.VISIBLE);
                        complemento.setVisibility(View.VISIBLE);
                        referencia.setVisibility(View.VISIBLE);
                        lblLogradouro.setVisibility(View.VISIBLE);
                        lblNumero.setVisibility(View.VISIBLE);
                        lblComplemento.setVisibility(View.VISIBLE);
                        lblReferencia.setVisibility(View.VISIBLE);

                        // E.g. bairro Centro, localidade Recife, uf PE gives the three lines
                        // "Bairro", "Centro", "Recife, PE".
                        enderecoBuscado.setText("Bairro\n" + retornoCep.getBairro() + "\n" + retornoCep.getLocalidade() + ", " + retornoCep.getUf());

                        // Only fills the street when the CEP gave one; a reply holding just a
                        // neighbourhood list never reaches here.
                        if (retornoCepBuscado.getLogradouro() != null) {
                            logradouro.setText(retornoCepBuscado.getLogradouro());
                        }
                    }
                } else {
                    // Clearing the CEP text fires the TextWatcher, which also hides any address
                    // fields still visible from an earlier lookup.
                    PnlMensagem.getInstance().showMessage("CEP não encontrado!", PnlMensagem.TIPO_MENSAGEM, null);
                    retornoCepBuscado = null;
                    bairroSelecionado = null;
                    cep.setText("");
                }
            }
        });
        httpRequestTask.execute();
    }

    /**
     * Loads an existing address for editing; the endereco reference is kept so Cadastrar updates
     * this object and posts it again.
     */
    public void setDados(Endereco endereco) {
        limpar();
        this.endereco = endereco;
        // Setting an 8-digit CEP here also fires the TextWatcher, which starts a lookup of its
        // own.
        cep.setText(endereco.getCep());
        // buscarCep empties the street, number, complement and reference fields before returning,
        // so the stored values must be written after this call. The lookup's callback runs later
        // and, when the CEP has a street, writes that street over logradouro.
        buscarCep();
        // A missing field is shown empty, not as the text "null"; numero is shown as its number.
        logradouro.setText(endereco.getLogradouro() != null ? endereco.getLogradouro() : "");
        numero.setText(endereco.getNumero() != null ? endereco.getNumero() + "" : "");
        complemento.setText(endereco.getComplemento() != null ? endereco.getComplemento() : "");
        referencia.setText(endereco.getReferencia() != null ? endereco.getReferencia() : "");
    }

    /**
     * Builds every view once, in code, placing each through LayoutUtils.getRelativeLayout and
     * scaling fonts with getFonteEscalada. The address fields and their labels start hidden.
     */
    public PnlTelaNovoEndereco() {
        super();
        setBackgroundColor(ApplicationContext.getInstance().getCorBackground());

        FontFitTextView topo = new FontFitTextView(getContext());
        topo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 80, 0, 0));
        topo.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
        topo.setTextSize(LayoutUtils.getFonteEscalada(28));
        topo.setTypeface(Typeface.DEFAULT_BOLD);
        topo.setText("Novo Endereço");
        topo.setGravity(Gravity.CENTER);
        this.addView(topo);

        // Tapping any empty area of the panel closes the soft keyboard.
        PnlTelaNovoEndereco.this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.INPUT_METHOD_SERVICE);
                //Hide the keyboard
                imm.hideSoftInputFromWindow(instance.getWindowToken(), 0);
            }
        });
        lblCep = new FontFitTextView(getContext());
        lblLogradouro = new FontFitTextView(getContext());
        lblNumero = new FontFitTextView(getContext());
        lblComplemento = new FontFitTextView(getContext());
        lblReferencia = new FontFitTextView(getContext());

        lblCep.setText("Digite seu CEP para cadastrar um novo endereço.");
        lblLogradouro.setText("Logradouro:");
        lblNumero.setText("Número:");
        lblComplemento.setText("Complemento:");
        lblReferencia.setText("Referência:");

        lblCep.setLayoutParams(LayoutUtils.getRelativeLayout(340, 100, 70, 80));
        lblCep.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblCep.setGravity(Gravity.CENTER);
        lblCep.setTextSize(LayoutUtils.getFonteEscalada(16));
        lblCep.setTypeface(Typeface.DEFAULT_BOLD);

        lblLogradouro.setLayoutParams(LayoutUtils.getRelativeLayout(240, 25, 40, 360));
        lblLogradouro.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblLogradouro.setGravity(Gravity.LEFT);
        lblLogradouro.setTextSize(LayoutUtils.getFonteEscalada(12));
        lblLogradouro.setTypeface(Typeface.DEFAULT_BOLD);

        lblNumero.setLayoutParams(LayoutUtils.getRelativeLayout(190, 25, 40, 448));
        lblNumero.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblNumero.setGravity(Gravity.LEFT);
        lblNumero.setTextSize(LayoutUtils.getFonteEscalada(12));
        lblNumero.setTypeface(Typeface.DEFAULT_BOLD);

        lblComplemento.setLayoutParams(LayoutUtils.getRelativeLayout(190, 25, 250, 448));
        lblComplemento.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblComplemento.setGravity(Gravity.LEFT);
        lblComplemento.setTextSize(LayoutUtils.getFonteEscalada(12));
        lblComplemento.setTypeface(Typeface.DEFAULT_BOLD);

        lblReferencia.setLayoutParams(LayoutUtils.getRelativeLayout(400, 25, 40, 546));
        lblReferencia.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblReferencia.setGravity(Gravity.LEFT);
        lblReferencia.setTextSize(LayoutUtils.getFonteEscalada(12));
        lblReferencia.setTypeface(Typeface.DEFAULT_BOLD);


        cep = new FontFitEditText(getContext());
        enderecoBuscado = new FontFitTextView(getContext());
        logradouro = new FontFitEditText(getContext());
        numero = new FontFitEditText(getContext());
        complemento = new FontFitEditText(getContext());
        referencia = new FontFitEditText(getContext());

        cep.setLayoutParams(LayoutUtils.getRelativeLayout(400, 58, 40, 168));
        cep.setSingleLine();
        cep.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        cep.setBackgroundResource(R.drawable.text_view);
        cep.setTextSize(LayoutUtils.getFonteEscalada(16));
        // Numeric input only, so the CEP holds digits without a hyphen and its length can be
        // compared with 8.
        cep.setInputType(InputType.TYPE_CLASS_NUMBER);
        cep.setGravity(Gravity.CENTER);
        cep.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence c, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A complete CEP has 8 digits
                if (cep.getText().toString().length() == 8) {
                    // Closing the keyboard on the eighth digit lets the user see the result as
                    // soon as the lookup returns.
                    InputMethodManager imm = (InputMethodManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //Hide the keyboard
                    imm.hideSoftInputFromWindow(cep.getWindowToken(), 0);
                    buscarCep();
                } else {
                    // Any other length, shorter or longer, discards the last lookup and hides the
                    // fields. Cadastrar then refuses to save until the CEP has exactly 8 digits
                    // again and a new lookup succeeds.
                    retornoCepBuscado = null;
                    enderecoBuscado.setVisibility(View.INVISIBLE);
                    logradouro.setVisibility(View.INVISIBLE);
                    numero.setVisibility(View.INVISIBLE);
                    complemento.setVisibility(View.INVISIBLE);
                    referencia.setVisibility(View.INVISIBLE);
                    lblLogradouro.setVisibility(View.INVISIBLE);
                    lblNumero.setVisibility(View.INVISIBLE);
                    lblComplemento.setVisibility(View.INVISIBLE);
                    lblReferencia.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });

        enderecoBuscado.setLayoutParams(LayoutUtils.getRelativeLayout(400, 130, 40, 234));
        enderecoBuscado.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        enderecoBuscado.setTextSize(LayoutUtils.getFonteEscalada(14));
        enderecoBuscado.setTypeface(Typeface.DEFAULT_BOLD);
        enderecoBuscado.setGravity(Gravity.CENTER_VERTICAL);

        logradouro.setLayoutParams(LayoutUtils.getRelativeLayout(400, 58, 40, 380));
        logradouro.setSingleLine();
        logradouro.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        logradouro.setBackgroundResource(R.drawable.text_view);
        logradouro.setTextSize(LayoutUtils.getFonteEscalada(12));

        numero.setLayoutParams(LayoutUtils.getRelativeLayout(190, 58, 40, 478));
        numero.setSingleLine();
        numero.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        numero.setBackgroundResource(R.drawable.text_view);
        numero.setTextSize(LayoutUtils.getFonteEscalada(12));
        numero.setInputType(InputType.TYPE_CLASS_NUMBER);

        complemento.setLayoutParams(LayoutUtils.getRelativeLayout(190, 58, 250, 478));
        complemento.setSingleLine();
        complemento.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        complemento.setBackgroundResource(R.drawable.text_view);
        complemento.setTextSize(LayoutUtils.getFonteEscalada(12));

        referencia.setLayoutParams(LayoutUtils.getRelativeLayout(400, 58, 40, 576));
        referencia.setSingleLine();
        referencia.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        referencia.setBackgroundResource(R.drawable.text_view);
        referencia.setTextSize(LayoutUtils.getFonteEscalada(12));

        this.addView(cep);
        this.addView(enderecoBuscado);
        this.addView(logradouro);
        this.addView(numero);
        this.addView(complemento);
        this.addView(referencia);

        this.addView(lblCep);
        this.addView(lblLogradouro);
        this.addView(lblNumero);
        this.addView(lblComplemento);
        this.addView(lblReferencia);

        // Hints are drawn by the widget and are not part of getText, so empty fields still read as
        // "" in the Cadastrar checks.
        complemento.setHint("Casa ou apto");
        complemento.setHintTextColor(Color.LTGRAY);

        referencia.setHint("Próximo a... / Rua principal, etc");
        referencia.setHintTextColor(Color.LTGRAY);

        // Hidden until a lookup succeeds: buscarCep shows them for a single neighbourhood,
        // setBairroSelecionado after a neighbourhood is chosen.
        enderecoBuscado.setVisibility(View.INVISIBLE);
        logradouro.setVisibility(View.INVISIBLE);
        numero.setVisibility(View.INVISIBLE);
        complemento.setVisibility(View.INVISIBLE);
        referencia.setVisibility(View.INVISIBLE);
        lblNumero.setVisibility(View.INVISIBLE);
        lblLogradouro.setVisibility(View.INVISIBLE);
        lblComplemento.setVisibility(View.INVISIBLE);
        lblReferencia.setVisibility(View.INVISIBLE);

        // On both gaining and losing focus, removes the literal text "Número" if the field holds
        // exactly that word.
        numero.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (numero.getText().toString().equals("Número")) {
                    numero.setText("");
                }
            }
        });
        // Same rule for the literal text "Complemento".
        complemento.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (complemento.getText().toString().equals("Complemento")) {
                    complemento.setText("");
                }
            }
        });

        // Save button; its checks run in a fixed order and only the first failing one shows a
        // Toast.
        cadastrar = new FontFitTextView(getContext());
        cadastrar.setLayoutParams(LayoutUtils.getRelativeLayout(460, 66, 10, 648));
        cadastrar.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
        cadastrar.setText("Cadastrar");
        cadastrar.setTextSize(LayoutUtils.getFonteEscalada(26));
        cadastrar.setBold();
        cadastrar.setGravity(Gravity.CENTER);
        cadastrar.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
        this.addView(cadastrar);
        cadastrar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty CEP and a CEP without a successful lookup give the same message.
                if (cep.getText().toString().equals("") || retornoCepBuscado == null) {

                    Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(),
                            "Informe seu CEP", Toast.LENGTH_SHORT).show();

                } else if (numero.getText().toString().equals("")) {

                    Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(),
                            "É necessário informar o número", Toast.LENGTH_SHORT).show();

                } else if (numero.getText().toString().length() > 7) {

                    Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(),
                            "O número da residência é inválido", Toast.LENGTH_SHORT).show();

                } else if (referencia.getText().toString().equals("")) {

                    Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(),
                            "Por favor, informe uma referência para seu endereço!\n", Toast.LENGTH_SHORT).show();

                } else {

                    // Complement is optional; the literal word "Complemento" is saved as empty.
                    if (complemento.getText().toString().equals("Complemento")) {
                        complemento.setText("");
                    }
                    // A new Endereco is made only when none was loaded through setDados; otherwise
                    // the loaded one is overwritten field by field.
                    if (endereco == null) endereco = new Endereco();
                    endereco.setCep(cep.getText().toString());
                    endereco.setCidade(retornoCepBuscado.getLocalidade());
                    endereco.setComplemento(complemento.getText().toString());
                    endereco.setReferencia(referencia.getText().toString());
                    endereco.setLogradouro(logradouro.getText().toString());
                    // If parsing fails the exception is ignored and endereco keeps whatever numero
                    // it already had.
                    try {
                        endereco.setNumero(Integer.parseInt(numero.getText().toString()));
                    } catch (Exception e) {
                    }
                    endereco.setUf(retornoCepBuscado.getUf());
                    // The neighbourhood picked in the popup takes precedence over the one the CEP
                    // lookup returned.
                    if (bairroSelecionado == null)
                        endereco.setBairro(retornoCepBuscado.getBairro());
                    else endereco.setBairro(bairroSelecionado.getNome());
                    // Requires a logged-in client; its id ties the new address to that client on
                    // the server.
                    endereco.setIdCliente(ApplicationContext.getInstance().getClienteLogado().getId());
                    // Posts the filled Endereco and expects an Endereco back; the reply object,
                    // not the local one, is what gets stored.
                    final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(Endereco.class, Sistema.urlBaseWs + "cliente/CadastrarEnderecoCliente", endereco, "Falha ao cadastrar endereço", true);
                    httpRequestTask.onPostExecute(new Runnable() {
                        @Override
                        public void run() {
                            // A reply without an address is a failed save: the local object
                            // is kept so the user can send it again.
                            if (httpRequestTask.getRetorno() == null) {
                                PnlMensagem.getInstance().showMessage("Falha ao cadastrar endereço", PnlMensagem.TIPO_MENSAGEM, null);
                                return;
                            }
                            // From here on endereco is the server's copy, so a later save from
                            // this screen sends that copy.
                            endereco = (Endereco) httpRequestTask.getRetorno();
                            // The client's address set is created on first use, then the saved
                            // address is added to it.
                            if (ApplicationContext.getInstance().getClienteLogado().getEnderecos() == null)
                                ApplicationContext.getInstance().getClienteLogado().setEnderecos(new HashSet<Endereco>());
                            ApplicationContext.getInstance().getClienteLogado().getEnderecos().add(endereco);
                            // The server's message is shown, and the next screen is chosen only
                            // when the user taps it.
                            PnlMensagem.getInstance().showMessage(endereco.getMensagem(), PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PnlMensagem.getInstance().close();
                                    // With no items in the delivery order, the new address becomes
                                    // the main one and the side menu is resynced from the client.
                                    // With items present, the address list is refreshed and shown
                                    // instead.
                                    if (PnlTelaRealizarPedidoDelivery.getInstance().itens.isEmpty()) {
                                        ApplicationContext.getInstance().setEnderecoPrincipal(endereco);
                                        PnlTelaMenuLateral.getInstance().sincronizarDados(ApplicationContext.getInstance().getClienteLogado());
                                    } else {
                                        PnlTelaEnderecos.getInstance().atualizar(false);
                                        LayoutUtils.showScreen(PnlTelaEnderecos.getInstance());
                                    }
                                }
                            });
                        }
                    });
                    httpRequestTask.execute();
                }
            }
        });
    }

    /**
     * Reveals the address fields with a fade-in once a neighbourhood is chosen from a CEP that
     * returned several. It builds the summary from the chosen neighbourhood plus the stored
     * lookup, so retornoCepBuscado must already be set.
     */
    void setBairroSelecionado(Bairro _bairroSelecionado) {
        bairroSelecionado = _bairroSelecionado;
        enderecoBuscado.setAnimation(FadeIn.anim());
        numero.setAnimation(FadeIn.anim());
        complemento.setAnimation(FadeIn.anim());
        referencia.setAnimation(FadeIn.anim());
        logradouro.setAnimation(FadeIn.anim());

        enderecoBuscado.setVisibility(View.VISIBLE);
        logradouro.setVisibility(View.VISIBLE);
        numero.setVisibility(View.VISIBLE);
        complemento.setVisibility(View.VISIBLE);
        referencia.setVisibility(View.VISIBLE);
        lblLogradouro.setVisibility(View.VISIBLE);
        lblNumero.setVisibility(View.VISIBLE);
        lblComplemento.setVisibility(View.VISIBLE);
        lblReferencia.setVisibility(View.VISIBLE);

        // E.g. neighbourhood Boa Vista with localidade Recife and uf PE gives "Bairro", "Boa
        // Vista", "Recife, PE" on three lines.
        enderecoBuscado.setText("Bairro\n" + bairroSelecionado.getNome() + "\n" + retornoCepBuscado.getLocalidade() + ", " + retornoCepBuscado.getUf());
    }
}
