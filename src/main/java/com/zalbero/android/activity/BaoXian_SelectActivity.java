/*
 * Shows the signed-in member's tasks with status "0,1" in a pull-to-refresh list and lets the user
 * pick one to carry on into BaoXianTypeActivity. getData asks ITaskManager.getMyBDTask for the
 * member stored under the USERID preference, appends the parsed TaskBean rows to the shared list
 * field and hands that list to the adapter, while VaryViewHelper switches between loading, data,
 * empty and error states. The pull handlers set mPage and mFlag before each request, and the
 * result callback reads both to choose which state or message to show.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.zalbero.android.adapter.BaoxianselectAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.TaskBean;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoXian_SelectActivity extends BaseActivity {
	private NoScrollListView listview;
	private PullToRefreshScrollView scroll;
	private VaryViewHelper helper;
	private List<TaskBean> list = new ArrayList<TaskBean>();
	private BaoxianselectAdapter adapter;
	private EaseTitleBar titleBar;
	/**
	 * Page counter read by the result callback: reset to 1 on pull-down, raised on pull-up and
	 * lowered again when a pull-up returns nothing; e.g. 1 becomes 2 on pull-up, an empty result
	 * hits the mFlag == 2 branch, and it drops back to 1.
	 */
	private int mPage = 1;
	private int mPageSize = 10;
	/**
	 * Last gesture: 0 before any pull, 1 after pull-down, 2 after pull-up; only 2 leads to the "no
	 * more data" toast.
	 */
	private int mFlag = 0;

	@Override
	public int getLayout() {
		return R.layout.activity_baoxian_select_xian;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		titleBar = (EaseTitleBar) findViewById(R.id.baoxian_select_titlebar);
		titleBar.setTitle("选择投保任务");
		titleBar.leftBack(this);
		titleBar.setRightText("明细");
		titleBar.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BaoXian_SelectActivity.this, BaoXianDetailActivity.class);
				startActivity(intent);
			}
		});
		initView();
	}

	private void initView() {
		scroll = (PullToRefreshScrollView) findViewById(R.id.baoxian_select_scroll);
		// BOTH turns on pull-down and pull-up, which reach the two handlers of the listener set
		// below.
		scroll.setMode(PullToRefreshBase.Mode.BOTH);
		helper = new VaryViewHelper(scroll);
		initRefresh(scroll);
		listview = (NoScrollListView) findViewById(R.id.select_listview);
		adapter = new BaoxianselectAdapter("BaoXian_SelectActivity");
		listview.setAdapter(adapter);
		scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down restarts at page 1 and empties the list first so the response replaces
				// the old rows instead of being appended to them; notifying clears the screen
				// while the request runs.
				mPage = 1;
				mFlag = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				// -2 skips the loading view, leaving the pull-to-refresh indicator as the only
				// progress sign.
				getData(-2, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-up also clears the list before loading, so afterwards only the rows of this
				// response are in it.
				mPage++;
				mFlag = 2;
				list.clear();
				getData(-2, true);
			}
		});
		// -1 marks the first load, which shows the loading view until the response arrives.
		getData(-1, false);
		adapter.notifyDataSetChanged();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				Intent intent = new Intent(BaoXian_SelectActivity.this, BaoXianTypeActivity.class);
				// The task is taken from the list field by the clicked position; these four values
				// are the extras BaoXianTypeActivity receives.
				intent.putExtra("demandid", list.get(position).getDemandid());
				intent.putExtra("timeType", list.get(position).getTimeType());
				intent.putExtra("startDate", list.get(position).getStartDate());
				intent.putExtra("endDate", list.get(position).getEndDate());
				startActivity(intent);
			}
		});
	}

	/**
	 * isFrist is -1 for loads that should show the loading view (first load and error retry) and
	 * -2 for pull gestures.
	 */
	public void getData(int isFrist, boolean isShowDailog){
		if(isFrist == -1){
			helper.showLoadingView();
		}
		// Falls back to "0" when no user id has been stored.
		String memberid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
		String status = "0,1";
		ManagerProxy.getManager(ITaskManager.class).getMyBDTask(memberid, status,new IOperateCallback<JSONObject>(this) {

			@Override
			public void onResult(int code, String msg, JSONObject t) {
				if (code == 0) {
					Log.e("RESULT", t.toString());
					try {
						if (t.getString("errno").equals("0")) {
							List<TaskBean> objectList = FastJsonUtils.getObjectsList(t.getString("rst"), TaskBean.class);
							// Non-empty results are appended, which is why both pull handlers
							// clear the list before calling.
							if (objectList != null && objectList.size() != 0) {
								list.addAll(objectList);
								helper.showDataView();
								adapter.setList(list);
							} else if (mPage == 1 && (objectList == null || objectList.size() == 0)) {
								// Nothing returned on page 1 means the member has no matching
								// tasks.
								helper.showEmptyView();
							} else if (mFlag == 2) {
								// A pull-up that returns nothing shows the toast and steps mPage
								// back, so the next pull-up raises it to the same value again.
								adapter.notifyDataSetChanged();
								showToast("没有更多数据了");
								mPage--;
							}
						} else {
							helper.showErrorView(new onErrorListener());
						}
					} catch (JSONException e) {
						Log.e(TAG, "getParamJSONObiect JSONException", e);
						helper.showErrorView(new onErrorListener());
					}
					// Stops the refresh indicator after every code-0 outcome, including errno
					// errors and JSON parse failures.
					scroll.onRefreshComplete();
				} else {
					helper.showErrorView(new onErrorListener());
					scroll.onRefreshComplete();
				}
			}
		});
	}

	@Override
	public void OnViewClick(View v) {
		
	}
	
	/**
	 * Retry handler given to every error view; it reloads with the loading view shown.
	 */
	class onErrorListener implements View.OnClickListener{
		
		@Override
		public void onClick(View arg0) {
			getData(-1, false);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the callbacks created with this activity, such as the one in getData.
		ManagerProxy.removeAllCallbacks(this);
	}
}
