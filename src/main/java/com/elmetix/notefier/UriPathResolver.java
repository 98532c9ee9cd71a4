/*
 * Gives the worker tasks a filesystem path for a Uri. File Uris pass straight through, and content
 * Uris use the provider's DATA column when that file is readable. Any other content is streamed
 * into the cache directory. getFileName separately works out a display name without touching the
 * file.
 */
package com.elmetix.notefier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a content:// or file:// Uri from a picker or a share into the path of a readable file.
 */
class UriPathResolver {

    /**
     * Gives the same result as resolvePath, which it calls.
     */
    static String getPath(Context context, Uri uri) throws IOException {
        return resolvePath(context, uri);
    }

    static String resolvePath(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            // There is no readability check here: the Uri's path is returned even if no file
            // stands there.
            return uri.getPath();
        }

        String path = null;
        String name = uri.getLastPathSegment();
        // A null cursor leaves path null and name at the Uri's last segment, so the copy below
        // runs.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (data != -1) path = cursor.getString(data);
                    int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (display != -1 && cursor.getString(display) != null) name = cursor.getString(display);
                }
            } finally {
                cursor.close();
            }
        }
        // A DATA path that cannot be read falls through to the copy, just as a missing one does.
        if (path != null && new File(path).canRead()) {
            return path;
        }

        // No readable file stands behind the Uri: its content is copied into the cache under its
        // own name.
        File copy = new File(context.getCacheDir(), new File(name == null ? "shared" : name).getName());
        // new File(name).getName() above drops any directory part, so "a/b.jpg" lands as
        // cache/b.jpg. An earlier copy of the same name is overwritten.
        InputStream in = context.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(copy);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return copy.getAbsolutePath();
    }

    /** The name a picked or shared Uri shows: its display name, else the last part of its path. */
    static String getFileName(Context context, Uri uri) {
        String result = null;
        // A Uri with no scheme makes getScheme() null, and this line then throws.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }
}
