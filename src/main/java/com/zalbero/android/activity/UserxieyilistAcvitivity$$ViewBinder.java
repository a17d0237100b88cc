/*
 * Links the title bar, the non-scrolling agreement list, its pull-to-refresh scroll container and
 * the layout root to the fields of UserxieyilistAcvitivity in bind, and nulls the same four fields
 * in unbind.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class UserxieyilistAcvitivity$$ViewBinder<T extends UserxieyilistAcvitivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong class stops binding with an exception whose message names
   * the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.<EaseTitleBar>castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listview_userxieyi, "field 'listview'");
    target.listview = finder.<NoScrollListView>castView(view, R.id.listview_userxieyi, "field 'listview'");
    view = finder.findRequiredView(source, R.id.pullscroll_userxieyi, "field 'pullscroll'");
    target.pullscroll = finder.<PullToRefreshScrollView>castView(view, R.id.pullscroll_userxieyi, "field 'pullscroll'");
    view = finder.findRequiredView(source, R.id.activity_userxieyilist, "field 'userxieyilist'");
    target.userxieyilist = finder.<LinearLayout>castView(view, R.id.activity_userxieyilist, "field 'userxieyilist'");
  }

  /**
   * Keep in step with bind: each field assigned there is released here.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listview = null;
    target.pullscroll = null;
    target.userxieyilist = null;
  }
}
