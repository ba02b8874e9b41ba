/*
 * Deletes an evolution record by id on a background thread, behind a progress dialog the user
 * cannot cancel, then reports the result. Excluir stores context, id and callback in the outer
 * fields, which ExcluirEvolucao reads both when it starts and when it finishes. Errors are shown
 * through App in order: thrown exception, null result, success equal to 0. On success the callback
 * receives a view tagged with the deleted id.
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
import br.com.cydaro.fisio.entidade.RetornoPadrao;

import com.afollestad.materialdialogs.MaterialDialog;

public class TaskEvolucao {
    Context contexto;
    private boolean salvar = true;
    private boolean mostrarMsgOk = false;
    private int bIdentificador;
    View.OnClickListener bGetDados;
    View.OnClickListener bPosSalvar;
    private MaterialDialog pDialog;

    /**
     * ExcluirEvolucao takes no constructor arguments, so its arguments must be stored here before
     * the task starts.
     */
    public void Excluir(Context contexto, int identificador, View.OnClickListener posSalvar) {
        this.contexto = contexto;
        this.bIdentificador = identificador;
        this.bPosSalvar = posSalvar;
        new ExcluirEvolucao().execute();
    }

    class ExcluirEvolucao extends AsyncTask<Void, Void, RetornoPadrao> {
        private final String TAG = TaskAvaliacao.ExcluirAvaliacao.class.getSimpleName();
        private MaterialDialog pDialog;
        private Exception exception;

        public ExcluirEvolucao() {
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
        protected RetornoPadrao doInBackground(Void... params) {
            // This placeholder is returned only when the call throws, and onPostExecute checks
            // exception first, so a null result can only come from excluirEvolucao.
            RetornoPadrao ret = new RetornoPadrao();
            try {
                ret = Servico.excluirEvolucao(bIdentificador);
            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                exception = e;
            }
            return ret;
        }

        @Override
        protected void onPostExecute(RetornoPadrao ret) {
            super.onPostExecute(ret);
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
            if (exception != null) {
                App.getInstancia().mostrarMensagem(contexto, "ERRO", exception.getMessage(), null);
                return;
            }
            if (ret == null) {
                App.getInstancia().mostrarMensagem(contexto, "ERRO", "Falha ao comunicar com o servidor!", null);
                return;
            }
            if (ret.getSuccess() == 0) {
                App.getInstancia().mostrarMensagem(contexto, "ERRO", ret.getMessage(), null);
                return;
            }
            // Example: success 1 with a message shows it and hands bPosSalvar the tagged view;
            // success 1 with a message for which Util.isVazia is true, or success 2, calls
            // bPosSalvar directly with that view.
            if (ret.getSuccess() == 1 && !Util.isVazia(ret.getMessage())) {
                // The view only carries bIdentificador under R.string.KEY_EVOLUCAO so the callback
                // can tell which record was removed.
                View view = new View(contexto);
                view.setTag(R.string.KEY_EVOLUCAO, bIdentificador);
                App.getInstancia().mostrarMensagem(contexto, "Sucesso", ret.getMessage(),
                        bPosSalvar, view);
            } else if (bPosSalvar != null) {
                View view = new View(contexto);
                view.setTag(R.string.KEY_EVOLUCAO, bIdentificador);
                bPosSalvar.onClick(view);
            }
        }
    }

}
