/*
 * Uploads files for a media id, deletes a file, or deletes the media entry at a position, each on
 * a background thread behind a progress dialog the user cannot cancel. Every task first calls
 * Servico.salvarAvaliacao and then its own Servico call. An exception from either, or a null or
 * success-0 result from the second, is shown through App and stops the chain. On success each task
 * hands off to a new TaskAvaliacao's consultar, which refetches the evaluation, stores it in App
 * and runs the caller's getDados. The static enviar, excluir and excluirMedia methods start the
 * tasks.
 */
package br.com.cydaro.fisio.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.entidade.FilePath;
import br.com.cydaro.fisio.entidade.RetornoPadrao;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Enviar o arquivo ou excluir
 */
public class TaskEnviarArquivo {

    /**
     * Keeps the list as given; the one-file enviar wraps its file in a new list first, and
     * bGetDados is only passed on to consultar.
     */
    static class EnviarTask extends AsyncTask<Void, Void, RetornoPadrao> {
        private final String TAG = EnviarTask.class.getSimpleName();
        private MaterialDialog pDialog;
        private Context bContexto;
        private List<FilePath> bFile;
        private String bIdMedia;
        private Exception exception;
        View.OnClickListener bGetDados;

        public EnviarTask(Context contexto, String idMedia, List<FilePath> file, View.OnClickListener getDados) {
            this.bContexto = contexto;
            this.bFile = file;
            this.bIdMedia = idMedia;
            this.bGetDados = getDados;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new MaterialDialog.Builder(bContexto)
                    .title(R.string.app_name)
                    .content(R.string.enviando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected RetornoPadrao doInBackground(Void... params) {
            // The placeholder is returned only when a call throws, and onPostExecute checks
            // exception first, so a null result can only come from enviarArquivo.
            RetornoPadrao ret = new RetornoPadrao();
            try {
                 // Its result is ignored; only an exception from it keeps the upload from running.
                 Servico.salvarAvaliacao();
                ret = Servico.enviarArquivo(bIdMedia, bFile);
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
            // Only success equal to 0 is a failure; any other value moves on to the refetch.
            if (ret.getSuccess() == 0) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", ret.getMessage(), null);
                return;
            }
            // consultar clears salvar, so it stores the evaluation in App and runs bGetDados
            // without saving again; its own dialog appears after this one has been dismissed.
            new TaskAvaliacao().consultar(bContexto, bGetDados);
        }
    }

    /**
     * Deletes the entry at bPos under bIdMedia, then refetches the same way an upload does.
     */
    static class ExcluirMediaTask extends AsyncTask<Void, Void, RetornoPadrao> {
        private final String TAG = ExcluirMediaTask.class.getSimpleName();
        private MaterialDialog pDialog;
        private Context bContexto;
        private String bIdMedia;
        /**
         * Position handed to Servico.excluirMedia together with the media id.
         */
        int bPos;
        private Exception exception;
        View.OnClickListener bGetDados;

        public ExcluirMediaTask(Context contexto, String idMedia, int pos, View.OnClickListener getDados) {
            this.bContexto = contexto;
            this.bIdMedia = idMedia;
            this.bGetDados = getDados;
            this.bPos = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new MaterialDialog.Builder(bContexto)
                    .title(R.string.app_name)
                    .content(R.string.enviando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected RetornoPadrao doInBackground(Void... params) {
            RetornoPadrao ret = new RetornoPadrao();
            try {
                // The screen's data is saved first, as for an upload, so the fetch that follows
                // keeps it.
                Servico.salvarAvaliacao();
                ret = Servico.excluirMedia(bIdMedia, bPos);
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
            // Same refetch as after an upload, reached only on a non-null result whose success is
            // not 0.
            new TaskAvaliacao().consultar(bContexto, bGetDados);
        }
    }

    /**
     * Deletes by media id alone, with no position, unlike ExcluirMediaTask.
     */
    static class ExcluirTask extends AsyncTask<Void, Void, RetornoPadrao> {
        private final String TAG = ExcluirTask.class.getSimpleName();
        private MaterialDialog pDialog;
        private Context bContexto;
        private String bIdMedia;
        private Exception exception;
        View.OnClickListener bGetDados;

        public ExcluirTask(Context contexto, String idMedia, View.OnClickListener getDados) {
            this.bContexto = contexto;
            this.bIdMedia = idMedia;
            this.bGetDados = getDados;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new MaterialDialog.Builder(bContexto)
                    .title(R.string.app_name)
                    .content(R.string.enviando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected RetornoPadrao doInBackground(Void... params) {
            RetornoPadrao ret = new RetornoPadrao();
            try {
                // Saved first as before an upload; the result is ignored and only an exception
                // stops the deletion.
                Servico.salvarAvaliacao();
                ret = Servico.excluirArquivo(bIdMedia);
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
            // Reached only when excluirArquivo returned a non-null result whose success is not 0.
            new TaskAvaliacao().consultar(bContexto, bGetDados);
        }
    }

    /**
     * Wraps the single file in a one-element list so both overloads share EnviarTask.
     */
    public static void enviar(Context contexto, String idMedia, FilePath file, View.OnClickListener getDados) {
        List<FilePath> files = new ArrayList<>();
        files.add(file);
        new EnviarTask(contexto, idMedia, files, getDados).execute();
    }

    /**
     * The list goes to Servico.enviarArquivo in a single call after the save.
     */
    public static void enviar(Context contexto, String idMedia, List<FilePath> files, View.OnClickListener getDados) {
        new EnviarTask(contexto, idMedia, files, getDados).execute();
    }

    /**
     * Removes a file by id alone, then refreshes through consultar.
     */
    public static void excluir(Context contexto, String idMedia, View.OnClickListener getDados) {
        new ExcluirTask(contexto, idMedia, getDados).execute();
    }

    /**
     * pos picks which entry under idMedia is removed.
     */
    public static void excluirMedia(Context contexto, String idMedia, int pos, View.OnClickListener getDados) {
        new ExcluirMediaTask(contexto, idMedia, pos, getDados).execute();
    }

}
