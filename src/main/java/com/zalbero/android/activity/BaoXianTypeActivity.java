/*
 * Lets the user pick one of two insurance options for a task, choose its start and end days, see
 * the cost, and go on to pay or upload a payment screenshot. Each time the screen resumes,
 * getBaoXianInfo fetches the two daily prices and then calls getBaoXianStatues, which loads any
 * existing record for each option and locks, relabels or reprices the views to match. One shared
 * date picker edits four dates, chosen by switvhDate, and every cost is whole days between two
 * dates times a daily price. The submit button reads the selected type, dates, shown amount and
 * any stored order number.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.BaoXianStatuesBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择保险类型activity
 */
public class BaoXianTypeActivity extends BaseActivity {

	private EaseTitleBar titleBar;
	private Button uploading_btn;
	private TextView date_start_1;
	private TextView date_end_1;
	private TextView date_start_2;
	private TextView date_end_2;
	private ImageView pay_yes_img;
	private ImageView bold_yes_img;
	private ImageView pay_buyed_img;
	private ImageView bold_buyed_img;
	/**
	 * Which date the shared picker edits: 0 and 1 are the start and end for type "1", 2 and 3 are
	 * the start and end for type "2"; set by the date row clicks just before the picker is shown.
	 */
	private int switvhDate;
	private RelativeLayout pay_rly;
	private RelativeLayout bold_rly;
	private String demandid;//任务ID
	private TimePickerView pickerView;
	private LinearLayout date_start_1_lly, date_start_2_lly, date_end_1_lly, date_end_2_lly;
	private TextView money_tv;
	/**
	 * data_0/data_1 hold the type "1" start and end, data_2/data_3 the type "2" start and end;
	 * each end defaults to one day (86,400,000 ms) after creation, so the first computed cost is
	 * one day at that option's price.
	 */
	private Date data_0 = new Date();
	private Date data_1 = new Date(new Date().getTime() + 24 * 60 * 60 * 1000);
	private Date data_2 = new Date();
	private Date data_3 = new Date(new Date().getTime() + 24 * 60 * 60 * 1000);
	/**
	 * Daily price that getTotalMoney multiplies by; getMoneyWithPrice swaps it only for the length
	 * of one calculation.
	 */
	private int danjia;
	private int gzprice;
	private int rsprice;
	private long money_1;
	private long money_2;
	private boolean canVisible = true;
	/**
	 * Option sent to the pay screen: "1" uses the data_0/data_1 dates, "2" uses data_2/data_3.
	 */
	private String type = "1";
	private Intent intent;
	private boolean state_pay;
	private boolean state_bold;
	private ScrollView scroll;
	private RelativeLayout helper_view;
	private VaryViewHelper mVaryViewHelper;
	private TextView pay_price;
	private TextView bold_price;
	private Date startTaskData;
	private Date endTaskData;
	private TextView zhifubao_tv;
	/**
	 * When this equals "9999", picked dates are not capped by the task end date.
	 */
	private String timeType;
	private String endTaskData_show;
	private String mOrderNo = "";
	/**
	 * Set to "2" by the review-failed and submit-proof statuses, which sends the submit button to
	 * UploadingActivity instead of the pay screen.
	 */
	private String statues = "";
	@Override
	public int getLayout() {
		return R.layout.activity_bao_xian_type;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		titleBar = (EaseTitleBar) findViewById(R.id.baoxian_type_titlebar);
		titleBar.setTitle("选择保险类型");
		titleBar.leftBack(this);
		getIntentData();
		initView();
		initPicker();
	}

	private void getIntentData() {
		intent = getIntent();
		demandid = intent.getStringExtra("demandid");
		timeType = intent.getStringExtra("timeType");
		endTaskData_show = intent.getStringExtra("endDate");
		// The timestamp helper's result is treated as seconds, so appending "000" turns it into
		// milliseconds for Date; endTaskData is the upper bound checked when any date is picked.
		endTaskData = new Date(Long.valueOf(StringUtils.date2TimeStamp(endTaskData_show, "yyyy-MM-dd") + "000"));
	}

	private void initView() {
		uploading_btn = (Button) findViewById(R.id.type_uploading_btn);
		uploading_btn.setOnClickListener(this);
		date_start_1 = (TextView) findViewById(R.id.date_satrt_1);
		date_end_1 = (TextView) findViewById(R.id.date_end_1);
		date_start_2 = (TextView) findViewById(R.id.date_start_2);
		date_end_2 = (TextView) findViewById(R.id.date_end_2);
		pay_yes_img = (ImageView) findViewById(R.id.pay_yes_img);
		bold_yes_img = (ImageView) findViewById(R.id.bold_yes_img);
		pay_buyed_img = (ImageView) findViewById(R.id.pay_buyed_img);
		bold_buyed_img = (ImageView) findViewById(R.id.bold_buyed_img);
		pay_rly = (RelativeLayout) findViewById(R.id.rly_2);
		bold_rly = (RelativeLayout) findViewById(R.id.rl_4);
		date_start_1_lly = (LinearLayout) findViewById(R.id.date_satrt_1_lly);
		date_start_2_lly = (LinearLayout) findViewById(R.id.date_satrt_2_lly);
		date_end_1_lly = (LinearLayout) findViewById(R.id.date_end_1_lly);
		date_end_2_lly = (LinearLayout) findViewById(R.id.date_end_2_lly);
		money_tv = (TextView) findViewById(R.id.baoxianmoney);
		scroll = (ScrollView) findViewById(R.id.baoxian_type_scroll);
		helper_view = (RelativeLayout) findViewById(R.id.baoxian_type_helperview);
		mVaryViewHelper = new VaryViewHelper(helper_view);
		pay_price = (TextView) findViewById(R.id.pay_price);
		bold_price = (TextView) findViewById(R.id.bold_price);
		zhifubao_tv = (TextView) findViewById(R.id.tv_1);
		date_start_1_lly.setOnClickListener(this);
		date_start_2_lly.setOnClickListener(this);
		date_end_1_lly.setOnClickListener(this);
		date_end_2_lly.setOnClickListener(this);
		pay_rly.setOnClickListener(this);
		bold_rly.setOnClickListener(this);
		// Labels start as today and tomorrow so they match the default values of data_0 to data_3.
		date_start_1.setText(getTime(new Date()));
		date_start_2.setText(getTime(new Date()));
		date_end_1.setText(getTime(new Date(new Date().getTime() + 24 * 60 * 60 * 1000)));
		date_end_2.setText(getTime(new Date(new Date().getTime() + 24 * 60 * 60 * 1000)));
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
			case R.id.rly_2:
				// Tapping an already selected option does nothing; colseDefaultClickable also sets
				// state_pay, which keeps this branch from running once a record has locked the
				// screen.
				if(!state_pay){
					pay_yes_img.setSelected(true);
					bold_yes_img.setSelected(false);
					// Shows the cached money_1 rather than recomputing it, so the amount depends
					// on the last update from getBaoXianInfo or a date pick.
					money_tv.setText("¥" + money_1);
					state_pay = true;
					state_bold = false;
					type = "1";
					danjia = gzprice;
					uploading_btn.setClickable(true);
					uploading_btn.setBackgroundResource(R.drawable.round_corner_red);
				}
				break;
			case R.id.date_satrt_1_lly:
				// Date rows for an option open the picker only while that option's tick is
				// selected.
				if (pay_yes_img.isSelected()) {
					switvhDate = 0;
					pickerView.show();
				}
				break;
			case R.id.date_end_1_lly:
				if (pay_yes_img.isSelected()) {
					switvhDate = 1;
					pickerView.show();
				}
				break;
			case R.id.rl_4:
				if(!state_bold){
					pay_yes_img.setSelected(false);
					bold_yes_img.setSelected(true);
					money_tv.setText("¥" + money_2);
					state_pay = false;
					state_bold = true;
					type = "2";
					danjia = rsprice;
					uploading_btn.setClickable(true);
					uploading_btn.setBackgroundResource(R.drawable.round_corner_red);
				}
				break;
			case R.id.date_satrt_2_lly:
				// boldCanSelect lets an unpaid type "2" order keep its dates editable even when
				// its tick is not selected.
				if (bold_yes_img.isSelected() || boldCanSelect) {
					switvhDate = 2;
					pickerView.show();
				}
				break;
			case R.id.date_end_2_lly:
				if (bold_yes_img.isSelected() || boldCanSelect) {
					switvhDate = 3;
					pickerView.show();
				}
				break;
			case R.id.type_uploading_btn:
				Bundle bundle = new Bundle();
				Intent intent;
				// A record waiting for a screenshot goes to the upload screen with only the order
				// number, if one is stored; other states go to the pay screen.
				if ("2".equals(statues)) {
					intent = new Intent(this, UploadingActivity.class);
				} else {
					intent = new Intent(this, BaoXianPayActivity.class);
					bundle.putString("demandid", demandid);
					bundle.putString("type", type);

					if (type.equals("1")) {
						// break leaves the switch, so no activity starts when the start date is
						// after the end date.
						if (data_0.after(data_1)) {
							showToast("保险开始时间不能在结束时间之后");
							break;
						}
						bundle.putString("startDate", date_start_1.getText().toString());
						bundle.putString("endDate", date_end_1.getText().toString());
					} else if (type.equals("2")) {
						if (data_2.after(data_3)) {
							showToast("保险开始时间不能在结束时间之后");
							break;
						}
						bundle.putString("startDate", date_start_2.getText().toString());
						bundle.putString("endDate", date_end_2.getText().toString());
					}

					// substring(1) drops the leading "¥" that every amount label is written with,
					// leaving the number.
					bundle.putString("price", money_tv.getText().toString().substring(1));
				}
				if (!TextUtils.isEmpty(mOrderNo)) {
					bundle.putString("orderNo", mOrderNo);
				}
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				break;
		}
	}
	
	/**
	 * Formats to day precision and drops the time of day; callers run dates through this before
	 * parsing them back, which is how spans are counted in whole days.
	 */
	public static String getTime(Date date) {// 可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	private Date mInputTime;

	private void initPicker() {
		pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		Calendar calendar = Calendar.getInstance();
		// The picker allows years from 50 before to 50 after the current year.
		pickerView.setRange(calendar.get(Calendar.YEAR) - 50, calendar.get(Calendar.YEAR) + 50);

		pickerView.setTime(new Date());
		pickerView.setCancelable(true);
		// 循环滚动
		pickerView.setCyclic(true);
		pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// Reset for each pick; any rejected date sets it false so the picker stays open
				// for another try.
				canVisible = true;
				switch (switvhDate) {
					case 0:// 选择工资保险开始时间
						// The bound is now minus one day, so any time today passes: a date picked
						// at midnight today is still after that bound.
						if (date.before(new Date(new Date().getTime() - 24 * 60 * 60 * 1000))) {
							showToast("保险开始日期不能在当前日期之前");
							canVisible = false;
							break;
						} else if (!timeType.equals("9999") && date.after(endTaskData)) {
							showToast("保险结束日期不能在任务结束日期(" + endTaskData_show + ")之后");
							canVisible = false;
							break;
						} else {
							data_0 = date;
							date_start_1.setText(getTime(date));
							// If the new start passes the current end, the amount is cleared and
							// the user is asked to pick a new end instead of showing a negative
							// cost.
							if (data_0.after(data_1)) {
								money_tv.setText("");
								showToast("请选择工资险结束时间");
							} else {
								updatePayBaoXianMoney();
							}
							// After the first start pick, the end check below uses the picked time
							// itself instead of the start of that day.
							isFirstGongZi = false;
						}
						break;
					case 1:// 选择工资保险结束时间
						Date date0;
						if (isFirstGongZi) {
							// Before a start date has been picked, the lower bound is the start of
							// the day after data_0's date. After a pick, the end must be at least
							// one full day after the start.
							date0 = new Date(Long.valueOf(StringUtils.date2TimeStamp(getTime(data_0), "yyyy-MM-dd") + "000") + 24 * 60 * 60 * 1000);
						} else {
							// With a picked start, the end must be at least 24 hours later, so a
							// same-day end is rejected.
							date0 = new Date(data_0.getTime() + 24 * 60 * 60 * 1000);
						}
						if (date.before(date0)) {
							showToast("保险结束日期不能早于开始日期或与之在同一天");
							canVisible = false;
							break;
						} else if (!timeType.equals("9999") && date.after(endTaskData)) {
							showToast("保险结束日期不能在任务结束日期(" + endTaskData_show + ")之后");
							canVisible = false;
							break;
						} else {
							date_end_1.setText(getTime(date));
							data_1 = date;
							updatePayBaoXianMoney();
						}
						break;
					case 2:// 选择人身保险开始时间
						if (date.before(new Date(new Date().getTime() - 24 * 60 * 60 * 1000))) {
							showToast("保险开始日期不能在当前日期之前");
							canVisible = false;
							break;
						} else if (!timeType.equals("9999") && date.after(endTaskData)) {
							showToast("保险结束日期不能在任务结束日期(" + endTaskData_show + ")之后");
							canVisible = false;
							break;
						} else {
							data_2 = date;
							date_start_2.setText(getTime(date));
							if (data_2.after(data_3)) {
								money_tv.setText("");
								showToast("请选择人身险结束时间");
							} else {
								updateBoldBaoXianMoney();
							}
							isFirstRenShen = false;
						}
						break;
					case 3:// 选择人身保险结束时间
						Date date1;
						// Same lower-bound rule as the type "1" end date, using data_2 and
						// isFirstRenShen.
						if (isFirstRenShen) {
							date1 = new Date(Long.valueOf(StringUtils.date2TimeStamp(getTime(data_2), "yyyy-MM-dd") + "000") + 24 * 60 * 60 * 1000);
						} else {
							date1 = new Date(data_2.getTime() + 24 * 60 * 60 * 1000);
						}
						// Debug logs only; the first value is the milliseconds left until the next
						// multiple of one day since the epoch.
						Log.d("log", "onTimeSelect: " + (24 * 60 * 60 * 1000 - new Date().getTime() % (24 * 60 * 60 * 1000)));
						Log.d("log", "onTimeSelect: " + date.toLocaleString() + "\n" + date1);
						if (date.before(date1)) {
							showToast("保险结束日期不能早于开始日期或与之在同一天");
							canVisible = false;
							break;
						} else if (!timeType.equals("9999") && date.after(endTaskData)) {
							showToast("保险结束日期不能在任务结束日期(" + endTaskData_show + ")之后");
							canVisible = false;
							break;
						} else {
							data_3 = date;
							date_end_2.setText(getTime(date));
							updateBoldBaoXianMoney();
						}
						break;
					default:
						break;
				}
				if (canVisible) {
					pickerView.dismiss();
				}
			}
		});
	}

	/**
	 * Cost of type "2" from data_2 to data_3 at rsprice, stored in money_2 and shown.
	 */
	private void updateBoldBaoXianMoney() {
		money_2 = getMoneyWithPrice(rsprice, data_3, data_2);
		money_tv.setText("¥" + money_2);
	}

	/**
	 * Cost of type "1" from data_0 to data_1 at gzprice, stored in money_1 and shown.
	 */
	private void updatePayBaoXianMoney() {
		money_1 = getMoneyWithPrice(gzprice, data_1, data_0);
		money_tv.setText("¥" + money_1);
	}

	/**
	 * Both dates are cut to their day and parsed to seconds; the difference divided by 86400 gives
	 * whole days, e.g. days three apart give 259200 / 86400 = 3, and at a daily price of 5 the
	 * cost is 15; a partial day is truncated and a reversed pair gives a negative result.
	 */
	private long getTotalMoney(Date newData, Date oldData) {
		String time_1 = StringUtils.date2TimeStamp(getTime(newData), "yyyy-MM-dd");
		String time_0 = StringUtils.date2TimeStamp(getTime(oldData), "yyyy-MM-dd");
		return ((Long.parseLong(time_1) - Long.parseLong(time_0)) / 86400) * danjia;
	}

	/**
	 * Swaps in the given price, computes, then restores danjia, so the currently selected option's
	 * price is unchanged after the call.
	 */
	private long getMoneyWithPrice(int price, Date newData, Date oldData) {
		int current = danjia;
		danjia = price;
		long money = getTotalMoney(newData, oldData);
		danjia = current;
		return money;
	}

	private String gongziPayStatues;
	private String renshenPayStatues;
	private boolean gongziPay;
	private boolean renshenPay;
	private boolean isShenheGZ;
	private boolean isShenheRE;
	private boolean isFirstGongZi = true;
	private boolean isFirstRenShen = true;
	/**
	 * Loads the saved records for both options and reconciles the screen: "[]" means no record for
	 * that option; otherwise its dates replace the defaults and its pay and review status decides
	 * which views are locked, what the button says and which type and order number the next submit
	 * uses.
	 */
	public void getBaoXianStatues(int isFirst, boolean isDialog) {
		// Member id comes from preferences, with "0" when none is stored.
		String memberid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
		ManagerProxy.getManager(IAccountManager.class).insurance(memberid, demandid, new IOperateCallback<JSONObject>(this) {
			@Override
			public void onResult(int code, String msg, JSONObject data) {
				try {
					// Success needs both the callback code 0 and an errno of "0"; anything else
					// shows the error view, whose click retries the whole load.
					if (code == 0 && data.getString("errno").equals("0")) {
						Log.d("log", "保险状态: " + data);
						mVaryViewHelper.showDataView();
						JSONObject rst = data.getJSONObject("rst");
						if (!"[]".equals(rst.getString("gongzi"))) {
							BaoXianStatuesBean bean = FastJsonUtils.parseObject(rst.getString("gongzi"), BaoXianStatuesBean.class);
							if (bean != null) {
								if (!TextUtils.isEmpty(bean.getStartDate())) {
									date_start_1.setText(bean.getStartDate());
									// Saved dates are kept in
									// startBaoXian_gongzi/endBaoXian_gongzi for pricing the record
									// and also copied into data_0/data_1 so later calculations use
									// them.
									startBaoXian_gongzi = new Date(Long.valueOf(StringUtils.date2TimeStamp(bean.getStartDate(), "yyyy-MM-dd") + "000"));
									data_0 = startBaoXian_gongzi;
								}
								if (!TextUtils.isEmpty(bean.getEndDate())) {
									date_end_1.setText(bean.getEndDate());
									endBaoXian_gongzi = new Date(Long.valueOf(StringUtils.date2TimeStamp(bean.getEndDate(), "yyyy-MM-dd") + "000"));
									data_1 = endBaoXian_gongzi;
								}
								if ("1".equals(bean.getPayStatus())) {//已经支付过
									if (!TextUtils.isEmpty(bean.getStatus())) {
										if (bean.getStatus().equals("0")) {//待审核
											pay_yes_img.setVisibility(View.GONE);
											pay_buyed_img.setVisibility(View.VISIBLE);
											pay_buyed_img.setImageResource(R.drawable.shenhe_ing);
											uploading_btn.setClickable(false);
											uploading_btn.setBackgroundResource(R.drawable.round_corner_btn_gray);
											// While the type "1" payment awaits review, the other
											// option's tick is greyed out and made unclickable.
											bold_yes_img.setBackground(getResources().getDrawable(R.drawable.unselected_duihao_gray));
											bold_yes_img.setClickable(false);
											money_tv.setText("¥" + getMoneyWithPrice(gzprice, endBaoXian_gongzi, startBaoXian_gongzi));
											colseDefaultClickable();
											gongziPayStatues = "1";
											isShenheGZ = true;
										} else if (bean.getStatus().equals("2")) {//审核失败
											pay_yes_img.setVisibility(View.GONE);
											pay_buyed_img.setVisibility(View.VISIBLE);
											pay_buyed_img.setImageResource(R.drawable.shenhe_faile);
											money_tv.setText("¥" + getMoneyWithPrice(gzprice, endBaoXian_gongzi, startBaoXian_gongzi));
											colseDefaultClickable();
											uploading_btn.setText("重新上传截图");
											statues = "2";
											if(!TextUtils.isEmpty(bean.getOrderNo())){
												mOrderNo = bean.getOrderNo();
											}
											gongziPayStatues = "1";
										} else if (bean.getStatus().equals("3")) {//提交凭证
											pay_yes_img.setVisibility(View.GONE);
											pay_buyed_img.setVisibility(View.VISIBLE);
											pay_buyed_img.setImageResource(R.drawable.wait_upload);
											money_tv.setText("¥" + getMoneyWithPrice(gzprice, endBaoXian_gongzi, startBaoXian_gongzi));
											colseDefaultClickable();
											// Unlike the other paid states, this one also locks
											// the type "1" date rows, so the dates sent with the
											// screenshot cannot change.
											date_start_1_lly.setClickable(false);
											date_end_1_lly.setClickable(false);
											uploading_btn.setText("上传凭证截图");
											statues = "2";
											if(!TextUtils.isEmpty(bean.getOrderNo())){
												mOrderNo = bean.getOrderNo();
											}
											gongziPayStatues = "1";
										} else {//支付完了
											pay_yes_img.setVisibility(View.GONE);
											pay_buyed_img.setVisibility(View.VISIBLE);
											uploading_btn.setClickable(false);
											pay_rly.setClickable(false);
											date_start_1_lly.setClickable(false);
											date_end_1_lly.setClickable(false);
											uploading_btn.setBackgroundResource(R.drawable.round_corner_btn_gray);
											money_tv.setText("¥" + getMoneyWithPrice(gzprice, endBaoXian_gongzi, startBaoXian_gongzi));
											// When type "1" is fully paid and no type "2" record
											// exists, the next submission is switched to type "2".
											if (rst.getString("renshen").equals("[]")) {//人身险付款选项
												pay_rly.setClickable(false);
												state_pay = true;
												type = "2";
											}
											gongziPayStatues = "1";
											gongziPay = true;
										}
									}

								} else {
									// An unpaid record counts only if it has an order number; it
									// switches the button to pay now and reuses that order number.
									if (!TextUtils.isEmpty(bean.getOrderNo())) {//未支付的保险
										pay_yes_img.setVisibility(View.GONE);
										pay_buyed_img.setVisibility(View.VISIBLE);
										pay_buyed_img.setImageResource(R.drawable.waitpay);
										uploading_btn.setText("立即支付");
										money_tv.setText("¥" + getMoneyWithPrice(gzprice, endBaoXian_gongzi, startBaoXian_gongzi));
										bold_rly.setSelected(false);
										bold_rly.setClickable(false);
										type = "1";
										if(!TextUtils.isEmpty(bean.getOrderNo())){
											mOrderNo = bean.getOrderNo();
										}
										gongziPayStatues = "0";
									}
								}
							}
						}

						if (!"[]".equals(rst.getString("renshen"))) {
							BaoXianStatuesBean bean = FastJsonUtils.parseObject(rst.getString("renshen"), BaoXianStatuesBean.class);
							if (bean != null) {
								if (!TextUtils.isEmpty(bean.getStartDate())) {
									date_start_2.setText(bean.getStartDate());
									startBaoXian_renshen = new Date(Long.valueOf(StringUtils.date2TimeStamp(bean.getStartDate(), "yyyy-MM-dd") + "000"));
									data_2 = startBaoXian_renshen;
								}
								if (!TextUtils.isEmpty(bean.getEndDate())) {
									date_end_2.setText(bean.getEndDate());
									endBaoXian_renshen = new Date(Long.valueOf(StringUtils.date2TimeStamp(bean.getEndDate(), "yyyy-MM-dd") + "000"));
									data_3 = endBaoXian_renshen;
									// Logs the raw seconds value parsed from the saved end date.
									Log.d("log", "结束时间: " + StringUtils.date2TimeStamp(bean.getEndDate(), "yyyy-MM-dd"));
								}
								if ("1".equals(bean.getPayStatus())) {//已经支付过
									if (!TextUtils.isEmpty(bean.getStatus())) {
										if (bean.getStatus().equals("0")) {//待审核
											bold_yes_img.setVisibility(View.GONE);
											bold_buyed_img.setVisibility(View.VISIBLE);
											bold_buyed_img.setImageResource(R.drawable.shenhe_ing);
											uploading_btn.setClickable(false);
											uploading_btn.setBackgroundResource(R.drawable.round_corner_btn_gray);
											// Mirrors the type "1" review case: the other option's
											// tick is greyed out and made unclickable.
											pay_yes_img.setBackground(getResources().getDrawable(R.drawable.unselected_duihao_gray));
											pay_yes_img.setClickable(false);
											money_tv.setText("¥" + getMoneyWithPrice(rsprice, endBaoXian_renshen, startBaoXian_renshen));
											colseDefaultClickable();
											renshenPayStatues = "1";
											isShenheRE = true;
										} else if (bean.getStatus().equals("2")) {//审核失败
											bold_yes_img.setVisibility(View.GONE);
											bold_buyed_img.setVisibility(View.VISIBLE);
											bold_buyed_img.setImageResource(R.drawable.shenhe_faile);
											money_tv.setText("¥" + getMoneyWithPrice(rsprice, endBaoXian_renshen, startBaoXian_renshen));
											colseDefaultClickable();
											uploading_btn.setText("重新上传截图");
											statues = "2";
											if(!TextUtils.isEmpty(bean.getOrderNo())){
												mOrderNo = bean.getOrderNo();
											}
											renshenPayStatues = "1";
										} else if (bean.getStatus().equals("3")) {//提交凭证
											bold_yes_img.setVisibility(View.GONE);
											bold_buyed_img.setVisibility(View.VISIBLE);
											bold_buyed_img.setImageResource(R.drawable.wait_upload);
											money_tv.setText("¥" + getMoneyWithPrice(rsprice, endBaoXian_renshen, startBaoXian_renshen));
											colseDefaultClickable();
											date_start_2_lly.setClickable(false);
											date_end_2_lly.setClickable(false);
											uploading_btn.setText("上传凭证截图");
											statues = "2";
											if(!TextUtils.isEmpty(bean.getOrderNo())){
												mOrderNo = bean.getOrderNo();
											}

											renshenPayStatues = "1";
										} else {//支付完了
											bold_yes_img.setVisibility(View.GONE);
											bold_buyed_img.setVisibility(View.VISIBLE);
											uploading_btn.setClickable(false);
											bold_rly.setClickable(false);
											date_start_2_lly.setClickable(false);
											date_end_2_lly.setClickable(false);
											uploading_btn.setBackgroundResource(R.drawable.round_corner_btn_gray);
											money_tv.setText("¥" + getMoneyWithPrice(rsprice, endBaoXian_renshen, startBaoXian_renshen));
											// When type "2" is fully paid and no type "1" record
											// exists, the next submission goes back to type "1"
											// and its tick is cleared.
											if (rst.getString("gongzi").equals("[]")) {//工资险付款选项
												state_pay = false;
												pay_yes_img.setSelected(false);
												type = "1";
											}
											renshenPayStatues = "1";
											renshenPay = true;
										}
									}
								} else {
									if (!TextUtils.isEmpty(bean.getOrderNo())) {//未支付的保险
										bold_yes_img.setVisibility(View.GONE);
										bold_buyed_img.setVisibility(View.VISIBLE);
										bold_buyed_img.setImageResource(R.drawable.waitpay);
										uploading_btn.setText("立即支付");
										money_tv.setText("¥" + getMoneyWithPrice(rsprice, endBaoXian_renshen, startBaoXian_renshen));
										pay_yes_img.setSelected(false);
										// Unlike the type "1" unpaid case, this locks both option
										// rows and the type "1" dates, and boldCanSelect keeps the
										// type "2" dates editable.
										colseDefaultClickable();
										state_bold = false;
										boldCanSelect = true;
										type = "2";
										if(!TextUtils.isEmpty(bean.getOrderNo())){
											mOrderNo = bean.getOrderNo();
										}
										renshenPayStatues = "0";
									}
								}
							}
						}
						// Runs only when both options have records, and overrides the amount and
						// button state set by each block above.
						if(!"[]".equals(rst.getString("gongzi")) && !"[]".equals(rst.getString("renshen"))){
							if("0".equals(gongziPayStatues)){
								updatePayBaoXianMoney();
							}
							if("0".equals(renshenPayStatues)){
								updateBoldBaoXianMoney();
							}
							if("1".equals(gongziPayStatues) && "1".equals(renshenPayStatues)){
								// With both options at payment status "1", the shown amount is the
								// sum of both costs at their own prices.
								String money = "" + (getMoneyWithPrice(gzprice, data_1, data_0) + getMoneyWithPrice(rsprice, data_3, data_2));
								money_tv.setText("¥" + money);
							}
							// && binds tighter than ||, so the button is disabled when both
							// options are fully paid, or one is fully paid while the other awaits
							// review.
							if(gongziPay && renshenPay || gongziPay && isShenheRE || renshenPay && isShenheGZ){
								uploading_btn.setClickable(false);
								uploading_btn.setBackgroundResource(R.drawable.round_corner_btn_gray);
							}else{
								uploading_btn.setClickable(true);
								uploading_btn.setBackgroundResource(R.drawable.round_corner_red);
							}
						}
					} else {
						mVaryViewHelper.showErrorView(new onErrorListener());
					}
				} catch (JSONException e) {
					com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
				}
			}
		});
	}


	private Date startBaoXian_gongzi;
	private Date endBaoXian_gongzi;
	private Date startBaoXian_renshen;
	private Date endBaoXian_renshen;
	private boolean boldCanSelect;

	/**
	 * Locks both option rows and the type "1" date rows; setting state_pay keeps the type "1" row
	 * click from reselecting that option.
	 */
	private void colseDefaultClickable() {
		bold_rly.setClickable(false);
		pay_rly.setClickable(false);
		state_pay = true;
		date_start_1_lly.setClickable(false);
		date_end_1_lly.setClickable(false);
	}

	/**
	 * isFirst of -1 shows the loading view first; prices must be known before getBaoXianStatues
	 * runs, because its amounts multiply by gzprice and rsprice.
	 */
	public void getBaoXianInfo(final int isFirst, final boolean isDialog) {
		if (isFirst == -1) {
			mVaryViewHelper.showLoadingView();
		}
		ManagerProxy.getManager(IAccountManager.class).appVersion(null, new IOperateCallback<JSONObject>(this) {
			@Override
			public void onResult(int code, String msg, JSONObject data) {
				if (code == 0) {
					com.zalbero.android.base.util.Log.e("TAG", data.toString());
					try {
						// The labels use the raw price strings; Integer.parseInt throws
						// NumberFormatException, not JSONException, if a price is not a whole
						// number.
						pay_price.setText("每天" + data.getString("gz_price") + "元");
						bold_price.setText("每天" + data.getString("rs_price") + "元");
						gzprice = Integer.parseInt(data.getString("gz_price"));
						rsprice = Integer.parseInt(data.getString("rs_price"));
						// The daily price follows the chosen option, and both amounts are computed
						// from the current dates at their own price. With the default one-day
						// span, each is one day of its own price.
						danjia = state_bold ? rsprice : gzprice;
						money_1 = getMoneyWithPrice(gzprice, data_1, data_0);
						money_2 = getMoneyWithPrice(rsprice, data_3, data_2);
						money_tv.setText("¥" + (state_bold ? money_2 : money_1));
						getBaoXianStatues(isFirst, isDialog);
					} catch (JSONException e) {
						Log.e(TAG, "getParamJSONObiect JSONException", e);
					}

				} else {
					mVaryViewHelper.showErrorView(new onErrorListener());
				}
			}
		});
	}

	/**
	 * Retry handler for the error view, repeating the full load with the loading view shown.
	 */
	class onErrorListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			getBaoXianInfo(-1, false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the record states after returning from the pay or
		// upload screen.
		getBaoXianInfo(-1, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ManagerProxy.removeAllCallbacks(this);
	}
}
