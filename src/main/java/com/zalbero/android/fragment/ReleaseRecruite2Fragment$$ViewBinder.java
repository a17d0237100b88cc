/*
 * Connects ReleaseRecruite2Fragment's annotated view fields to the views of its inflated layout,
 * and is reached through the fragment's ButterKnife.bind call in onCreateView. bind looks up each
 * id in the source view, casts the view to the field's declared type and assigns the nine fields
 * in turn. unbind sets the same nine fields back to null, so the fragment no longer holds the
 * views.
 */
package com.zalbero.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class ReleaseRecruite2Fragment$$ViewBinder<T extends com.zalbero.android.fragment.ReleaseRecruite2Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the layout,
    // so a layout missing any of these ids fails here instead of leaving a null field; the
    // description string is used only in that message.
    view = finder.findRequiredView(source, R.id.tv_recruitSex, "field 'tv_recruitSex'");
    target.tv_recruitSex = finder.castView(view, R.id.tv_recruitSex, "field 'tv_recruitSex'");
    view = finder.findRequiredView(source, R.id.tv_recruitWorkType, "field 'tv_recruitWorkType'");
    target.tv_recruitWorkType = finder.castView(view, R.id.tv_recruitWorkType, "field 'tv_recruitWorkType'");
    view = finder.findRequiredView(source, R.id.et_recruitContent, "field 'et_recruitContent'");
    target.et_recruitContent = finder.castView(view, R.id.et_recruitContent, "field 'et_recruitContent'");
    view = finder.findRequiredView(source, R.id.tv_descLengthHint, "field 'tv_descLengthHint'");
    target.tv_descLengthHint = finder.castView(view, R.id.tv_descLengthHint, "field 'tv_descLengthHint'");
    view = finder.findRequiredView(source, R.id.btn_saveRecruit, "field 'btn_saveRecruit'");
    target.btn_saveRecruit = finder.castView(view, R.id.btn_saveRecruit, "field 'btn_saveRecruit'");
    view = finder.findRequiredView(source, R.id.et_recruit_ageMin, "field 'et_recruit_ageMin'");
    target.et_recruit_ageMin = finder.castView(view, R.id.et_recruit_ageMin, "field 'et_recruit_ageMin'");
    view = finder.findRequiredView(source, R.id.et_recruit_ageMax, "field 'et_recruit_ageMax'");
    target.et_recruit_ageMax = finder.castView(view, R.id.et_recruit_ageMax, "field 'et_recruit_ageMax'");
    view = finder.findRequiredView(source, R.id.et_recuit_heightMin, "field 'et_recuit_heightMin'");
    target.et_recuit_heightMin = finder.castView(view, R.id.et_recuit_heightMin, "field 'et_recuit_heightMin'");
    view = finder.findRequiredView(source, R.id.et_recruit_heightMax, "field 'et_recruit_heightMax'");
    target.et_recruit_heightMax = finder.castView(view, R.id.et_recruit_heightMax, "field 'et_recruit_heightMax'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference assigned in bind; after this, any use of these fields from the
    // fragment throws NullPointerException.
    target.tv_recruitSex = null;
    target.tv_recruitWorkType = null;
    target.et_recruitContent = null;
    target.tv_descLengthHint = null;
    target.btn_saveRecruit = null;
    target.et_recruit_ageMin = null;
    target.et_recruit_ageMax = null;
    target.et_recuit_heightMin = null;
    target.et_recruit_heightMax = null;
  }
}
