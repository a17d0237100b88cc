/*
 * Sends every log call to logcat and, once init has named a file, also to a day-stamped file
 * through an in-memory buffer that all threads share. init sets sLogFile. println writes to logcat
 * outside the lock, then under sLock appends a formatted line to sBuffer and flushes once the
 * buffer reaches FLUSH_SIZE. forceFlush pushes out whatever remains. sLock guards sBuffer,
 * sLogFile and sLineTime together, so lines from different threads never interleave inside the
 * buffer.
 */
package com.zalbero.android.base.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * The app's logger. Every line goes to logcat, from the first call on. After init(Context,
 * LogConfig) lines are also kept in a buffer and appended to
 * ExternalCacheManager.EXTERNAL_LOGGER_BASE_PATH + filePrefix + "_yyyyMMdd.log" when the buffer is
 * full or forceFlush() is called. Processes that never call init log to logcat only.
 * The (tag, format, Object... args) forms format printf-style only when args are given, so a plain
 * message may hold '%'.
 */
public class Log {
    /**
     * Threshold counts chars in sBuffer, not bytes. Up to about 8192 chars of lines sit only in
     * memory until the next flush.
     */
    private static final int FLUSH_SIZE = 8 * 1024;
    private static final Object sLock = new Object();
    private static final StringBuilder sBuffer = new StringBuilder();
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance is used only while sLock is
     * held.
     */
    private static final SimpleDateFormat sLineTime = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    private static File sLogFile = null;

    public static void init(Context context, LogConfig config) {
        String dir = ExternalCacheManager.EXTERNAL_LOGGER_BASE_PATH;
        if (dir == null) {
            dir = context.getCacheDir() + File.separator + ExternalCacheManager.EXTERNAL_LOGGER_BASE_NAME + File.separator;
        }
        String prefix = (config != null && config.filePrefix != null) ? config.filePrefix : "log";
        // The day is taken once, when init runs. A process that keeps running past midnight goes
        // on writing to the file named for the day it called init.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        synchronized (sLock) {
            sLogFile = new File(dir, prefix + "_" + day + ".log");
        }
    }

    public static void v(String tag, String msg) {
        println(android.util.Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        println(android.util.Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String format, Object... args) {
        println(android.util.Log.DEBUG, tag, format(format, args), null);
    }

    public static void i(String tag, String msg) {
        println(android.util.Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String format, Object... args) {
        println(android.util.Log.INFO, tag, format(format, args), null);
    }

    public static void w(String tag, String msg) {
        println(android.util.Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        println(android.util.Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        println(android.util.Log.ERROR, tag, msg, tr);
    }

    public static void e(String tag, String format, Object... args) {
        println(android.util.Log.ERROR, tag, format(format, args), null);
    }

    /**
     * Writes the buffered lines to the log file now.
     */
    public static void forceFlush() {
        synchronized (sLock) {
            flushLocked();
        }
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0 || format == null) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format + " " + Arrays.toString(args);
        }
    }

    private static void println(int priority, String tag, String msg, Throwable tr) {
        if (msg == null) {
            msg = "null";
        }
        if (tr != null) {
            msg = msg + '\n' + android.util.Log.getStackTraceString(tr);
        }
        // Logcat output happens before the lock is taken, so it never waits on another thread's
        // file write.
        android.util.Log.println(priority, tag, msg);

        synchronized (sLock) {
            if (sLogFile == null) {
                return;
            }
            // Each line holds the time, a priority letter, the tag, the thread name and the
            // message. The letter is priority minus VERBOSE: ERROR (6) - VERBOSE (2) = 4, which
            // picks 'E'. Only the five priorities used above fall inside "VDIWE".
            sBuffer.append(sLineTime.format(new Date())).append(' ')
                    .append("VDIWE".charAt(priority - android.util.Log.VERBOSE)).append('/')
                    .append(tag).append("(").append(Thread.currentThread().getName()).append("): ")
                    .append(msg).append('\n');
            if (sBuffer.length() >= FLUSH_SIZE) {
                flushLocked();
            }
        }
    }

    private static void flushLocked() {
        if (sLogFile == null || sBuffer.length() == 0) {
            return;
        }
        OutputStream out = null;
        try {
            File dir = sLogFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(sLogFile, true);
            out.write(sBuffer.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            android.util.Log.e("Log", "write log file failed: " + e.getMessage());
        } finally {
            // The buffer is cleared in finally whether or not the write succeeded. A failed write
            // drops those lines instead of retrying them, and the buffer cannot grow without
            // bound.
            sBuffer.setLength(0);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
