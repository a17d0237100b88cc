/*
 * Links the id received as the "id" extra to an existing account after the user signs in with
 * phone number and password. OnViewClick validates the two inputs, goLogin signs in and keeps the
 * returned uid, avatar, uModelid and nickname in fields, goBind sends the bind request and on
 * success stores those values in preferences, and loginHX then signs in to the chat service and
 * opens MainActivity or, on failure, LoginActivity. Each step starts only from the success
 * callback of the one before, so the fields filled by goLogin are set before goBind reads them.
 */
package com.zalbero.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.chat.utils.ChatLoginUtils;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.StatusUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.utils.Validation;
import com.zalbero.android.yituiyun.R;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BindActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.activity_bind_editText_username)
    EditText et_username;
    @Bind(R.id.activity_bind_editText_password)
    EditText et_password;
    @Bind(R.id.activity_bind_button_bind)
    Button bt_commit;

    /**
     * Used to hide the soft keyboard before validating and when the screen is touched.
     */
    private InputMethodManager imm;
    //接收的Id
    private String bindId;
    //返回类型
    private String uModelid;
    /**
     * These three, with uModelid, are filled from the login response in goLogin and written to
     * preferences only after the bind succeeds.
     */
    private String avatar;
    private String uId;
    private String nickName;

    @Override
    public int getLayout() {
        return R.layout.activity_bind;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run before any bound field is used; it fills titleBar and the other three fields.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtils.setWindowStatusBarColor(this, R.color.titlebar_bg_white);
        }
        titleBar.setTitle("绑定账号");
        titleBar.setLeftImageResource(R.drawable.back_red);
        titleBar.leftBack(this);
        titleBar.setBackgroundColor(UIUtils.getColor(R.color.titlebar_bg_white));
        titleBar.setTitleColor(com.easemob.redpacketui.R.color.text_blue);
        // Null when the extra is missing; goBind passes it to doBind together with the login uid
        // and uModelid.
        bindId = getIntent().getStringExtra("id");
        imm = (InputMethodManager) BindActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        bt_commit.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bind_button_bind:
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Checks run in order and stop at the first failure: empty phone, phone format,
                // empty password, password format; only input passing all four reaches goLogin.
                if ("".equals(et_username.getText().toString())) {
                    showToast("请输入手机号！");
                } else if (!Validation.isPhoneNum(et_username.getText().toString())) {
                    showToast("手机号格式不正确！");
                } else if ("".equals(et_password.getText().toString())) {
                    showToast("请输入密码！");
                } else if (!Validation.isPassword(et_password.getText().toString())) {
                    showToast("密码格式不正确！");
                } else {
                    goLogin();
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a press, hides the keyboard and consumes the event when a focused view still has a
        // window token; every other case is left unhandled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        }
        return false;
    }

    private void goLogin() {
        // 请求登陆接口
        String username = et_username.getText().toString();
        String password = et_password.getText().toString();
        // Only a result with code 0 and errno "0" continues to goBind; any other outcome does
        // nothing further here.
        ManagerProxy.getManager(IAccountManager.class).doLogin(0, username,
                password, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                try {
                    if (code == 0) {
                        if (data.getString("errno").equals("0")) {
                            showToast(data.getString("errmsg"));
                            // rst carries a JSON object as a string, so it is parsed again; a
                            // missing key throws and stops before goBind is reached.
                            JSONObject objInfo = new JSONObject(data.getString("rst"));
                            uId = objInfo.getString("uid");
                            avatar = objInfo.getString("avatar");
                            uModelid = objInfo.getString("uModelid");
                            nickName = objInfo.getString("nickname");
                            // Passes the login uid and the phone number; goBind saves the number
                            // as USERNAME once the bind succeeds.
                            goBind(objInfo.getString("uid"), et_username.getText().toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void goBind(final String uid, final String username) {
        // The dialog is hidden once the bind response arrives, or by the chat login callbacks.
        CustomProgress.show(this, "绑定中....", true, null);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("wxUid", bindId);
        params.put("uModelid", uModelid);
        // The bind uses the uid and uModelid from the login response and bindId from the intent.
        ManagerProxy.getManager(IAccountManager.class).doBind(uid, bindId, uModelid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            // Preferences are written only when errno is "0"; USERID is the member
                            // id that BaoXian_SelectActivity later sends with its task request.
                            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("USERID", uId);
                            // 保存用户类型
                            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("USERTYPE", uModelid);
                            // 保存用户头像
                            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("AVATAR", avatar);
                            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("REALNAME", nickName);
                            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("USERNAME", username);
                            // The chat login runs only after the preferences are saved, so a
                            // failed chat login still leaves the bound account stored.
                            loginHX(uid);
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showNetErrorTost();
                }
                // Hides the dialog whatever the code and errno; the chat callbacks hide it again
                // later.
                CustomProgress.hideProgress();
            }
        });

    }

    /**
     * 登录环信
     */
    private void loginHX(final String uid) {
        // Three cases: a non-empty uid while chat is logged out starts the chat login; chat
        // already logged in goes straight to MainActivity; an empty uid while logged out does
        // nothing, leaving this screen open.
        if (uid != null && !TextUtils.isEmpty(uid) && !DemoHelper.getInstance().isLoggedIn()) {
            // The uid is passed as both of loginChat's string arguments.
            new ChatLoginUtils().loginChat(uid, uid, new ChatLoginUtils.MyLoginCallBack() {
                @Override
                public void onSuccesses() {
                    // The result is posted to the UI thread because it shows a toast, hides the
                    // dialog and starts an activity.
                    BindActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("登录成功");
                            CustomProgress.hideProgress();
                            MainActivity.start(BindActivity.this);
                            finish();
                        }
                    });
                }

                @Override
                public void onProgres() {
                }

                @Override
                public void onFailer() {
                    BindActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomProgress.hideProgress();
                            showToast("登录失败，请尝检查网络是否可用");
                            Intent intent = new Intent(BindActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            });
        } else if (DemoHelper.getInstance().isLoggedIn()) {
            MainActivity.start(BindActivity.this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callbacks created with this activity in goLogin and goBind.
        ManagerProxy.removeAllCallbacks(this);
    }
}
