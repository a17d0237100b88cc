/*
 * Binds the project-requirements screen's title bar and shop-name text field. It looks each view
 * up by resource id, casts it to the field's type and stores it on the target; unbind clears both
 * references.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class ProjectRequireActivity$$ViewBinder<T extends com.zalbero.android.activity.ProjectRequireActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so both fields are
    // set once bind returns.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_shop_name, "field 'etShopName'");
    target.etShopName = (EditText) finder.castView(view, R.id.et_shop_name, "field 'etShopName'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.etShopName = null;
  }
}
