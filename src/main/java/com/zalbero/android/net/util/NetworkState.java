package com.zalbero.android.net.util;

/**
 * The kind of network the device is on, as NetworkUtil.getNetworkState reports it, with the
 * extra info (APN or "wifi") and operator name of the last check.
 */
public enum NetworkState {
    WIFI("wifi"),
    NET_2G_WAP("2g_wap"),
    NET_2G("2g"),
    NET_3G("3g"),
    UNAVAILABLE("unavailable");

    private final String name;
    private String extra;
    private String operator;

    NetworkState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    @Override
    public String toString() {
        return name + "(" + extra + ", " + operator + ")";
    }
}
