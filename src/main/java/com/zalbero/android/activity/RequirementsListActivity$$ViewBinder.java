/*
 * Attaches four views of RequirementsListActivity to its annotated fields, and later clears them.
 * bind finds each view by resource id in the given source and casts it to the field's type. unbind
 * sets the same four fields back to null so the activity no longer holds its views.
 */
package com.zalbero.android.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class RequirementsListActivity$$ViewBinder<T extends com.zalbero.android.activity.RequirementsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field needs two calls. findRequiredView fails with the quoted field name when the id is
    // missing, and castView fails when the view is not the declared type.
    view = finder.findRequiredView(source, R.id.nsl_requirements, "field 'nslRequirements'");
    target.nslRequirements = (NoScrollListView) finder.castView(view, R.id.nsl_requirements, "field 'nslRequirements'");
    view = finder.findRequiredView(source, R.id.prs_requirements, "field 'prsRequirements'");
    target.prsRequirements = (PullToRefreshScrollView) finder.castView(view, R.id.prs_requirements, "field 'prsRequirements'");
    view = finder.findRequiredView(source, R.id.main_tab_layout, "field 'mainTabLayout'");
    target.mainTabLayout = (TabLayout) finder.castView(view, R.id.main_tab_layout, "field 'mainTabLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    // These are the same four fields set in bind.
    target.nslRequirements = null;
    target.prsRequirements = null;
    target.mainTabLayout = null;
    target.titleBar = null;
  }
}
