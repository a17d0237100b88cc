/*
 * Drives the first page of a release-requirement form hosted by ReleaseRequireActivity: it shows
 * name, type, unit price, count, end date, logo and execution areas, lets the user edit them, and
 * writes them back to the activity's bean through saveData. OnActCreate chooses between an
 * editable form, which wires clicks, requests the type list and builds the date picker, and a
 * read-only one, then loads any existing bean data. Area names live in areaLists for display,
 * while ids are split between newly picked ids in citysId and an '@'-joined string of saved ids in
 * areas, which saveData merges. The logo goes from camera or album through a system crop screen
 * into a PNG file at cameraPath and is uploaded, storing the returned url on the bean.
 */
package com.zalbero.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.activity.ReleaseNeedProvinceActivity;
import com.zalbero.android.activity.ReleaseRequireActivity;
import com.zalbero.android.adapter.AreaAdapter;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.base.util.ExternalCacheManager;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.DownListBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.InformPopupWindow;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.release.TestPicActivity;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.yituiyun.R;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布需求界面1
 */

public class ReleaseRequ1Fragment extends BaseFragment {
    /**
     * Field names and types must match ReleaseRequ1Fragment$$ViewBinder, which assigns each
     * annotated field by id in bind and nulls it in unbind.
     */
    @Bind(R.id.tv_requirement_name)
    EditText tv_requirement_name;
    @Bind(R.id.tv_requirement_Type)
    TextView tv_requirement_Type;
    @Bind(R.id.tv_requirement_Price)
    EditText tv_requirement_Price;
    @Bind(R.id.tv_requirement_Count)
    EditText tv_requirement_Count;

    @Bind(R.id.ll_requirement_name)
    LinearLayout ll_requirement_name;
    @Bind(R.id.ll_requirement_Type)
    LinearLayout ll_requirement_Type;
    @Bind(R.id.ll_requirement_Price)
    LinearLayout ll_requirement_Price;
    @Bind(R.id.ll_requirement_Count)
    LinearLayout ll_requirement_Count;
    /**
     * Shows areaLists through areaAdapter; in the editable form tapping a row offers to delete
     * that area.
     */
    @Bind(R.id.nsl_area_list)
    NoScrollListView nslAreaList;

    @Bind(R.id.ll_add_new_area)
    LinearLayout llAddNewArea;
    @Bind(R.id.ll_release_project)
    RelativeLayout ll_release_project;
    /**
     * Given areaLists in OnActCreate and again after each area result; code changes areaLists and
     * then calls notifyDataSetChanged to refresh it.
     */
    private AreaAdapter areaAdapter;
    /**
     * Type entries from the server; entry i here matches name i in options1Items, which lets the
     * picker map a chosen row to its linkage id.
     */
    private List<DownListBean> lists = new ArrayList<>();
    /**
     * Area names in display order: saved areas from the bean first, then new picks appended from
     * the area screen, or the single all-country row.
     */
    private List<String> areaLists = new ArrayList<>();
    /**
     * City ids of newly picked areas. They line up with the last rows of areaLists; saved rows
     * before them map to the ids held in areas.
     */
    private List<String> citysId = new ArrayList<>();
    private String bilino = "";
    /**
     * Names shown in the type picker; empty until getProType succeeds, so the type click uses its
     * size to tell whether the picker exists yet.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private UserXieyiFragment fragment = new UserXieyiFragment();
    /**
     * Holds the '@'-joined ids of areas already saved on the bean, or '-1' when all cities is
     * chosen. saveData appends the new citysId values, so areas '12@34' with citysId [56] becomes
     * '12@34@56'.
     */
    private String areas = "";
    /**
     * Built only after the type list loads; until then it is null.
     */
    private OptionsPickerView myObjPickerview;
    private final static int BILICODE = 16;
    private InformPopupWindow mPopupWindow;
    /**
     * Request codes: the first two tag permission requests, the last three tag results in
     * onActivityResult; the literal 1001 used for the area screen must stay distinct from them.
     */
    private final int MY_PERMISSIONS_REQUEST_OPEN_CAMERA = 10001;
    private final int LOCALPERMISSIONCODE = 10002;
    private final int PHOTO_ZOOM = 10003;
    private final int TAKE_PHOTO = 10004;
    private final int CROP_PHOTO_RESULT = 10005;
    public String folderName = ExternalCacheManager.EXTERNAL_IMG_BASE_PATH;
    /**
     * One file serves as the camera output and is then overwritten by the cropped logo as PNG, so
     * each new capture replaces the previous logo file.
     */
    private String cameraPath = folderName + "requLogo.jpg";
    private Uri uri;
    private String imgUrl = "";
    /**
     * Local path of a cropped logo waiting for upload; empty means no new logo, and saveData
     * uploads only when it is set.
     */
    private String logoUri = "";
    private String endTime;

    @Bind(R.id.ll_requirement_EndTime)
    LinearLayout ll_requirement_EndTime;
    @Bind(R.id.tv_requirement_EndTime)
    TextView tv_requirement_EndTime;
    @Bind(R.id.iv_requPriceHint)
    ImageView iv_requPriceHint;
    @Bind(R.id.cb_allCity)
    CheckBox cb_allCity;
    @Bind(R.id.iv_logo_del)
    ImageView iv_logo_del;
    @Bind(R.id.ll_requirement_Logo)
    LinearLayout ll_requirement_Logo;
    @Bind(R.id.iv__requirementLogo)
    ImageView iv__requirementLogo;//封面
    @Bind(R.id.tv_requirement_Logo)
    TextView tv_requirement_Logo;

    /**
     * Cast in onAttach, so attaching to any other activity fails there; the fragment relies on its
     * canClick flag, getDemandid and getBean.
     */
    ReleaseRequireActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ReleaseRequireActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.activity_release_requirements, null);
        // Binding here makes the @Bind fields usable before OnActCreate runs.
        ButterKnife.bind(this, view);
        return view;
    }

    private FragmentTransaction fragmentTransaction;

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Cleared first so running this again does not duplicate the areas loaded from the bean.
        areaLists.clear();
        // canClick on the activity selects the editable form; otherwise every input is locked and
        // the data is only shown.
        if (activity.canClick) {
            ll_requirement_Logo.setOnClickListener(this);
            iv_logo_del.setOnClickListener(this);
            cb_allCity.setOnClickListener(this);
            llAddNewArea.setOnClickListener(this);
            tv_requirement_EndTime.setOnClickListener(this);
            tv_requirement_Type.setOnClickListener(this);
            // createNewUi starts the type request and builds the end-date picker before loadData
            // fills the views from the bean.
            createNewUi();

            loadData();
        } else {
            unclickUi();
            loadData();
        }

        // The adapter is attached after loadData, so areaLists already holds the bean's areas when
        // first shown.
        areaAdapter = new AreaAdapter();
        areaAdapter.setList(areaLists);
        nslAreaList.setAdapter(areaAdapter);

        // The price hint stays clickable in both the editable and read-only form.
        iv_requPriceHint.setOnClickListener(this);
    }

    /**
     * Linkage id of the chosen type, set from the bean in loadData or from the picker; saveData
     * refuses to save while it is empty.
     */
    private String industry;

    /**
     * 加载数据，当所有的布局操作完成后进行数据加载
     */
    private void loadData() {
        /*创建或者编辑页面，数据回显*/
        if (activity.getDemandid() != null) {
            //城市数据
            if (activity.getBean().getCitysArr() != null)
                areaLists.addAll(activity.getBean().getCitysArr());
            // The saved ids must line up with the saved names just added, since the delete in
            // createNewUi removes by the same index from both.
            if (!TextUtils.isEmpty(activity.getBean().getCitys()))
                areas = activity.getBean().getCitys();
            // Only an existing demand is shown; a new one leaves the fields empty and industry
            // unset.
            showData();
            industry = activity.getBean().getType();
        }
    }

    /**
     * Makes the form read-only: hides area adding and the all-cities box, disables the type and
     * date pickers and stops the three edit texts from taking focus, so no keyboard appears.
     */
    private void unclickUi() {
        llAddNewArea.setVisibility(View.GONE);
        if (cb_allCity.getVisibility() == View.VISIBLE)
            cb_allCity.setVisibility(View.GONE);
        tv_requirement_Type.setClickable(false);
        tv_requirement_EndTime.setClickable(false);
        tv_requirement_Price.setFocusable(false);
        tv_requirement_Price.setFocusableInTouchMode(false);
        tv_requirement_Count.setFocusable(false);
        tv_requirement_Count.setFocusableInTouchMode(false);
        tv_requirement_name.setFocusable(false);
        tv_requirement_name.setFocusableInTouchMode(false);
    }

    /*需求对象数据回显*/
    private void showData() {
        // Each value is copied straight from the bean into its view.
        tv_requirement_name.setText(activity.getBean().getProjectName());
        tv_requirement_EndTime.setText(activity.getBean().getEndDate());
        tv_requirement_Count.setText(activity.getBean().getTotal_single());
        tv_requirement_Price.setText(activity.getBean().getPrice());

        // The view shows the type name, while industry keeps the id that is saved.
        tv_requirement_Type.setText(activity.getBean().getTypeStr());

        // Thumb is a path relative to NetworkUtil.BASE_URL; Glide loads the joined url and shows
        // the about drawable if loading fails.
        if (!TextUtils.isEmpty(activity.getBean().getThumb())) {
            tv_requirement_Logo.setHint("");
            Glide.with(getActivity()).load(NetworkUtil.BASE_URL + activity.getBean().getThumb()).error(R.drawable.about)
                    .into(iv__requirementLogo);
        } else {
            // Without a saved logo, a read-only form hides the logo row, while an editable form
            // keeps it so one can be added.
            if (!activity.canClick)
                ll_requirement_Logo.setVisibility(View.GONE);
            else
                ll_requirement_Logo.setVisibility(View.VISIBLE);
        }
    }

    private void createNewUi() {
        getProType();
        nslAreaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // While all cities is checked no row can be deleted, as the only row is the
                // all-country entry.
                if (!cb_allCity.isChecked()) {
                    DialogUtil.MyCustomDialogListener2 listener = new DialogUtil.MyCustomDialogListener2() {
                        @Override
                        public void ok() {
                            // Rows before index saved come from the bean, rows from saved on are
                            // new picks. With 3 rows and 1 new id, saved is 2: deleting row 2
                            // removes citysId[0], deleting row 1 removes the second id from areas.
                            int saved = areaLists.size() - citysId.size();
                            // saved is computed before this removal, so the split still reflects
                            // the list as it was when the row was tapped.
                            areaLists.remove(i);
                            if (i >= saved)
                                citysId.remove(i - saved);
                            else
                                areas = removeSavedId(areas, i);
                            areaAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void no() {

                        }

                        @Override
                        public void message() {

                        }
                    };
                    // The delete happens only in ok, after the user confirms.
                    DialogUtil.showCustomDialog(getActivity(), "是否删除该执行区域？", "确定", "取消", listener);
                }
            }
        });
        // The date picker is built only for the editable form, the only form where the date field
        // is clickable.
        initTimePicker();
    }

    /**
     * Drops the id at index from an '@'-joined string and rejoins the rest. For example '12@34@56'
     * with index 1 gives '12@56'; an index past the end returns the ids unchanged.
     */
    private String removeSavedId(String ids, int index) {
        String[] parts = ids.split("@");
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < parts.length; k++) {
            if (k == index)
                continue;
            if (sb.length() > 0)
                sb.append("@");
            sb.append(parts[k]);
        }
        return sb.toString();
    }

    /**
     * Requests the type list; on success it rebuilds options1Items and the picker, otherwise it
     * shows the network error toast.
     */
    private void getProType() {
        ManagerProxy.getManager(IAccountManager.class).linkageList("3384", "0",
                new IOperateCallback<String>(this) {
                    @Override
                    public void onResult(int code, String msg, String data) {
                        if (code == 0) {
                            options1Items.clear();
                            // lists is replaced as a whole, so its order matches options1Items for
                            // the picker's index lookup; a null parse leaves options1Items empty
                            // and the type click keeps showing the loading toast.
                            lists = FastJsonUtils.getObjectsList(data, DownListBean.class);

                            if (lists != null) {
                                for (DownListBean bean : lists) {
                                    options1Items.add(bean.getName());
                                }
                                initOptionPickerView();
                            }
                        } else
                            showNetErrorTost();
                    }
                });
    }

    String type;

    private void initOptionPickerView() {
        myObjPickerview = new OptionsPickerView(getActivity());
        myObjPickerview.setPicker(options1Items);
        myObjPickerview.setCancelable(true);
        myObjPickerview.setCyclic(false);
        // Preselects index 1, the second entry of the list.
        myObjPickerview.setSelectOptions(1);//设置默认选中的item
        myObjPickerview.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3) {
                String tx = options1Items.get(option1).toString();
                tv_requirement_Type.setText(tx);
                // The name goes to the view and the linkage id at the same index goes to industry,
                // which saveData writes to the bean.
                industry = lists.get(option1).getLinkageid();
                myObjPickerview.dismiss();
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_new_area:
                // Sends only the new city ids, as a JSON array string under 'citys'; the answer
                // returns to onActivityResult under request code 1001.
                intent = new Intent(getActivity(), ReleaseNeedProvinceActivity.class);
                JSONArray array = new JSONArray();
                for (int i = 0; i < citysId.size(); i++) {
                    array.put(citysId.get(i));
                }
                intent.putExtra("citys", array.toString());
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_requirement_Type:
                // The picker exists only after the type list has loaded, so an empty list means
                // the request has not finished or did not succeed.
                if (options1Items.size() > 0) {
                    activity.hideKeyboard();
                    myObjPickerview.show();
                } else
                    Toast.makeText(getActivity(), "请稍后，正在加载数据", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_requPriceHint:
                showPriceHintDialog();
                break;
            case R.id.tv_requirement_EndTime:
                activity.hideKeyboard();
                pickerView.show();
                break;
            case R.id.ll_requirement_Logo:
                hideKeyboard();
                showPopwindow();
                break;
            case R.id.iv_logo_del:
                DialogUtil.showCustom2Dialog(getActivity(), "提示", "确定要删除该照片吗？", "确定", "取消", false, new DialogUtil.MyCustomDialogListener2() {
                    @Override
                    public void ok() {
                        // Clearing logoUri makes saveData skip the upload; the thumb already on
                        // the bean is left as it is.
                        iv__requirementLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_shop_enter_avatar));
                        tv_requirement_Logo.setHint("请上传任务logo");
                        iv_logo_del.setVisibility(View.GONE);
                        logoUri = "";
                    }

                    @Override
                    public void no() {

                    }

                    @Override
                    public void message() {

                    }
                });
                break;
            case R.id.cb_allCity:
                // isChecked already holds the new state when the click arrives. With new ids
                // picked, a confirm dialog runs first; with none, the switch to all country
                // happens at once.
                if (cb_allCity.isChecked()) {
                    if (citysId.size() > 0)
                        showAllCityDialog();
                    else
                        changeAllCityUi();
                } else {
                    // Unchecking restores area adding and clears the shown rows, which removes the
                    // all-country entry.
                    cb_allCity.setChecked(false);
                    if (llAddNewArea.getVisibility() == View.GONE)
                        llAddNewArea.setVisibility(View.VISIBLE);
                    if (areaLists.size() > 0) {
                        areaLists.clear();
                        areaAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Offers camera or album; each choice asks for its permission first and, when already granted,
     * opens its screen directly, otherwise onRequestPermissionsResult continues the flow.
     */
    private void showPopwindow() {
        mPopupWindow = new InformPopupWindow(getActivity(), new InformPopupWindow.PopupLisenter() {
            @Override
            public void ok() {// 相机拍照
                PermissionUtils.requstFragmentCamera(ReleaseRequ1Fragment.this, MY_PERMISSIONS_REQUEST_OPEN_CAMERA, new PermissionUtils.OnRequestCarmerCall() {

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
            public void ok2() { //相册选取
                // The album choice goes through the same request helper but with its own code,
                // which onRequestPermissionsResult routes to the storage check.
                PermissionUtils.requstFragmentCamera(ReleaseRequ1Fragment.this, LOCALPERMISSIONCODE, new PermissionUtils.OnRequestCarmerCall() {

                    @Override
                    public void onSuccess() {
                        Intent i = new Intent(getActivity(), TestPicActivity.class);
                        // isSingle asks the picker for one image; its path returns under 'uri' in
                        // the PHOTO_ZOOM result.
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
        // Anchored to the name field only to reach the window; the popup sits at the bottom
        // centre.
        mPopupWindow.showAtLocation(tv_requirement_name, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Tells the camera app to write the photo to cameraPath through a file Uri, so the TAKE_PHOTO
     * result reads that same file.
     */
    private void openCamera() {
        //调用系统照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //创建存放照片路径
        File pathFile = new File(cameraPath);
        if (!pathFile.exists()) {
            try {
                // The file is created ahead so the Uri names an existing path; a failure here is
                // only logged.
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
     * The dialog closes only through its buttons: ok switches to all country, no unchecks the box
     * again.
     */
    private void showAllCityDialog() {
        Dialog dialog = DialogUtil.showCustom2Dialog(getActivity(), "提示", "执行区域将会全部清空，确定选择全国为执行区域吗？", "确定", "取消", false, new DialogUtil.MyCustomDialogListener2() {
            @Override
            public void ok() {
                changeAllCityUi();
            }

            @Override
            public void no() {
                if (cb_allCity.isChecked())
                    cb_allCity.setChecked(false);
            }

            @Override
            public void message() {

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Switches to all country: hides area adding, drops both new and saved ids, and leaves a
     * single row. areas is emptied here, and saveData sets it to '-1' while the box stays checked.
     */
    private void changeAllCityUi() {
        cb_allCity.setChecked(true);
        if (llAddNewArea.getVisibility() == View.VISIBLE)
            llAddNewArea.setVisibility(View.GONE);
        citysId.clear();
        // getCount reads the adapter's rows, which reflect areaLists.
        if (nslAreaList.getCount() > 0)
            areaLists.clear();
        areas = "";
        areaLists.add("全国");
        areaAdapter.notifyDataSetChanged();
    }

    private void showPriceHintDialog() {
        DialogUtil.showCustomOneButtonDialog(getActivity(), "提示", "易推云会对发布的任务收取一定的手续费：显示的价格=任务单价-手续费。", "确定", false, new DialogUtil.MyCustomDialogListener2() {
            @Override
            public void ok() {

            }

            @Override
            public void no() {

            }

            @Override
            public void message() {

            }
        });
    }

    private TimePickerView pickerView;

    /**
     * Limits the date to this year through five years ahead and starts on today; the chosen date
     * is shown as text that saveData stores as the end date.
     */
    private void initTimePicker() {
        pickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pickerView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 5);
        pickerView.setTime(new Date());
        pickerView.setCancelable(true);
        pickerView.setCyclic(false);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tv_requirement_EndTime.setText(getTime(date));
                pickerView.dismiss();
            }
        });
    }

    /**
     * Builds a new formatter on each call and gives a four-digit year, two-digit month and
     * two-digit day joined by hyphens.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private Intent intent;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After the system permission dialog, the camera or album opens as in showPopwindow.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch repeats the action from showPopwindow once the helper confirms the grant.
        if (requestCode == MY_PERMISSIONS_REQUEST_OPEN_CAMERA) {
            PermissionUtils.perMissionCameraResult(getActivity(), 2, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    openCamera();
                }

                @Override
                public void onDilogCancal() {
                }
            });
        } else if (requestCode == LOCALPERMISSIONCODE) {
            PermissionUtils.perMissionStorageResult(getActivity(), 3, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    Intent i = new Intent(getActivity(), TestPicActivity.class);
                    i.putExtra("isSingle", true);
                    startActivityForResult(i, PHOTO_ZOOM);
                }

                @Override
                public void onDilogCancal() {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                // 1003 is the area screen's success result; any other result leaves the areas
                // unchanged.
                if (resultCode == 1003) {
                    if (data != null) {
                        String citys = data.getStringExtra("cityBuffer");

                        String citysIDs = data.getStringExtra("cityIdBuffer");
                        // A bean saved as all cities ("-1") has its shown rows cleared before the
                        // first real areas are added.
                        if ("-1".equals(areas)) {
                            areaLists.clear();
                            areas = "";
                        }
                        if (!TextUtils.isEmpty(citys) && !TextUtils.isEmpty(citysIDs)) {
                            // Names arrive comma-separated and ids hyphen-separated, and a value
                            // without its separator is a single entry. For example 'A,B' with
                            // '11-22' appends rows A and B and ids 11 and 22, keeping names and
                            // ids in the same order.
                            if (citys.contains(",")) {
                                String[] citysArr = citys.split(",");
                                for (int i = 0; i < citysArr.length; i++) {
                                    areaLists.add(citysArr[i]);
                                }
                            } else
                                areaLists.add(citys);

                            areaAdapter.setList(areaLists);
                            if (citysIDs.contains("-")) {
                                String[] citysIdArr = citysIDs.split("-");
                                for (int i = 0; i < citysIdArr.length; i++) {
                                    citysId.add(citysIdArr[i]);
                                }
                            } else
                                citysId.add(citysIDs);
                        }
                    }
                }
                break;
            case PHOTO_ZOOM:// 显示从本地加载照片
                if (data != null) {
                    //创建存放照片路径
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
                break;
            case TAKE_PHOTO://裁剪照相机返回的图片
                // Only a successful capture goes on to cropping; the photo is read from
                // cameraPath, where openCamera told the camera to write.
                if (resultCode == Activity.RESULT_OK) {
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
                break;
            case CROP_PHOTO_RESULT:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Because photoCrop sets return-data, the crop screen returns the 250 by
                        // 250 bitmap itself under 'data' rather than a file.
                        Bitmap bitmap = extras.getParcelable("data");
                        iv__requirementLogo.setImageBitmap(bitmap);
                        iv_logo_del.setVisibility(View.VISIBLE);
                        tv_requirement_Logo.setHint("");
                        // The cropped bitmap replaces the camera photo at cameraPath; logoUri is
                        // set only when the save call returns without throwing.
                        File file = new File(cameraPath);
                        if (file.exists())
                            file.delete();
                        try {
                            Thread.sleep(1000);
                            file.createNewFile();
                            saveMyBitmap(cameraPath, bitmap);
                            logoUri = cameraPath;
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Writes the bitmap as PNG, which ignores the quality value since PNG is lossless. A file that
     * cannot be opened is only logged, while other write errors reach the caller; the stream is
     * closed in finally either way.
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

    /**
     * Starts the system crop action for a square 250 by 250 result, delivered back to
     * onActivityResult as CROP_PHOTO_RESULT.
     */
    public void photoCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_PHOTO_RESULT);
    }

    private void releaseRequirement(boolean isAgree) {
        if (!com.zalbero.android.utils.NetworkUtil.isNetworkAvailable(getActivity())) {
            showToast("您的网络不可用！");
        } else if (StringUtils.isEmpty(tv_requirement_name.getText().toString())) {
            showToast("请输入任务名称");
        } else if (StringUtils.isEmpty(tv_requirement_Type.getText().toString())) {
            showToast("请选择任务类型");
        } else if (StringUtils.isEmpty(tv_requirement_Price.getText().toString())) {
            showToast("请输入任务单价");
        } else if (StringUtils.isEmpty(tv_requirement_Count.getText().toString())) {
            showToast("请输入任务数量");
        } else if (StringUtils.isEmpty(tv_requirement_EndTime.getText().toString().trim())) {
            showToast("请选择截止时间");
        } else {
            areas = "";
            if (citysId.size() == 0) {
                showToast("请选择执行区域");
                return;
            } else {
                for (int i = 0, flag = 0; i < citysId.size(); i++) {
                    if (0 == flag++) {
                        areas = citysId.get(i);
                    } else {
                        areas = areas + "@" + citysId.get(i);
                    }
                }
            }

            CustomProgress.show(getActivity(), "发布中...", true, null);
            Preference.getYtAppPreferenceInstance(getActivity().getApplication()).getString("USERID", "0");
        }
    }

    /**
     * Validates the form in a fixed order, shows the first failure as a toast and returns false;
     * otherwise it writes the fields to the activity's bean and returns true. The logo upload
     * starts first and finishes on its own, so its url reaches the bean only when the callback
     * runs, which can be after this returns.
     */
    public boolean saveData() {
        boolean isOk = false;
        //上传LOGO数据
        if (!TextUtils.isEmpty(logoUri))
            upLoadAvatar(logoUri);

        String projectName = tv_requirement_name.getText().toString().trim();//任务名称
        String price = tv_requirement_Price.getText().toString().trim();//  单价
        String total_single = tv_requirement_Count.getText().toString().trim();//数量
        String time = tv_requirement_EndTime.getText().toString().trim();

        if (StringUtils.isEmpty(projectName)) {
            showToast("请输入任务名称");
        } else if (projectName.length() < 5 || projectName.length() > 20) {
            showToast("请输入5-20字的任务名称");
        } else if (StringUtils.isEmpty(price) || ".".equals(price)) {
            showToast("请输入任务单价");
        } else if (StringUtils.isEmpty(total_single)) {
            showToast("请输入任务数量");
        } else if (StringUtils.isEmpty(time)) {
            showToast("请选择截止时间");
        } else if (TextUtils.isEmpty(industry)) {
            showToast("请选择任务类型");
        } else {
            // All cities stores '-1'; otherwise new ids are appended to the saved ones. For
            // example areas '12' with citysId [34, 56] gives '12@34@56', and areas empty gives
            // '34@56'.
            if (cb_allCity.isChecked()) {
                areas = "-1";
            } else {
                // Saved ids alone are enough, so an edited demand can be saved without picking new
                // areas.
                if (citysId.size() == 0 && areas.length() == 0) {
                    showToast("请选择执行区域");
                    return isOk;
                } else
                    for (int i = 0, flag = 0; i < citysId.size(); i++) {
                        if (0 == flag++) {
                            if (areas.length() > 0)
                                areas += "@" + citysId.get(i);
                            else
                                areas = citysId.get(i);
                        } else
                            areas += "@" + citysId.get(i);
                    }
            }
            // The bean is written only after every check has passed, so a failed save leaves it
            // untouched apart from areas.
            activity.getBean().setPrice(price);
            activity.getBean().setCitys(areas);
            activity.getBean().setEndDate(time);
            activity.getBean().setProjectName(projectName);
            activity.getBean().setTotal_single(total_single);
            activity.getBean().setType(industry);
            isOk = true;
        }
        return isOk;
    }

    /*上传LOGO*/
    public void upLoadAvatar(String uri) {
        // A null path is skipped, and a missing file is only logged without any upload.
        if (uri == null) {
            return;
        }
        File f = new File(uri);
        if (!f.exists()) {
            Log.i(TAG, "image not exist");
        } else {
            try {
                // The progress dialog stays up until the callback hides it.
                CustomProgress.show(getActivity(), "上传中...", false, null);
                ManagerProxy.getManager(IAccountManager.class).uploadImgFile(uri, new IOperateCallback<String>(this) {
                    @Override
                    public void onResult(int code, String msg, String data) {
                        CustomProgress.hideProgress();
                        if (code == 0) {
                            try {
                                JSONObject obj = new JSONObject(data);
                                // errno is compared as a string; only '0' stores the url on the
                                // bean as its thumb, and any other value changes nothing.
                                if (obj.getString("errno").equals("0")) {
                                    imgUrl = obj.getString("url");
                                    activity.getBean().setThumb(imgUrl);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showNetErrorTost();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Dropping the callbacks registered with this fragment means a type list or upload result
     * arriving later no longer runs against it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //移除所有callback
        ManagerProxy.removeAllCallbacks(this);
    }

}
