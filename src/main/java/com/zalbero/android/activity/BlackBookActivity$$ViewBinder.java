/*
 * Copies the title bar and the blacklist list view from a layout source into a BlackBookActivity
 * by resource id, failing with the quoted field name when one is missing, and nulls both fields on
 * unbind.
 */
package com.zalbero.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class BlackBookActivity$$ViewBinder<T extends com.zalbero.android.activity.BlackBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listView_blackbook, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView_blackbook, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here.
    target.titleBar = null;
    target.listView = null;
  }
}
