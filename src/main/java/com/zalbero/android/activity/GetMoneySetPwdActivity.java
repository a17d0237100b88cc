/*
 * Screen for setting a withdrawal or payment password from the login password, a new password and
 * its confirmation. OnActCreate reads the balance and type extras. Type 1 switches the title and
 * hints to the payment wording, and any other value keeps the withdrawal wording. The confirm
 * button runs a chain of checks; if all pass, submitdata sends the user id, login password and new
 * password, and closes the screen on success. Both new-password fields start masked, and each eye
 * icon unmasks its own field while held.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.yituiyun.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置提现密码
 */

public class GetMoneySetPwdActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.et_loginpwd_wallet)
    EditText etLoginpwdWallet;
    @Bind(R.id.et_getMPwd_wallet)
    EditText etGetMPwdWallet;
    @Bind(R.id.iv_looknewpwd_wallet)
    ImageView ivLooknewpwdWallet;
    @Bind(R.id.et_confirmpwd_wallet)
    EditText etConfirmpwdWallet;
    @Bind(R.id.iv_lookrenewpwd_wallet)
    ImageView ivLookrenewpwdWallet;
    @Bind(R.id.btn_ok_wallet)
    Button btnOkWallet;
    private String balance;
    private int type = 0;  // 0 设置提现密码  1设置支付密码

    @Override
    public int getLayout() {
        return R.layout.activity_setpwd_getmoney;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("设置提现密码");
        balance = getIntent().getStringExtra("balance");
        // A missing type extra defaults to 0, the withdrawal case.
        type = getIntent().getIntExtra("type", 0);
        initView();
    }


    private void initView() {
        if (type == 1) {
            etGetMPwdWallet.setHint("请输入6位数字支付密码");
            titleBar.setTitle("设置支付密码");
            etConfirmpwdWallet.setHint("请确认6位数字支付密码");
        }
        ivLooknewpwdWallet.setOnClickListener(this);
        ivLookrenewpwdWallet.setOnClickListener(this);
        ivLooknewpwdWallet.setOnTouchListener(new MyEditTextPasswordListener(etGetMPwdWallet));
        ivLookrenewpwdWallet.setOnTouchListener(new MyEditTextPasswordListener(etConfirmpwdWallet));
        btnOkWallet.setOnClickListener(this);
        // Masking both fields here makes them start hidden whatever the layout sets.
        hidePassword(etGetMPwdWallet);
        hidePassword(etConfirmpwdWallet);
    }

    @Override
    public void OnViewClick(View v) {

        switch (v.getId()) {
            case R.id.btn_ok_wallet:
                // The first failing check shows its toast and stops. Emptiness is tested on
                // trimmed text but length on raw text, so "  12 " is not empty, has length 5 and
                // is rejected as too short.
                if (TextUtils.isEmpty(etLoginpwdWallet.getText().toString().trim())) {
                    showToast("请输入登录密码");
                } else if (TextUtils.isEmpty(etGetMPwdWallet.getText().toString().trim())) {
                    showToast("提现密码不能为空");
                } else if (TextUtils.isEmpty(etConfirmpwdWallet.getText().toString().trim())) {
                    showToast("确认提现密码不能为空");
                } else if (etGetMPwdWallet.getText().length() < 6) {
                    showToast("提现密码少于6位，请设置6位数字的提现密码");
                } else if (!TextUtils.isEmpty(etConfirmpwdWallet.getText().toString().trim()) && !etConfirmpwdWallet.getText().toString().trim().equals(etGetMPwdWallet.getText().toString().trim())) {
                    showToast("两次输入的密码不同");
                } else {
                    submitdata();
                }
                break;
        }
    }


    private class MyEditTextPasswordListener implements View.OnTouchListener {

        private EditText et;

        public MyEditTextPasswordListener(EditText et) {
            this.et = et;
        }

        /**
         * Returning true consumes the gesture, so the icon gets every move and up event. Each
         * listener changes only the field passed to its constructor, letting the two icons reveal
         * their fields independently.
         */
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    showPassword(et);
                    break;
                case MotionEvent.ACTION_UP:
                    hidePassword(et);
                    break;
                case MotionEvent.ACTION_MOVE:
                    showPassword(et);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    hidePassword(et);
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    hidePassword(et);
                    break;
                default:
                    break;
            }
            return true;
        }


    }


    // 显示密码
    private void showPassword(EditText et) {
        // 第一步：设置EditText文本为可见的
        et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // 第二步：设置光标为最后一位
        CharSequence charSequence = et.getText();
        // The guarded cast leaves the selection alone when the text is not spannable.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }

    }

    // 隐藏密码
    private void hidePassword(EditText et) {
        // 第一步：设置EditText文本为隐藏的
        et.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        // 第二步：设置光标为最后一位
        CharSequence charSequence = et.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }

    }


    private void submitdata() {
        // The member id is read from stored preferences and falls back to "0"; the passwords are
        // sent untrimmed, as typed.
        String memberid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        ManagerProxy.getManager(IFinacialManager.class).getMoneySetPwd(memberid, etLoginpwdWallet.getText().toString(), etGetMPwdWallet.getText().toString(), new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int resultCode, String resultMsg, JSONObject response) {
                if (resultCode == 0) {
                    try {
                        // Success closes the screen without setting a result. A server error shows
                        // errmsg, and a nonzero resultCode shows the network failure toast
                        // instead.
                        if (response.getString("errno").equals("0")) {
                            finish();
                        } else {
                            //失败
                            showToast(response.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "getParamJSONObiect JSONException", e);
                    }
                } else {
                    showToast("设置失败，请检查网络后重试");
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases callbacks registered under this activity, the owner given to the submit
        // callback.
        ManagerProxy.removeAllCallbacks(this);
    }
}
