/*
 * Wires the fragment's four views for ButterKnife: bind looks up each required view by its id in
 * source and casts it to the type of the matching field on the target fragment,
 * fragment_friends_quan, mListView, myPullToRefreshScrollView and rl_rootview in that order.
 * unbind sets the same four fields back to null, so the two methods must stay in step when a bound
 * field is added or removed.
 */
package com.zalbero.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class FriendsQuanFragment$$ViewBinder<T extends FriendsQuanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_friends_quan, "field 'fragment_friends_quan'");
    target.fragment_friends_quan = (LinearLayout) finder.castView(view, R.id.fragment_friends_quan, "field 'fragment_friends_quan'");
    view = (View) finder.findRequiredView(source, R.id.activity_friends_noScrollListView, "field 'mListView'");
    target.mListView = (NoScrollListView) finder.castView(view, R.id.activity_friends_noScrollListView, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.activity_friends_pulltorefreshScrollView, "field 'myPullToRefreshScrollView'");
    target.myPullToRefreshScrollView = (PullToRefreshScrollView) finder.castView(view, R.id.activity_friends_pulltorefreshScrollView, "field 'myPullToRefreshScrollView'");
    view = (View) finder.findRequiredView(source, R.id.activity_friends_rootView, "field 'rl_rootview'");
    target.rl_rootview = (RelativeLayout) finder.castView(view, R.id.activity_friends_rootView, "field 'rl_rootview'");
  }

  /**
   * Nulling the fields lets the fragment outlive its view without holding on to the old view
   * objects.
   */
  @Override public void unbind(T target) {
    target.fragment_friends_quan = null;
    target.mListView = null;
    target.myPullToRefreshScrollView = null;
    target.rl_rootview = null;
  }
}
