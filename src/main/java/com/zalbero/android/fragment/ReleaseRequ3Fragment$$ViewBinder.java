/*
 * Connects ReleaseRequ3Fragment's two annotated fields, the add-tag layout and the selected-tag
 * view, to its inflated layout. bind looks up and casts each required id, and unbind sets both
 * fields back to null.
 */
package com.zalbero.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class ReleaseRequ3Fragment$$ViewBinder<T extends com.zalbero.android.fragment.ReleaseRequ3Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_add_new_Tag, "field 'll_add_new_Tag'");
    target.ll_add_new_Tag = finder.castView(view, R.id.ll_add_new_Tag, "field 'll_add_new_Tag'");
    view = finder.findRequiredView(source, R.id.require_choose_tagsShow, "field 'require_choose_tagsShow'");
    target.require_choose_tagsShow = finder.castView(view, R.id.require_choose_tagsShow, "field 'require_choose_tagsShow'");
  }

  @Override
  public void unbind(T target) {
    target.ll_add_new_Tag = null;
    target.require_choose_tagsShow = null;
  }
}
