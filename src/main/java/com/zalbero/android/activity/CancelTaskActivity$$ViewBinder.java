/*
 * Wires the seven CancelTaskActivity view fields to their layout views for ButterKnife. bind looks
 * up each id in the source, casts the view to the field's widget type and assigns it. unbind nulls
 * the same fields so the activity stops holding the views. The activity reaches this class through
 * ButterKnife.bind, so its layout must already be set and must contain every id listed here.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class CancelTaskActivity$$ViewBinder<T extends com.zalbero.android.activity.CancelTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each pair of calls first finds the view, then casts
    // it, and the quoted field name appears in the error if either step fails.
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.tv_cancel_task_name, "field 'tvCancelTaskName'");
    target.tvCancelTaskName = (TextView) finder.castView(view, R.id.tv_cancel_task_name, "field 'tvCancelTaskName'");
    view = (View) finder.findRequiredView(source, R.id.tv_cancel_task_job_type, "field 'tvCancelTaskJobType'");
    target.tvCancelTaskJobType = (TextView) finder.castView(view, R.id.tv_cancel_task_job_type, "field 'tvCancelTaskJobType'");
    view = (View) finder.findRequiredView(source, R.id.tv_cancel_task_reason, "field 'tvCancelTaskReason'");
    target.tvCancelTaskReason = (TextView) finder.castView(view, R.id.tv_cancel_task_reason, "field 'tvCancelTaskReason'");
    view = (View) finder.findRequiredView(source, R.id.ll_job_type, "field 'llJobType'");
    target.llJobType = (LinearLayout) finder.castView(view, R.id.ll_job_type, "field 'llJobType'");
    view = (View) finder.findRequiredView(source, R.id.ll_reason, "field 'llReason'");
    target.llReason = (LinearLayout) finder.castView(view, R.id.ll_reason, "field 'llReason'");
    view = (View) finder.findRequiredView(source, R.id.ll_cancel_task, "field 'llCancelTask'");
    target.llCancelTask = (LinearLayout) finder.castView(view, R.id.ll_cancel_task, "field 'llCancelTask'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind, in the same order, so any view added to bind must
    // also be nulled here.
    target.titleBar = null;
    target.tvCancelTaskName = null;
    target.tvCancelTaskJobType = null;
    target.tvCancelTaskReason = null;
    target.llJobType = null;
    target.llReason = null;
    target.llCancelTask = null;
  }
}
