/*
 * Callback that receives the position of a clicked item.
 */
package com.zalbero.android.banner;

public interface OnItemClickListener {
    /**
     * item回调接口
     * @param position
     */
    void onItemClick(int position);
}
