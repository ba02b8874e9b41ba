/*
 * Edits the perimetry section of the physical exam in the assessment held by the App singleton:
 * left and right values for arm, forearm, wrist/hand, thigh, leg and ankle/foot. onCreate finds
 * the views, then copies the twelve stored values into the fields. If Util.isUsuarioVencido or
 * Util.isAvaliacaoFinalizada returns true, the controls in viewTodo are disabled and no save
 * action is offered. Otherwise the "Concluir" action gives TaskAvaliacao two listeners: one writes
 * the fields back into the shared assessment and one closes the screen.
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

public class PerimetriaActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolBar;

    /**
     * Fields come in pairs per body segment, Esq for left and Dir for right, matching getEsquerda
     * and getDireita on the perimetry model.
     */
    private EditText txtEsqBraco;
    private TextView textView19;
    private EditText txtDirBraco;
    private TextView textView129;
    private EditText txtEsqAntBra;
    private TextView textView18;
    private EditText txtDirAntBra;
    private TextView textView128;
    private EditText txtEsqPunMa;
    private TextView textView181;
    private EditText txtDirAPunMa;
    private TextView textView1281;
    private EditText txtEsqCoxa;
    private TextView textView182;
    private EditText txtDirCoxa;
    private TextView textView1282;
    private EditText txtEsqPerna;
    private TextView textView183;
    private EditText txtDirPerna;
    private TextView textView1283;
    private EditText txtEsqTorPe;
    private TextView textView184;
    private EditText txtDirTorPe;
    private TextView textView1284;

    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda, txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;

    Context contexto;

    private void findViews() {

        toolBar = findViewById(R.id.toolBar);

        txtEsqBraco = (EditText) findViewById(R.id.txtEsqBraco);
        textView19 = (TextView) findViewById(R.id.textView19);
        txtDirBraco = (EditText) findViewById(R.id.txtDirBraco);
        textView129 = (TextView) findViewById(R.id.textView129);
        txtEsqAntBra = (EditText) findViewById(R.id.txtEsqAntBra);
        textView18 = (TextView) findViewById(R.id.textView18);
        txtDirAntBra = (EditText) findViewById(R.id.txtDirAntBra);
        textView128 = (TextView) findViewById(R.id.textView128);
        txtEsqPunMa = (EditText) findViewById(R.id.txtEsqPunMa);
        textView181 = (TextView) findViewById(R.id.textView181);
        txtDirAPunMa = (EditText) findViewById(R.id.txtDirAPunMa);
        textView1281 = (TextView) findViewById(R.id.textView1281);
        txtEsqCoxa = (EditText) findViewById(R.id.txtEsqCoxa);
        textView182 = (TextView) findViewById(R.id.textView182);
        txtDirCoxa = (EditText) findViewById(R.id.txtDirCoxa);
        textView1282 = (TextView) findViewById(R.id.textView1282);
        txtEsqPerna = (EditText) findViewById(R.id.txtEsqPerna);
        textView183 = (TextView) findViewById(R.id.textView183);
        txtDirPerna = (EditText) findViewById(R.id.txtDirPerna);
        textView1283 = (TextView) findViewById(R.id.textView1283);
        txtEsqTorPe = (EditText) findViewById(R.id.txtEsqTorPe);
        textView184 = (TextView) findViewById(R.id.textView184);
        txtDirTorPe = (EditText) findViewById(R.id.txtDirTorPe);
        textView1284 = (TextView) findViewById(R.id.textView1284);


        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);
        // The container whose controls are all disabled in read-only mode.
        LinearLayout llTodo = findViewById(R.id.viewTodo);

        txtTitulo.setText("Avaliando");

        // Read-only mode: the fields are locked and the keyboard is hidden, so stored values can
        // be viewed but not changed.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(llTodo);
            Util.desativarTeclado(this);
            // Re-enabled after the lock so the screen can still be left through its back area.
            llEsquerda.setEnabled(true);
        } else {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            // The save listener is attached only in this branch, so a locked screen has no way to
            // trigger a save.
            llDireita.setOnClickListener(this);
        }

        llEsquerda.setOnClickListener(this);
    }

    private void preencherTela() {
        // Reads the shared assessment; the exam, its perimetry and all six segment objects must
        // already exist, since each getter chain is followed with no null checks.
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        txtEsqAntBra.setText(avaliacao.getExameFisico().getPerimetria().getAntebraco().getEsquerda());
        txtEsqBraco.setText(avaliacao.getExameFisico().getPerimetria().getBraco().getEsquerda());
        txtEsqCoxa.setText(avaliacao.getExameFisico().getPerimetria().getCoxa().getEsquerda());
        txtEsqPerna.setText(avaliacao.getExameFisico().getPerimetria().getPerna().getEsquerda());
        txtEsqPunMa.setText(avaliacao.getExameFisico().getPerimetria().getPunhoMao().getEsquerda());
        txtEsqTorPe.setText(avaliacao.getExameFisico().getPerimetria().getTornozeloPe().getEsquerda());
        txtDirAntBra.setText(avaliacao.getExameFisico().getPerimetria().getAntebraco().getDireita());
        txtDirAPunMa.setText(avaliacao.getExameFisico().getPerimetria().getPunhoMao().getDireita());
        txtDirBraco.setText(avaliacao.getExameFisico().getPerimetria().getBraco().getDireita());
        txtDirCoxa.setText(avaliacao.getExameFisico().getPerimetria().getCoxa().getDireita());
        txtDirPerna.setText(avaliacao.getExameFisico().getPerimetria().getPerna().getDireita());
        txtDirTorPe.setText(avaliacao.getExameFisico().getPerimetria().getTornozeloPe().getDireita());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perimetria);
        contexto = this;
        findViews();
        // Order matters: findViews must assign the fields before preencherTela writes into them.
        preencherTela();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the keyboard on the way out, since one of the fields may still hold focus.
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
                // TaskAvaliacao receives the two listeners below as callbacks: getDados copies the
                // screen into the shared assessment, and posSalvar closes this screen.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
        }
    }

    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
            // Each value is stored as the raw field text, without parsing or validation, and it
            // overwrites what preencherTela loaded.
            avaliacao.getExameFisico().getPerimetria().getAntebraco().setEsquerda(txtEsqAntBra.getText().toString());
            avaliacao.getExameFisico().getPerimetria().getBraco().setEsquerda(txtEsqBraco.getText().toString());
            avaliacao.getExameFisico().getPerimetria().getCoxa().setEsquerda(txtEsqCoxa.getText().toString());
            avaliacao.getExameFisico().getPerimetria().getPerna().setEsquerda(txtEsqPerna.getText().toString());
            avaliacao.getExameFisico().getPerimetria().getPunhoMao().setEsquerda(txtEsqPunMa.getText().toString());
            avaliacao.getExameFisico().getPerimetria().getTornozeloPe().setEsquerda(txtEsqTorPe.getText().toString());
            avaliacao.getExameFisico().getPerimetria().getAntebraco().setDireita(txtDirAntBra.getText().toString());
            avaliacao.getExameFisico().getPerimetria().getPunhoMao().setDireita(txtDirAPunMa.getText().toString());
            avaliacao.getExameFisico().getPerimetria().getBraco().setDireita(txtDirBraco.getText().toString());
            avaliacao.getExameFisico().getPerimetria().getCoxa().setDireita(txtDirCoxa.getText().toString());
            avaliacao.getExameFisico().getPerimetria().getPerna().setDireita(txtDirPerna.getText().toString());
            avaliacao.getExameFisico().getPerimetria().getTornozeloPe().setDireita(txtDirTorPe.getText().toString());
            // Writes the same object back to App so the singleton holds the updated assessment.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };
    /**
     * The follow-up step handed to TaskAvaliacao; all it does is finish this activity.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
