/*
 * Runs a two-step change of the account's phone number. First the user re-enters the current
 * number and password, which go to the account manager's doLogin. Once that succeeds, the password
 * row is swapped for a code row, and the same button then submits the new number. An SMS code for
 * the new number comes from sendCode; the returned code and the number it was sent to are stored
 * and checked locally before saveMobile is called. A successful save logs out the chat session,
 * clears stored user info and opens the login screen on a fresh task.
 */
package com.zalbero.android.activity;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.utils.Validation;
import com.zalbero.android.yituiyun.R;
import com.hyphenate.EMCallBack;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneActivity extends BaseActivity {
    private EaseTitleBar titleBar;
    private EditText phone, pwd_ed;
    private ImageView pwd_eye;
    private RelativeLayout pwd_rly, change_rly;
    private Button btn;
    private TextView code_tv, code_ed;
    private Intent intent;
    /**
     * Chooses which step the main button runs: true until doLogin's response reports errno "0",
     * then false from then on.
     */
    private boolean isLogin = true;
    /**
     * Filled only by a successful sendSms response. While regist_Phone is still empty, doChange
     * always rejects, because its number has already passed the non-empty check and so cannot
     * equal "".
     */
    private String code_real = "", regist_Phone = "";

    /**
     * Counts 60,000 ms in 1,000 ms ticks, keeping the code link disabled for about a minute
     * between requests.
     */
    private MyCount mc = new MyCount(60000, 1000);
    @Override
    public int getLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar = (EaseTitleBar) findViewById(R.id.changephone_titlebar);
        titleBar.setTitle("更换手机号");
        titleBar.leftBack(this);
        phone = (EditText) findViewById(R.id.changephone_phone);
        btn = (Button) findViewById(R.id.changephone_btn);
        btn.setOnClickListener(this);
        initView();
    }
    private void initView() {
        pwd_rly = (RelativeLayout) findViewById(R.id.changephone_pwd_rly);
        pwd_ed = (EditText) findViewById(R.id.changephone_pwd_ed);
        pwd_eye = (ImageView) findViewById(R.id.changephone_eye);
        // The eye icon shows the password only while a finger is on it.
        pwd_eye.setOnTouchListener(new MyEditTextPasswordListener(pwd_ed));
        change_rly = (RelativeLayout) findViewById(R.id.changepahone_code_rly);
        code_tv = (TextView) findViewById(R.id.changephone_code);
        code_ed = (TextView) findViewById(R.id.changephone_code_ed);
        code_tv.setOnClickListener(this);
        // The password starts masked.
        hidePassword(pwd_ed);
    }
    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.changephone_code:
                if (!Validation.isPhoneNum(phone.getText().toString())) {
                    showToast("手机号格式不正确");
                } else {
                    // Marks the link selected before the request goes out; timer sets it again on
                    // success, and only MyCount.onFinish clears it.
                    code_tv.setSelected(true);
                    sendSms();
                }
                break;
            case R.id.changephone_btn:
                if (isLogin) {
                    doLogin(phone.getText().toString(), pwd_ed.getText().toString());
                } else {
                    doChange(phone.getText().toString(), code_ed.getText().toString());
                }
                break;
        }
    }

    /**
     * Validates in order (network, empty number, number format, empty password) and stops at the
     * first failure with its toast. Only then does it show the progress dialog and send the login.
     */
    private void doLogin(String username, String password) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
            return;
        } else if (StringUtils.isEmpty(username)) {
            showToast("手机号不能为空");
            return;
        } else if (!Validation.isPhoneNum(username)) {
            showToast("手机号格式不正确");
            return;
        } else if (StringUtils.isEmpty(password)) {
            showToast("请输入密码!");
            return;
        }
        CustomProgress.show(ChangePhoneActivity.this, "登录中...", true, null);
        ManagerProxy.getManager(IAccountManager.class).doLogin(0, username, password, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // Success needs both a callback code of 0 and an errno of "0" in the body;
                // otherwise the body's errmsg or a generic failure toast is shown.
                if (code == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            pwd_rly.setVisibility(View.GONE);
                            change_rly.setVisibility(View.VISIBLE);
                            // Switches to the second step: the field is cleared so the new number
                            // can be typed in, and the button now triggers doChange.
                            isLogin = false;
                            phone.setHint("请输入要绑定的手机号");
                            phone.setText(null);
                            btn.setText("确定");
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sits after the try, so the dialog is also hidden when the response lacks
                    // errno or errmsg.
                    CustomProgress.hideProgress();
                } else {
                    CustomProgress.hideProgress();
                    showToast("登录失败");
                }
            }
        });
    }

    /**
     * Same order of checks as doLogin, with the code and number-match checks in place of the
     * password. No progress dialog is shown here.
     */
    private void doChange(String username, String code) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
            return;
        } else if (StringUtils.isEmpty(username)) {
            showToast("手机号不能为空");
            return;
        } else if (!Validation.isPhoneNum(username)) {
            showToast("手机号格式不正确");
            return;
        } else if (!code_ed.getText().toString().equals(code_real)) {
            showToast("验证码错误,请重新输入");
            return;
        } else if (!regist_Phone.equals(phone.getText().toString())) {
            showToast("该手机号尚未获取验证码");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", username);
        // The user id and type come from stored preferences; "0" is used for each when it is
        // absent.
        String uid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
        String uModelid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERTYPE", "0");
        ManagerProxy.getManager(IAccountManager.class).saveMobile(uid, uModelid, username, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    Log.d("log", "更换手机号: " + data);
                    try {
                        if (data.getString("errno").equals("0")) {
                            pwd_rly.setVisibility(View.GONE);
                            change_rly.setVisibility(View.VISIBLE);
                            isLogin = false;
                            // On a successful save the session is ended, and logout then leads to
                            // the login screen.
                            logout();
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any non-zero callback code lands here, whatever the server body says.
                    showToast("手机号或密码错误");
                }
            }
        });
    }

    /**
     * Down and move show the text in plain form, while up, cancel and outside mask it again.
     * Returning true consumes every event so the icon receives the whole gesture.
     */
    private class MyEditTextPasswordListener implements View.OnTouchListener {
        private EditText et;

        public MyEditTextPasswordListener(EditText et) {
            this.et = et;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    showPassword(et);

                    break;
                case MotionEvent.ACTION_UP:
                    // 是否是 抬起

                    hidePassword(et);


                    break;

                case MotionEvent.ACTION_DOWN:
                    showPassword(et);

                    break;

                case MotionEvent.ACTION_CANCEL:
                    hidePassword(et);


                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    hidePassword(et);


                    break;

            }
            return true;
        }
    }

    /**
     * Swaps in the non-masking transformation and puts the cursor at the end of the text. The
     * Spannable check guards the cast before the selection is set.
     */
    private void showPassword(EditText et) {// 显示密码
        et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        CharSequence charSequence = et.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * The reverse of showPassword: masks the text and again puts the cursor at the end.
     */
    private void hidePassword(EditText et) {// 隐藏密码
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        CharSequence charSequence = et.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Requests a code of type "1" for the number in the field. On errno "0" it starts the
     * countdown and stores the returned code and the number. A non-zero callback code shows
     * nothing.
     */
    private void sendSms() {

        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用！");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", phone.getText().toString());
        params.put("t", "1");
        ManagerProxy.getManager(IAccountManager.class).sendCode(phone.getText().toString(), "1", new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    Log.d("log", "发送验证码: " + data);
                    try {
                        if (data.getString("errno").equals("0")) {
                            timer();
                            // rst arrives as a string holding JSON, so it is parsed a second time
                            // to read the code.
                            JSONObject obj2 = new JSONObject(data.getString("rst"));
                            code_real = obj2.getString("code");
                            // Takes the field's value when the response arrives, not when the
                            // request was sent.
                            regist_Phone = phone.getText().toString();
                            showToast(data.getString("errmsg"));
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /*设置定时器,一分钟*/
    private void timer(){
        // Keeps the link in the selected state until onFinish clears it.
        code_tv.setSelected(true);
        mc.start();
    }
    /**
     * Drives the link's label from the countdown; each callback changes code_tv directly.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the red "get code" label and makes the link clickable again. Each onTick
            // had made it unclickable.
            code_tv.setTextColor(getResources().getColor(com.bigkoo.pickerview.R.color.text_red));
            code_tv.setSelected(false);
            code_tv.setText("获取验证码");
            code_tv.setClickable(true);
            code_tv.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining seconds are integer division of the milliseconds by 1000. For example,
            // 42,500 ms left shows as "42S".
            code_tv.setTextColor(getResources().getColor(R.color.text_gray_80));
            code_tv.setClickable(false);
            code_tv.setText(millisUntilFinished / 1000 + "S");
        }
    }
    /**
     * Logs out of the chat helper with false as the first argument. Both outcomes post their UI
     * work through runOnUiThread, so progress and toasts are handled on the main thread.
     */
    private void logout() {
        CustomProgress.show(ChangePhoneActivity.this, "", true, null);
        DemoHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                ChangePhoneActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        CustomProgress.hideProgress();
                        // Stored user info is cleared before the login screen starts, so it opens
                        // with no account data.
                        YtApplication.getInstance().removeUserAllinfomation();
                        Intent it = new Intent(ChangePhoneActivity.this, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK starts LoginActivity as the only activity in a
                        // new task, so Back cannot return to this screen.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        it.putExtra("type", "0");
                        finish();
                        startActivity(it);


                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                ChangePhoneActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        CustomProgress.hideProgress();
                        // On failure the user stays here, even though the new number has already
                        // been saved by saveMobile.
                        Toast.makeText(ChangePhoneActivity.this, "退出登录失败，请检查网络是否可用", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from touching this activity's views after destruction.
        // removeAllCallbacks drops pending manager callbacks created with this activity.
        super.onDestroy();
        mc.cancel();
        ManagerProxy.removeAllCallbacks(this);
    }
}
