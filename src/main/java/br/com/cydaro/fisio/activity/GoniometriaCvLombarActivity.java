/*
 * Lumbar-spine counterpart of the cervical screen. It inflates activity_goniometria_cv_lombar and
 * reads and writes GoniometriaCvLombar inside the evaluation held by App. onCreate binds widgets
 * in findViews, then preencherTela copies stored values into the form. The right toolbar area
 * hands TaskAvaliacao.Salvar the getDados callback, which copies the form back into the shared
 * Avaliacao, and posSalvar, which finishes the activity. The left area and Back close the screen
 * without copying anything.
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
 * Listens for clicks on its own toolbar areas; onClick branches on the clicked view's id.
 */
public class GoniometriaCvLombarActivity extends BaseActivity implements View.OnClickListener  {
    private Toolbar toolBar;
    private LinearLayout viewTodo;
    private EditText txtEsqFlexao;
    private TextView textView191;
    private EditText txtDirFlexao;
    private TextView textView1291;
    private EditText txtEsqExtensao;
    private TextView textView192;
    private EditText txtDirExtensao;
    private TextView textView1292;
    private EditText txtEsqFlexaoLateral;
    private TextView textView193;
    private EditText txtDirFlexaoLateral;
    private TextView textView1293;
    private EditText txtEsqRotacao;
    private TextView textView194;
    private EditText txtDirRotacao;
    private TextView textView1294;
    private EditText txtObs;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;

    /**
     * Context given to TaskAvaliacao.Salvar, assigned in onCreate right after the layout is set.
     */
    Context contexto;

    /**
     * Binds the lumbar layout's widgets and configures the toolbar. findViewById needs
     * setContentView to have run first, and every later method that touches an EditText needs this
     * one to have run.
     */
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
        txtEsqFlexaoLateral = (EditText) findViewById(R.id.txtEsqFlexaoLateral);
        textView193 = (TextView) findViewById(R.id.textView193);
        txtDirFlexaoLateral = (EditText) findViewById(R.id.txtDirFlexaoLateral);
        textView1293 = (TextView) findViewById(R.id.textView1293);
        txtEsqRotacao = (EditText) findViewById(R.id.txtEsqRotacao);
        textView194 = (TextView) findViewById(R.id.textView194);
        txtDirRotacao = (EditText) findViewById(R.id.txtDirRotacao);
        textView1294 = (TextView) findViewById(R.id.textView1294);
        txtObs = (EditText) findViewById(R.id.txtObs);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        // Starts with "Salvar". The else branch below swaps it for "Concluir" whenever the screen
        // stays editable.
        txtDireita.setVisibility(View.VISIBLE);
        txtDireita.setText("Salvar");
        txtTitulo.setText("Avaliando");

        // Routes both areas to onClick; which action runs is decided by the clicked view's id.
        llEsquerda.setOnClickListener(this);
        llDireita.setOnClickListener(this);

        LinearLayout layout = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");

        // An expired user or a finished evaluation hands viewTodo to Util.desativarControles and
        // hides the keyboard. Only the editable case relabels the right area.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(layout);
            Util.desativarTeclado(this);
        } else {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }
    }

    /**
     * Loads GoniometriaCvLombar into the form. Flexion and extension are single values shown in
     * the Dir fields only, while lateral flexion and rotation fill separate left and right fields.
     * Any null object along the getter chain throws NullPointerException and stops onCreate.
     */
    private void preencherTela() {
        Avaliacao av = App.getInstancia().getAvaliacao();

        txtDirFlexao.setText(av.getExameFisico().getGoniometria().getGoniometriaCvLombar().getFlexao());
        txtDirExtensao.setText(av.getExameFisico().getGoniometria().getGoniometriaCvLombar().getExtensao());
        txtEsqFlexaoLateral.setText(av.getExameFisico().getGoniometria().getGoniometriaCvLombar().getFlexaoLateral().getEsquerda());
        txtDirFlexaoLateral.setText(av.getExameFisico().getGoniometria().getGoniometriaCvLombar().getFlexaoLateral().getDireita());
        txtEsqRotacao.setText(av.getExameFisico().getGoniometria().getGoniometriaCvLombar().getRotacao().getEsquerda());
        txtDirRotacao.setText(av.getExameFisico().getGoniometria().getGoniometriaCvLombar().getRotacao().getDireita());
        txtObs.setText(av.getExameFisico().getGoniometria().getGoniometriaCvLombar().getObservacoes());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goniometria_cv_lombar);
        contexto = this;

        // Binding first, filling second; reversing these would dereference null EditText fields.
        findViews();
        preencherTela();
    }

    /**
     * Handles both the Back key and the left toolbar area. It runs the default behaviour, hides
     * the keyboard and calls finish(), without writing the form into the Avaliacao.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Right area saves through TaskAvaliacao, left area acts as Back, and any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.llDireita:
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            case R.id.llEsquerda:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Passed to Salvar as the step that gathers input. Each field's current text is stored as a
     * plain string: "30" in txtDirExtensao becomes setExtensao("30"), and a blank field overwrites
     * the stored value with "". It depends on findViews having run, because it reads the bound
     * EditText fields.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao av = App.getInstancia().getAvaliacao();
            av.getExameFisico().getGoniometria().getGoniometriaCvLombar().setFlexao(txtDirFlexao.getText().toString());
            av.getExameFisico().getGoniometria().getGoniometriaCvLombar().setExtensao(txtDirExtensao.getText().toString());
            av.getExameFisico().getGoniometria().getGoniometriaCvLombar().getFlexaoLateral().setEsquerda(txtEsqFlexaoLateral.getText().toString());
            av.getExameFisico().getGoniometria().getGoniometriaCvLombar().getFlexaoLateral().setDireita(txtDirFlexaoLateral.getText().toString());
            av.getExameFisico().getGoniometria().getGoniometriaCvLombar().getRotacao().setEsquerda(txtEsqRotacao.getText().toString());
            av.getExameFisico().getGoniometria().getGoniometriaCvLombar().getRotacao().setDireita(txtDirRotacao.getText().toString());
            av.getExameFisico().getGoniometria().getGoniometriaCvLombar().setObservacoes(txtObs.getText().toString());
            // av came from App.getInstancia().getAvaliacao(), so this stores the same edited
            // object back into the singleton.
            App.getInstancia().setAvaliacao(av);
        }
    };

    /**
     * Passed to Salvar as the step that ends the screen; it simply calls finish() when invoked.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
