package com.zalbero.android.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.zalbero.android.core.YtCoreApplication;

/**
 * Helpers for code that holds no Context: they use the application's.
 */
public class UIUtils {

    private static Context getContext() {
        return YtCoreApplication.getApplication();
    }

    /**
     * Shows a toast; isLong picks the long duration.
     */
    public static void Toast(String msg, boolean isLong) {
        android.widget.Toast.makeText(getContext(), msg,
                isLong ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

    public static int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * Sizes a grid (inside a scrolling parent) to the height of all its rows, so none is cut off.
     * Call it after setAdapter with the grid's column count.
     */
    public static void updateGridViewLayoutParams(GridView grid, int numColumns) {
        ListAdapter adapter = grid.getAdapter();
        if (adapter == null || numColumns <= 0) {
            return;
        }
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        int height = 0;
        for (int row = 0; row < rows; row++) {
            View item = adapter.getView(row * numColumns, null, grid);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        if (rows > 1) {
            height += grid.getVerticalSpacing() * (rows - 1);
        }
        height += grid.getPaddingTop() + grid.getPaddingBottom();
        ViewGroup.LayoutParams params = grid.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        grid.setLayoutParams(params);
    }
}
