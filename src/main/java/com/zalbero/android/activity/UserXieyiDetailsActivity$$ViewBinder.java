/*
 * Copies the eight views of the agreement-detail screen into the matching package-visible fields
 * of UserXieyiDetailsActivity when bind runs, and clears those same fields in unbind so the
 * activity stops holding them.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class UserXieyiDetailsActivity$$ViewBinder<T extends UserXieyiDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by a lookup followed by a typed cast. The quoted field name only appears
   * in the exception message when the id is missing from source or the view has a different class,
   * so binding stops at the first such failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.<EaseTitleBar>castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_toptitle_userxieyi, "field 'tvToptitle'");
    target.tvToptitle = finder.<TextView>castView(view, R.id.tv_toptitle_userxieyi, "field 'tvToptitle'");
    view = finder.findRequiredView(source, R.id.web_content_userxieyi, "field 'webContent'");
    target.webContent = finder.<WebView>castView(view, R.id.web_content_userxieyi, "field 'webContent'");
    view = finder.findRequiredView(source, R.id.img_checked, "field 'imgChecked'");
    target.imgChecked = finder.<ImageView>castView(view, R.id.img_checked, "field 'imgChecked'");
    view = finder.findRequiredView(source, R.id.tv_xieyiuse, "field 'tvXieyiuse'");
    target.tvXieyiuse = finder.<TextView>castView(view, R.id.tv_xieyiuse, "field 'tvXieyiuse'");
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton'");
    target.submitButton = finder.<Button>castView(view, R.id.submit_button, "field 'submitButton'");
    // Both the outer layout root and linear_root are bound; linear_root is the one the activity
    // hands to VaryViewHelper.
    view = finder.findRequiredView(source, R.id.activity_userxieyi_details, "field 'activityroot'");
    target.activityroot = finder.<LinearLayout>castView(view, R.id.activity_userxieyi_details, "field 'activityroot'");
    view = finder.findRequiredView(source, R.id.linear_root, "field 'linear_root'");
    target.linear_root = finder.<LinearLayout>castView(view, R.id.linear_root, "field 'linear_root'");
  }

  /**
   * Must reset exactly the fields bind assigned, so a field added to one method has to be added to
   * the other.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tvToptitle = null;
    target.webContent = null;
    target.imgChecked = null;
    target.tvXieyiuse = null;
    target.submitButton = null;
    target.activityroot = null;
    target.linear_root = null;
  }
}
