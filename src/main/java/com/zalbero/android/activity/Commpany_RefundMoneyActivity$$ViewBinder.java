/*
 * Wires the refund screen's views into its activity. bind looks up each layout id in the given
 * source, casts the view and stores it in the matching package-private field of the target; unbind
 * sets those same fields back to null. The activity calls ButterKnife.bind(this) at the start of
 * its creation step, which reaches this class, so every view field the activity reads later
 * depends on bind having run first.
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

public class Commpany_RefundMoneyActivity$$ViewBinder<T extends Commpany_RefundMoneyActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Each id is required: if the layout lacks one, findRequiredView fails with the quoted field
	 * description instead of leaving the field null, so adding a field here also means adding the
	 * id to the layout.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, and each found view is cast straight to the
		// declared field type, so a layout view of a different class fails here rather than later
		// in the activity.
		View view;
		view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
		target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
		view = finder.findRequiredView(source, R.id.tv_getmoney_name1, "field 'tv_getmoney_name1'");
		target.tv_getmoney_name1 = finder.castView(view, R.id.tv_getmoney_name1, "field 'tv_getmoney_name1'");
		view = finder.findRequiredView(source, R.id.tv_getmoney_name2, "field 'tv_getmoney_name2'");
		target.tv_getmoney_name2 = finder.castView(view, R.id.tv_getmoney_name2, "field 'tv_getmoney_name2'");
		view = finder.findRequiredView(source, R.id.et_getMoneyNums, "field 'etGetMoneyNums'");
		target.etGetMoneyNums = finder.castView(view, R.id.et_getMoneyNums, "field 'etGetMoneyNums'");
		view = finder.findRequiredView(source, R.id.listView_tabsfmtindex, "field 'listViewTabsfmtindex'");
		target.listViewTabsfmtindex
				= finder.castView(view, R.id.listView_tabsfmtindex, "field 'listViewTabsfmtindex'");
		view = finder.findRequiredView(source, R.id.ll_addBankCard_walletDetails, "field 'llAddBankCardWalletDetails'");
		target.llAddBankCardWalletDetails
				= finder.castView(view, R.id.ll_addBankCard_walletDetails, "field 'llAddBankCardWalletDetails'");
		view = finder.findRequiredView(source, R.id.btn_getMoney_walletdetails, "field 'btnGetMoneyWalletdetails'");
		target.btnGetMoneyWalletdetails
				= finder.castView(view, R.id.btn_getMoney_walletdetails, "field 'btnGetMoneyWalletdetails'");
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
	 * Nulls exactly the eleven fields that bind set, so the views can be released. After this, any
	 * code in the activity that still touches one of these fields gets null.
	 */
	@Override
	public void unbind(T target) {
		target.titleBar = null;
		target.tv_getmoney_name1 = null;
		target.tv_getmoney_name2 = null;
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
