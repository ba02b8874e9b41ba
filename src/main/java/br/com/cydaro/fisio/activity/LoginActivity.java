/*
 * Checks the e-mail and password typed on the login screen, then runs the login request on a
 * background task while a blocking progress dialog is shown. On success, the returned user is
 * stored both in this activity and in the App singleton. It is then handed to MainActivity as an
 * intent extra, and this screen finishes. The public methods that take a View have the
 * click-handler signature and open the privacy policy, registration and password recovery screens.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.RetornoLogin;

import com.afollestad.materialdialogs.MaterialDialog;

public class LoginActivity extends AppCompatActivity {

    private EditText etLogin, etSenha;
    private TextView lblPolitica;

    /**
     * Set only after a successful login in onPostExecute, and read by irMainActivity when it
     * builds the intent.
     */
    private RetornoLogin usuario;
    private String login, senha;
    Context contexto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Kept so the inner task and irMainActivity can use the activity as their Context.
        contexto = this;
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears error markers and focus left over from an earlier attempt when the screen comes
        // back into view.
        cleanErros();
    }

    public void cleanErros() {

        etLogin.setError(null);
        etLogin.clearFocus();
        etSenha.setError(null);
        etSenha.clearFocus();

    }

    public void initViews() {

        etLogin = (EditText) findViewById(R.id.etLogin);
        etSenha = (EditText) findViewById(R.id.etSenha);
        lblPolitica = (TextView) findViewById(R.id.lblPolitica);
    }

    public void Politica(View view) {
        Intent act = new Intent(LoginActivity.this, PoliticaPrivacidadeActivity.class);
        startActivity(act);
    }

    /**
     * The checks run in a fixed order, and the first one that fails marks its field, focuses it
     * and stops: empty login, empty password, short password, bad e-mail format.
     */
    public void Login(View view) {

        cleanErros();
        login = etLogin.getText().toString();
        senha = etSenha.getText().toString();

        etSenha.setError(null);
        etLogin.setError(null);

        if (login == null || login.isEmpty()) {
            etLogin.setError("Campo deve ser informado!");
            etLogin.requestFocus();
            return;
        }

        if (senha == null || senha.isEmpty()) {
            etSenha.setError("Campo deve ser informado!");
            etSenha.requestFocus();
            return;
        }

        // The length is measured after trimming, so "  abc  " counts as 3 and is rejected. The
        // untrimmed text is still what gets hashed and sent.
        if (senha.trim().length() < 6) {
            etSenha.setError("Senha deve possuir ao menos 6 caracteres!");
            etSenha.requestFocus();
            return;
        }

        if (!Util.isValidEmail(login)) {
            etLogin.setError("Formato de e-mail inválido!");
            etLogin.requestFocus();
            return;
        }

        new EfetuarLogin(contexto, login, senha).execute();

    }

    /**
     * finish() removes the login screen from the back stack, so Back from MainActivity does not
     * return here.
     */
    public void irMainActivity() {

        Intent it = new Intent(contexto, MainActivity.class);
        it.putExtra("USUARIO", usuario);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(it);
        finish();

    }

    public void cadastrar(View v) {
        Intent it = new Intent(LoginActivity.this, CadastrarActivity.class);
        startActivity(it);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread. Failures are passed between them through the exception field rather than by
     * throwing.
     */
    class EfetuarLogin extends AsyncTask<Void, Void, RetornoLogin> {

        private final String TAG = EfetuarLogin.class.getSimpleName();
        private Exception exception;
        private Context bContexto;
        private MaterialDialog pDialog;
        private String bEmail, bSenha;

        public EfetuarLogin(Context bContexto, String email, String senha) {
            this.bContexto = bContexto;
            this.bEmail = email;
            this.bSenha = senha;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Indeterminate progress that neither the user nor a button click can dismiss. It is
            // closed only in onPostExecute.
            this.pDialog = new MaterialDialog.Builder(bContexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected RetornoLogin doInBackground(Void... params) {

            // Starts with an empty result so a non-null object is returned even when logar throws.
            // The exception field is what marks that failure.
            RetornoLogin login = new RetornoLogin();
            try {

                // The password is sent as its SHA-1 hash from Util.getHashSHA1, not as typed.
                login = Servico.logar(bEmail, Util.getHashSHA1(bSenha));

            } catch (Exception e) {

                Log.e(TAG, "Erro: " + e.getMessage());
                exception = e;
            }
            return login;
        }

        @Override
        protected void onPostExecute(RetornoLogin retornoLogin) {
            super.onPostExecute(retornoLogin);

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // An exception takes priority. After that, a null result or success == 0 shows the
            // server message, or the fixed text when that message is empty.
            if (exception != null) {
                App.getInstancia().mostrarMensagem(contexto, "ERRO", exception.getMessage(), null);
                return;

            } else if (retornoLogin == null || retornoLogin.getSuccess() == 0) {
                App.getInstancia().mostrarMensagem(contexto, "ERRO", retornoLogin != null && !Util.isVazia(retornoLogin.getMessage()) ? retornoLogin.getMessage() : "Não foi possível efetuar o login!", null);
                return;
            }
            // Reaching this line means no exception occurred and getSuccess() is non-zero.
            usuario = retornoLogin;
            App.getInstancia().setUsuario(usuario);
            irMainActivity();
        }
    }

    public void recuperarSenha(View v) {
        Intent it = new Intent(LoginActivity.this, RecuperarSenhaActivity.class);
        startActivity(it);
    }

}
