/*
 * Connects CommpanyNodeRefuseActivity's title bar, submit button, reason input and remaining-count
 * label to its layout by resource id. unbind clears the same four fields again. The activity calls
 * ButterKnife.bind(this) on creation and ButterKnife.unbind(this) on destroy, so the fields are
 * set only between those two calls.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class CommpanyNodeRefuseActivity$$ViewBinder<T extends CommpanyNodeRefuseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.feedback_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.bt_refuse_UpLoadReason, "field 'bt_refuse_UpLoadReason'");
    target.bt_refuse_UpLoadReason = (Button) finder.castView(view, R.id.bt_refuse_UpLoadReason, "field 'bt_refuse_UpLoadReason'");
    view = finder.findRequiredView(source, R.id.et_node_refuse_reason, "field 'et_node_refuse_reason'");
    target.et_node_refuse_reason = (EditText) finder.castView(view, R.id.et_node_refuse_reason, "field 'et_node_refuse_reason'");
    view = finder.findRequiredView(source, R.id.refuse_textview_1, "field 'refuse_textview_1'");
    target.refuse_textview_1 = (TextView) finder.castView(view, R.id.refuse_textview_1, "field 'refuse_textview_1'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from keeping references to its views once they are
    // unbound.
    target.titleBar = null;
    target.bt_refuse_UpLoadReason = null;
    target.et_node_refuse_reason = null;
    target.refuse_textview_1 = null;
  }
}
