/*
 * Creates a new clinical evolution note for a patient, or shows an existing one, depending on
 * whether the launching Intent carries a positive evolution id. In create mode the user types the
 * note and can pick a date and time in a full-screen dialog. The toolbar's right action then
 * validates the text and runs RegistrarEvolucao, which sends the patient id, the text and a
 * server-format date in the background and returns to MainActivity on success. In view mode the
 * editor is hidden, and ConsultarEvolucao fills the labels with the stored text and date. The
 * right action then opens an exported PDF for sharing instead. The isAlterado flag is set by any
 * text change and makes back navigation ask before discarding.
 */
package br.com.cydaro.fisio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Constantes;
import br.com.cydaro.fisio.auxiliar.Metodos;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.auxiliar.UtilData;
import br.com.cydaro.fisio.entidade.Evolucao;
import br.com.cydaro.fisio.entidade.RetornoPadrao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.Date;

public class EvolucaoActivity extends BaseActivity {

    /**
     * Intent extra keys; both are read with getIntExtra defaulting to 0, so an Intent without
     * ID_EVOLUCAO opens the screen in create mode.
     */
    public static String ID_PACIENTE = "ID_PACIENTE";
    public static String ID_EVOLUCAO = "ID_EVOLUCAO";
    ClipboardManager clipboard;
    String pasteData = "";
    Context contexo;
    private Toolbar toolbar;
    private RelativeLayout llDireita;
    private TextView txtDireita;
    private LinearLayout llEsquerda;
    private EditText etEvolucao;
    TextView lblEvolucao;
    /**
     * Trimmed note text captured on the Concluir click; RegistrarEvolucao reads this field on its
     * background thread instead of receiving it as a parameter.
     */
    private String evolucao;
    private TextView lblData;
    public Button btnAlterarData;
    /**
     * Server-format date converted from lblData's text at the same click, also read by
     * RegistrarEvolucao.
     */
    private String bDataFormatada;
    private int idPaciente;
    private int idEvolucao;
    private TextView txtTituloEvolucao;
    /**
     * Becomes true on the first edit and is cleared only when the user confirms leaving without
     * saving.
     */
    private boolean isAlterado = false;
    /**
     * Set when lblData holds a usable date, either the current date-time placed there in create
     * mode or one chosen in the picker dialog.
     */
    boolean isAlterouData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evolucao);

        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        this.contexo = this;

        // Missing extras yield 0; only idEvolucao > 0 selects view mode below, so 0 or a negative
        // id means a new note.
        this.idPaciente = getIntent().getIntExtra(ID_PACIENTE, 0);
        this.idEvolucao = getIntent().getIntExtra(ID_EVOLUCAO, 0);

        toolbar = findViewById(R.id.toolBar);
        etEvolucao = findViewById(R.id.etEvolucao);

        // On versions below Android O, tapping the editor forces the soft keyboard open with
        // SHOW_FORCED.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            etEvolucao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            });
        }

        llDireita = toolbar.findViewById(R.id.llDireita);
        llEsquerda = toolbar.findViewById(R.id.llEsquerda);
        txtDireita = toolbar.findViewById(R.id.txtDireita);
        txtTituloEvolucao = findViewById(R.id.txtTituloEvolucao);
        TextView txtTitulo = toolbar.findViewById(R.id.txtTitulo);
        txtTitulo.setText(getString(R.string.evolucao));
        txtDireita.setVisibility(View.VISIBLE);

        lblEvolucao = findViewById(R.id.lblEvolucao);
        lblData = findViewById(R.id.lblData);
        btnAlterarData = findViewById(R.id.btnAlterarData);

        btnAlterarData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataHora(lblData);
            }
        });

        etEvolucao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, so typing a letter and deleting it again still leaves the
                // form marked as changed.
                isAlterado = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // View mode: the date cannot be changed, the right action becomes Compartilhar, and the
        // note is shown read-only in lblEvolucao while the editor is hidden.
        if (idEvolucao > 0) {
            btnAlterarData.setVisibility(View.GONE);
            txtTituloEvolucao.setText("Registro de evolução");
            txtDireita.setText("Compartilhar");
            txtDireita.setVisibility(View.VISIBLE);
            llDireita.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    abrirPdfCompartilhar(idEvolucao);
                }
            });
            // Consome todas as teclas: evolução já registrada é somente leitura
            etEvolucao.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            etEvolucao.setVisibility(View.GONE);
            Util.desativarTeclado(EvolucaoActivity.this);

        } else {
            // Create mode starts with the current date and time in app format, so a note can be
            // saved without ever opening the picker.
            lblData.setText(UtilData.getDataHoraApp(new Date()));
            isAlterouData = true;
            lblEvolucao.setVisibility(View.GONE);
            txtDireita.setText(getString(R.string.concluir));
            llDireita.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both values are taken on the UI thread before the task starts. For example,
                    // input "  dor lombar  " is saved as "dor lombar", while input of only spaces
                    // trims to an empty string and is then checked by Util.isVazia.
                    evolucao = etEvolucao.getText().toString().trim();
                    bDataFormatada = UtilData.getDataFormatoServidor(lblData.getText().toString());
                    if (Util.isVazia(evolucao)) {
                        App.getInstancia().mostrarMensagem(EvolucaoActivity.this, "Alerta", "Evolução não pode ser vazia!", null);
                        return;
                    }
                    // The keyboard is hidden before the task shows its blocking progress dialog.
                    Util.desativarTeclado((Activity) contexo);
                    new EvolucaoActivity.RegistrarEvolucao(EvolucaoActivity.this).execute();
                }
            });

            etEvolucao.requestFocus();
            Util.mostrarTeclado((Activity) contexo);
        }

        llEsquerda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The load starts only after view-mode setup, so the labels it fills are already visible
        // when the result arrives.
        if (idEvolucao > 0) {
            new EvolucaoActivity.ConsultarEvolucao(contexo).execute();
        }
    }

    /**
     * Opens a full-screen dialog with a date picker and a 24-hour time picker, preset from the
     * label's text when it is not empty. OK writes the picked date and time back into the same
     * label, joined by a single space, and marks the date as changed. Closing the dialog any other
     * way leaves the label as it was.
     */
    private void getDataHora(final TextView pTxtDataHora) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_date_time);
        dialog.setTitle("Selecione a Data e Hora");

        Button btnOk = (Button) dialog.findViewById(R.id.btnOkDataHora);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);

        if (!Util.isVazia(pTxtDataHora.getText().toString())) {
            UtilData.setDataHoraFormatoApp(datePicker, timePicker, pTxtDataHora.getText().toString());
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dataHora = UtilData.getDataDatePicker(datePicker) + " " + UtilData.getHoraTimePicker(timePicker);
                pTxtDataHora.setText(dataHora);
                isAlterouData = true;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Deletes any earlier file at the fixed gallery path, then passes Util.abrirUrl a link built
     * from the export base URL, the method segment and the evolution id, together with the file
     * name. Because the name is fixed, exports of id 42 and id 43 both target the same path.
     */
    private void abrirPdfCompartilhar(int pId) {
        String nomeArquivo = "Evolução.pdf";
        String caminhoArquivo = Util.getCaminhoGaleriaFisio() + nomeArquivo;

        File file = new File(caminhoArquivo);
        if (file.exists()) {
            file.delete();
        }

        String link = Constantes.URL_EXPORTAR_EVOLUCAO + Metodos.EXPORTAR_EVOLUCAO + pId;
        Util.abrirUrl(contexo, link, nomeArquivo);
    }

    private void Finalizar() {
        Util.desativarTeclado(this);
        finish();
    }

    /**
     * With unsaved edits, a non-cancelable dialog asks first. Confirming clears isAlterado and
     * calls onBackPressed again, which now takes the else branch and leaves. Cancel does nothing,
     * so the typed text stays.
     */
    @Override
    public void onBackPressed() {
        if (isAlterado) {
            new MaterialDialog.Builder(contexo)
                    .title("Atenção")
                    .content("Tem certeza de que deseja sair sem salvar? O texto inserido será perdido")
                    .positiveText("Sim, quero sair")
                    .cancelable(false)
                    .negativeText("Cancelar")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            isAlterado = false;
                            onBackPressed();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                        }
                    })
                    .show();

        } else {
            super.onBackPressed();
            Util.desativarTeclado(this);
            finish();
        }
    }

    /**
     * Starts MainActivity, then hides the keyboard and finishes this screen through Finalizar.
     */
    public void irMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Finalizar();
    }

    /**
     * Saves a new note in the background. onPreExecute shows a non-cancelable indeterminate
     * progress dialog, and doInBackground calls Servico.registrarEvolucao with idPaciente,
     * evolucao and bDataFormatada. onPostExecute dismisses the dialog and then checks, in order,
     * for a thrown exception's message, a null result and success == 0 with the server's message.
     */
    class RegistrarEvolucao extends AsyncTask<Void, Void, RetornoPadrao> {
        private final String TAG = EvolucaoActivity.class.getSimpleName();
        private Context bContexto;
        private MaterialDialog pDialog;
        private Exception exception;

        public RegistrarEvolucao(Context pContexto) {
            this.bContexto = pContexto;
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

        @Override
        protected RetornoPadrao doInBackground(Void... params) {
            // If the call throws, this empty RetornoPadrao is returned, but onPostExecute checks
            // the stored exception first, so that case is reported as an error.
            RetornoPadrao retorno = new RetornoPadrao();

            try {
                retorno = Servico.registrarEvolucao(idPaciente, evolucao, bDataFormatada);
            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                exception = e;
            }

            return retorno;
        }

        @Override
        protected void onPostExecute(RetornoPadrao retorno) {
            super.onPostExecute(retorno);

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (exception != null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", exception.getMessage(), null);
                return;
            }

            if (retorno == null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", "Falha ao comunicar com o servidor!", null);

            } else if (retorno.getSuccess() == 0) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", retorno.getMessage(), null);

            } else {
                // In create mode idEvolucao is 0, so success shows the server message as a toast
                // and returns to MainActivity. A positive id would just finish this screen.
                if (idEvolucao <= 0) {
                    App.getInstancia().mostrarToast(bContexto, retorno.getMessage());
                    irMainActivity();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Loads the stored note for idEvolucao behind the same blocking progress dialog. On failure it
     * shows the error message with finalizar as its listener, which finishes the activity.
     * Otherwise it copies the description and the date-time into the read-only labels.
     */
    class ConsultarEvolucao extends AsyncTask<Void, Void, Evolucao> {
        private final String TAG = ConsultarEvolucao.class.getSimpleName();
        private Context contexto;
        private MaterialDialog pDialog;
        private Exception exception;

        private View.OnClickListener finalizar = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        public ConsultarEvolucao(Context pContexto) {
            this.contexto = pContexto;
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
        protected Evolucao doInBackground(Void... params) {
            // This default is what reaches onPostExecute when the call throws, but the exception
            // check there returns before it is used.
            Evolucao retorno = new Evolucao();

            try {
                retorno = Servico.consultarEvolucao(idEvolucao);

            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                this.exception = e;
            }

            return retorno;
        }

        @Override
        protected void onPostExecute(Evolucao retorno) {
            super.onPostExecute(retorno);

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (this.exception != null) {
                App.getInstancia().mostrarMensagem(contexto, "ERRO", this.exception.getMessage(), finalizar);
                return;
            }
            // The date-time is shown exactly as the service returns it, without conversion to the
            // app format used in create mode.
            lblEvolucao.setText(retorno.getDescricao());
            lblData.setText(retorno.getDataHora());
        }
    }
}
