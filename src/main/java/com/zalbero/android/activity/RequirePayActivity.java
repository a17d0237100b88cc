/*
 * Payment screen that pays for a demand or recruitment order (type 0), adds more task count to a
 * demand (type 1), or changes its unit price and adds count (type 2). OnActCreate reads the launch
 * extras and picks which info panel to show. Each onResume asks the server for the price, the
 * wallet balance and whether a wallet password is set. The user ticks one of four pay methods, and
 * tv_toPay asks the server for an order number; gotoPay then hands price and orderNo to the Alipay
 * SDK, WeChat, UnionPay or a password-checked wallet call. Results come back through mHandler,
 * onEventMainThread, onActivityResult or the wallet callback. Fields such as price, orderNo,
 * payType, walletMoney and cha are shared between these asynchronous callbacks.
 */
package com.zalbero.android.activity;

import alipaydemo.PayResult;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.WxEventBusBean;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.AlipayPwdView.OnPasswordInputFinish;
import com.zalbero.android.customView.AlipayPwdView.PasswordView;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.http.WXAPPID;
import com.zalbero.android.yituiyun.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OnViewClick switches on the ids of exactly the views given this activity as click listener,
 * either in OnActCreate or, for the recharge hint, in changeWalletUI.
 */
public class RequirePayActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_bar)
    EaseTitleBar titlebar;
    @Bind(R.id.tv_requ_payMoney)
    TextView tv_requ_payMoney;
    @Bind(R.id.tv_walletMoney)
    TextView tv_walletMoney;
    @Bind(R.id.tv_toPay)
    TextView tv_toPay;
    @Bind(R.id.cb_requ_aliPay)
    CheckBox cb_requ_aliPay;
    @Bind(R.id.cb_requ_weChatPay)
    CheckBox cb_requ_weChatPay;
    @Bind(R.id.cb_requ_uniPay)
    CheckBox cb_requ_uniPay;
    @Bind(R.id.cb_requ_WalletPay)
    CheckBox cb_requ_WalletPay;
    @Bind(R.id.rl_requ_wallet)
    RelativeLayout rl_requ_wallet;
    @Bind(R.id.view_wallet)
    View view_wallet;
    @Bind(R.id.tv_walletHintToCharge)
    TextView tv_walletHintToCharge;
    @Bind(R.id.ll_aliPay)
    LinearLayout ll_aliPay;
    @Bind(R.id.ll_wechatPay)
    LinearLayout ll_wechatPay;
    @Bind(R.id.ll_unionPay)
    LinearLayout ll_unionPay;

    @Bind(R.id.tv_walletHintNotEnough)
    TextView tv_walletHintNotEnough;
    @Bind(R.id.ll_addRequCountInfo)
    LinearLayout ll_addRequCountInfo;
    @Bind(R.id.rl_requPayInfo)
    RelativeLayout rl_requPayInfo;
    @Bind(R.id.tv_requirement_name)
    TextView tv_requirement_name;
    /**
     * An EditText despite the tv_ prefix. It is read-only by default and becomes editable only in
     * type 2, where the user types the new unit price.
     */
    @Bind(R.id.tv_requirement_Price)
    EditText tv_requirement_Price;
    /**
     * The task count typed by the user in types 1 and 2. Its watcher recomputes the total and
     * wallet state on every change.
     */
    @Bind(R.id.tv_requirement_Count)
    EditText tv_requirement_Count;
    @Bind(R.id.tv_requirement_OrderPrice)
    TextView tv_requirement_OrderPrice;
    @Bind(R.id.tv_requirement_OldPrice)
    TextView tv_requirement_OldPrice;

    /**
     * Read in OnActCreate to pick the layout, in the watchers to pick the price source, in
     * loadData to pick what the balance is compared with, and in OnViewClick to pick which
     * order-number request is made.
     */
    private int type = 0;//0是支付需求订单的价格。1是添加单量。2是修改单价添加单量
    /**
     * Wallet balance minus the amount due; zero or more means the wallet can pay. loadData and
     * both text watchers write it, and changeWalletUI reads it. Example: balance 50 and price 80
     * give -30, which hides the wallet option.
     */
    private double cha;
    private int ADDMONEYCODE = 24;
    /**
     * Count times unit price from the last valid edit, kept unrounded. It stays 0.0 until a count
     * is entered, so in types 1 and 2 a loadData reply before any input compares the balance with
     * 0.
     */
    private double addCountAllPrice = 0.0;

    @Override
    public int getLayout() {
        return R.layout.activity_require_pay;
    }

    /**
     * Static launcher that puts only type, name, price and demandid into the intent. Screens
     * started here have no jobid, so they always use the demand branches when demandid is
     * non-empty.
     */
    public static void getInstance(Context context, int type, String projectName, String projectPrice, String demandid) {
        Intent intent = new Intent(context, RequirePayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("projectName", projectName);
        intent.putExtra("projectPrice", projectPrice);
        intent.putExtra("demandid", demandid);
        context.startActivity(intent);
    }

    private String demandid;
    private String jobid;
    /**
     * Balance text from the server's user_amount. It is null until loadData's first reply, and the
     * watchers skip the wallet check while it is empty.
     */
    private String walletMoney;
    /**
     * Amount later handed to the payment calls. loadData sets it from the price info, and in types
     * 1 and 2 the order-number reply replaces it with the server's money value.
     */
    private String price;
    /**
     * Order number from the last successful order-number reply. It is sent with every Alipay,
     * WeChat, UnionPay and wallet request.
     */
    private String orderNo;
    private String projectPrice;
    private String projectName;

    private boolean isOkPerinfo = false;
    /**
     * "1" means a wallet password exists, and "0" leads to the set-password prompt. It stays at
     * "0" until loadPswStatus gets a reply with errno "0".
     */
    private String isSetPayPwd = "0";

    private Dialog pwdDialog;
    private PasswordView pwdView;
    /**
     * Request code for the forgot-password screen. onActivityResult uses it to tell that screen's
     * result apart from a UnionPay result.
     */
    private int FINDPWDRECODE = 51;

    /**
     * Created in OnActCreate: the SDK reads the application context, which the activity has only once
     * attached.
     */
    IWXAPI msgApi;
    /**
     * One request object reused for each WeChat payment; genPayReq overwrites all of its fields
     * before each send.
     */
    PayReq req;

    /**
     * 支付方式（1是微信，2是支付宝,3是银联，4是钱包）
     */
    private int payType;
    private String status;

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run first, because every @Bind field below is null until binding.
        ButterKnife.bind(this);
        // Registration is what lets onEventMainThread receive WxEventBusBean posts. onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        req = new PayReq();
        msgApi = WXAPIFactory.createWXAPI(this, WXAPPID.getWxAppId());
        msgApi.registerApp("YOUR_WX_APP_ID");
        // Either extra may be present. loadData and getOrderNo test demandid first, so demandid
        // wins when both are set.
        demandid = getIntent().getStringExtra("demandid");//从需求传递过来
        jobid = getIntent().getStringExtra("jobid");//从招工传递过来
        //判断先显示哪部分布局 0是订单，1是添加单量，2是修改单价和添加单量
        type = getIntent().getIntExtra("type", 0);

        titlebar.setTitle("支付保证金");
        // By default the unit-price box only shows the project price and cannot be edited; only
        // the type 2 branch below turns focus back on.
        tv_requirement_Price.setFocusable(false);
        tv_requirement_Price.setFocusableInTouchMode(false);
        // The old-price label only makes sense when the price is being changed, so it is hidden
        // unless type is 2.
        tv_requirement_OldPrice.setVisibility(View.GONE);
        if (type == 1 || type == 2) {
            titlebar.setTitle("添加单量");
            projectName = getIntent().getStringExtra("projectName");
            projectPrice = getIntent().getStringExtra("projectPrice");
            // Types 1 and 2 swap the single-price panel for the name, price and count panel.
            rl_requPayInfo.setVisibility(View.GONE);
            ll_addRequCountInfo.setVisibility(View.VISIBLE);
            tv_requirement_name.setText(projectName);
            tv_requirement_Price.setText(projectPrice);
            if (type == 2) {//修改需求单价
                // Type 2 clears the box so the user enters a new unit price, and the old one stays
                // visible in tv_requirement_OldPrice.
                tv_requirement_Price.setText("");
                tv_requirement_Price.setFocusable(true);
                tv_requirement_Price.setFocusableInTouchMode(true);
                tv_requirement_Price.requestFocus();
                tv_requirement_OldPrice.setVisibility(View.VISIBLE);
                tv_requirement_OldPrice.setText("原单价：" + projectPrice + "元");
                // Only type 2 gets a price watcher, so that a change to the unit price also
                // updates the total.
                tv_requirement_Price.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs only when the price is not empty and not a lone ".", which
                        // Double.parseDouble rejects, and the count is not empty. Example: count 3
                        // and price 2.5 give 7.5 in addCountAllPrice; DecimalFormat("0") rounds
                        // half-even, so the label shows ￥8元.
                        if (s.length() > 0 && !".".equals(s.toString()) && !TextUtils.isEmpty(tv_requirement_Count.getText().toString().trim())) {//可以在这里实现适量变动修改的时候金额随之变动
                            int count = Integer.parseInt(tv_requirement_Count.getText().toString().trim());
                            double price = Double.parseDouble(s.toString());
                            addCountAllPrice = count * price;
                            //去掉小数点
                            DecimalFormat df = new DecimalFormat("0");
                            tv_requirement_OrderPrice.setText("￥" + df.format(count * price) + "元");
                            // walletMoney is set only by loadData's response; until it arrives,
                            // loadData updates the wallet state itself.
                            if (!TextUtils.isEmpty(walletMoney)) {
                                cha = Double.parseDouble(walletMoney) - count * price;
                                changeWalletUI(cha);
                            }
                        } else {//什么也没有
                            tv_requirement_Count.setHint("请输入任务数量(1-9999)");
                            tv_requirement_OrderPrice.setText("");
                        }

                    }
                });
            }
            // Registered for both types 1 and 2. In type 1 the price comes from the projectPrice
            // extra; in type 2 it comes from the editable price box.
            tv_requirement_Count.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Needs a count and a usable price box. In type 1 the box holds projectPrice
                    // as text, so this check also covers that case.
                    if (s.length() > 0 && !TextUtils.isEmpty(tv_requirement_Price.getText().toString().trim())
                            && !".".equals(tv_requirement_Price.getText().toString().trim())) {//可以在这里实现适量变动修改的时候金额随之变动
                        int count = Integer.parseInt(s.toString().trim());
                        double price = 0;
                        if (type == 2) {
                            price = Double.parseDouble(tv_requirement_Price.getText().toString().trim());
                        } else {
                            price = Double.parseDouble(projectPrice);
                        }
                        // Kept unrounded, so the wallet comparison uses the exact total while the
                        // label shows a rounded one.
                        addCountAllPrice = count * price;
                        //去掉小数点
                        DecimalFormat df = new DecimalFormat("0");
                        tv_requirement_OrderPrice.setText("￥" + df.format(count * price) + "元");
                        if (!TextUtils.isEmpty(walletMoney)) {
                            cha = Double.parseDouble(walletMoney) - count * price;
                            changeWalletUI(cha);
                        }
                    } else {//什么也没有
                        tv_requirement_Count.setHint("请输入任务数量(1-9999)");
                        tv_requirement_OrderPrice.setText("");
                    }
                }
            });
        }
        // The back button logs an analytics event before closing the screen.
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(YtApplication.getInstance(), "zhifuyefanhui");
                finish();
            }
        });
        // The wallet row and the three payment rows are clickable as well as their checkboxes, so
        // tapping anywhere on a row selects that method. The recharge hint gets its listener
        // later, in changeWalletUI.
        tv_toPay.setOnClickListener(this);
        cb_requ_WalletPay.setOnClickListener(this);
        cb_requ_weChatPay.setOnClickListener(this);
        cb_requ_uniPay.setOnClickListener(this);
        cb_requ_aliPay.setOnClickListener(this);
        ll_aliPay.setOnClickListener(this);
        ll_unionPay.setOnClickListener(this);
        ll_wechatPay.setOnClickListener(this);
        rl_requ_wallet.setOnClickListener(this);
    }

    /**
     * 用钱包的余额，同添加单量的总金额去对比，判断是否支付
     * @param cha
     */
    private void changeWalletUI(double cha) {
        // Zero or more: the wallet checkbox is shown and all hints and the overlay are hidden.
        // Example: balance 100 and total 60 give cha 40, so the wallet can be chosen.
        if (cha >= 0) {//钱足够
            view_wallet.setVisibility(View.GONE);
            tv_walletHintToCharge.setVisibility(View.GONE);
            cb_requ_WalletPay.setVisibility(View.VISIBLE);
            tv_walletHintNotEnough.setVisibility(View.GONE);
        } else {//钱不足以支付
            // Unticking keeps tv_toPay from starting a wallet payment the balance can no longer
            // cover.
            if (cb_requ_WalletPay.isChecked()) {//之前是选中的。要变成不选中
                cb_requ_WalletPay.setChecked(false);
            }
            view_wallet.setVisibility(View.VISIBLE);
            // mutate() gives this view its own copy of the background drawable, so setting alpha
            // 190 of 255 does not dim other views that share the same drawable.
            view_wallet.getBackground().mutate().setAlpha(190);
            tv_walletHintToCharge.setVisibility(View.VISIBLE);
            cb_requ_WalletPay.setVisibility(View.GONE);
            tv_walletHintNotEnough.setVisibility(View.VISIBLE);
            // The recharge hint only gets a click listener once it has been shown.
            tv_walletHintToCharge.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run again each time the screen comes back, for example after recharging or
        // setting a password, so the balance and the password flag are fresh. The two replies can
        // arrive in either order.
        loadPswStatus();
        loadData();
    }

    /**
     * greenrobot EventBus calls this by its method name on the main thread for each posted
     * WxEventBusBean. It only shows a toast and does not close the screen.
     */
    public void onEventMainThread(WxEventBusBean event) {
        if ("1".equals(event.getIsOk())) {
            showToast("支付成功!");
        } else {
            showToast("支付失败");
        }
    }

    private void loadData() {
        // Exactly one request is made, for demandid if set, else for jobid. With neither set,
        // price and balance are never loaded.
        if (!TextUtils.isEmpty(demandid)) {
            ManagerProxy.getManager(IFinacialManager.class).getRequPayInfo(demandid, new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    if (code == 0) {
                        try {
                            // Only errno "0" updates the UI; other values are ignored silently,
                            // and a non-zero code shows the network error toast.
                            if (data.getString("errno").equals("0")) {
                                JSONObject demand = data.getJSONObject("rst");
                                price = demand.getString("price");
                                if (price != null && !TextUtils.isEmpty(price)) {
                                    tv_requ_payMoney.setText("￥" + price + "/元");
                                }
                                walletMoney = demand.getString("user_amount");
                                if (!TextUtils.isEmpty(walletMoney)) {
                                    tv_walletMoney.setText("可用余额：" + walletMoney);
                                }
                                // Type 0 compares the balance with the order price. Types 1 and 2
                                // compare it with the current add-count total. Example:
                                // user_amount "120", price "100" in type 0 gives cha 20, so the
                                // wallet option stays.
                                if (type == 0) {
                                    cha = Double.parseDouble(walletMoney) - Double.parseDouble(price);
                                } else if (type == 1 || type == 2) {
                                    cha = Double.parseDouble(walletMoney) - addCountAllPrice;
                                }
                                changeWalletUI(cha);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showNetErrorTost();
                    }
                }
            });
        } else if (!TextUtils.isEmpty(jobid)) {
            // Same handling as the demand branch, but it asks for recruitment pay info keyed by
            // jobid.
            ManagerProxy.getManager(IFinacialManager.class).getRecruitPayInfo(jobid, new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    if (code == 0) {
                        try {
                            if (data.getString("errno").equals("0")) {
                                JSONObject demand = data.getJSONObject("rst");
                                price = demand.getString("price");
                                if (price != null && !TextUtils.isEmpty(price)) {
                                    tv_requ_payMoney.setText("￥" + price + "/元");
                                }
                                walletMoney = demand.getString("user_amount");
                                if (!TextUtils.isEmpty(walletMoney)) {
                                    tv_walletMoney.setText("可用余额：" + walletMoney);
                                }
                                if (type == 0) {
                                    cha = Double.parseDouble(walletMoney) - Double.parseDouble(price);
                                } else if (type == 1 || type == 2) {
                                    cha = Double.parseDouble(walletMoney) - addCountAllPrice;
                                }
                                changeWalletUI(cha);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showNetErrorTost();
                    }
                }
            });
        }
    }

    /**
     * 获取钱包用户是否设置了支付密码的判断
     */
    public void loadPswStatus() {
        // The stored user id falls back to "0" when none is saved.
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        ManagerProxy.getManager(IFinacialManager.class).getAmount(uid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        Log.i("首页列表：", "项目类型:列表数据：" + data);
                        // rst is read as a string and parsed again as JSON. A missing key or bad
                        // JSON lands in the catch, and isSetPayPwd then keeps its previous value.
                        JSONObject subojb = new JSONObject(data.getString("rst"));
                        if (data.getString("errno").equals("0")) {
                            String isSetpwd = subojb.getString("isSetPayPwd");
                            isSetPayPwd = isSetpwd == null ? "0" : isSetpwd;
                        }

                    } catch (JSONException e) {
                        com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            // The row only toggles when the insufficient-funds overlay is hidden. Unticking the
            // other three keeps at most one method selected.
            case R.id.rl_requ_wallet:
                if (!view_wallet.isShown()) {
                    if (cb_requ_WalletPay.isChecked()) {
                        cb_requ_WalletPay.setChecked(false);
                    } else {
                        cb_requ_WalletPay.setChecked(true);
                    }
                    cb_requ_uniPay.setChecked(false);
                    cb_requ_weChatPay.setChecked(false);
                    cb_requ_aliPay.setChecked(false);
                }
                break;
            // The checkbox has already toggled itself on click, so the handler only unticks the
            // other methods. The three other checkbox cases below work the same way.
            case R.id.cb_requ_WalletPay:
                cb_requ_uniPay.setChecked(false);
                cb_requ_weChatPay.setChecked(false);
                cb_requ_aliPay.setChecked(false);
                break;
            case R.id.tv_walletHintToCharge:
                // The top-up screen. On return, onResume reloads the balance and changeWalletUI
                // re-evaluates it.
                startActivity(Commpany_TopupActivity.class);
                break;
            case R.id.ll_aliPay:
                if (cb_requ_aliPay.isChecked()) {
                    cb_requ_aliPay.setChecked(false);
                } else {
                    cb_requ_aliPay.setChecked(true);
                }
                cb_requ_uniPay.setChecked(false);
                cb_requ_weChatPay.setChecked(false);
                cb_requ_WalletPay.setChecked(false);
                break;
            case R.id.cb_requ_aliPay:
                cb_requ_uniPay.setChecked(false);
                cb_requ_weChatPay.setChecked(false);
                cb_requ_WalletPay.setChecked(false);
                break;
            case R.id.ll_wechatPay:
                if (cb_requ_weChatPay.isChecked()) {
                    cb_requ_weChatPay.setChecked(false);
                } else {
                    cb_requ_weChatPay.setChecked(true);
                }
                cb_requ_uniPay.setChecked(false);
                cb_requ_aliPay.setChecked(false);
                cb_requ_WalletPay.setChecked(false);
                break;
            case R.id.cb_requ_weChatPay:
                cb_requ_uniPay.setChecked(false);
                cb_requ_aliPay.setChecked(false);
                cb_requ_WalletPay.setChecked(false);
                break;
            case R.id.ll_unionPay:
                if (cb_requ_uniPay.isChecked()) {
                    cb_requ_uniPay.setChecked(false);
                } else {
                    cb_requ_uniPay.setChecked(true);
                }
                cb_requ_aliPay.setChecked(false);
                cb_requ_weChatPay.setChecked(false);
                cb_requ_WalletPay.setChecked(false);
                break;
            case R.id.cb_requ_uniPay:
                cb_requ_aliPay.setChecked(false);
                cb_requ_weChatPay.setChecked(false);
                cb_requ_WalletPay.setChecked(false);
                break;
            case R.id.tv_toPay:
                // Needs one ticked method. Because the cases above untick the others, at most one
                // can be ticked here.
                if ((!cb_requ_aliPay.isChecked()) && (!cb_requ_uniPay.isChecked()) && (!cb_requ_WalletPay.isChecked()) && (!cb_requ_weChatPay.isChecked())) {
                    showToast("请选择支付方式！");
                    break;
                }
                // While the progress dialog is showing an order request is already under way, so
                // further taps start no second request.
                if (!CustomProgress.dialogIshowing()) {
                    MobclickAgent.onEvent(YtApplication.getInstance(), "zhifuyequerenzhifu");
                    if (type == 1 || type == 2) {
                        getAddRequCountOrderNo();//添加需求单量的orderno
                    } else {
                        getOrderNo();//获取最基本的订单号
                    }
                }
                break;
        }
    }

    /**
     * 添加需求单量的订单号
     */
    private void getAddRequCountOrderNo() {
        // Order number for adding orders. Requires a count, and for type 2 a non-empty unit price
        // other than zero. Type 1 sends the price passed in the intent.
        String newPrice = "";
        if (TextUtils.isEmpty(tv_requirement_Count.getText().toString().trim())) {
            showToast("请输入任务数量");
        } else {
            if (type == 2) {
                if(TextUtils.isEmpty(tv_requirement_Price.getText().toString().trim()) || ".".equals(tv_requirement_Price.getText().toString().trim())){
                    showToast("请输入任务单价");
                    return;
                }
                // Compares the number, so any written form of zero is rejected here.
                if (Double.parseDouble(tv_requirement_Price.getText().toString().trim()) == 0) {
                    showToast("任务单价不能为0");
                    return;
                } else {
                    newPrice = tv_requirement_Price.getText().toString().trim();
                }
            } else {
                newPrice = projectPrice;
            }
            // The checks run in a fixed order (Alipay, wallet, WeChat, UnionPay). Codes: 2 Alipay,
            // 4 wallet, 1 WeChat, 3 UnionPay, matching gotoPay.
            if (cb_requ_aliPay.isChecked()) {
                payType = 2;
            } else if (cb_requ_WalletPay.isChecked()) {
                payType = 4;
            } else if (cb_requ_weChatPay.isChecked()) {
                payType = 1;
            } else if (cb_requ_uniPay.isChecked()) {
                payType = 3;
            }
            if (!NetworkUtil.isNetworkAvailable(RequirePayActivity.this)) {
                showToast("网络不可用!");
            } else {
                // Creates the progress dialog only if none exists. Most later paths hide it once
                // the server replies.
                if (CustomProgress.getDialog() == null) {
                    CustomProgress.show(RequirePayActivity.this, "支付中...", true, null);
                }
                String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
                // Sends the trimmed count and the chosen unit price as strings, so the server
                // computes the amount due.
                ManagerProxy.getManager(IFinacialManager.class).getAddRequCountOrderNo(demandid, memberid, payType + "", tv_requirement_Count.getText().toString().trim(), newPrice, new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                if (data.getString("errno").equals("0")) {
                                    JSONObject rst = data.getJSONObject("rst");
                                    orderNo = rst.getString("orderno");
                                    // The server's money replaces price, so the payment step
                                    // charges the server's total, not the locally shown estimate.
                                    price=rst.getString("money");
                                    gotoPay(payType);
                                } else {
                                    // errno values 1, 3, -1 and 2 each get their own toast. Any
                                    // other non-zero errno only hides the progress.
                                    String hint = "";
                                    if (data.getString("errno").equals("1")) {
                                        hint = "订单存在异常，不能进行支付";
                                        showToast(hint);
                                    } else if (data.getString("errno").equals("3")) {
                                        hint = "该订单已支付，不用再支付";
                                        showToast(hint);
                                    } else if (data.getString("errno").equals("-1")) {
                                        hint = "需求不存在";
                                        showToast(hint);
                                    } else if (data.getString("errno").equals("2")) {
                                        hint = "支付异常,请稍后再试";
                                        showToast(hint);
                                    }
                                    CustomProgress.hideProgress();
                                }
                            } catch (JSONException e) {
                                com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
                            }
                        } else {
                            showNetErrorTost();
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取钱包支付时，需要验证支付密码;0--未设置钱包支付密码;1--已设置钱包支付密码
     */
    private void getPswInfo() {
        // "0" sends the user to set a password first, "1" asks for the password, and any other
        // value does nothing.
        if (!TextUtils.isEmpty(isSetPayPwd)) {
            if ("0".equals(isSetPayPwd)) {//未设置钱包支付密码;
                // Progress is hidden before the dialog, since no payment request follows on this
                // path.
                CustomProgress.hideProgress();
                DialogUtil.showCustomDialog(this, "由于您是第一次使用企业钱包功能，需要设置支付密码", "去设置", null, new DialogUtil.MyCustomDialogListener2() {
                    @Override
                    public void no() {

                    }

                    @Override
                    public void ok() {
                        Intent setPwd = new Intent(RequirePayActivity.this, GetMoneySetPwdActivity.class);
                        setPwd.putExtra("type", 1);
                        startActivity(setPwd);
                    }

                    @Override
                    public void message() {

                    }
                });
            } else if ("1".equals(isSetPayPwd)) {//已设置钱包支付密码
                showPwdDiaLog();
            }
        }
    }

    /**
     * 输入钱包支付密码对话框
     */
    private void showPwdDiaLog() {
        // A new dialog and view are built on each call; pwdDialog and pwdView always point at the
        // latest ones.
        pwdDialog = new Dialog(RequirePayActivity.this, R.style.Translucent_NoTitle);
        View view = LayoutInflater.from(RequirePayActivity.this).inflate(R.layout.pop_getmoney_pwd, null);
        // Back dismisses the dialog, but a touch outside it does not.
        pwdDialog.setCanceledOnTouchOutside(false);
        pwdDialog.setCancelable(true);
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of addContentView.
        pwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pwdDialog.getWindow().addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = pwdDialog.getWindow();
        // Bottom gravity, full width, wrap-content height and y 0 pin the password panel to the
        // bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(com.hyphenate.easeui.R.style.AnimBottom);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.y = 0; // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        pwdDialog.show();
        pwdView = (PasswordView) view.findViewById(R.id.pwd_view_getmoney);
        pwdView.setTvHintPsw("输入支付密码");
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // Sends the typed password with price and orderNo. The dialog stays open until the
                // server answers.
                walletPay(pwdView.getStrPassword());
            }

            @Override
            public void forgetPwd() {
                Intent addcard = new Intent(RequirePayActivity.this, GetMoneyFindPwdActivity.class);
                // Opened with FINDPWDRECODE so onActivityResult can skip payment handling for this
                // screen's result. The half-typed password is cleared before the dialog closes.
                startActivityForResult(addcard, FINDPWDRECODE);
                if (pwdDialog.isShowing()) {
                    pwdView.clearpwd();
                    pwdDialog.dismiss();
                }
            }
        });
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog also hides the payment progress, because no wallet request is
                // pending.
                if (pwdDialog.isShowing()) {
                    pwdView.clearpwd();
                    pwdDialog.dismiss();
                    if (CustomProgress.dialogIshowing()) {
                        CustomProgress.hideProgress();
                    }
                }
            }
        });
    }

    /**
     * 获取需求订单编号
     */
    private void getOrderNo() {
        // Same order and codes as in getAddRequCountOrderNo.
        if (cb_requ_aliPay.isChecked()) {
            payType = 2;
        } else if (cb_requ_WalletPay.isChecked()) {
            payType = 4;
        } else if (cb_requ_weChatPay.isChecked()) {
            payType = 1;
        } else if (cb_requ_uniPay.isChecked()) {
            payType = 3;
        }
        if (!NetworkUtil.isNetworkAvailable(RequirePayActivity.this)) {
            showToast("网络不可用!");
        } else {
            if (CustomProgress.getDialog() == null) {
                CustomProgress.show(RequirePayActivity.this, "支付中...", true, null);
            }
            final String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
            // Demand and recruitment order numbers come from different endpoints; demandid is
            // tried first.
            if (!TextUtils.isEmpty(demandid)) {
                ManagerProxy.getManager(IFinacialManager.class).getRequOrderNo(demandid, memberid, payType + "", new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                if (data.getString("errno").equals("0")) {
                                    JSONObject rst = data.getJSONObject("rst");
                                    orderNo = rst.getString("orderno");
                                    // Passes on the price already loaded by loadData, because this
                                    // reply only carries the order number.
                                    gotoPay(payType);
                                } else {
                                    String hint = "";
                                    if (data.getString("errno").equals("1")) {
                                        hint = "订单存在异常，不能进行支付";
                                        showToast(hint);
                                    } else if (data.getString("errno").equals("3")) {
                                        hint = "该订单已支付，不用再支付";
                                        showToast(hint);
                                    } else if (data.getString("errno").equals("-1")) {
                                        hint = "需求不存在";
                                        showToast(hint);
                                    } else if (data.getString("errno").equals("2")) {
                                        hint = "支付异常,请稍后再试";
                                        showToast(hint);
                                    }
                                    CustomProgress.hideProgress();
                                }
                            } catch (JSONException e) {
                                com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
                            }
                        } else {
                            showNetErrorTost();
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(jobid)) {
                ManagerProxy.getManager(IFinacialManager.class).getRecruitOrderNo(jobid, memberid, payType + "", new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                if (data.getString("errno").equals("0")) {
                                    JSONObject rst = data.getJSONObject("rst");
                                    orderNo = rst.getString("orderno");
                                    gotoPay(payType);
                                } else {
                                    String hint = "";
                                    if (data.getString("errno").equals("1")) {
                                        hint = "订单存在异常，不能进行支付";
                                        showToast(hint);
                                    } else if (data.getString("errno").equals("3")) {
                                        hint = "该订单已支付，不用再支付";
                                        showToast(hint);
                                    } else if (data.getString("errno").equals("-1")) {
                                        hint = "需求不存在";
                                        showToast(hint);
                                    } else if (data.getString("errno").equals("2")) {
                                        hint = "支付异常,请稍后再试";
                                        showToast(hint);
                                    }
                                    CustomProgress.hideProgress();
                                }
                            } catch (JSONException e) {
                                com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException", e);
                            }
                        } else {
                            showNetErrorTost();
                        }
                    }
                });
            }
        }
    }

    /**
     * 根据传过来的支付方式不同，调用接口支付
     *
     * @param payType
     */
    private void gotoPay(int payType) {
        // Alipay and WeChat take the amount as an argument. UnionPay and the wallet read the price
        // field directly.
        if (2 == payType) {// 支付宝支付
            alipay(price);
        } else if (1 == payType) {// 微信支付
            // 微信客户端支持支付的最低API版本
            boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;
            if (!isPaySupported) {
                // Without a WeChat client that can pay, the payment stops here and the progress is
                // hidden.
                showToast("请安装微信客户端!");
                CustomProgress.hideProgress();
            } else {
                genPayReq(price);
            }

        } else if (payType == 3) {
            unionPay();
        } else if (payType == 4) {//钱包支付
            // The wallet path only checks the password state first; the actual charge happens in
            // walletPay.
            getPswInfo();
        }
    }

    /**
     * 钱包支付调用的方法
     *
     * @param passWord
     */
    private void walletPay(String passWord) {
        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        // The wallet charge sends the amount, the order number and the typed password in one
        // request.
        ManagerProxy.getManager(IFinacialManager.class).RequWalletPay(memberid, price, orderNo, passWord, new IOperateCallback<JSONObject>(RequirePayActivity.this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // Hidden before the code check, so the progress goes away on every reply.
                CustomProgress.hideProgress();
                if (code == 0) {
                    try {
                        String errno = data.getString("errno");
                        String errmsg = data.getString("errmsg");
                        // The server's errmsg is shown either way. Only success closes the screen;
                        // on failure the password dialog stays for another try.
                        if ("0".equals(errno)) {
                            showToast(errmsg);
                            finish();
                        } else {
                            showToast(errmsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
    }

    /**
     * The what code mHandler uses to recognise Alipay results posted from the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views and toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string returned by PayTask.pay.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RequirePayActivity.this, "支付成功!",
                                Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RequirePayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(RequirePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        // Pending and failed results also close the screen, after their toast.
                        finish();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 支付宝
     */
    private void alipay(String mPrice) {
        // The progress is hidden before the request, so no progress shows while the server
        // prepares the Alipay order.
        CustomProgress.hideProgress();
        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        ManagerProxy.getManager(IFinacialManager.class).aliPay(memberid, mPrice, orderNo, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                CustomProgress.hideProgress();
                if (code == 0) {
                    try {
                        // rst holds the order string passed unchanged to PayTask.
                        String payInfo=data.getString("rst");
                        final String finalPayInfo = payInfo;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(RequirePayActivity.this);
                                // 调用支付接口，获取支付结果
                                String result = alipay.pay(finalPayInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // The result is posted back to mHandler because this runs on the
                                // background pay thread.
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
    }

    /**
     * 微信支付
     */
    private void genPayReq(String mPrice) {
        // The progress is hidden here and again in the callback, so it is gone whichever way this
        // ends.
        CustomProgress.hideProgress();
        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        ManagerProxy.getManager(IFinacialManager.class).wxPay(memberid, mPrice, orderNo, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                CustomProgress.hideProgress();
                if (code == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            JSONObject rst = data.getJSONObject("rst");
                            String prepay_id = rst.getString("prepay_id");
                            // An empty prepay_id sends nothing and shows no message.
                            if (prepay_id != null && !TextUtils.isEmpty(prepay_id)) {
                                String appId = WXAPPID.getWxAppId();

                                // Each field comes from the server reply except appId and the
                                // fixed package value. The sign is the server's, so these values
                                // are passed through unchanged.
                                req.appId = appId;
                                req.partnerId = rst.getString("mch_id");
                                req.prepayId = prepay_id;
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = rst.getString("nonce_str");
                                req.timeStamp = rst.getString("timestamp");
                                req.sign = rst.getString("sign");
                                // onEventMainThread is the only handler here for a WxEventBusBean
                                // result.
                                msgApi.sendReq(req);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
    }

    /**
     * 银联支付start
     */
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;

    /**
     * 银联支付
     */
    private void unionPay() {
        CustomProgress.hideProgress();
        if (!NetworkUtil.isNetworkAvailable(RequirePayActivity.this)) {
            showToast("网络不可用！");
        } else {
            String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
            ManagerProxy.getManager(IFinacialManager.class).unionPay(memberid, price, orderNo, new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    CustomProgress.hideProgress();
                    com.zalbero.android.base.util.Log.i("TAG", "银联支付: code=" + code + ",data=" + data);
                    if (code == 0) {
                        try {
                            if ("0".equals(data.getString("errno"))) {
                                JSONObject rst = data.getJSONObject("rst");
                                String tn = rst.getString("tn");
                                if (tn != null) {
                                    // tn is the transaction number from the server. The last
                                    // argument is the mode string from resources.
                                    int ret = UPPayAssistEx.startPay(RequirePayActivity.this, null, null, tn, getString(R.string.unionMode));
                                    if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
                                        // 需要重新安装控件
                                        AlertDialog.Builder builder = new AlertDialog.Builder(RequirePayActivity.this);
                                        builder.setTitle("提示");
                                        builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                                        // The negative button, labelled 确定, installs the plugin;
                                        // the positive button, labelled 取消, only dismisses the
                                        // prompt.
                                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                UPPayAssistEx.installUPPayPlugin(RequirePayActivity.this);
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
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payment handling is skipped only for the forgot-password request when it returns 10020.
        // Any other result, including UnionPay's, is parsed as a payment result.
        if (requestCode != FINDPWDRECODE || resultCode != 10020) {//找回密码返回时不处理支付结果
            if (data == null) {
                return;
            }
            // pay_result is "success", "fail" or "cancel". Any other value, or none, is ignored.
            String str = data.getExtras().getString("pay_result");
            String msg = "";
            // A success with result_data is checked on the server through unionpaySign. Without
            // result_data it counts as paid and the screen closes.
            if (str != null && str.equalsIgnoreCase("success")) {
                if (data.hasExtra("result_data")) {
                    String result = data.getExtras().getString("result_data");
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String Resdata = resultJson.getString("data");
                        unionpaySign(sign, Resdata);
                    } catch (JSONException e) {
                    }
                } else {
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
    }

    private void unionpaySign(String sign, String data) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("网络不可用！");
        } else {

            // Sends the plugin's sign and data to the server for checking. The toast reports the
            // server's verdict.
            ManagerProxy.getManager(IFinacialManager.class).unionSign(sign, data, new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    com.zalbero.android.base.util.Log.e("TAG", "unioin" + data.toString());
                    if (code == 0) {
                        try {
                            if ("0".equals(data.getString("errno"))) {
                                showToast("支付成功！");
                                finish();
                            } else {
                                String msg1 = "支付失败！";
                                showToast(msg1);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs on every reply, so the screen closes even after a failure toast or a
                    // network error.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Nulls every bound view field, so anything that runs after this must not touch views.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // CustomProgress is used through static calls, so its dialog is hidden here rather than
        // left behind when the screen closes.
        CustomProgress.hideProgress();
        super.onDestroy();
        // Passes this activity, the same object every IOperateCallback in this class is
        // constructed with.
        ManagerProxy.removeAllCallbacks(this);
    }

    /**
     * Returns the bound title bar. It is null before ButterKnife.bind and after onDestroy.
     */
    public EaseTitleBar getTitlebar() {
        return titlebar;
    }

}
