/*
 * Drives the account screens under Robolectric and checks what the user and the server see
 * afterwards. Each test opens an activity directly or starts from SplashActivity, types and clicks
 * through the helpers at the bottom, then checks the screen, a MaterialDialog or a toast, and what
 * Servico reads back. The helpers depend on call order: iniciar clears the first-access flag
 * before it builds the splash and advances the main looper, so routing has already happened when
 * proxima asks for the next screen. escolherFoto answers whichever dialog is latest, so it must
 * follow the click that opens the photo dialog.
 */
package br.com.cydaro.fisio;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yalantis.ucrop.UCrop;
import com.yashoid.instacropper.InstaCropperView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import br.com.cydaro.fisio.activity.AlterarSenhaActivity;
import br.com.cydaro.fisio.activity.CadastrarActivity;
import br.com.cydaro.fisio.activity.CropImageActivity;
import br.com.cydaro.fisio.activity.DadosPagamentoActivity;
import br.com.cydaro.fisio.activity.LoginActivity;
import br.com.cydaro.fisio.activity.MainActivity;
import br.com.cydaro.fisio.activity.MinhaContaActivity;
import br.com.cydaro.fisio.activity.PagamentosActivity;
import br.com.cydaro.fisio.activity.PoliticaPrivacidadeActivity;
import br.com.cydaro.fisio.activity.RecuperarSenhaActivity;
import br.com.cydaro.fisio.activity.SliderExpirado;
import br.com.cydaro.fisio.activity.SobreActivity;
import br.com.cydaro.fisio.activity.SplashActivity;
import br.com.cydaro.fisio.activity.TermoDeUsoActivity;
import br.com.cydaro.fisio.activity.ViewPagamentoActivity;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.DadosPagamentoPagamentos;
import br.com.cydaro.fisio.entidade.DadosUsuario;
import br.com.cydaro.fisio.stubs.ServidorStub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account and subscription jobs: register, recover and change the password, the Mais tab, Minha
 * conta, payments history, card payment, the expired carousel and the screens nothing opens.
 */
public class ContaTest extends TesteBase {

    /**
     * Error text a required field carries when it is left empty, shared by the register, Minha
     * conta and change-password checks and compared through erro.
     */
    private static final String OBRIGATORIO = "Campo obrigatório!";
    /**
     * Error text for a password under 6 characters; the tests type "12345", which has 5
     * characters, to reach it.
     */
    private static final String CURTA = "Senha deve possuir ao menos 6 caracteres!";

    // register

    @Test
    public void cadastrarContaComFotoEntraNoApp() throws Exception {
        // Reached through the Login screen's link rather than opened directly, so the route from
        // the splash to Login is covered as well.
        CadastrarActivity tela = (CadastrarActivity) abrirPeloLogin("Cadastre-se", CadastrarActivity.class);
        // System.nanoTime makes the e-mail different on every run, so this registration never
        // meets the duplicate refusal the next test provokes on purpose.
        String email = "novo" + System.nanoTime() + "@teste.com";
        // campos and valores are parallel arrays: index i of one pairs with index i of the other,
        // so a new field needs its value at the same position.
        int[] campos = {R.id.etNomeCompleto, R.id.etCPF, R.id.etCidade, R.id.txtTelefone, R.id.txtCEP, R.id.etEmail, R.id.etConfirmarEmail, R.id.etSenha, R.id.etConfirmarSenha};
        String[] valores = {"Bia Lima", "52998224725", "Recife", "81999990000", "50000000", email, email, "segredo1", "segredo1"};
        for (int i = 0; i < campos.length; i++)
            escrever(tela, campos[i], valores[i]);
        // The fields apply masks as they are typed: 52998224725 becomes 529.982.247-25,
        // 81999990000 becomes (81) 99999-0000 and 50000000 becomes 50000-000.
        assertEquals("529.982.247-25 (81) 99999-0000 50000-000", texto(tela, R.id.etCPF) + " " + texto(tela, R.id.txtTelefone) + " " + texto(tela, R.id.txtCEP));

        // UF is a Spinner rather than a text field, so it is chosen by position through uf instead
        // of escrever.
        uf(tela, "PE");
        tela.findViewById(R.id.imgFotoUsuario).performClick();
        // On this screen NEGATIVE is the photo dialog's gallery button, while Minha conta uses
        // NEUTRAL; the returned bytes are later compared with the uploaded image.
        byte[] foto = escolherFoto(tela, DialogAction.NEGATIVE);

        clicar(tela, "Cadastrar");
        // aberta waits until the app has asked for MainActivity, because registration answers
        // asynchronously and proxima would otherwise find nothing.
        proxima(aberta(MainActivity.class));
        assertEquals("Bia Lima", App.getInstancia().getUsuario().getNome());
        // The stored record is read back so the masked formats checked above are the ones the
        // server keeps too.
        DadosUsuario servidor = Servico.buscarUsuario();
        assertEquals(email + " PE 529.982.247-25 50000-000 (81) 99999-0000",
                servidor.getEmail() + " " + servidor.getUf() + " " + servidor.getCpf() + " " + servidor.getCep() + " " + servidor.getTel());
        // The image served at the user's URL must match the PNG picked in the gallery byte for
        // byte.
        assertArrayEquals(foto, baixar(servidor.getUrlImagem()));
    }

    @Test
    public void cadastrarVerificaCamposNaOrdemERecusaEmailRepetido() throws Exception {
        // contaNova leaves a registered account whose e-mail is typed below to reach the duplicate
        // refusal.
        String existente = contaNova();
        CadastrarActivity tela = abrir(CadastrarActivity.class, new Intent());
        // Each row: the field the first failed check marks, its message, then what is typed there.
        Object[][] passos = {{R.id.etNomeCompleto, OBRIGATORIO, "Bia"}, {R.id.etCPF, OBRIGATORIO, "12345678900"},
                {R.id.etCPF, "CPF inválido!", "52998224725"}, {R.id.etCidade, OBRIGATORIO, "Recife"},
                {R.id.txtTelefone, OBRIGATORIO, "8133334444"}, {R.id.etEmail, OBRIGATORIO, "bia"},
                {R.id.etConfirmarEmail, OBRIGATORIO, "bia@x"}, {R.id.etEmail, "E-mail inválido!", existente},
                {R.id.etConfirmarEmail, "E-mail inválido!", "outro@teste.com"}, {R.id.etSenha, OBRIGATORIO, "12345"},
                {R.id.etSenha, CURTA, "segredo1"}, {R.id.etConfirmarSenha, OBRIGATORIO, "12345"},
                {R.id.etConfirmarSenha, CURTA, "segredo2"}};
        // Each click of Cadastrar finds the first failing check, and the row's value then fixes
        // that field, so the failure moves forward one step; e.g. 12345678900 clears the empty-CPF
        // error but is refused as invalid, and 52998224725 then passes.
        for (Object[] passo : passos) {
            clicar(tela, "Cadastrar");
            // erro returns null for a field without an error, so a check that moved to a different
            // field makes this comparison fail.
            assertEquals(passo[1], erro(tela, (Integer) passo[0]));
            escrever(tela, (Integer) passo[0], (String) passo[2]);
        }
        // With each field valid alone, the cross-field checks follow in order: e-mail against its
        // confirmation, then the two passwords, and only then the server's duplicate refusal.
        clicar(tela, "Cadastrar");
        aviso("E-mail não confere!");
        escrever(tela, R.id.etConfirmarEmail, existente);
        clicar(tela, "Cadastrar");
        aviso("Senha não confere!");
        escrever(tela, R.id.etConfirmarSenha, "segredo1");
        clicar(tela, "Cadastrar");
        aviso("E-mail já cadastrado");
        // A refused registration leaves the screen open.
        assertFalse(tela.isFinishing());
    }

    // recover password

    @Test
    public void recuperarSenhaVerificaEmailRecusaDesconhecidoEAvisaOCadastrado() throws Exception {
        String email = contaNova();
        // No user is set, because abrirPeloLogin expects a start without a stored user that leads
        // to Login.
        App.getInstancia().setUsuario(null);
        Activity tela = abrirPeloLogin("Esqueci minha senha", RecuperarSenhaActivity.class);
        clicar(tela, "Recuperar senha");
        // Three refusals in turn: an empty field, a malformed address without a domain part, and a
        // well-formed address that the server does not know.
        assertEquals("Campo deve ser informado!", erro(tela, R.id.etLogin));
        escrever(tela, R.id.etLogin, "ninguem@");
        clicar(tela, "Recuperar senha");
        assertEquals("Formato de e-mail inválido!", erro(tela, R.id.etLogin));
        escrever(tela, R.id.etLogin, "ninguem@teste.com");
        clicar(tela, "Recuperar senha");
        aviso("E-mail não cadastrado");
        // An unknown e-mail keeps the screen open; only a registered one finishes it.
        assertFalse(tela.isFinishing());
        escrever(tela, R.id.etLogin, email);
        clicar(tela, "Recuperar senha");
        // The request is answered asynchronously, so the test waits for the finish before it reads
        // the toast.
        esperar(tela::isFinishing);
        assertEquals("Solicitação de recuperação de senha recebida para " + email, ShadowToast.getTextOfLatestToast());
    }

    // Mais tab

    @Test
    public void abaMaisPremiumEMenu() throws Exception {
        // principal(true) starts the app for a new premium user and returns the MainActivity the
        // splash routed to.
        MainActivity main = principal(true);
        abrirMais(main);
        assertEquals("Conta Premium", texto(main, R.id.tvTexto));
        // A premium account hides both the day count and the subscription button.
        assertEquals(View.GONE, main.findViewById(R.id.tvQtdDias).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btnAtivarAssinatura).getVisibility());

        // Menu positions as the started screens show them: 0 Minha conta, 1 privacy policy, 2
        // Sobre, 3 the contact dialog.
        itemMais(main, 0);
        proxima(MinhaContaActivity.class);
        itemMais(main, 1);
        WebView politica = proxima(PoliticaPrivacidadeActivity.class).findViewById(R.id.webview);
        // Only the end of the loaded URL is checked, so the scheme and host may vary.
        assertTrue(shadowOf(politica).getLastLoadedUrl().endsWith("clinic-app.example/politicadeprivacidade/"));
        itemMais(main, 2);
        assertEquals("Versão 1.0", texto(proxima(SobreActivity.class), R.id.tvVersaoApp));

        // The dial button closes the contact dialog, so the menu item is clicked again before the
        // e-mail button can be reached.
        itemMais(main, 3);
        Dialog contato = ShadowDialog.getLatestDialog();
        contato.findViewById(R.id.btnLigar).performClick();
        // getNextStartedActivity consumes the intent it returns, so the later call for the e-mail
        // intent does not see the dial one.
        Intent ligar = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, ligar.getAction());
        assertEquals("tel:055000000000", ligar.getDataString());
        assertFalse(contato.isShowing());
        itemMais(main, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEmail).performClick();
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"contato@empresa.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void abaMaisExpiradaAtivaAssinaturaNaPaginaDeCompra() throws Exception {
        // principal(false) gives a non-premium user whose subscription has expired.
        MainActivity main = principal(false);
        abrirMais(main);
        assertEquals("Conta expirou", texto(main, R.id.tvTexto));
        // An expired account shows the day count as an empty string.
        assertEquals("", texto(main, R.id.tvQtdDias));
        main.findViewById(R.id.btnAtivarAssinatura).performClick();
        // paginaDeCompra checks that the purchase page loaded the URL built from this user's id.
        paginaDeCompra(proxima(ViewPagamentoActivity.class));

        // A trial account still within its days (a state the server reports at login).
        App.getInstancia().getUsuario().setDiasVencimento(12);
        // Reopening the tab reads the user again, so the 12 days set just above appear as "12
        // dias" and the button is shown.
        abrirMais(main);
        assertEquals("12 dias", texto(main, R.id.tvQtdDias));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnAtivarAssinatura).getVisibility());
    }

    // SliderExpirado

    @Test
    public void sliderExpiradoPassaPaginasFechaEAbrePagamento() throws Exception {
        // After an expired user's start reaches MainActivity, the next screen asked for is
        // SliderExpirado.
        principal(false);
        SliderExpirado slider = proxima(SliderExpirado.class);
        ViewPager paginas = slider.findViewById(R.id.view_pager);
        assertEquals(2, paginas.getAdapter().getCount());
        // The premium button stays hidden while the first of the 2 pages is showing.
        assertEquals(View.GONE, slider.findViewById(R.id.btnPremium).getVisibility());
        // Advancing the looper's clock 3 seconds runs the carousel's delayed step, which moves to
        // page 1, the last page, and shows the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, paginas.getCurrentItem());
        assertEquals(View.VISIBLE, slider.findViewById(R.id.btnPremium).getVisibility());
        slider.findViewById(R.id.btnPremium).performClick();
        // The button finishes the carousel before the purchase page opens.
        assertTrue(slider.isFinishing());
        paginaDeCompra(proxima(ViewPagamentoActivity.class));

        // A second instance, opened directly, checks that the close icon finishes the screen
        // without reaching the purchase page.
        SliderExpirado outro = abrir(SliderExpirado.class, new Intent());
        outro.findViewById(R.id.imgClose).performClick();
        assertTrue(outro.isFinishing());
    }

    // Minha conta

    @Test
    public void minhaContaCarregaSalvaFotoEDadosERemoveFoto() throws Exception {
        MainActivity main = principal(true);
        abrirMais(main);
        itemMais(main, 0);
        MinhaContaActivity tela = proxima(MinhaContaActivity.class);
        // The form loads asynchronously from the server's copy of the user, so the test waits for
        // the name before it reads the CPF and the UF.
        esperar(() -> texto(tela, R.id.etNomeCompleto).equals("Ana Fisio"));
        assertEquals("529.982.247-25", texto(tela, R.id.etCPF));
        assertEquals("PE", ((Spinner) tela.findViewById(R.id.spinnerUF)).getSelectedItem());

        escrever(tela, R.id.etNomeCompleto, "Ana Souza");
        escrever(tela, R.id.etCidade, "Olinda");
        // Masks are applied here too: 8133334444 is stored as (81) 3333-4444 and 53000111 as
        // 53000-111.
        escrever(tela, R.id.txtTelefone, "8133334444");
        escrever(tela, R.id.txtCEP, "53000111");
        uf(tela, "SP");
        tela.findViewById(R.id.llAdicionarFoto).performClick();
        byte[] foto = escolherFoto(tela, DialogAction.NEUTRAL);
        // salvarConta waits for the success toast, so the server has the new data before
        // buscarUsuario runs.
        salvarConta(tela);
        DadosUsuario servidor = Servico.buscarUsuario();
        assertEquals("Ana Souza Olinda SP (81) 3333-4444 53000-111",
                servidor.getNome() + " " + servidor.getCidade() + " " + servidor.getUf() + " " + servidor.getTel() + " " + servidor.getCep());
        assertArrayEquals(foto, baixar(servidor.getUrlImagem()));

        // Removing the photo shows the add-photo row again; the save then stores an empty URL, and
        // a new photo can still be chosen in the same screen.
        tela.findViewById(R.id.txtRemoverFoto).performClick();
        assertEquals(View.VISIBLE, tela.findViewById(R.id.llAdicionarFoto).getVisibility());
        salvarConta(tela);
        assertEquals("", Servico.buscarUsuario().getUrlImagem());
        tela.findViewById(R.id.llAdicionarFoto).performClick();
        byte[] nova = escolherFoto(tela, DialogAction.NEUTRAL);
        salvarConta(tela);
        assertArrayEquals(nova, baixar(Servico.buscarUsuario().getUrlImagem()));
    }

    @Test
    public void minhaContaVerificaCamposAvisaFotoNaoSalvaEPagamentoSemPremium() throws Exception {
        // entrar(false) gives a non-premium user, which decides where Dados de pagamento leads
        // below.
        entrar(false);
        MinhaContaActivity tela = abrir(MinhaContaActivity.class, new Intent());
        esperar(() -> texto(tela, R.id.etNomeCompleto).equals("Ana Fisio"));
        // Each required field is emptied in turn, then saved and given back a value, so every save
        // has exactly one empty field and that field shows the error.
        for (int campo : new int[]{R.id.etNomeCompleto, R.id.etCidade, R.id.txtTelefone}) {
            escrever(tela, campo, "");
            salvar(tela);
            assertEquals(OBRIGATORIO, erro(tela, campo));
            escrever(tela, campo, "X");
        }
        // No refused save reached the server, so the stored name is still the loaded one.
        assertEquals("Ana Fisio", Servico.buscarUsuario().getNome());

        // Without premium, Dados de pagamento opens the purchase page instead of the payments
        // history the premium test reaches.
        clicar(tela, "Dados de pagamento");
        proxima(ViewPagamentoActivity.class);

        // Removing the photo without saving makes Back ask for confirmation first; NEGATIVE on
        // that dialog then lets the screen finish.
        tela.findViewById(R.id.txtRemoverFoto).performClick();
        tela.onBackPressed();
        aviso("É PRECISO SALVAR PARA CONCLUIR A ALTERAÇÃO DA FOTO");
        assertFalse(tela.isFinishing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(tela.isFinishing());

        // An account that did not load is not saved over.
        App.getInstancia().getUsuario().setId(-1);
        MinhaContaActivity semConta = abrir(MinhaContaActivity.class, new Intent());
        // Loading an unknown id shows the server's refusal.
        assertEquals("Usuário não encontrado", resposta());
        for (int campo : new int[]{R.id.etNomeCompleto, R.id.etCidade, R.id.txtTelefone})
            escrever(semConta, campo, "1");
        salvar(semConta);
        // Saving after a failed load ends in the communication error instead of the success toast.
        assertEquals("Problemas ao comunicar com o servidor!", resposta());
    }

    // change password

    @Test
    public void alterarSenhaVerificaCamposRecusaSenhaErradaEDepoisTroca() throws Exception {
        // contaNova registers an account whose current password is SENHA; the e-mail is kept for
        // the logins at the end.
        String email = contaNova();
        clicar(abrir(MinhaContaActivity.class, new Intent()), "Alterar senha");
        AlterarSenhaActivity tela = proxima(AlterarSenhaActivity.class);
        // Each of the three fields goes from empty, to 5 characters, to a valid value; the
        // confirmation gets "outra123" so that the mismatch check comes next.
        for (int campo : new int[]{R.id.etSenhaAtual, R.id.etNovaSenha, R.id.etConfirmarNovaSenha}) {
            salvar(tela);
            assertEquals(OBRIGATORIO, erro(tela, campo));
            escrever(tela, campo, "12345");
            salvar(tela);
            assertEquals(CURTA, erro(tela, campo));
            escrever(tela, campo, campo == R.id.etConfirmarNovaSenha ? "outra123" : "novaSenha9");
        }
        salvar(tela);
        aviso("Senha não confere!");
        escrever(tela, R.id.etConfirmarNovaSenha, "novaSenha9");
        salvar(tela);
        // Once the new passwords match, the server checks the current one and refuses "novaSenha9"
        // as the current password.
        aviso("Senha atual incorreta");
        assertFalse(tela.isFinishing());

        escrever(tela, R.id.etSenhaAtual, SENHA);
        salvar(tela);
        esperar(tela::isFinishing);
        assertEquals("Senha alterada com sucesso", ShadowToast.getTextOfLatestToast());
        // Logging in with the SHA-1 of the new password gives success 1 and with the old one 0, so
        // the server stored the change.
        assertEquals(1, Servico.logar(email, Util.getHashSHA1("novaSenha9")).getSuccess());
        assertEquals(0, Servico.logar(email, Util.getHashSHA1(SENHA)).getSuccess());
    }

    // payments history

    @Test
    public void pagamentosDoPremiumMostraPlanoProximaCobrancaEPedidos() throws Exception {
        entrar(true);
        MinhaContaActivity conta = abrir(MinhaContaActivity.class, new Intent());
        clicar(conta, "Dados de pagamento");
        PagamentosActivity tela = proxima(PagamentosActivity.class);
        // The history loads asynchronously; the test waits for the next-charge text before it
        // reads the screen.
        esperar(() -> !texto(tela, R.id.txtProximaFatura).isEmpty());
        assertEquals("Plano Premium por R$ 29,90/mês", texto(tela, R.id.txtValorPremium));
        assertEquals("2027-01-14", texto(tela, R.id.txtProximaFatura));
        ListView lista = tela.findViewById(R.id.lstView);
        // The history lists one order; getView with a null convertView builds that row so its
        // value can be read.
        assertEquals(1, lista.getAdapter().getCount());
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("R$ 29,90", ((TextView) linha.findViewById(R.id.txtValor)).getText().toString());
        tela.findViewById(R.id.btnAlterarDadosPagamento).performClick();
        proxima(ViewPagamentoActivity.class);
    }

    // pay by card

    @Test
    public void pagarComCartaoRecusadoEDepoisAprovadoTornaPremium() throws Exception {
        // A non-premium user, so a successful payment can be seen to turn the account premium.
        entrar(false);
        DadosPagamentoActivity tela = abrir(DadosPagamentoActivity.class, new Intent());
        escrever(tela, R.id.txtCartao, "4111111111111111");
        escrever(tela, R.id.txtValidade, "1230");
        escrever(tela, R.id.txtCodigoSeguranca, "123");
        escrever(tela, R.id.txtNome, "ANA FISIO");
        // The card number is grouped in fours and the expiry is shown as MM/YY by the field masks.
        assertEquals("4111 1111 1111 1111", texto(tela, R.id.txtCartao));
        assertEquals("12/30", texto(tela, R.id.txtValidade));

        // The server refuses the first attempt, and a refused payment records no order.
        salvar(tela);
        aviso("Pagamento negado por Autorizador");
        assertEquals(0, Servico.buscarPagamentos().getPagamentos().size());

        // ServidorStub.aprovarPagamentos(true) switches approval on, so the same form sent again
        // goes through.
        ServidorStub.aprovarPagamentos(true);
        salvar(tela);
        // An approved payment finishes the form and starts MainActivity with the user now premium.
        MainActivity main = proxima(aberta(MainActivity.class));
        assertTrue(tela.isFinishing());
        assertEquals(1, App.getInstancia().getUsuario().getPremium());
        DadosPagamentoPagamentos pedido = Servico.buscarPagamentos().getPagamentos().get(0);
        // The stored card number keeps the first six and the last four digits and masks the six in
        // between.
        assertEquals("Visa 411111******1111", pedido.getBandeiraCartao() + " " + pedido.getNumCartao());
        // MainActivity builds its content asynchronously, so the test waits for tvTexto before it
        // reads the premium text.
        esperar(() -> main.findViewById(R.id.tvTexto) != null);
        assertEquals("Conta Premium", texto(main, R.id.tvTexto));
    }

    @Test
    public void pagarComCartaoVerificaCampos() throws Exception {
        entrar(false);
        DadosPagamentoActivity tela = abrir(DadosPagamentoActivity.class, new Intent());
        // Each row: the field typed into (0: none), its value, then the message the check shows.
        Object[][] passos = {{0, "", "Informe o número do cartão"}, {R.id.txtCartao, "4111111111111111", "Informe a data de validade"},
                {R.id.txtValidade, "1330", "Data de Validade Inválida"}, {R.id.txtValidade, "0120", "Data de Validade Inválida"},
                {R.id.txtValidade, "1230", "Informe o codigo de segurança"}, {R.id.txtCodigoSeguranca, "123", "Informe o Nome do cartão"}};
        for (Object[] passo : passos) {
            // Row 0 types nothing and only saves. Each save then stops at the first missing or
            // invalid value: expiry 1330, with month 13, is refused, and so is 0120.
            if ((Integer) passo[0] != 0)
                escrever(tela, (Integer) passo[0], (String) passo[1]);
            salvar(tela);
            aviso((String) passo[2]);
        }
        // No refused check sends a payment, so the server has no order for this user.
        assertEquals(0, Servico.buscarPagamentos().getPagamentos().size());
    }

    // screens nothing opens

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void termoDeUsoECropImageAbremPeloIntent() throws Exception {
        // NATIVE graphics mode makes Robolectric decode and draw real bitmaps, which the drawable
        // width check below relies on; the terms screen is opened with an empty Intent.
        TermoDeUsoActivity termo = abrir(TermoDeUsoActivity.class, new Intent());
        WebView web = termo.findViewById(R.id.webview);
        assertEquals("http://www.clinic-app.example/politicadeprivacidade", shadowOf(web).getLastLoadedUrl());

        File imagem = foto(termo, "termo");
        // CropImageActivity gets the picture as the file Uri in its Intent data.
        CropImageActivity crop = abrir(CropImageActivity.class, new Intent().setData(Uri.fromFile(imagem)));
        InstaCropperView cropper = crop.findViewById(R.id.instacropper);
        // The cropper is rotated 90 degrees, and the decoded drawable is as wide as the window's
        // decor view.
        assertEquals(90f, cropper.getRotation(), 0f);
        assertEquals(termo.getWindow().getDecorView().getWidth(), cropper.getDrawable().getIntrinsicWidth());
    }

    // helpers

    /** The app's start without a stored user: Splash routes to Login, where the button opens the screen. */
    private static Activity abrirPeloLogin(String botao, Class<? extends Activity> classe) {
        // The button is clicked on the Login screen the splash started, and the screen it opens is
        // returned.
        iniciar();
        clicar(proxima(LoginActivity.class), botao);
        return proxima(classe);
    }

    /** The app's start with a fresh logged-in user: Splash routes to MainActivity. */
    private static MainActivity principal(boolean premium) throws Exception {
        // The user must exist before the splash is built, so that the splash routes to
        // MainActivity.
        entrar(premium);
        iniciar();
        return proxima(MainActivity.class);
    }

    /** Launches the app past its first access and lets the splash time pass. */
    private static void iniciar() {
        // The flag must be set before the splash is built; idling 5 seconds of main-looper time
        // then runs the splash's delayed routing.
        App.getInstancia().setPrimeiroAcesso(false);
        Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static void abrirMais(MainActivity main) throws Exception {
        main.findViewById(R.id.imgMais).performClick();
        // The Mais list may not exist until the tab is shown, so the wait checks both that it
        // exists and that it is visible.
        esperar(() -> main.findViewById(R.id.lvMais) != null && main.findViewById(R.id.lvMais).isShown());
    }

    private static void itemMais(MainActivity main, int posicao) {
        ListView menu = main.findViewById(R.id.lvMais);
        // performItemClick needs a row view, so one is built from the adapter with a null
        // convertView; the position is passed as the id as well.
        menu.performItemClick(menu.getAdapter().getView(posicao, null, menu), posicao, posicao);
    }

    private static void paginaDeCompra(ViewPagamentoActivity pagina) {
        // The purchase URL ends with the user's id, written as decimal text and Base64-encoded
        // without line breaks; e.g. id 7 gives "Nw==".
        String id = Base64.encodeToString(String.valueOf(App.getInstancia().getUsuario().getId()).getBytes(), Base64.NO_WRAP);
        assertEquals("https://www.pagamento.example/purchase/" + id, shadowOf((WebView) pagina.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static void salvarConta(MinhaContaActivity tela) throws Exception {
        // The reset keeps a toast left by an earlier save from ending the wait before this save
        // has answered.
        ShadowToast.reset();
        salvar(tela);
        esperar(() -> "Dados alterados com sucesso".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Selects the position of the UF in the R.array.ufs resource; the UF passed must be one of the
     * listed ones.
     */
    private static void uf(Activity tela, String uf) {
        ((Spinner) tela.findViewById(R.id.spinnerUF)).setSelection(Arrays.asList(tela.getResources().getStringArray(R.array.ufs)).indexOf(uf));
    }

    /** The toolbar's right action (Salvar). */
    private static void salvar(Activity tela) {
        tela.findViewById(R.id.llDireita).performClick();
    }

    /**
     * Answers the photo dialog with the gallery button, picks a real PNG in the gallery, and lets
     * the app's crop request come back with that picture written where the app asked for it.
     * Returns the picture's bytes.
     */
    private static byte[] escolherFoto(Activity tela, DialogAction galeria) throws Exception {
        // The read permission and a resolvable gallery activity are set up before the dialog
        // button is clicked, so both are in place when the app starts the pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo galeriaApp = new ResolveInfo();
        galeriaApp.activityInfo = new ActivityInfo();
        // A ResolveInfo registered for ACTION_PICK on the external images Uri makes that intent
        // resolvable in Robolectric's package manager.
        galeriaApp.activityInfo.packageName = galeriaApp.activityInfo.name = "galeria";
        shadowOf(tela.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galeriaApp);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(galeria).performClick();

        File imagem = File.createTempFile("galeria", ".png");
        // A 3x2 RGB image, left black, is written as a real PNG file for the app to read.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", imagem);
        ShadowActivity sombra = shadowOf(tela);
        ShadowActivity.IntentForResult escolha = sombra.getNextStartedActivityForResult();
        // The first request started must carry code 200; answering it with the file Uri makes the
        // app start the crop next.
        assertEquals(200, escolha.requestCode);
        sombra.receiveResult(escolha.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imagem)));

        ShadowActivity.IntentForResult recorte = sombra.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, recorte.requestCode);
        Uri saida = recorte.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The picked PNG is copied to the output Uri the crop request named, so the app reads back
        // exactly those bytes as the cropped result.
        Files.copy(imagem.toPath(), new File(saida.getPath()).toPath());
        sombra.receiveResult(recorte.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, saida));
        // The bytes of the picked file are returned, and they match what was copied to the output.
        return Files.readAllBytes(imagem.toPath());
    }

    /** Registers and logs in a new account; returns its e-mail as the server keeps it. */
    private static String contaNova() throws Exception {
        // entrar(false) registers and logs in a non-premium account; its e-mail is then read as
        // the server stores it.
        entrar(false);
        return Servico.buscarUsuario().getEmail();
    }

    private static byte[] baixar(String url) throws Exception {
        // The image is downloaded through java.net.URL, and try-with-resources closes the stream
        // after the read.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Waits until the screen the app asks for is the given one. */
    private static <T extends Activity> Class<T> aberta(Class<T> classe) throws Exception {
        // peekNextStartedActivity looks without consuming, so the same intent is still there when
        // proxima is called for it afterwards.
        esperar(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // An intent without a component never matches, so implicit intents started in the
            // meantime do not end the wait.
            return i != null && i.getComponent() != null && classe.getName().equals(i.getComponent().getClassName());
        });
        return classe;
    }

    /** Waits for the app's MaterialDialog with this text (the progress dialog shows first). */
    private static void aviso(String esperado) throws Exception {
        // If the wait ends with an AssertionError, the comparison runs once more so that the
        // failure shows the expected text and the actual one.
        try {
            esperar(() -> esperado.equals(textoDialogo()));
        } catch (AssertionError e) {
            assertEquals(esperado, textoDialogo());
        }
    }

    private static String textoDialogo() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a MaterialDialog that is showing counts; any other dialog, or one already
        // dismissed, gives null, which never equals the expected text.
        return d instanceof MaterialDialog && d.isShowing() ? String.valueOf(((MaterialDialog) d).getContentView().getText()) : null;
    }

    private static String erro(Activity tela, int id) {
        CharSequence erro = ((TextView) tela.findViewById(id)).getError();
        // Returns null when the field has no error, so equality against a message fails instead of
        // throwing.
        return erro == null ? null : erro.toString();
    }

    /** Clicks the clickable view showing this text, as the user would. */
    private static void clicar(Activity tela, String rotulo) {
        // The search starts at the decor view, so it reaches toolbar views as well as the content.
        View v = procurar(tela.getWindow().getDecorView(), rotulo);
        assertTrue("sem botão " + rotulo, v != null);
        v.performClick();
    }

    private static View procurar(View v, String rotulo) {
        // A depth-first search in child order: the first clickable TextView whose text equals the
        // label wins, and Buttons qualify because they are TextViews.
        if (v instanceof TextView && v.isClickable() && rotulo.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View achado = procurar(((ViewGroup) v).getChildAt(i), rotulo);
                if (achado != null)
                    return achado;
            }
        // No match in this branch returns null, and clicar then fails with the label in its
        // message.
        return null;
    }
}
