package br.com.cydaro.fisio.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.BaseActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class TermoDeUsoActivity extends BaseActivity {
    private Toolbar toolbar;
    private LinearLayout llEsquerda;

    MaterialDialog pDialog;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termo_de_uso);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        llEsquerda = (LinearLayout) toolbar.findViewById(R.id.llEsquerda);
        ((TextView)toolbar.findViewById(R.id.txtTitulo)).setText(getString(R.string.termos_de_uso));

        webView = (WebView)findViewById(R.id.webview);
        // Enables JavaScript so the loaded page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl("http://www.clinic-app.example/politicadeprivacidade");
        // The WebView is the layout's root and holds the toolbar, so setting it as the content
        // again keeps the toolbar on screen.
        setContentView(webView);

        llEsquerda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The dialog cannot be cancelled and does not dismiss itself; only the progress callback
        // below closes it.
        pDialog = new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .content(R.string.carregando)
                .autoDismiss(false)
                .cancelable(false)
                .cancelable(false)
                .progress(true, 0)
                .show();

        // Progress values below 100 are ignored. The dialog is dismissed only on a report of
        // exactly 100, so a load that never completes leaves it on screen.
        webView.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view, int progress){
                if(progress == 100){
                    pDialog.dismiss();
                }
            }
        });
    }


}
