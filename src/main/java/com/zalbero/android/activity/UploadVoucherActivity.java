/*
 * Lets the user collect voucher images from the camera or from an album picker, shows them in a
 * grid that ends in an add tile, and submits them for the demand id passed in the launching
 * intent. drr holds the chosen image paths, and ReleasePictureAdapter.update rebuilds the bmp
 * thumbnails from it and resizes the grid's container whenever drr changes. Tapping the title
 * bar's right text derives pathList from drr and starts toService, which uploads one file per
 * callback, advancing index and collecting the returned URLs in pList. After the last entry
 * commitVoucher sends pList, and on success it clears the state and opens the requirements list.
 */
package com.zalbero.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.InformPopupWindow;
import com.zalbero.android.release.Bimp;
import com.zalbero.android.release.FileUtils;
import com.zalbero.android.release.PhotoActivity;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadVoucherActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.ll_voucher)
    LinearLayout llVoucher;
    private int MY_PERMISSIONS_REQUEST_OPEN_CAMERA = 19;
    private int MY_PERMISSIONS_REQUEST_OPEN_FILE = 21;
    /**
     * Request codes for the storage and camera permission requests made in ok2() and ok();
     * onRequestPermissionsResult matches on them to resume the same action.
     */
    private int LOCALPERMISSIONCODE = 32;
    private int CAMERAPERMISSIONCODE = 33;

    /**
     * Request code for the camera intent started in photo(); onActivityResult adds mFilePath to
     * drr under it.
     */
    private static final int TAKE_PICTURE = 10;
    private ReleasePictureAdapter adapter; //适配器
    @Bind(R.id.uploading_gridView)
    GridView mGridview;//表格布局V
    @Bind(R.id.uploading_linearLayout)
    LinearLayout publish_lly;//表格所在的线性布局
    private InformPopupWindow sPopupWindow;//选择图片的对话框
    private String mFilePath;
    /**
     * Set to 4 in OnActCreate; it caps drr on the camera path, is handed to the album picker as
     * its limit, and hides the add tile once the grid holds that many images.
     */
    private int size;//要选择图片的张数
    /**
     * Holds one thumbnail per non-empty drr path that loaded, so it can be shorter than drr.
     */
    private List<Bitmap> bmp = new ArrayList<Bitmap>();//显示用的图片
    /**
     * Server URLs of the images uploaded so far in the current submit; commitVoucher sends this
     * list.
     */
    private ArrayList<String> pList = new ArrayList<>();
    /**
     * Local files to upload, one per drr entry, rebuilt on each submit tap.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Position in pathList of the upload in flight; commitVoucher resets it to 0.
     */
    private int index = 0;
    private List<String> drr = new ArrayList<String>();//上传用的图片
    /**
     * Read from the launching intent's "demandid" extra and sent with the commit.
     */
    private String demandid;
    private Intent intent;
    /**
     * Set when an upload starts and cleared again when the commit does not succeed. While true,
     * later taps on the submit text only show the progress dialog and start no second upload chain.
     */
    private boolean isRelease = false;


    @Override
    public int getLayout() {
        return R.layout.activity_upload_voucher;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run before any @Bind field is used below; it fills titleBar, mGridview and the
        // others through the generated ViewBinder.
        ButterKnife.bind(this);
        demandid = getIntent().getStringExtra("demandid");
        titleBar.leftBack(this);
        titleBar.setTitle("\u4e0a\u4f20\u4ed8\u6b3e\u51ed\u8bc1");
        titleBar.setRightText("\u63d0\u4ea4");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are rebuilt from drr on each tap. Example: the entry
                // "/x/formats2/pingzhengxuqiu12345.jpeg" gives the base name
                // "pingzhengxuqiu12345", so pathList gets FileUtils.SDPATH +
                // "pingzhengxuqiu12345.JPEG", the same base name update() passed to
                // FileUtils.saveBitmap. Each path needs a '.' after its last '/', or substring
                // throws.
                pList.clear();
                pathList.clear();
                for (int i = 0; i < drr.size(); i++) {
                    String newStr = drr.get(i).substring(drr.get(i).lastIndexOf("/") + 1,
                            drr.get(i).lastIndexOf("."));
                    pathList.add(FileUtils.SDPATH + newStr+".JPEG");
                }
                if (drr.size() == 0) {
                    UploadVoucherActivity.this.showToast("\u8bf7\u9009\u62e9\u81f3\u5c11\u4e00\u5f20\u51ed\u8bc1\uff01");
                } else {
                    if (isRelease) {
                        CustomProgress.show(UploadVoucherActivity.this, "\u6b63\u5728\u4e0a\u4f20...", true, null);
                    } else {
                        isRelease = true;
                        CustomProgress.show(UploadVoucherActivity.this, "\u6b63\u5728\u4e0a\u4f20...", true, null);
                        if (pathList.size() > 0) {
                            // Starts the chain at pathList[index]; toService calls itself for each
                            // later entry and ends in commitVoucher.
                            toService(pathList.get(index));
                        } else {
                            commitVoucher();
                        }
                    }
                }

            }
        });
        // Set before the adapter is attached, because getView compares the add tile's position
        // with it.
        size = 4;
        adapter = new ReleasePictureAdapter(this);
        // update() reads the adapter field, so it can only run after the assignment above.
        adapter.update();
        mGridview.setAdapter(adapter);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果点击的是加号则弹出选择框，如果点击的是图片则进入图片预览界面
                if (position == bmp.size()) {
                    // sPopupWindow is assigned further down in OnActCreate; this listener reads it
                    // only on a tap, after that assignment.
                    sPopupWindow.showAtLocation(mGridview, Gravity.CENTER, 0, 0);
                } else {
                    // Opens the preview at the tapped position with all of drr as a JSON array
                    // string; the result comes back under request code 101.
                    Intent intent1 = new Intent(UploadVoucherActivity.this, PhotoActivity.class);
                    intent1.putExtra("ID", position);
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < drr.size(); i++) {
                        jsonArray.put(drr.get(i));
                    }
                    intent1.putExtra("drr", jsonArray.toString());
                    startActivityForResult(intent1, 101);
                }
            }
        });
        // Of the popup's callbacks only ok() and ok2() act: ok() takes a photo and ok2() opens
        // TestPicActivity, each behind a permission request.
        sPopupWindow = new InformPopupWindow(this, new InformPopupWindow.PopupLisenter() {
            public void ok4() {
            }

            public void ok3() {
            }

            public void ok2() {
                // When the outcome arrives through onRequestPermissionsResult instead, the
                // LOCALPERMISSIONCODE branch there repeats this onSuccess body.
                PermissionUtils.requstAcivityStorage(UploadVoucherActivity.this, LOCALPERMISSIONCODE, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        // 本地相册
                        Intent local = new Intent(UploadVoucherActivity.this, TestPicActivity.class);
                        // Multi-select mode; the picker receives the current drr and returns its
                        // list under request code 1001 with result 24.
                        local.putExtra("isSingle", false);
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < drr.size(); i ++){
                            jsonArray.put(drr.get(i));
                        }
                        local.putExtra("drr",jsonArray.toString());
                        // 最大上传张数
                        local.putExtra("size", size);
                        startActivityForResult(local, 1001);
                    }

                    @Override
                    public void onDilogCancal() {

                    }

                });
            }

            public void ok() {
                // The CAMERAPERMISSIONCODE branch in onRequestPermissionsResult also ends in
                // photo().
                PermissionUtils.requstActivityCaramer(UploadVoucherActivity.this, CAMERAPERMISSIONCODE, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        photo();
                    }

                    @Override
                    public void onDilogCancal() {

                    }
                });

            }

            public void no() {
            }
        }, 0);
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Every capture goes to its own file, so a new photo keeps the earlier ones. mFilePath must
     * be set before the camera starts, because onActivityResult reads it back.
     */
    public void photo() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);   //调用照相机
        mFilePath = Environment.getExternalStorageDirectory() + "/formats2";   //指定文件保存路径为SD下的formats2文件夹
        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Example: a capture at currentTimeMillis 12345 is written to <external
        // storage>/formats2/pingzhengxuqiu12345.jpeg.
        mFilePath = mFilePath + "/" + "pingzhengxuqiu" + System.currentTimeMillis() + ".jpeg";

        File pathfile = new File(mFilePath);
        if (!pathfile.exists()) {
            try {
                // A failed createNewFile is only logged; the camera is still started with this
                // path.
                pathfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri photoUri = Uri.fromFile(pathfile);
        // With EXTRA_OUTPUT the camera writes to pathfile, and onActivityResult takes the image
        // path from mFilePath rather than from the returned intent.
        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(pictureIntent, TAKE_PICTURE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes by the request codes used in ok() and ok2(); any other code is passed only to
        // super.
        if (requestCode == CAMERAPERMISSIONCODE) {
            PermissionUtils.perMissionCameraResult(this, 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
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
                    // Same intent as ok2()'s onSuccess, so a change to the picker extras has to be
                    // made in both places.
                    Intent local = new Intent(UploadVoucherActivity.this, TestPicActivity.class);
                    local.putExtra("isSingle", false);
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < drr.size(); i ++){
                        jsonArray.put(drr.get(i));
                    }
                    local.putExtra("drr",jsonArray.toString());
                    // 最大上传张数
                    local.putExtra("size", size);

                    startActivityForResult(local, 1001);
                }

                @Override
                public void onDilogCancal() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored.
        switch (requestCode) {
            case TAKE_PICTURE:
                // On cancel nothing is added, and once drr already holds size entries the photo is
                // dropped.
                if (resultCode == RESULT_OK) {
                    if (drr.size() < size) {
                        drr.add(mFilePath);
                    }
                    adapter.update();
                }
                break;
            case 101:
                // Only result 102 replaces drr, and data must then be non-null with a "drr" extra;
                // any other result, such as RESULT_CANCELED, keeps drr unchanged.
                if (resultCode == 102) {
                    drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
                    adapter.update();
                }
                break;
            case 1001:
                // Result 24 replaces drr wholesale, so the picker's list becomes the whole
                // selection rather than being merged with the old one.
                if (resultCode == 24) {
                    drr = FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class);
                    adapter.update();
                }
                break;
        }
    }

    /**
     * Uploads pathList[index] and moves to the next entry from inside the callback, so uploads run
     * one after another. A missing file is skipped without a request. An upload error (code not 0,
     * errno not "0", or data that does not parse) only leaves that image out of pList; the chain
     * still continues, and commitVoucher runs after the last entry with whatever URLs were
     * collected.
     */
    public void toService(String uri) {
        File f = new File(uri);
        if (f.exists()) {
            RequestParams params1 = new RequestParams();
            try {
                params1.put("imgFile", f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            ManagerProxy.getManager(IAccountManager.class).uploadImgFile(uri, new IOperateCallback<String>(UploadVoucherActivity.this) {
                @Override
                public void onResult(int code, String msg, String data) {
                    if (code == 0) {
                        try {
                            JSONObject obj = new JSONObject(data);
                            if (obj.getString("errno").equals("0")) {
                                pList.add(obj.getString("url"));
                            } else {
                                showToast(obj.getString("errmsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Example with three paths: at index 0 and 1 the test passes and the next file
                    // is sent; at index 2, 2 < 2 is false, so commitVoucher runs.
                    if (index < pathList.size() -1) {
                        index++;
                        toService(pathList.get(index));
                    } else {
                        commitVoucher();

                    }
                }
            });
        } else if (index < pathList.size() - 1) {
            index++;
            toService(pathList.get(index));
        } else {
            commitVoucher();
        }
    }

    /**
     * Sends demandid, the fixed "3" and pList. Whatever the outcome, isRelease and index are reset
     * and the progress dialog hidden, so a failed commit can be retried by tapping submit again.
     */
    private void commitVoucher() {
        ManagerProxy.getManager(ITaskManager.class).commitVouvher(demandid,"3",pList,new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0){
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            bmp.clear();
                            drr.clear();
                            size = 0;
                            index = 0;
                            FileUtils.deleteAllDir();
                            showToast(data.getString("errmsg"));
                            startActivity(RequirementsListActivity.class);
                            UploadVoucherActivity.this.finish();

                        }else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                isRelease = false;
                index = 0;
                CustomProgress.hideProgress();
            }
        });
    }

    /**
     * Grid adapter over bmp plus one trailing add tile; as an inner class it reads and fills the
     * activity's bmp, drr, size and publish_lly directly.
     */
    public class ReleasePictureAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ReleasePictureAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Rebuilds bmp from drr and must be called after every change to drr. The loop runs to
         * drr.size() inclusive: each earlier index loads one thumbnail through
         * Bimp.revitionImageSize and hands it to FileUtils.saveBitmap under the path's base name,
         * and the final extra pass resizes the container and notifies the grid. An empty path or
         * an IOException skips that entry.
         */
        public void update() {
            bmp.clear();
            for (int i = 0; i <= drr.size(); i++) {
                if (i == drr.size()) {
                    //设置布局样式
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) publish_lly
                            .getLayoutParams();
                    // Height grows by 76 dp per full row of four: 3 images give 0*76+115 = 115 dp,
                    // 4 give 191 dp and 8 give 267 dp.
                    params.height = UIUtils.dp2px((drr.size() / 4) * 76 + 115);
                    publish_lly.setLayoutParams(params);
                    adapter.notifyDataSetChanged();
                } else {
                    try {
                        String path = drr.get(i);
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        Bitmap bm = Bimp.revitionImageSize(path);
                        bmp.add(bm);
                        String newStr = path.substring(path.lastIndexOf("/") + 1,
                                path.lastIndexOf("."));
                        FileUtils.saveBitmap(bm, "" + newStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public int getCount() {
            // The extra item is the add tile at position bmp.size().
            return bmp.size() + 1;
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are reused through the ViewHolder tag, so visibility is reset below on every
            // bind.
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

            holder.image.setVisibility(View.VISIBLE);
            if (position == bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_shop_enter_avatar));
                // With size 4 and four thumbnails the add tile sits at position 4 and is hidden,
                // so no further image can be added from the grid.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The IOperateCallback objects in toService and commitVoucher were created with this
        // activity, and the same activity is handed here when it is destroyed.
        ManagerProxy.removeAllCallbacks(this);
    }
}
