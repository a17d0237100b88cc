/*
 * Shows one demand's details, with a small location map, and lets the user act on the demand's
 * status. OnActCreate binds the views, sets up the map and the location client, and reads the
 * demand id and two status flags from the launching intent. It then calls loadData, whose response
 * fills the text fields, address rows, requirement tags and step list, and picks the action
 * button's label. A location fix in mListener centres the map and triggers getMapData and getMap,
 * which draw shop and demand markers. getMapData clears the map first, so it redraws the own
 * marker and the kept demand points. OnViewClick turns the stored status into a server request, a
 * dialog or the payment screen.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.zalbero.android.adapter.BD_TaskDetailStepAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.MapBean;
import com.zalbero.android.bean.NearbyShopsMapBean;
import com.zalbero.android.bean.ProjectDetailsBean;
import com.zalbero.android.bean.RequireDetailsBean;
import com.zalbero.android.bean.Tag;
import com.zalbero.android.chat.permission.PermissionsManager;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.require.ReleaseRequireBean;
import com.zalbero.android.core.model.require.RequireStepSettingBean;
import com.zalbero.android.core.model.task.ProjectDetailsSettingBean;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.customView.popup.ShapePopupWindow;
import com.zalbero.android.customView.tagView.SingleTagView;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PlatformActionListener to report share results, and the step adapter's image-click
 * callback. Views registered with setOnClickListener(this) are handled by id in OnViewClick.
 */
public class TaskDetailActivity extends BaseActivity implements PlatformActionListener, BD_TaskDetailStepAdapter.OnClickNodeImgsListener {
    @Bind(R.id.activity_task_details_singleTagView)
    SingleTagView mTagTypeListView;

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tv_salary)
    TextView tvSalary;

    @Bind(R.id.tv_task_place)
    TextView tvTaskPlace;
    @Bind(R.id.tv_time_type)
    TextView tvTimeType;
    @Bind(R.id.tv_people_number)
    TextView tvPeopleNumber;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_extension_number)
    TextView tvExtensionNumber;
    @Bind(R.id.activity_task_details_requirement)
    SingleTagView mTagReqListView;
    @Bind(R.id.bt_task_state)
    Button btTaskState;
    @Bind(R.id.sc_task_info)
    ScrollView scTaskInfo;
    @Bind(R.id.ll_bt_state)
    LinearLayout llBtState;
    @Bind(R.id.ll_detail)
    LinearLayout ll_detail;
    @Bind(R.id.ll_hasmore_details)
    LinearLayout ll_hasmore;
    @Bind(R.id.tv_tishihasmore_details)
    TextView tv_tishihasmore;
    @Bind(R.id.img_hasmore_details)
    ImageView img_hasmoretishi;
    @Bind(R.id.ll_addressList)
    LinearLayout ll_addressList;
    @Bind(R.id.tv_taskDetails_opdetails)
    TextView taskDesp;
    @Bind(R.id.ll_taskdesc)
    LinearLayout ll_taskdesc;
    @Bind(R.id.tv_taskDetails_Target)
    TextView tv_taskDetails_Target;
    @Bind(R.id.tv_taskDetails_Adv)
    TextView tv_taskDetails_Adv;
    @Bind(R.id.tv_taskDetails_Req)
    TextView tv_taskDetails_Req;
    @Bind(R.id.tv_taskDetails_ReqGood)
    TextView tv_taskDetails_ReqGood;

    @Bind(R.id.tv_taskDetails_opdetailsHint)
    TextView tv_taskDetails_opdetailsHint;
    @Bind(R.id.tv_taskDetails_TargetHint)
    TextView tv_taskDetails_TargetHint;
    @Bind(R.id.tv_taskDetails_AdvHint)
    TextView tv_taskDetails_AdvHint;
    @Bind(R.id.tv_taskDetails_ReqHint)
    TextView tv_taskDetails_ReqHint;
    @Bind(R.id.tv_taskDetails_ReqGoodsHint)
    TextView tv_taskDetails_ReqGoodsHint;
    @Bind(R.id.tv_task_completeCount)
    TextView tv_task_completeCount;
    @Bind(R.id.tv_task_ReceiveCount)
    TextView tv_task_ReceiveCount;
    @Bind(R.id.tv_task_surplusCount)
    TextView tv_task_surplusCount;
    /**
     * Declared as View rather than TextView because loadData only hides it, which it does when the
     * task has no tags.
     */
    @Bind(R.id.tv_task_placeHint)
    View tv_task_placeHint;
    @Bind(R.id.nsl_step_list)
    NoScrollListView nsl_step_list;
    @Bind(R.id.btn_showPdf)
    TextView btn_showPdf;
    @Bind(R.id.tv_PdfName)
    TextView tv_PdfName;
    @Bind(R.id.ll_pdfInfo)
    LinearLayout ll_pdfInfo;
    @Bind(R.id.btn_sharePdf)
    TextView btn_sharePdf;

    /**
     * mapView and baiduMap are set in mapInit. The lifecycle methods below forward onPause,
     * onResume and onDestroy to mapView, and onDestroy then sets it to null.
     */
    private TextureMapView mapView;

    private BaiduMap baiduMap;
    /**
     * Latest project detail, parsed in loadData. The click handlers check it for null because a
     * tap can arrive before the first response or after a failed one.
     */
    private ProjectDetailsBean bean;
    private BD_TaskDetailStepAdapter stepAdapter;
    private List<String> typeList = new ArrayList<String>();
    private final List<Tag> mTypeTags = new ArrayList<Tag>();    // 存放标签集合
    private List<ProjectDetailsSettingBean> desList = new ArrayList<ProjectDetailsSettingBean>();
    private final List<Tag> mDesTags = new ArrayList<Tag>();    // 存放标签集合
    private final List<Tag> mReqTags = new ArrayList<Tag>();
    /**
     * Filled by getTagTestR in the order job type, height, sex, age; each entry becomes one tag in
     * mTagReqListView.
     */
    private final List<String> reqTitles = new ArrayList<String>();
    private View pop;
    /**
     * Comes from the launching intent's "demandid" extra and is sent to projectDetail and
     * nearbdMap. The button actions use bean.getDemandid() instead.
     */
    private String demandid;
    /**
     * Read from the intent extras. Case 1 of OnViewClick offers the stop confirmation only when
     * this value is exactly "0".
     */
    private String applyStop;                            // 是否申请停止中
    /**
     * Also set to "1" after a successful applyQuest request, so a second tap shows the wait dialog
     * instead of sending the request again.
     */
    private String isreqestStart;                        // 是否申请开始

    /**
     * Created over ll_detail in OnActCreate. It must exist before loadData runs, because loadData
     * shows its loading view immediately.
     */
    private VaryViewHelper helper = null;
    private LocationService locationService;             // 百度地图定位
    private ArrayList<LatLng> pointList = new ArrayList<>();
    /**
     * Demand points returned by getMap. They are kept so getMapData can redraw them after
     * baiduMap.clear() removes every overlay.
     */
    private ArrayList<MapBean> pointsList = new ArrayList<>();
    private StringBuilder citysAll = new StringBuilder();
    private StringBuilder citysSinleLine = new StringBuilder();
    /**
     * False while only the first city is listed; OnViewClick flips it after each toggle of
     * ll_hasmore.
     */
    private boolean isShowMorearea = false;
    /**
     * Request code passed to PermissionUtils in mapInit and matched in onRequestPermissionsResult;
     * both places must use this same value.
     */
    private int LOCATIONPERMISSCODE = 128;               //权限用
    /**
     * citys holds every city from bean.getCitysArr(). singleList is the subset currently rendered
     * in ll_addressList: either the first city or all of them.
     */
    private List<ProjectDetailsBean.CitysArrBean> singleList = new ArrayList<>();
    List<ProjectDetailsBean.CitysArrBean> citys = new ArrayList<>();
    private boolean isLoading = false; // 防止地图数据反复加载
    /**
     * Shop markers from the last nearbyByShops response, redrawn by getMapData after it clears the
     * map.
     */
    private ArrayList<NearbyShopsMapBean> pointsListNew = new ArrayList<>();
    /**
     * Step rows for nsl_step_list. initStep appends to this list, and OnActCreate passes it to
     * stepAdapter.
     */
    private List<RequireStepSettingBean> list = new ArrayList<>();

    /**
     * Last usable location fix, and null until one arrives. getMapData reads it to restore the
     * own-location marker after clearing the map.
     */
    private LatLng point;
    /**
     * Handles each location result. It centres the map on the fix at zoom 16 with an animation,
     * adds the own marker, and starts both marker requests: getMapData for shops and getMap for
     * demand points. When getMapData's response clears the map, it restores the marker added here
     * from point.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fixes are used; others, and null fixes, are dropped
            // without touching the map.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                point = new LatLng(location.getLatitude(), location.getLongitude());
                // Building the status does not move the map; the zoom 16 view is applied only
                // through animateMapStatus below.
                MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(16).build();
                //----------------------------------加载地图数据
                getMapData(location.getLatitude(), location.getLongitude());
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                //改变地图状态
                baiduMap.animateMapStatus(mMapStatusUpdate);
                //构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.location);
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions options = new MarkerOptions().position(point).icon(bitmap).draggable(false);
                //在地图上添加Marker，并显示
                baiduMap.addOverlay(options);

                // getMap queries demand points around the same coordinates. It checks the network
                // first and only shows a toast when offline.
                getMap(location.getLatitude(), location.getLongitude());
            }
        }

        // Required by the BDLocationListener interface; this screen does nothing with hot-spot
        // messages.
        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_task_detail;
    }

    /**
     * Order matters here. Views must be bound before VaryViewHelper wraps ll_detail, and mapInit
     * must set baiduMap before initMap attaches its click listener. initStep, which runs from
     * loadData's callback, needs stepAdapter, which is created a few lines below.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        helper = new VaryViewHelper(ll_detail);
        mapInit();

        // Extras may be absent; applyStop and isreqestStart then stay null. The click handler
        // treats null as "not "0"" for applyStop and as "not "1"" for isreqestStart.
        demandid = getIntent().getStringExtra("demandid");
        applyStop = getIntent().getStringExtra("applyStop");
        isreqestStart = getIntent().getStringExtra("isreqestStart");
        titleBar.setTitle("任务详情");
        titleBar.leftBack(this);
        btTaskState.setOnClickListener(this);
        ll_hasmore.setOnClickListener(this);

        btn_showPdf.setOnClickListener(this);
        btn_sharePdf.setOnClickListener(this);

        mTagTypeListView.setIsSingle(false);
        // Passing -1 makes loadData show the loading view before it sends the request.
        loadData(-1, false);

        initMap();

        stepAdapter = new BD_TaskDetailStepAdapter(this, this);
        stepAdapter.setShowAddImg(false);
        nsl_step_list.setAdapter(stepAdapter);
        stepAdapter.setList(list);
    }

    /**
     * Sets up a map the user cannot move: zoom controls are hidden and all gestures are off, so
     * the only interaction is the tap listener from initMap. The location client gets mListener
     * and the default options. It starts only once PermissionUtils reports the permission granted;
     * when the system prompt is answered, the start happens in onRequestPermissionsResult instead.
     */
    private void mapInit() {
        // 地图初始化
        mapView = (TextureMapView) findViewById(R.id.opuseindexdetails_map);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        UiSettings settings = baiduMap.getUiSettings();
        settings.setAllGesturesEnabled(false);
        // 关闭俯视和缩放手势
        settings.setOverlookingGesturesEnabled(false);
        settings.setZoomGesturesEnabled(false);
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        locationService = new LocationService(this);
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // 权限
        PermissionUtils.requstActivityLocaltion(this, LOCATIONPERMISSCODE, new PermissionUtils.OnRequestCarmerCall() {
            @Override
            public void onSuccess() {
                locationService.start();
            }

            @Override
            public void onDilogCancal() {
            }
        });
    }

    /**
     * Every permission result is forwarded to PermissionsManager first. Only the location request
     * code is handled further. Here a cancelled permission dialog closes the screen, unlike the
     * cancel path in mapInit, which keeps it open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //注册权限变化监听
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


    /**
     * Requests the project detail for demandid, with the user id and user type from preferences,
     * each defaulting to "0". A non-zero code shows the error view, whose click calls loadData
     * again. On errno "0" it parses rst into bean, shows the data view and fills the screen. The
     * steps, tags and button label are set only when bean parses. Example: status "6" with
     * applyStop "1" first sets the stop label, then the later check replaces it with the greyed,
     * disabled pending-stop state.
     */
    private void loadData(int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        String uModelib = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERTYPE", "0");
        ManagerProxy.getManager(ITaskManager.class).projectDetail(demandid, uid, uModelib, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                Log.i("项目详情", "" + data);
                if (code != 0) {
                    helper.showErrorView(new onErrorListener());
                    return;
                }
                // errno is compared as a string, and data is read only after code was 0.
                if (data.optString("errno").equals("0")) {
                    bean = FastJsonUtils.parseObject(data.optString("rst"), ProjectDetailsBean.class);
                    helper.showDataView();
                    if (bean != null) {
                        // The PDF row keeps its layout visibility unless both the file path and
                        // its name are non-empty.
                        if (!TextUtils.isEmpty(bean.getEnclosure()) && !TextUtils.isEmpty(bean.getEnclosure_name())) {
                            ll_pdfInfo.setVisibility(View.VISIBLE);
                            tv_PdfName.setText(bean.getEnclosure_name());
                        }

                        tv_task_completeCount.setText(bean.getComplete_count());
                        tv_task_ReceiveCount.setText(bean.getCount());
                        tv_task_surplusCount.setText(bean.getSurplus_single());

                        String endDate = bean.getEndDate();
                        // 结束时间
                        tvTimeType.setText("截止至" + endDate);
                        titleBar.setTitle(bean.getProjectName());
                        tvTaskPlace.setText("--");//定位地区
                        //价格
                        tvSalary.setText(bean.getWn());
                        // Tags are joined one per line, without a trailing newline, and replace
                        // the "--" placeholder. For example, ["A","B","C"] becomes A, B and C on
                        // three lines.
                        List<String> tagsList = FastJsonUtils.getObjectsList(bean.getTags(), String.class);
                        StringBuilder builder = new StringBuilder();
                        builder.delete(0, builder.length());
                        typeList.clear();
                        if (tagsList != null && tagsList.size() >= 0) {
                            for (int i = 0; i < tagsList.size(); i++) {
                                if (i == tagsList.size() - 1) {
                                    builder.append(tagsList.get(i));
                                } else {
                                    builder.append(tagsList.get(i) + "\n");
                                }
                            }
                            tvTaskPlace.setText(builder.toString());
                        } else {
                            tv_task_placeHint.setVisibility(View.GONE);
                        }

                        if (tagsList == null || tagsList.size() <= 0) {
                            tv_task_placeHint.setVisibility(View.GONE);
                        }

                        // With one city or none, every city is listed and the expand row is
                        // hidden. With more, only the first city is listed, and ll_hasmore lets
                        // OnViewClick expand the rest.
                        citys = FastJsonUtils.getObjectsList(bean.getCitysArr(), ProjectDetailsBean.CitysArrBean.class);
                        if (citys.size() <= 1) {
                            singleList.addAll(citys);
                            ll_hasmore.setVisibility(View.GONE);
                        } else {
                            singleList.add(citys.get(0));
                            ll_hasmore.setVisibility(View.VISIBLE);
                        }
                        if (ll_addressList.getChildCount() != 0) {
                            ll_addressList.removeAllViews();
                        }
                        for (int i = 0; i < singleList.size(); i++) {
                            View view = LayoutInflater.from(TaskDetailActivity.this).inflate(R.layout.item_task_detail_address, null);
                            // Rows whose province or city is null are skipped. With a non-empty
                            // city the province gets a trailing dash: province "P" and city "C"
                            // show "P-" beside "C". An empty city shows the province alone.
                            if (singleList.get(i).getProvince() != null && singleList.get(i).getCity() != null) {
                                ((TextView) view.findViewById(R.id.tv_address_citys)).setText(singleList.get(i).getCity());
                                if (singleList.get(i).getCity().length() > 0) {
                                    ((TextView) view.findViewById(R.id.tv_address_Provent)).setText(singleList.get(i).getProvince() + "-");
                                } else {
                                    ((TextView) view.findViewById(R.id.tv_address_Provent)).setText(singleList.get(i).getProvince());
                                }
                                ll_addressList.addView(view);
                            }
                        }
                    }
                    // With a null bean the data view is still shown, but every field set below
                    // keeps its layout default.
                    if (bean == null) {
                        return;
                    }

                    // 执行步骤
                    initStep(bean);

                    // Each count gets its Chinese unit suffix.
                    tvPeopleNumber.setText(bean.getGetNum() + "人");
                    tvOrderNumber.setText(bean.getOkNum() + "单");
                    tvExtensionNumber.setText(bean.getNum() + "家");

                    // Each optional text section is shown or hidden together with its heading,
                    // depending on whether the server sent non-empty text.
                    if (!TextUtils.isEmpty(bean.getDesc())) {
                        tv_taskDetails_opdetailsHint.setVisibility(View.VISIBLE);
                        taskDesp.setVisibility(View.VISIBLE);
                        taskDesp.setText(bean.getDesc());
                    } else {
                        tv_taskDetails_opdetailsHint.setVisibility(View.GONE);
                        taskDesp.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(bean.getExplain())) {
                        tv_taskDetails_ReqHint.setVisibility(View.VISIBLE);
                        tv_taskDetails_Req.setVisibility(View.VISIBLE);
                        tv_taskDetails_Req.setText(bean.getExplain());
                    } else {
                        tv_taskDetails_Req.setVisibility(View.GONE);
                        tv_taskDetails_ReqHint.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(bean.getProject_advantage())) {
                        tv_taskDetails_AdvHint.setVisibility(View.VISIBLE);
                        tv_taskDetails_Adv.setVisibility(View.VISIBLE);
                        tv_taskDetails_Adv.setText(bean.getProject_advantage());
                    } else {
                        tv_taskDetails_Adv.setVisibility(View.GONE);
                        tv_taskDetails_AdvHint.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(bean.getTaget_clients())) {
                        tv_taskDetails_TargetHint.setVisibility(View.VISIBLE);
                        tv_taskDetails_Target.setVisibility(View.VISIBLE);
                        tv_taskDetails_Target.setText(bean.getTaget_clients());
                    } else {
                        tv_taskDetails_Target.setVisibility(View.GONE);
                        tv_taskDetails_TargetHint.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(bean.getMaterials_needed())) {
                        tv_taskDetails_ReqGoodsHint.setVisibility(View.VISIBLE);
                        tv_taskDetails_ReqGood.setVisibility(View.VISIBLE);
                        tv_taskDetails_ReqGood.setText(bean.getMaterials_needed());
                    } else {
                        tv_taskDetails_ReqGood.setVisibility(View.GONE);
                        tv_taskDetails_ReqGoodsHint.setVisibility(View.GONE);
                    }
                    // settingList becomes desList, from which getTagTestD builds mDesTags. A null
                    // list leaves desList empty.
                    List<ProjectDetailsSettingBean> settingList = FastJsonUtils.getObjectsList(bean.getSetting(), ProjectDetailsSettingBean.class);

                    desList.clear();
                    if (settingList != null && settingList.size() >= 0) {
                        desList.addAll(settingList);
                        getTagTestD();
                    }

                    // ifs holds the worker requirements; getTagTestR turns them into tags only
                    // when they parse.
                    RequireDetailsBean requireDetailsBean = FastJsonUtils.parseObject(bean.getIfs(), RequireDetailsBean.class);
                    if (requireDetailsBean != null) {
                        getTagTestR(requireDetailsBean, bean);
                    }

                    // Button label from status: "2" and "5" give the start text, "6" the stop
                    // text, and "7" and "8" the restart text. Other values keep the layout's
                    // label. OnViewClick maps the same status values to actions.
                    switch (bean.getStatus()) {
                        case "2":
                            btTaskState.setText("开始需求");
                            break;
                        case "5":
                            btTaskState.setText("开始需求");
                            break;
                        case "6":
                            btTaskState.setText("停止需求");
                            break;
                        case "7":
                            btTaskState.setText("重新开始");
                            break;
                        case "8":
                            btTaskState.setText("重新开始");
                            break;
                    }
                    // A pending stop request replaces the label and disables the button. Statuses
                    // "7" and "8" are exempt, so the restart action stays available for them.
                    if ("1".equals(bean.getApplyStop()) && !bean.getStatus().equals("7") && !bean.getStatus().equals("8")) {
                        btTaskState.setText("申请停止中");
                        btTaskState.setBackgroundColor(getResources().getColor(com.hyphenate.easeui.R.color.gray_normal));
                        btTaskState.setEnabled(false);
                        btTaskState.setClickable(false);
                    }
                }
            }
        });
    }

    /**
     * Converts each StepBean into a RequireStepSettingBean. Each one carries the step text, the
     * image objects, and a parallel list of their URLs in drr. It is appended to list, and
     * stepAdapter is refreshed once after the loop. A bean without steps leaves list unchanged.
     */
    private void initStep(ProjectDetailsBean bean) {
        if (bean.getExecute_step() != null) {
            List<ReleaseRequireBean.StepBean> stepBean = bean.getExecute_step();
            HashMap<Integer, String> mData = new HashMap<>();
            for (int i = 0; i < stepBean.size(); i++) {
                ReleaseRequireBean.StepBean step = stepBean.get(i);
                RequireStepSettingBean newStep = new RequireStepSettingBean();
                newStep.setImg(step.getImg());
                newStep.setText(step.getText());
                List<String> imgList = new ArrayList<>();
                // Every element of getImg must be a ShowImagesBean; any other type throws
                // ClassCastException below.
                if (step.getImg() != null && step.getImg().size() > 0) {
                    for (int j = 0; j < step.getImg().size(); j++) {
                        imgList.add(step.getImg().get(j).getUrl());
                    }
                }
                newStep.setDrr(imgList);
                list.add(newStep);
                mData.put(i, step.getText());
            }
            stepAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Image taps in the step list have no effect on this screen.
     */
    @Override
    public void onClickPic(int position, int childPosition) {

    }

    /**
     * Builds one unchecked tag per title, with a green outlined background, green text and size
     * 12. The tags are appended to mTypeTags, which is then handed to mTagTypeListView. Ids are
     * list positions, so titles ["A","B"] get ids 0 and 1.
     */
    private void getTagTest(List<String> typeTitles) {

        for (int i = 0; i < typeTitles.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setTitle(typeTitles.get(i));
            tag.setTextResId(com.hyphenate.easeui.R.color.text_gray);
            tag.setId(i);
            tag.setTitle(typeTitles.get(i));
            tag.setChecked(false);
            tag.setBackgroundResId(R.drawable.round_corner_green_line_white_content);
            tag.setTextResId(R.color.text_green_three);
            tag.setTextSize(12);
            mTypeTags.add(tag);
        }
        mTagTypeListView.setTags(mTypeTags);
    }

    /**
     * Builds an unchecked, light-gray, size-12 tag for each setting in desList and appends it to
     * mDesTags. t "2" adds the camera icon on the right, "1" sets no icon, and any other value
     * leaves the Tag default.
     */
    private void getTagTestD() {
        Tag tag = null;
        if (desList != null) {
            for (int i = 0; i < desList.size(); i++) {
                tag = new Tag();
                tag.setId(i);
                tag.setTitle(desList.get(i).getName_zh());
                android.util.Log.i("======", "" + desList.get(i).getName_zh());

                String imgType = desList.get(i).getT();
                if (imgType != null && "2".equals(imgType)) {
                    tag.setRightDrawableResId(R.drawable.camera_icon);
                } else if (imgType != null && "1".equals(imgType)) {
                    tag.setRightDrawableResId(0);
                }
                tag.setChecked(false);
                tag.setBackgroundResId(R.drawable.round_corner_light_gray);
                tag.setTextResId(com.bigkoo.pickerview.R.color.text_deep_40);
                tag.setTextSize(12);
                mDesTags.add(tag);
            }
        }
    }

    /**
     * Turns requirement codes into labels in a fixed order. Job type always adds exactly one
     * label, "--" when missing or unknown. Height and age each add one only when both bounds are
     * non-empty; bounds "0" and "999" mean no limit, and anything else prints as a range. Sex adds
     * one unless its code is non-empty and outside "0" to "2". Example: jobType "1", no height,
     * empty sex, age "18" to "35" gives full-time, any sex, then "18-35".
     */
    private void getTagTestR(RequireDetailsBean bean, ProjectDetailsBean parentBean) {
        String ageMax = bean.getAgeMax();
        String ageMin = bean.getAgeMin();
        String heightMax = bean.getHeightMax();
        String heightMin = bean.getHeightMin();
        String sex = bean.getSex();
        String shenfen = bean.getJobType();

        if (!TextUtils.isEmpty(shenfen) && ("0").equals(shenfen)) {
            reqTitles.add("身份不限");
        } else if (!TextUtils.isEmpty(shenfen) && ("1").equals(shenfen)) {
            reqTitles.add("全职");
        } else if (!TextUtils.isEmpty(shenfen) && ("2").equals(shenfen)) {
            reqTitles.add("兼职");
        } else if (!TextUtils.isEmpty(shenfen) && ("3").equals(shenfen)) {
            reqTitles.add("校园兼职");
        } else {
            reqTitles.add("--");
        }

        if (!TextUtils.isEmpty(heightMax) && !TextUtils.isEmpty(heightMin)) {
            if ("0".equals(heightMin) && "999".equals(heightMax)) {
                reqTitles.add("身高不限");
            } else {
                reqTitles.add(heightMin + "-" + heightMax);
            }
        }

        if (!TextUtils.isEmpty(sex)) {
            if ("0".equals(sex)) {
                reqTitles.add("男女不限");
            } else if ("1".equals(sex)) {
                reqTitles.add("男");
            } else if ("2".equals(sex)) {
                reqTitles.add("女");
            }
        } else {
            reqTitles.add("男女不限");
        }

        if (!TextUtils.isEmpty(ageMin) && !TextUtils.isEmpty(ageMax)) {
            if ("999".equals(ageMax) && ("0").equals(ageMin)) {
                reqTitles.add("年龄不限");
            } else {
                reqTitles.add(ageMin + "-" + ageMax);
            }
        }

        // Final style of each requirement tag: unchecked, light gray background, text_deep_40
        // colour and size 12. Ids are positions in reqTitles.
        for (int i = 0; i < reqTitles.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setTitle(reqTitles.get(i));
            tag.setTextResId(com.hyphenate.easeui.R.color.text_gray);
            tag.setChecked(false);
            tag.setId(i);
            tag.setTitle(reqTitles.get(i));
            tag.setChecked(false);
            tag.setBackgroundResId(R.drawable.round_corner_light_gray);
            tag.setTextResId(com.bigkoo.pickerview.R.color.text_deep_40);
            tag.setTextSize(12);
            mReqTags.add(tag);
        }
        mTagReqListView.setTags(mReqTags);
    }

    /**
     * Handles the expand row, the status button and the two PDF buttons, dispatching by view id.
     */
    @Override
    public void OnViewClick(View clickedView) {
        switch (clickedView.getId()) {
            // Switches between showing the first city and showing all cities, then rebuilds the
            // rows. Here every row shows the province followed by a dash. The row is visible only
            // when citys has more than one entry, so citys.get(0) exists.
            case R.id.ll_hasmore_details:// 点击查看更多
                if (isShowMorearea) {
                    singleList.clear();
                    singleList.add(citys.get(0));
                    img_hasmoretishi.setSelected(false);
                    tv_tishihasmore.setText("点击查看更多");
                } else {
                    singleList.clear();
                    singleList.addAll(citys);
                    img_hasmoretishi.setSelected(true);
                    tv_tishihasmore.setText("点击收起");
                }
                if (ll_addressList.getChildCount() != 0) {
                    ll_addressList.removeAllViews();
                }
                for (int i = 0; i < singleList.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_task_detail_address, null);
                    ((TextView) view.findViewById(R.id.tv_address_citys)).setText(singleList.get(i).getCity());
                    ((TextView) view.findViewById(R.id.tv_address_Provent)).setText(singleList.get(i).getProvince() + "-");
                    ll_addressList.addView(view);
                }
                isShowMorearea = !isShowMorearea;
                break;
            case R.id.bt_task_state:
                if (bean == null) {
                    break;
                }
                // Status to action: "2" gives 2 (apply to start), "5" gives 0 (set status "6"
                // directly), "6" gives 1 (stop), and "7" and "8" give 3 and 4 (payment). Anything
                // else gives -1, which no case handles, so the tap does nothing. Status "5" keeps
                // the initial 0 because its case only breaks.
                int action = 0;
                switch (bean.getStatus()) {
                    case "2":
                        action = 2;
                        break;
                    case "5":
                        break;
                    case "6":
                        action = 1;
                        break;
                    case "7":
                        action = 3;
                        break;
                    case "8":
                        action = 4;
                        break;
                    default:
                        action = -1;
                        break;
                }
                switch (action) {
                    case 0:
                        CustomProgress.show(this, "请求中...", true, null);
                        // Sends status "6" for this demand. On errno "0" the screen closes;
                        // otherwise errmsg is shown in a toast. The progress dialog is hidden
                        // whatever the code.
                        ManagerProxy.getManager(ITaskManager.class).demandOp("demandid", "status", bean.getDemandid(), "6", new IOperateCallback<JSONObject>(this) {
                            @Override
                            public void onResult(int code, String msg, JSONObject data) {
                                if (code == 0) {
                                    try {
                                        if (data.getString("errno").equals("0")) {
                                            finish();
                                        } else {
                                            showToast(data.getString("errmsg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                CustomProgress.hideProgress();
                            }
                        });
                        break;
                    // Only an explicit "0" in the applyStop extra offers to stop. Null or any
                    // other value shows the already-stopped notice.
                    case 1:// 停止需求
                        if ("0".equals(applyStop)) {
                            DialogUtil.showCustomDialog(this, "是否停止该任务？", "确定", "取消", new DialogUtil.MyCustomDialogListener2() {
                                @Override
                                public void ok() {
                                    stopTask();

                                }

                                @Override
                                public void no() {

                                }

                                @Override
                                public void message() {

                                }
                            });
                        } else {
                            DialogUtil.showCustomDialog(this, "该任务已经停止", "确定", null, new DialogUtil.MyCustomDialogListener2() {
                                @Override
                                public void ok() {

                                }

                                @Override
                                public void no() {

                                }

                                @Override
                                public void message() {

                                }
                            });
                        }

                        break;
                    case 2:// 申请开始需求 applyQuest
                        if (bean != null) {
                            // isreqestStart "1" means a start request is pending, whether it came
                            // from the intent or from a successful request earlier on this screen.
                            if (isreqestStart != null && "1".equals(isreqestStart)) {
                                DialogUtil.showCustomDialog(this, "此任务已申请开始，请等待", "确定", null, new DialogUtil.MyCustomDialogListener2() {
                                    @Override
                                    public void ok() {

                                    }

                                    @Override
                                    public void no() {

                                    }

                                    @Override
                                    public void message() {

                                    }
                                });
                            } else {
                                CustomProgress.show(this, "请求中...", true, null);
                                ManagerProxy.getManager(ITaskManager.class).demandOp("demandid", "applyQuest", bean.getDemandid(), "1", new IOperateCallback<JSONObject>(this) {
                                    @Override
                                    public void onResult(int code, String msg, JSONObject data) {
                                        if (code == 0) {
                                            try {
                                                if (data.getString("errno").equals("0")) {
                                                    // Stored locally so a repeat tap shows the wait
                                                    // dialog instead of sending applyQuest again.
                                                    isreqestStart = "1";
                                                    DialogUtil.showCustomDialog(TaskDetailActivity.this, "申请已提交，请等待", "确定", null, new DialogUtil.MyCustomDialogListener2() {
                                                        @Override
                                                        public void ok() {

                                                        }

                                                        @Override
                                                        public void no() {

                                                        }

                                                        @Override
                                                        public void message() {

                                                        }
                                                    });
                                                } else {
                                                    showToast(data.getString("errmsg"));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        CustomProgress.hideProgress();
                                    }
                                });
                            }
                        }
                        break;
                    case 3:
                    case 4:// 支付
                        // Both restart statuses open the payment screen with the project name,
                        // price and demand id.
                        RequirePayActivity.getInstance(this, 2, bean.getProjectName(), bean.getPrice(), bean.getDemandid());
                        break;
                }
                break;
            // Opens the attachment with an ACTION_VIEW intent on NetworkUtil.BASE_URL plus the
            // enclosure path. Nothing happens without bean or enclosure. startActivity throws
            // ActivityNotFoundException when no installed app handles the URI.
            case R.id.btn_showPdf:
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getEnclosure())) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        String url = NetworkUtil.BASE_URL + bean.getEnclosure();
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
                break;
            // The share data uses BaseContent.mBaseUrl plus the enclosure path, the project name
            // with a suffix as the title, and the file name. The popup opens and the analytics
            // event is counted even when no enclosure is set.
            case R.id.btn_sharePdf:
                ShapePopupWindow sharePopupWindow = new ShapePopupWindow(this, this, new ShapePopupWindow.ShapePopupLisenter() {
                    @Override
                    public void ok() {

                    }

                    @Override
                    public void no() {
                        showToast("失败");
                    }
                });
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getEnclosure())) {
                        sharePopupWindow.setShareDate(BaseContent.mBaseUrl + bean.getEnclosure(), bean.getProjectName() + "的附件", bean.getEnclosure_name(), null);
                    }
                }
                MobclickAgent.onEvent(this, "shareObjectNums");
                // Anchored to scTaskInfo, the popup appears at the bottom centre of the window.
                sharePopupWindow.showAtLocation(scTaskInfo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Sends applyStop "1" for the loaded demand and needs bean to be non-null. It is called from
     * the confirm dialog of case 1, which runs after the bean check. Success closes the screen, a
     * server error shows errmsg in a toast, and a missing key logs the JSONException.
     */
    private void stopTask() {
        CustomProgress.show(this, "请求中...", true, null);
        ManagerProxy.getManager(ITaskManager.class).demandOp("demandid", "applyStop", bean.getDemandid(), "1", new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            finish();
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                CustomProgress.hideProgress();
            }
        });
    }


    /**
     * Any tap on the map opens NearbyShopsActivity; POI taps return false and open nothing.
     */
    public void initMap() {
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                startActivity(NearbyShopsActivity.class);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    //获取附近店铺地图数据
    private void getMapData(double lat, double lng) {
        if (!isLoading) {
            isLoading = true;
            ManagerProxy.getManager(IAccountManager.class).nearbyByShops(2, lat, lng, new IOperateCallback<JSONObject>(this) {

                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    isLoading = false;
                    if (code == 0) {
                        try {
                            List<NearbyShopsMapBean> points = new ArrayList<>();
                            JSONArray ja = data.getJSONArray("rst");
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
                                pointsListNew.clear();
                                // Removes every overlay, then restores the own marker and demand
                                // points before the shop markers are redrawn.
                                baiduMap.clear();
                                if (point != null) {
                                    baiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.location)).draggable(false));
                                }
                                for (MapBean mapBean : pointsList) {
                                    drawMarker(mapBean);
                                }
                                Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
                                if (pointsListNew.size() != 0) {
                                    for (int i = 0; i < points.size(); i++) {
                                        for (int j = 0; j < pointsListNew.size(); j++) {
                                            if (pointsListNew.get(j).getId() != points.get(i).getId()) {
                                                pointsListNew.add(points.get(i));
                                            }
                                        }
                                    }
                                } else {
                                    pointsListNew.addAll(points);
                                }

                                // Each collected shop is drawn by drawMarkerNear, which skips zero
                                // coordinates.
                                for (NearbyShopsMapBean bean : pointsListNew) {
                                    drawMarkerNear(bean);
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


    /**
     * Adds a shop marker and stores the bean in its extra info under "info". Coordinates must
     * parse as doubles. A latitude or longitude of exactly 0 skips the shop: lat "0" with lng
     * "116.4" draws nothing.
     */
    public void drawMarkerNear(NearbyShopsMapBean bean) {
        if (Double.parseDouble(bean.getLat()) == 0 || Double.parseDouble(bean.getLng()) == 0) {
            return;
        }
        LatLng p1 = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_blue_2);
        OverlayOptions options = new MarkerOptions().position(p1).icon(bitmap).draggable(false);
        Marker marker = (Marker) (baiduMap.addOverlay(options));
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", bean);
        marker.setExtraInfo(bundle);
    }

    /**
     * Draws the same kind of marker for a demand point. Unlike drawMarkerNear, it skips empty
     * coordinates rather than zero ones, so "0" is drawn at that position.
     */
    public void drawMarker(MapBean bean) {
        if (TextUtils.isEmpty(bean.getLat()) || TextUtils.isEmpty(bean.getLng())) {
            return;
        }
        LatLng p1 = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_blue_2);
        OverlayOptions options = new MarkerOptions().position(p1).icon(bitmap).draggable(false);
        Marker marker = (Marker) (baiduMap.addOverlay(options));
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", bean);
        marker.setExtraInfo(bundle);
    }

    /**
     * Detaches mListener, which mapInit registered, and stops location updates when the screen
     * leaves view.
     */
    @Override
    protected void onStop() {
        // 百度地图停止定位
        if (locationService != null && mListener != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        super.onStop();
    }

    /**
     * TextureMapView needs the activity to forward pause, resume and destroy to it.
     */
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    /**
     * Turns the location layer off while the map still exists, then destroys the map view before
     * the activity itself.
     */
    @Override
    protected void onDestroy() {
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }

    /**
     * Retry handler for the error view; it reloads with the loading view shown.
     */
    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadData(-1, false);
        }

    }

    /**
     * Share results: success shows a toast, while errors and cancellations are silent.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        UIUtils.Toast("分享成功", false);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Requests demand points near the fix when the network is up, and otherwise shows a toast.
     * Points whose uid equals the stored USERID are left out, so the user's own entries are not
     * drawn. The rest are added to pointsList and drawn at once, so they also survive the next
     * clear in getMapData. An rst of "[]" or a list that does not parse draws nothing.
     */
    public void getMap(double latitude, double longitude) {
        if (!com.zalbero.android.utils.NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用");
        } else {
            ManagerProxy.getManager(IAccountManager.class).nearbdMap(demandid, latitude + "", longitude + "", new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    if (code == 0) {
                        try {
                            android.util.Log.d("log", "企业任务详情地图: " + data.toString());
                            if (data.getString("rst") != null && !"[]".equals(data.getString("rst"))) {
                                List<MapBean> points = FastJsonUtils.getObjectsList(data.getString("rst"), MapBean.class);
                                if (points != null) {
                                    pointList.clear();
                                    String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
                                    for (int j = 0; j < points.size(); j++) {
                                        if (uid == null || !(uid.equals(points.get(j).getUid()))) {
                                            pointsList.add(points.get(j));
                                            drawMarker(points.get(j));
                                        }
                                    }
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
}
