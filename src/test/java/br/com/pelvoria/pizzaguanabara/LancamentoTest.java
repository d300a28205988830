package br.com.pelvoria.pizzaguanabara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.view.KeyEvent;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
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
		// Volume and the other keys are left to the system.
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void semServidorMostraFalhaDeConexao() {
		servidor.parar();
		servidor = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		esperarTexto("Não foi possível se conectar.");
		assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}
}
