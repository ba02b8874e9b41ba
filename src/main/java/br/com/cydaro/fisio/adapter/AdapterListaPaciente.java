/*
 * Feeds a filterable ListView of patients, showing an optional thumbnail, the name and the number
 * of evaluations. setItens installs the full list. getFilter returns a name filter that builds a
 * new matching list on a worker thread and swaps it into the shown list on the UI thread. The full
 * list is kept apart, so each query searches all patients again instead of narrowing the previous
 * result.
 */
package br.com.cydaro.fisio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.ListaPacienteConsulta;

import java.util.ArrayList;
import java.util.List;

public class AdapterListaPaciente extends BaseAdapter implements Filterable {

    LayoutInflater inflater;
    Context contextoApp;
    /**
     * mLista is what the ListView shows and mListaSemFiltro is the full set; only setItens changes
     * the full set.
     */
    List<ListaPacienteConsulta> mLista, mListaSemFiltro;

    public AdapterListaPaciente(LayoutInflater inflater, Context contextoApp) {
        this.inflater = inflater;
        this.contextoApp = contextoApp;
    }

    @Override
    public int getCount() {
        if(this.mLista == null){
            return 0;
        }else {
            return this.mLista.size();
        }
    }

    /**
     * Both fields point to the same list until a filter result replaces mLista with a new list.
     */
    public void setItens(List<ListaPacienteConsulta> pLista){
        this.mLista = pLista;
        this.mListaSemFiltro = pLista;
    }

    @Override
    public ListaPacienteConsulta getItem(int position) {
        if(this.mLista == null){
            return null;
        }else{
            return this.mLista.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated per call, so rows without a photo keep the layout's default image
        // rather than one left over from another patient.
        View view = inflater.inflate(R.layout.celula_paciente, null);
        ListaPacienteConsulta mPaciente = this.mLista.get(position);
        if(view != null){
            // The thumbnail is loaded only when Util.isVazia reports the link as not empty.
            if(!Util.isVazia(mPaciente.getLinkFotoThumb())) {
                ImageView imgViewPaciente = (ImageView) view.findViewById(R.id.imgViewPaciente);
                Util.loadImage(mPaciente.getLinkFotoThumb(), imgViewPaciente);
            }

            TextView tvNome = (TextView)view.findViewById(R.id.tvNomePaciente);
            TextView tvAvaliacoesNascimento = (TextView)view.findViewById(R.id.tvAvaliacoesNascimento);

            tvNome.setText(mPaciente.getNome());
            // Example: 1 gives "1 Avaliação", while 0 or 3 give "0 Avaliações" and "3 Avaliações".
            if(mPaciente.getAvaliacoes() == 1){
                tvAvaliacoesNascimento.setText("1 Avaliação");
            }else{
                tvAvaliacoesNascimento.setText(mPaciente.getAvaliacoes() + " Avaliações");
            }
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Runs on the UI thread; the new list replaces only the shown list and leaves
                // mListaSemFiltro intact.
                mLista = (List<ListaPacienteConsulta>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                ArrayList<ListaPacienteConsulta> FilteredListaPacienteConsulta = new ArrayList<ListaPacienteConsulta>();

                // Works on a local copy on the worker thread; the shown list is only replaced in
                // publishResults, on the UI thread.
                List<ListaPacienteConsulta> mLista = new ArrayList<ListaPacienteConsulta>();
                mLista.addAll(mListaSemFiltro);

                // An empty query restores every patient.
                if(Util.isVazia(constraint.toString())){
                    FilteredListaPacienteConsulta.addAll(mListaSemFiltro);
                }else{
                    // Both sides are lowercased, so the match ignores case: "ANA" becomes "ana"
                    // and matches "Ana" and "Mariana" but not "Bruno".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mLista.size(); i++) {
                        ListaPacienteConsulta data = mLista.get(i);
                        if (data.getNome().toLowerCase().contains(constraint.toString())) {
                            FilteredListaPacienteConsulta.add(data);
                        }
                    }

                }

                // The count is always the size of the new list, which can be 0 when nothing
                // matches.
                results.count = FilteredListaPacienteConsulta.size();
                results.values = FilteredListaPacienteConsulta;
                return results;
            }
        };
    }
}
