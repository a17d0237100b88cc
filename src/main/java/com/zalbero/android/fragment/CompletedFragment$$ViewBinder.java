/*
 * Copies two views from a ButterKnife Finder into the target fragment's fields and clears them on
 * unbind. findRequiredView fails when an id is absent from the layout, and castView converts each
 * view to its field's type.
 */
package com.zalbero.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class CompletedFragment$$ViewBinder<T extends CompletedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.nsl_released, "field 'nslReleased'");
    target.nslReleased = (NoScrollListView) finder.castView(view, R.id.nsl_released, "field 'nslReleased'");
    view = (View) finder.findRequiredView(source, R.id.prs_released, "field 'prsReleased'");
    target.prsReleased = (PullToRefreshScrollView) finder.castView(view, R.id.prs_released, "field 'prsReleased'");
  }

  /**
   * Drops both view references so the fragment keeps no destroyed views once ButterKnife.unbind
   * runs.
   */
  @Override public void unbind(T target) {
    target.nslReleased = null;
    target.prsReleased = null;
  }
}
