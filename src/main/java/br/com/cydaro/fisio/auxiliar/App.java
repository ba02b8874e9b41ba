/*
 * Process-wide state for the app. onCreate stores the instance and rebuilds the logged-in user
 * from a JSON copy in SharedPreferences. setUsuario keeps that copy in step, so a login survives a
 * restart. The first-access flag is read from and written to the same preferences on every call.
 * The evaluation being edited, the selected patient and the other flags exist only in memory and
 * start over when the process is recreated. Screens reach all of this through getInstancia, plus
 * shared helpers for dialogs, toasts, permission requests and the version name.
 */
package br.com.cydaro.fisio.auxiliar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import br.com.cydaro.fisio.entidade.Avaliacao;
import br.com.cydaro.fisio.entidade.RetornoLogin;

/**
 * Application singleton: the logged-in user and the first-access flag are kept in
 * SharedPreferences; the evaluation being edited, the selected patient and the session flags live
 * in memory.
 */
public class App extends Application {

    private static final String PREFERENCIAS = "fisio_preferencias";
    private static final String CHAVE_USUARIO = "usuario";
    private static final String CHAVE_PRIMEIRO_ACESSO = "primeiroAcesso";
    /**
     * A single request code for every permission request, so the activity's permission callback
     * cannot tell which permission it was asked for.
     */
    private static final int REQUEST_PERMISSAO = 100;

    /**
     * Null until the platform creates the Application and calls onCreate, so getInstancia may only
     * be used after that.
     */
    private static App instancia;

    private RetornoLogin usuario;
    private Avaliacao avaliacao;
    private int pacienteSelecionado;
    private boolean primeiroAcessoAvaliacao;
    private boolean iniciouApp;
    private boolean telaSplash;
    private boolean logado;
    private String orderID;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, before the preferences are read, so any code that runs from here on can
        // already reach the instance.
        instancia = this;
        // The user is kept as Gson JSON under CHAVE_USUARIO; a missing key leaves usuario null,
        // meaning no one is logged in.
        String json = getPreferencias().getString(CHAVE_USUARIO, null);
        if (json != null)
            usuario = new Gson().fromJson(json, RetornoLogin.class);
    }

    public static App getInstancia() {
        return instancia;
    }

    private SharedPreferences getPreferencias() {
        return getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
    }

    public RetornoLogin getUsuario() {
        return usuario;
    }

    public void setUsuario(RetornoLogin usuario) {
        // The in-memory field changes first, so getUsuario sees the new value at once even though
        // apply() writes to disk later in the background.
        this.usuario = usuario;
        SharedPreferences.Editor editor = getPreferencias().edit();
        // Passing null removes the key, so after the next restart onCreate finds no user; this is
        // how logout persists.
        if (usuario == null)
            editor.remove(CHAVE_USUARIO);
        else
            editor.putString(CHAVE_USUARIO, new Gson().toJson(usuario));
        editor.apply();
    }

    public boolean isPrimeiroAcesso() {
        // Defaults to true until setPrimeiroAcesso(false) has been called once on this install.
        return getPreferencias().getBoolean(CHAVE_PRIMEIRO_ACESSO, true);
    }

    public void setPrimeiroAcesso(boolean primeiroAcesso) {
        getPreferencias().edit().putBoolean(CHAVE_PRIMEIRO_ACESSO, primeiroAcesso).apply();
    }

    public Avaliacao getAvaliacao() {
        // Created empty on first use, so callers never get null; after setAvaliacao(null) the next
        // call starts a fresh evaluation.
        if (avaliacao == null)
            avaliacao = new Avaliacao();
        return avaliacao;
    }

    public void setAvaliacao(Avaliacao avaliacao) {
        this.avaliacao = avaliacao;
    }

    public String getAvaliacaoJson() {
        // Serializes the current evaluation, creating an empty one first if none exists.
        return new Gson().toJson(getAvaliacao());
    }

    public int getPacienteSelecionado() {
        return pacienteSelecionado;
    }

    public void setPacienteSelecionado(int pacienteSelecionado) {
        this.pacienteSelecionado = pacienteSelecionado;
    }

    public boolean isPrimeiroAcessoAvaliacao() {
        return primeiroAcessoAvaliacao;
    }

    public void setPrimeiroAcessoAvaliacao(boolean primeiroAcessoAvaliacao) {
        this.primeiroAcessoAvaliacao = primeiroAcessoAvaliacao;
    }

    public boolean isIniciouApp() {
        return iniciouApp;
    }

    public void setIniciouApp(boolean iniciouApp) {
        this.iniciouApp = iniciouApp;
    }

    public void setTelaSplash(boolean telaSplash) {
        this.telaSplash = telaSplash;
    }

    public void setLogado(boolean logado) {
        this.logado = logado;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void mostrarMensagem(Context contexto, String titulo, String mensagem, View.OnClickListener onOk) {
        // With no view given, onOk is called with null.
        mostrarMensagem(contexto, titulo, mensagem, onOk, null);
    }

    /**
     * Modal dialog with an OK button; OK calls onOk (when given) with the view passed in.
     */
    public void mostrarMensagem(Context contexto, String titulo, String mensagem, final View.OnClickListener onOk, final View view) {
        // Not cancelable, so neither Back nor a tap outside closes it; only OK does, and OK is the
        // only path to onOk. A null message is shown as empty text.
        new MaterialDialog.Builder(contexto)
                .title(titulo)
                .content(mensagem == null ? "" : mensagem)
                .positiveText("OK")
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (onOk != null)
                            onOk.onClick(view);
                    }
                })
                .show();
    }

    public void mostrarToast(Context contexto, String mensagem) {
        Toast.makeText(contexto, mensagem, Toast.LENGTH_LONG).show();
    }

    public void registraPermissao(String permissao, Activity activity) {
        // The answer arrives in the activity's onRequestPermissionsResult with REQUEST_PERMISSAO
        // as the request code.
        ActivityCompat.requestPermissions(activity, new String[]{permissao}, REQUEST_PERMISSAO);
    }

    public String getNomeVersao() {
        try {
            // versionName as declared for this package; the catch returns an empty string instead
            // of failing.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
