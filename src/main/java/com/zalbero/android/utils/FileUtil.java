package com.zalbero.android.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Helpers of the attachment picker.
 */
public class FileUtil {

    public static String getPath(Context context, Uri uri) {
        return PathUtil.getImageAbsolutePath(context, uri);
    }

    /**
     * "/a/b/plan.docx" gives "plan.docx"; null gives "".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The extension without the dot, "plan.docx" gives "docx"; "" when there is none.
     */
    public static String getFileFormat(String fileName) {
        if (fileName == null || fileName.lastIndexOf('.') < 0) {
            return "";
        }
        return fileName.substring(fileName.lastIndexOf('.') + 1);
    }

    /**
     * Size in bytes (0 for a missing file).
     */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }
}
