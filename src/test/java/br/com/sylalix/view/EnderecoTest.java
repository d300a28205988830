package br.com.sylalix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.sylalix.TesteApp;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Address jobs: the list with the delivery fee, picking one for the cart, deleting, adding and
 * editing with the CEP lookup, and the neighbourhood popup.
 */
public class EnderecoTest extends TesteApp {

	@Test
	public void escolherEnderecoNoCarrinho() {
		// Two more addresses for client 1. Barra is outside the store's delivery area, and
		// Copacabana costs more to deliver to.
		ArrayNode enderecos = (ArrayNode) servidor.getDados().path("enderecos");
		enderecos.addObject().put("id", 2).put("idCliente", 1).put("cep", "22793081").put("logradouro", "Avenida das Américas").put("numero", 500)
				.put("referencia", "Shopping").put("bairro", "Barra da Tijuca").put("cidade", "Rio de Janeiro").put("uf", "RJ").put("ativo", true);
		enderecos.addObject().put("id", 3).put("idCliente", 1).put("cep", "22041001").put("logradouro", "Rua Barata Ribeiro").put("numero", 80)
				.put("referencia", "Praça").put("bairro", "Copacabana").put("cidade", "Rio de Janeiro").put("uf", "RJ").put("ativo", true);
		entrar();
		clicar("Delivery");
		clicar("40-60 min");
		tocarItem("Refrigerante 2L");
		clicar("AVANÇAR");
		PnlTelaRealizarPedidoDelivery carrinho = PnlTelaRealizarPedidoDelivery.getInstance();
		esperarTexto("Entrega:  R$ 5,00");

		// The pencil beside the delivery address opens the list.
		carrinho.getChildAt(carrinho.indexOfChild(carrinho.enderecoEntrega) + 1).performClick();
		clicar("Avenida das Américas");
		confirmarMensagem("Este estabelecimento não entrega neste endereço");
		clicar("Rua Barata Ribeiro");
		esperar(() -> LayoutUtils.getContentView() == carrinho);
		esperarTexto("Entrega:  R$ 9,00");
		// The picked address becomes the main one.
		assertEquals(3L, ApplicationContext.getInstance().getEnderecoPrincipal().getId().longValue());
	}

	@Test
	public void excluirEndereco() {
		abrirLista();
		// The list is as tall as its one row
		ViewGroup.MarginLayoutParams lista = (ViewGroup.MarginLayoutParams) linhas().getLayoutParams();
		ViewGroup.MarginLayoutParams linha = (ViewGroup.MarginLayoutParams) linhas().getChildAt(0).getLayoutParams();
		assertTrue(lista.height >= linha.topMargin + linha.height);
		// Child 1 is the delete icon, per the row layout that linhas() describes.
		linhas().getChildAt(1).performClick();
		confirmarMensagem("Tem certeza que deseja excluir?");
		esperar(() -> acharTexto("Avenida Rio Branco") == null);
		// Deleting only marks the address inactive; it stays in the server data.
		assertEquals("false", servidor.getDados().path("enderecos").path(0).path("ativo").asText());
	}

	@Test
	public void cadastrarEnderecoPeloCep() {
		abrirLista();
		clicar("Novo Endereço");
		PnlTelaNovoEndereco tela = PnlTelaNovoEndereco.getInstance();
		tela.cep.setText("22041001");
		esperar(() -> tela.numero.getVisibility() == View.VISIBLE);
		assertEquals("Rua Barata Ribeiro", tela.logradouro.getText().toString());
		assertEquals("Bairro\nCopacabana\nRio de Janeiro, RJ", tela.enderecoBuscado.getText().toString());
		tela.numero.setText("80");
		tela.referencia.setText("Em frente à praça");
		clicar("Cadastrar");
		confirmarMensagem("Endereço cadastrado com sucesso!");

		// Index 1: a new address is appended after the seeded one.
		JsonNode novo = servidor.getDados().path("enderecos").path(1);
		assertEquals(1, novo.path("idCliente").asLong());
		assertEquals("Rua Barata Ribeiro, 80, Copacabana, Rio de Janeiro, RJ, Em frente à praça", novo.path("logradouro").asText() + ", " + novo.path("numero").asInt()
				+ ", " + novo.path("bairro").asText() + ", " + novo.path("cidade").asText() + ", " + novo.path("uf").asText() + ", " + novo.path("referencia").asText());
		// With an empty cart the new address becomes the main one and the home screen comes back.
		esperar(() -> LayoutUtils.getContentView() == PnlTelaInicial.getInstance(false));
		esperarTexto("Rua Barata Ribeiro, 80");
	}

	@Test
	public void editarEndereco() {
		// An address saved without a complement
		((ObjectNode) servidor.getDados().path("enderecos").path(0)).remove("complemento");
		abrirLista();
		// Child 2 is the edit icon.
		linhas().getChildAt(2).performClick();
		PnlTelaNovoEndereco tela = PnlTelaNovoEndereco.getInstance();
		esperar(() -> tela.numero.getVisibility() == View.VISIBLE);
		assertEquals("20040020", tela.cep.getText().toString());
		assertEquals("100", tela.numero.getText().toString());
		assertEquals("", tela.complemento.getText().toString());
		tela.numero.setText("250");
		clicar("Cadastrar");
		confirmarMensagem("Endereço cadastrado com sucesso!");

		esperar(() -> LayoutUtils.getContentView() == PnlTelaInicial.getInstance(false));
		esperarTexto("Avenida Rio Branco, 250");

		JsonNode enderecos = servidor.getDados().path("enderecos");
		// Editing updates the address in place; none is added.
		assertEquals(1, enderecos.size());
		assertEquals(250, enderecos.path(0).path("numero").asInt());
		assertEquals("", enderecos.path(0).path("complemento").asText());
		assertEquals("true", enderecos.path(0).path("ativo").asText());
	}

	@Test
	public void cepComVariosBairrosAbrePopupBairro() {
		abrirLista();
		clicar("Novo Endereço");
		PnlTelaNovoEndereco tela = PnlTelaNovoEndereco.getInstance();
		// This CEP returns more than one neighbourhood, so the popup opens.
		tela.cep.setText("20000000");
		esperarTexto("Selecione seu bairro");
		clicar("Lapa");
		PopupBairro.getInstance().botaoOk.performClick();
		esperar(() -> !PopupBairro.getInstance().isShowing());
		assertEquals("Bairro\nLapa\nRio de Janeiro, RJ", tela.enderecoBuscado.getText().toString());
		tela.logradouro.setText("Rua do Lavradio");
		tela.numero.setText("12");
		tela.referencia.setText("Antiquários");
		clicar("Cadastrar");
		confirmarMensagem("Endereço cadastrado com sucesso!");

		JsonNode novo = servidor.getDados().path("enderecos").path(1);
		assertEquals("Lapa", novo.path("bairro").asText());
		assertEquals("Rua do Lavradio", novo.path("logradouro").asText());
	}

	@Test
	public void cadastroRecusaCepDesconhecidoECamposFaltando() {
		abrirLista();
		clicar("Novo Endereço");
		PnlTelaNovoEndereco tela = PnlTelaNovoEndereco.getInstance();
		clicar("Cadastrar");
		// An empty CEP gets a toast, not a message panel.
		assertEquals("Informe seu CEP", ShadowToast.getTextOfLatestToast());

		tela.cep.setText("99999999");
		confirmarMensagem("CEP não encontrado!");
		// An unknown CEP is cleared from the field.
		assertEquals("", tela.cep.getText().toString());

		// A neighbourhood picked for one CEP, then a CEP with one neighbourhood
		tela.cep.setText("20000000");
		esperarTexto("Selecione seu bairro");
		clicar("Lapa");
		PopupBairro.getInstance().botaoOk.performClick();
		// The later CEP's single neighbourhood replaces the Lapa pick, so Centro is saved.
		tela.cep.setText("20040020");
		esperar(() -> tela.numero.getVisibility() == View.VISIBLE);
		clicar("Cadastrar");
		assertEquals("É necessário informar o número", ShadowToast.getTextOfLatestToast());
		// An eight-digit number is refused.
		tela.numero.setText("12345678");
		clicar("Cadastrar");
		assertEquals("O número da residência é inválido", ShadowToast.getTextOfLatestToast());
		tela.numero.setText("10");
		clicar("Cadastrar");
		// This toast text ends in a newline.
		assertEquals("Por favor, informe uma referência para seu endereço!\n", ShadowToast.getTextOfLatestToast());
		// Nothing is saved while any check fails.
		assertEquals(1, servidor.getDados().path("enderecos").size());
		tela.referencia.setText("Sala 2");
		clicar("Cadastrar");
		confirmarMensagem("Endereço cadastrado com sucesso!");
		assertEquals("Centro", servidor.getDados().path("enderecos").path(1).path("bairro").asText());
	}

	/** The address list as the delivery tab's "TROCAR" opens it (editable). */
	private void abrirLista() {
		entrar();
		clicar("Delivery");
		clicar("TROCAR");
		esperarTexto("Avenida Rio Branco, 100");
	}

	/** The rows of the list: per address its text, then (editable list) the delete and edit icons. */
	private ViewGroup linhas() {
		// The rows sit in the list view's first child.
		return (ViewGroup) PnlTelaEnderecos.getInstance().listView.getChildAt(0);
	}
}
