/*
 * Shows the hip goniometry screen for the evaluation held by the App singleton, with left and
 * right values for six movements plus observations. onCreate loads the layout, binds the views and
 * fills them from that Avaliacao. A tap on the right toolbar area hands two callbacks to
 * TaskAvaliacao.Salvar: getDados, which writes the fields back into the same shared Avaliacao, and
 * posSalvar, which closes the screen. If Util reports the user as expired or the evaluation as
 * finalized, every control under viewTodo is disabled and the keyboard is hidden.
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

/*
 Goniometria de quadril
 */
public class GoniometriaQuadrilActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to the activity itself in onCreate and passed to TaskAvaliacao.Salvar as its context.
     */
    Context contexto;
    private Toolbar toolBar;
    private LinearLayout viewTodo;
    private EditText txtEsqFlexao;
    private EditText txtDirFlexao;
    private EditText txtEsqExtensao;
    private EditText txtDirExtensao;
    private EditText txtEsqAducao;
    private EditText txtDirAducao;
    private EditText txtEsqAbducao;
    private EditText txtDirAbducao;
    private EditText txtEsqRotacaoMedial;
    private EditText txtDirRotacaoMedial;
    private EditText txtEsqRotacalLateral;
    private EditText txtDirRotacalLateral;
    private EditText txtObs;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;
    private TextView textView191;
    private TextView textView192;
    private TextView textView193;
    private TextView textView1291;
    private TextView textView1292;
    private TextView textView1293;
    private TextView textView194;
    private TextView textView195;
    private TextView textView196;
    private TextView textView1294;
    private TextView textView1295;
    private TextView textView1296;

    /**
     * Collector passed to TaskAvaliacao.Salvar rather than called here, so that task decides when
     * the field values are copied. Each value is stored as the raw text of its EditText, with no
     * numeric check, so a blank field stores an empty string. The clicked view argument is not
     * used.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao avaliacao;
            // The shared object is changed in place through its nested getters. Every level from
            // getExameFisico down to each movement must be non-null, or the chain throws a
            // NullPointerException.
            avaliacao = App.getInstancia().getAvaliacao();
            //flexão
            avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getFlexao().setEsquerda(txtEsqFlexao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getFlexao().setDireita(txtDirFlexao.getText().toString());
            //extensão
            avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getExtensao().setEsquerda(txtEsqExtensao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getExtensao().setDireita(txtDirExtensao.getText().toString());
            //adução
            avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getAducao().setEsquerda(txtEsqAducao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getAducao().setDireita(txtDirAducao.getText().toString());
            //abdução
            avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getAbducao().setEsquerda(txtEsqAbducao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getAbducao().setDireita(txtDirAbducao.getText().toString());
            //rotação medial
            avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getRotacaoMedial().setEsquerda(txtEsqRotacaoMedial.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getRotacaoMedial().setDireita(txtDirRotacaoMedial.getText().toString());
            //rotação lateral
            avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getrotacaoLateral().setEsquerda(txtEsqRotacalLateral.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getrotacaoLateral().setDireita(txtDirRotacalLateral.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().setObservacoes(txtObs.getText().toString());
            // Stores the same, now updated, instance back on the singleton.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Completion callback for Salvar. The qualified this is needed because plain this here would
     * be the anonymous listener, not the activity.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GoniometriaQuadrilActivity.this.finish();
        }
    };

    /**
     * Must run after setContentView, otherwise every findViewById returns null and the later
     * setText calls throw. The label and listener set first are defaults, and the editability
     * check at the end may override them.
     */
    private void findViews() {
        this.toolBar = (Toolbar) findViewById(R.id.toolBar);
        this.viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
        this.txtEsqFlexao = (EditText) findViewById(R.id.txtEsqFlexao);
        this.textView191 = (TextView) findViewById(R.id.textView191);
        this.txtDirFlexao = (EditText) findViewById(R.id.txtDirFlexao);
        this.textView1291 = (TextView) findViewById(R.id.textView1291);
        this.txtEsqExtensao = (EditText) findViewById(R.id.txtEsqExtensao);
        this.textView192 = (TextView) findViewById(R.id.textView192);
        this.txtDirExtensao = (EditText) findViewById(R.id.txtDirExtensao);
        this.textView1292 = (TextView) findViewById(R.id.textView1292);
        this.txtEsqAducao = (EditText) findViewById(R.id.txtEsqAducao);
        this.textView193 = (TextView) findViewById(R.id.textView193);
        this.txtDirAducao = (EditText) findViewById(R.id.txtDirAducao);
        this.textView1293 = (TextView) findViewById(R.id.textView1293);
        this.txtEsqAbducao = (EditText) findViewById(R.id.txtEsqAbducao);
        this.textView194 = (TextView) findViewById(R.id.textView194);
        this.txtDirAbducao = (EditText) findViewById(R.id.txtDirAbducao);
        this.textView1294 = (TextView) findViewById(R.id.textView1294);
        this.txtEsqRotacaoMedial = (EditText) findViewById(R.id.txtEsqRotacaoMedial);
        this.textView195 = (TextView) findViewById(R.id.textView195);
        this.txtDirRotacaoMedial = (EditText) findViewById(R.id.txtDirRotacaoMedial);
        this.textView1295 = (TextView) findViewById(R.id.textView1295);
        this.txtEsqRotacalLateral = (EditText) findViewById(R.id.txtEsqRotacalLateral);
        this.textView196 = (TextView) findViewById(R.id.textView196);
        this.txtDirRotacalLateral = (EditText) findViewById(R.id.txtDirRotacalLateral);
        this.textView1296 = (TextView) findViewById(R.id.textView1296);
        this.txtObs = (EditText) findViewById(R.id.txtObs);


        this.llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        this.imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        this.txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        this.txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        this.llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        this.txtDireita = (TextView) findViewById(R.id.txtDireita);

        // When the screen is locked, nothing later replaces this label, so it stays "Salvar". When
        // the screen is editable, it becomes "Concluir".
        txtDireita.setVisibility(View.VISIBLE);
        txtDireita.setText("Salvar");
        txtTitulo.setText("Avaliando");

        llEsquerda.setOnClickListener(this);
        // Both toolbar areas route to this activity's onClick, which tells them apart by view id.
        llDireita.setOnClickListener(this);


        // This finds the same viewTodo container bound above. It is the root whose controls
        // desativarControles disables.
        LinearLayout mView = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");

        // Editing stays enabled only when both checks pass. For example, a valid user on a
        // finalized evaluation still falls into the locked branch.
        if ((!Util.isUsuarioVencido() && !Util.isAvaliacaoFinalizada())) {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        } else {
            // Disables the inputs and hides the keyboard, but the right toolbar listener
            // registered above stays attached.
            Util.desativarControles(mView);
            Util.desativarTeclado(this);
        }
    }

    /**
     * Mirror of getDados: it copies each stored string into its matching field, so the same
     * entries that are saved are shown. It depends on findViews having bound the fields, and it
     * has the same non-null requirement on the nested getter chain.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        //flexão
        this.txtEsqFlexao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getFlexao().getEsquerda());
        this.txtDirFlexao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getFlexao().getDireita());
        //extensão
        this.txtEsqExtensao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getExtensao().getEsquerda());
        this.txtDirExtensao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getExtensao().getDireita());
        //adução
        this.txtEsqAducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getAducao().getEsquerda());
        this.txtDirAducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getAducao().getDireita());
        //abdução
        this.txtEsqAbducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getAbducao().getEsquerda());
        this.txtDirAbducao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getAbducao().getDireita());
        //rotação Medial
        this.txtEsqRotacaoMedial.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getRotacaoMedial().getEsquerda());
        this.txtDirRotacaoMedial.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getRotacaoMedial().getDireita());
        //rotação lateral
        this.txtEsqRotacalLateral.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getrotacaoLateral().getEsquerda());
        this.txtDirRotacalLateral.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getrotacaoLateral().getDireita());
        this.txtObs.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaQuadril().getObservacoes());
    }

    /**
     * Order matters: the layout must be set before findViews, and the views must be bound before
     * preencherTela writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goniometria_quadril);
        contexto = this;
        findViews();
        preencherTela();
    }

    /**
     * Also reached from a tap on the left toolbar area. It hides the keyboard and then finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

    /**
     * Only the two toolbar areas are handled, and clicks from any other view id are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.llDireita:
                // A new TaskAvaliacao is created on each tap. It receives the activity context,
                // the collector and the closing callback.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
        }
    }
}
