/*
 * Edits the thumb CMC part of the shared evaluation's goniometry: left and right values for
 * flexion, abduction and extension, plus observations. onCreate binds the views in findViews and
 * then copies the stored values in with preencherTela. The right toolbar item calls
 * TaskAvaliacao.Salvar with getDados, which writes every field back into the Avaliacao held by
 * App, and posSalvar, which closes the screen. Back and the left toolbar item close the screen
 * without calling Salvar. For an expired user or a finalized evaluation, the controls under
 * viewTodo are disabled.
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

public class GoniometriaCmcPolegarActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Assigned in onCreate and used as the Context for TaskAvaliacao.Salvar.
     */
    Context contexto;

    /**
     * Each txtEsq/txtDir pair holds the left and right value of one movement as free text. Nothing
     * in this class parses or range-checks these values.
     */
    private EditText txtEsqFlexao;
    private TextView textView191;
    private EditText txtDirFlexao;
    private TextView textView1291;
    private EditText txtEsqAbducao;
    private TextView textView192;
    private EditText txtDirAbducao;
    private TextView textView1292;
    private EditText txtEsqExtensao;
    private TextView textView193;
    private EditText txtDirExtensao;
    private TextView textView1293;
    private EditText txtObs;
    private Toolbar toolBar;

    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;
    private TextView txtTituloEsquerda;
    private LinearLayout viewTodo;

    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
        txtEsqFlexao = (EditText) findViewById(R.id.txtEsqFlexao);
        textView191 = (TextView) findViewById(R.id.textView191);
        txtDirFlexao = (EditText) findViewById(R.id.txtDirFlexao);
        textView1291 = (TextView) findViewById(R.id.textView1291);
        txtEsqAbducao = (EditText) findViewById(R.id.txtEsqAbducao);
        textView192 = (TextView) findViewById(R.id.textView192);
        txtDirAbducao = (EditText) findViewById(R.id.txtDirAbducao);
        textView1292 = (TextView) findViewById(R.id.textView1292);
        txtEsqExtensao = (EditText) findViewById(R.id.txtEsqExtensao);
        textView193 = (TextView) findViewById(R.id.textView193);
        txtDirExtensao = (EditText) findViewById(R.id.txtDirExtensao);
        textView1293 = (TextView) findViewById(R.id.textView1293);
        txtObs = (EditText) findViewById(R.id.txtObs);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);
        // The right item starts labelled Salvar. The editable branch below relabels it Concluir,
        // so Salvar stays only when the controls are disabled.
        txtDireita.setVisibility(View.VISIBLE);
        txtDireita.setText("Salvar");
        txtTitulo.setText("Avaliando");
        llEsquerda.setOnClickListener(this);
        llDireita.setOnClickListener(this);

        LinearLayout viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");
        // Read-only when the user is expired or the evaluation is finalized:
        // Util.desativarControles disables the controls inside viewTodo, and Util.desativarTeclado
        // is called for this activity.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(viewTodo);
            Util.desativarTeclado(this);
        } else {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goniometria_cmc_polegar);
        contexto = this;
        findViews();
        preencherTela();
    }

    /**
     * Must run after findViews, because it writes into the looked-up fields. It reads the same
     * ExameFisico, Goniometria, GoniometriaCmcPolegar path that getDados writes to, covering six
     * side values and the observations.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        txtEsqFlexao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaCmcPolegar().getFlexao().getEsquerda());
        txtEsqAbducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaCmcPolegar().getAbducao().getEsquerda());
        txtEsqExtensao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaCmcPolegar().getExtensao().getEsquerda());

        txtDirFlexao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaCmcPolegar().getFlexao().getDireita());
        txtDirAbducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaCmcPolegar().getAbducao().getDireita());
        txtDirExtensao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaCmcPolegar().getExtensao().getDireita());
        txtObs.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaCmcPolegar().getObservacoes());
    }


    /**
     * Callback for TaskAvaliacao.Salvar. It copies all six side values and the observations into
     * the shared Avaliacao, then stores that object back in App. Empty fields become empty
     * strings.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao aval = App.getInstancia().getAvaliacao();
            aval.getExameFisico().getGoniometria().getGoniometriaCmcPolegar().getFlexao().setEsquerda(txtEsqFlexao.getText().toString());
            aval.getExameFisico().getGoniometria().getGoniometriaCmcPolegar().getAbducao().setEsquerda(txtEsqAbducao.getText().toString());
            aval.getExameFisico().getGoniometria().getGoniometriaCmcPolegar().getExtensao().setEsquerda(txtEsqExtensao.getText().toString());
            aval.getExameFisico().getGoniometria().getGoniometriaCmcPolegar().getFlexao().setDireita(txtDirFlexao.getText().toString());
            aval.getExameFisico().getGoniometria().getGoniometriaCmcPolegar().getAbducao().setDireita(txtDirAbducao.getText().toString());
            aval.getExameFisico().getGoniometria().getGoniometriaCmcPolegar().getExtensao().setDireita(txtDirExtensao.getText().toString());
            aval.getExameFisico().getGoniometria().getGoniometriaCmcPolegar().setObservacoes(txtObs.getText().toString());
            App.getInstancia().setAvaliacao(aval);
        }
    };

    /**
     * Callback for TaskAvaliacao.Salvar that just closes the screen; this class has no dirty flag
     * to reset.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * There is no unsaved-change check here, so leaving this way drops any edits not yet saved
     * through the right toolbar item.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        // llEsquerda behaves like back. llDireita is the only path in this class that calls
        // Salvar.
        switch (v.getId()) {
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.llDireita:
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
        }
    }
}
