/*
 * Binds WebActivity's title bar and web view fields to views found by id in the given source, and
 * clears both fields on unbind. Each lookup uses findRequiredView, so a layout missing either id
 * fails at bind time and reports the quoted field name.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.title_bar = null;
    target.webView = null;
  }
}
