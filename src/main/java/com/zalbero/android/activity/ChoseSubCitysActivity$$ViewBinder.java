/*
 * Binds the title bar and the city ListView of the ChoseSubCitysActivity layout into its fields by
 * id. Each view goes through findRequiredView and castView, with the quoted field name used in the
 * finder's error message. unbind sets both fields back to null.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class ChoseSubCitysActivity$$ViewBinder<T extends com.zalbero.android.activity.ChoseSubCitysActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.list_chosecitysact, "field 'listChosecitysact'");
        target.listChosecitysact = (ListView) finder.castView(view, R.id.list_chosecitysact, "field 'listChosecitysact'");
    }

    /**
     * Clears only the two fields assigned in bind.
     */
    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.listChosecitysact = null;
    }
}
