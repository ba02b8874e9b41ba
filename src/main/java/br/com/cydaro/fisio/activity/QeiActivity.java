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

public class QeiActivity extends BaseActivity implements View.OnClickListener {

    // Controles
    private Toolbar toolBar;
    /**
     * One field per QEI score; each score is kept as a plain string, copied to and from the
     * evaluation without parsing.
     */
    private EditText txtSPADI,txtWOMAC,txtLISHOLM,txtKUJALA,txtFAOS;
    private LinearLayout llEsquerda;
    private RelativeLayout llDireita;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda, txtDireita, txtTitulo;

    Context contexto;

    private void findViews(){
        toolBar = (Toolbar)findViewById(R.id.toolBar);
        txtSPADI = (EditText)findViewById(R.id.txtSPADI);
        txtWOMAC = (EditText)findViewById(R.id.txtWOMAC);
        txtLISHOLM = (EditText)findViewById(R.id.txtLISHOLM);
        txtKUJALA = (EditText)findViewById(R.id.txtKUJALA);
        txtFAOS = (EditText)findViewById(R.id.txtFAOS);

        llEsquerda = (LinearLayout)findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton)findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView)findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView)findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout)findViewById(R.id.llDireita);
        txtDireita = (TextView)findViewById(R.id.txtDireita);
        LinearLayout viewTodo = (LinearLayout) findViewById(R.id.viewTodo);

        txtTitulo.setText("Avaliando");

        // If the user is expired or the evaluation is finalized, every control under viewTodo is
        // disabled and the keyboard is hidden. The Avançar label is only made visible in the
        // editable branch.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()){
            Util.desativarControles(viewTodo);
            Util.desativarTeclado(this);
        }else{
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Avançar");
            llDireita.setOnClickListener(this);
        }

        // Both toolbar areas dispatch through this activity's onClick, which picks the action by
        // view id.
        llEsquerda.setOnClickListener(this);
        llDireita.setOnClickListener(this);


    }

    /**
     * Assumes App holds an evaluation whose QEI part is non-null; each getter's string goes
     * straight into its field.
     */
    private void preencherTela(){
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        txtSPADI.setText(avaliacao.getQEI().getSPADI());
        txtWOMAC.setText(avaliacao.getQEI().getWOMAC());
        txtLISHOLM.setText(avaliacao.getQEI().getLISHOLM());
        txtKUJALA.setText(avaliacao.getQEI().getKUJALA());
        txtFAOS.setText(avaliacao.getQEI().getFAOS());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qei);
        contexto = this;
        findViews();
        preencherTela();
    }

    /**
     * Hides the soft keyboard when leaving by the system back key or by the left toolbar area,
     * which calls this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }


    /**
     * Copies all five field texts into the shared evaluation's QEI part and stores the evaluation
     * back in App. An empty field is stored as an empty string.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
            avaliacao.getQEI().setSPADI(txtSPADI.getText().toString());
            avaliacao.getQEI().setWOMAC(txtWOMAC.getText().toString());
            avaliacao.getQEI().setLISHOLM(txtLISHOLM.getText().toString());
            avaliacao.getQEI().setKUJALA(txtKUJALA.getText().toString());
            avaliacao.getQEI().setFAOS(txtFAOS.getText().toString());

            App.getInstancia().setAvaliacao(avaliacao);
        }
    };
    /**
     * Opens ObservacoesFinaisActivity as the next step and finishes this screen, so back from
     * there does not return here.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Util.abrirActivity(new ObservacoesFinaisActivity(), null, contexto);
            finish();
        }
    };


    @Override
    public void onClick(View view) {
    switch (view.getId()){
        case R.id.llEsquerda:
            onBackPressed();
            break;
        case R.id.llDireita:
            new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
            break;
    }
    }
}
