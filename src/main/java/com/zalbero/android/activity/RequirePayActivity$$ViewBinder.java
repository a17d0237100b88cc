/*
 * Butter Knife view binder for RequirePayActivity. bind looks up each of 22 views in the payment
 * layout by resource id and stores it in the activity field of the same name, and unbind sets
 * those same 22 fields back to null. bind must run before the activity touches any of these
 * fields.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

/**
 * The type bound lets one binder serve RequirePayActivity and any subclass, because it only writes
 * fields declared on RequirePayActivity.
 */
public class RequirePayActivity$$ViewBinder<T extends RequirePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries each found view from the required-view
    // lookup to its cast.
    View view;
    // Butter Knife's findRequiredView throws when the id is absent from the layout, so binding
    // fails on the first missing view rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titlebar'");
    // castView casts to the field's declared type, here EaseTitleBar. Because the type comes from
    // the assignment target, a layout view of another class fails at bind time with this field
    // name in the message.
    target.titlebar = finder.castView(view, R.id.title_bar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tv_requ_payMoney, "field 'tv_requ_payMoney'");
    target.tv_requ_payMoney = finder.castView(view, R.id.tv_requ_payMoney, "field 'tv_requ_payMoney'");
    view = finder.findRequiredView(source, R.id.tv_walletMoney, "field 'tv_walletMoney'");
    target.tv_walletMoney = finder.castView(view, R.id.tv_walletMoney, "field 'tv_walletMoney'");
    view = finder.findRequiredView(source, R.id.tv_toPay, "field 'tv_toPay'");
    target.tv_toPay = finder.castView(view, R.id.tv_toPay, "field 'tv_toPay'");
    view = finder.findRequiredView(source, R.id.cb_requ_aliPay, "field 'cb_requ_aliPay'");
    target.cb_requ_aliPay = finder.castView(view, R.id.cb_requ_aliPay, "field 'cb_requ_aliPay'");
    view = finder.findRequiredView(source, R.id.cb_requ_weChatPay, "field 'cb_requ_weChatPay'");
    target.cb_requ_weChatPay = finder.castView(view, R.id.cb_requ_weChatPay, "field 'cb_requ_weChatPay'");
    view = finder.findRequiredView(source, R.id.cb_requ_uniPay, "field 'cb_requ_uniPay'");
    target.cb_requ_uniPay = finder.castView(view, R.id.cb_requ_uniPay, "field 'cb_requ_uniPay'");
    view = finder.findRequiredView(source, R.id.cb_requ_WalletPay, "field 'cb_requ_WalletPay'");
    target.cb_requ_WalletPay = finder.castView(view, R.id.cb_requ_WalletPay, "field 'cb_requ_WalletPay'");
    view = finder.findRequiredView(source, R.id.rl_requ_wallet, "field 'rl_requ_wallet'");
    target.rl_requ_wallet = finder.castView(view, R.id.rl_requ_wallet, "field 'rl_requ_wallet'");
    // view_wallet is declared as a plain View, so no cast is needed and the view found is stored
    // as it is.
    view = finder.findRequiredView(source, R.id.view_wallet, "field 'view_wallet'");
    target.view_wallet = view;
    view = finder.findRequiredView(source, R.id.tv_walletHintToCharge, "field 'tv_walletHintToCharge'");
    target.tv_walletHintToCharge = finder.castView(view, R.id.tv_walletHintToCharge, "field 'tv_walletHintToCharge'");
    view = finder.findRequiredView(source, R.id.ll_aliPay, "field 'll_aliPay'");
    target.ll_aliPay = finder.castView(view, R.id.ll_aliPay, "field 'll_aliPay'");
    view = finder.findRequiredView(source, R.id.ll_wechatPay, "field 'll_wechatPay'");
    target.ll_wechatPay = finder.castView(view, R.id.ll_wechatPay, "field 'll_wechatPay'");
    view = finder.findRequiredView(source, R.id.ll_unionPay, "field 'll_unionPay'");
    target.ll_unionPay = finder.castView(view, R.id.ll_unionPay, "field 'll_unionPay'");
    view = finder.findRequiredView(source, R.id.tv_walletHintNotEnough, "field 'tv_walletHintNotEnough'");
    target.tv_walletHintNotEnough = finder.castView(view, R.id.tv_walletHintNotEnough, "field 'tv_walletHintNotEnough'");
    view = finder.findRequiredView(source, R.id.ll_addRequCountInfo, "field 'll_addRequCountInfo'");
    target.ll_addRequCountInfo = finder.castView(view, R.id.ll_addRequCountInfo, "field 'll_addRequCountInfo'");
    view = finder.findRequiredView(source, R.id.rl_requPayInfo, "field 'rl_requPayInfo'");
    target.rl_requPayInfo = finder.castView(view, R.id.rl_requPayInfo, "field 'rl_requPayInfo'");
    view = finder.findRequiredView(source, R.id.tv_requirement_name, "field 'tv_requirement_name'");
    target.tv_requirement_name = finder.castView(view, R.id.tv_requirement_name, "field 'tv_requirement_name'");
    // tv_requirement_Price and tv_requirement_Count are EditText fields in the activity, so the
    // cast checks for EditText even though the names start with tv_.
    view = finder.findRequiredView(source, R.id.tv_requirement_Price, "field 'tv_requirement_Price'");
    target.tv_requirement_Price = finder.castView(view, R.id.tv_requirement_Price, "field 'tv_requirement_Price'");
    view = finder.findRequiredView(source, R.id.tv_requirement_Count, "field 'tv_requirement_Count'");
    target.tv_requirement_Count = finder.castView(view, R.id.tv_requirement_Count, "field 'tv_requirement_Count'");
    view = finder.findRequiredView(source, R.id.tv_requirement_OrderPrice, "field 'tv_requirement_OrderPrice'");
    target.tv_requirement_OrderPrice = finder.castView(view, R.id.tv_requirement_OrderPrice, "field 'tv_requirement_OrderPrice'");
    view = finder.findRequiredView(source, R.id.tv_requirement_OldPrice, "field 'tv_requirement_OldPrice'");
    target.tv_requirement_OldPrice = finder.castView(view, R.id.tv_requirement_OldPrice, "field 'tv_requirement_OldPrice'");
  }

  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.tv_requ_payMoney = null;
    target.tv_walletMoney = null;
    target.tv_toPay = null;
    target.cb_requ_aliPay = null;
    target.cb_requ_weChatPay = null;
    target.cb_requ_uniPay = null;
    target.cb_requ_WalletPay = null;
    target.rl_requ_wallet = null;
    target.view_wallet = null;
    target.tv_walletHintToCharge = null;
    target.ll_aliPay = null;
    target.ll_wechatPay = null;
    target.ll_unionPay = null;
    target.tv_walletHintNotEnough = null;
    target.ll_addRequCountInfo = null;
    target.rl_requPayInfo = null;
    target.tv_requirement_name = null;
    target.tv_requirement_Price = null;
    target.tv_requirement_Count = null;
    target.tv_requirement_OrderPrice = null;
    target.tv_requirement_OldPrice = null;
  }
}
