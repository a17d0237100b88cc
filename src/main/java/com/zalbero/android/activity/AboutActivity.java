/*
 * Sets up the about screen's title bar and shows the app's version name, read through PackageUtil
 * when the screen is created, with a "v" prefix; the screen handles no clicks.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.util.PackageUtil;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

/**
 * 关于: 应用名和当前版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.about_titlebar);
        titleBar.setTitle("关于我们");
        titleBar.setLeftImageResource(R.drawable.back_red);
        titleBar.leftBack(this);
        TextView version = (TextView) findViewById(R.id.about_app_version);
        // For example, a version name of 2.1.0 is shown as v2.1.0.
        version.setText("v" + PackageUtil.getVersionName(this));
    }

    @Override
    public void OnViewClick(View v) {

    }
}
