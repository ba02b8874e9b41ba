/*
 * Tests the physical exam screens by filling their fields, saving, reading the evaluation back
 * into App and reopening the screens. The tables built by telas list each screen as {hub, row id,
 * screen}, and abrirTela opens it directly when the row id is 0, or else by clicking its row in a
 * fresh hub. idaEVolta ties the helpers together: preencher sets every shown field from the valor
 * counter, concluir saves, recarregar replaces App's evaluation through
 * Servico.consultarAvaliacao, folhas flattens it to dotted JSON paths, and lerTela reads the
 * reopened screen to compare. idAvaliacao must be set before any recarregar.
 */
package br.com.cydaro.fisio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import br.com.cydaro.fisio.activity.*;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.entidade.ExameFisico;
import br.com.cydaro.fisio.enums.EnumTipoTextoTela;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The physical exam and its sub-screens, edited behind the expiry check, saved with
 * "Concluir" through TaskAvaliacao and read back from the stand-in.
 */
public class ExameFisicoTest extends TesteBase {

    /**
     * JSON path prefixes, as folhas builds them from the whole evaluation's Gson tree, for posture
     * and muscle-strength properties.
     */
    private static final String POSTURA = "exameFisico.avaliacaoPostural.";
    private static final String FORCA = "exameFisico.testeDeForcaMuscular.";
    /** Sub-screens per hub: {hub, row id, screen}; row 0 is the hub itself. */
    private static final Object[][] GONIOMETRIA = telas(GoniometriaActivity.class, 0, GoniometriaActivity.class,
            R.id.relOmbro, GoniometriaOmbroActivity.class, R.id.relCotovelo, GoniometriaCotoveloActivity.class, R.id.relRadiulnar, GoniometriaRadiulnarActivity.class,
            R.id.relPunho, GoniometriaPunhoActivity.class, R.id.relCmcPolegar, GoniometriaCmcPolegarActivity.class, R.id.relMcfi, GoniometriaMcfiActivity.class,
            R.id.relIfMaos, GoniometriaIfMaosActivity.class, R.id.relQuadril, GoniometriaQuadrilActivity.class, R.id.relJoelho, GoniometriaJoelhoActivity.class,
            R.id.relTornozelo, GoniometriaTornozeloActivity.class, R.id.relMtfi, GoniometriaMtfiActivity.class, R.id.relIfPes, GoniometriaIfPesActivity.class,
            R.id.relCvCervical, GoniometriaCvCervicalActivity.class, R.id.relCvLombar, GoniometriaCvLombarActivity.class);
    /**
     * Same layout as GONIOMETRIA, with the hub itself at index 0.
     */
    private static final Object[][] ESPECIAIS = telas(TesteEspeciaisActivity.class, 0, TesteEspeciaisActivity.class,
            R.id.relOmbro, TesteEspeciaisOmbroActivity.class, R.id.relCotovelo, TesteEspeciaisCotoveloActivity.class, R.id.relPumnhoMao, TesteEspeciaisPunhoMaoActivity.class,
            R.id.relQuadril, TesteEspeciaisQuadrilActivity.class, R.id.relJoelhos, TesteEspeciaisJoelhosActivity.class, R.id.relTornozelo, TesteEspeciaisTornozeloActivity.class,
            R.id.relColVer, TesteEspeciaisColunaVertebralActivity.class);
    /**
     * Indices used below: 0 hub, 1 ATM, 2 elbow, 3 shoulder, 4 spine, 5 knee, 6 wrist and hand, 7
     * hip, 8 ankle.
     */
    private static final Object[][] FORCA_MUSCULAR = telas(TesteForcaMuscularActivity.class, 0, TesteForcaMuscularActivity.class,
            R.id.relATM, TesteForcaMuscularAtmActivity.class, R.id.relCotAnt, TesteForcaMuscularCotoveloAntebracoActivity.class, R.id.relOmbBra, TesteForcaMuscularOmbroBracoActivity.class,
            R.id.relColVer, TesteForcaMuscularColunaVertebralActivity.class, R.id.relJoelPerna, TesteForcaMuscularJoelhoPernaActivity.class, R.id.relPumnhoMao, TesteForcaMuscularPunhoMaoActivity.class,
            R.id.relQuaCox, TesteForcaMuscularQualdrilCoxaActivity.class, R.id.relTornPer, TesteForcaMuscularTornozeloPeActivity.class);
    /**
     * Here the hub comes last: indices 0 to 2 are the three posture views, 3 perimetry, 4 gait,
     * and 5 the exam screen itself.
     */
    private static final Object[][] EXAME = telas(ExameFisicoActivity.class,
            R.id.relVistaAnterior, VistaAnteriorActivity.class, R.id.relVistaLateral, VistaLateralActivity.class, R.id.relVistaPosterior, VistaPosteriorActivity.class,
            R.id.relPerimetria, PerimetriaActivity.class, R.id.relTipoMacha, TipoMarchaActivity.class, 0, ExameFisicoActivity.class);

    /**
     * The evaluation recarregar reads; novaAvaliacao sets it, and exameFisicoPelaAvaliacao takes
     * it from App.
     */
    private int idAvaliacao;
    /**
     * Only grows, so each typed number is unique within a test method's instance; a value found in
     * the JSON therefore points back to one field.
     */
    private int valor = 10000;

    private static Object[][] telas(Class<?> hub, Object... linhaETela) {
        Object[][] t = new Object[linhaETela.length / 2][];
        // Pairs the arguments two by two: 2n arguments give n rows of {hub, row id, screen}, and
        // an odd last argument is dropped by the integer division.
        for (int i = 0; i < t.length; i++)
            t[i] = new Object[]{hub, linhaETela[2 * i], linhaETela[2 * i + 1]};
        return t;
    }

    /** An evaluation registered at the stand-in for a patient of a new user, loaded into App. */
    private void novaAvaliacao(boolean premium) throws Exception {
        entrar(premium);
        idAvaliacao = Servico.cadastrarAvaliacao(paciente("Paciente Exame")).getIdAvaliacao();
        recarregar();
    }

    /** Reads the evaluation back from the server into App, as AvaliacaoActivity does on opening. */
    private ExameFisico recarregar() throws Exception {
        App.getInstancia().setAvaliacao(Servico.consultarAvaliacao(idAvaliacao));
        return App.getInstancia().getAvaliacao().getExameFisico();
    }

    private static Activity abrirTela(Object[] tela) {
        // Row id 0 opens the screen directly; any other id opens a new hub, clicks that row and
        // takes the screen it starts.
        if ((int) tela[1] == 0)
            return abrir((Class<? extends Activity>) tela[2], new Intent());
        abrir((Class<? extends Activity>) tela[0], new Intent()).findViewById((int) tela[1]).performClick();
        return proxima((Class<? extends Activity>) tela[2]);
    }

    private static void concluir(Activity tela) throws Exception {
        // llDireita is the save action; the screen finishes once the save has answered.
        tela.findViewById(R.id.llDireita).performClick();
        esperar(tela::isFinishing);
    }

    private static List<View> campos(View v, List<View> lista) {
        // Collects leaf views that have an id, are shown and are text fields, checkable buttons or
        // seek bars, depth-first in layout order, so the list depends on what is visible at call
        // time.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                campos(((ViewGroup) v).getChildAt(i), lista);
        else if (v.getId() != View.NO_ID && v.isShown() && (v instanceof EditText || v instanceof CompoundButton || v instanceof AbsSeekBar))
            lista.add(v);
        return lista;
    }

    private static String nome(View v) {
        // The id's resource entry name, e.g. txtObs, is the map key and the name used in esperado.
        return v.getResources().getResourceEntryName(v.getId());
    }

    /** What the screen shows: text of each field, state of each toggle and switch. */
    private static Map<String, Object> lerTela(Activity tela) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Checkable buttons map to their checked state and text fields to their text; seek bars
        // map to null, so their progress is carried but never shown to differ.
        for (View v : campos(tela.findViewById(R.id.viewTodo), new ArrayList<>()))
            m.put(nome(v), v instanceof CompoundButton ? (Object) ((CompoundButton) v).isChecked() : v instanceof EditText ? ((EditText) v).getText().toString() : null);
        return m;
    }

    /**
     * Round r: the switches are all on in round 3 and off before; toggle k is on when (k + r) % 3 == 0
     * (set by clicks, so a "-"/"+" or left/right pair is never both on); each field gets a number
     * unique in the evaluation, after a grade field has shown the testeFM list and taken a pick.
     */
    private Map<String, Object> preencher(Activity tela, int r) {
        List<View> lista = campos(tela.findViewById(R.id.viewTodo), new ArrayList<>());
        // Rounds 0 to 2 leave every switch off and round 3 leaves them on, with a click only when
        // the state differs.
        for (View v : lista)
            if (v instanceof Switch && ((Switch) v).isChecked() != (r == 3))
                v.performClick();
        // k counts only enabled toggles, so disabled ones don't shift the pattern; in round 1 the
        // toggles k = 2, 5, 8 end on, because (2 + 1) % 3 == 0.
        int k = 0;
        for (View v : lista)
            if (v instanceof ToggleButton && v.isEnabled() && ((ToggleButton) v).isChecked() != ((k++ + r) % 3 == 0))
                v.performClick();
        // Every text field is finally set to the next counter value, overwriting a grade picked in
        // round 0.
        for (View v : lista)
            if (v instanceof EditText) {
                // Only in round 0 is a clickable field opened: its dialog must list
                // R.array.testeFM, and picking item 2 must copy that item into the field.
                if (r == 0 && v.hasOnClickListeners()) {
                    v.performClick();
                    MaterialDialog escolha = (MaterialDialog) ShadowDialog.getLatestDialog();
                    assertArrayEquals(nome(v), tela.getResources().getStringArray(R.array.testeFM), escolha.getItems().toArray());
                    escolha.onItemSelected(escolha, new View(tela), 2, escolha.getItems().get(2), false);
                    assertEquals(escolha.getItems().get(2).toString(), ((EditText) v).getText().toString());
                }
                ((EditText) v).setText(String.valueOf(valor++));
            }
        // Returns the screen as read back, not the values set, so later comparisons use what the
        // widgets actually kept.
        return lerTela(tela);
    }

    private static void folhas(JsonElement e, String caminho, Map<String, String> m) {
        // Object members add their key to the dotted path and primitives become leaves, e.g.
        // {a:{b:"7"}} gives a.b=7; arrays and JSON nulls are skipped.
        if (e.isJsonObject())
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                folhas(f.getValue(), caminho.isEmpty() ? f.getKey() : caminho + "." + f.getKey(), m);
        else if (e.isJsonPrimitive())
            m.put(caminho, e.getAsString());
    }

    /**
     * Fills every field of the screen in 3 rounds (4 with alignment switches), saves with Concluir,
     * reloads from the server and reopens the screen through its hub: it must show what was saved,
     * each field's value must sit in exactly one property, and each "property=field" of esperado
     * (a toggle pair as "E:txtEsqX,D:txtDirX" or "-:menos,+:mais") must hold that field's value.
     */
    private void idaEVolta(Object[] dados, String prefixo, String... esperado) throws Exception {
        Activity tela = abrirTela(dados);
        boolean temSwitch = false;
        // A screen with a Switch gets a fourth round so that each switch is saved both off and on.
        for (View v : campos(tela.findViewById(R.id.viewTodo), new ArrayList<>()))
            temSwitch |= v instanceof Switch;
        for (int r = 0; r < (temSwitch ? 4 : 3); r++) {
            Map<String, Object> valores = preencher(tela, r);
            concluir(tela);
            recarregar();
            Map<String, String> json = new LinkedHashMap<>();
            // The whole evaluation is flattened, not just the exam, so a value saved in a wrong
            // branch is still found.
            folhas(new Gson().toJsonTree(App.getInstancia().getAvaliacao()), "", json);
            // Each typed text must appear in exactly one leaf: a field saved nowhere, or copied to
            // two properties, fails; booleans are left out.
            for (Map.Entry<String, Object> c : valores.entrySet())
                if (c.getValue() instanceof String)
                    assertEquals(dados[2] + " " + c.getKey(), 1, json.values().stream().filter(c.getValue()::equals).count());
            for (String e : esperado) {
                // The part before "=" is the property path under prefixo, and the part after it
                // lists the fields that make up the value.
                String[] pv = e.split("=");
                StringBuilder s = new StringBuilder();
                for (String parte : pv[1].split(",")) {
                    // A bare field name adds its text; "label:field" adds the label when that
                    // toggle is on and nothing otherwise, so "E:txtEsqX,D:txtDirX" with only the
                    // right toggle on expects "D", and with both off expects "".
                    String[] cv = parte.split(":");
                    Object v = valores.get(cv[cv.length - 1]);
                    s.append(cv.length == 1 ? v : Boolean.TRUE.equals(v) ? cv[0] : "");
                }
                assertEquals(e + " (rodada " + r + ")", s.toString(), json.get(prefixo + pv[0]));
            }
            // The screen is reopened through its hub, and everything read there, toggles and
            // switches included, must equal the map read after filling.
            tela = abrirTela(dados);
            assertEquals(dados[2] + " rodada " + r, valores, lerTela(tela));
        }
    }

    private static boolean marcado(Activity tela, int id) {
        // A section counts as marked when its ImageView's drawable was created from
        // R.mipmap.ic_circulo.
        return shadowOf(((ImageView) tela.findViewById(id)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_circulo;
    }

    @Test
    public void exameFisicoPelaAvaliacao() throws Exception {
        entrar(true);
        App.getInstancia().setPacienteSelecionado(paciente("Paciente Exame"));
        // With the first-access flag on, AvaliacaoActivity registers the evaluation on the server;
        // the test waits for its id before storing it.
        App.getInstancia().setPrimeiroAcessoAvaliacao(true);
        Activity avaliacao = abrir(AvaliacaoActivity.class, new Intent());
        esperar(() -> App.getInstancia().getAvaliacao().getIdAvaliacao() > 0);
        idAvaliacao = App.getInstancia().getAvaliacao().getIdAvaliacao();
        avaliacao.findViewById(R.id.llExameFisio).performClick();
        Activity tela = proxima(ExameFisicoActivity.class);
        assertFalse(marcado(tela, R.id.imgInspecao));
        ((SeekBar) tela.findViewById(R.id.txtEVA)).setProgress(7);
        assertEquals("7/10", texto(tela, R.id.lblEva));
        escrever(tela, R.id.txtMedidaRealEsq, "91");
        escrever(tela, R.id.txtMedidaRealDir, "92");
        escrever(tela, R.id.txtMedidaAparenteEsq, "81");
        escrever(tela, R.id.txtMedidaAparenteDir, "82");
        // Each text row opens TextoActivity with that row's EnumTipoTextoTela value as the
        // TIPO_TEXTO extra; Concluir there saves the text.
        int[][] textos = {{R.id.relInspecao, EnumTipoTextoTela.INSPECAO.Valor}, {R.id.relPalpacao, EnumTipoTextoTela.PALPACAO.Valor},
                {R.id.relObsEva, EnumTipoTextoTela.OBS_EVA.Valor}};
        for (int[] t : textos) {
            tela.findViewById(t[0]).performClick();
            Activity texto = proxima(TextoActivity.class);
            assertEquals(t[1], texto.getIntent().getIntExtra(TextoActivity.TIPO_TEXTO, 0));
            escrever(texto, R.id.txtDescricaoTexto, "texto " + t[1]);
            concluir(texto);
        }
        ExameFisico exame = recarregar();
        assertEquals(Arrays.asList("texto " + EnumTipoTextoTela.INSPECAO.Valor, "texto " + EnumTipoTextoTela.PALPACAO.Valor, "texto " + EnumTipoTextoTela.OBS_EVA.Valor),
                Arrays.asList(exame.getInspecao(), exame.getPalpacao(), exame.getObsEVA()));

        avaliacao.findViewById(R.id.llExameFisio).performClick();
        tela = proxima(ExameFisicoActivity.class);
        assertEquals("7/10", texto(tela, R.id.lblEva));
        // Only the three sections that have saved text are marked.
        assertTrue(marcado(tela, R.id.imgInspecao) && marcado(tela, R.id.imgPalpacao) && marcado(tela, R.id.imgObsEva));
        assertFalse(marcado(tela, R.id.imgPerimetria) || marcado(tela, R.id.imgVistaAnterior) || marcado(tela, R.id.imgGoniometria));
        // On the exam screen with a premium user the right action reads Avançar; it saves,
        // finishes and starts QeiActivity.
        assertEquals("Avançar", texto(tela, R.id.txtDireita));
        tela.findViewById(R.id.llDireita).performClick();
        esperar(tela::isFinishing);
        assertEquals(QeiActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        exame = recarregar();
        // EVA and the real and apparent measures are stored as strings, saved by that Avançar.
        assertEquals(Arrays.asList("7", "91", "92", "81", "82"), Arrays.asList(exame.getEVA(), exame.getMedidaReal().getEsquerda(),
                exame.getMedidaReal().getDireita(), exame.getMedidaAparente().getEsquerda(), exame.getMedidaAparente().getDireita()));
        // A direct reopen restores the seek bar and the fields from App.
        tela = abrir(ExameFisicoActivity.class, new Intent());
        assertEquals(7, ((SeekBar) tela.findViewById(R.id.txtEVA)).getProgress());
        assertEquals("92", texto(tela, R.id.txtMedidaRealDir));
    }

    @Test
    public void somenteLeituraParaVencidoOuFinalizada() throws Exception {
        // Every screen of the four families is checked in both cases.
        List<Object[]> telas = new ArrayList<>();
        for (Object[][] familia : new Object[][][]{EXAME, GONIOMETRIA, ESPECIAIS, FORCA_MUSCULAR})
            telas.addAll(Arrays.asList(familia));
        // Case 0 is a non-premium user, and case 1 a premium user whose evaluation has been
        // finalized.
        for (int caso = 0; caso < 2; caso++) {
            novaAvaliacao(caso == 1);
            if (caso == 1) {
                // The evaluation is reloaded after finalizing so that App sees the finalized
                // state.
                Servico.finalizarAvaliacao(idAvaliacao);
                recarregar();
            }
            for (Object[] t : telas) {
                Activity tela = abrir((Class<? extends Activity>) t[2], new Intent());
                // The goniometry joints keep a "Salvar" label (it posts the unchanged evaluation).
                assertFalse(t[2] + "", tela.findViewById(R.id.txtDireita).isShown() && texto(tela, R.id.txtDireita).matches("Concluir|Avançar"));
                // Each field must be disabled, or be an EditText with no key listener, so that
                // nothing on the screen can be edited.
                for (View v : campos(tela.findViewById(R.id.viewTodo), new ArrayList<>()))
                    assertTrue(t[2] + " " + nome(v), !v.isEnabled() || v instanceof EditText && ((EditText) v).getKeyListener() == null);
            }
        }
    }

    @Test
    public void vistasPosturais() throws Exception {
        novaAvaliacao(true);
        // Shorter prefixes for the lateral hip and posterior ankle-foot paths.
        String q = "vistaLateral.quadril.", t = "vistaPosterior.tornozeloPe.";
        idaEVolta(EXAME[0], POSTURA, "vistaAnterior.observacoesFinais=txtDescricao");
        idaEVolta(EXAME[1], POSTURA, q + "neutralidade=D:txtDirQuaNeut", q + "antiversao=D:txtDirQuaAntVer",
                q + "retroversao=D:txtDirQuaRetroVer", q + "observacoes=txtObsQuadril");
        idaEVolta(EXAME[2], POSTURA, t + "maleoloValgo=E:txtEsqTornoPeCalcVargo,D:txtDirTornoPeCalcVargo",
                t + "maleoloVaro=E:txtEsqTornoPeCalcVaro,D:txtDirTornoPeCalcVaro", t + "cavo=E:txtEsqTornoPeCavo,D:txtDirTornoPeCavo",
                t + "plano=E:txtEsqTornoPePlano,D:txtDirTornoPePlano", t + "neutro=E:txtEsqTornoPeNeutro,D:txtDirTornoPeNeutro",
                t + "observacoes=txtObsTornoPe", "vistaPosterior.ombro.observacoes=txtObsOmbro");
        Activity exame = abrir(ExameFisicoActivity.class, new Intent());
        assertTrue(marcado(exame, R.id.imgVistaAnterior) && marcado(exame, R.id.imgVistaLateral) && marcado(exame, R.id.imgVistaPosterior));

        // The file's name is what the checks later find at the end of the stored media URL.
        File foto = new File(RuntimeEnvironment.getApplication().getCacheDir(), "postura.jpg");
        Files.write(foto.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        for (int i = 0; i < 3; i++) {
            Activity tela = abrirTela(EXAME[i]);
            tela.findViewById(R.id.btnAddFoto).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
            // NEGATIVE on the photo dialog starts a pick for a result, which is answered with the
            // file Uri.
            ShadowActivity.IntentForResult pedido = shadowOf(tela).getNextStartedActivityForResult();
            shadowOf(tela).receiveResult(pedido.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(foto)));
            final int vista = i;
            // The upload is asynchronous: the wait ends when App's media URL ends with the file
            // name, and the reload shows the server kept it.
            esperar(() -> midiaVista(vista).endsWith("/postura.jpg"));
            recarregar();
            assertTrue(midiaVista(i).endsWith("/postura.jpg"));
            int obs = new int[]{R.id.txtDescricao, R.id.txtObsQuadril, R.id.txtObsOmbro}[i];
            // Text typed but not saved must survive the photo's removal.
            escrever(tela, obs, "Antes de remover");
            tela.findViewById(R.id.imgFoto).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            // POSITIVE on the removal dialog clears the media URL in App and on the server.
            esperar(() -> midiaVista(vista).isEmpty());
            assertEquals("Antes de remover", texto(tela, obs));
            recarregar();
            assertEquals("", midiaVista(i));
        }
    }

    /**
     * Index 0 is the anterior view and 1 the lateral view; any other index gives the posterior
     * view.
     */
    private static String midiaVista(int i) {
        Avaliacao a = App.getInstancia().getAvaliacao();
        return i == 0 ? a.getExameFisico().getAvaliacaoPostural().getVistaAnterior().getMediaFoto()
                : i == 1 ? a.getExameFisico().getAvaliacaoPostural().getVistaLateral().getMediaFoto()
                : a.getExameFisico().getAvaliacaoPostural().getVistaPosterior().getMediaFoto();
    }

    @Test
    public void marchaComVideo() throws Exception {
        novaAvaliacao(true);
        // EXAME[4] is the gait screen.
        Activity tela = abrirTela(EXAME[4]);
        escrever(tela, R.id.txtDescricao, "Marcha antálgica");
        tela.findViewById(R.id.btnAddFoto).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Here POSITIVE on the dialog starts the video pick, while the posture views use NEGATIVE
        // for a photo.
        ShadowActivity.IntentForResult pedido = shadowOf(tela).getNextStartedActivityForResult();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "marcha.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(tela).receiveResult(pedido.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The media label shows the file's name once the upload has finished.
        esperar(() -> texto(tela, R.id.txtMidia).equals("marcha.mp4"));
        assertEquals("Marcha antálgica", texto(tela, R.id.txtDescricao));

        tela.findViewById(R.id.txtMidia).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // NEGATIVE on the label's dialog plays the video: VideoActivity receives the stored URL in
        // PARAMETROS_URLS.
        Intent abrir = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), abrir.getComponent().getClassName());
        String url = App.getInstancia().getAvaliacao().getExameFisico().getTipoDeMarcha().getMediaArquivo();
        assertEquals(url, abrir.getStringExtra(VideoActivity.PARAMETROS_URLS));
        assertTrue(url.endsWith("/marcha.mp4"));
        // Concluir saves the description, and the stored video URL stays the uploaded one.
        concluir(tela);
        assertEquals("Marcha antálgica", recarregar().getTipoDeMarcha().getDescricaoArquivo());
        assertEquals(url, App.getInstancia().getAvaliacao().getExameFisico().getTipoDeMarcha().getMediaArquivo());

        Activity outra = abrirTela(EXAME[4]);
        assertEquals("Marcha antálgica", texto(outra, R.id.txtDescricao));
        escrever(outra, R.id.txtDescricao, "Marcha ceifante");
        outra.findViewById(R.id.txtMidia).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // POSITIVE on the label's dialog removes the video and keeps the unsaved description.
        esperar(() -> texto(outra, R.id.txtMidia).isEmpty());
        assertEquals("Marcha ceifante", texto(outra, R.id.txtDescricao));
        assertEquals("", recarregar().getTipoDeMarcha().getMediaArquivo());
    }

    @Test
    public void perimetria() throws Exception {
        novaAvaliacao(true);
        List<String> esperado = new ArrayList<>();
        String[][] segmentos = {{"braco", "Braco"}, {"antebraco", "AntBra"}, {"punhoMao", "PunMa"}, {"coxa", "Coxa"}, {"perna", "Perna"}, {"tornozeloPe", "TorPe"}};
        for (String[] s : segmentos) {
            esperado.add(s[0] + ".esquerda=txtEsq" + s[1]);
            // Field ids are txtEsq or txtDir followed by a short segment name, except the right
            // hand, which is txtDirAPunMa; e.g. coxa gives coxa.esquerda=txtEsqCoxa.
            esperado.add(s[0] + ".direita=txtDir" + (s[0].equals("punhoMao") ? "APunMa" : s[1]));
        }
        idaEVolta(EXAME[3], "exameFisico.perimetria.", esperado.toArray(new String[0]));
        assertTrue(marcado(abrir(ExameFisicoActivity.class, new Intent()), R.id.imgPerimetria));
    }

    @Test
    public void goniometria() throws Exception {
        novaAvaliacao(true);
        // Only the hub, with row id 0, has an expected property; the joint screens check
        // uniqueness and the round trip alone.
        for (Object[] tela : GONIOMETRIA)
            idaEVolta(tela, "exameFisico.goniometria.", tela[1].equals(0) ? new String[]{"observacoesFinais=txtObs"} : new String[0]);
        assertTrue(marcado(abrir(ExameFisicoActivity.class, new Intent()), R.id.imgGoniometria));
    }

    /** Back with typed observations saves before closing; a refused save keeps the hub open with the error. */
    @Test
    public void voltarComObservacaoSalvaOuFicaSeFalhar() throws Exception {
        novaAvaliacao(true);
        Object[][] hubs = {GONIOMETRIA[0], ESPECIAIS[0], FORCA_MUSCULAR[0]};
        // Pass 0 saves normally. After its last hub the evaluation is deleted, so every Back in
        // pass 1 meets the server's refusal.
        for (int falha = 0; falha < 2; falha++)
            for (Object[] hub : hubs) {
                Activity tela = abrirTela(hub);
                escrever(tela, R.id.txtObs, "Obs " + hub[2]);
                // llEsquerda is Back; with typed observations it saves first, so the screen is
                // still open right after the click.
                tela.findViewById(R.id.llEsquerda).performClick();
                assertFalse(hub[2] + "", tela.isFinishing());
                if (falha == 0) {
                    esperar(tela::isFinishing);
                    assertTrue(new Gson().toJson(recarregar()).contains("Obs " + hub[2]));
                } else {
                    assertEquals("Avaliação não encontrada", resposta());
                    assertFalse(hub[2] + "", tela.isFinishing());
                }
                if (falha == 0 && hub == hubs[2])
                    Servico.excluirAvaliacao(idAvaliacao);
            }
    }

    @Test
    public void testesEspeciais() throws Exception {
        novaAvaliacao(true);
        // A minus/plus pair: the expected value is "-" or "+" depending on which toggle is on, and
        // "" when neither is; the replaces build the same rule for the right side.
        String mill = "cotovelo.mill.esquerda=-:txtEsqMenusMill,+:txtEsqMaisMill";
        for (Object[] tela : ESPECIAIS)
            idaEVolta(tela, "exameFisico.testesEspeciais.", tela[1].equals(0) ? new String[]{"observacoesFinais=txtObs"}
                    : tela[1].equals(R.id.relCotovelo) ? new String[]{mill, mill.replace("Esq", "Dir").replace("esquerda", "direita")} : new String[0]);
        // ESPECIAIS[1] is the shoulder screen; its Neer pair is exclusive, so turning one toggle
        // on turns the other off.
        Activity tela = abrirTela(ESPECIAIS[1]);
        ToggleButton menos = tela.findViewById(R.id.txtEsqMenusNeer), mais = tela.findViewById(R.id.txtEsqMaisNeer);
        // Minus starts off, so the first click turns it on.
        menos.setChecked(false);
        menos.performClick();
        mais.performClick();
        assertTrue(mais.isChecked() && !menos.isChecked());
        menos.performClick();
        assertTrue(menos.isChecked() && !mais.isChecked());
        assertTrue(marcado(abrir(ExameFisicoActivity.class, new Intent()), R.id.imgTesteEspeciais));
    }

    @Test
    public void forcaMuscular() throws Exception {
        novaAvaliacao(true);
        // The spine screen runs with an empty prefix and no expected properties, so only
        // uniqueness and the round trip are checked.
        idaEVolta(FORCA_MUSCULAR[4], "");
        assertTrue(marcado(abrir(ExameFisicoActivity.class, new Intent()), R.id.imgTesteForcaMusc));
        List<String> esperado = new ArrayList<>();
        // ATM properties use the muscle name with a lowercase first letter, e.g. Masseter gives
        // ATM.masseter.esquerda=txtEsqMasseter.
        for (String m : new String[]{"Masseter", "Temporal", "Suprahiodeos", "ZigomaticoMaior", "ZigomaticoMenor", "Piterigoides"})
            for (String lado : new String[]{"Esq", "Dir"})
                esperado.add("ATM." + m.substring(0, 1).toLowerCase() + m.substring(1) + (lado.equals("Esq") ? ".esquerda" : ".direita") + "=txt" + lado + m);
        esperado.add("ATM.observacoes=txtObs");
        idaEVolta(FORCA_MUSCULAR[1], FORCA, esperado.toArray(new String[0]));
        idaEVolta(FORCA_MUSCULAR[6], FORCA + "punhoMao.", "flexorRadialDoCarpo.esquerda=txtEsqFlexCarpo", "flexorRadialDoCarpo.direita=txtDirFlexCarpo",
                "flexorProfundoDosDedos.esquerda=txtEsqFlexorProfundoDosDedos", "flexorProfundoDosDedos.direita=txtDirFlexorProfundoDosDedos");
        idaEVolta(FORCA_MUSCULAR[0], FORCA, "observacoesFinais=txtObs");
        // The remaining groups, 2, 3, 5, 7 and 8, check only uniqueness and the round trip.
        for (int i : new int[]{2, 3, 5, 7, 8})
            idaEVolta(FORCA_MUSCULAR[i], "");
        assertTrue(marcado(abrir(ExameFisicoActivity.class, new Intent()), R.id.imgTesteForcaMusc));
    }
}
