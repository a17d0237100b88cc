/*
 * Connects the fragment's five widget fields to views in its inflated layout, and disconnects them
 * again. bind looks up each required view by id and casts it into the matching field. unbind sets
 * the same fields back to null, so the fragment keeps no view references once its view is gone.
 */
package com.zalbero.android.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class ReleaseRequ4Fragment$$ViewBinder<T extends ReleaseRequ4Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails binding. The quoted
    // field name labels that failure.
    view = finder.findRequiredView(source, R.id.tv_requirement_name, "field 'tv_requirement_name'");
    target.tv_requirement_name = finder.castView(view, R.id.tv_requirement_name, "field 'tv_requirement_name'");
    view = finder.findRequiredView(source, R.id.tv_requirement_Price, "field 'tv_requirement_Price'");
    target.tv_requirement_Price = finder.castView(view, R.id.tv_requirement_Price, "field 'tv_requirement_Price'");
    view = finder.findRequiredView(source, R.id.tv_requirement_Count, "field 'tv_requirement_Count'");
    target.tv_requirement_Count = finder.castView(view, R.id.tv_requirement_Count, "field 'tv_requirement_Count'");
    view = finder.findRequiredView(source, R.id.tv_AllPrice, "field 'tv_AllPrice'");
    target.tv_AllPrice = finder.castView(view, R.id.tv_AllPrice, "field 'tv_AllPrice'");
    view = finder.findRequiredView(source, R.id.btn_saveRequire, "field 'btn_saveRequire'");
    // The button is bound last. After bind returns, all five fields are set, and onCreateView can
    // use them.
    target.btn_saveRequire = finder.castView(view, R.id.btn_saveRequire, "field 'btn_saveRequire'");
  }

  @Override
  public void unbind(T target) {
    target.tv_requirement_name = null;
    target.tv_requirement_Price = null;
    target.tv_requirement_Count = null;
    target.tv_AllPrice = null;
    target.btn_saveRequire = null;
  }
}
