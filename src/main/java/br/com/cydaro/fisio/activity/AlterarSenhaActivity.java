/*
 * Shows a change-password form whose toolbar "save" action checks the three fields, copies the
 * current and new password into fields of the activity, then starts a background task that sends
 * them through Servico.alterarSenha. The task shows a blocking progress dialog while the request
 * runs. It then reports an exception, a null reply or a reply with success 0 as an error dialog.
 * Otherwise it shows the server message as a toast and leaves the screen through onBackPressed.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.RetornoPadrao;

import com.afollestad.materialdialogs.MaterialDialog;

public class AlterarSenhaActivity extends BaseActivity {

    /**
     * Message set on whichever required field is empty.
     */
    private static String FIELD_EMPTY = "Campo obrigatório!";

    private Toolbar toolbar;
    private RelativeLayout llDireita;
    private LinearLayout llEsquerda;

    private TextView txtDireita;
    private EditText etSenhaAtual;
    private EditText etNovaSenha;
    private EditText etConfirmarNovaSenha;

    private String senhaAtual;
    private String senhaNova;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alterar_senha);
        initViews();

        // The left toolbar area acts as the back button.
        llEsquerda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Fields are checked top to bottom and the handler returns at the first failure, so only
        // one field shows an error and takes focus at a time.
        llDireita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isVazia(etSenhaAtual.getText().toString())) {
                    etSenhaAtual.setError(FIELD_EMPTY);
                    etSenhaAtual.requestFocus();
                    return;
                } else if (etSenhaAtual.getText().toString().trim().length() < 6) {
                    etSenhaAtual.setError("Senha deve possuir ao menos 6 caracteres!");
                    etSenhaAtual.requestFocus();
                    return;
                }

                if (Util.isVazia(etNovaSenha.getText().toString())) {
                    etNovaSenha.setError(FIELD_EMPTY);
                    etNovaSenha.requestFocus();
                    return;
                } else if (etNovaSenha.getText().toString().trim().length() < 6) {
                    etNovaSenha.setError("Senha deve possuir ao menos 6 caracteres!");
                    etNovaSenha.requestFocus();
                    return;
                }

                if (Util.isVazia(etConfirmarNovaSenha.getText().toString())) {
                    etConfirmarNovaSenha.setError(FIELD_EMPTY);
                    etConfirmarNovaSenha.requestFocus();
                    return;
                } else if (etConfirmarNovaSenha.getText().toString().trim().length() < 6) {
                    etConfirmarNovaSenha.setError("Senha deve possuir ao menos 6 caracteres!");
                    etConfirmarNovaSenha.requestFocus();
                    return;
                }

                // The match test uses the untrimmed text, so "abcdef" and "abcdef " are reported
                // as not matching.
                if (!etNovaSenha.getText().toString().equals(etConfirmarNovaSenha.getText().toString())) {
                    App.getInstancia().mostrarMensagem(AlterarSenhaActivity.this, "Erro", "Senha não confere!", null);
                    return;
                } else {
                    // These are stored before the task starts because doInBackground reads them
                    // from the enclosing activity rather than receiving them as parameters.
                    senhaAtual = etSenhaAtual.getText().toString();
                    senhaNova = etNovaSenha.getText().toString();

                    new AlterarSenha(AlterarSenhaActivity.this).execute();
                }
            }
        });
    }

    /**
     * Called from onCreate after setContentView, since the views are looked up in the inflated
     * layout; the toolbar's title and action views are looked up inside the toolbar itself.
     */
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        llDireita = (RelativeLayout) toolbar.findViewById(R.id.llDireita);
        llEsquerda = (LinearLayout) toolbar.findViewById(R.id.llEsquerda);

        txtDireita = (TextView) toolbar.findViewById(R.id.txtDireita);

        TextView txtTitulo = (TextView) toolbar.findViewById(R.id.txtTitulo);
        txtTitulo.setText(getString(R.string.alterar_senha));

        txtDireita.setText(getString(R.string.salvar));
        txtDireita.setVisibility(View.VISIBLE);
        txtDireita.setTextColor(getResources().getColor(R.color.Texto));

        etSenhaAtual = (EditText) findViewById(R.id.etSenhaAtual);
        etNovaSenha = (EditText) findViewById(R.id.etNovaSenha);
        etConfirmarNovaSenha = (EditText) findViewById(R.id.etConfirmarNovaSenha);
    }

    /**
     * An inner class, so it reads senhaAtual and senhaNova and calls onBackPressed on the
     * enclosing activity.
     */
    class AlterarSenha extends AsyncTask<Void, Void, RetornoPadrao> {
        private final String TAG = MinhaContaActivity.class.getSimpleName();
        private MaterialDialog pDialog;
        private Exception exception;
        private Context bContexto;

        public AlterarSenha(Context pContexto) {
            this.bContexto = pContexto;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can't be cancelled and doesn't close on its own, so the user stays on
            // this screen until onPostExecute dismisses it.
            pDialog = new MaterialDialog.Builder(bContexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected RetornoPadrao doInBackground(Void... params) {
            // If the service call throws, this empty default is returned and the stored exception
            // decides the outcome in onPostExecute.
            RetornoPadrao retorno = new RetornoPadrao();
            try {
                retorno = Servico.alterarSenha(senhaAtual, senhaNova);
            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                exception = e;
            }
            return retorno;
        }

        @Override
        protected void onPostExecute(RetornoPadrao pRetorno) {
            super.onPostExecute(pRetorno);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Outcomes are checked in order: exception first, then a null reply, then success 0,
            // and anything else counts as success.
            if (exception != null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", exception.getMessage(), null);
                return;
            }

            if (pRetorno == null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", "Problemas ao comunicar com o servidor!", null);
                return;
            }

            // A failure is shown as an error, with the server's message when it sends one.
            if (pRetorno.getSuccess() == 0) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", Util.isVazia(pRetorno.getMessage()) ? "Não foi possível alterar a senha!" : pRetorno.getMessage(), null);
                return;
            }

            // On success the server message is shown as a toast and the activity is closed.
            App.getInstancia().mostrarToast(bContexto, pRetorno.getMessage());
            onBackPressed();
        }
    }
}
