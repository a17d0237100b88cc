/*
 * Shows and edits the stored user's profile: avatar, nickname, sex, phone, real-name status, bound
 * Wechat account, job type and referrer. On creation it binds views, then loadData fetches a
 * linkage list and, when the network is available, always chains into load(), which reads the
 * profile and fills the views. Row clicks go to OnViewClick, which either starts an editor
 * activity whose reply onActivityResult turns into a doUpdate call, or opens an InformPopupWindow
 * whose buttons call doUpdate directly. Avatar images move from camera or picker through
 * photoCrop, saveMyBitmap and upLoadAvatar to doUpdate("avatar"). The fields intent, requestCode,
 * typeCheckt and shenfenTpye carry state from a click to its permission result and its activity
 * result.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.DownListBean;
import com.zalbero.android.bean.PersonalDataBean;
import com.zalbero.android.bean.UserInfo;
import com.zalbero.android.chat.utils.PreferenceManager;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.InformPopupWindow;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.release.FileUtils;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.LoginApi;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.OnLoginListener;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenter_BDActivity extends BaseActivity {
    @Bind(R.id.personalcenter_bd_titlebar)
    EaseTitleBar titleBar;
    @Bind(R.id.bind_WX)
    RelativeLayout bind_WX;
    @Bind(R.id.personalcenter_circle_bd)
    CircleImageView touXiang;
    @Bind(R.id.personalcenter_circle_bd_rly)
    RelativeLayout circle_rly;
    @Bind(R.id.personalcenter_name_bd_rly)
    RelativeLayout name_rly;
    @Bind(R.id.personalcenter_name_bd)
    TextView name_tv;
    @Bind(R.id.personalcenter_sex_rly_bd)
    RelativeLayout sex_rly;
    @Bind(R.id.personalcenter_sex_bd)
    TextView sex_tv;
    @Bind(R.id.personalcenter_bindphone_bd)
    TextView bindPhone_tv;
    @Bind(R.id.personalcenter_bindphone_rly_bd)
    RelativeLayout bindPhone_rly;
    @Bind(R.id.personalcenter_real_bd_rly)
    RelativeLayout real_bd_rly;
    @Bind(R.id.personalcenter_real_bd)
    TextView real_tv;
    @Bind(R.id.scroll_personalcenter_bd)
    ScrollView scroll;
    @Bind(R.id.personalcenter_wx_tv_bd)
    TextView wx_tv;
    @Bind(R.id.ll_referrersInfo)
    LinearLayout ll_referrersInfo;
    @Bind(R.id.referrerName_comm)
    TextView referrerName_comm;
    @Bind(R.id.referrerPhone_comm)
    TextView referrerPhone_comm;
    /**
     * Shows the job type label. The popup opened from jianjie_worktype_rly saves jobType "1" or
     * "2" through doUpdate.
     */
    @Bind(R.id.jianjie_worktype)//工作类型(1：全职，2专职)
            TextView qiuzhi_tv;
    @Bind(R.id.jianjie_worktype_rly)//工作类型(1：全职，2专职)
            RelativeLayout jianjie_worktype_rly;

    /**
     * These are request codes for startActivityForResult. onActivityResult handles PHOTO_ZOOM for
     * the picker result, TAKE_PHOTO for the camera result and PHOTO_RESULT for the crop result.
     */
    public static final int PHOTO_ZOOM = 5;
    public static final int TAKE_PHOTO = 6;
    public static final int PHOTO_RESULT = 7;
    /**
     * This request code is used only by photo().
     */
    private static final int TAKE_PICTURE = 10;
    /**
     * Holds the profile parsed by load(). It stays null until the first successful response, so
     * the click handlers check it before use.
     */
    private PersonalDataBean bean;
    private Bitmap bm;
    private static SimpleDateFormat sdf = null;
    private static int REQ_2 = 2;
    private VaryViewHelper helper;
    private ListView listview;
    private PopupWindow mPopupWindow;
    private String mFilePath;
    private String name;

    private List<Bitmap> bmp = new ArrayList<Bitmap>();
    private List<String> drr = new ArrayList<String>();

    private Uri uri;

    /**
     * Shared intent for the name editor. OnViewClick points it at IntentActivity on every click
     * and showDialog starts it, so extras put on it earlier stay on it. openCamera replaces it
     * with a capture intent.
     */
    private Intent intent = new Intent();
    /**
     * Request code used by showDialog. It is set to 0 for the name row and to 8 for the phone row
     * before use.
     */
    private int requestCode = 0;

    public String folderName = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
    /**
     * Fixed once, when the activity is constructed, from getDate(). Every camera capture and every
     * cropped avatar of this instance therefore reuses one file: DCIM/Camera/IMG, then a 14-digit
     * timestamp, then .jpg.
     */
    private String path = folderName + "IMG" + getDate() + ".jpg";// 创建图片路径

    /**
     * Holds the server path of the last uploaded image. It is reset to empty at the start of each
     * upload callback.
     */
    private String imgUrl = "";
    /**
     * Chooses what a granted permission opens. The avatar row sets "1"; "2" selects photo() after
     * a camera grant or ShiMingZoo() after a storage grant.
     */
    private String typeCheckt;
    /**
     * When non-empty, the camera request uses code 102, the picker request uses code 101, and an
     * upload is saved as identityCard2 instead of avatar.
     */
    private String shenfenTpye = "";
    /**
     * True only when the loaded jobType is "1". It is set back to false when jobType "2" is saved.
     */
    private boolean isquanzhi;
    //==========拍照适配=================
    private int MY_PERMISSIONS_REQUEST_OPEN_CAMERA = 19;
    private int MY_PERMISSIONS_REQUEST_OPEN_FILE = 21;
    /**
     * onRequestPermissionsResult compares against these request codes:
     * MY_PERMISSIONS_REQUEST_OPEN_CAMERA (19) for the camera and LOCALPERMISSIONCODE (20) for
     * storage.
     */
    private int LOCALPERMISSIONCODE = 20;

    private ArrayList<String> pList = new ArrayList<>();
    private ArrayList<String> pathList = new ArrayList<>();
    private int index = 0;
    private boolean isRelease = false;
    private String wStatus = "1";


    private ArrayList<String> hangYeList = new ArrayList<>();
    private List<DownListBean> listBeen = new ArrayList<>();
    private List<String> list = new ArrayList<>();

    private String imgPath = "";


    /**
     * ShareSDK Wechat platform object created in OnActCreate. login() takes its name for LoginApi.
     */
    private Platform pfWX;

    @Override
    public int getLayout() {
        return R.layout.activity_peronal_center_bd;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Views must be bound before titleBar and initView use them. ShareSDK must be initialised
        // before the Wechat platform object is built.
        ButterKnife.bind(this);
        titleBar.setTitle("个人信息");
        titleBar.leftBack(this);
        ShareSDK.initSDK(this);
        pfWX = new Wechat(this);
        initView();
        // -1 shows the loading view first. loadData then chains into load(), which fills the
        // profile.
        loadData(-1, false);
    }

    private void initView() {
        // VaryViewHelper wraps the scroll view; loadData switches it from the loading state to the
        // data state.
        helper = new VaryViewHelper(scroll);
        // The activity is the click listener for each row, and OnViewClick handles the clicks by
        // switching on the view id.
        bind_WX.setOnClickListener(this);
        jianjie_worktype_rly.setOnClickListener(this);
        circle_rly.setOnClickListener(this);
        name_rly.setOnClickListener(this);
        sex_rly.setOnClickListener(this);
        bindPhone_rly.setOnClickListener(this);
        real_bd_rly.setOnClickListener(this);
    }

    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reloads from scratch, with the loading view shown again.
            loadData(-1, false);

        }
    }

    /**
     * Fetches the linkage list with the arguments "3360" and "0", keeps the entries and their
     * names, then calls load(). With no network it only shows a toast, and neither request runs.
     */
    private void loadData(final int isFirst, boolean isDialog) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用，请检查网络后重试");
        } else {
            if (isFirst == -1) {
                helper.showLoadingView();
            }
            ManagerProxy.getManager(IAccountManager.class).linkageList("3360", "0", new IOperateCallback<String>(this) {
                @Override
                public void onResult(int code, String msg, String data) {
                    // load() runs after this callback whatever the result code, so the profile is
                    // requested even when the list fails. Only code 0 switches the helper to the
                    // data view.
                    if (code == 0) {
                        helper.showDataView();
                        listBeen = FastJsonUtils.getObjectsList(data, DownListBean.class);
                        // Names are appended without clearing hangYeList first, so the list grows
                        // on each successful call.
                        for (int j = 0; j < listBeen.size(); j++) {
                            hangYeList.add(listBeen.get(j).getName());
                        }
                    }
                    load();
                }
            });
        }
    }

    public void load() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用，请检查网络后重试");
        } else {
            // The user id and user type come from stored preferences and default to "0" when
            // absent.
            String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
            String uModelid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERTYPE", "0");
            ManagerProxy.getManager(IAccountManager.class).myInfo(uid, uModelid, new IOperateCallback<JSONObject>(this) {

                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    // Success is checked at two levels: code 0 from the transport, then errno "0"
                    // in the JSON body. Otherwise errmsg is shown as a toast. A JSONException is
                    // printed, and the views keep their current text.
                    if (code == 0) {
                        try {
                            if (data.getString("errno").equals("0")) {
                                bean = FastJsonUtils.parseObject(data.getString("rst"), PersonalDataBean.class);
                                if (bean != null) {
                                    // Each field is written only when the server value is
                                    // non-empty, so the layout text stays for missing data.
                                    if (!TextUtils.isEmpty(bean.getNickname()))
                                        name_tv.setText(bean.getNickname());
                                    // Sex text is shown only when the sex code is not "0". For
                                    // example, sex "0" with a non-empty sex_str leaves the layout
                                    // text in place.
                                    if (!TextUtils.isEmpty(bean.getSex_str()) && !bean.getSex().equals("0"))
                                        sex_tv.setText(bean.getSex_str());
                                    if (!TextUtils.isEmpty(bean.getMobile()))
                                        bindPhone_tv.setText(bean.getMobile());
                                    if (!TextUtils.isEmpty(bean.getWxUid()))
                                        wx_tv.setText("更换绑定的微信号");
                                    isquanzhi = "1".equals(bean.getJobType());
                                    if (!TextUtils.isEmpty(bean.getJobType_str()))
                                        qiuzhi_tv.setText(bean.getJobType_str());
                                    // is_authentication 2 marks the user as verified. The text set
                                    // here is what OnViewClick compares to decide whether to open
                                    // AuthenticationActivity, and the row's drawables are removed.
                                    if (2 == bean.getIs_authentication()) {
                                        real_tv.setText("已实名");
                                        real_tv.setCompoundDrawables(null, null, null, null);
                                    }
                                    // The avatar URL is mBaseUrl followed by the relative path
                                    // from the server, and default_head is shown if loading fails.
                                    // The request uses the application instance rather than the
                                    // activity.
                                    Glide.with(YtApplication.getInstance())
                                            .load(BaseContent.mBaseUrl + bean.getAvatar()).dontAnimate()
                                            .error(R.drawable.default_head)
                                            .into(touXiang);
                                    // The referrer block becomes visible only when referees is
                                    // present.
                                    if (bean.getReferees() != null) {
                                        ll_referrersInfo.setVisibility(View.VISIBLE);
                                        referrerName_comm.setText(bean.getReferees().getNickname());
                                        referrerPhone_comm.setText(bean.getReferees().getMobile());
                                    }

                                }
                            } else
                                showToast(data.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
            });

        }
    }

    @Override
    public void OnViewClick(View v) {
        // Setting the class on every click keeps the shared intent aimed at IntentActivity for
        // showDialog, even after openCamera has replaced it.
        intent.setClass(this, IntentActivity.class);
        switch (v.getId()) {
            case R.id.personalcenter_circle_bd_rly:
                typeCheckt = "1";
                // The stored AVATAR defaults to "0", so the bean fallback is used only when an
                // empty string was stored.
                String avatarUrl = Preference.getYtAppPreferenceInstance(getApplication()).getString("AVATAR", "0");
                if (TextUtils.isEmpty(avatarUrl)) {
                    if (bean != null)
                        avatarUrl = bean.getAvatar();
                }
                // The result comes back as AVATARCODE. onActivityResult reloads the avatar from
                // the AVATAR preference only when the result code is 8.
                AvatarShowActivity.startForResult(this, avatarUrl, null, AVATARCODE);
                break;
            case R.id.personalcenter_name_bd_rly:
                intent.putExtra("name", "姓名");
                // requestCode must be set before showDialog, because showDialog starts the shared
                // intent with it. Request code 0 is handled in onActivityResult by saving the
                // returned "name" extra as nickname.
                requestCode = 0;
                showDialog("姓名");
                break;
            case R.id.personalcenter_bindphone_rly_bd:
                Intent i = new Intent(this, ChangePhoneActivity.class);
                // Request code 8 is handled in onActivityResult by saving the returned "name"
                // extra as mobile.
                requestCode = 8;
                startActivityForResult(i, requestCode);
                break;
            case R.id.personalcenter_real_bd_rly:
                // Compares the shown text with the verified label set by load(), so a verified
                // user is not sent anywhere.
                if (!"已实名".equals(real_tv.getText().toString())) {
                    startActivity(AuthenticationActivity.class);
                }
                break;
            case R.id.personalcenter_sex_rly_bd:
                mPopupWindow = new InformPopupWindow(this, new InformPopupWindow.PopupLisenter() {
                    @Override
                    public void ok() {
                        // The label is set at once, before doUpdate gets a reply. The sex codes
                        // sent are "1" and "2".
                        sex_tv.setText("男");
                        doUpdate("sex", "1");


                    }

                    @Override
                    public void ok2() {

                        sex_tv.setText("女");
                        doUpdate("sex", "2");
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
                }, 1);
                // showDialog_2 shows the popup just assigned to mPopupWindow. The last constructor
                // argument selects the popup variant: 1 here, 3 for the work type.
                showDialog_2("性别");
                break;
            case R.id.bind_WX:
                // Passes the current value of name, which login() then overwrites with the Wechat
                // platform name.
                login(name);
                break;
            case R.id.jianjie_worktype_rly:
                Preference.getYtAppPreferenceInstance(getApplication()).getString("ISQUANZHI", "0");
                mPopupWindow = new InformPopupWindow(this, new InformPopupWindow.PopupLisenter() {
                    @Override
                    public void ok() {
                        // The first option re-saves jobType "1" only when the profile already has
                        // it. Otherwise the user confirms a dialog, and requestQuanzhi submits an
                        // application instead of changing jobType directly.
                        if (bean != null && "1".equals(bean.getJobType())) {
                            qiuzhi_tv.setText("全职");
                            qiuzhi_tv.setTextColor(getResources().getColor(com.bigkoo.pickerview.R.color.text_deep_40));
                            doUpdate("jobType", "1");
                        } else {
                            DialogUtil.showCustomDialog(PersonalCenter_BDActivity.this, getResources().getString(R.string.requestquanzhi), "确定", "取消", new DialogUtil.MyCustomDialogListener2() {
                                @Override
                                public void ok() {
                                    requestQuanzhi();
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


                    @Override
                    public void ok2() {
                        // jobType "2" is saved directly. doUpdate sets the label and isquanzhi
                        // only after the server accepts it.
                        doUpdate("jobType", "2");
                        return;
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
                }, 3);
                // The popup is shown at the bottom centre of the root layout
                // personalcenter_lly_bd, the same anchor that showDialog_2 uses.
                mPopupWindow.showAtLocation((View) findViewById(R.id.personalcenter_lly_bd), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Saves one profile field: info1 is the field name and info2 its value, sent with the stored
     * user id and the fixed type "6".
     */
    private void doUpdate(final String info1, final String info2) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用");
        } else {
            RequestParams params = new RequestParams();
            // An empty value sends nothing and shows no progress dialog.
            if (!TextUtils.isEmpty(info2)) {
                CustomProgress.show(this, "提交中...", true, null);
                String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
                Log.e("TAG", uid);
                ManagerProxy.getManager(IAccountManager.class).saveBDInfo(info1, info2, uid, "6", new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                // After errno "0", the extra steps depend on the field name.
                                // Fields such as sex and mobile need none.
                                if (data.getString("errno").equals("0")) {
                                    Log.d("qing", "errmsg: " + data.getString("errmsg"));
                                    // A new nickname is also stored as REALNAME and passed to the
                                    // chat PreferenceManager.
                                    if (info1.equals("nickname")) {
                                        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("REALNAME", info2);
                                        PreferenceManager.getInstance().setCurrentUserNick(info2);
                                    }
                                    // For example, info2 "/up/a.jpg" is stored as AVATAR, while
                                    // the chat manager gets mBaseUrl + "/up/a.jpg", a full URL.
                                    if (info1.equals("avatar")) {
                                        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("AVATAR", info2);
                                        String avatarm = BaseContent.mBaseUrl + info2;
                                        PreferenceManager.getInstance().setCurrentUserAvatar(avatarm);
                                    }
                                    if (info1.equals("wxUid")) {
                                        wx_tv.setText("更换绑定的微信号");
                                    }
                                    // Only value "2" changes the label here; for "1" the popup
                                    // already set the label before the call. The bean copy is
                                    // updated for either value, so the next popup check sees the
                                    // new job type.
                                    if (info1.equals("jobType")) {
                                        if ("2".equals(info2)) {
                                            qiuzhi_tv.setText("专职");
                                            qiuzhi_tv.setTextColor(getResources().getColor(com.bigkoo.pickerview.R.color.text_deep_40));
                                            isquanzhi = false;
                                        }
                                        if (bean != null) {
                                            bean.setJobType(info2);
                                        }
                                    }

                                } else {

                                    UIUtils.Toast(data.getString("errmsg"), false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A non-zero code shows the transport message. Once the request is
                            // sent, hideProgress runs after every branch, including after a
                            // JSONException.
                            UIUtils.Toast(msg, true);

                        }
                        CustomProgress.hideProgress();
                    }
                });
            }
        }
    }

    private void openCamera() {
        // 初始化意图
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The output file must exist before its Uri goes to the camera app. A failure to create it
        // is only printed.
        File pathFile = new File(path);
        if (!pathFile.exists()) {// 若文件不存在, 创建文件
            try {
                pathFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        uri = Uri.fromFile(pathFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 拍照结果写入这个uri
        if (TextUtils.isEmpty(shenfenTpye)) {
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            startActivityForResult(intent, 102);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        // The cases chain together: TAKE_PHOTO and PHOTO_ZOOM both lead to photoCrop, whose result
        // arrives here as PHOTO_RESULT.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    name_tv.setText(data.getStringExtra("name"));
                    doUpdate("nickname", data.getStringExtra("name"));
                }
                break;
            case PHOTO_RESULT:
                // This case checks data but not resultCode. The cropped bitmap is in the "data"
                // extra because photoCrop asks for return-data.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        bitmap = extras.getParcelable("data");
                        touXiang.setImageBitmap(bitmap);
                        File file = new File(path);
                        // Any old file at path is replaced by the cropped bitmap.
                        // upLoadAvatar sends only a file that exists.
                        if (file.exists()) {
                            file.delete();

                        }
                        // Writes the crop to path, the same file the camera wrote to, then uploads
                        // it. An IOException stops the flow before the upload.
                        try {
                            file.createNewFile();
                            saveMyBitmap(path, bitmap);
                            upLoadAvatar(path);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case PHOTO_ZOOM:
                if (data != null) {
                    // The picker returns a file path string in the "uri" extra, which is wrapped
                    // into a file Uri for cropping.
                    String uri2 = data.getExtras().getString("uri");
                    File picture = new File(uri2);
                    if (!picture.exists()) {// 若文件不存在, 创建文件
                        try {
                            picture.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    photoCrop(Uri.fromFile(picture));
                }
                break;
            case TAKE_PHOTO:
                // The camera wrote to path, which openCamera passed as EXTRA_OUTPUT.
                if (resultCode == RESULT_OK) {
                    File picture = new File(path);
                    if (!picture.exists()) {// 若文件不存在, 创建文件
                        try {
                            picture.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    photoCrop(Uri.fromFile(picture));

                }

                break;
            case AVATARCODE:
                // Only result code 8 reloads the image, from the stored AVATAR path.
                if (resultCode == 8) {
                    Glide.with(this)
                            .load(BaseContent.mBaseUrl + Preference.getYtAppPreferenceInstance(getApplication()).getString("AVATAR", "0")).error(R.drawable.default_head).dontAnimate()
                            .into(touXiang);
                }

                break;
            case 8:
                // The phone editor returns the number in the "name" extra.
                if (resultCode == RESULT_OK) {
                    bindPhone_tv.setText(data.getStringExtra("name"));
                    doUpdate("mobile",data.getStringExtra("name"));
                }
            break;

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a camera grant, typeCheckt "1" or a non-empty shenfenTpye opens openCamera, and "2"
        // opens photo(). typeCheckt must be non-null here, because equals is called on it.
        if (requestCode == MY_PERMISSIONS_REQUEST_OPEN_CAMERA) {
            PermissionUtils.perMissionCameraResult(PersonalCenter_BDActivity.this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    if (typeCheckt.equals("1") || !TextUtils.isEmpty(shenfenTpye)) {
                        openCamera();
                    } else if (typeCheckt.equals("2")) {
                        photo();
                    }
                }

                @Override
                public void onDilogCancal() {

                }
            });
        } else if (requestCode == LOCALPERMISSIONCODE) {
            // On a storage grant the three checks are independent. With shenfenTpye set and
            // typeCheckt "1", both the 101 picker and the PHOTO_ZOOM picker start.
            PermissionUtils.perMissionStorageResult(PersonalCenter_BDActivity.this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(PersonalCenter_BDActivity.this,
                            TestPicActivity.class);
                    // The same intent, with isSingle true, serves both picker request codes.
                    // ShiMingZoo builds its own intent with false.
                    intent.putExtra("isSingle", true);

                    if (!TextUtils.isEmpty(shenfenTpye)) {
                        startActivityForResult(intent, 101);
                    }
                    if ("1".equals(typeCheckt)) {
                        startActivityForResult(intent, PHOTO_ZOOM);
                    }
                    if ("2".equals(typeCheckt)) {
                        ShiMingZoo();
                    }
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }
    }

    public static String getDate() {
        long time = System.currentTimeMillis();// 当前时间
        Date d = new Date(time);
        // Reassigns the shared static formatter on each call. The pattern gives 14 digits, from
        // year down to seconds, which form the photo file name.
        sdf = new SimpleDateFormat("yyyyMMddHHmmss");// 设置时间格式
        return sdf.format(d);
    }

    /**
     * 剪切图片
     */
    public void photoCrop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Requests the system crop action with a 1:1 aspect and a 250 by 250 output. The bitmap is
        // returned inside the result (return-data) rather than written to a file, and the result
        // arrives as PHOTO_RESULT.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);

        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_RESULT);
    }

    /**
     * 保存bitmap至本地
     *
     * @param path
     * @param mBitmap
     * @throws IOException
     */
    public void saveMyBitmap(String path, Bitmap mBitmap) throws IOException {

        // Creates the file if it is missing. FileOutputStream then truncates any existing content.
        File f = new File(path);
        f.createNewFile();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 100 is ignored. The PNG bytes go into a file
            // named .jpg.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();

        } catch (FileNotFoundException e) {
            // A FileNotFoundException is only logged. An IOException from close still propagates
            // to the caller.
            Log.i("错误", e.toString());

        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * 上传图片
     */

    public void upLoadAvatar(String uri) {
        // With no network it shows a toast and returns. If the file is missing it returns with no
        // toast.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用，请检查网络后重试");
        } else {
            File f = new File(uri);
            if (f.exists()) {
                RequestParams params = new RequestParams();
                try {
                    params.put("imgFile", f);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                ManagerProxy.getManager(IAccountManager.class).uploadImgFile(uri, new IOperateCallback<String>(this) {
                    @Override
                    public void onResult(int code, String msg, String data) {
                        // imgUrl is cleared first, so a failed or unparsable response cannot reuse
                        // an earlier upload's path. Any exception while reading the JSON leaves it
                        // empty, and the failure toast is shown.
                        imgUrl = "";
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

                        if (TextUtils.isEmpty(imgUrl)) {
                            showToast("图片上传失败，请重试");
                            return;
                        }
                        // The returned path is saved as identityCard2 when shenfenTpye is set,
                        // otherwise as avatar, which also updates the stored AVATAR.
                        if (!TextUtils.isEmpty(shenfenTpye)) {
                            doUpdate("identityCard2", imgUrl);
                        } else {
                            doUpdate("avatar", imgUrl);
                        }
                    }
                });
            }
        }
    }

    private void ShiMingZoo() {

        // Opens the multi-picture picker with isSingle false, the current drr paths as a JSON
        // array string, and size (9). The result comes back with request code 1001.
        Intent i = new Intent(this, TestPicActivity.class);
        i.putExtra("isSingle", false);
        JSONArray jsonArray = new JSONArray();
        for (int j = 0; j < drr.size(); j++) {
            jsonArray.put(drr.get(j));
        }
        i.putExtra("drr", jsonArray.toString());
        i.putExtra("size", size);
        startActivityForResult(i, 1001);
    }

    /**
     * ShiMingZoo sends this value to TestPicActivity as "size".
     */
    private int size = 9;

    public void photo() {
        // 调用系统相机

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Creates formats2 under external storage, then names the capture by the current
        // milliseconds, so each call writes a new file. mFilePath keeps the full path.
        mFilePath = Environment.getExternalStorageDirectory() + "/formats2";


        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        mFilePath += "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        Uri photoUri = Uri.fromFile(new File(mFilePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, TAKE_PICTURE);

    }


    @Override
    protected void onDestroy() {
        // Clears the lists, runs FileUtils.deleteAllDir, unbinds the views and hides the progress
        // dialog. It then calls super.onDestroy and finally removes this activity's callbacks from
        // ManagerProxy.
        bmp.clear();
        drr.clear();
        FileUtils.deleteAllDir();
        ButterKnife.unbind(this);
        CustomProgress.hideProgress();
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }

    // ============================微信登陆=====================================
    private static final int AVATARCODE = 81;

    private void login(String platformName) {
        // name becomes the Wechat platform name for LoginApi. setPlatform receives the argument,
        // which is the previous value of name and is null on the first call.
        name = pfWX.getName();
        final LoginApi api = new LoginApi(name);
        api.setPlatform(platformName);
        CustomProgress.show(this, "加载中...", true, null);
        // The progress dialog is shown first and hidden both when the app is not installed and in
        // onLogin.
        if (!api.isWXAppInstalled()) {
            CustomProgress.hideProgress();
            showToast("您还未安装微信客户端");
        } else {
            api.setOnLoginListener(new OnLoginListener() {

                @Override
                public boolean onRegister(UserInfo info) {

                    return true;
                }

                @Override
                public boolean onLogin(String platform, HashMap<String, Object> res) {
                    CustomProgress.hideProgress();
                    // Saves the Wechat user id from the ShareSDK platform database as wxUid. On
                    // success, doUpdate changes wx_tv's text.
                    doUpdate("wxUid", ShareSDK.getPlatform(platform).getDb().getUserId());
                    return true;
                }
            });
            api.login(this);
        }
    }

    public void showDialog(String str) {
        // Starts the shared intent with the requestCode field, so callers must set both first, as
        // the name row does.
        startActivityForResult(intent, requestCode);
    }

    public void showDialog_2(String str) {
        // Needs mPopupWindow to be assigned just before the call. The popup is anchored at the
        // bottom centre of personalcenter_lly_bd.
        mPopupWindow.showAtLocation((View) findViewById(R.id.personalcenter_lly_bd), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public static String getTime(Date date) {
        // Formats as yyyy-MM-dd with a new formatter on each call, unlike getDate, which shares
        // one.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 申请全职
     */
    private void requestQuanzhi() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用，请检查网络后重试");
        } else {
            // Sends the stored user id and type with the fixed value "1". Success only sets
            // ISQUANZHI to "1" in preferences and changes neither qiuzhi_tv nor bean.
            ManagerProxy.getManager(IAccountManager.class).saveMyInfo(
                    Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0"),
                    Preference.getYtAppPreferenceInstance(getApplication()).getString("USERTYPE", "0"), "1",
                    new IOperateCallback<JSONObject>(this) {
                        @Override
                        public void onResult(int code, String msg, JSONObject data) {
                            if (code == 0) {
                                try {
                                    if ("0".equals(data.getString("errno"))) {
                                        showToast("申请已提交");
                                        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("ISQUANZHI", "1");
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

}
