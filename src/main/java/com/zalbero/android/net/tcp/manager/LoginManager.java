/*
 * Drives the login handshake with the LD server, keeps the link alive with periodic heartbeats,
 * and reports results to SocketService's proxy. init registers the singleton as AscManager's
 * listener, so a successful connect calls onConnectedServer, which starts a key exchange. Its
 * reply installs the RC4 keys and sends the login packet, and the login reply yields the eid
 * passed to onLogined. Replies arrive through handleMessage, called on AscManager's response
 * thread for appid 0. Heartbeat state lives in static fields shared by checkSendHeartbeat,
 * sendHeartbeat and the heartbeat reply handler, and is reset on each startConnectLD.
 */
package com.zalbero.android.net.tcp.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.zalbero.android.base.util.Log;
import com.zalbero.android.net.service.SocketService;
import com.zalbero.android.net.tcp.AscManager;
import com.zalbero.android.net.tcp.message.LDMessage;
import com.zalbero.android.net.tcp.message.LDMessageBuilder;
import com.zalbero.android.net.util.MessageUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginManager implements AscManager.OnConnectServerListener {

    /**
     * Command codes matched against LDMessage.getCmd in handleMessage; every packet this class
     * builds uses appid 0.
     */
    public static final short CMD_ExchangeKey = 0x0000;
    public static final short CMD_Login = 0x0001;
    public static final short CMD_Heartbeat = 0x0002;
    public static final short CMD_Logout = 0x0003;
    public static final short CMD_Kick = 0x0004;
    public static final short CMD_Relogin = 0x0005;
    public static final short CMD_MultiOffline = 0x0006;
    public static final short CMD_MultiOnline = 0x0007;
    /**
     * sHeartbeatStatus stays SENDING from a heartbeat send until its reply arrives; a period check
     * that still finds SENDING treats the link as dead.
     */
    private static final int HEARTBEAT_STATUS_OK = 0;
    private static final int HEARTBEAT_STATUS_SENDING = 1;
    private static final String TAG = LoginManager.class.getSimpleName();
    private static int sHeartbeatCount = 0;
    /**
     * Public and mutable; 2 * 60 * 1000 = 120000 ms must pass before a heartbeat check does any
     * work.
     */
    public static long HEARTBEAT_PERIOD = 2 * 60 * 1000L;
    /**
     * Start of the current heartbeat period, moved forward each time a period elapses and on each
     * startConnectLD.
     */
    public static long lastSyncCheckTime = System.currentTimeMillis();
    private static int sHeartbeatStatus = HEARTBEAT_STATUS_OK;
    private static LoginManager mInstance = null;
    /**
     * Key generated by this client for the latest exchange; after a successful reply it becomes
     * the receive key.
     */
    private byte[] rc4Key = null;
    private Context mContext;
    /**
     * Assigned from a successful login reply and written into logout and heartbeat packets; it
     * stays 0 until a login succeeds.
     */
    private int eid;
    private int uid;
    private String ip;
    private int port;
    private int appStatus;
    private String unique;
    private long ts;
    private String sign;

    private LoginManager() {
    }

    /**
     * Registers the singleton as AscManager's only connection listener, replacing any listener it
     * already had.
     */
    public void init(Context context) {
        mContext = context;
        AscManager.getInstance().addOnConnectServerListener(mInstance);
    }

    public static LoginManager getInstance() {
        if (null == mInstance) {
            synchronized (LoginManager.class) {
                if (null == mInstance) {
                    mInstance = new LoginManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Closing first drops any live connection before new credentials are stored; the connect
     * completes later, and onConnectedServer then starts the key exchange.
     */
    public void startConnectLD(String ip, int port, int uid, String unique, long ts, String sign, String appMd5) {
        Log.d(TAG, "startConnectLD start");
        AscManager.getInstance().close();
        //重连时恢复心跳状态
        sHeartbeatCount = 0;
        // Clearing SENDING and restarting the timer keeps a reply still owed on the old connection
        // from making the next check drop the new one, and delays the first heartbeat by one full
        // period.
        sHeartbeatStatus = HEARTBEAT_STATUS_OK;
        lastSyncCheckTime = System.currentTimeMillis();

        this.ip = ip;
        this.port = port;
        this.uid = uid;
        this.unique = unique;
        this.ts = ts;
        this.sign = sign;
        Log.d(TAG, "start connect ld ip:%s port:%d", ip, port);
        //连接LD,连接成功后触发LoginManager.onConnectedServer(),具体代码在AscManager.java
        AscManager.getInstance().doConnect(ip, port, appMd5);
    }

    @Override
    public void onConnectingServer() {
    }

    /**
     * Runs both when ClientNet reports a disconnect and when AscManager refuses a send.
     */
    @Override
    public void onDisconnectServer() {
        AscManager.getInstance().close();
        SocketService.getYtProxy().onDisconnected();
    }

    @Override
    public void onConnectedServer() {
        startExchangeKeyWithLD();
    }


    /**
     * Each call makes a fresh 16-byte key and overwrites rc4Key, so a reply is paired with the key
     * from the most recent call.
     */
    public byte[] getExchangeMessage() {
        rc4Key = MessageUtil.createRC4KeyByte(16);
        byte[] key = MessageUtil.encodeRC4KeyByte(rc4Key);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", 1);
        // The encoded key bytes become a String using the platform default charset before going
        // into the map.
        map.put("key", new String(key));
        return LDMessageBuilder.create((short) 0, CMD_ExchangeKey, map);
    }


    void startExchangeKeyWithLD() {
        Log.d(TAG, "start startExchangeKeyWithLD()");
        byte[] message = getExchangeMessage();
        AscManager.getInstance().sendLoginMessage(message);
    }

    void onExchangeKeyWithLDCallback(LDMessage message) {
        Log.d(TAG, "onLoginLDCallback message = " + message);

        byte[] data = message.getData();
        Map response = MessageUtil.decodeByte2Map(data);

        // A result of 0 is success; any other value ends the handshake without a login attempt.
        int result = (int) response.get("result");
        if (result == 0) {
            // Keys cross over: the server-supplied key becomes the send key and this client's
            // rc4Key the receive key, both set before the login packet is built and queued.
            byte[] key = MessageUtil.decodeRc4Key((byte[]) response.get("key"));
            AscManager.getInstance().setReceiveKey(rc4Key);
            AscManager.getInstance().setSendKey(key);
            startLoginLD();
        } else {
            Log.e(TAG, String.format("exchange failed, reason is %s", MessageUtil.parseDataToString(response, "reason")));
            // -1 is the failure value given to onLogined, the same value a rejected login
            // produces.
            SocketService.getYtProxy().onLogined(-1);
        }

    }

    /**
     * Reuses the credentials saved by startConnectLD and the current appStatus; sent through
     * sendLoginMessage, so it is dropped if the connection is gone.
     */
    void startLoginLD() {
        Log.d(TAG, "start startLoginLD()");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("unique", this.unique);
        data.put("ts", this.ts);
        data.put("uid", this.uid);
        data.put("sign", this.sign);
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("appstate", this.appStatus);
        data.put("info", info);
        byte[] msg = LDMessageBuilder.create((short) 0, CMD_Login, data);
        AscManager.getInstance().sendLoginMessage(msg);
    }

    void onLoginLDCallback(LDMessage message) {

        byte[] data = message.getData();
        Map response = MessageUtil.decodeByte2Map(data);

        int result = (int) response.get("result");
        if (result == 0) {
            Log.d(TAG, "login ld successful! eid = " + message.getEid());
            // Kept for later logout and heartbeat packets.
            eid = message.getEid();
            SocketService.getYtProxy().onLogined(message.getEid());
        } else {
            Log.e(TAG, "login ld fail, reason is %s", MessageUtil.parseDataToString(response, "reason"));
            SocketService.getYtProxy().onLogined(-1);
        }
    }

    public void logout() {
        Log.d(TAG, "logout");
        byte[] message = LDMessageBuilder.create((short) 0, CMD_Logout, eid, uid, 0,
                0, new ArrayMap());
        AscManager.getInstance().sendMessage(message);
        AscManager.getInstance().close();
    }


    /**
     * Dispatches by cmd only; appId is read just for the unknown-command log. Relogin,
     * MultiOffline and MultiOnline are only logged, and CMD_Logout has no case, so a reply with
     * cmd 3 is logged as unknown.
     */
    public void handleMessage(LDMessage message) {
        short appId = message.getAppid();
        short cmd = message.getCmd();
        switch (cmd) {
            case CMD_ExchangeKey:
                onExchangeKeyWithLDCallback(message);
                break;
            case CMD_Login:
                onLoginLDCallback(message);
                break;
            case CMD_Heartbeat:
                Log.i(TAG, "handleMessage heart beat response");
                onReceiveHartBeatResponse();
                break;
            case CMD_Kick:
                Log.i(TAG, "handleMessage CMD_Kick");
                handleKicked(message);
                break;
            case CMD_Relogin:
                Log.i(TAG, "handleMessage relogin");
                break;
            case CMD_MultiOffline:
                Log.i(TAG, "handleMessage multioffline");
                break;
            case CMD_MultiOnline:
                Log.i(TAG, "handleMessage multionline");
                break;
            default:
                Log.e(TAG, String.format("unknown appid[%d], cmd[%d]", appId, cmd));
                break;
        }
    }

    /**
     * The numeric result field is passed to onKick as the reason code while the text reason is
     * only logged; the proxy hears disconnected before kicked.
     */
    private void handleKicked(LDMessage message) {
        Log.e(TAG, "kick");
        Map rsp = MessageUtil.decodeByte2Map(message.getData());
        int reason = (int) rsp.get("result");
        AscManager.getInstance().close();
        SocketService.getYtProxy().onDisconnected();
        SocketService.getYtProxy().onKick(reason);
        Log.e(TAG, "kicked, reason is %s", MessageUtil.parseDataToString(rsp, "reason"));
    }

    /**
     * Clearing SENDING lets the next elapsed period send another heartbeat instead of closing the
     * link.
     */
    public void onReceiveHartBeatResponse() {
        Log.i(TAG, "onReceiveHartBeatResponse");
        sHeartbeatStatus = HEARTBEAT_STATUS_OK;
    }

    /**
     * Synchronized, so concurrent callers handle one period boundary at a time. Trace with the
     * 120000 ms period: 130000 ms since lastSyncCheckTime restarts the timer; then, if the last
     * heartbeat is unanswered, the link is closed; if connected, the count rises and a heartbeat
     * goes out; otherwise tryAutoLogin runs. Calls made within the period do nothing.
     */
    public synchronized void checkSendHeartbeat() {
        long time = System.currentTimeMillis() - lastSyncCheckTime;
        if (time > HEARTBEAT_PERIOD) {
            lastSyncCheckTime = System.currentTimeMillis();

            if (sHeartbeatStatus == HEARTBEAT_STATUS_SENDING) {
                Log.e(TAG, "checkSendHeartbeat last heart beat not response, stop connect to LD");
                // Reset to OK so the next elapsed check takes the connected or auto-login branch
                // instead of repeating this drop.
                sHeartbeatStatus = HEARTBEAT_STATUS_OK;
                AscManager.getInstance().close();
                SocketService.getYtProxy().onDisconnected();
            } else if(AscManager.getInstance().isConnected()){
                sHeartbeatCount++;
                Log.i(TAG, "checkSendHeartbeat time = " + time + " sHeartbeatCount = " + sHeartbeatCount);
                sendHeartbeat();
                // Every second heartbeat, at counts 2, 4, 6 and so on, also asks the proxy to
                // fetch a token.
                if(sHeartbeatCount % 2 == 0){
                    SocketService.getYtProxy().onStartGetToken();
                }
            } else {
                SocketService.getYtProxy().tryAutoLogin();
            }
        }
    }

    private void sendHeartbeat() {
        Map<String, Object> param = new ArrayMap<>();
        param.put("appstate", this.appStatus);
        byte[] message = LDMessageBuilder.create((short) 0, CMD_Heartbeat,
                eid, uid, 0, 0, param);
        AscManager.getInstance().sendMessage(message);
        // Set regardless of sendMessage's return value, so a heartbeat that was refused is also
        // treated as unanswered at the next period.
        sHeartbeatStatus = HEARTBEAT_STATUS_SENDING;
        Log.i(TAG, "send heart beat end");
    }

    /**
     * Sent as appstate in the login info map and in each heartbeat.
     */
    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
