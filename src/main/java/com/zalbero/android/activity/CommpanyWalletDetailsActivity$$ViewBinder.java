/*
 * Binds the activity's title bar, pull-to-refresh scroll view, list view and tab layout fields to
 * their layout views. Bind looks each view up by resource ID in the source, casts it to the
 * field's type and assigns it. Unbind nulls the same four fields so the activity's views can be
 * released.
 */
package com.zalbero.android.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class CommpanyWalletDetailsActivity$$ViewBinder<T extends CommpanyWalletDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a view missing from the source layout fails here rather than
   * leaving a null field; the quoted field name identifies which one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.scroll_commpany_details, "field 'scroll_commpany_details'");
    target.scroll_commpany_details = (PullToRefreshScrollView) finder.castView(view, R.id.scroll_commpany_details, "field 'scroll_commpany_details'");
    view = finder.findRequiredView(source, R.id.listView_commpany_details, "field 'listView_commpany_details'");
    target.listView_commpany_details = (NoScrollListView) finder.castView(view, R.id.listView_commpany_details, "field 'listView_commpany_details'");
      view = finder.findRequiredView(source, R.id.main_tab_layout, "field 'mainTabLayout'");
      target.mainTabLayout = (TabLayout) finder.castView(view, R.id.main_tab_layout, "field 'mainTabLayout'");
  }

  /**
   * Clears exactly the fields set in bind and touches no views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.scroll_commpany_details = null;
    target.listView_commpany_details = null;
      target.mainTabLayout = null;

  }
}
