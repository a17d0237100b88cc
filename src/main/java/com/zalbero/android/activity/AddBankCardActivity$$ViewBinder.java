/*
 * Binds the views of the bank card form to the activity's fields, and clears them again, as a
 * Butter Knife view binder for any subtype of AddBankCardActivity. bind looks up each view by its
 * resource id in the given source and casts it to the field's declared type. unbind nulls the same
 * ten fields so the activity no longer holds the views. Every lookup is required, so a layout that
 * lacks any of these ids fails during bind instead of leaving a field null.
 */
package com.zalbero.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class AddBankCardActivity$$ViewBinder<T extends AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the view by id and then casts it. The quoted text names the field in
   * the error if the view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_name_addbankcard, "field 'etNameAddbankcard'");
    target.etNameAddbankcard = finder.castView(view, R.id.et_name_addbankcard, "field 'etNameAddbankcard'");
    view = finder.findRequiredView(source, R.id.et_cardId_addbankcard, "field 'etCardIdAddbankcard'");
    target.etCardIdAddbankcard = finder.castView(view, R.id.et_cardId_addbankcard, "field 'etCardIdAddbankcard'");
    view = finder.findRequiredView(source, R.id.et_bankname_addbankcard, "field 'etbankname'");
    target.etbankname = finder.castView(view, R.id.et_bankname_addbankcard, "field 'etbankname'");
    view = finder.findRequiredView(source, R.id.btn_ok_addbankcard, "field 'btnOkAddbankcard'");
    target.btnOkAddbankcard = finder.castView(view, R.id.btn_ok_addbankcard, "field 'btnOkAddbankcard'");
    view = finder.findRequiredView(source, R.id.et_detailbankname_addbankcard, "field 'etDetailBankName'");
    target.etDetailBankName = finder.castView(view, R.id.et_detailbankname_addbankcard, "field 'etDetailBankName'");
    view = finder.findRequiredView(source, R.id.et_phoneMumber_addbankcard, "field 'et_phoneMumber_addbankcard'");
    target.et_phoneMumber_addbankcard = finder.castView(view, R.id.et_phoneMumber_addbankcard, "field 'et_phoneMumber_addbankcard'");
    view = finder.findRequiredView(source, R.id.et_certId_addbankcard, "field 'et_certId_addbankcard'");
    target.et_certId_addbankcard = finder.castView(view, R.id.et_certId_addbankcard, "field 'et_certId_addbankcard'");
    view = finder.findRequiredView(source, R.id.ll_cerdId, "field 'll_cerdId'");
    target.ll_cerdId = finder.castView(view, R.id.ll_cerdId, "field 'll_cerdId'");
    // The divider is stored as a plain View, so no cast step is needed.
    view = finder.findRequiredView(source, R.id.view_line_cerdid, "field 'view_line_cerdid'");
    target.view_line_cerdid = view;
  }

  /**
   * Nulls exactly the ten fields that bind filled, so the activity stops referencing its views
   * once unbound.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.etNameAddbankcard = null;
    target.etCardIdAddbankcard = null;
    target.etbankname = null;
    target.btnOkAddbankcard = null;
    target.etDetailBankName = null;
    target.et_phoneMumber_addbankcard = null;
    target.et_certId_addbankcard = null;
    target.ll_cerdId = null;
    target.view_line_cerdid = null;
  }
}
