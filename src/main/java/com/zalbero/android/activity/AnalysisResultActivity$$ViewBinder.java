/*
 * Wires AnalysisResultActivity's five @Bind fields to views found by id in the source, casting
 * each one to its field's type, and clears them again in unbind. ButterKnife.bind(this) in that
 * activity is what runs this binder.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class AnalysisResultActivity$$ViewBinder<T extends AnalysisResultActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails rather than returning null when an id is missing, and the quoted text
     * names the field in that failure.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_fugailv, "field 'tvFugailv'");
        target.tvFugailv = finder.castView(view, R.id.tv_fugailv, "field 'tvFugailv'");
        view = finder.findRequiredView(source, R.id.tv_zhuanhuanlv, "field 'tvZhuanhuanlv'");
        target.tvZhuanhuanlv = finder.castView(view, R.id.tv_zhuanhuanlv, "field 'tvZhuanhuanlv'");
        view = finder.findRequiredView(source, R.id.bt_completed, "field 'btCompleted'");
        target.btCompleted = finder.castView(view, R.id.bt_completed, "field 'btCompleted'");
    }

    /**
     * Nulls the same five fields so the target keeps no references to the bound views.
     */
    @Override public void unbind(T target) {
        target.titleBar = null;
        target.tvPrice = null;
        target.tvFugailv = null;
        target.tvZhuanhuanlv = null;
        target.btCompleted = null;
    }
}
