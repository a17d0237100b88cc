/*
 * Displays a full-screen Baidu map of the coordinates passed from TodayTaskActivity, centered on
 * the first one at zoom 16. It draws a polyline when there are at least two points and a marker
 * for each point. It expects the "bundle" extra holding a parcelable "latLngs" list, which
 * getIntentData reads right after OnActCreate binds the map. The map view follows the activity's
 * pause, resume and destroy.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;

public class TodayTaskMapActivity extends BaseActivity {
    private MapView mapView;
    private BaiduMap baiduMap;
    private ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
    private ArrayList<LatLng> points = new ArrayList<LatLng>();
    private EaseTitleBar titleBar;
    private VaryViewHelper helper;
    private LocationService locationService;

    @Override
    public int getLayout() {
        return R.layout.activity_map;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar = (EaseTitleBar) findViewById(R.id.map_titlebar);
        titleBar.setTitle("地推地图");
        titleBar.leftBack(this);
        mapView = (MapView) findViewById(R.id.map_mapview);
        baiduMap = mapView.getMap();
        getIntentData();
    }

    private void getIntentData() {
        // Replaces the initial empty list. The caller launches this screen only when latLngs is
        // non-empty, which get(0) below relies on.
        latLngs = getIntent().getBundleExtra("bundle").getParcelableArrayList("latLngs");
        MapStatus mMapStatus = new MapStatus.Builder()
                .zoom(16)
                .target(latLngs.get(0))
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.animateMapStatus(mMapStatusUpdate);
        initMap();
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Same drawing rule as in TodayTaskActivity: the line needs two points, and every point gets a
     * marker.
     */
    private void initMap() {
        if (latLngs != null && latLngs.size() > 0) {
            if (latLngs != null && latLngs.size() > 1) {
                drawLine(latLngs);
            }
            drawMarker(latLngs);
        }

    }

    public void drawLine(ArrayList<LatLng> points) {
        // 添加绘制一个普通折线的选项
        OverlayOptions ooPolyline = new PolylineOptions().width(10).color(0xFF1250AA).points(points);
        baiduMap.addOverlay(ooPolyline);
    }

    public void drawMarker(ArrayList<LatLng> points) {
        for (int i = 0; i < points.size(); i++) {
            BitmapDescriptor bitmap;
            // The first point uses the location icon and the others use location_blue_2.
            if (i == 0) {
                bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.location);
            } else {
                bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.location_blue_2);
            }

            OverlayOptions options = new MarkerOptions()
                    .position(points.get(i)).icon(bitmap).draggable(false);

            baiduMap.addOverlay(options);

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // The map view is paused and resumed together with the activity.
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
        // The map view is destroyed and its reference cleared before super.onDestroy.
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}
