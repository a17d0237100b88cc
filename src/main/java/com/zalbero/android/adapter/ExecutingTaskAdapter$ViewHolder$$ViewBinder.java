/*
 * Fills each view field of an ExecutingTaskAdapter.ViewHolder from an inflated row and empties
 * them again on unbind. bind looks up each layout id through the finder, then casts the result to
 * the type of the field it is stored in. unbind clears the same sixteen fields that bind sets.
 * bind must run before the holder's fields are read, and after unbind every one of those fields is
 * null again.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.yituiyun.R;

/**
 * T is bounded by ExecutingTaskAdapter.ViewHolder so this binder can assign that holder's
 * package-private fields directly, and any holder subtype reuses the same bindings.
 */
public class ExecutingTaskAdapter$ViewHolder$$ViewBinder<T extends ExecutingTaskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through the finder, so source can be whatever object the finder knows how
     * to search. In this adapter, source is the row view passed to ButterKnife.bind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, since each found view is stored in its field
        // before the next search.
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so the
        // row layout must contain every id listed here.
        view = finder.findRequiredView(source, R.id.riv_task_pic, "field 'rivTaskPic'");
        target.rivTaskPic = finder.castView(view, R.id.riv_task_pic, "field 'rivTaskPic'");
        view = finder.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName'");
        target.tvTaskName = finder.castView(view, R.id.tv_task_name, "field 'tvTaskName'");
        view = finder.findRequiredView(source, R.id.tv_task_place, "field 'tvTaskPlace'");
        target.tvTaskPlace = finder.castView(view, R.id.tv_task_place, "field 'tvTaskPlace'");
        view = finder.findRequiredView(source, R.id.tv_task_time, "field 'tv_task_time'");
        target.tv_task_time = finder.castView(view, R.id.tv_task_time, "field 'tv_task_time'");
        // The layout id and the field name differ here, so renaming either side means editing this
        // pair of lines.
        view = finder.findRequiredView(source, R.id.item_released_task_linearLayout_divider, "field 'llDivider'");
        target.llDivider = finder.castView(view, R.id.item_released_task_linearLayout_divider, "field 'llDivider'");
        view = finder.findRequiredView(source, R.id.iv_tagHint, "field 'iv_tagHint'");
        target.iv_tagHint = finder.castView(view, R.id.iv_tagHint, "field 'iv_tagHint'");
        // view_timeHint is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.view_timeHint, "field 'view_timeHint'");
        target.view_timeHint = view;
        view = finder.findRequiredView(source, R.id.tv_residual, "field 'tv_residual'");
        target.tv_residual = finder.castView(view, R.id.tv_residual, "field 'tv_residual'");
        view = finder.findRequiredView(source, R.id.iv_timeHint, "field 'iv_timeHint'");
        target.iv_timeHint = finder.castView(view, R.id.iv_timeHint, "field 'iv_timeHint'");
        view = finder.findRequiredView(source, R.id.tv_OrderCount, "field 'tv_OrderCount'");
        target.tv_OrderCount = finder.castView(view, R.id.tv_OrderCount, "field 'tv_OrderCount'");
        view = finder.findRequiredView(source, R.id.tv_singularization, "field 'tv_singularization'");
        target.tv_singularization = finder.castView(view, R.id.tv_singularization, "field 'tv_singularization'");
        view = finder.findRequiredView(source, R.id.tv_taskStatus, "field 'tv_taskStatus'");
        target.tv_taskStatus = finder.castView(view, R.id.tv_taskStatus, "field 'tv_taskStatus'");
        view = finder.findRequiredView(source, R.id.tv_toCancel, "field 'tv_toCancel'");
        target.tv_toCancel = finder.castView(view, R.id.tv_toCancel, "field 'tv_toCancel'");
        view = finder.findRequiredView(source, R.id.ll_Option, "field 'll_Option'");
        target.ll_Option = finder.castView(view, R.id.ll_Option, "field 'll_Option'");
        view = finder.findRequiredView(source, R.id.tv_toPay, "field 'tv_toPay'");
        target.tv_toPay = finder.castView(view, R.id.tv_toPay, "field 'tv_toPay'");
        view = finder.findRequiredView(source, R.id.tv_requ_surplus_margin, "field 'tv_requ_surplus_margin'");
        target.tv_requ_surplus_margin = finder.castView(view, R.id.tv_requ_surplus_margin, "field 'tv_requ_surplus_margin'");
    }

    /**
     * Clears every field set in bind, so the holder no longer keeps references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.rivTaskPic = null;
        target.tvTaskName = null;
        target.tvTaskPlace = null;
        target.tv_task_time = null;
        target.llDivider = null;
        target.iv_tagHint = null;
        target.view_timeHint = null;
        target.tv_residual = null;
        target.iv_timeHint = null;
        target.tv_OrderCount = null;
        target.tv_singularization = null;
        target.tv_taskStatus = null;
        target.tv_toCancel = null;
        target.ll_Option = null;
        target.tv_toPay = null;
        target.tv_requ_surplus_margin = null;
    }
}
