/*
 * Shows one free-text field of the evaluation held in the App singleton, chosen by the TIPO_TEXTO
 * extra, and writes it back on save. onCreate reads the extras first, because findViews uses
 * pTipoTexto to pick the heading and the length limit, preencherTela uses it to pick which text to
 * load, and getDados uses it to pick the setter. The right-hand button either copies the text into
 * memory and closes, or, when EXECUTAR_SALVAR is non-zero, hands getDados and posSalvar to
 * TaskAvaliacao. A TextWatcher sets isAlterado, and back asks for confirmation while the text is
 * changed and the evaluation is not finalized.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.enums.EnumTipoTextoTela;
import br.com.cydaro.fisio.task.TaskAvaliacao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Classe de tela generica para edicao de textos livres.
 */
public class TextoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * String utilizada no parametro para identificar a origem
     */
    public static String TIPO_TEXTO = "TIPO_TEXTO";

    /**
     * String utilizada no parametro para identificar se é para executar o processo de salvar dados
     */
    public static String EXECUTAR_SALVAR = "EXECUTAR_SALVAR";

    /**
     * Context for the save task and the exit dialog; set in onCreate before findViews runs.
     */
    Context contexto;
    /**
     * Type read from the TIPO_TEXTO extra and compared against EnumTipoTextoTela Valor values; a
     * value that matches none leaves the heading unset, loads nothing, saves nothing and adds no
     * length limit.
     */
    int pTipoTexto = 0;
    /**
     * Taken from the EXECUTAR_SALVAR extra: 0 updates memory only, and any other value goes
     * through TaskAvaliacao.
     */
    int executarSalvar = 0;


    private Toolbar toolBar;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;

    private TextView lblTitulo;

    private EditText txtDescricao;

    /**
     * Set by any text change. The listener is attached in findViews, before preencherTela fills
     * the field, so preencherTela clears it after loading the text.
     */
    private boolean isAlterado = false;

    /**
     * Reads pTipoTexto, so onCreate must set it before calling this.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        lblTitulo = (TextView) findViewById(R.id.lblTitulo);
        txtDescricao = (EditText) findViewById(R.id.txtDescricaoTexto);

        // Any edit marks the text as changed, including the setText done by preencherTela.
        txtDescricao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isAlterado = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);
        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewTodo);


        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(viewGroup);
            // The whole root layout was passed to desativarControles, so llEsquerda is enabled
            // again afterwards to keep the back control usable.
            llEsquerda.setEnabled(true);
        } else {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Salvar");
        }

        txtTitulo.setText("Avaliando");

        llEsquerda.setOnClickListener(this);
        // llDireita is wired in both modes, while the Salvar label and its visibility are set only
        // when editing is allowed.
        llDireita.setOnClickListener(this);

        // Default cap of 2000 characters, and types that set it to 0 below get no filter added
        // here. Example: INSPECAO keeps 2000, so input past 2000 characters is dropped;
        // QUEIJA_PRINCIPAL sets 0 and no filter is applied.
        int limite = 2000;

        if (EnumTipoTextoTela.QUEIJA_PRINCIPAL.Valor == pTipoTexto) {
            lblTitulo.setText("Queixa Principal");
            limite = 0;
        } else if (EnumTipoTextoTela.HMAHMP.Valor == pTipoTexto) {
            lblTitulo.setText("HMA/HMP");
            limite = 0;
        } else if (EnumTipoTextoTela.HISTORICO_SOCIO_ECONOMICO.Valor == pTipoTexto) {
            lblTitulo.setText("Histórico Familiar e Socioeconômico");
            limite = 0;
        } else if (EnumTipoTextoTela.OBJETIVOS_TRATAMENTO.Valor == pTipoTexto) {
            lblTitulo.setText("Objetivos do Tratamento");
            // Replaces the Salvar label set above; it runs in both modes, but the label is made
            // visible only when editing is allowed.
            txtDireita.setText("Concluir");
        } else if (EnumTipoTextoTela.INSPECAO.Valor == pTipoTexto) {
            lblTitulo.setText("Inspeção");
        } else if (EnumTipoTextoTela.PALPACAO.Valor == pTipoTexto) {
            lblTitulo.setText("Palpação");
        } else if (EnumTipoTextoTela.TIPO_MARCHA.Valor == pTipoTexto) {
            lblTitulo.setText("Tipo de Marcha");
        } else if (EnumTipoTextoTela.OBS_EVA.Valor == pTipoTexto) {
            lblTitulo.setText("Observações EVA");
        } else if (EnumTipoTextoTela.QUEIXA_SECUNDARIA.Valor == pTipoTexto) {
            lblTitulo.setText("Queixa Secundária");
        } else {
            limite = 0;
        }

        //Definindo limite de caracteres
        if (limite > 0) {
            // setFilters replaces any filters the field already had with this single length
            // filter.
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(limite);
            txtDescricao.setFilters(fArray);
        }

        // Focus starts on the heading; preencherTela later moves it to txtDescricao and shows the
        // keyboard.
        lblTitulo.requestFocus();
        Util.mostrarTeclado(this);
        Util.desativarTeclado(this);
    }


    /**
     * Preenche a tela com dados contidos em memória.
     */
    private void preencherTela() {

        Avaliacao avaliacao = App.getInstancia().getAvaliacao();

        // Uses the same type-to-field mapping as getDados; both chains must stay in step, or a
        // text would load from one field and save into another.
        if (EnumTipoTextoTela.QUEIJA_PRINCIPAL.Valor == pTipoTexto) {
            txtDescricao.setText(avaliacao.getANAMNESE().getQueixaPrincipal());
        } else if (EnumTipoTextoTela.HMAHMP.Valor == pTipoTexto) {
            txtDescricao.setText(avaliacao.getANAMNESE().getHMAHMP());
        } else if (EnumTipoTextoTela.HISTORICO_SOCIO_ECONOMICO.Valor == pTipoTexto) {
            txtDescricao.setText(avaliacao.getANAMNESE().getHistoricoFamiliarSocioeconomico());
        } else if (EnumTipoTextoTela.OBJETIVOS_TRATAMENTO.Valor == pTipoTexto) {
            txtDescricao.setText(avaliacao.getObjetivosDoTratamento());
        } else if (EnumTipoTextoTela.INSPECAO.Valor == pTipoTexto) {
            txtDescricao.setText(avaliacao.getExameFisico().getInspecao());
        } else if (EnumTipoTextoTela.PALPACAO.Valor == pTipoTexto) {
            txtDescricao.setText(avaliacao.getExameFisico().getPalpacao());
        } else if (EnumTipoTextoTela.TIPO_MARCHA.Valor == pTipoTexto) {
            // The TIPO_MARCHA text lives in DescricaoArquivo of the nested marcha object, not in a
            // plain string field.
            txtDescricao.setText(avaliacao.getExameFisico().getTipoDeMarcha().getDescricaoArquivo());
        } else if (EnumTipoTextoTela.OBS_EVA.Valor == pTipoTexto) {
            txtDescricao.setText(avaliacao.getExameFisico().getObsEVA());
        } else if (EnumTipoTextoTela.QUEIXA_SECUNDARIA.Valor == pTipoTexto) {
            txtDescricao.setText(avaliacao.getANAMNESE().getQueixaSecundaria());
        }
        // Reset after the load so the setText above does not count as a user edit; it also runs
        // when no type matched.
        isAlterado = false;

        txtDescricao.setFocusable(true);
        txtDescricao.requestFocus();
        Util.mostrarTeclado(this);
    }


    /*
           Evento disparado quando a activity é criada
        */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_texto);
        if (getIntent().getExtras() != null) {

            // Missing keys default to 0, and with no extras at all both fields keep their initial
            // 0.
            pTipoTexto = getIntent().getExtras().getInt(TIPO_TEXTO, 0);
            executarSalvar = getIntent().getExtras().getInt(EXECUTAR_SALVAR, 0);
        }

        contexto = TextoActivity.this;
        // The extras must be read first, and findViews must bind txtDescricao before preencherTela
        // fills it.
        findViews();
        preencherTela();

    }

    /**
     * Evento disparado após o clique sobre os botões criados.
     *
     * @param v - referência ao botão que disparou o evento.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDireita:
                //Salvar dados
                if (executarSalvar == 0) {
                    getDados.onClick(null);
                    posSalvar.onClick(null);
                } else {
                    new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                }
                break;
            case R.id.llEsquerda:
                // This may only open the discard dialog instead of leaving the screen.
                onBackPressed();
                Util.desativarTeclado(this);
                break;
        }
    }

    /**
     * Evento disparado ao clicar no botão voltar da barra de dispositivo.
     */
    @Override
    public void onBackPressed() {

        // Asks only when the text was edited and the evaluation is not finalized;
        // cancelable(false) keeps the dialog open until a button is chosen.
        if (!Util.isAvaliacaoFinalizada() && isAlterado) {
            new MaterialDialog.Builder(contexto)
                    .title("Atenção")
                    .content("Tem certeza de que deseja sair sem salvar? O texto inserido será perdido")
                    .positiveText("Sim, quero sair")
                    .cancelable(false)
                    .negativeText("Cancelar")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Clearing the flag first makes the second onBackPressed take the else
                            // branch instead of showing the dialog again.
                            isAlterado = false;
                            onBackPressed();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        // Cancel does nothing, so the screen and the typed text stay as they were.
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    })
                    .show();
        } else {
            // The text is unchanged or the evaluation is finalized, so the screen closes without
            // asking.
            super.onBackPressed();
            Util.desativarTeclado(this);
            finish();
        }
    }


    /**
     * Ação executada para pegar os dados da tela e
     * atribuir na entidade da memória.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Writes the current text into the field chosen by pTipoTexto; for an unknown type
            // nothing is written, but the evaluation is still set back.
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();

            if (EnumTipoTextoTela.QUEIJA_PRINCIPAL.Valor == pTipoTexto) {
                avaliacao.getANAMNESE().setQueixaPrincipal(txtDescricao.getText().toString());
            } else if (EnumTipoTextoTela.HMAHMP.Valor == pTipoTexto) {
                avaliacao.getANAMNESE().setHMAHMP(txtDescricao.getText().toString());
            } else if (EnumTipoTextoTela.HISTORICO_SOCIO_ECONOMICO.Valor == pTipoTexto) {
                avaliacao.getANAMNESE().setHistoricoFamiliarSocioeconomico(txtDescricao.getText().toString());
            } else if (EnumTipoTextoTela.OBJETIVOS_TRATAMENTO.Valor == pTipoTexto) {
                avaliacao.setObjetivosDoTratamento(txtDescricao.getText().toString());
            } else if (EnumTipoTextoTela.INSPECAO.Valor == pTipoTexto) {
                avaliacao.getExameFisico().setInspecao(txtDescricao.getText().toString());
            } else if (EnumTipoTextoTela.PALPACAO.Valor == pTipoTexto) {
                avaliacao.getExameFisico().setPalpacao(txtDescricao.getText().toString());
            } else if (EnumTipoTextoTela.TIPO_MARCHA.Valor == pTipoTexto) {
                avaliacao.getExameFisico().getTipoDeMarcha().setDescricaoArquivo(txtDescricao.getText().toString());
            } else if (EnumTipoTextoTela.OBS_EVA.Valor == pTipoTexto) {
                avaliacao.getExameFisico().setObsEVA(txtDescricao.getText().toString());
            } else if (EnumTipoTextoTela.QUEIXA_SECUNDARIA.Valor == pTipoTexto) {
                avaliacao.getANAMNESE().setQueixaSecundaria(txtDescricao.getText().toString());
            }

            App.getInstancia().setAvaliacao(avaliacao);
        }
    };


    /**
     * Ação executada após salvar os dados
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only closes the screen; the copy into memory is done by getDados.
            finish();
        }
    };

}
