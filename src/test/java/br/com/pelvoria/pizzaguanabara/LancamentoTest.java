package br.com.pelvoria.pizzaguanabara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlMensagem;
import br.com.sylalix.TesteApp;
import br.com.sylalix.view.PnlTelaInicial;
import br.com.sylalix.view.PnlTelaPrimeiroAcesso;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LancamentoTest extends TesteApp {

	@Test
	public void primeiroAcessoSemLoginSalvo() {
		abrirApp();
		esperar(() -> PnlTelaPrimeiroAcesso.getInstance().getParent() != null);
		assertEquals(Color.parseColor(servidor.getDados().path("aplicativos").path("pizza_guanabara").path("corCabecalho").asText()), ApplicationContext.getInstance().getCorCabecalho());
	}

	@Test
	public void loginSalvoChegaNaTelaInicialEVoltarPerguntaSeSai() {
		salvarLogin("maria@example.com", "123456");
		abrirApp();
		esperar(() -> ApplicationContext.getInstance().getClienteLogado() != null);
		assertEquals("Maria Silva", ApplicationContext.getInstance().getClienteLogado().getNome());
		esperarTexto(servidor.getDados().path("promocoes").path(0).path("premio").asText());
		assertSame(PnlTelaInicial.getInstance(false), LayoutUtils.getContentView());

		voltar();
		esperarTexto("Deseja realmente sair do aplicativo?");
		assertEquals(ApplicationContext.getInstance().getCorTitulosLabelPadrao(), PnlMensagem.getInstance().txtTexto.getCurrentTextColor());
	}

	@Test
	public void semServidorMostraFalhaDeConexao() {
		servidor.parar();
		servidor = null;
		Robolectric.buildActivity(MainActivity.class).setup();
		esperarTexto("Não foi possível se conectar.");
	}
}
