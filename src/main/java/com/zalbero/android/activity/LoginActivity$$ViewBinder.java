/*
 * Connects each view field of LoginActivity to its layout view by resource id, and later clears
 * those fields. bind asks the ButterKnife finder for each required view in the source, casts it to
 * the field's declared type and assigns it to the target. unbind sets the same ten fields back to
 * null. bind has to run before any of these fields is read.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class LoginActivity$$ViewBinder<T extends com.zalbero.android.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first looks up the view by id and then casts it to the field type. The
   * quoted field description is passed along so that a missing view or a view of the wrong type
   * can be reported by field name. Each field is assigned on its own, so the order of the pairs
   * does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone'");
    target.loginPhone = (EditText) finder.castView(view, R.id.login_phone, "field 'loginPhone'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'loginPassword'");
    target.loginPassword = (EditText) finder.castView(view, R.id.login_password, "field 'loginPassword'");
    view = finder.findRequiredView(source, R.id.iv_yan, "field 'ivYan'");
    target.ivYan = (ImageView) finder.castView(view, R.id.iv_yan, "field 'ivYan'");
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton'");
    target.loginButton = (Button) finder.castView(view, R.id.login_button, "field 'loginButton'");
    view = finder.findRequiredView(source, R.id.login_forgetpwd, "field 'loginForgetpwd'");
    target.loginForgetpwd = (TextView) finder.castView(view, R.id.login_forgetpwd, "field 'loginForgetpwd'");
    view = finder.findRequiredView(source, R.id.login_register, "field 'loginRegister'");
    target.loginRegister = (TextView) finder.castView(view, R.id.login_register, "field 'loginRegister'");
    view = finder.findRequiredView(source, R.id.sc_login, "field 'scLogin'");
    target.scLogin = (ScrollView) finder.castView(view, R.id.sc_login, "field 'scLogin'");
    view = finder.findRequiredView(source, R.id.ll_wechat_login, "field 'llWechatLogin'");
    target.llWechatLogin = (LinearLayout) finder.castView(view, R.id.ll_wechat_login, "field 'llWechatLogin'");
    view = finder.findRequiredView(source, R.id.tv_looklook, "field 'tvLooklook'");
    target.tvLooklook = (TextView) finder.castView(view, R.id.tv_looklook, "field 'tvLooklook'");
  }

  /**
   * Nulls exactly the fields that bind assigns. A field added to bind should also be added here,
   * or the target keeps holding that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.loginPhone = null;
    target.loginPassword = null;
    target.ivYan = null;
    target.loginButton = null;
    target.loginForgetpwd = null;
    target.loginRegister = null;
    target.scLogin = null;
    target.llWechatLogin = null;
    target.tvLooklook = null;
  }
}
