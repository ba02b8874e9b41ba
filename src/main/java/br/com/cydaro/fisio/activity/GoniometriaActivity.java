/*
 * Shows the goniometry menu for the evaluation held in App.getInstancia(): one row per joint, each
 * opening that joint's screen, plus a final-observations field. onCreate inflates the layout, and
 * findViews binds the views, fills the field from the shared Avaliacao and routes every click to
 * onClick. Typing sets isSalvar. onBackPressed then calls TaskAvaliacao.Salvar with two callbacks:
 * getDados, which copies the field into the shared Avaliacao, and posSalvar, which clears the flag
 * and calls onBackPressed again so the second pass leaves. For an expired user or a finalized
 * evaluation, the field takes no typing and the right toolbar item gets no listener.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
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
import br.com.cydaro.fisio.task.TaskAvaliacao;

public class GoniometriaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate before findViews wires any listener. It is passed as the Context to
     * TaskAvaliacao.Salvar from both the back path and the right toolbar item.
     */
    Context contexto;

	private RelativeLayout relOmbro;
    private TextView lblOmbro;
    private RelativeLayout relCotovelo;
    private TextView lblCotovelo;
    private RelativeLayout relRadiulnar;
    private TextView lblRadiulnar;
    private RelativeLayout relPunho;
    private TextView lblPunho;
    private RelativeLayout relCmcPolegar;
    private TextView lblCmcPolegar;
    private RelativeLayout relMcfi;
    private TextView lblMcfi;
    private RelativeLayout relIfMaos;
    private TextView lblIfMaos;
    private RelativeLayout relQuadril;
    private TextView lblQuadril;
    private RelativeLayout relJoelho;
    private TextView lblJoelho;
    private RelativeLayout relTornozelo;
    private TextView lblTornozelo;
    private RelativeLayout relMtfi;
    private RelativeLayout relIfPes;
    private TextView lblIfPes;
    private RelativeLayout relCvCervical;
    private TextView lblCvCervical;
    private RelativeLayout relCvLombar;
    private EditText txtObs;
    private Toolbar toolBar;
    /**
     * Dirty flag that becomes true once the observations text changes after findViews has filled
     * it. While it is true, onBackPressed saves instead of leaving; posSalvar resets it.
     */
    Boolean isSalvar = false;

    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;
    private TextView txtTituloEsquerda;

    /**
     * Must run after setContentView, because every lookup reads the inflated activity_goniometria
     * layout.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
		relOmbro = (RelativeLayout) findViewById(R.id.relOmbro);
        lblOmbro = (TextView) findViewById(R.id.lblOmbro);
        relCotovelo = (RelativeLayout) findViewById(R.id.relCotovelo);
        lblCotovelo = (TextView) findViewById(R.id.lblCotovelo);
        relRadiulnar = (RelativeLayout) findViewById(R.id.relRadiulnar);
        lblRadiulnar = (TextView) findViewById(R.id.lblRadiulnar);
        relPunho = (RelativeLayout) findViewById(R.id.relPunho);
        lblPunho = (TextView) findViewById(R.id.lblPunho);
        relCmcPolegar = (RelativeLayout) findViewById(R.id.relCmcPolegar);
        lblCmcPolegar = (TextView) findViewById(R.id.lblCmcPolegar);
        relMcfi = (RelativeLayout) findViewById(R.id.relMcfi);
        lblMcfi = (TextView) findViewById(R.id.lblMcfi);
        relIfMaos = (RelativeLayout) findViewById(R.id.relIfMaos);
        lblIfMaos = (TextView) findViewById(R.id.lblIfMaos);
        relQuadril = (RelativeLayout) findViewById(R.id.relQuadril);
        lblQuadril = (TextView) findViewById(R.id.lblQuadril);
        relJoelho = (RelativeLayout) findViewById(R.id.relJoelho);
        lblJoelho = (TextView) findViewById(R.id.lblJoelho);
        relTornozelo = (RelativeLayout) findViewById(R.id.relTornozelo);
        lblTornozelo = (TextView) findViewById(R.id.lblTornozelo);
        relIfPes = (RelativeLayout) findViewById(R.id.relIfPes);
        lblIfPes = (TextView) findViewById(R.id.lblIfPes);
        relCvCervical = (RelativeLayout) findViewById(R.id.relCvCervical);
        lblCvCervical = (TextView) findViewById(R.id.lblCvCervical);
        relCvLombar = (RelativeLayout) findViewById(R.id.relCvLombar);

        relCvLombar = (RelativeLayout) findViewById(R.id.relCvLombar);
        relMtfi = (RelativeLayout) findViewById(R.id.relMtfi);
        txtObs = (EditText) findViewById(R.id.txtObs);
        // The stored text is set before the watcher below is added, so filling the field does not
        // mark the screen dirty. Swapping these two steps would make every back press start a
        // save.
        txtObs.setText(App.getInstancia().getAvaliacao().getExameFisico().getGoniometria().getObservacoesFinais());
        txtObs.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit marks the screen as needing a save, even one that restores the old
                // text.
                isSalvar = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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

        LinearLayout viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
        // Read-only branch: with the key listener removed, the field takes no keyboard input, and
        // llDireita is not given a listener here. Otherwise the right item shows Concluir and
        // reaches onClick.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            txtObs.setKeyListener(null);
            Util.desativarTeclado(this);
            llEsquerda.setEnabled(true);
        } else {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }

        txtTitulo.setText("Avaliando");
		// The back item and all fourteen joint rows share this activity as their listener; onClick
		// tells them apart by view id.
		llEsquerda.setOnClickListener(this);
        relOmbro.setOnClickListener(this);
        relCotovelo.setOnClickListener(this);
        relRadiulnar.setOnClickListener(this);
        relPunho.setOnClickListener(this);
        relCmcPolegar.setOnClickListener(this);
        relMcfi.setOnClickListener(this);
        relIfMaos.setOnClickListener(this);
        relQuadril.setOnClickListener(this);
        relJoelho.setOnClickListener(this);
        relTornozelo.setOnClickListener(this);
        relMtfi.setOnClickListener(this);
        relIfPes.setOnClickListener(this);
        relCvCervical.setOnClickListener(this);
        relCvLombar.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goniometria);
        contexto = this;
		findViews();
	}

    /**
     * Callback handed to TaskAvaliacao.Salvar. It reads the shared evaluation, writes the
     * observations text into its goniometry part and stores the same object back in App. An empty
     * field is stored as an empty string.
     */
    private View.OnClickListener getDados=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao aval=App.getInstancia().getAvaliacao();
            //Goniometria
        aval.getExameFisico().getGoniometria().setObservacoesFinais(txtObs.getText().toString());
        App.getInstancia().setAvaliacao(aval);
        }
    };

    /**
     * Callback handed to TaskAvaliacao.Salvar. isSalvar must be cleared before onBackPressed runs;
     * without the reset, that call would start Salvar again instead of leaving.
     */
    private View.OnClickListener posSalvar=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isSalvar=false;
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        // Example: type one character and press back. isSalvar is true, so Salvar runs. posSalvar
        // then sets isSalvar to false and calls this method again, which now reaches
        // super.onBackPressed and finish.
        if (!isSalvar) {
            super.onBackPressed();
            Util.desativarTeclado(this);
            finish();
        }
        else {
            new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
        }
	}

	@Override
	public void onClick(View v) {
		// Each joint row opens its matching Goniometria screen through Util.abrirActivity.
		// llEsquerda acts like back, so unsaved observations are saved before leaving.
		switch (v.getId()) {
		case R.id.llEsquerda:
			onBackPressed();
			break;
        case R.id.relOmbro:
            Util.abrirActivity(new GoniometriaOmbroActivity(), null, this);
            break;
        case R.id.relCmcPolegar:
            Util.abrirActivity(new GoniometriaCmcPolegarActivity(), null, this);
            break;
        case R.id.relCotovelo:
            Util.abrirActivity(new GoniometriaCotoveloActivity(), null, this);
            break;
        case R.id.relCvCervical:
            Util.abrirActivity(new GoniometriaCvCervicalActivity(), null, this);
            break;
        case R.id.relCvLombar:
            Util.abrirActivity(new GoniometriaCvLombarActivity(), null, this);
            break;
        case R.id.relIfMaos:
            Util.abrirActivity(new GoniometriaIfMaosActivity(), null, this);
            break;
        case R.id.relIfPes:
            Util.abrirActivity(new GoniometriaIfPesActivity(), null, this);
            break;
        case R.id.relJoelho:
            Util.abrirActivity(new GoniometriaJoelhoActivity(), null, this);
            break;
        case R.id.relMcfi:
            Util.abrirActivity(new GoniometriaMcfiActivity(), null, this);
            break;
        case R.id.relMtfi:
            Util.abrirActivity(new GoniometriaMtfiActivity(), null, this);
            break;
        case R.id.relPunho:
            Util.abrirActivity(new GoniometriaPunhoActivity(), null, this);
            break;
        case R.id.relQuadril:
            Util.abrirActivity(new GoniometriaQuadrilActivity(), null, this);
            break;
        case R.id.relRadiulnar:
            Util.abrirActivity(new GoniometriaRadiulnarActivity(), null, this);
            break;
        case R.id.relTornozelo:
            Util.abrirActivity(new GoniometriaTornozeloActivity(), null, this);
            break;
		// Saves even when isSalvar is false; posSalvar then clears the flag and leaves through
		// onBackPressed.
		case R.id.llDireita:
            new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
			break;
		}
	}
}
