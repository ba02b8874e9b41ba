/*
 * Shows a patient's evaluations as RecyclerView rows and lets the user delete one through a
 * confirmation dialog. onCreateViewHolder inflates a row, MyHolder caches its views, and
 * onBindViewHolder fills the row and copies the item id into the holder. A tap on the row's menu
 * view opens the dialog. Its positive button passes that id and the listener given to the
 * constructor to TaskAvaliacao.Excluir. Plain taps and long presses on the row content go to the
 * listener set with setmRecyclerViewOnClickListenerHack, which can stay null.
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
import br.com.cydaro.fisio.entidade.AvaliacaoPaciente;
import br.com.cydaro.fisio.interfaces.RecyclerViewOnClickListenerHack;
import br.com.cydaro.fisio.task.TaskAvaliacao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

public class AdapterAvaliacaoPaciente extends RecyclerView.Adapter {
    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read it directly, so a
     * change to this list is only seen on the next bind or count.
     */
    private List<AvaliacaoPaciente> lista;
    private Context context;
    private RecyclerViewOnClickListenerHack mRecyclerViewOnClickListenerHack;
    /**
     * Never called here; it is only forwarded to TaskAvaliacao.Excluir when a deletion is
     * confirmed.
     */
    final View.OnClickListener bPosSalvar;

    public AdapterAvaliacaoPaciente(List<AvaliacaoPaciente> l, Context c, View.OnClickListener posSalvar) {
        lista = l;
        context = c;
        bPosSalvar = posSalvar;
    }

    public void setmRecyclerViewOnClickListenerHack(RecyclerViewOnClickListenerHack r) {
        mRecyclerViewOnClickListenerHack = r;
    }

    /**
     * Overwritten on every bind, so it only holds the last bound item; the delete handler reads
     * the id stored in the holder instead.
     */
    AvaliacaoPaciente avaliacaoPaciente = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ficha_paciente_avaliacao, viewGroup, false);
        return new MyHolder(view);

    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MyHolder myHolder = (MyHolder) viewHolder;
        avaliacaoPaciente = lista.get(position);

        myHolder.IDAvaliacao = avaliacaoPaciente.getId();
        myHolder.tvOrdem.setText(avaliacaoPaciente.getNumAvaliacao() + " Avaliação");
        myHolder.tvData.setText(avaliacaoPaciente.getData());

        // A new listener is set on every bind and replaces the one from the holder's previous
        // item, so a recycled row never opens a dialog for an old item.
        myHolder.right_menu_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(context)
                        .title(R.string.app_name)
                        .content("Tem certeza de que deseja apagar esta avaliação? Esta ação não poderá ser desfeita")
                        .positiveText(R.string.texto_excluir)
                        .negativeText(R.string.texto_nao)
                        .autoDismiss(false)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction action) {
                                switch (action) {
                                    case POSITIVE:
                                        // The id is read from the holder when the button is
                                        // pressed, which is the id of the item bound to that row
                                        // at that moment.
                                        new TaskAvaliacao().Excluir(context, myHolder.IDAvaliacao, bPosSalvar);
                                        break;
                                    case NEGATIVE:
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
         * Stays 0 until onBindViewHolder runs for this holder.
         */
        int IDAvaliacao;

        public MyHolder(View itemView) {
            super(itemView);
            IDAvaliacao = 0;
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
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter has
                // pending changes, so the listener must handle a negative position.
                mRecyclerViewOnClickListenerHack.onClickListener(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mRecyclerViewOnClickListenerHack != null) {
                mRecyclerViewOnClickListenerHack.onLongClickListener(v, getAdapterPosition());
            }
            // Returning false leaves the long press unconsumed, so onClick above can also fire
            // when the finger is lifted.
            return false;
        }
    }
}
