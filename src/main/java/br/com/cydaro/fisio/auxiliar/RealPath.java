/*
 * Resolves a Uri from a picker into a file path. It chooses a branch by Uri kind: for document
 * Uris, by provider authority; otherwise by scheme. Each branch either builds the path directly or
 * asks a provider for its data column through getDataColumn. The only caller shown is UriToFile,
 * which falls back to copying the content when this returns null or an unreadable path.
 */
package br.com.cydaro.fisio.auxiliar;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file-system path behind a content Uri: document Uris of the external storage,
 * downloads and media providers, plain content Uris with a _data column, and file Uris. Returns
 * null when the provider gives no path.
 */
public class RealPath {

    public static String getRealPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form type:rest, such as "primary:DCIM/a.jpg" or "image:42";
            // the pieces split on ':' select the branch below.
            String docId = DocumentsContract.getDocumentId(uri);
            String[] partes = docId.split(":");

            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is handled; a document on any other volume falls through
                // and returns null.
                if ("primary".equalsIgnoreCase(partes[0]))
                    return Environment.getExternalStorageDirectory() + "/" + partes[1];
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Some download ids carry the file path directly after a "raw:" prefix of 4
                // characters.
                if (docId.startsWith("raw:"))
                    return docId.substring(4);
                Uri contentUri;
                try {
                    // Otherwise the id must be numeric; a non-numeric id gives
                    // NumberFormatException and the method returns null.
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                } catch (NumberFormatException e) {
                    return null;
                }
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                Uri contentUri = null;
                // Example: "image:42" queries the external images table for the row with _id 42
                // and returns its data column.
                if ("image".equals(partes[0]))
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if ("video".equals(partes[0]))
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if ("audio".equals(partes[0]))
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                if (contentUri != null)
                    return getDataColumn(context, contentUri, "_id=?", new String[]{partes[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selecao, String[] argumentos) {
        String coluna = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{coluna}, selecao, argumentos, null);
            // Only the first row is read; an empty result, or a provider without the data column,
            // gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int indice = cursor.getColumnIndex(coluna);
                if (indice >= 0)
                    return cursor.getString(indice);
            }
        } catch (Exception e) {
            // Any failure from the provider, such as a denied permission or an unsupported query,
            // yields null rather than an exception.
            return null;
        } finally {
            // The cursor is closed on every path, including the early returns inside the try.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
