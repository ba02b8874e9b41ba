/*
 * Four digits shown as two pairs split by a slash; a fifth digit is dropped because the pattern
 * has only four '#'.
 */
package br.com.cydaro.fisio.auxiliar;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Card expiry mask MM/yy, read back by Util.isDataValidadeValida and Util.getDataValidade.
 */
public class EditTextCartaoValidadeMask {

    public static TextWatcher insert(EditText editText) {
        return new MaskUtil.Mascara(editText) {
            @Override
            String getMascara(String numeros) {
                return "##/##";
            }
        };
    }
}
