/*
 * Lets the user apply for a special or a normal invoice, or view the details of an earlier
 * application, on one form screen whose mode comes from the type extra (1, 2 or 6). On create the
 * views are bound, the extras are read and the title is chosen. Then init either loads saved
 * invoice details to prefill the form (apply modes) or loads one application by its id (detail
 * mode). Both replies go through setUI, which fills the fields either as editable text or as
 * read-only hints. In the apply modes the commit button runs checkParam and then sends every
 * field, with the data2 extra, to applyInvoice, returning RESULT_OK to the caller on success.
 */
package com.zalbero.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.android.adapter.InvoiceListAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.InvoiceDetail;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开专票、开普票及开票详情
 */
public class InvoiceDetailActivity extends BaseActivity {
    private EaseTitleBar titleBar;
    private TextView tvMoney;
    private TextView tvOtherBankTitle;
    private TextView tvTip1;
    private TextView tvTip2;
    private EditText etMainName;
    private EditText etMainAddress;
    private EditText etMainAccount;
    private EditText etMainInvoice;
    private EditText etEnterpriseName;
    private EditText etEnterpriseAccount;
    private EditText etEnterpriseBank;
    private EditText etPersonName;
    private EditText etPersonAccount;
    private EditText etPersonBank;
    private EditText etPersonIdCard;
    private EditText etAlipayName;
    private EditText etAlipayBank;
    private LinearLayout llMainAddress;
    private LinearLayout llInvoiceNumber;
    private LinearLayout llMainAccount;
    private LinearLayout llEnterpriseBank;
    private LinearLayout llPersonBank;
    private LinearLayout llAlipayBank;
    private LinearLayout llInvoiceDetail;
    private Button btnCommit;
    private NoScrollListView list;

    /**
     * Mode of the screen: TYPE_SPECIAL, TYPE_NORMAL, TYPE_DETAIL, or -1 when the extra is missing.
     * onViewReady sets it, and setUI, checkParam and OnViewClick read it later.
     */
    private int type;
    /**
     * In detail mode this is the application id passed to getDetail; in the apply modes init shows
     * it as-is in the amount field.
     */
    private String data;
    /**
     * Passed unchanged as the second argument of applyInvoice; the history screen opens detail
     * mode with null here.
     */
    private String data2;
    /**
     * Created only in detail mode, so the list update at the end of setUI runs only there.
     */
    private InvoiceListAdapter adapter;
    public static final int TYPE_SPECIAL = 1;
    public static final int TYPE_NORMAL = 2;
    /**
     * Any type other than TYPE_DETAIL takes the apply path in init, including values with no title
     * of their own.
     */
    public static final int TYPE_DETAIL = 6;

    /**
     * Switches the content view among loading, data and error states; only getDetail uses it.
     */
    private VaryViewHelper viewHelper;

    /**
     * Starts the screen without expecting a result; applyid goes to the data extra and ordersids
     * to data2, the keys onViewReady reads.
     */
    public static void star(Context context, int type, String applyid, String ordersids) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", applyid);
        intent.putExtra("data2", ordersids);
        context.startActivity(intent);
    }

    /**
     * Same extras as star, but launched for a result, so the caller receives RESULT_OK after a
     * successful commit.
     */
    public static void starForResult(Activity context, int request, int type, String applyid, String ordersids) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", applyid);
        intent.putExtra("data2", ordersids);
        context.startActivityForResult(intent, request);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Views must be bound first, because setTitleBar and init, called from onViewReady, touch
        // them at once.
        assginViews();
        onViewReady();
    }

    private void assginViews() {
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        list = (NoScrollListView) findViewById(com.easemob.redpacketui.R.id.list);
        tvTip1 = (TextView) findViewById(R.id.tv_tip1);
        tvTip2 = (TextView) findViewById(R.id.tv_tip2);
        tvMoney = (TextView) findViewById(R.id.tv_main_money);
        tvOtherBankTitle = (TextView) findViewById(R.id.tv_other_bank_title);
        llMainAddress = (LinearLayout) findViewById(R.id.ll_main_address);
        llInvoiceNumber = (LinearLayout) findViewById(R.id.ll_invoice_number);
        llMainAccount = (LinearLayout) findViewById(R.id.ll_main_account);
        llEnterpriseBank = (LinearLayout) findViewById(R.id.ll_enterprise_bank);
        llPersonBank = (LinearLayout) findViewById(R.id.ll_person_bank);
        llAlipayBank = (LinearLayout) findViewById(R.id.ll_alipay_bank);
        llInvoiceDetail = (LinearLayout) findViewById(R.id.ll_invoice_detail);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        etMainAddress = (EditText) findViewById(R.id.et_main_address);
        etMainAccount = (EditText) findViewById(R.id.et_main_account);
        etMainName = (EditText) findViewById(R.id.et_main_name);
        etMainInvoice = (EditText) findViewById(R.id.et_main_invoice);
        etEnterpriseName = (EditText) findViewById(R.id.et_enterprise_name);
        etEnterpriseAccount = (EditText) findViewById(R.id.et_enterprise_account);
        etEnterpriseBank = (EditText) findViewById(R.id.et_enterprise_bank);
        etPersonName = (EditText) findViewById(R.id.et_person_name);
        etPersonAccount = (EditText) findViewById(R.id.et_person_account);
        etPersonBank = (EditText) findViewById(R.id.et_person_bank);
        etPersonIdCard = (EditText) findViewById(R.id.et_person_id_card);
        etAlipayName = (EditText) findViewById(R.id.et_alipay_name);
        etAlipayBank = (EditText) findViewById(R.id.et_alipay_bank);
    }

    private void onViewReady() {
        Intent intent = getIntent();
        // Defaults to -1 when absent, which leaves the title null and sends init down the apply
        // path with getInfo(-1).
        type = intent.getIntExtra("type", -1);
        data = intent.getStringExtra("data");
        data2 = intent.getStringExtra("data2");
        // Created before init, because getDetail shows its loading view straight away.
        viewHelper = new VaryViewHelper(findViewById(R.id.content_view));
        setTitleBar(type);
        init(type, data);
        btnCommit.setOnClickListener(this);
    }

    /**
     * 获取发票信息
     * @param type 普票或专票
     */
    private void getInfo(final int type) {
        // The member id comes from stored preferences and falls back to "0" when no USERID is
        // saved.
        String memberId = Preference.getYtAppPreferenceInstance(YtApplication.getInstance())
                .getString("USERID", "0");
        ManagerProxy.getManager(IFinacialManager.class)
                .getInvoiceInfo(memberId, type, new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject object) {
                        // code 0 means a response arrived. Any errno other than "0" leaves
                        // bean null, and setUI then returns without filling the form. A
                        // JSONException skips setUI entirely.
                        if (code == 0) {
                            InvoiceDetail bean = null;
                            try {
                                if (object.getString("errno").equals("0")) {
                                    bean = FastJsonUtils.parseObject(
                                            object.getString("rst"), InvoiceDetail.class);
                                }
                                setUI(bean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On a failed request only a toast is shown, and the form keeps
                            // whatever it already held.
                            showNetErrorTost();
                        }
                    }
                });
    }

    /**
     * 获取开票详情
     * @param type 开票类型
     * @param id 申请ID
     */
    private void getDetail(final int type, final String id) {
        // The loading view stays until a reply arrives; both branches below replace it.
        viewHelper.showLoadingView();
        String memberId = Preference.getYtAppPreferenceInstance(YtApplication.getInstance())
                .getString("USERID", "0");
        ManagerProxy.getManager(IFinacialManager.class)
                .getInvoiceDetail(memberId, id, new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject object) {
                        if (code == 0) {
                            InvoiceDetail bean = null;
                            try {
                                if (object.getString("errno").equals("0")) {
                                    bean = FastJsonUtils.parseObject(
                                            object.getString("rst"), InvoiceDetail.class);
                                }
                                setUI(bean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Runs whatever the JSON held: with an errno other than "0" setUI only
                            // disables the fields, and after a JSONException setUI is skipped, yet
                            // the data view still replaces the loading view.
                            viewHelper.showDataView();
                        } else {
                            showNetErrorTost();
                            // The retry reissues the same request with the same type and id.
                            viewHelper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getDetail(type, id);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 提交开票申请
     * @param type 普票或专票
     */
    private void commit(final int type) {
        // The dialog opens before validation, so the early return and both reply branches must
        // each hide it.
        CustomProgress.show(this, "提交中", false, null);
        if (!checkParam()) {
            CustomProgress.hideProgress();
            return;
        }
        String memberId = Preference.getYtAppPreferenceInstance(YtApplication.getInstance())
                .getString("USERID", "0");
        // Every field is sent, including the address and account rows hidden for a normal invoice,
        // which then carry whatever getInfo put in them.
        ManagerProxy.getManager(IFinacialManager.class)
                .applyInvoice(memberId, data2, type, etMainName.getText().toString(),
                        etMainAddress.getText().toString(), etMainAccount.getText().toString(),
                        etMainInvoice.getText().toString(), etEnterpriseName.getText().toString(),
                        etEnterpriseAccount.getText().toString(), etEnterpriseBank.getText().toString(),
                        etPersonName.getText().toString(), etPersonAccount.getText().toString(),
                        etPersonBank.getText().toString(), etPersonIdCard.getText().toString(),
                        etAlipayName.getText().toString(), etAlipayBank.getText().toString(),
                        new IOperateCallback<JSONObject>(this) {
                            @Override
                            public void onResult(int code, String msg,
                                                 JSONObject object) {
                                if (code == 0) {
                                    try {
                                        if (object.getString("errno").equals("0")) {
                                            showToast("提交成功");
                                            // Delivered to a caller that used starForResult;
                                            // callers that used star receive no result.
                                            setResult(RESULT_OK);
                                            finish();
                                        } else {
                                            // A server-side rejection keeps the screen open, so
                                            // the user can edit the form and submit again.
                                            showToast(object.getString("errmsg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    CustomProgress.hideProgress();
                                } else {
                                    showNetErrorTost();
                                    CustomProgress.hideProgress();
                                }
                            }
                        });
    }

    /**
     * Detail mode turns the form into a read-only view: the tips, the commit button, the invoice
     * number row and all linked-account sections start hidden, and setUI later reveals only the
     * sections that have data. The apply modes show the data extra as the amount and request
     * prefill.
     */
    private void init(int type, String data) {
        if (type == TYPE_DETAIL) {
            tvTip1.setVisibility(View.GONE);
            tvTip2.setVisibility(View.GONE);
            btnCommit.setVisibility(View.GONE);
            // The text is set here, but the title stays hidden until setUI finds at least one
            // linked account.
            tvOtherBankTitle.setText("关联账户");
            llInvoiceDetail.setVisibility(View.VISIBLE);
            llInvoiceNumber.setVisibility(View.GONE);
            tvOtherBankTitle.setVisibility(View.GONE);
            llAlipayBank.setVisibility(View.GONE);
            llEnterpriseBank.setVisibility(View.GONE);
            llPersonBank.setVisibility(View.GONE);
            adapter = new InvoiceListAdapter(false);
            list.setAdapter(adapter);
            getDetail(type, data);
        } else {
            tvMoney.setText(data);
            getInfo(type);

            // A normal invoice hides the bank address and account rows, matching checkParam, which
            // requires those two fields only for TYPE_SPECIAL.
            if (type == TYPE_NORMAL) {
                llMainAddress.setVisibility(View.GONE);
                llMainAccount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Detail mode puts the values into hints on disabled fields, so they appear in the hint colour
     * set below rather than as editable text. The apply modes put them in as text the user can
     * change. A null bean returns early in both modes, which also keeps the adapter update at the
     * end from reading a null bean.
     */
    private void setUI(InvoiceDetail bean) {
        if (type == TYPE_DETAIL) {
            etMainAddress.setEnabled(false);
            etMainAccount.setEnabled(false);
            etMainName.setEnabled(false);
            etMainInvoice.setEnabled(false);
            etEnterpriseName.setEnabled(false);
            etEnterpriseAccount.setEnabled(false);
            etEnterpriseBank.setEnabled(false);
            etPersonName.setEnabled(false);
            etPersonAccount.setEnabled(false);
            etPersonBank.setEnabled(false);
            etPersonIdCard.setEnabled(false);
            etAlipayName.setEnabled(false);
            etAlipayBank.setEnabled(false);

            if (bean == null) {
                return;
            }

            // A linked-account section appears if any one of its fields has a value; for example,
            // a company name alone still reveals the enterprise section.
            if (!TextUtils.isEmpty(bean.getCompany_bank_name())
                    || !TextUtils.isEmpty(bean.getCompany_cardcode())
                    || !TextUtils.isEmpty(bean.getCompany_name())) {
                llEnterpriseBank.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bean.getPerson_bank_name())
                    || !TextUtils.isEmpty(bean.getPerson_cardcode())
                    || !TextUtils.isEmpty(bean.getPerson_name())
                    || !TextUtils.isEmpty(bean.getId_card())) {
                llPersonBank.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bean.getAlipay_code())
                    || !TextUtils.isEmpty(bean.getAlipay_name())) {
                llAlipayBank.setVisibility(View.VISIBLE);
            }
            // Runs after the three checks above, so the title follows their final visibility; all
            // three start GONE from init.
            if (llEnterpriseBank.getVisibility() == View.GONE
                    && llPersonBank.getVisibility() == View.GONE
                    && llAlipayBank.getVisibility() == View.GONE) {
                tvOtherBankTitle.setVisibility(View.GONE);
            } else {
                tvOtherBankTitle.setVisibility(View.VISIBLE);
            }

            // Uses the stored invoice's own type, because the screen's type is TYPE_DETAIL here.
            if (TYPE_NORMAL == bean.getType()) {
                llMainAccount.setVisibility(View.GONE);
                llMainAddress.setVisibility(View.GONE);
            }

            int color = ContextCompat.getColor(this, R.color.c2c2c2c);
            etMainName.setHintTextColor(color);
            etMainAddress.setHintTextColor(color);
            etMainAccount.setHintTextColor(color);
            etMainInvoice.setHintTextColor(color);
            tvMoney.setHintTextColor(color);
            etEnterpriseName.setHintTextColor(color);
            etEnterpriseAccount.setHintTextColor(color);
            etEnterpriseBank.setHintTextColor(color);
            etPersonName.setHintTextColor(color);
            etPersonAccount.setHintTextColor(color);
            etPersonBank.setHintTextColor(color);
            etPersonIdCard.setHintTextColor(color);
            etAlipayName.setHintTextColor(color);
            etAlipayBank.setHintTextColor(color);

            etMainName.setHint(bean.getPrimary_name());
            etMainAddress.setHint(bean.getPrimary_bank_name());
            etMainAccount.setHint(bean.getPrimary_cardcode());
            etMainInvoice.setHint(bean.getTax_no());
            // Only detail mode sets the amount from the reply; the apply modes keep the value that
            // init took from the data extra.
            tvMoney.setText(String.valueOf(bean.getTotal_price()));
            etEnterpriseName.setHint(bean.getCompany_name());
            etEnterpriseAccount.setHint(bean.getCompany_cardcode());
            etEnterpriseBank.setHint(bean.getCompany_bank_name());
            etPersonName.setHint(bean.getPerson_name());
            etPersonAccount.setHint(bean.getPerson_cardcode());
            etPersonBank.setHint(bean.getPerson_bank_name());
            etPersonIdCard.setHint(bean.getId_card());
            etAlipayName.setHint(bean.getAlipay_name());
            etAlipayBank.setHint(bean.getAlipay_code());
        } else {
            if (bean == null) {
                return;
            }
            etMainName.setText(bean.getPrimary_name());
            // Moves the cursor to the end of the prefilled name.
            etMainName.setSelection(etMainName.getText().length());
            etMainAddress.setText(bean.getPrimary_bank_name());
            etMainAccount.setText(bean.getPrimary_cardcode());
            etMainInvoice.setText(bean.getTax_no());
            etEnterpriseName.setText(bean.getCompany_name());
            etEnterpriseAccount.setText(bean.getCompany_cardcode());
            etEnterpriseBank.setText(bean.getCompany_bank_name());
            etPersonName.setText(bean.getPerson_name());
            etPersonAccount.setText(bean.getPerson_cardcode());
            etPersonBank.setText(bean.getPerson_bank_name());
            etPersonIdCard.setText(bean.getId_card());
            etAlipayName.setText(bean.getAlipay_name());
            etAlipayBank.setText(bean.getAlipay_code());
        }

        // adapter exists only in detail mode, and bean is non-null here because both branches
        // return on null.
        if (adapter != null) {
            adapter.setData(bean.getList());
        }
    }

    private void setTitleBar(int type) {
        titleBar.leftBack(this);

        String title = null;
        // Any other type leaves the title null.
        switch (type) {
            case TYPE_SPECIAL:
                title = "开专票";
                break;
            case TYPE_NORMAL:
                title = "开普票";
                break;
            case TYPE_DETAIL:
                title = "开票详情";
                break;
            default:
        }
        titleBar.setTitle(title);
    }

    @Override
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                commit(type);
                break;
            default:
        }
    }

    /**
     * Checks the fields in a fixed order, toasts only the first problem, and returns true only
     * when every check passes. The name and tax number are always required; the bank address and
     * account are required only for TYPE_SPECIAL. Each linked-account group is all-or-nothing:
     * because && binds tighter than ||, each clause fails when one field of the group is filled
     * while another is empty. For example, enterprise account and name filled with the bank empty
     * fails with the enterprise message, while all three empty passes.
     */
    private boolean checkParam() {
        boolean yes = false;
        if (TextUtils.isEmpty(etMainName.getText())) {
            showToast("请输入主帐户名称");
        } else if (type == TYPE_SPECIAL
                && TextUtils.isEmpty(etMainAddress.getText())) {
            showToast("请输入开户行");
        } else if (type == TYPE_SPECIAL
                && TextUtils.isEmpty(etMainAccount.getText())) {
            showToast("请输入银行帐号");
        } else if (TextUtils.isEmpty(etMainInvoice.getText())) {
            showToast("请输入税号");
        } else if (!TextUtils.isEmpty(etEnterpriseAccount.getText())
                && (TextUtils.isEmpty(etEnterpriseBank.getText())
                || TextUtils.isEmpty(etEnterpriseName.getText()))
                || !TextUtils.isEmpty(etEnterpriseBank.getText())
                && (TextUtils.isEmpty(etEnterpriseAccount.getText())
                || TextUtils.isEmpty(etEnterpriseName.getText()))
                || !TextUtils.isEmpty(etEnterpriseName.getText())
                && (TextUtils.isEmpty(etEnterpriseBank.getText())
                || TextUtils.isEmpty(etEnterpriseAccount.getText()))) {
            showToast("请完善企业关联账户");
        } else if (!TextUtils.isEmpty(etPersonAccount.getText())
                && (TextUtils.isEmpty(etPersonBank.getText())
                || TextUtils.isEmpty(etPersonIdCard.getText())
                || TextUtils.isEmpty(etPersonName.getText()))
                || !TextUtils.isEmpty(etPersonBank.getText())
                && (TextUtils.isEmpty(etPersonAccount.getText())
                || TextUtils.isEmpty(etPersonIdCard.getText())
                || TextUtils.isEmpty(etPersonName.getText()))
                || !TextUtils.isEmpty(etPersonIdCard.getText())
                && (TextUtils.isEmpty(etPersonAccount.getText())
                || TextUtils.isEmpty(etPersonBank.getText())
                || TextUtils.isEmpty(etPersonName.getText()))
                || !TextUtils.isEmpty(etPersonName.getText())
                && (TextUtils.isEmpty(etPersonAccount.getText())
                || TextUtils.isEmpty(etPersonIdCard.getText())
                || TextUtils.isEmpty(etPersonBank.getText()))) {
            // Reached when at least one of the four personal fields (name, account, bank, ID card)
            // is filled and another is empty.
            showToast("请完善个人关联账户");
        } else if (!TextUtils.isEmpty(etAlipayBank.getText())
                && TextUtils.isEmpty(etAlipayName.getText())
                || !TextUtils.isEmpty(etAlipayName.getText())
                && TextUtils.isEmpty(etAlipayBank.getText())) {
            // Reached when exactly one of the Alipay name and account is filled.
            showToast("请完善个人支付宝关联账户");
        } else {
            yes = true;
        }
        return yes;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 撤销相关的请求
        ManagerProxy.removeAllCallbacks(this);
    }
}
