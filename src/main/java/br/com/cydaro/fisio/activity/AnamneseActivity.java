/*
 * Shows and edits the anamnesis part of the evaluation that the App singleton holds, and manages
 * its up to six photos and one attached file. onCreate binds the views, then preencherTela copies
 * the shared Avaliacao into the fields and photo slots. getDados copies the typed text back into
 * that same object. It runs before every save, upload or removal so the object holds the current
 * text. Upload and removal get getDadosPreencherTela as a callback that refills the screen. When
 * the user is expired or the evaluation is finalized, the form is made read-only and the "Avançar"
 * action is never set up.
 */
package br.com.cydaro.fisio.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.EditTextTelefoneMask;
import br.com.cydaro.fisio.auxiliar.RealPath;
import br.com.cydaro.fisio.auxiliar.UriToFile;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.entidade.FilePath;
import br.com.cydaro.fisio.enums.EnumTipoMedia;
import br.com.cydaro.fisio.enums.EnumTipoTextoTela;
import br.com.cydaro.fisio.task.TaskAvaliacao;
import br.com.cydaro.fisio.task.TaskEnviarArquivo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnamneseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that tell onActivityResult which picker returned: document picker, camera, or
     * gallery.
     */
    private final int REQUEST_ENVIAR_ARQUIVO = 1;
    private final int REQUEST_CAMERA = 2;
    private final int REQUEST_GALERIA = 3;
    /**
     * Kept so onBackPressed can reach this activity's context through the inflated view.
     */
    View rootView;
    Activity activity;
    Context contexto;
    private Toolbar toolBar;
    private EditText txtDiagClinico;
    private EditText txtMedicoResponsavel;
    private EditText txtTelefoneMedico;
    private RelativeLayout relQueijaPrincipal;
    private RelativeLayout relQueixaSecundaria;
    private RelativeLayout relHmaHmp;
    private RelativeLayout relHistoricoSocio;
    private EditText txtFC;
    private TextView textView18;
    private EditText txtFR;
    private EditText txtSPO2;
    private TextView textView188;
    private EditText txtPrecaoArterial1;
    private EditText txtPrecaoArterial2;
    private TextView textView18888;
    private EditText txtTemperatura;
    private TextView textView1888;
    private EditText txtDescricao;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;
    private Button btnAddFoto;
    private Button btnAddArquivo;
    private ImageView imgFoto1;
    private ImageView imgFoto2;
    private ImageView imgFoto3;
    private ImageView imgFoto4;
    private ImageView imgFoto5;
    private ImageView imgFoto6;
    private TextView txtMidia;
    private LinearLayout viewTodo;
    /**
     * Non-empty photo URLs in display order; index i is shown in slot i+1, and clickFoto and
     * abrirFoto use the same index.
     */
    ArrayList<String> imagens = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with this activity as context, so rootView.getContext() in
        // onBackPressed is this activity.
        rootView = View.inflate(this, R.layout.activity_anamnese, null);
        setContentView(rootView);
        contexto = this;
        activity = this;
        // Views must be bound before preencherTela writes into them.
        findViews();
        preencherTela();
    }

    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        txtDiagClinico = (EditText) findViewById(R.id.txtDiagClinico);
        txtMedicoResponsavel = (EditText) findViewById(R.id.txtMedicoResponsavel);
        txtTelefoneMedico = (EditText) findViewById(R.id.txtTelefoneMedico);
        relQueijaPrincipal = (RelativeLayout) findViewById(R.id.relQueijaPrincipal);
        relQueixaSecundaria = (RelativeLayout) findViewById(R.id.relQueixaSecundaria);
        relHmaHmp = (RelativeLayout) findViewById(R.id.relHmaHmp);
        relHistoricoSocio = (RelativeLayout) findViewById(R.id.relHistoricoSocio);
        txtFC = (EditText) findViewById(R.id.txtFC);
        textView18 = (TextView) findViewById(R.id.textView18);
        txtFR = (EditText) findViewById(R.id.txtFR);
        txtSPO2 = (EditText) findViewById(R.id.txtSPO2);
        textView188 = (TextView) findViewById(R.id.textView188);
        txtPrecaoArterial1 = (EditText) findViewById(R.id.txtPrecaoArterial1);
        txtPrecaoArterial2 = (EditText) findViewById(R.id.txtPrecaoArterial2);
        textView18888 = (TextView) findViewById(R.id.textView18888);
        txtTemperatura = (EditText) findViewById(R.id.txtTemperatura);
        textView1888 = (TextView) findViewById(R.id.textView1888);
        // The phone mask watcher is attached before preencherTela sets the stored phone, so loaded
        // text goes through the watcher too.
        txtTelefoneMedico.addTextChangedListener(EditTextTelefoneMask.insert(txtTelefoneMedico));
        txtDescricao = (EditText) findViewById(R.id.txtDescricao);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);
        btnAddFoto = (Button) findViewById(R.id.btnAddFoto);
        btnAddArquivo = (Button) findViewById(R.id.btnAddArquivo);
        imgFoto1 = (ImageView) findViewById(R.id.imgFoto1);
        imgFoto2 = (ImageView) findViewById(R.id.imgFoto2);
        imgFoto3 = (ImageView) findViewById(R.id.imgFoto3);
        imgFoto4 = (ImageView) findViewById(R.id.imgFoto4);
        imgFoto5 = (ImageView) findViewById(R.id.imgFoto5);
        imgFoto6 = (ImageView) findViewById(R.id.imgFoto6);
        txtMidia = (TextView) findViewById(R.id.txtMidia);

        txtTitulo.setText("Avaliando");
        btnAddArquivo.setOnClickListener(this);
        btnAddFoto.setOnClickListener(this);
        txtMidia.setOnClickListener(this);
        llEsquerda.setOnClickListener(this);
        relQueijaPrincipal.setOnClickListener(this);
        relQueixaSecundaria.setOnClickListener(this);
        relHmaHmp.setOnClickListener(this);
        relHistoricoSocio.setOnClickListener(this);

        viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
        // Read-only mode: the listed ids go to desativarControles as exceptions, so photos, the
        // media name, the back button and the four section rows stay tappable for viewing.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            List<Integer> excessao = new ArrayList();
            excessao.add(R.id.imgFoto1);
            excessao.add(R.id.imgFoto2);
            excessao.add(R.id.imgFoto3);
            excessao.add(R.id.imgFoto4);
            excessao.add(R.id.imgFoto5);
            excessao.add(R.id.imgFoto6);
            excessao.add(R.id.txtMidia);
            excessao.add(R.id.llEsquerda);
            excessao.add(R.id.relQueijaPrincipal);
            excessao.add(R.id.relQueixaSecundaria);
            excessao.add(R.id.relHmaHmp);
            excessao.add(R.id.relHistoricoSocio);

            Util.desativarControles(viewTodo, excessao);
        } else {
            // The forward action exists only in editable mode; without this branch llDireita has
            // no listener and nothing can be saved from here.
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Avançar");
            llDireita.setOnClickListener(this);
        }
    }

    /**
     * Copies every form field into the ANAMNESE of the shared Avaliacao. The view argument is
     * never read, so callers pass null.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
            avaliacao.getANAMNESE().setDiagnosticoClinico(txtDiagClinico.getText().toString());
            avaliacao.getANAMNESE().setFC(txtFC.getText().toString());
            avaliacao.getANAMNESE().setFR(txtFR.getText().toString());
            avaliacao.getANAMNESE().setSpo2(txtSPO2.getText().toString());
            avaliacao.getANAMNESE().setMedicoResponsavel(txtMedicoResponsavel.getText().toString());
            avaliacao.getANAMNESE().setPressaoArterial1(txtPrecaoArterial1.getText().toString());
            avaliacao.getANAMNESE().setPressaoArterial2(txtPrecaoArterial2.getText().toString());
            avaliacao.getANAMNESE().setTelefoneDoMedico(txtTelefoneMedico.getText().toString());
            avaliacao.getANAMNESE().setTemperaturaC(txtTemperatura.getText().toString());
            avaliacao.getANAMNESE().getExamesComplementares().setDescricao(txtDescricao.getText().toString());

            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    /**
     * Writes the shared Avaliacao into the screen. It runs on create and again through
     * getDadosPreencherTela after each upload or removal, so any text not first saved by getDados
     * is overwritten.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        txtDiagClinico.setText(avaliacao.getANAMNESE().getDiagnosticoClinico());
        txtFC.setText(avaliacao.getANAMNESE().getFC());
        txtFR.setText(avaliacao.getANAMNESE().getFR());
        txtSPO2.setText(avaliacao.getANAMNESE().getSpo2());
        txtMedicoResponsavel.setText(avaliacao.getANAMNESE().getMedicoResponsavel());
        txtPrecaoArterial1.setText(avaliacao.getANAMNESE().getPressaoArterial1());
        txtPrecaoArterial2.setText(avaliacao.getANAMNESE().getPressaoArterial2());
        txtTelefoneMedico.setText(avaliacao.getANAMNESE().getTelefoneDoMedico());
        txtTemperatura.setText(avaliacao.getANAMNESE().getTemperaturaC());
        txtDescricao.setText(avaliacao.getANAMNESE().getExamesComplementares().getDescricao());

        // Slots are cleared first so that, after a removal, a slot left with no image shows
        // nothing and reacts to no tap. Otherwise it would keep the old picture and listener.
        imgFoto1.setImageDrawable(null);
        imgFoto2.setImageDrawable(null);
        imgFoto3.setImageDrawable(null);
        imgFoto4.setImageDrawable(null);
        imgFoto5.setImageDrawable(null);
        imgFoto6.setImageDrawable(null);
        imgFoto1.setOnClickListener(null);
        imgFoto2.setOnClickListener(null);
        imgFoto3.setOnClickListener(null);
        imgFoto4.setOnClickListener(null);
        imgFoto5.setOnClickListener(null);
        imgFoto6.setOnClickListener(null);

        // Empty entries are skipped and later photos move up. For example, ["a", "", "b"] gives
        // imagens ["a", "b"], shown in slots 1 and 2.
        String[] mediaFotos = avaliacao.getANAMNESE().getExamesComplementares().getMediaFotos();
        // A new list each time, so a refill never keeps URLs from a previous pass.
        imagens = new ArrayList<>();
        for (int i = 0; i < mediaFotos.length; i++) {
            if (Util.isVazia(mediaFotos[i]))
                continue;
            imagens.add(mediaFotos[i]);
        }
        // Only indexes 0 to 5 have a slot; any further entry is loaded into nothing.
        for (int i = 0; i < imagens.size(); i++) {
            if (i == 0) {
                Util.loadImage(imagens.get(i), imgFoto1, 195, 195);
                // A slot gets a click listener only when it shows an image.
                imgFoto1.setOnClickListener(this);
            } else if (i == 1) {
                Util.loadImage(imagens.get(i), imgFoto2, 195, 195);
                imgFoto2.setOnClickListener(this);
            } else if (i == 2) {
                Util.loadImage(imagens.get(i), imgFoto3, 195, 195);
                imgFoto3.setOnClickListener(this);
            } else if (i == 3) {
                Util.loadImage(imagens.get(i), imgFoto4, 195, 195);
                imgFoto4.setOnClickListener(this);
            } else if (i == 4) {
                Util.loadImage(imagens.get(i), imgFoto5, 195, 195);
                imgFoto5.setOnClickListener(this);
            } else if (i == 5) {
                Util.loadImage(imagens.get(i), imgFoto6, 195, 195);
                imgFoto6.setOnClickListener(this);
            }
        }
        // Shows only the file name taken from the attachment URL, or clears the label when there
        // is no attachment.
        if (!Util.isVazia(avaliacao.getANAMNESE().getExamesComplementares().getMediaArquivo()))
            txtMidia.setText(Util.getNameFileUrl(avaliacao.getANAMNESE().getExamesComplementares().getMediaArquivo()));
        else
            txtMidia.setText("");
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the keyboard is hidden and the activity is finished
        // explicitly.
        super.onBackPressed();
        Util.desativarTeclado((Activity) rootView.getContext());
        finish();
    }

    @Override
    public void onClick(View v) {
        // Every listener set in findViews and preencherTela arrives here and is routed by view id.
        switch (v.getId()) {
            case R.id.llDireita:
                // getDados and posSalvar are handed to the save task as callbacks: one to collect
                // the form, one to move on afterwards.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.btnAddArquivo:
                // Opens the system document picker for any MIME type; the result comes back under
                // REQUEST_ENVIAR_ARQUIVO.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, REQUEST_ENVIAR_ARQUIVO);
                break;
            case R.id.btnAddFoto:
                // A size above 5 means all six slots are full; for example, with six photos the
                // message shows and no picker opens.
                if (imagens != null && imagens.size() > 5)
                    App.getInstancia().mostrarMensagem(this, "Atenção", "Limite máximo foi atingido.", null);
                else
                    Util.exibirDialogFoto(contexto, REQUEST_CAMERA, REQUEST_GALERIA, this, true);
                break;
            case R.id.imgFoto1:
                clickFoto(0);
                break;
            case R.id.imgFoto2:
                clickFoto(1);
                break;
            case R.id.imgFoto3:
                clickFoto(2);
                break;
            case R.id.imgFoto4:
                clickFoto(3);
                break;
            case R.id.imgFoto5:
                clickFoto(4);
                break;
            case R.id.imgFoto6:
                clickFoto(5);
                break;
            case R.id.relQueijaPrincipal:
                Bundle bundlePrincipal = new Bundle();
                // Each of the four section rows opens TextoActivity with its own text-type code in
                // the bundle.
                bundlePrincipal.putInt(TextoActivity.TIPO_TEXTO, EnumTipoTextoTela.QUEIJA_PRINCIPAL.Valor);
                Util.abrirActivity(new TextoActivity(), bundlePrincipal, this);
                break;
            case R.id.relQueixaSecundaria:
                Bundle bundleSecundaria = new Bundle();
                bundleSecundaria.putInt(TextoActivity.TIPO_TEXTO, EnumTipoTextoTela.QUEIXA_SECUNDARIA.Valor);
                Util.abrirActivity(new TextoActivity(), bundleSecundaria, this);
                break;
            case R.id.relHmaHmp:
                Bundle bundleHMAHMP = new Bundle();
                bundleHMAHMP.putInt(TextoActivity.TIPO_TEXTO, EnumTipoTextoTela.HMAHMP.Valor);
                Util.abrirActivity(new TextoActivity(), bundleHMAHMP, this);
                break;
            case R.id.relHistoricoSocio:
                Bundle bundle = new Bundle();
                bundle.putInt(TextoActivity.TIPO_TEXTO, EnumTipoTextoTela.HISTORICO_SOCIO_ECONOMICO.Valor);
                Util.abrirActivity(new TextoActivity(), bundle, this);
                break;
            case R.id.txtMidia:
                // A finalized evaluation can only view. Otherwise the user picks remove or view in
                // a dialog that has autoDismiss off and closes itself after handling either
                // button.
                if (Util.isAvaliacaoFinalizada())
                    abrirMidia();
                else
                    new MaterialDialog.Builder(contexto)
                            .title("Atenção")
                            .content("O que deseja fazer?")
                            .positiveText("Remover Mídia")
                            .negativeText("Visualizar Mídia")
                            .autoDismiss(false)
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    switch (which) {
                                        case POSITIVE:
                                            // The form is saved into the shared object before the
                                            // removal, because the refill callback rewrites every
                                            // field from that object.
                                            getDados.onClick(null);
                                            // The anamnesis holds a single attached file, so
                                            // removal always targets media number 1.
                                            TaskEnviarArquivo.excluirMedia(contexto, EnumTipoMedia.AnamneseArquivo, 1, getDadosPreencherTela);
                                            break;
                                        case NEGATIVE:
                                            abrirMidia();
                                            break;
                                    }
                                    // Needed because autoDismiss is off; without it the dialog
                                    // would stay open after the action.
                                    dialog.dismiss();
                                }
                            })
                            .show();
                break;
        }
    }

    /**
     * pos is the index into imagens, the same as the slot index, not the raw mediaFotos index.
     * Finalized evaluations skip the dialog and open the viewer directly.
     */
    public void clickFoto(final int pos) {
        if (Util.isAvaliacaoFinalizada()) {
            abrirFoto(pos);
            return;
        }
        new MaterialDialog.Builder(contexto)
                .title("Atenção")
                .content("O que deseja fazer?")
                .positiveText("Remover Foto")
                .negativeText("Visualizar Foto")
                .autoDismiss(false)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        switch (which) {
                            case POSITIVE:
                                // Keeps typed text, which the refill after removal would otherwise
                                // wipe.
                                getDados.onClick(null);
                                // The media number is 1-based: slot index 0 is photo 1 and index 5
                                // is photo 6.
                                TaskEnviarArquivo.excluirMedia(contexto, EnumTipoMedia.AnamneseFoto, pos + 1, getDadosPreencherTela);
                                break;
                            case NEGATIVE:
                                abrirFoto(pos);
                                break;
                        }
                        // Closed by hand because autoDismiss is off.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void abrirFoto(int pos) {
        // Passes the whole list so the viewer can page through all photos, starting at the tapped
        // one.
        Util.abrirPhotoView(imagens.toArray(new String[imagens.size()]), pos, this);
    }

    private void abrirMidia() {
        // Reads the URL from the shared evaluation rather than the label, which shows only the
        // file name; nothing happens when it is empty.
        String mediaArquivo = App.getInstancia().getAvaliacao().getANAMNESE().getExamesComplementares().getMediaArquivo();
        if (!Util.isVazia(mediaArquivo))
            Util.abrirUrl(contexto, mediaArquivo);
    }

    /**
     * Refill callback given to the upload and removal tasks so the slots and media label match the
     * updated evaluation.
     */
    private View.OnClickListener getDadosPreencherTela = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            preencherTela();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Cancelled or failed picks are ignored. For any success, getDados runs first so the
        // refill after upload keeps the typed text.
        if (resultCode == Activity.RESULT_OK) {
            getDados.onClick(null);
            if (requestCode == REQUEST_CAMERA) {
                // Camera result: the photo file comes from Util.getFileFoto rather than from the
                // returned intent.
                TaskEnviarArquivo.enviar(contexto, EnumTipoMedia.AnamneseFoto, Util.getFileFoto(this), getDadosPreencherTela);
            } else if (requestCode == REQUEST_GALERIA) {
                try {
                    // Count taken before upload, used for the six-photo limit on multiple
                    // selections.
                    int qtdImagens = imagens != null ? imagens.size() : 0;
                    // A single pick comes back in getData and a multiple pick in getClipData. A
                    // single pick is only reachable after btnAddFoto confirmed five photos or
                    // fewer.
                    if (data.getData() != null) {
                        String filePath = RealPath.getRealPath(contexto, data.getData());
                        TaskEnviarArquivo.enviar(contexto, EnumTipoMedia.AnamneseFoto, Util.getFileGaleria(filePath, this), getDadosPreencherTela);

                    } else if (data.getClipData() != null) {
                        ClipData clipdata = data.getClipData();
                        List<FilePath> filePaths = new ArrayList<>();
                        // For example, 4 existing + 3 chosen = 7, which exceeds 6, so a message
                        // shows and nothing is sent; 4 + 2 = 6 is allowed.
                        if (clipdata.getItemCount() + qtdImagens > 6) {
                            App.getInstancia().mostrarMensagem(contexto, "Atenção", "Você pode enviar até 6 imagens", null);
                        } else {
                            for (int i = 0; i < clipdata.getItemCount(); i++) {
                                ClipData.Item item = clipdata.getItemAt(i);
                                String filePath = RealPath.getRealPath(contexto, item.getUri());
                                // Items whose real path cannot be resolved are skipped without
                                // notice, so fewer files than chosen may be sent.
                                if (!Util.isVazia(filePath))
                                    filePaths.add(Util.getFileGaleria(filePath, this));
                            }
                            // All resolved files are sent in one call with one refill callback.
                            TaskEnviarArquivo.enviar(contexto, EnumTipoMedia.AnamneseFoto, filePaths, getDadosPreencherTela);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while resolving paths or starting the upload is shown to the
                    // user with its message instead of crashing the screen.
                    App.getInstancia().mostrarMensagem(this, "Erro", "Não foi possível enviar a imagem: " + e.getMessage(), null);
                }
            } else if (requestCode == REQUEST_ENVIAR_ARQUIVO && data != null) {
                // Document result: the URI is turned into a filesystem path, and that path becomes
                // both the File and the path string of the FilePath.
                String path = UriToFile.getPath(contexto, data.getData());
                TaskEnviarArquivo.enviar(contexto, EnumTipoMedia.AnamneseArquivo, new FilePath(new File(path), path), getDadosPreencherTela);
            }
        }
    }

    /**
     * Runs after a save: opens the physical-exam screen and finishes this one so it is not left on
     * the back stack.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Util.abrirActivity(new ExameFisicoActivity(), null, contexto);
            finish();
        }
    };
}
