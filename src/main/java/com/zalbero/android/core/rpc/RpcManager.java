/*
 * Dispatches inbound network messages and pairs outbound RPC requests with their replies. init
 * starts a timeout thread and installs this object as YtService's message handler. Each incoming
 * LDMessage is decoded on a two-thread pool and routed as a heartbeat reply, as a reply to a
 * pending request, or as a call to a registered BaseManager. rpcCall stores each request in
 * requestMap and a TimeoutTask in timeoutTaskMap, both keyed by seq, and whichever of reply or
 * timeout removes the request first is the one that reaches notifyCallback.
 */
package com.zalbero.android.core.rpc;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zalbero.android.base.util.DefaultThreadFactory;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.StatusCodeDef;
import com.zalbero.android.core.manager.BaseManager;
import com.zalbero.android.core.manager.Command;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.rpc.request.RPCCallback;
import com.zalbero.android.core.rpc.request.RPCRequest;
import com.zalbero.android.core.rpc.response.RPCResponse;
import com.zalbero.android.net.service.IAccountLogic;
import com.zalbero.android.net.service.YtService;
import com.zalbero.android.net.tcp.IRpcMessageHandler;
import com.zalbero.android.net.tcp.manager.LoginManager;
import com.zalbero.android.net.tcp.message.LDMessage;
import com.zalbero.android.net.util.MessageUtil;
import com.zalbero.android.net.util.MsgPackUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RpcManager implements IRpcMessageHandler {

    protected static final String TAG = RpcManager.class.getSimpleName();
    /**
     * Thirty seconds in milliseconds (30 * 1000 = 30000), the unit rpcCall's timeOut takes because
     * it is handed to postDelayed.
     */
    public static final long DEFAULT_TIMEOUT = 30 * 1000;
    private static RpcManager instance;
    /**
     * Maps the string appid + fn to the manager serving inbound calls; for appid 3 and fn "login"
     * the key is "3login".
     */
    private static final ConcurrentHashMap<String, BaseManager> mFnToManagerMap = new ConcurrentHashMap<>();

    /**
     * Pending requests by seq; an entry leaves through getRequest on a reply, through TimeoutTask
     * on expiry, or in rpcCall's catch on a send error.
     */
    private static ConcurrentHashMap<Integer, RPCRequest> requestMap = new ConcurrentHashMap<>();
    /**
     * The scheduled timeout for each seq, kept so notifyCallback can cancel it with
     * removeCallbacks.
     */
    private static ConcurrentHashMap<Integer, TimeoutTask> timeoutTaskMap = new ConcurrentHashMap<>();

    private Handler timeoutHandler;
    /**
     * Core and maximum size are both 2 and the queue is unbounded, so at most two messages are
     * processed at once, further ones wait in the queue, and two messages may finish in either
     * order.
     */
    private static ExecutorService sSendExecutorService = new ThreadPoolExecutor(2, 2,
            60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new DefaultThreadFactory("RPC_"));


    private RpcManager() {
    }

    /**
     * Must run before rpcCall, because timeoutHandler is created here; each call starts a new
     * HandlerThread.
     */
    public void init() {
        HandlerThread rpcTimeoutThread = new HandlerThread("RPC_timeout_Thread");
        rpcTimeoutThread.start();
        timeoutHandler = new Handler(rpcTimeoutThread.getLooper());
        YtService.setRpcMessageHandler(this);
    }

    public static RpcManager getInstance() {
        if (instance == null) {
            synchronized (RpcManager.class) {
                if (instance == null) {
                    instance = new RpcManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keys each of the manager's commands as appid + fn; a key already taken keeps its first
     * manager, and the clash is only logged. A null manager or a null command array is ignored.
     */
    public void register(BaseManager manager) {
        if (manager == null || manager.getCommands() == null) {
            return;
        }

        Command[] commands = manager.getCommands();
        for (Command command : commands) {
            String key = command.appid + command.fn;
            Log.d(TAG, "register key = " + key + " manager = " + manager);
            if (mFnToManagerMap.containsKey(key)) {
                Log.e(TAG, "key = " + key + " is already register to " + mFnToManagerMap.get(key));
            } else {
                mFnToManagerMap.put(key, manager);
            }
        }
    }

    /**
     * Removes a key only when it maps to a manager equal to this one, so one manager cannot drop
     * another's commands.
     */
    public void unregister(BaseManager manager) {
        if (manager == null || manager.getCommands() == null) {
            return;
        }

        Command[] commands = manager.getCommands();
        for (Command command : commands) {
            String key = command.appid + command.fn;
            Log.d(TAG, "unregister key = " + key + " manager = " + manager);
            if (mFnToManagerMap.containsKey(key) && mFnToManagerMap.get(key).equals(manager)) {
                mFnToManagerMap.remove(key);
            } else {
                Log.e(TAG, "key = " + key + " is not register to " + mFnToManagerMap.get(key));
            }
        }
    }


    private BaseManager getManager(int appid, String fn) {
        String key = appid + fn;
        BaseManager manager = mFnToManagerMap.get(key);
        Log.d(TAG, "get manager for key = " + key + " manager = " + manager);
        return manager;
    }

    /**
     * Removes as well as returns, so a reply is matched at most once and a later reply with the
     * same cb finds nothing.
     */
    private RPCRequest getRequest(int cb) {
        return requestMap.remove(cb);
    }

    @Override
    public void handleMessage(final LDMessage ldMessage) {
        sSendExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                short appid = ldMessage.getAppid();
                byte[] data = ldMessage.getData();
                try {
                    Map intoMap = (Map) MsgPackUtil.loads(data);
                    String fn = MessageUtil.parseDataToString(intoMap, "fn");
                    int cb = MessageUtil.parseDataToInt(intoMap, "cb");
                    // The heartbeat check comes first, so an appid 0 heartbeat goes to the account
                    // manager whatever its cb value.
                    if (appid == 0 && ldMessage.getCmd() == LoginManager.CMD_Heartbeat) {
                        ManagerProxy.getManager(IAccountManager.class).handleHartBeatResponse(intoMap);
                    } else if (cb >= 0) { // rpc response
                        Map hr = MessageUtil.parseDataToMap(intoMap, "hr");
                        int status = MessageUtil.parseDataToInt(intoMap, "ok");
                        String msg = MessageUtil.parseDataToString(intoMap, "msg");
                        Log.i(TAG, " handleMessage response cb = %d fn = %s appid = %d hr = %s status = %d msg = %s",
                                cb, fn, appid, hr, status, msg);
                        // A reply whose request already timed out or was already answered finds no
                        // entry here and is only logged.
                        RPCRequest request = getRequest(cb);
                        if (request != null) {
                            notifyCallback(request, status, msg, hr);
                        } else {
                            Log.i(TAG, " handleMessage response error cb = ");
                        }
                    } else { // rpc call
                        Map arg = MessageUtil.parseDataToMap(intoMap, "arg");
                        Log.i(TAG, " handle RPC call cb = %d fn = %s appid = %d arg = %s ", cb, fn, appid, arg);
                        // Nothing is sent back from this branch; a manager that throws is logged
                        // with fn and arg.
                        BaseManager manager = getManager(appid, fn);
                        if (manager == null) {
                            Log.e(TAG, "RPC method named %s not found", fn);
                        } else {
                            try {
                                manager.handleRpcMessage(appid, fn, arg);
                            } catch (Exception e) {
                                String msg = String.format("error [%s] during invocation [fn=%s, arg=%s]", e, fn, arg);
                                Log.e(TAG, msg, e);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, " Exception ", e);
                }
            }
        });


    }

    /**
     * seq is supplied by the caller and becomes the reply's cb key; reusing a pending seq replaces
     * both map entries, and the older TimeoutTask then finds a different request and does nothing.
     */
    public void rpcCall(int seq, short appid, String fn, Map arg, RPCCallback callback, Object ctx, long timeOut) {
        RPCRequest request = new RPCRequest();
        request.setAppid(appid);
        request.setFn(fn);
        request.setArg(arg);
        request.setTimeout(timeOut);
        request.setCallback(callback);
        request.setContext(ctx);
        request.setSeq(seq);

        byte[] req;
        try {
            Log.i(TAG, "send RPC request =%s", request);
            req = request.buildMessage();
            // When not logged in, the maps and the send are skipped and the callback gets
            // RPC_ERROR_NOT_LOGINED at once on the calling thread.
            int loginStatus = ManagerProxy.getManager(IAccountManager.class).getLoginStatus();
            if (loginStatus == IAccountLogic.STATUS_LOGINED) { // logged in

                // The request is stored under seq and the timeout is scheduled before the message
                // is sent.
                TimeoutTask timeoutTask = new TimeoutTask(request);
                requestMap.put(seq, request);
                timeoutTaskMap.put(seq, timeoutTask);
                timeoutHandler.postDelayed(timeoutTask, timeOut);
                // Because the request is already stored, a reply that reaches the pool thread
                // right after the send still finds it.
                YtService.getNetworkProxy().send(req);
            } else {
                Log.e(TAG, "send RPC request failed RPC_ERROR_NOT_LOGINED");
                notifyCallback(request, StatusCodeDef.RPC_ERROR_NOT_LOGINED, "网络连接失败", null);
            }
        } catch (Exception e) {
            Log.e(TAG, "build RPC request error", e);
            // If building or sending throws, the request is dropped here and notifyCallback
            // cancels any timeout already posted, reporting RPC_ERROR_SEND_REQUEST with the
            // exception's message.
            requestMap.remove(seq);
            notifyCallback(request, StatusCodeDef.RPC_ERROR_SEND_REQUEST, e.getLocalizedMessage(), null);
        }
    }

    private class TimeoutTask implements Runnable {

        private RPCRequest request;

        public TimeoutTask(RPCRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            // The two-argument remove succeeds only while this same request is still pending, so a
            // timeout firing after a reply, or after its seq was reused, does nothing.
            if (!requestMap.remove(request.getSeq(), request)) {
                return;
            }
            timeoutTaskMap.remove(request.getSeq());
            notifyCallback(request, StatusCodeDef.RPC_ERROR_TIMEOUT, "网络连接超时", null);
        }
    }

    /**
     * Runs on whatever thread finished the request: the pool for replies, the timeout thread for
     * expiry, and the rpcCall caller for not-logged-in and send errors. It first cancels the
     * pending timeout, then builds an RPCResponse from the request's appid, seq and fn plus
     * status, msg and map, and passes the request's context along.
     */
    private void notifyCallback(RPCRequest request, int status, String msg, Map map) {
        Log.i(TAG, "RPC response: hr=%s, cb=%d, ok=%d, fn=%s, msg=%s", map, request.getSeq(), status,
                request.getFn(), msg);
        int cb = request.getSeq();
        TimeoutTask timeoutTask = timeoutTaskMap.remove(cb);
        if (timeoutTask != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
        }
        RPCCallback callback = request.getCallback();
        if (status != 0 && status != StatusCodeDef.RPC_ERROR_NOT_LOGINED) {
            try {
                HashMap<String, String> logMap = new HashMap<>();
                logMap.put("APPID", Integer.toString(request.getAppid()));
                logMap.put("FN", request.getFn());
                logMap.put("STATUS", Integer.toString(status));
                if (!TextUtils.isEmpty(msg)) {
                    logMap.put("MSG", msg);
                }
            } catch (Exception e) {
                Log.e(TAG, "MobclickAgent.onEvent Exception", e);
            }
        }
        // A null callback is allowed; the timeout has already been cancelled above.
        if (callback != null) {
            RPCResponse response = new RPCResponse();
            response.setAppid(request.getAppid());
            response.setCb(request.getSeq());
            response.setFn(request.getFn());
            response.setStatus(status);
            response.setMsg(msg);
            response.setHr(map);
            callback.onResponse(response, request.getContext());
        }
    }

}
