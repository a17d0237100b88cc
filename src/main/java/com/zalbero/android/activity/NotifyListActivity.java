/*
 * Shows the notification center, a paged list of notices loaded through IAccountManager.getMsgList
 * and collected in messageList. The first load runs from OnActCreate. After that, pull-down
 * reloads page 1 and pull-up requests the next page; both go through getMessageData, and its
 * callback adds rows, switches the VaryViewHelper state and ends the pull animation. pageNo is
 * shared by the refresh listener and onLoadFailed, which takes it back after a failed pull-up.
 * Tapping a row picks a target screen from the row's type and the stored USERTYPE preference.
 * Binding must happen before viewHelper, adapter and the first request are set up.
 */
package com.zalbero.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.NotifyListAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.NotifyListBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知中心
 */

public class NotifyListActivity extends BaseActivity {
    /**
     * Not private, because NotifyListActivity$$ViewBinder assigns these fields directly.
     */
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listView_notify)
    NoScrollListView listViewNotify;
    /**
     * Holds every row loaded since the last pull-down, in display order; item clicks index it by
     * list position.
     */
    private List<NotifyListBean> messageList;


    private NotifyListAdapter adapter;

    /**
     * This is the page last requested. Pull-down resets it to 1 and pull-up adds 1 before sending.
     * Two pull-ups after the first load request page 3. A failed pull-up rolls it back; it is not
     * rolled back when a request returns no rows.
     */
    private int pageNo = 1;
    /**
     * Swaps the pull-to-refresh area between the loading, error, empty and data views.
     */
    private VaryViewHelper viewHelper;
    @Bind(R.id.pull_scroll_notify)
    PullToRefreshScrollView pullScrollNotify;

    @Override
    public int getLayout() {
        return R.layout.activity_notifylist;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run first: pullScrollNotify is null until bound, and the VaryViewHelper below wraps
        // it.
        ButterKnife.bind(this);
        messageList = new ArrayList<NotifyListBean>();

        viewHelper = new VaryViewHelper(pullScrollNotify);
        initView();
        messageList.clear();
        // Passing false shows the full loading view instead of a progress dialog, and a failure
        // shows the error view with a retry.
        getMessageData(1, false);
    }

    private void initView() {
        titleBar.leftBack(this);
        titleBar.setTitle("通知中心");
        adapter = new NotifyListAdapter();

        listViewNotify.setAdapter(adapter);

        // 设置可以下下拉刷新
        initRefresh(pullScrollNotify);
        // BOTH enables both gestures, and each one is routed to the matching callback of the
        // listener below.
        pullScrollNotify.setMode(PullToRefreshBase.Mode.BOTH);
        pullScrollNotify.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The list is cleared before the request goes out, so a failed refresh leaves an
                // empty list behind the error view.
                pageNo = 1;
                messageList.clear();
                adapter.notifyDataSetChanged();
                getMessageData(pageNo, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before sending; onLoadFailed takes it back if this request
                // fails.
                pageNo += 1;
                getMessageData(pageNo, true);
            }
        });

        listViewNotify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards the lookups below, which take position as an index into messageList.
                if (messageList != null && messageList.size() > 0) {
                    Intent intent = new Intent();
                    String type = messageList.get(position).getType();
                    Context context = NotifyListActivity.this;
                    // Only some cases set a target class. When a case leaves the intent without a
                    // component, nothing is started by the check at the end.
                    switch (type) {
                        case "2":
                            break;
                        case "3":
                            // Only USERTYPE "5" gets a target here; with any other value,
                            // including the default "0", the tap does nothing.
                            if ("5".equals(Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERTYPE", "0"))) {
                                intent.setClass(context, RequirementsListActivity.class);
                            }
                            break;
                        case "4":
                            // Type "4" opens MainActivity directly and closes this screen; the
                            // check below skips the intent for this type.
                            MainActivity.start(context, "2", type, messageList.get(position).getParams());
                            finish();
                            break;
                        case "1":
                            if ("5".equals(Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERTYPE", "0"))) {
                                intent.setClass(context, Commpany_MyWallet_Activity.class);
                            } else if ("6".equals(Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERTYPE", "0"))) {
                                intent.setClass(context, BD_MyWallet_Activity.class);
                            }
                            break;
                        case "6":
                            break;
                        // Opens the task detail with the row's params as demandid; "type" set here
                        // is overwritten by the row type below.
                        case "5":
                            intent.putExtra("demandid", messageList.get(position).getParams());
                            intent.putExtra("tasktype", "1");
                            intent.setClass(context, BD_TaskDetailActivity_New.class);
                            intent.putExtra("type", "BD_ExecutingFragment");
                            break;
                        case "7":
                            intent.setClass(context, GoodActivity.class);
                            break;
                        case "8":
                            intent.setClass(context, ZiXunActivity.class);
                            break;
                        case "9":
                            if ("6".equals(Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERTYPE", "0"))) {
                                intent.setClass(context, AuthenticationActivity.class);
                            }
                            break;
                        case "10":
                            intent.putExtra("jobId",messageList.get(position).getParams());
                            intent.setClass(context, RecruitmentDetailActivity.class);
                            break;
                        case "11":
                            if ("6".equals(Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERTYPE", "0"))) {
                                intent.setClass(context, RecruitListCategaryActivity.class);
                                // recruitType is an int extra, while jumpType in the other branch
                                // is a String.
                                intent.putExtra("recruitType",1);
                            }else {
                                intent.setClass(context, MainActivity.class);
                                intent.putExtra("jumpType","2");
                            }
                            break;
                        default:
                            // Any unlisted type, such as "12", calls MainActivity.start with a
                            // null first argument and finishes this screen. The intent still has
                            // no component, so the block below starts nothing.
                            MainActivity.start(context, null, type, messageList.get(position).getParams());
                            finish();
                            break;
                    }
                    // Every intent that is built carries the row's type and params as extras.
                    if (!"4".equals(type)) {
                        intent.putExtra("type", type);
                        intent.putExtra("params",messageList.get(position).getParams());
                        // 未指定目标页面时不跳转
                        if (!"2".equals(type) && !"6".equals(type) && intent.getComponent() != null){
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * 消息列表
     *
     * @param pageNums
     */
    private void getMessageData(final int pageNums, final boolean isshowd) {
        // The error view appears only when both connectivity checks fail. Its retry repeats the
        // same page and mode.
        if (!NetworkUtil.isNetworkAvailable(this) && !NetworkUtil.isMobileAvailable(this)) {
            viewHelper.showErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getMessageData(pageNums, isshowd);
                }
            });
        } else {
            // isshowd is true only for pull-up, which shows a modal progress dialog and keeps the
            // existing rows on screen.
            if (isshowd) {
                CustomProgress.show(this, "加载中...", true, null);
            } else {
                viewHelper.showLoadingView();
            }
            // Falls back to "0" when no USERID is stored.
            String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");

            // The callback is built with this activity, which onDestroy passes to
            // ManagerProxy.removeAllCallbacks.
            ManagerProxy.getManager(IAccountManager.class).getMsgList(uid, "" + pageNums, new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    if (code == 0) {
                        try {      // 处理结果
                            // A response without "rst" makes getString throw JSONException, which
                            // is handled as a failed load.
                            List<NotifyListBean> messageListBeans = FastJsonUtils.getObjectsList(data.getString("rst"), NotifyListBean.class);
                            // Any non-null list takes this branch, even an empty one; a null list
                            // shows the empty view only when page 1 was requested.
                            if (messageListBeans != null && messageListBeans.size() >= 0) {
                                viewHelper.showDataView();
                                messageList.addAll(messageListBeans);
                                adapter.setList(messageList);
                                // Example: a first load returning 0 rows shows the empty view. A
                                // pull-up returning 0 rows while 10 are already shown only shows
                                // the toast.
                                if (messageList.size() == 0 && messageListBeans.size() == 0) {
                                    viewHelper.showEmptyView();
                                } else if (messageList.size() > 0 && messageListBeans.size() == 0) {
                                    showToast("没有更多数据了");
                                }
                            } else if (pageNums == 1) {
                                viewHelper.showEmptyView();
                            }
                        } catch(JSONException e){
                            e.printStackTrace();
                            onLoadFailed(pageNums, isshowd);
                        }
                    } else {
                        showNetErrorTost();
                        onLoadFailed(pageNums, isshowd);
                    }
                    // Runs on success and on failure, so the pull animation ends and any pull-up
                    // dialog closes either way.
                    if (pullScrollNotify.isRefreshing()) {
                        pullScrollNotify.onRefreshComplete();
                    }
                    CustomProgress.hideProgress();
                }
            });
        }
    }

    /**
     * Failures are handled by mode. A pull-up keeps the rows already shown and only rolls back the
     * page counter. A first load or pull-down replaces the content with an error view whose retry
     * requests the same page.
     */
    private void onLoadFailed(final int pageNums, final boolean isshowd) {
        if (isshowd) {
            // The counter is rolled back only if no newer pull has changed it. For example, a
            // failed request for page 3 sets pageNo to 2, but if a pull-down has since reset it to
            // 1, it stays at 1.
            if (pageNo == pageNums) {
                pageNo = pageNums - 1;
            }
        } else {
            viewHelper.showErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getMessageData(pageNums, isshowd);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches callbacks tied to this activity so late responses do not touch its destroyed
        // views.
        ManagerProxy.removeAllCallbacks(this);
    }

}
