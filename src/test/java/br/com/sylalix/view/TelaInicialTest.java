/*
 * Robolectric tests of the home panel PnlTelaInicial, driven through the helpers it inherits from
 * TesteApp. Each test edits the brand node or other data behind servidor, calls entrar() to reach
 * the screen, and then acts as a user would. It taps through the window, clicks, types in the
 * header search, and answers the QR scanner with a code. It then checks which pager page is
 * showing, the texts drawn in it and what servidor stored. The private helpers at the bottom turn
 * the pager, the search and the scanner into single calls.
 */
package br.com.sylalix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlMensagem;
import br.com.sylalix.TesteApp;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The home panel's jobs: the pages and tabs the brand's ACAO/MENU settings choose, the stores list
 * and the header search, stamping a card by QR code, the cards and the prize of a full one,
 * promotions and prizes, and inviting friends.
 */
public class TelaInicialTest extends TesteApp {

	@Test
	public void abasDaMarcaMostramAsLojasEABuscaFiltra() {
		// menu2 gives the store tab the label checked below, and acao3 decides which page the
		// centre stamp button opens.
		marca().put("menu2", "Onde usar").put("acao3", "PROMOCAO");
		PnlTelaInicial tela = entrar();

		// Each tab, tapped as a finger does, turns the pager to its page
		tocarNaTela(tela.btnBrindes);
		assertSame(tela.listViewBrindes, paginaAtual(tela));
		tocarNaTela(tela.btnDelivery);
		assertSame(tela.listViewDelivery, paginaAtual(tela));
		tocarNaTela(tela.btnMeusSelos);
		assertSame(tela.listViewCartelas, paginaAtual(tela));
		assertEquals(View.VISIBLE, tela.rodape.getVisibility());
		// In the first design the centre button's action (ACAO3) opens another tab's page
		tela.btnCarimbar.performClick();
		assertSame(tela.listViewBrindes, paginaAtual(tela));
		tocarNaTela(tela.btnEstabelecimentos);
		assertEquals("Onde usar", tela.btnEstabelecimentos.getText().toString());
		assertSame(tela.listViewEstabelecimentos, paginaAtual(tela));
		assertEquals("[Pizza Guanabara Centro][Avenida Rio Branco, 50 - Centro, Rio de Janeiro][Pizza Guanabara Copacabana][Rua Barata Ribeiro, 200 - Copacabana, Rio de Janeiro][Guanabara Express Lapa][Rua Joaquim Silva, 30 - Lapa, Rio de Janeiro]",
				textos(tela.listViewEstabelecimentos));

		// The filter ignores case: "lapa" keeps only the store whose name and address contain
		// "Lapa", and drops the other two.
		pesquisar("lapa");
		assertEquals("[Guanabara Express Lapa][Rua Joaquim Silva, 30 - Lapa, Rio de Janeiro]", textos(tela.listViewEstabelecimentos));
	}

	@Test
	public void carimbarCartelaPeloLeitorDeQrCode() {
		PnlTelaInicial tela = entrar();
		// The first card starts with three lit stamps. A valid code lights a fourth, and
		// servidor's first card then holds four selos.
		assertEquals(3, selosAcesos(tela, "Uma pizza grande"));

		ler("GUA-0001");
		confirmarMensagem("Selo registrado com sucesso!");
		assertEquals(4, selosAcesos(tela, "Uma pizza grande"));
		assertEquals(4, servidor.getDados().path("cartelas").path(0).path("selos").size());
	}

	@Test
	public void cartelaCompletaMostraCodigoDoPremioELiberaComCincoToques() {
		PnlTelaInicial tela = entrar();
		// This code fills the second card. Its status in servidor reads 1 after the scan and 2
		// after the redemption checked at the end.
		ler("EXP-0001");
		confirmarMensagem("Sua cartela está completa");
		assertEquals(1, servidor.getDados().path("cartelas").path(1).path("status").asInt());

		clicar("Um calzone de frango");
		esperarTexto("Apresente este código");
		esperarTexto("238");
		voltar();

		// Child 1 of the card row is the logo. Exactly five taps on it bring up the redeem
		// question, which is confirmed and then followed by the success message.
		View logo = linha(tela.listViewCartelas, "Um calzone de frango").getChildAt(1);
		for (int i = 0; i < 5; i++) {
			logo.performClick();
		}
		confirmarMensagem("Deseja resgatar a cartela?");
		confirmarMensagem("Prêmio resgatado!");
		esperarTexto("Prêmio resgatado em:");
		assertEquals(2, servidor.getDados().path("cartelas").path(1).path("status").asInt());
	}

	@Test
	public void promocoesDetalhesEResgateDeBrinde() {
		PnlTelaInicial tela = entrar();
		clicar("Promoções");
		assertSame(tela.listViewBrindes, paginaAtual(tela));

		linha(tela.listViewBrindes, "Pizza Guanabara Centro").performClick();
		esperar(() -> true);
		assertSame(PnlTelaInformativoPromocao.getInstance(), LayoutUtils.getContentView());
		esperarTexto("Borda recheada grátis");
		voltar();

		// Child 0 of the promotion row is its image, and five taps redeem the prize. Afterwards
		// the list holds only the other store's promotion, so the redeemed one is gone.
		View imagem = linha(tela.listViewBrindes, "Pizza Guanabara Centro").getChildAt(0);
		for (int i = 0; i < 5; i++) {
			imagem.performClick();
		}
		confirmarMensagem("Deseja resgatar seu Brinde?");
		confirmarMensagem("Brinde resgatado!");
		assertEquals("[Guanabara Express Lapa][Um refrigerante lata em qualquer pedido no balcão.][+ detalhes]", textos(tela.listViewBrindes));
	}

	@Test
	public void convidarAmigosCompartilhaOCodigoDoCliente() {
		ObjectNode marca = marca();
		// With acao4 set to COMPARTILHAR and menu3 removed, a button labelled "Compartilhar" turns
		// the pager to the share page.
		marca.put("acao4", "COMPARTILHAR");
		marca.remove("menu3");
		PnlTelaInicial tela = entrar();
		clicar("Compartilhar");
		assertSame(tela.telaCompartilhar, paginaAtual(tela));
		esperarTexto("Compartilhe com seus amigos");

		((ViewGroup) tela.telaCompartilhar.getChildAt(0)).getChildAt(2).performClick();
		esperar(() -> true);
		assertSame(PnlConvideAmigos.getInstance(), LayoutUtils.getContentView());
		clicar("ENVIAR CONVITE");
		// Sending the invite starts a chooser. The send intent wrapped inside it carries the
		// message with the logged-in customer's promotional code.
		Intent escolha = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
		Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Peça pelo app do Pizza Guanabara e ganhe R$ 10,00 de desconto com o meu código MARIA10!", envio.getStringExtra(Intent.EXTRA_TEXT));

		// After "Sair" and another customer's login, the screen shows that customer's code
		abrirMenu("SAIR");
		// Logging out leaves the first-access screen, whose overlaid login button opens PnlLogin.
		primeiroAcesso().btnLoginSobreposto.performClick();
		PnlLogin login = telaAtual(PnlLogin.class);
		login.txtEmail.setText("joao@example.com");
		login.txtSenha.setText("facebook");
		clicar("Entrar");
		// The wait ends only once the home panel is shown and a customer is logged in, so the
		// checks below see the new session.
		esperar(() -> LayoutUtils.getContentView() instanceof PnlTelaInicial && ApplicationContext.getInstance().getClienteLogado() != null);
		// nor Maria's main address
		assertNull(ApplicationContext.getInstance().getEnderecoPrincipal());
		abrirMenu("CONVIDAR AMIGOS");
		// The invite screen now shows the second customer's code, not the first one's.
		assertEquals("JOAO10", telaAtual(PnlConvideAmigos.class).textoCodigoPromocional.getText().toString());
	}

	@Test
	public void paginasSobreEWebViewEscolhidasPelasAcoes() {
		ObjectNode marca = marca();
		// SOBRE and WEBVIEW in acao4 and acao5, with menu3 and menu4 removed, give the "Sobre" and
		// "Informações" buttons. The image URL is put on the first store for the promotion tap
		// below.
		marca.put("acao4", "SOBRE").put("acao5", "WEBVIEW").put("urlwebView", "http://localhost:8089/imagem/informacoes.png");
		marca.remove("menu3");
		marca.remove("menu4");
		((ObjectNode) servidor.getDados().path("estabelecimentos").path(0)).put("imagemDescricaoPromocao", "http://localhost:8089/imagem/promocao-1.png");
		PnlTelaInicial tela = entrar();

		clicar("Sobre");
		assertSame(tela.telaSobre, paginaAtual(tela));
		assertTrue(textos(tela.telaSobre).contains("Pizzas artesanais no forno a lenha desde 1998."));

		clicar("Informações");
		assertSame(tela.telaWebView, paginaAtual(tela));
		// The web page's first child is its WebView, which has loaded the brand's urlwebView
		// value.
		WebView web = (WebView) tela.telaWebView.getChildAt(0);
		assertEquals("http://localhost:8089/imagem/informacoes.png", shadowOf(web).getLastLoadedUrl());

		// A store's promotion page opens in PnlWebView only in the grupo_bernal build, whose name
		// MainActivity fixes; the row reads the name when tapped.
		ApplicationContext.getInstance().setAppNome("grupo_bernal");
		clicar("Lojas");
		// Child 4 of the store row opens the promotion. The URL loaded in PnlWebView is not the
		// image URL put on the store above.
		linha(tela.listViewEstabelecimentos, "Pizza Guanabara Centro").getChildAt(4).performClick();
		esperar(() -> true);
		assertSame(PnlWebView.getInstance(), LayoutUtils.getContentView());
		assertEquals("http://painel.example/web/imagempromocaofornecedor/1", shadowOf(PnlWebView.getInstance().webview).getLastLoadedUrl());
	}

	@Test
	public void telaInicialDoSegundoDesignResumeOsSelosEAbrePromocoes() {
		// In design 2 without acao3 the pager opens on telaInicial, which sums up the first card:
		// 3 stamps of the 10 needed.
		marca().put("design", 2).remove("acao3");
		PnlTelaInicial tela = entrar();
		assertSame(tela.telaInicial, paginaAtual(tela));
		assertTrue(textos(tela.telaInicial).contains("VOCÊ POSSUI 3 SELOS.\nJunte 10 selos e ganhe Uma pizza grande"));

		clicar("PROMOÇÕES");
		assertSame(tela.listViewBrindes, paginaAtual(tela));

		// Leaving the searched page restores that page's list
		pesquisar("borda");
		tocarNaTela(tela.btnMeusSelos);
		// The "borda" search had left only the other store's promotion, so the Lapa store's return
		// shows the list was restored.
		assertTrue(textos(tela.listViewBrindes).contains("Guanabara Express Lapa"));
	}

	@Test
	public void telaInicialDoTerceiroDesignFiltraAsLojasPelaCategoria() {
		marca().put("design", 3).remove("acao3");
		// Each category is "Name=image URL". "Sem imagem" has no "=" and gets no button, so only
		// two are drawn.
		servidor.getDados().putArray("categorias").add("Pizzaria=http://localhost:8089/imagem/categoria-pizzaria.png")
				.add("Lanches=http://localhost:8089/imagem/categoria-lanches.png").add("Sem imagem");
		PnlTelaInicial tela = entrar();
		assertSame(tela.telaInicial, paginaAtual(tela));
		ViewGroup categorias = (ViewGroup) tela.telaInicial.getChildAt(0);
		assertEquals(2, categorias.getChildCount());

		// Tapping the second category, Lanches, opens the stores page with an upper-case heading
		// and the one store in that category.
		categorias.getChildAt(1).performClick();
		esperar(() -> true);
		assertSame(tela.listViewEstabelecimentos, paginaAtual(tela));
		assertEquals("[LANCHES][Guanabara Express Lapa][Rua Joaquim Silva, 30 - Lapa, Rio de Janeiro]", textos(tela.listViewEstabelecimentos));
	}

	@Test
	public void leituraRecusadaRepetidaOuCanceladaNaoMudaACartela() {
		PnlTelaInicial tela = entrar();
		// With the camera permission not yet granted, the stamp button asks for it and no scanner
		// is started.
		tela.btnCarimbar.performClick();
		esperar(() -> true);
		assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertNull(leitorAberto());

		// An unknown prefix is refused. A store link whose query ends in a valid code is accepted,
		// and reading that same code again reports it as used.
		ler("XYZ-0001");
		confirmarMensagem("Código de selo inválido.");
		ler("market://details?id=br.com.sylalix&GUA-0002");
		confirmarMensagem("Selo registrado com sucesso!");
		ler("GUA-0002");
		confirmarMensagem("Este selo já foi utilizado.");
		tela.btnCarimbar.performClick();
		// A cancelled scan shows no message, and the card keeps the four stamps from the one
		// accepted code.
		shadowOf(activity).receiveResult(leitorAberto().intent, Activity.RESULT_CANCELED, null);
		esperar(() -> true);
		assertFalse(PnlMensagem.getInstance().isShowing());
		assertEquals(4, selosAcesos(tela, "Uma pizza grande"));
		assertEquals(4, servidor.getDados().path("cartelas").path(0).path("selos").size());
	}

	@Test
	public void semCartelasOClienteFielMostraAFraseDaMarca() {
		// No cards and no image or sentence for the stamps page, together with the app name set
		// after login, make the cards list fall back to the fixed sentence once refreshed.
		servidor.getDados().withArray("cartelas").removeAll();
		marca().put("urlImgTelaSelos", "").remove("fraseTelaSelos");
		PnlTelaInicial tela = entrar();
		ApplicationContext.getInstance().setAppNome("cliente_fiel");
		abrirMenu("ATUALIZAR");
		esperar(() -> achar(tela.listViewCartelas, "Visite estabelecimentos que tenham Cliente Fiel") != null);
	}

	@Test
	public void pedidoEmOutraLojaLimpaOCarrinhoEAbreOCardapioDela() {
		// An item is put in the first store's order and the review screen is reached, then the
		// test backs out to the home panel.
		PnlTelaInicial tela = entrar();
		clicar("Delivery");
		achar(tela.relativeLayout_Delivery, "Pizza Guanabara Centro").performClick();
		esperar(() -> LayoutUtils.getContentView() == PnlCardapio.getInstance() && PnlCardapio.getInstance().isFazendoPedido());
		tocarItem("Pizza de calabresa");
		clicar("AVANÇAR");
		esperarTexto("1 X Pizza de calabresa");
		// Backs out as many times as the screen stack needs, since the number of screens opened
		// for the order is not fixed.
		while (LayoutUtils.getContentView() != tela) {
			voltar();
		}

		achar(tela.relativeLayout_Delivery, "Guanabara Express Lapa").performClick();
		// Confirming the warning empties the cart and opens the second store's menu, which the two
		// checks below prove.
		confirmarMensagem("Já existe um pedido em andamento de outro estabelecimento");
		esperar(() -> LayoutUtils.getContentView() == PnlCardapio.getInstance() && achar(PnlCardapio.getInstance(), "Calzone de frango") != null);
		assertTrue(PnlTelaRealizarPedidoDelivery.getInstance().itens.isEmpty());
	}

	@Test
	public void semEnderecoPrincipalOPedidoUsaUmEnderecoAtendido() {
		// Without the delivery page no address has been made the main one yet
		marca().put("possuiDelivery", false);
		PnlTelaInicial tela = entrar();
		clicar("Lojas");
		achar(tela.relativeLayout_listEstabelecimentos, "Pizza Guanabara Centro").performClick();
		esperar(() -> LayoutUtils.getContentView() == PnlCardapio.getInstance());
		tocarItem("Pizza de calabresa");
		esperar(() -> LayoutUtils.getContentView() == PnlTelaConfirmarPedido.getInstance());
	}

	@Test
	public void buscaFiltraAPaginaAtualESeLimpaAoTrocarDePagina() {
		PnlTelaInicial tela = entrar();
		// On the cards page the search filters cards: "lapa" hides the first card and keeps the
		// second.
		pesquisar("lapa");
		assertEquals(-1, textos(tela.listViewCartelas).indexOf("Uma pizza grande"));
		assertTrue(textos(tela.listViewCartelas).contains("Um calzone de frango"));

		clicar("Promoções");
		// Changing page clears the search text and restores the full card list.
		assertEquals("", ApplicationContext.getInstance().getTxtPesquisa().getText().toString());
		assertTrue(textos(tela.listViewCartelas).contains("Uma pizza grande"));

		pesquisar("borda");
		assertEquals("[Pizza Guanabara Centro][Na compra de uma pizza grande, a borda recheada é por nossa conta.][+ detalhes]", textos(tela.listViewBrindes));
	}

	// ----------------------------------------------------------------

	private ObjectNode marca() {
		// Jackson's path() yields a missing node when a key is absent, so this cast fails unless
		// the brand exists. Edits made through the returned node change servidor's data in place.
		return (ObjectNode) servidor.getDados().path("aplicativos").path("pizza_guanabara");
	}

	/** A finger's tap at the middle of the view's place on screen: the window hands it to the view on top there. */
	private void tocarNaTela(View v) {
		// Window coordinates of the view's top-left corner. For a 200×80 button at (40, 600) the
		// tap lands at (140, 640).
		int[] xy = new int[2];
		v.getLocationInWindow(xy);
		float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
		View janela = activity.getWindow().getDecorView();
		// The events go to the decor view rather than to the view itself, so whatever is drawn on
		// top at that point receives them. The 10 ms between down and up keeps it a tap, not a
		// long press.
		janela.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		janela.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		esperar(() -> true);
	}

	/** Opens the header search, types the text and presses Enter. */
	private void pesquisar(String texto) {
		ApplicationContext.getInstance().getBtnPesquisar().performClick();
		ApplicationContext.getInstance().getTxtPesquisa().setText(texto);
		// Only the key-down of Enter is sent, and that is what starts the search.
		ApplicationContext.getInstance().getTxtPesquisa().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		esperar(() -> true);
	}

	/** Taps the stamp button and answers the scanner it opens with the code read. */
	private void ler(String codigo) {
		// Granting the camera permission first makes the stamp button start the scanner instead of
		// asking for the permission, as the refusal test shows.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		PnlTelaInicial.getInstance(false).btnCarimbar.performClick();
		esperar(() -> true);
		// SCAN_RESULT is the extra in which the ZXing scanner returns the text it read.
		shadowOf(activity).receiveResult(leitorAberto().intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", codigo));
		esperar(() -> true);
	}

	/** The scanner the app started for a result, or null; other screens started for a result are dropped. */
	private ShadowActivity.IntentForResult leitorAberto() {
		ShadowActivity.IntentForResult aberto;
		// Each call consumes started-for-result entries up to the first scan intent. A second call
		// therefore finds only later starts, and it returns null when the queue runs out.
		while ((aberto = shadowOf(activity).getNextStartedActivityForResult()) != null && !"com.google.zxing.client.android.SCAN".equals(aberto.intent.getAction())) {
		}
		return aberto;
	}

	/** The page the pager shows. */
	private View paginaAtual(PnlTelaInicial tela) {
		// The pager's children are not kept in page order, so each one is matched to the current
		// position through the adapter. The result is null when that page has no attached child.
		int atual = tela.viewPager.getCurrentItem();
		for (int i = 0; i < tela.viewPager.getChildCount(); i++) {
			View v = tela.viewPager.getChildAt(i);
			if (tela.viewPager.getAdapter().getItemPosition(v) == atual) {
				return v;
			}
		}
		return null;
	}

	/** Lit stamps (full alpha) of the card whose prize is the given text. */
	private int selosAcesos(PnlTelaInicial tela, String premio) {
		ViewGroup linha = linha(tela.listViewCartelas, premio);
		int n = 0;
		for (int i = 0; i < linha.getChildCount(); i++) {
			// Unlit stamps are drawn with a lower alpha. A card with 3 stamps lit out of 10 gives
			// 3 here.
			if (linha.getChildAt(i) instanceof ImageView && ((ImageView) linha.getChildAt(i)).getImageAlpha() == 255) {
				n++;
			}
		}
		return n;
	}

	/** The row (parent) of the text view that shows the given text. */
	private ViewGroup linha(View raiz, String texto) {
		TextView achado = achar(raiz, texto);
		// Fails with every text found under raiz, so a missing row shows what the screen held
		// instead.
		assertNotNull("Sem " + texto + " em " + textos(raiz), achado);
		return (ViewGroup) achado.getParent();
	}

}
