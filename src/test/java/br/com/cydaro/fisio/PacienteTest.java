/*
 * Drives the patient screens end to end. Each test logs in with entrar, seeds patients through
 * paciente and Servico, and reaches a screen by clicks. It then checks both the rows drawn and the
 * server state read back through Servico. Helpers read rows by their tvNomePaciente text, press
 * swipe-menu buttons by label, and pop started intents to confirm which screen a click opened.
 * Screens reached by a click are taken with proxima, and loads that finish later are awaited with
 * esperar, so assertions follow those waits rather than the click itself.
 */
package br.com.cydaro.fisio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import br.com.cydaro.fisio.activity.AvaliacaoActivity;
import br.com.cydaro.fisio.activity.EvolucaoActivity;
import br.com.cydaro.fisio.activity.FichaPacienteActivity;
import br.com.cydaro.fisio.activity.ListaAvaliacaoActivity;
import br.com.cydaro.fisio.activity.ListaEvolucoesActivity;
import br.com.cydaro.fisio.activity.MainActivity;
import br.com.cydaro.fisio.activity.PacienteCadastrarActivity;
import br.com.cydaro.fisio.activity.PacienteSelecionarActivity;
import br.com.cydaro.fisio.activity.PacienteSelecionarOpcaoActivity;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.entidade.ListaPacienteConsulta;
import br.com.cydaro.fisio.entidade.PacienteCadastro;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Patient jobs: list, filter and search; swipe actions; register and edit; the record; picking a patient. */
@Config(qualifiers = "h1500dp")
public class PacienteTest extends TesteBase {

    @Test
    public void listarFiltrarProcurarEAbrirFicha() throws Exception {
        // entrar returns the logged-in user, and its id is what the Servico queries below are
        // asked for.
        int usuario = entrar(true).getId();
        paciente("Ana Lima");
        int bruno = paciente("Bruno Reis");
        // Carla is archived before the screen opens, so the first load shows the active-only view
        // without her.
        Servico.arquivarPaciente(paciente("Carla Dias"));
        MainActivity main = pacientes();
        ListView lista = main.findViewById(R.id.listView);
        esperar(() -> nomes(lista).equals(asList("Ana Lima", "Bruno Reis")));
        // Zero evaluations still reads in the plural; the record screen's "1 Avaliação" shows the
        // singular used for exactly one.
        assertEquals("0 Avaliações", ((TextView) lista.getChildAt(0).findViewById(R.id.tvAvaliacoesNascimento)).getText().toString());
        main.findViewById(R.id.btnArquivados).performClick();
        esperar(() -> nomes(lista).equals(asList("Carla Dias")));
        main.findViewById(R.id.btnTodos).performClick();
        esperar(() -> nomes(lista).equals(asList("Ana Lima", "Bruno Reis", "Carla Dias")));
        // Upper-case REIS still matches Bruno Reis, so the search ignores case.
        escrever(main, R.id.etProcurar, "REIS");
        esperar(() -> nomes(lista).equals(asList("Bruno Reis")));
        // Position 0 now belongs to the filtered list, so the click must open Bruno and not Ana,
        // who is first in the unfiltered list.
        lista.performItemClick(lista.getChildAt(0), 0, 0);
        FichaPacienteActivity ficha = proxima(FichaPacienteActivity.class);
        esperar(() -> texto(ficha, R.id.tvNomePaciente).equals("Bruno Reis"));
        // Filtering only changes the view; the server still holds all three patients.
        assertEquals(3, Servico.consultarPacientesTodos(usuario).size());
        assertEquals(bruno, ficha.getIntent().getIntExtra("KEY_ID_PACIENTE", 0));
    }

    @Test
    public void acoesComProcuraAtingemOPacienteMostrado() throws Exception {
        int usuario = entrar(true).getId();
        paciente("Ana Lima");
        int bruno = paciente("Bruno Reis");
        MainActivity main = pacientes();
        ListView lista = main.findViewById(R.id.listView);
        // Both rows are awaited so the search filters a loaded list rather than racing the first
        // load.
        esperar(() -> nomes(lista).size() == 2);
        escrever(main, R.id.etProcurar, "reis");
        esperar(() -> nomes(lista).equals(asList("Bruno Reis")));

        // Row 0 is Bruno after the search, so the extra proves Editar passes the id of the row
        // shown, not of row 0 of the full list.
        acao(lista, 0, "Editar");
        assertEquals(bruno, aberta(PacienteCadastrarActivity.class).getIntExtra(PacienteCadastrarActivity.VIEW_PACIENTE, 0));
        // Arquivar asks first and then reports success, each in its own dialog that needs the
        // positive button.
        acao(lista, 0, "Arquivar");
        assertEquals("Deseja confirmar arquivamento de paciente?", resposta());
        botao(DialogAction.POSITIVE);
        assertEquals("Paciente arquivado com sucesso", resposta());
        botao(DialogAction.POSITIVE);
        assertEquals(asList("Ana Lima"), nomes(Servico.consultarPacientesAtivos(usuario)));
        assertEquals(asList("Bruno Reis"), nomes(Servico.consultarPacientesArquivados(usuario)));
        // Bruno left the active view and Ana does not match reis, so nothing is shown until the
        // search is cleared.
        esperar(() -> nomes(lista).isEmpty());
        escrever(main, R.id.etProcurar, "");
        esperar(() -> nomes(lista).equals(asList("Ana Lima")));
    }

    @Test
    public void ativarEApagarArquivados() throws Exception {
        int usuario = entrar(true).getId();
        int carla = paciente("Carla Dias"), davi = paciente("Davi Melo"), eva = paciente("Eva Souza");
        // All three start archived, so the Arquivados view holds exactly them.
        for (int id : new int[]{carla, davi, eva})
            Servico.arquivarPaciente(id);
        MainActivity main = pacientes();
        main.findViewById(R.id.btnArquivados).performClick();
        ListView lista = main.findViewById(R.id.listView);
        esperar(() -> nomes(lista).equals(asList("Carla Dias", "Davi Melo", "Eva Souza")));

        // Gone at the server while shown: the server's refusal is shown and the row stays.
        Servico.excluirPaciente(eva);
        acao(lista, 2, "Ativar");
        assertEquals("Paciente não encontrado", resposta());
        botao(DialogAction.POSITIVE);
        assertEquals(3, nomes(lista).size());

        // Ativar on Carla succeeds and removes her from the archived view, leaving Davi and Eva.
        acao(lista, 0, "Ativar");
        assertEquals("Paciente recuperado com sucesso", resposta());
        botao(DialogAction.POSITIVE);
        esperar(() -> nomes(lista).equals(asList("Davi Melo", "Eva Souza")));

        acao(lista, 0, "Apagar");
        assertEquals("Tem certeza de que deseja apagar permanentemente este paciente?", resposta());
        // NEGATIVE cancels the permanent delete, so Davi is still archived at the server.
        botao(DialogAction.NEGATIVE);
        assertEquals(asList("Davi Melo"), nomes(Servico.consultarPacientesArquivados(usuario)));
        acao(lista, 0, "Apagar");
        // The confirmation text was checked above, so its value is ignored here.
        resposta();
        botao(DialogAction.POSITIVE);
        assertEquals("Paciente apagado com sucesso", resposta());
        botao(DialogAction.POSITIVE);
        // The view drops Davi but keeps Eva's row, although the server deleted her before the
        // first Ativar.
        esperar(() -> nomes(lista).equals(asList("Eva Souza")));
        // At the server only Carla remains: Eva was deleted directly, Davi by Apagar, and Carla is
        // active again.
        assertEquals(asList("Carla Dias"), nomes(Servico.consultarPacientesTodos(usuario)));
        assertEquals(asList("Carla Dias"), nomes(Servico.consultarPacientesAtivos(usuario)));
    }

    @Test
    public void cadastrarPacienteComVerificacoes() throws Exception {
        int usuario = entrar(true).getId();
        MainActivity main = pacientes();
        // imgDireita on the patient tab opens an empty form, and clicking llDireita submits it.
        main.findViewById(R.id.imgDireita).performClick();
        PacienteCadastrarActivity tela = proxima(PacienteCadastrarActivity.class);

        tela.findViewById(R.id.llDireita).performClick();
        // Submitting with everything empty flags the name and birth date; the e-mail is not
        // flagged while empty, so it is optional.
        assertEquals("Campo obrigatório!", erro(tela, R.id.txtNome));
        assertEquals("Campo obrigatório!", erro(tela, R.id.txtDataNascimento));
        assertNull(erro(tela, R.id.txtEmail));

        escrever(tela, R.id.txtNome, "Ana Lima");
        // 31/02 does not exist and 13 is no month, so both dates fail even though they are fully
        // typed.
        escrever(tela, R.id.txtDataNascimento, "31022000");
        escrever(tela, R.id.txtDataValidade, "13132030");
        escrever(tela, R.id.txtEmail, "ana@");
        escrever(tela, R.id.txtCPF, "12345678900");
        tela.findViewById(R.id.llDireita).performClick();
        assertNull(erro(tela, R.id.txtNome));
        assertEquals("Data de Nascimento inválida", erro(tela, R.id.txtDataNascimento));
        assertEquals("Data de Validade inválida", erro(tela, R.id.txtDataValidade));
        assertEquals("E-mail inválido", erro(tela, R.id.txtEmail));
        assertEquals("CPF inválido", erro(tela, R.id.txtCPF));
        // Any invalid field blocks the save, so nothing reached the server.
        assertTrue(Servico.consultarPacientesTodos(usuario).isEmpty());

        escrever(tela, R.id.txtDataNascimento, "05031990");
        escrever(tela, R.id.txtDataValidade, "01122030");
        escrever(tela, R.id.txtEmail, "ana@teste.com");
        escrever(tela, R.id.txtCPF, "52998224725");
        escrever(tela, R.id.txtTelefone, "81988887777");
        escrever(tela, R.id.txtCEP, "50000000");
        ((Spinner) tela.findViewById(R.id.txtGenero)).setSelection(1);
        ((Spinner) tela.findViewById(R.id.txtEstadoCivil)).setSelection(1);
        ((Spinner) tela.findViewById(R.id.spinnerUF)).setSelection(16);
        // The spinner picks above (index 1, 1 and 16) come back from the server as Feminino,
        // Casado(a) and PE.
        tela.findViewById(R.id.llDireita).performClick();
        // The form finishes itself after the save, so waiting for isFinishing puts the server read
        // below after the write.
        esperar(tela::isFinishing);

        PacienteCadastro salvo = Servico.consultarPaciente(Servico.consultarPacientesTodos(usuario).get(0).getId());
        // The raw digits typed above are stored in masked form, e.g. 05031990 as 05/03/1990 and
        // 81988887777 as (81) 98888-7777.
        assertEquals("Ana Lima|05/03/1990|Feminino|Casado(a)|PE|529.982.247-25|(81) 98888-7777|50000-000|01/12/2030|ana@teste.com",
                String.join("|", salvo.getNome(), salvo.getDataNascimento(), salvo.getGenero(), salvo.getEstadoCivil(), salvo.getUf(),
                        salvo.getCpf(), salvo.getTelefone(), salvo.getCep(), salvo.getDataValidadeConvenio(), salvo.getEmail()));
    }

    @Test
    public void fichaDoPaciente() throws Exception {
        // Opened with an empty intent, the record screen reports the missing patient by a toast.
        abrir(FichaPacienteActivity.class, new Intent());
        assertEquals("Erro ao selecionar paciente!", ShadowToast.getTextOfLatestToast());

        int usuario = entrar(true).getId();
        int ana = paciente("Ana Lima");
        // One evolution and one evaluation give the singular counters checked below.
        Servico.registrarEvolucao(ana, "Primeira sessão", "2024-03-05 14:30:00");
        Servico.cadastrarAvaliacao(ana);
        FichaPacienteActivity ficha = ficha();
        assertEquals("1 Avaliação", texto(ficha, R.id.tvQtdExames));
        View dados = ficha.findViewById(R.id.llDadosPaciente);
        // Patient details start hidden, and the card row's btnMaisDados expands them.
        assertEquals(View.GONE, dados.getVisibility());
        ListView cartao = ficha.findViewById(R.id.listViewCadastro);
        cartao.getChildAt(0).findViewById(R.id.btnMaisDados).performClick();
        assertEquals(View.VISIBLE, dados.getVisibility());
        assertEquals("01/02/1990", texto(ficha, R.id.tvDtNascimento));

        // The evolution list fills after a load, so its single row is awaited before its tvOrdem
        // label is read.
        esperar(() -> ((ViewGroup) ficha.findViewById(R.id.rvRegistroEvolucao)).getChildCount() == 1);
        assertEquals("1 Evolução", ((TextView) ((ViewGroup) ficha.findViewById(R.id.rvRegistroEvolucao)).getChildAt(0).findViewById(R.id.tvOrdem)).getText().toString());
        assertEquals(1, ((ViewGroup) ficha.findViewById(R.id.rvRegistroAvalicoes)).getChildCount());
        ficha.findViewById(R.id.tvMaisEvolucao).performClick();
        // Each "more" link opens the full list for the same patient by the KEY_ID_PACIENTE extra,
        // and aberta pops the starts in click order.
        assertEquals(ana, aberta(ListaEvolucoesActivity.class).getIntExtra("KEY_ID_PACIENTE", 0));
        ficha.findViewById(R.id.tvMaisAvalicao).performClick();
        assertEquals(ana, aberta(ListaAvaliacaoActivity.class).getIntExtra("KEY_ID_PACIENTE", 0));

        // Deleting from the record asks first, reports success, then opens MainActivity and
        // finishes the record screen.
        acao(cartao, 0, "Deletar");
        resposta();
        botao(DialogAction.POSITIVE);
        assertEquals("Paciente apagado com sucesso", resposta());
        botao(DialogAction.POSITIVE);
        aberta(MainActivity.class);
        assertTrue(ficha.isFinishing());
        assertTrue(Servico.consultarPacientesTodos(usuario).isEmpty());
    }

    @Test
    public void editarComFotoERemoverFoto() throws Exception {
        entrar(true);
        int ana = paciente("Ana Lima");
        FichaPacienteActivity ficha = ficha();
        ListView cartao = ficha.findViewById(R.id.listViewCadastro);
        acao(cartao, 0, "Editar");
        PacienteCadastrarActivity edicao = proxima(PacienteCadastrarActivity.class);
        // Edit mode loads the stored patient after the screen opens, so the title is awaited
        // before the prefilled name is read.
        esperar(() -> texto(edicao, R.id.txtTitulo).equals("Editar Paciente"));
        assertEquals("Ana Lima", texto(edicao, R.id.txtNome));
        escrever(edicao, R.id.txtNome, "Ana Lima Souza");
        // Calling onActivityResult with UCrop.REQUEST_CROP hands the screen a finished crop
        // directly, as if the crop screen had returned the JPEG from imagem.
        edicao.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(imagem())));
        edicao.findViewById(R.id.llDireita).performClick();
        esperar(edicao::isFinishing);
        PacienteCadastro salvo = Servico.consultarPaciente(ana);
        assertEquals("Ana Lima Souza", salvo.getNome());
        // A non-empty thumbnail link shows the photo was stored along with the new name.
        assertFalse(salvo.getLinkFotoThumb().isEmpty());

        acao(cartao, 0, "Editar");
        PacienteCadastrarActivity outra = proxima(PacienteCadastrarActivity.class);
        // The photo controls must be visible before the remove option is used.
        esperar(() -> outra.findViewById(R.id.llAlterarFoto).getVisibility() == View.VISIBLE);
        outra.findViewById(R.id.txtRemoverFoto).performClick();
        // A crop chosen after removing the photo wins, so the stored link stays non-empty.
        outra.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(imagem())));
        outra.findViewById(R.id.llDireita).performClick();
        esperar(outra::isFinishing);
        assertFalse(Servico.consultarPaciente(ana).getLinkFotoThumb().isEmpty());

        acao(cartao, 0, "Editar");
        PacienteCadastrarActivity terceira = proxima(PacienteCadastrarActivity.class);
        esperar(() -> terceira.findViewById(R.id.llAlterarFoto).getVisibility() == View.VISIBLE);
        terceira.findViewById(R.id.txtRemoverFoto).performClick();
        // Removing without a new crop clears the link to an empty string and keeps the name edited
        // before.
        terceira.findViewById(R.id.llDireita).performClick();
        esperar(terceira::isFinishing);
        assertEquals("", Servico.consultarPaciente(ana).getLinkFotoThumb());
        assertEquals("Ana Lima Souza", Servico.consultarPaciente(ana).getNome());
    }

    @Test
    public void cadastrarNovoEContinuar() throws Exception {
        int usuario = entrar(true).getId();
        MainActivity main = iniciarPrincipal();
        // btnIniciarEvolucao leads to the patient option screen that cadastrarPelaOpcao drives.
        main.findViewById(R.id.btnIniciarEvolucao).performClick();
        int ana = cadastrarPelaOpcao("Ana Lima", usuario);
        // After the save, the evolution screen opens for the new patient, passed by the
        // EvolucaoActivity.ID_PACIENTE extra.
        assertEquals(ana, aberta(EvolucaoActivity.class).getIntExtra(EvolucaoActivity.ID_PACIENTE, 0));

        // clicar idles the looper so the evaluation tab is in place before its button is pressed.
        clicar(main, R.id.imgAvaliacao);
        main.findViewById(R.id.btnIniciarAvaliacao).performClick();
        int bruno = cadastrarPelaOpcao("Bruno Reis", usuario);
        aberta(AvaliacaoActivity.class);
        // The evaluation path passes the new patient through App's selected patient instead of an
        // intent extra.
        assertEquals(bruno, App.getInstancia().getPacienteSelecionado());
    }

    @Test
    public void selecionarPacienteAtivo() throws Exception {
        entrar(true);
        MainActivity main = iniciarPrincipal();
        clicar(main, R.id.imgAvaliacao);
        main.findViewById(R.id.btnIniciarAvaliacao).performClick();
        PacienteSelecionarOpcaoActivity opcao = proxima(PacienteSelecionarOpcaoActivity.class);
        opcao.findViewById(R.id.lblSelecionarPaciente).performClick();
        proxima(PacienteSelecionarActivity.class);
        // With no patients, the selection screen shows an empty-list dialog, which is dismissed
        // before seeding.
        assertEquals("Lista vazia, você não possui pacientes cadastrados", resposta());
        botao(DialogAction.POSITIVE);

        int ana = paciente("Ana Lima");
        Servico.arquivarPaciente(paciente("Bruno Reis"));
        // The option screen is still open, so the same label opens the selection again, now with
        // data.
        opcao.findViewById(R.id.lblSelecionarPaciente).performClick();
        PacienteSelecionarActivity selecionar = proxima(PacienteSelecionarActivity.class);
        ListView lista = selecionar.findViewById(R.id.lvPacientes);
        // Bruno is archived, so only the active Ana is offered.
        esperar(() -> nomes(lista).equals(asList("Ana Lima")));
        lista.performItemClick(lista.getChildAt(0), 0, 0);
        aberta(AvaliacaoActivity.class);
        assertEquals(ana, App.getInstancia().getPacienteSelecionado());
    }

    // ---- helpers

    private static void clicar(Activity tela, int id) {
        tela.findViewById(id).performClick();
        // Running pending main-looper work makes posted UI changes, such as a tab switch, take
        // effect before the caller looks up views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static MainActivity pacientes() throws Exception {
        MainActivity main = iniciarPrincipal();
        clicar(main, R.id.imgPaciente);
        return main;
    }

    static FichaPacienteActivity ficha() throws Exception {
        ListView lista = pacientes().findViewById(R.id.listView);
        // Expects exactly one patient on the list and opens row 0.
        esperar(() -> lista.getChildCount() == 1);
        lista.performItemClick(lista.getChildAt(0), 0, 0);
        FichaPacienteActivity ficha = proxima(FichaPacienteActivity.class);
        // The record's card list loads after start, and callers act on its child 0, so that row
        // must exist first.
        esperar(() -> ((ListView) ficha.findViewById(R.id.listViewCadastro)).getChildCount() == 1);
        return ficha;
    }

    /** From PacienteSelecionarOpcao: "Cadastrar novo paciente", fill the form, save; returns the new patient's id. */
    private static int cadastrarPelaOpcao(String nome, int usuario) throws Exception {
        PacienteSelecionarOpcaoActivity opcao = proxima(PacienteSelecionarOpcaoActivity.class);
        opcao.findViewById(R.id.lblCadastrarNovoPaciente).performClick();
        // The option screen finishes as soon as registration is chosen.
        assertTrue(opcao.isFinishing());
        PacienteCadastrarActivity tela = proxima(PacienteCadastrarActivity.class);
        // Name and birth date are the fields flagged as required, and with both filled the form
        // saves.
        escrever(tela, R.id.txtNome, nome);
        escrever(tela, R.id.txtDataNascimento, "05031990");
        tela.findViewById(R.id.llDireita).performClick();
        esperar(tela::isFinishing);
        // The id is found at the server by name, since the list may already hold other patients;
        // no match fails the test.
        for (ListaPacienteConsulta p : Servico.consultarPacientesTodos(usuario))
            if (p.getNome().equals(nome))
                return p.getId();
        throw new AssertionError(nome + " não foi gravado");
    }

    static List<String> nomes(ListView lista) {
        List<String> nomes = new ArrayList<>();
        // Only rows laid out as child views are read, which is why the class runs on an h1500dp
        // screen: all seeded rows fit and are counted.
        for (int i = 0; i < lista.getChildCount(); i++)
            nomes.add(((TextView) lista.getChildAt(i).findViewById(R.id.tvNomePaciente)).getText().toString());
        return nomes;
    }

    private static List<String> nomes(List<ListaPacienteConsulta> pacientes) {
        List<String> nomes = new ArrayList<>();
        for (ListaPacienteConsulta p : pacientes)
            nomes.add(p.getNome());
        return nomes;
    }

    /** Clicks the swipe-menu button of that row (child 0 of the row is the strip of buttons). */
    private static void acao(ListView lista, int linha, String titulo) {
        // Buttons are matched by their exact text, and each child of the strip is cast to
        // TextView.
        ViewGroup menu = (ViewGroup) ((ViewGroup) lista.getChildAt(linha)).getChildAt(0);
        for (int i = 0; i < menu.getChildCount(); i++)
            if (titulo.equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                menu.getChildAt(i).performClick();
                return;
            }
        fail("sem a ação " + titulo);
    }

    private static Intent aberta(Class<? extends Activity> classe) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String erro(Activity tela, int id) {
        CharSequence erro = ((TextView) tela.findViewById(id)).getError();
        // null means no error is set, which the tests read as a passed check.
        return erro == null ? null : erro.toString();
    }

    private static File imagem() throws Exception {
        File arquivo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recorte.jpg");
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            // A real 8x8 JPEG is written so the crop result points at a readable image; every call
            // overwrites the same cache file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, saida);
        }
        return arquivo;
    }
}
