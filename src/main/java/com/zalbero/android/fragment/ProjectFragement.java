/*
 * Shows the signed-in user's collected projects as a paged list inside a pull-to-refresh scroll
 * view, and opens a project detail screen when a row is tapped. onResume and pull-down both reset
 * to page 1 and clear the shared list before calling getData. Pull-up advances mPage and appends
 * to the list. getData sends the page number and the user id stored under "USERID" (default "0"),
 * parses the reply's "rst" field into beans, and switches the helper between loading, empty, data
 * and error views. mFlag records which action started the request, so the callback knows whether
 * to undo a pull-up's page step.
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

import com.zalbero.android.activity.OpusesIndexDetailsActivity;
import com.zalbero.android.adapter.ProjectCollectAdapter;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.bean.TabsListBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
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

public class ProjectFragement extends BaseFragment {
    private NoScrollListView listview;
    /**
     * Holds the one instance that getInstance returns; onDestroy clears it only if it still points
     * at this object, so a newer instance is kept.
     */
    private static ProjectFragement instance;
    private PullToRefreshScrollView scroll;
    /**
     * Rows behind the adapter, cleared on resume and pull-down and appended to on each non-empty
     * page; item clicks index it by position, so it must stay in step with the adapter's rows.
     */
    private List<TabsListBean> list = new ArrayList<>();
    private VaryViewHelper helper;
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * 0 after onResume, 1 after pull-down, 2 after pull-up; only 2 lets a failed or empty reply
     * step mPage back.
     */
    private int mFlag = 0;
    private ProjectCollectAdapter adapter;

    /**
     * The first call creates the fragment; later calls return the same object until onDestroy
     * clears the field.
     */
    public static ProjectFragement getInstance() {
        if (instance == null) {
            synchronized (ProjectFragement.class) {
                instance = new ProjectFragement();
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
        // The helper wraps the scroll view so that it can swap it for the loading, empty or error
        // views.
        helper = new VaryViewHelper(scroll);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        scroll.setMode(PullToRefreshBase.Mode.BOTH);
        //个性化刷新view
        this.initRefresh(scroll);
        adapter = new ProjectCollectAdapter("ProjectFragement");
        listview.setAdapter(adapter);

        // 下拉刷新，上拉加载回调
        scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPage = 1;
                mFlag = 1;
                // Clearing before the request means the reply for page 1 replaces the rows instead
                // of being appended after the old ones.
                list.clear();
                adapter.notifyDataSetChanged();
                getData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: with page 2 shown, pull-up asks for page 3; if that page is empty or
                // errno is non-zero, the callback sets mPage back to 2, so the next pull-up asks
                // for 3 again.
                mPage++;
                mFlag = 2;
                getData(-2, true);
            }
        });
        adapter.notifyDataSetChanged();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), OpusesIndexDetailsActivity.class);
                // The clicked position i indexes list directly, and the row's demand id is passed
                // as "pid".
                intent.putExtra("pid", list.get(i).getDemandid());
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
     * isFrist -1 shows the loading view first (on resume and on error retry); -2 comes from a
     * pull, where the refresh header is already showing.
     */
    public void getData(final int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        String uid = Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0");
        // The callback is created with this fragment, the same object onDestroyView passes to
        // ManagerProxy.removeAllCallbacks.
        ManagerProxy.getManager(IAccountManager.class).collectProject(mPage + "", "1", uid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    // A reply with a non-zero errno leaves list untouched: a pull-up steps its page
                    // back, anything else shows the error view.
                    if (data.optString("errno").equals("0")) {
                        List<TabsListBean> objectList = FastJsonUtils.getObjectsList(data.optString("rst"), TabsListBean.class);
                        if (objectList == null || objectList.size() == 0) {
                            // An empty first page shows the empty view, whether it came from
                            // resume or pull-down; an empty later page from pull-up shows a "no
                            // more data" toast and undoes the page step.
                            if (mPage == 1) {
                                helper.showEmptyView();
                            } else if (mFlag == 2) {
                                showToast("没有更多数据了");
                                mPage--;
                            }
                        } else {
                            list.addAll(objectList);
                            helper.showDataView();
                        }
                        // Runs on every errno "0" reply, so the adapter also receives the cleared
                        // list when a reload came back empty.
                        adapter.setList(list);
                    } else if (isFrist == -2 && mFlag == 2) {
                        mPage--;
                    } else {
                        helper.showErrorView(new ProjectFragement.onErrorListener());
                    }
                } else {
                    helper.showErrorView(new ProjectFragement.onErrorListener());
                }
                // Reached on every branch, so the pull header or footer always stops spinning.
                scroll.onRefreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1 with the loading view.
        mPage = 1;
        mFlag = 0;
        list.clear();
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
     * Retry from the error view reloads with the loading view but keeps the current mPage and
     * list.
     */
    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getData(-1, false);
        }
    }
}
