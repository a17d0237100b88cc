/*
 * Shows the two strings that AnalysisAssistantActivity passes as extras "e2" and "e3" in tvFugailv
 * and tvZhuanhuanlv, and closes when the completed button is pressed.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class AnalysisResultActivity extends BaseActivity{
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_fugailv)
    TextView tvFugailv;
    @Bind(R.id.tv_zhuanhuanlv)
    TextView tvZhuanhuanlv;
    @Bind(R.id.bt_completed)
    Button btCompleted;

    @Override
    public int getLayout() {
        return R.layout.activity_analysis_result;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        /**
         * 初始化标题栏
         */
        titleBar.leftBack(this);
        titleBar.setTitle("分析助手");
        btCompleted.setOnClickListener(this);
        // A missing extra yields null, which leaves its text view empty. tvPrice is bound but not
        // filled here.
        tvFugailv.setText(getIntent().getStringExtra("e2"));
        tvZhuanhuanlv.setText(getIntent().getStringExtra("e3"));


    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_completed:
                // Finishing does not return to the assistant screen, since that screen finished
                // itself when it launched this one.
                finish();
                break;
        }

    }

}
