/*
 * Feeds a ListView with one row per payment, showing the charge date, the card brand with its
 * number, and the value. The caller supplies rows through setItens, and a null list counts as
 * empty. Rows are read-only and have no listeners.
 */
package br.com.cydaro.fisio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.entidade.DadosPagamentoPagamentos;

import java.util.List;

public class AdapterDadosPagamento extends BaseAdapter {

    LayoutInflater inflater;
    Context contextoApp;
    List<DadosPagamentoPagamentos> mLista;

    public AdapterDadosPagamento(LayoutInflater inflater, Context contextoApp) {
        this.inflater = inflater;
        this.contextoApp = contextoApp;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list lets the ListView draw nothing until setItens is called.
        if(this.mLista == null){
            return 0;
        }else {
            return this.mLista.size();
        }
    }

    public void setItens(List<DadosPagamentoPagamentos> pLista){
        this.mLista = pLista;
    }

    @Override
    public DadosPagamentoPagamentos getItem(int position) {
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
        // Inflates a fresh row each time instead of reusing convertView.
        View view = inflater.inflate(R.layout.adapter_dados_pagamento, null);
        DadosPagamentoPagamentos mPagamento = this.mLista.get(position);
        if(view != null){

            TextView txtData = (TextView)view.findViewById(R.id.txtData);
            TextView txtBandeiraCartao = (TextView)view.findViewById(R.id.txtBandeiraCartao);
            TextView txtValor = (TextView)view.findViewById(R.id.txtValor);

            txtData.setText(mPagamento.getDataCobranca());
            // The brand and the card number are joined with one space, so a row reads as brand,
            // space, then number.
            txtBandeiraCartao.setText(mPagamento.getBandeiraCartao() + " " + mPagamento.getNumCartao());
            // The value is appended to a fixed "R$ " prefix with no formatting, so it shows
            // exactly as getValor returns it, for example 80 becomes "R$ 80".
            txtValor.setText("R$ " + mPagamento.getValor());

        }
        return view;
    }
}
