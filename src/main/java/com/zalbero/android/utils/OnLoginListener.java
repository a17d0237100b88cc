package com.zalbero.android.utils;

import com.zalbero.android.bean.UserInfo;

import java.util.HashMap;

/**
 * 第三方登录(微信授权)的回调, 由LoginApi调用.
 */
public interface OnLoginListener {

    /**
     * 授权成功
     *
     * @param platform 授权的平台名, 可用ShareSDK.getPlatform(platform).getDb()取得授权的账号
     * @param res      平台返回的用户信息
     */
    boolean onLogin(String platform, HashMap<String, Object> res);

    /**
     * 第三方账号注册时的用户信息
     */
    boolean onRegister(UserInfo info);
}
