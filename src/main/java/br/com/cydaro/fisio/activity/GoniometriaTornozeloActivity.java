/*
 * Shows the ankle goniometry section of the evaluation held by App, lets the user edit it, and
 * saves it through TaskAvaliacao. onCreate inflates the layout, findViews binds the views and
 * wires the toolbar, then preencherTela copies eight left/right angle values and the notes from
 * the shared Avaliacao into the text fields. Pressing the right toolbar area hands two callbacks
 * to TaskAvaliacao.Salvar: getDados writes the field texts back into that same Avaliacao path, and
 * posSalvar closes the screen. When Util.isUsuarioVencido or Util.isAvaliacaoFinalizada is true,
 * the form container goes to Util.desativarControles instead of being relabelled for editing.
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
 * Acts as its own click listener, so the two toolbar areas share one switch in onClick.
 */
public class GoniometriaTornozeloActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each EditText pair holds the left (Esq) and right (Dir) value of one ankle movement;
     * preencherTela and getDados map them to the same model fields in the same order, so a field
     * added to one must be added to the other.
     */
    private EditText txtEsqFlexaoDorsal;
    private EditText txtDirFlexaoDorsal;
    private EditText txtEsqFlexaoPlantar;
    private EditText txtDirFlexaoPlantar;
    private EditText txtEsqAducao;
    private EditText txtDirAducao;
    private EditText txtEsqAbducao;
    private EditText txtDirAbducao;
    private EditText txtObs;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;
    private LinearLayout viewTodo;
    private TextView textView191;
    private TextView textView1291;
    private TextView textView192;
    private TextView textView1292;
    private TextView textView193;
    private TextView textView1293;
    private TextView textView194;
    private TextView textView1294;
    private Toolbar toolBar;
    /**
     * Set to this activity in onCreate and passed to TaskAvaliacao.Salvar; it is null until
     * onCreate runs.
     */
    Context contexto;

    /**
     * Must run after setContentView, because every lookup searches the inflated layout; the
     * listeners set here are what onClick later switches on.
     */
    private void findViews() {
        toolBar = findViewById(R.id.toolBar);
        viewTodo = findViewById(R.id.viewTodo);
        txtEsqFlexaoDorsal = findViewById(R.id.txtEsqFlexaoDorsal);
        textView191 = findViewById(R.id.textView191);
        txtDirFlexaoDorsal = findViewById(R.id.txtDirFlexaoDorsal);
        textView1291 = findViewById(R.id.textView1291);
        txtEsqFlexaoPlantar = findViewById(R.id.txtEsqFlexaoPlantar);
        textView192 = findViewById(R.id.textView192);
        txtDirFlexaoPlantar = findViewById(R.id.txtDirFlexaoPlantar);
        textView1292 = findViewById(R.id.textView1292);
        txtEsqAducao = findViewById(R.id.txtEsqAducao);
        textView193 = findViewById(R.id.textView193);
        txtDirAducao = findViewById(R.id.txtDirAducao);
        textView1293 = findViewById(R.id.textView1293);
        txtEsqAbducao = findViewById(R.id.txtEsqAbducao);
        textView194 = findViewById(R.id.textView194);
        txtDirAbducao = findViewById(R.id.txtDirAbducao);
        textView1294 = findViewById(R.id.textView1294);
        txtObs = findViewById(R.id.txtObs);
        llEsquerda = findViewById(R.id.llEsquerda);
        imgEsquerda = findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = findViewById(R.id.txtTituloEsquerda);
        txtTitulo = findViewById(R.id.txtTitulo);
        llDireita = findViewById(R.id.llDireita);
        txtDireita = findViewById(R.id.txtDireita);

        // Default right-hand label, which stays in place in the else branch below; only the
        // editable branch replaces it with Concluir.
        txtDireita.setVisibility(View.VISIBLE);
        txtDireita.setText("Salvar");
        txtTitulo.setText("Avaliando");

        llEsquerda.setOnClickListener(this);
        llDireita.setOnClickListener(this);

        // Same view as viewTodo, looked up again; it is the container handed to
        // Util.desativarControles in the else branch.
        LinearLayout ll = findViewById(R.id.viewTodo);

        txtTitulo.setText("Avaliando");

        // The form stays editable only when both checks are false; for example, a finalised
        // evaluation of an active user still goes to the else branch and keeps the Salvar label.
        if (!Util.isUsuarioVencido() && !Util.isAvaliacaoFinalizada()) {

            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);

        } else {
            Util.desativarControles(ll);
            Util.desativarTeclado(this);
        }

    }

    /**
     * Reads through the chain getExameFisico, getGoniometria, getGoniometriaTornozelo on the
     * evaluation held by App; every link must be non-null, or a NullPointerException is thrown
     * before the screen is filled.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();

        txtEsqFlexaoDorsal.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getFlexaoDorsal().getEsquerda());
        txtDirFlexaoDorsal.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getFlexaoDorsal().getDireita());
        txtEsqFlexaoPlantar.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getFlexaoPlantar().getEsquerda());
        txtDirFlexaoPlantar.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getFlexaoPlantar().getDireita());
        txtEsqAducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getAducao().getEsquerda());
        txtDirAducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getAducao().getDireita());
        txtEsqAbducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getAbducao().getEsquerda());
        txtDirAbducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getAbducao().getDireita());
        // The notes sit on the ankle object itself, not on a left/right pair like the eight angles
        // above.
        txtObs.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getObservacoes());
    }

    /**
     * No view uses this listener directly; it is handed to TaskAvaliacao.Salvar, and when called
     * it copies all nine field texts into the shared evaluation as plain strings, empty text
     * included.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Avaliacao avaliacao = App.getInstancia().getAvaliacao();

            avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getFlexaoDorsal().setEsquerda(txtEsqFlexaoDorsal.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getFlexaoDorsal().setDireita(txtDirFlexaoDorsal.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getFlexaoPlantar().setEsquerda(txtEsqFlexaoPlantar.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getFlexaoPlantar().setDireita(txtDirFlexaoPlantar.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getAducao().setEsquerda(txtEsqAducao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getAducao().setDireita(txtDirAducao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getAbducao().setEsquerda(txtEsqAbducao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().getAbducao().setDireita(txtDirAbducao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaTornozelo().setObservacoes(txtObs.getText().toString());

            // Registers the edited object with App again, so later reads of
            // App.getInstancia().getAvaliacao() see the new values.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Second callback given to TaskAvaliacao.Salvar; it only closes this screen.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews runs, and the views must be bound before
        // preencherTela fills them.
        setContentView(R.layout.activity_goniometria_tornozelo);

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

        // The left area behaves like the back key; the right area passes this activity and the two
        // callbacks, getDados and posSalvar, to TaskAvaliacao.Salvar.
        switch (v.getId()){
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.llDireita:
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            default:
                break;
        }

    }
}
