/*
 * Shows a map centred on a location passed in the launching intent, marks that location and a list
 * of points, and shows one shared popup label over whichever marker is tapped. getIntentData must
 * run before initView, because initView reads the location and point list it stores. Each point
 * marker carries its MapBean in its extra info under "info", while the own-location marker carries
 * none. The marker click handler uses that difference to show either the point's nickname, with a
 * click-through to a detail screen, or a fixed own-location label. Tapping the empty map hides the
 * popup, and the lifecycle callbacks forward pause, resume and destroy to the MapView.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.MapBean;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;

public class MapActivity extends BaseActivity {

	// 接收传过来的值
	private Intent mIntent;
	/**
	 * Holds the "bundle" extra; getIntentData dereferences it straight away, so the launching
	 * intent must supply it or a NullPointerException follows.
	 */
	private Bundle mBundle;
	/**
	 * Read from the "location" parcelable; it is both the map's initial centre and the position of
	 * the own-location marker.
	 */
	private LatLng mLocation;
	/**
	 * Points to draw as markers; drawMarker accepts null or empty and then draws nothing.
	 */
	private ArrayList<MapBean> mPointsList;
	private String mDemandid;

	private MapView mapView;
	private BaiduMap baiduMap;
	/**
	 * One popup view shared by all markers: it is inflated and added to the map view on the first
	 * marker tap, then only moved, relabelled and shown or hidden.
	 */
	private View pop;
	private ArrayList<LatLng> pointList = new ArrayList<LatLng>();
	private VaryViewHelper helper;
	private LinearLayout helperView;
	private LocationService locationService;
	private EaseTitleBar titleBar;

	@Override
	public int getLayout() {
		return R.layout.activity_map;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {

		// Order matters: initView uses mLocation and mPointsList, which are set here.
		getIntentData();
		initView();
	}

	private void getIntentData() {
		mIntent = getIntent();
		mBundle = mIntent.getBundleExtra("bundle");

		mLocation = mBundle.getParcelable("location");
		mPointsList = (ArrayList<MapBean>) mBundle.getSerializable("pointsList");
	}

	private void initView() {
		titleBar = (EaseTitleBar) findViewById(R.id.map_titlebar);
		titleBar.setTitle("地推地图");
		titleBar.leftBack(this);

		mapView = (MapView) findViewById(R.id.map_mapview);

		helper = new VaryViewHelper(mapView);

		baiduMap = mapView.getMap();
		// Zoom level 16 centred on the passed location; the change is animated rather than applied
		// at once.
		MapStatus mMapStatus = new MapStatus.Builder().zoom(16).target(mLocation).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

		baiduMap.animateMapStatus(mMapStatusUpdate);

		// 构建MarkerOption，用于在地图上添加Marker
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location);
		// This marker gets no extra info, which is how the click handler tells it apart from the
		// point markers.
		OverlayOptions options = new MarkerOptions().position(mLocation).icon(bitmap);

		// 在地图上添加Marker，并显示
		baiduMap.addOverlay(options);

		// 绘制覆盖物
		drawMarker(mPointsList);

		// 绘制覆盖物监听
		initMap();
	}

	@Override
	public void OnViewClick(View v) {

	}

	public void initMap() {
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {

				MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
				// mapMode anchors the popup to a geographic position, so it follows the marker
				// when the map pans or zooms.
				builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);

				Bundle bundle = marker.getExtraInfo();

				// Point markers carry a MapBean under "info"; any other marker, such as the
				// own-location one, takes the else branch.
				if (bundle != null && bundle.getSerializable("info") != null) {

					final MapBean info = (MapBean) bundle.getSerializable("info");

					// The first tap inflates and adds the popup, and later taps reuse it with
					// updateViewLayout, so the view is added to mapView only once.
					if (pop == null) {
						pop = LayoutInflater.from(MapActivity.this).inflate(R.layout.map_pop_layout, null);
						TextView name = (TextView) pop.findViewById(R.id.mappop_tv);
						name.setText(info.getNickname());

						LatLng position = marker.getPosition();
						builder.position(position);
						// A negative y offset lifts the popup above the marker's anchor point so
						// it does not cover the icon.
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

					// setOnClickListener on the next line makes the view clickable again, so in
					// this branch taps on the popup work. The listener is replaced on every marker
					// tap, so it always captures the current marker's info.
					pop.setClickable(false);
					pop.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The detail screen opens only when the point has a non-empty uid,
							// which is passed under the "uid" extra.
							if (pointList != null && pointList.size() >= 0 && info != null && !TextUtils.isEmpty(info.getUid())) {
								Intent intent = new Intent();
								intent.putExtra("uid", info.getUid());
								intent.setClass(MapActivity.this, BD_InfoDetailActivity.class);
								startActivity(intent);
							}
						}
					});
				} else {
					if (pop == null) {
						pop = LayoutInflater.from(MapActivity.this).inflate(R.layout.map_pop_layout, null);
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

					// In this branch the popup stays non-clickable, so a listener left by an
					// earlier point tap does not fire for the own-location label.
					pop.setClickable(false);
				}

				// Returning true marks the marker click as handled.
				return true;
			}
		});

		// 地图点击事件监听
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				// pop is still null until the first marker tap.
				if (pop != null) {
					pop.setVisibility(View.GONE);
				}
			}

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				// Returning false leaves taps on map POIs unhandled here.
				return false;
			}
		});

	}

	/**
	 * 
	 * 使用mapview绘制覆盖物
	 */
	public void drawMarker(ArrayList<MapBean> pointsList) {
		// Each point becomes a blue marker, and its bean is attached so the click handler can read
		// it back.
		if (pointsList != null && pointsList.size() > 0) {
			for (int i = 0; i < pointsList.size(); i++) {
				MapBean bean = pointsList.get(i);

				// Points with an empty lat or lng are skipped, but a non-empty value that is not a
				// number makes Double.parseDouble throw NumberFormatException.
				if (!TextUtils.isEmpty(bean.getLat()) && !TextUtils.isEmpty(bean.getLng())) {
					LatLng p1 = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));

					// 构建MarkerOption，用于在地图上添加Marker
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_blue_2);
					OverlayOptions options = new MarkerOptions().position(p1).icon(bitmap).draggable(false);
					// 在地图上添加Marker，并显示
					Marker marker = (Marker) baiduMap.addOverlay(options);

					// The key "info" must match the key read in initMap's marker click listener.
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", bean);
					marker.setExtraInfo(bundle);
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MapView must receive the activity's pause and resume so it can suspend and restart
		// rendering.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location layer is turned off before the MapView is destroyed and the reference
		// dropped.
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
	}
}
