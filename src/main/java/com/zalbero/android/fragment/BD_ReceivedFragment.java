/*
 * Shows the user's received tasks in a paged list inside a pull-to-refresh scroll view, and lets a
 * row start its task. The fields mPage and mFlag are shared by the refresh listeners, the event
 * handler, onHiddenChanged, onResume and the load callback. Pull-down, the event, a started task,
 * visibility changes and onResume reset the page to 1 and mFlag to 1. Pull-up sets mFlag to 2 and
 * moves to the next page. getData asks the task manager for one page; its callback appends the
 * rows to list, hands the list to the adapter and switches between the loading, empty, error and
 * data views. Starting a task calls the server and then tells the host through ChangeToExecting.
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

import com.zalbero.android.activity.BD_TaskDetailActivity_New;
import com.zalbero.android.activity.CancelTaskActivity;
import com.zalbero.android.adapter.BD_ExecutingTaskAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.bean.TaskBean;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.event.LingQuEvent;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BD_ReceivedFragment extends BaseFragment {
    private static BD_ReceivedFragment BDReceivedFragment = null;
    @Bind(R.id.nsl_released)
    NoScrollListView nslReleased;
    @Bind(R.id.prs_released)
    PullToRefreshScrollView prsReleased;
    /**
     * Backing rows for the list. The adapter receives this same list through setList, and the item
     * and start handlers index into it by position.
     */
    private List<TaskBean> list = new ArrayList<>();
    private Intent intent;
    /**
     * One-based page number, sent to the server as a string.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * Starts at 0, becomes 1 on a reload and 2 on a load-more. Only the value 2 is checked, to
     * tell an empty load-more from an empty first page.
     */
    private int mFlag = 0;
    private BD_ExecutingTaskAdapter adapter;
    /**
     * Created in OnActCreate around the scroll view; every getData result goes through it to pick
     * the visible state.
     */
    private VaryViewHelper helper = null;
    private ChangeToExecting changeToExecting;

    public static BD_ReceivedFragment getInstance() {
        if (BDReceivedFragment == null) {
            synchronized (BD_ReceivedFragment.class) {
                BDReceivedFragment = new BD_ReceivedFragment();
            }
        }
        return BDReceivedFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_released_task, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // The view helper wraps the pull-to-refresh view, so its loading, empty and error states
        // take that view's place.
        helper = new VaryViewHelper(prsReleased);
        // Subscribes onEventMainThread; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        list.clear();
        initRefresh(prsReleased);
        // BOTH turns on pull-down to reload and pull-up to load the next page.
        prsReleased.setMode(PullToRefreshBase.Mode.BOTH);
        prsReleased.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPage = 1;
                mFlag = 1;
                list.clear();
                // adapter is created further down. That is safe because this listener only runs on
                // a later user gesture.
                adapter.notifyDataSetChanged();
                getData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // If this page comes back empty, the callback steps mPage back, so the next
                // pull-up asks for the same page again.
                mPage++;
                mFlag = 2;
                getData(-2, true);
            }
        });

        adapter = new BD_ExecutingTaskAdapter();
        // Starting a task from its row: while another task runs ("0" when none), that one is
        // cancelled first.
        adapter.setStartListener(new BD_ExecutingTaskAdapter.StartListener() {
            @Override
            public void clickStart(int position) {
                if ("0".equals(list.get(position).getDoingDemandid())) {
                    startTask(position);
                } else {
                    startNewTask(position);
                }
            }
        });
        list.clear();
        nslReleased.setAdapter(adapter);
        nslReleased.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent();
                // The detail screen receives the clicked task and the task currently running. type
                // tells that screen which list opened it.
                intent.putExtra("demandid", list.get(position).getDemandid());
                intent.putExtra("tasktype", list.get(position).getStatus());
                intent.putExtra("doingDemandid", list.get(position).getDoingDemandid());
                intent.putExtra("doingName", list.get(position).getDoingName());
                intent.setClass(getActivity(), BD_TaskDetailActivity_New.class);
                intent.putExtra("type", "BD_ReceivedFragment");
                startActivity(intent);
            }
        });
    }

    /**
     * isFrist -1 shows the full loading view first; the refresh paths pass -2 and keep the current
     * view. When the stored USERID is missing, "0" is sent as the user id.
     */
    public void getData(int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        ManagerProxy.getManager(ITaskManager.class).getMyBDTask(Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0"), "1", String.valueOf(mPage), new IOperateCallback<JSONObject>(this) {

            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (0 == code) {
                    // A first page replaces the rows, including on an error-retry that did not
                    // clear list itself.
                    if (mPage == 1) {
                        list.clear();
                    }
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            List<TaskBean> tempList;
                            tempList = FastJsonUtils.getObjectsList(data.getString("rst"),
                                    TaskBean.class);
                            helper.showDataView();
                            // Example: a pull-up for page 3 returns nothing. The empty view
                            // appears, then, since mFlag is 2, a toast shows, mPage goes back to 2
                            // and the data view returns so the loaded rows stay visible. On a
                            // reload, mFlag is 1 and the empty view stays.
                            if (null != tempList && tempList.size() > 0) {
                                list.addAll(tempList);
                                adapter.setList(list);
                            } else {
                                helper.showEmptyView();
                                if (mFlag == 2) {
                                    showToast("没有更多数据了");
                                    if (mPage > 1)
                                        mPage--;
                                    helper.showDataView();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A nonzero errno shows the error view, and tapping it retries the
                            // same page.
                            helper.showErrorView(new onErrorListener());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        helper.showErrorView(new onErrorListener());
                    }

                } else {
                    helper.showErrorView(new onErrorListener());
                }
                // Stops the pull indicator after every path handled above, error paths included.
                prsReleased.onRefreshComplete();
            }
        });
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Another screen has changed the received tasks, so the list reloads from page 1 without the
     * loading view. The onEventMainThread name makes EventBus deliver this on the UI thread.
     */
    public void onEventMainThread(LingQuEvent event) {
        mPage = 1;
        mFlag = 1;
        list.clear();
        getData(-2, false);
    }

    /**
     * Shows a blocking progress dialog, sends status "1" for the clicked task, and on success
     * records an analytics event, tells the host to switch tabs and reloads page 1. The dialog is
     * hidden on every result, including failure codes. A JSON error is only logged.
     */
    private void startTask(final int position) {
        CustomProgress.show(getActivity(), "请求中...", true, null);
        ManagerProxy.getManager(ITaskManager.class).changeMyTaskStatus(Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0"), list.get(position).getDemandid(), "1", new IOperateCallback<JSONObject>(this) {

            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (0 == code) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            MobclickAgent.onEvent(YtApplication.getInstance(), "startTaskNums");
                            mPage = 1;
                            mFlag = 1;
                            list.clear();
                            if (changeToExecting != null) {
                                changeToExecting.toExtecting();
                            }
                            getData(-2, true);
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                CustomProgress.hideProgress();
            }
        });
    }

    /**
     * Opens the cancel screen for the task already running (doingDemandid and doingName), not for
     * the clicked row. The clicked task is not started here.
     */
    private void startNewTask(int position) {
        intent = new Intent();
        intent.putExtra("demandid", list.get(position).getDoingDemandid());
        intent.putExtra("projectname", list.get(position).getDoingName());
        intent.setClass(getActivity(), CancelTaskActivity.class);
        startActivity(intent);
    }

    /**
     * Reloads page 1 with the loading view whether the fragment is being hidden or shown, since
     * hidden is not checked.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        mPage = 1;
        mFlag = 1;
        list.clear();
        getData(-1, false);
    }

    /**
     * Undoes what setup did: the view binding, the EventBus registration, and manager callbacks
     * created with this fragment as owner. removeAllCallbacks(this) matches those.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        ManagerProxy.removeAllCallbacks(this);
    }

    /**
     * Each return to the screen reloads page 1 with the loading view.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPage = 1;
        mFlag = 1;
        list.clear();
        getData(-1, false);
    }

    /**
     * Holds one listener; each call replaces the previous one, and null stops the notification.
     */
    public void setOnChangeto(ChangeToExecting changeToExecting) {
        this.changeToExecting = changeToExecting;
    }

    /**
     * Lets the host switch to the executing tab once a task has started.
     */
    public interface ChangeToExecting {
        void toExtecting();
    }

    /**
     * Retry handler for the error view. It reloads the current mPage, which is not reset here, and
     * shows the loading view.
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            getData(-1, false);
        }

    }
}
