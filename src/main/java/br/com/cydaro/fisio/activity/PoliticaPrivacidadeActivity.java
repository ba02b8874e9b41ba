/*
 * Shows the terms-of-use and privacy page in a WebView under a toolbar whose left area goes back.
 * onCreate first runs init, which binds the views, enables JavaScript, opens a blocking progress
 * dialog and starts the page load. It then runs listener, which attaches the WebViewClient. That
 * client shows the dialog whenever a page starts and dismisses it when the page finishes.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.BaseActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class PoliticaPrivacidadeActivity  extends BaseActivity{

    Context bContexto;

    private Toolbar toolbar;
    private LinearLayout llEsquerda;
    WebView webview;
    private MaterialDialog pDialog;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politica_privacidade);
        bContexto = this;

        init();
        listener();
    }

    private void init(){
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        llEsquerda = (LinearLayout) toolbar.findViewById(R.id.llEsquerda);

        ((TextView)toolbar.findViewById(R.id.txtTitulo)).setText("Termos de Uso e Política de Privacidade");

        llEsquerda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);

        // The dialog cannot be cancelled and does not dismiss itself, so it stays up until
        // onPageFinished closes it.
        pDialog = new MaterialDialog.Builder(bContexto)
                .title(R.string.app_name)
                .content(R.string.carregando)
                .autoDismiss(false)
                .cancelable(false)
                .cancelable(false)
                .progress(true, 0)
                .show();

        // The privacy page's address is appended unencoded after the url= parameter, so the
        // embedded document viewer fetches and renders that page.
        String url = "http://docs.google.com/gview?embedded=true&url=";
        url += "https://www.clinic-app.example/politicadeprivacidade/";
        webview.loadUrl(url);
    }

    private void listener(){
        // The client is attached after loadUrl in init, but WebView loads asynchronously, so the
        // callbacks for that first load still reach it.
        webview.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pDialog.show();
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pDialog.dismiss();
            }

        });
    }
}
