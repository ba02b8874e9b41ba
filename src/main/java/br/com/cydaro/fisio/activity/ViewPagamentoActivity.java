/*
 * Shows a toolbar titled "Dados de Pagamento" above a `WebView` that loads a payment page for the
 * logged-in user. The user id from `App` is turned into text, encoded as UTF-8 bytes and then as
 * Base64 without line breaks. The result becomes the last path segment of the page URL. For
 * example, id 42 becomes "42", then bytes 0x34 0x32, then "NDI=". The same dialog handling as
 * `VideoActivity` shows progress while pages load.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.UnsupportedEncodingException;

public class ViewPagamentoActivity extends BaseActivity {
    Context bContexto;

    private Toolbar toolbar;
    private MaterialDialog pDialog;
    WebView webview;
    private LinearLayout llEsquerda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pagamento);

        bContexto = this;

        init();
        listener();
    }

    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        // The back control and the title are looked up inside the toolbar rather than the whole
        // layout.
        llEsquerda = (LinearLayout) toolbar.findViewById(R.id.llEsquerda);

        TextView txtTitulo = (TextView) toolbar.findViewById(R.id.txtTitulo);
        txtTitulo.setText("Dados de Pagamento");
        // The toolbar's left control acts as the system back button.
        llEsquerda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Not cancelable; it stays up until `onPageFinished` dismisses it.
        pDialog = new MaterialDialog.Builder(bContexto)
                .title(R.string.app_name)
                .content(R.string.carregando)
                .autoDismiss(false)
                .cancelable(false)
                .cancelable(false)
                .progress(true, 0)
                .show();

        String sDados = String.valueOf(App.getInstancia().getUsuario().getId());
        // Starts as an empty array, so `b` is never null when `getBytes` throws.
        byte[] b = new byte[0];
        try {
            b = sDados.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // `NO_WRAP` keeps the output free of newlines, which would otherwise break the URL path.
        String sBase64 = Base64.encodeToString(b, Base64.NO_WRAP);

        webview.loadUrl("https://www.pagamento.example/purchase/" + sBase64);
    }

    private void listener() {
        // Each page start reopens the progress dialog and each finish closes it.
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
