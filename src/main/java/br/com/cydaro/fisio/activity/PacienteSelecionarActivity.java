/*
 * Lists the current user's active patients, filters them as the user types in the toolbar search
 * box, and on a tap sends the chosen patient to either the evolution screen or the assessment
 * screen, as set by the VIEW_NEXT extra. onCreate reads that extra, wires the views and listeners,
 * and starts the ListarPacientes task. The task fetches the list off the main thread behind a
 * progress dialog the user cannot cancel. On success it calls populateList, which creates the
 * adapter that the search listener filters through. onDestroy cancels the task and closes its
 * dialog, because a cancelled task never reaches onPostExecute.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.adapter.AdapterPacientes;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.ListaPacienteConsulta;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

public class PacienteSelecionarActivity extends BaseActivity {

    Context contexto;
    /**
     * Filled by the background task and handed to the adapter in populateList; it stays null until
     * a load succeeds.
     */
    List<ListaPacienteConsulta> bLista = null;
    private Toolbar toolbar;
    private ListView lvPacientes;
    private AdapterPacientes mAdapter;
    private EditText etProcurar;
    private LinearLayout llEsquerda;
    private ListarPacientes mTarefa;
    /**
     * VIEW_NEXT carries NEXT_AVALIACAO or NEXT_EVOLUCAO from the caller; ID_PACIENTE is declared
     * here, but the evolution screen is given the id under its own key.
     */
    public static String VIEW_NEXT = "VIEW_NEXT";
    public static String ID_PACIENTE = "ID_PACIENTE";
    public static int NEXT_AVALIACAO = 1;
    public static int NEXT_EVOLUCAO = 2;
    /**
     * Stays 0 when the intent has no extras or no VIEW_NEXT key; then a tapped row matches neither
     * branch in the click listener and nothing opens.
     */
    private int bNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contexto = this;
        setContentView(R.layout.activity_paciente_selecionar);
        if (getIntent().getExtras() != null) {
            bNext = getIntent().getExtras().getInt(VIEW_NEXT, 0);
        }
        initViews();

        llEsquerda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etProcurar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // o adapter só existe depois que a lista foi carregada
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Started only after setContentView and initViews, because the task's dialog and
        // populateList need this activity's views.
        mTarefa = new ListarPacientes(this);
        mTarefa.execute();

        lvPacientes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // pega o item, de acordo com a posição clicada
                ListaPacienteConsulta lista = (ListaPacienteConsulta) parent.getItemAtPosition(position);
                // Example: with VIEW_NEXT = 2 the id goes to EvolucaoActivity as an intent extra;
                // with VIEW_NEXT = 1 it is stored in the App singleton and AvaliacaoActivity is
                // opened.
                int idPaciente = lista.getId();
                if (bNext == NEXT_EVOLUCAO) {
                    Intent intent = new Intent(PacienteSelecionarActivity.this, EvolucaoActivity.class);
                    intent.putExtra(EvolucaoActivity.ID_PACIENTE, idPaciente);
                    startActivity(intent);
                } else if (bNext == NEXT_AVALIACAO) {
                    // The assessment screen receives no extras here (the bundle is null), so the
                    // patient and the first-access flag are set on App before it opens.
                    App.getInstancia().setPrimeiroAcessoAvaliacao(true);
                    App.getInstancia().setPacienteSelecionado(idPaciente);
                    Util.abrirActivityTopTask(new AvaliacaoActivity(), null, contexto);
                }
            }
        });
    }

    public void initViews() {
        toolbar = findViewById(R.id.toolBar);
        etProcurar = (EditText) toolbar.findViewById(R.id.etProcurar);
        llEsquerda = (LinearLayout) toolbar.findViewById(R.id.llEsquerda);
        TextView txtTitulo = (TextView) toolbar.findViewById(R.id.txtTitulo);
        txtTitulo.setText(getString(R.string.selecionar_paciente));
        etProcurar.setVisibility(View.VISIBLE);
        lvPacientes = findViewById(R.id.lvPacientes);
    }

    /**
     * Must run on the main thread after bLista is filled; each call builds a new adapter, and
     * search filtering starts working only from this point.
     */
    public void populateList() {
        this.mAdapter = new AdapterPacientes(getLayoutInflater(), this);
        this.mAdapter.setItens(this.bLista);
        this.lvPacientes.setAdapter(this.mAdapter);
    }

    @Override
    protected void onDestroy() {
        if (mTarefa != null) {
            // cancel(true) interrupts the background call and stops onPostExecute from running, so
            // the dialog, which cannot close itself, is dismissed here so it does not outlive the
            // activity.
            mTarefa.cancel(true);
            if (mTarefa.pDialog != null && mTarefa.pDialog.isShowing()) {
                mTarefa.pDialog.dismiss();
            }
            mTarefa = null;
        }
        super.onDestroy();
    }

    public class ListarPacientes extends AsyncTask<Void, Void, List<ListaPacienteConsulta>> {
        private final String TAG = PacienteSelecionarActivity.class.getSimpleName();
        private Context contexto;
        private MaterialDialog pDialog;
        Exception bException = null;

        public ListarPacientes(Context contexto) {
            this.contexto = contexto;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled or auto-dismissed, so only onPostExecute or the
            // activity's onDestroy closes it.
            pDialog = new MaterialDialog.Builder(contexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected List<ListaPacienteConsulta> doInBackground(Void... params) {
            try {
                // Runs off the main thread; any failure, including one from the user lookup, is
                // kept in bException for onPostExecute instead of being thrown.
                bLista = Servico.consultarPacientesAtivos(App.getInstancia().getUsuario().getId());
                return bLista;
            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                bException = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<ListaPacienteConsulta> result) {
            super.onPostExecute(result);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A stored exception takes priority over the result; only when there was none is a
            // null or empty list reported as having no patients, and then no adapter is created.
            if (bException != null) {
                App.getInstancia().mostrarMensagem(contexto, "Erro", bException.getMessage(), null);
            } else {
                if (result != null && result.size() != 0) {
                    bLista = result;
                    populateList();
                } else {
                    App.getInstancia().mostrarMensagem(contexto, "Erro", "Lista vazia, você não possui pacientes cadastrados", null);
                }
            }
        }
    }
}
