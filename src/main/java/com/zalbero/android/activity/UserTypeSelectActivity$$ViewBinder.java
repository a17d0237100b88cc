/*
 * ButterKnife view binder for UserTypeSelectActivity: bind finds three required views in the
 * source by id and casts them into the target's fields, and unbind sets those fields back to null.
 * It runs when the activity calls ButterKnife.bind.
 */
package com.zalbero.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class UserTypeSelectActivity$$ViewBinder<T extends UserTypeSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the target field in ButterKnife's error when the view is
        // absent from the layout.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.iv_bd, "field 'ivBd'");
        target.ivBd = finder.castView(view, R.id.iv_bd, "field 'ivBd'");
        view = finder.findRequiredView(source, R.id.iv_enterprise, "field 'ivEnterprise'");
        target.ivEnterprise = finder.castView(view, R.id.iv_enterprise, "field 'ivEnterprise'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.ivBd = null;
        target.ivEnterprise = null;
    }
}
