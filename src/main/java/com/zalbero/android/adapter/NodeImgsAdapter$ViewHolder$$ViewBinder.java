/*
 * Binds the three views of a NodeImgsAdapter.ViewHolder from a row view and clears them again.
 * bind looks up each id with findRequiredView, which fails with the quoted field description when
 * the id is absent, and then casts the view to the field's type. unbind nulls the same three
 * fields so the holder no longer references the row's views.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class NodeImgsAdapter$ViewHolder$$ViewBinder<T extends NodeImgsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_img_type, "field 'tvImgType'");
        target.tvImgType = (TextView) finder.castView(view, R.id.tv_img_type, "field 'tvImgType'");
        view = (View) finder.findRequiredView(source, R.id.ll_shop_photo, "field 'mLinearLayout'");
        target.mLinearLayout = (LinearLayout) finder.castView(view, R.id.ll_shop_photo, "field 'mLinearLayout'");
        view = (View) finder.findRequiredView(source, R.id.nsg_node_shop_photo, "field 'mGridView'");
        target.mGridView = (GridView) finder.castView(view, R.id.nsg_node_shop_photo, "field 'mGridView'");
    }

    public void unbind(T target) {
        target.tvImgType = null;
        target.mLinearLayout = null;
        target.mGridView = null;
    }
}
