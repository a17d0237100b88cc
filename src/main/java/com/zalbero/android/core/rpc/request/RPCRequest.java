/*
 * Holds one outgoing RPC call: its target appid, function name, sequence number, argument map,
 * timeout, and a callback with its context. buildMessage puts fn, seq and arg into a map. It then
 * passes that map, together with the current account's uid and eid, to LDMessageBuilder, which
 * returns the message as a byte array.
 */
package com.zalbero.android.core.rpc.request;

import android.support.v4.util.ArrayMap;

import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.net.tcp.message.LDMessageBuilder;

import java.util.Map;

public class RPCRequest {

    public static final short RPC_CMD = 0;

    private short appid;
    private String fn;
    private int seq;
    private Map arg;
    private long expire;
    private long timeout;
    private RPCCallback callback;
    private Object context;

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

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public Map getArg() {
        return arg;
    }

    public void setArg(Map arg) {
        this.arg = arg;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
        // expire is an absolute wall-clock deadline taken when this setter runs. For example, a
        // timeout of 5000 set at 1,000,000 ms gives an expire of 1,005,000. Only this setter
        // assigns expire, so a request whose timeout is never set keeps an expire of 0.
        this.expire = System.currentTimeMillis() + timeout;
    }

    public long getExpire() {
        return expire;
    }

    public RPCCallback getCallback() {
        return callback;
    }

    public void setCallback(RPCCallback callback) {
        this.callback = callback;
    }

    public Object getContext() {
        return context;
    }

    public void setContext(Object context) {
        this.context = context;
    }

    public byte[] buildMessage() {
        Map param = new ArrayMap();
        param.put("fn", fn);
        // The sequence number is sent under the key "cb", the same name RPCResponse uses for its
        // sequence field.
        param.put("cb", seq);
        param.put("arg", arg);
        // uid and eid are read from the account manager on every build, so each message carries
        // the account state at build time rather than at construction.
        int uid = ManagerProxy.getManager(IAccountManager.class).getUid();
        int eid = ManagerProxy.getManager(IAccountManager.class).getEid();
        return LDMessageBuilder.create(appid, RPC_CMD, eid, uid, 0, 0, param);
    }

    @Override
    public String toString() {
        return String.format("RPCRequest{appid=%d,fn=%s,cb=%d,arg=%s,timeout=%d,expire=%d}", appid, fn, seq, arg, timeout, expire);
    }
}
