/*
 * An Android screen for viewing and editing the PunhoMao part of the muscle strength test, held
 * inside the Avaliacao kept on the App instance. onCreate loads the layout, then findViews binds
 * the widgets and decides whether the screen can be edited, and preencherTela copies the model's
 * left and right values into the matching fields. Tapping llDireita passes two listeners to
 * TaskAvaliacao.Salvar: getDados copies every field back into the model, and posSalvar closes the
 * screen. mostrarOpcoes lets a field be filled from a fixed list of choices shown in a dialog.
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
 * Implements View.OnClickListener so that both header areas send their taps to the one onClick
 * below, which tells them apart by view id.
 */
public class TesteForcaMuscularPunhoMaoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each EditText pairs an Esq (left) and a Dir (right) value for one muscle entry of PunhoMao,
     * and txtObs holds the observations text; getDados and preencherTela use the same pairing.
     */
    private Toolbar toolBar;
    private EditText txtEsqFlexCarpo;
    private EditText txtDirFlexCarpo;
    private EditText txtEsqFlexorUlnarDoCarpo;
    private EditText txtDirFlexorUlnarDoCarpo;
    private EditText txtEsqPalmarLongo;
    private EditText txtDirPalmarLongo;
    private EditText txtEsqExtensorRadialLongoDoCarpo;
    private EditText txtDirExtensorRadialLongoDoCarpo;
    private EditText txtEsqExtensorRadialCurtoDoCarpo;
    private EditText txtDirExtensorRadialCurtoDoCarpo;
    private EditText txtEsqExtensorUlnarDoCarpo;
    private EditText txtDirExtensorUlnarDoCarpo;
    private EditText txtEsqExtensorComumDosDedos;
    private EditText txtDirExtensorComumDosDedos;
    private EditText txtEsqFlexorSuperficialDosDedos;
    private EditText txtDirFlexorSuperficialDosDedos;
    private EditText txtEsqFlexorProfundoDosDedos;
    private EditText txtDirFlexorProfundoDosDedos;
    private EditText txtObs;
    private LinearLayout llEsquerda;
    /**
     * Declared as RelativeLayout, so the view with id llDireita in the layout must be a
     * RelativeLayout or the cast in findViews throws ClassCastException.
     */
    private RelativeLayout llDireita;
    /**
     * Set to the activity itself in onCreate and passed to TaskAvaliacao.Salvar as its Context.
     */
    Context contexto;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtDireita;
    private TextView txtTitulo;
    
    /**
     * Copies all eighteen side fields and the observations into the PunhoMao section as raw text,
     * with no checks, so an empty field is stored as an empty string.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
            // Each chain calls every getter on the result of the one before it, so a null at any
            // step throws NullPointerException and stops the copy partway through.
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorComumDosDedos().setEsquerda(txtEsqExtensorComumDosDedos.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorRadialCurtoDoCarpo().setEsquerda(txtEsqExtensorRadialCurtoDoCarpo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorRadialLongoDoCarpo().setEsquerda(txtEsqExtensorRadialLongoDoCarpo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorUlnarDoCarpo().setEsquerda(txtEsqExtensorUlnarDoCarpo.getText().toString());
            // txtEsqFlexCarpo feeds getFlexorRadialDoCarpo, not a getter named after the field;
            // keep this mapping identical to the one in preencherTela.
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorRadialDoCarpo().setEsquerda(txtEsqFlexCarpo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorProfundoDosDedos().setEsquerda(txtEsqFlexorProfundoDosDedos.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorSuperficialDosDedos().setEsquerda(txtEsqFlexorSuperficialDosDedos.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorUlnarDoCarpo().setEsquerda(txtEsqFlexorUlnarDoCarpo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getPalmarLongo().setEsquerda(txtEsqPalmarLongo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorComumDosDedos().setDireita(txtDirExtensorComumDosDedos.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorRadialCurtoDoCarpo().setDireita(txtDirExtensorRadialCurtoDoCarpo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorRadialLongoDoCarpo().setDireita(txtDirExtensorRadialLongoDoCarpo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorUlnarDoCarpo().setDireita(txtDirExtensorUlnarDoCarpo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorRadialDoCarpo().setDireita(txtDirFlexCarpo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorProfundoDosDedos().setDireita(txtDirFlexorProfundoDosDedos.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorSuperficialDosDedos().setDireita(txtDirFlexorSuperficialDosDedos.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorUlnarDoCarpo().setDireita(txtDirFlexorUlnarDoCarpo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getPalmarLongo().setDireita(txtDirPalmarLongo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().setObservacoes(txtObs.getText().toString());
    
    
    
            // The setters above change the object returned by getAvaliacao, and this call sets
            // that object on the App instance again.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };
    
    /**
     * Passed to Salvar as its second listener; it only closes the screen.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    
    /**
     * Must run after setContentView, because before then findViewById has no layout to search and
     * returns null.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        txtEsqFlexCarpo = (EditText) findViewById(R.id.txtEsqFlexCarpo);
        txtDirFlexCarpo = (EditText) findViewById(R.id.txtDirFlexCarpo);
        txtEsqFlexorUlnarDoCarpo = (EditText) findViewById(R.id.txtEsqFlexorUlnarDoCarpo);
        txtDirFlexorUlnarDoCarpo = (EditText) findViewById(R.id.txtDirFlexorUlnarDoCarpo);
        txtEsqPalmarLongo = (EditText) findViewById(R.id.txtEsqPalmarLongo);
        txtDirPalmarLongo = (EditText) findViewById(R.id.txtDirPalmarLongo);
        txtEsqExtensorRadialLongoDoCarpo = (EditText) findViewById(R.id.txtEsqExtensorRadialLongoDoCarpo);
        txtDirExtensorRadialLongoDoCarpo = (EditText) findViewById(R.id.txtDirExtensorRadialLongoDoCarpo);
        txtEsqExtensorRadialCurtoDoCarpo = (EditText) findViewById(R.id.txtEsqExtensorRadialCurtoDoCarpo);
        txtDirExtensorRadialCurtoDoCarpo = (EditText) findViewById(R.id.txtDirExtensorRadialCurtoDoCarpo);
        txtEsqExtensorUlnarDoCarpo = (EditText) findViewById(R.id.txtEsqExtensorUlnarDoCarpo);
        txtDirExtensorUlnarDoCarpo = (EditText) findViewById(R.id.txtDirExtensorUlnarDoCarpo);
        txtEsqExtensorComumDosDedos = (EditText) findViewById(R.id.txtEsqExtensorComumDosDedos);
        txtDirExtensorComumDosDedos = (EditText) findViewById(R.id.txtDirExtensorComumDosDedos);
        txtEsqFlexorSuperficialDosDedos = (EditText) findViewById(R.id.txtEsqFlexorSuperficialDosDedos);
        txtDirFlexorSuperficialDosDedos = (EditText) findViewById(R.id.txtDirFlexorSuperficialDosDedos);
        txtEsqFlexorProfundoDosDedos = (EditText) findViewById(R.id.txtEsqFlexorProfundoDosDedos);
        txtDirFlexorProfundoDosDedos = (EditText) findViewById(R.id.txtDirFlexorProfundoDosDedos);
        txtObs = (EditText) findViewById(R.id.txtObs);
    
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);
    
        // The root container is used only in the read-only branch, so that every control under it
        // can be disabled at once.
        LinearLayout llBackground = (LinearLayout) findViewById(R.id.viewTodo);
    
        txtTitulo.setText("Avaliando");
    
        // When both Util checks are false, Concluir is shown and llDireita gets the click
        // listener. Otherwise the controls are disabled, the keyboard is hidden and llDireita gets
        // no listener, so onClick never receives its id and no save can start.
        if (!Util.isUsuarioVencido() && !Util.isAvaliacaoFinalizada()) {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        } else {
            Util.desativarControles(llBackground);
            Util.desativarTeclado(this);
        }
    
        // The back area is wired in both branches, so a read-only screen can still be left.
        llEsquerda.setOnClickListener(this);
    }
    
    /**
     * Does the reverse of getDados, field by field. If a muscle entry is added, it must be added
     * to both methods and to findViews, or its value will be shown but not saved, or saved but not
     * shown.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        // Reads go through the same getter chains as getDados, so a null section makes this throw
        // during onCreate.
        txtEsqExtensorComumDosDedos.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorComumDosDedos().getEsquerda());
        txtEsqExtensorRadialCurtoDoCarpo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorRadialCurtoDoCarpo().getEsquerda());
        txtEsqExtensorRadialLongoDoCarpo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorRadialLongoDoCarpo().getEsquerda());
        txtEsqExtensorUlnarDoCarpo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorUlnarDoCarpo().getEsquerda());
        txtEsqFlexCarpo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorRadialDoCarpo().getEsquerda());
        txtEsqFlexorProfundoDosDedos.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorProfundoDosDedos().getEsquerda());
        txtEsqFlexorSuperficialDosDedos.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorSuperficialDosDedos().getEsquerda());
        txtEsqFlexorUlnarDoCarpo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorUlnarDoCarpo().getEsquerda());
        txtEsqPalmarLongo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getPalmarLongo().getEsquerda());
        txtDirExtensorComumDosDedos.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorComumDosDedos().getDireita());
        txtDirExtensorRadialCurtoDoCarpo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorRadialCurtoDoCarpo().getDireita());
        txtDirExtensorRadialLongoDoCarpo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorRadialLongoDoCarpo().getDireita());
        txtDirExtensorUlnarDoCarpo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getExtensorUlnarDoCarpo().getDireita());
        txtDirFlexCarpo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorRadialDoCarpo().getDireita());
        txtDirFlexorProfundoDosDedos.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorProfundoDosDedos().getDireita());
        txtDirFlexorSuperficialDosDedos.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorSuperficialDosDedos().getDireita());
        txtDirFlexorUlnarDoCarpo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getFlexorUlnarDoCarpo().getDireita());
        txtDirPalmarLongo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getPalmarLongo().getDireita());
        txtObs.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getPunhoMao().getObservacoes());
    }
    
    /**
     * Shows a list dialog built from the R.array.testeFM entries, and the chosen entry's text
     * replaces the contents of txt. The parameter is final so the anonymous callback can capture
     * it, and the view passed in must be an EditText or the cast throws ClassCastException.
     */
    public void mostrarOpcoes (final View txt){
        new MaterialDialog.Builder(this).items(R.array.testeFM).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                ((EditText) txt).setText(text);
            }
        }).show();
    }
    
    /**
     * The order matters: the layout must exist before findViews, and the fields must be bound
     * before preencherTela writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teste_forca_muscular_punho_mao);
        contexto = this;
        findViews();
        preencherTela();
    }
    
    /**
     * Hides the keyboard and then calls finish after the default back handling; the left header
     * tap also arrives here through onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }
    
    /**
     * Views other than the two header areas are ignored, since the switch has no default branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDireita:
                // Only hands the two listeners to TaskAvaliacao; when getDados and posSalvar
                // actually run is decided inside Salvar.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            case R.id.llEsquerda:
                onBackPressed();
                break;
        }
    }
}
