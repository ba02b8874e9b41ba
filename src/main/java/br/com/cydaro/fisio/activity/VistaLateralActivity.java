/*
 * Runs the lateral-view postural assessment screen, whose toggles and text fields mirror the
 * VistaLateral section of the assessment held by App.getInstancia(). preencherTela copies that
 * model into the views on creation and is handed to photo tasks as a callback; getDados copies the
 * views back into the model. Concluir saves through TaskAvaliacao.Salvar, passing getDados as the
 * collector and posSalvar to close the screen. Before any photo upload or removal, getDados runs
 * first, so unsaved edits are already in the model when the screen is refilled from it.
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

/**
 * One onClick handles every registered view and branches on its id: navigation, save, photo
 * actions, and the mutual exclusion of the left and right ankle-angle toggles.
 */
public class VistaLateralActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolBar;

    /**
     * Toggles named only Dir (spine segments and hip) are single-choice items and are always
     * paired with a null left toggle in Util calls. Knee and ankle toggles come in Esq/Dir pairs.
     */
    private ToggleButton txtDirColCervReti,
            txtDirColCervNormal,
            txtDirColCervHiper,
            txtDirColTorReti,
            txtDirColTorNormal,
            txtDirColTorHiper,
            txtDirColLombReti,
            txtDirColLombNormal,
            txtDirColLombHiper,
            txtDirQuaAntVer,
            txtDirQuaNeut,
            txtDirQuaRetroVer,
            txtEsqJoelNeutralidade,
            txtDirJoelNeutralidade,
            txtEsqJoelHip,
            txtDirJoelHip,
            txtEsqJoelSemi,
            txtDirJoelSemi,
            txtEsqAngNeutralidade,
            txtDirAngNeutralidade,
            txtEsqAngAberto,
            txtDirAngAberto,
            txtEsqAngFechado,
            txtDirAngFechado;
    /**
     * Free-text observations, one per body segment; txtDescricao holds the final observations of
     * the whole lateral view.
     */
    private EditText txtObsColCerv,
            txtObsColTor,
            txtObsColLomb,
            txtObsQuadril,
            txtObsJoel,
            txtObsAngTib,
            txtDescricao;

    /**
     * Header widgets: llEsquerda acts as back, llDireita carries the Concluir save action when
     * editing is allowed.
     */
    private TextView txtTituloEsquerda, txtTitulo, txtDireita;

    private LinearLayout llEsquerda;
    private RelativeLayout llDireita;
    private ImageButton imgEsquerda;

    private Button btnAddFoto;
    private ImageView imgFoto;

    /**
     * Set to this in onCreate and used inside the anonymous listeners and the dialog callback,
     * where this would refer to the listener instead of the activity.
     */
    Context contexto;

    /**
     * Request codes handed to Util.exibirDialogFoto and matched again in onActivityResult; the two
     * values must stay distinct or a gallery result would be treated as a camera result.
     */
    private final int REQUEST_CAMERA = 2;
    private final int REQUEST_GALERIA = 3;

    /**
     * Must run after setContentView; otherwise findViewById returns null and the
     * setOnClickListener calls below throw a NullPointerException.
     */
    private void findViews() {

        toolBar = (Toolbar) findViewById(R.id.toolBar);

        txtDirColCervReti = (ToggleButton) findViewById(R.id.txtDirColCervReti);
        txtDirColCervNormal = (ToggleButton) findViewById(R.id.txtDirColCervNormal);
        txtDirColCervHiper = (ToggleButton) findViewById(R.id.txtDirColCervHiper);
        txtObsColCerv = (EditText) findViewById(R.id.txtObsColCerv);
        txtDirColTorReti = (ToggleButton) findViewById(R.id.txtDirColTorReti);
        txtDirColTorNormal = (ToggleButton) findViewById(R.id.txtDirColTorNormal);
        txtDirColTorHiper = (ToggleButton) findViewById(R.id.txtDirColTorHiper);
        txtObsColTor = (EditText) findViewById(R.id.txtObsColTor);
        txtDirColLombReti = (ToggleButton) findViewById(R.id.txtDirColLombReti);
        txtDirColLombNormal = (ToggleButton) findViewById(R.id.txtDirColLombNormal);
        txtDirColLombHiper = (ToggleButton) findViewById(R.id.txtDirColLombHiper);
        txtObsColLomb = (EditText) findViewById(R.id.txtObsColLomb);
        txtDirQuaNeut = (ToggleButton) findViewById(R.id.txtDirQuaNeut);
        txtDirQuaAntVer = (ToggleButton) findViewById(R.id.txtDirQuaAntVer);
        txtDirQuaRetroVer = (ToggleButton) findViewById(R.id.txtDirQuaRetroVer);
        txtObsQuadril = (EditText) findViewById(R.id.txtObsQuadril);
        txtEsqJoelNeutralidade = (ToggleButton) findViewById(R.id.txtEsqJoelNeutralidade);
        txtDirJoelNeutralidade = (ToggleButton) findViewById(R.id.txtDirJoelNeutralidade);
        txtEsqJoelHip = (ToggleButton) findViewById(R.id.txtEsqJoelHip);
        txtDirJoelHip = (ToggleButton) findViewById(R.id.txtDirJoelHip);
        txtEsqJoelSemi = (ToggleButton) findViewById(R.id.txtEsqJoelSemi);
        txtDirJoelSemi = (ToggleButton) findViewById(R.id.txtDirJoelSemi);
        txtObsJoel = (EditText) findViewById(R.id.txtObsJoel);
        txtEsqAngNeutralidade = (ToggleButton) findViewById(R.id.txtEsqAngNeutralidade);
        txtDirAngNeutralidade = (ToggleButton) findViewById(R.id.txtDirAngNeutralidade);
        txtEsqAngAberto = (ToggleButton) findViewById(R.id.txtEsqAngAberto);
        txtDirAngAberto = (ToggleButton) findViewById(R.id.txtDirAngAberto);
        txtEsqAngFechado = (ToggleButton) findViewById(R.id.txtEsqAngFechado);
        txtDirAngFechado = (ToggleButton) findViewById(R.id.txtDirAngFechado);
        txtObsAngTib = (EditText) findViewById(R.id.txtObsAngTib);

        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        txtDescricao = (EditText) findViewById(R.id.txtDescricao);
        imgFoto = (ImageView) findViewById(R.id.imgFoto);
        btnAddFoto = (Button) findViewById(R.id.btnAddFoto);
        // imgFoto gets a listener so tapping the picture offers view or remove, handled in
        // onClick.
        btnAddFoto.setOnClickListener(this);
        imgFoto.setOnClickListener(this);

        llEsquerda.setOnClickListener(this);

        txtDirColCervReti.setOnClickListener(this);
        txtDirColCervNormal.setOnClickListener(this);
        txtDirColCervHiper.setOnClickListener(this);
        txtDirColTorReti.setOnClickListener(this);
        txtDirColTorNormal.setOnClickListener(this);
        txtDirColTorHiper.setOnClickListener(this);
        txtDirColLombReti.setOnClickListener(this);
        txtDirColLombNormal.setOnClickListener(this);
        txtDirColLombHiper.setOnClickListener(this);

        txtDirQuaNeut.setOnClickListener(this);
        txtDirQuaAntVer.setOnClickListener(this);
        txtDirQuaRetroVer.setOnClickListener(this);

        txtEsqJoelNeutralidade.setOnClickListener(this);
        txtDirJoelNeutralidade.setOnClickListener(this);
        txtEsqJoelHip.setOnClickListener(this);
        txtDirJoelHip.setOnClickListener(this);
        txtEsqJoelSemi.setOnClickListener(this);
        txtDirJoelSemi.setOnClickListener(this);

        txtEsqAngNeutralidade.setOnClickListener(this);
        txtDirAngNeutralidade.setOnClickListener(this);
        txtEsqAngAberto.setOnClickListener(this);
        txtDirAngAberto.setOnClickListener(this);
        txtEsqAngFechado.setOnClickListener(this);
        txtDirAngFechado.setOnClickListener(this);

        // Root layout of the form, passed to Util.desativarControles to lock every input in
        // read-only mode.
        LinearLayout layout = (LinearLayout) findViewById(R.id.viewTodo);

        txtTitulo.setText("Avaliando");

        // Read-only mode for an expired user or a finalized assessment: controls are disabled, but
        // imgFoto is re-enabled so the photo can still be opened. In this branch txtDireita is not
        // made visible and llDireita gets no listener, so there is no way to trigger a save.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(layout);
            Util.desativarTeclado(this);
            imgFoto.setEnabled(true);
        } else {
            // Editable mode: shows the Concluir label and wires llDireita to the save case in
            // onClick.
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }
    }


    /**
     * Writes every toggle and text field into the VistaLateral of the shared assessment. The View
     * argument is never read, so the activity also calls it directly with null to flush the form
     * before photo tasks.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao av = App.getInstancia().getAvaliacao();

            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getAnguloTibiotarsico().setNeutralidade(Util.getValorVistaEsqDir(txtEsqAngNeutralidade, txtDirAngNeutralidade));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getAnguloTibiotarsico().setAberto(Util.getValorVistaEsqDir(txtEsqAngAberto, txtDirAngAberto));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getAnguloTibiotarsico().setFechado(Util.getValorVistaEsqDir(txtEsqAngFechado, txtDirAngFechado));
            // Single-sided items pass null as the left toggle, so only the right toggle's state
            // feeds the value.
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaCervical().setRetificada(Util.getValorVistaEsqDir(null, txtDirColCervReti));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaCervical().setNormal(Util.getValorVistaEsqDir(null, txtDirColCervNormal));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaCervical().setHiperlordose(Util.getValorVistaEsqDir(null, txtDirColCervHiper));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaLombar().setRetificada(Util.getValorVistaEsqDir(null, txtDirColLombReti));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaLombar().setNormal(Util.getValorVistaEsqDir(null, txtDirColLombNormal));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaLombar().setHiperlordose(Util.getValorVistaEsqDir(null, txtDirColLombHiper));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaToracica().setRetificada(Util.getValorVistaEsqDir(null, txtDirColTorReti));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaToracica().setNormal(Util.getValorVistaEsqDir(null, txtDirColTorNormal));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaToracica().setHipercifose(Util.getValorVistaEsqDir(null, txtDirColTorHiper));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getJoelhos().setNeutralidade(Util.getValorVistaEsqDir(txtEsqJoelNeutralidade, txtDirJoelNeutralidade));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getJoelhos().setHiperestendido(Util.getValorVistaEsqDir(txtEsqJoelHip, txtDirJoelHip));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getJoelhos().setSemiflexionado(Util.getValorVistaEsqDir(txtEsqJoelSemi, txtDirJoelSemi));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getQuadril().setAntiversao(Util.getValorVistaEsqDir(null, txtDirQuaAntVer));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getQuadril().setNeutralidade(Util.getValorVistaEsqDir(null, txtDirQuaNeut));
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getQuadril().setRetroversao(Util.getValorVistaEsqDir(null, txtDirQuaRetroVer));

            // Observations are copied as plain strings; an empty field stores an empty string.
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getAnguloTibiotarsico().setObservacoes(txtObsAngTib.getText().toString());
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaCervical().setObservacoes(txtObsColCerv.getText().toString());
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaLombar().setObservacoes(txtObsColLomb.getText().toString());
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaToracica().setObservacoes(txtObsColTor.getText().toString());
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getJoelhos().setObservacoes(txtObsJoel.getText().toString());
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getQuadril().setObservacoes(txtObsQuadril.getText().toString());
            av.getExameFisico().getAvaliacaoPostural().getVistaLateral().setObservacoesFinais(txtDescricao.getText().toString());

            // Stores av back as the current assessment so later readers of App.getInstancia() see
            // the updated data.
            App.getInstancia().setAvaliacao(av);

        }
    };

    /**
     * Run by TaskAvaliacao.Salvar after saving; closing the screen returns the user to the
     * previous one.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Adapter that lets the photo upload and removal tasks refill the screen from the model once
     * they finish.
     */
    private View.OnClickListener getDadosPreencherTela = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            preencherTela();
        }
    };

    /**
     * Inverse of getDados: the same toggle pairs, the same null-left convention and the same
     * fields, read from the model into the views. Any change to one side must be mirrored in the
     * other, or a value would be saved but never shown, or shown but never saved.
     */
    private void preencherTela() {
        Avaliacao av = App.getInstancia().getAvaliacao();

        Util.setValorVistaEsqDir(txtEsqAngNeutralidade, txtDirAngNeutralidade, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getAnguloTibiotarsico().getNeutralidade());
        Util.setValorVistaEsqDir(txtEsqAngAberto, txtDirAngAberto, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getAnguloTibiotarsico().getAberto());
        Util.setValorVistaEsqDir(txtEsqAngFechado, txtDirAngFechado, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getAnguloTibiotarsico().getFechado());
        Util.setValorVistaEsqDir(null, txtDirColCervReti, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaCervical().getRetificada());
        Util.setValorVistaEsqDir(null, txtDirColCervNormal, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaCervical().getNormal());
        Util.setValorVistaEsqDir(null, txtDirColCervHiper, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaCervical().getHiperlordose());
        Util.setValorVistaEsqDir(null, txtDirColLombReti, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaLombar().getRetificada());
        Util.setValorVistaEsqDir(null, txtDirColLombNormal, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaLombar().getNormal());
        Util.setValorVistaEsqDir(null, txtDirColLombHiper, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaLombar().getHiperlordose());
        Util.setValorVistaEsqDir(null, txtDirColTorReti, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaToracica().getRetificada());
        Util.setValorVistaEsqDir(null, txtDirColTorNormal, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaToracica().getNormal());
        Util.setValorVistaEsqDir(null, txtDirColTorHiper, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaToracica().getHipercifose());
        Util.setValorVistaEsqDir(txtEsqJoelNeutralidade, txtDirJoelNeutralidade, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getJoelhos().getNeutralidade());
        Util.setValorVistaEsqDir(txtEsqJoelHip, txtDirJoelHip, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getJoelhos().getHiperestendido());
        Util.setValorVistaEsqDir(txtEsqJoelSemi, txtDirJoelSemi, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getJoelhos().getSemiflexionado());
        Util.setValorVistaEsqDir(null, txtDirQuaAntVer, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getQuadril().getAntiversao());
        Util.setValorVistaEsqDir(null, txtDirQuaNeut, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getQuadril().getNeutralidade());
        Util.setValorVistaEsqDir(null, txtDirQuaRetroVer, av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getQuadril().getRetroversao());

        txtObsAngTib.setText(av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getAnguloTibiotarsico().getObservacoes());
        txtObsColCerv.setText(av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaCervical().getObservacoes());
        txtObsColLomb.setText(av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaLombar().getObservacoes());
        txtObsColTor.setText(av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getColunaToracica().getObservacoes());
        txtObsJoel.setText(av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getJoelhos().getObservacoes());
        txtObsQuadril.setText(av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getQuadril().getObservacoes());

        // The old picture is cleared before loading, then the stored photo URL is requested at 300
        // by 300.
        imgFoto.setImageDrawable(null);
        Util.loadImage(av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getMediaFoto(), imgFoto, 300, 300);
        txtDescricao.setText(av.getExameFisico().getAvaliacaoPostural().getVistaLateral().getObservacoesFinais());
    }

    /**
     * Order matters: the layout must exist before findViews, and findViews must bind every field
     * before preencherTela writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vista_lateral);
        contexto = this;
        findViews();
        preencherTela();
    }

    /**
     * Also reached from the llEsquerda header click. Only the keyboard and the activity are
     * touched here; no form data is collected, so unsaved edits are not written to the model.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }


    @Override
    public void onClick(View v) {
        // Knee, spine and hip toggles are registered with this listener but have no case, so their
        // clicks only flip their own state; knee sides and multiple options of one segment can be
        // checked together.
        switch (v.getId()) {
            case R.id.llEsquerda:
                onBackPressed();
                break;
            // For each ankle-angle option, checking one side unchecks the same option on the other
            // side. Example: tapping right Aberto clears left Aberto, while left Fechado stays as
            // it was.
            case R.id.txtDirAngAberto:
                txtEsqAngAberto.setChecked(false);
                break;
            case R.id.txtDirAngFechado:
                txtEsqAngFechado.setChecked(false);
                break;
            case R.id.txtDirAngNeutralidade:
                txtEsqAngNeutralidade.setChecked(false);
                break;
            case R.id.txtEsqAngAberto:
                txtDirAngAberto.setChecked(false);
                break;
            case R.id.txtEsqAngFechado:
                txtDirAngFechado.setChecked(false);
                break;
            case R.id.txtEsqAngNeutralidade:
                txtDirAngNeutralidade.setChecked(false);
                break;
            // Salvar receives getDados to collect the form and posSalvar to close the screen
            // afterwards.
            case R.id.llDireita:
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            case R.id.btnAddFoto:
                // The dialog receives both request codes and this activity, so the chosen camera
                // or gallery result returns to onActivityResult.
                Util.exibirDialogFoto(contexto, REQUEST_CAMERA, REQUEST_GALERIA, this);
                break;
            case R.id.imgFoto:
                // A finalized assessment can only view the photo; otherwise the user picks between
                // removing and viewing it.
                if (Util.isAvaliacaoFinalizada()) {
                    abrirFoto();
                } else {
                    // autoDismiss is false, so the callback dismisses the dialog itself after
                    // handling whichever button was pressed.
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
                                            // The form is flushed into the model first, because
                                            // getDadosPreencherTela will later overwrite every
                                            // view from the model.
                                            getDados.onClick(null);
                                            TaskEnviarArquivo.excluir(contexto, EnumTipoMedia.VistaLateral, getDadosPreencherTela);
                                            break;
                                        case NEGATIVE:
                                            abrirFoto();
                                            break;
                                        // No neutral button text is set; this case only lets the
                                        // dialog close.
                                        case NEUTRAL:
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * Opens the photo viewer at index 0 with a one-element array, and does nothing when the stored
     * URL is empty.
     */
    private void abrirFoto() {
        String url = App.getInstancia().getAvaliacao().getExameFisico().getAvaliacaoPostural().getVistaLateral().getMediaFoto();
        if (!Util.isVazia(url)) {
            Util.abrirPhotoView(new String[]{url}, 0, this);
        }
    }

    /**
     * Runs only on RESULT_OK, so a cancelled camera or gallery pick changes nothing. The form is
     * flushed into the model before the upload, and getDadosPreencherTela is passed so the screen
     * can be refilled with the new photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            getDados.onClick(null);

            if (requestCode == REQUEST_CAMERA) {
                // Camera results read the file from Util.getFileFoto; the intent data is not used
                // here.
                TaskEnviarArquivo.enviar(contexto, EnumTipoMedia.VistaLateral, Util.getFileFoto(this), getDadosPreencherTela);
            } else if (requestCode == REQUEST_GALERIA) {
                // Gallery results resolve a file path from the returned intent before building the
                // file to upload. Any other request code still runs getDados but uploads nothing.
                String caminhoFoto = Util.getCaminhoFotoGaleria(data, contexto);
                TaskEnviarArquivo.enviar(contexto, EnumTipoMedia.VistaLateral, Util.getFileGaleria(caminhoFoto, this), getDadosPreencherTela);
            }
        }
    }
}
