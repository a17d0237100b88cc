/*
 * Lets the user pick an office location on a Baidu map and passes it to SelectOfficeListActivity
 * to get a detail address. On create it builds the map and a LocationService whose listener
 * mListener stores each accepted fix in point, moves the camera there and draws a draggable
 * marker; dragging that marker sets endPossition. Locating starts only when the permission helper
 * reports success, either right away or through onRequestPermissionsResult. The button sends the
 * dragged position if there is one, else the fix, plus the typed detail, and the list screen's OK
 * result is returned to this activity's caller.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

public class SelectOfficeActivity extends BaseActivity {

    private Button btn;

    private EditText edit;
    private TextureMapView mapView;
    private LocationService locationService;

    private EaseTitleBar titleBar;
    private BaiduMap baiduMap;

    /**
     * Latest accepted location fix; it is null until the first fix arrives, and the button handler
     * checks for that before launching the list screen.
     */
    private LatLng point;

    /**
     * Where the user dropped the dragged marker; once set, it is sent instead of point.
     */
    private LatLng endPossition;

    /**
     * Request code for the location permission, matched again in onRequestPermissionsResult.
     */
    private int LOCATIONPERMISSCODE = 128;
    private LinearLayout helpview;

    private VaryViewHelper mVaryViewHelper;

    @Override
    public int getLayout() {
        return R.layout.activity_select_office;
    }

    /**
     * Views, the map and locationService are created before permission is requested, so
     * locationService already exists when a success callback starts it.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar = (EaseTitleBar) findViewById(R.id.selectoffice_title_bar);
        titleBar.setTitle("选择办公地址");
        titleBar.leftBack(this);

        initView();

        PermissionUtils.requstActivityLocaltion(SelectOfficeActivity.this
                , LOCATIONPERMISSCODE, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        locationService.start();
                    }

                    @Override
                    public void onDilogCancal() {

                    }
                });
    }

    private void initView() {
        helpview = (LinearLayout) findViewById(R.id.fujin_helper);
        mVaryViewHelper = new VaryViewHelper(helpview);
        btn = (Button) findViewById(R.id.selectoffice_btn);
        edit = (EditText) findViewById(R.id.textview_2);

        btn.setOnClickListener(this);

        initMap();
    }

    /**
     * Checks run in order: with no fix yet it shows a wait toast; with an empty detail field it
     * shows a toast and returns. Otherwise the chosen LatLng goes into a nested Bundle under
     * "position" and the text goes under "detail", which are the keys SelectOfficeListActivity
     * reads.
     */
    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.selectoffice_btn:
                Intent intent = new Intent(this, SelectOfficeListActivity.class);
                Bundle bundle = new Bundle();
                if (point != null) {
                    if (endPossition != null) {
                        bundle.putParcelable("position", endPossition);
                    } else {
                        bundle.putParcelable("position", point);
                    }
                    if (TextUtils.isEmpty(edit.getText().toString())) {
                        showToast("请填写详细地址");
                        return;
                    } else {
                        intent.putExtra("detail", edit.getText().toString());
                    }
                    intent.putExtra("position", bundle);
                    // Request code 0 is the one onActivityResult checks.
                    startActivityForResult(intent, 0);
                } else {
                    showToast("请等待定位结果");
                }
                break;
        }
    }

    /**
     * Only RESULT_OK for request 0 is relayed: name, lng and lat from the list screen are copied
     * onto this activity's own launch intent, which becomes its result before it finishes. Any
     * other result leaves this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Intent i = getIntent();
            i.putExtra("name", data.getStringExtra("name"));
            i.putExtra("lng", data.getStringExtra("lng"));
            i.putExtra("lat", data.getStringExtra("lat"));
            setResult(RESULT_OK, i);
            finish();
        }
    }

    /**
     * Turns on the my-location layer and creates the LocationService with default options and
     * mListener registered; locating itself waits for permission.
     */
    private void initMap() {
        //初始化地图
        mapView = (TextureMapView) findViewById(R.id.selectoffice_mapview);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);   //开启定位图层

        //定位初始化
        locationService = new LocationService(this);
        //注册监听
        locationService.registerListener(mListener);
        //设置定位参数
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());

    }

    //定位的监听回调
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fixes are used; others are ignored, and point keeps its
            // previous value.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                // The first usable fix switches the helper area to the data view.
                mVaryViewHelper.showDataView();
                //直接获取经度纬度
                Log.e("TAG", location.getLatitude() + "====" + location.getLongitude());
                point = new LatLng(location.getLatitude(), location.getLongitude());
                // Animates the map to the fix at zoom level 16, then pins it with drawMarker.
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(point)
                        .zoom(16)
                        .build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                baiduMap.animateMapStatus(mMapStatusUpdate);
                drawMarker(point);

            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    /**
     * Adds a draggable marker at the given point and sets the map's drag listener. When a drag
     * ends, the drop position is stored in endPossition, all overlays are cleared and a single
     * marker with a different icon is added at that position.
     */
    public void drawMarker(LatLng point) {
        //构建一个Marker图标
        BitmapDescriptor Bdes = BitmapDescriptorFactory.fromResource(R.drawable.location);
        //创建MarkerOptions对象，Maker选项用于定义一个Marker坐标点。
        OverlayOptions option;
        option = new MarkerOptions().position(point).icon(Bdes).draggable(true);
        // 将marker添加到地图上
        baiduMap.addOverlay(option);
        // 设置拖动事件监听器
        baiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            public void onMarkerDrag(Marker marker) { // 拖动中
            }

            public void onMarkerDragEnd(Marker marker) { // 拖动结束
                endPossition = marker.getPosition();
                android.util.Log.d("qing", "onMarkerDragEnd: " + endPossition.latitude + "  " + endPossition.longitude);
                baiduMap.clear();
                BitmapDescriptor Bdes = BitmapDescriptorFactory.fromResource(R.drawable.location_red_2);
                //创建MarkerOptions对象，Maker选项用于定义一个Marker坐标点。
                OverlayOptions option;
                option = new MarkerOptions().position(endPossition).icon(Bdes).draggable(true);
                //将marker添加到地图上
                baiduMap.addOverlay(option);
            }

            public void onMarkerDragStart(Marker marker) { // 开始拖动
            }
        });
    }

    /**
     * Unregisters the listener and stops locating whenever the activity leaves the screen.
     */
    @Override
    protected void onStop() {
        //取消注册
        locationService.unregisterListener(mListener);
        //停止服务
        locationService.stop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Forwards pause and resume to the map view so its rendering follows the activity
        // lifecycle.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    /**
     * Turns off the location layer and destroys the map view before calling super. mapView is null
     * afterwards, so nothing may touch it after this point. Callbacks that ManagerProxy holds for
     * this activity are removed last.
     */
    @Override
    protected void onDestroy() {
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }

    /**
     * For the location request code, passes the grant results to the permission helper, which
     * starts locating on success; other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATIONPERMISSCODE) {
            PermissionUtils.perMissionLocationResult(SelectOfficeActivity.this, 0, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    locationService.start();
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }
    }
}
