/*
 * Hosts the four bottom tabs (patients, evaluations, evolutions, more), each of which swaps a new
 * fragment into one container and adjusts the toolbar. verificarUsuario picks the first tab. On
 * the first start after the App flag is raised, it checks whether the user has expired. Otherwise
 * it follows an int extra sent by the caller. Fragments reach back through the FragmentListener
 * methods to replace the fragment or go back. The text button on the toolbar logs out after a
 * confirmation dialog.
 */
package br.com.cydaro.fisio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.BaseFragment;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.fragment.AvaliacaoFragment;
import br.com.cydaro.fisio.fragment.EvolucaoFragment;
import br.com.cydaro.fisio.fragment.MaisFragment;
import br.com.cydaro.fisio.fragment.PacienteFragment;
import br.com.cydaro.fisio.task.TaskUsuario;

public class MainActivity extends BaseActivity implements View.OnClickListener, BaseFragment.FragmentListener {

    /**
     * Key of the intent extra read in verificarUsuario. The CARREGAR_ codes are its accepted
     * values, and currentPage holds the same codes.
     */
    public static String PARAMETER_CARREGAR_FRAGMENT = "PARAMETER_CARREGAR_FRAGMENT";
    public static int CARREGAR_PACIENTE = 1;
    public static int CARREGAR_AVALIACAO = 2;
    public static int CARREGAR_EVOLUCAO = 3;
    public static int CARREGAR_MAIS = 4;

    private Toolbar toolbar;
    private ImageView imgPaciente, imgEvolucao, imgMais, imgAvaliacao;

    /**
     * Remembers the highlighted tab so carregarFragment can unselect it before selecting the next
     * one.
     */
    private ImageView abaSelecionada;

    /**
     * Stays 0 until the first tab is loaded, so it matches no CARREGAR_ code before then.
     */
    private int currentPage = 0;
    private ImageView imgEsquerda, imgDireita;
    private ImageView txtTitulo;
    private TextView txtTituloTexto, txtDireita;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        imgPaciente = (ImageView) findViewById(R.id.imgPaciente);
        imgAvaliacao = (ImageView) findViewById(R.id.imgAvaliacao);
        imgEvolucao = (ImageView) findViewById(R.id.imgEvolucao);
        imgMais = (ImageView) findViewById(R.id.imgMais);
        setSupportActionBar(toolbar);
        imgPaciente.setOnClickListener(this);
        imgAvaliacao.setOnClickListener(this);
        imgEvolucao.setOnClickListener(this);
        imgMais.setOnClickListener(this);
        // No tab starts highlighted; carregarFragment sets the first selection.
        abaSelecionada = null;
        imgPaciente.setSelected(false);
        imgAvaliacao.setSelected(false);
        imgEvolucao.setSelected(false);
        imgMais.setSelected(false);
        imgDireita = (ImageView) toolbar.findViewById(R.id.imgDireita);
        imgDireita.setOnClickListener(this);
        imgEsquerda = (ImageView) toolbar.findViewById(R.id.imgEsquerda);
        imgEsquerda.setOnClickListener(this);
        txtTitulo = (ImageView) toolbar.findViewById(R.id.txtTitulo);
        txtTituloTexto = (TextView) toolbar.findViewById(R.id.txtTituloTexto);
        txtDireita = (TextView) toolbar.findViewById(R.id.txtDireita);
        // This button is visible only on the Mais tab, where carregarFragment makes it visible.
        txtDireita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Logout")
                        .setMessage("Deseja sair da aplicação?")
                        .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Raising iniciouApp makes the next MainActivity start take the
                                // first-start branch of verificarUsuario again. The user and the
                                // logged-in state are also cleared in the App singleton.
                                App.getInstancia().setIniciouApp(true);
                                App.getInstancia().setUsuario(null);
                                App.getInstancia().setLogado(false);
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        }).setNegativeButton("Não", null).create().show();
            }
        });


        verificarUsuario();
    }

    /**
     * The first-start flag is consumed right away, so only one pass runs the expiry check. An
     * expired user gets SliderExpirado, loses the evaluation and evolution tabs (disabled and with
     * listeners removed), and lands on patients; otherwise the evolution tab opens. On later
     * starts the extra decides, so an extra of 2 opens evaluations. A missing key makes getInt
     * return 0, which falls through to evolutions.
     */
    private void verificarUsuario() {
        if (App.getInstancia().isIniciouApp()) {
            App.getInstancia().setIniciouApp(false);
            if (Util.isUsuarioVencido()) {
                Util.abrirActivity(new SliderExpirado(), null, this);
                imgAvaliacao.setEnabled(false);
                imgAvaliacao.setOnClickListener(null);
                imgEvolucao.setEnabled(false);
                imgEvolucao.setOnClickListener(null);
                carregarFragment(R.id.imgPaciente);
            } else {
                carregarFragment(R.id.imgEvolucao);
            }
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                int carregar = extras.getInt(PARAMETER_CARREGAR_FRAGMENT);
                if (carregar == CARREGAR_AVALIACAO) {
                    carregarFragment(R.id.imgAvaliacao);
                } else if (carregar == CARREGAR_EVOLUCAO) {
                    carregarFragment(R.id.imgEvolucao);
                } else if (carregar == CARREGAR_MAIS) {
                    carregarFragment(R.id.imgMais);
                    // The Mais tab also starts a user query. Its callback,
                    // onClickConsultarUsuarioClick, runs verificarUsuario again.
                    new TaskUsuario().ConsultarUsuarioInicializacao(this, false, onClickConsultarUsuarioClick);
                } else if (carregar == CARREGAR_PACIENTE) {
                    carregarFragment(R.id.imgPaciente);
                } else {
                    carregarFragment(R.id.imgEvolucao);
                }
            } else {
                carregarFragment(R.id.imgEvolucao);
            }
        }
    }

    /**
     * Whenever the activity resumes on the patients tab, a new PacienteFragment replaces the
     * current one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (currentPage == CARREGAR_PACIENTE) {
            carregarFragment(R.id.imgPaciente);
        }
        App.getInstancia().setTelaSplash(false);
    }

    /**
     * Every branch sets currentPage, creates a new fragment, picks the tab, sets the logout text's
     * visibility and configures the toolbar. An id outside the switch leaves frg null, so nothing
     * is replaced and the previous tab is selected again at the end.
     */
    private void carregarFragment(int idAba) {
        if (abaSelecionada != null) {
            abaSelecionada.setSelected(false);
        }
        Fragment frg = null;

        switch (idAba) {

            case R.id.imgEvolucao:
                currentPage = CARREGAR_EVOLUCAO;
                frg = new EvolucaoFragment();
                abaSelecionada = imgEvolucao;
                txtDireita.setVisibility(View.GONE);
                mostrarToolbar(null, false);
                break;

            case R.id.imgPaciente:
                currentPage = CARREGAR_PACIENTE;
                frg = new PacienteFragment();
                abaSelecionada = imgPaciente;
                txtDireita.setVisibility(View.GONE);
                mostrarToolbar("Pacientes", true);
                break;

            case R.id.imgAvaliacao:
                currentPage = CARREGAR_AVALIACAO;
                frg = new AvaliacaoFragment();
                abaSelecionada = imgAvaliacao;
                txtDireita.setVisibility(View.GONE);
                mostrarToolbar(null, false);
                break;
            case R.id.imgMais:
                currentPage = CARREGAR_MAIS;
                frg = new MaisFragment();
                abaSelecionada = imgMais;
                txtDireita.setVisibility(View.VISIBLE);
                mostrarToolbar("Mais", false);
                break;


        }
        if (abaSelecionada != null) {
            abaSelecionada.setSelected(true);
        }
        // Always passes isModal false; only substituirFragment lets a fragment ask for a modal
        // replacement.
        if (frg != null)
            Util.substituirFragment(getSupportFragmentManager(), frg, R.id.activity_principal_frl_itens, false);
    }

    /**
     * A null title shows txtTitulo, which is an image, instead of the text title. Only the
     * patients tab passes true, which shows imgDireita, the button that opens patient
     * registration.
     */
    public void mostrarToolbar(String tituloTexto, boolean exibirMenuDireito) {
        if (tituloTexto == null) {
            txtTitulo.setVisibility(View.VISIBLE);
            txtTituloTexto.setVisibility(View.GONE);
        } else {
            txtTitulo.setVisibility(View.GONE);
            txtTituloTexto.setVisibility(View.VISIBLE);
            txtTituloTexto.setText(tituloTexto);
        }
        if (!exibirMenuDireito) {
            imgDireita.setVisibility(View.GONE);
        } else {
            imgDireita.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tabs and imgDireita share this listener. imgEsquerda is registered here too but matches no
     * branch, so its clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        if (isAba(v)) {
            carregarFragment(v.getId());
        } else if (v.getId() == R.id.imgDireita) {
            Util.abrirActivity(new PacienteCadastrarActivity(), null, this);
        }
    }

    /**
     * Tells the four tab icons apart from the toolbar buttons that also route through onClick.
     */
    private boolean isAba(View v) {
        int id = v.getId();
        return id == R.id.imgAvaliacao || id == R.id.imgEvolucao
                || id == R.id.imgMais || id == R.id.imgPaciente;
    }

    /**
     * Lets a fragment put another fragment in the same container used by the tabs, with isModal
     * passed through unchanged.
     */
    @Override
    public void substituirFragment(Fragment fragment, boolean isModal) {
        Util.substituirFragment(getSupportFragmentManager(), fragment, R.id.activity_principal_frl_itens, isModal);

    }

    /**
     * No-op in this activity, so calls from fragments have no effect; the same holds for
     * fazerLogout and resetarAppBar.
     */
    @Override
    public void exibirBotaoVoltar(boolean exibir) {

    }

    @Override
    public void fazerLogout() {

    }

    @Override
    public void resetarAppBar() {

    }

    /**
     * Delegates to the system back handling, which pops a modal fragment or closes the activity.
     */
    @Override
    public void voltarTelaAnterior() {
        onBackPressed();
    }

    /**
     * Passed to TaskUsuario as its callback; each click re-runs the tab choice in
     * verificarUsuario.
     */
    private View.OnClickListener onClickConsultarUsuarioClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            verificarUsuario();
        }
    };

}
