/*
 * Shows and edits the knee special-test section of the evaluation held in
 * App.getInstancia().getAvaliacao(). Each of ten tests has a left and a right side, and each side
 * is a pair of ToggleButtons, a Menus one and a Mais one. onCreate binds the views in findViews,
 * then preencherTela copies the stored values into each pair with Util.setValorTesteEspeciais.
 * onClick keeps each pair mutually exclusive and starts navigation or saving. Saving goes through
 * TaskAvaliacao.Salvar with two listeners: getDados reads every pair back into the same model
 * object with Util.getValorTesteEspeciais, and posSalvar closes the screen.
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
 * The activity is its own click listener, so every registered view arrives in the single onClick
 * switch below, keyed by view id. That covers the back area, the save area and all forty toggles.
 */
public class TesteEspeciaisJoelhosActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each line holds one test's four buttons in this order: left Menus, left Mais, right Menus,
     * right Mais. In both preencherTela and getDados, the Esq pair maps to the test's esquerda
     * value and the Dir pair to its direita value.
     */
    private ToggleButton txtEsqMenusApleyCompressao, txtEsqMaisApleyCompressao, txtDirMenusApleyCompressao, txtDirMaisApleyCompressao;
    private ToggleButton txtEsqMenusApleyDistracao, txtEsqMaisApleyDistracao, txtDirMenusApleyDistracao, txtDirMaisApleyDistracao;
    private ToggleButton txtEsqMenusClarke, txtEsqMaisClarke, txtDirMenusClarke, txtDirMaisClarke;
    private ToggleButton txtEsqMenusMcMurray, txtEsqMaisMcMurray, txtDirMenusMcMurray, txtDirMaisMcMurray;
    private ToggleButton txtEsqMenusGavetaAnterior, txtEsqMaisGavetaAnterior, txtDirMenusGavetaAnterior, txtDirMaisGavetaAnterior;
    private ToggleButton txtEsqMenusGavetaPosterior, txtEsqMaisGavetaPosterior, txtDirMenusGavetaPosterior, txtDirMaisGavetaPosterior;
    private ToggleButton txtEsqMenusLachman, txtEsqMaisLachman, txtDirMenusLachman, txtDirMaisLachman;
    private ToggleButton txtEsqMenusSlocum, txtEsqMaisSlocum, txtDirMenusSlocum, txtDirMaisSlocum;
    private ToggleButton txtEsqMenusEstresseEmValgo, txtEsqMaisEstresseEmValgo, txtDirMenusEstresseEmValgo, txtDirMaisEstresseEmValgo;
    private ToggleButton txtEsqMenusEstresseEmVaro, txtEsqMaisEstresseEmVaro, txtDirMenusEstresseEmVaro, txtDirMaisEstresseEmVaro;

    /**
     * Free-text notes field, loaded from and saved to the observacoes value of the knee section.
     */
    private EditText txtObs;
    /**
     * Header-bar views. llEsquerda is the back area. llDireita is the save area, and its label
     * txtDireita is only made visible and wired when editing is allowed.
     */
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private RelativeLayout llDireita;
    private TextView txtDireita;
    private TextView txtTitulo;
    private Toolbar toolBar;

    /**
     * Activity reference that onClick hands to TaskAvaliacao.Salvar. It is set in onCreate before
     * findViews registers any listener, so it is never null when a click arrives.
     */
    Context contexto;

    /**
     * Binds every view from the inflated layout, so it must run after setContentView; otherwise
     * findViewById returns null and the first setOnClickListener throws. It registers this
     * activity as listener for the back area and all forty toggles in both modes. Only at the end
     * does it choose between read-only and editable mode.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);

        txtEsqMenusApleyCompressao = (ToggleButton) findViewById(R.id.txtEsqMenusApleyCompressao);
        txtEsqMaisApleyCompressao = (ToggleButton) findViewById(R.id.txtEsqMaisApleyCompressao);
        txtDirMenusApleyCompressao = (ToggleButton) findViewById(R.id.txtDirMenusApleyCompressao);
        txtDirMaisApleyCompressao = (ToggleButton) findViewById(R.id.txtDirMaisApleyCompressao);

        txtEsqMenusApleyDistracao = (ToggleButton) findViewById(R.id.txtEsqMenusApleyDistracao);
        txtEsqMaisApleyDistracao = (ToggleButton) findViewById(R.id.txtEsqMaisApleyDistracao);
        txtDirMenusApleyDistracao = (ToggleButton) findViewById(R.id.txtDirMenusApleyDistracao);
        txtDirMaisApleyDistracao = (ToggleButton) findViewById(R.id.txtDirMaisApleyDistracao);

        txtEsqMenusClarke = (ToggleButton) findViewById(R.id.txtEsqMenusClarke);
        txtEsqMaisClarke = (ToggleButton) findViewById(R.id.txtEsqMaisClarke);
        txtDirMenusClarke = (ToggleButton) findViewById(R.id.txtDirMenusClarke);
        txtDirMaisClarke = (ToggleButton) findViewById(R.id.txtDirMaisClarke);

        txtEsqMenusMcMurray = (ToggleButton) findViewById(R.id.txtEsqMenusMcMurray);
        txtEsqMaisMcMurray = (ToggleButton) findViewById(R.id.txtEsqMaisMcMurray);
        txtDirMenusMcMurray = (ToggleButton) findViewById(R.id.txtDirMenusMcMurray);
        txtDirMaisMcMurray = (ToggleButton) findViewById(R.id.txtDirMaisMcMurray);

        txtEsqMenusGavetaAnterior = (ToggleButton) findViewById(R.id.txtEsqMenusGavetaAnterior);
        txtEsqMaisGavetaAnterior = (ToggleButton) findViewById(R.id.txtEsqMaisGavetaAnterior);
        txtDirMenusGavetaAnterior = (ToggleButton) findViewById(R.id.txtDirMenusGavetaAnterior);
        txtDirMaisGavetaAnterior = (ToggleButton) findViewById(R.id.txtDirMaisGavetaAnterior);

        txtEsqMenusGavetaPosterior = (ToggleButton) findViewById(R.id.txtEsqMenusGavetaPosterior);
        txtEsqMaisGavetaPosterior = (ToggleButton) findViewById(R.id.txtEsqMaisGavetaPosterior);
        txtDirMenusGavetaPosterior = (ToggleButton) findViewById(R.id.txtDirMenusGavetaPosterior);
        txtDirMaisGavetaPosterior = (ToggleButton) findViewById(R.id.txtDirMaisGavetaPosterior);

        txtEsqMenusLachman = (ToggleButton) findViewById(R.id.txtEsqMenusLachman);
        txtEsqMaisLachman = (ToggleButton) findViewById(R.id.txtEsqMaisLachman);
        txtDirMenusLachman = (ToggleButton) findViewById(R.id.txtDirMenusLachman);
        txtDirMaisLachman = (ToggleButton) findViewById(R.id.txtDirMaisLachman);

        txtEsqMenusSlocum = (ToggleButton) findViewById(R.id.txtEsqMenusSlocum);
        txtEsqMaisSlocum = (ToggleButton) findViewById(R.id.txtEsqMaisSlocum);
        txtDirMenusSlocum = (ToggleButton) findViewById(R.id.txtDirMenusSlocum);
        txtDirMaisSlocum = (ToggleButton) findViewById(R.id.txtDirMaisSlocum);

        txtEsqMenusEstresseEmValgo = (ToggleButton) findViewById(R.id.txtEsqMenusEstresseEmValgo);
        txtEsqMaisEstresseEmValgo = (ToggleButton) findViewById(R.id.txtEsqMaisEstresseEmValgo);
        txtDirMenusEstresseEmValgo = (ToggleButton) findViewById(R.id.txtDirMenusEstresseEmValgo);
        txtDirMaisEstresseEmValgo = (ToggleButton) findViewById(R.id.txtDirMaisEstresseEmValgo);

        txtEsqMenusEstresseEmVaro = (ToggleButton) findViewById(R.id.txtEsqMenusEstresseEmVaro);
        txtEsqMaisEstresseEmVaro = (ToggleButton) findViewById(R.id.txtEsqMaisEstresseEmVaro);
        txtDirMenusEstresseEmVaro = (ToggleButton) findViewById(R.id.txtDirMenusEstresseEmVaro);
        txtDirMaisEstresseEmVaro = (ToggleButton) findViewById(R.id.txtDirMaisEstresseEmVaro);

        txtObs = (EditText) findViewById(R.id.txtObs);

        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        // The back area is wired in both modes, so a read-only screen can still be left.
        llEsquerda.setOnClickListener(this);

        // Every toggle routes to onClick, which unchecks its partner on the same side. Without
        // these registrations, both buttons of a pair could be checked at once and
        // getValorTesteEspeciais would see both set.
        txtEsqMenusApleyCompressao.setOnClickListener(this);
        txtEsqMaisApleyCompressao.setOnClickListener(this);
        txtDirMenusApleyCompressao.setOnClickListener(this);
        txtDirMaisApleyCompressao.setOnClickListener(this);

        txtEsqMenusApleyDistracao.setOnClickListener(this);
        txtEsqMaisApleyDistracao.setOnClickListener(this);
        txtDirMenusApleyDistracao.setOnClickListener(this);
        txtDirMaisApleyDistracao.setOnClickListener(this);

        txtEsqMenusClarke.setOnClickListener(this);
        txtEsqMaisClarke.setOnClickListener(this);
        txtDirMenusClarke.setOnClickListener(this);
        txtDirMaisClarke.setOnClickListener(this);

        txtEsqMenusMcMurray.setOnClickListener(this);
        txtEsqMaisMcMurray.setOnClickListener(this);
        txtDirMenusMcMurray.setOnClickListener(this);
        txtDirMaisMcMurray.setOnClickListener(this);

        txtEsqMenusGavetaAnterior.setOnClickListener(this);
        txtEsqMaisGavetaAnterior.setOnClickListener(this);
        txtDirMenusGavetaAnterior.setOnClickListener(this);
        txtDirMaisGavetaAnterior.setOnClickListener(this);

        txtEsqMenusGavetaPosterior.setOnClickListener(this);
        txtEsqMaisGavetaPosterior.setOnClickListener(this);
        txtDirMenusGavetaPosterior.setOnClickListener(this);
        txtDirMaisGavetaPosterior.setOnClickListener(this);

        txtEsqMenusLachman.setOnClickListener(this);
        txtEsqMaisLachman.setOnClickListener(this);
        txtDirMenusLachman.setOnClickListener(this);
        txtDirMaisLachman.setOnClickListener(this);

        txtEsqMenusSlocum.setOnClickListener(this);
        txtEsqMaisSlocum.setOnClickListener(this);
        txtDirMenusSlocum.setOnClickListener(this);
        txtDirMaisSlocum.setOnClickListener(this);

        txtEsqMenusEstresseEmValgo.setOnClickListener(this);
        txtEsqMaisEstresseEmValgo.setOnClickListener(this);
        txtDirMenusEstresseEmValgo.setOnClickListener(this);
        txtDirMaisEstresseEmValgo.setOnClickListener(this);

        txtEsqMenusEstresseEmVaro.setOnClickListener(this);
        txtEsqMaisEstresseEmVaro.setOnClickListener(this);
        txtDirMenusEstresseEmVaro.setOnClickListener(this);
        txtDirMaisEstresseEmVaro.setOnClickListener(this);

        //Main Layout PARA DESATIVAÇÃO
        LinearLayout llMain = (LinearLayout) findViewById(R.id.viewTodo);

        // The header title is set to the same fixed text in both modes; only the right-hand action
        // differs.
        txtTitulo.setText("Avaliando");

        // The screen is read-only when either Util check returns true. In that case the whole
        // viewTodo tree is passed to Util.desativarControles and the keyboard is dismissed.
        // llDireita gets no listener in that branch, so the save case in onClick cannot be reached
        // from this screen.
        if (Util.isUsuarioVencido() == true || Util.isAvaliacaoFinalizada() == true) {
            Util.desativarControles(llMain);
            Util.desativarTeclado(this);
        } else {
            // This is the only place txtDireita is forced VISIBLE and given its Concluir label. In
            // read-only mode it keeps whatever visibility the layout declares.
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }
    }


    /**
     * Copies the stored knee results into the widgets. For each test and side,
     * Util.setValorTesteEspeciais receives the Menus button, the Mais button and the stored value.
     * It assumes the evaluation and every object along
     * getExameFisico().getTestesEspeciais().getJoelho() and each test getter are non-null; a null
     * anywhere throws before the screen shows. The test order here differs from the field order,
     * but each call is independent.
     */
    private void preencherTela() {

        // Reads the evaluation held by App. getDados later writes into this same instance, so
        // loading and saving both work on one shared object.
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();

        //Compressão
        Util.setValorTesteEspeciais(
                txtEsqMenusApleyCompressao,
                txtEsqMaisApleyCompressao,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getApleyCompressao().getEsquerda());
        // Right side of the same test. The Dir pair always goes with getDireita, mirroring the Esq
        // pair with getEsquerda just above.
        Util.setValorTesteEspeciais(
                txtDirMenusApleyCompressao,
                txtDirMaisApleyCompressao,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getApleyCompressao().getDireita());

        //Distração
        Util.setValorTesteEspeciais(
                txtEsqMenusApleyDistracao,
                txtEsqMaisApleyDistracao,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getApleyDistracao().getEsquerda());
        Util.setValorTesteEspeciais(
                txtDirMenusApleyDistracao,
                txtDirMaisApleyDistracao,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getApleyDistracao().getDireita());

        //Clarke
        Util.setValorTesteEspeciais(
                txtEsqMenusClarke,
                txtEsqMaisClarke,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getClarke().getEsquerda());
        Util.setValorTesteEspeciais(
                txtDirMenusClarke,
                txtDirMaisClarke,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getClarke().getDireita());

        //Estresse Valgo
        Util.setValorTesteEspeciais(
                txtEsqMenusEstresseEmValgo,
                txtEsqMaisEstresseEmValgo,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getEstresseEmValgo().getEsquerda());
        Util.setValorTesteEspeciais(
                txtDirMenusEstresseEmValgo,
                txtDirMaisEstresseEmValgo,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getEstresseEmValgo().getDireita());

        //Estresse Varo
        Util.setValorTesteEspeciais(
                txtEsqMenusEstresseEmVaro,
                txtEsqMaisEstresseEmVaro,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getEstresseEmVaro().getEsquerda());
        Util.setValorTesteEspeciais(
                txtDirMenusEstresseEmVaro,
                txtDirMaisEstresseEmVaro,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getEstresseEmVaro().getDireita());
        //Gaveta Anterior
        Util.setValorTesteEspeciais(
                txtEsqMenusGavetaAnterior,
                txtEsqMaisGavetaAnterior,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getGavetaAnterior().getEsquerda());
        Util.setValorTesteEspeciais(
                txtDirMenusGavetaAnterior,
                txtDirMaisGavetaAnterior,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getGavetaAnterior().getDireita());

        //Gaveta Posterior
        Util.setValorTesteEspeciais(
                txtEsqMenusGavetaPosterior,
                txtEsqMaisGavetaPosterior,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getGavetaPosterior().getEsquerda());
        Util.setValorTesteEspeciais(
                txtDirMenusGavetaPosterior,
                txtDirMaisGavetaPosterior,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getGavetaPosterior().getDireita());

        //Lachman
        Util.setValorTesteEspeciais(
                txtEsqMenusLachman,
                txtEsqMaisLachman,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getLachman().getEsquerda());
        Util.setValorTesteEspeciais(
                txtDirMenusLachman,
                txtDirMaisLachman,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getLachman().getDireita());

        //McMurray
        Util.setValorTesteEspeciais(
                txtEsqMenusMcMurray,
                txtEsqMaisMcMurray,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getMcMurray().getEsquerda());
        Util.setValorTesteEspeciais(
                txtDirMenusMcMurray,
                txtDirMaisMcMurray,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getMcMurray().getDireita());

        //Slocum
        Util.setValorTesteEspeciais(
                txtEsqMenusSlocum,
                txtEsqMaisSlocum,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getSlocum().getEsquerda());
        // This is the last toggle pair loaded; the notes text is filled in after all toggles.
        Util.setValorTesteEspeciais(
                txtDirMenusSlocum,
                txtDirMaisSlocum,
                avaliacao.getExameFisico().getTestesEspeciais().getJoelho().
                        getSlocum().getDireita());

        //Observações
        txtObs.setText(avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getObservacoes());

    }

    /**
     * The order of steps matters. The layout must be inflated before findViews, and findViews must
     * bind every field before preencherTela dereferences them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_teste_especiais_joelhos, which must contain every id findViews looks
        // up. viewTodo must be a LinearLayout and llDireita a RelativeLayout, or the casts in
        // findViews fail.
        setContentView(R.layout.activity_teste_especiais_joelhos);

        contexto = this;

        // Binding comes first, which also fixes read-only or editable mode before the values are
        // shown.
        findViews();
        preencherTela();
    }

    /**
     * Both the system back key and the llEsquerda area end here, since the back-area case in
     * onClick calls this method. getDados does not run on this path, so toggle or note changes not
     * yet saved are not copied into the shared evaluation. The keyboard is dismissed and finish is
     * called after the superclass handler.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

    /**
     * Data-collection step handed to the save task. For each Esq and Dir pair it calls
     * Util.getValorTesteEspeciais and stores the result through the matching test's setEsquerda or
     * setDireita, then stores the notes text. As a field initializer, it only captures the
     * activity; it reads the widget fields when onClick runs, so it must not run before findViews
     * has bound them.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        public void onClick(View v) {
            // This is the same object preencherTela read from, so the edits land in the evaluation
            // shared through App.
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();

            // Pairs are always passed Menus first and Mais second, the same argument order
            // setValorTesteEspeciais receives when the screen is loaded.
            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getApleyCompressao().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusApleyCompressao, txtEsqMaisApleyCompressao));
            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getApleyCompressao().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusApleyCompressao, txtDirMaisApleyCompressao));

            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getApleyDistracao().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusApleyDistracao, txtEsqMaisApleyDistracao));
            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getApleyDistracao().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusApleyDistracao, txtDirMaisApleyDistracao));

            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getClarke().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusClarke, txtEsqMaisClarke));
            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getClarke().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusClarke, txtDirMaisClarke));

            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getEstresseEmValgo().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusEstresseEmValgo, txtEsqMaisEstresseEmValgo));
            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getEstresseEmValgo().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusEstresseEmValgo, txtDirMaisEstresseEmValgo));

            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getEstresseEmVaro().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusEstresseEmVaro, txtEsqMaisEstresseEmVaro));
            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getEstresseEmVaro().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusEstresseEmVaro, txtDirMaisEstresseEmVaro));

            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getGavetaAnterior().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusGavetaAnterior, txtEsqMaisGavetaAnterior));
            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getGavetaAnterior().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusGavetaAnterior, txtDirMaisGavetaAnterior));

            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getGavetaPosterior().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusGavetaPosterior, txtEsqMaisGavetaPosterior));
            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getGavetaPosterior().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusGavetaPosterior, txtDirMaisGavetaPosterior));

            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getLachman().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusLachman, txtEsqMaisLachman));
            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getLachman().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusLachman, txtDirMaisLachman));

            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getMcMurray().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusMcMurray, txtEsqMaisMcMurray));
            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getMcMurray().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusMcMurray, txtDirMaisMcMurray));

            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getSlocum().setEsquerda(
                    Util.getValorTesteEspeciais(txtEsqMenusSlocum, txtEsqMaisSlocum));
            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().getSlocum().setDireita(
                    Util.getValorTesteEspeciais(txtDirMenusSlocum, txtDirMaisSlocum));

            // EditText.getText() returns an Editable, so a blank notes field is stored as an empty
            // string rather than null.
            avaliacao.getExameFisico().getTestesEspeciais().getJoelho().setObservacoes(txtObs.getText().toString());
            // Stores the instance back in App. Because it is the one fetched above, this keeps App
            // pointing at the updated evaluation.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * After-save callback passed to TaskAvaliacao.Salvar. It only finishes this activity and does
     * not run the keyboard dismissal that onBackPressed does.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Dispatches every click by view id. A ToggleButton flips its own checked state before its
     * click listener runs, so each toggle case only needs to clear the partner. Example: tapping
     * Mais while Menus is on leaves Mais on and Menus off. Tapping an already checked button turns
     * it off and leaves the partner off, so a side can end with neither checked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back area behaves exactly like the system back key, including the keyboard
            // dismissal there.
            case R.id.llEsquerda: {
                onBackPressed();
                break;
            }
            // This case is only reachable in editable mode, because findViews gives llDireita this
            // listener only in that branch.
            case R.id.llDireita: {
                // Starts the save with the activity as context, getDados to collect the widget
                // values into the shared evaluation, and posSalvar to close the screen afterwards.
                // A new TaskAvaliacao is created on every tap.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            }

            // Left Menus tapped for the Apley compression test, so left Mais is cleared. Every
            // case below applies the same rule: it touches only the partner on the same side of
            // the same test, never the other side.
            case R.id.txtEsqMenusApleyCompressao: {
                txtEsqMaisApleyCompressao.setChecked(false);
                break;
            }
            case R.id.txtEsqMaisApleyCompressao: {
                txtEsqMenusApleyCompressao.setChecked(false);
                break;
            }
            case R.id.txtDirMenusApleyCompressao: {
                txtDirMaisApleyCompressao.setChecked(false);
                break;
            }
            case R.id.txtDirMaisApleyCompressao: {
                txtDirMenusApleyCompressao.setChecked(false);
                break;
            }

            case R.id.txtEsqMenusApleyDistracao: {
                txtEsqMaisApleyDistracao.setChecked(false);
                break;
            }
            case R.id.txtEsqMaisApleyDistracao: {
                txtEsqMenusApleyDistracao.setChecked(false);
                break;
            }
            case R.id.txtDirMenusApleyDistracao: {
                txtDirMaisApleyDistracao.setChecked(false);
                break;
            }
            case R.id.txtDirMaisApleyDistracao: {
                txtDirMenusApleyDistracao.setChecked(false);
                break;
            }

            // Clarke follows the same pairing. Each id names the button that was tapped, and the
            // body clears the other button of that pair.
            case R.id.txtEsqMenusClarke: {
                txtEsqMaisClarke.setChecked(false);
                break;
            }
            case R.id.txtEsqMaisClarke: {
                txtEsqMenusClarke.setChecked(false);
                break;
            }
            case R.id.txtDirMenusClarke: {
                txtDirMaisClarke.setChecked(false);
                break;
            }
            case R.id.txtDirMaisClarke: {
                txtDirMenusClarke.setChecked(false);
                break;
            }

            case R.id.txtEsqMenusMcMurray: {
                txtEsqMaisMcMurray.setChecked(false);
                break;
            }
            case R.id.txtEsqMaisMcMurray: {
                txtEsqMenusMcMurray.setChecked(false);
                break;
            }
            case R.id.txtDirMenusMcMurray: {
                txtDirMaisMcMurray.setChecked(false);
                break;
            }
            case R.id.txtDirMaisMcMurray: {
                txtDirMenusMcMurray.setChecked(false);
                break;
            }

            case R.id.txtEsqMenusGavetaAnterior: {
                txtEsqMaisGavetaAnterior.setChecked(false);
                break;
            }
            case R.id.txtEsqMaisGavetaAnterior: {
                txtEsqMenusGavetaAnterior.setChecked(false);
                break;
            }
            case R.id.txtDirMenusGavetaAnterior: {
                txtDirMaisGavetaAnterior.setChecked(false);
                break;
            }
            case R.id.txtDirMaisGavetaAnterior: {
                txtDirMenusGavetaAnterior.setChecked(false);
                break;
            }

            case R.id.txtEsqMenusGavetaPosterior: {
                txtEsqMaisGavetaPosterior.setChecked(false);
                break;
            }
            case R.id.txtEsqMaisGavetaPosterior: {
                txtEsqMenusGavetaPosterior.setChecked(false);
                break;
            }
            case R.id.txtDirMenusGavetaPosterior: {
                txtDirMaisGavetaPosterior.setChecked(false);
                break;
            }
            case R.id.txtDirMaisGavetaPosterior: {
                txtDirMenusGavetaPosterior.setChecked(false);
                break;
            }

            case R.id.txtEsqMenusLachman: {
                txtEsqMaisLachman.setChecked(false);
                break;
            }
            case R.id.txtEsqMaisLachman: {
                txtEsqMenusLachman.setChecked(false);
                break;
            }
            case R.id.txtDirMenusLachman: {
                txtDirMaisLachman.setChecked(false);
                break;
            }
            case R.id.txtDirMaisLachman: {
                txtDirMenusLachman.setChecked(false);
                break;
            }

            case R.id.txtEsqMenusSlocum: {
                txtEsqMaisSlocum.setChecked(false);
                break;
            }
            case R.id.txtEsqMaisSlocum: {
                txtEsqMenusSlocum.setChecked(false);
                break;
            }
            case R.id.txtDirMenusSlocum: {
                txtDirMaisSlocum.setChecked(false);
                break;
            }
            case R.id.txtDirMaisSlocum: {
                txtDirMenusSlocum.setChecked(false);
                break;
            }

            // EstresseEmValgo follows the same pairing on each side. Its four ids are registered
            // in findViews like all the others, so each tap reaches one of these cases.
            case R.id.txtEsqMenusEstresseEmValgo: {
                txtEsqMaisEstresseEmValgo.setChecked(false);
                break;
            }
            case R.id.txtEsqMaisEstresseEmValgo: {
                txtEsqMenusEstresseEmValgo.setChecked(false);
                break;
            }
            case R.id.txtDirMenusEstresseEmValgo: {
                txtDirMaisEstresseEmValgo.setChecked(false);
                break;
            }
            case R.id.txtDirMaisEstresseEmValgo: {
                txtDirMenusEstresseEmValgo.setChecked(false);
                break;
            }

            case R.id.txtEsqMenusEstresseEmVaro: {
                txtEsqMaisEstresseEmVaro.setChecked(false);
                break;
            }
            case R.id.txtEsqMaisEstresseEmVaro: {
                txtEsqMenusEstresseEmVaro.setChecked(false);
                break;
            }
            case R.id.txtDirMenusEstresseEmVaro: {
                txtDirMaisEstresseEmVaro.setChecked(false);
                break;
            }
            // Last case: right Mais of EstresseEmVaro clears right Menus. Any view id not listed
            // here, such as a click from a control without a case, leaves the switch without doing
            // anything.
            case R.id.txtDirMaisEstresseEmVaro: {
                txtDirMenusEstresseEmVaro.setChecked(false);
                break;
            }

        }
    }
}
