/*
 * Binds the three IndroductionActivity views by resource id into its package-visible fields, and
 * clears them again on unbind. Each view goes through findRequiredView, which fails when the id is
 * absent from source, and then castView, with the field name used to report that field. bind and
 * unbind must cover the same fields.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class IndroductionActivity$$ViewBinder<T extends IndroductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.intent_titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.intent_titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.intent_ed, "field 'intentEd'");
    target.intentEd = finder.castView(view, R.id.intent_ed, "field 'intentEd'");
    view = finder.findRequiredView(source, R.id.activity_indroduction, "field 'activityIndroduction'");
    target.activityIndroduction = finder.castView(view, R.id.activity_indroduction, "field 'activityIndroduction'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.intentEd = null;
    target.activityIndroduction = null;
  }
}
