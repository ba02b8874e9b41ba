/*
 * Walks the evaluation hub through whole user journeys, starting from SplashActivity or
 * MainActivity and checking both the screens and what Servico returns. Shared state lives in
 * App.getInstancia(): the current evaluation is read through avaliacao() after each step, and
 * several tests set it to an empty Avaliacao so the hub must load it again from a list. The static
 * fields listaAberta and ultimoHub keep the last screens the navigation helpers reached. Most
 * steps end in esperar with ocioso(), so a check runs only once no loading dialog is showing.
 */
package br.com.cydaro.fisio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import br.com.cydaro.fisio.activity.AvaliacaoActivity;
import br.com.cydaro.fisio.activity.FichaPacienteActivity;
import br.com.cydaro.fisio.activity.ListaAvaliacaoActivity;
import br.com.cydaro.fisio.activity.MainActivity;
import br.com.cydaro.fisio.activity.PacienteSelecionarActivity;
import br.com.cydaro.fisio.activity.PacienteSelecionarOpcaoActivity;
import br.com.cydaro.fisio.activity.SplashActivity;
import br.com.cydaro.fisio.activity.TipoMarchaActivity;
import br.com.cydaro.fisio.activity.VideoActivity;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.entidade.FilePath;
import br.com.cydaro.fisio.enums.EnumTipoMedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Evaluation jobs at the hub (start/resume, open, list/delete, draft/finalize, read-only, PDF, gait
 * video) run from the app's start against the stand-in; its helpers serve AvaliacaoSecoesTest too.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvaliacaoTest extends TesteBase {

    @Test
    public void iniciaPelaAbaEOfereceContinuarOuIniciarNova() throws Exception {
        AvaliacaoActivity hub = novaAvaliacao();
        int primeira = avaliacao().getIdAvaliacao();
        // A fresh evaluation marks no section; marcado compares the section's icon with
        // ic_circulo.
        assertFalse(marcado(hub, R.id.imgQUI));
        assertFalse(marcado(hub, R.id.imgAnamnese));
        avaliacao().getQEI().setSPADI("40");
        // Saving a QEI value marks that section, so resuming can be told apart from a new hub.
        Servico.salvarAvaliacao();

        MaterialDialog aberta = dialogoAbertura();
        // POSITIVE continues the open evaluation: same id, QEI marked, anamnesis not.
        tocar(aberta, DialogAction.POSITIVE);
        esperar(() -> avaliacao().getIdAvaliacao() == primeira && ocioso());
        assertTrue(marcado(ultimoHub, R.id.imgQUI));
        assertFalse(marcado(ultimoHub, R.id.imgAnamnese));

        // NEGATIVE starts a new one: the old evaluation is saved as finalized (1) and the new one
        // begins at 0.
        tocar(dialogoAbertura(), DialogAction.NEGATIVE);
        esperar(() -> avaliacao().getIdAvaliacao() > primeira && ocioso());
        assertEquals(1, Servico.consultarAvaliacao(primeira).getFinalizado());
        assertEquals(0, avaliacao().getFinalizado());
    }

    @Test
    public void abreListaEApagaAvaliacoes() throws Exception {
        entrar(true);
        int paciente = paciente("Maria Souza");
        int id = criarAvaliacao(paciente);
        avaliacao().getANAMNESE().setDiagnosticoClinico("Lombalgia");
        Servico.salvarAvaliacao();
        // Emptying the evaluation in App makes the hub load it from the list instead of reusing
        // what is in memory.
        App.getInstancia().setAvaliacao(new Avaliacao());

        AvaliacaoActivity hub = pelaFicha(iniciarPrincipal());
        assertEquals(id, avaliacao().getIdAvaliacao());
        assertTrue(marcado(hub, R.id.imgAnamnese));
        assertFalse(marcado(hub, R.id.imgCondultas));

        ListaAvaliacaoActivity lista = listaAberta;
        RecyclerView rv = lista.findViewById(R.id.rvAvaliacoes);
        // right_menu_2 is the row's delete action; NEGATIVE cancels and the one evaluation stays.
        linha(rv).findViewById(R.id.right_menu_2).performClick();
        tocar(dialogo(lista.getString(R.string.app_name)), DialogAction.NEGATIVE);
        assertEquals(1, Servico.consultarAvaliacoes(paciente).size());
        linha(rv).findViewById(R.id.right_menu_2).performClick();
        tocar(dialogo(lista.getString(R.string.app_name)), DialogAction.POSITIVE);
        MaterialDialog sucesso = dialogo("Sucesso");
        assertEquals("Avaliação apagada com sucesso", conteudo(sucesso));
        tocar(sucesso, DialogAction.POSITIVE);
        // Once the last evaluation is gone the list closes itself and shows a toast.
        esperar(lista::isFinishing);
        assertEquals("Lista vazia!", ShadowToast.getTextOfLatestToast());
        assertTrue(Servico.consultarAvaliacoes(paciente).isEmpty());
    }

    @Test
    public void salvaRascunhoEFinalizaSemVoltarAoCarrossel() throws Exception {
        AvaliacaoActivity hub = novaAvaliacao();
        int id = avaliacao().getIdAvaliacao();
        hub.findViewById(R.id.btnSalvarRascunho).performClick();
        MaterialDialog sucesso = dialogo("Sucesso");
        assertEquals("Avaliação salva com sucesso", conteudo(sucesso));
        tocar(sucesso, DialogAction.POSITIVE);
        Intent main = aberta();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is told which fragment to show through PARAMETER_CARREGAR_FRAGMENT.
        assertEquals(MainActivity.CARREGAR_AVALIACAO, main.getIntExtra(MainActivity.PARAMETER_CARREGAR_FRAGMENT, 0));
        assertTrue(hub.isFinishing());
        // A draft save empties the evaluation in App (id 0) and sets the evaluation first-access
        // flag while the general one stays off.
        assertEquals(0, avaliacao().getIdAvaliacao());
        assertTrue(App.getInstancia().isPrimeiroAcessoAvaliacao());
        assertFalse(App.getInstancia().isPrimeiroAcesso());

        // Reopening offers to continue the draft, and finalizing it stores finalizado as 1.
        tocar(dialogoAbertura(), DialogAction.POSITIVE);
        esperar(() -> avaliacao().getIdAvaliacao() == id && ocioso());
        ultimoHub.findViewById(R.id.btnFinalizar).performClick();
        sucesso = dialogo("Sucesso");
        assertEquals("Avaliação finalizada com sucesso", conteudo(sucesso));
        tocar(sucesso, DialogAction.POSITIVE);
        assertEquals(MainActivity.class.getName(), aberta().getComponent().getClassName());
        assertEquals(1, Servico.consultarAvaliacao(id).getFinalizado());
    }

    @Test
    public void usuarioVencidoVeSecoesSomenteLeitura() throws Exception {
        // entrar(false) gives an expired user: the evaluation tab is disabled, yet an evaluation
        // opened from the patient record must still be read-only.
        entrar(false);
        criarAvaliacao(paciente("Maria Souza"));
        App.getInstancia().setAvaliacao(new Avaliacao());
        MainActivity main = iniciarPrincipal();
        assertFalse(main.findViewById(R.id.imgAvaliacao).isEnabled());
        somenteLeitura(pelaFicha(main));
    }

    @Test
    public void finalizadaSomenteLeituraCompartilhaPdfEMostraVideo() throws Exception {
        entrar(true);
        criarAvaliacao(paciente("Maria Souza"));
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "marcha.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The video is stored as the gait-type media before finalizing, so the finalized
        // evaluation still has media to play.
        Servico.enviarArquivo(EnumTipoMedia.TipodeMarcha, Collections.singletonList(new FilePath(video, video.getPath())));
        Servico.finalizarAvaliacao();
        App.getInstancia().setAvaliacao(new Avaliacao());

        AvaliacaoActivity hub = pelaFicha(iniciarPrincipal());
        // A finalized evaluation hides finalize and draft, and the right-hand action becomes
        // sharing.
        assertEquals(View.GONE, hub.findViewById(R.id.btnFinalizar).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.btnSalvarRascunho).getVisibility());
        assertEquals("Compartilhar", texto(hub, R.id.txtDireita));
        somenteLeitura(hub);

        hub.findViewById(R.id.llTipoMarcha).performClick();
        TipoMarchaActivity marcha = proxima(TipoMarchaActivity.class);
        marcha.findViewById(R.id.txtMidia).performClick();
        VideoActivity player = proxima(VideoActivity.class);
        assertEquals(avaliacao().getExameFisico().getTipoDeMarcha().getMediaArquivo(),
                shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());

        hub.findViewById(R.id.llDireita).performClick();
        // The first tap only requests storage permission.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(hub).getLastRequestedPermission().requestedPermissions[0]);
        // Clearing the started list lets aberta() see only the viewer intent from the second tap.
        shadowOf(app()).clearNextStartedActivities();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        hub.findViewById(R.id.llDireita).performClick();
        Intent visor = aberta();
        assertEquals(Intent.ACTION_VIEW, visor.getAction());
        // The Uri's authority is Util.AUTORIDADE_PROVIDER, not a plain file path.
        assertEquals(Util.AUTORIDADE_PROVIDER, visor.getData().getAuthority());
        byte[] pdf = Files.readAllBytes(new File(Util.getCaminhoGaleriaFisio() + "Avaliação.pdf").toPath());
        // The file written to the gallery folder starts with the PDF signature.
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));
    }

    // ---- the user's way through the screens

    static ListaAvaliacaoActivity listaAberta;
    /**
     * Set only by pelaAba and pelaFicha (listaAberta by pelaFicha alone), so read them right after
     * those calls.
     */
    static AvaliacaoActivity ultimoHub;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Avaliacao avaliacao() {
        return App.getInstancia().getAvaliacao();
    }

    /** An evaluation registered at the stand-in for the patient, held in App as the app holds it. */
    static int criarAvaliacao(int paciente) throws Exception {
        // cadastrarAvaliacao is used only for its id; reading it back gives the full evaluation
        // that App then holds.
        int id = Servico.cadastrarAvaliacao(paciente).getIdAvaliacao();
        App.getInstancia().setAvaliacao(Servico.consultarAvaliacao(id));
        return id;
    }

    /** The app's start as it is left: Splash, its 4 s, then the main screen (not the carousel). */
    static MainActivity inicio() {
        // setup runs the splash lifecycle; idling the main looper 5 s passes its 4 s delay, so the
        // next screen has been started.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return proxima(MainActivity.class);
    }

    /** Avaliação tab -> "Selecionar paciente" -> the only patient -> the hub. */
    static AvaliacaoActivity pelaAba(MainActivity main) throws Exception {
        main.findViewById(R.id.imgAvaliacao).performClick();
        // The start button exists only once the evaluation fragment is in place.
        esperar(() -> main.findViewById(R.id.btnIniciarAvaliacao) != null);
        main.findViewById(R.id.btnIniciarAvaliacao).performClick();
        proxima(PacienteSelecionarOpcaoActivity.class).findViewById(R.id.lblSelecionarPaciente).performClick();
        ListView pacientes = proxima(PacienteSelecionarActivity.class).findViewById(R.id.lvPacientes);
        esperar(() -> pacientes.getAdapter() != null);
        // Position 0 is the only patient; the view argument is null because only the position is
        // needed here.
        pacientes.performItemClick(null, 0, 0);
        // Kept in ultimoHub so tests can reach this hub after later helpers.
        return ultimoHub = proxima(AvaliacaoActivity.class);
    }

    /** A premium user with one patient starts an evaluation; returns the hub once it is loaded. */
    static AvaliacaoActivity novaAvaliacao() throws Exception {
        entrar(true);
        paciente("Maria Souza");
        AvaliacaoActivity hub = pelaAba(iniciarPrincipal());
        // A positive id and no loading dialog mean the hub has finished creating the evaluation.
        esperar(() -> avaliacao().getIdAvaliacao() > 0 && ocioso());
        return hub;
    }

    /** From a fresh start, the tab again: the patient already has an open evaluation. */
    static MaterialDialog dialogoAbertura() throws Exception {
        // inicio() starts again from Splash, so the dialog comes from reopening, not from state
        // left on screen.
        pelaAba(inicio());
        MaterialDialog d = dialogo("Atenção");
        assertEquals("Já existe avaliacao incompleta para o paciente. Deseja continuar ou iniciar nova?", conteudo(d));
        return d;
    }

    /** Pacientes tab -> the patient's record -> "Ver mais" evaluations -> the first one -> the hub. */
    static AvaliacaoActivity pelaFicha(MainActivity main) throws Exception {
        main.findViewById(R.id.imgPaciente).performClick();
        esperar(() -> main.findViewById(R.id.listView) != null && ((ListView) main.findViewById(R.id.listView)).getCount() > 0 && ocioso());
        // Clears earlier starts so the next started screen is the patient record.
        shadowOf(app()).clearNextStartedActivities();
        ((ListView) main.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        FichaPacienteActivity ficha = proxima(FichaPacienteActivity.class);
        esperar(AvaliacaoTest::ocioso);
        ficha.findViewById(R.id.tvMaisAvalicao).performClick();
        ListaAvaliacaoActivity lista = listaAberta = proxima(ListaAvaliacaoActivity.class);
        RecyclerView rv = lista.findViewById(R.id.rvAvaliacoes);
        esperar(() -> rv.getAdapter() != null && ocioso());
        // Exactly one evaluation is expected in the list.
        assertEquals("1 Avaliação", texto(lista, R.id.tvOrdem));
        linha(rv).findViewById(R.id.content).performClick();
        // seguir waits because the hub is started only after the evaluation is loaded.
        return ultimoHub = seguir(AvaliacaoActivity.class);
    }

    /** Each section opened from the hub is read-only: fields disabled and no save action. */
    static void somenteLeitura(AvaliacaoActivity hub) throws Exception {
        // Each pair is a section row on the hub and a field that must be disabled on the screen it
        // opens; txtDescricao repeats because three screens share that id.
        int[][] secoes = {{R.id.llAnamnese, R.id.txtDiagClinico}, {R.id.llQuestionarios, R.id.txtSPADI}, {R.id.llObservacoes, R.id.txtDescricao},
                {R.id.llDiagnostico, R.id.txtDescricao}, {R.id.llCondultas, R.id.txtDescricao}, {R.id.llObjetivos, R.id.txtDescricaoTexto}};
        for (int[] secao : secoes) {
            hub.findViewById(secao[0]).performClick();
            // Each section is a different activity class, so the screen is built from the started
            // intent's class name.
            Intent intent = shadowOf(app()).getNextStartedActivity();
            Activity tela = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // The class name is the assertion message, so a failure names the screen.
            assertFalse(tela.getClass().getSimpleName(), tela.findViewById(secao[1]).isEnabled());
            assertEquals(tela.getClass().getSimpleName(), View.GONE, tela.findViewById(R.id.txtDireita).getVisibility());
        }
    }

    // ---- waiting, dialogs, results

    /** No loading dialog of the app is up. */
    static boolean ocioso() {
        Dialog d = ShadowDialog.getLatestDialog();
        // True when nothing is showing, or the latest dialog is not a MaterialDialog, or it has no
        // progress bar; only the latest dialog is checked.
        return d == null || !d.isShowing() || !(d instanceof MaterialDialog) || ((MaterialDialog) d).getProgressBar() == null;
    }

    /** Waits for a dialog (not a loading one) with this title. */
    static MaterialDialog dialogo(String titulo) throws Exception {
        // Also requires ocioso(), so a loading dialog is never returned even when its title
        // matches.
        esperar(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing() && ocioso()
                && titulo.equals(String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText())));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static String conteudo(MaterialDialog d) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(d.getContentView().getText());
    }

    static void tocar(MaterialDialog d, DialogAction acao) {
        d.getActionButton(acao).performClick();
    }

    /** Waits until the app's tasks open a screen and returns its intent. */
    static Intent aberta() throws Exception {
        esperar(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so each opened screen is returned once.
        return shadowOf(app()).getNextStartedActivity();
    }

    static <T extends Activity> T seguir(Class<T> classe) throws Exception {
        // Waits for a start by background work first, then hands the intent on to proxima.
        esperar(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return proxima(classe);
    }

    static View linha(RecyclerView rv) {
        // A RecyclerView in a test has no size; measuring and laying it out at 1080x1920 makes it
        // bind its first row, without which findViewHolderForAdapterPosition(0) would be null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    static boolean marcado(Activity tela, int id) {
        // Equal constant states mean the section's icon was loaded from ic_circulo.
        return tela.getDrawable(R.mipmap.ic_circulo).getConstantState().equals(((ImageView) tela.findViewById(id)).getDrawable().getConstantState());
    }

}
