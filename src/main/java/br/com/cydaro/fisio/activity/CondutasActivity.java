/*
 * Edits the "condutas" text of the current Avaliacao, which is held in the App singleton and is
 * read on start and written back on save. If the user's access has expired or the evaluation is
 * already finalised, the screen is read-only except for the back control. Otherwise a "Concluir"
 * action hands TaskAvaliacao a callback that copies the text into the Avaliacao and another that
 * closes the screen. A dirty flag set by a text watcher makes leaving with unsaved edits ask for
 * confirmation first.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.Bundle;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class CondutasActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout   llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;
    private EditText txtDescricao;

    Context contexto;

    /**
     * Set on any text change and cleared after the initial fill and after the user confirms
     * leaving without saving.
     */
    private boolean isAlterado = false;

    private void findViews(){
        this.txtDescricao      = (EditText)findViewById(R.id.txtDescricao);

        this.llEsquerda     = (LinearLayout)findViewById(R.id.llEsquerda);
        this.imgEsquerda        = (ImageButton)findViewById(R.id.imgEsquerda);
        this.txtTituloEsquerda  = (TextView)findViewById(R.id.txtTituloEsquerda);
        this.txtTitulo          = (TextView)findViewById(R.id.txtTitulo);
        this.llDireita      = (RelativeLayout)findViewById(R.id.llDireita);
        this.txtDireita         = (TextView)findViewById(R.id.txtDireita);
        LinearLayout viewTodo  = (LinearLayout)findViewById(R.id.viewTodo);

        txtTitulo.setText("Avaliando");

        // In read-only mode every control under viewTodo is disabled, then llEsquerda is turned
        // back on so the user can still go back. The Concluir action is not made visible and gets
        // no click handler.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()){
            Util.desativarControles(viewTodo);
            Util.desativarTeclado(this); // fecha o teclado...
            this.llEsquerda.setEnabled(true);
        }
        else {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }

        // The watcher is attached here, before preencherTela, so the setText there also sets the
        // flag; preencherTela clears it again right after.
        txtDescricao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isAlterado = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        llEsquerda.setOnClickListener(this);
    }

    /**
     * Reads the Avaliacao straight from App, so one must already be stored there before this
     * screen opens.
     */
    private void preencherTela(){
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        this.txtDescricao.setText(avaliacao.getCondutas());
        // Without this reset, loading the saved text would count as a user edit and trigger the
        // leave-confirmation dialog.
        isAlterado = false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condutas);
        contexto = this;
        findViews();
        preencherTela();
    }

    @Override
    public void onBackPressed() {

        // Asks for confirmation only when the evaluation is still open and the text has changed.
        // Choosing "Sim, quero sair" clears the flag and calls onBackPressed again, which then
        // takes the plain exit branch below.
        if (!Util.isAvaliacaoFinalizada() && isAlterado) {
            new MaterialDialog.Builder(contexto)
                    .title("Atenção")
                    .content("Tem certeza de que deseja sair sem salvar? O texto inserido será perdido")
                    .positiveText("Sim, quero sair")
                    .cancelable(false)
                    .negativeText("Cancelar")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            isAlterado = false;
                            onBackPressed();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    })
                    .show();
        }
        else {
            super.onBackPressed();
            Util.desativarTeclado(this);
            this.finish();
        }
    }



    /**
     * Copies the edited text into the App's current Avaliacao and stores it back, so any save
     * logic that reads from App sees the new condutas.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
            avaliacao.setCondutas(txtDescricao.getText().toString());
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Closes the screen with finish directly, so the unsaved-changes check in onBackPressed is
     * skipped.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.llEsquerda:
                onBackPressed();
                break;

            case R.id.llDireita:
                // TaskAvaliacao receives the data-copy callback and the close callback; when each
                // one runs is up to TaskAvaliacao.
                new TaskAvaliacao().Salvar(this.contexto, getDados, posSalvar);
                break;
        }
    }
}
