/*
 * Edits the ankle and foot muscle strength grades of the evaluation held in the App singleton,
 * with a left and a right field for each of Gastrocnemio, Soleo, TibialAnterior, TibialPosterior
 * and Fibulares, plus an observations field. onCreate inflates the layout, binds the views, then
 * copies the stored values into the fields. The fields are written back only by the getDados
 * listener, which the Concluir button hands to TaskAvaliacao together with posSalvar, which closes
 * the screen. When Util reports an expired user or a finalized evaluation, the root layout goes to
 * Util.desativarControles and no save button is wired.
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

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Listens to its own clicks; onClick tells the two toolbar areas apart by view id.
 */
public class TesteForcaMuscularTornozeloPeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set to this activity in onCreate and passed to TaskAvaliacao as the Context of the save.
     */
    Context contexto;
    private Toolbar toolBar;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;

    /**
     * Left/right pairs, one pair per muscle, plus txtObs; their text is copied into the evaluation
     * as plain strings, with no check of the value.
     */
    private EditText txtEsqGastrocnemio, txtDirGastrocnemio,
            txtEsqSoleo, txtDirSoleo, txtEsqTibialAnterior, txtDirTibialAnterior,
            txtEsqTibialPosterior, txtDirTibialPosterior, txtEsqFibulares, txtDirFibulares, txtObs;


    /**
     * Must run after setContentView, because every lookup searches the inflated layout;
     * preencherTela then writes into the fields assigned here.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        txtEsqGastrocnemio = (EditText) findViewById(R.id.txtEsqGastrocnemio);
        txtDirGastrocnemio = (EditText) findViewById(R.id.txtDirGastrocnemio);
        txtEsqSoleo = (EditText) findViewById(R.id.txtEsqSoleo);
        txtDirSoleo = (EditText) findViewById(R.id.txtDirSoleo);
        txtEsqTibialAnterior = (EditText) findViewById(R.id.txtEsqTibialAnterior);
        txtDirTibialAnterior = (EditText) findViewById(R.id.txtDirTibialAnterior);
        txtEsqTibialPosterior = (EditText) findViewById(R.id.txtEsqTibialPosterior);
        txtDirTibialPosterior = (EditText) findViewById(R.id.txtDirTibialPosterior);
        txtEsqFibulares = (EditText) findViewById(R.id.txtEsqFibulares);
        txtDirFibulares = (EditText) findViewById(R.id.txtDirFibulares);
        txtObs = (EditText) findViewById(R.id.txtObs);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);
        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");

        // Read-only mode: the keyboard is hidden and llDireita gets no listener, so no save can be
        // started from this screen.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(viewGroup);
            Util.desativarTeclado(this);
        } else {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }

        // The back area is wired in both modes, so the screen can be left whether or not editing
        // is allowed.
        llEsquerda.setOnClickListener(this);
    }

    /**
     * Preenche a tela com dados dados contidos em memória.
     */
    private void preencherTela() {

        // Reads from the shared evaluation; every getter in the chain must return a non-null
        // object, and a null anywhere throws NullPointerException and stops the fill part-way.
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();

        txtEsqFibulares.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getFibulares().getEsquerda());
        txtEsqGastrocnemio.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getGastrocnemio().getEsquerda());
        txtEsqSoleo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getSoleo().getEsquerda());
        txtEsqTibialAnterior.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getTibialAnterior().getEsquerda());
        txtEsqTibialPosterior.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getTibialPosterior().getEsquerda());

        txtDirFibulares.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getFibulares().getDireita());
        txtDirGastrocnemio.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getGastrocnemio().getDireita());
        txtDirSoleo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getSoleo().getDireita());
        txtDirTibialAnterior.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getTibialAnterior().getDireita());
        txtDirTibialPosterior.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getTibialPosterior().getDireita());

        txtObs.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getObservacoes());

    }

    /**
     * Mostra uma caixa de opções disponíveis para o campo clicado.
     *
     * @param txt - campo em que o clique ocorreu.
     */
    public void mostrarOpcoes(final View txt) {

        // Items come from the R.array.testeFM resource, and the chosen item's text replaces the
        // field's content. The caller must pass an EditText, because the view is cast without a
        // check and any other view type throws ClassCastException when an item is picked.
        new MaterialDialog.Builder(this)
                .items(R.array.testeFM)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        ((EditText) txt).setText(text);
                    }
                }).show();

    }

    /*
        Evento disparado quando a activity é criada
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teste_forca_muscular_tornozelo_pe);

        contexto = TesteForcaMuscularTornozeloPeActivity.this;
        // findViews must come before preencherTela, since the fill writes into the EditText fields
        // that findViews assigns.
        findViews();
        preencherTela();

    }

    /**
     * Evento disparado ao clicar no botão voltar da barra de dispositivo.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

    /**
     * Evento disparado após o clique sobre os botões criados.
     *
     * @param v - referência ao botão que disparou o evento.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDireita:
                //Salvar dados
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            case R.id.llEsquerda:
                // Takes the same path as the device back button.
                onBackPressed();
                break;
        }
    }


    /**
     * Ação executada para pegar os dados da tela e
     * atribuir na entidade da memória.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Copies the ten muscle fields and the observations into the shared evaluation; an
            // empty field stores an empty string.
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();

            avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getFibulares().setEsquerda(txtEsqFibulares.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getGastrocnemio().setEsquerda(txtEsqGastrocnemio.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getSoleo().setEsquerda(txtEsqSoleo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getTibialAnterior().setEsquerda(txtEsqTibialAnterior.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getTibialPosterior().setEsquerda(txtEsqTibialPosterior.getText().toString());

            avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getFibulares().setDireita(txtDirFibulares.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getGastrocnemio().setDireita(txtDirGastrocnemio.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getSoleo().setDireita(txtDirSoleo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getTibialAnterior().setDireita(txtDirTibialAnterior.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().getTibialPosterior().setDireita(txtDirTibialPosterior.getText().toString());

            avaliacao.getExameFisico().getTesteDeForcaMuscular().getTornozeloPe().setObservacoes(txtObs.getText().toString());

            // Puts the updated evaluation back in the App singleton.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Ação executada após salvar os dados
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only closes the screen; the copy into memory is done by getDados.
            finish();
        }
    };

}
