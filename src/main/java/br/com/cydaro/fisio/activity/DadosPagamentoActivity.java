/*
 * Collects credit card details, validates them and registers a payment through TaskPagamento, then
 * chains a user query through TaskUsuario before reopening MainActivity. The tasks take
 * View.OnClickListener callbacks: posSalvar is handed to the payment call and starts the user
 * query, and posConsultarUsuario is handed to that query and leaves this screen. An int extra in
 * the launching intent records where the request came from. When it equals PARAMETER_VALOR_SLIDER,
 * the toolbar's back area is removed. btnCadastrarDepois closes the screen without saving.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.EditTextCartaoMask;
import br.com.cydaro.fisio.auxiliar.EditTextCartaoValidadeMask;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.CieloCreditCard;
import br.com.cydaro.fisio.task.TaskPagamento;
import br.com.cydaro.fisio.task.TaskUsuario;

public class DadosPagamentoActivity extends BaseActivity implements View.OnClickListener {

    private EditText txtCartao;
    private EditText txtValidade;
    private EditText txtCodigoSeguranca;
    private EditText txtNome;
    private Button btnCadastrarDepois;
    private Toolbar toolBar;
    private LinearLayout llEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;
    Context contexto;

    /**
     * Intent extra key whose int value says which screen opened this one; a value of 1
     * (PARAMETER_VALOR_SLIDER) marks the slider.
     */
    public static String PARAMETER_ORIGEM_REQUISICAO = "PARAMETER_ORIGEM_REQUISICAO";
    public static int PARAMETER_VALOR_SLIDER = 1;
    /**
     * Stays 0 when the intent has no extras or lacks the key, which is treated as a normal
     * (non-slider) origin.
     */
    int origem = 0;

    private void findViews() {
        // getInt with default 0 means a missing key leaves origem at 0.
        if (getIntent().getExtras() != null)
            origem = getIntent().getExtras().getInt(PARAMETER_ORIGEM_REQUISICAO, 0);

        toolBar = (Toolbar) findViewById(R.id.toolBar);
        txtCartao = (EditText) findViewById(R.id.txtCartao);
        txtValidade = (EditText) findViewById(R.id.txtValidade);
        txtCodigoSeguranca = (EditText) findViewById(R.id.txtCodigoSeguranca);
        txtNome = (EditText) findViewById(R.id.txtNome);
        btnCadastrarDepois = (Button) findViewById(R.id.btnCadastrarDepois);

        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);


        txtTitulo.setText("Dados Pagamento");

        txtDireita.setVisibility(View.VISIBLE);
        txtDireita.setText("Salvar");

        llDireita.setOnClickListener(this);
        llEsquerda.setOnClickListener(this);
        llDireita.setOnClickListener(this);
        btnCadastrarDepois.setOnClickListener(this);

        txtCartao.addTextChangedListener(EditTextCartaoMask.insert(txtCartao));
        txtValidade.addTextChangedListener(EditTextCartaoValidadeMask.insert(txtValidade));


        // From the slider, the left toolbar area is disabled, unhooked and hidden, so on screen
        // the user can only save or pick btnCadastrarDepois.
        if (origem == PARAMETER_VALOR_SLIDER) {
            llEsquerda.setEnabled(false);
            llEsquerda.setOnClickListener(null);
            llEsquerda.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dados_pagamento);
        contexto = this;
        findViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCadastrarDepois:
                finish();
                break;
            case R.id.llDireita:
                // The payment is sent only when every field passes; otherwise validarInformacoes
                // has already shown the first error and nothing is submitted.
                if (validarInformacoes())
                    new TaskPagamento().RegistrarPagamento(contexto, getCieloCreditCard(), posSalvar);
                break;
            case R.id.llEsquerda:
                onBackPressed();
                break;
        }
    }

    /**
     * Builds the card from the current field text. It runs only after validarInformacoes returned
     * true, so no field is empty and the expiry passed Util.isDataValidadeValida.
     */
    private CieloCreditCard getCieloCreditCard() {
        CieloCreditCard card = new CieloCreditCard();

        card.setCardNumber(Util.Numeros(txtCartao.getText().toString()));
        card.setExpirationDate(Util.getDataValidade(txtValidade.getText().toString()));
        card.setHolder(txtNome.getText().toString());
        card.setSecurityCode(txtCodigoSeguranca.getText().toString());
        // The brand is derived from the number already stored on the card, so this line must stay
        // after setCardNumber.
        card.setBrand(Util.validarBandeira(null, card.getCardNumber()));

        return card;
    }

    /**
     * Callback given to TaskPagamento; when the task invokes it, the user is queried again and
     * posConsultarUsuario receives the result.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new TaskUsuario().ConsultarUsuario(contexto, posConsultarUsuario);
        }
    };

    /**
     * Opens MainActivity through Util.abrirActivityTopTask with the CARREGAR_MAIS fragment
     * requested. It then finishes, so back navigation does not return to the payment form.
     */
    private View.OnClickListener posConsultarUsuario = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putInt(MainActivity.PARAMETER_CARREGAR_FRAGMENT, MainActivity.CARREGAR_MAIS);
            Util.abrirActivityTopTask(new MainActivity(), bundle, contexto);

            finish();

        }
    };

    /**
     * Checks the fields in screen order (number, expiry present, expiry valid, security code,
     * holder name) and stops at the first failure with an error dialog. Apart from the expiry,
     * fields are only checked for emptiness.
     */
    private boolean validarInformacoes() {
        if (Util.isVazia(txtCartao.getText().toString())) {
            App.getInstancia().mostrarMensagem(contexto, "Erro", "Informe o número do cartão", null);
            return false;
        }

        if (Util.isVazia(txtValidade.getText().toString())) {
            App.getInstancia().mostrarMensagem(contexto, "Erro", "Informe a data de validade", null);
            return false;
        }

        if (!Util.isDataValidadeValida(txtValidade.getText().toString())) {
            App.getInstancia().mostrarMensagem(contexto, "Erro", "Data de Validade Inválida", null);
            return false;
        }

        if (Util.isVazia(txtCodigoSeguranca.getText().toString())) {
            App.getInstancia().mostrarMensagem(contexto, "Erro", "Informe o codigo de segurança", null);
            return false;
        }

        if (Util.isVazia(txtNome.getText().toString())) {
            App.getInstancia().mostrarMensagem(contexto, "Erro", "Informe o Nome do cartão", null);
            return false;
        }

        return true;
    }

}
