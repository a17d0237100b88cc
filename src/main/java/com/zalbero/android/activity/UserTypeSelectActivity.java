/*
 * Account-type choice screen. Once its views are bound, each of two images reopens
 * RegisterActivity, and the tapped one decides the "uModelid" extra, "6" or "5". It reuses the
 * intent this screen was started with, so any extras it received pass through to registration.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.utils.StatusUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;

public class UserTypeSelectActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.iv_bd)
    ImageView ivBd;
    @Bind(R.id.iv_enterprise)
    ImageView ivEnterprise;
    Intent intent;
    @Override
    public int getLayout() {
        return R.layout.activity_user_type;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run first: it fills titleBar, ivBd and ivEnterprise, which the lines below use.
        ButterKnife.bind(this);
        // Status bar coloring is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            //设置状态栏背景色
            StatusUtils.setWindowStatusBarColor(this, R.color.titlebar_bg_white);
        }
        titleBar.leftBack(this);
        titleBar.setLeftImageResource(R.drawable.back_red);
        titleBar.setBackgroundColor(UIUtils.getColor(R.color.titlebar_bg_white));
        ivBd.setOnClickListener(this);
        ivEnterprise.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.iv_bd:
                // Reuses the incoming intent so its extras are forwarded; setClass retargets it at
                // RegisterActivity. This screen is not finished and stays on the back stack.
                intent = getIntent();
                intent.putExtra("uModelid", "6");
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_enterprise:
                intent = getIntent();
                intent.putExtra("uModelid", "5");
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }
}
