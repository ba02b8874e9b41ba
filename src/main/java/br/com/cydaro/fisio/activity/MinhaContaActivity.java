/*
 * Shows the logged-in user's account form, loads its data from the server in a background task,
 * and saves edits back through a second task. BuscarMinhaConta fills the shared dadosUsuario field
 * and the views; the toolbar save button validates required fields, copies the form into that same
 * object and runs AlterarDados on it. A photo goes through a choice dialog, a storage permission
 * check on Android M and above, the camera or gallery app, then a crop screen, and the cropped
 * path is kept in fotoSelecionada until saved. The bClicouButon and bAlterouFoto flags record an
 * unsaved photo change so that leaving the screen asks first. The inherited isUCrop and
 * isFazerVerificacao flags are toggled around each external activity launch.
 */
package br.com.cydaro.fisio.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.EditTextTelefoneMask;
import br.com.cydaro.fisio.auxiliar.MaskUtil;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.DadosUsuario;
import br.com.cydaro.fisio.entidade.FileFoto;
import br.com.cydaro.fisio.entidade.RetornoPadrao;
import br.com.cydaro.fisio.enums.MaskType;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

/**
 * Listens itself only for the three photo controls; the toolbar buttons get anonymous listeners in
 * onCreate.
 */
public class MinhaContaActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout llEsquerda;
    private RelativeLayout llDireita;
    private TextView txtDireita;

    private EditText etMiniCurriculo, etNomeCompleto, etCidade, etCrefito, etCPF, etTelefone;
    private Spinner spinnerUF;

    Context context;

    //Foto usuario
    private RelativeLayout llAdicionarFoto;
    private LinearLayout llAlterarFoto;
    private TextView txtAlterarFoto, txtRemoverFoto;
    private ImageView imgFotoUsuario;
    /**
     * Path of the last cropped image; null until a crop finishes and reset to null when the photo
     * is removed, and copied into dadosUsuario on save.
     */
    private String fotoSelecionada = null;
    /**
     * Target file for the camera capture, read back in onActivityResult for request code 1007.
     */
    private FileFoto fileFoto = null;

    //linearLayout de enderço
    private EditText txtCEP, txtEndereco, txtComplemento;

    /**
     * Error text set on whichever required field is found empty.
     */
    private static String FIELD_EMPTY = "Campo obrigatório!";
    /**
     * Set only by a successful BuscarMinhaConta; while it is null, saving is refused and photo
     * removal only updates the screen.
     */
    private DadosUsuario dadosUsuario;

    /**
     * Set by tapping any photo control; together with bAlterouFoto it makes onBackPressed warn,
     * and both are cleared by a successful save.
     */
    private boolean bClicouButon;
    /**
     * Set when a crop finishes or the photo is removed, so only tapping add photo and then
     * cancelling still lets back exit directly.
     */
    private boolean bAlterouFoto;
    /**
     * Once true, onBackPressed skips the unsaved-photo warning; set by the dialog's leave button.
     */
    private boolean bForce;

    //Permissoes do Android
    String permissionReadExternal = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Camera capture checks the write permission, the gallery checks the read permission.
     */
    String permissionWriteExternal = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minha_conta);

        // Kept for dialogs, permission checks and the tasks, which all need an Activity context.
        context = this;
        // Must run before the listeners below, which use the views it looks up.
        initViews();

        llEsquerda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        llDireita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Required fields are checked in order name, city, phone; the first empty one gets
                // the error and focus and nothing is sent, e.g. an empty city with an empty phone
                // marks only the city.
                if (Util.isVazia(etNomeCompleto.getText().toString())){
                    etNomeCompleto.setError(FIELD_EMPTY);
                    etNomeCompleto.requestFocus();
                    return;
                }

                if (Util.isVazia(etCidade.getText().toString())){
                    etCidade.setError(FIELD_EMPTY);
                    etCidade.requestFocus();
                    return;
                }

                if (Util.isVazia(etTelefone.getText().toString())){
                    etTelefone.setError(FIELD_EMPTY);
                    etTelefone.requestFocus();
                    return;
                }
                // Without a loaded object there is nothing to fill, which happens when the initial
                // load failed or has not finished.
                if (dadosUsuario == null) {
                    App.getInstancia().mostrarMensagem(context, "ERRO", "Problemas ao comunicar com o servidor!", null);
                    return;
                }
                //Populando o objeto
                dadosUsuario.setNome(etNomeCompleto.getText().toString().trim());
                dadosUsuario.setCrefito(etCrefito.getText().toString().trim());
                dadosUsuario.setCidade(etCidade.getText().toString().trim());
                dadosUsuario.setUf(spinnerUF.getSelectedItem().toString());
                dadosUsuario.setMiniCv(etMiniCurriculo.getText().toString());
                // Null here unless a crop finished or the photo was removed since the screen
                // opened.
                dadosUsuario.setImagem(fotoSelecionada);
                dadosUsuario.setTel(etTelefone.getText().toString());
                dadosUsuario.setLogradouro(txtEndereco.getText().toString());
                dadosUsuario.setCep(txtCEP.getText().toString());
                dadosUsuario.setComplemento(txtComplemento.getText().toString());

                // The task reads the dadosUsuario field itself, so the object filled above is what
                // gets sent.
                new AlterarDados(MinhaContaActivity.this).execute();

            }
        });

        // The account is fetched once per creation of the activity.
        new BuscarMinhaConta(MinhaContaActivity.this).execute();

    }

    @Override
    public void onResume() {
        super.onResume();

        // onActivityResult runs before onResume, so after the camera or gallery returns isUCrop is
        // already true and the flag stays false while the crop screen opens; after the crop
        // returns isUCrop is false again and the flag goes back to true.
        if (!isUCrop) {
            isFazerVerificacao = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Three cases: forced exit, unsaved photo change (ask first), or a normal back.
        if (bForce){
            super.onBackPressed();
        }else if (bClicouButon && bAlterouFoto){
            new MaterialDialog.Builder(context)
                    .title(R.string.app_name)
                    .content("É PRECISO SALVAR PARA CONCLUIR A ALTERAÇÃO DA FOTO")
                    .positiveText("Continuar na Página")
                    .negativeText("Sair")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        // Empty on purpose: choosing to stay only closes the dialog.
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Re-entering onBackPressed with bForce set takes the first branch and
                            // finishes normally.
                            bForce = true;
                            onBackPressed();
                        }
                    })
                    .show();
        }else {
            super.onBackPressed();
        }
    }

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolBar);

        // Toolbar children are looked up inside the toolbar view, not the whole layout.
        llDireita = (RelativeLayout) toolbar.findViewById(R.id.llDireita);
        llEsquerda = (LinearLayout) toolbar.findViewById(R.id.llEsquerda);
        txtDireita = (TextView) toolbar.findViewById(R.id.txtDireita);

        TextView txtTitulo = (TextView) toolbar.findViewById(R.id.txtTitulo);
        txtTitulo.setText(getString(R.string.minha_conta));

        txtDireita.setText(getString(R.string.salvar));
        txtDireita.setVisibility(View.VISIBLE);
        txtDireita.setTextColor(getResources().getColor(R.color.Texto));

        //Fim da Toolbar
        etMiniCurriculo = (EditText) findViewById(R.id.etMinicurriculo);
        etNomeCompleto = (EditText) findViewById(R.id.etNomeCompleto);
        etCPF = (EditText) findViewById(R.id.etCPF);
        etCrefito = (EditText) findViewById(R.id.etCrefito);
        etCidade = (EditText) findViewById(R.id.etCidade);
        spinnerUF = (Spinner) findViewById(R.id.spinnerUF);
        etTelefone = (EditText) findViewById(R.id.txtTelefone);
        // Formats the phone number as it is typed.
        etTelefone.addTextChangedListener(EditTextTelefoneMask.insert(etTelefone));

        // The same R.array.ufs list is used by populateViews to find the index, so spinner
        // positions and array indexes match.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.ufs, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUF.setAdapter(adapter);

        llAdicionarFoto = (RelativeLayout) findViewById(R.id.llAdicionarFoto);
        llAdicionarFoto.setOnClickListener(this);
        llAlterarFoto = (LinearLayout) findViewById(R.id.llAlterarFoto);
        txtAlterarFoto = (TextView) findViewById(R.id.txtAlterarFoto);
        txtAlterarFoto.setOnClickListener(this);
        txtRemoverFoto = (TextView) findViewById(R.id.txtRemoverFoto);
        txtRemoverFoto.setOnClickListener(this);
        imgFotoUsuario = (ImageView) findViewById(R.id.imgFotoUsuario);

        txtCEP = (EditText) findViewById(R.id.txtCEP);
        // Formats the postal code field as it is typed using the CEP mask type.
        txtCEP.addTextChangedListener(MaskUtil.insert(txtCEP, MaskType.CEP));
        txtEndereco = (EditText) findViewById(R.id.txtEndereco);
        txtComplemento = (EditText) findViewById(R.id.txtComplemento);

    }

    /**
     * Loads the account under a non-cancelable progress dialog and hands the result to
     * populateViews only on success.
     */
    class BuscarMinhaConta extends AsyncTask<Void, Void, DadosUsuario> {

        /**
         * Uses the outer class name, so log lines from both tasks share one tag.
         */
        private final String TAG = MinhaContaActivity.class.getSimpleName();
        private Context bContexto;
        private MaterialDialog pDialog;
        private Exception exception;

        public BuscarMinhaConta(Context context) {
            bContexto = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new MaterialDialog.Builder(bContexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected DadosUsuario doInBackground(Void... voids) {
            // Replaced by the service result; when the call throws, this value is ignored because
            // onPostExecute checks the exception first.
            DadosUsuario retorno = new DadosUsuario();

            try {
                retorno = Servico.buscarUsuario();

            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                exception = e;
            }
            return retorno;
        }

        @Override
        protected void onPostExecute(DadosUsuario dadosUsuario) {
            super.onPostExecute(dadosUsuario);

            // The progress dialog is closed before any message so it never stays on screen behind
            // an error.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // An exception wins over the returned object and its message is shown as is.
            if (exception != null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", exception.getMessage(), null);
                return;
            }

            if (dadosUsuario == null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", "Problemas ao comunicar com o servidor!", null);
            } else if (dadosUsuario.getSuccess() != 0 && Util.isVazia(dadosUsuario.getMessage())) {
                // The parameter shadows the field, so the outer instance is named to store the
                // loaded data.
                MinhaContaActivity.this.dadosUsuario = dadosUsuario;
                populateViews();
            } else {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", dadosUsuario.getMessage(), null);
            }

        }
    }

    /**
     * Expects dadosUsuario to be non-null; it is called only after a successful load.
     */
    public void populateViews() {
        etNomeCompleto.setText(dadosUsuario.getNome());
        etCPF.setText(dadosUsuario.getCpf());
        etCrefito.setText(dadosUsuario.getCrefito());
        etCidade.setText(dadosUsuario.getCidade());
        etMiniCurriculo.setText(dadosUsuario.getMiniCv());
        etTelefone.setText(dadosUsuario.getTel());

        String[] ufs = getResources().getStringArray(R.array.ufs);
        // No break, so the last matching UF wins; with no match the spinner keeps its current
        // selection.
        for (int i = 0; i < ufs.length; i++) {
            if (dadosUsuario.getUf().equals(ufs[i])) {
                spinnerUF.setSelection(i);
            }
        }

        // Only a non-empty image URL switches to the change/remove controls; otherwise the layouts
        // are left as they are.
        if (!Util.isVazia(dadosUsuario.getUrlImagem())) {
            Util.loadImage(dadosUsuario.getUrlImagem(), imgFotoUsuario);
            llAdicionarFoto.setVisibility(View.GONE);
            llAlterarFoto.setVisibility(View.VISIBLE);
        }

        txtCEP.setText(dadosUsuario.getCep());
        txtEndereco.setText(dadosUsuario.getLogradouro());
        txtComplemento.setText(dadosUsuario.getComplemento());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Adding and changing a photo open the same dialog; only removal changes the photo
            // right away.
            case R.id.llAdicionarFoto:
                bClicouButon = true;
                exibirDialogFoto(context);
                break;

            case R.id.txtAlterarFoto:
                bClicouButon = true;
                exibirDialogFoto(context);
                break;

            case R.id.txtRemoverFoto:
                bClicouButon = true;
                bAlterouFoto = true;
                // Removal is recorded on the shared object and takes effect only when the data is
                // saved; a photo cropped after it clears it.
                if (dadosUsuario != null) {
                    dadosUsuario.setRemoverFoto(true);
                }
                // The placeholder is shown, the local selection is dropped and the add-photo
                // control is offered again.
                Util.loadImage(R.mipmap.img_placeholder, imgFotoUsuario);
                fotoSelecionada = null;
                if (dadosUsuario != null) {
                    dadosUsuario.setImagem(null);
                }
                llAdicionarFoto.setVisibility(View.VISIBLE);
                llAlterarFoto.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Positive starts the camera, neutral opens the gallery, negative does nothing; autoDismiss is
     * off, so the dialog is dismissed by hand after any button.
     */
    private void exibirDialogFoto(Context bContext) {

        MaterialDialog dialog = new MaterialDialog.Builder(bContext)
                .title(R.string.utilizar_camera)
                .content(R.string.escolha_foto)
                .positiveText(R.string.sim)
                .negativeText(R.string.nao)
                .neutralText(R.string.abrir_galeria)
                .autoDismiss(false)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        switch (which) {
                            case POSITIVE:
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // Below Android M storage permissions are granted at install,
                                    // so capture starts right away.
                                    if (ActivityCompat.checkSelfPermission(context, permissionWriteExternal)
                                            != PackageManager.PERMISSION_GRANTED) {

                                        // Both permissions go to registraPermissao and the capture
                                        // is not started here; it continues only from
                                        // onRequestPermissionsResult.
                                        App.getInstancia().registraPermissao(permissionWriteExternal, (Activity) context);

                                        App.getInstancia().registraPermissao(permissionReadExternal, (Activity) context);
                                    } else {
                                        tirarFotoAppNativo();
                                    }
                                } else {
                                    tirarFotoAppNativo();
                                }
                                break;

                            case NEUTRAL:
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ActivityCompat.checkSelfPermission(context, permissionReadExternal)
                                            != PackageManager.PERMISSION_GRANTED) {

                                        // Same pattern as the camera: the gallery opens only after
                                        // the permission result arrives.
                                        App.getInstancia().registraPermissao(permissionReadExternal, (Activity) context);
                                    } else {
                                        abirGaleriaAppNativo(context);
                                    }
                                } else {
                                    abirGaleriaAppNativo(context);
                                }
                                break;
                            case NEGATIVE:
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission and its result are examined and the request code is ignored;
        // e.g. a granted read permission opens the gallery and a granted write permission starts
        // the camera.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissions[0].equals(permissionReadExternal)) {
                abirGaleriaAppNativo(context);
            } else if (permissions[0].equals(permissionWriteExternal)) {
                tirarFotoAppNativo();
            }
        }

    }

    private void tirarFotoAppNativo() {
        // Clears any rotation left on the preview before a new capture.
        imgFotoUsuario.setRotation(0);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //Cria o arquivo que recebera a foto
        try {
            // On IOException fileFoto keeps its previous value, and the null check below stops the
            // capture only when it is still null.
            fileFoto = Util.createImageFile();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Continua apenas se houver app de Camera e foi possivel criar o File
        if (cameraIntent.resolveActivity(getPackageManager()) != null
                && fileFoto != null) {
            // Pega a URI como FileProvider

            Uri photoURI;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                photoURI = FileProvider.getUriForFile(
                        context,
                        "br.com.cydaro.fisio.provider",
                        fileFoto.getFile());
            }else {
                photoURI = Uri.fromFile(fileFoto.getFile());
            }

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

            // Request code 1007 is matched in onActivityResult.
            startActivityForResult(cameraIntent, 1007);
            isFazerVerificacao = false;

        }
    }

    /**
     * Picks an image from external media storage; request code 200 is matched in onActivityResult.
     */
    private void abirGaleriaAppNativo(Context context) {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // When no app can handle the pick, nothing happens and no message is shown.
        if (pickPhoto.resolveActivity(context.getPackageManager()) != null) {
            startActivityForResult(pickPhoto, 200);
            isFazerVerificacao = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the previous photo and flags stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                case 1007:
                    // Camera results need the prepared file, gallery results need the returned
                    // intent.
                    if ((requestCode == 1007 && fileFoto != null) || (requestCode == 200 && data != null)) {
                        String path = "";
                        if (requestCode == 1007) {
                            path = fileFoto.getUrl();
                        } else {
                            path = Util.getCaminhoFotoGaleria(data, context);
                        }

                        // Set before launching the crop so that onResume does not reset
                        // isFazerVerificacao in between.
                        isUCrop = true;
                        // Crops the chosen image to 600 by 600 before it is used.
                        Util.startCropActivity(this, path, 600, 600);

                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // A new cropped photo cancels any pending removal of the old one.
                    fotoSelecionada = UCrop.getOutput(data).getPath();
                    if (dadosUsuario != null) {
                        dadosUsuario.setRemoverFoto(false);
                    }
                    File file = new File(fotoSelecionada);
                    Util.loadImage(file, imgFotoUsuario);

                    llAdicionarFoto.setVisibility(View.GONE);
                    llAlterarFoto.setVisibility(View.VISIBLE);
                    // Marks an unsaved photo change so that back asks before leaving.
                    bAlterouFoto = true;
                    isUCrop = false;
                    break;
            }
        }
    }

    //Classe que altera os dados do Usuario
    class AlterarDados extends AsyncTask<Void, Void, RetornoPadrao> {

        private final String TAG = MinhaContaActivity.class.getSimpleName();
        private Context bContexto;
        private MaterialDialog pDialog;
        private Exception exception;

        public AlterarDados(Context context) {
            bContexto = context;
        }

        /**
         * Shows the same non-cancelable progress dialog as the loading task while the save runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new MaterialDialog.Builder(bContexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected RetornoPadrao doInBackground(Void... params) {
            RetornoPadrao retorno = new RetornoPadrao();
            try {
                // Sends the shared dadosUsuario filled by the save button just before the task
                // started.
                retorno = Servico.alterarDadosUsario(dadosUsuario);

            } catch (Exception e) {
                Log.e(TAG, "Erro: " + e.getMessage());
                exception = e;
            }
            return retorno;
        }

        @Override
        protected void onPostExecute(RetornoPadrao retorno) {
            super.onPostExecute(retorno);

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            if (exception != null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", exception.getMessage(), null);
                return;
            }

            if (retorno == null) {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", "Problemas ao comunicar com o servidor!", null);
            } else if (retorno.getSuccess() != 0 || Util.isVazia(retorno.getMessage())) {
                App.getInstancia().mostrarToast(bContexto, retorno.getMessage());
                // Clearing both flags lets back exit without the unsaved-photo warning.
                bClicouButon = bAlterouFoto = false;
            } else {
                App.getInstancia().mostrarMensagem(bContexto, "ERRO", retorno.getMessage(), null);
            }

        }
    }

    /**
     * Opens the password change screen.
     */
    public void alterarSenha(View view) {
        startActivity(new Intent(this, AlterarSenhaActivity.class));
    }

    public void dadosPagamento(View view) {
        // Reads the premium flag from the App singleton's user, not from the loaded dadosUsuario;
        // 1 opens PagamentosActivity and any other value opens ViewPagamentoActivity.
        if (App.getInstancia().getUsuario().getPremium() == 1){
            startActivity(new Intent(this, PagamentosActivity.class));
        }else{
            startActivity(new Intent(this, ViewPagamentoActivity.class));
        }

    }
}
