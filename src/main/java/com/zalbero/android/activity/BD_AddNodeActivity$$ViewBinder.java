/*
 * Connects the five view fields of BD_AddNodeActivity to their layout views and clears them again.
 * bind looks up each id in source through findRequiredView, which fails when a view is missing,
 * then casts it to the field's type. unbind nulls every field so the activity stops holding the
 * views.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class BD_AddNodeActivity$$ViewBinder<T extends BD_AddNodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused, so each lookup is cast and stored before the next id is
    // searched.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.bt_opAddNode, "field 'bt_opAddNode'");
    target.bt_opAddNode = finder.castView(view, R.id.bt_opAddNode, "field 'bt_opAddNode'");
    view = finder.findRequiredView(source, R.id.et_node_shopType, "field 'et_node_shopType'");
    target.et_node_shopType = finder.castView(view, R.id.et_node_shopType, "field 'et_node_shopType'");
    view = finder.findRequiredView(source, R.id.ll_shopType, "field 'll_shopType'");
    target.ll_shopType = finder.castView(view, R.id.ll_shopType, "field 'll_shopType'");
    view = finder.findRequiredView(source, R.id.iv_shopAvatar, "field 'iv_shopAvatar'");
    target.iv_shopAvatar = finder.castView(view, R.id.iv_shopAvatar, "field 'iv_shopAvatar'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.bt_opAddNode = null;
    target.et_node_shopType = null;
    target.ll_shopType = null;
    target.iv_shopAvatar = null;
  }
}
