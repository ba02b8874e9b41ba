/*
 * Lets a user view and edit the GoniometriaMcfi section of the evaluation kept in the App
 * singleton. That section holds five numbered rows each of Flexao, Extensao, Abducao and Aducao,
 * with an esquerda and a direita text value per row, plus a free-text observacoes field. On
 * creation the activity inflates its layout, binds every view and configures the header bar. It
 * locks the form when Util reports an expired user or a finished evaluation, then copies the
 * model's current values into the EditTexts. Pressing the right header area hands
 * TaskAvaliacao.Salvar two callbacks: one copies the EditTexts back into the model, and one closes
 * the screen.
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
 * Form screen that reads and writes the same model path,
 * App.getInstancia().getAvaliacao().getExameFisico().getGoniometria().getGoniometriaMcfi(), so
 * preencherTela and getDados must stay exact mirrors of each other. It also implements the header
 * click handling itself, so it registers itself as the listener for the two header areas.
 */
public class GoniometriaMcfiActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolBar;
    /**
     * Set to this activity in onCreate and passed to TaskAvaliacao.Salvar as the context; it is
     * null until onCreate runs.
     */
    Context contexto;

    /**
     * Root container of the form. findViews also looks it up a second time into a local variable,
     * and that local is what gets disabled in read-only mode.
     */
    private LinearLayout viewTodo;
    /**
     * Fields follow one pattern per movement and row: an EditText for the Esq side, a TextView, an
     * EditText for the Dir side and another TextView. Rows 1 to 5 repeat for Flexao, Extensao,
     * Abducao and Aducao, so adding a row means touching the fields, findViews, preencherTela and
     * getDados together.
     */
    private EditText txtEsqFlexao1;
    private TextView textView191;
    private EditText txtDirFlexao1;
    private TextView textView1291;
    private EditText txtEsqFlexao2;
    private TextView textView192;
    private EditText txtDirFlexao2;
    private TextView textView1292;
    private EditText txtEsqFlexao3;
    private TextView textView193;
    private EditText txtDirFlexao3;
    private TextView textView1293;
    private EditText txtEsqFlexao4;
    private TextView textView194;
    private EditText txtDirFlexao4;
    private TextView textView1294;
    private EditText txtEsqFlexao5;
    private TextView textView195;
    private EditText txtDirFlexao5;
    private TextView textView1295;
    private EditText txtEsqExtensao1;
    private TextView textView196;
    private EditText txtDirExtensao1;
    private TextView textView1296;
    private EditText txtEsqExtensao2;
    private TextView textView197;
    private EditText txtDirExtensao2;
    private TextView textView1297;
    private EditText txtEsqExtensao3;
    private TextView textView198;
    private EditText txtDirExtensao3;
    private TextView textView1298;
    private EditText txtEsqExtensao4;
    private TextView textView199;
    private EditText txtDirExtensao4;
    private TextView textView1299;
    private EditText txtEsqExtensao5;
    private TextView textView1910;
    private EditText txtDirExtensao5;
    private TextView textView12910;
    private EditText txtEsqAbducao1;
    private TextView textView1911;
    private EditText txtDirAbducao1;
    private TextView textView12911;
    private EditText txtEsqAbducao2;
    private TextView textView1912;
    private EditText txtDirAbducao2;
    private TextView textView12912;
    private EditText txtEsqAbducao3;
    private TextView textView1913;
    private EditText txtDirAbducao3;
    private TextView textView12913;
    private EditText txtEsqAbducao4;
    private TextView textView1914;
    private EditText txtDirAbducao4;
    private TextView textView12914;
    private EditText txtEsqAbducao5;
    private TextView textView1915;
    private EditText txtDirAbducao5;
    private TextView textView12915;
    private EditText txtEsqAducao1;
    private TextView textView1916;
    private EditText txtDirAducao1;
    private TextView textView12916;
    private EditText txtEsqAducao2;
    private TextView textView1917;
    private EditText txtDirAducao2;
    private TextView textView12917;
    private EditText txtEsqAducao3;
    private TextView textView1918;
    private EditText txtDirAducao3;
    private TextView textView12918;
    private EditText txtEsqAducao4;
    private TextView textView1919;
    private EditText txtDirAducao4;
    private TextView textView12919;
    private EditText txtEsqAducao5;
    private TextView textView1920;
    private EditText txtDirAducao5;
    private TextView textView12920;
    /**
     * Free-text field mapped to the observacoes property of the same model section.
     */
    private EditText txtObs;
    /**
     * Header bar pieces: llEsquerda acts as the back control, llDireita as the save control, and
     * txtTitulo and txtDireita are the labels changed in findViews.
     */
    private LinearLayout llEsquerda;
    private TextView txtTituloEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;

    /**
     * Must run after setContentView, because every findViewById here resolves against the inflated
     * layout and would return null before it. Besides binding the fields, it sets up the header
     * and decides whether the form is editable. preencherTela and getDados dereference these
     * fields without null checks, so a missing id in the layout surfaces there as a
     * NullPointerException.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
        txtEsqFlexao1 = (EditText) findViewById(R.id.txtEsqFlexao1);
        textView191 = (TextView) findViewById(R.id.textView191);
        txtDirFlexao1 = (EditText) findViewById(R.id.txtDirFlexao1);
        textView1291 = (TextView) findViewById(R.id.textView1291);
        txtEsqFlexao2 = (EditText) findViewById(R.id.txtEsqFlexao2);
        textView192 = (TextView) findViewById(R.id.textView192);
        txtDirFlexao2 = (EditText) findViewById(R.id.txtDirFlexao2);
        textView1292 = (TextView) findViewById(R.id.textView1292);
        txtEsqFlexao3 = (EditText) findViewById(R.id.txtEsqFlexao3);
        textView193 = (TextView) findViewById(R.id.textView193);
        txtDirFlexao3 = (EditText) findViewById(R.id.txtDirFlexao3);
        textView1293 = (TextView) findViewById(R.id.textView1293);
        txtEsqFlexao4 = (EditText) findViewById(R.id.txtEsqFlexao4);
        textView194 = (TextView) findViewById(R.id.textView194);
        txtDirFlexao4 = (EditText) findViewById(R.id.txtDirFlexao4);
        textView1294 = (TextView) findViewById(R.id.textView1294);
        txtEsqFlexao5 = (EditText) findViewById(R.id.txtEsqFlexao5);
        textView195 = (TextView) findViewById(R.id.textView195);
        txtDirFlexao5 = (EditText) findViewById(R.id.txtDirFlexao5);
        textView1295 = (TextView) findViewById(R.id.textView1295);
        txtEsqExtensao1 = (EditText) findViewById(R.id.txtEsqExtensao1);
        textView196 = (TextView) findViewById(R.id.textView196);
        txtDirExtensao1 = (EditText) findViewById(R.id.txtDirExtensao1);
        textView1296 = (TextView) findViewById(R.id.textView1296);
        txtEsqExtensao2 = (EditText) findViewById(R.id.txtEsqExtensao2);
        textView197 = (TextView) findViewById(R.id.textView197);
        txtDirExtensao2 = (EditText) findViewById(R.id.txtDirExtensao2);
        textView1297 = (TextView) findViewById(R.id.textView1297);
        txtEsqExtensao3 = (EditText) findViewById(R.id.txtEsqExtensao3);
        textView198 = (TextView) findViewById(R.id.textView198);
        txtDirExtensao3 = (EditText) findViewById(R.id.txtDirExtensao3);
        textView1298 = (TextView) findViewById(R.id.textView1298);
        txtEsqExtensao4 = (EditText) findViewById(R.id.txtEsqExtensao4);
        textView199 = (TextView) findViewById(R.id.textView199);
        txtDirExtensao4 = (EditText) findViewById(R.id.txtDirExtensao4);
        textView1299 = (TextView) findViewById(R.id.textView1299);
        txtEsqExtensao5 = (EditText) findViewById(R.id.txtEsqExtensao5);
        textView1910 = (TextView) findViewById(R.id.textView1910);
        txtDirExtensao5 = (EditText) findViewById(R.id.txtDirExtensao5);
        textView12910 = (TextView) findViewById(R.id.textView12910);
        txtEsqAbducao1 = (EditText) findViewById(R.id.txtEsqAbducao1);
        textView1911 = (TextView) findViewById(R.id.textView1911);
        txtDirAbducao1 = (EditText) findViewById(R.id.txtDirAbducao1);
        textView12911 = (TextView) findViewById(R.id.textView12911);
        txtEsqAbducao2 = (EditText) findViewById(R.id.txtEsqAbducao2);
        textView1912 = (TextView) findViewById(R.id.textView1912);
        txtDirAbducao2 = (EditText) findViewById(R.id.txtDirAbducao2);
        textView12912 = (TextView) findViewById(R.id.textView12912);
        txtEsqAbducao3 = (EditText) findViewById(R.id.txtEsqAbducao3);
        textView1913 = (TextView) findViewById(R.id.textView1913);
        txtDirAbducao3 = (EditText) findViewById(R.id.txtDirAbducao3);
        textView12913 = (TextView) findViewById(R.id.textView12913);
        txtEsqAbducao4 = (EditText) findViewById(R.id.txtEsqAbducao4);
        textView1914 = (TextView) findViewById(R.id.textView1914);
        txtDirAbducao4 = (EditText) findViewById(R.id.txtDirAbducao4);
        textView12914 = (TextView) findViewById(R.id.textView12914);
        txtEsqAbducao5 = (EditText) findViewById(R.id.txtEsqAbducao5);
        textView1915 = (TextView) findViewById(R.id.textView1915);
        txtDirAbducao5 = (EditText) findViewById(R.id.txtDirAbducao5);
        textView12915 = (TextView) findViewById(R.id.textView12915);
        txtEsqAducao1 = (EditText) findViewById(R.id.txtEsqAducao1);
        textView1916 = (TextView) findViewById(R.id.textView1916);
        txtDirAducao1 = (EditText) findViewById(R.id.txtDirAducao1);
        textView12916 = (TextView) findViewById(R.id.textView12916);
        txtEsqAducao2 = (EditText) findViewById(R.id.txtEsqAducao2);
        textView1917 = (TextView) findViewById(R.id.textView1917);
        txtDirAducao2 = (EditText) findViewById(R.id.txtDirAducao2);
        textView12917 = (TextView) findViewById(R.id.textView12917);
        txtEsqAducao3 = (EditText) findViewById(R.id.txtEsqAducao3);
        textView1918 = (TextView) findViewById(R.id.textView1918);
        txtDirAducao3 = (EditText) findViewById(R.id.txtDirAducao3);
        textView12918 = (TextView) findViewById(R.id.textView12918);
        txtEsqAducao4 = (EditText) findViewById(R.id.txtEsqAducao4);
        textView1919 = (TextView) findViewById(R.id.textView1919);
        txtDirAducao4 = (EditText) findViewById(R.id.txtDirAducao4);
        textView12919 = (TextView) findViewById(R.id.textView12919);
        txtEsqAducao5 = (EditText) findViewById(R.id.txtEsqAducao5);
        textView1920 = (TextView) findViewById(R.id.textView1920);
        txtDirAducao5 = (EditText) findViewById(R.id.txtDirAducao5);
        textView12920 = (TextView) findViewById(R.id.textView12920);
        txtObs = (EditText) findViewById(R.id.txtObs);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        // Default header state: the right label is shown as "Salvar", and both header areas route
        // their clicks to this activity's onClick.
        txtDireita.setVisibility(View.VISIBLE);
        txtDireita.setText("Salvar");
        txtTitulo.setText("Avaliando");
        llEsquerda.setOnClickListener(this);
        llDireita.setOnClickListener(this);


        // Same view as viewTodo, fetched again; Util.desativarControles receives this local
        // reference.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");
        // Read-only mode applies when either Util check is true. In that branch the controls under
        // the root layout are disabled and the soft keyboard is hidden. The right label keeps the
        // "Salvar" text and the listener set a few lines above, so a press on llDireita still
        // reaches onClick.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(linearLayout);
            Util.desativarTeclado(GoniometriaMcfiActivity.this);
        } else {
            // Editable mode: the right label is relabelled "Concluir" and the listener is assigned
            // again, which leaves the same handler in place.
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }


    }

    /**
     * Copies the stored values from the model into the form, pairing each getEsquerda with the
     * matching txtEsq field and each getDireita with the matching txtDir field. Every object along
     * the getter chain, including each numbered movement object, must be non-null or a
     * NullPointerException is thrown. The call runs from onCreate after findViews, so the fields
     * are already bound.
     */
    private void preencherTela() {
        // Reads the shared evaluation held by the App singleton; getDados later writes into this
        // same object through the same path.
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();


        // Example: if getFlexao1().getEsquerda() holds "90", txtEsqFlexao1 shows "90" when the
        // screen opens, and getDados writes that text back unchanged unless the user edits it.
        txtEsqFlexao1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao1().getEsquerda());
        txtDirFlexao1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao1().getDireita());
        txtEsqFlexao2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao2().getEsquerda());
        txtDirFlexao2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao2().getDireita());
        txtEsqFlexao3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao3().getEsquerda());
        txtDirFlexao3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao3().getDireita());
        txtEsqFlexao4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao4().getEsquerda());
        txtDirFlexao4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao4().getDireita());
        txtEsqFlexao5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao5().getEsquerda());
        txtDirFlexao5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao5().getDireita());

        txtEsqExtensao1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao1().getEsquerda());
        txtDirExtensao1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao1().getDireita());
        txtEsqExtensao2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao2().getEsquerda());
        txtDirExtensao2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao2().getDireita());
        txtEsqExtensao3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao3().getEsquerda());
        txtDirExtensao3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao3().getDireita());
        txtEsqExtensao4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao4().getEsquerda());
        txtDirExtensao4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao4().getDireita());
        txtEsqExtensao5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao5().getEsquerda());
        txtDirExtensao5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao5().getDireita());

        txtEsqAbducao1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao1().getEsquerda());
        txtDirAbducao1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao1().getDireita());
        txtEsqAbducao2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao2().getEsquerda());
        txtDirAbducao2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao2().getDireita());
        txtEsqAbducao3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao3().getEsquerda());
        txtDirAbducao3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao3().getDireita());
        txtEsqAbducao4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao4().getEsquerda());
        txtDirAbducao4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao4().getDireita());
        txtEsqAbducao5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao5().getEsquerda());
        txtDirAbducao5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao5().getDireita());

        txtEsqAducao1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao1().getEsquerda());
        txtDirAducao1.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao1().getDireita());
        txtEsqAducao2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao2().getEsquerda());
        txtDirAducao2.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao2().getDireita());
        txtEsqAducao3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao3().getEsquerda());
        txtDirAducao3.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao3().getDireita());
        txtEsqAducao4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao4().getEsquerda());
        txtDirAducao4.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao4().getDireita());
        txtEsqAducao5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao5().getEsquerda());
        txtDirAducao5.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao5().getDireita());

        // The observacoes text fills txtObs the same way the numeric rows are filled.
        txtObs.setText(avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getObservacoes());



    }

    /**
     * Order matters: the layout must be set before findViews binds views, contexto must be
     * assigned before a save click can use it, and findViews must finish before preencherTela
     * writes into the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the form layout whose ids findViews looks up.
        setContentView(R.layout.activity_goniometria_mcfi);
        contexto = this;
        findViews();
        // Runs after the editability decision in findViews, so a locked form is still filled with
        // the stored values.
        preencherTela();

    }

    /**
     * Reached both from the system back action and from a click on llEsquerda. It calls the
     * superclass behaviour, hides the soft keyboard through Util, then calls finish; nothing here
     * copies the form into the model, so unsaved edits are not written by this path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(GoniometriaMcfiActivity.this);
        finish();
    }

    /**
     * Dispatches the header clicks by view id; any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Left header area behaves exactly like the back action.
            case R.id.llEsquerda:
                onBackPressed();
                break;

            case R.id.llDireita:
                // A new TaskAvaliacao is created per click. It receives the context plus two
                // listeners: getDados copies the form into the model, and posSalvar closes the
                // activity. When and whether each listener is invoked is up to Salvar.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;


            default:
                break;
        }

    }

    /**
     * Field-initialised listener that captures this activity, so it reads the EditTexts at the
     * moment it is invoked rather than when it is created. The View argument is ignored. It writes
     * each EditText's current text into the setter that mirrors the getter used in preencherTela.
     * An empty field is stored as an empty string, because getText().toString() is used without
     * any check or conversion.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        public void onClick(View v) {
            // Fetches the shared evaluation again instead of holding a reference, so the writes go
            // to whatever object the singleton holds at invocation time.
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
            // Example: typing "45" into txtEsqFlexao1 stores "45" through
            // getFlexao1().setEsquerda. Values stay text and are never parsed as numbers here.
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao1().setEsquerda(txtEsqFlexao1.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao1().setDireita(txtDirFlexao1.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao2().setEsquerda(txtEsqFlexao2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao2().setDireita(txtDirFlexao2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao3().setEsquerda(txtEsqFlexao3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao3().setDireita(txtDirFlexao3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao4().setEsquerda(txtEsqFlexao4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao4().setDireita(txtDirFlexao4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao5().setEsquerda(txtEsqFlexao5.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getFlexao5().setDireita(txtDirFlexao5.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao1().setEsquerda(txtEsqExtensao1.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao1().setDireita(txtDirExtensao1.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao2().setEsquerda(txtEsqExtensao2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao2().setDireita(txtDirExtensao2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao3().setEsquerda(txtEsqExtensao3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao3().setDireita(txtDirExtensao3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao4().setEsquerda(txtEsqExtensao4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao4().setDireita(txtDirExtensao4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao5().setEsquerda(txtEsqExtensao5.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getExtensao5().setDireita(txtDirExtensao5.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao1().setEsquerda(txtEsqAbducao1.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao1().setDireita(txtDirAbducao1.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao2().setEsquerda(txtEsqAbducao2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao2().setDireita(txtDirAbducao2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao3().setEsquerda(txtEsqAbducao3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao3().setDireita(txtDirAbducao3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao4().setEsquerda(txtEsqAbducao4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao4().setDireita(txtDirAbducao4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao5().setEsquerda(txtEsqAbducao5.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAbducao5().setDireita(txtDirAbducao5.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao1().setEsquerda(txtEsqAducao1.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao1().setDireita(txtDirAducao1.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao2().setEsquerda(txtEsqAducao2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao2().setDireita(txtDirAducao2.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao3().setEsquerda(txtEsqAducao3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao3().setDireita(txtDirAducao3.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao4().setEsquerda(txtEsqAducao4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao4().setDireita(txtDirAducao4.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao5().setEsquerda(txtEsqAducao5.getText().toString());
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().getAducao5().setDireita(txtDirAducao5.getText().toString());
            // Observacoes are copied last, from txtObs.
            avaliacao.getExameFisico().getGoniometria().getGoniometriaMcfi().setObservacoes(txtObs.getText().toString());
            
            // Stores the same object back into the singleton after all fields are written.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Field-initialised listener that only closes this activity when Salvar invokes it; its View
     * argument is ignored.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };
}
