/*
 * Connects the views in SecondFragment's layout to its fields, and later releases them.
 * ButterKnife.bind(this, inflate) in SecondFragment.onCreateView reaches bind, which looks up each
 * id in the inflated tree, casts the view to the field's type and stores it on the fragment.
 * unbind, reached through ButterKnife.unbind in onDestroyView, sets the same five fields back to
 * null.
 */
package com.zalbero.android.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class SecondFragment$$ViewBinder<T extends com.zalbero.android.fragment.SecondFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the id is absent, and castView does
    // the same when the view has another type, so a layout mismatch shows up at bind time.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.main_tab_layout, "field 'mainTabLayout'");
    target.mainTabLayout = (TabLayout) finder.castView(view, R.id.main_tab_layout, "field 'mainTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.ll_ptabcontainer_index, "field 'llPtabcontainerIndex'");
    target.llPtabcontainerIndex = (LinearLayout) finder.castView(view, R.id.ll_ptabcontainer_index, "field 'llPtabcontainerIndex'");
    view = (View) finder.findRequiredView(source, R.id.ll_tabcontainer_index, "field 'llTabcontainerIndex'");
    target.llTabcontainerIndex = (LinearLayout) finder.castView(view, R.id.ll_tabcontainer_index, "field 'llTabcontainerIndex'");
    view = (View) finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = (FrameLayout) finder.castView(view, R.id.fl_container, "field 'flContainer'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mainTabLayout = null;
    target.llPtabcontainerIndex = null;
    target.llTabcontainerIndex = null;
    target.flContainer = null;
  }
}
