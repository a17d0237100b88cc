/*
 * Binds the released-task list and its pull-to-refresh scroll view by id, casting each one to its
 * field type, and sets both fields back to null on unbind.
 */
package com.zalbero.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class ReleasedFragment$$ViewBinder<T extends ReleasedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a layout missing either id fails binding before the fragment can
    // use them.
    view = finder.findRequiredView(source, R.id.nsl_released, "field 'nslReleased'");
    target.nslReleased = (NoScrollListView) finder.castView(view, R.id.nsl_released, "field 'nslReleased'");
    view = finder.findRequiredView(source, R.id.prs_released, "field 'prsReleased'");
    target.prsReleased = (PullToRefreshScrollView) finder.castView(view, R.id.prs_released, "field 'prsReleased'");
  }

  @Override
  public void unbind(T target) {
    target.nslReleased = null;
    target.prsReleased = null;
  }
}
