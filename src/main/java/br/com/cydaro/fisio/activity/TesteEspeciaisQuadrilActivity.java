/*
 * Shows and edits the hip special tests of the evaluation held by the App singleton. Six tests
 * (Thomas, Ely, Ober, Patrick-Faber, piriformis, Trendelenburg) each have a minus/plus pair of
 * toggles for the left side and another for the right side, plus one free-text note. onCreate
 * inflates the layout, binds the views in findViews and then copies the model into them in
 * preencherTela. onClick keeps each pair to at most one checked toggle. "Concluir" hands the
 * getDados and posSalvar listeners to TaskAvaliacao.Salvar. getDados copies the screen back into
 * the same Avaliacao, and posSalvar closes the screen.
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
import android.widget.ToggleButton;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.task.TaskAvaliacao;

public class TesteEspeciaisQuadrilActivity extends BaseActivity implements
		View.OnClickListener {
	 /**
	  * Set to this activity in onCreate and passed to TaskAvaliacao.Salvar as its Context.
	  */
	 Context contexto;
	private ImageButton imgEsquerda;
	private LinearLayout llEsquerda;

	private Toolbar toolBar;
	private TextView txtTitulo, txtTituloEsquerda, txtDireita;

	/**
	 * Toggles come in pairs per test and side ("Menus" and "Mais"). Util.setValorTesteEspeciais
	 * and Util.getValorTesteEspeciais always receive them in that order, minus first, so swapping
	 * arguments would swap the stored result.
	 */
	private ToggleButton txtDirMenusThomas;
	private ToggleButton txtDirMaisThomas;
	private ToggleButton txtEsqMenusThomas;
	private ToggleButton txtEsqMaisThomas;
	private ToggleButton txtEsqMenusEly;
	private ToggleButton txtEsqMaisEly;
	private ToggleButton txtDirMenusEly;
	private ToggleButton txtDirMaisEly;
	private ToggleButton txtEsqMenusOber;
	private ToggleButton txtEsqMaisOber;
	private ToggleButton txtDirMenusOber;
	private ToggleButton txtDirMaisOber;
	private ToggleButton txtEsqMenusPatrickFaber;
	private ToggleButton txtEsqMaisPatrickFaber;
	private ToggleButton txtDirMenusPatrickFaber;
	private ToggleButton txtDirMaisPatrickFaber;
	private ToggleButton txtEsqMenusPiriforme;
	private ToggleButton txtEsqMaisPiriforme;
	private ToggleButton txtDirMenusPiriforme;
	private ToggleButton txtDirMaisPiriforme;
	private ToggleButton txtEsqMenusTrendelenburg;
	private ToggleButton txtEsqMaisTrendelenburg;
	private ToggleButton txtDirMenusTrendelenburg;
	private ToggleButton txtDirMaisTrendelenburg;
	/**
	 * Holds the free-text observations for the whole hip section; it is read and written alongside
	 * the toggles.
	 */
	private EditText txtObs;
	private RelativeLayout llDireita;

	/**
	 * Must run after setContentView, since every findViewById here looks in the inflated layout.
	 * It also registers this activity as click listener for the back area and for all 24 toggles,
	 * which is what lets onClick enforce the pair rule.
	 */
	private void findViews() {
		toolBar = (Toolbar) findViewById(R.id.toolBar);
		txtEsqMenusThomas = (ToggleButton) findViewById(R.id.txtEsqMenusThomas);
		txtEsqMaisThomas = (ToggleButton) findViewById(R.id.txtEsqMaisThomas);
		txtDirMenusThomas = (ToggleButton) findViewById(R.id.txtDirMenusThomas);
		txtDirMaisThomas = (ToggleButton) findViewById(R.id.txtDirMaisThomas);
		txtEsqMenusEly = (ToggleButton) findViewById(R.id.txtEsqMenusEly);
		txtEsqMaisEly = (ToggleButton) findViewById(R.id.txtEsqMaisEly);
		txtDirMenusEly = (ToggleButton) findViewById(R.id.txtDirMenusEly);
		txtDirMaisEly = (ToggleButton) findViewById(R.id.txtDirMaisEly);
		txtEsqMenusOber = (ToggleButton) findViewById(R.id.txtEsqMenusOber);
		txtEsqMaisOber = (ToggleButton) findViewById(R.id.txtEsqMaisOber);
		txtDirMenusOber = (ToggleButton) findViewById(R.id.txtDirMenusOber);
		txtDirMaisOber = (ToggleButton) findViewById(R.id.txtDirMaisOber);
		txtEsqMenusPiriforme = (ToggleButton) findViewById(R.id.txtEsqMenusPiriforme);
		txtEsqMaisPiriforme = (ToggleButton) findViewById(R.id.txtEsqMaisPiriforme);
		txtDirMenusPiriforme = (ToggleButton) findViewById(R.id.txtDirMenusPiriforme);
		txtDirMaisPiriforme = (ToggleButton) findViewById(R.id.txtDirMaisPiriforme);
		txtEsqMenusPatrickFaber = (ToggleButton) findViewById(R.id.txtEsqMenusPatrickFaber);
		txtEsqMaisPatrickFaber = (ToggleButton) findViewById(R.id.txtEsqMaisPatrickFaber);
		txtDirMenusPatrickFaber = (ToggleButton) findViewById(R.id.txtDirMenusPatrickFaber);
		txtDirMaisPatrickFaber = (ToggleButton) findViewById(R.id.txtDirMaisPatrickFaber);
		txtEsqMenusTrendelenburg = (ToggleButton) findViewById(R.id.txtEsqMenusTrendelenburg);
		txtEsqMaisTrendelenburg = (ToggleButton) findViewById(R.id.txtEsqMaisTrendelenburg);
		txtDirMenusTrendelenburg = (ToggleButton) findViewById(R.id.txtDirMenusTrendelenburg);
		txtDirMaisTrendelenburg = (ToggleButton) findViewById(R.id.txtDirMaisTrendelenburg);
		txtObs = (EditText) findViewById(R.id.txtObs);
		llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
		imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
		txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
		txtTitulo = (TextView) findViewById(R.id.txtTitulo);
		llDireita = (RelativeLayout) findViewById(R.id.llDireita);
		txtDireita = (TextView) findViewById(R.id.txtDireita);

		// The top-left area acts as a back button; onClick routes it to onBackPressed.
		llEsquerda.setOnClickListener(this);

		txtEsqMenusThomas.setOnClickListener(this);
		txtEsqMaisThomas.setOnClickListener(this);
		txtDirMenusThomas.setOnClickListener(this);
		txtDirMaisThomas.setOnClickListener(this);
		
		txtEsqMenusEly.setOnClickListener(this);
		txtEsqMaisEly.setOnClickListener(this);
		txtDirMenusEly.setOnClickListener(this);
		txtDirMaisEly.setOnClickListener(this);
		txtEsqMenusOber.setOnClickListener(this);
		txtEsqMaisOber.setOnClickListener(this);
		txtDirMenusOber.setOnClickListener(this);
		txtDirMaisOber.setOnClickListener(this);
		
		txtEsqMenusPiriforme.setOnClickListener(this);
		txtEsqMaisPiriforme.setOnClickListener(this);
		txtDirMenusPiriforme.setOnClickListener(this);
		txtDirMaisPiriforme.setOnClickListener(this);
		txtEsqMenusPatrickFaber.setOnClickListener(this);
		txtEsqMaisPatrickFaber.setOnClickListener(this);
		txtDirMenusPatrickFaber.setOnClickListener(this);
		txtDirMaisPatrickFaber.setOnClickListener(this);
		txtEsqMenusTrendelenburg.setOnClickListener(this);
		txtEsqMaisTrendelenburg.setOnClickListener(this);
		txtDirMenusTrendelenburg.setOnClickListener(this);
		txtDirMaisTrendelenburg.setOnClickListener(this);

		// Root of the form; it is only used to disable every control when editing is not allowed.
		LinearLayout layout = (LinearLayout) findViewById(R.id.viewTodo);

		txtTitulo.setText("Avaliando");
		// The "Concluir" action is shown and wired only when the user is not expired and the
		// evaluation is not finalized. In the other case llDireita gets no listener, so tapping it
		// does nothing, and the form is disabled and the keyboard hidden.
		if (!Util.isUsuarioVencido() && !Util.isAvaliacaoFinalizada()) {
			txtDireita.setVisibility(View.VISIBLE);
			txtDireita.setText("Concluir");
			llDireita.setOnClickListener(this);
		} else {
			Util.desativarControles(layout);
			Util.desativarTeclado(this);
		}
	}

	/**
	 * Reads the current evaluation and pushes each stored left and right value into its toggle
	 * pair, then the notes. It assumes the chain from getExameFisico down to getQuadril and each
	 * test object is non-null; a missing level would throw here.
	 */
	private void preencherTela() {
		Avaliacao item = App.getInstancia().getAvaliacao();

		Util.setValorTesteEspeciais(txtEsqMenusEly, txtEsqMaisEly, item
				.getExameFisico().getTestesEspeciais().getQuadril().getEly()
				.getEsquerda());
		Util.setValorTesteEspeciais(txtDirMenusEly, txtDirMaisEly, item
				.getExameFisico().getTestesEspeciais().getQuadril().getEly()
				.getDireita());
		Util.setValorTesteEspeciais(txtEsqMenusOber, txtEsqMaisOber, item
				.getExameFisico().getTestesEspeciais().getQuadril().getOber()
				.getEsquerda());
		Util.setValorTesteEspeciais(txtDirMenusOber, txtDirMaisOber, item
				.getExameFisico().getTestesEspeciais().getQuadril().getOber()
				.getDireita());
		Util.setValorTesteEspeciais(txtEsqMenusPatrickFaber,
				txtEsqMaisPatrickFaber, item.getExameFisico()
						.getTestesEspeciais().getQuadril().getPatrickFaber()
						.getEsquerda());
		Util.setValorTesteEspeciais(txtDirMenusPatrickFaber,
				txtDirMaisPatrickFaber, item.getExameFisico()
						.getTestesEspeciais().getQuadril().getPatrickFaber()
						.getDireita());
		Util.setValorTesteEspeciais(txtEsqMenusPiriforme,
				txtEsqMaisPiriforme, item.getExameFisico()
						.getTestesEspeciais().getQuadril().getPiriforme()
						.getEsquerda());
		Util.setValorTesteEspeciais(txtDirMenusPiriforme,
				txtDirMaisPiriforme, item.getExameFisico()
						.getTestesEspeciais().getQuadril().getPiriforme()
						.getDireita());		
		Util.setValorTesteEspeciais(txtEsqMenusThomas, txtEsqMaisThomas, item
				.getExameFisico().getTestesEspeciais().getQuadril()
				.getThomas().getEsquerda());
		Util.setValorTesteEspeciais(txtDirMenusThomas, txtDirMaisThomas, item
				.getExameFisico().getTestesEspeciais().getQuadril()
				.getThomas().getDireita());	
		Util.setValorTesteEspeciais(txtEsqMenusTrendelenburg, txtEsqMaisTrendelenburg, item
				.getExameFisico().getTestesEspeciais().getQuadril()
				.getTrendelenburg().getEsquerda());
		Util.setValorTesteEspeciais(txtDirMenusTrendelenburg, txtDirMaisTrendelenburg, item
				.getExameFisico().getTestesEspeciais().getQuadril()
				.getTrendelenburg().getDireita());		

		// Notes are copied last; setText replaces whatever the EditText held.
		txtObs.setText(item.getExameFisico().getTestesEspeciais().getQuadril()
				.getObservacoes());
	}

	/**
	 * The order matters: the layout must exist before findViews, and the views must be bound
	 * before preencherTela writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teste_especiais_quadril);
		contexto = this;
		findViews();

		preencherTela();
	}

	/**
	 * Mirror of preencherTela: for each test and side it asks Util to turn the pair's state into a
	 * value. It writes that value into the same nested objects, then stores the notes. It is given
	 * to TaskAvaliacao.Salvar as a callback rather than run here, so the model is only updated
	 * when that task invokes it.
	 */
	private View.OnClickListener getDados = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Avaliacao item = App.getInstancia().getAvaliacao();

			item.getExameFisico().getTestesEspeciais().getQuadril().getEly()
					.setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusEly, txtEsqMaisEly));
			item.getExameFisico().getTestesEspeciais().getQuadril().getEly()
					.setDireita(Util.getValorTesteEspeciais(txtDirMenusEly, txtDirMaisEly));
			item.getExameFisico().getTestesEspeciais().getQuadril().getOber()
					.setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusOber, txtEsqMaisOber));
			item.getExameFisico().getTestesEspeciais().getQuadril().getOber()
					.setDireita(Util.getValorTesteEspeciais(txtDirMenusOber, txtDirMaisOber));
			item.getExameFisico().getTestesEspeciais().getQuadril()
					.getPatrickFaber()
					.setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusPatrickFaber, txtEsqMaisPatrickFaber));
			item.getExameFisico().getTestesEspeciais().getQuadril()
					.getPatrickFaber()
					.setDireita(Util.getValorTesteEspeciais(txtDirMenusPatrickFaber, txtDirMaisPatrickFaber));
			item.getExameFisico().getTestesEspeciais().getQuadril()
					.getPiriforme()
					.setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusPiriforme, txtEsqMaisPiriforme));
			item.getExameFisico().getTestesEspeciais().getQuadril()
					.getPiriforme()
					.setDireita(Util.getValorTesteEspeciais(txtDirMenusPiriforme, txtDirMaisPiriforme));
			item.getExameFisico().getTestesEspeciais().getQuadril()
					.getThomas()
					.setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusThomas, txtEsqMaisThomas));
			item.getExameFisico().getTestesEspeciais().getQuadril()
					.getThomas()
					.setDireita(Util.getValorTesteEspeciais(txtDirMenusThomas, txtDirMaisThomas));
			item.getExameFisico()
					.getTestesEspeciais()
					.getQuadril()
					.getTrendelenburg()
					.setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusTrendelenburg, txtEsqMaisTrendelenburg));
			item.getExameFisico()
					.getTestesEspeciais()
					.getQuadril()
					.getTrendelenburg()
					.setDireita(Util.getValorTesteEspeciais(txtDirMenusTrendelenburg, txtDirMaisTrendelenburg));
			item.getExameFisico().getTestesEspeciais().getQuadril()
					.setObservacoes(txtObs.getText().toString());

			// Puts the edited evaluation back into the App singleton so other screens read the
			// updated values.
			App.getInstancia().setAvaliacao(item);
		};
	};

	/**
	 * Second callback for TaskAvaliacao.Salvar; it only closes this screen and does no saving
	 * itself.
	 */
	private View.OnClickListener posSalvar = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			finish();
		}
	};

	/**
	 * Runs the inherited back handling, then hides the soft keyboard and finishes explicitly. The
	 * top-left button reaches the same path through onClick.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Util.desativarTeclado(this);
		finish();
	}

	/**
	 * Single listener for the back area, the "Concluir" area and all 24 toggles. The cases are
	 * matched by view id, and any id not listed is ignored.
	 */
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.llEsquerda:
			// Same behaviour as the hardware back key, including hiding the keyboard.
			onBackPressed();
			break;
		case R.id.llDireita:
			// A new TaskAvaliacao is created on each tap. The data-collecting and post-save
			// listeners are passed in that order.
			new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
			break;
			
		// A ToggleButton flips its own checked state before its click listener runs, so each case
		// only clears the opposite toggle of the same pair. For example, with right-Thomas plus
		// checked, tapping minus checks minus and clears plus. Tapping minus again unchecks it and
		// leaves both off, so "neither" is a valid state.
		case R.id.txtDirMenusThomas:
			txtDirMaisThomas.setChecked(false);
			break;
		case R.id.txtDirMaisThomas:
			txtDirMenusThomas.setChecked(false);
			break;
		case R.id.txtEsqMenusThomas:
			txtEsqMaisThomas.setChecked(false);
			break;
		case R.id.txtEsqMaisThomas:
			txtEsqMenusThomas.setChecked(false);
			break;
		// Same pair rule for the left-side minus toggles of the remaining tests; each clears only
		// its own test's plus.
		case R.id.txtEsqMenusEly:
			txtEsqMaisEly.setChecked(false);
			break;
		case R.id.txtEsqMenusOber:
			txtEsqMaisOber.setChecked(false);
			break;
		case R.id.txtEsqMenusPatrickFaber:
			txtEsqMaisPatrickFaber.setChecked(false);
			break;
		case R.id.txtEsqMenusPiriforme:
			txtEsqMaisPiriforme.setChecked(false);
			break;
		case R.id.txtEsqMenusTrendelenburg:
			txtEsqMaisTrendelenburg.setChecked(false);
			break;
		
		// Left-side plus toggles clear the left minus of the same test.
		case R.id.txtEsqMaisEly:
			txtEsqMenusEly.setChecked(false);
			break;
		case R.id.txtEsqMaisOber:
			txtEsqMenusOber.setChecked(false);
			break;
		case R.id.txtEsqMaisPatrickFaber:
			txtEsqMenusPatrickFaber.setChecked(false);
			break;
		case R.id.txtEsqMaisPiriforme:
			txtEsqMenusPiriforme.setChecked(false);
			break;
		case R.id.txtEsqMaisTrendelenburg:
			txtEsqMenusTrendelenburg.setChecked(false);
			break;
			
		// Right-side minus toggles clear the right plus of the same test; the left side is
		// untouched.
		case R.id.txtDirMenusEly:
			txtDirMaisEly.setChecked(false);
			break;
		case R.id.txtDirMenusOber:
			txtDirMaisOber.setChecked(false);
			break;
		case R.id.txtDirMenusPatrickFaber:
			txtDirMaisPatrickFaber.setChecked(false);
			break;
		case R.id.txtDirMenusPiriforme:
			txtDirMaisPiriforme.setChecked(false);
			break;
		case R.id.txtDirMenusTrendelenburg:
			txtDirMaisTrendelenburg.setChecked(false);
			break;
			
		// Right-side plus toggles clear the right minus of the same test, which completes the pair
		// rule for all 24 toggles.
		case R.id.txtDirMaisEly:
			txtDirMenusEly.setChecked(false);
			break;
		case R.id.txtDirMaisOber:
			txtDirMenusOber.setChecked(false);
			break;
		case R.id.txtDirMaisPatrickFaber:
			txtDirMenusPatrickFaber.setChecked(false);
			break;
		case R.id.txtDirMaisPiriforme:
			txtDirMenusPiriforme.setChecked(false);
			break;
		case R.id.txtDirMaisTrendelenburg:
			txtDirMenusTrendelenburg.setChecked(false);
			break;
		}

	}
}
