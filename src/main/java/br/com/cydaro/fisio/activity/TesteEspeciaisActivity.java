/*
 * Shows the special-tests menu of a physical assessment, with one row per body region and a
 * free-text field for final observations read from the shared assessment held by App. Tapping a
 * region row opens that region's test screen, the left toolbar area acts as back, and the right
 * one starts a save. Editing the observations sets the isSalvar flag, and onBackPressed reads it
 * to choose between leaving at once and first handing getDados and posSalvar to TaskAvaliacao.
 * When the user is expired or the assessment is finalized, the field becomes read-only.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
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

public class TesteEspeciaisActivity extends BaseActivity implements OnClickListener {
	private Toolbar toolBar;
	private LinearLayout llEsquerda;
	private RelativeLayout llDireita;
	private ImageButton imgEsquerda;
	private TextView txtTituloEsquerda;
	private TextView txtTitulo;
	private TextView txtDireita;
	private RelativeLayout relOmbro;
	private RelativeLayout relCotovelo;
	private RelativeLayout relPumnhoMao;
	private RelativeLayout relQuadril;
	private RelativeLayout relJoelhos;
	private RelativeLayout relTornozelo;
	private RelativeLayout relColVer;
	private TextView lblColVer;
	private EditText txtObs;
	/**
	 * True once the observations text has changed since the screen opened or since the last save
	 * callback cleared it; it decides whether back saves first.
	 */
	Boolean isSalvar = false;
	Context contexto;

	/**
	 * Passed to the save task; copies the current observations text into the special-tests section
	 * of the shared Avaliacao and stores the object back in App, so the save works on what is on
	 * screen.
	 */
	private OnClickListener getDados = new OnClickListener() {

		@Override
		public void onClick(View arg0) {

			Avaliacao avaliacao = App.getInstancia().getAvaliacao();
			avaliacao.getExameFisico().getTestesEspeciais().setObservacoesFinais(txtObs.getText().toString());
			App.getInstancia().setAvaliacao(avaliacao);
		}
	};

	/**
	 * Second save callback: clears the dirty flag before calling onBackPressed, so that call takes
	 * the leaving branch instead of starting another save.
	 */
	private android.view.View.OnClickListener posSalvar = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			isSalvar = false;
			onBackPressed();
		}
	};

	private void findViews() {

		toolBar = (Toolbar) findViewById(R.id.toolBar);
		relOmbro = (RelativeLayout) findViewById(R.id.relOmbro);
		relCotovelo = (RelativeLayout) findViewById(R.id.relCotovelo);
		relPumnhoMao = (RelativeLayout) findViewById(R.id.relPumnhoMao);
		relQuadril = (RelativeLayout) findViewById(R.id.relQuadril);
		relJoelhos = (RelativeLayout) findViewById(R.id.relJoelhos);
		relTornozelo = (RelativeLayout) findViewById(R.id.relTornozelo);
		relColVer = (RelativeLayout) findViewById(R.id.relColVer);
		lblColVer = (TextView) findViewById(R.id.lblColVer);

		txtObs = (EditText) findViewById(R.id.txtObs);
		// The stored text is loaded before the watcher is attached, so filling the field here does
		// not mark the screen as changed.
		txtObs.setText(App.getInstancia().getAvaliacao().getExameFisico().getTestesEspeciais().getObservacoesFinais());
		txtObs.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Any change counts as an edit, including clearing the whole field or typing text
				// back to its original value.
				isSalvar = true;
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
		imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
		txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);

		txtTitulo = (TextView) findViewById(R.id.txtTitulo);

		llDireita = (RelativeLayout) findViewById(R.id.llDireita);
		llDireita = (RelativeLayout) findViewById(R.id.llDireita);
		txtDireita = (TextView) findViewById(R.id.txtDireita);
		LinearLayout v = (LinearLayout) findViewById(R.id.viewTodo);

		// Somente leitura quando o usuário está vencido ou a avaliação já foi finalizada
		if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
			// Removing the key listener stops typing while keeping the text visible; the
			// right-side "Concluir" label is only made visible in the editable branch below.
			txtObs.setKeyListener(null);
			Util.desativarTeclado(this);
			llEsquerda.setEnabled(true);
		} else {
			txtDireita.setVisibility(View.VISIBLE);
			txtDireita.setText("Concluir");
			llDireita.setOnClickListener(this);
		}

		txtTitulo.setText("Avaliando");
		llEsquerda.setOnClickListener(this);

		llEsquerda.setOnClickListener(this);
		llDireita.setOnClickListener(this);

		relOmbro.setOnClickListener(this);
		relCotovelo.setOnClickListener(this);

		relPumnhoMao.setOnClickListener(this);
		relQuadril.setOnClickListener(this);

		relJoelhos.setOnClickListener(this);
		relTornozelo.setOnClickListener(this);
		relColVer.setOnClickListener(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teste_especiais);
		// Held for the save calls in onBackPressed and onClick, which pass it to TaskAvaliacao.
		contexto = this;
		findViews();
	}

	/**
	 * With unsaved edits, back triggers a save whose callback returns here with isSalvar false.
	 */
	public void onBackPressed() {

		if (!isSalvar) {
			super.onBackPressed();

			Util.desativarTeclado(this);
			finish();
		} else {
			new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id: the two toolbar areas handle back and save, and each region row
		// opens its own test activity with no extra data.
		switch (v.getId()) {
		case R.id.llEsquerda:
			onBackPressed();
			break;
		case R.id.llDireita:
			// Saves even when nothing was edited; after the callback the flag is false, so the
			// screen closes through onBackPressed.
			new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
			break;
		case R.id.relOmbro:
			Util.abrirActivity(new TesteEspeciaisOmbroActivity(), null, this);
			break;
		case R.id.relCotovelo:
			Util.abrirActivity(new TesteEspeciaisCotoveloActivity(), null, this);
			break;
		case R.id.relPumnhoMao:
			Util.abrirActivity(new TesteEspeciaisPunhoMaoActivity(), null, this);
			break;
		case R.id.relQuadril:
			Util.abrirActivity(new TesteEspeciaisQuadrilActivity(), null, this);
			break;
		case R.id.relJoelhos:
			Util.abrirActivity(new TesteEspeciaisJoelhosActivity(), null, this);
			break;
		case R.id.relTornozelo:
			Util.abrirActivity(new TesteEspeciaisTornozeloActivity(), null, this);
			break;
		case R.id.relColVer:
			Util.abrirActivity(new TesteEspeciaisColunaVertebralActivity(), null, this);
			break;

		}

	}

}
