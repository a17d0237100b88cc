/*
 * Shows the app version, asks for the phone-state permission on each resume, then picks a server
 * base URL, tries an automatic login, and after a one-second delay opens either the guide screen
 * or the main screen. Control passes from permission success to getAddressData, then to autoLogin,
 * then to dealSplash, and ends in MyHandler. The addressStarted flag lets this chain start only
 * once, even though both onResume and onRequestPermissionsResult can trigger it. The shared static
 * BaseContent.mBaseUrl is set before the login request is sent. onDestroy clears pending callbacks
 * and delayed messages.
 */
package com.zalbero.android.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.UrlListBean;
import com.zalbero.android.chat.permission.PermissionsManager;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.SystemUtil;
import com.zalbero.android.yituiyun.R;
import com.easemob.redpacketsdk.RedPacket;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏页
 */

public class SplashActivity extends BaseActivity {

    /**
     * Message codes sent by dealSplash and handled by MyHandler, one for each screen the splash
     * can lead to.
     */
    private static final int MSG_START_MAIN_ACTIVITY = 1;
    private static final int MSG_START_WELCOME_ACTIVITY = 2;
    private TextView tv_versionName;
    private String version;
    private MyHandler handler;
    /**
     * Set on the first getAddressData call and never reset here, so the address lookup and
     * auto-login run at most once per activity instance.
     */
    private boolean addressStarted;

    @Override
    public int getLayout() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.activity_splash;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        handler = new MyHandler(SplashActivity.this);
        tv_versionName = (TextView) findViewById(R.id.tv_versionName);

        // If the version lookup fails, the error is only logged and the label keeps whatever text
        // the layout gave it.
        try {
            tv_versionName.setText("v" + getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result goes to PermissionsManager first, then this activity handles its own request
        // code.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        // Only the request code used in onResume is handled here. Success follows the same path as
        // onResume, and cancelling the dialog closes the splash.
        if (requestCode == callPhone) {
            PermissionUtils.perMissionPhoneStateResult(this, 4, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    RedPacket.getInstance().initContext(SplashActivity.this);
                    RedPacket.getInstance().setDebugMode(true);
                    getAddressData();
                }

                @Override
                public void onDilogCancal() {
                    finish();
                }

            });

        }
    }

    //获取版本名
    private String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        // Flag 0 asks for basic package info only, which is enough to read versionName.
        return packInfo.versionName;
    }

    /**
     * 获取服务器请求地址
     */
    public void getAddressData() {
        // Stops a second resume or the second permission path from sending a duplicate request.
        if (addressStarted) {
            return;
        }
        addressStarted = true;
        CustomProgress.show(this, "加载中...", true, null);
        ManagerProxy.getManager(IAccountManager.class).doMainList(new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                CustomProgress.hideProgress();
                if (code == 0) {
                    Log.i("地址列表", data.toString());
                    try {
                        List<UrlListBean> rst = FastJsonUtils.getObjectsList(data.getString("rst"), UrlListBean.class);
                        if (rst != null && !rst.isEmpty()) {
                            Random random = new Random();
                            int index = random.nextInt(rst.size());
                            BaseContent.mBaseUrl = rst.get(index).getDomain_url() + "/";
                        } else {
                            // The fixed default is used when the list is empty, when parsing fails
                            // or when the code is not 0. Every branch then reaches autoLogin, so
                            // the splash goes on in all cases.
                            BaseContent.mBaseUrl = "http://app.i.example/";
                        }
                        Log.i("地址列表", "当前地址：" + BaseContent.mBaseUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        BaseContent.mBaseUrl = "http://app.i.example/";
                    }
                } else {
                    BaseContent.mBaseUrl = "http://app.i.example/";
                }
                autoLogin(false);
            }
        });

    }

    /**
     * Compares the current app version with the stored WELCOME_VERSION, which defaults to "0". Any
     * mismatch, including a first launch, leads to the guide screen; a match leads to the main
     * screen, in both cases after 1000 ms.
     */
    private void dealSplash() {
        YtApplication.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!SystemUtil.getVersion(SplashActivity.this).equals(Preference.getYtAppPreferenceInstance(getApplication()).getString("WELCOME_VERSION", "0"))) {
                    //发送消息进入引导页面
                    handler.sendEmptyMessageDelayed(MSG_START_WELCOME_ACTIVITY, 1000L);
                } else {
                    //发送消息启动主页面
                    handler.sendEmptyMessageDelayed(MSG_START_MAIN_ACTIVITY, 1000L);
                }

            }
        });
    }


    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // JPush onResume here is paired with onPause below.
        JPushInterface.onResume(this);
        MobclickAgent.onEvent(this, "appLaucherNums");
        // Asked on every resume. On success it sets up RedPacket and starts the address chain,
        // which the addressStarted guard keeps to a single run; cancelling closes the splash.
        PermissionUtils.requstActivityPhoneState(this, callPhone, new PermissionUtils.OnRequestCarmerCall() {
            @Override
            public void onSuccess() {
                RedPacket.getInstance().initContext(SplashActivity.this);
                RedPacket.getInstance().setDebugMode(true);
                getAddressData();
            }

            @Override
            public void onDilogCancal() {
                finish();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Static and holding only a weak reference, so a pending delayed message does not keep the
     * activity alive. If the activity is already gone, the message is dropped.
     */
    public static class MyHandler extends Handler {

        WeakReference<SplashActivity> weakReference;

        MyHandler(SplashActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            SplashActivity activity = weakReference.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case MSG_START_MAIN_ACTIVITY:
                    //转到Main页面
                    MainActivity.start(activity);
                    activity.finish();
                    break;
                case MSG_START_WELCOME_ACTIVITY:
                    //转到引导页面
                    activity.startActivity(WelcomeActivity.class);
                    activity.finish();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Request code shared by the request in onResume and the check in onRequestPermissionsResult.
     */
    private static final int callPhone = 0x0021;

    /**
     * 自动登录
     */
    private void autoLogin(boolean isDialog) {
        CustomProgress.show(SplashActivity.this, "加载中...", true, null);
        // Sends the stored USERID, or "0" when none is saved.
        ManagerProxy.getManager(IAccountManager.class).autoLogin("auto", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"), new IOperateCallback<JSONObject>(SplashActivity.this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                CustomProgress.hideProgress();
                // Whatever the result, including a failed request or a JSON error, dealSplash runs
                // at the end, so the user always moves on from the splash.
                if (code == 0) {
                    JSONObject sub;
                    try {
                        // When errno is anything but "0", no preferences are changed.
                        if (data.getString("errno").equals("0")) {
                            sub = new JSONObject(data.getString("rst"));
                            String userType = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERTYPE", "0");
                            // A non-empty uid is saved along with the related flags. An empty uid
                            // resets USERID to "0".
                            if (sub != null && !TextUtils.isEmpty(sub.getString("uid"))) {
                                // Stored user types "5" and "6" each log their own analytics login
                                // event; other types log none.
                                if (!TextUtils.isEmpty(userType) && "5".equals(userType)) {
                                    MobclickAgent.onEvent(SplashActivity.this, "loginNums_company");
                                } else if (!TextUtils.isEmpty(userType) && "6".equals(userType)) {
                                    MobclickAgent.onEvent(SplashActivity.this, "loginNums_BD");
                                }
                                Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("USERID", sub.getString("uid"));
                                // A missing "isChange" clears the flag, and a missing "jobType"
                                // leaves the stored value untouched.
                                if ("1".equals(sub.optString("isChange"))) {
                                    Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("ISQUANZHI", "1");
                                } else {
                                    Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("ISQUANZHI", "");
                                }
                                if (sub.has("jobType")) {
                                    Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("JOBTYPE", sub.getString("jobType"));

                                }
                                // ISSEETEL is updated only when the response contains the key.
                                if (sub.has("isSeeTel")) {
                                    Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("ISSEETEL", sub.getString("isSeeTel") == null ? "" : sub.getString("isSeeTel"));
                                }
                            } else {
                                Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("USERID", "0");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dealSplash();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes callbacks tied to this activity from ManagerProxy, so responses that arrive late
        // do not reach a destroyed screen.
        ManagerProxy.removeAllCallbacks(this);
        // Passing null removes every pending message, so the delayed navigation cannot fire after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

}
