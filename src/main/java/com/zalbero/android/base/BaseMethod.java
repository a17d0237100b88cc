package com.zalbero.android.base;

import com.zalbero.android.utils.StringUtils;

/**
 * Shared helpers of the list adapters.
 */
public class BaseMethod {

    /**
     * How long ago a time in milliseconds (as text) was, e.g. "5分钟前"; see StringUtils.getStandardDate.
     */
    public static String getStandardDate(String millis) {
        return StringUtils.getStandardDate(millis);
    }
}
