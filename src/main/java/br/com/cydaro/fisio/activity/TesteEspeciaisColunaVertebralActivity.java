/*
 * Edits the spine special-tests section of the evaluation held by the App singleton. onCreate
 * inflates the layout, findViews binds and wires the widgets, and preencherTela copies the stored
 * results into them. Each test has a left and a right side, and each side has a minus and a plus
 * toggle; clicking one toggle unchecks its partner. The right toolbar area passes getDados and
 * posSalvar to TaskAvaliacao.Salvar: getDados writes the widgets back into the model, and
 * posSalvar closes the screen. When the user is expired or the evaluation is finished, the
 * controls are disabled and saving is never wired.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * The activity is its own click listener. Its onClick serves the toolbar areas and all
 * twenty-eight toggles, telling them apart by view id.
 */
public class TesteEspeciaisColunaVertebralActivity  extends BaseActivity implements OnClickListener{
	private Toolbar 		toolBar;
	/**
	 * Seven tests times two sides times two states give twenty-eight toggles. The Esq and Dir
	 * prefixes mark the side, and Menus or Mais marks which toggle of the pair it is. Each
	 * Menus/Mais pair of a side is read and written together through Util.
	 */
	private ToggleButton 
	txtEsqMenusInstabilidadeSegmentar, txtEsqMaisInstabilidadeSegmentar,
	txtDirMenusInstabilidadeSegmentar, txtDirMaisInstabilidadeSegmentar,
	txtEsqMenusPercussaoVertebral, txtEsqMaisPercussaoVertebral,
	txtDirMenusPercussaoVertebral, txtDirMaisPercussaoVertebral,
	txtEsqMenusElevacaoDaPernaReta, txtEsqMaisElevacaoDaPernaReta,
	txtDirMenusElevacaoDaPernaReta, txtDirMaisElevacaoDaPernaReta,
	txtEsqMenusSlump, txtEsqMaisSlump,
	txtDirMenusSlump, txtDirMaisSlump,
	txtEsqMenusSpurling, txtEsqMaisSpurling,
	txtDirMenusSpurling, txtDirMaisSpurling,
	txtEsqMenusDistracao, txtEsqMaisDistracao,
	txtDirMenusDistracao, txtDirMaisDistracao,
	txtEsqMenusManobraDeValsava, txtEsqMaisManobraDeValsava,
	txtDirMenusManobraDeValsava, txtDirMaisManobraDeValsava;
	private EditText txtObs;
	private TextView 	txtTitulo,txtTituloEsquerda;
	private ImageButton imgEsquerda;
	private LinearLayout llEsquerda;
	private TextView txtDireita;
	private RelativeLayout llDireita;
	/**
	 * Set to this activity in onCreate. It is the context handed to TaskAvaliacao.Salvar when the
	 * user saves.
	 */
	Context contexto;
		
	/**
	 * Must run after setContentView, because findViewById only finds views in the inflated layout.
	 * Before that, every field here would be null and the listener calls below would throw.
	 */
	private void findViews() {
		toolBar = (Toolbar)  findViewById(R.id.toolBar);
		txtEsqMenusInstabilidadeSegmentar = (ToggleButton) findViewById(R.id.txtEsqMenusInstabilidadeSegmentar);
		txtEsqMaisInstabilidadeSegmentar = (ToggleButton) findViewById(R.id.txtEsqMaisInstabilidadeSegmentar);
		txtDirMenusInstabilidadeSegmentar = (ToggleButton) findViewById(R.id.txtDirMenusInstabilidadeSegmentar);
		txtDirMaisInstabilidadeSegmentar = (ToggleButton) findViewById(R.id.txtDirMaisInstabilidadeSegmentar);
		txtEsqMenusPercussaoVertebral = (ToggleButton) findViewById(R.id.txtEsqMenusPercussaoVertebral);
		txtEsqMaisPercussaoVertebral = (ToggleButton) findViewById(R.id.txtEsqMaisPercussaoVertebral);
		txtDirMenusPercussaoVertebral = (ToggleButton) findViewById(R.id.txtDirMenusPercussaoVertebral);
		txtDirMaisPercussaoVertebral = (ToggleButton) findViewById(R.id.txtDirMaisPercussaoVertebral);
		txtEsqMenusElevacaoDaPernaReta = (ToggleButton) findViewById(R.id.txtEsqMenusElevacaoDaPernaReta);
		txtEsqMaisElevacaoDaPernaReta = (ToggleButton) findViewById(R.id.txtEsqMaisElevacaoDaPernaReta);
		txtDirMenusElevacaoDaPernaReta = (ToggleButton) findViewById(R.id.txtDirMenusElevacaoDaPernaReta);
		txtDirMaisElevacaoDaPernaReta = (ToggleButton) findViewById(R.id.txtDirMaisElevacaoDaPernaReta);
		txtEsqMenusSlump = (ToggleButton) findViewById(R.id.txtEsqMenusSlump);
		txtEsqMaisSlump = (ToggleButton) findViewById(R.id.txtEsqMaisSlump);
		txtDirMenusSlump = (ToggleButton) findViewById(R.id.txtDirMenusSlump);
		txtDirMaisSlump = (ToggleButton) findViewById(R.id.txtDirMaisSlump);
		txtEsqMenusSpurling = (ToggleButton) findViewById(R.id.txtEsqMenusSpurling);
		txtEsqMaisSpurling = (ToggleButton) findViewById(R.id.txtEsqMaisSpurling);
		txtDirMenusSpurling = (ToggleButton) findViewById(R.id.txtDirMenusSpurling);
		txtDirMaisSpurling = (ToggleButton) findViewById(R.id.txtDirMaisSpurling);
		txtEsqMenusDistracao = (ToggleButton) findViewById(R.id.txtEsqMenusDistracao);
		txtEsqMaisDistracao = (ToggleButton) findViewById(R.id.txtEsqMaisDistracao);
		txtDirMenusDistracao = (ToggleButton) findViewById(R.id.txtDirMenusDistracao);
		txtDirMaisDistracao = (ToggleButton) findViewById(R.id.txtDirMaisDistracao);
		txtEsqMenusManobraDeValsava = (ToggleButton) findViewById(R.id.txtEsqMenusManobraDeValsava);
		txtEsqMaisManobraDeValsava = (ToggleButton) findViewById(R.id.txtEsqMaisManobraDeValsava);
		txtDirMenusManobraDeValsava = (ToggleButton) findViewById(R.id.txtDirMenusManobraDeValsava);
		txtDirMaisManobraDeValsava = (ToggleButton) findViewById(R.id.txtDirMaisManobraDeValsava);
		txtObs = (EditText) findViewById(R.id.txtObs);
        llEsquerda = (LinearLayout)findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout)findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);
        
        // Only the left toolbar area and the toggles are registered here. The right area gets its
        // listener further down, and only in the editable branch.
        llEsquerda.setOnClickListener(this);
		txtEsqMenusInstabilidadeSegmentar.setOnClickListener(this);
		txtEsqMaisInstabilidadeSegmentar.setOnClickListener(this);
		txtDirMenusInstabilidadeSegmentar.setOnClickListener(this);
		txtDirMaisInstabilidadeSegmentar.setOnClickListener(this);
		txtEsqMenusPercussaoVertebral.setOnClickListener(this);
		txtEsqMaisPercussaoVertebral.setOnClickListener(this);
		txtDirMenusPercussaoVertebral.setOnClickListener(this);
		txtDirMaisPercussaoVertebral.setOnClickListener(this);
		txtEsqMenusElevacaoDaPernaReta.setOnClickListener(this);
		txtEsqMaisElevacaoDaPernaReta.setOnClickListener(this);
		txtDirMenusElevacaoDaPernaReta.setOnClickListener(this);
		txtDirMaisElevacaoDaPernaReta.setOnClickListener(this);
		txtEsqMenusSlump.setOnClickListener(this);
		txtEsqMaisSlump.setOnClickListener(this);
		txtDirMenusSlump.setOnClickListener(this);
		txtDirMaisSlump.setOnClickListener(this);
		txtEsqMenusSpurling.setOnClickListener(this);
		txtEsqMaisSpurling.setOnClickListener(this);
		txtDirMenusSpurling.setOnClickListener(this);
		txtDirMaisSpurling.setOnClickListener(this);
		txtEsqMenusDistracao.setOnClickListener(this);
		txtEsqMaisDistracao.setOnClickListener(this);
		txtDirMenusDistracao.setOnClickListener(this);
		txtDirMaisDistracao.setOnClickListener(this);
		txtEsqMenusManobraDeValsava.setOnClickListener(this);
		txtEsqMaisManobraDeValsava.setOnClickListener(this);
		txtDirMenusManobraDeValsava.setOnClickListener(this);
		txtDirMaisManobraDeValsava.setOnClickListener(this);
		
		//remove Teclado
        LinearLayout todo = (LinearLayout) findViewById(R.id.viewTodo);
        
        // The title is always set, whether or not the screen is editable.
        txtTitulo.setText("Avaliando");
        // An expired user or a finalized evaluation makes the screen read-only. In that case
        // llDireita never gets a click listener, so the R.id.llDireita case in onClick cannot be
        // reached and nothing can be saved.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()){
    		Util.desativarControles(todo);
    		Util.desativarTeclado(this);
    	}else{
    		// The "Concluir" label starts out hidden and is shown only when saving is allowed. The
    		// click target is the surrounding llDireita layout, not the text itself.
    		txtDireita.setVisibility(View.VISIBLE);
			txtDireita.setText("Concluir");
    		llDireita.setOnClickListener(this);
    	}
	}
	
	/**
	 * Loads the current evaluation into the widgets and must run after findViews. The getter chain
	 * from getExameFisico down to each test dereferences every level. A null anywhere in that
	 * chain throws a NullPointerException here, before the screen is usable.
	 */
	private void preencherTela() {
		Avaliacao objAvaliacao = App.getInstancia().getAvaliacao();		
		// Each call fills one side of one test. It passes the Menus toggle, the Mais toggle and
		// the stored value for that side, in that order, so Util can decide which toggle to check.
		// getDados reads the same pairs back in the same order.
		Util.setValorTesteEspeciais(txtEsqMenusDistracao, txtEsqMaisDistracao, objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getDistracao().getEsquerda());
		Util.setValorTesteEspeciais(txtDirMenusDistracao, txtDirMaisDistracao, objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getDistracao().getDireita());
		Util.setValorTesteEspeciais(txtEsqMenusElevacaoDaPernaReta, txtEsqMaisElevacaoDaPernaReta, objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getElevacaoDaPernaReta().getEsquerda());
		Util.setValorTesteEspeciais(txtDirMenusElevacaoDaPernaReta, txtDirMaisElevacaoDaPernaReta, objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getElevacaoDaPernaReta().getDireita());
		Util.setValorTesteEspeciais(txtEsqMenusInstabilidadeSegmentar, txtEsqMaisInstabilidadeSegmentar, objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getInstabilidadeSegmentar().getEsquerda());
		Util.setValorTesteEspeciais(txtDirMenusInstabilidadeSegmentar, txtDirMaisInstabilidadeSegmentar, objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getInstabilidadeSegmentar().getDireita());
		Util.setValorTesteEspeciais(txtEsqMenusManobraDeValsava, txtEsqMaisManobraDeValsava, objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getManobraDeValsava().getEsquerda());
		Util.setValorTesteEspeciais(txtDirMenusManobraDeValsava, txtDirMaisManobraDeValsava, objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getManobraDeValsava().getDireita());
		Util.setValorTesteEspeciais(txtEsqMenusPercussaoVertebral, txtEsqMaisPercussaoVertebral, objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getPercussaoVertebral().getEsquerda());
		Util.setValorTesteEspeciais(txtDirMenusPercussaoVertebral, txtDirMaisPercussaoVertebral, objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getPercussaoVertebral().getDireita());
		Util.setValorTesteEspeciais(txtEsqMenusSlump, txtEsqMaisSlump, objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getSlump().getEsquerda());
		Util.setValorTesteEspeciais(txtDirMenusSlump, txtDirMaisSlump, objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getSlump().getDireita());
		Util.setValorTesteEspeciais(txtEsqMenusSpurling, txtEsqMaisSpurling, objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getSpurling().getEsquerda());
		Util.setValorTesteEspeciais(txtDirMenusSpurling, txtDirMaisSpurling, objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getSpurling().getDireita());
		// The free-text notes are shared by all the tests in this section, unlike the per-side
		// values above.
		txtObs.setText(objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getObservacoes());
	}
	
	/*
	 * get dados 
	 */	
	private OnClickListener getDados = new OnClickListener() {
		// Mirrors preencherTela in reverse. Each side's value is rebuilt by Util from its
		// Menus/Mais pair, and the notes come from txtObs. Every field written here must also be
		// loaded in preencherTela, otherwise a field would be saved but never shown again.
		@Override
		public void onClick(View v) {
			// Fetched fresh on each call, so the values land on whatever evaluation App holds at
			// the moment the save task invokes this listener.
			Avaliacao objAvaliacao 	= App.getInstancia().getAvaliacao();
			
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getDistracao().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusDistracao, txtEsqMaisDistracao));
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getDistracao().setDireita(Util.getValorTesteEspeciais(txtDirMenusDistracao, txtDirMaisDistracao));
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getElevacaoDaPernaReta().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusElevacaoDaPernaReta, txtEsqMaisElevacaoDaPernaReta));
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getElevacaoDaPernaReta().setDireita(Util.getValorTesteEspeciais(txtDirMenusElevacaoDaPernaReta, txtDirMaisElevacaoDaPernaReta));
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getInstabilidadeSegmentar().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusInstabilidadeSegmentar, txtEsqMaisInstabilidadeSegmentar));
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getInstabilidadeSegmentar().setDireita(Util.getValorTesteEspeciais(txtDirMenusInstabilidadeSegmentar, txtDirMaisInstabilidadeSegmentar));
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getManobraDeValsava().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusManobraDeValsava, txtEsqMaisManobraDeValsava));
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getManobraDeValsava().setDireita(Util.getValorTesteEspeciais(txtDirMenusManobraDeValsava, txtDirMaisManobraDeValsava));
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getPercussaoVertebral().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusPercussaoVertebral, txtEsqMaisPercussaoVertebral));
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getPercussaoVertebral().setDireita(Util.getValorTesteEspeciais(txtDirMenusPercussaoVertebral, txtDirMaisPercussaoVertebral));
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getSlump().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusSlump, txtEsqMaisSlump));
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getSlump().setDireita(Util.getValorTesteEspeciais(txtDirMenusSlump, txtDirMaisSlump));
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getSpurling().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusSpurling, txtEsqMaisSpurling));
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().getSpurling().setDireita(Util.getValorTesteEspeciais(txtDirMenusSpurling, txtDirMaisSpurling));
			// getText returns an Editable, and toString turns it into the plain String the model
			// stores.
			objAvaliacao.getExameFisico().getTestesEspeciais().getColunaVertebral().setObservacoes(txtObs.getText().toString());

			
			// Puts the evaluation object back into App after its nested fields have been set.
			App.getInstancia().setAvaliacao(objAvaliacao);
		}
	};
	/*
	 * ao salvar 
	 */	
	private OnClickListener posSalvar = new OnClickListener() {
		// Closes the screen once the save flow calls it.
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters here. The layout must be inflated before findViews looks up views, and
		// the widgets must exist before preencherTela writes values into them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teste_especiais_coluna_vertebral);
		// Kept so that the save call in onClick can pass a context.
		contexto = this;
		findViews();
		preencherTela();
	}
	
	/**
	 * The left toolbar area also routes here through onClick. That means the hardware back button
	 * and the toolbar back both hide the keyboard and close the screen, whether or not anything
	 * was saved.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Util.desativarTeclado(this);
		finish();		
	}
	
	@Override
	public void onClick(View v) {
		// ToggleButton flips its own checked state before its click listener runs. So each toggle
		// case below only has to uncheck the opposite toggle of the same side and test. For
		// example, with txtEsqMenusSlump on, tapping txtEsqMaisSlump turns it on and turns Menus
		// off. Tapping Mais again turns it off and leaves both off. A pair can therefore be
		// neither, minus or plus, but never both.
		switch (v.getId()) {
		case R.id.llEsquerda:
			onBackPressed();
			break;
		case R.id.llDireita:
			// Saving goes through TaskAvaliacao with both listeners: getDados supplies the data
			// and posSalvar runs afterwards. When and on which thread each listener is called is
			// decided by TaskAvaliacao.
			new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
			break;
		// Left-side minus toggles, one per test. Each one clears the matching left plus toggle.
		case R.id.txtEsqMenusInstabilidadeSegmentar:	txtEsqMaisInstabilidadeSegmentar.setChecked(false);			break;
		case R.id.txtEsqMenusPercussaoVertebral:	txtEsqMaisPercussaoVertebral.setChecked(false);			break;
		case R.id.txtEsqMenusElevacaoDaPernaReta:	txtEsqMaisElevacaoDaPernaReta.setChecked(false);			break;
		case R.id.txtEsqMenusSlump:	txtEsqMaisSlump.setChecked(false);			break;
		case R.id.txtEsqMenusSpurling:	txtEsqMaisSpurling.setChecked(false);			break;
		case R.id.txtEsqMenusDistracao:	txtEsqMaisDistracao.setChecked(false);			break;
		case R.id.txtEsqMenusManobraDeValsava:	txtEsqMaisManobraDeValsava.setChecked(false);			break;
		// Left-side plus toggles. Each one clears the matching left minus toggle.
		case R.id.txtEsqMaisInstabilidadeSegmentar:	txtEsqMenusInstabilidadeSegmentar.setChecked(false);			break;
		case R.id.txtEsqMaisPercussaoVertebral:	txtEsqMenusPercussaoVertebral.setChecked(false);			break;
		case R.id.txtEsqMaisElevacaoDaPernaReta:	txtEsqMenusElevacaoDaPernaReta.setChecked(false);			break;
		case R.id.txtEsqMaisSlump:	txtEsqMenusSlump.setChecked(false);			break;
		case R.id.txtEsqMaisSpurling:	txtEsqMenusSpurling.setChecked(false);			break;
		case R.id.txtEsqMaisDistracao:	txtEsqMenusDistracao.setChecked(false);			break;
		case R.id.txtEsqMaisManobraDeValsava:	txtEsqMenusManobraDeValsava.setChecked(false);			break;
		// Right-side minus toggles. Each one clears the matching right plus toggle.
		case R.id.txtDirMenusInstabilidadeSegmentar:	txtDirMaisInstabilidadeSegmentar.setChecked(false);			break;
		case R.id.txtDirMenusPercussaoVertebral:	txtDirMaisPercussaoVertebral.setChecked(false);			break;
		case R.id.txtDirMenusElevacaoDaPernaReta:	txtDirMaisElevacaoDaPernaReta.setChecked(false);			break;
		case R.id.txtDirMenusSlump:	txtDirMaisSlump.setChecked(false);			break;
		case R.id.txtDirMenusSpurling:	txtDirMaisSpurling.setChecked(false);			break;
		case R.id.txtDirMenusDistracao:	txtDirMaisDistracao.setChecked(false);			break;
		case R.id.txtDirMenusManobraDeValsava:	txtDirMaisManobraDeValsava.setChecked(false);			break;
		// Right-side plus toggles. Each one clears the matching right minus toggle.
		case R.id.txtDirMaisInstabilidadeSegmentar:	txtDirMenusInstabilidadeSegmentar.setChecked(false);			break;
		case R.id.txtDirMaisPercussaoVertebral:	txtDirMenusPercussaoVertebral.setChecked(false);			break;
		case R.id.txtDirMaisElevacaoDaPernaReta:	txtDirMenusElevacaoDaPernaReta.setChecked(false);			break;
		case R.id.txtDirMaisSlump:	txtDirMenusSlump.setChecked(false);			break;
		case R.id.txtDirMaisSpurling:	txtDirMenusSpurling.setChecked(false);			break;
		case R.id.txtDirMaisDistracao:	txtDirMenusDistracao.setChecked(false);			break;
		case R.id.txtDirMaisManobraDeValsava:	txtDirMenusManobraDeValsava.setChecked(false);			break;
		// No other view registers this listener, so any other id is ignored. A new toggle needs
		// both a setOnClickListener call in findViews and a case here, or its partner will not be
		// cleared.
		default:
			break;
		}
	}
}
