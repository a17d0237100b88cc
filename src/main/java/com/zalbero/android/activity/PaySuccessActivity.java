/*
 * Confirms a payment: it sets the title and wires one button that opens UploadingActivity, passing
 * on the "bundle" extra this screen received. The back key is swallowed, so the button is the only
 * way forward from here.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

/**
 * 支付成功页面
 */

public class PaySuccessActivity extends BaseActivity {
    private EaseTitleBar titlebar;
    private Button btn;
    @Override
    public int getLayout() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Views are looked up by id here rather than through ButterKnife binding.
        titlebar = (EaseTitleBar) findViewById(R.id.paysuccess_titlebar);
        titlebar.setTitle("支付成功");

        initView();
    }

    private void initView() {
        btn = (Button) findViewById(R.id.paysuccess_btn);
        btn.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.paysuccess_btn:
                // This screen is not finished, so going back from UploadingActivity returns here.
                // UploadingActivity reads the order from the "bundle" this screen was given.
                Intent intent = new Intent(this, UploadingActivity.class);
                intent.putExtra("bundle", getIntent().getBundleExtra("bundle"));
                startActivity(intent);
                break;
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so this screen stays open; all other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
