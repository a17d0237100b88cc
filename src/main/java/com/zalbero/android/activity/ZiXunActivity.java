/*
 * Shows a paged news list fetched through the account manager, with pull-down to reload from the
 * first page and pull-up to append the next one. OnActCreate wires the views and starts the first
 * load; the refresh listener sets the shared page and mFlag fields before calling loadData, whose
 * callback appends results to list, hands list to the adapter and switches the VaryViewHelper
 * between loading, empty, data and error views. Tapping an item opens the detail screen with its
 * title and id when a user id is stored, and the login screen otherwise.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.zalbero.android.adapter.ZiXunAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.ZiXunBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯
 */
public class ZiXunActivity extends BaseActivity implements ZiXunAdapter.zixun_item_clickListener {


    /**
     * Items gathered over every loaded page; only a pull-down clears it, so the adapter always
     * gets the whole accumulated list.
     */
    private ArrayList<ZiXunBean> list = new ArrayList<>();
    private EaseTitleBar titleBar;
    private PullToRefreshScrollView scroll;
    private NoScrollListView listview;

    private ZiXunAdapter ziXunAdapter;
    private VaryViewHelper helper;
    /**
     * One-based page number, sent as a string; pull-up raises it before the request and the
     * callback lowers it again when that page comes back empty.
     */
    private int page = 1;
    private String uid;
    /**
     * 0 before any pull, 1 after a pull-down, 2 after a pull-up; only 2 makes an empty answer show
     * the no-more-data toast.
     */
    private int mFlag = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_zixun;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Read at creation and again on each tap; "0" is the default when no user id is stored,
        // and it gates opening a detail page.
        uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        titleBar = (EaseTitleBar) findViewById(R.id.zixun_title_bar);
        titleBar.setTitle("资讯");
        titleBar.leftBack(this);
        scroll = (PullToRefreshScrollView) findViewById(R.id.zixun_scroll);
        listview = (NoScrollListView) findViewById(R.id.zixun_listview);
        listview.setFocusable(false);
        // BOTH allows pulling from the top to reload and from the bottom to load more.
        scroll.setMode(PullToRefreshBase.Mode.BOTH);
        initRefresh(scroll);
        helper = new VaryViewHelper(scroll);
        ziXunAdapter = new ZiXunAdapter(this);
        listview.setAdapter(ziXunAdapter);
        loadData(-1, false);
        scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The list is cleared and the adapter told before the request, so old rows vanish
                // and page 1 is not appended after them as duplicates.
                mFlag = 1;
                page = 1;
                list.clear();
                ziXunAdapter.notifyDataSetChanged();
                loadData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mFlag = 2;
                // Example: with pages 1 to 3 shown, this asks for page 4; if page 4 is empty, page
                // drops back to 3, so the next pull asks for 4 again.
                page++;
                loadData(-2, true);
            }
        });
    }

    private void loadData(int isFirst, boolean isDialog) {
        // -1 means a full load that covers the list with the loading view; pulls pass -2 and keep
        // the current view, since the pull spinner already shows progress.
        if (isFirst == -1) {
            helper.showLoadingView();
        }
        ManagerProxy.getManager(IAccountManager.class).newsList(page + "", Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0"), new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String message, JSONObject obj) {
                if (code == 0) {
                    Log.d("qing", "资讯: " + obj.toString());
                    try {
                        if (obj.getString("errno").equals("0")) {
                            List<ZiXunBean> shopClassfyBeans = FastJsonUtils.getObjectsList(obj.getString("rst"),
                                    ZiXunBean.class);
                            // An empty first page shows the empty view, whether from the first
                            // load or a pull-down; an empty later page only reverts page on a
                            // pull-up.
                            if (shopClassfyBeans == null || shopClassfyBeans.size() == 0) {
                                if (page == 1) {
                                    helper.showEmptyView();
                                } else if (mFlag == 2) {
                                    showToast("没有更多数据了");
                                    page--;
                                }
                            } else {
                                list.addAll(shopClassfyBeans);
                                helper.showDataView();
                            }
                            // Runs even when nothing was added, so the adapter keeps showing the
                            // same list the item clicks index into.
                            ziXunAdapter.setData(list);
                        } else {
                            showToast(obj.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed request replaces the list with the error view; its retry reloads
                    // with the loading view and the current page value.
                    helper.showErrorView(new onErrorListener());
                }
                // Reached on every answer, JSON errors included because they are caught above, so
                // the pull spinner always stops.
                scroll.onRefreshComplete();
            }
        });
    }

    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadData(-1, false);
        }
    }

    @Override
    public void OnViewClick(View view) {

    }
//资讯点击详情
    @Override
    public void zixun_itemclick(int pos) {
        uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        // Both the stored default "0" and an empty id count as not logged in.
        if (!uid.equals("0") && !TextUtils.isEmpty(uid)) {
            MobclickAgent.onEvent(YtApplication.getInstance(),"newDetailsNums");
            Intent intent = new Intent(ZiXunActivity.this, ZiXunDetailActivity.class);
            // pos indexes list directly, which is valid because the adapter was given this same
            // list in setData.
            ZiXunBean ziXunBean = list.get(pos);
            intent.putExtra("title", ziXunBean.getTitle());
            intent.putExtra("newsId", ziXunBean.getNewsId());
            startActivity(intent);
        } else {
            startActivity(LoginActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each callback was built with this activity, and the proxy is asked to remove all of them
        // once the screen is gone.
        ManagerProxy.removeAllCallbacks(this);
    }
}
