/*
 * Connects a socket layer to app account logic through shared static state. Outgoing bytes go
 * through NetworkProxy, which splits them with Packetizer on one send thread; NetworkBinder
 * rebuilds the chunks and passes the result to AscManager. Incoming bytes go the other way through
 * YtProxy into CocoBinder, which rebuilds, unmarshals and hands each LDMessage to the registered
 * IRpcMessageHandler, while login events go to IAccountLogic. onCreate must run before any proxy
 * call, and the handler and account logic must be set for callbacks to have an effect. Broadcast
 * receivers for connectivity, screen-on, boot and a keep-alive alarm each trigger auto login or
 * reschedule the alarm.
 */
package com.zalbero.android.net.service;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;

import com.zalbero.android.base.util.DefaultThreadFactory;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.net.tcp.AscManager;
import com.zalbero.android.net.tcp.IRpcMessageHandler;
import com.zalbero.android.net.tcp.manager.LoginManager;
import com.zalbero.android.net.tcp.message.LDMessage;
import com.zalbero.android.net.util.Packetizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class YtSDKService {
    public static final String TAG = "CocoSDKService";
    /**
     * Null until onCreate runs. The proxies dereference both binders without a null check, so
     * onCreate must come before any proxy call.
     */
    private static CocoBinder sCocoBinder;
    private static NetworkBinder sNetworkBinder;

    private static final NetworkProxy sNetworkProxy = new NetworkProxy();
    private static final YtProxy sYtProxy = new YtProxy();

    private static Context sContext = null;

    /**
     * Set from outside. CocoBinder logs instead of dispatching each rebuilt message while this is
     * null.
     */
    private static IRpcMessageHandler sRpcMessageHandler;

    /**
     * Shared by the binders and every receiver. Each of them checks it for null, so account
     * callbacks and auto login are skipped, and some are logged, until it is set.
     */
    private static IAccountLogic sAccountLogic;

    /**
     * 2 * 60 * 1000 = 120,000 ms. It is public and not final, and it is read each time the alarm
     * is scheduled, so a new value applies from the next schedule.
     */
    public static long KEEP_LIVE_PERIOD = 2 * 60 * 1000; //保活时长

    /**
     * The binders must exist before the network receiver can trigger auto login. The receivers are
     * registered and the alarm is reset last, so their first callbacks find the binders already
     * built.
     */
    public void onCreate(Context context) {
        sContext = context;
        sCocoBinder = new CocoBinder();
        sNetworkBinder = new NetworkBinder();
        LoginManager.getInstance().init(context);

        NetworkStateReceiver.init(context);
        ScreenReceiver.init(context);
        YtSDKService.KeepLiveReceiver.reset(context);
    }

    public static void setRpcMessageHandler(IRpcMessageHandler rpcMessageHandler) {
        sRpcMessageHandler = rpcMessageHandler;
    }

    public static void setAccountLogic(IAccountLogic accountLogic) {
        sAccountLogic = accountLogic;
    }

    public static YtProxy getYtProxy() {
        return sYtProxy;
    }

    public static NetworkProxy getNetworkProxy() {
        return sNetworkProxy;
    }

    public static class YtProxy {
        public void tryAutoLogin() {
            Log.i(TAG, "tryAutoLogin ");
            if (checkBind()) {
                try {
                    sCocoBinder.tryAutoLogin();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException on tryAutoLogin, ", e);
                }
            }
        }

        public void onKick(int reasonCode) {
            Log.i(TAG, "onKick ");
            if (checkBind()) {
                try {
                    sCocoBinder.onKick(reasonCode);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException on onKick, ", e);
                }
            }
        }

        public void onLogined(int eid) {
            Log.i(TAG, "onLogined ");
            if (checkBind()) {
                try {
                    sCocoBinder.onLogined(eid);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException on onLogined, ", e);
                }
            }
        }

        /**
         * Splits the data into chunks and passes each one with a running offset and the full
         * length, so CocoBinder can tell when the last chunk has arrived. If Packetizer returned
         * chunks of 3 and 2 bytes for 5 bytes of data, the calls would be (c1, 0, 5) and then (c2,
         * 3, 5). An empty array becomes a single (data, 0, 0) call, and null is ignored.
         */
        public void onReceive(byte[] data) {
            if (data != null) {
                Log.i(TAG, "onReceive data length = " + data.length);
                if (checkBind()) {
                    try {
                        if (data.length == 0) {
                            sCocoBinder.onReceive(data, 0, 0);
                        } else {
                            List<byte[]> packList = Packetizer.packetize(data);
                            int offset = 0;
                            for (byte[] packetData : packList) {
                                sCocoBinder.onReceive(packetData, offset, data.length);
                                offset += packetData.length;
                            }
                        }
                    } catch (RemoteException e) {
                        Log.w(TAG, e.getMessage());
                    }
                }
            }
        }

        public void onDisconnected() {
            Log.i(TAG, "onDisconnected ");
            if (checkBind()) {
                try {
                    sCocoBinder.onDisconnected();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException on onDisconnected, ", e);
                }
            }
        }

        public void onStartGetToken() {
            Log.i(TAG, "onStartGetToken ");
            if (checkBind()) {
                try {
                    sCocoBinder.onStartGetToken();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException on onStartGetToken, ", e);
                }
            }
        }

        /**
         * Always true, so every proxy call goes through to its binder.
         */
        private boolean checkBind() {
            return true;
        }

    }

    public static class NetworkProxy {
        /**
         * One thread with an unbounded queue runs sends one at a time in submission order. This
         * keeps the chunk sequences of separate send calls from mixing in NetworkBinder's single
         * shared buffer.
         */
        private ExecutorService sendExecutorService = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), new DefaultThreadFactory("coco_send_"));

        /**
         * Returns at once, and the split and hand-off happen later on the send thread. The same
         * offset and total scheme as YtProxy.onReceive is used, and a RemoteException is only
         * logged.
         */
        public void send(final byte[] data) {
            if (data != null) {
                sendExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "send data length = " + data.length);
                        boolean isBind = checkBind();
                        try {
                            if (isBind) {
                                if (data.length == 0) {
                                    sNetworkBinder.send(data, 0, 0);
                                } else {
                                    List<byte[]> packList = Packetizer.packetize(data);
                                    int offset = 0;
                                    for (byte[] packetData : packList) {
                                        sNetworkBinder.send(packetData, offset, data.length);
                                        offset += packetData.length;
                                    }
                                }
                            }
                        } catch (RemoteException e) {
                            Log.w(TAG, e.getMessage());
                        }
                    }
                });

            }
        }

        /**
         * Unlike send, this runs on the caller's thread.
         */
        public void startConnectLD(String ip, int port, int uid, String unique, long ts, String sign) {
            Log.i(TAG, "startConnectLD ");
            if (checkBind()) {
                try {
                    sNetworkBinder.startConnectLD(ip, port, uid, unique, ts, sign);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException on startConnectLD, ", e);
                }
            }
        }

        public void disconnectLd() {
            Log.i(TAG, "disconnectLd ");
            if (checkBind()) {
                try {
                    sNetworkBinder.disconnectLd();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException on disconnectLd, ", e);
                }
            }
        }

        public void updateAppStatus(int status) {
            Log.i(TAG, "disconnectLd ");
            if (checkBind()) {
                try {
                    sNetworkBinder.updateAppStatus(status);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException on disconnectLd, ", e);
                }
            }
        }

        private boolean checkBind() {
            return true;
        }
    }

    /**
     * Holds the partial incoming message between onReceive calls. Its buffer has no
     * synchronization, so chunks of one message must arrive in order and without being mixed with
     * another message.
     */
    private class CocoBinder {
        private List<byte[]> packList = new ArrayList<>();

        public void tryAutoLogin() throws RemoteException {
            if (sAccountLogic != null) {
                sAccountLogic.autoLogin();
            }
        }

        public void onKick(int reasonCode) throws RemoteException {
            if (sAccountLogic != null) {
                sAccountLogic.onKick(reasonCode);
            } else {
                Log.e(TAG, "onKick sAccountLogic == null");
            }
        }

        public void onLogined(int eid) throws RemoteException {
            if (sAccountLogic != null) {
                sAccountLogic.onLogined(eid);
            } else {
                Log.e(TAG, "onLogined sAccountLogic == null");
            }
        }

        /**
         * Offset 0 starts a new message and drops any unfinished one. The message is complete once
         * this chunk's length plus its offset equals the total. With a total of 5 and chunks of 3
         * and 2: the first call clears and adds, and 3 + 0 != 5. The second call adds, and 2 + 3
         * == 5, so the message is rebuilt. An empty (data, 0, 0) call adds nothing and then
         * matches 0 + 0 == 0, so an empty list is repacked.
         */
        public void onReceive(byte[] data, int offset, int totalCount) throws RemoteException {
            if (offset ==0) {
                packList.clear();
            }
            if (data != null && totalCount != 0)
                packList.add(data);
            if (data == null || data.length + offset == totalCount) {
                byte[] fullBuffer = Packetizer.repack(packList);
                // The buffer is unmarshalled first, and checkDecompress then runs on the resulting
                // message before dispatch.
                LDMessage ldMessage = LDMessage.unmarshal(fullBuffer);
                LDMessage.checkDecompress(ldMessage);
                if (sRpcMessageHandler != null) {
                    Log.i(TAG, "sRpcMessageHandler.handleMessage ldMessage = %s", ldMessage);
                    sRpcMessageHandler.handleMessage(ldMessage);
                } else {
                    Log.e(TAG, "rpcMessageHandler == null, ldMessage = %s", ldMessage);
                }
            }
        }

        public void onDisconnected() throws RemoteException {
            if (sAccountLogic != null) {
                sAccountLogic.onDisconnected();
            } else {
                Log.e(TAG, "onDisconnected sAccountLogic == null");
            }
        }

        public void onStartGetToken() throws RemoteException {
            if (sAccountLogic != null) {
                sAccountLogic.onStartGetToken();
            }
        }
    }

    /**
     * The outgoing counterpart of CocoBinder. It uses the same rebuild rule, and each complete
     * buffer goes to AscManager as one message.
     */
    private class NetworkBinder {
        private List<byte[]> packList = new ArrayList<>();

        public void send(byte[] data, int offset, int totalCount) throws RemoteException {
            Log.i("INetwork", "send offset = " + offset + " total = " + totalCount + " data.lenght = " + data.length);
            if (offset ==0) {
                packList.clear();
            }
            if (data != null && totalCount != 0)
                packList.add(data);
            // A complete buffer is sent only after its last chunk. A send whose chunks never reach
            // the total leaves them buffered until the next offset-0 call clears them.
            if (data == null || data.length + offset == totalCount) {
                byte[] fullBuffer = Packetizer.repack(packList);
                AscManager.getInstance().sendMessage(fullBuffer);
            }
        }

        public void startConnectLD(String ip, int port, int uid, String unique, long ts, String sign) throws RemoteException {
            // Every argument except sign is written to the log.
            Log.i("INetwork", "startConnectLD ip = " + ip + " port = " + port + " uid = " + uid + " unique = " + unique + " ts = " + ts);
            LoginManager.getInstance().startConnectLD(ip, port, uid, unique, ts, sign, null);
        }

        public void disconnectLd() throws RemoteException {
            Log.i("INetwork", "disconnectLd  ");
            // Disconnecting is done through LoginManager.logout.
            LoginManager.getInstance().logout();
        }

        public void updateAppStatus(int status) throws RemoteException {
            Log.i(TAG, "updateAppStatus  status = " + status);
            LoginManager.getInstance().setAppStatus(status);
        }
    }

    /**
     * Lazily created singleton using double-checked locking. Every init call registers that single
     * instance for connectivity broadcasts again.
     */
    public static class NetworkStateReceiver extends BroadcastReceiver {

        private static NetworkStateReceiver instance = null;

        public static void init(Context context) {
            if (instance == null) {
                synchronized (NetworkStateReceiver.class) {
                    if (instance == null) {
                        instance = new NetworkStateReceiver();
                    }
                }
            }
            IntentFilter networkStateFilter = new IntentFilter();
            networkStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(instance, networkStateFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
                if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                    Log.i(TAG, "network appears");
                    // Auto login fires only once onCreate has built the binders and the account
                    // logic has been set. A lost network is only logged.
                    if (sNetworkBinder != null && sAccountLogic != null) {
                        sAccountLogic.autoLogin();
                    }
                } else {
                    Log.i(TAG, "network disappears");
                }
            }
        }
    }

    /**
     * On each screen-on event, tries auto login at most twice. Each attempt is followed by a check
     * one second later, which keeps polling every second while the status is logging in. The flow
     * then retries if the status is neither logged in nor kicked.
     */
    public static class ScreenReceiver extends BroadcastReceiver {

        private static Handler mainHandler;
        private static ScreenReceiver instance = null;

        public static void init(Context context) {
            if (instance == null) {
                synchronized (ScreenReceiver.class) {
                    if (instance == null) {
                        instance = new ScreenReceiver();
                    }
                }
            }
            // Posts to the main looper, so the delayed checks run on the main thread whichever
            // thread called init.
            mainHandler = new Handler(Looper.getMainLooper());
            IntentFilter screenStateFilter = new IntentFilter();
            screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
            context.registerReceiver(instance, screenStateFilter);
            loginCounter = 0;
        }

        private static int loginCounter = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "ScreenReceiver onReceive " + action);
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                Log.i(TAG, "ACTION_SCREEN_ON");
                // Resetting here gives each screen-on its own two attempts.
                loginCounter = 0;
                checkCanLogin(context);
            }
        }

        @TargetApi(20)
        private void checkCanLogin(final Context context) {
            // With the counter at 0, the first attempt raises it to 1. A failed check then retries
            // and raises it to 2. A further failure calls back in, finds 2 < 2 false and stops.
            if (sAccountLogic != null && sAccountLogic.canAutoLogin() && loginCounter < 2) {
                Log.d(TAG, "checkCanLogin canAutoJump loginCounter = " + loginCounter);
                loginCounter++;
                // isInteractive requires API 20, which the TargetApi annotation covers. Older
                // devices use isScreenOn instead.
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                boolean isScreenOn = false;
                if (Build.VERSION.SDK_INT >= 20) {
                    isScreenOn = pm.isInteractive();
                } else {
                    isScreenOn = pm.isScreenOn();
                }
                // The counter has already been raised here. If the screen is not interactive, no
                // login and no delayed check happen, so the chain ends for this event.
                if (isScreenOn) {
                    Log.i(TAG, "checkCanLogin try autoLogin");
                    sAccountLogic.autoLogin();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkLoginStatus(context);
                        }
                    }, 1000);
                }
            }
        }

        /**
         * A kicked or logged-in status ends the chain. Any status other than these two and logging
         * in leads to another checkCanLogin, which is still limited by loginCounter.
         */
        private void checkLoginStatus(final Context context) {
            if (sAccountLogic == null) {
                Log.i(TAG, "checkLoginStatus sAccountLogic == null");
            } else if (sAccountLogic.getStatus() == IAccountLogic.STATUS_LOGINING) {
                Log.i(TAG, "checkLoginStatus sAccountLogic.getStatus()==IAccountLogic.STATUS_LOGINING");
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkLoginStatus(context);
                    }
                }, 1000);
            } else if (sAccountLogic.getStatus() != IAccountLogic.STATUS_LOGINED && sAccountLogic.getStatus() != IAccountLogic.STATUS_KICK) {
                Log.i(TAG, "checkLoginStatus checkCanLogin");
                checkCanLogin(context);
            }
        }
    }

    /**
     * Keeps a wake-up alarm that fires every KEEP_LIVE_PERIOD. Its only work is to reschedule
     * itself and log.
     */
    public static class KeepLiveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "KeepLiveReceiver onReceive");
            // From API 19 the alarm is a one-shot setExact, so each firing must schedule the next
            // one. Below 19, setRepeating repeats on its own, and scheduling here would add
            // nothing.
            if (Build.VERSION.SDK_INT >= 19) {
                start(context);
            }
        }

        /**
         * Cancelling first means the start that follows leaves exactly one scheduled alarm.
         */
        public static void reset(Context context) {
            stop(context);
            start(context);
        }

        private static void start(Context context) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                Log.e(TAG, "failed to get alarm service");
            } else {
                Intent intent = new Intent(context, KeepLiveReceiver.class);           //重复执行此广播
                // The same request code and target class always give the same PendingIntent.
                // FLAG_CANCEL_CURRENT cancels any existing one and builds it again before the
                // alarm is set.
                PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT); //重复闹钟的意图
                if (Build.VERSION.SDK_INT >= 19) {
                    // RTC_WAKEUP wakes the device at wall-clock time now + 120,000 ms with the
                    // default period.
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + KEEP_LIVE_PERIOD, sender);
                    Log.i(TAG, "send alarm again in exact, trigger = " + (System.currentTimeMillis() + KEEP_LIVE_PERIOD));
                } else {
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + KEEP_LIVE_PERIOD, KEEP_LIVE_PERIOD, sender);
                }
            }
        }

        private static void stop(Context context) {
            Log.i(TAG, "stop KeepLiveReceiver alarm service context = " + context);
            if (context != null) {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager == null) {
                    Log.i(TAG, "failed to get alarm service");
                } else {
                    Intent intent = new Intent(context, KeepLiveReceiver.class);           //重复执行此广播
                    // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so there
                    // is nothing to cancel. Otherwise both the alarm and the PendingIntent are
                    // cancelled.
                    PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE); //重复闹钟的意图
                    if (sender != null) {
                        alarmManager.cancel(sender);
                        sender.cancel();
                    }
                }
            }
        }
    }

    /**
     * Does nothing while no account logic has been set. Otherwise the boot broadcast triggers one
     * auto login.
     */
    public static class BootReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "BootReceiver receive boot broadcast");
            if (sAccountLogic != null) {
                sAccountLogic.autoLogin();
            }
        }
    }

}
