/*
 * Shows and edits the elbow part of the special tests for the Avaliacao held by App, and saves it
 * when the user concludes. onCreate inflates the layout, findViews binds the views and picks
 * editable or read-only mode, and preencherTela copies the stored values into the controls. That
 * order matters, because preencherTela uses fields that findViews assigns. Each side of each test
 * is edited through a pair of toggles that onClick keeps mutually exclusive. Tapping Concluir
 * passes getDados and posSalvar to TaskAvaliacao.Salvar: getDados copies the screen into the
 * Avaliacao, and posSalvar closes the activity.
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

/**
 * Acts as the single click listener for the back area, the sixteen toggles and the Concluir area,
 * and tells them apart by view id.
 */
public class TesteEspeciaisCotoveloActivity extends BaseActivity implements View.OnClickListener{
    
    /**
     * Holds this activity, assigned in onCreate, and is passed to TaskAvaliacao.Salvar when
     * saving.
     */
    Context contexto;
    private Toolbar toolBar;
    /**
     * Holds sixteen toggles: one Menus/Mais pair for each side (Esq, Dir) of each of four tests
     * (Mill, Cozen, CotoveloDeGolfista, PronadorRedondo). Each pair is read and written as one
     * value through Util.
     */
    private ToggleButton txtEsqMenusMill,txtEsqMaisMill,txtDirMenusMill,txtDirMaisMill,txtEsqMenusCozen,txtEsqMaisCozen,txtDirMenusCozen,txtDirMaisCozen,txtEsqMenusCotoveloDeGolfista,txtEsqMaisCotoveloDeGolfista,txtDirMenusCotoveloDeGolfista,txtDirMaisCotoveloDeGolfista,txtEsqMenusPronadorRedondo,txtEsqMaisPronadorRedondo,txtDirMenusPronadorRedondo,txtDirMaisPronadorRedondo;    private LinearLayout llEsquerda;private ImageButton imgEsquerda;private TextView txtTituloEsquerda,txtTitulo;private RelativeLayout llDireita;private TextView txtDireita;
    private EditText txtObs;
    
    
    /**
     * Copies the screen into the shared Avaliacao: eight test values (four tests, two sides) plus
     * the observation text. It then stores the object back through App.setAvaliacao.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            // Works on the Avaliacao from App, so the values written below land in the same object
            // the other screens read.
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
            // Util reduces the two toggles of one pair to a single stored value. preencherTela
            // calls setValorTesteEspeciais with the same pairs, so the two stay in step.
            avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getCotoveloDeGolfista().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusCotoveloDeGolfista, txtEsqMaisCotoveloDeGolfista));
            avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getCotoveloDeGolfista().setDireita(Util.getValorTesteEspeciais(txtDirMenusCotoveloDeGolfista, txtDirMaisCotoveloDeGolfista));
            avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getCozen().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusCozen, txtEsqMaisCozen));
            avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getCozen().setDireita(Util.getValorTesteEspeciais(txtDirMenusCozen, txtDirMaisCozen));
            avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getMill().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusMill, txtEsqMaisMill));
            avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getMill().setDireita(Util.getValorTesteEspeciais(txtDirMenusMill, txtDirMaisMill));
            avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getPronadorRedondo().setEsquerda(Util.getValorTesteEspeciais(txtEsqMenusPronadorRedondo, txtEsqMaisPronadorRedondo));
            avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getPronadorRedondo().setDireita(Util.getValorTesteEspeciais(txtDirMenusPronadorRedondo, txtDirMaisPronadorRedondo));
            // Saves the observation text as typed, including an empty string when the field is
            // blank.
            avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().setObservacoes(txtObs.getText().toString());
            App.getInstancia().setAvaliacao(avaliacao);
            
        }
    };
    
    /**
     * Closes the screen. It is handed to Salvar alongside getDados.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            finish();
        }
    };
    
    /**
     * Binds every view and registers the click handlers, so it must run after setContentView and
     * before preencherTela or onClick use any field.
     */
    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        txtEsqMenusMill = (ToggleButton) findViewById(R.id.txtEsqMenusMill);
        txtEsqMaisMill = (ToggleButton) findViewById(R.id.txtEsqMaisMill);
        txtDirMenusMill = (ToggleButton) findViewById(R.id.txtDirMenusMill);
        txtDirMaisMill = (ToggleButton) findViewById(R.id.txtDirMaisMill);
        txtEsqMenusCozen = (ToggleButton) findViewById(R.id.txtEsqMenusCozen);
        txtEsqMaisCozen = (ToggleButton) findViewById(R.id.txtEsqMaisCozen);
        txtDirMenusCozen = (ToggleButton) findViewById(R.id.txtDirMenusCozen);
        txtDirMaisCozen = (ToggleButton) findViewById(R.id.txtDirMaisCozen);
        txtEsqMenusCotoveloDeGolfista = (ToggleButton) findViewById(R.id.txtEsqMenusCotoveloDeGolfista);
        txtEsqMaisCotoveloDeGolfista = (ToggleButton) findViewById(R.id.txtEsqMaisCotoveloDeGolfista);
        txtDirMenusCotoveloDeGolfista = (ToggleButton) findViewById(R.id.txtDirMenusCotoveloDeGolfista);
        txtDirMaisCotoveloDeGolfista = (ToggleButton) findViewById(R.id.txtDirMaisCotoveloDeGolfista);
        txtEsqMenusPronadorRedondo = (ToggleButton) findViewById(R.id.txtEsqMenusPronadorRedondo);
        txtEsqMaisPronadorRedondo = (ToggleButton) findViewById(R.id.txtEsqMaisPronadorRedondo);
        txtDirMenusPronadorRedondo = (ToggleButton) findViewById(R.id.txtDirMenusPronadorRedondo);
        txtDirMaisPronadorRedondo = (ToggleButton) findViewById(R.id.txtDirMaisPronadorRedondo);
        txtObs = (EditText) findViewById(R.id.txtObs);
        // Binds the toolbar-style header: the left back area, its icon and title, the centre
        // title, and the right Concluir area with its text.
        llEsquerda=(LinearLayout)findViewById(R.id.llEsquerda);imgEsquerda=(ImageButton)findViewById(R.id.imgEsquerda);txtTituloEsquerda=(TextView)findViewById(R.id.txtTituloEsquerda);txtTitulo=(TextView)findViewById(R.id.txtTitulo);llDireita=(RelativeLayout)findViewById(R.id.llDireita);txtDireita=(TextView)findViewById(R.id.txtDireita);
        // The left area acts as back; onClick routes it to onBackPressed.
        llEsquerda.setOnClickListener(this);
        txtEsqMenusMill.setOnClickListener(this);
        txtEsqMaisMill.setOnClickListener(this);
        txtDirMenusMill.setOnClickListener(this);
        txtDirMaisMill.setOnClickListener(this);
        txtEsqMenusCozen.setOnClickListener(this);
        txtEsqMaisCozen.setOnClickListener(this);
        txtDirMenusCozen.setOnClickListener(this);
        txtDirMaisCozen.setOnClickListener(this);
        txtEsqMenusCotoveloDeGolfista.setOnClickListener(this);
        txtEsqMaisCotoveloDeGolfista.setOnClickListener(this);
        txtDirMenusCotoveloDeGolfista.setOnClickListener(this);
        txtDirMaisCotoveloDeGolfista.setOnClickListener(this);
        txtEsqMenusPronadorRedondo.setOnClickListener(this);
        txtEsqMaisPronadorRedondo.setOnClickListener(this);
        txtDirMenusPronadorRedondo.setOnClickListener(this);
        txtDirMaisPronadorRedondo.setOnClickListener(this);
        // Refers to the root container that is disabled as a whole in read-only mode.
        LinearLayout view = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");
        // The screen is editable only when Util reports that the user is not expired and the
        // evaluation is not finalised. Both checks must pass to show Concluir.
        if(!Util.isUsuarioVencido() && !Util.isAvaliacaoFinalizada()){
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            // This is the only place the class registers the Concluir listener, so in read-only
            // mode the llDireita case in onClick never fires and nothing is saved.
            llDireita.setOnClickListener(this);
        }else{
            // Read-only mode: disables the controls inside viewTodo and hides the keyboard.
            // Concluir stays in its layout state with no listener.
            Util.desativarControles(view);
            Util.desativarTeclado(this);
        }
        
    }
    
    /**
     * Loads the stored values of the shared Avaliacao into the toggles and the observation field.
     * It relies on findViews having run first.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        
        // Each call sets one Menus/Mais pair from one stored value. It is the reverse of the
        // getValorTesteEspeciais calls in getDados.
        Util.setValorTesteEspeciais(txtEsqMenusCotoveloDeGolfista, txtEsqMaisCotoveloDeGolfista, avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getCotoveloDeGolfista().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusCotoveloDeGolfista, txtDirMaisCotoveloDeGolfista, avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getCotoveloDeGolfista().getDireita());
        Util.setValorTesteEspeciais(txtEsqMenusCozen, txtEsqMaisCozen, avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getCozen().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusCozen, txtDirMaisCozen, avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getCozen().getDireita());
        Util.setValorTesteEspeciais(txtEsqMenusMill, txtEsqMaisMill, avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getMill().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusMill, txtDirMaisMill, avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getMill().getDireita());
        Util.setValorTesteEspeciais(txtEsqMenusPronadorRedondo, txtEsqMaisPronadorRedondo, avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getPronadorRedondo().getEsquerda());
        Util.setValorTesteEspeciais(txtDirMenusPronadorRedondo, txtDirMaisPronadorRedondo, avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getPronadorRedondo().getDireita());
        txtObs.setText(avaliacao.getExameFisico().getTestesEspeciais().getCotovelo().getObservacoes());
        
    }
    
    /**
     * Inflates the layout, then binds the views, then fills the screen; swapping the last two
     * steps would dereference unassigned fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViews, because findViewById searches the content set here.
        setContentView(R.layout.activity_teste_especiais_cotovelo);
        contexto = this;
        findViews();
        preencherTela();
    }
    
    /**
     * Hides the keyboard and closes the screen without saving. Back does not invoke getDados, so
     * unsaved edits are dropped.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }
    
    /**
     * A ToggleButton flips its own checked state before this listener runs, so each case only
     * unchecks the partner of the tapped toggle. For example, tapping txtEsqMaisMill while
     * txtEsqMenusMill is on leaves Mais on and Menus off. Tapping an already-on toggle turns it
     * off, leaving both off. After a tap, at most one toggle of that pair is on.
     */
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.txtEsqMenusMill:
                txtEsqMaisMill.setChecked(false);
                break;
            case R.id.txtEsqMaisMill:
                txtEsqMenusMill.setChecked(false);
                break;
            case R.id.txtDirMenusMill:
                txtDirMaisMill.setChecked(false);
                break;
            case R.id.txtDirMaisMill:
                txtDirMenusMill.setChecked(false);
                break;
            case R.id.txtEsqMenusCozen:
                txtEsqMaisCozen.setChecked(false);
                break;
            case R.id.txtEsqMaisCozen:
                txtEsqMenusCozen.setChecked(false);
                break;
            case R.id.txtDirMenusCozen:
                txtDirMaisCozen.setChecked(false);
                break;
            case R.id.txtDirMaisCozen:
                txtDirMenusCozen.setChecked(false);
                break;
            case R.id.txtEsqMenusCotoveloDeGolfista:
                txtEsqMaisCotoveloDeGolfista.setChecked(false);
                break;
            case R.id.txtEsqMaisCotoveloDeGolfista:
                txtEsqMenusCotoveloDeGolfista.setChecked(false);
                break;
            case R.id.txtDirMenusCotoveloDeGolfista:
                txtDirMaisCotoveloDeGolfista.setChecked(false);
                break;
            case R.id.txtDirMaisCotoveloDeGolfista:
                txtDirMenusCotoveloDeGolfista.setChecked(false);
                break;
            case R.id.txtEsqMenusPronadorRedondo:
                txtEsqMaisPronadorRedondo.setChecked(false);
                break;
            case R.id.txtEsqMaisPronadorRedondo:
                txtEsqMenusPronadorRedondo.setChecked(false);
                break;
            case R.id.txtDirMenusPronadorRedondo:
                txtDirMaisPronadorRedondo.setChecked(false);
                break;
            case R.id.txtDirMaisPronadorRedondo:
                txtDirMenusPronadorRedondo.setChecked(false);
                break;
            // Saving passes the activity, getDados and posSalvar to TaskAvaliacao.Salvar. The view
            // state is read only through getDados.
            case R.id.llDireita:
                new TaskAvaliacao().Salvar(contexto,getDados,posSalvar);
                break;
        }
    }
}
