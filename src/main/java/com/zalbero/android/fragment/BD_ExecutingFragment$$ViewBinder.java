/*
 * Binds the two views that BD_ExecutingFragment declares with @Bind. bind looks up each id in
 * source, casts the view and assigns the fragment field directly, and unbind sets both fields back
 * to null. The quoted field names appear in ButterKnife's error message when a required view is
 * missing.
 */
package com.zalbero.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class BD_ExecutingFragment$$ViewBinder<T extends BD_ExecutingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nsl_released, "field 'nslReleased'");
    target.nslReleased = finder.castView(view, R.id.nsl_released, "field 'nslReleased'");
    view = finder.findRequiredView(source, R.id.prs_released, "field 'prsReleased'");
    target.prsReleased = finder.castView(view, R.id.prs_released, "field 'prsReleased'");
  }

  @Override
  public void unbind(T target) {
    target.nslReleased = null;
    target.prsReleased = null;
  }
}
