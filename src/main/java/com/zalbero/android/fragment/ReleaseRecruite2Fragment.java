/*
 * Second step of the recruitment posting form: a fragment that shows and edits the description,
 * sex, work type, age range and height range on the recruit bean held by its
 * ReleaseRecruitActivity. OnActCreate picks the mode from activity.isCanEdit(). Editable mode
 * fills the picker lists, wires the click and text listeners and then shows the bean's values,
 * while read-only mode shows the values and locks the inputs. The sex and work-type pickers are
 * drop-down PopupWindows; the clicked row index is stored in sex or jobType and mapped to text
 * through the matching string array. Saving validates the inputs, copies them onto the shared
 * bean, asks for confirmation and then submits the bean; a successful reply opens
 * RequirePayActivity with the returned job id and finishes the activity.
 */
package com.zalbero.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.activity.ReleaseRecruitActivity;
import com.zalbero.android.activity.RequirePayActivity;
import com.zalbero.android.adapter.PopwindowAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布招募职位2
 */

public class ReleaseRecruite2Fragment extends BaseFragment {
    @Bind(R.id.tv_recruitSex)
    TextView tv_recruitSex;
    @Bind(R.id.tv_recruitWorkType)
    TextView tv_recruitWorkType;
    @Bind(R.id.et_recruitContent)
    EditText et_recruitContent;
    @Bind(R.id.tv_descLengthHint)
    TextView tv_descLengthHint;
    @Bind(R.id.btn_saveRecruit)
    Button btn_saveRecruit;
    /**
     * Host activity, set in onAttach. Its bean is the single store that showData reads and
     * saveData writes, and toCimmitInfo submits it as a whole.
     */
    private ReleaseRecruitActivity activity;
    /**
     * Each tap on the sex field replaces this with a new window, so it always refers to the most
     * recently opened sex popup, which the row click handler dismisses.
     */
    private PopupWindow mPopupSexWindow;
    private PopupWindow mPopupworkTypeWindow;
    private ListView sexListview;
    /**
     * Only createNewUi fills it, in the same order as sexChooseStrings, because a clicked row's
     * position is used as an index into that array.
     */
    private ArrayList<String> sexChooseList = new ArrayList<>();
    private String[] sexChooseStrings = {"不限", "男", "女"};
    /**
     * Row index chosen in the sex popup (0 不限, 1 男, 2 女). Only that popup's click handler writes
     * it, so it stays 0 until the user picks a row; saveData copies it to the bean.
     */
    private int sex;   //性别
    private ListView workTypeListview;
    private ArrayList<String> workTypeChooseList = new ArrayList<>();
    private String[] workTypeChooseStrings = {"不限", "全职", "兼职", "校园兼职"};
    /**
     * Row index chosen in the work-type popup, from 0 to 3, matching workTypeChooseStrings. Only
     * that popup's handler sets it, and saveData copies it to the bean.
     */
    private int jobType;  //工作类型
    @Bind(R.id.et_recruit_ageMin)
    EditText et_recruit_ageMin;
    @Bind(R.id.et_recruit_ageMax)
    EditText et_recruit_ageMax;
    @Bind(R.id.et_recuit_heightMin)
    EditText et_recuit_heightMin;
    @Bind(R.id.et_recruit_heightMax)
    EditText et_recruit_heightMax;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout params are not resolved
        // against the container; ButterKnife then fills the @Bind fields from this view before it
        // is returned.
        View view = inflater.inflate(R.layout.activity_release_recruit_second, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes this fragment usable only inside ReleaseRecruitActivity; any other host
        // throws ClassCastException at attach time.
        activity = (ReleaseRecruitActivity) context;
    }

    //性别项选择
    private void initDownSexPop() {
        // A fresh view, list and PopupWindow are built on every tap of the sex field. They are
        // backed by sexChooseList, which has rows only after createNewUi has run.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dowmpopwindow_layout, null);
        sexListview = (ListView) view.findViewById(R.id.downpop_listview);
        PopwindowAdapter adapter = new PopwindowAdapter(sexChooseList);
        sexListview.setAdapter(adapter);
        sexListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position serves both as the stored code and as the array index; for
                // example, tapping the third row gives sex = 2 and shows sexChooseStrings[2].
                sex = i;
                tv_recruitSex.setText(sexChooseStrings[i]);
                mPopupSexWindow.dismiss();
            }
        });
        // The popup is 120 by 178 dp. setFocusable lets it take focus, including back-key
        // dismissal, and the transparent ColorDrawable background together with outside-touchable
        // lets a tap outside close it.
        mPopupSexWindow = new PopupWindow(view, UIUtils.dp2px(120), UIUtils.dp2px(178));
        mPopupSexWindow.setFocusable(true);
        mPopupSexWindow.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0);
        mPopupSexWindow.setBackgroundDrawable(cd);
        // Anchored under the sex TextView, shifted 1 px down and not sideways.
        mPopupSexWindow.showAsDropDown(tv_recruitSex, 0, 1);
    }

    //工作类型项选择
    private void initDownWorkTypePop() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dowmpopwindow_layout, null);
        workTypeListview = (ListView) view.findViewById(R.id.downpop_listview);
        PopwindowAdapter adapter = new PopwindowAdapter(workTypeChooseList);
        workTypeListview.setAdapter(adapter);
        workTypeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same scheme as the sex picker: the position, 0 to 3, is both the stored jobType
                // and the index into workTypeChooseStrings.
                jobType = i;
                tv_recruitWorkType.setText(workTypeChooseStrings[i]);
                mPopupworkTypeWindow.dismiss();
            }
        });
        mPopupworkTypeWindow = new PopupWindow(view, UIUtils.dp2px(120), UIUtils.dp2px(178));
        mPopupworkTypeWindow.setFocusable(true);
        mPopupworkTypeWindow.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0);
        mPopupworkTypeWindow.setBackgroundDrawable(cd);
        mPopupworkTypeWindow.showAsDropDown(tv_recruitWorkType, 0, 1);
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // In editable mode, createNewUi must run before any picker can open, because it fills the
        // lists the popups show and registers the click listeners. Read-only mode skips it, so the
        // pickers never get listeners.
        if (activity.isCanEdit()) {
            createNewUi();
            showData();
        } else {
            showData();
            unclickUi();
        }
    }

    private void unclickUi() {
        // Making the EditTexts neither clickable nor focusable prevents typing into them. The two
        // TextViews only lose clickability, and GONE removes the save button from the layout.
        et_recruitContent.setClickable(false);
        et_recruitContent.setFocusable(false);
        et_recruit_ageMin.setClickable(false);
        et_recruit_ageMin.setFocusable(false);
        et_recruit_ageMax.setClickable(false);
        et_recruit_ageMax.setFocusable(false);
        et_recruit_heightMax.setClickable(false);
        et_recuit_heightMin.setClickable(false);
        et_recuit_heightMin.setFocusable(false);
        et_recruit_heightMax.setFocusable(false);
        tv_recruitWorkType.setClickable(false);
        tv_recruitSex.setClickable(false);
        btn_saveRecruit.setVisibility(View.GONE);
    }

    private void showData() {
        // Numeric fields are filled only when non-zero, so a bean value of 0 leaves the field
        // empty instead of showing 0; for example, ageMin 0 and ageMax 35 leaves the min field
        // blank.
        et_recruitContent.setText(activity.getBean().getDescribe());
        if (activity.getBean().getHeightMin() != 0) {
            et_recuit_heightMin.setText(activity.getBean().getHeightMin() + "");
        }
        if (activity.getBean().getHeightMax() != 0) {
            et_recruit_heightMax.setText(activity.getBean().getHeightMax() + "");
        }
        if (activity.getBean().getAgeMin() != 0) {
            et_recruit_ageMin.setText(activity.getBean().getAgeMin() + "");
        }
        if (activity.getBean().getAgeMax() != 0) {
            et_recruit_ageMax.setText(activity.getBean().getAgeMax() + "");
        }
        // The bean's jobType and sex are used directly as array indexes, so they must lie within 0
        // to 3 and 0 to 2; otherwise this throws ArrayIndexOutOfBoundsException.
        tv_recruitWorkType.setText(workTypeChooseStrings[activity.getBean().getJobType()]);
        tv_recruitSex.setText(sexChooseStrings[activity.getBean().getSex()]);

    }

    private void createNewUi() {
        for (int i = 0; i < sexChooseStrings.length; i++) {
            sexChooseList.add(sexChooseStrings[i]);
        }
        for (int i = 0; i < workTypeChooseStrings.length; i++) {
            workTypeChooseList.add(workTypeChooseStrings[i]);
        }
        // The fragment itself is registered as the click listener for both pickers and the save
        // button, and OnViewClick tells them apart by these same view ids.
        tv_recruitSex.setOnClickListener(this);
        tv_recruitWorkType.setOnClickListener(this);
        btn_saveRecruit.setOnClickListener(this);
        /***多行文本输入框剩余字数提示**/
        et_recruitContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows how many of 2000 characters remain. The subtraction runs before the string
                // concatenation, so 150 typed characters gives "1850字". The count is only
                // displayed here.
                if (editable.length() > 0) {
                    tv_descLengthHint.setText(2000 - editable.length() + "字");
                } else {
                    tv_descLengthHint.setText("2000字");
                }
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        // Each picker tap first hides the keyboard through the activity, then builds and shows a
        // new popup.
        switch (v.getId()) {
            case R.id.tv_recruitSex:
                activity.hideKeyboard();
                initDownSexPop();
                break;
            case R.id.tv_recruitWorkType:
                activity.hideKeyboard();
                initDownWorkTypePop();
                break;
            case R.id.btn_saveRecruit: //保存并发布
                saveData();
                break;

        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // Checks run in a fixed order and stop at the first failure with a single toast:
        // description, then both age fields present, then both height fields present, then min not
        // above max for age and then for height.
        String desc = et_recruitContent.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            showToast("请输入职位描述");
            return;
        }
        String ageMinStr = et_recruit_ageMin.getText().toString().trim();
        String ageMaxStr = et_recruit_ageMax.getText().toString().trim();
        String heightMinStr = et_recuit_heightMin.getText().toString().trim();
        String heightMaxStr = et_recruit_heightMax.getText().toString().trim();
        if (TextUtils.isEmpty(ageMinStr) || TextUtils.isEmpty(ageMaxStr)) {
            showToast("请输入年龄范围");
            return;
        }
        // A lone "." is rejected here because Float.parseFloat(".") throws NumberFormatException;
        // the parse calls below expect the remaining text to be numeric.
        if (TextUtils.isEmpty(heightMinStr) || TextUtils.isEmpty(heightMaxStr) || ".".equals(heightMinStr) || ".".equals(heightMaxStr)) {
            showToast("请输入身高范围");
            return;
        }
        int ageMin = Integer.parseInt(ageMinStr);
        int ageMax = Integer.parseInt(ageMaxStr);
        float heightMin = Float.parseFloat(heightMinStr);
        float heightMax = Float.parseFloat(heightMaxStr);
        // Equal bounds pass: ageMin 18 with ageMax 18 is accepted, and only a min above the max,
        // such as 20 over 18, is refused.
        if (ageMin > ageMax) {
            showToast("最小年龄不能大于最大年龄");
            return;
        }
        if (heightMin > heightMax) {
            showToast("最小身高不能大于最大身高");
            return;
        }
        // The bean is updated before the confirmation dialog, so choosing 取消 still leaves these
        // values on the shared bean; only the submission is skipped.
        activity.getBean().setAgeMin(ageMin);
        activity.getBean().setAgeMax(ageMax);
        activity.getBean().setHeightMin(heightMin);
        activity.getBean().setHeightMax(heightMax);
        activity.getBean().setDescribe(desc);
        activity.getBean().setSex(sex);
        activity.getBean().setJobType(jobType);
        // Member id read from the app preferences under "USERID", falling back to "0" when unset.
        String Memberid= Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        activity.getBean().setMemberid(Memberid);
        // Submission happens only from the dialog's ok callback; the no and message callbacks do
        // nothing.
        DialogUtil.showCustom2Dialog(getActivity(), "提示", "已确认信息正确，开始发布。", "确定", "取消", false, new DialogUtil.MyCustomDialogListener2() {
            @Override
            public void ok() {
                //发布招募信息
                toCimmitInfo();
            }

            @Override
            public void no() {
            }

            @Override
            public void message() {
            }
        });
    }

    private void toCimmitInfo() {
        // Without a network, nothing is sent and no message is shown.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            ManagerProxy.getManager(IAccountManager.class).toCommitRecruitInfo(activity.getBean(), new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    // Success needs both a callback code of 0 and errno "0" in the reply. A
                    // non-zero code or a reply missing the expected keys shows the generic network
                    // error, while an errno other than "0" shows the server's errmsg.
                    if (code == 0) {
                        try {
                            if ("0".equals(data.getString("errno"))) {
                                String jobid = data.getJSONObject("rst").getString("jobid");
                                // The activity finishes on success even when jobid is empty;
                                // RequirePayActivity opens only when a job id came back.
                                if (!TextUtils.isEmpty(jobid)) {
                                    Intent intent = new Intent(getActivity(), RequirePayActivity.class);
                                    intent.putExtra("jobid", jobid);
                                    startActivity(intent);
                                }
                                activity.finish();

                            } else {
                                showToast(data.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNetErrorTost();
                        }
                    } else {
                        showNetErrorTost();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callbacks were created with this fragment as owner through IOperateCallback(this),
        // and that same object is passed here when the view is destroyed.
        ManagerProxy.removeAllCallbacks(this);
    }

}
