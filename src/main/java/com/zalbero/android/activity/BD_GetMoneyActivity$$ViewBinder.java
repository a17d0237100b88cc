/*
 * Binds the withdrawal screen's views into the fields of its activity and releases them again,
 * using the ButterKnife binder contract. ButterKnife.bind in the activity hands the lookup to
 * bind, which fills nine fields from the layout. unbind clears the same nine fields. Both methods
 * must list the same fields, so a field added to one needs adding to the other.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;

@SuppressWarnings("unchecked")
public class BD_GetMoneyActivity$$ViewBinder<T extends BD_GetMoneyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the view up by id, and castView converts it
   * to the field's declared type. The quoted field name is what the library reports if a view is
   * missing or has the wrong type. The order of the pairs does not matter, since no view depends
   * on another.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_getMoneyNums, "field 'etGetMoneyNums'");
    target.etGetMoneyNums = finder.castView(view, R.id.et_getMoneyNums, "field 'etGetMoneyNums'");
    view = finder.findRequiredView(source, R.id.listView_tabsfmtindex, "field 'listViewTabsfmtindex'");
    target.listViewTabsfmtindex = finder.castView(view, R.id.listView_tabsfmtindex, "field 'listViewTabsfmtindex'");
    view = finder.findRequiredView(source, R.id.ll_addBankCard_walletDetails, "field 'llAddBankCardWalletDetails'");
    target.llAddBankCardWalletDetails = finder.castView(view, R.id.ll_addBankCard_walletDetails, "field 'llAddBankCardWalletDetails'");
    view = finder.findRequiredView(source, R.id.btn_getMoney_walletdetails, "field 'btnGetMoneyWalletdetails'");
    target.btnGetMoneyWalletdetails = finder.castView(view, R.id.btn_getMoney_walletdetails, "field 'btnGetMoneyWalletdetails'");
    view = finder.findRequiredView(source, R.id.root_getmoney, "field 'root'");
    target.root = finder.castView(view, R.id.root_getmoney, "field 'root'");
    view = finder.findRequiredView(source, R.id.tv_mostMoney_getmoney, "field 'tv_mostMoney'");
    target.tv_mostMoney = finder.castView(view, R.id.tv_mostMoney_getmoney, "field 'tv_mostMoney'");
    view = finder.findRequiredView(source, R.id.tv_ServerMoney, "field 'tv_ServerMoney'");
    target.tv_ServerMoney = finder.castView(view, R.id.tv_ServerMoney, "field 'tv_ServerMoney'");
    view = finder.findRequiredView(source, R.id.tv_finalMoney, "field 'tv_finalMoney'");
    target.tv_finalMoney = finder.castView(view, R.id.tv_finalMoney, "field 'tv_finalMoney'");
  }

  /**
   * Setting each bound field to null drops the activity's references to its views, so a retained
   * target does not keep the old view tree alive.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.etGetMoneyNums = null;
    target.listViewTabsfmtindex = null;
    target.llAddBankCardWalletDetails = null;
    target.btnGetMoneyWalletdetails = null;
    target.root = null;
    target.tv_mostMoney = null;
    target.tv_ServerMoney = null;
    target.tv_finalMoney = null;
  }
}
