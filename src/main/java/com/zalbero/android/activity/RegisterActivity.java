/*
 * Runs the phone-number registration screen, which switches to linking a phone to an existing
 * account when an "id" extra is passed. The user asks for an SMS code: sendSms starts a one-minute
 * countdown and keeps the returned code and the number it was sent to. The user then enters a
 * password and, optionally, a referrer phone, which findInfo resolves into referrerId. doRegister
 * validates everything locally before calling the account manager. On success it either saves the
 * account to preferences and logs into chat through loginHX, or in bind mode calls goBind, which
 * saves preferences and then calls loginHX. The "errno" field of each JSON reply picks the branch.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.chat.db.DemoDBManager;
import com.zalbero.android.chat.utils.ChatLoginUtils;
import com.zalbero.android.chat.utils.PreferenceManager;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.StatusUtils;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.utils.Validation;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页
 */

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.register_phone)
    EditText registerPhone;
    @Bind(R.id.register_code)
    EditText registerCode;
    @Bind(R.id.tv_getcode)
    TextView tvGetcode;
    /**
     * Phone number the last code was successfully sent to. doRegister rejects a registration whose
     * trimmed phone field differs from it.
     */
    private String regist_Phone = "";
    /**
     * Code taken from a successful sendCode reply. doRegister requires the code field to equal it
     * exactly, with no trimming.
     */
    private String code_real = "";
    @Bind(R.id.register_pwd)
    EditText registerPwd;
    @Bind(R.id.iv_yan)
    ImageView ivYan;
    @Bind(R.id.bt_register)
    Button btRegister;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Taken from the "id" extra. Null means register mode; any value switches the title and the
     * post-registration path to binding.
     */
    private String bindId;
    /**
     * avatar and nickname come from the intent and are used only by goBind and loginHX.
     */
    private String avatar;
    private String nickname;
    /**
     * Filled from the registration reply and passed on to goBind or loginHX.
     */
    private String uid = "";
    /**
     * 60000 ms in total with a tick every 1000 ms, which locks the get-code button for one minute
     * after a code is sent.
     */
    private MyCount mc = new MyCount(60000, 1000);
    /**
     * From the "uModelid" extra. It is sent with the register and bind requests and chooses the
     * analytics event. When it is "6", a second agreement link is added.
     */
    private String usertype;

    @Bind(R.id.ll_referrerSet)
    LinearLayout ll_referrerSet;
    @Bind(R.id.cb_referrer)
    CheckBox cb_referrer;
    @Bind(R.id.register_referrerPhone)
    EditText register_referrerPhone;
    @Bind(R.id.view_referrerLine)
    View view_referrerLine;
    @Bind(R.id.ll_referrerInfo)
    LinearLayout ll_referrerInfo;
    @Bind(R.id.iv_referrerAvatar)
    CircleImageView iv_referrerAvatar;
    @Bind(R.id.tv_referrerName)
    TextView tv_referrerName;
    /**
     * Empty means no referrer. Only a successful findInfo lookup fills it; unchecking the box, a
     * "-2" or "-3" reply or a parse error clears it.
     */
    private String referrerId = "";//推荐人id

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run before any bound field below is used, because it assigns them from the inflated
        // layout.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= 21) {
            StatusUtils.setWindowStatusBarColor(this, R.color.titlebar_bg_white);
        }
        // getStringExtra returns null when an extra is absent, and that null bindId is what
        // selects register mode.
        bindId = getIntent().getStringExtra("id");
        avatar = getIntent().getStringExtra("avatar");
        nickname = getIntent().getStringExtra("nickname");
        usertype = getIntent().getExtras().getString("uModelid");
        titleBar.setLeftImageResource(R.drawable.back_red);
        titleBar.setBackgroundColor(UIUtils.getColor(R.color.titlebar_bg_white));
        initTip(usertype);
        if (bindId == null) {
            titleBar.setTitle("注册");
        } else {
            titleBar.setTitle("绑定手机号");
        }
        titleBar.setTitleColor(com.easemob.redpacketui.R.color.text_blue);
        titleBar.leftBack(this);

        // The eye icon shows the password only while it is pressed; see
        // MyEditTextPasswordListener.
        ivYan.setOnTouchListener(new MyEditTextPasswordListener(registerPwd));

        // The activity itself is the click listener for both views, and OnViewClick dispatches on
        // the view id.
        tvGetcode.setOnClickListener(this);
        btRegister.setOnClickListener(this);

        /** 是否需要填写推荐人信息 */
        cb_referrer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//需要填写推荐人信息
                    ll_referrerSet.setVisibility(View.VISIBLE);
                } else {//不需要填写推荐人信息
                    // Unchecking drops any referrer found earlier, so doRegister then sends an
                    // empty referrerId.
                    referrerId = "";
                    ll_referrerSet.setVisibility(View.GONE);
                }
            }
        });
        register_referrerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lookup runs only when the text is exactly 11 characters long. At any other
                // length nothing changes, so a referrer shown earlier and its referrerId stay as
                // they were.
                if (s.length() == 11) {
                    String phone = s.toString();
                    if (!Validation.isPhoneNum(phone)) {
                        showToast("推荐人手机号码格式不正确！");
                        ll_referrerInfo.setVisibility(View.GONE);
                    } else {
                        findInfo(phone);
                    }
                }
            }
        });
    }

    /**
     * 用户协议提示
     */
    private void initTip(String userType) {
        // Each agreement title becomes clickable through one span covering its whole text. The
        // second title is appended only when userType is "6".
        SpannableString spannableString = new SpannableString("《易推云用户使用协议》");
        SpannableString spanPlatform = new SpannableString("《易推云平台服务协议》");

        // Overriding updateDrawState without calling super sets only the link colour, so the
        // default underline is not drawn.
        ClickableSpan clickUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Passes 1 here and 2 for the platform link; that argument is the only difference
                // between the two spans.
                AgreementActivity.start(RegisterActivity.this, 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(RegisterActivity.this, com.easemob.redpacketui.R.color.text_blue));
            }
        };

        ClickableSpan clickPlatform = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementActivity.start(RegisterActivity.this, 2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(RegisterActivity.this, com.easemob.redpacketui.R.color.text_blue));
            }
        };

        spannableString.setSpan(clickUser, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanPlatform.setSpan(clickPlatform, 0, spanPlatform.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // setText replaces the whole content, so the links that follow are appended to a fresh
        // prefix each time.
        tvAgreement.setText("注册,即表示您同意");
        tvAgreement.append(spannableString);
        if ("6".equals(userType)) {
            tvAgreement.append("、");
            tvAgreement.append(spanPlatform);
        }
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 根据手机号获取该手机号的用户的头像和昵称
     *
     * @param phone
     */
    private void findInfo(String phone) {
        // The reply drives the referrer panel. Errno "0" with a non-empty id and name shows the
        // avatar and name and sets referrerId. "-2" and "-3" each show a toast, hide the panel and
        // clear referrerId. Any other errno changes nothing.
        ManagerProxy.getManager(IAccountManager.class).findInfoByPhone(phone, new IOperateCallback<JSONObject>(RegisterActivity.this) {
            @Override
            public void onResult(int errorCode, String errorMessage, JSONObject data) {
                // A non-zero errorCode means the request itself failed. Only a toast is shown, and
                // the current referrer state is kept.
                if (errorCode == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            JSONObject object = data.getJSONObject("rst").getJSONObject("user");
                            String imgUrl = object.getString("avatar");
                            String name = object.getString("name");
                            String id = object.getString("id");
                            // If id or name is empty, nothing is shown and referrerId keeps its
                            // previous value.
                            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                                referrerId = id;
                                // The avatar value is appended to NetworkUtil.BASE_URL to form the
                                // image address.
                                ll_referrerInfo.setVisibility(View.VISIBLE);
                                //出错则显示about
                                Glide.with(RegisterActivity.this)
                                        .load(NetworkUtil.BASE_URL + imgUrl)
                                        .error(R.drawable.about)
                                        .into(iv_referrerAvatar);
                                tv_referrerName.setText(name);
                            }
                        } else if (data.getString("errno").equals("-2")) {
                            showToast("当前手机还未注册,请重新填写");
                            ll_referrerInfo.setVisibility(View.GONE);
                            referrerId = "";
                        } else if (data.getString("errno").equals("-3")) {
                            showToast("您输入的企业手机号,请输入个人号码");
                            ll_referrerInfo.setVisibility(View.GONE);
                            referrerId = "";
                        }
                    } catch (JSONException e) {
                        // A malformed reply is handled like an unknown referrer: the panel is
                        // hidden and referrerId is cleared.
                        e.printStackTrace();
                        ll_referrerInfo.setVisibility(View.GONE);
                        referrerId = "";
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
    }

    @Override
    public void OnViewClick(View view) {

        switch (view.getId()) {
            case R.id.tv_getcode://获取验证码
                String number = registerPhone.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    showToast("手机号不能为空！");
                } else if (!Validation.isPhoneNum(number)) {
                    showToast("手机号格式不正确");
                } else {
                    // The button is marked selected before the request is made. timer() marks it
                    // again once a code is actually sent, and MyCount.onFinish clears it.
                    tvGetcode.setSelected(true);
                    sendSms();
                }
                break;
            case R.id.bt_register://注册
                doRegister();
                break;
        }
    }



    /**
     * Switches the field to plain text, then puts the cursor at the end of the text. The Spannable
     * check guards the cast that Selection needs.
     */
    private void showPassword(EditText et) {
        // 显示密码
        et.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());
        CharSequence pwdText = et.getText();
        if (pwdText instanceof Spannable) {
            Spannable spanText = (Spannable) pwdText;
            Selection.setSelection(spanText, pwdText.length());
        }
    }

    /**
     * Same steps as showPassword but with the masking transformation, so the cursor also ends up
     * at the end.
     */
    private void hidePassword(EditText et) {
        // 隐藏密码
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        CharSequence pwdText = et.getText();
        if (pwdText instanceof Spannable) {
            Spannable spanText = (Spannable) pwdText;
            Selection.setSelection(spanText, pwdText.length());
        }
    }

    /**
     * Touch handler for the eye icon. The password shows while a finger is down or moving on the
     * icon, and is masked again on release, cancel or an outside touch.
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
                default:
                    break;
            }
            // Returning true consumes every event, so the icon receives the whole gesture
            // including ACTION_UP, and no click is dispatched for it.
            return true;
        }
    }

    /**
     * Requests a code for the current phone text and toasts the server's errmsg on any parsed
     * reply. Only errno "0" starts the countdown and stores the code and number.
     */
    private void sendSms() {
        if (!com.zalbero.android.utils.NetworkUtil.isNetworkAvailable(RegisterActivity.this)) {
            showToast("网络不可用！");
        } else {
            CustomProgress.show(this, "发送中...", true, null);
            IAccountManager iAccountManager = ManagerProxy.getManager(IAccountManager.class);
            iAccountManager.sendCode(registerPhone.getText().toString(), "1", new IOperateCallback<JSONObject>(RegisterActivity.this) {
                @Override
                public void onResult(int errorCode, String errorMessage, JSONObject data) {
                    if (errorCode == 0) {
                        try {
                            if (data.getString("errno").equals("0")) {
                                timer();
                                // rst is read as text and parsed into its own object. With
                                // org.json this works whether the server sends rst as a nested
                                // object or as an encoded string.
                                JSONObject object = new JSONObject(data.getString("rst"));
                                code_real = object.getString("code");
                                // Set only on success, so a failed send keeps the previous number
                                // and code.
                                regist_Phone = registerPhone.getText().toString();
                                showToast(data.getString("errmsg"));
                            } else {
                                showToast(data.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The progress dialog is hidden after parsing, whether or not a
                        // JSONException occurred.
                        CustomProgress.hideProgress();
                    } else {
                        CustomProgress.hideProgress();
                        showNetErrorTost();
                    }
                }
            });
        }
    }

    /**
     * 倒计时
     */
    private void timer() {
        // Keeps the button selected while MyCount runs. Each tick blocks clicks, and onFinish
        // restores the button.
        tvGetcode.setSelected(true);
        mc.start();
    }

    /**
     * 注册
     */
    private void doRegister() {
        // Checks run in order and stop at the first failure, so only one toast appears. The order
        // is: network, phone present and well formed, code equal to code_real, password present
        // and valid, phone equal to the number the code went to, and a resolved referrer if the
        // box is checked.
        if (!com.zalbero.android.utils.NetworkUtil.isNetworkAvailable(RegisterActivity.this)) {
            showToast("您的网络不可用！");
        } else if (TextUtils.isEmpty(registerPhone.getText().toString().trim())) {
            showToast("手机号不能为空！");
        } else if (!Validation.isPhoneNum(registerPhone.getText().toString().trim())) {
            showToast("手机号格式不正确");
        } else if (!registerCode.getText().toString().equals(code_real)) {
            showToast("验证码错误,请重新输入");
        } else if (StringUtils.isEmpty(registerPwd.getText().toString().trim())) {
            showToast("密码不能为空！");
        } else if (!Validation.isPassword(registerPwd.getText().toString())) {
            showToast("密码格式不正确（6-16位，包含数字、字母，不包含符号）");
        } else if (!regist_Phone.equals(registerPhone.getText().toString().trim())) {
            showToast("该手机号尚未获取验证码");
        } else if (cb_referrer.isChecked() && TextUtils.isEmpty(referrerId)) {
            showToast("请填写推荐人信息");
        } else {
            // This dialog stays up through the bind or chat login that follows. Each end branch
            // below, or those later calls, hides it.
            CustomProgress.show(this, "注册中...", true, null);
            IAccountManager iAccountManager = ManagerProxy.getManager(IAccountManager.class);
            iAccountManager.doRegister(registerPhone.getText().toString(), registerPwd.getText().toString(),
                    usertype, referrerId, new IOperateCallback<JSONObject>(RegisterActivity.this) {
                        @Override
                        public void onResult(int errorCode, String errorMessage, JSONObject data) {
                            // The try wraps every branch, so a JSONException anywhere also hides
                            // the progress dialog.
                            try {
                                if (errorCode == 0) {
                                    if (data.getString("errno").equals("0")) {
                                        JSONObject object = new JSONObject(data.getString("rst"));
                                        uid = object.getString("uid");
                                        // A usertype of "6" logs a different analytics event from
                                        // every other type.
                                        if ("6".equals(usertype)) {//统计BD注册量
                                            MobclickAgent.onEvent(RegisterActivity.this, "registerNums_BD");
                                        } else {//统计企业注册量
                                            MobclickAgent.onEvent(RegisterActivity.this, "registerNums_company");
                                        }
                                        // In register mode the new account's id, type and phone
                                        // are stored, then chat login runs with an empty nickname.
                                        if (bindId == null) {
                                            // 注册成功，保存USERID
                                            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString(
                                                    "USERID", uid);
                                            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString(
                                                    "USERTYPE", usertype);
                                            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString(
                                                    "USERNAME",
                                                    registerPhone.getText().toString());
                                            // An empty uid despite errno "0" ends the flow here
                                            // with the server's message.
                                            if (!TextUtils.isEmpty(uid)) {
                                                loginHX(uid, "");
                                            } else {
                                                CustomProgress.hideProgress();
                                                showToast(data.getString("errmsg"));
                                            }
                                        } else {
                                            // In bind mode the registration message is shown, and
                                            // a binding progress dialog is shown before goBind
                                            // runs.
                                            showToast(data.getString("errmsg"));
                                            CustomProgress.show(RegisterActivity.this, "绑定中...", true, null);
                                            // 绑定
                                            goBind(uid, registerPhone.getText().toString());
                                        }
                                    } else {
                                        showToast(data.getString("errmsg"));
                                        CustomProgress.hideProgress();
                                    }
                                } else {
                                    CustomProgress.hideProgress();
                                    showNetErrorTost();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CustomProgress.hideProgress();
                            }
                        }
                    });
        }
    }

    /**
     * Countdown for the get-code button. Each tick greys the text, blocks clicks and shows the
     * whole seconds left. Finishing restores the blue text, the label, clickability and the
     * enabled state.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            tvGetcode.setTextColor(getResources().getColor(com.easemob.redpacketui.R.color.text_blue));
            tvGetcode.setSelected(false);
            tvGetcode.setText("获取验证码");
            tvGetcode.setClickable(true);
            tvGetcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            tvGetcode.setTextColor(Color.parseColor("#808080"));
            tvGetcode.setClickable(false);
            // Integer division truncates, so for example 45300 ms remaining shows "45S".
            tvGetcode.setText(millisUntilFinished / 1000 + "S");
        }
    }

    /**
     * 绑定
     *
     * @param uid
     * @param username
     */
    private void goBind(final String uid, final String username) {
        // Links the account just created (uid) to bindId for usertype. An errorCode of 0 alone
        // counts as success, because the reply body is not read.
        ManagerProxy.getManager(IAccountManager.class).doBind(uid, bindId, usertype,
                new IOperateCallback<JSONObject>(RegisterActivity.this) {
                    @Override
                    public void onResult(int errorCode, String errorMessage, JSONObject data) {
                        if (errorCode == 0) {
                            // 绑定成功，保存USERID、nickName、avatar

                            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("USERID", uid);
                            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("REALNAME", nickname);
                            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("AVATAR", avatar);
                            // Type and phone are saved the same way register mode saves them,
                            // together with the name and avatar from the intent.
                            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("USERTYPE", usertype);
                            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("USERNAME", username);

                            // The chat login runs only with a non-empty uid. This dialog is hidden
                            // right after loginHX is called, while loginHX's own callbacks also
                            // hide it when they finish.
                            if (!TextUtils.isEmpty(uid)) {
                                loginHX(uid, nickname);
                            }
                            CustomProgress.hideProgress();
                        } else {
                            // A failed request has no data.
                            showNetErrorTost();
                            CustomProgress.hideProgress();
                        }
                    }
                });
    }

    /**
     * Logs into chat using uid for both of loginChat's first two arguments. On success it opens
     * MainActivity and closes this screen; on failure it sends the user to LoginActivity. If a
     * chat session is already logged in, it goes straight to MainActivity.
     */
    private void loginHX(String uid, final String nick) {
        // A null or empty uid returns without any login or navigation.
        if (uid != null && !TextUtils.isEmpty(uid)) {
            if (!DemoHelper.getInstance().isLoggedIn()) {
                // The chat database is closed and the current user name set to uid, in that order,
                // before the login attempt.
                DemoDBManager.getInstance().closeDB();

                // reset current user name before login
                DemoHelper.getInstance().setCurrentUserName(uid);

                new ChatLoginUtils().loginChat(uid, uid, new ChatLoginUtils.MyLoginCallBack() {
                    @Override
                    public void onSuccesses() {

                        // Groups and conversations are loaded right after a successful login,
                        // before navigation is posted.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();

                        // nick is "" in register mode and the intent nickname in bind mode. avatar
                        // is the intent extra, which is null when none was passed.
                        PreferenceManager.getInstance().setCurrentUserNick(nick);        //保存当前用户昵称
                        PreferenceManager.getInstance().setCurrentUserAvatar(avatar);    //保存用户头像

                        // Navigation and toasts are posted with runOnUiThread so they run on the
                        // main thread, whatever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.start(RegisterActivity.this);
                                CustomProgress.hideProgress();
                                finish();
                                showToast("登录成功");
                            }
                        });
                    }

                    @Override
                    public void onFailer() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("登录失败，请尝检查网络是否可用");
                                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                // The login screen is started with the clear-top and clear-task
                                // flags, and this activity then finishes.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                CustomProgress.hideProgress();
                                finish();
                            }
                        });

                    }

                    @Override
                    public void onProgres() {

                    }
                });


            } else {
                // Already logged into chat, so there is no login attempt: the dialog is hidden and
                // MainActivity opens.
                CustomProgress.hideProgress();
                MainActivity.start(RegisterActivity.this);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick or finish touches the button after the activity is
        // destroyed.
        mc.cancel();
        // Passes this activity to ManagerProxy.removeAllCallbacks. Every IOperateCallback in this
        // class was built with this activity.
        ManagerProxy.removeAllCallbacks(this);
    }
}
