/*
 * Runs the sign-up screen: it collects personal, address and login fields plus an optional profile
 * photo, checks them, then sends them to the server and opens MainActivity on success. The photo
 * comes from the camera or the gallery, is cropped to 600x600, and its cropped file path is kept
 * in fotoSelecionada until submission. cadastrar checks the fields one at a time in a fixed order
 * and stops at the first problem. When every check passes it builds a UsuarioCadastro and runs the
 * inner Cadastrar task. That task shows a blocking progress dialog, calls Servico.cadastrar off
 * the main thread, then either shows an error or stores the returned user in App.
 */
package br.com.cydaro.fisio.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.EditTextTelefoneMask;
import br.com.cydaro.fisio.auxiliar.MaskUtil;
import br.com.cydaro.fisio.auxiliar.Servico;
import br.com.cydaro.fisio.auxiliar.Util;
import br.com.cydaro.fisio.entidade.FileFoto;
import br.com.cydaro.fisio.entidade.RetornoLogin;
import br.com.cydaro.fisio.entidade.UsuarioCadastro;
import br.com.cydaro.fisio.enums.MaskType;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

public class CadastrarActivity extends BaseActivity implements View.OnClickListener{

    private Context context;
    /**
     * These form fields are looked up once in initViews, so they stay null until onCreate has run
     * it; cleanErrors and cadastrar depend on that order.
     */
    private EditText etNomeCompleto, etCPF, etCrefito, etCidade, etEmail, etConfirmarEmail, etSenha, etConfirmarSenha, etMinicurriculo, txtCEP;
    private EditText txtEndereco, txtComplemento;
    private Spinner spinner;
    private RetornoLogin usuario;
    /**
     * Shared error text for every required field that is left empty.
     */
    private static String FIELD_EMPTY = "Campo obrigatório!";
    private EditText etTelefone;

    // Usado para pegar Imagens
    private String fotoSelecionada = null;
    /**
     * Set just before the camera is launched and read back in onActivityResult for request code
     * 1007. The camera writes into this file, so the result intent is not used to find the photo.
     */
    private FileFoto fileFoto = null;

    private ImageView imgFotoUsuario;

    // Armazenar Permissoes
    String permissionReadExternal = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * These two permission names are also what onRequestPermissionsResult compares against to
     * decide whether to open the gallery or the camera once access is granted.
     */
    String permissionWriteExternal = Manifest.permission.WRITE_EXTERNAL_STORAGE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastrar);
        context = this;
        initViews();

        // The spinner entries come from the R.array.ufs resource, and the selected entry's text is
        // sent as the UF in cadastrar.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.ufs, android.R.layout.simple_spinner_item);
        // Especifica o layout a ser usado quando a lista de escolhas aparecer
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Aplica o adapter ao spinner
        spinner.setAdapter(adapter);
    }


    @Override
    public void onResume(){
        super.onResume();
        // Runs on every return to the screen, including coming back from the camera, gallery or
        // crop screens, so error markers left from an earlier failed submit are cleared.
        cleanErrors();
    }

    public void initViews(){
        etNomeCompleto      = (EditText) findViewById(R.id.etNomeCompleto);
        etCPF               = (EditText) findViewById(R.id.etCPF);
        etCrefito           = (EditText) findViewById(R.id.etCrefito);
        etCidade            = (EditText) findViewById(R.id.etCidade);
        etEmail             = (EditText) findViewById(R.id.etEmail);
        etConfirmarEmail    = (EditText) findViewById(R.id.etConfirmarEmail);
        etSenha             = (EditText) findViewById(R.id.etSenha);
        etConfirmarSenha    = (EditText) findViewById(R.id.etConfirmarSenha);
        // The CPF and CEP fields get MaskType-based formatters from MaskUtil, while the phone
        // field uses its own EditTextTelefoneMask; the masked text is what gets validated and
        // sent.
        etCPF.addTextChangedListener(MaskUtil.insert(etCPF, MaskType.CPF));

        spinner             = (Spinner) findViewById(R.id.spinnerUF);

        etMinicurriculo     = (EditText) findViewById(R.id.etMinicurriculo);
        imgFotoUsuario      = (ImageView) findViewById(R.id.imgFotoUsuario);

        etTelefone          = (EditText) findViewById(R.id.txtTelefone);
        etTelefone.addTextChangedListener(EditTextTelefoneMask.insert(etTelefone));

        txtCEP              = (EditText) findViewById(R.id.txtCEP);
        txtCEP.addTextChangedListener(MaskUtil.insert(txtCEP, MaskType.CEP));

        txtEndereco         = (EditText) findViewById(R.id.txtEndereco);
        txtComplemento      = (EditText) findViewById(R.id.txtComplemento);

        // Only the photo view goes through this activity's onClick; the buttons are expected to
        // call the public View-taking methods such as cadastrar and irLogin.
        imgFotoUsuario.setOnClickListener(this);
    }

    /**
     * Closes this screen without sending anything, returning to whichever activity is below it in
     * the back stack.
     */
    public void irLogin(View v){
        finish();
    }

    /**
     * Removes the error markers and focus from the validated fields; the CEP, address, complement,
     * CREFITO and mini-CV fields are left alone because cadastrar never marks them.
     */
    public void cleanErrors(){
        etNomeCompleto.setError(null);
        etNomeCompleto.clearFocus();
        etCPF.setError(null);
        etCPF.clearFocus();
        etCrefito.setError(null);
        etCrefito.clearFocus();
        etCidade.setError(null);
        etCidade.clearFocus();
        etEmail.setError(null);
        etEmail.clearFocus();
        etConfirmarEmail.setError(null);
        etConfirmarEmail.clearFocus();
        etSenha.setError(null);
        etSenha.clearFocus();
        etConfirmarSenha.setError(null);
        etConfirmarSenha.clearFocus();
        etTelefone.setError(null);
        etTelefone.clearFocus();
    }

    /**
     * The checks run in this order: name, CPF present then valid, city, phone, e-mail and
     * confirmation present, both e-mails well formed, password present and at least 6 characters,
     * confirmation likewise, e-mails equal, passwords equal. Only the first failing field is
     * marked and focused, so the user fixes one problem per tap. CREFITO, mini-CV, CEP, address
     * and complement are never checked and are sent as typed, even when empty.
     */
    public void cadastrar(View view){
        cleanErrors();
        if(Util.isVazia(etNomeCompleto.getText().toString())){
            etNomeCompleto.setError(FIELD_EMPTY);
            etNomeCompleto.requestFocus();
        }else{
            if(Util.isVazia(etCPF.getText().toString())){
                etCPF.setError(FIELD_EMPTY);
                etCPF.requestFocus();
            }else {
                // The CPF is validated as it appears in the field, which means with whatever the
                // CPF mask has inserted.
                if (!Util.isValidCPF(etCPF.getText().toString())) {
                    etCPF.setError("CPF inválido!");
                    etCPF.requestFocus();
                }else{
                    // Crefito has no check here even though it is read and sent below.
                    if (Util.isVazia(etCidade.getText().toString())) {
                        etCidade.setError(FIELD_EMPTY);
                        etCidade.requestFocus();
                    }else{
                        if (Util.isVazia(etTelefone.getText().toString())) {
                            etTelefone.setError(FIELD_EMPTY);
                            etTelefone.requestFocus();
                        }else{
                            if (Util.isVazia(etEmail.getText().toString())) {
                                etEmail.setError(FIELD_EMPTY);
                                etEmail.requestFocus();
                            }else {
                                if (Util.isVazia(etConfirmarEmail.getText().toString())) {
                                    etConfirmarEmail.setError(FIELD_EMPTY);
                                    etConfirmarEmail.requestFocus();
                                }else {
                                    if (!Util.isValidEmail(etEmail.getText().toString())) {
                                        etEmail.setError("E-mail inválido!");
                                        etEmail.requestFocus();
                                    }else{
                                        if (!Util.isValidEmail(etConfirmarEmail.getText().toString())) {
                                            etConfirmarEmail.setError("E-mail inválido!");
                                            etConfirmarEmail.requestFocus();
                                        }else{
                                            if (Util.isVazia(etSenha.getText().toString())) {
                                                etSenha.setError(FIELD_EMPTY);
                                                etSenha.requestFocus();
                                            }
                                            else{
                                                // The length is counted after trimming, so "  abc  "
                                                // counts as 3 and is rejected, while "abcdef" counts
                                                // as 6 and passes. The untrimmed text is what later
                                                // gets compared and hashed.
                                                if(etSenha.getText().toString().trim().length() < 6){
                                                    etSenha.setError("Senha deve possuir ao menos 6 caracteres!");
                                                    etSenha.requestFocus();
                                                }else {
                                                    if (Util.isVazia(etConfirmarSenha.getText().toString())) {
                                                        etConfirmarSenha.setError(FIELD_EMPTY);
                                                        etConfirmarSenha.requestFocus();
                                                    }else {
                                                        if (etConfirmarSenha.getText().toString().trim().length() < 6) {
                                                            etConfirmarSenha.setError("Senha deve possuir ao menos 6 caracteres!");
                                                            etConfirmarSenha.requestFocus();
                                                        }else {
                                                            if (!etEmail.getText().toString().equals(etConfirmarEmail.getText().toString())) {
                                                                App.getInstancia().mostrarMensagem(this, "Erro", "E-mail não confere!", null);
                                                            }else{
                                                                if(!etSenha.getText().toString().equals(etConfirmarSenha.getText().toString())){
                                                                    App.getInstancia().mostrarMensagem(this, "Erro", "Senha não confere!", null);
                                                                }else {
                                                                    // Reached only after every check above has passed.
                                                                    UsuarioCadastro usuarioCadastro = new UsuarioCadastro();
                                                                    usuarioCadastro.setNome(etNomeCompleto.getText().toString());
                                                                    usuarioCadastro.setEmail(etEmail.getText().toString());
                                                                    // Only the SHA-1 hash from Util.getHashSHA1 is
                                                                    // placed in the request, never the typed password.
                                                                    usuarioCadastro.setSenha(Util.getHashSHA1(etSenha.getText().toString()));
                                                                    usuarioCadastro.setCidade(etCidade.getText().toString());
                                                                    // The spinner is filled from a resource array in
                                                                    // onCreate, so getSelectedItem is expected to return
                                                                    // an entry here.
                                                                    usuarioCadastro.setUF(spinner.getSelectedItem().toString());
                                                                    usuarioCadastro.setCpf(etCPF.getText().toString());
                                                                    usuarioCadastro.setCrefito(etCrefito.getText().toString());
                                                                    usuarioCadastro.setMiniCv(etMinicurriculo.getText().toString());
                                                                    // Stays null when no photo was chosen or after
                                                                    // ImgRemoverFoto; otherwise it holds the local path
                                                                    // of the cropped file.
                                                                    usuarioCadastro.setImagem(fotoSelecionada);
                                                                    usuarioCadastro.setTel(etTelefone.getText().toString());

                                                                    // Adicionando endereço
                                                                    usuarioCadastro.setCep(txtCEP.getText().toString());
                                                                    usuarioCadastro.setLogradouro(txtEndereco.getText().toString());
                                                                    usuarioCadastro.setComplemento(txtComplemento.getText().toString());

                                                                    // Runs on a background thread; a second tap while it
                                                                    // is running starts another request, because the
                                                                    // progress dialog only appears in onPreExecute.
                                                                    new Cadastrar(context, usuarioCadastro).execute();
                                                                }
                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called only after a successful sign-up. finish removes the sign-up screen, so pressing back
     * from MainActivity does not bring it back.
     */
    public void irMainActivity(){
        Util.abrirActivity(new MainActivity(), null, context);
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgFotoUsuario:
                // The "remove photo" option is offered only when a cropped photo path is already
                // stored.
                boolean possuiFotoPerfil = !Util.isVazia(fotoSelecionada);
                exibirDialogFoto(context, possuiFotoPerfil);
                break;
        }
    }


    /**
     * Both dialog variants use autoDismiss(false) and close themselves in onAny, so any button,
     * including one with no matching case, still closes the dialog. The only difference is the
     * extra neutral button for removing the current photo.
     */
    private void exibirDialogFoto(Context contexto, boolean foto){
        if(!foto){
            new MaterialDialog.Builder(contexto)
                    .title(R.string.oque_deseja_fazer)
                    .positiveText(R.string.tira_foto)
                    .negativeText(R.string.escolher_biblioteca)
                    .autoDismiss(false)
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            switch (which) {
                                case POSITIVE:
                                    ImgTirarFotoNativo();
                                    break;
                                case NEGATIVE:
                                    ImgEscolherBiblioteca();
                                    break;
                            }

                            // The chosen action has already started its intent or permission step
                            // before the dialog is closed.
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        else {
            new MaterialDialog.Builder(contexto)
                    .title(R.string.oque_deseja_fazer)
                    .positiveText(R.string.tira_foto)
                    .negativeText(R.string.escolher_biblioteca)
                    .neutralText(R.string.remover_foto)
                    .autoDismiss(false)
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            switch (which) {
                                case POSITIVE:
                                    ImgTirarFotoNativo();
                                    break;
                                case NEGATIVE:
                                    ImgEscolherBiblioteca();
                                    break;
                                case NEUTRAL:
                                    ImgRemoverFoto();
                                    break;
                            }

                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }


    // Fotos setup
    private void ImgTirarFotoNativo(){
        // Verifica permissao
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            // Only write access is checked for the camera path. When it is missing, both write and
            // read are passed to registraPermissao, and the camera is opened later from
            // onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(context, permissionWriteExternal) != PackageManager.PERMISSION_GRANTED) {

                // The cast assumes that context is this activity, which onCreate guarantees.
                App.getInstancia().registraPermissao(permissionWriteExternal, (Activity)context);
                App.getInstancia().registraPermissao(permissionReadExternal, (Activity)context);

            } else {

                tirarFotoAppNativo();

            }
        } else {

            tirarFotoAppNativo();
        }
    }

    private void ImgEscolherBiblioteca(){
        // Verifica permissao ao escolher a biblioteca
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The gallery needs only read access; when that is already granted, or the device is
            // older than Android M, the picker opens at once.
            if (ActivityCompat.checkSelfPermission(context, permissionReadExternal) != PackageManager.PERMISSION_GRANTED) {

                App.getInstancia().registraPermissao(permissionReadExternal, (Activity)context);

            } else {

                // Chama galeria do android
                abirGaleriaAppNativo(context);

            }
        } else {

            // Chama galeria do android
            abirGaleriaAppNativo(context);
        }
    }

    public void ImgRemoverFoto(){
        // Clears the stored path so the next cadastrar sends a null image, and puts the
        // placeholder back in the view.
        Util.loadImage(R.mipmap.img_placeholder, imgFotoUsuario);
        fotoSelecionada = null;
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults){
        // Pedido cancelado chega com arrays vazios
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            // Only the first permission in the result decides what opens next. A read grant opens
            // the gallery and a write grant opens the camera, so which one fires depends on the
            // order the request reported.
            if(permissions[0].equals(permissionReadExternal)){
                // Abre a galeria depois de ser aprovado
                abirGaleriaAppNativo(context);
            }
            else if(permissions[0].equals(permissionWriteExternal)){
                // Abre CAMERA depois de ser aprovado
                tirarFotoAppNativo();
            }
        }
    }

    // Nativo para qualquer app
    private void tirarFotoAppNativo(){
        // Resets any rotation still on the photo view before a new capture.
        imgFotoUsuario.setRotation(0);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // If the file cannot be created, fileFoto stays null and the check below keeps the
            // camera from starting.
            fileFoto = Util.createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Garante que exista app pra lidar com esse intent
        if (cameraIntent.resolveActivity(getPackageManager()) != null && fileFoto != null) {

            // Condicoes para Versoes mais recente do android.
            Uri photoURI = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, "br.com.cydaro.fisio.provider", fileFoto.getFile()) : Uri.fromFile(fileFoto.getFile());

            cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoURI);

            // Dispara camera
            startActivityForResult(cameraIntent, 1007);
        }
    }

    // Abre galeria
    private void abirGaleriaAppNativo(Context context){
        // Request code 200 is what onActivityResult uses to tell a gallery pick apart from a
        // camera capture (1007).
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (galleryIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivityForResult(galleryIntent, 200);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures, picks and crops return a code other than RESULT_OK and are ignored
        // here, so the current photo stays as it is.
        if(resultCode == RESULT_OK){
            if(requestCode == 1007 || requestCode == 200){
                // A camera result is handled only if the target file was created. A gallery result
                // needs the returned intent, because the picked image's path is read from it.
                if((requestCode == 1007 && fileFoto != null) || (requestCode == 200 && data != null)) {
                    // Guarda o caminho
                    final String caminhoFoto = ((requestCode == 1007) ? fileFoto.getUrl() : Util.getCaminhoFotoGaleria(data, context));

                    // Both sources go through the same crop step with 600 and 600 passed as the
                    // output size; its result comes back as UCrop.REQUEST_CROP.
                    Util.startCropActivity(this, caminhoFoto, 600, 600);
                }
            }
            else if (requestCode == UCrop.REQUEST_CROP) {
                // Depois de escolher o recorte, pega o caminho do arquivo ja recortado
                Uri caminhoNovaFoto = UCrop.getOutput(data);

                // This path is what cadastrar later sends as the image, and it is also loaded into
                // the preview.
                fotoSelecionada = caminhoNovaFoto.getPath();
                Util.loadImage(new File(fotoSelecionada), imgFotoUsuario);
            }
        }
    }

    /* ASYNC TASK */

    class Cadastrar extends AsyncTask<Void, Void, RetornoLogin> {

        /**
         * Used as the log tag for failures in doInBackground.
         */
        private final String TAG = Cadastrar.class.getSimpleName();
        private Context bContexto;
        private UsuarioCadastro usuarioCadastro;
        private MaterialDialog pDialog;
        /**
         * Written on the background thread and read in onPostExecute, which runs after
         * doInBackground has returned.
         */
        private Exception exception;

        /**
         * Takes a fully built UsuarioCadastro; the activity does not change it after execute.
         */
        public Cadastrar(Context bContexto, UsuarioCadastro usuarioCadastro){

            this.bContexto = bContexto;
            this.usuarioCadastro = usuarioCadastro;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            pDialog = new MaterialDialog.Builder(bContexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected RetornoLogin doInBackground(Void... arg) {
            // Starts as an empty result so something non-null is returned even when the call
            // throws. onPostExecute checks the exception first, so this placeholder never counts
            // as a success.
            RetornoLogin res = new RetornoLogin();

            try {
                // Blocking network call, allowed here because doInBackground runs off the main
                // thread.
                res = Servico.cadastrar(usuarioCadastro);
            }catch(Exception e){
                Log.e(TAG, "Erro: "+ e.getMessage());
                this.exception = e;
            }

            return res;
        }

        @Override
        protected void onPostExecute(RetornoLogin retornoLogin) {
            super.onPostExecute(retornoLogin);
            // Checks isShowing so a dialog that is already closed is not dismissed again.
            if(pDialog != null && pDialog.isShowing()) pDialog.dismiss();

            // Failures are handled in this order: a thrown exception shows its message, then a
            // null result or getSuccess() == 0 shows the server message or a default text. Only a
            // non-zero success logs the user in.
            if (exception != null)
            {
                App.getInstancia().mostrarMensagem(CadastrarActivity.this.context, "ERRO", exception.getMessage(), null);
            }
            else if (retornoLogin == null || retornoLogin.getSuccess() == 0) {
                // An empty or null server message is replaced by a fixed text, so the dialog never
                // shows a blank error.
                App.getInstancia().mostrarMensagem(CadastrarActivity.this.context, "ERRO", (retornoLogin == null || Util.isVazia(retornoLogin.getMessage())) ? "Não foi possível realizar o cadastro!" : retornoLogin.getMessage(), null);
            } else {
                // The returned RetornoLogin is stored in App as the logged-in user before
                // MainActivity opens, so that screen can read it.
                usuario = retornoLogin;
                App.getInstancia().setUsuario(usuario);
                irMainActivity();
            }

        }

    }
}
