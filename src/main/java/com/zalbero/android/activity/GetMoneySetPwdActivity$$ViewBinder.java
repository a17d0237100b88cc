/*
 * Connects the set-password screen's seven annotated fields to their views. bind finds each id in
 * the given source, casts it to the field's type and assigns it, and unbind sets all seven back to
 * null. OnActCreate calls ButterKnife.bind(this) before initView, so the fields are ready when
 * initView reads type and wires listeners.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class  GetMoneySetPwdActivity$$ViewBinder<T extends GetMoneySetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description at bind time.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_loginpwd_wallet, "field 'etLoginpwdWallet'");
    target.etLoginpwdWallet = finder.castView(view, R.id.et_loginpwd_wallet, "field 'etLoginpwdWallet'");
    view = finder.findRequiredView(source, R.id.et_getMPwd_wallet, "field 'etGetMPwdWallet'");
    target.etGetMPwdWallet = finder.castView(view, R.id.et_getMPwd_wallet, "field 'etGetMPwdWallet'");
    view = finder.findRequiredView(source, R.id.iv_looknewpwd_wallet, "field 'ivLooknewpwdWallet'");
    target.ivLooknewpwdWallet = finder.castView(view, R.id.iv_looknewpwd_wallet, "field 'ivLooknewpwdWallet'");
    view = finder.findRequiredView(source, R.id.et_confirmpwd_wallet, "field 'etConfirmpwdWallet'");
    target.etConfirmpwdWallet = finder.castView(view, R.id.et_confirmpwd_wallet, "field 'etConfirmpwdWallet'");
    view = finder.findRequiredView(source, R.id.iv_lookrenewpwd_wallet, "field 'ivLookrenewpwdWallet'");
    target.ivLookrenewpwdWallet = finder.castView(view, R.id.iv_lookrenewpwd_wallet, "field 'ivLookrenewpwdWallet'");
    view = finder.findRequiredView(source, R.id.btn_ok_wallet, "field 'btnOkWallet'");
    target.btnOkWallet = finder.castView(view, R.id.btn_ok_wallet, "field 'btnOkWallet'");
  }

  @Override public void unbind(T target) {
    // After unbind the activity no longer references its views, so any later field access sees
    // null.
    target.titleBar = null;
    target.etLoginpwdWallet = null;
    target.etGetMPwdWallet = null;
    target.ivLooknewpwdWallet = null;
    target.etConfirmpwdWallet = null;
    target.ivLookrenewpwdWallet = null;
    target.btnOkWallet = null;
  }
}
