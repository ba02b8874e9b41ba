/*
 * The pattern is chosen from the digit count on every change, so typing the 11th digit rewrites
 * the whole field in the longer form.
 */
package br.com.cydaro.fisio.auxiliar;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Brazilian phone mask: (##) ####-#### for landlines, (##) #####-#### once the 11th digit is typed.
 */
public class EditTextTelefoneMask {

    public static TextWatcher insert(EditText editText) {
        return new MaskUtil.Mascara(editText) {
            @Override
            String getMascara(String numeros) {
                // Ten digits fill ####-#### after the area code; with eleven, the text moves the
                // hyphen one place right.
                return numeros.length() > 10 ? "(##) #####-####" : "(##) ####-####";
            }
        };
    }
}
