/*
 * Drives each evaluation section from the hub the way a user would, typing into fields and tapping
 * the right-hand action. Each test then checks both the evaluation held in App and the copy read
 * back through Servico.consultarAvaliacao. Static helpers imported from AvaliacaoTest do the
 * navigation, dialog handling and waiting. The private helpers below make what the user picks:
 * small JPEG files, a multi-item ClipData gallery result and a tiny PDF. Media steps keep a fixed
 * order: tap the button, answer the choice dialog, feed the pending result through responder, then
 * wait until loading has ended.
 */
package br.com.cydaro.fisio;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import br.com.cydaro.fisio.activity.AnamneseActivity;
import br.com.cydaro.fisio.activity.CondutasActivity;
import br.com.cydaro.fisio.activity.DiagnosticoActivity;
import br.com.cydaro.fisio.activity.ExameFisicoActivity;
import br.com.cydaro.fisio.activity.FileViewActivity;
import br.com.cydaro.fisio.activity.ObservacoesFinaisActivity;
import br.com.cydaro.fisio.activity.QeiActivity;
import br.com.cydaro.fisio.activity.TextoActivity;
import br.com.cydaro.fisio.activity.ViewPhotoActivity;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.Avaliacao;

import static br.com.cydaro.fisio.AvaliacaoTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The evaluation's sections opened from the hub: anamnesis (fields, texts, photos, file, limits),
 * the text screen, QEI, final observations, diagnosis and conducts, each saved to the stand-in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvaliacaoSecoesTest extends TesteBase {

    @Test
    public void anamneseGuardaCamposETextosEAvanca() throws Exception {
        novaAvaliacao().findViewById(R.id.llAnamnese).performClick();
        // Read only after novaAvaliacao has waited for a positive id, so this is the id every
        // later Servico lookup in the test uses.
        int id = avaliacao().getIdAvaliacao();
        AnamneseActivity ana = proxima(AnamneseActivity.class);
        escrever(ana, R.id.txtDiagClinico, "Lombalgia");
        escrever(ana, R.id.txtFC, "72");
        ana.findViewById(R.id.relQueijaPrincipal).performClick();
        TextoActivity texto = proxima(TextoActivity.class);
        // 11 characters repeated 200 times gives 2200, more than the 2000 the objectives screen
        // allows, so this also shows the complaint text is kept whole.
        String longo = "dor lombar ".repeat(200);
        escrever(texto, R.id.txtDescricaoTexto, longo);
        texto.findViewById(R.id.llDireita).performClick();
        assertTrue(texto.isFinishing());
        // The text screen only updates the evaluation in App; the saved copy has no complaint
        // until the anamnesis screen itself advances.
        assertEquals(longo, avaliacao().getANAMNESE().getQueixaPrincipal());
        assertNull(Servico.consultarAvaliacao(id).getANAMNESE().getQueixaPrincipal());

        // Advancing is what saves: it opens the physical exam, finishes the anamnesis and stores
        // typed fields and the complaint together.
        ana.findViewById(R.id.llDireita).performClick();
        assertEquals(ExameFisicoActivity.class.getName(), aberta().getComponent().getClassName());
        assertTrue(ana.isFinishing());
        Avaliacao salva = Servico.consultarAvaliacao(id);
        assertEquals("Lombalgia", salva.getANAMNESE().getDiagnosticoClinico());
        assertEquals("72", salva.getANAMNESE().getFC());
        assertEquals(longo, salva.getANAMNESE().getQueixaPrincipal());
    }

    @Test
    public void anamneseEnviaMostraERemoveFotosEArquivo() throws Exception {
        novaAvaliacao().findViewById(R.id.llAnamnese).performClick();
        int id = avaliacao().getIdAvaliacao();
        AnamneseActivity ana = proxima(AnamneseActivity.class);
        ana.findViewById(R.id.btnAddFoto).performClick();
        // POSITIVE asks for the camera; NEGATIVE, used below, goes to the gallery.
        tocar(dialogo(ana.getString(R.string.oque_deseja_fazer)), DialogAction.POSITIVE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(ana).peekNextStartedActivityForResult().intent.getAction());
        // The camera answer carries no data, so the last file listed in the app's pictures
        // directory is filled with a JPEG first and the screen must read the image from there.
        File[] tiradas = ana.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        jpeg(tiradas[tiradas.length - 1]);
        responder(ana, null);
        // Waiting for both the longer list and no loading dialog makes sure the upload has ended
        // before the next step.
        esperar(() -> fotos().length == 1 && ocioso());

        ana.findViewById(R.id.btnAddFoto).performClick();
        tocar(dialogo(ana.getString(R.string.oque_deseja_fazer)), DialogAction.NEGATIVE);
        // Two gallery items arrive as ClipData in one result, bringing the total to 3.
        responder(ana, comFotos(galeria(2)));
        esperar(() -> fotos().length == 3 && ocioso());
        // A drawable on the third slot shows the thumbnails were drawn, not just the list updated.
        esperar(() -> ((ImageView) ana.findViewById(R.id.imgFoto3)).getDrawable() != null);
        // Snapshot of the three stored references, used later to tell which one deletion removed.
        String[] fotos = fotos();

        ana.findViewById(R.id.btnAddArquivo).performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(ana).peekNextStartedActivityForResult().intent.getAction());
        // The document answer is a file Uri; the screen then shows only the file's name.
        responder(ana, new Intent().setData(Uri.fromFile(pdf("exame.pdf"))));
        esperar(() -> texto(ana, R.id.txtMidia).equals("exame.pdf") && ocioso());

        ana.findViewById(R.id.imgFoto2).performClick();
        // A tapped photo asks what to do: NEGATIVE views it, POSITIVE (further down) deletes it.
        tocar(dialogo("Atenção"), DialogAction.NEGATIVE);
        ViewPhotoActivity visor = proxima(ViewPhotoActivity.class);
        // The viewer opens on the tapped photo, the second of three, and the counter follows
        // paging: page index 2 shows 3/3.
        assertEquals("2/3", texto(visor, R.id.txtQtd));
        ((ViewPager) visor.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals("3/3", texto(visor, R.id.txtQtd));

        ana.findViewById(R.id.txtMidia).performClick();
        tocar(dialogo("Atenção"), DialogAction.NEGATIVE);
        FileViewActivity arquivo = proxima(FileViewActivity.class);
        String url = avaliacao().getANAMNESE().getExamesComplementares().getMediaArquivo();
        // The file viewer loads the stored file reference itself in its WebView.
        assertEquals(url, shadowOf((WebView) arquivo.findViewById(R.id.webview)).getLastLoadedUrl());

        ana.findViewById(R.id.imgFoto2).performClick();
        tocar(dialogo("Atenção"), DialogAction.POSITIVE);
        esperar(() -> fotos().length == 2 && ocioso());
        // Deleting the middle photo leaves the first and third in their order, and the saved copy
        // matches.
        assertArrayEquals(new String[]{fotos[0], fotos[2]}, Servico.consultarAvaliacao(id).getANAMNESE().getExamesComplementares().getMediaFotos());
        // With only two photos left the third slot has no click listener, so performClick returns
        // false.
        assertFalse(ana.findViewById(R.id.imgFoto3).performClick());
        ana.findViewById(R.id.txtMidia).performClick();
        tocar(dialogo("Atenção"), DialogAction.POSITIVE);
        esperar(() -> texto(ana, R.id.txtMidia).isEmpty() && ocioso());
        // A removed file is saved as the empty string, not as null.
        assertEquals("", Servico.consultarAvaliacao(id).getANAMNESE().getExamesComplementares().getMediaArquivo());
    }

    @Test
    public void anamneseLimitaSeisFotos() throws Exception {
        novaAvaliacao().findViewById(R.id.llAnamnese).performClick();
        AnamneseActivity ana = proxima(AnamneseActivity.class);
        ana.findViewById(R.id.btnAddFoto).performClick();
        tocar(dialogo(ana.getString(R.string.oque_deseja_fazer)), DialogAction.NEGATIVE);
        // Seven picks exceed the cap of six, so the whole batch is rejected with a warning and
        // nothing is stored.
        responder(ana, comFotos(galeria(7)));
        MaterialDialog aviso = dialogo("Atenção");
        assertEquals("Você pode enviar até 6 imagens", conteudo(aviso));
        tocar(aviso, DialogAction.POSITIVE);
        assertEquals(0, Servico.consultarAvaliacao(avaliacao().getIdAvaliacao()).getANAMNESE().getExamesComplementares().getMediaFotos().length);

        ana.findViewById(R.id.btnAddFoto).performClick();
        tocar(dialogo(ana.getString(R.string.oque_deseja_fazer)), DialogAction.NEGATIVE);
        // Exactly six are accepted; after that the add button itself refuses with a different
        // message, before any choice dialog.
        responder(ana, comFotos(galeria(6)));
        esperar(() -> fotos().length == 6 && ocioso());
        ana.findViewById(R.id.btnAddFoto).performClick();
        assertEquals("Limite máximo foi atingido.", conteudo(dialogo("Atenção")));
    }

    @Test
    public void objetivosVaoAoServidorComAte2000Caracteres() throws Exception {
        novaAvaliacao().findViewById(R.id.llObjetivos).performClick();
        TextoActivity texto = proxima(TextoActivity.class);
        // Objectives is reached on its own, so its action reads Concluir instead of Avançar.
        assertEquals("Concluir", texto(texto, R.id.txtDireita));
        escrever(texto, R.id.txtDescricaoTexto, "a".repeat(2100));
        // 2100 characters typed but the field holds 2000, so the cap applies to the input itself
        // and the saved text is the cut-down one.
        assertEquals(2000, texto(texto, R.id.txtDescricaoTexto).length());
        texto.findViewById(R.id.llDireita).performClick();
        esperar(texto::isFinishing);
        assertEquals("a".repeat(2000), Servico.consultarAvaliacao(avaliacao().getIdAvaliacao()).getObjetivosDoTratamento());
    }

    @Test
    public void qeiSalvaEAvancaEErroDoServidorSegura() throws Exception {
        novaAvaliacao().findViewById(R.id.llQuestionarios).performClick();
        int id = avaliacao().getIdAvaliacao();
        QeiActivity qei = proxima(QeiActivity.class);
        assertEquals("Avançar", texto(qei, R.id.txtDireita));
        escrever(qei, R.id.txtSPADI, "40");
        escrever(qei, R.id.txtFAOS, "75");
        qei.findViewById(R.id.llDireita).performClick();
        // seguir waits for the next screen because saving runs before it is started.
        ObservacoesFinaisActivity obs = seguir(ObservacoesFinaisActivity.class);
        assertTrue(qei.isFinishing());
        assertEquals("40", Servico.consultarAvaliacao(id).getQEI().getSPADI());
        assertEquals("75", Servico.consultarAvaliacao(id).getQEI().getFAOS());

        // Deleting the evaluation behind the open screen makes its next save fail.
        Servico.excluirAvaliacao(id);
        obs.findViewById(R.id.llDireita).performClick();
        assertEquals("Avaliação não encontrada", conteudo(dialogo("ERRO")));
        // On failure the error dialog shows the returned message, no screen is started and the
        // current one stays open.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertFalse(obs.isFinishing());
    }

    @Test
    public void observacoesFinaisComUmaFotoEUmArquivo() throws Exception {
        novaAvaliacao().findViewById(R.id.llObservacoes).performClick();
        int id = avaliacao().getIdAvaliacao();
        ObservacoesFinaisActivity obs = proxima(ObservacoesFinaisActivity.class);
        escrever(obs, R.id.txtDescricao, "Paciente colaborativo");
        obs.findViewById(R.id.btnAddFoto).performClick();
        tocar(dialogo(obs.getString(R.string.oque_deseja_fazer)), DialogAction.NEGATIVE);
        // Here the gallery choice is an ACTION_PICK answered with one Uri in the data field, not
        // ClipData.
        assertEquals(Intent.ACTION_PICK, shadowOf(obs).peekNextStartedActivityForResult().intent.getAction());
        responder(obs, new Intent().setData(Uri.fromFile(jpeg(new File(obs.getCacheDir(), "obs.jpg")))));
        esperar(() -> !Util.isVazia(avaliacao().getObservacoesFinais().getMediaFoto()) && ocioso());
        esperar(() -> ((ImageView) obs.findViewById(R.id.imgFoto)).getDrawable() != null);
        obs.findViewById(R.id.btnAddArquivo).performClick();
        responder(obs, new Intent().setData(Uri.fromFile(pdf("laudo.pdf"))));
        esperar(() -> texto(obs, R.id.txtMidia).equals("laudo.pdf") && ocioso());
        // The typed description is still in its field after both picker round trips.
        assertEquals("Paciente colaborativo", texto(obs, R.id.txtDescricao));

        obs.findViewById(R.id.imgFoto).performClick();
        tocar(dialogo("Atenção"), DialogAction.NEGATIVE);
        // The viewer gets exactly the one photo reference through PARAMETROS_URLS.
        assertArrayEquals(new String[]{avaliacao().getObservacoesFinais().getMediaFoto()},
                proxima(ViewPhotoActivity.class).getIntent().getStringArrayExtra(ViewPhotoActivity.PARAMETROS_URLS));
        obs.findViewById(R.id.imgFoto).performClick();
        tocar(dialogo("Atenção"), DialogAction.POSITIVE);
        esperar(() -> Util.isVazia(avaliacao().getObservacoesFinais().getMediaFoto()) && ocioso());
        Avaliacao salva = Servico.consultarAvaliacao(id);
        // A deleted photo is saved as the empty string.
        assertEquals("", salva.getObservacoesFinais().getMediaFoto());
        // The stored file reference ends with the picked name, laudo.pdf.
        assertTrue(salva.getObservacoesFinais().getMediaArquivo().endsWith("/laudo.pdf"));

        obs.findViewById(R.id.llDireita).performClick();
        seguir(DiagnosticoActivity.class);
        // The description is stored as descricaoFoto only once the screen advances to the
        // diagnosis.
        assertEquals("Paciente colaborativo", Servico.consultarAvaliacao(id).getObservacoesFinais().getDescricaoFoto());
    }

    @Test
    public void diagnosticoAvancaECondutasConcluem() throws Exception {
        novaAvaliacao().findViewById(R.id.llDiagnostico).performClick();
        int id = avaliacao().getIdAvaliacao();
        DiagnosticoActivity diag = proxima(DiagnosticoActivity.class);
        escrever(diag, R.id.txtDescricao, "b28.3 dor lombar");
        diag.onBackPressed();
        MaterialDialog sair = dialogo("Atenção");
        // Back with typed, unsaved text asks first; NEGATIVE keeps the user on the screen.
        assertEquals("Tem certeza de que deseja sair sem salvar? O texto inserido será perdido", conteudo(sair));
        tocar(sair, DialogAction.NEGATIVE);
        assertFalse(diag.isFinishing());
        diag.findViewById(R.id.llDireita).performClick();
        CondutasActivity condutas = seguir(CondutasActivity.class);
        assertEquals("Concluir", texto(condutas, R.id.txtDireita));
        escrever(condutas, R.id.txtDescricao, "Cinesioterapia");
        condutas.findViewById(R.id.llDireita).performClick();
        esperar(condutas::isFinishing);
        // Conducts ends the chain: finishing starts no further screen.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        Avaliacao salva = Servico.consultarAvaliacao(id);
        assertEquals("b28.3 dor lombar", salva.getDiagnosticoFisioterapicoCif());
        assertEquals("Cinesioterapia", salva.getCondutas());
        // Saved text that is only shown again is no change to warn about.
        for (Activity tela : new Activity[]{abrir(DiagnosticoActivity.class, new Intent()), abrir(CondutasActivity.class, new Intent())}) {
            tela.onBackPressed();
            assertTrue(tela.isFinishing());
        }
    }

    // ---- what the user picks

    private static String[] fotos() {
        // Reads the evaluation in App, not the saved copy, so it shows what the screen has just
        // applied.
        return avaliacao().getANAMNESE().getExamesComplementares().getMediaFotos();
    }


    /** Answers the screen's pending camera, gallery or document request. */
    private static void responder(Activity tela, Intent dados) {
        // getNextStartedActivityForResult removes the pending request, so the same one is never
        // answered twice.
        Intent pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        // The request also sits in the application's started list; clearing it keeps aberta and
        // seguir from taking it for a newly opened screen.
        shadowOf(app()).clearNextStartedActivities();
        // RESULT_OK with data that may be null, as the camera path passes.
        shadowOf(tela).receiveResult(pedido, Activity.RESULT_OK, dados);
    }

    private static File jpeg(File arquivo) throws Exception {
        // A 16x16 bitmap filled with one opaque colour, compressed at quality 90, gives a small
        // valid JPEG; a file already at that path is overwritten.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, saida);
        }
        return arquivo;
    }

    private static ClipData galeria(int quantidade) throws Exception {
        // Files galeria1.jpg to galeriaN.jpg in the cache dir: the first Uri creates the clip and
        // the rest are appended, and a quantidade of 0 returns null.
        ClipData clip = null;
        for (int i = 1; i <= quantidade; i++) {
            Uri uri = Uri.fromFile(jpeg(new File(app().getCacheDir(), "galeria" + i + ".jpg")));
            if (clip == null)
                clip = ClipData.newRawUri("fotos", uri);
            else
                clip.addItem(new ClipData.Item(uri));
        }
        return clip;
    }

    private static Intent comFotos(ClipData fotos) {
        // Only the ClipData is set; the intent has no data Uri.
        Intent intent = new Intent();
        intent.setClipData(fotos);
        return intent;
    }

    private static File pdf(String nome) throws Exception {
        File arquivo = new File(app().getCacheDir(), nome);
        // Just a header line and one comment line, enough for a file with a .pdf name and
        // signature.
        Files.write(arquivo.toPath(), "%PDF-1.4\n%exame\n".getBytes(StandardCharsets.US_ASCII));
        return arquivo;
    }
}
