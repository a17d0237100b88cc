/*
 * Shows a web page in a WebView under a title bar, and takes the address from the launching
 * intent. When the "type" extra is "0" it builds an h5 description page from NetworkUtil.BASE_URL
 * and the "userID" extra; otherwise it loads the "url" extra as given. The WebView settings are
 * applied after loadUrl is called. A WebViewClient keeps the view on that starting page by
 * reloading it for each link the page tries to open.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.yituiyun.R;

public class GuangGaoWaiLianActivity extends BaseActivity {

    private EaseTitleBar titleBar;
    private WebView web;
    private Intent intent;
    private final static int FILECHOOSER_RESULTCODE = 1;
    private ValueCallback<Uri> mUploadMessage;
    private String mCameraFilePath = null;

    @Override
    public int getLayout() {
        return R.layout.activity_guang_gao_wai_lian;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

        intent = getIntent();
        String title = intent.getStringExtra("title");
        final String url = intent.getStringExtra("url");
        final String id = intent.getStringExtra("userID");
        final String type = intent.getStringExtra("type");
        // Built even when type is not "0". With userID 12 the query part reads
        // /api.php?m=h5&mid=7&id=12&f=description, and a missing userID is concatenated as the
        // text null.
        final String h5url = NetworkUtil.BASE_URL + "/api.php?m=h5&mid=7&id=" + id + "&f=description";

        web = (WebView) findViewById(R.id.guanggao_wailian_webView);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.leftBack(this);
        // Falls back to 详情 when the caller passes no "title" extra.
        titleBar.setTitle(title == null ? "详情" : title);

        if ("0".equals(type)) {
            web.loadUrl(h5url);
        } else {
            web.loadUrl(url);
        }
        web.getSettings().setJavaScriptEnabled(true); // 设置可以执行js脚本
        web.getSettings().setBlockNetworkImage(false);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        web.getSettings().setUseWideViewPort(true);

        // This is the same settings object the getSettings() calls above change, so the values set
        // here win. For example, DOM storage ends up disabled even though it was set to true
        // above.
        WebSettings webSettings = web.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= 21) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 页面内的跳转一律重新加载传入的地址
        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from following the link itself. The requested
                // address is not loaded here, only the page the activity was opened with.
                web.loadUrl("0".equals(type) ? h5url : url);
                return true;
            }
        });

    }

    @Override
    public void OnViewClick(View v) {

    }

}
