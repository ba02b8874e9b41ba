/*
 * Shows the user's payment details: a list of payment entries, the premium plan price and the next
 * billing date, with a button to change the payment data. onResume starts a new ListarPagamentos
 * task each time the screen becomes visible, so returning from the payment-data screen reloads the
 * figures. The task fetches the data off the main thread behind a progress dialog the user cannot
 * cancel. In onPostExecute it either shows the error message or fills the adapter and the two text
 * fields.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.adapter.AdapterDadosPagamento;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.DadosPagamento;

import com.afollestad.materialdialogs.MaterialDialog;

public class PagamentosActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolBar;
    private LinearLayout llEsquerda;
    private RelativeLayout llDireita;
    private TextView txtTituloEsquerda, txtTitulo, txtDireita;
    private ImageButton imgEsquerda;
    private Button btnAlterarDadosPagamento;
    private TextView txtValorPremium;
    private TextView txtProximaFatura;
    private ListView lstView;

    Context contexto;
    AdapterDadosPagamento mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagamentos);
        contexto = this;
        findViews();
    }

    /**
     * Looks up views in the whole activity layout and makes this activity the click handler for
     * the change-data button and the back area; both are handled in onClick.
     */
    private void findViews() {
        toolBar = findViewById(R.id.toolBar);
        txtValorPremium = (TextView) findViewById(R.id.txtValorPremium);
        txtProximaFatura = (TextView) findViewById(R.id.txtProximaFatura);
        btnAlterarDadosPagamento = (Button) findViewById(R.id.btnAlterarDadosPagamento);
        lstView = (ListView) findViewById(R.id.lstView);

        btnAlterarDadosPagamento.setOnClickListener(this);

        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        txtTitulo.setText("Detalhes");
        llEsquerda.setOnClickListener(this);

        txtTitulo.setText("Avaliando");
    }

    public class ListarPagamentos extends AsyncTask<Object, Void, DadosPagamento> {
        private final String TAG = ListarPagamentos.class.getSimpleName();

        private Context contexto;
        private MaterialDialog pDialog;
        Exception bException = null;

        public ListarPagamentos(Context contexto) {
            this.contexto = contexto;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new MaterialDialog.Builder(contexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected DadosPagamento doInBackground(Object... params) {
            try {
                // Any exception here is kept in bException, so onPostExecute, on the main thread,
                // can show its message.
                DadosPagamento pdadosPagamento = Servico.buscarPagamentos();
                return pdadosPagamento;

            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                bException = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(DadosPagamento result) {
            super.onPostExecute(result);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // The branch depends only on whether an exception was stored; the result is read only
            // in the no-exception branch.
            if (bException != null) {
                App.getInstancia().mostrarMensagem(contexto, "Erro", bException.getMessage(), null);
            } else {
                mAdapter = new AdapterDadosPagamento(getLayoutInflater(), contexto);
                mAdapter.setItens(result.getPagamentos());
                lstView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                // The value is inserted exactly as getValorPremium returns it, so a value of 49.9
                // appears as "Plano Premium por R$ 49.9/mês".
                txtValorPremium.setText("Plano Premium por R$ " + result.getValorPremium() + "/mês");
                txtProximaFatura.setText(result.getProximaCobranca());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh task is built on every resume because an AsyncTask instance can execute only
        // once.
        new ListarPagamentos(contexto).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAlterarDadosPagamento:
                // Opened on top of this screen; when it closes, onResume runs again and reloads
                // the payment data.
                Util.abrirActivity(new ViewPagamentoActivity(), null, contexto);
                break;
            case R.id.llEsquerda:
                onBackPressed();
                break;
        }
    }
}
