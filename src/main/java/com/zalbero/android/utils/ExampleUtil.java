package com.zalbero.android.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Checks around the push alias and tags.
 */
public class ExampleUtil {

    /** Letters, digits, Chinese and _!@#$&*+=.| are allowed in a push alias or tag. */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        return s != null && TAG_ALIAS.matcher(s).matches();
    }

    public static boolean isConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
