package br.com.sylalix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.lannovik.model.Produto;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAguarde;
import br.com.lannovik.utils.PnlMensagem;
import br.com.sylalix.EnviandoPedidoService;
import br.com.sylalix.R;
import br.com.sylalix.TesteApp;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * Ordering jobs: browse a menu, choose options and confirm an item, cart and checkout, follow and
 * cancel an order, the order history and repeating an order; then the rules they rest on.
 */
public class PedidoTest extends TesteApp {

	/**
	 * Kept so that the next acompanhar() can stop the service that ran before.
	 */
	private ServiceController<EnviandoPedidoService> servico;

	@Test
	public void cardapioDaLojaImagemDoProdutoELojaFechada() {
		entrar();
		clicar("Lojas");
		tocar(PnlTelaInicial.getInstance(false).relativeLayout_listEstabelecimentos, "Pizza Guanabara Centro");
		esperar(() -> LayoutUtils.getContentView() == PnlCardapio.getInstance() && linha("Pizza Margherita") != null);
		// Opened from the Lojas tab, the menu is only browsed, not ordered from.
		assertFalse(PnlCardapio.getInstance().isFazendoPedido());
		assertNotNull(linha("Suco natural 500 ml"));

		ImageView imagem = (ImageView) linha("Pizza Margherita").findViewById(R.id.imagemProduto);
		esperar(() -> imagem.getDrawable() != null);
		imagem.performClick();
		esperar(() -> PnlImagem.getInstance().getParent() != null);
		// The same Drawable object is reused, not reloaded.
		assertSame(imagem.getDrawable(), PnlImagem.getInstance().lblLogo.getBackground());
		PnlImagem.getInstance().performClick();
		esperar(() -> PnlImagem.getInstance().getParent() == null);

		voltar();
		abrirCardapio("Pizza Guanabara Copacabana");
		tocarItem("Pizza de muçarela");
		confirmarMensagem("Este estabelecimento está fechado no momento.");
		assertSame(PnlCardapio.getInstance(), LayoutUtils.getContentView());
	}

	@Test
	public void precoAPartirDeNaListaDoCardapio() throws Exception {
		// A priced pizza whose two flavour groups take the dearer flavour, and a calzone whose empty
		// group comes before its size
		ObjectMapper json = new ObjectMapper().configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
		// withArray creates "cardapio" if it is absent. A new category "Especiais" holds the two
		// products.
		ArrayNode produtos = ((ObjectNode) servidor.getDados().path("estabelecimentos").path(0)).withArray("cardapio").addObject().put("nome", "Especiais").putArray("produtos");
		produtos.add(json.readTree("{'id': 20, 'nome': 'Pizza dois sabores', 'valor': 10.0, 'opcoes': ["
				+ "{'id': 20, 'nome': 'Sabor 1', 'quantidadeMinima': 1, 'opcoes': [{'id': 20, 'nome': 'Atum', 'valor': 30.0, 'adicional': 1, 'considerarMaiorValor': true}]},"
				+ "{'id': 21, 'nome': 'Sabor 2', 'quantidadeMinima': 1, 'opcoes': [{'id': 21, 'nome': 'Lombo', 'valor': 35.0, 'adicional': 1, 'considerarMaiorValor': true}]}]}"));
		produtos.add(json.readTree("{'id': 21, 'nome': 'Calzone', 'valor': 20.0, 'opcoes': [{'id': 22, 'nome': 'Extras', 'opcoes': []},"
				+ "{'id': 23, 'nome': 'Tamanho', 'quantidadeMinima': 1, 'opcoes': [{'id': 22, 'nome': 'Inteiro', 'valor': 25.0, 'adicional': 0}]}]}"));
		entrar();
		abrirCardapio("Pizza Guanabara Centro");
		// The dearer flavour, 35.00, stands for both groups, and the base 10.0 is not added. The
		// price uses a dot, unlike the cart's comma.
		assertEquals("A partir de \nR$ 35.00", ((TextView) linha("Pizza dois sabores").findViewById(R.id.preco)).getText().toString());
		// The empty group is skipped and the size's 25.00 replaces the base 20.00.
		assertEquals("A partir de \nR$ 25.00", ((TextView) linha("Calzone").findViewById(R.id.preco)).getText().toString());
	}

	@Test
	public void complementoPorPesoDigitadoEApagado() {
		entrar();
		abrirCardapio("Pizza Guanabara Centro");
		tocarItem("Açaí no copo");
		esperarTexto("Granola");
		EditText peso = acharDoTipo(PnlTelaOpcaoProduto.getInstance(), EditText.class);
		// Ten kilos and five grams, typed digit by digit, then six backspaces clear the field
		for (char digito : "100005".toCharArray()) {
			peso.append(String.valueOf(digito));
		}
		// The last three digits go after the comma.
		assertEquals("100,005", peso.getText().toString());
		for (int i = 0; i < 6; i++) {
			// Removes one character at a time, as a backspace does.
			peso.getText().delete(peso.length() - 1, peso.length());
		}
		assertEquals("", peso.getText().toString());
	}

	@Test
	public void opcoesDoProdutoEConfirmarItem() {
		entrar();
		abrirCardapio("Pizza Guanabara Centro");
		tocarItem("Pizza Margherita");
		esperarTexto("Tamanho");
		clicar("Grande");
		clicar("AVANÇAR");
		esperarTexto("Borda");
		clicar("Borda de catupiry");
		clicar("AVANÇAR");

		PnlTelaConfirmarPedido confirmar = PnlTelaConfirmarPedido.getInstance();
		esperar(() -> LayoutUtils.getContentView() == confirmar);
		// The unit price covers the size and the crust choices. btnMais makes the quantity 2: 2 ×
		// 60 = 120.
		assertEquals("Valor unitário: R$ 60,00", confirmar.lblValorUnitario.getText().toString());
		confirmar.btnMais.performClick();
		assertEquals("R$ 120,00", confirmar.lblTotalValor.getText().toString());
		confirmar.textObservacao.setText("Sem manjericão");
		clicar("AVANÇAR");

		esperar(() -> LayoutUtils.getContentView() == PnlTelaRealizarPedidoDelivery.getInstance());
		esperarTexto("2 X Pizza Margherita");
		assertTrue(acharTexto("Sem manjericão").getText().toString().contains("Grande"));
		assertEquals("Sem manjericão", PnlTelaRealizarPedidoDelivery.getInstance().itens.get(0).getObservacao());
		// valorProdutoHistorico holds the line total, 120, not the unit price.
		assertEquals(120.0, PnlTelaRealizarPedidoDelivery.getInstance().itens.get(0).getValorProdutoHistorico(), 0.001);
	}

	@Test
	public void carrinhoCupomPagamentoEPedidoEnviado() {
		entrar();
		abrirCardapio("Pizza Guanabara Centro");
		tocarItem("Pizza de calabresa");
		clicar("AVANÇAR");
		esperarTexto("1 X Pizza de calabresa");
		assertTrue(textoResumo().contains("Entrega:  R$ 5,00"));
		// 45,00 for the pizza + 5,00 delivery = 50,00. The summary lines end in three spaces.
		assertTrue(textoResumo().endsWith("Total:  R$ 50,00   "));

		clicar("Tem cupom de desconto?");
		PnlMensagem.getInstance().getInput().setText("PIZZA10");
		PnlMensagem.getInstance().botaoOk.performClick();
		esperarTexto("Desconto de R$ 10,00");
		assertTrue(textoResumo().endsWith("Total:  R$ 40,00   "));

		clicar("ESCOLHER FORMA DE PAGAMENTO");
		clicar("Dinheiro");
		PopupFormaPagamento.getInstance().txtTroco.setText("50,00");
		clicar("FINALIZAR PEDIDO");
		confirmarMensagem("Para o endereço:Avenida Rio Branco, 100 ,Sala 5");
		// The phone is prefilled with the client's stored number.
		esperar(() -> "21987654321".equals(PnlMensagem.getInstance().getInput().getText().toString()));
		confirmarMensagem("Se precisarmos entrar em contato, o telefone :");

		esperar(() -> LayoutUtils.getContentView() == PnlTelaEnviandoPedido.getInstance());
		assertEquals("R$ 40,00", PnlTelaEnviandoPedido.getInstance().lblTotalValor.getText().toString());
		JsonNode pedido = servidor.getDados().path("pedidos").path(0);
		// 0 is a new order. troco keeps the cash handed over, 50,00, not the change.
		assertEquals(0, pedido.path("status").asInt());
		assertEquals(40.0, pedido.path("valorTotal").asDouble(), 0.001);
		assertEquals(5.0, pedido.path("taxaEntrega").asDouble(), 0.001);
		assertEquals(50.0, pedido.path("troco").asDouble(), 0.001);
		assertEquals("Dinheiro", pedido.path("formaPagamento").path("descricao").asText());
		assertEquals("PIZZA10", pedido.path("desconto").path("codigoCupom").asText());
		assertEquals("Pizza de calabresa", pedido.path("itens").path(0).path("produto").path("nome").asText());
	}

	@Test
	public void acompanharPedidoAteOAceiteDaLoja() {
		pedirCalabresa();
		acompanhar();
		esperarTexto("Localizando um atendente");
		assertEquals("R$ 5,00", PnlTelaEnviandoPedido.getInstance().lblTaxaEntregaValor.getText().toString());

		// 1 is accepted. The tracking service reports it and the cart empties.
		servidor.definirStatusPedido(idPedido(), 1);
		esperarTexto("Seu pedido foi aceito por Pizza Guanabara Centro!");
		assertFalse(PnlTelaEnviandoPedido.isProcessando());
		assertEquals("Voltar", PnlTelaEnviandoPedido.getInstance().btnCancelarOuVoltar.getText().toString());
		assertTrue(PnlTelaRealizarPedidoDelivery.getInstance().itens.isEmpty());

		// The next order opens in the searching state, and its button cancels it as "Cancelar Pedido"
		PnlTelaEnviandoPedido.getInstance().btnCancelarOuVoltar.performClick();
		esperar(() -> LayoutUtils.getContentView() == PnlTelaInicial.getInstance(false));
		pedirCalabresaNaLoja();
		acompanhar();
		esperarTexto("Localizando um atendente");
		assertEquals("Cancelar Pedido", PnlTelaEnviandoPedido.getInstance().btnCancelarOuVoltar.getText().toString());
		PnlTelaEnviandoPedido.getInstance().btnCancelarOuVoltar.performClick();
		confirmarMensagem("Seu pedido foi cancelado!");
		// The first order stays accepted; the second is cancelled, -2.
		assertEquals(1, servidor.getDados().path("pedidos").path(0).path("status").asInt());
		assertEquals(-2, servidor.getDados().path("pedidos").path(1).path("status").asInt());

		// The acceptance was announced in a notification the system can show: it has an icon
		NotificationManager gerenciador = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(gerenciador).getAllNotifications().get(0).getSmallIcon());
	}

	@Test
	public void cancelarPedido() {
		// The screen shows the cancel reply itself, without waiting for the tracking service
		pedirCalabresa();
		// Cancelled without acompanhar(): no tracking service has run.
		clicar("Cancelar Pedido");
		confirmarMensagem("Seu pedido foi cancelado!");
		esperar(() -> LayoutUtils.getContentView() == PnlCardapio.getInstance());
		assertEquals(-2, servidor.getDados().path("pedidos").path(0).path("status").asInt());
		assertFalse(PnlTelaEnviandoPedido.isProcessando());
		assertFalse(PnlAguarde.getInstance().isAguardando());
	}

	@Test
	public void lojaRecusaOPedido() {
		pedirCalabresa();
		acompanhar();
		// -1 is the store's refusal, shown as a cancellation.
		servidor.definirStatusPedido(idPedido(), -1);
		confirmarMensagem("Seu pedido foi cancelado!");
		esperar(() -> LayoutUtils.getContentView() == PnlCardapio.getInstance());
		assertFalse(PnlTelaEnviandoPedido.isProcessando());
	}

	@Test
	public void historicoERepetirPedido() {
		// An order Maria placed earlier, as the server keeps it: a large Margherita with a stuffed crust
		// and two calabresa pizzas, delivered
		ObjectNode pedido = servidor.getDados().withArray("pedidos").addObject();
		// Status 4 shows as ENTREGUE. The total is 60 + 2 × 45 = 150.
		pedido.put("id", 7).put("status", 4).put("valorTotal", 150.0).put("dataRealizacao", System.currentTimeMillis());
		pedido.putObject("cliente").put("id", 1);
		pedido.putObject("estabelecimento").put("id", 1).put("nome", "Pizza Guanabara Centro").put("online", true).put("possuiEntrega", true);
		JsonNode margherita = servidor.getDados().path("estabelecimentos").path(0).path("cardapio").path(0).path("produtos").path(0);
		JsonNode calabresa = servidor.getDados().path("estabelecimentos").path(0).path("cardapio").path(0).path("produtos").path(2);
		ObjectNode item = pedido.putArray("itens").addObject().put("quantidade", 1).put("valorProdutoHistorico", 60.0);
		item.set("produto", margherita.deepCopy());
		// The Margherita's size and crust choices are copied from the current menu.
		item.putArray("itensOpcaoProduto").addObject().put("quantidade", 1).set("opcaoProduto", margherita.path("opcoes").path(0).path("opcoes").path(1).deepCopy());
		item.withArray("itensOpcaoProduto").addObject().put("quantidade", 1).set("opcaoProduto", margherita.path("opcoes").path(1).path("opcoes").path(0).deepCopy());
		item = pedido.withArray("itens").addObject().put("quantidade", 2).put("valorProdutoHistorico", 45.0);
		item.set("produto", calabresa.deepCopy());
		item.putArray("itensOpcaoProduto");
		// The menu's calabresa has no description now
		((ObjectNode) calabresa).remove("descricao");

		entrar();
		abrirMenu("PEDIDOS");
		esperarTexto("Pedido: #7");
		assertNotNull(acharTexto("ENTREGUE"));
		assertTrue(acharTexto("Pizza de calabresa").getText().toString().contains("   - Grande"));
		// A finger put down on the button to scroll the list opens nothing
		acharTexto("Repetir pedido").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(PnlMensagem.getInstance().isShowing());
		tocar(acharTexto("Repetir pedido"));
		confirmarMensagem("Deseja repetir o pedido #7?");

		esperar(() -> LayoutUtils.getContentView() == PnlTelaRealizarPedidoDelivery.getInstance());
		esperarTexto("1 X Pizza Margherita");
		assertNotNull(acharTexto("2 X Pizza de calabresa"));
		// 150,00 is over R$ 100,00 in products, so the delivery is free.
		assertTrue(textoResumo().contains("Entrega:      Grátis"));
		assertTrue(textoResumo().endsWith("Total:  R$ 150,00   "));
	}

	// ----------------------------------------------------------------
	// Rules the jobs rest on
	// ----------------------------------------------------------------

	@Test
	public void limitesDasOpcoes() {
		entrar();
		abrirCardapio("Pizza Guanabara Centro");
		tocarItem("Pizza Margherita");
		clicar("AVANÇAR");
		// The Margherita needs a size before going on.
		confirmarMensagem("Você precisa escolher uma opção para continuar");
		voltar();

		// Minus on a sauce not taken yet leaves it at zero
		tocarItem("Porção de batata frita");
		ViewGroup molho = (ViewGroup) acharTexto("Molho barbecue").getParent();
		// In a sauce row, child 1 is minus and child 2 is the count.
		molho.getChildAt(1).performClick();
		assertEquals("0", ((TextView) molho.getChildAt(2)).getText().toString());
		// A null product leaves the screen without one
		PnlTelaOpcaoProduto.getInstance().atualizadDados(null);
		assertNull(PnlTelaOpcaoProduto.getInstance().produto);
		voltar();

		tocarItem("Pizza meio a meio");
		esperarTexto("Sabores");
		clicar("Calabresa");
		clicar("AVANÇAR");
		confirmarMensagem("Você precisa escolher pelo menos 2");
		clicar("Portuguesa");
		clicar("Quatro queijos");
		confirmarMensagem("Você já selecionou a quantidade máxima");
		// Here the minimum and the maximum are both 2. The third box is unchecked again.
		assertFalse(((CompoundButton) acharTexto("Quatro queijos")).isChecked());
		clicar("AVANÇAR");
		// Both flavours count at the price of the dearer one
		esperar(() -> LayoutUtils.getContentView() == PnlTelaConfirmarPedido.getInstance());
		assertEquals("Valor unitário: R$ 52,00", PnlTelaConfirmarPedido.getInstance().lblValorUnitario.getText().toString());
	}

	@Test
	public void cupomRecusadoValorMinimoECarrinhoVazio() {
		// The juice has no description
		((ObjectNode) servidor.getDados().path("estabelecimentos").path(0).path("cardapio").path(2).path("produtos").path(1)).remove("descricao");
		entrar();
		abrirCardapio("Pizza Guanabara Centro");
		tocarItem("Suco natural 500 ml");
		clicar("AVANÇAR");
		esperarTexto("1 X Suco natural 500 ml");

		clicar("Tem cupom de desconto?");
		PnlMensagem.getInstance().getInput().setText("VERAO2020");
		PnlMensagem.getInstance().botaoOk.performClick();
		confirmarMensagem("Cupom expirado.");
		// The juice is 9,00 + 5,00 delivery = 14,00. The expired coupon changes nothing.
		assertTrue(textoResumo().endsWith("Total:  R$ 14,00   "));

		clicar("Tem cupom de desconto?");
		PnlMensagem.getInstance().getInput().setText("PIZZA10");
		PnlMensagem.getInstance().botaoOk.performClick();
		esperarTexto("Desconto de R$ 10,00");
		clicar("ESCOLHER FORMA DE PAGAMENTO");
		// The coupon's minimum is checked when choosing payment, not when it is applied. 9,00 is
		// under 50,00.
		confirmarMensagem("O valor mínimo do pedido para o cupom PIZZA10 é de R$50.0");
		assertFalse(PopupFormaPagamento.getInstance().isShowing());

		// The coupon is dropped ("Excluir") and the only item removed
		clicar("Desconto de R$ 10,00");
		esperarTexto("Você já possui um desconto.");
		PnlMensagem.getInstance().botaoCancelar.performClick();
		// Always true, so control comes back after the refusal is handled.
		esperar(() -> true);
		((ViewGroup) acharTexto("1 X Suco natural 500 ml").getParent()).getChildAt(1).performClick();
		esperar(() -> true);
		clicar("ESCOLHER FORMA DE PAGAMENTO");
		confirmarMensagem("O seu carrinho está vazio!\nAdicione itens para prosseguir");
		assertFalse(PopupFormaPagamento.getInstance().isShowing());
	}

	@Test
	public void trocoParaDinheiroETelefone() {
		entrar();
		abrirCardapio("Pizza Guanabara Centro");
		tocarItem("Pizza de calabresa");
		clicar("AVANÇAR");
		// Picked up at the store: Cancelar closes the confirmation along with the popup
		clicar("Retirar no Local");
		clicar("ESCOLHER FORMA DE PAGAMENTO");
		clicar("Cartão de crédito");
		clicar("FINALIZAR PEDIDO");
		esperarTexto("Você deverá retirar");
		PnlMensagem.getInstance().botaoCancelar.performClick();
		assertFalse(PnlMensagem.getInstance().isShowing());
		clicar("ESCOLHER FORMA DE PAGAMENTO");
		PopupFormaPagamento pagamento = PopupFormaPagamento.getInstance();

		clicar("FINALIZAR PEDIDO");
		confirmarMensagem("Escolha a forma de pagamento.");
		clicar("Dinheiro");
		clicar("FINALIZAR PEDIDO");
		confirmarMensagem("Para pagamentos em dinheiro é necessário informar o valor do troco.");
		// Typed key by key, through the field's filters, as a keyboard does
		pagamento.txtTroco.setText("");
		for (char tecla : "20,00".toCharArray()) {
			pagamento.txtTroco.append(String.valueOf(tecla));
		}
		clicar("FINALIZAR PEDIDO");
		// 20,00 is under the order total.
		confirmarMensagem("O valor informado para o troco é menor que o total do pedido.");
		pagamento.txtTroco.setText("vinte");
		clicar("FINALIZAR PEDIDO");
		confirmarMensagem("Troco inválido.");
		clicar("Não preciso de troco");
		clicar("FINALIZAR PEDIDO");
		confirmarMensagem("Seu pedido será encaminhado!");

		esperarTexto("Se precisarmos entrar em contato");
		// Seven digits are invalid. Nine lack the area code. Eleven are accepted.
		PnlMensagem.getInstance().getInput().setText("1234567");
		PnlMensagem.getInstance().botaoOk.performClick();
		assertEquals("Telefone inválido", ShadowToast.getTextOfLatestToast());
		PnlMensagem.getInstance().getInput().setText("987654321");
		PnlMensagem.getInstance().botaoOk.performClick();
		assertEquals("Insira o DDD correspondente à sua região", ShadowToast.getTextOfLatestToast());
		PnlMensagem.getInstance().getInput().setText("21987654321");
		PnlMensagem.getInstance().botaoOk.performClick();

		esperar(() -> LayoutUtils.getContentView() == PnlTelaEnviandoPedido.getInstance());
		// "Não preciso de troco" sends 0.
		assertEquals(0.0, servidor.getDados().path("pedidos").path(0).path("troco").asDouble(), 0.001);
	}

	@Test
	public void totaisComTaxaEntregaGratisEDescontoDoPix() {
		entrar();
		abrirCardapio("Pizza Guanabara Centro");
		tocarItem("Pizza de calabresa");
		PnlTelaConfirmarPedido.getInstance().btnMais.performClick();
		clicar("AVANÇAR");
		esperarTexto("2 X Pizza de calabresa");
		// 2 × 45,00 = 90,00 + 5,00 = 95,00.
		assertEquals("Itens :  R$ 90,00   \nEntrega:  R$ 5,00   \nDesconto:  R$ 0,00   \nTotal:  R$ 95,00   ", textoResumo());
		// A coupon taken before another item is added goes with its discount
		clicar("Tem cupom de desconto?");
		PnlMensagem.getInstance().getInput().setText("PIZZA10");
		PnlMensagem.getInstance().botaoOk.performClick();
		esperarTexto("Desconto de R$ 10,00");

		// From R$ 100,00 in products the delivery is free
		clicar("ADICIONAR MAIS ITENS");
		tocarItem("Suco natural 500 ml");
		clicar("AVANÇAR");
		esperarTexto("1 X Suco natural 500 ml");
		// 90,00 + 9,00 = 99,00, still under 100,00, so delivery is charged.
		assertEquals("Itens :  R$ 99,00   \nEntrega:  R$ 5,00   \nDesconto:  R$ 0,00   \nTotal:  R$ 104,00   ", textoResumo());
		clicar("ADICIONAR MAIS ITENS");
		tocarItem("Refrigerante 2L");
		clicar("AVANÇAR");
		esperarTexto("1 X Refrigerante 2L");
		// + 12,00 = 111,00, which is at least 100,00, so the delivery is free.
		assertEquals("Itens :  R$ 111,00   \nEntrega:      Grátis   \nDesconto:  R$ 0,00   \nTotal:  R$ 111,00   ", textoResumo());

		// Pix takes 5% off, but not off the promotional soft drink: 5% of 99,00
		clicar("ESCOLHER FORMA DE PAGAMENTO");
		clicar("Pix");
		// 111,00 − 5% of 99,00 (4,95) = 106,05.
		assertEquals("R$ 106,05", PopupFormaPagamento.getInstance().txtTotal.getText().toString());
	}

	@Test
	public void descontoDaLojaComTetoExcluiCupom() {
		// The Lapa store gives 10% off orders by the app, up to R$ 15,00
		entrar();
		abrirCardapio("Guanabara Express Lapa");
		tocarItem("Calzone de frango");
		// Five taps on top of the first make six.
		for (int i = 0; i < 5; i++) {
			PnlTelaConfirmarPedido.getInstance().btnMais.performClick();
		}
		clicar("AVANÇAR");
		esperarTexto("6 X Calzone de frango");
		// 6 × 30,00 = 180,00. 10% would be 18,00, capped at 15,00. 180 + 6 − 15 = 171,00.
		assertEquals("Itens :  R$ 180,00   \nEntrega:  R$ 6,00   \nDesconto:  R$ 15,00   \nTotal:  R$ 171,00   ", textoResumo());
		assertNotNull(acharTexto("Desconto de 10%\nMáximo: R$ 15,00"));

		clicar("Desconto de 10%");
		// A store discount rules out a coupon, and the total stays.
		confirmarMensagem("Não é possível utilizar um cupom de desconto nesta compra. Você já possui um desconto.");
		assertTrue(textoResumo().endsWith("Total:  R$ 171,00   "));
	}

	// ----------------------------------------------------------------
	// Helpers
	// ----------------------------------------------------------------

	/** Opens the store's menu for ordering from the home panel's Delivery tab. */
	private void abrirCardapio(String loja) {
		clicar("Delivery");
		tocar(PnlTelaInicial.getInstance(false).relativeLayout_Delivery, loja);
		// From the Delivery tab the menu is opened for ordering.
		esperar(() -> LayoutUtils.getContentView() == PnlCardapio.getInstance() && PnlCardapio.getInstance().isFazendoPedido() && acharLista() != null);
	}

	/** Places a calabresa pizza at the Centro store, paid by credit card, up to the order-sending screen. */
	private void pedirCalabresa() {
		entrar();
		pedirCalabresaNaLoja();
	}

	private void pedirCalabresaNaLoja() {
		abrirCardapio("Pizza Guanabara Centro");
		tocarItem("Pizza de calabresa");
		clicar("AVANÇAR");
		clicar("ESCOLHER FORMA DE PAGAMENTO");
		clicar("Cartão de crédito");
		clicar("FINALIZAR PEDIDO");
		confirmarMensagem("Seu pedido será encaminhado!");
		confirmarMensagem("Se precisarmos entrar em contato");
		esperar(() -> LayoutUtils.getContentView() == PnlTelaEnviandoPedido.getInstance());
	}

	/**
	 * Runs the service the order-sending screen started, as the system would: the one it ran before is
	 * stopped first.
	 */
	private void acompanhar() {
		if (servico != null) {
			servico.destroy();
		}
		// Takes the oldest service intent the activity started and has not yet been taken.
		Intent intent = shadowOf(activity).getNextStartedService();
		assertEquals(EnviandoPedidoService.class.getName(), intent.getComponent().getClassName());
		// startId 1, no flags.
		servico = Robolectric.buildService(EnviandoPedidoService.class, intent).create().startCommand(0, 1);
	}

	private long idPedido() {
		// Always the first order, which is the only one when the status is set.
		return servidor.getDados().path("pedidos").path(0).path("id").asLong();
	}

	private String textoResumo() {
		return PnlTelaRealizarPedidoDelivery.getInstance().resumoSubTotal.getText().toString();
	}

	/** The menu list's row that shows this product, or null. */
	private View linha(String nome) {
		ListView lista = acharLista();
		for (int i = 0; lista != null && i < lista.getChildCount(); i++) {
			// Children are only the visible rows, so offset by the first visible position.
			Object item = lista.getItemAtPosition(lista.getFirstVisiblePosition() + i);
			if (item instanceof Produto && ((Produto) item).getNome().equals(nome)) {
				return lista.getChildAt(i);
			}
		}
		return null;
	}

	private ListView acharLista() {
		return acharDoTipo(PnlCardapio.getInstance().listView, ListView.class);
	}

	/** The first view of this type inside v, in depth-first order. */
	private static <T extends View> T acharDoTipo(View v, Class<T> tipo) {
		if (tipo.isInstance(v)) {
			return tipo.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T achado = acharDoTipo(((ViewGroup) v).getChildAt(i), tipo);
			if (achado != null) {
				return achado;
			}
		}
		return null;
	}

	/** Taps the view with this text inside the given part of the screen. */
	private void tocar(View raiz, String texto) {
		esperar(() -> achar(raiz, texto) != null);
		achar(raiz, texto).performClick();
		esperar(() -> true);
	}
}
