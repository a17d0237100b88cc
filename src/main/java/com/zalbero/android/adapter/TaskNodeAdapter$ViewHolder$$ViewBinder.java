/*
 * Wires TaskNodeAdapter.ViewHolder to its row for ButterKnife. bind looks up each required view by
 * id in source and casts it to the field's declared type, and unbind sets every field back to
 * null. The quoted field name only appears in the error raised when a view is missing or has the
 * wrong type.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class TaskNodeAdapter$ViewHolder$$ViewBinder<T extends TaskNodeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, so every id listed must exist in the
   * row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_node_name, "field 'tvNodeName'");
    target.tvNodeName = finder.castView(view, R.id.tv_node_name, "field 'tvNodeName'");
    view = finder.findRequiredView(source, R.id.iv_node_state, "field 'ivNodeState'");
    target.ivNodeState = finder.castView(view, R.id.iv_node_state, "field 'ivNodeState'");
    view = finder.findRequiredView(source, R.id.tv_node_status, "field 'tv_node_status'");
    target.tv_node_status = finder.castView(view, R.id.tv_node_status, "field 'tv_node_status'");
    view = finder.findRequiredView(source, R.id.tv_toLookDetail, "field 'tv_toLookDetail'");
    target.tv_toLookDetail = finder.castView(view, R.id.tv_toLookDetail, "field 'tv_toLookDetail'");
    view = finder.findRequiredView(source, R.id.ll_statueInfo, "field 'll_statueInfo'");
    target.ll_statueInfo = finder.castView(view, R.id.ll_statueInfo, "field 'll_statueInfo'");
    // view1 is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.tv_node_signTime, "field 'tv_node_signTime'");
    target.tv_node_signTime = finder.castView(view, R.id.tv_node_signTime, "field 'tv_node_signTime'");
    view = finder.findRequiredView(source, R.id.tv_node_signUser, "field 'tv_node_signUser'");
    target.tv_node_signUser = finder.castView(view, R.id.tv_node_signUser, "field 'tv_node_signUser'");
    view = finder.findRequiredView(source, R.id.tv_latestStatue, "field 'tv_latestStatue'");
    target.tv_latestStatue = finder.castView(view, R.id.tv_latestStatue, "field 'tv_latestStatue'");
  }

  /**
   * Clears all nine bound fields so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.tvNodeName = null;
    target.ivNodeState = null;
    target.tv_node_status = null;
    target.tv_toLookDetail = null;
    target.ll_statueInfo = null;
    target.view1 = null;
    target.tv_node_signTime = null;
    target.tv_node_signUser = null;
    target.tv_latestStatue = null;
  }
}
