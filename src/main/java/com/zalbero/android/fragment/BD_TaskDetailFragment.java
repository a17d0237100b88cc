/*
 * Shows one task's details and lets the user start, restart or cancel it, join its group chat,
 * open or share its attachment, and see nearby points on a map. OnActCreate reads ids from the
 * arguments and sets up the map, location service, listeners and step adapter. Every onResume
 * resets the address rows and requirement tags, then loadData fetches the task through
 * ITaskManager.projectDetail and fills the views. The parsed ProjectDetailsBean stays in a field
 * that the click handlers read. Each usable location fix recentres the map and fires two marker
 * requests, getMapData and getMap.
 */
package com.zalbero.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalbero.android.activity.CancelTaskActivity;
import com.zalbero.android.activity.NearbyShopsActivity;
import com.zalbero.android.activity.TaskDodeSignActivity;
import com.zalbero.android.adapter.BD_TaskDetailStepAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.bean.MapBean;
import com.zalbero.android.bean.NearbyShopsMapBean;
import com.zalbero.android.bean.ProjectDetailsBean;
import com.zalbero.android.bean.RequireDetailsBean;
import com.zalbero.android.bean.Tag;
import com.zalbero.android.bean.TaskNodeBean;
import com.zalbero.android.chat.permission.PermissionsManager;
import com.zalbero.android.chat.ui.ChatActivity;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.IUserManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.require.ReleaseRequireBean;
import com.zalbero.android.core.model.require.RequireStepSettingBean;
import com.zalbero.android.core.model.task.ProjectDetailsSettingBean;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.customView.popup.ShapePopupWindow;
import com.zalbero.android.customView.tagView.SingleTagView;
import com.zalbero.android.event.LingQuEvent;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.release.PhotoActivity;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务详情
 */
public class BD_TaskDetailFragment extends BaseFragment implements BD_TaskDetailStepAdapter.OnClickNodeImgsListener, PlatformActionListener {

    @Bind(R.id.activity_task_details_singleTagView)
    SingleTagView mTagTypeListView;
    @Bind(R.id.tv_task_name)
    TextView tvTaskName;//任务名称
    @Bind(R.id.tv_salary)
    TextView tvSalary;//佣金提成
    @Bind(R.id.tv_task_place)
    TextView tvTaskPlace;//任务区域
    @Bind(R.id.tv_time_type)
    TextView tvTimeType;//项目时间
    @Bind(R.id.activity_task_details_requirement)
    SingleTagView mTagReqListView;//项目要求
    /**
     * Its text, colour, background and enabled state come from setStatus and from the
     * stopped-status check at the end of loadData. A tap runs the start, restart or cancel flow
     * chosen by taskType.
     */
    @Bind(R.id.bt_task_state)
    Button btTaskState;
    @Bind(R.id.sc_task_info)
    ScrollView scTaskInfo;
    /**
     * Opens TaskDodeSignActivity for the loaded task. It is hidden by setStatus for states "2" and
     * "3" and when the project status marks the task as stopped.
     */
    @Bind(R.id.bt_opAddNode)
    Button bt_opAddNode;
    /**
     * Toggle row under the address list, made visible only when the task has more than one city.
     * Tapping it expands or collapses the list.
     */
    @Bind(R.id.ll_hasmore_details)
    LinearLayout ll_hasmore;
    @Bind(R.id.tv_tishihasmore_details)
    TextView tv_tishihasmore;
    @Bind(R.id.img_hasmore_details)
    ImageView img_hasmore;
    @Bind(R.id.ll_groupChat_details)
    LinearLayout ll_groupChat;//进入群聊
    @Bind(R.id.ll_addressList)
    LinearLayout ll_addressList;//地址
    @Bind(R.id.tv_taskDetails_opdetails)
    TextView taskDesp;//任务

    @Bind(R.id.ll_taskdesc)
    LinearLayout ll_taskdesc;//任务描述布局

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
    @Bind(R.id.ll_root_opdetails)
    LinearLayout llRootOpdetails;
    @Bind(R.id.tv_task_completeCount)
    TextView tv_task_completeCount;//已完成
    @Bind(R.id.tv_task_ReceiveCount)
    TextView tv_task_ReceiveCount;//已领取
    @Bind(R.id.tv_task_surplusCount)
    TextView tv_task_surplusCount;//剩余任务
    /**
     * Declared as a plain View; loadData hides it when the task has no place tags.
     */
    @Bind(R.id.tv_task_placeHint)
    View tv_task_placeHint;
    /**
     * Shows the execution steps through stepAdapter, which holds the list field.
     */
    @Bind(R.id.nsl_step_list)
    NoScrollListView nsl_step_list;
    @Bind(R.id.btn_showPdf)
    TextView btn_showPdf;
    @Bind(R.id.tv_PdfName)
    TextView tv_PdfName;
    /**
     * Made visible only when the task has both an attachment path and an attachment name.
     */
    @Bind(R.id.ll_pdfInfo)
    LinearLayout ll_pdfInfo;
    @Bind(R.id.btn_sharePdf)
    TextView btn_sharePdf;


    /**
     * Taken from the map view in mapInit rather than bound with the other views. The map's
     * lifecycle is forwarded in onPause, onResume and onDestroy.
     */
    private BaiduMap baiduMap;
    private TextureMapView mapView;

    /**
     * Task id from the arguments. loadData falls back to paramsid when this is null, while
     * startTask and getMap use this field as it is.
     */
    private String demandid;
    private String paramsid;
    /**
     * Reused for the CancelTaskActivity launch in the task-state dialog.
     */
    private Intent intent;
    /**
     * Starts as the "doingDemandid" argument. It is sent to CancelTaskActivity when the user
     * switches tasks, and set to demandid after startTask succeeds.
     */
    private String doingDemandid;//任务中的任务id
    /**
     * Chooses the task-state button flow: "0" starts, "3" restarts and any other value cancels.
     * startTask changes it to "1", so the next tap offers cancel.
     */
    private String taskType;
    private String doingName;
    /**
     * Last successfully parsed task detail; null until the first load returns errno "0".
     */
    private ProjectDetailsBean bean;
    private List<String> typeList = new ArrayList<>();
    private final List<Tag> mTypeTags = new ArrayList<>();
    private List<ProjectDetailsSettingBean> desList = new ArrayList<>();
    /**
     * Filled by getTagTestD, with one tag per setting in desList.
     */
    private final List<Tag> mDesTags = new ArrayList<>();
    /**
     * Filled by getTagTestR and handed to mTagReqListView. onResume empties it before each reload,
     * because getTagTestR only appends.
     */
    private final List<Tag> mReqTags = new ArrayList<>();
    private final List<String> reqTitles = new ArrayList<>();
    private List<TaskNodeBean> nodeLists = new ArrayList<>();

    private VaryViewHelper helper = null;

    /**
     * False means only the first city is listed. It is flipped by the toggle row and reset in
     * onResume.
     */
    private boolean isShowMorearea = false;//显示更多地址

    /**
     * Request code for the location permission, matched again in onRequestPermissionsResult.
     */
    private int LOCATIONPERMISSCODE = 128;
    /**
     * Cities currently rendered in ll_addressList: either the first entry of citys or all of them.
     */
    private List<ProjectDetailsBean.CitysArrBean> singleList = new ArrayList<>();
    /**
     * All cities parsed from the task; loadData replaces it with a new list on each load.
     */
    List<ProjectDetailsBean.CitysArrBean> citys = new ArrayList<>();

    /**
     * The same instance is handed to stepAdapter in OnActCreate, so initStep refills it in place
     * and then notifies the adapter.
     */
    private List<RequireStepSettingBean> list = new ArrayList<>();
    private BD_TaskDetailStepAdapter stepAdapter;
    /**
     * Allows only one nearbyByShops request at a time. It is cleared when the callback
     * arrives, whatever its code.
     */
    private boolean isLoading = false;
    /**
     * Last accepted location fix.
     */
    private LatLng point;
    /**
     * Shops parsed by getMapData and drawn as markers.
     */
    private ArrayList<NearbyShopsMapBean> pointsListNew = new ArrayList<>();
    private ArrayList<LatLng> pointList = new ArrayList<>();//经纬度点列表
    private ArrayList<MapBean> pointsList = new ArrayList<>();//经纬度列表

    private LocationService locationService;
    /**
     * Set once the location service has been started after permission was granted. It keeps the
     * two permission paths from starting the service twice, and tells onResume whether to restart
     * it.
     */
    boolean locationIsStart = false;
    /**
     * Set by onStop after it unregisters and stops the service, so onResume re-registers the
     * listener only after a real stop.
     */
    private boolean locationStopped = false;
    private View pop;
    /**
     * Registered in mapInit, removed in onStop and added again in onResume.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fixes are used; others are ignored, so the map keeps its
            // last position.
            if (null != location && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                point = new LatLng(location.getLatitude(), location.getLongitude());
                // Centres on the fix at zoom 16; the change is animated below.
                MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(16).build();
                // Shop request; it is ignored while an earlier one is still pending.
                getMapData(location.getLatitude(), location.getLongitude());
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                if (null != mMapStatusUpdate) {
                    baiduMap.animateMapStatus(mMapStatusUpdate);
                }
                // Marker for the user's own position. getMapData's callback calls baiduMap.clear()
                // before drawing shops, and that removes this marker along with every other
                // overlay.
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.location);
                OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap)
                        .draggable(false);
                //在地图上添加Marker，并显示
                baiduMap.addOverlay(option);

                // Second request, for task points near the fix, which drawMarker draws.
                getMap(location.getLatitude(),location.getLongitude());
            }
        }

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's XML layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_bd_task_detail_new, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * mapInit runs first and calls getView(), so this must run after onCreateView. getArguments()
     * is used without a null check, so the fragment must be created with arguments. "tasktype"
     * must also be present, or the task-state tap fails on taskType.equals.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Swaps llRootOpdetails between loading, data and error states during loadData.
        helper = new VaryViewHelper(llRootOpdetails);
        mapInit();
        demandid = getArguments().getString("demandid");
        taskType = getArguments().getString("tasktype");
        paramsid = getArguments().getString("params");
        doingDemandid = getArguments().getString("doingDemandid");
        doingName = getArguments().getString("doingName");
        getArguments().getString("type");

        // Each view given this listener has a case in OnViewClick.
        btTaskState.setOnClickListener(this);
        bt_opAddNode.setOnClickListener(this);
        btn_showPdf.setOnClickListener(this);
        mTagTypeListView.setIsSingle(false);

        ll_hasmore.setOnClickListener(this);
        ll_groupChat.setOnClickListener(this);
        btn_sharePdf.setOnClickListener(this);


        // Keeps the scroll view at its top when the fragment opens.
        scTaskInfo.smoothScrollTo(0, 0);//滚动条置顶
        // Needs baiduMap, which mapInit has just set.
        initMap();
        stepAdapter = new BD_TaskDetailStepAdapter(getActivity(), this);
        // Step images are shown without an add button.
        stepAdapter.setShowAddImg(false);
        nsl_step_list.setAdapter(stepAdapter);
        // list is still empty here; initStep fills it after the first load.
        stepAdapter.setList(list);
    }

    /**
     * Turns off every map gesture, so a tap on the map only opens the shop list (see initMap). It
     * then registers mListener with the default options. The service starts only from a permission
     * success callback, either here or in onRequestPermissionsResult, and locationIsStart stops
     * both paths from starting it twice.
     */
    private void mapInit() {
        mapView = (TextureMapView) getView().findViewById(R.id.taskdetail_map_bd);
        baiduMap = mapView.getMap();

        UiSettings uiSettings = baiduMap.getUiSettings();   //得到地图配置对象
        uiSettings.setAllGesturesEnabled(false);             //禁止地图的所有手势操作
        uiSettings.setOverlookingGesturesEnabled(false);//设置是否允许地图俯视
        uiSettings.setZoomGesturesEnabled(false);//设置是否允许缩放手势
        baiduMap.setMyLocationEnabled(true);
        // -----------location config ------------
        locationService = new LocationService(getActivity());
        //注册监听
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        PermissionUtils.requstActivityLocaltion(getActivity(), LOCATIONPERMISSCODE, new PermissionUtils.OnRequestCarmerCall() {
            @Override
            public void onSuccess() {
                if (!locationIsStart) {
                    locationService.start();// 定位SDK
                    locationIsStart = true;
                }
            }

            @Override
            public void onDilogCancal() {
            }
        });

    }

    /**
     * Styles the task-state button for the user's task status: "1" offers cancel, "2" disables it
     * as stopped and "3" offers restart. Other values leave the button unchanged. The "2" and "3"
     * cases also hide the add-node button. The status must not be null, because switching on a
     * null String throws NullPointerException.
     */
    private void setStatus(String status) {
        switch (status) {
            case "1":
                btTaskState.setText("取消任务");
                break;
            case "2":
                btTaskState.setText("任务已停止");
                btTaskState.setEnabled(false);
                btTaskState.setTextColor(getResources().getColor(com.bigkoo.pickerview.R.color.white));
                btTaskState.setBackgroundColor(getResources().getColor(com.hyphenate.easeui.R.color.text_gray));
                bt_opAddNode.setVisibility(View.GONE);
                break;
            case "3":
                btTaskState.setText("重新开始任务");
                btTaskState.setTextSize(16.4F);
                btTaskState.setTextColor(getActivity().getResources().getColor(R.color.text_white));
                // View.setBackground exists from API 16; on older devices the background stays as
                // it was.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btTaskState.setBackground(getActivity().getResources().getDrawable(R.drawable.index_task_detail_bg));
                }
                bt_opAddNode.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 加载任务详情
     *
     * @param isFrist      为 -1 时显示加载视图
     * @param isShowDailog 未使用
     */
    private void loadData(final int isFrist, boolean isShowDailog) {
        // Only -1 shows the loading view; onResume and the retry listener both pass -1.
        if (isFrist == -1) {
            helper.showLoadingView();
        }

        // Picks demandid, then paramsid, then the empty string. For example, demandid null with
        // paramsid "12" gives "12", and both null give "".
        String dId = demandid == null ? paramsid == null ? "" : paramsid : demandid;
        // User id and user type default to "0" when they are not stored.
        String memberid = Preference.getYtAppPreferenceInstance(getActivity().getApplicationContext()).getString("USERID", "0");
        String mem_type = Preference.getYtAppPreferenceInstance(getActivity().getApplicationContext()).getString("USERTYPE", "0");

        ITaskManager manager = ManagerProxy.getManager(ITaskManager.class);
        manager.projectDetail(dId, memberid, mem_type, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject object) {
                // Any non-zero code shows the error view, and a tap on it reloads through
                // onErrorListener.
                if (code == 0) {
                    Log.e("TAG", object.toString());
                    try {
                        // getString throws JSONException when errno is missing; that is caught
                        // below, logged and the error view is shown.
                        if (object.getString("errno").equals("0")) {
                            bean = FastJsonUtils.parseObject(object.getString("rst"), ProjectDetailsBean.class);
                            // The data view is shown before the fields are filled, and it is shown
                            // even when parsing yields null.
                            helper.showDataView();
                            if (bean != null) {
                                // The attachment row is only ever made visible here; onResume does
                                // not hide it again.
                                if (!TextUtils.isEmpty(bean.getEnclosure()) && !TextUtils.isEmpty(bean.getEnclosure_name())) {
                                    ll_pdfInfo.setVisibility(View.VISIBLE);
                                    tv_PdfName.setText(bean.getEnclosure_name());
                                }
                                // Must run before the project-status check below, which can
                                // override the button styling set here.
                                setStatus(bean.getMyTastStatus());
                                tv_task_completeCount.setText(bean.getComplete_count());
                                tv_task_ReceiveCount.setText(bean.getCount());
                                tv_task_surplusCount.setText(bean.getSurplus_single());
                                String endDate = bean.getEndDate();
                                tvTimeType.setText("截止至" + endDate);
                                tvTaskName.setText(bean.getProjectName());//项目名称
                                tvSalary.setText(bean.getWn());//项目提成


                                // Tags are joined with newlines and no trailing newline:
                                // ["A","B","C"] gives "A\nB\nC". A null list leaves tvTaskPlace
                                // unchanged, and an empty list sets it to "".
                                List<String> tagsList = FastJsonUtils.getObjectsList(bean.getTags(), String.class);
                                StringBuilder tagbuidler = new StringBuilder();
                                tagbuidler.delete(0, tagbuidler.length());
                                typeList.clear();
                                if (tagsList != null && tagsList.size() >= 0) {
                                    for (int j = 0; j < tagsList.size(); j++) {
                                        if (j == tagsList.size() - 1) {//最后一个不加换行
                                            tagbuidler.append(tagsList.get(j));
                                        } else {
                                            tagbuidler.append(tagsList.get(j) + "\n");//分割显示
                                        }
                                    }
                                    tvTaskPlace.setText(tagbuidler.toString());
                                }
                                // With no place tags the place hint is hidden. Nothing in this
                                // class makes it visible again.
                                if (tagsList == null || tagsList.size() <= 0) {
                                    tv_task_placeHint.setVisibility(View.GONE);
                                }

                                //处理地址
                                citys.clear();
                                // Replaces citys with a fresh list, so the clear above only
                                // empties the previous list. A null result becomes an empty list
                                // so the size checks below work.
                                citys = FastJsonUtils.getObjectsList(bean.getCitysArr(), ProjectDetailsBean.CitysArrBean.class);
                                if (citys == null) {
                                    citys = new ArrayList<>();
                                }
                                // With 0 or 1 city, every city is listed and the toggle is hidden.
                                // With 3 cities, only the first is listed and the toggle is shown.
                                // singleList is appended to here, so onResume must clear it before
                                // this runs.
                                if (citys.size() <= 1) {
                                    singleList.addAll(citys);
                                    ll_hasmore.setVisibility(View.GONE);
                                } else {
                                    singleList.add(citys.get(0));//只取第一个地址
                                    ll_hasmore.setVisibility(View.VISIBLE);
                                }

                                // Drops the rows from an earlier load before rebuilding them.
                                if (ll_addressList.getChildCount() != 0) {
                                    ll_addressList.removeAllViews();
                                }
                                for (int i1 = 0; i1 < singleList.size(); i1++) {
                                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_task_detail_address, null);
                                    // Cities with a null province or a null city get no row.
                                    if (singleList.get(i1).getProvince() != null && singleList.get(i1).getCity() != null) {
                                        ((TextView) view.findViewById(R.id.tv_address_citys)).setText(singleList.get(i1).getCity());//市
                                        // The "-" separator follows the province only when the
                                        // city is non-empty. Province "P" with city "C" shows "P-"
                                        // and "C"; with city "" it shows just "P".
                                        if (singleList.get(i1).getCity().length() > 0) {
                                            ((TextView) view.findViewById(R.id.tv_address_Provent)).setText(singleList.get(i1).getProvince() + "-");//省
                                        } else {
                                            ((TextView) view.findViewById(R.id.tv_address_Provent)).setText(singleList.get(i1).getProvince());//省
                                        }
                                        ll_addressList.addView(view);
                                    }
                                }

                                //任务描述
                                if (!TextUtils.isEmpty(bean.getDesc())) {
                                    // Each text section below follows the same rule: its hint and
                                    // body are shown together when the text is non-empty and
                                    // hidden together otherwise.
                                    tv_taskDetails_opdetailsHint.setVisibility(View.VISIBLE);
                                    taskDesp.setVisibility(View.VISIBLE);
                                    taskDesp.setText(bean.getDesc());
                                } else {
                                    tv_taskDetails_opdetailsHint.setVisibility(View.GONE);
                                    taskDesp.setVisibility(View.GONE);
                                }
                                //项目说明
                                if (!TextUtils.isEmpty(bean.getExplain())) {
                                    tv_taskDetails_ReqHint.setVisibility(View.VISIBLE);
                                    tv_taskDetails_Req.setVisibility(View.VISIBLE);
                                    tv_taskDetails_Req.setText(bean.getExplain());
                                } else {
                                    tv_taskDetails_Req.setVisibility(View.GONE);
                                    tv_taskDetails_ReqHint.setVisibility(View.GONE);
                                }
                                //项目优势
                                if (!TextUtils.isEmpty(bean.getProject_advantage())) {
                                    tv_taskDetails_AdvHint.setVisibility(View.VISIBLE);
                                    tv_taskDetails_Adv.setVisibility(View.VISIBLE);
                                    tv_taskDetails_Adv.setText(bean.getProject_advantage());
                                } else {
                                    tv_taskDetails_Adv.setVisibility(View.GONE);
                                    tv_taskDetails_AdvHint.setVisibility(View.GONE);
                                }
                                //目标客户
                                if (!TextUtils.isEmpty(bean.getTaget_clients())) {
                                    tv_taskDetails_TargetHint.setVisibility(View.VISIBLE);
                                    tv_taskDetails_Target.setVisibility(View.VISIBLE);
                                    tv_taskDetails_Target.setText(bean.getTaget_clients());
                                } else {
                                    tv_taskDetails_Target.setVisibility(View.GONE);
                                    tv_taskDetails_TargetHint.setVisibility(View.GONE);
                                }
                                //物料准备
                                if (!TextUtils.isEmpty(bean.getMaterials_needed())) {
                                    tv_taskDetails_ReqGoodsHint.setVisibility(View.VISIBLE);
                                    tv_taskDetails_ReqGood.setVisibility(View.VISIBLE);
                                    tv_taskDetails_ReqGood.setText(bean.getMaterials_needed());
                                } else {
                                    tv_taskDetails_ReqGood.setVisibility(View.GONE);
                                    tv_taskDetails_ReqGoodsHint.setVisibility(View.GONE);
                                }

                                //任务描述
                                List<ProjectDetailsSettingBean> settingList = FastJsonUtils.getObjectsList(bean.getSetting(), ProjectDetailsSettingBean.class);
                                // Settings are copied into desList and turned into tags by
                                // getTagTestD. A null list leaves desList empty and builds no
                                // tags.
                                desList.clear();
                                if (settingList != null && settingList.size() >= 0) {
                                    desList.addAll(settingList);
                                    getTagTestD();
                                }

                                //项目要求
                                RequireDetailsBean requireDetailsBean = FastJsonUtils.parseObject(bean.getIfs(), RequireDetailsBean.class);
                                // Requirements arrive as a nested JSON string in ifs. When it
                                // parses, getTagTestR turns it into tags on mTagReqListView.
                                if (requireDetailsBean != null) {
                                    getTagTestR(requireDetailsBean, bean);
                                }

                                // Project status "7", "8" or "0" greys out and disables the
                                // task-state button, whatever setStatus did, and hides the
                                // add-node button.
                                if ("7".equals(bean.getStatus()) || "8".equals(bean.getStatus()) || "0".equals(bean.getStatus())) {
                                    btTaskState.setText("任务已停止");
                                    btTaskState.setEnabled(false);
                                    btTaskState.setTextColor(getResources().getColor(com.bigkoo.pickerview.R.color.white));
                                    btTaskState.setBackgroundColor(getResources().getColor(com.hyphenate.easeui.R.color.text_gray));
                                    bt_opAddNode.setVisibility(View.GONE);
                                }
                            }
                            // Rebuilds the execution-step list from the same bean.
                            initStep(bean);
                        } else {
                            helper.showErrorView(new onErrorListener());//加载错误
                        }
                    } catch (JSONException e) {
                        // JSON errors are logged and the error view is shown.
                        com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
                        helper.showErrorView(new onErrorListener());//加载错误
                    }
                } else {
                    helper.showErrorView(new onErrorListener());//加载错误
                }


            }
        });
    }

    /**
     * Given to every error view; a tap reloads with the loading view shown.
     */
    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadData(-1, false);
        }
    }

    /**
     * 初始化执行步骤列表
     */
    private void initStep(ProjectDetailsBean bean) {
        // Converts each execute step into a RequireStepSettingBean that keeps the image objects
        // and the text, and adds the image urls in the same order as drr. onClickPic reads img and
        // drr by the same indices, so the two orders must match. When execute_step is null the
        // list is left empty.
        list.clear();
        if (null != bean.getExecute_step()) {
            List<ReleaseRequireBean.StepBean> stepBean = bean.getExecute_step();
            HashMap<Integer, String> mData = new HashMap<>();
            for (int i = 0; i < stepBean.size(); i++) {
                ReleaseRequireBean.StepBean step = stepBean.get(i);
                RequireStepSettingBean newStep = new RequireStepSettingBean();
                newStep.setImg(step.getImg());
                newStep.setText(step.getText());
                List<String> imgList = new ArrayList<>();
                // A step with no images gets an empty url list; a step with two images gets their
                // two urls in order.
                if (null != step.getImg() && step.getImg().size() > 0) {
                    for (int j = 0; j < step.getImg().size(); j++) {
                        imgList.add(step.getImg().get(j).getUrl());
                    }
                }
                newStep.setDrr(imgList);
                list.add(newStep);
                mData.put(i, step.getText());
            }
            // Needed because the adapter shares list and does not otherwise learn of the in-place
            // changes.
            stepAdapter.notifyDataSetChanged();
        }
    }

    //    分享完成的回调
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // ShareSDK callbacks: this fragment is passed to ShapePopupWindow when the attachment is
        // shared. Success shows two toasts; failure and cancel show one each.
        UIUtils.Toast("分享成功", false);
        showToast("成功");
    }

    //    分享出错的回调
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast("失败");
    }

    //    分享取消的回调
    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消");
    }

    /**
     * Builds one Tag per setting in desList, using the list index as id and the Chinese name as
     * title. Type "2" adds the camera icon on the right, "1" sets no icon, and any other value
     * leaves the Tag's default. Tags are appended to mDesTags.
     */
    private void getTagTestD() {
        if (desList != null) {
            for (int i = 0; i < desList.size(); i++) {
                Tag tag = new Tag();
                tag.setId(i);
                tag.setTitle(desList.get(i).getName_zh());
                Log.i("======", "" + desList.get(i).getName_zh());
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
     * Turns the requirement bean into tags in a fixed order: job type, height, sex, age. Job type
     * "2" gives "兼职", and an unknown or empty value gives "--". Height 0 to 999 gives "身高不限",
     * while 160 and 180 give "身高:160-180". Height and age are added only when both bounds are
     * non-empty. An empty sex gives "男女不限", and an unknown value such as "3" adds nothing.
     */
    private void getTagTestR(RequireDetailsBean bean, ProjectDetailsBean bean1) {
        reqTitles.clear();
        String ageMax = bean.getAgeMax();
        String ageMin = bean.getAgeMin();
        String heightMax = bean.getHeightMax();
        String heightMin = bean.getHeightMin();
        String sex = bean.getSex();
        String shenfen = bean.getJobType();
        if (!TextUtils.isEmpty(shenfen) && "0".equals(shenfen)) {
            reqTitles.add("身份不限");
        } else if (!TextUtils.isEmpty(shenfen) && "1".equals(shenfen)) {
            reqTitles.add("全职");
        } else if (!TextUtils.isEmpty(shenfen) && "2".equals(shenfen)) {
            reqTitles.add("兼职");
        } else if (!TextUtils.isEmpty(shenfen) && "3".equals(shenfen)) {
            reqTitles.add("校园兼职");
        } else {
            reqTitles.add("--");
        }

        if (!TextUtils.isEmpty(heightMax) && !TextUtils.isEmpty(heightMin)) {
            if ("0".equals(heightMin) && "999".equals(heightMax)) {
                reqTitles.add("身高不限");
            } else {
                reqTitles.add("身高:" + heightMin + "-" + heightMax);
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
            if ("999".equals(ageMax) && "0".equals(ageMin)) {
                reqTitles.add("年龄不限");
            } else {
                reqTitles.add("年龄:" + ageMin + "-" + ageMax);
            }
        }

        // Later setters override earlier ones, so each tag ends with the light-grey rounded
        // background, the text_deep_40 colour and text size 12.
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
        // Hands over the whole accumulated mReqTags list.
        mTagReqListView.setTags(mReqTags);
    }


    /**
     * Dispatches clicks by view id.
     */
    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            // Needs a loaded bean; starts TaskDodeSignActivity for a result with request code
            // 10013.
            case R.id.bt_opAddNode:
                if (bean != null) {
                    Intent taskIntent = new Intent();
                    taskIntent.putExtra("demandid",
                            bean.getDemandid());
                    taskIntent.putExtra("projectname",
                            bean.getProjectName());
                    taskIntent.setClass(getActivity(), TaskDodeSignActivity.class);
                    startActivityForResult(taskIntent, 10013);
                }
                break;
            // Collapsing keeps only citys.get(0). That relies on the toggle being visible only
            // when citys has at least two entries.
            case R.id.ll_hasmore_details://点击展开更多
                if (isShowMorearea) {
                    singleList.clear();
                    singleList.add(citys.get(0));
                    img_hasmore.setSelected(false);
                    tv_tishihasmore.setText("查看更多");
                } else {
                    singleList.clear();
                    singleList.addAll(citys);
                    img_hasmore.setSelected(true);
                    tv_tishihasmore.setText("点击收起");
                }
                if (ll_addressList.getChildCount() != 0) {
                    ll_addressList.removeAllViews();
                }

                // Unlike in loadData, these rows are not filtered for a null province or city, and
                // "-" always follows the province.
                for (int i1 = 0; i1 < singleList.size(); i1++) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_task_detail_address, null);
                    ((TextView) view.findViewById(R.id.tv_address_citys)).setText(singleList.get(i1).getCity());
                    ((TextView) view.findViewById(R.id.tv_address_Provent)).setText(singleList.get(i1).getProvince() + "-");
                    ll_addressList.addView(view);
                }

                // Flipped after the rows are rebuilt, so the next tap does the opposite.
                isShowMorearea = !isShowMorearea;
                break;
            // Opens the chat directly when the local chat client already lists the current user in
            // the group. Otherwise it asks the server to add the user through joinGroup.
            case R.id.ll_groupChat_details://进入群聊
                if (bean != null && !TextUtils.isEmpty(bean.getGroup_id())) {
                    boolean ingroup = getGroup(bean.getGroup_id());
                    if (ingroup) {
                        Intent intent1 = new Intent(getActivity(), ChatActivity.class);
                        intent1.putExtra("userId", bean.getGroup_id());
                        intent1.putExtra("gropzhuid", bean.getGuestsid());
                        intent1.putExtra("chatType", 2);
                        startActivity(intent1);
                    } else {
                        joinGroup(bean.getGroup_id());
                    }
                }
                break;
            case R.id.bt_task_state:
                // taskType must be non-null here. With "0", a bean of type "2" asks for
                // confirmation and then starts. Otherwise, if the server reports another task in
                // progress (doingDemandid not "0"), the user can open CancelTaskActivity for that
                // task with request code 10003. With no bean, or nothing in progress, the task
                // starts straight away.
                if (taskType.equals("0")) {
                    if (bean != null && "2".equals(bean.getT())) {
                        DialogUtil.showCustomDialog(getActivity(), getResources().getString(R.string.taskstartmsg),
                                "开始任务", "取消", new DialogUtil.MyCustomDialogListener2() {
                                    @Override
                                    public void ok() {
                                        startTask();
                                    }

                                    @Override
                                    public void no() {
                                    }

                                    @Override
                                    public void message() {
                                    }
                                });
                        // Returns so that the in-progress check below is not also shown.
                        return;
                    }
                    if (bean != null && !"0".equals(bean.getDoingDemandid())) {
                        DialogUtil.showCustomDialog(getActivity(), getResources().getString(R.string.taskchangemessage),
                                "新任务", "继续任务", new DialogUtil.MyCustomDialogListener2() {
                                    @Override
                                    public void ok() {
                                        intent = new Intent();
                                        intent.putExtra("demandid",
                                                doingDemandid);
                                        intent.putExtra("projectname",
                                                doingName);
                                        intent.setClass(getActivity(), CancelTaskActivity.class);
                                        startActivityForResult(intent, 10003);
                                    }

                                    @Override
                                    public void no() {

                                    }

                                    @Override
                                    public void message() {
                                    }
                                });
                    } else {
                        startTask();
                    }
                } else if (taskType.equals("3")) {
                    // Status "3" asks for confirmation and then calls restart.
                    TextView cancel = ((TextView) DialogUtil.showCustom2Dialog(getActivity(), "提示",
                            getResources().getString(R.string.taskrestartmsg), "确定", "取消", false,
                            new DialogUtil.MyCustomDialogListener2() {
                                @Override
                                public void ok() {
                                    restart();
                                }

                                @Override
                                public void no() {
                                }

                                @Override
                                public void message() {
                                }
                            }).findViewById(R.id.dialog_no));
                    // Recolours the dialog's cancel button, found in the view the dialog helper
                    // returns.
                    cancel.setTextColor(YtApplication.getInstance().getResources().getColor(R.color.c767676));
                } else {
                    TextView cancel = ((TextView) DialogUtil.showCustom2Dialog(getActivity(), "提示",
                            getResources().getString(R.string.taskcancal), "取消任务", "继续任务", false,
                            new DialogUtil.MyCustomDialogListener2() {
                                @Override
                                public void ok() {
                                    cacelTask(bean.getDemandid());
                                }

                                @Override
                                public void no() {
                                }

                                @Override
                                public void message() {
                                }
                            }).findViewById(R.id.dialog_no));
                    cancel.setTextColor(YtApplication.getInstance().getResources().getColor(R.color.c767676));
                }
                break;
            // Opens the attachment URL, built from NetworkUtil.BASE_URL plus the enclosure path,
            // with ACTION_VIEW. startActivity throws ActivityNotFoundException if no app can
            // handle it.
            case R.id.btn_showPdf:
                if (bean != null && !TextUtils.isEmpty(bean.getEnclosure())) {
                    Intent _Intent = new Intent();
                    _Intent.setAction("android.intent.action.VIEW");
                    String pdf = NetworkUtil.BASE_URL + bean.getEnclosure();
                    Uri contentUrl = Uri.parse(pdf);
                    _Intent.setData(contentUrl);
                    startActivity(_Intent);
                }
                break;
            // The popup is always shown, but it gets share data only when an attachment exists.
            // The share URL uses BaseContent.mBaseUrl, not the base used for viewing. Each tap
            // also logs the Umeng "shareObjectNums" event.
            case R.id.btn_sharePdf:
                ShapePopupWindow shapePopupWindow = new ShapePopupWindow(getActivity(), this, new ShapePopupWindow.ShapePopupLisenter() {
                    @Override
                    public void ok() {
                    }

                    @Override
                    public void no() {
                        showToast("失败");
                    }
                });
                if (bean != null && !TextUtils.isEmpty(bean.getEnclosure())) {
                    shapePopupWindow.setShareDate(BaseContent.mBaseUrl + bean.getEnclosure(), bean.getProjectName() + "的附件", bean.getEnclosure_name(), null);
                }
                MobclickAgent.onEvent(getActivity(), "shareObjectNums");
                shapePopupWindow.showAtLocation(scTaskInfo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * 取消任务
     */
    private void cacelTask(String demandid) {
        // Posts status "3" for the given task. On errno "0" the hosting activity is finished;
        // another errno toasts errmsg, and a non-zero code shows nothing. The progress dialog
        // opened here is hidden whatever the result.
        CustomProgress.show(getActivity(), "取消中...", true, null);
        String memberid = Preference.getYtAppPreferenceInstance(getActivity().getApplicationContext()).getString("USERID", "0");
        ITaskManager tasksManager = ManagerProxy.getManager(ITaskManager.class);
        tasksManager.changeMyTaskStatus(memberid, demandid, "3", null, null, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject object) {
                if (code == 0) {
                    try {
                        if (object.getString("errno").equals("0")) {
                            getActivity().finish();
                            showToast("取消任务成功!");
                        } else {
                            showToast(object.getString("errmsg"));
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
     * 重新开始任务
     */

    private void restart() {

        // Asks projectGetTask to take the task again with the bean's id and type, so bean must be
        // loaded. optString yields "" for missing keys, so a reply without errno counts as a
        // failure and toasts errmsg, or "". Success finishes the activity, and a non-zero code
        // toasts msg. No progress dialog is shown.
        String pid = bean.getDemandid();
        String demandType = bean.getT();
        ITaskManager iTaskManager = ManagerProxy.getManager(ITaskManager.class);
        iTaskManager.projectGetTask(pid, "1", demandType, Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"), new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject object) {
                if (code == 0) {//接口请求成功

                    if (object.optString("errno").equals("0")) {
                        showToast("重新开始任务成功！");
                        getActivity().finish();
                    } else {
                        showToast(object.optString("errmsg"));
                    }
                } else {
                    showToast(msg);
                }
            }
        });
    }


    /**
     * 开始任务
     */
    private void startTask() {
        // Posts status "1" for demandid. On errno "0" it logs the Umeng event and posts
        // LingQuEvent on the default EventBus for other subscribers. It also restyles the button
        // as cancel, sets taskType to "1" and sets doingDemandid to this task, so the next tap
        // takes the cancel branch without a reload. Other errno values toast errmsg.
        CustomProgress.show(getActivity(), "请求中...", true, null);
        String memberid = Preference.getYtAppPreferenceInstance(getActivity().getApplicationContext()).getString("USERID", "0");
        ITaskManager tasksManager = ManagerProxy.getManager(ITaskManager.class);
        tasksManager.changeMyTaskStatus(memberid, demandid, "1", new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject object) {
                if (code == 0) {
                    try {
                        if (object.getString("errno").equals("0")) {
                            MobclickAgent.onEvent(getActivity(), "startTaskNums");
                            EventBus.getDefault().post(new LingQuEvent());
                            setStatus("1");
                            taskType = "1";
                            doingDemandid = demandid;
                        } else {
                            showToast(object.getString("errmsg"));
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
     * Any tap on the map opens NearbyShopsActivity. POI taps return false, leaving them unhandled.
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

    /**
     * Fetches shops near the fix and redraws them, and isLoading stops overlapping requests. Each
     * entry must carry all twelve keys read below. One missing key throws JSONException before the
     * map is touched, so the previous markers stay.
     */
    private void getMapData(final double lat, final double lng) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        IAccountManager manager = ManagerProxy.getManager(IAccountManager.class);
        manager.nearbyByShops(2, lat, lng, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject jsonObject) {
                isLoading = false;
                if (code == 0) {
                    try {
                        List<NearbyShopsMapBean> points = new ArrayList<>();
                        JSONArray jsonArray = jsonObject.getJSONArray("rst");
                        for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                            JSONObject object = jsonArray.getJSONObject(i1);
                            NearbyShopsMapBean shopsMapBean = new NearbyShopsMapBean();
                            shopsMapBean.setAdd_time(object.getString("add_time"));
                            shopsMapBean.setAddress(object.getString("address"));
                            shopsMapBean.setAvatar(object.getString("avatar"));
                            shopsMapBean.setDist(object.getString("dist"));
                            shopsMapBean.setId(object.getString("id"));
                            shopsMapBean.setIndustry(object.getString("industry"));
                            shopsMapBean.setLat(object.getString("lat"));
                            shopsMapBean.setLng(object.getString("lng"));
                            shopsMapBean.setMobile(object.getString("mobile"));
                            shopsMapBean.setNickname(object.getString("nickname"));
                            shopsMapBean.setRealName(object.getString("realName"));
                            shopsMapBean.setUid(object.getString("uid"));
                            points.add(shopsMapBean);
                        }
                        if (points != null) {
                            pointsListNew.clear();
                            // clear() removes every overlay, including the location marker and the
                            // markers from getMap, and only the shops are then redrawn.
                            baiduMap.clear();
                            Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");

                            if (pointsListNew.size() != 0) {
                                for (int i2 = 0; i2 < points.size(); i2++) {
                                    for (int j = 0; j < pointsListNew.size(); j++) {
                                        if (pointsListNew.get(j).getId() != points.get(i2).getId()) {
                                            pointsListNew.add(points.get(i2));
                                        }
                                    }
                                }
                            } else {
                                pointsListNew.addAll(points);
                            }


                            // drawMarkerNear skips shops at coordinate 0.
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


    /**
     * android6以上 权限处理返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every result to PermissionsManager first. It then handles only the location
        // request code, starting the location service on success unless it has already started.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        if (requestCode == LOCATIONPERMISSCODE) {
            PermissionUtils.perMissionLocationResult(getActivity(), 0, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    if (!locationIsStart) {
                        locationService.start();// 定位SDK
                        locationIsStart = true;
                    }
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }
    }

    /**
     * Draws a task point when both coordinates are non-empty; a non-numeric value makes
     * Double.parseDouble throw NumberFormatException. The bean is stored under "info" in the
     * marker's extra info so that a marker handler can read it back.
     */
    public void drawMarker(MapBean bean) {
        if (!TextUtils.isEmpty(bean.getLat()) && !TextUtils.isEmpty(bean.getLng())) {
            LatLng ll = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));

            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_blue_2);
            OverlayOptions option = new MarkerOptions()
                    .position(ll)
                    .icon(bitmap)
                    .draggable(false);
            //在地图上添加Marker，并显示
            Marker marker = (Marker) baiduMap.addOverlay(option);

            Bundle bundle = new Bundle();
            bundle.putSerializable("info", bean);

            marker.setExtraInfo(bundle);
        }
    }

    /**
     * Skips shops whose latitude or longitude parses to 0, so lat "0" with lng "120.1" draws
     * nothing. A null coordinate makes Double.parseDouble throw NullPointerException. Like
     * drawMarker, it stores the bean under "info".
     */
    public void drawMarkerNear(NearbyShopsMapBean bean) {
        if (Double.parseDouble(bean.getLat()) != 0 && Double.parseDouble(bean.getLng()) != 0) {
            LatLng ll = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));

            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_blue_2);
            OverlayOptions option = new MarkerOptions()
                    .position(ll)
                    .icon(bitmap)
                    .draggable(false);
            //在地图上添加Marker，并显示
            Marker marker = (Marker) baiduMap.addOverlay(option);

            Bundle bundle = new Bundle();
            bundle.putSerializable("info", bean);

            marker.setExtraInfo(bundle);
        }
    }


    /**
     * Stops location updates while the fragment is not visible; locationStopped tells onResume to
     * undo this.
     */
    @Override
    public void onStop() {
        if (locationService != null && mListener != null) {

            locationService.unregisterListener(mListener);
            locationService.stop();
            locationStopped = true;
        }
        super.onStop();
    }

    /**
     * TextureMapView needs the host's lifecycle forwarded to it; onResume and onDestroy do the
     * same.
     */
    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    /**
     * Restarts location only when onStop stopped it and it had been started before, so nothing
     * starts before permission is granted. It then resets the address and tag state that loadData
     * and getTagTestR append to, collapses the city list and reloads. Every return to the fragment
     * therefore refreshes the task.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        if (locationStopped) {
            locationStopped = false;
            locationService.registerListener(mListener);
            if (locationIsStart) {
                locationService.start();
            }
        }
        // loadData replaces citys anyway; this only empties the old list first.
        citys.clear();
        if (ll_addressList.getChildCount() > 0) {
            singleList.clear();
            ll_addressList.removeAllViews();
        }
        if (mReqTags.size() > 0) {
            mReqTags.clear();
        }
        isShowMorearea = false;
        singleList.clear();
        img_hasmore.setSelected(false);
        tv_tishihasmore.setText("查看更多");
        loadData(-1, false);
    }

    /**
     * Turns off the my-location layer and destroys the map before nulling mapView.
     * ManagerProxy.removeAllCallbacks is then called with the same owner that every
     * IOperateCallback in this class was built with.
     */
    @Override
    public void onDestroy() {
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }

    /**
     * 获取附近的地图标点
     *
     * @param lat 纬度
     * @param lng 经度
     */
    public void getMap(double lat, double lng) {
        // Toasts and does nothing else when offline. Otherwise it sends demandid and the
        // coordinates as strings to nearbdMap. Each returned point whose uid differs from the
        // stored USERID is appended to pointsList and drawn, so the user's own point is skipped.
        if (!com.zalbero.android.utils.NetworkUtil.isNetworkAvailable(getActivity())) {
            showToast("网络不可用");
        } else {
            RequestParams params = new RequestParams();
            params.put("demandid", demandid);
            // String concatenation gives Double.toString output, so 30.5 becomes "30.5".
            params.put("lat",""+lat);
            params.put("lng", ""+lng);
            IAccountManager manager=ManagerProxy.getManager(IAccountManager.class);
            manager.nearbdMap(demandid,""+lat,""+lng, new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject object) {
                    if (code == 0) {
                        try {
                            // A missing "rst" throws JSONException, and nothing is drawn.
                            List<MapBean> points = FastJsonUtils.getObjectsList(object.getString("rst"), MapBean.class);
                            if (points != null) {
                                pointList.clear();
                                String mId = Preference.getYtAppPreferenceInstance(getActivity()).getString("USERID", "0");

                                for (int j = 0; j < points.size(); j++) {
                                    if (mId == null || !mId.equals(points.get(j).getUid())) {
                                        pointsList.add(points.get(j));
                                        drawMarker(points.get(j));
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


    /**
     * Asks the server to add the user to the group. errno "0" (joined) and "2" both open
     * ChatActivity with the loaded bean's group id and guest id. Other values toast errmsg, and a
     * JSON error toasts a retry message. The progress dialog opened here is hidden whatever the
     * callback's code.
     */
    private void joinGroup(final String groupId) {
        if (!com.zalbero.android.utils.NetworkUtil.isNetworkAvailable(getActivity())) {
            showToast("网络不可用，请检查网络后重试");
            return;
        }
        CustomProgress.show(getActivity(), "进入中...", true, null);

        String memberid = Preference.getYtAppPreferenceInstance(getActivity().getApplicationContext()).getString("USERID", "0");
        IUserManager userManager = ManagerProxy.getManager(IUserManager.class);
        userManager.addGroup(groupId, memberid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject object) {
                if (code == 0) {
                    try {
                        if ("0".equals(object.getString("errno"))) {
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("userId", bean.getGroup_id());
                            intent.putExtra("gropzhuid", bean.getGuestsid());
                            intent.putExtra("chatType", 2);
                            startActivity(intent);
                        } else if ("2".equals(object.getString("errno"))) {//表示已经进入该群

                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("userId", bean.getGroup_id());
                            intent.putExtra("gropzhuid", bean.getGuestsid());
                            intent.putExtra("chatType", 2);
                            startActivity(intent);

                        } else {
                            showToast(object.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("进入讨论失败，请重试");
                    }
                }
                CustomProgress.hideProgress();
            }
        });
    }

    /**
     * Checks the chat client's local copy of the group. It returns true only when the group is
     * known and its member list contains the current chat user. It returns false when the group is
     * unknown locally, which sends the caller to joinGroup.
     */
    private boolean getGroup(String id) {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
        if (group != null) {
            List<String> s = group.getMembers();
            for (String ss : s) {
                if (ss != null && ss.equals(EMClient.getInstance().getCurrentUser())){
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Called by stepAdapter when a step image is tapped, with the step index and the image index.
     * Opens PhotoActivity for result 101 with that step's image objects, its url list as a JSON
     * array string, and "showDel" "0". Tapping the second image of a step with urls u0 and u1
     * sends ID 1 and drr ["u0","u1"].
     */
    @Override
    public void onClickPic(int position, int childPosition) {
        Intent intent = new Intent(getActivity(), PhotoActivity.class);
        intent.putExtra("ID", childPosition);
        intent.putExtra("url", (Serializable) list.get(position).getImg());
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.get(position).getDrr().size(); i++) {
            array.put(list.get(position).getDrr().get(i));
        }
        intent.putExtra("drr", array.toString());
        intent.putExtra("showDel", "0");
        startActivityForResult(intent, 101);
    }
}
