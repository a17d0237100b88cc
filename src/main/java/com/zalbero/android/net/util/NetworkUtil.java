/*
 * Gives process-wide network helpers. It reports connectivity in two shapes: a NetworkState with
 * extra and operator text, or one of the int constants. It also holds static server hosts, the
 * client IP and the ISP type, the last two filled from a host-list JSON. init must run before
 * BASE_URL is read, or BASE_URL is still null. Every field is static, so whatever one caller sets
 * is what every later caller sees.
 */
package com.zalbero.android.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalbero.android.base.http.HttpRequestManager;
import com.zalbero.android.base.http.utils.HttpConfig;
import com.zalbero.android.base.http.utils.JsonUtils;
import com.zalbero.android.base.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkUtil {

    /**
     * Return values of getNetWorkType. INVALID also covers a connected network whose type name is
     * neither WIFI nor MOBILE.
     */
    public final static int NETWORKTYPE_INVALID = 0;
    public final static int NETWORKTYPE_WAP = 1;
    public final static int NETWORKTYPE_2G = 2;
    public final static int NETWORKTYPE_3G = 3;
    public final static int NETWORKTYPE_WIFI = 4;

    // 接口加密密钥
    private static final String KEY_PASS = "PLACEHOLDER_KEY";

    private static String CGI_LOGIN_SERVER = null;
    private static String SDK_LOGIN_SERVER = null;
    private static String CGI_FEEDBACK_SERVER = null;
    private static String CGI_TEAM_TOPIC_SERVER = null;
    private static String CGI_SHARE_SERVER = null;
    private static String CGI_APP_UPGRADE = null;
    private static String CGI_CONTACT = null;
    private static String CGI_MESSAGE = null;
    private static String CGI_GAME = null;
    private static String CGI_GROUP = null;
    private static String CGI_DNS = null;
    private static String CGI_VOICE_ROOM = null;
    private static String CGI_CLAN = null;

    private static String PROTOCOL_REG = null;

    /**
     * Stays the loopback default until setClientIp receives a non-empty value.
     */
    private static String clientIp = "127.0.0.1";
    /**
     * Starts as the four-letter text "null", not a null reference. setIspType replaces it with
     * whatever it is given, including null.
     */
    private static String ispType = "null";

    //-------------------------------域名地址列表如下------------------------------------
    public static String BASE_URL = null;

    /**
     * Picks BASE_URL by exact, case-sensitive match on buildType: "debug", then "release", and any
     * other value gets the third host. A null buildType throws here.
     */
    public static void init(Context context, int versionCode, String buildType) {
        if (buildType.equals("debug")) {
            BASE_URL = "http://dev.app.example";
        } else if (buildType.equals("release")) {
            BASE_URL = "http://app.app.example";
        } else {
            BASE_URL = "http://analog.app.example";
        }

    }

    static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * 检查网络连接
     */
    public static boolean isNetworkAvailable(Context ctx) {
        return getNetworkState(ctx) != NetworkState.UNAVAILABLE;
    }

    /**
     * 获取网络环境
     */
    public static NetworkState getNetworkState(Context ctx) {
        ConnectivityManager connMgr = null;
        NetworkInfo info = null;
        NetworkState state = null;
        try {
            connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = connMgr.getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    state = NetworkState.WIFI;
                }
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    int subtype = info.getSubtype();
                    // Counts as 2G the mobile subtypes numbered up to CDMA other than UMTS
                    // (unknown, GPRS, EDGE, CDMA), plus 1xRTT and iDEN. Every other subtype is
                    // reported as 3G.
                    if ((subtype <= TelephonyManager.NETWORK_TYPE_CDMA && subtype != TelephonyManager.NETWORK_TYPE_UMTS)
                            || subtype == TelephonyManager.NETWORK_TYPE_1xRTT || subtype == TelephonyManager.NETWORK_TYPE_IDEN) {
                        if (isWapConnection(info.getExtraInfo())) {
                            state = NetworkState.NET_2G_WAP;
                        } else {
                            state = NetworkState.NET_2G;
                        }
                    } else {
                        state = NetworkState.NET_3G;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, " ex " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        // state is still null when there is no active network, when the type is neither WiFi nor
        // mobile, or when the lookup threw.
        if (state == null) {
            state = NetworkState.UNAVAILABLE;
        }
        // For WiFi the extra is fixed text. For other states it comes from the NetworkInfo, and it
        // stays unset when no network was found.
        if (state == NetworkState.WIFI) {
            state.setExtra("wifi");
        } else if (info != null) {
            state.setExtra(getExtra(info));
        }

        // 添加运营商信息
        TelephonyManager telManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telManager.getNetworkOperatorName();
        if (operator == null || operator.length() == 0) {
            state.setOperator("unknown");
        } else {
            state.setOperator(operator);
        }
        return state;
    }

    /**
     * Prefers NetworkInfo's extra info and falls back to the subtype name when the extra info is
     * null.
     */
    private static String getExtra(NetworkInfo inf) {
        String extra = inf.getExtraInfo();
        if (extra == null) {
            extra = inf.getSubtypeName();
        }
        return extra;
    }

    /**
     * Case-sensitive substring test, so "xwap" matches but "XWAP" does not. A null string gives
     * false.
     */
    public static boolean isWapConnection(String connStr) {
        if (connStr != null && connStr.contains("wap")) {
            return true;
        }
        return false;
    }

    /**
     * Joins the protocol prefix to the login host; getHostLogin returns the host alone.
     */
    public static String getCgiLoginUrl() {
        return PROTOCOL_REG + CGI_LOGIN_SERVER;
    }

    public static String getSdkLoginUrl() {
        return SDK_LOGIN_SERVER;
    }

    public static String getCgiFeedbackUrl() {
        return CGI_FEEDBACK_SERVER;
    }

    public static String getCgiTeamTopicUrl() {
        return CGI_TEAM_TOPIC_SERVER;
    }

    public static String getCgiShareUrl() {
        return CGI_SHARE_SERVER;
    }

    public static String getCgiAppUpgrade() {
        return CGI_APP_UPGRADE;
    }

    public static String getCgiContact() {
        return CGI_CONTACT;
    }

    public static String getCgiMessage() {
        return CGI_MESSAGE;
    }

    public static String getCgiGame() {
        return CGI_GAME;
    }

    public static String getCgiGroup() {
        return CGI_GROUP;
    }

    public static String getCgiClan() {
        return CGI_CLAN;
    }

    public static String getCgiVoiceRoom() {
        return CGI_VOICE_ROOM;
    }

    /**
     * Adds an http scheme to the DNS host; getHostDns returns the bare host.
     */
    public static String getCgiDns() {
        return "http://" + CGI_DNS;
    }

    public static String getHostDns() {
        return CGI_DNS;
    }

    public static String getHostLogin() {
        return CGI_LOGIN_SERVER;
    }

    /**
     * Used only by getNetWorkType. Any type not listed, UNKNOWN included, returns false, which
     * makes getNetWorkType report 2G.
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false; // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false; // ~ 14-64 kbps
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false; // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true; // ~ 400-1000 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true; // ~ 600-1400 kbps
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false; // ~ 100 kbps
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true; // ~ 2-14 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true; // ~ 700-1700 kbps
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true; // ~ 1-23 Mbps
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true; // ~ 400-7000 kbps
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true; // ~ 1-2 Mbps
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true; // ~ 5 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true; // ~ 10-20 Mbps
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false; // ~25 kbps
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true; // ~ 10+ Mbps
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
            default:
                return false;
        }
    }


    public static int getNetWorkType(Context ctx) {
        int mNetWorkType = NETWORKTYPE_INVALID;

        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // A network that is active but not connected counts as INVALID here.
        if (networkInfo != null && networkInfo.isConnected()) {
            String type = networkInfo.getTypeName();

            if (type.equalsIgnoreCase("WIFI")) {
                mNetWorkType = NETWORKTYPE_WIFI;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                // When a system proxy host is set, mobile is reported as WAP whatever the radio
                // speed; speed is checked only when there is no proxy.
                String proxyHost = Proxy.getDefaultHost();
                if (TextUtils.isEmpty(proxyHost)) {
                    if (isFastMobileNetwork(ctx)) {
                        mNetWorkType = NETWORKTYPE_3G;
                    } else {
                        mNetWorkType = NETWORKTYPE_2G;
                    }
                } else {
                    mNetWorkType = NETWORKTYPE_WAP;
                }
            }
        } else {
            mNetWorkType = NETWORKTYPE_INVALID;
        }
        return mNetWorkType;
    }

    public static String getClientIp() {
        return clientIp;
    }

    /**
     * Null or empty input is ignored, so the previous IP is kept.
     */
    public static void setClientIp(String newClientIp) {
        if (!TextUtils.isEmpty(newClientIp)) {
            clientIp = newClientIp;
        }
    }

    /**
     * Expects a "code" field, a "clientip", an "isptype", a "domain" object mapping each host to
     * an array of [address, port] pairs, and an optional "https_domain" array. Returns a new map
     * from host to address strings, which is empty when the input is null, the code is not 0, or
     * parsing throws. As side effects it sets the ISP type and client IP and may replace the HTTPS
     * host set in the shared HttpConfig.
     */
    public static ConcurrentHashMap<String, List<String>> parseHostList(JSONObject hostjObj) {
        ConcurrentHashMap<String, List<String>> dnsMap = new ConcurrentHashMap<>();
        if (hostjObj != null) {
            try {
                int code = JsonUtils.getInt(hostjObj, "code", -1);
                // A missing code defaults to -1, so only an explicit 0 is processed; any other
                // value returns an empty map and changes nothing else.
                if (code == 0) {
                    // 获取Client ip
                    String clientIp = JsonUtils.getString(hostjObj, "clientip");
                    String isptype = JsonUtils.getString(hostjObj, "isptype");

                    // 获取域名对应的ip列表
                    ConcurrentHashMap<String, List<String>> ipListMap = new ConcurrentHashMap<>();
                    JSONObject domainObj = JsonUtils.getJSONObject(hostjObj, "domain");
                    if (domainObj != null) {
                        for (Iterator<String> hostList = domainObj.keys(); hostList != null && hostList.hasNext(); ) {
                            String domain = hostList.next();
                            List<String> addresList = new ArrayList<>();
                            JSONArray jArray = JsonUtils.getJSONArray(domainObj, domain);
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONArray iparray = jArray.getJSONArray(i);
                                String ip = iparray.getString(0);
                                String port = iparray.getString(1);
                                // Example: the pair ["h", "8080"] becomes "h:8080", while ["h",
                                // "0"] or an empty port stays "h".
                                if (!TextUtils.isEmpty(port) && !"0".equals(port)) {
                                    ip += ":" + port;
                                }
                                addresList.add(ip);
                            }
                            ipListMap.put(domain, addresList);
                        }
                        // Copied over only after every domain parsed, so an exception mid-loop
                        // leaves the returned map empty and skips the ISP and client IP updates.
                        dnsMap.putAll(ipListMap);
                    }
                    setIspType(isptype);
                    setClientIp(clientIp);

                    ConcurrentHashMap<String, String> httpsDomain = new ConcurrentHashMap<>();
                    JSONArray httpsDomainArray = JsonUtils.getJSONArray(hostjObj, "https_domain");
                    if (httpsDomainArray != null) {
                        for (int i = 0; i < httpsDomainArray.length(); ++i) {
                            // Key and value are the same string, so the map works as a set of
                            // HTTPS hosts.
                            httpsDomain.put(httpsDomainArray.getString(i), httpsDomainArray.getString(i));
                        }
                        // The shared HttpConfig's HTTPS map is replaced only when the array is
                        // present; otherwise the earlier map stays.
                        HttpConfig hConfig = HttpRequestManager.getInstance().getHttpConfig();
                        hConfig.setHostHttpsMap(httpsDomain);
                    }
                }
            } catch (Exception e) {
                // Exceptions are only printed, and the method still returns whatever dnsMap holds
                // at that point.
                e.printStackTrace();
            }
        }
        return dnsMap;
    }

    public static String getIspType() {
        return ispType;
    }

    public static void setIspType(String isptype) {
        NetworkUtil.ispType = isptype;
    }

}
