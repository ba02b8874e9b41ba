/*
 * Shows a patient's evolution records as RecyclerView rows and lets the user delete one after
 * confirming in a dialog. Each row uses the same layout as the evaluation rows. The number and
 * date go into its text views, and the record id is stored in the holder. Tapping the menu view
 * opens the dialog, and its positive button passes that id and the listener given to the
 * constructor to TaskEvolucao.Excluir. Taps and long presses on the row content go to the optional
 * listener set through setmRecyclerViewOnClickListenerHack.
 */
package br.com.cydaro.fisio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.entidade.EvolucaoPaciente;
import br.com.cydaro.fisio.interfaces.RecyclerViewOnClickListenerHack;
import br.com.cydaro.fisio.task.TaskEvolucao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

public class AdapterEvolucaoPaciente extends RecyclerView.Adapter {
    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly.
     */
    private List<EvolucaoPaciente> lista;
    private Context context;
    private RecyclerViewOnClickListenerHack mRecyclerViewOnClickListenerHack;
    /**
     * Only forwarded to TaskEvolucao.Excluir when a deletion is confirmed.
     */
    final View.OnClickListener bPosSalvar;

    public AdapterEvolucaoPaciente(List<EvolucaoPaciente> l, Context c, View.OnClickListener posSalvar) {
        lista = l;
        context = c;
        bPosSalvar = posSalvar;
    }

    public void setmRecyclerViewOnClickListenerHack(RecyclerViewOnClickListenerHack r) {
        mRecyclerViewOnClickListenerHack = r;
    }

    /**
     * Scratch field overwritten on every bind. Clicks read IDEvolucao from the holder instead.
     */
    EvolucaoPaciente evolucaoPaciente = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Reuses the evaluation row layout, so it must keep the tvOrdem, tvData, right_menu_2 and
        // content ids that MyHolder looks up.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ficha_paciente_avaliacao, viewGroup, false);
        return new MyHolder(view);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MyHolder myHolder = (MyHolder) viewHolder;
        evolucaoPaciente = lista.get(position);

        myHolder.tvOrdem.setText(evolucaoPaciente.getNumEvolucao() + " Evolução");
        myHolder.tvData.setText(evolucaoPaciente.getData());

        // Stored on the holder so the dialog callback sees this row's current record even after
        // the holder is recycled.
        myHolder.IDEvolucao = evolucaoPaciente.getId();

        // A fresh listener replaces the previous one on every bind.
        myHolder.right_menu_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(context)
                        .title(R.string.app_name)
                        .content("Tem certeza de que deseja apagar esta evolução? Esta ação não poderá ser desfeita")
                        .positiveText(R.string.texto_excluir)
                        .negativeText(R.string.texto_nao)
                        .autoDismiss(false)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction action) {
                                // Only the positive button does anything; the negative button
                                // skips the switch and just dismisses.
                                switch (action) {
                                    case POSITIVE:
                                        new TaskEvolucao().Excluir(context, myHolder.IDEvolucao, bPosSalvar);
                                        break;
                                }
                                materialDialog.dismiss();
                            }
                        }).show();
            }
        });



    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final TextView tvOrdem, tvData, right_menu_2;
        final LinearLayout content;
        /**
         * 0 until the holder is first bound.
         */
        int IDEvolucao = 0;

        public MyHolder(View itemView) {
            super(itemView);
            tvOrdem = (TextView) itemView.findViewById(R.id.tvOrdem);
            tvData = (TextView) itemView.findViewById(R.id.tvData);
            right_menu_2 = (TextView) itemView.findViewById(R.id.right_menu_2);
            content = (LinearLayout) itemView.findViewById(R.id.content);
            content.setOnClickListener(this);
            content.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mRecyclerViewOnClickListenerHack != null) {
                // getAdapterPosition may be RecyclerView.NO_POSITION (-1) during pending adapter
                // updates.
                mRecyclerViewOnClickListenerHack.onClickListener(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mRecyclerViewOnClickListenerHack != null) {
                mRecyclerViewOnClickListenerHack.onLongClickListener(v, getAdapterPosition());
            }
            // The long press is not consumed, so a click may follow it.
            return false;
        }
    }
}
