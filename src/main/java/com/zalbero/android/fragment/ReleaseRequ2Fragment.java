/*
 * Edits a task's description, a list of up to eight steps that each have text and photos, and an
 * optional document attachment, all stored in the bean of the hosting ReleaseRequireActivity. The
 * steps live in list and are shown through a RequireStepAdapter, which calls back here to add or
 * view photos and to delete steps; selectedIndex records which step a camera, gallery or preview
 * result belongs to. When activity.canClick is false the page only loads and shows the bean,
 * read-only. saveData validates the input and then uploads the step images one at a time through
 * keepGoing and toService. Their callbacks advance index and childIndex until saveImg or saveText
 * writes the steps back into the bean.
 */
package com.zalbero.android.fragment;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.activity.ReleaseRequireActivity;
import com.zalbero.android.adapter.RequireStepAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.core.model.require.ReleaseRequireBean;
import com.zalbero.android.core.model.require.RequireStepSettingBean;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.InformPopupWindow;
import com.zalbero.android.customView.NoScrollGridView;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.release.Bimp;
import com.zalbero.android.release.FileUtils;
import com.zalbero.android.release.PhotoActivity;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.FileUtil;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.http.PictureUtils;
import com.zalbero.android.yituiyun.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's OnClickNodeImgsListener, so each step row forwards its add-photo,
 * photo-tap and delete events to onClickAdd, onClickPic and onClickDelStep with the row position.
 */
public class ReleaseRequ2Fragment extends BaseFragment implements RequireStepAdapter.OnClickNodeImgsListener {

    /**
     * Request code for the attachment chooser, matched in onActivityResult.
     */
    private static final int FILE_SELECT_CODE = 11;
    /**
     * Set in onAttach by casting the context, so this fragment can only be attached to a
     * ReleaseRequireActivity. It supplies canClick, getDemandid and the shared bean.
     */
    private ReleaseRequireActivity activity;
    private RequireStepAdapter adapter;
    /**
     * Position of the step that the current photo action targets. It is set by onClickAdd and
     * onClickPic and read later by the popup actions and onActivityResult, so it must be set
     * before any of those run.
     */
    private int selectedIndex = 0;
    /**
     * Backing data for the step list. The same instance is handed to the adapter through setList,
     * and its order matches the rows of nsl_step_list.
     */
    private List<RequireStepSettingBean> list = new ArrayList<RequireStepSettingBean>();
    private InformPopupWindow sPopupWindow;
    /**
     * Path of the photo file that photo() created for the camera. onActivityResult reads it again
     * under TAKE_PICTURE, because the capture result carries no path of its own.
     */
    private String mFilePath;
    @Bind(R.id.et_requireContent)
    EditText et_requireContent;// 任务描述
    @Bind(R.id.nsl_step_list)
    NoScrollListView nsl_step_list;// 步骤列表
    @Bind(R.id.ll_add_new_step)
    LinearLayout ll_add_new_step;// 添加下一步骤
    @Bind(R.id.tv_descLengthHint)
    TextView tv_descLengthHint;// 任务描述输入框剩余长度提示
    @Bind(R.id.btn_addPdf)
    TextView btn_addPdf;// 添加附件 或 预览附件
    @Bind(R.id.tv_step_encloseName)
    TextView tv_step_encloseName;// 附件名称
    @Bind(R.id.iv_pdfDelete)
    ImageView iv_pdfDelete;// 清除附件
    @Bind(R.id.ll_pdfInfo)
    LinearLayout ll_pdfInfo;// PDF文件信息部分

    /**
     * Permission request codes, compared in onRequestPermissionsResult to pick the follow-up
     * action.
     */
    private int PERMISSIONS_REQUEST_CAMERA = 19;
    private int PERMISSIONS_REQUEST_PHOTO = 20;
    private int PERMISSIONS_REQUEST_PDF = 22;
    /**
     * Chooses the branch used when rebuilding bitmaps after the 1001 and 101 results. With "0"
     * every path is decoded; any other value starts at index 1 and skips "url" entries.
     */
    private String status = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and ButterKnife then fills the @Bind fields
        // from it. Those fields are only usable after this step.
        View v = inflater.inflate(R.layout.activity_release_require_second, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ReleaseRequireActivity) context;
    }

    /**
     * In editable mode it wires the popup and click listeners and starts with one blank step. When
     * the activity also has a demand id, loadstep replaces that blank step with the saved steps.
     * In read-only mode it loads and shows the saved data and then disables editing.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        if (activity.canClick) {
            initPop();

            // btn_addPdf and ll_add_new_step report clicks to this fragment, and OnViewClick
            // routes them by view id.
            btn_addPdf.setOnClickListener(this);
            ll_add_new_step.setOnClickListener(this);

            // 创建新任务
            createNewUi();
            if (activity.getDemandid() != null) {
                loadstep();
                showData();
            }
        } else {
            loadstep();
            showData();
            unclickUi();
        }
    }

    /**
     * Converts the bean's execute_step into RequireStepSettingBean items. Each keeps the original
     * img list and its text, and gets a drr list built from the image URLs. textData gets each
     * step's text at the same index. A new adapter replaces any adapter created earlier, so after
     * this call the rows reflect only the saved steps; an empty or null step list leaves zero
     * rows.
     */
    private void loadstep() {
        list.clear();
        List<ReleaseRequireBean.StepBean> stepBean = activity.getBean().getExecute_step();
        List<String> textData = new ArrayList<>();
        if (stepBean != null && stepBean.size() > 0) {
            for (int i = 0; i < stepBean.size(); i++) {
                ReleaseRequireBean.StepBean step = stepBean.get(i);
                RequireStepSettingBean newStep = new RequireStepSettingBean();
                newStep.setImg(step.getImg());
                newStep.setText(step.getText());
                List<String> imgList = new ArrayList<>();
                if (step.getImg() != null && step.getImg().size() > 0) {
                    for (int j = 0; j < step.getImg().size(); j++) {
                        imgList.add(step.getImg().get(j).getUrl());
                    }
                }
                newStep.setDrr(imgList);
                list.add(newStep);
                textData.add(i, step.getText());
            }
        }
        adapter = new RequireStepAdapter(activity, this, textData);
        // The adapter receives the demand id as its status, which may be null for a new task.
        adapter.setStatus(activity.getDemandid());
        nsl_step_list.setAdapter(adapter);
        adapter.setList(list);
    }

    /**
     * 非发布任务人
     */
    private void unclickUi() {
        et_requireContent.setFocusable(false);
        et_requireContent.setFocusableInTouchMode(false);
        ll_add_new_step.setVisibility(View.GONE);
        // Tells the adapter not to show the add-image affordance in rows it builds later; the loop
        // below handles rows already laid out.
        adapter.setShowAddImg(false);

        for (int i = 0; i < nsl_step_list.getChildCount(); i++) {
            EditText et = (EditText) nsl_step_list.getChildAt(i).findViewById(R.id.tv_area_number);
            et.setFocusable(false);
            et.setFocusableInTouchMode(false);
            Button btn_step_delete = (Button) nsl_step_list.getChildAt(i).findViewById(R.id.btn_step_delete);
            btn_step_delete.setVisibility(View.GONE);
            NoScrollGridView imgGridView = (NoScrollGridView) nsl_step_list.getChildAt(i).findViewById(R.id.nsg_require_step_photo);
            if (imgGridView.getChildCount() > 0) {
                imgGridView.getChildAt(imgGridView.getChildCount() - 1).findViewById(R.id.item_grida_image).setVisibility(View.GONE);
            } else if (imgGridView.getChildAt(imgGridView.getChildCount()) != null) {
                imgGridView.getChildAt(imgGridView.getChildCount()).findViewById(R.id.item_grida_image).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 回显信息并设置View可用性
     */
    private void showData() {
        et_requireContent.setText(activity.getBean().getDesc());

        if (TextUtils.isEmpty(activity.getBean().getEnclosure()) || TextUtils.isEmpty(activity.getBean().getEnclosure_name())) {
            if (activity.canClick) {// 具体业务信息显示与View监听
                ll_pdfInfo.setVisibility(View.VISIBLE);
            } else {
                ll_pdfInfo.setVisibility(View.GONE);
            }
        } else {// 具体业务信息显示与View监听
            tv_step_encloseName.setText(activity.getBean().getEnclosure_name());
            btn_addPdf.setText("点击预览");
            btn_addPdf.setBackgroundColor(getResources().getColor(com.bigkoo.pickerview.R.color.white));
            // In read-only mode OnActCreate never registers this listener, so this line is what
            // lets a viewer open the existing attachment.
            btn_addPdf.setOnClickListener(this);
        }
    }

    /**
     * 构造单个步骤UI
     */
    private void createNewUi() {
        // Starts with exactly one empty step: a blank text entry and a fresh
        // RequireStepSettingBean at index 0.
        List<String> textData = new ArrayList<>();

        textData.add(0, "");
        list.add(new RequireStepSettingBean());

        adapter = new RequireStepAdapter(activity, this, textData);
        nsl_step_list.setAdapter(adapter);
        adapter.setList(list);

        et_requireContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();// 获取长度
                tv_descLengthHint.setText((1000 - length) + "字");
            }
        });
    }

    /**
     * 实例化sPopupWindow
     */
    private void initPop() {
        sPopupWindow = new InformPopupWindow(getActivity(), new InformPopupWindow.PopupLisenter() {
            @Override
            public void ok() {
                PermissionUtils.requstFragmentCamera(ReleaseRequ2Fragment.this, PERMISSIONS_REQUEST_CAMERA, new PermissionUtils.OnRequestCarmerCall() {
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
                PermissionUtils.requstFragmentStorage(ReleaseRequ2Fragment.this, PERMISSIONS_REQUEST_PHOTO, new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        // Passes the selected step's current image paths as a JSON array in "drr"
                        // and its size as the limit. The picker's answer arrives in
                        // onActivityResult under request code 1001.
                        Intent i = new Intent(getActivity(), TestPicActivity.class);
                        i.putExtra("isSingle", false);
                        JSONArray jsonArray = new JSONArray();
                        for (int j = 0; j < list.get(selectedIndex).getDrr().size(); j++) {
                            jsonArray.put(list.get(selectedIndex).getDrr().get(j));
                        }
                        i.putExtra("drr", jsonArray.toString());
                        i.putExtra("size", list.get(selectedIndex).getSize());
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

    /**
     * Handles the answer to each permission request. On success each branch repeats the action of
     * the matching request: the camera, the picker for the selected step, or the document chooser.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            // The integers 2 and 3 are passed through to PermissionUtils unchanged; their meaning
            // is defined there.
            PermissionUtils.perMissionCameraResult(getActivity(), 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    photo();
                }

                @Override
                public void onDilogCancal() {
                }
            });
        } else if (requestCode == PERMISSIONS_REQUEST_PHOTO) {
            PermissionUtils.perMissionStorageResult(getActivity(), 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent i = new Intent(getActivity(), TestPicActivity.class);
                    i.putExtra("isSingle", false);
                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < list.get(selectedIndex).getDrr().size(); j++) {
                        jsonArray.put(list.get(selectedIndex).getDrr().get(j));
                    }
                    i.putExtra("drr", jsonArray.toString());
                    i.putExtra("size", list.get(selectedIndex).getSize());
                    startActivityForResult(i, 1001);
                }

                @Override
                public void onDilogCancal() {
                }
            });
        } else if (requestCode == PERMISSIONS_REQUEST_PDF) {
            PermissionUtils.perMissionStorageResult(getActivity(), 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), FILE_SELECT_CODE);
                    } catch (ActivityNotFoundException ex) {
                        showToast("Please install a File Manager.");
                    }
                }
                @Override
                public void onDilogCancal() {
                }
            });
        }
    }

    private static final int TAKE_PICTURE = 10;

    /**
     * Creates an empty file named after the current time in milliseconds, inside "formats2" on
     * external storage, and asks the camera app to write into it. For example, a capture at 1234
     * ms would target ".../formats2/1234.jpg". mkdirs and createNewFile failures are only logged,
     * and the camera is launched anyway.
     */
    public void photo() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 调用系统的拍照功能
        mFilePath = Environment.getExternalStorageDirectory() + "/formats2";
        File file1 = new File(mFilePath);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        // 文件夹
        mFilePath = mFilePath + "/" + System.currentTimeMillis() + ".jpg";// name 图片文件的名字
        File f = new File(mFilePath);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int currentapiVersion = Build.VERSION.SDK_INT;
        Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
        if (currentapiVersion < 24) {
            // 当小于版本7.0时
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            // 当大于版本7.0时
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
            Uri uris = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uris);
            startActivityForResult(intent, TAKE_PICTURE);
        }
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_new_step:
                // At most 8 steps; the check is for exactly 8 because steps are only ever added
                // one at a time here.
                if (list.size() == 8) {
                    showToast("最多选择8个步骤");
                } else {
                    // 上一步骤须已填写文字
                    String upContent = ((EditText) nsl_step_list.getChildAt(nsl_step_list.getChildCount() - 1).findViewById(R.id.tv_area_number)).getText().toString().trim();
                    if (TextUtils.isEmpty(upContent)) {
                        showToast("请先完成上一步骤的文字内容");
                    } else {
                        MobclickAgent.onEvent(YtApplication.getInstance(), "dieryetianjiabuzhou");// 第二页添加步骤

                        // Only list grows here, and notifyDataSetChanged makes the adapter build
                        // the new row. The adapter's textData is not extended at this point.
                        list.add(new RequireStepSettingBean());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            case R.id.iv_pdfDelete:// 清除PDF文件
                // Clears both the attachment URL and the name in the bean, so showData and
                // saveData see no attachment. The delete icon hides itself.
                if (!TextUtils.isEmpty(activity.getBean().getEnclosure())) {
                    activity.getBean().setEnclosure("");
                    activity.getBean().setEnclosure_name("");

                    tv_step_encloseName.setText("");
                    iv_pdfDelete.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_addPdf:// 预览或添加附件
                // A viewer (demand id present and not editable) opens the uploaded file with an
                // ACTION_VIEW intent on BASE_URL plus the stored enclosure path. Everyone else
                // picks a new file through the system chooser.
                if (activity.getDemandid() != null && !activity.canClick) {
                    if (!TextUtils.isEmpty(activity.getBean().getEnclosure()) && !TextUtils.isEmpty(activity.getBean().getEnclosure_name())) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        String pdfUrl = NetworkUtil.BASE_URL + activity.getBean().getEnclosure();
                        Uri content_url = Uri.parse(pdfUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                } else {
                    PermissionUtils.requstFragmentStorage(this, PERMISSIONS_REQUEST_PDF, new PermissionUtils.OnRequestCarmerCall() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("*/*");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            try {
                                startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), FILE_SELECT_CODE);
                            } catch (ActivityNotFoundException ex) {
                                showToast("Please install a File Manager.");
                            }
                        }

                        @Override
                        public void onDilogCancal() {
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onClickAdd(int position) {
        MobclickAgent.onEvent(YtApplication.getInstance(), "dieryetianjiatupian");// 添加图片

        selectedIndex = position;
        sPopupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClickPic(int position, int childPosition) {
        selectedIndex = position;
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("ID", childPosition);
        intent.putExtra("url", (Serializable) list.get(position).getImg());
        JSONArray jsonArray = new JSONArray();
        for (int j = 0; j < list.get(position).getDrr().size(); j++) {
            jsonArray.put(list.get(position).getDrr().get(j));
        }
        intent.putExtra("drr", jsonArray.toString());
        if (activity.getDemandid() != null && !activity.canClick) {// 不可修改
            intent.putExtra("showDel", "0");
        }
        startActivityForResult(intent, 101);
    }

    @Override
    public void onClickDelStep(int position) {
        if (list.size() > 1) {// 保留一个步骤
            if (position != adapter.getTextData().size() && adapter.getTextData().get(position) != null && !TextUtils.isEmpty(adapter.getTextData().get(position))) {
                adapter.getTextData().remove(position);
            }
            list.remove(position);

            adapter.notifyDataSetChanged();

            MobclickAgent.onEvent(YtApplication.getInstance(), "dieryeshanchubuzhou");// 第二页删除步骤
        } else {
            showToast("至少填写一个步骤内容！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                if (activity.RESULT_OK == resultCode) {
                    // Only adds the photo while the step's drr count is below its getSize limit,
                    // so a capture beyond the limit is dropped. adapter.setList still runs.
                    if (list.get(selectedIndex).getDrr().size() < list.get(selectedIndex).getSize()) {
                        list.get(selectedIndex).getDrr().add(mFilePath);
                        try {
                            if (!TextUtils.isEmpty(mFilePath)) {
                                // Decodes a size-reduced bitmap and rotates it by the file's
                                // stored orientation when that is non-zero. It then saves a copy
                                // named after the file stem and keeps the bitmap in the step's bmp
                                // list for display.
                                Bitmap bm = Bimp.revitionImageSize(mFilePath);
                                if (PictureUtils.getBitmapDegree(mFilePath) != 0) {
                                    bm = PictureUtils.rotateBitmapByDegree(bm, PictureUtils.getBitmapDegree(mFilePath));
                                }
                                // Takes the text between the last "/" and the last ".". For
                                // example, ".../formats2/1234.jpg" gives "1234", the same stem
                                // later used to find FileUtils.SDPATH + "1234.JPEG".
                                String newStr = mFilePath.substring(mFilePath.lastIndexOf("/") + 1, mFilePath.lastIndexOf("."));
                                FileUtils.saveBitmap(bm, "" + newStr);
                                list.get(selectedIndex).getBmp().add(bm);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    adapter.setList(list);
                }
                break;

            case 1001:// 选择图片
                // The picker returns the full new selection as JSON in "drr". The step's bitmaps
                // are rebuilt from the JPEG copies under FileUtils.SDPATH that share each entry's
                // file stem.
                if (resultCode == 24) {
                    list.get(selectedIndex).setDrr(FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class));
                    list.get(selectedIndex).getBmp().clear();
                    if ("0".equals(status)) {
                        for (int i = 0; i < list.get(selectedIndex).getDrr().size(); i++) {
                            String path = list.get(selectedIndex).getDrr().get(i);
                            String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                            path = FileUtils.SDPATH + newStr + ".JPEG";
                            Bitmap bm = BitmapFactory.decodeFile(path, getBitmapOption(1));
                            list.get(selectedIndex).getBmp().add(bm);
                        }
                    } else {
                        // This branch starts at index 1 and skips entries equal to "url". Those
                        // entries stand for images that have no local JPEG copy to decode.
                        for (int i = 1; i < list.get(selectedIndex).getDrr().size(); i++) {
                            if (!list.get(selectedIndex).getDrr().get(i).equals("url")) {
                                String path = list.get(selectedIndex).getDrr().get(i);
                                String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                                path = FileUtils.SDPATH + newStr + ".JPEG";
                                Bitmap bm = BitmapFactory.decodeFile(path, getBitmapOption(1));
                                list.get(selectedIndex).getBmp().add(bm);
                            }
                        }
                    }
                    adapter.setList(list);
                }
                break;

            case FILE_SELECT_CODE:// 选择文件
                if (getActivity().RESULT_OK == resultCode) {
                    Uri uri = data.getData();
                    String path = FileUtil.getPath(getActivity(), uri);
                    String fileName = FileUtil.getFileName(path);
                    String fileFormat = FileUtil.getFileFormat(fileName);
                    // Accepts doc, docx, ppt, pptx and pdf, comparing case-sensitively. Any other
                    // extension gets the format dialog.
                    if (fileFormat.equals("doc") || fileFormat.equals("docx") || fileFormat.equals("ppt") || fileFormat.equals("pdf") || fileFormat.equals("pptx")) {
                        long fileSize = FileUtil.getFileSize(path);
                        // Converts bytes to KB and then to MB, and rejects files over 10 MB. For
                        // example, 5,242,880 bytes gives 5120 KB and then 5 MB, so the file is
                        // uploaded; 800 KB stays under 1024 and goes straight to upload.
                        float temp = ((float) fileSize) / 1024;
                        if (temp >= 1024f) {
                            float temps = temp / 1024f;
                            if (temps > 10f) {
                                showToast("上传的PDF文件不能大于10M");
                            } else {
                                toPdfService(path);
                            }
                        } else {
                            toPdfService(path);
                        }
                    } else {
                        DialogUtil.showCustomOneButtonDialog(getActivity(), "提示", "选择文件格式错误，仅可以上传.doc、.docx、.pptx、.pdf文件。", "知道了", false, null);
                    }
                }
                break;

            case 101:
                // Photo edits from PhotoActivity are applied only in editable mode. In read-only
                // mode the result is ignored even if it is 102.
                if (activity.getDemandid() == null || activity.canClick) {
                    if (resultCode == 102) {
                        list.get(selectedIndex).setDrr(FastJsonUtils.getObjectsList(data.getStringExtra("drr"), String.class));
                        list.get(selectedIndex).getBmp().clear();
                        if ("0".equals(status)) {
                            for (int i = 0; i < list.get(selectedIndex).getDrr().size(); i++) {
                                String path = list.get(selectedIndex).getDrr().get(i);
                                String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                                path = FileUtils.SDPATH + newStr + ".JPEG";
                                Bitmap bm = BitmapFactory.decodeFile(path, getBitmapOption(1));
                                list.get(selectedIndex).getBmp().add(bm);
                            }
                        } else {
                            for (int i = 1; i < list.get(selectedIndex).getDrr().size(); i++) {
                                if (!list.get(selectedIndex).getDrr().get(i).equals("url")) {
                                    String path = list.get(selectedIndex).getDrr().get(i);
                                    String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                                    path = FileUtils.SDPATH + newStr + ".JPEG";
                                    Bitmap bm = BitmapFactory.decodeFile(path, getBitmapOption(1));
                                    list.get(selectedIndex).getBmp().add(bm);
                                }
                            }
                        }
                        adapter.setList(list);
                    }
                }
                break;
        }
    }

    /**
     * 上传PDF
     */
    public void toPdfService(String uri) {
        if (uri != null) {
            CustomProgress.show(activity, "正在上传附件，请稍后...", false, null);

            ManagerProxy.getManager(IAccountManager.class).uploadPdfFile(uri, new IOperateCallback<String>(this) {
                @Override
                public void onResult(int status, String message, String response) {
                    CustomProgress.hideProgress();
                    if (status == 0) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("errno").equals("0")) {
                                if (!TextUtils.isEmpty(obj.getString("url"))) {
                                    activity.getBean().setEnclosure(obj.getString("url"));

                                    // upload_name comes back URL-encoded and is decoded as UTF-8
                                    // before it is shown and stored as the attachment name.
                                    tv_step_encloseName.setText(URLDecoder.decode(obj.getString("upload_name"), "utf-8"));
                                    activity.getBean().setEnclosure_name(URLDecoder.decode(obj.getString("upload_name"), "utf-8"));

                                    iv_pdfDelete.setVisibility(View.VISIBLE);
                                    // The delete icon gets its click listener only here, after a
                                    // successful upload.
                                    iv_pdfDelete.setOnClickListener(ReleaseRequ2Fragment.this);
                                }
                            } else {
                                showToast(obj.getString("errmsg"));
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
     * Runs a GC hint and returns options that decode at full size when inSampleSize is 1. A value
     * of 2 would decode at half width and height. inPurgeable has no effect on newer Android
     * versions.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * 保存信息
     */
    public boolean saveData() {
        boolean saveSuccess = true;

        // 获取业务描述
        String ContentDesc = et_requireContent.getText().toString().trim();
        if (TextUtils.isEmpty(ContentDesc)) {
            showToast("请输入任务介绍");
            return false;
        }

        if (list.size() > 0) {
            for (int i = 0; i < nsl_step_list.getChildCount(); i++) {
                String stepText = ((EditText) nsl_step_list.getChildAt(i).findViewById(R.id.tv_area_number)).getText().toString().trim();
                if (TextUtils.isEmpty(stepText)) {
                    showToast("请填写完整的步骤文字描述！");
                    return false;
                }
            }
        } else {
            showToast("请输入任务步骤");
            return false;
        }

        activity.getBean().setDesc(ContentDesc);

        if (list != null) {
            if (activity.getBean().getExecute_step() != null) {
                // The bean's step list is cleared before the uploads run. Until saveImg or
                // saveText sets a new list, the bean has no steps.
                activity.getBean().getExecute_step().clear();
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getImg() != null) {
                    list.get(i).getImg().clear();
                    list.get(i).getPathList().clear();
                }
            }

            for (int x = 0; x < list.size(); x++) {
                list.get(x).getpList().clear();
                for (int j = 0; j < list.get(x).getDrr().size(); j++) {
                    // "url" entries are skipped, and every other drr path is mapped to its JPEG
                    // copy. For example, ".../123.jpg" becomes FileUtils.SDPATH + "123.JPEG". Each
                    // path needs a "." after its last "/" for substring to work.
                    if (!"url".equals(list.get(x).getDrr().get(j))) {
                        String Str = list.get(x).getDrr().get(j);
                        String newStr = Str.substring(Str.lastIndexOf("/") + 1, Str.lastIndexOf("."));
                        list.get(x).getPathList().add(FileUtils.SDPATH + newStr + ".JPEG");
                    }
                }
            }
        }

        saveSuccess = keepGoing();
        return saveSuccess;
    }

    /**
     * 整理图片信息ReleaseRequireActivity
     */
    private boolean saveImg() {
        boolean isSaveSuccess = true;
        List<ReleaseRequireBean.StepBean> execute_step = new ArrayList<>();
        execute_step.clear();
        for (int i = 0; i < nsl_step_list.getChildCount(); i++) {
            ReleaseRequireBean.StepBean stepBean = new ReleaseRequireBean.StepBean();
            stepBean.setImg(list.get(i).getImg());
            String stepText = ((EditText) nsl_step_list.getChildAt(i).findViewById(R.id.tv_area_number)).getText().toString().trim();
            if (TextUtils.isEmpty(stepText)) {
                showToast("请填写完整的步骤文字描述！");
                isSaveSuccess = false;
                break;
            } else {
                stepBean.setText(stepText);
            }
            execute_step.add(stepBean);
        }
        if (isSaveSuccess) {
            activity.getBean().setExecute_step(execute_step);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存任务步骤信息
     */
    private boolean saveText() {
        boolean isSaveSuccess = true;
        List<ReleaseRequireBean.StepBean> execute_step = new ArrayList<>();
        for (int i = 0; i < nsl_step_list.getChildCount(); i++) {
            ReleaseRequireBean.StepBean stepBean = new ReleaseRequireBean.StepBean();
            stepBean.setImg(list.get(i).getImg());
            String stepText = ((EditText) nsl_step_list.getChildAt(i).findViewById(R.id.tv_area_number)).getText().toString().trim();
            if (TextUtils.isEmpty(stepText)) {
                showToast("请填写完整的步骤文字描述！");
                isSaveSuccess = false;
                break;
            } else {
                stepBean.setText(stepText);
            }
            execute_step.add(stepBean);
        }
        if (isSaveSuccess) {
            activity.getBean().setExecute_step(execute_step);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both counters persist across asynchronous upload callbacks. They are reset to 0 only when
     * the chain ends, so saveData should not run again while a chain is in progress.
     */
    private int index = 0;// 遍历到第几个RequireStepSettingBean子类
    private int childIndex = 0;// 遍历到RequireStepSettingBean子类中的第几张图片

    /**
     * 递归保存图片信息
     */
    private boolean keepGoing() {
        if (list != null) {
            if (index == list.size()) {
                // 整理图片信息
                index = 0;
                childIndex = 0;
                return saveImg();
            } else if (list.get(index).getPathList().size() > 0) {
                Log.e("=============", "有图片" + index);
                if (childIndex < list.get(index).getPathList().size()) {
                    // On the last image of a step, index is advanced before the upload, so the
                    // next callback continues with the following step. That is why index - 1
                    // addresses the step that is being uploaded now.
                    if (childIndex == list.get(index).getPathList().size() - 1) {
                        Log.e("=============", "有图片" + index + "并且去上传" + childIndex + "然后继续上传下一个类别");
                        index++;
                        int i = childIndex;
                        childIndex = 0;
                        toService(list.get(index - 1).getPathList().get(i), index - 1);
                    } else {
                        childIndex++;
                        Log.e("=============", "有图片" + index + "并且去上传" + (childIndex - 1));
                        toService(list.get(index).getPathList().get(childIndex - 1), index);
                    }
                }
            } else {
                if (index < list.size() - 1) {
                    Log.e("=============", "无图片" + index);
                    index++;
                    // Moves past a step without images by recursing immediately, without waiting
                    // for any callback.
                    keepGoing();
                } else {
                    // 保存任务步骤
                    Log.e("=============", "去上传" + index);
                    index = 0;
                    childIndex = 0;
                    return saveText();
                }
            }
        } else {
            index = 0;
            childIndex = 0;
        }
        // The default return also covers calls that only started an upload; the real outcome is
        // decided later in the callback chain.
        return true;
    }

    /**
     * 访问单文件上传接口
     */
    public void toService(String uri, final int currentIndex) {
        File file = new File(uri);
        ManagerProxy.getManager(IAccountManager.class).uploadImgFile(uri, new IOperateCallback<String>(this) {
            @Override
            public void onResult(int status, String message, String response) {
                if (status == 0) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("errno").equals("0")) {
                            ShowImagesBean bean = new ShowImagesBean();
                            bean.setUrl(obj.getString("url"));
                            list.get(currentIndex).getImg().add(bean);
                        } else {
                            showToast(obj.getString("errmsg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                keepGoing();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending callbacks that were registered with this fragment as owner through
        // IOperateCallback(this). Uploads that finish later therefore do not touch views that
        // ButterKnife has released.
        ManagerProxy.removeAllCallbacks(this);
    }
}
