package br.com.cydaro.fisio.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.RetornoRecuperarSenha;

import com.afollestad.materialdialogs.MaterialDialog;

public class RecuperarSenhaActivity extends BaseActivity {

    private Context contexto;

    private EditText etLogin;
    private String login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recuperar_senha);

        etLogin = (EditText) findViewById(R.id.etLogin);
        contexto = this;
    }

    /**
     * Clears any error left on the field each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        cleanErrors();
    }

    public void cleanErrors(){
        etLogin.setError(null);
        etLogin.clearFocus();
    }

    public void irLogin(View view){
        finish();
    }

    /**
     * Checks run in order: empty field first, then email format through Util.isValidEmail. On
     * either failure the message appears on the field, focus moves there and no request is sent.
     */
    public void recuperarSenha(View view){
        cleanErrors();

        login = etLogin.getText().toString();
        etLogin.setError(null);

        if(login == null || login.isEmpty()){
            etLogin.setError("Campo deve ser informado!");
            etLogin.requestFocus();
            return;
        } else if(!Util.isValidEmail(login)){
            etLogin.setError("Formato de e-mail inválido!");
            etLogin.requestFocus();
            return;
        }

        new RecuperarSenha(contexto, login).execute();
    }


    /**
     * A success value of 0 means failure and keeps the screen open. Any other value, for example
     * 1, shows the message as a toast and closes the screen.
     */
    public void retornoServico(RetornoRecuperarSenha result){

        if (result.getSuccess() == 0) {
            App.getInstancia().mostrarMensagem(contexto, "ERRO", result.getMessage(), null);
        }else{
            App.getInstancia().mostrarToast(contexto, result.getMessage());
            finish();
        }
    }

    /**
     * Holds the email and the activity context; the context is used for the dialog and for the
     * result messages.
     */
    class RecuperarSenha extends AsyncTask<Void,Void,RetornoRecuperarSenha> {
        private final String TAG = RecuperarSenha.class.getSimpleName();
        private String email;
        private MaterialDialog pDialog;
        /**
         * Set on the worker thread in doInBackground and read on the main thread in onPostExecute.
         */
        private Exception exception;
        private Context bContexto;

        public RecuperarSenha(Context contexto, String email){
            this.email = email;
            bContexto = contexto;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new MaterialDialog.Builder(bContexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();

        }

        /**
         * Any exception is caught, logged and recorded, leaving result null so onPostExecute can
         * tell the two failure kinds apart.
         */
        @Override
        protected RetornoRecuperarSenha doInBackground(Void... params) {
            RetornoRecuperarSenha result = null;

            try{
                result = Servico.recuperarSenha(email);
            }catch (Exception ex){
                exception = ex;
                Log.e(TAG, "Erro: "+ex.getMessage());
            }

            return result;
        }

        @Override
        protected void onPostExecute(RetornoRecuperarSenha result) {
            super.onPostExecute(result);
            // A screen destroyed while the request ran, as on rotation, has no window left for
            // the dialogs.
            if (((Activity) bContexto).isDestroyed())
                return;

            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();

            // A thrown exception's message takes priority. A null result without an exception gets
            // the generic message. Only a non-null result reaches retornoServico.
            if (exception != null){
                App.getInstancia().mostrarMensagem(bContexto, "ERRO",exception.getMessage(), null);
                return;
            }

            if (result == null){
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", "Falha ao comunicar com o servidor, tente novamente!", null);
                return;
            }

            retornoServico(result);
        }
    }

}
