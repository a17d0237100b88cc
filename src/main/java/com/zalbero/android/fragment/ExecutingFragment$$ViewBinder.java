/*
 * Binds ExecutingFragment's list view and pull-to-refresh scroll view from the view tree by
 * resource id, failing if either is missing, and clears both fields again on unbind.
 */
package com.zalbero.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class ExecutingFragment$$ViewBinder<T extends ExecutingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nsl_released, "field 'nslReleased'");
    target.nslReleased = finder.castView(view, R.id.nsl_released, "field 'nslReleased'");
    view = finder.findRequiredView(source, R.id.prs_released, "field 'prsReleased'");
    target.prsReleased = finder.castView(view, R.id.prs_released, "field 'prsReleased'");
  }

  /**
   * Nulls both fields so the fragment holds no views from a destroyed layout;
   * ExecutingFragment.onDestroyView reaches this through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.nslReleased = null;
    target.prsReleased = null;
  }
}
