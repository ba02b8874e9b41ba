/*
 * Same flow as the other goniometry screen, but for one knee flexion measurement with left and
 * right values plus a note. findViews binds the views, and preencherTela fills them from the
 * shared Avaliacao. The right toolbar area calls TaskAvaliacao.Salvar, whose getDados callback
 * writes the fields back and whose posSalvar callback closes the screen.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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

public class GoniometriaJoelhoActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout viewTodo;
	private EditText txtEsqFlexao;
	private TextView textView191;
	private EditText txtDirFlexao;
	private TextView textView1291;
	private EditText txtObs;
	private LinearLayout llEsquerda;
	private android.widget.ImageButton imgEsquerda;
	private TextView txtTituloEsquerda;
	private TextView txtTitulo;
	private RelativeLayout llDireita;
	private TextView txtDireita;

	Context contexto;

	private Toolbar toolBar;

	private void findViews() {
		toolBar = (Toolbar) findViewById(R.id.toolBar);
		viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
		txtEsqFlexao = (EditText) findViewById(R.id.txtEsqFlexao);
		textView191 = (TextView) findViewById(R.id.textView191);
		txtDirFlexao = (EditText) findViewById(R.id.txtDirFlexao);
		textView1291 = (TextView) findViewById(R.id.textView1291);
		txtObs = (EditText) findViewById(R.id.txtObs);
		llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
		imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
		txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
		txtTitulo = (TextView) findViewById(R.id.txtTitulo);
		llDireita = (RelativeLayout) findViewById(R.id.llDireita);
		txtDireita = (TextView) findViewById(R.id.txtDireita);

		txtDireita.setVisibility(View.VISIBLE);
		txtDireita.setText("Salvar");
		txtTitulo.setText("Avaliando");

		llEsquerda.setOnClickListener(this);
		llDireita.setOnClickListener(this);

		LinearLayout layout = (LinearLayout) findViewById(R.id.viewTodo);
		txtTitulo.setText("Avaliando");
		// An expired user or a finalized evaluation disables every control under viewTodo, leaving
		// the "Salvar" label. Otherwise the label becomes "Concluir".
		if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {

			Util.desativarControles(layout);
			Util.desativarTeclado(this);
		} else {
			txtDireita.setVisibility(View.VISIBLE);
			txtDireita.setText("Concluir");
			llDireita.setOnClickListener(this);

		}
	}

	/**
	 * Every object from getExameFisico down to getFlexao must be non-null, or this throws before
	 * the screen appears.
	 */
	private void preencherTela() {
		Avaliacao avaliacao = App.getInstancia().getAvaliacao();

		txtEsqFlexao.setText(avaliacao.getExameFisico().getGoniometria()
				.getGoniometriaJoelho().getFlexao().getEsquerda());
		txtDirFlexao.setText(avaliacao.getExameFisico().getGoniometria()
				.getGoniometriaJoelho().getFlexao().getDireita());
		txtObs.setText(avaliacao.getExameFisico().getGoniometria()
				.getGoniometriaJoelho().getObservacoes());

	}

	/**
	 * Copies both sides and the note into the shared Avaliacao. A cleared field stores "" rather
	 * than keeping the earlier value, then the object is handed back to App.
	 */
	private View.OnClickListener getDados = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Avaliacao avaliacao = App.getInstancia().getAvaliacao();

			avaliacao.getExameFisico().getGoniometria().getGoniometriaJoelho()
					.getFlexao().setEsquerda(txtEsqFlexao.getText().toString());
			avaliacao.getExameFisico().getGoniometria().getGoniometriaJoelho()
					.getFlexao().setDireita(txtDirFlexao.getText().toString());

			avaliacao.getExameFisico().getGoniometria().getGoniometriaJoelho()
					.setObservacoes(txtObs.getText().toString());

			App.getInstancia().setAvaliacao(avaliacao);

		}
	};

	/**
	 * When invoked by TaskAvaliacao.Salvar, closes this screen.
	 */
	private View.OnClickListener posSalvar = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			GoniometriaJoelhoActivity.this.finish();
		}
	};

	/**
	 * The layout must be set before findViews, and findViews must run before preencherTela, or the
	 * lookups and setText calls hit null views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_goniometria_joelho);

		contexto = this;

		findViews();
		preencherTela();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Util.desativarTeclado(this);
		finish();
	}

	/**
	 * llEsquerda acts as back, and llDireita saves through TaskAvaliacao with the two callbacks
	 * above.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llEsquerda:
				onBackPressed();
				break;
			case R.id.llDireita:
				new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
				break;

			default:
				break;
		}
	}

}
