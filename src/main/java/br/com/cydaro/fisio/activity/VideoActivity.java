/*
 * Plays a media URL in a full-screen `WebView` with JavaScript enabled. The URL comes from the
 * `PARAMETROS_URLS` extra, which `TipoMarchaActivity.abrirMidia` fills with the stored media URL.
 * A progress dialog covers the screen while pages load.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.BaseActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class VideoActivity extends BaseActivity {
    Context bContexto;

    private MaterialDialog pDialog;
    WebView webview;
    String urlVideo;

    /**
     * Intent extra key holding a single URL string; it is the same text as `ViewPhotoActivity`'s
     * key, which holds an array.
     */
    public static String PARAMETROS_URLS = "PARAMETROS_URLS";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bContexto = this;
        urlVideo = getIntent().getStringExtra(PARAMETROS_URLS);

        init();
        listener();
    }

    private void init() {
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Shown at once and not cancelable, so the user cannot dismiss it; only `onPageFinished`
        // closes it.
        pDialog = new MaterialDialog.Builder(bContexto)
                .title(R.string.app_name)
                .content(R.string.carregando)
                .autoDismiss(false)
                .cancelable(false)
                .cancelable(false)
                .progress(true, 0)
                .show();

        webview.loadUrl(urlVideo);
    }

    private void listener() {
        // Every page start shows the dialog again and every page finish dismisses it, so redirects
        // briefly reopen it.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pDialog.dismiss();
            }
        });
    }
}
