/*
 * Robolectric tests of the app's start, each against a fresh web-service replacement from
 * TesteApp. They cover a first access, a saved login reaching the home panel, a refused saved
 * login, and a start with no server. Expected colours and texts are read from servidor.getDados(),
 * so the checks follow the replacement's data.
 */
package br.com.pelvoria.pizzaguanabara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlMensagem;
import br.com.sylalix.TesteApp;
import br.com.sylalix.view.CustomButton;
import br.com.sylalix.view.PnlTelaInicial;
import br.com.sylalix.view.PnlTelaPrimeiroAcesso;
import br.com.sylalix.view.SplashScreen;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LancamentoTest extends TesteApp {

	@Test
	public void primeiroAcessoSemLoginSalvo() {
		abrirApp();
		esperar(() -> PnlTelaPrimeiroAcesso.getInstance().getParent() != null);
		// The colour string configured under aplicativos.pizza_guanabara must be the header colour
		// the app applied by the time the first-access screen is up.
		assertEquals(Color.parseColor(servidor.getDados().path("aplicativos").path("pizza_guanabara").path("corCabecalho").asText()), ApplicationContext.getInstance().getCorCabecalho());
	}

	@Test
	public void loginSalvoChegaNaTelaInicialEVoltarPerguntaSeSai() {
		salvarLogin("maria@example.com", "123456");
		abrirApp();
		esperar(() -> ApplicationContext.getInstance().getClienteLogado() != null);
		assertEquals("Maria Silva", ApplicationContext.getInstance().getClienteLogado().getNome());
		// The first promotion's prize text appearing shows that the home data loaded, not just the
		// login.
		esperarTexto(servidor.getDados().path("promocoes").path(0).path("premio").asText());
		assertSame(PnlTelaInicial.getInstance(false), LayoutUtils.getContentView());

		voltar();
		esperarTexto("Deseja realmente sair do aplicativo?");
		// Volume and the other keys are left to the system.
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(ApplicationContext.getInstance().getCorTitulosLabelPadrao(), PnlMensagem.getInstance().txtTexto.getCurrentTextColor());
	}

	@Test
	public void contatosDaSplashNaCorDaMarca() {
		// The splash stays up behind the refused saved login, with its contact buttons recoloured
		((ObjectNode) servidor.getDados().path("aplicativos").path("pizza_guanabara")).put("exibirDesenvolvidoPor", true);
		// The login is refused with this password, while the other tests log in with 123456, so
		// the app stays on the splash and shows the invalid-login message.
		salvarLogin("maria@example.com", "654321");
		abrirApp();
		esperarTexto("E-mail ou senha inválidos");
		SplashScreen splash = SplashScreen.getInstance();
		int botoes = 0;
		for (int i = 0; i < splash.getChildCount(); i++) {
			if (splash.getChildAt(i) instanceof CustomButton && splash.getChildAt(i).getBackground() instanceof BitmapDrawable) {
				assertEquals(ApplicationContext.getInstance().getCorPadrao(), ((BitmapDrawable) splash.getChildAt(i).getBackground()).getBitmap().getPixel(16, 16));
				botoes++;
			}
		}
		// With exibirDesenvolvidoPor set before start, exactly three CustomButtons with bitmap
		// backgrounds are expected, each sampled at pixel 16,16.
		assertEquals(3, botoes);
	}

	@Test
	public void semServidorMostraFalhaDeConexao() {
		// servidor is nulled so the @After step in TesteApp does not stop it a second time.
		servidor.parar();
		servidor = null;
		// MainActivity is built directly because abrirApp would wait for a hand-over to a next
		// activity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		esperarTexto("Não foi possível se conectar.");
		assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}
}
