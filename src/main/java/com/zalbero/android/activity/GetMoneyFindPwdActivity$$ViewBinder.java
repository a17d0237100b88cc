/*
 * Connects the password-recovery screen's seven annotated fields to their views. bind looks each
 * id up in the given source, casts the view to the field's declared type and assigns it, and
 * unbind sets the same seven fields back to null. The activity reaches bind through
 * ButterKnife.bind(this) at the start of OnActCreate, so every field is filled before initView
 * touches it.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class  GetMoneyFindPwdActivity$$ViewBinder<T extends GetMoneyFindPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so a
    // missing view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_phone_findpwd, "field 'etPhoneFindpwd'");
    target.etPhoneFindpwd = finder.castView(view, R.id.et_phone_findpwd, "field 'etPhoneFindpwd'");
    view = finder.findRequiredView(source, R.id.et_checkcode_findpwd, "field 'etCheckcodeFindpwd'");
    target.etCheckcodeFindpwd = finder.castView(view, R.id.et_checkcode_findpwd, "field 'etCheckcodeFindpwd'");
    view = finder.findRequiredView(source, R.id.tv_getcode_findpwd, "field 'tvGetcodeFindpwd'");
    target.tvGetcodeFindpwd = finder.castView(view, R.id.tv_getcode_findpwd, "field 'tvGetcodeFindpwd'");
    view = finder.findRequiredView(source, R.id.et_tixianpwd_findpwd, "field 'etTixianpwdFindpwd'");
    target.etTixianpwdFindpwd = finder.castView(view, R.id.et_tixianpwd_findpwd, "field 'etTixianpwdFindpwd'");
    view = finder.findRequiredView(source, R.id.iv_yan_findpwd, "field 'ivYanFindpwd'");
    target.ivYanFindpwd = finder.castView(view, R.id.iv_yan_findpwd, "field 'ivYanFindpwd'");
    view = finder.findRequiredView(source, R.id.bt_ok_findpwd, "field 'btOkFindpwd'");
    target.btOkFindpwd = finder.castView(view, R.id.bt_ok_findpwd, "field 'btOkFindpwd'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields means the activity no longer holds its views after unbinding.
    target.titleBar = null;
    target.etPhoneFindpwd = null;
    target.etCheckcodeFindpwd = null;
    target.tvGetcodeFindpwd = null;
    target.etTixianpwdFindpwd = null;
    target.ivYanFindpwd = null;
    target.btOkFindpwd = null;
  }
}
