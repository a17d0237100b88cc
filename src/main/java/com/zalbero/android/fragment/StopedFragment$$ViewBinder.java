/*
 * Fills StopedFragment's list view and pull-to-refresh scroll view from the inflated layout when
 * ButterKnife.bind runs in onCreateView, casting each to its field type. unbind sets both back to
 * null when onDestroyView calls ButterKnife.unbind.
 */
package com.zalbero.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class StopedFragment$$ViewBinder<T extends com.zalbero.android.fragment.StopedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.nsl_released, "field 'nslReleased'");
    target.nslReleased = (NoScrollListView) finder.castView(view, R.id.nsl_released, "field 'nslReleased'");
    view = (View) finder.findRequiredView(source, R.id.prs_released, "field 'prsReleased'");
    target.prsReleased = (PullToRefreshScrollView) finder.castView(view, R.id.prs_released, "field 'prsReleased'");
  }

  @Override public void unbind(T target) {
    target.nslReleased = null;
    target.prsReleased = null;
  }
}
