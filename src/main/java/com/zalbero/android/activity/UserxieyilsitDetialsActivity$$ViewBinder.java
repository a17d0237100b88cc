/*
 * Assigns the title bar, the WebView that shows the document and the layout root of
 * UserxieyilsitDetialsActivity in bind, and sets the same three fields to null in unbind.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class UserxieyilsitDetialsActivity$$ViewBinder<T extends UserxieyilsitDetialsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast; a missing id or wrong view class ends binding with an
   * exception that names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.<EaseTitleBar>castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.webview_details, "field 'webviewDetails'");
    target.webviewDetails = finder.<WebView>castView(view, R.id.webview_details, "field 'webviewDetails'");
    view = finder.findRequiredView(source, R.id.activity_userxieyilsitdetials, "field 'activityUserxieyilsitdetials'");
    target.activityUserxieyilsitdetials = finder.<LinearLayout>castView(view, R.id.activity_userxieyilsitdetials, "field 'activityUserxieyilsitdetials'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.webviewDetails = null;
    target.activityUserxieyilsitdetials = null;
  }
}
