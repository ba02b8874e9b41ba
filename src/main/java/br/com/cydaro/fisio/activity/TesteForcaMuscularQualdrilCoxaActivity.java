/*
 * Android screen for viewing and editing the hip and thigh muscle strength test of the evaluation
 * held in the App singleton. Each muscle has a left and a right text field, plus one field for
 * notes. onCreate loads the layout, findViews binds the views and chooses read-only or editable
 * mode, and preencherTela copies the stored values into the fields. Tapping the right toolbar area
 * passes contexto, getDados and posSalvar to TaskAvaliacao.Salvar. getDados copies the fields back
 * into the shared evaluation, and posSalvar closes the screen.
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

import com.afollestad.materialdialogs.MaterialDialog;

public class TesteForcaMuscularQualdrilCoxaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One EditText per muscle and side (Dir for right, Esq for left), plus txtObs for notes. Every
     * muscle field is touched in three places: bound in findViews, filled in preencherTela and
     * read in getDados. Adding or removing a muscle means changing all three, and the layout, or
     * the field will stay null or never be saved.
     */
    private EditText txtDirIliopsoas,txtEsqIliopsoas,txtDirRetoFemoral,txtEsqRetoFemoral,txtDirGluteoMaximo,txtEsqGluteoMaximo,
            txtDirGluteoMedio,txtEsqGluteoMedio,txtDirGluteoMinimo,txtEsqGluteoMinimo,txtDirTensorDaFasciaLata,
            txtEsqTensorDaFasciaLata,txtDirAdutorLongo,txtEsqAdutorLongo,txtDirAdutorCurto,txtEsqAdutorCurto,
            txtDirAdutorMagno,txtEsqAdutorMagno,txtDirGracil,txtEsqGracil,txtDirPectineo,txtEsqPectineo,
            txtDirObturadorInterno,txtEsqObturadorInterno,txtDirObturadorExterno,txtEsqObturadorExterno,
            txtDirGemeoInferior,txtEsqGemeoInferior,txtDirGemeoSuperior,txtEsqGemeoSuperior,txtDirPiriforme,
            txtEsqPiriforme,txtDirQuadradoFemoral,txtEsqQuadradoFemoral,txtDirBicepsFemoral,txtEsqBicepsFemoral,
            txtDirSemitendinoso,txtEsqSemitendinoso,txtDirSemimembranoso,txtEsqSemimembranoso,txtDirSartorio,
            txtEsqSartorio, txtObs;
    /**
     * Toolbar views. llEsquerda works as the back control and llDireita as the save control.
     * txtDireita shows the save label only when editing is allowed.
     */
    private Toolbar toolBar;
    private LinearLayout llEsquerda ;
    private ImageButton imgEsquerda ;
    private TextView txtTituloEsquerda,txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;
    /**
     * Holds this activity. It is set in onCreate before any click can arrive, and onClick passes
     * it to TaskAvaliacao.Salvar.
     */
    Context contexto;

    /**
     * Binds every view with findViewById, so it must run after setContentView or every lookup
     * returns null. It also decides whether the screen is editable, which controls whether a save
     * action exists at all.
     */
    private void findViews(){
        toolBar         = (Toolbar) findViewById(R.id.toolBar);

        // Each muscle is bound as a left and right pair. The ids must exist in
        // activity_teste_forca_muscular_qualdril_coxa, or the field stays null and preencherTela
        // fails.
        txtEsqIliopsoas = (EditText) findViewById(R.id.txtEsqIliopsoas);
        txtDirIliopsoas = (EditText) findViewById(R.id.txtDirIliopsoas);

        txtEsqRetoFemoral = (EditText) findViewById(R.id.txtEsqRetoFemoral);
        txtDirRetoFemoral = (EditText) findViewById(R.id.txtDirRetoFemoral);

        txtEsqGluteoMaximo = (EditText) findViewById(R.id.txtEsqGluteoMaximo);
        txtDirGluteoMaximo = (EditText) findViewById(R.id.txtDirGluteoMaximo);

        txtEsqGluteoMedio = (EditText) findViewById(R.id.txtEsqGluteoMedio);
        txtDirGluteoMedio = (EditText) findViewById(R.id.txtDirGluteoMedio);

        txtEsqGluteoMinimo = (EditText) findViewById(R.id.txtEsqGluteoMinimo);
        txtDirGluteoMinimo = (EditText) findViewById(R.id.txtDirGluteoMinimo);

        txtEsqTensorDaFasciaLata = (EditText) findViewById(R.id.txtEsqTensorDaFasciaLata);
        txtDirTensorDaFasciaLata = (EditText) findViewById(R.id.txtDirTensorDaFasciaLata);

        txtEsqAdutorLongo = (EditText) findViewById(R.id.txtEsqAdutorLongo);
        txtDirAdutorLongo = (EditText) findViewById(R.id.txtDirAdutorLongo);

        txtEsqAdutorCurto = (EditText) findViewById(R.id.txtEsqAdutorCurto);
        txtDirAdutorCurto = (EditText) findViewById(R.id.txtDirAdutorCurto);

        txtEsqAdutorMagno = (EditText) findViewById(R.id.txtEsqAdutorMagno);
        txtDirAdutorMagno = (EditText) findViewById(R.id.txtDirAdutorMagno);

        txtEsqGracil = (EditText) findViewById(R.id.txtEsqGracil);
        txtDirGracil = (EditText) findViewById(R.id.txtDirGracil);

        txtEsqPectineo = (EditText) findViewById(R.id.txtEsqPectineo);
        txtDirPectineo = (EditText) findViewById(R.id.txtDirPectineo);

        txtEsqObturadorInterno = (EditText) findViewById(R.id.txtEsqObturadorInterno);
        txtDirObturadorInterno = (EditText) findViewById(R.id.txtDirObturadorInterno);

        txtEsqObturadorExterno = (EditText) findViewById(R.id.txtEsqObturadorExterno);
        txtDirObturadorExterno = (EditText) findViewById(R.id.txtDirObturadorExterno);

        txtEsqGemeoInferior = (EditText) findViewById(R.id.txtEsqGemeoInferior);
        txtDirGemeoInferior = (EditText) findViewById(R.id.txtDirGemeoInferior);

        txtEsqGemeoSuperior = (EditText) findViewById(R.id.txtEsqGemeoSuperior);
        txtDirGemeoSuperior = (EditText) findViewById(R.id.txtDirGemeoSuperior);

        txtEsqPiriforme = (EditText) findViewById(R.id.txtEsqPiriforme);
        txtDirPiriforme = (EditText) findViewById(R.id.txtDirPiriforme);

        txtEsqQuadradoFemoral = (EditText) findViewById(R.id.txtEsqQuadradoFemoral);
        txtDirQuadradoFemoral = (EditText) findViewById(R.id.txtDirQuadradoFemoral);

        txtEsqBicepsFemoral = (EditText) findViewById(R.id.txtEsqBicepsFemoral);
        txtDirBicepsFemoral = (EditText) findViewById(R.id.txtDirBicepsFemoral);

        txtEsqSemitendinoso = (EditText) findViewById(R.id.txtEsqSemitendinoso);
        txtDirSemitendinoso = (EditText) findViewById(R.id.txtDirSemitendinoso);

        txtEsqSemimembranoso = (EditText) findViewById(R.id.txtEsqSemimembranoso);
        txtDirSemimembranoso = (EditText) findViewById(R.id.txtDirSemimembranoso);

        txtEsqSartorio = (EditText) findViewById(R.id.txtEsqSartorio);
        txtDirSartorio = (EditText) findViewById(R.id.txtDirSartorio);

        // Notes field. preencherTela fills it and getDados reads it, like the muscle fields.
        txtObs = (EditText) findViewById(R.id.txtObs);

        // Left toolbar area. It gets a click listener in both modes below, so the user can always
        // leave the screen.
        llEsquerda      = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda     = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);

        txtTitulo       = (TextView) findViewById(R.id.txtTitulo);

        // Right toolbar area and its label. It is wired up only in the editable branch.
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        // Root container of the form. It is passed to Util.desativarControles so every control
        // inside can be disabled in one call.
        final LinearLayout layout = (LinearLayout)findViewById(R.id.viewTodo);

        // The title is the same in both modes. Only the right action and the controls' enabled
        // state differ.
        txtTitulo.setText("Avaliando");

        //VERIFICA SE O USUÁRIO ESTÁ VENCIDO OU SE A AVALIAÇÃO JÁ FOI FINALIZADA
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            // Read-only mode when the user is expired or the evaluation is already finished. The
            // controls are disabled and the keyboard is hidden. llDireita never gets a listener
            // and txtDireita is not made visible, so this screen offers no save path.
            Util.desativarControles(layout);
            Util.desativarTeclado(this);
        } else {
            // Editable mode shows the save label and registers this activity as llDireita's
            // listener. That listener is what reaches the R.id.llDireita case in onClick.
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");

            llDireita.setOnClickListener(this);
        }

        // Registered outside the if/else, so back navigation through llEsquerda works whether or
        // not editing is allowed.
        llEsquerda.setOnClickListener(this);
    }

    /**
     * Copies the stored left and right values and the notes of the current evaluation into the
     * fields. It must run after findViews, because it writes into the bound EditTexts. Each line
     * walks the full chain from avaliacao down to a muscle object. A null at any step (the
     * evaluation, getExameFisico, getTesteDeForcaMuscular, getQuadrilCoxa or a muscle) throws a
     * NullPointerException during onCreate.
     */
    private void preencherTela(){
        // Reads the evaluation shared through the App singleton. getDados later reads and writes
        // back through the same accessor.
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();

        txtEsqAdutorCurto.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getAdutorCurto().getEsquerda());
        txtEsqAdutorLongo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getAdutorLongo().getEsquerda());
        txtEsqAdutorMagno.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getAdutorMagno().getEsquerda());
        txtEsqBicepsFemoral.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getBicepsFemoral().getEsquerda());
        txtEsqGemeoInferior.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGemeoInferior().getEsquerda());
        txtEsqGemeoSuperior.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGemeoSuperior().getEsquerda());
        txtEsqGluteoMaximo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGluteoMaximo().getEsquerda());
        txtEsqGluteoMedio.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGluteoMedio().getEsquerda());
        txtEsqGluteoMinimo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGluteoMinimo().getEsquerda());
        txtEsqGracil.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGracil().getEsquerda());
        txtEsqIliopsoas.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getIliopsoas().getEsquerda());
        txtEsqObturadorExterno.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getObturadorExterno().getEsquerda());
        txtEsqObturadorInterno.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getObturadorInterno().getEsquerda());
        txtEsqPectineo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getPectineo().getEsquerda());
        txtEsqPiriforme.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getPiriforme().getEsquerda());
        txtEsqQuadradoFemoral.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getQuadradoFemoral().getEsquerda());
        txtEsqRetoFemoral.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getRetoFemoral().getEsquerda());
        txtEsqSartorio.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getSartorio().getEsquerda());
        txtEsqSemimembranoso.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getSemimembranoso().getEsquerda());
        txtEsqSemitendinoso.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getSemitendinoso().getEsquerda());
        txtEsqTensorDaFasciaLata.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getTensorDaFasciaLata().getEsquerda());

        // Right side, using the same muscle order as the left block above.
        txtDirAdutorCurto.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getAdutorCurto().getDireita());
        txtDirAdutorLongo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getAdutorLongo().getDireita());
        txtDirAdutorMagno.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getAdutorMagno().getDireita());
        txtDirBicepsFemoral.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getBicepsFemoral().getDireita());
        txtDirGemeoInferior.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGemeoInferior().getDireita());
        txtDirGemeoSuperior.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGemeoSuperior().getDireita());
        txtDirGluteoMaximo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGluteoMaximo().getDireita());
        txtDirGluteoMedio.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGluteoMedio().getDireita());
        txtDirGluteoMinimo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGluteoMinimo().getDireita());
        txtDirGracil.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGracil().getDireita());
        txtDirIliopsoas.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getIliopsoas().getDireita());
        txtDirObturadorExterno.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getObturadorExterno().getDireita());
        txtDirObturadorInterno.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getObturadorInterno().getDireita());
        txtDirPectineo.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getPectineo().getDireita());
        txtDirPiriforme.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getPiriforme().getDireita());
        txtDirQuadradoFemoral.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getQuadradoFemoral().getDireita());
        txtDirRetoFemoral.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getRetoFemoral().getDireita());
        txtDirSartorio.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getSartorio().getDireita());
        txtDirSemimembranoso.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getSemimembranoso().getDireita());
        txtDirSemitendinoso.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getSemitendinoso().getDireita());
        txtDirTensorDaFasciaLata.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getTensorDaFasciaLata().getDireita());

        // The notes belong to the hip and thigh section, not to any one muscle.
        txtObs.setText(avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getObservacoes());
    }

    /**
     * Inverse of preencherTela. Each field's current text is written as-is into the matching side
     * of the matching muscle. No validation or trimming is done, so an empty field stores an empty
     * string. It is only passed to TaskAvaliacao.Salvar and never called directly in this class.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Writes into the evaluation returned by App at the time of the click, which is the
            // same accessor preencherTela read from.
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();

            // Left values. Each setter must match the field read in preencherTela for the same
            // muscle, or values would move between muscles on each save.
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getAdutorCurto().setEsquerda(txtEsqAdutorCurto.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getAdutorLongo().setEsquerda(txtEsqAdutorLongo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getAdutorMagno().setEsquerda(txtEsqAdutorMagno.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getBicepsFemoral().setEsquerda(txtEsqBicepsFemoral.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGemeoInferior().setEsquerda(txtEsqGemeoInferior.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGemeoSuperior().setEsquerda(txtEsqGemeoSuperior.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGluteoMaximo().setEsquerda(txtEsqGluteoMaximo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGluteoMedio().setEsquerda(txtEsqGluteoMedio.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGluteoMinimo().setEsquerda(txtEsqGluteoMinimo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGracil().setEsquerda(txtEsqGracil.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getIliopsoas().setEsquerda(txtEsqIliopsoas.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getObturadorExterno().setEsquerda(txtEsqObturadorExterno.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getObturadorInterno().setEsquerda(txtEsqObturadorInterno.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getPectineo().setEsquerda(txtEsqPectineo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getPiriforme().setEsquerda(txtEsqPiriforme.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getQuadradoFemoral().setEsquerda(txtEsqQuadradoFemoral.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getRetoFemoral().setEsquerda(txtEsqRetoFemoral.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getSartorio().setEsquerda(txtEsqSartorio.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getSemimembranoso().setEsquerda(txtEsqSemimembranoso.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getSemitendinoso().setEsquerda(txtEsqSemitendinoso.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getTensorDaFasciaLata().setEsquerda(txtEsqTensorDaFasciaLata.getText().toString());

            // Right values, in the same muscle order as the left block.
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getAdutorCurto().setDireita(txtDirAdutorCurto.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getAdutorLongo().setDireita(txtDirAdutorLongo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getAdutorMagno().setDireita(txtDirAdutorMagno.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getBicepsFemoral().setDireita(txtDirBicepsFemoral.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGemeoInferior().setDireita(txtDirGemeoInferior.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGemeoSuperior().setDireita(txtDirGemeoSuperior.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGluteoMaximo().setDireita(txtDirGluteoMaximo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGluteoMedio().setDireita(txtDirGluteoMedio.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGluteoMinimo().setDireita(txtDirGluteoMinimo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getGracil().setDireita(txtDirGracil.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getIliopsoas().setDireita(txtDirIliopsoas.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getObturadorExterno().setDireita(txtDirObturadorExterno.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getObturadorInterno().setDireita(txtDirObturadorInterno.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getPectineo().setDireita(txtDirPectineo.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getPiriforme().setDireita(txtDirPiriforme.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getQuadradoFemoral().setDireita(txtDirQuadradoFemoral.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getRetoFemoral().setDireita(txtDirRetoFemoral.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getSartorio().setDireita(txtDirSartorio.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getSemimembranoso().setDireita(txtDirSemimembranoso.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getSemitendinoso().setDireita(txtDirSemitendinoso.getText().toString());
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().getTensorDaFasciaLata().setDireita(txtDirTensorDaFasciaLata.getText().toString());

            // Notes are saved with the muscle values, so a save never drops an edited note.
            avaliacao.getExameFisico().getTesteDeForcaMuscular().getQuadrilCoxa().setObservacoes(txtObs.getText().toString());

            // Stores the updated evaluation back in the App singleton so other screens reading
            // App.getInstancia().getAvaliacao() see these values.
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Closes the screen. It is passed to TaskAvaliacao.Salvar alongside getDados.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Shows a list dialog of the options in R.array.testeFM and writes the chosen text into the
     * given view. The argument is cast to EditText only when an item is picked, so passing any
     * other view type fails with a ClassCastException at selection time, not when the dialog
     * opens.
     */
    public void mostrarOpcoes(final View txt) {
        new MaterialDialog.Builder(this)
                .items(R.array.testeFM)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        ((EditText) txt).setText(text);
                    }
                })
                .show();
    }

    /**
     * The order matters. The layout must be set before findViews binds views, contexto must be set
     * before any click is handled, and preencherTela needs the fields that findViews bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies every id used by findViews, including viewTodo, llEsquerda and llDireita.
        setContentView(R.layout.activity_teste_forca_muscular_qualdril_coxa);
        contexto = this;
        findViews();
        preencherTela();
    }

    /**
     * Calls the inherited back handling, then hides the keyboard so it does not stay open over the
     * previous screen, then calls finish. onClick also uses this method for the left toolbar area.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //ESCONDE O TECLADO
        Util.desativarTeclado(this);
        finish();
    }

    /**
     * Handles clicks only for views that register this activity as their listener. In findViews
     * those are llEsquerda and, in editable mode, llDireita.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llEsquerda:
                // The left toolbar area behaves the same as the system back button.
                onBackPressed();
                break;
            case R.id.llDireita:
                // Starts the save with this activity as context. getDados fills the evaluation
                // from the fields, and posSalvar closes the screen. This case is reachable only in
                // editable mode, because llDireita gets no listener otherwise.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            // Any other view sent here is ignored.
            default:
                break;
        }
    }
}
