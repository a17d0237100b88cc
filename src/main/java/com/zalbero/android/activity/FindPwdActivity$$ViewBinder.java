/*
 * Binds the password-recovery screen's views to the activity's fields, and clears them again. bind
 * looks up each required view in source by its resource id, casts it to the field's type and
 * assigns it. The description string is used in the error if the lookup or cast fails. unbind sets
 * the same seven fields back to null.
 */
package com.zalbero.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when ButterKnife.bind(this) is called during the activity's setup. A missing id makes
   * findRequiredView fail rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.register_phone, "field 'registerPhone'");
    target.registerPhone = finder.castView(view, R.id.register_phone, "field 'registerPhone'");
    view = finder.findRequiredView(source, R.id.register_code, "field 'registerCode'");
    target.registerCode = finder.castView(view, R.id.register_code, "field 'registerCode'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode'");
    target.tvGetcode = finder.castView(view, R.id.tv_getcode, "field 'tvGetcode'");
    view = finder.findRequiredView(source, R.id.register_pwd, "field 'registerPwd'");
    target.registerPwd = finder.castView(view, R.id.register_pwd, "field 'registerPwd'");
    view = finder.findRequiredView(source, R.id.iv_yan, "field 'ivYan'");
    target.ivYan = finder.castView(view, R.id.iv_yan, "field 'ivYan'");
    view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister'");
    target.btRegister = finder.castView(view, R.id.bt_register, "field 'btRegister'");
  }

  /**
   * After this runs the fields are null, so the activity must not touch its views until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.registerPhone = null;
    target.registerCode = null;
    target.tvGetcode = null;
    target.registerPwd = null;
    target.ivYan = null;
    target.btRegister = null;
  }
}
