/*
 * Turns one insurance choice into a paid order through a server step, a payment-data request and
 * an SDK hand-off. order() saves the policy; its callback fills orderNo if needed and calls
 * gotoPay(), which asks the server for the chosen channel's data and opens that channel's SDK.
 * Each channel answers by its own path: Alipay through a worker thread posting to mHandler, WeChat
 * through an EventBus event to onEventMainThread, and UnionPay through onActivityResult and a
 * server check in unionSign. Successful paths end in paid(); failures show a toast and finish.
 * payType, orderNo and bundle are the shared state, and a pay method must be picked before order()
 * runs.
 */
package com.zalbero.android.activity;

import alipaydemo.PayResult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.WxEventBusBean;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.http.WXAPPID;
import com.zalbero.android.yituiyun.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险支付: pays the policy BaoXianTypeActivity chose, handed over in the "bundle" extra (demandid,
 * type "1" wage / "2" personal, startDate, endDate, price, and orderNo when an unpaid policy is paid
 * again). Paying creates the policy (user.addInsurance, which answers its orderNo) or sets the unpaid
 * one to the method and dates now chosen (user.updateInsurance), then pays its order through Alipay,
 * WeChat or UnionPay. Paid leads to PaySuccessActivity, and from there to UploadingActivity for the
 * payment screenshot, with the bundle plus orderNo, payType and payStatus "1"; otherwise the screen
 * closes and the policy stays unpaid.
 */
public class BaoXianPayActivity extends BaseActivity {

	/**
	 * This is the message "what" the Alipay worker thread posts; handleMessage ignores any other
	 * value.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * The same Bundle is handed on by paid() after orderNo, payType and payStatus are added to it.
	 */
	private Bundle bundle;
	/**
	 * If this is empty, order() creates a new policy and the callback stores the orderNo the
	 * server returns; otherwise the existing order is updated and keeps its number.
	 */
	private String orderNo;
	private String price;
	/** 1 WeChat, 2 Alipay, 3 UnionPay; -1 while none is picked. */
	private int payType = -1;
	private ImageView img_alipay, img_wx, img_unionpay;
	private PayReq req;
	private IWXAPI msgApi;

	/**
	 * Created on the main thread, so handleMessage runs there and may show toasts and start
	 * activities.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SDK_PAY_FLAG) {
				// 判断resultStatus 为“9000”则代表支付成功
				String resultStatus = new PayResult((String) msg.obj).getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					paid();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					showToast("支付结果确认中");
					finish();
				} else {
					showToast("支付失败");
					finish();
				}
			}
		}
	};

	@Override
	public int getLayout() {
		return R.layout.activity_bao_xian_pay;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		// Registration lets the WeChat result reach onEventMainThread; it is paired with the
		// unregister in onDestroy.
		EventBus.getDefault().register(this);
		req = new PayReq();
		// The API is registered with the app id before gotoPay reads getWXAppSupportAPI or wxPay
		// calls sendReq.
		msgApi = WXAPIFactory.createWXAPI(this, WXAPPID.getWxAppId());
		msgApi.registerApp(WXAPPID.getWxAppId());
		EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.baoxian_pay_titlebar);
		titleBar.setTitle("支付保险");
		titleBar.leftBack(this);

		// Bundle.getString returns null for a missing key, so a bundle without orderNo follows the
		// create path.
		bundle = getIntent().getBundleExtra("bundle");
		orderNo = bundle.getString("orderNo");
		price = bundle.getString("price");
		((TextView) findViewById(R.id.tv_baoxian_pay_type)).setText("1".equals(bundle.getString("type")) ? "工资险" : "人身险");
		((TextView) findViewById(R.id.tv_baoxian_pay_date)).setText(bundle.getString("startDate") + " 至 " + bundle.getString("endDate"));
		((TextView) findViewById(R.id.tv_baoxian_pay_money)).setText("¥" + price);

		img_alipay = (ImageView) findViewById(R.id.img_baoxian_pay_alipay);
		img_wx = (ImageView) findViewById(R.id.img_baoxian_pay_wx);
		img_unionpay = (ImageView) findViewById(R.id.img_baoxian_pay_unionpay);
		// The rows and the button use this activity as their listener, so each click arrives in
		// OnViewClick.
		findViewById(R.id.ll_baoxian_pay_alipay).setOnClickListener(this);
		findViewById(R.id.ll_baoxian_pay_wx).setOnClickListener(this);
		findViewById(R.id.ll_baoxian_pay_unionpay).setOnClickListener(this);
		findViewById(R.id.btn_baoxian_pay).setOnClickListener(this);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
			case R.id.ll_baoxian_pay_alipay:
				choose(2);
				break;
			case R.id.ll_baoxian_pay_wx:
				choose(1);
				break;
			case R.id.ll_baoxian_pay_unionpay:
				choose(3);
				break;
			case R.id.btn_baoxian_pay:
				// payType starts at -1, so pressing the button before picking a method only shows
				// a toast.
				if (payType < 0) {
					showToast("请选择支付方式");
				} else {
					order();
				}
				break;
		}
	}

	/**
	 * Exactly one icon ends up selected; for example, choose(2) selects only img_alipay.
	 */
	private void choose(int type) {
		payType = type;
		img_wx.setSelected(type == 1);
		img_alipay.setSelected(type == 2);
		img_unionpay.setSelected(type == 3);
	}

	private String memberid() {
		// Falls back to "0" when no USERID is stored.
		return Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
	}

	/** Creates the policy, or sets the unpaid one to this payment, then pays its order. */
	private void order() {
		// Both the create call and the update call use this callback. A nonzero code is a network
		// failure, and a nonzero errno shows the server's errmsg; in both cases the screen stays
		// open.
		IOperateCallback<JSONObject> cb = new IOperateCallback<JSONObject>(this) {
			@Override
			public void onResult(int code, String msg, JSONObject data) {
				if (code != 0) {
					showNetErrorTost();
					return;
				}
				try {
					if (!"0".equals(data.getString("errno"))) {
						showToast(data.getString("errmsg"));
						return;
					}
					// This is only filled on the create path; for example, an empty orderNo plus
					// an rst of {"orderNo":"A1"} makes A1 the order that gets paid.
					if (TextUtils.isEmpty(orderNo)) {
						orderNo = data.getJSONObject("rst").getString("orderNo");
					}
					gotoPay();
				} catch (JSONException e) {
					com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
				}
			}
		};
		IFinacialManager manager = ManagerProxy.getManager(IFinacialManager.class);
		if (TextUtils.isEmpty(orderNo)) {
			// payType is sent as text; for example, Alipay's 2 becomes "2".
			manager.addInsurance(memberid(), bundle.getString("demandid"), bundle.getString("type"), price, payType + "",
					bundle.getString("startDate"), bundle.getString("endDate"), cb);
		} else {
			manager.updateInsurance(payType + "", "0", orderNo, price, bundle.getString("demandid"),
					bundle.getString("startDate"), bundle.getString("endDate"), cb);
		}
	}

	private void gotoPay() {
		// 2 is Alipay and 1 is WeChat; every other value, which can only be 3 here, is UnionPay.
		if (payType == 2) {
			alipay();
		} else if (payType == 1) {
			// 570425345 为支持支付的最低微信 SDK 版本
			if (msgApi.getWXAppSupportAPI() < 570425345) {
				// The policy is already saved at this point, so it stays unpaid and the screen
				// stays open.
				showToast("请安装微信客户端!");
			} else {
				wxPay();
			}
		} else {
			unionPay();
		}
	}

	private void alipay() {
		ManagerProxy.getManager(IFinacialManager.class).aliPay(memberid(), price, orderNo, new IOperateCallback<JSONObject>(this) {
			@Override
			public void onResult(int code, String msg, JSONObject data) {
				if (code != 0) {
					showNetErrorTost();
					return;
				}
				try {
					// rst is passed to the Alipay SDK unchanged as the order string.
					final String payInfo = data.getString("rst");
					// PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							String result = new PayTask(BaoXianPayActivity.this).pay(payInfo, true);
							// The raw result string becomes msg.obj, which handleMessage parses
							// with PayResult on the main thread.
							mHandler.sendMessage(mHandler.obtainMessage(SDK_PAY_FLAG, result));
						}
					}).start();
				} catch (JSONException e) {
					com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
				}
			}
		});
	}

	private void wxPay() {
		ManagerProxy.getManager(IFinacialManager.class).wxPay(memberid(), price, orderNo, new IOperateCallback<JSONObject>(this) {
			@Override
			public void onResult(int code, String msg, JSONObject data) {
				if (code != 0) {
					showNetErrorTost();
					return;
				}
				try {
					if ("0".equals(data.getString("errno"))) {
						JSONObject rst = data.getJSONObject("rst");
						req.appId = WXAPPID.getWxAppId();
						req.partnerId = rst.getString("mch_id");
						req.prepayId = rst.getString("prepay_id");
						// Unlike the other fields, which come from the server's rst object, this
						// package value is fixed.
						req.packageValue = "Sign=WXPay";
						req.nonceStr = rst.getString("nonce_str");
						req.timeStamp = rst.getString("timestamp");
						req.sign = rst.getString("sign");
						// Control passes to WeChat, and the outcome comes back later as a
						// WxEventBusBean through EventBus.
						msgApi.sendReq(req);
					}
				} catch (JSONException e) {
					com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
				}
			}
		});
	}

	/** The WeChat payment's result: only "1" is paid. */
	public void onEventMainThread(WxEventBusBean event) {
		if ("1".equals(event.getIsOk())) {
			paid();
		} else {
			showToast("支付失败");
			finish();
		}
	}

	private void unionPay() {
		ManagerProxy.getManager(IFinacialManager.class).unionPay(memberid(), price, orderNo, new IOperateCallback<JSONObject>(this) {
			@Override
			public void onResult(int code, String msg, JSONObject data) {
				if (code != 0) {
					showNetErrorTost();
					return;
				}
				try {
					if ("0".equals(data.getString("errno"))) {
						// 调用银联支付控件, which answers in onActivityResult
						String tn = data.getJSONObject("rst").getString("tn");
						// The UnionPay control is started with the server's tn and the mode string
						// from resources; its answer arrives in onActivityResult.
						UPPayAssistEx.startPay(BaoXianPayActivity.this, null, null, tn, getString(R.string.unionMode));
					}
				} catch (JSONException e) {
					com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
				}
			}
		});
	}

	/** 银联支付控件返回 pay_result: success (checked by the server through its signed result), fail, cancel. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without a result intent nothing happens and the screen stays open.
		if (data == null) {
			return;
		}
		String result = data.getStringExtra("pay_result");
		// A success result without result_data matches no branch, so the screen stays open.
		if ("success".equalsIgnoreCase(result) && data.hasExtra("result_data")) {
			try {
				JSONObject resultJson = new JSONObject(data.getStringExtra("result_data"));
				// The signed data is forwarded to the server in unionSign, and its check decides
				// whether the payment counts as paid.
				unionSign(resultJson.getString("sign"), resultJson.getString("data"));
			} catch (JSONException e) {
				com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
			}
		} else if ("fail".equalsIgnoreCase(result)) {
			showToast("支付失败！");
			finish();
		} else if ("cancel".equalsIgnoreCase(result)) {
			showToast("用户取消了支付");
			finish();
		}
	}

	private void unionSign(String sign, String data) {
		ManagerProxy.getManager(IFinacialManager.class).unionSign(sign, data, new IOperateCallback<JSONObject>(this) {
			@Override
			public void onResult(int code, String msg, JSONObject data) {
				try {
					// code is checked before data is read; any failure or JSONException falls
					// through to the failure toast below.
					if (code == 0 && "0".equals(data.getString("errno"))) {
						paid();
						return;
					}
				} catch (JSONException e) {
					com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
				}
				showToast("支付失败！");
				finish();
			}
		});
	}

	/** Paid: on to the success page, which leads to the screenshot upload of this order. */
	private void paid() {
		showToast("支付成功！");
		// These keys are written into the incoming bundle, so the success page gets the original
		// choice plus the payment details.
		bundle.putString("orderNo", orderNo);
		bundle.putString("payType", payType + "");
		bundle.putString("payStatus", "1");
		Intent intent = new Intent(this, PaySuccessActivity.class);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
		// Closing this screen keeps back navigation from the success page from returning to the
		// payment screen.
		finish();
	}

	@Override
	protected void onDestroy() {
		// This undoes the registration made in OnActCreate so WeChat events are no longer
		// delivered to a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		ManagerProxy.removeAllCallbacks(this);
	}
}
