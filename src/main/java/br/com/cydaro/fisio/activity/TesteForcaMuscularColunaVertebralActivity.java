/*
 * Lets the evaluator view and edit spine muscle-strength grades for one assessment: each muscle
 * has a left and a right field, plus a free-text observation. onCreate inflates the layout,
 * findViews binds the widgets and chooses read-only or editable mode, and preencherTela loads the
 * values from the Avaliacao held by App.getInstancia(). mostrarOpcoes fills a given field with an
 * entry picked from R.array.testeFM. The Concluir area passes getDados and posSalvar to
 * TaskAvaliacao.Salvar. getDados copies every widget back into that same shared Avaliacao, and
 * posSalvar closes the screen.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The activity is its own click listener, so the back area and the Concluir area are both routed
 * through one onClick switch on view id.
 */
public class TesteForcaMuscularColunaVertebralActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolBar;
    /**
     * Fields come in Esq/Dir pairs, one pair per muscle. Each pair maps to the
     * getEsquerda/getDireita values of the matching ColunaVertebral entry, both when loading and
     * when saving.
     */
    private EditText txtEsqMultifidos;
    private EditText txtDirMultifidos;
    private EditText txtEsqIntertransversarios;
    private EditText txtDirIntertransversarios;
    private EditText txtEsqRotadoresProfundos;
    private EditText txtDirRotadoresProfundos;
    private EditText txtEsqSubcostais;
    private EditText txtDirSubcostais;
    private EditText txtEsqEsplenio;
    private EditText txtDirEsplenio;
    private EditText txtEsqLongonguissimo;
    private EditText txtDirLongonguissimo;
    private EditText txtEsqIliocostal;
    private EditText txtDirIliocostal;
    /**
     * Free-text observations are stored in ColunaVertebral's observacoes, not in a left/right
     * pair.
     */
    private EditText txtObs;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;

    /**
     * Set to this in onCreate and passed to TaskAvaliacao.Salvar from onClick. onCreate assigns it
     * before findViews attaches any listener, so it is set before a click can reach it.
     */
    Context contexto;

    /**
     * Binds every widget by id and sets the screen mode. It must run after setContentView, because
     * findViewById searches the inflated layout.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        txtEsqMultifidos = (EditText) findViewById(R.id.txtEsqMultifidos);

        txtDirMultifidos = (EditText) findViewById(R.id.txtDirMultifidos);
        txtEsqIntertransversarios = (EditText) findViewById(R.id.txtEsqIntertransversarios);
        txtDirIntertransversarios = (EditText) findViewById(R.id.txtDirIntertransversarios);
        txtEsqRotadoresProfundos = (EditText) findViewById(R.id.txtEsqRotadoresProfundos);
        txtDirRotadoresProfundos = (EditText) findViewById(R.id.txtDirRotadoresProfundos);
        txtEsqSubcostais = (EditText) findViewById(R.id.txtEsqSubcostais);
        txtDirSubcostais = (EditText) findViewById(R.id.txtDirSubcostais);
        txtEsqEsplenio = (EditText) findViewById(R.id.txtEsqEsplenio);
        txtDirEsplenio = (EditText) findViewById(R.id.txtDirEsplenio);
        txtEsqLongonguissimo = (EditText) findViewById(R.id.txtEsqLongonguissimo);
        txtDirLongonguissimo = (EditText) findViewById(R.id.txtDirLongonguissimo);
        txtEsqIliocostal = (EditText) findViewById(R.id.txtEsqIliocostal);
        txtDirIliocostal = (EditText) findViewById(R.id.txtDirIliocostal);
        txtObs = (EditText) findViewById(R.id.txtObs);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        // viewTodo is the container whose controls are all disabled together when the screen is
        // read-only.
        LinearLayout llTodos = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");

        // The screen is read-only when the user is expired or the assessment is finished: controls
        // are disabled, the keyboard is hidden, and llDireita gets no listener, so no save can be
        // started. Otherwise the Concluir label is shown and llDireita becomes the save trigger.
        if (Util.isUsuarioVencido() ||  Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(llTodos);
            Util.desativarTeclado(this);
        } else{
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }

        // The back area is wired in both modes, so a read-only screen can still be left.
        llEsquerda.setOnClickListener(this);
    }

    /**
     * Copies the current values from the shared Avaliacao into the widgets. It assumes findViews
     * already ran, and that ExameFisico, TesteDeForcaMuscular, ColunaVertebral and each muscle
     * entry are non-null, since every chain dereferences them directly.
     */
    private void preencherTela(){
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        txtEsqEsplenio.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getEsplenio().getEsquerda());
        txtEsqIliocostal.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getIliocostal().getEsquerda());
        txtEsqIntertransversarios.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getIntertransversarios().getEsquerda());
        txtEsqLongonguissimo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getLongonguissimo().getEsquerda());
        txtEsqMultifidos.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getMultifidos().getEsquerda());
        txtEsqRotadoresProfundos.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getRotadoresProfundos().getEsquerda());
        txtEsqSubcostais.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getSubcostais().getEsquerda());
        txtDirEsplenio.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getEsplenio().getDireita());
        txtDirIliocostal.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getIliocostal().getDireita());
        txtDirIntertransversarios.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getIntertransversarios().getDireita());
        txtDirLongonguissimo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getLongonguissimo().getDireita());
        txtDirMultifidos.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getMultifidos().getDireita());
        txtDirRotadoresProfundos.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getRotadoresProfundos().getDireita());
        txtDirSubcostais.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getSubcostais().getDireita());
        txtObs.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getObservacoes());

    }

    /**
     * Opens a list dialog of the R.array.testeFM entries and writes the chosen entry's text into
     * the given view. The argument must be an EditText, or the cast in the callback throws
     * ClassCastException when an item is picked. Nothing reaches Avaliacao until getDados runs.
     */
    public void mostrarOpcoes(View txt){
        new MaterialDialog.Builder(this)
                .items(R.array.testeFM)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        ((EditText)txt).setText(text);
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must exist before findViews, and the widgets must be bound
        // before preencherTela writes into them.
        setContentView(R.layout.activity_teste_forca_muscular_coluna_vertebral);
        contexto = this;
        findViews();
        preencherTela();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard and then finishes. This path is used both by the system back action
        // and by a tap on llEsquerda.
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.llDireita:
                // Saving is delegated: TaskAvaliacao.Salvar receives the context, getDados to copy
                // the form into Avaliacao, and posSalvar to close the screen.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the form into the model for the save step. Each widget is written to the same entity
     * property preencherTela read it from, so adding a field means editing both methods in
     * matching pairs. The View argument is not used.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getEsplenio().setEsquerda(txtEsqEsplenio.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getIliocostal().setEsquerda(txtEsqIliocostal.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getIntertransversarios().setEsquerda(txtEsqIntertransversarios.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getLongonguissimo().setEsquerda(txtEsqLongonguissimo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getMultifidos().setEsquerda(txtEsqMultifidos.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getRotadoresProfundos().setEsquerda(txtEsqRotadoresProfundos.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getSubcostais().setEsquerda(txtEsqSubcostais.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getEsplenio().setDireita(txtDirEsplenio.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getIliocostal().setDireita(txtDirIliocostal.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getIntertransversarios().setDireita(txtDirIntertransversarios.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getLongonguissimo().setDireita(txtDirLongonguissimo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getMultifidos().setDireita(txtDirMultifidos.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getRotadoresProfundos().setDireita(txtDirRotadoresProfundos.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().getSubcostais().setDireita(txtDirSubcostais.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getColunaVertebral().setObservacoes(txtObs.getText().toString());

            // The same Avaliacao instance is modified in place and then stored back on App.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Post-save action handed to TaskAvaliacao.Salvar; it only finishes the activity.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

}
