/*
 * Shows the signed-in user's collected recruitment posts as a paged list in a pull-to-refresh
 * scroll view, and opens the recruitment detail screen for a tapped row. A reload (onResume or
 * pull-down) sets mPage to 1 and clears underlist before getData runs. Pull-up increments mPage
 * and appends. getData sends the user id from "USERID" (default "0"), the page and a page size of
 * "10". It turns the "rst" field into beans and picks the loading, empty, data or error view
 * through the helper. mFlag tells the callback whether a pull-up started the request, which is the
 * only case in which a page step is undone.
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

import com.zalbero.android.activity.RecruitmentDetailActivity;
import com.zalbero.android.adapter.RecruitListAdapter;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.bean.RequirementsListBean;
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

import org.json.JSONObject;

public class RecruitCollectFragement extends BaseFragment {
    private NoScrollListView listview;
    /**
     * Backs the adapter and is read by position on item click; it is cleared on every reload and
     * grows by one page per non-empty reply.
     */
    private List<RequirementsListBean> underlist = new ArrayList<>();
    /**
     * The single instance handed out by getInstance; onDestroy resets it only while it still
     * refers to this fragment.
     */
    private static RecruitCollectFragement instance;
    private PullToRefreshScrollView scroll;
    private VaryViewHelper helper;
    private int mPage = 1;
    private int mPageSize = 10;
    private RecruitListAdapter adapter;
    /**
     * 0 after onResume, 1 after pull-down, 2 after pull-up.
     */
    private int mFlag = 0;

    /**
     * Builds the fragment on first use and returns that same object until onDestroy clears the
     * field.
     */
    public static RecruitCollectFragement getInstance() {
        if (instance == null) {
            synchronized (RecruitCollectFragement.class) {
                instance = new RecruitCollectFragement();
            }
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycollelct, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        scroll = (PullToRefreshScrollView) view.findViewById(R.id.fragment_mycollect_scro);
        listview = (NoScrollListView) view.findViewById(R.id.fragment_mycollect_listview);
        helper = new VaryViewHelper(scroll);
        // BOTH turns on both directions: pull-down reloads and pull-up loads the next page.
        scroll.setMode(PullToRefreshBase.Mode.BOTH);
        //个性化刷新view
        this.initRefresh(scroll);
        adapter = new RecruitListAdapter();
        listview.setAdapter(adapter);
        // 下拉刷新，上拉加载回调
        scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPage = 1;
                mFlag = 1;
                // Emptying the rows first keeps page 1's reply from being added after stale rows.
                underlist.clear();
                adapter.notifyDataSetChanged();
                getData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: with pages 1 and 2 shown, pull-up requests page 3; an empty page 3 or a
                // non-zero errno brings mPage back to 2.
                mPage++;
                mFlag = 2;
                getData(-2, true);
            }
        });
        adapter.notifyDataSetChanged();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), RecruitmentDetailActivity.class);
                // The row at position i supplies its job id under the "jobId" extra.
                intent.putExtra("jobId", underlist.get(i).getJobid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * isFrist -1 (onResume, error retry) shows the loading view before the request; -2 marks a
     * pull, which already shows its own refresh indicator.
     */
    public void getData(final int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        String uid = Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0");
        // The page goes in as a string, and the page size is fixed at "10"; the callback is tied
        // to this fragment, which onDestroyView passes to ManagerProxy.removeAllCallbacks.
        ManagerProxy.getManager(ITaskManager.class).recruitCollect("1", uid, "" + mPage, "10", new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    // A non-zero errno leaves the rows: a pull-up steps its page back, anything
                    // else shows the error view.
                    if (data.optString("errno").equals("0")) {
                        List<RequirementsListBean> objectList = FastJsonUtils.getObjectsList(data.optString("rst"), RequirementsListBean.class);
                        if (objectList == null || objectList.size() == 0) {
                            // Nothing on page 1 means the empty view; nothing on a later pull-up
                            // page means a "no more data" toast and mPage steps back by one.
                            if (mPage == 1) {
                                helper.showEmptyView();
                            } else if (mFlag == 2) {
                                showToast("没有更多数据了");
                                mPage--;
                            }
                        } else {
                            underlist.addAll(objectList);
                            helper.showDataView();
                        }
                        // Called for every errno "0" reply, including empty ones, so the adapter
                        // is always handed the current rows.
                        adapter.setList(underlist);
                    } else if (isFrist == -2 && mFlag == 2) {
                        mPage--;
                    } else {
                        helper.showErrorView(new onErrorListener());
                    }
                } else {
                    helper.showErrorView(new onErrorListener());
                }
                // Runs on every path, so the refresh indicator stops whether the reply succeeded
                // or failed.
                scroll.onRefreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen always starts again from page 1 with the loading view.
        mPage = 1;
        mFlag = 0;
        underlist.clear();
        adapter.notifyDataSetChanged();
        getData(-1, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ManagerProxy.removeAllCallbacks(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The retry from the error view calls getData with the loading view but does not reset mPage
     * or underlist.
     */
    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getData(-1, false);
        }
    }
}
