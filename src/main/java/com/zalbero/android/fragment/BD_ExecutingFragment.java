/*
 * Shows the user's task list from ITaskManager.getMyBDTask, requested with status "0", as pages
 * inside a pull-to-refresh scroll view. ButterKnife binds the list and scroll view in
 * onCreateView, and OnActCreate then builds the view helper, refresh listener, adapter and
 * item-click handler. getData's callback appends rows to list and passes it to the adapter, or
 * resets to page 1 on failure. Page 1 is reloaded on every resume, whenever the fragment becomes
 * visible, and when request 10001 returns RESULT_OK; pull-up appends the next page.
 */
package com.zalbero.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.activity.BD_TaskDetailActivity_New;
import com.zalbero.android.adapter.BD_ExecutingTaskAdapter;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.bean.TaskBean;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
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

public class BD_ExecutingFragment extends BaseFragment {

    /**
     * Cached instance returned by getInstance; nothing in this class resets it.
     */
    private static BD_ExecutingFragment bd_executingFragment = null;

    public static BD_ExecutingFragment getInstance() {
        if (bd_executingFragment == null) {
            synchronized (BD_ExecutingFragment.class) {
                bd_executingFragment = new BD_ExecutingFragment();
            }
        }
        return bd_executingFragment;
    }

    /**
     * Package-private so the generated ViewBinder can assign it; the view is only valid between
     * bind in onCreateView and unbind in onDestroyView.
     */
    @Bind(R.id.nsl_released)
    NoScrollListView nslReleased;
    @Bind(R.id.prs_released)
    PullToRefreshScrollView prsReleased;

    private List<TaskBean> list = new ArrayList<>();

    private BD_ExecutingTaskAdapter adapter;

    /**
     * One-based page number, sent to the server with String.valueOf.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * 1 marks a reload and 2 marks a pull-up; only 2 triggers the no-more-data toast and page
     * rollback.
     */
    private int mFlag = 0;
    private Intent intent;
    private VaryViewHelper helper = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_released_task, null);
        // Must run before OnActCreate, which uses both bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

        // The helper wraps the scroll view, so error, empty and loading views replace it as a
        // whole.
        helper = new VaryViewHelper(prsReleased);
        initRefresh(prsReleased);
        // BOTH enables pull-down reload and pull-up paging, matching the two listener methods
        // below.
        prsReleased.setMode(PullToRefreshBase.Mode.BOTH);
        prsReleased.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPage = 1;
                mFlag = 1;

                list.clear();
                // Clearing and notifying first removes the old rows before the reload's response
                // arrives.
                adapter.notifyDataSetChanged();
                getData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPage++;
                mFlag = 2;
                getData(-2, true);
            }
        });
        // Created after the listener is registered; the listener only uses it when a pull happens,
        // by which point it exists.
        adapter = new BD_ExecutingTaskAdapter();
        list.clear();
        nslReleased.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        nslReleased.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent();
                intent.putExtra("demandid", list.get(i).getDemandid());
                intent.putExtra("tasktype", list.get(i).getStatus());
                intent.setClass(getActivity(), BD_TaskDetailActivity_New.class);
                intent.putExtra("type", "BD_ExecutingFragment");
                startActivity(intent);
            }
        });


    }

    /**
     * isFrist of -1 shows the full loading view; the -2 used by pull-to-refresh keeps the current
     * view. The user id falls back to "0" when none is stored.
     */
    public void getData(int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }

        ManagerProxy.getManager(ITaskManager.class).getMyBDTask(Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0"), "0", String.valueOf(mPage), new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    // Clearing when the response arrives means a page-1 response replaces rows
                    // instead of appending. If a resume and a visibility change both request page
                    // 1, the list holds one copy, not two.
                    if (mPage == 1) {
                        list.clear();
                    }
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            List<TaskBean> ll = FastJsonUtils.getObjectsList(data.getString("rst"), TaskBean.class);
                            // Shown first, then replaced by the empty view if no rows came back.
                            helper.showDataView();
                            if (null != ll && ll.size() > 0) {
                                list.addAll(ll);
                                adapter.setList(list);
                            } else {
                                helper.showEmptyView();
                                // Example: a pull-up to page 4 returns nothing, so the toast
                                // shows, the page drops back to 3, and the data view comes back so
                                // earlier rows stay visible. An empty page-1 reload has mFlag 1
                                // and keeps the empty view.
                                if (mFlag == 2) {
                                    showToast("没有更多数据了");
                                    // The guard keeps the page at 1 or above.
                                    if (mPage > 1) {
                                        mPage--;
                                    }
                                    helper.showDataView();
                                }
                            }
                            // Notified after both branches, so a cleared list is also redrawn.
                            adapter.notifyDataSetChanged();
                        } else {
                            helper.showErrorView(new onErrorListener());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed response drops every loaded row, not only the failed page,
                        // so the retry starts again from page 1.
                        list.clear();
                        mPage = 1;
                        helper.showErrorView(new onErrorListener());
                    }
                } else {
                    // A failed request resets the same way as a malformed response: all rows are
                    // dropped and the page returns to 1.
                    list.clear();
                    mPage = 1;
                    helper.showErrorView(new onErrorListener());
                }
                // Stops the pull indicator on every path, including both error paths.
                prsReleased.onRefreshComplete();
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment is shown again, not when it is hidden.
        if (!hidden) {
            mPage = 1;
            mFlag = 1;
            list.clear();
            this.getData(-1, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10001 returning RESULT_OK reloads page 1; other codes and results are
        // ignored.
        switch (requestCode) {
            case 10001:
                if (resultCode == Activity.RESULT_OK) {
                    mPage = 1;
                    mFlag = 1;

                    list.clear();
                    getData(-1, false);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

            // Every resume discards loaded pages and reloads page 1 behind the full loading view.
            mPage = 1;
            mFlag = 1;
            list.clear();
            getData(-1, false);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the same fragment that each IOperateCallback was built with in getData.
        ManagerProxy.removeAllCallbacks(this);
    }

    /**
     * The retry uses the current mPage, which both error paths have already reset to 1.
     */
    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getData(-1, false);
        }

    }


}
