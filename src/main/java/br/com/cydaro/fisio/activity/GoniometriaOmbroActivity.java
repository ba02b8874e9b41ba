/*
 * Shows and edits the shoulder goniometry block of the evaluation held by the App singleton: a
 * left and a right text value for each of six movements, plus free-text observations. onCreate
 * binds the views, then preencherTela copies the model's strings into the EditTexts, so findViews
 * has to run first. Tapping the right toolbar area hands two callbacks to TaskAvaliacao.Salvar.
 * getDados copies every field back into the same model path and stores the evaluation on App
 * again, and posSalvar finishes the activity. When Util.isUsuarioVencido() or
 * Util.isAvaliacaoFinalizada() is true, viewTodo is passed to Util.desativarControles and the
 * keyboard to Util.desativarTeclado.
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
 * The activity is its own click listener, so llEsquerda and llDireita share the onClick switch
 * below. The data lives in the App singleton's Avaliacao, not in fields of this activity.
 */
public class GoniometriaOmbroActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate before findViews, and later passed to TaskAvaliacao.Salvar when the
     * right toolbar area is tapped.
     */
    Context contexto;
    //region Controles grafico
    private Toolbar toolBar;
    private LinearLayout viewTodo;
    /**
     * Each movement has a left (Esq) and a right (Dir) EditText. preencherTela and getDados map
     * them to getEsquerda/getDireita and setEsquerda/setDireita of the same movement object, so
     * adding a movement means changing this list, findViews, both of those methods and the layout
     * ids.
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
    private EditText txtEsqRotacaoMedial;
    private TextView textView195;
    private EditText txtDirRotacaoMedial;
    private TextView textView1295;
    private EditText txtEsqRotacaoLateral;
    private TextView textView196;
    private EditText txtDirRotacaoLateral;
    private TextView textView1296;
    private EditText txtObs;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;

    /**
     * Must run after setContentView, because every findViewById searches
     * activity_goniometria_ombro. An id absent from that layout leaves its field null, and the
     * first method call on that field throws a NullPointerException.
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
        txtEsqAducao = (EditText) findViewById(R.id.txtEsqAducao);
        textView193 = (TextView) findViewById(R.id.textView193);
        txtDirAducao = (EditText) findViewById(R.id.txtDirAducao);
        textView1293 = (TextView) findViewById(R.id.textView1293);
        txtEsqAbducao = (EditText) findViewById(R.id.txtEsqAbducao);
        textView194 = (TextView) findViewById(R.id.textView194);
        txtDirAbducao = (EditText) findViewById(R.id.txtDirAbducao);
        textView1294 = (TextView) findViewById(R.id.textView1294);
        txtEsqRotacaoMedial = (EditText) findViewById(R.id.txtEsqRotacaoMedial);
        textView195 = (TextView) findViewById(R.id.textView195);
        txtDirRotacaoMedial = (EditText) findViewById(R.id.txtDirRotacaoMedial);
        textView1295 = (TextView) findViewById(R.id.textView1295);
        txtEsqRotacaoLateral = (EditText) findViewById(R.id.txtEsqRotacaoLateral);
        textView196 = (TextView) findViewById(R.id.textView196);
        txtDirRotacaoLateral = (EditText) findViewById(R.id.txtDirRotacaoLateral);
        textView1296 = (TextView) findViewById(R.id.textView1296);
        txtObs = (EditText) findViewById(R.id.txtObs);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);
        // Default label. It stays "Salvar" only on the locked path below; the editable path
        // overwrites it with "Concluir".
        txtDireita.setVisibility(View.VISIBLE);
        txtDireita.setText("Salvar");
        txtTitulo.setText("Avaliando");

        llEsquerda.setOnClickListener(this);
        llDireita.setOnClickListener(this);

        LinearLayout tela = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");
        // In the locked case the controls under viewTodo go through Util.desativarControles, and
        // the fields still receive their values from preencherTela, which runs after this method.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(tela);
            Util.desativarTeclado(this);
        } else {
            // Editable case: the right area is relabelled "Concluir". Registering this as listener
            // again leaves the same listener in place.
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }

    }

    //endregion

    private void preencherTela() {
        // Reads from the evaluation held by App rather than from Intent extras, so that evaluation
        // must be set before this screen opens. A null anywhere along the
        // getExameFisico()…getGoniometriaOmbro() chain throws a NullPointerException here. Each
        // value goes straight into setText, with no parsing or formatting.
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();

        txtEsqFlexao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getFlexao().getEsquerda());
        txtEsqExtensao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getExtensao().getEsquerda());
        txtEsqAducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getAducao().getEsquerda());
        txtEsqAbducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getAbducao().getEsquerda());
        txtEsqRotacaoMedial.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getRotacaoMedial().getEsquerda());
        txtEsqRotacaoLateral.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getRotacaoLateral().getEsquerda());
        txtDirFlexao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getFlexao().getDireita());
        txtDirExtensao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getExtensao().getDireita());
        txtDirAducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getAducao().getDireita());
        txtDirAbducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getAbducao().getDireita());
        txtDirRotacaoMedial.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getRotacaoMedial().getDireita());
        txtDirRotacaoLateral.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getRotacaoLateral().getDireita());
        txtObs.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getObservacoes());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goniometria_ombro);
        contexto = this;
        // findViews has to come before preencherTela, which writes into the fields that findViews
        // assigns.
        findViews();
        preencherTela();
    }

    @Override
    public void onBackPressed() {
        // The left toolbar area also reaches this method through onClick, so the device back
        // button and that area behave the same.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.llDireita:
                // The save is delegated to TaskAvaliacao along with two callbacks: getDados copies
                // the screen into the model, and posSalvar closes the activity. Salvar decides
                // when each one runs.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
        }
    }

    /**
     * Copies all thirteen fields back into the shoulder block as raw text. An empty field becomes
     * an empty string, and no angle range is checked here.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
            avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getFlexao().setEsquerda(txtEsqFlexao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getExtensao().setEsquerda(txtEsqExtensao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getAducao().setEsquerda(txtEsqAducao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getAbducao().setEsquerda(txtEsqAbducao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getRotacaoMedial().setEsquerda(txtEsqRotacaoMedial.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getRotacaoLateral().setEsquerda(txtEsqRotacaoLateral.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getFlexao().setDireita(txtDirFlexao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getExtensao().setDireita(txtDirExtensao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getAducao().setDireita(txtDirAducao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getAbducao().setDireita(txtDirAbducao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getRotacaoMedial().setDireita(txtDirRotacaoMedial.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().getRotacaoLateral().setDireita(txtDirRotacaoLateral.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaOmbro().setObservacoes(txtObs.getText().toString());
            // Puts the modified evaluation back on the App singleton, where preencherTela read it
            // from.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the screen directly, without going through onBackPressed.
            finish();
        }
    };
}
