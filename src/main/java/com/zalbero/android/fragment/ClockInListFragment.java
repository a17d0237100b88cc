/*
 * Shows the clock-in records for one job as a paged, pull-to-refresh list. newInstant stores the
 * job id in the arguments, and OnActCreate wires the adapter and refresh listeners and then loads
 * page 1. getData fetches a page from ITaskManager using the stored user id and that job.
 * Pull-down reloads from page 1, while pull-up is enabled only after a non-empty first page
 * arrives and then appends the next page. Tapping a row opens UploadNodeActivity for its node, and
 * the detail button shows that record's audit list in a dialog.
 */
package com.zalbero.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.zalbero.android.activity.UploadNodeActivity;
import com.zalbero.android.adapter.ClockInListAdapter;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.bean.ClockIn;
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

import java.util.List;

import org.json.JSONObject;

/**
 * 打卡列表
 */

public class ClockInListFragment extends BaseFragment implements AdapterView.OnItemClickListener, ClockInListAdapter.OnDetailClickListener {
    private PullToRefreshScrollView pullScrollView;
    private NoScrollListView list;
    private ClockInListAdapter adapter;
    private VaryViewHelper viewHelper;
    private String jobId;
    /**
     * 1-based number of the last page requested. getData sets or advances it before each call and
     * steps it back when a load-more request fails.
     */
    private int page = 1;


    /**
     * The job id travels through the arguments and is read back in OnActCreate, so the fragment
     * needs to be created here.
     */
    public static ClockInListFragment newInstant(String jobId) {
        ClockInListFragment fragment = new ClockInListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jobId", jobId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock_in_list, null);
        pullScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_scroll_view);
        list = (NoScrollListView) view.findViewById(com.easemob.redpacketui.R.id.list);
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        adapter = new ClockInListAdapter();
        adapter.setOnDetailClickListener(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        initRefresh(pullScrollView);
        // Starts with pull-down only; getData turns pull-up on once the first page returns rows.
        pullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull gestures pass needLoading as false, so neither the loading view nor the
                // progress dialog is shown for them.
                getData(false, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData(false, true);
            }
        });
        // Swaps the scroll view between loading, data, empty and error states for getData.
        viewHelper = new VaryViewHelper(pullScrollView);
        // Read before the first getData call, because every request sends jobId.
        jobId = getArguments().getString("jobId");
        getData(false, false);
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * needLoading without loadMore shows the full loading view, needLoading with loadMore shows a
     * progress dialog, and needLoading false shows neither.
     */
    public void getData(final boolean needLoading, final boolean loadMore) {
        if (!loadMore && needLoading)
            viewHelper.showLoadingView();
        else {
            if (needLoading)
                CustomProgress.show(getContext(), "加载中", false, null);
        }
        // Example: after pages 1 and 2 are shown, a pull-up requests page 3. If that request
        // returns an error code, page drops back to 2, so the next pull-up asks for page 3 again.
        if (loadMore) page++;
        else page = 1;
        // The user id comes from the USERID preference, defaulting to "0" when it is absent; the
        // page number is sent as a string.
        ManagerProxy.getManager(ITaskManager.class).clockInList(Preference
                        .getYtAppPreferenceInstance(getActivity().getApplicationContext())
                        .getString("USERID", "0"), jobId, page + "",
                new IOperateCallback<JSONObject>(ClockInListFragment.this) {
                    @Override
                    public void onResult(int errorCode, String errorMessage,
                                         JSONObject data) {
                        if (errorCode == 0) {
                            // The data view is shown before parsing, and the branches below may
                            // override it with the empty or error view.
                            viewHelper.showDataView();
                            try {
                                if (data.getString("errno").equals("0")) {
                                    List<ClockIn> beanList = FastJsonUtils.getObjectsList(data.getString("rst"), ClockIn.class);
                                    if (beanList != null && beanList.size() > 0) {
                                        if (!loadMore) {
                                            adapter.setData(beanList);
                                            adapter.notifyDataSetChanged();
                                            // A non-empty first page enables pull-up for loading
                                            // more.
                                            pullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                                        } else adapter.addData(beanList);
                                        viewHelper.showDataView();
                                    } else {
                                        // No rows on page 1 means the job has no records, so the
                                        // empty view is shown. No rows on a later page means the
                                        // end of the list, so a toast appears and pull-up is
                                        // turned off.
                                        if (page == 1)
                                            viewHelper.showEmptyView();
                                        else {
                                            showToast("没有更多数据了");
                                            pullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        }
                                    }

                                } else {
                                    // A non-zero errno shows the server's errmsg and leaves the
                                    // current view as it is.
                                    showToast(data.getString("errmsg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure shows the error view, whose retry repeats the
                                // same request.
                                viewHelper.showErrorView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData(needLoading, loadMore);
                                    }
                                });
                            }
                        } else {
                            // On a request failure, a load-more keeps the rows already shown and
                            // only rolls back page. A first-page failure replaces the content with
                            // a retryable error view.
                            if (loadMore) page--;
                            if (!loadMore)
                                viewHelper.showErrorView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData(needLoading, loadMore);
                                    }
                                });
                        }
                        // Runs after every outcome, so neither the pull indicator nor the progress
                        // dialog stays on screen.
                        pullScrollView.onRefreshComplete();
                        CustomProgress.hideProgress();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter data directly.
        UploadNodeActivity.star(getContext(), true, jobId,
                adapter.getData().get(position).getNodeid());
    }

    @Override
    public void onDetailClick(int position, ClockIn bean) {
        // The adapter supplies the tapped bean, and its audit list is passed straight to the
        // dialog.
        DialogUtil.showNodeStatueDetailDialog(getActivity(), bean.getAudit_list());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the callbacks registered with this fragment as owner when its views are
        // destroyed, because the result handlers update those views.
        ManagerProxy.removeAllCallbacks(this);
    }
}
