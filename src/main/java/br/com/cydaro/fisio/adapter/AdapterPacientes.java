/*
 * Feeds a filterable ListView of patients, showing an optional thumbnail, the name and the birth
 * date. setItens sets both the shown list and the full list. The filter from getFilter matches
 * names against the full list on a worker thread and publishes a new list for display. Clearing
 * the query brings back every patient.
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

public class AdapterPacientes extends BaseAdapter implements Filterable {

    LayoutInflater inflater;
    Context contextoApp;
    /**
     * mLista is the displayed subset and mListaSemFiltro is the complete list that every query
     * searches.
     */
    List<ListaPacienteConsulta> mLista, mListaSemFiltro;

    public AdapterPacientes(LayoutInflater inflater, Context contextoApp) {
        this.inflater = inflater;
        this.contextoApp = contextoApp;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the view can exist before data arrives.
        if(this.mLista == null){
            return 0;
        }else {
            return this.mLista.size();
        }
    }

    /**
     * Both references start as the same list; later filtering only reassigns mLista.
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
        // Inflated anew per call, ignoring convertView.
        View view = inflater.inflate(R.layout.celula_paciente, null);
        ListaPacienteConsulta mPaciente = this.mLista.get(position);
        if(view != null){
            // The image view is left untouched when Util.isVazia says the link is empty.
            if(!Util.isVazia(mPaciente.getLinkFotoThumb())) {
                ImageView imgViewPaciente = (ImageView) view.findViewById(R.id.imgViewPaciente);
                Util.loadImage(mPaciente.getLinkFotoThumb(), imgViewPaciente);

            }

            TextView tvNome = (TextView)view.findViewById(R.id.tvNomePaciente);
            TextView tvDNasc = (TextView)view.findViewById(R.id.tvAvaliacoesNascimento);

            tvNome.setText(mPaciente.getNome());
            // The same text view used elsewhere for the evaluation count shows the birth date
            // here, as returned by getDataNascimento.
            tvDNasc.setText(mPaciente.getDataNascimento());
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Runs on the UI thread and swaps in the new list before notifyDataSetChanged
                // redraws the rows.
                mLista = (List<ListaPacienteConsulta>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                ArrayList<ListaPacienteConsulta> FilteredListaPacienteConsulta = new ArrayList<ListaPacienteConsulta>();

                // Copies the full list into a local list on the worker thread before matching.
                List<ListaPacienteConsulta> mLista = new ArrayList<ListaPacienteConsulta>();
                mLista.addAll(mListaSemFiltro);

                // An empty query copies the whole full list into the result.
                if(Util.isVazia(constraint.toString())){
                    FilteredListaPacienteConsulta.addAll(mListaSemFiltro);
                }else{
                    // Case-insensitive substring match on the name: query "Jo" becomes "jo" and
                    // matches "João" and "Marjorie".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mLista.size(); i++) {
                        ListaPacienteConsulta data = mLista.get(i);
                        if (data.getNome().toLowerCase().contains(constraint.toString())) {
                            FilteredListaPacienteConsulta.add(data);
                        }
                    }

                }

                results.count = FilteredListaPacienteConsulta.size();
                results.values = FilteredListaPacienteConsulta;
                return results;
            }
        };
    }
}
