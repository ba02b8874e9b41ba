/*
 * Base class for the app's Robolectric tests, which drive the real screens and the app's Servico
 * against the local ServidorStub. Before any test of a subclass, the server starts once per class
 * loader and points the app's settings at it. Before each test, payments are set to be declined
 * and the FileProvider's static cache is emptied. A typical test creates an account with entrar,
 * reaches MainActivity through iniciarPrincipal, then relies on esperar, the loop of looper runs
 * and short sleeps that the dialog helpers build on.
 */
package br.com.cydaro.fisio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import br.com.cydaro.fisio.activity.MainActivity;
import br.com.cydaro.fisio.activity.SplashActivity;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.CieloResposta;
import br.com.cydaro.fisio.entidade.PacienteCadastro;
import br.com.cydaro.fisio.entidade.RetornoLogin;
import br.com.cydaro.fisio.entidade.UsuarioCadastro;
import br.com.cydaro.fisio.stubs.ServidorStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stand-ins of stubs/ and gives the tests the host's part:
 * waiting for the app's AsyncTasks, following the screens it opens, reading its dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteBase {

    /**
     * Kept in plain text here. entrar sends its Util.getHashSHA1 value both to register and to log
     * in, and the server compares the posted strings exactly, so every login must send that same
     * hash.
     */
    protected static final String SENHA = "segredo1";
    /**
     * Shared by all tests in the class loader and never reset. Together with System.nanoTime, it
     * keeps each generated e-mail unique, since the server refuses an address already registered,
     * ignoring case.
     */
    private static int contas = 0;

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        // iniciar returns the running instance on later calls, so accounts from earlier test
        // classes in the same sandbox stay on the server. limpar is not called here.
        ServidorStub.iniciar();
    }

    @Before
    public void pagamentosRecusados() {
        // aprovar is a static flag that outlives each test. Without this reset, a test that turned
        // approval on would leave later tests seeing approved sales.
        ServidorStub.aprovarPagamentos(false);
    }

    /** The support FileProvider caches its roots statically; they would still point at an earlier test's folders. */
    @Before
    public void raizesDoProvedor() throws Exception {
        // If the support library has no field of this name, getDeclaredField throws
        // NoSuchFieldException and every test fails at setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Lets the main looper and the app's background tasks run until the condition holds. */
    protected static void esperar(Callable<Boolean> condicao) throws Exception {
        // At most 1500 rounds of idle plus a 20 ms sleep, so about 30 s, plus the time idle and
        // the condition take. The condition is checked right after the first idle, so one that
        // already holds returns without sleeping.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.call())
                return;
            // Gives threads other than the test's own, such as the server's HTTP thread, time to
            // progress before the next check.
            Thread.sleep(20);
        }
        fail("A condição não foi atingida a tempo");
    }

    /** Starts the screen that the app last asked for and checks that it is the expected one. */
    protected static <T extends Activity> T proxima(Class<T> classe) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call
        // consumes one start. Two screens opened in a row need two calls, in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nenhuma tela foi aberta", intent);
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the intent the app built,
        // so the screen reads the same extras.
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    protected static <T extends Activity> T abrir(Class<T> classe, Intent intent) {
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    /** Waits for a MaterialDialog of the app and returns its text. */
    protected static String mensagem() throws Exception {
        // A progress dialog also matches, so this may return the text of a loading dialog;
        // resposta waits past those.
        esperar(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialogo = (MaterialDialog) ShadowDialog.getLatestDialog();
        // With no content view, the title is read instead.
        return String.valueOf(dialogo.getContentView() == null ? dialogo.getTitleView().getText() : dialogo.getContentView().getText());
    }

    /** Waits for a MaterialDialog of the app that is not a progress dialog and returns its text. */
    protected static String resposta() throws Exception {
        esperar(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getProgressBar() == null);
        return String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText());
    }

    /** Clicks a button of the app's latest MaterialDialog. */
    protected static void botao(DialogAction acao) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(acao).performClick();
    }

    protected static String texto(Activity tela, int id) {
        // Works for any TextView subclass, EditText included. An id absent from the screen makes
        // findViewById return null and this line throw NullPointerException.
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    protected static void escrever(Activity tela, int id, String valor) {
        ((TextView) tela.findViewById(id)).setText(valor);
    }

    /** Registers a new account at the stand-in and logs it in; premium records an order for it first. */
    protected static RetornoLogin entrar(boolean premium) throws Exception {
        UsuarioCadastro cadastro = new UsuarioCadastro();
        // For example, the third call gives "fisio3" followed by the nanoTime digits and
        // "@teste.com".
        String email = "fisio" + (++contas) + System.nanoTime() + "@teste.com";
        cadastro.setNome("Ana Fisio");
        cadastro.setEmail(email);
        cadastro.setSenha(Util.getHashSHA1(SENHA));
        cadastro.setCpf("529.982.247-25");
        cadastro.setCidade("Recife");
        cadastro.setUF("PE");
        cadastro.setTel("(81) 99999-0000");
        // The new account has no order yet, so the server's licenca gives premium 0 and
        // diasVencimento 0.
        RetornoLogin usuario = Servico.cadastrar(cadastro);
        App.getInstancia().setUsuario(usuario);
        if (premium) {
            // The server keeps the posted fields with today's date and counts 30 days from it, so
            // afterwards licenca yields premium 1 and diasVencimento 30. listarPedidos shows
            // Amount 2990 as 29,90.
            Servico.cadastrarPedido(new Gson().fromJson("{MerchantOrderId:'1',Payment:{ProofOfSale:'1',AuthorizationCode:'1',"
                    + "PaymentId:'p1',Amount:2990,RecurrentPayment:{RecurrentPaymentId:'r1',NextRecurrency:'2027-01-14',Link:{Href:'h'}}}}", CieloResposta.class));
            // Logs in again because the RetornoLogin from cadastrar was built before the order
            // existed and still says premium 0.
            usuario = Servico.logar(email, Util.getHashSHA1(SENHA));
            App.getInstancia().setUsuario(usuario);
        }
        // The address is random, so it is returned with the account for tests that need it later.
        usuario.setEmail(email);
        return usuario;
    }

    /** The app's start for the logged-in user: the Splash, its 4 s, then the MainActivity it opens. */
    protected static MainActivity iniciarPrincipal() throws Exception {
        App.getInstancia().setPrimeiroAcesso(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // idleFor advances the main looper's clock by 5 s, past the Splash's 4 s delay, and runs
        // what was posted for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MainActivity principal = proxima(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return principal;
    }

    /** Registers a patient of the logged-in user at the stand-in through the app's Servico; returns its id. */
    protected static int paciente(String nome) throws Exception {
        PacienteCadastro paciente = new PacienteCadastro();
        paciente.setNome(nome);
        paciente.setDataNascimento("01/02/1990");
        paciente.setTelefone("");
        return Servico.registrarPaciente(paciente).getIdPaciente();
    }

    /** Saves a picture of the screen under target/telas (Robolectric's native graphics draw it). */
    protected static File foto(Activity tela, String nome) throws Exception {
        View raiz = tela.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a width or height of 0, which a decor view not yet laid
        // out reports, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(raiz.getWidth(), 1), Math.max(raiz.getHeight(), 1), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(bitmap));
        File arquivo = new File("target/telas/" + nome + ".png");
        arquivo.getParentFile().mkdirs();
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        return arquivo;
    }
}
