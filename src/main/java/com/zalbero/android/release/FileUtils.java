package com.zalbero.android.release;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the picked and taken pictures go: SDPATH holds the compressed copies that are uploaded
 * (SDPATH + name + ".JPEG"), SDPATH2 the camera's own files.
 */
public class FileUtils {

    /** 压缩图片的临时目录, ends with "/" */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";
    /** 拍照保存的目录, without a trailing "/" */
    public static String SDPATH2 = Environment.getExternalStorageDirectory() + "/formats2";

    /**
     * Writes bm as SDPATH + picName + ".JPEG", replacing an earlier file of that name.
     */
    public static void saveBitmap(Bitmap bm, String picName) {
        if (bm == null) {
            return;
        }
        File dir = new File(SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File f = new File(SDPATH, picName + ".JPEG");
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除临时文件: every file under SDPATH, and the folder.
     */
    public static void deleteAllDir() {
        deleteDir(new File(SDPATH));
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }
}
