/*
 * Lets the user edit the description text and attach, view or remove one media file on the
 * `getTipoDeMarcha()` entry of the `Avaliacao` held by the shared `App` instance. `findViews`
 * binds the views and either locks the screen or shows the "Concluir" action. `preencherTela`
 * copies the stored description and media file name onto the screen. `getDados` copies the typed
 * text back into the shared `Avaliacao`. It runs before every save, removal and upload, so that
 * the later refresh through `getDadosPreencherTela` does not wipe text the user typed but had not
 * stored.
 */
package br.com.cydaro.fisio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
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

public class TipoMarchaActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this in `onCreate`, so it is null until then; dialogs, tasks and intents all use it
     * as their `Context`.
     */
    Context contexto;
    private RelativeLayout llDireita;
    private TextView txtTituloEsquerda;
    private LinearLayout llEsquerda;
    private ImageButton imgEsquerda;
    private TextView txtTitulo;
    private TextView txtDireita;

    /**
     * Only `REQUEST_ENVIAR_ARQUIVO` is passed to `exibirDialogVideo` and matched in
     * `onActivityResult`.
     */
    private final int REQUEST_ENVIAR_ARQUIVO = 1;
    private final int REQUEST_CAMERA = 2;
    private final int REQUEST_GALERIA = 3;

    private EditText txtDescricao;
    private TextView txtMidia;

    private Button btnAddFoto;

    /**
     * Must run after `setContentView`, or every `findViewById` here returns null.
     */
    private void findViews() {
        txtDescricao = (EditText) findViewById(R.id.txtDescricao);
        llEsquerda = (LinearLayout) findViewById(R.id.llEsquerda);
        imgEsquerda = (ImageButton) findViewById(R.id.imgEsquerda);
        txtTituloEsquerda = (TextView) findViewById(R.id.txtTituloEsquerda);
        txtTitulo = (TextView) findViewById(R.id.txtTitulo);
        llDireita = (RelativeLayout) findViewById(R.id.llDireita);
        txtDireita = (TextView) findViewById(R.id.txtDireita);
        txtMidia = (TextView) findViewById(R.id.txtMidia);
        btnAddFoto = (Button) findViewById(R.id.btnAddFoto);

        btnAddFoto.setOnClickListener(this);
        txtMidia.setOnClickListener(this);

        llEsquerda.setOnClickListener(this);

        LinearLayout viewTodo = (LinearLayout) findViewById(R.id.viewTodo);
        txtTitulo.setText("Avaliando");
        // When the user is expired or the evaluation is finished, every control under `viewTodo`
        // is disabled and `llDireita` gets no listener. `txtMidia` is then re-enabled so the media
        // can still be opened.
        if (Util.isUsuarioVencido() || Util.isAvaliacaoFinalizada()) {
            Util.desativarControles(viewTodo);
            Util.desativarTeclado(this);
            txtMidia.setEnabled(true);
        } else {
            txtDireita.setVisibility(View.VISIBLE);
            txtDireita.setText("Concluir");
            llDireita.setOnClickListener(this);
        }
    }

    /**
     * Reads straight from `App`, so it shows whatever the shared `Avaliacao` holds at call time;
     * it runs in `onCreate` and again through `getDadosPreencherTela`.
     */
    private void preencherTela() {
        Avaliacao avaliacao = App.getInstancia().getAvaliacao();
        txtDescricao.setText(avaliacao.getExameFisico().getTipoDeMarcha().getDescricaoArquivo());
        txtMidia.setText(Util.getNameFileUrl(avaliacao.getExameFisico().getTipoDeMarcha().getMediaArquivo()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipo_marcha);

        contexto = this;
        findViews();
        preencherTela();
    }

    @Override
    public void onBackPressed() {
        // `llEsquerda` also routes here, so both back paths hide the keyboard and finish.
        super.onBackPressed();
        Util.desativarTeclado(this);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llDireita:
                // `getDados` and `posSalvar` go to `TaskAvaliacao.Salvar` as callbacks;
                // `posSalvar` only closes this screen.
                new TaskAvaliacao().Salvar(contexto, getDados, posSalvar);
                break;
            case R.id.llEsquerda:
                onBackPressed();
                break;
            case R.id.txtMidia:
                // A finished evaluation opens the media directly. Otherwise a dialog offers
                // removal (positive button) or viewing (negative button).
                if (Util.isAvaliacaoFinalizada()) {
                    abrirMidia();
                } else {

                    new MaterialDialog.Builder(contexto)
                            .title("Atenção")
                            .content("O que deseja fazer?")
                            .positiveText("Remover Midia")
                            .negativeText("Visualizar Midia")
                            .autoDismiss(false)
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    switch (which) {
                                        case POSITIVE:
                                            // Stores the typed text first, because the removal's
                                            // callback calls `preencherTela`, which rewrites
                                            // `txtDescricao` from the stored model.
                                            getDados.onClick(null);
                                            TaskEnviarArquivo.excluir(contexto, EnumTipoMedia.TipodeMarcha, getDadosPreencherTela);
                                            break;
                                        case NEGATIVE:
                                            abrirMidia();
                                            break;
                                        case NEUTRAL:
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            case R.id.btnAddFoto:
                // Whatever the chooser returns arrives in `onActivityResult` under
                // `REQUEST_ENVIAR_ARQUIVO`.
                Util.exibirDialogVideo(contexto, REQUEST_ENVIAR_ARQUIVO, REQUEST_ENVIAR_ARQUIVO, this);
                break;
        }
    }

    /**
     * Does nothing when the stored URL is empty per `Util.isVazia`, so tapping an empty media
     * field opens no player.
     */
    private void abrirMidia() {
        String urlMidia = App.getInstancia().getAvaliacao().getExameFisico().getTipoDeMarcha().getMediaArquivo();
        if (!Util.isVazia(urlMidia)) {
            Intent i = new Intent(contexto, VideoActivity.class);
            i.putExtra(VideoActivity.PARAMETROS_URLS, urlMidia);
            contexto.startActivity(i);
        }
    }

    /**
     * Ignores its `View` argument, which is why callers here pass null.
     */
    private View.OnClickListener getDados = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Avaliacao avaliacao = App.getInstancia().getAvaliacao();
            avaliacao.getExameFisico().getTipoDeMarcha().setDescricaoArquivo(txtDescricao.getText().toString());
            App.getInstancia().setAvaliacao(avaliacao);
        }
    };

    private View.OnClickListener posSalvar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For any OK result, the description is saved before the upload starts, so the refresh
        // after upload keeps it.
        if (resultCode == Activity.RESULT_OK) {
            getDados.onClick(null);
            switch (requestCode) {
                case REQUEST_ENVIAR_ARQUIVO:
                    if (data != null) {
                        // Turns the returned content `Uri` into a file path and wraps it with its
                        // `File` for `TaskEnviarArquivo.enviar`.
                        String realPath = UriToFile.getPath(contexto, data.getData());
                        File file = new File(realPath);
                        FilePath filePath = new FilePath(file, realPath);
                        TaskEnviarArquivo.enviar(contexto, EnumTipoMedia.TipodeMarcha, filePath, getDadosPreencherTela);
                    }
                    break;
            }
        }
    }

    /**
     * Used as the completion callback of upload and removal to redraw the screen from the updated
     * model.
     */
    private View.OnClickListener getDadosPreencherTela = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            preencherTela();
        }
    };

}
