/*
 * Copies view references from the inflated topup layout into the activity's annotated fields, and
 * clears them again. bind looks up each of twelve view ids through the Finder, casts each view to
 * its field's declared type and assigns it. unbind sets the same twelve fields to null. The
 * activity calls ButterKnife.bind(this) in OnActCreate and ButterKnife.unbind in onDestroy, so
 * these fields are non-null only between those two calls.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;

/**
 * Generic over T so that a subclass of the activity can reuse the binder. It writes the fields
 * directly, which works because the activity declares them without private in the same package.
 */
public class Commpany_TopupActivity$$ViewBinder<T extends Commpany_TopupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with the id, so a layout missing any of
    // these ids fails at bind time instead of leaving a null field. The quoted field description
    // is the text that appears in that error.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_topupNums, "field 'ettopupNums'");
    target.ettopupNums = finder.castView(view, R.id.et_topupNums, "field 'ettopupNums'");
    view = finder.findRequiredView(source, R.id.listView_tabsfmtindex, "field 'listViewTabsfmtindex'");
    target.listViewTabsfmtindex = finder.castView(view, R.id.listView_tabsfmtindex, "field 'listViewTabsfmtindex'");
    view = finder.findRequiredView(source, R.id.btn_topup_walletdetails, "field 'btntopupWalletdetails'");
    target.btntopupWalletdetails = finder.castView(view, R.id.btn_topup_walletdetails, "field 'btntopupWalletdetails'");
    view = finder.findRequiredView(source, R.id.root_topup, "field 'root'");
    // The field named root is bound to the root_topup id; the activity wraps this view in a
    // VaryViewHelper only after binding.
    target.root = finder.castView(view, R.id.root_topup, "field 'root'");
    view = finder.findRequiredView(source, R.id.tv_mostMoney_topup, "field 'tv_mostMoney'");
    target.tv_mostMoney = finder.castView(view, R.id.tv_mostMoney_topup, "field 'tv_mostMoney'");
    view = finder.findRequiredView(source, R.id.commpany_topup_alipay, "field 'commpany_topup_alipay'");
    target.commpany_topup_alipay = finder.castView(view, R.id.commpany_topup_alipay, "field 'commpany_topup_alipay'");
    view = finder.findRequiredView(source, R.id.commpany_topup_wx, "field 'commpany_topup_wx'");
    target.commpany_topup_wx = finder.castView(view, R.id.commpany_topup_wx, "field 'commpany_topup_wx'");
    view = finder.findRequiredView(source, R.id.commpany_topup_unionpay, "field 'commpany_topup_unionpay'");
    target.commpany_topup_unionpay = finder.castView(view, R.id.commpany_topup_unionpay, "field 'commpany_topup_unionpay'");
    view = finder.findRequiredView(source, R.id.img_isseleted_alipay, "field 'img_isseleted_alipay'");
    target.img_isseleted_alipay = finder.castView(view, R.id.img_isseleted_alipay, "field 'img_isseleted_alipay'");
    view = finder.findRequiredView(source, R.id.img_isseleted_wx, "field 'img_isseleted_wx'");
    target.img_isseleted_wx = finder.castView(view, R.id.img_isseleted_wx, "field 'img_isseleted_wx'");
    view = finder.findRequiredView(source, R.id.img_isseleted_unionpay, "field 'img_isseleted_unionpay'");
    target.img_isseleted_unionpay = finder.castView(view, R.id.img_isseleted_unionpay, "field 'img_isseleted_unionpay'");
  }

  @Override public void unbind(T target) {
    // Nulling every field drops the references to the views after destroy; any later use of these
    // fields throws NullPointerException.
    target.titleBar = null;
    target.ettopupNums = null;
    target.listViewTabsfmtindex = null;
    target.btntopupWalletdetails = null;
    target.root = null;
    target.tv_mostMoney = null;
    target.commpany_topup_alipay = null;
    target.commpany_topup_wx = null;
    target.commpany_topup_unionpay = null;
    target.img_isseleted_alipay = null;
    target.img_isseleted_wx = null;
    target.img_isseleted_unionpay = null;
  }
}
