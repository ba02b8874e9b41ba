/*
 * Creates or edits a patient record through one form. onCreate reads a next-screen code and a
 * patient id from the launch intent, and a positive id starts ConsultarPaciente, which loads the
 * patient in the background and fills the form through setPaciente. Tapping Salvar runs
 * validarTela, then getPaciente copies the form into the shared bPaciente object, and
 * RegistrarPaciente sends it to Servico as an update or a create depending on its id. A photo goes
 * from the camera or gallery through the crop screen into fotoSelecionada, which getPaciente
 * attaches to the record. After a successful save, avancar uses the returned id and the
 * next-screen code to decide where to go.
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
import android.support.annotation.IntDef;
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
import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.entidade.FileFoto;
import br.com.cydaro.fisio.entidade.PacienteCadastro;
import br.com.cydaro.fisio.entidade.RetornoPadrao;
import br.com.cydaro.fisio.enums.MaskType;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class PacienteCadastrarActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Photo-source constants that the ModoCarregamentoFoto int-definition at the bottom of the
     * class limits itself to.
     */
    @ModoCarregamentoFoto
    public static final int                   MODO_CARREGAMENTO_FOTO_CAMERA  = 0;

    public static final int                   MODO_CARREGAMENTO_FOTO_GALERIA = 1;

    /**
     * Log tag for the activity; the ConsultarPaciente task declares its own.
     */
    private static final String               TAG                            = "PacienteCadastrarActivity";

    //toolbar
    Toolbar                                   toolBar;
    /**
     * Toolbar views: the title reads "Novo Paciente" until setPaciente changes it to "Editar
     * Paciente", and txtDireita is the "Salvar" label.
     */
    TextView                                  txtTitulo, txtDireita;
    /**
     * llDireita triggers validation and saving; llAdicionarFoto opens the photo-source dialog and
     * is visible only while the patient has no thumbnail.
     */
    RelativeLayout                            llDireita, llAdicionarFoto;
    LinearLayout                              llEsquerda;

    /**
     * Shows the placeholder, the loaded thumbnail or the cropped photo, depending on the last
     * photo action.
     */
    ImageView                                 imgFotoPaciente;

    TextView                                  txtDataCadastro;

    /**
     * Free-text and masked input fields; their contents are copied one by one into the entity by
     * getPaciente and written back by setPaciente.
     */
    EditText                                  txtNome, txtDataNascimento, txtNaturalidade, txtProfissao, txtEmail, txtTelefone,
            txtCidade, txtEndereco, txtComplemento, txtCPF, txtRG, txtOrgExp, txtResponsavel, txtTelefoneResponsavel;

    /**
     * Spinners backed by string-array resources; getPaciente stores the selected item's text, and
     * setPaciente selects an item by text through Util.setSpinText.
     */
    Spinner                                   txtGenero, txtEstadoCivil, spinnerUF;

    /**
     * Value of the VIEW_BACK launch extra, 0 when absent.
     */
    private int                               bBack                          = 0;

    /**
     * Value of the VIEW_NEXT launch extra; avancar compares it with NEXT_EVOLUCAO and
     * NEXT_AVALIACAO, and any other value, including 0 or NEXT_FICHA, only closes the screen.
     */
    private int                               bNext                          = 0;

    /**
     * Intent extra keys callers use to pass the back code, the next-screen code and the id of a
     * patient to edit.
     */
    public static String                      VIEW_BACK                      = "VIEW_BACK";

    public static String                      VIEW_NEXT                      = "VIEW_NEXT";

    public static String                      VIEW_PACIENTE                  = "VIEW_PACIENTE";

    /**
     * Next-screen codes matched in avancar against bNext.
     */
    public static int                         NEXT_EVOLUCAO                  = 2;

    public static int                         NEXT_AVALIACAO                 = 1;

    public static int                         NEXT_FICHA                     = 3;

    /**
     * Single patient object shared by the whole screen. It is null for a new patient until
     * getPaciente creates it; when editing, ConsultarPaciente puts the loaded object here, so
     * later saves reuse that object and whatever id it holds.
     */
    private PacienteCadastro                  bPaciente;

    private String                            caminhoFoto;

    LinearLayout                              llAlterarFoto;

    /**
     * Edit-mode photo actions; setPaciente attaches their click listeners, so they only respond
     * after a patient has been loaded.
     */
    TextView                                  txtRemoverFoto, txtAlterarFoto;

    /**
     * Id of the patient to edit, taken from the launch intent; 0 means a new patient.
     */
    int                                       idPaciente;

    /**
     * Message validarTela shows on a required field that is left empty.
     */
    private static String                     FIELD_EMPTY                    = "Campo obrigat\u00f3rio!";

    /**
     * Path of the last cropped photo, set in onActivityResult; getPaciente copies it into the
     * entity on every save, so it stays null unless a new photo was cropped in this session.
     */
    private String                            fotoSelecionada                = null;

    /**
     * Target file for the camera capture, created in tirarFotoAppNativo and read back when the
     * capture result arrives with request code 1007.
     */
    private FileFoto                          fileFoto                       = null;

    /**
     * Storage permissions checked at run time on API 23 and later before opening the gallery or
     * the camera.
     */
    String                                    permissionReadExternal         = Manifest.permission.READ_EXTERNAL_STORAGE;

    String                                    permissionWriteExternal        = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The activity itself; it is assigned in onCreate and used as the Context for dialogs, tasks
     * and permission calls.
     */
    Context                                   context;

    EditText                                  txtConvenio, txtNumeroConvenio, txtDataValidade, txtCEP;

    /**
     * Patient id returned by the server after a successful save; it stays 0 until then, and
     * avancar opens a follow-up screen only when it is positive.
     */
    private int                               bIDPacienteCadastrado          = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paciente_cadastrar);

        // Extras are read only when the intent carries a bundle; otherwise all three values keep
        // their default of 0.
        if (getIntent().getExtras() != null)
        {
            bBack = getIntent().getIntExtra(VIEW_BACK, 0);
            bNext = getIntent().getIntExtra(VIEW_NEXT, 0);
            idPaciente = getIntent().getIntExtra(VIEW_PACIENTE, 0);
        }

        // The views must be bound before ConsultarPaciente can call setPaciente on them.
        inicializarControles();
        // context has to be set before the task below, which uses it for its progress dialog.
        context = this;

        // Only an existing patient is fetched; a new one keeps the empty form and today's
        // registration date.
        if (idPaciente > 0)
        {
            new ConsultarPaciente(context, idPaciente).execute();
        }
    }

    /**
     * Binds every view, attaches the toolbar and add-photo click handlers, fills the three
     * spinners from their array resources and puts input masks on the date, CEP, phone and CPF
     * fields.
     */
    private void inicializarControles()
    {
        toolBar = findViewById(R.id.toolBar);
        txtDataCadastro = findViewById(R.id.txtDataCadastro);
        txtNome = findViewById(R.id.txtNome);
        txtDataNascimento = findViewById(R.id.txtDataNascimento);
        txtGenero = findViewById(R.id.txtGenero);
        txtNaturalidade = findViewById(R.id.txtNaturalidade);
        txtEstadoCivil = findViewById(R.id.txtEstadoCivil);
        txtProfissao = findViewById(R.id.txtProfissao);
        txtEmail = findViewById(R.id.txtEmail);
        txtTelefone = findViewById(R.id.txtTelefone);
        spinnerUF = findViewById(R.id.spinnerUF);
        txtCidade = findViewById(R.id.txtCidade);
        txtEndereco = findViewById(R.id.txtEndereco);
        txtComplemento = findViewById(R.id.txtComplemento);
        txtCEP = findViewById(R.id.txtCEP);
        txtRG = findViewById(R.id.txtRG);
        txtOrgExp = findViewById(R.id.txtOrgExp);
        txtResponsavel = findViewById(R.id.txtResponsavel);
        txtTelefoneResponsavel = findViewById(R.id.txtTelefoneResponsavel);
        txtCPF = findViewById(R.id.txtCPF);
        txtNumeroConvenio = findViewById(R.id.txtNumeroConvenio);
        // txtConvenio is bound further down, together with the photo-action views.
        txtDataValidade = findViewById(R.id.txtDataValidade);

        //tool bar
        llEsquerda = (LinearLayout) toolBar.findViewById(R.id.llEsquerda);
        llEsquerda.setOnClickListener(this);
        llAdicionarFoto = (RelativeLayout) findViewById(R.id.llAdicionarFoto);
        llAdicionarFoto.setOnClickListener(this);

        txtTitulo = (TextView) toolBar.findViewById(R.id.txtTitulo);

        llDireita = (RelativeLayout) toolBar.findViewById(R.id.llDireita);
        llDireita.setOnClickListener(this);

        txtTitulo.setText("Novo Paciente");

        txtDireita = (TextView) toolBar.findViewById(R.id.txtDireita);
        txtDireita.setText("Salvar");
        txtDireita.setVisibility(View.VISIBLE);

        //spinner dos estados
        ArrayAdapter<CharSequence> adapterSpinnerEstados = ArrayAdapter.createFromResource(this, R.array.ufs,
                                                                                           android.R.layout.simple_spinner_item);
        // The same pattern is used for all three spinners: one item layout for the closed spinner
        // and a separate drop-down layout for the list.
        adapterSpinnerEstados.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUF.setAdapter(adapterSpinnerEstados);

        //spinner do genero
        ArrayAdapter<CharSequence> adapterSpinnerGenero = ArrayAdapter.createFromResource(this, R.array.listaGenero,
                                                                                           android.R.layout.simple_spinner_item);
        adapterSpinnerGenero.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        txtGenero.setAdapter(adapterSpinnerGenero);

        //spinner do estado civel
        ArrayAdapter<CharSequence> adapterSpinnerEstadoCivel = ArrayAdapter.createFromResource(this, R.array.listaEstadoCivel,
                                                                                               android.R.layout.simple_spinner_item);
        adapterSpinnerEstadoCivel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        txtEstadoCivil.setAdapter(adapterSpinnerEstadoCivel);

        // The insurance validity date reuses the birth-date mask, so both fields take the same
        // format that validarTela checks with Util.isDataValida.
        txtDataNascimento.addTextChangedListener(MaskUtil.insert(txtDataNascimento, MaskType.DATA_NASCIMENTO));
        txtDataValidade.addTextChangedListener(MaskUtil.insert(txtDataValidade, MaskType.DATA_NASCIMENTO));
        txtCEP.addTextChangedListener(MaskUtil.insert(txtCEP, MaskType.CEP));
        txtTelefone.addTextChangedListener(EditTextTelefoneMask.insert(txtTelefone));
        txtTelefoneResponsavel.addTextChangedListener(EditTextTelefoneMask.insert(txtTelefoneResponsavel));
        txtCPF.addTextChangedListener(MaskUtil.insert(txtCPF, MaskType.CPF));

        imgFotoPaciente = (ImageView) findViewById(R.id.imgFotoPaciente);

        // Default registration date for a new patient; setPaciente replaces it with the stored
        // date when editing.
        txtDataCadastro.setText("Data Cadastro: " + Util.getDataHora(new Date(), "dd/MM/yyyy"));

        llAlterarFoto = (LinearLayout) findViewById(R.id.llAlterarFoto);
        txtAlterarFoto = (TextView) findViewById(R.id.txtAlterarFoto);
        txtRemoverFoto = (TextView) findViewById(R.id.txtRemoverFoto);
        txtConvenio = (EditText) findViewById(R.id.txtConvenio);

    }

    /**
     * Called only after a successful save. Evolution needs the new id passed as an extra.
     * Evaluation needs the selected patient, a first-access flag and a fresh Avaliacao set on the
     * App singleton before it opens. Every branch finishes this screen, so the user never returns
     * to the form. Example: with bNext 2 and a returned id of 15, EvolucaoActivity opens with
     * ID_PACIENTE 15; with a returned id of 0, the screen only closes.
     */
    public void avancar()
    {
        if (bNext == NEXT_EVOLUCAO && bIDPacienteCadastrado > 0)
        {
            Bundle b = new Bundle();
            b.putInt(EvolucaoActivity.ID_PACIENTE, bIDPacienteCadastrado);

            Util.abrirActivity(new EvolucaoActivity(), b, this);
            finish();
        } else if (bNext == NEXT_AVALIACAO && bIDPacienteCadastrado > 0)
        {
            App.getInstancia().setPacienteSelecionado(bIDPacienteCadastrado);
            App.getInstancia().setPrimeiroAcessoAvaliacao(true);
            App.getInstancia().setAvaliacao(new Avaliacao());

            Bundle b = new Bundle();
            b.putInt(AvaliacaoActivity.PARAMETER_VOLTAR_PRINCIPAL, AvaliacaoActivity.VALOR_VOLTAR_PRINCIPAL_SIM);

            // AvaliacaoActivity is opened through the top-task helper, with a flag telling it to
            // return to the main screen.
            Util.abrirActivityTopTask(new AvaliacaoActivity(), b, this);
            finish();
        } else
        {
            finish();
        }
    }

    @Override
    public void onClick(View v)
    {

        // A single listener handles the toolbar, the add-photo area and the two edit-mode photo
        // actions, told apart by view id.
        switch (v.getId())
        {
            case R.id.llEsquerda:
                PacienteCadastrarActivity.this.onBackPressed();
                break;

            case R.id.llDireita:

                // Saving starts only when every check passes; getPaciente runs before the task so
                // the form is read on the UI thread.
                if (validarTela())
                {
                    new RegistrarPaciente(context, getPaciente()).execute();
                }
                break;

            case R.id.llAdicionarFoto:
                exibirDialogFoto(context);
                break;

            // Reached only after setPaciente has attached this listener, which requires a loaded
            // patient, so bPaciente is set here. The record is flagged for photo removal and its
            // photo path is cleared.
            case R.id.txtRemoverFoto:

                bPaciente.setRemoverFoto(true);
                Util.loadImage(R.mipmap.img_placeholder, imgFotoPaciente);
                bPaciente.setFoto(null);

                break;

            case R.id.txtAlterarFoto:

                exibirDialogFoto(context);

                break;

        }

    }

    /**
     * Three-button dialog: positive takes a photo, neutral opens the gallery and negative does
     * nothing. Because autoDismiss is off, the explicit dismiss at the end of the callback is what
     * closes the dialog for all three buttons.
     */
    private void exibirDialogFoto(final Context context)
    {
        new MaterialDialog.Builder(context)
                .title(R.string.utilizar_camera)
                .content(R.string.escolha_foto)
                .positiveText(R.string.sim)
                .negativeText(R.string.nao)
                .neutralText(R.string.abrir_galeria)
                .autoDismiss(false)
                .onAny(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        switch (which)
                        {
                            case POSITIVE:
                                // Runtime permissions exist only from API 23 on; older versions
                                // grant them at install, so the camera opens straight away.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                {
                                    // The camera path checks only write access but asks for both
                                    // write and read; once granted, onRequestPermissionsResult
                                    // continues to the camera.
                                    if (ActivityCompat.checkSelfPermission(context,
                                                                           permissionWriteExternal) != PackageManager.PERMISSION_GRANTED)
                                    {
                                        App.getInstancia().registraPermissao(permissionWriteExternal, (Activity) context);
                                        App.getInstancia().registraPermissao(permissionReadExternal, (Activity) context);
                                    } else
                                    {
                                        tirarFotoAppNativo();
                                    }
                                } else
                                {
                                    tirarFotoAppNativo();
                                }

                                break;
                            case NEUTRAL:
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                {
                                    // The gallery needs only read access; once granted,
                                    // onRequestPermissionsResult opens it.
                                    if (ActivityCompat.checkSelfPermission(context,
                                                                           permissionReadExternal) != PackageManager.PERMISSION_GRANTED)
                                    {
                                        App.getInstancia().registraPermissao(permissionReadExternal, (Activity) context);
                                    } else
                                    {
                                        abirGaleriaAppNativo(context);
                                    }
                                } else
                                {
                                    abirGaleriaAppNativo(context);
                                }
                                break;
                        }

                        dialog.dismiss();
                    }

                }).show();
    }

    /**
     * Resumes the action that was waiting for a permission. Only the first permission and the
     * first result are looked at: read opens the gallery, write opens the camera, and a denial
     * does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            if (permissions[0].equals(permissionReadExternal))
            {
                abirGaleriaAppNativo(context);
            } else if (permissions[0].equals(permissionWriteExternal))
            {
                tirarFotoAppNativo();
            }
        }
    }

    /**
     * Starts the system camera with an output file, so the full-size image is written to fileFoto
     * rather than returned in the result intent. The intent is sent only if some app can handle it
     * and the file exists; otherwise nothing happens.
     */
    private void tirarFotoAppNativo()
    {
        // Clears any rotation left on the image view before a new photo replaces it.
        imgFotoPaciente.setRotation(0);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try
        {
            fileFoto = Util.createImageFile();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        if (intent.resolveActivity(getPackageManager()) != null)
        {
            if (fileFoto != null)
            {
                Uri photoURI = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    photoURI = FileProvider.getUriForFile(context, "br.com.cydaro.fisio.provider", fileFoto.getFile());
                } else
                {
                    photoURI = Uri.fromFile(fileFoto.getFile());
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 1007 is matched in onActivityResult to tell a camera result from a
                // gallery result.
                startActivityForResult(intent, 1007);
            }

        }
    }

    private void abirGaleriaAppNativo(Context context)
    {

        // Opens the system picker on external image storage; request code 200 marks the gallery
        // result.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(context.getPackageManager()) != null)
        {
            startActivityForResult(intent, 200);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results are ignored, so the current photo and fotoSelecionada stay
        // as they were.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK)
        {
            // 1007 = camera, 200 = galeria, UCrop.REQUEST_CROP = recorte da imagem
            if (requestCode == 1007 || requestCode == 200)
            {
                // Each source needs its own input: the camera branch relies on fileFoto, the
                // gallery branch on the returned data.
                if ((requestCode == 1007 && fileFoto != null) || (requestCode == 200 && data != null))
                {
                    // O resultCode.RESULT_OK diz apenas que não houve erro
                    String path;
                    if (requestCode == 1007)
                    {
                        path = fileFoto.getUrl();
                    } else
                    {
                        path = Util.getCaminhoFotoGaleria(data, context);
                    }

                    // Either source goes through the crop screen at 600 by 600; the result arrives
                    // back here with request code UCrop.REQUEST_CROP.
                    Util.startCropActivity(this, path, 600, 600);
                }
            } else if (requestCode == UCrop.REQUEST_CROP)
            {
                // The crop output path becomes the photo sent on the next save. The remove flag is
                // cleared only when a patient object already exists; for a new patient,
                // getPaciente creates the object later with the path.
                fotoSelecionada = UCrop.getOutput(data).getPath();
                if (bPaciente != null)
                    bPaciente.setRemoverFoto(false);

                File file = new File(fotoSelecionada);

                Util.loadImage(file, imgFotoPaciente);
            }
        }
    }

    /**
     * Runs every check without stopping early, so all invalid fields show their errors together.
     * Each failing field requests focus, so the last failing one keeps it: with an empty name and
     * an invalid CPF, the CPF field ends up focused. Format checks apply only to non-empty values,
     * so an empty birth date gets only the required-field error and empty optional fields pass.
     */
    private boolean validarTela()
    {
        // Errors from an earlier attempt are cleared first so that fields now valid lose their
        // markers; the list covers every field validarTela can flag.
        limparErros();

        boolean isValido = true;

        if (Util.isVazia(txtNome.getText().toString()))
        {
            txtNome.setError(FIELD_EMPTY);
            txtNome.requestFocus();
            isValido = false;
        }

        if (Util.isVazia(txtDataNascimento.getText().toString()))
        {
            txtDataNascimento.setError(FIELD_EMPTY);
            txtDataNascimento.requestFocus();
            isValido = false;
        }

        if (!Util.isVazia(txtDataNascimento.getText().toString()) && !Util.isDataValida(txtDataNascimento.getText().toString()))
        {
            txtDataNascimento.setError("Data de Nascimento inv\u00e1lida");
            txtDataNascimento.requestFocus();
            isValido = false;
        }

        if (!Util.isVazia(txtDataValidade.getText().toString()) && !Util.isDataValida(txtDataValidade.getText().toString()))
        {
            txtDataValidade.setError("Data de Validade inv\u00e1lida");
            txtDataValidade.requestFocus();
            isValido = false;
        }

        if (!Util.isVazia(txtEmail.getText().toString()) && !Util.isValidEmail(txtEmail.getText().toString()))
        {
            txtEmail.setError("E-mail inv\u00e1lido");
            txtEmail.requestFocus();
            isValido = false;
        }

        if (!Util.isVazia(txtCPF.getText().toString()) && !Util.isValidCPF(txtCPF.getText().toString()))
        {
            txtCPF.setError("CPF inv\u00e1lido");
            txtCPF.requestFocus();
            isValido = false;
        }

        return isValido;
    }

    private void limparErros()
    {
        txtNome.setError(null);
        txtDataNascimento.setError(null);
        txtNaturalidade.setError(null);
        txtProfissao.setError(null);
        txtEmail.setError(null);
        txtTelefone.setError(null);
        txtCidade.setError(null);
        txtEndereco.setError(null);
        txtComplemento.setError(null);
        txtCEP.setError(null);
        txtCPF.setError(null);
        txtDataValidade.setError(null);
    }

    /**
     * Creates the entity on first use, otherwise overwrites the loaded one, so an edited patient
     * keeps fields the form does not show, such as its id and remove-photo flag. Spinner values
     * are stored as the selected item's text, and the physiotherapist id comes from the logged-in
     * user on the App singleton.
     */
    private PacienteCadastro getPaciente()
    {
        if (bPaciente == null)
        {
            bPaciente = new PacienteCadastro();
        }

        bPaciente.setCep(txtCEP.getText().toString());
        bPaciente.setCidade(txtCidade.getText().toString());
        bPaciente.setComplemento(txtComplemento.getText().toString());
        bPaciente.setDataNascimento(txtDataNascimento.getText().toString());
        bPaciente.setEmail(txtEmail.getText().toString());
        bPaciente.setEndereco(txtEndereco.getText().toString());
        bPaciente.setEstadoCivil(txtEstadoCivil.getSelectedItem().toString());
        bPaciente.setGenero(txtGenero.getSelectedItem().toString());
        bPaciente.setIdFisioterapeuta(App.getInstancia().getUsuario().getId());
        bPaciente.setNaturalidade(txtNaturalidade.getText().toString());
        bPaciente.setNome(txtNome.getText().toString());
        bPaciente.setProfissao(txtProfissao.getText().toString());
        bPaciente.setTelefone(txtTelefone.getText().toString());
        bPaciente.setUf(spinnerUF.getSelectedItem().toString());
        // Overwritten on every save: null when no new photo was cropped, and also null after a
        // removal.
        bPaciente.setFoto(fotoSelecionada);
        bPaciente.setConvenio(txtConvenio.getText().toString());
        bPaciente.setRg(txtRG.getText().toString());
        bPaciente.setOrgaoExpedidor(txtOrgExp.getText().toString());
        bPaciente.setCpf(txtCPF.getText().toString());
        bPaciente.setNumeroConvenio(txtNumeroConvenio.getText().toString());
        bPaciente.setDataValidadeConvenio(txtDataValidade.getText().toString());
        bPaciente.setResponsavel(txtResponsavel.getText().toString());
        bPaciente.setTelResponsavel(txtTelefoneResponsavel.getText().toString());

        return bPaciente;
    }

    /**
     * Fills the form from a loaded patient and switches the screen to edit mode: the title
     * changes, the photo area shows either the thumbnail with change and remove actions or the
     * add-photo area, and the two photo-action listeners are attached. Does nothing when no
     * patient is loaded.
     */
    private void setPaciente()
    {
        if (bPaciente == null)
        {
            return;
        }

        txtCEP.setText(bPaciente.getCep());
        txtCidade.setText(bPaciente.getCidade());
        txtComplemento.setText(bPaciente.getComplemento());
        txtDataNascimento.setText(bPaciente.getDataNascimento());
        txtEmail.setText(bPaciente.getEmail());
        txtEndereco.setText(bPaciente.getEndereco());

        Util.setSpinText(txtEstadoCivil, bPaciente.getEstadoCivil());
        Util.setSpinText(txtGenero, bPaciente.getGenero());

        txtNaturalidade.setText(bPaciente.getNaturalidade());
        txtNome.setText(bPaciente.getNome());
        txtProfissao.setText(bPaciente.getProfissao());
        txtTelefone.setText(bPaciente.getTelefone());

        Util.setSpinText(spinnerUF, bPaciente.getUf());

        // An empty thumbnail link counts as no photo.
        if (!Util.isVazia(bPaciente.getLinkFotoThumb()))
        {
            llAdicionarFoto.setVisibility(View.GONE);
            llAlterarFoto.setVisibility(View.VISIBLE);

            Util.loadImage(bPaciente.getLinkFotoThumb(), imgFotoPaciente);
        } else
        {
            llAdicionarFoto.setVisibility(View.VISIBLE);
            llAlterarFoto.setVisibility(View.GONE);
        }

        // The stored registration date replaces the one set at startup.
        txtDataCadastro.setText("Data Cadastro: " + bPaciente.getDataCadastro());

        txtTitulo.setText("Editar Paciente");

        txtAlterarFoto.setOnClickListener(this);
        txtRemoverFoto.setOnClickListener(this);

        txtConvenio.setText(bPaciente.getConvenio());
        txtRG.setText(bPaciente.getRg());
        txtOrgExp.setText(bPaciente.getOrgaoExpedidor());
        txtNumeroConvenio.setText(bPaciente.getNumeroConvenio());
        txtDataValidade.setText(bPaciente.getDataValidadeConvenio());
        txtResponsavel.setText(bPaciente.getResponsavel());
        txtTelefoneResponsavel.setText(bPaciente.getTelResponsavel());
        txtCPF.setText(bPaciente.getCpf());

    }

    /**
     * Loads one patient by id with a non-cancelable progress dialog shown. Its result becomes the
     * activity's bPaciente only when no exception occurred; on failure the error message is shown
     * and the form stays empty.
     */
    class ConsultarPaciente extends AsyncTask<Void, Void, PacienteCadastro>
    {
        private final String TAG               = ConsultarPaciente.class.getSimpleName();

        private MaterialDialog pDialog;

        /**
         * The field bAlteracao keeps its default of false and is not read.
         */
        private boolean      bAlteracao      = false;
        private Context      contexto;
        private int          bIdPaciente;
        private Exception    exception;

        public ConsultarPaciente(Context contexto, int bIdPaciente)
        {
            this.contexto = contexto;
            this.bIdPaciente = bIdPaciente;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            pDialog = new MaterialDialog.Builder(contexto)
                    .title(R.string.app_name)
                    .content(R.string.carregando)
                    .cancelable(false)
                    .autoDismiss(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected PacienteCadastro doInBackground(Void... arg0)
        {
            // Local variable that hides the activity field of the same name; on failure it is
            // still an empty object, but onPostExecute returns before using it because exception
            // is set.
            PacienteCadastro bPaciente = new PacienteCadastro();

            try
            {
                bPaciente = Servico.consultarPaciente(bIdPaciente);
            } catch (Exception e)
            {
                Log.e(TAG, "Erro: " + e.getMessage());
                exception = e;
            }
            return bPaciente;
        }

        @Override
        protected void onPostExecute(PacienteCadastro pPaciente)
        {
            super.onPostExecute(pPaciente);

            if (pDialog != null && pDialog.isShowing())
            {
                pDialog.dismiss();
            }
            if (exception != null)
            {
                App.getInstancia().mostrarMensagem(contexto, "ERRO", exception.getMessage(), null);
                return;
            }

            // The activity field is replaced here on the UI thread, before setPaciente reads it.
            bPaciente = pPaciente;

            setPaciente();
        }
    }

    /**
     * Saves the patient with a non-cancelable progress dialog shown. A thrown exception, a null
     * reply or a reply with success 0 ends in an error dialog and leaves the screen open; success
     * records the returned id and calls avancar.
     */
    class RegistrarPaciente extends AsyncTask<Void, Void, Void>
    {
        private MaterialDialog pDialog;

        private Context        contexto;
        private Exception      exception;
        private RetornoPadrao  bRetorno;
        /**
         * Holds the same object getPaciente returned, which is the activity's bPaciente, under a
         * field name that hides the activity field.
         */
        private PacienteCadastro bPaciente;

        public RegistrarPaciente(Context contexto, PacienteCadastro pPaciente)
        {
            this.contexto = contexto;
            this.bPaciente = pPaciente;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            pDialog = new MaterialDialog.Builder(contexto)
                    .title(R.string.app_name)
                    .content(R.string.salvando_registro)
                    .cancelable(false)
                    .autoDismiss(false)
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected Void doInBackground(Void... param)
        {
            try
            {
                // A positive id goes to alterarPaciente as an update; any other id goes to
                // registrarPaciente as a new record.
                if (bPaciente.getId() > 0)
                {
                    bRetorno = Servico.alterarPaciente(bPaciente);
                } else
                {
                    bRetorno = Servico.registrarPaciente(bPaciente);
                }
            } catch (Exception e)
            {
                exception = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param)
        {
            super.onPostExecute(param);

            if (pDialog != null && pDialog.isShowing())
            {
                pDialog.dismiss();
            }
            if (exception != null)
            {
                // Uses the activity's context field, which is the same object as contexto.
                App.getInstancia().mostrarMensagem(context, "ERRO", exception.getMessage(), null);
                return;
            }
            // A missing reply or a failure is shown as an error, with the server's message when it
            // sends one.
            if (bRetorno == null || bRetorno.getSuccess() == 0)
            {
                App.getInstancia().mostrarMensagem(context, "ERRO", bRetorno != null && !Util.isVazia(bRetorno.getMessage()) ? bRetorno.getMessage() : "Não foi possível salvar o paciente!", null);
                return;
            }

            // The id decides whether avancar opens the next screen.
            bIDPacienteCadastrado = bRetorno.getIdPaciente();

            avancar();
        }
    }

    /**
     * Int-definition that limits annotated ints to the camera and gallery modes; source retention
     * keeps it out of the compiled classes.
     */
    @IntDef({ MODO_CARREGAMENTO_FOTO_CAMERA, MODO_CARREGAMENTO_FOTO_GALERIA })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModoCarregamentoFoto
    {
    }

}
