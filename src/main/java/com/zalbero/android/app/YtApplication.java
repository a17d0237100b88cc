/*
 * Application entry point that runs once per process and sets up only what that process needs.
 * onCreate finds the current process name by pid and runs the full setup only in the main process.
 * The push process gets just the crash handler, and a process whose name contains "location" gets
 * nothing. The main-process setup brings up SDKs, logging, the HTTP layer, a service and the
 * managers, then retries a pending crash-log upload and boots the account manager. The class also
 * logs per-process memory on trim events and offers a main-thread Handler for posting work.
 */
package com.zalbero.android.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.zalbero.android.base.event.EventManager;
import com.zalbero.android.base.http.HttpRequestManager;
import com.zalbero.android.base.util.ExternalCacheManager;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.base.util.LogConfig;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.core.YtCoreApplication;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.rpc.RpcManager;
import com.zalbero.android.core.util.PackageUtil;
import com.zalbero.android.manager.NotificationManager;
import com.zalbero.android.net.service.YtService;
import com.zalbero.android.net.util.DeviceUtil;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.CrashHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 应用入口
 */
public class YtApplication extends YtCoreApplication {
    /**
     * Set in onCreate in every process; getInstance returns null before that.
     */
    private static YtApplication instance;
    private static final int callPhone = 0x21;
    /**
     * Assigned only inside getAppInfo, so onTrimMemory's memory report is skipped if that lookup
     * never ran.
     */
    private ActivityManager am;
    /**
     * Filled from the pid lookup in onCreate; stays null when no running process matches, which
     * also turns off all trim handling.
     */
    private String processName = null;//当前进程名
    /**
     * Name of the main process, taken from the application info; a process started with a suffix,
     * such as pkg:push, does not equal it.
     */
    private String mainPkg = null;

    public static Context context = null;
    /**
     * Created only in initMainProcess; in any other process it stays null and runOnUiThread does
     * nothing.
     */
    public static Handler mUiHandler = null;

    /**
     * Holds the main process's pid, not a thread id; it stays -1 in every other process.
     */
    public static int mainThreadId = -1;

    @Override
    public void onCreate() {

        MultiDex.install(this);

        super.onCreate();

        context = getApplicationContext();
        instance = this;

        mainPkg = getApplicationInfo().processName;

        int pid = android.os.Process.myPid();
        // Each process runs onCreate separately, so the name of this process is resolved from its
        // own pid.
        ActivityManager.RunningAppProcessInfo processInfo = getAppInfo(pid);

        if (processInfo != null) {
            processName = processInfo.processName;
            Log.i("YtCoreApplication", "process name = " + processInfo.processName);

            // Worked example: with mainPkg "pkg", process "pkg" runs the full setup and "pkg:push"
            // only installs the crash handler. Any name containing "location" gets nothing beyond
            // the StrictMode step below.
            if (!processName.contains("location")) {
                if (processName.equals(mainPkg)) {
                    mainThreadId = pid;
                    initMainProcess();
                    addEvent();
                } else if (processName.contains("push")) {
                    initPushProcess();
                    // 捕获异常
                    CrashHandler mCatchHandler = CrashHandler.getInstance();
                    mCatchHandler.init(this);
                }
            }
        } else {
            Log.e("YtCoreApplication", "process is null");
        }

        // This step runs in every process, even when the lookup failed; the policy is built with
        // no detections and replaces any VM policy set earlier.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    private void addEvent() {

    }


    /**
     * Order matters: context-dependent SDKs come first, then logging, HTTP and network setup. The
     * service and managers follow, because the crash-log upload and appBoot use them.
     */
    private void initMainProcess() {

        // 在使用SDK各组件之前初始化context信息
        SDKInitializer.initialize(this);
        DemoHelper.getInstance().init(this);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        mUiHandler = new Handler();


        // 友盟
        MobclickAgent.setDebugMode(false);
        // 关闭Activity时长自动统计
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);



        ExternalCacheManager.init(this);

        LogConfig logConfig = new LogConfig();
        logConfig.filePrefix = "main";
        Log.init(this, logConfig);


        EventManager.defaultAgent().init();
        HttpRequestManager.getInstance().init(this);

        String url = PackageUtil.buildTypeSave();
        NetworkUtil.init(this, 0, url);

        mUiHandler = new Handler();

        // 初始化全局异常捕获
        CrashHandler.getInstance().init(this);

        DeviceUtil.init(this);

        //start YT service
        final Intent intent = new Intent(this, YtService.class);
        // YtService is started, not bound, and only from the main process.
        startService(intent);
        Log.i("YtCoreApplication", " start YtService");

        RpcManager.getInstance().init();
        // loadManager runs before any getManager call here, including the upload and appBoot
        // below.
        ManagerProxy.loadManager();

        // A stored flag of "1" means a crash log is waiting. It is reset to "0" only after a
        // successful upload, which needs the HTTP layer and the managers set up above.
        if ("1".equals(Preference.getYtAppPreferenceInstance(this.getApplicationContext()).getString("ISERRORFILE", "0"))) {
            //上报错误
            goReportError();

        }

        NotificationManager.getInstance().init(this);

        // Runs last, after notifications are set up, so account boot sees every component
        // initialised above.
        ManagerProxy.getManager(IAccountManager.class).appBoot();

    }

    private void initPushProcess() {


    }


    /**
     * Returns the instance stored by onCreate, or null if called before it.
     */
    public static YtApplication getInstance() {
        return instance;
    }


    /**
     * Logout resets stored user fields. USERID goes back to "0", the text fields to empty, and
     * FRIEND_MOMENTS_UNREAD to 0.
     */
    public void removeUserAllinfomation() {
        // Only these keys are reset; ERRORFILE and ISERRORFILE are left, so a pending crash-log
        // upload survives logout.
        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("USERID", "0");
        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("PASSWORD", "");
        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("AVATAR", "");
        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("SEX", "");
        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("BIRTHDAY", "");
        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("REALNAME", "");
        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("REGION", "");
        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("USERTYPE", "");
        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("ISSEETEL", "");

        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveInt("FRIEND_MOMENTS_UNREAD", 0);
    }

    /**
     * Scans the running processes in order and returns the first whose pid matches, or null when
     * none does, which onCreate logs as an error. As a side effect it caches the ActivityManager
     * in am.
     */
    private ActivityManager.RunningAppProcessInfo getAppInfo(int pID) {
        am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();

        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) i.next();
            if (info.pid == pID) {
                return info;
            }
        }
        return null;
    }

    /**
     * 将错误日志上传到服务器
     */
    private void goReportError() {
        // ERRORFILE holds the log's path. If it is empty or the file is missing, the method ends
        // with the flag still "1", so the check repeats on every main-process start.
        String errorFile = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("ERRORFILE", "");
        if (!TextUtils.isEmpty(errorFile)) {
            File f = new File(errorFile);
            if (f.exists()) {

                RequestParams requestParams = new RequestParams();
                try {
                    requestParams.put("imgFile", f);
                    requestParams.put("mode", "4");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                try {
                    // The upload goes through the account manager with the file path and mode "4".
                    // A thrown exception is only printed, which leaves the flag set for a later
                    // retry.
                    ManagerProxy.getManager(IAccountManager.class).uploadImgFile(errorFile, "4", new IOperateCallback<String>(YtApplication.getInstance()) {

                        @Override
                        public void onResult(int error, String errorMsg, String data) {

                            // The flag is cleared only when the call reports error 0 and the JSON
                            // reply has errno "0"; any other outcome keeps it for the next launch.
                            if (error == 0) {

                                try {
                                    JSONObject jsonObj = new JSONObject(data);
                                    Log.i("错误日志上传", "" + data);
                                    if ("0".equals(jsonObj.getString("errno"))) {
                                        Preference.getYtAppPreferenceInstance(YtApplication.this.getApplicationContext()).saveString("ISERRORFILE", "0");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex classes can be loaded before
        // any app code that needs them.
        MultiDex.install(this);
    }

    @Override
    public void onTrimMemory(int pLevel) {
        super.onTrimMemory(pLevel);
        // Only the main process logs memory and reacts to trim levels; other processes just call
        // the superclass.
        if (processName != null && processName.equals(mainPkg)) {
            if (am != null && mainPkg != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfos = new ArrayList<ActivityManager.RunningAppProcessInfo>();
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
                if (runningAppProcessInfoList != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                        // Matching by contains collects the main process and its suffixed
                        // siblings; for mainPkg "pkg", both "pkg" and "pkg:push" are added.
                        if (!TextUtils.isEmpty(appProcess.processName) && appProcess.processName.contains(mainPkg)) {
                            processInfos.add(appProcess);
                        }
                    }
                }
                if (processInfos.size() > 0) {
                    int arr[] = new int[processInfos.size()];
                    for (int i = 0; i < processInfos.size(); i++) {
                        arr[i] = processInfos.get(i).pid;
                    }
                    // Results come back in the order of the pid array, so MI[i] belongs to
                    // processInfos.get(i); getTotalPss is logged in kB.
                    Debug.MemoryInfo[] MI = am.getProcessMemoryInfo(arr);
                    if (MI != null) {
                        StringBuilder memInfo = new StringBuilder(100);
                        memInfo.append("[Current App Memory Info:");
                        for (int i = 0; i < MI.length; i++) {
                            memInfo.append("( PROCESS : ");
                            memInfo.append(processInfos.get(i).processName);
                            memInfo.append(" ; PID: ");
                            memInfo.append(processInfos.get(i).pid);
                            memInfo.append(" ; MEM :");
                            memInfo.append(MI[i].getTotalPss());
                            memInfo.append("kB ; )");
                        }
                        memInfo.append(" ] ");
                        Log.d("YtCoreApplication", memInfo.toString());
                    }
                }
            }
            // Background, complete and moderate levels flush the log and request a GC, while the
            // running levels only log. UI_HIDDEN also lets the managers release memory, and any
            // other level does nothing.
            switch (pLevel) {
                case Application.TRIM_MEMORY_BACKGROUND:
                    Log.i("YtCoreApplication", "TRIM_MEMORY_BACKGROUND");
                    Log.forceFlush();
                    System.gc();
                    break;
                case Application.TRIM_MEMORY_COMPLETE:
                    Log.w("YtCoreApplication", "TRIM_MEMORY_COMPLETE");
                    Log.forceFlush();
                    System.gc();
                    break;
                case Application.TRIM_MEMORY_MODERATE:
                    Log.i("YtCoreApplication", "TRIM_MEMORY_MODERATE");
                    Log.forceFlush();
                    System.gc();
                    break;
                case Application.TRIM_MEMORY_RUNNING_CRITICAL:
                    Log.i("YtCoreApplication", "TRIM_MEMORY_RUNNING_CRITICAL");
                    break;
                case Application.TRIM_MEMORY_RUNNING_LOW:
                    Log.i("YtCoreApplication", "TRIM_MEMORY_RUNNING_LOW");
                    break;
                case Application.TRIM_MEMORY_RUNNING_MODERATE:
                    Log.i("YtCoreApplication", "TRIM_MEMORY_RUNNING_MODERATE");
                    break;
                case Application.TRIM_MEMORY_UI_HIDDEN:
                    Log.i("YtCoreApplication", "TRIM_MEMORY_UI_HIDDEN");
                    Log.forceFlush();
                    ManagerProxy.onTrimMemory();
                    System.gc();
                    Log.i("YtCoreApplication", "TRIM_MEMORY_UI_HIDDEN end");
                    break;
            }
        }
    }

    /**
     * post runnable to main thread
     */
    public void runOnUiThread(Runnable r) {
        // Posts to the Handler created on the main thread in initMainProcess; before that, or in
        // another process, the runnable is dropped.
        if (mUiHandler != null) {
            mUiHandler.post(r);
        }
    }

    /**
     * post runnable to main thread with delay
     */
    public void runOnUiThread(Runnable r, int delayMillis) {
        // Works the same way but delays the run by delayMillis; the runnable is dropped when no
        // Handler exists.
        if (mUiHandler != null) {
            mUiHandler.postDelayed(r, delayMillis);
        }
    }

}
