/*
 * Shows shops near the user on a map and opens a shop's page from a marker popup. Once location
 * permission is granted in onStart, the location service reports to mListener, which centres the
 * map on the fix, draws the user's marker, stops the service and, on the first fix only, fetches
 * nearby shops through getMapData. When a drag or zoom finishes, a delayed message reaches handler
 * and updateMapState, which fetches again once the centre has moved far enough from
 * centerLat/centerLng, the centre of the last fetch. Each successful fetch clears the map and
 * redraws the shops as markers that carry their bean. The marker click listener fills one reused
 * popup from that bean.
 */
package com.zalbero.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.NearbyShopsMapBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.BaiduUtils;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.utils.MyOrientationListener;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 附近商家页面
 *
 */
public class NearbyShopsActivity extends BaseActivity {
    private TextureMapView baiduMapView;
    private BaiduMap      baiduMap;
    private LatLng point;
    /**
     * Cleared before each redraw but never filled here; the popup click handler only checks it.
     */
    private ArrayList<LatLng> pointList = new ArrayList<>();
    /**
     * Shop beans from the latest successful fetch, in server order; each one with non-zero
     * coordinates has a marker on the map.
     */
    private ArrayList<NearbyShopsMapBean> pointsList = new ArrayList<>();
    /**
     * currentMarker is the marker clicked last; lastMarker is the one whose icon was last switched
     * to the highlighted drawable, so it can be reset when another marker is clicked.
     */
    private Marker lastMarker, currentMarker;
    private ImageView iv_restart_selfLoc;
    private EaseTitleBar titleBar;
    /**
     * Set on the first good fix; onStart only asks for permission and starts locating while this
     * is still false.
     */
    private boolean isLocation = false;
    private LocationService locationService;
    /**
     * Request code passed to PermissionUtils in onStart and matched in onRequestPermissionsResult.
     */
    private int LOCATIONPERMISSCODE = 0x80;
    /**
     * True while a nearby-shops request is in flight; getMapData ignores calls until the callback
     * clears it.
     */
    private boolean isLoading = false;
    private MyOrientationListener myOrientationListener;
    /**
     * mCurrentLantitude, mCurrentLongitude and mCurrentAccracy hold the latest fix, which the
     * orientation listener reuses each time it redraws the location dot; they stay 0 until the
     * first fix.
     */
    private double mCurrentLantitude;
    private double mCurrentLongitude;
    private float mCurrentAccracy;
    /**
     * Latest compass heading, truncated to an int from the orientation callback.
     */
    private int mXDirection;
    /**
     * Popup view, inflated on the first shop-marker click and then reused and moved for every
     * later click.
     */
    private View pop;
    private RelativeLayout rl_info;
    /**
     * Last good fix, used by the relocate button; 0 means no fix yet.
     */
    private double selfLat;
    private double selfLng;
    /**
     * Map centre used for the last fetch; 0 means no fetch has been anchored yet, which onResume
     * checks.
     */
    private double centerLat;
    private double centerLng;

    /**
     * A no-argument Handler binds to the Looper of the thread that creates the activity, so
     * updateMapState runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message.obtain() in onMapStatusChangeFinish leaves what at 0, so every message
            // posted from there passes this check.
            if (msg.what == 0) {
                MapStatus mapStatus = (MapStatus) msg.obj;
                updateMapState(mapStatus);
            }
        }
    };

    /**
     * 地图状态变化后，中心点移动足够远时重新请求附近商家
     *
     * @param status
     */
    private void updateMapState(MapStatus status) {
        // 获取新开始位置和新结束位置之间的距离
        LatLng mCenterLatLng = status.target;
        double lat = mCenterLatLng.latitude;
        double lng = mCenterLatLng.longitude;
        // The stored centre is the start point. BaiduUtils.getDistance measures from it to the new
        // target. A move of at least 3, in that method's units, triggers a fetch and makes the new
        // target the stored centre; a smaller move changes nothing, so short drags add up against
        // the same stored centre.
        LatLng startLat = new LatLng(centerLat, centerLng);
        if(BaiduUtils.getDistance(startLat, status.target) >= 3){
            // 请求网络数据
            getMapData(lat, lng);

            centerLat = lat;
            centerLng = lng;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_nearby_shops;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // The relocate button forwards to OnViewClick through the activity's shared click
        // handling.
        iv_restart_selfLoc = (ImageView) findViewById(R.id.iv_restart_selfLoc);
        iv_restart_selfLoc.setOnClickListener(this);
        titleBar = (EaseTitleBar) findViewById(R.id.nearby_shops_titlebar);
        titleBar.leftBack(this);
        titleBar.setTitle("附近商家");
        // Must run before initMap, because initMap calls myOrientationListener.start() on the
        // listener built here.
        initOritationListener();
        initMap();
    }

    // region 百度地图

    private void initMap() {

        // The map stays empty here; the first fix from mListener centres it and starts the first
        // fetch.
        baiduMapView = (TextureMapView) findViewById(R.id.baiduMapView);
        //得到地图对象
        baiduMap = baiduMapView.getMap();
        // 开启方向监听并启用定位图层
        myOrientationListener.start();
        // Enables the location layer that the orientation listener keeps updating through
        // setMyLocationData.
        baiduMap.setMyLocationEnabled(true);

        locationService = new LocationService(this);
        // The location service is only configured here; onStart registers mListener and starts it
        // once permission is granted.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());

        // 设置地图可拖动最大最小缩放比例
        baiduMap.setMaxAndMinZoomLevel(18, 15);

        // 设置地图Marker覆盖物点击事件监听者
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // Shop markers get their bean from drawMarker under the key "info"; the listener reads
            // it back to fill the popup.
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A clicked shop marker is highlighted with location_blue_3. lastMarker remembers the
                // previously highlighted one, so it can be reset to location_blue_2.
                if (marker.getExtraInfo() == null || marker.getExtraInfo().getSerializable("info") == null) {
                    // Markers without a bean, such as the user's own position marker added in
                    // onReceiveLocation, do nothing when clicked.
                    return true;
                }
                currentMarker = marker;
                BitmapDescriptor descriptor = BitmapDescriptorFactory
                        .fromResource(R.drawable.location_blue_3);
                marker.setIcon(descriptor);

                final MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
                // mapMode anchors the popup to a map coordinate, so it moves with the map when the
                // map is panned.
                builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
                //获取marker中的实体类
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null && bundle.getSerializable("info") != null) {
                    final NearbyShopsMapBean info = (NearbyShopsMapBean) bundle.getSerializable("info");
                    // 定制窗口,点击获取门店信息页面
                    if (pop == null) {
                        // On the first click there is no earlier highlighted marker, so the
                        // clicked one becomes lastMarker at once.
                        lastMarker = marker;
                        pop = LayoutInflater.from(NearbyShopsActivity.this).inflate(R.layout.
                                nearby_shops_pop_layout, null);
                        rl_info = (RelativeLayout) pop.findViewById(R.id.rl_info);
                        TextView name = (TextView) pop.findViewById(R.id.tv_shopName);
                        TextView phoneNumber = (TextView) pop.findViewById(R.id.tv_shopNumber);
                        TextView address = (TextView) pop.findViewById(R.id.tv_shopAddress);
                        ImageView avatar = (ImageView) pop.findViewById(R.id.iv_shop_logo);
                        if (!TextUtils.isEmpty(info.getAvatar()))
                            if (info.getAvatar().startsWith("http")) {
                                Glide.with(NearbyShopsActivity.this).load(info.getAvatar()).error(R.drawable.about).into(avatar);
                            } else
                                Glide.with(NearbyShopsActivity.this).load(NetworkUtil.BASE_URL + info.getAvatar()).error(R.drawable.about).into(avatar);
                        address.setText(info.getAddress());
                        phoneNumber.setText(info.getMobile());
                        name.setText(info.getNickname());
                        LatLng position = marker.getPosition();
                        builder.position(position);
                        // A negative offset equal to the icon's bitmap height lifts the popup
                        // above the marker; for a 60-pixel-tall icon the offset is -60.
                        builder.yOffset(-marker.getIcon().getBitmap().getHeight()); // 设置Y轴偏移量

                        MapViewLayoutParams params = builder.build();
                        // The popup is added to the map view only once; later clicks move it with
                        // updateViewLayout.
                        baiduMapView.addView(pop, params);
                    } else {
                        // currentMarker was just set to the clicked marker, so this is true only
                        // when a different marker is clicked. Clicking the highlighted marker
                        // again keeps its highlighted icon.
                        if (currentMarker != lastMarker) {
                            BitmapDescriptor descriptor1 = BitmapDescriptorFactory
                                    .fromResource(R.drawable.location_blue_2);
                            lastMarker.setIcon(descriptor1);
                        }

                        // Shown again because hiddenMarker sets the popup to GONE.
                        pop.setVisibility(View.VISIBLE);
                        TextView name = (TextView) pop.findViewById(R.id.tv_shopName);
                        TextView phoneNumber = (TextView) pop.findViewById(R.id.tv_shopNumber);
                        TextView address = (TextView) pop.findViewById(R.id.tv_shopAddress);
                        ImageView avatar = (ImageView) pop.findViewById(R.id.iv_shop_logo);
                        // Unlike the first-time branch, this one shows the default image when
                        // the avatar is empty.
                        if (!TextUtils.isEmpty(info.getAvatar())) {
                            if (info.getAvatar().startsWith("http")) {
                                Glide.with(NearbyShopsActivity.this).load(info.getAvatar()).error(R.drawable.about).into(avatar);
                            } else
                                Glide.with(NearbyShopsActivity.this).load(NetworkUtil.BASE_URL + info.getAvatar()).error(R.drawable.about).into(avatar);
                        } else {
                            avatar.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.about));
                        }
                        address.setText(info.getAddress());
                        phoneNumber.setText(info
                                .getMobile());
                        name.setText(info.getNickname());
                        LatLng position = marker.getPosition();
                        builder.position(position);
                        builder.yOffset(-marker.getIcon().getBitmap().getHeight()); // 设置Y轴偏移量

                        MapViewLayoutParams params = builder.build();
                        baiduMapView.updateViewLayout(pop, params);
                        // Records the newly highlighted marker so the next click on another marker
                        // can reset it.
                        lastMarker = currentMarker;
                    }
                    rl_info.setClickable(true);
                    // A new listener replaces the old one on every click, so the popup always
                    // opens the shop just clicked.
                    rl_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pointList != null && pointList.size() >= 0 && info != null &&
                                    !TextUtils.isEmpty(info.getId())) {
                                Intent intent = new Intent();
                                // The shop page receives the shop id under the extra key "id";
                                // clicks on a bean with an empty id are ignored.
                                intent.putExtra("id", info.getId());
                                intent.setClass(NearbyShopsActivity.this, ShopEnterActivity.class);
                                startActivity(intent);
                                // Hides the popup and resets the marker icon before the map is
                                // seen again.
                                hiddenMarker();
                            }
                        }
                    });
                }
                return true;
            }
        });

        // 设置地图点击事件监听
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map closes the popup and un-highlights the current marker.
                hiddenMarker();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves map POI clicks to the SDK's default handling.
                return false;
            }
        });

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(final MapStatus mapStatus) {
                // The status is handled one second after the move ends. The runnable also turns
                // gestures back on, which getMapData may have turned off.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.obj = mapStatus;
                        // With what left at 0, this message goes to handleMessage and then
                        // updateMapState.
                        handler.sendMessage(message);

                        baiduMap.getUiSettings().setAllGesturesEnabled(true);
                    }
                }, 1000);
            }
        });
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                motionEvent.getAction();
            }
        });
    }

    /**
     * Does nothing until the popup has been inflated once. After that it hides the popup and puts
     * the plain icon back on the clicked marker.
     */
    private void hiddenMarker() {
        if (pop != null) {
            // marker隐藏
            pop.setVisibility(View.GONE);
            if (currentMarker != null) {
                BitmapDescriptor descriptor = BitmapDescriptorFactory
                        .fromResource(R.drawable.location_blue_2);
                currentMarker.setIcon(descriptor);
            }
        }
    }

    /**
     * 地图数据网络请求
     */
    private void getMapData(double lat, double lng) {
        // At most one request runs at a time. isLoading, the relocate button and map gestures are
        // restored when the result arrives, whatever its code.
        if (!isLoading) {
            isLoading = true;
            // 请求期间禁止重新定位和地图手势
            iv_restart_selfLoc.setClickable(false);
            // Gestures are turned off so the map can't move while the request is in flight.
            baiduMap.getUiSettings().setAllGesturesEnabled(false);
            // Asks the account manager for shops near lat/lng; the callback below runs with a
            // result code and the JSON body.
            ManagerProxy.getManager(IAccountManager.class).nearbyByShops(2, lat, lng, new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int resultCode, String message, JSONObject responseBody) {
                    isLoading = false;
                    // 重新定位、地图开启点击事件 可拖动
                    iv_restart_selfLoc.setClickable(true);
                    baiduMap.getUiSettings().setAllGesturesEnabled(true);
                    // Any non-zero code leaves the current markers and pointsList as they are.
                    if (resultCode == 0) {

                        try {
                            List<NearbyShopsMapBean> points = new ArrayList<>();
                            // Every field is read with getString, so a missing key in any entry
                            // throws JSONException. That abandons the whole batch before the map
                            // is cleared, so the old markers stay.
                            JSONArray ja = responseBody.getJSONArray("rst");

                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);
                                NearbyShopsMapBean bean = new NearbyShopsMapBean();
                                bean.setAdd_time(jo.getString("add_time"));
                                bean.setAddress(jo.getString("address"));
                                bean.setAvatar(jo.getString("avatar"));
                                bean.setDist(jo.getString("dist"));
                                bean.setId(jo.getString("id"));
                                bean.setIndustry(jo.getString("industry"));
                                bean.setLat(jo.getString("lat"));
                                bean.setLng(jo.getString("lng"));
                                bean.setMobile(jo.getString("mobile"));
                                bean.setNickname(jo.getString("nickname"));
                                bean.setRealName(jo.getString("realName"));
                                bean.setUid(jo.getString("uid"));
                                points.add(bean);
                            }

                            if (points != null) {
                                // The toast shows the count parsed from the response; entries with
                                // zero coordinates are counted even though drawMarker skips them.
                                UIUtils.Toast("附近有" + points.size() + "个商家", true);
                                pointList.clear();
                                // Clearing removes the old markers before the new set is drawn
                                // from pointsList.
                                baiduMap.clear();

                                Preference.getYtAppPreferenceInstance(
                                        getApplicationContext()).getString("USERID",
                                        "0");

                                // Both branches leave pointsList holding exactly the newly parsed
                                // beans.
                                if (pointsList.size() != 0) {
                                    pointsList.clear();
                                    pointsList.addAll(points);
                                } else {
                                    pointsList.addAll(points);
                                }

                                for (NearbyShopsMapBean bean : pointsList) {
                                    drawMarker(bean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void drawMarker(NearbyShopsMapBean bean) {
        // Coordinates come as strings; an entry whose latitude or longitude parses to 0 is treated
        // as unplaced and gets no marker.
        if (Double.parseDouble(bean.getLat()) != 0 && Double.parseDouble(bean.getLng()) != 0) {
            LatLng p1 = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_blue_2);
            OverlayOptions options = new MarkerOptions().position(p1).icon(bitmap).draggable(false);
            Marker marker = (Marker) baiduMap.addOverlay(options);
            Bundle bundle = new Bundle();
            // Stored under "info", the key the marker click listener checks before showing the
            // popup.
            bundle.putSerializable("info", bean);
            marker.setExtraInfo(bundle);
        }
    }

    //region 点击事件

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_restart_selfLoc:
                selfLoc();
                break;
        }
    }

    /**
     * 定位，回到自己位置
     */
    private void selfLoc() {
        // Both coordinates must be non-zero; before the first good fix they are still 0, so the
        // user gets a failure toast and the map stays put.
        if(selfLat == 0 || selfLng == 0) {
            UIUtils.Toast("定位失败", false);
            return;
        }
        LatLng point = new LatLng(selfLat, selfLng);
        // Zoom 16 lies within the 15–18 range set in initMap.
        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(16f).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        // 地图更新到当前位置
        baiduMap.animateMapStatus(mMapStatusUpdate);

        // 地图可拖动
        baiduMap.getUiSettings().setAllGesturesEnabled(true);
    }

    /**
     * 初始化百度罗盘
     */
    private void initOritationListener() {
        myOrientationListener = new MyOrientationListener(
                getApplicationContext());
        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {

                    @Override
                    public void onOrientationChanged(float x) { // 传过来的offect
                        // Fires on each heading change and rebuilds the location data with the
                        // stored fix, so the dot sits at 0,0 until the first fix arrives.
                        mXDirection = (int) x;
                        // 构造定位数据
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(mCurrentAccracy)
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                                .direction(mXDirection)
                                .latitude(mCurrentLantitude)
                                .longitude(mCurrentLongitude).build();
                        // 设置定位数据
                        baiduMap.setMyLocationData(locData);
                        // 设置定位图层配置
                        MyLocationConfiguration config = new MyLocationConfiguration(
                                MyLocationConfiguration.LocationMode.NORMAL,
                                true, null);
                        // NORMAL mode with direction enabled and no custom icon draws the SDK's
                        // default dot, rotated by mXDirection.
                        baiduMap.setMyLocationConfigeration(config);
                    }
                });

    }

    /**
     * Only the first good fix anchors centerLat/centerLng and starts a fetch; later ones only move
     * the map and add a marker.
     */
    private boolean isFirstLocation = true;
    /**
     * 定位SDK监听函数
     */
    private BDLocationListener mListener = new BDLocationListener() {
        // The progress dialog opened in onStart is hidden on the UI thread whether or not the fix
        // succeeded.
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            YtApplication.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomProgress.hideProgress();
                }
            });
            // A null result or a server-error type counts as a failed fix and shows a dialog that
            // can't be dismissed. Its confirm button opens the system app-management settings, and
            // its cancel button closes this screen.
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError){
                Dialog permissionDialog = DialogUtil.showCustom2Dialog(NearbyShopsActivity.this, "提示", "获取定位信息失败，请检查权限,在设置-应用-易推云-权限，中设置定位等权限，以正常使用定位等功能", "去设置", "取消",false, new DialogUtil.MyCustomDialogListener2() {
                    @Override
                    public void ok() {
                        Intent localIntent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                        startActivity(localIntent);
                    }

                    @Override
                    public void no() {
                        finish();
                    }

                    @Override
                    public void message() {

                    }
                });
                permissionDialog.setCancelable(false);
                permissionDialog.setCanceledOnTouchOutside(false);
            }else {
                // From here on onStart no longer asks for permission or restarts locating.
                isLocation = true;
                selfLat = bdLocation.getLatitude();
                selfLng = bdLocation.getLongitude();

                if(isFirstLocation) {
                    isFirstLocation = false;
                    centerLat = bdLocation.getLatitude();
                    centerLng = bdLocation.getLongitude();
                    getMapData(bdLocation.getLatitude(), bdLocation.getLongitude());
                }
                mCurrentAccracy = bdLocation.getRadius();
                mCurrentLantitude = bdLocation.getLatitude();
                mCurrentLongitude = bdLocation.getLongitude();
                point = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

                MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(16f).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

                // 定位标志
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.location);
                // 移动地图并添加定位覆盖物
                baiduMap.animateMapStatus(mMapStatusUpdate);
                // A plain marker with no extra bundle; the marker click listener ignores it.
                OverlayOptions options = new MarkerOptions().position(point)
                        .icon(bitmap).draggable(false);
                baiduMap.addOverlay(options);
            }
            // Stopped after every callback, whether it succeeded or not.
            locationService.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    //endregion
    @Override
    protected void onStop() {
        // 停止定位
        locationService.unregisterListener(mListener);
        // The listener is removed and the service stopped, so no callback arrives while the screen
        // is not visible; onStart registers again only if no fix has been taken.
        locationService.stop();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Once a fix is in, coming back to the screen does not locate again.
        if (!isLocation) {
            PermissionUtils.requstActivityLocaltion(this, LOCATIONPERMISSCODE, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    // The progress dialog stays up until mListener hides it on the first callback.
                    CustomProgress.show(NearbyShopsActivity.this, "正在获取位置信息...", false, null);
                    locationService.registerListener(mListener);
                    locationService.start();
                }

                @Override
                public void onDilogCancal() {
                    finish();
                }
            });
        }

    }

    @Override
    protected void onResume() {
        // The map view gets its resume call before the activity's super.onResume().
        baiduMapView.onResume();
        super.onResume();

        // On the first resume no centre has been anchored yet, so the first fetch comes from the
        // first fix instead. Later resumes reload shops around the last fetch centre.
        if(centerLat != 0 && centerLng != 0) {
            baiduMap.clear();
            pointsList.clear();
            getMapData(centerLat, centerLng);
        }
    }

    @Override
    protected void onPause() {
        baiduMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the one-second map-status runnable and any queued messages so none of them touch
        // the map after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        baiduMap.setMyLocationEnabled(false);
        baiduMapView.onDestroy();
        // The map view reference is dropped after its own onDestroy.
        baiduMapView = null;
        ButterKnife.unbind(this);
        myOrientationListener.stop();
        CustomProgress.hideProgress();
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }

    /**
     * 如果功能需要系统同意获取权限，这里回调方法
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("TAG", "grantResults" + grantResults.toString());
        // Only the location request code is handled. On success this path starts locating like
        // onStart does, but without showing the progress dialog.
        if (requestCode == LOCATIONPERMISSCODE) {
            PermissionUtils.perMissionLocationResult(this, 0, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    locationService.registerListener(mListener);
                    locationService.start();
                }

                @Override
                public void onDilogCancal() {
                    finish();
                }
            });
        }

    }
}
