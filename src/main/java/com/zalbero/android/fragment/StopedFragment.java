/*
 * Lists the user's entries ten per page in a pull-to-refresh scroll view. When
 * SecondFragment.getRequType returns 0 they are tasks from getTaskList; otherwise they are
 * recruitment entries from getRecruitList. Pull-down, onResume, onHiddenChanged, refreshList and
 * the error retry reload from page 1, and pull-up asks for the next page. mPage and mFlag carry
 * that choice into the response callbacks, which fill list or recruitList and switch helper
 * between loading, data, empty and error views. setSecondFragment must be called before any of
 * these paths runs, since each one dereferences secondFragment.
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

/**
 * 需求 已停止Fragment
 */
public class StopedFragment extends BaseFragment implements ExecutingTaskAdapter.ClickListener, ExecutingTaskRecruitAdapter.onClickListener {


    @Bind(R.id.nsl_released)
    NoScrollListView nslReleased;
    @Bind(R.id.prs_released)
    PullToRefreshScrollView prsReleased;
    /**
     * Shared instance, created on the first getInstance call; SecondFragment places it at
     * fragments[1].
     */
    private static StopedFragment stopedFragment = null;

    private List<TaskBean> list = new ArrayList<>();
    /**
     * Page to request, starting at 1. A pull-up moves it forward, and a pull-up that returns no
     * rows moves it back.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * Set to 1 on a reload and 2 on a pull-up; only 2 triggers the no-more-data handling for an
     * empty page.
     */
    private int mFlag = 0;
    private ExecutingTaskAdapter adapter;
    private VaryViewHelper helper = null;
    private SecondFragment secondFragment;
    private ExecutingTaskRecruitAdapter recruitAdapter;
    private List<RequirementsListBean> recruitList=new ArrayList<>();

    public void setSecondFragment(SecondFragment secondFragment) {
        this.secondFragment = secondFragment;
    }

    public static StopedFragment getInstance() {
        if (stopedFragment == null) {
            synchronized (StopedFragment.class) {
                stopedFragment = new StopedFragment();
            }
        }
        return stopedFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_released_task, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        helper = new VaryViewHelper(prsReleased);
        initRefresh(prsReleased);
        prsReleased.setMode(PullToRefreshBase.Mode.BOTH);
        prsReleased.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-down clears the rows and redraws before asking for page 1 again. Passing
                // -2 keeps the loading view hidden, because the pull indicator is already showing.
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
                // Example: with page 2 loaded, a pull-up requests page 3; the callback appends
                // what comes back, or sets mPage back to 2 when the page is empty.
                mPage++;
                mFlag = 2;
                if(secondFragment.getRequType()==0){
                    getData(-2, true);
                }else{
                    getRecruitData(-2,true);
                }
            }
        });
        // Both adapters are assigned before any pull or click can reach the handlers above; each
        // takes this fragment for its button callbacks.
        adapter = new ExecutingTaskAdapter(this);
        recruitAdapter = new ExecutingTaskRecruitAdapter(this);
        nslReleased.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list or recruitList, whichever matches the current type, and
                // that row's id is passed to the detail screen.
                if(secondFragment.getRequType()==0){
                    Intent intent = new Intent();
                    intent.putExtra("demandid", list.get(position).getDemandid());
                    intent.setClass(getActivity(), TaskDetailActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("jobId", recruitList.get(position).getJobid());
                    intent.setClass(getActivity(), RecruitmentDetailActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * isFrist -1 shows the loading view first; -2, used by the pull handlers, does not.
     */
    private void getData(int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        // The user id comes from stored preferences, with "0" when none is saved; page number and
        // page size are sent as strings.
        ManagerProxy.getManager(ITaskManager.class).getTaskList(Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0"), "7", String.valueOf(mPage), String.valueOf(mPageSize), new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        // A nonzero errno shows the error view. The refresh still completes below.
                        if ("0".equals(data.getString("errno"))) {
                            List<TaskBean> ll = FastJsonUtils.getObjectsList(data.getString("rst"), TaskBean.class);
                            helper.showDataView();
                            if (ll != null && ll.size() > 0) {
                                list.addAll(ll);
                                adapter.setList(list);
                                // Page 1 attaches the adapter to the list view; later pages only
                                // redraw, since their rows were already appended to list. Example:
                                // page 1 with 10 rows sets the adapter, and page 2 with 4 rows
                                // leaves 14 rows and notifies.
                                if (mPage == 1) {
                                    nslReleased.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                helper.showEmptyView();
                                // On an empty pull-up the toast reports no more data, mPage goes
                                // back to the last page that had rows, and the data view replaces
                                // the empty view so earlier rows stay visible. An empty reload
                                // keeps the empty view.
                                if (mFlag == 2) {
                                    showToast("没有更多数据了");
                                    if (mPage > 1) {
                                        mPage--;
                                    }
                                    helper.showDataView();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            helper.showErrorView(new onErrorListener());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        helper.showErrorView(new onErrorListener());
                    }
                } else {
                    helper.showErrorView(new onErrorListener());
                }
                prsReleased.onRefreshComplete();
            }
        });
    }
    /**
     * Follows getData for recruitment entries through getRecruitList, passing two extra arguments
     * as null.
     */
    private void getRecruitData(int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        ManagerProxy.getManager(ITaskManager.class).getRecruitList(Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0"), "7", String.valueOf(mPage), String.valueOf(mPageSize),null,null, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            List<RequirementsListBean> ll = FastJsonUtils.getObjectsList(data.getString("rst"), RequirementsListBean.class);
                            helper.showDataView();
                            if (ll != null && ll.size() > 0) {
                                // Recruitment pages accumulate, so a pull-up appends its rows
                                // after the earlier pages; the adapter is set again every time.
                                if (mPage == 1) {
                                    recruitList.clear();
                                }
                                recruitList.addAll(ll);
                                recruitAdapter.setList(recruitList);
                                nslReleased.setAdapter(recruitAdapter);
                            } else {
                                helper.showEmptyView();
                                if (mFlag == 2) {
                                    showToast("没有更多数据了");
                                    if (mPage > 1) {
                                        mPage--;
                                    }
                                    helper.showDataView();
                                }
                            }
                        } else {
                            helper.showErrorView(new onErrorListener());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        helper.showErrorView(new onErrorListener());
                    }
                } else {
                    helper.showErrorView(new onErrorListener());
                }
                // Runs for every outcome, errors included, so the pull indicator always stops.
                prsReleased.onRefreshComplete();
            }
        });
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void clickStopRequ(int position) {

    }

    @Override
    public void clickAddCount(int position) {
        // Passes the chosen task's project name, price and demandid, with the literal 2, to
        // RequirePayActivity.getInstance; position indexes list.
        RequirePayActivity.getInstance(getActivity(), 2, list.get(position).getProjectName(), list.get(position).getPrice(), list.get(position).getDemandid());
    }

    @Override
    public void clickStopRecruit(int position) {

    }

    @Override
    public void clickRestartRecruit(int position) {
        // Opens ReleaseRecruitActivity for the recruitment row at position, passing its jobid, its
        // status and canEdit set to true.
        Intent intent = new Intent();
        if (list != null || list.size() > 0) {
            boolean canEdit = true;
            intent.putExtra("jobId", recruitList.get(position).getJobid());
            intent.putExtra("status", recruitList.get(position).getStatus());
            intent.putExtra("canEdit", canEdit);
            intent.setClass(getActivity(), ReleaseRecruitActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void clickAddRecruit(int position) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mPage = 1;
        mFlag = 1;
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Passes this fragment to ManagerProxy.removeAllCallbacks; it is the owner that every
        // IOperateCallback here was created with.
        ManagerProxy.removeAllCallbacks(this);
    }

    @Override
    public void onResume() {
        super.onResume();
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
     * Retry from the error view reloads page 1 of the current type with the loading view shown.
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            refreshList(secondFragment.getRequType());
        }
    }

    /**
     * SecondFragment calls this after a type change while fragments[1] is the active tab. The type
     * is read again from secondFragment.getRequType(), which that caller has already updated, and
     * the matching rows are cleared before page 1 is requested.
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
}
