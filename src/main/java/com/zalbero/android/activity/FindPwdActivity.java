/*
 * Lets a user reset a password by phone: the user requests an SMS code, then submits the code with
 * a new password. Clicks on the get-code label and the submit button go through OnViewClick to
 * sendSms and findPwd. Both check connectivity, show a progress dialog, call the account manager,
 * and hide the dialog in the callback. A successful sendSms stores the returned code and the phone
 * number in code_real and regist_Phone, and starts a 60-second countdown on the label. findPwd
 * submits only when the typed code and phone match those stored values.
 */
package com.zalbero.android.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.StatusUtils;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.utils.Validation;
import com.zalbero.android.yituiyun.R;

import org.json.JSONException;
import org.json.JSONObject;

//找回密码
public class FindPwdActivity extends BaseActivity {

    /**
     * The seven view fields are filled by ButterKnife.bind in OnActCreate through the generated
     * binder, and are null before that call.
     */
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.register_phone)
    EditText registerPhone;
    @Bind(R.id.register_code)
    EditText registerCode;
    @Bind(R.id.tv_getcode)
    TextView tvGetcode;
    @Bind(R.id.register_pwd)
    EditText registerPwd;
    @Bind(R.id.iv_yan)
    ImageView ivYan;
    @Bind(R.id.bt_register)
    Button btRegister;
    /**
     * Both start empty and are set only by a successful sendSms reply: code_real holds the code
     * from the server and regist_Phone the number it was sent to. findPwd compares the inputs
     * against them.
     */
    private String regist_Phone = "", code_real = "";
    /**
     * Created on each successful code request and cancelled in onDestroy. It stays null until a
     * code has been sent.
     */
    private MyCount mc;

    @Override
    public int getLayout() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run first, since every following line uses the bound view fields.
        ButterKnife.bind(this);
        // Colouring the status bar is only attempted on API level 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusUtils.setWindowStatusBarColor(this, R.color.titlebar_bg_white);
        }
        titleBar.setLeftImageResource(R.drawable.back_red);
        titleBar.setBackgroundColor(UIUtils.getColor(R.color.titlebar_bg_white));
        titleBar.setTitle("找回密码");
        titleBar.setTitleColor(com.easemob.redpacketui.R.color.text_blue);
        titleBar.leftBack(this);
        // A touch listener is used instead of a click listener so the password shows only while
        // the icon is held.
        ivYan.setOnTouchListener(new MyEditTextPasswordListener(registerPwd));
        tvGetcode.setOnClickListener(this);
        btRegister.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode:
                // The number is validated before any request, so an invalid number never reaches
                // sendSms.
                if (Validation.isPhoneNum(registerPhone.getText().toString())) {
                    tvGetcode.setSelected(true);
                    sendSms();
                } else {
                    showToast("手机号格式不正确");
                }
                break;
            case R.id.bt_register:
                findPwd();
                break;
        }
    }

    /**
     * Switches the given field between clear and masked text, following the touch gesture on the
     * icon.
     */
    private class MyEditTextPasswordListener implements View.OnTouchListener {
        private EditText et;

        public MyEditTextPasswordListener(EditText et) {
            this.et = et;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Down and move show the text, while up, cancel and outside hide it, so ending or
            // losing the gesture masks it again.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    showPassword(et);
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    hidePassword(et);
                    break;
                case MotionEvent.ACTION_MOVE:
                    showPassword(et);
                    break;
                case MotionEvent.ACTION_UP:
                    hidePassword(et);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    hidePassword(et);
                    break;
            }
            // Returning true consumes the down event, which keeps the later move, up and cancel
            // events of the gesture coming to this listener.
            return true;
        }
    }

    /**
     * Swaps in a transformation that shows the characters, then puts the caret after the last
     * character so typing continues at the end.
     */
    private void showPassword(EditText et) {
        et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        CharSequence charSequence = et.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Same as showPassword, but masks the characters again.
     */
    private void hidePassword(EditText et) {
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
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
            // The progress dialog opened here is closed in the callback whatever the result.
            CustomProgress.show(this, "发送中...", true, null);
            //请求发送验证码的网络请求
            ManagerProxy.getManager(IAccountManager.class).sendCode(registerPhone.getText().toString(), "2", new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    // A nonzero code skips parsing, so only the dialog is hidden.
                    if (code == 0) {
                        try {
                            // The reply carries its own status in errno, and only the string "0"
                            // counts as success. errmsg is shown either way.
                            if (data.getString("errno").equals("0")) {
                                timer();
                                // rst is a JSON string nested inside the reply, so it is parsed a
                                // second time to read the code.
                                JSONObject obj2 = new JSONObject(data.getString("rst"));
                                code_real = obj2.getString("code");
                                // Recording the number here lets findPwd reject a reset for a
                                // number other than the one the code was sent to.
                                regist_Phone = registerPhone.getText().toString();
                                showToast(data.getString("errmsg"));
                            } else {
                                showToast(data.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    CustomProgress.hideProgress();
                }
            });

        }
    }


    private void timer() {
        // Counts down 60000 ms in 1000 ms steps.
        mc = new MyCount(60 * 1000, 1000);
        tvGetcode.setSelected(true);
        mc.start();
    }

    /**
     * Drives the get-code label: each tick shows the remaining seconds and blocks clicks, and the
     * finish restores the label text and makes it clickable again.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);  //参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {    //计时完毕时触发
            tvGetcode.setTextColor(getResources().getColor(com.easemob.redpacketui.R.color.text_blue));
            tvGetcode.setSelected(false);
            tvGetcode.setText("获取验证码");
            tvGetcode.setClickable(true);
            tvGetcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {  //计时过程显示
            tvGetcode.setTextColor(Color.parseColor("#808080"));
            tvGetcode.setClickable(false);
            // Integer division drops the fraction, so with 42700 ms left the label reads 42S.
            tvGetcode.setText(millisUntilFinished / 1000 + "S");

        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: network, phone format, code
     * match, empty password, password format, then that the phone equals the number the code was
     * sent to.
     */
    private void findPwd() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
        } else {
            if (!Validation.isPhoneNum(registerPhone.getText().toString())) {
                showToast("手机号格式不正确");
            } else if (!registerCode.getText().toString().equals(code_real)) {
                showToast("验证码错误,请重新输入");
            } else if (StringUtils.isEmpty(registerPwd.getText().toString())) {
                showToast("密码不能为空！");
            } else if (!Validation.isPassword(registerPwd.getText().toString())) {
                showToast("密码格式不正确！");
            } else if (!regist_Phone.equals(registerPhone.getText().toString())) {
                showToast("该手机号尚未获取验证码");
            } else {
                CustomProgress.show(this, "重置中...", true, null);
                ManagerProxy.getManager(IAccountManager.class).updatePwd(registerPhone.getText().toString(), registerPwd.getText().toString(), new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                if (data.getString("errno").equals("0")) {
                                    showToast(data.getString("errmsg"));
                                    // Closing the activity on success ends the flow, and onDestroy
                                    // then cancels any running countdown.
                                    finish();
                                } else {
                                    showToast(data.getString("errmsg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after every result, so the dialog closes whether the reset
                        // succeeded, failed or its reply could not be parsed.
                        CustomProgress.hideProgress();
                    }
                });
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
        // mc is null when no code was ever sent. Cancelling it stops ticks from updating the label
        // after the activity is gone.
        if (mc != null) {
            mc.cancel();
        }
    }
}
