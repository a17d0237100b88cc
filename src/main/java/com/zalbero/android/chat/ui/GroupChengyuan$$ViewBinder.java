/*
 * ButterKnife binder for GroupChengyuan: bind looks up the title bar, member list and
 * pull-to-refresh scroll view by id and assigns them to the activity's fields, and unbind sets the
 * same three fields back to null.
 */
package com.zalbero.android.chat.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class GroupChengyuan$$ViewBinder<T extends GroupChengyuan> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the inflated layout; the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listView_Groupmembers, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView_Groupmembers, "field 'listView'");
    view = finder.findRequiredView(source, R.id.scroll_layuoutGroupmembers, "field 'scrollLayuout'");
    target.scrollLayuout = finder.castView(view, R.id.scroll_layuoutGroupmembers, "field 'scrollLayuout'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
    target.scrollLayuout = null;
  }
}
