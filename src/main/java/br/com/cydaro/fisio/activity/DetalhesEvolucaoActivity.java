/*
 * Shows one patient evolution received as a Serializable intent extra, with a toolbar whose left
 * area acts as back.
 */
package br.com.cydaro.fisio.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.entidade.EvolucaoPaciente;

public class DetalhesEvolucaoActivity extends BaseActivity {
    private static final String KEY_EVOLUCAO_SELECIONADA = "KEY_EVOLUCAO_SELECIONADA";
    private Toolbar toolbar;
    private LinearLayout llEsquerda;
    private EvolucaoPaciente evolucaoPaciente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhes_evolucao);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        llEsquerda = (LinearLayout) toolbar.findViewById(R.id.llEsquerda);
        ((TextView) toolbar.findViewById(R.id.txtTitulo)).setText("Detalhes Evolução");

        llEsquerda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // If the extra is absent, this yields null; a stored object of another type would make the
        // cast throw ClassCastException.
        evolucaoPaciente = (EvolucaoPaciente) getIntent().getSerializableExtra(KEY_EVOLUCAO_SELECIONADA);

        // Without an evolution there is nothing to show, so a toast is displayed and the activity
        // finishes.
        if (evolucaoPaciente == null) {
            App.getInstancia().mostrarToast(this, "Erro ao selecionar evolução!");
            finish();
        }




    }
}
