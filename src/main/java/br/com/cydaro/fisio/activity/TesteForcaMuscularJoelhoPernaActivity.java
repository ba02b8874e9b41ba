/*
 * Android screen for viewing and editing the JoelhoPerna section of the muscle strength test
 * inside the assessment held by the App singleton. onCreate inflates the layout, findViews binds
 * the fields and decides between read-only and editable mode, and preencherTela copies each
 * muscle's left and right values and the notes from the shared Avaliacao into the fields. Tapping
 * llDireita hands two callbacks to TaskAvaliacao.Salvar: getDados copies the fields back into the
 * assessment, and posSalvar closes the screen. Edits reach the assessment only through that save
 * path; going back discards them.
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
 * Serves as the click listener for the two header areas, llDireita (save) and llEsquerda (back),
 * and dispatches on the clicked view's id.
 */
public class TesteForcaMuscularJoelhoPernaActivity extends BaseActivity implements View.OnClickListener{
    private Toolbar toolBar;

    /**
     * Each muscle has an Esq field and a Dir field that map to getEsquerda and getDireita of the
     * same model object; preencherTela and getDados must touch the same pairs in both directions.
     */
    private EditText txtEsqBicepsFemoral;
    private EditText txtDirBicepsFemoral;
    private EditText txtEsqGastrocnemio;
    private EditText txtDirGastrocnemio;
    private EditText txtEsqRetoFemoral;
    private EditText txtDirRetoFemoral;
    private EditText txtEsqSemimembranoso;
    private EditText txtDirSemimembranoso;
    private EditText txtEsqSemitendinoso;
    private EditText txtDirSemitendinoso;
    private EditText txtEsqVastoIntermedio;

    private EditText txtDirVastoIntermedio;
    private EditText txtEsqVastoLateral;
    private EditText txtDirVastoLateral;
    private EditText txtEsqVastoMedial;
    private EditText txtDirVastoMedial;
    /**
     * Holds the free-text notes of the JoelhoPerna group, read and written through getObservacoes
     * and setObservacoes.
     */
    private EditText txtObs;


    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;

    private TextView txtTitulo;

    private RelativeLayout llDireita;
    private TextView txtDireita;

    /**
     * Set to this in onCreate before any click can happen, and passed to TaskAvaliacao.Salvar as
     * its context.
     */
    Context contexto;
    /**
     * Must run after setContentView, because findViewById looks inside the inflated layout and
     * returns null for ids it cannot find.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);

        txtEsqRetoFemoral = (EditText) findViewById(R.id.txtEsqRetoFemoral);
        txtDirRetoFemoral = (EditText) findViewById(R.id.txtDirRetoFemoral);
        txtEsqVastoMedial = (EditText) findViewById(R.id.txtEsqVastoMedial);
        txtDirVastoMedial = (EditText) findViewById(R.id.txtDirVastoMedial);
        txtEsqVastoLateral = (EditText) findViewById(R.id.txtEsqVastoLateral);
        txtDirVastoLateral = (EditText) findViewById(R.id.txtDirVastoLateral);
        txtEsqVastoIntermedio = (EditText) findViewById(R.id.txtEsqVastoIntermedio);
        txtDirVastoIntermedio= (EditText) findViewById(R.id.txtDirVastoIntermedio);
        txtEsqBicepsFemoral = (EditText) findViewById(R.id.txtEsqBicepsFemoral);
        txtDirBicepsFemoral = (EditText) findViewById(R.id.txtDirBicepsFemoral);
        txtEsqSemitendinoso = (EditText) findViewById(R.id.txtEsqSemitendinoso);
        txtDirSemitendinoso = (EditText) findViewById(R.id.txtDirSemitendinoso);
        txtEsqSemimembranoso = (EditText) findViewById(R.id.txtEsqSemimembranoso);
        txtDirSemimembranoso = (EditText) findViewById(R.id.txtDirSemimembranoso);
        txtEsqGastrocnemio = (EditText) findViewById(R.id.txtEsqGastrocnemio);
        txtDirGastrocnemio = (EditText) findViewById(R.id.txtDirGastrocnemio);
        txtObs = (EditText) findViewById(R.id.txtObs);

        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);

        txtTitulo = (TextView) findViewById(R.id.txtTitulo);

        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        LinearLayout viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");

        // Read-only mode: when the user is expired or the assessment is finalized, every control
        // under viewTodo is disabled, the keyboard is hidden, and llDireita gets no listener, so
        // the save action can never start.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(viewTodo);
            Util.desativarTeclado(this);
        } else {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }
        // Wired in both modes, so the back header always works, even on a locked screen.
        llEsquerda.setOnClickListener(this);
    }

    /**
     * Copies the shared assessment into the fields. Every getter in each chain must return an
     * object, since a null anywhere in a chain throws before the field is set. Runs after
     * findViews, because the fields must already be bound.
     */
    private void preencherTela(){
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        txtEsqBicepsFemoral.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getBicepsFemoral().getEsquerda());
        txtEsqGastrocnemio.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getGastrocnemio().getEsquerda());
        txtEsqRetoFemoral.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getRetoFemoral().getEsquerda());
        txtEsqSemimembranoso.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getSemimembranoso().getEsquerda());
        txtEsqSemitendinoso.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getSemitendinoso().getEsquerda());
        txtEsqVastoIntermedio.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getVastoIntermedio().getEsquerda());
        txtEsqVastoLateral.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getVastoLateral().getEsquerda());
        txtEsqVastoMedial.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getVastoMedial().getEsquerda());

        txtDirBicepsFemoral.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getBicepsFemoral().getDireita());
        txtDirGastrocnemio.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getGastrocnemio().getDireita());
        txtDirRetoFemoral.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getRetoFemoral().getDireita());
        txtDirSemimembranoso.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getSemimembranoso().getDireita());
        txtDirSemitendinoso.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getSemitendinoso().getDireita());
        txtDirVastoIntermedio.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getVastoIntermedio().getDireita());
        txtDirVastoLateral.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getVastoLateral().getDireita());
        txtDirVastoMedial.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getVastoMedial().getDireita());

        txtObs.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getObservacoes());
    }

    /**
     * Callback handed to TaskAvaliacao.Salvar. It does the reverse of preencherTela, writing the
     * raw text of each field, empty strings included, into the same Avaliacao instance. That
     * instance is then stored again through setAvaliacao.
     */
    private View.OnClickListener getDados=new View.OnClickListener()
    {

        @Override
        public void onClick(View v) {
            Avaliacao avaliacao= App.getInstancia().getAvaliacao();
            // Fields are written in the same order as in preencherTela: left values first, then
            // right values, then the notes.
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getBicepsFemoral().setEsquerda(txtEsqBicepsFemoral.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getGastrocnemio().setEsquerda(txtEsqGastrocnemio.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getRetoFemoral().setEsquerda(txtEsqRetoFemoral.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getSemimembranoso().setEsquerda(txtEsqSemimembranoso.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getSemitendinoso().setEsquerda(txtEsqSemitendinoso.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getVastoIntermedio().setEsquerda(txtEsqVastoIntermedio.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getVastoLateral().setEsquerda(txtEsqVastoLateral.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getVastoMedial().setEsquerda(txtEsqVastoMedial.getText().toString());

            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getBicepsFemoral().setDireita(txtDirBicepsFemoral.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getGastrocnemio().setDireita(txtDirGastrocnemio.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getRetoFemoral().setDireita(txtDirRetoFemoral.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getSemimembranoso().setDireita(txtDirSemimembranoso.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getSemitendinoso().setDireita(txtDirSemitendinoso.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getVastoIntermedio().setDireita(txtDirVastoIntermedio.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getVastoLateral().setDireita(txtDirVastoLateral.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().getVastoMedial().setDireita(txtDirVastoMedial.getText().toString());

            avaliacao.getExameFisico().getTesteDeForcaMuscular().getJoelhoPerna().setObservacoes(txtObs.getText().toString());
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Second callback handed to Salvar; when it runs, it closes this screen.
     */
    private View.OnClickListener posSalvar=new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Shows a list dialog built from R.array.testeFM. The text of the chosen item, not its index,
     * replaces the content of txt. For example, picking the third entry writes that entry's label.
     * The cast requires txt to be an EditText; any other view throws ClassCastException when an
     * item is selected.
     */
    public void mostrarOpcoes(final View txt)
    {
        new MaterialDialog.Builder(this)
                .items(R.array.testeFM)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        ((EditText) txt).setText(text);
                    }
                })
                .show();
    }
    /**
     * Order matters here: the layout is set before findViews, contexto is set before any listener
     * can fire, and the fields are filled only after they are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teste_forca_muscular_joelho_perna);
        contexto = this;
        findViews();
        preencherTela();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden and finish is called after super.onBackPressed. Nothing typed is
        // written to the assessment on this path.
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

    /**
     * Ids other than llDireita and llEsquerda fall through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDireita: {
                // Only this path stores edits. Salvar receives getDados and posSalvar and decides
                // when to run each one.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            }
            case R.id.llEsquerda: {
                // Routes the header back button through onBackPressed, so it behaves the same as
                // the system back key.
                onBackPressed();
                break;
            }
        }
    }
}
