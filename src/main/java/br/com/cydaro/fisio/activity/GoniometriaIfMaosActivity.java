/*
 * Shows and edits the GoniometriaIfMaos section of the current Avaliacao, which is reached through
 * getExameFisico().getGoniometria() on the object held by App.getInstancia(). Each of eighteen
 * measures has a left (Esq) and right (Dir) EditText, and there is one observations box. onCreate
 * inflates the layout, findViews binds the widgets and sets up the toolbar, and preencherTela
 * copies the model values into the fields. Tapping the right toolbar area hands two listeners to
 * TaskAvaliacao.Salvar: getDados copies every field back into that shared Avaliacao, and posSalvar
 * closes the screen. The left toolbar area and the system back key both end in onBackPressed.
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

/**
 * Acts as its own click listener for the two toolbar areas; onClick below tells them apart by view
 * id. The save path uses the separate listener fields getDados and posSalvar.
 */
public class GoniometriaIfMaosActivity extends BaseActivity implements View.OnClickListener {

    // Elementos Toolbar
    private ImageButton imgEsquerda;
    /**
     * The toolbar widgets come from the toolbar inside activity_goniometria_if_maos. txtDireita is
     * the label of the right action, and llDireita and llEsquerda are the areas that take clicks.
     */
    private TextView txtTitulo, txtDireita, txtTituloEsquerda;
    private Toolbar toolBar;
    private LinearLayout llEsquerda;
    private RelativeLayout llDireita;
    private LinearLayout viewTodo;


    /**
     * There is one EditText pair per measure: Flexao and Extensao, each with Proximal 1 to 5 and
     * Distal 2 to 5 (the Distal rows have no 1). Each EditText is followed by a TextView bound
     * from the layout. Keep a new field in step with findViews, preencherTela and getDados,
     * because all three list the fields one by one.
     */
    private EditText txtEsqFlexaoProximal1;
    private TextView textView191;
    private EditText txtDirFlexaoProximal1;
    private TextView textView1291;
    private EditText txtEsqFlexaoProximal2;
    private TextView textView192;
    private EditText txtDirFlexaoProximal2;
    private TextView textView1292;
    private EditText txtEsqFlexaoProximal3;
    private TextView textView193;
    private EditText txtDirFlexaoProximal3;
    private TextView textView1293;
    private EditText txtEsqFlexaoProximal4;
    private TextView textView194;
    private EditText txtDirFlexaoProximal4;
    private TextView textView1294;
    private EditText txtEsqFlexaoProximal5;
    private TextView textView195;
    private EditText txtDirFlexaoProximal5;
    private TextView textView1295;
    private EditText txtEsqFlexaoDistal2;
    private TextView textView196;
    private EditText txtDirFlexaoDistal2;
    private TextView textView1296;
    private EditText txtEsqFlexaoDistal3;
    private TextView textView197;
    private EditText txtDirFlexaoDistal3;
    private TextView textView1297;
    private EditText txtEsqFlexaoDistal4;
    private TextView textView198;
    private EditText txtDirFlexaoDistal4;
    private TextView textView1298;
    private EditText txtEsqFlexaoDistal5;
    private TextView textView199;
    private EditText txtDirFlexaoDistal5;
    private TextView textView1299;
    private EditText txtEsqExtensaoProximal1;
    private TextView textView1910;
    private EditText txtDirExtensaoProximal1;
    private TextView textView12910;
    private EditText txtEsqExtensaoProximal2;
    private TextView textView1911;
    private EditText txtDirExtensaoProximal2;
    private TextView textView12911;
    private EditText txtEsqExtensaoProximal3;
    private TextView textView1912;
    private EditText txtDirExtensaoProximal3;
    private TextView textView12912;
    private EditText txtEsqExtensaoProximal4;
    private TextView textView1913;
    private EditText txtDirExtensaoProximal4;
    private TextView textView12913;
    private EditText txtEsqExtensaoProximal5;
    private TextView textView1914;
    private EditText txtDirExtensaoProximal5;
    private TextView textView12914;
    private EditText txtEsqExtensaoDistal2;
    private TextView textView1915;
    private EditText txtDirExtensaoDistal2;
    private TextView textView12915;
    private EditText txtEsqExtensaoDistal3;
    private TextView textView1916;
    private EditText txtDirExtensaoDistal3;
    private TextView textView12916;
    private EditText txtEsqExtensaoDistal4;
    private TextView textView1917;
    private EditText txtDirExtensaoDistal4;
    private TextView textView12917;
    private EditText txtEsqExtensaoDistal5;
    private TextView textView1918;
    private EditText txtDirExtensaoDistal5;
    private TextView textView12918;
    /**
     * This is the free-text box stored through setObservacoes and read through getObservacoes on
     * the same GoniometriaIfMaos object.
     */
    private EditText txtObs;

    /**
     * Set to this Activity in onCreate and passed as the context argument of TaskAvaliacao.Salvar
     * when the right toolbar area is clicked.
     */
    Context contexto;


    /**
     * Binds every field to its view in the inflated layout and configures the toolbar. It must run
     * after setContentView, because findViewById returns null before the layout is set, and before
     * preencherTela, which dereferences the EditTexts.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
        txtEsqFlexaoProximal1 = (EditText) findViewById(R.id.txtEsqFlexaoProximal1);
        textView191 = (TextView) findViewById(R.id.textView191);
        txtDirFlexaoProximal1 = (EditText) findViewById(R.id.txtDirFlexaoProximal1);
        textView1291 = (TextView) findViewById(R.id.textView1291);
        txtEsqFlexaoProximal2 = (EditText) findViewById(R.id.txtEsqFlexaoProximal2);
        textView192 = (TextView) findViewById(R.id.textView192);
        txtDirFlexaoProximal2 = (EditText) findViewById(R.id.txtDirFlexaoProximal2);
        textView1292 = (TextView) findViewById(R.id.textView1292);
        txtEsqFlexaoProximal3 = (EditText) findViewById(R.id.txtEsqFlexaoProximal3);
        textView193 = (TextView) findViewById(R.id.textView193);
        txtDirFlexaoProximal3 = (EditText) findViewById(R.id.txtDirFlexaoProximal3);
        textView1293 = (TextView) findViewById(R.id.textView1293);
        txtEsqFlexaoProximal4 = (EditText) findViewById(R.id.txtEsqFlexaoProximal4);
        textView194 = (TextView) findViewById(R.id.textView194);
        txtDirFlexaoProximal4 = (EditText) findViewById(R.id.txtDirFlexaoProximal4);
        textView1294 = (TextView) findViewById(R.id.textView1294);
        txtEsqFlexaoProximal5 = (EditText) findViewById(R.id.txtEsqFlexaoProximal5);
        textView195 = (TextView) findViewById(R.id.textView195);
        txtDirFlexaoProximal5 = (EditText) findViewById(R.id.txtDirFlexaoProximal5);
        textView1295 = (TextView) findViewById(R.id.textView1295);
        txtEsqFlexaoDistal2 = (EditText) findViewById(R.id.txtEsqFlexaoDistal2);
        textView196 = (TextView) findViewById(R.id.textView196);
        txtDirFlexaoDistal2 = (EditText) findViewById(R.id.txtDirFlexaoDistal2);
        textView1296 = (TextView) findViewById(R.id.textView1296);
        txtEsqFlexaoDistal3 = (EditText) findViewById(R.id.txtEsqFlexaoDistal3);
        textView197 = (TextView) findViewById(R.id.textView197);
        txtDirFlexaoDistal3 = (EditText) findViewById(R.id.txtDirFlexaoDistal3);
        textView1297 = (TextView) findViewById(R.id.textView1297);
        txtEsqFlexaoDistal4 = (EditText) findViewById(R.id.txtEsqFlexaoDistal4);
        textView198 = (TextView) findViewById(R.id.textView198);
        txtDirFlexaoDistal4 = (EditText) findViewById(R.id.txtDirFlexaoDistal4);
        textView1298 = (TextView) findViewById(R.id.textView1298);
        txtEsqFlexaoDistal5 = (EditText) findViewById(R.id.txtEsqFlexaoDistal5);
        textView199 = (TextView) findViewById(R.id.textView199);
        txtDirFlexaoDistal5 = (EditText) findViewById(R.id.txtDirFlexaoDistal5);
        textView1299 = (TextView) findViewById(R.id.textView1299);
        txtEsqExtensaoProximal1 = (EditText) findViewById(R.id.txtEsqExtensaoProximal1);
        textView1910 = (TextView) findViewById(R.id.textView1910);
        txtDirExtensaoProximal1 = (EditText) findViewById(R.id.txtDirExtensaoProximal1);
        textView12910 = (TextView) findViewById(R.id.textView12910);
        txtEsqExtensaoProximal2 = (EditText) findViewById(R.id.txtEsqExtensaoProximal2);
        textView1911 = (TextView) findViewById(R.id.textView1911);
        txtDirExtensaoProximal2 = (EditText) findViewById(R.id.txtDirExtensaoProximal2);
        textView12911 = (TextView) findViewById(R.id.textView12911);
        txtEsqExtensaoProximal3 = (EditText) findViewById(R.id.txtEsqExtensaoProximal3);
        textView1912 = (TextView) findViewById(R.id.textView1912);
        txtDirExtensaoProximal3 = (EditText) findViewById(R.id.txtDirExtensaoProximal3);
        textView12912 = (TextView) findViewById(R.id.textView12912);
        txtEsqExtensaoProximal4 = (EditText) findViewById(R.id.txtEsqExtensaoProximal4);
        textView1913 = (TextView) findViewById(R.id.textView1913);
        txtDirExtensaoProximal4 = (EditText) findViewById(R.id.txtDirExtensaoProximal4);
        textView12913 = (TextView) findViewById(R.id.textView12913);
        txtEsqExtensaoProximal5 = (EditText) findViewById(R.id.txtEsqExtensaoProximal5);
        textView1914 = (TextView) findViewById(R.id.textView1914);
        txtDirExtensaoProximal5 = (EditText) findViewById(R.id.txtDirExtensaoProximal5);
        textView12914 = (TextView) findViewById(R.id.textView12914);
        txtEsqExtensaoDistal2 = (EditText) findViewById(R.id.txtEsqExtensaoDistal2);
        textView1915 = (TextView) findViewById(R.id.textView1915);
        txtDirExtensaoDistal2 = (EditText) findViewById(R.id.txtDirExtensaoDistal2);
        textView12915 = (TextView) findViewById(R.id.textView12915);
        txtEsqExtensaoDistal3 = (EditText) findViewById(R.id.txtEsqExtensaoDistal3);
        textView1916 = (TextView) findViewById(R.id.textView1916);
        txtDirExtensaoDistal3 = (EditText) findViewById(R.id.txtDirExtensaoDistal3);
        textView12916 = (TextView) findViewById(R.id.textView12916);
        txtEsqExtensaoDistal4 = (EditText) findViewById(R.id.txtEsqExtensaoDistal4);
        textView1917 = (TextView) findViewById(R.id.textView1917);
        txtDirExtensaoDistal4 = (EditText) findViewById(R.id.txtDirExtensaoDistal4);
        textView12917 = (TextView) findViewById(R.id.textView12917);
        txtEsqExtensaoDistal5 = (EditText) findViewById(R.id.txtEsqExtensaoDistal5);
        textView1918 = (TextView) findViewById(R.id.textView1918);
        txtDirExtensaoDistal5 = (EditText) findViewById(R.id.txtDirExtensaoDistal5);
        textView12918 = (TextView) findViewById(R.id.textView12918);
        txtObs = (EditText) findViewById(R.id.txtObs);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);
        // The right action is made visible with the label Salvar here; the check below may relabel
        // it, so the final text depends on that branch.
        txtDireita.setVisibility(View.VISIBLE);
        txtDireita.setText("Salvar");

        txtTitulo.setText("Avaliando");
        // Both toolbar areas route to onClick in this class, which switches on their ids
        // R.id.llEsquerda and R.id.llDireita.
        llEsquerda.setOnClickListener(this);
        llDireita.setOnClickListener(this);

        // This looks up the same view as viewTodo above, as the root that is handed to
        // Util.desativarControles in the else branch.
        LinearLayout layout = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");

        // The first branch runs only when both Util checks return false, and it leaves the right
        // action labelled Concluir. In every other case the label stays Salvar, and the whole
        // viewTodo layout and this Activity go to the Util helpers.
        if (!Util.isUsuarioVencido() && !Util.isAvaliacaoFinalizada()) {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        } else {
            // Receives the root layout, so whatever it does applies to the container holding all
            // the EditTexts and not to single fields.
            Util.desativarControles(layout);
            Util.desativarTeclado(this);
        }
    }

    /**
     * Copies each stored value into its field in the same order as the field list: left then right
     * for each measure, then the observations. It reads the shared Avaliacao once and walks the
     * full getter chain again for every field, so a null returned anywhere in that chain would
     * throw a NullPointerException before the screen finishes loading.
     */
    private void preencherTela() {

        // This is the same App-held Avaliacao that getDados later writes into, so a field opens
        // with whatever that object holds at this moment.
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();

        // getEsquerda fills the Esq field and getDireita fills the Dir field; getDados writes them
        // back with setEsquerda and setDireita, keeping the same pairing.
        txtEsqFlexaoProximal1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal1().getEsquerda());
        txtDirFlexaoProximal1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal1().getDireita());


        txtEsqFlexaoProximal2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal2().getEsquerda());
        txtDirFlexaoProximal2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal2().getDireita());

        txtEsqFlexaoProximal3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal3().getEsquerda());
        txtDirFlexaoProximal3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal3().getDireita());

        txtEsqFlexaoProximal4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal4().getEsquerda());
        txtDirFlexaoProximal4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal4().getDireita());

        txtEsqFlexaoProximal5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal5().getEsquerda());
        txtDirFlexaoProximal5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal5().getDireita());

        txtEsqFlexaoDistal2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal2().getEsquerda());
        txtDirFlexaoDistal2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal2().getDireita());

        txtEsqFlexaoDistal3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal3().getEsquerda());
        txtDirFlexaoDistal3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal3().getDireita());

        txtEsqFlexaoDistal4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal4().getEsquerda());
        txtDirFlexaoDistal4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal4().getDireita());

        txtEsqFlexaoDistal5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal5().getEsquerda());
        txtDirFlexaoDistal5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal5().getDireita());


        // The Extensao rows follow the Flexao pattern: Proximal 1 to 5, then Distal 2 to 5.
        txtEsqExtensaoProximal1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal1().getEsquerda());
        txtDirExtensaoProximal1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal1().getDireita());


        txtEsqExtensaoProximal2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal2().getEsquerda());
        txtDirExtensaoProximal2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal2().getDireita());

        txtEsqExtensaoProximal3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal3().getEsquerda());
        txtDirExtensaoProximal3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal3().getDireita());

        txtEsqExtensaoProximal4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal4().getEsquerda());
        txtDirExtensaoProximal4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal4().getDireita());

        txtEsqExtensaoProximal5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal5().getEsquerda());
        txtDirExtensaoProximal5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal5().getDireita());

        txtEsqExtensaoDistal2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal2().getEsquerda());
        txtDirExtensaoDistal2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal2().getDireita());

        txtEsqExtensaoDistal3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal3().getEsquerda());
        txtDirExtensaoDistal3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal3().getDireita());

        txtEsqExtensaoDistal4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal4().getEsquerda());
        txtDirExtensaoDistal4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal4().getDireita());

        txtEsqExtensaoDistal5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal5().getEsquerda());
        txtDirExtensaoDistal5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal5().getDireita());

        // The observations are read from the GoniometriaIfMaos object itself rather than from one
        // of its per-measure members.
        txtObs.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getObservacoes());
}

    /**
     * The order matters: the layout, then contexto, then view binding, then filling. Each step
     * depends on the one before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout that holds every id used in findViews. Without it, every
        // findViewById call returns null and the first setText fails.
        setContentView(R.layout.activity_goniometria_if_maos);
        contexto = this;
        // Binds the widgets and applies the toolbar state from the Util checks before any field is
        // filled.
        findViews();
        // Fills the fields from the shared Avaliacao each time the Activity is created, so the
        // text on screen reflects the model at creation time.
        preencherTela();


    }

    /**
     * Reached from the system back key and from a click on llEsquerda, so both exits follow the
     * same steps. Neither exit calls getDados, so edits that were not saved are not copied into
     * the model on this path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard helper is called with this Activity after the superclass handling of back.
        Util.desativarTeclado(this);
        finish();
    }

    /**
     * Dispatches on the clicked view's id. Only the two toolbar areas registered in findViews
     * reach this method, and any other id falls through the switch with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDireita:
                // A new TaskAvaliacao is created for each click. It receives getDados, which
                // copies the screen into the model, and posSalvar, which closes the screen; when
                // and whether each one runs is decided inside Salvar.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;

            case R.id.llEsquerda:
                // The left toolbar area reuses the back-key path rather than finishing directly.
                onBackPressed();
                break;
        }
    }

    /**
     * Copies every EditText back into the GoniometriaIfMaos object of the shared Avaliacao,
     * mirroring preencherTela field for field. The View argument is not read, so Salvar may invoke
     * it with any view. Fields are read with getText().toString(), so a blank field is stored as
     * an empty string and not skipped.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The object is fetched again at call time instead of being cached when the screen
            // opened, so the writes land on whatever Avaliacao App holds when the save runs.
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();

            // Each pair is written as left then right for one measure. A field missing here would
            // keep its old model value even though the screen shows it as edited.
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal1().setEsquerda(txtEsqFlexaoProximal1.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal1().setDireita(txtDirFlexaoProximal1.getText().toString());


            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal2().setEsquerda(txtEsqFlexaoProximal2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal2().setDireita(txtDirFlexaoProximal2.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal3().setEsquerda(txtEsqFlexaoProximal3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal3().setDireita(txtDirFlexaoProximal3.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal4().setEsquerda(txtEsqFlexaoProximal4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal4().setDireita(txtDirFlexaoProximal4.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal5().setEsquerda(txtEsqFlexaoProximal5.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoProximal5().setDireita(txtDirFlexaoProximal5.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal2().setEsquerda(txtEsqFlexaoDistal2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal2().setDireita(txtDirFlexaoDistal2.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal3().setEsquerda(txtEsqFlexaoDistal3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal3().setDireita(txtDirFlexaoDistal3.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal4().setEsquerda(txtEsqFlexaoDistal4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal4().setDireita(txtDirFlexaoDistal4.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal5().setEsquerda(txtEsqFlexaoDistal5.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getFlexaoDistal5().setDireita(txtDirFlexaoDistal5.getText().toString());


            // The Extensao pairs use the same Proximal 1 to 5 and Distal 2 to 5 layout as the
            // Flexao block above.
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal1().setEsquerda(txtEsqExtensaoProximal1.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal1().setDireita(txtDirExtensaoProximal1.getText().toString());


            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal2().setEsquerda(txtEsqExtensaoProximal2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal2().setDireita(txtDirExtensaoProximal2.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal3().setEsquerda(txtEsqExtensaoProximal3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal3().setDireita(txtDirExtensaoProximal3.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal4().setEsquerda(txtEsqExtensaoProximal4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal4().setDireita(txtDirExtensaoProximal4.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal5().setEsquerda(txtEsqExtensaoProximal5.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoProximal5().setDireita(txtDirExtensaoProximal5.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal2().setEsquerda(txtEsqExtensaoDistal2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal2().setDireita(txtDirExtensaoDistal2.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal3().setEsquerda(txtEsqExtensaoDistal3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal3().setDireita(txtDirExtensaoDistal3.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal4().setEsquerda(txtEsqExtensaoDistal4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal4().setDireita(txtDirExtensaoDistal4.getText().toString());

            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal5().setEsquerda(txtEsqExtensaoDistal5.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().getExtensaoDistal5().setDireita(txtDirExtensaoDistal5.getText().toString());

            // The observations text is stored on the section object directly, matching the
            // getObservacoes read in preencherTela.
            avaliacao.getExameFisico().getGoniometria().getGoniometriaIfMaos().setObservacoes(txtObs.getText().toString());

            // The same reference obtained above is stored back on the App instance after all the
            // fields have been set, so any code reading App after this call sees the full set of
            // screen values.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Passed to Salvar as the follow-up listener. It ignores its View argument and only closes
     * this screen.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing here returns to the previous screen. It does not go through onBackPressed,
            // so the keyboard helper used on the back path is not called.
            finish();
        }
    };
}
