/*
 * Looks up the title bar and the nearby-company list view by resource id in the given source and
 * stores them in the activity's fields. It clears both fields again on unbind. findRequiredView is
 * used for each, so a layout missing either id fails at bind time.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class NearCompanysActivity$$ViewBinder<T extends NearCompanysActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listView_nearly_company, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView_nearly_company, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
  }
}
