/*
 * Static helpers used across the screens. Shared state lives in two places: fotoCamera, mirrored
 * in SharedPreferences so a camera result can be matched after the process is recreated, and a
 * Volley queue created on first use for remote images. The photo flow is ordered. exibirDialogFoto
 * creates the target file through abrirCamera, the camera writes it, and getFileFoto reads it back
 * when the result arrives. Gallery results go through getCaminhoFotoGaleria and UriToFile, and can
 * then go to startCropActivity. The toggle helpers store evaluation answers as short strings that
 * their get and set pairs read back from each other.
 */
package br.com.cydaro.fisio.auxiliar;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.activity.FileViewActivity;
import br.com.cydaro.fisio.activity.ViewPhotoActivity;
import br.com.cydaro.fisio.entidade.FileFoto;
import br.com.cydaro.fisio.entidade.FilePath;
import br.com.cydaro.fisio.entidade.RetornoLogin;
import br.com.cydaro.fisio.task.TaskFile;

/**
 * Static helpers shared by the screens: validation, evaluation state, the toggle encodings,
 * navigation, keyboard, photos, files and URLs.
 */
public class Util {

    /**
     * Authority handed to FileProvider for camera output and for openFile; it must match the
     * provider declared for the app, or getUriForFile throws IllegalArgumentException.
     */
    public static final String AUTORIDADE_PROVIDER = "br.com.cydaro.fisio.provider";

    // Special tests: one side of a test is "-" (negative), "+" (positive) or "" (not done).
    private static final String TESTE_NEGATIVO = "-";
    private static final String TESTE_POSITIVO = "+";

    // Posture findings: "E" (left), "D" (right), "ED" (both) or "" (none). Single-toggle items
    // store "D" when checked.
    private static final String LADO_ESQUERDO = "E";
    private static final String LADO_DIREITO = "D";

    /**
     * Target file of the latest camera request; it is null in a new process until getFileFoto
     * reloads it from PREFS_FOTO.
     */
    private static File fotoCamera;
    /**
     * Created by the first remote loadImage call and then shared by all later ones.
     */
    private static RequestQueue filaImagens;

    // Keeps the camera photo's path so it survives the process being recreated.
    private static final String PREFS_FOTO = "util_foto";
    private static final String CHAVE_FOTO_CAMERA = "foto_camera";

    // ---------------------------------------------------------------- strings and validation

    public static boolean isVazia(String texto) {
        // Whitespace is not treated as empty: " " counts as filled.
        return texto == null || texto.length() == 0;
    }

    public static boolean isValidEmail(String email) {
        return !isVazia(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidCPF(String cpf) {
        // Mask punctuation is stripped first, so masked and bare input are checked the same way.
        String numeros = Numeros(cpf);
        // Eleven equal digits also satisfy the check-digit arithmetic, so they are rejected here
        // by pattern.
        if (numeros.length() != 11 || numeros.matches("(\\d)\\1{10}"))
            return false;
        return getDigitoCPF(numeros, 9) == numeros.charAt(9) - '0'
                && getDigitoCPF(numeros, 10) == numeros.charAt(10) - '0';
    }

    private static int getDigitoCPF(String numeros, int tamanho) {
        int soma = 0;
        for (int i = 0; i < tamanho; i++) {
            // Weights run from tamanho+1 down to 2: 10 down to 2 over the first nine digits for
            // the first check digit, and 11 down to 2 over ten digits for the second.
            soma += (numeros.charAt(i) - '0') * (tamanho + 1 - i);
        }
        // Example: a sum of 162 leaves 162 % 11 = 8, so the digit is 11 - 8 = 3. Remainders 0 and
        // 1 give 11 and 10, and both become 0.
        int resto = 11 - (soma % 11);
        return resto > 9 ? 0 : resto;
    }

    public static boolean isDataValida(String data) {
        // The length check requires the full masked form; without it, non-lenient parsing would
        // still accept short fields such as "1/2/2000", and it ignores trailing text.
        if (isVazia(data) || data.length() != 10)
            return false;
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
        // Non-lenient parsing rejects day 31 in a 30-day month instead of rolling into the next
        // month.
        formato.setLenient(false);
        try {
            formato.parse(data);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Card expiry MM/yy: a real month, and not before the current month.
     */
    public static boolean isDataValidadeValida(String validade) {
        if (isVazia(validade) || validade.length() != 5)
            return false;
        SimpleDateFormat formato = new SimpleDateFormat("MM/yy");
        formato.setLenient(false);
        try {
            Calendar fimValidade = Calendar.getInstance();
            // Parsing MM/yy gives midnight on the first day of that month, and adding one month
            // moves it to the first of the next month. A card marked 03/yy therefore stays valid
            // through the last day of March. Non-lenient parsing rejects month 13.
            fimValidade.setTime(formato.parse(validade));
            fimValidade.add(Calendar.MONTH, 1);
            return new Date().before(fimValidade.getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Converts the masked expiry MM/yy into the MM/yyyy that Cielo expects.
     */
    public static String getDataValidade(String validade) {
        try {
            // The two-digit year is expanded the way SimpleDateFormat resolves yy; input that
            // cannot be parsed comes back unchanged.
            return new SimpleDateFormat("MM/yyyy").format(new SimpleDateFormat("MM/yy").parse(validade));
        } catch (ParseException e) {
            return validade;
        }
    }

    /**
     * Cielo brand name from the card number's prefix; "" when no brand matches.
     */
    public static String validarBandeira(Context contexto, String numeroCartao) {
        String numero = Numeros(numeroCartao);
        // The order of checks matters: the Elo ranges overlap the later Aura, Discover and Visa
        // prefixes. For example, a number starting 5067 is reported as Elo, not Aura.
        if (numero.matches("^(401178|401179|431274|438935|451416|457393|457631|457632|504175|506699|5067|509|627780|636297|636368|650|651652|655).*"))
            return "Elo";
        if (numero.matches("^(606282|3841).*"))
            return "Hipercard";
        // Reached only when no Elo or Hipercard range matched; every remaining number starting
        // with 50 is Aura.
        if (numero.matches("^50.*"))
            return "Aura";
        if (numero.matches("^3[47].*"))
            return "Amex";
        if (numero.matches("^(30[0-5]|36|38).*"))
            return "Diners";
        if (numero.matches("^(6011|65).*"))
            return "Discover";
        if (numero.matches("^35.*"))
            return "JCB";
        if (numero.matches("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720).*"))
            return "Master";
        // Visa is checked last because several of the Elo ranges above also start with 4.
        if (numero.matches("^4.*"))
            return "Visa";
        return "";
    }

    public static String getHashSHA1(String texto) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // Text is encoded as UTF-8, and the 20-byte digest becomes 40 lower-case hex
            // characters.
            byte[] hash = digest.digest(texto.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // With a Byte argument, %x prints the unsigned value, so -1 becomes "ff" rather
                // than a sign.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // The Java platform requires SHA-1 and UTF-8 to exist, so this wraps checked
            // exceptions that are not expected to happen.
            throw new RuntimeException(e);
        }
    }

    public static String getDataHora(Date data, String formato) {
        return new SimpleDateFormat(formato).format(data);
    }

    public static int numeroRandom(int minimo, int maximo) {
        // Both ends are included: numeroRandom(1, 6) calls nextInt(6), which gives 0..5 and so
        // 1..6. If maximo is less than minimo, nextInt throws.
        return minimo + new Random().nextInt(maximo - minimo + 1);
    }

    public static String Numeros(String texto) {
        return texto.replaceAll("[^0-9]", "");
    }

    // ---------------------------------------------------------------- evaluation state

    public static boolean isAvaliacaoFinalizada() {
        // getAvaliacao never returns null, so with no evaluation loaded this is false.
        return App.getInstancia().getAvaliacao().getFinalizado() == 1;
    }

    /**
     * True when the account is neither premium nor within its days left. Without a logged-in user
     * there is no valid account either.
     */
    public static boolean isUsuarioVencido() {
        RetornoLogin usuario = App.getInstancia().getUsuario();
        // Example: premium 0 with 0 days left counts as expired; any non-zero premium is never
        // expired, whatever the day count.
        return usuario == null || (usuario.getPremium() == 0 && usuario.getDiasVencimento() <= 0);
    }

    /**
     * Read-only mode: disables every view under the root, containers included.
     */
    public static void desativarControles(ViewGroup raiz) {
        desativarControles(raiz, null);
    }

    /**
     * Same, but the views whose id is in idsExcecao (and what they hold) stay enabled.
     */
    public static void desativarControles(ViewGroup raiz, List<Integer> idsExcecao) {
        // A child whose id is in idsExcecao is skipped together with everything inside it, because
        // the recursion below is never reached for it.
        for (int i = 0; i < raiz.getChildCount(); i++) {
            View filho = raiz.getChildAt(i);
            if (idsExcecao != null && idsExcecao.contains(filho.getId()))
                continue;
            // Containers are disabled too, not just their leaves.
            filho.setEnabled(false);
            if (filho instanceof ViewGroup)
                desativarControles((ViewGroup) filho, idsExcecao);
        }
    }

    /**
     * Status icon of an evaluation section: full circle when filled, outlined when not.
     */
    public static void avaliacaoPrenchida(ImageView indicador, boolean preenchida) {
        indicador.setImageResource(preenchida ? R.mipmap.ic_circulo : R.mipmap.ic_circulo_borda);
    }

    public static String getValorTesteEspeciais(ToggleButton menos, ToggleButton mais) {
        // If both toggles are checked, the negative result wins.
        if (menos.isChecked())
            return TESTE_NEGATIVO;
        if (mais.isChecked())
            return TESTE_POSITIVO;
        return "";
    }

    public static void setValorTesteEspeciais(ToggleButton menos, ToggleButton mais, String valor) {
        // Any other value, including null or "", leaves both toggles unchecked.
        menos.setChecked(TESTE_NEGATIVO.equals(valor));
        mais.setChecked(TESTE_POSITIVO.equals(valor));
    }

    /**
     * Packs a left/right pair into one String: "E", "D", "ED" or "". esq is null for
     * single-toggle items.
     */
    public static String getValorVistaEsqDir(ToggleButton esq, ToggleButton dir) {
        // Left is appended before right, so both checked gives "ED", which matches the encoding
        // described above.
        String valor = "";
        if (esq != null && esq.isChecked())
            valor += LADO_ESQUERDO;
        if (dir.isChecked())
            valor += LADO_DIREITO;
        return valor;
    }

    public static void setValorVistaEsqDir(ToggleButton esq, ToggleButton dir, String valor) {
        if (esq != null)
            esq.setChecked(valor != null && valor.contains(LADO_ESQUERDO));
        dir.setChecked(valor != null && valor.contains(LADO_DIREITO));
    }

    /**
     * A region marked aligned/symmetric has no side findings: its toggles are cleared and
     * disabled. Otherwise they are enabled, unless the switch itself is disabled (read-only mode).
     */
    public static void processaSwitchVista(Switch alinhado, List<ToggleButton> lados) {
        for (ToggleButton lado : lados) {
            // Checking the switch clears the side toggles, so getValorVistaEsqDir then returns ""
            // for them.
            if (alinhado.isChecked())
                lado.setChecked(false);
            // A toggle is enabled only when the switch is both unchecked and itself enabled.
            lado.setEnabled(!alinhado.isChecked() && alinhado.isEnabled());
        }
    }

    // ---------------------------------------------------------------- navigation and keyboard

    public static void abrirActivity(Activity destino, Bundle extras, Context contexto) {
        // destino serves only for its class; the new screen instance comes from the platform.
        Intent intent = new Intent(contexto, destino.getClass());
        if (extras != null)
            intent.putExtras(extras);
        contexto.startActivity(intent);
    }

    /**
     * Opens the screen clearing every screen above it, so it is created again with the extras.
     */
    public static void abrirActivityTopTask(Activity destino, Bundle extras, Context contexto) {
        Intent intent = new Intent(contexto, destino.getClass());
        // NEW_TASK also lets a non-Activity context start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null)
            intent.putExtras(extras);
        contexto.startActivity(intent);
    }

    public static void substituirFragment(FragmentManager fragmentManager, Fragment fragment, int idContainer, boolean isModal) {
        FragmentTransaction transacao = fragmentManager.beginTransaction();
        transacao.replace(idContainer, fragment);
        // Only modal fragments go on the back stack, so Back returns to the fragment they
        // replaced; other replacements cannot be undone with Back.
        if (isModal)
            transacao.addToBackStack(null);
        transacao.commit();
    }

    public static void desativarTeclado(Activity activity) {
        // Nothing happens when no view has focus, because the keyboard calls need that view or its
        // window token.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void mostrarTeclado(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void setSpinText(Spinner spinner, String texto) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Matching compares each item's toString exactly; if nothing matches, the current
            // selection stays.
            if (spinner.getAdapter().getItem(i).toString().equals(texto)) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    public static void abrirPhotoView(String[] urls, int posicao, Context contexto) {
        Intent intent = new Intent(contexto, ViewPhotoActivity.class);
        intent.putExtra(ViewPhotoActivity.PARAMETROS_URLS, urls);
        intent.putExtra(ViewPhotoActivity.PARAMETROS_CURRENT_PAGE, posicao);
        contexto.startActivity(intent);
    }

    // ---------------------------------------------------------------- images

    public static void loadImage(String url, ImageView imageView) {
        // A width and height of 0 keep the image's own size.
        loadImage(url, imageView, 0, 0);
    }

    public static void loadImage(int idRecurso, ImageView imageView) {
        imageView.setImageResource(idRecurso);
    }

    public static void loadImage(File arquivo, ImageView imageView) {
        // The file is decoded at full size; if it cannot be decoded, decodeFile returns null and
        // the view is cleared.
        imageView.setImageBitmap(BitmapFactory.decodeFile(arquivo.getAbsolutePath()));
    }

    /**
     * Fetches a remote image in the background, scaled down to at most largura x altura (0 keeps
     * the original size). An empty URL leaves the view as it is.
     */
    public static void loadImage(String url, final ImageView imageView, int largura, int altura) {
        if (isVazia(url))
            return;
        if (filaImagens == null)
            filaImagens = Volley.newRequestQueue(App.getInstancia().getApplicationContext());
        filaImagens.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // Volley delivers this on the main thread, so the view can be touched here
                // directly.
                imageView.setImageBitmap(bitmap);
            }
        }, largura, altura, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the view keeps whatever it was showing.
                error.printStackTrace();
            }
        }));
    }

    // ---------------------------------------------------------------- photos and crop

    public static FileFoto createImageFile() throws IOException {
        // createTempFile adds a unique suffix after this prefix, so two photos in the same second
        // do not share a file.
        String nome = "IMG_" + new SimpleDateFormat(UtilData.FORMATO_DIA_MES_ANO_HORA_MINUTO_SEGUNDO).format(new Date()) + "_";
        // This folder is private to the app on external storage and is created if it does not
        // exist yet.
        File pasta = App.getInstancia().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pasta.mkdirs();
        File arquivo = File.createTempFile(nome, ".jpg", pasta);
        return new FileFoto(arquivo);
    }

    public static void exibirDialogFoto(Context contexto, int requestCamera, int requestGaleria, Activity activity) {
        exibirDialogFoto(contexto, requestCamera, requestGaleria, activity, false);
    }

    /**
     * Asks for camera or gallery. The camera writes into a new file kept for getFileFoto; the
     * gallery may allow several images when multiplas is true.
     */
    public static void exibirDialogFoto(Context contexto, final int requestCamera, final int requestGaleria, final Activity activity, final boolean multiplas) {
        new MaterialDialog.Builder(contexto)
                .title(R.string.oque_deseja_fazer)
                .positiveText(R.string.tira_foto)
                .negativeText(R.string.escolher_biblioteca)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Positive is the camera and negative the gallery; closing the dialog
                        // without a button starts nothing.
                        if (which == DialogAction.POSITIVE) {
                            abrirCamera(activity, requestCamera);
                        } else if (which == DialogAction.NEGATIVE && temPermissaoLeitura(activity)) {
                            Intent intent;
                            if (multiplas) {
                                // ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE can return several
                                // images; ACTION_PICK below returns a single image Uri in data.
                                intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                            } else {
                                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            }
                            activity.startActivityForResult(intent, requestGaleria);
                        }
                    }
                })
                .show();
    }

    private static void abrirCamera(Activity activity, int requestCamera) {
        try {
            // The path is saved before the camera starts, because this process may be killed while
            // the camera app is in front.
            fotoCamera = createImageFile().getFile();
            activity.getSharedPreferences(PREFS_FOTO, Context.MODE_PRIVATE).edit()
                    .putString(CHAVE_FOTO_CAMERA, fotoCamera.getAbsolutePath()).apply();
        } catch (IOException e) {
            App.getInstancia().mostrarMensagem(activity, "Erro", "Não foi possível criar o arquivo da foto: " + e.getMessage(), null);
            return;
        }
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, AUTORIDADE_PROVIDER, fotoCamera) : Uri.fromFile(fotoCamera);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs write access to the Uri to save the photo into it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCamera);
    }

    /**
     * Picked images are read from shared storage by path, which needs the read permission; when
     * it is missing it is requested and the user picks again afterwards.
     */
    private static boolean temPermissaoLeitura(Activity activity) {
        // The runtime check applies only from API 23 up to 32: older versions grant the permission
        // at install, and from API 33 this permission no longer covers images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            App.getInstancia().registraPermissao(Manifest.permission.READ_EXTERNAL_STORAGE, activity);
            // Returning false means this tap opens no picker; the user must choose again after
            // answering the permission request.
            return false;
        }
        return true;
    }

    /**
     * Asks to record a video or to choose one; both answers bring the video's Uri in data.
     */
    public static void exibirDialogVideo(Context contexto, final int requestGravar, final int requestGaleria, final Activity activity) {
        new MaterialDialog.Builder(contexto)
                .title(R.string.oque_deseja_fazer)
                .positiveText("Gravar vídeo")
                .negativeText(R.string.escolher_biblioteca)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            // No output Uri is given, so the camera app chooses where to save and
                            // returns the video's Uri in data.
                            activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), requestGravar);
                        } else if (which == DialogAction.NEGATIVE && temPermissaoLeitura(activity)) {
                            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), requestGaleria);
                        }
                    }
                })
                .show();
    }

    /**
     * The photo the camera just wrote into the file created by exibirDialogFoto.
     */
    public static FilePath getFileFoto(Activity activity) {
        // After the process is recreated, the static field is empty, so the path saved by
        // abrirCamera is reloaded.
        if (fotoCamera == null) {
            String caminho = activity.getSharedPreferences(PREFS_FOTO, Context.MODE_PRIVATE).getString(CHAVE_FOTO_CAMERA, null);
            if (caminho != null)
                fotoCamera = new File(caminho);
        }
        return new FilePath(fotoCamera, fotoCamera.getAbsolutePath());
    }

    public static FilePath getFileGaleria(String caminho, Activity activity) {
        return new FilePath(new File(caminho), caminho);
    }

    /**
     * Path of the image picked in the gallery, or null when nothing came back.
     */
    public static String getCaminhoFotoGaleria(Intent data, Context contexto) {
        if (data == null || data.getData() == null)
            return null;
        // UriToFile may return a copy in the cache directory rather than the original file.
        return UriToFile.getPath(contexto, data.getData());
    }

    /**
     * Opens the square crop screen; the cropped file comes back in a new cache file with request
     * code UCrop.REQUEST_CROP.
     */
    public static void startCropActivity(Activity activity, String caminho, int largura, int altura) {
        // The millisecond timestamp gives each crop its own output file in the cache.
        File destino = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        // Both ends use file Uris, so the source must be a path this app can read, such as the one
        // from getCaminhoFotoGaleria.
        UCrop.of(Uri.fromFile(new File(caminho)), Uri.fromFile(destino))
                .withAspectRatio(1, 1)
                .withMaxResultSize(largura, altura)
                .start(activity);
    }

    // ---------------------------------------------------------------- files and URLs

    public static String getNameFileUrl(String url) {
        if (isVazia(url))
            return "";
        // Example: "a/b/c.pdf" gives "c.pdf". With no slash, lastIndexOf returns -1 and the whole
        // string comes back; a trailing slash gives "".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static String getExtencao(String url) {
        String nome = getNameFileUrl(url);
        int ponto = nome.lastIndexOf('.');
        // Only the last extension counts: "x.tar.gz" gives "gz", and a name without a dot gives
        // "".
        return ponto < 0 ? "" : nome.substring(ponto + 1);
    }

    /**
     * Folder where downloaded exports are kept, ending with a separator.
     */
    public static String getCaminhoGaleriaFisio() {
        File pasta = App.getInstancia().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Created if it does not exist yet; the trailing separator lets callers append a bare file
        // name.
        pasta.mkdirs();
        return pasta.getAbsolutePath() + File.separator;
    }

    /**
     * Shows an uploaded media file in FileViewActivity.
     */
    public static void abrirUrl(Context contexto, String url) {
        Intent intent = new Intent(contexto, FileViewActivity.class);
        intent.putExtra(FileViewActivity.KEY_URL, url);
        contexto.startActivity(intent);
    }

    /**
     * Downloads the file under nomeArquivo and opens it with the viewer app.
     */
    public static void abrirUrl(Context contexto, String url, String nomeArquivo) {
        // The download and the opening are both handled by TaskFile.
        TaskFile.downloadAndOpen(contexto, url, nomeArquivo);
    }

    /**
     * Saves the URL's content as getCaminhoGaleriaFisio() + nome and returns that path, or null
     * when the server does not answer 200.
     */
    public static String downloadFromUrl(String url, String nome) throws Exception {
        HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
        // getResponseCode sends the request; any status other than 200 returns null and writes no
        // file.
        if (conexao.getResponseCode() != HttpURLConnection.HTTP_OK) {
            conexao.disconnect();
            return null;
        }
        // A file with the same name in the folder is overwritten.
        File arquivo = new File(getCaminhoGaleriaFisio() + nome);
        InputStream in = conexao.getInputStream();
        OutputStream out = new FileOutputStream(arquivo);
        byte[] buffer = new byte[4096];
        int lidos;
        while ((lidos = in.read(buffer)) != -1) {
            out.write(buffer, 0, lidos);
        }
        out.close();
        in.close();
        conexao.disconnect();
        return arquivo.getAbsolutePath();
    }

    /**
     * Opens a local file in an app that views its type, through the FileProvider.
     */
    public static void openFile(Context contexto, String caminho) throws IOException {
        File arquivo = new File(caminho);
        // A missing file is reported before FileProvider is asked for a Uri.
        if (!arquivo.exists())
            throw new FileNotFoundException(caminho);
        // The file must sit under a path the provider is configured to share, or this call throws.
        Uri uri = FileProvider.getUriForFile(contexto, AUTORIDADE_PROVIDER, arquivo);
        // The extension is lower-cased before the MIME lookup; an unknown extension gives a null
        // type.
        String tipo = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtencao(caminho).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, tipo);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            contexto.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app able to show the file, the failure is rethrown as IOException, so
            // callers handle a single exception type.
            throw new IOException(e.getMessage());
        }
    }
}
