/*
 * Looks up each view that AnalysisAssistantActivity marks with @Bind inside the given source,
 * casts it to the field's type and assigns it to the matching field of the target, and unbind
 * clears those same fields again. ButterKnife.bind(this) in the activity is what runs bind, so
 * that call must come before the activity touches any of these fields.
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

public class AnalysisAssistantActivity$$ViewBinder<T extends AnalysisAssistantActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls finds a view by id, then casts it. findRequiredView fails instead of
     * returning null when the id is absent, and the quoted text names the field in that failure
     * message. Note that the ll_select_hangye id fills the field llHangye.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.tv_tuiguang_hangye, "field 'tvTuiguangHangye'");
        target.tvTuiguangHangye = finder.castView(view, R.id.tv_tuiguang_hangye, "field 'tvTuiguangHangye'");
        view = finder.findRequiredView(source, R.id.tv_tuiguang_require, "field 'tvTuiguangRequire'");
        target.tvTuiguangRequire = finder.castView(view, R.id.tv_tuiguang_require, "field 'tvTuiguangRequire'");
        view = finder.findRequiredView(source, R.id.tv_tuiguang_area, "field 'tvTuiguangArea'");
        target.tvTuiguangArea = finder.castView(view, R.id.tv_tuiguang_area, "field 'tvTuiguangArea'");
        view = finder.findRequiredView(source, R.id.bt_start, "field 'btStart'");
        target.btStart = finder.castView(view, R.id.bt_start, "field 'btStart'");
        view = finder.findRequiredView(source, R.id.ll_require, "field 'llRequire'");
        target.llRequire = finder.castView(view, R.id.ll_require, "field 'llRequire'");
        view = finder.findRequiredView(source, R.id.ll_area, "field 'llArea'");
        target.llArea = finder.castView(view, R.id.ll_area, "field 'llArea'");
        view = finder.findRequiredView(source, R.id.ll_select_hangye, "field 'llHangye'");
        target.llHangye = finder.castView(view, R.id.ll_select_hangye, "field 'llHangye'");
        view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
        target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    }

    /**
     * Nulls all nine fields set in bind, so the target stops referencing views from the bound
     * layout.
     */
    @Override public void unbind(T target) {
        target.titleBar = null;
        target.tvTuiguangHangye = null;
        target.tvTuiguangRequire = null;
        target.tvTuiguangArea = null;
        target.btStart = null;
        target.llRequire = null;
        target.llArea = null;
        target.llHangye = null;
        target.ivSelect = null;
    }
}
