/*
 * Authorizes an account through ShareSDK for the platform name held in the object, and passes a
 * successful result to the listener from setOnLoginListener. Failures and cancels only show a
 * toast on the context given to login(). The listener field is read when the result arrives, so it
 * can be set or replaced until then, and a null listener drops a success without any message.
 */
package com.zalbero.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalbero.android.app.YtApplication;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 微信授权登录: 用ShareSDK授权平台的账号, 授权成功后把平台名和用户信息交给OnLoginListener.onLogin.
 */
public class LoginApi {

    /**
     * Package name that isWXAppInstalled looks up in the package manager.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private String platform;
    private OnLoginListener loginListener;

    public LoginApi(String platform) {
        this.platform = platform;
    }

    /**
     * @param platform 要授权的平台名, 为空时用构造时给的平台
     */
    public void setPlatform(String platform) {
        if (!TextUtils.isEmpty(platform)) {
            this.platform = platform;
        }
    }

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * 手机上是否装了微信
     */
    public boolean isWXAppInstalled() {
        try {
            // Finding the package info means installed; NameNotFoundException is the not-installed
            // answer.
            YtApplication.getInstance().getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 开始授权, 结果在主线程回调
     */
    public void login(final Context context) {
        Platform plat = ShareSDK.getPlatform(platform);
        // Set before authorize() on every login call, so the outcome of this authorization reaches
        // this listener and the context of this call shows the toasts.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                if (loginListener != null) {
                    // The name comes from the platform in the callback, not from the platform
                    // field, and the result map is passed on as received.
                    loginListener.onLogin(plat.getName(), res);
                }
            }

            @Override
            public void onError(Platform plat, int action, Throwable throwable) {
                Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform plat, int action) {
                Toast.makeText(context, "授权已取消", Toast.LENGTH_SHORT).show();
            }
        });
        plat.authorize();
    }
}
