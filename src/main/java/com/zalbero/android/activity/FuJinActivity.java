/*
 * Shows a Baidu map of nearby people or nearby companies, chosen by the "type" intent extra ("1"
 * for people, anything else for companies). Once location permission is granted, LocationService
 * delivers a fix to mListener. The listener centres the map, draws an own-position marker and
 * calls getMap. The nearby response draws one marker per entry, fills the two summary text views
 * and installs the marker and touch listeners through initMap. For user type "5" the title bar
 * gains a discussion-group button that opens the group chat directly for members or joins first
 * through addGroup. The listener is unregistered in onStop and re-registered in onRestart, which
 * restarts location only while no fix has been stored in point.
 */
package com.zalbero.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.MapBean;
import com.zalbero.android.chat.permission.PermissionsManager;
import com.zalbero.android.chat.ui.ChatActivity;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.IUserManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FuJinActivity extends BaseActivity {
    private BaiduMap baiduMap;
    private TextureMapView mapView;
    private EaseTitleBar titleBar;
    private VaryViewHelper helper;
    private LinearLayout helperView;
    private LocationService locationService;
    private ArrayList<LatLng> pointList = new ArrayList<LatLng>();
    /**
     * "1" selects people and any other value selects companies; it decides the title, the detail
     * screen opened from a popup and the wording of the summary text.
     */
    private String type;
    private TextView tv_1, tv_2;
    /**
     * Set on the first successful fix; onRestart treats null as "no fix yet" and starts location
     * again.
     */
    private LatLng point;
    /**
     * One popup view shared by all markers: inflated on the first marker click, then moved and
     * relabelled on later clicks.
     */
    private View pop;
    private String userType;
    private String groupId;
    /**
     * Kept so onRestart can dismiss a stale failure dialog before retrying location.
     */
    private Dialog locationDialog;
    /**
     * Passed to the permission request and matched again in onRequestPermissionsResult to
     * recognise the reply.
     */
    private int LOCATIONPERMISSCODE = 128;
    @Override
    public int getLayout() {
        return R.layout.activity_fujinlayout;
    }

    @Override
    public void OnActCreate(Bundle arg0) {
        // The map and location service are set up before getIntentData assigns type and userType
        // further down in this method.
        mapInit();
        titleBar = (EaseTitleBar) findViewById(R.id.fujin_title_bar);
        helperView = (LinearLayout) findViewById(R.id.fujin_helper);
        titleBar.leftBack(this);
        tv_1 = (TextView) findViewById(R.id.textview_1);
        tv_2 = (TextView) findViewById(R.id.textview_2);
        helper = new VaryViewHelper(helperView);
        getIntentData();
        if (type.equals("1")) {
            titleBar.setTitle("附近的人");
        } else {
            titleBar.setTitle("附近企业");
        }
    }

    private void mapInit() {
        mapView = (TextureMapView) findViewById(R.id.fujin_mapview);
        baiduMap = mapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        locationService = new LocationService(YtApplication.getInstance());
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // On grant the service starts, and its first result arrives in mListener; if the
        // explanatory dialog is cancelled the activity closes, since the screen is useless without
        // a location.
        PermissionUtils.requstActivityLocaltion(this, LOCATIONPERMISSCODE, new PermissionUtils.OnRequestCarmerCall() {
            @Override
            public void onSuccess() {
                locationService.start();
            }

            @Override
            public void onDilogCancal() {
                finish();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is forwarded to PermissionsManager for any other listeners, and then the
        // location request gets the same two outcomes as in mapInit: start locating or finish.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        if (requestCode == LOCATIONPERMISSCODE) {
            PermissionUtils.perMissionLocationResult(this, 0, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    locationService.start();
                }

                @Override
                public void onDilogCancal() {
                    finish();
                }
            });
        }
    }


    private void getIntentData() {
        type = getIntent().getStringExtra("type");
        // Defaults to an empty string, which never matches the "5" checked in getMap, so such
        // users get no group button.
        userType = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERTYPE", "");
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Called after each successful nearby response; setting the listeners again replaces the
     * previous ones rather than stacking them.
     */
    public void initMap() {
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The popup is anchored to the clicked marker's LatLng in map mode and offset
                // vertically by -50, so it sits above the marker icon.
                MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
                builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
                Bundle bundle = marker.getExtraInfo();
                // Markers from drawMarker carry a MapBean under "info"; the own-position marker
                // from mListener has no extra info and falls to the "my position" branch below.
                if (bundle != null && bundle.getSerializable("info") != null) {
                    final MapBean info = (MapBean) bundle.getSerializable("info");
                    // The first click adds the popup to the map view; later clicks only make it
                    // visible again and update its layout, so only one popup ever exists.
                    if (pop == null) {
                        pop = LayoutInflater.from(FuJinActivity.this).inflate(R.layout.map_pop_layout, null);
                        TextView name = (TextView) pop.findViewById(R.id.mappop_tv);
                        name.setText(info.getNickname());
                        LatLng position = marker.getPosition();
                        builder.position(position);
                        builder.yOffset(-50);
                        MapViewLayoutParams params = builder.build();
                        mapView.addView(pop, params);
                    } else {
                        pop.setVisibility(View.VISIBLE);
                        TextView name = (TextView) pop.findViewById(R.id.mappop_tv);
                        name.setText(info.getNickname());
                        LatLng position = marker.getPosition();
                        builder.position(position);
                        builder.yOffset(-50);
                        MapViewLayoutParams params = builder.build();
                        mapView.updateViewLayout(pop, params);
                    }
                    // setOnClickListener on the next line makes the view clickable again, so a
                    // bean popup responds to taps; each click installs a new listener capturing
                    // that marker's info.
                    pop.setClickable(false);
                    pop.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (pointList == null || pointList.size() < 0) {
                                return;
                            } else {
                                if (info == null || TextUtils.isEmpty(info.getUid())) {
                                    return;
                                }
                                Intent intent =null;
                                // Type "1" opens the personal detail screen and any other type
                                // opens the company detail screen, both keyed by the bean's uid.
                                if (type.equals("1")) {
                                    intent = new Intent(FuJinActivity.this, BD_InfoDetailActivity.class);
                                }else {
                                    intent = new Intent(FuJinActivity.this, Compamy_InfoDetailActivity.class);
                                }
                                intent.putExtra("uid", info.getUid());
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    if (pop == null) {
                        pop = LayoutInflater.from(FuJinActivity.this).inflate(R.layout.map_pop_layout, null);
                        TextView name = (TextView) pop.findViewById(R.id.mappop_tv);
                        name.setText("我的位置");
                        LatLng position = marker.getPosition();
                        builder.position(position);
                        builder.yOffset(-50);
                        MapViewLayoutParams params = builder.build();
                        mapView.addView(pop, params);
                    } else {
                        pop.setVisibility(View.VISIBLE);
                        TextView name = (TextView) pop.findViewById(R.id.mappop_tv);
                        name.setText("我的位置");
                        LatLng position = marker.getPosition();
                        builder.position(position);
                        builder.yOffset(-50);
                        MapViewLayoutParams params = builder.build();
                        mapView.updateViewLayout(pop, params);
                    }
                    // The own-position popup is made non-clickable, so a listener left from an
                    // earlier bean click does not fire for it.
                    pop.setClickable(false);
                }
                return true;
            }
        });
        // Any touch on the map hides the popup; the next marker click shows it again.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

            @Override
            public void onTouch(MotionEvent event) {
                if (pop != null) {
                    pop.setVisibility(View.GONE);
                }
            }
        });
    }

    public void drawMarker(MapBean bean) {
        // Beans missing either coordinate are skipped silently; non-numeric strings would make
        // Double.parseDouble throw NumberFormatException.
        if (TextUtils.isEmpty(bean.getLat()) || TextUtils.isEmpty(bean.getLng())) {
            return;
        } else {
            // For example, lat "31.2" and lng "121.5" give LatLng(31.2, 121.5), drawn with the
            // blue marker icon.
            LatLng p1 = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
            BitmapDescriptor bitmap = null;
            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_blue_2);
            OverlayOptions options = new MarkerOptions().position(p1).icon(bitmap).draggable(false);
            Marker marker = (Marker) baiduMap.addOverlay(options);
            Bundle bundle = new Bundle();
            // The bean travels with the marker so the click handler in initMap can read the
            // nickname and uid back.
            bundle.putSerializable("info", bean);
            marker.setExtraInfo(bundle);
        }
    }

    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a GPS, network or offline result counts as a fix. On a fix
            // the map is centred at zoom 16, the own-position marker is drawn, and the nearby
            // query is sent.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                // The progress indicator is hidden on the UI thread through the application,
                // because this callback may arrive on another thread.
                YtApplication.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgress.hideProgress();
                    }
                });
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                point = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(16).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                baiduMap.animateMapStatus(mMapStatusUpdate);
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location);
                OverlayOptions options = new MarkerOptions().position(point).icon(bitmap).draggable(false);
                // This own-position marker gets no extra info, which is how the marker click
                // handler tells it apart from nearby entries.
                baiduMap.addOverlay(options);
                getMap(location.getLatitude(), location.getLongitude());
            }else {
                Log.e("TAG","locationSuccess");
                CustomProgress.hideProgress();
                // On failure a dialog offers to open the application settings screen or, on
                // cancel, to close this activity; it is stored so onRestart can dismiss it after
                // the user returns.
                Dialog dialog = DialogUtil.showCustom2Dialog(FuJinActivity.this, "提示","获取定位信息失败，请检查权限，在设置-应用-易推云-权限，中设置定位等权限，以正常使用定位等功能" , "去设置", "取消", false, new DialogUtil.MyCustomDialogListener2() {
                    @Override
                    public void ok() {

                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void no() {

                        finish();
                    }
                    @Override
                    public void message() {

                    }
                });
                // Both calls force the user to pick one of the two buttons instead of dismissing
                // the dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                locationDialog = dialog;
            }
            // Location is stopped after every result, success or failure, so each start yields one
            // fix and one nearby query.
            locationService.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    @Override
    protected void onStop() {
        // Unregistering here pairs with the registration in onRestart, so a stopped activity
        // receives no location callbacks.
        if (locationService != null) {
            if (mListener != null) {
                locationService.unregisterListener(mListener);
            }
        }
        locationService.stop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // For example, after granting permission in the settings screen and coming back, point is
        // still null, so the failure dialog is closed and location is tried again.
        locationService.registerListener(mListener);
        if (point == null) {
            if (locationDialog != null && locationDialog.isShowing()) {
                locationDialog.dismiss();
            }
            locationService.start();
        }
    }

    @Override
    protected void onPause() {
        // The TextureMapView follows the activity's pause and resume so map rendering stops while
        // the screen is hidden.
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
        // The location layer is switched off before the map view is destroyed and cleared; no map
        // call may follow after this point.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        CustomProgress.hideProgress();
        super.onDestroy();
        // Drops the ManagerProxy callbacks registered with this activity as owner, so late
        // responses from nearby or addGroup are not delivered to it.
        ManagerProxy.removeAllCallbacks(this);
    }

    // 周边人列表
    public void getMap(double lat, double lng) {
        // When offline the method only shows a toast: no markers are drawn and initMap is not
        // called.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用，请检查网络后重试");
            return;
        }
        String userId = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
        // The query sends the selected type, the fix coordinates and the stored USERID, which
        // defaults to an empty string.
        ManagerProxy.getManager(IAccountManager.class).nearby(type, lat, lng, userId, new IOperateCallback<JSONObject>(this) {

            @Override
            public void onResult(int result, String msg, JSONObject data) {
                // Only result 0 is parsed; any other result shows the generic network error.
                if (result == 0) {
                    android.util.Log.d("log", "附近de: " + data);
                    try {
                        // "groupid" is read first; if it is missing, getString throws and control
                        // jumps to the catch, skipping all markers, texts and initMap.
                        groupId = data.getString("groupid");
                        // Only user type "5" gets the discussion-group button; everyone else has
                        // the title bar's right layout hidden.
                        if ("5".equals(userType)){
                            qiyegroup(groupId);
                        }else {
                            titleBar.setRightLayoutVisibility(View.INVISIBLE);
                        }
                        List<MapBean> beanList = FastJsonUtils.getObjectsList(data.getString("rst"), MapBean.class);
                        String userId = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
                        if (beanList != null && beanList.size() > 0) {
                            for (int i = 0; i < beanList.size(); i++) {
                                if (userId == null || !userId.equals(beanList.get(i).getUid())) { // MarkerOptions的用户userid和当前用户id相同的过滤掉
                                    drawMarker(beanList.get(i));
                                }
                            }
                            // The count uses the full list size, including the current user's own
                            // entry if present; for example, 3 entries with one matching USERID
                            // draw 2 markers but show 3.
                            if (type.equals("1")) {
                                tv_1.setText("当前位置有" + beanList.size() + "人");
                                tv_2.setText("点击定位，打声招呼吧");
                            } else {
                                tv_2.setText("附近位置有" + beanList.size() + "家企业");
                                tv_1.setVisibility(View.GONE);
                            }
                        }
                        // An empty list gives the same texts with a count of 0; a null list leaves
                        // both texts unchanged.
                        if (beanList != null && beanList.size() == 0) {    // 当前位置无人
                            if (type.equals("1")) {
                                tv_1.setText("当前位置有" + beanList.size() + "人");
                                tv_2.setText("点击定位，打声招呼吧");
                            } else {
                                tv_2.setText("附近位置有" + beanList.size() + "家企业");
                                tv_1.setVisibility(View.GONE);
                            }
                        }
                        // The listeners are installed only after the markers exist, so marker
                        // clicks are handled from the first response on.
                        initMap();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
    }
    //企业的 //获取讨论组id，进入讨论组
    private void qiyegroup(final String groupId) {
        // An empty group id returns without showing the button or attaching a click listener.
        if (TextUtils.isEmpty(groupId)){
            return;
        }else {
            titleBar.setRightLayoutVisibility(View.VISIBLE);
            titleBar.setRightText("讨论组");
            titleBar.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user already listed as a member opens the group chat (chatType 2) straight
                    // away; otherwise joinGroup asks the server to add them first.
                    if (getGroup(groupId)){
                        Intent intent = new Intent(FuJinActivity.this,ChatActivity.class);
                        intent.putExtra("userId", groupId);
                        intent.putExtra("extra_groptitle", "企业交流");
                        intent.putExtra("chatType", 2);
                        startActivity(intent);
                        return;
                    }
                    joinGroup(groupId);
                }
            });
        }
    }

    private void joinGroup(final String groupId) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用，请检查网络后重试");
            return;
        }

        // The progress indicator is hidden in both result branches of the callback below, but an
        // offline return above never shows it.
        CustomProgress.show(this, "进入中...", true, null);
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupid", groupId);
        String userId = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
        // The join request uses the group id and the stored USERID.
        ManagerProxy.getManager(IUserManager.class).addGroup(groupId, userId, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int result, String msg, JSONObject data) {
                if (result == 0) {
                    try {
                        // Both errno "0" and "2" open the same group chat; any other errno shows
                        // the server's errmsg.
                        if ("0".equals(data.getString("errno"))) {
                            Intent intent = new Intent(FuJinActivity.this, ChatActivity.class);
                            intent.putExtra("userId", groupId);
                            intent.putExtra("extra_groptitle", "企业交流");
                            intent.putExtra("chatType", 2);
                            startActivity(intent);
                        } else if ("2".equals(data.getString("errno"))) {
                            Intent intent = new Intent(FuJinActivity.this, ChatActivity.class);
                            intent.putExtra("userId", groupId);
                            intent.putExtra("extra_groptitle", "企业交流");
                            intent.putExtra("chatType", 2);
                            startActivity(intent);
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A response without "errno" or "errmsg" shows a retry toast instead of
                        // opening the chat.
                        showToast("进入讨论失败，请重试");
                    }
                    CustomProgress.hideProgress();
                } else {
                    CustomProgress.hideProgress();
                    showNetErrorTost();
                }
            }
        });
    }

    /**
     * 获取群成员
     *
     * @param groupId
     */
    private boolean getGroup(String groupId) {
        // Returns true only when the group known to the EMClient group manager exists and its
        // member list contains the current chat user; a null group gives false, which leads to
        // joinGroup.
        boolean is =false;
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        if (group!= null){
            List<String> members = group.getMembers();
            for (String member : members) {
                if (member.equals(EMClient.getInstance().getCurrentUser())){
                    is = true;
                    break;
                }
            }
        }
        return is;
    }
}
