/*
 * Checks the rules behind the forms against real Android views rather than full screens. Util's
 * validators and converters are called directly, and masks are attached to bare EditTexts and fed
 * keystrokes through digitar. App's shared user and evaluation are set before each rule or screen
 * that reads them. The read-only test opens VistaAnteriorActivity once per user kind and inspects
 * which views are enabled.
 */
package br.com.cydaro.fisio;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import br.com.cydaro.fisio.activity.VistaAnteriorActivity;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.EditTextCartaoMask;
import br.com.cydaro.fisio.auxiliar.EditTextCartaoValidadeMask;
import br.com.cydaro.fisio.auxiliar.EditTextTelefoneMask;
import br.com.cydaro.fisio.auxiliar.MaskUtil;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.RetornoLogin;
import br.com.cydaro.fisio.entidade.VistaAnterior;
import br.com.cydaro.fisio.enums.MaskType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the screens rest on: form checks, the toggle encodings saved in the evaluation, the
 * expiry check, the input masks and the read-only mode.
 */
public class RegrasTest extends TesteBase {

    /**
     * Standalone views need a context but no activity, so the application context is used.
     */
    private final Context contexto = RuntimeEnvironment.getApplication();

    @Test
    public void validacoesDosFormularios() {
        assertTrue(Util.isValidCPF("529.982.247-25"));
        assertTrue(Util.isValidCPF("52998224725"));
        // Punctuated and bare CPFs both pass; changing either check digit, repeating one digit
        // eleven times or dropping a digit fails.
        assertFalse(Util.isValidCPF("529.982.247-15"));
        assertFalse(Util.isValidCPF("529.982.247-26"));
        assertFalse(Util.isValidCPF("111.111.111-11"));
        assertFalse(Util.isValidCPF("529.982.247-2"));

        assertTrue(Util.isValidEmail("ana.fisio@teste.com.br"));
        // An e-mail needs a domain after @ and no spaces.
        assertFalse(Util.isValidEmail("ana.fisio@"));
        assertFalse(Util.isValidEmail("ana fisio@teste.com"));

        assertTrue(Util.isDataValida("29/02/2024"));
        // 29 February passes in the leap year 2024 and fails in 2023; day and month need two
        // digits, so 1/2/2024 fails.
        assertFalse(Util.isDataValida("29/02/2023"));
        assertFalse(Util.isDataValida("31/02/2024"));
        assertFalse(Util.isDataValida("01/13/2024"));
        assertFalse(Util.isDataValida("1/2/2024"));

        // Expiry is MM/yy measured against today: the current month passes, the month before
        // fails, and that month three years later passes again.
        SimpleDateFormat mesAno = new SimpleDateFormat("MM/yy");
        Calendar data = Calendar.getInstance();
        assertTrue(Util.isDataValidadeValida(mesAno.format(data.getTime())));
        data.add(Calendar.MONTH, -1);
        assertFalse(Util.isDataValidadeValida(mesAno.format(data.getTime())));
        data.add(Calendar.YEAR, 3);
        assertTrue(Util.isDataValidadeValida(mesAno.format(data.getTime())));
        assertFalse(Util.isDataValidadeValida("13/40"));
        // Expiry text gets a four-digit year, as 05/31 becomes 05/2031.
        assertEquals("05/2031", Util.getDataValidade("05/31"));

        String[][] bandeiras = {{"4111 1111 1111 1111", "Visa"}, {"5555 6666 7777 8884", "Master"}, {"2221 0012 3412 3456", "Master"},
                {"3782 822463 10005", "Amex"}, {"6362 9700 0045 7013", "Elo"}, {"5067 2200 0000 0000", "Elo"},
                {"3056 9309 0259 04", "Diners"}, {"6011 1111 1111 1117", "Discover"}, {"3566 1111 1111 1113", "JCB"},
                {"6062 8256 2425 4001", "Hipercard"}, {"5078 6018 7000 0127", "Aura"}, {"9999 0000 0000 0000", ""}};
        // Each number goes through Util.Numeros before the brand check, and the number is the
        // assert message, so a failure names its row; a prefix no rule knows must give an empty
        // brand.
        for (String[] bandeira : bandeiras)
            assertEquals(bandeira[0], bandeira[1], Util.validarBandeira(null, Util.Numeros(bandeira[0])));

        // The digest comes back as 40 lowercase hex characters.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Util.getHashSHA1("abc"));
    }

    @Test
    public void codificacaoDosToggles() {
        ToggleButton menos = new ToggleButton(contexto), mais = new ToggleButton(contexto);
        // Each value must survive a set and a get; after the loop, + has left only mais checked.
        for (String valor : new String[]{"", "-", "+"}) {
            Util.setValorTesteEspeciais(menos, mais, valor);
            assertEquals(valor, Util.getValorTesteEspeciais(menos, mais));
        }
        assertTrue(mais.isChecked());
        assertFalse(menos.isChecked());

        ToggleButton esq = new ToggleButton(contexto), dir = new ToggleButton(contexto);
        for (String valor : new String[]{"", "E", "D", "ED"}) {
            Util.setValorVistaEsqDir(esq, dir, valor);
            assertEquals(valor, Util.getValorVistaEsqDir(esq, dir));
        }
        // E checks only the left toggle, and the null-left calls below show D and an empty value
        // still round-trip without a left toggle.
        Util.setValorVistaEsqDir(esq, dir, "E");
        assertTrue(esq.isChecked());
        assertFalse(dir.isChecked());
        Util.setValorVistaEsqDir(null, dir, "D");
        assertEquals("D", Util.getValorVistaEsqDir(null, dir));
        Util.setValorVistaEsqDir(null, dir, "");
        assertEquals("", Util.getValorVistaEsqDir(null, dir));
    }

    @Test
    public void usuarioVencido() {
        RetornoLogin usuario = new RetornoLogin();
        App.getInstancia().setUsuario(usuario);
        // A fresh RetornoLogin counts as expired; three days left, or premium with zero days, does
        // not.
        assertTrue(Util.isUsuarioVencido());
        usuario.setDiasVencimento(3);
        assertFalse(Util.isUsuarioVencido());
        usuario.setDiasVencimento(0);
        usuario.setPremium(1);
        assertFalse(Util.isUsuarioVencido());
    }

    @Test
    public void mascarasAoDigitar() {
        // Twelve digits typed into a CPF mask leave eleven, because the extra digit is dropped.
        assertEquals("529.982.247-25", digitar(MaskType.CPF, "529982247259"));
        assertTrue(Util.isValidCPF(digitar(MaskType.CPF, "52998224725")));
        assertEquals("50030-230", digitar(MaskType.CEP, "50030230"));
        assertTrue(Util.isDataValida(digitar(MaskType.DATA_NASCIMENTO, "01021990")));

        EditText campo = new EditText(contexto);
        // Ten digits give the (81) 3333-4444 layout and eleven give (81) 99999-0000; each mask
        // gets a new field so no earlier watcher still reacts.
        assertEquals("(81) 3333-4444", digitar(campo, EditTextTelefoneMask.insert(campo), "8133334444"));
        campo = new EditText(contexto);
        assertEquals("(81) 99999-0000", digitar(campo, EditTextTelefoneMask.insert(campo), "81999990000"));
        campo = new EditText(contexto);
        assertEquals("4111 1111 1111 1111", digitar(campo, EditTextCartaoMask.insert(campo), "4111111111111111"));
        campo = new EditText(contexto);
        // 1240 typed under the expiry mask, then expanded by getDataValidade, gives 12/2040.
        assertEquals("12/2040", Util.getDataValidade(digitar(campo, EditTextCartaoValidadeMask.insert(campo), "1240")));
    }

    private String digitar(MaskType tipo, String digitos) {
        EditText campo = new EditText(contexto);
        return digitar(campo, MaskUtil.insert(campo, tipo), digitos);
    }

    /** Attaches the mask as the screens do and types the digits one key at a time. */
    private static String digitar(EditText campo, TextWatcher mascara, String digitos) {
        // Appending one char at a time fires the watcher per keystroke, as typing does, rather
        // than once for the whole string.
        campo.addTextChangedListener(mascara);
        for (char c : digitos.toCharArray())
            campo.getText().append(c);
        return campo.getText().toString();
    }

    @Test
    public void vistaSomenteLeituraEAlinhamento() {
        // A new evaluation as the server sends it: every posture flag "0".
        VistaAnterior vista = App.getInstancia().getAvaliacao().getExameFisico().getAvaliacaoPostural().getVistaAnterior();
        vista.getAnguloDeTales().setSimetria("0");
        vista.getCabeca().setAlinhamento("0");
        vista.getClavicula().setAlinhamento("0");
        vista.getEias().setAlinhamento("0");
        vista.getOmbro().setAlinhamento("0");
        vista.getPatela().setAlinhamento("0");
        vista.getTornozeloPe().setAlinhamento("0");
        App.getInstancia().setUsuario(new RetornoLogin());
        VistaAnteriorActivity tela = abrir(VistaAnteriorActivity.class, null);
        View foto = tela.findViewById(R.id.imgFoto);
        // For a non-premium user the photo stays enabled; disabling it lets the count below prove
        // every other view under viewTodo is disabled.
        assertTrue(foto.isEnabled());
        foto.setEnabled(false);
        assertEquals(0, habilitados((ViewGroup) tela.findViewById(R.id.viewTodo)));

        RetornoLogin premium = new RetornoLogin();
        premium.setPremium(1);
        App.getInstancia().setUsuario(premium);
        tela = abrir(VistaAnteriorActivity.class, null);
        Switch alinhada = tela.findViewById(R.id.txtCabecaAlinhada);
        ToggleButton rodada = tela.findViewById(R.id.txtEsqCabecaRodada);
        assertTrue(rodada.isEnabled());
        // Checking the switch clears and disables the head rotation and inclination toggles, and
        // unchecking it enables them again.
        rodada.performClick();
        assertTrue(rodada.isChecked());
        alinhada.performClick();
        assertFalse(rodada.isEnabled());
        assertFalse(rodada.isChecked());
        assertFalse(((ToggleButton) tela.findViewById(R.id.txtDirCabecaInclinada)).isEnabled());
        alinhada.performClick();
        assertTrue(rodada.isEnabled());
    }

    private static int habilitados(ViewGroup raiz) {
        // Counts enabled descendants depth-first; raiz itself is not counted.
        int total = 0;
        for (int i = 0; i < raiz.getChildCount(); i++) {
            View filho = raiz.getChildAt(i);
            total += filho.isEnabled() ? 1 : 0;
            if (filho instanceof ViewGroup)
                total += habilitados((ViewGroup) filho);
        }
        return total;
    }
}
