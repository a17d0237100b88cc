/*
 * Lets the user collect up to four screenshots from the camera or the gallery, shows them in a
 * grid, then uploads them and submits the returned URLs with the order data. The paths in drr are
 * the source of truth: adapter.update() decodes each one into bmp, saves a copy through FileUtils,
 * and resizes the grid, while the camera, PhotoActivity and TestPicActivity results replace or
 * extend drr. Submitting maps drr to file names under FileUtils.SDPATH. toService then uploads
 * them one at a time, each callback starting the next, and collects URLs in pList. goUploadDynamic
 * sends pList with the pay type, pay status and order number. isRelease is set for the whole chain
 * to block a second submission.
 */
package com.zalbero.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.InformPopupWindow;
import com.zalbero.android.release.Bimp;
import com.zalbero.android.release.FileUtils;
import com.zalbero.android.release.PhotoActivity;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 上传截图类
 */

public class UploadingActivity extends BaseActivity {
    /**
     * Request code for the combined camera and storage permission request;
     * onRequestPermissionsResult matches on it to retry photo().
     */
    private int MY_PERMISSIONS_REQUEST_OPEN_CAMERA = 19;
    /**
     * Request code handed to PermissionUtils when picking from the gallery; matched again in
     * onRequestPermissionsResult.
     */
    private int LOCALPERMISSIONCODE = 20;
    private static int REQ_2 = 2;
    private GridView mGridview;
    private InformPopupWindow sPopupWindow;
    private ReleasePictureAdapter adapter;
    /**
     * Picture limit, set to 4 in initShiMing; the grid hides its add tile at this count and
     * TestPicActivity receives it as "size".
     */
    private int size;
    /**
     * Decoded bitmaps, index-aligned with drr; rebuilt from scratch on every adapter.update().
     */
    private List<Bitmap> bmp = new ArrayList<Bitmap>();
    /**
     * Selected image paths; result handlers may replace the whole list, so always read it through
     * the field.
     */
    private List<String> drr = new ArrayList<String>();
    private static final int TAKE_PICTURE = 10;
    private static SimpleDateFormat sdf = null;
    private LinearLayout publish_lly;
    /**
     * Full path of the file handed to the camera; must still hold that path when the TAKE_PICTURE
     * result arrives, because it is appended to drr then.
     */
    private String mFilePath;
    /**
     * URLs returned by successful uploads, in upload order; may end up shorter than pathList when
     * some uploads fail.
     */
    private ArrayList<String> pList = new ArrayList<String>();
    private ArrayList<String> pathList = new ArrayList<String>();
    /**
     * Position in pathList of the upload currently in flight; advanced from each upload callback.
     */
    private int index = 0;
    private boolean ready;
    private EaseTitleBar titleBar;
    private Intent mIntent;
    private Bundle bundle;
    private String mOrderNo;
    private String mPrice;
    private String mDemandid;
    /**
     * True from the start of commit until a network check fails or the final submission answers.
     */
    private boolean isRelease = false;
    /**
     * Defaults to "" so it stays non-null when the bundle has no payType.
     */
    private String mPayType = "";
    private String mPayStatus;
    private InformPopupWindow mPopupWindow;
    private String mType;
    private String mStartDate;
    private String mEndDate;
    private int MY_PERMISSIONS_REQUEST_OPEN_FILE = 21;

    @Override
    public int getLayout() {
        return R.layout.activity_uploading;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar= (EaseTitleBar) findViewById(R.id.updloading_titlebar);
        titleBar.setTitle("上传截图");
        titleBar.leftBack(this);
        titleBar.setRightText("提交");
        titleBar.setRightTextClickListener(this);
        getIntentData();
        publish_lly= (LinearLayout) findViewById(R.id.uploading_linearLayout);
        mGridview= (GridView) findViewById(R.id.uploading_gridView);
        // Must follow the two lookups above: adapter.update() resizes publish_lly and the grid
        // receives the adapter here.
        initShiMing();
    }

    /**
     * Reads the "bundle" extra; payType and payStatus are copied only when non-empty, so mPayType
     * otherwise keeps "" and mPayStatus stays null.
     */
    private void getIntentData() {
        mIntent = getIntent();
        bundle = mIntent.getBundleExtra("bundle");
        mOrderNo = bundle.getString("orderNo");

        if(bundle.getString("payType")!=null&&!TextUtils.isEmpty(bundle.getString("payType"))) {
            mPayType = bundle.getString("payType");
        }
        if(bundle.getString("payStatus")!=null&&!TextUtils.isEmpty(bundle.getString("payStatus"))) {
            mPayStatus = bundle.getString("payStatus");
        }
    }

    @Override
    public void OnViewClick(View v) {
        // The title bar's right "提交" text is the only handled click and starts the upload.
        switch (v.getId()){
            case R.id.right_Text_layout:
                commit();
                break;
        }
    }

    private void initShiMing() {
        size = 4;
        adapter = new ReleasePictureAdapter(this);
        adapter.update();
        mGridview.setAdapter(adapter);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tile at bmp.size() is the trailing add tile; any lower position is an
                // existing picture, opened in PhotoActivity with its index and all paths as a JSON
                // array.
                if (position == bmp.size()) {
                    sPopupWindow.showAtLocation(mGridview, Gravity.CENTER, 0, 0);
                } else {
                    Intent intent = new Intent(UploadingActivity.this, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < drr
                        .size(); j++) {
                        jsonArray.put(drr.get(j));
                    }
                    intent.putExtra("drr", jsonArray.toString());
                    // The edited path list comes back under request code 101 in onActivityResult.
                    startActivityForResult(intent, 101);
                }
            }
        });
        // ok() takes a camera photo and ok2() picks from the gallery; the other callbacks do
        // nothing.
        sPopupWindow = new InformPopupWindow(this, new InformPopupWindow.PopupLisenter() {
            @Override
            public void ok() {
                // On API 23+ the camera and both storage permissions must be granted at runtime;
                // when they are missing a request is sent and onRequestPermissionsResult calls
                // photo() on grant. Below API 23 photo() runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(UploadingActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(UploadingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(UploadingActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        photo();
                    } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                        ActivityCompat.requestPermissions(UploadingActivity.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                                , MY_PERMISSIONS_REQUEST_OPEN_CAMERA);
                    }
                } else {
                    photo();
                }

            }

            @Override
            public void ok2() {
                // After the storage permission check passes, opens TestPicActivity in multi-select
                // mode with the current paths and the limit, so it can cap the total; its result
                // arrives under request code 1001.
                PermissionUtils.requstActivityCaramer(UploadingActivity.this, LOCALPERMISSIONCODE, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        Intent i = new Intent(UploadingActivity.this, TestPicActivity.class);
                        i.putExtra("isSingle", false);
                        JSONArray jsonArray = new JSONArray();
                        for (int j = 0; j < drr
                            .size(); j++) {
                            jsonArray.put(drr.get(j));
                        }
                        i.putExtra("drr", jsonArray.toString());
                        i.putExtra("size", size);
                        startActivityForResult(i, 1001);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                // The new photo is appended only while under the limit.
                if (resultCode == RESULT_OK) {
                    if (drr.size() < size) {
                        drr.add(mFilePath);
                    }
                    adapter.update();
                }
                break;
            // PhotoActivity reports changes with result code 102; the returned JSON list replaces
            // drr and the grid is rebuilt.
            case 101:
                if (resultCode == 102) {
                    drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
                    adapter.update();
                }
                break;

            case 1001:
                // TestPicActivity reports a selection with result code 24; its list replaces drr
                // outright rather than being appended.
                if (resultCode == 24) {
                    drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
                    adapter.update();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each granted result runs the same follow-up as the popup (photo() or TestPicActivity);
        // the denial callbacks do nothing.
        if (requestCode == MY_PERMISSIONS_REQUEST_OPEN_CAMERA) {
            PermissionUtils.perMissionCameraResult(this, REQ_2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    photo();
                }

                @Override
                public void onDilogCancal() {

                }
            });
        } else if (requestCode == LOCALPERMISSIONCODE) {
            PermissionUtils.perMissionStorageResult(this, 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent i = new Intent(UploadingActivity.this, TestPicActivity.class);
                    i.putExtra("isSingle", false);
                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < drr
                        .size(); j++) {
                        jsonArray.put(drr.get(j));
                    }
                    i.putExtra("drr", jsonArray.toString());
                    i.putExtra("size", size);
                    startActivityForResult(i, 1001);
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }
    }

    /**
     * GridView加载图片类
     *
     */
    public class ReleasePictureAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ReleasePictureAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Rebuilds bmp from drr. The loop runs one step past the last path, and that extra step
         * resizes the layout, refreshes the grid and returns. Height is 76dp per full row of four
         * plus 115dp: 3 paths give 76*0+115 = 115dp, 4 paths give 191dp.
         */
        public void update() {
            bmp.clear();
            for (int i = 0; i <= drr.size(); i++) {
                if (i == drr.size()) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) publish_lly.getLayoutParams();
                    params.height = UIUtils.dp2px(76 * (drr.size() / 4) + 115);
                    publish_lly.setLayoutParams(params);
                    UploadingActivity.this.adapter.notifyDataSetChanged();
                    return;
                }
                try {
                    String path = drr.get(i);

                    // A path that fails with IOException is dropped from drr, keeping bmp in step.
                    Bitmap bm = Bimp.revitionImageSize(path);

                    bmp.add(bm);
                    // Base name between the last slash and the last dot, e.g. "/a/b/shot.jpg"
                    // gives "shot".
                    String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                    // Saves a copy under the file's base name; commit builds its upload paths from
                    // the same base name.
                    FileUtils.saveBitmap(bm, "" + newStr);


                } catch (IOException e) {
                    e.printStackTrace();
                    drr.remove(i);
                    // Stepping back keeps the next path, which has shifted into index i, from
                    // being skipped.
                    i--;
                }
            }
        }


        public int getCount() {
            // One extra cell for the add tile after the pictures.
            return bmp.size() + 1;
        }


        /**
         * The grid's click listener works from the position only, so item and id are never needed.
         */
        public Object getItem(int arg0) {

            return null;
        }


        public long getItemId(int arg0) {

            return 0;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Recycled views may have been hidden as the add tile, so visibility is reset before
            // reuse.
            holder.image.setVisibility(View.VISIBLE);
            if (position == bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_shop_enter_avatar));
                // With the limit reached the add tile is hidden: with size 4 and four bitmaps,
                // position 4 is the add tile and becomes GONE.
                if (position == size) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(bmp.get(position));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

    }

    /**
     * Returns the current time as a 14-digit yyyyMMddHHmmss string; the shared static formatter is
     * recreated on each call.
     */
    public static String getDate() {
        long time = System.currentTimeMillis();
        Date d = new Date(time);
        sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(d);
    }

    /**
     * 调用系统拍照的代码
     */
    public void photo() {
        // The camera writes the full image to the EXTRA_OUTPUT file rather than returning it in
        // the result intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = Environment.getExternalStorageDirectory()
                + "/formats2";
        File file = new File(mFilePath);
        if (!file.exists()) {
            //创建目录
            file.mkdirs();
        }
        //保存文件名
        mFilePath = mFilePath + "/" + System.currentTimeMillis() + ".JPEG";
        File pathFile = new File(mFilePath);
        if (!pathFile.exists()) {
            //创建文件
            try {
                pathFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri photoUri = Uri.fromFile(pathFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * Starts the upload chain with fresh state, so a retry after a failure begins from the first
     * picture again.
     */
    private void commit() {
        if (isRelease) {
            return;
        }
        pList.clear();
        pathList.clear();
        index = 0;
        for (int j = 0; j < drr.size(); j++) {
            // Same base-name rule as update(), e.g. "/x/y/shot.jpg" becomes SDPATH + "shot.JPEG".
            String Str = drr.get(j).substring(drr.get(j).lastIndexOf("/") + 1, drr.get(j).lastIndexOf("."));
            pathList.add(FileUtils.SDPATH + Str + ".JPEG");
        }
        // With no pictures nothing is sent and isRelease stays false.
        if (pathList.size() > 0) {
            isRelease = true;
            toService(pathList.get(index));
        }
    }

    public void showDialog() {
        DialogUtil.showCustomDialog(UploadingActivity.this, "截图已上传，后台人员会进行审核，审核通过后即为您投保。", "知道了", null, new DialogUtil.MyCustomDialogListener2() {
            @Override
            public void ok() {
                Intent intent = new Intent(UploadingActivity.this, BaoXian_SelectActivity.class);
                // Together with CLEAR_TASK this starts a new task for the selection screen, so
                // Back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                UploadingActivity.this.finish();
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
     * Uploads one file, then from its callback either uploads the next path or, after the last
     * one, submits the collected URLs. A failed upload only shows its errmsg and the chain still
     * moves on.
     */
    public void toService(String uri) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // Clearing the flag lets the user press submit again; the chain stops here.
            isRelease = false;
            showToast("网络不可用");
            return;
        }
        File f = new File(uri);
        RequestParams params1 = new RequestParams();
        try {
            params1.put("imgFile", f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ManagerProxy.getManager(IAccountManager.class).uploadImgFile(uri, new IOperateCallback<String>(this) {
            @Override
            public void onResult(int code, String msg, String data) {
                if (code == 0) {
                    try {
                        JSONObject obj = FastJsonUtils.parseObject(data);
                        if (obj.getInteger("errno") == 0) {

                            pList.add(obj.getString("url"));

                        } else {
                            showToast(obj.getString("errmsg"));
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                // More files remain while index is below the last position: with 3 paths, index
                // goes 0, 1, 2, and the callback at 2 calls goUploadDynamic.
                if (index < pathList.size() - 1) {
                    index++;
                    toService(pathList.get(index));
                } else {
                    goUploadDynamic();
                }
            }
        });
    }

    /**
     * Submits pList with the pay type, pay status and order number; errno is compared as the
     * string "0".
     */
    private void goUploadDynamic() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            isRelease = false;
            showToast("网络不可用");
            return;
        }
        ManagerProxy.getManager(IAccountManager.class).updateInsurance(pList,mPayType,mPayStatus , mOrderNo, new IOperateCallback<org.json.JSONObject>(UploadingActivity.this) {
            @Override
            public void onResult(int code, String msg, org.json.JSONObject data) {
                if (code == 0) {
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            Log.d("测试", data.getString("errmsg"));
                            // After success the local lists and the FileUtils directory are
                            // cleared before the confirmation dialog.
                            bmp.clear();
                            drr.clear();
                            FileUtils.deleteAllDir();
                            showDialog();
                        } else {
                            showToast("发布失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every response, accepted or not: the progress is hidden.
                CustomProgress.hideProgress();
                isRelease = false;

            }
        });
    }

    /**
     * Clears the lists, deletes the FileUtils directory, and detaches this activity's callbacks
     * from ManagerProxy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bmp.clear();
        drr.clear();
        FileUtils.deleteAllDir();
        ManagerProxy.removeAllCallbacks(this);
    }
}
