/*
 * Lets a company user move money from their account balance to Alipay or a bank card as a refund.
 * On creation it relabels the shared withdrawal layout for refunds, shows the balance passed in
 * the "mMoneys" extra, and loads the payout methods through getBankList, where index 0 is
 * presented as the Alipay entry and later indices as bank cards. Typing an amount updates the fee
 * and net labels live. Tapping a row makes it the single chosen method, and the submit button
 * checks the amount against the balance before opening a bottom password dialog. A finished
 * password sends requstGetMoney, and a confirmed success returns result 10010 and closes the
 * screen, while child screens for binding Alipay, editing cards or recovering the password report
 * back through onActivityResult.
 */
package com.zalbero.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.ChoseMethodAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.PayMethodBean;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.AlipayPwdView.OnPasswordInputFinish;
import com.zalbero.android.customView.AlipayPwdView.PasswordView;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.MyContants;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需求：
 * 1.需要根据当前界面上的数字输入改变ServerMoney值变化
 * 2.输入的金额不能超过实际的账户余额
 */
public class Commpany_RefundMoneyActivity extends BaseActivity implements ChoseMethodAdapter.OnCusClickListener{

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tv_getmoney_name1)
    TextView tv_getmoney_name1;
    @Bind(R.id.tv_getmoney_name2)
    TextView tv_getmoney_name2;
    @Bind(R.id.et_getMoneyNums)
    EditText etGetMoneyNums;
    @Bind(R.id.listView_tabsfmtindex)
    NoScrollListView listViewTabsfmtindex;
    @Bind(R.id.ll_addBankCard_walletDetails)
    LinearLayout llAddBankCardWalletDetails;
    @Bind(R.id.btn_getMoney_walletdetails)
    Button btnGetMoneyWalletdetails;
    @Bind(R.id.root_getmoney)
    LinearLayout root;
    @Bind(R.id.tv_mostMoney_getmoney)
    TextView tv_mostMoney;//最多账户内的可用提现金额
    @Bind(R.id.tv_ServerMoney)
    TextView tv_ServerMoney;//手续费
    @Bind(R.id.tv_finalMoney)
    TextView tv_finalMoney;//到账金额
    /**
     * Payout methods in server order, filled by getBankList and handed to the adapter. Each
     * entry's isSelected string, "0" or "1", is the selection state that the submit button reads.
     */
    private List<PayMethodBean> payList = new ArrayList<PayMethodBean>();
    private ChoseMethodAdapter adapter;
    /**
     * Rebuilt on every showPwdDiaLog call; the latest instance is the one that the password
     * callbacks and the refund success handler dismiss.
     */
    private Dialog pwdDialog;
    private PasswordView pwdView;
    private InputFilter[] filter;
    private PopupWindow pw;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to decide
     * whether to reload the list or close the screen.
     */
    private int SETPWDRECODE = 0x31;//设置易推云密码回调
    private int FINDPWDRECODE = 0x33;//找回易推云密码回调
    private int ADDBANKRECODE = 0x34;//添加银行卡回调
    private int PAYTYPEDETAILSCODE = 0x35;//支付银行卡选择
    private int CHANGEADDBANKRECODE = 0x36;//修改银行卡回调
    private int ALIPAYDETAILSCODE = 0x37;//支付宝绑定选中回调
    /**
     * Index of the chosen payout row, or -1 for none. It is recomputed on each submit click and
     * read by requstGetMoney to pick the payType.
     */
    private int isSelposition = -1;
    /**
     * Balance string from the "mMoneys" extra. The submit check parses it as the upper limit, and
     * when it is empty the submit click stops after the empty-amount check.
     */
    private String mMoney;
    private int TUIKUANRESAULTYCODE = 0x21;//提款结果回调
    /**
     * Wraps root to switch between loading, data and error views during network calls. It is
     * created before the first getBankList because that call shows the loading view at once.
     */
    private VaryViewHelper viewHelper;

    @Override
    public int getLayout() {
        // Reuses the withdrawal layout; OnActCreate rewrites its title, labels, button text and
        // hint for refunds.
        return R.layout.activity_getmoney;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // The order of steps matters. Views must be bound before they are relabelled, initView
        // must create the adapter before getBankList's callback calls adapter.setList, and
        // viewHelper must exist before getBankList shows its loading view.
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("退款");
        tv_getmoney_name1.setText("退款金额");
        tv_getmoney_name2.setText("选择退款路径");
        btnGetMoneyWalletdetails.setText("账户退款");
        etGetMoneyNums.setHint("请输入退款金额，最低5.00元");
        mMoney = getIntent().getStringExtra("mMoneys");
        if (!TextUtils.isEmpty(mMoney)) {
            // Without the extra, the balance label keeps the layout's default text.
            tv_mostMoney.setText("剩余余额" + mMoney + "元");
        }
        initData();
        initView();
        viewHelper = new VaryViewHelper(root);
        getBankList();
    }

    private void initData() {
    }

    private void initView() {
        // The activity itself listens for adapter row taps, and the add-card row and the submit
        // button have their clicks handled by OnViewClick below, matched by id.
        adapter = new ChoseMethodAdapter();
        listViewTabsfmtindex.setAdapter(adapter);
        adapter.setOnCusClickListener(this);
        llAddBankCardWalletDetails.setOnClickListener(this);
        btnGetMoneyWalletdetails.setOnClickListener(this);
        etGetMoneyNums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Recomputes fee and net amount from the whole text. Amounts of 200 or more carry no
            // fee and show the typed text unchanged; lower amounts carry a fixed fee of 2. For
            // example, 150 shows 手续费2元 and 到账金额148.0元 because string concatenation of a double
            // keeps the ".0", 1 shows 到账金额0元 because the net would be negative, and 300 shows
            // 到账金额300元.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    Double money;
                    try {
                        // Text that cannot be parsed, such as a lone ".", counts as 0, so it takes
                        // the fee branch and shows a net amount of zero.
                        money = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        money = 0d;
                    }
                    if (money >= 200) {
                        tv_ServerMoney.setText("手续费0元");
                        tv_finalMoney.setText(String.format("到账金额%s元", s.toString()));
                    } else {
                        tv_ServerMoney.setText("手续费2元");
                        if (money - 2 > 0) {
                            tv_finalMoney.setText("到账金额" + (money - 2) + "元");
                        } else {
                            tv_finalMoney.setText("到账金额0元");
                        }
                    }
                    tv_ServerMoney.setTextColor(UIUtils.getColor(R.color.c5F5F5F));
                    tv_finalMoney.setTextColor(UIUtils.getColor(R.color.colorPrimaryDark));
                } else {
                    // An emptied field resets both labels to zero but leaves their colours as they
                    // were last set.
                    tv_ServerMoney.setText("手续费0元");
                    tv_finalMoney.setText("到账金额0元");
                }
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_addBankCard_walletDetails:
                // Opens the card screen in add mode ("0"). Only a result of 10000 or 10001 that
                // carries data reloads the list afterwards.
                Intent addcard = new Intent(this, AddBankCardActivity.class);
                addcard.putExtra(MyContants.ISADDEDBANKCARD, "0");
                startActivityForResult(addcard, ADDBANKRECODE);
                break;
            case R.id.btn_getMoney_walletdetails:
                // Submit flow: require an amount, check it against the minimum and the balance,
                // require a chosen payout row, then ask for the password.
                if (TextUtils.isEmpty(etGetMoneyNums.getText().toString())) {
                    showToast("请输入退款的金额");
                    return;
                }
                if (!TextUtils.isEmpty(mMoney)) {
                    double setmm;
                    try {
                        setmm = Double.parseDouble(etGetMoneyNums.getText().toString());
                    } catch (NumberFormatException e) {
                        setmm = 0;
                    }
                    double getmm = Double.parseDouble(mMoney);
                    // Example with a balance of 100: 3 is rejected as under 5, 150 is rejected as
                    // over the balance, and 50 passes. At 200 or above, only the balance limit
                    // applies.
                    if (setmm >= 200) {
                        if (setmm > getmm) {
                            showToast("提现的金额不能大于实际的余额！");
                            return;
                        }
                    } else {
                        if (setmm < 5) {
                            showToast("提现金额不能少于5元！");
                            return;
                        }
                        if (setmm > getmm) {
                            showToast("提现的金额不能大于实际的余额！");
                            return;
                        }
                    }
                    if (setmm <= 0) {
                        showToast("请输入正确的金额");
                        return;
                    }
                    // Resets the index, then takes the first row whose isSelected is "1".
                    // onSelectClick keeps at most one row set, so with no row chosen the user is
                    // asked to pick a method and the password dialog is not shown.
                    isSelposition = -1;
                    for (int i = 0; i < payList.size(); i++) {
                        if (!TextUtils.isEmpty(payList.get(i).getIsSelected()) && "1".equals(payList.get(i).getIsSelected())) {
                            isSelposition = i;
                            break;
                        } else {
                            isSelposition = -1;
                        }
                    }
                    if (isSelposition < 0) {
                        showToast("请选择一种退款方式（支付宝或银行卡）");
                    } else {
                        showPwdDiaLog();
                    }
                }
                break;
        }
    }

    @Override
    public void onmItemClick(int positon) {
        // Row 0 opens the Alipay binding screen and passes the bound account when one exists, so
        // that screen opens in its bound state ("isbindaccount" "1"). Any other row opens the card
        // screen in edit mode ("1"), prefilled from that entry, and adds the card id only when it
        // is present.
        if (positon == 0) {
            Intent paytype = new Intent(Commpany_RefundMoneyActivity.this, BindaccountActivity.class);
            paytype.putExtra("paymethod", "zhifubao");
            paytype.putExtra("title", "绑定支付宝");
            paytype.putExtra("usertype", 1);
            paytype.putExtra("payname", payList.get(positon).getAliname());
            if (payList != null && !TextUtils.isEmpty(payList.get(positon).getAlicode())) {
                paytype.putExtra("zhifubao", payList.get(positon).getAlicode());
                paytype.putExtra("isbindaccount", "1");
            } else {
                paytype.putExtra("isbindaccount", "0");
            }
            startActivityForResult(paytype, ALIPAYDETAILSCODE);
        } else {
            Intent addcard = new Intent(Commpany_RefundMoneyActivity.this, AddBankCardActivity.class);
            addcard.putExtra(MyContants.ISADDEDBANKCARD, "1");
            addcard.putExtra(MyContants.BANKCARDNAME, payList.get(positon).getUname());
            addcard.putExtra(MyContants.BANKCARDID, payList.get(positon).getCardcode());
            addcard.putExtra(MyContants.BANKNAME, payList.get(positon).getBankName());
            addcard.putExtra(MyContants.DETAILBANKNAME, payList.get(positon).getDetailBranch());
            addcard.putExtra(MyContants.CARDPHONE, payList.get(positon).getCard_phone());
            addcard.putExtra(MyContants.CERTID, payList.get(positon).getCert_id());
            addcard.putExtra("usertype", 1);
            addcard.putExtra("bankcode", payList.get(positon).getBank_code());
            if (!TextUtils.isEmpty(payList.get(positon).getCardid())) {
                addcard.putExtra(MyContants.HASBANKCARDID, payList.get(positon).getCardid());
            }
            startActivityForResult(addcard, ADDBANKRECODE);
        }
    }

    @Override
    public void onSelectClick(int positon) {
        // Single-choice toggle: the tapped row flips between "0" and "1", every other row is set
        // to "0", and the adapter redraws. Tapping the Alipay row with no bound account also opens
        // the binding screen; the row is still toggled, but the reload when that screen returns
        // resets every row to "0".
        if (payList != null) {
            if (positon == 0) {
                if (TextUtils.isEmpty(payList.get(positon).getAlicode())) {
                    Intent paytype = new Intent(Commpany_RefundMoneyActivity.this, BindaccountActivity.class);
                    paytype.putExtra("paymethod", "zhifubao");
                    paytype.putExtra("isbindaccount", "0");
                    paytype.putExtra("payname", payList.get(positon).getAliname());
                    startActivityForResult(paytype, ALIPAYDETAILSCODE);
                }
            }
            for (int i = 0; i < payList.size(); i++) {
                if (i == positon) {
                    if (payList != null && "0".equals(payList.get(positon).getIsSelected())) {
                        payList.get(positon).setIsSelected("1");
                    }
                    else if (payList != null && "1".equals(payList.get(positon).getIsSelected()))
                    {
                        payList.get(positon).setIsSelected("0");
                    }
                } else {
                    payList.get(i).setIsSelected("0");
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 页面返回结果回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each reload through getBankList rebuilds payList with every row unselected, so the user
        // must choose a payout method again after returning from any child screen that triggers
        // one.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETPWDRECODE) {

        } else if (requestCode == ADDBANKRECODE) {
            if (data != null) {
                if (resultCode == 10000) {
                    getBankList();
                } else if (resultCode == 10001) {
                    getBankList();
                }
            }
        } else if (requestCode == PAYTYPEDETAILSCODE) {
            getBankList();
        }
        else if (requestCode == ALIPAYDETAILSCODE)
        {
            getBankList();
        }
        else if (requestCode == FINDPWDRECODE)
        {
            // A successful password recovery closes this screen with result 10010, the same code
            // that a refund success sends, instead of reopening the password dialog.
            if (resultCode == 10020) {//找回密码成功
                Intent refreshMoney = new Intent();
                setResult(10010, refreshMoney);
                finish();
                return;
            }
        }
    }

    /**
     * 显示密码输入框
     */
    private void showPwdDiaLog() {
        // A new Dialog and view are built on each call and stored in pwdDialog and pwdView, so the
        // listeners below act on the newest pair.
        pwdDialog = new Dialog(this, R.style.Translucent_NoTitle);

        View view = LayoutInflater.from(this).inflate(R.layout.pop_getmoney_pwd, null);
        pwdDialog.setCanceledOnTouchOutside(false);
        pwdDialog.setCancelable(true);
        pwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pwdDialog.getWindow().addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = pwdDialog.getWindow();
        // Bottom gravity, full width and wrap-content height make the dialog appear as a bottom
        // sheet over the form.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(com.hyphenate.easeui.R.style.AnimBottom); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        pwdDialog.show();
        pwdView = (PasswordView) view.findViewById(R.id.pwd_view_getmoney);
        // inputFinish sends the refund with the typed password. The dialog stays open until the
        // request's success branch dismisses it.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                //请求接口
                requstGetMoney(pwdView.getStrPassword());
            }

            @Override
            public void forgetPwd() {
                // The recovery result comes back under FINDPWDRECODE, and the typed digits are
                // cleared before the dialog is dismissed.
                Intent findPwd = new Intent(Commpany_RefundMoneyActivity.this, GetMoneyFindPwdActivity.class);
                startActivityForResult(findPwd, FINDPWDRECODE);
                if (pwdDialog.isShowing()) {
                    pwdView.clearpwd();
                    pwdDialog.dismiss();
                }
            }
        });
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwdDialog.isShowing()) {
                    pwdView.clearpwd();
                    pwdDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取支付方式集合
     */
    private void getBankList() {
        viewHelper.showLoadingView();
        // The user id falls back to "0" when no USERID is stored.
        String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        ManagerProxy.getManager(IFinacialManager.class).getBankList(uid, new IOperateCallback<JSONObject>(Commpany_RefundMoneyActivity.this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    // The list is cleared on any reply with code 0, before errno is checked, and
                    // only the errno "0" branch passes it to the adapter.
                    payList.clear();
                    try {
                        if (data.getString("errno").equals("0")) {
                            viewHelper.showDataView();
                            List<PayMethodBean> getpaylist = FastJsonUtils.getObjectsList(data.getString("rst"), PayMethodBean.class);
                            if (getpaylist != null) {
                                for (int i = 0; i < getpaylist.size(); i++) {
                                    PayMethodBean bank = getpaylist.get(i);
                                    // The server's first entry is presented as Alipay and every
                                    // entry starts unselected. Later entries are cards labelled by
                                    // their last four digits: a cardcode of 6222001234 becomes
                                    // 尾号1234, and codes of four or fewer characters get no label.
                                    if (i == 0) {
                                        bank.setIsSelected("0");
                                        bank.setIconUri(R.drawable.icon_requ_pay_ali);
                                        bank.setBankName("支付宝");
                                        bank.setContent("推荐支付宝用户使用");
                                    } else {
                                        bank.setIsSelected("0");
                                        if (!TextUtils.isEmpty(bank.getCardcode()) && bank.getCardcode().length() > 4) {
                                            bank.setContent("尾号" + bank.getCardcode().substring(bank.getCardcode().length() - 4, bank.getCardcode().length()));
                                        }
                                        bank.setIconUri(R.drawable.icon_requ_pay_uni);//银行卡图标
                                    }
                                    payList.add(bank);
                                }
                            }
                            adapter.setList(payList);
                        } else {
                            viewHelper.showDataView();
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                    }
                } else {
                    // A transport failure replaces the content with an error view whose click
                    // retries this same load.
                    viewHelper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getBankList();
                        }
                    });
                }
            }
        });
    }

    /**
     * 提现请求
     *
     * @param strPassword
     */
    private void requstGetMoney(String strPassword) {
        String payType = null;
        String cardid = "";
        // Maps the chosen row to payType: row 0 sends "2" with an empty card id, and any other
        // chosen row sends "3" with that entry's card id.
        if (isSelposition == 0) {//支付宝
            payType = "2";
        } else if (isSelposition != -1) {//银行卡
            payType = "3";
            cardid = payList.get(isSelposition).getCardid();
        }
        String memberid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        // The amount sent is the trimmed field text, not the parsed number, so the server receives
        // the digits exactly as they were typed.
        ManagerProxy.getManager(IFinacialManager.class).getMoney(memberid, payType,
                etGetMoneyNums.getText().toString().trim(), strPassword, cardid, new IOperateCallback<JSONObject>(Commpany_RefundMoneyActivity.this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                if (data.getString("errno").equals("0")) {
                                    // On success the password dialog is closed first, and then a
                                    // one-button notice is shown.
                                    if (pwdDialog != null && pwdDialog.isShowing()) {
                                        pwdDialog.dismiss();
                                    }
                                    DialogUtil.showCustomOneButtonDialog(Commpany_RefundMoneyActivity.this, "提示", "提现成功\n余额将会在1-7个工作日内到账", "确定", false, new DialogUtil.MyCustomDialogListener2() {
                                        @Override
                                        public void ok() {
                                            // Runs only after the notice is confirmed: it logs the
                                            // analytics event, returns 10010 with an empty intent
                                            // and closes the screen.
                                            MobclickAgent.onEvent(Commpany_RefundMoneyActivity.this, "getMoneyNums");
                                            Intent refreshMoney = new Intent();
                                            setResult(10010, refreshMoney);
                                            finish();
                                        }

                                        @Override
                                        public void no() {
                                        }

                                        @Override
                                        public void message() {

                                        }
                                    });
                                } else {
                                    // A server-side rejection shows errmsg in a dialog whose
                                    // button does nothing, and the password dialog stays open for
                                    // another try.
                                    DialogUtil.showCustomOneButtonDialog(Commpany_RefundMoneyActivity.this, "提示", data.getString("errmsg"), "确定", false, new DialogUtil.MyCustomDialogListener2() {
                                        @Override
                                        public void ok() {

                                        }

                                        @Override
                                        public void no() {

                                        }

                                        @Override
                                        public void message() {

                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "getParamJSONObiect JSONException", e);
                            }
                        } else {
                            // On a transport failure, the error view's retry reloads the payout
                            // list rather than resending the refund.
                            viewHelper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getBankList();
                                }
                            });
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callbacks registered for this activity; both network calls pass it to their
        // IOperateCallback.
        ManagerProxy.removeAllCallbacks(this);
    }
}
