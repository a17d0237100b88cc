/*
 * Collects the reason a company node fails review and hands it back to the screen that opened this
 * one. A label counts down the characters left out of 100 while the user types. The submit button
 * checks the trimmed text and, if it is long enough, returns it as the "remark" extra with result
 * code 1002 and closes.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

/**
 * 填写公司节点审核不通过的理由
 */

public class CommpanyNodeRefuseActivity extends BaseActivity {

    @Bind(R.id.feedback_title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.bt_refuse_UpLoadReason)
    Button bt_refuse_UpLoadReason;
    @Bind(R.id.et_node_refuse_reason)
    EditText et_node_refuse_reason;
    @Bind(R.id.refuse_textview_1)
    TextView refuse_textview_1;

    @Override
    public int getLayout() {

        return R.layout.activity_comm_node_refuse;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("填写理由");
        bt_refuse_UpLoadReason.setOnClickListener(this);
        et_node_refuse_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The remaining count is 100 minus the current length, floored at zero. 30
                // characters show "70个字", 100 or more show "0个字", and an empty field resets the
                // label to "100个字".
                if (editable.length() > 0) {
                    if (100 - editable.length() > 0) {
                        refuse_textview_1.setText((100 - editable.length()) + "个字");
                    } else refuse_textview_1.setText("0个字");
                } else {
                    refuse_textview_1.setText("100个字");
                }
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_refuse_UpLoadReason:
                String reason = et_node_refuse_reason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    showToast("请填写不通过的理由!");
                } else {
                    // Length is measured after trimming, so padding does not count. "  abcd "
                    // trims to 4 characters and is refused.
                    if (reason.length() < 5) {
                        showToast("不通过的理由不能少于五个字");
                    } else {
                        Intent intent = new Intent(CommpanyNodeRefuseActivity.this, CommpanyNodeCheckActivity.class);
                        intent.putExtra("remark", reason);
                        // Result code 1002 and the "remark" extra are what the calling activity
                        // has to match when it reads this result.
                        setResult(1002, intent);
                        finish();
                    }
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
