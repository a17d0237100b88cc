/*
 * Drives the balance-withdrawal screen. It loads the user's payout accounts from the financial
 * manager, with the first entry treated as Alipay and the rest as bank cards, and shows the fee
 * and net amount as the amount is typed. When the user submits, the amount and the chosen account
 * are checked and a payment-password dialog opens. Finishing the password sends the withdrawal
 * request. The shared state is payList together with isSelposition: the list rows change the
 * isSelected flags, the submit button scans them into isSelposition, and requstGetMoney reads that
 * index to choose the pay type and card id. Child screens for binding Alipay, adding cards or
 * recovering the password report back through onActivityResult, which reloads the list or closes
 * this screen.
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
 * 提现
 *
 */
public class BD_GetMoneyActivity extends BaseActivity implements ChoseMethodAdapter.OnCusClickListener {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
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
    TextView tv_mostMoney;
    @Bind(R.id.tv_ServerMoney)
    TextView tv_ServerMoney;
    @Bind(R.id.tv_finalMoney)
    TextView tv_finalMoney;
    /**
     * Built anew on each submit by showPwdDiaLog. The password callbacks and the success response
     * dismiss it only after checking that it is showing.
     */
    private Dialog pwdDialog;
    private PopupWindow pw;
    private String mMoney;
    private ChoseMethodAdapter adapter;
    private PasswordView pwdView;
    private VaryViewHelper viewHelper;
    private String real_name;
    private String idcard_no;

    /**
     * Holds the rows shown by adapter. getBankList refills this same instance rather than
     * replacing it, so the reference passed to adapter.setList stays current.
     */
    private List<PayMethodBean> payList = new ArrayList<PayMethodBean>();
    /**
     * Request codes for startActivityForResult. onActivityResult tells the child screens apart
     * only by these values, so each one needs to stay distinct.
     */
    private int SETPWDRECODE = 0x31;
    private int FINDPWDRECODE = 0x33;
    private int ADDBANKRECODE = 0x34;
    private int PAYTYPEDETAILSCODE = 0x35;
    private int CHANGEADDBANKRECODE = 0x36;
    private int ALIPAYDETAILSCODE = 0x37;
    private InputFilter[] filter;
    /**
     * Index of the chosen payout row, or -1 if none is chosen. The submit click recomputes it just
     * before opening the password dialog, and requstGetMoney maps it to a pay type.
     */
    private int isSelposition = -1;

    @Override
    public int getLayout() {
        return R.layout.activity_getmoney;
    }

    /**
     * Binds the views first, because every later step touches bound fields. The balance text is
     * only shown when the mMoneys extra is non-empty.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("余额提现");
        mMoney = getIntent().getStringExtra("mMoneys");
        real_name = getIntent().getStringExtra("real_name");
        idcard_no = getIntent().getStringExtra("idcard_no");
        if (!TextUtils.isEmpty(mMoney)) {
            tv_mostMoney.setText("剩余余额" + mMoney+"元");
        }


        initData();
        initView();
        // viewHelper has to exist before getBankList runs, because that method starts by calling
        // viewHelper.showLoadingView.
        viewHelper = new VaryViewHelper(root);
        getBankList();
    }


    private void initData() {


    }

    /**
     * The activity listens for clicks on the add-card row and the submit button, and receives row
     * callbacks from the adapter through onmItemClick and onSelectClick.
     */
    private void initView() {
        adapter = new ChoseMethodAdapter();
        listViewTabsfmtindex.setAdapter(adapter);
        adapter.setOnCusClickListener(this);
        llAddBankCardWalletDetails.setOnClickListener(this);
        btnGetMoneyWalletdetails.setOnClickListener(this);


        etGetMoneyNums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Recomputes the fee and net-amount labels on every edit. Text that fails to parse,
            // such as a lone ".", counts as 0.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    Double money;
                    try {
                        money = Double.parseDouble(editable.toString());
                    } catch (NumberFormatException e) {
                        money = 0d;
                    }
                    Double allmoney = Double.parseDouble(mMoney);
                    //200元及以上免手续费，否则收取2元
                    if (money >= 200) {
                        tv_ServerMoney.setText("手续费0元");

                        tv_finalMoney.setText("到账金额" + editable.toString() + "元");

                    } else {
                        tv_ServerMoney.setText("手续费2元");

                        // Any amount of 2 or less shows a net amount of 0 instead of a negative
                        // figure, so 1.5 shows 0.
                        if (money - 2 > 0) {
                            tv_finalMoney.setText("到账金额" + (money - 2) + "元");
                        } else {
                            tv_finalMoney.setText("到账金额0元");
                        }

                    }
                    tv_ServerMoney.setTextColor(UIUtils.getColor(R.color.c5F5F5F));
                    tv_finalMoney.setTextColor(UIUtils.getColor(R.color.colorPrimaryDark));

                } else {
                    tv_ServerMoney.setText("手续费0元");

                    tv_finalMoney.setText("到账金额0元");

                }
            }
        });
    }


    /**
     * Handles the add-card row and the submit button, which were registered with this activity in
     * initView.
     */
    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_addBankCard_walletDetails:
                Intent addcard = new Intent(BD_GetMoneyActivity.this, AddBankCardActivity.class);
                // Opens the card screen in add mode ("0"). Unlike the edit path in onmItemClick,
                // it passes no existing card details.
                addcard.putExtra(MyContants.ISADDEDBANKCARD, "0");
                addcard.putExtra(MyContants.CERTID, idcard_no);
                addcard.putExtra(MyContants.BANKCARDNAME, real_name);
                addcard.putExtra("activity", "BD");
                startActivityForResult(addcard, ADDBANKRECODE);
                break;
            case R.id.btn_getMoney_walletdetails:
                // The checks run in this order: empty input, then amount rules, then a
                // non-positive amount, then whether a payout row is chosen. The first check that
                // fails shows a toast and stops.
                if(TextUtils.isEmpty(etGetMoneyNums.getText().toString())){
                    showToast("请输入提现的金额");
                    return;
                }
                // When the balance extra is empty, the click does nothing beyond the empty-input
                // check.
                if (!TextUtils.isEmpty(mMoney)) {
                    double setmm;
                    try {
                        setmm = Double.parseDouble(etGetMoneyNums.getText().toString());
                    } catch (NumberFormatException e) {
                        setmm = 0;
                    }
                    double getmm = Double.parseDouble(mMoney);
                    // Amounts of 200 and above are only checked against the balance. Smaller
                    // amounts must also be at least 5. For example, 3 is rejected for being under
                    // 5, and 300 against a balance of 250 is rejected for exceeding it.
                    if(setmm>=200){
                        if (setmm > getmm) {
                            showToast("提现的金额不能大于实际的余额！");
                            return;
                        }
                    }else{
                        if (setmm < 5) {
                            showToast("提现金额不能少于5元！");
                            return;
                        }
                        if (setmm > getmm) {
                            showToast("提现的金额不能大于实际的余额！");
                            return;
                        }
                    }
                    if(setmm<=0){
                        showToast("请输入正确的金额！");
                        return;
                    }

                    // Takes the first row flagged "1" as the chosen account. onSelectClick clears
                    // every other row when it flags one, so there is at most one.
                    isSelposition = -1;
                    for (int i = 0; i < payList.size(); i++) {
                        if(!TextUtils.isEmpty(payList.get(i).getIsSelected())&&"1".equals(payList.get(i).getIsSelected())){
                            isSelposition = i;
                            break;
                        }else {
                            isSelposition = -1;
                        }
                    }
                    if (isSelposition<0) {
                        showToast("请选择一种提现方式（支付宝或银行卡）");
                        return;
                    }

                    // The withdrawal request itself is sent only later, from the password dialog's
                    // inputFinish callback.
                    showPwdDiaLog();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Opens the detail screen for a row. Index 0 is always treated as the Alipay entry, matching
     * how getBankList labels the first item, and every other index is treated as a bank card.
     */
    @Override
    public void onmItemClick(int position) {
        if (position == 0) {
            Intent paytype = new Intent(BD_GetMoneyActivity.this, BindaccountActivity.class);
            paytype.putExtra("paymethod", "zhifubao");
            paytype.putExtra("title", "绑定支付宝");
            paytype.putExtra("payname", real_name);
            paytype.putExtra("pay_idcard", idcard_no);
            // When an Alipay account code is present it is passed along with isbindaccount "1", so
            // the screen opens as already bound. Otherwise isbindaccount is "0".
            if(payList!=null&&!TextUtils.isEmpty(payList.get(position).getAlicode())){
                paytype.putExtra("zhifubao", payList.get(position).getAlicode());
                paytype.putExtra("isbindaccount","1");
            }else {
                paytype.putExtra("isbindaccount","0");
            }
            startActivityForResult(paytype, ALIPAYDETAILSCODE);

        } else {
            // Opens the card screen in edit mode ("1"), prefilled with the row's card number,
            // bank, branch, phone and bank code.
            Intent addcard = new Intent(BD_GetMoneyActivity.this, AddBankCardActivity.class);
            addcard.putExtra(MyContants.ISADDEDBANKCARD, "1");
            addcard.putExtra(MyContants.BANKCARDNAME, real_name);
            addcard.putExtra("pay_idcard", idcard_no);
            addcard.putExtra(MyContants.BANKCARDID, payList.get(position).getCardcode());
            addcard.putExtra(MyContants.BANKNAME, payList.get(position).getBankName());
            addcard.putExtra(MyContants.DETAILBANKNAME, payList.get(position).getDetailBranch());
            addcard.putExtra(MyContants.CARDPHONE, payList.get(position).getCard_phone());
            addcard.putExtra(MyContants.CERTID, idcard_no);
            addcard.putExtra("bankcode", payList.get(position).getBank_code());
            // The card id is passed only when it is non-empty.
            if (!TextUtils.isEmpty(payList.get(position).getCardid())) {
                addcard.putExtra(MyContants.HASBANKCARDID, payList.get(position).getCardid());
            }

            startActivityForResult(addcard, ADDBANKRECODE);
        }
    }


    /**
     * Toggles the tapped row between "0" and "1" and sets every other row to "0", so at most one
     * row is flagged afterwards.
     */
    @Override
    public void onSelectClick(int position) {
        if (payList != null) {
            //选中第一个 且没有绑定支付宝时
            if(position==0&&TextUtils.isEmpty(payList.get(position).getAlicode())){
                Intent paytype = new Intent(BD_GetMoneyActivity.this, BindaccountActivity.class);
                paytype.putExtra("paymethod", "zhifubao");
                paytype.putExtra("isbindaccount","0");
                paytype.putExtra("payname", real_name);
                paytype.putExtra("pay_idcard", idcard_no);
                startActivityForResult(paytype, ALIPAYDETAILSCODE);
            }
            for (int i = 0; i < payList.size(); i++) {
                {

                    // A flag that is neither "0" nor "1" is left unchanged.
                    if (i == position) {
                        if(payList!=null&&"0".equals(payList.get(position).getIsSelected())){
                        payList.get(position).setIsSelected("1");
                        }else if(payList!=null&&"1".equals(payList.get(position).getIsSelected())){
                            payList.get(position).setIsSelected("0");
                        }
                    } else {
                        payList.get(i).setIsSelected("0");
                    }
                }

            }
            // Redraws the list so the radio state follows the flags just changed.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Decides what to do by request code. The Alipay and detail screens always trigger a reload,
     * while the add-card screen does so only under the conditions checked below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETPWDRECODE) {
            //设置支付密码返回后不做处理
        } else if (requestCode == ADDBANKRECODE) {
            // The add-card result reloads the list only when the child returned an Intent and
            // result code 10000 or 10001. Any other result leaves the list unchanged.
            if (data != null) {
                if (resultCode == 10000) {
                    getBankList();
                } else if (resultCode == 10001) {
                    getBankList();
                }
            }

        } else if (requestCode == PAYTYPEDETAILSCODE) {
            getBankList();
        } else if (requestCode == ALIPAYDETAILSCODE) {
            getBankList();
        } else if (requestCode == FINDPWDRECODE) {
            // After password recovery with result 10020, this screen closes with result 10010, the
            // same code it sends after a successful withdrawal.
            if (resultCode == 10020) {
                Intent refreshMoney = new Intent();
                setResult(10010, refreshMoney);
                finish();
            }
        }
    }


    //    提现 支付密码
    private void showPwdDiaLog() {
        // Shows the password entry as a full-width sheet attached to the bottom of the screen. It
        // can be cancelled with back but not by tapping outside it.
        pwdDialog = new Dialog(this, R.style.Translucent_NoTitle);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_getmoney_pwd, null);
        pwdDialog.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
        pwdDialog.setCancelable(true);
        pwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pwdDialog.getWindow().addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = pwdDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(com.hyphenate.easeui.R.style.AnimBottom); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // y = 0 places the window against the bottom edge set by the BOTTOM gravity.
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);

        pwdDialog.show();
        pwdView = (PasswordView) view.findViewById(R.id.pwd_view_getmoney);
        // The password view reports two events: a finished entry, which submits the withdrawal
        // with the typed password, and a forgotten password, which opens recovery.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {

            @Override
            public void inputFinish() {
                requstGetMoney(pwdView.getStrPassword());//提现传递给服务器
            }

            // Recovery starts before the dialog closes. The typed digits are cleared first so that
            // a reopened dialog starts empty.
            @Override
            public void forgetPwd() {
                Intent findPwd = new Intent(BD_GetMoneyActivity.this, GetMoneyFindPwdActivity.class);

                startActivityForResult(findPwd, FINDPWDRECODE);
                if (pwdDialog.isShowing()) {
                    pwdView.clearpwd();
                    pwdDialog.dismiss();
                }
            }
        });


        // The close icon clears the input and dismisses the dialog without sending anything.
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
     * 获取银行卡列表
     */
    private void getBankList() {
        // Shows the loading view, then fetches the accounts for the stored USERID, which falls
        // back to "0" if none is stored. The callback switches to the data view or an error view
        // whose retry calls this method again.
        viewHelper.showLoadingView();
        String uid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID","0");
        ManagerProxy.getManager(IFinacialManager.class).getBankList(uid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // code 0 means the call completed. errno "0" in the body means the server accepted
                // it. Any other errno shows errmsg and an error view with a retry.
                if (code == 0) {
                    // The list is cleared as soon as any completed response arrives, before errno
                    // is checked, so a rejected response leaves it empty.
                    payList.clear();
                    try {
                        if (data.getString("errno").equals("0")) {//成功
                            viewHelper.showDataView();
                            List<PayMethodBean> getpaylist = FastJsonUtils.getObjectsList(
                                    data.getString("rst"), PayMethodBean.class);
                            if (getpaylist != null) {
                                for (int i=0;i<getpaylist.size();i++) {
                                    PayMethodBean bank = getpaylist.get(i);
                                    // The first server entry is relabelled as Alipay with a fixed
                                    // name and hint. Later entries become bank cards. Every entry
                                    // starts unselected, which is what lets onSelectClick's toggle
                                    // work.
                                    if(i == 0){
                                        bank.setIsSelected("0");
                                        bank.setIconUri(R.drawable.icon_requ_pay_ali);
                                        bank.setBankName("支付宝");
                                        bank.setContent("推荐支付宝用户使用");
                                    }else{
                                        bank.setIsSelected("0");
                                        // The hint shows the last four digits, only for numbers
                                        // longer than four characters. For example, "6222001234"
                                        // has length 10, so substring(6) gives "尾号1234".
                                        if (!TextUtils.isEmpty(bank.getCardcode()) && bank.getCardcode().length() > 4) {
                                            bank.setContent("尾号" + bank.getCardcode().substring(bank.getCardcode().length() - 4));
                                        }
                                        bank.setIconUri(R.drawable.icon_requ_pay_uni);
                                    }

                                    payList.add(bank);
                                }
                            }
                            // adapter.setList is also called when the parsed list is null, in
                            // which case the adapter gets the empty payList.
                            adapter.setList(payList);

                        } else {
                            showToast(data.getString("errmsg"));
                            viewHelper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getBankList();
                                }
                            });
                        }

                    } catch (JSONException e) {
                        // A body missing errno or rst is only logged. The view stays in whatever
                        // state it was last set to.
                        Log.e(TAG, "getParamJSONObiect JSONException", e);
                    }
                } else {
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
     * 申请提款
     */
    private void requstGetMoney(String strPassword) {
        // Maps the chosen index to a pay type: 0 becomes "2" with an empty card id, and any other
        // non-negative index becomes "3" with that row's card id. With -1, payType stays null.
        String payType = null;
        String cardid = "";
        if (isSelposition == 0) {
            payType = "2";//支付宝
        } else if (isSelposition != -1) {
            payType = "3";//银行卡
            cardid = payList.get(isSelposition).getCardid();
        }

        String memberid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        // The amount is taken from the field again, trimmed, at the moment the password is
        // finished. Any edit made after validation is what gets sent.
        ManagerProxy.getManager(IFinacialManager.class).getMoney(memberid, payType, etGetMoneyNums.getText().toString().trim(), strPassword, cardid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {

                    try {
                        if (data.getString("errno").equals("0")) {//成功
                            // The null check covers a response that arrives when the dialog was
                            // never created.
                            if ((pwdDialog != null) && pwdDialog.isShowing()) {
                                pwdDialog.dismiss();
                            }
                            // Only when the user confirms the success dialog does the screen
                            // record an analytics event, return result 10010 and finish. The
                            // dialog is shown as non-cancelable (the false argument).
                            DialogUtil.showCustomOneButtonDialog(BD_GetMoneyActivity.this, "提示", "提现成功\n余额将会在1-7个工作日内到账", "确定", false, new DialogUtil.MyCustomDialogListener2() {
                                @Override
                                public void ok() {

                                    MobclickAgent.onEvent(BD_GetMoneyActivity.this,"getMoneyNums");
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


                        } else {    //msg 展示给用户

                            // The server's errmsg is shown in a dialog whose button does nothing.
                            // The password dialog is left open, so the user can try again.
                            DialogUtil.showCustomOneButtonDialog(BD_GetMoneyActivity.this, "提示", data.getString("errmsg"), "确定", false, new DialogUtil.MyCustomDialogListener2() {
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
                    // A failed call replaces the content with an error view whose retry reloads
                    // the account list, not the withdrawal.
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
        // Clears every callback registered for this activity, so pending list or withdrawal
        // responses do not reach a destroyed screen.
        ManagerProxy.removeAllCallbacks(this);
    }

}
