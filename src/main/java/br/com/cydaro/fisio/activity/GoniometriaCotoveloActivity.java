/*
 * Edits the elbow part of the shared evaluation's goniometry: left and right flexion and extension
 * values, plus observations. onCreate binds the views in findViews and then fills them from the
 * Avaliacao held by App with preencherTela. The right toolbar item calls TaskAvaliacao.Salvar with
 * getDados, which writes the fields back, and posSalvar, which closes the screen. Back closes the
 * screen without calling Salvar. An expired user or a finalized evaluation disables the controls
 * under viewTodo.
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

public class GoniometriaCotoveloActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Assigned in onCreate and used as the Context for TaskAvaliacao.Salvar.
     */
    Context contexto;

    /**
     * Left and right values are kept as free text per movement; nothing here converts them to
     * numbers.
     */
    private EditText txtEsqFlexao;
    private TextView textView191;
    private EditText txtDirFlexao;
    private TextView textView1291;
    private EditText txtEsqExtensao;
    private TextView textView192;
    private EditText txtDirExtensao;
    private TextView textView1292;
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
        txtEsqExtensao = (EditText) findViewById(R.id.txtEsqExtensao);
        textView192 = (TextView) findViewById(R.id.textView192);
        txtDirExtensao = (EditText) findViewById(R.id.txtDirExtensao);
        textView1292 = (TextView) findViewById(R.id.textView1292);
        txtObs = (EditText) findViewById(R.id.txtObs);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);
        // The right item starts as Salvar and is relabelled Concluir in the editable branch below.
        txtDireita.setVisibility(View.VISIBLE);
        txtDireita.setText("Salvar");
        txtTitulo.setText("Avaliando");
        llEsquerda.setOnClickListener(this);
        llDireita.setOnClickListener(this);

        LinearLayout viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");
        // Read-only case: Util.desativarControles disables the controls inside viewTodo, and
        // Util.desativarTeclado is called for this activity.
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
        setContentView(R.layout.activity_goniometria_cotovelo);
        contexto = this;
        findViews();
        preencherTela();
    }

    /**
     * Must follow findViews, because it fills the looked-up fields. It reads the
     * GoniometriaCotovelo path that getDados writes to: four side values and the observations.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        txtEsqFlexao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaCotovelo().getFlexao().getEsquerda());
        txtDirFlexao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaCotovelo().getFlexao().getDireita());

        txtEsqExtensao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaCotovelo().getExtensao().getEsquerda());
        txtDirExtensao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaCotovelo().getExtensao().getDireita());
        txtObs.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaCotovelo().getObservacoes());
    }


    /**
     * Callback for TaskAvaliacao.Salvar. It writes the four side values and the observations into
     * the shared Avaliacao and stores it back in App; empty fields are saved as empty strings.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao aval = App.getInstancia().getAvaliacao();
            aval.getExameFisico().getGoniometria().getGoniometriaCotovelo().getFlexao().setEsquerda(txtEsqFlexao.getText().toString());
            aval.getExameFisico().getGoniometria().getGoniometriaCotovelo().getExtensao().setEsquerda(txtEsqExtensao.getText().toString());
            aval.getExameFisico().getGoniometria().getGoniometriaCotovelo().getFlexao().setDireita(txtDirFlexao.getText().toString());
            aval.getExameFisico().getGoniometria().getGoniometriaCotovelo().getExtensao().setDireita(txtDirExtensao.getText().toString());
            aval.getExameFisico().getGoniometria().getGoniometriaCotovelo().setObservacoes(txtObs.getText().toString());
            App.getInstancia().setAvaliacao(aval);
        }
    };

    /**
     * Callback for TaskAvaliacao.Salvar that only closes the screen.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Leaves without saving; edits reach the shared evaluation only through getDados.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        // llEsquerda acts as back, and llDireita is the only path here that saves.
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
