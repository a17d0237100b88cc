/*
 * Shows one news article: the title comes from the intent extras, the body is loaded into a
 * WebView from a URL built with the news id, and the date and favourite state come from a detail
 * request through the account manager. OnActCreate must run initView first, because getIntentData
 * writes to title_tv and loadData uses helper and webView, and getIntentData must run before
 * loadData so id is set. Tapping the favourite icon calls collect with the opposite of isCollect,
 * and the icon and field change only after a successful answer.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.MyWebView;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情
 */
public class ZiXunDetailActivity extends BaseActivity {


    private EaseTitleBar titleBar;
    private TextView title_tv;
    private TextView date_tv;
    private MyWebView webView;
    /**
     * News id from the "newsId" extra; the detail request, the page URL and the favourite request
     * all use it.
     */
    private String id;
    private LinearLayout helper_rly;
    private VaryViewHelper helper;
    private ImageView collect;
    /**
     * "1" or "0" once an answer has set it; the detail callback turns any value other than "1"
     * into "0".
     */
    private String isCollect;

    @Override
    public int getLayout() {
        return R.layout.activity_zixundetail;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar = (EaseTitleBar) findViewById(R.id.zixundetail_title_bar);
        titleBar.setTitle("资讯详情");
        titleBar.leftBack(this);
        // Views must exist before the extras fill the title and before loadData touches helper and
        // webView.
        initView();
        getIntentData();
        loadData(-1, false);
    }

    private void loadData(int isFirst, boolean isDialog) {
        if (isFirst == -1) {
            helper.showLoadingView();
        }
        // From API 21 the WebView may load plain http resources inside an https page; earlier
        // versions lack this setting.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        ManagerProxy.getManager(IAccountManager.class).newsDetail(id, Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0"), new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String message, JSONObject obj) {
                if (code == 0) {
                    try {
                        if (obj.getString("errno").equals("0")) {
                            // The data view is shown before parsing, so a JSONException in the
                            // fields below leaves it visible with the date or icon unset.
                            helper.showDataView();
                            JSONObject rst = obj.getJSONObject("rst");
                            if (!TextUtils.isEmpty(rst.getString("inputtime"))) {
                                // The value is passed with "000" appended, so "1500" is given to
                                // getStandardDate as "1500000", a thousand times larger.
                                date_tv.setText(StringUtils.getStandardDate(rst.getString("inputtime") + "000"));
                            }
                            // An empty isCollect leaves the icon and field as they were, so the
                            // icon stays unselected and the field null on the first load.
                            if (!TextUtils.isEmpty(rst.getString("isCollect"))) {
                                isCollect = rst.getString("isCollect");
                                if (isCollect.equals("1")) {
                                    collect.setSelected(true);
                                    isCollect = "1";
                                } else {
                                    collect.setSelected(false);
                                    isCollect = "0";
                                }
                            }

                        } else {
                            showToast(obj.getString("errmsg"));
                            // An answer with a non-zero errno shows both the server message and
                            // the error view, whose click reruns the whole load.
                            helper.showErrorView(new onErrorListener());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    helper.showErrorView(new onErrorListener());
                }
            }
        });
        // The page load starts right after the request is sent, not after its answer, so body and
        // metadata load in parallel and a retry reloads the page as well.
        webView.loadUrl(NetworkUtil.BASE_URL + "/api.php?m=h5&mid=1&f=content&id=" + id);
    }

    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadData(-1, false);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("newsId");
        String title = intent.getStringExtra("title");
        // The title shown comes only from the list screen's extra; the detail answer does not
        // change it.
        title_tv.setText(title);

    }

    private void initView() {
        title_tv = (TextView) findViewById(R.id.zixundetail_title);
        date_tv = (TextView) findViewById(R.id.zixundetail_date);
        webView = (MyWebView) findViewById(R.id.zixundetail_webview);
        helper_rly = (LinearLayout) findViewById(R.id.zixun_detail_helper);
        helper = new VaryViewHelper(helper_rly);
        collect = (ImageView) findViewById(R.id.zixundetail_collect);
        // The activity itself is the listener; OnViewClick picks out this icon by its id.
        collect.setOnClickListener(this);
        // Single-column layout with overview mode fits the article to the screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.zixundetail_collect:
                // isCollect stays null until the detail request has answered
                if (!"1".equals(isCollect)) {
                    collect("1");
                } else {
                    collect("0");
                }
                break;
        }
    }

    private void collect(final String status) {
        // When offline, no request is sent and the icon stays as it is.
        if (!com.zalbero.android.utils.NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用");
            return;
        }
        // Arguments are the stored user id ("0" if none), the news id, the constant "1" and the
        // wanted status.
        ManagerProxy.getManager(IAccountManager.class).newsCollect(Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0"), id, "1", status, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String message, JSONObject obj) {
                if (code == 0) {
                    try {
                        if (obj.getString("errno").equals("0")) {
                            // The status sent, not the server answer, decides the new icon state
                            // and message.
                            if ("1".equals(status)) {
                                showToast("收藏成功");
                                collect.setSelected(true);
                                isCollect = "1";
                            } else {
                                showToast("取消收藏成功");
                                collect.setSelected(false);
                                isCollect = "0";
                            }
                        } else {
                            showToast(obj.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Called on every answer, success or failure, so any progress dialog is dismissed.
                CustomProgress.hideProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks from the detail and favourite requests were built with this activity; the
        // proxy removes them all once it is destroyed.
        ManagerProxy.removeAllCallbacks(this);
    }
}
