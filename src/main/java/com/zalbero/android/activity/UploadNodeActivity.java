/*
 * Runs one screen in two modes, chosen by the boolean clockIn extra. In clock-in mode it gets a
 * one-shot location fix through LocationService and posts a start-of-work or end-of-work record
 * via ITaskManager. For an existing record it first loads the stored times and addresses. In node
 * mode it loads a node's text fields and image categories, lets the user fill the text and add
 * photos by camera or picker, and then submits. Submitting uploads each local image through
 * toService one at a time, with keepGoing advancing the shared index/childIndex cursors, and only
 * then calls collectUpdateData. imgsList and selectedIndex are shared by the popup, the permission
 * callbacks and onActivityResult, so selectedIndex must be set before any photo flow starts.
 */
package com.zalbero.android.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalbero.android.adapter.NodeImgsAdapter;
import com.zalbero.android.adapter.WordsContentAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.ClockInDetail;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.core.model.task.ProjectDetailsSettingBean;
import com.zalbero.android.core.model.task.WordsContentBean;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.InformPopupWindow;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.event.ImageUrlEvent;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.release.Bimp;
import com.zalbero.android.release.FileUtils;
import com.zalbero.android.release.PhotoActivity;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.utils.http.PictureUtils;
import com.zalbero.android.yituiyun.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传任务节点
 */
public class UploadNodeActivity extends BaseActivity implements NodeImgsAdapter.OnClickNodeImgsListener {
    /**
     * These widget fields are filled by the view binder during ButterKnife.bind in OnActCreate, so
     * none of them may be read before that call. They stay package-private because the binder
     * writes them directly.
     */
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.nsl_words_content)
    NoScrollListView nslWordsContent;
    @Bind(R.id.nsl_imgs_content)
    NoScrollListView nslImgsContent;
    @Bind(R.id.bt_task_state)
    Button btTaskState;
    @Bind(R.id.ll_upload_node)
    LinearLayout llUploadNode;
    @Bind(R.id.iv_arrow_checkHint)
    ImageView iv_arrow_checkHint;
    @Bind(R.id.iv_status_check)
    ImageView iv_status_check;
    @Bind(R.id.iv_arrow_resultHint)
    ImageView iv_arrow_resultHint;
    @Bind(R.id.iv_status_upload)
    ImageView iv_status_upload;
    @Bind(R.id.iv_status_result)
    ImageView iv_status_result;
    @Bind(R.id.tv_statusDetail)
    TextView tv_statusDetail;
    @Bind(R.id.sc_node_detail)
    ScrollView sc_node_detail;
    @Bind(R.id.ll_node)
    LinearLayout ll_node;
    @Bind(R.id.tv_countDown)
    TextView tv_countDown;
    @Bind(R.id.tv_countDown_2)
    TextView tv_countDown_2;
    @Bind(R.id.tv_countDown_3)
    TextView tv_countDown_3;
    @Bind(R.id.ll_clock_in)
    LinearLayout ll_clock_in;
    @Bind(R.id.tv_work_in_addr)
    TextView tv_work_in_addr;
    @Bind(R.id.tv_work_out_addr)
    TextView tv_work_out_addr;
    @Bind(R.id.tv_status_upHint)
    TextView tv_status_upHint;
    @Bind(R.id.tv_status_checkHint)
    TextView tv_status_checkHint;
    @Bind(R.id.tv_status_resultHint)
    TextView tv_status_resultHint;
    @Bind(R.id.iv_refresh_1)
    ImageView iv_refresh_1;
    @Bind(R.id.iv_refresh_2)
    ImageView iv_refresh_2;
    @Bind(R.id.rl_work_out_addr)
    RelativeLayout rl_work_out_addr;

    /**
     * Read once from the intent in OnActCreate, and it fixes the mode for the activity's whole
     * life. OnViewClick checks it again to decide what the main button does.
     */
    private boolean clockIn;//打卡
    private InformPopupWindow sPopupWindow;
    /**
     * The two request codes are handed to PermissionUtils and matched again in
     * onRequestPermissionsResult. Changing one means both places must agree.
     */
    private int PERMISSIONS_REQUEST_CAMERA = 19;
    private int PERMISSIONS_REQUEST_PHOTO = 20;
    private NodeImgsAdapter nodeImgsAdapter;
    private WordsContentAdapter wordsContentAdapter;
    /**
     * Taken from the "status" extra in node mode. "0" selects the first-submit title and makes
     * picker results decode every drr entry from position 0. Any other value, including null,
     * skips entry 0.
     */
    private String status;
    private String text;//节点文字展示列表json
    private String imgs;//获取节点图片列表json
    private List<WordsContentBean> textList;//节点文字展示列表
    /**
     * Full path of the file the camera app is asked to write, set by photo() just before launching
     * it. onActivityResult reads it back for TAKE_PICTURE.
     */
    private String mFilePath;
    /**
     * The upload cursors used by keepGoing. index is the image category in imgsList, and
     * childIndex is the position within that category's pathList. Both return to 0 when the chain
     * finishes or an upload fails.
     */
    private int index = 0;
    private int childIndex = 0;
    /**
     * Each entry is one image category. drr holds display paths or server urls, bmp the decoded
     * bitmaps, pathList the local files to upload, pList the urls returned by uploads, value the
     * server image beans, and getSize the most photos allowed.
     */
    private List<ProjectDetailsSettingBean> imgsList = new ArrayList<>();//获取节点图片列表
    /**
     * The image category that the next popup choice, camera result, picker result or viewer result
     * applies to. It is set by onClickAdd and onClickPic.
     */
    private int selectedIndex = 0;//选中的项
    private String nodeid;
    /**
     * nodeStatus, timeOut and time all come from the "node" object in loadNodeDetail. changeUi
     * multiplies the difference between timeOut and time by 1000 to get milliseconds, so those two
     * are treated as seconds.
     */
    private String nodeStatus;
    private String timeOut;
    private String time;
    private String jobId;
    private Animation animation;
    private Intent intent;
    private static final int TAKE_PICTURE = 10;
    //定位服务类
    LocationService locationService;
    /**
     * The latest successful location fix. It is null until locationSuccess first runs, and clockIn
     * refuses to post while it is null.
     */
    private BDLocation location;
    private BDLocationListener mListener;
    /**
     * Created only by changeUi for node statuses "0" and "4". It is cancelled after a successful
     * commit and in onDestroy.
     */
    MyCountDownTimer countDownTimer;

    /**
     * Puts only clockIn, jobId and nodeid into the intent. A node-mode screen opened this way
     * reads a null status and so takes the non-"0" (edit) branch.
     */
    public static void star(Context context, boolean clockIn, String jobId, String nodeId) {
        Intent intent = new Intent(context, UploadNodeActivity.class);
        intent.putExtra("clockIn", clockIn);
        intent.putExtra("jobId", jobId);
        intent.putExtra("nodeid", nodeId);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_upload_node;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Binding must come first because every branch below touches bound views. The EventBus
        // registration is paired with the unregister in onDestroy and delivers ImageUrlEvent to
        // onEventMainThread.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        clockIn = getIntent().getBooleanExtra("clockIn", false);
        nodeid = getIntent().getStringExtra("nodeid");
        // In clock-in mode an empty nodeid means there is no record yet: the screen locates
        // straight away for the start address and hides the end-address row. A non-empty nodeid
        // loads the existing record, which decides which steps are still open.
        if (clockIn) {
            ll_clock_in.setVisibility(View.VISIBLE);
            ll_node.setVisibility(View.GONE);
            tv_statusDetail.setText("还未上班打卡，请打卡！");
            btTaskState.setText("上班打卡");
            tv_status_upHint.setText("上班打卡");
            tv_status_checkHint.setText("下班打卡");
            tv_status_resultHint.setText("获得工资");
            tv_work_in_addr.setOnClickListener(this);
            iv_refresh_1.setOnClickListener(this);
            tv_work_out_addr.setOnClickListener(this);
            iv_refresh_2.setOnClickListener(this);
            // The rotate animation is loaded only in this branch. startLocation plays it on a
            // refresh icon, and it is only ever reached from clock-in views or clock-in detail.
            animation = AnimationUtils.loadAnimation(UploadNodeActivity.this, R.anim.rotate_anim);
            iv_status_upload.setImageResource(R.drawable.shangbandaka_gray);
            iv_status_check.setImageResource(R.drawable.xiabandaka_gray);
            jobId = getIntent().getStringExtra("jobId");
            if (TextUtils.isEmpty(nodeid)) {
                titleBar.setTitle("上班打卡");
                startLocation(0);
                rl_work_out_addr.setVisibility(View.GONE);
            } else {
                titleBar.setTitle("打卡");
                getClockInDetail(nodeid);

            }
        } else {
            status = getIntent().getStringExtra("status");
            if ("0".equals(status)) {
                titleBar.setTitle("上传");
                textList = FastJsonUtils.getObjectsList(text, WordsContentBean.class);
                imgsList = FastJsonUtils.getObjectsList(imgs, ProjectDetailsSettingBean.class);
            } else {
                titleBar.setTitle("修改节点");
                btTaskState.setText("修改");
            }
            // The callback of this load writes to wordsContentAdapter and nodeImgsAdapter, which
            // are created further down. That order works only because the result arrives after
            // OnActCreate has returned.
            loadNodeDetail(-1, false);
            wordsContentAdapter = new WordsContentAdapter("upload");//"upload"标志作此处绘制背景使用(详情没有背景画)
            wordsContentAdapter.setList(textList);
            nslWordsContent.setAdapter(wordsContentAdapter);
            // Of the popup's buttons only ok and ok2 do anything. ok takes a photo and ok2 opens
            // the multi-picker, and each first asks for its runtime permission. The other three
            // callbacks are left empty.
            sPopupWindow = new InformPopupWindow(this, new InformPopupWindow.PopupLisenter() {

                @Override
                public void ok() {
                    //拍照
                    PermissionUtils.requstActivityCaramer(UploadNodeActivity.this, PERMISSIONS_REQUEST_CAMERA, new PermissionUtils.OnRequestCarmerCall() {
                        @Override
                        public void onSuccess() {
                            photo();
                        }

                        @Override
                        public void onDilogCancal() {

                        }
                    });
                }

                @Override
                public void ok2() {
                    //选取本地照片
                    PermissionUtils.requstAcivityStorage(UploadNodeActivity.this, PERMISSIONS_REQUEST_PHOTO, new PermissionUtils.OnRequestCarmerCall() {
                        @Override
                        public void onSuccess() {
                            // The picker gets the selected category's current drr as a JSON array
                            // plus its size limit, so it can show what is already chosen and cap
                            // the total. Its answer comes back as request 1001 with result code
                            // 24.
                            Intent intentPhoto = new Intent(UploadNodeActivity.this, TestPicActivity.class);
                            intentPhoto.putExtra("isSingle", false);
                            JSONArray jsonArray = new JSONArray();
                            for (int j = 0; j < imgsList.get(selectedIndex).getDrr().size(); j++) {
                                jsonArray.put(imgsList.get(selectedIndex).getDrr().get(j));
                            }
                            intentPhoto.putExtra("drr", jsonArray.toString());
                            intentPhoto.putExtra("size", imgsList.get(selectedIndex).getSize());
                            startActivityForResult(intentPhoto, 1001);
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
            nodeImgsAdapter = new NodeImgsAdapter();
            // The adapter is given this activity as its click listener. Taps on its add and
            // picture cells come back through onClickAdd and onClickPic, which set selectedIndex.
            nodeImgsAdapter.setList(this, imgsList, this);
            nslImgsContent.setAdapter(nodeImgsAdapter);

        }
        // The main button is wired in both modes. OnViewClick then branches on clockIn.
        btTaskState.setOnClickListener(this);
        titleBar.leftBack(this);
    }

    /**
     * Makes a "formats2" folder under external storage, creates an empty timestamped file there,
     * and asks a camera app to write into it. The result returns as TAKE_PICTURE.
     */
    private void photo() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = Environment.getExternalStorageDirectory() + "/formats2";

        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // For example, a call at millisecond 1700000000000 produces
        // ".../formats2/1700000000000.jpg". onActivityResult later takes "1700000000000" from this
        // path as the saved copy's name.
        mFilePath = mFilePath + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File pathFile = new File(mFilePath);
        if (!pathFile.exists()) {
            try {
                pathFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //版本判断
        int currentapiVersion = Build.VERSION.SDK_INT;
        Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
        if (currentapiVersion < 24) {
            //判断不是7.0以上的
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pathFile));
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            //如果在Android7.0以上,通过MediaStore获取Uri
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, pathFile.getAbsolutePath());
            Uri uri = getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, TAKE_PICTURE);
        }
    }

    /**
     * Stops and discards any earlier service and listener before creating new ones, so only one
     * fix request is active at a time. which is 0 for the start address and 1 for the end address,
     * and is captured by the listener. The listener is only built here; startLocation registers
     * it.
     */
    private void initLocationService(final int which) {
        // reset
        if (locationService != null) {
            if (mListener != null) {
                locationService.unregisterListener(mListener);
            }
            locationService.stop();
        }
        locationService = new LocationService(UploadNodeActivity.this);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        mListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Null results and server-error results go to locationFailure, and GPS or network
                // fixes go to locationSuccess. The three listed exception types also report
                // failure. Any other location type reports neither, leaving the address field as
                // startLocation cleared it.
                if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {
                        // GPS定位结果
                        locationSuccess(location, which);
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        // 网络定位结果
                        locationSuccess(location, which);
                    } else if (location.getLocType() == BDLocation.TypeServerError) {
                        // 服务端网络定位失败
                        locationFailure(location, which);
                    } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                        // 网络不同导致定位失败，请检查网络是否通畅
                        locationFailure(location, which);
                    } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                        // 无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成该结果，可以试着重启手机
                        locationFailure(location, which);
                    }
                } else {
                    locationFailure(location, which);
                }
                // Both refresh icons stop spinning whatever which was, so a fix for one row also
                // stops the other row's animation.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_refresh_1.clearAnimation();
                        iv_refresh_2.clearAnimation();
                    }
                });
                // The listener is one-shot: after its first result it unregisters itself and stops
                // the service. Getting a new fix needs another startLocation call.
                locationService.unregisterListener(mListener); //注销掉监听
                locationService.stop(); //停止定位服务
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        };
    }

    /**
     * Clears the target address text and spins the matching refresh icon. It then initialises,
     * registers and starts the service in that order, because initLocationService replaces
     * mListener and the new listener is the one that must be registered.
     */
    private void startLocation(int which) {
        if (which == 0) {
            tv_work_in_addr.setText("");
            iv_refresh_1.startAnimation(animation);
        } else if (which == 1) {
            tv_work_out_addr.setText("");
            iv_refresh_2.startAnimation(animation);
        }
        //定位
        initLocationService(which);
        locationService.registerListener(mListener); //注册监听
        locationService.start();
    }

    /**
     * 定位失败
     */
    private void locationFailure(BDLocation location, final int which) {
        // Only the visible address text changes. this.location keeps any earlier successful fix,
        // so clockIn can still post that older address even after the field shows failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (which == 0) {
                    tv_work_in_addr.setText("定位失败");

                } else if (which == 1) {
                    tv_work_out_addr.setText("定位失败");
                }
            }
        });
    }

    /**
     * 定位成功
     */
    private void locationSuccess(final BDLocation location, final int which) {
        // The fix is stored before the UI update, and it is the only value clockIn posts. A single
        // field serves both rows, so the most recent fix from either row is the one sent.
        this.location = location;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (which == 0) {
                    tv_work_in_addr.setText(location.getAddrStr());

                } else if (which == 1) {
                    tv_work_out_addr.setText(location.getAddrStr());
                }
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_task_state://按钮
                if (clockIn) {
                    // An empty nodeid means no record exists yet, so the button posts the start of
                    // work. Otherwise it posts the end of work against that record.
                    boolean isWorkIn = TextUtils.isEmpty(nodeid);
                    clockIn(isWorkIn, location);
                } else
                    submitNode();
                break;
            case R.id.tv_work_in_addr:
            case R.id.iv_refresh_1:
                startLocation(0);
                break;
            case R.id.tv_work_out_addr:
            case R.id.iv_refresh_2:
                startLocation(1);
                break;
        }
    }

    /**
     * Loads an existing clock-in record and fills the start-of-work section from it. If the record
     * has an end address, the end section is filled too and all actions are hidden. If not, the
     * screen prompts for the end of work and starts locating, unless status is 2. The status
     * checks afterwards override the detail text: 1 passed, 4 rejected, 2 expired.
     */
    private void getClockInDetail(String nodeId) {
        CustomProgress.show(UploadNodeActivity.this, "加载中", false, null);
        // The member id comes from stored preferences, with "0" used when no USERID has been
        // saved.
        String memberid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        ManagerProxy.getManager(ITaskManager.class).clockInDetail(memberid, nodeId, new IOperateCallback<JSONObject>(UploadNodeActivity.this) {
            @Override
            public void onResult(int code, String msg, JSONObject rst) {
                if (code == 0) {
                    try {
                        if (rst.getString("errno").equals("0")) {
                            ClockInDetail clockInDetail = FastJsonUtils.parseObject(rst.getString("rst"), ClockInDetail.class);
                            // Stored times are multiplied by 1000L to turn seconds into Date
                            // milliseconds. The long literal keeps that product from overflowing
                            // int arithmetic if the getters return int.
                            SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
                            sdf.applyPattern("yyyy-MM-dd HH:mm");
                            tv_work_in_addr.setText(clockInDetail.getAddress());
                            tv_countDown.setText(sdf.format(new Date(clockInDetail.getInputtime() * 1000L)));
                            tv_countDown.setVisibility(View.VISIBLE);
                            iv_status_upload.setImageResource(R.drawable.shangbandaka);
                            tv_statusDetail.setText("还未下班打卡，请打卡！");
                            iv_arrow_checkHint.setImageResource(R.drawable.icon_arrow_press);
                            iv_refresh_1.setVisibility(View.INVISIBLE);
                            tv_work_in_addr.setClickable(false);
                            if (!TextUtils.isEmpty(clockInDetail.getEnd_address())) {
                                tv_work_out_addr.setText(clockInDetail.getEnd_address());
                                iv_status_check.setImageResource(R.drawable.xiabandaka);
                                tv_countDown_2.setText(sdf.format(new Date(clockInDetail.getUpdate_time() * 1000L)));
                                tv_countDown_2.setVisibility(View.VISIBLE);
                                tv_statusDetail.setText("正在审核中，请耐心等待！");
                                iv_arrow_resultHint.setImageResource(R.drawable.icon_arrow_press);
                                tv_work_out_addr.setClickable(false);
                                iv_refresh_1.setVisibility(View.GONE);
                                iv_refresh_2.setVisibility(View.GONE);
                                titleBar.setTitle("打卡详情");
                                btTaskState.setVisibility(View.GONE);
                            } else {
                                // For an expired record (status 2) no location request starts. The
                                // title and button text set next are then replaced or hidden by
                                // the status 2 branch below.
                                if (clockInDetail.getStatus() != 2)//失效
                                    startLocation(1);
                                titleBar.setTitle("下班打卡");
                                btTaskState.setText("下班打卡");
                            }
                            if (clockInDetail.getStatus() == 1) {
                                iv_status_result.setImageResource(R.drawable.icon_node_status_success);
                                tv_countDown_3.setText(sdf.format(new Date(clockInDetail.getLast_time() * 1000L)));
                                tv_countDown_3.setVisibility(View.VISIBLE);
                                tv_statusDetail.setText("审核已通过");
                            } else if (clockInDetail.getStatus() == 4) {
                                tv_statusDetail.setText("审核不通过！");
                            } else if (clockInDetail.getStatus() == 2) {
                                tv_statusDetail.setText("当前打卡已失效！");
                                titleBar.setTitle("打卡详情");
                                tv_work_out_addr.setClickable(false);
                                tv_work_in_addr.setClickable(false);
                                btTaskState.setVisibility(View.GONE);
                                iv_refresh_1.setVisibility(View.GONE);
                                iv_refresh_2.setVisibility(View.GONE);

                            }
                        } else {
                            showToast(rst.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The progress dialog closes for every outcome, including a non-zero code and a
                // JSON parse failure, because the try/catch sits inside this callback.
                CustomProgress.hideProgress();
            }
        });
    }

    /**
     * A fix with a non-empty address is required; without one the user is asked to locate first.
     * Latitude and longitude are sent as decimal strings built by concatenation. Start of work
     * sends jobId and end of work sends nodeid. A successful post finishes the activity, and any
     * failure keeps it open with a message.
     */
    private void clockIn(final boolean isWorkIn, BDLocation location) {
        if (location == null || TextUtils.isEmpty(location.getAddrStr())) {
            showToast("请先定位");
            return;
        }
        CustomProgress.show(UploadNodeActivity.this, "加载中...", true, null);
        String memberid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        if (isWorkIn) {
            ManagerProxy.getManager(ITaskManager.class).clockIn(memberid, jobId, location.getAddrStr(), location.getLatitude() + "", location.getLongitude() + "",
                    new IOperateCallback<JSONObject>(UploadNodeActivity.this) {
                        @Override
                        public void onResult(int code, String msg, JSONObject rst) {
                            if (code == 0) {
                                try {
                                    if (rst.getString("errno").equals("0")) {
                                        showToast("打卡成功");
                                        finish();
                                    } else {
                                        showToast(rst.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast("打卡失败");
                                }
                            } else {
                                showToast("打卡失败");
                            }
                            CustomProgress.hideProgress();
                        }
                    });
        } else {
            ManagerProxy.getManager(ITaskManager.class).endWork(memberid, nodeid, location.getAddrStr(), location.getLatitude() + "", location.getLongitude() + "",
                    new IOperateCallback<JSONObject>(UploadNodeActivity.this) {
                        @Override
                        public void onResult(int code, String msg, JSONObject rst) {
                            if (code == 0) {
                                try {
                                    if (rst.getString("errno").equals("0")) {
                                        showToast("打卡成功");
                                        finish();
                                    } else {
                                        showToast(rst.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast("打卡失败");
                                }
                            } else {
                                showToast("打卡失败");
                            }
                            CustomProgress.hideProgress();
                        }
                    });
        }

    }

    /**
     * 提交上传节点
     */
    private void submitNode() {
        //获取键盘输入(第一层 里)
        if (nslWordsContent.getChildCount() != 0) {
            // Copies each row's EditText text, trimmed, into textList by position. This assumes
            // child i of the list is the row for textList item i.
            for (int i = 0; i < nslWordsContent.getChildCount(); i++) {
                EditText mTitle = (EditText) nslWordsContent.getChildAt(i).findViewById(R.id.tv_words_content);
                String str = mTitle.getText().toString().trim();
                textList.get(i).setValue(str);
            }
        }
        // Stops at the first text field whose value is empty and names that field in the message,
        // so nothing is uploaded while any field is blank.
        if (textList != null) {
            for (int i = 0; i < textList.size(); i++) {
                if (StringUtils.isEmpty(textList.get(i).getValue())) {
                    showToast(textList.get(i).getName_zh() + "不能为空");
                    return;
                }
            }
        }
        // Each image category must have at least one drr entry. Entries loaded from the server
        // count, because loadNodeDetail copies their urls into drr.
        if (imgsList != null) {
            for (int i = 0; i < imgsList.size(); i++) {
                if (imgsList.get(i).getDrr().size() == 0) {
                    showToast("请选择一张" + imgsList.get(i).getName_zh() + "照片");
                    return;
                }
            }
        }

        //获取该节点相关图片路径
        if (imgsList != null) {
            // pList and pathList are emptied before being rebuilt, so a repeated submit does not
            // upload or send an image twice. Each drr entry other than the literal "url" becomes
            // SDPATH plus its base name plus ".JPEG". For example, ".../formats2/1700.jpg" becomes
            // SDPATH + "1700.JPEG".
            for (int x = 0; x < imgsList.size(); x++) {
                imgsList.get(x).getpList().clear();
                imgsList.get(x).getPathList().clear();
                for (int j = 0; j < imgsList.get(x).getDrr().size(); j++) {
                    if (!"url".equals(imgsList.get(x).getDrr().get(j))) {
                        String fileName = imgsList.get(x).getDrr().get(j).substring(imgsList.get(x).getDrr().get(j).lastIndexOf("/") + 1,
                                imgsList.get(x).getDrr().get(j).lastIndexOf("."));
                        imgsList.get(x).getPathList().add(FileUtils.SDPATH + fileName + ".JPEG");
                    }
                }
            }
        }
        //加载数据
        CustomProgress.show(UploadNodeActivity.this, "上传中...", true, null);
        // The progress dialog opened here is closed either in commitNodeInfo or when an upload
        // fails in toService. keepGoing starts from the cursors at 0.
        keepGoing();
    }

    /**
     * 提交到后台
     */
    private void commitNodeInfo() {
        // With no network the dialog shown by submitNode is closed here and nothing is sent.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            CustomProgress.hideProgress();
            showToast("您的网络不可用！");
            return;
        }
        ManagerProxy.getManager(ITaskManager.class).collectUpdateData(nodeid, imgsList, textList, new IOperateCallback<JSONObject>(UploadNodeActivity.this) {
            @Override
            public void onResult(int code, String msg, JSONObject rst) {
                if (code == 0) {
                    try {
                        if (rst.getString("errno").equals("0")) {
                            MobclickAgent.onEvent(UploadNodeActivity.this, "uploadNode");
                            // Result code 10086 tells the caller the node changed. onFinish sends
                            // the same code when the node expires.
                            setResult(10086, new Intent());
                            if (countDownTimer != null)
                                countDownTimer.cancel();
                            finish();
                        } else {
                            showToast(rst.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                CustomProgress.hideProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                // A photo over the category's getSize limit is dropped without notice, and the adapter
                // is refreshed either way.
                if (resultCode == RESULT_OK) {
                    if (imgsList.get(selectedIndex).getDrr().size() < imgsList.get(selectedIndex).getSize()) {
                        String newStr;
                        try {
                            if (!TextUtils.isEmpty(mFilePath)) {
                                // The photo is reduced by Bimp and turned upright by its recorded
                                // rotation. A JPEG copy is then saved under SDPATH with the same
                                // base name. Its path goes into drr and its bitmap into bmp so
                                // both lists grow together.
                                Bitmap bm = Bimp.revitionImageSize(mFilePath);
                                if (PictureUtils.getBitmapDegree(mFilePath) != 0) {
                                    bm = PictureUtils.rotateBitmapByDegree(bm, PictureUtils.getBitmapDegree(mFilePath));
                                }
                                newStr = mFilePath.substring(mFilePath.lastIndexOf("/") + 1, mFilePath.lastIndexOf("."));
                                FileUtils.saveBitmap(bm, "" + newStr);
                                imgsList.get(selectedIndex).getDrr().add(FileUtils.SDPATH + newStr + ".JPEG");
                                imgsList.get(selectedIndex).getBmp().add(bm);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            showToast("图片处理失败");
                        }
                    }
                    nodeImgsAdapter.setList(this, imgsList, this);
                }
                break;
            // Request 101 is the image viewer opened by onClickPic. Result 102 returns the edited
            // drr and value lists, and bmp is rebuilt from scratch to match them.
            case 101:
                if (resultCode == 102) {
                    //查看网络图片集合
                    imgsList.get(selectedIndex).setDrr(FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class));
                    imgsList.get(selectedIndex).setValue((List<ShowImagesBean>) data.getSerializableExtra("list"));
                    imgsList.get(selectedIndex).getBmp().clear();//每次全部重新加载,与网络的同步
                    // With status "0" every drr entry is decoded. Otherwise position 0 and any
                    // "url" entries are skipped, so bmp can hold fewer items than drr.
                    if ("0".equals(status)) {//0表示首次审核提交,没有下拉框,第一张是照片
                        for (int i = 0; i < imgsList.get(selectedIndex).getDrr().size(); i++) {
                            String path = imgsList.get(selectedIndex).getDrr().get(i);
                            String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                            path = FileUtils.SDPATH + newStr + ".JPEG";
                            // Each bitmap is decoded from the SDPATH JPEG copy with the same base
                            // name, not from the returned path itself.
                            Bitmap bm = BitmapFactory.decodeFile(path, getBitmapOption(1));
                            imgsList.get(selectedIndex).getBmp().add(bm);

                        }
                    } else {//一张照片,其它重新赋值
                        for (int i = 1; i < imgsList.get(selectedIndex).getDrr().size(); i++) {
                            if (!imgsList.get(selectedIndex).getDrr().get(i).equals("url")) {
                                String path = imgsList.get(selectedIndex).getDrr().get(i);
                                String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                                path = FileUtils.SDPATH + newStr + ".JPEG";
                                Bitmap bm = BitmapFactory.decodeFile(path, getBitmapOption(1));
                                imgsList.get(selectedIndex).getBmp().add(bm);
                            }
                        }

                    }
                    nodeImgsAdapter.setList(this, imgsList, this);
                }
                break;
            // Request 1001 is the multi-picker. Result 24 replaces drr with the picked paths and
            // rebuilds bmp by the same rules as the viewer branch.
            case 1001:
                if (resultCode == 24) {
                    //多选图片
                    imgsList.get(selectedIndex).setDrr(FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class));
                    imgsList.get(selectedIndex).getBmp().clear();
                    if ("0".equals(status)) {//0表示首次审核提交,没有下拉框,第一张是照片
                        for (int i = 0; i < imgsList.get(selectedIndex).getDrr().size(); i++) {
                            String path = imgsList.get(selectedIndex).getDrr().get(i);
                            String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                            path = FileUtils.SDPATH + newStr + ".JPEG";
                            Bitmap bm = BitmapFactory.decodeFile(path, getBitmapOption(1));
                            imgsList.get(selectedIndex).getBmp().add(bm);

                        }
                    } else {//一张照片,其它重新赋值
                        for (int i = 1; i < imgsList.get(selectedIndex).getDrr().size(); i++) {
                            if (!imgsList.get(selectedIndex).getDrr().get(i).equals("url")) {
                                String path = imgsList.get(selectedIndex).getDrr().get(i);
                                String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                                path = FileUtils.SDPATH + newStr + ".JPEG";
                                Bitmap bm = BitmapFactory.decodeFile(path, getBitmapOption(1));
                                imgsList.get(selectedIndex).getBmp().add(bm);
                            }
                        }

                    }
                    nodeImgsAdapter.setList(this, imgsList, this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param inSampleSize 图片尺寸缩放比例
     * @return Options
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        // Sets inPurgeable and the sample size; a value of 1 decodes at full size. inPurgeable is
        // deprecated and ignored from API 21.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;

    }

    @Override
    public void onClickAdd(int position) {
        // The category is recorded before the popup appears, so a later camera or picker result is
        // added to the tapped category.
        nslWordsContent.clearFocus();
        selectedIndex = position;//记录
        sPopupWindow.showAtLocation(titleBar, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClickPic(int position, int childPosition) {
        // The viewer gets the tapped picture's position, the category's server images and its drr.
        // Its answer returns as request 101.
        selectedIndex = position;
        Intent resultPhoto = new Intent(this, PhotoActivity.class);
        resultPhoto.putExtra("ID", childPosition);
        resultPhoto.putExtra("url", (Serializable) imgsList.get(position).getValue());
        JSONArray jsonArray = new JSONArray();
        for (int j = 0; j < imgsList.get(position).getDrr().size(); j++) {
            jsonArray.put(imgsList.get(position).getDrr().get(j));
        }
        resultPhoto.putExtra("drr", jsonArray.toString());
        startActivityForResult(resultPhoto, 101);
    }

    //图片上传到服务器
    public void toService(String picUrl, final int currentIndex) {
        // Uploads one local file. On success the returned url is appended to that category's
        // pList, and keepGoing is called again. A failure shows a message and ends the chain, as
        // the existing comment notes.
        File f = new File(picUrl);
        RequestParams params = new RequestParams();
        try {
            params.put("imgFile", f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("RESULT", picUrl);
        // The category comes from currentIndex, not from index, because keepGoing may already have
        // advanced index past this category before the upload finishes.
        ManagerProxy.getManager(IAccountManager.class).uploadImgFile(picUrl, new IOperateCallback<String>(UploadNodeActivity.this) {
            @Override
            public void onResult(int code, String msg, String rst) {
                boolean uploaded = false;
                if (code == 0) {
                    try {
                        JSONObject obj = new JSONObject(rst);
                        if (obj.getString("errno").equals("0")) {
                            imgsList.get(currentIndex).getpList().add(obj.getString("url"));//存储整合的图片路径
                            uploaded = true;
                        } else {
                            showToast(obj.getString("errmsg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A failed upload ends the chain and resets both cursors. Only a successful upload
                // continues it toward commitNodeInfo.
                if (!uploaded) {
                    index = 0;
                    childIndex = 0;
                    CustomProgress.hideProgress();
                    showToast("图片上传失败");
                    return;
                }
                keepGoing();//上传完进入下一次回调
            }
        });
    }

    //继续上传流程
    private void keepGoing() {
        // Each call uploads at most one file, and the next call comes from that upload's callback.
        // Trace with pathList sizes [2,0,1]: upload 0/0, then 0/1 (index becomes 1), then category
        // 1 is skipped by recursion and 2/0 is uploaded (index becomes 3). 3 equals the size, so
        // commitNodeInfo runs. A null imgsList commits at once.
        if (imgsList != null) {
            if (index == imgsList.size()) {//结束  图片上传完毕
                Log.e("=============", "去上传" + index);
                index = 0;
                childIndex = 0;
                commitNodeInfo();
            } else {//进行
                if (imgsList.get(index).getPathList().size() > 0) {//有图片
                    Log.e("=============", "有图片" + index);

                    if (childIndex < imgsList.get(index).getPathList().size()) {//小于进来的列表状态
                        // For the last file of a category the cursors move to the next category
                        // before the upload starts. temp keeps the position after childIndex has
                        // been reset.
                        if (childIndex == imgsList.get(index).getPathList().size() - 1) {//最后一个
                            Log.e("=============", "有图片" + index + "并且去上传" + childIndex + "然后继续上传下一个类别");
                            index++;//增加大循环下标
                            int temp = childIndex;
                            childIndex = 0;
                            toService(imgsList.get(index - 1).getPathList().get(temp), index - 1);//前一个代表刚好是大循环下标
                        } else {
                            childIndex++;
                            Log.e("=============", "有图片" + index + "并且去上传" + (childIndex - 1));
                            toService(imgsList.get(index).getPathList().get(childIndex - 1), index);
                        }

                    }
                } else {//没有图片
                    // An empty category that is not the last moves on at once. An empty last
                    // category commits directly instead of going through the index == size case.
                    if (index < imgsList.size() - 1) {
                        Log.e("=============", "无图片" + index);
                        index++;
                        keepGoing();//进入下一轮循环
                    } else {
                        Log.e("=============", "去上传" + index);
                        index = 0;
                        childIndex = 0;
                        commitNodeInfo();
                    }
                }
            }
        } else {
            index = 0;
            childIndex = 0;
            commitNodeInfo();
        }
    }

    private void loadNodeDetail(final int isFrist, final boolean isShowDailog) {
        // Fetches the node's text fields, image categories and node status. Both lists are
        // replaced outright, so any edits made before the result arrives are lost. Server image
        // urls are copied into drr so they count toward the non-empty check and the getSize limit.
        // A missing "node" object throws JSONException, so changeUi never runs.
        ManagerProxy.getManager(ITaskManager.class).collectData(nodeid, null, new IOperateCallback<JSONObject>(UploadNodeActivity.this) {
            @Override
            public void onResult(int code, String msg, JSONObject rst) {
                if (code == 0) {
                    try {
                        Log.e("TAG", rst.toString());
                        if (rst.getString("errno").equals("0")) {
                            JSONObject objData = new JSONObject(rst.getString("rst"));
                            if (objData.has("text")) {
                                textList = FastJsonUtils.getObjectsList(objData.getString("text"), WordsContentBean.class);
                                wordsContentAdapter.setList(textList);
                                wordsContentAdapter.notifyDataSetChanged();
                            }
                            if (objData.has("imgs")) {
                                //初始化
                                imgsList = FastJsonUtils.getObjectsList(objData.getString("imgs"), ProjectDetailsSettingBean.class);
                                //绑定全部图片(原有的绑定)
                                nodeImgsAdapter.setList(UploadNodeActivity.this, imgsList, UploadNodeActivity.this);
                                nodeImgsAdapter.notifyDataSetChanged();
                                for (int i = 0; i < imgsList.size(); i++) {
                                    for (int j = 0; j < imgsList.get(i).getValue().size(); j++) {
                                        imgsList.get(i).getDrr().add(imgsList.get(i).getValue().get(j).getUrl());
                                    }
                                }
                            }
                            JSONObject node = objData.getJSONObject("node");
                            //赋值节点状态
                            nodeStatus = node.getString("status");
                            timeOut = node.getString("timeout");
                            time = node.getString("time");
                            changeUi();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Maps nodeStatus to the title and the hint: "0" keeps the defaults, "4" marks the upload
     * step, and "3" marks the check step. Only statuses "0" and "4" start a countdown; all others
     * hide it.
     */
    private void changeUi() {
        String title = "上传资料";
        String detailHint = "还未上传任务的凭证资料，请上传！";
        if (nodeStatus.equals("0")) {
        } else if (nodeStatus.equals("4")) {
            detailHint = "上传的任务资料凭证不符合要求，请重新上传！";
            title = "审核失败";
            iv_status_upload.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_node_status_upload));
            titleBar.setRightLayoutVisibility(View.GONE);
        } else if (nodeStatus.equals("3")) {
            title = "审核中";
            iv_arrow_checkHint.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_arrow_press));
            iv_status_check.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_node_status_checking));
            detailHint = "任务资料凭证审核中，请耐心等待！";
            titleBar.setRightLayoutVisibility(View.GONE);

        }
        tv_countDown.setVisibility(View.VISIBLE);
        titleBar.setTitle(title);
        // This hides the title bar's right layout for every status, whichever branch ran above.
        titleBar.setRightLayoutVisibility(View.GONE);
        tv_statusDetail.setText(detailHint);

        if (nodeStatus.equals("0") || nodeStatus.equals("4")) {
            if (!TextUtils.isEmpty(timeOut)) {
                long outMilliSeconds;
                // The absolute difference is used. With timeout 7200 and time 3600 the result is
                // 3600 seconds, and the timer runs for 3600000 ms. Equal values give a zero-length
                // timer, which goes straight to onFinish. Non-numeric strings throw
                // NumberFormatException.
                outMilliSeconds = Long.parseLong(timeOut) - Long.parseLong(time);
                if (outMilliSeconds < 0) {
                    outMilliSeconds = Long.parseLong(time) - Long.parseLong(timeOut);
                }
                countDownTimer = new MyCountDownTimer(outMilliSeconds * 1000, 1000);
                countDownTimer.start();
            }

        } else {
            tv_countDown.setVisibility(View.GONE);

        }
    }

    /**
     * Shows the time left on tv_countDown as HH:MM:SS and raises the expiry dialog at the end.
     * Being an inner class, it reaches the activity's views directly.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 3725000 ms left gives 3725 s, so h=1, m=2, s=5 and the text "01:02:05".
            // Hours of 100 or more simply print more digits.
            long second = millisUntilFinished / 1000;
            long h = second / 3600;
            long m = (second % 3600) / 60;
            long s = (second % 3600) % 60;
            String hStr = h + "";
            String mStr = m + "";
            String sStr = s + "";
            if (h < 10) {
                hStr = "0" + h;
            }
            if (m < 10) {
                mStr = "0" + m;
            }
            if (s < 10) {
                sStr = "0" + s;
            }
            tv_countDown.setText(hStr + ":" + mStr + ":" + sStr);
        }

        @Override
        public void onFinish() {
            // Confirming the dialog returns 10086, the same code as a successful commit, so the
            // caller cannot tell the two outcomes apart by code alone.
            tv_countDown.setText("00:00:00");
            DialogUtil.showCustomOneButtonDialog(UploadNodeActivity.this, "提示", "该节点已失效！", "确定", false, new DialogUtil.MyCustomDialogListener2() {
                @Override
                public void ok() {
                    setResult(10086, new Intent());
                    finish();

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

    /**
     * EventBus calls this on the main thread because of the method name. It replaces only the
     * selected category's value; drr and bmp are left as they were.
     */
    public void onEventMainThread(ImageUrlEvent event) {
        imgsList.get(selectedIndex).setValue(event.getUrlList());
        nodeImgsAdapter.setList(this, imgsList, this);
    }

    @Override
    protected void onStop() {
        // Any fix still in progress is abandoned when the screen stops. The user needs to tap a
        // refresh target again to locate.
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The EventBus unregistration, timer cancellation and removeAllCallbacks follow. They keep
        // events, ticks and network results from reaching this activity after it is destroyed.
        super.onDestroy();
        FileUtils.deleteAllDir();// 删除临时文件
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null)
            countDownTimer.cancel();
        ManagerProxy.removeAllCallbacks(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A granted storage permission opens the same multi-picker as the popup's ok2, again for
        // selectedIndex. A granted camera permission runs photo().
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_PHOTO) {

            PermissionUtils.perMissionStorageResult(UploadNodeActivity.this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent intentPhoto = new Intent(UploadNodeActivity.this, TestPicActivity.class);
                    intentPhoto.putExtra("isSingle", false);
                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < imgsList.get(selectedIndex).getDrr().size(); j++) {
                        jsonArray.put(imgsList.get(selectedIndex).getDrr().get(j));
                    }
                    intentPhoto.putExtra("drr", jsonArray.toString());
                    intentPhoto.putExtra("size", imgsList.get(selectedIndex).getSize());
                    startActivityForResult(intentPhoto, 1001);
                }

                @Override
                public void onDilogCancal() {

                }
            });


        } else if (requestCode == PERMISSIONS_REQUEST_CAMERA) {

            PermissionUtils.perMissionCameraResult(UploadNodeActivity.this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    photo();
                }

                @Override
                public void onDilogCancal() {

                }
            });


        }
    }


}
