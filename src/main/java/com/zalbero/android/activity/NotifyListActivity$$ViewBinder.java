/*
 * Looks up the three views of NotifyListActivity's layout by id in the given source and writes
 * them into the activity's package-level fields. unbind clears the same three fields so the
 * activity no longer holds its views.
 */
package com.zalbero.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class NotifyListActivity$$ViewBinder<T extends NotifyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listView_notify, "field 'listViewNotify'");
    target.listViewNotify = finder.castView(view, R.id.listView_notify, "field 'listViewNotify'");
    view = finder.findRequiredView(source, R.id.pull_scroll_notify, "field 'pullScrollNotify'");
    target.pullScrollNotify = finder.castView(view, R.id.pull_scroll_notify, "field 'pullScrollNotify'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.listViewNotify = null;
    target.pullScrollNotify = null;
  }
}
