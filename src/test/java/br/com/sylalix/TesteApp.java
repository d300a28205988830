package br.com.sylalix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlMensagem;
import br.com.pelvoria.pizzaguanabara.MainActivity;
import br.com.sylalix.view.PnlTelaEnviandoPedido;
import br.com.sylalix.view.PnlTelaInicial;
import br.com.sylalix.view.PnlTelaPrimeiroAcesso;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ws.ServidorWs;

/**
 * Base of the app's tests: starts the web-service replacement on the port of R.string.urlws, runs the
 * app from MainActivity as a user does, and gives the screen helpers the tests share. The app keeps
 * its screens in static singletons (a real start is a new process), so each test starts from clean ones.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteApp {

	protected ServidorWs servidor;
	protected ActivityInicial activity;

	@Before
	public void iniciarServidor() throws Exception {
		// Also cleared before each test, so singletons left by any earlier run in the same process
		// do not leak in.
		limparEstadoEstatico();
		servidor = ServidorWs.iniciar(ServidorWs.PORTA_PADRAO);
	}

	@After
	public void pararServidor() throws Exception {
		// processando is a static flag not named instance, so limparEstadoEstatico leaves it alone
		// and it is reset here.
		PnlTelaEnviandoPedido.processando = false;
		// Null when the test has already stopped the server itself.
		if (servidor != null) {
			servidor.parar();
		}
		limparEstadoEstatico();
	}

	/** Saves a login as the app does after a successful one ("appdelivery" preferences). */
	protected void salvarLogin(String email, String senha) {
		// commit writes synchronously, so the login is stored before the app reads it on start.
		RuntimeEnvironment.getApplication().getSharedPreferences("appdelivery", Context.MODE_PRIVATE).edit()
				.putString("emailLogado", email).putString("senhaLogada", senha).commit();
	}

	/** Starts as Maria, who logged in before, and waits for the home panel. */
	protected PnlTelaInicial entrar() {
		salvarLogin("maria@example.com", "123456");
		abrirApp();
		// Waits for both the logged client and the home panel as content, since either can become
		// true before the other.
		esperar(() -> ApplicationContext.getInstance().getClienteLogado() != null && LayoutUtils.getContentView() == PnlTelaInicial.getInstance(false));
		return PnlTelaInicial.getInstance(false);
	}

	/**
	 * The first-access screen on display. Its singleton is reset whenever the home panel is fetched
	 * (PnlTelaInicial.getInstance), so the one shown is looked up on the screen.
	 */
	protected PnlTelaPrimeiroAcesso primeiroAcesso() {
		// esperar only yields a boolean, so the screen is looked up again to return it.
		esperar(() -> acharPrimeiroAcesso() != null);
		return acharPrimeiroAcesso();
	}

	private PnlTelaPrimeiroAcesso acharPrimeiroAcesso() {
		ViewGroup c = ApplicationContext.getInstance().getContainerPrincipal();
		// Searched from the top child down, so the most recently added screen that is shown is the
		// one returned.
		for (int i = c.getChildCount() - 1; i >= 0; i--) {
			if (c.getChildAt(i) instanceof PnlTelaPrimeiroAcesso && c.getChildAt(i).isShown()) {
				return (PnlTelaPrimeiroAcesso) c.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * The screen shown under the header, once it is of the given class (the login and sign-up
	 * singletons are reset like the first-access one, so the one shown is taken from the screen).
	 */
	protected <T extends View> T telaAtual(Class<T> classe) {
		// isShown also requires every ancestor to be visible, which excludes a stale singleton
		// left detached.
		esperar(() -> classe.isInstance(LayoutUtils.getContentView()) && LayoutUtils.getContentView().isShown());
		return classe.cast(LayoutUtils.getContentView());
	}

	/** Launches MainActivity and, once it hands over, the ActivityInicial it starts. */
	protected ActivityInicial abrirApp() {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity hands over by starting an activity. Robolectric only records that intent,
		// so it is launched here by hand.
		esperar(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		activity = Robolectric.buildActivity(ActivityInicial.class, intent).setup().get();
		// A condition that is already true runs the main looper once, so work the launch posted
		// has run before returning.
		esperar(() -> true);
		return activity;
	}

	/** Runs the main looper and lets the app's background threads work until the condition holds. */
	protected void esperar(BooleanSupplier condicao) {
		// The limit is 20 seconds. Each pass idles the main looper, then sleeps 40 ms so the app's
		// background threads can progress between checks.
		long fim = System.currentTimeMillis() + 20000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (condicao.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < fim);
		// The message lists the visible texts, showing the screen the app stopped on.
		fail("A condição não foi atingida. Tela: " + textosVisiveis());
	}

	protected void esperarTexto(String texto) {
		esperar(() -> acharTexto(texto) != null);
	}

	/** The shown view (TextView or button) whose text contains the given text, or null. */
	protected TextView acharTexto(String texto) {
		return acharTexto(raiz(), texto);
	}

	private TextView acharTexto(View v, String texto) {
		// Only VISIBLE views are searched. An INVISIBLE or GONE parent hides its whole subtree.
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			// Children are searched last to first, so the view drawn on top is found before views
			// under it.
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				TextView achado = acharTexto(g.getChildAt(i), texto);
				if (achado != null) {
					return achado;
				}
			}
		}
		// A view is checked after its children, so the deepest match wins.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(texto)) {
			return (TextView) v;
		}
		return null;
	}

	/** The view under v, shown or not, whose text contains the given text, or null. */
	protected static TextView achar(View v, String texto) {
		// Unlike acharTexto, visibility is ignored here, so hidden rows and detached panels are
		// searched too.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(texto)) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = achar(((ViewGroup) v).getChildAt(i), texto);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** Taps the shown view whose text contains the given text. */
	protected void clicar(String texto) {
		// Waits until the text is shown, so acharTexto is not null on the next line.
		esperarTexto(texto);
		acharTexto(texto).performClick();
		esperar(() -> true);
	}

	/** A tap as the finger gives it (for views that act on touch): down, then up. */
	protected void tocar(View v) {
		// Down at time 0 and up at 10 ms, both at point 1,1 inside the view, so touch-driven views
		// see a complete tap.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		esperar(() -> true);
	}

	/** Taps the list row that shows the text, as a finger on a ListView row does. */
	protected void tocarItem(String texto) {
		esperarTexto(texto);
		View v = acharTexto(texto);
		// Climbs to the row that is the direct child of the ListView. The text must be inside a
		// list, or the cast fails once the view root is reached.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		ListView lista = (ListView) v.getParent();
		int posicao = lista.getPositionForView(v);
		// performItemClick calls the list's item listener with the row's position and id, as a
		// real tap does.
		lista.performItemClick(v, posicao, lista.getItemIdAtPosition(posicao));
		esperar(() -> true);
	}

	/** Opens the side menu from the header and taps one of its options. */
	protected void abrirMenu(String opcao) {
		ApplicationContext.getInstance().getBtnMenuPerfil().performClick();
		clicar(opcao);
	}

	/** Presses the device's Back key. */
	protected void voltar() {
		// onKeyDown is called directly, so only the activity's own Back handling runs.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		esperar(() -> true);
	}

	/** Taps OK on the message that is showing, after checking its text. */
	protected void confirmarMensagem(String texto) {
		// The text is also waited for, since an earlier message may still be showing when this is
		// called.
		esperar(() -> PnlMensagem.getInstance().isShowing() && PnlMensagem.getInstance().txtTexto.getText().toString().contains(texto));
		PnlMensagem.getInstance().botaoOk.performClick();
		esperar(() -> true);
	}

	protected String textosVisiveis() {
		return textos(raiz());
	}

	/** The texts of the shown views under v, each in brackets, in screen order. */
	protected static String textos(View v) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Empty texts add nothing, so the output lists only what a user would read.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append('[').append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(textos(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	private View raiz() {
		// Null before the app has an activity, in which case the text searches find nothing.
		Activity a = ApplicationContext.getInstance().getActivityPrincipal();
		return a == null ? null : a.getWindow().getDecorView();
	}

	/**
	 * Clears the app's static singletons (panels, ApplicationContext, the screen stack), as a new
	 * process would have them.
	 */
	private void limparEstadoEstatico() throws Exception {
		ClassLoader loader = getClass().getClassLoader();
		// Five getParent calls climb from ApplicationContext.class through utils, lannovik, com
		// and br to the classes root. The classes must be in a directory, not a jar.
		Path classes = Paths.get(ClassLoader.getSystemResource("br/com/lannovik/utils/ApplicationContext.class").toURI()).getParent().getParent().getParent().getParent().getParent();
		List<String> nomes;
		// Only classes under br in that same directory are scanned. Statics of classes elsewhere
		// keep their values.
		try (Stream<Path> arquivos = Files.walk(classes.resolve("br"))) {
			// Names containing $ (inner and anonymous classes) are skipped, and path separators
			// become package dots.
			nomes = arquivos.map(p -> classes.relativize(p).toString()).filter(n -> n.endsWith(".class") && !n.contains("$"))
					.map(n -> n.replace(".class", "").replace(File.separatorChar, '.')).collect(Collectors.toList());
		}
		for (String nome : nomes) {
			// initialize false, so loading a class to inspect it does not run its static
			// initialiser.
			for (Field f : Class.forName(nome, false, loader).getDeclaredFields()) {
				// Only static fields named instance are cleared. Any other static field survives
				// between tests.
				if (Modifier.isStatic(f.getModifiers()) && f.getName().equals("instance")) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		// The screen stack and contentView are cleared only when an activity is still held at this
		// point.
		if (ApplicationContext.getInstance().getActivityPrincipal() == null) {
			return;
		}
		ApplicationContext.setInstance(null);
		// pilhaTelas is emptied in place. contentView is private, so it is reached by reflection.
		LayoutUtils.pilhaTelas.clear();
		Field contentView = LayoutUtils.class.getDeclaredField("contentView");
		contentView.setAccessible(true);
		contentView.set(null, null);
	}
}
