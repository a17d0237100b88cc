/*
 * Edits the cancel reason for CancelTaskActivity. The incoming reason extra prefills the input,
 * and a counter shows the current length out of 50. Tapping the title bar's right text returns the
 * text as the reason extra with RESULT_OK.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class CancelTaskReasonActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Bind(R.id.tv_words_num)
    TextView tvWordsNum;
    @Bind(R.id.et_reason)
    EditText etReason;

    private String cancelReason;
    @Override
    public int getLayout() {
        return R.layout.activity_cancel_task_reason;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("取消任务理由");
        titleBar.setRightText("确认");
        // A missing extra gives null, which leaves the input empty.
        cancelReason = getIntent().getStringExtra("reason");
        etReason.setText(cancelReason);
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Whatever is typed is returned, even an empty string. The 50 in the counter is
                // only displayed and is not enforced by this class.
                intent.putExtra("reason",etReason.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the full text rather than the changed span, so typing a tenth character
                // shows 10/50. The prefill happens before this watcher is added, so the counter
                // does not reflect the prefilled text until the first edit.
                String content = etReason.getText().toString();
                tvWordsNum.setText(content.length()+"/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * No view here registers this activity for clicks, so there is nothing to dispatch.
     */
    @Override
    public void OnViewClick(View v) {

    }
}
