/*
 * Shows and edits the shoulder and arm muscle strength test of the evaluation held by the App
 * singleton, with one left and one right text field per muscle entry plus a free-text observations
 * field. onCreate inflates the layout, then findViews binds every view and chooses between an
 * editable screen with a "Concluir" action and a read-only one. preencherTela then copies the
 * stored values into the fields. Tapping "Concluir" hands the getDados and posSalvar listeners to
 * TaskAvaliacao.Salvar: getDados writes the field text back into the same Avaliacao object, and
 * posSalvar closes the screen. mostrarOpcoes fills a field from a fixed option list.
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
 * A single onClick serves both header areas, told apart by view id; only llEsquerda and, on an
 * editable screen, llDireita are registered with it.
 */
public class TesteForcaMuscularOmbroBracoActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;
    /**
     * Set to this in onCreate before any click can arrive, and later passed to
     * TaskAvaliacao.Salvar as the context.
     */
    Context contexto;

    /**
     * Each Esq field holds the value read from and written to getEsquerda of one muscle entry, and
     * its Dir twin holds the getDireita value of that entry. Adding a muscle takes four matching
     * edits: a field, a findViews lookup, a preencherTela line and a getDados line.
     */
    private EditText txtEsqDel;
    private EditText txtEsqTapSup;
    private EditText txtEsqTapMed;
    private EditText txtEsqTapInf;
    private EditText txtEsqLevEsc;
    private EditText txtEsqSupEsp;
    private EditText txtEsqInfEsp;
    private EditText txtEsqSubEsc;
    private EditText txtEsqRelMen;
    private EditText txtEsqRelMar;
    private EditText txtEsqRomb;
    private EditText txtEsqPeiMar;
    private EditText txtEsqPeiMen;
    private EditText txtEsqSerAnt;
    private EditText txtEsqGraDor;
    private EditText txtEsqCabLong;
    private Toolbar toolBar;
    private EditText txtDirDel;
    private EditText txtDirTapSup;
    private EditText txtDirTapMed;
    private EditText txtDirTapInf;
    private EditText txtDirLevEsc;
    private EditText txtDirSupEsp;
    private EditText txtDirInfEsp;
    private EditText txtDirSubEsc;
    private EditText txtDirRelMen;
    private EditText txtDirRelMar;
    private EditText txtDirRomb;
    private EditText txtDirPeiMar;
    private EditText txtDirPeiMen;
    private EditText txtDirSerAnt;
    private EditText txtDirGraDor;
    private EditText txtDirCabLong;

    /**
     * Bound to the single observations string of the shoulder/arm block rather than to a
     * left/right pair.
     */
    private EditText txtObsOmbroBraco;

    /**
     * Must run after setContentView and before preencherTela, since findViewById only finds views
     * in the inflated layout and preencherTela dereferences every field assigned here.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);

        txtEsqDel = (EditText) findViewById(R.id.txtEsqDel);
        txtDirDel = (EditText) findViewById(R.id.txtDirDel);
        txtEsqTapSup = (EditText) findViewById(R.id.txtEsqTapSup);
        txtDirTapSup = (EditText) findViewById(R.id.txtDirTapSup);
        txtEsqTapMed = (EditText) findViewById(R.id.txtEsqTapMed);
        txtDirTapMed = (EditText) findViewById(R.id.txtDirTapMed);
        txtEsqTapInf = (EditText) findViewById(R.id.txtEsqTapInf);
        txtDirTapInf = (EditText) findViewById(R.id.txtDirTapInf);
        txtEsqLevEsc = (EditText) findViewById(R.id.txtEsqLevEsc);
        txtDirLevEsc = (EditText) findViewById(R.id.txtDirLevEsc);
        txtEsqSupEsp = (EditText) findViewById(R.id.txtEsqSupEsp);
        txtDirSupEsp = (EditText) findViewById(R.id.txtDirSupEsp);
        txtEsqInfEsp = (EditText) findViewById(R.id.txtEsqInfEsp);
        txtDirInfEsp = (EditText) findViewById(R.id.txtDirInfEsp);
        txtEsqSubEsc = (EditText) findViewById(R.id.txtEsqSubEsc);
        txtDirSubEsc = (EditText) findViewById(R.id.txtDirSubEsc);
        txtEsqRelMen = (EditText) findViewById(R.id.txtEsqRelMen);
        txtDirRelMen = (EditText) findViewById(R.id.txtDirRelMen);
        txtEsqRelMar = (EditText) findViewById(R.id.txtEsqRelMar);
        txtDirRelMar = (EditText) findViewById(R.id.txtDirRelMar);
        txtEsqRomb = (EditText) findViewById(R.id.txtEsqRomb);
        txtDirRomb = (EditText) findViewById(R.id.txtDirRomb);
        txtEsqPeiMar = (EditText) findViewById(R.id.txtEsqPeiMar);
        txtDirPeiMar = (EditText) findViewById(R.id.txtDirPeiMar);
        txtEsqPeiMen = (EditText) findViewById(R.id.txtEsqPeiMen);
        txtDirPeiMen = (EditText) findViewById(R.id.txtDirPeiMen);
        txtEsqSerAnt = (EditText) findViewById(R.id.txtEsqSerAnt);
        txtDirSerAnt = (EditText) findViewById(R.id.txtDirSerAnt);
        txtEsqGraDor = (EditText) findViewById(R.id.txtEsqGraDor);
        txtDirGraDor = (EditText) findViewById(R.id.txtDirGraDor);
        txtEsqCabLong = (EditText) findViewById(R.id.txtEsqCabLong);
        txtDirCabLong = (EditText) findViewById(R.id.txtDirCabLong);
        txtObsOmbroBraco = (EditText) findViewById(R.id.txtObsOmbroBraco);


        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);
        // Root container of the form; it is used only in the read-only branch, where
        // Util.desativarControles is applied to it.
        LinearLayout ll = (LinearLayout) findViewById(R.id.viewTodo);

        this.txtTitulo.setText("Avaliando");

        // The save action is offered only when both Util checks are false. Otherwise llDireita
        // gets no listener, so onClick can never see its id, and the whole form is disabled with
        // the keyboard hidden.
        if(!Util.isUsuarioVencido() && !Util.isAvaliacaoFinalizada()) {
            this.txtDireita.setVisibility(View.VISIBLE);
            this.txtDireita.setText("Concluir");
            this.llDireita.setOnClickListener(this);
        }else {
            Util.desativarControles(ll);
            Util.desativarTeclado(this);
        }

        // Registered in both branches, so the back area works on read-only screens too.
        this.llEsquerda.setOnClickListener(this);

    }

    /**
     * Every getter in each chain, from getExameFisico down to the muscle entry, must return
     * non-null, or this throws a NullPointerException before the screen is shown. A null side
     * value is fine, because TextView.setText shows null as empty text.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();

        txtEsqCabLong.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getCabecaLongaDoBiceps().getEsquerda());
        txtEsqDel.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getDeltoide().getEsquerda());
        txtEsqGraDor.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getGrandeDorsal().getEsquerda());
        txtEsqInfEsp.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getInfraEspinhoso().getEsquerda());
        txtEsqLevEsc.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getLevantadorDaEscapula().getEsquerda());
        txtEsqPeiMar.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getPeitoralMaior().getEsquerda());
        txtEsqPeiMen.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getPeitoralMenor().getEsquerda());
        txtEsqRelMar.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getRedondoMaior().getEsquerda());
        txtEsqRelMen.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getRedondoMenor().getEsquerda());
        txtEsqRomb.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getRomboides().getEsquerda());
        txtEsqSerAnt.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getSerratilAnterior().getEsquerda());
        txtEsqSubEsc.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getSubEscapular().getEsquerda());
        txtEsqSupEsp.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getSupraEspinhoso().getEsquerda());
        txtEsqTapInf.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getTrapezioInferior().getEsquerda());
        txtEsqTapMed.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getTrapezioMedio().getEsquerda());
        txtEsqTapSup.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getTrapezioSuperior().getEsquerda());

        // Reads the same entries as the left block, in the same order, taking getDireita instead
        // of getEsquerda.
        txtDirCabLong.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getCabecaLongaDoBiceps().getDireita());
        txtDirDel.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getDeltoide().getDireita());
        txtDirGraDor.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getGrandeDorsal().getDireita());
        txtDirInfEsp.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getInfraEspinhoso().getDireita());
        txtDirLevEsc.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getLevantadorDaEscapula().getDireita());
        txtDirPeiMar.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getPeitoralMaior().getDireita());
        txtDirPeiMen.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getPeitoralMenor().getDireita());
        txtDirRelMar.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getRedondoMaior().getDireita());
        txtDirRelMen.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getRedondoMenor().getDireita());
        txtDirRomb.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getRomboides().getDireita());
        txtDirSerAnt.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getSerratilAnterior().getDireita());
        txtDirSubEsc.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getSubEscapular().getDireita());
        txtDirSupEsp.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getSupraEspinhoso().getDireita());
        txtDirTapInf.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getTrapezioInferior().getDireita());
        txtDirTapMed.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getTrapezioMedio().getDireita());
        txtDirTapSup.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getTrapezioSuperior().getDireita());

        // Observations are read from the ombroBraco object itself, not from a muscle entry.
        txtObsOmbroBraco.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getObservacoes());
    }

    /**
     * Mutates the Avaliacao object returned by App in place. Any edit made here is visible through
     * App at once, even if the later save fails. An empty field yields "" from
     * getText().toString(), so a cleared field overwrites the stored value with an empty string
     * rather than leaving it unchanged.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getCabecaLongaDoBiceps().setEsquerda(txtEsqCabLong.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getDeltoide().setEsquerda(txtEsqDel.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getGrandeDorsal().setEsquerda(txtEsqGraDor.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getInfraEspinhoso().setEsquerda(txtEsqInfEsp.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getLevantadorDaEscapula().setEsquerda(txtEsqLevEsc.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getPeitoralMaior().setEsquerda(txtEsqPeiMar.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getPeitoralMenor().setEsquerda(txtEsqPeiMen.getText().toString());
            // The RelMar fields map to getRedondoMaior and the RelMen fields to getRedondoMenor.
            // The PeiMar/PeiMen pair maps the same way to PeitoralMaior/PeitoralMenor.
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getRedondoMaior().setEsquerda(txtEsqRelMar.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getRedondoMenor().setEsquerda(txtEsqRelMen.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getRomboides().setEsquerda(txtEsqRomb.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getSerratilAnterior().setEsquerda(txtEsqSerAnt.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getSubEscapular().setEsquerda(txtEsqSubEsc.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getSupraEspinhoso().setEsquerda(txtEsqSupEsp.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getTrapezioInferior().setEsquerda(txtEsqTapInf.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getTrapezioMedio().setEsquerda(txtEsqTapMed.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getTrapezioSuperior().setEsquerda(txtEsqTapSup.getText().toString());

            // Writes back into the same entries that preencherTela read from, so a value shown in
            // a field returns to the place it came from.
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getCabecaLongaDoBiceps().setDireita(txtDirCabLong.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getDeltoide().setDireita(txtDirDel.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getGrandeDorsal().setDireita(txtDirGraDor.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getInfraEspinhoso().setDireita(txtDirInfEsp.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getLevantadorDaEscapula().setDireita(txtDirLevEsc.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getPeitoralMaior().setDireita(txtDirPeiMar.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getPeitoralMenor().setDireita(txtDirPeiMen.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getRedondoMaior().setDireita(txtDirRelMar.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getRedondoMenor().setDireita(txtDirRelMen.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getRomboides().setDireita(txtDirRomb.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getSerratilAnterior().setDireita(txtDirSerAnt.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getSubEscapular().setDireita(txtDirSubEsc.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getSupraEspinhoso().setDireita(txtDirSupEsp.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getTrapezioInferior().setDireita(txtDirTapInf.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getTrapezioMedio().setDireita(txtDirTapMed.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().getTrapezioSuperior().setDireita(txtDirTapSup.getText().toString());

            // Stored as typed, with no trimming or length check.
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getOmbroBraco().setObservacoes(txtObsOmbroBraco.getText().toString());

            // Stores the same reference that was just read and mutated, so App keeps pointing at
            // the updated object.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Passed to TaskAvaliacao.Salvar as the second listener and simply closes this screen when
     * invoked.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Opens a list dialog built from R.array.testeFM and replaces the whole text of the given view
     * with the chosen item. The index i is ignored. The view is cast to EditText only when an item
     * is picked, so passing any other view type fails with a ClassCastException at selection time,
     * not when the dialog opens.
     */
    public void mostrarOpcoes(final View txt){

        new MaterialDialog.Builder(this)
                .items(R.array.testeFM)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence text) {
                        ((EditText) txt).setText(text);
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before findViews, because findViewById searches this inflated layout.
        setContentView(R.layout.activity_teste_forca_muscular_ombro_braco);

        // Kept as a field so onClick can pass it to TaskAvaliacao.Salvar.
        contexto = this;

        // Order matters here: preencherTela uses the fields findViews assigns, and findViews
        // decides editability before any values are written into the fields.
        findViews();
        preencherTela();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two cases fall through without effect.
        switch(v.getId()){
            case R.id.llDireita:
                // Saving is delegated. This activity supplies only the context, the listener that
                // copies the form into the Avaliacao, and the one that closes the screen.
                new TaskAvaliacao().Salvar(contexto,getDados, posSalvar);
                break;
            case R.id.llEsquerda:
                // Routed through onBackPressed so the header back area also hides the keyboard,
                // matching the hardware back button.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the soft keyboard is hidden through Util
        // before finish.
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

}
