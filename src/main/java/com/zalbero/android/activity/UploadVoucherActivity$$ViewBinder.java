/*
 * Binds the four view fields of UploadVoucherActivity to their views and clears them again. bind
 * finds each id in source through findRequiredView and casts the view to the field's type. unbind
 * sets the same four fields to null.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class UploadVoucherActivity$$ViewBinder<T extends com.zalbero.android.activity.UploadVoucherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name appears in the error ButterKnife raises when the id is absent or the
    // view has another type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.ll_voucher, "field 'llVoucher'");
    target.llVoucher = (LinearLayout) finder.castView(view, R.id.ll_voucher, "field 'llVoucher'");
    view = finder.findRequiredView(source, R.id.uploading_linearLayout, "field 'publish_lly'");
    target.publish_lly = (LinearLayout) finder.castView(view, R.id.uploading_linearLayout, "field 'publish_lly'");
    view = finder.findRequiredView(source, R.id.uploading_gridView, "field 'mGridview'");
    target.mGridview = (GridView) finder.castView(view, R.id.uploading_gridView, "field 'mGridview'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the target must not touch these views until bind runs again.
    target.titleBar = null;
    target.llVoucher = null;
    target.publish_lly = null;
    target.mGridview = null;
  }
}
