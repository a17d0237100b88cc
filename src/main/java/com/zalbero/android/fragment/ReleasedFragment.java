/*
 * Lists the tasks the current user has released, one page at a time, inside a pull-to-refresh
 * scroll view. From the list the user can open a task or ask for it to start. Every load goes
 * through getData, which requests one page from the task manager. A page-1 reply replaces the
 * shared list and any other page appends to it. VaryViewHelper switches between the loading, data,
 * empty and error views. The refresh listener and the reply share mPage and mFlag: pulling down
 * resets to page 1, pulling up moves to the next page, and an empty next page steps back. Resuming
 * or a visibility change reloads from page 1.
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

import com.zalbero.android.activity.TaskDetailActivity;
import com.zalbero.android.adapter.ReleasedTaskAdapter;
import com.zalbero.android.base.BaseFragment;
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

public class ReleasedFragment extends BaseFragment implements ReleasedTaskAdapter.TaskBeginListener {
    @Bind(R.id.prs_released)
    PullToRefreshScrollView prsReleased;
    @Bind(R.id.nsl_released)
    NoScrollListView nslReleased;


    private ReleasedTaskAdapter adapter;
    /**
     * These are the rows the adapter shows. Item clicks and clickBegin use their position as an
     * index into this list.
     */
    private List<TaskBean> list = new ArrayList<>();


    /**
     * The cached instance that getInstance hands out.
     */
    private static ReleasedFragment releasedFragment = null;
    /**
     * mPage is the 1-based page the next request asks for. mPageSize is the number of rows per
     * page, and both are sent as strings.
     */
    private int mPage = 1, mPageSize = 10;
    /**
     * mFlag records the kind of the last load: 1 is a reload from page 1 and 2 is a next-page
     * load. Only 2 triggers the no-more-data handling.
     */
    private int mFlag = 0;

    /**
     * Creates the fragment on the first call and returns that same instance on later calls.
     */
    public static ReleasedFragment getInstance() {
        if (releasedFragment == null) {
            synchronized (ReleasedFragment.class) {
                releasedFragment = new ReleasedFragment();
            }
        }
        return releasedFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_released_task, null);
        ButterKnife.bind(this, view);
        return view;
    }

    private VaryViewHelper helper = null;

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // The helper wraps the scroll view so that the loading, empty and error views can take its
        // place. getData relies on it, so getData is only usable after this line.
        helper = new VaryViewHelper(prsReleased);
        initRefresh(prsReleased);
        // BOTH turns on pull-down and pull-up, which map to the two callbacks below.
        prsReleased.setMode(PullToRefreshBase.Mode.BOTH);
        prsReleased.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新
                mPage = 1;
                mFlag = 1;
                // A page-1 reply replaces the rows instead of appending to them.
                getData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 上拉加载
                mPage++;
                // Example: with pages 1 and 2 shown, mPage becomes 3. If page 3 comes back empty,
                // the reply steps it back to 2.
                mFlag = 2;
                getData(-2, true);
            }
        });
        // The adapter receives this fragment, which implements its TaskBeginListener, so start
        // requests from rows reach clickBegin.
        adapter = new ReleasedTaskAdapter(this);
        list.clear();
        nslReleased.setAdapter(adapter);
        nslReleased.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The detail screen gets the row's demand id and its applyQuest value, both looked
                // up by the clicked position.
                intent.putExtra("demandid", list.get(i).getDemandid());
                intent.putExtra("isreqestStart", list.get(i).getApplyQuest());
                intent.setClass(getActivity(), TaskDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取我发布的任务
     *
     * @param isFrist     是否第一次 -1 是第一次，走有菊花的加载数据
     * @param isShowDailog 未使用
     */
    private void getData(int isFrist, boolean isShowDailog) {
        // Only -1 shows the full loading view. The pull listener passes -2, so its reloads keep
        // the current content on screen.
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        // The page is captured when the request is sent. The reply then chooses between replacing
        // and appending by the page it actually asked for, even if mPage changes in the meantime.
        final int page = mPage;
        ManagerProxy.getManager(ITaskManager.class).getTaskList(
                Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0"), "2", String.valueOf(mPage), String.valueOf(mPageSize), new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                if ("0".equals(data.getString("errno"))) {
                                    // rst holds the task array, which is parsed into TaskBean
                                    // objects.
                                    List<TaskBean> itemlist = FastJsonUtils.getObjectsList(data.getString("rst"), TaskBean.class);
                                    helper.showDataView();
                                    // A page-1 reply clears the rows first, so a reload replaces
                                    // them instead of adding duplicates.
                                    if (page == 1) {
                                        list.clear();
                                    }
                                    if (itemlist != null && itemlist.size() > 0) {
                                        list.addAll(itemlist);
                                        // The adapter is handed the whole accumulated list, not
                                        // just the new page.
                                        adapter.setList(list);
                                    } else {
                                        // An empty page shows the empty view. For a pull-up, it
                                        // instead shows a toast, steps mPage back so the next
                                        // pull-up asks for the same page again, and returns to the
                                        // data view so earlier rows stay visible.
                                        helper.showEmptyView();
                                        if (mFlag == 2) {
                                            showToast("没有更多数据了");
                                            if(mPage>1)
                                            mPage--;

                                            helper.showDataView();
                                        }
                                        // On this branch the adapter is notified but not handed
                                        // the list again.
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A nonzero errno, a JSONException or a nonzero code each show
                                    // the error view, and tapping it retries through
                                    // onErrorListener.
                                    helper.showErrorView(new onErrorListener());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                helper.showErrorView(new onErrorListener());
                            }
                        } else {
                            helper.showErrorView(new onErrorListener());
                        }
                        // This runs on every branch, so the pull indicator always stops.
                        prsReleased.onRefreshComplete();
                    }
                });

    }

    /**
     * Retries with the loading view. It keeps the current mPage; a page-1 reply replaces list.
     */
    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getData(-1, false);
        }
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void clickBegin(int position) {
        if (list == null || list.size() < 0) {
            return;
        } else {
            // When applyQuest is "1", a start request was already sent, and only a notice dialog
            // appears. Otherwise demandOp sends "1" for applyQuest on this task's demand id.
            if ("1".equals(list.get(position).getApplyQuest())) {
                DialogUtil.showCustomDialog(getActivity(),
                        "此任务已申请开始，请等待",
                        "确定", null, new DialogUtil.MyCustomDialogListener2() {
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
            } else {
                // This progress dialog can be cancelled, unlike the one shown while submitting a
                // requirement.
                CustomProgress.show(getActivity(), "请求中...", true, null);
                ManagerProxy.getManager(ITaskManager.class).demandOp("demandid", "applyQuest", list.get(position).getDemandid(), "1", new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                // The local row is not updated after success. Its applyQuest value
                                // changes only after the next load.
                                if (data.getString("errno").equals("0")) {
                                    DialogUtil.showCustomDialog(getActivity(),
                                            "任务已申请开始",
                                            "确定", null, new DialogUtil.MyCustomDialogListener2() {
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
                                } else {
                                    showToast(data.getString("errmsg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The progress is hidden after every reply. A nonzero code or a
                        // JSONException shows nothing to the user.
                        CustomProgress.hideProgress();
                    }
                });
            }
        }
    }

    @Override
    public void clickRestart(int position) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is not checked, so this reloads page 1 both when the fragment is hidden and when
        // it is shown.
        mPage = 1;
        mFlag = 1;
        getData(-1, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound views to null. The callbacks created with this fragment as owner
        // are then passed to removeAllCallbacks.
        ButterKnife.unbind(this);
        ManagerProxy.removeAllCallbacks(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts again from page 1 with the loading view, and the page-1 reply
        // replaces any rows loaded earlier.
        mPage = 1;
        mFlag = 1;
        getData(-1, false);
    }
}
