package br.com.pelvoria.pizzaguanabara;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import br.com.sylalix.TesteApp;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the web-service replacement and the app from MainActivity in
 * Robolectric, lets it settle, and saves the screen it reaches as target/tela.png. With -Demail and
 * -Dsenha it starts as a user who logged in before (their saved login).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarApp extends TesteApp {

	@Test
	public void iniciar() throws Exception {
		// senha is read only when email is given. A missing senha is saved as null.
		if (System.getProperty("email") != null) {
			salvarLogin(System.getProperty("email"), System.getProperty("senha"));
		}
		abrirApp();
		// A fixed 6 seconds rather than a condition, because the screen the app will reach is not
		// known in advance.
		long fim = System.currentTimeMillis() + 6000;
		esperar(() -> System.currentTimeMillis() > fim);
		View tela = activity.getWindow().getDecorView();
		// Measured and laid out by hand at 480 by 800, the frame the panels are sized for, so the
		// PNG has the app's geometry.
		tela.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		tela.layout(0, 0, 480, 800);
		Bitmap imagem = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		tela.draw(new Canvas(imagem));
		try (FileOutputStream saida = new FileOutputStream("target/tela.png")) {
			imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
		}
		System.out.println("Tela salva em target/tela.png: " + textosVisiveis());
	}
}
