/*
 * Binds the two @Bind fields of ReleaseNeedProvinceActivity: bind looks up each view by id in the
 * source and casts it into the target's field, and unbind clears both fields.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class ReleaseNeedProvinceActivity$$ViewBinder<T extends ReleaseNeedProvinceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes this lookup fail, with the quoted field description used in the error
    // message.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.nsl_province, "field 'nslProvince'");
    target.nslProvince = finder.castView(view, R.id.nsl_province, "field 'nslProvince'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.nslProvince = null;
  }
}
