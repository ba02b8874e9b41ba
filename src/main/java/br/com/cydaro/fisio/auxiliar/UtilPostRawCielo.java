/*
 * Posts a JSON string to a sales endpoint with merchant id and key headers taken from Constantes,
 * and returns the body of a 200 or 201 response. The constructor opens the connection and its
 * output stream, so the server is contacted before any data is written. The JSON is passed to
 * finish, which writes it, closes the writer and checks the status. Each instance serves a single
 * request.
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

public class UtilPostRawCielo {

    String bUrl = "";
    private final static String LINE_FEED = "\r\n";
    private HttpURLConnection httpConn;
    private OutputStream outputStream;
    private PrintWriter writer;

    public UtilPostRawCielo(String url) throws IOException {
        this.bUrl = url;

        httpConn = (HttpURLConnection) new URL(this.bUrl).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true); // indicates POST method
        httpConn.setDoInput(true);
        httpConn.addRequestProperty("Content-Type", "text/json");
        // Credential headers are added before getOutputStream because request properties cannot be
        // set once the connection is open.
        httpConn.addRequestProperty("MerchantID", Constantes.MerchantID);
        httpConn.addRequestProperty("MerchantKey", Constantes.MerchantKey);

        outputStream = httpConn.getOutputStream();
        writer = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"), true);
    }

    public String finish(String json) throws Exception {

        if (!Servico.isConectado(App.getInstancia().getApplicationContext()))
            throw new Exception("Não foi possível acessar a internet");

        // Sends CRLF, the JSON, then CRLF; closing the writer ends the body before the status is
        // read.
        writer.append(LINE_FEED).flush();
        writer.append(json).append(LINE_FEED);
        writer.close();

        // checks server's status code first
        int status = httpConn.getResponseCode();
        if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
            InputStream inStream = new BufferedInputStream(httpConn.getInputStream());
            String result = getResponseText(inStream);
            return result;
        } else {
            // A non-200/201 status is thrown with its code, and the error body is not read.
            throw new IOException("Server returned non-OK status: " + status);
        }
    }


    /**
     * "\A" makes next() return the entire response as one token.
     */
    private static String getResponseText(InputStream inStream) {

        return new Scanner(inStream).useDelimiter("\\A").next();
    }

}
