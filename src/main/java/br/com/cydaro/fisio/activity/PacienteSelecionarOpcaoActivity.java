/*
 * Asks the user to pick an existing patient or register a new one, and passes on which follow-up
 * flow, assessment or evolution, the caller asked for. onCreate reads VIEW_NEXT and VIEW_BACK from
 * the intent and makes this activity the click handler for both options and the toolbar areas.
 * onClick turns the stored bNext into the target activity's own VIEW_NEXT constants and opens that
 * activity.
 */
package br.com.cydaro.fisio.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Util;

public class PacienteSelecionarOpcaoActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolBar;
    TextView lblSelecionarPaciente;
    TextView lblCadastrarNovoPaciente;
    public static String VIEW_NEXT = "VIEW_NEXT";
    public static String VIEW_BACK = "VIEW_BACK";
    public static int NEXT_AVALIACAO = 1;
    public static int NEXT_EVOLUCAO = 2;
    RelativeLayout llDireita;
    LinearLayout llEsquerda;
    int bBack = 0;
    /**
     * Both stay 0 without intent extras; with bNext at 0 the bundles sent on are empty, so the
     * next screen gets no VIEW_NEXT.
     */
    int bNext = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paciente_selecionar_opcao);
        lblSelecionarPaciente = (TextView) findViewById(R.id.lblSelecionarPaciente);
        lblSelecionarPaciente.setOnClickListener(this);
        lblCadastrarNovoPaciente = (TextView) findViewById(R.id.lblCadastrarNovoPaciente);
        lblCadastrarNovoPaciente.setOnClickListener(this);
        toolBar = findViewById(R.id.toolBar);
        llEsquerda = (LinearLayout) toolBar.findViewById(R.id.llEsquerda);
        llEsquerda.setOnClickListener(this);
        llDireita = (RelativeLayout) toolBar.findViewById(R.id.llDireita);
        llDireita.setOnClickListener(this);
        if (getIntent().getExtras() != null) {
            bBack = getIntent().getExtras().getInt(VIEW_BACK, 0);
            bNext = getIntent().getExtras().getInt(VIEW_NEXT, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lblSelecionarPaciente:
                Bundle bundle = new Bundle();
                if (bNext == NEXT_EVOLUCAO) {
                    bundle.putInt(PacienteSelecionarActivity.VIEW_NEXT, PacienteSelecionarActivity.NEXT_EVOLUCAO);
                } else if (bNext == NEXT_AVALIACAO) {
                    bundle.putInt(PacienteSelecionarActivity.VIEW_NEXT, PacienteSelecionarActivity.NEXT_AVALIACAO);
                }
                // This screen stays open, so backing out of the patient list returns here.
                Util.abrirActivity(new PacienteSelecionarActivity(), bundle, this);
                break;
            case R.id.lblCadastrarNovoPaciente:
                Bundle bundle2 = new Bundle();
                if (bNext == NEXT_EVOLUCAO) {
                    bundle2.putInt(PacienteCadastrarActivity.VIEW_NEXT, PacienteCadastrarActivity.NEXT_EVOLUCAO);
                } else if (bNext == NEXT_AVALIACAO) {
                    bundle2.putInt(PacienteCadastrarActivity.VIEW_NEXT, PacienteCadastrarActivity.NEXT_AVALIACAO);
                }
                Util.abrirActivity(new PacienteCadastrarActivity(), bundle2, this);
                // Finished after opening registration, so going back from registration skips this
                // chooser.
                finish();
                break;
            case R.id.llEsquerda:
                onBackPressed();
                // The keyboard is hidden after the back navigation, in case a field on this flow
                // still holds focus.
                Util.desativarTeclado(this);
                break;
        }
    }
}
