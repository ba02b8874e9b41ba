/*
 * Feeds a ListView with one row per patient record, showing its registration date and a button
 * that toggles between two icons. The caller fills the list through setItens and gives the click
 * listener in the constructor. Every icon toggle also calls that listener.
 */
package br.com.cydaro.fisio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.entidade.PacienteCadastro;

import java.util.List;

public class AdapterDadosPaciente extends BaseAdapter {

    LayoutInflater inflater;
    Context contextoApp;
    List<PacienteCadastro> mLista;
    View.OnClickListener pMostrarDados;

    public AdapterDadosPaciente(LayoutInflater inflater, Context contextoApp, View.OnClickListener pMostrarDados) {
        this.inflater = inflater;
        this.contextoApp = contextoApp;
        this.pMostrarDados = pMostrarDados;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the adapter can be attached before setItens is
        // called.
        if(this.mLista == null){
            return 0;
        }else {
            return this.mLista.size();
        }
    }

    public void setItens(List<PacienteCadastro> pLista){
        this.mLista = pLista;
    }

    @Override
    public PacienteCadastro getItem(int position) {
        if(this.mLista == null){
            return null;
        }else{
            return this.mLista.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no state from an
        // earlier row carries over.
        View view = inflater.inflate(R.layout.adapter_cadastro_ficha, null);
        PacienteCadastro mPaciente = this.mLista.get(position);
        if(view != null){

            final ImageButton btnMaisDados = (ImageButton)view.findViewById(R.id.btnMaisDados);
            TextView tvDtHora = (TextView)view.findViewById(R.id.tvDtCasdastro);

            tvDtHora.setText(mPaciente.getDataCadastro());

            // The tag records which icon is shown, and a new row always starts on bt_mais.
            btnMaisDados.setTag(R.mipmap.bt_mais);
            btnMaisDados.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example: on the first tap the tag is bt_mais, so the icon and tag switch to
                    // bt_mais_desativado; the second tap switches both back.
                    if ((int)btnMaisDados.getTag() == R.mipmap.bt_mais) {
                        btnMaisDados.setImageResource(R.mipmap.bt_mais_desativado);
                        btnMaisDados.setTag(R.mipmap.bt_mais_desativado);
                    } else {
                        btnMaisDados.setImageResource(R.mipmap.bt_mais);
                        btnMaisDados.setTag(R.mipmap.bt_mais);
                    }
                    // The listener is called with a null view, so it cannot use its argument to
                    // tell which row was tapped.
                    if (pMostrarDados != null) pMostrarDados.onClick(null);
                }
            });
        }
        return view;
    }
}
