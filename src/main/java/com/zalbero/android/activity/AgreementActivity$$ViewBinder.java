/*
 * Binds AgreementActivity's title bar, its WebView and the LinearLayout that hosts its loading
 * state through ButterKnife. Each view is required, cast to its field's type and stored in the
 * target, and unbind nulls the same three fields.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails on a missing id, so the layout must contain all three views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.agreement_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.agreement_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.agreement_helper, "field 'agreementHelper'");
    target.agreementHelper = finder.castView(view, R.id.agreement_helper, "field 'agreementHelper'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.webView = null;
    target.agreementHelper = null;
  }
}
