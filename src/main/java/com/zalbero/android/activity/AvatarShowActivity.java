/*
 * Shows one image loaded from a relative URL and, when editing is allowed, lets the user replace
 * it with a camera shot or a gallery pick, upload it, and save the returned URL to the account.
 * Results chain through onActivityResult: camera or picker first, then an optional crop, then
 * upLoadAvatar, then doUpdate. The type extra decides the mode. With no type, the image is cropped
 * to a 1:1 square of 250 by 250, written to cameraPath and saved as "avatar". With a type, the
 * crop is skipped, the image goes through Bimp and FileUtils, and it is saved as "certificate" or
 * "callingCard". imgUrl carries the uploaded URL back to the caller through onback.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.base.util.ExternalCacheManager;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.chat.utils.PreferenceManager;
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
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.PathUtil;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarShowActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.img_avatarshow)
    ImageView touXiangIv;
    /**
     * Relative image path from the "avatarurl" extra. It is prefixed with BaseContent.mBaseUrl for
     * loading, and nothing is loaded when it is empty.
     */
    private String stringExtra;
    /**
     * Permission request codes matched in onRequestPermissionsResult. A camera grant opens the
     * camera, and a grant on LOCALPERMISSIONCODE opens the single-image picker.
     */
    private int MY_PERMISSIONS_REQUEST_OPEN_CAMERA = 19;
    private int LOCALPERMISSIONCODE = 20;
    private InformPopupWindow mPopupWindow;
    public String folderName = ExternalCacheManager.EXTERNAL_IMG_BASE_PATH;
    /**
     * The camera writes here and the cropped bitmap is saved here. OnActCreate swaps in a
     * different file name when a type is given, so the two modes use separate files.
     */
    private String cameraPath = folderName + "mavata.jpg";

    private static SimpleDateFormat sdf = null;
    /**
     * URL from the last upload whose reply had errno "0". It stays empty until such an upload, and
     * onback returns it only when it is non-empty.
     */
    private String imgUrl = "";
    private String type;
    /**
     * Set in openCamera and read back in the TAKE_PHOTO branch, so it has to survive the camera
     * round trip as a field.
     */
    private Uri uri;
    @Bind(R.id.activity_avatar_show)
    LinearLayout activityAvatarShow;
    private String imgPath = "";
    /**
     * Defaults to true, also when the caller uses the overload without canEdit, so the edit menu
     * shows unless it is switched off explicitly.
     */
    private boolean canEdit = true;

    /**
     * An empty url or type is left out of the intent, so the activity later reads it as null.
     * canEdit is not put, so it falls back to true.
     */
    public static void startForResult(BaseActivity context, String avatarurl, String type, int requestCode) {
        Intent intent = new Intent(context, AvatarShowActivity.class);
        if (!TextUtils.isEmpty(avatarurl)) {
            intent.putExtra("avatarurl", avatarurl);
        }
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
        }
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the overload above, except canEdit is always put into the intent.
     */
    public static void startForResult(BaseActivity context, String avatarurl, String type, int requestCode, boolean canEdit) {
        Intent intent = new Intent(context, AvatarShowActivity.class);
        if (!TextUtils.isEmpty(avatarurl)) {
            intent.putExtra("avatarurl", avatarurl);
        }
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
        }
        intent.putExtra("canEdit", canEdit);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_avatar_show;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Binding must come first, because the lines after it use titleBar and touXiangIv.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onback();
            }
        });

        titleBar.setTitle("");
        stringExtra = getIntent().getStringExtra("avatarurl");
        type = getIntent().getStringExtra("type");
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        // Any non-empty type, not only a particular value, switches the camera file to the second
        // name.
        if (!TextUtils.isEmpty(type)) {
            cameraPath = folderName + "cpmvisiting.jpg";
        }
        if (canEdit) {
            // The right button is added only when canEdit is true. It is the only caller of
            // showPopwindow, so without it no photo can be taken or uploaded.
            titleBar.setRightImageResource(R.drawable.morefroupchat);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopwindow();
                }
            });
        }

        if (!TextUtils.isEmpty(stringExtra)) {
            // Loads through the application context. default_pic is shown if loading fails, and
            // dontAnimate skips Glide's default transition.
            Glide.with(YtApplication.getInstance())
                    .load(BaseContent.mBaseUrl + stringExtra)
                    .dontAnimate()
                    .error(R.drawable.default_pic)
                    .into(touXiangIv);
        }
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles grants that arrive after the system dialog, running the same actions that the
        // popup callbacks run when permission is already held.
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
        } else if (requestCode == LOCALPERMISSIONCODE) {
            PermissionUtils.perMissionStorageResult(this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent i = new Intent(AvatarShowActivity.this, TestPicActivity.class);
                    i.putExtra("isSingle", true);
                    startActivityForResult(i, PHOTO_ZOOM);
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }

    }


    /**
     * Builds the choice popup. ok asks for camera permission and then opens the camera. ok2 asks
     * through the same helper with LOCALPERMISSIONCODE and then opens TestPicActivity in single
     * mode. ok3, ok4 and no do nothing.
     */
    private void showPopwindow() {
        mPopupWindow = new InformPopupWindow(this, new InformPopupWindow.PopupLisenter() {
            @Override
            public void ok() {
                PermissionUtils.requstActivityCaramer(AvatarShowActivity.this, MY_PERMISSIONS_REQUEST_OPEN_CAMERA, new PermissionUtils.OnRequestCarmerCall() {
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
                PermissionUtils.requstActivityCaramer(AvatarShowActivity.this, LOCALPERMISSIONCODE, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        Intent i = new Intent(AvatarShowActivity.this, TestPicActivity.class);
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
        // Anchored at the bottom centre of the activity's root layout.
        mPopupWindow.showAtLocation((View) findViewById(R.id.activity_avatar_show), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Request codes that route results in onActivityResult: PHOTO_ZOOM for the picker, TAKE_PHOTO
     * for the camera, CROP_PHOTO_RESULT for the crop.
     */
    public static final int CROP_PHOTO_RESULT = 7;
    public static final int PHOTO_ZOOM = 5;
    public static final int TAKE_PHOTO = 6;

    /**
     * Creates cameraPath as an empty file if it is missing, then passes its file URI as
     * EXTRA_OUTPUT so the camera writes the full picture there. The URI is kept in uri for the
     * TAKE_PHOTO branch.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {

            // The picker branch checks only that data is not null, while the camera branch checks
            // resultCode.
            case PHOTO_ZOOM:
                if (data != null) {
                    if (!TextUtils.isEmpty(type)) {
                        // The picker returns the chosen file path in the "uri" extra.
                        String path = data.getExtras().getString("uri");
                        String newStr = "";
                        try {
                            Bitmap bm = Bimp.revitionImageSize(path);
                            // Takes the file name between the last slash and the last dot. For
                            // example, "/a/b/img1.png" gives "img1", so imgPath becomes SDPATH +
                            // "img1.JPEG". If an IOException is thrown first, newStr stays "", and
                            // upLoadAvatar only logs if that file does not exist.
                            newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                            FileUtils.saveBitmap(bm, newStr);
                            touXiangIv.setImageBitmap(bm);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        imgPath = FileUtils.SDPATH + newStr + ".JPEG";
                        upLoadAvatar(imgPath);
                    } else {
                        // No-type mode: the picked file is created empty if missing and then sent
                        // to the crop.
                        File picture = new File(data.getExtras().getString("uri"));
                        if (!picture.exists()) {
                            try {
                                picture.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        photoCrop(Uri.fromFile(picture));
                    }
                }

                break;
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (!TextUtils.isEmpty(type)) {
                        // Turns the camera file URI saved in openCamera back into a filesystem
                        // path for Bimp.
                        String path = PathUtil.getImageAbsolutePath(AvatarShowActivity.this, uri);
                        String newStr = "";
                        try {
                            Bitmap bm = Bimp.revitionImageSize(path);
                            newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                            FileUtils.saveBitmap(bm, newStr);
                            touXiangIv.setImageBitmap(bm);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        imgPath = FileUtils.SDPATH + newStr + ".JPEG";
                        upLoadAvatar(imgPath);
                    } else {
                        // No-type mode crops the full-size picture the camera wrote to cameraPath.
                        File picture = new File(cameraPath);
                        if (!picture.exists()) {
                            try {
                                picture.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        photoCrop(Uri.fromFile(picture));
                    }

                }
                break;

            case CROP_PHOTO_RESULT:// 取得裁剪后的图片
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // photoCrop sets "return-data" to true, so the cropped bitmap comes back
                        // inline under "data" rather than as a file.
                        Bitmap bitmap = extras.getParcelable("data");
                        if (null != bitmap) {
                            touXiangIv.setImageBitmap(bitmap);
                            // The old camera file is deleted and recreated, and the crop is
                            // written over it as PNG, so the upload reads the cropped 250 by 250
                            // image.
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
        }

    }

    /**
     * Asks an activity that handles "com.android.camera.action.CROP" for a square crop of 250 by
     * 250 pixels returned inline. The result comes back as CROP_PHOTO_RESULT.
     */
    public void photoCrop(Uri uri) {
        // 裁剪的图片uri
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 拍照得到的图片的uri等信息
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// 允许截取
        intent.putExtra("aspectX", 1); // 截宽带比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250); // 截图大小
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_PHOTO_RESULT);
    }

    /**
     * Only logs when the file is missing. Otherwise it uploads by path, and on code 0 with errno
     * "0" it stores the returned url in imgUrl. It then picks the account field: type
     * "certificate" gives certificate, any other non-empty type gives callingCard, and no type
     * gives avatar. If errno is not "0", imgUrl keeps its earlier value, which doUpdate skips when
     * empty.
     */
    public void upLoadAvatar(final String uri) {
        File f = new File(uri);

        if (!f.exists()) {
            Log.i(TAG, "image not exist=====" + uri);
        } else {
            RequestParams params = new RequestParams();
            try {
                params.put("imgFile", f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                ManagerProxy.getManager(IAccountManager.class).uploadImgFile(uri, new IOperateCallback<String>(this) {
                    @Override
                    public void onResult(int code, String msg, String data) {
                        if (code == 0) {
                            try {
                                JSONObject obj = new JSONObject(data);
                                if (obj.getString("errno").equals("0")) {
                                    imgUrl = obj.getString("url");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(type) && type.equals("certificate")) {
                                doUpdate("certificate", imgUrl);
                            } else if (!TextUtils.isEmpty(type)) {
                                doUpdate("callingCard", imgUrl);

                            } else {
                                doUpdate("avatar", imgUrl);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a toast and stops when offline, and does nothing when info2 is empty. Otherwise it
     * shows a progress dialog and saves info1 = info2 for the stored USERID and USERTYPE, each
     * falling back to "0". For "avatar", a reply with errno "0" also stores the relative path
     * under AVATAR and the full URL in PreferenceManager.
     */
    private void doUpdate(final String info1, final String info2) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用");
        } else {
            RequestParams params = new RequestParams();
            if (!TextUtils.isEmpty(info2)) {
                params.put(info1, info2);
                CustomProgress.show(this, "提交中...", true, null);
                String uid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
                String uModelid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERTYPE", "0");
                ManagerProxy.getManager(IAccountManager.class).saveInfo(uid, uModelid, info1, info2, new IOperateCallback<JSONObject>(this) {

                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                if (data.getString("errno").equals("0")) {
                                    Log.d("qing", "errmsg: " + data.getString("errmsg"));
                                    if (info1.equals("certificate")) {
                                        showToast("保存成功");
                                    } else if (info1.equals("avatar")) {
                                        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("AVATAR", info2);
                                        String avatarm = BaseContent.mBaseUrl + info2;
                                        PreferenceManager.getInstance().setCurrentUserAvatar(avatarm);
                                        showToast("保存成功");
                                    } else if (info1.equals("callingCard")) {
                                        showToast("保存成功");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs for every result code, so the dialog shown before saveInfo is
                        // dismissed on failure as well.
                        CustomProgress.hideProgress();

                    }
                });
            }

        }
    }

    /**
     * Writes the bitmap as PNG, where the quality value of 100 has no effect because PNG is
     * lossless. A missing file is only logged, while an IOException from write, flush or close
     * reaches the caller.
     */
    public void saveMyBitmap(String path, Bitmap mBitmap) throws IOException {
        File f = new File(path);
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

    @Override
    public void onBackPressed() {
        onback();
    }

    /**
     * Always finishes with result code 8. The "imageurl" extra is added only after an upload in
     * this session set imgUrl.
     */
    private void onback() {
        if (!TextUtils.isEmpty(imgUrl)) {
            Intent intent = new Intent();
            intent.putExtra("imageurl", imgUrl);
            setResult(8, intent);
            finish();
        } else {
            setResult(8);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops callbacks registered for this activity through ManagerProxy. The upload and save
        // callbacks were created with this activity passed in.
        ManagerProxy.removeAllCallbacks(this);
    }
}
