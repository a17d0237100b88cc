/*
 * Shows the signed-in user's task for today: avatar and name from stored preferences, then the
 * counts, project name, tags and time type fetched through the task manager, and a Baidu map. On
 * the map, the server's track points and live location fixes are drawn as a polyline with markers.
 * OnActCreate binds the views, configures the location service and then calls loadData; the
 * location service starts only after a successful load and a granted location permission. Each fix
 * appends to points, copies points into latLngs and redraws through initMap. Tapping the map hands
 * latLngs to TodayTaskMapActivity, and onStop/onRestart detach and reattach the location listener.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.TodayTaskBean;
import com.zalbero.android.chat.permission.PermissionsManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayTaskActivity extends BaseActivity {

    private EaseTitleBar titleBar;
    private CircleImageView circle_img;
    private TextView name, place, time;
    private TextView tuiguang_tv, chengdan_tv, projectName;
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    /**
     * Accumulates every coordinate drawn so far: the server's latlng entries from loadData,
     * followed by each received location fix; nothing in this class clears it.
     */
    private ArrayList<LatLng> points = new ArrayList<LatLng>();
    /**
     * Snapshot of points that initMap draws and the map click passes on; rebuilt wholesale from
     * points on each location fix.
     */
    private ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
    private LocationService locationService;
    private ScrollView helper_view;
    private VaryViewHelper helper;
    private TextView notask_view;
    private TextView stop;
    private TodayTaskBean bean;
    private boolean isStop;
    /**
     * Set when the location service is started after permission; onRestart uses it to decide
     * whether to resume locating.
     */
    private boolean locationStarted;

    /**
     * Request code that onRequestPermissionsResult matches to route the location permission
     * result.
     */
    private int LOCATIONPERMISSCODE = 128;

    @Override
    public int getLayout() {
        return R.layout.activity_today_task;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Order matters here: initView must run before getLocationData because that uses baiduMap,
        // and locationService must exist before loadData's permission callback calls start on it.
        titleBar = (EaseTitleBar) findViewById(R.id.todayTask_titlebar);
        titleBar.setTitle("今日任务");
        titleBar.leftBack(this);
        initView();
        setViewData();
        getLocationData();
        loadData(-1, false);
    }


    /**
     * An isFirst of -1 shows the loading view first; isDialog is not read. In the callback, code 0
     * means the request went through: errno "0" fills the views from rst, errno "1" shows the
     * empty view, and a non-zero code shows the error view.
     */
    private void loadData(int isFirst, boolean isDialog) {
        if (isFirst == -1)
            helper.showLoadingView();
        // Falls back to "0" when no USERID is stored.
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        ManagerProxy.getManager(ITaskManager.class).todayTask(uid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            helper.showDataView();
                            bean = FastJsonUtils.parseObject(data.getString("rst"), TodayTaskBean.class);
                            // Server coordinates arrive as strings and are parsed with
                            // Double.parseDouble. They are only appended to points here, so they
                            // are not drawn until the first location fix copies points into
                            // latLngs and calls initMap.
                            if (bean.getLatlng() != null && bean.getLatlng().size() > 0) {
                                for (int j = 0; j < bean.getLatlng().size(); j++) {
                                    points.add(new LatLng(Double.parseDouble(bean.getLatlng().get(j).getLat()), Double.parseDouble(bean.getLatlng().get(j).getLng())));
                                }
                            }
                            // Concatenating with "" turns the count into text for setText.
                            tuiguang_tv.setText("" + bean.getNum());
                            chengdan_tv.setText(bean.getOkNum());
                            projectName.setText(bean.getProjectName());
                            // Tags is a JSON array string; for example ["a","b","c"] renders as
                            // "a、b、c", because the separator follows every element except the
                            // last. Empty or null tags leave place unchanged.
                            if (!TextUtils.isEmpty(bean.getTags())) {
                                List<String> tagsList = FastJsonUtils.getObjectsList(bean.getTags(), String.class);
                                StringBuilder builder = new StringBuilder();
                                builder.delete(0, builder.length());
                                for (int i = 0; i < tagsList.size(); i++) {
                                    if (i == tagsList.size() - 1)
                                        builder.append(tagsList.get(i));
                                    else
                                        builder.append(tagsList.get(i)+"、");
                                }
                                place.setText(builder.toString());
                            }
                            time.setText(bean.getTimeTypeStr());
                            // Locating begins only once the task data has loaded; onSuccess starts
                            // the service and records that in locationStarted. A grant that
                            // arrives later is handled by onRequestPermissionsResult under the
                            // same request code.
                            PermissionUtils.requstActivityLocaltion(TodayTaskActivity.this, LOCATIONPERMISSCODE, new PermissionUtils.OnRequestCarmerCall() {
                                @Override
                                public void onSuccess() {
                                    locationStarted = true;
                                    locationService.start();
                                }

                                @Override
                                public void onDilogCancal() {

                                }
                            });

                        } else {
                            // An errno other than "0" or "1" leaves whatever view is currently
                            // showing, for example the loading view.
                            if (data.getString("errno").equals("1")) {
                                helper.showEmptyView();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The error view's click handler re-runs loadData with the loading view.
                    helper.showErrorView(new onErrorListener());
                }
            }
        });


    }

    /**
     * A polyline is drawn only with at least two points, since one point gives no segment; every
     * point gets a marker. Existing overlays are not removed, so each call adds on top of earlier
     * drawings.
     */
    private void initMap() {
        if (latLngs != null && latLngs.size() > 0) {
            if (latLngs != null && latLngs.size() > 1) {
                drawLine(latLngs);
            }
            drawMarker(latLngs);
        }

    }

    private void initView() {
        circle_img = (CircleImageView) findViewById(R.id.tadaytask_circleview);
        name = (TextView) findViewById(R.id.todaytask_name);
        tuiguang_tv = (TextView) findViewById(R.id.tuiguang_tv);
        chengdan_tv = (TextView) findViewById(R.id.chengdan_tv);
        mapView = (TextureMapView) findViewById(R.id.todaytask_mapview);
        baiduMap = mapView.getMap();
        helper_view = (ScrollView) findViewById(R.id.todaytask_helper);
        helper = new VaryViewHelper(helper_view);
        notask_view = (TextView) findViewById(R.id.notaskview);
        projectName = (TextView) findViewById(R.id.tv_task_name);
        place = (TextView) findViewById(R.id.tv_task_place);
        time = (TextView) findViewById(R.id.tv_time_type);

        // Map taps open the full-screen map only when there is something to show. The points
        // travel as a parcelable list under "latLngs" inside the extra "bundle", which
        // TodayTaskMapActivity reads back with the same keys.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (latLngs == null || latLngs.size() <= 0)
                    return;
                // Build.VERSION.SDK is the API level as a string, parsed to int for the transition
                // check below.
                int version = Integer.valueOf(android.os.Build.VERSION.SDK);
                Intent intent = new Intent(TodayTaskActivity.this, TodayTaskMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("latLngs", latLngs);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                if (version > 5) {
                    overridePendingTransition(R.anim.activity_in, R.anim.my_alpha_action);
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Every result goes to PermissionsManager first; only the location request code is handled
        // further here.
        PermissionsManager.getInstance()
                .notifyPermissionsChange(permissions, grantResults);
        if (requestCode == LOCATIONPERMISSCODE) {
            // grantResults decide whether onSuccess runs, which starts locating the same way as
            // the path in loadData.
            PermissionUtils.perMissionLocationResult(TodayTaskActivity.this, 0, grantResults,
                    new PermissionUtils.OnRequestCarmerCall() {
                        @Override
                        public void onSuccess() {
                            locationStarted = true;
                            locationService.start();
                        }

                        @Override
                        public void onDilogCancal() {

                        }
                    });


        }
    }

    /**
     * The ok button opens CancelTaskActivity with the demand id and project name taken from bean,
     * so this needs a loaded bean; the other buttons do nothing.
     */
    public void showDialog(String message) {
        DialogUtil.showCustomDialog(this, message, "取消任务", "继续任务", new DialogUtil
                .MyCustomDialogListener2() {
            @Override
            public void ok() {
                Intent intent = new Intent(TodayTaskActivity.this, CancelTaskActivity.class);
                intent.putExtra("type", "TodayTaskActivity");
                intent.putExtra("demandid", bean.getDemandid());
                intent.putExtra("projectname", bean.getProjectName());
                startActivity(intent);
            }

            @Override
            public void no() {

            }

            @Override
            public void message() {

            }
        });
    }

    /**
     * Enables the my-location layer and registers mListener with the default options, but does not
     * start locating; that waits for permission inside loadData.
     */
    private void getLocationData() {
        baiduMap.setMyLocationEnabled(true);
        // -----------location config ------------
        locationService = new LocationService(TodayTaskActivity.this);
        //注册监听
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    /**
     * Width 10, opaque blue (ARGB 0xFF1250AA), joining the points in list order.
     */
    public void drawLine(ArrayList<LatLng> points) {
        // 添加绘制一个普通折线的选项
        OverlayOptions ooPolyline = new PolylineOptions().width(10).color(0xFF1250AA).points(points);
        baiduMap.addOverlay(ooPolyline);
    }

    /**
     * The first point gets the location icon and the rest get location_blue_2, so the first point
     * of the list stands apart from the others.
     */
    public void drawMarker(ArrayList<LatLng> points) {
        for (int i = 0; i < points.size(); i++) {
            BitmapDescriptor bitmap;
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


    /**
     * Null results and server-error results are ignored. Each other fix is appended to points, the
     * camera animates to it at zoom 16, and latLngs is rebuilt from points before initMap. As a
     * result, every fix adds a full new set of overlays.
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            if (location.getLocType() == BDLocation.TypeServerError) {
                // server-side location failure: ignored
            } else {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                points.add(point);
                MapStatus mMapStatus = new MapStatus.Builder().target(point)
                        .zoom(16).build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                baiduMap.animateMapStatus(mMapStatusUpdate);
                latLngs.clear();
                latLngs.addAll(points);
                initMap();
            }

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    @Override
    protected void onStop() {
        // Removing the listener and stopping the service means no fixes arrive while the screen is
        // hidden; onRestart reverses both steps.
        locationService.unregisterListener(mListener); // 注销掉监听
        locationService.stop(); // 停止定位服务
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The listener removed in onStop is added back, and locating resumes if it had started.
        locationService.registerListener(mListener);
        if (locationStarted) {
            locationService.start();
        }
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
        // Turns off the my-location layer before destroying the map view and clearing the
        // reference.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
        // Called with this activity, the same object passed to IOperateCallback in loadData.
        ManagerProxy.removeAllCallbacks(this);
    }

    private void setViewData() {
        // The stored avatar path is appended to BaseContent.mBaseUrl; a failed load shows
        // default_head.
        String url = Preference.getYtAppPreferenceInstance(YtApplication.getInstance())
                .getString("AVATAR", "0");
        Glide.with(this).load(BaseContent.mBaseUrl + url)
                .error(R.drawable.default_head).into(circle_img);
        // "0" is displayed if no REALNAME is stored.
        String name_str = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("REALNAME", "0");
        name.setText(name_str);

    }

    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reloads with the loading view shown, as on first entry.
            loadData(-1, false);
        }
    }
}
