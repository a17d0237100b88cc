/*
 * Copies views from an inflated layout onto the matching fields of a BD_WalletDetailsActivity and
 * clears them again. bind looks up each id through the Finder, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same seven fields back to null, so
 * its field list must mirror the one in bind.
 */
package com.zalbero.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class BD_WalletDetailsActivity$$ViewBinder<T extends BD_WalletDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails when the id is absent from
    // source, and the quoted field name goes into its message, so a layout missing any of these
    // seven views stops binding at that point.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.listView_walletDetials, "field 'listViewWalletDetials'");
    target.listViewWalletDetials = finder.castView(view, R.id.listView_walletDetials, "field 'listViewWalletDetials'");
    view = finder.findRequiredView(source, R.id.pullscroll_walletDetails, "field 'pullscrollWalletDetails'");
    target.pullscrollWalletDetails = finder.castView(view, R.id.pullscroll_walletDetails, "field 'pullscrollWalletDetails'");
    view = finder.findRequiredView(source, R.id.tv_detailMoney, "field 'tv_detailMoney'");
    target.tv_detailMoney = finder.castView(view, R.id.tv_detailMoney, "field 'tv_detailMoney'");
    view = finder.findRequiredView(source, R.id.tv_detailServerTax, "field 'tv_detailServerTax'");
    target.tv_detailServerTax = finder.castView(view, R.id.tv_detailServerTax, "field 'tv_detailServerTax'");
    view = finder.findRequiredView(source, R.id.main_tab_layout, "field 'mainTabLayout'");
    target.mainTabLayout = finder.castView(view, R.id.main_tab_layout, "field 'mainTabLayout'");
    view = finder.findRequiredView(source, R.id.ll_income, "field 'll_income'");
    target.ll_income = finder.castView(view, R.id.ll_income, "field 'll_income'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.listViewWalletDetials = null;
    target.pullscrollWalletDetails = null;
    target.tv_detailMoney = null;
    target.tv_detailServerTax = null;
    target.mainTabLayout = null;
    target.ll_income = null;
  }
}
