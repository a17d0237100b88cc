/*
 * Connects the activity's view fields to its inflated layout. bind looks up each view by resource
 * id in the source, casts it to the field's declared type and stores it on the target, and unbind
 * nulls the same seven fields. The string passed with each lookup names the field, so a missing or
 * wrongly typed view is reported against that field.
 */
package com.zalbero.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class MyDongtaiListActivity$$ViewBinder<T extends com.zalbero.android.activity.MyDongtaiListActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails instead of returning null when the id is absent, so every bound field
   * is non-null once bind returns. activityShowViewLine is a plain View and needs no cast.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.activity_show_mListenerInputView, "field 'activityShowMListenerInputView'");
    target.activityShowMListenerInputView = finder.castView(view, R.id.activity_show_mListenerInputView, "field 'activityShowMListenerInputView'");
    view = finder.findRequiredView(source, R.id.activity_show_view_line, "field 'activityShowViewLine'");
    target.activityShowViewLine = view;
    view = finder.findRequiredView(source, R.id.activity_show_noScrollListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.activity_show_noScrollListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.activity_show_pulltorefreshScrollView, "field 'myPullToRefreshScrollView'");
    target.myPullToRefreshScrollView = finder.castView(view, R.id.activity_show_pulltorefreshScrollView, "field 'myPullToRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.activity_show_rootView, "field 'rl_rootview'");
    target.rl_rootview = finder.castView(view, R.id.activity_show_rootView, "field 'rl_rootview'");
    view = finder.findRequiredView(source, R.id.activity_friends_quan, "field 'activityFriendsQuan'");
    target.activityFriendsQuan = finder.castView(view, R.id.activity_friends_quan, "field 'activityFriendsQuan'");
  }

  /**
   * Clears each reference bind set, so the target stops holding views after teardown; bind must
   * run again before these fields are used.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.activityShowMListenerInputView = null;
    target.activityShowViewLine = null;
    target.mListView = null;
    target.myPullToRefreshScrollView = null;
    target.rl_rootview = null;
    target.activityFriendsQuan = null;
  }
}
