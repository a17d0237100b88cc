/*
 * Shows the user's invoice applications as a pull-to-refresh list loaded ten per page, and opens
 * the detail screen for a tapped entry. Pulling down reloads page 1 and replaces the list; pulling
 * up requests the next page and appends it. Pull-up is enabled only after a non-empty page, and an
 * empty page turns it off again. The page counter is shared state: getData moves it before each
 * request and steps it back when a load-more reply is rejected or fails to parse.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.zalbero.android.adapter.InvoiceHistoryListAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.InvoiceHistory;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开票历史
 */
public class InvoiceHistoryActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private PullToRefreshScrollView pullScrollView;
    private EaseTitleBar titleBar;
    private NoScrollListView list;
    private InvoiceHistoryListAdapter adapter;

    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;

    private VaryViewHelper viewHelper;

    @Override
    public int getLayout() {
        return R.layout.activity_invoice_history;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        pullScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_scroll_view);
        list = (NoScrollListView) findViewById(com.easemob.redpacketui.R.id.list);

        titleBar.leftBack(this);
        titleBar.setTitle("开票历史");

        adapter = new InvoiceHistoryListAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        initRefresh(pullScrollView);
        // Pull-up stays disabled until a first non-empty page arrives.
        pullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        getData(false, false);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        getData(false, true);
                    }
                });

        // Covers the scroll view with loading, empty, error or data states.
        viewHelper = new VaryViewHelper(pullScrollView);

        getData(false, false);
    }

    /**
     * loadMore chooses between appending the next page and reloading page 1. Every caller here
     * passes false for loading, so a load-more shows only the pull indicator and no dialog.
     */
    private void getData(boolean loading, final boolean loadMore) {
        // The counter moves before the request, for example from 2 to 3 on a pull-up, so a failed
        // load-more has to undo the step.
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }

        if (!loadMore) {
            viewHelper.showLoadingView();
        } else if (loading) {
            CustomProgress.show(this, "加载中", false, null);
        }

        String memberId = Preference.getYtAppPreferenceInstance(
                YtApplication.getInstance()).getString("USERID", "0");
        ManagerProxy.getManager(IFinacialManager.class).getInvoiceHistoryList(
                memberId, page, 10, new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg,
                                                 JSONObject object) {
                        if (code == 0) {
                            try {
                                if (object.getString("errno").equals("0")) {
                                    List<InvoiceHistory> bean = FastJsonUtils
                                            .getObjectsList(
                                                    object.getString("rst"),
                                                    InvoiceHistory.class);
                                    if (loadMore) {
                                        adapter.addata(bean);
                                    } else {
                                        adapter.setData(bean);
                                    }

                                    // An empty page on refresh shows the empty view. On a
                                    // load-more it shows a toast and disables pull-up, leaving the
                                    // counter on the empty page until the next refresh resets it.
                                    if (bean.size() <= 0) {
                                        if (!loadMore) {
                                            viewHelper.showEmptyView();
                                        } else {
                                            showToast("没有更多数据");
                                        }
                                        pullScrollView
                                                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else {
                                        pullScrollView
                                                .setMode(PullToRefreshBase.Mode.BOTH);
                                        viewHelper.showDataView();
                                    }
                                } else {
                                    // A rejected load-more steps the counter back, so the next
                                    // pull-up asks for the same page again.
                                    showToast(object.getJSONObject("errmsg")
                                            .toString());
                                    if (loadMore) {
                                        page--;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (loadMore) {
                                    page--;
                                } else {
                                    viewHelper.showErrorView(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getData(false, false);
                                        }
                                    });
                                }
                            }
                        } else {
                            showNetErrorTost();
                            // This branch shows the error view even for a load-more, and its retry
                            // reloads from page 1.
                            viewHelper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData(false, false);
                                }
                            });
                        }

                        // Runs after every reply, so neither the dialog nor the pull indicator
                        // stays active.
                        CustomProgress.hideProgress();
                        pullScrollView.onRefreshComplete();
                    }
                });
    }

    @Override
    public void OnViewClick(View view) {
    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog still open from a pending load.
        CustomProgress.hideProgress();
        super.onDestroy();
        // 撤销相关的请求
        ManagerProxy.removeAllCallbacks(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes the adapter data directly. The detail screen opens in TYPE_DETAIL with
        // the item's applyid and no order ids, since that mode submits nothing.
        InvoiceDetailActivity.star(this, InvoiceDetailActivity.TYPE_DETAIL,
                adapter.getData().get(position).getApplyid(), null);
    }
}
