/*
 * Screen for adding a task node, where the user picks a shop type from a list fetched through the
 * account manager and sets a shop image from the camera or the gallery. OnActCreate binds the
 * views, starts the shop-type request and builds the image popup. The shop-type picker exists only
 * after that request succeeds. Each popup action goes through PermissionUtils, either directly or
 * later via onRequestPermissionsResult, before photo() or the picture screen is launched.
 * onActivityResult then shows the returned image in iv_shopAvatar.
 */
package com.zalbero.android.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.DownListBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.InformPopupWindow;
import com.zalbero.android.release.Bimp;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.yituiyun.R;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BD_AddNodeActivity extends BaseActivity {


    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.bt_opAddNode)
    Button bt_opAddNode;
    @Bind(R.id.et_node_shopType)
    TextView et_node_shopType;
    @Bind(R.id.ll_shopType)
    LinearLayout ll_shopType;
    @Bind(R.id.iv_shopAvatar)
    ImageView iv_shopAvatar;
    private OptionsPickerView myObjPickerview;
    /**
     * Parallel to dataList: entry i is the name of dataList entry i, so one picker index selects
     * from both lists.
     */
    private ArrayList<String> options1Items = new ArrayList<>();

    private List<DownListBean> dataList = new ArrayList<>();
    /**
     * Linkage id of the chosen shop type; null until the user confirms a picker choice.
     */
    private String industry;
    private InformPopupWindow sPopupWindow;

    /**
     * Request code that onActivityResult matches for the camera capture; the picture screen uses
     * the literal 1001 instead.
     */
    private static final int TAKE_PICTURE = 10;
    /**
     * Full path of the file the camera writes to, set by photo() and read back when the capture
     * returns.
     */
    private String mFilePath;

    /**
     * Request codes that onRequestPermissionsResult uses to tell the camera permission request
     * from the storage one.
     */
    private int PERMISSIONS_REQUEST_CAMERA = 19;
    private int PERMISSIONS_REQUEST_PHOTO = 20;

    @Override
    public int getLayout() {
        return R.layout.activity_bd_add_node;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setTitle("添加任务节点");
        titleBar.leftBack(this);
        // The request is asynchronous, so the picker is not yet built when this method returns.
        getShopType();

        bt_opAddNode.setOnClickListener(this);
        ll_shopType.setOnClickListener(this);
        iv_shopAvatar.setOnClickListener(this);
        initPop();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.ll_shopType:
                // options1Items stays empty until getShopType's callback fills it, and
                // myObjPickerview is only created at that point, so checking the size prevents
                // showing a picker that does not exist yet.
                if(options1Items.size() > 0) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);   // 隐藏
                    }
                    myObjPickerview.show();
                }else{
                    Toast.makeText(this,"请稍后，正在加载数据",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_shopAvatar:
                sPopupWindow.showAtLocation(titleBar, Gravity.CENTER, 0, 0);
                break;

        }
    }


    private void getShopType() {
        // Load the shop type options for the picker
        ManagerProxy.getManager(IAccountManager.class).linkageList("3360", "0", new IOperateCallback<String>(this) {
            @Override
            public void onResult(int code, String msg, String data) {
                // Only code 0 is handled. On any other code the list stays empty, and tapping the
                // shop-type row keeps showing the loading toast.
                if (code == 0) {
                    dataList = FastJsonUtils.getObjectsList(data, DownListBean.class);
                    // An empty parsed list still builds the picker, but the empty options1Items
                    // keeps OnViewClick from showing it.
                    if (dataList != null) {
                        for (DownListBean bean : dataList) {
                            options1Items.add(bean.getName());
                        }
                        initPickerView();
                    }
                }
            }
        });
    }


    private void initPickerView() {

        myObjPickerview = new OptionsPickerView(this);
        myObjPickerview.setPicker(options1Items);

        myObjPickerview.setCancelable(true);
        myObjPickerview.setCyclic(false);
        //默认选中项
        myObjPickerview.setSelectOptions(7);
        myObjPickerview.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the row index, valid for both lists because they were filled in the
                // same order. For example, row 2 shows the third name and stores the third bean's
                // linkage id.
                String tx = options1Items.get(options1).toString();
                industry = dataList.get(options1).getLinkageid();
                et_node_shopType.setText(tx);
                myObjPickerview.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllCallbacks receives this activity, the same owner that was passed to the
        // IOperateCallback in getShopType.
        butterknife.ButterKnife.unbind(this);
        ManagerProxy.removeAllCallbacks(this);
    }

    private void initPop() {
        // ok starts the camera path and ok2 starts the gallery path; the other callbacks do
        // nothing.
        sPopupWindow = new InformPopupWindow(this,new InformPopupWindow.PopupLisenter() {
            @Override
            public void ok() {
                // photo() runs from onSuccess here, or later from onRequestPermissionsResult when
                // the system answers the request made with PERMISSIONS_REQUEST_CAMERA.
                PermissionUtils.requstActivityCaramer(BD_AddNodeActivity.this, PERMISSIONS_REQUEST_CAMERA, new
                        PermissionUtils.OnRequestCarmerCall() {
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
                PermissionUtils.requstAcivityStorage(BD_AddNodeActivity.this, PERMISSIONS_REQUEST_PHOTO, new
                        PermissionUtils.OnRequestCarmerCall() {
                            @Override
                            public void onSuccess() {
                                Intent i = new Intent(BD_AddNodeActivity.this, TestPicActivity.class);
                                // Launched with isSingle set to true; its answer comes back to
                                // onActivityResult under request code 1001.
                                i.putExtra("isSingle", true);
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
        },0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each branch repeats the matching success action from initPop, so the capture or the
        // picture screen starts once the user grants the permission.
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            PermissionUtils.perMissionCameraResult(BD_AddNodeActivity.this, 2, grantResults, new PermissionUtils
                    .OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    photo();
                }

                @Override
                public void onDilogCancal() {

                }
            });
        } else if (requestCode == PERMISSIONS_REQUEST_PHOTO) {

            PermissionUtils.perMissionStorageResult(BD_AddNodeActivity.this, 3, grantResults, new PermissionUtils
                    .OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent i = new Intent(BD_AddNodeActivity.this, TestPicActivity.class);
                    i.putExtra("isSingle", true);
                    startActivityForResult(i, 1001);
                }

                @Override
                public void onDilogCancal() {

                }
            });

        }
    }


    public void photo() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Builds a path such as <external storage>/formats2/<current millis>.jpg, creating the
        // folder and an empty file first so the camera has a target.
        mFilePath = Environment.getExternalStorageDirectory() + "/formats2";
        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        mFilePath += "/" + System.currentTimeMillis() + ".jpg";
        File pathFile = new File(mFilePath);
        if (!pathFile.exists()) {
            try {
                pathFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
        if (currentapiVersion < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pathFile));
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, pathFile.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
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
                    // mFilePath is null if photo() never ran in this instance; TextUtils.isEmpty
                    // covers that case as well as an empty string.
                    if (resultCode == RESULT_OK && !TextUtils.isEmpty(mFilePath)) {
                        // The image is read from mFilePath rather than from data, because
                        // EXTRA_OUTPUT makes the camera write to that file.
                        Bitmap bm = Bimp.revitionImageSize(mFilePath);
                        iv_shopAvatar.setImageBitmap(bm);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 1001:
                // Only result code 23 is handled. The string stored under uri has its first
                // character dropped before Glide loads it, and a failed load shows
                // icon_shop_enter_avatar.
                if (resultCode == 23) {
                    String drr = data.getExtras().getString("uri");
                    Glide.with(this).load(drr.substring(1, drr.length())).error(R.drawable
                            .icon_shop_enter_avatar).into(iv_shopAvatar);
                }
                break;
        }
    }

    /**
     * Returns decode options that subsample by inSampleSize, so a value of 4 gives a quarter of
     * the width and height, with inPurgeable set.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

}
