/*
 * Shows one of three agreement texts as HTML in a WebView, chosen by the int type passed through
 * start. OnActCreate styles the title bar, sets the title from type through initTitle and then
 * calls loadData. loadData shows the loading view on agreementHelper and requests the HTML for
 * that type from ITaskManager. Each callback switches to the data view and loads the returned
 * string into the WebView. Only type 3 sends the stored USERID.
 */
package com.zalbero.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.StatusUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

public class AgreementActivity extends BaseActivity {


    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.agreement_webview)
    WebView webView;
    @Bind(R.id.agreement_helper)
    LinearLayout agreementHelper;

    private VaryViewHelper helper;
    private String CSS_STYLE = "<style>* {font-size:16px;line-height:20px;}p {color:#808080;}</style>";


    /**
     * Callers pass 1, 2 or 3. The value travels in the "type" extra, which OnActCreate reads back
     * with default 1.
     */
    public static void start(Context context, int type) {
        Intent i = new Intent(context, AgreementActivity.class);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_agreement;
    }


    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The status bar colour is applied only on API level 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusUtils.setWindowStatusBarColor(this, R.color.titlebar_bg_white);
        }
        helper = new VaryViewHelper(agreementHelper);
        titleBar.leftBack(this);
        titleBar.setLeftImageResource(R.drawable.back_red);
        titleBar.setBackgroundColor(UIUtils.getColor(R.color.titlebar_bg_white));
        titleBar.setTitleColor(com.easemob.redpacketui.R.color.text_blue);
        // A missing "type" extra falls back to 1, the first agreement.
        int type = getIntent().getIntExtra("type", 1);
        initTitle(type);
        loadData(-1, false, type);
    }

    private void initTitle(int type) {
        // Any type other than 1, 2 or 3 leaves the title empty.
        String title = "";
        switch (type) {
            case 1:
                title = "样本通用户使用协议";
                break;
            case 2:
                title = "样本通平台服务协议";
                break;
            case 3:
                title = "非全日制用工劳动合同书";
                break;
        }
        titleBar.setTitle(title);
    }

    private void loadData(int isFirst, boolean isDialog, int type) {

        // The loading view appears only for isFirst -1, which is the value OnActCreate passes.
        if (isFirst == -1) {
            helper.showLoadingView();
        }
        String user_id = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
        if (type == 1) {
            ManagerProxy.getManager(ITaskManager.class).webH5("userAgreement", "8", "1", new IOperateCallback<String>(this) {
                @Override
                public void onResult(int code, String msg, String data) {
                    helper.showDataView();
                    // The callback ignores code and msg and loads data as it arrives. With a null
                    // base URL, relative links in the HTML have no page to resolve against.
                    webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                }
            });
        } else if (type == 2) {
            ManagerProxy.getManager(ITaskManager.class).fullTimeAgreement(new IOperateCallback<String>(this) {

                @Override
                public void onResult(int code, String msg, String data) {
                    helper.showDataView();
                    webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                }
            });
        } else if (type == 3) {

            // Unlike the other two requests, this one carries user_id, which falls back to an
            // empty string when no USERID is stored.
            ManagerProxy.getManager(ITaskManager.class).NotfullTimeAgreement(user_id, new IOperateCallback<String>(this) {

                @Override
                public void onResult(int code, String msg, String data) {
                    helper.showDataView();
                    webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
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
        // Drops the callbacks registered with this activity in loadData.
        ManagerProxy.removeAllCallbacks(this);
    }
}
