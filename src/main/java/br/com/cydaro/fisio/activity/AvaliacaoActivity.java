/*
 * Shows a physiotherapy evaluation as a menu of sections, each with an indicator image for whether
 * that section is filled in. Tapping a section opens the matching editing screen, and two rows
 * expand or collapse their sub-lists. On the first resume of an evaluation session, a chain of
 * AsyncTasks (VerificarAvaliacao, then CadastrarAvaliacao when needed, then ConsultarAvaliacao)
 * asks the server for the selected patient's evaluation and stores it in the App singleton. On
 * later resumes the screen refills straight from the evaluation App holds. Saving a draft or
 * finalizing goes through TaskAvaliacao, and the posSalvar callback then resets App's evaluation
 * state and returns to MainActivity.
 */
package br.com.cydaro.fisio.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Constantes;
import br.com.cydaro.fisio.auxiliar.Metodos;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.entidade.RetornoPadrao;
import br.com.cydaro.fisio.enums.EnumTipoTextoTela;
import br.com.cydaro.fisio.task.TaskAvaliacao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

/**
 * Every clickable row, the two buttons and the toolbar's left area share this activity as their
 * click listener, so onClick dispatches on the view id.
 */
public class AvaliacaoActivity extends BaseActivity implements View.OnClickListener {

    public static String ID_PACIENTE = "ID_PACIENTE";
    public static String PARAMETER_VOLTAR_PRINCIPAL = "PARAMETER_VOLTAR_PRINCIPAL";
    public static int VALOR_VOLTAR_PRINCIPAL_SIM = 1;
    public static String VOLTAR_MAIN = "VOLTAR_MAIN";
    /**
     * Holds this activity. It is assigned at the end of onCreate and read later by the anonymous
     * listeners, the AsyncTasks and posSalvar, which all run after onCreate has returned.
     */
    Context contexto;
    String permissionReadExternal = Manifest.permission.READ_EXTERNAL_STORAGE;
    String permissionWriteExternal = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Compared with VALOR_VOLTAR_PRINCIPAL_SIM in onBackPressed; 1 means MainActivity is brought
     * to the top when the user leaves, and any other value just finishes.
     */
    private int bVoltarPrincipal = 0;
    private Toolbar toolBar;
    private RelativeLayout llAnamnese;
    private ImageView imgAnamnese;
    private RelativeLayout llExameFisio;
    private ImageView imgExameFisi;
    private ImageView imgExameFisico;
    private LinearLayout subExameFisico;
    private RelativeLayout llEva;
    private RelativeLayout llInspecao;
    private RelativeLayout llPappacao;
    private RelativeLayout llTipoMarcha;
    private RelativeLayout llMedidaReal;
    private RelativeLayout llTesteForcaMuscular;
    private RelativeLayout llTesteEspeciais;
    private RelativeLayout llQuestionarios;
    private RelativeLayout llObservacoes;
    private RelativeLayout llDiagnostico;
    private RelativeLayout llObjetivos;
    private RelativeLayout llCondultas;
    private RelativeLayout llAvaliacaoPostural;
    private ImageView imgAvaliacaoPostural;
    private LinearLayout subAvaliacaoPostural;
    private RelativeLayout llMedidaAparente;
    private RelativeLayout llGonometria;
    private RelativeLayout llPermetria;
    private ImageView imgVistaAnterior;
    private ImageView imgVistaPosterior;
    private ImageView imgVistaLateral;
    private Button btnSalvarRascunho;
    private Button btnFinalizar;
    private ImageView imgAvaliacao;
    private ImageView imgEVA;
    private ImageView imgInspecao;
    private ImageView imgPalpacao;
    private ImageView imgTipoMacha;
    private ImageView imgMediaReal;
    private ImageView imgMedidaAparente;
    private ImageView imgGoniometria;
    private ImageView imgPermetria;
    private ImageView imgTesteForcaMusc;
    private ImageView imgTesteEspeciais;
    private ImageView imgQUI;
    private ImageView imgObs;
    private ImageView imgDiagnostico;
    private ImageView imgObjetivos;
    private ImageView imgCondultas;
    private RelativeLayout llObsEva;
    private ImageView imgObsEva;
    private RelativeLayout llVistaPosterior;
    private RelativeLayout llVistaAnterior;
    private RelativeLayout llVistaLateral;

    /**
     * Binds every row, indicator image and button from activity_avaliacao, so it must run after
     * setContentView; any id missing from the layout makes the later setOnClickListener calls
     * throw.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        llAnamnese = (RelativeLayout) findViewById(R.id.llAnamnese);
        imgAnamnese = (ImageView) findViewById(R.id.imgAnamnese);
        llExameFisio = (RelativeLayout) findViewById(R.id.llExameFisio);
        imgExameFisi = (ImageView) findViewById(R.id.imgExameFisi);
        imgExameFisico = (ImageView) findViewById(R.id.imgExameFisico);
        subExameFisico = (LinearLayout) findViewById(R.id.subExameFisico);
        llEva = (RelativeLayout) findViewById(R.id.llEva);
        imgEVA = (ImageView) findViewById(R.id.imgEVA);
        llInspecao = (RelativeLayout) findViewById(R.id.llInspecao);
        imgInspecao = (ImageView) findViewById(R.id.imgInspecao);
        llPappacao = (RelativeLayout) findViewById(R.id.llPappacao);
        imgPalpacao = (ImageView) findViewById(R.id.imgPalpacao);
        llAvaliacaoPostural = (RelativeLayout) findViewById(R.id.llAvaliacaoPostural);
        imgAvaliacao = (ImageView) findViewById(R.id.imgAvaliacao);
        imgAvaliacaoPostural = (ImageView) findViewById(R.id.imgAvaliacaoPostural);
        subAvaliacaoPostural = (LinearLayout) findViewById(R.id.subAvaliacaoPostural);
        llVistaAnterior = (RelativeLayout) findViewById(R.id.llVistaAnterior);
        imgVistaAnterior = (ImageView) findViewById(R.id.imgVistaAnterior);
        llVistaPosterior = (RelativeLayout) findViewById(R.id.llVistaPosterior);
        imgVistaPosterior = (ImageView) findViewById(R.id.imgVistaPosterior);
        llVistaLateral = (RelativeLayout) findViewById(R.id.llVistaLateral);
        imgVistaLateral = (ImageView) findViewById(R.id.imgVistaLateral);
        llTipoMarcha = (RelativeLayout) findViewById(R.id.llTipoMarcha);
        imgTipoMacha = (ImageView) findViewById(R.id.imgTipoMacha);
        llMedidaReal = (RelativeLayout) findViewById(R.id.llMedidaReal);
        imgMediaReal = (ImageView) findViewById(R.id.imgMediaReal);
        llMedidaAparente = (RelativeLayout) findViewById(R.id.llMedidaAparente);
        imgMedidaAparente = (ImageView) findViewById(R.id.imgMedidaAparente);
        llGonometria = (RelativeLayout) findViewById(R.id.llGonometria);
        imgGoniometria = (ImageView) findViewById(R.id.imgGoniometria);
        llPermetria = (RelativeLayout) findViewById(R.id.llPermetria);
        imgPermetria = (ImageView) findViewById(R.id.imgPermetria);
        llTesteForcaMuscular = (RelativeLayout) findViewById(R.id.llTesteForcaMuscular);
        imgTesteForcaMusc = (ImageView) findViewById(R.id.imgTesteForcaMusc);
        llTesteEspeciais = (RelativeLayout) findViewById(R.id.llTesteEspeciais);
        imgTesteEspeciais = (ImageView) findViewById(R.id.imgTesteEspeciais);
        llQuestionarios = (RelativeLayout) findViewById(R.id.llQuestionarios);
        imgQUI = (ImageView) findViewById(R.id.imgQUI);
        llObservacoes = (RelativeLayout) findViewById(R.id.llObservacoes);
        imgObs = (ImageView) findViewById(R.id.imgObs);
        llDiagnostico = (RelativeLayout) findViewById(R.id.llDiagnostico);
        imgDiagnostico = (ImageView) findViewById(R.id.imgDiagnostico);
        llObjetivos = (RelativeLayout) findViewById(R.id.llObjetivos);
        imgObjetivos = (ImageView) findViewById(R.id.imgObjetivos);
        llCondultas = (RelativeLayout) findViewById(R.id.llCondultas);
        imgCondultas = (ImageView) findViewById(R.id.imgCondultas);
        btnSalvarRascunho = (Button) findViewById(R.id.btnSalvarRascunho);
        btnFinalizar = (Button) findViewById(R.id.btnFinalizar);
        llObsEva = (RelativeLayout) findViewById(R.id.llObsEva);
        imgObsEva = (ImageView) findViewById(R.id.imgObsEva);

        // Registers the rows that open screens or toggle sub-lists. For the physical exam section
        // the toggle is on imgExameFisico, while the llExameFisio row itself opens
        // ExameFisicoActivity.
        llAnamnese.setOnClickListener(this);
        llAvaliacaoPostural.setOnClickListener(this);
        llCondultas.setOnClickListener(this);
        llDiagnostico.setOnClickListener(this);
        llEva.setOnClickListener(this);
        llExameFisio.setOnClickListener(this);
        llGonometria.setOnClickListener(this);
        llInspecao.setOnClickListener(this);
        llMedidaAparente.setOnClickListener(this);
        llMedidaReal.setOnClickListener(this);
        llObjetivos.setOnClickListener(this);
        llObservacoes.setOnClickListener(this);
        llPappacao.setOnClickListener(this);
        llPermetria.setOnClickListener(this);
        llQuestionarios.setOnClickListener(this);
        llTesteEspeciais.setOnClickListener(this);
        llTesteForcaMuscular.setOnClickListener(this);
        llTipoMarcha.setOnClickListener(this);
        llVistaAnterior.setOnClickListener(this);
        llVistaLateral.setOnClickListener(this);
        llVistaPosterior.setOnClickListener(this);
        btnSalvarRascunho.setOnClickListener(this);
        btnFinalizar.setOnClickListener(this);
        imgExameFisico.setOnClickListener(this);
        llObsEva.setOnClickListener(this);

        // A caller that omits the extra gets the default 0, so back navigation only finishes this
        // screen.
        bVoltarPrincipal = getIntent().getIntExtra(PARAMETER_VOLTAR_PRINCIPAL, 0);

    }

    /**
     * Order matters: the layout must be inflated before findViews, and inicializarComponentes
     * relies on the toolbar being present in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avaliacao);
        findViews();
        inicializarComponentes();
        // Assigned here, before onResume runs, which passes it to VerificarAvaliacao.
        contexto = this;
    }

    /**
     * Runs on every return from a section screen, so the filled-in indicators always reflect edits
     * made there.
     */
    @Override
    public void onResume() {
        super.onResume();

        // While App's first-access flag is true, the screen is not filled here; the task chain
        // calls preencherTela itself once ConsultarAvaliacao succeeds, and it never does if any
        // step fails.
        if (App.getInstancia().isPrimeiroAcessoAvaliacao()) {
            new VerificarAvaliacao(contexto).execute();
        } else {
            preencherTela();
        }
    }

    /**
     * Sets the toolbar title and makes its left area act as back through onClick; it also
     * re-fetches some views and re-registers one listener, which simply replaces the one set in
     * findViews.
     */
    private void inicializarComponentes() {

        llExameFisio = (RelativeLayout) findViewById(R.id.llExameFisio);
        imgExameFisico = (ImageView) findViewById(R.id.imgExameFisico);
        subExameFisico = (LinearLayout) findViewById(R.id.subExameFisico);
        llAvaliacaoPostural = (RelativeLayout) findViewById(R.id.llAvaliacaoPostural);
        llAvaliacaoPostural.setOnClickListener(this);
        imgAvaliacaoPostural = (ImageView) findViewById(R.id.imgAvaliacaoPostural);
        subAvaliacaoPostural = (LinearLayout) findViewById(R.id.subAvaliacaoPostural);


        toolBar = (Toolbar) findViewById(R.id.toolBar);
        TextView txtTitulo = (TextView) toolBar.findViewById(R.id.txtTitulo);
        txtTitulo.setText("Avaliação");
        LinearLayout llEsquerda = (LinearLayout) toolBar.findViewById(R.id.llEsquerda);
        llEsquerda.setOnClickListener(this);
    }


    /**
     * Reads the evaluation held by App and passes one boolean per section to
     * Util.avaliacaoPrenchida. Each nested getter is dereferenced without a null check, so every
     * nested section of that evaluation has to be non-null.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        Util.avaliacaoPrenchida(imgAnamnese, avaliacao.getANAMNESE().isPreenchido());
        Util.avaliacaoPrenchida(imgQUI, avaliacao.getQEI().isPrenchida());
        Util.avaliacaoPrenchida(imgObs, avaliacao.getObservacoesFinais().isPreenchida());
        Util.avaliacaoPrenchida(imgDiagnostico, !Util.isVazia(avaliacao.getDiagnosticoFisioterapicoCif()));
        Util.avaliacaoPrenchida(imgObjetivos, !Util.isVazia(avaliacao.getObjetivosDoTratamento()));
        Util.avaliacaoPrenchida(imgCondultas, !Util.isVazia(avaliacao.getCondutas()));
        // The pain scale counts as filled only when it is non-empty and not the text "0". For
        // example, "0" leaves the indicator off, while "7" turns it on.
        Util.avaliacaoPrenchida(imgEVA, !Util.isVazia(avaliacao.getExameFisico().getEVA()) && !avaliacao.getExameFisico().getEVA().equals("0"));

        Util.avaliacaoPrenchida(imgInspecao, !Util.isVazia(avaliacao.getExameFisico().getInspecao()));
        Util.avaliacaoPrenchida(imgPalpacao, !Util.isVazia(avaliacao.getExameFisico().getPalpacao()));
        Util.avaliacaoPrenchida(imgTipoMacha, !Util.isVazia(avaliacao.getExameFisico().getTipoDeMarcha().getDescricaoArquivo()));

        Util.avaliacaoPrenchida(imgMediaReal, avaliacao.getExameFisico().isPreenchidaMedidaReal());
        Util.avaliacaoPrenchida(imgMedidaAparente, avaliacao.getExameFisico().isPreenchidaMedidaAparente());

        Util.avaliacaoPrenchida(imgGoniometria, avaliacao.getExameFisico().getGoniometria().isPreenchida());
        Util.avaliacaoPrenchida(imgPermetria, avaliacao.getExameFisico().getPerimetria().isPreenchida());

        Util.avaliacaoPrenchida(imgTesteForcaMusc, avaliacao.getExameFisico().getTesteDeForcaMuscular().isPreenchido());
        Util.avaliacaoPrenchida(imgTesteEspeciais, avaliacao.getExameFisico().getTestesEspeciais().isPreenchido());
        // The physical exam parent indicator uses the exam's own isPreenchido, independently of
        // the individual sub-indicators set around it.
        Util.avaliacaoPrenchida(imgExameFisi, avaliacao.getExameFisico().isPreenchido());

        Util.avaliacaoPrenchida(imgAvaliacao, avaliacao.getExameFisico().getAvaliacaoPostural().isPreenchido());
        Util.avaliacaoPrenchida(imgVistaAnterior, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().isPreenchido());
        Util.avaliacaoPrenchida(imgVistaLateral, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaLateral().isPreenchido());
        Util.avaliacaoPrenchida(imgVistaPosterior, avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().isPreenchida());

        Util.avaliacaoPrenchida(imgObsEva, !Util.isVazia(avaliacao.getExameFisico().getObsEVA()));

        // A value of 1 marks a finalized evaluation: both edit buttons are hidden, and the
        // toolbar's right area becomes a share action. For any other value the toolbar's right
        // area is left untouched here.
        if (avaliacao.getFinalizado() == 1) {
            btnFinalizar.setVisibility(View.GONE);
            btnSalvarRascunho.setVisibility(View.GONE);
            // Because this runs on every resume, the listener is set again each time;
            // setOnClickListener replaces the previous one, so only one share handler is active.
            RelativeLayout llDireita = (RelativeLayout) toolBar.findViewById(R.id.llDireita);
            TextView txtDireita = (TextView) toolBar.findViewById(R.id.txtDireita);
            txtDireita.setText("Compartilhar");
            txtDireita.setVisibility(View.VISIBLE);
            llDireita.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On API 23 and above, storage access is a runtime permission. Both write and
                    // read must already be granted, or the PDF is not opened on this tap; below
                    // API 23 it opens directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ActivityCompat.checkSelfPermission(contexto, permissionWriteExternal) == PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(contexto, permissionReadExternal) == PackageManager.PERMISSION_GRANTED) {
                            abrirPdfCompartilhar();
                        } else {
                            // When a permission is missing, this tap only registers the two
                            // permission requests through App; a later tap opens the PDF once both
                            // checks pass.
                            App.getInstancia().registraPermissao(permissionWriteExternal, (Activity) contexto);
                            App.getInstancia().registraPermissao(permissionReadExternal, (Activity) contexto);
                        }
                    } else {
                        abrirPdfCompartilhar();
                    }
                }
            });
        }
    }

    /**
     * Builds the export address from the URL constant, the method path and App's current
     * evaluation id, then hands it to Util.abrirUrl together with the fixed file name.
     */
    private void abrirPdfCompartilhar() {
        String caminhoArquivo = Util.getCaminhoGaleriaFisio() + "Avaliação.pdf";
        File file = new File(caminhoArquivo);
        if (file.exists()) {
            // Removes any earlier file under the same gallery path and name before Util.abrirUrl
            // is given that name again.
            file.delete();
        }
        String caminhoUrl = Constantes.URL_EXPORTAR_AVALIACAO + Metodos.EXPORTAR_AVALIACAO + App.getInstancia().getAvaliacao().getIdAvaliacao();
        Util.abrirUrl(contexto, caminhoUrl, "Avaliação.pdf");
    }

    /**
     * Calls super first, then optionally opens MainActivity at the top of the task, hides the
     * keyboard and finishes explicitly. The toolbar's left area reaches this same path through
     * onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (bVoltarPrincipal == VALOR_VOLTAR_PRINCIPAL_SIM) {
            Util.abrirActivityTopTask(new MainActivity(), null, this);
        }
        Util.desativarTeclado(this);
        finish();
    }

    /**
     * Most cases open another screen through Util.abrirActivity with no extras. Those screens read
     * and write the shared evaluation, and onResume then refreshes the indicators here.
     */
    @Override
    public void onClick(View view) {
                switch (view.getId()) {
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.llAnamnese:
                Util.abrirActivity(new AnamneseActivity(), null, this);
                break;
            case R.id.llExameFisio:
                Util.abrirActivity(new ExameFisicoActivity(), null, this);
                break;
            // The pain scale, inspection, palpation, real and apparent measure and pain-scale
            // observation rows all open the same ExameFisicoActivity as the parent row, with no
            // extra telling it which field was chosen.
            case R.id.llEva:
                Util.abrirActivity(new ExameFisicoActivity(), null, this);
                break;
            case R.id.llInspecao:
                Util.abrirActivity(new ExameFisicoActivity(), null, this);
                break;
            case R.id.llPappacao:
                Util.abrirActivity(new ExameFisicoActivity(), null, this);
                break;
            case R.id.llAvaliacaoPostural:
                // Expands or collapses the postural sub-list and swaps the plus icon to match.
                // Visibility is the only toggle state, so the first tap on a visible list hides
                // it.
                if (subAvaliacaoPostural.getVisibility() == View.VISIBLE) {
                    imgAvaliacaoPostural.setImageResource(R.drawable.ic_mais);
                    subAvaliacaoPostural.setVisibility(View.GONE);
                } else {
                    imgAvaliacaoPostural.setImageResource(R.drawable.ic_mais_selected);
                    subAvaliacaoPostural.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llTipoMarcha:
                Util.abrirActivity(new TipoMarchaActivity(), null, this);
                break;
            case R.id.llMedidaReal:
                Util.abrirActivity(new ExameFisicoActivity(), null, this);
                break;
            case R.id.llMedidaAparente:
                Util.abrirActivity(new ExameFisicoActivity(), null, this);
                break;
            case R.id.llGonometria:
                Util.abrirActivity(new GoniometriaActivity(), null, this);
                break;
            case R.id.llPermetria:
                Util.abrirActivity(new PerimetriaActivity(), null, this);
                break;
            case R.id.llTesteForcaMuscular:
                Util.abrirActivity(new TesteForcaMuscularActivity(), null, this);
                break;
            case R.id.llTesteEspeciais:
                Util.abrirActivity(new TesteEspeciaisActivity(), null, this);
                break;
            case R.id.llQuestionarios:
                Util.abrirActivity(new QeiActivity(), null, this);
                break;
            case R.id.llObservacoes:
                Util.abrirActivity(new ObservacoesFinaisActivity(), null, this);
                break;
            case R.id.llDiagnostico:
                Util.abrirActivity(new DiagnosticoActivity(), null, this);
                break;
            // The objectives text has no screen of its own; it reuses TextoActivity, choosing the
            // text type through the enum value and setting EXECUTAR_SALVAR to 1.
            case R.id.llObjetivos: {
                Bundle bundle = new Bundle();
                bundle.putInt(TextoActivity.TIPO_TEXTO, EnumTipoTextoTela.OBJETIVOS_TRATAMENTO.Valor);
                bundle.putInt(TextoActivity.EXECUTAR_SALVAR, 1);
                Util.abrirActivity(new TextoActivity(), bundle, this);
            }
            break;
            case R.id.llCondultas:
                Util.abrirActivity(new CondutasActivity(), null, this);
                break;
            // Draft save and finalize both pass posSalvar, and the same post-save handling follows
            // either one.
            case R.id.btnSalvarRascunho:
                new TaskAvaliacao().Salvar(contexto, posSalvar);
                break;
            case R.id.btnFinalizar:
                new TaskAvaliacao().Finalizar(contexto, posSalvar);
                break;
            case R.id.imgExameFisico:
                if (subExameFisico.getVisibility() == View.VISIBLE) {
                    imgExameFisico.setImageResource(R.drawable.ic_mais);
                    subExameFisico.setVisibility(View.GONE);
                } else {
                    imgExameFisico.setImageResource(R.drawable.ic_mais_selected);
                    subExameFisico.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llObsEva:
                Util.abrirActivity(new ExameFisicoActivity(), null, this);
                break;
            case R.id.llVistaAnterior:
                Util.abrirActivity(new VistaAnteriorActivity(), null, this);
                break;
            case R.id.llVistaLateral:
                Util.abrirActivity(new VistaLateralActivity(), null, this);
                break;
            case R.id.llVistaPosterior:
                Util.abrirActivity(new VistaPosteriorActivity(), null, this);
                break;
        }
    }

    /**
     * Runs after TaskAvaliacao completes a save. It returns to MainActivity with the evaluation
     * fragment requested, then replaces App's evaluation with an empty one.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putInt(MainActivity.PARAMETER_CARREGAR_FRAGMENT, MainActivity.CARREGAR_AVALIACAO);
            Util.abrirActivityTopTask(new MainActivity(), bundle, contexto);
            // Clearing the held evaluation here means a later preencherTela cannot show the saved
            // record's indicators for a different patient.
            App.getInstancia().setAvaliacao(new Avaliacao());
            // The evaluation's first-access flag is set back to true so the next evaluation entry
            // asks the server again.
            App.getInstancia().setPrimeiroAcessoAvaliacao(true);
            // Closes this screen so back navigation from MainActivity does not return to the saved
            // evaluation.
            finish();

        }
    };

    /**
     * First step of the load chain: it asks the server whether the selected patient already has an
     * unfinished evaluation and routes to continuing it or starting a new one.
     */
    class VerificarAvaliacao extends AsyncTask<Void, Void, RetornoPadrao> {

        private final String TAG = VerificarAvaliacao.class.getSimpleName();
        private Exception exception;
        private MaterialDialog pDialog;
        private Context bContexto;

        public VerificarAvaliacao(Context bContexto) {
            this.bContexto = bContexto;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled or auto-dismissed, so the user cannot
            // interact with the menu until onPostExecute dismisses it.
            pDialog = new MaterialDialog.Builder(bContexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected RetornoPadrao doInBackground(Void... voids) {
            // The empty RetornoPadrao is returned when the call throws; the recorded exception,
            // not this object, is what onPostExecute checks first.
            RetornoPadrao avalicao = new RetornoPadrao();
            try {
                avalicao = Servico.verificarAvaliacao(App.getInstancia().getPacienteSelecionado());
            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                exception = e;
            }
            return avalicao;
        }


        @Override
        protected void onPostExecute(final RetornoPadrao resposta) {
            super.onPostExecute(resposta);
            // The first-access flag is cleared only when the check succeeds, so a failed check is
            // retried on the next resume; later resumes after a success go straight to
            // preencherTela with whatever evaluation App holds.
            if (exception == null) {
                App.getInstancia().setPrimeiroAcessoAvaliacao(false);
            }
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();

            }
            if (exception != null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", exception.getMessage(), null);
            } else {
                // Here a success value of 0 means an incomplete evaluation exists, and its id
                // comes from the same response. Any other value, or a null response, falls through
                // to creating a new one.
                if (resposta != null && resposta.getSuccess() == 0) {
                    new MaterialDialog.Builder(bContexto)
                            .title("Atenção")
                            .content("Já existe avaliacao incompleta para o paciente. Deseja continuar ou iniciar nova?")
                            .positiveText("Continuar")
                            .cancelable(false)
                            .negativeText("Iniciar nova")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Continuing loads the existing evaluation by id without
                                    // creating anything.
                                    new ConsultarAvaliacao(bContexto, resposta.getIdAvaliacao()).execute();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Starting over passes the old id, so CadastrarAvaliacao
                                    // finalizes that evaluation on the server before registering
                                    // the new one.
                                    new CadastrarAvaliacao(bContexto, resposta.getIdAvaliacao()).execute();
                                }
                            })
                            .show();
                } else {
                    // An id of 0 tells CadastrarAvaliacao there is nothing to finalize first.
                    new CadastrarAvaliacao(bContexto, 0).execute();
                }
            }
        }
    }

    /**
     * Second step of the chain: it optionally finalizes a previous evaluation, registers a new one
     * for the selected patient and then loads it through ConsultarAvaliacao.
     */
    class CadastrarAvaliacao extends AsyncTask<Void, Void, RetornoPadrao> {
        private final String TAG = CadastrarAvaliacao.class.getSimpleName();
        private Exception exception;
        private MaterialDialog pDialog;
        private int bIdAvaliacao = 0;
        private Context bContexto;

        public CadastrarAvaliacao(Context bContexto, int bIdAvaliacao) {
            this.bContexto = bContexto;
            this.bIdAvaliacao = bIdAvaliacao;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new MaterialDialog.Builder(bContexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected RetornoPadrao doInBackground(Void... voids) {
            RetornoPadrao avalicao = new RetornoPadrao();
            try {
                // Only a positive id triggers the finalize call. If that call throws, the catch
                // skips cadastrarAvaliacao too, so no new evaluation is registered.
                if (bIdAvaliacao > 0) {
                    Servico.finalizarAvaliacao(bIdAvaliacao);
                }
                avalicao = Servico.cadastrarAvaliacao(App.getInstancia().getPacienteSelecionado());
            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                exception = e;
            }
            return avalicao;
        }


        @Override
        protected void onPostExecute(final RetornoPadrao resposta) {
            super.onPostExecute(resposta);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();

            }
            if (exception != null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", exception.getMessage(), null);
            } else {
                // Unlike in VerificarAvaliacao, a success value of 0 here is a failure, and the
                // server's message is shown. For example, success 1 with id 42 goes on to load
                // evaluation 42.
                if (resposta.getSuccess() == 0) {
                    App.getInstancia().mostrarMensagem(bContexto, "ERRO", resposta.getMessage(), null);
                } else {
                    new ConsultarAvaliacao(bContexto, resposta.getIdAvaliacao()).execute();
                }
            }
        }
    }

    /**
     * Last step of the chain: it fetches the full evaluation by id, stores it in App and fills the
     * menu indicators.
     */
    class ConsultarAvaliacao extends AsyncTask<Void, Void, Avaliacao> {
        private final String TAG = VerificarAvaliacao.class.getSimpleName();
        private Exception exception;
        private MaterialDialog pDialog;
        private int bAvalicao;
        private Context bContexto;

        public ConsultarAvaliacao(Context bContexto, int avalicao) {
            this.bContexto = bContexto;
            this.bAvalicao = avalicao;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new MaterialDialog.Builder(bContexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected Avaliacao doInBackground(Void... voids) {
            // When the request throws, this empty Avaliacao is returned but discarded, because
            // onPostExecute stores the result only when no exception was recorded.
            Avaliacao avalicao = new Avaliacao();
            try {
                avalicao = Servico.consultarAvaliacao(bAvalicao);
            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                exception = e;
            }
            return avalicao;
        }


        @Override
        protected void onPostExecute(final Avaliacao avaliacao) {
            super.onPostExecute(avaliacao);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();

            }
            // On failure, App keeps whatever evaluation it held before, and the screen is not
            // refilled.
            if (exception != null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", exception.getMessage(), null);
            } else {
                // Storing the evaluation before calling preencherTela is required, because
                // preencherTela reads it back from App rather than taking it as a parameter.
                App.getInstancia().setAvaliacao(avaliacao);
                preencherTela();
            }
        }


    }
}
