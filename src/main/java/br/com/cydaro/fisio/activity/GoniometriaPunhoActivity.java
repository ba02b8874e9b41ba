/*
 * Shows and edits the wrist goniometry block of the evaluation held by the App singleton: left and
 * right text values for four movements, plus observations. onCreate binds the views in findViews
 * and then fills them in preencherTela, in that order. The right toolbar area calls
 * TaskAvaliacao.Salvar with getDados, which writes the fields back into the same model path and
 * stores the evaluation on App, and posSalvar, which finishes the activity. The same Util lock
 * check used by the other goniometry screens decides whether controls are disabled or the right
 * area reads "Concluir".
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

/**
 * Acts as its own click listener for the two toolbar areas. Its state comes from, and goes back
 * to, App.getInstancia().getAvaliacao().
 */
public class GoniometriaPunhoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate and handed to TaskAvaliacao.Salvar as its context.
     */
    Context contexto;

    //region Controles grafico
    private Toolbar toolBar;
    private LinearLayout viewTodo;
    /**
     * Left (Esq) and right (Dir) EditTexts per movement. They are paired with
     * getEsquerda/getDireita in preencherTela and with setEsquerda/setDireita in getDados, so
     * these three places have to stay in step.
     */
    private EditText txtEsqFlexao;
    private TextView textView191;
    private EditText txtDirFlexao;
    private TextView textView1291;
    private EditText txtEsqExtensao;
    private TextView textView192;
    private EditText txtDirExtensao;
    private TextView textView1292;
    private EditText txtEsqAducao;
    private TextView textView193;
    private EditText txtDirAducao;
    private TextView textView1293;
    private EditText txtEsqAbducao;
    private TextView textView194;
    private EditText txtDirAbducao;
    private TextView textView1294;
    private EditText txtObs;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;

    //endregion

    private void findViews() {
        // Runs after setContentView, since every id is looked up in activity_goniometria_punho.
        // The listeners set here route both toolbar areas to onClick.
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
        txtEsqFlexao = (EditText) findViewById(R.id.txtEsqFlexao);
        textView191 = (TextView) findViewById(R.id.textView191);
        txtDirFlexao = (EditText) findViewById(R.id.txtDirFlexao);
        textView1291 = (TextView) findViewById(R.id.textView1291);
        txtEsqExtensao = (EditText) findViewById(R.id.txtEsqExtensao);
        textView192 = (TextView) findViewById(R.id.textView192);
        txtDirExtensao = (EditText) findViewById(R.id.txtDirExtensao);
        textView1292 = (TextView) findViewById(R.id.textView1292);
        txtEsqAducao = (EditText) findViewById(R.id.txtEsqAducao);
        textView193 = (TextView) findViewById(R.id.textView193);
        txtDirAducao = (EditText) findViewById(R.id.txtDirAducao);
        textView1293 = (TextView) findViewById(R.id.textView1293);
        txtEsqAbducao = (EditText) findViewById(R.id.txtEsqAbducao);
        textView194 = (TextView) findViewById(R.id.textView194);
        txtDirAbducao = (EditText) findViewById(R.id.txtDirAbducao);
        textView1294 = (TextView) findViewById(R.id.textView1294);
        txtObs = (EditText) findViewById(R.id.txtObs);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);
        txtDireita.setVisibility(View.VISIBLE);
        txtDireita.setText("Salvar");
        txtTitulo.setText("Avaliando");

        llEsquerda.setOnClickListener(this);
        llDireita.setOnClickListener(this);

        LinearLayout tela = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");
        // Locked when Util.isUsuarioVencido() or Util.isAvaliacaoFinalizada() is true. viewTodo
        // goes through Util.desativarControles, the keyboard goes through Util.desativarTeclado,
        // and the right label keeps its "Salvar" text.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(tela);
            Util.desativarTeclado(this);
        } else {
            // Editable case: the right area is relabelled "Concluir", and the listener set above
            // stays attached.
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }
    }

    private void preencherTela() {
        // Requires App to already hold an evaluation; a null along the getGoniometriaPunho() chain
        // throws a NullPointerException. Stored strings are shown exactly as saved.
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();

        txtEsqFlexao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getFlexao().getEsquerda());
        txtEsqExtensao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getExtensao().getEsquerda());
        txtEsqAducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getAducao().getEsquerda());
        txtEsqAbducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getAbducao().getEsquerda());
        txtDirFlexao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getFlexao().getDireita());
        txtDirExtensao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getExtensao().getDireita());
        txtDirAducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getAducao().getDireita());
        txtDirAbducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getAbducao().getDireita());
        txtObs.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getObservacoes());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goniometria_punho);
        contexto = this;
        // findViews must run before preencherTela, which writes into the fields it assigns.
        findViews();
        preencherTela();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also reached from the left toolbar area. The keyboard is switched off through
        // Util.desativarTeclado before finish() closes the activity.
        Util.desativarTeclado(this);
        finish();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.llDireita:
                // The save path is owned by TaskAvaliacao. This class only supplies the copy step
                // (getDados) and the closing step (posSalvar).
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
        }
    }

    /**
     * Copies nine fields (four movements on each side plus observations) into the wrist block as
     * raw text, with no parsing or range check. Empty input is stored as an empty string.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
            avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getFlexao().setEsquerda(txtEsqFlexao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getExtensao().setEsquerda(txtEsqExtensao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getAducao().setEsquerda(txtEsqAducao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getAbducao().setEsquerda(txtEsqAbducao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getFlexao().setDireita(txtDirFlexao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getExtensao().setDireita(txtDirExtensao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getAducao().setDireita(txtDirAducao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().getAbducao().setDireita(txtDirAbducao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaPunho().setObservacoes(txtObs.getText().toString());
            // Stores the updated evaluation back on App, where preencherTela reads it from.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishes the activity directly, without the keyboard call made in onBackPressed.
            finish();
        }
    };
}
