/*
 * Binds the task detail screen's tab strip and back icon to the activity's fields by resource id,
 * throwing from findRequiredView when either is absent; unbind clears both, and the activity's
 * onDestroy reaches it through ButterKnife.unbind.
 */
package com.zalbero.android.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class BD_TaskDetailActivity_New$$ViewBinder<T extends BD_TaskDetailActivity_New> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bdTaskDetail_tab_layout, "field 'mainTabLayout'");
        target.mainTabLayout = finder.castView(view, R.id.bdTaskDetail_tab_layout, "field 'mainTabLayout'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    }

    @Override public void unbind(T target) {
        target.mainTabLayout = null;
        target.iv_back = null;
    }
}
