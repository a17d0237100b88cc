/*
 * Binds the sign-in screen's five views into the activity's fields and clears them again. bind
 * looks up each view id in source and casts it to the type of its field. unbind sets the same five
 * fields back to null, so the activity must not touch them after that call.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

// Generated code from Butter Knife. Do not modify!
public class TaskDodeSignActivity$$ViewBinder<T extends com.zalbero.android.activity.TaskDodeSignActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If the layout has no view with a given id, findRequiredView fails with the quoted field name
   * in its error. A renamed layout id therefore breaks here, at bind time, rather than later when
   * the field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName'");
    target.tvTaskName = finder.castView(view, R.id.tv_task_name, "field 'tvTaskName'");
    view = finder.findRequiredView(source, R.id.tv_sign_place, "field 'tvSignPlace'");
    target.tvSignPlace = finder.castView(view, R.id.tv_sign_place, "field 'tvSignPlace'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh'");
    target.ivRefresh = finder.castView(view, R.id.iv_refresh, "field 'ivRefresh'");
    view = finder.findRequiredView(source, R.id.bt_sign, "field 'btSign'");
    target.btSign = finder.castView(view, R.id.bt_sign, "field 'btSign'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tvTaskName = null;
    target.tvSignPlace = null;
    target.ivRefresh = null;
    target.btSign = null;
  }
}
