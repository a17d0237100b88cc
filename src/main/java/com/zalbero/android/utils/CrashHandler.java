/*
 * Becomes the process's default uncaught-exception handler once init is called, and chains to
 * whatever handler was installed before. On a crash it logs the exception, writes a report file
 * and records that file's path in the app preferences. Only then does it pass the exception on, or
 * it kills the process when there was no earlier handler.
 */
package com.zalbero.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import com.zalbero.android.base.util.ExternalCacheManager;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.net.util.Preference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches what no thread handles: writes a crash log (time, app version, device, thread, stack
 * trace) under the crash-log folder, stores its path as ERRORFILE and sets ISERRORFILE to "1", so
 * that YtApplication uploads it at the next start; then lets the process die as it would have.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // The application context is kept because this singleton outlives any activity that calls
        // init.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Calling init again must not store this handler as its own predecessor, or
        // uncaughtException would call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        Log.forceFlush();
        // A failure while writing the report or the preferences is only logged, so the exception
        // still reaches the earlier handler below and the process still ends.
        try {
            File file = saveCrashInfo(thread, ex);
            // Preference commits each write before returning; the path is stored before the flag
            // is raised.
            Preference.getYtAppPreferenceInstance(mContext).saveString("ERRORFILE", file.getAbsolutePath());
            Preference.getYtAppPreferenceInstance(mContext).saveString("ISERRORFILE", "1");
        } catch (Exception e) {
            Log.e(TAG, "crash log not written", e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    private File saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        String dir = ExternalCacheManager.EXTERNAL_CRASH_LOGGER_BASE_PATH;
        if (dir == null) {
            // processes other than the main one never set up the cache folders
            dir = mContext.getCacheDir() + File.separator + ExternalCacheManager.EXTERNAL_CRASH_LOGGER_BASE_NAME + File.separator;
        }
        File folder = new File(dir);
        folder.mkdirs();
        Date now = new Date();
        // Millisecond precision in the name keeps two crashes in the same second in separate
        // files; Locale.US keeps the digits ASCII whatever the device language.
        File file = new File(folder, "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(now) + ".log");

        // The whole report is built in memory and then written in one UTF-8 write; a failure here
        // or in getPackageInfo is thrown on to uncaughtException.
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        out.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
        PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        out.println("app: " + mContext.getPackageName() + " " + info.versionName + " (" + info.versionCode + ")");
        out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
        out.println("thread: " + thread.getName());
        ex.printStackTrace(out);
        out.flush();

        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(text.toString().getBytes("UTF-8"));
        } finally {
            fos.close();
        }
        return file;
    }
}
