package com.zalbero.android.release;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture file downscaled, so that a photo fits in memory for showing and uploading.
 */
public class Bimp {

    /** The longer side of a decoded picture is at most this many pixels. */
    private static final int MAX_SIDE = 1000;

    /**
     * Decodes path with the smallest power-of-two sample size that brings both sides to MAX_SIDE
     * or less. A file that can't be read throws IOException.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(path));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sampleSize = 1;
        while ((options.outWidth / sampleSize) > MAX_SIDE || (options.outHeight / sampleSize) > MAX_SIDE) {
            sampleSize *= 2;
        }
        in = new BufferedInputStream(new FileInputStream(path));
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
