/*
 * Runs a background service that links the socket login layer (LoginManager, AscManager) with a
 * second service, YtService, in both directions. Clients that bind get the NetworkBinder, whose
 * calls go to LoginManager and AscManager. Events going the other way pass through the static
 * CocoProxy, which forwards each one over the INotify binder obtained by binding to YtService, or
 * to YtSDKService's proxy when isNetworkService is false. All state is static and shared by the
 * proxy, the service connection and the service instance. tryBindService needs sContext, which
 * only onCreate sets.
 */
package com.zalbero.android.net.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalbero.android.base.util.Log;
import com.zalbero.android.net.aidl.INetwork;
import com.zalbero.android.net.aidl.INotify;
import com.zalbero.android.net.tcp.AscManager;
import com.zalbero.android.net.tcp.manager.LoginManager;
import com.zalbero.android.net.util.MessageUtil;
import com.zalbero.android.net.util.Packetizer;

import java.util.ArrayList;
import java.util.List;

public class SocketService extends Service {
    private static final String TAG = SocketService.class.getSimpleName();
    /**
     * Created once per onCreate and returned from every onBind.
     */
    private static NetworkBinder sNetworkBinder;
    /**
     * The YtService callback binder: null until onServiceConnected, and reset on disconnect,
     * unbind and destroy.
     */
    private static INotify sNotifier = null;
    /**
     * Only incremented and logged; reset to 0 in onCreate.
     */
    private static int tryBindTime = 0;
    private static final CocoProxy sYtProxy = new CocoProxy();
    /**
     * Set in onCreate; until then tryBindService does nothing.
     */
    private static Context sContext = null;

    /**
     * Signing info from MessageUtil, set in onCreate only while still empty, and passed to
     * LoginManager on each startConnectLD.
     */
    public static String appMd5;

    public static CocoProxy getYtProxy(){
        return sYtProxy;
    }

    public static void setIsNetworkService(boolean isNetworkService) {
        SocketService.isNetworkService = isNetworkService;
    }

    /**
     * True by default; when false, each CocoProxy callback (after onReceive's null check) goes to
     * YtSDKService's proxy instead of the INotify binder.
     */
    private static boolean isNetworkService = true;

    /**
     * Each method follows one pattern: in network-service mode it checks the INotify binder and,
     * if it is alive, calls the same callback on it and logs any RemoteException; otherwise it
     * hands the call to YtSDKService's proxy. If the binder is missing, the event is dropped
     * rather than queued, and a rebind is started.
     */
    public static class CocoProxy {

        public void onLogined(int eid) {
            Log.i(TAG, "onLogined ");
            if (isNetworkService){
                if (checkBind()) {
                    try {
                        sNotifier.onLogined(eid);
                    } catch (RemoteException e) {
                        Log.e(TAG, "RemoteException on onLogined, ", e);
                    }
                }
            }else {
                YtSDKService.getYtProxy().onLogined(eid);
            }
        }
        /**
         * Returns false and starts a rebind when sNotifier is null or its process has died; the
         * binder can still die after a true result, and that case surfaces as the RemoteException
         * the callers catch.
         */
        private boolean checkBind() {
            boolean bindRet = true;
            if (sNotifier == null || !sNotifier.asBinder().isBinderAlive()) {
                bindRet = false;
                Log.w(TAG, "binder is dead, try to start");
                tryBindService();
            }
            return bindRet;
        }

        public void onDisconnected() {
            Log.i(TAG, "onDisconnected ");
            if (isNetworkService){
                if (checkBind()) {
                    try {
                        sNotifier.onDisconnected();
                    } catch (RemoteException e) {
                        Log.e(TAG, "RemoteException on onDisconnected, ", e);
                    }
                }
            }else {
                YtSDKService.getYtProxy().onDisconnected();
            }
        }

        public void onKick(int reasonCode) {
            Log.i(TAG, "onKick reasonCode = " + reasonCode);
            if (isNetworkService){
                if (checkBind()) {
                    try {
                        sNotifier.onKick(reasonCode);
                    } catch (RemoteException e) {
                        Log.e(TAG, "RemoteException on onKick, ", e);
                    }
                }
            }else {
                YtSDKService.getYtProxy().onKick(reasonCode);
            }
        }

        public void onReceive(byte[] data) {
            if (data == null) {
                return;
            }
            Log.i(TAG, "onReceive data length = " + data.length);
            if (isNetworkService){
                if (checkBind()) {
                    try {
                        // An empty array is sent as a single call with offset and total both 0,
                        // without going through packetize.
                        if (data.length == 0){
                            sNotifier.onReceive(data, 0, 0);
                        } else {
                            // Each piece goes in its own call, with offset as the running start
                            // and total as the full length. For example, pieces of 400, 400 and
                            // 200 bytes from a 1000-byte array go as (0,1000), (400,1000) and
                            // (800,1000). This matches the data.length + offset == total rule that
                            // NetworkBinder.send uses to spot the last piece.
                            List<byte[]> list = Packetizer.packetize(data);
                            int offset = 0;
                            for (byte[] pack : list) {
                                sNotifier.onReceive(pack, offset, data.length);
                                offset += pack.length;
                            }
                        }
                    } catch (RemoteException e) {
                        Log.w(TAG, e.getMessage());
                    }
                }
            }else {
                YtSDKService.getYtProxy().onReceive(data);
            }
        }

        public void onStartGetToken() {
            Log.i(TAG, "onStartGetToken ");
            if (isNetworkService){
                if (checkBind()) {
                    try {
                        sNotifier.onStartGetToken();
                    } catch (RemoteException e) {
                        Log.e(TAG, "RemoteException on onStartGetToken, ", e);
                    }
                }
            }else {
                YtSDKService.getYtProxy().onStartGetToken();
            }
        }

        public void tryAutoLogin() {
            Log.i(TAG, "tryAutoLogin ");
            if(isNetworkService){
                if (checkBind()) {
                    try {
                        sNotifier.tryAutoLogin();
                    } catch (RemoteException e) {
                        Log.e(TAG, "RemoteException on tryAutoLogin, ", e);
                    }
                }
            }else {
                YtSDKService.getYtProxy().tryAutoLogin();
            }
        }

        public void onNetworkServiceConnected(){
            Log.i(TAG, "onNetworkServiceConnected ");
            if(isNetworkService){
                if (checkBind()) {
                    try {
                        sNotifier.onNetworkServiceConnected();
                    } catch (RemoteException e) {
                        Log.e(TAG, "RemoteException on onNetworkServiceConnected, ", e);
                    }
                }
            }else {
                YtSDKService.getYtProxy().tryAutoLogin();
            }
        }
    }

    /**
     * 与notify交互
     */
    private static final ServiceConnection SERVICE_CONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected " + name.getShortClassName());
            // sNotifier must be stored before the proxy call, because that call goes through
            // sNotifier.
            sNotifier = INotify.Stub.asInterface(service);
            sYtProxy.onNetworkServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.w(TAG, "INotify Disconnected " + name.getShortClassName());
            // Losing YtService closes the AscManager connection before the rebind is attempted.
            sNotifier = null;
            AscManager.getInstance().close();
            tryBindService();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // sContext must be set before tryBindService, which does nothing while sContext is null.
        tryBindTime = 0;
        sNetworkBinder = new NetworkBinder();
        sContext = getApplicationContext();
        tryBindService();
        LoginManager.getInstance().init(getApplicationContext());

        // appMd5 is static, so it is computed once per process, and a value set earlier is kept.
        if (TextUtils.isEmpty(appMd5)){
            appMd5 = MessageUtil.getSignInfo(getApplicationContext());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand.");
        if (sNotifier == null || !sNotifier.asBinder().isBinderAlive()) {
            Log.w(TAG, "binder is dead, try to start");
            tryBindService();
        }
        
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and binds YtService again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "CocoService onDestroy");
        sNotifier = null;
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // When clients unbind, the YtService link is dropped and a new bind is requested.
        sNotifier = null;
        tryBindService();
        return super.onUnbind(intent);
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (sNotifier == null || !sNotifier.asBinder().isBinderAlive()) {
            Log.w(TAG, "binder is dead, try to start");
            tryBindService();
        }
         // Every client gets this same binder, which is why send is synchronized around its shared
         // packList.
         return sNetworkBinder;
    }

    /**
     * Starting YtService before binding keeps it running after an unbind, and BIND_AUTO_CREATE
     * creates it if needed. Repeated calls issue both requests again against the same
     * SERVICE_CONNECTION.
     */
    private static void tryBindService() {
        Log.i(TAG, "tryBindService: " + tryBindTime + " times");
        tryBindTime++; // 统计尝试次数
        if (sContext != null) {
            Intent intent = new Intent();
            intent.setClass(sContext, YtService.class);
            sContext.startService(intent);
            boolean ret = sContext.bindService(intent, SERVICE_CONNECTION, Context.BIND_AUTO_CREATE);
            Log.i(TAG, "bind result = " + ret);
        }
    }

    private class NetworkBinder extends INetwork.Stub {
        /**
         * Pieces of the message coming in from the client, held across send calls until the last
         * piece arrives.
         */
        private List<byte[]> packList;

        private NetworkBinder(){
            packList = new ArrayList<>();
        }

        @Override
        public void startConnectLD(String ip, int port, int uid, String unique, long ts, String sign) throws RemoteException {
            Log.i(TAG, "startConnectLD ip = " + ip + " port = " + port + " uid = " + uid + " unique = " + unique + " ts = " + ts);
            Log.d(TAG, "apk md5=" + appMd5);
            LoginManager.getInstance().startConnectLD(ip, port, uid, unique, ts, sign, appMd5);
        }

        @Override
        public synchronized void send(byte[] data, int offset, int total) throws RemoteException {
            Log.i(TAG, "send offset = "+offset+" total = "+total+" data.lenght = "+(data == null ? 0 : data.length));
            if (offset == 0){
                packList.clear();
            }
            // A total of 0 marks an empty message: nothing is added, and because 0 + 0 == 0 the
            // empty list is repacked and sent.
            if (data != null && total != 0) {
                packList.add(data);
            }

            if (data == null || data.length + offset == total) {
                byte[] originData = Packetizer.repack(packList);
                AscManager.getInstance().sendMessage(originData);
            }
        }

        @Override
        public void disconnectLd() throws RemoteException {
            Log.i(TAG, "disconnectLd  ");
            LoginManager.getInstance().logout();
        }

        @Override
        public void updateAppStatus(int status) throws RemoteException {
            Log.i(TAG, "updateAppStatus  status = " + status);
            LoginManager.getInstance().setAppStatus(status);
        }
    }
}
