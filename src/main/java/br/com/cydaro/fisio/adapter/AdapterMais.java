/*
 * Plain list adapter that shows each given string in the platform's built-in single-line text row.
 */
package br.com.cydaro.fisio.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Rows of the "More" tab menu, one per string of R.array.tela_mais.
 */
public class AdapterMais extends ArrayAdapter<String> {

    public AdapterMais(Context contexto, String[] itens) {
        super(contexto, android.R.layout.simple_list_item_1, itens);
    }
}
