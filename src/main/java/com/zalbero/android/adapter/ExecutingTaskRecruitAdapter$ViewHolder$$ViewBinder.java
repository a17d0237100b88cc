/*
 * Wires each view of one list row into the matching field of an
 * ExecutingTaskRecruitAdapter.ViewHolder, and clears those fields again. ButterKnife.bind, called
 * from the holder's constructor, reaches this binder. bind looks up each id under the source view
 * through ButterKnife's Finder, then casts the view to the field's type. unbind sets the same
 * nineteen fields back to null. If the row layout is missing an id, or the view has the wrong
 * type, binding fails with an error that quotes the field's description string instead of leaving
 * the field null.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.yituiyun.R;

/**
 * T is bounded by the holder type, so bind can write the holder's package-private fields directly.
 */
public class ExecutingTaskRecruitAdapter$ViewHolder$$ViewBinder<T extends ExecutingTaskRecruitAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; it holds only the view most recently found.
    View view;
    // findRequiredView throws rather than returning null when the id is absent. The quoted text
    // names the field in that error, so it must match the field being filled.
    view = finder.findRequiredView(source, R.id.riv_task_pic, "field 'rivTaskPic'");
    target.rivTaskPic = (CircleImageView) finder.castView(view, R.id.riv_task_pic, "field 'rivTaskPic'");
    view = finder.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName'");
    target.tvTaskName = (TextView) finder.castView(view, R.id.tv_task_name, "field 'tvTaskName'");
    view = finder.findRequiredView(source, R.id.tv_task_place, "field 'tvTaskPlace'");
    target.tvTaskPlace = (TextView) finder.castView(view, R.id.tv_task_place, "field 'tvTaskPlace'");
    view = finder.findRequiredView(source, R.id.tv_task_time, "field 'tv_task_time'");
    target.tv_task_time = (TextView) finder.castView(view, R.id.tv_task_time, "field 'tv_task_time'");
    view = finder.findRequiredView(source, R.id.item_released_task_linearLayout_divider, "field 'llDivider'");
    target.llDivider = (LinearLayout) finder.castView(view, R.id.item_released_task_linearLayout_divider, "field 'llDivider'");
    view = finder.findRequiredView(source, R.id.iv_tagHint, "field 'iv_tagHint'");
    target.iv_tagHint = (ImageView) finder.castView(view, R.id.iv_tagHint, "field 'iv_tagHint'");
    // view_timeHint is declared as a plain View, so the found view is assigned as is, without a
    // cast.
    view = finder.findRequiredView(source, R.id.view_timeHint, "field 'view_timeHint'");
    target.view_timeHint = view;
    view = finder.findRequiredView(source, R.id.tv_residual, "field 'tv_residual'");
    target.tv_residual = (TextView) finder.castView(view, R.id.tv_residual, "field 'tv_residual'");
    view = finder.findRequiredView(source, R.id.iv_timeHint, "field 'iv_timeHint'");
    target.iv_timeHint = (ImageView) finder.castView(view, R.id.iv_timeHint, "field 'iv_timeHint'");
    view = finder.findRequiredView(source, R.id.tv_OrderCount, "field 'tv_OrderCount'");
    target.tv_OrderCount = (TextView) finder.castView(view, R.id.tv_OrderCount, "field 'tv_OrderCount'");
    view = finder.findRequiredView(source, R.id.tv_singularization, "field 'tv_singularization'");
    target.tv_singularization = (TextView) finder.castView(view, R.id.tv_singularization, "field 'tv_singularization'");
    view = finder.findRequiredView(source, R.id.tv_taskStatus, "field 'tv_taskStatus'");
    target.tv_taskStatus = (TextView) finder.castView(view, R.id.tv_taskStatus, "field 'tv_taskStatus'");
    view = finder.findRequiredView(source, R.id.tv_toCancel, "field 'tv_toCancel'");
    target.tv_toCancel = (TextView) finder.castView(view, R.id.tv_toCancel, "field 'tv_toCancel'");
    view = finder.findRequiredView(source, R.id.ll_Option, "field 'll_Option'");
    target.ll_Option = (LinearLayout) finder.castView(view, R.id.ll_Option, "field 'll_Option'");
    view = finder.findRequiredView(source, R.id.tv_toPay, "field 'tv_toPay'");
    target.tv_toPay = (TextView) finder.castView(view, R.id.tv_toPay, "field 'tv_toPay'");
    view = finder.findRequiredView(source, R.id.tv_requ_surplus_margin, "field 'tv_requ_surplus_margin'");
    target.tv_requ_surplus_margin = (TextView) finder.castView(view, R.id.tv_requ_surplus_margin, "field 'tv_requ_surplus_margin'");
    view = finder.findRequiredView(source, R.id.tv_OrderCountHint, "field 'tv_OrderCountHint'");
    target.tv_OrderCountHint = (TextView) finder.castView(view, R.id.tv_OrderCountHint, "field 'tv_OrderCountHint'");
    view = finder.findRequiredView(source, R.id.tv_singularizationHint, "field 'tv_singularizationHint'");
    target.tv_singularizationHint = (TextView) finder.castView(view, R.id.tv_singularizationHint, "field 'tv_singularizationHint'");
    // This is the last of the nineteen lookups, and unbind clears them in the same order.
    view = finder.findRequiredView(source, R.id.uv, "field 'uv'");
    target.uv = (ImageView) finder.castView(view, R.id.uv, "field 'uv'");
  }

  /**
   * Drops each view reference the holder got from bind, so the holder no longer keeps the row's
   * views reachable.
   */
  @Override
  public void unbind(T target) {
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
    target.tv_toCancel = null;
    target.ll_Option = null;
    target.tv_toPay = null;
    target.tv_requ_surplus_margin = null;
    target.tv_OrderCountHint = null;
    target.tv_singularizationHint = null;
    target.uv = null;
  }
}
