/*
 * Shows the physical-exam screen for an evaluation held in the shared App instance. The screen has
 * an EVA seek bar, four real and apparent measurement fields, and rows that each open a sub-screen
 * for one exam section. Data flows both ways through that shared Avaliacao: preencherTela copies
 * it into the views on every resume, and getDados copies the seek bar and measurement fields back
 * before any sub-screen opens or the evaluation is saved. Because the sub-screens edit the same
 * object, coming back here refreshes each row's filled-in icon. When the user is expired or the
 * evaluation is finalized, the forward button is never wired and the controls under viewTodo,
 * other than the section rows, are disabled.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.enums.EnumTipoTextoTela;
import br.com.cydaro.fisio.task.TaskAvaliacao;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, and onClick dispatches on the view id. Any view registered with
 * this listener needs a case there, or the click falls into the empty default.
 */
public class ExameFisicoActivity extends BaseActivity implements OnClickListener {

	/**
	 * Holds this activity so the anonymous posSalvar listener can pass it on. It is assigned in
	 * onCreate before findViews wires any listener, so it is set before any click can arrive.
	 */
	Context contexto;
	private ImageButton imgEsquerda;
	private ImageView imgGoniometria;
	private ImageView imgInspecao;
	private ImageView imgObsEva;
	private ImageView imgPalpacao;
	private ImageView imgPerimetria;
	private ImageView imgTesteEspeciais;
	private ImageView imgTesteForcaMusc;
	private ImageView imgTipoMacha;
	private ImageView imgVistaAnterior;
	private ImageView imgVistaLateral;
	private ImageView imgVistaPosterior;
	private TextView lblAvaliacaoPostural;
	private TextView lblEva;
	private TextView lblGoniometria;
	private TextView lblInspecao;
	private TextView lblObsEva;
	private TextView lblPalpacao;
	private TextView lblPerimetria;
	private TextView lblTesteEspeciais;
	private TextView lblTesteForcaMusc;
	private TextView lblTipoMacha;
	private TextView lblVistaAnterior;
	private TextView lblVistaLateral;
	private TextView lblVistaPosterior;

	private RelativeLayout llDireita;

	private LinearLayout llEsquerda;
	private RelativeLayout relAvalicaoPostural;
	private RelativeLayout relGoniometria;
	private RelativeLayout relInspecao;
	private RelativeLayout relObsEva;
	private RelativeLayout relPalpacao;
	private RelativeLayout relPerimetria;
	private RelativeLayout relTesteEspeciais;
	private RelativeLayout relTesteForcaMusc;
	private RelativeLayout relTipoMacha;
	private RelativeLayout relVistaAnterior;
	private RelativeLayout relVistaLateral;
	private RelativeLayout relVistaPosterior;

	private TextView textView128;

	private TextView textView1288;
	private TextView textView18;
	private TextView textView188;
	private Toolbar toolBar;
	private TextView txtDireita;
	/**
	 * Despite the prefix this is a SeekBar. Its integer progress is the EVA score, which the exam
	 * stores as a string and lblEva shows as progress over 10.
	 */
	private SeekBar txtEVA;
	private EditText txtMedidaAparenteDir;
	private EditText txtMedidaAparenteEsq;
	private EditText txtMedidaRealDir;

	private EditText txtMedidaRealEsq;
	private TextView txtTitulo;
	private TextView txtTituloEsquerda;

	private LinearLayout viewTodo;

	/**
	 * Flushes this screen's own inputs into the shared Avaliacao: EVA from the seek bar progress
	 * and the four measurement texts. It runs before every sub-screen opens, so typed measurements
	 * survive when onResume later refills the fields from the model. It is also handed to
	 * TaskAvaliacao on save. The view argument is ignored, which is why callers pass null.
	 */
	private OnClickListener getDados = new OnClickListener(){

		@Override
		public void onClick(View arg0) {

			Avaliacao avaliacao = App.getInstancia().getAvaliacao();
			avaliacao.getExameFisico().setEVA(String.valueOf(txtEVA.getProgress()));
			avaliacao.getExameFisico().getMedidaReal().setEsquerda(txtMedidaRealEsq.getText().toString());
			avaliacao.getExameFisico().getMedidaReal().setDireita(txtMedidaRealDir.getText().toString());
			avaliacao.getExameFisico().getMedidaAparente().setDireita(txtMedidaAparenteDir.getText().toString());
			avaliacao.getExameFisico().getMedidaAparente().setEsquerda(txtMedidaAparenteEsq.getText().toString());
			
			// Stores the edited evaluation back in the App holder, so later reads from other
			// screens see these values.
			App.getInstancia().setAvaliacao(avaliacao);
		}};
		
		/**
		 * Passed to TaskAvaliacao together with getDados; it opens QeiActivity and finishes this
		 * screen, taking it off the back stack.
		 */
		private OnClickListener posSalvar = new OnClickListener(){

		@Override
		public void onClick(View v) {
			Util.abrirActivity(new QeiActivity(), null, contexto);
			finish();
		}};
		
	/**
	 * Binds every view from activity_exame_fisico, wires the listeners and chooses between edit
	 * and read-only mode. It must run after setContentView, because findViewById looks views up in
	 * the content that has already been set.
	 */
	private void findViews(){
		
		 
		toolBar = (Toolbar) findViewById(R.id.toolBar);
		viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
		lblEva = (TextView) findViewById(R.id.lblEva);
		txtEVA = (SeekBar) findViewById(R.id.txtEVA);
		relInspecao = (RelativeLayout) findViewById(R.id.relInspecao);
		imgInspecao = (ImageView) findViewById(R.id.imgInspecao);
		lblInspecao = (TextView) findViewById(R.id.lblInspecao);
		relPalpacao = (RelativeLayout) findViewById(R.id.relPalpacao);
		imgPalpacao = (ImageView) findViewById(R.id.imgPalpacao);
		lblPalpacao = (TextView) findViewById(R.id.lblPalpacao);
		relAvalicaoPostural = (RelativeLayout) findViewById(R.id.relAvalicaoPostural);
		lblAvaliacaoPostural = (TextView) findViewById(R.id.lblAvaliacaoPostural);
		relVistaAnterior = (RelativeLayout) findViewById(R.id.relVistaAnterior);
		imgVistaAnterior = (ImageView) findViewById(R.id.imgVistaAnterior);
		lblVistaAnterior = (TextView) findViewById(R.id.lblVistaAnterior);
		relVistaPosterior = (RelativeLayout) findViewById(R.id.relVistaPosterior);
		imgVistaPosterior = (ImageView) findViewById(R.id.imgVistaPosterior);
		lblVistaPosterior = (TextView) findViewById(R.id.lblVistaPosterior);
		relVistaLateral = (RelativeLayout) findViewById(R.id.relVistaLateral);
		imgVistaLateral = (ImageView) findViewById(R.id.imgVistaLateral);
		lblVistaLateral = (TextView) findViewById(R.id.lblVistaLateral);
		relTipoMacha = (RelativeLayout) findViewById(R.id.relTipoMacha);
		imgTipoMacha = (ImageView) findViewById(R.id.imgTipoMacha);
		lblTipoMacha = (TextView) findViewById(R.id.lblTipoMacha);
		txtMedidaRealEsq = (EditText) findViewById(R.id.txtMedidaRealEsq);
		textView188 = (TextView) findViewById(R.id.textView188);
		txtMedidaRealDir = (EditText) findViewById(R.id.txtMedidaRealDir);
		textView1288 = (TextView) findViewById(R.id.textView1288);
		txtMedidaAparenteEsq = (EditText) findViewById(R.id.txtMedidaAparenteEsq);
		textView18 = (TextView) findViewById(R.id.textView18);
		txtMedidaAparenteDir = (EditText) findViewById(R.id.txtMedidaAparenteDir);
		textView128 = (TextView) findViewById(R.id.textView128);
		relGoniometria = (RelativeLayout) findViewById(R.id.relGoniometria);
		imgGoniometria = (ImageView) findViewById(R.id.imgGoniometria);
		lblGoniometria = (TextView) findViewById(R.id.lblGoniometria);
		relPerimetria = (RelativeLayout) findViewById(R.id.relPerimetria);
		imgPerimetria = (ImageView) findViewById(R.id.imgPerimetria);
		lblPerimetria = (TextView) findViewById(R.id.lblPerimetria);
		relTesteForcaMusc = (RelativeLayout) findViewById(R.id.relTesteForcaMusc);
		imgTesteForcaMusc = (ImageView) findViewById(R.id.imgTesteForcaMusc);
		lblTesteForcaMusc = (TextView) findViewById(R.id.lblTesteForcaMusc);
		relTesteEspeciais = (RelativeLayout) findViewById(R.id.relTesteEspeciais);
		imgTesteEspeciais = (ImageView) findViewById(R.id.imgTesteEspeciais);
		lblTesteEspeciais = (TextView) findViewById(R.id.lblTesteEspeciais);
		relObsEva = (RelativeLayout) findViewById(R.id.relObsEva);
		imgObsEva = (ImageView) findViewById(R.id.imgObsEva);
		lblObsEva = (TextView) findViewById(R.id.lblObsEva);

		// The label updates live while the user drags, but the model is written only when tracking
		// stops. Example: dragging to 7 shows "7/10" at once and stores EVA as "7" on release.
		txtEVA.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			// Last progress seen by onProgressChanged, read back in onStopTrackingTouch. It starts
			// at 0 and also follows the setProgress call made by preencherTela, since SeekBar
			// reports programmatic changes to this listener too.
			private int progress = 0;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				this.progress = progress;
				lblEva.setText(this.progress+"/10");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Avaliacao avaliacao = App.getInstancia().getAvaliacao();
				avaliacao.getExameFisico().setEVA(String.valueOf(progress));
				App.getInstancia().setAvaliacao(avaliacao);				
			}
		});
		
		llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
		imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
		txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
		txtTitulo = (TextView) findViewById(R.id.txtTitulo);
		llDireita = (RelativeLayout) findViewById(R.id.llDireita);
		txtDireita = (TextView) findViewById(R.id.txtDireita);
		
		// The title is fixed text. The right-hand area is only shown and wired further down, in
		// edit mode.
		txtTitulo.setText("Avaliando");
		llEsquerda.setOnClickListener(this);
		
		relAvalicaoPostural.setOnClickListener(this);
		relGoniometria.setOnClickListener(this);
		relInspecao.setOnClickListener(this);
		relObsEva.setOnClickListener(this);
		relPalpacao.setOnClickListener(this);
		relPerimetria.setOnClickListener(this);
		relTesteEspeciais.setOnClickListener(this);
		relTesteForcaMusc.setOnClickListener(this);
		relTipoMacha.setOnClickListener(this);
		relVistaAnterior.setOnClickListener(this);
		relVistaLateral.setOnClickListener(this);
		relVistaPosterior.setOnClickListener(this);
		
		// Looks up the same container already held in viewTodo; it is the root whose controls are
		// disabled in read-only mode.
		LinearLayout view = (LinearLayout) findViewById(R.id.viewTodo);
		
		// Read-only mode keeps the twelve section rows out of the disable list, so their saved
		// content can still be opened. The rest of viewTodo is passed to Util.desativarControles
		// and the keyboard is hidden.
		if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()){			
			List<Integer> idsNaoDesativar = new ArrayList<Integer>();
			idsNaoDesativar.add(R.id.relAvalicaoPostural);
			idsNaoDesativar.add(R.id.relGoniometria);
			idsNaoDesativar.add(R.id.relInspecao);
			idsNaoDesativar.add(R.id.relObsEva);
			idsNaoDesativar.add(R.id.relPalpacao);
			idsNaoDesativar.add(R.id.relPerimetria);
			idsNaoDesativar.add(R.id.relTesteEspeciais);
			idsNaoDesativar.add(R.id.relTesteForcaMusc);
			idsNaoDesativar.add(R.id.relTipoMacha);
			idsNaoDesativar.add(R.id.relVistaAnterior);
			idsNaoDesativar.add(R.id.relVistaLateral);
			idsNaoDesativar.add(R.id.relVistaPosterior);
			
			Util.desativarControles(view,idsNaoDesativar);	
			Util.desativarTeclado(this);
		}else{
			// Edit mode only: the right toolbar area becomes the Avançar button, which triggers
			// the save path in onClick.
			txtDireita.setVisibility(View.VISIBLE);
			txtDireita.setText("Avançar");
			llDireita.setOnClickListener(this);			
		}

	}

	/**
	 * Refills the screen each time it becomes visible, including after returning from a section
	 * sub-screen, so the icons reflect what that screen stored.
	 */
	@Override
	public void onResume() {
		super.onResume();
		preencherTela();
	}
	
	/**
	 * Copies the shared exam data into the views and sets each row's filled-in marker from the
	 * matching part of the exam.
	 */
	private void preencherTela() {

		Avaliacao avaliacao = App.getInstancia().getAvaliacao();		
		// An empty EVA leaves the seek bar where it is. A non-empty EVA goes through
		// Integer.parseInt, so it must be a decimal integer string, as written by getDados and the
		// seek bar listener.
		if(!Util.isVazia(avaliacao.getExameFisico().getEVA()))
			txtEVA.setProgress(Integer.parseInt(avaliacao.getExameFisico().getEVA()));
		
		txtMedidaAparenteDir.setText(avaliacao.getExameFisico().getMedidaAparente().getDireita());
		txtMedidaAparenteEsq.setText(avaliacao.getExameFisico().getMedidaAparente().getEsquerda());
		txtMedidaRealDir.setText(avaliacao.getExameFisico().getMedidaReal().getDireita());
		txtMedidaRealEsq.setText(avaliacao.getExameFisico().getMedidaReal().getEsquerda());
		
		// This line runs whether or not the check above passed, so an empty-string EVA makes the
		// label read just "/10".
		lblEva.setText(avaliacao.getExameFisico().getEVA()+"/10");
		Util.avaliacaoPrenchida(this.imgInspecao,!Util.isVazia(avaliacao.getExameFisico().getInspecao()));
		Util.avaliacaoPrenchida(this.imgObsEva,!Util.isVazia(avaliacao.getExameFisico().getObsEVA()));
		Util.avaliacaoPrenchida(this.imgPalpacao,!Util.isVazia(avaliacao.getExameFisico().getPalpacao()));		
		// These three icons are set again below from the postural views, so those later calls
		// decide their final state.
		Util.avaliacaoPrenchida(this.imgVistaAnterior,false);
		Util.avaliacaoPrenchida(this.imgVistaPosterior,false);
		Util.avaliacaoPrenchida(this.imgVistaLateral,false);
		Util.avaliacaoPrenchida(this.imgTipoMacha,avaliacao.getExameFisico().getTipoDeMarcha().isPreenchido());
		Util.avaliacaoPrenchida(this.imgGoniometria,avaliacao.getExameFisico().getGoniometria().isPreenchida());
		Util.avaliacaoPrenchida(this.imgPerimetria,avaliacao.getExameFisico().getPerimetria().isPreenchida());
		Util.avaliacaoPrenchida(this.imgTesteForcaMusc,avaliacao.getExameFisico().getTesteDeForcaMuscular().isPreenchido());
		Util.avaliacaoPrenchida(this.imgTesteEspeciais,avaliacao.getExameFisico().getTestesEspeciais().isPreenchido());
		Util.avaliacaoPrenchida(this.imgVistaAnterior,avaliacao.getExameFisico().getAvaliacaoPostural().getVistaAnterior().isPreenchido());
		Util.avaliacaoPrenchida(this.imgVistaLateral,avaliacao.getExameFisico().getAvaliacaoPostural().getVistaLateral().isPreenchido());
		Util.avaliacaoPrenchida(this.imgVistaPosterior,avaliacao.getExameFisico().getAvaliacaoPostural().getVistaPosterior().isPreenchida());
		Util.desativarTeclado(this);
	}
	
	/**
	 * Sets the layout and the context before findViews, which depends on both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exame_fisico);
		contexto = this;
		findViews();

	}
	
	/**
	 * Hides the keyboard and finishes after the default back handling. The toolbar's left area
	 * reaches this method through onClick.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();				
		
		Util.desativarTeclado(this);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Back and forward are handled first. Every section row then runs getDados before opening
		// its sub-screen, so nothing typed here is lost when onResume refills the fields.
		switch (v.getId()) {
		case R.id.llEsquerda:
			onBackPressed();
			break;
			
		case R.id.llDireita:
			// Saving is delegated: TaskAvaliacao receives getDados to gather the inputs and
			// posSalvar to move on to the next screen.
			new TaskAvaliacao().Salvar(contexto,getDados,posSalvar);
			break;
			
		case R.id.relTipoMacha:
			getDados.onClick(null);
			Util.abrirActivity(new TipoMarchaActivity(), null, this);
			break;
			
		case R.id.relTesteForcaMusc:
			getDados.onClick(null);
			Util.abrirActivity(new TesteForcaMuscularActivity(), null, this);
			break;
			
		case R.id.relPalpacao:
		{
			// Palpation, inspection and EVA notes share TextoActivity. TIPO_TEXTO carries the enum
			// value that picks the text, and EXECUTAR_SALVAR is passed as 1 in all three cases.
			getDados.onClick(null);
			Bundle bundle = new Bundle();
			bundle.putInt(TextoActivity.TIPO_TEXTO, EnumTipoTextoTela.PALPACAO.Valor);
			bundle.putInt(TextoActivity.EXECUTAR_SALVAR, 1);
			Util.abrirActivity(new TextoActivity(), bundle, this);
			break;
		}
		case R.id.relInspecao:
		{
			getDados.onClick(null);
			Bundle bundle = new Bundle();
			bundle.putInt(TextoActivity.TIPO_TEXTO, EnumTipoTextoTela.INSPECAO.Valor);
			bundle.putInt(TextoActivity.EXECUTAR_SALVAR, 1);
			Util.abrirActivity(new TextoActivity(), bundle, this);
			break;
		}
		case R.id.relObsEva: {
			getDados.onClick(null);
			Bundle bundle = new Bundle();
			bundle.putInt(TextoActivity.TIPO_TEXTO, EnumTipoTextoTela.OBS_EVA.Valor);
			bundle.putInt(TextoActivity.EXECUTAR_SALVAR, 1);
			Util.abrirActivity(new TextoActivity(), bundle, this);
			break;
		}
		case R.id.relPerimetria:
			getDados.onClick(null);
			Util.abrirActivity(new PerimetriaActivity(), null, this);
			break;
			
		case R.id.relVistaAnterior:
			getDados.onClick(null);
			Util.abrirActivity(new VistaAnteriorActivity(), null, this);
			break;
		
		case R.id.relVistaLateral:
			getDados.onClick(null);
			Util.abrirActivity(new VistaLateralActivity(), null, this);
			break;
			
		case R.id.relVistaPosterior:
			getDados.onClick(null);
			Util.abrirActivity(new VistaPosteriorActivity(), null, this);
			break;
			
		case R.id.relGoniometria:
			getDados.onClick(null);
			Util.abrirActivity(new GoniometriaActivity(), null, this);
			break;

		case R.id.relTesteEspeciais:
			getDados.onClick(null);
			Util.abrirActivity(new TesteEspeciaisActivity(), null, this);
			break;

		// Ids that are registered but have no case here, such as the section title rows, do
		// nothing.
		default:
			break;
		}

	}
}
