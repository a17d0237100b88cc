/*
 * Lists the user's purchased insurance records page by page in a pull-to-refresh scroll view and
 * opens payment images for a tapped record. initView looks up the views by id and starts the first
 * load. Pull-down resets page to 1 and clears list, pull-up increments page, and both call
 * loadData, which reads the page and mFlag fields at request time. Each response row is parsed
 * into a BaoXianBean and appended to list, which is then given to the adapter; onClickerListener
 * reads the same list by position.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.zalbero.android.adapter.BaoXianAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.BaoXianBean;
import com.zalbero.android.core.manager.IFinacialManager;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保单详情
 */

public class BaoXianDetailActivity extends BaseActivity implements BaoXianAdapter.ClickListener {

    private PullToRefreshScrollView scroll;
    private NoScrollListView listView;
    private VaryViewHelper mVaryViewHelper;
    private BaoXianAdapter mBaoXianAdapter;
    /**
     * Page sent on the next request. loadData reads it from this field, so it must be set before
     * the call.
     */
    private int page = 1;
    /**
     * 0 on the first load, 1 after pull-down, 2 after pull-up; only 2 makes an empty page roll
     * page back.
     */
    private int mFlag = 0;
    private ArrayList<BaoXianBean> list = new ArrayList<>();
    private EaseTitleBar titleBar;

    @Override
    public int getLayout() {
        return R.layout.activity_bao_xian_detail;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar = (EaseTitleBar) findViewById(R.id.baoxianDetail_title_bar);
        titleBar.leftBack(this);
        titleBar.setTitle("已购保险明细");
        initView();
    }

    @Override
    public void OnViewClick(View v) {

    }

    private void initView() {
        scroll = (PullToRefreshScrollView) findViewById(R.id.baoxiandetail_scroll);
        listView = (NoScrollListView) findViewById(R.id.baoxiandetail_listview);
        mVaryViewHelper = new VaryViewHelper(scroll);
        listView.setFocusable(false);
        scroll.setMode(PullToRefreshBase.Mode.BOTH);
        initRefresh(scroll);
        mBaoXianAdapter = new BaoXianAdapter(BaoXianDetailActivity.this);
        listView.setAdapter(mBaoXianAdapter);
        loadData(-1, false);
        scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                mFlag = 1;
                page = 1;
                list.clear();
                mBaoXianAdapter.notifyDataSetChanged();
                loadData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mFlag = 2;
                page++;

                loadData(-2, true);
            }
        });

    }

    private void loadData(final int isFirst, boolean isDialog) {
        if (isFirst == -1) {
            mVaryViewHelper.showLoadingView();
        }
        // A missing user id falls back to "0".
        String uid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
        ManagerProxy.getManager(IFinacialManager.class).insuranceDetail(uid, page + "", new IOperateCallback<JSONObject>(BaoXianDetailActivity.this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    Log.d("log", "明细: " + data);
                    try {
                        // A non-zero errno shows the server's errmsg and leaves list and the views
                        // as they were.
                        if (data.getString("errno").equals("0")) {
                            JSONArray rst = data.getJSONArray("rst");
                            ArrayList<BaoXianBean> beanList = new ArrayList<BaoXianBean>();
                            // Each array element is serialized back to a string and parsed into a
                            // bean one at a time.
                            for (int i = 0; i < rst.length(); i++) {
                                JSONObject jsonObject = rst.getJSONObject(i);
                                Log.d("log", "jsonstr: " + jsonObject.toString());
                                BaoXianBean bean = FastJsonUtils.parseObject(jsonObject.toString(), BaoXianBean.class);
                                beanList.add(bean);
                            }
                            if (beanList == null || beanList.size() == 0) {
                                // Example: on pull-up, page 3 returns [], so page drops back to 2
                                // and the next pull-up asks for 3 again. An empty page 1 shows the
                                // empty view instead.
                                if (page == 1 && beanList.size() == 0) {
                                    mVaryViewHelper.showEmptyView();

                                } else if (mFlag == 2) {
                                    //没有更多数据时回退页码
                                    showToast("没有更多数据了");
                                    page--;
                                }

                            } else {
                                // Appends rather than replaces, so pull-down must clear list
                                // first, as onPullDownToRefresh does.
                                list.addAll(beanList);
                                mVaryViewHelper.showDataView();
                                mBaoXianAdapter.setData(list);

                            }
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged. The spinner still stops below, but no
                        // error view or retry is shown.
                        com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
                    }
                    scroll.onRefreshComplete();
                } else {
                    scroll.onRefreshComplete();
                    // A failed request offers a retry that reloads the current page with the full
                    // loading view.
                    mVaryViewHelper.showErrorView(new onErrorListener());
                }
            }
        });

    }


    @Override
    public void onClickerListener(int position, int childPosition) {
        Intent intent = new Intent(BaoXianDetailActivity.this, ShowImagesActivity.class);
        // childPosition is sent under the key id, and every payImg url of the row at position goes
        // into urlList as a JSON array string.
        intent.putExtra("id", childPosition);
        JSONArray jsonArray = new JSONArray();
        for (int j = 0; j < list.get(position).getPayImg().size(); j++) {
            jsonArray.put(list.get(position).getPayImg().get(j).getUrl());
        }
        intent.putExtra("urlList", jsonArray.toString());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity, the same object the load callback was constructed with.
        ManagerProxy.removeAllCallbacks(this);
    }

    /**
     * Retry handler that reloads with -1, so the loading view replaces the error view; it uses
     * whatever page is current.
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            loadData(-1, false);
        }
    }
}
