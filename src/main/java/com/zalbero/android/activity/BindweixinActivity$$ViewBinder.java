/*
 * Copies seven views from a layout source into the matching fields of a BindweixinActivity, and
 * clears those fields again on unbind. Each view is looked up by resource id as a required view
 * and then cast to the field's declared type. The quoted field name goes to the finder for its
 * error text when a view is absent or of the wrong type.
 */
package com.zalbero.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class BindweixinActivity$$ViewBinder<T extends com.zalbero.android.activity.BindweixinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each find result is consumed by the cast right
    // after it, so each pair must stay together.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_hint_bindaccount, "field 'tvHintBindaccount'");
    target.tvHintBindaccount = finder.castView(view, R.id.tv_hint_bindaccount, "field 'tvHintBindaccount'");
    view = finder.findRequiredView(source, R.id.et_name_bindaccount, "field 'etNameBindaccount'");
    target.etNameBindaccount = finder.castView(view, R.id.et_name_bindaccount, "field 'etNameBindaccount'");
    view = finder.findRequiredView(source, R.id.tv_payMethod_bindaccount, "field 'tvPayMethodBindaccount'");
    target.tvPayMethodBindaccount = finder.castView(view, R.id.tv_payMethod_bindaccount, "field 'tvPayMethodBindaccount'");
    view = finder.findRequiredView(source, R.id.et_cardId_bindaccount, "field 'etCardIdBindaccount'");
    target.etCardIdBindaccount = finder.castView(view, R.id.et_cardId_bindaccount, "field 'etCardIdBindaccount'");
    // Field name and resource id differ here, and the description string follows the field name,
    // not the id.
    view = finder.findRequiredView(source, R.id.weixin_ma_bindwexin, "field 'weixinMaBindcard'");
    target.weixinMaBindcard = finder.castView(view, R.id.weixin_ma_bindwexin, "field 'weixinMaBindcard'");
    view = finder.findRequiredView(source, R.id.btn_ok_bindaccount, "field 'btnOkBindaccount'");
    target.btnOkBindaccount = finder.castView(view, R.id.btn_ok_bindaccount, "field 'btnOkBindaccount'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind sets, so the target keeps no view references after unbind; a
    // field added to bind needs a matching line here.
    target.titleBar = null;
    target.tvHintBindaccount = null;
    target.etNameBindaccount = null;
    target.tvPayMethodBindaccount = null;
    target.etCardIdBindaccount = null;
    target.weixinMaBindcard = null;
    target.btnOkBindaccount = null;
  }
}
