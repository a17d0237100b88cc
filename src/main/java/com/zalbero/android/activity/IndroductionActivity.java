/*
 * Edits a personal introduction. The EditText is prefilled from the "content" extra, and when the
 * title bar's 确认 is tapped the text is returned to the caller with RESULT_OK under the "name" key.
 * If the text is blank, a toast is shown and the screen stays open.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class IndroductionActivity extends BaseActivity {


    @Bind(R.id.intent_titlebar)
    EaseTitleBar titleBar;
    @Bind(R.id.intent_ed)
    EditText intentEd;
    @Bind(R.id.activity_indroduction)
    LinearLayout activityIndroduction;

    @Override
    public int getLayout() {
        return R.layout.activity_indroduction;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run before any bound field is used, since it fills titleBar, intentEd and
        // activityIndroduction.
        ButterKnife.bind(this);
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            intentEd.setText(content);
        }
        titleBar.setTitle("个人简介");
        titleBar.leftBack(this);
        titleBar.setRightText("确认");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank check uses the trimmed text, but the untrimmed text is returned, so "
                // hi " comes back with its spaces.
                if (TextUtils.isEmpty(intentEd.getText().toString().trim())) {
                    showToast("请填写简介内容");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", intentEd.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void OnViewClick(View v) {

    }
}
