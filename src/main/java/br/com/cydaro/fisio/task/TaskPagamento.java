/*
 * Starts a card payment in the background and reports the outcome on the UI thread.
 * RegistrarPagamento stores the context and callback, then runs PostCielo, an inner task that
 * shares the outer pDialog and bPosSalvar. PostCielo shows a progress dialog and builds a Cielo
 * request from a fresh order id, the logged-in user's name and the given card. It sends the
 * request and, for an accepted status, registers the order through Servico.cadastrarPedido.
 * onPostExecute then dismisses the dialog and either shows an alert or calls bPosSalvar.
 */
package br.com.cydaro.fisio.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.Cielo;
import br.com.cydaro.fisio.entidade.CieloCreditCard;
import br.com.cydaro.fisio.entidade.CieloResposta;
import br.com.cydaro.fisio.entidade.RetornoPadrao;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Date;

public class TaskPagamento
{
    private boolean salvar = true;
    private boolean mostrarMsgOk = false;
    /**
     * Shared by every PostCielo run of this instance; it is built in onPreExecute only while still
     * null and closed by hideDialog.
     */
    private MaterialDialog pDialog;
    Context contexto;
    View.OnClickListener bPosSalvar;

    public void RegistrarPagamento(Context context, CieloCreditCard cieloCreditCard, View.OnClickListener bPosSalvar)
    {
        contexto = context;
        // Stored before execute() so the inner task can read it later in onPostExecute on the UI
        // thread.
        this.bPosSalvar = bPosSalvar;

        TaskPagamento.PostCielo postCielo = new TaskPagamento.PostCielo(contexto, cieloCreditCard);
        postCielo.execute();
    }

    private void hideDialog()
    {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Non-static, so each run reads and writes the enclosing TaskPagamento's dialog and callback.
     */
    public class PostCielo extends AsyncTask<Void, Void, RetornoPadrao> {

        private final String TAG = PostCielo.class.getSimpleName();
        /**
         * Set on the background thread and checked first in onPostExecute, so a failure message
         * always wins over the result.
         */
        private Exception exception;

        private Context bContexto;
        private CieloCreditCard bCreditCard;

        public PostCielo(Context contexto, CieloCreditCard cieloCreditCard) {
            this.bContexto = contexto;
            this.bCreditCard = cieloCreditCard;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pDialog == null) {
                // autoDismiss(false) and cancelable(false) keep the dialog up until hideDialog
                // closes it after the request ends.
                pDialog = new MaterialDialog.Builder(bContexto)
                        .title(R.string.app_name)
                        .content(R.string.efetuando_pagamento)
                        .autoDismiss(false)
                        .cancelable(false)
                        .cancelable(false)
                        .progress(true, 0).show();
            }
        }



        @Override
        protected RetornoPadrao doInBackground(Void... params) {
            RetornoPadrao retornoPadrao = null;

            String dataHora = Util.getDataHora(new Date(),"ddMMyyyy");

            int numero = Util.numeroRandom(0,999999);
            // The order id is the date as ddMMyyyy, a dash and the random number with no padding,
            // so a draw of 42 gives the suffix -42.
            String orderID = dataHora + "-" + numero;

            // Saved on App before the request is sent, so it is set even when the payment then
            // fails.
            App.getInstancia().setOrderID(orderID);

            Cielo cielo = new Cielo();

            //Cielo
            cielo.setMerchantOrderId(orderID);

            //Customer
            cielo.getCustomer().setName(App.getInstancia().getUsuario().getNome());

            //CreditCard
            cielo.getPayment().setCreditCard(bCreditCard);

            try {

                // A null reply is turned into an exception so the user sees a payment message
                // instead of the generic server one.
                CieloResposta creditCard =  Servico.requisicaoCielo(cielo);

                if(creditCard == null)
                    throw new Exception("Não foi possível realizar o pagamento");
                else {
                    // Only statuses 1 and 2 lead to an order being registered, and each listed
                    // refusal throws with its own text. Any other status leaves retornoPadrao
                    // null, which onPostExecute reports as a failure to reach the Cielo server.
                    if (creditCard.getPayment().getStatus() == 1 || creditCard.getPayment().getStatus() == 2)
                        retornoPadrao = Servico.cadastrarPedido(creditCard);
                        //Deu certo
                    else if (creditCard.getPayment().getStatus() == 3)//3 = Não Autorizado
                        throw new Exception("Pagamento negado por Autorizador");
                    else if (creditCard.getPayment().getStatus() == 10)//10 = Cancelado
                        throw new Exception("Pagamento cancelado");
                    else if (creditCard.getPayment().getStatus() == 11)//11 = Cancelado após 23:59 do dia de autorização
                        throw new Exception("Pagamento cancelado após 23:59 do dia de autorização");
                    else if (creditCard.getPayment().getStatus() == 12)//12 = Aguardando Status de instituição financeira
                        throw new Exception("Aguardando Status de instituição financeira");
                    else if (creditCard.getPayment().getStatus() == 13)//13 = Cancelado por falha no processamento
                        throw new Exception("Pagamento cancelado por falha no processamento");
                    else if (creditCard.getPayment().getStatus() == 20)//20 = Agendado
                        throw new Exception("Recorrência agendada");
                }
            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                // Any exception, including one from cadastrarPedido, ends here, and retornoPadrao
                // then stays null.
                exception = e;
            }

            return retornoPadrao;
        }

        @Override
        protected void onPostExecute(RetornoPadrao resultado) {
            super.onPostExecute(resultado);

            // Dismissed before any branch, so the dialog never stays up behind an alert.
            hideDialog();

            if (exception != null) {
                App.getInstancia().mostrarMensagem(bContexto, "ATENÇÃO", exception.getMessage(), null);
            } else if (resultado == null) {
                App.getInstancia().mostrarMensagem(bContexto, "ATENÇÃO", "Falha ao comunicar com o servidor da Cielo!", null);
            }
            else if (resultado.getSuccess() == 0){
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", resultado.getMessage(), null);
            } else{//Deu tudo certo
                // The callback gets a null View, so it must not depend on its argument.
                if (bPosSalvar != null)
                    bPosSalvar.onClick(null);
            }
        }
    }
}
