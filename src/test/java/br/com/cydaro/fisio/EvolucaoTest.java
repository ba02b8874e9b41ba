/*
 * Tests the evolution screens: creating one for a patient picked from a filtered list, the
 * read-only view with PDF export, deleting from the swipe menu until the list is empty, and the
 * details screen opened from an extra. Patients and evolutions are set up straight through
 * Servico, and screens are followed with proxima in the order the app starts them. Several tests
 * change server data behind an open screen to reach its failure dialog.
 */
package br.com.cydaro.fisio;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.Date;
import java.util.List;

import br.com.cydaro.fisio.activity.DetalhesEvolucaoActivity;
import br.com.cydaro.fisio.activity.EvolucaoActivity;
import br.com.cydaro.fisio.activity.FichaPacienteActivity;
import br.com.cydaro.fisio.activity.ListaEvolucoesActivity;
import br.com.cydaro.fisio.activity.MainActivity;
import br.com.cydaro.fisio.activity.PacienteSelecionarActivity;
import br.com.cydaro.fisio.activity.PacienteSelecionarOpcaoActivity;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.auxiliar.UtilData;
import br.com.cydaro.fisio.entidade.EvolucaoPaciente;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Evolution jobs: create one for a picked patient; list, open, export as PDF and delete; the details screen. */
public class EvolucaoTest extends TesteBase {

    @Test
    public void criarEvolucao() throws Exception {
        entrar(true);
        paciente("Ana Lima");
        // paciente returns the new patient's id, which is used later to read that patient's
        // evolutions from the server.
        int bruno = paciente("Bruno Reis");
        // An archived patient whose name also matches bru must not appear in the selection list.
        Servico.arquivarPaciente(paciente("Bruna Dias"));
        MainActivity main = iniciarPrincipal();
        main.findViewById(R.id.btnIniciarEvolucao).performClick();
        proxima(PacienteSelecionarOpcaoActivity.class).findViewById(R.id.lblSelecionarPaciente).performClick();
        PacienteSelecionarActivity selecionar = proxima(PacienteSelecionarActivity.class);
        ListView lista = selecionar.findViewById(R.id.lvPacientes);
        // The list fills from the server, so the test waits for it; the archived patient is left
        // out.
        esperar(() -> PacienteTest.nomes(lista).equals(asList("Ana Lima", "Bruno Reis")));
        escrever(selecionar, R.id.etProcurar, "bru");
        // The lower-case filter bru still matches, and only one row is left.
        esperar(() -> PacienteTest.nomes(lista).equals(asList("Bruno Reis")));
        lista.performItemClick(lista.getChildAt(0), 0, 0);

        EvolucaoActivity tela = proxima(EvolucaoActivity.class);
        // Only the date part is compared, so a minute changing during the test does not fail it.
        assertEquals(UtilData.getDataHoraApp(new Date()).substring(0, 10), texto(tela, R.id.lblData).substring(0, 10));
        tela.findViewById(R.id.btnAlterarData).performClick();
        Dialog dataHora = ShadowDialog.getLatestDialog();
        ((DatePicker) dataHora.findViewById(R.id.datePicker)).updateDate(2024, 2, 5);
        ((TimePicker) dataHora.findViewById(R.id.timePicker)).setHour(14);
        ((TimePicker) dataHora.findViewById(R.id.timePicker)).setMinute(30);
        dataHora.findViewById(R.id.btnOkDataHora).performClick();
        assertEquals("05/03/2024 14:30", texto(tela, R.id.lblData));

        escrever(tela, R.id.etEvolucao, "Sem dor ao caminhar.");
        // Back with typed text asks for confirmation; the negative button keeps the screen open.
        tela.onBackPressed();
        assertEquals("Tem certeza de que deseja sair sem salvar? O texto inserido será perdido", resposta());
        botao(DialogAction.NEGATIVE);
        assertFalse(tela.isFinishing());
        // The right toolbar action saves; the screen finishes, shows a toast and starts
        // MainActivity.
        tela.findViewById(R.id.llDireita).performClick();
        esperar(tela::isFinishing);
        assertEquals("Evolução cadastrada com sucesso", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        List<EvolucaoPaciente> salvas = Servico.consultarEvolucoes(bruno);
        assertEquals(1, salvas.size());
        // The server stores the chosen date and time in yyyy-MM-dd HH:mm:ss form.
        assertEquals("2024-03-05 14:30:00", salvas.get(0).getData());
        assertEquals("Sem dor ao caminhar.", Servico.consultarEvolucao(salvas.get(0).getId()).getDescricao());
    }

    @Test
    public void evolucaoVaziaOuRecusadaNaoSai() throws Exception {
        entrar(true);
        int ana = paciente("Ana Lima");
        EvolucaoActivity tela = abrir(EvolucaoActivity.class, new Intent().putExtra(EvolucaoActivity.ID_PACIENTE, ana));
        // A text of only spaces is refused like an empty one.
        escrever(tela, R.id.etEvolucao, "   ");
        tela.findViewById(R.id.llDireita).performClick();
        assertEquals("Evolução não pode ser vazia!", resposta());
        botao(DialogAction.POSITIVE);

        // The patient is deleted behind the open screen, so the save fails on the server and the
        // screen stays open.
        Servico.excluirPaciente(ana);
        escrever(tela, R.id.etEvolucao, "Sessão");
        tela.findViewById(R.id.llDireita).performClick();
        assertEquals("Paciente não encontrado", resposta());
        assertFalse(tela.isFinishing());
        assertTrue(Servico.consultarEvolucoes(ana).isEmpty());
    }

    @Test
    public void listarAbrirECompartilhar() throws Exception {
        entrar(true);
        int ana = paciente("Ana Lima");
        Servico.registrarEvolucao(ana, "Primeira sessão", "2024-03-05 14:30:00");
        Servico.registrarEvolucao(ana, "Segunda sessão", "2024-03-12 09:00:00");
        RecyclerView lista = listaDeEvolucoes().findViewById(R.id.rvEvolucoes);
        esperar(() -> lista.getChildCount() == 2);
        // The newest evolution comes first and is numbered after the count.
        assertEquals("2 Evolução", texto(lista.getChildAt(0), R.id.tvOrdem));
        assertEquals("2024-03-12 09:00:00", texto(lista.getChildAt(0), R.id.tvData));
        lista.getChildAt(0).findViewById(R.id.content).performClick();

        EvolucaoActivity tela = proxima(EvolucaoActivity.class);
        esperar(() -> texto(tela, R.id.lblEvolucao).equals("Segunda sessão"));
        assertEquals("2024-03-12 09:00:00", texto(tela, R.id.lblData));
        // An existing evolution opens read-only: the edit field and the date button are hidden.
        assertEquals(View.GONE, tela.findViewById(R.id.etEvolucao).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.btnAlterarData).getVisibility());
        assertEquals("Compartilhar", texto(tela, R.id.txtDireita));
        tela.findViewById(R.id.llDireita).performClick();
        // The PDF is written before the viewer starts, so the test waits for the started intent.
        esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent visualizar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visualizar.getAction());
        assertEquals("Evolução.pdf", visualizar.getData().getLastPathSegment());
        byte[] inicio = new byte[4];
        try (FileInputStream pdf = new FileInputStream(Util.getCaminhoGaleriaFisio() + "Evolução.pdf")) {
            assertEquals(4, pdf.read(inicio));
        }
        // The first four bytes of a PDF file are %PDF.
        assertEquals("%PDF", new String(inicio, "US-ASCII"));

        // With the evolution deleted on the server, sharing again reports a failure.
        Servico.excluirEvolucao(Servico.consultarEvolucoes(ana).get(0).getId());
        tela.findViewById(R.id.llDireita).performClick();
        assertEquals("Falha ao comunicar com o servidor!", resposta());
    }

    @Test
    public void apagarEvolucoesAteAListaVazia() throws Exception {
        entrar(true);
        int ana = paciente("Ana Lima");
        Servico.registrarEvolucao(ana, "Primeira sessão", "2024-03-05 14:30:00");
        Servico.registrarEvolucao(ana, "Segunda sessão", "2024-03-12 09:00:00");
        ListaEvolucoesActivity tela = listaDeEvolucoes();
        RecyclerView lista = tela.findViewById(R.id.rvEvolucoes);
        esperar(() -> lista.getChildCount() == 2);

        // The second right-hand item of the row's swipe menu asks to delete the evolution.
        lista.getChildAt(0).findViewById(R.id.right_menu_2).performClick();
        assertEquals("Tem certeza de que deseja apagar esta evolução? Esta ação não poderá ser desfeita", resposta());
        botao(DialogAction.NEGATIVE);
        assertEquals(2, Servico.consultarEvolucoes(ana).size());
        lista.getChildAt(0).findViewById(R.id.right_menu_2).performClick();
        // resposta is called here only to wait for the dialog before its button is clicked.
        resposta();
        botao(DialogAction.POSITIVE);
        assertEquals("Evolução apagada com sucesso", resposta());
        botao(DialogAction.POSITIVE);
        // After the deletion the list reloads, and only the older evolution is left.
        esperar(() -> lista.getChildCount() == 1 && texto(lista.getChildAt(0), R.id.tvData).equals("2024-03-05 14:30:00"));
        assertEquals("2024-03-05 14:30:00", Servico.consultarEvolucoes(ana).get(0).getData());

        lista.getChildAt(0).findViewById(R.id.right_menu_2).performClick();
        resposta();
        botao(DialogAction.POSITIVE);
        resposta();
        botao(DialogAction.POSITIVE);
        // Deleting the last evolution closes the list with an empty-list toast.
        esperar(tela::isFinishing);
        assertEquals("Lista vazia!", ShadowToast.getTextOfLatestToast());
        assertTrue(Servico.consultarEvolucoes(ana).isEmpty());
    }

    @Test
    public void detalhesDaEvolucaoRecebida() throws Exception {
        EvolucaoPaciente evolucao = new EvolucaoPaciente();
        evolucao.setId(7);
        evolucao.setNumEvolucao("1");
        evolucao.setData("2024-03-05 14:30:00");
        // The evolution is passed under the literal key KEY_EVOLUCAO_SELECIONADA.
        DetalhesEvolucaoActivity tela = abrir(DetalhesEvolucaoActivity.class, new Intent().putExtra("KEY_EVOLUCAO_SELECIONADA", evolucao));
        assertFalse(tela.isFinishing());
        assertEquals("Detalhes Evolução", texto(tela, R.id.txtTitulo));

        // Without the extra, the screen finishes at once and shows an error toast.
        assertTrue(abrir(DetalhesEvolucaoActivity.class, new Intent()).isFinishing());
        assertEquals("Erro ao selecionar evolução!", ShadowToast.getTextOfLatestToast());
    }

    /** From the app's start: Pacientes tab, the patient's record, its "ver mais" of evolutions. */
    private static ListaEvolucoesActivity listaDeEvolucoes() throws Exception {
        // PacienteTest.ficha reaches the patient's record from the app's start.
        FichaPacienteActivity ficha = PacienteTest.ficha();
        // The ver mais link appears only after the evolutions load, so the test waits for it
        // before clicking.
        esperar(() -> ficha.findViewById(R.id.tvMaisEvolucao).getVisibility() == View.VISIBLE);
        ficha.findViewById(R.id.tvMaisEvolucao).performClick();
        return proxima(ListaEvolucoesActivity.class);
    }

    private static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }
}
