/*
 * Shows a paged list of goods fetched through IAccountManager.collectGoods for the stored user,
 * inside a pull-to-refresh scroll view whose loading, empty and error states come from
 * VaryViewHelper. onCreateView finds the views, OnActCreate attaches the adapter and refresh
 * listener, and onResume clears everything and loads page 1. Pull-down reloads page 1, pull-up
 * asks for the next page, and each successful reply hands the whole accumulated list to the
 * adapter. Tapping a row opens GoodDetailActivity with that row's goodsId.
 */
package com.zalbero.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalbero.android.activity.GoodDetailActivity;
import com.zalbero.android.adapter.GoodAdapter;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.bean.GoodBean;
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

public class GoodFragment extends BaseFragment implements GoodAdapter.good_item_clickListener {

    private LinearLayout helper_view;
    private PullToRefreshScrollView scrollView;
    private NoScrollListView listview;
    private GoodAdapter goodAdapter;
    /**
     * 1-based page number sent as a string; raised before a pull-up request and lowered again when
     * that page comes back empty or refused.
     */
    private int page = 1;
    /**
     * 0 after onResume, 1 for pull-down, 2 for pull-up; only 2 lets an empty or refused page step
     * page back.
     */
    private int mFlag = 0;
    private VaryViewHelper helper;
    /**
     * Accumulates every loaded page; the adapter is always given this same list.
     */
    private ArrayList<GoodBean> list = new ArrayList<GoodBean>();

    // 创建单例
    private static GoodFragment instance;

    /**
     * Returns the cached instance, creating it when none is held; onDestroy clears the cache only
     * if it still holds this object.
     */
    public static GoodFragment getInstance() {
        if (instance == null) {
            synchronized (GoodFragment.class) {
                instance = new GoodFragment();
            }
        }
        return instance;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mycollelct, null);
        initView(v);

        return v;
    }

    private void initView(android.view.View v) {
        scrollView = (PullToRefreshScrollView) v.findViewById(R.id.fragment_mycollect_scro);
        listview = (NoScrollListView) v.findViewById(R.id.fragment_mycollect_listview);
        // helper swaps content over scrollView, so it must exist before any loadData call.
        helper = new VaryViewHelper(scrollView);
    }


    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        goodAdapter = new GoodAdapter(this);
        // The adapter is attached once here; loadData only passes it the updated list.
        listview.setAdapter(goodAdapter);
        list.clear();
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clears the rows and notifies before the request so stale rows go at once; -2
                // skips the loading view because the pull indicator shows progress.
                mFlag = 1;
                page = 1;
                list.clear();
                goodAdapter.notifyDataSetChanged();
                loadData(-2, true);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: at page 1 this requests page 2; an empty reply shows the toast and
                // returns page to 1.
                mFlag = 2;
                page++;
                loadData(-2, true);
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
    }

    @Override
    public void good_itemclick(int position) {
        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
        intent.putExtra("goodsId",list.get(position).getGoodsId());
        startActivity(intent);
    }


    /**
     * isFirst -1 shows the loading view; -2, from the pull gestures, also marks a request whose
     * refusal only steps page back. Sends page, the fixed "collect" argument and the stored user
     * id, defaulting to "0".
     */
    private void loadData(final int isFirst, boolean isDialog) {
        if (isFirst == -1) {
            helper.showLoadingView();
        }

        String uid = Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0");
        ManagerProxy.getManager(IAccountManager.class).collectGoods(page + "", "collect", uid,
                new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            // optString does not throw on a missing key, so no JSONException
                            // handling is needed. A non-zero errno leaves the list untouched:
                            // a pull-up steps its page back, anything else shows the error view.
                            if (data.optString("errno").equals("0")) {
                                List<GoodBean> objectList = FastJsonUtils.getObjectsList(data.optString("rst"), GoodBean.class);
                                // An empty page 1 shows the empty view; an empty later page on a
                                // pull-up shows a toast and steps page back, e.g. page 4 returns
                                // to 3. Non-empty pages are appended.
                                if (objectList == null || objectList.size() == 0) {  //停止加载
                                    if (page == 1) {
                                        helper.showEmptyView();
                                    } else if (mFlag == 2) {
                                        showToast("没有更多数据了");
                                        page--;
                                    }
                                } else {  //加载
                                    list.addAll(objectList);
                                    helper.showDataView();
                                }
                                // Runs for empty and non-empty pages alike, so the adapter always
                                // receives the current list.
                                goodAdapter.setData(list);
                            } else if (isFirst == -2 && mFlag == 2) {
                                page--;
                            } else {
                                helper.showErrorView(new onErrorListener());
                            }
                        } else {
                            helper.showErrorView(new onErrorListener());
                        }
                        // Stops the pull indicator on every branch of the reply.
                        scrollView.onRefreshComplete();
                    }
                });
    }

    /**
     * mFlag 0 means an empty reply shows only the empty view; notifying with the cleared list
     * empties the rows before the loading view appears.
     */
    @Override
    public void onResume() {
        super.onResume();
        list.clear();
        page = 1;
        mFlag = 0;
        goodAdapter.notifyDataSetChanged();
        loadData(-1, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ManagerProxy.removeAllCallbacks(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance from being dropped by an older one's destroy.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Retries with the current page and mFlag without clearing list: after a failed pull-up to
     * page 3 it asks for page 3 again and appends it.
     */
    class onErrorListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadData(-1, false);
        }
    }

}
