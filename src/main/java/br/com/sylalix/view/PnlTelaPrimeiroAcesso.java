/*
 * Builds the first-access screen for users not yet logged in, offering sign-up, login and login
 * through the Facebook SDK. A single shared instance is built lazily by getInstance. The
 * constructor reads colors, images, app name and the design setting from ApplicationContext only
 * once, so setNull must run before getInstance if those settings change. Depending on the design,
 * the constructor either lays out its own arrangement or delegates to criarTelaParametro2, which
 * calls definirFacebookButton once both SDK buttons exist. The sign-up and login buttons leave by
 * closing this screen and showing the cadastro or login screen.
 */
package br.com.sylalix.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlAguarde;
import br.com.lannovik.utils.PnlMensagem;
import br.com.sylalix.ActivityInicial;
import br.com.sylalix.R;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

public class PnlTelaPrimeiroAcesso extends PnlAbstractTela {

    /**
     * Shared instance returned by getInstance; the click handlers pass it to
     * LayoutUtils.closeFullScreen, so they close whatever instance this field holds at click time.
     */
    protected static PnlTelaPrimeiroAcesso instance;

    /**
     * Design code read from the application data at construction; the constructor compares it with
     * the ActivityInicial design constants to choose which layout to build.
     */
    Integer design;

    FontFitTextView btnEntrarComoVisitante, lblCabecalho, lblLogo, imagemInferior, lblPrimeiroAcesso, lblOu, lblJaEcadastrado, lblLogin;

    CustomButton tapaFacebook, entrarComFacebook;

    /**
     * In the default design only entrarComFacebook2 is created; criarTelaParametro2 creates both
     * entrarComFacebook2 and entrarComFacebook3.
     */
    com.facebook.login.widget.LoginButton entrarComFacebook2, entrarComFacebook3;

    /**
     * Each build creates a new manager and stores it in ApplicationContext; the login buttons
     * register their callbacks against the manager read back from there.
     */
    private CallbackManager callbackManager;

    FontFitTextView cadastrar, btnLogin, btnLoginSobreposto;

    /**
     * Drops the shared instance so the next getInstance call runs the constructor again and
     * re-reads every setting; views already attached elsewhere are not touched here.
     */
    public static void setNull() {
        instance = null;
    }

    /**
     * Lazily creates the instance on first call and returns the same object afterwards until
     * setNull clears it.
     */
    public static PnlTelaPrimeiroAcesso getInstance () {
        if ( instance == null ) {
            instance = new PnlTelaPrimeiroAcesso();
        }
        return instance;
    }

    /**
     * Layout used for the second and third designs: a vertical column with the logo, a sign-up
     * section and a login section, each with its own SDK login button. The background has already
     * been set by the constructor. Views are added at the end, after definirFacebookButton,
     * because that method needs both SDK buttons to exist.
     */
    public void criarTelaParametro2() {

        // Cabeçalho
        lblCabecalho = new FontFitTextView(getContext());
        lblCabecalho.setBackgroundColor(Color.BLACK);
        lblCabecalho.setLayoutParams(LayoutUtils.getRelativeLayout(480, 50, 0, 0));
        // The header is still added below but stays hidden, so it takes part in the layout without
        // being drawn.
        lblCabecalho.setVisibility(View.INVISIBLE);

        // Logo
        lblLogo = new FontFitTextView(getContext());
        // The logo only gets layout params when the logo setting is on, and only gets a web image
        // when the URL is non-null and non-empty; otherwise it is added with no image.
        if ( ApplicationContext.getInstance().isExibirLogoNaSplash() ) {
            lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(250, 250, 115, 63));
            if ( ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() != null && !ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo().isEmpty() ) {
                LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() , lblLogo);
            }
        }

        // Label primeiro acesso
        lblPrimeiroAcesso = new FontFitTextView(getContext());
        lblPrimeiroAcesso.setLayoutParams(LayoutUtils.getRelativeLayout(460, 70, 10, 324));
        lblPrimeiroAcesso.setText("Primeiro Acesso?");
        lblPrimeiroAcesso.setTextSize(LayoutUtils.getFonteEscalada(20));
        lblPrimeiroAcesso.setGravity(Gravity.CENTER);

        // Botão entrar com facebook
        entrarComFacebook = new CustomButton();
        entrarComFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(250, 328, 115, 404));
        entrarComFacebook.setText("   Entrar com");
        entrarComFacebook.setTextColor(Color.WHITE);
        entrarComFacebook.setTextSize(LayoutUtils.getFonteEscalada(18));
        entrarComFacebook.setGravity(Gravity.CENTER_VERTICAL);

        // One span is reused as text, content description and hint for both SDK buttons.
        Spannable span = new SpannableString("Facebook Login");

        entrarComFacebook2 = new com.facebook.login.widget.LoginButton(getContext());
        entrarComFacebook2.setLayoutParams(LayoutUtils.getRelativeLayout(300, 328, 90, 404));
        entrarComFacebook2.setText(span);
        entrarComFacebook2.setContentDescription(span);
        entrarComFacebook2.setHint(span);
        entrarComFacebook2.setTextSize(LayoutUtils.getFonteEscalada(14));
        // This listener only shows the wait panel; the login outcome arrives in the callbacks
        // registered in definirFacebookButton, and each of them closes the panel.
        entrarComFacebook2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PnlAguarde.getInstance().show();
            }
        });

        cadastrar = new FontFitTextView(getContext());
        cadastrar.setText("OU CADASTRE-SE");
        cadastrar.setLayoutParams(LayoutUtils.getRelativeLayout(300, 41, 90, 455));
        cadastrar.setTextColor(Color.WHITE);
        cadastrar.setTextSize(LayoutUtils.getFonteEscalada(14));
        cadastrar.setGravity(Gravity.CENTER);
        cadastrar.setBackgroundResourceToChangeColor(R.drawable.quadrado_azul, ApplicationContext.getInstance().getCorPadrao());

        cadastrar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Closes this screen first, then refreshes the cadastro screen's data before
                // showing it, so the form is updated before it becomes visible.
                LayoutUtils.closeFullScreen(instance);
                PnlTelaCadastro.getInstance().atualizadDados();
                LayoutUtils.showScreen(PnlTelaCadastro.getInstance());
            }
        });


        lblOu = new FontFitTextView(getContext());
        lblOu.setLayoutParams(LayoutUtils.getRelativeLayout(460, 70, 10, 526));
        lblOu.setText("Já sou Cadastrado");
        lblOu.setTextSize(LayoutUtils.getFonteEscalada(20));
        lblOu.setGravity(Gravity.CENTER);



        lblPrimeiroAcesso.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
        lblOu.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());

        // Keeps the labels readable: if the highlight text color equals the first-access
        // background color, the text would vanish, so the footer button color is used instead. For
        // example, if both are white, the labels switch to the footer color. A background value of
        // -2 is excluded from this swap.
        if ( ApplicationContext.getInstance().getCorTextoDestaque() == ApplicationContext.getInstance().getCorBackgroundPrimeiroAcesso()
                && ApplicationContext.getInstance().getCorBackgroundPrimeiroAcesso() != -2 ) {
            lblPrimeiroAcesso.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
            lblOu.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
        }

        // For one specific app name the sign-up button is tinted again with the search text color,
        // overriding the tint applied when it was created.
        if ( (ApplicationContext.getInstance().getAppNome().equals("xaxa_burguer") ) ) {
            cadastrar.setBackgroundResourceToChangeColor(R.drawable.quadrado_azul, ApplicationContext.getInstance().getTextPesquisaColor());
        }

        // Second SDK button, placed in the "already registered" section; its callbacks are
        // registered in definirFacebookButton together with the first one.
        entrarComFacebook3 = new com.facebook.login.widget.LoginButton(getContext());
        entrarComFacebook3.setLayoutParams(LayoutUtils.getRelativeLayout(300, 328, 90, 606));
        entrarComFacebook3.setText(span);
        entrarComFacebook3.setText(span);
        entrarComFacebook3.setContentDescription(span);
        entrarComFacebook3.setHint(span);
        entrarComFacebook3.setTextSize(LayoutUtils.getFonteEscalada(14));
        entrarComFacebook3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PnlAguarde.getInstance().show();
            }
        });


        // Botão login
        btnLogin = new FontFitTextView(getContext());
        btnLogin.setText("LOGIN");
        btnLogin.setLayoutParams(LayoutUtils.getRelativeLayout(300, 41, 90, 657));
        btnLogin.setTextColor(Color.WHITE);
        btnLogin.setTextSize(LayoutUtils.getFonteEscalada(14));
        btnLogin.setGravity(Gravity.CENTER);
        btnLogin.setBackgroundResourceToChangeColor(R.drawable.quadrado_azul, ApplicationContext.getInstance().getCorPadraoSecundaria());

        btnLogin.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                LayoutUtils.closeFullScreen(instance);
                LayoutUtils.showScreen(PnlLogin.getInstance());
            }
        });

        // Must come after both SDK buttons are created, since it sets permissions and callbacks on
        // them.
        definirFacebookButton();


        // The order of addView sets the drawing order, with later views drawn over earlier ones,
        // so the logo sits beneath everything else.
        addView(lblLogo);
        addView(lblCabecalho);
        addView(lblPrimeiroAcesso);
        addView(cadastrar);
        addView(lblOu);
        addView(entrarComFacebook2);
        addView(entrarComFacebook3);
        addView(btnLogin);
    }

    /**
     * Creates a fresh CallbackManager, publishes it through ApplicationContext and registers both
     * SDK buttons with identical success, cancel and error handling. Calling it again replaces the
     * shared manager; registrations made earlier stay on the old one.
     */
    public void definirFacebookButton() {
        callbackManager = CallbackManager.Factory.create();
        ApplicationContext.getInstance().setCallbackManager(callbackManager);

        // Requests the public profile and email read permissions for this button's login.
        entrarComFacebook2.setReadPermissions("public_profile", "email");
        entrarComFacebook2.registerCallback(ApplicationContext.getInstance().getCallbackManager(), new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                PnlAguarde.getInstance().close();
                // On success the wait panel is closed and the logged-in user id is handed to
                // PnlLogin.loginFace; this screen is not closed here.
                PnlLogin.getInstance().loginFace(loginResult.getAccessToken().getUserId());
            }

            @Override
            public void onCancel() {
                // On cancel the wait panel is closed and a message is shown whose button only
                // closes that message.
                PnlAguarde.getInstance().close();

                PnlMensagem.getInstance().showMessage("Solicitação Cancelada", PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {

                    @Override
                    public void onClick( View arg0) {
                        PnlMensagem.getInstance().close();
                    }
                });
            }

            @Override
            public void onError(FacebookException error) {
                // On error any access token the SDK still holds is logged out, so the next attempt
                // starts without it; then the wait panel closes and an error message is shown.
                if ( AccessToken.getCurrentAccessToken() != null ) {
                    LoginManager.getInstance().logOut();
                }
                PnlAguarde.getInstance().close();

                PnlMensagem.getInstance().showMessage("O Facebook apresentou um erro!", PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {

                    @Override
                    public void onClick( View arg0) {
                        PnlMensagem.getInstance().close();
                    }
                });
            }
        });

        // Same permissions and handlers as the first button; a change to either block has to be
        // copied to the other to keep both buttons alike.
        entrarComFacebook3.setReadPermissions("public_profile", "email");
        entrarComFacebook3.registerCallback(ApplicationContext.getInstance().getCallbackManager(), new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                PnlAguarde.getInstance().close();
                PnlLogin.getInstance().loginFace(loginResult.getAccessToken().getUserId());
            }

            @Override
            public void onCancel() {
                PnlAguarde.getInstance().close();

                PnlMensagem.getInstance().showMessage("Solicitação Cancelada", PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {

                    @Override
                    public void onClick( View arg0) {
                        PnlMensagem.getInstance().close();
                    }
                });
            }

            @Override
            public void onError(FacebookException error) {
                if ( AccessToken.getCurrentAccessToken() != null ) {
                    LoginManager.getInstance().logOut();
                }
                PnlAguarde.getInstance().close();

                PnlMensagem.getInstance().showMessage("O Facebook apresentou um erro!", PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {

                    @Override
                    public void onClick( View arg0) {
                        PnlMensagem.getInstance().close();
                    }
                });
            }
        });
    }

    /**
     * Builds the screen at full-screen size. A non-empty splash URL is used as a web background
     * image; otherwise the first-access background color is applied. It then picks the layout from
     * the design code.
     */
    public PnlTelaPrimeiroAcesso() {

        this.setLayoutParams(LayoutUtils.getLayoutFullScreen());
        design =  ApplicationContext.getInstance().getAplicativoDados().getDesign();

        if ( ApplicationContext.getInstance().getUrlSplash() != null && !ApplicationContext.getInstance().getUrlSplash().isEmpty() ) {
            LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlSplash() ,this);
        } else {
            setBackgroundColor(ApplicationContext.getInstance().getCorBackgroundPrimeiroAcesso());
        }


        // Default layout, used for any design other than the second and third.
        if ( design != ActivityInicial.DESIGN_SEGUNDO && design != ActivityInicial.DESIGN_TERCEIRO ) {
            lblCabecalho = new FontFitTextView(getContext());
            lblLogo = new FontFitTextView(getContext());
            imagemInferior = new FontFitTextView(getContext());
            lblPrimeiroAcesso = new FontFitTextView(getContext());
            lblOu = new FontFitTextView(getContext());
            lblJaEcadastrado = new FontFitTextView(getContext());
            lblLogin = new FontFitTextView(getContext());

            imagemInferior = new FontFitTextView(getContext());

            // Vertical offset added to the top position (last argument) of the middle section.
            // With the default 140, the headline sits at 308, the Facebook buttons at 380, "Ou" at
            // 462 and sign-up at 520. With 80 these become 248, 320, 402 and 460.
            int ajusteY = 140;

            // One specific app name moves the middle section up and gives the bottom image and a
            // taller header their own drawables.
            if (ApplicationContext.getInstance().getAppNome().equals("acai_com")) {
                ajusteY  = 80;

                imagemInferior.setBackgroundResource(R.drawable.imagem_inferior_primeiroacesso);
                lblCabecalho .setBackgroundResource(R.drawable.cabecalho_acai);
                lblCabecalho .setLayoutParams(LayoutUtils.getRelativeLayout(480, 224, 0, 0));
            }

            // Same logo rule as in criarTelaParametro2, but with a larger size and a higher
            // position.
            if ( ApplicationContext.getInstance().isExibirLogoNaSplash() ) {
                lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(300, 300, 90, 20));
                if ( ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() != null && !ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo().isEmpty() ) {
                    LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() , lblLogo);
                }
            }

            lblPrimeiroAcesso.setLayoutParams(LayoutUtils.getRelativeLayout(460, 70, 10, ajusteY + 168));
            lblOu.setLayoutParams(LayoutUtils.getRelativeLayout(280, 50, 100, ajusteY + 322));


            imagemInferior .setLayoutParams(LayoutUtils.getRelativeLayout(480, 265, 0, 465));

            tapaFacebook = new CustomButton();
            tapaFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 0, ajusteY + 240));
            tapaFacebook.setBackgroundColor(Color.GREEN);

            //Botão Facebook
            entrarComFacebook = new CustomButton();
            entrarComFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(280, 82, 100, ajusteY + 240));
            entrarComFacebook.setText("   Entrar com");
            entrarComFacebook.setTextColor(Color.WHITE);
            entrarComFacebook.setTextSize(LayoutUtils.getFonteEscalada(20));
            entrarComFacebook.setGravity(Gravity.CENTER_VERTICAL);
            // Styled Facebook button with no click listener of its own; the transparent SDK button
            // added after it covers its area and handles the touch.
            entrarComFacebook .setBackgroundResource(R.drawable.bt_login_facebook);




            // SDK login button laid over the styled button. Color.alpha(9) returns the alpha byte
            // of 9, which is 0, so text and background are fully transparent; it is wider and
            // taller than the styled button and starts left of it, so it covers it.
            entrarComFacebook2 = new com.facebook.login.widget.LoginButton(getContext());
            entrarComFacebook2.setLayoutParams(LayoutUtils.getRelativeLayout(480, 164, 70, ajusteY + 240));
            entrarComFacebook2.setText("");
            entrarComFacebook2.setContentDescription("Login Facebook");
            entrarComFacebook2.setRotation(180);
            entrarComFacebook2.setTextColor(Color.alpha(9));
            entrarComFacebook2.setTextSize(LayoutUtils.getFonteEscalada(35));
            entrarComFacebook2.setBackgroundColor(Color.alpha(9));
            entrarComFacebook2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    PnlAguarde.getInstance().show();
                }
            });
            entrarComFacebook2.setGravity(Gravity.CENTER_VERTICAL);

            // Same callback wiring as definirFacebookButton, but for this single button; a change
            // to the login handling has to be made in both places.
            callbackManager = CallbackManager.Factory.create();

            ApplicationContext.getInstance().setCallbackManager(callbackManager);

            entrarComFacebook2.setReadPermissions("public_profile", "email");
            entrarComFacebook2.registerCallback(ApplicationContext.getInstance().getCallbackManager(), new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(LoginResult loginResult) {
                    PnlAguarde.getInstance().close();
                    PnlLogin.getInstance().loginFace(loginResult.getAccessToken().getUserId());
                }

                @Override
                public void onCancel() {
                    PnlAguarde.getInstance().close();

                    PnlMensagem.getInstance().showMessage("Solicitação Cancelada", PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {

                        @Override
                        public void onClick( View arg0) {
                            PnlMensagem.getInstance().close();
                        }
                    });
                }

                @Override
                public void onError(FacebookException error) {
                    if ( AccessToken.getCurrentAccessToken() != null ) {
                        LoginManager.getInstance().logOut();
                    }
                    PnlAguarde.getInstance().close();

                    PnlMensagem.getInstance().showMessage("O Facebook apresentou um erro!", PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {

                        @Override
                        public void onClick( View arg0) {
                            PnlMensagem.getInstance().close();
                        }
                    });
                }
            });

            cadastrar = new FontFitTextView(getContext());
            cadastrar.setLayoutParams(LayoutUtils.getRelativeLayout(280, 82, 100, ajusteY + 380));




            lblPrimeiroAcesso.setText("Primeiro Acesso?");
            lblPrimeiroAcesso.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
            lblPrimeiroAcesso.setTextSize(LayoutUtils.getFonteEscalada(26));
            lblPrimeiroAcesso.setGravity(Gravity.CENTER);

            lblOu.setText("Ou");
            lblOu.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
            lblOu.setTextSize(LayoutUtils.getFonteEscalada(22));
            lblOu.setGravity(Gravity.CENTER);


            cadastrar.setText("   Cadastre-se");
            cadastrar.setTextColor(Color.WHITE);
            cadastrar.setTextSize(LayoutUtils.getFonteEscalada(20));
            cadastrar.setGravity(Gravity.CENTER_VERTICAL);
            // This sign-up button uses the drawable's tint call without an explicit color, unlike
            // the second layout.
            cadastrar.setBackgroundResourceToChangeColor(R.drawable.bt_cadastre_se);





            lblLogin = new FontFitTextView(getContext());
            lblLogin.setLayoutParams(LayoutUtils.getRelativeLayout(140, 70, 340, 730));
            lblLogin.setText("Login");
            lblLogin.setTextColor(Color.WHITE);
            lblLogin.setTextSize(LayoutUtils.getFonteEscalada(20));
            lblLogin.setGravity(Gravity.CENTER);

            lblJaEcadastrado = new FontFitTextView(getContext());
            lblJaEcadastrado.setLayoutParams(LayoutUtils.getRelativeLayout(340, 70, 0, 730));
            lblJaEcadastrado.setText("Já possui cadastro?");
            lblJaEcadastrado.setTextColor(Color.WHITE);
            lblJaEcadastrado.setTextSize(LayoutUtils.getFonteEscalada(20));
            lblJaEcadastrado.setGravity(Gravity.CENTER);

            // Two specific app names use one bundled font on all four labels and replace the
            // headline text. Every other app gets a different bundled font on the headline and
            // "Ou" labels only.
            if ( ApplicationContext.getInstance().getAppNome().equals("acai_concept") || ApplicationContext.getInstance().getAppNome().equals("liquigas") ) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/HWT Artz W00 Regular 2.ttf");

                lblPrimeiroAcesso.setTypeface(tf);
                lblOu.setTypeface(tf);
                lblJaEcadastrado.setTypeface(tf);
                lblLogin.setTypeface(tf);



                lblPrimeiroAcesso.setText("VAMOS COMEÇAR?");

            } else {

                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Pacifico.ttf");

                lblPrimeiroAcesso.setTypeface(tf);
                lblOu.setTypeface(tf);
            }

            btnLogin = new FontFitTextView(getContext());
            btnLogin.setLayoutParams(LayoutUtils.getRelativeLayout(480, 70, 0, 730));

            // Same contrast rule as in criarTelaParametro2: if the highlight color equals a
            // background other than -2, the footer button color is used.
            if ( ApplicationContext.getInstance().getCorTextoDestaque() == ApplicationContext.getInstance().getCorBackgroundPrimeiroAcesso()
                    && ApplicationContext.getInstance().getCorBackgroundPrimeiroAcesso() != -2 ) {
                lblPrimeiroAcesso.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
                lblOu.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
            }

            // One specific app name colors the login bar with the title label color; all others
            // use the default color.
            if ( ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea") ) {
                btnLogin.setBackgroundColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
            } else {
                btnLogin.setBackgroundColor(ApplicationContext.getInstance().getCorPadrao());
            }
            btnLogin.setTextColor(Color.WHITE);
            btnLogin.setTextSize(LayoutUtils.getFonteEscalada(12));
            btnLogin.setBold();
            btnLogin.setGravity(Gravity.CENTER);

            btnLogin.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    LayoutUtils.closeFullScreen(instance);
                    LayoutUtils.showScreen(PnlLogin.getInstance());
                }
            });

            // Overlay with the same bounds as btnLogin. Because it is added after btnLogin it is
            // drawn over it, and it opens the same login screen.
            btnLoginSobreposto = new FontFitTextView(getContext());
            btnLoginSobreposto.setLayoutParams(LayoutUtils.getRelativeLayout(480, 70, 0, 730));
            btnLoginSobreposto.setBackgroundResourceToChangeColor( R.drawable.bt_ja_cadastrado, ApplicationContext.getInstance().getCorPadraoSecundaria());
            btnLoginSobreposto.setTextColor(Color.WHITE);
            btnLoginSobreposto.setTextSize(LayoutUtils.getFonteEscalada(12));
            btnLoginSobreposto.setBold();
            btnLoginSobreposto.setGravity(Gravity.CENTER);

            btnLoginSobreposto.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    LayoutUtils.closeFullScreen(instance);
                    LayoutUtils.showScreen(PnlLogin.getInstance());
                }
            });

            // For one specific app name the logo is hidden, the overlay grows to a taller image
            // starting higher, and the two footer labels are repositioned and restyled over it.
            if (ApplicationContext.getInstance().getAppNome().equals("acai_com")) {
                lblLogo .setVisibility(INVISIBLE);

                btnLoginSobreposto.setBackgroundResource(R.drawable.bt_ja_cadastrado_acai);
                btnLoginSobreposto.setLayoutParams(LayoutUtils.getRelativeLayout(480, 210, 0, 590));


                lblJaEcadastrado.setLayoutParams(LayoutUtils.getRelativeLayout(300, 40, 180, 630));
                lblJaEcadastrado.setTextColor(ApplicationContext.getInstance().getCorTextoPremio());
                lblJaEcadastrado.setBold();

                lblLogin.setLayoutParams(LayoutUtils.getRelativeLayout(120, 40, 260, 670));
                lblLogin.setBackgroundResource(R.drawable.text_view_ondas);
                lblLogin.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                lblLogin.setBold();

                lblLogin.setText("LOGIN");

            }

            // Same sign-up flow as in criarTelaParametro2: close this screen, refresh the cadastro
            // data, then show it.
            cadastrar.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    LayoutUtils.closeFullScreen(instance);
                    PnlTelaCadastro.getInstance().atualizadDados();
                    LayoutUtils.showScreen(PnlTelaCadastro.getInstance());
                }
            });



            // The add order layers the screen: header and bottom image first, then both login
            // bars, then the labels. The styled Facebook button is followed by the transparent SDK
            // button so it receives touches on top, and the sign-up button is added last.
            addView(lblCabecalho);
            addView(imagemInferior);
            addView(btnLogin);
            addView(btnLoginSobreposto);
            addView(lblLogo);
            addView(lblPrimeiroAcesso);
            addView(lblOu);
            addView(lblLogin);
            addView(lblJaEcadastrado);
            addView(entrarComFacebook);
            addView(entrarComFacebook2);
            addView(cadastrar);
        } else {
            // Second and third designs build their views in criarTelaParametro2, which also wires
            // the Facebook callbacks.
            criarTelaParametro2();
        }



    }

}
