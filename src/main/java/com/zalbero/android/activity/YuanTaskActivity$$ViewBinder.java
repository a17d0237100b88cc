/*
 * Binds YuanTaskActivity's five view fields to views found by id in the given source, and nulls
 * them all on unbind. Field names differ from the ids; for example, titleBar comes from
 * stask_title_bar and scrollviewPullStask from scrollview_pull_stask. A missing view is reported
 * under the quoted field name.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class YuanTaskActivity$$ViewBinder<T extends YuanTaskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so the layout must contain all five ids for bind to
   * succeed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stask_title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.stask_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listView_yuantask, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView_yuantask, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_show_yuantask, "field 'llShow'");
    target.llShow = finder.castView(view, R.id.ll_show_yuantask, "field 'llShow'");
    view = finder.findRequiredView(source, R.id.scrollview_pull_stask, "field 'scrollviewPullStask'");
    target.scrollviewPullStask = finder.castView(view, R.id.scrollview_pull_stask, "field 'scrollviewPullStask'");
    view = finder.findRequiredView(source, R.id.activity_yuan_task, "field 'activityYuanTask'");
    target.activityYuanTask = finder.castView(view, R.id.activity_yuan_task, "field 'activityYuanTask'");
  }

  /**
   * After unbind every field is null, so the activity must not touch these views again.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.listView = null;
    target.llShow = null;
    target.scrollviewPullStask = null;
    target.activityYuanTask = null;
  }
}
