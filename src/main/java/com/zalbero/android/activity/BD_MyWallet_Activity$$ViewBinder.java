/*
 * Copies the wallet screen's views into the activity's package-visible fields. bind finds each
 * view on source by resource id with findRequiredView, which throws if the view is absent, then
 * casts it to the field's declared type; unbind sets the same six fields back to null.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class BD_MyWallet_Activity$$ViewBinder<T extends BD_MyWallet_Activity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.img_backgroud_bdwallet, "field 'imgBackgroudBdwallet'");
        target.imgBackgroudBdwallet = finder.castView(view, R.id.img_backgroud_bdwallet, "field 'imgBackgroudBdwallet'");
        view = finder.findRequiredView(source, R.id.tv_money_bdwallet, "field 'tvMoneyBdwallet'");
        target.tvMoneyBdwallet = finder.castView(view, R.id.tv_money_bdwallet, "field 'tvMoneyBdwallet'");
        view = finder.findRequiredView(source, R.id.btn_tixian_bdwallet, "field 'btnTixianBdwallet'");
        target.btnTixianBdwallet = finder.castView(view, R.id.btn_tixian_bdwallet, "field 'btnTixianBdwallet'");
        // The field ll_root is filled from the view with id ll_rootmywallet; the description
        // string names the field, not the id.
        view = finder.findRequiredView(source, R.id.ll_rootmywallet, "field 'll_root'");
        target.ll_root = finder.castView(view, R.id.ll_rootmywallet, "field 'll_root'");
        view = finder.findRequiredView(source, R.id.tv_HintDetail5, "field 'tv_HintDetail5'");
        target.tv_HintDetail5 = finder.castView(view, R.id.tv_HintDetail5, "field 'tv_HintDetail5'");
    }

    /**
     * Clears exactly the fields bind set, so the activity stops holding these views.
     */
    @Override public void unbind(T target) {
        target.titleBar = null;
        target.imgBackgroudBdwallet = null;
        target.tvMoneyBdwallet = null;
        target.btnTixianBdwallet = null;
        target.ll_root = null;
        target.tv_HintDetail5 = null;
    }
}
