/*
 * Butter Knife view binder for StopedTaskAdapter.ViewHolder. bind looks up six row views by id,
 * failing when one is missing, and casts each view to its field's type. unbind clears the same six
 * fields.
 */
package com.zalbero.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class StopedTaskAdapter$ViewHolder$$ViewBinder<T extends StopedTaskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rivTaskPic is declared as RoundedImageView, so the view with this id must be of that type.
    view = finder.findRequiredView(source, R.id.riv_task_pic, "field 'rivTaskPic'");
    target.rivTaskPic = finder.castView(view, R.id.riv_task_pic, "field 'rivTaskPic'");
    view = finder.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName'");
    target.tvTaskName = finder.castView(view, R.id.tv_task_name, "field 'tvTaskName'");
    view = finder.findRequiredView(source, R.id.tv_task_place, "field 'tvTaskPlace'");
    target.tvTaskPlace = finder.castView(view, R.id.tv_task_place, "field 'tvTaskPlace'");
    view = finder.findRequiredView(source, R.id.tv_time_type, "field 'tvTimeType'");
    target.tvTimeType = finder.castView(view, R.id.tv_time_type, "field 'tvTimeType'");
    view = finder.findRequiredView(source, R.id.tv_continue, "field 'tvContinue'");
    target.tvContinue = finder.castView(view, R.id.tv_continue, "field 'tvContinue'");
    view = finder.findRequiredView(source, R.id.item_released_task_linearLayout_divider, "field 'llDivider'");
    target.llDivider = finder.castView(view, R.id.item_released_task_linearLayout_divider, "field 'llDivider'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views; keep this list in step with
   * bind.
   */
  @Override public void unbind(T target) {
    target.rivTaskPic = null;
    target.tvTaskName = null;
    target.tvTaskPlace = null;
    target.tvTimeType = null;
    target.tvContinue = null;
    target.llDivider = null;
  }
}
