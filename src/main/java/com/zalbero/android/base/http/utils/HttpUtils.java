package com.zalbero.android.base.http.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small stream helpers for the network code.
 */
public class HttpUtils {

    /**
     * Closes the stream, ignoring null and any error from close.
     */
    public static void tryClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
