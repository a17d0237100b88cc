package com.zalbero.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class PhotoUtils {

    /**
     * Opens the camera to write a new picture into <external storage>/formats2/<time>.jpg and
     * returns that file's Uri; the result comes back to the activity with requestCode.
     */
    public static Uri takePhoto(Activity activity, int requestCode) {
        File dir = new File(Environment.getExternalStorageDirectory(), "formats2");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Uri uri = Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }
}
