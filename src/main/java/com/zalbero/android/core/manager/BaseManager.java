/*
 * Shared base of the managers: init runs the subclass's addEvent, and uninit runs removeEvent,
 * then drops every pending HTTP callback. Callbacks sit in a concurrent map keyed by the request
 * handler object, so a handler holds at most one callback and sending the same handler again
 * replaces it. Both delivery paths remove a callback before calling it, so each one fires at most
 * once.
 */
package com.zalbero.android.core.manager;

import com.zalbero.android.base.http.HttpRequestManager;
import com.zalbero.android.base.http.handler.BaseRequestHandler;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.StatusCodeDef;
import com.zalbero.android.core.rpc.response.RPCResponse;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the managers. sendHttpRequest keeps the caller's callback under its handler until
 * notifyHttpCallback hands the result over; removeAllCallbacks(owner) drops the callbacks of an
 * owner that is going away, so no result reaches a destroyed screen.
 */
public abstract class BaseManager implements IManager {
    protected final String TAG = getClass().getSimpleName();

    /**
     * removeAllCallbacks removes entries through the values iterator, which a ConcurrentHashMap
     * allows without ever throwing ConcurrentModificationException.
     */
    private final Map<BaseRequestHandler, IOperateCallback> mHttpCallbacks = new ConcurrentHashMap<BaseRequestHandler, IOperateCallback>();

    @Override
    public void init() {
        addEvent();
    }

    @Override
    public void uninit() {
        removeEvent();
        mHttpCallbacks.clear();
    }

    @Override
    public void removeAllCallbacks(Object owner) {
        Iterator<IOperateCallback> it = mHttpCallbacks.values().iterator();
        while (it.hasNext()) {
            // Owners match by identity, not equals, so only callbacks built with that exact object
            // are dropped.
            if (it.next().getOwner() == owner) {
                it.remove();
            }
        }
    }

    @Override
    public void onTrimMemory() {
    }

    protected abstract void addEvent();

    protected abstract void removeEvent();

    public abstract Command[] getCommands();

    public abstract Map handleRpcMessage(short appid, String fn, Map arg);

    public abstract void handleRpcResponse(RPCResponse response, Object context, IOperateCallback callback);

    protected void sendHttpRequest(BaseRequestHandler handler, IOperateCallback callback) {
        if (callback != null) {
            mHttpCallbacks.put(handler, callback);
        }
        // If the request cannot be queued, the callback is taken back out and told
        // ERROR_ADD_HTTP_REQUEST at once; with no callback the failure is only logged.
        if (!HttpRequestManager.getInstance().addRequest(handler)) {
            Log.e(TAG, "add http request failed: " + handler);
            IOperateCallback cb = mHttpCallbacks.remove(handler);
            if (cb != null) {
                cb.onResult(StatusCodeDef.ERROR_ADD_HTTP_REQUEST, "添加http请求出错", null);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected void notifyHttpCallback(BaseRequestHandler handler, int code, String msg, Object data) {
        IOperateCallback callback = mHttpCallbacks.remove(handler);
        if (callback != null) {
            callback.onResult(code, msg, data);
        }
    }
}
