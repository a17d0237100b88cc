/*
 * Shows one of two friend lists, chosen by the activityType extra. Type 0 shows invited friends
 * with rank and contribution, loaded in one request with pull-down refresh only. Any other type
 * shows dividend records paged ten at a time, with both pull-down and pull-up. Both loaders parse
 * a JSON reply whose "errno" must be "0" and whose "rst" array is appended to the shared list
 * behind the adapter. Pull-down clears the list and reloads page 1, and every reply path ends the
 * refresh indicator.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.MyInviteListAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.MyInviteBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInviteActivity extends BaseActivity {

	@Bind(R.id.title_bar)
	EaseTitleBar titleBar;
	@Bind(R.id.tv_firstColumnHint)
	TextView tv_firstColumnHint;
	@Bind(R.id.tv_SecondColumnHint)
	TextView tv_SecondColumnHint;
	@Bind(R.id.tv_FourthColumnHint)
	TextView tv_FourthColumnHint;
	@Bind(R.id.nsl_invite)
	NoScrollListView nsl_invite;
	@Bind(R.id.invite_scroll)
	PullToRefreshScrollView invite_scroll;
	@Bind(R.id.tv_ThirdColumnHint)
	TextView tv_ThirdColumnHint;

	MyInviteListAdapter adapter;
	private List<MyInviteBean> list = new ArrayList<>();

	/**
	 * One-based page for the dividend list; it is stepped back when a page comes back empty or
	 * fails, so the next pull-up asks for the same page again.
	 */
	private int pageNums = 1;

	private int activityType = 0;

	/**
	 * The only place shown that sets the "activityType" extra read in OnActCreate; a missing extra
	 * falls back to 0, the invite list.
	 */
	public static void startActivity(BaseActivity context, int activityType) {

		Intent intent = new Intent(context, MyInviteActivity.class);
		intent.putExtra("activityType", activityType);
		context.startActivity(intent);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_my_invite;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {

		// Must run before any bound field is used below, since the fields are null until then.
		ButterKnife.bind(this);
		activityType = getIntent().getIntExtra("activityType", 0);
		adapter = new MyInviteListAdapter(this, list, activityType);
		nsl_invite.setAdapter(adapter);
		initRefresh(invite_scroll);
		tv_ThirdColumnHint.setText("实名状态");

		if (activityType == 0) {
			// The invite list is loaded in a single request, so only pull-down is enabled, while
			// the dividend list also pages on pull-up.
			invite_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			titleBar.setTitle("我的邀约");
			tv_firstColumnHint.setText("好友");
			tv_SecondColumnHint.setText("排名");
			tv_FourthColumnHint.setText("贡献分红");
			loadMyInVite();
		} else {
			invite_scroll.setMode(PullToRefreshBase.Mode.BOTH);
			titleBar.setTitle("分红明细");
			tv_firstColumnHint.setText("好友");
			tv_SecondColumnHint.setText("分红");
			tv_FourthColumnHint.setText("日期");
			loadInviteIncome();
		}

		titleBar.leftBack(this);

		nsl_invite.setDividerHeight(1);

		invite_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				list.clear();
				pageNums = 1;
				if (activityType==0)
					loadMyInVite();
			}
		});

		// This two-way listener handles both pull directions; pull-down resets to page 1 for
		// either type.
		invite_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				list.clear();
				// The adapter is notified right after clearing so the old rows vanish before the
				// reply arrives.
				adapter.notifyDataSetChanged();
				pageNums = 1;
				if (activityType == 0)
					loadMyInVite();
				else
					loadInviteIncome();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (activityType == 0) {
					// The invite list has no further pages, so a pull-up here only ends the
					// refresh indicator.
					invite_scroll.onRefreshComplete();
				} else {
					pageNums++;
					loadInviteIncome();
				}
			}
		});
	}

	private void loadInviteIncome() {
		// The current user id comes from the "USERID" preference, with "0" as the default.
		String memberid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
		// The page number and page size "10" are sent as strings.
		ManagerProxy.getManager(IAccountManager.class).getMyInviteIncome(memberid, pageNums + "", "10", new IOperateCallback<JSONObject>(this) {
			@Override
			public void onResult(int code, String msg, JSONObject data) {
				if (code == 0) {
					try {
						// A reply with a non-zero errno adds nothing, but the adapter is still
						// notified.
						if (data.getString("errno").equals("0")) {
							JSONArray ja = data.getJSONArray("rst");
							if (ja.length() > 0) {
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.getJSONObject(i);
									MyInviteBean bean = new MyInviteBean();
									bean.setNickname(jo.getString("nickname"));
									bean.setMoney(jo.getString("money"));
									bean.setAdd_time(jo.getString("add_time"));
									bean.setIs_authentication(jo.getInt("is_authentication"));
									list.add(bean);
								}
							} else {
								showToast("没有更多数据了！");
								if (pageNums > 1)
									pageNums--;
							}
						}
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
						adapter.notifyDataSetChanged();
					}
				} else {
					// On a failed request the same rollback applies, so a failed page is retried
					// rather than skipped.
					showNetErrorTost();
					if (pageNums > 1)
						pageNums--;
				}

				// The refresh indicator is ended on every path, success or failure.
				if (invite_scroll.isRefreshing())
					invite_scroll.onRefreshComplete();

			}
		});
	}

	private void loadMyInVite() {
		String memberid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
		ManagerProxy.getManager(IAccountManager.class).getMyInviteList(memberid, new IOperateCallback<JSONObject>(this) {
			@Override
			public void onResult(int code, String msg, JSONObject data) {
				if (code == 0) {
					try {
						// Unlike the dividend loader, an empty "rst" here simply leaves the list
						// empty, with no toast.
						if (data.getString("errno").equals("0")) {
							JSONArray ja = data.getJSONArray("rst");
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo = ja.getJSONObject(i);
								MyInviteBean bean = new MyInviteBean();
								bean.setNickname(jo.getString("nickname"));
								bean.setMoney(jo.getString("money"));
								// The rank is the 1-based position in the reply; for example, the
								// third entry gets "3". Because pull-down clears the list first,
								// ranks always start at 1.
								bean.setKing(i + 1 + "");
								bean.setIs_authentication(jo.getInt("is_authentication"));
								list.add(bean);
							}
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						adapter.notifyDataSetChanged();
					}
				} else {
					showNetErrorTost();
				}
				if (invite_scroll.isRefreshing())
					invite_scroll.onRefreshComplete();
			}
		});
	}

	@Override
	public void OnViewClick(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ButterKnife.unbind nulls the bound view fields through the view binder's unbind.
		ButterKnife.unbind(this);
		ManagerProxy.removeAllCallbacks(this);
	}
}
