/*
 * Shows and edits the signed-in user's resume. On create it binds the rows, builds a birthday date
 * picker and fetches the resume for the user id stored in preferences; when the server answers
 * errno 1 it loads the personal profile instead. Tapping a row opens an editor activity, a popup
 * or the picker under its own request code, and onActivityResult writes the returned "name" extra
 * back into that row. postData reads every row back, maps the work-year label and the education
 * code, and submits them in one commitResume call. A separate photo path runs camera or gallery,
 * then crop, then saves the bitmap over path and uploads it, keeping the returned url in imgUrl.
 */
package com.zalbero.android.activity;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.JianLiBean;
import com.zalbero.android.bean.PersonalDataBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.InformPopupWindow;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.bigkoo.pickerview.TimePickerView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人简历
 */
public class JianliActivity extends BaseActivity {


    private EaseTitleBar titleBar;

    /**
     * Shared intent used by the hobbies row and by showDialog. OnViewClick retargets it to
     * IntentActivity on every click, so extras put on it stay there between launches unless
     * removed.
     */
    private Intent intent = new Intent();
    /**
     * Request code of the latest editor launch. showDialog relaunches the shared intent with this
     * value, so it must be set before that dialog is shown.
     */
    private int requestCode = 0;

    /**
     * Request codes for the photo flow: 5 for the gallery picker, 6 for camera capture and 7 for
     * the crop result. They share onActivityResult with the editor codes 2 to 4 and 11 to 14, so
     * any new code must avoid all of these.
     */
    public static final int PHOTO_ZOOM = 5; // 相册
    public static final int TAKE_PHOTO = 6;
    public static final int PHOTO_RESULT = 7;
    /**
     * Set by openCamera to the file at path just before the capture starts.
     */
    private Uri uri;

    /** 时间格式化 */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat sdf = null;
    /** 手机照相另存路径 */
    public String folderName = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
    // 保存文件名，格式：IMG + 当前时间（yyyyMMddHHmmss）+ .jpg
    private String path = folderName + "IMG" + getDate() + ".jpg";

    /**
     * Written only when an upload reply has errno 0; otherwise it keeps its previous value, empty
     * at first.
     */
    private String imgUrl = "";//上传报名图片链接

    /**
     * Permission request codes: onRequestPermissionsResult sends 19 to the camera and 20 to the
     * gallery picker.
     */
    private int MY_PERMISSIONS_REQUEST_OPEN_CAMERA = 19;
    private int LOCALPERMISSIONCODE = 20;
    private int MY_PERMISSIONS_REQUEST_OPEN_FILE = 21;


    /**
     * Each row layout below opens an editor when tapped, and its TextView holds the value that
     * postData reads back.
     */
    private RelativeLayout address_rly; //地址Rly
    private TextView address_tv; //地址Rly
    private RelativeLayout height_rly; //身高Rly
    private TextView height_tv;
    private TextView mail_tv;
    private RelativeLayout bind_mail; //绑定邮箱
    private RelativeLayout birthday_rly; //生日
    private TextView birthday_tv;
    private RelativeLayout school_rly; // 毕业院校
    private TextView school_tv;
    private RelativeLayout xueli_rly; //学历
    private TextView xueli_tv;
    private RelativeLayout jianjie_rly; //简介
    private TextView jianjie_tv;

    private RelativeLayout workYear_rly; //工作年限
    private TextView workYear_tv;

    private RelativeLayout like_rly; //兴趣爱好
    private TextView like_tv;
    private Button commit_btn; //提交按钮

    /**
     * Switches between loading, data and error states. It is created in initiView, so loadData
     * must not run before that.
     */
    private VaryViewHelper helper;
    private ScrollView scroll; //滚动条


    /**
     * Resource for this screen; every id looked up in initiView has to come from it.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_jianli;
    }

    /**
     * Order matters here: initiView creates helper and the row views before loadData uses them,
     * and the picker must exist before a birthday tap calls show.
     */
    @Override
    public void OnActCreate(Bundle saveInstanceState) {
        titleBar =(EaseTitleBar) findViewById(R.id.jianjie_titlebar);
        titleBar.setTitle("个人简历");
        titleBar.leftBack(this);
        initiView();

        //初始化 时间选择器
        initTimePicker();
        //初始化数据
        loadData(-1,false);

    }

    /**
     * 初始时数据的加载 用户的个人简历信息
     */
    private void loadData(int isFirst,boolean isDialog) {
        // With no network, only a toast appears: the loading view is not shown and nothing is
        // requested.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用，请检查网络后重试");
        }else {
            // Only -1 shows the loading view; both callers here pass -1.
            if (isFirst == -1) {
                helper.showLoadingView();
            }


            // Falls back to an empty string when no user id is stored, and the request is still
            // sent with it.
            String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");

            ManagerProxy.getManager(IAccountManager.class)
                    .getResume(uid, new IOperateCallback<JSONObject>(this) {
                        @Override
                        public void onResult(int code, String msg,final JSONObject result) {
                            // Code 0 means the call itself came back, and the body's errno then
                            // picks the branch. Any other code shows the error view, whose click
                            // retries through onErrorListener.
                            if (code == 0) {
                                try {
                                    // errno 0 carries the resume as JSON text in rst. Each field
                                    // is written only when non-empty, so an empty field leaves the
                                    // row as the layout had it.
                                    if (result.getString("errno").equals("0")) {
                                        helper.showDataView();
                                        JianLiBean bean = FastJsonUtils.parseObject(
                                                result.getString("rst"), JianLiBean.class);
                                        if (!TextUtils.isEmpty(bean.getSchool())) {
                                            school_tv.setText(bean.getSchool());
                                        }
                                        // The placeholder label is skipped so that it is never
                                        // shown as a chosen value.
                                        if (!TextUtils.isEmpty(bean.getWorkYears_str())
                                                && !bean.getWorkYears_str().equals("请选择")) {
                                            workYear_tv.setText(bean.getWorkYears_str());
                                        }
                                        if (!TextUtils.isEmpty(bean.getIntro())) {
                                            jianjie_tv.setText(bean.getIntro());
                                        }
                                        if (!TextUtils.isEmpty(bean.getAddress())) {
                                            address_tv.setText(bean.getAddress());
                                        }
                                        // A height of "0" and a birthday of "0000-00-00" count as
                                        // unset and leave those rows untouched.
                                        if (!TextUtils.isEmpty(bean.getHeight())
                                                && !bean.getHeight().equals("0")) {
                                            height_tv.setText(bean.getHeight());
                                        }
                                        if (!TextUtils.isEmpty(bean.getBirthday())
                                                && !bean.getBirthday().equals("0000-00-00")) {
                                            birthday_tv.setText(bean.getBirthday());
                                        }
                                        if (!TextUtils.isEmpty(bean.getEmail())) {
                                            mail_tv.setText(bean.getEmail());
                                        }
                                        // This is the only place the household row is made
                                        // visible, and only when the field has a value; nothing in
                                        // this class hides it again.
                                        if (!TextUtils.isEmpty(bean.getAscription())) {
                                            tvHukou.setText(bean.getAscription());
                                            rlHuKou.setVisibility(View.VISIBLE);
                                        }

                                        // Education arrives as a code 1 to 8, highest degree
                                        // first. Any other code yields an empty string and clears
                                        // the row. educationType keeps the loaded code, so postData
                                        // sends it back unless the picker changes it.
                                        if (!TextUtils.isEmpty(bean.getEducation())) {
                                            String education_str = "";
                                            if (bean.getEducation().equals("1")) {
                                                education_str = "博士";
                                            }
                                            if (bean.getEducation().equals("2")) {
                                                education_str = "研究生";
                                            }
                                            if (bean.getEducation().equals("3")) {
                                                education_str = "本科";
                                            }
                                            if (bean.getEducation().equals("4")) {
                                                education_str = "专科";
                                            }
                                            if (bean.getEducation().equals("5")) {
                                                education_str = "高中";
                                            }
                                            if (bean.getEducation().equals("6")) {
                                                education_str = "中专";
                                            }
                                            if (bean.getEducation().equals("7")) {
                                                education_str = "初中";
                                            }
                                            if (bean.getEducation().equals("8")) {
                                                education_str = "小学";
                                            }
                                            xueli_tv.setText(education_str);
                                            educationType = bean.getEducation();
                                        }
                                        if (!TextUtils.isEmpty(bean.getHobbies())) {
                                            like_tv.setText(bean.getHobbies());
                                        }
                                    } else if (result.getString("errno").equals("1")) {
                                        //读取个人资料数据
                                        String uid = Preference.getYtAppPreferenceInstance(getApplication())
                                                .getString("USERID", "");
                                        // errno 1 falls back to the profile call with uModelid
                                        // "6", so a user with no resume yet sees the values stored
                                        // in the profile.
                                        String uModelid = "6";

                                        ManagerProxy.getManager(IAccountManager.class)
                                                .myInfo(uid, uModelid, new IOperateCallback<JSONObject>(
                                                        JianliActivity.this) {
                                                    @Override
                                                    public void onResult(int code, String msg,
                                                                         JSONObject data) {
                                                        // Same shape as the outer callback, but a nonzero
                                                        // errno shows the server's errmsg as a toast instead
                                                        // of switching views.
                                                        if (code == 0) {
                                                            try {
                                                                if (data.getString("errno").equals("0")) {
                                                                    helper.showDataView();
                                                                    final PersonalDataBean bean = FastJsonUtils
                                                                            .parseObject(data.getString("rst"),
                                                                                    PersonalDataBean.class);
                                                                    //用户数据信息比对

                                                                    if (!TextUtils.isEmpty(bean.getIdentityCard1())) {



                                                                    }

                                                                    // Here the label is used only when the numeric code
                                                                    // is not "0", unlike the resume branch, which checks
                                                                    // the label text itself.
                                                                    if (!TextUtils.isEmpty(bean.getWorkYears_str())
                                                                            && !bean.getWorkYears()
                                                                            .equals("0")) {
                                                                        workYear_tv.setText(bean.getWorkYears_str());
                                                                    }
                                                                    if (!TextUtils.isEmpty(bean.getIntro())) {
                                                                        jianjie_tv.setText(bean.getIntro());
                                                                    }
                                                                    // The server's education label is written first, and
                                                                    // the block below then replaces it with the label
                                                                    // mapped from the code whenever the code is
                                                                    // non-empty. The mapped label wins, including the
                                                                    // empty string for a code outside 1 to 8.
                                                                    if (!TextUtils.isEmpty(
                                                                            bean.getEducation_str())
                                                                            && !bean.getEducation()
                                                                            .equals("0")) {
                                                                        xueli_tv.setText(
                                                                                bean.getEducation_str());
                                                                    }

                                                                    if (!TextUtils.isEmpty(
                                                                            bean.getEducation())) {
                                                                        Log.d("qing",
                                                                                "学历: " + bean.getEducation());
                                                                        String education_str = "";
                                                                        if (bean.getEducation()
                                                                                .equals("1")) {
                                                                            education_str = "博士";
                                                                        }
                                                                        if (bean.getEducation()
                                                                                .equals("2")) {
                                                                            education_str = "研究生";
                                                                        }
                                                                        if (bean.getEducation()
                                                                                .equals("3")) {
                                                                            education_str = "本科";
                                                                        }
                                                                        if (bean.getEducation()
                                                                                .equals("4")) {
                                                                            education_str = "专科";
                                                                        }
                                                                        if (bean.getEducation()
                                                                                .equals("5")) {
                                                                            education_str = "高中";
                                                                        }
                                                                        if (bean.getEducation()
                                                                                .equals("6")) {
                                                                            education_str = "中专";
                                                                        }
                                                                        if (bean.getEducation()
                                                                                .equals("7")) {
                                                                            education_str = "初中";
                                                                        }
                                                                        if (bean.getEducation()
                                                                                .equals("8")) {
                                                                            education_str = "小学";
                                                                        }
                                                                        xueli_tv
                                                                                .setText(education_str);
                                                                        // Keeps the profile's code so that postData sends it
                                                                        // back unless the education editor returns a new
                                                                        // one.
                                                                        educationType = bean.getEducation();
                                                                    }
                                                                    if (!TextUtils.isEmpty(
                                                                            bean.getHobbies())) {
                                                                        like_tv.setText(bean.getHobbies());
                                                                    }
                                                                } else {
                                                                    showToast(data.getString("errmsg"));
                                                                }
                                                            } catch (JSONException e) {
                                                                // A missing key in the reply is only logged, and the
                                                                // screen keeps whatever view state it had.
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            helper.showErrorView(new onErrorListener());
                                                        }
                                                    }
                                                });

                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }else {
                                helper.showErrorView(new onErrorListener());
                            }
                        }
                    });
        }

    }

    /**
     * Retry handler for the error view: it repeats the on-create load, loading view included.
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            loadData(-1, false);
        }
    }
    /**
     * 初始化时间选择器
     */
    private TimePickerView pickerView;
    /**
     * Built once on create and reused by every birthday tap, so its range and listener are fixed
     * for the activity's life.
     */
    private void initTimePicker(){
        pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // The year wheel runs from a hundred years before the current year up to the current year;
        // for a current year Y that is Y-100 to Y.
        pickerView.setRange(calendar.get(Calendar.YEAR)-100, calendar.get(Calendar.YEAR));
        // Opens on today.
        pickerView.setTime(new Date());
        pickerView.setCancelable(true);
        // Cyclic wheels wrap around at either end of the range.
        pickerView.setCyclic(true);
        //时间选择后回调
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect( Date date) {
                // The range ends with the whole current year, so later days in it can still be
                // picked; this check rejects them and leaves the picker open so the user can
                // choose again.
                if (date.after(new Date())) {
                    showToast("出生日期不能晚于当前日期");
                }else {
                    // Written as yyyy-MM-dd through getTime, which is the exact text postData
                    // sends as birthday.
                    birthday_tv.setText(getTime(date));
                    pickerView.dismiss();
                }

            }
        });
    }
    /**
     * 初始化界面
     */
    private void initiView() {
        // Binds every row and its value view; each id must exist in activity_jianli, or the lookup
        // yields null and the first use of that field fails.
        address_rly = (RelativeLayout)findViewById(R.id.personalcenter_address_rly_bd);
        address_tv = (TextView) findViewById(R.id.personalcenter_address_bd);

        height_rly = (RelativeLayout) findViewById(R.id.personalcenter_height_rly_bd);
        height_tv = (TextView) findViewById(R.id.personalcenter_height_bd);
        mail_tv = (TextView) findViewById(R.id.personalcenter_mail_tv_bd);
        bind_mail = (RelativeLayout) findViewById(R.id.bind_mail);

        birthday_rly =(RelativeLayout)findViewById(R.id.personalcenter_birthday_rly_bd);
        birthday_tv = (TextView)findViewById(R.id.personalcenter_brithday);

        school_rly = (RelativeLayout)findViewById(R.id.jianjie_school_rly);
        school_tv =(TextView)findViewById(R.id.jianijie_school);

        xueli_rly = (RelativeLayout)findViewById(R.id.jianjie_xueli_rly);
        xueli_tv = (TextView)findViewById(R.id.jianjie_xueli);

        jianjie_rly = (RelativeLayout)findViewById(R.id.jianli_jianjiie_rly);
        jianjie_tv = (TextView)findViewById(R.id.jianli_jianjiie);

        workYear_rly = (RelativeLayout)findViewById(R.id.jianjie_workyear_rly);
        workYear_tv = (TextView)findViewById(R.id.jianjie_workyear);

        like_rly = (RelativeLayout)findViewById(R.id.personalcenter_like_rly_bd);
        like_tv = (TextView)findViewById(R.id.personalcenter_like_bd);

        commit_btn = (Button)findViewById(R.id.jianli_btn);
        // rlHuKou and tvHukou are declared lower in the class. They get no click listener, so the
        // household row only displays what loadData found.
        rlHuKou = (RelativeLayout) findViewById(R.id.rl_hu_kou);
        tvHukou = (TextView) findViewById(R.id.tv_hu_kou);

        scroll = (ScrollView) findViewById(R.id.jianli_scroll);

        // Created here and nowhere else, which is why loadData has to wait for initiView.
        helper = new VaryViewHelper(scroll);


        // This activity is passed as the listener; these ids are the cases OnViewClick switches
        // on.
        like_rly.setOnClickListener(this);
        school_rly.setOnClickListener(this);
        xueli_rly.setOnClickListener(this);
        jianjie_rly.setOnClickListener(this);
        workYear_rly.setOnClickListener(this);
        commit_btn.setOnClickListener(this);
        bind_mail.setOnClickListener(this);
        address_rly.setOnClickListener(this);
        height_rly.setOnClickListener(this);
        birthday_rly.setOnClickListener(this);



    }

    /**
     * Rebuilt on every work-year tap. showDialog_2 shows whichever popup was built last, so a
     * work-year tap must have happened before it is used.
     */
    private InformPopupWindow mPopupWindow;
    /**
     * 设置控件 点击事件
     */
    @Override
    public void OnViewClick(View view) {
        // Retargets the shared intent on every click, even for cases that build their own intent.
        intent.setClass(this, IntentActivity.class);

        switch (view.getId()) {

            //毕业学校
            case R.id.jianjie_school_rly:
                // Passes the current text as "content" so the editor can prefill it; the result
                // returns under code 2.
                Intent school_intent = new Intent(this, IntentActivity.class);
                school_intent.putExtra("name", "毕业院校");
                if (!TextUtils.isEmpty(school_tv.getText().toString())) {
                    school_intent.putExtra("content", school_tv.getText().toString());
                }
                requestCode = 2;
                startActivityForResult(school_intent, requestCode);

                break;

            //学历
            case R.id.jianjie_xueli_rly:
                // The result returns under code 3, where both the "name" label and the "type" code
                // are read.
                Intent xueli_intent = new Intent(this, IntentActivity.class);
                xueli_intent.putExtra("name", "学历");
                if (!TextUtils.isEmpty(xueli_tv.getText().toString())) {
                    xueli_intent.putExtra("content", xueli_tv.getText().toString());
                }
                requestCode = 3;
                startActivityForResult(xueli_intent, requestCode);

                break;
            case R.id.jianjie_workyear_rly:
                // The popup's four choices write one of four fixed labels, which postData maps
                // back to codes 1 to 4. The label text here must match those checks exactly, or
                // the row sends an empty string. no() leaves the row unchanged.
                mPopupWindow = new InformPopupWindow(JianliActivity.this, new InformPopupWindow.PopupLisenter() {
                    @Override
                    public void ok() {
                        workYear_tv.setText("一年");
                    }

                    @Override
                    public void ok2() {
                        workYear_tv.setText("两年");
                    }

                    @Override
                    public void ok3() {
                        workYear_tv.setText("三年");
                    }

                    @Override
                    public void ok4() {
                        workYear_tv.setText("三年以上");
                    }

                    @Override
                    public void no() {

                    }
                }, 2);
                // Anchored at the bottom centre of the screen's root layout with no offset.
                mPopupWindow.showAtLocation((View) findViewById(R.id.jianli_lly_bd), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            //简介
            case R.id.jianli_jianjiie_rly:
                // The introduction has its own editor activity and gets no "name" extra; its
                // result returns under code 4.
                Intent jianjie_intent = new Intent(this, IndroductionActivity.class);
                if (!TextUtils.isEmpty(jianjie_tv.getText().toString())) {
                    jianjie_intent.putExtra("content", jianjie_tv.getText().toString());
                }
                requestCode = 4;
                startActivityForResult(jianjie_intent, requestCode);

                break;
            //兴趣爱好
            case R.id.personalcenter_like_rly_bd:
                // Uses the shared intent, so a "content" extra from an earlier hobbies click is
                // removed when the row is now empty.
                intent.putExtra("name", "兴趣爱好");
                if (!TextUtils.isEmpty(like_tv.getText().toString())) {
                    intent.putExtra("content", like_tv.getText().toString());
                } else {
                    intent.removeExtra("content");
                }
                // onActivityResult matches 11 to the hobbies row.
                requestCode = 11;
                startActivityForResult(intent, requestCode);
                break;
            //生日
            case R.id.personalcenter_birthday_rly_bd:
                // Birthday uses no request code: the picker listener writes the row directly.
                pickerView.show();

                break;
            //身高
            case R.id.personalcenter_height_rly_bd:
                Intent height_intent = new Intent(this, IntentActivity.class);
                height_intent.putExtra("name", "身高");
                if (!TextUtils.isEmpty(height_tv.getText().toString())) {
                    height_intent.putExtra("content", height_tv.getText().toString());
                }
                requestCode = 14;
                startActivityForResult(height_intent, requestCode);

                break;
            //常住地址
            case R.id.personalcenter_address_rly_bd:
                Intent address_intent = new Intent(this, IntentActivity.class);
                address_intent.putExtra("name", "常住地址");
                // Here the code is set before the extra is added, unlike the other rows; the order
                // has no effect because the launch comes last.
                requestCode = 13;
                if (!TextUtils.isEmpty(address_tv.getText().toString())) {
                    address_intent.putExtra("content", address_tv.getText().toString());
                }
                startActivityForResult(address_intent, requestCode);
                break;
            //绑定邮箱
            case R.id.bind_mail:
                Intent mail_intent = new Intent(this, IntentActivity.class);
                mail_intent.putExtra("name", "邮箱");
                if (!TextUtils.isEmpty(mail_tv.getText().toString())) {
                    mail_intent.putExtra("content", mail_tv.getText().toString());
                }
                requestCode = 12;
                startActivityForResult(mail_intent, requestCode);
                break;

            //保存并发布
            case R.id.jianli_btn:
                // Sends what the rows show right now, including values loaded by loadData and
                // never edited.
                postData();
                break;

        }

    }



    /**
     * 提交个人简历信息
     */
    private void postData() {
        // With no network, only a toast appears and no progress dialog is shown.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用");
        }else {
            String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");

            // Reverse of the popup labels: "一年" gives 1, "两年" 2, "三年" 3 and "三年以上" 4. Any other
            // text, such as an untouched row or a label loaded from the server in some other
            // wording, sends an empty string.
            String workyearStr = workYear_tv.getText().toString().trim();
            String workyear = "";
            if (workyearStr.equals("一年")) {
                workyear = "1";
            }
            if (workyearStr.equals("两年")) {
                workyear = "2";
            }
            if (workyearStr.equals("三年")) {
                workyear = "3";
            }
            if (workyearStr.equals("三年以上")) {
                workyear = "4";
            }
            // Each remaining field is trimmed, and an empty row sends an empty string rather than
            // being left out.
            String school = "";
            if (!TextUtils.isEmpty(school_tv.getText().toString().trim())) {
                school = school_tv.getText().toString().trim();
            }
            String intro = "";
            if (!TextUtils.isEmpty(jianjie_tv.getText().toString().trim())) {
                intro = jianjie_tv.getText().toString().trim();
            }
            String education = "";
            if (!TextUtils.isEmpty(xueli_tv.getText().toString().trim())) {
                // The value sent is educationType, which the loaded data or the education picker
                // result sets.
                // The row text only decides whether anything is sent.
                education = educationType;
            }
            String hobbies = "";
            if (!TextUtils.isEmpty(like_tv.getText().toString().trim())) {
                hobbies = like_tv.getText().toString().trim();
            }

            String birthday = "";
            if (!TextUtils.isEmpty(birthday_tv.getText().toString().trim())) {
                birthday = birthday_tv.getText().toString().trim();
            }
            String height = "";
            if (!TextUtils.isEmpty(height_tv.getText().toString().trim())) {
                height = height_tv.getText().toString().trim();
            }
            String address = "";
            if (!TextUtils.isEmpty(address_tv.getText().toString().trim())) {
                address = address_tv.getText().toString().trim();
            }
            String email = "";
            if (!TextUtils.isEmpty(mail_tv.getText().toString().trim())) {
                email = mail_tv.getText().toString().trim();
            }

            // Shown before the request and hidden in the callback after either outcome.
            CustomProgress.show(this, "提交中...", true, null);

            // The third argument is passed as null. The arguments are positional, so reordering
            // the locals in this call changes which field the server receives.
            ManagerProxy.getManager(IAccountManager.class)
                    .commitResume(uid, workyear, null, school, intro, education, hobbies, birthday,
                            height, address, email, new IOperateCallback<JSONObject>(this) {
                        @Override
                        public void onResult(int code, String msg, JSONObject data) {
                            // On success the server's errmsg is shown as it is, and a nonzero code
                            // shows the shared network error toast. hideProgress runs after the
                            // try, so a reply without errmsg still closes the dialog.
                            if (code == 0) {
                                try {
                                    showToast(data.getString("errmsg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                showNetErrorTost();
                            }
                            CustomProgress.hideProgress();
                        }
                    });
        }
    }

    /**
     * Education code from the loaded data or the picker's "type" extra.
     */
    private  String educationType = "";//学历类别
    /**
     * 回调的方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every editor case checks RESULT_OK, so a cancelled editor leaves its row as it was. All
        // of them read the edited value from the "name" extra.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                //学校
                if (resultCode == RESULT_OK) {
                    school_tv.setText(data.getStringExtra("name"));
                }
                break;
            case 3:
                //学历
                if (resultCode == RESULT_OK) {
                    xueli_tv.setText(data.getStringExtra("name"));
                    // A result without a "type" extra sets educationType to null, and postData
                    // then passes null as education.
                    educationType = data.getStringExtra("type");
                }
                break;
            case 4:
                //简介
                if (resultCode == RESULT_OK) {
                    jianjie_tv.setText(data.getStringExtra("name"));
                }
                break;

            // This branch does not check resultCode; it relies on the picker putting a file path
            // in the "uri" extra.
            case PHOTO_ZOOM:

                //从相册获取图片
                if (data != null && data.getExtras() != null) {
                    File picture = new File(data.getExtras().getString("uri"));
                    // A path that does not exist shows a toast and an empty file is created there.
                    // Only a file that already exists goes on to crop.
                    if (!picture.exists()) {
                        showToast("图片有误请重新尝试");
                        try {
                            picture.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        photoCrop(Uri.fromFile(picture));
                    }

                }


                break;
            case TAKE_PHOTO:
                //从拍照的图片获取值
                if (resultCode == RESULT_OK) {
                    // The camera wrote to path, which is fixed when the activity instance is
                    // created, so every capture during its life reuses the same file.
                    File picture = new File(path);
                    if (!picture.exists()) {
                        try {
                            picture.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        photoCrop(Uri.fromFile(picture));
                    }
                }

                break;

            // The cropped bitmap comes back in the "data" extra because photoCrop sets
            // return-data. It is written over the camera file at path, and uploaded once written.
            case PHOTO_RESULT:
                //裁剪后 图片显示

                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bm = extras.getParcelable("data");
                        // 保存图片到指定路径
                        File file = new File(path);
                        // The old camera file is deleted and recreated so that the cropped image
                        // replaces it under the same name.
                        if (file.exists()) {
                            file.delete();
                        }

                        try {
                            file.createNewFile();
                            saveMyBitmap(path, bm);
                            // The upload starts only after saveMyBitmap returns; an IOException
                            // from creating or writing the file skips it.
                            upLoadAvatar(path);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }


                break;
            case 11:
                //兴趣爱好
                if (resultCode == RESULT_OK) {
                    like_tv.setText(data.getStringExtra("name"));
                }
                break;
            case 12:
                //绑定邮箱
                if (resultCode == RESULT_OK) {
                    mail_tv.setText(data.getStringExtra("name"));
                }
                break;
            case 13:
                //常住地址
                if (resultCode == RESULT_OK) {
                    address_tv.setText(data.getStringExtra("name"));
                }
                break;
            case 14:
                //身高
                if (resultCode == RESULT_OK) {
                    height_tv.setText(data.getStringExtra("name"));
                }
                break;
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {

        // This local intent hides the shared intent field.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is created in advance and passed as EXTRA_OUTPUT, so the full image is saved at
        // path and the TAKE_PHOTO branch finds it there.
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            try {
                pathFile.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        uri = Uri.fromFile(pathFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, TAKE_PHOTO);

    }

    /**
     * 请求权限 结果返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 19 leads to the camera and 20 to the gallery picker; in each case the callback's
        // onSuccess starts the matching action, and a cancelled dialog does nothing.
        if (requestCode == MY_PERMISSIONS_REQUEST_OPEN_CAMERA) {
            PermissionUtils.perMissionCameraResult(this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    openCamera();
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }else if (requestCode == LOCALPERMISSIONCODE) {
            PermissionUtils.perMissionStorageResult(this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(JianliActivity.this, TestPicActivity.class);
                    // Sends isSingle as true. The chosen file's path comes back in the "uri"
                    // extra, which the PHOTO_ZOOM branch reads.
                    intent.putExtra("isSingle", true);
                    startActivityForResult(intent, PHOTO_ZOOM);
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }
    }




    /** 使用系统当前日期加以调整作为照片的名称 */
    public static String getDate() {
        // Reassigns the shared static sdf on each call. It runs when a new activity builds path,
        // and the pattern yields 14 digits, so path ends in IMG, 14 digits, then .jpg.
        long time = System.currentTimeMillis();
        Date d = new Date(time);
        sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(d);
    }

    /**
     * 截取照片 裁剪
     */

    public void photoCrop(Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks for a square 250 by 250 crop returned inline as a bitmap through return-data, which
        // the PHOTO_RESULT branch reads from the "data" extra.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_RESULT);
    }

    /**
     * 保存裁剪的图片的方法
     * String path, Bitmap mBitmap
     * @throws IOException
     */
    public void saveMyBitmap(String path, Bitmap mBitmap) throws IOException {
        // Writes PNG bytes, even though path ends in .jpg; for PNG the quality value of 100 has no
        // effect.
        File f = new File(path);
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (FileNotFoundException e) {
            Log.i("错误", e.toString());
        } finally {
            if (fOut != null) {
                fOut.close();
            }
        }

    }

    /**
     * 上传图片到服务器中
     */
    public void upLoadAvatar(String uri) {
        // Only a null path is rejected here; a path to a missing file still reaches the manager
        // call.
        if (uri == null) {
            showToast("上传图片不存在！");
        } else {

            File f = new File(uri);
            RequestParams params = new RequestParams();
            try {
                params.put("imgFile", f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The manager gets the path string, and the reply arrives as raw JSON text that is
            // parsed below.
            ManagerProxy.getManager(IAccountManager.class)
                    .uploadImgFile(uri, new IOperateCallback<String>(JianliActivity.this) {
                        @Override
                        public void onResult(int code, String msg, String data) {
                            // A nonzero code, a reply that does not parse or a nonzero errno
                            // leaves imgUrl unchanged, and no message is shown.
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

        }
    }


    /**
     * 日期格式化
     * @param date
     * @return
     */
    public static String getTime(Date date) {
        // Creates a new formatter on every call, giving a four-digit year, then month and day with
        // two digits each, joined by dashes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 提示后弹出工作年限选择框
     * @param str
     */
    public void showDialog_2(String str) {
        // Warns that the entry cannot be changed later. Confirming shows the work-year popup last
        // built in OnViewClick, so mPopupWindow must already exist.
        DialogUtil.showCustomDialog(this,str + "填写之后不可修改,请慎重!","去填写", "再想想", new DialogUtil.MyCustomDialogListener2() {
            @Override
            public void ok() {

                mPopupWindow.showAtLocation((View) findViewById(R.id.jianli_lly_bd), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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
     * Household row and its value view: bound in initiView and filled only by loadData.
     */
    private RelativeLayout rlHuKou;
    private TextView tvHukou;

    /**
     * 提示后跳转填写页面
     * @param str
     */
    public void showDialog(String str) {
        // Confirming relaunches the shared intent with the current requestCode, so the caller must
        // set both before this dialog is shown.
        DialogUtil.showCustomDialog(this, str + "填写之后不可修改,请慎重!", "去填写", "再想想", new DialogUtil.MyCustomDialogListener2() {
            @Override
            public void ok() {

                startActivityForResult(intent, requestCode);
            }

            @Override
            public void no() {

            }

            @Override
            public void message() {


            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request in this class passes this activity to its callback, and that activity is
        // the key this call removes by.
        ManagerProxy.removeAllCallbacks(this);//解除网络回调
    }
}
