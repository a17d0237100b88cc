/*
 * Wraps a single ClientNet connection as a process-wide singleton and routes its events. Connect
 * and disconnect callbacks from ClientNet go to one registered OnConnectServerListener. Received
 * bytes go to a one-thread response executor, which unmarshals them into LDMessage and dispatches
 * by appid and cmd to LoginManager or to SocketService's proxy. Outgoing bytes are queued on a
 * separate one-thread send executor, so sends run one at a time in submission order and never on
 * the caller's thread. Callers connect with doConnect before sending; while ClientNet does not
 * report state 2, sends are refused and the listener is told the server is gone.
 */
package com.zalbero.android.net.tcp;

import meldator.net.ClientNet;
import meldator.net.IOnNetEventListener;

import com.zalbero.android.base.util.DefaultThreadFactory;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.net.service.SocketService;
import com.zalbero.android.net.tcp.manager.LoginManager;
import com.zalbero.android.net.tcp.message.LDMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 底层网络通信模块
 */
public class AscManager {
    public final static String TAG = AscManager.class.getSimpleName();
    /**
     * One worker with an unbounded queue, so each send runs after the previous one finishes and
     * submission order is kept; core and maximum size are both 1, so the 60-second keep-alive
     * never removes the worker.
     */
    static ExecutorService sendExecutorService =
            new ThreadPoolExecutor(1, 1,
                    60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new DefaultThreadFactory("ASC_send_"));
    /**
     * Same single-thread layout as the send pool, so incoming packets are parsed and dispatched
     * strictly in arrival order, away from the thread that delivered OnData.
     */
    static ExecutorService responseExecutorService =
            new ThreadPoolExecutor(1, 1,
                    60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new DefaultThreadFactory("ASC_response_"));
    /**
     * Static, so it is shared through the singleton; it is assigned once, in the constructor.
     */
    private static ClientNet mClientNet;
    private static AscManager mInstance;
    /**
     * Single listener slot, null until addOnConnectServerListener is called, which is why each
     * callback checks it before use.
     */
    private OnConnectServerListener mConnectServerListener;

    /**
     * Builds the ClientNet with an event adapter that forwards connect and disconnect to the
     * listener and passes received bytes to handData.
     */
    private AscManager() {
        IOnNetEventListener onNetEventListener = new IOnNetEventListener() {

            @Override
            public void OnConnected() {
                Log.i(TAG, "OnConnected");
                if (mConnectServerListener != null) {
                    mConnectServerListener.onConnectedServer();
                } else {
                    Log.e(TAG, "mConnectServerListener == null");
                }
            }

            @Override
            public void OnDisconnect(int errorCode, final String reason) {
                // errorCode and reason are only logged; the listener's onDisconnectServer receives
                // no details.
                Log.e(TAG, "OnDisconnect i=%d; s= %s", errorCode, reason);
                if (mConnectServerListener != null) {
                    mConnectServerListener.onDisconnectServer();
                }
            }

            @Override
            public void OnData(byte[] bytes) {
                Log.d(TAG, "OnData length = " + bytes.length);
                // Returns as soon as the bytes are queued; parsing and dispatch happen later on
                // the response thread.
                handData(bytes);
            }
        };
        mClientNet = new ClientNet(onNetEventListener);
    }


    /**
     * Lazily creates the singleton under a class lock, rechecking inside the lock so a thread that
     * waited on it does not build a second instance and a second ClientNet.
     */
    public static AscManager getInstance() {
        if (null == mInstance) {
            synchronized (AscManager.class) {
                if (null == mInstance) {
                    mInstance = new AscManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Dispatch rule, traced: appid 0 goes to LoginManager.handleMessage, and if its cmd is 2
     * (CMD_Heartbeat) the raw bytes also go to the proxy; a non-zero appid with cmd 0 goes only to
     * the proxy; any other pair, such as appid 3 with cmd 5, is logged and dropped.
     */
    private void handData(final byte[] bytes) {
        responseExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Packets shorter than 20 bytes are discarded before unmarshal is attempted.
                if (bytes == null || bytes.length < 20) {
                    Log.e(TAG, "get invalidate data");
                    return;
                }
                LDMessage entity = LDMessage.unmarshal(bytes);
                Log.d(TAG, "handData(): ", entity);
                if (entity != null) {
                    short appid = entity.getAppid();
                    short cmd = entity.getCmd();
                    if (appid == 0) {
                        LoginManager.getInstance().handleMessage(entity);
                        if (cmd == LoginManager.CMD_Heartbeat) {
                            // Proxy failures are caught and logged here, so they end in a log line
                            // rather than an exception held unseen in the submitted task's Future.
                            try {
                                SocketService.getYtProxy().onReceive(bytes);
                            } catch (Exception e) {
                                Log.e(TAG, String.format("invalid msgpack data exception %s", e));
                            }
                        }
                    } else if (cmd == 0) {
                        try {
                            SocketService.getYtProxy().onReceive(bytes);
                        } catch (Exception e) {
                            Log.e(TAG, String.format("invalid msgpack data exception %s", e));
                        }
                    } else {
                        Log.e(TAG, String.format("appid: %d, cmd: %d", appid, cmd));
                    }
                } else {
                    Log.e(TAG, "unmarshal data failed!");
                }
            }
        });
    }

    /***
     * 连接到指定ip、port的服务器
     * @param IP 服务器IP
     * @param port 服务器端口
     */
    public void doConnect(String IP, int port, String appMd5) {
        Log.d(TAG, "start doConnect()");
        // The connecting callback fires before the state check, so it is reported even when the
        // call then returns early because a connection already exists.
        if (mConnectServerListener != null) {
            mConnectServerListener.onConnectingServer();
        }
        if (isConnected()) {
            Log.w(TAG, "doConnect() already connected.");
            return;
        }

        mClientNet.connect(IP, port, 0, appMd5);
    }

    public void close() {
        Log.d(TAG, "start close()" + "mClientNet.state() == " + mClientNet.state());
        // Closes only from state 2, the value isConnected treats as connected; in any other state
        // the call does nothing.
        if (mClientNet.state() == 2) {
            mClientNet.close(0);
        }
    }

    /***
     * 发送消息
     * @param message 待发送的消息
     */
    public boolean sendMessage(final byte[] message) {
        // When not connected the message is dropped, not queued, and onDisconnectServer runs on
        // the caller's thread; with LoginManager registered, that closes the connection and
        // notifies the proxy.
        if (!isConnected()) {
            Log.e(TAG, " send failed,lost connection to LD");
            if (mConnectServerListener != null) {
                mConnectServerListener.onDisconnectServer();
            }
            return false;
        } else {
            sendExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    send(message);
                }
            });
            // true means queued, not delivered: the send runs later on the send thread and its
            // outcome is not reported back.
            return true;
        }
    }


    /***
     * 发送消息
     * @param message 待发送的消息
     */
    public void sendLoginMessage(final byte[] message) {
        // Same path as sendMessage but returns nothing; LoginManager uses it for the key-exchange
        // and login packets.
        if (!isConnected()) {
            Log.e(TAG, " send failed,lost connection to LD");
            if (mConnectServerListener != null) {
                mConnectServerListener.onDisconnectServer();
            }
        } else {
            sendExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    send(message);
                }
            });
        }
    }


    private void send(byte[] message) {
        mClientNet.send(message);
    }

    /***
     * 获取当前连接状态
     * @return true 已连接，false 未连接
     */
    public boolean isConnected() {
        // State 2 is read as connected here and in close; a null mClientNet counts as not
        // connected.
        return (mClientNet != null && mClientNet.state() == 2);
    }

    /***
     * 获取当前关闭状态
     * @return true 已关闭，false 未关闭
     */
    public boolean isClosed() {
        // State 0 is read as closed, so any state other than 0 and 2 counts as neither closed nor
        // connected.
        return (mClientNet != null && mClientNet.state() == 0);
    }

    /**
     * LoginManager installs both keys after a successful key exchange and before it sends the
     * login packet.
     */
    public void setReceiveKey(byte[] key) {
        mClientNet.setRecvKey(key);
    }

    public void setSendKey(byte[] key) {
        mClientNet.setSendKey(key);
    }

    /**
     * Callbacks run on ClientNet's callback thread for connect and disconnect events, and on the
     * caller's thread when doConnect or a refused send triggers them.
     */
    public interface OnConnectServerListener {
        void onConnectingServer();

        void onDisconnectServer();

        void onConnectedServer();
    }

    /**
     * Despite the name, this replaces any earlier listener rather than adding another.
     */
    public void addOnConnectServerListener(OnConnectServerListener listener) {
        mConnectServerListener = listener;
    }
}
