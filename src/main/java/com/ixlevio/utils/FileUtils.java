/*
 * Resolves a Uri to a File. File Uris, and Uris with no scheme, map straight to their path. Any
 * other scheme is streamed through the ContentResolver into the cache's picked folder, named by
 * the provider's display name or a timestamped fallback.
 */
package com.ixlevio.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file's Uri into a File the app can read and upload.
 */
public class FileUtils {

    /**
     * A file:// Uri gives its own file; content from a provider is copied into the app's cache
     * under its display name (keeping the extension, which tells the media type).
     */
    public static File getFile(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return new File(uri.getPath());
        }
        // Copies with the same display name overwrite one another, since FileOutputStream
        // truncates an existing file.
        File directory = new File(context.getCacheDir(), "picked");
        directory.mkdirs();
        File file = new File(directory, getFileName(context, uri));
        try (InputStream input = context.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file)) {
            if (input == null) {
                // A null stream is sent down the IOException path, so every read failure surfaces
                // the same way.
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Callers see an unchecked IllegalArgumentException that carries the Uri and the
            // original cause.
            throw new IllegalArgumentException("cannot read " + uri, e);
        }
        return file;
    }

    private static String getFileName(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // A provider that rejects or cannot answer the query falls through to the generated
            // name.
            name = null;
        }
        if (name == null || name.isEmpty()) {
            String extension = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(context.getContentResolver().getType(uri));
            // Example: an unnamed image/png item becomes picked_<millis>.png, and a type with no
            // known extension gets jpg.
            name = "picked_" + System.currentTimeMillis() + "." + (extension != null ? extension : "jpg");
        }
        return name;
    }
}
