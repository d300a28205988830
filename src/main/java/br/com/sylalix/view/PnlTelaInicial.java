package br.com.sylalix.view;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.sylalix.model.Brinde;
import br.com.sylalix.model.CartelaCliente;
import br.com.sylalix.model.Estabelecimento;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen panel that holds one scroll view or layout per page, plus the data lists, tab labels and
 * tab buttons those pages use.
 */
public class PnlTelaInicial extends PnlAbstractTela {
	private static final int CONTENT_VIEW_ID = 10101010;

	protected static PnlTelaInicial instance;
	
	/**
	 * Page codes run 1 to 10 with no gaps or repeats; each one has a matching POS_ field with the
	 * same value.
	 */
	public  final static int LISTAR_BRINDES  	   =   3;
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
	
	/**
	 * Named flags so that calls passing true or false read as block or unblock.
	 */
	static final boolean BLOQUEAR    			= true;
	static final boolean DESBLOQUEAR 			= false;
	
	CustomButton     								btnCarimbar    				 = new CustomButton();
	
	String        									pesquisaCategoriaEstabelecimento = ""; 
	String        									link = "";
	
	/**
	 * Every view field here is built with getContext() during field initialisation, so the
	 * superclass constructor must already have made a context available.
	 */
	ScrollView 										listViewCartelas			 = new ScrollView(getContext());
	
	InteractiveScrollView 							listViewEstabelecimentos	 = new InteractiveScrollView(getContext());
	InteractiveScrollView 							telaCardapio 			     = new InteractiveScrollView(getContext());
	InteractiveScrollView 							telaCompartilhar 			 = new InteractiveScrollView(getContext());
	InteractiveScrollView 							telaSobre 			         = new InteractiveScrollView(getContext());
	InteractiveScrollView 							telaWebView 			     = new InteractiveScrollView(getContext());
	InteractiveScrollView 							telaCarimbar 			     = new InteractiveScrollView(getContext());
	InteractiveScrollView 							telaInicial 			     = new InteractiveScrollView(getContext()); 
	
	
	ScrollView 										listViewBrindes				 = new ScrollView(getContext());
	InteractiveScrollView 							listViewDelivery			 = new InteractiveScrollView(getContext());
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	
	List<Estabelecimento> 							todosEstabelecimentos	 	 = new ArrayList<Estabelecimento>();
	List<CartelaCliente> 							cartelas						 = new ArrayList<CartelaCliente>();
	List<Estabelecimento> 							estabelecimentos			 = new ArrayList<Estabelecimento>();
	
	List<Brinde> 									brindes						 = new ArrayList<Brinde>();
	List<String>                                    categorias                   = new ArrayList<String>();
	
	RelativeLayout                                  relativeLayoutCartelas       = new RelativeLayout(getContext());
	RelativeLayout                                  relativeLayoutBrindes        = new RelativeLayout(getContext());
	RelativeLayout                                  relativeLayoutCarimbar       = new RelativeLayout(getContext());
	RelativeLayout                                  relativeLayoutTelaInicial    = new RelativeLayout(getContext());
	RelativeLayout 									relativeLayout_listEstabelecimentos = new RelativeLayout(getContext());
	RelativeLayout 									relativeLayout_Delivery = new RelativeLayout(getContext());
	
	/**
	 * Running index into the store list, starting at zero.
	 */
	int												i_listEstabelecimentos = 0;
	
	//Paginas - Atributos
	public  int POS_LISTAR_CARTELAS           						= 1;
	public  int POS_LISTAR_ESTABELECIMENTOS   						= 2;
	public  int POS_LISTAR_BRINDES        							= 3;
	public  int POS_LISTAR_DELIVERY  	 	    					    = 4;
	public  int POS_LISTAR_COMPARTILHAR  	 	    				        = 5;
	/**
	 * The name is spelled INCIAL, while its constant is LISTAR_INICIAL; search for both spellings.
	 */
	public  int POS_LISTAR_INCIAL  	 	    	    			= 6;
	public  int POS_LISTAR_CARIMBAR  	 	    	    				    = 7;
	public  int POS_LISTAR_CARDAPIO  	 	    	    				    = 8;
	public  int POS_LISTAR_SOBRE  	 	    	    				    = 9;
	public  int POS_LISTAR_WEBVIEW  	 	    	    				    = 10;
	//Paginas - Atributos
	
	//Nome Abas - Atributos
	public String TEXT_LISTAR_ESTABELECIMENTOS						 = "Lojas";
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
	 */
	int 											alturaPaginaVazia = 610;
	
	/**
	 * Marker text placed between image entries in a single string; it must not occur inside the
	 * entries themselves.
	 */
	final static String SEPARADOR_IMAGEM = "___SYLALIX___";
	
	/**
	 * Zero matches none of the page codes, which start at 1.
	 */
	int selectedPage = 0;
	int contagemCartelaApresentacao = 0;
	
	/**
	 * Read once per instance when the object is built; a design change in ApplicationContext
	 * afterwards is not picked up by this panel.
	 */
	Integer             							design							= ApplicationContext.getInstance().getAplicativoDados().getDesign();
	public Typeface                     			font;
	
	FontFitTextView 								infoCartela;
	CompoundButton 									cloneCheck;	
	FontFitTextView 								seloRedondo;
	  
	Bitmap 											imgSeloVerde;
	Bitmap 											imgSeloVermelho;
	FontFitTextView 								rodape;
	FontFitTextView 								rodapeSobreposto;
	
	FontFitTextView btnMeusSelos;
	FontFitTextView btnEstabelecimentos;
	FontFitTextView btnInicial;
	FontFitTextView btnBrindes;
	FontFitTextView btnDelivery;
	
	ViewPager viewPager;
}
