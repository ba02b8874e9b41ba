/*
 * Detail screen for the ATM part of the muscle strength test. Twelve text fields hold left and
 * right values for six muscles, plus one observations field. onCreate binds the views, then
 * preencherTela copies the current values from the evaluation on App into them. Concluir passes
 * getDados and posSalvar to TaskAvaliacao.Salvar: getDados writes every field back into the
 * evaluation and posSalvar closes the screen. Back closes without writing, so field edits reach
 * the evaluation only through Concluir.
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

public class TesteForcaMuscularAtmActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolBar;
    private LinearLayout llEsquerda;
    private RelativeLayout llDireita;
    private ImageButton imgEsquerda;
    private TextView txtTitulo;
    private TextView txtTituloEsquerda;
    private TextView txtDireita;
    Context contexto;

    /**
     * Left-side values, one per muscle. Each pairs with the Dir field of the same muscle name
     * below.
     */
    private EditText txtEsqMasseter;
    private EditText txtEsqPiterigoides;
    private EditText txtEsqSuprahiodeos;
    private EditText txtEsqTemporal;
    private EditText txtEsqZigomaticoMaior;
    private EditText txtEsqZigomaticoMenor;


    private EditText txtDirMasseter;
    private EditText txtDirPiterigoides;
    private EditText txtDirSuprahiodeos;
    private EditText txtDirTemporal;
    private EditText txtDirZigomaticoMaior;
    private EditText txtDirZigomaticoMenor;

    private EditText txtObs;

    /**
     * Binds every view. preencherTela depends on this having run, because it writes into these
     * fields.
     */
    private void findViews(){
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        txtEsqMasseter = (EditText) findViewById(R.id.txtEsqMasseter);
        txtDirMasseter = (EditText) findViewById(R.id.txtDirMasseter);
        txtEsqTemporal = (EditText) findViewById(R.id.txtEsqTemporal);
        txtDirTemporal = (EditText) findViewById(R.id.txtDirTemporal);
        txtEsqSuprahiodeos = (EditText) findViewById(R.id.txtEsqSuprahiodeos);
        txtDirSuprahiodeos = (EditText) findViewById(R.id.txtDirSuprahiodeos);
        txtEsqZigomaticoMaior = (EditText) findViewById(R.id.txtEsqZigomaticoMaior);
        txtDirZigomaticoMaior = (EditText) findViewById(R.id.txtDirZigomaticoMaior);
        txtEsqZigomaticoMenor = (EditText) findViewById(R.id.txtEsqZigomaticoMenor);
        txtDirZigomaticoMenor = (EditText) findViewById(R.id.txtDirZigomaticoMenor);
        txtEsqPiterigoides = (EditText) findViewById(R.id.txtEsqPiterigoides);
        txtDirPiterigoides = (EditText) findViewById(R.id.txtDirPiterigoides);
        txtObs = (EditText) findViewById(R.id.txtObs);


        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        llEsquerda.setOnClickListener(this);
        // Only the left masseter field is wired to open the option list. The other eleven value
        // fields get no click listener here.
        txtEsqMasseter.setOnClickListener(this);

        LinearLayout viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");
        // In read-only mode (expired user or finalized evaluation), the root layout is handed to
        // Util.desativarControles and the right area gets no click listener, so Concluir cannot
        // reach TaskAvaliacao.Salvar. The left area stays wired, because its listener is set above
        // this branch.
        if(Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(viewTodo);
            Util.desativarTeclado(this);
        }else{
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }

    }

    /**
     * Shows the R.array.testeFM entries as a list and copies the chosen entry's text into the
     * given view. That view must be an EditText, or the cast throws. The callback runs only on a
     * selection, so closing the dialog without choosing leaves the field unchanged.
     */
    public void mostrarOpcoes(final View txt){

        new MaterialDialog.Builder(this)
                .items(R.array.testeFM)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        ((EditText)txt).setText(text);
                    }
                })
                .show();
    }

    /**
     * Reads the evaluation from App and overwrites all six left values, all six right values and
     * the observations with the current field text. Empty fields are stored as empty strings, not
     * null. The evaluation is then stored back on App.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Avaliacao av = App.getInstancia().getAvaliacao();

            av.getExameFisico().getTesteDeForcaMuscular().getAtm().getMasseter().setEsquerda(txtEsqMasseter.getText().toString());
            av.getExameFisico().getTesteDeForcaMuscular().getAtm().getPiterigoides().setEsquerda(txtEsqPiterigoides.getText().toString());
            av.getExameFisico().getTesteDeForcaMuscular().getAtm().getSuprahiodeos().setEsquerda(txtEsqSuprahiodeos.getText().toString());
            av.getExameFisico().getTesteDeForcaMuscular().getAtm().getTemporal().setEsquerda(txtEsqTemporal.getText().toString());
            av.getExameFisico().getTesteDeForcaMuscular().getAtm().getZigomaticoMaior().setEsquerda(txtEsqZigomaticoMaior.getText().toString());
            av.getExameFisico().getTesteDeForcaMuscular().getAtm().getZigomaticoMenor().setEsquerda(txtEsqZigomaticoMenor.getText().toString());

            // The right-side setters run in a different muscle order from the left ones. Each
            // writes a separate value, so the order has no effect.
            av.getExameFisico().getTesteDeForcaMuscular().getAtm().getMasseter().setDireita(txtDirMasseter.getText().toString());
            av.getExameFisico().getTesteDeForcaMuscular().getAtm().getZigomaticoMaior().setDireita(txtDirZigomaticoMaior.getText().toString());
            av.getExameFisico().getTesteDeForcaMuscular().getAtm().getPiterigoides().setDireita(txtDirPiterigoides.getText().toString());
            av.getExameFisico().getTesteDeForcaMuscular().getAtm().getSuprahiodeos().setDireita(txtDirSuprahiodeos.getText().toString());
            av.getExameFisico().getTesteDeForcaMuscular().getAtm().getTemporal().setDireita(txtDirTemporal.getText().toString());
            av.getExameFisico().getTesteDeForcaMuscular().getAtm().getZigomaticoMenor().setDireita(txtDirZigomaticoMenor.getText().toString());
            av.getExameFisico().getTesteDeForcaMuscular().getAtm().setObservacoes(txtObs.getText().toString());
            App.getInstancia().setAvaliacao(av);


        }
    };

    /**
     * After-save step that only closes the screen. This screen keeps no dirty flag to reset,
     * unlike the hub screen.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    /**
     * Mirror of getDados: it reads the same twelve left and right values and the observations from
     * the evaluation into the fields. It is called once, in onCreate, so values changed elsewhere
     * while this screen stays open are not reloaded.
     */
    private void preencherTela(){
        Avaliacao av = App.getInstancia().getAvaliacao();

        txtEsqMasseter.setText(av.getExameFisico().getTesteDeForcaMuscular().getAtm().getMasseter().getEsquerda());
        txtEsqPiterigoides.setText(av.getExameFisico().getTesteDeForcaMuscular().getAtm().getPiterigoides().getEsquerda());
        txtEsqSuprahiodeos.setText(av.getExameFisico().getTesteDeForcaMuscular().getAtm().getSuprahiodeos().getEsquerda());
        txtEsqTemporal.setText(av.getExameFisico().getTesteDeForcaMuscular().getAtm().getTemporal().getEsquerda());
        txtEsqZigomaticoMaior.setText(av.getExameFisico().getTesteDeForcaMuscular().getAtm().getZigomaticoMaior().getEsquerda());
        txtEsqZigomaticoMenor.setText(av.getExameFisico().getTesteDeForcaMuscular().getAtm().getZigomaticoMenor().getEsquerda());

        txtDirMasseter.setText(av.getExameFisico().getTesteDeForcaMuscular().getAtm().getMasseter().getDireita());
        txtDirZigomaticoMaior.setText(av.getExameFisico().getTesteDeForcaMuscular().getAtm().getZigomaticoMaior().getDireita());
        txtDirPiterigoides.setText(av.getExameFisico().getTesteDeForcaMuscular().getAtm().getPiterigoides().getDireita());
        txtDirSuprahiodeos.setText(av.getExameFisico().getTesteDeForcaMuscular().getAtm().getSuprahiodeos().getDireita());
        txtDirTemporal.setText(av.getExameFisico().getTesteDeForcaMuscular().getAtm().getTemporal().getDireita());
        txtDirZigomaticoMenor.setText(av.getExameFisico().getTesteDeForcaMuscular().getAtm().getZigomaticoMenor().getDireita());
        txtObs.setText(av.getExameFisico().getTesteDeForcaMuscular().getAtm().getObservacoes());

    }
    /**
     * findViews must come before preencherTela, because the fields are null until they are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teste_forca_muscular_atm);
        contexto = this;
        findViews();
        preencherTela();


    }

    /**
     * Leaves without calling getDados, so any edit not saved through Concluir is discarded.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

    /**
     * Dispatches by view id: the left area goes back, the right area saves, and the left masseter
     * field opens the option list. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.llDireita:
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            case R.id.txtEsqMasseter:
                mostrarOpcoes(txtEsqMasseter);
                break;
            default:
                break;
        }

    }
}
