/*
 * Binds the views of a layout into the fields of a Commpany_MyWallet_Activity and clears them
 * again. bind looks up each of thirteen views by resource ID, casts it to the field's type and
 * stores it on the target. unbind sets the same thirteen fields back to null. bind must run before
 * the activity touches any of these fields, and the fields must not be used after unbind.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

/**
 * The type bound T lets this binder serve the activity or any subclass of it, because it only
 * writes fields that Commpany_MyWallet_Activity declares.
 */
public class Commpany_MyWallet_Activity$$ViewBinder<T extends Commpany_MyWallet_Activity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, so each view is cast and stored before the next
        // lookup overwrites it.
        View view;
        // findRequiredView throws when the ID is absent from source, so every one of these views
        // must exist in the layout. The quoted text names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder
                .castView(view, R.id.title_bar, "field 'titleBar'");
        view = (View) finder.findRequiredView(source, R.id.btn_tixian_bdwallet, "field 'btnTixianBdwallet'");
        target.btnTixianBdwallet = (Button) finder.castView(view, R.id.btn_tixian_bdwallet, "field 'btnTixianBdwallet'");
        view = (View) finder.findRequiredView(source, R.id.btn_topup_bdwallet, "field 'btnTopupBdwallet'");
        target.btnTopupBdwallet = (Button) finder.castView(view, R.id.btn_topup_bdwallet, "field 'btnTopupBdwallet'");
        view = (View) finder.findRequiredView(source, R.id.btn_tuikuan_bdwallet, "field 'btnTuikuanBdwallet'");
        target.btnTuikuanBdwallet = (Button) finder.castView(view, R.id.btn_tuikuan_bdwallet, "field 'btnTuikuanBdwallet'");
        // The field name ll_root differs from the ID ll_rootmywallet, so renaming either one means
        // changing this pair of lines and the matching @Bind annotation together.
        view = (View) finder.findRequiredView(source, R.id.ll_rootmywallet, "field 'll_root'");
        target.ll_root = (LinearLayout) finder.castView(view, R.id.ll_rootmywallet, "field 'll_root'");
        view = (View) finder.findRequiredView(source, R.id.tv_sum_num, "field 'tvSum'");
        target.tvSum = (TextView) finder.castView(view, R.id.tv_sum_num, "field 'tvSum'");
        view = (View) finder.findRequiredView(source, R.id.tv_can_num, "field 'tvCan'");
        target.tvCan = (TextView) finder.castView(view, R.id.tv_can_num, "field 'tvCan'");
        view = (View) finder.findRequiredView(source, R.id.tv_cannot_num, "field 'tvCannot'");
        target.tvCannot = (TextView) finder.castView(view, R.id.tv_cannot_num, "field 'tvCannot'");
        view = (View) finder.findRequiredView(source, R.id.tv_out_money_num, "field 'tvOutMoneyNum'");
        target.tvOutMoneyNum = (TextView) finder.castView(view, R.id.tv_out_money_num, "field 'tvOutMoneyNum'");

        view = (View) finder.findRequiredView(source, R.id.tv_Hint, "field 'tv_Hint'");
        target.tv_Hint = (TextView) finder.castView(view, R.id.tv_Hint, "field 'tv_Hint'");
        view = (View) finder.findRequiredView(source, R.id.tv_HintDetail2, "field 'tv_HintDetail2'");
        target.tv_HintDetail2 = (TextView) finder.castView(view, R.id.tv_HintDetail2, "field 'tv_HintDetail2'");
        view = (View) finder.findRequiredView(source, R.id.tv_HintDetail4, "field 'tv_HintDetail4'");
        target.tv_HintDetail4 = (TextView) finder.castView(view, R.id.tv_HintDetail4, "field 'tv_HintDetail4'");
        view = (View) finder.findRequiredView(source, R.id.tv_HintDetail3, "field 'tv_HintDetail3'");
        target.tv_HintDetail3 = (TextView) finder.castView(view, R.id.tv_HintDetail3, "field 'tv_HintDetail3'");
    }

    /**
     * Clears every field that bind set, so the target holds no views once it is unbound. A field
     * added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.btnTixianBdwallet = null;
        target.btnTopupBdwallet = null;
        target.btnTuikuanBdwallet = null;
        target.ll_root = null;
        target.tvSum = null;
        target.tvCan = null;
        target.tvCannot = null;
        target.tvOutMoneyNum=null;
        target.tv_Hint =null;
        target.tv_HintDetail2 =null;
        target.tv_HintDetail4 =null;
        target.tv_HintDetail3 =null;
    }
}
