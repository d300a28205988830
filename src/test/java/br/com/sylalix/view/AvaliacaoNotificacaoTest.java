/*
 * Each test seeds or trims the web-service replacement's JSON through servidor.getDados(), then
 * drives the app as a user through TesteApp's helpers. Afterwards it reads back from the same data
 * what the app posted. Arrays such as avaliacoes, respostasQuestionario and indicacoes only appear
 * after a post, so they are checked after the confirmation message has been accepted.
 */
package br.com.sylalix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.lannovik.model.Pedido;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlMensagemGrande;
import br.com.pelvoria.pizzaguanabara.MainActivity;
import br.com.pelvoria.pizzaguanabara.MyFirebaseMessagingService;
import br.com.sylalix.TesteApp;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Feedback and notification jobs: rate an order, the satisfaction survey, suggest an establishment,
 * the notifications list and a push notification, plus the checks they rest on.
 */
public class AvaliacaoNotificacaoTest extends TesteApp {

	@Test
	public void avaliarPedidoDoHistorico() {
		// A delivered order of Maria's, as the server keeps it
		ObjectNode pedido = servidor.getDados().withArray("pedidos").addObject();
		pedido.put("id", 1).put("status", 4).put("valorTotal", 45.0).put("dataRealizacao", System.currentTimeMillis());
		// Client id 1 is Maria, the user entrar logs in as.
		pedido.putObject("cliente").put("id", 1);
		ObjectNode item = pedido.putArray("itens").addObject().put("quantidade", 1);
		item.putObject("produto").put("id", 3).put("nome", "Pizza de calabresa");
		item.putArray("itensOpcaoProduto");
		entrar();
		// The app holds it as the order still to rate
		Pedido pendente = new Pedido();
		pendente.setId(1L);
		// Set after entrar so the logged-in context holds it; the assertNull below checks that
		// sending the rating clears it.
		ApplicationContext.getInstance().setPedidoParaAvaliar(pendente);
		abrirMenu("PEDIDOS");
		esperarTexto("Avaliar Pedido");
		tocar(acharTexto("Avaliar Pedido"));
		// The rating asks for confirmation first, and the order number in the question must match
		// the id set above.
		confirmarMensagem("Deseja avaliar o pedido #1?");

		PnlTelaAvaliarPedido avaliar = PnlTelaAvaliarPedido.getInstance();
		assertSame(avaliar, LayoutUtils.getContentView());
		// achar searches the star row whether shown or not and returns the first view whose text
		// contains 8. That tap gives the nota 8 checked at the end.
		achar(avaliar.layoutEstrelas, "8").performClick();
		avaliar.textoComentario.setText("Chegou quente");
		avaliar.btnEnviar.performClick();
		confirmarMensagem("Obrigado pela sua avaliação!");
		assertNull(ApplicationContext.getInstance().getPedidoParaAvaliar());

		// The orders list must be back, still showing order #1 but without its rating link, before
		// the server's copy is read.
		esperar(() -> LayoutUtils.getContentView() == PnlTelaPedidos.getInstance() && acharTexto("Pedido: #1") != null && acharTexto("Avaliar Pedido") == null);
		JsonNode avaliacao = servidor.getDados().path("avaliacoes").path(0);
		assertEquals(8, avaliacao.path("nota").asInt());
		assertEquals("Chegou quente", avaliacao.path("comentario").asText());
	}

	@Test
	public void pesquisaDeSatisfacaoDaLoja() {
		// A question follows the free-text one
		((ObjectNode) servidor.getDados().path("estabelecimentos").path(0).path("questionario")).withArray("perguntas").addObject().put("id", 4).put("descricao", "Pediria de novo?").put("tipo", 1);
		// The question added above becomes the fourth row, after the seeded scale, scale and
		// free-text rows that the checks below index as 0 to 2.
		entrar();
		clicar("Lojas");
		botaoAvaliarDaLoja("Pizza Guanabara Centro").performClick();
		esperarTexto("Como você avalia o atendimento?");

		// The list's first child holds one row per question, and a row's scale points start at
		// child 1. So point n is child 1 + n: 1 + 3 gives likert 3 and 1 + 4 gives likert 4. In
		// the free-text row, child 1 is the text field.
		ViewGroup perguntas = (ViewGroup) PnlPesquisaSatisfacao.getInstance().listView.getChildAt(0);
		((ViewGroup) perguntas.getChildAt(0)).getChildAt(1 + 3).performClick();
		((ViewGroup) perguntas.getChildAt(1)).getChildAt(1 + 4).performClick();
		((EditText) ((ViewGroup) perguntas.getChildAt(2)).getChildAt(1)).setText("Mais sabores doces");
		ViewGroup.MarginLayoutParams texto = (ViewGroup.MarginLayoutParams) perguntas.getChildAt(2).getLayoutParams();
		// The row after the free-text field must start at or below that field's bottom (top margin
		// plus height), so the taller text row does not overlap the next question.
		assertTrue(((ViewGroup.MarginLayoutParams) perguntas.getChildAt(3).getLayoutParams()).topMargin >= texto.topMargin + texto.height);
		PnlPesquisaSatisfacao.getInstance().btnEnviar.performClick();
		confirmarMensagem("Obrigado por responder nossa pesquisa!");

		assertSame(PnlTelaInicial.getInstance(false), LayoutUtils.getContentView());
		// Answers come back in question order: indexes 0 and 1 hold the two points tapped, index 2
		// the typed text.
		JsonNode resposta = servidor.getDados().path("respostasQuestionario").path(0);
		assertEquals(1, resposta.path("estabelecimento").path("id").asInt());
		assertEquals(1, resposta.path("cliente").path("id").asInt());
		assertEquals(3, resposta.path("respostas").path(0).path("likert").asInt());
		assertEquals(4, resposta.path("respostas").path(1).path("likert").asInt());
		assertEquals("Mais sabores doces", resposta.path("respostas").path(2).path("respostaTexto").asText());
	}

	@Test
	public void indicarEstabelecimento() {
		entrar();
		PnlTelaCadastroEstabelecimento tela = abrirIndicacao();
		tela.txtNome.setText("Cantina da Praça");
		tela.txtEndereco.setText("Praça Tiradentes, 10 - Centro");
		tela.txtProprietario.setText("Sr. Antônio");
		// The phone is left empty, and the suggestion is still accepted.
		tela.cadastrar.performClick();
		confirmarMensagem("Obrigado pela indicação!");

		assertSame(PnlTelaInicial.getInstance(false), LayoutUtils.getContentView());
		JsonNode indicacao = servidor.getDados().path("indicacoes").path(0);
		assertEquals("Cantina da Praça", indicacao.path("nome").asText());
		assertEquals("Praça Tiradentes, 10 - Centro", indicacao.path("endereco").asText());
		// The stored suggestion carries Maria's client id, so the form attaches the logged-in
		// client.
		assertEquals(1, indicacao.path("cliente").path("id").asInt());
	}

	@Test
	public void notificacoesDoLoginEMarcarVista() {
		entrar();
		// Right after login the context already holds the unread count of the two seeded
		// notifications.
		assertEquals(Integer.valueOf(2), ApplicationContext.getInstance().getTotalNotifyNaoVistas());
		abrirMenu("NOTIFICAÇÕES");
		esperarTexto("Bem-vindo ao Pizza Guanabara!");
		// the latest first
		assertEquals("Nova loja na Lapa", ((TextView) ((ViewGroup) PnlTelaNotificacao.getInstance().layout.getChildAt(0)).getChildAt(1)).getText().toString());

		((View) acharTexto("Nova loja na Lapa").getParent()).performClick();
		esperar(() -> PnlMensagemGrande.getInstance().isShowing() && PnlMensagemGrande.getInstance().texto.getText().toString().contains("abriu, com 10% de desconto"));
		PnlMensagemGrande.getInstance().botaoOk.performClick();

		// The unread count the side menu shows comes from the server on the next refresh.
		abrirMenu("ATUALIZAR");
		esperar(() -> Integer.valueOf(1).equals(ApplicationContext.getInstance().getTotalNotifyNaoVistas()));
	}

	@Test
	public void notificacaoPushAbreOAppNoLink() {
		// MainActivity saved the package on an earlier run; this process was started by the push.
		RuntimeEnvironment.getApplication().getSharedPreferences("dados", Context.MODE_PRIVATE).edit().putString("pacote", "br.com.pelvoria.pizzaguanabara").commit();
		// gcm.notification.title and body follow Firebase's message layout, and urlAndroid rides
		// along as an extra.
		Bundle mensagem = new Bundle();
		mensagem.putString("gcm.notification.title", "Pizza em dobro");
		mensagem.putString("gcm.notification.body", "Só hoje, na Lapa.");
		mensagem.putString("urlAndroid", "https://pizzaguanabara.example/promocao");
		// Starting the service with the MESSAGING_EVENT intent makes it handle the bundle as an
		// incoming message.
		Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(mensagem)).create().startCommand(0, 1);

		NotificationManager gerenciador = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is posted; its tap intent targets MainActivity and carries
		// urlAndroid unchanged.
		assertEquals(1, shadowOf(gerenciador).size());
		Notification notificacao = shadowOf(gerenciador).getAllNotifications().get(0);
		assertEquals("Pizza em dobro", notificacao.extras.getString(Notification.EXTRA_TITLE));
		Intent abrir = shadowOf(notificacao.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), abrir.getComponent().getClassName());
		assertEquals("https://pizzaguanabara.example/promocao", abrir.getStringExtra("urlAndroid"));

		// Tapping it opens MainActivity, which loads the brand and opens the link.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, abrir).setup().get();
		esperar(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent aberta = shadowOf(main).getNextStartedActivity();
		// MainActivity then starts an ACTION_VIEW intent on that same URL.
		assertEquals(Intent.ACTION_VIEW, aberta.getAction());
		assertEquals("https://pizzaguanabara.example/promocao", aberta.getDataString());
	}

	@Test
	public void recusasEListaVazia() {
		ArrayNode notificacoes = servidor.getDados().withArray("notificacoes");
		// Removing index 1 before index 0 keeps the second index valid. The removed entry, Nova
		// loja na Lapa, is kept to add back later, so login sees an empty list.
		JsonNode guardada = notificacoes.remove(1);
		notificacoes.remove(0);
		entrar();

		// A store without a questionnaire
		clicar("Lojas");
		botaoAvaliarDaLoja("Guanabara Express Lapa").performClick();
		confirmarMensagem("Este estabelecimento ainda não possui questionário");
		assertSame(PnlTelaInicial.getInstance(false), LayoutUtils.getContentView());

		// A suggestion without a name or without an address is not sent
		PnlTelaCadastroEstabelecimento tela = abrirIndicacao();
		tela.txtEndereco.setText("Praça Tiradentes, 10 - Centro");
		// The name is missing first, then the address; each refusal shows the same message and
		// posts nothing.
		tela.cadastrar.performClick();
		confirmarMensagem("Por favor, preencha todos os campos corretamente");
		tela.txtNome.setText("Cantina da Praça");
		tela.txtEndereco.setText("");
		tela.cadastrar.performClick();
		confirmarMensagem("Por favor, preencha todos os campos corretamente");
		// has is checked rather than path, since indicacoes is only created when a suggestion
		// arrives.
		assertFalse(servidor.getDados().has("indicacoes"));

		// No notifications, then one arrives and the list is opened again
		abrirMenu("NOTIFICAÇÕES");
		esperarTexto("Você ainda não possui notificações!");
		// Adding the kept entry back to the same ArrayNode changes the live server data, so the
		// next refresh returns it.
		notificacoes.add(guardada);
		abrirMenu("ATUALIZAR");
		// Waiting for the refreshed list before reopening the menu lets the screen build from the
		// new data.
		esperar(() -> ApplicationContext.getInstance().getNotificacoes() != null && !ApplicationContext.getInstance().getNotificacoes().isEmpty());
		abrirMenu("NOTIFICAÇÕES");
		esperarTexto("Nova loja na Lapa");
		assertNull(acharTexto("Você ainda não possui notificações!"));
	}

	/**
	 * Opens the suggestion form as the stores list's "INDICAR" banner does. The banner is built only for
	 * the stock app or "isave" (PnlTelaInicial.atualizarEstabelecimentos), so this brand does not show it.
	 */
	private PnlTelaCadastroEstabelecimento abrirIndicacao() {
		// The form's data are refreshed before it is shown, and the wait holds until it is the
		// content view.
		PnlTelaCadastroEstabelecimento.getInstance().atualizadDados();
		LayoutUtils.showScreen(PnlTelaCadastroEstabelecimento.getInstance());
		esperar(() -> LayoutUtils.getContentView() == PnlTelaCadastroEstabelecimento.getInstance());
		return PnlTelaCadastroEstabelecimento.getInstance();
	}

	/** The rating button of a store's row in the stores list: the last view of the row. */
	private View botaoAvaliarDaLoja(String loja) {
		// achar also finds rows that are not shown, so the wait ends once the store's name is in
		// the list layout, even off-screen.
		esperar(() -> achar(PnlTelaInicial.getInstance(false).relativeLayout_listEstabelecimentos, loja) != null);
		ViewGroup linha = (ViewGroup) achar(PnlTelaInicial.getInstance(false).relativeLayout_listEstabelecimentos, loja).getParent();
		return linha.getChildAt(linha.getChildCount() - 1);
	}
}
