/*
 * Drives the settings screen: clickable rows for clearing the cache, checking for updates, opening
 * About, opening the agreements and logging out, plus labels for the installed version and the
 * cache size. On creation it registers APK download listeners and asks the account manager for the
 * latest version. checkVersionCb stores the server's version data in fields that getversionData
 * reads when the update row is tapped. Download progress arrives as events and is written onto the
 * update dialog's confirm button. Logout signs out of the chat helper, clears the push alias and
 * user data, then opens the login screen as a new task.
 */
package com.zalbero.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.event.EventManager;
import com.zalbero.android.base.event.IEventListener;
import com.zalbero.android.base.util.ExternalCacheManager;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.core.YtCoreApplication;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.manager.event.account.AccountEvent;
import com.zalbero.android.core.util.PackageUtil;
import com.zalbero.android.customView.ApkUpdateDialog;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DataCleanManager;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.ExampleUtil;
import com.zalbero.android.yituiyun.R;
import com.hyphenate.EMCallBack;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

	private RelativeLayout huancun, about;
	private TextView exit_login;
	private TextView tv_version;
	private EaseTitleBar titleBar;
	private RelativeLayout setting_appUpdate;
	//升级相关消息
	private String currentAppVersionName;
	private int currentAppVersionCode;
	private int latestAppVersionCode;
	private String latestAppVersionName;
	private String latestAppApkUrl;
	/**
	 * Set only when getversionData shows the dialog; the progress listener does nothing while it
	 * is null.
	 */
	private ApkUpdateDialog mApkUpdateDialog;
	private TextView tv_versionName;
	private IAccountManager mIAccountManager;
	/**
	 * Taken from the server's force flag; when true, any dismissal of the update dialog finishes
	 * this activity.
	 */
	private boolean isForce = false;

	private TextView tv_cacheSize;

	@Override
	public int getLayout() {
		return R.layout.activity_setting;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {

		// Listeners are attached before the version check below is started, so progress events
		// from a later download reach downloadProgressIEventListener.
		addEvent();
		// These two views are fields declared further down and must be found before their click
		// listeners are set.
		setting_use_agreement = findViewById(R.id.setting_use_agreement);
		setting_full_time_agreement = findViewById(R.id.setting_full_time_agreement);
		mIAccountManager = ManagerProxy.getManager(IAccountManager.class);
		titleBar = (EaseTitleBar) findViewById(R.id.setting_titlebar);
		exit_login = (TextView) findViewById(R.id.exit_login);
		tv_version = (TextView) findViewById(R.id.about_version);
		tv_cacheSize = (TextView) findViewById(R.id.tv_cacheSize);
		titleBar.setTitle("设置");
		titleBar.leftBack(this);
		huancun = (RelativeLayout) findViewById(R.id.setting_huancun);
		about = (RelativeLayout) findViewById(R.id.setting_about);
		setting_appUpdate = (RelativeLayout) findViewById(R.id.setting_appUpdate);
		tv_versionName = (TextView) findViewById(R.id.tv_versionName);
		huancun.setOnClickListener(this);
		about.setOnClickListener(this);
		exit_login.setOnClickListener(this);
		setting_appUpdate.setOnClickListener(this);
		setting_use_agreement.setOnClickListener(this);
		setting_full_time_agreement.setOnClickListener(this);
		// getVersionName throws if the package lookup fails; the error is only printed and the
		// label keeps its layout text.
		try {
			tv_version.setText("v" + getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The installed name and code are what checkVersionCb and getversionData compare against
		// the server's values.
		currentAppVersionName = PackageUtil.getVersionName(YtCoreApplication.getInstance().getApplicationContext());
		currentAppVersionCode = PackageUtil.getVersionCode(YtCoreApplication.getInstance().getApplicationContext());
		String userType= Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERTYPE", "");
		// A stored USERTYPE of "5" hides the full-time agreement row; when the key is absent the
		// default empty string keeps it shown.
		if ("5".equals(userType)){
			setting_full_time_agreement.setVisibility(View.GONE);
		}
		// The check is asynchronous; its result arrives later in checkVersionCb, and showData runs
		// without waiting for it.
		update();
		showData();
	}

	/**
	 * Measures the app's external cache directory and shows the text produced by DataCleanManager;
	 * any failure leaves the previous text. It is called again after a cache clear to refresh the
	 * figure.
	 */
	private void showData() {

		// 得到缓存的容量
		try {
			File file = new File(ExternalCacheManager.getExternalCacheDirBasePath(YtApplication.getInstance()));
			String str = DataCleanManager.getCacheSize(file);
			tv_cacheSize.setText(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.setting_huancun:

			// Clearing runs off the main thread: doInBackground returns 0 on success or 1 if
			// clearCache throws, and onPostExecute then runs on the main thread.
			AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {

				@Override
				protected Integer doInBackground(Void... params) {

					int code;
					try {
						ExternalCacheManager.clearCache(YtCoreApplication.getInstance().getApplicationContext());
						code = 0;
					} catch (Exception e) {
						e.printStackTrace();
						code=1;
					}

					return code;
				}

				@Override
				protected void onPostExecute(Integer integer) {
					super.onPostExecute(integer);
					int code = integer;
					android.util.Log.i(TAG, "清理缓存返回,code=" + code);
					if (SettingActivity.this != null) {
						if (code == 0) {
							// Either outcome sets the download progress to -1, a value outside
							// (0,1], so a later confirm in the update dialog starts a new download
							// instead of showing the wait toast.
							mIAccountManager.setmDownLoadProgress(-1);
						} else {
							mIAccountManager.setmDownLoadProgress(-1);
						}

					}

					// Hides the spinner, shows the success toast and recomputes the size; the 1000
					// is passed to the application's own runOnUiThread overload.
					YtApplication.getInstance().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CustomProgress.hideProgress();
							showToast("清除成功");
							showData();
						}
					}, 1000);
				}


			};
			// The task is started before the spinner is shown; the spinner is hidden only in the
			// callback above.
			task.execute();
			CustomProgress.show(this, "清理缓存中...", true, null);
			break;
		case R.id.setting_appUpdate:// 版本更新
			// Uses the version data already stored by checkVersionCb and sends no new request.
			getversionData();
			break;
		case R.id.setting_about:// 关于
			startActivity(AboutActivity.class);
			break;
		case R.id.setting_use_agreement:// 用户协议
			AgreementActivity.start(this, 1);
			break;
		case R.id.setting_full_time_agreement:// 全职协议
			AgreementActivity.start(this, 2);
			break;
		case R.id.exit_login:
			logout();
			break;

		default:
			break;
		}
	}


	private View setting_use_agreement;
	private View setting_full_time_agreement;

	public static Toast toast_1;

	//检查版本更新回调
	IOperateCallback<JSONObject> checkVersionCb = new IOperateCallback<JSONObject>(this) {
		@Override
		public void onResult(int code, String msg, JSONObject data) {
			try {
				if(code == 0) {
					latestAppApkUrl = data.getString("android_url");
					latestAppVersionName = data.getString("android_version_name");
					latestAppVersionCode = Integer.valueOf(data.getString("android_version"));
					int force = Integer.valueOf(data.getString("force"));
					if (force==0){
						isForce = false;
					}else {
						isForce = true;
					}
					Log.i(TAG,"当前网络最新版本url:" + latestAppApkUrl + ",版本号:" + latestAppVersionCode + ",版本Name:" + latestAppVersionName);
					Log.i(TAG,"当前已安装的版本号:" + currentAppVersionCode + ",版本Name:" + currentAppVersionName);
					// For example, server code 12 against installed 11 shows the update label; an
					// equal or lower code shows the latest name with its drawables removed.
					if(latestAppVersionCode > currentAppVersionCode) {
						tv_versionName.setVisibility(View.VISIBLE);
						if(ExternalCacheManager.existedLatestedApkFile(latestAppVersionName)) {
							Log.i(TAG,"当前最新APK已下载到本地，不用再下载");

						}
					}else {
						tv_versionName.setText(latestAppVersionName);
						tv_versionName.setCompoundDrawables(null,null,null,null);
						tv_versionName.setVisibility(View.VISIBLE);
					}
				}
			}catch (JSONException e) {
				Log.i(TAG,"获取App版本信息时，json解析出错:" + e.getMessage());
			}
		}
	};
	//下载完apk的回调
	private IOperateCallback<String> getAppApkCb = new IOperateCallback<String>(this) {
		@Override
		public void onResult(int code, String msg, String path) {
			if(code == 0) {
				Log.i(TAG,"成功下载完成apk. path = " + path);
			}else {
				Log.i(TAG,"下载apk失败.");
			}
		}
	};


	/**
	 * Progress is read from the account manager, not from the event parameter. A value in (0,1]
	 * becomes a one-decimal percentage, e.g. 0.456 gives 立即更新(45.6%), and a value of 1 or more
	 * also shows the finished toast, so exactly 1 does both.
	 */
	private IEventListener<AccountEvent.ApkDownloadProgressParam> downloadProgressIEventListener = new IEventListener<AccountEvent.ApkDownloadProgressParam>() {
		@Override
		public void onEvent(String eventType, AccountEvent.ApkDownloadProgressParam params) {
			if(mApkUpdateDialog != null) {
				TextView okTv = mApkUpdateDialog.getOk_tx();
				if(okTv != null) {
					float progress = ManagerProxy.getManager(IAccountManager.class).getdownProgress();
					float temp = progress;
					if(progress > 0 && progress <= 1) {
						progress = progress*100;
						DecimalFormat decimalFormat=new DecimalFormat("0.0");
						String dv= decimalFormat.format(progress);
						okTv.setText("立即更新(" + dv + "%)");

					}
					if(temp >= 1) {
						showToast("已下载完成,您可以更新了...");
					}
				}

			}
		}
	};

	private IEventListener<AccountEvent.ApkDownLoadedEventParam> mApkDownLoadedListener = new IEventListener<AccountEvent.ApkDownLoadedEventParam>() {
		@Override
		public void onEvent(String eventType, AccountEvent.ApkDownLoadedEventParam params) {
		}
	};

	/**
	 * The event type strings must match those in removeEvent exactly, or onDestroy would leave
	 * these listeners on the shared default agent.
	 */
	private void addEvent(){
		EventManager.defaultAgent().addEventListener("com.zalbero.android.core.manager.event.account.TYPE_ON_APK_DOWNLOANED",mApkDownLoadedListener);
		EventManager.defaultAgent().addEventListener("com.zalbero.android.core.manager.event.account.TYPE_ON_APK_DOWNLOAD_PROGRESS",downloadProgressIEventListener);
	}

	private void removeEvent(){
		EventManager.defaultAgent().removeEventListener("com.zalbero.android.core.manager.event.account.TYPE_ON_APK_DOWNLOANED",mApkDownLoadedListener);
		EventManager.defaultAgent().removeEventListener("com.zalbero.android.core.manager.event.account.TYPE_ON_APK_DOWNLOAD_PROGRESS",downloadProgressIEventListener);
	}

	/**
	 * Requests version info with the "system" argument; the reply is delivered to checkVersionCb.
	 */
	private  void update(){
		ManagerProxy.getManager(IAccountManager.class).appVersion("system",checkVersionCb);
	}
	//升级的方法
	public void getversionData() {
		// The dialog opens only for a newer server code; its message changes when the APK for
		// latestAppVersionName already exists locally.
		if(latestAppVersionCode > currentAppVersionCode) {
			String message,negetiveText;
			if(ExternalCacheManager.existedLatestedApkFile(latestAppVersionName)) {
				message = String.format("已检查到新版本%s,不耗费流量直接安装,是否立即更新?", latestAppVersionName);
				negetiveText = "取消";
			}else {
				message = String.format("检测到当前有最新版本%s,你是否要更新？", latestAppVersionName);
				negetiveText = "取消";
			}
			final String finalNegetiveText = negetiveText;
			float downProgress = ManagerProxy.getManager(IAccountManager.class).getdownProgress();
			// Passes in the current download progress so the dialog can reflect a download already
			// in progress.
			mApkUpdateDialog = DialogUtil.apkUpdateDialogShow(SettingActivity.this, "有新版本",message, "立即更新",
					negetiveText, false,downProgress, new DialogUtil.MyCustomDialogListener2() {

						@Override
						public void ok() {
							// Confirm installs the local APK when it exists. Otherwise a download
							// starts only when progress lies outside (0,1]; a value such as 0.3
							// shows the wait toast instead.
							if(ExternalCacheManager.existedLatestedApkFile(latestAppVersionName)) {
								String file = ExternalCacheManager.getApkFileName(latestAppVersionName);
								PackageUtil.installAppAPK(SettingActivity.this,file, MainActivity.REQUEST_INSTALLED_APK_CODE);
							}else {
								float downProgress = ManagerProxy.getManager(IAccountManager.class).getdownProgress();
								if (downProgress <= 0 || downProgress > 1){
									showToast("正在下载中,请稍等...");
									ManagerProxy.getManager(IAccountManager.class).getAppApk(latestAppApkUrl,ExternalCacheManager.getDownLoadApkCachePath(latestAppVersionName),false,getAppApkCb);
								}else {
									showToast("正在下载，请稍后...");

								}
							}
						}

						@Override
						public void no() {
							if (finalNegetiveText.equals("退出")){
								finish();
							}
						}

						@Override
						public void message() {

						}
					});

			// When isForce is set, closing the dialog by any means finishes this activity.
			mApkUpdateDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							if (isForce){
								finish();
							}
						}
					});
			// Restyles the cancel button text with the c767676 colour resource.
			TextView no_tx = (TextView) mApkUpdateDialog.findViewById(R.id.dialog_no);
			no_tx.setTextColor(YtApplication.getInstance().getResources().getColor(R.color.c767676));

		}else {
			showToast("当前已是最新版本");
		}
	}


	/**
	 * 退出登录
	 */
	private void logout() {
		// Both outcomes post their work with runOnUiThread before showing toasts or starting
		// activities.
		DemoHelper.getInstance().logout(false, new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showToast("退出成功");
						// Sends an empty alias with null tags to JPush to clear the alias;
						// mAliasCallback handles the result, including a delayed retry.
						JPushInterface.setAliasAndTags(getApplicationContext(), "", null, mAliasCallback);
						YtApplication.getInstance().removeUserAllinfomation();
						Intent it = new Intent(SettingActivity.this, LoginActivity.class);
						// NEW_TASK combined with CLEAR_TASK drops the existing activities of the
						// task, so Back from the login screen cannot return to signed-in screens.
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it.putExtra("type", "0");
						finish();
						startActivity(it);

					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(SettingActivity.this, "退出登录失败，请检查网络是否可用", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	// 获取版本号
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packInfo.versionName;
	}

	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	/**
	 * Rejects empty aliases and aliases that fail ExampleUtil's check, logging each case;
	 * otherwise it queues the alias on mHandler, which performs the JPush call.
	 */
	private void setAlias(String alias) {

		if (TextUtils.isEmpty(alias)) {
			android.util.Log.i("jpushsetAlias","别名不能为空");
			return;
		}

		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			android.util.Log.i("jpushsetAlias","别名不能为空");
			return;
		}

		// 调用 Handler 来异步设置别名
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}

	/**
	 * Code 0 needs nothing. On 6002, if the device is connected, the same alias is queued again
	 * after 60 seconds (1000 * 60 ms); other codes only build a log string.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {

			switch (code) {
			case 0:
				break;
			case 6002:

				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				}
				break;
			default: {
				String logs = "Failed with errorCode = " + code;
				break;
			}
			}

		}

	};

	/**
	 * Follows the same policy as mAliasCallback but queues MSG_SET_TAGS carrying the tag set.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {

			switch (code) {
			case 0:

				break;
			case 6002:

				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
				}
				break;

			default: {
				String logs = "Failed with errorCode = " + code;
				break;
			}
			}

		}

	};

	/**
	 * Created while the activity is being constructed, so it uses that thread's looper; only
	 * MSG_SET_ALIAS leads to a JPush call.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// 调用JPush API设置Alias
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeEvent();
		ManagerProxy.removeAllCallbacks(this);
	}
}
