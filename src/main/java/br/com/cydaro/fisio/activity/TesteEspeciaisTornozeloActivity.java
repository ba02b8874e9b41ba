/*
 * Lets the user record seven ankle special tests for the current assessment, one pair of mutually
 * exclusive plus/minus toggles per side, plus free-text notes. The assessment lives in the App
 * singleton. On create, preencherTela copies its values into the screen, and getDados later copies
 * them back out. onClick keeps each pair exclusive, routes the header taps, and on "Concluir"
 * hands getDados and posSalvar to TaskAvaliacao.Salvar. Views must be bound by findViews before
 * either copy runs, and saving is reachable only when neither Util.isUsuarioVencido nor
 * Util.isAvaliacaoFinalizada holds.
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
 * Registers itself as the click listener for all 28 toggles and both header areas, so every tap on
 * them goes through one onClick switch keyed by view id.
 */
public class TesteEspeciaisTornozeloActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity as a Context for the TaskAvaliacao.Salvar call made inside onClick.
     */
    Context contexto;
    private Toolbar toolBar;
    /**
     * Each test has four toggles: Esq or Dir for the side, then Menus or Mais for the two
     * outcomes. Seven tests give 28 fields, and each Menus/Mais pair of one side maps to one
     * stored value.
     */
    private ToggleButton txtEsqMenusSinalDaGavetaAnterior;
    private ToggleButton txtEsqMaisSinalDaGavetaAnterior;
    private ToggleButton txtDirMenusSinalDaGavetaAnterior;
    private ToggleButton txtDirMaisSinalDaGavetaAnterior;
    private ToggleButton txtEsqMenusSinalDaGavetaPosterior;
    private ToggleButton txtEsqMaisSinalDaGavetaPosterior;
    private ToggleButton txtDirMenusSinalDaGavetaPosterior;
    private ToggleButton txtDirMaisSinalDaGavetaPosterior;
    private ToggleButton txtEsqMenusEstresseEmInversao;
    private ToggleButton txtEsqMaisEstresseEmInversao;
    private ToggleButton txtDirMenusEstresseEmInversao;
    private ToggleButton txtDirMaisEstresseEmInversao;
    private ToggleButton txtEsqMenusEstresseEmEversao;
    private ToggleButton txtEsqMaisEstresseEmEversao;
    private ToggleButton txtDirMenusEstresseEmEversao;
    private ToggleButton txtDirMaisEstresseEmEversao;
    private ToggleButton txtEsqMenusTorniquete;
    private ToggleButton txtEsqMaisTorniquete;
    private ToggleButton txtDirMenusTorniquete;
    private ToggleButton txtDirMaisTorniquete;
    private ToggleButton txtEsqMenusThompson;
    private ToggleButton txtEsqMaisThompson;
    private ToggleButton txtDirMenusThompson;
    private ToggleButton txtDirMaisThompson;
    private ToggleButton txtEsqMenusMorton;
    private ToggleButton txtEsqMaisMorton;
    private ToggleButton txtDirMenusMorton;
    private ToggleButton txtDirMaisMorton;
    /**
     * Free-text notes, saved to and loaded from the ankle section's observacoes.
     */
    private EditText txtObs;
    /**
     * Left header area; a tap on it behaves like the back key.
     */
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    /**
     * Right header area; it gets a click listener, and so saves, only in the editable branch of
     * findViews.
     */
    private RelativeLayout llDireita;
    private TextView txtDireita;
    /**
     * Writes the screen back into the shared assessment. It is only handed to TaskAvaliacao.Salvar
     * and is never called directly here, so the model changes only when that task invokes it.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // The App instance must already hold an assessment whose exame fisico, testes
            // especiais and tornozelo objects all exist. A null anywhere in these chains throws
            // NullPointerException.
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();

            // Every test side is set from its Menus/Mais pair through Util.getValorTesteEspeciais,
            // the reverse of the Util.setValorTesteEspeciais calls in preencherTela. The argument
            // order must stay Menus then Mais in both places.
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getEstresseEmEversao().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusEstresseEmEversao,txtEsqMaisEstresseEmEversao));
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getEstresseEmEversao().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusEstresseEmEversao,txtDirMaisEstresseEmEversao));
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getEstresseEmInversao().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusEstresseEmInversao,txtEsqMaisEstresseEmInversao));
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getEstresseEmInversao().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusEstresseEmInversao,txtDirMaisEstresseEmInversao));
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getMorton().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusMorton,txtEsqMaisMorton));
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getMorton().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusMorton,txtDirMaisMorton));
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getSinalDaGavetaAnterior().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusSinalDaGavetaAnterior,txtEsqMaisSinalDaGavetaAnterior));
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getSinalDaGavetaAnterior().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusSinalDaGavetaAnterior,txtDirMaisSinalDaGavetaAnterior));
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getSinalDaGavetaPosterior().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusSinalDaGavetaPosterior,txtEsqMaisSinalDaGavetaPosterior));
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getSinalDaGavetaPosterior().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusSinalDaGavetaPosterior,txtDirMaisSinalDaGavetaPosterior));
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getThompson().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusThompson,txtEsqMaisThompson));
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getThompson().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusThompson,txtDirMaisThompson));
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getTorniquete().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusTorniquete,txtEsqMaisTorniquete));
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getTorniquete().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusTorniquete,txtDirMaisTorniquete));
            // An empty EditText yields an empty string here, not null.
            avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().setObservacoes(txtObs.getText().toString());

            // Stores the assessment back into the App singleton after all fifteen fields are set.
            App.getInstancia().setAvaliacao(avaliacao);

        }

    };
    /**
     * Passed as the second listener to TaskAvaliacao.Salvar; when invoked it closes this screen.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            finish();
        }

    };

    /**
     * Must run after setContentView, because every findViewById looks up ids in that layout. A
     * view of another type under one of these ids fails its cast with ClassCastException.
     */
    private void findViews() {

        toolBar = (Toolbar) findViewById(R.id.toolBar);
        txtEsqMenusSinalDaGavetaAnterior = (ToggleButton) findViewById(R.id.txtEsqMenusSinalDaGavetaAnterior);
        txtEsqMaisSinalDaGavetaAnterior = (ToggleButton) findViewById(R.id.txtEsqMaisSinalDaGavetaAnterior);
        txtDirMenusSinalDaGavetaAnterior = (ToggleButton) findViewById(R.id.txtDirMenusSinalDaGavetaAnterior);
        txtDirMaisSinalDaGavetaAnterior = (ToggleButton) findViewById(R.id.txtDirMaisSinalDaGavetaAnterior);
        txtEsqMenusSinalDaGavetaPosterior = (ToggleButton) findViewById(R.id.txtEsqMenusSinalDaGavetaPosterior);
        txtEsqMaisSinalDaGavetaPosterior = (ToggleButton) findViewById(R.id.txtEsqMaisSinalDaGavetaPosterior);
        txtDirMenusSinalDaGavetaPosterior = (ToggleButton) findViewById(R.id.txtDirMenusSinalDaGavetaPosterior);
        txtDirMaisSinalDaGavetaPosterior = (ToggleButton) findViewById(R.id.txtDirMaisSinalDaGavetaPosterior);
        txtEsqMenusEstresseEmInversao = (ToggleButton) findViewById(R.id.txtEsqMenusEstresseEmInversao);
        txtEsqMaisEstresseEmInversao = (ToggleButton) findViewById(R.id.txtEsqMaisEstresseEmInversao);
        txtDirMenusEstresseEmInversao = (ToggleButton) findViewById(R.id.txtDirMenusEstresseEmInversao);
        txtDirMaisEstresseEmInversao = (ToggleButton) findViewById(R.id.txtDirMaisEstresseEmInversao);
        txtEsqMenusEstresseEmEversao = (ToggleButton) findViewById(R.id.txtEsqMenusEstresseEmEversao);
        txtEsqMaisEstresseEmEversao = (ToggleButton) findViewById(R.id.txtEsqMaisEstresseEmEversao);
        txtDirMenusEstresseEmEversao = (ToggleButton) findViewById(R.id.txtDirMenusEstresseEmEversao);
        txtDirMaisEstresseEmEversao = (ToggleButton) findViewById(R.id.txtDirMaisEstresseEmEversao);
        txtEsqMenusTorniquete = (ToggleButton) findViewById(R.id.txtEsqMenusTorniquete);
        txtEsqMaisTorniquete = (ToggleButton) findViewById(R.id.txtEsqMaisTorniquete);
        txtDirMenusTorniquete = (ToggleButton) findViewById(R.id.txtDirMenusTorniquete);
        txtDirMaisTorniquete = (ToggleButton) findViewById(R.id.txtDirMaisTorniquete);
        txtEsqMenusThompson = (ToggleButton) findViewById(R.id.txtEsqMenusThompson);
        txtEsqMaisThompson = (ToggleButton) findViewById(R.id.txtEsqMaisThompson);
        txtDirMenusThompson = (ToggleButton) findViewById(R.id.txtDirMenusThompson);
        txtDirMaisThompson = (ToggleButton) findViewById(R.id.txtDirMaisThompson);
        txtEsqMenusMorton = (ToggleButton) findViewById(R.id.txtEsqMenusMorton);
        txtEsqMaisMorton = (ToggleButton) findViewById(R.id.txtEsqMaisMorton);
        txtDirMenusMorton = (ToggleButton) findViewById(R.id.txtDirMenusMorton);
        txtDirMaisMorton = (ToggleButton) findViewById(R.id.txtDirMaisMorton);
        txtObs = (EditText) findViewById(R.id.txtObs);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        // Each toggle gets this activity as listener so onClick can uncheck the partner of the
        // tapped one. The listeners are added before the editable check below, so they are
        // attached in both branches.
        llEsquerda.setOnClickListener(this);
        txtEsqMenusSinalDaGavetaAnterior.setOnClickListener(this);
        txtEsqMaisSinalDaGavetaAnterior.setOnClickListener(this);
        txtDirMenusSinalDaGavetaAnterior.setOnClickListener(this);
        txtDirMaisSinalDaGavetaAnterior.setOnClickListener(this);
        txtEsqMenusSinalDaGavetaPosterior.setOnClickListener(this);
        txtEsqMaisSinalDaGavetaPosterior.setOnClickListener(this);
        txtDirMenusSinalDaGavetaPosterior.setOnClickListener(this);
        txtDirMaisSinalDaGavetaPosterior.setOnClickListener(this);
        txtEsqMenusEstresseEmInversao.setOnClickListener(this);
        txtEsqMaisEstresseEmInversao.setOnClickListener(this);
        txtDirMenusEstresseEmInversao.setOnClickListener(this);
        txtDirMaisEstresseEmInversao.setOnClickListener(this);
        txtEsqMenusEstresseEmEversao.setOnClickListener(this);
        txtEsqMaisEstresseEmEversao.setOnClickListener(this);
        txtDirMenusEstresseEmEversao.setOnClickListener(this);
        txtDirMaisEstresseEmEversao.setOnClickListener(this);
        txtEsqMenusTorniquete.setOnClickListener(this);
        txtEsqMaisTorniquete.setOnClickListener(this);
        txtDirMenusTorniquete.setOnClickListener(this);
        txtDirMaisTorniquete.setOnClickListener(this);
        txtEsqMenusThompson.setOnClickListener(this);
        txtEsqMaisThompson.setOnClickListener(this);
        txtDirMenusThompson.setOnClickListener(this);
        txtDirMaisThompson.setOnClickListener(this);
        txtEsqMenusMorton.setOnClickListener(this);
        txtEsqMaisMorton.setOnClickListener(this);
        txtDirMenusMorton.setOnClickListener(this);
        txtDirMaisMorton.setOnClickListener(this);

        // Root container handed to Util.desativarControles when the assessment may no longer be
        // edited.
        LinearLayout ll = (LinearLayout) findViewById(R.id.viewTodo);

        // The title is fixed here rather than taken from the assessment.
        txtTitulo.setText("Avaliando");

        // An expired user or a finished assessment makes the screen read-only. In that case
        // llDireita never gets a listener, so onClick's save case cannot be reached.
        if ((Util.isUsuarioVencido()) || (Util.isAvaliacaoFinalizada())) {

            Util.desativarControles(ll);
            // Hides the soft keyboard in the read-only branch.
            Util.desativarTeclado(this);

        } else {

            // Only the editable branch shows the right header text, and only it wires the tap that
            // saves.
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");

            llDireita.setOnClickListener(this);
        }

    }

    /**
     * Copies each stored test side into its Menus/Mais pair through Util.setValorTesteEspeciais,
     * then loads the notes. It reads the same App assessment and chains that getDados writes, so
     * the two must list the same tests and sides.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();

        // The calls are in the same order as in getDados: eversion, inversion, Morton, anterior
        // drawer, posterior drawer, Thompson, tourniquet. Keeping the orders matched makes a
        // missing pair easy to spot.
        Util.setValorTesteEspeciais(txtEsqMenusEstresseEmEversao, txtEsqMaisEstresseEmEversao, avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getEstresseEmEversao().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusEstresseEmEversao, txtDirMaisEstresseEmEversao, avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getEstresseEmEversao().getDireita());
        Util.setValorTesteEspeciais(txtEsqMenusEstresseEmInversao, txtEsqMaisEstresseEmInversao, avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getEstresseEmInversao().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusEstresseEmInversao, txtDirMaisEstresseEmInversao, avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getEstresseEmInversao().getDireita());
        Util.setValorTesteEspeciais(txtEsqMenusMorton, txtEsqMaisMorton, avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getMorton().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusMorton, txtDirMaisMorton, avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getMorton().getDireita());
        Util.setValorTesteEspeciais(txtEsqMenusSinalDaGavetaAnterior, txtEsqMaisSinalDaGavetaAnterior, avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getSinalDaGavetaAnterior().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusSinalDaGavetaAnterior, txtDirMaisSinalDaGavetaAnterior, avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getSinalDaGavetaAnterior().getDireita());
        Util.setValorTesteEspeciais(txtEsqMenusSinalDaGavetaPosterior, txtEsqMaisSinalDaGavetaPosterior, avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getSinalDaGavetaPosterior().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusSinalDaGavetaPosterior, txtDirMaisSinalDaGavetaPosterior, avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getSinalDaGavetaPosterior().getDireita());
        Util.setValorTesteEspeciais(txtEsqMenusThompson, txtEsqMaisThompson, avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getThompson().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusThompson, txtDirMaisThompson, avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getThompson().getDireita());
        Util.setValorTesteEspeciais(txtEsqMenusTorniquete, txtEsqMaisTorniquete, avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getTorniquete().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusTorniquete, txtDirMaisTorniquete, avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getTorniquete().getDireita());
        // Loads the stored notes into txtObs.
        txtObs.setText(avaliacao.getExameFisico().getTestesEspeciais().getTornozelo().getObservacoes());

    }

    /**
     * The order matters. The layout is set first, then views are bound, then values are filled in.
     * Running preencherTela before findViews would hit null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teste_especiais_tornozelo);

        // Stores this activity in contexto for the save call made later in onClick.
        contexto = this;

        findViews();

        preencherTela();

    }

    /**
     * Also reached from the left header tap through onClick.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Util.desativarTeclado runs after the default back handling; finish is then called
        // explicitly.
        Util.desativarTeclado(this);

        finish();
    }

    /**
     * Header ids trigger save or back. A toggle id selects the opposite toggle of the same test
     * and side, which is then unchecked. For example, tapping txtEsqMaisMorton while
     * txtEsqMenusMorton is checked: the toggle turns itself on, the switch picks
     * txtEsqMenusMorton, and setChecked(false) leaves only Mais on. Tapping Mais again turns it
     * off by its own toggle, leaving both off, so a pair can also hold no result.
     */
    @Override
    public void onClick(View v) {

        // botão oposto (+/-) do mesmo teste, a ser desmarcado
        ToggleButton btn = null;
        switch (v.getId()) {
            // Saving passes both listeners to the task. This screen does not decide whether or
            // when getDados and posSalvar run.
            case R.id.llDireita:

                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);

                break;
            // Uses the same path as the back key, so the keyboard is hidden and the activity
            // finishes.
            case R.id.llEsquerda:

                onBackPressed();

                break;
            // Each Mais id maps to the Menus toggle of the same side and test, and each Menus id
            // to its Mais toggle. Pairing two different tests or sides would leave two outcomes
            // checked in the same pair.
            case R.id.txtDirMaisEstresseEmEversao:
                btn = txtDirMenusEstresseEmEversao;
                break;
            case R.id.txtDirMaisEstresseEmInversao:
                btn = txtDirMenusEstresseEmInversao;
                break;
            case R.id.txtDirMaisMorton:
                btn = txtDirMenusMorton;
                break;
            case R.id.txtDirMaisSinalDaGavetaAnterior:
                btn = txtDirMenusSinalDaGavetaAnterior;
                break;
            case R.id.txtDirMaisSinalDaGavetaPosterior:
                btn = txtDirMenusSinalDaGavetaPosterior;
                break;
            case R.id.txtDirMaisThompson:
                btn = txtDirMenusThompson;
                break;
            case R.id.txtDirMaisTorniquete:
                btn = txtDirMenusTorniquete;
                break;
            case R.id.txtDirMenusEstresseEmEversao:
                btn = txtDirMaisEstresseEmEversao;
                break;
            case R.id.txtDirMenusEstresseEmInversao:
                btn = txtDirMaisEstresseEmInversao;
                break;
            case R.id.txtDirMenusMorton:
                btn = txtDirMaisMorton;
                break;
            case R.id.txtDirMenusSinalDaGavetaAnterior:
                btn = txtDirMaisSinalDaGavetaAnterior;
                break;
            case R.id.txtDirMenusSinalDaGavetaPosterior:
                btn = txtDirMaisSinalDaGavetaPosterior;
                break;
            case R.id.txtDirMenusThompson:
                btn = txtDirMaisThompson;
                break;
            case R.id.txtDirMenusTorniquete:
                btn = txtDirMaisTorniquete;
                break;
            case R.id.txtEsqMaisEstresseEmEversao:
                btn = txtEsqMenusEstresseEmEversao;
                break;
            case R.id.txtEsqMaisEstresseEmInversao:
                btn = txtEsqMenusEstresseEmInversao;
                break;
            case R.id.txtEsqMaisMorton:
                btn = txtEsqMenusMorton;
                break;
            case R.id.txtEsqMaisSinalDaGavetaAnterior:
                btn = txtEsqMenusSinalDaGavetaAnterior;
                break;
            case R.id.txtEsqMaisSinalDaGavetaPosterior:
                btn = txtEsqMenusSinalDaGavetaPosterior;
                break;
            case R.id.txtEsqMaisThompson:
                btn = txtEsqMenusThompson;
                break;
            case R.id.txtEsqMaisTorniquete:
                btn = txtEsqMenusTorniquete;
                break;
            case R.id.txtEsqMenusEstresseEmEversao:
                btn = txtEsqMaisEstresseEmEversao;
                break;
            case R.id.txtEsqMenusEstresseEmInversao:
                btn = txtEsqMaisEstresseEmInversao;
                break;
            case R.id.txtEsqMenusMorton:
                btn = txtEsqMaisMorton;
                break;
            case R.id.txtEsqMenusSinalDaGavetaAnterior:
                btn = txtEsqMaisSinalDaGavetaAnterior;
                break;
            case R.id.txtEsqMenusSinalDaGavetaPosterior:
                btn = txtEsqMaisSinalDaGavetaPosterior;
                break;
            case R.id.txtEsqMenusThompson:
                btn = txtEsqMaisThompson;
                break;
            case R.id.txtEsqMenusTorniquete:
                btn = txtEsqMaisTorniquete;
                break;
            // Any unlisted id leaves btn null, so nothing is unchecked.
            default:
                break;
        }

        // Null after the header cases and the default, so those taps change no toggle.
        if(btn != null)
            btn.setChecked(false);

    }
}
