/*
 * Keeps fixed permission arrays per feature and sends every request through one checker and every
 * result through one handler, so the public methods differ only in the array or kind they pass.
 * The kind given to a result method only chooses the name shown in the denial dialog; the
 * permissions themselves are judged solely by grantResults. The request code is passed through
 * untouched, so matching it to the right result method is left to the screen.
 */
package com.zalbero.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. A requst* method runs onSuccess at once when its permissions are already
 * granted, otherwise it asks for them with the request code; the screen's onRequestPermissionsResult
 * then hands the result to the matching perMission*Result, which runs onSuccess on a grant and, on
 * a denial, offers the app's settings page in a dialog whose cancel runs onDilogCancal.
 */
public class PermissionUtils {

    /**
     * onSuccess follows a grant; onDilogCancal follows only the cancel button of the denial
     * dialog, so a denial followed by "去设置" calls neither method.
     */
    public interface OnRequestCarmerCall {
        void onSuccess();

        void onDilogCancal();
    }

    /**
     * Storage write is asked with the camera, so a camera request reaches onSuccess only when both
     * are granted.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * All three of camera, microphone and storage write must be granted for onSuccess.
     */
    private static final String[] MEDIA = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    /** What the denial dialog names, by the kind the result methods are given. */
    private static final String[] KIND_NAMES = {"定位", "", "相机", "存储", "电话"};

    public static void requstActivityCaramer(Activity activity, int requestCode, OnRequestCarmerCall call) {
        request(activity, null, CAMERA, requestCode, call);
    }

    public static void requstAcivityStorage(Activity activity, int requestCode, OnRequestCarmerCall call) {
        request(activity, null, STORAGE, requestCode, call);
    }

    public static void requstActivityLocaltion(Activity activity, int requestCode, OnRequestCarmerCall call) {
        request(activity, null, LOCATION, requestCode, call);
    }

    public static void requstActivityMediaRecord(Activity activity, int requestCode, OnRequestCarmerCall call) {
        request(activity, null, MEDIA, requestCode, call);
    }

    public static void requstActivityPhoneState(Activity activity, int requestCode, OnRequestCarmerCall call) {
        request(activity, null, PHONE_STATE, requestCode, call);
    }

    public static void requstFragmentCamera(Fragment fragment, int requestCode, OnRequestCarmerCall call) {
        // The fragment variants check permissions against fragment.getActivity() but ask through
        // the fragment itself.
        request(fragment.getActivity(), fragment, CAMERA, requestCode, call);
    }

    /**
     * Returns true when the location permission was already granted (onSuccess has then run).
     */
    public static boolean requstFragmentLocaltion(Fragment fragment, int requestCode, OnRequestCarmerCall call) {
        // Only this variant returns the checker's answer; false means the system prompt is pending
        // and onSuccess can come only from the result handler.
        return request(fragment.getActivity(), fragment, LOCATION, requestCode, call);
    }

    public static void requstFragmentStorage(Fragment fragment, int requestCode, OnRequestCarmerCall call) {
        request(fragment.getActivity(), fragment, STORAGE, requestCode, call);
    }

    /**
     * The five result methods behave the same: kind 0 names "定位", 2 "相机", 3 "存储", 4 "电话" in the
     * dialog, while 1 or any value outside 0 to 4 names nothing.
     */
    public static void perMissionCameraResult(Activity activity, int kind, int[] grantResults, OnRequestCarmerCall call) {
        result(activity, kind, grantResults, call);
    }

    public static void perMissionLocationResult(Activity activity, int kind, int[] grantResults, OnRequestCarmerCall call) {
        result(activity, kind, grantResults, call);
    }

    public static void perMissionStorageResult(Activity activity, int kind, int[] grantResults, OnRequestCarmerCall call) {
        result(activity, kind, grantResults, call);
    }

    public static void perMissionMediaResult(Activity activity, int kind, int[] grantResults, OnRequestCarmerCall call) {
        result(activity, kind, grantResults, call);
    }

    public static void perMissionPhoneStateResult(Activity activity, int kind, int[] grantResults, OnRequestCarmerCall call) {
        result(activity, kind, grantResults, call);
    }

    /**
     * Asks through the fragment when one is given (so its onRequestPermissionsResult gets the
     * answer), otherwise through the activity.
     */
    private static boolean request(Activity activity, Fragment fragment, String[] permissions, int requestCode,
                                   OnRequestCarmerCall call) {
        // Only permissions not yet granted are asked for; for LOCATION with fine granted and
        // coarse missing, the prompt asks for coarse alone.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // call may be null; the grant is still reported through the true return.
            if (call != null) {
                call.onSuccess();
            }
            return true;
        }
        // The prompt is shown only when at least one permission is missing, so an all-granted set
        // never reaches the system request.
        String[] ask = missing.toArray(new String[missing.size()]);
        if (fragment != null) {
            fragment.requestPermissions(ask, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, ask, requestCode);
        }
        return false;
    }

    private static void result(final Activity activity, int kind, int[] grantResults, final OnRequestCarmerCall call) {
        // A null or empty result array counts as denied and opens the dialog.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            // Every entry must be granted; one denial among several permissions fails the whole
            // request.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        if (granted) {
            if (call != null) {
                call.onSuccess();
            }
            return;
        }
        // An empty name leaves the text as "未获得权限，请在设置-应用-易推云-权限中开启权限…" with no permission named.
        String name = kind >= 0 && kind < KIND_NAMES.length ? KIND_NAMES[kind] : "";
        // The two buttons map to the listener's ok and no; message is left empty.
        DialogUtil.showCustom2Dialog(activity, "提示",
                "未获得" + name + "权限，请在设置-应用-易推云-权限中开启" + name + "权限，以正常使用相关功能",
                "去设置", "取消", false, new DialogUtil.MyCustomDialogListener2() {
                    @Override
                    public void ok() {
                        // Nothing is called back when the user comes back from settings, so the
                        // screen has to check again, for example with a new request.
                        openAppSettings(activity);
                    }

                    @Override
                    public void no() {
                        if (call != null) {
                            call.onDilogCancal();
                        }
                    }

                    @Override
                    public void message() {
                    }
                });
    }

    private static void openAppSettings(Context context) {
        // The package Uri points the details screen at this app; FLAG_ACTIVITY_NEW_TASK lets a
        // Context that is not an activity start it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
