/*
 * Binds the recruit list screen's seven views by resource id: title bar, pull-to-refresh scroll
 * container, list, header row, search field, search button and back icon. Each view is cast to the
 * type of its field on the target. unbind nulls the same seven fields, so the activity no longer
 * holds these view references after it runs.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class RecruitListCategaryActivity$$ViewBinder<T extends com.zalbero.android.activity.RecruitListCategaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // The activity also looks up this same id into its private scrollView field, so both fields
    // end up pointing at one view.
    view = finder.findRequiredView(source, R.id.fragment_home_pull_scroll, "field 'fragment_home_pull_scroll'");
    target.fragment_home_pull_scroll = (PullToRefreshScrollView) finder.castView(view, R.id.fragment_home_pull_scroll, "field 'fragment_home_pull_scroll'");
    // The field name differs from its id, listView_tabsfmtindex. The description string names the
    // field, which is what a failure message shows.
    view = finder.findRequiredView(source, R.id.listView_tabsfmtindex, "field 'listView'");
    target.listView = (NoScrollListView) finder.castView(view, R.id.listView_tabsfmtindex, "field 'listView'");
    view = finder.findRequiredView(source, R.id.fragment_home_title_relative, "field 'fragment_home_title_relative'");
    target.fragment_home_title_relative = (RelativeLayout) finder.castView(view, R.id.fragment_home_title_relative, "field 'fragment_home_title_relative'");
    view = finder.findRequiredView(source, R.id.et_searchContent, "field 'et_searchContent'");
    target.et_searchContent = (EditText) finder.castView(view, R.id.et_searchContent, "field 'et_searchContent'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = (TextView) finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, none of the seven fields may be touched until bind runs again.
    target.titleBar = null;
    target.fragment_home_pull_scroll = null;
    target.listView = null;
    target.fragment_home_title_relative = null;
    target.et_searchContent = null;
    target.tv_search = null;
    target.iv_back = null;
  }
}
