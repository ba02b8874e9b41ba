/*
 * Shows one patient's record: onCreate reads the patient id from the intent, and each onResume
 * starts a background query whose result is stored in paciente and then drawn by preencherTela.
 * preencherTela binds a one-row swipe list with edit and delete actions, the latest evolutions and
 * evaluations, and the personal and insurance fields, hiding any section with no entries. Deleting
 * runs in a second background task and, on success, returns to the main screen. The paciente field
 * is written only by the query task, so it must be set before preencherTela or any click handler
 * reads it.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.adapter.AdapterAvaliacaoPaciente;
import br.com.cydaro.fisio.adapter.AdapterDadosPaciente;
import br.com.cydaro.fisio.adapter.AdapterEvolucaoPaciente;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.componentes.SwipeMenu;
import br.com.cydaro.fisio.componentes.SwipeMenuCreator;
import br.com.cydaro.fisio.componentes.SwipeMenuItem;
import br.com.cydaro.fisio.componentes.SwipeMenuListView;
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.entidade.PacienteCadastro;
import br.com.cydaro.fisio.entidade.RetornoPadrao;
import br.com.cydaro.fisio.interfaces.RecyclerViewOnClickListenerHack;
import br.com.cydaro.fisio.task.TaskAvaliacao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

public class FichaPacienteActivity extends BaseActivity {
	private TextView tvMaisEvolucao;
	private LinearLayout llEsquerda;
	private Toolbar toolbar;
	Context contexto;
	private RecyclerView rvRegistroEvolucao;
	private RecyclerView rvRegistroAvalicoes;
	private SwipeMenuListView listViewCadastro;
	private PacienteCadastro paciente;
	LinearLayout llDadosPaciente;
	private AdapterDadosPaciente adapterDadosPaciente;
	private int idPaciente;
	private static final String KEY_ID_PACIENTE = "KEY_ID_PACIENTE";
	private static final String KEY_EVOLUCAO_SELECIONADA = "KEY_EVOLUCAO_SELECIONADA";

	TextView tvDtNascimento;
	TextView tvNaturalidade;
	TextView tvEstadoCivil;
	TextView tvProfissao;
	TextView tvEmail;
	TextView tvTelefone;
	TextView tvEndereco;

	TextView tvConvenio;
	TextView txtRG;
	TextView txtOrgExp;
	TextView txtResponsavel;
	TextView txtTelefoneResponsavel;
	TextView txtCPF;
	TextView txtNumeroConvenio;
	TextView txtDataValidade;

	private TextView tvMaisAvalicao;
	private TextView tvRegistroEvolucao;
	private TextView tvRegistroAvaliacao;
	private TextView tvNomePaciente;

	private TextView tvQtdExames;

	private ImageView imgFotoPaciente;

	private AdapterEvolucaoPaciente adapterEvolucaoPaciente;
	private AdapterAvaliacaoPaciente adapterAvaliacaoPaciente;

	/**
	 * Passed to the data adapter so a tap in the single list row opens or closes the detailed-data
	 * block, switching it between GONE and VISIBLE.
	 */
	private View.OnClickListener mostrarDados = new View.OnClickListener() {
		public void onClick(View v) {
			if (llDadosPaciente.getVisibility() == View.GONE) {
				llDadosPaciente.setVisibility(View.VISIBLE);
			} else {
				llDadosPaciente.setVisibility(View.GONE);
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ficha_paciente);
		this.contexto = this;
		initViews();

		llEsquerda.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// A missing extra yields 0, which onResume treats as no patient selected.
		this.idPaciente = getIntent().getIntExtra(KEY_ID_PACIENTE, 0);
	}

	public void onResume() {
		super.onResume();

		// Runs on every return to this screen, so changes made in the edit, evolution or
		// evaluation screens are reloaded; an id of 0 or less shows a toast and closes the
		// activity.
		if (this.idPaciente > 0) {

			new ConsultarPaciente(this).execute();
		} else {
			App.getInstancia().mostrarToast(this, "Erro ao selecionar paciente!");
			finish();
		}
	}

	/**
	 * Must run after setContentView, because every lookup searches the inflated layout; the title
	 * and the back area are searched inside the toolbar only.
	 */
	public void initViews() {
		this.toolbar = (Toolbar) findViewById(R.id.toolBar);
		tvNomePaciente = (TextView) findViewById(R.id.tvNomePaciente);

		imgFotoPaciente = (ImageView) findViewById(R.id.imgFotoPaciente);
		tvQtdExames = (TextView) findViewById(R.id.tvQtdExames);

		this.tvRegistroEvolucao = (TextView) findViewById(R.id.tvRegistroEvolucao);
		this.rvRegistroEvolucao = (RecyclerView) findViewById(R.id.rvRegistroEvolucao);
		this.tvMaisEvolucao = (TextView) findViewById(R.id.tvMaisEvolucao);

		TextView txtTitulo = (TextView) this.toolbar.findViewById(R.id.txtTitulo);
		txtTitulo.setText("Ficha");
		this.llEsquerda = (LinearLayout) this.toolbar.findViewById(R.id.llEsquerda);

		tvRegistroAvaliacao = (TextView) findViewById(R.id.tvRegistroAvaliacao);

		tvMaisAvalicao = (TextView) findViewById(R.id.tvMaisAvalicao);
		rvRegistroAvalicoes = (RecyclerView) findViewById(R.id.rvRegistroAvalicoes);

		listViewCadastro = (SwipeMenuListView) findViewById(R.id.listViewCadastro);

		this.tvDtNascimento = (TextView) findViewById(R.id.tvDtNascimento);
		this.tvNaturalidade = (TextView) findViewById(R.id.tvNaturalidade);
		this.tvEstadoCivil = (TextView) findViewById(R.id.tvEstadoCivil);
		this.tvProfissao = (TextView) findViewById(R.id.tvProfissao);
		this.tvEmail = (TextView) findViewById(R.id.tvEmail);
		this.tvTelefone = (TextView) findViewById(R.id.tvTelefone);
		this.tvEndereco = (TextView) findViewById(R.id.tvEndereco);
		this.llDadosPaciente = (LinearLayout) findViewById(R.id.llDadosPaciente);

		this.tvConvenio = (TextView) findViewById(R.id.tvConvenio);
		this.txtRG = (TextView) findViewById(R.id.txtRG);
		this.txtOrgExp = (TextView) findViewById(R.id.txtOrgExp);
		this.txtResponsavel = (TextView) findViewById(R.id.txtResponsavel);
		this.txtTelefoneResponsavel = (TextView) findViewById(R.id.txtTelefoneResponsavel);
		this.txtCPF = (TextView) findViewById(R.id.txtCPF);
		this.txtNumeroConvenio = (TextView) findViewById(R.id.txtNumeroConvenio);
		this.txtDataValidade = (TextView) findViewById(R.id.txtValidade);

	}

	/**
	 * Expects paciente to have been set by ConsultarPaciente; any exception while binding, such as
	 * a null paciente, is shown in an error dialog instead of ending the activity.
	 */
	public void preencherTela() {
		try {
			this.adapterDadosPaciente = new AdapterDadosPaciente(getLayoutInflater(), this.contexto, mostrarDados);
			// The list holds the loaded patient as its only element, and the swipe menu handler
			// reads the clicked row back from this same list.
			final ArrayList<PacienteCadastro> arrayListPaciente = new ArrayList<PacienteCadastro>();
			arrayListPaciente.add(this.paciente);
			this.adapterDadosPaciente.setItens(arrayListPaciente);

			listViewCadastro.setAdapter(this.adapterDadosPaciente);

			// Clears the previous creator before installing a new one, since this method runs
			// again every time the patient is reloaded.
			this.listViewCadastro.setMenuCreator(null);

			// Items are added in order, so their menu index is 0 for edit, 1 for delete and 2 for
			// the untitled item; onMenuItemClick switches on that index.
			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					// create "edit" item
					SwipeMenuItem openItem = new SwipeMenuItem(contexto);
					openItem.setBackground(R.color.Texto);
					// set item width
					openItem.setWidth(230);
					openItem.setTitle("Editar");
					openItem.setTitleSize(18);
					openItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(openItem);

					// create "delete" item
					SwipeMenuItem deleteItem = new SwipeMenuItem(contexto);
					deleteItem.setBackground(R.color.Silver);
					// set item width
					deleteItem.setWidth(230);
					deleteItem.setTitle("Deletar");
					deleteItem.setTitleSize(18);
					deleteItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(deleteItem);

					SwipeMenuItem sair = new SwipeMenuItem(contexto);
					// This third item gets only a background, with no title or width set, and the
					// switch below has no case for index 2.
					sair.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
					menu.addMenuItem(sair);
				}
			};
			this.listViewCadastro.setMenuCreator(creator);

			this.listViewCadastro.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
					final PacienteCadastro item = arrayListPaciente.get(position);

					// Index 0 opens the registration screen with the patient id under its
					// VIEW_PACIENTE key; index 1 asks for confirmation before deleting.
					switch (index) {
					case 0:
						Bundle bundle = new Bundle();
						bundle.putInt(PacienteCadastrarActivity.VIEW_PACIENTE, item.getId());

						Util.abrirActivity(new PacienteCadastrarActivity(), bundle, contexto);
						break;
					case 1:

						new MaterialDialog.Builder(contexto).title(R.string.texto_deseja_realmente_excluir_evento)
								.content("Tem certeza que quer deleter permanentemente o cadastro desse paciente e todos seus exames?")
								.positiveText(R.string.texto_excluir).negativeText(R.string.texto_nao).autoDismiss(false)
								.onAny(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

										// autoDismiss is off, so every button lands here; only
										// POSITIVE starts the deletion, and the dialog is then
										// closed by hand for any button.
										switch (which) {

										case POSITIVE:
											new ExcluirPaciente(contexto, item.getId()).execute();
											break;

										}
										dialog.dismiss();
									}
								}).show();

						break;
					}

					return false;
				}

			});

			this.adapterDadosPaciente.notifyDataSetChanged();

			tvNomePaciente.setText(paciente.getNome());
			// Singular wording only for exactly 1: a count of 0 shows "0 Avaliações", 3 shows "3
			// Avaliações", 1 shows "1 Avaliação".
			if(paciente.getAvaliacoes()!= 1){
				tvQtdExames.setText(String.valueOf(paciente.getAvaliacoes())+" Avaliações");
			}else{
				tvQtdExames.setText("1 Avaliação");
			}
			// The photo is requested only when the thumbnail link is not empty; otherwise the
			// image view keeps what it already shows.
			if (!Util.isVazia(paciente.getLinkFotoThumb())) {
				Util.loadImage(paciente.getLinkFotoThumb(), imgFotoPaciente);
			}

			// The "see more" link starts hidden and is shown only when there is at least one
			// recent evolution; a null or empty list hides the header and the list too.
			this.tvMaisEvolucao.setVisibility(View.GONE);
			if (!(paciente.getUltimasEvolucoes() == null) && !(paciente.getUltimasEvolucoes().size() == 0)) {
				this.tvRegistroEvolucao.setVisibility(View.VISIBLE);
				this.rvRegistroEvolucao.setVisibility(View.VISIBLE);
				this.tvMaisEvolucao.setVisibility(View.VISIBLE);

				// The adapter's listener starts a new ConsultarPaciente, which reloads the patient
				// and runs this method again; a null view is ignored.
				this.adapterEvolucaoPaciente = new AdapterEvolucaoPaciente(paciente.getUltimasEvolucoes(), this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v != null) {
							new ConsultarPaciente(contexto).execute();
						}
					}
				});
				this.adapterEvolucaoPaciente.setmRecyclerViewOnClickListenerHack(new RecyclerViewOnClickListenerHack() {
					@Override
					public void onClickListener(View view, int position) {

						Bundle bundle = new Bundle();
						// position indexes the same list given to the adapter, so the evolution id
						// comes from the patient snapshot that built the rows.
						bundle.putInt(EvolucaoActivity.ID_EVOLUCAO, paciente.getUltimasEvolucoes().get(position).getId());
						bundle.putInt(EvolucaoActivity.ID_PACIENTE, paciente.getId());

						Util.abrirActivity(new EvolucaoActivity(), bundle, contexto);

					}

					@Override
					public void onLongClickListener(View view, int position) {
					}
				});

				LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

				this.rvRegistroEvolucao.setLayoutManager(llm);
				this.rvRegistroEvolucao.setAdapter(adapterEvolucaoPaciente);
			}else{
				this.tvRegistroEvolucao.setVisibility(View.GONE);
				this.rvRegistroEvolucao.setVisibility(View.GONE);
			}


			
			// Same show-or-hide rule as the evolutions block, applied to the recent evaluations.
			this.tvMaisAvalicao.setVisibility(View.GONE);
			if (!(paciente.getUltimasAvaliacoes() == null) && !(paciente.getUltimasAvaliacoes().size() == 0)) {
				
				this.tvRegistroAvaliacao.setVisibility(View.VISIBLE);
				this.rvRegistroAvalicoes.setVisibility(View.VISIBLE);
				this.tvMaisAvalicao.setVisibility(View.VISIBLE);
				this.adapterAvaliacaoPaciente = new AdapterAvaliacaoPaciente(paciente.getUltimasAvaliacoes(), this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v != null) {
							new ConsultarPaciente(contexto).execute();
						}
					}
				});
				this.adapterAvaliacaoPaciente.setmRecyclerViewOnClickListenerHack(new RecyclerViewOnClickListenerHack() {
					@Override
					public void onClickListener(View view, int position) {
						// Only the evaluation id is set on a new Avaliacao, which is stored in the
						// app singleton; TaskAvaliacao.consultar is given posConsultarAvaliacao as
						// its follow-up listener.
						Avaliacao avaliacao = new Avaliacao();
						avaliacao.setIdAvaliacao(paciente.getUltimasAvaliacoes().get(position).getId());
						App.getInstancia().setAvaliacao(avaliacao);

						new TaskAvaliacao().consultar(contexto, posConsultarAvaliacao);
					}

					@Override
					public void onLongClickListener(View view, int position) {
					}
				});

				LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

				this.rvRegistroAvalicoes.setLayoutManager(llm);
				this.rvRegistroAvalicoes.setAdapter(adapterAvaliacaoPaciente);
			}else{
				
				this.tvRegistroAvaliacao.setVisibility(View.GONE);
				this.rvRegistroAvalicoes.setVisibility(View.GONE);
			}

			// Each later part is added with its separator only when the text so far is not empty,
			// and otherwise replaces it; e.g. address "Rua A 10", complement "Casa", city
			// "Cidade", state "UF" and postal code "00000-000" give "Rua A 10 Casa, Cidade - UF
			// 00000-000".
			String endereco = paciente.getEndereco() + " " + paciente.getComplemento();
			if (Util.isVazia(endereco)) {
				endereco = paciente.getCidade();
			} else {
				endereco += ", " + paciente.getCidade();
			}
			if (Util.isVazia(endereco)) {
				endereco = paciente.getUf();
			} else {
				endereco += " - " + paciente.getUf();
			}
			if (Util.isVazia(endereco)) {
				endereco = paciente.getCep();
			} else {
				endereco += " " + paciente.getCep();
			}

			this.tvDtNascimento.setText(paciente.getDataNascimento());
			this.tvNaturalidade.setText(paciente.getNaturalidade());
			this.tvEstadoCivil.setText(paciente.getEstadoCivil());
			this.tvProfissao.setText(paciente.getProfissao());
			this.tvEmail.setText(paciente.getEmail());
			this.tvTelefone.setText(paciente.getTelefone());
			this.tvEndereco.setText(endereco);

			this.tvConvenio.setText(paciente.getConvenio());
			this.txtRG.setText((paciente.getRg()));
			this.txtOrgExp.setText(paciente.getOrgaoExpedidor());
			this.txtNumeroConvenio.setText(paciente.getNumeroConvenio());
			this.txtDataValidade.setText(paciente.getDataValidadeConvenio());
			this.txtResponsavel.setText(paciente.getResponsavel());
			this.txtTelefoneResponsavel.setText(paciente.getTelResponsavel());
			this.txtCPF.setText(paciente.getCpf());

		} catch (Exception e) {
			App.getInstancia().mostrarMensagem(this, "ERRO", e.getMessage(), null);
		}

	}

	/**
	 * Takes a View so it can serve as a click handler; opens the full evolutions list under the
	 * same KEY_ID_PACIENTE key this activity reads.
	 */
	public void verMaisEvolucaoPaciente(View v) {
		Intent intent = new Intent(this, ListaEvolucoesActivity.class);
		intent.putExtra(KEY_ID_PACIENTE, this.idPaciente);
		startActivity(intent);
	}

	/**
	 * Same as verMaisEvolucaoPaciente, but opens the full evaluations list.
	 */
	public void verMaisAvaliacaoPaciente(View v) {
		Intent intent = new Intent(this, ListaAvaliacaoActivity.class);
		intent.putExtra(KEY_ID_PACIENTE, this.idPaciente);
		startActivity(intent);
	}

	/**
	 * Loads the patient off the main thread under a progress dialog that the user cannot cancel;
	 * it reads idPaciente and writes paciente on the enclosing activity directly.
	 */
	class ConsultarPaciente extends AsyncTask<Void, Void, PacienteCadastro> {

		private final String TAG = ConsultarPaciente.class.getSimpleName();
		private MaterialDialog pDialog;
		private Context contexto;
		private Exception exception;

		public ConsultarPaciente(Context contexto) {
			super();
			this.contexto = contexto;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new MaterialDialog.Builder(this.contexto).title(R.string.app_name).content(R.string.carregando).autoDismiss(false)
					.cancelable(false).progress(true, 0).show();
		}

		@Override
		protected PacienteCadastro doInBackground(Void... params) {
			// On failure the empty PacienteCadastro is still returned, but the stored exception
			// makes onPostExecute show the error and skip filling the screen.
			PacienteCadastro dados = new PacienteCadastro();
			try {

				dados = Servico.consultarPaciente(idPaciente);
			} catch (Exception e) {
				Log.e(TAG, "Erro: " + e.getMessage());
				this.exception = e;
			}

			return dados;
		}

		@Override
		protected void onPostExecute(PacienteCadastro result) {
			super.onPostExecute(result);
			// The progress dialog is closed before the result is handled, so it never stays on top
			// of an error message.
			if (this.pDialog != null && this.pDialog.isShowing()) {
				this.pDialog.dismiss();
			}

			// An error leaves paciente and the screen as they were before this query.
			if (this.exception != null) {
				App.getInstancia().mostrarMensagem(this.contexto, "ERRO", this.exception.getMessage(), null);
				return;
			}

			paciente = result;
			preencherTela();
		}
	}

	/**
	 * Deletes the patient with the given id; the server's RetornoPadrao decides between a success
	 * message and an error message.
	 */
	class ExcluirPaciente extends AsyncTask<Void, Void, RetornoPadrao> {

		private final String TAG = ExcluirPaciente.class.getSimpleName();
		private MaterialDialog pDialog;
		private Context contexto;
		private int bIdPaciente;
		private boolean bAlteracao = false;

		/**
		 * Used only after a successful delete: opens the main screen as the top task and finishes
		 * this activity, whose patient no longer exists.
		 */
		private View.OnClickListener onClickMsgOk = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.abrirActivityTopTask(new MainActivity(), null, contexto);
				finish();
			}
		};

		public ExcluirPaciente(Context contexto, int bIdPaciente) {
			super();
			this.contexto = contexto;
			this.bIdPaciente = bIdPaciente;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new MaterialDialog.Builder(this.contexto).title(R.string.app_name).content(R.string.efetuando_alteracao)
					.autoDismiss(false).cancelable(false).progress(true, 0).show();
		}

		@Override
		protected RetornoPadrao doInBackground(Void... params) {
			RetornoPadrao dados = new RetornoPadrao();
			try {

				dados = Servico.excluirPaciente(bIdPaciente);
			} catch (Exception e) {
				Log.e(TAG, "Erro: " + e.getMessage());
				// A thrown exception becomes a failure result with success 0 and the exception's
				// message, so onPostExecute reports network errors and server refusals the same
				// way.
				dados = new RetornoPadrao();
				dados.setSuccess(0);
				dados.setMessage(e.getMessage());
			}

			return dados;
		}

		@Override
		protected void onPostExecute(RetornoPadrao result) {
			super.onPostExecute(result);
			if (this.pDialog != null && this.pDialog.isShowing()) {
				this.pDialog.dismiss();
			}

			// Any non-zero success code counts as success; zero goes to the error branch.
			if (result != null && result.getSuccess() != 0) {
				App.getInstancia().mostrarMensagem(this.contexto, "Sucesso", result.getMessage(), onClickMsgOk);
			} else {
				App.getInstancia().mostrarMensagem(this.contexto, "ERRO", result.getMessage(), null);
			}
		}
	}

	/**
	 * Runs once an evaluation has been queried: clears the first-access flag and opens the
	 * evaluation screen with VOLTAR_MAIN set to false.
	 */
	private View.OnClickListener posConsultarAvaliacao = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			App.getInstancia().setPrimeiroAcessoAvaliacao(false);

			Bundle bundle = new Bundle();
			bundle.putBoolean(AvaliacaoActivity.VOLTAR_MAIN, false);
			Util.abrirActivity(new AvaliacaoActivity(), bundle, contexto);
		}
	};

}
