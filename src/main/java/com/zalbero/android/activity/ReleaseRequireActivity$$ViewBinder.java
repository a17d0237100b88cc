/*
 * Looks up the title bar and the pager by resource id in the given source and casts them into the
 * activity's bound fields. A missing id makes findRequiredView fail with a message naming the
 * field. unbind nulls both fields so the views are not kept after teardown.
 */
package com.zalbero.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollViewPager;
import com.zalbero.android.yituiyun.R;

public class ReleaseRequireActivity$$ViewBinder<T extends ReleaseRequireActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titlebar'");
        target.titlebar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.viewPager_Require, "field 'mViewPager'");
        target.mViewPager = (NoScrollViewPager) finder.castView(view, R.id.viewPager_Require, "field 'mViewPager'");
    }

    @Override public void unbind(T target) {
        target.titlebar = null;
        target.mViewPager = null;
    }
}
