/*
 * Shows one agreement document in a WebView. The relative path passed as the pdfUrl extra is
 * appended to BaseContent.mBaseUrl and loaded, and the WebView settings for script, zoom and page
 * fitting are applied after that call.
 */
package com.zalbero.android.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class UserxieyilsitDetialsActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.webview_details)
    WebView webviewDetails;
    @Bind(R.id.activity_userxieyilsitdetials)
    LinearLayout activityUserxieyilsitdetials;


    @Override
    public int getLayout() {
        return R.layout.activity_userxieyilsitdetials;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setTitle("演示平台使用协议");
        titleBar.leftBack(this);

        // Plain string concatenation, so a missing extra adds the text null to the base URL.
        String webUrl=getIntent().getStringExtra("pdfUrl");
        webviewDetails.loadUrl(BaseContent.mBaseUrl+webUrl);

        WebSettings webSettings = webviewDetails.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //支持缩放，但不显示缩放按钮
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        //设置适应任何大小屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应
        webSettings.setLoadWithOverviewMode(true);
        //兼容5.0 以上对于混合模式的限制。
        if (Build.VERSION.SDK_INT >= 21) {
            // The version check keeps setMixedContentMode, which only exists from API 21, from
            // being called on older devices.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void OnViewClick(View v) {

    }
}
