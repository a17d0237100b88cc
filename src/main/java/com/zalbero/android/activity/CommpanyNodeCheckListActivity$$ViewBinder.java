/*
 * Connects CommpanyNodeCheckListActivity's view fields to its layout. bind looks up each of the
 * four views by resource id in the source and casts it to the field's type, and unbind clears the
 * same four fields. The activity calls ButterKnife.bind(this) when it is created and
 * ButterKnife.unbind(this) when it is destroyed.
 */
package com.zalbero.android.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class CommpanyNodeCheckListActivity$$ViewBinder<T extends CommpanyNodeCheckListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout, and castView fails the same way if the view has a different type.
    View view;
    view = finder.findRequiredView(source, R.id.nsl_nodeList, "field 'nsl_nodeList'");
    target.nsl_nodeList = (NoScrollListView) finder.castView(view, R.id.nsl_nodeList, "field 'nsl_nodeList'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.prs_comm_nodeList, "field 'prs_comm_nodeList'");
    target.prs_comm_nodeList = (PullToRefreshScrollView) finder.castView(view, R.id.prs_comm_nodeList, "field 'prs_comm_nodeList'");
    view = finder.findRequiredView(source, R.id.main_tab_layout, "field 'mainTabLayout'");
    target.mainTabLayout = (TabLayout) finder.castView(view, R.id.main_tab_layout, "field 'mainTabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.nsl_nodeList = null;
    target.titleBar = null;
    target.prs_comm_nodeList = null;
    target.mainTabLayout = null;
  }
}
