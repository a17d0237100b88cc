/*
 * Plain data holder for an RPC reply: the appid and fn it belongs to, the cb sequence number, a
 * result map hr, a status code and a message. It has no logic beyond getters, setters and
 * toString.
 */
package com.zalbero.android.core.rpc.response;

import java.util.Map;

public class RPCResponse {

    public static final short RPC_CMD = 0;

    private short appid;
    private String fn;
    private int cb;
    private Map hr;
    private int status;
    private String msg;

    public short getAppid() {
        return appid;
    }

    public void setAppid(short appid) {
        this.appid = appid;
    }

    public String getFn() {
        return fn;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public int getCb() {
        return cb;
    }

    public void setCb(int cb) {
        this.cb = cb;
    }

    public Map getHr() {
        return hr;
    }

    public void setHr(Map hr) {
        this.hr = hr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // getClass().getName() makes a subclass print its own class name instead of a fixed one.
        return String.format("%s{appid=%d, fn=%s, cb=%d, hr=%s, status=%d, msg=%s}", getClass().getName(), appid, fn, cb, hr, status, msg);
    }
}
