/*
 * Gives the caller a path it can read for a picked Uri. It first tries RealPath and uses that path
 * when the file can actually be read. Otherwise it streams the content into the app's cache
 * directory and returns the copy's path. The copy is named after the provider's display name, so
 * picking a file with the same name again overwrites the earlier copy.
 */
package br.com.cydaro.fisio.auxiliar;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns any picked document or media Uri into a readable file path for upload. When the provider
 * gives no readable path, the content is copied into the cache directory under its display name.
 */
public class UriToFile {

    public static String getPath(Context context, Uri uri) {
        String caminho = RealPath.getRealPath(context, uri);
        // canRead matters because a provider may report a path that this app still cannot open
        // directly.
        if (caminho != null && new File(caminho).canRead())
            return caminho;

        // getNome supplies the file name here, so the copy always sits directly inside the cache
        // directory.
        File destino = new File(context.getCacheDir(), getNome(context, uri));
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(destino);
            byte[] buffer = new byte[4096];
            int lidos;
            while ((lidos = in.read(buffer)) != -1) {
                out.write(buffer, 0, lidos);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy leaves no file, so the upload of this path fails with an error.
            destino.delete();
        }
        return destino.getAbsolutePath();
    }

    private static String getNome(Context context, Uri uri) {
        String nome = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                nome = cursor.getString(0);
            cursor.close();
        }
        if (nome != null)
            nome = new File(nome).getName();
        // An empty or missing name, or "." or "..", is replaced by the current time in
        // milliseconds.
        return Util.isVazia(nome) || ".".equals(nome) || "..".equals(nome) ? String.valueOf(System.currentTimeMillis()) : nome;
    }
}
