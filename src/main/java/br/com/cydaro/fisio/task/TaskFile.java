/*
 * Downloads a URL into a file named nome on a background thread, behind a progress dialog the user
 * cannot cancel, then opens the downloaded file. Util.downloadFromUrl returns the local path that
 * Util.openFile then receives. A download exception or a null path is shown through App as an
 * error, while an IOException from opening only raises a toast.
 */
package br.com.cydaro.fisio.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.Util;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;

public class TaskFile {
    /**
     * Each call starts a new DownloadOpen task.
     */
    public static void downloadAndOpen(Context context, String url, String nome) {
        new DownloadOpen(context, url, nome).execute();
    }
    static class DownloadOpen extends AsyncTask<Void, Void, String> {
        private final String TAG = DownloadOpen.class.getSimpleName();
        private MaterialDialog pDialog;
        private Context bContexto;
        private Exception exception;
        private String bUrl;
        private String bNome;

        public DownloadOpen(Context context, String url, String nome) {
            this.bContexto = context;
            this.bUrl = url;
            this.bNome = nome;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
        protected String doInBackground(Void... params) {
            // This empty placeholder is returned only when the download throws; onPostExecute
            // checks exception first, so the null check only catches a null path from
            // downloadFromUrl.
            String caminho = new String();
            try {
                caminho = Util.downloadFromUrl(bUrl, bNome);
            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                exception = e;
            }
            return caminho;
        }

        @Override
        protected void onPostExecute(String caminho) {
            super.onPostExecute(caminho);
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
            if (exception != null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", exception.getMessage(), null);
                return;
            }
            if (caminho == null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", "Falha ao comunicar com o servidor!", null);
                return;
            }
            // Opening runs on the main thread after the dialog has closed, and only IOException is
            // caught here.
            try{
                Util.openFile(bContexto, caminho);
            } catch (IOException ex){
                App.getInstancia().mostrarToast(bContexto, "Erro ao abrir a foto.");
            }
        }

    }
}
