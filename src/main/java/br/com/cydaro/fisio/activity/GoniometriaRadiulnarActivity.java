/*
 * Shows the radioulnar goniometry screen, with left and right pronation and supination values plus
 * observations from the Avaliacao held by the App singleton. onCreate loads the layout, binds the
 * views and fills them from that object. A tap on the right toolbar area passes getDados, which
 * writes the fields back into the shared Avaliacao, and posSalvar, which closes the screen, to
 * TaskAvaliacao.Salvar. If Util reports the user as expired or the evaluation as finalized, the
 * controls under viewTodo are disabled and the keyboard is hidden.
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
 Goniometria radiulnar
 */
public class GoniometriaRadiulnarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and used as the context argument for TaskAvaliacao.Salvar.
     */
    Context contexto;
    private Toolbar toolBar;
    private LinearLayout viewTodo;
    private EditText txtEsqPronacao;
    private EditText txtDirPronacao;
    private EditText txtEsqSupinacao;
    private EditText txtDirSupinacao;
    private EditText txtObs;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;
    private TextView textView191;
    private TextView textView192;
    private TextView textView1291;
    private TextView textView1292;

    /**
     * Collector handed to Salvar, so the task decides when the copy happens. Each field's raw text
     * is stored without numeric checks, so a blank field stores an empty string.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Avaliacao avaliacao;
            // The nested getters must all return non-null objects, since the chain dereferences
            // each level directly.
            avaliacao = App.getInstancia().getAvaliacao();
            //pronacao
            avaliacao.getExameFisico().getGoniometria().getGoniometriaRadiulnar().getPronacao().setEsquerda(txtEsqPronacao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaRadiulnar().getPronacao().setDireita(txtDirPronacao.getText().toString());

            //supinacao
            avaliacao.getExameFisico().getGoniometria().getGoniometriaRadiulnar().getSupinacao().setEsquerda(txtEsqSupinacao.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaRadiulnar().getSupinacao().setDireita(txtDirSupinacao.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaRadiulnar().setObservacoes(txtObs.getText().toString());
            // Puts the same mutated instance back on the singleton.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Runs as Salvar's completion callback. The qualified this is needed to reach the activity
     * from the anonymous class.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GoniometriaRadiulnarActivity.this.finish();
        }
    };

    /**
     * Must follow setContentView so the lookups find the views. The "Salvar" label is a default
     * that the check at the end replaces with "Concluir" when editing is allowed.
     */
    private void findViews() {
        this.toolBar = (Toolbar) findViewById(R.id.toolBar);
        this.viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
        this.txtEsqPronacao = (EditText) findViewById(R.id.txtEsqPronacao);
        this.textView191 = (TextView) findViewById(R.id.textView191);
        this.txtDirPronacao = (EditText) findViewById(R.id.txtDirPronacao);
        this.textView1291 = (TextView) findViewById(R.id.textView1291);
        this.txtEsqSupinacao = (EditText) findViewById(R.id.txtEsqSupinacao);
        this.textView192 = (TextView) findViewById(R.id.textView192);
        this.txtDirSupinacao = (EditText) findViewById(R.id.txtDirSupinacao);
        this.textView1292 = (TextView) findViewById(R.id.textView1292);

        this.txtObs = (EditText) findViewById(R.id.txtObs);

        this.llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        this.imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        this.txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        this.txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        this.llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        this.txtDireita = (TextView) findViewById(R.id.txtDireita);

        txtDireita.setVisibility(View.VISIBLE);
        txtDireita.setText("Salvar");
        txtTitulo.setText("Avaliando");

        llEsquerda.setOnClickListener(this);
        llDireita.setOnClickListener(this);


        // This finds the viewTodo container again. It is the root that desativarControles
        // disables.
        LinearLayout mView = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");

        // Both conditions must hold for editing. An expired user, or a finalized evaluation, leads
        // to the locked branch.
        if ((!Util.isUsuarioVencido() && !Util.isAvaliacaoFinalizada())) {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        } else {
            Util.desativarControles(mView);
            Util.desativarTeclado(this);
        }
    }

    /**
     * Reverse of getDados over the same four entries and observations. It needs the fields already
     * bound by findViews.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        //pronação
        this.txtEsqPronacao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaRadiulnar().getPronacao().getEsquerda());
        this.txtDirPronacao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaRadiulnar().getPronacao().getDireita());
        //supinação
        this.txtEsqSupinacao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaRadiulnar().getSupinacao().getEsquerda());
        this.txtDirSupinacao.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaRadiulnar().getSupinacao().getDireita());

        this.txtObs.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaRadiulnar().getObservacoes());
    }

    /**
     * The layout must be set before findViews, and findViews must run before preencherTela.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goniometria_radiulnar);
        contexto = this;
        findViews();
        preencherTela();
    }

    /**
     * Also called by the left toolbar tap. It hides the keyboard and finishes the activity.
     */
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
            // A new TaskAvaliacao per tap receives the context, the collector and the closing
            // callback.
            case R.id.llDireita:
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
        }
    }
}
