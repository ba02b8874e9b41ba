/*
 * Edits the physiotherapy diagnosis (CIF) text of the evaluation held in the App singleton, one
 * step of a flow that continues to CondutasActivity. When Util.isUsuarioVencido or
 * Util.isAvaliacaoFinalizada is true, the screen's controls are disabled and no Avançar action is
 * offered. Saving goes through TaskAvaliacao.Salvar with two callbacks: getDados copies the text
 * into the shared Avaliacao, and posSalvar moves to the next step. isAlterado records unsaved
 * edits so that leaving the screen asks for confirmation.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.task.TaskAvaliacao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class DiagnosticoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llEsquerda;
    private TextView txtTituloEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;
    private EditText txtDescricao;

    Context contexto;

    /**
     * Set by any text change and cleared after the initial fill and when the user confirms
     * discarding; onBackPressed reads it.
     */
    private boolean isAlterado = false;

    private void findViews() {
        txtDescricao = (EditText) findViewById(R.id.txtDescricao);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        LinearLayout viewTodo = (LinearLayout) findViewById(R.id.viewTodo);

        txtTitulo.setText("Avaliando");

        // Read-only mode: everything under viewTodo is disabled and the keyboard hidden.
        // llEsquerda is enabled again afterwards so the user can still go back.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(viewTodo);
            Util.desativarTeclado(this);
            llEsquerda.setEnabled(true);
        } else {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Avançar");
            llDireita.setOnClickListener(this);
        }

        // Any edit marks the text as changed so leaving asks for confirmation. This watcher is
        // added before preencherTela fills the field, so preencherTela clears the flag after the
        // initial setText.
        txtDescricao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isAlterado = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Registered in both modes, unlike llDireita, so the back area always responds.
        llEsquerda.setOnClickListener(this);
    }

    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        txtDescricao.setText(avaliacao.getDiagnosticoFisioterapicoCif());
        isAlterado = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostico);
        contexto = this;
        findViews();
        preencherTela();
    }

    @Override
    public void onBackPressed() {
        // Leaves at once when the evaluation is finalized or nothing was edited; otherwise asks
        // before discarding the text.
        if (Util.isAvaliacaoFinalizada() || !isAlterado) {
            super.onBackPressed();
            Util.desativarTeclado(this);
            finish();
        }
        else {
            new MaterialDialog.Builder(contexto).title("Atenção")
                    .content("Tem certeza de que deseja sair sem salvar? O texto inserido será perdido")
                    .positiveText("Sim, quero sair").cancelable(false)
                    .negativeText("Cancelar")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Clearing the flag first makes the recursive onBackPressed take
                                // the leaving branch instead of showing the dialog again.
                                isAlterado = false;
                                onBackPressed();
                            }
                        })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    }).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDireita:
                // The task receives getDados to copy the text into the shared Avaliacao, and
                // posSalvar to continue to the next step.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            case R.id.llEsquerda:
                onBackPressed();
                break;
        }
    }

    /**
     * Reads the shared Avaliacao, sets the diagnosis from the field and stores the object back in
     * App so later steps see the text.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
            avaliacao.setDiagnosticoFisioterapicoCif(txtDescricao.getText().toString());
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Opens CondutasActivity and finishes this one, so going back from the next step does not
     * return to this screen.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Util.abrirActivity(new CondutasActivity(), null, contexto);
            finish();
        }
    };
}
