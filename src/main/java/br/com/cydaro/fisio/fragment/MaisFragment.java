/*
 * Builds the tab with a swipe-menu list of account, privacy, about and contact entries, plus a
 * subscription status area. onCreateView binds the views, then inicializeComponentes fills the
 * remaining-days text from the current user and wires list clicks by position. onResume runs
 * afterwards and again on every return. It reads the user's premium value and either hides the
 * status widgets or attaches the button that opens the payment screen. Both steps read the user
 * held by App, so that user must be set before this fragment is shown.
 */
package br.com.cydaro.fisio.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.activity.MinhaContaActivity;
import br.com.cydaro.fisio.activity.PoliticaPrivacidadeActivity;
import br.com.cydaro.fisio.activity.SobreActivity;
import br.com.cydaro.fisio.activity.ViewPagamentoActivity;
import br.com.cydaro.fisio.adapter.AdapterMais;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.componentes.SwipeMenuListView;

public class MaisFragment extends Fragment {

    /**
     * Rows come from the tela_mais string array. Click handling depends on their order matching
     * switch positions 0 to 3.
     */
    private SwipeMenuListView listView;
    private AdapterMais adapter;
    /**
     * Shows the remaining days. It is blanked when the account has expired and hidden for premium
     * users.
     */
    private TextView tvQtdDias;
    private ImageView imgPremium;
    private Button btnAtivarAssinatura;
    /**
     * Status message: "Conta expirou" for expired accounts, the premium string for premium users,
     * and otherwise whatever the layout sets.
     */
    private TextView tvTexto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mais,container,false);

        listView = (SwipeMenuListView) view.findViewById(R.id.lvMais);
        tvQtdDias = view.findViewById(R.id.tvQtdDias);
        tvTexto = view.findViewById(R.id.tvTexto);
        imgPremium = view.findViewById(R.id.imgPremium);
        btnAtivarAssinatura = view.findViewById(R.id.btnAtivarAssinatura);
        // Called only after every view field is bound, since it writes to tvTexto, tvQtdDias and
        // listView.
        inicializeComponentes();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any positive premium value counts as premium, while zero or below keeps the subscription
        // button active. Because this runs after inicializeComponentes, the premium text replaces
        // any expiry message set there.
        if(App.getInstancia().getUsuario().getPremium() > 0)
        {
            tvQtdDias.setVisibility(View.GONE);
            imgPremium.setVisibility(View.GONE);
            btnAtivarAssinatura.setVisibility(View.GONE);
            tvTexto.setText(getString(R.string.conta_premium));
            tvTexto.setTextColor(getResources().getColor(R.color.Texto));
        }
        else {
            // The listener is attached again on each resume. The new one replaces the old, because
            // a view holds a single click listener.
            btnAtivarAssinatura.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.abrirActivity(new ViewPagamentoActivity(),null,getContext());
                }
            });
        }
    }

    private void  inicializeComponentes()
    {
        // Expiry is checked first. An expired account gets the expiry message and an empty day
        // count. Otherwise a getDiasVencimento() of 12 shows as "12 dias".
        if(Util.isUsuarioVencido())
        {
            tvTexto.setText("Conta expirou");
            tvQtdDias.setText("");
        }
        else {
            tvQtdDias.setText(String.valueOf(App.getInstancia().getUsuario().getDiasVencimento()) + " dias");
        }
        // Each string in the tela_mais array becomes one row, in array order.
        adapter = new AdapterMais(getActivity(), this.getResources().getStringArray(R.array.tela_mais));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens the account screen, 1 the privacy policy, 2 the about screen
                // and 3 the contact dialog. Any other position does nothing.
                switch(position)
                {
                    case 0:
                        startActivity(new Intent(getContext(),MinhaContaActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getContext(),PoliticaPrivacidadeActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getContext(),SobreActivity.class));
                        break;
                    case 3: {
                        // A full-screen, untitled dialog is built fresh on each click. Each of its
                        // three buttons dismisses it before acting.
                        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_NoTitleBar_Fullscreen);
                        dialog.setContentView(R.layout.dialog_fale_conosco);
                        Button btnLigar = dialog.findViewById(R.id.btnLigar);
                        Button btnEmail = dialog.findViewById(R.id.btnEmail);
                        Button btnFechar = dialog.findViewById(R.id.btnFechar);

                        btnLigar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed before the dialer starts, so it is no
                                // longer showing when the user comes back.
                                dialog.dismiss();
                                // ACTION_DIAL only fills in the number in the dialer. The user
                                // still places the call, so no call permission is required.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + "055000000000"));
                                startActivity(intent);
                            }
                        });

                        btnEmail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // ACTION_SEND with the recipient and subject filled in. The app
                                // the user picks does the actual sending.
                                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                emailIntent.setType("plain/text");
                                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contato@empresa.example"});
                                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Contato sobre o App FisioAvalia");
                                startActivity(emailIntent);
                            }
                        });

                        btnFechar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                    break;
                }
            }
        });
        // The adapter is attached after the click listener. notifyDataSetChanged then makes the
        // list draw its rows from the adapter's data.
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
