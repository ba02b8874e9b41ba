/*
 * Posts a JSON string to a URL and returns the response body when the status is 200 or 201. The
 * connection is set up and its output stream opened in the constructor, which already contacts the
 * server. finish then writes the stored JSON, closes the writer and reads the status. The writer
 * is closed by finish, so each instance serves a single request.
 */
package br.com.cydaro.fisio.auxiliar;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class UtilPostRaw {

    String bCharset;
    String bUrl = "";
    boolean pPost = true;
    private final static String LINE_FEED = "\r\n";
    private String charset;
    private HttpURLConnection httpConn;
    private OutputStream outputStream;
    private PrintWriter writer;

    String json;

    /**
     * getOutputStream connects right away, so construction can throw IOException before finish's
     * connectivity check runs.
     */
    public UtilPostRaw(String url, String body) throws IOException {
        this.bUrl = url;
        this.json = body;
        httpConn = (HttpURLConnection) new URL(this.bUrl).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true); // indicates POST method
        httpConn.setDoInput(true);
        httpConn.addRequestProperty("Content-Type", "application/json");
        httpConn.addRequestProperty("Accept-Encoding", "application/json");

        outputStream = httpConn.getOutputStream();
        writer = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"), true);
    }

    public String finish() throws Exception {

        if (!Servico.isConectado(App.getInstancia().getApplicationContext()))
            throw new Exception("Não foi possível acessar a internet");

        // The body sent is CRLF, then the JSON, then CRLF.
        writer.append(LINE_FEED).flush();
        writer.append(json).append(LINE_FEED);

        // Closing ends the body; it must happen before getResponseCode, which completes the
        // request and reads the status line.
        writer.close();

        // checks server's status code first
        int status = httpConn.getResponseCode();
        if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
            InputStream inStream = new BufferedInputStream(httpConn.getInputStream());
            return getResponseText(inStream);
        } else {
            // Any other status, including other 2xx codes, is thrown as IOException carrying the
            // code.
            throw new IOException("Server returned non-OK status: " + status);
        }
    }


    private static String getResponseText(InputStream inStream) {

        return new Scanner(inStream).useDelimiter("\\A").next();
    }

}
