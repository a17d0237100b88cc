/*
 * Keeps this process bound to SocketService, which runs the socket side, and relays traffic both
 * ways over binder. Outgoing calls go through NetworkProxy to the INetwork binder held in
 * sNetworkBinder. Incoming callbacks arrive on CocoBinder (INotify) and are forwarded to the
 * registered IAccountLogic and IRpcMessageHandler. Connection state lives in static fields shared
 * by the service, the anonymous connection and the nested receivers. Auto-login needs both a live
 * binder and a remote "network service connected" callback, and is retried on bind, connectivity
 * regain, screen-on and boot. When isAPP is false the proxy and setters delegate to YtSDKService
 * instead.
 */
package com.zalbero.android.net.service;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.zalbero.android.base.event.BaseEventParam;
import com.zalbero.android.base.event.EventManager;
import com.zalbero.android.base.util.DefaultThreadFactory;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.net.aidl.INetwork;
import com.zalbero.android.net.aidl.INotify;
import com.zalbero.android.net.tcp.IRpcMessageHandler;
import com.zalbero.android.net.tcp.message.LDMessage;
import com.zalbero.android.net.util.Packetizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * State is static so the nested receivers, the proxy and the anonymous connection can reach it
 * without an instance. sContext is set only in onCreate, so starting and binding do nothing before
 * the service has been created.
 */
public class YtService extends Service {
    public static final String TAG = "CocoService";
    private static CocoBinder sCocoBinder;
    private static INetwork sNetworkBinder = null;
    private static IAccountLogic sAccountLogic;
    private static IRpcMessageHandler sRpcMessageHandler;
    private static final NetworkProxy sNetworkProxy = new NetworkProxy();
    /**
     * Counts calls to startAndBindNetService and is only logged. Nothing resets or caps it.
     */
    private static int tryBindTime = 0;
    private static Context sContext = null;
    /**
     * 120 * 1000 = 120000 ms, so keep-alive alarms fire every two minutes. It is public and
     * non-final, and a new value is read on the next start().
     */
    public static long KEEP_LIVE_PERIOD = 120 * 1000;
    /**
     * When true the proxy talks to SocketService over binder. When false the NetworkProxy methods
     * and both setters hand off to YtSDKService, and isAllServiceConnected reports true. The
     * setters forward only at the time they are called, so this must be set before them.
     */
    private static boolean isAPP = true;

    public static NetworkProxy getNetworkProxy() {
        return sNetworkProxy;
    }

    public static void setIsAPP(boolean isAPP) {
        YtService.isAPP = isAPP;
    }

    public static boolean isApp() {
        return YtService.isAPP;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(TAG, "CocoService onCreate");
        sContext = getApplicationContext();
        sCocoBinder = new CocoBinder();

        // Must follow the assignment of sContext, because both tryStartNetService and
        // tryBindNetService skip their work while it is null.
        startAndBindNetService();

        NetworkStateReceiver.init(this);
        ScreenReceiver.init(this);
        // reset cancels any pending alarm before scheduling, so a repeated onCreate does not leave
        // two alarm chains running.
        KeepLiveReceiver.reset(this);
        Log.d(TAG, "start KeepLiveReceiver periodically.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand.");

        // Rebinds when no binding has completed yet or the remote process has died. START_STICKY
        // asks the system to recreate this service after it is killed.
        if (sNetworkBinder == null || !sNetworkBinder.asBinder().isBinderAlive()) {
            Log.w(TAG, "binder is dead, try to start");
            tryBindNetService();
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "CocoService onDestroy");
        // Clearing the binder makes checkBind and isAllServiceConnected treat the network side as
        // unavailable.
        sNetworkBinder = null;
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.i(TAG, "CocoService onTrimMemory");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "CocoService onUnbind");
        // With the binder cleared, the next proxy call fails checkBind until rebinding completes.
        sNetworkBinder = null;

        //不仅绑定service，也需要触发onCreate中start service
        startAndBindNetService();
        return super.onUnbind(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return sCocoBinder;
    }

    private static void startAndBindNetService() {
        Log.i(TAG, "startAndBindNetService: " + tryBindTime + " times sContext = " + sContext);
        // Incremented before the attempt, so the logged value is the number of earlier attempts.
        tryBindTime++;

        // Starting before binding keeps SocketService running on its own. A binding made only with
        // BIND_AUTO_CREATE would tie its lifetime to the binding.
        tryStartNetService();
        tryBindNetService();
    }

    private static void tryStartNetService() {
        Log.i(TAG, "startNetService sContext = " + sContext);
        try {
            if (sContext != null) {
                Intent i = new Intent(sContext, SocketService.class);
                sContext.startService(i);
            }
        } catch (Exception e) {
            Log.e(TAG, "tryStartNetService Exception ", e);
        }
    }

    /**
     * Set only by the remote onNetworkServiceConnected callback and cleared on disconnect. It is
     * separate from sNetworkBinder, which is set when the local binding completes.
     */
    private static boolean isNetworkServiceConnected = false;

    private static void tryBindNetService() {
        try {
            // Every bind attempt first reports a disconnect to the account logic, including
            // attempts made by checkBind from a proxy call.
            if (sAccountLogic != null) {
                sAccountLogic.onDisconnected();
            }

            if (sContext != null) {
                Intent i = new Intent(sContext, SocketService.class);
                // The result is only logged. On failure sNetworkBinder stays null and the next
                // checkBind or onStartCommand tries again.
                boolean ret = sContext.bindService(i, keepAliveConnection, BIND_AUTO_CREATE);
                Log.i(TAG, "bindNetService result = " + ret);
            }

        } catch (Exception e) {
            Log.e(TAG, "tryStartNetService Exception ", e);
        }
    }

    private static ServiceConnection keepAliveConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected:" + name.getClassName() + " isNetworkServiceConnected = " + isNetworkServiceConnected + " sAccountLogic = " + sAccountLogic);
            sNetworkBinder = INetwork.Stub.asInterface(service);
            // Whichever arrives second, this binding or the remote onNetworkServiceConnected
            // callback, triggers auto-login, since each checks the other's state.
            if (isNetworkServiceConnected && sAccountLogic != null && sAccountLogic.canAutoLogin()) {
                sAccountLogic.autoLogin();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "onServiceDisconnected:" + name.getClassName());
            sNetworkBinder = null;
            isNetworkServiceConnected = false;
            if (sAccountLogic != null) {
                sAccountLogic.onDisconnected();
            }

            // After the remote process dies, the service is restarted and rebound at once.
            startAndBindNetService();
        }
    };

    /**
     * Handed to the network side through onBind. Account callbacks are forwarded to sAccountLogic,
     * and an error is logged when none is registered.
     */
    private class CocoBinder extends INotify.Stub {
        /**
         * Collects the chunks of one incoming message across successive onReceive calls.
         */
        private List<byte[]> packList = new ArrayList<>();

        @Override
        public void onLogined(int eid) throws RemoteException {
            if (sAccountLogic != null) {
                sAccountLogic.onLogined(eid);
            } else {
                Log.e(TAG, "onLogined sAccountLogic == null");
            }
        }

        @Override
        public void onDisconnected() throws RemoteException {
            if (sAccountLogic != null) {
                sAccountLogic.onDisconnected();
            } else {
                Log.e(TAG, "onDisconnected sAccountLogic == null");
            }
        }

        @Override
        public void onKick(int reason) throws RemoteException {
            if (sAccountLogic != null) {
                sAccountLogic.onKick(reason);
            } else {
                Log.e(TAG, "onKick sAccountLogic == null");
            }
        }

        @Override
        public void onReceive(byte[] bytes, int offset, int length) throws RemoteException {
            // Offset 0 marks the first chunk of a new message, so leftovers of an incomplete
            // earlier message are dropped.
            if (offset == 0) {
                packList.clear();
            }

            // Null or zero-length chunks are not stored.
            if (bytes != null && length != 0) {
                packList.add(bytes);
            }

            // Completion test: for a 10-byte message sent as chunks of 6 and 4, the calls are (6
            // bytes, 0, 10), where 6+0≠10 so it waits, then (4 bytes, 6, 10), where 4+6=10 so it
            // reassembles. An empty message arrives as (empty, 0, 0), passes at once and repacks
            // an empty list.
            if (bytes == null || bytes.length + offset == length) {
                byte[] buffer = Packetizer.repack(packList);
                // The reassembled buffer is unmarshalled and checkDecompress is applied before
                // dispatch.
                LDMessage ldMessage = LDMessage.unmarshal(buffer);
                LDMessage.checkDecompress(ldMessage);

                if (sRpcMessageHandler != null) {
                    sRpcMessageHandler.handleMessage(ldMessage);
                } else {
                    Log.e(TAG, "rpcMessageHandler == null, ldMessage = %s", ldMessage);
                }
            }
        }

        @Override
        public void onStartGetToken() throws RemoteException {
            if (sAccountLogic != null) {
                sAccountLogic.onStartGetToken();
            }
        }

        @Override
        public void tryAutoLogin() throws RemoteException {
            if (sAccountLogic != null) {
                sAccountLogic.autoLogin();
            }
        }

        @Override
        public void onNetworkServiceConnected() throws RemoteException {
            Log.i(TAG, "onNetworkServiceConnected sNetworkBinder = " + sNetworkBinder + " sAccountLogic = " + sAccountLogic);
            isNetworkServiceConnected = true;
            // Mirrors the check in onServiceConnected, so auto-login waits until the local binding
            // also exists.
            if (sNetworkBinder != null && sAccountLogic != null && sAccountLogic.canAutoLogin()) {
                sAccountLogic.autoLogin();
            }
        }
    }

    /**
     * Stores the handler locally and, in SDK mode, also passes it on. Changing isAPP later does
     * not re-forward.
     */
    public static void setRpcMessageHandler(IRpcMessageHandler rpcMessageHandler) {
        sRpcMessageHandler = rpcMessageHandler;
        if (!isAPP) {
            YtSDKService.setRpcMessageHandler(rpcMessageHandler);
        }
    }

    /**
     * Same pattern as setRpcMessageHandler: the value is stored here and forwarded only if SDK
     * mode is on at call time.
     */
    public static void setAccountLogic(IAccountLogic accountLogic) {
        sAccountLogic = accountLogic;
        if (!isAPP) {
            YtSDKService.setAccountLogic(sAccountLogic);
        }
    }

    public static class NetworkProxy {
        /**
         * One thread with an unbounded queue runs sends one at a time in submission order, so the
         * chunks of two messages never interleave.
         */
        private ExecutorService sendExecutorService = new ThreadPoolExecutor(1, 1,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new DefaultThreadFactory("coco_send_"));

        /**
         * Returns false and starts a rebind when the binder is missing or dead. The caller skips
         * its action and does not retry it.
         */
        private boolean checkBind() {

            boolean ret = true;
            if (sNetworkBinder == null || !sNetworkBinder.asBinder().isBinderAlive()) {
                Log.w(TAG, "binder is dead, try to start");
                YtService.tryBindNetService();
                ret = false;
            }

            return ret;
        }

        /**
         * In app mode the call is dropped when checkBind fails. A RemoteException is logged and
         * not rethrown.
         */
        public void startConnectLD(String host, int port, int uid, String unique, long timestamp, String sign) {

            if (YtService.isAPP) {
                Log.i(TAG, "startConnectLD ");

                if (checkBind()) {
                    try {
                        sNetworkBinder.startConnectLD(host, port, uid, unique, timestamp, sign);
                    } catch (RemoteException e) {
                        Log.e(TAG, "RemoteException on startConnectLD, ", e);
                    }
                }
            } else {
                YtSDKService.getNetworkProxy().startConnectLD(host, port, uid, unique, timestamp, sign);
            }
        }

        public void send(byte[] data) {

            if (YtService.isAPP) {

                // A null array is ignored. An empty array is sent as one call with offset 0 and
                // total length 0, which the receiver treats as complete.
                if (data == null) {
                    return;
                }

                sendExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the send thread, so a failing checkBind here triggers the rebind
                        // from that thread.
                        Log.i(TAG, "send data length = " + data.length);

                        boolean canSend = checkBind();
                        try {
                            if (canSend) {
                                if (data.length == 0) {
                                    sNetworkBinder.send(data, 0, 0);
                                } else {
                                    // Each chunk carries its starting offset and the full length.
                                    // If packetize splits 10 bytes into 6 and 4, the calls are
                                    // (chunk1, 0, 10) then (chunk2, 6, 10).
                                    List<byte[]> dataList = Packetizer.packetize(data);
                                    int currentOffset = 0;
                                    for (byte[] buf : dataList) {
                                        sNetworkBinder.send(buf, currentOffset, data.length);
                                        currentOffset += buf.length;
                                    }
                                }
                            }

                        } catch (RemoteException e) {
                            // A RemoteException stops the remaining chunks of this message. It is
                            // only logged.
                            Log.w(TAG, e.getMessage());
                        }
                    }
                });
            } else {
                YtSDKService.getNetworkProxy().send(data);
            }
        }

        /**
         * Same bind check and error handling as startConnectLD. It does not go through the send
         * queue, so it is not ordered after pending sends.
         */
        public void disconnectLd() {

            if (YtService.isAPP) {
                Log.i(TAG, "disconnectLd ");
                if (checkBind()) {
                    try {
                        sNetworkBinder.disconnectLd();
                    } catch (RemoteException e) {
                        Log.e(TAG, "RemoteException on disconnectLd, ", e);
                    }
                }
            } else {
                YtSDKService.getNetworkProxy().disconnectLd();
            }
        }

        /**
         * Same pattern as disconnectLd: a direct binder call, skipped when checkBind fails.
         */
        public void updateAppStatus(int status) {

            if (YtService.isAPP) {
                Log.i(TAG, "updateAppStatus ");

                if (checkBind()) {
                    try {
                        sNetworkBinder.updateAppStatus(status);
                    } catch (RemoteException e) {
                        Log.e(TAG, "RemoteException on updateAppStatus, ", e);
                    }
                }
            } else {
                YtSDKService.getNetworkProxy().updateAppStatus(status);
            }
        }
    }

    /**
     * In app mode, true only when the binder exists, is alive, and the remote side has reported
     * connected.
     */
    public static boolean isAllServiceConnected() {
        if (!isAPP) {
            return true;
        }
        if (sNetworkBinder != null && sNetworkBinder.asBinder().isBinderAlive() && isNetworkServiceConnected) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Acts only when an account logic has been registered in this process. Otherwise the boot
     * broadcast is just logged.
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

    /**
     * Each alarm starts YtService, and its onStartCommand rebinds if the binder is missing or
     * dead.
     */
    public static class KeepLiveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "KeepLiveReceiver onReceive");
            Intent ks = new Intent(context, YtService.class);
            context.startService(ks);
            if (Build.VERSION.SDK_INT >= 19) {
                // exact alarms fire only once, so schedule the next one
                start(context);
            }
        }

        /**
         * Cancels before scheduling so exactly one pending alarm intent remains.
         */
        public static void reset(Context context) {
            stop(context);
            start(context);
        }

        private static void start(Context context) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am == null) {
                Log.e(TAG, "failed to get alarm service");
            } else {
                Intent loopIntent = new Intent(context, KeepLiveReceiver.class);
                // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier matching pending
                // intent, invalidating the previous alarm's intent.
                PendingIntent loopPendingIntent = PendingIntent.getBroadcast(context, 0,
                        loopIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                if (Build.VERSION.SDK_INT >= 19) {
                    //
                    // Workaround: use exact alarm to avoid inaccurate alarm
                    //
                    am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                            + KEEP_LIVE_PERIOD, loopPendingIntent);
                    Log.i(TAG, "send alarm again in exact, trigger = " + (System.currentTimeMillis()
                            + KEEP_LIVE_PERIOD));
                } else {
                    // Below API 19 a repeating alarm reschedules itself. From 19 on, a one-shot
                    // alarm is re-armed in onReceive.
                    am.setRepeating(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + KEEP_LIVE_PERIOD,
                            KEEP_LIVE_PERIOD, loopPendingIntent);
                }
            }
        }

        private static void stop(Context context) {
            Log.i(TAG, "stop KeepLiveReceiver alarm service context = " + context);
            if (context != null) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (am == null) {
                    Log.i(TAG, "failed to get alarm service");
                } else {
                    Intent loopIntent = new Intent(context, KeepLiveReceiver.class);
                    // FLAG_NO_CREATE returns null when no matching pending intent exists, so stop
                    // does nothing when no alarm is set.
                    PendingIntent loopPendingIntent = PendingIntent.getBroadcast(context, 0,
                            loopIntent, PendingIntent.FLAG_NO_CREATE);

                    if (loopPendingIntent != null) {
                        am.cancel(loopPendingIntent);
                        loopPendingIntent.cancel();
                    }
                }
            }
        }
    }

    public static class NetworkStateReceiver extends BroadcastReceiver {

        private static NetworkStateReceiver instance = null;

        /**
         * The instance is created once, but it is registered on the given context every time init
         * is called.
         */
        public static void init(Context context) {
            if (instance == null) {
                synchronized (NetworkStateReceiver.class) {
                    if (instance == null) {
                        instance = new NetworkStateReceiver();
                    }
                }
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(instance, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null active network counts as disconnected and only logs.
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();

                if (info == null || !info.isConnected()) {
                    Log.i(TAG, "network disappears");
                } else {
                    Log.i(TAG, "network appears");
                    // Auto-login on connectivity regain needs a live binder, a registered account
                    // logic and the remote connected flag.
                    if (sNetworkBinder != null && sNetworkBinder.asBinder().isBinderAlive()
                            && sAccountLogic != null && isNetworkServiceConnected) {
                        sAccountLogic.autoLogin();
                    }
                }
            }
        }
    }

    /**
     * On screen-on, dispatches an event and makes up to two auto-login attempts, polling the login
     * status every second. Screen-off only dispatches an event.
     */
    public static class ScreenReceiver extends BroadcastReceiver {
        private static ScreenReceiver instance = null;
        private static Handler mainHandler;
        /**
         * Caps auto-login attempts per screen-on at 2. It is reset by screen-on and by init.
         */
        private static int loginCounter = 0;

        public static void init(Context context) {
            if (instance == null) {
                synchronized (ScreenReceiver.class) {
                    if (instance == null) {
                        instance = new ScreenReceiver();
                    }
                }
            }

            // Delayed status checks run on the main thread through this handler.
            mainHandler = new Handler(Looper.getMainLooper());

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(instance, intentFilter);

            loginCounter = 0;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "ScreenReceiver onReceive " + intent.getAction());
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {

                Log.i(TAG, "ACTION_SCREEN_ON");

                EventManager.defaultAgent().distribute("com.zalbero.android.net.event.TYPE_SCREEN_ON", new BaseEventParam());
                loginCounter = 0;
                checkCanLogin(context);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                EventManager.defaultAgent().distribute("com.zalbero.android.net.event.TYPE_SCREEN_OFF", new BaseEventParam());
            }
        }

        @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
        private void checkCanLogin(final Context context) {
            // Example trace: screen-on sets the counter to 0, the attempt raises it to 1, and a
            // second later the status is polled. If the status is neither LOGINED nor KICK, a
            // second attempt raises it to 2. After a further failure this check sees 2 and stops.
            if (sAccountLogic != null && sAccountLogic.canAutoLogin() && loginCounter < 2) {
                Log.d(TAG, "checkCanLogin canAutoJump loginCounter = " + loginCounter);
                loginCounter++;
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                boolean isScreenOn = false;
                // isInteractive exists from API 20 (KITKAT_WATCH). Older devices use isScreenOn.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    isScreenOn = pm.isInteractive();
                } else {
                    isScreenOn = pm.isScreenOn();
                }
                // If the screen is already off, no attempt is made, but the counter has still been
                // raised.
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
         * Re-polls every second for as long as the status stays LOGINING. It stops on LOGINED or
         * KICK, and for any other status it retries through checkCanLogin, which enforces the cap.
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
}
