/*
 * Screen for entering a new shop, or for showing an existing one given by the "id" intent extra,
 * with a map to pick the shop's position and a photo flow for its avatar. On creation it binds the
 * views and decides from the stored USERTYPE and JOBTYPE whether editing is allowed. It loads the
 * shop type list, and the details too when an id is given, then asks for location permission so
 * the location listener can centre the map on the device. Map taps, the address button and the
 * own-location button all end in a reverse geocode, which drawMarker turns into a marker, the
 * address text and either the new-shop or the existing-shop coordinates. The avatar goes through
 * the camera or the gallery, then the system crop, and is saved to cameraPath and uploaded,
 * leaving its URL in imgUrl; toEnter sends it with the form fields to myStoreSave.
 */
package com.zalbero.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.ExternalCacheManager;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.DownListBean;
import com.zalbero.android.bean.ShopInfoBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.InformPopupWindow;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.utils.Validation;
import com.zalbero.android.yituiyun.R;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopEnterActivity extends BaseActivity {
    public static final String RESET_END_NODE = "resetEndNode";
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    public static final String SHOW_CUSTOM_ITEM = "showCustomItem";
    public static final String VOID_MODE = "voidMode";
    public static List<Activity> activityList = new LinkedList<>();

    @Bind(R.id.nearby_shops_titlebar)
    EaseTitleBar titleBar;
    @Bind(R.id.baiduMapView)
    TextureMapView mapView;
    @Bind(R.id.et_shopAddress)
    EditText et_shopAddress;
    @Bind(R.id.tv_ToLocation)
    TextView tv_ToLocation;
    @Bind(R.id.et_shopName)
    EditText et_shopName;
    @Bind(R.id.et_shopLegalName)
    EditText et_shopLegalName;
    @Bind(R.id.et_shopPhoneNumber)
    EditText et_shopPhoneNumber;
    @Bind(R.id.tv_shopType)
    TextView tv_shopType;
    @Bind(R.id.tv_toEnter)
    TextView tv_toEnter;
    @Bind(R.id.iv_shop_avatar)
    ImageView iv_shop_avatar;
    @Bind(R.id.iv_restart_Navi)
    ImageView iv_restart_Navi;
    @Bind(R.id.iv_restart_selfLoc)
    ImageView iv_restart_selfLocation;
    /**
     * Map controller of mapView, set in initMap; every marker and camera change on this screen
     * goes through it.
     */
    private BaiduMap baiduMap;
    /**
     * Geocoder shared by map taps, the address button and the own-location button; its results
     * arrive in listener, and it is destroyed in onDestroy.
     */
    private GeoCoder mSearch;
    private LocationService locationService;
    private OptionsPickerView myObjPickerview;
    /**
     * Position chosen for a new shop, set by an accepted location fix and by drawMarker when uId
     * is empty, and sent by toEnter; 0 means not chosen.
     */
    private double currentLat;
    private double currentLng;
    /**
     * Device position from the last accepted fix; only the location listener writes it, and navi
     * and selfLoc treat 0 as unknown.
     */
    private double selfLat;
    private double selfLng;
    /**
     * Set once a fix is accepted; while it is false, creation and each onStart ask for location
     * permission again.
     */
    private boolean isLocation = false;
    private int LOCATIONPERMISSCODE = 128;
    /**
     * Display names for the type picker, appended in the same order as dataList, so one picker
     * index addresses both lists.
     */
    private ArrayList<String> options1Items = new ArrayList<String>();
    private List<DownListBean> dataList = new ArrayList<>();
    /**
     * Request codes shared by permission requests and startActivityForResult;
     * onRequestPermissionsResult and onActivityResult branch on them.
     */
    private final int MY_PERMISSIONS_REQUEST_OPEN_CAMERA = 10001;
    private final int LOCALPERMISSIONCODE = 10002;
    private final int PHOTO_ZOOM = 10003;
    private final int TAKE_PHOTO = 10004;
    private final int CROP_PHOTO_RESULT = 10005;
    public String folderName = ExternalCacheManager.EXTERNAL_IMG_BASE_PATH;
    /**
     * One file, reused for the camera output and for the cropped avatar before upload; field
     * initialisers run in textual order, so folderName is already set when this line runs.
     */
    private String cameraPath = folderName + "shopLogo.jpg";
    private Uri uri;
    /**
     * Avatar path or URL sent by toEnter; it stays empty until an upload succeeds, or until an
     * editor loads a shop that has an avatar.
     */
    private String imgUrl = "";
    /**
     * Linkage id of the chosen shop type, not its display name; toEnter refuses to save while it
     * is empty.
     */
    private String industry;
    /**
     * Shop id passed to myStoreSave; it stays empty for a new shop and is set to uId only for
     * users with edit rights.
     */
    private String id = "";
    /**
     * Existing shop's coordinates from getShopInfo, later moved by drawMarker when uId is set; 0
     * means unknown and disables navi.
     */
    private double shopLat = 0;
    private double shopLng = 0;
    private String authinfo;
    /**
     * Value of the "id" extra; empty means a new shop is being entered, otherwise that shop's
     * details are shown.
     */
    private String uId;
    /**
     * True only for USERTYPE "6" with JOBTYPE "1" or "2"; it gates the edit toggle, map taps on an
     * existing shop and whether the loaded avatar and industry are kept.
     */
    private boolean canEdit = false;
    private InformPopupWindow mPopupWindow;
    private String APP_FOLDER_NAME = "yituiyun";
    private BNRoutePlanNode.CoordinateType mCoordinateType;
    private boolean hasInitSuccess = false;
    private boolean hasRequestComAuth = false;

    private static final int authBaseRequestCode = 1;
    private static final int authComRequestCode = 2;
    // 有关定位的权限
    private static final String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    private static final String[] authComArr = {Manifest.permission.READ_PHONE_STATE,
    };
    private LatLng point;
    /**
     * City from the last accepted fix, used to scope the forward geocode of a typed address; it is
     * null until a fix arrives.
     */
    private String cityName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Layout resource for this screen; every id bound by the ViewBinder must exist in it.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_shop_enter;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Read before anything else, because the title, edit rights, view setup, detail loading
        // and map-tap handling all branch on whether it is empty.
        uId = getIntent().getStringExtra("id");
        // Must come before any view access, since the @Bind fields are null until the ViewBinder
        // fills them here.
        ButterKnife.bind(this);
        titleBar.leftBack(this);//点击返回关闭当前页面
        if (TextUtils.isEmpty(uId)) {
            titleBar.setTitle("商家录入");
        } else {
            titleBar.setTitle("商家详情");
            iv_restart_selfLocation.setVisibility(View.GONE);
        }
        // 隐藏软键盘
        hideKeyboard();

        String userType = Preference.getYtAppPreferenceInstance(ShopEnterActivity.this).getString("USERTYPE", "");
        String jobType = Preference.getYtAppPreferenceInstance(ShopEnterActivity.this).getString("JOBTYPE", "");

        // Example: USERTYPE "6" with JOBTYPE "2" sets canEdit and copies uId into id; USERTYPE "6"
        // with JOBTYPE "3", or any other USERTYPE, leaves canEdit false and id empty.
        if (!TextUtils.isEmpty(userType) && "6".equals(userType) && ("1".equals(jobType) || "2".equals(jobType)))
        {
            canEdit = true;
            if (!TextUtils.isEmpty(uId)) {
                id = uId;
            }
        }

        // 初始化地图
        initMap();
        //初始化视图
        initView();
        // 获取商家类型
        getShopType();
        // Order matters: initMap creates baiduMap and locationService, which the detail callback
        // and the permission callbacks use, and initView reads canEdit, which is already decided
        // above.
        if (!TextUtils.isEmpty(uId)) {
            // 获取商家详情数据
            getShopInfo();
        }
        // Cancelling the permission dialog closes the screen. onStart and the permission result
        // register mListener; this path starts the client without registering it.
        if (!isLocation) {
            PermissionUtils.requstActivityLocaltion(ShopEnterActivity.this, LOCATIONPERMISSCODE, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    locationService.start(); //定位SDK
                }

                @Override
                public void onDilogCancal() {
                    ShopEnterActivity.this.finish();
                }
            });
        }

    }



    /**
     * 获取商家类型
     */
    private void getShopType() {
        // Requests the type list with the arguments as given; on code 0 the JSON is parsed into
        // dataList and its names are appended to options1Items before the picker is built, so the
        // picker only exists after this succeeds.
        ManagerProxy.getManager(IAccountManager.class).linkageList("3360", "0", new IOperateCallback<String>(this) {
            @Override
            public void onResult(int code, String msg, String data) {
                if (code == 0) {
                    dataList = FastJsonUtils.getObjectsList(data, DownListBean.class);
                    // When parsing yields null, no picker is built and options1Items stays empty,
                    // so tapping the type row only shows the loading toast.
                    if (dataList != null) {
                        for (DownListBean bean : dataList) {
                            options1Items.add(bean.getName());
                        }

                        initPickerView();
                    }
                }
            }
        });
    }

    /**
     * 初始化选择器
     */
    private void initPickerView() {
        // The selection callback uses the picked index in both options1Items and dataList, which
        // relies on the two lists having been filled together.
        myObjPickerview = new OptionsPickerView<String>(ShopEnterActivity.this);
        myObjPickerview.setPicker(options1Items);
        myObjPickerview.setCancelable(true);
        myObjPickerview.setCyclic(false);
        myObjPickerview.setSelectOptions(7);
        myObjPickerview.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = options1Items.get(options1).toString();
                // The linkage id is kept because that is what toEnter sends; the text view only
                // shows the name.
                industry = dataList.get(options1).getLinkageid();
                tv_shopType.setText(tx);
                myObjPickerview.dismiss();
            }
        });
    }

    /**
     * 获取商家信息
     */
    private void getShopInfo() {
        if (!TextUtils.isEmpty(uId)) {
            // The response's "rst" key holds the shop object as a JSON string; a missing key
            // raises JSONException, which is only printed, and the form stays empty.
            ManagerProxy.getManager(IAccountManager.class).getShopInfo(uId, new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    try {
                        if (code == 0) {
                            ShopInfoBean bean = FastJsonUtils.parseObject(data.getString("rst"), ShopInfoBean.class);
                            if (bean != null) {
                                // Details start read-only, with map gestures off and the type row
                                // not clickable; the "编辑" toggle turns them back on.
                                baiduMap.getUiSettings().setAllGesturesEnabled(false);
                                et_shopAddress.setText(bean.getAddress());
                                et_shopLegalName.setText(bean.getRealName());
                                et_shopName.setText(bean.getNickname());
                                et_shopPhoneNumber.setText(bean.getMobile());
                                tv_shopType.setText(bean.getIndustry_str());
                                tv_shopType.setClickable(false);
                                if (!TextUtils.isEmpty(bean.getAvatar())) {
                                    // Avatar values starting with "http" load as they are,
                                    // anything else is prefixed with NetworkUtil.BASE_URL; a
                                    // failed load shows the default shop avatar.
                                    if(bean.getAvatar().startsWith("http")){
                                        Glide.with(ShopEnterActivity.this).load(bean.getAvatar()).error(R.drawable.icon_shop_enter_avatar).into(iv_shop_avatar);
                                    }else {
                                        Glide.with(ShopEnterActivity.this).load(NetworkUtil.BASE_URL + bean.getAvatar()).error(R.drawable.icon_shop_enter_avatar).into(iv_shop_avatar);
                                    }
                                } else {
                                    iv_shop_avatar.setImageBitmap(BitmapFactory
                                            .decodeResource(getResources(), R.drawable.icon_shop_enter_avatar));
                                }
                                // Only editors keep the loaded avatar and industry, so saving
                                // without changes resends them; for other users imgUrl is cleared.
                                if (canEdit) {
                                    imgUrl = bean.getAvatar();
                                    industry = bean.getIndustry();
                                } else {
                                    imgUrl = "";
                                }
                                changEditUi(false);
                                // The marker is drawn only when both coordinates are present;
                                // otherwise shopLat and shopLng stay 0, and navi does nothing.
                                if (!TextUtils.isEmpty(bean.getLat()) && !TextUtils.isEmpty(bean.getLng()))
                                {
                                    shopLat = Double.parseDouble(bean.getLat());
                                    shopLng = Double.parseDouble(bean.getLng());
                                    showAddressInMap();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Animates the camera to the loaded shop at zoom 16 and adds a non-draggable marker there,
     * without clearing earlier overlays.
     */
    private void showAddressInMap() {
        LatLng latLng = new LatLng(shopLat, shopLng);
        if (baiduMap != null) {
            MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(16).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.animateMapStatus(mMapStatusUpdate);

            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location);
            OverlayOptions options = new MarkerOptions().position(latLng).icon(bitmap).draggable(false);
            baiduMap.addOverlay(options);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //设置监听
        tv_ToLocation.setOnClickListener(this);
        tv_shopType.setOnClickListener(this);
        tv_toEnter.setOnClickListener(this);
        iv_shop_avatar.setOnClickListener(this);
        iv_restart_Navi.setOnClickListener(this);
        iv_restart_selfLocation.setOnClickListener(this);
        // Three layouts: a new shop hides navigation; an existing shop with edit rights gets the
        // "编辑" toggle; an existing shop without rights shows navigation and hides the submit
        // button.
        if (!TextUtils.isEmpty(uId)) {
            // 判断编辑权限并编辑点击事件
            if (canEdit) {
                titleBar.setRightText("编辑");
                titleBar.setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The right-hand text doubles as the mode flag: "编辑" enters edit mode and
                        // "修改" saves. Saving calls toEnter and returns the UI to read-only
                        // whatever the validation outcome, while the screen closes only when the
                        // save reports code 0.
                        if (titleBar.getRightText().equals("编辑")) {
                            titleBar.setRightText("修改");
                            changEditUi(true);
                            UiSettings uiSettings = baiduMap.getUiSettings();
                            uiSettings.setAllGesturesEnabled(true);
                            iv_restart_Navi.setVisibility(View.GONE);
                            mapView.showZoomControls(false);
                        } else if (titleBar.getRightText().equals("修改")) {
                            titleBar.setRightText("编辑");
                            toEnter();
                            changEditUi(false);
                            iv_restart_Navi.setVisibility(View.VISIBLE);
                            mapView.showZoomControls(true);
                        }
                    }
                });
            } else {
                iv_restart_Navi.setVisibility(View.VISIBLE);
                tv_toEnter.setVisibility(View.GONE);
            }
        } else {
            iv_restart_Navi.setVisibility(View.GONE);
        }
    }

    /**
     * 修改页面
     *
     * @param cEdit false 为不可编辑，用在详情
     */
    private void changEditUi(Boolean cEdit) {
        // The submit button is hidden in both modes; for an existing shop, saving goes through the
        // title bar toggle instead.
        tv_toEnter.setVisibility(View.GONE);
        if (cEdit) {
            et_shopPhoneNumber.setEnabled(true);
            et_shopName.setEnabled(true);
            et_shopLegalName.setEnabled(true);
            et_shopAddress.setEnabled(true);
            tv_ToLocation.setVisibility(View.VISIBLE);
            iv_shop_avatar.setClickable(true);
            tv_shopType.setClickable(true);
        } else {
            // Only the read-only branch touches map clickability; map taps are filtered separately
            // in initMap by uId and canEdit.
            mapView.setClickable(false);
            et_shopPhoneNumber.setEnabled(false);
            et_shopName.setEnabled(false);
            et_shopLegalName.setEnabled(false);
            et_shopAddress.setEnabled(false);
            tv_ToLocation.setVisibility(View.GONE);
            iv_shop_avatar.setClickable(false);
            tv_shopType.setClickable(false);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start until a fix is accepted, so returning from the settings screen
        // retries. Unlike the request in OnActCreate, this one registers mListener and shows a
        // progress dialog, which the listener hides.
        if (!isLocation) {
            PermissionUtils.requstActivityLocaltion(ShopEnterActivity.this, LOCATIONPERMISSCODE, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    CustomProgress.show(ShopEnterActivity.this, "正在获取位置信息...", false, null);
                    locationService.registerListener(mListener);
                    locationService.start(); //定位SDK
                }

                @Override
                public void onDilogCancal() {
                    Log.e("TAG", "successs");
                }
            });
        }
    }

    private void initMap() {
        // mapView must already be bound. listener is a field initialiser, so it already exists
        // when it is registered here.
        baiduMap = mapView.getMap();
        mSearch = GeoCoder.newInstance();
        // 设置地理编码检索监听者
        mSearch.setOnGetGeoCodeResultListener(listener);
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // Built with the application instance; its listener is registered later, in onStart or in
        // the permission result, and removed in onStop.
        locationService = new LocationService(YtApplication.getInstance());
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Taps re-pick the position only for a new shop or for an editor: the map is
                // cleared and the tapped point reverse-geocoded, and drawMarker then places the
                // marker and fills in the address.
                if (TextUtils.isEmpty(uId) || canEdit) {
                    baiduMap.clear();
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }


    /**
     * Click listeners set in initView all point at this activity, and the switch picks the action
     * by view id.
     */
    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_restart_selfLoc://刷新自身的定位位置
                selfLoc();
                break;
            case R.id.iv_shop_avatar:
                showPopwindow();
                break;
            case R.id.tv_shopType:
                // The picker exists only after getShopType has succeeded, so an empty list means
                // the types are still loading or the request failed.
                if (options1Items.size() <= 0) {
                    Toast.makeText(ShopEnterActivity.this, "请稍后，正在加载数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Closes the soft keyboard first so it does not cover the picker.
                InputMethodManager imm = (InputMethodManager)this.getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                if (isOpen){
                    imm.hideSoftInputFromWindow( v.getWindowToken(), 0);
                }
                myObjPickerview.show();
                break;
            case R.id.tv_ToLocation://点击地址信息进行刷新位置
                // An empty address makes locNew fall back to the own-location flow.
                String address = et_shopAddress.getText().toString().trim();
                locNew(address);
                break;
            case R.id.iv_restart_Navi:
                navi();
                break;
            case R.id.tv_toEnter:
                toEnter();
                break;
        }
    }

    /**
     * 调用百度地图进行从自身位置到商家的步行导航
     */
    private void navi() {
        // Any zero coordinate means a fix or the shop position is missing, and the method returns.
        // Example: details without lat and lng leave shopLat at 0, so the navigation button does
        // nothing.
        if (selfLat == 0 || selfLng == 0 || shopLat == 0 || shopLng == 0) {
            return;
        }
        try {
            Intent i1 = new Intent();
            // First tries the map app's URI scheme for walking directions from the device to the
            // shop; with no app to handle it, startActivity throws ActivityNotFoundException,
            // which leads to the web fallback.
            i1.setData(Uri.parse("baidumap://map/direction?" + "origin=" + selfLat + "," + selfLng + "&destination=" + shopLat + "," + shopLng + "&mode=walking"));
            startActivity(i1); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
            // The web fallback uses the same origin, destination and walking mode, opened by
            // whatever handles ACTION_VIEW for the URL.
            String url = "http://api.map.baidu.com/direction?origin=" + selfLat + "," + selfLng + "&destination=" + shopLat + "," + shopLng + "&mode=walking&output=html&src=易推云";//起点终点
            Uri uri = Uri.parse(url);
            Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent2);
        }
    }


    /**
     * 打开拍照选择器
     */
    private void showPopwindow() {
        //初始化PopWindow
        mPopupWindow = new InformPopupWindow(ShopEnterActivity.this, new InformPopupWindow.PopupLisenter() {
            @Override
            public void ok() {
                // Camera and gallery both go through requstActivityCaramer with their own request
                // codes. onRequestPermissionsResult opens them once the permissions are granted.
                PermissionUtils.requstActivityCaramer(ShopEnterActivity.this, MY_PERMISSIONS_REQUEST_OPEN_CAMERA, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        openCamera();
                    }

                    @Override
                    public void onDilogCancal() {
                    }
                });
            }

            @Override
            public void ok2() {
                // Gallery path: once permission is given, TestPicActivity opens for a single pick,
                // and its result comes back under PHOTO_ZOOM.
                PermissionUtils.requstActivityCaramer(ShopEnterActivity.this, LOCALPERMISSIONCODE, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        Intent i = new Intent(ShopEnterActivity.this, TestPicActivity.class);
                        i.putExtra("isSingle", true);
                        startActivityForResult(i, PHOTO_ZOOM);
                    }

                    @Override
                    public void onDilogCancal() {

                    }
                });
            }

            @Override
            public void ok3() {

            }

            @Override
            public void ok4() {

            }

            @Override
            public void no() {
            }
        }, 0);
        // Anchored to the avatar view and placed at the bottom centre of the window.
        mPopupWindow.showAtLocation(iv_shop_avatar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture is written to cameraPath through EXTRA_OUTPUT, and the file is created first
        // so the path exists.
        File pathFile = new File(cameraPath);
        if (!pathFile.exists()) {
            try {
                pathFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        uri = Uri.fromFile(pathFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The TAKE_PHOTO branch of onActivityResult ignores the returned intent and reads the
        // image from cameraPath.
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * 定位自身位置，重新定位地图到自身位置，并初始化自身坐标
     */
    private void selfLoc() {
        // The toast does not stop the method; the reverse geocode below is still sent.
        if (selfLat == 0 || selfLng == 0) {
            UIUtils.Toast("定位失败", false);
        }
        LatLng latLng;
        // A new shop re-centres on the device, an existing shop on its stored position; the result
        // goes through drawMarker, which also refreshes the address field.
        if (TextUtils.isEmpty(uId)) {
            latLng = new LatLng(selfLat, selfLng);
        } else {
            latLng = new LatLng(shopLat, shopLng);
        }
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * 确认商家录入接口
     */
    private void toEnter() {
        // Checks run in order and stop at the first failure: name, contact, phone, address, phone
        // format, user id, industry and, for a new shop only, a chosen position. Only the
        // empty-name case also forces the soft keyboard open.
        String nickname = et_shopName.getText().toString().trim();//商家名称
        String realName = et_shopLegalName.getText().toString().trim();//负责人姓名
        String mobile = et_shopPhoneNumber.getText().toString().trim();//商家联系电话
        String address = et_shopAddress.getText().toString().trim();//商家地址
        // Defaults to "0" when the key is absent, so the empty check below fires only when an
        // empty string is stored.
        String userId = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        if (TextUtils.isEmpty(nickname)) {
            showSoftInputFromWindow(et_shopName);
            UIUtils.Toast("请输入商家名称", false);
        } else if (TextUtils.isEmpty(realName)) {
            UIUtils.Toast("请输入负责人姓名", false);
            et_shopLegalName.requestFocus();
        } else if (TextUtils.isEmpty(mobile)) {
            UIUtils.Toast("请输入联系电话", false);
            et_shopPhoneNumber.requestFocus();
        } else if (TextUtils.isEmpty(address)) {
            UIUtils.Toast("请输入商家地址或选择定位", false);
            et_shopAddress.requestFocus();
        } else if (!Validation.isPhoneNum(mobile)) {
            // An invalid number is cleared rather than kept, so the user has to type it again.
            et_shopPhoneNumber.setText("");
            et_shopPhoneNumber.requestFocus();
            UIUtils.Toast("请输入正确的电话号码", false);
        } else if (TextUtils.isEmpty(userId)) {
            UIUtils.Toast("请先进行登录", false);
        } else if (TextUtils.isEmpty(industry)) {
            UIUtils.Toast("请选择商家所在行业", false);
        } else if (TextUtils.isEmpty(uId) && (currentLat == 0 || currentLng == 0)) {
            Toast.makeText(ShopEnterActivity.this, "请选择定位信息", Toast.LENGTH_SHORT).show();
        } else {
            double tempLat;
            double tempLng;
            // Example: while editing a shop with uId set, the save sends shopLat and shopLng as
            // last moved by drawMarker; a new shop sends the located or tapped currentLat and
            // currentLng.
            if (!TextUtils.isEmpty(uId)) {
                tempLat = shopLat;
                tempLng = shopLng;
            } else {
                tempLat = currentLat;
                tempLng = currentLng;
            }
            // Coordinates are passed as strings in longitude, latitude order, built by
            // concatenating the doubles, so 116.4 becomes "116.4"; id is empty for a new shop. On
            // code 0 the screen closes; otherwise a toast shows and the form stays.
            ManagerProxy.getManager(IAccountManager.class).myStoreSave(nickname, realName, mobile, industry, address, tempLng + "", tempLat + "", userId, imgUrl, id, new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    if (code == 0) {
                        Toast.makeText(ShopEnterActivity.this, "录入成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ShopEnterActivity.this, "录入失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * @param editText
     * @Description edttext获取焦点，弹出软键盘
     */
    public void showSoftInputFromWindow(EditText editText) {
        // Makes the field focusable and focused, then switches the window's soft input mode to
        // always visible, reversing the hidden mode set in onCreate.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    /**
     * 根据地址重新定位，地址为空时定位到自身位置
     *
     * @param address
     */
    private void locNew(String address) {

        // Forward geocodes the typed address within cityName; listener then reverse-geocodes the
        // found point, so the marker and the formatted address come from that second lookup.
        if (TextUtils.isEmpty(address)) {
            selfLoc();
        } else {
            // 地理编码检索
            mSearch.geocode(new GeoCodeOption().city(cityName).address(address));
        }
    }

    /**
     * 百度定位监听
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Only GPS, network and offline fixes are accepted; any other result counts as failure.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {

                // Posts the progress hide to the UI thread through the application's
                // runOnUiThread.
                YtApplication.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgress.hideProgress();
                    }
                });
                // Marks location as done so onStart stops asking; the chosen and the device
                // coordinates both start at this fix.
                isLocation = true;
                cityName = location.getCity();
                currentLat = location.getLatitude();
                currentLng = location.getLongitude();
                selfLat = location.getLatitude();
                selfLng = location.getLongitude();
                // Only a new shop is centred on the device; an existing shop keeps the map on its
                // stored position.
                if (TextUtils.isEmpty(uId)) {
                    point = new LatLng(location.getLatitude(),
                            location.getLongitude());

                    MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(16).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    baiduMap.animateMapStatus(mMapStatusUpdate);

                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location);
                    OverlayOptions options = new MarkerOptions().position(point).icon(bitmap).draggable(false);
                    baiduMap.addOverlay(options);
                    // The posted runnable sends a message carrying the fix's address text, and
                    // handleMessage writes it into the address field.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.obj = location.getAddrStr();
                            handler.sendMessage(message);

                        }
                    });
                }

            } else {
                // A null location or any other location type closes the progress and shows a
                // dialog that cannot be cancelled: one button opens the system app list, the other
                // closes this screen.
                Log.e("TAG", "locationSuccess");
                CustomProgress.hideProgress();
                Dialog dialog = DialogUtil.showCustom2Dialog(ShopEnterActivity.this, "提示", "获取定位信息失败，请检查权限，在设置-应用-易推云-权限，中设置定位等权限，以正常使用定位等功能", "去设置", "取消", false, new DialogUtil.MyCustomDialogListener2() {
                    @Override
                    public void ok() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);//跳到应用列表界面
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
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
            // The client is stopped after every callback, success or failure, so each start yields
            // one result.
            locationService.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

    };

    @Override
    protected void onStop() {
        // The listener is removed before the client stops; onStart registers it again while no fix
        // has been accepted.
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Map view lifecycle calls follow the activity's resume, pause and destroy.
        mapView.onResume();
        super.onResume();

    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        mSearch.destroy();
        CustomProgress.hideProgress();
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }

    /**
     * 地理信息编码实例 ；用于解析经纬信息及将地址解析为经纬信息
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // A successful forward geocode is followed by a reverse geocode of the found point, so
            // the address field ends up with the formatted address rather than the typed text.
            if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // 反Geo搜索
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(geoCodeResult.getLocation()));
            } else {
                UIUtils.Toast("定位失败", false);
            }

        }
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Results at zero latitude or longitude are dropped without a toast, matching the
                // 0-as-unset rule of the coordinate fields.
                if (result != null && result.getLocation() != null && result.getLocation().latitude != 0 && result.getLocation().longitude != 0) {
                    drawMarker(result.getLocation().latitude, result.getLocation().longitude, result.getAddress());
                }
            } else {
                UIUtils.Toast("定位失败", false);

            }
        }
    };

    /**
     * 绘制marker
     *
     * @param latitude
     * @param longitude
     * @param address
     */
    public void drawMarker(double latitude, double longitude, String address) {

        // Zero coordinates are ignored, since 0 marks an unset position throughout this class.
        if (latitude != 0 && longitude != 0) {
            LatLng p1 = new LatLng(latitude, longitude);
            // Clearing removes every overlay, the device marker included, so only this point stays
            // marked; setMapStatus moves the camera without animation, unlike showAddressInMap.
            baiduMap.clear();
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location);
            OverlayOptions options = new MarkerOptions().position(p1).icon(bitmap);
            baiduMap.addOverlay(options);
            MapStatus mMapStatus = new MapStatus.Builder().target(p1).zoom(16).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mMapStatusUpdate);
            et_shopAddress.setText(address);
            // Where the point is stored depends on uId: an existing shop updates shopLat and
            // shopLng, a new shop updates currentLat and currentLng; selfLat and selfLng are never
            // changed here.
            if (!TextUtils.isEmpty(uId)) {
                shopLng = longitude;
                shopLat = latitude;
            } else {
                currentLat = latitude;
                currentLng = longitude;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATIONPERMISSCODE) {

            // perMissionLocationResult decides the outcome for the location request; success
            // registers mListener and starts the client, and cancelling closes the screen.
            PermissionUtils.perMissionLocationResult(ShopEnterActivity.this, 0, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    locationService.registerListener(mListener);
                    locationService.start(); //定位SDK
                }

                @Override
                public void onDilogCancal() {
                    ShopEnterActivity.this.finish();
                }
            });
        } else if (requestCode == MY_PERMISSIONS_REQUEST_OPEN_CAMERA || requestCode == LOCALPERMISSIONCODE) {
            // Granted only when at least one result exists and every result is PERMISSION_GRANTED;
            // an empty array, as when the request is interrupted, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            // The camera code opens the camera; the gallery code opens TestPicActivity for a
            // single pick, with PHOTO_ZOOM as the request code.
            if (granted && requestCode == MY_PERMISSIONS_REQUEST_OPEN_CAMERA) {
                openCamera();
            } else if (granted) {
                Intent i = new Intent(ShopEnterActivity.this, TestPicActivity.class);
                i.putExtra("isSingle", true);
                startActivityForResult(i, PHOTO_ZOOM);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case PHOTO_ZOOM:
                // Gallery result: the picked file's path comes in the "uri" extra; the file is
                // created if missing and handed to the crop.
                if (data != null) {

                    // 取得所选图片文件并进行裁剪
                    File file = new File(data.getExtras().getString("uri"));
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    photoCrop(Uri.fromFile(file));
                }
                break;
            case TAKE_PHOTO:
                // Camera result: only RESULT_OK goes on, and the image is read from cameraPath.
                if (resultCode == Activity.RESULT_OK) {
                    File file = new File(cameraPath);
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    photoCrop(Uri.fromFile(file));
                }
                break;
            case CROP_PHOTO_RESULT:
                // Crop result: the cropped bitmap is read from the "data" extra, shown at once,
                // then written over cameraPath and uploaded.
                if (data != null) {
                    /**
                     * 在这里获取裁剪的图片信息
                     */
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // 取得裁剪后返回的bitmap做显示
                        Bitmap bitmap = extras.getParcelable("data");
                        if (bitmap != null) {
                            iv_shop_avatar.setImageBitmap(bitmap);
                            // The previous file at cameraPath is deleted and recreated before the
                            // new bitmap is written.
                            File file = new File(cameraPath);
                            if (file.exists()) {
                                file.delete();
                            }
                            try {
                                Thread.sleep(1000);
                                file.createNewFile();
                                saveMyBitmap(cameraPath, bitmap);
                                upLoadAvatar(cameraPath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * 将bitmap保存为图片文件
     *
     * @param path
     * @param mBitmap
     * @throws IOException
     */
    public void saveMyBitmap(String path, Bitmap mBitmap) throws IOException {

        // Writes the bitmap as PNG; PNG is lossless, so the quality value of 100 has no effect.
        File f = new File(path);
        FileOutputStream out = null;
        try {

            out = new FileOutputStream(f);

            // 第一参数是图片格式，第二参数是图片质量，第三是输出流
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // IOException from flush or close propagates to the caller, and the stream is closed
            // either way. Only FileNotFoundException is caught here.
            out.flush();


        } catch (FileNotFoundException e) {

            // A path that cannot be opened is only logged and nothing is written; the caller still
            // goes on to upLoadAvatar.
            Log.i("错误", e.toString());
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * 调用系统裁剪
     *
     * @param uri
     */
    public void photoCrop(Uri uri) {
        // The cropped result comes back in onActivityResult under CROP_PHOTO_RESULT, where the
        // bitmap is read from the "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
//       可以指定裁剪区的宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

//        可以指定裁剪后图片的宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);

        // 设为true，裁剪结果直接以bitmap数据在Intent中返回
        intent.putExtra("return-data", true);
//        跳转到onActivityResult进行相应
        startActivityForResult(intent, CROP_PHOTO_RESULT);
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there, where view updates are made.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the address string from the last accepted fix; a null string leaves the
            // field empty.
            et_shopAddress.setText((String) msg.obj);

        }
    };

    public void upLoadAvatar(String uri) {
        // Only an existing file is uploaded; a missing one is just logged.
        if (uri != null) {
            File f = new File(uri);
            if (!f.exists()) {
                Log.i(TAG, "image not exist");
            } else {
                try {
                    ManagerProxy.getManager(IAccountManager.class).uploadImgFile(uri, new IOperateCallback<String>(this) {
                        @Override
                        public void onResult(int code, String msg, String data) {
                            // imgUrl changes only when code is 0 and the JSON body has errno "0";
                            // otherwise the previous imgUrl stays, and toEnter sends that value.
                            if (code == 0) {
                                try {
                                    JSONObject obj = new JSONObject(data);
                                    if (obj.getString("errno").equals("0")) {
                                        imgUrl = obj.getString("url");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
