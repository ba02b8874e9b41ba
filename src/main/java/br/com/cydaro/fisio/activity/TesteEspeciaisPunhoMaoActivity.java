/*
 * Shows and edits the wrist-and-hand special tests of the evaluation held by App.getInstancia().
 * There are five tests, each with a left and a right side, and each side is a pair of
 * ToggleButtons; one free-text observations field goes with them. onCreate inflates the layout,
 * then findViews binds and wires the views, then preencherTela copies the stored values into them,
 * and that order is required. Toggle clicks keep each pair to at most one checked button. Tapping
 * the right toolbar area passes two listeners to TaskAvaliacao.Salvar: getDados copies every pair
 * and the observations back into the shared Avaliacao, and posSalvar closes the screen.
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
 * One listener serves both toolbar areas and all twenty toggles, and onClick dispatches on the
 * view id.
 */
public class TesteEspeciaisPunhoMaoActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolBar;

    /**
     * Each test has four toggles: left Menus, left Mais, right Menus and right Mais. The Util get
     * and set helpers always receive a same-side pair in Menus-then-Mais order, so keep that order
     * when adding a test.
     */
    private ToggleButton txtEsqMenusSinalDeTinel;
    private ToggleButton txtEsqMaisSinalDeTinel;
    private ToggleButton txtDirMenusSinalDeTinel;
    private ToggleButton txtDirMaisSinalDeTinel;

    private ToggleButton txtEsqMenusPhalen;
    private ToggleButton txtEsqMaisPhalen;
    private ToggleButton txtDirMenusPhalen;
    private ToggleButton txtDirMaisPhalen;

    private ToggleButton txtEsqMenusPhalenInvertido;
    private ToggleButton txtEsqMaisPhalenInvertido;
    private ToggleButton txtDirMenusPhalenInvertido;
    private ToggleButton txtDirMaisPhalenInvertido;

    private ToggleButton txtEsqMenusPinca;
    private ToggleButton txtEsqMaisPinca;
    private ToggleButton txtDirMenusPinca;
    private ToggleButton txtDirMaisPinca;

    private ToggleButton txtEsqMenusFinkelstein;
    private ToggleButton txtEsqMaisFinkelstein;
    private ToggleButton txtDirMenusFinkelstein;
    private ToggleButton txtDirMaisFinkelstein;

    private EditText txtObs;

    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;

    /**
     * Set to this activity in onCreate before any click can arrive, and passed as the context to
     * TaskAvaliacao.Salvar.
     */
    Context contexto;

    /**
     * Must run after setContentView, because every findViewById here searches the inflated
     * activity_teste_especiais_punho_mao layout. If an id is missing, the lookup gives null and
     * the setOnClickListener calls below throw NullPointerException.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);

        txtEsqMenusSinalDeTinel = (ToggleButton) findViewById(R.id.txtEsqMenusSinalDeTinel);
        txtEsqMaisSinalDeTinel = (ToggleButton) findViewById(R.id.txtEsqMaisSinalDeTinel);
        txtDirMenusSinalDeTinel = (ToggleButton) findViewById(R.id.txtDirMenusSinalDeTinel);
        txtDirMaisSinalDeTinel = (ToggleButton) findViewById(R.id.txtDirMaisSinalDeTinel);

        txtEsqMenusPhalen = (ToggleButton) findViewById(R.id.txtEsqMenusPhalen);
        txtEsqMaisPhalen = (ToggleButton) findViewById(R.id.txtEsqMaisPhalen);
        txtDirMenusPhalen = (ToggleButton) findViewById(R.id.txtDirMenusPhalen);
        txtDirMaisPhalen = (ToggleButton) findViewById(R.id.txtDirMaisPhalen);

        txtEsqMenusPhalenInvertido = (ToggleButton) findViewById(R.id.txtEsqMenusPhalenInvertido);
        txtEsqMaisPhalenInvertido = (ToggleButton) findViewById(R.id.txtEsqMaisPhalenInvertido);
        txtDirMenusPhalenInvertido = (ToggleButton) findViewById(R.id.txtDirMenusPhalenInvertido);
        txtDirMaisPhalenInvertido = (ToggleButton) findViewById(R.id.txtDirMaisPhalenInvertido);

        txtEsqMenusPinca = (ToggleButton) findViewById(R.id.txtEsqMenusPinca);
        txtEsqMaisPinca = (ToggleButton) findViewById(R.id.txtEsqMaisPinca);
        txtDirMenusPinca = (ToggleButton) findViewById(R.id.txtDirMenusPinca);
        txtDirMaisPinca = (ToggleButton) findViewById(R.id.txtDirMaisPinca);

        txtEsqMenusFinkelstein = (ToggleButton) findViewById(R.id.txtEsqMenusFinkelstein);
        txtEsqMaisFinkelstein = (ToggleButton) findViewById(R.id.txtEsqMaisFinkelstein);
        txtDirMenusFinkelstein = (ToggleButton) findViewById(R.id.txtDirMenusFinkelstein);
        txtDirMaisFinkelstein = (ToggleButton) findViewById(R.id.txtDirMaisFinkelstein);

        txtObs = (EditText) findViewById(R.id.txtObs);

        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        // The left area always gets its listener, so going back still works when the form is
        // read-only.
        llEsquerda.setOnClickListener(this);

        txtEsqMenusSinalDeTinel.setOnClickListener(this);
        txtEsqMaisSinalDeTinel.setOnClickListener(this);
        txtDirMenusSinalDeTinel.setOnClickListener(this);
        txtDirMaisSinalDeTinel.setOnClickListener(this);

        txtEsqMenusPhalen.setOnClickListener(this);
        txtEsqMaisPhalen.setOnClickListener(this);
        txtDirMenusPhalen.setOnClickListener(this);
        txtDirMaisPhalen.setOnClickListener(this);

        txtEsqMenusPhalenInvertido.setOnClickListener(this);
        txtEsqMaisPhalenInvertido.setOnClickListener(this);
        txtDirMenusPhalenInvertido.setOnClickListener(this);
        txtDirMaisPhalenInvertido.setOnClickListener(this);

        txtEsqMenusPinca.setOnClickListener(this);
        txtEsqMaisPinca.setOnClickListener(this);
        txtDirMenusPinca.setOnClickListener(this);
        txtDirMaisPinca.setOnClickListener(this);

        txtEsqMenusFinkelstein.setOnClickListener(this);
        txtEsqMaisFinkelstein.setOnClickListener(this);
        txtDirMenusFinkelstein.setOnClickListener(this);
        txtDirMaisFinkelstein.setOnClickListener(this);

        // viewTodo is the container handed to Util.desativarControles when the form must be
        // read-only.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewTodo);

        txtTitulo.setText("Avaliando");

        // When either Util check is true, the controls under viewTodo and the keyboard are
        // disabled and llDireita never gets a listener, so no save can start. Otherwise the right
        // area shows Concluir and becomes the save trigger.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(linearLayout);
            Util.desativarTeclado(this);
        } else {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }
    }

    /**
     * Loads each test side into its toggle pair and the observations into txtObs. It runs after
     * findViews because it writes into the fields that method assigns. Every object from
     * getExameFisico down to each test must be non-null, or a NullPointerException stops onCreate.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();

        Util.setValorTesteEspeciais(txtEsqMenusFinkelstein, txtEsqMaisFinkelstein, avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getFinkelstein().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusFinkelstein, txtDirMaisFinkelstein, avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getFinkelstein().getDireita());

        Util.setValorTesteEspeciais(txtEsqMenusPhalen, txtEsqMaisPhalen, avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getPhalen().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusPhalen, txtDirMaisPhalen, avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getPhalen().getDireita());

        Util.setValorTesteEspeciais(txtEsqMenusPhalenInvertido, txtEsqMaisPhalenInvertido, avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getPhalenInvertido().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusPhalenInvertido, txtDirMaisPhalenInvertido, avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getPhalenInvertido().getDireita());

        Util.setValorTesteEspeciais(txtEsqMenusPinca, txtEsqMaisPinca, avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getPinca().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusPinca, txtDirMaisPinca, avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getPinca().getDireita());

        Util.setValorTesteEspeciais(txtEsqMenusSinalDeTinel, txtEsqMaisSinalDeTinel, avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getSinalDeTinel().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusSinalDeTinel, txtDirMaisSinalDeTinel, avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getSinalDeTinel().getDireita());

        txtObs.setText(avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getObservacoes());
    }

    /**
     * Mirrors preencherTela in reverse: it reads each same-side pair with
     * Util.getValorTesteEspeciais and writes the result to the same test and side it was loaded
     * from. A pair or path changed in one method must change in the other, or values load from one
     * place and save to another.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();

            avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getFinkelstein().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusFinkelstein, txtEsqMaisFinkelstein));
            avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getFinkelstein().setDireita(Util.getValorTesteEspeciais(txtDirMenusFinkelstein, txtDirMaisFinkelstein));

            avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getPhalen().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusPhalen, txtEsqMaisPhalen));
            avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getPhalen().setDireita(Util.getValorTesteEspeciais(txtDirMenusPhalen, txtDirMaisPhalen));

            avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getPhalenInvertido().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusPhalenInvertido, txtEsqMaisPhalenInvertido));
            avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getPhalenInvertido().setDireita(Util.getValorTesteEspeciais(txtDirMenusPhalenInvertido, txtDirMaisPhalenInvertido));

            avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getPinca().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusPinca, txtEsqMaisPinca));
            avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getPinca().setDireita(Util.getValorTesteEspeciais(txtDirMenusPinca, txtDirMaisPinca));

            avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getSinalDeTinel().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusSinalDeTinel, txtEsqMaisSinalDeTinel));
            avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().getSinalDeTinel().setDireita(Util.getValorTesteEspeciais(txtDirMenusSinalDeTinel, txtDirMaisSinalDeTinel));

            // The observations are saved as the field's current text, so an empty field stores an
            // empty string.
            avaliacao.getExameFisico().getTestesEspeciais().getPunhoMao().setObservacoes(txtObs.getText().toString());

            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Passed to TaskAvaliacao.Salvar beside getDados; it only finishes the activity, returning to
     * the previous screen.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * contexto is assigned before findViews, and preencherTela runs last so the fields it fills
     * already exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teste_especiais_punho_mao);
        contexto = this;
        findViews();
        preencherTela();
    }

    /**
     * Also reached from the left toolbar area through onClick. It hides the keyboard and ends the
     * screen without calling getDados, so toggle or text changes made since the last save are not
     * written to the Avaliacao.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

    /**
     * A ToggleButton flips its own checked state before its click listener runs. So in each toggle
     * case below, the clicked button already holds its new state and only its partner needs
     * changing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.llDireita:
                // A new TaskAvaliacao is created on each tap. Toggles and text only change the
                // views, so the Avaliacao receives the form's values only through getDados, which
                // goes to Salvar here.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;

            // "Menus" e "Mais" de cada teste são exclusivos: marcar um desmarca o outro
            case R.id.txtEsqMenusSinalDeTinel:
                // Example: left Menus is checked and the user taps left Mais. Mais flips to
                // checked, and the Mais case unchecks Menus. Tapping Mais again leaves both
                // unchecked, so a side can end up as none, Menus or Mais, but never both.
                txtEsqMaisSinalDeTinel.setChecked(false);
                break;
            case R.id.txtEsqMaisSinalDeTinel:
                txtEsqMenusSinalDeTinel.setChecked(false);
                break;
            case R.id.txtDirMenusSinalDeTinel:
                txtDirMaisSinalDeTinel.setChecked(false);
                break;
            case R.id.txtDirMaisSinalDeTinel:
                txtDirMenusSinalDeTinel.setChecked(false);
                break;

            case R.id.txtEsqMenusPhalen:
                txtEsqMaisPhalen.setChecked(false);
                break;
            case R.id.txtEsqMaisPhalen:
                txtEsqMenusPhalen.setChecked(false);
                break;
            case R.id.txtDirMenusPhalen:
                txtDirMaisPhalen.setChecked(false);
                break;
            case R.id.txtDirMaisPhalen:
                txtDirMenusPhalen.setChecked(false);
                break;

            case R.id.txtEsqMenusPhalenInvertido:
                txtEsqMaisPhalenInvertido.setChecked(false);
                break;
            case R.id.txtEsqMaisPhalenInvertido:
                txtEsqMenusPhalenInvertido.setChecked(false);
                break;
            case R.id.txtDirMenusPhalenInvertido:
                txtDirMaisPhalenInvertido.setChecked(false);
                break;
            case R.id.txtDirMaisPhalenInvertido:
                txtDirMenusPhalenInvertido.setChecked(false);
                break;

            case R.id.txtEsqMenusPinca:
                txtEsqMaisPinca.setChecked(false);
                break;
            case R.id.txtEsqMaisPinca:
                txtEsqMenusPinca.setChecked(false);
                break;
            case R.id.txtDirMenusPinca:
                txtDirMaisPinca.setChecked(false);
                break;
            case R.id.txtDirMaisPinca:
                txtDirMenusPinca.setChecked(false);
                break;

            case R.id.txtEsqMenusFinkelstein:
                txtEsqMaisFinkelstein.setChecked(false);
                break;
            case R.id.txtEsqMaisFinkelstein:
                txtEsqMenusFinkelstein.setChecked(false);
                break;
            case R.id.txtDirMenusFinkelstein:
                txtDirMaisFinkelstein.setChecked(false);
                break;
            case R.id.txtDirMaisFinkelstein:
                txtDirMenusFinkelstein.setChecked(false);
                break;

            // Any other id is ignored. A new toggle registered in findViews but not added here
            // would not clear its partner, so both could end up checked.
            default:
                break;
        }
    }
}
