/*
 * Lets the user write text, shows how many of 500 characters remain, attaches either pictures or
 * one video, and posts the result as a moment through IMomentsManager. Chosen pictures live in
 * drr, and update recompresses them into FileUtils.SDPATH. On publish, toService sends them one by
 * one: its callback calls itself for the next path and finally hands the collected URLs to
 * setUploadData. In video mode, publishing starts multipartUpload on a background thread while
 * uploadPics sends the thumbnail, and the handler and uploadPics each set a completion flag before
 * checking the other's. isRelease blocks a second publish until a result or a failure clears it.
 */
package com.zalbero.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.chat.ui.ImageGridActivity;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IMomentsManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollGridView;
import com.zalbero.android.customView.VideoandPhoto;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.release.Bimp;
import com.zalbero.android.release.FileUtils;
import com.zalbero.android.release.PhotoActivity;
import com.zalbero.android.release.ReleasePictureAdapter;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.http.PictureUtils;
import com.zalbero.android.yituiyun.R;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for composing a moment: text plus up to `size` pictures, or text plus one video. Pictures
 * are uploaded one at a time and then published. A video goes to OSS in 128 KB parts while its
 * thumbnail uploads, and publishing waits for the last part and the thumbnail.
 */
public class FriendsPublishActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in OnActCreate from these layout ids. friend_publish_main is the
     * view the chooser popup is centred on.
     */
    @Bind(R.id.friend_publish_main)
    LinearLayout friend_publish_main;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.friends_publish_content)
    EditText et_content;
    @Bind(R.id.friends_publish_tv_num)
    TextView tv_num;
    @Bind(R.id.friends_publish_ll)
    LinearLayout mLinearLayout;
    @Bind(R.id.friends_publish_gridView)
    NoScrollGridView mGridview;
    /**
     * Publish trigger. OnActCreate registers this activity as its click listener, and OnViewClick
     * handles the tap.
     */
    @Bind(R.id.friends_publish_btn)
    TextView friends_publish_btn;
    @Bind(R.id.item_grida_image)
    ImageView imgAddVideo;//视频图片
    @Bind(R.id.img_playVideo)
    ImageView imgPlayVideo;
    /**
     * Shown in place of the grid once a video is picked. Tapping it plays the local video.
     */
    @Bind(R.id.rl_video_add)
    RelativeLayout rl_videoAdd;

    /**
     * Server image records gathered by toService during one picture publish. They are cleared at
     * the start of each publish and sent as a whole by setUploadData.
     */
    List<ShowImagesBean> imgList=new ArrayList<>();

    private ReleasePictureAdapter adapter;
    private InputMethodManager imm;
    /**
     * Passed to the adapter and to the picture picker as the limit. onActivityResult also refuses
     * a new camera shot once drr holds this many.
     */
    private int size = 9;//最多选择图片的个数
    private PopupWindow mPopupWindow;
    private String mFilePath;
    private int densityDpi;
    private static final int TAKE_PICTURE = 0;
    public static final int PHOTO_ZOOM = 5; // 裁剪
    /**
     * Cleared by update and handed to the adapter together with drr; nothing in this file adds to
     * it.
     */
    private List<Bitmap> bmp = new ArrayList<>();
    /**
     * Paths of the chosen pictures, in display order. An entry equal to "url" is skipped both by
     * update and when the upload queue is built. The picker and preview screens return a whole new
     * list, which replaces this one.
     */
    private List<String> drr = new ArrayList<>();//路径
    private List<String> pList = new ArrayList<>();
    /**
     * Request codes for the three permission prompts, matched again in onRequestPermissionsResult.
     */
    private int MY_PERMISSIONS_REQUEST_OPEN_CAMERA = 19;
    /**
     * Upload queue for one picture publish, rebuilt from drr each time. index is the element
     * toService is currently sending.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private int index = 0;
    /**
     * True from the moment a publish starts until its final callback or a failure resets it. Both
     * publish branches check it so repeat taps do nothing more.
     */
    private boolean isRelease = false;
    private String imgUrl = "";
    private int LOCALPERMISSIONCODE = 20;
    private int LOCATIONVIDEO = 21;

    /**
     * Request code for the video picker, used both from the popup and after the video permission
     * is granted.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;

    private String localVideoImge = "";//视频图片的本地路径
    /**
     * Video mode. It is set when a video comes back from the picker and cleared when the camera or
     * the picture picker is chosen. It decides which publish branch OnViewClick takes.
     */
    private boolean isVoide = false;
    private String netImgUrl = "";//网络视频图片路径

    private static final String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private static final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";

    private static final String endpoint = "http://oss-cn-shanghai.aliyuncs.com";
    private static final String testBucket = "yituiyun";
    private static final String downloadObject = "sampleObject";
    private OSS oss;
    private String uploadFilePath = "";
    /**
     * Object key in the bucket, fixed when the activity is created. setpublismsg sends the part
     * after the slash as the video name: "a_yituiyun", then the millis, then ".mp4".
     */
    private String uploadObject = "video/a_yituiyun" + System.currentTimeMillis() + ".mp4";
    /**
     * Path of the picked video on the device. multipartUpload reads from it and the video tile
     * plays it.
     */
    private String localFilePath = "";
    /**
     * Built on the main thread, so progress messages from the upload thread are handled there.
     * arg1 is a percentage. Publishing happens only at 100, which is sent once the parts have
     * been merged, and once the thumbnail's upload has answered (whichever comes last publishes).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages below 100 are sent only while parts remain and do nothing here.
            if (msg.arg1 == 100) {
                videoUploaded = true;
                if (thumbUploaded) {
                    setpublismsg();
                }
            }
        }
    };
    /**
     * Each video publish resets both flags to false before starting its uploads. Each finisher
     * sets its own flag and then reads the other, so only the second one to finish triggers the
     * post.
     */
    private boolean videoUploaded = false;
    private boolean thumbUploaded = false;

    @Override
    public int getLayout() {
        return R.layout.activity_friends_publish;
    }


    /**
     * Binding must run first because everything below uses the bound views. This step also builds
     * the OSS client and wires the character counter, the add-media popup and the grid. It then
     * calls update once so the grid and its container height match an empty drr.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        titleBar.leftBack(this);
        titleBar.setTitle("发布");

        // Client settings are 15-second connect and socket timeouts, at most 5 requests at once
        // and up to 2 retries on error. multipartUpload uses this client from its background
        // thread.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        OSSLog.enableLog();

        oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);

        friends_publish_btn.setOnClickListener(this);
        et_content.setOnClickListener(this);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows characters left out of 500; for example, typing 12 characters shows 488.
                tv_num.setText(String.valueOf(500 - editable.toString().length()));
            }
        });
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The popup has four callbacks: ok takes a photo, ok2 opens the multi-picture picker, ok3
        // picks a video, and no does nothing. Choosing a photo or pictures turns video mode off.
        mPopupWindow = new VideoandPhoto(FriendsPublishActivity.this, new VideoandPhoto.PopupLisenter() {
            @Override
            public void ok() {
                isVoide = false;
                // Below Android 6, permissions are granted at install, so the camera opens
                // directly. From 6 on, all three permissions must be held; otherwise they are
                // requested with MY_PERMISSIONS_REQUEST_OPEN_CAMERA, and
                // onRequestPermissionsResult opens the camera on success.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(FriendsPublishActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(FriendsPublishActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(FriendsPublishActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            ) {
                        openCamera();
                    } else {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                            ActivityCompat.requestPermissions(FriendsPublishActivity.this, new String[]{android.Manifest.permission.CAMERA
                                            , android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_OPEN_CAMERA);
                        }
                    }
                } else {
                    openCamera();
                }
            }

            @Override
            public void ok2() {
                isVoide = false;
                PermissionUtils.requstActivityCaramer(FriendsPublishActivity.this, LOCALPERMISSIONCODE, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        // The picker receives the current paths as a JSON array string plus the
                        // limit. It answers on request code 1001 with result 24 and a new list for
                        // drr.
                        Intent intent = new Intent(FriendsPublishActivity.this, TestPicActivity.class);
                        intent.putExtra("isSingle", false);
                        JSONArray jsonArray = new JSONArray();
                        for (int j = 0; j < drr.size(); j++) {
                            jsonArray.put(drr.get(j));
                        }
                        intent.putExtra("drr", jsonArray.toString());
                        intent.putExtra("size", size);
                        startActivityForResult(intent, 1001);
                    }

                    @Override
                    public void onDilogCancal() {

                    }
                });

            }

            @Override
            public void ok3() {

                // Pictures and a video exclude each other: a video can be picked only while drr is
                // empty.
                if (drr.size() >= 1) {
                    showToast("视频和图片不能同时选择");
                } else {
                    PermissionUtils.requstActivityMediaRecord(FriendsPublishActivity.this, LOCATIONVIDEO, new PermissionUtils.OnRequestCarmerCall() {
                        @Override
                        public void onSuccess() {
                            Intent intent2 = new Intent(FriendsPublishActivity.this, ImageGridActivity.class);
                            intent2.putExtra("type", "1");//视频
                            startActivityForResult(intent2, REQUEST_CODE_SELECT_VIDEO);
                        }

                        @Override
                        public void onDilogCancal() {

                        }
                    });

                }

            }

            @Override
            public void no() {
            }
        }

        );
        // densityDpi converts the dp-based container height in update into pixels.
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        densityDpi = dm.densityDpi;

        // A transparent selector hides the grid's default press highlight.
        mGridview.setSelector(new ColorDrawable(0));

        adapter = new ReleasePictureAdapter(true);

        adapter.setData(this, drr,bmp, size, null, true);

        update();

        mGridview.setAdapter(adapter);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The cell one past the last picture hides the keyboard and opens the chooser
                // popup. Any other cell opens PhotoActivity at that position, which answers on
                // code 101 with result 102.
                if (position == drr.size()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mPopupWindow.showAtLocation(friend_publish_main, Gravity.CENTER, 0, 0);
                } else {
                    Intent intent = new Intent(FriendsPublishActivity.this, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < drr.size(); j++) {
                        jsonArray.put(drr.get(j));
                    }
                    intent.putExtra("drr", jsonArray.toString());
                    startActivityForResult(intent, 101);

                }
            }
        });
        rl_videoAdd.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {

        switch (v.getId()) {
            case R.id.rl_video_add:
                // With no video picked nothing happens. Otherwise the file is handed to any app
                // that plays video/mp4.
                if (!TextUtils.isEmpty(localFilePath)){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(localFilePath)), "video/mp4");
                    startActivity(intent);
                }
                break;
            case R.id.friends_publish_btn:
                // On a video publish the progress dialog is shown even on a repeat tap. Only the
                // first tap goes on to reset both completion flags and start the two uploads.
                if (isVoide) {
                    CustomProgress.show(FriendsPublishActivity.this, "发布中...", true, null);
                    if (isRelease) {
                        return;
                    }
                    isRelease = true;
                    videoUploaded = false;
                    thumbUploaded = false;

                    // OSS calls block, so they run off the main thread. A failure prints the
                    // stack trace, sends no 100 message and reports the error on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                multipartUpload();
                            } catch (ClientException e) {
                                e.printStackTrace();
                                onVideoUploadFailed();
                            } catch (ServiceException e) {
                                e.printStackTrace();
                                onVideoUploadFailed();
                            } catch (IOException e) {
                                e.printStackTrace();
                                onVideoUploadFailed();
                            }
                        }
                    }).start();

                    //视频的图片直接上传，视频上传完毕后再真正发布
                    uploadPics(localVideoImge);

                    return;
                }
                if (isRelease) {
                    CustomProgress.show(FriendsPublishActivity.this, "发布中...", true, null);
                    return;
                }
                // A picture publish needs text or at least one picture; whitespace-only text
                // counts as empty.
                if (TextUtils.isEmpty(et_content.getText().toString().trim()) && drr.size() == 0) {
                    showToast("请至少选择一张图片或者填写文字内容！");
                    return;
                }

                // Each publish rebuilds the queue from drr. A path such as /x/123.jpg becomes
                // FileUtils.SDPATH + "123.JPEG", the copy that update saved, and "url" entries are
                // left out.
                pathList.clear();
                imgList.clear();
                index = 0;
                for (int i = 0; i < drr.size(); i++) {
                    if (!"url".equals(drr.get(i))) {
                        String Str = drr.get(i).substring(
                                drr.get(i).lastIndexOf("/") + 1,
                                drr.get(i).lastIndexOf("."));
                        pathList.add(FileUtils.SDPATH + Str + ".JPEG");
                    }
                }
                // With nothing to upload, the moment is posted straight away with an empty
                // imgList. Otherwise toService starts the chain at index 0.
                isRelease = true;
                if (pathList.size() > 0) {
                    toService(pathList.get(index));
                } else {
                    setUploadData();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 打开相机
     */

    private void openCamera() {
        // The shot is written to a new millisecond-named .jpg under FileUtils.SDPATH2, and the
        // folder is created first if needed. mFilePath keeps that path so the TAKE_PICTURE result
        // can add it to drr, because with EXTRA_OUTPUT the camera returns no path.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = FileUtils.SDPATH2;
        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        mFilePath = mFilePath + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File file2 = new File(mFilePath);
        Uri photoUri = Uri.fromFile(file2);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        startActivityForResult(intent, TAKE_PICTURE);
    }


    /**
     * Replaces each picture in drr with a downsized, upright JPEG copy, then resizes the grid's
     * container and refreshes the adapter. The loop runs up to and including drr.size(); that last
     * pass does the layout work and returns.
     */
    public void update() {
        bmp.clear();
        for (int i = 0; i <= drr.size(); i++) {
            if (i == drr.size()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
                // Rows of four, each 91 dp, plus 105 dp, converted to pixels. For example, 5
                // pictures at 480 dpi give (1*91+105)*480/160 = 588.
                params.height = (drr.size() / 4 * 91 + 105) * densityDpi / 160;
                mLinearLayout.setLayoutParams(params);
                adapter.setData(this, drr,bmp, size, null, true);
                return;
            }
        /*切保存图片*/
            try {
                String path = drr.get(i);
                if ("url".equals(path)) {
                    continue;
                }
                Bitmap bm = Bimp.revitionImageSize(path);
                // When PictureUtils reports a non-zero rotation for the file, the bitmap is turned
                // by that angle before saving.
                if (PictureUtils.getBitmapDegree(path) != 0) {
                    bm = PictureUtils.rotateBitmapByDegree(bm, PictureUtils.getBitmapDegree(path));
                }
                String newStr = path.substring(
                        path.lastIndexOf("/") + 1,
                        path.lastIndexOf("."));
                FileUtils.saveBitmap(bm, "" + newStr);
                // The entry now points at the saved copy, so a later update reads that copy
                // instead of the original.
                drr.set(i, FileUtils.SDPATH + newStr + ".JPEG");

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE: // 打开相机返回的图片
                // A cancelled shot or a full list adds nothing.
                if (drr.size() < size && resultCode == RESULT_OK) {
                    drr.add(mFilePath);
                    update();
                }
                break;
            case REQUEST_CODE_SELECT_VIDEO:
                // Only a non-null result enters video mode, which hides the grid and shows the
                // video tile.
                if (data != null) {
                    isVoide = true;
                    rl_videoAdd.setVisibility(View.VISIBLE);
                    mGridview.setVisibility(View.GONE);
                    int dur = data.getIntExtra("dur", 0);
                    String videoPath = data.getStringExtra("path");
                    localFilePath = videoPath;
                    File dir = new File(Environment.getExternalStorageDirectory() + "/yituiyun/pics");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The thumbnail always goes to the same file name, so each new pick overwrites
                    // the previous image.
                    File file = new File(dir, "friendspublish" + ".JPEG");
                    try {
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        // MICRO_KIND gives a small thumbnail, saved as JPEG at quality 90 and
                        // shown on the tile. If no thumbnail can be made, the call returns null
                        // and compress throws; the stream is still closed, and the catch leaves
                        // localVideoImge as it was.
                        Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);

                        try {
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        } finally {
                            fos.close();
                        }

                        imgAddVideo.setImageBitmap(ThumbBitmap);

                        localVideoImge = file.getAbsolutePath();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                break;

            case 101:
                // Preview screen result 102 carries a full list, which replaces drr.
                if (resultCode == 102) {
                    drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
                    update();
                }
                break;

            case 1001:

                // Picker result 24 carries the whole new selection, replacing drr rather than
                // adding to it.
                if (resultCode == 24) {

                    drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
                    update();

                }


                break;

        }
    }

    /* 发布动态 */
    public void setUploadData() {

        // Posts the text and the image records gathered by toService under the stored user id, or
        // "0" if none is stored. An errno of "0" closes the screen with result 1; any other answer
        // keeps it open. In every case the dialog is hidden and isRelease cleared so the user can
        // try again.
        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        String content = et_content.getText().toString();

        ManagerProxy.getManager(IMomentsManager.class).addDynamic(memberid,content,imgList, new IOperateCallback<JSONObject>(this) {

            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            setResult(1);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CustomProgress.hideProgress();
                    isRelease = false;
                } else {
                    showNetErrorTost();
                    CustomProgress.hideProgress();
                    isRelease = false;
                }
            }
        });
    }

    /**
     * Posted through the handler so it runs on the main thread. It undoes the publish state but
     * leaves videoUploaded and thumbUploaded for the next publish to reset.
     */
    private void onVideoUploadFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CustomProgress.hideProgress();
                showNetErrorTost();
                isRelease = false;
            }
        });
    }

    /**
     * Posts the video moment once both uploads have answered. It sends the text, whatever
     * netImgUrl holds (still empty if no thumbnail upload succeeded) and the video name after the
     * slash in uploadObject. Results are handled as in setUploadData.
     */
    public void setpublismsg() {
        String videoName = "";
        if (!TextUtils.isEmpty(uploadObject)) {
            String[] resultStr = uploadObject.split("/");
            videoName = resultStr[1];
        }
        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");

        ManagerProxy.getManager(IMomentsManager.class).addDynamic(memberid, et_content.getText().toString(), netImgUrl, videoName, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            setResult(1);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CustomProgress.hideProgress();
                    isRelease = false;
                } else {
                    showNetErrorTost();
                    CustomProgress.hideProgress();
                    isRelease = false;
                }
            }
        });
    }

    /**
     * 图片上传，请求服务器
     *
     * @param uri
     */
    public void toService(String uri) {

        File f = new File(uri);
        RequestParams params = new RequestParams();
        try {
            params.put("imgFile", f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Uploads one picture, and its callback either sends the next queued path or, after the
        // last, posts the moment. A server error (errno not "0") shows its message but still moves
        // on, so that picture is left out. A network failure or unreadable JSON ends the chain and
        // clears isRelease. With 3 paths, callbacks run for index 0, 1 and 2, and the third calls
        // setUploadData.
        ManagerProxy.getManager(IAccountManager.class).uploadImgFile(uri, new IOperateCallback<String>(this){
            @Override
            public void onResult(int code, String msg, String data) {
                try {
                    if (code == 0) {
                        JSONObject obj = new JSONObject(data);
                        if ("0".equals(obj.getString("errno"))) {

                            ShowImagesBean bean=new ShowImagesBean();
                            bean.setUrl(obj.getString("url"));
                            bean.setAlt("1");
                            bean.setSort("1");
                            imgList.add(bean);

                        } else {
                            showToast(obj.getString("errmsg"));
                        }
                        if (index < pathList.size() - 1) {
                            index++;
                            toService(pathList.get(index));
                        } else {
                            setUploadData();
                        }
                    } else {
                        showNetErrorTost();
                        CustomProgress.hideProgress();
                        isRelease = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("==============", e.toString());
                    CustomProgress.hideProgress();
                    isRelease = false;
                }

            }
        });
    }

    /**
     * Resumes whichever action asked for permissions, matched by request code: the camera, the
     * multi-picture picker (with the same extras as the popup's ok2), or the video picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_OPEN_CAMERA) {      // grantResults[请求或者取消请求而产生的结果]
            PermissionUtils.perMissionCameraResult(FriendsPublishActivity.this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    openCamera();
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }else if (requestCode==LOCALPERMISSIONCODE){

            PermissionUtils.perMissionStorageResult(FriendsPublishActivity.this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(FriendsPublishActivity.this, TestPicActivity.class);
                    intent.putExtra("isSingle", false);
                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < drr.size(); j++) {
                        jsonArray.put(drr.get(j));
                    }
                    intent.putExtra("drr", jsonArray.toString());
                    intent.putExtra("size", size);
                    startActivityForResult(intent, 1001);
                }

                @Override
                public void onDilogCancal() {

                }
            });

        }else if (requestCode==LOCATIONVIDEO){

            PermissionUtils.perMissionMediaResult(FriendsPublishActivity.this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent intent2 = new Intent(FriendsPublishActivity.this, ImageGridActivity.class);
                    intent2.putExtra("type", "1");//视频
                    startActivityForResult(intent2, REQUEST_CODE_SELECT_VIDEO);
                }

                @Override
                public void onDilogCancal() {

                }
            });

        }
    }


    /**
     * Uploads the video thumbnail while the video parts go up. Whatever the outcome, thumbUploaded
     * is set, and if the video's 100 message has already arrived, this callback publishes. After a
     * failed upload, netImgUrl keeps its earlier value.
     */
    public void uploadPics(String imgUrl) {

        File f = new File(imgUrl);
        RequestParams params = new RequestParams();
        try {
            params.put("imgFile", f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ManagerProxy.getManager(IAccountManager.class).uploadImgFile(imgUrl, new IOperateCallback<String>(FriendsPublishActivity.this) {
            @Override
            public void onResult(int code, String msg, String data) {
                if (code == 0) {
                    try {
                        Log.e("RESULT==============", data);
                        JSONObject object = new JSONObject(data);
                        if ("0".equals(object.getString("errno"))) {
                            netImgUrl = object.getString("url");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("RESULT==============", msg);
                }
                Log.e("RESULT==============", "FINISH");
                thumbUploaded = true;
                if (videoUploaded) {
                    setpublismsg();
                }
            }
        });
    }


    /**
     * Blocking upload of localFilePath into uploadObject. It starts a multipart session, sends
     * parts numbered from 1 while keeping their ETags in order, then merges them. Exceptions
     * propagate to the calling thread, which reports the failure, and the input stream is closed
     * either way.
     */
    public void multipartUpload() throws ClientException, ServiceException, IOException {

        InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest(testBucket, uploadObject);

        final InitiateMultipartUploadResult initResult = oss.initMultipartUpload(init);

        // The uploadId ties every part and the final merge to this session.
        final String uploadId = initResult.getUploadId();

        // 每块128K
        long partSize = 128 * 1024;
        int currentIndex = 1;
        File uploadFile = new File(localFilePath);

        InputStream input = new FileInputStream(uploadFile);
        final long fileLength = uploadFile.length();
        long uploadedLength = 0;
        // 文件全部分片上传完成后，调用CompleteMultipartUpload接口来合并多个分片为一个完整的文件。
        List<PartETag> partETags = new ArrayList<PartETag>();

        try {
            // A zero-length file skips the loop and goes to the merge with an empty part list.
            while (uploadedLength < fileLength) {

                // The last part is the remainder: a 307200-byte file sends 131072, 131072 and
                // 45056 bytes. The cast cannot overflow because min keeps the value at or below
                // partSize.
                int curLen = (int) Math.min(partSize, fileLength - uploadedLength);
                byte[] partData = IOUtils.readStreamAsBytesArray(input, curLen);


                UploadPartRequest uploadPart = new UploadPartRequest(testBucket, uploadObject, uploadId, currentIndex);
                uploadPart.setPartContent(partData);

                UploadPartResult uploadPartResult = oss.uploadPart(uploadPart);
                // The merge needs each part's number and ETag, so they are recorded as each part
                // returns.
                partETags.add(new PartETag(currentIndex, uploadPartResult.getETag()));
                uploadedLength += curLen;

                currentIndex++;
                Message message = new Message();
                // For the 300 KB file this sends 42 and 85; 100 follows the merge below.
                message.arg1 = (int) (uploadedLength * 100 / fileLength);

                // Holding back the last part's message keeps any 100 from reaching the handler
                // before the merge below has succeeded.
                if (uploadedLength < fileLength) {
                    handler.sendMessage(message);
                }
            }
        } finally {
            input.close();
        }
        CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest(testBucket, uploadObject, uploadId, partETags);
        oss.completeMultipartUpload(complete);
        Message done = new Message();
        done.arg1 = 100;
        handler.sendMessage(done);
    }

    /**
     * Passes this activity, the owner given to every IOperateCallback created here, to
     * ManagerProxy.removeAllCallbacks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }
}
