/*
 * Shows a user's paged wallet history in two tabs, transactions and withdrawals, inside a
 * pull-to-refresh scroll view. initView builds the tabs, wires the refresh, tab and item
 * listeners, and issues the first transaction request; after that, selectType decides which of the
 * two loaders a refresh calls. Both loaders request ten rows per page, append them to the shared
 * detialsList, roll pageNums back when a later page comes back empty, and switch the
 * VaryViewHelper between loading, data, empty and error states. requestSeq lets only the newest
 * request's response take effect, so stale pages from the other tab are dropped.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.WalletDetailsBean;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包详情
 */
public class BD_WalletDetailsActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listView_walletDetials)
    NoScrollListView listViewWalletDetials;
    @Bind(R.id.pullscroll_walletDetails)
    PullToRefreshScrollView pullscrollWalletDetails;
    @Bind(R.id.tv_detailMoney)
    TextView tv_detailMoney;
    @Bind(R.id.tv_detailServerTax)
    TextView tv_detailServerTax;
    @Bind(R.id.main_tab_layout)
    TabLayout mainTabLayout;
    @Bind(R.id.ll_income)
    LinearLayout ll_income;
    /**
     * Wraps the scroll view so it can be swapped for loading, empty or error screens.
     */
    private VaryViewHelper mVaryViewHelper;
    private WalletDetailsAdapter adapter;
    /**
     * Next page to request, starting at 1. Pull-up increments it before the call, and an empty
     * later page moves it back.
     */
    private int pageNums;
    /**
     * Single list shared by both tabs and set on the adapter; every clear or addAll here changes
     * what the list shows once the adapter is notified.
     */
    private List<WalletDetailsBean> detialsList = new ArrayList<>();
    /**
     * These are also the labels matched in onTabSelected; changing one text without the other
     * stops that tab from loading.
     */
    private String[] tabtitleList = {"交易明细", "提现记录"};
    /**
     * 0 for transactions, 1 for withdrawals. Refresh and item clicks read it to pick the loader
     * and the id field.
     */
    private int selectType = 0;
    /**
     * Incremented by each list request; only the response of the latest request is applied.
     */
    private int requestSeq;

    @Override
    public int getLayout() {
        return R.layout.activity_mywalletdetails;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("明细");
        initView();
    }


    @Override
    public void OnViewClick(View v) {

    }

    private void initView() {
        mVaryViewHelper = new VaryViewHelper(pullscrollWalletDetails);
        // BOTH enables the pull-down (reload) and pull-up (next page) callbacks set below.
        pullscrollWalletDetails.setMode(PullToRefreshBase.Mode.BOTH);
        initRefresh(pullscrollWalletDetails);
        //tablayout
        for (int i = 0; i < tabtitleList.length; i++) {
            TabLayout.Tab tab = mainTabLayout.newTab().setText(tabtitleList[i]);
            if (i == 0) {
                mainTabLayout.addTab(tab, 0, true);
            } else {
                mainTabLayout.addTab(tab, i, false);
            }
        }
        //设置tab间的分隔线
        LinearLayout linearLayout = (LinearLayout) mainTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tablayout_diviler));

        tabLayoutListener();
        mainTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The last setTabMode call wins, leaving the tabs in fixed mode.
        mainTabLayout.setTabMode(TabLayout.MODE_FIXED);

        pullscrollWalletDetails.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down discards all rows and restarts at page 1; the emptied list shows at once.
                detialsList.clear();
                adapter.notifyDataSetChanged();
                pageNums = 1;
                if (selectType == 0) {
                    getListData(-2, true, pageNums);
                } else {
                    getDrawMoneyListData(-2, true, pageNums);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: after page 2 has loaded, a pull-up requests page 3. If page 3 comes
                // back empty, the callback resets pageNums to 2, so the next pull-up asks for page
                // 3 again.
                pageNums++;
                if (selectType == 0) {
                    getListData(-2, true, pageNums);
                } else {
                    getDrawMoneyListData(-2, true, pageNums);
                }
            }
        });
        adapter = new WalletDetailsAdapter();
        adapter.setList(detialsList);
        listViewWalletDetials.setAdapter(adapter);
        detialsList.clear();
        pageNums = 1;
        // -1 marks the first entry, so the loader shows the full loading view instead of relying
        // on the pull spinner.
        getListData(-1, false, pageNums);

        listViewWalletDetials.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BD_WalletDetailsActivity.this, GetMoneyDetails2Activity.class);
                if (selectType == 0) {
                    // Transactions pass the row's adid; withdrawals pass did and also selectType,
                    // so the opened screen receives both.
                    intent.putExtra("detailsID", detialsList.get(position).getAdid());
                } else {
                    intent.putExtra("detailsID", detialsList.get(position).getDid());
                    intent.putExtra("selectType", selectType);
                }

                startActivity(intent);

            }
        });
    }

    /**
     * tablayout监听
     */
    private void tabLayoutListener() {
        if (mainTabLayout != null) {
            mainTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Dispatches on the visible tab text; any other text leaves selectType and the
                    // list untouched.
                    switch (tab.getText().toString()) {
                        case "交易明细":
                            selectType = 0;
                            // The income totals row applies only to transactions and is hidden for
                            // withdrawals.
                            ll_income.setVisibility(View.VISIBLE);
                            // Clearing and resetting to page 1 makes the new tab start from its
                            // first page. requestSeq keeps a still-running request for the old tab
                            // from appending into the cleared list.
                            detialsList.clear();
                            pageNums = 1;
                            getListData(-2, true, pageNums);
                            break;
                        case "提现记录":
                            selectType = 1;

                            ll_income.setVisibility(View.GONE);
                            detialsList.clear();
                            pageNums = 1;
                            getDrawMoneyListData(-2, true, pageNums);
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


    /**
     * 交易
     *
     * @param isFrist  标识为-2的时候表示刷新，-1第一次进去，其他就正常请求
     */
    private void getListData(final int isFrist, final boolean isDialog, final int pageNums) {
        // Only -1 shows the full-screen loading view; -2 refreshes rely on the pull-to-refresh
        // spinner.
        if (-1 == isFrist)
            mVaryViewHelper.showLoadingView();
        // Falls back to user id "0" when none is stored.
        final String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        // Example: a page-2 request gets seq 3, then a tab switch sends a new request with seq 4.
        // When the page-2 reply arrives, 3 != 4, so it is discarded.
        final int seq = ++requestSeq;
        // Requests page pageNums with a page size of 10, both sent as strings.
        ManagerProxy.getManager(IFinacialManager.class).accountDetail(uid, pageNums + "", "10", new IOperateCallback<JSONObject>(BD_WalletDetailsActivity.this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (seq != requestSeq) {
                    return;
                }
                // code reports the outcome of the call. Even with a zero code, errno inside the
                // payload must be "0" before any data is used.
                if (code == 0) {
                    mVaryViewHelper.showDataView();
                    try {
                        if (data.getString("errno").equals("0")) {
                            JSONObject rst = data.getJSONObject("rst");
                            // getString throws JSONException when a key is missing; the catch
                            // below handles it and shows the error view.
                            String total_money = rst.getString("total_money");
                            String service_tax = rst.getString("service_tax");
                            // An empty total shows as 0元 rather than the bare currency unit.
                            if (!TextUtils.isEmpty(total_money)) {
                                tv_detailMoney.setText(total_money + "元");
                            } else {
                                tv_detailMoney.setText("0元");
                            }
                            if (!TextUtils.isEmpty(service_tax)) {
                                tv_detailServerTax.setText(service_tax + "元");
                            } else {
                                tv_detailServerTax.setText("0元");
                            }
                            // A null parse result on page 1 shows the empty view; on later pages
                            // it changes nothing.
                            List<WalletDetailsBean> lb = FastJsonUtils.getObjectsList(rst.getString("list"), WalletDetailsBean.class);
                            if (lb != null) {
                                mVaryViewHelper.showDataView();
                                detialsList.addAll(lb);
                                adapter.notifyDataSetChanged();
                                if (lb.size() == 0 && pageNums > 1) {
                                    // Writes to the field, not the parameter of the same name,
                                    // which undoes the pull-up increment for an empty page.
                                    BD_WalletDetailsActivity.this.pageNums = pageNums - 1;
                                }
                                // Checked after addAll. If the whole list is empty, the empty view
                                // shows; if only this page is empty after earlier rows, a toast
                                // says there is no more data.
                                if (detialsList.size() == 0 && lb.size() == 0) {
                                    mVaryViewHelper.showEmptyView();
                                } else if (detialsList.size() > 0 && lb.size() == 0) {
                                    showToast("没有更多数据了");
                                }
                            } else if (pageNums == 1) {
                                mVaryViewHelper.showEmptyView();
                            }
                        }
                        // Stops the pull spinner for both errno outcomes. A JSONException is
                        // handled in the catch below.
                        if (pullscrollWalletDetails != null) {
                            pullscrollWalletDetails.onRefreshComplete();
                        }

                    } catch (JSONException e) {
                        Log.e(TAG, "getParamJSONObiect JSONException", e);
                        if (pullscrollWalletDetails != null) {
                            pullscrollWalletDetails.onRefreshComplete();
                        }
                        mVaryViewHelper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry reuses the same flags and page number. It also takes a new
                                // sequence number, so it supersedes any other pending request.
                                getListData(isFrist, isDialog, pageNums);
                            }
                        });
                    }
                } else {
                    if (pullscrollWalletDetails != null) {
                        pullscrollWalletDetails.onRefreshComplete();
                    }
                    // Any non-zero code stops the spinner and offers a retry of the same page.
                    mVaryViewHelper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getListData(isFrist, isDialog, pageNums);
                        }
                    });
                }

            }
        });
    }

    /**
     * 提现
     *
     * @param isFrist  标识为-2的时候表示刷新，-1第一次进去，其他就正常请求
     */
    private void getDrawMoneyListData(final int isFrist, final boolean isDialog, final int pageNums) {
        if (-1 == isFrist)
            mVaryViewHelper.showLoadingView();
        final String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        final int seq = ++requestSeq;
        // Same flow as getListData but for the withdrawal list, with no totals to display.
        ManagerProxy.getManager(IFinacialManager.class).GetDrawmoneyList(uid, pageNums + "", "10", new IOperateCallback<JSONObject>(BD_WalletDetailsActivity.this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (seq != requestSeq) {
                    return;
                }
                if (code == 0) {
                    mVaryViewHelper.showDataView();
                    try {
                        if (data.getString("errno").equals("0")) {
                            // rst is read inline; a missing rst or list key throws JSONException
                            // and leads to the error view.
                            List<WalletDetailsBean> lb = FastJsonUtils.getObjectsList(data.getJSONObject("rst").getString("list"), WalletDetailsBean.class);
                            if (lb != null) {
                                mVaryViewHelper.showDataView();
                                detialsList.addAll(lb);
                                adapter.notifyDataSetChanged();
                                if (lb.size() == 0 && pageNums > 1) {
                                    // Same rollback of the field as in the transaction loader.
                                    BD_WalletDetailsActivity.this.pageNums = pageNums - 1;
                                }
                                if (detialsList.size() == 0 && lb.size() == 0) {
                                    mVaryViewHelper.showEmptyView();
                                } else if (detialsList.size() > 0 && lb.size() == 0) {
                                    showToast("没有更多数据了");
                                }
                            } else if (pageNums == 1) {
                                mVaryViewHelper.showEmptyView();
                            }
                        }
                        if (pullscrollWalletDetails != null) {
                            pullscrollWalletDetails.onRefreshComplete();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "getParamJSONObiect JSONException", e);
                        if (pullscrollWalletDetails != null) {
                            pullscrollWalletDetails.onRefreshComplete();
                        }
                        mVaryViewHelper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDrawMoneyListData(isFrist, isDialog, pageNums);
                            }
                        });
                    }
                } else {
                    if (pullscrollWalletDetails != null) {
                        pullscrollWalletDetails.onRefreshComplete();
                    }
                    mVaryViewHelper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDrawMoneyListData(isFrist, isDialog, pageNums);
                        }
                    });
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity, the same object each IOperateCallback here was constructed with.
        ManagerProxy.removeAllCallbacks(this);
    }
}
