/*
 * Drives session flows through the real splash and login screens. iniciar runs the splash and
 * follows its timed routing, reiniciar builds a new App to see what survived a restart, and
 * validar presses Entrar and reads each field's error. Reflection reaches the login's EfetuarLogin
 * class to feed it a reply directly. Screenshots from foto pass through variada to prove something
 * was drawn.
 */
package br.com.cydaro.fisio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import br.com.cydaro.fisio.activity.CadastrarActivity;
import br.com.cydaro.fisio.activity.LoginActivity;
import br.com.cydaro.fisio.activity.MainActivity;
import br.com.cydaro.fisio.activity.SliderActivity;
import br.com.cydaro.fisio.activity.SliderExpirado;
import br.com.cydaro.fisio.activity.SplashActivity;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.entidade.RetornoLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Session jobs from the app's start: splash routing, first-access carousel, log in, log out and
 * the expiry check on the main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessaoTest extends TesteBase {

    @Test
    public void primeiroAcessoPassaPeloCarrosselUmaVez() throws Exception {
        // With the first-access flag still set, the splash routes to the carousel.
        SliderActivity slider = iniciar(SliderActivity.class);
        slider.findViewById(R.id.btnPremium).performClick();
        // Premium opens registration and leaves the first-access flag set; moving on to login
        // clears it, as the restart then shows.
        assertEquals(CadastrarActivity.class.getName(), shadowOf(slider).getNextStartedActivity().getComponent().getClassName());
        assertTrue(App.getInstancia().isPrimeiroAcesso());
        slider.findViewById(R.id.btnAvancar).performClick();
        proxima(LoginActivity.class);
        reiniciar();
        assertFalse(App.getInstancia().isPrimeiroAcesso());
        iniciar(LoginActivity.class);
    }

    @Test
    public void usuarioGuardadoAbrePrincipalAtualizadoDoServidor() throws Exception {
        App.getInstancia().setPrimeiroAcesso(false);
        RetornoLogin usuario = entrar(true);
        // Premium is lowered locally and saved; after the restart the splash refreshes the user
        // from the server, whose copy reports premium 1.
        usuario.setPremium(0);
        App.getInstancia().setUsuario(usuario);
        reiniciar();
        assertEquals(usuario.getId(), App.getInstancia().getUsuario().getId());
        iniciar(MainActivity.class);
        assertEquals(1, App.getInstancia().getUsuario().getPremium());
    }

    @Test
    public void login() throws Exception {
        RetornoLogin usuario = entrar(false);
        // The e-mail is read from the user's JSON form under the key email.
        String email = new Gson().toJsonTree(usuario).getAsJsonObject().get("email").getAsString();
        App.getInstancia().setUsuario(null);
        LoginActivity tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(variada(foto(tela, "login")));
        String campo = "Campo deve ser informado!";
        // Errors follow a fixed order, one field at a time: empty e-mail, then empty password,
        // then a password under six characters, then e-mail format. So with both empty, only the
        // e-mail is flagged.
        validar(tela, "", "", campo, null);
        validar(tela, "ana", "", null, campo);
        validar(tela, "ana", "12345", null, "Senha deve possuir ao menos 6 caracteres!");
        validar(tela, "ana", "123456", "Formato de e-mail inválido!", null);
        // No failed check may start another screen.
        assertNull(shadowOf(tela).peekNextStartedActivity());

        validar(tela, email, "errada1", null, null);
        // The server's refusal is shown in an ERRO dialog, and no user is stored.
        assertEquals("E-mail ou senha inválidos", mensagem());
        assertEquals("ERRO", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        assertNull(App.getInstancia().getUsuario());
        // A refusal that brings no message is still a refusal.
        Object tarefa = ReflectionHelpers.callConstructor(Class.forName(LoginActivity.class.getName() + "$EfetuarLogin"), ClassParameter.from(LoginActivity.class, tela),
                ClassParameter.from(Context.class, tela), ClassParameter.from(String.class, email), ClassParameter.from(String.class, SENHA));
        // EfetuarLogin is built by reflection with the activity, context, e-mail and password, and
        // its onPostExecute gets an empty RetornoLogin as the reply.
        ReflectionHelpers.callInstanceMethod(tarefa, "onPostExecute", ClassParameter.from(RetornoLogin.class, new RetornoLogin()));
        assertEquals("Não foi possível efetuar o login!", mensagem());
        assertNull(App.getInstancia().getUsuario());

        validar(tela, email, SENHA, null, null);
        // Login completes asynchronously, so the test waits until a start is queued before
        // following it.
        esperar(() -> shadowOf(tela).peekNextStartedActivity() != null);
        proxima(MainActivity.class);
        assertEquals(usuario.getId(), App.getInstancia().getUsuario().getId());
    }

    @Test
    public void sairPelaAbaMais() throws Exception {
        entrar(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgMais).performClick();
        // Idling applies the tab switch before the screenshot is taken.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(variada(foto(main, "principal")));
        main.findViewById(R.id.txtDireita).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertEquals("Deseja sair da aplicação?", ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialogo).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming logout clears the stored user and opens login; the user is still null after
        // the restart, so the logout was kept.
        esperar(() -> App.getInstancia().getUsuario() == null);
        proxima(LoginActivity.class);
        reiniciar();
        assertNull(App.getInstancia().getUsuario());
    }

    @Test
    public void contaVencidaBloqueiaAbasEPremiumNao() throws Exception {
        App.getInstancia().setPrimeiroAcesso(false);
        entrar(false);
        MainActivity main = iniciar(MainActivity.class);
        // The account from entrar(false) is routed to SliderExpirado, and the main screen's
        // evaluation and evolution tabs are disabled.
        proxima(SliderExpirado.class);
        assertFalse(main.findViewById(R.id.imgAvaliacao).isEnabled());
        assertFalse(main.findViewById(R.id.imgEvolucao).isEnabled());

        entrar(true);
        main = iniciar(MainActivity.class);
        // With entrar(true), nothing else opens and both tabs are enabled.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertTrue(main.findViewById(R.id.imgAvaliacao).isEnabled());
        assertTrue(main.findViewById(R.id.imgEvolucao).isEnabled());
    }

    /** Runs the splash (and its user refresh, when a user is stored) and follows it after 4 s. */
    private static <T extends Activity> T iniciar(Class<T> classe) throws Exception {
        // The stored user is held by reference, so != waits for the refresh to put a new object in
        // place, not for changed fields.
        RetornoLogin antes = App.getInstancia().getUsuario();
        Robolectric.buildActivity(SplashActivity.class).setup();
        if (antes != null)
            esperar(() -> App.getInstancia().getUsuario() != antes);
        // Four seconds of looper time let the splash's delayed routing run before the started
        // screen is followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return proxima(classe);
    }

    /** A new App, as after the process restarts, reading what the last one kept. */
    private static void reiniciar() {
        App app = new App();
        // attachBaseContext is protected in ContextWrapper, hence the reflective call; onCreate
        // then runs on the new App.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
    }

    /** Fills the login form, presses "Entrar" and checks the error shown on each field. */
    private static void validar(LoginActivity tela, String email, String senha, String erroEmail, String erroSenha) {
        escrever(tela, R.id.etLogin, email);
        escrever(tela, R.id.etSenha, senha);
        ArrayList<View> botoes = new ArrayList<>();
        // The login button is found by its visible text Entrar, not by id.
        tela.getWindow().getDecorView().findViewsWithText(botoes, "Entrar", View.FIND_VIEWS_WITH_TEXT);
        botoes.get(0).performClick();
        assertEquals(erroEmail, texto(((EditText) tela.findViewById(R.id.etLogin)).getError()));
        assertEquals(erroSenha, texto(((EditText) tela.findViewById(R.id.etSenha)).getError()));
    }

    private static String texto(CharSequence texto) {
        return texto == null ? null : texto.toString();
    }

    private static boolean variada(File foto) throws Exception {
        BufferedImage imagem = ImageIO.read(foto);
        Set<Integer> cores = new HashSet<>();
        // Every fourth pixel in both directions is sampled, and more than two colours means more
        // than a blank or two-tone image was drawn.
        for (int y = 0; y < imagem.getHeight(); y += 4)
            for (int x = 0; x < imagem.getWidth(); x += 4)
                cores.add(imagem.getRGB(x, y));
        return cores.size() > 2;
    }
}
