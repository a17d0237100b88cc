/*
 * Converts dp to pixels with the display metrics of the given context, e.g. 10 dp at density 2.0
 * gives 20.0.
 */
package com.zalbero.android.utils;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
