/*
 * Binds three views of the CommonEditActivity layout into its fields by id. The EditText goes to
 * etShopName and the label tv_textTitle_edit goes to textTitle. A missing or mistyped view makes
 * findRequiredView or castView report the quoted field name. unbind sets all three fields back to
 * null.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class CommonEditActivity$$ViewBinder<T extends com.zalbero.android.activity.CommonEditActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.et_shop_name, "field 'etShopName'");
        target.etShopName = (EditText) finder.castView(view, R.id.et_shop_name, "field 'etShopName'");
        view = finder.findRequiredView(source, R.id.tv_textTitle_edit, "field 'textTitle'");
        target.textTitle = (TextView) finder.castView(view, R.id.tv_textTitle_edit, "field 'textTitle'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the three fields set in bind.
        target.titleBar = null;
        target.etShopName = null;
        target.textTitle = null;
    }
}
