/*
 * Input masks that reformat an EditText while the user types. A Mascara watcher strips the field
 * to digits with unmask. It then asks its subclass for a pattern based on those digits and lays
 * them into the pattern with formatar. The field is rewritten only when the result differs from
 * what is there. Callers register the returned watcher with addTextChangedListener. The other mask
 * classes in this package subclass Mascara with their own patterns.
 */
package br.com.cydaro.fisio.auxiliar;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import br.com.cydaro.fisio.enums.MaskType;

/**
 * Input masks: while the user types, the digits of the field are laid over a pattern in which
 * each '#' takes one digit.
 */
public class MaskUtil {

    private static final String MASCARA_CPF = "###.###.###-##";
    private static final String MASCARA_CNPJ = "##.###.###/####-##";
    private static final String MASCARA_DATA = "##/##/####";
    private static final String MASCARA_CEP = "#####-###";

    public static TextWatcher insert(EditText editText, final MaskType maskType) {
        return new Mascara(editText) {
            @Override
            String getMascara(String numeros) {
                // Any type that is not CPF, CNPJ or DATA_NASCIMENTO gets the CEP pattern.
                switch (maskType) {
                    case CPF:
                        return MASCARA_CPF;
                    case CNPJ:
                        return MASCARA_CNPJ;
                    case DATA_NASCIMENTO:
                        return MASCARA_DATA;
                    default:
                        return MASCARA_CEP;
                }
            }
        };
    }

    static String unmask(String texto) {
        // Keeps only ASCII digits, so a fully masked text and its bare digits give the same
        // string.
        return texto.replaceAll("[^0-9]", "");
    }

    /**
     * Fills the '#' of the pattern with the digits in order. The text stops at the last digit, so
     * a separator is only shown once a digit follows it and deleting works backwards normally.
     */
    static String formatar(String numeros, String mascara) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char m : mascara.toCharArray()) {
            // Example: digits "123456" with the CPF pattern give "123.456"; the loop stops at the
            // next '.' because no digit is left. Digits beyond the pattern's last '#' are dropped.
            if (i >= numeros.length())
                break;
            if (m == '#') {
                sb.append(numeros.charAt(i));
                i++;
            } else {
                sb.append(m);
            }
        }
        return sb.toString();
    }

    /**
     * Rewrites the field with its digits formatted by the pattern getMascara gives for them.
     */
    static abstract class Mascara implements TextWatcher {
        private final EditText editText;
        private boolean atualizando;

        Mascara(EditText editText) {
            this.editText = editText;
        }

        abstract String getMascara(String numeros);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // setText below fires afterTextChanged again on this same watcher; the flag makes that
            // nested call return at once.
            if (atualizando)
                return;
            String numeros = unmask(s.toString());
            String texto = formatar(numeros, getMascara(numeros));
            // Without this check an already formatted text would be set again, moving the cursor
            // and firing the watchers for no change.
            if (texto.equals(s.toString()))
                return;
            atualizando = true;
            editText.setText(texto);
            // The cursor goes to the end because the rewritten text can differ in length from what
            // was typed.
            editText.setSelection(texto.length());
            atualizando = false;
        }
    }
}
