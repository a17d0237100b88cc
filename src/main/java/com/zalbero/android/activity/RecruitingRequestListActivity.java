/*
 * Lists the current user's recruiting requests one page at a time inside a pull-to-refresh scroll
 * view, and lets the user admit or refuse each one. OnActCreate wires up the views, the two pull
 * handlers and the adapter, then loads page 1 behind a full-screen loading view. Pull-down reloads
 * page 1 and pull-up fetches the next page, both through getData, whose callback updates the
 * shared page counter, the adapter and the pull mode together. The adapter's yes/no buttons call
 * back into the activity, which asks for confirmation, sends the decision and then updates that
 * row's bean in place.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.zalbero.android.adapter.RecruitingRequestListAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.RecruitingRequestBean;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitingRequestListActivity extends BaseActivity implements RecruitingRequestListAdapter.OnButtonClickListener {

    private EaseTitleBar titleBar;
    private NoScrollListView list;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private RecruitingRequestListAdapter adapter;
    private VaryViewHelper helper;

    /**
     * 1-based index of the most recently requested page: getData resets it to 1 on refresh and
     * increments it before a load-more, and the callback steps it back when a load-more comes back
     * empty, so the next pull-up asks for the same page again.
     */
    private int page = 1;
    /**
     * Sent to the server as the page size and also used as the threshold for more data: a page
     * shorter than 10 items turns off pull-up.
     */
    private int pageSize = 10;

    @Override
    public int getLayout() {
        return R.layout.activity_recruiting_request_list;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh_scroll_view);
        list = (NoScrollListView) findViewById(com.easemob.redpacketui.R.id.list);

        titleBar.setTitle("招聘申请");
        titleBar.leftBack(this);
        initRefresh(pullToRefreshScrollView);
        // Starts with both directions enabled; the result callback narrows this to pull-from-start
        // once a short or empty page shows there is nothing further to load.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData(false, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData(true, false);
            }
        });

        adapter = new RecruitingRequestListAdapter();
        adapter.setListener(this);
        list.setAdapter(adapter);
        helper = new VaryViewHelper(pullToRefreshScrollView);

        // First load: page 1, with the loading view shown because nothing is on screen yet.
        getData(false, true);
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * isLoadMore picks between appending to the adapter and replacing its data; needShowLoading is
     * true only for the first load and for error retries, because pull gestures already show their
     * own refresh header.
     */
    private void getData(boolean isLoadMore, boolean needShowLoading) {
        if (needShowLoading) {
            helper.showLoadingView();
        }
        // The page is changed before the request goes out, so the callback reads the new value;
        // e.g. a pull-up from page 2 requests page 3.
        if (isLoadMore)
            page++;
        else
            page = 1;
        // The user ID comes from preferences and defaults to "0" when none is stored; the callback
        // is built with this activity, the same object passed to removeAllCallbacks in onDestroy.
        ManagerProxy.getManager(ITaskManager.class).recruitingRequestList(Preference.getYtAppPreferenceInstance(this).getString("USERID", "0"), page, pageSize, new IOperateCallback<JSONObject>(this) {

            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // code 0 means the request itself succeeded; the server's own verdict is then in
                // errno, and only "0" counts as success.
                if (code == 0) {
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            String rst = data.getString("rst");
                            // An empty rst string is handled like an empty page: pull-from-start
                            // only, the empty view, and the page rollback on load-more.
                            if (!TextUtils.isEmpty(rst)) {
                                List<RecruitingRequestBean> ll = FastJsonUtils.getObjectsList(data.getString("rst"), RecruitingRequestBean.class);
                                helper.showDataView();

                                if (ll != null && ll.size() > 0) {
                                    if (isLoadMore) {
                                        adapter.addData(ll);
                                    } else {
                                        adapter.setData(ll);
                                    }

                                    // Example: a full page of 10 keeps BOTH so pull-up stays
                                    // available, while a page of 7 switches to PULL_FROM_START
                                    // because no further page can follow.
                                    if (ll.size() < pageSize) {
                                        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else {
                                        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                } else {
                                    pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    helper.showEmptyView();

                                    // On load-more the empty view is replaced at once by the data
                                    // view, so the rows already loaded stay visible; the page goes
                                    // back by one (e.g. 3 to 2), and the guard keeps it at 1 or
                                    // more.
                                    if (isLoadMore) {
                                        showToast("没有更多数据了");
                                        if (page > 1) {
                                            page--;
                                        }
                                        helper.showDataView();
                                    }
                                }
                            } else {
                                pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                                helper.showEmptyView();

                                if (isLoadMore) {
                                    showToast("没有更多数据了");
                                    if (page > 1) {
                                        page--;
                                    }
                                    helper.showDataView();
                                }
                            }
                            // Reached on every successful path, including empty results, so the
                            // list redraws after setData or addData.
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(data.getString("errmsg"));
                            // Every failure path (server error, malformed JSON, failed request)
                            // offers a retry that reloads page 1 with the loading view, discarding
                            // the load-more position.
                            helper.showErrorView(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    getData(false, true);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        helper.showErrorView(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                getData(false, true);
                            }
                        });
                    }
                } else {
                    helper.showErrorView(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getData(false, true);
                        }
                    });
                }
                // Runs on every path, errors included, so the pull header always stops its refresh
                // animation.
                pullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onYesClick(int pos, RecruitingRequestBean bean) {
        showHandleRequestDialog(true, pos, bean);
    }

    @Override
    public void onNoClick(int pos, RecruitingRequestBean bean) {
        showHandleRequestDialog(false, pos, bean);
    }

    /**
     * yes sends decision 1 and marks the bean with status 3 on success; no sends decision 2 and
     * marks status 2. The request is sent only from the dialog's ok callback.
     */
    private void showHandleRequestDialog(final boolean yes, final int pos, final RecruitingRequestBean bean) {
        String message = "";
        if (yes) {
            message = "是否录取该用户";
        } else {
            message = "是否拒绝该用户";
        }
        DialogUtil.showCustomDialog(this, message, "确定", "取消", new DialogUtil.MyCustomDialogListener2() {
            @Override
            public void ok() {
                // Sends the request's apply id, the current user ID (default "0") and the decision
                // code.
                ManagerProxy.getManager(ITaskManager.class).handleRecruitingRequest(bean.getApplyid(), Preference.getYtAppPreferenceInstance(RecruitingRequestListActivity.this).getString("USERID", "0"), yes ? 1 : 2, new IOperateCallback<JSONObject>(RecruitingRequestListActivity.this) {

                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        // A failed request shows only the generic network toast and leaves the
                        // bean unchanged.
                        if (code != 0) {
                            showNetErrorTost();
                            return;
                        }
                        try {
                            if ("0".equals(data.getString("errno"))) {
                                // The row is updated in place and the adapter redrawn, without
                                // reloading the list from the server.
                                bean.setApply_status(yes ? 3 : 2);
                                adapter.notifyDataSetChanged();
                            }
                            // The server message is shown whether the decision was accepted or
                            // rejected.
                            showToast(data.getString("errmsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void message() {
            }

            @Override
            public void no() {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so ManagerProxy removes the callbacks registered under
        // this activity, including any load or decision request still pending.
        ManagerProxy.removeAllCallbacks(this);
    }

}
