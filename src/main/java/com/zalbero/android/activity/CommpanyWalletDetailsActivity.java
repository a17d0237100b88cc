/*
 * Shows a company's wallet entries in a pull-to-refresh list with two tabs: the first loads
 * transaction records through accountDetail, the second refund records through GetDrawmoneyList.
 * Both loaders page with the shared currentPage, write into the one list given to the adapter, and
 * set selectType to say which source filled it. The item click uses selectType to pick the ID
 * extra. Tab changes and pull gestures reset or advance the page and call the loader for the
 * selected tab. The first load at creation shows a full-screen loading view, and later loads show
 * a progress dialog.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.CommpanyWalletDetailsAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.WalletDetailsBean;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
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

public class CommpanyWalletDetailsActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.scroll_commpany_details)
    PullToRefreshScrollView scroll_commpany_details;
    @Bind(R.id.listView_commpany_details)
    NoScrollListView listView_commpany_details;
    @Bind(R.id.main_tab_layout)
    TabLayout mainTabLayout;
    CommpanyWalletDetailsAdapter adapter;
    private VaryViewHelper helper;
    /**
     * One-based page number sent to the server. Pull-up increments it before the request, and the
     * loaders roll it back when that page is empty or fails. For example, if page 3 returns no
     * rows it goes back to 2, so the next pull-up asks for 3 again.
     */
    private int currentPage = 1;
    /**
     * Rows from whichever tab loaded last. It is passed to the adapter once and afterwards only
     * changed in place, with notifyDataSetChanged after each change.
     */
    List<WalletDetailsBean> list = new ArrayList<>();
    /**
     * Array order gives tab positions 0 and 1, and onTabSelected matches these exact texts, so a
     * change here must be made in its switch cases too.
     */
    private String[] tabtitleList = new String[]{"交易明细", "退款记录"};
    /**
     * getData sets it to 0 and getDrawMoneyListData sets it to 1 after a load. A loader that finds
     * the other value clears the list before appending, so rows from the two sources are not
     * mixed.
     */
    private int selectType=0;//0交易分类 1提款用户分类
    @Override
    public int getLayout() {
        return R.layout.activity_commpany_wallet_details;

    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("明细");

        // Swaps the scroll view between the loading, empty, error and data states.
        helper = new VaryViewHelper(scroll_commpany_details);

        adapter = new CommpanyWalletDetailsAdapter();
        adapter.setList(list);
        listView_commpany_details.setAdapter(adapter);
        listView_commpany_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.get(position) != null) {
                    Intent intent = new Intent(CommpanyWalletDetailsActivity.this, GetMoneyDetails2Activity.class);
                    // Transaction rows open the detail screen with getAdid. Refund rows send
                    // getDid and also pass selectType and a source name.
                    if(selectType==0){//交易
                        intent.putExtra("detailsID", list.get(position).getAdid());
                    }else {
                        intent.putExtra("detailsID", list.get(position).getDid());
                        intent.putExtra("selectType", selectType);
                        intent.putExtra("activityName","Commpany");
                    }
                    startActivity(intent);
                }
            }
        });
        // -1 marks the first load: the full-screen loading view replaces the dialog, and the list
        // is replaced instead of appended to.
        getData(-1, false);
        initRefresh(scroll_commpany_details);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        scroll_commpany_details.setMode(PullToRefreshBase.Mode.BOTH);
        for (int i = 0; i < tabtitleList.length; i++) {
            TabLayout.Tab tab = mainTabLayout.newTab().setText(tabtitleList[i]);
            // The first tab is added already selected. The listener is attached later in
            // tabLayoutListener, so this selection triggers no fetch, and the getData call above
            // does the initial load.
            if(i==0){
                mainTabLayout.addTab(tab, 0, true);

            }else {
                mainTabLayout.addTab(tab, i, false);
            }
        }
        //设置TabLayout标签的显示方式
        LinearLayout linearLayout = (LinearLayout) mainTabLayout.getChildAt(0);
        // Child 0 of the TabLayout is cast to the LinearLayout holding the tab views, so dividers
        // are drawn between tabs.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tablayout_diviler));
        tabLayoutListener();
        mainTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The later call wins, so the tabs end up in fixed mode.
        mainTabLayout.setTabMode(TabLayout.MODE_FIXED);
        scroll_commpany_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down empties the rows and restarts at page 1. The selected tab position,
                // not selectType, chooses the loader.
                list.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;

                if(mainTabLayout.getSelectedTabPosition()==0) {//交易
                    getData(-2, true);
                }else {
                    getDrawMoneyListData(-2,true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The loaders undo this increment when the requested page comes back without rows.
                currentPage++;
                if(mainTabLayout.getSelectedTabPosition()==0) {//交易
                    getData(-2, true);
                }else {
                    getDrawMoneyListData(-2,true);
                }
            }
        });
    }

    /**
     * 获取顶部tablayout的点击监听事件
     */
    private void tabLayoutListener() {
        if (mainTabLayout != null) {
            mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Dispatches on the tab text and restarts the chosen source at page 1 with an
                    // empty list. Reselecting the current tab does nothing because onTabReselected
                    // is empty.
                    switch (tab.getText().toString()) {
                        case "交易明细":
                            list.clear();
                            currentPage = 1;
                            getData(-2, true);
                            break;
                        case "退款记录":
                            list.clear();
                            currentPage = 1;
                            getDrawMoneyListData( -2, true);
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

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Loads one page of 15 transaction rows for currentPage. isFrist -1 shows the loading view and
     * replaces the list; any other value shows the dialog and appends unless the list holds refund
     * rows.
     */
    public void getData(int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        } else {
            CustomProgress.show(this,"加载中", false, null);
        }
        // Uses "0" as the user ID when no USERID is stored.
        String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        ManagerProxy.getManager(IFinacialManager.class).accountDetail(uid,
                currentPage + "", "15", new IOperateCallback<JSONObject>(CommpanyWalletDetailsActivity.this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                Log.v(TAG, "明细数据" + data);
                                // Only errno "0" counts as success. Rows are parsed from rst.list
                                // into WalletDetailsBean objects.
                                if ("0".equals(data.getString("errno"))) {
                                    List<WalletDetailsBean> ll = FastJsonUtils.getObjectsList(data.getJSONObject("rst").getString("list"), WalletDetailsBean.class);
                                    helper.showDataView();
                                    if (ll != null && ll.size() > 0) {
                                        // The list is replaced on a first load or when it holds
                                        // refund rows. selectType becomes 0 only when this page
                                        // had rows.
                                        if (-1 == isFrist || selectType != 0) {
                                            list.clear();
                                        }
                                        selectType=0;
                                        list.addAll(ll);
                                        adapter.notifyDataSetChanged();

                                    }
                                    // An empty page shows the empty view if nothing is listed at
                                    // all. Otherwise it rolls the page back and reports no more
                                    // data. For example, a pull-up to page 2 that returns 0 rows
                                    // after 15 are shown puts currentPage back to 1.
                                    if (list.size() == 0 && (ll == null || ll.size() == 0)) {
                                        helper.showEmptyView();
                                    } else if (list.size() > 0 && (ll == null || ll.size() == 0)) {
                                        if (currentPage > 1) currentPage--;
                                        showToast("没有更多数据了");
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // On a server-side error the page is rolled back and the
                                    // server's errmg text is shown.
                                    if (currentPage > 1) currentPage--;
                                    showToast(data.getString("errmg"));
                                    adapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Stops the pull animation after the response is handled, even when
                            // parsing threw.
                            scroll_commpany_details.onRefreshComplete();
                        } else {
                            // On a non-zero code, shows an error view whose click restarts
                            // transactions from page 1.
                            helper.showErrorView(new onErrorListener());
                        }
                        // The dialog is hidden on every path, success or failure.
                        CustomProgress.hideProgress();

                    }
                });

    }
    /**
     * A retry always reloads the transaction source from page 1 with the loading view, whichever
     * tab is selected.
     */
    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            currentPage = 1;
            getData(-1, false);
        }
    }
    /**
     * 退款记录列表
     *
     */
    private void getDrawMoneyListData(int isFrist,boolean isDialog) {
        // Mirrors getData for refund records, with a page size of 10.
        if (-1 == isFrist) {
            helper.showLoadingView();
        } else {
            CustomProgress.show(this,"加载中", false, null);
        }

        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        ManagerProxy.getManager(IFinacialManager.class).GetDrawmoneyList(uid, currentPage + "", "10", new IOperateCallback<JSONObject>(CommpanyWalletDetailsActivity.this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    helper.showDataView();
                    try {
                        if (data.getString("errno").equals("0")) {
                            String list1 = data.getJSONObject("rst").getString("list");
                            List<WalletDetailsBean> lb = FastJsonUtils.getObjectsList(list1, WalletDetailsBean.class);
                            // A null parse result shows the empty view on page 1. On later pages
                            // it only rolls the page back.
                            if (lb != null) {
                                // The list is cleared on a first load or when it holds transaction
                                // rows. Unlike getData, selectType becomes 1 even when the page is
                                // empty.
                                if (-1 == isFrist || selectType != 1) {
                                    list.clear();
                                }
                                selectType=1;
                                helper.showDataView();
                                list.addAll(lb);
                                adapter.notifyDataSetChanged();
                                // An empty page after earlier pages rolls currentPage back and
                                // reports no more data. With nothing listed at all, the empty view
                                // is shown instead.
                                if (list.size() == 0 && lb.size() == 0) {
                                    helper.showEmptyView();
                                } else if (list.size() > 0 && lb.size() == 0) {
                                    if (currentPage > 1) currentPage--;
                                    showToast("没有更多数据了");
                                }
                            } else {
                                if (currentPage == 1) {
                                    helper.showEmptyView();
                                } else {
                                    currentPage--;
                                }
                            }

                        } else if (currentPage > 1) {
                            currentPage--;
                        }
                        // The pull animation is stopped only when the scroll view is still bound.
                        if (scroll_commpany_details != null) {
                            scroll_commpany_details.onRefreshComplete();
                        }
                    } catch (JSONException e1) {
                        com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e1);
                    }

                } else {
                    // A retry repeats the same call with the same isFrist and the current page,
                    // rather than resetting to page 1.
                    helper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDrawMoneyListData(isFrist,isDialog);
                        }
                    });
                }
                CustomProgress.hideProgress();

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity to ManagerProxy to remove the callbacks registered for it.
        ManagerProxy.removeAllCallbacks(this);
    }

}
