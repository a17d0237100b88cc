/*
 * Screen for resetting the withdrawal password: the user enters a phone number, requests an SMS
 * code, then enters the code and a new password. A tap on the code label validates the number and
 * calls sendSms. Its callback stores the returned code in code_real and the number in
 * regist_phone, then starts a 60-second MyCount that disables the label. A tap on the confirm
 * button checks the inputs against those two fields before findtixianPwd sends the user id and new
 * password. Holding the eye icon unmasks the password field, and onDestroy cancels the timer and
 * drops pending callbacks.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.utils.Validation;
import com.zalbero.android.yituiyun.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回提现密码
 */

public class GetMoneyFindPwdActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.et_phone_findpwd)
    EditText etPhoneFindpwd;
    @Bind(R.id.et_checkcode_findpwd)
    EditText etCheckcodeFindpwd;
    @Bind(R.id.tv_getcode_findpwd)
    TextView tvGetcodeFindpwd;
    @Bind(R.id.et_tixianpwd_findpwd)
    EditText etTixianpwdFindpwd;
    @Bind(R.id.iv_yan_findpwd)
    ImageView ivYanFindpwd;
    @Bind(R.id.bt_ok_findpwd)
    Button btOkFindpwd;
    //获取短信验证码
    private String code_real;
    //记录获取验证码的手机号码
    private String regist_phone;
    //倒计时
    private MyCount mc;

    @Override
    public int getLayout() {
        return R.layout.activity_getmoney_findpwd;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Binding must come first, since titleBar and every other annotated field are null until
        // it runs.
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("找回提现密码");
        initView();
    }


    private void initView() {
        // Only the password field gets the press-to-reveal listener; the label and button reach
        // OnViewClick because this activity is their click listener.
        ivYanFindpwd.setOnTouchListener(new MyEditTextPasswordListener(etTixianpwdFindpwd));
        btOkFindpwd.setOnClickListener(this);
        tvGetcodeFindpwd.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {

        switch (v.getId()) {
            case R.id.tv_getcode_findpwd:
                if (!Validation.isPhoneNum(etPhoneFindpwd.getText().toString())) {
                    showToast("手机号格式不正确");
                } else {
                    // The label is marked selected before the request is sent; MyCount.onFinish is
                    // what clears that state again.
                    tvGetcodeFindpwd.setSelected(true);
                    sendSms();
                }
                break;
            case R.id.bt_ok_findpwd:
                // Checks run in order, and the first failure shows its toast and stops. For
                // example, a user who requested a code for one number and then edited the phone
                // field passes the format and code checks but is stopped at the regist_phone
                // comparison.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast("您的网络不可用！");
                } else if (!Validation.isPhoneNum(etPhoneFindpwd.getText().toString())) {
                    showToast("手机号格式不正确");
                } else if (!etCheckcodeFindpwd.getText().toString().equals(code_real)) {
                    showToast("验证码错误,请重新输入");
                } else if (StringUtils.isEmpty(etTixianpwdFindpwd.getText().toString())) {
                    showToast("密码不能为空！");
                } else if (etTixianpwdFindpwd.getText().toString().length() < 6) {
                    showToast("密码不足6位,请输入6位数字密码");
                } else if (!regist_phone.equals(etPhoneFindpwd.getText().toString())) {
                    showToast("该手机号尚未获取验证码");
                } else {
                    findtixianPwd();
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
         * Returning true consumes the whole gesture, so the icon receives every move and up event.
         * The field stays unmasked while the finger is down or moving and is masked again on
         * release, cancel or an outside touch.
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


    private void sendSms() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用！");
        } else {
            // The second argument is passed unchanged to sendCode. The callback is created with
            // this activity as its owner, the same owner onDestroy removes callbacks for.
            ManagerProxy.getManager(IAccountManager.class).sendCode(etPhoneFindpwd.getText().toString(), "2", new IOperateCallback<JSONObject>(GetMoneyFindPwdActivity.this) {
                @Override
                public void onResult(int resultCode, String resultMsg, JSONObject response) {
                    // A nonzero resultCode is ignored here, so no toast or timer follows a failed
                    // request.
                    if (resultCode == 0) {
                        Log.i("获取验证码", response + "");
                        try {
                            // errno is compared as a string. On "0", the rst field holds a JSON
                            // string that is parsed again to read code.
                            if (response.getString("errno").equals("0")) {
                                JSONObject subJson = new JSONObject(response.getString("rst"));
                                timer();
                                code_real = subJson.getString("code");
                                // The number is recorded from the field at response time, and the
                                // confirm check later compares the field against it.
                                regist_phone = etPhoneFindpwd.getText().toString();
                                showToast(response.getString("errmsg"));
                            } else {
                                showToast(response.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }


    /* 定义一个倒计时的内部类 */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label returns to its blue, unselected, clickable state
            // with its original text.
            tvGetcodeFindpwd.setTextColor(getResources().getColor(com.easemob.redpacketui.R.color.text_blue));
            tvGetcodeFindpwd.setSelected(false);
            tvGetcodeFindpwd.setText("获取验证码");
            tvGetcodeFindpwd.setClickable(true);
            tvGetcodeFindpwd.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetcodeFindpwd.setTextColor(Color.parseColor("#7F7F7F"));
            tvGetcodeFindpwd.setClickable(false);
            // Integer division truncates the remaining time; for example, 45500 ms left shows 45S.
            tvGetcodeFindpwd.setText(millisUntilFinished / 1000 + "S");

        }
    }

    /**
     * 开始计时
     */
    private void timer() {
        // Sixty seconds in one-second ticks; a new MyCount replaces the field each time a code is
        // sent.
        mc = new MyCount(60000, 1000);
        tvGetcodeFindpwd.setSelected(true);
        mc.start();
    }


    //重置提现密码
    private void findtixianPwd() {
        // The user id comes from stored preferences and falls back to "0" when none is saved. Only
        // this id and the trimmed new password go to paySetting, not the phone or the code.
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        String paypassword = etTixianpwdFindpwd.getText().toString().trim();
        ManagerProxy.getManager(IFinacialManager.class).paySetting(uid, paypassword,
                new IOperateCallback<JSONObject>(GetMoneyFindPwdActivity.this) {
                    @Override
                    public void onResult(int resultCode, String resultMsg, JSONObject response) {
                        if (resultCode == 0) {
                            try {
                                if (response.getString("errno").equals("0")) {
                                    DialogUtil.showCustomDialog(GetMoneyFindPwdActivity.this, "密码已成功修改",
                                            "确定", null, new DialogUtil.MyCustomDialogListener2() {
                                                @Override
                                                public void ok() {
                                                        Intent refreshMoney = new Intent();
                                                        // Result code 10020 with an empty intent lets the
                                                        // calling screen react before this one closes.
                                                        setResult(10020,refreshMoney);
                                                        finish();
                                                }

                                                @Override
                                                public void no() {

                                                }

                                                @Override
                                                public void message() {

                                                }
                                            });
                                } else {
                                    //失败
                                    showToast(response.getString("errmsg"));
                                }
                            } catch (JSONException e) {
                                com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
                            }
                        }
                    }
                });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the label after the activity is gone;
        // mc is null if no code was ever sent.
        if (mc != null) {
            mc.cancel();
        }
        ManagerProxy.removeAllCallbacks(this);
    }
}
