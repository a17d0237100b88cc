/*
 * Finds the list view and the pull-to-refresh scroll view by id in the source and stores them in
 * the fragment's listView and scrollView fields; ButterKnife throws, naming the quoted field, if a
 * view is missing or has the wrong type.
 */
package com.zalbero.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class NotesListFragment$$ViewBinder<T extends NotesListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listVIew_noteList, "field 'listView'");
    target.listView = finder.castView(view, R.id.listVIew_noteList, "field 'listView'");
    view = finder.findRequiredView(source, R.id.pull_scroll_noteList, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.pull_scroll_noteList, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields stops the fragment from keeping views from a torn-down layout.
    target.listView = null;
    target.scrollView = null;
  }
}
