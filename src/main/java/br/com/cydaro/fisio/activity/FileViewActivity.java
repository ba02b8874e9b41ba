/*
 * Shows the URL from the KEY_URL extra in a WebView with JavaScript enabled, turning on zoom
 * controls only for jpg files, and keeps followed links inside the same view.
 */
package br.com.cydaro.fisio.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Util;

public class FileViewActivity extends BaseActivity {

	WebView webview;
	public static String KEY_URL = "KEY_URL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_file_view);

		webview = (WebView) findViewById(R.id.webview);

		webview.getSettings().setJavaScriptEnabled(true);
		String url = this.getIntent().getExtras().getString(KEY_URL);
		
		String extencao = Util.getExtencao(url);

		// Only an extension exactly equal to "jpg" enables zoom; any other extension, such as pdf
		// or png, loads without zoom controls.
		if(extencao.equals("jpg")){
			webview.getSettings().setSupportZoom( true );
			webview.getSettings().setBuiltInZoomControls( true );
			webview.getSettings().setDisplayZoomControls( true );
		}
		webview.loadUrl(url);
		// Force links and redirects to open in the WebView instead of in a
		// browser
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		});
	}
}
