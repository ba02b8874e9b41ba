/*
 * Lists a patient's evaluations and opens the one the user taps. onCreate reads the patient id
 * from the intent; with an id above zero it starts ConsultarAvaliacoes, which calls
 * Servico.consultarAvaliacoes off the main thread behind a blocking progress dialog, then stores
 * the result in listaAvaliacaoPaciente and calls preencherTela to build the RecyclerView adapter.
 * A tap loads the chosen evaluation through TaskAvaliacao.consultar, and that call's callback
 * opens AvaliacaoActivity. The adapter can also trigger a fresh fetch of the list.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.adapter.AdapterAvaliacaoPaciente;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.entidade.AvaliacaoPaciente;
import br.com.cydaro.fisio.interfaces.RecyclerViewOnClickListenerHack;
import br.com.cydaro.fisio.task.TaskAvaliacao;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class ListaAvaliacaoActivity extends BaseActivity implements RecyclerViewOnClickListenerHack {

    /**
     * Intent extra holding the patient id; when the extra is missing it reads as 0, and the screen
     * closes with an error toast.
     */
    public static final String KEY_ID_PACIENTE = "KEY_ID_PACIENTE";

    /**
     * Written only by ConsultarAvaliacoes.onPostExecute and read by position in onClickListener,
     * so positions match the adapter built from this same list.
     */
    private List<AvaliacaoPaciente> listaAvaliacaoPaciente;
    private RecyclerView rvAvaliacoes;
    private AdapterAvaliacaoPaciente adapterAvaliacaoPaciente;
    Context contexto;
    private int idPaciente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_avaliacao);
        contexto = this;

        idPaciente = getIntent().getIntExtra(KEY_ID_PACIENTE, 0);
        Toolbar toolBar = findViewById(R.id.toolBar);
        LinearLayout llEsquerda = toolBar.findViewById(R.id.llEsquerda);
        TextView txtTitulo = toolBar.findViewById(R.id.txtTitulo);
        txtTitulo.setText("Avaliações");
        rvAvaliacoes = findViewById(R.id.rvAvaliacoes);

        llEsquerda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Ids of 0 or below, including the 0 default for a missing extra, never reach the server.
        if (idPaciente > 0) {
            new ConsultarAvaliacoes(contexto).execute();
        } else {
            App.getInstancia().mostrarToast(ListaAvaliacaoActivity.this, "Erro ao selecionar paciente!");
            finish();
        }

    }

    public void preencherTela() {
        // A null result and an empty result both end here with a toast and finish, so an empty
        // list closes the screen instead of leaving it blank.
        if (listaAvaliacaoPaciente != null && listaAvaliacaoPaciente.size() != 0) {
            // The third argument reruns the query when it is invoked with a view; each rerun
            // builds a fresh adapter, and an empty reload closes the screen.
            adapterAvaliacaoPaciente  = new AdapterAvaliacaoPaciente(listaAvaliacaoPaciente, contexto, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null) {
                        new ConsultarAvaliacoes(contexto).execute();
                    }
                }
            });

            adapterAvaliacaoPaciente.setmRecyclerViewOnClickListenerHack(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(ListaAvaliacaoActivity.this, LinearLayoutManager.VERTICAL, false);

            rvAvaliacoes.setLayoutManager(layoutManager);
            rvAvaliacoes.setAdapter(adapterAvaliacaoPaciente);
        } else {
            App.getInstancia().mostrarToast(ListaAvaliacaoActivity.this, "Lista vazia!");
            finish();
        }
    }

    @Override
    public void onClickListener(View view, int position) {

        AvaliacaoPaciente avaliacaoPaciente = listaAvaliacaoPaciente.get(position);

        // Only the id is set on a new Avaliacao before it becomes App's current evaluation;
        // TaskAvaliacao.consultar then receives posConsultarAvaliacao as its callback.
        Avaliacao avaliacao = new Avaliacao();
        avaliacao.setIdAvaliacao(avaliacaoPaciente.getId());
        App.getInstancia().setAvaliacao(avaliacao);

        new TaskAvaliacao().consultar(contexto, posConsultarAvaliacao);
    }

    private View.OnClickListener posConsultarAvaliacao = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Marks the evaluation as not a first access and passes VOLTAR_MAIN as false to
            // AvaliacaoActivity, which Util.abrirActivity then starts.
            App.getInstancia().setPrimeiroAcessoAvaliacao(false);

            Bundle bundle = new Bundle();
            bundle.putBoolean(AvaliacaoActivity.VOLTAR_MAIN, false);
            Util.abrirActivity(new AvaliacaoActivity(), bundle, contexto);
        }
    };

    @Override
    public void onLongClickListener(View view, int position) {

    }

    /**
     * Inner non-static class: it reads idPaciente and writes listaAvaliacaoPaciente of the
     * enclosing activity, and its own contexto field shadows the activity's field of the same
     * name.
     */
    class ConsultarAvaliacoes extends AsyncTask<Void, Void, List<AvaliacaoPaciente>> {

        private final String TAG = ConsultarAvaliacoes.class.getSimpleName();
        private Context contexto;
        private Exception exception;
        private MaterialDialog pDialog;

        public ConsultarAvaliacoes(Context contexto) {
            this.contexto = contexto;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // An indeterminate progress dialog that the user cannot cancel; onPostExecute is the
            // only place it is dismissed.
            pDialog = new MaterialDialog.Builder(contexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected List<AvaliacaoPaciente> doInBackground(Void... params) {
            // Starts as an empty list, so a failed call returns an empty list and keeps the
            // exception for onPostExecute.
            List<AvaliacaoPaciente> lista = new ArrayList<>();
            try {
                lista = Servico.consultarAvaliacoes(idPaciente);
            } catch (Exception ex) {
                Log.e(TAG, "Erro: " + ex.getMessage());
                this.exception = ex;
            }
            return lista;
        }

        @Override
        protected void onPostExecute(List<AvaliacaoPaciente> lista) {
            super.onPostExecute(lista);

            if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();

            // On an error a message is shown and the previous list and adapter are left as they
            // were, so a failed refresh does not close the screen.
            if (this.exception != null) {
                App.getInstancia().mostrarMensagem(contexto, "ERRO", this.exception.getMessage(), null);
                return;
            }else{
                listaAvaliacaoPaciente = lista;
                preencherTela();
            }
        }
    }
}
