/*
 * Copies the views of a UserXieyiFragment layout into the fragment's fields and clears them again.
 * bind looks up each id under source through the finder and casts the view to the field's type.
 * unbind sets the same seven fields back to null, so the fragment no longer holds those views.
 */
package com.zalbero.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class UserXieyiFragment$$ViewBinder<T extends com.zalbero.android.fragment.UserXieyiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when a required id is not found under
    // source.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_toptitle_userxieyi, "field 'tvToptitle'");
    target.tvToptitle = finder.castView(view, R.id.tv_toptitle_userxieyi, "field 'tvToptitle'");
    view = finder.findRequiredView(source, R.id.web_content_userxieyi, "field 'webContent'");
    target.webContent = finder.castView(view, R.id.web_content_userxieyi, "field 'webContent'");
    view = finder.findRequiredView(source, R.id.img_checked, "field 'imgChecked'");
    target.imgChecked = finder.castView(view, R.id.img_checked, "field 'imgChecked'");
    view = finder.findRequiredView(source, R.id.tv_xieyiuse, "field 'tvXieyiuse'");
    target.tvXieyiuse = finder.castView(view, R.id.tv_xieyiuse, "field 'tvXieyiuse'");
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton'");
    target.submitButton = finder.castView(view, R.id.submit_button, "field 'submitButton'");
    view = finder.findRequiredView(source, R.id.linear_root, "field 'linearRoot'");
    target.linearRoot = finder.castView(view, R.id.linear_root, "field 'linearRoot'");
  }

  /**
   * The fields cleared here must match the ones set in bind, so a new binding needs a matching
   * null assignment here.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tvToptitle = null;
    target.webContent = null;
    target.imgChecked = null;
    target.tvXieyiuse = null;
    target.submitButton = null;
    target.linearRoot = null;
  }
}
