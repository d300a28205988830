package br.com.sylalix.view;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import br.com.lannovik.model.Cardapio;
import br.com.lannovik.model.Cliente;
import br.com.lannovik.model.ClienteEstabelecimento;
import br.com.lannovik.model.Endereco;
import br.com.lannovik.model.Pedido;
import br.com.lannovik.model.Produto;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.FormataSelos;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.ParametrosLayout;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlAguarde;
import br.com.lannovik.utils.PnlFiltro;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.PnlMensagemGrande;
import br.com.lannovik.utils.Sistema;
import br.com.lannovik.utils.Util;
import br.com.sylalix.ActivityInicial;
import br.com.sylalix.R;
import br.com.sylalix.model.Brinde;
import br.com.sylalix.model.BrindeCliente;
import br.com.sylalix.model.CartelaCliente;
import br.com.sylalix.model.ClienteSelo;
import br.com.sylalix.model.Estabelecimento;
import br.com.sylalix.model.PromocaoFidelidade;
import br.com.sylalix.model.SeloFidelidade;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import jim.h.common.android.lib.zxing.integrator.IntentIntegrator;

/**
 * Screen panel that holds one scroll view or layout per page, plus the data lists, tab labels and
 * tab buttons those pages use.
 *
 * Screen that lists the customer's loyalty cards (cartelas), or a "no stamps yet" page when the
 * list is empty. atualizarCartelas rebuilds every child view from scratch on each call.
 *
 * Home-screen panel that lays out the store list as absolutely positioned 192-unit rows inside
 * relativeLayout_listEstabelecimentos, which sits inside the scroll view listViewEstabelecimentos.
 *
 * Screen panel that builds the delivery list of establishments from scratch and restacks its
 * footer controls. Coordinates given to LayoutUtils.getRelativeLayout are in a fixed 480-wide
 * design space.
 *
 * Home screen panel: builds the home screen layouts (the category list, the loyalty card area and
 * the menu buttons) and the sharing screen.
 *
 * Panel with the customer's stamp cards and reward items; refreshed from the stamp registration
 * response.
 *
 * Screen that lists loyalty cards and rewards for the logged-in client and shares earned stamps or
 * rewards through a filtered share chooser.
 */
public class PnlTelaInicial extends PnlAbstractTela {
	/**
	 * Passed to setId in the constructor, so the panel always carries this fixed view id.
	 */
	private static final int CONTENT_VIEW_ID = 10101010;

	/**
	 * Shared singleton slot. getInstance fills it on first use and setNull empties it, so the next
	 * getInstance builds a fresh panel. The page-change listener hands it to
	 * LayoutUtils.fecharPesquisa after clearing a search.
	 */
	protected static PnlTelaInicial instance;
	
	/**
	 * Page codes run 1 to 10 with no gaps or repeats; each one has a matching POS_ field that starts
	 * with the same value (definirPosicaoTelas reassigns the POS_ fields).
	 */
	public  final static int LISTAR_BRINDES  	   =   3;
	/**
	 * These are the codes listar(int) compares its argument against, and they never change. The
	 * pager index for each page comes from the matching POS_ field instead: for example,
	 * listar(LISTAR_CARDAPIO) moves the pager to POS_LISTAR_CARDAPIO - 1 and then rebuilds the
	 * menu page.
	 */
	public  final static int LISTAR_CARDAPIO       =   8;
	public  final static int LISTAR_CARIMBAR  	   =   7;
	public  final static int LISTAR_CARTELAS  	   =   1;
	public  final static int LISTAR_COMPARTILHAR   =   5;
	public  final static int LISTAR_DELIVERY   	   =   4;
	public  final static int LISTAR_ESTABELECIMENTOS  =   2;
	public  final static int LISTAR_INICIAL  	   =   6;
	public  final static int LISTAR_SOBRE  	   	   =   9;
	public  final static int LISTAR_WEBVIEW        =  10;

	final static String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
	
	static final boolean BLOQUEAR    			= true;
	static final boolean DESBLOQUEAR 			= false;
	
	/**
	 * Centre stamp button. definirBotaoCarimbar gives it its size, image and click action.
	 * definirRodape, definirPosicaoTelas and the page-change listener only toggle its visibility,
	 * and atualizarComponentes re-adds it last so it is drawn above every other child.
	 */
	CustomButton     								btnCarimbar    				 = new CustomButton();
	
	/**
	 * Category chosen by a tap on the design-three home page. atualizarListViewEstabelecimentos
	 * shows it as a coloured banner and keeps only stores whose category contains it. It then sets
	 * it back to empty, so the filter applies to a single rebuild.
	 */
	String        									pesquisaCategoriaEstabelecimento = ""; 
	/**
	 * Link target parsed out of the stamps-page phrase by atualizarCartelas. The click listener
	 * reads this field at tap time, so it opens whatever the latest rebuild stored. The field is
	 * set back to empty before each parse.
	 */
	String        									link = "";
	
	//Components Viewpager
	ScrollView 										listViewCartelas			 = new ScrollView(getContext());
	
	InteractiveScrollView 							listViewEstabelecimentos	 = new InteractiveScrollView(getContext());
	/**
	 * Each of these pages is cleared and refilled by its own atualizar method: telaCardapio by
	 * atualizarTelaCardapio, telaCompartilhar by atualizarCompartilhar, telaSobre by
	 * atualizarTelaSobre, telaWebView by atualizarWebView, and telaInicial by one of the two home
	 * builders. telaCarimbar receives no content and only holds a pager slot whose selection
	 * starts the scan.
	 */
	InteractiveScrollView 							telaCardapio 			     = new InteractiveScrollView(getContext());
	InteractiveScrollView 							telaCompartilhar 			 = new InteractiveScrollView(getContext());
	InteractiveScrollView 							telaSobre 			         = new InteractiveScrollView(getContext());
	InteractiveScrollView 							telaWebView 			     = new InteractiveScrollView(getContext());
	InteractiveScrollView 							telaCarimbar 			     = new InteractiveScrollView(getContext());
	InteractiveScrollView 							telaInicial 			     = new InteractiveScrollView(getContext()); 
	
	
	/**
	 * Promotions page. atualizarBrindes rebuilds it, and through listViewBlock it blocks scrolling
	 * when a full-page image is shown instead of a list.
	 */
	ScrollView 										listViewBrindes				 = new ScrollView(getContext());
	/**
	 * Delivery page. atualizarEstabelecimentosDelivery fills it with an address header, and
	 * atualizarListViewDelivery appends one 92-unit row per establishment that delivers.
	 */
	InteractiveScrollView 							listViewDelivery			 = new InteractiveScrollView(getContext());
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	
	//Lists
	List<Estabelecimento> 							todosEstabelecimentos	 	 = new ArrayList<Estabelecimento>();
	/**
	 * Customer's cards in display order. carimbar(String) and liberarCartela move the card
	 * returned by the server to index 0, and getCartelaAtiva scans the list from the front.
	 * definirCartelaApresentacao replaces the whole list with demo cards.
	 */
	List<CartelaCliente> 							cartelas						 = new ArrayList<CartelaCliente>();
	List<Estabelecimento> 							estabelecimentos			 = new ArrayList<Estabelecimento>();
	
	/**
	 * Rewards shown on the promotions page. carimbar(String) inserts a newly won reward at the
	 * front, and resgatarBrinde removes a redeemed one before the page is rebuilt.
	 */
	List<Brinde> 									brindes						 = new ArrayList<Brinde>();
	/**
	 * Entries of the form name=imageUrl, read by atualizarTelaInicialDesignTres. The text before
	 * "=" becomes the category filter and the text after it becomes the tile image.
	 */
	List<String>                                    categorias                   = new ArrayList<String>();
	
	//Auxiliar
	RelativeLayout                                  relativeLayoutCartelas       = new RelativeLayout(getContext());
	/**
	 * Content layouts kept across rebuilds. Each rebuild first empties the owning scroll view and
	 * then the layout itself, so the layout has no parent again when it is added back.
	 */
	RelativeLayout                                  relativeLayoutBrindes        = new RelativeLayout(getContext());
	RelativeLayout                                  relativeLayoutCarimbar       = new RelativeLayout(getContext());
	/**
	 * Holds the home page content built by either atualizarTelaInicial or
	 * atualizarTelaInicialDesignTres; both clear it before adding their views.
	 */
	RelativeLayout                                  relativeLayoutTelaInicial    = new RelativeLayout(getContext());
	/**
	 * Rows of the stores page. atualizarEstabelecimentos clears it. The bottom listener's path
	 * through atualizarListViewEstabelecimentos keeps the existing rows and adds new ones below
	 * them.
	 */
	RelativeLayout 									relativeLayout_listEstabelecimentos = new RelativeLayout(getContext());
	/**
	 * Delivery page content. atualizarEstabelecimentosDelivery clears it and adds the 112-unit
	 * address header, and atualizarListViewDelivery appends the rows under it.
	 */
	RelativeLayout 									relativeLayout_Delivery = new RelativeLayout(getContext());
	
	/**
	 * Running index into the store list, starting at zero.
	 *
	 * Running count of rows laid out. It is never reset inside atualizarListViewEstabelecimentos,
	 * so a second call places new rows below the old ones unless the caller resets it first.
	 */
	int												i_listEstabelecimentos = 0;
	
	//Paginas - Atributos
	/**
	 * Positions are 1-based and the pager index is the position minus one, so POS_LISTAR_CARTELAS
	 * 1 opens page 0 and POS_LISTAR_WEBVIEW 10 opens page 9.
	 *
	 * One-based tab positions; callers subtract 1 before passing them to the ViewPager.
	 *
	 * These positions are public and mutable, and pesquisar reads their current values.
	 */
	public  int POS_LISTAR_CARTELAS           						= 1;
	public  int POS_LISTAR_ESTABELECIMENTOS   						= 2;
	public  int POS_LISTAR_BRINDES        							= 3;
	public  int POS_LISTAR_DELIVERY  	 	    					    = 4;
	public  int POS_LISTAR_COMPARTILHAR  	 	    				        = 5;
	/**
	 * Home page slot. definirPosicaoTelas sets it to 3 for designs two and three when ACAO3 is
	 * null, or to the slot of any ACAO set to TELA_INICIAL. listar and the centre button read it.
	 */
	public  int POS_LISTAR_INCIAL  	 	    	    			= 6;
	public  int POS_LISTAR_CARIMBAR  	 	    	    				    = 7;
	public  int POS_LISTAR_CARDAPIO  	 	    	    				    = 8;
	public  int POS_LISTAR_SOBRE  	 	    	    				    = 9;
	public  int POS_LISTAR_WEBVIEW  	 	    	    				    = 10;
	//Paginas - Atributos
	
	//Nome Abas - Atributos
	public String TEXT_LISTAR_ESTABELECIMENTOS						 = "Lojas";
	/**
	 * Default tab labels. definirRodape uses the four labels for cards, stores, promotions and
	 * delivery when MENU1 to MENU4 are empty. definirPosicaoTelas overwrites them with the label
	 * of the page placed in slots 1, 2, 4 and 5 respectively.
	 */
	public String TEXT_LISTAR_CARTELAS                               = "Meus Selos";
	public String TEXT_LISTAR_BRINDES								 = "Promoções";
	public String TEXT_LISTAR_DELIVERY								 = "Delivery";
	public String TEXT_LISTAR_COMPARTILHAR							 = "Compartilhar";
	public String TEXT_LISTAR_CARDAPIO								 = "Cardápio";
	public String TEXT_LISTAR_SOBRE									 = "Sobre";
	public String TEXT_LISTAR_WEBVIEW								 = "Informações";
	//Nome Abas - Atributos
	
	boolean 										onBottomReached = false;
	
	/**
	 * Fixed height, in the same units as the layout code that reads it, used for a page that has
	 * nothing to show.
	 *
	 * Page height of the delivery list. The constructor raises it to 710 for DESIGN_PRIMEIRO, and
	 * all other pager pages use a fixed 670. The empty pages of atualizarCartelas and
	 * atualizarListViewDelivery and the share page use it too.
	 *
	 * Height used for the empty page when a web image fills it and the design is not
	 * DESIGN_PADRAO, which uses 800 instead.
	 */
	int 											alturaPaginaVazia = 610;
	
	final static String SEPARADOR_IMAGEM = "___SYLALIX___";
	
	/**
	 * Zero-based index of the page last selected, written by onPageSelected. pesquisar compares it
	 * with each POS_ field minus one to decide which page to rebuild.
	 */
	int selectedPage = 0;
	/**
	 * Tap counter for the demo-card trigger on the cards page. The check runs before the
	 * increment. Starting at 0, the fourth tap finds 3, loads the demo cards, resets to 0 and then
	 * increments to 1; after that every third tap triggers again.
	 */
	int contagemCartelaApresentacao = 0;
	
	/**
	 * Read once per instance when the object is built; a design change in ApplicationContext
	 * afterwards is not picked up by this panel.
	 *
	 * The design value is read once when the panel is created, so a later change is not seen until
	 * a new panel is built.
	 */
	Integer             							design							= ApplicationContext.getInstance().getAplicativoDados().getDesign();
	/**
	 * Display font chosen in the constructor from two bundled asset fonts, by app name. It is used
	 * for empty-page titles, the share title and, for two app names, the about text.
	 */
	public Typeface                     			font;
	
	/**
	 * Summary text next to the round badge; atualizarTelaInicial rebuilds both on each call.
	 */
	FontFitTextView 								infoCartela;
	/**
	 * Checkbox from the latest delivery header build; setCheckVisible shows it again.
	 */
	CompoundButton 									cloneCheck;	
	/**
	 * Round badge showing the stamp count of the active card on the card-summary home page.
	 */
	FontFitTextView 								seloRedondo;
	  
	/**
	 * Stamp icons, scaled to 40 by 40 design units once per panel and shared by every card row.
	 * Green marks the last slot of a full card and red every other slot. The red one may come from
	 * a background download started by the constructor, so a card page built before that download
	 * ends uses whatever the field holds at that moment.
	 */
	Bitmap 											imgSeloVerde;
	Bitmap 											imgSeloVermelho;
	/**
	 * Plain footer strip and decorative overlay footer. Both are created in definirRodape before
	 * definirPosicaoTelas can hide them.
	 */
	FontFitTextView 								rodape;
	FontFitTextView 								rodapeSobreposto;
	
	/**
	 * Bar buttons. Their positions, texts and colours depend on the design and are set across the
	 * constructor, definirRodape and the page-change listener; btnInicial only gets a position in
	 * designs two and three.
	 */
	FontFitTextView btnMeusSelos;
	FontFitTextView btnEstabelecimentos;
	FontFitTextView btnInicial;
	FontFitTextView btnBrindes;
	FontFitTextView btnDelivery;
	
	/**
	 * Created and first added in the constructor. setAdapter in definirPosicaoTelas gives it its
	 * pages, and atualizarComponentes re-adds it first so it is drawn beneath the bar and footer.
	 */
	ViewPager viewPager;

    /**
     * Builds the fixed widgets in a set order: stamp bitmaps, page sizes, font, bar buttons, the
     * pager with its listeners, and finally definirRodape. definirRodape comes last because it
     * lays out the buttons, creates rodape and rodapeSobreposto, and fills the pager, so it needs
     * everything above to exist.
     */
    public PnlTelaInicial() {
        setId(CONTENT_VIEW_ID);
        if (design == ActivityInicial.DESIGN_PRIMEIRO) {
            alturaPaginaVazia = 710;
        }


        setBackgroundColor(ApplicationContext.getInstance().getCorBackground());


        // With a configured stamp URL, the red stamp is fetched on a background thread. Without
        // one, the bundled red stamp is recoloured to the app's main colour and scaled at once on
        // this thread.
        if (ApplicationContext.getInstance().getUrlSelo() != null && !ApplicationContext.getInstance().getUrlSelo().isEmpty()) {
            AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        URL img_value = new URL(ApplicationContext.getInstance().getUrlSelo());
                        InputStream entrada = img_value.openConnection().getInputStream();
                        imgSeloVermelho = BitmapFactory.decodeStream(entrada);
                        entrada.close();
                        // Scaling also happens on the worker thread. An exception anywhere in the
                        // download or scaling is only logged, and no bundled image takes its
                        // place.
                        imgSeloVermelho = Bitmap.createScaledBitmap(imgSeloVermelho, LayoutUtils.getLarguraEscalada(40), LayoutUtils.getAlturaEscalada(40), true);
                    } catch (Exception ex) {
                        Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                }
            };
            // onPostExecute is empty, so the downloaded bitmap only appears when a later card
            // rebuild reads imgSeloVermelho.
            mTask.execute();
        } else {
            imgSeloVermelho = LayoutUtils.replaceBitmapColor(R.drawable.selo_vermelho, ApplicationContext.getInstance().getCorPadrao(), false);
            imgSeloVermelho = Bitmap.createScaledBitmap(imgSeloVermelho, LayoutUtils.getLarguraEscalada(40), LayoutUtils.getAlturaEscalada(40), true);

        }
        // The green stamp always comes from the bundled resource and is decoded and scaled
        // synchronously.
        imgSeloVerde = BitmapFactory.decodeResource(ApplicationContext.getInstance().getActivityPrincipal().getResources(), R.drawable.selo_verde,
                new BitmapFactory.Options());
        imgSeloVerde = Bitmap.createScaledBitmap(imgSeloVerde, LayoutUtils.getLarguraEscalada(40), LayoutUtils.getAlturaEscalada(40), true);

        // Every page is 480 by 670 design units, placed 50 below the top. The exceptions are
        // delivery, which uses alturaPaginaVazia (610, or 710 in design one), and the home page,
        // which starts at 82.
        listViewCartelas.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        listViewEstabelecimentos.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        listViewBrindes.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        listViewDelivery.setLayoutParams(LayoutUtils.getRelativeLayout(480, alturaPaginaVazia, 0, 50));
        telaCardapio.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        telaCompartilhar.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        telaWebView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        telaSobre.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        telaCarimbar.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
        telaInicial.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 82));

        // Two named apps get the second bundled font; every other app name gets the first.
        if (!ApplicationContext.getInstance().getAppNome().equals("acai_concept") && !ApplicationContext.getInstance().getAppNome().equals("liquigas")) {
            font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Pacifico.ttf");
        } else {
            font = Typeface.createFromAsset(getContext().getAssets(), "fonts/HWT Artz W00 Regular 2.ttf");
        }
        btnMeusSelos = new FontFitTextView(getContext());
        // The four top buttons are 120 wide at x 0, 120, 240 and 360, filling the 480-unit width.
        // definirRodape moves them to the bottom bar in designs other than the first.
        btnMeusSelos.setLayoutParams(LayoutUtils.getRelativeLayout(120, 50, 0, 0));
        btnMeusSelos.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
        btnMeusSelos.setTextSize(LayoutUtils.getFonteEscalada(14));
        btnMeusSelos.setBold();
        btnMeusSelos.setGravity(Gravity.CENTER);
        btnMeusSelos.setBackgroundResource(R.drawable.botao_barra_selecionado);
        btnMeusSelos.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses fixed index 0 rather than POS_LISTAR_CARTELAS - 1, so it opens whatever
                // page definirPosicaoTelas put first.
                viewPager.setCurrentItem(0);
            }
        });

        btnEstabelecimentos = new FontFitTextView(getContext());
        btnEstabelecimentos.setLayoutParams(LayoutUtils.getRelativeLayout(120, 50, 120, 0));
        btnEstabelecimentos.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
        btnEstabelecimentos.setTextSize(LayoutUtils.getFonteEscalada(14));
        btnEstabelecimentos.setBold();
        btnEstabelecimentos.setGravity(Gravity.CENTER);
        btnEstabelecimentos.setBackgroundResource(R.drawable.botao_barra_selecionado);
        btnEstabelecimentos.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fixed index 1, which is the page in slot 2 whatever its content.
                viewPager.setCurrentItem(1);
            }
        });

        // No layout is set here. definirRodape positions this button only in designs two and
        // three.
        btnInicial = new FontFitTextView(getContext());
        btnInicial.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
        btnInicial.setTextSize(LayoutUtils.getFonteEscalada(14));
        btnInicial.setBold();
        btnInicial.setGravity(Gravity.CENTER);
        btnInicial.setBackgroundResource(R.drawable.botao_barra);


        btnInicial.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The home button only navigates in designs two and three, where
                // definirPosicaoTelas may put the extra home page at index 2. In other designs a
                // tap does nothing.
                if (design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO) {
                    viewPager.setCurrentItem(2);
                }
            }
        });

        btnBrindes = new FontFitTextView(getContext());
        btnBrindes.setLayoutParams(LayoutUtils.getRelativeLayout(120, 50, 240, 0));
        btnBrindes.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
        btnBrindes.setTextSize(LayoutUtils.getFonteEscalada(14));
        btnBrindes.setBold();
        btnBrindes.setGravity(Gravity.CENTER);
        btnBrindes.setBackgroundResource(R.drawable.botao_barra);

        btnBrindes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Designs two and three insert the home page at index 2, so the promotions button
                // targets index 3 there and index 2 otherwise.
                if (design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO) {
                    viewPager.setCurrentItem(3);
                } else {
                    viewPager.setCurrentItem(2);
                }
            }
        });

        btnDelivery = new FontFitTextView(getContext());
        btnDelivery.setLayoutParams(LayoutUtils.getRelativeLayout(120, 50, 360, 0));
        btnDelivery.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
        btnDelivery.setTextSize(LayoutUtils.getFonteEscalada(14));
        btnDelivery.setBold();
        btnDelivery.setGravity(Gravity.CENTER);
        btnDelivery.setBackgroundResource(R.drawable.botao_barra);

        btnDelivery.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // For one app name, a tap also opens an external shop page in the browser; the
                // pager switch below still runs.
                if (ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")) {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://shop.example/"));
                    ApplicationContext.getInstance().getActivityPrincipal().startActivity(i);
                }

                if (design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO)
                {
                    // As with promotions, the delivery page sits one index later in designs two
                    // and three.
                    viewPager.setCurrentItem(4);
                } else {
                    viewPager.setCurrentItem(3);
                }
            }
        });

        // The pager is added before the buttons. atualizarComponentes later removes it and re-adds
        // it first on each rebuild, which keeps the buttons and footer stacked above it.
        viewPager = new ViewPager(getContext());
        viewPager.refreshDrawableState();
        addView(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // The previous index is saved before selectedPage is overwritten, because the
                // search-clearing step at the end rebuilds the page being left, not the page being
                // entered.
                int iSelectedAnterior = selectedPage;
                selectedPage = position;

                // Landing on the stamp page starts the scan at once. position and selectedPage are
                // then rewritten to one less than that page's index, so the styling below treats
                // the change as a visit to that page. listar receives this zero-based value as its
                // code argument: with the stamp page in slot 3 the value is 1, which listar reads
                // as LISTAR_CARTELAS.
                if (selectedPage == POS_LISTAR_CARIMBAR - 1) {
                    carimbar();
                    position = POS_LISTAR_CARIMBAR - 2;
                    selectedPage = position;
                    listar(position);
                }

                // Styling for index 0. Design one marks the selected button with a background
                // colour and the others with the footer colour. Other designs swap between the
                // botao_barra and botao_barra_selecionado drawables, and design three also changes
                // text colours.
                if (position == 0) {
                    if (design == ActivityInicial.DESIGN_PRIMEIRO) {
                        // rodape and rodapeSobreposto are not assigned in this constructor, yet
                        // every branch below dereferences them. They must be set before the first
                        // page change. The footer hidden by another page shows again unless there
                        // are no cards.
                        rodape.setVisibility(View.VISIBLE);
                        if (cartelas.size() == 0) {
                            rodape.setVisibility(View.INVISIBLE);
                            rodapeSobreposto.setVisibility(View.VISIBLE);
                        }

                        // In each index branch, this test compares that fixed index with
                        // POS_LISTAR_CARTELAS - 1. So in design one the stamp button shows only
                        // while the cards page is the selected page.
                        if (position == POS_LISTAR_CARTELAS - 1) {
                            btnCarimbar.setVisibility(View.VISIBLE);
                        } else {
                            btnCarimbar.setVisibility(View.INVISIBLE);
                        }

                        btnMeusSelos.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                        btnEstabelecimentos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnBrindes.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnDelivery.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                    } else {

                        // Outside design one, both footer views are made visible on index 0; the
                        // branches for other indexes do not change them.
                        rodape.setVisibility(View.VISIBLE);
                        rodapeSobreposto.setVisibility(View.VISIBLE);
                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnMeusSelos.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                            btnMeusSelos.setTextColor(Color.WHITE);
                        } else {
                            btnMeusSelos.setBackgroundResource(R.drawable.botao_barra_selecionado);
                        }

                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnEstabelecimentos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnBrindes.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnDelivery.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnInicial.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                        }
                        btnEstabelecimentos.setBackgroundResource(R.drawable.botao_barra);

                        btnBrindes.setBackgroundResource(R.drawable.botao_barra);
                        btnDelivery.setBackgroundResource(R.drawable.botao_barra);
                        btnInicial.setBackgroundResource(R.drawable.botao_barra);
                    }
                } else if (position == 1) {
                    if (design == ActivityInicial.DESIGN_PRIMEIRO) {
                        // Design one hides the plain footer on index 1 and shows the taller
                        // overlay instead.
                        rodape.setVisibility(View.INVISIBLE);
                        rodapeSobreposto.setVisibility(View.VISIBLE);

                        if (position == POS_LISTAR_CARTELAS - 1) {
                            btnCarimbar.setVisibility(View.VISIBLE);
                        } else {
                            btnCarimbar.setVisibility(View.INVISIBLE);
                        }
                        btnEstabelecimentos.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                        btnMeusSelos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnBrindes.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnDelivery.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                    } else {

                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnEstabelecimentos.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                            btnEstabelecimentos.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
                        } else {
                            btnEstabelecimentos.setBackgroundResource(R.drawable.botao_barra_selecionado);
                        }


                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnMeusSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnBrindes.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnDelivery.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnInicial.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                        }

                        btnMeusSelos.setBackgroundResource(R.drawable.botao_barra);

                        btnBrindes.setBackgroundResource(R.drawable.botao_barra);
                        btnDelivery.setBackgroundResource(R.drawable.botao_barra);
                        btnInicial.setBackgroundResource(R.drawable.botao_barra);
                    }
                } else if (position == 2) {
                    if (design == ActivityInicial.DESIGN_PRIMEIRO) {
                        // On index 2, design one hides the plain footer only when there are no
                        // rewards. With rewards, the footer keeps the visibility it had on the
                        // previous page.
                        if (brindes.size() == 0) {
                            rodape.setVisibility(View.INVISIBLE);
                            rodapeSobreposto.setVisibility(View.VISIBLE);
                        }

                        if (position == POS_LISTAR_CARTELAS - 1) {
                            btnCarimbar.setVisibility(View.VISIBLE);
                        } else {
                            btnCarimbar.setVisibility(View.INVISIBLE);
                        }

                        btnBrindes.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                        btnMeusSelos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnEstabelecimentos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnDelivery.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                    } else {

                        btnMeusSelos.setBackgroundResource(R.drawable.botao_barra);
                        btnEstabelecimentos.setBackgroundResource(R.drawable.botao_barra);
                        btnDelivery.setBackgroundResource(R.drawable.botao_barra);
                        btnBrindes.setBackgroundResource(R.drawable.botao_barra);

                        // In designs two and three index 2 is the home page, so the home button is
                        // highlighted. Otherwise index 2 is promotions and btnBrindes is
                        // highlighted.
                        if (design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO) {
                            if (design == ActivityInicial.DESIGN_TERCEIRO) {
                                btnInicial.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                                btnInicial.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
                            } else {
                                btnInicial.setBackgroundResource(R.drawable.botao_barra_selecionado);
                            }
                        } else {
                            btnBrindes.setBackgroundResource(R.drawable.botao_barra_selecionado);
                        }

                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnMeusSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnBrindes.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnDelivery.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnEstabelecimentos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                        }

                    }

                } else if (position == 3) {
                    if (design == ActivityInicial.DESIGN_PRIMEIRO) {
                        // Index 3 in design one hides the plain footer and highlights delivery.
                        rodape.setVisibility(View.INVISIBLE);

                        if (position == POS_LISTAR_CARTELAS - 1) {
                            btnCarimbar.setVisibility(View.VISIBLE);
                        } else {
                            btnCarimbar.setVisibility(View.INVISIBLE);
                        }

                        btnDelivery.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                        btnMeusSelos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnEstabelecimentos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnBrindes.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                    } else {

                        // Index 3 is promotions in designs two and three: design two uses the
                        // selected drawable, design three uses colours. In the remaining designs
                        // index 3 is delivery.
                        if (design == ActivityInicial.DESIGN_SEGUNDO) {
                            btnDelivery.setBackgroundResource(R.drawable.botao_barra);
                            btnBrindes.setBackgroundResource(R.drawable.botao_barra_selecionado);
                        } else if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnDelivery.setBackgroundResource(R.drawable.botao_barra);
                            btnBrindes.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                            btnBrindes.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
                        } else {
                            btnBrindes.setBackgroundResource(R.drawable.botao_barra);
                            btnDelivery.setBackgroundResource(R.drawable.botao_barra_selecionado);
                        }

                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnMeusSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnInicial.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnDelivery.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnEstabelecimentos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                        }
                        btnMeusSelos.setBackgroundResource(R.drawable.botao_barra);
                        btnEstabelecimentos.setBackgroundResource(R.drawable.botao_barra);
                        btnInicial.setBackgroundResource(R.drawable.botao_barra);
                    }
                } else if (position == 4) {
                    if (design == ActivityInicial.DESIGN_PRIMEIRO) {
                        // Index 4 only exists with five pages, which requires the extra page of
                        // designs two and three. Design one gets the same styling here as for
                        // index 3.
                        rodape.setVisibility(View.INVISIBLE);

                        if (position == POS_LISTAR_CARTELAS - 1) {
                            btnCarimbar.setVisibility(View.VISIBLE);
                        } else {
                            btnCarimbar.setVisibility(View.INVISIBLE);
                        }
                        btnDelivery.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                        btnMeusSelos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnEstabelecimentos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnBrindes.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());
                        btnDelivery.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                    } else {

                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnDelivery.setBackgroundColor(ApplicationContext.getInstance().getCorFundoMenuSelecionado());
                            btnDelivery.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
                        } else {
                            btnDelivery.setBackgroundResource(R.drawable.botao_barra_selecionado);
                        }

                        if (design == ActivityInicial.DESIGN_TERCEIRO) {
                            btnMeusSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnInicial.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnBrindes.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                            btnEstabelecimentos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                        }
                        btnMeusSelos.setBackgroundResource(R.drawable.botao_barra);
                        btnEstabelecimentos.setBackgroundResource(R.drawable.botao_barra);
                        btnBrindes.setBackgroundResource(R.drawable.botao_barra);
                        btnInicial.setBackgroundResource(R.drawable.botao_barra);
                    }
                }
                // Leaving a page with an active search clears it and restores that page's full list
                if (ApplicationContext.getInstance().getTxtPesquisa().getText().toString().length() > 0) {
                    ApplicationContext.getInstance().getTxtPesquisa().setText("");
                    // The page left is matched by its POS_ constant minus one, as in pesquisar(),
                    // so each design and ACAO order reloads the right list.
                    if (iSelectedAnterior == POS_LISTAR_CARTELAS - 1) {
                        atualizarCartelas(null);
                    } else if (iSelectedAnterior == POS_LISTAR_ESTABELECIMENTOS - 1) {
                        estabelecimentos.clear();
                        estabelecimentos.addAll(todosEstabelecimentos);
                        atualizarEstabelecimentos();
                    } else if (iSelectedAnterior == POS_LISTAR_BRINDES - 1) {
                        atualizarBrindes();
                    } else if (iSelectedAnterior == POS_LISTAR_DELIVERY - 1) {
                        atualizarEstabelecimentosDelivery();
                    }
                    // After the old list is restored, the search bar is closed for this panel.
                    LayoutUtils.fecharPesquisa(instance);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Loads the next establishments, at most 20 at a time, when the list is scrolled to the bottom
        listViewEstabelecimentos.setOnBottomReachedListener(new InteractiveScrollView.OnBottomReachedListener() {
            public void onBottomReached() {
                // The flag blocks re-entry until atualizarListViewEstabelecimentos sets it back to
                // false at its end. With 45 stores and 20 shown, 25 remain, so stores 20 to 39 are
                // added. On the next scroll to the bottom 5 remain and 40 to 44 follow. After that
                // the slice is empty and only the layout is re-added.
                if (!onBottomReached && estabelecimentos.size() <= todosEstabelecimentos.size()) {
                    onBottomReached = true;
                    final List<Estabelecimento> estabelecimentosNovos = new ArrayList<Estabelecimento>();
                    if (todosEstabelecimentos.size() - estabelecimentos.size() > 20) {
                        estabelecimentosNovos.addAll(todosEstabelecimentos.subList(estabelecimentos.size(), estabelecimentos.size() + 20));
                    } else {
                        estabelecimentosNovos.addAll(todosEstabelecimentos.subList(estabelecimentos.size(), todosEstabelecimentos.size()));
                    }
                    // New rows are drawn first and only then appended to estabelecimentos, so the
                    // next slice starts after them. The call keeps the rows already in
                    // relativeLayout_listEstabelecimentos and continues numbering at
                    // i_listEstabelecimentos.
                    atualizarListViewEstabelecimentos(estabelecimentosNovos);
                    estabelecimentos.addAll(estabelecimentosNovos);
                }
            }
        });

        // Called last, after the buttons and pager exist, because it lays them out, creates the
        // footer views and fills the pager.
        definirRodape();
    }

	/**
	 * Instance method that clears the static slot. The next getInstance call then builds a new
	 * panel, which re-reads design and the configured page order.
	 */
	public void setNull() {
		instance = null;
	}

	/**
	 * On every call it clears the singletons of three other panels. It builds this panel only when
	 * the slot is empty, and ends the process when the platform name is empty.
	 */
	public static PnlTelaInicial getInstance(boolean atualizar) {
		PnlLogin.setNull();
		PnlTelaCadastro.setNull();
		PnlTelaPrimeiroAcesso.setNull();

		if (instance == null) {
			instance = new PnlTelaInicial();
		}

		if (ApplicationContext.getInstance().getPlataforma().equals("")) {
			System.out.println("############# Falta nome app");
			// The platform check runs after construction, so a missing platform name still builds
			// the panel before the process exits.
			System.exit(0);
		}
 
		return instance;
	}

	// ----------------------------------------------------------------
	// Delivery
	// ----------------------------------------------------------------

	public void abrirEstabelecimentoDelivery(final Estabelecimento estabelecimento) {
		// Same flow with no product to add to the cart once the menu opens.
		this.abrirEstabelecimentoDelivery(estabelecimento, null);
	}

	/**
	 * Gatekeeper for delivery orders. It checks, in order: a phone on the logged-in client; an
	 * address, when the store delivers and takes no table orders; and a cart belonging to another
	 * store. Only then does it request the full menu and hand it to validarObterCardapio. The
	 * logged-in client must be non-null.
	 */
	public void abrirEstabelecimentoDelivery(final Estabelecimento estabelecimento, final Produto produto) {
		// O cliente precisa ter telefone cadastrado para usar o delivery
		if ((ApplicationContext.getInstance().getClienteLogado().getTelefone() != null)
				&& ((ApplicationContext.getInstance().getClienteLogado().getTelefone() == null)
				|| (ApplicationContext.getInstance().getClienteLogado().getTelefone().length() > 0))) {
			// Addresses are required only for stores that deliver and take no table orders; a null
			// set counts as empty.
			Set<Endereco> enderecos = ApplicationContext.getInstance().getClienteLogado().getEnderecos();
	
			// Se o estabelecimento possuir entrega, o cliente deve ter
			// endereco cadastrado
			if (estabelecimento.isPossuiEntrega() && !estabelecimento.isPossuiPedidoMesa()
					&& ((enderecos == null) || ((enderecos != null) && (enderecos.isEmpty())))) {
	
				// Without an address the user is sent to the new-address screen, and no menu
				// request is made.
				PnlMensagem.getInstance().showMessage(
						"Você ainda não cadastrou um endereço!\nCadastre seu endereço para prosseguir.",
						PnlMensagem.TIPO_MENSAGEM,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								PnlMensagem.getInstance().close();
								LayoutUtils.showScreen(PnlTelaNovoEndereco.getInstance());
							}
						}
				);
				
			} else {			
				// A different store is already loaded in the menu panel. A non-empty cart there
				// must be cleared by the user before the new store's menu is fetched.
				if ((PnlCardapio.getInstance().estabelecimento != null)
						&& !PnlCardapio.getInstance().estabelecimento.getId().equals(estabelecimento.getId())) {
					if (PnlTelaRealizarPedidoDelivery.getInstance().itens.size() > 0) {
		
						PnlMensagem.getInstance().showMessage(
								"Já existe um pedido!\nJá existe um pedido em andamento de outro estabelecimento. Deseja limpar e começar um novo?",
								PnlMensagem.TIPO_CONFIRMACAO,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										PnlMensagem.getInstance().close();
			
										// Limpando carrinho
										PnlTelaRealizarPedidoDelivery.getInstance().itens.clear();
			
										// Confirming clears the cart, turns on order mode and,
										// with the cart now empty, fetches the new establishment's menu.
										PnlCardapio.getInstance().setFazendoPedido(true);
										abrirEstabelecimentoDelivery(estabelecimento, produto);
									}
								}
								,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Declining keeps the existing cart and shows the order
										// screen for it.
										LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());
										PnlMensagem.getInstance().close();
									}
								} 
								, 
								-1, true);
						// The shared message panel's buttons are relabelled after showMessage, so
						// this confirmation reads yes and no.
						PnlMensagem.getInstance().botaoOk.setText("Sim");
						PnlMensagem.getInstance().botaoCancelar.setText("Não");
		
					} else {
						// Request body carrying the client and store ids for the full-menu call.
						ClienteEstabelecimento clienteEstabelecimento = new ClienteEstabelecimento();
						clienteEstabelecimento.setIdCliente(ApplicationContext.getInstance().getClienteLogado().getId());
						clienteEstabelecimento.setIdEstabelecimento(estabelecimento.getId());
						
						//caputra a requisicao para o Google Analytics
						try {
							// Analytics failures are printed and ignored, so they never stop the
							// menu request.
							EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
							easyTracker.send(MapBuilder.createEvent("&ec", "Obter Cardápio", "Obter Cardápio :" + estabelecimento.getNome(), (long)1).build());
						} catch (Exception e) {
							e.printStackTrace();
						}
	
						// Callbacks are registered before execute. onPostExecute reads the reply
						// as a Cardapio and passes it, with its address list, to
						// validarObterCardapio; onError shows the order screen instead.
						final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(
								Cardapio.class,
								Sistema.urlBaseWs + "clientefiel/ObterCardapioCompletoV1",
								clienteEstabelecimento, "Falha ao obter cardápio", true
						);
	
						httpRequestTask.onPostExecute(
								new Runnable() {
									@Override
									public void run() {
										Cardapio cardapio = (Cardapio) httpRequestTask.getRetorno();
										
										List<Endereco> vEnderecos= cardapio.getEnderecos();
										
										validarObterCardapio(cardapio, produto, estabelecimento, vEnderecos);
									}
								}
						);
	
						httpRequestTask.onError(
								new Runnable() {
									@Override
									public void run() {
										LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());
									}
								}
						);
	
						httpRequestTask.execute();
			
					}
				} else {
					// Taken when the menu panel has no store yet or already holds this store, so
					// no cart check is needed. The request and callbacks match the branch above.
					ClienteEstabelecimento clienteEstabelecimento = new ClienteEstabelecimento();
					clienteEstabelecimento.setIdCliente(ApplicationContext.getInstance().getClienteLogado().getId());
					clienteEstabelecimento.setIdEstabelecimento(estabelecimento.getId());
					
					//caputra a requisicao para o Google Analytics
					try {
						EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
						easyTracker.send(MapBuilder.createEvent("&ec", "Obter Cardápio", "Obter Cardápio :" + estabelecimento.getNome(), (long)1).build());
					} catch (Exception e) {
						e.printStackTrace();
					}
	
					final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(
							Cardapio.class,
							Sistema.urlBaseWs + "clientefiel/ObterCardapioCompletoV1",
							clienteEstabelecimento, "Falha ao obter cardápio", true
					);
	
					httpRequestTask.onPostExecute(
							new Runnable() {
								@Override
								public void run() {
									
									Cardapio cardapio = (Cardapio) httpRequestTask.getRetorno();
									
									List<Endereco> vEnderecos= cardapio.getEnderecos();
									
									validarObterCardapio(cardapio, produto, estabelecimento, vEnderecos);
								}
							}
					);
	
					httpRequestTask.onError(
							new Runnable() {
								@Override
								public void run() {
									LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());
								}
							}
					);
	
					httpRequestTask.execute();
				}
			}
		} else {
			// Reached when the phone is null or empty. OK refreshes the registration form's data
			// and opens it.
			PnlMensagem.getInstance().showMessage(
					"Você ainda não cadastrou seu telefone. Para utilizar o Delivery, você precisa atualizar o seu perfil.",
					PnlMensagem.TIPO_MENSAGEM,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							PnlMensagem.getInstance().close();
							PnlTelaCadastro.getInstance().atualizadDados();
							LayoutUtils.showScreen(PnlTelaCadastro.getInstance());
						}
					}
			);
		}
	}

	/**
	 * Decides whether the fetched menu can be used for delivery. A main address with id -1 (the
	 * pickup choice built by the delivery checkbox) is accepted outright; otherwise the returned
	 * addresses are scanned for one the store serves. On success the menu panel enters order mode
	 * with this store; on failure a message leads to the addresses screen.
	 */
	public void validarObterCardapio(Cardapio cardapioValidar, Produto produto, Estabelecimento estabelecimento, List<Endereco> enderecosValidar ){
		Boolean temEntrega = false;
		Boolean entregaNoEndPrincipal = false;
		
		// Pickup skips the address scan entirely and counts as both deliverable and matching.
		if (ApplicationContext.getInstance().getEnderecoPrincipal()!= null && ApplicationContext.getInstance().getEnderecoPrincipal().getId().longValue() == -1) {
			entregaNoEndPrincipal = true;
			temEntrega = true;
		} else {
			
			// The loop stops at the first deliverable address that matches the main address and
			// stores that instance as the main address. If there is no main address, the first
			// deliverable one becomes the main address.
			for(Endereco endereco : enderecosValidar){
				
				// Taxa de entrega -1 indica que o estabelecimento nao entrega no endereco
				if(endereco.getTaxaEntrega().doubleValue() != -1.0){
					
					// Example: main address id 7, and the reply lists id 3 with fee 5.0, id 7 with
					// fee -1, and id 9 with fee 2.0. Id 3 sets temEntrega but does not match, id 7
					// is skipped, and id 9 does not match. The result is the "does not deliver to
					// the main address" message.
					temEntrega=true;
					
					if(ApplicationContext.getInstance().getEnderecoPrincipal()!= null){
						entregaNoEndPrincipal = endereco.getId().equals(ApplicationContext.getInstance().getEnderecoPrincipal().getId());
					} else {
						entregaNoEndPrincipal = true;
					}
					if(entregaNoEndPrincipal){
						// The matching instance from this reply replaces the stored main address,
						// so the stored address carries the fee the server just returned.
						ApplicationContext.getInstance().setEnderecoPrincipal(endereco);
						break;
					}
				}
			}
		}
		
		if(entregaNoEndPrincipal){
			// Order mode and the store are set before atualizar, so the menu is built for
			// ordering. The same isPossuiTelaCardapio flag then decides whether the menu is also
			// shown as a separate screen.
			PnlCardapio.getInstance().setFazendoPedido(true);
			PnlCardapio.getInstance().setEstabelecimento(estabelecimento);
			PnlCardapio.getInstance().atualizar(cardapioValidar, PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio());
			if (PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio() == false)
				LayoutUtils.showScreen(PnlCardapio.getInstance());
			
			if (produto != null) {
				// The product is added after the menu is built, so it goes into this store's cart.
				PnlCardapio.getInstance().pedir(produto);
			}
			
		} 
		// With a main address set but no match, this message is shown. With no main address, the
		// "no address" message below appears only when nothing is deliverable.
		if (ApplicationContext.getInstance().getEnderecoPrincipal()!= null && entregaNoEndPrincipal == false){
			
			// Pickup never reaches this message, because it always sets entregaNoEndPrincipal.
			PnlMensagem.getInstance().showMessage(
													"Este estabelecimento não entrega no endereço selecionado como principal.",
													PnlMensagem.TIPO_MENSAGEM,
													new OnClickListener() {
														@Override
														public void onClick(View v) {
															PnlMensagem.getInstance().close();
															
															PnlTelaEnderecos.getInstance().atualizar(true);
															LayoutUtils.showScreen(PnlTelaEnderecos.getInstance());														}
													}
			
										);
			
		}else if (temEntrega == false) {
			PnlMensagem.getInstance().showMessage(
													"Este estabelecimento não entrega em nenhum dos seus endereços cadastrados.",
													PnlMensagem.TIPO_MENSAGEM,
													new OnClickListener() {
														@Override
														public void onClick(View v) {
															PnlMensagem.getInstance().close();
															
															PnlTelaEnderecos.getInstance().atualizar(true);
															LayoutUtils.showScreen(PnlTelaEnderecos.getInstance());															
														}
													}
			
										);
		}
	}

	public Estabelecimento getEstabelecimentoId(Long idEstabelecimento) {
		Estabelecimento retorno = null;
		Iterator<Estabelecimento> iterator = estabelecimentos.iterator();
		while (iterator.hasNext()) {
			Estabelecimento estabelecimento = iterator.next();
			if (estabelecimento.getId() == idEstabelecimento) {
				retorno = estabelecimento;
				break;
			}
		}
		
		return retorno;
	}

	/**
	 * Opens the menu of a loaded store in browse mode, with ordering off. The search text is
	 * cleared first. The loop does not stop at a match, so each match repeats the same steps.
	 */
	public void abrirCardapio(Long idEstabelecimento) {
		for (Estabelecimento estabelecimento : estabelecimentos) {
			if (estabelecimento.getId() == idEstabelecimento) {
				ApplicationContext.getInstance().getTxtPesquisa().setText("");
				PnlCardapio.getInstance().setFazendoPedido(false);
				PnlCardapio.getInstance().setEstabelecimento(estabelecimento);
				PnlCardapio.getInstance().atualizar(null, false);
				LayoutUtils.showScreen(PnlCardapio.getInstance());
			}
		}
	}

	// ----------------------------------------------------------------
	// Tela base
	// ----------------------------------------------------------------
	
	public void definirRodape() {
		// Builds the footer views and lays out the bar for the current design. The plain footer
		// spans y 648 to 718. In design one the overlay is 140 tall starting at 578, so it ends at
		// the same 718 (578 + 140), covering the footer and reaching above it.
		rodape = new FontFitTextView(getContext());
		rodape.setLayoutParams(LayoutUtils.getRelativeLayout(480, 70, 0, 648));
		rodape.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());

		rodapeSobreposto = new FontFitTextView(getContext());
		// Outside design one the overlay sits exactly on the footer. Its image is the configured
		// web footer when set; otherwise it is a bundled drawable recoloured with the bar button
		// colour, chosen by design and by whether the app has delivery.
		if (design == ActivityInicial.DESIGN_PRIMEIRO )
			rodapeSobreposto.setLayoutParams(LayoutUtils.getRelativeLayout(480, 140, 0, 578));
		else {
			rodapeSobreposto.setLayoutParams(LayoutUtils.getRelativeLayout(480, 70, 0, 648));

		
			if (ApplicationContext.getInstance().getAplicativoDados().isPossuiDelivery()) {
				
				if (ApplicationContext.getInstance().getAppNome().equals("")) {
					// With delivery and an empty app name, the overlay is removed from this panel
					// and gets no background; atualizarComponentes adds it back later.
					removeView(rodapeSobreposto);
				} else {
					if ( isUrlValida(ApplicationContext.getInstance().getAplicativoDados().getUrlRodape()) ) {
					
						LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlRodape(), rodapeSobreposto);
						
					} else {
						if ( design == ActivityInicial.DESIGN_SEGUNDO )
							rodapeSobreposto.setBackgroundResourceToChangeColor(R.drawable.novo_rodape, ApplicationContext.getInstance().getCorBotoesRodape());
						else if ( design == ActivityInicial.DESIGN_TERCEIRO )
							rodapeSobreposto.setBackgroundResourceToChangeColor(R.drawable.rodape_terceiro, ApplicationContext.getInstance().getCorBotoesRodape());
						else
							rodapeSobreposto.setBackgroundResourceToChangeColor(R.drawable.rodape_sobrepor, ApplicationContext.getInstance().getCorBotoesRodape());
					}
				}
			} else {
				if ( isUrlValida(ApplicationContext.getInstance().getAplicativoDados().getUrlRodape()) ) {				
					LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlRodape(), rodapeSobreposto);
				} else {
					if ( design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO)
						rodapeSobreposto.setBackgroundResourceToChangeColor(R.drawable.novo_rodape, ApplicationContext.getInstance().getCorBotoesRodape());
					else 
						rodapeSobreposto.setBackgroundResourceToChangeColor(R.drawable.rodape_sobrepor_sobre, ApplicationContext.getInstance().getCorBotoesRodape());
				}
			}
		}
		
		// Runs before the visibility rules below so that they act on a fully configured centre
		// button.
		definirBotaoCarimbar();

		
		if ( design == ActivityInicial.DESIGN_PRIMEIRO ) {
			

			// In design one with the top menu setting on, the four buttons are shown and the pager
			// starts 50 units down, below them. With the setting off, the buttons and overlay are
			// hidden and the pager starts at the top.
			if (ApplicationContext.getInstance().getAplicativoDados().isExibirMenuSuperior()) {
				btnBrindes.setVisibility(FontFitTextView.VISIBLE);
				btnMeusSelos.setVisibility(FontFitTextView.VISIBLE);
				btnDelivery.setVisibility(FontFitTextView.VISIBLE);
				btnEstabelecimentos.setVisibility(FontFitTextView.VISIBLE);
				
				viewPager.setLayoutParams(LayoutUtils.getRelativeLayout(480, 660, 0, 50));
			} else {
				rodapeSobreposto.setVisibility(FontFitTextView.INVISIBLE);
				btnBrindes.setVisibility(FontFitTextView.INVISIBLE);
				btnMeusSelos.setVisibility(FontFitTextView.INVISIBLE);
				btnDelivery.setVisibility(FontFitTextView.INVISIBLE);
				btnEstabelecimentos.setVisibility(FontFitTextView.INVISIBLE);
				
				viewPager.setLayoutParams(LayoutUtils.getRelativeLayout(480, 660, 0, 0));
			}
			
			
		} else {
			
			rodapeSobreposto.setVisibility(FontFitTextView.INVISIBLE);
			
			// Designs two and three use five 92-wide buttons at x 0, 96, 192, 288 and 384; the
			// middle one is btnInicial.
			if (design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO ) {
				btnMeusSelos.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 0, 648));
				btnEstabelecimentos.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 96, 648));
				btnInicial.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 192, 648));
				btnBrindes.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 288, 648));
				btnDelivery.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 384, 648));
			}
			else {
				// Other designs leave a gap from x 184 to 296 between the second and third
				// buttons, where the centre stamp button (x 192 to 288) sits. These buttons show
				// no text, only their drawables.
				btnMeusSelos.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 0, 648));
				btnEstabelecimentos.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 92, 648));
				btnBrindes.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 296, 648));
				btnDelivery.setLayoutParams(LayoutUtils.getRelativeLayout(92, 70, 388, 648));
				
				btnMeusSelos.setText("");
				btnEstabelecimentos.setText("");
				btnBrindes.setText("");
				btnDelivery.setText("");
			}

			
			// Outside design one the pager fills the top 650 units, reaching the bar, which starts
			// at 648.
			viewPager.setLayoutParams(LayoutUtils.getRelativeLayout(480, 650, 0, 0));

		}

		// Pages are placed only now, after rodape and rodapeSobreposto exist, because the
		// delivery-only branch hides them.
		definirPosicaoTelas();

		// Design two never shows the centre button; other designs follow the configured flag. This
		// runs after definirPosicaoTelas, so it overrides the hiding done there in delivery-only
		// mode.
		if ( design == ActivityInicial.DESIGN_SEGUNDO) {
			btnCarimbar.setVisibility(FontFitTextView.INVISIBLE);
		}
		else {
			if (ApplicationContext.getInstance().getAplicativoDados().isExibirBotaoCarimbar()) {
				btnCarimbar.setVisibility(FontFitTextView.VISIBLE);
			} else {
				btnCarimbar.setVisibility(FontFitTextView.INVISIBLE);
			}					
		}
		
		if (design == ActivityInicial.DESIGN_PRIMEIRO && ApplicationContext.getInstance().getAplicativoDados().isExibirMenuSuperior()  ) {
			// MENU1 to MENU4 override the four button labels when non-null and non-empty; the
			// trailing "&& true" does not change the value.
			boolean possuiMenu1 = (ApplicationContext.getInstance().getAplicativoDados().getMENU1() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU1().isEmpty()) && true;
			boolean possuiMenu2 = (ApplicationContext.getInstance().getAplicativoDados().getMENU2() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU2().isEmpty()) && true;
			boolean possuiMenu3 = (ApplicationContext.getInstance().getAplicativoDados().getMENU3() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU3().isEmpty()) && true;
			boolean possuiMenu4 = (ApplicationContext.getInstance().getAplicativoDados().getMENU4() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU4().isEmpty()) && true;
			
			btnMeusSelos.setText(possuiMenu1 ? ApplicationContext.getInstance().getAplicativoDados().getMENU1() : TEXT_LISTAR_CARTELAS);
			btnEstabelecimentos.setText(possuiMenu2 ? ApplicationContext.getInstance().getAplicativoDados().getMENU2() : TEXT_LISTAR_ESTABELECIMENTOS);
			btnBrindes.setText(possuiMenu3 ? ApplicationContext.getInstance().getAplicativoDados().getMENU3() : TEXT_LISTAR_BRINDES);
			btnDelivery.setText(possuiMenu4 ? ApplicationContext.getInstance().getAplicativoDados().getMENU4() : TEXT_LISTAR_DELIVERY);
			
		} 
		
		else if ( design == ActivityInicial.DESIGN_TERCEIRO) {
			boolean possuiMenu1 = (ApplicationContext.getInstance().getAplicativoDados().getMENU1() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU1().isEmpty()) && true;
			boolean possuiMenu2 = (ApplicationContext.getInstance().getAplicativoDados().getMENU2() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU2().isEmpty()) && true;
			boolean possuiMenu3 = (ApplicationContext.getInstance().getAplicativoDados().getMENU3() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU3().isEmpty()) && true;
			boolean possuiMenu4 = (ApplicationContext.getInstance().getAplicativoDados().getMENU4() != null && !ApplicationContext.getInstance().getAplicativoDados().getMENU4().isEmpty()) && true;
			
			// Design three puts each label at the bottom of its button, in a small font and the
			// highlight colour.
			btnMeusSelos.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			btnMeusSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
			btnMeusSelos.setTextSize( LayoutUtils.getFonteEscalada(9) );

			btnEstabelecimentos.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			btnEstabelecimentos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
			btnEstabelecimentos.setTextSize( LayoutUtils.getFonteEscalada(9) );
			
			btnBrindes.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			btnBrindes.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
			btnBrindes.setTextSize( LayoutUtils.getFonteEscalada(9) );
			
			btnDelivery.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			btnDelivery.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
			btnDelivery.setTextSize( LayoutUtils.getFonteEscalada(9) );

			btnMeusSelos.setText(possuiMenu1 ? ApplicationContext.getInstance().getAplicativoDados().getMENU1() : TEXT_LISTAR_CARTELAS);
			btnEstabelecimentos.setText(possuiMenu2 ? ApplicationContext.getInstance().getAplicativoDados().getMENU2() : TEXT_LISTAR_ESTABELECIMENTOS);
			btnBrindes.setText(possuiMenu3 ? ApplicationContext.getInstance().getAplicativoDados().getMENU3() : TEXT_LISTAR_BRINDES);
			btnDelivery.setText(possuiMenu4 ? ApplicationContext.getInstance().getAplicativoDados().getMENU4() : TEXT_LISTAR_DELIVERY);
			
		} else {
			// The remaining designs show icons only.
			btnMeusSelos.setText("");
			btnEstabelecimentos.setText("");
			btnBrindes.setText("");
			btnDelivery.setText("");
		}
	}

	/**
	 * Sizes, images and wires the centre button. The default is 96 by 96 at (192, 622); design one
	 * uses 110 by 110 at (185, 602). Both are centred on x 240, half of 480 (192 + 48, 185 + 55).
	 */
	public void definirBotaoCarimbar() {

		btnCarimbar.setLayoutParams(LayoutUtils.getRelativeLayout(
				96, 96,
				192, 622));
		
		if (design == ActivityInicial.DESIGN_PRIMEIRO) {
			btnCarimbar.setLayoutParams(LayoutUtils.getRelativeLayout(
					110, 110,
					185, 602));
		}

		if (ApplicationContext.getInstance().getUrlBotaoCarimbar() != null
				&& !ApplicationContext.getInstance().getUrlBotaoCarimbar().isEmpty()) {

			// A configured web image wins. Otherwise the bundled button is recoloured with the
			// main colour for three named apps and with the secondary colour for all others.
			LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlBotaoCarimbar(), btnCarimbar);
		} else {
			if (ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")
					|| ApplicationContext.getInstance().getAppNome().equals("guinness_pizza")
					|| ApplicationContext.getInstance().getAppNome().equals("come_lanches")) {
				
				btnCarimbar.setBackgroundResourceToChangeColor(R.drawable.bt_carimbar, ApplicationContext.getInstance().getCorPadrao(), false);
			} else {
				btnCarimbar.setBackgroundResourceToChangeColor(R.drawable.bt_carimbar, ApplicationContext.getInstance().getCorPadraoSecundaria(), false);
			}
		}
		// The configured action decides whether the button stamps or switches to a tab
		btnCarimbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A null ACAO3, or any value not listed, stamps. VAZIO does nothing. Each page
				// name jumps to that page's current POS_ slot minus one.
				if (ApplicationContext.getInstance().getAplicativoDados().getACAO3() == null) {
					carimbar();
				} else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("CARIMBAR")) {
					carimbar();
				} else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("MEUS_SELOS")) {
					viewPager.setCurrentItem(POS_LISTAR_CARTELAS - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("ONDE_USAR")) {
					viewPager.setCurrentItem(POS_LISTAR_ESTABELECIMENTOS - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("PROMOCAO")) {
					viewPager.setCurrentItem(POS_LISTAR_BRINDES - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("DELIVERY")) {
					viewPager.setCurrentItem(POS_LISTAR_DELIVERY - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("VAZIO")) {
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("COMPARTILHAR")) {
					viewPager.setCurrentItem(POS_LISTAR_COMPARTILHAR - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("CARDAPIO")) {
					viewPager.setCurrentItem(POS_LISTAR_CARDAPIO - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("SOBRE")) {
					viewPager.setCurrentItem(POS_LISTAR_SOBRE - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("TELA_INICIAL")) {
					viewPager.setCurrentItem(POS_LISTAR_INCIAL - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("WEBVIEW")) {
					viewPager.setCurrentItem(POS_LISTAR_WEBVIEW - 1);
				} else {
					carimbar();
				}
			}
		});
	}

    /* Monta as páginas do ViewPager conforme as ações configuradas (ACAO1 a ACAO5) */
    public void definirPosicaoTelas() {
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter();
        // Delivery-only apps get a single page and hide every bar widget. The POS_ fields keep
        // their previous values, because none is assigned in this branch.
        if(ApplicationContext.getInstance().isApenasDelivery()) {
            mainPagerAdapter.addView(listViewDelivery, 0);

            btnBrindes.setVisibility(View.INVISIBLE);
            btnMeusSelos.setVisibility(View.INVISIBLE);
            btnDelivery.setVisibility(View.INVISIBLE);
            btnEstabelecimentos.setVisibility(View.INVISIBLE);
            rodapeSobreposto.setVisibility(View.INVISIBLE);
            rodape.setVisibility(View.INVISIBLE);
            btnCarimbar.setVisibility(View.INVISIBLE);
            btnInicial.setVisibility(View.INVISIBLE);
        } else {

            /* Designs 2 e 3 ganham uma página extra, deslocando as posições seguintes */
            int acrescentar = 0;
            // Designs two and three reserve index 2 for an extra page, which moves slots 4 and 5
            // up one index. Slot 4 goes to index 3 with position 4, and slot 5 to index 4 with
            // position 5.
            if(design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO) {
                acrescentar = 1;
            }

            // Slot 1, index 0. Each branch records the slot in the chosen page's POS_ field and
            // the label in TEXT_LISTAR_CARTELAS; CARIMBAR records no label. POS_ fields of pages
            // placed nowhere keep their old values, so two fields can hold the same slot. For
            // example, ACAO1 = PROMOCAO sets POS_LISTAR_BRINDES to 1 while POS_LISTAR_CARTELAS is
            // still 1.
            if (ApplicationContext.getInstance().getAplicativoDados().getACAO1() == null) {
                mainPagerAdapter.addView(listViewCartelas, 0);
                POS_LISTAR_CARTELAS = 1;
                TEXT_LISTAR_CARTELAS = "Meus Selos";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("CARIMBAR")) {
                mainPagerAdapter.addView(telaCarimbar, 0);
                POS_LISTAR_CARIMBAR = 1;
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("MEUS_SELOS")) {
                mainPagerAdapter.addView(listViewCartelas, 0);
                POS_LISTAR_CARTELAS = 1;
                TEXT_LISTAR_CARTELAS = "Meus Selos";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("ONDE_USAR")) {
                mainPagerAdapter.addView(listViewEstabelecimentos, 0);
                POS_LISTAR_ESTABELECIMENTOS = 1;
                TEXT_LISTAR_CARTELAS = "Lojas";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("PROMOCAO")) {
                mainPagerAdapter.addView(listViewBrindes, 0);
                POS_LISTAR_BRINDES = 1;
                TEXT_LISTAR_CARTELAS = "Promoções";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("DELIVERY")) {
                mainPagerAdapter.addView(listViewDelivery, 0);
                POS_LISTAR_DELIVERY = 1;
                TEXT_LISTAR_CARTELAS = "Delivery";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("VAZIO")) {
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("COMPARTILHAR")) {
                mainPagerAdapter.addView(telaCompartilhar, 0);
                POS_LISTAR_COMPARTILHAR = 1;
                TEXT_LISTAR_CARTELAS = "Compartilhar";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("CARDAPIO")) {
                mainPagerAdapter.addView(telaCardapio, 0);
                POS_LISTAR_CARDAPIO = 1;
                TEXT_LISTAR_CARTELAS = "Cardápio";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("SOBRE")) {
                mainPagerAdapter.addView(telaSobre, 0);
                POS_LISTAR_SOBRE = 1;
                TEXT_LISTAR_CARTELAS = "Sobre";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("TELA_INICIAL")) {
                mainPagerAdapter.addView(telaInicial, 0);
                POS_LISTAR_INCIAL = 1;
                TEXT_LISTAR_CARTELAS = "Home";
            } else if(ApplicationContext.getInstance().getAplicativoDados().getACAO1().equals("WEBVIEW")) {
                mainPagerAdapter.addView(telaWebView, 0);
                POS_LISTAR_WEBVIEW = 1;
                TEXT_LISTAR_CARTELAS = "Informações";
            } else {
                // Unknown values fall back to the cards page, as null does.
                mainPagerAdapter.addView(listViewCartelas, 0);
                POS_LISTAR_CARTELAS = 1;
                TEXT_LISTAR_CARTELAS = "Meus Selos";
            }

            // Slot 2, index 1, labelled through TEXT_LISTAR_ESTABELECIMENTOS; null and unknown
            // values place the stores page.
            if (ApplicationContext.getInstance().getAplicativoDados().getACAO2() == null) {
                mainPagerAdapter.addView(listViewEstabelecimentos, 1);
                POS_LISTAR_ESTABELECIMENTOS = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Lojas";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("CARIMBAR")) {
                mainPagerAdapter.addView(telaCarimbar, 1);
                POS_LISTAR_CARIMBAR = 2;
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("MEUS_SELOS")) {
                mainPagerAdapter.addView(listViewCartelas, 1);
                POS_LISTAR_CARTELAS = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Meus Selos";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("ONDE_USAR")) {
                mainPagerAdapter.addView(listViewEstabelecimentos, 1);
                POS_LISTAR_ESTABELECIMENTOS = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Lojas";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("PROMOCAO")) {
                mainPagerAdapter.addView(listViewBrindes, 1);
                POS_LISTAR_BRINDES = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Promoções";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("DELIVERY")) {
                mainPagerAdapter.addView(listViewDelivery, 1);
                POS_LISTAR_DELIVERY = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Delivery";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("VAZIO")) {
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("COMPARTILHAR")) {
                mainPagerAdapter.addView(telaCompartilhar, 1);
                POS_LISTAR_COMPARTILHAR = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Compartilhar";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("CARDAPIO")) {
                mainPagerAdapter.addView(telaCardapio, 1);
                POS_LISTAR_CARDAPIO = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Cardápio";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("SOBRE")) {
                mainPagerAdapter.addView(telaSobre, 1);
                POS_LISTAR_SOBRE = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Sobre";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("TELA_INICIAL")) {
                mainPagerAdapter.addView(telaInicial, 1);
                POS_LISTAR_INCIAL = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Home";
            } else if(ApplicationContext.getInstance().getAplicativoDados().getACAO2().equals("WEBVIEW")) {
                mainPagerAdapter.addView(telaWebView, 1);
                POS_LISTAR_WEBVIEW = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Informações";
            } else {
                mainPagerAdapter.addView(listViewEstabelecimentos, 1);
                POS_LISTAR_ESTABELECIMENTOS = 2;
                TEXT_LISTAR_ESTABELECIMENTOS = "Lojas";
            }

            // Slot 3 differs from the others. When null, it only adds a page for designs 2 and 3.
            // In the first design it adds none: there it is the centre button, which opens
            // another slot's page (definirBotaoCarimbar).
            // CARIMBAR and unknown values add nothing, and there is no fallback branch. The labels
            // for this slot are written to TEXT_LISTAR_BRINDES, the same field that slot 4 writes
            // next. Slot 4 always assigns it except for CARIMBAR and VAZIO, so slot 3's label
            // usually does not survive.
            if (ApplicationContext.getInstance().getAplicativoDados().getACAO3() == null || acrescentar == 0) {
                if(design == ActivityInicial.DESIGN_SEGUNDO || design == ActivityInicial.DESIGN_TERCEIRO) {
                    mainPagerAdapter.addView(telaInicial, 2);
                    POS_LISTAR_INCIAL = 3;
                }
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("CARIMBAR")) {
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("MEUS_SELOS")) {
                mainPagerAdapter.addView(listViewCartelas, 2);
                POS_LISTAR_CARTELAS = 3;
                TEXT_LISTAR_BRINDES = "Meus Selos";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("ONDE_USAR")) {
                mainPagerAdapter.addView(listViewEstabelecimentos, 2);
                POS_LISTAR_ESTABELECIMENTOS = 3;
                TEXT_LISTAR_BRINDES = "Lojas";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("PROMOCAO")) {
                mainPagerAdapter.addView(listViewBrindes, 2);
                POS_LISTAR_BRINDES = 3;
                TEXT_LISTAR_BRINDES = "Promoções";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("DELIVERY")) {
                mainPagerAdapter.addView(listViewDelivery, 2);
                POS_LISTAR_DELIVERY = 3;
                TEXT_LISTAR_BRINDES = "Delivery";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("VAZIO")) {
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("COMPARTILHAR")) {
                mainPagerAdapter.addView(telaCompartilhar, 2);
                POS_LISTAR_COMPARTILHAR = 3;
                TEXT_LISTAR_BRINDES = "Compartilhar";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("CARDAPIO")) {
                mainPagerAdapter.addView(telaCardapio, 2);
                POS_LISTAR_CARDAPIO = 3;
                TEXT_LISTAR_BRINDES = "Cardápio";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("SOBRE")) {
                mainPagerAdapter.addView(telaSobre, 2);
                POS_LISTAR_SOBRE = 3;
                TEXT_LISTAR_BRINDES = "Sobre";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("TELA_INICIAL")) {
                mainPagerAdapter.addView(telaInicial, 2);
                POS_LISTAR_INCIAL = 3;
                TEXT_LISTAR_BRINDES = "Home";
            } else if(ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("WEBVIEW")) {
                mainPagerAdapter.addView(telaWebView, 2);
                POS_LISTAR_WEBVIEW = 3;
                TEXT_LISTAR_BRINDES = "Informações";
            }

            if (ApplicationContext.getInstance().getAplicativoDados().getACAO4() == null) {
                // Slot 4. Null and unknown values place promotions, labelled through
                // TEXT_LISTAR_BRINDES, which overwrites any label slot 3 wrote.
                mainPagerAdapter.addView(listViewBrindes, 2 + acrescentar);
                POS_LISTAR_BRINDES = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Promoções";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("CARIMBAR")) {
                mainPagerAdapter.addView(telaCarimbar, 2 + acrescentar);
                POS_LISTAR_CARIMBAR = 3 + acrescentar;
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("MEUS_SELOS")) {
                mainPagerAdapter.addView(listViewCartelas, 2 + acrescentar);
                POS_LISTAR_CARTELAS = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Meus Selos";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("ONDE_USAR")) {
                mainPagerAdapter.addView(listViewEstabelecimentos, 2 + acrescentar);
                POS_LISTAR_ESTABELECIMENTOS = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Lojas";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("PROMOCAO")) {
                mainPagerAdapter.addView(listViewBrindes, 2 + acrescentar);
                POS_LISTAR_BRINDES = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Promoções";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("DELIVERY")) {
                mainPagerAdapter.addView(listViewDelivery, 2 + acrescentar);
                POS_LISTAR_DELIVERY = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Delivery";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("VAZIO")) {
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("COMPARTILHAR")) {
                mainPagerAdapter.addView(telaCompartilhar, 2 + acrescentar);
                POS_LISTAR_COMPARTILHAR = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Compartilhar";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("CARDAPIO")) {
                mainPagerAdapter.addView(telaCardapio, 2 + acrescentar);
                POS_LISTAR_CARDAPIO = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Cardápio";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("SOBRE")) {
                mainPagerAdapter.addView(telaSobre, 2 + acrescentar);
                POS_LISTAR_SOBRE = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Sobre";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("TELA_INICIAL")) {
                mainPagerAdapter.addView(telaInicial, 2 + acrescentar);
                POS_LISTAR_INCIAL = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Home";
            } else if(ApplicationContext.getInstance().getAplicativoDados().getACAO4().equals("WEBVIEW")) {
                mainPagerAdapter.addView(telaWebView, 2 + acrescentar);
                POS_LISTAR_WEBVIEW = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Informações";
            } else {
                mainPagerAdapter.addView(listViewBrindes, 2 + acrescentar);
                POS_LISTAR_BRINDES = 3 + acrescentar;
                TEXT_LISTAR_BRINDES = "Promoções";
            }

            if (ApplicationContext.getInstance().getAplicativoDados().getACAO5() == null) {
                // Slot 5. Null and unknown values place delivery. TELA_INICIAL here sets no label,
                // so TEXT_LISTAR_DELIVERY keeps its earlier value.
                mainPagerAdapter.addView(listViewDelivery, 3 + acrescentar);
                POS_LISTAR_DELIVERY = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Delivery";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("CARIMBAR")) {
                mainPagerAdapter.addView(telaCarimbar, 3 + acrescentar);
                POS_LISTAR_CARIMBAR = 4 + acrescentar;
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("MEUS_SELOS")) {
                mainPagerAdapter.addView(listViewCartelas, 3 + acrescentar);
                POS_LISTAR_CARTELAS = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Meus Selos";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("ONDE_USAR")) {
                mainPagerAdapter.addView(listViewEstabelecimentos, 3 + acrescentar);
                POS_LISTAR_ESTABELECIMENTOS = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Lojas";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("PROMOCAO")) {
                mainPagerAdapter.addView(listViewBrindes, 3 + acrescentar);
                POS_LISTAR_BRINDES = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Promoções";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("DELIVERY")) {
                mainPagerAdapter.addView(listViewDelivery, 3 + acrescentar);
                POS_LISTAR_DELIVERY = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Delivery";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("VAZIO")) {
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("COMPARTILHAR")) {
                mainPagerAdapter.addView(telaCompartilhar, 3 + acrescentar);
                POS_LISTAR_COMPARTILHAR = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Compartilhar";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("CARDAPIO")) {
                mainPagerAdapter.addView(telaCardapio, 3 + acrescentar);
                POS_LISTAR_CARDAPIO = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Cardápio";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("SOBRE")) {
                mainPagerAdapter.addView(telaSobre, 3 + acrescentar);
                POS_LISTAR_SOBRE = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Sobre";
            } else if (ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("TELA_INICIAL")) {
                mainPagerAdapter.addView(telaInicial, 3 + acrescentar);
                POS_LISTAR_INCIAL = 4 + acrescentar;
            } else if(ApplicationContext.getInstance().getAplicativoDados().getACAO5().equals("WEBVIEW")) {
                mainPagerAdapter.addView(telaWebView, 3 + acrescentar);
                POS_LISTAR_WEBVIEW = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Informações";
            } else {
                mainPagerAdapter.addView(listViewDelivery, 3 + acrescentar);
                POS_LISTAR_DELIVERY = 4 + acrescentar;
                TEXT_LISTAR_DELIVERY = "Delivery";
            }

        }
        // A fresh adapter is built on every call and replaces the pager's previous one.
        viewPager.setAdapter(mainPagerAdapter);
    }

	/**
	 * Starts a QR scan for a stamp. Without camera permission it only requests it and returns,
	 * first showing an explanation when the platform says a rationale is due; the scan must be
	 * triggered again after the grant. With permission it either restores a saved login or, once
	 * Verificacoes confirms a registration and an address, opens the scanner.
	 */
	public void carimbar() {
		int statusPermissao = PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
		
		if(statusPermissao != PackageManager.PERMISSION_GRANTED) {
			if(ActivityCompat.shouldShowRequestPermissionRationale(ApplicationContext.getInstance().getActivityPrincipal(),
					Manifest.permission.CAMERA)){
				PnlMensagem.getInstance().showMessage("Precisamos do acesso a câmera para a leitura do QRCode .", 
						PnlMensagem.TIPO_MENSAGEM, 
						new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PnlMensagem.getInstance().close();  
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
			// The saved email, password hash and social id come from the "appdelivery"
			// preferences. Email and hash default to empty strings, the social id to null.
			SharedPreferences sharedPreferences = activity.getSharedPreferences("appdelivery", Context.MODE_PRIVATE);
			Cliente ultimoAcesso = new Cliente();
			ultimoAcesso.setEmail(sharedPreferences.getString("emailLogado", ""));
			String facebookId = sharedPreferences.getString("facebookId",null);
			ultimoAcesso.setHashSenha(sharedPreferences.getString("senhaLogada", ""));				
			ultimoAcesso.setFacebookId(facebookId);
			
			// tem cliente logado?
			if(ApplicationContext.getInstance().getClienteLogado() == null && ultimoAcesso.getEmail() != null && !ultimoAcesso.getEmail().isEmpty()){
				// With no logged-in client but a saved email, a data sync runs on the UI thread
				// under a wait dialog, in place of the scan.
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

                // Opens the scanner with the app's capture layout and view ids. The two analytics
                // events bracket the call, and their failures are printed and ignored.
                IntentIntegrator.initiateScan(ApplicationContext.getInstance().getActivityPrincipal(),
                        R.layout.capture, R.id.viewfinder_view, R.id.preview_view, true);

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
	 * Only checks for non-null and non-empty; the string's format is not checked.
	 */
	private boolean isUrlValida(String url) {
		return url != null && !url.isEmpty();
	}

	/**
	 * Switches to the page for a LISTAR_ code and rebuilds it. With nobody logged in, it clears
	 * the cards list and empties every page except delivery, without changing the pager index.
	 */
	public void listar(int ordemClick){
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
			if(ordemClick == LISTAR_CARTELAS){
				// Each branch moves the pager before rebuilding, using the page's current slot
				// minus one.
				viewPager.setCurrentItem(POS_LISTAR_CARTELAS - 1);
                atualizarCartelas(null);
			}else if(ordemClick == LISTAR_ESTABELECIMENTOS){
				// carrega somente os 20 primeiros
				estabelecimentos.clear();
				// estabelecimentos was just cleared, so the slice always starts at 0: with 45
				// stores it takes 0 to 19, with 12 it takes all 12. atualizarEstabelecimentos then
				// refills the list with every store when a search is active or the app name is not
				// the one it excludes, so the 20-item first page holds only for that one app.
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
			} else if(ordemClick == LISTAR_BRINDES){
				viewPager.setCurrentItem(POS_LISTAR_BRINDES - 1);
				atualizarBrindes();
			} else if(ordemClick == LISTAR_DELIVERY){
				viewPager.setCurrentItem(POS_LISTAR_DELIVERY - 1);
				atualizarEstabelecimentosDelivery();
			} else if(ordemClick == LISTAR_CARDAPIO){
				viewPager.setCurrentItem(POS_LISTAR_CARDAPIO - 1);
				atualizarTelaCardapio();
			} else if(ordemClick == LISTAR_COMPARTILHAR){
				viewPager.setCurrentItem(POS_LISTAR_COMPARTILHAR - 1);
				atualizarCompartilhar();
			} else if(ordemClick == LISTAR_SOBRE){
				viewPager.setCurrentItem(POS_LISTAR_SOBRE - 1);
				atualizarTelaSobre();
			} else if(ordemClick == LISTAR_WEBVIEW){
				viewPager.setCurrentItem(POS_LISTAR_WEBVIEW - 1);
				atualizarWebView();
			} else if(ordemClick == LISTAR_INICIAL){
				// Design three builds the category home; every other design builds the
				// card-summary home.
				if(design == ActivityInicial.DESIGN_TERCEIRO){
					viewPager.setCurrentItem(POS_LISTAR_INCIAL - 1);
					atualizarTelaInicialDesignTres();
				} else {
					viewPager.setCurrentItem(POS_LISTAR_INCIAL - 1);
					atualizarTelaInicial();
				}
			} else if(ordemClick == LISTAR_CARIMBAR) {
				// Only moves the pager. When that changes the page, the page-change listener
				// starts the scan.
				viewPager.setCurrentItem(POS_LISTAR_CARIMBAR - 1);
			}
		}
	}

	/**
	 * Rebuilds the web page: a new WebView with JavaScript enabled, 480 by 670 design units,
	 * loading the configured URL.
	 */
	public void atualizarWebView() {
		telaWebView.removeAllViews();

		atualizarComponentes();

		WebView webview = new WebView(getContext());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
                // Progress, from 0 to 100, is printed multiplied by 1000; nothing else reacts to
                // it.
                System.out.println(progress * 1000);
			}
		});
		// The error toast is attached only when the setting is false. When it is true no
		// WebViewClient is set, so link handling falls to the platform default.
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
		webview.setLayoutParams(LayoutUtils.getRelativeLayout(480, 670, 0, 50));
		webview.loadUrl(ApplicationContext.getInstance().getAplicativoDados().getUrlwebView());
		telaWebView.addView(webview);
	}

	/**
	 * Rebuilds the cards page from cartelas. When the argument is non-null, the stamps of every
	 * card whose promotion id matches it fade in. The layout height is the sum of row heights plus
	 * 90: one card needing 12 stamps (244) and one needing 10 (200) give 444 + 90 = 534.
	 */
	public void atualizarCartelas(CartelaCliente cartelaCliente) {
		listViewCartelas.removeAllViews();
		
		atualizarComponentes();
		setBackgroundColor(ApplicationContext.getInstance().getCorBackground());
		int i = 0;
		int y = 0;
		
		relativeLayoutCartelas.removeAllViews();
		
		// The tap listener on the whole layout counts only for two package names; it drives the
		// demo cards through contagemCartelaApresentacao.
		relativeLayoutCartelas.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ApplicationContext.getInstance().getPackg().equals("br.com.suamarcaaqui") || ApplicationContext.getInstance().getPackg().equals("br.com.pelvoria.pendente")) {
					if(contagemCartelaApresentacao == 3) {
						definirCartelaApresentacao();
						atualizarCartelas(null);
						contagemCartelaApresentacao = 0;
					}
					
					contagemCartelaApresentacao++;
				}
				
			}
		});
		
		if(cartelas.isEmpty()) {
			// Empty list with no configured image: a message page with logo, title, explanation
			// and a pointer balloon, with scrolling left on. Empty list with an image: the image
			// alone fills the page and touches are blocked.
			if(ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaSelos() == null || ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaSelos().isEmpty()) {
				listViewBlock(listViewCartelas, false);
				
				RelativeLayout telaNaoTemSelo = new RelativeLayout(getContext());
				telaNaoTemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
				FontFitTextView lblVoceNaoTemSelos = new FontFitTextView(getContext());
				FontFitTextView lblLogoSemSelo = new FontFitTextView(getContext());
				lblLogoSemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(200, 200, 140, 10));

				// The logo uses the configured "no stamps yet" image, or a white square when none
				// is set.
				if(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() != null && !ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo().isEmpty()){
					LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo(), lblLogoSemSelo);
				} else {
					lblLogoSemSelo.setBackgroundColor(Color.WHITE);
				}
				lblVoceNaoTemSelos.setLayoutParams(LayoutUtils.getRelativeLayout(475, 85, 10, 210));
				
				// Two app names get their own titles. Design three uses an upper-case bold title
				// placed 45 units lower.
				if(ApplicationContext.getInstance().getAppNome().equals("farao_hamburgueria")) {
					lblVoceNaoTemSelos.setText("Você ainda não possui Fidelidade!");
					lblVoceNaoTemSelos.setTypeface(font);
				} else if(ApplicationContext.getInstance().getAppNome().equals("point_jovem_ideal")) {
					lblVoceNaoTemSelos.setText("Programa de Fidelidade!");
					lblVoceNaoTemSelos.setTypeface(font);
				} else if (design == ActivityInicial.DESIGN_TERCEIRO) {
					lblVoceNaoTemSelos.setText("Ganhar selos é fácil!".toUpperCase());
					lblVoceNaoTemSelos.setLayoutParams(LayoutUtils.getRelativeLayout(475, 85, 10, 255));
					lblVoceNaoTemSelos.setBold();
				} else {
					lblVoceNaoTemSelos.setText("Você ainda não possui selos!");
					lblVoceNaoTemSelos.setTypeface(font);
				}
				lblVoceNaoTemSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
				lblVoceNaoTemSelos.setTextSize(LayoutUtils.getFonteEscalada(24));
				lblVoceNaoTemSelos.setGravity(Gravity.CENTER);

				FontFitTextView textoExplicativo = new FontFitTextView(getContext());
				textoExplicativo.setLayoutParams(LayoutUtils.getRelativeLayout(460, 160, 10, 280));

				// In both branches the literal two-character sequence \n from the stored text
				// becomes a real line break.
				if (ApplicationContext.getInstance().getAppNome().equals("cliente_fiel")) {
					if (ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos() == null || ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos().isEmpty()) {
						textoExplicativo.setText("Ganhar selos é fácil!\nVisite estabelecimentos que tenham Cliente Fiel\nou\nFaça seus pedidos no Delivery!");
					} else {
						textoExplicativo.setText(ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos().replace("\\n", "\n"));
					}
				}else if (ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos() == null || ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos().isEmpty()) {
					textoExplicativo.setText("Ganhar selos é fácil!\nA cada compra você ganha um ponto. \nComplete sua cartela e seja premiado!");
				} else {
					// The link is the text between "<link " and " /link>". For a phrase like "Tap
					// <link abc /link> now", link becomes "abc", the whole marker is replaced by
					// "abc" in the shown text, and the text becomes tappable.
					link = "";
					
					String texto = ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos();
					if (texto.contains("<link")) {
						link = texto.substring(texto.indexOf("<link ") + 6, texto.indexOf(" /link>"));
					}
					String substituir = "<link " + link + " /link>";    
					
					if (!link.isEmpty()) {
						textoExplicativo.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The wait dialog is closed as soon as startActivity returns, so
								// it is visible only briefly.
								PnlAguarde.getInstance().show();
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
								ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
								PnlAguarde.getInstance().close();
							}
						});
					}
					
					textoExplicativo.setText(ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos().replace("\\n", "\n").replace(substituir, link));
				}
				textoExplicativo.setTextSize(LayoutUtils.getFonteEscalada(18));
				textoExplicativo.setGravity(Gravity.CENTER);
				textoExplicativo.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());

				FontFitTextView balaoExplicativo = new FontFitTextView(getContext());
				// The default balloon sits at (90, 500). Design three moves and restyles it, and
				// design one raises it to y 450. One app name hides it and another never adds it.
				balaoExplicativo.setLayoutParams(LayoutUtils.getRelativeLayout(300, 100, 90, 500));
				balaoExplicativo.setBackgroundResource(R.drawable.registreseusselosaqui);

				if(ApplicationContext.getInstance().getAppNome().equals("point_jovem_ideal")) {
					balaoExplicativo.setVisibility(View.INVISIBLE);
				} else if(ApplicationContext.getInstance().getAppNome().equals("farao_hamburgueria")) {
					balaoExplicativo.setBackgroundResource(R.drawable.registre_sua_fidelidade_aqui);
				} else if (design == ActivityInicial.DESIGN_TERCEIRO) {
					balaoExplicativo.setLayoutParams(LayoutUtils.getRelativeLayout(280, 127, 195, 485));
					balaoExplicativo.setBackgroundResourceToChangeColor(R.drawable.registrar_selo_design_tres);
					balaoExplicativo.setTextSize(LayoutUtils.getFonteEscalada(14));
					balaoExplicativo.setGravity(Gravity.CENTER_HORIZONTAL);
					balaoExplicativo.setTextColor(Color.WHITE);
					balaoExplicativo.setBold();
				}
									
				if (design == ActivityInicial.DESIGN_PRIMEIRO) {
					balaoExplicativo.setLayoutParams(LayoutUtils.getRelativeLayout(300, 100, 90, 450));
				}

				if (!ApplicationContext.getInstance().getAppNome().equals("pocket_burguer")) {
					telaNaoTemSelo.addView(balaoExplicativo);
				}
				
				telaNaoTemSelo.addView(lblLogoSemSelo);
				telaNaoTemSelo.addView(lblVoceNaoTemSelos);
				telaNaoTemSelo.addView(textoExplicativo);
				relativeLayoutCartelas.addView(telaNaoTemSelo);
			} else {
				RelativeLayout telaNaoTemSelo = new RelativeLayout(getContext());
				LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaSelos(), telaNaoTemSelo);
				
				if(design == ActivityInicial.DESIGN_PADRAO) {
					telaNaoTemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
				} else {
					telaNaoTemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, alturaPaginaVazia, 0, 0));
				}
				
				relativeLayoutCartelas.addView(telaNaoTemSelo);
				// listViewBlock(true) makes the scroll view consume every touch, so the image page
				// cannot be scrolled.
				listViewBlock(listViewCartelas, true);
			}
		} else {
			listViewBlock(listViewCartelas, false);
			
			boolean possuiImagemSelos = false;
			
			// With a configured background image, the scroll view shows it. In design one this
			// also keeps the history and rules buttons as image drawables instead of turning them
			// into text buttons.
			if (ApplicationContext.getInstance().getAplicativoDados().getUrlImagemComSelo() == null || ApplicationContext.getInstance().getAplicativoDados().getUrlImagemComSelo().isEmpty()) {
			} else {
				LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImagemComSelo(), listViewCartelas);
				possuiImagemSelos = true;
			}
			
			int posY=0;
			for (final CartelaCliente cartela : cartelas) {
				// The search text is read for each card, and only cards whose establishment name
				// contains it are drawn; posY and y grow only for drawn cards.
				String pesquisa = ApplicationContext.getInstance().getTxtPesquisa().getText().toString().toLowerCase();
				
				if (pesquisa.equals("") || LayoutUtils.contemTexto(pesquisa, cartela.getPromocaoFidelidade().getEstabelecimento().getNome())) {
					RelativeLayout containerItem = new RelativeLayout(getContext());
					// Cards needing more than 10 stamps get a 244-unit row, which leaves room for
					// a second row of stamps; others get 200.
					if(cartela.getPromocaoFidelidade().getQuantidadeNecessaria() > 10) {
						containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 244, 0, posY));
						posY+=244;
						y+=244;
					} else {
						containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 200, 0, posY));
						posY+=200;
						y+=200;
					}
					
					TextView lblNome = new TextView(getContext());
					lblNome.setBackgroundDrawable(null);
					lblNome.setLayoutParams(LayoutUtils.getRelativeLayout(310, 26, 160, 10));
					lblNome.setTextSize(LayoutUtils.getFonteEscalada(14));
					lblNome.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					lblNome.setGravity(Gravity.CENTER_VERTICAL);
					lblNome.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
					lblNome.setText(cartela.getPromocaoFidelidade().getEstabelecimento().getNome());
					containerItem.addView(lblNome);
					
					TextView lblLogo = new TextView(getContext());
					lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(130, 130, 16, 16));
					containerItem.addView(lblLogo);
					// The logo is loaded through the preference cache; no discount tag is passed
					// for cards.
					carregarImagemEstabelecimento(lblLogo, cartela.getPromocaoFidelidade().getEstabelecimento(), null);
					FontFitTextView validade = new FontFitTextView(getContext());
					validade.setBackgroundResourceToChangeColor(R.drawable.ampulheta);
					validade.setLayoutParams(LayoutUtils.getRelativeLayout(30, 30, 165, 78));
					containerItem.addView(validade);
					
					TextView dtValidade = new TextView(getContext());
					dtValidade.setBackgroundDrawable(null);
					dtValidade.setLayoutParams(LayoutUtils.getRelativeLayout(310, 60, 206, 82));
					dtValidade.setTextSize(LayoutUtils.getFonteEscalada(12));
					dtValidade.setGravity(Gravity.LEFT);
					dtValidade.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
					dtValidade.setText(cartela.getDataValidade());
					dtValidade.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					containerItem.addView(dtValidade);
					
					TextView trofeu = new TextView(getContext());
					trofeu.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 160, 36));
					trofeu.setBackgroundResource(R.drawable.trofeu);
					containerItem.addView(trofeu);
					
					TextView lblPremio = new TextView(getContext());
					lblPremio.setBackgroundDrawable(null);
					lblPremio.setLayoutParams(LayoutUtils.getRelativeLayout(320, 30, 206, 44));
					lblPremio.setTextSize(LayoutUtils.getFonteEscalada(12));
					lblPremio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					lblPremio.setGravity(Gravity.CENTER_VERTICAL);
					lblPremio.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
					lblPremio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					lblPremio.setText(cartela.getPromocaoFidelidade().getPremio());
					containerItem.addView(lblPremio);
					
					FontFitTextView regulamento = new FontFitTextView(getContext());
					regulamento.setBackgroundResourceToChangeColor(R.drawable.regulamento);
					regulamento.setLayoutParams(LayoutUtils.getRelativeLayout(140, 32, 160, 114));
					containerItem.addView(regulamento);

					// The rules are stored as HTML and shown in the large message panel.
					regulamento.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							String regulamento = cartela.getPromocaoFidelidade().getRegulamento().getTexto();
							PnlMensagemGrande.getInstance().showMessage(Html.fromHtml(regulamento));
						}
					});
					
					FontFitTextView historico = new FontFitTextView(getContext());
					historico.setBackgroundResourceToChangeColor(R.drawable.historico);
					historico.setLayoutParams(LayoutUtils.getRelativeLayout(140, 32, 320, 114));
					containerItem.addView(historico);
					
					// Design one without a background image turns the rules and history images
					// into wave-styled text buttons.
					if (design == ActivityInicial.DESIGN_PRIMEIRO && !possuiImagemSelos) {
						historico.setBackgroundResource(R.drawable.text_view_ondas);
						regulamento.setBackgroundResource(R.drawable.text_view_ondas);
						regulamento.setTextSize(LayoutUtils.getFonteEscalada(14));
						regulamento.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						regulamento.setGravity(Gravity.CENTER_HORIZONTAL);
						regulamento.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
						regulamento.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						regulamento.setText("Regulamento");
						
						historico.setTextSize(LayoutUtils.getFonteEscalada(14));
						historico.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						historico.setGravity(Gravity.CENTER_HORIZONTAL);
						historico.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
						historico.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						historico.setText("Histórico");
					}
					
					//premio resgatado
					if (cartela.getStatus() == 2) {
						// Status 2 (prize redeemed) adds a banner with the redemption time as
						// day/month/year hour:minute; such cards draw no stamps.
						TextView premioResgatado = new TextView(getContext());
						premioResgatado.setGravity(Gravity.CENTER);
						premioResgatado.setTextSize(LayoutUtils.getFonteEscalada(14));
						premioResgatado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 40, 20, 150));
						premioResgatado.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						premioResgatado.setAnimation(FadeIn.anim());
						containerItem.addView(premioResgatado);
						premioResgatado.setTextSize(LayoutUtils.getFonteEscalada(12));
						premioResgatado.setBackgroundColor(ApplicationContext.getInstance().getTextPesquisaColor());
						premioResgatado.setTextColor(Color.WHITE);
						premioResgatado.setText("Prêmio resgatado em: " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(cartela.getDataResgate().getTime()));

						// Empty listener; setting one makes the banner consume taps.
						premioResgatado.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
							}
						});
					}

					//cartela expirada: fica bloqueada, sem selos
					if (cartela.getStatus() == -1) {
						// Status -1 adds an expiry banner showing the card's validity text, and
						// its stamps are not drawn either.
						TextView premioExpirado = new TextView(getContext());
						premioExpirado.setGravity(Gravity.CENTER);
						premioExpirado.setTextSize(LayoutUtils.getFonteEscalada(14));
						premioExpirado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 40, 20, 150));
						premioExpirado.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						premioExpirado.setAnimation(FadeIn.anim());

						containerItem.addView(premioExpirado);
						premioExpirado.setTextSize(LayoutUtils.getFonteEscalada(12));
						premioExpirado.setBackgroundColor(ApplicationContext.getInstance().getTextPesquisaColor());
						premioExpirado.setTextColor(Color.WHITE);
						premioExpirado.setText("Cartela Expirada em: " + cartela.getDataValidade());
						
						premioExpirado.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
							}
						});
					}

					Integer diasExpiracao = cartela.getDiasExpiracao();

					// Countdown badges appear for 0 to 5 days left, unless the status is 1. The
					// badge resource id is R.drawable.expira_1_dias + (days - 1), so this depends
					// on expira_0..5 having consecutive ids. With 0 days the offset is -1, which is
					// expira_0_dias.
					if (cartela.getStatus() != 1 && diasExpiracao != null && diasExpiracao <= 5 && diasExpiracao >= 0) {
						TextView lblExpiraEm = new TextView(getContext());
						lblExpiraEm.setBackgroundResource(R.drawable.expira_1_dias + (diasExpiracao - 1));
						lblExpiraEm.setLayoutParams(LayoutUtils.getRelativeLayout(150, 150, 330, 0));
						containerItem.addView(lblExpiraEm);
					}
					
					// For cards with status 1, and for every card in two app names, five taps on
					// the logo ask for confirmation and then call liberarCartela. Each listener
					// holds its own counter, so each card counts separately and resets to 0 after
					// the fifth tap.
					if(cartela.getStatus() == 1 || ApplicationContext.getInstance().getAppNome().equals("farao_hamburgueria") || ApplicationContext.getInstance().getAppNome().equals("sua_marca")) {
						lblPremio.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
							}
						});

						// cinco cliques no logo abrem a confirmação de resgate
						lblLogo.setOnClickListener(new OnClickListener() {
							int quantidadeClique = 0;
							
							@Override
							public void onClick(View arg0) {
								quantidadeClique++;

								if(quantidadeClique == 5) {
									quantidadeClique = 0;
									
									PnlMensagem.getInstance().showMessage("Deseja resgatar a cartela?\nAtenção, essa operação deve ser feita por um funcionário no momento do resgate e não poderá ser desfeita", PnlMensagem.TIPO_CONFIRMACAO, new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											PnlMensagem.getInstance().close();

											liberarCartela(cartela.getId());
										}
									}, new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											PnlMensagem.getInstance().close();
										}
									}, -1, true);
								}
							}
						});
					}
					
					// One slot per required stamp, 10 per row. Slot k sits at x = (k % 10) * 44 +
					// 20 and y = (k / 10) * 44 + 150, so slot 13 is at (152, 194), still inside
					// the 244-unit row.
					for (int k = 0; k < cartela.getPromocaoFidelidade().getQuantidadeNecessaria(); k++) {
						 
						ImageView selo = new ImageView(getContext());
						
						// Only the last slot of a full card is green. With 10 needed and 10
						// stamps, slot 9 is green and 0 to 8 are red; with 9 stamps all are red
						// and slot 9 is faded.
						if(k == (cartela.getPromocaoFidelidade().getQuantidadeNecessaria() - 1) && cartela.getSelos().size() == cartela.getPromocaoFidelidade().getQuantidadeNecessaria()) {
							selo.setImageBitmap(imgSeloVerde);
						} else {
							selo.setImageBitmap(imgSeloVermelho);
						}
						
						if (cartelaCliente != null && cartela.getPromocaoFidelidade().getId().equals(cartelaCliente.getPromocaoFidelidade().getId())) {
							AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
							a.setInterpolator(new AccelerateInterpolator());
							a.setDuration(500);
							a.setRepeatCount(0);
							a.startNow();
							selo.startAnimation(a);
						}

						selo.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, (k%10) * 44 +20, (k/10) * 44 +150));
						if((k+1) > cartela.getSelos().size()) {
							// Slots beyond the stamps earned get alpha 50 out of 255.
							selo.setAlpha(50);
						}
						
						// The history text is the validity line plus the formatted stamps. Every
						// slot and the history button show this same text, and the history
						// listener is simply set again on each pass.
						String texto = "Validade: " + cartela.getDataValidade() + "\n\n";
						
						texto += FormataSelos.getSelosFormatados(cartela.getSelos());

						final String msg = texto;
						
						selo.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								Spannable spannable= new SpannableString(msg);
								PnlMensagemGrande.getInstance().showMessage(spannable);
							}
						});
						
						historico.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								Spannable spannable= new SpannableString(msg);
								PnlMensagemGrande.getInstance().showMessage(spannable);
							}
						});
						
						// Slots are created for every card but added only when the status is
						// neither 2 nor -1.
						if (cartela.getStatus() != 2 && cartela.getStatus() != -1) {
							containerItem.addView(selo);
						}
						
					}
					relativeLayoutCartelas.addView(containerItem);
					i++;
					// This replaces any earlier lblPremio listener: a tap on a full card's prize shows
					// its prize code, and other taps stop at the label.
					lblPremio.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							if (cartela.getStatus() == 1) {
								PnlTelaGanhou.getInstance().atualizar(cartela);
								LayoutUtils.showScreen(PnlTelaGanhou.getInstance());
							}
						}
					});
				}
			}
			RelativeLayout parteBrancaFinal = new RelativeLayout(getContext());
			parteBrancaFinal.setLayoutParams(LayoutUtils.getRelativeLayout(480, 40, 0, 0));
			relativeLayoutCartelas.addView(parteBrancaFinal);
		}
		// Adds 70 + 20 units below the rows, then puts the layout back into the emptied scroll
		// view.
		relativeLayoutCartelas.setLayoutParams(LayoutUtils.getRelativeLayout(480, y+70+20, 0, 0));
		listViewCartelas.addView(relativeLayoutCartelas);
	}

	/**
	 * Asks the server to release a card by id and shows the reply's message. Either button moves
	 * the returned card to the front of cartelas (remove matches through the model's equals),
	 * switches to the cards page and rebuilds it with that card's stamps fading in.
	 */
	public void liberarCartela(Long idCartela){
		CartelaCliente cartelaCliente = new CartelaCliente();
		cartelaCliente.setId(idCartela);
		final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(
				CartelaCliente.class, Sistema.urlBaseWs+"sylalix/LiberarCartela", cartelaCliente, "Falha ao liberar cartela!" , true);
		httpRequestTask.onPostExecute(new Runnable() {
			@Override
			public void run() {
				final CartelaCliente cartelaRetornada = (CartelaCliente)httpRequestTask.getRetorno();
				PnlMensagem.getInstance().showMessage(cartelaRetornada.getMensagem(), PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {

					@Override
					public void onClick(View v) {
						cartelas.remove(cartelaRetornada);
						cartelas.add(0, cartelaRetornada);
						viewPager.setCurrentItem(POS_LISTAR_CARTELAS - 1);
						atualizarCartelas(cartelaRetornada);		
						PnlMensagem.getInstance().close();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						cartelas.remove(cartelaRetornada);
						cartelas.add(0, cartelaRetornada);
						viewPager.setCurrentItem(POS_LISTAR_CARTELAS - 1);
						atualizarCartelas(cartelaRetornada);		
						PnlMensagem.getInstance().close();
					}
				}, -1, true);

			}
		});
		httpRequestTask.execute();
	}

	/**
	 * Rebuilds the stores page from scratch: an optional 130-unit invitation header, then every
	 * matching store through atualizarListViewEstabelecimentos. Resetting i_listEstabelecimentos
	 * here is what makes the rows start again at the top.
	 */
	public void atualizarEstabelecimentos() {
		relativeLayout_listEstabelecimentos.removeAllViews();
		listViewEstabelecimentos.removeAllViews();		
		atualizarComponentes();
		// The header appears for apps that are not customised and for one named app; its button
		// opens the store-suggestion form.
		if(!ParametrosLayout.isAppCustomizado() || ApplicationContext.getInstance().getAppNome().equals("isave")) {
			RelativeLayout containerItemIndicar = new RelativeLayout(getContext());
			containerItemIndicar.setLayoutParams(LayoutUtils.getRelativeLayout(480, 130, 0, 0));

			RelativeLayout fundoAmarelo = new RelativeLayout(getContext());
			fundoAmarelo.setBackgroundColor(ApplicationContext.getInstance().getCorPadrao());
			fundoAmarelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 130, 0, 0));
			containerItemIndicar.addView(fundoAmarelo);

			TextView lblTextoIndicarEstabelecimento = new TextView(getContext());
			lblTextoIndicarEstabelecimento.setLayoutParams(LayoutUtils.getRelativeLayout(440, 60, 20, 6));
			lblTextoIndicarEstabelecimento.setTextSize(LayoutUtils.getFonteEscalada(16));
			lblTextoIndicarEstabelecimento.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			lblTextoIndicarEstabelecimento.setGravity(Gravity.CENTER);
			lblTextoIndicarEstabelecimento.setTextColor(Color.WHITE);
			lblTextoIndicarEstabelecimento.setText("Seu estabelecimento favorito não está na lista?".toUpperCase());
			containerItemIndicar.addView(lblTextoIndicarEstabelecimento);

			TextView lblTextoIndiqueGanhe = new TextView(getContext());
			lblTextoIndiqueGanhe.setLayoutParams(LayoutUtils.getRelativeLayout(280, 50, 20, 71));
			lblTextoIndiqueGanhe.setTextSize(LayoutUtils.getFonteEscalada(13));
			lblTextoIndiqueGanhe.setGravity(Gravity.CENTER_VERTICAL);
			lblTextoIndiqueGanhe.setTextColor(Color.WHITE);
			lblTextoIndiqueGanhe.setText("Indique e ganhe um voucher de desconto");
			containerItemIndicar.addView(lblTextoIndiqueGanhe);

			FontFitTextView btnIndicar = new FontFitTextView(getContext());
			btnIndicar.setLayoutParams(LayoutUtils.getRelativeLayout(140, 50, 334, 74));
			btnIndicar.setText("Indicar".toUpperCase());
			btnIndicar.setTextColor(Color.WHITE);
			btnIndicar.setTextSize(LayoutUtils.getFonteEscalada(14));
			btnIndicar.setBold();
			btnIndicar.setGravity(Gravity.CENTER);
			btnIndicar.setBackgroundResourceToChangeColor(R.drawable.quadrado_verde, ApplicationContext.getInstance().getCorPadraoSecundaria());
			btnIndicar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					PnlTelaCadastroEstabelecimento.getInstance().atualizadDados();
					LayoutUtils.showScreen(PnlTelaCadastroEstabelecimento.getInstance());
				}
			});
			containerItemIndicar.addView(btnIndicar);
			relativeLayout_listEstabelecimentos.addView(containerItemIndicar);
		}
		i_listEstabelecimentos = 0;

		String pesquisa = ApplicationContext.getInstance().getTxtPesquisa().getText().toString().toLowerCase();
		// With a search, the full list is drawn so that matches beyond the loaded slice are found.
		// Without one, the full list is used as well, except for one app name, which keeps the
		// loaded slice.
		if(pesquisa != null && !pesquisa.equals("")) {
			estabelecimentos.clear();
			estabelecimentos.addAll(todosEstabelecimentos);	
			atualizarListViewEstabelecimentos(estabelecimentos);
		}
		else {
			if(!ApplicationContext.getInstance().getAppNome().equals("cliente_fiel")) {
				estabelecimentos.clear();
				estabelecimentos.addAll(todosEstabelecimentos);
			}
			atualizarListViewEstabelecimentos(estabelecimentos);
		}
	}

	/**
	 * Installs a touch listener whose return value is fixed at creation. True consumes every
	 * touch, so the view cannot scroll; false passes touches on to normal scrolling. Each call
	 * replaces the earlier listener.
	 */
	public void listViewBlock(ScrollView scroll,final boolean block){
		scroll.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return block;
			}
		});
	}

	/**
	 * Rebuilds the delivery page. Missing location permission is requested, directly or after a
	 * message when a rationale is due, but the page is built right away either way. Apps without
	 * delivery get an information page; the others get an address header and the list from
	 * atualizarListViewDelivery.
	 */
	public void atualizarEstabelecimentosDelivery(){
		if (PermissionChecker.checkSelfPermission(getContext(),
				Manifest.permission.ACCESS_COARSE_LOCATION) != PermissionChecker.PERMISSION_GRANTED ||
				PermissionChecker.checkSelfPermission(getContext(),
						Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
			if (!ActivityCompat.shouldShowRequestPermissionRationale(ApplicationContext.getInstance().getActivityPrincipal(),
					Manifest.permission.ACCESS_COARSE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(ApplicationContext.getInstance().getActivityPrincipal(),
					Manifest.permission.ACCESS_FINE_LOCATION)) {
				ActivityCompat.requestPermissions(ApplicationContext.getInstance().getActivityPrincipal(),
						new String[]{  Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 11);
			}else {
				PnlMensagem.getInstance().showMessage("Precisamos do acesso a sua localidade para encontrar estabelecimentos próximos de você.",
						PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {
							@Override
							public void onClick(View v) {
								PnlMensagem.getInstance().close();
								ActivityCompat.requestPermissions(ApplicationContext.getInstance().getActivityPrincipal(),
										new String[]{  Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, 11);
							}
						});
			}

		}

		relativeLayout_Delivery.removeAllViews();
		listViewDelivery.removeAllViews();
		if(!ApplicationContext.getInstance().getAplicativoDados().isPossuiDelivery()){
			// The pager is removed and re-added, which puts it last among the panel's children and
			// so draws it on top.
			removeView(viewPager);
			addView(viewPager);
			if(ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery() != null && 
					!ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery().isEmpty()) {
				LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery(), listViewDelivery);
			}
			// This local layout has the same name as the about-page field but is a separate view;
			// it holds the logo and the about text for this page only.
			RelativeLayout telaSobre = new RelativeLayout(getContext());
			telaSobre.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
			FontFitTextView lblVoceNaoTemSelos = new FontFitTextView(getContext());
			FontFitTextView lblLogoSemSelo = new FontFitTextView(getContext());
			lblLogoSemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(200, 200, 140, 0));
			if(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() != null && 
					!ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo().isEmpty()){
				LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo(), lblLogoSemSelo);
			}else {
				lblLogoSemSelo.setBackgroundColor(Color.WHITE);
			}

			// One app name replaces the logo with a cart icon that opens an external shop in the
			// browser.
			if(ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")){
				lblLogoSemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(120, 120, 180, 40));
				lblLogoSemSelo.setBackgroundResourceToChangeColor(R.drawable.cart);
				lblLogoSemSelo.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View arg0) {
						Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://loja.example/"));
						ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent2);
					}
				});
			}

			lblVoceNaoTemSelos.setLayoutParams(LayoutUtils.getRelativeLayout(460, 70, 10, 210));
			FontFitTextView textoSobre = new FontFitTextView(getContext());
			textoSobre.setLayoutParams(LayoutUtils.getRelativeLayout(460, 600, 10, 210));
			textoSobre.setText((ApplicationContext.getInstance().getAplicativoDados().getTextoSobre() != null && !ApplicationContext.getInstance().getAplicativoDados().getTextoSobre().isEmpty()) ?
					ApplicationContext.getInstance().getAplicativoDados().getTextoSobre().replace("\\n", "\n") : "");
			textoSobre.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
			textoSobre.setTextSize(LayoutUtils.getFonteEscalada(18));
			textoSobre.setGravity(Gravity.CENTER_HORIZONTAL);

			if(ApplicationContext.getInstance().getAppNome().equals("acai_concept") || ApplicationContext.getInstance().getAppNome().equals("liquigas")) {
				textoSobre.setTypeface(font);
			}

			telaSobre.addView(lblLogoSemSelo);
			telaSobre.addView(lblVoceNaoTemSelos);
			telaSobre.addView(textoSobre);
			relativeLayout_Delivery.addView(telaSobre);
			relativeLayout_Delivery.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
			listViewDelivery.addView(relativeLayout_Delivery);
		}
		else{
			atualizarComponentes();
			// Requires a logged-in client. When addresses exist and none has been chosen, the
			// first one the set's iterator returns becomes the main address.
			Set<Endereco> enderecos = ApplicationContext.getInstance().getClienteLogado().getEnderecos();
			final boolean possuiEnderecoCadastrado = (enderecos != null && !enderecos.isEmpty());
			if(possuiEnderecoCadastrado &&
					ApplicationContext.getInstance().getEnderecoPrincipal() == null){
				ApplicationContext.getInstance().setEnderecoPrincipal(enderecos.iterator().next());
			}

			RelativeLayout estabelecimentosQueEntregamEm = new RelativeLayout(getContext());
			estabelecimentosQueEntregamEm.setLayoutParams(LayoutUtils.getRelativeLayout(480, 112, 0, 0));
			
			RelativeLayout fundoAmarelo = new RelativeLayout(getContext());
			// Alpha 15 of 255, so the yellow behind the header is very faint.
			fundoAmarelo.setBackgroundColor(Color.argb(15, 255, 242, 0));
			fundoAmarelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 122, 0, 0));	
			estabelecimentosQueEntregamEm.addView(fundoAmarelo);

			final TextView lblDesejaIndicar = new TextView(getContext());
			lblDesejaIndicar.setLayoutParams(LayoutUtils.getRelativeLayout(400,46,20,6));
			lblDesejaIndicar.setTextSize(LayoutUtils.getFonteEscalada(14));
			lblDesejaIndicar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			lblDesejaIndicar.setGravity(Gravity.CENTER_VERTICAL);
			lblDesejaIndicar.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
			estabelecimentosQueEntregamEm.addView(lblDesejaIndicar);

			final TextView lblTextoIndicar = new TextView(getContext());
			lblTextoIndicar.setBackgroundDrawable(null);
			lblTextoIndicar.setLayoutParams(LayoutUtils.getRelativeLayout(300,50,20,52));
			lblTextoIndicar.setTextSize(LayoutUtils.getFonteEscalada(12));
			lblTextoIndicar.setGravity(Gravity.CENTER_VERTICAL);
			lblTextoIndicar.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
			estabelecimentosQueEntregamEm.addView(lblTextoIndicar);

			final CompoundButton check = new CheckBox(getContext());
			final CompoundButton checkC = check;
			check.setTextSize(LayoutUtils.getFonteEscalada(14));
			check.setGravity(Gravity.CENTER_VERTICAL);
			if(android.os.Build.VERSION.SDK_INT >= 21){
				check.setButtonTintList(null); 
				check.setButtonTintList(Util.getCorCheckBox(ApplicationContext.getInstance().getAplicativoDados().getCorFundoCardapio()));
			}
			check.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
			check.setLayoutParams(LayoutUtils.getRelativeLayout(307,50,20,56));
			check.setText("Retirar no local");
			// A CompoundButton has already flipped its checked state when onClick runs. Unchecking
			// therefore opens the address list. Checking stores a pickup address (id -1, fee 0) as
			// the main address and on the order screen, then rebuilds this page through listar.
			check.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!checkC.isChecked()){
						PnlTelaEnderecos.getInstance().atualizar(true);
						LayoutUtils.showScreen(PnlTelaEnderecos.getInstance());
					}
					else {
						Endereco end = new Endereco();
						end.setId((long)-1);
						end.setLogradouro("Retirar no local");
						end.setTaxaEntrega((double)0);
						checkC.setChecked(true);
						ApplicationContext.getInstance().setEnderecoPrincipal(end);
						PnlTelaRealizarPedidoDelivery.getInstance().setEndereco(end);
						PnlTelaInicial.getInstance(false).listar(LISTAR_DELIVERY);
					}							
				}
			});
			cloneCheck = check;
			estabelecimentosQueEntregamEm.addView(check);

			FontFitTextView btnCadastrarEndereco = new FontFitTextView(getContext());
			btnCadastrarEndereco.setLayoutParams(LayoutUtils.getRelativeLayout(140, 50, 334, 56));
			btnCadastrarEndereco.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
			btnCadastrarEndereco.setTextSize(LayoutUtils.getFonteEscalada(14));
			btnCadastrarEndereco.setBold();
			btnCadastrarEndereco.setGravity(Gravity.CENTER);
			btnCadastrarEndereco.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
			btnCadastrarEndereco.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(PnlTelaRealizarPedidoDelivery.getInstance().itens.size() > 0){
						PnlMensagem.getInstance().showMessage("Já existe um pedido!\nJá existe um pedido em andamento de outro estabelecimento. Deseja limpar e começar um novo?", PnlMensagem.TIPO_CONFIRMACAO, new OnClickListener() {
							@Override
							public void onClick(View view) {
								PnlMensagem.getInstance().close();
								PnlTelaRealizarPedidoDelivery.getInstance().itens.clear();
								PnlTelaEnderecos.getInstance().atualizar(true);
								LayoutUtils.showScreen(PnlTelaEnderecos.getInstance());
							}
						}, new OnClickListener() {
							@Override
							public void onClick(View view) {
								PnlMensagem.getInstance().close();
							}
						}, -1, true);
					}
					else{
						if(!possuiEnderecoCadastrado){
							LayoutUtils.showScreen(PnlTelaNovoEndereco.getInstance());
						}
						else{
							PnlTelaEnderecos.getInstance().atualizar(true);
							LayoutUtils.showScreen(PnlTelaEnderecos.getInstance());
						}
					}						
				}
			});
			PnlMensagem.getInstance().botaoOk.setText("Sim");
			PnlMensagem.getInstance().botaoCancelar.setText("Não");
			

			estabelecimentosQueEntregamEm.addView(btnCadastrarEndereco);
			// With no address: invitation texts and a register button, with the pickup box hidden.
			if(!possuiEnderecoCadastrado){
				lblDesejaIndicar.setText("Você ainda não cadastrou um endereço");
				lblTextoIndicar.setText("Cadastre agora, é simples!");
				btnCadastrarEndereco.setText("Cadastrar");
				check.setVisibility(View.INVISIBLE);
			}
			else {
				// Id -1 marks the pickup choice, so the box starts checked; otherwise the main
				// address's street and number are shown.
				if(ApplicationContext.getInstance().getEnderecoPrincipal().getId() == -1){
					check.setChecked(true);
					lblDesejaIndicar.setText("Retirar no Local");
				}
				else{
					check.setChecked(false);
					lblDesejaIndicar.setText(ApplicationContext.getInstance().getEnderecoPrincipal().getLogradouro() + 
							", " + ApplicationContext.getInstance().getEnderecoPrincipal().getNumero());
				}				

				btnCadastrarEndereco.setText("Trocar".toUpperCase());
				// When counter pickup is not allowed, the box is hidden and the header reads "Meu
				// Endereço:" with the address below it.
				if(ApplicationContext.getInstance().getAplicativoDados().isPermiteRetiradaBalcao())
					check.setVisibility(View.VISIBLE);
				else {
					check.setVisibility(View.INVISIBLE);
					lblDesejaIndicar.setText("Meu Endereço:");
					lblTextoIndicar.setText(ApplicationContext.getInstance().getEnderecoPrincipal().getLogradouro() + 
							", " + ApplicationContext.getInstance().getEnderecoPrincipal().getNumero());
				}
			}

			// One app name adds a scooter icon and shifts both labels right to make room for it.
			if(ApplicationContext.getInstance().getAppNome().equals("haus_beef")){
				FontFitTextView lblScooter = new FontFitTextView(getContext()); 
				lblScooter.setLayoutParams(LayoutUtils.getRelativeLayout(80, 40, 5, 40));
				lblScooter.setBackgroundResourceToChangeColor(R.drawable.scooter, ApplicationContext.getInstance().getCorTitulosLabelPadrao());
				lblDesejaIndicar.setLayoutParams(LayoutUtils.getRelativeLayout(440,60,110,6));
				lblTextoIndicar.setLayoutParams(LayoutUtils.getRelativeLayout(180,50,110,53));
				lblTextoIndicar.setGravity(Gravity.LEFT);
				estabelecimentosQueEntregamEm.addView(lblScooter);
			}
			relativeLayout_Delivery.addView(estabelecimentosQueEntregamEm);
			atualizarListViewDelivery(todosEstabelecimentos);
		}
	}

	/**
	 * Adds one 192-unit row per matching store to relativeLayout_listEstabelecimentos without
	 * clearing it. Row n is placed at n * 192 plus the header heights, then the layout is sized
	 * and put back into the emptied scroll view. With a 130 header and a 66 category banner, the
	 * first row starts at 196 and the third (n = 2) at 580.
	 */
	public void atualizarListViewEstabelecimentos(final List<Estabelecimento> estabelecimentosList) {

		listViewEstabelecimentos.removeAllViews();
		boolean possuiImagemEstabelecimentos = false;
		if (ApplicationContext.getInstance().getAplicativoDados().getUrlImagemLojas() != null && !ApplicationContext.getInstance().getAplicativoDados().getUrlImagemLojas().isEmpty()) {
			LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImagemLojas(), listViewEstabelecimentos);
			possuiImagemEstabelecimentos = true;
		}
		int tamContainerIndicar = 0;
		int y = 180 * 0;

		if (!ParametrosLayout.isAppCustomizado() || ApplicationContext.getInstance().getAppNome().equals("isave")) {
			tamContainerIndicar = 130;
			y += tamContainerIndicar;
		}

		// REVERSE ESTABELECIMENTOS PARA O JIN
		if (ApplicationContext.getInstance().getAppNome().equals("jin_lon"))
			Collections.reverse(estabelecimentosList);
		// The reverse just above works in place, so for that app the caller's list is reversed
		// too.
		RelativeLayout containerCategoria = new RelativeLayout(this.getContext());
		if (!pesquisaCategoriaEstabelecimento.isEmpty()) {
			containerCategoria.setLayoutParams(LayoutUtils.getRelativeLayout(480, 66, 0, y));
			// -2 and -1 are treated as "no search colour", and in that case the highlight colour
			// is used.
			if (ApplicationContext.getInstance().getTextPesquisaColor() != -2 && ApplicationContext.getInstance().getTextPesquisaColor() != -1)
				containerCategoria.setBackgroundColor(ApplicationContext.getInstance().getTextPesquisaColor());
			else
				containerCategoria.setBackgroundColor((ApplicationContext.getInstance()).getCorTextoDestaque());
			final TextView lblNomeCategoria = new TextView(PnlTelaInicial.this.getContext());
			lblNomeCategoria.setLayoutParams(LayoutUtils.getRelativeLayout(480, 66, 0, 0));
			lblNomeCategoria.setTextSize(LayoutUtils.getFonteEscalada(16));
			lblNomeCategoria.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			lblNomeCategoria.setGravity(Gravity.CENTER);
			lblNomeCategoria.setTextColor(Color.WHITE);
			lblNomeCategoria.setText(pesquisaCategoriaEstabelecimento.toUpperCase());
			containerCategoria.addView(lblNomeCategoria);
			relativeLayout_listEstabelecimentos.addView(containerCategoria);
			tamContainerIndicar += 66;
		}
		for (final Estabelecimento estabelecimento : estabelecimentosList) {

			// A store is skipped when a search is set and neither its name nor its address
			// contains it; when its id is 2204 or 2185; or when a category other than
			// "Estabelecimentos" is set and the store's category does not contain it, a null
			// category counting as "". Skipped stores take no row.
			String pesquisa = ApplicationContext.getInstance().getTxtPesquisa().getText().toString().toLowerCase();

			// pesquisa padrão que filtra somente os estabelimentos com a frase da pesquisa:
			if ((!pesquisa.equals("") && !LayoutUtils.contemTexto(pesquisa, estabelecimento.getNome()) && !LayoutUtils.contemTexto(pesquisa, estabelecimento.getEndereco())) ||
					(estabelecimento.getId() == 2204 || estabelecimento.getId() == 2185) ||
					(!pesquisaCategoriaEstabelecimento.equals("") && !pesquisaCategoriaEstabelecimento.toLowerCase().equals("Estabelecimentos".toLowerCase()) && !LayoutUtils.contemTexto(pesquisaCategoriaEstabelecimento, estabelecimento.getCategoria() == null ? "" : estabelecimento.getCategoria()))) {
				continue;
			}
			final RelativeLayout containerItem = new RelativeLayout(PnlTelaInicial.this.getContext());
			containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 192, 0, (i_listEstabelecimentos * 192) + tamContainerIndicar));
			y += 192;
			final TextView lblNome = new TextView(PnlTelaInicial.this.getContext());
			lblNome.setBackgroundDrawable(null);
			lblNome.setTextSize(LayoutUtils.getFonteEscalada(14));
			lblNome.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			lblNome.setGravity(Gravity.CENTER_VERTICAL);
			lblNome.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
			lblNome.setText(estabelecimento.getNome());
			lblNome.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					}

			);

			containerItem.addView(lblNome);
			final TextView lblLogo = new TextView(PnlTelaInicial.this.getContext());
			lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 16, 8));
			containerItem.addView(lblLogo);
			final TextView lblEndereco = new TextView(PnlTelaInicial.this.getContext());
			lblEndereco.setBackgroundDrawable(null);
			lblEndereco.setTextSize(LayoutUtils.getFonteEscalada(12));
			lblEndereco.setGravity(Gravity.CENTER_VERTICAL);
			lblEndereco.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
			lblEndereco.setText(estabelecimento.getEndereco());
			containerItem.addView(lblEndereco);
			TextView quadradoCinza = new TextView(PnlTelaInicial.this.getContext());
			quadradoCinza.setBackgroundResource(R.drawable.quadrado_cinza);
			containerItem.addView(quadradoCinza);
			FontFitTextView lblPossuiCardapio = new FontFitTextView(PnlTelaInicial.this.getContext());
			// One app name gets no menu button. Two others get the directions icon by forcing menu
			// type 7. The rest get a button whose tap depends on the app and on whether the menu
			// lives in the pager.
			if (!ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")) {
				lblPossuiCardapio.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 112, 95));
				containerItem.addView(lblPossuiCardapio);
				if (ApplicationContext.getInstance().getAppNome().equals("come_lanches") || ApplicationContext.getInstance().getAppNome().equals("guinness_pizza")) {
					estabelecimento.setTipoCardapio(7);
					definirIconeCardapio(estabelecimento, lblPossuiCardapio);
				} else {

					lblPossuiCardapio.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {

									// One app name opens a promotion image in the in-app web view,
									// or reports that there is no information when the store has
									// no promotion image.
									if (ApplicationContext.getInstance().getAppNome().equals("grupo_bernal")) {
										if (estabelecimento.getImagemDescricaoPromocao() != null && !estabelecimento.getImagemDescricaoPromocao().equals("")) {
											PnlWebView.getInstance().startWebView("http://painel.example/web/imagempromocaofornecedor/" + estabelecimento.getId());
											LayoutUtils.showScreen(PnlWebView.getInstance());
										} else {
											PnlMensagem.getInstance().showMessage("Sem informação no momento", PnlMensagem.TIPO_MENSAGEM, null);
										}
									} else if (PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()) {
										//scroll: (0,0)
										telaCardapio.scrollTo(0, 0);
										// With a menu tab, the tab is scrolled to the top before
										// the pager moves to it. Otherwise the menu panel opens in
										// browse mode for this store.
										telaCardapio.pageScroll(View.FOCUS_UP);
										telaCardapio.smoothScrollTo(0, 0);
										viewPager.setCurrentItem(POS_LISTAR_CARDAPIO - 1);
									} else {
										//tela cardapio
										PnlCardapio.getInstance().setFazendoPedido(false);
										PnlCardapio.getInstance().setEstabelecimento(estabelecimento);
										PnlCardapio.getInstance().atualizar(null, false);
										LayoutUtils.showScreen(PnlCardapio.getInstance());
									}
								}
							});
					definirIconeCardapio(estabelecimento, lblPossuiCardapio);
				}
			}
			// Replaces the empty listener set on lblNome earlier. Name, logo and address all open
			// the menu, except in one app name, where they do nothing.
			lblNome.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (!ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")) {
								PnlCardapio.getInstance().setFazendoPedido(false);
								PnlCardapio.getInstance().setEstabelecimento(estabelecimento);
								PnlCardapio.getInstance().atualizar(null, false);
								LayoutUtils.showScreen(PnlCardapio.getInstance());
							}
						}
					});
			lblLogo.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (!ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")) {
								PnlCardapio.getInstance().setFazendoPedido(false);
								PnlCardapio.getInstance().setEstabelecimento(estabelecimento);
								PnlCardapio.getInstance().atualizar(null, false);
								LayoutUtils.showScreen(PnlCardapio.getInstance());
							}
						}
					});
			lblEndereco.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (!ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")) {
								PnlCardapio.getInstance().setFazendoPedido(false);
								PnlCardapio.getInstance().setEstabelecimento(estabelecimento);
								PnlCardapio.getInstance().atualizar(null, false);
								LayoutUtils.showScreen(PnlCardapio.getInstance());
							}

						}
					});
			// botão de reserva para os estabelecimentos 2249 e 2250
			FontFitTextView lblVisualizarRefeicoes;
			// Stores 2249 and 2250 get an extra reservation button, which opens one of two fixed
			// web pages.
			if (estabelecimento.getId() == 2249 || estabelecimento.getId() == 2250) {
				lblVisualizarRefeicoes = new FontFitTextView(PnlTelaInicial.this.getContext());
				lblVisualizarRefeicoes.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 16, 110));
				lblVisualizarRefeicoes.setBackgroundResourceToChangeColor(R.drawable.bt_reservar);
				lblVisualizarRefeicoes.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (estabelecimento.getId() == 2249) {
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://reservas.example/hotel/"));
									ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
								} else {
									{
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://reservas.example/economico/"));
										ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
									}
								}
							}
						}
				);
				containerItem.addView(lblVisualizarRefeicoes);
			}
			FontFitTextView lblPossuiTelefone = new FontFitTextView(PnlTelaInicial.this.getContext());
			lblPossuiTelefone.setBackgroundResourceToChangeColor(R.drawable.bt_telefone, ApplicationContext.getInstance().getAppNome());
			// The left icon shows a phone when a phone is set, Instagram when only that link is
			// set, and a phone otherwise. The tap follows iconeTelefone: it shows the number or
			// opens the link, or shows a "no information" message when that field is empty.
			String iconeTelefone = "TELEFONE";
			if (estabelecimento.getTelefone() != null && !estabelecimento.getTelefone().isEmpty())
				lblPossuiTelefone.setBackgroundResourceToChangeColor(R.drawable.bt_telefone, ApplicationContext.getInstance().getAppNome());
			else if (estabelecimento.getUrlinstagram() != null && !estabelecimento.getUrlinstagram().isEmpty()) {
				lblPossuiTelefone.setBackgroundResourceToChangeColor(R.drawable.bt_instagram, ApplicationContext.getInstance().getAppNome());
				iconeTelefone = "INSTAGRAM";
			} else
				lblPossuiTelefone.setBackgroundResourceToChangeColor(R.drawable.bt_telefone, ApplicationContext.getInstance().getAppNome());
			final String finalIconeTelefone = iconeTelefone;
			lblPossuiTelefone.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							switch (finalIconeTelefone) {
								case "INSTAGRAM":
									if (estabelecimento.getUrlinstagram() == null || estabelecimento.getUrlinstagram().isEmpty())
										PnlMensagem.getInstance().showMessage("Sem informação no momento", PnlMensagem.TIPO_MENSAGEM, null);
									else {
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(estabelecimento.getUrlinstagram()));
										ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
									}
									break;
								case "TELEFONE":
								default:
									if (estabelecimento.getTelefone() == null || estabelecimento.getTelefone().isEmpty())
										PnlMensagem.getInstance().showMessage("Sem informação no momento", PnlMensagem.TIPO_MENSAGEM, null);
									else
										PnlMensagem.getInstance().showMessage(estabelecimento.getTelefone(), PnlMensagem.TIPO_MENSAGEM, null);
									break;
							}
						}
					});
			containerItem.addView(lblPossuiTelefone);
			FontFitTextView lblPossuiSite = new FontFitTextView(PnlTelaInicial.this.getContext());
			// The same choice is made between the site and the Facebook link. One app name forces
			// the Instagram-style icon, while the tap still opens the site URL.
			String icone = "SITE";
			if (estabelecimento.getUrlSite() != null && !estabelecimento.getUrlSite().isEmpty())
				lblPossuiSite.setBackgroundResourceToChangeColor(R.drawable.bt_site, ApplicationContext.getInstance().getAppNome());
			else if (estabelecimento.getUrlfacebook() != null && !estabelecimento.getUrlfacebook().isEmpty()) {
				lblPossuiSite.setBackgroundResourceToChangeColor(R.drawable.bt_face, ApplicationContext.getInstance().getAppNome());
				icone = "FACEBOOK";
			} else
				lblPossuiSite.setBackgroundResourceToChangeColor(R.drawable.bt_site, ApplicationContext.getInstance().getAppNome());
			if (ApplicationContext.getInstance().getAppNome().equals("grupo_bernal")) {
				lblPossuiSite.setBackgroundResourceToChangeColor(R.drawable.bt_insta, ApplicationContext.getInstance().getAppNome());
				icone = "BERNAL";
			}
			final String finalIcone = icone;
			lblPossuiSite.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							switch (finalIcone) {
								case "BERNAL":
								case "SITE":
									if (estabelecimento.getUrlSite() == null || estabelecimento.getUrlSite().isEmpty())
										PnlMensagem.getInstance().showMessage("Sem informação no momento", PnlMensagem.TIPO_MENSAGEM, null);
									else {
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(estabelecimento.getUrlSite()));
										ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
									}
									break;
								case "FACEBOOK":
									if (estabelecimento.getUrlfacebook() == null || estabelecimento.getUrlfacebook().isEmpty())
										PnlMensagem.getInstance().showMessage("Sem informação no momento", PnlMensagem.TIPO_MENSAGEM, null);
									else {
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(estabelecimento.getUrlfacebook()));
										ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
									}
									break;
							}
						}
					});
			containerItem.addView(lblPossuiSite);
			FontFitTextView lblAvaliar = new FontFitTextView(PnlTelaInicial.this.getContext());
			lblAvaliar.setBackgroundResourceToChangeColor(R.drawable.bt_avaliar, ApplicationContext.getInstance().getAppNome());
			lblAvaliar.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							boolean exibirAvaliarPedido = false;
							if (exibirAvaliarPedido)
								PnlFiltro.getInstance().showMessage();
							else {
								PnlPesquisaSatisfacao.getInstance().setEstabelecimento(estabelecimento);
								LayoutUtils.showScreen(PnlPesquisaSatisfacao.getInstance());
							}
						}
					});
			containerItem.addView(lblAvaliar);
			// This final placement overrides the positions set while building: four 80-unit
			// buttons at x 62, 154, 246 and 338, 92 apart, with the grey strip rotated 180 degrees
			// behind them.
			lblNome.setLayoutParams(LayoutUtils.getRelativeLayout(480, 30, 0, 10));
			lblEndereco.setLayoutParams(LayoutUtils.getRelativeLayout(480, 70, 0, 36));
			lblNome.setGravity(Gravity.CENTER);
			lblEndereco.setGravity(Gravity.CENTER);
			lblPossuiCardapio.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 62, 95));
			lblPossuiTelefone.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 154, 95));
			lblPossuiSite.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 246, 95));
			lblAvaliar.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 338, 95));
			quadradoCinza.setRotation(180);
			quadradoCinza.setLayoutParams(LayoutUtils.getRelativeLayout(480, 80, 57, 110));
			relativeLayout_listEstabelecimentos.addView(containerItem);
			i_listEstabelecimentos++;//conta para saber quantos itens na lista tem, para saber onde termina

			// CONFIGURACOES ESPECIFICAS DE CADA APLICACAO :
			if (ApplicationContext.getInstance().getAppNome().equals("j_fine_burger")) {
				// Per-app tweaks run after the row is attached and may remove buttons and move the
				// rest.
				containerItem.removeView(lblPossuiSite);
				containerItem.removeView(lblAvaliar);
				containerItem.removeView(lblPossuiCardapio);
				lblPossuiTelefone.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 356, 95));
			}
			if (ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")) {
				lblPossuiTelefone.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 112, 95));
				lblPossuiSite.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 234, 95));
				lblAvaliar.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 356, 95));
				//remover o botão cardapio
				containerItem.removeView(lblPossuiCardapio);

			} else if (ApplicationContext.getInstance().getAppNome().equals("acai_com") || ApplicationContext.getInstance().getAppNome().equals("jah_do_acai") || ApplicationContext.getInstance().getAppNome().equals("parada_do_acai")) {
				lblPossuiCardapio.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 112, 95));
				lblPossuiTelefone.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 234, 95));
				lblAvaliar.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 356, 95));
				containerItem.removeView(lblPossuiSite);
			}
		}
		final RelativeLayout containerVazio = new RelativeLayout(PnlTelaInicial.this.getContext());
		containerVazio.setLayoutParams(LayoutUtils.getRelativeLayout(480, 100, 0, (i_listEstabelecimentos + 1) * 192 + tamContainerIndicar));
		// The height comes from the rows laid out so far, one spare row included. With 10 rows
		// and a 130 header it is 130 + 11 * 192 = 2242; a category banner's 66 is already part of
		// tamContainerIndicar.
		int tamanhoH = tamContainerIndicar + ((i_listEstabelecimentos + 1) * 192);
		relativeLayout_listEstabelecimentos.setLayoutParams(LayoutUtils.getRelativeLayout(480, tamanhoH, 0, 0));
		listViewEstabelecimentos.addView(relativeLayout_listEstabelecimentos);
		// Re-arms the bottom listener and drops the category, so the next rebuild shows all
		// categories unless a new one is set.
		onBottomReached = false;
		pesquisaCategoriaEstabelecimento = "";
	}

	/**
	 * Picks the menu button icon from the store's menu type. Null or unknown types show the menu
	 * icon; 2, 4, 5 and 6 show other icons; one app name always shows the promotion icon. Type 7
	 * shows a directions icon and replaces the click listener with one that opens a maps URL with
	 * the store's encoded address as destination.
	 */
	public void definirIconeCardapio(final Estabelecimento estabelecimento, FontFitTextView lblCardapio){
		if (ApplicationContext.getInstance().getAppNome().equals("grupo_bernal")) {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.bt_promocao);
		} else if(estabelecimento.getTipoCardapio() == null) {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.bt_cardapio, ApplicationContext.getInstance().getAppNome());
		} else if(estabelecimento.getTipoCardapio() != null && estabelecimento.getTipoCardapio() == 2) {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.bt_produtos, ApplicationContext.getInstance().getAppNome());
		} else if(estabelecimento.getTipoCardapio() != null && estabelecimento.getTipoCardapio() == 4) {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.bt_servicos, ApplicationContext.getInstance().getAppNome());
		} else if(estabelecimento.getTipoCardapio() != null && estabelecimento.getTipoCardapio() == 5) {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.bt_catalogo, ApplicationContext.getInstance().getAppNome());
		} else if(estabelecimento.getTipoCardapio() != null && estabelecimento.getTipoCardapio().intValue() == 6) {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.beer, ApplicationContext.getInstance().getAppNome());
		} else if(estabelecimento.getTipoCardapio() != null && estabelecimento.getTipoCardapio().intValue() == 7) {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.bt_como_chegar, ApplicationContext.getInstance().getAppNome());
			lblCardapio.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?&daddr=" + Uri.encode(estabelecimento.getEndereco())));
					ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
				}
			});
		} else {
			lblCardapio.setBackgroundResourceToChangeColor(R.drawable.bt_cardapio, ApplicationContext.getInstance().getAppNome());
		}
	}

	/**
	 * Appends delivery rows under the header already in relativeLayout_Delivery. Stores are
	 * grouped in this order: served online, served offline, not served online, not served offline,
	 * and only stores that deliver get a row. A store counts as not served when a main address
	 * exists, is not pickup (id -1), and is missing from the store's served address ids.
	 */
	public void atualizarListViewDelivery(List<Estabelecimento> estabelecimentos) {
		if (ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery() != null && !ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery().isEmpty()) {
			LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery(), listViewDelivery);
		}
		
	    int i = 0, y = 0;
	    boolean comecouListaNaoAtendidos = false;
	    
	    if(ApplicationContext.getInstance().getAppNome().equals("jin_lon")) Collections.reverse(estabelecimentos);
	    
	    List<Estabelecimento> estabelecimentosOnlineAtendido = new ArrayList<>();
	    List<Estabelecimento> estabelecimentosOfflineAtendido = new ArrayList<>();
	    List<Estabelecimento> estabelecimentosOnlineNaoAtendido = new ArrayList<>();
	    List<Estabelecimento> estabelecimentosOfflineNaoAtendido = new ArrayList<>();
	    
	    
	    for (Estabelecimento estabelecimento : estabelecimentos){
            if (ApplicationContext.getInstance().getEnderecoPrincipal() != null && (estabelecimento.getIdsEnderecosAtendidos() == null || !estabelecimento.getIdsEnderecosAtendidos().contains(ApplicationContext.getInstance().getEnderecoPrincipal().getId())) && ApplicationContext.getInstance().getEnderecoPrincipal().getId() != -1){
                // The flag is stored on the store itself. The row builder reads it later to grey
                // out the order button and overlay the row.
                estabelecimento.setNaoAtendido(true);
				if (estabelecimento.isOnline())
					estabelecimentosOnlineNaoAtendido.add(estabelecimento);
				else
					estabelecimentosOfflineNaoAtendido.add(estabelecimento);
			}else {
                estabelecimento.setNaoAtendido(false);
	    		if (estabelecimento.isOnline())
					estabelecimentosOnlineAtendido.add(estabelecimento);
				else
					estabelecimentosOfflineAtendido.add(estabelecimento);
	    	}
	    }
	    
	    //ORDEM: ATENDIDOS ONLINE, ATENDIDOS OFFLINE, NAO ATENDIDOS ONLINE, NAO ATENDIDOS OFFLINE
	    estabelecimentos = new ArrayList<>();
	    // The parameter now points to a new list, so the grouping does not reorder the caller's
	    // list.
	    estabelecimentos.addAll(estabelecimentosOnlineAtendido);
	    estabelecimentos.addAll(estabelecimentosOfflineAtendido);
	    estabelecimentos.addAll(estabelecimentosOnlineNaoAtendido);
	    estabelecimentos.addAll(estabelecimentosOfflineNaoAtendido);

        // Counts served stores that deliver, plus one for the first not-served store that
        // delivers. It stays 0 only when no store in the list delivers, and the search filter does
        // not affect it. With 3 served and 4 not served it ends at 4.
        int exibirNaoEntrega = 0;
	    for (final Estabelecimento estabelecimento : estabelecimentos) {
        	if(!estabelecimento.isPossuiEntrega()) continue;

            if (estabelecimento.isNaoAtendido()) {
                if (!comecouListaNaoAtendidos) {
                    comecouListaNaoAtendidos = true;
                    exibirNaoEntrega++;
                }
            } else {
                exibirNaoEntrega++;
            }

	        String pesquisa = ApplicationContext.getInstance().getTxtPesquisa().getText().toString().toLowerCase();
	        if (pesquisa.equals("") || LayoutUtils.contemTexto(pesquisa, estabelecimento.getNome())) {
	        	
	    	    RelativeLayout containerItem = new RelativeLayout(getContext());
	    	    // Row i sits at i * 92 + 112, below the 112-unit header, and i counts only drawn
	    	    // rows. With 5 rows y reaches 460 and the layout is 460 + 112 + 60 = 632 tall.
	    	    containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 92, 0, i*92+112));
	    	    y += 92;
	    	    containerItem.setBackgroundResource(R.drawable.quadrado_440x220);

					//NOME
					TextView lblNome = new TextView(getContext());
					lblNome.setBackgroundDrawable(null);
					lblNome.setLayoutParams(LayoutUtils.getRelativeLayout(360, 30, 112, 4));
					lblNome.setTextSize(LayoutUtils.getFonteEscalada(14));
					lblNome.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					lblNome.setGravity(Gravity.CENTER_VERTICAL);
					lblNome.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
					lblNome.setText(estabelecimento.getNome());
					containerItem.addView(lblNome);
					
					//ICONE
					TextView lblLogo = new TextView(getContext());
					lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 16, 8));

					//ICONE TAG DESCONTO
					TextView lblTagDesconto = new TextView(getContext());
					lblTagDesconto.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 2, 2));

					// One app name shows neither logo nor discount tag.
					if (!ApplicationContext.getInstance().getAppNome().equals("haus_beef")) {

						carregarImagemEstabelecimento(lblLogo, estabelecimento, lblTagDesconto);
						containerItem.addView(lblLogo);
						containerItem.addView(lblTagDesconto);
					}

					//ABRE AS
					TextView abreAs = new TextView(getContext());
					abreAs.setBackgroundDrawable(null);
					abreAs.setLayoutParams(LayoutUtils.getRelativeLayout(120, 20, 96, 72));
					abreAs.setTextSize(LayoutUtils.getFonteEscalada(10));
					abreAs.setGravity(Gravity.CENTER_HORIZONTAL);
					abreAs.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
					abreAs.setText(estabelecimento.getAbreAs());
					containerItem.addView(abreAs);

					//ONLINE
					FontFitTextView lblOnline = new FontFitTextView(getContext());
					lblOnline.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 112, 32));

					if (estabelecimento.isOnline())
						lblOnline.setBackgroundResource(R.drawable.bt_online);
					else
						lblOnline.setBackgroundResource(R.drawable.bt_offline);

					//FUNCOES
					lblNome.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
			            	// Every part of a row behaves the same way. With a menu tab, the tab
			            	// is scrolled to the top and selected; otherwise
			            	// abrirEstabelecimentoDelivery runs its phone, address and cart
			            	// checks.
			            	if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
			            		telaCardapio.scrollTo(0, 0);
	                	    	telaCardapio.pageScroll(ScrollView.FOCUS_UP);
	                	    	telaCardapio.smoothScrollTo(0, 0);
			            		viewPager.setCurrentItem(POS_LISTAR_CARDAPIO-1);
			            	}else{
			            		abrirEstabelecimentoDelivery(estabelecimento);
			            	}
						}
					});
					
					lblLogo.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
			            		telaCardapio.scrollTo(0, 0);
	                	    	telaCardapio.pageScroll(ScrollView.FOCUS_UP);
	                	    	telaCardapio.smoothScrollTo(0, 0);
			            		viewPager.setCurrentItem(POS_LISTAR_CARDAPIO-1);
			            	}else{
			            		abrirEstabelecimentoDelivery(estabelecimento);
			            	}
						}
					});
					
					abreAs.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
			            		telaCardapio.scrollTo(0, 0);
	                	    	telaCardapio.pageScroll(ScrollView.FOCUS_UP);
	                	    	telaCardapio.smoothScrollTo(0, 0);
			            		viewPager.setCurrentItem(POS_LISTAR_CARDAPIO-1);
							}else{
								abrirEstabelecimentoDelivery(estabelecimento);
							}
						}
					});
					
					lblOnline.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
			            		telaCardapio.scrollTo(0, 0);
	                	    	telaCardapio.pageScroll(ScrollView.FOCUS_UP);
	                	    	telaCardapio.smoothScrollTo(0, 0);
			            		viewPager.setCurrentItem(POS_LISTAR_CARDAPIO-1);
			            	}else{
			            		abrirEstabelecimentoDelivery(estabelecimento);
			            	}
						}
					});
					containerItem.addView(lblOnline);

					//TEMPO
                    FontFitTextView lblTempoImg = new FontFitTextView(getContext());
                    lblTempoImg.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 234, 32));
                    lblTempoImg.setTextColor(Color.BLACK);
                    lblTempoImg.setBackgroundResourceToChangeColor(R.drawable.relogio);

                    lblTempoImg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            if (PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()) {
                                telaCardapio.scrollTo(0, 0);
                                telaCardapio.pageScroll(ScrollView.FOCUS_UP);
                                telaCardapio.smoothScrollTo(0, 0);
                                viewPager.setCurrentItem(POS_LISTAR_CARDAPIO - 1);
                            } else
                                abrirEstabelecimentoDelivery(estabelecimento);
                        }
					});

	    	        FontFitTextView lblTempoEntrega = new FontFitTextView(getContext());
	    	        lblTempoEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(80, 44, 234, 42));
					// When there is no delivery-time text, the row shows "30-60 min".
					String tempoEntregaTexto = estabelecimento.getTempoEntregaTexto() != null ? estabelecimento.getTempoEntregaTexto() : "30-60 min";
	    	        lblTempoEntrega.setText(tempoEntregaTexto);
	    	        lblTempoEntrega.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    	        	lblTempoEntrega.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
	    	        lblTempoEntrega.setGravity(Gravity.CENTER);
	    	        lblTempoEntrega.setTextSize(LayoutUtils.getFonteEscalada(11));
					lblTempoEntrega.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
			            		telaCardapio.scrollTo(0, 0);
	                	    	telaCardapio.pageScroll(ScrollView.FOCUS_UP);
	                	    	telaCardapio.smoothScrollTo(0, 0);
			            		viewPager.setCurrentItem(POS_LISTAR_CARDAPIO-1);
			            	}else{
			            		abrirEstabelecimentoDelivery(estabelecimento);
			            	}
						}
					});

			        containerItem.addView(lblTempoImg);
			        containerItem.addView(lblTempoEntrega);

	    	        FontFitTextView lblPedir = new FontFitTextView(getContext());

	    	        lblPedir.setLayoutParams(LayoutUtils.getRelativeLayout(100, 30, 356, 44));
	    	        lblPedir.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
	    	        lblPedir.setTextSize(LayoutUtils.getFonteEscalada(13));
	    	        lblPedir.setBold();
	    	        lblPedir.setGravity(Gravity.CENTER);
	    	        
	    	        // Only served, online stores get the coloured order button. The rest get the
	    	        // grey one but stay tappable.
	    	        if(!estabelecimento.isNaoAtendido() && estabelecimento.isOnline())
	    	        	lblPedir.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
	    	        else
	    	        	lblPedir.setBackgroundResourceToChangeColor(R.drawable.bt_vazio_cinza);

	    	        lblPedir.setText("Pedir".toUpperCase());
	    	        lblPedir.setOnClickListener(new View.OnClickListener() {
		            	public void onClick(View arg0) {
		            		if(PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()){
			            		telaCardapio.scrollTo(0, 0);
	                	    	telaCardapio.pageScroll(ScrollView.FOCUS_UP);
	                	    	telaCardapio.smoothScrollTo(0, 0);
			            		viewPager.setCurrentItem(POS_LISTAR_CARDAPIO-1);
		            		}else{
		            			abrirEstabelecimentoDelivery(estabelecimento);
			            	}
		            	}
		            });
	    	        containerItem.addView(lblPedir);
	    	         
	    	        relativeLayout_Delivery.addView(containerItem);

                //Inativo
                if(estabelecimento.isNaoAtendido()) {
                    // Not-served rows get a translucent light overlay on top, which takes taps and
                    // sends them to abrirEstabelecimentoDelivery and on to its address checks. One
                    // app name skips the overlay.
                    RelativeLayout containerItemDesabilitado = new RelativeLayout(getContext());
                    containerItemDesabilitado.setLayoutParams(LayoutUtils.getRelativeLayout(480, 92, 0, i * 92 + 112));
                    containerItemDesabilitado.setBackgroundColor(Color.argb(150, 240, 240, 240));

                    containerItemDesabilitado.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            abrirEstabelecimentoDelivery(estabelecimento);
                        }
                    });
					if (!ApplicationContext.getInstance().getAppNome().equals("haus_beef"))
                    	relativeLayout_Delivery.addView(containerItemDesabilitado);
                    
                }

			i++;
	        }
	    }

		// The fallback page fills alturaPaginaVazia, and y takes that height so the layout is
		// sized to it.
		if (exibirNaoEntrega == 0) {
			RelativeLayout telaSemEstabelecimento = new RelativeLayout(getContext());
			telaSemEstabelecimento.setLayoutParams(LayoutUtils.getRelativeLayout(480, alturaPaginaVazia, 0, 0));
			y = alturaPaginaVazia;

			FontFitTextView texto = new FontFitTextView(getContext());
			texto.setLayoutParams(LayoutUtils.getRelativeLayout(480, 425, 0, 100));
			texto.setGravity(Gravity.CENTER);
			texto.setTypeface(font);
			texto.setText("Não entregamos no endereço selecionado.");
			texto.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
			texto.setTextSize(LayoutUtils.getFonteEscalada(24));
			telaSemEstabelecimento.addView(texto);

			relativeLayout_Delivery.addView(telaSemEstabelecimento);
		}
	    
	    // Empty spacer placed one row below the last drawn row.
	    RelativeLayout containerItem = new RelativeLayout(getContext());
	    containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 100, 0, (i+1)*92+112));
	    relativeLayout_Delivery.addView(containerItem);
	    
	    relativeLayout_Delivery.setLayoutParams(LayoutUtils.getRelativeLayout(480, y+112+60, 0, 0));
	    listViewDelivery.addView(relativeLayout_Delivery);

        // Also re-arms the stores page's bottom listener.
        onBottomReached = false;
	}

	/**
	 * Returns the first card, in list order, whose stamp count does not exceed the required amount
	 * and whose days to expiry are above 0; otherwise null. For cards [expired, 3 of 10 with 12
	 * days, 10 of 10 with 5 days] it returns the second. diasExpiracao is unboxed, so every card
	 * reached must have it set.
	 */
	public CartelaCliente getCartelaAtiva() {
    	if(cartelas != null && cartelas.size() > 0) {
    		for(int i = 0; i < cartelas.size(); i++) {
    			CartelaCliente cartela = cartelas.get(i);
    			int qntSelos = cartela.getSelos().size();
    			int qntTotal = cartela.getPromocaoFidelidade().getQuantidadeNecessaria();
    			int validade = cartela.getDiasExpiracao();
    			
    			if(qntSelos <= qntTotal && validade > 0)
    				return cartela;
    		}
    	}
    	
    	return null;
    }

	/**
	 * Removes and re-adds each overlay so the panel's children end in this order: pager, footer,
	 * bar buttons, overlay footer, centre button. Later children draw on top, which keeps the bar
	 * above any page. Every page rebuild calls it.
	 */
	public void atualizarComponentes() {
    	removeView(viewPager);
        addView(viewPager);
        removeView(rodape);
        addView(rodape);
        removeView(btnMeusSelos);
        addView(btnMeusSelos);
        removeView(btnEstabelecimentos);
        addView(btnEstabelecimentos);
        removeView(btnBrindes);
        addView(btnBrindes);
        removeView(btnDelivery);
        addView(btnDelivery);
        removeView(btnInicial);
        addView(btnInicial);
        removeView(rodapeSobreposto);
        addView(rodapeSobreposto);
        removeView(btnCarimbar);
        addView(btnCarimbar);
    }

	/**
	 * Design-three home page: one 210-unit tile per category entry, stacked from the top, each
	 * showing its image or the main colour. A tap sets the category filter, rebuilds the stores
	 * page, scrolls it to the top and switches to it under a wait dialog. With 3 valid entries the
	 * layout is 630 tall.
	 */
	public void atualizarTelaInicialDesignTres(){
		int tamanhoContainerP=210;
		int tamanhoListView = 0;

		telaInicial.removeAllViews();
		atualizarComponentes();
		relativeLayoutTelaInicial.removeAllViews();

		if(categorias != null){
			int position = 0;
			for (String categoria : categorias) {

				String imagemCategoria = "";
				try{
					// Entries without a part after "=" throw on index 1 and are skipped without
					// taking a position.
					imagemCategoria  = categoria.split("=")[1];
				} catch (ArrayIndexOutOfBoundsException e) {
					continue;
				}

				FontFitTextView containerNovo = new FontFitTextView(getContext());
				containerNovo.setLayoutParams(LayoutUtils.getRelativeLayout(480, tamanhoContainerP, 0, (position) * tamanhoContainerP));

				final String finalCategoria = categoria;

				containerNovo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String textoCategoria = "";
						try {
							// Entries that reach a tile split into at least two parts, so index 0
							// always exists here.
							textoCategoria =finalCategoria.split("=")[0];
						} catch (ArrayIndexOutOfBoundsException e){
						}

                        PnlAguarde.getInstance().show();
                        pesquisaCategoriaEstabelecimento = textoCategoria;
                        atualizarEstabelecimentos();
						listViewEstabelecimentos.scrollTo(0, 0);
						listViewEstabelecimentos.pageScroll(View.FOCUS_UP);
						listViewEstabelecimentos.smoothScrollTo(0, 0);
						// selectedPage is set before the pager moves. onPageSelected overwrites it
						// with the real index when the page actually changes.
						selectedPage= POS_LISTAR_ESTABELECIMENTOS;
                        viewPager.setCurrentItem(POS_LISTAR_ESTABELECIMENTOS - 1);
						PnlAguarde.getInstance().close();

					}
				});

				if(!imagemCategoria.isEmpty()){
					// Tile images go through the preference cache keyed by URL, with an empty
					// session name.
					pegarImagemSessao(containerNovo,imagemCategoria,"");
				}else {
					containerNovo.setBackgroundColor(ApplicationContext.getInstance().getCorPadrao());
				}

				relativeLayoutTelaInicial.addView(containerNovo);

				position++;
            }
			tamanhoListView = position * tamanhoContainerP;

		}

		relativeLayoutTelaInicial.setLayoutParams(LayoutUtils.getRelativeLayout(480, tamanhoListView, 0, 0));
		telaInicial.addView(relativeLayoutTelaInicial);
	}

	/**
	 * Card-summary home page for designs other than three. A 231-unit header shows the active
	 * card's stamp count, a summary and a stamp button. Below it are three 139-unit tiles for
	 * menu, promotions and delivery at y 231, 370 and 509 (231 + 139, 370 + 139); the last ends at
	 * 648, where the bar begins.
	 */
	public void atualizarTelaInicial(){
		float transparencia = new Float(0.8);
		int tamanhoContainerP=139;

		telaInicial.removeAllViews();
		atualizarComponentes();
		relativeLayoutTelaInicial.removeAllViews();

		int qntSelos = 0;
		int qntTotal = 0;
		CartelaCliente cartelaRecente = null;
		// Counts come from getCartelaAtiva. With no active card, both stay 0 and the text falls
		// back to the configured phrase or a default.
		if(cartelas!=null && cartelas.size()>0) {
			    CartelaCliente cartelaAtiva = getCartelaAtiva();
			if(cartelaAtiva!=null){
				cartelaRecente=cartelaAtiva;
				qntSelos =cartelaRecente.getSelos()==null ? 0: cartelaRecente.getSelos().size();
				qntTotal =cartelaRecente.getPromocaoFidelidade().getQuantidadeNecessaria();
			}
		}

		seloRedondo = new FontFitTextView(getContext());
		seloRedondo.setLayoutParams(LayoutUtils.getRelativeLayout(124, 124, 40, 8));
		seloRedondo.setBackgroundResourceToChangeColor(R.drawable.selo_vazio, ApplicationContext.getInstance().getTextPesquisaColor());
		seloRedondo.setText(qntSelos + "");
		seloRedondo.setTextSize(LayoutUtils.getFonteEscalada(30));
		seloRedondo.setBold();
		seloRedondo.setGravity(Gravity.CENTER);
		seloRedondo.setTextColor(Color.WHITE);

		infoCartela = new FontFitTextView(getContext());
		infoCartela.setLayoutParams(LayoutUtils.getRelativeLayout(200, 150, 244, 15));
		if(cartelaRecente != null) {
			infoCartela.setText(("Você possui ").toUpperCase() + qntSelos + (" selos.").toUpperCase() + "\nJunte " + qntTotal + " selos e ganhe " + cartelaRecente.getPromocaoFidelidade().getPremio());
		} else{
		    //Frase padrão
			if(ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos() != null && !ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos().isEmpty()){
				infoCartela.setText(ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos().replace("\\n", "\n"));
			} else {
				infoCartela.setText("Ganhar selos é fácil!\nA cada compra você ganha um ponto. \nComplete sua cartela e seja premiado!");
			}
		}
		infoCartela.setTextSize(LayoutUtils.getFonteEscalada(12));
		infoCartela.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
		infoCartela.setBold();
		infoCartela.setGravity(Gravity.LEFT);

		// Texts of 78 characters or more are moved 10 units lower.
		if(infoCartela.getText().length() >= 78){
			infoCartela.setLayoutParams(LayoutUtils.getRelativeLayout(200, 150, 244, 25));
		}

		final RelativeLayout containerSelos = new RelativeLayout(getContext());
		containerSelos.setLayoutParams(LayoutUtils.getRelativeLayout(480, 231, 0, 0));
		containerSelos.setBackgroundColor(ApplicationContext.getInstance().getCorRodape());

		containerSelos.addView(seloRedondo);
		containerSelos.addView(infoCartela);

		FontFitTextView btnCadastrarSelos;
		btnCadastrarSelos = new FontFitTextView(getContext());
		btnCadastrarSelos.setLayoutParams(LayoutUtils.getRelativeLayout(284, 50, 98, 171));
		btnCadastrarSelos.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
		btnCadastrarSelos.setText("Cadastrar Selos".toUpperCase());
		btnCadastrarSelos.setTextSize(LayoutUtils.getFonteEscalada(14));
		btnCadastrarSelos.setBold();
		btnCadastrarSelos.setGravity(Gravity.CENTER);
		// This button runs the same camera flow as the centre button.
		btnCadastrarSelos.setBackgroundResourceToChangeColor(R.drawable.quadrado_verde, ApplicationContext.getInstance().getTextPesquisaColor());
		btnCadastrarSelos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				carimbar();
			}
		});
		containerSelos.addView(btnCadastrarSelos);

		RelativeLayout containerCardapio = new RelativeLayout(getContext());
		containerCardapio.setBackgroundResource(R.drawable.prato_executivo);

		final FontFitTextView btnCardapioEscuro = new FontFitTextView(getContext());
		btnCardapioEscuro.setLayoutParams(LayoutUtils.getRelativeLayout(480, tamanhoContainerP, 0, 231));
		// Each tile is an image container, a coloured overlay at 0.8 alpha above it, and a text
		// button on top. The add order below puts containers first, overlays next and texts last,
		// so the texts stay visible.
		btnCardapioEscuro.setBackgroundColor(Color.YELLOW);
		btnCardapioEscuro.setAlpha(transparencia);
		btnCardapioEscuro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With more than one store in total, the stores page opens; with exactly one
				// loaded store, its menu opens; otherwise nothing happens.
				if(todosEstabelecimentos.size() > 1) {
					atualizarEstabelecimentos();
					viewPager.setCurrentItem(POS_LISTAR_ESTABELECIMENTOS - 1);
				} else if (estabelecimentos.size() == 1){
					abrirCardapio(estabelecimentos.get(0).getId());
				}
			}
		});

		FontFitTextView btnCardapio;
		btnCardapio = new FontFitTextView(getContext());
		btnCardapio.setTextColor(Color.WHITE);
		btnCardapio.setText("Cardápio".toUpperCase());
		btnCardapio.setTextSize(LayoutUtils.getFonteEscalada(14));
		btnCardapio.setBold();
		btnCardapio.setGravity(Gravity.CENTER);
		btnCardapio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				redirecionarCardapioOrDelivery();
			}
		});

		RelativeLayout containerPromocao = new RelativeLayout(getContext());
		containerPromocao.setBackgroundResource(R.drawable.hamburger);

		final FontFitTextView btnPromocaoEscuro = new FontFitTextView(getContext());
		btnPromocaoEscuro.setLayoutParams(LayoutUtils.getRelativeLayout(480, tamanhoContainerP, 0, 370));
		btnPromocaoEscuro.setBackgroundColor(Color.rgb(25, 168, 195));
		btnPromocaoEscuro.setAlpha(transparencia);
		btnPromocaoEscuro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The promotions and delivery tiles rebuild their page before switching to it.
				atualizarBrindes();
				viewPager.setCurrentItem(POS_LISTAR_BRINDES - 1);
            }
		});

		FontFitTextView btnPromocao;
		btnPromocao = new FontFitTextView(getContext());
		btnPromocao.setTextColor(Color.WHITE);
		btnPromocao.setText("Promoções".toUpperCase());
		btnPromocao.setTextSize(LayoutUtils.getFonteEscalada(14));
		btnPromocao.setBold();
		btnPromocao.setGravity(Gravity.CENTER);
		btnPromocao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				atualizarBrindes();
				viewPager.setCurrentItem(POS_LISTAR_BRINDES - 1);
            }
		});

		RelativeLayout containerDelivery = new RelativeLayout(getContext());
		containerDelivery.setBackgroundResource(R.drawable.motoboy);

		final FontFitTextView btnEntregaEscuro = new FontFitTextView(getContext());
		btnEntregaEscuro.setLayoutParams(LayoutUtils.getRelativeLayout(480, tamanhoContainerP, 0, 509));
		btnEntregaEscuro.setBackgroundColor(Color.RED);
		btnEntregaEscuro.setAlpha(transparencia);
		btnEntregaEscuro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				atualizarEstabelecimentosDelivery();
				viewPager.setCurrentItem(POS_LISTAR_DELIVERY - 1);

			}
		});

		FontFitTextView btnEntrega;
		btnEntrega = new FontFitTextView(getContext());
		btnEntrega.setTextColor(Color.WHITE);
		btnEntrega.setText("Delivery".toUpperCase());
		btnEntrega.setTextSize(LayoutUtils.getFonteEscalada(14));
		btnEntrega.setBold();
		btnEntrega.setGravity(Gravity.CENTER);
		btnEntrega.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				atualizarEstabelecimentosDelivery();
                viewPager.setCurrentItem(POS_LISTAR_DELIVERY - 1);
            }
		});


		containerCardapio.setLayoutParams(LayoutUtils.getRelativeLayout(480, tamanhoContainerP, 0, 231));
		containerPromocao.setLayoutParams(LayoutUtils.getRelativeLayout(480, tamanhoContainerP, 0, 370));
		containerDelivery.setLayoutParams(LayoutUtils.getRelativeLayout(480, tamanhoContainerP, 0, 509));

		btnCardapio.setLayoutParams(LayoutUtils.getRelativeLayout(284, 50, 98, 275));
		btnPromocao.setLayoutParams(LayoutUtils.getRelativeLayout(284, 50, 98, 414));
		btnEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(284, 50, 98, 553));

		relativeLayoutTelaInicial.addView(containerCardapio);
		relativeLayoutTelaInicial.addView(btnCardapioEscuro);

		relativeLayoutTelaInicial.addView(containerPromocao);
		relativeLayoutTelaInicial.addView(btnPromocaoEscuro);

		relativeLayoutTelaInicial.addView(containerDelivery);
		relativeLayoutTelaInicial.addView(btnEntregaEscuro);

		relativeLayoutTelaInicial.addView(containerSelos);

		relativeLayoutTelaInicial.addView(btnCardapio);
		relativeLayoutTelaInicial.addView(btnPromocao);
		relativeLayoutTelaInicial.addView(btnEntrega);

		telaInicial.addView(relativeLayoutTelaInicial);
	}

	/**
	 * Used by the menu text button. More than one store in total opens the stores page; otherwise,
	 * if exactly one store is loaded, its menu opens.
	 */
	public void redirecionarCardapioOrDelivery(){
		if(todosEstabelecimentos.size() > 1) {
			atualizarEstabelecimentos();
			viewPager.setCurrentItem(POS_LISTAR_ESTABELECIMENTOS - 1);
		} else if (estabelecimentos.size() == 1){
			abrirCardapio(estabelecimentos.get(0).getId());
		}
	}

	public void atualizarTelaCardapio() {
		telaCardapio.removeAllViews();
		atualizarComponentes();


		PnlCardapio.getInstance().setFazendoPedido(false);
		PnlCardapio.getInstance().setEstabelecimento(todosEstabelecimentos.get(0));
		PnlCardapio.getInstance().atualizar(null, true);

		// The list view belongs to PnlCardapio; adding it here makes this page its parent.
		telaCardapio.addView(PnlCardapio.getInstance().listView);
	}

	/**
	 * Share page, built at the empty-page height: a title, the configured invitation text and a
	 * share icon. The icon opens the invite-friends screen only after the registration and address
	 * checks pass.
	 */
	public void atualizarCompartilhar(){

		telaCompartilhar.removeAllViews();
		atualizarComponentes();

		final RelativeLayout telaInterna = new RelativeLayout(getContext());
		telaInterna.setLayoutParams(LayoutUtils.getRelativeLayout(480, alturaPaginaVazia, 0, 0));

		final FontFitTextView compartilhe = new FontFitTextView(getContext());
		compartilhe.setLayoutParams(LayoutUtils.getRelativeLayout(480, 85, 10, 210));
		compartilhe.setGravity(Gravity.CENTER);
		compartilhe.setTypeface(font);
		compartilhe.setText("Compartilhe com seus amigos");
		compartilhe.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
		compartilhe.setTextSize(LayoutUtils.getFonteEscalada(24));

		FontFitTextView textoExplicativo = new FontFitTextView(getContext());

		textoExplicativo.setLayoutParams(LayoutUtils.getRelativeLayout(460, 160, 10, 280));
		textoExplicativo.setText(ApplicationContext.getInstance().getAplicativoDados().getTextoPromocaoIndicacao());

		FontFitTextView share = new FontFitTextView(getContext());
		share.setLayoutParams(LayoutUtils.getRelativeLayout(100, 100, 190, 60));

		share.setBackgroundResourceToChangeColor(R.drawable.share);

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (Verificacoes.verificarCadastrado(true) && Verificacoes.verificarEnderecoCadastrado(true)) {
					LayoutUtils.showScreen(PnlConvideAmigos.getInstance());
				}
			}
		});

		textoExplicativo.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
		textoExplicativo.setTextSize(LayoutUtils.getFonteEscalada(18));
		textoExplicativo.setGravity(Gravity.CENTER);
		// The later colour call wins, so the text uses the subtitle colour.
		textoExplicativo.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());


		telaInterna.addView(compartilhe);
		telaInterna.addView(textoExplicativo);
		telaInterna.addView(share);

		telaCompartilhar.addView(telaInterna);

	}

    /**
     * Rebuilds the promotions page. Rows are 248 tall and 253 apart (a 5-unit gap) after a 20-unit
     * top margin, and the layout height uses the count of drawn rows: 3 rows give 3 * 253 + 20 =
     * 779. An empty list shows a message page, or a full-page image with scrolling blocked.
     */
    public void atualizarBrindes(){
        
        
        listViewBrindes.removeAllViews();
        
        atualizarComponentes();
        
        relativeLayoutBrindes.removeAllViews();
        
        final int margemListView = 20;
        
        final int altura = 248;
        
        int i =0;
        
        int posicao = 0;
        
        if(brindes.isEmpty()){
            if (ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaPromocao() == null || ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaPromocao().isEmpty()) {
                

                listViewBlock(listViewBrindes, false);

                RelativeLayout telaNaoTemSelo = new RelativeLayout(PnlTelaInicial.this.getContext());

                telaNaoTemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));

                FontFitTextView lblVoceNaoTemSelos = new FontFitTextView(this.getContext());

                FontFitTextView lblLogoSemSelo = new FontFitTextView(this.getContext());

                lblLogoSemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(200, 200, 140, 10));

                if(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() != null && !ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo().isEmpty()){
                    LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo(), lblLogoSemSelo);
                }else{
                    lblLogoSemSelo.setBackgroundColor(Color.WHITE);
                }

                lblVoceNaoTemSelos.setLayoutParams(LayoutUtils.getRelativeLayout(460, 85, 10, 210));

                lblVoceNaoTemSelos.setTypeface(font);

                lblVoceNaoTemSelos.setText("Ainda não temos promoções!");

                lblVoceNaoTemSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());

                lblVoceNaoTemSelos.setTextSize(LayoutUtils.getFonteEscalada(24));

                lblVoceNaoTemSelos.setGravity(Gravity.CENTER);

                FontFitTextView textoExplicativo = new FontFitTextView(this.getContext());

                textoExplicativo.setLayoutParams(LayoutUtils.getRelativeLayout(460, 160, 10, 280));

                // One app name leaves the explanation empty and another uses a fixed phrase; the
                // others use the configured phrase or a default.
                if (ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")) {
                    
                } else if(ApplicationContext.getInstance().getAppNome().equals("cliente_fiel")){
                    textoExplicativo.setText("Fique atento!\nA qualquer momento você pode receber sua recompensa por ser um Cliente Fiel!");
                    
                }else{
                    
                    if(ApplicationContext.getInstance().getAplicativoDados().getFraseTelaPromocao() != null && !ApplicationContext.getInstance().getAplicativoDados().getFraseTelaPromocao().isEmpty()){
                        textoExplicativo.setText(ApplicationContext.getInstance().getAplicativoDados().getFraseTelaPromocao().replace("\\n", "\n"));
                    }else{
                        textoExplicativo.setText("Fique atento!\nA qualquer momento você pode receber uma recompensa por sua fidelidade!");
                   }
                }

                textoExplicativo.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());

                textoExplicativo.setTextSize(LayoutUtils.getFonteEscalada(18));

                textoExplicativo.setGravity(Gravity.CENTER);

                textoExplicativo.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());

                telaNaoTemSelo.addView(lblLogoSemSelo);

                telaNaoTemSelo.addView(lblVoceNaoTemSelos);

                telaNaoTemSelo.addView(textoExplicativo);

                relativeLayoutBrindes.addView(telaNaoTemSelo);

    
            }else{
                
                RelativeLayout telaNaoTemSelo = new RelativeLayout(PnlTelaInicial.this.getContext());

                // The image page is 800 tall in the default design and 710 otherwise.
                if(design == ActivityInicial.DESIGN_PADRAO){
                    telaNaoTemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
                }else{
                    telaNaoTemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 710, 0, 0));
                }

                LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaPromocao(), telaNaoTemSelo);
                
                relativeLayoutBrindes.addView(telaNaoTemSelo);
                
                listViewBlock(listViewBrindes, true);
            }
            
            
            
            
        }else{
        
            
            boolean possuiImagemPromocao = false;

            if (ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaPromocao() != null && !ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaPromocao().isEmpty()) {
                // With a background image, the row layout goes transparent and the image is set on
                // the scroll view. Without one, any earlier background is removed.
                relativeLayoutBrindes.setBackgroundColor(Color.argb(0, 0, 0, 0));
                LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaPromocao(), listViewBrindes);
                possuiImagemPromocao = true;
            } else {
                listViewBrindes.setBackground(null);
            }

            

            listViewBlock(listViewBrindes, false);

            int cor = ApplicationContext.getInstance().getCorBackground();

            int red = Color.red(cor);

            int green = Color.green(cor);

            int blue = Color.blue(cor);

            for (final Brinde brinde : brindes) {
                
                String pesquisa = ApplicationContext.getInstance().getTxtPesquisa().getText().toString().toLowerCase();
                
                // A search keeps a reward when the store name, title or description contains it;
                // skipped rewards take no row.
                if(!pesquisa.equals("")){
                    if(!LayoutUtils.contemTexto(pesquisa, brinde.getEstabelecimento().getNome()) && !LayoutUtils.contemTexto(pesquisa, brinde.getTitulo()) && !LayoutUtils.contemTexto(pesquisa, brinde.getDescricao())){
                        continue;
                    }
                }
                
                

                posicao++;

                RelativeLayout containerItem = new RelativeLayout(getContext());
                containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, altura, 0, (i * (altura + 5) + margemListView)));

                // Five taps on this prize image, or on the logo label below, ask for confirmation
                // and then send the redeem request with this reward and the logged-in client. Each
                // listener keeps its own counter and resets it after the fifth tap.
                final TextView lblImgPremio = new TextView(this.getContext());

                // Five taps open the redeem confirmation
                lblImgPremio.setOnClickListener(new OnClickListener() {

                    int quantidadeClique = 0;

                    @Override
                    public void onClick(View arg0) {

                        quantidadeClique++;

                        if (quantidadeClique == 5) {

                            quantidadeClique = 0;

                            PnlMensagem.getInstance().showMessage("Deseja resgatar seu Brinde?\nAtenção, essa operação deve ser acompanhada por um funcionário no momento do resgate e não poderá ser desfeita", PnlMensagem.TIPO_CONFIRMACAO, new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    PnlMensagem.getInstance().close();
                                    final BrindeCliente brindeCliente = new BrindeCliente();
                                    brindeCliente.setBrinde(brinde);
                                    brindeCliente.setCliente(ApplicationContext.getInstance().getClienteLogado());
                                    resgatarBrinde(brindeCliente);
                                }
                            }, new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    PnlMensagem.getInstance().close();

                                }
                            }, -1, true);

                        }
                    }
                });

                containerItem.addView(lblImgPremio);

                // Each rebuild downloads every reward image again on a background thread and sets
                // it on the UI thread; failures are only printed.
                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            URL imageUrl = new URL(brinde.getUrlImagem());
                            InputStream entrada = imageUrl.openConnection().getInputStream();
                            final Bitmap imageBitmap = BitmapFactory.decodeStream(entrada);
                            entrada.close();

                            ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                @SuppressWarnings("deprecation")
                                @Override
                                public void run() {
                                    lblImgPremio.setBackgroundDrawable(new BitmapDrawable(imageBitmap));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {

                    }
                };
                task.execute();

                TextView lblBrindeOuPromocao = new TextView(this.getContext());
                lblBrindeOuPromocao.setBackgroundDrawable(null);
                lblBrindeOuPromocao.setTextSize(LayoutUtils.getFonteEscalada(20));
                lblBrindeOuPromocao.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                lblBrindeOuPromocao.setGravity(Gravity.CENTER);
                lblBrindeOuPromocao.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());

                String tipo;

                if (brinde.isPromocao()) {
                    tipo = "Promoção";
                } else {
                    tipo = "Brinde";
                }

                lblBrindeOuPromocao.setText(tipo);

                TextView lblNomeEstabelecimento = new TextView(this.getContext());
                lblNomeEstabelecimento.setBackgroundDrawable(null);
                lblNomeEstabelecimento.setTextSize(LayoutUtils.getFonteEscalada(20));
                lblNomeEstabelecimento.setGravity(Gravity.CENTER);
                lblNomeEstabelecimento.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                lblNomeEstabelecimento.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
                lblNomeEstabelecimento.setText(brinde.getEstabelecimento().getNome());

                containerItem.addView(lblNomeEstabelecimento);

                TextView lblTituloBrinde = new TextView(this.getContext());
                lblTituloBrinde.setBackgroundDrawable(null);
                lblTituloBrinde.setTextSize(LayoutUtils.getFonteEscalada(14));
                lblTituloBrinde.setGravity(Gravity.CENTER);
                lblTituloBrinde.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());

                String textoBrinde = "";

                // Descriptions longer than 90 characters are cut to 90 plus "...", so a
                // 120-character text shows as 93 characters.
                if (brinde.getDescricao().length() > 90) {
                    textoBrinde = brinde.getDescricao().substring(0, 90) + "...";
                } else {
                    textoBrinde = brinde.getDescricao();
                }

                lblTituloBrinde.setText(textoBrinde);

                containerItem.addView(lblTituloBrinde);

                final TextView lblLogo = new TextView(this.getContext());

                lblLogo.setOnClickListener(new OnClickListener() {

                    int quantidadeClique = 0;

                    @Override
                    public void onClick(View arg0) {

                        quantidadeClique++;

                        if (quantidadeClique == 5) {
                            quantidadeClique = 0;
                            PnlMensagem.getInstance().showMessage("Deseja resgatar seu Brinde?\nAtenção, essa operação deve ser acompanhada por um funcionário no momento do resgate e não poderá ser desfeita", PnlMensagem.TIPO_CONFIRMACAO, new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    PnlMensagem.getInstance().close();

                                    final BrindeCliente brindeCliente = new BrindeCliente();
                                    brindeCliente.setBrinde(brinde);
                                    brindeCliente.setCliente(ApplicationContext.getInstance().getClienteLogado());
                                    resgatarBrinde(brindeCliente);
                                }
                            }, new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    PnlMensagem.getInstance().close();

                                }
                            }, -1, true);
                        }
                    }
                });

                lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 110, 10));

                TextView lblDetalhes = new TextView(this.getContext());
                lblDetalhes.setBackgroundDrawable(null);
                lblDetalhes.setText("+ detalhes");
                lblDetalhes.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                lblDetalhes.setTextSize(LayoutUtils.getFonteEscalada(14));
                lblDetalhes.setGravity(Gravity.RIGHT);
                lblDetalhes.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());

                containerItem.addView(lblDetalhes);

                // A tap anywhere on the row opens the detail screen and passes it the reward, the
                // logo label and the image label.
                containerItem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        LayoutUtils.showScreen(PnlTelaInformativoPromocao.getInstance());

                        PnlTelaInformativoPromocao.getInstance().setDados(brinde, lblLogo, lblImgPremio);
                    }
                });

                relativeLayoutBrindes.addView(containerItem);

                lblImgPremio.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 200, 10));
                lblNomeEstabelecimento.setLayoutParams(LayoutUtils.getRelativeLayout(480, 52, 0, 100));
                lblTituloBrinde.setLayoutParams(LayoutUtils.getRelativeLayout(480, 52, 0, 145));
                lblDetalhes.setLayoutParams(LayoutUtils.getRelativeLayout(350, 80, 112, 208));

                // Over a background image, rows get a dark overlay of alpha 187 (70 + 117) with
                // white text. Two app names keep the plain look.
                if (possuiImagemPromocao) {
                    if(ApplicationContext.getInstance().getAppNome().equals("acai_concept") || ApplicationContext.getInstance().getAppNome().equals("liquigas")){
                        
                    }else{
                        containerItem.setBackgroundColor(Color.argb(70 + 117, 0, 0, 0));
                        lblTituloBrinde.setTextColor(Color.WHITE);
                        lblBrindeOuPromocao.setTextColor(Color.WHITE);
                        lblNomeEstabelecimento.setTextColor(Color.WHITE);
                        lblDetalhes.setTextColor(Color.WHITE);
                    }
                    
                } else {
                    containerItem.setBackgroundResource(R.drawable.quadrado_440x220);
                }

                i++;
            }
        }

        // Uses posicao, the count of drawn rows, which equals i here because both grow once per
        // drawn reward.
        relativeLayoutBrindes.setLayoutParams(LayoutUtils.getRelativeLayout(480, (posicao * (altura + 5) + margemListView), 0, 0));

        listViewBrindes.addView(relativeLayoutBrindes);
        

        
        
    }

    /**
     * Registers a scanned stamp code for the logged-in client. The reply message has two buttons.
     * OK moves the returned card to the front and rebuilds the cards page with its stamps fading
     * in; when the reply carries a reward, it also puts that reward first in brindes and switches
     * to promotions. The cancel button only closes the message.
     */
    public void carimbar(String codigo) {


        System.out.println("Print codigo: " + codigo);

        try {
            EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());

            easyTracker.send(MapBuilder.createEvent("&ec", // category
                    "Carimbar: Conseguiu ler o selo", // action
                    "Carimbar: Conseguiu ler o selo", // label
                    (long) 1)       // value
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ClienteSelo clienteSelo = new ClienteSelo();

        clienteSelo.setIdCliente(ApplicationContext.getInstance().getClienteLogado().getId());

        clienteSelo.setCodigoSelo(codigo);

        final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(CartelaCliente.class, Sistema.urlBaseWs + "clientefiel/RegistrarSeloSeguro2", clienteSelo, "Falha ao registrar selo!", true);

        httpRequestTask.onPostExecute(new Runnable() {
            @Override
            public void run() {
                final CartelaCliente cartelaCliente = (CartelaCliente) httpRequestTask.getRetorno();

                PnlMensagem.getInstance().showMessage(cartelaCliente.getMensagem(), PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        PnlMensagem.getInstance().close();

                        // With a null card id the card list and cards page are left unchanged.
                        if (cartelaCliente.getId() != null) {

                            cartelas.remove(cartelaCliente);

                            cartelas.add(0, cartelaCliente);

                            viewPager.setCurrentItem(POS_LISTAR_CARTELAS - 1);

                            int qntSelos;

                            if (cartelaCliente.getSelos() == null) {
                                qntSelos = 0;
                            } else {
                                qntSelos = cartelaCliente.getSelos().size();
                            }

                            if (qntSelos == (cartelaCliente.getPromocaoFidelidade() == null ? 0 : cartelaCliente.getPromocaoFidelidade().getQuantidadeNecessaria().intValue()) && qntSelos != 0) {
                                
                            }

                            atualizarCartelas(cartelaCliente);
                        }

                        if (cartelaCliente.getBrinde() != null) {
                            brindes.add(0, cartelaCliente.getBrinde());

                            // When both a card and a reward come back, this later switch wins, so
                            // the promotions page is the one shown.
                            viewPager.setCurrentItem(POS_LISTAR_BRINDES - 1);

                            atualizarBrindes();
                        }

                    }
                }, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                PnlMensagem.getInstance().close();
                                
                                ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                    }
                                });
                                
                            }
                        }, -1, true);
            }
        });

        httpRequestTask.execute();
    }

    public void definirCartelaApresentacao(){
        List<CartelaCliente> cartelas = new ArrayList<>();
        List<SeloFidelidade> selos = new ArrayList<>();
        List<SeloFidelidade> selos2 = new ArrayList<>();


        Brinde brinde = new Brinde();
        brinde.setId(new Long(0));
        brinde.setDescricao("10,00");
        brinde.setTitulo(brinde.getDescricao());

        PromocaoFidelidade promocao = new PromocaoFidelidade();
        promocao.setId(new Long(0));
        promocao.setPremio("10,00");
        promocao.setQuantidadeNecessaria(10);
        promocao.setEstabelecimento(todosEstabelecimentos.get(0));

        SeloFidelidade selo = new SeloFidelidade();
        selo.setId(new Long(0));
        selo.setCodigo("APRESENTACA_TESTE_INVALIDO");
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos2.add(selo);
        selos2.add(selo);
        selos2.add(selo);
        selos2.add(selo);

        CartelaCliente cartela = new CartelaCliente();
        cartela.setId(new Long(0));
        cartela.setCliente(ApplicationContext.getInstance().getClienteLogado());
        cartela.setStatus(0);
        cartela.setDiasExpiracao(20);
        cartela.setDataValidade("03/06/2023");
        cartela.setBrinde(brinde);
        cartela.setSelos(selos);
        cartela.setPromocaoFidelidade(promocao);

        CartelaCliente cartela2 = new CartelaCliente();
        cartela2.setId(new Long(0));
        cartela2.setCliente(ApplicationContext.getInstance().getClienteLogado());
        cartela2.setStatus(0);
        cartela2.setDiasExpiracao(20);
        cartela2.setDataValidade("03/06/2028");
        cartela2.setBrinde(brinde);
        cartela2.setSelos(selos2);
        cartela2.setPromocaoFidelidade(promocao);

        cartelas.add(cartela2);
        cartelas.add(cartela);

        this.cartelas = cartelas;
    }

    private void sendRequestDialog(final PromocaoFidelidade promocao2) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, ApplicationContext.getInstance().getPlataforma());

        if(ApplicationContext.getInstance().getAppNome().equals("acai_com")){
            intent.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo da Rede Alfa" +
                    "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.alfa"+
                    "\n\nIOS: https://itunes.apple.com/app/id0000000001");
        }else  if(ApplicationContext.getInstance().getAppNome().equals("hakuna_batata")){
            intent.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo do Beta" +
                    "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.beta"+
                    "\n\nIOS: https://itunes.apple.com/app/id0000000002");
        }else  if(ApplicationContext.getInstance().getAppNome().equals("mixirica")){
            intent.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo do Gama" +
                    "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.gama"+
                    "\n\nIOS: https://itunes.apple.com/app/id0000000003");
        }else  if(ApplicationContext.getInstance().getAppNome().equals("rango_box")){
            intent.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo do Delta" +
                    "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.delta"+
                    "\n\nIOS: https://itunes.apple.com/app/id0000000004");
        }else{
            intent.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade! Baixe o app e ganhe você também!"+promocao2.getEstabelecimento().getNome() +
                    "\n\nhttps://downloads.example/download/" + ApplicationContext.getInstance().getAppNome());
        }

        PackageManager pm = ApplicationContext.getInstance().getActivityPrincipal().getPackageManager();
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");

        //start chooser
        Intent chooser = Intent.createChooser(intent, "Compartilhar");

        //get only intents that matches to send text
        List<ResolveInfo> resInfo = pm.queryIntentActivities(waIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;

            if (packageName.contains("android.email")) {
                intent.setPackage(packageName);
                continue;
            } else if (!(packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("whatsapp"))) {
                continue;
            }
            Intent in = new Intent();
            in.setComponent(new ComponentName(packageName, ri.activityInfo.name));
            in.setAction("android.intent.action.SEND");
            in.setType("text/plain");
            in.putExtra(Intent.EXTRA_SUBJECT, ApplicationContext.getInstance().getPlataforma());
            if(ApplicationContext.getInstance().getAppNome().equals("acai_com")){
                in.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo da Rede Alfa" +
                        "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.alfa"+
                        "\n\nIOS: https://itunes.apple.com/app/id0000000001");
            }else  if(ApplicationContext.getInstance().getAppNome().equals("hakuna_batata")){
                in.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo do Beta" +
                        "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.beta"+
                        "\n\nIOS: https://itunes.apple.com/app/id0000000002");
            }else  if(ApplicationContext.getInstance().getAppNome().equals("mixirica")){
                in.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo do Gama" +
                        "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.gama"+
                        "\n\nIOS: https://itunes.apple.com/app/id0000000003");
            }else  if(ApplicationContext.getInstance().getAppNome().equals("rango_box")){
                in.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo do Delta" +
                        "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.delta"+
                        "\n\nIOS: https://itunes.apple.com/app/id0000000004");
            }else{
                in.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade! Baixe o app e ganhe você também!"+promocao2.getEstabelecimento().getNome() +
                        "\n\nhttps://downloads.example/download/" + ApplicationContext.getInstance().getAppNome());
            }

            intentList.add(new LabeledIntent(in, packageName, ri.loadLabel(pm), ri.icon));
        }

        LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[intentList.size()]);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        ApplicationContext.getInstance().getActivityPrincipal().startActivity(chooser);

    }

    private void sendRequestDialogBrinde(final Brinde promocao) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_SUBJECT, ApplicationContext.getInstance().getPlataforma());
        intent.putExtra(Intent.EXTRA_SUBJECT, ApplicationContext.getInstance().getPlataforma());
        intent.putExtra(Intent.EXTRA_TEXT,"Acabei de ganhar um brinde no "+promocao.getEstabelecimento().getNome() +"!"+
                "\nBaixe o aplicativo e receba brindes você também." +
                "\n\nAndroid:" +
                "\nhttps://play.google.com/store/apps/details?id="+getContext().getPackageName() +
                "\n\nIOS"+
                "\nhttps://itunes.apple.com/app/id0000000004");


        PackageManager pm = ApplicationContext.getInstance().getActivityPrincipal().getPackageManager();
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");

        //start chooser
        Intent chooser = Intent.createChooser(intent, "Compartilhar");

        //get only intents that matches to send text
        List<ResolveInfo> resInfo = pm.queryIntentActivities(waIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if (packageName.contains("android.email")) {
                intent.setPackage(packageName);
                continue;
            } else if (!(packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("whatsapp"))) {
                continue;
            }
            Intent in = new Intent();
            in.setComponent(new ComponentName(packageName, ri.activityInfo.name));
            in.setAction("android.intent.action.SEND");
            in.setType("text/plain");
            in.putExtra(Intent.EXTRA_SUBJECT, ApplicationContext.getInstance().getPlataforma());
            in.putExtra(Intent.EXTRA_TEXT,"Acabei de ganhar um brinde no "+promocao.getEstabelecimento().getNome() +"!"+
                    "\nBaixe o aplicativo e receba brindes você também." +
                    "\n\nhttps://play.google.com/store/apps/details?id="+getContext().getPackageName());


            intentList.add(new LabeledIntent(in, packageName, ri.loadLabel(pm), ri.icon));
        }

        LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[intentList.size()]);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        ApplicationContext.getInstance().getActivityPrincipal().startActivity(chooser);

    }

    private static boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the redeem request. Whichever button closes the reply removes the returned reward from
     * brindes (matched through the model's equals) and rebuilds the promotions page through
     * listar.
     */
    public void resgatarBrinde(final BrindeCliente cliente){
        final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance()
                .makeHttpRequestTask(BrindeCliente.class, Sistema.urlBaseWs+"sylalix/ResgatarBrinde",
                        cliente, "Falha ao resgatar brinde!", true);
        httpRequestTask.onPostExecute(new Runnable(){
            @Override
            public void run() {
                final BrindeCliente brindeCliente = (BrindeCliente) httpRequestTask.getRetorno();
                PnlMensagem.getInstance().showMessage(brindeCliente.getMensagem() ,
                        PnlMensagem.TIPO_MENSAGEM, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                brindes.remove(brindeCliente.getBrinde());
                                listar(LISTAR_BRINDES);
                                PnlMensagem.getInstance().close();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                brindes.remove(brindeCliente.getBrinde());
                                listar(LISTAR_BRINDES);
                                PnlMensagem.getInstance().close();
                            }
                        }, -1, true);
            }
        });
        httpRequestTask.execute();
    }

    /**
     * Sets a view's background from an image cached in the "appdelivery" preferences under its
     * URL. A cached string is decoded and applied on the UI thread. A missing or empty one is
     * handed to LayoutUtils.setBackgroundResourceWebSession together with an open editor.
     */
    public void pegarImagemSessao(TextView lblLogo, String urlSessao, final String nomeSession){
        final Activity activityPrincipal = ApplicationContext.getInstance().getActivityPrincipal();
        final TextView lblBuscaSession = lblLogo;

        final SharedPreferences settings = activityPrincipal.getSharedPreferences("appdelivery", ApplicationContext.getInstance().getActivityPrincipal(). MODE_PRIVATE);
        final  String strImg = settings.getString(urlSessao, null);

        if ((strImg == null || strImg.isEmpty())) {
            System.out.println("Definindo imagem no cache - SESSÃO "+nomeSession);
            SharedPreferences.Editor editor = settings.edit();
            LayoutUtils.setBackgroundResourceWebSession(urlSessao, lblBuscaSession, nomeSession, editor);
        } else {
            ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("Pegou imagem no cache - SESSÃO");
                    System.out.println(" - SESSÃO - "+nomeSession);

                    BitmapDrawable ob = new BitmapDrawable(LayoutUtils.StringToBitMap(strImg));
                    lblBuscaSession.setBackground(ob);
                }
            });

        }
    }

    /**
     * Sets a store logo through a preference cache keyed by URL, plus a key "estabelecimentoURL" +
     * id that remembers the URL used last. Example: store 42 is cached under URL A and now reports
     * URL B. The entry for A is cleared; B is not cached, so B is downloaded and stored under B,
     * and the id key is set to B.
     */
    public void carregarImagemEstabelecimento(TextView lblLogo, final Estabelecimento estabelecimento, final TextView lblTagDesconto){
        final Activity activityPrincipal = ApplicationContext.getInstance().getActivityPrincipal();
        final TextView lblLogo2 = lblLogo;

        final SharedPreferences settings = activityPrincipal.getSharedPreferences("appdelivery", ApplicationContext.getInstance().getActivityPrincipal().MODE_PRIVATE);


        // Drops the cached image of the logo URL this establishment used before
        String urlAntiga = settings.getString("estabelecimentoURL"+estabelecimento.getId(), null);
        if (urlAntiga != null && !urlAntiga.equals(estabelecimento.getUrlLogo())) {
            SharedPreferences.Editor editorImagem = settings.edit();
            // Writing null through the editor removes the old image entry.
            editorImagem.putString(urlAntiga, null);
            editorImagem.apply();
        }

        final String strImg = settings.getString(estabelecimento.getUrlLogo(), null);
        // Only a missing entry triggers a download; an empty stored string goes down the decode
        // path.
        if ((strImg == null)) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {

                    try {

                        URL img_value = new URL(estabelecimento.getUrlLogo());

                        InputStream entrada = img_value.openConnection().getInputStream();
                        final Bitmap imgLogo = BitmapFactory.decodeStream(entrada);
                        entrada.close();
                        SharedPreferences settings = ApplicationContext.getInstance().getActivityPrincipal().getSharedPreferences("appdelivery", ApplicationContext.getInstance().getActivityPrincipal().  MODE_PRIVATE);
                        SharedPreferences.Editor editorImagem = settings.edit();

                        // Encoding and both writes happen on the worker thread, before the bitmap
                        // is shown.
                        String img = LayoutUtils.BitMapToString(imgLogo);
                        editorImagem.putString(estabelecimento.getUrlLogo(), img);
                        editorImagem.putString("estabelecimentoURL"+estabelecimento.getId(), estabelecimento.getUrlLogo());
                        editorImagem.apply();


                        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    BitmapDrawable ob = new BitmapDrawable(imgLogo);
                                    lblLogo2.setBackground(ob);
                                } catch (Exception e) {
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();


                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {

                }

            }.execute();
        } else {

            ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    System.out.println("pegou imagem no cache");
                    BitmapDrawable ob = new BitmapDrawable(LayoutUtils.StringToBitMap(strImg));
                    lblLogo2.setBackground(ob);
                }
            });

        }

        // The discount tag is downloaded on every call, with no cache, and only when a tag view
        // and a promotion URL are both present.
        if(lblTagDesconto != null && estabelecimento.getUrlPromocao() != null) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {

                    try {

                        URL img_value = new URL(estabelecimento.getUrlPromocao());
                        InputStream entrada = img_value.openConnection().getInputStream();
                        final Bitmap imgLogo = BitmapFactory.decodeStream(entrada);
                        entrada.close();

                        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                try {
                                    BitmapDrawable ob = new BitmapDrawable(imgLogo);
                                    lblTagDesconto.setBackgroundDrawable(ob);
                                } catch (Exception ex) {
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {

                }


            }.execute();


        }
    }

    /**
     * cloneCheck is set by atualizarEstabelecimentosDelivery, so this must be called after it, or a
     * NullPointerException follows.
     */
    public void setCheckVisible(){
        cloneCheck.setVisibility(View.VISIBLE);
    }

	/**
	 * Rebuilds the about page: a 200-unit logo centred at x 140 (140 + 100 = 240), an empty title
	 * label, and the configured about text with each literal "\n" turned into a line break. When a
	 * delivery image is configured, it is applied to the delivery page's scroll view.
	 */
	public void atualizarTelaSobre() {

		telaSobre.removeAllViews();
		atualizarComponentes();
		if(ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery() != null && !ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery().isEmpty()){
			LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery(), listViewDelivery);

		}
		RelativeLayout telaSobreInterna = new RelativeLayout(getContext());
		telaSobreInterna.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
		FontFitTextView lblVoceNaoTemSelos = new FontFitTextView(this.getContext());
		FontFitTextView lblLogoSemSelo = new FontFitTextView(this.getContext());
		lblLogoSemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(200, 200, 140, 0));

		if(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() != null && !ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo().isEmpty()){
			LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo(), lblLogoSemSelo);
		}else{
			lblLogoSemSelo.setBackgroundColor(Color.WHITE);
		}

		// One app name swaps the logo for a cart icon that opens an external store page.
		if(ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")){
			lblLogoSemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(120, 120, 180, 40));
			lblLogoSemSelo.setBackgroundResourceToChangeColor(R.drawable.cart);
			lblLogoSemSelo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent navigate = new Intent(Intent.ACTION_VIEW, Uri.parse("http://store.example/"));
					ApplicationContext.getInstance().getActivityPrincipal().startActivity(navigate);
				}
			});
		}

		lblVoceNaoTemSelos.setLayoutParams(LayoutUtils.getRelativeLayout(460, 70, 10, 210));

		FontFitTextView textoSobre = new FontFitTextView(getContext());

		textoSobre.setLayoutParams(LayoutUtils.getRelativeLayout(460, 600, 10, 210));
		textoSobre.setText(ApplicationContext.getInstance().getAplicativoDados().getTextoSobre() != null && !ApplicationContext.getInstance().getAplicativoDados().getTextoSobre().isEmpty() ? ApplicationContext.getInstance().getAplicativoDados().getTextoSobre().replace("\\n", "\n") : "");

		textoSobre.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
		textoSobre.setTextSize(LayoutUtils.getFonteEscalada(18));

		textoSobre.setGravity(Gravity.CENTER_HORIZONTAL);
		if(ApplicationContext.getInstance().getAppNome().equals("acai_concept") || ApplicationContext.getInstance().getAppNome().equals("liquigas")){
			textoSobre.setTypeface(font);
		}
		telaSobreInterna.addView(lblLogoSemSelo);
		telaSobreInterna.addView(lblVoceNaoTemSelos);
		telaSobreInterna.addView(textoSobre);
		telaSobre.addView(telaSobreInterna);
	}

	/**
	 * Acts only when there is an order waiting to be rated. The rate button opens the rating
	 * screen with that order, and the other button just closes the message. Button labels are set
	 * after showMessage.
	 */
	public void exibirPopupAvaliar() {

		if (ApplicationContext.getInstance().getPedidoParaAvaliar() != null) {

			final Pedido pedido = ApplicationContext.getInstance().getPedidoParaAvaliar();

			PnlMensagem.getInstance()

			.showMessage("Você ainda não avaliou o pedido #" + pedido.getId() + " do dia " + Util.getDataString(pedido.getDataRealizacao(), Util.FORMATO_DATA),
					PnlMensagem.TIPO_CONFIRMACAO,
					
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							PnlTelaAvaliarPedido.getInstance().setDados(pedido);

							LayoutUtils.showScreen(PnlTelaAvaliarPedido.getInstance());

							PnlMensagem.getInstance().close();

						}

					},

					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							PnlMensagem.getInstance().close();

						}
					});

			PnlMensagem.getInstance().botaoOk.setText("Avaliar");

			PnlMensagem.getInstance().botaoCancelar.setText("Depois");
		}
	}

	/**
	 * Rebuilds only the current page, and only when it is cards, stores, promotions or delivery;
	 * other pages do not react to the search.
	 */
	public void pesquisar() {

		if (selectedPage == POS_LISTAR_CARTELAS - 1)	atualizarCartelas(null);
		else if (selectedPage == POS_LISTAR_ESTABELECIMENTOS - 1) atualizarEstabelecimentos();
		else if (selectedPage == POS_LISTAR_BRINDES - 1) atualizarBrindes();
		else if (selectedPage == POS_LISTAR_DELIVERY - 1) atualizarEstabelecimentosDelivery();

	}
}
