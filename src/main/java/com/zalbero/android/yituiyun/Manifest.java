/*
 * Declares the app's custom permission names for cloud-to-device messaging and JPush as string
 * constants.
 */
package com.zalbero.android.yituiyun;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zalbero.android.yituiyun.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.zalbero.android.yituiyun.permission.JPUSH_MESSAGE";
    }
}
