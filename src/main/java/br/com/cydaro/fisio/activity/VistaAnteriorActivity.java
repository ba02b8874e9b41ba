/*
 * Edits the anterior-view section of the postural exam held in the shared Avaliacao from
 * App.getInstancia(). Each finding has a pair of left/right toggles, each region has a switch, and
 * each region has a free-text observation. onCreate inflates the layout, findViews binds every
 * widget, registers listeners and builds the per-region toggle lists, and then preencherTela
 * copies the model into the widgets. The getDados listener does the reverse and runs before each
 * save, photo upload or photo removal, so on-screen edits reach the model before anything reads
 * it. Upload and removal receive getDadosPreencherTela so the screen can be refilled from the
 * updated model, and findViews must run before preencherTela because the latter reads the fields
 * and lists the former fills.
 */
package br.com.cydaro.fisio.activity;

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
 * Registered as the click listener for the photo controls, both header containers, every alignment
 * switch and most toggles, and dispatches on the view id in onClick.
 */
public class VistaAnteriorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity, set in onCreate, and is the context handed to the dialogs and tasks
     * started from onClick and onActivityResult.
     */
    Context contexto;
    /**
     * Request codes passed to Util.exibirDialogFoto and matched again in onActivityResult to tell
     * a camera capture (2) from a gallery pick (3); the two values must stay distinct.
     */
    private final int REQUEST_CAMERA = 2;
    private final int REQUEST_GALERIA = 3;
    private Toolbar toolBar;
    private Switch txtAngTalesSimetrico;
    private ToggleButton txtEsqAngTalesMaisAberto;
    private ToggleButton txtDirAngTalesMaisAberto;
    private EditText txtObsAngTales;
    private Switch txtEiasAlinhada;
    private ToggleButton txtEsqEiasMaisElevada;
    private ToggleButton txtDirEiasMaisElevada;
    private EditText txtObsEias;
    private ToggleButton txtEsqJoelhosNeutros;
    private ToggleButton txtDirJoelhosNeutros;
    private ToggleButton txtEsqJoelhosValgos;
    private ToggleButton txtDirJoelhosValgos;
    private ToggleButton txtEsqJoelhosMedial;
    private ToggleButton txtEsqJoelhosVaros;
    private ToggleButton txtDirJoelhosVaros;
    private EditText txtObsJoelhos;
    private ToggleButton txtDirJoelhosMedial;
    private ToggleButton txtEsqJoelhosLateral;
    private ToggleButton txtDirJoelhosLateral;
    private Switch txtPatelaAlinhada;
    private ToggleButton txtEsqPatelaLateralizada;
    private ToggleButton txtDirPatelaLateralizada;
    private ToggleButton txtEsqPatelaMedializada;
    private ToggleButton txtDirPatelaMedializada;
    private ToggleButton txtEsqPatelaElevadas;
    private ToggleButton txtDirPatelaElevadas;
    private EditText txtObsPatela;
    private Switch txtTornoPeAlinhada;
    private ToggleButton txtEsqTornoPeCalcVargo;
    private ToggleButton txtDirTornoPeCalcVargo;
    private ToggleButton txtEsqTornoPeCalcVaro;
    private ToggleButton txtDirTornoPeCalcVaro;
    private ToggleButton txtDirTornoPePlano;
    private ToggleButton txtDirTornoPeCavo;
    private ToggleButton txtDirTornoPeNeutro;
    private EditText txtObsTornoPe;
    private EditText txtDescricao;
    private ToggleButton txtEsqTornoPePlano;
    private ToggleButton txtEsqTornoPeCavo;
    private ToggleButton txtEsqTornoPeNeutro;
    private ImageView imgFoto;
    private Button btnAddFoto;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;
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
    private Switch txtClaviculaAlinhada;
    private ToggleButton txtEsqClaviculaElevada;
    private ToggleButton txtDirClaviculaElevada;
    private ToggleButton txtEsqClaviculaProeminente;
    private ToggleButton txtDirClaviculaProeminente;
    private EditText txtObsClavicula;
    /**
     * One list of toggles per region, filled once at the end of findViews; each is later passed
     * with its region's switch to Util.processaSwitchVista. The lists start empty and are only
     * appended to, so calling findViews a second time would add every toggle twice.
     */
    private List<ToggleButton> lstAnguloDeTales = new ArrayList<>();
    private List<ToggleButton> lstCabeca = new ArrayList<>();
    private List<ToggleButton> lstClavicula = new ArrayList<>();
    private List<ToggleButton> lstEIAS = new ArrayList<>();
    private List<ToggleButton> lstJoelhos = new ArrayList<>();
    private List<ToggleButton> lstOmbro = new ArrayList<>();
    private List<ToggleButton> lstPatela = new ArrayList<>();
    private List<ToggleButton> lstTornozeloPe = new ArrayList<>();

    /**
     * Copies every widget into the anterior view of the shared Avaliacao. The View argument is
     * never read, which is why other code calls it as onClick(null). Toggle pairs go through
     * Util.getValorVistaEsqDir, observations are stored as the raw EditText text, and switches
     * become the string "1" when checked and "0" otherwise. preencherTela reads these same strings
     * back, so both encodings must change together.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Works on the instance held by App, mutating it in place, and hands it back through
            // setAvaliacao at the end.
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();

            //Angulo de Tales
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getAnguloDeTales().setMaisAberto(Util.getValorVistaEsqDir(txtEsqAngTalesMaisAberto, txtDirAngTalesMaisAberto));

            //Cabeca
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getCabeca().setRodada(Util.getValorVistaEsqDir(txtEsqCabecaRodada, txtDirCabecaRodada));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getCabeca().setInclinada(Util.getValorVistaEsqDir(txtEsqCabecaInclinada, txtDirCabecaInclinada));

            //Clavicula
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getClavicula().setElevacao(Util.getValorVistaEsqDir(txtEsqClaviculaElevada, txtDirClaviculaElevada));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getClavicula().setProeminencia(Util.getValorVistaEsqDir(txtEsqClaviculaProeminente, txtDirClaviculaProeminente));

            //EIAS
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getEias().setMaisElevada(Util.getValorVistaEsqDir(txtEsqEiasMaisElevada, txtDirEiasMaisElevada));

            //Joelhos
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getJoelhos().setNeutro(Util.getValorVistaEsqDir(txtEsqJoelhosNeutros, txtDirJoelhosNeutros));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getJoelhos().setValgos(Util.getValorVistaEsqDir(txtEsqJoelhosValgos, txtDirJoelhosValgos));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getJoelhos().setVaros(Util.getValorVistaEsqDir(txtEsqJoelhosVaros, txtDirJoelhosVaros));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getJoelhos().setrMedial(Util.getValorVistaEsqDir(txtEsqJoelhosMedial, txtDirJoelhosMedial));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getJoelhos().setrLateral(Util.getValorVistaEsqDir(txtEsqJoelhosLateral, txtDirJoelhosLateral));

            //Ombro
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getOmbro().setElevacao(Util.getValorVistaEsqDir(txtEsqOmbroElevado, txtDirOmbroElevado));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getOmbro().setDepressao(Util.getValorVistaEsqDir(txtEsqOmbroDeprimido, txtDirOmbroDeprimido));

            //Patela
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getPatela().setLateralidade(Util.getValorVistaEsqDir(txtEsqPatelaLateralizada, txtDirPatelaLateralizada));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getPatela().setMedialidade(Util.getValorVistaEsqDir(txtEsqPatelaMedializada, txtDirPatelaMedializada));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getPatela().setElevacao(Util.getValorVistaEsqDir(txtEsqPatelaElevadas, txtDirPatelaElevadas));

            //Tornozelo Pe
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getTornozeloPe().setMaleoloValgo(Util.getValorVistaEsqDir(txtEsqTornoPeCalcVargo, txtDirTornoPeCalcVargo));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getTornozeloPe().setMaleoloVaro(Util.getValorVistaEsqDir(txtEsqTornoPeCalcVaro, txtDirTornoPeCalcVaro));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getTornozeloPe().setPlano(Util.getValorVistaEsqDir(txtEsqTornoPePlano, txtDirTornoPePlano));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getTornozeloPe().setCavo(Util.getValorVistaEsqDir(txtEsqTornoPeCavo, txtDirTornoPeCavo));
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getTornozeloPe().setNeutro(Util.getValorVistaEsqDir(txtEsqTornoPeNeutro, txtDirTornoPeNeutro));

            //Observacoes
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getAnguloDeTales().setObservacoes(txtObsAngTales.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getCabeca().setObservacoes(txtObsCabeca.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getClavicula().setObservacoes(txtObsClavicula.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getEias().setObservacoes(txtObsEias.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getJoelhos().setObservacoes(txtObsJoelhos.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getOmbro().setObservacoes(txtObsOmbro.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getPatela().setObservacoes(txtObsPatela.getText().toString());
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getTornozeloPe().setObservacoes(txtObsTornoPe.getText().toString());

            //Simetrico
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getAnguloDeTales().setSimetria(txtAngTalesSimetrico.isChecked() ? "1" : "0");
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getCabeca().setAlinhamento(txtCabecaAlinhada.isChecked() ? "1" : "0");
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getClavicula().setAlinhamento(txtClaviculaAlinhada.isChecked() ? "1" : "0");
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getEias().setAlinhamento(txtEiasAlinhada.isChecked() ? "1" : "0");
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getOmbro().setAlinhamento(txtOmbroAlinhado.isChecked() ? "1" : "0");
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getPatela().setAlinhamento(txtPatelaAlinhada.isChecked() ? "1" : "0");
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getTornozeloPe().setAlinhamento(txtTornoPeAlinhada.isChecked() ? "1" : "0");

            // The free-text description at the bottom of the form is stored on the view itself
            // rather than on any region.
            avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().setObservacoesFinais(txtDescricao.getText().toString());

            App.getInstancia().setAvaliacao(avaliacao);

        }
    };
    /**
     * Given to TaskAvaliacao.Salvar as its second listener; when invoked it only closes the
     * screen.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Given to the photo upload and removal tasks; when invoked it repaints every widget from the
     * model, so the new or cleared photo appears together with the values getDados stored just
     * before the task started.
     */
    private View.OnClickListener getDadosPreencherTela = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            preencherTela();
        }
    };

    /**
     * Binds widget fields from the inflated layout, registers click handlers, chooses between
     * read-only and editable mode, and fills the region lists. setContentView must already have
     * run, because findViewById searches the current content view and would return null otherwise.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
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
        txtClaviculaAlinhada = (Switch) findViewById(R.id.txtClaviculaAlinhada);
        txtEsqClaviculaElevada = (ToggleButton) findViewById(R.id.txtEsqClaviculaElevada);
        txtDirClaviculaElevada = (ToggleButton) findViewById(R.id.txtDirClaviculaElevada);
        txtEsqClaviculaProeminente = (ToggleButton) findViewById(R.id.txtEsqClaviculaProeminente);
        txtDirClaviculaProeminente = (ToggleButton) findViewById(R.id.txtDirClaviculaProeminente);
        txtObsClavicula = (EditText) findViewById(R.id.txtObsClavicula);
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
        txtPatelaAlinhada = (Switch) findViewById(R.id.txtPatelaAlinhada);
        txtEsqPatelaLateralizada = (ToggleButton) findViewById(R.id.txtEsqPatelaLateralizada);
        txtDirPatelaLateralizada = (ToggleButton) findViewById(R.id.txtDirPatelaLateralizada);
        txtEsqPatelaMedializada = (ToggleButton) findViewById(R.id.txtEsqPatelaMedializada);
        txtDirPatelaMedializada = (ToggleButton) findViewById(R.id.txtDirPatelaMedializada);
        txtEsqPatelaElevadas = (ToggleButton) findViewById(R.id.txtEsqPatelaElevadas);
        txtDirPatelaElevadas = (ToggleButton) findViewById(R.id.txtDirPatelaElevadas);
        txtObsPatela = (EditText) findViewById(R.id.txtObsPatela);
        txtTornoPeAlinhada = (Switch) findViewById(R.id.txtTornoPeAlinhada);
        txtEsqTornoPeCalcVargo = (ToggleButton) findViewById(R.id.txtEsqTornoPeCalcVargo);
        txtDirTornoPeCalcVargo = (ToggleButton) findViewById(R.id.txtDirTornoPeCalcVargo);
        txtEsqTornoPeCalcVaro = (ToggleButton) findViewById(R.id.txtEsqTornoPeCalcVaro);
        txtDirTornoPeCalcVaro = (ToggleButton) findViewById(R.id.txtDirTornoPeCalcVaro);
        txtDirTornoPePlano = (ToggleButton) findViewById(R.id.txtDirTornoPePlano);
        txtDirTornoPeCavo = (ToggleButton) findViewById(R.id.txtDirTornoPeCavo);
        txtDirTornoPeNeutro = (ToggleButton) findViewById(R.id.txtDirTornoPeNeutro);
        txtObsTornoPe = (EditText) findViewById(R.id.txtObsTornoPe);
        txtEsqTornoPePlano = (ToggleButton) findViewById(R.id.txtEsqTornoPePlano);
        txtEsqTornoPeCavo = (ToggleButton) findViewById(R.id.txtEsqTornoPeCavo);
        txtEsqTornoPeNeutro = (ToggleButton) findViewById(R.id.txtEsqTornoPeNeutro);
        txtDescricao = (EditText) findViewById(R.id.txtDescricao);
        imgFoto = (ImageView) findViewById(R.id.imgFoto);
        btnAddFoto = (Button) findViewById(R.id.btnAddFoto);
        // Both the add button and the image itself route to onClick. The button starts a new
        // capture, and tapping the image offers to view or remove the photo.
        btnAddFoto.setOnClickListener(this);
        imgFoto.setOnClickListener(this);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        // Every toggle except the left-side Plano, Cavo and Neutro ankle buttons is registered
        // here. onClick only acts on the head, shoulder, clavicle, Tales and EIAS pairs, so the
        // knee, patella and ankle toggles reach its default branch.
        llEsquerda.setOnClickListener(this);
        txtEsqCabecaRodada.setOnClickListener(this);
        txtDirCabecaRodada.setOnClickListener(this);
        txtEsqCabecaInclinada.setOnClickListener(this);
        txtDirCabecaInclinada.setOnClickListener(this);
        txtEsqOmbroElevado.setOnClickListener(this);
        txtDirOmbroElevado.setOnClickListener(this);
        txtEsqOmbroDeprimido.setOnClickListener(this);
        txtDirOmbroDeprimido.setOnClickListener(this);
        txtEsqClaviculaElevada.setOnClickListener(this);
        txtDirClaviculaElevada.setOnClickListener(this);
        txtEsqClaviculaProeminente.setOnClickListener(this);
        txtDirClaviculaProeminente.setOnClickListener(this);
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
        txtEsqPatelaLateralizada.setOnClickListener(this);
        txtDirPatelaLateralizada.setOnClickListener(this);
        txtEsqPatelaMedializada.setOnClickListener(this);
        txtDirPatelaMedializada.setOnClickListener(this);
        txtEsqPatelaElevadas.setOnClickListener(this);
        txtDirPatelaElevadas.setOnClickListener(this);
        txtEsqTornoPeCalcVargo.setOnClickListener(this);
        txtDirTornoPeCalcVargo.setOnClickListener(this);
        txtEsqTornoPeCalcVaro.setOnClickListener(this);
        txtDirTornoPeCalcVaro.setOnClickListener(this);
        txtDirTornoPePlano.setOnClickListener(this);
        txtDirTornoPeCavo.setOnClickListener(this);
        txtDirTornoPeNeutro.setOnClickListener(this);

        // A tap on a switch reaches onClick after the switch has already flipped, so the region's
        // list is processed with the new checked state.
        txtAngTalesSimetrico.setOnClickListener(this);
        txtCabecaAlinhada.setOnClickListener(this);
        txtClaviculaAlinhada.setOnClickListener(this);
        txtEiasAlinhada.setOnClickListener(this);
        txtOmbroAlinhado.setOnClickListener(this);
        txtPatelaAlinhada.setOnClickListener(this);
        txtTornoPeAlinhada.setOnClickListener(this);

        // viewTodo is the root container whose controls are disabled as a block in read-only mode.
        LinearLayout layout = ((LinearLayout) findViewById(R.id.viewTodo));
        // The centre title is fixed text set in code, regardless of what the layout declares.
        txtTitulo.setText("Avaliando");

        // Read-only mode applies when Util.isUsuarioVencido or Util.isAvaliacaoFinalizada reports
        // true. Every control in viewTodo is disabled and the keyboard is hidden, then imgFoto
        // alone is re-enabled so the stored photo can still be opened. In this branch llDireita
        // gets no listener, so there is no save path.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(layout);
            Util.desativarTeclado(this);
            imgFoto.setEnabled(true);

        } else {
            // Editable mode shows Concluir on the right of the toolbar and makes its container
            // trigger the save in onClick.
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);

        }

        // Each list collects the left and right toggles of one region and is later paired with
        // that region's switch in processaSwitchVista calls.
        lstAnguloDeTales.add(txtEsqAngTalesMaisAberto);
        lstAnguloDeTales.add(txtDirAngTalesMaisAberto);

        lstCabeca.add(txtEsqCabecaRodada);
        lstCabeca.add(txtDirCabecaInclinada);
        lstCabeca.add(txtEsqCabecaInclinada);
        lstCabeca.add(txtDirCabecaRodada);

        lstClavicula.add(txtEsqClaviculaElevada);
        lstClavicula.add(txtDirClaviculaElevada);
        lstClavicula.add(txtEsqClaviculaProeminente);
        lstClavicula.add(txtDirClaviculaProeminente);

        lstEIAS.add(txtEsqEiasMaisElevada);
        lstEIAS.add(txtDirEiasMaisElevada);

        lstJoelhos.add(txtEsqJoelhosNeutros);
        lstJoelhos.add(txtDirJoelhosLateral);
        lstJoelhos.add(txtEsqJoelhosValgos);
        lstJoelhos.add(txtDirJoelhosMedial);
        lstJoelhos.add(txtEsqJoelhosVaros);
        lstJoelhos.add(txtDirJoelhosNeutros);
        lstJoelhos.add(txtEsqJoelhosMedial);
        lstJoelhos.add(txtDirJoelhosValgos);
        lstJoelhos.add(txtEsqJoelhosLateral);
        lstJoelhos.add(txtDirJoelhosVaros);

        lstOmbro.add(txtEsqOmbroElevado);
        lstOmbro.add(txtDirOmbroDeprimido);
        lstOmbro.add(txtEsqOmbroDeprimido);
        lstOmbro.add(txtDirOmbroElevado);

        lstPatela.add(txtEsqPatelaLateralizada);
        lstPatela.add(txtDirPatelaElevadas);
        lstPatela.add(txtEsqPatelaMedializada);
        lstPatela.add(txtDirPatelaLateralizada);
        lstPatela.add(txtEsqPatelaElevadas);
        lstPatela.add(txtDirPatelaMedializada);

        lstTornozeloPe.add(txtEsqTornoPeCalcVargo);
        lstTornozeloPe.add(txtDirTornoPeCalcVargo);
        lstTornozeloPe.add(txtEsqTornoPeCalcVaro);
        lstTornozeloPe.add(txtDirTornoPeCalcVaro);
        lstTornozeloPe.add(txtEsqTornoPePlano);
        lstTornozeloPe.add(txtDirTornoPeCavo);
        lstTornozeloPe.add(txtEsqTornoPeCavo);
        lstTornozeloPe.add(txtDirTornoPeNeutro);
        lstTornozeloPe.add(txtEsqTornoPeNeutro);
        lstTornozeloPe.add(txtDirTornoPePlano);
    }

    /**
     * Copies the model into the widgets, mirroring getDados. It runs once from onCreate and again
     * whenever a photo task invokes getDadosPreencherTela. It overwrites every widget, so any edit
     * not first pulled in by getDados is lost; that is why both photo paths call getDados before
     * starting their task.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();

        //Angulo de Tales
        Util.setValorVistaEsqDir(txtEsqAngTalesMaisAberto, txtDirAngTalesMaisAberto, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getAnguloDeTales().getMaisAberto());

        //Cabeca
        Util.setValorVistaEsqDir(txtEsqCabecaRodada, txtDirCabecaRodada, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getCabeca().getRodada());
        Util.setValorVistaEsqDir(txtEsqCabecaInclinada, txtDirCabecaInclinada, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getCabeca().getInclinada());

        //Clavicula
        Util.setValorVistaEsqDir(txtEsqClaviculaElevada, txtDirClaviculaElevada, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getClavicula().getElevacao());
        Util.setValorVistaEsqDir(txtEsqClaviculaProeminente, txtDirClaviculaProeminente, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getClavicula().getProeminencia());

        //EIAS
        Util.setValorVistaEsqDir(txtEsqEiasMaisElevada, txtDirEiasMaisElevada, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getEias().getMaisElevada());

        //Joelhos
        Util.setValorVistaEsqDir(txtEsqJoelhosNeutros, txtDirJoelhosNeutros, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getJoelhos().getNeutro());
        Util.setValorVistaEsqDir(txtEsqJoelhosValgos, txtDirJoelhosValgos, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getJoelhos().getValgos());
        Util.setValorVistaEsqDir(txtEsqJoelhosVaros, txtDirJoelhosVaros, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getJoelhos().getVaros());
        Util.setValorVistaEsqDir(txtEsqJoelhosMedial, txtDirJoelhosMedial, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getJoelhos().getrMedial());
        Util.setValorVistaEsqDir(txtEsqJoelhosLateral, txtDirJoelhosLateral, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getJoelhos().getrLateral());

        //Ombro
        Util.setValorVistaEsqDir(txtEsqOmbroElevado, txtDirOmbroElevado, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getOmbro().getElevacao());
        Util.setValorVistaEsqDir(txtEsqOmbroDeprimido, txtDirOmbroDeprimido, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getOmbro().getDepressao());

        //Patela
        Util.setValorVistaEsqDir(txtEsqPatelaLateralizada, txtDirPatelaLateralizada, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getPatela().getLateralidade());
        Util.setValorVistaEsqDir(txtEsqPatelaMedializada, txtDirPatelaMedializada, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getPatela().getMedialidade());
        Util.setValorVistaEsqDir(txtEsqPatelaElevadas, txtDirPatelaElevadas, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getPatela().getElevacao());

        //Tornozelo Pe
        Util.setValorVistaEsqDir(txtEsqTornoPeCalcVargo, txtDirTornoPeCalcVargo, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getTornozeloPe().getMaleoloValgo());
        Util.setValorVistaEsqDir(txtEsqTornoPeCalcVaro, txtDirTornoPeCalcVaro, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getTornozeloPe().getMaleoloVaro());
        Util.setValorVistaEsqDir(txtEsqTornoPePlano, txtDirTornoPePlano, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getTornozeloPe().getPlano());
        Util.setValorVistaEsqDir(txtEsqTornoPeCavo, txtDirTornoPeCavo, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getTornozeloPe().getCavo());
        Util.setValorVistaEsqDir(txtEsqTornoPeNeutro, txtDirTornoPeNeutro, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getTornozeloPe().getNeutro());

        //Observacoes
        txtObsAngTales.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getAnguloDeTales().getObservacoes());
        txtObsCabeca.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getCabeca().getObservacoes());
        txtObsClavicula.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getClavicula().getObservacoes());
        txtObsEias.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getEias().getObservacoes());
        txtObsJoelhos.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getJoelhos().getObservacoes());
        txtObsOmbro.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getOmbro().getObservacoes());
        txtObsPatela.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getPatela().getObservacoes());
        txtObsTornoPe.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getTornozeloPe().getObservacoes());

        //Alinhamento
        txtAngTalesSimetrico.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getAnguloDeTales().getSimetria().equals("1"));
        txtCabecaAlinhada.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getCabeca().getAlinhamento().equals("1"));
        txtClaviculaAlinhada.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getClavicula().getAlinhamento().equals("1"));
        txtEiasAlinhada.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getEias().getAlinhamento().equals("1"));
        txtOmbroAlinhado.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getOmbro().getAlinhamento().equals("1"));
        txtPatelaAlinhada.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getPatela().getAlinhamento().equals("1"));
        txtTornoPeAlinhada.setChecked(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getTornozeloPe().getAlinhamento().equals("1"));

        // Runs after all switches are set, so each region's toggles are brought in line with the
        // loaded switch state; onClick makes the same call when a switch is tapped.
        Util.processaSwitchVista(txtAngTalesSimetrico, lstAnguloDeTales);
        Util.processaSwitchVista(txtCabecaAlinhada, lstCabeca);
        Util.processaSwitchVista(txtClaviculaAlinhada, lstClavicula);
        Util.processaSwitchVista(txtEiasAlinhada, lstEIAS);
        Util.processaSwitchVista(txtOmbroAlinhado, lstOmbro);
        Util.processaSwitchVista(txtPatelaAlinhada, lstPatela);
        Util.processaSwitchVista(txtTornoPeAlinhada, lstTornozeloPe);

        // Clears the previous picture first, so that after a removal, or when the stored path is
        // empty, the view is not left showing the old photo if loadImage sets nothing. loadImage
        // then requests the stored photo at 300 by 300.
        imgFoto.setImageDrawable(null);
        Util.loadImage(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getMediaFoto(), imgFoto, 300, 300);

        txtDescricao.setText(avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getObservacoesFinais());
    }

    /**
     * The order is required: the layout must be set before findViews looks up widgets, and
     * findViews must bind fields and lists before preencherTela reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vista_anterior);
        contexto = this;
        findViews();
        preencherTela();
    }

    /**
     * Hides the soft keyboard on the way out; the header's left container also routes here through
     * onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

    /**
     * Single dispatcher for every view registered in findViews. Photo actions open dialogs,
     * llDireita saves, llEsquerda goes back, and each switch re-applies its region's list. Each
     * head, shoulder, clavicle, Tales or EIAS toggle unchecks its opposite side, so at most one
     * side of that finding stays on, and the other registered toggles fall through to default.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddFoto:
                // The dialog receives both request codes and this activity; onActivityResult
                // matches the result by those same codes.
                Util.exibirDialogFoto(contexto, REQUEST_CAMERA, REQUEST_GALERIA, this);
                break;
            case R.id.imgFoto:
                // A finalized evaluation skips the dialog and only opens the photo. An evaluation
                // that is not finalized gets the remove/view dialog even when
                // Util.isUsuarioVencido is true.
                if (Util.isAvaliacaoFinalizada()) {
                    abrirFoto();
                } else {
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
                                            // Pulls the current widget values into the model
                                            // before removal, because the refill afterwards would
                                            // otherwise overwrite unsaved edits with older model
                                            // values.
                                            getDados.onClick(null);
                                            // The removal task is told which media slot to clear
                                            // through EnumTipoMedia.VistaAnterior and is given
                                            // getDadosPreencherTela to refresh the screen.
                                            TaskEnviarArquivo.excluir(contexto, EnumTipoMedia.VistaAnterior, getDadosPreencherTela);
                                            break;
                                        case NEGATIVE:
                                            abrirFoto();
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            case R.id.llDireita:
                // Salvar receives the collector and the closer as listeners, so the screen is
                // closed through posSalvar rather than directly here.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.txtAngTalesSimetrico:
                Util.processaSwitchVista(txtAngTalesSimetrico, lstAnguloDeTales);
                break;
            case R.id.txtCabecaAlinhada:
                Util.processaSwitchVista(txtCabecaAlinhada, lstCabeca);
                break;
            case R.id.txtClaviculaAlinhada:
                Util.processaSwitchVista(txtClaviculaAlinhada, lstClavicula);
                break;
            // Each Dir case unchecks its Esq partner, and each Esq case further down unchecks its
            // Dir partner, whichever state the tapped button ends up in.
            case R.id.txtDirAngTalesMaisAberto:
                txtEsqAngTalesMaisAberto.setChecked(false);
                break;
            case R.id.txtDirCabecaInclinada:
                txtEsqCabecaInclinada.setChecked(false);
                break;
            case R.id.txtDirCabecaRodada:
                txtEsqCabecaRodada.setChecked(false);
                break;
            case R.id.txtDirClaviculaElevada:
                txtEsqClaviculaElevada.setChecked(false);
                break;
            case R.id.txtDirClaviculaProeminente:
                txtEsqClaviculaProeminente.setChecked(false);
                break;
            case R.id.txtDirEiasMaisElevada:
                txtEsqEiasMaisElevada.setChecked(false);
                break;
            case R.id.txtDirOmbroDeprimido:
                txtEsqOmbroDeprimido.setChecked(false);
                break;
            case R.id.txtDirOmbroElevado:
                txtEsqOmbroElevado.setChecked(false);
                break;
            case R.id.txtEiasAlinhada:
                Util.processaSwitchVista(txtEiasAlinhada, lstEIAS);
                break;
            case R.id.txtEsqAngTalesMaisAberto:
                txtDirAngTalesMaisAberto.setChecked(false);
                break;
            case R.id.txtEsqCabecaInclinada:
                txtDirCabecaInclinada.setChecked(false);
                break;
            case R.id.txtEsqCabecaRodada:
                txtDirCabecaRodada.setChecked(false);
                break;
            case R.id.txtEsqClaviculaElevada:
                txtDirClaviculaElevada.setChecked(false);
                break;
            case R.id.txtEsqClaviculaProeminente:
                txtDirClaviculaProeminente.setChecked(false);
                break;
            case R.id.txtEsqEiasMaisElevada:
                txtDirEiasMaisElevada.setChecked(false);
                break;
            case R.id.txtEsqOmbroDeprimido:
                txtDirOmbroDeprimido.setChecked(false);
                break;
            case R.id.txtEsqOmbroElevado:
                txtDirOmbroElevado.setChecked(false);
                break;
            case R.id.txtOmbroAlinhado:
                Util.processaSwitchVista(txtOmbroAlinhado, lstOmbro);
                break;
            case R.id.txtPatelaAlinhada:
                Util.processaSwitchVista(txtPatelaAlinhada, lstPatela);
                break;
            case R.id.txtTornoPeAlinhada:
                Util.processaSwitchVista(txtTornoPeAlinhada, lstTornozeloPe);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the stored photo through Util.abrirPhotoView as a one-item array starting at index 0;
     * a path that Util.isVazia reports as empty does nothing.
     */
    private void abrirFoto() {
        String fotoEndereco = App.getInstancia().getAvaliacao().getExameFisico().getAvaliacaoPostural().getVistaAnterior().getMediaFoto();
        if (!Util.isVazia(fotoEndereco))
            Util.abrirPhotoView(new String[]{fotoEndereco}, 0, this);
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled capture, is ignored. On success the
     * widgets are first copied into the model, for the same reason as in photo removal, and then
     * the file is uploaded with getDadosPreencherTela as its listener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            getDados.onClick(null);
            // A camera capture is read from the file Util.getFileFoto gives, while a gallery pick
            // is first resolved from the returned Intent into a path. Any other request code
            // uploads nothing, although getDados has already run.
            if (requestCode == REQUEST_CAMERA)
                TaskEnviarArquivo.enviar(contexto, EnumTipoMedia.VistaAnterior, Util.getFileFoto(this), getDadosPreencherTela);
            else if (requestCode == REQUEST_GALERIA) {
                String endereco = Util.getCaminhoFotoGaleria(data, contexto);
                TaskEnviarArquivo.enviar(contexto, EnumTipoMedia.VistaAnterior, Util.getFileGaleria(endereco, this), getDadosPreencherTela);
            }
        }
    }
}
