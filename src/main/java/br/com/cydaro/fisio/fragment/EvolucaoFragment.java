/*
 * Shows the evolution tab. Its start button opens the shared patient selection activity with
 * NEXT_EVOLUCAO in the bundle, the same route the assessment tab uses.
 */
package br.com.cydaro.fisio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.activity.PacienteSelecionarOpcaoActivity;
import br.com.cydaro.fisio.auxiliar.Util;

public class EvolucaoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evolucao,container,false);

        ImageButton btnEvolucao = view.findViewById(R.id.btnIniciarEvolucao);
        btnEvolucao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registrarEvolucao();
            }
        });

        return view;
    }

    public void registrarEvolucao()
    {
        Bundle bundle = new Bundle();
        // Unlike the assessment route, nothing in App is changed before opening. Only the
        // VIEW_NEXT value tells the two routes apart.
        bundle.putInt(PacienteSelecionarOpcaoActivity.VIEW_NEXT, PacienteSelecionarOpcaoActivity.NEXT_EVOLUCAO);
        Util.abrirActivity(new PacienteSelecionarOpcaoActivity(), bundle, getContext());
    }
}
