/*
 * Binds the third-party login screen's title bar, portrait, nickname text and two buttons into the
 * activity's fields. unbind resets all five fields to null. Each lookup uses a view id from R, and
 * the quoted string only names the field in the error raised when a required view is missing.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

// Generated code from Butter Knife. Do not modify!
public class ThirdLoginActivity$$ViewBinder<T extends com.zalbero.android.activity.ThirdLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds the view in source and casts it to the declared field type. A layout view of
   * another class therefore fails at the cast, not later when the field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.activity_third_login_circleImageView, "field 'civ_portrait'");
    target.civ_portrait = finder.castView(view, R.id.activity_third_login_circleImageView, "field 'civ_portrait'");
    view = finder.findRequiredView(source, R.id.activity_third_login_textView_nickName, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.activity_third_login_textView_nickName, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.activity_third_login_button_register, "field 'bt_register'");
    target.bt_register = finder.castView(view, R.id.activity_third_login_button_register, "field 'bt_register'");
    view = finder.findRequiredView(source, R.id.activity_third_login_button_bind, "field 'bt_bind'");
    target.bt_bind = finder.castView(view, R.id.activity_third_login_button_bind, "field 'bt_bind'");
  }

  /**
   * After this call all five fields are null, so code that reads them must run between bind and
   * unbind.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.civ_portrait = null;
    target.tv_nickname = null;
    target.bt_register = null;
    target.bt_bind = null;
  }
}
