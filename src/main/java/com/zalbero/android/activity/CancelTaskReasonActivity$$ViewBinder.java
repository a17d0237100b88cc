/*
 * Binds the three CancelTaskReasonActivity fields (title bar, character counter and reason input)
 * to their views by id; unbind nulls them again.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class CancelTaskReasonActivity$$ViewBinder<T extends com.zalbero.android.activity.CancelTaskReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from the layout, so
    // the layout and these ids must stay in step.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.tv_words_num, "field 'tvWordsNum'");
    target.tvWordsNum = (TextView) finder.castView(view, R.id.tv_words_num, "field 'tvWordsNum'");
    view = (View) finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    target.etReason = (EditText) finder.castView(view, R.id.et_reason, "field 'etReason'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.tvWordsNum = null;
    target.etReason = null;
  }
}
