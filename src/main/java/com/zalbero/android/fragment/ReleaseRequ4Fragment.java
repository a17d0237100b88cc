/*
 * Shows the last step of releasing a requirement: name, unit price, count and total, all read from
 * the hosting activity's bean, plus a button that submits it. The fragment keeps the activity from
 * onAttach and reads the bean again on every resume, so edits made on earlier steps appear here.
 * Submitting puts the stored user id into the bean and sends it through the task manager. On
 * success it opens the pay screen with the returned demand id and finishes the activity.
 */
package com.zalbero.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.activity.ReleaseRequireActivity;
import com.zalbero.android.activity.RequirePayActivity;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.base.NoDoubleClickListener;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.yituiyun.R;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseRequ4Fragment extends BaseFragment {

	@Bind(R.id.tv_requirement_name)
	TextView tv_requirement_name;
	@Bind(R.id.tv_requirement_Price)
	TextView tv_requirement_Price;
	@Bind(R.id.tv_requirement_Count)
	TextView tv_requirement_Count;
	@Bind(R.id.tv_AllPrice)
	TextView tv_AllPrice;
	@Bind(R.id.btn_saveRequire)
	Button btn_saveRequire;
	/**
	 * Set in onAttach. onCreateView and initData both read it, so the fragment must be attached to
	 * a ReleaseRequireActivity, or the cast in onAttach fails.
	 */
	private ReleaseRequireActivity activity;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_release_require_fourth, null);
		ButterKnife.bind(this, view);

		// When canClick is false, the button gets no listener and is hidden, so the summary is
		// read-only. Otherwise the button submits, and it takes the edit label when a demand id
		// already exists.
		if(activity.canClick){
			btn_saveRequire.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					commitRequire();
				}
			});
			if(activity.getDemandid() != null){
				btn_saveRequire.setText("修改订单");
			}

		}else{
			btn_saveRequire.setText("修改订单");
			btn_saveRequire.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	public void initData(){
		// Nothing is filled in while the project name is empty. Otherwise price and total_single
		// must be numeric strings, or parsing throws.
		if(!TextUtils.isEmpty(activity.getBean().getProjectName())){

			Double price = Double.parseDouble(activity.getBean().getPrice());
			int Count = Integer.parseInt(activity.getBean().getTotal_single());

			tv_requirement_name.setText(activity.getBean().getProjectName());
			tv_requirement_Price.setText(price+"元");
			tv_requirement_Count.setText(Count+"个");
			// The total is the decimal product, e.g. price 2.5 and count 4 give "￥10.0".
			tv_AllPrice.setText("￥"+BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(Count)).toPlainString());

		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// onAttach runs before onCreateView, so activity is already set when the view is built.
		activity = (ReleaseRequireActivity) context;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {

	}

	@Override
	public void OnViewClick(View v) {

	}

	private void commitRequire(){
		// The progress dialog cannot be cancelled. Only the callback or onDestroyView hides it.
		CustomProgress.show(getContext(),"发布中",false,null);
		// The user id falls back to "0" when none is stored, and it is written into the bean
		// before the bean is sent.
		String Memberid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");

		activity.getBean().setMemberid(Memberid);
		ManagerProxy.getManager(ITaskManager.class).commitRequire(activity.getBean(), new IOperateCallback<JSONObject>(this) {
			@Override
			public void onResult(int code, String msg, JSONObject data) {
				// The progress is hidden after every reply. A nonzero code or a JSONException
				// shows no message to the user.
				if (code == 0) {

					MobclickAgent.onEvent(YtApplication.getInstance(), "disiyequerendingd");
					try {
						if (data.getString("errno").equals("0")) {
							String demandId = data.getJSONObject("rst").getString("demandid");
							// The activity finishes whenever errno is "0", even with no demand id.
							// The pay screen opens only when a non-empty id came back.
							if(!TextUtils.isEmpty(demandId)){
								Intent intent = new Intent(getActivity(), RequirePayActivity.class);
								intent.putExtra("demandid", demandId);
								startActivity(intent);
							}
							activity.finish();
						} else {
							showToast(data.getString("errmsg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				CustomProgress.hideProgress();
			}
		});
	}

	@Override
	public void onDestroyView() {
		// The dialog is hidden before the view goes, because the callback that would hide it may
		// still be pending. The callbacks were created with this fragment as owner, and that owner
		// is what removeAllCallbacks receives.
		CustomProgress.hideProgress();
		super.onDestroyView();
		ManagerProxy.removeAllCallbacks(this);
	}
}
