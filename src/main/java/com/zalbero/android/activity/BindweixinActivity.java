/*
 * Lets the user bind or change a WeChat account made of a name, an account id and a QR-code image
 * that must be uploaded before the account is saved. OnActCreate reads the intent extras:
 * "isbindaccount" of "1" pre-fills the fields and image and counts the image as uploaded, while
 * "0" only sets the bind texts. Tapping the image opens a popup offering camera or album, and
 * after a permission check the chosen picture returns through onActivityResult. There it is
 * resized, saved as a JPEG and passed to upLoadAvatar, which stores the returned url in
 * getImageUrl and sets isupLogad. The OK button calls submitaccount only when both text fields are
 * filled and an uploaded url is held.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.InformPopupWindow;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.release.Bimp;
import com.zalbero.android.release.FileUtils;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.PhotoUtils;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BindweixinActivity extends BaseActivity {


    private static final int PHOTO_RESULT = 49;
    /**
     * Request code for camera capture, matched in onActivityResult; PHOTO_ZOOM is the request code
     * for the album picker.
     */
    public static final int CAMERACODE = 33;
    public static final int PHOTO_ZOOM = 34;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tv_hint_bindaccount)
    TextView tvHintBindaccount;
    @Bind(R.id.et_name_bindaccount)
    EditText etNameBindaccount;
    @Bind(R.id.tv_payMethod_bindaccount)
    TextView tvPayMethodBindaccount;
    @Bind(R.id.et_cardId_bindaccount)
    EditText etCardIdBindaccount;
    @Bind(R.id.btn_ok_bindaccount)
    Button btnOkBindaccount;
    @Bind(R.id.weixin_ma_bindwexin)
    ImageView weixinMaBindcard;


    /**
     * Intent extra: "1" selects change mode, "0" bind mode; any other value keeps the first title
     * and leaves message empty.
     */
    private String isbindaccount;
    private PopupWindow mPopupWindow;
    /**
     * Uri returned by PhotoUtils.takePhoto; onActivityResult reads its path when the camera
     * returns, so it must be set before that result arrives.
     */
    private Uri imgUrl;
    /**
     * Text of the success dialog, chosen in OnActCreate by mode.
     */
    private String message = "";
    /**
     * Relative server path of the QR image, loaded with the BaseContent.mBaseUrl prefix and sent
     * to paySetting; empty means no image is held yet.
     */
    private String getImageUrl = "";
    /**
     * Request codes handed to PermissionUtils and matched again in onRequestPermissionsResult.
     */
    private int PERMISSIONS_REQUEST_CAMERA = 17;
    private int PERMISSIONS_REQUEST_PHOTO = 18;
    /**
     * True once an image is on the server, either from the change-mode extra or after a successful
     * upload; the OK button checks it.
     */
    private boolean isupLogad = false;
    /**
     * Values of the existing binding, read from the intent extras.
     */
    private String wximage, wxcode, wxname;


    @Override
    public int getLayout() {
        return R.layout.activity_bindweinxin;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run first, because every later line uses the bound views.
        ButterKnife.bind(this);
        titleBar.setTitle("绑定微信号");
        titleBar.leftBack(this);
        isbindaccount = getIntent().getStringExtra("isbindaccount");
        wximage = getIntent().getStringExtra("weixin_img");
        wxcode = getIntent().getStringExtra("weixin");
        wxname = getIntent().getStringExtra("payname");


        // Change mode: non-empty extras pre-fill the fields and preview, and empty ones leave the
        // fields as they are.
        if (!TextUtils.isEmpty(isbindaccount) && "1".equals(isbindaccount)) {
            if (!TextUtils.isEmpty(wxcode))
                etCardIdBindaccount.setText(wxcode);
            if (!TextUtils.isEmpty(wxname))
                etNameBindaccount.setText(wxname);
            if (!TextUtils.isEmpty(wximage)) {
                // The existing path is reused as the upload result, so saving without picking a
                // new image still sends it.
                getImageUrl = wximage;
                Glide.with(BindweixinActivity.this)
                        .load(BaseContent.mBaseUrl + wximage)
                        .error(R.drawable.icon_shop_enter_avatar)
                        .into(weixinMaBindcard);
            }
            titleBar.setTitle("更改微信账号");
            tvHintBindaccount.setText("请更改您的微信账号");
            message = "更改微信账号成功";
            // Lets OK succeed without a new upload; if wximage was empty, getImageUrl stays empty
            // and OK still refuses.
            isupLogad = true;
        } else if (!TextUtils.isEmpty(isbindaccount) && "0".equals(isbindaccount)) {
            titleBar.setTitle("绑定微信账号");
            tvHintBindaccount.setText("请绑定您的微信账号");
            message = "绑定微信账号成功";
        }

        btnOkBindaccount.setOnClickListener(this);
        weixinMaBindcard.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        // Checks run in order, so only the first missing item is reported.
        switch (v.getId()) {
            case R.id.btn_ok_bindaccount:
                if (TextUtils.isEmpty(etNameBindaccount.getText().toString().trim())) {
                    showToast("名字不能为空");
                } else if (TextUtils.isEmpty(etCardIdBindaccount.getText().toString().trim())) {
                    showToast("账号不能为空");
                } else if (!isupLogad || TextUtils.isEmpty(getImageUrl)) {
                    showToast("请等待二维码上传完成后在保存");
                } else
                    submitaccount(true);
                break;
            case R.id.weixin_ma_bindwexin:
                hideKeyboard();
                // ok() is the camera choice and ok2() the album choice; the other callbacks do
                // nothing.
                mPopupWindow = new InformPopupWindow(this, new InformPopupWindow.PopupLisenter() {
                    @Override
                    public void ok() {
                        //验证是否能使用权限
                        PermissionUtils.requstActivityCaramer(BindweixinActivity.this, PERMISSIONS_REQUEST_CAMERA, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                // The returned uri is kept so onActivityResult can locate the
                                // captured file.
                                imgUrl = PhotoUtils.takePhoto(BindweixinActivity.this, CAMERACODE);
                            }

                            @Override
                            public void onDilogCancal() {

                            }
                        });
                    }

                    @Override
                    public void ok2() {
                        PermissionUtils.requstAcivityStorage(BindweixinActivity.this, PERMISSIONS_REQUEST_PHOTO, new PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                Intent intent = new Intent(BindweixinActivity.this, TestPicActivity.class);
                                intent.putExtra("isSingle", true);
                                startActivityForResult(intent, PHOTO_ZOOM);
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
                },0);
                // titleBar serves as the anchor view; the gravity places the popup at the bottom
                // centre.
                mPopupWindow.showAtLocation(titleBar,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;

        }
    }

    //请求接口---修改信息
    private void submitaccount(boolean isDialog) {
        // User id from preferences, "0" when none is saved.
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        // These locals shadow the extras' fields, so the current text is sent, not the values
        // passed in.
        String wxcode = etCardIdBindaccount.getText().toString().trim();
        String wxname = etNameBindaccount.getText().toString().trim();
        ManagerProxy.getManager(IFinacialManager.class).paySetting(uid, wxcode, wxname, getImageUrl, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        // 此处可以处理异常包括访问返回格式化异常
                        if (data.getString("errno").equals("0")) {
                            DialogUtil.showCustomDialog(BindweixinActivity.this, message, "确定", null, new DialogUtil.MyCustomDialogListener2() {

                                @Override
                                public void ok() {
                                    Intent addsuccess = new Intent();
                                    setResult(12, addsuccess);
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
                        // The server's errmsg is shown for success and failure alike, after the
                        // dialog is opened.
                        showToast(data.getString("errmsg"));
                    } catch (JSONException e) {
                        Log.e(TAG, "getParamJSONObiect JSONException", e);
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Example: a photo path "/x/IMG_1.jpg" yields newStr "IMG_1", and the upload path is
            // rebuilt as FileUtils.SDPATH + "IMG_1.JPEG".
            case CAMERACODE:// 拍照
                if (resultCode == RESULT_OK) {
                    Bitmap bm = null;
                    String newStr = "";
                    try {
                        bm = Bimp.revitionImageSize(imgUrl.getPath());
                        // The path needs a '.' after its last '/'; otherwise substring throws, and
                        // only IOException is caught here.
                        newStr = imgUrl.getPath().substring(imgUrl.getPath().lastIndexOf("/") + 1, imgUrl.getPath().lastIndexOf("."));
                        FileUtils.saveBitmap(bm, newStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast("二维码上传失败请重试");
                        return;
                    }
                    // The preview shows before the upload finishes; getImageUrl changes only when
                    // the upload succeeds.
                    weixinMaBindcard.setImageBitmap(bm);
                    upLoadAvatar(FileUtils.SDPATH + newStr + ".JPEG");
                }
                break;

            case PHOTO_ZOOM:// 相册返回
                // The picker reports success with result code 23 and puts the file path in the
                // extra "uri"; any other result leaves the method.
                if (resultCode != 23 || data == null)
                    return;
                String path = data.getExtras().getString("uri");
                Bitmap bm = null;
                String newStr = "";
                try {
                    bm = Bimp.revitionImageSize(path);
                    // Same base-name cut as the camera branch, e.g. "/a/b.png" gives "b".
                    newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                    FileUtils.saveBitmap(bm, newStr);
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("二维码上传失败请重试");
                    return;
                }
                weixinMaBindcard.setImageBitmap(bm);
                upLoadAvatar(FileUtils.SDPATH + newStr + ".JPEG");
                break;
            default:
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_PHOTO) {
            // On grant the storage result opens the album picker, as ok2() does.
            PermissionUtils.perMissionStorageResult(BindweixinActivity.this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(BindweixinActivity.this, TestPicActivity.class);
                    intent.putExtra("isSingle", true);
                    startActivityForResult(intent, PHOTO_ZOOM);
                }

                @Override
                public void onDilogCancal() {

                }
            });
        } else if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            // On grant the camera result takes the photo and stores imgUrl, as ok() does.
            PermissionUtils.perMissionCameraResult(this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    imgUrl = PhotoUtils.takePhoto(BindweixinActivity.this, CAMERACODE);
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }
    }

    /**
     * Sends the saved JPEG at uri; on errno "0" it stores the returned url and sets isupLogad, and
     * otherwise shows errmsg or a retry toast.
     */
    public void upLoadAvatar(String uri) {
        File f = new File(uri);
        // The progress dialog stays up until the upload callback runs.
        CustomProgress.show(this, "图片上传中...", true, null);
        // 将图片封装成 request
        RequestParams params = new RequestParams();
        try {
            params.put("imgFile", f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 请求图片上传接口
        try {

            ManagerProxy.getManager(IAccountManager.class).uploadImgFile(uri, new IOperateCallback<String>(this) {
                @Override
                public void onResult(int code, String msg, String data) {
                    if (code == 0) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            // The response is JSON text, and its "url" becomes the path that
                            // submitaccount later sends.
                            if (obj.getString("errno").equals("0")) {
                                getImageUrl = obj.getString("url");
                                isupLogad = true;
                                showToast("二维码上传成功");
                            } else {
                                showToast(obj.getString("errmsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("二维码上传失败请重试");
                        }
                    } else {
                        showToast("二维码上传失败请重试");
                    }
                    // The progress dialog is hidden here, whatever the result code.
                    CustomProgress.hideProgress();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops callbacks tied to this activity; each IOperateCallback here is created with it.
        ManagerProxy.removeAllCallbacks(this);
    }
}
