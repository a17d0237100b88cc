/*
 * Shows one paged list inside a pull-to-refresh scroll view: task rows when
 * secondFragment.getRequType() returns 0, recruitment rows otherwise. Resume, becoming visible
 * again, refreshList and the error retry each reset to page 1 and reload behind the loading view.
 * Pull-down quietly reloads page 1, and pull-up asks for the next page. Replies land in
 * IOperateCallback.onResult, which fills list or recruitList, moves VaryViewHelper among data,
 * empty and error views and ends the pull animation. Row clicks and adapter button callbacks look
 * rows up by position in those same lists.
 */
package com.zalbero.android.fragment;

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

import com.zalbero.android.activity.RecruitmentDetailActivity;
import com.zalbero.android.activity.ReleaseRecruitActivity;
import com.zalbero.android.activity.RequirePayActivity;
import com.zalbero.android.activity.TaskDetailActivity;
import com.zalbero.android.adapter.ExecutingTaskAdapter;
import com.zalbero.android.adapter.ExecutingTaskRecruitAdapter;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.bean.RequirementsListBean;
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

public class CompletedFragment extends BaseFragment implements
        ExecutingTaskAdapter.ClickListener,ExecutingTaskRecruitAdapter.onClickListener{

    /**
     * Filled by the generated ViewBinder when onCreateView calls ButterKnife.bind, and set back to
     * null in onDestroyView.
     */
    @Bind(R.id.nsl_released)
    NoScrollListView nslReleased;
    @Bind(R.id.prs_released)
    PullToRefreshScrollView prsReleased;
    private ExecutingTaskAdapter adapter;
    private ExecutingTaskRecruitAdapter recruitAdapter;
    private List<TaskBean> list = new ArrayList<>();
    /**
     * One-based page number sent with each request; a pull-up raises it, and an empty pull-up
     * reply lowers it again.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    private int mFlag = 0;  // 1 下拉刷新 2 向上加载更多
    /**
     * Swaps the pull-to-refresh area among loading, data, empty and error views; it is created in
     * OnActCreate, and getData and getRecruitData use it without a null check.
     */
    private VaryViewHelper helper = null;
    private SecondFragment secondFragment;
    private List<RequirementsListBean> recruitList = new ArrayList<>();

    /**
     * Must be called before the fragment is resumed or shown, because onResume, onHiddenChanged,
     * the pull listeners and refreshList all read secondFragment.getRequType() without a null
     * check.
     */
    public void setSecondFragment(SecondFragment secondFragment) {
        this.secondFragment = secondFragment;
    }

    // 单例
    private static CompletedFragment completedFragment = null;


    /**
     * Returns the one cached instance, creating it on the first call; later calls return that same
     * object along with the secondFragment it was given.
     */
    public static CompletedFragment getInstance() {
        if (completedFragment == null) {
            synchronized (CompletedFragment.class) {
                completedFragment = new CompletedFragment();
            }
        }
        return completedFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_released_task,
                null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

        helper = new VaryViewHelper(prsReleased);
        initRefresh(prsReleased);
        prsReleased.setMode(PullToRefreshBase.Mode.BOTH);
        prsReleased.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts from page 1: the visible rows are emptied and redrawn first,
                // then page 1 is fetched with -2, which skips the loading view so the pull
                // indicator is the only progress shown.
                mPage = 1;
                mFlag = 1;
                if(secondFragment.getRequType()==0){
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getData(-2, true);
                }else{
                    recruitList.clear();
                    recruitAdapter.notifyDataSetChanged();
                    getRecruitData(-2,true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up fetches the next page without clearing, so its rows are appended. For
                // example, after page 2 mPage becomes 3, and an empty reply steps it back to 2.
                mPage++;
                mFlag = 2;
                if(secondFragment.getRequType()==0){
                    getData(-2, true);
                }else{
                    getRecruitData(-2,true);
                }
            }
        });
        // Both adapters are built once and report button clicks back to this fragment; which one
        // is attached to nslReleased depends on the request type when a reply arrives.
        adapter = new ExecutingTaskAdapter(this);
        recruitAdapter = new ExecutingTaskRecruitAdapter(this);
        nslReleased.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position indexes list for tasks and recruitList for recruitment, so the list
                // matching the current type must be the one on screen; the id is sent to the
                // detail screen as demandid or jobId.
                if(secondFragment.getRequType()==0){
                    Intent intent = new Intent();
                    intent.putExtra("demandid", list.get(position).getDemandid()); // 传任务Id获取详情
                    intent.setClass(getActivity(), TaskDetailActivity.class);
                    startActivity(intent);
                }else{//招聘
                    Intent intent = new Intent();
                    intent.putExtra("jobId", recruitList.get(position).getJobid());
                    intent.setClass(getActivity(), RecruitmentDetailActivity.class);
                    startActivity(intent);

                }

            }
        });

    }

    //每次页面刷新
    @Override
    public void onResume() {
        super.onResume();
        // Every resume discards the current rows and reloads page 1, with -1 showing the loading
        // view.
        mPage = 1;
        mFlag = 1;
        if(secondFragment.getRequType()==0){
            list.clear();
            getData(-1, false);
        }else{
            recruitList.clear();
            getRecruitData(-1,false);
        }
    }

    /**
     * Requests one page of tasks for the stored USERID ("0" if unset), with mPage and mPageSize
     * sent as strings; isFrist == -1 shows the loading view first, while -2 leaves the current
     * view in place.
     */
    private void getData(int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        ManagerProxy
                .getManager(ITaskManager.class)
                .getTaskList(Preference.getYtAppPreferenceInstance(getContext())
                        .getString("USERID", "0"), "8",
                        String.valueOf(mPage), String.valueOf(mPageSize),
                        new IOperateCallback<JSONObject>(this) {
                            @Override
                            public void onResult(int code, String msg, JSONObject data) {
                                // A non-zero code goes to the error view; with code 0, rows are
                                // read only when errno is "0", and any other errno changes no view
                                // apart from ending the refresh.
                                if (code == 0) {
                                    try {
                                        if ("0".equals(data.getString("errno"))) {
                                            List<TaskBean> tasks = FastJsonUtils
                                                    .getObjectsList(
                                                            data.getString("rst"),
                                                            TaskBean.class);
                                            // The data view is shown first and then replaced by
                                            // the empty view if no rows came back.
                                            helper.showDataView();
                                            if (tasks != null && tasks.size() > 0) {
                                                list.addAll(tasks);
                                                adapter.setList(list);
                                                // Page 1 attaches the adapter, so the list switches
                                                // to task rows; later pages only notify the adapter
                                                // already attached.
                                                if (mPage == 1) {
                                                    nslReleased.setAdapter(adapter);
                                                }else{
                                                    adapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                // An empty page shows the empty view, except on a
                                                // pull-up where the earlier rows are still valid: a
                                                // toast says there is no more data, the page counter
                                                // is stepped back (never below 1) and the data view
                                                // returns.
                                                helper.showEmptyView();
                                                if (mFlag == 2) {
                                                    showToast("没有更多数据了");
                                                    if (mPage > 1) {
                                                        mPage--;
                                                    }
                                                    helper.showDataView();
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A malformed reply shows the error view, whose retry
                                        // reloads page 1 through onErrorListener.
                                        helper.showErrorView(new onErrorListener());
                                    }
                                } else {
                                    helper.showErrorView(new onErrorListener());
                                }
                                // Reached on every path through this callback, so the
                                // pull-to-refresh indicator is released for each reply.
                                prsReleased.onRefreshComplete();
                            }
                        });
    }
    //招聘列表数据请求
    private void getRecruitData(int isFrist, boolean isShowDailog) {
        // Same flow as getData for recruitment rows, with two extra null arguments; page 1 also
        // clears recruitList here, and recruitAdapter is attached on every page.
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        ManagerProxy
                .getManager(ITaskManager.class)
                .getRecruitList(Preference.getYtAppPreferenceInstance(getContext())
                        .getString("USERID", "0"), "8",
                        String.valueOf(mPage), String.valueOf(mPageSize),null,null,
                        new IOperateCallback<JSONObject>(this) {
                            @Override
                            public void onResult(int code, String msg, JSONObject data) {
                                if (code == 0) {
                                    try {
                                        if ("0".equals(data.getString("errno"))) {
                                            List<RequirementsListBean> recruits = FastJsonUtils
                                                    .getObjectsList(
                                                            data.getString("rst"),
                                                            RequirementsListBean.class);
                                            helper.showDataView();
                                            if (recruits != null && recruits.size() > 0) {
                                                // Recruitment pages accumulate, so a pull-up appends
                                                // its rows after the earlier pages.
                                                if (mPage == 1) {
                                                    recruitList.clear();
                                                }
                                                recruitList.addAll(recruits);
                                                recruitAdapter.setList(recruitList);
                                                // Setting the adapter each time rebuilds the rows
                                                // from recruitList, so no separate notify is needed.
                                                nslReleased.setAdapter(recruitAdapter);
                                            } else {
                                                helper.showEmptyView();
                                                // Same rollback as in getData: an empty pull-up
                                                // keeps the earlier rows, steps mPage back and
                                                // restores the data view.
                                                if (mFlag == 2) {
                                                    showToast("没有更多数据了");
                                                    if (mPage > 1) {
                                                        mPage--;
                                                    }
                                                    helper.showDataView();
                                                }
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        helper.showErrorView(new onErrorListener());
                                    }
                                } else {
                                    helper.showErrorView(new onErrorListener());
                                }
                                // Releases the pull indicator for every reply, successful or not.
                                prsReleased.onRefreshComplete();
                            }
                        });
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged( hidden);
        // Runs only when the fragment becomes visible again, and does the same page 1 reload as
        // onResume.
        if(!hidden){
            mPage = 1;
            mFlag = 1;
            if(secondFragment.getRequType()==0){
                list.clear();
                getData(-1, false);
            }else{
                recruitList.clear();
                getRecruitData(-1,false);
            }
        }
    }

    @Override
    public void clickStopRequ(int position) {

    }

    @Override
    public void clickAddCount(int position) {
        // Reads the task row at position and opens the payment screen, passing 2 followed by its
        // project name, price and demand id.
        RequirePayActivity.getInstance(getActivity(),2,list.get(position).getProjectName(),list.get(position).getPrice(),list.get(position).getDemandid());
    }

    //招聘的相关点击事件
    @Override
    public void clickStopRecruit(int position) {

    }

    @Override
    public void clickRestartRecruit(int position) {
        Intent intent = new Intent();
        // canEdit starts false and is sent negated, so the edit screen always receives canEdit
        // true.
        boolean canEdit=false;
        if (list != null || list.size() > 0) {
            // Reads jobId and status from the recruitment row at position and passes them to
            // ReleaseRecruitActivity.
            intent.putExtra("jobId", recruitList.get(position).getJobid());
            intent.putExtra("status",recruitList.get(position).getStatus());
            intent.putExtra("canEdit", !canEdit);
            intent.setClass(getActivity(), ReleaseRecruitActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void clickAddRecruit(int position) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and removeAllCallbacks is given this fragment, the same
        // owner passed to each IOperateCallback.
        ButterKnife.unbind(this);
        ManagerProxy.removeAllCallbacks(this);
    }

    /**
     * Reloads page 1 from scratch behind the loading view; the branch follows
     * secondFragment.getRequType().
     */
    public void refreshList(int requType) {
        mPage = 1;
        mFlag = 1;
        if(secondFragment.getRequType()==0){
            list.clear();
            getData(-1, false);
        }else{
            recruitList.clear();
            getRecruitData(-1,false);
        }
    }

    /**
     * Retry from the error view clears the current list and reloads page 1 with the loading view.
     */
    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // 重新请求数据
            mPage = 1;
            mFlag = 1;
            // Same reset as onResume and refreshList, so a retry also drops rows kept from earlier
            // pages.
            if(secondFragment.getRequType()==0){
                list.clear();
                getData(-1, false);
            }else{
                recruitList.clear();
                getRecruitData(-1,false);
            }
        }
    }
}
