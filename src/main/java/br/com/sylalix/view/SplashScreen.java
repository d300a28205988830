/*
 * Builds a full-screen loading panel, kept as one shared instance, that shows a logo, a background
 * chosen from the app settings, animated status text and, when the app data allows it, contact
 * buttons. show() displays the panel and starts a background thread that posts a UI update once a
 * second, cycling the loading dots and status messages. close() hides the panel, and erro() swaps
 * the text for a failure notice and reveals a retry button. The loop reads the executar flag and
 * the animacao counter, which these methods and the retry handler change, so a thread stops after
 * its current sleep once either no longer lets it run.
 */
package br.com.sylalix.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.sylalix.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SplashScreen extends PnlAbstractTela {
    /**
     * Shared instance returned by getInstance; show and close act on this field rather than on the
     * object they are called on.
     */
    public static SplashScreen instance;

    // Label
    FontFitTextView logomarca;

    /**
     * Loop guard read by the animation thread on each pass; close and erro clear it, and the retry
     * handler sets it again before calling show.
     */
    boolean executar = true;
    /** Counts the threads show has started; only the latest one keeps animating. */
    int animacao = 0;
    /**
     * Tick count that drives the dot cycle; show never resets it, so a restarted animation
     * continues from where the last one stopped.
     */
    int contador = 0;
    /**
     * Index of the next status message, advanced on every third tick.
     */
    int flagMensagem = 0;
    FontFitTextView lblCarregando;
    FontFitTextView lblMensagens;
    FontFitTextView btnTentarNovamente = new FontFitTextView(getContext());

    // Contato
    CustomButton btnQuerSerPaceiro = new CustomButton();
    CustomButton btnFacebook = new CustomButton();
    CustomButton btnInsta = new CustomButton();
    CustomButton btnSite = new CustomButton();
    CustomButton btnWhats = new CustomButton();


    public static void setNull(){
        SplashScreen.instance = null;
    }
    
    /**
     * Creates the panel lazily on the first call and reuses it until setNull clears the field,
     * after which the next call builds a fresh one.
     */
    public static SplashScreen getInstance(){
        if(SplashScreen.instance == null){
            SplashScreen.instance = new SplashScreen();
        }
        
        return SplashScreen.instance;
    }

    public SplashScreen() {
        int tamanhoLogomarca = 320;
        logomarca = new FontFitTextView(getContext());
        logomarca.setLayoutParams(LayoutUtils.getRelativeLayout(tamanhoLogomarca, tamanhoLogomarca, 80, 100));
        // The logo image is loaded from the web only when its URL is non-null and non-empty;
        // otherwise the logo view keeps no background.
        if(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() != null && !ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo().isEmpty())
            LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo(), logomarca);
        
        addView(logomarca);
        
        // The app named cliente_fiel uses the bundled splash drawable; any other app loads the
        // splash URL when one is set and otherwise falls back to the configured solid colour.
        if(ApplicationContext.getInstance().getAppNome().equals("cliente_fiel"))
            this.setBackgroundResource(R.drawable.splash);
        else{
            if(ApplicationContext.getInstance().getUrlSplash() != null && !ApplicationContext.getInstance().getUrlSplash().isEmpty())
                LayoutUtils.setBackgroundResourceWeb( ApplicationContext.getInstance().getAplicativoDados().getUrlSplash(), this );
            else
                this.setBackgroundColor(ApplicationContext.getInstance().getCorBackgroundSplash());
        }
        
        // Setting any click listener makes the panel clickable, so touches on its empty area end
        // here instead of reaching views beneath the full-screen panel.
        this.setOnClickListener(new OnClickListener() {
                        
            @Override
            public void onClick(View v) {
                // Consome cliques fora dos botões
            }
        });
        

        // LABEL Carregando...
        Context ctx = getContext();
        lblCarregando = new FontFitTextView(ctx);
        lblMensagens = new FontFitTextView(ctx);
        
        lblCarregando.setText("Carregando");
        lblCarregando.setGravity(Gravity.CENTER_HORIZONTAL);
        
        lblMensagens.setText("Conectando ao servidor");
        lblMensagens.setGravity(Gravity.CENTER_HORIZONTAL);
        
        
        lblCarregando.setLayoutParams(LayoutUtils.getRelativeLayout(480, 30, 0, 450));
        lblMensagens.setLayoutParams(LayoutUtils.getRelativeLayout(480, 100, 0, 500));
        
        lblMensagens.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblCarregando.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        
        lblMensagens.setTextSize(LayoutUtils.getFonteEscalada(14));
        lblCarregando.setTextSize(LayoutUtils.getFonteEscalada(14));
        
        lblMensagens.setBold();
        lblCarregando.setBold();
        
        addView(lblCarregando);
        addView(lblMensagens);
        
//        TENTAR NOVAMENTE
        btnTentarNovamente.setLayoutParams(LayoutUtils.getRelativeLayout(368, 70, 56, 630));
        btnTentarNovamente.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
        btnTentarNovamente.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
        btnTentarNovamente.setText("Tentar Novamente");
        btnTentarNovamente.setTextSize(LayoutUtils.getFonteEscalada(24));
        btnTentarNovamente.setBold();
        btnTentarNovamente.setGravity(Gravity.CENTER);
        // Retry turns the animation flag back on before show() starts a new thread, so the new
        // loop runs. An old thread still sleeping stops at its next check, as it is no longer the
        // latest.
        btnTentarNovamente.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                executar = true;
                PnlTelaMenuLateral.getInstance().tentarNovamente();
                show();
                btnTentarNovamente.setVisibility(View.INVISIBLE);
            }
        });
        // Hidden until erro reveals it; its click handler hides it again after restarting the
        // animation.
        btnTentarNovamente.setVisibility(View.INVISIBLE);
        addView(btnTentarNovamente);
        
        //CONTATO
        if(ApplicationContext.getInstance().getAplicativoDados().isExibirDesenvolvidoPor()){
            // The contact block is built only when the app data asks for the developer credit;
            // otherwise none of the contact buttons is added.
            btnQuerSerPaceiro.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
            btnQuerSerPaceiro.setGravity(Gravity.LEFT);
            btnQuerSerPaceiro.setTypeface(Typeface.defaultFromStyle( Typeface.BOLD ));
            btnQuerSerPaceiro.setTextSize(LayoutUtils.getFonteEscalada(14));
            // The leading newline puts the credit text on the second line of its box.
            btnQuerSerPaceiro.setText("\nDesenvolvido por");
            btnQuerSerPaceiro.setLayoutParams(LayoutUtils.getRelativeLayout(384, 60, 95, 702));
            btnQuerSerPaceiro.setOnClickListener(new View.OnClickListener() {
                        
                @Override
                public void onClick(View v) {
                            // The credit label does nothing but dismiss the splash.
                            close();
                }
            });

            this.addView(btnQuerSerPaceiro);

            btnSite.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
            btnSite.setTextSize(LayoutUtils.getFonteEscalada(16));
            btnSite.setGravity(Gravity.LEFT);
            btnSite.setText("www.companysite.example");
            btnSite.setLayoutParams(LayoutUtils.getRelativeLayout(384, 30, 100, 760));
            btnSite.setOnClickListener(new View.OnClickListener() {
                        
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // Tracking sits in its own try, so an analytics failure is only printed and
                    // the link still opens. The event carries the logged client's email, or an
                    // empty string when nobody is logged in.
                    try {
                        EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                        String email = "";
                        if(ApplicationContext.getInstance().getClienteLogado() != null)
                            email = ApplicationContext.getInstance().getClienteLogado().getEmail();
                        easyTracker.send(MapBuilder.createEvent("&ec",  "Entrar em contato: Site: " + email, "Entrar em contato: Site: " + email, (long) 1).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.companysite.example"));
                    ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);

                    // Closing after starting the browser activity also clears executar, which ends
                    // the animation loop.
                    close();
                }
            });

            addView(btnSite);

            btnWhats.setBackgroundResourceToChangeColor(R.drawable.contato_whats);
            btnWhats.setTextSize(LayoutUtils.getFonteEscalada(16));
            btnWhats.setGravity(Gravity.CENTER);
            btnWhats.setLayoutParams(LayoutUtils.getRelativeLayout(30, 30, 268, 720));
            btnWhats.setOnClickListener(new View.OnClickListener() {
                        
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    try {
                        EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                        String email = "";
                        if(ApplicationContext.getInstance().getClienteLogado() != null)
                            email = ApplicationContext.getInstance().getClienteLogado().getEmail();
                        easyTracker.send(MapBuilder.createEvent("&ec",  "Entrar em contato: Whats: " + email, "Entrar em contato: Whats: " + email, (long) 1).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unlike the other contact buttons, this one opens the phone dialer with the
                    // configured contact number instead of a web page, and it leaves the splash
                    // open.
                    String uri = "tel: " + ApplicationContext.getInstance().getTelefoneContato() ;
                    intent = new Intent( Intent.ACTION_DIAL );
                    intent.setData(Uri.parse(uri));
                    ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
                }
            });

            btnFacebook.setBackgroundResourceToChangeColor(R.drawable.contato_face);
            btnFacebook.setTextSize(LayoutUtils.getFonteEscalada(16));
            btnFacebook.setGravity(Gravity.CENTER);
            btnFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(30, 30, 310, 720));
            btnFacebook.setOnClickListener(new View.OnClickListener() {
                        
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    try {
                        EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                        String email = "";
                        if(ApplicationContext.getInstance().getClienteLogado() != null)
                            email = ApplicationContext.getInstance().getClienteLogado().getEmail();
                        easyTracker.send(MapBuilder.createEvent("&ec",  "Entrar em contato: Face: " + email, "Entrar em contato: Face: " + email, (long) 1).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/companypage"));
                    ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
                    close();
                }
            });

            btnInsta.setBackgroundResourceToChangeColor(R.drawable.contato_insta);
            btnInsta.setTextSize(LayoutUtils.getFonteEscalada(16));
            btnInsta.setGravity(Gravity.CENTER);
            btnInsta.setLayoutParams(LayoutUtils.getRelativeLayout(30, 30, 352, 720));
            btnInsta.setOnClickListener(new View.OnClickListener() {
                        
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    try {
                        EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                        String email = "";
                        if(ApplicationContext.getInstance().getClienteLogado() != null)
                            email = ApplicationContext.getInstance().getClienteLogado().getEmail();
                        easyTracker.send(MapBuilder.createEvent("&ec",  "Entrar em contato: Insta: " + email, "Entrar em contato: Insta: " + email, (long) 1).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.instagram.com/companypage"));
                    ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
                    close();
                }
            });

            

            // The three icon buttons are attached only here, so they appear only together with the
            // credit block.
            addView(btnWhats);
            addView(btnFacebook);
            addView(btnInsta);
        }

    }
    
    /**
     * Setting resource 0 removes the backgrounds of the panel, the logo and four contact buttons,
     * which drops the drawables they hold; the credit and retry buttons are left as they are.
     */
    public void limparImagensMemoria(){
        this.setBackgroundResource(0);
        logomarca.setBackgroundResource(0);
        btnFacebook.setBackgroundResource(0);
        btnInsta.setBackgroundResource(0);
        btnSite.setBackgroundResource(0);
        btnWhats.setBackgroundResource(0);
    }
    
    /**
     * Each call starts a new thread, which replaces the one before. The animation runs until
     * executar goes false, and the thread sleeps for 1 s between UI updates.
     */
    public void show(){
        LayoutUtils.showFullScreen(SplashScreen.instance);
        // Incrementing the shared counter marks this thread as the latest, so any older loop fails
        // the equality check on its next pass and ends.
        final int minhaAnimacao = ++animacao;
                
        new Thread() {
                    
            public void run() {
                while (executar && minhaAnimacao == animacao) {
                    // Views may only be changed on the UI thread, so each tick posts its update
                    // there, and the background thread only keeps time.
                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Worked example from contador 0: ticks one to four show zero to three
                            // dots. After the third tick contador is 3, so the message switches to
                            // the first entry. The message then changes every three ticks (at 6, 9
                            // and so on), while the dots repeat every four.
                            if(contador % 4 == 0)
                                lblCarregando.setText("Carregando");
                            else if(contador % 4 == 1)
                                lblCarregando.setText("Carregando.");
                            else if(contador % 4 == 2)
                                lblCarregando.setText("Carregando..");
                            else if(contador % 4 == 3)
                                lblCarregando.setText("Carregando...");
                            
                            contador++;
                            
                            if(contador % 3 == 0){
                                if(flagMensagem % 4 == 0)
                                    lblMensagens.setText("Sincronizando dados");
                                else if(flagMensagem % 4 == 1)
                                    lblMensagens.setText("Carregando dados de promoções");
                                else if(flagMensagem % 4 == 2)
                                    lblMensagens.setText("Buscando Estabelecimentos");
                                else if(flagMensagem % 4 == 3)
                                    lblMensagens.setText("Conectando ao servidor");
                                flagMensagem++;
                            }
                            
                        }
                    });
                    
                    try {
                        // The one-second pause sets the tick rate. On an interruption the
                        // exception is logged and the loop goes on to its next check.
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(SplashScreen.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    
                }
                
            };
        }.start();
        
    }

    public void close(){
        // Hides the shared instance and clears the flag; a running loop still finishes its current
        // sleep before it sees the change.
        LayoutUtils.closeFullScreen(SplashScreen.instance);
        executar = false;
    }

    public void erro() {
        // Clearing the flag ends the loop after its current sleep. The loading label gets a new
        // width and position for the failure heading, and the retry button becomes visible.
        executar = false;
        lblCarregando.setGravity(Gravity.CENTER_HORIZONTAL);
        lblCarregando.setLayoutParams(LayoutUtils.getRelativeLayout(400, 30, 40, 450));
        lblCarregando.setText("Falha na Conexão");
        lblMensagens.setText("Não foi possível se conectar. Por favor, verifique sua conexão ou tente novamente em alguns minutos");
        btnTentarNovamente.setVisibility(View.VISIBLE);
    }
}
