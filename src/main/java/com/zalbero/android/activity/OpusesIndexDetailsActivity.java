/*
 * Shows the details of one project, identified by the pid intent extra, and lets the user
 * favourite it, claim it, contact its publisher, open or share an attached PDF, and see a small
 * map of nearby points. OnActCreate binds the views and builds the map and location service.
 * getinfosOk then asks the server whether the user's profile is complete, loads the project
 * through getOpusData and requests location permission; onResume reloads the project each time it
 * runs. A location fix triggers both getMapData and getMap, which draw their markers on the one
 * shared BaiduMap. The stored USERTYPE ("5" or "6") and the type extra decide the bottom button's
 * label and action, while isGetTask and isCollection hold the last known server state.
 */
package com.zalbero.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.zalbero.android.bean.EventbusBean;
import com.zalbero.android.bean.MapBean;
import com.zalbero.android.bean.NearbyShopsMapBean;
import com.zalbero.android.bean.ProjectDetailsBean;
import com.zalbero.android.bean.RequireDetailsBean;
import com.zalbero.android.bean.Tag;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.chat.ui.ChatActivity;
import com.zalbero.android.chat.utils.ChatLoginUtils;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.require.ReleaseRequireBean;
import com.zalbero.android.core.model.require.RequireStepSettingBean;
import com.zalbero.android.core.model.task.ProjectDetailsSettingBean;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.customView.popup.ShapePopupWindow;
import com.zalbero.android.customView.tagView.SingleTagView;
import com.zalbero.android.fragment.BD_TaskDetailFragment;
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
 * PlatformActionListener receives share outcomes in onComplete, onError and onCancel.
 * OnClickNodeImgsListener lets the step adapter report tapped images to onClickPic. OnViewClick
 * switches on the ids of the views registered with setOnClickListener(this).
 */
public class OpusesIndexDetailsActivity extends BaseActivity implements PlatformActionListener, BD_TaskDetailStepAdapter.OnClickNodeImgsListener {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tv_salary)
    TextView tvSalary;
    @Bind(R.id.tv_task_place)
    TextView tvTaskPlace;
    @Bind(R.id.tv_time_type)
    TextView tvTimeType;
    @Bind(R.id.activity_task_details_singleTagView)
    SingleTagView activityTaskDetailsSingleTagView;
    @Bind(R.id.tv_people_number)
    TextView tvPeopleNumber;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_extension_number)
    TextView tvExtensionNumber;
    @Bind(R.id.activity_task_details_requirement)
    SingleTagView activityTaskDetailsRequirement;
    @Bind(R.id.sc_task_info)
    ScrollView scTaskInfo;
    @Bind(R.id.img_collect_opdetails)
    ImageView imgCollectOpdetails;
    @Bind(R.id.tv_collect_opdetails)
    TextView tvCollectOpdetails;
    @Bind(R.id.bt_opOkstate_opdetails)
    Button btOpOkstateOpdetails;
    @Bind(R.id.ll_root_opdetails)
    LinearLayout llRootOpdetails;
    @Bind(R.id.ll_collectoion_container)
    LinearLayout llcollection;
    @Bind(R.id.ll_tagsContainer)
    LinearLayout ll_tagsContainer;
    @Bind(R.id.ll_hasmore_details)
    LinearLayout ll_hasmore;
    @Bind(R.id.tv_tishihasmore_details)
    TextView tv_tishihasmore;
    @Bind(R.id.img_hasmore_details)
    ImageView img_hasmoretishi;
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
    /**
     * Created in initMap from opuseindexdetails_map and driven through onPause, onResume and
     * onDestroy. onDestroy sets it to null.
     */
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    @Bind(R.id.tv_task_completeCount)
    TextView tv_task_completeCount;
    @Bind(R.id.tv_task_ReceiveCount)
    TextView tv_task_ReceiveCount;
    @Bind(R.id.tv_task_surplusCount)
    TextView tv_task_surplusCount;
    @Bind(R.id.ll_addressList)
    LinearLayout ll_addressList;
    /**
     * Declared as a plain View because only its visibility is changed: it is hidden when the
     * project has no tags.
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
     * The project id from the pid extra. It is sent with the detail, favourite, claim and
     * project-map requests.
     */
    private String pid;
    /**
     * "0" means not favourited and "1" means favourited. It changes only when a detail response
     * arrives or a favourite request succeeds, never on the tap itself.
     */
    private String isCollection = "0";//是否收藏
    private List<Tag> mTypeTags = new ArrayList<>();
    private List<String> typeTitles = new ArrayList<>();
    private List<String> typeList = new ArrayList<>();
    private List<ProjectDetailsSettingBean> desList = new ArrayList<>();
    private final List<Tag> mDesTags = new ArrayList<>();
    private List<RequireDetailsBean> reqList = new ArrayList<>();
    private final List<Tag> mReqTags = new ArrayList<>();
    private final List<String> reqTitles = new ArrayList<>();
    /**
     * Copied from bean.getIsget() for user type "6" and set to "1" locally after a successful
     * claim. OnViewClick acts on "0", "1" and "2"; any other value makes the button do nothing.
     */
    private String isGetTask = "0";//是否接单,0默认，1已接单，可以去任务
    /**
     * The most recently parsed project detail. It stays null until the first successful detail
     * response, and the PDF and claim paths check for that.
     */
    private ProjectDetailsBean bean;
    /**
     * Stays false until getUserInfoIsOk returns isperfected "1". For user type "5" it gates
     * calling and chatting behind a prompt to complete the company profile.
     */
    private boolean isOkPerinfo = false;//是否完善信息
    //map
    private ArrayList<LatLng> pointList = new ArrayList<>();
    /**
     * The type extra. "3" makes claim requests use demand type "2", labels a claimed task "继续任务"
     * and sends extra data to the task screen.
     */
    private String taskType;
    /**
     * USERTYPE read once in OnActCreate, defaulting to "0". Only "5" and "6" give the bottom
     * button a label or an action.
     */
    private String usetType;
    /**
     * Filled from bean.getMobile() for user type "5" and handed to showDialogcall.
     */
    private String mobilePhone = "";
    /**
     * Project points from getMap, excluding the user's own. They are appended here so that
     * getMapData can redraw them after it clears the map.
     */
    private ArrayList<MapBean> pointsList = new ArrayList<>();
    private StringBuilder citysAll = new StringBuilder();
    private StringBuilder citysSinleLine = new StringBuilder();
    /**
     * True while ll_addressList shows every city. It is reset to false whenever a detail load has
     * more than one city.
     */
    private boolean isShowMorearea = false;
    private int CALLPERMISSCODEM = 0x40;
    /**
     * Request code passed to PermissionUtils when asking for location and matched in
     * onRequestPermissionsResult.
     */
    private int LOCATIONPERMISSCODE = 0x80;

    /**
     * The cities currently rendered in ll_addressList: either the first entry of citys or all of
     * them.
     */
    private List<ProjectDetailsBean.CitysArrBean> singleList = new ArrayList<>();
    /**
     * The full city list from the latest detail response. getOpusData replaces the list object on
     * each load.
     */
    List<ProjectDetailsBean.CitysArrBean> citys = new ArrayList<>();
    //分享相关
    private String shareTitle;
    private String shareDescription;
    private String shareImg;
    /**
     * Step rows shared with stepAdapter. initStep refills this same list object, and onClickPic
     * indexes it with the adapter's node index.
     */
    private List<RequireStepSettingBean> list = new ArrayList<>();
    private BD_TaskDetailStepAdapter stepAdapter;
    private View pop;

    @Override
    public int getLayout() {
        return R.layout.activity_opuseindexdetails_new;
    }

    private VaryViewHelper mVaryViewHelper;

    /**
     * Sets up the screen in a fixed order: bind views, read the extras and user type, wire the
     * clicks and the share button, build the map, start the data loads, then attach the step
     * adapter.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run first, because every later line reads bound fields such as llRootOpdetails and
        // titleBar.
        ButterKnife.bind(this);
        // The helper wraps the root layout. getinfosOk switches it to the loading view, and a
        // successful detail parse in getOpusData switches it to the data view.
        mVaryViewHelper = new VaryViewHelper(llRootOpdetails);
        pid = getIntent().getStringExtra("pid");
        taskType = getIntent().getStringExtra("type");
        // Read once here; onResume and getTask pass this same value to getOpusData.
        usetType = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERTYPE", "0");
        llcollection.setOnClickListener(this);
        btOpOkstateOpdetails.setOnClickListener(this);
        ll_hasmore.setOnClickListener(this);
        btn_showPdf.setOnClickListener(this);
        btn_sharePdf.setOnClickListener(this);
        //titlebar
        titleBar.leftBack(this);
        titleBar.setRightImageResource(R.drawable.share_icon);
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        // The share popup is always shown. Link data is set only when getShareData has stored all
        // three strings non-empty; the link is mBaseUrl plus a fixed download path, and the image
        // is mBaseUrl plus shareImg. Until then the popup opens without share data, and its
        // failure callback toasts "失败".
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShapePopupWindow sharePopupWindow = new ShapePopupWindow(OpusesIndexDetailsActivity.this, OpusesIndexDetailsActivity.this, new ShapePopupWindow.ShapePopupLisenter() {
                    @Override
                    public void ok() {

                    }

                    @Override
                    public void no() {
                        showToast("失败");
                    }
                });
                if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareDescription) && !TextUtils.isEmpty(shareImg)) {
                    sharePopupWindow.setShareDate(BaseContent.mBaseUrl + "index.php?m=default.download", shareTitle, shareDescription, BaseContent.mBaseUrl + shareImg);
                }
                MobclickAgent.onEvent(OpusesIndexDetailsActivity.this, "shareObjectNums");
                sharePopupWindow.showAtLocation(scTaskInfo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        //initmap
        initMap();
        getinfosOk();//完善信息
        getShareData();

        // When a detail response arrives, initStep refills list and calls notifyDataSetChanged on
        // this adapter. setShowAddImg(false) keeps the step list read-only on this screen.
        stepAdapter = new BD_TaskDetailStepAdapter(this, this);
        stepAdapter.setShowAddImg(false);
        nsl_step_list.setAdapter(stepAdapter);
        stepAdapter.setList(list);
    }


    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            // Toggles between one city and all of them, rebuilding the rows each time, and flips
            // isShowMorearea only after the rows are rebuilt. Example: with three cities
            // collapsed, a tap shows three rows, selects the arrow, sets the collapse label and
            // sets the flag to true. The next tap goes back to one row.
            case R.id.ll_hasmore_details:
                if (isShowMorearea) {
                    singleList.clear();
                    singleList.add(citys.get(0));
                    img_hasmoretishi.setSelected(false);
                    tv_tishihasmore.setText("查看更多");
                } else {
                    singleList.clear();
                    singleList.addAll(citys);
                    img_hasmoretishi.setSelected(true);
                    tv_tishihasmore.setText("点击收起");
                }
                ll_addressList.removeAllViews();
                for (int i = 0; i < singleList.size(); i++) {
                    View intentlayout = LayoutInflater.from(this).inflate(R.layout.item_task_detail_address, null);
                    ((TextView) intentlayout.findViewById(R.id.tv_address_citys)).setText(singleList.get(i).getCity());
                    ((TextView) intentlayout.findViewById(R.id.tv_address_Provent)).setText(singleList.get(i).getProvince() + "-");
                    ll_addressList.addView(intentlayout);
                }
                isShowMorearea = !isShowMorearea;
                break;
            case R.id.btn_showPdf:
                // Without a loaded bean or an enclosure path the tap does nothing. Otherwise the
                // file URL NetworkUtil.BASE_URL plus the enclosure path is handed to the system
                // with ACTION_VIEW, and the system picks the app that opens it.
                if (bean==null||TextUtils.isEmpty(bean.getEnclosure())){

                }else {
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_VIEW);
                    String pdfUrl=NetworkUtil.BASE_URL + bean.getEnclosure();
                    Uri content_url = Uri.parse(pdfUrl);
                    it.setData(content_url);
                    startActivity(it);
                }

                break;
            // Shares the attachment rather than the app. The link is BaseContent.mBaseUrl plus the
            // enclosure path, the title is the project name plus a fixed suffix, the description
            // is the enclosure name, and no image is passed. Without an enclosure the popup opens
            // without share data.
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
                if (bean!=null&&!TextUtils.isEmpty(bean.getEnclosure())){
                    sharePopupWindow.setShareDate(BaseContent.mBaseUrl+bean.getEnclosure(), bean.getProjectName() +"的附件" ,bean.getEnclosure_name(), null);
                }
                MobclickAgent.onEvent(this, "shareObjectNums");
                sharePopupWindow.showAtLocation(scTaskInfo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            // The UI switches to the new state at once, and collectOpuse sends that target state.
            // isCollection itself flips only when the server accepts; on a server error
            // collectOpuse redraws the UI from the unchanged isCollection. Example: at "0", a tap
            // shows "已收藏" and sends "1".
            case R.id.ll_collectoion_container:
                if ("0".equals(isCollection)) {
                    imgCollectOpdetails.setSelected(true);
                    tvCollectOpdetails.setText("已收藏");
                    tvCollectOpdetails.setTextColor(getResources().getColor(R.color.cffaf31));
                    collectOpuse("1");
                } else if ("1".equals(isCollection)) {
                    imgCollectOpdetails.setSelected(false);
                    tvCollectOpdetails.setText("收藏");
                    tvCollectOpdetails.setTextColor(getResources().getColor(R.color.text_gray_80));
                    collectOpuse("0");
                }
                break;
            case R.id.bt_opOkstate_opdetails:
                // Ordinary users (type "6") act on isGetTask. "0" claims the task with getType
                // "0", and "2" claims it again with getType "1". Either claim uses demand type "2"
                // when taskType is "3" and "1" otherwise.
                if ("6".equals(usetType)) {
                    if ("0".equals(isGetTask)) {
                        if (!TextUtils.isEmpty(taskType) && "3".equals(taskType)) {
                            getTask("0", "2");
                        } else {
                            getTask("0", "1");
                        }
                    } else if ("1".equals(isGetTask)) {
                        if (!TextUtils.isEmpty(taskType) && "3".equals(taskType)) {
                            btOpOkstateOpdetails.setClickable(true);

                            if (bean != null) {
                                Intent extensionTaskintent = new Intent();
                                extensionTaskintent.putExtra("demandid", bean.getDemandid());
                                extensionTaskintent.putExtra("tasktype", bean.getMyTastStatus());
                                extensionTaskintent.setClass(this, BD_TaskDetailActivity_New.class);
                                extensionTaskintent.putExtra("type", "BD_ExecutingFragment");
                                startActivity(extensionTaskintent);
                            }
                        } else {
                            btOpOkstateOpdetails.setClickable(true);
                            if (bean != null) {
                                Intent intent = new Intent();
                                intent.putExtra("demandid", bean.getDemandid());
                                intent.putExtra("doingName", bean.getDoingName());
                                intent.putExtra("doingDemandid", bean.getDoingDemandid());
                                intent.putExtra("tasktype", bean.getMyTastStatus());
                                intent.setClass(this, BD_TaskDetailActivity_New.class);
                                startActivity(intent);
                            }
                        }

                    } else if ("2".equals(isGetTask)) {
                        if (!TextUtils.isEmpty(taskType) && "3".equals(taskType)) {
                            getTask("1", "2");
                        } else {
                            getTask("1", "1");
                        }
                    }

                } else if ("5".equals(usetType)) {
                    if (isOkPerinfo) {
                        showDialogcall(mobilePhone);

                    } else {
                        DialogUtil.showCustomDialog(this, getResources().getString(R.string.persioninfos), "去完善", null, new DialogUtil.MyCustomDialogListener2() {
                            @Override
                            public void ok() {
                                startActivity(CommpanyDataActivity.class);

                            }

                            @Override
                            public void no() {

                            }

                            @Override
                            public void message() {

                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Loads the project with pid and the stored user id and type. A code-0 response with errno "0"
     * parses rst into bean and fills every section. A non-zero code shows the network error toast,
     * and any other errno leaves the screen unchanged. useType selects the bottom button's
     * behaviour at the end.
     */
    private void getOpusData(String useType) {
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        String uModelib = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERTYPE", "0");
        ManagerProxy.getManager(ITaskManager.class).projectDetail(pid, uid, uModelib, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, final JSONObject opusInfoBean) {
                if (code == 0) {
                    JSONObject jsonObject = opusInfoBean;
                    if (jsonObject.optString("errno").equals("0")) {

                        bean = FastJsonUtils.parseObject(jsonObject.optString("rst"), ProjectDetailsBean.class);
                        mVaryViewHelper.showDataView();

                        if (bean != null) {
                            // The PDF row is made visible only when both the enclosure path and
                            // its display name are non-empty. It is never hidden again here.
                            if (!TextUtils.isEmpty(bean.getEnclosure())&&!TextUtils.isEmpty(bean.getEnclosure_name())){
                                ll_pdfInfo.setVisibility(View.VISIBLE);
                                tv_PdfName.setText(bean.getEnclosure_name());
                            }
                            tv_task_completeCount.setText(bean.getComplete_count());
                            tv_task_ReceiveCount.setText(bean.getCount());
                            tv_task_surplusCount.setText(bean.getSurplus_single());
                            //时间
                            String endDate = bean.getEndDate();
                            tvTimeType.setText("截止至" + endDate);
                            titleBar.setTitle(bean.getProjectName());
                            tvTaskPlace.setText("--");
                            tvSalary.setText(bean.getWn());
                            // bean.getTags() is a JSON array string parsed into a list.
                            List<String> tagsList = FastJsonUtils.getObjectsList(bean.getTags(), String.class);
                            StringBuilder sb = new StringBuilder();
                            sb.delete(0, sb.length());
                            typeList.clear();

                            // A non-null list, even an empty one, takes this branch. Example:
                            // ["A","B"] is joined as "A\nB" with no trailing newline. The check
                            // below hides the place header for an empty list; a null list hides it
                            // in the else branch.
                            if (tagsList != null && tagsList.size() >= 0) {
                                for (int i = 0; i < tagsList.size(); i++) {
                                    if (i == tagsList.size() - 1) {
                                        sb.append(tagsList.get(i));
                                    } else {
                                        sb.append(tagsList.get(i) + "\n");
                                    }
                                }
                                tvTaskPlace.setText(sb.toString());
                            } else {
                                tv_task_placeHint.setVisibility(View.GONE);
                            }
                            if (tagsList != null && tagsList.size() <= 0) {
                                tv_task_placeHint.setVisibility(View.GONE);
                            }

                            // With one city or none, every city is listed and the toggle row is
                            // hidden. With more, only the first is listed, and the toggle is reset
                            // to collapsed so a reload does not keep an expanded state.
                            List<ProjectDetailsBean.CitysArrBean> citysArr = FastJsonUtils.getObjectsList(bean.getCitysArr(), ProjectDetailsBean.CitysArrBean.class);
                            citys = citysArr;
                            singleList.clear();
                            if (citys.size() <= 1) {
                                singleList.addAll(citys);
                                ll_hasmore.setVisibility(View.GONE);
                            } else {
                                singleList.add(citys.get(0));
                                ll_hasmore.setVisibility(View.VISIBLE);
                                isShowMorearea = false;
                                img_hasmoretishi.setSelected(false);
                                tv_tishihasmore.setText("查看更多");
                            }

                            ll_addressList.removeAllViews();
                            for (int i = 0; i < singleList.size(); i++) {
                                View intentlayout = LayoutInflater.from(OpusesIndexDetailsActivity.this).inflate(R.layout.item_task_detail_address, null);
                                // Entries with a null province or city get no row. The province
                                // carries a "-" suffix only when the city is non-empty; for
                                // example, province "P" with city "" shows just "P".
                                if (singleList.get(i).getProvince() == null || singleList.get(i).getCity() == null) {
                                    continue;
                                } else {
                                    ((TextView) intentlayout.findViewById(R.id.tv_address_citys)).setText(singleList.get(i).getCity());
                                    if (singleList.get(i).getCity().length() > 0) {
                                        ((TextView) intentlayout.findViewById(R.id.tv_address_Provent)).setText(singleList.get(i).getProvince() + "-");
                                    } else {
                                        ((TextView) intentlayout.findViewById(R.id.tv_address_Provent)).setText(singleList.get(i).getProvince());
                                    }
                                    ll_addressList.addView(intentlayout);
                                }
                            }

                        }

                        // When rst does not parse into a bean, the rest of the sections keep
                        // whatever the previous response put there.
                        if (bean == null) {
                            return;
                        }
                        // The setting JSON becomes desList, and getTagTestD turns it into tags.
                        List<ProjectDetailsSettingBean> settingList = FastJsonUtils.getObjectsList(bean.getSetting(), ProjectDetailsSettingBean.class);
                        desList.clear();
                        if (settingList != null && settingList.size() >= 0) {
                            desList.addAll(settingList);
                            getTagTestD();
                        }
                        // Each optional section shows its header and body together only when its
                        // text is non-empty, so an empty field removes the whole block from the
                        // layout.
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

                        // bean.getIfs() holds the worker requirements as JSON. getTagTestR turns
                        // them into the requirement tags.
                        RequireDetailsBean ifs = FastJsonUtils.parseObject(bean.getIfs(), RequireDetailsBean.class);
                        if (ifs != null) {
                            getTagTestR(ifs, bean);
                        }

                        // Only "0" and "1" change isCollection and the favourite UI. Any other
                        // value keeps the previous state.
                        if (!TextUtils.isEmpty(bean.getIsCollect()) && "0".equals(bean.getIsCollect())) {
                            imgCollectOpdetails.setSelected(false);
                            isCollection = "0";
                            tvCollectOpdetails.setText("收藏");
                            tvCollectOpdetails.setTextColor(getResources().getColor(R.color.text_gray_80));
                        } else if (!TextUtils.isEmpty(bean.getIsCollect()) && "1".equals(bean.getIsCollect())) {
                            imgCollectOpdetails.setSelected(true);
                            isCollection = "1";
                            tvCollectOpdetails.setText("已收藏");
                            tvCollectOpdetails.setTextColor(getResources().getColor(R.color.cffaf31));
                        }

                        initStep(bean);

                        // Type "5" gets the fixed "企业合作" label and stores the publisher's phone
                        // number. Type "6" copies isget into isGetTask. With taskType "3", isget
                        // "1" reads "继续任务"; with other types it reads "去接单". Values "0" and "2"
                        // read "领取任务".
                        if (useType != null && "5".equals(useType)) {
                            mobilePhone = bean.getMobile();
                            btOpOkstateOpdetails.setText("企业合作");
                            btOpOkstateOpdetails.setClickable(true);

                        } else if (useType != null && "6".equals(useType)) {//普通用户需要设置确定状态按钮的显示
                            isGetTask = bean.getIsget();
                            if ("3".equals(taskType)) {
                                if ("0".equals(bean.getIsget())) {
                                    btOpOkstateOpdetails.setText("领取任务");
                                    btOpOkstateOpdetails.setSelected(false);
                                    btOpOkstateOpdetails.setClickable(true);
                                } else if ("1".equals(bean.getIsget())) {
                                    btOpOkstateOpdetails.setText("继续任务");
                                    btOpOkstateOpdetails.setSelected(false);
                                    btOpOkstateOpdetails.setClickable(true);
                                } else if ("2".equals(bean.getIsget())) {
                                    btOpOkstateOpdetails.setText("领取任务");
                                    btOpOkstateOpdetails.setSelected(false);
                                    btOpOkstateOpdetails.setClickable(true);
                                }

                            } else {
                                if ("0".equals(bean.getIsget())) {
                                    btOpOkstateOpdetails.setText("领取任务");
                                    btOpOkstateOpdetails.setSelected(false);
                                    btOpOkstateOpdetails.setClickable(true);
                                } else if ("1".equals(bean.getIsget())) {
                                    btOpOkstateOpdetails.setText("去接单");
                                    btOpOkstateOpdetails.setSelected(false);
                                    btOpOkstateOpdetails.setClickable(true);
                                } else if ("2".equals(bean.getIsget())) {
                                    btOpOkstateOpdetails.setText("领取任务");
                                    btOpOkstateOpdetails.setSelected(false);
                                    btOpOkstateOpdetails.setClickable(true);
                                }
                            }
                        }
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
    }

    /**
     * Rebuilds list from execute_step; when execute_step is null, the previous rows stay. Each
     * step keeps its image objects for PhotoActivity's url extra, plus a parallel list of their
     * URL strings (Drr) that onClickPic sends as the drr JSON.
     */
    private void initStep(ProjectDetailsBean bean) {
        if (bean.getExecute_step() != null) {
            list.clear();
            List<ReleaseRequireBean.StepBean> stepBean = bean.getExecute_step();
            HashMap<Integer, String> mData = new HashMap<>();
            for (int i = 0; i < stepBean.size(); i++) {
                ReleaseRequireBean.StepBean step = stepBean.get(i);

                RequireStepSettingBean bean1 = new RequireStepSettingBean();
                bean1.setImg(step.getImg());
                bean1.setText(step.getText());
                List<String> imgList = new ArrayList<>();
                if (step.getImg() != null && step.getImg().size() > 0) {
                    for (int j = 0; j < step.getImg().size(); j++) {
                        imgList.add(step.getImg().get(j).getUrl());
                    }
                }
                bean1.setDrr(imgList);
                list.add(bean1);
                mData.put(i, step.getText());
            }
            stepAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 赋值
     *
     * @param list
     */
    private void getTagTest(List<String> list) {
        // Makes one tag per string, with ids 0, 1, 2… in list order. It appends to mTypeTags
        // without clearing it, then passes the whole accumulated list to the tag view.
        for (int i = 0; i < list.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setTitle(list.get(i));
            tag.setChecked(false);
            tag.setBackgroundResId(R.drawable.round_corner_green_line_white_content);
            tag.setTextResId(R.color.text_green_three);
            tag.setTextSize(12);
            mTypeTags.add(tag);
        }

        activityTaskDetailsSingleTagView.setTags(mTypeTags);
    }

    /**
     * 赋值
     */
    private void getTagTestD() {
        // Rebuilds mDesTags from desList. Setting type "2" gets a camera icon on the right, and
        // type "1" explicitly sets resource 0. Other values leave the Tag's own default.
        if (desList != null) {
            mDesTags.clear();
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
     * 赋值要求
     */
    private void getTagTestR(RequireDetailsBean bean, ProjectDetailsBean beanp) {
        // Builds the requirement labels in a fixed order: job type, height, sex, age. Job type
        // always adds one entry ("--" for unknown codes). Height and age are added only when both
        // bounds are non-empty, and the bounds 0 and 999 mean unrestricted. An empty sex counts as
        // unrestricted, while an unknown non-empty code adds nothing. Example: jobType "1", height
        // 160/175, sex "", age 0/999 gives 全职, 身高:160-175cm, 男女不限 and 年龄不限.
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
                reqTitles.add("身高:" + heightMin + "-" + heightMax + "cm");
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
                reqTitles.add("年龄:" + ageMin + "-" + ageMax + "岁");
            }
        }

        // Each label becomes one tag, whose id is its index in reqTitles.
        mReqTags.clear();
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
            tag.setTextResId(R.color.c313131);
            tag.setTextSize(13);
            mReqTags.add(tag);
        }

        activityTaskDetailsRequirement.setTags(mReqTags);
    }

    /**
     * 设置地图的参数
     */
    public void initMap() {
        // The map is shown as a static preview: zoom controls and all gestures are off, and a tap
        // anywhere on the map opens NearbyShopsActivity. The location service is created and given
        // its listener and default options here, but it is started only after the location
        // permission succeeds.
        mapView = (TextureMapView) findViewById(R.id.opuseindexdetails_map);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        UiSettings mapSettings = baiduMap.getUiSettings();
        mapSettings.setAllGesturesEnabled(false);//禁止手势

        mapSettings.setOverlookingGesturesEnabled(false);
        mapSettings.setZoomGesturesEnabled(false);
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        //百度地图
        locationService = new LocationService(this);

        //注册监听
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        //地图点击事件处理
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

    private boolean isLoading = false;

    /**
     * 请求地图数据
     *
     * @param lat
     * @param lng
     */
    private void getMapData(double lat, double lng) {
        // isLoading stops a second nearby-shop request from being sent while one is outstanding.
        if (!isLoading) {
            isLoading = true;
            // Requests nearby shops of kind 2 around the given coordinates.
            ManagerProxy.getManager(IAccountManager.class).nearbyByShops(2, lat, lng, new IOperateCallback<JSONObject>(this) {

                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    if (code == 0) {
                        isLoading = false;
                        try {
                            // Every object must carry all twelve keys read below. A missing key
                            // throws JSONException, which is caught before the map is touched, so
                            // that response draws nothing.
                            List<NearbyShopsMapBean> points = new ArrayList<NearbyShopsMapBean>();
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
                                // baiduMap.clear() removes all overlays, so the project points
                                // from getMap and the own-position marker are drawn again before
                                // the shops.
                                pointsListNew.clear();
                                // baiduMap.clear() removes every overlay, so the own-position
                                // marker and the markers getMap has already drawn are added again.
                                baiduMap.clear();
                                for (MapBean mapBean : pointsList) {
                                    drawMarker(mapBean);
                                }
                                // The location listener sets point before it calls this method.
                                if (point != null) {
                                    baiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.location)).draggable(false));
                                }
                                String userId = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
                                if (pointsListNew.size() != 0) {
                                    for (int i = 0; i < points.size(); i++) {
                                        for (int j = 0; j < pointsListNew.size(); j++) {
                                            if (pointsListNew.get(j).getId() != points.get(i).getId()) {
                                                pointsListNew.add(points.get(i));
                                                continue;
                                            } else {
                                                continue;
                                            }
                                        }
                                    }
                                } else {
                                    // pointsListNew was emptied above, so this copies the whole
                                    // parsed batch.
                                    pointsListNew.addAll(points);
                                }


                                // Shops whose latitude or longitude is 0.0 are skipped inside
                                // drawMarkerNear.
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


    //绘制覆盖物
    public void drawMarkerNear(NearbyShopsMapBean bean) {
        // Coordinates are parsed from strings. Empty text or a 0.0 latitude or longitude skips the
        // marker, and other non-numeric text throws NumberFormatException.
        if (TextUtils.isEmpty(bean.getLat()) || TextUtils.isEmpty(bean.getLng()))
            return;
        if (Double.parseDouble(bean.getLat()) != 0.0 && Double.parseDouble(bean.getLng()) != 0.0) {
            LatLng p1 = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
            // Nearby shops and project points use the same blue icon; only the own position uses
            // the location icon.
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_blue_2);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions options = new MarkerOptions()
                    .position(p1)
                    .icon(bitmap)
                    .draggable(false);
            //在地图上添加Marker，并显示
            Marker marker = (Marker) baiduMap.addOverlay(options);
            // The bean is attached to the marker under the key "info".
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", bean);
            marker.setExtraInfo(bundle);
        }


    }

    private ArrayList<NearbyShopsMapBean> pointsListNew = new ArrayList<>();

    /**
     * Draws one project point from getMap. Only empty coordinates are skipped, so a point at 0.0
     * is still drawn. Non-numeric text throws NumberFormatException into the calling callback.
     */
    public void drawMarker(MapBean bean) {
        if (TextUtils.isEmpty(bean.getLat()) || TextUtils.isEmpty(bean.getLng()))
            return;
        LatLng p1 = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.location_blue_2);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions options = new MarkerOptions()
                .position(p1)
                .icon(bitmap)
                .draggable(false);
        //在地图上添加Marker，并显示
        Marker marker = (Marker) baiduMap.addOverlay(options);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", bean);
        marker.setExtraInfo(bundle);

    }

    /**
     * Handles one location fix for the map. onConnectHotSpotMessage is left empty.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a GPS, network or offline fix moves the camera, sends the
            // nearby-shop and project-point requests and adds the own-position marker.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                // The fix is recorded so that getinfosOk does not ask for location again.
                isLocation = true;
                mCurrentAccracy = location.getRadius();
                mCurrentLantitude = location.getLatitude();
                mCurrentLongitude = location.getLongitude();
                point = new LatLng(location.getLatitude(), location.getLongitude());
                // Centres the camera on the fix at zoom 16, animating to that status below.
                MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(16).build();
                // Both requests go out in parallel. getMap draws project points straight away,
                // while getMapData redraws everything after it clears the map, so the final map
                // holds the own marker, the project points and the shops.
                getMapData(location.getLatitude(), location.getLongitude()); //请求地图数据
                getMap(location.getLatitude() + "", location.getLongitude() + "");

                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                baiduMap.animateMapStatus(mMapStatusUpdate);

                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.location);
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions options = new MarkerOptions()
                        .position(point)
                        .icon(bitmap)
                        .draggable(false);
                //在地图上添加Marker，并显示
                baiduMap.addOverlay(options);

            }

            // Stopping after every callback, whether or not it carried a usable fix, makes each
            // start() a single lookup.
            locationService.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    /**
     * Share outcome from the share SDK. Success shows two toasts, one through UIUtils and one
     * through showToast.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        UIUtils.Toast("分享成功", false);
        showToast("成功");

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast("失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消");
    }


    /**
     * 显示dialog
     *
     * @param phoneNo
     */

    private void showDialogcall(final String phoneNo) {
        // Builds a contact dialog from dilogopusecontact with full-size layout params. A touch
        // outside does not close it, but the back key does.
        View layout = LayoutInflater.from(this).inflate(R.layout.dilogopusecontact, null);
        TextView contact = (TextView) layout.findViewById(R.id.tv_contact_dialog);
        TextView callphone = (TextView) layout.findViewById(R.id.tv_callphone_dialog);
        TextView cancal = (TextView) layout.findViewById(R.id.tv_cancal_dialog);
        Dialog dialog1 = new Dialog(this, R.style.Translucent_NoTitle);
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.setCancelable(true);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.getWindow().addContentView(layout,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
        dialog1.show();
        callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty number nothing happens and the dialog stays open. Otherwise the
                // dialer opens with the number filled in and the dialog closes.
                if (!TextUtils.isEmpty(phoneNo)) {
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:" + phoneNo));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    dialog1.dismiss();
                }
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a complete profile, opens a one-to-one chat (chatType 1) with the
                // publisher's memberid unless that id is the logged-in chat user; in that case it
                // only toasts. Without a complete profile, it shows the same profile prompt as the
                // button.
                if (isOkPerinfo) {
                    if (!TextUtils.isEmpty(bean.getMemberid()) && !bean.getMemberid().equals(EMClient.getInstance().getCurrentUser())) {
                        Intent intent = new Intent(OpusesIndexDetailsActivity.this, ChatActivity.class);
                        intent.putExtra("chatType", 1);
                        intent.putExtra("userId", bean.getMemberid());
                        startActivity(intent);
                    } else {
                        if (bean.getMemberid() != null && bean.getMemberid().equals(EMClient.getInstance().getCurrentUser())) {
                            showToast("不能联系自己");
                        }
                    }
                } else {
                    DialogUtil.showCustomDialog(OpusesIndexDetailsActivity.this, getResources().getString(R.string.persioninfos), "去完善", null, new DialogUtil.MyCustomDialogListener2() {
                        @Override
                        public void ok() {
                            startActivity(CommpanyDataActivity.class);
                        }

                        @Override
                        public void no() {

                        }

                        @Override
                        public void message() {

                        }
                    });
                }
                // The dialog closes after every contact tap, whichever branch ran.
                dialog1.dismiss();
            }
        });
        cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the location request code is handled. Granting it starts the one-shot lookup that
        // mListener completes.
        if (requestCode == LOCATIONPERMISSCODE) {
            PermissionUtils.perMissionLocationResult(this, 0, grantResults, new PermissionUtils.OnRequestCarmerCall() {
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

    /**
     * The user's last fixed position. getMapData redraws the own-position marker at this point
     * after it clears the map.
     */
    private LatLng point;
    //定位SDK的核心类
    private LocationService locationService;
    /**
     * Set by the first usable fix and checked by getinfosOk to skip asking for permission again.
     */
    private boolean isLocation;
    private float mCurrentAccracy;
    private int mXDirection;
    private double mCurrentLantitude;
    private double mCurrentLongitude;


    /**
     * Unregisters the listener and stops the service, so no fix reaches the map while the screen
     * is not visible.
     */
    @Override
    protected void onStop() {

        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }

    /**
     * Forwards the pause to the map view, as the map view requires.
     */
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();

    }

    /**
     * Resumes the map, logs the user into chat if needed, and reloads the project. Returning from
     * a claim or task screen therefore refreshes the button and favourite state.
     */
    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
        //登录环信账号
        loginHX(Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0"));
        getOpusData(usetType);


    }

    /**
     * Disables the location layer and destroys the map view before unbinding the views.
     * removeAllCallbacks then drops this activity's pending network callbacks.
     */
    @Override
    protected void onDestroy() {
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }

    /**
     * 收藏
     */
    private void collectOpuse(final String isCollect) {
        // Sends the target state isCollect for pid, with item type "3". Example: isCollection "0",
        // a tap sends "1", and the server accepts, so isCollection becomes "1" and errmsg is
        // toasted. On a server rejection the UI is redrawn from the unchanged isCollection,
        // undoing the change OnViewClick made.
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        ManagerProxy.getManager(ITaskManager.class).projectCollect(pid, "3", isCollect, uid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject userInfo) {
                if (code == 0) {
                    if (userInfo.optString("errno").equals("0")) {
                        if ("0".equals(isCollection)) {
                            isCollection = "1";
                        } else if ("1".equals(isCollection)) {
                            isCollection = "0";
                        }
                        showToast(userInfo.optString("errmsg"));
                    } else {
                        imgCollectOpdetails.setSelected("1".equals(isCollection));
                        tvCollectOpdetails.setText("1".equals(isCollection) ? "已收藏" : "收藏");
                        tvCollectOpdetails.setTextColor(getResources().getColor("1".equals(isCollection) ? R.color.cffaf31 : R.color.text_gray_80));
                        showToast(userInfo.optString("errmsg"));
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
    }

    /**
     * 点击领取任务改变按钮显示
     */
    private void getTask(String getType, String demandType) {
        // Claims the task. getType comes from OnViewClick ("0" for a first claim, "1" when isget
        // was "2"), and demandType is "2" for taskType "3", "1" otherwise.
        ManagerProxy.getManager(ITaskManager.class).projectGetTask(pid, getType, demandType, Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"), new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, final JSONObject getTask) {
                if (code == 0) {
                    if (getTask.optString("errno").equals("0")) {
                        MobclickAgent.onEvent(OpusesIndexDetailsActivity.this, "getTaskNums");
                        // Success marks the task as claimed and relabels the button at once, then
                        // getOpusData reloads the detail to pick up the server's state.
                        isGetTask = "1";
                        if ("3".equals(taskType)) {
                            btOpOkstateOpdetails.setText("继续任务");
                        } else {
                            btOpOkstateOpdetails.setText("去接单");
                        }
                        btOpOkstateOpdetails.setSelected(false);
                        btOpOkstateOpdetails.setClickable(true);
                        getOpusData(usetType);
                        showToast(getTask.optString("errmsg"));

                        // A type-"3" claim leaves this screen: MainActivity is started through
                        // startB with "1", an EventbusBean("2") is posted, and this activity
                        // finishes.
                        if ("2".equals(demandType)) {
                            MainActivity.startB(OpusesIndexDetailsActivity.this, "1");
                            EventBus.getDefault().post(new EventbusBean("2"));
                            finish();
                        }
                    } else if (getTask.optString("errno").equals("2")) {
                        // errno "2" shows the tasklingqu dialog. Choosing "去大厅" finishes with
                        // result code 1101 for the caller; cancelling keeps the screen.
                        DialogUtil.showCustomDialog(OpusesIndexDetailsActivity.this, getResources().getString(R.string.tasklingqu), "去大厅", "取消", new DialogUtil.MyCustomDialogListener2() {
                            @Override
                            public void ok() {
                                setResult(1101);
                                finish();
                            }

                            @Override
                            public void no() {

                            }

                            @Override
                            public void message() {

                            }
                        });
                    } else {
                        showToast(getTask.optString("errmsg"));
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
    }

    /**
     * Shows the loading view, then starts the profile check, the detail load and the location
     * request one after another, without waiting for any of them. Only isperfected "0" or "1"
     * changes isOkPerinfo, and any other value keeps false.
     */
    private void getinfosOk() {
        mVaryViewHelper.showLoadingView();
        String modelib = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERTYPE", "0");
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        ManagerProxy.getManager(IAccountManager.class).getUserInfoIsOk(modelib, uid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject paramObject) {
                if (code == 0) {
                    try {
                        if (paramObject.getString("errno").equals("0")) {
                            JSONObject subOjb = new JSONObject(paramObject.getString("rst"));

                            if ("0".equals(subOjb.getString("isperfected"))) {
                                isOkPerinfo = false;
                            } else if ("1".equals(subOjb.getString("isperfected"))) {
                                isOkPerinfo = true;
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
        // The detail load is not chained to the profile check, so isOkPerinfo may still be false
        // when the user first taps the button.
        getOpusData(usetType);
        // Location is requested only when no fix has arrived yet. PermissionUtils starts the
        // service directly when the permission is already held, otherwise
        // onRequestPermissionsResult does.
        if (!isLocation) {
            //地图定位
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
    }

    /**
     * Loads the points tied to this project around the fix. Points owned by the current user are
     * skipped; the rest are drawn at once and appended to pointsList for getMapData's redraw. A
     * JSON error stops at the failing point.
     */
    private void getMap(String latitude, String longitude) {
        ManagerProxy.getManager(IAccountManager.class).nearbdMap(pid, latitude, longitude, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject paramObject) {
                if (code == 0) {
                    try {
                        List<MapBean> points = FastJsonUtils.getObjectsList(paramObject.getString("rst"), MapBean.class);
                        if (points != null) {
                            pointList.clear();
                            String userId = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
                            for (int i = 0; i < points.size(); i++) {
                                if (userId == null || !userId.equals(points.get(i).getUid())) {
                                    pointsList.add(points.get(i));
                                    drawMarker(points.get(i));
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
    }

    /**
     * Fetches the app's share texts. Each key is read in turn, so a missing key leaves it and
     * those after it unset, and the title-bar share then opens without data.
     */
    private void getShareData() {
        ManagerProxy.getManager(IAccountManager.class).appVersion("share", new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject paramObject) {
                if (code == 0) {
                    try {
                        shareTitle = paramObject.getString("shareTitle");
                        shareDescription = paramObject.getString("shareDescription");
                        shareImg = paramObject.getString("shareImg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
    }

    /**
     * Logs into chat only for a stored, non-"0" user id and only when no chat session exists. The
     * id is passed as both of loginChat's first two arguments, and every outcome callback is
     * empty.
     */
    private void loginHX(String userId) {
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId) && !DemoHelper.getInstance().isLoggedIn()) {
            new ChatLoginUtils().loginChat(userId, userId, new ChatLoginUtils.MyLoginCallBack() {
                @Override
                public void onSuccesses() {

                }

                @Override
                public void onFailer() {

                }

                @Override
                public void onProgres() {

                }
            });
        }
    }

    /**
     * Opens PhotoActivity at the tapped picture. The extras are the step's image objects as url,
     * their URL strings as a drr JSON array, and showDel "0"; the request code is 101.
     */
    @Override
    public void onClickPic(int nodeIndex, int pictureIndex) {
        //点击图片查看
        Intent intent = new Intent(OpusesIndexDetailsActivity.this, PhotoActivity.class);
        intent.putExtra("ID", pictureIndex);
        intent.putExtra("url", (Serializable) list.get(nodeIndex).getImg());
        JSONArray jsonArray = new JSONArray();
        for (int j = 0; j < list.get(nodeIndex).getDrr().size(); j++) {
            jsonArray.put(list.get(nodeIndex).getDrr().get(j));
        }
        intent.putExtra("drr", jsonArray.toString());
        intent.putExtra("showDel", "0");
        startActivityForResult(intent, 101);
    }
}
