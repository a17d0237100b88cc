/*
 * Connects SelectCityAreaActivity's title bar and province list fields to the layout views
 * title_bar and nsl_province, failing if either is missing. unbind nulls both fields so the
 * activity stops holding the views.
 */
package com.zalbero.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class SelectCityAreaActivity$$ViewBinder<T extends SelectCityAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.nsl_province, "field 'nslProvince'");
    target.nslProvince = finder.castView(view, R.id.nsl_province, "field 'nslProvince'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.nslProvince = null;
  }
}
