/*
 * Binds the twelve views of one executing-task row into a BD_ExecutingTaskAdapter.ViewHolder, and
 * later clears them. bind looks up each id in source through ButterKnife's Finder, casts the view
 * to the field's type and stores it on target. unbind sets the same twelve fields back to null.
 * The holder's constructor reaches this code through ButterKnife.bind, so the views are set before
 * the adapter first reads them.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.yituiyun.R;

public class BD_ExecutingTaskAdapter$ViewHolder$$ViewBinder<T extends BD_ExecutingTaskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the row layout lacks the id. The quoted field name is only used in
    // that failure message.
    view = finder.findRequiredView(source, R.id.riv_task_pic, "field 'rivTaskPic'");
    target.rivTaskPic = finder.castView(view, R.id.riv_task_pic, "field 'rivTaskPic'");
    view = finder.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName'");
    target.tvTaskName = finder.castView(view, R.id.tv_task_name, "field 'tvTaskName'");
    view = finder.findRequiredView(source, R.id.tv_task_place, "field 'tvTaskPlace'");
    target.tvTaskPlace = finder.castView(view, R.id.tv_task_place, "field 'tvTaskPlace'");
    view = finder.findRequiredView(source, R.id.tv_task_time, "field 'tv_task_time'");
    target.tv_task_time = finder.castView(view, R.id.tv_task_time, "field 'tv_task_time'");
    view = finder.findRequiredView(source, R.id.item_released_task_linearLayout_divider, "field 'llDivider'");
    target.llDivider = finder.castView(view, R.id.item_released_task_linearLayout_divider, "field 'llDivider'");
    view = finder.findRequiredView(source, R.id.iv_tagHint, "field 'iv_tagHint'");
    target.iv_tagHint = finder.castView(view, R.id.iv_tagHint, "field 'iv_tagHint'");
    view = finder.findRequiredView(source, R.id.view_timeHint, "field 'view_timeHint'");
    // view_timeHint is declared as a plain View, so it is stored without a castView call.
    target.view_timeHint = view;
    view = finder.findRequiredView(source, R.id.tv_residual, "field 'tv_residual'");
    target.tv_residual = finder.castView(view, R.id.tv_residual, "field 'tv_residual'");
    view = finder.findRequiredView(source, R.id.iv_timeHint, "field 'iv_timeHint'");
    target.iv_timeHint = finder.castView(view, R.id.iv_timeHint, "field 'iv_timeHint'");
    view = finder.findRequiredView(source, R.id.tv_OrderCount, "field 'tv_OrderCount'");
    target.tv_OrderCount = finder.castView(view, R.id.tv_OrderCount, "field 'tv_OrderCount'");
    view = finder.findRequiredView(source, R.id.tv_singularization, "field 'tv_singularization'");
    target.tv_singularization = finder.castView(view, R.id.tv_singularization, "field 'tv_singularization'");
    view = finder.findRequiredView(source, R.id.tv_taskStatus, "field 'tv_taskStatus'");
    target.tv_taskStatus = finder.castView(view, R.id.tv_taskStatus, "field 'tv_taskStatus'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field means the holder no longer refers to the row's views after
    // unbinding.
    target.rivTaskPic = null;
    target.tvTaskName = null;
    target.tvTaskPlace = null;
    target.tv_task_time = null;
    target.llDivider = null;
    target.iv_tagHint = null;
    target.view_timeHint = null;
    target.tv_residual = null;
    target.iv_timeHint = null;
    target.tv_OrderCount = null;
    target.tv_singularization = null;
    target.tv_taskStatus = null;
  }
}
