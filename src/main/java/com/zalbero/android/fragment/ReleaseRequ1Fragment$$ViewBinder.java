/*
 * Connects the fragment's view fields to views in its inflated layout and releases them again.
 * bind looks up each view by resource id through the Finder, casts it to the field's declared type
 * and stores it on the target. unbind sets the same nineteen fields back to null. bind must run
 * once the layout exists and before the fragment touches any of these fields, and unbind runs
 * after the views are discarded.
 */
package com.zalbero.android.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;

/**
 * Typed on T so the same binding serves ReleaseRequ1Fragment and any subclass; it writes the
 * fragment's package-private fields directly, which works because both classes share a package.
 */
public class ReleaseRequ1Fragment$$ViewBinder<T extends ReleaseRequ1Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent from source, and the
   * quoted text names the field in that failure. castView then checks the widget class, so a
   * changed id or widget type in the layout shows up here at bind time rather than later as a null
   * or a wrong cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup; only the cast result is kept on the target.
    view = (View) finder.findRequiredView(source, R.id.tv_requirement_name, "field 'tv_requirement_name'");
    target.tv_requirement_name = (EditText) finder.castView(view, R.id.tv_requirement_name, "field 'tv_requirement_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_requirement_Type, "field 'tv_requirement_Type'");
    target.tv_requirement_Type = (TextView) finder.castView(view, R.id.tv_requirement_Type, "field 'tv_requirement_Type'");
    view = (View) finder.findRequiredView(source, R.id.tv_requirement_Price, "field 'tv_requirement_Price'");
    target.tv_requirement_Price = (EditText) finder.castView(view, R.id.tv_requirement_Price, "field 'tv_requirement_Price'");
    view = (View) finder.findRequiredView(source, R.id.tv_requirement_Count, "field 'tv_requirement_Count'");
    target.tv_requirement_Count = (EditText) finder.castView(view, R.id.tv_requirement_Count, "field 'tv_requirement_Count'");
    view = (View) finder.findRequiredView(source, R.id.ll_requirement_name, "field 'll_requirement_name'");
    target.ll_requirement_name = (LinearLayout) finder.castView(view, R.id.ll_requirement_name, "field 'll_requirement_name'");
    view = (View) finder.findRequiredView(source, R.id.ll_requirement_Type, "field 'll_requirement_Type'");
    target.ll_requirement_Type = (LinearLayout) finder.castView(view, R.id.ll_requirement_Type, "field 'll_requirement_Type'");
    view = (View) finder.findRequiredView(source, R.id.ll_requirement_Price, "field 'll_requirement_Price'");
    target.ll_requirement_Price = (LinearLayout) finder.castView(view, R.id.ll_requirement_Price, "field 'll_requirement_Price'");
    view = (View) finder.findRequiredView(source, R.id.ll_requirement_Count, "field 'll_requirement_Count'");
    target.ll_requirement_Count = (LinearLayout) finder.castView(view, R.id.ll_requirement_Count, "field 'll_requirement_Count'");
    // The description uses the Java field name nslAreaList, not the resource id, so a failure
    // message points at the field to look at.
    view = (View) finder.findRequiredView(source, R.id.nsl_area_list, "field 'nslAreaList'");
    target.nslAreaList = (NoScrollListView) finder.castView(view, R.id.nsl_area_list, "field 'nslAreaList'");
    view = (View) finder.findRequiredView(source, R.id.ll_add_new_area, "field 'llAddNewArea'");
    target.llAddNewArea = (LinearLayout) finder.castView(view, R.id.ll_add_new_area, "field 'llAddNewArea'");
    view = (View) finder.findRequiredView(source, R.id.ll_release_project, "field 'll_release_project'");
    // The layout's widget for this id must be a RelativeLayout, whatever its prefix suggests, or
    // the cast fails.
    target.ll_release_project = (RelativeLayout) finder.castView(view, R.id.ll_release_project, "field 'll_release_project'");
    view = (View) finder.findRequiredView(source, R.id.ll_requirement_EndTime, "field 'll_requirement_EndTime'");
    target.ll_requirement_EndTime = (LinearLayout) finder.castView(view, R.id.ll_requirement_EndTime, "field 'll_requirement_EndTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_requirement_EndTime, "field 'tv_requirement_EndTime'");
    target.tv_requirement_EndTime = (TextView) finder.castView(view, R.id.tv_requirement_EndTime, "field 'tv_requirement_EndTime'");
    view = (View) finder.findRequiredView(source, R.id.iv_requPriceHint, "field 'iv_requPriceHint'");
    target.iv_requPriceHint = (ImageView) finder.castView(view, R.id.iv_requPriceHint, "field 'iv_requPriceHint'");
    view = (View) finder.findRequiredView(source, R.id.cb_allCity, "field 'cb_allCity'");
    target.cb_allCity = (CheckBox) finder.castView(view, R.id.cb_allCity, "field 'cb_allCity'");
    view = (View) finder.findRequiredView(source, R.id.iv_logo_del, "field 'iv_logo_del'");
    target.iv_logo_del = (ImageView) finder.castView(view, R.id.iv_logo_del, "field 'iv_logo_del'");
    view = (View) finder.findRequiredView(source, R.id.ll_requirement_Logo, "field 'll_requirement_Logo'");
    target.ll_requirement_Logo = (LinearLayout) finder.castView(view, R.id.ll_requirement_Logo, "field 'll_requirement_Logo'");
    // The id has a double underscore, and the field name mirrors it exactly.
    view = (View) finder.findRequiredView(source, R.id.iv__requirementLogo, "field 'iv__requirementLogo'");
    target.iv__requirementLogo = (ImageView) finder.castView(view, R.id.iv__requirementLogo, "field 'iv__requirementLogo'");
    view = (View) finder.findRequiredView(source, R.id.tv_requirement_Logo, "field 'tv_requirement_Logo'");
    target.tv_requirement_Logo = (TextView) finder.castView(view, R.id.tv_requirement_Logo, "field 'tv_requirement_Logo'");
  }

  /**
   * Clearing the references stops the fragment from holding the old view hierarchy once its views
   * are gone; none of these fields may be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.tv_requirement_name = null;
    target.tv_requirement_Type = null;
    target.tv_requirement_Price = null;
    target.tv_requirement_Count = null;
    target.ll_requirement_name = null;
    target.ll_requirement_Type = null;
    target.ll_requirement_Price = null;
    target.ll_requirement_Count = null;
    target.nslAreaList = null;
    target.llAddNewArea = null;
    target.ll_release_project = null;
    target.ll_requirement_EndTime = null;
    target.tv_requirement_EndTime = null;
    target.iv_requPriceHint = null;
    target.cb_allCity = null;
    target.iv_logo_del = null;
    target.ll_requirement_Logo = null;
    target.iv__requirementLogo = null;
    target.tv_requirement_Logo = null;
  }
}
