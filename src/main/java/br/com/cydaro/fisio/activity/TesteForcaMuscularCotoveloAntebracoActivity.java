/*
 * Edits the elbow and forearm muscle-strength grades of the current assessment: four muscles, each
 * with left and right fields, plus an observations field stored under CotoveloAnteBraco. Values
 * are loaded from and written back to the Avaliacao held by App.getInstancia(), so other screens
 * see the result. findViews picks read-only or editable mode and preencherTela fills the form. The
 * Concluir area passes getDados and posSalvar to TaskAvaliacao.Salvar: the first copies the form
 * into the model and the second closes the activity.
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

public class TesteForcaMuscularCotoveloAntebracoActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolBar;
    /**
     * Esq/Dir pairs, one pair per muscle. In preencherTela and getDados, BisBra maps to
     * BicepsBraquial, TriBra to TricepsBraquial, Bra to Braquial and Braq to Braquiorradial. Bra
     * and Braq are easy to swap by mistake.
     */
    private EditText txtEsqBisBra;
    private EditText txtDirBisBra;
    private EditText txtEsqTriBra;
    private EditText txtDirTriBra;
    private EditText txtEsqBra;
    private EditText txtDirBra;
    private EditText txtEsqBraq;
    private EditText txtDirBraq;
    /**
     * Despite its name, this field holds CotoveloAnteBraco's observations, both when loading and
     * when saving.
     */
    private EditText txtObsOmbroBraco;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;

    Context contexto;

    /**
     * Must follow setContentView. Binds all widgets by id and decides whether the form can be
     * edited and saved.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        txtEsqBisBra = (EditText) findViewById(R.id.txtEsqBisBra);
        txtDirBisBra = (EditText) findViewById(R.id.txtDirBisBra);
        txtEsqTriBra = (EditText) findViewById(R.id.txtEsqTriBra);
        txtDirTriBra = (EditText) findViewById(R.id.txtDirTriBra);
        txtEsqBra = (EditText) findViewById(R.id.txtEsqBra);
        txtDirBra = (EditText) findViewById(R.id.txtDirBra);
        txtEsqBraq = (EditText) findViewById(R.id.txtEsqBraq);
        txtDirBraq = (EditText) findViewById(R.id.txtDirBraq);
        txtObsOmbroBraco = (EditText) findViewById(R.id.txtObsOmbroBraco);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        LinearLayout llTodos = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");

        // When the user is expired or the assessment is finished, every control under viewTodo is
        // disabled and llDireita gets no listener, so saving is impossible. Otherwise Concluir is
        // shown and llDireita starts the save.
        if (Util.isUsuarioVencido() ||  Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(llTodos);
            Util.desativarTeclado(this);
        } else{
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }
        // Back navigation stays available in either mode.
        llEsquerda.setOnClickListener(this);
    }

    /**
     * Assumes every object in the
     * getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco() chain, and each muscle
     * entry, is non-null.
     */
    private void preencherTela(){
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        txtEsqBisBra.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getBicepsBraquial().getEsquerda());
        txtEsqBra.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getBraquial().getEsquerda());
        txtEsqBraq.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getBraquiorradial().getEsquerda());
        txtEsqTriBra.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getTricepsBraquial().getEsquerda());
        txtDirBisBra.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getBicepsBraquial().getDireita());
        txtDirBra.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getBraquial().getDireita());
        txtDirBraq.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getBraquiorradial().getDireita());
        txtDirTriBra.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getTricepsBraquial().getDireita());
        txtObsOmbroBraco.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getObservacoes());
    }

    /**
     * Fills the passed view with the item picked from R.array.testeFM. Passing anything other than
     * an EditText fails with ClassCastException on selection. The model is not touched here.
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
        // The order is setContentView, then contexto, findViews and preencherTela, because each
        // step needs what the previous one set up.
        setContentView(R.layout.activity_teste_forca_muscular_cotovelo_antebraco);
        contexto = this;
        findViews();
        preencherTela();
    }

    @Override
    public void onBackPressed() {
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
                // TaskAvaliacao.Salvar gets getDados to copy the form into the model and posSalvar
                // to close the screen.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            default:
                break;
        }
    }

    /**
     * Must stay symmetric with preencherTela: each widget is written to the property it was loaded
     * from. The incoming View is ignored.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getBicepsBraquial().setEsquerda(txtEsqBisBra.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getBraquial().setEsquerda(txtEsqBra.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getBraquiorradial().setEsquerda(txtEsqBraq.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getTricepsBraquial().setEsquerda(txtEsqTriBra.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getBicepsBraquial().setDireita(txtDirBisBra.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getBraquial().setDireita(txtDirBra.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getBraquiorradial().setDireita(txtDirBraq.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().getTricepsBraquial().setDireita(txtDirTriBra.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getCotoveloAnteBraco().setObservacoes(txtObsOmbroBraco.getText().toString());
            // Stores the same instance, modified in place, back on App.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Runs after saving and only finishes the activity.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
}
