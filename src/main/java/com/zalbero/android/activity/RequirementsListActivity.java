/*
 * Shows a company's published items in one paged list, using a two-tab bar to switch between task
 * demands and recruitment posts. From the list the user can open, cancel, delete, pay for or
 * publish items. Both kinds share one list and one adapter. requType records which kind is loaded,
 * and each request callback drops its reply when requType no longer matches. Pull-down, tab
 * selection, onResume and a RESULT_OK from a detail screen all reload page 1, while pull-up asks
 * for the next page. Cancel and delete first ask for confirmation, then change the loaded list in
 * place once the server replies.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.RequirementsListAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.RequirementsListBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.PopWindowUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 企业项目列表
 */
public class RequirementsListActivity extends BaseActivity implements RequirementsListAdapter.onclickOption {

    /**
     * ButterKnife.bind in OnActCreate fills these four fields through the generated binder.
     */
    @Bind(R.id.nsl_requirements)
    NoScrollListView nslRequirements;
    @Bind(R.id.prs_requirements)
    PullToRefreshScrollView prsRequirements;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.main_tab_layout)
    TabLayout mainTabLayout;

    /**
     * Holds the rows for whichever tab is active. The same instance is handed to the adapter, so
     * clearing or adding here changes what the list shows once the adapter is notified.
     */
    private List<RequirementsListBean> list = new ArrayList<>();
    private RequirementsListAdapter adapter;

    /**
     * Page number sent with each list request, starting at 1. The page size stays 10.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * 1 marks a fresh load and 2 a pull-up load. Only the value 2 is read: it makes an empty page
     * count as the end of the list rather than as an empty account.
     */
    private int mFlag = 0;


    private String companyName;  //公司名称

    private Intent intent;
    private VaryViewHelper helper = null;
    private String isperfected = "";
    private String okText;
    private String content;
    /**
     * Set by the popup button just before gotoRelease. 0 opens the demand release screen and 1 the
     * recruitment release screen.
     */
    private int selectType = 0;
    private String[] tabtitleList = {"任务", "招聘"};  //任务、招聘
    /**
     * Also read inside each response callback, so a reply for a tab the user has already left is
     * thrown away.
     */
    private int requType = 0; // 任务和招聘 0任务 1招聘

    @Override
    public int getLayout() {
        return R.layout.activity_require_list;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run before any of the code below touches the bound views.
        ButterKnife.bind(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(YtApplication.getInstance(), "qiyexuqiufanhui");
                finish();
            }
        });
        titleBar.setTitle("企业需求");
        titleBar.setRightImageResource(R.drawable.release_xuqiu);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //友盟
                MobclickAgent.onEvent(YtApplication.getInstance(), "qiyexuqiujiahao");
                // Dims the window while the popup is open. The ondismiss callback restores full
                // opacity through setWindowColor.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                PopWindowUtils.showPopRightRequTop(RequirementsListActivity.this, titleBar.getRightLayout(), new PopWindowUtils.OnMClickListener() {
                    @Override
                    public void onButtomOne() {
                        //友盟
                        MobclickAgent.onEvent(YtApplication.getInstance(), "qiyexuqiufaburenwu");
                        selectType = 0;
                        gotoRelease();
                    }

                    @Override
                    public void onButtomTwo() {
                        selectType = 1;
                        gotoRelease();
                    }

                    @Override
                    public void onButtomThr() {

                    }

                    @Override
                    public void ondismiss() {
                        setWindowColor();
                    }
                });
            }
        });

        // The first tab is added already selected. tabLayoutListener is attached only afterwards,
        // so this selection fires no load; the first data comes from onResume.
        for (int i = 0; i < tabtitleList.length; i++) {
            TabLayout.Tab tab = mainTabLayout.newTab().setText(tabtitleList[i]);
            if (i == 0) {
                mainTabLayout.addTab(tab, 0, true);
            } else {
                mainTabLayout.addTab(tab, i, false);
            }
        }

        // 修改 TabLayout 中分割线的样式
        LinearLayout linearLayout = (LinearLayout) mainTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tablayout_diviler));

        tabLayoutListener();

        // helper switches the scroll view between loading, data, empty and error states for both
        // request methods.
        helper = new VaryViewHelper(prsRequirements);

        companyName = getIntent().getStringExtra("companyName");

        //展示刷新
        initRefresh(prsRequirements);
        // BOTH turns on pull-down refresh and pull-up load-more on the same view.
        prsRequirements.setMode(PullToRefreshBase.Mode.BOTH);
        prsRequirements.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down goes back to page 1 and empties the list first. -2 keeps the loading
                // view hidden, so the pull indicator alone shows progress.
                mPage = 1;
                mFlag = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                if (requType == 0) {
                    getData(-2, true);
                } else {
                    getRecruitData(-2, true);
                }


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: with pages 1 to 3 loaded, mPage becomes 4. If page 4 comes back empty,
                // the callback steps mPage back to 3, so the next pull-up asks for page 4 again.
                mPage++;
                mFlag = 2;
                if (requType == 0) {
                    getData(-2, true);
                } else {
                    getRecruitData(-2, true);
                }
            }
        });

        // The adapter exists before onResume sends the first request, and both response callbacks
        // and the refresh listener rely on that.
        adapter = new RequirementsListAdapter(this);
        adapter.setList(list);
        nslRequirements.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //点击条目
        nslRequirements.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Task rows open a demand screen keyed by demandid, and recruitment rows open
                // ReleaseRecruitActivity keyed by jobId. Both use request code 1001, so a
                // RESULT_OK reply reloads the list.
                if (requType == 0) {
                    intent = new Intent();
                    boolean canClick = false;
                    // A click on an empty list does nothing.
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    // Only the statuses "1" and "3" set canClick to true. Any other status,
                    // including null, leaves it false.
                    if ("1".equals(list.get(i).getStatus()) || "3".equals(list.get(i).getStatus())) {
                        canClick = true;
                    }
                    intent.putExtra("demandid", list.get(i).getDemandid());
                    intent.putExtra("status", list.get(i).getStatus());
                    intent.putExtra("canClick", canClick);
                    // A demand of the legacy form (paid offline: it has a voucher state) opens its
                    // own detail, which may also delete it (RESULT_OK).
                    intent.setClass(RequirementsListActivity.this, TextUtils.isEmpty(list.get(i).getCertificate())
                            ? ReleaseRequireActivity.class : ProReqDetailActivity.class);
                    startActivityForResult(intent, 1001);

                } else {
                    intent = new Intent();
                    boolean canEdit = false;
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    // The same status rule as for tasks, here deciding canEdit.
                    if ("1".equals(list.get(i).getStatus()) || "3".equals(list.get(i).getStatus())) {
                        canEdit = true;
                    }
                    intent.putExtra("jobId", list.get(i).getJobid());
                    intent.putExtra("status", list.get(i).getStatus());
                    intent.putExtra("canEdit", canEdit);
                    intent.setClass(RequirementsListActivity.this, ReleaseRecruitActivity.class);
                    startActivityForResult(intent, 1001);

                }
            }
        });
    }

    /**
     * tab监听
     */
    private void tabLayoutListener() {
        if (mainTabLayout != null) {
            mainTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tabs are matched by their title text, so the case labels must equal the
                    // entries of tabtitleList. Each branch sets requType before sending the
                    // request, resets paging, and asks for page 1 with the loading view (-1).
                    switch (tab.getText().toString()) {
                        case "任务":
                            requType = 0;
                            mPage = 1;
                            mFlag = 1;
                            list.clear();
                            getData(-1, true);
                            break;
                        case "招聘":
                            requType = 1;
                            mPage = 1;
                            mFlag = 1;
                            list.clear();
                            getRecruitData(-1, true);

                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    //改变屏幕色彩
    private void setWindowColor() {
        // Undoes the 0.7 dimming applied when the release popup opens.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * 列表请求
     */
    public void getData(int isFrist, boolean isShowDailog) {
        // -1 marks a full load and shows the loading view. -2, used by pull refresh and retry,
        // leaves the current view in place.
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        // The user id comes from stored preferences and defaults to "0". Page and size are sent as
        // strings.
        ManagerProxy.getManager(ITaskManager.class).demanList(
                Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0"),
                String.valueOf(mPage),
                String.valueOf(mPageSize),
                new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        // Drops a reply that arrives after the user switched to the recruitment
                        // tab, so task rows never land in the recruitment list. In that case
                        // onRefreshComplete below is skipped too.
                        if (requType != 0) {
                            return;
                        }
                        if (code == 0) {
                            try {
                                // "rst" is parsed as a list of RequirementsListBean. If "rst" is
                                // missing, a JSONException is thrown and the error view is shown.
                                List<RequirementsListBean> objectList = FastJsonUtils.
                                        getObjectsList(data.getString("rst"), RequirementsListBean.class);
                                helper.showDataView();

                                if (objectList.size() != 0) {
                                    //刷新
                                    if (mPage == 1) {
                                        // A page-1 reply clears the list again even though callers
                                        // already cleared it. Two page-1 requests can overlap, for
                                        // example from onActivityResult and then onResume when a
                                        // detail screen returns RESULT_OK, and the second would
                                        // otherwise append duplicate rows.
                                        list.clear();
                                    }

                                    list.addAll(objectList);
                                    adapter.setList(list);
                                } else {
                                    //emptyview

                                    helper.showEmptyView("您还没有发布任何需求");
                                    //Toast
                                    if (mFlag == 2) {
                                        // On a pull-up load, an empty page means the end of the
                                        // list. The toast is shown, mPage steps back so the same
                                        // page is retried next time, and showDataView replaces the
                                        // empty view so rows already loaded stay visible. On any
                                        // other load the empty view stays.
                                        showToast("没有更多数据了");
                                        if (mPage > 1) {
                                            mPage--;
                                        }
                                        helper.showDataView();

                                    }

                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                helper.showErrorView(new onErrorListener());
                            }
                        } else {
                            // A non-zero code shows an error view. Tapping it retries the same
                            // page without the loading view.
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getData(-2, false);
                                }
                            });
                            showNetErrorTost();
                        }
                        // Runs after success, empty and error replies alike, so the pull indicator
                        // stops.
                        prsRequirements.onRefreshComplete();
                    }
                });
    }

    /**
     * 招聘列表请求
     */
    public void getRecruitData(int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }

        ManagerProxy.getManager(ITaskManager.class).recruitList(
                Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0"),
                String.valueOf(mPage),
                String.valueOf(mPageSize),
                new IOperateCallback<JSONObject>(RequirementsListActivity.this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        // Mirrors the check in getData: only replies that arrive while the
                        // recruitment tab is active are kept. The paging, empty-page and error
                        // handling below match getData.
                        if (requType != 1) {
                            return;
                        }
                        if (code == 0) {
                            try {
                                Log.e("TAG", data.toString());
                                List<RequirementsListBean> objectList = FastJsonUtils.
                                        getObjectsList(data.getString("rst"), RequirementsListBean.class);
                                helper.showDataView();
                                if (objectList.size() != 0) {


                                    //刷新
                                    if (mPage == 1) {
                                        list.clear();
                                    }

                                    list.addAll(objectList);
                                    adapter.setList(list);
                                } else {

                                    helper.showEmptyView("您还没有发布任何需求");
                                    //Toast
                                    if (mFlag == 2) {
                                        showToast("没有更多数据了");
                                        if (mPage > 1) {
                                            mPage--;
                                        }
                                        helper.showDataView();
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                helper.showErrorView(new onErrorListener());

                            }
                        } else {
                            helper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getRecruitData(-2, false);
                                }
                            });
                            showNetErrorTost();
                        }
                        prsRequirements.onRefreshComplete();
                    }
                });
    }

    @Override
    public void OnViewClick(View v) {

    }


    @Override
    public void clickToCancel(final int position) {
        // The id is read when the dialog opens, before the user confirms.
        final String demandId = list.get(position).getDemandid();
        DialogUtil.showCustom2Dialog(this, "提示", "是否取消该任务？", "确定", "取消", false, new DialogUtil.MyCustomDialogListener2() {
            @Override
            public void ok() {
                cancelDemand(demandId, position);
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
     * 取消需求
     */
    private void cancelDemand(final String demandId, final int position) {
        String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        // code is the result of the request itself and errno is the server's verdict. errmsg is
        // shown in a toast whenever the reply parses, whether or not errno is "0".
        ManagerProxy.getManager(ITaskManager.class).RequCancel(demandId, uid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        String errmsg = data.getString("errmsg");
                        if (data.getString("errno").equals("0")) {
                            JSONObject rst = data.getJSONObject("rst");
                            String demandid = rst.getString("demandid");
                            String status = rst.getString("status");
                            // The row changes only if the item at this position still carries the
                            // returned demandid, because a reload while the request was pending
                            // can move other rows into that slot. The row stays in the list and
                            // takes the server's new status.
                            if (list.get(position).getDemandid().equals(demandid)) {
                                list.get(position).setStatus(status);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        showToast(errmsg);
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
    public void clickToPay(int position) {
        //友盟
        MobclickAgent.onEvent(YtApplication.getInstance(), "qiyexuqiuquzhifu");
        String demandId = list.get(position).getDemandid();
        String jobid = list.get(position).getJobid();

        Intent intent = new Intent(this, RequirePayActivity.class);

        // A non-empty demandid is sent first; otherwise jobid is sent. With neither,
        // RequirePayActivity starts with no id extra.
        if (demandId != null && !TextUtils.isEmpty(demandId)) {
            intent.putExtra("demandid", demandId);
        } else if (!TextUtils.isEmpty(jobid)) {
            intent.putExtra("jobid", jobid);
        }
        startActivity(intent);

    }

    @Override
    public void clickToDelete(final int position) {
        DialogUtil.showCustom2Dialog(this, "提示", "是否删除该任务？", "确定", "取消", false, new DialogUtil.MyCustomDialogListener2() {
            @Override
            public void ok() {
                //友盟
                MobclickAgent.onEvent(YtApplication.getInstance(), "qiyexuqiuquxiaorenwu");
                // The analytics event is recorded only when the user confirms, before the delete
                // request is sent.
                deleteDemand(position);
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
     * 删除需求
     */
    private void deleteDemand(final int position) {

        // Unlike clickToCancel, the id is read only after confirmation, from whatever row is at
        // this position at that moment.
        String demandId = list.get(position).getDemandid();
        String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");

        ManagerProxy.getManager(ITaskManager.class).RequDelete(demandId, uid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        String errmsg = data.getString("errmsg");
                        if (data.getString("errno").equals("0")) {
                            JSONObject rst = data.getJSONObject("rst");
                            String demandid = rst.getString("demandid");
                            // As in cancelDemand, the row is removed only if it still holds the
                            // returned id, so a reload during the request cannot delete a
                            // different row.
                            if (list.get(position).getDemandid().equals(demandid)) {
                                list.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        showToast(errmsg);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is handled here. The recruitment release screen is started with
        // 1002, and for it the reload in onResume is what refreshes the list.
        switch (requestCode) {
            case 1001:
                // RESULT_OK means the list changed, so page 1 of the current tab is loaded again
                // with the loading view.
                if (resultCode == RESULT_OK) {
                    list.clear();
                    mPage = 1;
                    if (requType == 0) {
                        getData(-1, false);
                    } else {
                        getRecruitData(-1, false);
                    }
                }
                break;
        }
    }

    /**
     * 发布需求
     */
    private void gotoRelease() {
        // With no network, a toast is shown and nothing is requested.
        if (!NetworkUtil.isNetworkAvailable(RequirementsListActivity.this)) {
            showToast("网络不可用");
            return;
        } else {
            // USERTYPE and USERID both default to "0" when absent.
            String modelib = Preference.getYtAppPreferenceInstance(YtApplication.getInstance())
                    .getString("USERTYPE",
                            "0");
            String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance())
                    .getString("USERID", "0");

            ManagerProxy.getManager(IAccountManager.class).getUserInfoIsOk(modelib, uid, new IOperateCallback<JSONObject>(RequirementsListActivity.this) {
                        @Override
                        public void onResult(int code, String msg, JSONObject data) {
                            if (code == 0) {
                                try {
                                    JSONObject rst = data.getJSONObject("rst");
                                    // An isperfected of "0" blocks publishing and offers the
                                    // company-info screen through showDialog. Any other value
                                    // opens the release screen chosen by selectType. A missing
                                    // field throws JSONException and shows the network error
                                    // toast.
                                    isperfected = rst.getString("isperfected");
                                    if (isperfected.equals("0")) {
                                        content = "您的企业信息尚有多项还未填写,还不能发布需求,完善企业信息后即可体验更多功能。";
                                        okText = "去完善";
                                        showDialog(content, okText);
                                    } else if (selectType == 0) {
                                        intent = new Intent(RequirementsListActivity.this, ReleaseRequireActivity.class);
                                        // companyName comes from the extra read in OnActCreate and
                                        // is passed on only for task release.
                                        intent.putExtra("companyName", companyName);
                                        startActivityForResult(intent, 1001);
                                    } else if (selectType == 1) {
                                        intent = new Intent(RequirementsListActivity.this, ReleaseRecruitActivity.class);
                                        startActivityForResult(intent, 1002);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showNetErrorTost();
                                }
                            } else {
                                showNetErrorTost();
                            }
                        }
                    }
            );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads page 1 of the current tab with the loading view.
        // This includes the first start, so it also serves as the initial load, since the first
        // tab selection fires no listener.
        list.clear();
        mPage = 1;

        mFlag = 1;
        if (requType == 0) {
            getData(-1, false);
        } else {
            getRecruitData(-1, false);
        }
    }

    /**
     * 是否完善企业信息
     */
    private void showDialog(String content, String okText) {
        // Only the ok callback does anything: it opens CommpanyDataActivity.
        DialogUtil.showCustomDialog(this, content, okText, null, new DialogUtil.MyCustomDialogListener2() {
            @Override
            public void ok() {
                startActivity(CommpanyDataActivity.class);
            }

            @Override
            public void no() {

            }

            @Override
            public void message() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity, the owner given to every IOperateCallback in this class, to
        // ManagerProxy during teardown.
        ManagerProxy.removeAllCallbacks(this);
    }


    /**
     * 异常点击处理
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Used after a parse failure to retry the current tab from its current page. The task
            // branch shows the loading view (-1); the recruitment branch does not (-2).
            if (requType == 0) {
                getData(-1, false);
            } else {
                getRecruitData(-2, false);
            }
        }
    }
}
