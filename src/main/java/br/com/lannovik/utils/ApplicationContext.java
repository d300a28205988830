/*
 * Holds one shared object, reached through getInstance, that carries the app's theme colors, image
 * URLs, flags, logged-in customer or supplier, selected address and references to the main
 * activity and shared views, so screens can read and write them without passing them around. Most
 * members are plain getters and setters over that shared state. setAplicativoDados also parses the
 * configured color strings and copies them onto the shared instance. exibirNotificacao and
 * isNetworkAvailable use the stored main activity as their Context, so setActivityPrincipal has to
 * run before either does useful work. The view classes in this package read appNome and corPadrao
 * from here to decide how to paint their backgrounds.
 */
package br.com.lannovik.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RelativeLayout;

import br.com.lannovik.model.Cliente;
import br.com.lannovik.model.Endereco;
import br.com.lannovik.model.Fornecedor;
import br.com.lannovik.model.Pedido;
import br.com.sylalix.R;
import br.com.sylalix.model.AplicativoDados;
import br.com.sylalix.model.Estabelecimento;
import br.com.sylalix.model.Notificacao;
import br.com.sylalix.model.PromocaoFidelidade;

import com.facebook.CallbackManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ApplicationContext {

    /**
     * Shared instance: getInstance creates it lazily and setInstance can replace it.
     */
    private static ApplicationContext instance;
    /**
     * Public as well as exposed through getCorSubtitulos and setCorSubtitulos, so code can write
     * it without the setter; it stays 0, a fully transparent color int, until set.
     */
    public int CorSubtitulos;
    /**
     * Raw configuration from the last setAplicativoDados call; null until then.
     */
    AplicativoDados aplicativoDados;

    public br.com.sylalix.view.CustomButton getBtnMenuPerfil() {
        return btnMenuPerfil;
    }

    public void setBtnMenuPerfil(br.com.sylalix.view.CustomButton btnMenuPerfil) {
        this.btnMenuPerfil = btnMenuPerfil;
    }

    public Endereco getEnderecoPrincipal() {
        return enderecoPrincipal;
    }

    public void setEnderecoPrincipal(Endereco enderecoPrincipal) {
        this.enderecoPrincipal = enderecoPrincipal;
    }

    /**
     * These five URLs start as null and are only stored and returned here; nothing in this class
     * loads them.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private String urlBotaoCarimbar, urlSelo, urlSplash, urlImgAindaNaoTemSelo, urlImagemCabecalho;
    /**
     * Pedido held for other screens to read; null until setPedidoParaAvaliar is called.
     */
    private Pedido pedidoParaAvaliar;
    /**
     * Package name that exibirNotificacao uses to find MainActivity; read it through getPackg,
     * which supplies a fallback.
     */
    private String packg;

    public Pedido getPedidoParaAvaliar() {
        return pedidoParaAvaliar;
    }

    public void setPedidoParaAvaliar(Pedido pedidoParaAvaliar) {
        this.pedidoParaAvaliar = pedidoParaAvaliar;
    }

    /**
     * Empty strings rather than null let FontFitEditText and FontFitTextView call equals on
     * appNome without a null check, as long as nobody sets it to null.
     */
    String plataforma = "";
    String appNome = "";
    //versao app
    String versaoApp = "";
    //identifica se esta carregando alguma coisa
    boolean aguardando = false;
    /**
     * Default theme color, white until setCorPadrao; the background-recoloring overloads in
     * FontFitEditText and FontFitTextView use it when no color is passed.
     */
    int corPadrao = Color.WHITE;
    /**
     * Stays 0 until set; nothing in this class assigns it from the configuration.
     */
    private int corPadraoSecundaria;

    public int getCorPadraoSecundaria() {
        return corPadraoSecundaria;
    }

    public void setCorPadraoSecundaria(int corPadraoSecundaria) {
        this.corPadraoSecundaria = corPadraoSecundaria;
    }

    public String getUrlBotaoCarimbar() {
        return urlBotaoCarimbar;
    }

    public void setUrlBotaoCarimbar(String urlBotaoCarimbar) {
        this.urlBotaoCarimbar = urlBotaoCarimbar;
    }

    public String getUrlSelo() {
        return urlSelo;
    }

    public void setUrlSelo(String urlSelo) {
        this.urlSelo = urlSelo;
    }

    public String getUrlSplash() {
        return urlSplash;
    }

    public void setUrlSplash(String urlSplash) {
        this.urlSplash = urlSplash;
    }

    public String getUrlImgAindaNaoTemSelo() {
        return urlImgAindaNaoTemSelo;
    }

    public void setUrlImgAindaNaoTemSelo(String urlImgAindaNaoTemSelo) {
        this.urlImgAindaNaoTemSelo = urlImgAindaNaoTemSelo;
    }

    public String getUrlImagemCabecalho() {
        return urlImagemCabecalho;
    }

    public void setUrlImagemCabecalho(String urlImagemCabecalho) {
        this.urlImagemCabecalho = urlImagemCabecalho;
    }

    /**
     * Theme color defaults: corTextoDestaque starts as rgb(233, 57, 57), corTitulosLabelPadrao as
     * black and the rest as white, until their setters overwrite them.
     */
    int textPesquisaColor = Color.WHITE, corTextoDestaque = Color.rgb(233, 57, 57), corBackground = Color.WHITE, corBackgroundSplash = Color.WHITE,
            corBackgroundPrimeiroAcesso = Color.WHITE, corTitulosLabelPadrao = Color.BLACK;
    /**
     * Starts empty, and getHttpRequestTaskPending returns this same list object, so additions made
     * through the getter change the shared list.
     */
    List<HttpRequestTask> httpRequestTaskPending = new ArrayList<>();
    /**
     * Context for notifications, connectivity checks and CustomButton construction; null until
     * setActivityPrincipal runs.
     */
    private Activity activityPrincipal;
    private RelativeLayout containerFragment, containerPrincipal;
    /**
     * Null until set.
     */
    Cliente clienteLogado;
    Fornecedor fornecedorLogado;
    Estabelecimento estabelecimento;
    /**
     * Facebook SDK CallbackManager kept on the shared object; null until setCallbackManager is
     * called.
     */
    CallbackManager callbackManager;

    public int getCorPreco() {
        return corPreco;
    }

    public void setCorPreco(int corPreco) {
        this.corPreco = corPreco;
    }

    /**
     * Default price color rgb(48, 146, 57); setAplicativoDados replaces it with the parsed
     * configured value.
     */
    int corPreco = Color.rgb(48, 146, 57);

    public int getCorCategoriaCardapio() {
        return corCategoriaCardapio;
    }

    public void setCorCategoriaCardapio(int corCategoriaCardapio) {
        this.corCategoriaCardapio = corCategoriaCardapio;
    }

    /**
     * Starts at 0 and is overwritten from the configuration by setAplicativoDados.
     */
    private int corCategoriaCardapio;

    /**
     * Boxed, so it is null until set; unboxing it to an int before then throws
     * NullPointerException.
     */
    Integer totalNotifyNaoVistas;
    /**
     * Null until setNotificacoes; the getter returns the stored list itself, not a copy.
     */
    List<Notificacao> notificacoes;

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    public Integer getTotalNotifyNaoVistas() {
        return totalNotifyNaoVistas;
    }

    public void setTotalNotifyNaoVistas(Integer totalNotifyNaoVistas) {
        this.totalNotifyNaoVistas = totalNotifyNaoVistas;
    }

    public List<Notificacao> getNotificacoes() {
        return notificacoes;
    }

    public void setNotificacoes(List<Notificacao> notificacoes) {
        this.notificacoes = notificacoes;
    }

    /**
     * corTextoPremio defaults to rgb(118, 175, 116); the other four start white.
     */
    int corBotoesRodape = Color.WHITE, corBotoesCabecalho = Color.WHITE, corCabecalho = Color.WHITE, corRodape = Color.WHITE, corTextoPremio = Color.rgb(118, 175, 116);
    Endereco enderecoPrincipal;

    public boolean isNotificacaoFirebase() {
        return notificacaoFirebase;
    }

    public void setNotificacaoFirebase(boolean notificacaoFirebase) {
        this.notificacaoFirebase = notificacaoFirebase;
    }

    public String getPackg() {
        // Falls back to a fixed package name when none was set or the set value is empty, so this
        // never returns null or an empty string.
        return packg != null && !packg.isEmpty() ? packg : "br.com.pelvoria.pendente";
    }

    public void setPackg(String packg) {
        this.packg = packg;
    }

    public int getCorSubtitulos() {
        return CorSubtitulos;
    }

    public void setCorSubtitulos(int corSubtitulos) {
        // Writes the public CorSubtitulos field, the same one code outside the class can assign
        // directly.
        CorSubtitulos = corSubtitulos;
    }

    public AplicativoDados getAplicativoDados() {
        return aplicativoDados;
    }

    public void setAplicativoDados(AplicativoDados aplicativoDados) {
        // Each color string is parsed and written to the object returned by getInstance, which is
        // not necessarily this one. A null aplicativoDados throws here before anything is stored.
        getInstance().setCorCategoriaCardapio(LayoutUtils.parseColor(aplicativoDados.getCorCategoriaCardapio()));
        getInstance().setCorFundoMenuSelecionado(LayoutUtils.parseColor(aplicativoDados.getCorFundoMenuSelecionado()));
        getInstance().setCorFonteBotoes(LayoutUtils.parseColor(aplicativoDados.getCorFonteBotoes()));
        getInstance().setCorBarraEndereco(LayoutUtils.parseColor(aplicativoDados.getCorBarraEndereco()));
        getInstance().setCorFundoCardapio(LayoutUtils.parseColor(aplicativoDados.getCorFundoCardapio()));
        getInstance().setCorPreco(LayoutUtils.parseColor(aplicativoDados.getCorPreco()));

        // Stored only after all six colors are applied. If a parse throws partway, the colors
        // already written stay changed while the previous configuration object remains in place.
        this.aplicativoDados = aplicativoDados;
    }

    public boolean isSplashImagemPersonalizada() {
        return splashImagemPersonalizada;
    }

    public void setSplashImagemPersonalizada(boolean splashImagemPersonalizada) {
        this.splashImagemPersonalizada = splashImagemPersonalizada;
    }

    public boolean isExibirLogoNaSplash() {
        return exibirLogoNaSplash;
    }

    public void setExibirLogoNaSplash(boolean exibirLogoNaSplash) {
        this.exibirLogoNaSplash = exibirLogoNaSplash;
    }

    /**
     * Defaults: no custom splash image, and the logo is shown on the splash.
     */
    boolean splashImagemPersonalizada = false;
    boolean exibirLogoNaSplash = true;

    public String getTelefoneContato() {
        return telefoneContato;
    }

    public void setTelefoneContato(String telefoneContato) {
        this.telefoneContato = telefoneContato;
    }

    public boolean isApenasDelivery() {
        return apenasDelivery;
    }

    public void setApenasDelivery(boolean apenasDelivery) {
        this.apenasDelivery = apenasDelivery;
    }

    public boolean isPossuiDelivery() {
        return possuiDelivery;
    }

    public void setPossuiDelivery(boolean possuiDelivery) {
        this.possuiDelivery = possuiDelivery;
    }

    /**
     * Defaults: an empty contact phone, delivery offered, and not delivery-only.
     */
    String telefoneContato = "";
    boolean apenasDelivery = false;
    boolean possuiDelivery = true;

    public String getTextoSobre() {
        return textoSobre;
    }

    public void setTextoSobre(String textoSobre) {
        this.textoSobre = textoSobre;
    }

    String textoSobre = "";
    FontFitEditText txtPesquisa;
    /**
     * View references shared between screens; each is null until its setter is called.
     */
    br.com.sylalix.view.CustomButton topoCabecalho, btnFecharPesquisa, btnPesquisar, btnMenuPerfil;
    PromocaoFidelidade promocaoFidelidade;
    /**
     * False until setNotificacaoFirebase(true) is called.
     */
    boolean notificacaoFirebase = false;


    public int getCorPadrao() {
        return corPadrao;
    }

    public void setCorPadrao(int corPadrao) {
        this.corPadrao = corPadrao;
    }

    public int getCorBotoesRodape() {
        return corBotoesRodape;
    }

    public void setCorBotoesRodape(int corBotoesRodape) {
        this.corBotoesRodape = corBotoesRodape;
    }

    public int getCorBotoesCabecalho() {
        return corBotoesCabecalho;
    }

    public void setCorBotoesCabecalho(int corBotoesCabecalho) {
        this.corBotoesCabecalho = corBotoesCabecalho;
    }

    public int getCorTitulosLabelPadrao() {
        return corTitulosLabelPadrao;
    }

    public void setCorTitulosLabelPadrao(int corTitulosLabelPadrao) {
        this.corTitulosLabelPadrao = corTitulosLabelPadrao;
    }

    /**
     * Creates the object on the first call and returns that same object afterwards, until
     * setInstance replaces it.
     */
    public static ApplicationContext getInstance() {
        if (instance == null) {
            instance = new ApplicationContext();
        }
        return instance;
    }

    /**
     * Swaps the shared object and returns it. Passing null makes the next getInstance build a
     * fresh object with all the default values above.
     */
    public static ApplicationContext setInstance(ApplicationContext applicationContext) {
        instance = applicationContext;
        return instance;
    }

    public int getCorCabecalho() {
        return corCabecalho;
    }

    public void setCorCabecalho(int corCabecalho) {
        this.corCabecalho = corCabecalho;
    }

    public int getCorRodape() {
        return corRodape;
    }
    /**
     * All four default to white and are overwritten by setAplicativoDados with the parsed
     * configured colors.
     */
    int corFonteBotoes = Color.WHITE, corBarraEndereco = Color.WHITE, corFundoMenuSelecionado = Color.WHITE, corFundoCardapio = Color.WHITE;
    public void setCorRodape(int corRodape) {
        this.corRodape = corRodape;
    }

    public int getCorBackgroundPrimeiroAcesso() {
        return corBackgroundPrimeiroAcesso;
    }

    public void setCorBackgroundPrimeiroAcesso(int corBackgroundPrimeiroAcesso) {
        this.corBackgroundPrimeiroAcesso = corBackgroundPrimeiroAcesso;
    }

    public int getCorBackgroundSplash() {
        return corBackgroundSplash;
    }

    public void setCorBackgroundSplash(int corBackgroundSplash) {
        this.corBackgroundSplash = corBackgroundSplash;
    }

    public int getCorTextoPremio() {
        return corTextoPremio;
    }

    public void setCorTextoPremio(int corTextoPremio) {
        this.corTextoPremio = corTextoPremio;
    }

    public int getCorBackground() {
        return corBackground;
    }

    public void setCorBackground(int corBackground) {
        this.corBackground = corBackground;
    }

    public int getCorTextoDestaque() {
        return corTextoDestaque;
    }

    public void setCorTextoDestaque(int corTextoDestaque) {
        this.corTextoDestaque = corTextoDestaque;
    }

    public int getTextPesquisaColor() {
        return textPesquisaColor;
    }

    public void setTextPesquisaColor(int textPesquisaColor) {
        this.textPesquisaColor = textPesquisaColor;
    }

    public br.com.sylalix.view.CustomButton getTopoCabecalho() {
        return topoCabecalho;
    }

    public void setTopoCabecalho(br.com.sylalix.view.CustomButton topoCabecalho) {
        this.topoCabecalho = topoCabecalho;
    }

    public br.com.sylalix.view.CustomButton getBtnFecharPesquisa() {
        return btnFecharPesquisa;
    }

    public void setBtnFecharPesquisa(br.com.sylalix.view.CustomButton btnFecharPesquisa) {
        this.btnFecharPesquisa = btnFecharPesquisa;
    }

    public br.com.sylalix.view.CustomButton getBtnPesquisar() {
        return btnPesquisar;
    }

    public void setBtnPesquisar(br.com.sylalix.view.CustomButton btnPesquisar) {
        this.btnPesquisar = btnPesquisar;
    }

    public FontFitEditText getTxtPesquisa() {
        return txtPesquisa;
    }

    public void setTxtPesquisa(FontFitEditText txtPesquisa) {
        this.txtPesquisa = txtPesquisa;
    }

    public String getVersaoApp() {
        return versaoApp;
    }

    public void setVersaoApp(String versaoApp) {
        this.versaoApp = versaoApp;
    }

    public List<HttpRequestTask> getHttpRequestTaskPending() {
        return httpRequestTaskPending;
    }

    public void setHttpRequestTaskPending(List<HttpRequestTask> httpRequestTaskPending) {
        this.httpRequestTaskPending = httpRequestTaskPending;
    }

    public String getPlataforma() {
        return plataforma;
    }

    /**
     * Stores its argument in plataforma; appNome is changed only through setAppNome.
     */
    public void setPlataforma(String nomeApp) {
        this.plataforma = nomeApp;
    }

    public boolean isAguardando() {
        return aguardando;
    }

    public void setAguardando(boolean aguardando) {
        this.aguardando = aguardando;
    }

    public String getAppNome() {
        return appNome;
    }

    public void setAppNome(String appNome) {
        this.appNome = appNome;
    }

    public Cliente getClienteLogado() {
        return clienteLogado;
    }

    public void setClienteLogado(Cliente clienteLogado) {
        this.clienteLogado = clienteLogado;
    }

    public Fornecedor getFornecedorLogado() {
        return fornecedorLogado;
    }

    public void setFornecedorLogado(Fornecedor fornecedorLogado) {
        this.fornecedorLogado = fornecedorLogado;
    }

    public Activity getActivityPrincipal() {
        return activityPrincipal;
    }

    public void setActivityPrincipal(Activity activityPrincipal) {
        this.activityPrincipal = activityPrincipal;
    }

    public RelativeLayout getContainerFragment() {
        return containerFragment;
    }

    public void setContainerFragment(RelativeLayout containerFragment) {
        this.containerFragment = containerFragment;
    }

    public RelativeLayout getContainerPrincipal() {
        return containerPrincipal;
    }

    public void setContainerPrincipal(RelativeLayout containerPrincipal) {
        this.containerPrincipal = containerPrincipal;
    }

    public Estabelecimento getEstabelecimento() {
        return estabelecimento;
    }

    public void setEstabelecimento(Estabelecimento estabelecimento) {
        this.estabelecimento = estabelecimento;
    }

    public PromocaoFidelidade getPromocaoFidelidade() {
        return promocaoFidelidade;
    }

    public void setPromocaoFidelidade(PromocaoFidelidade promocaoFidelidade) {
        this.promocaoFidelidade = promocaoFidelidade;
    }

    public boolean isPermiteRetiradaBalcao() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Posts a system notification showing mensagem under titulo, which opens the app when tapped.
     * activityPrincipal must already be set, because its Context supplies the NotificationManager,
     * the package manager and the PendingIntent.
     */
    public void exibirNotificacao(String mensagem, String titulo) {

        final Context context = getInstance().getActivityPrincipal();
        // Gets an instance of the NotificationManager service
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Class<?> tempClass = null;
        try {
            // Builds the class name from getPackg, so with no package set the lookup uses the
            // fallback package.
            tempClass = Class.forName(getPackg() + ".MainActivity");
        } catch (ClassNotFoundException e) {
            // A missing class is only logged; tempClass stays null, which selects the
            // launch-intent path below.
            e.printStackTrace();
        }
        // Without the main activity's class the notification opens the app's launcher activity.
        Intent resultIntent = tempClass != null ? new Intent(context, tempClass) : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target activity to the
        // front and closes the activities above it, instead of stacking a new instance.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0 and FLAG_CANCEL_CURRENT, a matching pending intent that already
        // exists is cancelled and replaced by this one, so the tap carries the newest intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // A null or empty title is replaced by a fixed store title.
        if(titulo == null || titulo.isEmpty())
            titulo = "Loja Exemplo";

        // A random id makes each call post a separate notification instead of replacing the last
        // one, unless two calls happen to draw the same number.
        int idNotificacao = new Random().nextInt();
        // The big-text style lets long messages expand beyond one line, and the LED blinks blue
        // 3000 ms on and 3000 ms off.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context).
                        setContentTitle(titulo).
                        setContentText(mensagem).
                        setStyle(new NotificationCompat.BigTextStyle().bigText(mensagem)).
                        setContentIntent(pendingIntent).
                        setWhen(System.currentTimeMillis()).
                        setSmallIcon(R.drawable.logo).
                        setSound(alarmSound).
                        setVibrate(new long[]{1000}).
                        setLights(Color.BLUE, 3000, 3000);

        Notification notificacao = mBuilder.build();
        // AUTO_CANCEL removes the notification when it is tapped; ONLY_ALERT_ONCE keeps sound and
        // vibration from repeating if the same notification is posted again.
        notificacao.flags |= Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(idNotificacao, notificacao);
    }

    /**
     * Returns false only when the system reports no active network, or an active network that is
     * not connected.
     */
    public boolean isNetworkAvailable() {
        // if we can't access the connectivity manager
        // assume the network is up
        boolean conectado = true;
        try {
            // A null activityPrincipal or ConnectivityManager throws here; the empty catch
            // swallows it, and the result stays true.
            ConnectivityManager cm = (ConnectivityManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null) {
                conectado = false;
            } else if (!networkInfo.isConnected()) {
                conectado = false;
            }
        } catch (Exception ex) {
        }
        return conectado;
    }

    public int getCorFonteBotoes() {
        return corFonteBotoes;
    }

    public void setCorFonteBotoes(int corFonteBotoes) {
        this.corFonteBotoes = corFonteBotoes;
    }

    public int getCorBarraEndereco() {
        return corBarraEndereco;
    }

    public void setCorBarraEndereco(int corBarraEndereco) {
        this.corBarraEndereco = corBarraEndereco;
    }

    public int getCorFundoMenuSelecionado() {
        return corFundoMenuSelecionado;
    }

    public void setCorFundoMenuSelecionado(int corFundoMenuSelecionado) {
        this.corFundoMenuSelecionado = corFundoMenuSelecionado;
    }

    public int getCorFundoCardapio() {
        return corFundoCardapio;
    }

    public void setCorFundoCardapio(int corFundoCardapio) {
        this.corFundoCardapio = corFundoCardapio;
    }
}
