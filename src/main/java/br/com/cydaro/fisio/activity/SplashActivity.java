package br.com.cydaro.fisio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.task.TaskUsuario;

public class SplashActivity extends AppCompatActivity implements  Runnable{

    /**
     * Read by run: while true, routing is postponed with one-second retries instead of leaving the
     * splash.
     */
    private boolean bConsultandoUsuario = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        App.getInstancia().setTelaSplash(true);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        new Handler().postDelayed(this, 4000);

        if (App.getInstancia().getUsuario() != null){
            new TaskUsuario().ConsultarUsuarioInicializacao(this, bConsultandoUsuario, onClickFinalizar);
        }

        App.getInstancia().setIniciouApp(true);

    }

    @Override
    public void run() {
        // First access always goes to the slider, even when a user is stored.
        if (!bConsultandoUsuario) {
            if (App.getInstancia().isPrimeiroAcesso()) {
                irParaSlider();
            } else {
                irParaProxima();
            }
            finish();

        }else
            new Handler().postDelayed(this, 1000);
    }

    /**
     * The stored user is read again at routing time, so a user cleared during the wait leads to
     * login.
     */
    private void irParaProxima(){
        if(App.getInstancia().getUsuario() != null)
            irParaPrincipal();
        else
            irParaLogin();
    }

    /**
     * Each navigation method starts from the application context, which is why each one sets
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void irParaPrincipal(){
        Intent intent_principal = new Intent(this, MainActivity.class);
        intent_principal.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent_principal);
    }

    private void irParaLogin(){
        Intent intent_login = new Intent(this, LoginActivity.class);
        intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent_login);
    }

    private void irParaSlider(){
        Intent intent_slider = new Intent(this, SliderActivity.class);
        intent_slider.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent_slider);
    }

    /**
     * Handed to TaskUsuario, and closes the splash when that task invokes it.
     */
    private View.OnClickListener onClickFinalizar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
}
