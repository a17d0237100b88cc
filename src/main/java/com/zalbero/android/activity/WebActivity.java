/*
 * Displays a document inside the app's WebView. A caller passes a relative path through
 * getInstance. OnActCreate binds the views, sets up the title bar, prefixes the path with BASE_URL
 * and loads the result through a fixed viewer address. Link clicks stay inside the same WebView.
 */
package com.zalbero.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.yituiyun.R;

public class WebActivity extends BaseActivity{
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.title_bar)
    EaseTitleBar title_bar;
    private String url;

    @Override
    public int getLayout() {
        return R.layout.activity_web;
    }

    /**
     * Starts the activity from any Context, storing the path under the "url" extra that
     * OnActCreate reads back.
     */
    public static void getInstance(Context c, String url){
        Intent intent = new Intent(c,WebActivity.class);
        intent.putExtra("url",url);
        c.startActivity(intent);
    }
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        title_bar.leftBack(this);
        title_bar.setTitle("易推云");
        url = getIntent().getStringExtra("url");
        // With an empty or missing extra nothing is loaded and the page stays blank.
        if(!TextUtils.isEmpty(url)){
            String pdfUrl = NetworkUtil.BASE_URL + url;
            webView.getSettings().setJavaScriptEnabled(true);
            // The full address is appended unencoded as the furl query value; for example, path
            // "/a.pdf" becomes BASE_URL + "/a.pdf" after furl=.
            webView.loadUrl("http://ow365.cn/?i=YOUR_OW365_ID&furl=" + pdfUrl);
            webView.setWebViewClient(new WebViewClient() {
                //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //如果不需要其他对点击链接事件的处理返回true，否则返回false
                    view.loadUrl(url);
                    return true;
                }
            });
        }

    }

    @Override
    public void OnViewClick(View v) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
