/*
 * Shows one goods item whose id comes from the "goodsId" extra. goodsDetail fills the price,
 * title, banner, booking and favourite views, and a web view loads the HTML body for the same id.
 * The booking button first asks IAccountManager.myAccountIsOk whether the profile is complete, and
 * only its callback runs yuDing, which shows a toast, the profile dialog or a goodsJoin toggle.
 * The favourite area toggles through goodsCollect. The string flags upOrDownState, yuDingState,
 * isCollect and isperfected come from server replies and are read by the click handlers.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbero.android.banner.CBViewHolderCreator;
import com.zalbero.android.banner.ConvenientBanner;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.GoodsDetailBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IGoodsManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.MyWebView;
import com.zalbero.android.holder.NetworkImageHolderView;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodDetailActivity extends BaseActivity {

	private EaseTitleBar titleBar;
	private TextView success_ok;
	private String id;
	/**
	 * The value "2" greys the booking button and makes yuDing refuse with a toast.
	 */
	private String upOrDownState;
	/**
	 * "0" means not booked; flipped locally after each successful goodsJoin.
	 */
	private String yuDingState;
	/**
	 * Kept as "0" or "1"; OnViewClick sends the opposite value to collect.
	 */
	private String isCollect;
	private TextView money_1;
	private TextView money_2;
	private MyWebView webView;
	private ScrollView scroll;
	private Button yuding_btn;
	private LinearLayout phone_lly;
	private TextView phone_tv;
	private ImageView collect_1;
	private TextView collect_2;
	private LinearLayout collect_lly;
	private ConvenientBanner banner;
	private TextView yuding_tv;
	private RelativeLayout helper_view;
	private VaryViewHelper helper;
	private TextView title;
	private RelativeLayout helper_rly;
	private AlertDialog dialog = null;
	/**
	 * Starts empty, so only an explicit "0" from myAccountIsOk leads to the profile dialog;
	 * showDialog's ok reads it too.
	 */
	private String isperfected="";
	private String content;
	private String okText;
	/**
	 * Full image URLs, each built by prefixing BaseContent.mBaseUrl; cleared before every fill so
	 * retries do not duplicate pages.
	 */
	private ArrayList<String> imgList = new ArrayList<>();

	@Override
	public int getLayout() {
		return R.layout.activity_gooddetail;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		titleBar = (EaseTitleBar) findViewById(R.id.gooddetail_title_bar);
		titleBar.setTitle("商品详情");
		titleBar.leftBack(this);

		initView();
		// The id must be read before loadData, which uses it in both the request and the web view
		// URL.
		gteIntentData();
		loadData(-1,false);
	}

	private void gteIntentData(){
		id = getIntent().getStringExtra("goodsId");
	}

	private void loadData(int isFirst,boolean isDialog) {
		if( -1 == isFirst ){
			helper.showLoadingView();
		}
		// setMixedContentMode exists from API 21, hence the version check; it lets the HTML page
		// load mixed http and https content.
		if(Build.VERSION.SDK_INT >= 21){
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID","");
		String goodsId = id;
		//usrid / goodsid
		ManagerProxy.getManager(IGoodsManager.class).goodsDetail(uid,goodsId,new IOperateCallback<JSONObject>(this){
			@Override
			public void onResult(int code, String msg, JSONObject data) {
				if(code == 0){
					try {
						Log.d("log","商品详情: "+data);
						// errno "0" is the success marker; any other value shows the error view
						// along with the server's errmsg.
						if(data.getString("errno").equals("0")){
							helper.showDataView();
							GoodsDetailBean bean = FastJsonUtils.parseObject(data.getString("rst"), GoodsDetailBean.class);
							if(bean!=null){
								//商品价格
								money_1.setText(bean.getPrice());
								//原价
								money_2.setText(bean.getOldPrice());
								//已预约人数
								yuding_tv.setText(bean.getJoinNum()+"人已预订");
								//商家电话
								phone_tv.setText(bean.getTel());
								//商品标题
								title.setText(bean.getTitle());
								//banner图片
								imgList.clear();
								// Each relative image url becomes mBaseUrl plus url, and the
								// ConvenientBanner pages are built from these strings.
								for (int i=0;i<bean.getShowImages().size();i++){
									imgList.add(BaseContent.mBaseUrl+bean.getShowImages().get(i).getUrl());
								}
								initBanner();
								//商品上下架状态
								upOrDownState = bean.getStatus();
								if(upOrDownState.equals("2")){
									yuding_btn.setBackgroundResource(R.drawable.round_corner_btn_gray);
								}
								//预定状态
								yuDingState = bean.getIsJoin();
								if(yuDingState.equals("0")){
									yuding_btn.setText("立即预订");
								}else{
									yuding_btn.setText("解除预订");
								}
								isCollect = bean.getIsCollect();
								// Any value other than "0" is normalised to "1", which keeps the
								// toggle in OnViewClick two-valued.
								if(isCollect.equals("0")){
									collect_1.setSelected(false);
									isCollect = "0";
									collect_2.setText("收藏");
									collect_2.setTextColor(getResources().getColor(R.color.text_gray_six));
								}else{
									collect_1.setSelected(true);
									isCollect = "1";
									collect_2.setText("已收藏");
									collect_2.setTextColor(getResources().getColor(R.color.cffaf31));
								}
							}
						}else{
							helper.showErrorView(new onErrorListener());
							showToast(data.getString("errmsg"));
						}
					}catch (JSONException e) {
						com.zalbero.android.base.util.Log.e("", "getParamJSONObiect JSONException", e);
					}
				}else{
					helper.showErrorView(new onErrorListener());
				}
			}
		});
		// The page load starts right after the detail request is sent and does not wait for its
		// result.
		webView.loadUrl(NetworkUtil.BASE_URL+"/api.php?m=h5&mid=10&f=content&id="+id);
	}

	class onErrorListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			loadData(-1,false);
		}
	}

	private void initView(){
		yuding_btn = (Button) findViewById(R.id.yuding_btn);
		collect_1 = (ImageView) findViewById(R.id.collect_1);
		collect_2 = (TextView) findViewById(R.id.collect_2);
		webView = (MyWebView) findViewById(R.id.gooddetail_webview);
		scroll = (ScrollView) findViewById(R.id.gooddetail_scroll);
		money_1 = (TextView) findViewById(R.id.gooddetail_money_1);
		money_2 = (TextView) findViewById(R.id.gooddetail_money_2);
		// The flags draw the old price with a strike-through line and keep anti-aliasing.
		money_2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		phone_lly = (LinearLayout) findViewById(R.id.gooddetail_phone_lly);
		phone_tv = (TextView) findViewById(R.id.gooddetail_phone_tv);
		collect_lly = (LinearLayout) findViewById(R.id.collect);
		banner=(ConvenientBanner)findViewById(R.id.gooddetail_banner);
		yuding_tv = (TextView) findViewById(R.id.gooddetail_yudingNun);
		helper_view = (RelativeLayout) findViewById(R.id.gooddetail_helper);
		title = (TextView) findViewById(R.id.gooddetail_title);

		helper = new VaryViewHelper(helper_view);

		// The activity itself is the click listener for the booking button, the favourite area and
		// the phone row.
		yuding_btn.setOnClickListener(this);
		collect_lly.setOnClickListener(this);
		phone_lly.setOnClickListener(this);
		// A single column with overview mode fits the HTML body to the screen width inside the
		// outer ScrollView.
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setVerticalScrollBarEnabled(false);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()){
			case R.id.yuding_btn:
				// Booking goes through getInfoStatus first, so isperfected is refreshed before
				// yuDing decides.
				getInfoStatus();
				break;
			case R.id.collect:
				// Sends the opposite of the current state: "0" requests collect("1"), anything
				// else requests collect("0").
				if(isCollect.equals("0")){
					collect("1");
				}else{
					collect("0");
				}
				break;
			case R.id.gooddetail_phone_lly:
				// The number is read from phone_tv at click time, so it is whatever the last
				// detail load set.
				DialogUtil.showCustomDialog(GoodDetailActivity.this, "您可以直接拨打电话："+phone_tv.getText().toString()+"联系商家。", "打电话", null, new DialogUtil.MyCustomDialogListener2() {
					@Override
					public void ok() {
						Intent intent = new Intent();
						// ACTION_CALL places the call directly instead of opening the dialer.
						intent.setAction("android.intent.action.CALL");
						intent.setData(Uri.parse("tel:"+phone_tv.getText().toString()));
						startActivity(intent);
					}

					@Override
					public void no() {

					}

					@Override
					public void message() {

					}
				});
				break;
		}
	}

	/**
	 * Runs only from getInfoStatus's callback. The off-shelf check comes before the profile check,
	 * so an off-shelf item never shows the profile dialog.
	 */
	private void yuDing() {
		if (!com.zalbero.android.utils.NetworkUtil.isNetworkAvailable(this)) {
			showToast("网络不可用");
		} else {
			//预定状态
			if(yuDingState.equals("0")){
			}
			//上下架状态
			if(upOrDownState.equals("2")){
				showToast("商品已下架");
			}else {
				//信息是否完善
				if(isperfected.equals("0")){
					//跳转至完善信息页面
					content = "您的信息不完善，无法预订商品，完善信息后即可体验更多功能。";
					okText = "去完善";
					showDialog(content,okText);
				}else{
					CustomProgress.show(this, "加载中...", true, null);
					final String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
					// Sends "1" to book when yuDingState is "0", otherwise "0" to cancel the
					// booking.
					ManagerProxy.getManager(IGoodsManager.class).goodsJoin(uid, id, yuDingState.equals("0") ? "1" : "0", new IOperateCallback<JSONObject>(this) {
						@Override
						public void onResult(int code, String msg, JSONObject data) {
							if (code == 0) {
								Log.d("qing","预定商品: "+data);
								try {
									if(data.getString("errno").equals("0")){
										// Branches on the state held before the request, so the
										// button text and the dialog match the action just sent.
										if(yuDingState.equals("0")){
											yuding_btn.setText("解除预订");
											yuDingState = "1";
											content = "此商品预订成功，客服人员将会电话联系您，请您耐心等待。";
											okText = "知道了";
											showDialog(content,okText);
										}else{
											yuding_btn.setText("立即预订");
											yuDingState = "0";
											content = "此商品解除预订成功。";
											okText = "知道了";
											showDialog(content,okText);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// The progress indicator is hidden whatever the outcome, including a
							// failed code or a JSON error.
							CustomProgress.hideProgress();
						}
					});
				}

			}
		}
	}

	/**
	 * status "1" adds the favourite and "0" removes it; the UI updates only after an errno "0"
	 * reply.
	 */
	private void collect(final String status) {
		if (!com.zalbero.android.utils.NetworkUtil.isNetworkAvailable(this)) {
			showToast("网络不可用");
		} else {
			CustomProgress.show(this, "加载中...", false, null);
			String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
			ManagerProxy.getManager(IGoodsManager.class).goodsCollect(uid, id, "2", status, new IOperateCallback<JSONObject>(this) {
				@Override
				public void onResult(int code, String msg, JSONObject data) {
					if (code == 0) {
						try {
							if(data.getString("errno").equals("0")){
								if("1".equals(status)){
									showToast("收藏成功");
									collect_1.setSelected(true);
									isCollect = "1";
									collect_2.setText("已收藏");
									collect_2.setTextColor(getResources().getColor(R.color.cffaf31));
								}else{
									showToast("取消收藏成功");
									collect_1.setSelected(false);
									isCollect = "0";
									collect_2.setText("收藏");
									collect_2.setTextColor(getResources().getColor(R.color.text_gray_six));
								}
							}else{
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
	}

	/**
	 * Shared by the profile prompt and the booking result dialogs; ok navigates only when
	 * isperfected is "0", so for a booking result it just closes.
	 */
	private void showDialog(String content,String okText){
		DialogUtil.showCustomDialog(GoodDetailActivity.this, content, okText, null, new DialogUtil.MyCustomDialogListener2() {
			@Override
			public void ok() {
				if(isperfected.equals("0")){
					String uModelid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERTYPE", "");
					// USERTYPE "6" opens PersonalCenter_BDActivity; any other value opens
					// CommpanyDataActivity.
					if ("6".equals(uModelid)) {
						startActivity(PersonalCenter_BDActivity.class);
					} else {
						startActivity(CommpanyDataActivity.class);
					}
				}
			}

			@Override
			public void no() {

			}

			@Override
			public void message() {

			}
		});
	}

	public void initBanner(){
		// Pages are set only when at least one image URL exists.
		if(imgList.size() >0 && imgList!=null){
			banner.setPages(new CBViewHolderCreator() {
				@Override
				public Object createHolder() {
					return new NetworkImageHolderView();
				}
			}, imgList)
					.setPageIndicator(new int[]{R.drawable.point_normal, R.drawable.point_true})
					.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(banner!=null) {
			// Auto-turns every 5000 ms while visible; onPause stops it.
			banner.startTurning(5000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(banner!=null) {
			banner.stopTurning();
		}
	}

	/**
	 * Whatever the reply, yuDing runs with the current isperfected. Example: a failed first call
	 * leaves it "", which is not "0", so yuDing goes on to goodsJoin.
	 */
	public void getInfoStatus() {
		if (!com.zalbero.android.utils.NetworkUtil.isNetworkAvailable(this)) {
			showToast("网络不可用");
		} else {
			String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
			String uModelid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERTYPE", "");
			ManagerProxy.getManager(IAccountManager.class).myAccountIsOk(uid, uModelid, new IOperateCallback<JSONObject>(this) {
				@Override
				public void onResult(int code, String msg, JSONObject data) {
					if (code == 0) {
						//0代表信息不完善，1代表信息完善
						Log.d("qing","信息完善: "+data);
						try {
							if(data.getString("errno").equals("0")){
								JSONObject rst = data.getJSONObject("rst");
								isperfected = rst.getString("isperfected");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Called outside the code check, so booking proceeds even when the account
					// query fails.
					yuDing();
				}
			});
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ManagerProxy.removeAllCallbacks(this);
	}
}
