/*
 * Shows and collects the first page of a recruitment posting for the host ReleaseRecruitActivity,
 * whose bean supplies existing values and receives edits. Once the views are bound, OnActCreate
 * takes one of two paths. In editable mode it wires up the editors and then fills in any existing
 * job: two drop-down lists for pay unit and settlement, two date pickers, and a
 * province/city/district picker fed by a network call. In read-only mode it fills in the job and
 * then locks the fields. Picker callbacks keep the chosen dates, codes and region ids in fields.
 * saveData validates these together with the text inputs and copies everything into the bean. The
 * region picker opens only after the region list has arrived.
 */
package com.zalbero.android.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.activity.ReleaseRecruitActivity;
import com.zalbero.android.adapter.PopwindowAdapter;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.ProvCityAreaBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseRecru1Fragment extends BaseFragment {

    @Bind(R.id.tv_recruit_Money)
    EditText tv_recruit_Money;
    @Bind(R.id.tv_recruit_MoneyChoose)
    TextView tv_recruit_MoneyChoose;
    @Bind(R.id.tv_recruit_EndTime)
    TextView tv_recruit_EndTime;
    @Bind(R.id.tv_recruit_chooseMoneyType)
    TextView tv_recruit_chooseMoneyType;
    @Bind(R.id.tv_recruit_Address)
    TextView tv_recruit_Address;

    /**
     * Host activity, set in onAttach. It supplies the editable flag, the job id and the shared
     * bean.
     */
    ReleaseRecruitActivity activity;
    @Bind(R.id.tv_recruit_name)
    EditText tv_recruit_name;
    @Bind(R.id.tv_recruit_Count)
    EditText tv_recruit_Count;
    @Bind(R.id.tv_recruit_ConnectName)
    EditText tv_recruit_ConnectName;
    @Bind(R.id.tv_recruit_ConnectPhone)
    EditText tv_recruit_ConnectPhone;
    @Bind(R.id.tv_recruit_ConnectEmail)
    EditText tv_recruit_ConnectEmail;
    @Bind(R.id.tv_recruit_ConnectAddressDetail)
    EditText tv_recruit_ConnectAddressDetail;
    @Bind(R.id.tv_recruit_StartTime)
    TextView tv_recruit_StartTime;
    @Bind(R.id.tv_recruit_Days)
    TextView tv_recruit_Days;
    private ListView listview;
    private ListView typeListview;
    private PopupWindow mPopupTypeWindow;
    private PopupWindow mPopupWindow;
    /**
     * The pay-unit popup adapter shows this list, which createNewUi fills from the array below. A
     * choice at index i is stored as unit i + 1.
     */
    private ArrayList<String> MoneyChooseList = new ArrayList<>();
    private String[] MoneyChooseStrings = {"/天"};
    private ArrayList<String> MoneyTypeChooseList = new ArrayList<>();
    /**
     * Settlement choices. settlement holds the index plus one, so a bean settlement of 1 or 2 maps
     * back to index 0 or 1 in showData.
     */
    private String[] MoneyTypeChooseStrings = {"日结", "次日结"};
    private TimePickerView pickerView;
    private TimePickerView StartPickerView;
    /**
     * Chosen start and end dates, shared by both date pickers so each can check order against the
     * other. showData seeds them from the bean.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Three aligned lists for the region picker. optionsCityItems.get(p) holds the cities of
     * province p, and optionsAreaItems.get(p).get(c) holds the districts of city c. They use the
     * same indices as CityList, so picker positions map back to ids.
     */
    private ArrayList<String> optionsProItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> optionsCityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> optionsAreaItems = new ArrayList<>();
    private OptionsPickerView myObjPickerview;
    /**
     * One-based codes for pay unit and settlement. They stay at 1 when nothing is picked.
     */
    private int unit = 1;
    private int settlement = 1;
    private List<ProvCityAreaBean> CityList;
    /**
     * Region ids read from CityList on selection. 0 means no choice, and saveData writes them only
     * when at least one is non-zero.
     */
    private int province = 0;
    private int city = 0;
    private int area = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ReleaseRecruitActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (ReleaseRecruitActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so layout parameters declared on the layout's root element
        // are not applied.
        View view = inflater.inflate(R.layout.activity_release_recruit1, null);
        // Fills the @Bind fields through ReleaseRecru1Fragment$$ViewBinder. Every view access
        // below depends on this step.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Builds a fresh pay-unit drop-down under tv_recruit_MoneyChoose on each click and shows it at
     * once. Picking position i writes MoneyChooseStrings[i] to the label and sets unit to i + 1,
     * so the first entry becomes unit 1.
     */
    private void initDownPop() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dowmpopwindow_layout, null);
        listview = (ListView) view.findViewById(R.id.downpop_listview);
        PopwindowAdapter adapter = new PopwindowAdapter(MoneyChooseList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tv_recruit_MoneyChoose.setText(MoneyChooseStrings[i]);
                unit = i + 1;
                mPopupWindow.dismiss();
            }
        });
        // Sized at 120 by 178 dp, converted to pixels. Focusable together with outside-touchable
        // lets a tap outside the popup dismiss it. The ColorDrawable with alpha 0 gives the window
        // a background that draws nothing.
        mPopupWindow = new PopupWindow(view, UIUtils.dp2px(120), UIUtils.dp2px(178));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0x0000);
        mPopupWindow.setBackgroundDrawable(cd);
        // Anchored 1 pixel below the label.
        mPopupWindow.showAsDropDown(tv_recruit_MoneyChoose, 0, 1);
    }

    /**
     * Built the same way as initDownPop, but for settlement: picking position i sets settlement to
     * i + 1, so the second entry gives 2. It stores the popup in mPopupWindow, which its own item
     * handler dismisses.
     */
    private void initDownMoneyTypePop() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dowmpopwindow_layout, null);
        typeListview = (ListView) view.findViewById(R.id.downpop_listview);
        PopwindowAdapter adapter = new PopwindowAdapter(MoneyTypeChooseList);
        typeListview.setAdapter(adapter);
        typeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tv_recruit_chooseMoneyType.setText(MoneyTypeChooseStrings[i]);
                settlement = i + 1;
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(view, UIUtils.dp2px(120), UIUtils.dp2px(178));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0x0000);
        mPopupWindow.setBackgroundDrawable(cd);
        mPopupWindow.showAsDropDown(tv_recruit_chooseMoneyType, 0, 1);
    }

    /**
     * 初始化省市区三级联动
     */
    private void initOptionCityPickerView() {
        myObjPickerview = new OptionsPickerView(getActivity());

        // Passes all three levels with linkage on, so the city and district wheels follow the
        // selected province. The lists must already be filled, which is why getProvCityAreaInfo
        // calls this only after building them.
        myObjPickerview.setPicker(optionsProItems, optionsCityItems, optionsAreaItems, true);
        myObjPickerview.setCancelable(true);
        myObjPickerview.setCyclic(false);
        // Starts the first wheel at index 1, the second province in CityList order.
        myObjPickerview.setSelectOptions(1);
        myObjPickerview.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Picker positions index straight into CityList. This works only because the
                // option lists were built in the same order. Ids are strings in the bean and are
                // parsed to int here.
                province = Integer.parseInt(CityList.get(options1).getProvince_id());
                // This assigns the field city. The local String city declared on the next lines
                // shadows the field only for the rest of the callback.
                city = Integer.parseInt(CityList.get(options1).getChild().get(option2).getCity_id());

                String prov = optionsProItems.get(options1).toString();
                String city = optionsCityItems.get(options1).get(option2).toString();
                String areatext = "";
                // A city with no districts leaves the area text empty and clears the area id.
                if (optionsAreaItems.get(options1).get(option2).size() > 0) {
                    areatext = optionsAreaItems.get(options1).get(option2).get(options3).toString();
                    area = Integer.parseInt(CityList.get(options1).getChild().get(option2).getChild().get(options3).getArea_id());
                } else {
                    area = 0;
                }

                // The label joins the province, city and district names with no separator; the
                // district part is empty when the city has none.
                tv_recruit_Address.setText(prov + city + areatext);
                myObjPickerview.dismiss();
            }
        });
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Both branches show any existing job. Only the editable branch registers click listeners
        // and loads the region list, and only the read-only branch disables the inputs.
        if (activity.isCanEdit()) {
            createNewUi();
            showData();
        } else {
            showData();
            unclickUi();
        }
    }

    /**
     * The EditTexts lose both clickability and focus, so no keyboard input is possible. The picker
     * labels only need clicks turned off; in this mode createNewUi never registered listeners on
     * them anyway.
     */
    private void unclickUi() {

        tv_recruit_name.setClickable(false);
        tv_recruit_name.setFocusable(false);
        tv_recruit_Money.setClickable(false);
        tv_recruit_Money.setFocusable(false);
        tv_recruit_Count.setClickable(false);
        tv_recruit_Count.setFocusable(false);
        tv_recruit_ConnectName.setClickable(false);
        tv_recruit_ConnectName.setFocusable(false);
        tv_recruit_ConnectPhone.setClickable(false);
        tv_recruit_ConnectPhone.setFocusable(false);
        tv_recruit_ConnectAddressDetail.setClickable(false);
        tv_recruit_ConnectAddressDetail.setFocusable(false);
        tv_recruit_ConnectEmail.setClickable(false);
        tv_recruit_ConnectEmail.setFocusable(false);

        tv_recruit_EndTime.setClickable(false);
        tv_recruit_MoneyChoose.setClickable(false);
        tv_recruit_chooseMoneyType.setClickable(false);
        tv_recruit_Address.setClickable(false);

        tv_recruit_StartTime.setClickable(false);
        tv_recruit_StartTime.setFocusable(false);

    }

    private void showData() {
        // Only an existing job, marked by a non-null job id, is loaded into the form. For a new
        // posting the fields stay empty.
        if (activity.getJobid() != null) {
            try {
                // The bean stores dates as yyyy-MM-dd strings. Parsing them sets startDate and
                // endDate so the pickers can check order later. If parsing fails, the error is
                // printed and the unparsed dates keep their earlier values, but the text fields
                // below are still filled.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                startDate = df.parse(activity.getBean().getStart_date());
                endDate = df.parse(activity.getBean().getEnd_date());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_recruit_Days.setText(activity.getBean().getDays() + "天");
            tv_recruit_EndTime.setText(activity.getBean().getEnd_date());
            tv_recruit_Money.setText(activity.getBean().getSalary());

            tv_recruit_ConnectAddressDetail.setText(activity.getBean().getAddress());
            tv_recruit_name.setText(activity.getBean().getTitle());
            tv_recruit_Count.setText(activity.getBean().getPerson_number() + "");
            tv_recruit_ConnectName.setText(activity.getBean().getContact());
            tv_recruit_ConnectPhone.setText(activity.getBean().getPhone());
            tv_recruit_ConnectEmail.setText(activity.getBean().getEmail());
            tv_recruit_Address.setText(activity.getBean().getDetail_area());
            // Settlement and unit are one-based codes, turned into array indices by subtracting 1;
            // settlement 2 shows MoneyTypeChooseStrings[1]. unit must be 1, the only entry in
            // MoneyChooseStrings, or the lookup goes out of bounds.
            tv_recruit_chooseMoneyType.setText(MoneyTypeChooseStrings[activity.getBean().getSettlement() - 1]);
            // Keeping settlement in step means that saving without reopening the drop-down writes
            // the same code back.
            settlement = activity.getBean().getSettlement();
            tv_recruit_MoneyChoose.setText(MoneyChooseStrings[activity.getBean().getUnit() - 1]);
            tv_recruit_StartTime.setText(activity.getBean().getStart_date());
        }
    }

    private void createNewUi() {
        // Starts the region download first. Its callback builds the region picker later; until
        // then, tapping the address label only shows a wait toast.
        getProvCityAreaInfo();
        for (int i = 0; i < MoneyChooseStrings.length; i++) {
            MoneyChooseList.add(MoneyChooseStrings[i]);
        }
        for (int i = 0; i < MoneyTypeChooseStrings.length; i++) {
            MoneyTypeChooseList.add(MoneyTypeChooseStrings[i]);
        }
        // This fragment is the click listener for all five labels, whose ids are the cases handled
        // in OnViewClick.
        tv_recruit_MoneyChoose.setOnClickListener(this);
        tv_recruit_chooseMoneyType.setOnClickListener(this);
        tv_recruit_EndTime.setOnClickListener(this);
        tv_recruit_Address.setOnClickListener(this);
        tv_recruit_StartTime.setOnClickListener(this);
        //时间选择器
        initTimePicker();
        initStartTimePicker();
    }

    /**
     * 获得省市区信息
     */
    private void getProvCityAreaInfo() {
        // The callback is created with this fragment as owner, the same owner that onDestroyView
        // passes to removeAllCallbacks.
        ManagerProxy.getManager(IAccountManager.class).getProvCityArea(new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                Log.e("TAG", String.valueOf(data));
                // Success needs both a zero callback code and an errno of "0" in the body. A
                // non-zero code shows the network error toast. A different errno does nothing and
                // leaves the picker unbuilt.
                if (code == 0) {
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            // rst holds the province array. Each province has child cities, and
                            // each city has child districts.
                            CityList = FastJsonUtils.getObjectsList(data.getString("rst"), ProvCityAreaBean.class);
                            // For province i, this adds its name, a list of its city names, and a
                            // list of per-city district lists. A city with no districts gets an
                            // empty list, which the picker callback checks.
                            for (int i = 0; i < CityList.size(); i++) {
                                //遍历省份
                                optionsProItems.add(CityList.get(i).getName());

                                ArrayList<String> city = new ArrayList<String>();
                                ArrayList<ArrayList<String>> area = new ArrayList<ArrayList<String>>();
                                for (int j = 0; j < CityList.get(i).getChild().size(); j++) {
                                    city.add(CityList.get(i).getChild().get(j).getName());

                                    ArrayList<String> city1 = new ArrayList<String>();
                                    for (int k = 0; k < CityList.get(i).getChild().get(j).getChild().size(); k++) {
                                        city1.add(CityList.get(i).getChild().get(j).getChild().get(k).getName());
                                    }
                                    // j equals the list's current size at this point, so add(j,
                                    // ...) appends.
                                    area.add(j, city1);
                                }

                                optionsCityItems.add(city);
                                optionsAreaItems.add(area);
                            }
                            initOptionCityPickerView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    showNetErrorTost();
                }
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recruit_MoneyChoose:
                // Closes any keyboard left open by a text field before the chooser appears.
                activity.hideKeyboard();
                initDownPop();
                break;
            case R.id.tv_recruit_chooseMoneyType:
                activity.hideKeyboard();
                initDownMoneyTypePop();
                break;
            case R.id.tv_recruit_StartTime:
                activity.hideKeyboard();
                StartPickerView.show();
                break;
            case R.id.tv_recruit_EndTime:
                activity.hideKeyboard();
                pickerView.show();
                break;
            case R.id.tv_recruit_Address:
                // optionsProItems is filled only in the region callback, and myObjPickerview is
                // created there too. An empty list therefore means the picker does not exist yet.
                if (optionsProItems.size() > 0) {
                    activity.hideKeyboard();
                    myObjPickerview.show();
                } else {
                    Toast.makeText(getActivity(), "请稍后，正在加载数据", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * End-date picker, limited to the current year through five years later, and opened on today.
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
                //设置结束时间
                Date previousEnd = endDate;
                // endDate is updated before the check so the comparison uses the new value. An end
                // before the start restores previousEnd and leaves the label unchanged. With no
                // start chosen yet, any end is accepted.
                endDate = date;
                if (startDate != null && !TextUtils.isEmpty(tv_recruit_StartTime.getText().toString().trim())) {
                    // An end on the same calendar day as the start counts as valid.
                    if (endDate.after(startDate) || StringUtils.isSameDay(endDate, startDate)) {
                        tv_recruit_EndTime.setText(getTime(date));
                        int days = StringUtils.getGapCount(startDate, endDate);
                        if (days >= 0) {
                            // Adding one to the gap counts both the first and the last day, so a
                            // gap of 2 shows 3.
                            tv_recruit_Days.setText(days + 1 + "天");
                        }
                    } else {
                        endDate = previousEnd;
                        showToast("结束时间不能小于开始时间");
                    }
                } else {
                    tv_recruit_EndTime.setText(getTime(date));
                }
                pickerView.dismiss();

            }
        });
    }

    /**
     * Start-date picker, built like initTimePicker. An invalid start restores previousStart, and
     * with no end chosen yet any start is accepted.
     */
    private void initStartTimePicker() {
        StartPickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);

        Calendar calendar = Calendar.getInstance();
        StartPickerView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 5);
        StartPickerView.setTime(new Date());
        StartPickerView.setCancelable(true);
        StartPickerView.setCyclic(false);
        StartPickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                //设置开始时间
                Date previousStart = startDate;
                startDate = date;
                // Order is checked only when an end date exists and its label is non-empty.
                if (endDate != null && !TextUtils.isEmpty(tv_recruit_EndTime.getText().toString().trim())) {
                    if (endDate.after(date) || StringUtils.isSameDay(endDate, startDate)) {
                        tv_recruit_StartTime.setText(getTime(date));
                        int days = StringUtils.getGapCount(startDate, endDate);
                        if (days >= 0) {
                            tv_recruit_Days.setText(days + 1 + "天");
                        }
                    } else {
                        startDate = previousStart;
                        showToast("开始时间不能大于结束时间");
                    }
                } else {
                    tv_recruit_StartTime.setText(getTime(date));
                }
                StartPickerView.dismiss();

            }
        });
    }

    /**
     * Formats dates as yyyy-MM-dd, the same pattern showData parses, so picked dates and stored
     * dates share one text form.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void showPopwindow() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes callbacks registered with this fragment as owner, including the one created in
        // getProvCityAreaInfo.
        ManagerProxy.removeAllCallbacks(this);
    }

    //保存输入信息
    public boolean saveData() {
        // Checks the fields in the order below. On the first failure it shows a toast and returns
        // false, leaving the bean untouched; it returns true only after the bean is updated.
        String name = tv_recruit_name.getText().toString().trim();
        String money = tv_recruit_Money.getText().toString().trim();
        String count = tv_recruit_Count.getText().toString().trim();
        String endTime = tv_recruit_EndTime.getText().toString().trim();
        String connectName = tv_recruit_ConnectName.getText().toString().trim();
        String connectPhone = tv_recruit_ConnectPhone.getText().toString().trim();
        String connectEmail = tv_recruit_ConnectEmail.getText().toString().trim();
        String connectDetailAddress = tv_recruit_ConnectAddressDetail.getText().toString().trim();
        String address = tv_recruit_Address.getText().toString().trim();
        String starTime = tv_recruit_StartTime.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入5-20字的标题");
            return false;
        } else {
            // Length is counted after trimming, so 5 to 20 characters inclusive passes; a
            // 4-character title fails.
            if (name.length() < 5 || name.length() > 20) {
                showToast("请输入5-20字的标题");
                return false;
            }
        }
        if (TextUtils.isEmpty(money)) {
            showToast("请输入薪资待遇");
            return false;
        }

        if (TextUtils.isEmpty(count)) {
            showToast("请输入需要招聘的人数");
            return false;
        }

        // The start and end dates are only checked for presence here; the pickers already enforce
        // their order.
        if (TextUtils.isEmpty(starTime)) {
            showToast("请选择工作开始时间");
            return false;
        }

        if (TextUtils.isEmpty(endTime)) {
            showToast("请选择工作截止时间");
            return false;
        }

        if (TextUtils.isEmpty(connectName)) {
            showToast("请输入联系人名字");
            return false;
        }

        if (TextUtils.isEmpty(connectPhone)) {
            showToast("请输入联系人电话");
            return false;
        }
        if (TextUtils.isEmpty(connectEmail)) {
            showToast("请输入联系邮箱");
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请选择工作地点 /省、市、区");
            return false;
        }
        if (TextUtils.isEmpty(connectDetailAddress)) {
            showToast("请输入工作详细地点");
            return false;
        }

        // Region ids are written only when a region was picked in this session. Otherwise the bean
        // keeps the ids it already had, such as those of a loaded job.
        if (area != 0 || province != 0 || city != 0) {
            activity.getBean().setArea(area);
            activity.getBean().setProvince(province);
            activity.getBean().setCity(city);
        }
        activity.getBean().setAddress(connectDetailAddress);
        activity.getBean().setEmail(connectEmail);
        activity.getBean().setEnd_date(endTime);
        // count must be decimal integer text for Integer.parseInt to succeed.
        activity.getBean().setPerson_number(Integer.parseInt(count));
        activity.getBean().setPhone(connectPhone);
        activity.getBean().setSettlement(settlement);
        activity.getBean().setUnit(unit);
        activity.getBean().setTitle(name);
        activity.getBean().setSalary(money);
        activity.getBean().setContact(connectName);
        activity.getBean().setStart_date(starTime);
        // The id comes from the host's job id, the same value showData checks to decide whether a
        // job is being edited.
        activity.getBean().setId(activity.getJobid());

        return true;

    }
}
