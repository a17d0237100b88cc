/*
 * Shows a paged list of goods fetched through IGoodsManager.goodsList and opens the detail screen
 * for a tapped item. OnActCreate wires the title bar, the pull-to-refresh scroll view and the
 * adapter, then loads page 1. A pull-down resets the page and clears the shared list, and a
 * pull-up advances the page; both call loadData, whose callback appends results to the list and
 * passes it to the adapter. mFlag records which pull started the request, so an empty later page
 * can roll the page number back. A tap on an item checks the stored user id before opening the
 * detail screen.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.zalbero.android.adapter.GoodAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.GoodBean;
import com.zalbero.android.core.manager.IGoodsManager;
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

public class GoodActivity extends BaseActivity implements GoodAdapter.good_item_clickListener{

	private EaseTitleBar titleBar;
	private String uid;
	/**
	 * 1-based page number that the next loadData call requests.
	 */
	private int page = 1;
	private PullToRefreshScrollView scroll;
	private NoScrollListView listview;
	private GoodAdapter goodAdapter;
	/**
	 * Stays 0 for the first load and for error retries, so only a pull-up can roll the page back
	 * on an empty result.
	 */
	private int mFlag = 0;//1刷新 2加载更多
	/**
	 * Pages accumulate here and are cleared only on pull-down; good_itemclick indexes into it by
	 * adapter position.
	 */
	private ArrayList<GoodBean> list = new ArrayList<>();
	private VaryViewHelper helper;

	@Override
	public int getLayout() {
		return R.layout.activity_good;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID","");

		titleBar = (EaseTitleBar) findViewById(R.id.good_title_bar);
		titleBar.setTitle("商品");
		titleBar.leftBack(this);

		scroll = (PullToRefreshScrollView) findViewById(R.id.good_scroll);
		listview = (NoScrollListView) findViewById(R.id.good_listview);
		listview.setFocusable(false);
		// BOTH enables pull-down refresh and pull-up load-more on the same view.
		scroll.setMode(PullToRefreshBase.Mode.BOTH);
		helper = new VaryViewHelper(scroll);
		initRefresh(scroll);

		goodAdapter = new GoodAdapter(this);
		listview.setAdapter(goodAdapter);
		loadData(-1,false);

		scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				mFlag = 1;
				page = 1;
				// Clearing and notifying before the request removes stale rows at once, because
				// loadData only ever appends.
				list.clear();
				goodAdapter.notifyDataSetChanged();
				loadData(-2,true);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				mFlag = 2;
				page ++;
				loadData(-2,true);
			}
		});
	}

	/**
	 * An isFirst of -1 shows the full-screen loading view, while -2 relies on the pull indicator.
	 * Results are appended to list, so a refresh must clear it first.
	 */
	private void loadData(int isFirst,boolean isDialog) {
		if( -1 == isFirst ){
			helper.showLoadingView();
		}
		final String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID","");
		ManagerProxy.getManager(IGoodsManager.class).goodsList(page,uid, new IOperateCallback<JSONObject>(this){
			@Override
			public void onResult(int code, String msg, JSONObject data) {
				if(code == 0){
					try {
						if(data.getString("errno").equals("0")){
							List<GoodBean> objectList = FastJsonUtils.getObjectsList(data.getString("rst"), GoodBean.class);
							if(objectList!=null && objectList.size()>0) {
								list.addAll(objectList);
								helper.showDataView();
							} else if(page == 1 && (objectList == null || objectList.size() ==0)){
								helper.showEmptyView();
							}else if(mFlag == 2){
								showToast("没有更多数据了");
								page --;
							}
							// Runs for every errno "0" reply, even an empty one, so the adapter
							// always reflects list.
							goodAdapter.setData(list);
						}else{
							showToast(data.getString("errmsg"));
						}
					}catch (JSONException e) {
						Log.e(TAG, "getParamJSONObiect JSONException", e);
					}
					// Reached after a JSONException too, because the catch falls through, so the
					// pull indicator always stops.
					scroll.onRefreshComplete();
				}else{
					scroll.onRefreshComplete();
					// The retry listener reloads the current page with the loading view.
					helper.showErrorView(new onErrorListener());
				}
			}
		});
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()){

		}
	}

	@Override
	public void good_itemclick(int i) {
		// A uid of "0" or empty counts as not logged in. The uid is read again on each tap.
		uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID","");
		if(uid.equals("0") || TextUtils.isEmpty(uid)){
			startActivity(LoginActivity.class);
		}else {
			MobclickAgent.onEvent(YtApplication.getInstance(),"goodsDetailsNums");
			Intent intent = new Intent(this, GoodDetailActivity.class);
			// i is a position in list, which holds the same objects handed to the adapter.
			intent.putExtra("goodsId", list.get(i).getGoodsId());
			startActivity(intent);
		}
	}

	class onErrorListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			loadData(-1,false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Callbacks were created with this activity as owner, and here they are removed with the
		// screen.
		ManagerProxy.removeAllCallbacks(this);
	}
}
