/*
 * Lets the user check in for a task at a map location and submits that check-in through the task
 * manager. A location fix reaches mListener, which stores the device coordinates and marks the
 * map. It then hands the address to handler, which fills the place text and enables the sign
 * button. Tapping the map or the refresh icon runs a reverse geocode whose result goes through
 * listener to drawMarker, which replaces the place text and the coordinates to be submitted.
 * qianDao sends that place with currentLat and currentLng, and finishes with result code 10086
 * when the reply's errno is "0". initMap creates locationService, baiduMap and mSearch, so it must
 * run before onStart and every map or location callback.
 */
package com.zalbero.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到打卡界面
 */

public class TaskDodeSignActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tv_task_name)
    TextView tvTaskName;
    @Bind(R.id.tv_sign_place)
    TextView tvSignPlace;
    @Bind(R.id.iv_refresh)
    ImageView ivRefresh;
    @Bind(R.id.bt_sign)
    Button btSign;                      //签到按钮
    //项目id
    private String demandid;
    //项目名字
    private String projectName;
    //到账方式
    private String paytype;
    /*获取系统当前点击的经纬度*/
    private double currentLat, currentLng;
    //当前位置的经纬度
    private double selfLat, selfLng;
    //旋转动画
    private Animation animation;
    // 定位相关
    private LocationService locationService;
    /**
     * Both are set in initMap, and every map call in this class assumes initMap has already run.
     */
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    /**
     * point and position are both set from each accepted device fix in mListener; selfLoc uses its
     * own local point instead.
     */
    private LatLng point, position;
    //地理编码对象
    private GeoCoder mSearch;

    //是否已经定位过
    private boolean isLocation = false;

    //是否点击了签到
    private int isclick = -1;
    /**
     * The request code passed to PermissionUtils in onStart and checked in
     * onRequestPermissionsResult; the two uses must stay equal.
     */
    private int LOCATIONPERMISSCODE = 128;

    @Override
    public int getLayout() {
        return R.layout.activity_node_sign;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The task id, display name and pay type all come from intent extras set by the caller;
        // demandid is later sent with the check-in.
        demandid = getIntent().getStringExtra("demandid");
        projectName = getIntent().getStringExtra("projectname");
        paytype = getIntent().getStringExtra("paytype");

        tvTaskName.setText(projectName);
        titleBar.leftBack(this);
        titleBar.setTitle("签到");
        btSign.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);

        // The rotation played on the refresh icon while a refresh runs.
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);

        // The sign button stays disabled until handler receives the first address from a location
        // fix.
        btSign.setEnabled(false);
        //获取地图
        initMap();


    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh:
                reStart();
                break;
            case R.id.bt_sign:
                // Setting isclick to 1 makes handler submit automatically as soon as the next
                // location fix fills the place text.
                isclick = 1;
                // If no place is shown yet, the map, geocoder and location service are rebuilt and
                // a new fix is requested. In that case the submission happens later in handler,
                // not here.
                if (StringUtils.isEmpty(tvSignPlace.getText().toString())) {
                    //重新定位
                    initMap();
                    locationService.start();

                } else {
                    // A place is already shown, either from the device fix or from a map tap, so
                    // it is submitted at once.
                    qianDao();
                }

                break;
            default:
                break;
        }

    }

    /**
     * Submits the check-in. It stops with a toast when the network is unavailable or no place is
     * shown; otherwise it shows a progress dialog and calls addNode.
     */
    private void qianDao() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
            return;
        }

        if (StringUtils.isEmpty(tvSignPlace.getText().toString())) {
            showToast("还未获取到地址，请点击刷新重新获取");
            return;
        }

        CustomProgress.show(this, "加载中...", true, null);
        // The member id is read from the USERID preference and falls back to "0" when none is
        // stored.
        String memberid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");

        // The coordinates go out as strings built by concatenation, so 30.25 becomes "30.25". They
        // are currentLat and currentLng, meaning the last device fix or the last geocoded map
        // point, whichever came later.
        ManagerProxy.getManager(ITaskManager.class)
                .addNode(memberid, demandid, tvSignPlace.getText().toString(), currentLat + "", currentLng + "", new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, final JSONObject data) {
                        // Only code 0 opens a dialog, and it shows the server's errmsg whatever
                        // the errno is; any other code just hides the progress below.
                        if (code == 0) {
                            try {
                                final String message = data.getString("errmsg");
                                //签到
                                MobclickAgent.onEvent(TaskDodeSignActivity.this,"tasksSign");
                                DialogUtil.showCustomOneButtonDialog(TaskDodeSignActivity.this, "提示", message, "确定", false, new DialogUtil.MyCustomDialogListener2() {
                                    @Override
                                    public void ok() {
                                        try {
                                            // Only errno "0" closes the screen, returning result
                                            // code 10086 with an empty intent. Any other errno
                                            // leaves the user on this screen after pressing OK.
                                            if (data.getString("errno").equals("0")){
                                                TaskDodeSignActivity.this.setResult(10086, new Intent());
                                                TaskDodeSignActivity.this.finish();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void no() {

                                    }

                                    @Override
                                    public void message() {

                                    }
                                });


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // Runs for every result code, so the progress dialog shown above is always
                        // dismissed, and it is run through runOnUiThread.
                        YtApplication.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CustomProgress.hideProgress();
                            }
                        });
                    }
                });
    }

    /**
     * 刷新
     */
    private void reStart() {
        //清除覆盖物
        baiduMap.clear();
        // Because the place text is cleared before the lookup, qianDao refuses to submit until the
        // reverse geocode result fills it again.
        tvSignPlace.setText("");
        ivRefresh.startAnimation(animation);
        selfLoc();
    }

    /**
     * Looks up the address of the stored device fix, selfLat and selfLng, instead of requesting a
     * new fix. A refresh therefore shows the last location that mListener accepted.
     */
    private void selfLoc() {
        //重新获取当前位置
        if (selfLat == 0 || selfLng == 0) {
            UIUtils.Toast("定位失败", false);
        }

        LatLng point = new LatLng(selfLat, selfLng);

        //发起反编码
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));

        // The rotation is cleared as soon as the lookup is issued, not when its result arrives.
        if (animation != null) {
            ivRefresh.clearAnimation();
        }
    }

    /**
     * Called from OnActCreate and again from the sign button when no place is shown; each call
     * creates a new LocationService and a new GeoCoder.
     */
    public void initMap() {
        mapView = (TextureMapView) this.findViewById(R.id.node_sign_map);
        baiduMap = mapView.getMap();
        //开启定位功能
        startLocationService();

        // 地址编码
        if (mSearch != null) {
            // The previous GeoCoder is destroyed before it is replaced, so only the newest
            // instance carries the result listener.
            mSearch.destroy();
        }
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);

        // A map tap clears all overlays and reverse geocodes the tapped point. drawMarker then
        // makes that point the place and the coordinates to submit.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps unhandled by this listener.
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                baiduMap.clear();
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            }
        });
    }

    /**
     * 标记marker
     */
    public void drawMarker(double latitude, double longitude, String address) {
        // A zero in either coordinate counts as no position. For example, (0.0, 114.3) returns
        // here and leaves the map, the place text and currentLat/currentLng unchanged.
        if (latitude == 0 || longitude == 0) {
            return;
        }

        LatLng p1 = new LatLng(latitude, longitude);

        // The map is cleared before the marker is added, so this marker is the only overlay left.
        baiduMap.clear();
        //图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.location);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions options = new MarkerOptions().position(p1).icon(bitmap);

        baiduMap.addOverlay(options);
        //更新地图状态
        MapStatus mMapStatus = new MapStatus.Builder().target(p1).zoom(16)
                .build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);

        // Moves the map to the point at zoom 16 without animation.
        baiduMap.setMapStatus(mMapStatusUpdate);

        //显示地址
        tvSignPlace.setText(address);
        // These become the coordinates that qianDao submits, replacing the ones from the device
        // fix.
        currentLat = latitude;
        currentLng = longitude;
    }

    /********************************定位services********************************************************************************/

    private void startLocationService() {
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 定位初始化
        locationService = new LocationService(this);
        // The listener is registered here and again in onStart's permission success. Locating only
        // begins when start() is called, either there, after the permission result, or from the
        // sign button.
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    /**
     * Receives mSearch results; both failure paths show the same failure toast.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        //获取地理编码结果
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A successful forward geocode is turned into a reverse geocode of its location, so
            // the address and marker always come from onGetReverseGeoCodeResult.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                //发起反编码
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(result.getLocation()));
            } else {
                UIUtils.Toast("定位失败", false);
            }
        }

        //获取反向地理编码结果
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                // The marker, the place text and the submit coordinates all take the result's
                // location, such as the tapped map point.
                drawMarker(result.getLocation().latitude, result.getLocation().longitude, result.getAddress());
            } else {
                UIUtils.Toast("定位失败", false);
            }
        }
    };

    /**
     * Built with the no-argument constructor while the activity is being created, so its messages
     * run on that thread. Message what 1 carries the address string of a device fix.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String location = (String) msg.obj;
                    // Skips the update when the place view field is null.
                    if (tvSignPlace != null) {
                        btSign.setEnabled(true);
                        tvSignPlace.setText(location);
                        // isclick is positive only after the sign button was tapped. In that case
                        // the fresh address is submitted immediately.
                        if (isclick > 0) {
                            qianDao();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 定位SDK监听函数
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            YtApplication.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The progress dialog from onStart is dismissed for every callback, whether
                    // the fix succeeded or failed.
                    CustomProgress.hideProgress();
                }
            });
            // A null location or any location type other than a GPS, network or offline fix takes
            // the failure branch.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {

                StringBuffer sb = new StringBuffer(256);
                position = new LatLng(location.getLatitude(), location.getLongitude());

                // The address reaches handler through a posted runnable that sends message what 1.
                // The text update and any automatic submit therefore run on the handler's thread
                // after this callback returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = Message.obtain();
                        msg.obj = location.getAddrStr();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                });

                //经纬度
                selfLat = location.getLatitude();
                // selfLat and selfLng keep the device fix for refresh. currentLat and currentLng
                // are set as well, so a sign-in right away submits this fix.
                selfLng = location.getLongitude();
                currentLat = location.getLatitude();
                currentLng = location.getLongitude();

                point = new LatLng(location.getLatitude(), location.getLongitude());

                MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(16)
                        .build();

                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);

                // Animates the camera to the fix at zoom 16, whereas drawMarker jumps without
                // animation.
                baiduMap.animateMapStatus(mMapStatusUpdate);
                //图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.location);
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions options = new MarkerOptions().position(point).icon(bitmap).draggable(false);

                // The map is not cleared here, so this marker is added to any overlays already
                // present.
                baiduMap.addOverlay(options);
                locationService.stop();

                // Once isLocation is true, onStart no longer asks for permission or restarts
                // location when the screen returns.
                isLocation = true;


            } else {
                // Shown for a null or unaccepted fix. "Go to settings" opens the app management
                // settings, and "cancel" closes this screen.
                Dialog dialog = DialogUtil.showCustom2Dialog(TaskDodeSignActivity.this, "提示", "获取定位信息失败，请刷新或者在设置-应用-易推云-权限，中设置定位等权限，以正常使用定位等功能",
                        "去设置", "取消", false, new DialogUtil.MyCustomDialogListener2() {
                            @Override
                            public void ok() {
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                startActivity(intent);
                            }

                            @Override
                            public void no() {
                                TaskDodeSignActivity.this.finish();
                            }

                            @Override
                            public void message() {

                            }
                        });
                // The dialog cannot be dismissed with back or an outside tap, so the user must
                // pick one of its two buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
            // Location is stopped after every callback, success or failure. Any later location
            // needs another start() call, from the sign button or the permission result.
            locationService.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    /**
     * 添加marker
     */

    public void drawMarker(LatLng point) {
        //图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.location_blue);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions options = new MarkerOptions().position(point).icon(bitmap).draggable(false);

        // Adds a blue marker without clearing the map, so it stacks on the existing overlays.
        baiduMap.addOverlay(options);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Until a fix has been accepted, each start of the screen asks for location permission
        // again.
        if (!isLocation) {
            PermissionUtils.requstActivityLocaltion(TaskDodeSignActivity.this, LOCATIONPERMISSCODE, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {

                    // The progress dialog shown here is dismissed by mListener when a fix or a
                    // failure arrives.
                    CustomProgress.show(TaskDodeSignActivity.this, "正在获取位置信息...", false, null);
                    locationService.registerListener(mListener);
                    locationService.start();
                }

                @Override
                public void onDilogCancal() {
                    // Dismissing the permission dialog closes the screen.
                    TaskDodeSignActivity.this.finish();
                }
            });
        }

    }

    @Override
    protected void onStop() {
        // Leaving the screen unregisters and stops location; onStart registers again only while
        // isLocation is false.
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        // The map view's pause, resume and destroy steps are forwarded from the activity
        // lifecycle.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Turns off the location layer and destroys the geocoder and map view; mapView is then set
        // to null.
        baiduMap.setMyLocationEnabled(false);
        if (mSearch != null) {
            mSearch.destroy();
        }
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();

        // Called with this activity, the same object passed to IOperateCallback in qianDao.
        ManagerProxy.removeAllCallbacks(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == LOCATIONPERMISSCODE) {
            // A success starts location without the progress dialog that onStart shows, and a
            // cancel closes the screen.
            PermissionUtils.perMissionLocationResult(TaskDodeSignActivity.this, 0, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    locationService.start();
                }

                @Override
                public void onDilogCancal() {
                    TaskDodeSignActivity.this.finish();
                }
            });

        }
    }
}
