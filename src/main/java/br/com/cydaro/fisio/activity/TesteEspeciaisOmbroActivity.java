/*
 * Shows and edits the shoulder special-tests part of the evaluation that is shared through
 * App.getInstancia(), as nine tests that each have an Esq and a Dir pair of Menus/Mais toggle
 * buttons, plus a free-text observations field. onCreate inflates the layout, findViews looks up
 * and wires the widgets and chooses between read-only and editable mode, and preencherTela copies
 * the stored values into the toggles. While editing, the activity's onClick keeps each Menus/Mais
 * pair from both being checked at once. Tapping "Concluir" hands two listeners to
 * TaskAvaliacao.Salvar: getDados writes the toggles and text back into the shared Avaliacao, and
 * posSalvar closes the screen.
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
import android.widget.ToggleButton;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.task.TaskAvaliacao;

/**
 * Registers itself as the click listener for every toggle and for both toolbar areas, so a single
 * switch on the view id in onClick handles all taps on the screen.
 */
public class TesteEspeciaisOmbroActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each test name has four toggles: a Menus and a Mais button for the Esq side and the same
     * pair for the Dir side. Esq pairs map to getEsquerda/setEsquerda on the test and Dir pairs to
     * getDireita/setDireita.
     */
    private ToggleButton txtEsqMenusGerber, txtEsqMaisGerber, txtDirMenusGerber, txtDirMaisGerber;
    private ToggleButton txtEsqMenusCocarDeApley, txtEsqMaisCocarDeApley, txtDirMenusCocarDeApley, txtDirMaisCocarDeApley;
    private ToggleButton txtEsqMenusHawkinsKennedy, txtEsqMaisHawkinsKennedy, txtDirMenusHawkinsKennedy, txtDirMaisHawkinsKennedy;
    private ToggleButton txtEsqMenusJobe, txtEsqMaisJobe, txtDirMenusJobe, txtDirMaisJobe;
    private ToggleButton txtEsqMenusNeer, txtEsqMaisNeer, txtDirMenusNeer, txtDirMaisNeer;
    private ToggleButton txtEsqMenusSpeed, txtEsqMaisSpeed, txtDirMenusSpeed, txtDirMaisSpeed;
    private ToggleButton txtEsqMenusLippman, txtEsqMaisLippman, txtDirMenusLippman, txtDirMaisLippman;
    private ToggleButton txtEsqMenusSinalDoSulco, txtEsqMaisSinalDoSulco, txtDirMenusSinalDoSulco, txtDirMaisSinalDoSulco;
    private ToggleButton txtEsqMenusAdson, txtEsqMaisAdson, txtDirMenusAdson, txtDirMaisAdson;
    /**
     * Bound to the observations string of the shoulder tests; it is loaded in preencherTela and
     * read back in getDados.
     */
    private EditText txtObs;
    private TextView txtTituloEsquerda, txtDireita, txtTitulo;
    private Toolbar toolBar;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private RelativeLayout llDireita;
    /**
     * Holds the activity itself, set in onCreate, and is passed as the context to
     * TaskAvaliacao.Salvar.
     */
    Context contexto;


    /**
     * Every lookup here needs the content view set first, so this must run after setContentView in
     * onCreate; any id missing from the layout gives a null field and a failure at the
     * setOnClickListener calls below.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);

        txtEsqMenusGerber = (ToggleButton) findViewById(R.id.txtEsqMenusGerber);
        txtEsqMaisGerber = (ToggleButton) findViewById(R.id.txtEsqMaisGerber);
        txtDirMenusGerber = (ToggleButton) findViewById(R.id.txtDirMenusGerber);
        txtDirMaisGerber = (ToggleButton) findViewById(R.id.txtDirMaisGerber);

        txtEsqMenusCocarDeApley = (ToggleButton) findViewById(R.id.txtEsqMenusCocarDeApley);
        txtEsqMaisCocarDeApley = (ToggleButton) findViewById(R.id.txtEsqMaisCocarDeApley);
        txtDirMenusCocarDeApley = (ToggleButton) findViewById(R.id.txtDirMenusCocarDeApley);
        txtDirMaisCocarDeApley = (ToggleButton) findViewById(R.id.txtDirMaisCocarDeApley);

        txtEsqMenusHawkinsKennedy = (ToggleButton) findViewById(R.id.txtEsqMenusHawkinsKennedy);
        txtEsqMaisHawkinsKennedy = (ToggleButton) findViewById(R.id.txtEsqMaisHawkinsKennedy);
        txtDirMenusHawkinsKennedy = (ToggleButton) findViewById(R.id.txtDirMenusHawkinsKennedy);
        txtDirMaisHawkinsKennedy = (ToggleButton) findViewById(R.id.txtDirMaisHawkinsKennedy);

        txtEsqMenusJobe = (ToggleButton) findViewById(R.id.txtEsqMenusJobe);
        txtEsqMaisJobe = (ToggleButton) findViewById(R.id.txtEsqMaisJobe);
        txtDirMenusJobe = (ToggleButton) findViewById(R.id.txtDirMenusJobe);
        txtDirMaisJobe = (ToggleButton) findViewById(R.id.txtDirMaisJobe);

        txtEsqMenusNeer = (ToggleButton) findViewById(R.id.txtEsqMenusNeer);
        txtEsqMaisNeer = (ToggleButton) findViewById(R.id.txtEsqMaisNeer);
        txtDirMenusNeer = (ToggleButton) findViewById(R.id.txtDirMenusNeer);
        txtDirMaisNeer = (ToggleButton) findViewById(R.id.txtDirMaisNeer);

        txtEsqMenusSpeed = (ToggleButton) findViewById(R.id.txtEsqMenusSpeed);
        txtEsqMaisSpeed = (ToggleButton) findViewById(R.id.txtEsqMaisSpeed);
        txtDirMenusSpeed = (ToggleButton) findViewById(R.id.txtDirMenusSpeed);
        txtDirMaisSpeed = (ToggleButton) findViewById(R.id.txtDirMaisSpeed);

        txtEsqMenusLippman = (ToggleButton) findViewById(R.id.txtEsqMenusLippman);
        txtEsqMaisLippman = (ToggleButton) findViewById(R.id.txtEsqMaisLippman);
        txtDirMenusLippman = (ToggleButton) findViewById(R.id.txtDirMenusLippman);
        txtDirMaisLippman = (ToggleButton) findViewById(R.id.txtDirMaisLippman);

        txtEsqMenusSinalDoSulco = (ToggleButton) findViewById(R.id.txtEsqMenusSinalDoSulco);
        txtEsqMaisSinalDoSulco = (ToggleButton) findViewById(R.id.txtEsqMaisSinalDoSulco);
        txtDirMenusSinalDoSulco = (ToggleButton) findViewById(R.id.txtDirMenusSinalDoSulco);
        txtDirMaisSinalDoSulco = (ToggleButton) findViewById(R.id.txtDirMaisSinalDoSulco);

        txtEsqMenusAdson = (ToggleButton) findViewById(R.id.txtEsqMenusAdson);
        txtEsqMaisAdson = (ToggleButton) findViewById(R.id.txtEsqMaisAdson);
        txtDirMenusAdson = (ToggleButton) findViewById(R.id.txtDirMenusAdson);
        txtDirMaisAdson = (ToggleButton) findViewById(R.id.txtDirMaisAdson);


        txtObs = (EditText) findViewById(R.id.txtObs);

        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        // The left toolbar area is wired as a back button; its case in onClick forwards to
        // onBackPressed.
        llEsquerda.setOnClickListener(this);

        // All 36 toggles route to this activity's onClick, whose cases clear the opposite button
        // of the same test and side.
        txtEsqMenusGerber.setOnClickListener(this);
        txtEsqMaisGerber.setOnClickListener(this);
        txtDirMenusGerber.setOnClickListener(this);
        txtDirMaisGerber.setOnClickListener(this);

        txtEsqMenusCocarDeApley.setOnClickListener(this);
        txtEsqMaisCocarDeApley.setOnClickListener(this);
        txtDirMenusCocarDeApley.setOnClickListener(this);
        txtDirMaisCocarDeApley.setOnClickListener(this);

        txtEsqMenusHawkinsKennedy.setOnClickListener(this);
        txtEsqMaisHawkinsKennedy.setOnClickListener(this);
        txtDirMenusHawkinsKennedy.setOnClickListener(this);
        txtDirMaisHawkinsKennedy.setOnClickListener(this);

        txtEsqMenusJobe.setOnClickListener(this);
        txtEsqMaisJobe.setOnClickListener(this);
        txtDirMenusJobe.setOnClickListener(this);
        txtDirMaisJobe.setOnClickListener(this);

        txtEsqMenusNeer.setOnClickListener(this);
        txtEsqMaisNeer.setOnClickListener(this);
        txtDirMenusNeer.setOnClickListener(this);
        txtDirMaisNeer.setOnClickListener(this);

        txtEsqMenusSpeed.setOnClickListener(this);
        txtEsqMaisSpeed.setOnClickListener(this);
        txtDirMenusSpeed.setOnClickListener(this);
        txtDirMaisSpeed.setOnClickListener(this);

        txtEsqMenusLippman.setOnClickListener(this);
        txtEsqMaisLippman.setOnClickListener(this);
        txtDirMenusLippman.setOnClickListener(this);
        txtDirMaisLippman.setOnClickListener(this);

        txtEsqMenusSinalDoSulco.setOnClickListener(this);
        txtEsqMaisSinalDoSulco.setOnClickListener(this);
        txtDirMenusSinalDoSulco.setOnClickListener(this);
        txtDirMaisSinalDoSulco.setOnClickListener(this);

        txtEsqMenusAdson.setOnClickListener(this);
        txtEsqMaisAdson.setOnClickListener(this);
        txtDirMenusAdson.setOnClickListener(this);
        txtDirMaisAdson.setOnClickListener(this);

        // Root of the form; in read-only mode it is handed to Util.desativarControles so the whole
        // tree is disabled at once instead of each widget separately.
        final LinearLayout layout = (LinearLayout) findViewById(R.id.viewTodo);

        txtTitulo.setText("Avaliando");

        // When either check is true the screen becomes read-only: the "Concluir" label stays in
        // its layout state and llDireita never gets a click listener, so the save path in onClick
        // cannot be reached from this screen.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(layout);
            Util.desativarTeclado(this);
        } else {
            // Only in editable mode is the right toolbar area made visible, labeled, and made
            // clickable; its tap reaches the llDireita case, which starts the save.
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }

    }

    /**
     * Copies the shared evaluation into the widgets, and relies on findViews having filled every
     * field first. Each Util.setValorTesteEspeciais call receives the Menus and Mais toggle of one
     * test and side along with the stored value, and sets the pair to match.
     */
    private void preencherTela() {

        // Reads the evaluation held by the App singleton rather than from the Intent or the saved
        // state, so the screen always shows whatever the shared object holds when onCreate runs.
        Avaliacao av = App.getInstancia().getAvaliacao();

        // Left-side values, one line per test, in alphabetical order by test name rather than in
        // the order of the field declarations.
        Util.setValorTesteEspeciais(txtEsqMenusAdson, txtEsqMaisAdson, av.getExameFisico().getTestesEspeciais().getOmbro().getAdson().getEsquerda());
        Util.setValorTesteEspeciais(txtEsqMenusCocarDeApley, txtEsqMaisCocarDeApley, av.getExameFisico().getTestesEspeciais().getOmbro().getCocarDeApley().getEsquerda());
        Util.setValorTesteEspeciais(txtEsqMenusGerber, txtEsqMaisGerber, av.getExameFisico().getTestesEspeciais().getOmbro().getGerber().getEsquerda());
        Util.setValorTesteEspeciais(txtEsqMenusHawkinsKennedy, txtEsqMaisHawkinsKennedy, av.getExameFisico().getTestesEspeciais().getOmbro().getHawkinsKennedy().getEsquerda());
        Util.setValorTesteEspeciais(txtEsqMenusJobe, txtEsqMaisJobe, av.getExameFisico().getTestesEspeciais().getOmbro().getJobe().getEsquerda());
        Util.setValorTesteEspeciais(txtEsqMenusLippman, txtEsqMaisLippman, av.getExameFisico().getTestesEspeciais().getOmbro().getLippman().getEsquerda());
        Util.setValorTesteEspeciais(txtEsqMenusNeer, txtEsqMaisNeer, av.getExameFisico().getTestesEspeciais().getOmbro().getNeer().getEsquerda());
        Util.setValorTesteEspeciais(txtEsqMenusSinalDoSulco, txtEsqMaisSinalDoSulco, av.getExameFisico().getTestesEspeciais().getOmbro().getSinalDoSulco().getEsquerda());
        Util.setValorTesteEspeciais(txtEsqMenusSpeed, txtEsqMaisSpeed, av.getExameFisico().getTestesEspeciais().getOmbro().getSpeed().getEsquerda());

        // Right-side values, following the same order as the left-side block above.
        Util.setValorTesteEspeciais(txtDirMenusAdson, txtDirMaisAdson, av.getExameFisico().getTestesEspeciais().getOmbro().getAdson().getDireita());
        Util.setValorTesteEspeciais(txtDirMenusCocarDeApley, txtDirMaisCocarDeApley, av.getExameFisico().getTestesEspeciais().getOmbro().getCocarDeApley().getDireita());
        Util.setValorTesteEspeciais(txtDirMenusGerber, txtDirMaisGerber, av.getExameFisico().getTestesEspeciais().getOmbro().getGerber().getDireita());
        Util.setValorTesteEspeciais(txtDirMenusHawkinsKennedy, txtDirMaisHawkinsKennedy, av.getExameFisico().getTestesEspeciais().getOmbro().getHawkinsKennedy().getDireita());
        Util.setValorTesteEspeciais(txtDirMenusJobe, txtDirMaisJobe, av.getExameFisico().getTestesEspeciais().getOmbro().getJobe().getDireita());
        Util.setValorTesteEspeciais(txtDirMenusLippman, txtDirMaisLippman, av.getExameFisico().getTestesEspeciais().getOmbro().getLippman().getDireita());
        Util.setValorTesteEspeciais(txtDirMenusNeer, txtDirMaisNeer, av.getExameFisico().getTestesEspeciais().getOmbro().getNeer().getDireita());
        Util.setValorTesteEspeciais(txtDirMenusSinalDoSulco, txtDirMaisSinalDoSulco, av.getExameFisico().getTestesEspeciais().getOmbro().getSinalDoSulco().getDireita());
        Util.setValorTesteEspeciais(txtDirMenusSpeed, txtDirMaisSpeed, av.getExameFisico().getTestesEspeciais().getOmbro().getSpeed().getDireita());

        // Observations are set as text, so whatever string the model holds appears in the field
        // unchanged.
        txtObs.setText(av.getExameFisico().getTestesEspeciais().getOmbro().getObservacoes());



    }

    /**
     * Copies the screen back into the shared evaluation, mirroring preencherTela call by call. It
     * is not attached to any view; it is only passed to TaskAvaliacao.Salvar, which decides when
     * onClick runs and what View it receives, and the body ignores that View.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fetches the evaluation again at click time instead of caching it in a field, so the
            // values are written onto whatever object the singleton holds at that moment.
            Avaliacao av = App.getInstancia().getAvaliacao();

            // Util.getValorTesteEspeciais turns one Menus/Mais pair into the value stored for that
            // test and side; the left side is written first, one line per test.
            av.getExameFisico().getTestesEspeciais().getOmbro().getAdson().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusAdson, txtEsqMaisAdson));
            av.getExameFisico().getTestesEspeciais().getOmbro().getCocarDeApley().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusCocarDeApley, txtEsqMaisCocarDeApley));
            av.getExameFisico().getTestesEspeciais().getOmbro().getGerber().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusGerber, txtEsqMaisGerber));
            av.getExameFisico().getTestesEspeciais().getOmbro().getHawkinsKennedy().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusHawkinsKennedy, txtEsqMaisHawkinsKennedy));
            av.getExameFisico().getTestesEspeciais().getOmbro().getJobe().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusJobe, txtEsqMaisJobe));
            av.getExameFisico().getTestesEspeciais().getOmbro().getLippman().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusLippman, txtEsqMaisLippman));
            av.getExameFisico().getTestesEspeciais().getOmbro().getNeer().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusNeer, txtEsqMaisNeer));
            av.getExameFisico().getTestesEspeciais().getOmbro().getSinalDoSulco().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusSinalDoSulco, txtEsqMaisSinalDoSulco));
            av.getExameFisico().getTestesEspeciais().getOmbro().getSpeed().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusSpeed, txtEsqMaisSpeed));

            // Right-side values use the Dir toggles and setDireita, in the same test order as
            // above.
            av.getExameFisico().getTestesEspeciais().getOmbro().getAdson().setDireita(Util.getValorTesteEspeciais(txtDirMenusAdson, txtDirMaisAdson));
            av.getExameFisico().getTestesEspeciais().getOmbro().getCocarDeApley().setDireita(Util.getValorTesteEspeciais(txtDirMenusCocarDeApley, txtDirMaisCocarDeApley));
            av.getExameFisico().getTestesEspeciais().getOmbro().getGerber().setDireita(Util.getValorTesteEspeciais(txtDirMenusGerber, txtDirMaisGerber));
            av.getExameFisico().getTestesEspeciais().getOmbro().getHawkinsKennedy().setDireita(Util.getValorTesteEspeciais(txtDirMenusHawkinsKennedy, txtDirMaisHawkinsKennedy));
            av.getExameFisico().getTestesEspeciais().getOmbro().getJobe().setDireita(Util.getValorTesteEspeciais(txtDirMenusJobe, txtDirMaisJobe));
            av.getExameFisico().getTestesEspeciais().getOmbro().getLippman().setDireita(Util.getValorTesteEspeciais(txtDirMenusLippman, txtDirMaisLippman));
            av.getExameFisico().getTestesEspeciais().getOmbro().getNeer().setDireita(Util.getValorTesteEspeciais(txtDirMenusNeer, txtDirMaisNeer));
            av.getExameFisico().getTestesEspeciais().getOmbro().getSinalDoSulco().setDireita(Util.getValorTesteEspeciais(txtDirMenusSinalDoSulco, txtDirMaisSinalDoSulco));
            av.getExameFisico().getTestesEspeciais().getOmbro().getSpeed().setDireita(Util.getValorTesteEspeciais(txtDirMenusSpeed, txtDirMaisSpeed));

            // Stores the observations as the field's current text via toString.
            av.getExameFisico().getTestesEspeciais().getOmbro().setObservacoes(txtObs.getText().toString());

            // Hands the object back to the singleton after the changes, so the App again holds it
            // as the current evaluation.
            App.getInstancia().setAvaliacao(av);

        }
    };

    /**
     * Passed to TaskAvaliacao.Salvar as its second listener; all it does is close this activity,
     * returning to the previous screen.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Order matters here: the layout must be inflated before findViews looks up ids, and findViews
     * must fill the fields before preencherTela writes values into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teste_especiais_ombro);
        // Stored before findViews so it is set before any click can reach the save case.
        contexto = this;

        findViews();
        preencherTela();
    }

    /**
     * Both the hardware back key and the llEsquerda toolbar area end here; Util.desativarTeclado
     * is called with this activity after the default back handling, and then finish closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();

    }

    /**
     * An Android ToggleButton flips its own checked state before its click listener runs, so by
     * the time a case here runs, the tapped button already shows its new state and only its
     * partner needs changing. For example, with the Esq Mais Jobe button checked, tapping Esq
     * Menus Jobe checks Menus, and the case below unchecks Mais. Tapping Esq Menus Jobe again
     * unchecks it and clears Mais, which is already off, so a pair can end with neither button
     * checked.
     */
    @Override
    public void onClick(View v) {

        // Os botões "+" e "-" de cada teste são mutuamente exclusivos
        switch (v.getId()) {

            // The left toolbar area acts like the back key.
            case R.id.llEsquerda:
                onBackPressed();
                break;

            // The Menus cases come first, right side and then left side, and each one clears the
            // Mais button of the same test and side. setChecked(false) on a button that is already
            // unchecked changes nothing, so these cases are safe to repeat.
            case R.id.txtDirMenusAdson:
                txtDirMaisAdson.setChecked(false);
                break;

            case R.id.txtDirMenusCocarDeApley:
                txtDirMaisCocarDeApley.setChecked(false);
                break;

            case R.id.txtDirMenusGerber:
                txtDirMaisGerber.setChecked(false);
                break;

            case R.id.txtDirMenusHawkinsKennedy:
                txtDirMaisHawkinsKennedy.setChecked(false);
                break;

            case R.id.txtDirMenusJobe:
                txtDirMaisJobe.setChecked(false);
                break;

            case R.id.txtDirMenusLippman:
                txtDirMaisLippman.setChecked(false);
                break;

            case R.id.txtDirMenusNeer:
                txtDirMaisNeer.setChecked(false);
                break;

            case R.id.txtDirMenusSinalDoSulco:
                txtDirMaisSinalDoSulco.setChecked(false);
                break;

            case R.id.txtDirMenusSpeed:
                txtDirMaisSpeed.setChecked(false);
                break;

            case R.id.txtEsqMenusAdson:
                txtEsqMaisAdson.setChecked(false);
                break;

            case R.id.txtEsqMenusCocarDeApley:
                txtEsqMaisCocarDeApley.setChecked(false);
                break;

            case R.id.txtEsqMenusGerber:
                txtEsqMaisGerber.setChecked(false);
                break;

            case R.id.txtEsqMenusHawkinsKennedy:
                txtEsqMaisHawkinsKennedy.setChecked(false);
                break;

            case R.id.txtEsqMenusJobe:
                txtEsqMaisJobe.setChecked(false);
                break;

            case R.id.txtEsqMenusLippman:
                txtEsqMaisLippman.setChecked(false);
                break;

            case R.id.txtEsqMenusNeer:
                txtEsqMaisNeer.setChecked(false);
                break;

            case R.id.txtEsqMenusSinalDoSulco:
                txtEsqMaisSinalDoSulco.setChecked(false);
                break;

            case R.id.txtEsqMenusSpeed:
                txtEsqMaisSpeed.setChecked(false);
                break;

            // The Mais cases mirror the Menus cases above: each one clears the Menus button of the
            // same test and side.
            case R.id.txtDirMaisAdson:
                txtDirMenusAdson.setChecked(false);
                break;

            case R.id.txtDirMaisCocarDeApley:
                txtDirMenusCocarDeApley.setChecked(false);
                break;

            case R.id.txtDirMaisGerber:
                txtDirMenusGerber.setChecked(false);
                break;

            case R.id.txtDirMaisHawkinsKennedy:
                txtDirMenusHawkinsKennedy.setChecked(false);
                break;

            case R.id.txtDirMaisJobe:
                txtDirMenusJobe.setChecked(false);
                break;

            case R.id.txtDirMaisLippman:
                txtDirMenusLippman.setChecked(false);
                break;

            case R.id.txtDirMaisNeer:
                txtDirMenusNeer.setChecked(false);
                break;

            case R.id.txtDirMaisSinalDoSulco:
                txtDirMenusSinalDoSulco.setChecked(false);
                break;

            case R.id.txtDirMaisSpeed:
                txtDirMenusSpeed.setChecked(false);
                break;

            case R.id.txtEsqMaisAdson:
                txtEsqMenusAdson.setChecked(false);
                break;

            case R.id.txtEsqMaisCocarDeApley:
                txtEsqMenusCocarDeApley.setChecked(false);
                break;

            case R.id.txtEsqMaisGerber:
                txtEsqMenusGerber.setChecked(false);
                break;

            case R.id.txtEsqMaisHawkinsKennedy:
                txtEsqMenusHawkinsKennedy.setChecked(false);
                break;

            case R.id.txtEsqMaisJobe:
                txtEsqMenusJobe.setChecked(false);
                break;

            case R.id.txtEsqMaisLippman:
                txtEsqMenusLippman.setChecked(false);
                break;

            case R.id.txtEsqMaisNeer:
                txtEsqMenusNeer.setChecked(false);
                break;

            case R.id.txtEsqMaisSinalDoSulco:
                txtEsqMenusSinalDoSulco.setChecked(false);
                break;

            case R.id.txtEsqMaisSpeed:
                txtEsqMenusSpeed.setChecked(false);

                break;
            // Reachable only in editable mode, since findViews attaches the llDireita listener
            // only when neither Util check is true.
            case R.id.llDireita:
                // Starts the save through TaskAvaliacao, passing the activity context, getDados to
                // copy the screen into the shared evaluation, and posSalvar to close the screen;
                // when each listener runs is decided inside Salvar.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
        }

    }
}
