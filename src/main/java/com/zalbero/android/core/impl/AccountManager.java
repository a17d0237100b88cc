/*
 * Runs the app's update check and wraps the account-related HTTP calls behind one manager. After
 * addEvent has registered the bootstrap listener, appBoot distributes the bootstrap-finished
 * event; the listener records the installed version, appVersion asks the server for the latest
 * one, and checkVersionCb either starts an APK download through getAppApk or marks progress as
 * done or failed. The version fields and the volatile downLoadProgress are written by these
 * callbacks and read by the getters. Every other request method builds a handler from its
 * arguments, attaches a listener that hands the result to notifyHttpCallback, and passes the
 * handler and the caller's callback to sendHttpRequest.
 */
package com.zalbero.android.core.impl;

import com.zalbero.android.base.event.EventManager;
import com.zalbero.android.base.event.IEventListener;
import com.zalbero.android.base.http.handler.BaseRequestHandler;
import com.zalbero.android.base.http.listener.HandyHttpResponseListener;
import com.zalbero.android.base.util.ExternalCacheManager;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.YtCoreApplication;
import com.zalbero.android.core.http.DownLoadAppApkHandler;
import com.zalbero.android.core.http.UploadImgHandler;
import com.zalbero.android.core.http.account.AccountAddSummarizeHandler;
import com.zalbero.android.core.http.account.AccountAddressHandler;
import com.zalbero.android.core.http.account.AccountAuthenStatusHandler;
import com.zalbero.android.core.http.account.AccountAutoLoginHandler;
import com.zalbero.android.core.http.account.AccountCollectArticleHandler;
import com.zalbero.android.core.http.account.AccountCollectFoodsHandler;
import com.zalbero.android.core.http.account.AccountCollectProjectHandler;
import com.zalbero.android.core.http.account.AccountCommitRecruitInfoHandler;
import com.zalbero.android.core.http.account.AccountDoBindHandler;
import com.zalbero.android.core.http.account.AccountDoMainListHandler;
import com.zalbero.android.core.http.account.AccountDoRegisterHandler;
import com.zalbero.android.core.http.account.AccountFindInfoByPhoneHandler;
import com.zalbero.android.core.http.account.AccountGetCityHandler;
import com.zalbero.android.core.http.account.AccountGetExtensionCountHandler;
import com.zalbero.android.core.http.account.AccountGetExtensionShareUrlHandler;
import com.zalbero.android.core.http.account.AccountGetPdfInfoHandler;
import com.zalbero.android.core.http.account.AccountGetShopInfoHandler;
import com.zalbero.android.core.http.account.AccountInfoHandler;
import com.zalbero.android.core.http.account.AccountInfoIsOkHandler;
import com.zalbero.android.core.http.account.AccountIsOkHandler;
import com.zalbero.android.core.http.account.AccountMobileHandler;
import com.zalbero.android.core.http.account.AccountMsgListHandler;
import com.zalbero.android.core.http.account.AccountMyInviteIncomeHandler;
import com.zalbero.android.core.http.account.AccountMyInviteListHandler;
import com.zalbero.android.core.http.account.AccountMyQrCodeHandler;
import com.zalbero.android.core.http.account.AccountMyStoreSaveHandler;
import com.zalbero.android.core.http.account.AccountNearCompanysHandler;
import com.zalbero.android.core.http.account.AccountNearDBMapHandler;
import com.zalbero.android.core.http.account.AccountNearPeopleHandler;
import com.zalbero.android.core.http.account.AccountNearbyShopsHandler;
import com.zalbero.android.core.http.account.AccountNewsCollectHandler;
import com.zalbero.android.core.http.account.AccountNewsDetailHandler;
import com.zalbero.android.core.http.account.AccountNewsListHandler;
import com.zalbero.android.core.http.account.AccountProvCityAreaHandler;
import com.zalbero.android.core.http.account.AccountSaveIDCardHandler;
import com.zalbero.android.core.http.account.AccountSaveMyBDInfoHandler;
import com.zalbero.android.core.http.account.AccountSaveMyInfoHandler;
import com.zalbero.android.core.http.account.AccountUpAuthInfoHandler;
import com.zalbero.android.core.http.account.AccountUpdateInsuranceHandler;
import com.zalbero.android.core.http.account.AddResumeHandler;
import com.zalbero.android.core.http.account.CityIdHandler;
import com.zalbero.android.core.http.account.FeedBackHandler;
import com.zalbero.android.core.http.account.InSuranceHandler;
import com.zalbero.android.core.http.account.LinkAgeHandler;
import com.zalbero.android.core.http.account.LogListHandler;
import com.zalbero.android.core.http.account.LoginHandler;
import com.zalbero.android.core.http.account.MyInfoHandler;
import com.zalbero.android.core.http.account.NeayByHandler;
import com.zalbero.android.core.http.account.ResumeHandler;
import com.zalbero.android.core.http.account.SelectofficeHandler;
import com.zalbero.android.core.http.account.SendCodeHandler;
import com.zalbero.android.core.http.account.UpdatePwdHandler;
import com.zalbero.android.core.http.appversion.AppVersionHandler;
import com.zalbero.android.core.manager.BaseManager;
import com.zalbero.android.core.manager.Command;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.event.account.AccountEvent;
import com.zalbero.android.core.manager.event.bootstrap.BootStrapEvent;
import com.zalbero.android.core.model.require.RecruitBean;
import com.zalbero.android.core.rpc.response.RPCResponse;
import com.zalbero.android.core.util.PackageUtil;
import com.zalbero.android.net.util.NetworkState;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps update state across the bootstrap, version-check and download callbacks, so the getters
 * only hold meaningful values after those callbacks have run. The remaining request methods share
 * no state with each other or with the update flow.
 */
public class AccountManager extends BaseManager implements IAccountManager
{
	// apk最新版本信息
	private String latestAppApkUrl;// apk下载地址
	/**
	 * Parsed from the "android_version" string of the version response. Stays 0 until a check
	 * succeeds, so getLatestedVersionCode returns 0 before then or after a failed check.
	 */
	private int latestAppVersionCode;// apk版本号
	/**
	 * Also names the cache file through ExternalCacheManager, so the same name is used to test
	 * whether the APK is already stored and to build its download path.
	 */
	private String latestAppVersionName;// apk版本名称
	/**
	 * True for any nonzero "force" value. It keeps its previous value when parsing fails before
	 * the "force" key is read.
	 */
	private boolean isForce;// apk判断版本号是否强制更新
	/**
	 * Written from listener callbacks and read through getdownProgress; volatile so a read from
	 * another thread sees the latest write. It is 1 both after a finished download and when no
	 * download is needed, so 1 alone does not show which case happened.
	 */
	private volatile float downLoadProgress = 0;// apk的下载进度，范围在0-1之间，-1表示下载出错
	/**
	 * Filled by the bootstrap listener from the installed package and compared against
	 * latestAppVersionCode. It stays 0 if appBoot's event never reaches the listener.
	 */
	private int currentAppVersionCode;
	/**
	 * Sent as the version parameter by appVersion, so it is null on any appVersion call made
	 * before the bootstrap listener has run.
	 */
	private String currentAppVersionName;

	
	/**
	 * Does nothing when the database opens; this manager keeps no local tables.
	 */
	@Override
	public void onDbOpen()
	{
		
	}

	
	/**
	 * Returns an empty array, so no commands are registered for this manager.
	 */
	@Override
	public Command[] getCommands()
	{
		return new Command[0];
	}

	/**
	 * Returns null for every RPC message, whatever the appid or function name.
	 */
	@Override
	public Map handleRpcMessage(short appid, String fn, Map arg)
	{
		return null;
	}

	/**
	 * RPC responses are ignored; all traffic here goes through sendHttpRequest instead.
	 */
	@Override
	public void handleRpcResponse( RPCResponse response, Object context, IOperateCallback cb)
	{
		
	}

	/**
	 * Registers the bootstrap listener. The type string must match the one appBoot distributes
	 * character for character, otherwise the version check in the listener never starts.
	 */
	@Override
	protected void addEvent()
	{
		Log.i(TAG, ("收到 app启动通知"));
		// Adds the same listener instance that removeEvent later removes, so that instance is kept
		// in a field and not rebuilt here.
		EventManager.defaultAgent().addEventListener("com.zalbero.android.core.manager.event.bootstrap.TYPE_ON_APP_BOOTSTRAP_FINISH", bootStrapIEventListener);
	}

	@Override
	protected void removeEvent()
	{
		// Removal is matched by listener instance and type string; after it runs, later appBoot
		// calls no longer trigger a version check.
		EventManager.defaultAgent().removeEventListener("com.zalbero.android.core.manager.event.bootstrap.TYPE_ON_APP_BOOTSTRAP_FINISH", bootStrapIEventListener);
	}

	/**
	 * 应用启动完成后读取已安装版本并检查最新版本
	 */
	
	private IEventListener bootStrapIEventListener = new IEventListener<BootStrapEvent.BootStrapEventParam>()
	{

		// The event parameters are not read. Version name and code are stored first because
		// appVersion copies currentAppVersionName into its request, and checkVersionCb later
		// compares against currentAppVersionCode.
		@Override
		public void onEvent(String eventType, BootStrapEvent.BootStrapEventParam params)
		{
			
			// Both values come from the application context of the singleton, so the listener
			// needs YtCoreApplication to be initialised before the event is distributed.
			currentAppVersionName = PackageUtil.getVersionName(YtCoreApplication.getInstance().getApplicationContext());
			// If this step were moved after the appVersion call, the comparison in checkVersionCb
			// could run against 0 and treat any server version as newer.
			currentAppVersionCode = PackageUtil.getVersionCode(YtCoreApplication.getInstance().getApplicationContext());
            //检测是否有最新版本
			appVersion("system",checkVersionCb);
		}
	};
	// apk JSONObject 版本检查回调
	IOperateCallback<JSONObject> checkVersionCb = new IOperateCallback<JSONObject>(this) 
	{

		// Success is errorCode 0. Each failure path sets downLoadProgress to -1, so a UI polling
		// getdownProgress sees an error instead of waiting on 0 forever.
		@Override
		public void onResult(int errorCode, String errorMsg, JSONObject object)
		{
			// A nonzero code from the version request skips parsing entirely, and the
			// latest-version fields keep their earlier values.
			if (errorCode == 0)
			{
				// Keys are read in order, so a missing "android_version_name" throws after
				// latestAppApkUrl has already been overwritten.
				try
				{
					// getString throws JSONException when the key is absent, which is caught
					// below.
					latestAppApkUrl = object.getString("android_url");
					latestAppVersionName = object.getString("android_version_name");
					// The version arrives as a string and is converted, e.g. "15" becomes 15; text
					// such as "1.5" throws NumberFormatException, caught below.
					latestAppVersionCode = Integer.valueOf(object.getString("android_version"));
					
					// Parsed like the version code, so a non-numeric "force" also ends in the
					// NumberFormatException branch with progress -1.
					int isForceInt = Integer.valueOf(object.getString("force"));
					// Only 0 means optional; "1" and also values such as "2" or "-1" all set
					// isForce to true.
					if(isForceInt == 0){
						isForce = false;
					}else{
						isForce = true;
					}
					
					// Logs the parsed server values before the comparison, useful when checking
					// why no download started.
					Log.i(TAG, "当前网络最新版本url:" + latestAppApkUrl + ",版本号:" + latestAppVersionCode+",版本Name:"+ latestAppVersionName);
					
					// Shows the installed values the comparison uses; 0 and null here mean the
					// bootstrap listener has not run.
					Log.i(TAG, "当前已安装的版本号:" + currentAppVersionCode+",版本Name:"+ currentAppVersionName);
					// 判断当前网络版本号是否比当前已安装的版本号高
					if (latestAppVersionCode > currentAppVersionCode)
					{
						// 该版本下载到本地了则不用再下载
						if(!ExternalCacheManager.existedLatestedApkFile(latestAppVersionName)){
							// 开始下载apk
							getAppApk(latestAppApkUrl, ExternalCacheManager.getDownLoadApkCachePath(latestAppVersionName), true, getAppApkCb);
						}else{
							// The file for this version name is already cached, so progress is
							// marked complete without a download. getAppApkCb does not run here,
							// so no downloaded event is distributed on this path.
							downLoadProgress = 1F;
							// Only logs; the caller must read getdownProgress or the version
							// getters to learn that the cached APK is ready.
							Log.i(TAG, "当前最新APK已下载到本地，不用再下载");
						}
						
					} else
					{
						 // The server version is not higher, e.g. server 15 and installed 15, or
						 // server 14 and installed 15; progress 1 tells pollers there is nothing
						 // left to wait for.
						 downLoadProgress = 1F;
					}
					
				} catch (JSONException e)
				{
					// Missing keys leave progress at -1, the same value a failed download
					// produces.
					downLoadProgress = -1f;
					// Only the exception message is logged; the response body is not.
					Log.i(TAG, "获取App版本信息时，json解析出错:" + e.getMessage());
				} catch (NumberFormatException e)
				{
					// Reached when "android_version" or "force" is not a whole number.
					downLoadProgress = -1f;
					// Uses the same log text as the JSON branch, so the message alone does not
					// tell the two exception types apart.
					Log.i(TAG, "获取App版本信息时，json解析出错:" + e.getMessage());
				}
			} else
			{
				// Any nonzero error code from the version request also ends at -1.
				downLoadProgress = -1f;
			}

		}
	};

	/**
	 * Always returns 0; no user id is kept in this manager.
	 */
	@Override
	public int getUid()
	{
		return 0;
	}

	/**
	 * Always returns 0, like getUid.
	 */
	@Override
	public int getEid()
	{
		return 0;
	}

	/**
	 * Heartbeat responses are accepted and ignored.
	 */
	@Override
	public void handleHartBeatResponse(Map arg)
	{	
	
	}
	

	/**
	 * Always returns 0; login results only reach the callback passed to doLogin and are not stored
	 * here.
	 */
	@Override
	public int getLoginStatus()
	{
		return 0;
	}

	/**
	 * Returns -1 on error, a fraction between 0 and 1 while downloading, 1 when done or when no
	 * update is needed, and 0 before any download has started.
	 */
	@Override
	public float getdownProgress()
	{
		return downLoadProgress;
	}

	/**
	 * Null until a version check has parsed "android_url".
	 */
	@Override
	public String getApkUrl()
	{
		return latestAppApkUrl;
	}

	/**
	 * Lets callers overwrite the progress, e.g. reset it to 0 before starting getAppApk again; the
	 * next download callback replaces whatever value is set here.
	 */
	@Override
	public void setmDownLoadProgress(float downLoadProgress)
	{
		this.downLoadProgress = downLoadProgress;
	}


	/**
	 * Type, account and password go into LoginHandler unchanged; the listener hands the raw result
	 * to notifyHttpCallback in the base class, and cb travels with the handler through
	 * sendHttpRequest.
	 */
	@Override
	public void doLogin(int type,String account, String pwd,IOperateCallback<JSONObject>cb)
	{
		// The listener is an anonymous instance built fresh for each call, so concurrent logins do
		// not share one listener.
		LoginHandler doLoginHandler=new LoginHandler(type,account,pwd,new HandyHttpResponseListener() 
		{
			@Override
			public void onResult(BaseRequestHandler requestHandler,int errorCode, String errorMsg,Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});	
		// Param type 1 is set on most handlers in this class; the handler's own default is left in
		// place where it is not called.
		doLoginHandler.setParamType(1);
		// The request only leaves once sendHttpRequest runs; building the handler alone sends
		// nothing.
		sendHttpRequest(doLoginHandler,cb);
	}

	/**
	 * 获取apk的版本信息
	 * 
	 * @param type
	 * @param cb
	 */
	@Override
	public void appVersion( String type,IOperateCallback<JSONObject> cb)
	{
		// Channel and device are fixed values here; only type and the installed version name come
		// from the caller or from stored state.
		String channel = "product";
		String device = "";
		// Read at call time, so the bootstrap listener sets it before calling this method; a
		// direct call earlier sends null.
		String version = currentAppVersionName;

		// Unlike most methods below, no param type is set on this handler, so it uses its class
		// default.
		AppVersionHandler appVersionHandler = new AppVersionHandler(type,channel,device,version,new HandyHttpResponseListener()
		{

			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode, String errorMsg, Object object)
			{
				// The raw response object goes to notifyHttpCallback; checkVersionCb then reads it
				// as a JSONObject with the "android_*" and "force" keys.
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}

		});
		// The update flow passes checkVersionCb here; other callers receive the same JSON through
		// their own callback.
		sendHttpRequest(appVersionHandler, cb);
	}

	/**
	 * 根据不同参数，获取文件
	 * @param url
	 * @param cachePath
	 * @param isAuto true 表示自动检测当前设备网络情况，只有在Wifi下才下载，false 表示不在wifi下也下载
	 * @param cb
	 */
	@Override
	public void getAppApk(String url, String cachePath, boolean isAuto,IOperateCallback<String> cb)
	{
		// The handler and its listener are built before the network check, so with isAuto set and
		// no Wi-Fi the handler is created but never sent.
		final DownLoadAppApkHandler mDownLoadAppApkHandler = new DownLoadAppApkHandler(url, cachePath, new HandyHttpResponseListener<String>()
		{
			@Override
			public void onResult(BaseRequestHandler<String> requestHandler, int errorCode, String errorMsg, String object)
			{
				// Logs the end of every download attempt, success or failure, before progress is
				// updated.
				Log.i(TAG, "下载Apk 结束,errorCode=" + errorCode + ",errorMsg" + errorMsg);
				
				// Progress is set before notifyHttpCallback so a callback reading getdownProgress
				// already sees 1 or -1.
				if (errorCode == 0)
				{
					// 下载成功
					downLoadProgress = 1f;
				} else
				{
					// Any nonzero code marks the download as failed with -1.
					downLoadProgress = -1f;

				}
				// Forwards the path string on success; in the update flow this reaches
				// getAppApkCb.
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}

			@Override
			public void onProgress(BaseRequestHandler<String> requestHandler, int totalSize, int currentSize)
			{
				// The base listener's progress handling runs first, then the fraction is stored.
				super.onProgress(requestHandler, totalSize, currentSize);
				// Float division, e.g. 512 of 2048 gives 0.25 and 2048 of 2048 gives 1.0; a
				// totalSize of 0 gives NaN when currentSize is 0 and Infinity otherwise, not a
				// value between 0 and 1.
				downLoadProgress = (float) currentSize / (float) totalSize;
				// Logs every progress callback, so the volume of log lines follows how often the
				// handler reports progress.
				Log.i(TAG, "kiki apk 下载进度totalSize=" + totalSize + ",currentSize=" + currentSize + ",mDownLoadProgress=" + downLoadProgress);
				
				 // A progress event with code 0 is distributed on every progress callback,
				 // carrying the fraction just computed.
				 EventManager.defaultAgent().distribute("com.zalbero.android.core.manager.event.account.TYPE_ON_APK_DOWNLOAD_PROGRESS" ,new AccountEvent.ApkDownloadProgressParam(0, downLoadProgress));
			}

			@Override
			public void onCancel(BaseRequestHandler<String> requestHandler)
			{
				// Cancellation only logs; downLoadProgress keeps its last fraction and no callback
				// or event is sent from here.
				Log.i(TAG, "kiki apk 下载onCancel");

			}

		});
		
		// With isAuto true the download only starts on Wi-Fi; the update check always passes true.
		if(isAuto)
		{
			// 判断当前网络情况，需要是在wifi下才去下载
			NetworkState stateName = NetworkUtil.getNetworkState(YtCoreApplication.getInstance().getApplicationContext());
			// Reads the current network type from the application context each time, so the
			// decision follows the state at the moment of the call.
			Log.i(TAG, "wifi check:当前网络状态:" + stateName.getName() + ",NetworkState.WIFI:" + NetworkState.WIFI);
			stateName.getName();
			// Compared by identity against the WIFI constant; every other state takes the skip
			// branch.
			if (stateName == NetworkState.WIFI)
			{
				// Logged only on the path that actually sends the request.
				Log.i(TAG, "wifi check:开始下载Apk");
				// Reset to 0 so a stale 1 or -1 from an earlier check is not read as the outcome
				// of this download.
				downLoadProgress = 0;// 开始下载apk的时候进度设为0
				// The caller's cb is attached here; in the update flow it is getAppApkCb.
				sendHttpRequest(mDownLoadAppApkHandler, cb);
			} else
			{
				// Without Wi-Fi nothing is downloaded, cb is never called, and downLoadProgress
				// keeps its previous value.
				Log.i(TAG, "wifi check:没有在wifi环境下");
				
				// Distributes the downloaded event type with values 0 and 0, the same code
				// getAppApkCb uses after a successful download.
				EventManager.defaultAgent().distribute("com.zalbero.android.core.manager.event.account.TYPE_ON_APK_DOWNLOANED",new AccountEvent.ApkDownLoadedEventParam(0, 0));
			}
			
		}else
		{
			// With isAuto false the network type is not checked at all.
			Log.i(TAG, "开始下载Apk");
			// Same reset as on the Wi-Fi path, for the same reason.
			downLoadProgress = 0;
			// Sends the same handler as the Wi-Fi branch; the two branches differ only in the
			// network check.
			sendHttpRequest(mDownLoadAppApkHandler, cb);
		}
	}

	/**
	 * Only used by checkVersionCb. By the time it runs, the download listener has already set
	 * progress to 1 or -1.
	 */
	private IOperateCallback<String> getAppApkCb = new IOperateCallback<String>(this)
	{
		@Override
		public void onResult(int errorCode, String errorMsg, String path)
		{
			// Only success distributes an event; on failure the UI learns of it through progress
			// -1 alone.
			if (errorCode == 0)
			{
				// The path is the string the download handler returned, logged as is.
				Log.i(TAG, "成功下载完成apk. path = " + path);
				// 通知界面apk下载完成
				EventManager.defaultAgent().distribute("com.zalbero.android.core.manager.event.account.TYPE_ON_APK_DOWNLOANED" ,new AccountEvent.ApkDownLoadedEventParam(errorCode, 0));
			}  else
			{
				// Nothing is distributed here, so listeners of the downloaded event hear nothing
				// about a failed download.
				Log.i(TAG, "下载apk失败.");
			}
		}
	};

	/**
	 * 项目收藏
	 */
	@Override
	public void collectProject( String page, String collect,String uid,IOperateCallback<JSONObject> cb)
	{
		// Arguments are reordered for the handler: uid first, then page and collect, although the
		// method takes page, collect, uid.
		AccountCollectProjectHandler handler=new AccountCollectProjectHandler(uid,page,collect,new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler,
					int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);	
			}
		});
		// Same param type as the other collect requests.
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}


	/**
	 * 文章收藏
	 */
	@Override
	public void collectArticle( String page, String type,String uid,IOperateCallback<JSONObject> cb) {
		
		// Unlike collectProject, arguments keep the method's order: page, type, uid.
		AccountCollectArticleHandler handler=new AccountCollectArticleHandler(page, type,uid,new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler,
					int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		// Result goes to cb through notifyHttpCallback like every request in this class.
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 商品收藏
	 */
	@Override
	public void collectGoods( String page, String type,String uid,IOperateCallback<JSONObject> cb) {
		// Same shape as collectArticle, with page, type and uid passed in the method's order.
		AccountCollectFoodsHandler handler=new AccountCollectFoodsHandler(page, type,uid,new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler,
					int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 附近店铺
	 */
	@Override
	public void nearbyByShops(int type,double lat,double lng,IOperateCallback<JSONObject> cb) {
		// Coordinates stay doubles here, while nearCompanys and nearPeople take them as strings.
		AccountNearbyShopsHandler handler=new AccountNearbyShopsHandler(type,lat,lng,new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler,
					int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 附近企业
	 */
	@Override
	public void nearCompanys(String uid,String lat,String lng,IOperateCallback<JSONObject> cb) {
		// Passes uid, lat and lng in the method's order; the coordinates are strings chosen by the
		// caller.
		AccountNearCompanysHandler handler=new AccountNearCompanysHandler(uid, lat, lng, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler,
					int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 附近小伙伴
	 */
	@Override
	public void nearPeople(String uid,String lat,String lng,String sex,IOperateCallback<JSONObject> cb) {
		// Adds a sex filter to the same uid and coordinate inputs as nearCompanys.
		AccountNearPeopleHandler handler=new AccountNearPeopleHandler(uid, lat, lng, sex, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler,
					int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
				
	}

	/**
	 * 获取消息列表
	 */
	@Override
	public void getMsgList(String uid,String page,IOperateCallback<JSONObject> cb) {
		// Page is a string here, while logList takes its page as an int.
		AccountMsgListHandler handler=new AccountMsgListHandler(uid, page, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler,
					int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 操作记录列表
	 */
	@Override
	public void logList(int page,String startTime,String endTime,String mtype,IOperateCallback<JSONObject> cb) {
		// Start and end time strings are passed through without parsing, so their format is
		// whatever the caller supplies.
		LogListHandler handler=new LogListHandler(page, startTime, endTime, mtype, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler,
					int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	
	/**
	 * 获取简历信息
	 */
	@Override
	public void getResume(String uid,IOperateCallback<JSONObject> cb) {
		// Takes only the uid; the resume fields come back in the JSON result.
		ResumeHandler handler=new ResumeHandler(uid, new HandyHttpResponseListener() {
			
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 填写简历
	 */
	@Override
	public void commitResume(String uid, String workYears,
			String jobType, String school, String intro,
			String education, String hobbies, String birthday,
			String height, String address, String email,IOperateCallback<JSONObject> cb) {
		// Eleven fields are passed in the same order as the method's parameters; swapping two
		// string arguments here would not be caught by the compiler.
		AddResumeHandler handler=new AddResumeHandler(uid, workYears,
				jobType, school, intro, education, hobbies, birthday,
				height, address, email, new HandyHttpResponseListener() {
					@Override
					public void onResult(BaseRequestHandler requestHandler,
							int errorCode, String errorMsg, Object object) {
						notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
					}
				});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 判断用户信息是否保存
	 */
	@Override
	public void getUserInfoIsOk(String uModelid,String uid,IOperateCallback<JSONObject> cb) {
		// Takes uModelid before uid, the reverse of myAccountIsOk below.
		AccountInfoIsOkHandler handler=new AccountInfoIsOkHandler(uModelid, uid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 百度地图信息
	 */
	@Override
	public void nearbdMap(String demandid, String lat, String lng,IOperateCallback<JSONObject> cb) {
		// Logs the demand id and coordinates at error level on every call, before the request is
		// built.
		Log.e(TAG, demandid+"=="+lat+"==="+lng);
		// Coordinates are strings here, passed in lat then lng order.
		AccountNearDBMapHandler handler=new AccountNearDBMapHandler(demandid, lat, lng, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler,
					int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 图片上传
	 */
	@Override
	public void uploadImgFile( String filePath,IOperateCallback<String> cb) {
		// This overload sets no mode, so the handler keeps its default mode.
		UploadImgHandler handler=new UploadImgHandler(filePath,new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);	
	}

	@Override
	public void uploadImgFile( String filePath, String mode,IOperateCallback<String> cb) {
		// Same request as the single-argument overload plus setMode; mode is applied before
		// sendHttpRequest, so it is in place when the request is built for sending.
		UploadImgHandler handler=new UploadImgHandler(filePath,new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		// The mode string is passed through as given.
		handler.setMode(mode);
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * PDF上传
	 */
	@Override
	public void uploadPdfFile(String filePath,IOperateCallback<String> cb) {
		// Reuses UploadImgHandler with the extra "file" argument; the callback still receives a
		// string result.
		UploadImgHandler handler=new UploadImgHandler(filePath,"file",new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);	
		
	}

	/**
	 * 获取用户信息
	 */
	@Override
	public void myInfo( String uid, String uModelid,IOperateCallback<JSONObject> cb) {
		
		// Takes uid before uModelid, matching the handler's order.
		MyInfoHandler handler=new MyInfoHandler(uid, uModelid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 判断用户信息是否保存
	 */
	@Override
	public void myAccountIsOk(String uid, String uModelid,IOperateCallback<JSONObject> cb) {
		// Takes uid before uModelid, while getUserInfoIsOk takes them the other way round.
		AccountIsOkHandler handler=new AccountIsOkHandler(uid, uModelid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 校验，发送手机验证码
	 */
	@Override
	public void sendCode( String mobile, String t,IOperateCallback<JSONObject> cb) {
		// Mobile number and t are passed as given; the code is checked on the server side, not
		// here.
		SendCodeHandler handler=new SendCodeHandler(mobile, t, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 附近数据
	 */
	@Override
	public void nearby( String t, double lat, double lng, String uid,IOperateCallback<JSONObject> cb) {
		// Coordinates are doubles, passed between t and uid in the method's order.
		NeayByHandler handler=new NeayByHandler(t, lat, lng, uid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 更改密码
	 */
	@Override
	public void updatePwd(String mobile, String pwd,IOperateCallback<JSONObject> cb) {
		// Passes the new password together with the mobile number; nothing here checks or
		// transforms the password.
		UpdatePwdHandler handler=new UpdatePwdHandler(mobile, pwd, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 意见反馈
	 */
	@Override
	public void feedback(String content,String contactWay, String memberid,IOperateCallback<JSONObject> cb) {
		// Content, contact and member id keep the method's order.
		FeedBackHandler handler=new FeedBackHandler(content, contactWay, memberid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 获取联动列表
	 */
	@Override
	public void linkageList(String keyid,String parentid, IOperateCallback<String> cb) {
		// Result type is String here, unlike the JSONObject callbacks used by most methods.
		LinkAgeHandler handler=new LinkAgeHandler(keyid, parentid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);

			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 注册
	 */
	@Override
	public void doRegister(String username, String password,
			String uModelid,String from_user_id,IOperateCallback<JSONObject> cb) {
		// The referring user id is passed last, after uModelid.
		AccountDoRegisterHandler handler=new AccountDoRegisterHandler(username, password, 
				uModelid,from_user_id, new HandyHttpResponseListener() {
					@Override
					public void onResult(BaseRequestHandler requestHandler,
							int errorCode, String errorMsg, Object object) {
						notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
					}
				});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);

		
	}

	/**
	 * 用户绑定
	 */
	@Override
	public void doBind(String uid, String wxUid,String uModelid,IOperateCallback<JSONObject> cb) {
		// Links uid with wxUid for the given uModelid; the three values keep the method's order.
		AccountDoBindHandler handler=new AccountDoBindHandler(uid, wxUid,uModelid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
				
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 创建店铺
	 */
	@Override
	public void myStoreSave(String nickname, String realName, String mobile, String industry,
			String address, String lng, String lat, String uid,
			String avatar, String id,
			IOperateCallback<JSONObject> cb) {
		// Ten fields are forwarded in order; note lng comes before lat here, while nearbdMap
		// passes lat first.
		AccountMyStoreSaveHandler handler=new AccountMyStoreSaveHandler(nickname, realName, mobile, industry, 
				address, lng, lat, uid, avatar, id, 
				new HandyHttpResponseListener() {
					@Override
					public void onResult(BaseRequestHandler requestHandler,
							int errorCode, String errorMsg, Object object) {
						notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
					}
				});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}
	/**
	 * 领域列表
	 */
	@Override
	public void doMainList(IOperateCallback<JSONObject> cb) {
		// Takes no arguments and sets no param type, so the handler's default applies.
		AccountDoMainListHandler handler=new AccountDoMainListHandler(new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		sendHttpRequest(handler, cb);
	}

	/**
	 * 自动登录
	 */
	@Override
	public void autoLogin(String t, String uid,IOperateCallback<JSONObject> cb) {
		// Sends t and uid; any login state in the result is only seen by cb.
		AccountAutoLoginHandler handler=new AccountAutoLoginHandler(t, uid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 添加总结
	 */
	@Override
	public void addSummarize(String memberid, String title,
			String content, String jobDuration, String type,
			String turnup,IOperateCallback<JSONObject> cb) {
		// Six strings are forwarded in the method's order to the handler.
		AccountAddSummarizeHandler handler=new AccountAddSummarizeHandler(memberid, title, content,
				jobDuration, type, turnup, new HandyHttpResponseListener() {
					@Override
					public void onResult(BaseRequestHandler requestHandler,
							int errorCode, String errorMsg, Object object) {
						notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
					}
				});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 获取PDF的信息内容
	 */
	@Override
	public void getPdfInfo(String uid,String uModelid,String type,String page,IOperateCallback<JSONObject> cb) {
		// Passes uid, uModelid, type and page in the method's order.
		AccountGetPdfInfoHandler handler=new AccountGetPdfInfoHandler(uid, uModelid,type,page, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 新闻列表
	 */
	@Override
	public void newsList(String page,String uid,IOperateCallback<JSONObject> cb) {
		// Page comes before uid, the order the handler takes them in.
		AccountNewsListHandler handler=new AccountNewsListHandler(page, uid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode,
					String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 新闻详情
	 */
	@Override
	public void newsDetail(String newsId, String uid, IOperateCallback<JSONObject> cb) {
		// Takes the news id first, then uid.
		AccountNewsDetailHandler handler=new AccountNewsDetailHandler(newsId, uid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler requestHandler, int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(requestHandler, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 新闻资讯收藏
	 */
	@Override
	public void newsCollect(String uid, String did, String type,String status, IOperateCallback<JSONObject> cb) {
		// Status is the last value sent, after uid, did and type.
		AccountNewsCollectHandler handler=new AccountNewsCollectHandler(uid, did, type,status, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase, int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 保存个人信息
	 */
	@Override
	public void saveMyInfo(String uid, String uModelid, String isChange,IOperateCallback<JSONObject> cb) {
		// isChange is passed last, after uid and uModelid.
		AccountSaveMyInfoHandler handler=new AccountSaveMyInfoHandler(uid, uModelid, isChange, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase, int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 保存个人信息
	 */
	@Override
	public void saveBDInfo(String info, String infoValue, String uid,String uModelid,IOperateCallback<JSONObject> cb) {
		// Arguments are reordered: the method takes info, infoValue, uid, uModelid, while the
		// handler receives uid, uModelid, info, infoValue.
		AccountSaveMyBDInfoHandler handler=new AccountSaveMyBDInfoHandler(uid, uModelid, info,infoValue, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase, int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 保存身份证信息
	 */
	@Override
	public void saveIDCard(String uid, String uModelid, String identityCard1,String identityCard2,IOperateCallback<JSONObject> cb) {
		// The two identity-card values are forwarded after uid and uModelid.
		AccountSaveIDCardHandler handler=new AccountSaveIDCardHandler(uid, uModelid, identityCard1,identityCard2, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase, int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 根据省份和城市获取城市id
	 */
	@Override
	public void getCityId(String prov, String city, IOperateCallback<JSONObject> cb) {
		// Province and city names are passed as given; the id comes back in the result.
		CityIdHandler handler=new CityIdHandler(prov, city, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase, int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 保存地址信息
	 */
	@Override
	public void saveAddress(String uid, String uModelid, String info1, String info2,String lat, String lng,
			IOperateCallback<JSONObject> cb) {
		// Takes lat before lng, the opposite of myStoreSave.
		AccountAddressHandler handler=new AccountAddressHandler(uid, uModelid, info1, info2,lat,lng, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase, int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 保存个人信息
	 */
	@Override
	public void saveInfo(String uid, String uModelid, String info1, String info2, IOperateCallback<JSONObject> cb) {
		// Same argument order as saveAddress without the coordinates.
		AccountInfoHandler handler=new AccountInfoHandler(uid, uModelid,info1,info2, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase, int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 保存手机号
	 */
	@Override
	public void saveMobile(String uid,String uModelid,String mobile,IOperateCallback<JSONObject> cb) {
		// Mobile is passed last, after uid and uModelid.
		AccountMobileHandler handler=new AccountMobileHandler(uid, uModelid, mobile, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase, int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 获取首页城市
	 */
	@Override
	public void homeGetCity(IOperateCallback<JSONObject> cb) {
		// Takes no arguments and sets no param type.
		AccountGetCityHandler handler=new AccountGetCityHandler(new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase, int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		sendHttpRequest(handler, cb);
	}

	/**
	 * 更新保险信息
	 */
	@Override
	public void updateInsurance(ArrayList<String> pList, String payType, String payStatus,String orderNo, IOperateCallback<JSONObject> cb) {
		// The list is handed over as the same reference the caller passed in.
		AccountUpdateInsuranceHandler handler=new AccountUpdateInsuranceHandler(pList,payType,payStatus,orderNo, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase, int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 获取最近网点
	 */
	@Override
	public void selectOffice(double latitude, double longitude, IOperateCallback<String> cb) {
		// Sets no param type, and the callback receives a String result.
		SelectofficeHandler handler=new SelectofficeHandler(latitude, longitude, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase, int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		sendHttpRequest(handler, cb);
	}
	/**
	 * 保险信息
	 */
	@Override
	public void insurance(String memberid, String demandid, IOperateCallback<JSONObject> cb) {
		// Member id and demand id keep the method's order.
		InSuranceHandler handler=new InSuranceHandler(memberid, demandid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase, int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * The final modifier on cb has no effect here, because cb is not used inside the listener.
	 */
	@Override
	public void getShopInfo(String id, final IOperateCallback<JSONObject> cb) {

		// Sets no param type, like doMainList, homeGetCity and selectOffice.
		AccountGetShopInfoHandler handler=new AccountGetShopInfoHandler(id, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase,
					int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);	
			}
		});
		sendHttpRequest(handler, cb);
	}

	@Override
	public void getExtensionCount(String memberid, final IOperateCallback<JSONObject> cb) {
		// Only the member id is sent.
		AccountGetExtensionCountHandler handler=new AccountGetExtensionCountHandler(memberid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase,
								 int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	@Override
	public void getExtensionShareUrl(String memberid, final IOperateCallback<JSONObject> cb) {
		// Same shape as getExtensionCount with a different handler.
		AccountGetExtensionShareUrlHandler handler=new AccountGetExtensionShareUrlHandler(memberid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase,
								 int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	@Override
	public void getAuthenStatus(String memberid, final IOperateCallback<JSONObject> cb) {
		// Only the member id is sent; the status is read from the JSON result.
		AccountAuthenStatusHandler handler=new AccountAuthenStatusHandler(memberid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase,
								 int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}


	/**
	 * Six values are forwarded in the method's order, with the two card values between idcard_no
	 * and real_name.
	 */
	@Override
	public void upAuthInfo(String memberid, String idcard_no,
						 String identityCard1, String identityCard2, String real_name,
							 String ascription, final IOperateCallback<JSONObject> cb) {
		AccountUpAuthInfoHandler handler=new AccountUpAuthInfoHandler(memberid, idcard_no,
				identityCard1, identityCard2, real_name, ascription, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase,
								 int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	@Override
	public void getMyInviteList(String memberid, final IOperateCallback<JSONObject> cb) {
		// Takes only the member id; no paging arguments, unlike getMyInviteIncome.
		AccountMyInviteListHandler handler=new AccountMyInviteListHandler(memberid, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase,
								 int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	@Override
	public void getMyInviteIncome(String memberid,String page,String pagesize, final IOperateCallback<JSONObject> cb) {
		// Page and page size are strings, passed after memberid.
		AccountMyInviteIncomeHandler handler=new AccountMyInviteIncomeHandler(memberid,page,pagesize, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase,
								 int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	@Override
	public void findInfoByPhone(String phone, final IOperateCallback<JSONObject> cb) {
		// Only the phone number is sent.
		AccountFindInfoByPhoneHandler handler=new AccountFindInfoByPhoneHandler(phone, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase,
								 int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	@Override
	public void getMyQrCode(String user_id, final IOperateCallback<JSONObject> cb) {
		// Only the user id is sent.
		AccountMyQrCodeHandler handler=new AccountMyQrCodeHandler(user_id, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase,
								 int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	@Override
	public void getProvCityArea(IOperateCallback<JSONObject> cb) {
		// Takes no arguments but still sets param type 1, unlike the other argument-free requests
		// here.
		AccountProvCityAreaHandler handler=new AccountProvCityAreaHandler(new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase,
								 int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	@Override
	public void toCommitRecruitInfo(RecruitBean bean, final IOperateCallback<JSONObject> cb) {
		// The whole bean is handed to the handler, which decides which of its fields are sent.
		AccountCommitRecruitInfoHandler handler = new AccountCommitRecruitInfoHandler(bean, new HandyHttpResponseListener() {
			@Override
			public void onResult(BaseRequestHandler httpRequestBase,
								 int errorCode, String errorMsg, Object object) {
				notifyHttpCallback(httpRequestBase, errorCode, errorMsg, object);
			}
		});
		handler.setParamType(1);
		sendHttpRequest(handler, cb);
	}

	/**
	 * 0 until a version check has parsed successfully.
	 */
	@Override
	public int getLatestedVersionCode()
	{
		return latestAppVersionCode;
	}

	/**
	 * Null until a version check has parsed successfully.
	 */
	@Override
	public String getLatestedVersionName()
	{
		return latestAppVersionName;
	}
	
	/**
	 * 0 until the bootstrap listener has run.
	 */
	@Override
	public int getCurrentInstalledVersionCode()
	{
		return currentAppVersionCode;
	}
	
	/**
	 * Null until the bootstrap listener has run.
	 */
	@Override
	public String getCurrentInstalledVersionName()
	{
		return currentAppVersionName;
	}
	
	/**
	 * False by default and until a check parses "force".
	 */
	@Override
	public boolean getIsForce()
	{
		return isForce;
	}

	/**
	 * Distributes the bootstrap-finished event with code 0 and no data; the version check only
	 * follows if addEvent has registered the listener beforehand.
	 */
	@Override
	public void appBoot()
	{
		 // The parameter carries nothing the listener reads, since onEvent ignores its params.
		 BootStrapEvent.BootStrapEventParam parm = new BootStrapEvent.BootStrapEventParam(0, null);
		 Log.i(TAG, "app启动完成,发布启动完成通知");
		 // Uses the exact type string that addEvent and removeEvent register and remove.
		 EventManager.defaultAgent().distribute("com.zalbero.android.core.manager.event.bootstrap.TYPE_ON_APP_BOOTSTRAP_FINISH", parm);
	}


	
}
