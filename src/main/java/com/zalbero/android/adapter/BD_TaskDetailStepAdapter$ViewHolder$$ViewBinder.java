/*
 * Binds the step-number text, the step text and the photo grid of one step row into a
 * BD_TaskDetailStepAdapter.ViewHolder. bind finds each required id in source and casts it to the
 * field's type. unbind nulls those same three fields.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.NoScrollGridView;
import com.zalbero.android.yituiyun.R;

public class BD_TaskDetailStepAdapter$ViewHolder$$ViewBinder<T extends BD_TaskDetailStepAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The grid is bound to the field mGridView under the id nsg_require_step_photo.
    view = finder.findRequiredView(source, R.id.nsg_require_step_photo, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.nsg_require_step_photo, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tv_require_stepCount, "field 'tv_require_stepCount'");
    target.tv_require_stepCount = finder.castView(view, R.id.tv_require_stepCount, "field 'tv_require_stepCount'");
    view = finder.findRequiredView(source, R.id.tv_area_number, "field 'tv_area_number'");
    target.tv_area_number = finder.castView(view, R.id.tv_area_number, "field 'tv_area_number'");
  }

  @Override
  public void unbind(T target) {
    // The holder's adapter field is not bound here, so unbind leaves it untouched.
    target.mGridView = null;
    target.tv_require_stepCount = null;
    target.tv_area_number = null;
  }
}
