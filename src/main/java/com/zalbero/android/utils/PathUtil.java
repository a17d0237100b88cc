/*
 * Turns a Uri from a picker or camera into a file path. File Uris give their own path; document
 * Uris from the external-storage or media providers become a path or a media-store row; other
 * content Uris are queried directly. getDataColumn is the query both content routes share, reading
 * the DATA column of the first row.
 */
package com.zalbero.android.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class PathUtil {

    /**
     * The file path behind a picked or captured Uri: a file Uri's own path, a media or
     * external-storage document's file, or a content Uri's data column. Null when none is known.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // An id such as "primary:DCIM/a.jpg" or "image:42" splits into a type and the rest; an
            // id without a colon gives one element, which the length checks turn into a null
            // result.
            String[] typeAndId = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is mapped, so "primary:DCIM/a.jpg" gives <external
                // storage>/DCIM/a.jpg; any other volume falls through to null.
                if ("primary".equalsIgnoreCase(typeAndId[0]) && typeAndId.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + typeAndId[1];
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && typeAndId.length > 1) {
                Uri table;
                if ("video".equals(typeAndId[0])) {
                    table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(typeAndId[0])) {
                    table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Any type other than video or audio, image included, is looked up in the
                    // images table.
                    table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                // "image:42" queries row 42 of the images table; the id part is parsed as a long,
                // and a non-numeric id throws NumberFormatException from this method.
                return getDataColumn(context, ContentUris.withAppendedId(table, Long.parseLong(typeAndId[1])));
            }
            // Document Uris from any other provider have no mapping and give null.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            // Only the DATA column is asked for; an exception from the query is caught and logged,
            // and gives null like an empty cursor.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the cursor is closed on the return from inside the try as well.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
