/*
 * Lets the user edit an existing demand and submit it again. OnActCreate binds the views, sets the
 * click handlers, requests the project-type list and loads the demand through demandDetail. That
 * load fills the form, the parallel areaLists/citysId lists, type and bilino. Each form row opens
 * a sub-screen or popup, and its answer comes back through onActivityResult or a listener that
 * writes it into the matching TextView. The title bar's confirm text only validates the form and
 * opens the agreement screen; releaseRequirement then sends the whole form through addDemand.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.AreaAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.DownListBean;
import com.zalbero.android.bean.ProReqDetailBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.customView.ProjectTypePopupWindow;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.PopWindowUtils;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改需求
 */

public class EditRequActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tv_requirement_name)
    TextView tvRequirementName;
    @Bind(R.id.tv_requirement_require)
    TextView tvRequirementRequire;
    @Bind(R.id.tv_requirement_type)
    TextView tvRequirementType;
    @Bind(R.id.tv_requirement_cost)
    TextView tvRequirementCost;
    @Bind(R.id.ll_project_name)
    LinearLayout llProjectName;
    @Bind(R.id.ll_project_requirements)
    LinearLayout llProjectRequirements;
    @Bind(R.id.ll_project_type)
    LinearLayout llProjectType;
    @Bind(R.id.ll_project_cost)
    LinearLayout llProjectCost;
    @Bind(R.id.nsl_area_list)
    NoScrollListView nslAreaList;
    @Bind(R.id.ll_add_new_area)
    LinearLayout llAddNewArea;
    @Bind(R.id.ll_release_project)
    LinearLayout ll_release_project;
    @Bind(R.id.sc_info)
    ScrollView sc_info;
    @Bind(R.id.ll_paytype_gongzi)
    LinearLayout ll_paytype;
    @Bind(R.id.tv_paytype_gongzi)
    TextView tv_paytype;
    @Bind(R.id.ll_project_payBili)
    LinearLayout ll_payBili;
    @Bind(R.id.tv_requirement_payBili)
    TextView                  tv_payBili;
    /**
     * Adapter behind nslAreaList; it shows areaLists, the display names of the chosen execution
     * areas.
     */
    private AreaAdapter areaAdapter;
    private VaryViewHelper    helper = null;
    private Intent intent;
    private static final int BILICODE = 0x10;

    private ProjectTypePopupWindow popupWindow;
    /**
     * Project types from linkageList; the position picked in ProjectTypePopupWindow indexes this
     * list, which stays empty until that request returns code 0.
     */
    private List<DownListBean> lists=new ArrayList<>();
    /**
     * areaLists and citysId are parallel: entry i of each describes the same execution area, so
     * every add and every delete touches both lists at the same index.
     */
    private List<String> areaLists=new ArrayList<>();
    private List<String> citysId=new ArrayList<>();
    /**
     * The loaded demand; it stays null until demandDetail succeeds, which is why the ratio row
     * checks it before reading its ratio.
     */
    private ProReqDetailBean bean;
    private String demandid,type,companyName;
    private OptionsPickerView myObjPickerview;//平台扣款比例
    /**
     * Chosen extra deduction percentage as a bare number string such as "5", without the % sign;
     * empty means none chosen. It is seeded from the loaded demand and then overwritten by the
     * picker.
     */
    private String bilino = "";
    /**
     * Picker labels "1%" to "20%", so a label's index is its percentage minus one.
     */
    private ArrayList<String> options1Items = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_edit_requirements;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // helper switches sc_info between the loading, error and data views that loadData asks
        // for.
        helper = new VaryViewHelper(sc_info);
        demandid = getIntent().getStringExtra("demandid");
        companyName = getIntent().getStringExtra("companyName");
        //初始化控件
        titleBar.leftBack(this);
        titleBar.setTitle("修改需求");
        titleBar.setRightText("确认");
        // Confirm does not send anything itself: it checks the fields in order and opens the
        // agreement screen with request code 10081. The first empty field shows its toast and
        // stops the check. A ratio is required only when the payer label is the enterprise-pays
        // option, and at least one area id must be present.
        titleBar.setRightTextClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!NetworkUtil.isNetworkAvailable(EditRequActivity.this)){
                            showToast("您的网络不可用！");
                            return;
                        }
                        if(StringUtils.isEmpty(tvRequirementName.getText().toString())){
                            showToast("请输入项目名称");
                            return;
                        }else if(StringUtils.isEmpty(tvRequirementRequire.getText().toString())){
                            showToast("请选择项目执行要求");
                            return;
                        }else if(StringUtils.isEmpty(tvRequirementType.getText().toString())){
                            showToast("请选择项目类型");
                            return;
                        }else if(StringUtils.isEmpty(tvRequirementCost.getText().toString())){
                            showToast("请输入项目预算经费");
                            return;
                        } else if (StringUtils.isEmpty(tv_paytype.getText().toString().trim())) {
                            showToast("请选择工资支付人");
                            return;
                        } else if ("企业自己支付".equals(tv_paytype.getText().toString().trim()) && TextUtils.isEmpty(bilino)) {
                            showToast("请选择平台多扣款比例");
                            return;
                        } else{
                            //执行区域
                            if(citysId.size()==0){
                                showToast("请选择执行区域");
                                return ;
                            }
                            Intent intent=new Intent(EditRequActivity.this,UserXieyiDetailsActivity.class);
                            intent.putExtra("companyName",companyName);
                            intent.putExtra("projectname",tvRequirementName.getText().toString());
                            startActivityForResult(intent,10081);
                        }
                    }
                });

        llProjectName.setOnClickListener(this);
        llProjectRequirements.setOnClickListener(this);
        llProjectType.setOnClickListener(this);
        llProjectCost.setOnClickListener(this);
        llAddNewArea.setOnClickListener(this);
        ll_paytype.setOnClickListener(this);
        ll_payBili.setOnClickListener(this);
        // The adapter gets the very list object that the delete and add handlers change, so
        // notifyDataSetChanged is enough to redraw. loadData later swaps in a new list and hands
        // it over again with setList.
        areaAdapter= new AreaAdapter();
        areaAdapter.setList(areaLists);
        nslAreaList.setAdapter(areaAdapter);
        getProType();
        // -1 makes loadData show the loading view before it checks the network or sends the
        // request.
        loadData(-1,false);
        sc_info.smoothScrollTo(0, 0);
        nslAreaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogUtil.showCustomDialog(EditRequActivity.this,
                        "是否删除该执行区域？", "确定", "取消", new DialogUtil.MyCustomDialogListener2() {
                            @Override
                            public void ok() {
                                // Removing the same position from both lists keeps them aligned.
                                // areaLists is read from the field at click time, so this still
                                // works after loadData has replaced the list.
                                areaLists.remove(position);
                                citysId.remove(position);
                                areaAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void no() {
                            }

                            @Override
                            public void message() {
                            }
                        });
            }
        });
        // The picker is built here, before any click can be handled, so the ratio row always finds
        // myObjPickerview set.
        initPickerView();
    }
    //请求项目类型列表
    private void getProType(){
        // On code 0 the JSON data is parsed into DownListBean items and replaces lists; any other
        // code leaves lists as it was.
        ManagerProxy.getManager(IAccountManager.class).linkageList("3384", "0", new IOperateCallback<String>(EditRequActivity.this) {
            @Override
            public void onResult(int code, String msg, String data) {
                if(code==0){
                    lists=FastJsonUtils.getObjectsList(data,DownListBean.class);
                }
            }
        });
    }
    @Override
    public void OnViewClick(View v) {
        // Each row either opens a screen with its own request code (1 name, 2 requirements, 3
        // cost, 1001 areas), answered in onActivityResult, or opens a popup that writes its choice
        // straight into the form.
        switch (v.getId()) {
            case R.id.ll_project_name://项目名称
                intent = new Intent(EditRequActivity.this, ProjectNameActivity.class);
                intent.putExtra("projectname", tvRequirementName.getText().toString());
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_project_requirements://项目执行要求
                intent = new Intent(EditRequActivity.this, ProjectRequireActivity.class);
                intent.putExtra("projectrequirements", tvRequirementRequire.getText().toString());
                startActivityForResult(intent, 2);
                break;
            case R.id.ll_project_type://项目类型
                popupWindow = new ProjectTypePopupWindow(EditRequActivity.this, new ProjectTypePopupWindow.PopupLisenter() {
                    @Override
                    public void onItemClick(int position) {
                        tvRequirementType.setText(lists.get(position).getName());
                        // type is the linkage id sent to addDemand: the loaded demand's, or the
                        // one picked here.
                        type=lists.get(position).getLinkageid();
                    }

                    @Override
                    public void no() {

                    }
                },lists);
                popupWindow.showAtLocation(ll_release_project, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindow.popBackground(EditRequActivity.this,popupWindow);
                break;
            case R.id.ll_project_cost://项目预算经费
                intent = new Intent(EditRequActivity.this, ProjectCostActivity.class);
                String cost=tvRequirementCost.getText().toString();
                // The field shows the amount followed by "元", so the last character is cut off
                // before passing it on: "1500元" becomes "1500". An empty field passes null.
                intent.putExtra("projectcost", StringUtils.isEmpty(cost)?null:cost.substring(0,cost.length()-1));
                startActivityForResult(intent, 3);
                break;
            case R.id.ll_paytype_gongzi://工资支付方
                // Choosing platform advance hides the ratio row, and choosing enterprise-pays
                // shows it. bilino is not cleared on either choice, so an earlier ratio comes back
                // if enterprise-pays is picked again.
                PopWindowUtils.showPopBottomOne(this, "平台垫支付", "企业自己支付", new PopWindowUtils.OnMylickListener() {
                    @Override
                    public void onButtomTop() {
                        tv_paytype.setText("平台垫支付");
                        ll_payBili.setVisibility(View.GONE);
                    }

                    @Override
                    public void onButtomBottom() {
                        tv_paytype.setText("企业自己支付");
                        ll_payBili.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void ondismiss() {

                    }
                });
                break;
            case R.id.ll_project_payBili://平台比例
                // Preselects the current ratio in the picker. A percentage maps to index
                // percentage − 1, e.g. "5" → 4 → "5%", and values below 1 clamp to index 0. bilino
                // wins over the bean's ratio; since loadData copies that ratio into bilino, the
                // bean branch matters only when bilino is empty.
                if (!TextUtils.isEmpty(bilino)) {
                    if (myObjPickerview != null) {
                        final String s = bilino;
                        int num = Integer.parseInt(s) - 1;
                        myObjPickerview.setSelectOptions(num >= 0 ? num : 0);
                    }
                } else {
                    if (bean != null && !TextUtils.isEmpty(bean.getRatio()) && myObjPickerview != null) {
                        final String s = bean.getRatio();
                        int num = Integer.parseInt(s) - 1;
                        myObjPickerview.setSelectOptions(num >= 0 ? num : 0);
                    }
                }
                myObjPickerview.show();
                break;
            case R.id.ll_add_new_area://添加执行区域
                intent = new Intent(EditRequActivity.this, ReleaseNeedProvinceActivity.class);
                // The ids already chosen go to the province screen as a JSON array string, e.g.
                // ["12","34"].
                JSONArray array=new JSONArray();
                for(int i=0;i<citysId.size();i++){
                    array.put(citysId.get(i));
                }
                intent.putExtra("citys", array.toString());
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Other result codes leave the field unchanged.
                if(resultCode==RESULT_OK){
                    tvRequirementName.setText(data.getStringExtra("projectname"));
                }
                break;
            case 2:
                if(resultCode==RESULT_OK){
                    tvRequirementRequire.setText(data.getStringExtra("projectrequirements"));
                }
                break;
            case 3:
                if(resultCode==RESULT_OK){
                    // Only a non-empty amount replaces the field, and "元" is appended so that the
                    // substring in OnViewClick and releaseRequirement can strip it again.
                    if(!StringUtils.isEmpty(data.getStringExtra("projectcost")))
                        tvRequirementCost.setText(data.getStringExtra("projectcost")+"元");
                }
                break;
            case BILICODE:
                if (data != null) {
                    if (data.getStringExtra("bili") != null) {
                        bilino = data.getStringExtra("bili");//平台多扣款比例
                        if (!TextUtils.isEmpty(bilino)) {
                            tv_payBili.setText(bilino + "%");
                        }
                    }
                }
                break;
            case 1001:
                // The area screen answers with result code 1003. The display name and the id are
                // appended together, so areaLists and citysId keep the same length.
                if(resultCode == 1003){
                    if (data != null && !StringUtils.isEmpty(data.getStringExtra("city"))) {
                        areaLists.add(data.getStringExtra("city"));
                        areaAdapter.setList(areaLists);
                        areaAdapter.notifyDataSetChanged();
                        citysId.add(data.getStringExtra("citysId"));
                    }
                }
                break;
            // 110 is the agreement screen's answer once it was ticked and submitted.
            // releaseRequirement repeats all field checks before sending.
            case 10081:
                if (resultCode == 110) {
                    releaseRequirement();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Retry handler given to the error view; it reloads the demand with the loading view shown
     * first.
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            loadData(-1,false);
        }
    }
    /**
     * Without network it shows the error view with a retry listener and sends no request. A
     * non-zero code, or an errno other than "0", also shows the error view. A JSONException is
     * only printed, and the view that was showing stays.
     */
    private void loadData(final int isFrist,boolean isShowDailog) {
        if(isFrist==-1){
            helper.showLoadingView();
        }
        if(!NetworkUtil.isNetworkAvailable(EditRequActivity.this)){
            showToast("您的网络不可用！");
            helper.showErrorView(new onErrorListener());
            return;
        }
        ManagerProxy.getManager(ITaskManager.class).demandDetail(demandid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        if(data.getString("errno").equals("0")){
                            helper.showDataView();
                            bean= FastJsonUtils.parseObject(data.getString("rst"),ProReqDetailBean.class);
                            tvRequirementName.setText(bean.getProjectName());
                            tvRequirementRequire.setText(bean.getExplain());
                            tvRequirementType.setText(bean.getTypeStr());
                            type = bean.getType();
                            tvRequirementCost.setText(bean.getFund()+"元");
                            // The bean's name list replaces areaLists, so the adapter is handed it
                            // again through setList below.
                            areaLists=bean.getCitysArr();
                            bilino = bean.getRatio();//默认比例
                            // citys is an "@"-joined id string, e.g. "12@34" → "12", "34", the
                            // same format releaseRequirement builds. The ids are appended to
                            // citysId rather than replacing it.
                            String[] str=bean.getCitys().split("@");
                            for(int i=0;i<str.length;i++){
                                citysId.add(str[i]);
                            }
                            areaAdapter.setList(areaLists);

                            // Payer "1" selects the platform-advance label and hides the ratio
                            // row. Payer "2" selects the enterprise-pays label and shows the row
                            // with the loaded ratio. Any other value leaves both as they were.
                            // releaseRequirement maps the labels back to these codes.
                            if (null != bean.getPayer() && "1".equals(bean.getPayer())) {//平台垫支付
                                ll_payBili.setVisibility(View.GONE);
                                tv_paytype.setText("平台垫支付");
                            } else if (bean.getPayer() != null && "2".equals(bean.getPayer())) {//企业自己支付
                                ll_payBili.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(bean.getRatio())) {
                                    tv_payBili.setText(bean.getRatio() + "%");
                                }
                                tv_paytype.setText("企业自己支付");
                            }

                        } else {
                            helper.showErrorView(new onErrorListener());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    helper.showErrorView(new onErrorListener());
                }
            }
        });
    }
    /**
     * 发布需求
     */
    private void releaseRequirement() {
        if(!NetworkUtil.isNetworkAvailable(EditRequActivity.this)){
            showToast("您的网络不可用！");
            return;
        }
        if(StringUtils.isEmpty(tvRequirementName.getText().toString())){
            showToast("请输入项目名称");
            return;
        }else if(StringUtils.isEmpty(tvRequirementRequire.getText().toString())){
            showToast("请选择项目执行要求");
            return;
        }else if(StringUtils.isEmpty(tvRequirementType.getText().toString())){
            showToast("请选择项目类型");
            return;
        }else if(StringUtils.isEmpty(tvRequirementCost.getText().toString())){
            showToast("请输入项目预算经费");
            return;
        }else if (StringUtils.isEmpty(tv_paytype.getText().toString().trim())) {
            showToast("请选择工资支付人");
            return;
        }else if("企业自己支付".equals(tv_paytype.getText().toString().trim()) && TextUtils.isEmpty(bilino)){
            showToast("请选择平台多扣款比例");
            return;
        }else{
            //执行区域
            String areas="";
            if(citysId.size()==0){
                showToast("请选择执行区域");
                return ;
            }else{
                // Joins the ids with "@" and no trailing separator: ["12","34","56"] → "12@34@56".
                boolean     isFirst = true;
                for(int i=0;i<citysId.size();i++){
                    if (isFirst ) {
                        areas = citysId.get(i);
                        isFirst = false;
                    } else {
                        areas +="@"+citysId.get(i);
                    }
                }
                CustomProgress.show(EditRequActivity.this, "发布中...", true,null);
                // memberid is read from the stored preferences under "USERID", with "0" when
                // nothing is stored.
                String memberid= Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID","0");
                String payer = null;
                String ratio = null;
                // Maps the payer label back to codes: platform advance sends payer "1" with ratio
                // "0", and enterprise-pays sends "2" with bilino.
                if ("平台垫支付".equals(tv_paytype.getText().toString().trim())) {
                    payer = "1";
                    ratio = "0";
                } else if ("企业自己支付".equals(tv_paytype.getText().toString().trim())) {
                    payer = "2";
                    ratio = bilino + "";
                }

                // Cost is sent without its trailing "元". On code 0 the requirements list is opened
                // and this screen finishes. On any other code only the progress dialog is hidden,
                // and the form stays so it can be sent again.
                ManagerProxy.getManager(ITaskManager.class).addDemand(memberid, demandid, "0", tvRequirementName.getText().toString(), type, tvRequirementRequire.getText().toString(), tvRequirementCost.getText().toString().substring(0, tvRequirementCost.getText().length() - 1), areas, payer, ratio, new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            startActivity(RequirementsListActivity.class);
                            finish();
                        } else {
                            CustomProgress.hideProgress();
                        }
                    }
                });
            }
        }
    }

    /**
     * @Description: 初始化平台扣款比例滚轮选择器
     */
    private void initPickerView() {
        // Clearing first keeps a repeated call from doubling the labels.
        options1Items.clear();
        myObjPickerview = new OptionsPickerView<>(this);
        // Builds 20 labels, "1%" through "20%", which matches the index = percentage − 1 mapping
        // used in OnViewClick.
        for (int i = 0;i < 20;i++){
            options1Items.add((i + 1) + "%");
        }
        myObjPickerview.setPicker(options1Items);
        myObjPickerview.setTitle("每笔工资平台多扣款");
        //设置外部是否可以点击取消弹窗
        myObjPickerview.setCancelable(true);
        //设置循环
        myObjPickerview.setCyclic(false);
        //设置默认选择显示
        myObjPickerview.setSelectOptions(1);
        //设置选择监听操作
        myObjPickerview.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Turns the chosen label back into the bare number, e.g. "5%" → "5". The number is
                // stored in bilino and shown again with "%".
                String tx = options1Items.get(options1).toString().trim();
                if (!TextUtils.isEmpty(tx)) {
                    String text = tx.substring(0,tx.indexOf("%"));
                    bilino = text;
                    tv_payBili.setText(text + "%");
                }
                myObjPickerview.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On teardown, ManagerProxy removes the callbacks it holds for this activity, such as
        // those passed to demandDetail, linkageList and addDemand.
        ManagerProxy.removeAllCallbacks(this);
    }
}
