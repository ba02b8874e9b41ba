/*
 * Sends HTTP requests to one stored URL and returns the response body as text. Callers build the
 * request first with the addFormField overloads, which queue name/value pairs in order. finish
 * then URL-encodes those pairs and writes them as a POST body, or sends a bodyless GET when the
 * post flag is false. methodGet and getHtml ignore the queued fields: one issues a plain GET, the
 * other a Volley JSON request whose result it waits for. Each sending method blocks the calling
 * thread until the response arrives.
 */
package br.com.cydaro.fisio.auxiliar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public class UtilPost {

    String bCharset;
    /**
     * Fields keep insertion order, and adding the same name twice sends it twice.
     */
    List<UtilParametros> listaParametros = new ArrayList<>();
    List<UtilParametros> listaParametrosImage = new ArrayList<>();
    String bUrl = "";
    /**
     * Picks POST (the default) or GET in finish.
     */
    boolean pPost = true;

    public UtilPost(String requestURL, String charset) throws IOException {

        this.bUrl = requestURL;
        this.bCharset = charset;
    }

    /**
     * With post false, finish sends GET and writes no body, so any queued fields are not sent; the
     * URL is used unchanged.
     */
    public UtilPost(String requestURL, String charset, boolean post) throws IOException {
        this.bUrl = requestURL;
        this.bCharset = charset;
        this.pPost = post;
    }

    public void addFormField(String name, String value) {
        UtilParametros parametros = new UtilParametros();
        parametros.setNome(name);
        parametros.setValor(value);
        listaParametros.add(parametros);
    }

    /**
     * Stores the int as its decimal text.
     */
    public void addFormField(String name, int value) {
        UtilParametros parametros = new UtilParametros();
        parametros.setNome(name);
        parametros.setValor(String.valueOf(value));
        listaParametros.add(parametros);
    }

    public void addFormField(String name, byte[] value) {
        UtilParametros parametros = new UtilParametros();
        parametros.setNome(name);
        parametros.setValor(String.valueOf(value));
        listaParametros.add(parametros);
    }

    /**
     * Sends a JSON request with an empty object body through a new Volley queue and waits on the
     * future until it completes. Interruption or failure returns "". The queue is stopped in
     * finally so each call releases its own queue. The call must be made off the main thread,
     * because Volley delivers the result that completes the future on the main thread.
     */
    public String getHtml() {
        String strOutput = "";
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        RequestQueue queue = Volley.newRequestQueue(App.getInstancia().getApplicationContext());
        JsonObjectRequest req = new JsonObjectRequest(this.bUrl, new JSONObject(),
                future, future);
        queue.add(req);

        try {
            strOutput = future.get().toString();
        } catch (InterruptedException e) {

        } catch (ExecutionException e) {

        } finally {
            queue.stop();
        }

        return strOutput;
    }

    public String finish() throws Exception {

        // Checked before any fields are encoded, so an offline device fails fast with this
        // message.
        if (!Servico.isConectado(App.getInstancia().getApplicationContext()))
            throw new Exception("Não foi possível acessar a internet");

        String strOutput = null;
        String parametros = "";

        // Names are only trimmed, while values are trimmed and UTF-8 encoded. Fields (" q ", " a b
        // ") and ("n", "1") build "&q=a+b&n=1", and the leading "&" is then cut.
        for (UtilParametros p : listaParametros) {
            parametros += "&" + p.getNome().trim() + "=" + URLEncoder.encode(p.getValor().trim(), "UTF-8");
        }
        // With no fields the string stays empty, and a POST sends an empty body.
        if (parametros.length() > 0)
            parametros = parametros.substring(1);

        try {

            URL url = new URL(this.bUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            if (pPost) {
                conn.setDoOutput(this.pPost);
                conn.setRequestMethod("POST");
            } else {
                conn.setRequestMethod("GET");
            }

            // The body is written only when pPost is true.
            if (pPost) {
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(parametros);
                wr.flush();
                wr.close();
            }

            // For HTTP status 400 or above, getInputStream throws IOException, which ends up in
            // the catch below.
            InputStream in = new BufferedInputStream(conn.getInputStream());

            //converter para string o resultado do web service
            strOutput = readStream(in);

            conn.disconnect();

        } catch (MalformedURLException e1) {
            // On either exception the stack trace is printed and finish returns null, so callers
            // must handle null as well as text.
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return strOutput;
    }

    /**
     * Does a bare GET with no queued fields and no connectivity check, and returns "" on failure
     * rather than null.
     */
    public String methodGet() {
        String strOutput = "";

        try {
            URL url = new URL(this.bUrl);
            HttpURLConnection conn = (HttpURLConnection)
                    url.openConnection();

            conn.setRequestMethod("GET");
            conn.connect();
            InputStream in = new BufferedInputStream(conn.getInputStream());

            //converter para string o resultado do web service
            strOutput = readStream(in);

            conn.disconnect();

        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return strOutput;
    }

    /**
     * Appends the platform line separator after every line, so the result always ends with one
     * even if the response did not. The stream is closed here.
     */
    private String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        for (String line = r.readLine(); line != null; line = r.readLine()) {
            sb.append(line);
            sb.append(System.getProperty("line.separator"));
        }
        is.close();
        return sb.toString();
    }


    /**
     * "\A" matches only at the start of input, so next() returns the whole stream as one token. An
     * empty stream throws NoSuchElementException.
     */
    private static String getResponseText(InputStream inStream) {

        return new Scanner(inStream).useDelimiter("\\A").next();
    }

}
