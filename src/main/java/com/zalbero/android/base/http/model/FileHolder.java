package com.zalbero.android.base.http.model;

import java.io.File;

/**
 * A file sent as one part of a multipart form: the file name and MIME type the part declares, and
 * the local file. A null mimeType is sent as application/octet-stream.
 */
public class FileHolder {
    private String fileName;
    private String mimeType;
    private File file;

    public FileHolder(String fileName, String mimeType, File file) {
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public File getFile() {
        return file;
    }
}
