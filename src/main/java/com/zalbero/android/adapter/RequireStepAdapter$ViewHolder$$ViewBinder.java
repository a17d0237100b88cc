/*
 * Connects a RequireStepAdapter row holder to its five views through ButterKnife: the picture
 * grid, the step number, the delete button, the step text field and the picture hint. Each view is
 * looked up by id and cast into the matching holder field, and any missing view fails with the
 * quoted field name. unbind sets all five fields back to null.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.NoScrollGridView;
import com.zalbero.android.yituiyun.R;

public class RequireStepAdapter$ViewHolder$$ViewBinder<T extends RequireStepAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nsg_require_step_photo, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.nsg_require_step_photo, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tv_require_stepCount, "field 'tv_require_stepCount'");
    target.tv_require_stepCount = finder.castView(view, R.id.tv_require_stepCount, "field 'tv_require_stepCount'");
    view = finder.findRequiredView(source, R.id.btn_step_delete, "field 'btn_step_delete'");
    target.btn_step_delete = finder.castView(view, R.id.btn_step_delete, "field 'btn_step_delete'");
    view = finder.findRequiredView(source, R.id.tv_area_number, "field 'tv_area_number'");
    target.tv_area_number = finder.castView(view, R.id.tv_area_number, "field 'tv_area_number'");
    view = finder.findRequiredView(source, R.id.tv_sterImgHint, "field 'tv_sterImgHint'");
    target.tv_sterImgHint = finder.castView(view, R.id.tv_sterImgHint, "field 'tv_sterImgHint'");
  }

  /**
   * The holder's picture adapter is not one of the bound views, so it is left untouched here.
   */
  @Override public void unbind(T target) {
    target.mGridView = null;
    target.tv_require_stepCount = null;
    target.btn_step_delete = null;
    target.tv_area_number = null;
    target.tv_sterImgHint = null;
  }
}
