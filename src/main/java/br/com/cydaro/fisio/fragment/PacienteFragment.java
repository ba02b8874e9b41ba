/*
 * Shows the logged-in user's patients in a swipeable list, filtered by three buttons (active,
 * archived, all) and by a text box that narrows the rows already loaded. Each button highlights
 * itself and starts a ListarPaciente task, which fetches the list off the main thread behind a
 * progress dialog and then installs a new adapter. For active or archived lists it also installs a
 * swipe menu, whose actions open the edit screen or start nested tasks that archive, reactivate or
 * delete one patient on the server. On success those tasks remove the row from the shared list and
 * refilter with the typed text. Tapping a row opens the patient's record screen.
 */
package br.com.cydaro.fisio.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.activity.FichaPacienteActivity;
import br.com.cydaro.fisio.activity.PacienteCadastrarActivity;
import br.com.cydaro.fisio.adapter.AdapterListaPaciente;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.componentes.SwipeMenu;
import br.com.cydaro.fisio.componentes.SwipeMenuCreator;
import br.com.cydaro.fisio.componentes.SwipeMenuItem;
import br.com.cydaro.fisio.componentes.SwipeMenuListView;
import br.com.cydaro.fisio.entidade.ListaPacienteConsulta;
import br.com.cydaro.fisio.entidade.RetornoPadrao;
import br.com.cydaro.fisio.enums.EnumTipoConsultaPaciente;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

public class PacienteFragment extends Fragment {

    /**
     * Intent extra key under which the tapped patient's id is passed to FichaPacienteActivity.
     */
    private static final String KEY_ID_PACIENTE = "KEY_ID_PACIENTE";

    private EditText etProcurar;
    private Button btnTodos;
    private Button btnAtivos;
    private Button btnArquivados;
    /**
     * The filter button that is currently highlighted; selecionarFiltro reads it to restore the
     * old button's colours before moving the highlight.
     */
    private Button btnSelecionado;

    private SwipeMenuListView mListView;
    /**
     * Null until the first load finishes successfully, and replaced by a new adapter on every
     * successful load.
     */
    private AdapterListaPaciente mAdapter;

    /**
     * Holds the rows of the most recent load and is replaced on every ListarPaciente run. The same
     * object is the adapter's unfiltered list: the swipe handlers find the shown row's index in it,
     * and the success listeners remove that index and filter again with the typed text.
     */
    List<ListaPacienteConsulta> bLista = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_paciente, container, false);

        this.etProcurar = (EditText) view.findViewById(R.id.etProcurar);
        this.etProcurar.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing before any list has loaded finds no adapter, so the text is ignored here.
                if ((mAdapter != null) && (mAdapter.getFilter() != null))
                    mAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        this.btnTodos = (Button) view.findViewById(R.id.btnTodos);
        this.btnAtivos = (Button) view.findViewById(R.id.btnAtivos);
        this.btnArquivados = (Button) view.findViewById(R.id.btnArquivados);
        // Ativos starts highlighted because the first load started below also asks for active
        // patients; these two must change together.
        this.btnSelecionado = this.btnAtivos;
        this.btnSelecionado.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        this.btnSelecionado.setTextColor(getResources().getColor(android.R.color.white));

        this.mListView = (SwipeMenuListView) view.findViewById(R.id.listView);
        // A tap opens the patient's record screen, while swipes reach the menu handlers installed
        // after each load.
        this.mListView.setOnItemClickListener(mOnItemClickListener);

        // Each filter button moves the highlight first and then reloads from the server; the old
        // rows stay on screen until the new task replaces the adapter.
        this.btnTodos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selecionarFiltro(btnTodos);
                new ListarPaciente(getActivity(), EnumTipoConsultaPaciente.Todos).execute();
            }
        });

        this.btnAtivos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selecionarFiltro(btnAtivos);
                new ListarPaciente(getActivity(), EnumTipoConsultaPaciente.Ativos).execute();
            }
        });

        this.btnArquivados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selecionarFiltro(btnArquivados);
                new ListarPaciente(getActivity(), EnumTipoConsultaPaciente.Arquivados).execute();
            }
        });

        // First load, started when the view is created, so the screen fills without any button
        // press.
        new ListarPaciente(getActivity(), EnumTipoConsultaPaciente.Ativos).execute();

        return view;
    }

    /**
     * getItemAtPosition reads the adapter, so a filtered list gives the row actually tapped and
     * not the row at that index in the full list.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getContext(), FichaPacienteActivity.class);
            intent.putExtra(KEY_ID_PACIENTE, ((ListaPacienteConsulta) parent.getItemAtPosition(position)).getId());
            startActivity(intent);
        }
    };

    /**
     * Resets the previous button to a transparent background with primary-coloured text, then
     * gives the new one the primary background with white text. Pressing the button that is
     * already selected resets it and highlights it again, so the look stays the same.
     */
    public void selecionarFiltro(Button btnSelecionado){
        this.btnSelecionado.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        this.btnSelecionado.setTextColor(getResources().getColor(R.color.colorPrimary));
        this.btnSelecionado = btnSelecionado;
        this.btnSelecionado.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        this.btnSelecionado.setTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * Loads one category of patients for the current user and rebuilds the list, its adapter and
     * its swipe menu from the result. A new instance is created on each button press, and its
     * nested tasks read this instance's positionExcluir, so each load's menu actions share one
     * saved index.
     */
    public class ListarPaciente extends AsyncTask<Object, Void, Void> {

        private final String TAG = ListarPaciente.class.getSimpleName();
        private Context contexto;
        private MaterialDialog pDialog;
        /**
         * Compared with the EnumTipoConsultaPaciente int constants; any value other than Ativos or
         * Arquivados loads all patients.
         */
        int bTipoConsulta;
        /**
         * Set on the background thread and read in onPostExecute, which decides between the error
         * message and the list rebuild by it.
         */
        Exception bException = null;

        /**
         * Index in bLista of the row an action was last started on, set by the swipe handlers and
         * used by the nested tasks' success listeners to remove that row.
         */
        int positionExcluir = 0;

        /**
         * The context is kept for the progress dialog and for the error message, which are shown
         * even when the fragment is no longer added.
         */
        public ListarPaciente(Context contexto, int tipoConsulta) {
            this.contexto = contexto;
            this.bTipoConsulta = tipoConsulta;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Not cancelable and not auto-dismissed, so it stays until onPostExecute dismisses it.
            pDialog = new MaterialDialog.Builder(contexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0).show();
        }

        /**
         * Runs off the main thread; the user id comes from the App singleton. The result goes into
         * the fragment's bLista, not into the return value.
         */
        protected Void doInBackground(Object... params) {
            try {
                // If the service call throws, bLista is not assigned and keeps the rows of the
                // previous successful load.
                if (this.bTipoConsulta == EnumTipoConsultaPaciente.Ativos){
                    bLista = Servico.consultarPacientesAtivos(App.getInstancia().getUsuario().getId());
                }else if (bTipoConsulta == EnumTipoConsultaPaciente.Arquivados){
                    bLista = Servico.consultarPacientesArquivados(App.getInstancia().getUsuario().getId());
                }else{
                    bLista = Servico.consultarPacientesTodos(App.getInstancia().getUsuario().getId());
                }
            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                // The exception is kept rather than thrown, so the UI thread can report its
                // message in onPostExecute.
                bException = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed before either branch below, so the loading dialog closes on both error and
            // success.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // On error the old adapter and swipe menu are left unchanged.
            if (bException != null){
                App.getInstancia().mostrarMensagem(this.contexto, "Erro", bException.getMessage(), null);
            } else {
                // When the fragment has been detached, getActivity() and getContext() would no
                // longer give a usable host, so the rebuild is skipped.
                if (isAdded()) {
                    // A fresh adapter over the new list, so any text typed earlier is not applied
                    // until the search box changes again.
                    mAdapter = new AdapterListaPaciente(getActivity().getLayoutInflater(), getContext());
                    mAdapter.setItens(bLista);

                    mListView.setAdapter(mAdapter);
                    // Clears the previous load's menu first, so the all-patients list, which
                    // matches neither branch below, ends up with no swipe menu.
                    mListView.setMenuCreator(null);

                    if (bTipoConsulta == EnumTipoConsultaPaciente.Ativos){
                        // Builds three items in order. Their position is the index that
                        // onMenuItemClick receives: 0 edits, 1 archives, and the third has no
                        // title and no case in the switch below.
                        SwipeMenuCreator creator = new SwipeMenuCreator() {

                            @Override
                            public void create(SwipeMenu menu) {
                                // create "editar" item
                                SwipeMenuItem editItem = new SwipeMenuItem(
                                        getContext());
                                editItem.setBackground(R.color.Texto);
                                editItem.setWidth(230);
                                editItem.setTitle("Editar");
                                editItem.setTitleSize(18);
                                editItem.setTitleColor(Color.WHITE);
                                menu.addMenuItem(editItem);

                                // create "arquivar" item
                                SwipeMenuItem arquivarItem = new SwipeMenuItem(
                                        getContext());
                                arquivarItem.setBackground(R.color.Silver);
                                arquivarItem.setWidth(230);
                                arquivarItem.setTitle("Arquivar");
                                arquivarItem.setTitleSize(18);
                                arquivarItem.setTitleColor(Color.WHITE);
                                menu.addMenuItem(arquivarItem);

                                // Only a background colour is set, with no title or width.
                                SwipeMenuItem openItem = new SwipeMenuItem(
                                        getContext());
                                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                                        0x3F, 0x25)));
                                menu.addMenuItem(openItem);
                            }
                        };
                        mListView.setMenuCreator(creator);

                        // set SwipeListener
                        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                            // Active-list handler; position refers to the shown row and index to
                            // the menu item, counted from 0.
                            @Override
                            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                           int index) {
                                // Read from the adapter so a filtered view swipes the patient that
                                // is actually shown.
                                ListaPacienteConsulta item = mAdapter.getItem(position);
                                // Index 2, the untitled item, matches no case and does nothing.
                                switch (index) {
                                    case 0:
                                        // editar
                                        Bundle bundle = new Bundle();
                                        bundle.putInt(PacienteCadastrarActivity.VIEW_PACIENTE, item.getId());
                                        // Passes the patient id in a bundle under
                                        // PacienteCadastrarActivity.VIEW_PACIENTE.
                                        Util.abrirActivity(new PacienteCadastrarActivity(), bundle, contexto);
                                        break;
                                    // Maps the shown row to its index in the full list. Example:
                                    // bLista is [Bruno, Ana, Carlos, Mariana] and the text "ana"
                                    // shows [Ana, Mariana]; swiping shown position 1 gives
                                    // Mariana, and indexOf returns 3, the index the success
                                    // listener later removes.
                                    case 1:
                                        // arquivar
                                        positionExcluir = bLista.indexOf(item);

                                        // autoDismiss is off, so the callback below closes the
                                        // dialog itself after any button.
                                        new MaterialDialog.Builder(getActivity())
                                                .title(R.string.app_name)
                                                .content("Deseja confirmar arquivamento de paciente?")
                                                .positiveText("Arquivar")
                                                .negativeText(R.string.texto_nao)
                                                .autoDismiss(false)
                                                .onAny(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        // Only the positive button starts the archive task;
                                                        // the negative button only closes the dialog.
                                                        switch (which) {
                                                            case POSITIVE:
                                                                (new ArquivarPaciente(getContext(), item.getId())).execute();
                                                                break;
                                                        }
                                                        // Runs for every button, because automatic dismissal
                                                        // was turned off.
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();
                                        break;
                                }
                                // Returns false after every action, including the unhandled third
                                // item.
                                return false;
                            }
                        });
                    } else if (bTipoConsulta == EnumTipoConsultaPaciente.Arquivados){
                        // Archived-list menu: index 0 reactivates and index 1 deletes, with the
                        // same untitled third item as the active menu.
                        SwipeMenuCreator creator = new SwipeMenuCreator() {

                            @Override
                            public void create(SwipeMenu menu) {
                                SwipeMenuItem ativarItem = new SwipeMenuItem(
                                        getContext());
                                ativarItem.setBackground(R.color.Texto);
                                ativarItem.setWidth(230);
                                ativarItem.setTitle("Ativar");
                                ativarItem.setTitleSize(18);
                                ativarItem.setTitleColor(Color.WHITE);
                                menu.addMenuItem(ativarItem);

                                // create "delete" item
                                SwipeMenuItem deleteItem = new SwipeMenuItem(
                                        getContext());
                                deleteItem.setBackground(R.color.Silver);
                                deleteItem.setWidth(230);
                                deleteItem.setTitle("Apagar");
                                deleteItem.setTitleSize(18);
                                deleteItem.setTitleColor(Color.WHITE);
                                menu.addMenuItem(deleteItem);

                                SwipeMenuItem openItem = new SwipeMenuItem(
                                        getContext());
                                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                                        0x3F, 0x25)));
                                menu.addMenuItem(openItem);
                            }
                        };
                        mListView.setMenuCreator(creator);

                        // set SwipeListener
                        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                            // Archived-list handler; both actions save the row's index in bLista
                            // first, so the success listener can remove the same patient.
                            @Override
                            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                           int index) {
                                // Takes the patient from the adapter, which holds the list that is shown.
                                ListaPacienteConsulta item = mAdapter.getItem(position);
                                switch (index) {
                                    // Reactivation starts at once, with no confirmation dialog,
                                    // unlike archiving and deleting.
                                    case 0:
                                        //ativar
                                        positionExcluir = bLista.indexOf(item);
                                        (new AtivarPaciente(getContext(), item.getId())).execute();
                                        break;
                                    // Permanent deletion asks for confirmation first; the dialog
                                    // only closes, with no task started, on any button other than
                                    // the positive one.
                                    case 1:
                                        // apagar
                                        positionExcluir = bLista.indexOf(item);

                                        new MaterialDialog.Builder(getActivity())
                                                .title(R.string.app_name)
                                                .content("Tem certeza de que deseja apagar permanentemente este paciente?")
                                                .positiveText(R.string.texto_excluir)
                                                .negativeText(R.string.texto_nao)
                                                .autoDismiss(false)
                                                .onAny(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        switch (which) {
                                                            case POSITIVE:
                                                                (new ExcluirPaciente(getContext(), item.getId())).execute();
                                                                break;
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();
                                        break;
                                }
                                return false;
                            }
                        });
                    }

                    // Called once after the adapter and menu are set, for either category.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * Converts density-independent pixels to pixels with the display metrics, e.g. 10 dp on a
         * 2.0 density screen gives 20.
         */
        private int dp2px(int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    getResources().getDisplayMetrics());
        }

        /**
         * Deletes one patient on the server, by the id taken from the swiped row.
         */
        class ExcluirPaciente extends AsyncTask<Void, Void, RetornoPadrao> {

            private final String TAG = ExcluirPaciente.class.getSimpleName();
            private Context contexto;
            private MaterialDialog pDialog;
            private boolean bAlteracao = false;
            private int bIdPaciente;
            
             /**
              * Given to mostrarMensagem only with the success message. When it runs it removes the
              * saved index from the full list, then filters again with the current search text, so
              * the shown rows and the full list stay in step.
              */
             private View.OnClickListener onClickMsgOk = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bLista.remove(positionExcluir);
                    mAdapter.getFilter().filter(etProcurar.getText());
                }
            };

            public ExcluirPaciente(Context contexto, int bIdPaciente) {
                this.contexto = contexto;
                this.bIdPaciente = bIdPaciente;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pDialog = new MaterialDialog.Builder(contexto)
                        .title(R.string.app_name)
                        .content(R.string.efetuando_alteracao)
                        .autoDismiss(false)
                        .cancelable(false)
                        .progress(true, 0).show();

            }

            @Override
            protected RetornoPadrao doInBackground(Void... aVoid) {
                // Replaced by the service's result or, on failure, by a new object, so this first
                // instance is never returned.
                RetornoPadrao retorno = new RetornoPadrao();;

                try {
                    retorno = Servico.excluirPaciente(this.bIdPaciente);
                } catch (Exception e) {
                    Log.e(TAG, "Erro: " + e.getMessage());
                    // A failure becomes a result with success 0 and the exception text, so
                    // onPostExecute handles both kinds of failure in one branch.
                    retorno = new RetornoPadrao();
                    retorno.setSuccess(0);
                    retorno.setMessage(e.getMessage());
                }
                return retorno;
            }

            @Override
            protected void onPostExecute(RetornoPadrao retorno) {
                super.onPostExecute(retorno);

                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // Only a success value of 0 counts as failure; any other value shows the success
                // message and attaches the row-removal listener.
                if (retorno == null || retorno.getSuccess() == 0){
                    App.getInstancia().mostrarMensagem(this.contexto, "ERRO", retorno.getMessage(), null);
                } else {
                    App.getInstancia().mostrarMensagem(this.contexto, "Sucesso", retorno.getMessage(), onClickMsgOk);
                }
            }
        }

        /**
         * Reactivates an archived patient on the server, by its id.
         */
        class AtivarPaciente extends AsyncTask<Void, Void, RetornoPadrao> {

            private final String TAG = AtivarPaciente.class.getSimpleName();
            private Context contexto;
            private MaterialDialog pDialog;
            private boolean bAlteracao = false;
            private int bIdPaciente;

            /**
             * Same removal as in the delete task: a reactivated patient no longer belongs in the
             * archived list that is shown.
             */
            private View.OnClickListener onClickMsgOk = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bLista.remove(positionExcluir);
                    mAdapter.getFilter().filter(etProcurar.getText());
                }
            };

            public AtivarPaciente(Context contexto, int bIdPaciente) {
                this.contexto = contexto;
                this.bIdPaciente = bIdPaciente;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pDialog = new MaterialDialog.Builder(contexto)
                        .title(R.string.app_name)
                        .content(R.string.efetuando_alteracao)
                        .autoDismiss(false)
                        .cancelable(false)
                        .progress(true, 0).show();

            }

            @Override
            protected RetornoPadrao doInBackground(Void... aVoid) {
                RetornoPadrao retorno = new RetornoPadrao();;

                try {
                    // The id comes from the swiped row, taken from the adapter's filtered view.
                    retorno = Servico.ativarPaciente(this.bIdPaciente);
                } catch (Exception e) {
                    Log.e(TAG, "Erro: " + e.getMessage());
                    retorno = new RetornoPadrao();
                    retorno.setSuccess(0);
                    retorno.setMessage(e.getMessage());
                }
                return retorno;
            }

            @Override
            protected void onPostExecute(RetornoPadrao retorno) {
                super.onPostExecute(retorno);

                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // On failure no listener is attached, so bLista and the shown rows keep the
                // patient.
                if (retorno == null || retorno.getSuccess() == 0){
                    App.getInstancia().mostrarMensagem(this.contexto, "ERRO", retorno.getMessage(), null);
                } else {
                    App.getInstancia().mostrarMensagem(this.contexto, "Sucesso", retorno.getMessage(), onClickMsgOk);
                }
            }
        }

        /**
         * Archives an active patient on the server, by its id.
         */
        class ArquivarPaciente extends AsyncTask<Void, Void, RetornoPadrao> {

            private final String TAG = ArquivarPaciente.class.getSimpleName();
            private Context contexto;
            private MaterialDialog pDialog;
            private boolean bAlteracao = false;
            private int bIdPaciente;

             /**
              * An archived patient no longer belongs in the active list, so success removes its
              * row from bLista and refilters.
              */
             private View.OnClickListener onClickMsgOk = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bLista.remove(positionExcluir);
                    mAdapter.getFilter().filter(etProcurar.getText());
                }
            };

            public ArquivarPaciente(Context contexto, int bIdPaciente) {
                this.contexto = contexto;
                this.bIdPaciente = bIdPaciente;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pDialog = new MaterialDialog.Builder(contexto)
                        .title(R.string.app_name)
                        .content(R.string.efetuando_alteracao)
                        .autoDismiss(false)
                        .cancelable(false)
                        .progress(true, 0).show();

            }

            @Override
            protected RetornoPadrao doInBackground(Void... aVoid) {
                RetornoPadrao retorno = new RetornoPadrao();;

                try {
                    // Runs on the background thread; a thrown exception becomes a failure result
                    // in the catch below.
                    retorno = Servico.arquivarPaciente(this.bIdPaciente);
                } catch (Exception e) {
                    Log.e(TAG, "Erro: " + e.getMessage());
                    retorno = new RetornoPadrao();
                    retorno.setSuccess(0);
                    retorno.setMessage(e.getMessage());
                }
                return retorno;
            }

            @Override
            protected void onPostExecute(RetornoPadrao retorno) {
                super.onPostExecute(retorno);

                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // The progress dialog is already dismissed, so only the result message stays on
                // screen.
                if (retorno == null || retorno.getSuccess() == 0){
                    App.getInstancia().mostrarMensagem(this.contexto, "ERRO", retorno.getMessage(), null);
                } else {
                    App.getInstancia().mostrarMensagem(this.contexto, "Sucesso", retorno.getMessage(), onClickMsgOk);
                }
            }
        }
    }
}
