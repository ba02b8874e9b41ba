/*
 * Sixteen digits in four spaced groups; the pattern is fixed, so MaskUtil.formatar drops any digit
 * after the sixteenth.
 */
package br.com.cydaro.fisio.auxiliar;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Card number mask: groups of four digits separated by spaces.
 */
public class EditTextCartaoMask {

    public static TextWatcher insert(EditText editText) {
        return new MaskUtil.Mascara(editText) {
            @Override
            String getMascara(String numeros) {
                return "#### #### #### ####";
            }
        };
    }
}
