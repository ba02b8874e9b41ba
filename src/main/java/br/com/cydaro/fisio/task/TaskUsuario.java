/*
 * Fetches the user's data from the server in the background and merges it into the logged-in user
 * kept by App. ConsultarUsuario stores a context and callback on the outer object and runs
 * TaskConsultarUsuario, which shares the outer pDialog and shows it while loading. That task
 * updates only the premium flag and days to expiry of the current user, then calls bPosSalvar or
 * shows an error. ConsultarUsuarioInicializacao runs a separate task with no dialog that rebuilds
 * the user from the reply and hands onClickFinalizar to every error alert.
 */
package br.com.cydaro.fisio.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.DadosUsuario;
import br.com.cydaro.fisio.entidade.RetornoLogin;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.concurrent.ExecutionException;

public class TaskUsuario
{
    private boolean salvar = true;
    private boolean mostrarMsgOk = false;
    private MaterialDialog pDialog;
    Context contexto;
    View.OnClickListener bPosSalvar;

    public void ConsultarUsuario(Context context, View.OnClickListener bPosSalvar)
    {
        contexto = context;
        this.bPosSalvar = bPosSalvar;

        TaskConsultarUsuario taskConsultarUsuario = new TaskConsultarUsuario(contexto);
        taskConsultarUsuario.execute();
    }

    /**
     * With executarAssincrono true this acts like the two-argument form and returns null at once.
     * Otherwise get() blocks the calling thread until doInBackground ends and returns its result.
     * That result is null when the server gave nothing, and is the fetched data even if the update
     * after the fetch failed.
     */
    public DadosUsuario ConsultarUsuario(Context context, View.OnClickListener bPosSalvar, boolean executarAssincrono) throws ExecutionException, InterruptedException
    {
        contexto = context;
        this.bPosSalvar = bPosSalvar;
        DadosUsuario retorno = null;

        if(executarAssincrono) {
            TaskConsultarUsuario taskConsultarUsuario = new TaskConsultarUsuario(contexto);
            taskConsultarUsuario.execute();
        }
        else {
            TaskConsultarUsuario taskConsultarUsuario = new TaskConsultarUsuario(contexto);
            retorno = taskConsultarUsuario.execute().get();
        }

        return  retorno;
    }

    /**
     * Needs no earlier call on this object: the task keeps its own context and callback and never
     * touches pDialog.
     */
    public void ConsultarUsuarioInicializacao(Context context, boolean consultandoUsuario, View.OnClickListener onClickFinalizar)
    {
        TaksConsultarUsuarioInicializacao taksConsultarUsuarioInicializacao = new TaksConsultarUsuarioInicializacao(context, consultandoUsuario, onClickFinalizar);
        taksConsultarUsuarioInicializacao.execute();
    }

    private void hideDialog()
    {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }


    public class TaskConsultarUsuario extends AsyncTask<Void, Void, DadosUsuario> {

        private final String TAG = TaskConsultarUsuario.class.getSimpleName();
        private Exception exception;

        private Context bContexto;

        public TaskConsultarUsuario(Context contexto)
        {
            this.bContexto = contexto;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pDialog == null)
            {
                pDialog = new MaterialDialog.Builder(bContexto)
                        .title(R.string.app_name)
                        .content(R.string.carregando)
                        .autoDismiss(false)
                        .cancelable(false)
                        .cancelable(false)
                        .progress(true, 0).show();
            }
        }

        @Override
        protected DadosUsuario doInBackground(Void... params) {
            DadosUsuario dadosUsuario = null;

            try {
                // A null reply is turned into an exception so onPostExecute shows a specific
                // message.
                dadosUsuario = Servico.buscarUsuario();

                if(dadosUsuario == null)
                    throw new Exception("Não foi possível consultar o usuário");
                else{
                    // Requires a user already set on App. If getUsuario returns null the call
                    // fails here, and the exception is reported while the fetched data is still
                    // returned.
                    RetornoLogin retornoLogin = App.getInstancia().getUsuario();
                        retornoLogin.setPremium(dadosUsuario.getPremium());
                        retornoLogin.setDiasVencimento(dadosUsuario.getDiasVencimento());

                    // Only premium and days to expiry change; name, email and id keep the values
                    // already stored.
                    App.getInstancia().setUsuario(retornoLogin);
                }
            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                exception = e;
            }

            return dadosUsuario;
        }

        @Override
        protected void onPostExecute(DadosUsuario resultado) {
            super.onPostExecute(resultado);

            hideDialog();

            // An exception is checked first because dadosUsuario can be non-null even when the
            // update after the fetch failed. No success flag is checked here, unlike the startup
            // task, so any non-null reply without an exception counts as done.
            if (exception != null) {
                hideDialog();
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", exception.getMessage(), null);
            } else if (resultado == null) {
                hideDialog();
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", "Falha ao comunicar com o servidor!", null);
            } else if (bPosSalvar != null)
                bPosSalvar.onClick(null);
        }
    }

    /**
     * Used at startup. Unlike TaskConsultarUsuario it shows no progress dialog, and it replaces
     * the App user entirely instead of merging two fields.
     */
    class TaksConsultarUsuarioInicializacao extends AsyncTask<Void, Void, DadosUsuario> {

        private final String TAG = TaksConsultarUsuarioInicializacao.class.getSimpleName();
        private Exception exception;

        private Context bContexto;
        boolean bConsultandoUsuario;
        View.OnClickListener onClickFinalizar;

        public TaksConsultarUsuarioInicializacao(Context contexto, boolean consultandoUsuario, View.OnClickListener onClickFinalizar)
        {
            this.bContexto = contexto;

            bConsultandoUsuario = consultandoUsuario;
            this.onClickFinalizar = onClickFinalizar;
        }

        @Override
        protected DadosUsuario doInBackground(Void... params) {
            // This empty object is returned only when buscarUsuario throws, and exception is then
            // set, so onPostExecute never uses it.
            DadosUsuario dadosUsuario = new DadosUsuario();

            try {
                dadosUsuario = Servico.buscarUsuario();
            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                exception = e;
            }

            return dadosUsuario;
        }

        @Override
        protected void onPostExecute(DadosUsuario resultado) {
            super.onPostExecute(resultado);

            // Every error alert is handed onClickFinalizar, while the success path does not call
            // it.
            if (exception != null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", exception.getMessage(), onClickFinalizar);
            } else if (resultado == null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", "Falha ao comunicar com o servidor!", onClickFinalizar);
            } else if (resultado.getSuccess() == 0 && !Util.isVazia(resultado.getMessage())){
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", resultado.getMessage(), onClickFinalizar);
            }
            else{
                // A new RetornoLogin is built from the reply, so any field not copied here is
                // dropped from the stored user.
                RetornoLogin retornoLogin = new RetornoLogin();
                retornoLogin.setDiasVencimento(resultado.getDiasVencimento());
                retornoLogin.setEmail(resultado.getEmail());
                retornoLogin.setNome(resultado.getNome());
                retornoLogin.setPremium(resultado.getPremium());
                retornoLogin.setId(resultado.getId());
                App.getInstancia().setUsuario(retornoLogin);

                bConsultandoUsuario = false;
            }
        }
    }
}
