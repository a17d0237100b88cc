/*
 * Binds four views of the ChoseCitysActivity layout into that activity's package-visible fields
 * and clears them again. bind looks up each id with findRequiredView and casts the view to the
 * field's type. The quoted text names the field in the finder's error message when a view is
 * missing or has the wrong type. unbind sets the same four fields back to null.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;

public class ChoseCitysActivity$$ViewBinder<T extends com.zalbero.android.activity.ChoseCitysActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // The one local is reused for each lookup, so every cast must come right after its own
        // find.
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.tv_location_chosecitysact, "field 'tvLocationChosecitysact'");
        target.tvLocationChosecitysact = (TextView) finder.castView(view, R.id.tv_location_chosecitysact, "field 'tvLocationChosecitysact'");
        view = finder.findRequiredView(source, R.id.listView_chosecityact, "field 'listViewChosecityact'");
        target.listViewChosecityact = (NoScrollListView) finder.castView(view, R.id.listView_chosecityact, "field 'listViewChosecityact'");
        view = finder.findRequiredView(source, R.id.ll_choseCity_root, "field 'llChoseCityRoot'");
        target.llChoseCityRoot = (LinearLayout) finder.castView(view, R.id.ll_choseCity_root, "field 'llChoseCityRoot'");
    }

    /**
     * Sets to null exactly the fields bind assigned, so the activity holds no view references
     * after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.tvLocationChosecitysact = null;
        target.listViewChosecityact = null;
        target.llChoseCityRoot = null;
    }
}
