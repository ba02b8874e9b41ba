/*
 * Edits the posterior-view section of a postural assessment, which is kept on the shared
 * App.getInstancia() object. onCreate binds every control in findViews and then runs
 * preencherTela, which copies the stored values into the screen: left/right toggle pairs, a switch
 * per body region, observation fields, final remarks and a photo. The getDados listener copies the
 * screen back into the same model in the opposite direction. All clicks reach one onClick, which
 * clears the opposite side of a toggle pair, reapplies a region's switch through
 * Util.processaSwitchVista, handles the photo, goes back or saves through TaskAvaliacao. Photo
 * upload and removal run getDados first and pass getDadosPreencherTela to TaskEnviarArquivo so the
 * screen is refilled from the model.
 */
package br.com.cydaro.fisio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.enums.EnumTipoMedia;
import br.com.cydaro.fisio.task.TaskAvaliacao;
import br.com.cydaro.fisio.task.TaskEnviarArquivo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own View.OnClickListener, so every control registered with
 * setOnClickListener(this) in findViews is handled by the single id switch in onClick. The three
 * listener fields at the end are not attached to views; they are handed to the tasks and dialogs
 * as callbacks.
 */
public class VistaPosteriorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned to this in onCreate. It is used inside the anonymous dialog callback, where this
     * would refer to the callback object, and it is passed to the tasks and dialogs as their
     * Context.
     */
    Context contexto;
    private Toolbar toolBar;
    /**
     * Each body region follows the same layout: a Switch for alignment or symmetry, one or more
     * Esq/Dir ToggleButton pairs for a finding on the left or right side, and an EditText for
     * observations. Every layout id in findViews matches its field name.
     */
    private Switch txtAlinhadaColCerv;
    private ToggleButton txtEsqColCervInclincacao;
    private ToggleButton txtDirColCervInclincacao;
    private EditText txtObsColCervInclincacao;
    private Switch txtAlinhadaColTor;
    private ToggleButton txtEsqColTorInclincacao;
    private ToggleButton txtDirColTorInclincacao;
    private EditText txtObsColTor;
    private Switch txtAlinhadaColLomb;
    private ToggleButton txtEsqColLombInclincacao;
    private ToggleButton txtDirColLombInclincacao;
    private EditText txtObsColLomb;
    private Switch txtCabecaAlinhada;
    private ToggleButton txtEsqCabecaRodada;
    private ToggleButton txtDirCabecaRodada;
    private ToggleButton txtEsqCabecaInclinada;
    private ToggleButton txtDirCabecaInclinada;
    private EditText txtObsCabeca;
    private Switch txtOmbroAlinhado;
    private ToggleButton txtEsqOmbroElevado;
    private ToggleButton txtDirOmbroElevado;
    private ToggleButton txtEsqOmbroDeprimido;
    private ToggleButton txtDirOmbroDeprimido;
    private EditText txtObsOmbro;
    private Switch txtEscapulaAlinhado;
    private ToggleButton txtEsqEscAducao;
    private ToggleButton txtDirEscAducao;
    private ToggleButton txtEsqEscAbducao;
    private ToggleButton txtDirEscAbducao;
    private ToggleButton txtEsqEscRotacao;
    private ToggleButton txtDirEscRotacao;
    /**
     * Despite its name, this field holds the observations for the whole scapula region;
     * preencherTela and getDados map it to getEscapula().getObservacoes() and setObservacoes().
     */
    private EditText txtObsRotacao;
    private Switch txtAngTalesSimetrico;
    private ToggleButton txtEsqAngTalesMaisAberto;
    private ToggleButton txtDirAngTalesMaisAberto;
    private EditText txtObsAngTales;
    /**
     * These three fields and txtObsEias are read from and written to the model's EIPS object, and
     * the two toggles are grouped in lstEIPS.
     */
    private Switch txtEiasAlinhada;
    private ToggleButton txtEsqEiasMaisElevada;
    private ToggleButton txtDirEiasMaisElevada;
    private EditText txtObsEias;
    /**
     * The knee group has five toggle pairs and an observation field, but no alignment switch among
     * the fields.
     */
    private ToggleButton txtEsqJoelhosNeutros;
    private ToggleButton txtDirJoelhosNeutros;
    private ToggleButton txtEsqJoelhosValgos;
    private ToggleButton txtDirJoelhosValgos;
    private ToggleButton txtEsqJoelhosVaros;
    private ToggleButton txtDirJoelhosVaros;
    private ToggleButton txtEsqJoelhosMedial;
    private ToggleButton txtDirJoelhosMedial;
    private ToggleButton txtEsqJoelhosLateral;
    private ToggleButton txtDirJoelhosLateral;
    private EditText txtObsJoelhos;
    private Switch txtTornoPeAlinhada;
    /**
     * In the model, the CalcVargo pair maps to maleoloValgo and the CalcVaro pair maps to
     * maleoloVaro.
     */
    private ToggleButton txtEsqTornoPeCalcVargo;
    private ToggleButton txtDirTornoPeCalcVargo;
    private ToggleButton txtEsqTornoPeCalcVaro;
    private ToggleButton txtDirTornoPeCalcVaro;
    private ToggleButton txtEsqTornoPePlano;
    private ToggleButton txtDirTornoPePlano;
    private ToggleButton txtEsqTornoPeCavo;
    private ToggleButton txtDirTornoPeCavo;
    private ToggleButton txtEsqTornoPeNeutro;
    private ToggleButton txtDirTornoPeNeutro;
    private EditText txtObsTornoPe;
    /**
     * Header controls: tapping llEsquerda goes back, and tapping llDireita saves, but only in
     * editable mode, where txtDireita shows "Concluir". txtDescricao holds the final observations
     * of the posterior view.
     */
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;
    private EditText txtDescricao;
    private ImageView imgFoto;
    private Button btnAddFoto;
    /**
     * Both codes are passed to Util.exibirDialogFoto and compared again in onActivityResult to
     * choose between camera and gallery handling, so the two places depend on these same values.
     */
    private final int REQUEST_CAMERA = 2, REQUEST_GALERIA = 3;

    /**
     * Each list groups one region's toggles: all left toggles first, then all right toggles, added
     * in findViews. Passing a list with its region's switch to Util.processaSwitchVista is how a
     * switch acts on the toggles below it.
     */
    private List<ToggleButton> lstAnguloDeTales = new ArrayList<ToggleButton>();
    private List<ToggleButton> lstCabeca = new ArrayList<ToggleButton>();
    private List<ToggleButton> lstColunaCervical = new ArrayList<ToggleButton>();
    private List<ToggleButton> lstColunaLombar = new ArrayList<ToggleButton>();
    private List<ToggleButton> lstColunaToracica = new ArrayList<ToggleButton>();
    private List<ToggleButton> lstEIPS = new ArrayList<ToggleButton>();
    private List<ToggleButton> lstEscapula = new ArrayList<ToggleButton>();
    private List<ToggleButton> lstJoelhos = new ArrayList<ToggleButton>();
    private List<ToggleButton> lstOmbro = new ArrayList<ToggleButton>();
    private List<ToggleButton> lstTornozeloPe = new ArrayList<ToggleButton>();

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout. It
     * must also run only once: besides binding views and registering listeners, it chooses
     * read-only or editable mode and appends to the region lists, so a second call would add every
     * toggle twice.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);

        txtAlinhadaColCerv = (Switch) findViewById(R.id.txtAlinhadaColCerv);
        txtEsqColCervInclincacao = (ToggleButton) findViewById(R.id.txtEsqColCervInclincacao);
        txtDirColCervInclincacao = (ToggleButton) findViewById(R.id.txtDirColCervInclincacao);
        txtObsColCervInclincacao = (EditText) findViewById(R.id.txtObsColCervInclincacao);

        txtAlinhadaColTor = (Switch) findViewById(R.id.txtAlinhadaColTor);
        txtEsqColTorInclincacao = (ToggleButton) findViewById(R.id.txtEsqColTorInclincacao);
        txtDirColTorInclincacao = (ToggleButton) findViewById(R.id.txtDirColTorInclincacao);
        txtObsColTor = (EditText) findViewById(R.id.txtObsColTor);

        txtAlinhadaColLomb = (Switch) findViewById(R.id.txtAlinhadaColLomb);
        txtEsqColLombInclincacao = (ToggleButton) findViewById(R.id.txtEsqColLombInclincacao);
        txtDirColLombInclincacao = (ToggleButton) findViewById(R.id.txtDirColLombInclincacao);
        txtObsColLomb = (EditText) findViewById(R.id.txtObsColLomb);

        txtCabecaAlinhada = (Switch) findViewById(R.id.txtCabecaAlinhada);
        txtEsqCabecaRodada = (ToggleButton) findViewById(R.id.txtEsqCabecaRodada);
        txtDirCabecaRodada = (ToggleButton) findViewById(R.id.txtDirCabecaRodada);
        txtEsqCabecaInclinada = (ToggleButton) findViewById(R.id.txtEsqCabecaInclinada);
        txtDirCabecaInclinada = (ToggleButton) findViewById(R.id.txtDirCabecaInclinada);
        txtObsCabeca = (EditText) findViewById(R.id.txtObsCabeca);

        txtOmbroAlinhado = (Switch) findViewById(R.id.txtOmbroAlinhado);
        txtEsqOmbroElevado = (ToggleButton) findViewById(R.id.txtEsqOmbroElevado);
        txtDirOmbroElevado = (ToggleButton) findViewById(R.id.txtDirOmbroElevado);
        txtEsqOmbroDeprimido = (ToggleButton) findViewById(R.id.txtEsqOmbroDeprimido);
        txtDirOmbroDeprimido = (ToggleButton) findViewById(R.id.txtDirOmbroDeprimido);
        txtObsOmbro = (EditText) findViewById(R.id.txtObsOmbro);

        txtEscapulaAlinhado = (Switch) findViewById(R.id.txtEscapulaAlinhado);
        txtEsqEscAducao = (ToggleButton) findViewById(R.id.txtEsqEscAducao);
        txtDirEscAducao = (ToggleButton) findViewById(R.id.txtDirEscAducao);
        txtEsqEscAbducao = (ToggleButton) findViewById(R.id.txtEsqEscAbducao);
        txtDirEscAbducao = (ToggleButton) findViewById(R.id.txtDirEscAbducao);
        txtEsqEscRotacao = (ToggleButton) findViewById(R.id.txtEsqEscRotacao);
        txtDirEscRotacao = (ToggleButton) findViewById(R.id.txtDirEscRotacao);
        txtObsRotacao = (EditText) findViewById(R.id.txtObsRotacao);

        txtAngTalesSimetrico = (Switch) findViewById(R.id.txtAngTalesSimetrico);
        txtEsqAngTalesMaisAberto = (ToggleButton) findViewById(R.id.txtEsqAngTalesMaisAberto);
        txtDirAngTalesMaisAberto = (ToggleButton) findViewById(R.id.txtDirAngTalesMaisAberto);
        txtObsAngTales = (EditText) findViewById(R.id.txtObsAngTales);

        txtEiasAlinhada = (Switch) findViewById(R.id.txtEiasAlinhada);
        txtEsqEiasMaisElevada = (ToggleButton) findViewById(R.id.txtEsqEiasMaisElevada);
        txtDirEiasMaisElevada = (ToggleButton) findViewById(R.id.txtDirEiasMaisElevada);
        txtObsEias = (EditText) findViewById(R.id.txtObsEias);

        txtEsqJoelhosNeutros = (ToggleButton) findViewById(R.id.txtEsqJoelhosNeutros);
        txtDirJoelhosNeutros = (ToggleButton) findViewById(R.id.txtDirJoelhosNeutros);
        txtEsqJoelhosValgos = (ToggleButton) findViewById(R.id.txtEsqJoelhosValgos);
        txtDirJoelhosValgos = (ToggleButton) findViewById(R.id.txtDirJoelhosValgos);
        txtEsqJoelhosVaros = (ToggleButton) findViewById(R.id.txtEsqJoelhosVaros);
        txtDirJoelhosVaros = (ToggleButton) findViewById(R.id.txtDirJoelhosVaros);
        txtEsqJoelhosMedial = (ToggleButton) findViewById(R.id.txtEsqJoelhosMedial);
        txtDirJoelhosMedial = (ToggleButton) findViewById(R.id.txtDirJoelhosMedial);
        txtEsqJoelhosLateral = (ToggleButton) findViewById(R.id.txtEsqJoelhosLateral);
        txtDirJoelhosLateral = (ToggleButton) findViewById(R.id.txtDirJoelhosLateral);
        txtObsJoelhos = (EditText) findViewById(R.id.txtObsJoelhos);

        txtTornoPeAlinhada = (Switch) findViewById(R.id.txtTornoPeAlinhada);
        txtEsqTornoPeCalcVargo = (ToggleButton) findViewById(R.id.txtEsqTornoPeCalcVargo);
        txtDirTornoPeCalcVargo = (ToggleButton) findViewById(R.id.txtDirTornoPeCalcVargo);
        txtEsqTornoPeCalcVaro = (ToggleButton) findViewById(R.id.txtEsqTornoPeCalcVaro);
        txtDirTornoPeCalcVaro = (ToggleButton) findViewById(R.id.txtDirTornoPeCalcVaro);
        txtEsqTornoPePlano = (ToggleButton) findViewById(R.id.txtEsqTornoPePlano);
        txtDirTornoPePlano = (ToggleButton) findViewById(R.id.txtDirTornoPePlano);
        txtEsqTornoPeCavo = (ToggleButton) findViewById(R.id.txtEsqTornoPeCavo);
        txtDirTornoPeCavo = (ToggleButton) findViewById(R.id.txtDirTornoPeCavo);
        txtEsqTornoPeNeutro = (ToggleButton) findViewById(R.id.txtEsqTornoPeNeutro);
        txtDirTornoPeNeutro = (ToggleButton) findViewById(R.id.txtDirTornoPeNeutro);
        txtObsTornoPe = (EditText) findViewById(R.id.txtObsTornoPe);

        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);

        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);
        txtDescricao = (EditText) findViewById(R.id.txtDescricao);

        imgFoto = (ImageView) findViewById(R.id.imgFoto);
        btnAddFoto = (Button) findViewById(R.id.btnAddFoto);
        // The photo button and the photo itself are routed to onClick like the other controls.
        // imgFoto is registered even in read-only mode, because it is re-enabled below.
        btnAddFoto.setOnClickListener(this);
        imgFoto.setOnClickListener(this);

        llEsquerda.setOnClickListener(this);
        // Every Esq/Dir toggle and every region switch is registered here, including the knee and
        // ankle-foot toggles. onClick has no case for those toggles, so their left and right sides
        // are not cleared against each other.
        txtEsqColCervInclincacao.setOnClickListener(this);
        txtDirColCervInclincacao.setOnClickListener(this);
        txtEsqColTorInclincacao.setOnClickListener(this);
        txtDirColTorInclincacao.setOnClickListener(this);
        txtEsqColLombInclincacao.setOnClickListener(this);
        txtDirColLombInclincacao.setOnClickListener(this);
        txtEsqCabecaRodada.setOnClickListener(this);
        txtDirCabecaRodada.setOnClickListener(this);
        txtEsqCabecaInclinada.setOnClickListener(this);
        txtDirCabecaInclinada.setOnClickListener(this);
        txtEsqOmbroElevado.setOnClickListener(this);
        txtDirOmbroElevado.setOnClickListener(this);
        txtEsqOmbroDeprimido.setOnClickListener(this);
        txtDirOmbroDeprimido.setOnClickListener(this);
        txtEsqEscAducao.setOnClickListener(this);
        txtDirEscAducao.setOnClickListener(this);
        txtEsqEscAbducao.setOnClickListener(this);
        txtDirEscAbducao.setOnClickListener(this);
        txtEsqEscRotacao.setOnClickListener(this);
        txtDirEscRotacao.setOnClickListener(this);
        txtEsqAngTalesMaisAberto.setOnClickListener(this);
        txtDirAngTalesMaisAberto.setOnClickListener(this);
        txtEsqEiasMaisElevada.setOnClickListener(this);
        txtDirEiasMaisElevada.setOnClickListener(this);
        txtEsqJoelhosNeutros.setOnClickListener(this);
        txtDirJoelhosNeutros.setOnClickListener(this);
        txtEsqJoelhosValgos.setOnClickListener(this);
        txtDirJoelhosValgos.setOnClickListener(this);
        txtEsqJoelhosVaros.setOnClickListener(this);
        txtDirJoelhosVaros.setOnClickListener(this);
        txtEsqJoelhosMedial.setOnClickListener(this);
        txtDirJoelhosMedial.setOnClickListener(this);
        txtEsqJoelhosLateral.setOnClickListener(this);
        txtDirJoelhosLateral.setOnClickListener(this);
        txtEsqTornoPeCalcVargo.setOnClickListener(this);
        txtDirTornoPeCalcVargo.setOnClickListener(this);
        txtEsqTornoPeCalcVaro.setOnClickListener(this);
        txtDirTornoPeCalcVaro.setOnClickListener(this);
        txtEsqTornoPePlano.setOnClickListener(this);
        txtDirTornoPePlano.setOnClickListener(this);
        txtEsqTornoPeCavo.setOnClickListener(this);
        txtDirTornoPeCavo.setOnClickListener(this);
        txtEsqTornoPeNeutro.setOnClickListener(this);
        txtDirTornoPeNeutro.setOnClickListener(this);
        txtAlinhadaColCerv.setOnClickListener(this);
        txtAlinhadaColLomb.setOnClickListener(this);
        txtAlinhadaColTor.setOnClickListener(this);
        txtAngTalesSimetrico.setOnClickListener(this);
        txtCabecaAlinhada.setOnClickListener(this);
        txtEiasAlinhada.setOnClickListener(this);
        txtEscapulaAlinhado.setOnClickListener(this);
        txtOmbroAlinhado.setOnClickListener(this);
        txtTornoPeAlinhada.setOnClickListener(this);

        // Verfica se etá finalizado. Se estiver finalizado não poderar  Auterar.
        LinearLayout layout = (LinearLayout) findViewById(R.id.viewTodo);
        // The title is set in both modes. The condition below chooses between them: if the user is
        // expired or the assessment is finalized, every control under viewTodo is disabled and the
        // keyboard is hidden; otherwise the save action is offered.
        txtTitulo.setText("Avaliando");
        if ((Util.isUsuarioVencido()) || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(layout);
            Util.desativarTeclado(this);
            // Runs after desativarControles so a tap on the photo still reaches onClick, where a
            // finalized assessment opens the viewer directly. In this branch llDireita never gets
            // a listener, so there is no way to save.
            imgFoto.setEnabled(true);
        } else {
            // Editable mode only: the right-hand header text becomes "Concluir", and llDireita is
            // registered so that its tap reaches the save case in onClick.
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }

        // Inicializar todos os articulares para poder desabilita-los
        lstAnguloDeTales.add(txtEsqAngTalesMaisAberto);
        // Left toggles are added first in this block and right toggles in the block that follows.
        // For example, lstCabeca ends as [EsqInclinada, EsqRodada, DirInclinada, DirRodada], and
        // lstJoelhos holds ten toggles from five pairs.
        lstCabeca.add(txtEsqCabecaInclinada);
        lstCabeca.add(txtEsqCabecaRodada);
        lstColunaCervical.add(txtEsqColCervInclincacao);
        lstColunaLombar.add(txtEsqColLombInclincacao);
        lstColunaToracica.add(txtEsqColTorInclincacao);
        lstEIPS.add(txtEsqEiasMaisElevada);
        lstEscapula.add(txtEsqEscAbducao);
        lstEscapula.add(txtEsqEscAducao);
        lstEscapula.add(txtEsqEscRotacao);
        lstJoelhos.add(txtEsqJoelhosLateral);
        lstJoelhos.add(txtEsqJoelhosMedial);
        lstJoelhos.add(txtEsqJoelhosNeutros);
        lstJoelhos.add(txtEsqJoelhosValgos);
        lstJoelhos.add(txtEsqJoelhosVaros);
        lstOmbro.add(txtEsqOmbroDeprimido);
        lstOmbro.add(txtEsqOmbroElevado);
        lstTornozeloPe.add(txtEsqTornoPeCalcVargo);
        lstTornozeloPe.add(txtEsqTornoPeCalcVaro);
        lstTornozeloPe.add(txtEsqTornoPeCavo);
        lstTornozeloPe.add(txtEsqTornoPeNeutro);
        lstTornozeloPe.add(txtEsqTornoPePlano);
        // Right-side toggles are appended second and in the same order, so each list is its left
        // half followed by its right half.
        lstAnguloDeTales.add(txtDirAngTalesMaisAberto);
        lstCabeca.add(txtDirCabecaInclinada);
        lstCabeca.add(txtDirCabecaRodada);
        lstColunaCervical.add(txtDirColCervInclincacao);
        lstColunaLombar.add(txtDirColLombInclincacao);
        lstColunaToracica.add(txtDirColTorInclincacao);
        lstEIPS.add(txtDirEiasMaisElevada);
        lstEscapula.add(txtDirEscAbducao);
        lstEscapula.add(txtDirEscAducao);
        lstEscapula.add(txtDirEscRotacao);
        lstJoelhos.add(txtDirJoelhosLateral);
        lstJoelhos.add(txtDirJoelhosMedial);
        lstJoelhos.add(txtDirJoelhosNeutros);
        lstJoelhos.add(txtDirJoelhosValgos);
        lstJoelhos.add(txtDirJoelhosVaros);
        lstOmbro.add(txtDirOmbroDeprimido);
        lstOmbro.add(txtDirOmbroElevado);
        lstTornozeloPe.add(txtDirTornoPeCalcVargo);
        lstTornozeloPe.add(txtDirTornoPeCalcVaro);
        lstTornozeloPe.add(txtDirTornoPeCavo);
        lstTornozeloPe.add(txtDirTornoPeNeutro);
        lstTornozeloPe.add(txtDirTornoPePlano);
    }


    /**
     * Overwrites every control of the screen with the current model values. It runs once from
     * onCreate and again through getDadosPreencherTela after a photo is uploaded or removed.
     * Because it discards whatever is on screen, those paths call getDados before starting the
     * task. It relies on findViews having bound the views and filled the lists.
     */
    private void preencherTela() {
        // Reads the singleton's current Avaliacao on each call, so every rerun shows whatever
        // object the singleton holds at that moment.
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
//Vista Oposterior - Angulo de Tales
        Util.setValorVistaEsqDir(txtEsqAngTalesMaisAberto, txtDirAngTalesMaisAberto, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getAnguloDeTales().getMaisAberto());
//Vista Posterior - Cabeca
        Util.setValorVistaEsqDir(txtEsqCabecaInclinada, txtDirCabecaInclinada, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getCabeca().getInclinada());
        // Each setValorVistaEsqDir call gives one left/right pair the model's single value for
        // that finding. getDados reverses this with getValorVistaEsqDir on the same pair, so the
        // two sequences of calls must name the same pairs and model properties.
        Util.setValorVistaEsqDir(txtEsqCabecaRodada, txtDirCabecaRodada, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getCabeca().getRodada());
//Vista Posterior - Coluna Cervical
        Util.setValorVistaEsqDir(txtEsqColCervInclincacao, txtDirColCervInclincacao, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaCervical().getInclinacao());
//Vista Posterior - Coluna Lombar
        Util.setValorVistaEsqDir(txtEsqColLombInclincacao, txtDirColLombInclincacao, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaLombar().getInclinacao());
//Vista Posterior - Coluna Toracica
        Util.setValorVistaEsqDir(txtEsqColTorInclincacao, txtDirColTorInclincacao, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaToracica().getInclinacao());
//Vista Posterior - EIPS
        Util.setValorVistaEsqDir(txtEsqEiasMaisElevada, txtDirEiasMaisElevada, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEIPS().getMaisElevada());
//Vista Posterior - Escapula
        Util.setValorVistaEsqDir(txtEsqEscAbducao, txtDirEscAbducao, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEscapula().getAbducao());
        Util.setValorVistaEsqDir(txtEsqEscAducao, txtDirEscAducao, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEscapula().getAducao());
        Util.setValorVistaEsqDir(txtEsqEscRotacao, txtDirEscRotacao, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEscapula().getRotacao());
//Vista Posterior - Joelhos
        Util.setValorVistaEsqDir(txtEsqJoelhosLateral, txtDirJoelhosLateral, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getJoelhos().getrLateral());
        // The knee getters are used as they stand: getrLateral and getrMedial feed the Lateral and
        // Medial pairs.
        Util.setValorVistaEsqDir(txtEsqJoelhosMedial, txtDirJoelhosMedial, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getJoelhos().getrMedial());
        Util.setValorVistaEsqDir(txtEsqJoelhosNeutros, txtDirJoelhosNeutros, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getJoelhos().getNeutro());
        Util.setValorVistaEsqDir(txtEsqJoelhosValgos, txtDirJoelhosValgos, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getJoelhos().getValgos());
        Util.setValorVistaEsqDir(txtEsqJoelhosVaros, txtDirJoelhosVaros, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getJoelhos().getVaros());
//Vista Posterior - Ombro
        Util.setValorVistaEsqDir(txtEsqOmbroDeprimido, txtDirOmbroDeprimido, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getOmbro().getDepressao());
        Util.setValorVistaEsqDir(txtEsqOmbroElevado, txtDirOmbroElevado, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getOmbro().getElevacao());
//Vista Posterior - tornozelo e Pes
        Util.setValorVistaEsqDir(txtEsqTornoPeCalcVargo, txtDirTornoPeCalcVargo, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getTornozeloPe().getMaleoloValgo());
        // The ankle-foot pairs receive maleoloVaro, cavo, neutro and plano here; the maleoloValgo
        // pair is filled on the line above.
        Util.setValorVistaEsqDir(txtEsqTornoPeCalcVaro, txtDirTornoPeCalcVaro, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getTornozeloPe().getMaleoloVaro());
        Util.setValorVistaEsqDir(txtEsqTornoPeCavo, txtDirTornoPeCavo, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getTornozeloPe().getCavo());
        Util.setValorVistaEsqDir(txtEsqTornoPeNeutro, txtDirTornoPeNeutro, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getTornozeloPe().getNeutro());
        Util.setValorVistaEsqDir(txtEsqTornoPePlano, txtDirTornoPePlano, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getTornozeloPe().getPlano());
//TEXT
        txtObsAngTales.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getAnguloDeTales().getObservacoes());
        // Observation text is copied straight into each EditText. The scapula observations go to
        // txtObsRotacao, not to a field named after the scapula.
        txtObsCabeca.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getCabeca().getObservacoes());
        txtObsColCervInclincacao.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaCervical().getObservacoes());
        txtObsColLomb.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaLombar().getObservacoes());
        txtObsColTor.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaToracica().getObservacoes());
        txtObsEias.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEIPS().getObservacoes());
        txtObsJoelhos.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getJoelhos().getObservacoes());
        txtObsOmbro.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getOmbro().getObservacoes());
        txtObsTornoPe.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getTornozeloPe().getObservacoes());
        txtObsRotacao.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEscapula().getObservacoes());
//SWITCH
        txtAlinhadaColCerv.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaCervical().getAlinhamento().equals("1"));
        // A switch is checked only when the stored string is exactly "1"; "0" or any other value
        // leaves it unchecked. For example, an alignment of "1" gives a checked switch, and after
        // getDados runs an unchecked switch is stored as "0".
        txtAlinhadaColLomb.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaLombar().getAlinhamento().equals("1"));
        txtAlinhadaColTor.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaToracica().getAlinhamento().equals("1"));
        txtAngTalesSimetrico.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getAnguloDeTales().getSimetria().equals("1"));
        txtCabecaAlinhada.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getCabeca().getAlinhamento().equals("1"));
        txtEiasAlinhada.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEIPS().getAlinhamento().equals("1"));
        txtEscapulaAlinhado.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEscapula().getAlinhamento().equals("1"));
        txtOmbroAlinhado.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getOmbro().getAlinhamento().equals("1"));
        txtTornoPeAlinhada.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getTornozeloPe().getAlinhamento().equals("1"));
/////////////Desabilita Botões///////////
        Util.processaSwitchVista(txtAlinhadaColCerv, lstColunaCervical);
        // The switches are set above before this runs, so each region's rule is applied with the
        // loaded state. Because the lists are already filled, the toggles affected match those
        // processed on later switch clicks. The knee list has no switch and is not processed.
        Util.processaSwitchVista(txtAlinhadaColLomb, lstColunaLombar);
        Util.processaSwitchVista(txtAlinhadaColTor, lstColunaToracica);
        Util.processaSwitchVista(txtAngTalesSimetrico, lstAnguloDeTales);
        Util.processaSwitchVista(txtCabecaAlinhada, lstCabeca);
        Util.processaSwitchVista(txtEiasAlinhada, lstEIPS);
        Util.processaSwitchVista(txtEscapulaAlinhado, lstEscapula);
        Util.processaSwitchVista(txtOmbroAlinhado, lstOmbro);
        Util.processaSwitchVista(txtTornoPeAlinhada, lstTornozeloPe);
/////////////FOTO///////////

        imgFoto.setImageDrawable(null);
        // The previous drawable is cleared first so that, when preencherTela reruns after the
        // photo is removed, the view does not keep the old picture if loadImage shows nothing for
        // the stored path. The stored media path is loaded into imgFoto with 300 and 300 as
        // arguments.
        Util.loadImage(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getMediaFoto(), imgFoto, 300, 300);

        // The final observations are filled last, after the photo.
        txtDescricao.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getObservacoesFinais());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout is inflated before findViews binds views, and findViews
        // runs before preencherTela, because preencherTela reads those views and the region lists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vista_posterior);
        contexto = this;
        findViews();
        preencherTela();
    }

    @Override
    public void onBackPressed() {
        // The superclass runs first, then the keyboard is hidden and the activity is finished
        // explicitly. llEsquerda also leads here. This path never calls getDados, so unsaved edits
        // are not copied into the shared model.
        super.onBackPressed();
        Util.desativarTeclado(this);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. When a pair toggle is tapped, Android has already flipped it, so
        // each case only clears the opposite side. As a result at most one side per finding stays
        // on. For example, with Esq on, tapping Dir turns Dir on and sets Esq to false; tapping an
        // Esq that is already on turns it off and clears Dir.
        switch (v.getId()) {
            // Each region switch case reruns processaSwitchVista with the switch's new state and
            // that region's list, the same call preencherTela makes at load time.
            case R.id.txtAlinhadaColCerv:
                Util.processaSwitchVista(txtAlinhadaColCerv, lstColunaCervical);
                break;
            case R.id.txtEsqColCervInclincacao:
                txtDirColCervInclincacao.setChecked(false);
                break;
            case R.id.txtDirColCervInclincacao:
                txtEsqColCervInclincacao.setChecked(false);
                break;

            case R.id.txtAlinhadaColTor:
                Util.processaSwitchVista(txtAlinhadaColTor, lstColunaToracica);
                break;
            case R.id.txtEsqColTorInclincacao:
                txtDirColTorInclincacao.setChecked(false);
                break;
            case R.id.txtDirColTorInclincacao:
                txtEsqColTorInclincacao.setChecked(false);
                break;

            case R.id.txtAlinhadaColLomb:
                Util.processaSwitchVista(txtAlinhadaColLomb, lstColunaLombar);
                break;
            case R.id.txtEsqColLombInclincacao:
                txtDirColLombInclincacao.setChecked(false);
                break;
            case R.id.txtDirColLombInclincacao:
                txtEsqColLombInclincacao.setChecked(false);
                break;


            // The head has two findings, and each pair is cleared only against its own partner. A
            // left rotation can therefore coexist with a right inclination.
            case R.id.txtCabecaAlinhada:
                Util.processaSwitchVista(txtCabecaAlinhada, lstCabeca);
                break;
            case R.id.txtEsqCabecaRodada:
                txtDirCabecaRodada.setChecked(false);
                break;
            case R.id.txtDirCabecaRodada:
                txtEsqCabecaRodada.setChecked(false);
                break;
            case R.id.txtEsqCabecaInclinada:
                txtDirCabecaInclinada.setChecked(false);
                break;
            case R.id.txtDirCabecaInclinada:
                txtEsqCabecaInclinada.setChecked(false);
                break;


            case R.id.txtOmbroAlinhado:
                Util.processaSwitchVista(txtOmbroAlinhado, lstOmbro);
                break;
            case R.id.txtEsqOmbroElevado:
                txtDirOmbroElevado.setChecked(false);
                break;
            case R.id.txtDirOmbroElevado:
                txtEsqOmbroElevado.setChecked(false);
                break;
            case R.id.txtEsqOmbroDeprimido:
                txtDirOmbroDeprimido.setChecked(false);
                break;
            case R.id.txtDirOmbroDeprimido:
                txtEsqOmbroDeprimido.setChecked(false);
                break;


            // The three scapula pairs (adduction, abduction, rotation) are exclusive only within
            // each pair, not across pairs.
            case R.id.txtEscapulaAlinhado:
                Util.processaSwitchVista(txtEscapulaAlinhado, lstEscapula);
                break;
            case R.id.txtEsqEscAducao:
                txtDirEscAducao.setChecked(false);
                break;
            case R.id.txtDirEscAducao:
                txtEsqEscAducao.setChecked(false);
                break;
            case R.id.txtEsqEscAbducao:
                txtDirEscAbducao.setChecked(false);
                break;
            case R.id.txtDirEscAbducao:
                txtEsqEscAbducao.setChecked(false);
                break;
            case R.id.txtEsqEscRotacao:
                txtDirEscRotacao.setChecked(false);
                break;
            case R.id.txtDirEscRotacao:
                txtEsqEscRotacao.setChecked(false);
                break;

            case R.id.txtAngTalesSimetrico:
                Util.processaSwitchVista(txtAngTalesSimetrico, lstAnguloDeTales);
                break;
            case R.id.txtEsqAngTalesMaisAberto:
                txtDirAngTalesMaisAberto.setChecked(false);
                break;
            case R.id.txtDirAngTalesMaisAberto:
                txtEsqAngTalesMaisAberto.setChecked(false);
                break;

            case R.id.txtEiasAlinhada:
                Util.processaSwitchVista(txtEiasAlinhada, lstEIPS);
                break;
            case R.id.txtEsqEiasMaisElevada:
                txtDirEiasMaisElevada.setChecked(false);
                break;
            case R.id.txtDirEiasMaisElevada:
                txtEsqEiasMaisElevada.setChecked(false);
                break;

            /*** FOTO***/
            case R.id.btnAddFoto:
                // Opens the camera-or-gallery choice with this activity and both request codes.
                // The chosen picture comes back through onActivityResult.
                Util.exibirDialogFoto(contexto, REQUEST_CAMERA, REQUEST_GALERIA, this);
                break;

            case R.id.imgFoto:
                // Only the finalized state is checked here. An expired user whose assessment is
                // not finalized still gets the remove-or-view dialog.
                if (Util.isAvaliacaoFinalizada()) {
                    abrirFoto();
                } else {
                    // Because autoDismiss is false, tapping a button does not close the dialog by
                    // itself. The onAny callback handles both buttons and calls dismiss at its
                    // end.
                    new MaterialDialog.Builder(contexto)
                            .title("Atenção")
                            .content("O que deseja fazer?")
                            .positiveText("Remover Foto")
                            .negativeText("Visualizar Foto")
                            .autoDismiss(false)
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    switch (which) {
                                        case POSITIVE:
                                            // The screen is copied into the model first because
                                            // the removal task receives getDadosPreencherTela,
                                            // which reruns preencherTela. Without this step,
                                            // unsaved edits on screen would be overwritten by the
                                            // older model values.
                                            getDados.onClick(null);
                                            TaskEnviarArquivo.excluir(contexto, EnumTipoMedia.VistaPosterior, getDadosPreencherTela);
                                            break;
                                        case NEGATIVE:
                                            // Viewing leaves the photo untouched; abrirFoto reads
                                            // the stored path from the model.
                                            abrirFoto();
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            // The ankle-foot switch applies its rule to lstTornozeloPe. Its toggles have no cases
            // of their own in this switch.
            case R.id.txtTornoPeAlinhada:
                Util.processaSwitchVista(txtTornoPeAlinhada, lstTornozeloPe);
                break;


            // The back header shares the onBackPressed path, so it also hides the keyboard and
            // finishes without copying edits.
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.llDireita:
                // Saves through TaskAvaliacao, which receives getDados to copy the screen into the
                // model and posSalvar to finish the activity. This case is reachable only in
                // editable mode, because llDireita is registered only there.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
        }
    }

    /**
     * Takes the photo path from the shared model rather than from imgFoto, so after an upload or
     * removal it reflects what the model holds. When Util.isVazia reports the path empty, nothing
     * opens. Otherwise the viewer gets a one-element array starting at index 0.
     */
    private void abrirFoto()
    {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        String foto = avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getMediaFoto();

        if (!Util.isVazia(foto)) {
            Util.abrirPhotoView(new String[]{foto}, 0, this);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a cancelled pick, are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            // Runs before the request code is checked, so any OK result copies the screen into the
            // model, for the same reason as in the photo removal path: the upload's callback
            // refills the screen from the model.
            getDados.onClick(null);
            // The camera result is read from the file Util.getFileFoto gives for this activity.
            // The gallery result first resolves a path from the returned intent and then turns it
            // into a file. Both are uploaded as EnumTipoMedia.VistaPosterior with
            // getDadosPreencherTela as the callback.
            if (requestCode == REQUEST_CAMERA) {

                TaskEnviarArquivo.enviar(contexto,
                        EnumTipoMedia.VistaPosterior,
                        Util.getFileFoto(this),
                        getDadosPreencherTela);
            } else if (requestCode == REQUEST_GALERIA) {
                // The gallery path comes from the result intent, so data is read only in this
                // branch; the camera branch never uses it.
                String caminhoFotoGaleria = Util.getCaminhoFotoGaleria(data, contexto);
                TaskEnviarArquivo.enviar(contexto,
                        EnumTipoMedia.VistaPosterior,
                        Util.getFileGaleria(caminhoFotoGaleria, this),
                        getDadosPreencherTela);
            }
        }
    }

    /**
     * The reverse of preencherTela: it writes every control back into the shared model. The View
     * argument is never read, which is why onClick and onActivityResult call it with null.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        public void onClick(View v) {

            // Changes the object returned by the singleton, the same source preencherTela and
            // abrirFoto read.
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
//Vista Oposterior - Angulo de Tales
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getAnguloDeTales().setMaisAberto(Util.getValorVistaEsqDir(txtEsqAngTalesMaisAberto, txtDirAngTalesMaisAberto));
//Vista Posterior - Cabeca
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getCabeca().setInclinada(Util.getValorVistaEsqDir(txtEsqCabecaInclinada, txtDirCabecaInclinada));
            // Each pair is collapsed by Util.getValorVistaEsqDir into the model's single value for
            // the finding, mirroring the matching setValorVistaEsqDir call in preencherTela.
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getCabeca().setRodada(Util.getValorVistaEsqDir(txtEsqCabecaRodada, txtDirCabecaRodada));
//Vista Posterior - Coluna Cervical
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaCervical().setInclinacao(Util.getValorVistaEsqDir(txtEsqColCervInclincacao, txtDirColCervInclincacao));
//Vista Posterior - Coluna Lombar
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaLombar().setInclinacao(Util.getValorVistaEsqDir(txtEsqColLombInclincacao, txtDirColLombInclincacao));
//Vista Posterior - Coluna Toracica
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaToracica().setInclinacao(Util.getValorVistaEsqDir(txtEsqColTorInclincacao, txtDirColTorInclincacao));
//Vista Posterior - EIPS
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEIPS().setMaisElevada(Util.getValorVistaEsqDir(txtEsqEiasMaisElevada, txtDirEiasMaisElevada));
//Vista Posterior - Escapula
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEscapula().setAbducao(Util.getValorVistaEsqDir(txtEsqEscAbducao, txtDirEscAbducao));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEscapula().setAducao(Util.getValorVistaEsqDir(txtEsqEscAducao, txtDirEscAducao));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEscapula().setRotacao(Util.getValorVistaEsqDir(txtEsqEscRotacao, txtDirEscRotacao));
//Vista Posterior - Joelhos
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getJoelhos().setrLateral(Util.getValorVistaEsqDir(txtEsqJoelhosLateral, txtDirJoelhosLateral));
            // The knee setters setrLateral and setrMedial pair with getrLateral and getrMedial in
            // preencherTela.
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getJoelhos().setrMedial(Util.getValorVistaEsqDir(txtEsqJoelhosMedial, txtDirJoelhosMedial));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getJoelhos().setNeutro(Util.getValorVistaEsqDir(txtEsqJoelhosNeutros, txtDirJoelhosNeutros));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getJoelhos().setValgos(Util.getValorVistaEsqDir(txtEsqJoelhosValgos, txtDirJoelhosValgos));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getJoelhos().setVaros(Util.getValorVistaEsqDir(txtEsqJoelhosVaros, txtDirJoelhosVaros));
//Vista Posterior - Ombro
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getOmbro().setDepressao(Util.getValorVistaEsqDir(txtEsqOmbroDeprimido, txtDirOmbroDeprimido));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getOmbro().setElevacao(Util.getValorVistaEsqDir(txtEsqOmbroElevado, txtDirOmbroElevado));
//Vista Posterior - tornozeloPE
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getTornozeloPe().setMaleoloValgo(Util.getValorVistaEsqDir(txtEsqTornoPeCalcVargo, txtDirTornoPeCalcVargo));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getTornozeloPe().setMaleoloVaro(Util.getValorVistaEsqDir(txtEsqTornoPeCalcVaro, txtDirTornoPeCalcVaro));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getTornozeloPe().setCavo(Util.getValorVistaEsqDir(txtEsqTornoPeCavo, txtDirTornoPeCavo));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getTornozeloPe().setNeutro(Util.getValorVistaEsqDir(txtEsqTornoPeNeutro, txtDirTornoPeNeutro));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getTornozeloPe().setPlano(Util.getValorVistaEsqDir(txtEsqTornoPePlano, txtDirTornoPePlano));
//TEXT
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getAnguloDeTales().setObservacoes(txtObsAngTales.getText().toString());
            // Text is stored as typed, and an empty field stores an empty string. The scapula
            // observations come from txtObsRotacao.
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getCabeca().setObservacoes(txtObsCabeca.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaCervical().setObservacoes(txtObsColCervInclincacao.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaLombar().setObservacoes(txtObsColLomb.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaToracica().setObservacoes(txtObsColTor.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEIPS().setObservacoes(txtObsEias.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getJoelhos().setObservacoes(txtObsJoelhos.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getOmbro().setObservacoes(txtObsOmbro.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getTornozeloPe().setObservacoes(txtObsTornoPe.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEscapula().setObservacoes(txtObsRotacao.getText().toString());
//SWITCH
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaCervical().setAlinhamento(txtAlinhadaColCerv.isChecked() ? "1" : "0");
            // A checked switch is stored as "1" and an unchecked one as "0", the same strings
            // preencherTela tests with equals("1"), so values survive a save-and-reload cycle.
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaLombar().setAlinhamento(txtAlinhadaColLomb.isChecked() ? "1" : "0");
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getColunaToracica().setAlinhamento(txtAlinhadaColTor.isChecked() ? "1" : "0");
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getAnguloDeTales().setSimetria(txtAngTalesSimetrico.isChecked() ? "1" : "0");
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getCabeca().setAlinhamento(txtCabecaAlinhada.isChecked() ? "1" : "0");
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEIPS().setAlinhamento(txtEiasAlinhada.isChecked() ? "1" : "0");
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getEscapula().setAlinhamento(txtEscapulaAlinhado.isChecked() ? "1" : "0");
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getOmbro().setAlinhamento(txtOmbroAlinhado.isChecked() ? "1" : "0");
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getTornozeloPe().setAlinhamento(txtTornoPeAlinhada.isChecked() ? "1" : "0");

            // The final observations are copied from txtDescricao.
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().setObservacoesFinais(txtDescricao.getText().toString());

            // Stores the edited object back on the App singleton, which the tasks read after this
            // callback and preencherTela reads on its next run.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * The post-save callback passed to TaskAvaliacao.Salvar. It only finishes the activity and
     * returns to the previous screen.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Only calls preencherTela and does not read the screen. For this reason the photo paths call
     * getDados themselves before handing this listener to TaskEnviarArquivo.
     */
    private View.OnClickListener getDadosPreencherTela = new View.OnClickListener() {
        public void onClick(View v) {
            // Refills every control from the model, including the photo, which is how an uploaded
            // or removed picture shows up on screen.
            preencherTela();
        }
    };
}
