/*
 * Butter Knife view binder for RequirementsListAdapter.ViewHolder. bind looks up each of the eight
 * row views by resource id in the given source and assigns it, cast, to the matching holder field.
 * unbind nulls the same eight fields. The quoted field name passed with each lookup is what Butter
 * Knife puts in its error when a required view is missing.
 */
package com.zalbero.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class RequirementsListAdapter$ViewHolder$$ViewBinder<T extends RequirementsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so every id here must exist in the row
    // layout; castView then casts the view to the field's declared type, LinearLayout or TextView.
    view = finder.findRequiredView(source, R.id.item_released_task_linearLayout_divider, "field 'llDivider'");
    target.llDivider = finder.castView(view, R.id.item_released_task_linearLayout_divider, "field 'llDivider'");
    view = finder.findRequiredView(source, R.id.tv_requirement_name, "field 'tvRequirementName'");
    target.tvRequirementName = finder.castView(view, R.id.tv_requirement_name, "field 'tvRequirementName'");
    view = finder.findRequiredView(source, R.id.tv_requirement_time, "field 'tvRequirementTime'");
    target.tvRequirementTime = finder.castView(view, R.id.tv_requirement_time, "field 'tvRequirementTime'");
    view = finder.findRequiredView(source, R.id.tv_requirement_state, "field 'tvRequirementState'");
    target.tvRequirementState = finder.castView(view, R.id.tv_requirement_state, "field 'tvRequirementState'");
    view = finder.findRequiredView(source, R.id.tv_toCancel, "field 'tv_toCancel'");
    target.tv_toCancel = finder.castView(view, R.id.tv_toCancel, "field 'tv_toCancel'");
    view = finder.findRequiredView(source, R.id.tv_toPay, "field 'tv_toPay'");
    target.tv_toPay = finder.castView(view, R.id.tv_toPay, "field 'tv_toPay'");
    view = finder.findRequiredView(source, R.id.ll_Option, "field 'll_Option'");
    target.ll_Option = finder.castView(view, R.id.ll_Option, "field 'll_Option'");
    view = finder.findRequiredView(source, R.id.tv_requ_amount, "field 'tv_requ_amount'");
    target.tv_requ_amount = finder.castView(view, R.id.tv_requ_amount, "field 'tv_requ_amount'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields releases the holder's references to the row views, so this list must
    // stay in step with the fields assigned in bind.
    target.llDivider = null;
    target.tvRequirementName = null;
    target.tvRequirementTime = null;
    target.tvRequirementState = null;
    target.tv_toCancel = null;
    target.tv_toPay = null;
    target.ll_Option = null;
    target.tv_requ_amount = null;
  }
}
