/*
 * Runs Servico's evaluation calls (save, finalize, fetch and delete) on background threads, each
 * behind a progress dialog the user cannot cancel. The outcome is reported through App messages or
 * caller callbacks. Public methods store context, callbacks and id in outer fields before starting
 * an inner AsyncTask, which reads them again when it finishes, so an instance should drive one
 * operation at a time. The save, finalize and delete tasks check, in order, a thrown exception, a
 * null result and success equal to 0 before taking their success path. A fetch stores the loaded
 * evaluation in App and can chain straight into a save.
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
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.entidade.RetornoPadrao;

import com.afollestad.materialdialogs.MaterialDialog;

public class TaskAvaliacao {
    /**
     * Context shared by the tasks: ExcluirAvaliacao and the save chained after a fetch read it,
     * while the other tasks keep the one passed to their constructor.
     */
    Context contexto;
    /**
     * When true, a successful fetch in ConsultarAvaliacao is followed by a save; consultar clears
     * it and nothing in this class sets it back.
     */
    private boolean salvar = true;
    /**
     * Chooses how a successful save ends: false calls bPosSalvar directly, true shows the server's
     * message with bPosSalvar handed to it. Only the two-argument Salvar sets it, and it stays set
     * on that instance.
     */
    private boolean mostrarMsgOk = false;
    /**
     * Id of the evaluation to delete, passed to Servico.excluirAvaliacao and tagged on the view
     * handed to bPosSalvar.
     */
    private int bIdentificador;
    /**
     * Run with a null view before a save, and after a fetch has stored the loaded evaluation in
     * App.
     */
    View.OnClickListener bGetDados;
    /**
     * Run after a successful save, finalize or delete, either directly or handed to the success
     * message.
     */
    View.OnClickListener bPosSalvar;
    /**
     * Dialog of ConsultarAvaliacao only; the other tasks declare their own pDialog, which hides
     * this one, so hideDialog never touches their dialogs.
     */
    private MaterialDialog pDialog;

    /**
     * getDados runs at once, on the calling thread and with a null view, so whatever it does is
     * finished before salvarAvaliacao, which takes no arguments, starts.
     */
    public void Salvar(Context contexto, View.OnClickListener getDados, View.OnClickListener posSalvar) {
        this.contexto = contexto;
        this.bGetDados = getDados;
        this.bPosSalvar = posSalvar;
        if (bGetDados != null)
            bGetDados.onClick(null);
        new SalvarAvaliacao(this.contexto).execute();
    }

    /**
     * Saves without running a data callback first and sets mostrarMsgOk, so success shows the
     * server's message with posSalvar handed to it.
     */
    public void Salvar(Context contexto, View.OnClickListener posSalvar) {
        this.contexto = contexto;
        this.mostrarMsgOk = true;
        this.bPosSalvar = posSalvar;
        new SalvarAvaliacao(this.contexto).execute();
    }


    /**
     * Finalizes through Servico.finalizarAvaliacao, which takes no arguments; mostrarMsgOk plays
     * no part here.
     */
    public void Finalizar(Context contexto, View.OnClickListener posSalvar) {
        this.contexto = contexto;
        this.bPosSalvar = posSalvar;
        new FinalizarAvaliacao(this.contexto).execute();
    }

    /**
     * Fetches the evaluation whose id App currently holds, stores it in App and runs getDados;
     * clearing salvar first makes the fetch stop there instead of saving.
     */
    public void consultar(Context contexto, View.OnClickListener getDados) {
        this.contexto = contexto;
        this.bGetDados = getDados;
        this.salvar = false;
        new ConsultarAvaliacao(this.contexto).execute();
    }

    /**
     * Dismisses only the outer dialog, which is the one ConsultarAvaliacao creates.
     */
    private void hideDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();

    }

    /**
     * ExcluirAvaliacao takes no constructor arguments, so context, id and callback must be stored
     * here before it starts.
     */
    public void Excluir(Context contexto, int identificador, View.OnClickListener posSalvar) {
        this.contexto = contexto;
        this.bIdentificador = identificador;
        this.bPosSalvar = posSalvar;
        new ExcluirAvaliacao().execute();
    }



    /**
     * On success either calls bPosSalvar directly or shows the server's message, as mostrarMsgOk
     * chooses.
     */
    class SalvarAvaliacao extends AsyncTask<Void, Void, RetornoPadrao> {
        private final String TAG = SalvarAvaliacao.class.getSimpleName();
        private MaterialDialog pDialog;
        private Context bContexto;
        private Exception exception;

        public SalvarAvaliacao(Context contexto) {
            this.bContexto = contexto;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new MaterialDialog.Builder(bContexto)
                    .title(R.string.app_name)
                    .content(R.string.salvando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected RetornoPadrao doInBackground(Void... params) {
            // This placeholder is returned when the call throws, but onPostExecute checks
            // exception first, so a null result can only come from salvarAvaliacao itself.
            RetornoPadrao ret = new RetornoPadrao();
            try {
                ret = Servico.salvarAvaliacao();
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
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", exception.getMessage(), null);
                return;
            }
            if (ret == null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", "Falha ao comunicar com o servidor!", null);
                return;
            }
            // Only success equal to 0 counts as failure; any other value, for example 1 or 2, goes
            // on to the success path.
            if (ret.getSuccess() == 0) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", ret.getMessage(), null);
                return;
            }
            if (!mostrarMsgOk) {
                if (bPosSalvar != null)
                    bPosSalvar.onClick(null);
            } else
                App.getInstancia().mostrarMensagem(bContexto, "Sucesso", ret.getMessage(), bPosSalvar);
        }
    }

    /**
     * The only task without its own dialog field, so its dialog lands in the outer pDialog where
     * hideDialog can reach it.
     */
    public class ConsultarAvaliacao extends AsyncTask<Void, Void, Avaliacao> {
        private final String TAG = ConsultarAvaliacao.class.getSimpleName();
        private Context bContexto;
        private Exception exception;

        public ConsultarAvaliacao(Context contexto) {
            this.bContexto = contexto;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built only while the outer field is still null, so once created this instance shows
            // no new dialog on later fetches.
            if (pDialog == null)
                pDialog = new MaterialDialog.Builder(bContexto)
                        .title(R.string.app_name)
                        .content(R.string.carregando)
                        .autoDismiss(false)
                        .cancelable(false)
                        .cancelable(false)
                        .progress(true, 0)
                        .show();
        }

        @Override
        protected Avaliacao doInBackground(Void... params) {
            Avaliacao ret = new Avaliacao();
            try {
                // The id comes from the evaluation App currently holds; if App holds none, the
                // failure surfaces as a caught exception and is shown like any other.
                ret = Servico.consultarAvaliacao(App.getInstancia().getAvaliacao().getIdAvaliacao());
            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                exception = e;
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Avaliacao ret) {
            super.onPostExecute(ret);
            if (exception != null) {
                hideDialog();
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", exception.getMessage(), null);
                return;
            }
            if (ret == null) {
                hideDialog();
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", "Falha ao comunicar com o servidor!", null);
                return;
            }
            // App's copy is replaced before bGetDados runs, so the callback sees the freshly
            // loaded evaluation.
            App.getInstancia().setAvaliacao(ret);
            if(bGetDados != null)
                bGetDados.onClick(null);
            // With salvar true the fetch chains into a save built on the outer contexto; otherwise
            // it ends by dismissing its dialog.
            if (salvar)
                new SalvarAvaliacao(contexto).execute();
            else
                hideDialog();
           }
    }

    class FinalizarAvaliacao extends AsyncTask<Void, Void, RetornoPadrao> {
        private final String TAG = FinalizarAvaliacao.class.getSimpleName();
        private MaterialDialog pDialog;
        private Context bContexto;
        private Exception exception;

        public FinalizarAvaliacao(Context contexto) {
            this.bContexto = contexto;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new MaterialDialog.Builder(bContexto)
                    .title(R.string.app_name)
                    .content(R.string.finalizando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected RetornoPadrao doInBackground(Void... params) {
            RetornoPadrao ret = new RetornoPadrao();
            try {
                ret = Servico.finalizarAvaliacao();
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
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", exception.getMessage(), null);
                return;
            }
            if (ret == null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", "Falha ao comunicar com o servidor!", null);
                return;
            }
            if (ret.getSuccess() == 0) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", ret.getMessage(), null);
                return;
            }
            // Success always ends in the message here, with bPosSalvar handed to it, whatever
            // mostrarMsgOk holds.
            App.getInstancia().mostrarMensagem(bContexto, "Sucesso", ret.getMessage(), bPosSalvar);

        }
    }

    class ExcluirAvaliacao extends AsyncTask<Void, Void, RetornoPadrao> {
        private final String TAG = ExcluirAvaliacao.class.getSimpleName();
        private MaterialDialog pDialog;
        private Exception exception;

        public ExcluirAvaliacao() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the outer contexto, since this task keeps no context of its own.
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
            RetornoPadrao ret = new RetornoPadrao();
            try {
                ret = Servico.excluirAvaliacao(bIdentificador);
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
            // success 1 with a message for which Util.isVazia is true, or success 2, skips the
            // message and calls bPosSalvar directly.
            if (ret.getSuccess() == 1 && !Util.isVazia(ret.getMessage())) {
                // The view only carries the deleted id under R.string.KEY_AVALIACAO so the
                // callback can tell which evaluation was removed.
                View view = new View(contexto);
                view.setTag(R.string.KEY_AVALIACAO, bIdentificador);
                App.getInstancia().mostrarMensagem(contexto, "Sucesso", ret.getMessage(),
                        bPosSalvar, view);
            } else if (bPosSalvar != null){
                View view = new View(contexto);
                view.setTag(R.string.KEY_AVALIACAO, bIdentificador);
                bPosSalvar.onClick(view);
            }
        }
    }


}
