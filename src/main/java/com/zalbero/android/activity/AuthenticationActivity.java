/*
 * Runs a verification screen that fetches the member's status on creation and shows one of four
 * panels. For a new or rejected application it collects a name, an ID number checked by
 * IdCardUtil, the et_HuKou text, and photos of the front and back of an ID card. Photos come
 * either from the camera, after a camera permission check, or from TestPicActivity, after a
 * storage check. selectImg decides which side a result fills, and idCardUnPath1/2 keep the local
 * paths. Submitting uploads both images independently through toService, and upData sends the form
 * only once both returned URLs are set. isRelease and the progress dialog block a second
 * submission and are reset on each failure path.
 */
package com.zalbero.android.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.InformPopupWindow;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.release.Bimp;
import com.zalbero.android.release.FileUtils;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.utils.IdCardUtil;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class AuthenticationActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.iv_upIdCard)
    ImageView iv_upIdCard;
    @Bind(R.id.iv_downIdCard)
    ImageView iv_downIdCard;
    @Bind(R.id.ll_upAuthInfo)
    LinearLayout ll_upAuthInfo;
    @Bind(R.id.ll_Authing)
    LinearLayout ll_Authing;
    @Bind(R.id.ll_AuthSuccess)
    LinearLayout ll_AuthSuccess;
    @Bind(R.id.ll_AuthFail)
    LinearLayout ll_AuthFail;
    @Bind(R.id.tv_authRealName)
    TextView tv_authRealName;
    @Bind(R.id.tv_AuthIcCardNo)
    TextView tv_AuthIcCardNo;
    @Bind(R.id.btn_toUpInfo)
    Button btn_toUpInfo;
    @Bind(R.id.et_AuthName)
    EditText et_AuthName;
    @Bind(R.id.et_AuthIdCardNo)
    EditText et_AuthIdCardNo;
    @Bind(R.id.et_hu_kou)
    EditText et_HuKou;
    @Bind(R.id.btn_toRestartInfo)
    Button btn_toRestartInfo;
    @Bind(R.id.tv_authingRealName)
    TextView tv_authingRealName;
    @Bind(R.id.tv_AuthingIcCardNo)
    TextView tv_AuthingIcCardNo;
    @Bind(R.id.tv_AuthingTimeHint)
    TextView tv_AuthingTimeHint;
    /**
     * Status string from the server; swichUI handles "0" to "3", and OnViewClick sets it back to
     * "0" to reopen the form after a failure.
     */
    private String is_authentication;
    private String real_name;
    private String idcard_no;
    /**
     * URLs returned by the uploads for the front (1) and back (2). upAuthInfo clears them before
     * each submission, so upData runs only after both new uploads succeed.
     */
    private String identityCard1;
    private String identityCard2;
    /**
     * Local paths of the chosen front and back photos, set in onActivityResult according to
     * selectImg; upAuthInfo refuses to submit unless both are set.
     */
    private String idCardUnPath1;
    private String idCardUnPath2;
    private String auth_apply_time;

    /**
     * Request code for the camera intent; the picker activity uses the literal 1001 instead.
     */
    private static final int TAKE_PICTURE = 10;

    private InformPopupWindow sPopupWindow;
    /**
     * Request codes matched in onRequestPermissionsResult to tell a camera grant from a storage
     * grant.
     */
    private int PERMISSIONS_REQUEST_CAMERA = 19;
    private int PERMISSIONS_REQUEST_PHOTO = 20;
    /**
     * Path of the file the camera writes into. photo() sets it before launching, and
     * onActivityResult reads it back.
     */
    private String mFilePath;
    /**
     * 0 means the next photo fills the front image and 1 the back; set in OnViewClick before the
     * popup opens.
     */
    private int selectImg = 0;
    /**
     * True while no submission is running. upAuthInfo sets it false, and every failure path of the
     * upload chain sets it true again.
     */
    private boolean isRelease = true;
    /**
     * Format with a single %s, filled with auth_apply_time in the "1" branch of swichUI.
     */
    private String applyTimeHint = "(提交时间：%s;预计1到2个工作日审核完成)";
    /**
     * 当前界面
     */
    @Override
    public int getLayout() {
        return R.layout.activity_authentication;
    }

    /**
     * 当前界面创建
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Binding must come first, because every later line uses the bound views.
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("实名认证");
        //监听身份证号码EditText回车键
        et_AuthIdCardNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(keyEvent != null && keyEvent.getKeyCode()==KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        //监听姓名EditText回车键
        et_AuthName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
             @Override
             public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                  if(keyEvent != null && keyEvent.getKeyCode()==KeyEvent.KEYCODE_ENTER) {
                      return true;
                  }
                  return false;
             }
        });
        //弹框初始化
        initPop();
        //获取实名认证状态
        loadStatus();
    }

    /**
     * 获取实名认证状态
     */
    private void loadStatus() {
        // Member id read from preferences, with an empty string if none is stored.
        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");

        ManagerProxy.getManager(IAccountManager.class)
                .getAuthenStatus(memberid, new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        try {
                            // The fields are updated and the UI switched only when both the call
                            // code is 0 and errno is "0". Otherwise nothing on screen changes.
                            if (code == 0) {
                                if (data.getString("errno").equals("0")) {
                                    JSONObject rst = data.getJSONObject("rst");
                                    is_authentication = rst.getString("is_authentication");
                                    real_name = rst.getString("real_name");//真实姓名
                                    idcard_no = rst.getString("idcard_no");//身份证号码
                                    auth_apply_time = rst.getString("auth_apply_time");//认证申请时间
                                    // Runs only after all four values are read; a missing key
                                    // throws JSONException and skips the switch entirely.
                                    swichUI();//转换类型
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    /**
     * 根据Status转换类型
     */
    private void swichUI() {
        // Any status other than "0" to "3" leaves every panel untouched.
        switch (is_authentication) {//认证状态---字符：0是未认证，1是认证中，2是成功，3是失败
            case "0"://未认证
                // Image and submit click listeners are registered only in this branch, with the
                // activity itself as the listener.
                ll_upAuthInfo.setVisibility(View.VISIBLE);
                iv_upIdCard.setOnClickListener(this);
                iv_downIdCard.setOnClickListener(this);
                btn_toUpInfo.setOnClickListener(this);
                break;
            case "1"://认证中
                ll_Authing.setVisibility(View.VISIBLE);
                // Masks the values before showing them. An ID number "ABCDEFGHIJ" becomes
                // "ABC************HIJ", always with twelve stars whatever its length. A name
                // "ABCD" becomes "A***", with one star per character after the first.
                if (!TextUtils.isEmpty(idcard_no) && !TextUtils.isEmpty(real_name)&& !TextUtils.isEmpty(auth_apply_time)) {
                    String realtop = idcard_no.substring(0, 3);
                    String realend = idcard_no.substring(idcard_no.length() - 3, idcard_no.length());
                    StringBuilder builder = new StringBuilder();
                    String nameTop=real_name.substring(0,1);
                    builder.append(nameTop);
                    for(int i=1;i<real_name.length();i++){
                        builder.append("*");
                    }
                    tv_authingRealName.setText(builder);
                    tv_AuthingIcCardNo.setText(realtop + "************" + realend);
                    // With auth_apply_time "T", the %s in applyTimeHint is replaced by "T".
                    tv_AuthingTimeHint.setText(String.format(applyTimeHint,auth_apply_time));
                }
                break;
            case "2"://认证成功
                ll_AuthSuccess.setVisibility(View.VISIBLE);
                // Same masking as the "1" branch, but this panel shows no time hint and does not
                // need auth_apply_time.
                if (!TextUtils.isEmpty(real_name) && !TextUtils.isEmpty(idcard_no)) {
                    String realtop = idcard_no.substring(0, 3);
                    String realend = idcard_no.substring(idcard_no.length() - 3, idcard_no.length());
                    StringBuilder builder = new StringBuilder();
                    String nameTop=real_name.substring(0,1);
                    builder.append(nameTop);
                    for(int i=1;i<real_name.length();i++){
                        builder.append("*");
                    }
                    tv_authRealName.setText(builder);
                    tv_AuthIcCardNo.setText(realtop + "************" + realend);
                }
                break;
            case "3"://认证失败
                ll_AuthFail.setVisibility(View.VISIBLE);
                // Only the retry button is wired here; pressing it goes through OnViewClick back
                // to the "0" branch.
                btn_toRestartInfo.setOnClickListener(this);
                break;
        }
    }

    /**
     * 当前界面点击实践
     */
    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_upIdCard://上传身份证正面
                hideKeyboard();
                // selectImg is set before the popup opens, so the later camera or picker result
                // knows which side it fills.
                selectImg = 0;
                sPopupWindow.showAtLocation(titleBar, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_downIdCard://上传身份证反面
                hideKeyboard();
                selectImg = 1;
                sPopupWindow.showAtLocation(titleBar, Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_toUpInfo://提交身份认证信息
                upAuthInfo();
                break;
            case R.id.btn_toRestartInfo://重新提交认证信息
                // Forcing the status to "0" and hiding the fail panel lets swichUI show the form
                // and register its listeners, without asking the server again.
                is_authentication = "0";
                ll_AuthFail.setVisibility(View.GONE);
                swichUI();
                break;
        }

    }

    /**
     * 提交身份认证信息
     */
    private void upAuthInfo() {
        String authName = et_AuthName.getText().toString().trim();//真实姓名
        String authIdCardNo = et_AuthIdCardNo.getText().toString().trim();//身份证号
        String huKou = et_HuKou.getText().toString().trim();//户口所在地
        // Checks run in this order: ID number empty, name empty, et_HuKou empty, then name length.
        // Only the first failure is shown, and a one-character name is rejected.
        if (TextUtils.isEmpty(authIdCardNo)) {
            showToast("请输入身份证号");
        } else if (TextUtils.isEmpty(authName)) {
            showToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(huKou)) {
            showToast("请输入户口所在地");
        } else if (authName.length() <= 1) {
            showToast("输入姓名不合法！");
        } else {
            try {
                // IDCardValidate returns "" for a valid number and a message otherwise; the number
                // is lowercased first. A ParseException is only printed, and submission continues.
                String errInfo = IdCardUtil.IDCardValidate(authIdCardNo.toLowerCase());//验证身份证号码
                if (!errInfo.equals("")) {
                    showToast(errInfo);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // While isRelease is false, further taps do nothing, so a running submission cannot be
            // started twice.
            if (isRelease) {
                CustomProgress.show(AuthenticationActivity.this, "加载中...", true, null);
                isRelease = false;
                if (!TextUtils.isEmpty(idCardUnPath1)&&!TextUtils.isEmpty(idCardUnPath2)) {
                    // For idCardUnPath1 "/a/b/123.jpg", the base name is "123", giving
                    // FileUtils.SDPATH + "123.JPEG". This is the same base name onActivityResult
                    // passed to FileUtils.saveBitmap.
                    String fileNmae_1=idCardUnPath1.substring(idCardUnPath1.lastIndexOf("/") + 1, idCardUnPath1.lastIndexOf("."));
                    String path_1 =FileUtils.SDPATH +fileNmae_1+".JPEG";
                    String fileNmae_2=idCardUnPath2.substring(idCardUnPath2.lastIndexOf("/") + 1, idCardUnPath2.lastIndexOf("."));
                    String path_2 =FileUtils.SDPATH +fileNmae_2+".JPEG";
                    // Clearing both URLs makes the completion check in toService wait for the two
                    // new results, not stale ones.
                    identityCard1 = null;
                    identityCard2 = null;
                    // The two uploads are independent, and either callback may finish first.
                    toService(path_1,0);
                    toService(path_2,1);
                } else {
                    showToast("请上传完整的身份证正反面照片");
                    CustomProgress.hideProgress();
                    isRelease = true;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Unbinding nulls the view fields, so callbacks tied to this activity are removed through
        // ManagerProxy at the same time.
        ManagerProxy.removeAllCallbacks(this);
    }

    private void initPop() {
        // ok opens the camera path and ok2 the picker path; ok3, ok4 and no do nothing.
        sPopupWindow = new InformPopupWindow(AuthenticationActivity.this, new InformPopupWindow.PopupLisenter() {
            @Override
            public void ok() {
                // onSuccess starts the camera. A grant that arrives later through the system
                // dialog reaches onRequestPermissionsResult, which routes
                // PERMISSIONS_REQUEST_CAMERA to the same photo call.
                PermissionUtils.requstActivityCaramer(AuthenticationActivity.this, PERMISSIONS_REQUEST_CAMERA,
                        new PermissionUtils.OnRequestCarmerCall() {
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
                PermissionUtils.requstAcivityStorage(AuthenticationActivity.this, PERMISSIONS_REQUEST_PHOTO, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        Intent it = new Intent(AuthenticationActivity.this, TestPicActivity.class);
                        it.putExtra("isSingle", true);
                        // Request code 1001 is matched in onActivityResult, where only result code
                        // 23 with a "uri" extra is handled.
                        startActivityForResult(it, 1001);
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
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch repeats the action of the matching popup button, so a grant given through
        // the dialog ends up where an already held permission would.
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            PermissionUtils.perMissionCameraResult(AuthenticationActivity.this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    photo();
                }

                @Override
                public void onDilogCancal() {
                }
            });
        } else if (requestCode == PERMISSIONS_REQUEST_PHOTO) {
            PermissionUtils.perMissionStorageResult(AuthenticationActivity.this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {

                    Intent it = new Intent(AuthenticationActivity.this, TestPicActivity.class);
                    it.putExtra("isSingle", true);
                    startActivityForResult(it, 1001);
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }
    }

    /*调用照相机返回图片文件*/
    public void photo() {
        // Creates the directory "formats2" under external storage if needed, then a file named
        // after the current millisecond time, for example "<millis>.jpg".
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = Environment.getExternalStorageDirectory() + "/formats2";

        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // mFilePath now holds the full file path, which onActivityResult reads after the camera
        // returns.
        mFilePath = mFilePath + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File pathfile = new File(mFilePath);
        if (!pathfile.exists()) {
            try {
                pathfile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        final int currentapiVersion = Build.VERSION.SDK_INT;
        Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
        // Below API 24 the camera gets a file Uri. From 24 on, a MediaStore row whose DATA column
        // points at the same file supplies a content Uri, because API 24 rejects file Uris passed
        // to other apps.
        if (currentapiVersion < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pathfile));
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, pathfile.getAbsolutePath());
            Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, TAKE_PICTURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                try {
                    // A cancelled capture, or an empty mFilePath, leaves both images and paths
                    // unchanged.
                    if (resultCode == RESULT_OK) {
                        if (!TextUtils.isEmpty(mFilePath)) {
                            Bitmap bm = Bimp.revitionImageSize(mFilePath);
                            if (bm == null) {
                                showToast("图片读取失败");
                                // This break leaves the switch, so no path is stored for an
                                // unreadable image.
                                break;
                            }
                            // For mFilePath ".../1234.jpg" the saved bitmap gets the base name
                            // "1234", which upAuthInfo later rebuilds into the upload path.
                            String newStr = mFilePath.substring(mFilePath.lastIndexOf("/") + 1, mFilePath.lastIndexOf("."));
                            FileUtils.saveBitmap(bm, "" + newStr);
                            // The camera result shows the decoded bitmap directly, and selectImg
                            // picks the front or back view and path field.
                            if (selectImg == 0) {
                                iv_upIdCard.setImageBitmap(bm);
                                idCardUnPath1 = mFilePath;
                                iv_upIdCard.setScaleType(ImageView.ScaleType.FIT_XY);
                            } else if (selectImg == 1) {
                                iv_downIdCard.setImageBitmap(bm);
                                idCardUnPath2 = mFilePath;
                                iv_downIdCard.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Result code 23 from the picker carries the chosen image path under "uri"; any other
            // result code is ignored.
            case 1001:
                switch (resultCode) {
                    case 23:
                        String picPath = data.getExtras().getString("uri");
                        Bitmap bm = null;
                        try {
                            bm = Bimp.revitionImageSize(picPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bm == null) {
                            showToast("图片读取失败");
                            break;
                        }
                        //压缩并保存图片
                        String newStr = picPath.substring(picPath.lastIndexOf("/") + 1, picPath.lastIndexOf("."));
                        // The bitmap is saved under the picked file's base name, the same way as
                        // in the camera branch, so upAuthInfo finds it.
                        FileUtils.saveBitmap(bm, "" + newStr);
                        if (selectImg == 0) {
                            // The view loads the original picked file through Glide rather than
                            // the decoded bitmap, and shows the error drawable if loading fails.
                            Glide.with(this).load(picPath).error(R.drawable.icon_shop_enter_avatar).into(iv_upIdCard);
                            iv_upIdCard.setScaleType(ImageView.ScaleType.FIT_XY);
                            idCardUnPath1 = picPath;
                        } else if (selectImg == 1) {
                            Glide.with(this).load(picPath).error(R.drawable.icon_shop_enter_avatar).into(iv_downIdCard);
                            iv_downIdCard.setScaleType(ImageView.ScaleType.FIT_XY);
                            idCardUnPath2 = picPath;
                        }
                        break;
                }
                break;
        }

    }

    /**
     * 上传图片
     */
    public void toService(String uri, final int position) {

        File newPic = new File(uri);
        ManagerProxy.getManager(IAccountManager.class)
                .uploadImgFile(uri, new IOperateCallback<String>(this) {
                    @Override
                    public void onResult(int code, String msg, String data) {
                        try {
                            if (code == 0) {
                                JSONObject obj = new JSONObject(data);
                                if (obj.getString("errno").equals("0")) {
                                    if(position==0){
                                        identityCard1 = obj.getString("url");
                                    }else{
                                        identityCard2 = obj.getString("url");
                                    }
                                    // If the front finishes first, identityCard2 is still null and
                                    // nothing is sent. When the back then finishes, both are set,
                                    // so upData runs once from that second callback.
                                    if (!TextUtils.isEmpty(identityCard1)&&!TextUtils.isEmpty(identityCard2)) {
                                        upData();
                                    }
                                } else {
                                    showToast(obj.getString("errmsg"));
                                    CustomProgress.hideProgress();
                                    isRelease = true;
                                }
                            } else {
                                showNetErrorTost();
                                CustomProgress.hideProgress();
                                isRelease = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomProgress.hideProgress();
                            isRelease = true;
                        }

                    }
                });
    }

    /**
     * 上传数据
     */
    private void upData() {
        // The form values are read again at send time, together with the member id from
        // preferences.
        String idcardno = et_AuthIdCardNo.getText().toString();
        String realname = et_AuthName.getText().toString();
        String hukou = et_HuKou.getText().toString();
        String memberid=Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
        ManagerProxy.getManager(IAccountManager.class)
                .upAuthInfo(memberid,idcardno, identityCard1, identityCard2,realname,hukou,
                        new IOperateCallback<JSONObject>(AuthenticationActivity.this) {
                            @Override
                            public void onResult(int code, String msg, JSONObject data) {
                                if (code == 0) {
                                    try {
                                        String errmsg = data.getString("errmsg");
                                        // On success the server's message is shown and the
                                        // activity closes, so isRelease is left false. On any
                                        // other outcome the dialog is hidden and submission is
                                        // allowed again.
                                        if (data.getString("errno").equals("0")) {
                                            showToast(errmsg);
                                            CustomProgress.hideProgress();
                                            AuthenticationActivity.this.finish();

                                        } else {
                                            showToast(errmsg);
                                            CustomProgress.hideProgress();
                                            isRelease = true;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        CustomProgress.hideProgress();
                                        isRelease = true;
                                    }
                                } else {
                                    showNetErrorTost();
                                    CustomProgress.hideProgress();
                                    isRelease = true;
                                }
                            }

                        });
    }


}
