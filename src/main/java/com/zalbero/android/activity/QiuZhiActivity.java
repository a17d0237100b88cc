/*
 * Shows a job-hunting guide as HTML fetched through the task manager and rendered in a WebView.
 * loadData first switches the VaryViewHelper wrapped around the WebView to its loading view and
 * then requests the content. On success it swaps to the data view and loads the HTML string. On
 * failure it shows an error view whose click listener calls loadData again. The request callback
 * is created with this activity as its owner, and onDestroy removes the callbacks tied to it.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

public class QiuZhiActivity extends BaseActivity{
    private WebView webView;
    private EaseTitleBar titleBar;
    private VaryViewHelper helper;
    private String CSS_STYLE = "<style>* {font-size:16px;line-height:20px;}p {color:#808080;}</style>";

    @Override
    public int getLayout() {
        return R.layout.activity_qiu_zhi;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar = (EaseTitleBar)findViewById(R.id.qiuzhi_titlebar);
        titleBar.setTitle("求职攻略");
        titleBar.leftBack(this);
        webView = (WebView)findViewById(R.id.qiuzhi_webview);
        helper = new VaryViewHelper(webView);
        loadData(-1,false);//加载界面
    }

    @Override
    public void OnViewClick(View view) {

    }

    /**
     * 加载数据
     */
    private void loadData(int isFirst,boolean isDialog) {
        // Only -1 shows the loading view first. The retry listener also passes -1, so every retry
        // shows it again.
        if(isFirst ==-1){
            helper.showLoadingView();
        }
        ManagerProxy.getManager(ITaskManager.class).webH5("jobStrategy", "8", "1", new IOperateCallback<String>(this) {
            @Override
            public void onResult(int errorCode, String errorInfo, String data) {
                if (0 == errorCode) {
                    helper.showDataView();
                    // With a null base URL the page has no base against which relative links could
                    // resolve. The string is declared as UTF-8 HTML.
                    webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                } else {
                    helper.showErrorView(new onErrorListener());
                }
            }
        });
    }

    /**
     * Each tap on the error view starts a fresh request with the same arguments as the first load.
     */
    class onErrorListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            loadData(-1,false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the callback built with this activity in loadData, so the callbacks tied to
        // this activity are dropped once it is destroyed.
        ManagerProxy.removeAllCallbacks(this);
    }
}
