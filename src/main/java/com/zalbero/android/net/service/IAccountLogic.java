/*
 * Declares account-login logic for the LD server: status codes returned by getStatus, app
 * visibility codes, and queries for auto-login eligibility and the logged-in eid and uid. It also
 * declares callbacks for each stage of a login: token fetch starting, success with an eid, a kick
 * with a reason, and a disconnect.
 */
package com.zalbero.android.net.service;

public interface IAccountLogic {

    public static final int STATUS_LOGINING = 1;
    public static final int STATUS_LOGINED = 2;
    public static final int STATUS_KICK = 3;
    public static final int STATUS_CGI_LOGIN_ERROR = 4;
    public static final int STATUS_OTHER_ERROR = 5;
    public static final int STATUS_DISCONNECTED = 6;
    public static final int STATUS_WILL_REGISTER_WITH_AUTH_THIRD_PARTY = 7;

    /**
     * A separate numbering from the STATUS_ codes; the values 1 overlap between the two sets, so
     * they must not be mixed.
     */
    public static final int APP_STATUS_BACKGROUP = 0;
    public static final int APP_STATUS_FOREGROUP = 1;
    public static final int APP_STATUS_FLOATBALL = 2;

    /**
     * 是否可以尝试自动登陆LD
     */
    public boolean canAutoLogin();

    /**
     * 当前状态，比如正在LD服务器登陆
     */
    public int getStatus();

    /**
     * 登陆后的eid
     */
    public int getEid();

    /**
     * 自己的id
     */
    public int getUid();

    /**
     * 尝试自动登陆LD服务器
     */
    public void autoLogin();

    /**
     * 开始获取token，连接LD
     */
    public void onStartGetToken();

    /**
     * 登陆LD成功
     */
    public void onLogined(int eid);

    /**
     * 被踢掉线
     */
    public void onKick(int reason);

    /**
     * 断线
     */
    public void onDisconnected();

}
