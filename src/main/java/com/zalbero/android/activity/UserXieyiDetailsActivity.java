/*
 * Shows a usage agreement that the user must accept before submitting. The screen has a header
 * sentence built from the caller's company and project names, an agreement body fetched as HTML
 * from the task manager, and a check toggle. OnActCreate binds views, builds the header and starts
 * loadData, and the network callback swaps the loading view for the WebView content. Submitting
 * returns result code 110 to the caller and closes the screen, but only while the check image is
 * selected.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

public class UserXieyiDetailsActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tv_toptitle_userxieyi)
    TextView tvToptitle;
    @Bind(R.id.web_content_userxieyi)
    WebView webContent;
    @Bind(R.id.img_checked)
    ImageView imgChecked;
    @Bind(R.id.tv_xieyiuse)
    TextView tvXieyiuse;
    @Bind(R.id.submit_button)
    Button submitButton;
    @Bind(R.id.activity_userxieyi_details)
    LinearLayout activityroot;
    @Bind(R.id.linear_root)
    LinearLayout linear_root;

    private VaryViewHelper helper;

    @Override
    public int getLayout() {
        return R.layout.activity_userxieyi_details;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setTitle("演示平台使用协议");
        titleBar.leftBack(this);
        helper = new VaryViewHelper(linear_root);

        // The two fixed fragments sit between the highlighted names in the order company,
        // content1, project, content2; a missing extra is concatenated as the text null.
        String content1="  公司(以下简称乙方)就";
        String content2="  项目与演示信息服务公司(以下简称甲方)在法律允许范围内经双方同意友好达成此协议，乙方确认提交后生效。";

        String projectname=getIntent().getStringExtra("projectname");
        String companyName=getIntent().getStringExtra("companyName");
        StringBuilder builder=new StringBuilder();
        // Each name is wrapped in an underlined coloured font span padded with four non-breaking
        // spaces on each side, and Html.fromHtml turns the markup into styled text for the
        // TextView.
        builder.append("<u><font color='#F16156'>&nbsp;&nbsp;&nbsp;&nbsp;"+companyName);
        builder.append("&nbsp;&nbsp;&nbsp;&nbsp;<font color='#FF0000'></u>"+content1);
        builder.append("<u><font color='#F16156'>&nbsp;&nbsp;&nbsp;&nbsp;"+projectname+"&nbsp;&nbsp;&nbsp;&nbsp;</font></u>"+content2);
        tvToptitle.setText(Html.fromHtml(builder.toString()));

        loadData(-1,false);

        // The box starts checked, so a user who does nothing can submit straight away.
        imgChecked.setSelected(true);
        imgChecked.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_checked:
                if (imgChecked.isSelected()){
                    imgChecked.setSelected(false);
                }else {
                    imgChecked.setSelected(true);
                }
                break;
            case R.id.submit_button:
                // The empty Intent carries no extras, so the caller learns of acceptance only
                // through code 110.
                if (imgChecked.isSelected()){
                    Intent intent=new Intent();
                    setResult(110,intent);
                    this.finish();
                }else {
                    showToast("请先同意使用协议后再提交");
                }
                break;
        }
    }

    /**
     * Only isFirst -1 switches helper to its loading view. The callback always switches back to
     * the data view, whatever code it receives.
     */
    private void loadData(int isFirst, boolean isDialog) {
        if (isFirst == -1) {
            helper.showLoadingView();
        }
        String type = "8";
        String usertype = "1";

        ManagerProxy.getManager(ITaskManager.class).webH5("jobStrategy", type, usertype,new IOperateCallback<String>(this) {
            @Override
            public void onResult(int code, String msg, String data) {
                helper.showDataView();
                // The body arrives as an HTML string and is rendered directly rather than fetched
                // from a URL, with null base and history URLs.
                webContent.loadDataWithBaseURL(null,data,"text/html","UTF-8",null);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }
}
