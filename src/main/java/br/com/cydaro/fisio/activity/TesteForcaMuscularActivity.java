/*
 * Hub screen of the muscle strength test. It shows one row per body region, and each row opens its
 * own detail activity. It also has a final observations field bound to the evaluation held by
 * App.getInstancia(). Editing that field sets isSalvar, and leaving with the flag set runs
 * TaskAvaliacao.Salvar with two callbacks: getDados copies the text into the evaluation, and
 * posSalvar clears the flag and repeats the back action so that it now closes the screen. The
 * Concluir button triggers the same save directly.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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

public class TesteForcaMuscularActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolBar;
    private LinearLayout llEsquerda;
    private RelativeLayout llDireita;
    private ImageButton imgEsquerda;
    private TextView txtTitulo;
    private TextView txtTituloEsquerda;
    private TextView txtDireita;
    Context contexto;

    /**
     * Dirty flag for txtObs only. Nothing in the region screens opened from here sets it, so edits
     * made there never make back trigger a save on this screen.
     */
    Boolean isSalvar = false;


    private EditText txtObs;

    private RelativeLayout relJoelPerna;
    private RelativeLayout relCotAnt;
    private RelativeLayout relOmbBra;
    private RelativeLayout relColVer;
    private RelativeLayout relTornPer;
    private RelativeLayout relQuaCox;
    private RelativeLayout relATM;
    private RelativeLayout relPumnhoMao;


    /**
     * Binds views, loads the saved observations and wires the listeners. It must run after
     * setContentView in onCreate, or findViewById returns null for every id.
     */
    private void findViews(){
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        relOmbBra = (RelativeLayout) findViewById(R.id.relOmbBra);
        relATM = (RelativeLayout) findViewById(R.id.relATM);
        relColVer = (RelativeLayout) findViewById(R.id.relColVer);
        relCotAnt = (RelativeLayout) findViewById(R.id.relCotAnt);
        relJoelPerna = (RelativeLayout) findViewById(R.id.relJoelPerna) ;
        relPumnhoMao = (RelativeLayout) findViewById(R.id.relPumnhoMao);
        relQuaCox = (RelativeLayout) findViewById(R.id.relQuaCox);
        relTornPer = (RelativeLayout) findViewById(R.id.relTornPer);

        txtObs = (EditText) findViewById(R.id.txtObs);
        // The text is loaded before the watcher is attached, so filling the field does not count
        // as an edit and isSalvar stays false when the screen opens.
        txtObs.setText(App.getInstancia().getAvaliacao().getExameFisico().getTesteDeForcaMuscular().getObservacoesFinais());
        txtObs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change, including a deletion, marks the screen dirty. The flag is never
                // compared with the original text, so typing and then undoing still makes back go
                // through a save.
                isSalvar = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        LinearLayout viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
        // For an expired user or a finalized evaluation, typing into txtObs is blocked by removing
        // its key listener and the Concluir label is not made visible. Otherwise the label is
        // shown with its text and the right area is wired as a save button.
        if(Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada() ) {
            txtObs.setKeyListener (null);
            Util.desativarTeclado(this);
            llEsquerda.setEnabled(true);
        }else{
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }
        txtTitulo.setText("Avaliando");
        llEsquerda.setOnClickListener(this);


        llEsquerda.setOnClickListener(this);
        llDireita.setOnClickListener(this);

        relATM.setOnClickListener(this);
        relColVer.setOnClickListener(this);
        relCotAnt.setOnClickListener(this);
        relJoelPerna.setOnClickListener(this);
        relOmbBra.setOnClickListener(this);
        relPumnhoMao.setOnClickListener(this);
        relQuaCox.setOnClickListener(this);
        relTornPer.setOnClickListener(this);

    }

    /**
     * Passed to TaskAvaliacao.Salvar as the step that gathers screen data. It writes the txtObs
     * text into the evaluation's muscle strength test and stores the evaluation back on App.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Avaliacao av = App.getInstancia().getAvaliacao();

            av.getExameFisico().getTesteDeForcaMuscular().setObservacoesFinais(txtObs.getText().toString());

            App.getInstancia().setAvaliacao(av);


        }
    };

    /**
     * Passed as the after-save step. Clearing isSalvar first makes the following onBackPressed
     * take the closing branch instead of starting another save.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isSalvar = false;
            onBackPressed();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teste_forca_muscular );
        contexto = this;
        findViews();
    }

    /**
     * Closes at once when nothing was typed. With pending edits it saves first, and the screen is
     * then closed through posSalvar rather than here.
     */
    @Override
    public void onBackPressed() {
        if (!isSalvar) {
            super.onBackPressed();
            Util.desativarTeclado(this);
            finish();
        } else{
            new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
        }
    }

    @Override
    public void onClick(View v) {
        // Each region row opens its matching activity through Util.abrirActivity, with null as the
        // second argument. The left toolbar area behaves like back, while the right one saves
        // without waiting for back.
        switch (v.getId()){
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.relATM:
                Util.abrirActivity(new TesteForcaMuscularAtmActivity(), null ,this);
                break;
            case R.id.relCotAnt:
                Util.abrirActivity(new TesteForcaMuscularCotoveloAntebracoActivity(), null ,this);
                break;
            case R.id.relOmbBra:
                Util.abrirActivity(new TesteForcaMuscularOmbroBracoActivity(), null ,this);
                break;
            case R.id.relColVer:
                Util.abrirActivity(new TesteForcaMuscularColunaVertebralActivity(), null ,this);
                break;
            case R.id.relJoelPerna:
                Util.abrirActivity(new TesteForcaMuscularJoelhoPernaActivity(), null ,this);
                break;
            case R.id.relPumnhoMao:
                Util.abrirActivity(new TesteForcaMuscularPunhoMaoActivity(), null ,this);
                break;
            case R.id.relQuaCox:
                Util.abrirActivity(new TesteForcaMuscularQualdrilCoxaActivity(), null ,this);
                break;
            case R.id.relTornPer:
                Util.abrirActivity(new TesteForcaMuscularTornozeloPeActivity(), null ,this);
                break;
            case R.id.llDireita:
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            default:
                break;
        }

    }
}
