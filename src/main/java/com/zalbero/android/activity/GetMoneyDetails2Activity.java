/*
 * Shows the detail screen for one money record, either an income entry or a withdrawal or refund.
 * OnActCreate reads the record id, the type flag and the activity name from the intent, sets the
 * title and calls one of two loaders: getDataDrawMoney when selectType is 1, and getData
 * otherwise. Each loader checks connectivity, shows a loading state in the container and asks
 * IFinacialManager for the record, using the stored user id and detailsID. On success it parses
 * "rst" into GetMonydetials, fills the text views and reveals the optional rows. On failure it
 * shows an error view whose click reruns the same loader. onDestroy removes the callbacks
 * registered for this activity.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.GetMonydetials;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入明细 / 提现 / 退款详情
 */
public class GetMoneyDetails2Activity  extends BaseActivity{

    /**
     * These bound fields are null until ButterKnife.bind runs in OnActCreate. Their names often
     * differ from their ids, so the paired binder class is the reference for which view each one
     * holds.
     */
    @Bind(R.id.tv_type_details)
    TextView tvType;//类型

    @Bind(R.id.tv_payto_details)
    TextView paynums;//交易金额

    @Bind(R.id.tv_getType_details)
    TextView projectName;//项目名称

    @Bind(R.id.tv_dataandtime_details)
    TextView tvDataandtime;//交易时间

    @Bind(R.id.tv_tixianstatus_details)
    TextView tvTixianstatus;//提现状态or交易状态

    @Bind(R.id.tv_beizhu_details)
    TextView tvBeizhuDetails;//交易详情

    @Bind(R.id.activity_getmoney_details2)
    LinearLayout activityGetmoneyDetails2;

    @Bind(R.id.ll_container_details)
    LinearLayout ll_container_details;

    @Bind(R.id.tv_username_details)
    TextView tvUsername;//提现人姓名

    @Bind(R.id.tv_moenynums_details2)
    TextView tv_moenytishi;//提现金额text

    @Bind(R.id.ll_project_name)
    LinearLayout llProjectName;//收入来源
    @Bind(R.id.ll_nickname_details)
    LinearLayout llNickname; //好友昵称
    @Bind(R.id.ll_beizhu_details2)
    LinearLayout llBeizhu;//收入描述
    @Bind(R.id.ll_getMoneyWay_details2)
    LinearLayout ll_getMoneyWay_details2;//提现方式
    @Bind(R.id.ll_drawMoneyStatus)
    LinearLayout ll_drawMoneyStatus;//状态

    @Bind(R.id.tv_tixianway_details)
    TextView tv_tixianway_details;//提现方式

    @Bind(R.id.tv_payWayHint)
    TextView tv_payWayHint;//交易说明

    @Bind(R.id.tv_getStatus_details2)
    TextView tv_getStatus_details2;//交易状态


    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    /**
     * The record id is taken from the "detailsID" extra and sent as adid by both loaders;
     * getStringExtra gives null when the extra is absent.
     */
    private String detailsID;
    /**
     * This helper switches ll_container_details between its loading, error and data states.
     */
    private VaryViewHelper oneViewHelper;
    /**
     * The value defaults to 0 when the extra is missing, so any value other than 1 (for example 2)
     * takes the income path.
     */
    private int selectType=0;//区分收入0和提现1
    @Bind(R.id.tv_OrderNo_details)
    TextView tv_OrderNo_details;//流水号
    @Bind(R.id.ll_OrderNo_details2)
    LinearLayout ll_OrderNo_details2;//流水号
    @Bind(R.id.ll_drawMoneyPayment)
    LinearLayout ll_drawMoneyPayment;
    @Bind(R.id.tv_Payment_details)
    TextView tv_Payment_details;
    /**
     * The field is overwritten by getStringExtra and may become null; every comparison is written
     * as "Commpany".equals(activityName), which tolerates null.
     */
    private String activityName="";
    @Override
    public int getLayout() {
        return R.layout.activity_getmoney_details2;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Binding has to come first, because the helper on the next line wraps a bound field.
        ButterKnife.bind(this);
        oneViewHelper = new VaryViewHelper(ll_container_details);
        detailsID = getIntent().getStringExtra("detailsID");

        selectType=getIntent().getIntExtra("selectType", 0);
        activityName=getIntent().getStringExtra("activityName");//退款or提现

        // For example, selectType 1 with activityName "Commpany" gives the title 退款详情 and loads
        // with getDataDrawMoney; selectType 1 with no name gives 提现详情; selectType 0 gives 明细详情 and
        // loads with getData.
        if(selectType==1){
            if("Commpany".equals(activityName))
                titleBar.setTitle("退款详情");
            else
                titleBar.setTitle("提现详情");
            getDataDrawMoney();
        }else{
            titleBar.setTitle("明细详情");
            getData();
        }
        titleBar.leftBack(this);
    }

    @Override
    public void OnViewClick(View v) {

    }

    /***
     * 获取数据
     */
    private void getData() {
        // The screen counts as offline only when both checks fail. It then shows a retry view and
        // returns without sending a request.
        if (!NetworkUtil.isNetworkAvailable(this) && !NetworkUtil.isMobileAvailable(this)) {
            oneViewHelper.showErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getData();
                }
            });
            return;
        }
        oneViewHelper.showLoadingView();
        // The user id is read from preferences under "USERID" and falls back to "0" when nothing
        // is stored.
        String uid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
        String adid=detailsID;
        // The callback is given this activity, which is the same object later passed to
        // ManagerProxy.removeAllCallbacks in onDestroy.
        ManagerProxy.getManager(IFinacialManager.class).burseDetail(uid, adid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // For a non-zero code the error view is shown with a retry.
                if (code == 0) {
                    // The data view is shown before parsing. If errno is not "0" or the JSON is
                    // malformed, the container still shows data but keeps the layout's default
                    // texts, and only a toast or a stack trace follows.
                    oneViewHelper.showDataView();
                    try {
                        // There are two levels of success: code comes from the manager, while
                        // errno is a string inside the JSON, compared with "0".
                        if ("0".equals(data.getString("errno"))) {
                            // A null bean skips all updates, so the views keep their layout
                            // defaults.
                            GetMonydetials bean = FastJsonUtils.parseObject(data.getString("rst"), GetMonydetials.class);
                            if (bean != null) {
                                llBeizhu.setVisibility(View.VISIBLE);
                                tvType.setText(bean.getIntro());
                                // The payment row is revealed only when the payment text is
                                // non-empty; otherwise its visibility stays as the layout sets it.
                                if(!TextUtils.isEmpty(bean.getPayment())){
                                    tv_Payment_details.setText(bean.getPayment());
                                    ll_drawMoneyPayment.setVisibility(View.VISIBLE);
                                }
                                llProjectName.setVisibility(View.VISIBLE);
                                //项目名称/昵称做统一处理
                                if(bean.getT().equals("5") || bean.getT().equals("1")){
                                    if(!TextUtils.isEmpty(bean.getProjectName()))
                                        projectName.setText(bean.getProjectName());
                                    else
                                        projectName.setText("");
                                }else if(bean.getT().equals("3")){
                                    projectName.setText(bean.getProjectName());
                                }else if(bean.getT().equals("6")){//佣金获得
                                    projectName.setText("从好友("+bean.getNickname()+")获得佣金");
                                }else{
                                    projectName.setText(bean.getProjectName());
                                }
                                // The order-number row is revealed only for a non-empty order
                                // number.
                                if(!TextUtils.isEmpty(bean.getOrderno())){
                                    ll_OrderNo_details2.setVisibility(View.VISIBLE);
                                    tv_OrderNo_details.setText(bean.getOrderno());
                                }
                                llBeizhu.setVisibility(View.VISIBLE);
                                tvBeizhuDetails.setText(bean.getReason());
                                // The unit is appended to the amount, so a money value of "12.50"
                                // is shown as "12.50元".
                                paynums.setText(bean.getMoney() + "元");
                                // The income path formats add_time, while the withdrawal path
                                // formats inputtime, both with the same pattern.
                                tvDataandtime.setText(StringUtils.timeStamp2Date(bean.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));

                            }
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    oneViewHelper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getData();
                        }
                    });
                }
            }
        });
    }
    /***
     * 获取提现/退款详情数据
     */
    private void getDataDrawMoney() {
        // This is the same offline gate as in getData, but its retry reruns this loader.
        if (!NetworkUtil.isNetworkAvailable(this) && !NetworkUtil.isMobileAvailable(this)) {
            oneViewHelper.showErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDataDrawMoney();
                }
            });
            return;
        }
        oneViewHelper.showLoadingView();
        String uid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
        String adid=detailsID;

        ManagerProxy.getManager(IFinacialManager.class).GetDrawMoneyDetail(uid, adid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    oneViewHelper.showDataView();
                    // The whole response object is logged under TAG.
                    Log.i(TAG,"明细详情"+data);
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            GetMonydetials bean = FastJsonUtils.parseObject(data.getString("rst"), GetMonydetials.class);
                            if (bean != null) {
                                // The amount, explanation and status labels are rewritten here, so
                                // the same layout reads as a transaction detail on this path.
                                llBeizhu.setVisibility(View.VISIBLE);
                                tv_moenytishi.setText("交易金额:");
                                tv_payWayHint.setText("交易说明:");
                                tv_getStatus_details2.setText("交易状态:");
                                //退款or提现
                                if("Commpany".equals(activityName)){
                                    //退款
                                    titleBar.setTitle("退款详情");
                                    tvType.setText("退款");
                                    // Both branches fill the method text from getT_str; only the
                                    // type text differs between refund and withdrawal.
                                    tv_tixianway_details.setText(bean.getT_str());
                                }else{
                                    //提现
                                    tvType.setText("提现");
                                    tv_tixianway_details.setText(bean.getT_str());
                                }
                                if(!TextUtils.isEmpty(bean.getOrderno())){
                                    ll_OrderNo_details2.setVisibility(View.VISIBLE);
                                    tv_OrderNo_details.setText(bean.getOrderno());
                                }
                                // The method and status rows are made visible only on this path;
                                // the income path leaves them as the layout sets them.
                                ll_getMoneyWay_details2.setVisibility(View.VISIBLE);
                                ll_drawMoneyStatus.setVisibility(View.VISIBLE);
                                tvTixianstatus.setText(bean.getStatus_str());
                                //提现说明
                                tvBeizhuDetails.setText(bean.getReason());
                                paynums.setText(bean.getMoney() + "元");
                                // The time here comes from inputtime, not add_time.
                                tvDataandtime.setText(StringUtils.timeStamp2Date(bean.getInputtime(), "yyyy-MM-dd HH:mm:ss"));
                            }
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    oneViewHelper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getDataDrawMoney();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and removes the request callbacks registered with this
        // activity.
        ManagerProxy.removeAllCallbacks(this);
    }
}
