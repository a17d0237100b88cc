/*
 * Shows one paged list inside a pull-to-refresh scroll view, either tasks or recruitments, picked
 * on each refresh, click and resume by secondFragment.getRequType(), where 0 means tasks and other
 * values recruitments. Tasks load through getData and recruitments through getRecruitData, both
 * via ITaskManager, and both share mPage and mFlag, so each full reload sets mPage back to 1 and
 * clears the list first. Pull-down, onResume, onHiddenChanged, refreshList and the error view's
 * retry restart at page 1, while pull-up appends the next page. Stop actions confirm in a dialog,
 * call the manager, then reload page 1. setSecondFragment must be called before the fragment
 * resumes, since onResume dereferences it.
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
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExecutingFragment extends BaseFragment implements ExecutingTaskAdapter.ClickListener, ExecutingTaskRecruitAdapter.onClickListener {
    /**
     * Tasks shown when the type is 0; getData only appends to it, so whoever resets mPage to 1
     * clears it first, or page 1 would be added after the old rows.
     */
    private List<TaskBean> list = new ArrayList<>();
    /**
     * 1-based page sent to the server; pull-up raises it before the request and an empty pull-up
     * reply lowers it again.
     */
    private int mPage = 1;
    /**
     * Rows asked for per page, sent as a string with each list request.
     */
    private int mPageSize = 10;
    /**
     * Created in OnActCreate but set on the list only when page 1 of tasks arrives; later task
     * pages just notify it.
     */
    private ExecutingTaskAdapter adapter;
    /**
     * 0 before any load, 1 for a reload from page 1, 2 for a pull-up; only 2 makes an empty page
     * show the no-more-data toast and step mPage back.
     */
    private int mFlag = 0;
    /**
     * Switches prsReleased between loading, data, empty and error views; built in OnActCreate, so
     * it is null before then.
     */
    private VaryViewHelper helper = null;
    private static ExecutingFragment executingFragment = null;

    //招聘列表数据
    private List<RequirementsListBean> recruitList = new ArrayList<>();
    /**
     * Set on the list again after every non-empty recruitment reply, which also replaces the task
     * adapter after a type switch.
     */
    private ExecutingTaskRecruitAdapter recruitAdapter;
    /**
     * Source of the current list type, read on every refresh, item click, resume and visibility
     * change.
     */
    private SecondFragment secondFragment;

    public void setSecondFragment(SecondFragment secondFragment) {
        this.secondFragment = secondFragment;
    }

    /**
     * Returns the cached fragment, creating it on the first call.
     */
    public static ExecutingFragment getInstance() {
        if (executingFragment == null) {
            synchronized (ExecutingFragment.class) {
                executingFragment = new ExecutingFragment();
            }
        }
        return executingFragment;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent; ButterKnife then fills nslReleased and prsReleased through
        // the generated binder.
        View v = inflater.inflate(R.layout.fragment_released_task, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // helper and the refresh listener need prsReleased, so this relies on onCreateView having
        // bound it already.
        helper = new VaryViewHelper(prsReleased);
        initRefresh(prsReleased);
        // BOTH enables pull-down and pull-up, which map to the two callbacks below.
        prsReleased.setMode(PullToRefreshBase.Mode.BOTH);
        prsReleased.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts at page 1 with mFlag 1 and clears the current list at once so
                // stale rows go before the reply arrives; -2 skips the loading view, since the
                // pull indicator already shows progress.
                mPage = 1;
                mFlag = 1;
                if (secondFragment.getRequType() == 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getData(-2, true);
                } else {
                    recruitList.clear();
                    recruitAdapter.notifyDataSetChanged();
                    getRecruitData(-2, true);
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up asks for the next page without clearing; mFlag 2 lets an empty reply
                // undo this step. Example: at page 2 this requests page 3, and if it comes back
                // empty mPage returns to 2.
                mPage = mPage + 1;
                mFlag = 2;
                if (secondFragment.getRequType() == 0) {
                    getData(-2, true);
                } else {
                    getRecruitData(-2, true);
                }
            }
        });
        // Both adapters get this fragment as their listener, which routes row buttons to the click
        // methods below.
        adapter = new ExecutingTaskAdapter(ExecutingFragment.this);
        recruitAdapter = new ExecutingTaskRecruitAdapter(ExecutingFragment.this);

        //点击list，跳转到相应的详情页面
        nslReleased.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes whichever list matches the current type, so the rows on screen
                // must be the ones that type last loaded.
                if (secondFragment.getRequType() == 0) {
                    Intent intent = new Intent();
                    // TaskDetailActivity receives the row's demand id and its applyStop value.
                    intent.putExtra("demandid", list.get(position).getDemandid());
                    intent.putExtra("applyStop", list.get(position).getApplyStop());
                    intent.setClass(getActivity(), TaskDetailActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("jobId", recruitList.get(position).getJobid());
                    intent.setClass(getActivity(), RecruitmentDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Requests page mPage of tasks with the stored user id, defaulting to "0", and the fixed
     * argument "6". isFrist -1 shows the loading view first; -2, used by the pull gestures, leaves
     * the current view in place.
     */
    private void getData(int isFrist, boolean isShowDailog) {
        final String memberId = Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0");
        if (isFrist == -1) {
            helper.showLoadingView();
        }

        ManagerProxy.getManager(ITaskManager.class).getTaskList(memberId, "6", String.valueOf(mPage), String.valueOf(mPageSize),
                new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                // A non-zero errno shows the error view, as a failed request
                                // does. The refresh indicator is stopped below.
                                if ("0".equals(data.getString("errno"))) {
                                    List<TaskBean> ll = FastJsonUtils.getObjectsList(data.getString("rst"), TaskBean.class);
                                    helper.showDataView();
                                    // A non-empty page is appended; page 1 attaches the adapter,
                                    // which also makes the list show tasks after a type switch,
                                    // and later pages only notify.
                                    if (ll != null && ll.size() > 0) {
                                        list.addAll(ll);
                                        adapter.setList(list);
                                        if (mPage == 1) {
                                            nslReleased.setAdapter(adapter);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        // An empty page shows the empty view; on a pull-up it then
                                        // steps mPage back and returns to the data view so rows
                                        // already loaded stay visible.
                                        helper.showEmptyView();
                                        if (mFlag == 2) {
                                            ExecutingFragment.this.showToast("没有更多数据了");
                                            if (mPage > 1) {
                                                mPage--;
                                            }
                                            helper.showDataView();
                                        }
                                    }

                                    adapter.notifyDataSetChanged();
                                } else {
                                    helper.showErrorView(new ExecutingFragment.onErrorListener());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                helper.showErrorView(new ExecutingFragment.onErrorListener());
                            }

                        } else {
                            helper.showErrorView(new ExecutingFragment.onErrorListener());
                        }
                        // Runs after success, error replies and JSON failures alike, so the pull
                        // indicator is stopped in each case.
                        prsReleased.onRefreshComplete();
                    }

                });
    }

    /**
     * Same flow as getData for recruitments, passing null for the two further arguments; the
     * adapter is reattached on every non-empty reply rather than only on page 1.
     */
    private void getRecruitData(int isFrist, boolean isShowDailog) {
        final String memberId = Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0");
        if (isFrist == -1) {
            helper.showLoadingView();
        }

        ManagerProxy.getManager(ITaskManager.class).getRecruitList(memberId, "6", String.valueOf(mPage), String.valueOf(mPageSize), null, null,
                new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                // errno "0" is the only success; any other value shows the error
                                // view, and a missing key throws and is caught into the same error
                                // view.
                                if ("0".equals(data.getString("errno"))) {
                                    List<RequirementsListBean> ll = FastJsonUtils.getObjectsList(data.getString("rst"), RequirementsListBean.class);
                                    helper.showDataView();
                                    if (ll != null && ll.size() > 0) {
                                        // Page 1 replaces recruitList and later pages are added
                                        // after it. recruitAdapter is reattached each time.
                                        if (mPage == 1) {
                                            recruitList.clear();
                                        }
                                        recruitList.addAll(ll);
                                        recruitAdapter.setList(recruitList);
                                        nslReleased.setAdapter(recruitAdapter);

                                    } else {
                                        // Empty handling matches getData: the toast, page
                                        // step-back and return to the data view happen only on a
                                        // pull-up.
                                        helper.showEmptyView();
                                        if (mFlag == 2) {
                                            ExecutingFragment.this.showToast("没有更多数据了");
                                            if (mPage > 1) {
                                                mPage--;
                                            }
                                            helper.showDataView();
                                        }
                                    }
                                } else {
                                    helper.showErrorView(new ExecutingFragment.onErrorListener());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                helper.showErrorView(new ExecutingFragment.onErrorListener());
                            }

                        } else {
                            helper.showErrorView(new ExecutingFragment.onErrorListener());
                        }
                        // Stops the pull indicator on every outcome of the request.
                        prsReleased.onRefreshComplete();
                    }

                });
    }

    //停止申请提交弹窗
    private void showDialog() {
        // A one-button notice; all three callbacks are empty, so dismissing it triggers nothing
        // further.
        DialogUtil.showCustomDialog(getActivity(), "停止任务申请已提交", "知道了", null, new DialogUtil.MyCustomDialogListener2() {

            @Override
            public void ok() {

            }

            @Override
            public void no() {

            }

            @Override
            public void message() {

            }
        });
    }

    //停止任务的申请
    private void stopTask(final int i) {
        // The progress dialog opens before the request and is hidden at the end of the callback,
        // whatever the outcome.
        CustomProgress.show(getActivity(), "请求中...", true, null);
        // The demand id is read from list when the request is built, so i must still index the row
        // the user tapped.
        ManagerProxy.getManager(ITaskManager.class).demandOp("demandid", "applyStop", list.get(i).getDemandid(), "1",
                new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                if (data.getString("errno").equals("0")) {
                                    // On success the notice is shown and tasks reload from page 1
                                    // without the loading view, so the stopped row is fetched
                                    // again.
                                    mPage = 1;
                                    mFlag = 1;
                                    showDialog();
                                    list.clear();
                                    getData(-2, true);
                                } else {
                                    showToast(data.getString("errmsg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("请求失败");
                            }
                        } else {
                            showToast("请求失败");
                        }
                        // Placed after the try/catch so error replies and JSON failures also close
                        // the progress dialog.
                        CustomProgress.hideProgress();
                    }
                });
    }

    //停止招聘的申请
    private void stopRecruit(final int i) {
        CustomProgress.show(getActivity(), "请求中...", true, null);
        // Sends the row's job id and the stored user id; unlike stopTask, success reloads
        // recruitments without a notice dialog.
        ManagerProxy.getManager(ITaskManager.class).optionRecruit(recruitList.get(i).getJobid(), Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0"), new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            mPage = 1;
                            mFlag = 1;
                            recruitList.clear();
                            getRecruitData(-2, true);
                        } else {
                            showToast(data.getString("errmsg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("请求失败");
                    }
                } else {
                    showToast("请求失败");
                }
                CustomProgress.hideProgress();
            }
        });
    }

    @Override
    public void clickStopRequ(final int position) {
        // The confirmation appears only when the row's applyStop is "0"; any other value,
        // including null, makes the tap do nothing.
        if ("0".equals(list.get(position).getApplyStop())) {
            DialogUtil.showCustomDialog(getActivity(), "是否停止该任务？", "确定", "取消", new DialogUtil.MyCustomDialogListener2() {

                @Override
                public void ok() {
                    stopTask(position);
                }

                @Override
                public void no() {

                }

                @Override
                public void message() {

                }
            });
        }

    }

    @Override
    public void clickAddCount(int position) {
        // Opens RequirePayActivity through its static getInstance with 1 and the row's project
        // name, price and demand id.
        RequirePayActivity.getInstance(getActivity(), 1, list.get(position).getProjectName(), list.get(position).getPrice(),
                list.get(position).getDemandid());

    }

    /**
     * Always asks for confirmation; unlike clickStopRequ there is no per-row check before
     * stopRecruit.
     */
    @Override
    public void clickStopRecruit(final int position) {
        //点击停止
        DialogUtil.showCustomDialog(getActivity(), "是否停止该招聘？", "确定", "取消", new DialogUtil.MyCustomDialogListener2() {

            @Override
            public void ok() {
                stopRecruit(position);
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
    public void clickRestartRecruit(int position) {
        //点击重新开始
    }

    @Override
    public void clickAddRecruit(int position) {
        //点击增加
    }

    /**
     * Reloads page 1 of the current type with the loading view on every visibility change, whether
     * hidden is true or false.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mPage = 1;
        mFlag = 1;
        if (secondFragment.getRequType() == 0) {
            list.clear();
            getData(-1, false);
        } else {
            recruitList.clear();
            getRecruitData(-1, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind nulls the views, callbacks registered for this fragment are removed from
        // ManagerProxy, since their onResult code uses those views.
        ButterKnife.unbind(this);
        ManagerProxy.removeAllCallbacks(this);
    }

    /**
     * Each resume discards loaded rows and reloads page 1 of the current type, so pages loaded by
     * scrolling do not survive leaving and returning.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPage = 1;
        mFlag = 1;
        if (secondFragment.getRequType() == 0) {
            list.clear();
            getData(-1, false);
        } else {
            recruitList.clear();
            getRecruitData(-1, false);
        }
    }

    /**
     * Lets a caller name the type directly: 0 reloads tasks, 1 reloads recruitments, and any other
     * value only resets mPage and mFlag.
     */
    public void refreshList(int requType) {
        mPage = 1;
        mFlag = 1;
        if (requType == 0) {
            list.clear();
            getData(-1, false);
        } else if (requType == 1) {
            recruitList.clear();
            getRecruitData(-1, false);
        }
    }

    /**
     * Retry handler for the error view. It clears and reloads the current type from page 1.
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // mFlag 1 marks this as a reset, so an empty reply shows the empty view without the
            // no-more-data toast.
            mPage = 1;
            mFlag = 1;
            if (secondFragment.getRequType() == 0) {
                list.clear();
                getData(-1, false);
            } else {
                recruitList.clear();
                getRecruitData(-1, false);
            }
        }
    }

    /**
     * Filled by ExecutingFragment$$ViewBinder on bind and set to null by its unbind in
     * onDestroyView.
     */
    @Bind(R.id.nsl_released)
    NoScrollListView nslReleased;
    @Bind(R.id.prs_released)
    PullToRefreshScrollView prsReleased;

}
