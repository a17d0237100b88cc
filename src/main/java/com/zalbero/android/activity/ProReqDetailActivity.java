/*
 * Shows one requirement's detail, fetched by the demandid extra, and lets the user upload a
 * voucher for it, edit it or delete it. On create, loadData asks ITaskManager for the detail. The
 * callback parses the rst object into bean, fills the text views, and uses the certificate and
 * status codes to choose which action buttons and whether the payment-voucher area show. The
 * buttons then read demandid and bean: modify branches on bean's status, and delete runs
 * doCancelReq after a confirmation dialog. VaryViewHelper switches ll_detail between loading,
 * error and data views, and every error view gets a listener that reloads.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.AreaAdapter;
import com.zalbero.android.adapter.MImagesAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.ProReqDetailBean;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollGridView;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProReqDetailActivity extends BaseActivity {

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
    @Bind(R.id.bt_upload)
    Button btUpload;
    @Bind(R.id.ll_detail)
    LinearLayout ll_detail;

    @Bind(R.id.ll_state)
    LinearLayout llState;

    @Bind(R.id.bt_del)
    Button btDel;
    @Bind(R.id.bt_modify)
    Button btModify;

    @Bind(R.id.nsl_area_list)
    NoScrollListView nslAreaList;
    @Bind(R.id.sc_detail)
    ScrollView scDetail;

    @Bind(R.id.gridView_rquestdetails)
    NoScrollGridView gridView;
    @Bind(R.id.ll_paypingzheng_details)
    LinearLayout paypingzheng;

    @Bind(R.id.ll_paytype_gongzi)
    LinearLayout ll_paytype;
    @Bind(R.id.tv_paytype_gongzi)
    TextView tv_paytype;

    @Bind(R.id.ll_project_payBili)
    LinearLayout ll_payBili;
    @Bind(R.id.tv_requirement_payBili)
    TextView tv_payBili;

    /**
     * Holds the last detail parsed from a successful load. It stays null until then, and the
     * modify button reads it to pick its target screen.
     */
    private ProReqDetailBean bean;
    /**
     * Reused for each navigation started from the click handler.
     */
    private Intent intent;
    /**
     * Wraps ll_detail to switch between loading, error and data views. It is created in
     * OnActCreate right after binding, so loadData must not run before that.
     */
    private VaryViewHelper helper = null;
    private AreaAdapter areaAdapter;
    /**
     * Starts empty, so the area list shows no rows until the detail arrives. A successful load
     * replaces it with the parsed city array.
     */
    private List<String> list = new ArrayList<>();
    /**
     * demandid comes from the launching intent and is passed on unchanged to the upload, edit and
     * delete paths. companyName goes only to the edit screen.
     */
    private String demandid;
    private String companyName;

    @Override
    public int getLayout() {
        return R.layout.activity_pro_req_detail;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Binding must come first, because every view field used below, including ll_detail for
        // the helper, is null until it runs.
        ButterKnife.bind(this);
        helper = new VaryViewHelper(this.ll_detail);
        titleBar.leftBack(this);
        titleBar.setTitle("需求详情");
        btUpload.setOnClickListener(this);
        btDel.setOnClickListener(this);
        btModify.setOnClickListener(this);
        demandid = getIntent().getStringExtra("demandid");
        companyName = getIntent().getStringExtra("companyName");
        // Passing -1 makes the whole detail area show the loading view while the request is
        // pending.
        loadData(-1, false);
        // The adapter is attached with the still-empty list. A successful load later calls setList
        // with the server's cities.
        areaAdapter = new AreaAdapter();
        areaAdapter.setList(list);
        nslAreaList.setAdapter(areaAdapter);
        scDetail.smoothScrollTo(0, 0);

    }

    @Override
    public void OnViewClick(View v) {
        // Each navigation case finishes this screen after starting the next one, so going back
        // from the upload or edit screen does not return here.
        switch (v.getId()) {
            case R.id.bt_upload:
                intent = new Intent(ProReqDetailActivity.this, UploadVoucherActivity.class);
                intent.putExtra("demandid", demandid);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_del:
                // Deletion starts only from the dialog's ok callback. The no and message callbacks
                // leave everything as it is.
                DialogUtil.showCustomDialog(this, "是否删除该需求？", "确定", "取消", new DialogUtil.MyCustomDialogListener2() {
                    @Override
                    public void ok() {
                        doCancelReq();
                    }

                    @Override
                    public void no() {
                    }

                    @Override
                    public void message() {

                    }
                });

                break;
            case R.id.bt_modify:
                // Status "4" sends modify to the voucher upload screen with only demandid. Any
                // other status opens the edit screen with demandid and companyName. bean is set
                // only by a successful load.
                if ("4".equals(bean.getStatus())) {
                    intent = new Intent(ProReqDetailActivity.this, UploadVoucherActivity.class);
                    intent.putExtra("demandid", demandid);
                    startActivity(intent);
                    finish();
                } else {
                    intent = new Intent(ProReqDetailActivity.this, EditRequActivity.class);
                    intent.putExtra("demandid", demandid);
                    intent.putExtra("companyName", companyName);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Asks the task manager to delete this demand for the user id stored under USERID, which falls
     * back to "0" when none is stored. The progress dialog is hidden before any result check, so
     * it closes on every outcome that reaches the callback.
     */
    private void doCancelReq() {
        CustomProgress.show(this, "删除中...", true, null);
        ManagerProxy.getManager(ITaskManager.class).proDeleteDemand(Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0"), demandid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                CustomProgress.hideProgress();
                // A non-zero code means the request itself failed, and the user sees a generic
                // network-error toast.
                if (code != 0) {
                    showNetErrorTost();
                    return;
                }
                try {
                    // errno "0" sets RESULT_OK before finishing, so a caller that started this
                    // screen for a result can see the deletion. Any other errno keeps the screen
                    // open and shows errmsg as a toast.
                    if (data.getString("errno").equals("0")) {

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(data.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    // A reply without errno or errmsg is only logged. The user sees no message and
                    // the screen stays open.
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * isFrist == -1 shows the full loading view first. Offline, a toast and the error view with a
     * retry listener are shown, and no request is made.
     */
    private void loadData(int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            helper.showErrorView(new onErrorListener());
            showToast("您的网络不可用！");
        } else {
            // The request is keyed only by demandid. Its callback is created with this activity,
            // and onDestroy passes that same activity to removeAllCallbacks.
            ManagerProxy.getManager(ITaskManager.class).proDemandDetail(demandid, new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    // A non-zero code shows the error view with a retry listener and no toast.
                    if (code != 0) {
                        helper.showErrorView(new onErrorListener());
                        return;
                    }
                    try {
                        // Only errno "0" fills the detail; any other reply shows the error view
                        // with a retry listener.
                        if (data.getString("errno").equals("0")) {

                            // The data view is shown before parsing. If a later key lookup throws,
                            // the catch below switches back to the error view.
                            helper.showDataView();
                            bean = FastJsonUtils.parseObject(data.getString("rst"), ProReqDetailBean.class);
                            tvRequirementName.setText(bean.getProjectName());
                            tvRequirementRequire.setText(bean.getExplain());
                            tvRequirementType.setText(bean.getTypeStr());
                            // The yuan suffix is appended to fund, so a fund of 500 displays as
                            // "500元".
                            tvRequirementCost.setText(bean.getFund() + "元");
                            // The list field is replaced rather than filled in place, so setList
                            // must get the new reference before the area list can show these
                            // cities.
                            list = bean.getCitysArr();
                            areaAdapter.setList(list);
                            //根据凭证状态和需求状态控制各区域的显示
                            final String pingzheng = bean.getCertificate();
                            // Certificate codes "3", "4" and "5" take priority over the demand
                            // status, and all three show the voucher area. "3" hides the action
                            // row with INVISIBLE, so it keeps its space. "4" shows the row and the
                            // upload button. "5" removes the row with GONE. Only a null or any
                            // other certificate code lets the status switch below decide.
                            if (null != pingzheng && "3".equals(pingzheng)) {
                                llState.setVisibility(View.INVISIBLE);
                                paypingzheng.setVisibility(View.VISIBLE);
                            } else {
                                if (null != pingzheng && "4".equals(pingzheng)) {
                                    llState.setVisibility(View.VISIBLE);
                                    btUpload.setVisibility(View.VISIBLE);
                                    paypingzheng.setVisibility(View.VISIBLE);
                                } else if (null != pingzheng && "5".equals(pingzheng)) {
                                    llState.setVisibility(View.GONE);
                                    paypingzheng.setVisibility(View.VISIBLE);
                                } else {
                                    // Status "0" and unknown statuses hide both the action row and
                                    // the voucher area. "1" offers delete and modify but not
                                    // upload, and "2" shows upload. Any view a case does not set
                                    // keeps the visibility it already had.
                                    switch (bean.getStatus()) {
                                        case "0":
                                            llState.setVisibility(View.GONE);
                                            paypingzheng.setVisibility(View.GONE);
                                            break;
                                        case "1":
                                            btUpload.setVisibility(View.GONE);
                                            btDel.setVisibility(View.VISIBLE);
                                            btModify.setVisibility(View.VISIBLE);
                                            paypingzheng.setVisibility(View.GONE);
                                            break;
                                        case "2":
                                            btUpload.setVisibility(View.VISIBLE);
                                            btUpload.setVisibility(View.VISIBLE);
                                            paypingzheng.setVisibility(View.GONE);
                                            break;
                                        default:
                                            llState.setVisibility(View.GONE);
                                            paypingzheng.setVisibility(View.GONE);
                                            break;
                                    }

                                }
                            }

                            // Voucher images are parsed from the paymentImg string. The grid gets
                            // an adapter and a click handler only when at least one image parses,
                            // and otherwise stays as it was.
                            final List<ShowImagesBean> imgList = FastJsonUtils.getObjectsList(bean.getPaymentImg(), ShowImagesBean.class);
                            if (imgList != null && imgList.size() != 0) {
                                MImagesAdapter mImagesAdapter = new MImagesAdapter(imgList);
                                gridView.setAdapter(mImagesAdapter);
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The viewer receives the tapped position as "id" and
                                        // every image URL as one JSON array string. Tapping the
                                        // second of three images sends id 1 and urlList
                                        // ["u1","u2","u3"].
                                        Intent intent = new Intent(ProReqDetailActivity.this, ShowImagesActivity.class);
                                        intent.putExtra("id", position);
                                        JSONArray jsonArray = new JSONArray();
                                        for (int j = 0; j < imgList.size(); j++) {
                                            jsonArray.put(imgList.get(j).getUrl());
                                        }
                                        intent.putExtra("urlList", jsonArray.toString());
                                        startActivity(intent);
                                    }
                                });
                            }
                            //判断平台结算还是我自己结算
                            if (null != bean.getPayer() && "1".equals(bean.getPayer()) ){
                                // Payer "1" hides the ratio row and labels the payment as advanced
                                // by the platform. Payer "2" shows the row and labels it as paid
                                // by the company itself. Any other payer leaves both views
                                // untouched.
                                ll_payBili.setVisibility(View.GONE);
                                tv_paytype.setText("平台垫支付");
                            }else if (null != bean.getPayer() && "2".equals(bean.getPayer())){
                                ll_payBili.setVisibility(View.VISIBLE);
                                // An empty ratio leaves tv_payBili's existing text in place, and a
                                // ratio of 30 shows "30%".
                                if (!TextUtils.isEmpty(bean.getRatio())){
                                    tv_payBili.setText(bean.getRatio() + "%");
                                }
                                tv_paytype.setText("企业自己支付");
                            }
                        } else {
                            helper.showErrorView(new onErrorListener());
                            // optString returns an empty string when errmsg is missing, so this
                            // branch still reaches the toast instead of throwing.
                            showToast(data.optString("errmsg"));
                        }
                    } catch (JSONException e) {
                        // A missing key in a success reply lands here. The error view with a retry
                        // listener then covers any fields already filled.
                        e.printStackTrace();
                        helper.showErrorView(new onErrorListener());
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, passes this activity to removeAllCallbacks. It is the same
        // object that each IOperateCallback above was created with.
        ManagerProxy.removeAllCallbacks(this);
    }

    /**
     * loadData gives every error view a new instance, and a click repeats the load from the full
     * loading view.
     */
    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadData(-1, false);
        }
    }
}
