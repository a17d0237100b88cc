/*
 * Connects NodeDetailActivity's eleven view fields to views in its layout. bind looks up each view
 * by its R.id through the ButterKnife Finder and casts it to the field's declared type. unbind
 * sets the same eleven fields back to null. The fields have package access in the activity, which
 * lets this class in the same package assign them directly.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;

/**
 * The type parameter lets the same binding code fill any NodeDetailActivity or subclass passed as
 * target; source is the object whose view tree is searched.
 */
public class NodeDetailActivity$$ViewBinder<T extends com.zalbero.android.activity.NodeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only long enough to be
    // cast and stored.
    View view;
    // Each step is a required lookup: if the id is missing from the layout, the Finder fails with
    // an error that names the field given in the description string, instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    // castView converts the found View to the field's type, here EaseTitleBar, and reports the
    // same field name if the types do not match.
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.sc_node_detail, "field 'scNodeDetail'");
    target.scNodeDetail = finder.castView(view, R.id.sc_node_detail, "field 'scNodeDetail'");
    view = finder.findRequiredView(source, R.id.nsl_words_content, "field 'nslWordsContent'");
    target.nslWordsContent = finder.castView(view, R.id.nsl_words_content, "field 'nslWordsContent'");
    view = finder.findRequiredView(source, R.id.nsl_imgs_content, "field 'nslImgsContent'");
    target.nslImgsContent = finder.castView(view, R.id.nsl_imgs_content, "field 'nslImgsContent'");
    view = finder.findRequiredView(source, R.id.iv_arrow_checkHint, "field 'iv_arrow_checkHint'");
    target.iv_arrow_checkHint = finder.castView(view, R.id.iv_arrow_checkHint, "field 'iv_arrow_checkHint'");
    view = finder.findRequiredView(source, R.id.iv_status_check, "field 'iv_status_check'");
    target.iv_status_check = finder.castView(view, R.id.iv_status_check, "field 'iv_status_check'");
    view = finder.findRequiredView(source, R.id.iv_arrow_resultHint, "field 'iv_arrow_resultHint'");
    target.iv_arrow_resultHint = finder.castView(view, R.id.iv_arrow_resultHint, "field 'iv_arrow_resultHint'");
    view = finder.findRequiredView(source, R.id.iv_status_upload, "field 'iv_status_upload'");
    target.iv_status_upload = finder.castView(view, R.id.iv_status_upload, "field 'iv_status_upload'");
    view = finder.findRequiredView(source, R.id.iv_status_result, "field 'iv_status_result'");
    target.iv_status_result = finder.castView(view, R.id.iv_status_result, "field 'iv_status_result'");
    view = finder.findRequiredView(source, R.id.tv_statusDetail, "field 'tv_statusDetail'");
    target.tv_statusDetail = finder.castView(view, R.id.tv_statusDetail, "field 'tv_statusDetail'");
    view = finder.findRequiredView(source, R.id.tv_countDown, "field 'tv_countDown'");
    target.tv_countDown = finder.castView(view, R.id.tv_countDown, "field 'tv_countDown'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds references to the views
   * after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.scNodeDetail = null;
    target.nslWordsContent = null;
    target.nslImgsContent = null;
    target.iv_arrow_checkHint = null;
    target.iv_status_check = null;
    target.iv_arrow_resultHint = null;
    target.iv_status_upload = null;
    target.iv_status_result = null;
    target.tv_statusDetail = null;
    target.tv_countDown = null;
  }
}
