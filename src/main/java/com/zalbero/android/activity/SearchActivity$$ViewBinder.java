/*
 * Connects the views in the search screen's layout to SearchActivity's fields, and clears them
 * again. bind looks up each view by id in source and casts it to the field's type. The quoted
 * field name appears in the error when a required view is missing or has the wrong type. unbind
 * nulls the same seven fields.
 */
package com.zalbero.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a required view by id and then casts it. A layout without one of
   * these ids makes bind fail rather than leave a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.fragment_home_pull_scroll, "field 'fragment_home_pull_scroll'");
    target.fragment_home_pull_scroll = finder.castView(view, R.id.fragment_home_pull_scroll, "field 'fragment_home_pull_scroll'");
    view = finder.findRequiredView(source, R.id.listView_tabsfmtindex, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView_tabsfmtindex, "field 'listView'");
    view = finder.findRequiredView(source, R.id.fragment_home_title_relative, "field 'fragment_home_title_relative'");
    target.fragment_home_title_relative = finder.castView(view, R.id.fragment_home_title_relative, "field 'fragment_home_title_relative'");
    view = finder.findRequiredView(source, R.id.et_searchContent, "field 'et_searchContent'");
    target.et_searchContent = finder.castView(view, R.id.et_searchContent, "field 'et_searchContent'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
  }

  /**
   * Drops the view references, so the activity no longer holds them after unbinding. The fields
   * stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.fragment_home_pull_scroll = null;
    target.listView = null;
    target.fragment_home_title_relative = null;
    target.et_searchContent = null;
    target.tv_search = null;
    target.iv_back = null;
  }
}
