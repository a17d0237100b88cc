/*
 * Lets a company account top up its balance with WeChat Pay, Alipay or UnionPay. A click on the
 * submit button checks the amount and the chosen method; recharge then asks the server to create
 * an order and stores its orderNo, and gotoPay passes that order to the request for the chosen
 * method. Each method reports back on its own path: Alipay through mHandler from a worker thread,
 * UnionPay through onActivityResult followed by a server signature check, and WeChat through an
 * EventBus event. The shared state is payType, mPrice and orderNo, which must be set in that order
 * before any payment call, and each payment method hides the progress dialog that recharge shows.
 */
package com.zalbero.android.activity;

import alipaydemo.PayResult;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.WxEventBusBean;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.http.WXAPPID;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 企业版充值
 */
public class Commpany_TopupActivity extends BaseActivity {

	/**
	 * The what code that marks a Message from the Alipay worker thread; mHandler ignores any other
	 * value.
	 */
	private static final int SDK_PAY_FLAG = 1;

	// 定义支付方式（微信，支付宝或者银联）
	private int payType = -1; // -1表示未选中支付方式
	/**
	 * Holds the amount text captured on submit, before it is validated. unionPay sends this value,
	 * while alipay and WeChat read the EditText again in gotoPay.
	 */
	private String mPrice;
	@Bind(R.id.title_bar)
	EaseTitleBar titleBar;
	@Bind(R.id.et_topupNums)
	EditText ettopupNums;
	@Bind(R.id.listView_tabsfmtindex)
	NoScrollListView listViewTabsfmtindex;
	@Bind(R.id.btn_topup_walletdetails)
	Button btntopupWalletdetails;
	@Bind(R.id.root_topup)
	LinearLayout root;
	/**
	 * It wraps root, so it is built in OnActCreate only after ButterKnife has bound that field.
	 */
	private VaryViewHelper viewHelper;
	@Bind(R.id.tv_mostMoney_topup)
	TextView tv_mostMoney;

	@Bind(R.id.commpany_topup_alipay)
	LinearLayout commpany_topup_alipay;
	@Bind(R.id.commpany_topup_wx)
	LinearLayout commpany_topup_wx;
	@Bind(R.id.commpany_topup_unionpay)
	LinearLayout commpany_topup_unionpay;
	@Bind(R.id.img_isseleted_alipay)
	ImageView img_isseleted_alipay;
	@Bind(R.id.img_isseleted_wx)
	ImageView img_isseleted_wx;
	@Bind(R.id.img_isseleted_unionpay)
	ImageView img_isseleted_unionpay;

	@Override
	public int getLayout() {
		return R.layout.activity_commpany_topup;
	}

	/**
	 * A Handler built without a Looper argument attaches to the thread that constructs the
	 * activity, which is the main thread, so handleMessage may touch the UI.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the raw string returned by PayTask.pay. Only the status code
				// picks which toast is shown, and every outcome closes the activity.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultInfo = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultInfo, "9000")) {
                    Toast.makeText(Commpany_TopupActivity.this, "支付成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals(resultInfo, "8000")) {
                    Toast.makeText(Commpany_TopupActivity.this, "支付结果确认中",
                            Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(Commpany_TopupActivity.this, "支付失败",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		// Registering before any WeChat payment lets the result event reach onEventMainThread;
		// onDestroy undoes this registration.
		EventBus.getDefault().register(this);
		// A single PayReq is reused; genPayReq fills in its fields just before sendReq.
		req = new PayReq();
		msgApi = WXAPIFactory.createWXAPI(this, WXAPPID.getWxAppId());
		msgApi.registerApp("YOUR_WX_APP_ID");
		// Binding must come before titleBar and initView use the bound fields; calling them first
		// would hit null fields.
		ButterKnife.bind(this);
		titleBar.leftBack(this);
		titleBar.setTitle("充值");
		
		initData();
		initView();
		viewHelper = new VaryViewHelper(root);
	}

	private void initData() {
	}

	/**
	 * setOnClickListener(this) needs the activity to be a View.OnClickListener; the switch in
	 * OnViewClick tells the views apart by id.
	 */
	private void initView() {
		btntopupWalletdetails.setOnClickListener(this);
		commpany_topup_alipay.setOnClickListener(this);
		commpany_topup_wx.setOnClickListener(this);
		commpany_topup_unionpay.setOnClickListener(this);
		img_isseleted_alipay.setOnClickListener(this);
		img_isseleted_wx.setOnClickListener(this);
		img_isseleted_unionpay.setOnClickListener(this);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		// The three image cases act as a radio group that can also be emptied. Tapping the
		// selected image clears it and resets payType to -1; tapping another image selects it and
		// deselects the other two. The codes are 2 for Alipay, 1 for WeChat and 3 for UnionPay,
		// and recharge sends the same number to the server.
		case R.id.img_isseleted_alipay:
			if (img_isseleted_alipay.isSelected()) {
				img_isseleted_alipay.setSelected(false);
				payType = -1;
			} else {
				img_isseleted_alipay.setSelected(true);
				payType = 2;
			}
			if (img_isseleted_wx.isSelected()) {
				img_isseleted_wx.setSelected(false);
			}
			if (img_isseleted_unionpay.isSelected()) {
				img_isseleted_unionpay.setSelected(false);
			}
			break;
		case R.id.img_isseleted_wx:
			if (img_isseleted_wx.isSelected()) {
				img_isseleted_wx.setSelected(false);
				payType = -1;
			} else {
				img_isseleted_wx.setSelected(true);
				payType = 1;
			}
			if (img_isseleted_alipay.isSelected()) {
				img_isseleted_alipay.setSelected(false);
			}
			if (img_isseleted_unionpay.isSelected()) {
				img_isseleted_unionpay.setSelected(false);
			}
			break;
		case R.id.img_isseleted_unionpay:
			if (img_isseleted_unionpay.isSelected()) {
				img_isseleted_unionpay.setSelected(false);
				payType = -1;
			} else {
				img_isseleted_unionpay.setSelected(true);
				payType = 3;
			}
			if (img_isseleted_alipay.isSelected()) {
				img_isseleted_alipay.setSelected(false);
			}
			if (img_isseleted_wx.isSelected()) {
				img_isseleted_wx.setSelected(false);
			}
			break;

		case R.id.btn_topup_walletdetails:
			// Checks run in this order: empty text, then isNum, then a positive value, then a
			// chosen method. For example, "0.00" passes isNum but parses to 0 and is rejected,
			// while "abc" fails isNum.
			if (TextUtils.isEmpty(ettopupNums.getText().toString())) {
				showToast("请输入金额");
			} else {
				mPrice = ettopupNums.getText().toString();
				if (isNum(mPrice)) {
					if (Double.parseDouble(mPrice) <=0) {
						showToast("请输入正确的金额");
						break;
					}
					if(payType<0){
						showToast("请选择一种支付方式（微信或支付宝或银行卡）");
						break;
					}
					// Skips the request while a progress dialog is already showing, so a second
					// tap while an order is in flight does not start a second order.
					if (!(CustomProgress.getDialog() != null && CustomProgress.getDialog().isShowing())) {
						recharge(payType);
					}
				}else {
					showToast("请输入正确的金额");
				}
			}
			break;
		}
	}
	
	/**
	 * Server order number, set by recharge's callback. gotoPay and each payment call read it, so
	 * it stays empty until an order request succeeds.
	 */
	private String orderNo = "";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result that arrives without an Intent ends handling here, with no toast and without
		// finishing.
		if (data == null) {
			return;
		}
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		String msg = "";
		// When result_data is present, success is only accepted after unionpaySign has the server
		// check sign and data. A JSONException on that path leaves the activity open with no
		// message.
		if (str != null && str.equalsIgnoreCase("success")) {
			if (data.hasExtra("result_data")) {// 银联支付成功
				String result = data.getExtras().getString("result_data");
				try {
					JSONObject resultJson = new JSONObject(result);
					String sign = resultJson.getString("sign");
					String Resdata = resultJson.getString("data");
					unionpaySign(sign, Resdata);
				} catch (JSONException e) {
				}
			} else {// 其它支付支付成功
				msg = "支付成功！";
				showToast(msg);
				finish();
			}
		} else if (str != null && str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
			showToast(msg);
			finish();
		} else if (str != null && str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
			showToast(msg);
			finish();
		}
	}

	/**
	 * Dispatches on the payType passed from recharge: 2 goes to alipay, 1 to WeChat, and any other
	 * value, which is 3 from the click handler, to unionPay. An empty field becomes "0" here,
	 * although the click handler has already rejected empty input.
	 */
	private void gotoPay(int t) {
		String mPriceStr = "";
		if (TextUtils.isEmpty(ettopupNums.getText().toString())) {
			mPriceStr = "0";
		} else {
			mPriceStr = ettopupNums.getText().toString();
		}

		if (2 == t) {
			alipay(mPriceStr);
		} else if (1 == t) {
			// 570425345 为支持支付的最低微信 SDK 版本
			boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;
			// Without a supported WeChat client the dialog is hidden here, because genPayReq,
			// which would otherwise hide it, is skipped.
			if (!isPaySupported) {
				showToast("请安装微信客户端!");
				CustomProgress.hideProgress();
			} else {
				genPayReq(mPriceStr);
			}
		} else {
			unionPay();
		}
	}

	/**
	 * Asks the server for a signed Alipay order string for orderNo, then runs PayTask on a new
	 * thread, because pay blocks until the Alipay flow ends. The result string comes back through
	 * mHandler as an SDK_PAY_FLAG message.
	 */
	private void alipay(String mPrice) {
		CustomProgress.hideProgress();
		String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
		ManagerProxy.getManager(IFinacialManager.class).aliPay(memberid, mPrice, orderNo, new IOperateCallback<JSONObject>(this) {

			@Override
			public void onResult(int code, String msg, JSONObject data) {
				if (code == 0) {
					try {
						String payInfo = data.getString("rst");
						final String finalPayInfo = payInfo;
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								PayTask alipay = new PayTask(Commpany_TopupActivity.this);
								String result = alipay.pay(finalPayInfo, true);

								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};

						Thread payThread = new Thread(payRunnable);
						payThread.start();

					} catch (JSONException e) {
						e.printStackTrace();
						showToast("支付失败");
					}
				} else {
					showNetErrorTost();
				}
			}
		});
	}

	/**
	 * t is the payType code. It is sent as a string so the server records the method, and it is
	 * final so the callback can pass it to gotoPay.
	 */
	private void recharge(final int t) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("网络不可用!");
		} else {
			String money = ettopupNums.getText().toString().trim();
			if (TextUtils.isEmpty(money)) {
				showToast("请输入需要充值金额");
				return;
			} else {
				// Shows the dialog only when none exists; every failure path in the callback below
				// hides it again.
				if (CustomProgress.getDialog() == null) {
					CustomProgress.show(Commpany_TopupActivity.this, "充值中...", true, null);
				}
				String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
				ManagerProxy.getManager(IFinacialManager.class).pay(memberid, money, t + "", new IOperateCallback<JSONObject>(this) {
					@Override
					public void onResult(int code, String msg, JSONObject data) {
						if (code == 0) {
							try {
								// errno is compared as the string "0", which is the success marker
								// here and in the other payment callbacks.
								if (data.getString("errno").equals("0")) {
									JSONObject rst = data.getJSONObject("rst");

									orderNo = rst.getString("orderno");
									gotoPay(t);
								} else {
									CustomProgress.hideProgress();
									showToast("下单失败");
								}
							} catch (JSONException e) {
								Log.e(TAG, "getParamJSONObiect JSONException", e);
								CustomProgress.hideProgress();
								showToast("下单失败");
							}
						} else {
							CustomProgress.hideProgress();
							showNetErrorTost();
						}
					}
				});
			}
		}
	}

	/**
	 * EventBus calls a method named onEventMainThread on the main thread for each posted
	 * WxEventBusBean. An isOk of "1" counts as success and anything else, null included, as
	 * failure; the activity closes either way.
	 */
	public void onEventMainThread(WxEventBusBean event) {
        if ("1".equals(event.getIsOk())) {
            showToast("支付成功!");
        } else {
            showToast("支付失败");
        }
        finish();
	}

	/**
	 * Return values of UPPayAssistEx.startPay that bring up the install prompt in unionPay.
	 */
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;

	// 银联支付
	private void unionPay() {
		// Hides the dialog first, so it is gone whether or not the network check passes. The
		// amount sent is mPrice from the click handler, and the tn string from the response is
		// handed to the plugin.
		CustomProgress.hideProgress();
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("网络不可用！");
			return;
		} else {
			String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
			ManagerProxy.getManager(IFinacialManager.class).unionPay(memberid, mPrice, orderNo, new IOperateCallback<JSONObject>(this) {

				@Override
				public void onResult(int code, String msg, JSONObject data) {
					try {
						if (code == 0) {
							if ("0".equals(data.getString("errno"))) {
								// 调用银联支付插件
								String tn = data.getJSONObject("rst").getString("tn");
								if (tn != null) {
									// Passes the unionMode string resource as the plugin's mode
									// argument; the payment outcome arrives later in
									// onActivityResult.
									int ret = UPPayAssistEx.startPay(Commpany_TopupActivity.this, null, null, tn, getString(R.string.unionMode));
									if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
										// 需要重新安装控件
										AlertDialog.Builder builder = new AlertDialog.Builder(Commpany_TopupActivity.this);
										builder.setTitle("提示");
										builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
										// The negative button carries the confirm label and starts
										// the plugin install, while the positive button is
										// labelled cancel and only dismisses the dialog.
										builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												UPPayAssistEx.installUPPayPlugin(Commpany_TopupActivity.this);
												dialog.dismiss();
											}
										});
										builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
										builder.create().show();
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Sends the sign and data returned by the UnionPay plugin to the server for checking. The
	 * activity finishes after any callback, including non-zero codes and parse errors, and only
	 * errno "0" shows the success toast.
	 */
	private void unionpaySign(String signs, String data) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("网络不可用！");
			return;
		} else {
			ManagerProxy.getManager(IFinacialManager.class).unionSign(signs, data, new IOperateCallback<JSONObject>(this) {
				@Override
				public void onResult(int code, String msg, JSONObject data) {
					if (code == 0) {
						try {
							if ("0".equals(data.getString("errno"))) {
								msg = "支付成功！";
								showToast(msg);
								finish();
							} else {
								msg = "支付失败！";
								showToast(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					finish();
				}
			});
		}
	}

	/**
	 * Fetches the prepay parameters for orderNo and copies them into the shared PayReq, whose
	 * packageValue is the fixed "Sign=WXPay". sendReq only hands the request to the WeChat client,
	 * so no payment result comes back in this callback.
	 */
	private void genPayReq(String price) {
		CustomProgress.hideProgress();
		String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
		ManagerProxy.getManager(IFinacialManager.class).wxPay(memberid, price, orderNo, new IOperateCallback<JSONObject>(this) {
			@Override
			public void onResult(int code, String msg, JSONObject data) {
				if (code == 0) {
					try {
						if (data.getString("errno").equals("0")) {
							JSONObject rst = data.getJSONObject("rst");

							String prepay_id = rst.getString("prepay_id");
							// An empty prepay_id sends nothing and leaves the screen as it is,
							// with the dialog already hidden.
							if (prepay_id != null && !TextUtils.isEmpty(prepay_id)) {
								req.appId = WXAPPID.getWxAppId();
								req.partnerId = rst.getString("mch_id");
								req.prepayId = prepay_id;
								req.packageValue = "Sign=WXPay";
								req.nonceStr = rst.getString("nonce_str");
								req.timeStamp = rst.getString("timestamp");
								req.sign = rst.getString("sign");
								msgApi.sendReq(req);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Log.e(TAG, "Json error" + e.getMessage());
					}
				} else {
					showNetErrorTost();
				}

			}
		});

	}

	/*** 微信支付 */
	PayReq req;
	/**
	 * Created in OnActCreate (the SDK reads the application context, which the activity has only once
	 * attached); registerApp there runs before any sendReq.
	 */
	IWXAPI msgApi;

	/* 判断是否是数字 */
	public static boolean isNum(String str) {
		// Accepts an optional sign followed by digits with an optional fraction, or a fraction
		// alone. For example, "12.50" and ".5" match, while "12." and "1,000" do not. Negative
		// values pass here and are then rejected by the caller's positive check.
		return str.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$");
	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		// This unregister pairs with the register call in OnActCreate, so no WeChat result event
		// reaches the activity after destroy.
		EventBus.getDefault().unregister(this);
		// Hiding the dialog here keeps it from staying on screen once the activity is gone.
		CustomProgress.hideProgress();
		super.onDestroy();
		ManagerProxy.removeAllCallbacks(this);
	}
}
