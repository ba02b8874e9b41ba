/*
 * Runs the final-observations screen of an evaluation, where the user edits a description and
 * attaches one photo and one file. All three values live in the ObservacoesFinais of the shared
 * Avaliacao held by App.getInstancia(). onCreate inflates the layout, findViews wires the
 * listeners and locks the controls when the user is expired or the evaluation is finalized, and
 * preencherTela copies the stored values into the views. Saving, uploading and deleting media go
 * through TaskAvaliacao and TaskEnviarArquivo, which receive getDados plus a follow-up listener:
 * posSalvar moves on to DiagnosticoActivity, and getDadosPreencherTela refreshes this screen.
 * isAlterado tracks unsaved text edits so a back press can ask for confirmation.
 */
package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import br.com.cydaro.fisio.auxiliar.UriToFile;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.entidade.FilePath;
import br.com.cydaro.fisio.enums.EnumTipoMedia;
import br.com.cydaro.fisio.task.TaskAvaliacao;
import br.com.cydaro.fisio.task.TaskEnviarArquivo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

/**
 * The activity is its own click listener, so one switch in onClick handles every view registered
 * in findViews, and Util.exibirDialogFoto also receives it.
 */
public class ObservacoesFinaisActivity extends BaseActivity implements View.OnClickListener {
    private EditText txtDescricao;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTituloEsquerda;
    private TextView txtTitulo;
    private RelativeLayout llDireita;
    private TextView txtDireita;

    /**
     * Set in onCreate and used by the anonymous listeners and dialogs, where "this" would refer to
     * the inner class instead of the activity.
     */
    Context contexto;

    private Button btnAddFoto;
    private Button btnAddArquivo;

    private ImageView imgFoto;
    private TextView txtMidia;
    /**
     * These request codes tell results apart in onActivityResult; the camera and gallery codes are
     * handed to Util.exibirDialogFoto, so whatever it starts must return with them.
     */
    private final int REQUEST_ENVIAR_ARQUIVO = 1;
    private final int REQUEST_CAMERA = 2;
    private final int REQUEST_GALERIA = 3;
    /**
     * True after any change to the description that happened after the last preencherTela;
     * onBackPressed reads it to decide whether to warn before leaving.
     */
    private boolean isAlterado = false;

    private void findViews() {
        txtDescricao = (EditText) findViewById(R.id.txtDescricao);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);

        btnAddFoto = (Button) findViewById(R.id.btnAddFoto);
        btnAddArquivo = (Button) findViewById(R.id.btnAddArquivo);
        imgFoto = (ImageView) findViewById(R.id.imgFoto);
        txtMidia = (TextView) findViewById(R.id.txtMidia);

        btnAddArquivo.setOnClickListener(this);
        btnAddFoto.setOnClickListener(this);
        imgFoto.setOnClickListener(this);
        txtMidia.setOnClickListener(this);
        llEsquerda.setOnClickListener(this);

        LinearLayout vg = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");

        // In read-only mode every control under viewTodo is disabled and the keyboard is hidden,
        // then the photo and media views are re-enabled so attachments can still be opened.
        // llDireita gets no listener here, so saving cannot be reached.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(vg);
            Util.desativarTeclado(this);

            imgFoto.setEnabled(true);
            txtMidia.setEnabled(true);

            View view = this.getCurrentFocus();

            //verifica se o EditText está focado ( com o teclado visível )
            if (view != null) {

                //esconde o teclado na tela
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            // Only editable evaluations show the "Avançar" action and make llDireita clickable to
            // save.
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Avançar");
            llDireita.setOnClickListener(this);
        }

        txtDescricao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the text counts as an edit; preencherTela clears the flag after
                // its own setText.
                isAlterado = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies the description text into the shared Avaliacao and stores it back. It is also called
     * directly with a null view before media uploads and deletes, so the typed text is already in
     * the Avaliacao when getDadosPreencherTela reloads the screen from it.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao aval = App.getInstancia().getAvaliacao();
            aval.getObservacoesFinais().setDescricaoFoto(txtDescricao.getText().toString());
            App.getInstancia().setAvaliacao(aval);

        }
    };

    /**
     * Runs after a save: opens the next step, DiagnosticoActivity, and finishes this screen so
     * back does not return to it.
     */
    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Util.abrirActivity(new DiagnosticoActivity(), null, contexto);
            finish();
        }
    };

    /**
     * Passed as the callback to media uploads and deletes, so the screen redraws from the updated
     * Avaliacao.
     */
    private View.OnClickListener getDadosPreencherTela = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            preencherTela();
        }
    };

    /**
     * Rebuilds every view from the shared Avaliacao. The image is cleared before loading, so an
     * old picture does not stay when the stored photo is empty or still loading.
     */
    private void preencherTela() {
        Avaliacao av = App.getInstancia().getAvaliacao();
        txtDescricao.setText(av.getObservacoesFinais().getDescricaoFoto());
        imgFoto.setImageDrawable(null);
        Util.loadImage(av.getObservacoesFinais().getMediaFoto(), imgFoto, 300, 300);

        // An empty file reference shows blank text; otherwise only the file name taken from the
        // URL is displayed.
        if (!Util.isVazia(av.getObservacoesFinais().getMediaArquivo())) {
            txtMidia.setText(Util.getNameFileUrl(av.getObservacoesFinais().getMediaArquivo()));
        } else {
            txtMidia.setText("");
        }
        // Must come after setText, because setText fires the TextWatcher and would otherwise mark
        // freshly loaded data as edited.
        isAlterado = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observacoes_finais);

        this.contexto = this;

        //pegando as referencias das Views
        findViews();

        preencherTela();
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits on an open evaluation, a non-cancelable dialog forces a choice. "Sim,
        // quero sair" clears the flag and calls onBackPressed again, which then takes the else
        // branch and leaves. "Cancelar" only closes the dialog.
        if (!Util.isAvaliacaoFinalizada() && isAlterado) {
            new MaterialDialog.Builder(contexto)
                    .title("Atenção")
                    .content("Tem certeza de que deseja sair sem salvar? O texto inserido será perdido")
                    .positiveText("Sim, quero sair")
                    .cancelable(false)
                    .negativeText("Cancelar")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            isAlterado = false;
                            onBackPressed();
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {

                }
            }).show();
        } else {
            // Leaves the screen, hides the keyboard and finishes the activity.
            super.onBackPressed();
            Util.desativarTeclado(this);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llEsquerda:
                onBackPressed();
                break;

            case R.id.llDireita:
                // TaskAvaliacao receives getDados, which copies the text into the Avaliacao, and
                // posSalvar, which navigates after the save.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);

                break;

            case R.id.btnAddArquivo:
                Intent intent;

                // Opens the system document picker for any MIME type, limited to openable
                // documents. The choice comes back in onActivityResult with
                // REQUEST_ENVIAR_ARQUIVO.
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");

                startActivityForResult(intent, REQUEST_ENVIAR_ARQUIVO);
                break;

            case R.id.txtMidia:
                // A finalized evaluation can only view the media. Otherwise, because autoDismiss
                // is false, the onAny callback dismisses the dialog itself after running the
                // chosen action.
                if (Util.isAvaliacaoFinalizada()) {
                    abrirMidia();
                } else {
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
                                        case NEGATIVE:
                                            abrirMidia();
                                            break;
                                        case POSITIVE:
                                            // Saves the current text before the delete, so the
                                            // refresh that follows does not lose typing.
                                            getDados.onClick(null);
                                            TaskEnviarArquivo.excluir(contexto, EnumTipoMedia.ObservacoesFinaisArquivo, getDadosPreencherTela);
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
            case R.id.btnAddFoto:
                // Shows the camera-or-gallery choice; the result returns with REQUEST_CAMERA or
                // REQUEST_GALERIA.
                Util.exibirDialogFoto(contexto, REQUEST_CAMERA, REQUEST_GALERIA, this);

                break;

            // Same flow as txtMidia, but acting on the photo and its ObservacoesFinaisFoto media
            // type.
            case R.id.imgFoto:
                if (Util.isAvaliacaoFinalizada()) {
                    abrirFoto();
                } else {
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
                                        case NEGATIVE:
                                            abrirFoto();
                                            break;
                                        case POSITIVE:
                                            getDados.onClick(null);
                                            TaskEnviarArquivo.excluir(contexto, EnumTipoMedia.ObservacoesFinaisFoto, getDadosPreencherTela);
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * Opens the photo viewer with a one-element URL array starting at index 0. If no photo is
     * stored, it does nothing.
     */
    private void abrirFoto() {
        Avaliacao av = App.getInstancia().getAvaliacao();
        String mediaFoto = av.getObservacoesFinais().getMediaFoto();
        if (!Util.isVazia(mediaFoto)) {
            String[] urls = {mediaFoto};
            Util.abrirPhotoView(urls, 0, this);
        }
    }

    /**
     * Opens the stored file URL through Util.abrirUrl, and does nothing when no file is attached.
     */
    private void abrirMidia() {
        Avaliacao av = App.getInstancia().getAvaliacao();
        String mediaArquivo = av.getObservacoesFinais().getMediaArquivo();
        if (!Util.isVazia(mediaArquivo)) {
            Util.abrirUrl(contexto, mediaArquivo);
        }
    }

    /**
     * Only successful results are handled; cancelled pickers change nothing. The description is
     * saved into the Avaliacao first so the refresh after the upload keeps it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            getDados.onClick(null);

            if (requestCode == REQUEST_CAMERA) {
                //envia a foto tirada pela camera

                TaskEnviarArquivo.enviar(contexto, EnumTipoMedia.ObservacoesFinaisFoto, Util.getFileFoto(this), getDadosPreencherTela);
            } else if (requestCode == REQUEST_GALERIA) {

                // Resolves the chosen gallery image to a path, which Util.getFileGaleria turns
                // into the file to upload as the photo.
                String path = Util.getCaminhoFotoGaleria(data, contexto);

                TaskEnviarArquivo.enviar(contexto, EnumTipoMedia.ObservacoesFinaisFoto, Util.getFileGaleria(path, this), getDadosPreencherTela);
            } else if (requestCode == REQUEST_ENVIAR_ARQUIVO && data != null) {
                // Converts the document URI to a file path and wraps it in a FilePath holding both
                // the File and the same path string, uploaded as the ObservacoesFinaisArquivo
                // attachment.
                String path = UriToFile.getPath(contexto, data.getData());

                TaskEnviarArquivo.enviar(contexto, EnumTipoMedia.ObservacoesFinaisArquivo, new FilePath(new File(path), path), getDadosPreencherTela);
            }
        }
    }

}
