/*
 * Android screen that shows and edits one section of the evaluation shared through App: ten
 * measurements (Flexao1–5 and Extensao1–5), each with a left (Esq) and right (Dir) text value,
 * plus free-text observations. onCreate inflates the layout, then findViews binds the views and
 * sets up the toolbar and read-only mode, then preencherTela copies the stored values into the
 * fields. The toolbar's right area saves through TaskAvaliacao.Salvar, which gets two listeners:
 * getDados copies the field text back into the shared Avaliacao, and posSalvar closes the screen.
 * findViews must run before preencherTela, because preencherTela writes into the fields findViews
 * assigns.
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

public class GoniometriaMtfiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and read only when the save button is tapped, where it is
     * passed to TaskAvaliacao as the context.
     */
    Context contexto;
    private Toolbar toolBar;
    private LinearLayout viewTodo;
    /**
     * Inputs come in left/right pairs per numbered row; each EditText here maps to one
     * getEsquerda/getDireita value of the matching Flexao or Extensao object.
     */
    private EditText txtEsqFlexao1;
    private TextView textViewf1;
    private EditText txtDirFlexao1;
    private TextView textViewd1;
    private EditText txtEsqFlexao2;
    private TextView textViewf2;
    private EditText txtDirFlexao2;
    private TextView textViewd2;
    private EditText txtEsqFlexao3;
    private TextView textViewf3;
    private EditText txtDirFlexao3;
    private TextView textViewd3;
    private EditText txtEsqFlexao4;
    private EditText txtDirFlexao4;
    private EditText txtEsqFlexao5;
    private TextView textViewf5;
    private EditText txtDirFlexao5;
    private TextView textViewef5;
    private EditText txtEsqExtensao1;
    private TextView txtEsqExtensao11;
    private EditText txtDirExtensao1;
    private TextView txtDirExtensao1j;
    private EditText txtEsqExtensao2;
    private TextView txtEsqExtensao2k;
    private EditText txtDirExtensao2;
    private TextView txtDirExtensao2a;
    private EditText txtEsqExtensao3;
    private TextView txtEsqExtensao3a;
    private EditText txtDirExtensao3;
    private TextView txtDirExtensao3a;
    private EditText txtEsqExtensao4;
    private TextView txtEsqExtensao4a;
    private EditText txtDirExtensao4;
    private TextView txtDirExtensao4a;
    private EditText txtEsqExtensao5;
    private TextView txtEsqExtensao5a;
    private EditText txtDirExtensao5;
    private TextView txtDirExtensao5a;
    private EditText txtObs;


    /**
     * Toolbar header views: llEsquerda is the back area and llDireita is the action area whose
     * label is txtDireita.
     */
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;


    /**
     * Relies on setContentView having run first; otherwise every findViewById returns null and the
     * setText calls below throw NullPointerException.
     */
    private void findViews() {

        this.toolBar = (Toolbar) findViewById(R.id.toolBar);

        this.viewTodo = (LinearLayout) findViewById(R.id.viewTodo);

        this.txtEsqFlexao1 = (EditText) findViewById(R.id.txtEsqFlexao1);

        this.textViewf1 = (TextView) findViewById(R.id.textViewf1);

        this.txtDirFlexao1 = (EditText) findViewById(R.id.txtDirFlexao1);

        this.textViewd1 = (TextView) findViewById(R.id.textViewd1);

        this.txtEsqFlexao2 = (EditText) findViewById(R.id.txtEsqFlexao2);

        this.textViewf2 = (TextView) findViewById(R.id.textViewf2);

        this.txtDirFlexao2 = (EditText) findViewById(R.id.txtDirFlexao2);

        this.textViewd2 = (TextView) findViewById(R.id.textViewd2);

        this.txtEsqFlexao3 = (EditText) findViewById(R.id.txtEsqFlexao3);

        this.textViewf3 = (TextView) findViewById(R.id.textViewf3);

        this.txtDirFlexao3 = (EditText) findViewById(R.id.txtDirFlexao3);

        this.textViewd3 = (TextView) findViewById(R.id.textViewd3);

        this.txtEsqFlexao4 = (EditText) findViewById(R.id.txtEsqFlexao4);

        this.txtDirFlexao4 = (EditText) findViewById(R.id.txtDirFlexao4);

        this.txtEsqFlexao5 = (EditText) findViewById(R.id.txtEsqFlexao5);

        this.textViewf5 = (TextView) findViewById(R.id.textViewf5);

        this.txtDirFlexao5 = (EditText) findViewById(R.id.txtDirFlexao5);

        this.textViewef5 = (TextView) findViewById(R.id.textViewef5);

        this.txtEsqExtensao1 = (EditText) findViewById(R.id.txtEsqExtensao1);

        this.txtEsqExtensao11 = (TextView) findViewById(R.id.txtEsqExtensao11);

        this.txtDirExtensao1 = (EditText) findViewById(R.id.txtDirExtensao1);

        this.txtDirExtensao1j = (TextView) findViewById(R.id.txtDirExtensao1j);

        this.txtEsqExtensao2 = (EditText) findViewById(R.id.txtEsqExtensao2);

        this.txtEsqExtensao2k = (TextView) findViewById(R.id.txtEsqExtensao2k);

        this.txtDirExtensao2 = (EditText) findViewById(R.id.txtDirExtensao2);

        this.txtDirExtensao2a = (TextView) findViewById(R.id.txtDirExtensao2a);

        this.txtEsqExtensao3 = (EditText) findViewById(R.id.txtEsqExtensao3);

        this.txtEsqExtensao3a = (TextView) findViewById(R.id.txtEsqExtensao3a);

        this.txtDirExtensao3 = (EditText) findViewById(R.id.txtDirExtensao3);

        this.txtDirExtensao3a = (TextView) findViewById(R.id.txtDirExtensao3a);

        this.txtEsqExtensao4 = (EditText) findViewById(R.id.txtEsqExtensao4);

        this.txtEsqExtensao4a = (TextView) findViewById(R.id.txtEsqExtensao4a);

        this.txtDirExtensao4 = (EditText) findViewById(R.id.txtDirExtensao4);

        this.txtDirExtensao4a = (TextView) findViewById(R.id.txtDirExtensao4a);

        this.txtEsqExtensao5 = (EditText) findViewById(R.id.txtEsqExtensao5);

        this.txtEsqExtensao5a = (TextView) findViewById(R.id.txtEsqExtensao5a);

        this.txtDirExtensao5 = (EditText) findViewById(R.id.txtDirExtensao5);

        this.txtDirExtensao5a = (TextView) findViewById(R.id.txtDirExtensao5a);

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
        // Both header areas use this activity as their listener, so a tap goes through onClick,
        // which branches on the view id.
        llEsquerda.setOnClickListener(this);
        llDireita.setOnClickListener(this);

        // Same view as viewTodo, looked up again; it is the root whose child controls are disabled
        // in read-only mode.
        LinearLayout layout = (LinearLayout) findViewById(R.id.viewTodo);

        txtTitulo.setText("Avaliando");

        // The screen stays editable only when the user is not expired and the evaluation is not
        // finished; in that case the action label becomes "Concluir". Otherwise the inputs under
        // viewTodo are disabled, the keyboard is hidden, and the label keeps the "Salvar" text set
        // above.
        if (!Util.isUsuarioVencido()  && !Util.isAvaliacaoFinalizada()) {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            // setOnClickListener replaces any earlier listener, so setting this again has no extra
            // effect.
            llDireita.setOnClickListener(this);
        } else {
            Util.desativarControles(layout);
            Util.desativarTeclado(this);
        }

    }

    /**
     * Reads the Avaliacao held by App and walks the same getter chain for each field. A null at
     * any step (exam, goniometry, section or row object) throws NullPointerException before the
     * screen is filled.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();

        // Left values first, then right; the order doesn't matter because each line writes a
        // different field.
        txtEsqFlexao1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao1().getEsquerda());
        txtEsqFlexao2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao2().getEsquerda());
        txtEsqFlexao3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao3().getEsquerda());
        txtEsqFlexao4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao4().getEsquerda());
        txtEsqFlexao5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao5().getEsquerda());
        txtEsqExtensao1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao1().getEsquerda());
        txtEsqExtensao2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao2().getEsquerda());
        txtEsqExtensao3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao3().getEsquerda());
        txtEsqExtensao4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao4().getEsquerda());
        txtEsqExtensao5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao5().getEsquerda());

        txtDirFlexao1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao1().getDireita());
        txtDirFlexao2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao2().getDireita());
        txtDirFlexao3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao3().getDireita());
        txtDirFlexao4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao4().getDireita());
        txtDirFlexao5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao5().getDireita());
        txtDirExtensao1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao1().getDireita());
        txtDirExtensao2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao2().getDireita());
        txtDirExtensao3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao3().getDireita());
        txtDirExtensao4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao4().getDireita());
        txtDirExtensao5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao5().getDireita());

		// Observations belong to the section object itself, not to a row.
		txtObs.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getObservacoes());
    }

	/**
	 * Reverse of preencherTela: every field is read back as a String, so an empty input is stored
	 * as "" and not as null. It changes the Avaliacao object from App in place, so the change
	 * shows up at once wherever that instance is held.
	 */
	private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();

            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao1().setEsquerda(txtEsqFlexao1.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao2().setEsquerda(txtEsqFlexao2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao3().setEsquerda(txtEsqFlexao3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao4().setEsquerda(txtEsqFlexao4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao5().setEsquerda(txtEsqFlexao5.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao1().setEsquerda(txtEsqExtensao1.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao2().setEsquerda(txtEsqExtensao2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao3().setEsquerda(txtEsqExtensao3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao4().setEsquerda(txtEsqExtensao4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao5().setEsquerda(txtEsqExtensao5.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao1().setDireita(txtDirFlexao1.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao2().setDireita(txtDirFlexao2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao3().setDireita(txtDirFlexao3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao4().setDireita(txtDirFlexao4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getFlexao5().setDireita(txtDirFlexao5.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao1().setDireita(txtDirExtensao1.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao2().setDireita(txtDirExtensao2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao3().setDireita(txtDirExtensao3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao4().setDireita(txtDirExtensao4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().getExtensao5().setDireita(txtDirExtensao5.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMtfi().setObservacoes(txtObs.getText().toString());

            // Stores the same reference that was read at the top; the edits are already in that
            // object, and this call puts it back in App.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };


    /**
     * Passed to TaskAvaliacao.Salvar as the second listener; when invoked it closes this activity
     * and returns to the screen that opened it.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Order matters: the layout must be inflated before findViews binds views, and preencherTela
     * needs those bindings. contexto is set before any click can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goniometria_mtfi);
        contexto = this;
        findViews();
        preencherTela();
    }


    /**
     * Also reached from the toolbar's left area through onClick. The keyboard is hidden before
     * finish so it doesn't stay open over the previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

    /**
     * Shared click handler for the two header areas; it branches on the view id, and other ids
     * fall through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.llDireita:
                // Each tap creates a new TaskAvaliacao and hands it the context plus the two
                // listeners, so copying the screen's data into the evaluation and closing the
                // screen are both left to that task.
                new TaskAvaliacao().Salvar(this.contexto, getDados, posSalvar);
                break;
            default:
                break;
        }
    }
}
