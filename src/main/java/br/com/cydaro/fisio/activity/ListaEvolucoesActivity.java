/*
 * Lists a patient's evolution records and opens the one the user taps in EvolucaoActivity.
 * onCreate reads the patient id from the intent and, if the id is above zero, runs
 * ConsultarEvolucoes. That task fetches the records through Servico.consultarEvolucoes on a
 * background thread behind a progress dialog, then hands the list to preencherTela. preencherTela
 * binds the list to the RecyclerView, or closes the screen when nothing came back.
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
import br.com.cydaro.fisio.adapter.AdapterEvolucaoPaciente;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.EvolucaoPaciente;
import br.com.cydaro.fisio.interfaces.RecyclerViewOnClickListenerHack;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class ListaEvolucoesActivity extends BaseActivity implements RecyclerViewOnClickListenerHack {

    private List<EvolucaoPaciente> listaEvolucaoPaciente;
    private RecyclerView rvEvolucoes;
    private AdapterEvolucaoPaciente adapterEvolucaoPaciente;
    /**
     * Holds the same key string as ListaAvaliacaoActivity.KEY_ID_PACIENTE; when the extra is
     * missing it reads as 0.
     */
    private static final String KEY_ID_PACIENTE = "KEY_ID_PACIENTE";
    private static final String KEY_EVOLUCAO_SELECIONADA = "KEY_EVOLUCAO_SELECIONADA";
    private LinearLayout llEsquerda;
    private Toolbar toolbar;
    /**
     * This activity, set first thing in onCreate; onClickListener passes it to Util.abrirActivity.
     */
    Context contexo;
    private int idPaciente;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contexo = this;
        setContentView(R.layout.activity_lista_evolucoes);

        idPaciente = getIntent().getIntExtra(KEY_ID_PACIENTE, 0);

        toolbar = findViewById(R.id.toolBar);
        llEsquerda = toolbar.findViewById(R.id.llEsquerda);
        TextView txtTitulo = toolbar.findViewById(R.id.txtTitulo);
        txtTitulo.setText("Evoluções");

        rvEvolucoes = findViewById(R.id.rvEvolucoes);

        llEsquerda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Ids of 0 or below, including the default for a missing extra, show an error toast and
        // finish without running any query.
        if (idPaciente > 0) {
            new ConsultarEvolucoes(ListaEvolucoesActivity.this).execute();
        } else {
            App.getInstancia().mostrarToast(ListaEvolucoesActivity.this, "Erro ao selecionar paciente!");
            finish();
        }
    }

    public void preencherTela() {
        // Null and empty results are treated alike, with a toast and finish, so the screen never
        // stays open showing an empty list.
        if (listaEvolucaoPaciente != null && listaEvolucaoPaciente.size() != 0) {
            // The adapter's third argument reruns the query when it is invoked with a non-null
            // view; the rerun replaces the adapter, or closes the screen if the new list is empty.
            adapterEvolucaoPaciente = new AdapterEvolucaoPaciente(listaEvolucaoPaciente, ListaEvolucoesActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null) {
                        new ConsultarEvolucoes(ListaEvolucoesActivity.this).execute();
                    }
                }
            });

            adapterEvolucaoPaciente.setmRecyclerViewOnClickListenerHack(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            rvEvolucoes.setLayoutManager(layoutManager);
            rvEvolucoes.setAdapter(adapterEvolucaoPaciente);
        } else {
            App.getInstancia().mostrarToast(ListaEvolucoesActivity.this, "Lista vazia!");
            finish();
        }
    }

    @Override
    public void onClickListener(View view, int position) {
        // The position indexes listaEvolucaoPaciente, the list the current adapter was built from;
        // only the record id is passed on, under EvolucaoActivity.ID_EVOLUCAO.
        EvolucaoPaciente evolucao = listaEvolucaoPaciente.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt(EvolucaoActivity.ID_EVOLUCAO, evolucao.getId());
        Util.abrirActivity(new EvolucaoActivity(), bundle, contexo);
    }

    @Override
    public void onLongClickListener(View view, int position) {

    }

    /**
     * Inner class tied to this activity: it reads idPaciente and, on success, replaces
     * listaEvolucaoPaciente before calling preencherTela.
     */
    class ConsultarEvolucoes extends AsyncTask<Void, Void, List<EvolucaoPaciente>> {

        private final String TAG = ConsultarEvolucoes.class.getSimpleName();
        private Context contexto;
        private Exception exception;
        private MaterialDialog pDialog;

        public ConsultarEvolucoes(Context contexto) {
            this.contexto = contexto;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable indeterminate dialog, dismissed only in onPostExecute.
            pDialog = new MaterialDialog.Builder(contexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected List<EvolucaoPaciente> doInBackground(Void... params) {
            // The empty default means a failed fetch returns an empty list; the stored exception,
            // not the list, tells onPostExecute that the fetch failed.
            List<EvolucaoPaciente> lista = new ArrayList<>();
            try {
                lista = Servico.consultarEvolucoes(idPaciente);
            } catch (Exception ex) {
                Log.e(TAG, "Erro: " + ex.getMessage());
                this.exception = ex;
            }
            return lista;
        }

        @Override
        protected void onPostExecute(List<EvolucaoPaciente> lista) {
            super.onPostExecute(lista);

            if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();

            // On an error the message is shown and the old list and adapter are kept, so a failed
            // refresh leaves the screen open.
            if (this.exception != null) {
                App.getInstancia().mostrarMensagem(contexto, "ERRO", this.exception.getMessage(), null);
                return;
            }else{
                listaEvolucaoPaciente = lista;
                preencherTela();
            }
        }
    }
}
