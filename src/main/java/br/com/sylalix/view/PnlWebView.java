package br.com.sylalix.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;

/**
 * Singleton screen that shows one web page in a WebView; links stay inside it.
 */
public class PnlWebView extends PnlAbstractTela {

	private static PnlWebView instance;

	WebView webview;

	private PnlWebView() {
		setBackgroundColor(ApplicationContext.getInstance().getCorBackground());

		webview = new WebView(getContext());
		webview.getSettings().setJavaScriptEnabled(true);
		// Giving the WebView a client keeps links loading in this view instead of handing them to
		// a browser.
		webview.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Every load error shows this toast. The WebView itself stays as it is.
				Toast.makeText(PnlWebView.this.getContext(),
						"Oh não! Estamos com problemas para carregar!",
						Toast.LENGTH_LONG).show();
			}
		});
		// showScreen places the screen 82 below the top, so the page fills the remaining 718.
		webview.setLayoutParams(LayoutUtils.getRelativeLayout(480, 718, 0, 0));
		addView(webview);
	}

	public static PnlWebView getInstance() {
		// Built lazily on the first call and reused afterwards. It creates views, so call it on
		// the UI thread.
		if (instance == null)
			instance = new PnlWebView();
		return instance;
	}

	public void startWebView(String url) {
		// Reuses the single WebView, so this replaces whatever page was showing.
		webview.loadUrl(url);
	}
}
