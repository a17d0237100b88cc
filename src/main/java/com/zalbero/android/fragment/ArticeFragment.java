/*
 * Shows a paged article list fetched by IAccountManager.collectArticle with type "collect", inside
 * a pull-to-refresh scroll view. Pulling down resets to page 1, pulling up requests the next page,
 * and each resume reloads page 1. All three go through loadData, whose callback appends rows to
 * list and hands it to the adapter. page, mFlag and list are shared by the refresh listener, the
 * callback and item clicks, while VaryViewHelper switches between loading, data, empty and error
 * views. onCreateView must find the views before OnActCreate attaches the adapter.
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

import com.zalbero.android.activity.ZiXunDetailActivity;
import com.zalbero.android.adapter.ZiXunAdapter;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.bean.ZiXunBean;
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

public class ArticeFragment extends BaseFragment implements ZiXunAdapter.zixun_item_clickListener {
    /**
     * Cached by getInstance and cleared in onDestroy, so a getInstance call after destruction
     * builds a fresh fragment.
     */
    private static ArticeFragment instance;
    private PullToRefreshScrollView scrollView;
    private NoScrollListView listview;
    private ZiXunAdapter ziXunAdapter;
    /**
     * One-based page number, sent to the server as a string.
     */
    private int page = 1;
    private VaryViewHelper helper;
    /**
     * Records what started the load: 0 for resume or first load, 1 for pull-down, 2 for pull-up.
     * Only 2 triggers the no-more-data toast and page rollback.
     */
    private int mFlag = 0;
    /**
     * Accumulates every loaded page; item clicks index into it by adapter position.
     */
    private ArrayList<ZiXunBean> list = new ArrayList<>();
    private LinearLayout helper_view;


    public static ArticeFragment getInstance() {
        if (instance == null) {
            synchronized (ArticeFragment.class) {
                instance = new ArticeFragment();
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
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.fragment_mycollect_scro);
        listview = (NoScrollListView) view.findViewById(R.id.fragment_mycollect_listview);

        // The helper wraps the scroll view, so error, empty and loading views replace it rather
        // than the list alone.
        helper = new VaryViewHelper(scrollView);
    }


    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // onResume later calls notifyDataSetChanged on this adapter, so it must exist before the
        // first resume.
        ziXunAdapter = new ZiXunAdapter(this);
        listview.setAdapter(ziXunAdapter);
        list.clear();
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clearing and notifying before the request removes the old rows at once, instead
                // of leaving them until the response arrives.
                mFlag = 1;
                page = 1;
                list.clear();
                ziXunAdapter.notifyDataSetChanged();
                loadData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mFlag = 2;
                // Incremented before the request so loadData asks for the next page; the callback
                // rolls it back if that page is empty.
                page++;
                loadData(-2, true);
            }
        });

    }


    /**
     * isFirst of -1 shows the full loading view; the -2 used by pull-to-refresh keeps the current
     * view under the refresh indicator. The uid falls back to "0" when no USERID is stored.
     */
    private void loadData(int isFirst, boolean isDialog) {
        if (isFirst == -1) {
            helper.showLoadingView();
        }
        String uid = Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0");

        ManagerProxy.getManager(IAccountManager.class).collectArticle("" + page, "collect", uid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {


                // Success needs both the transport code 0 and an errno of "0"; anything else shows
                // the error view with a retry click.
                if (code == 0) {
                    if (data.optString("errno").equals("0")) {


                        List<ZiXunBean> objectList = FastJsonUtils.getObjectsList(data.optString("rst"), ZiXunBean.class);
                        // Example: a pull-up on page 3 returns no rows, so the toast shows and
                        // page returns to 2, and the next pull-up asks for page 3 again. An empty
                        // page 1 shows the empty view instead.
                        if (null != objectList && objectList.size() != 0) {
                            list.addAll(objectList);
                            helper.showDataView();
                        } else {
                            if (page == 1) {
                                helper.showEmptyView();
                            } else if (mFlag == 2) {
                                showToast("没有更多数据了");
                                page--;
                            }
                        }
                        // Runs on both the filled and empty branches, so the adapter always
                        // receives the current list after a successful response.
                        ziXunAdapter.setData(list);

                    } else {
                        helper.showErrorView(new onErrorListener());
                    }
                } else {
                    helper.showErrorView(new onErrorListener());
                }
                scrollView.onRefreshComplete();  //无论请求是否成功，都得把刷新的动作停止掉


            }
        });
    }

    @Override
    public void zixun_itemclick(int position) {
        Intent intent = new Intent(getActivity(), ZiXunDetailActivity.class);
        ZiXunBean bean = list.get(position);
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("newsId", bean.getNewsId());
        startActivity(intent);

    }

    @Override
    public void onResume() {
        super.onResume();

            // Every resume discards loaded pages and reloads page 1 behind the full loading view.
            page = 1;
            mFlag = 0;
            list.clear();
            ziXunAdapter.notifyDataSetChanged();
            loadData(-1, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the same fragment that each IOperateCallback was built with in loadData.
        ManagerProxy.removeAllCallbacks(this);
        // Clears the cached instance only when it is this fragment, so destroying a separately
        // created instance leaves the cache alone.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The retry reloads the current page value with the loading view and does not reset page or
     * list.
     */
    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadData(-1, false);
        }

    }
}
