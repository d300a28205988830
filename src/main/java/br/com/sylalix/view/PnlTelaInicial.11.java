package br.com.sylalix.view;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlAguarde;
import br.com.sylalix.R;
import br.com.sylalix.model.CartelaCliente;
import br.com.sylalix.model.Estabelecimento;
import java.util.ArrayList;
import java.util.List;

// Home screen panel: builds the home screen layouts (the category list, the loyalty card area and
// the menu buttons) and the sharing screen.
public class PnlTelaInicial extends PnlAbstractTela {

	FontFitTextView infoCartela;
	FontFitTextView seloRedondo;

	String pesquisaCategoriaEstabelecimento = "";

	InteractiveScrollView listViewEstabelecimentos = new InteractiveScrollView(getContext());
	InteractiveScrollView telaCardapio = new InteractiveScrollView(getContext());
	InteractiveScrollView telaCompartilhar = new InteractiveScrollView(getContext());
	InteractiveScrollView telaInicial = new InteractiveScrollView(getContext());

	List<Estabelecimento> todosEstabelecimentos= new ArrayList<Estabelecimento>();
	List<CartelaCliente> cartelas= new ArrayList<CartelaCliente>();
    List<Estabelecimento> estabelecimentos = new ArrayList<Estabelecimento>();
	List<String> categorias = new ArrayList<String>();

	RelativeLayout relativeLayoutTelaInicial = new RelativeLayout(getContext());

	public int POS_LISTAR_ESTABELECIMENTOS = 2;
	public int POS_LISTAR_BRINDES = 3;
	public int POS_LISTAR_DELIVERY = 4;

	int alturaPaginaVazia = 610;

	int selectedPage=0;

	public  Typeface font;

	ViewPager viewPager;



	public void atualizarTelaInicialDesignTres(){
		int tamanhoContainerP=210;
		int tamanhoListView = 0;

		// Both containers are emptied before rebuilding; relativeLayoutTelaInicial is reused on
		// every call and can have only one parent, so it must be cleared of children and then
		// re-added to telaInicial once.
		telaInicial.removeAllViews();
		atualizarComponentes();
		relativeLayoutTelaInicial.removeAllViews();

		if(categorias != null){
			int position = 0;
			// Each category string is read as "text=image": the part after the first '=' names the
			// image and the part before it is the search text. A string with nothing after the
			// first '=' (including one with no '=' at all) throws on index 1 and is skipped, so it
			// gets no tile and does not advance position.
			for (String categoria : categorias) {

				String imagemCategoria = "";
				try{
					imagemCategoria  = categoria.split("=")[1];
				} catch (ArrayIndexOutOfBoundsException e) {
					continue;
				}

				FontFitTextView containerNovo = new FontFitTextView(getContext());
				// Tiles are stacked by position, not by loop index, so skipped categories leave no
				// gaps: the second usable tile sits at y = 1 * 210.
				containerNovo.setLayoutParams(LayoutUtils.getRelativeLayout(480, tamanhoContainerP, 0, (position) * tamanhoContainerP));

				final String finalCategoria = categoria;

				containerNovo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String textoCategoria = "";
						try {
							// The catch is only a guard; splitting a non-null string always yields
							// at least one element, so index 0 never throws and textoCategoria
							// becomes the part before the first '='.
							textoCategoria =finalCategoria.split("=")[0];
						} catch (ArrayIndexOutOfBoundsException e){
						}

                        PnlAguarde.getInstance().show();
                        // The filter must be stored before atualizarEstabelecimentos() runs so the
                        // list is rebuilt for the tapped category.
                        pesquisaCategoriaEstabelecimento = textoCategoria;
                        atualizarEstabelecimentos();
						// All three calls bring the rebuilt list back to its top, so it does not
						// open at the previous scroll offset.
						listViewEstabelecimentos.scrollTo(0, 0);
						listViewEstabelecimentos.pageScroll(View.FOCUS_UP);
						listViewEstabelecimentos.smoothScrollTo(0, 0);
						selectedPage= POS_LISTAR_ESTABELECIMENTOS;
                        // The POS_ constants are one-based, while ViewPager items are zero-based,
                        // hence the -1 here and at every setCurrentItem call.
                        viewPager.setCurrentItem(POS_LISTAR_ESTABELECIMENTOS - 1);
						PnlAguarde.getInstance().close();

					}
				});

				if(!imagemCategoria.isEmpty()){
					pegarImagemSessao(containerNovo,imagemCategoria,"");
				}else {
					containerNovo.setBackgroundColor(ApplicationContext.getInstance().getCorPadrao());
				}

				relativeLayoutTelaInicial.addView(containerNovo);

				position++;
            }
			// Height of the tile column, e.g. 3 usable categories give 3 * 210 = 630; it stays 0
			// when categorias is null or every entry was skipped.
			tamanhoListView = position * tamanhoContainerP;

		}

		relativeLayoutTelaInicial.setLayoutParams(LayoutUtils.getRelativeLayout(480, tamanhoListView, 0, 0));
		telaInicial.addView(relativeLayoutTelaInicial);
	}

	/**
	 * Lays out the fixed home screen on a 480-wide grid: loyalty area at y 0..231, then three
	 * 139-high bands at y 231, 370 and 509 (231 + 139 = 370, 370 + 139 = 509), each with a button
	 * 44 below its band top.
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
		if(cartelas!=null && cartelas.size()>0) {
			    CartelaCliente cartelaAtiva = getCartelaAtiva();
			if(cartelaAtiva!=null){
				cartelaRecente=cartelaAtiva;
				// With no active card both counts stay 0 and the default phrase is shown instead
				// of the stamp totals.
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
				// Configured text stores line breaks as the two characters backslash and n; they
				// are turned into real newlines here.
				infoCartela.setText(ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos().replace("\\n", "\n"));
			} else {
				infoCartela.setText("Ganhar selos é fácil!\nA cada compra você ganha um ponto. \nComplete sua cartela e seja premiado!");
			}
		}
		infoCartela.setTextSize(LayoutUtils.getFonteEscalada(12));
		infoCartela.setTextColor(ApplicationContext.getInstance().getCorBotoesRodape());
		infoCartela.setBold();
		infoCartela.setGravity(Gravity.LEFT);

		// Text of 78 characters or more gets the box moved 10 units lower (y 25 instead of 15).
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
		// The tinted overlay shares the band's exact bounds and is added after its picture
		// container, so it draws on top at 0.8 alpha and takes the taps on the band.
		btnCardapioEscuro.setLayoutParams(LayoutUtils.getRelativeLayout(480, tamanhoContainerP, 0, 231));
		btnCardapioEscuro.setBackgroundColor(Color.YELLOW);
		btnCardapioEscuro.setAlpha(transparencia);
		btnCardapioEscuro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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

		// The loyalty area is added after the bands and the three labelled buttons last, so the
		// buttons sit above the overlays and receive their own taps.
		relativeLayoutTelaInicial.addView(containerSelos);

		relativeLayoutTelaInicial.addView(btnCardapio);
		relativeLayoutTelaInicial.addView(btnPromocao);
		relativeLayoutTelaInicial.addView(btnEntrega);

		telaInicial.addView(relativeLayoutTelaInicial);
	}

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
		// The shared PnlCardapio is put in browse mode and pointed at the first establishment
		// before being refreshed and its listView attached.
		PnlCardapio.getInstance().atualizar(null, true);

		telaCardapio.addView(PnlCardapio.getInstance().listView);
	}

	public void atualizarCompartilhar(){

		telaCompartilhar.removeAllViews();
		atualizarComponentes();

		final RelativeLayout telaInterna = new RelativeLayout(getContext());
		// The share page uses the fixed alturaPaginaVazia height of 610 so its content is laid out
		// at a constant size.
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

				// The invite screen opens only when both checks pass; they are evaluated left to
				// right, so the address check runs only after the registration check succeeds.
				if (Verificacoes.verificarCadastrado(true) && Verificacoes.verificarEnderecoCadastrado(true)) {
					LayoutUtils.showScreen(PnlConvideAmigos.getInstance());
				}
			}
		});

		textoExplicativo.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
		textoExplicativo.setTextSize(LayoutUtils.getFonteEscalada(18));
		textoExplicativo.setGravity(Gravity.CENTER);
		// This second color call overrides the one above, so the explanation text ends up in the
		// subtitle color.
		textoExplicativo.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());


		telaInterna.addView(compartilhe);
		telaInterna.addView(textoExplicativo);
		telaInterna.addView(share);

		telaCompartilhar.addView(telaInterna);

	}

}
