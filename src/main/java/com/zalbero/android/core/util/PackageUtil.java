/*
 * Static helpers that read package facts from the platform PackageManager: a build-type string
 * cached in app preferences, the version name and code, and a launcher for an APK install.
 * buildTypeSave checks the preference first. It reads the manifest meta-data only when the stored
 * value is empty, then writes whatever it found back to the preference.
 */
package com.zalbero.android.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.YtCoreApplication;
import com.zalbero.android.net.util.Preference;

import java.io.File;

public class PackageUtil {
    protected static final String TAG = PackageUtil.class.getSimpleName();

    /**
     * 获取当前App构建包类型
     *
     * @return
     */
    public static String buildTypeSave() {
        String buildTypeValue = Preference.getYtAppPreferenceInstance(YtCoreApplication.getInstance()).getString("BUILD_TYPE_KEY", "");
        Log.i(TAG, "preference xml中保存的构建类型:" + buildTypeValue);
        // A missing key yields the "" default, which also triggers the manifest lookup. An empty
        // result is saved as well, so the lookup repeats on every call until a non-empty value is
        // stored.
        if (TextUtils.isEmpty(buildTypeValue)) {
            try {
                PackageManager packageManager = YtCoreApplication.getApplication().getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(YtCoreApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
                // If metaData is null or the package lookup fails, the thrown exception is caught
                // below and the result falls back to an empty string.
                String buildTypeKey = applicationInfo.metaData.getString("BUILD_TYPE_KEY");
                Log.i(TAG, "manifest中保存的构建类型:" + buildTypeKey);
                buildTypeValue = buildTypeKey;
            } catch (Exception e) {
                String message = e.getMessage();
                Log.e(TAG, "获取包管理抛出异常，原因:" + message);
                buildTypeValue = "";
            }
            Log.i(TAG, "保存的构建类型:" + buildTypeValue);
            Preference.getYtAppPreferenceInstance(YtCoreApplication.getInstance()).saveString("BUILD_TYPE_KEY", buildTypeValue);
        }

        return buildTypeValue;
    }

    /**
     * 获取App的版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // This default is returned only when getPackageInfo throws NameNotFoundException.
        String version = "未知版本号";
        try {
            Log.i(TAG, "当前App的包名:"+context.getPackageName());
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * 获取App的版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        int versionCode;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // -1 is returned whenever the package lookup fails, so it never comes from a
            // successful read.
            versionCode = -1;
        }
        return versionCode;
    }

    /**
     * 安装apk包
     *
     * @param context
     * @param apkPath
     */
    public static void installAppAPK(Activity context, String apkPath, int requestCode) {
        // A null or empty path returns early; a non-empty path that points to no file is also
        // skipped silently by the exists check below.
        if (TextUtils.isEmpty(apkPath)) {
            Log.i(TAG, "apk文件路径为空");
            return;
        }

        File apkFile = new File(apkPath);
        if (apkPath != null && apkFile.exists()) {
            Intent intent = new Intent();
            //执行动作
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            //执行的数据类型
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            context.startActivityForResult(intent, requestCode);
            context.finish();
        }
    }

}
