/*
 * Sends one multipart/form-data POST in a fixed order: the constructor opens the connection, then
 * any number of addFormField and addFilePart calls, then finish exactly once. Each part is written
 * as "--boundary", its headers, a blank line, the body and a CRLF. The text writer and the raw
 * outputStream feed the same connection stream, so the writer is flushed before file bytes go out
 * and headers stay ahead of the data. finish writes the closing boundary, closes the stream and
 * returns the response body as text.
 */
package br.com.cydaro.fisio.auxiliar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import br.com.cydaro.fisio.entidade.FilePath;

/**
 * Sends form fields and files as one multipart/form-data POST. The connection and its output
 * stream are opened in the constructor, so each instance serves only one request.
 */
public class UtilMultipart {

    /**
     * Multipart header and boundary lines must end in CRLF, not just "\n".
     */
    private final static String LINE_FEED = "\r\n";
    private final String boundary;
    private String charset;
    private HttpURLConnection httpConn;
    private OutputStream outputStream;
    private PrintWriter writer;

    public UtilMultipart(String url, String charset) throws IOException {
        this.charset = charset;
        // The boundary only has to differ from the content, e.g. "===12345===" when the clock
        // reads 12345 ms; a body that contains this text would split the part.
        boundary = "===" + System.currentTimeMillis() + "===";

        httpConn = (HttpURLConnection) new URL(url).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true); // indicates POST method
        httpConn.setDoInput(true);
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

        // The connection is opened here, so every header must be set before this line.
        outputStream = httpConn.getOutputStream();
        // autoFlush on a PrintWriter acts only on println, printf and format, not on append, which
        // is why each method calls flush itself.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=" + charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        // A null value is sent as an empty field rather than the text "null".
        writer.append(value == null ? "" : value).append(LINE_FEED);
        writer.flush();
    }

    /**
     * The int is sent as its decimal text, e.g. 42 becomes "42".
     */
    public void addFormField(String name, int value) {
        addFormField(name, String.valueOf(value));
    }

    public void addFilePart(String fieldName, FilePath filePath) throws IOException {
        File file = filePath.getFile();
        String fileName = file.getName();
        // The type is guessed from the file name's extension only, e.g. "foto.jpg" gives
        // "image/jpeg"; an unknown extension gives null, so the octet-stream fallback is used.
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        if (contentType == null)
            contentType = "application/octet-stream";

        writer.append("--" + boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"").append(LINE_FEED);
        writer.append("Content-Type: " + contentType).append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // Flushing here makes the header text reach the stream before the raw bytes written
        // straight to outputStream below.
        writer.flush();

        FileInputStream inputStream = new FileInputStream(file);
        byte[] buffer = new byte[4096];
        int bytesRead;
        // read returns -1 at end of file, and only bytesRead bytes are written, so a short last
        // read sends no leftover bytes from the previous one.
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
        inputStream.close();

        // This CRLF closes the file part so the next boundary starts on its own line.
        writer.append(LINE_FEED);
        writer.flush();
    }

    public String finish() throws Exception {

        // When Servico.isConectado returns false, this throws before the closing boundary is
        // written.
        if (!Servico.isConectado(App.getInstancia().getApplicationContext()))
            throw new Exception("Não foi possível acessar a internet");

        writer.append("--" + boundary + "--").append(LINE_FEED);
        // Closing the writer also closes outputStream, which ends the request body; no part can be
        // added after this.
        writer.close();

        int status = httpConn.getResponseCode();
        // Only 200 and 201 return a body; any other status throws with the code in the message.
        if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
            InputStream inStream = new BufferedInputStream(httpConn.getInputStream());
            String result = getResponseText(inStream);
            httpConn.disconnect();
            return result;
        } else {
            throw new IOException("Server returned non-OK status: " + status);
        }
    }

    private static String getResponseText(InputStream inStream) {

        // The "\\A" delimiter matches only at the start of input, so next() returns the whole
        // stream as one token; an empty body makes next() throw NoSuchElementException.
        return new Scanner(inStream).useDelimiter("\\A").next();
    }
}
