package br.com.cydaro.fisio.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;

public class SobreActivity extends BaseActivity {

    // Controles
    private Toolbar toolbar;
    private LinearLayout llEsquerda;
    private TextView tvVersaoApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobre);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        tvVersaoApp = (TextView) findViewById(R.id.tvVersaoApp);
        // The label reads "Versão " followed by whatever name App returns.
        tvVersaoApp.setText("Versão " + App.getInstancia().getNomeVersao());


        // The left area and the title are looked up inside the toolbar view rather than in the
        // whole layout.
        llEsquerda = (LinearLayout) toolbar.findViewById(R.id.llEsquerda);
        ((TextView)toolbar.findViewById(R.id.txtTitulo)).setText(getString(R.string.sobre));
        llEsquerda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
