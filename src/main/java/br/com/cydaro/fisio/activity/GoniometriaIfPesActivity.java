/*
 * Edits the left and right values of nine flexion measurements and a free-text note, all stored in
 * the IfPes part of the goniometry section of the current Avaliacao held by the App singleton. The
 * nine are one marked 1 plus proximal and distal sets numbered 2 to 5. onCreate inflates the
 * layout, binds and configures the views in findViews, then copies the model into the fields in
 * preencherTela. Tapping the right toolbar area calls TaskAvaliacao.Salvar with two callbacks:
 * getDados copies every field back into the model and posSalvar closes the screen. The left
 * toolbar area and the system back button both end in onBackPressed.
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

/**
 * Each editable field has a matching TextView whose name ends in "a". Fields starting with Esq map
 * to the model's getEsquerda/setEsquerda values, and fields starting with Dir map to
 * getDireita/setDireita.
 */
public class GoniometriaIfPesActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout viewTodo;
	private EditText txtEsqFlexao1;
	private TextView txtEsqFlexao1a;
	private EditText txtDirFlexao1;
	private TextView txtDirFlexao1a;
	private EditText txtEsqFlexaoProximal2;
	private TextView txtEsqFlexaoProximal2a;
	private EditText txtDirFlexaoProximal2;
	private TextView txtDirFlexaoProximal2a;
	private EditText txtEsqFlexaoProximal3;
	private TextView txtEsqFlexaoProximal3a;
	private EditText txtDirFlexaoProximal3;
	private TextView txtDirFlexaoProximal3a;
	private EditText txtEsqFlexaoProximal4;
	private TextView txtEsqFlexaoProximal4a;
	private EditText txtDirFlexaoProximal4;
	private TextView txtDirFlexaoProximal4a;
	private EditText txtEsqFlexaoProximal5;
	private TextView txtEsqFlexaoProximal5a;
	private EditText txtDirFlexaoProximal5;
	private TextView txtDirFlexaoProximal5a;
	private EditText txtEsqFlexaoDistal2;
	private TextView txtEsqFlexaoDistal2a;
	private EditText txtDirFlexaoDistal2;
	private TextView txtDirFlexaoDistal2a;
	private EditText txtEsqFlexaoDistal3;
	private TextView txtEsqFlexaoDistal3a;
	private EditText txtDirFlexaoDistal3;
	private TextView txtDirFlexaoDistal3a;
	private EditText txtEsqFlexaoDistal4;
	private TextView txtEsqFlexaoDistal4a;
	private EditText txtDirFlexaoDistal4;
	private TextView txtDirFlexaoDistal4a;
	private EditText txtEsqFlexaoDistal5;
	private TextView txtEsqFlexaoDistal5a;
	private EditText txtDirFlexaoDistal5;
	private TextView txtDirFlexaoDistal5a;
	private EditText txtObs;
	private LinearLayout llEsquerda;
	private android.widget.ImageButton imgEsquerda;
	private TextView txtTituloEsquerda;
	private TextView txtTitulo;
	private RelativeLayout llDireita;
	private TextView txtDireita;

	/**
	 * Holds this activity so the click handler can pass it to TaskAvaliacao.Salvar as the Context.
	 */
	Context contexto;

	private Toolbar toolBar;

	/**
	 * Must run after setContentView. Before that every findViewById here returns null, and the
	 * setText and setOnClickListener calls below would throw NullPointerException.
	 */
	private void findViews() {
		toolBar = (Toolbar) findViewById(R.id.toolBar);
		viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
		txtEsqFlexao1 = (EditText) findViewById(R.id.txtEsqFlexao1);
		txtEsqFlexao1a = (TextView) findViewById(R.id.txtEsqFlexao1a);
		txtDirFlexao1 = (EditText) findViewById(R.id.txtDirFlexao1);
		txtDirFlexao1a = (TextView) findViewById(R.id.txtDirFlexao1a);
		txtEsqFlexaoProximal2 = (EditText) findViewById(R.id.txtEsqFlexaoProximal2);
		txtEsqFlexaoProximal2a = (TextView) findViewById(R.id.txtEsqFlexaoProximal2a);
		txtDirFlexaoProximal2 = (EditText) findViewById(R.id.txtDirFlexaoProximal2);
		txtDirFlexaoProximal2a = (TextView) findViewById(R.id.txtDirFlexaoProximal2a);
		txtEsqFlexaoProximal3 = (EditText) findViewById(R.id.txtEsqFlexaoProximal3);
		txtEsqFlexaoProximal3a = (TextView) findViewById(R.id.txtEsqFlexaoProximal3a);
		txtDirFlexaoProximal3 = (EditText) findViewById(R.id.txtDirFlexaoProximal3);
		txtDirFlexaoProximal3a = (TextView) findViewById(R.id.txtDirFlexaoProximal3a);
		txtEsqFlexaoProximal4 = (EditText) findViewById(R.id.txtEsqFlexaoProximal4);
		txtEsqFlexaoProximal4a = (TextView) findViewById(R.id.txtEsqFlexaoProximal4a);
		txtDirFlexaoProximal4 = (EditText) findViewById(R.id.txtDirFlexaoProximal4);
		txtDirFlexaoProximal4a = (TextView) findViewById(R.id.txtDirFlexaoProximal4a);
		txtEsqFlexaoProximal5 = (EditText) findViewById(R.id.txtEsqFlexaoProximal5);
		txtEsqFlexaoProximal5a = (TextView) findViewById(R.id.txtEsqFlexaoProximal5a);
		txtDirFlexaoProximal5 = (EditText) findViewById(R.id.txtDirFlexaoProximal5);
		txtDirFlexaoProximal5a = (TextView) findViewById(R.id.txtDirFlexaoProximal5a);
		txtEsqFlexaoDistal2 = (EditText) findViewById(R.id.txtEsqFlexaoDistal2);
		txtEsqFlexaoDistal2a = (TextView) findViewById(R.id.txtEsqFlexaoDistal2a);
		txtDirFlexaoDistal2 = (EditText) findViewById(R.id.txtDirFlexaoDistal2);
		txtDirFlexaoDistal2a = (TextView) findViewById(R.id.txtDirFlexaoDistal2a);
		txtEsqFlexaoDistal3 = (EditText) findViewById(R.id.txtEsqFlexaoDistal3);
		txtEsqFlexaoDistal3a = (TextView) findViewById(R.id.txtEsqFlexaoDistal3a);
		txtDirFlexaoDistal3 = (EditText) findViewById(R.id.txtDirFlexaoDistal3);
		txtDirFlexaoDistal3a = (TextView) findViewById(R.id.txtDirFlexaoDistal3a);
		txtEsqFlexaoDistal4 = (EditText) findViewById(R.id.txtEsqFlexaoDistal4);
		txtEsqFlexaoDistal4a = (TextView) findViewById(R.id.txtEsqFlexaoDistal4a);
		txtDirFlexaoDistal4 = (EditText) findViewById(R.id.txtDirFlexaoDistal4);
		txtDirFlexaoDistal4a = (TextView) findViewById(R.id.txtDirFlexaoDistal4a);
		txtEsqFlexaoDistal5 = (EditText) findViewById(R.id.txtEsqFlexaoDistal5);
		txtEsqFlexaoDistal5a = (TextView) findViewById(R.id.txtEsqFlexaoDistal5a);
		txtDirFlexaoDistal5 = (EditText) findViewById(R.id.txtDirFlexaoDistal5);
		txtDirFlexaoDistal5a = (TextView) findViewById(R.id.txtDirFlexaoDistal5a);
		txtObs = (EditText) findViewById(R.id.txtObs);
		llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
		imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
		txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
		txtTitulo = (TextView) findViewById(R.id.txtTitulo);
		llDireita = (RelativeLayout) findViewById(R.id.llDireita);
		txtDireita = (TextView) findViewById(R.id.txtDireita);

		// The "Salvar" label set here stays only when the screen is locked below. In the editable
		// case the else branch replaces it with "Concluir".
		txtDireita.setVisibility(View.VISIBLE);
		txtDireita.setText("Salvar");
		txtTitulo.setText("Avaliando");

		llEsquerda.setOnClickListener(this);
		llDireita.setOnClickListener(this);

		LinearLayout layout = (LinearLayout) findViewById(R.id.viewTodo);
		txtTitulo.setText("Avaliando");
		// If the user is flagged as expired or the evaluation is already finalized, all controls
		// under viewTodo are disabled and the keyboard is hidden. preencherTela still runs
		// afterwards, so the stored values are shown but cannot be edited.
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
	 * Reads the shared Avaliacao and passes each stored string straight to setText. Every object
	 * in the chain (exam, goniometry, IfPes, each flexion entry) must be non-null, or the chain
	 * throws NullPointerException before the screen is shown.
	 */
	private void preencherTela() {
		Avaliacao avaliacao = App.getInstancia().getAvaliacao();

		// Left-side values, in the same order as the fields in findViews.
		txtEsqFlexao1.setText(avaliacao.getExameFisico().getGoniometria()
				.getGoniometriaIfPes().getFlexao1().getEsquerda());
		txtEsqFlexaoProximal2.setText(avaliacao.getExameFisico()
				.getGoniometria().getGoniometriaIfPes().getFlexaoProximal2()
				.getEsquerda());
		txtEsqFlexaoProximal3.setText(avaliacao.getExameFisico()
				.getGoniometria().getGoniometriaIfPes().getFlexaoProximal3()
				.getEsquerda());
		txtEsqFlexaoProximal4.setText(avaliacao.getExameFisico()
				.getGoniometria().getGoniometriaIfPes().getFlexaoProximal4()
				.getEsquerda());
		txtEsqFlexaoProximal5.setText(avaliacao.getExameFisico()
				.getGoniometria().getGoniometriaIfPes().getFlexaoProximal5()
				.getEsquerda());
		txtEsqFlexaoDistal2.setText(avaliacao.getExameFisico().getGoniometria()
				.getGoniometriaIfPes().getFlexaoDistal2().getEsquerda());
		txtEsqFlexaoDistal3.setText(avaliacao.getExameFisico().getGoniometria()
				.getGoniometriaIfPes().getFlexaoDistal3().getEsquerda());
		txtEsqFlexaoDistal4.setText(avaliacao.getExameFisico().getGoniometria()
				.getGoniometriaIfPes().getFlexaoDistal4().getEsquerda());
		txtEsqFlexaoDistal5.setText(avaliacao.getExameFisico().getGoniometria()
				.getGoniometriaIfPes().getFlexaoDistal5().getEsquerda());

		// Right-side values follow the same order as the left-side block.
		txtDirFlexao1.setText(avaliacao.getExameFisico().getGoniometria()
				.getGoniometriaIfPes().getFlexao1().getDireita());
		txtDirFlexaoProximal2.setText(avaliacao.getExameFisico()
				.getGoniometria().getGoniometriaIfPes().getFlexaoProximal2()
				.getDireita());
		txtDirFlexaoProximal3.setText(avaliacao.getExameFisico()
				.getGoniometria().getGoniometriaIfPes().getFlexaoProximal3()
				.getDireita());
		txtDirFlexaoProximal4.setText(avaliacao.getExameFisico()
				.getGoniometria().getGoniometriaIfPes().getFlexaoProximal4()
				.getDireita());
		txtDirFlexaoProximal5.setText(avaliacao.getExameFisico()
				.getGoniometria().getGoniometriaIfPes().getFlexaoProximal5()
				.getDireita());
		txtDirFlexaoDistal2.setText(avaliacao.getExameFisico().getGoniometria()
				.getGoniometriaIfPes().getFlexaoDistal2().getDireita());
		txtDirFlexaoDistal3.setText(avaliacao.getExameFisico().getGoniometria()
				.getGoniometriaIfPes().getFlexaoDistal3().getDireita());
		txtDirFlexaoDistal4.setText(avaliacao.getExameFisico().getGoniometria()
				.getGoniometriaIfPes().getFlexaoDistal4().getDireita());
		txtDirFlexaoDistal5.setText(avaliacao.getExameFisico().getGoniometria()
				.getGoniometriaIfPes().getFlexaoDistal5().getDireita());

		txtObs.setText(avaliacao.getExameFisico().getGoniometria()
				.getGoniometriaIfPes().getObservacoes());

	}

	/**
	 * Callback passed to TaskAvaliacao.Salvar to copy the screen back into the model. Every field
	 * is read with getText().toString(), so a cleared field stores "" and does not keep the
	 * earlier value. For example, blanking txtEsqFlexao1 makes getFlexao1().getEsquerda() return
	 * "" afterwards.
	 */
	private View.OnClickListener getDados = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Avaliacao avaliacao = App.getInstancia().getAvaliacao();

			// Writes into the same object graph that preencherTela read from, so any field left
			// out here keeps its old model value.
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexao1()
					.setEsquerda(txtEsqFlexao1.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoProximal2()
					.setEsquerda(
							txtEsqFlexaoProximal2.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoProximal3()
					.setEsquerda(
							txtEsqFlexaoProximal3.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoProximal4()
					.setEsquerda(
							txtEsqFlexaoProximal4.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoProximal5()
					.setEsquerda(
							txtEsqFlexaoProximal5.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoDistal2()
					.setEsquerda(
							txtEsqFlexaoDistal2.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoDistal3()
					.setEsquerda(
							txtEsqFlexaoDistal3.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoDistal4()
					.setEsquerda(
							txtEsqFlexaoDistal4.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoDistal5()
					.setEsquerda(
							txtEsqFlexaoDistal5.getText().toString());

			// Right-side writes, mirroring the left-side block above.
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexao1()
					.setDireita(txtDirFlexao1.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoProximal2()
					.setDireita(
							txtDirFlexaoProximal2.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoProximal3()
					.setDireita(
							txtDirFlexaoProximal3.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoProximal4()
					.setDireita(
							txtDirFlexaoProximal4.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoProximal5()
					.setDireita(
							txtDirFlexaoProximal5.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoDistal2()
					.setDireita(
							txtDirFlexaoDistal2.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoDistal3()
					.setDireita(
							txtDirFlexaoDistal3.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoDistal4()
					.setDireita(
							txtDirFlexaoDistal4.getText().toString());
			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.getFlexaoDistal5()
					.setDireita(
							txtDirFlexaoDistal5.getText().toString());

			avaliacao
					.getExameFisico()
					.getGoniometria()
					.getGoniometriaIfPes()
					.setObservacoes(txtObs.getText().toString());

			// Hands the updated Avaliacao back to App so later calls to getAvaliacao return these
			// values.
			App.getInstancia().setAvaliacao(avaliacao);

		}
	};

	/**
	 * Passed to TaskAvaliacao.Salvar after getDados. When invoked, it closes this screen and
	 * returns to the previous activity.
	 */
	private View.OnClickListener posSalvar = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			GoniometriaIfPesActivity.this.finish();
		}
	};

	/**
	 * The order matters: the layout must be set before findViews binds views, and findViews must
	 * run before preencherTela writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_goniometria_if_pes);

		contexto = this;

		findViews();
		preencherTela();

	}

	/**
	 * Hides the soft keyboard as the screen closes. The left toolbar area also routes here through
	 * onClick.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Util.desativarTeclado(this);
		finish();
	}

	/**
	 * Dispatches on view id. llEsquerda behaves like the back button, and llDireita starts the
	 * save with getDados and posSalvar. Other ids do nothing, although only these two views
	 * register this listener.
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
