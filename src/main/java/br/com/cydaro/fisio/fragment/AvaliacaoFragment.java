/*
 * Shows the assessment tab and wires its start button. A click sets the first-access flag in the
 * shared App state, then opens the patient selection screen with a marker saying to continue to
 * assessment.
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
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.Util;

public class AvaliacaoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_avaliacao,container,false);

        ImageButton btnAvaliacao = view.findViewById(R.id.btnIniciarAvaliacao);
        btnAvaliacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registrarAvaliacao();
            }
        });

        return view;
    }

    public void registrarAvaliacao()
    {
        // This is set before the activity is launched, so the selection flow finds the flag
        // already set when it opens.
        App.getInstancia().setPrimeiroAcessoAvaliacao(true);
        Bundle bundle = new Bundle();
        // The VIEW_NEXT extra carries NEXT_AVALIACAO. This lets the same selection activity serve
        // both the assessment and evolution routes.
        bundle.putInt(PacienteSelecionarOpcaoActivity.VIEW_NEXT, PacienteSelecionarOpcaoActivity.NEXT_AVALIACAO);
        Util.abrirActivity(new PacienteSelecionarOpcaoActivity(), bundle, getContext());
    }
}
