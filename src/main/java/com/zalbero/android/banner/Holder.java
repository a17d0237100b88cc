/*
 * createView builds an item's view and UpdateUI fills it with the data for a given position.
 */
package com.zalbero.android.banner;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    /**
     * 创建View
     * @return
     */
    View createView(Context context);

    /**
     * View数据加载
     * @param data
     */
    void UpdateUI(Context context, int position, T data);

}
