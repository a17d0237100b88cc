/*
 * Shows a form for adding or editing a bank card, sends it to the finance manager, and returns a
 * result code to the caller when it succeeds. Intent extras choose the mode ("0" adds; "1" edits,
 * prefilling the fields and showing a delete action). They also decide whether the ID-number row
 * is shown and whether the name can be edited. The bank name is not typed: tapping it opens
 * BankListFragment, whose callback sets both the shown name and bankCode, and submit requires
 * both. Submit validates the fields, disables the button and calls addBank; the callback
 * re-enables the button and hides the progress dialog. Delete calls deleteBank with the stored
 * card id.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.NoDoubleClickListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.fragment.BankListFragment;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.MyContants;
import com.zalbero.android.yituiyun.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the bank list dialog's listener so the chosen bank comes back through
 * getDataFrom_DialogFragment.
 */
public class AddBankCardActivity extends BaseActivity implements BankListFragment.MyDialogFragment_Listener {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.et_name_addbankcard)
    EditText etNameAddbankcard;
    @Bind(R.id.et_cardId_addbankcard)
    EditText etCardIdAddbankcard;
    @Bind(R.id.et_bankname_addbankcard)
    TextView etbankname;
    @Bind(R.id.btn_ok_addbankcard)
    Button btnOkAddbankcard;
    @Bind(R.id.et_detailbankname_addbankcard)
    EditText etDetailBankName;
    @Bind(R.id.et_phoneMumber_addbankcard)
    EditText et_phoneMumber_addbankcard;
    @Bind(R.id.et_certId_addbankcard)
    EditText et_certId_addbankcard;
    @Bind(R.id.ll_cerdId)
    LinearLayout ll_cerdId;
    @Bind(R.id.view_line_cerdid)
    View view_line_cerdid;
    //跳转来的意图  0 为添加银行卡  1 为修改银行卡
    private String isAddBankCard;
    /**
     * These values are read from the intent and only prefill the form; submit reads the views, not
     * these fields.
     */
    private String getName;
    private String getCardId;
    private String getbankname;
    private String getdetailBranch;
    private String cerdId;
    /**
     * Id of an existing card, sent to both addBank and deleteBank. It is null in add mode and read
     * from the intent in edit mode, and it stays "0" only when the mode extra is neither.
     */
    private String gethasCardId = "0";
    //请求是否添加新的银行卡 0 添加 1  修改
    private String ischange = "0";
    private String getCardPhone = "";
    /**
     * Read from the "usertype" extra. A value of 1 makes the ID number and holder name mandatory
     * on submit.
     */
    private int userType = 0;
    /**
     * Code of the selected bank, set by the bank list dialog or by the edit-mode extra. Submit
     * rejects an empty code even when a bank name is shown.
     */
    private String bankCode = "";
    /**
     * When this is "BD", the ID row shows only for user type 1, and cerdId keeps its intent value
     * instead of being read from the field on submit.
     */
    private String activityName = "";
    /**
     * Holds the same value, 10001, as the result code set after a successful delete.
     */
    public static  int REUEST_CODDE=10001;
    @Override
    public int getLayout() {
        return R.layout.activity_addbankcard_tixian;
    }


    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run first, since every bound field used below is null until ButterKnife fills it.
        ButterKnife.bind(this);
        titleBar.leftBack(this);

        btnOkAddbankcard.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Checks run in order and only the first failure is shown. A card number under 4
                // characters counts as empty: "123" fails with the card-number message, "1234"
                // passes.
                if (TextUtils.isEmpty(etCardIdAddbankcard.getText().toString().trim()) | etCardIdAddbankcard.getText().toString().length() < 4) {
                    showToast("卡号不能为空");
                } else if (TextUtils.isEmpty(etbankname.getText().toString().trim())|TextUtils.isEmpty(bankCode)) {
                    showToast("银行名称不能为空");
                } else if (TextUtils.isEmpty(etDetailBankName.getText().toString().trim())) {
                    showToast("银行支行名称不能为空");
                } else if (TextUtils.isEmpty(et_phoneMumber_addbankcard.getText().toString().trim())) {
                    showToast("手机号码不能为空");
                } else {
                    // Only user type 1 must give the ID number and holder name; for other types
                    // those fields may stay blank.
                    if (userType == 1) {
                        if (TextUtils.isEmpty(et_certId_addbankcard.getText().toString().trim())) {
                            showToast("身份证号不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(etNameAddbankcard.getText().toString().trim())) {
                            showToast("持卡人姓名不能为空");
                            return;
                        }
                    }

                    // Blocks a second submit until the addBank callback runs and makes the button
                    // clickable again.
                    btnOkAddbankcard.setClickable(false);
                    addBankcard();

                }

            }
        });

        // The holder name from the intent prefills the name field in both modes.
        isAddBankCard = getIntent().getStringExtra(MyContants.ISADDEDBANKCARD);
        getName = getIntent().getStringExtra(MyContants.BANKCARDNAME);
        cerdId = getIntent().getStringExtra(MyContants.CERTID);
        activityName=getIntent().getStringExtra("activity");
        etNameAddbankcard.setText(getName);
        userType = getIntent().getIntExtra("usertype", 0);
        // From the "BD" screen, user type 1 gets a visible, prefilled ID row; other types get the
        // row hidden and a name field that cannot take focus. From any other screen the ID row is
        // shown and prefilled.
        if ("BD".equals(activityName)) {
            if (userType==1) {
                view_line_cerdid.setVisibility(View.VISIBLE);
                ll_cerdId.setVisibility(View.VISIBLE);
                et_certId_addbankcard.setText(cerdId);
            }else{
                ll_cerdId.setVisibility(View.GONE);
                etNameAddbankcard.setFocusable(false);
                etNameAddbankcard.setFocusableInTouchMode(false);
            }
        } else {
            view_line_cerdid.setVisibility(View.VISIBLE);
            ll_cerdId.setVisibility(View.VISIBLE);
            et_certId_addbankcard.setText(cerdId);
        }
        // Sends taps on the bank name to OnViewClick, which opens the bank list dialog.
        etbankname.setOnClickListener(this);

//0 是添加银行卡  1 是修改银行卡
        if (isAddBankCard != null && "0".equals(isAddBankCard)) {
            titleBar.setTitle("添加银行卡");
            titleBar.setRightLayoutVisibility(View.GONE);
            ischange = "0";
            gethasCardId = null;
        } else if (isAddBankCard != null && "1".equals(isAddBankCard)) {
            titleBar.setTitle("修改银行卡");
            // Edit mode reloads every card field from the intent, including bankCode, so submit
            // passes without choosing the bank again.
            getName = getIntent().getStringExtra(MyContants.BANKCARDNAME);
            getCardId = getIntent().getStringExtra(MyContants.BANKCARDID);
            gethasCardId = getIntent().getStringExtra(MyContants.HASBANKCARDID);
            getbankname = getIntent().getStringExtra(MyContants.BANKNAME);
            getdetailBranch = getIntent().getStringExtra(MyContants.DETAILBANKNAME);
            getCardPhone = getIntent().getStringExtra(MyContants.CARDPHONE);
            bankCode = getIntent().getStringExtra("bankcode");
            titleBar.setRightText("删除");
            titleBar.setRightLayoutVisibility(View.VISIBLE);
            // Before deleting, the name, card number, bank name and branch are checked untrimmed.
            // deleteBankCard itself sends only the user id and gethasCardId.
            titleBar.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(etNameAddbankcard.getText().toString())) {
                        showToast("持卡人姓名不能为空");
                    } else if (TextUtils.isEmpty(etCardIdAddbankcard.getText().toString()) | etCardIdAddbankcard.getText().toString().length() < 4) {
                        showToast("卡号不能为空");
                    }  else if (TextUtils.isEmpty(etbankname.getText().toString())) {
                        showToast("银行名称不能为空");
                    } else if (TextUtils.isEmpty(etDetailBankName.getText().toString())) {
                        showToast("银行支行名称不能为空");
                    }else{
                        deleteBankCard();
                    }
                }
            });
            ischange = "1";
            // Null extras become empty text, so the fields never show the word null.
            etNameAddbankcard.setText(getName == null ? "" : getName);
            etCardIdAddbankcard.setText(getCardId == null ? "" : getCardId);
            etbankname.setText(getbankname == null ? "" : getbankname);
            etDetailBankName.setText(getdetailBranch == null ? "" : getdetailBranch);
            et_phoneMumber_addbankcard.setText(getCardPhone == null ? "" : getCardPhone);
        }
    }

    @Override
    public void OnViewClick(View v) {

        switch (v.getId()) {
            //选择银行的名称
            case R.id.et_bankname_addbankcard:
                // A new dialog is created on each tap; the chosen bank returns through
                // getDataFrom_DialogFragment.
                BankListFragment bankListFragmentDialog = new BankListFragment();
                bankListFragmentDialog.show(getSupportFragmentManager(), "bankList");
                break;

            default:
                break;
        }
    }


    /**
     * Adding and editing use the same addBank call; the only changed argument is gethasCardId,
     * which is null when adding and the card id when editing.
     */
    private void addBankcard() {
        // Not cancelable; the callback hides it on every outcome.
        CustomProgress.show(this,"加载中",false,null);
        String uname = etNameAddbankcard.getText().toString().trim();
        String bankName = etbankname.getText().toString().trim();
        String cardCode = etCardIdAddbankcard.getText().toString().trim();
        String detailBranch = etDetailBankName.getText().toString().trim();
        // Unlike the other fields, the phone number is sent without trimming.
        String cardPhone = et_phoneMumber_addbankcard.getText().toString();
        // Outside the "BD" flow the ID number comes from the editable field; from "BD" the intent
        // value is sent unchanged.
        if(!"BD".equals(activityName))
        {
            cerdId = et_certId_addbankcard.getText().toString().trim();
        }

        // The user id comes from preferences and defaults to "0" when absent.
        String memberid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");


        ManagerProxy.getManager(IFinacialManager.class).addBank(memberid, uname, bankName, cardCode, detailBranch, gethasCardId, cardPhone, cerdId,bankCode,
                new IOperateCallback<JSONObject>(this) {

					@Override
                    public void onResult(int code, String msg, JSONObject data) {
                        // Only code 0 is examined. Other codes show no dialog, but the button and
                        // progress are still reset below.
                        if (code == 0) {
                            try {
                                // errno "0" counts as success. Its dialog's OK sets result 10000
                                // and closes; any other errno shows the server's errmsg and keeps
                                // the form open.
                                if (data.getString("errno").equals("0")) {
                                    if (isAddBankCard != null && "0".equals(isAddBankCard)) {
                                        DialogUtil.showCustomOneButtonDialog(AddBankCardActivity.this,"提示","添加银行卡成功", "确定", false, new DialogUtil.MyCustomDialogListener2() {
                                            @Override
                                            public void ok() {
                                                Intent addsuccess = new Intent();
                                                // The extras hold the fixed markers "0" and "1", not
                                                // card data.
                                                addsuccess.putExtra(MyContants.BANKCARDNAME, "0");
                                                addsuccess.putExtra(MyContants.BANKCARDID, "1");
                                                setResult(10000, addsuccess);
                                                finish();
                                            }

                                            @Override
                                            public void no() {

                                            }

                                            @Override
                                            public void message() {

                                            }
                                        });
                                    } else if (isAddBankCard != null && "1".equals(isAddBankCard)) {
                                        DialogUtil.showCustomOneButtonDialog(AddBankCardActivity.this,"提示", "修改银行卡银行卡成功", "确定", false, new DialogUtil.MyCustomDialogListener2() {
                                            @Override
                                            public void ok() {
                                                Intent addsuccess = new Intent();
                                                addsuccess.putExtra(MyContants.BANKCARDNAME, "0");
                                                addsuccess.putExtra(MyContants.BANKCARDID, "1");
                                                setResult(10000, addsuccess);
                                                finish();
                                            }

                                            @Override
                                            public void no() {

                                            }

                                            @Override
                                            public void message() {

                                            }
                                        });
                                    }

                                } else {
                                    DialogUtil.showCustomOneButtonDialog(AddBankCardActivity.this,"提示",data.getString("errmsg"), "确定", false, new DialogUtil.MyCustomDialogListener2() {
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
                                // A missing errno or errmsg ends up here; the button and progress
                                // are still reset afterward.
                                Log.e(TAG, "getParamJSONObiect JSONException", e);
                            }
                        }
                        // Runs for every result, making the button disabled on submit clickable
                        // again.
                        btnOkAddbankcard.setClickable(true);
                        CustomProgress.hideProgress();
                    }
                });

    }


    //删除银行卡
    private void deleteBankCard() {
        // Not cancelable; the callback hides it whatever the result.
        CustomProgress.show(this,"删除中",false,null);
        String uid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");

        ManagerProxy.getManager(IFinacialManager.class).deleteBank(uid, gethasCardId,
                new IOperateCallback<JSONObject>(this) {

                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                // On success this sets result 10001 and finishes. The errmsg toast
                                // shows whether or not the delete succeeded.
                                if (data.getString("errno").equals("0")) {
                                    Intent deletCard = new Intent();
                                    setResult(10001, deletCard);
                                    finish();
                                }
                                showToast(data.getString("errmsg"));
                            } catch (JSONException e) {
                                Log.e(TAG, "getParamJSONObiect JSONException", e);
                            }
                        }
                       // Runs for every result; after a failed delete the form stays open.
                       CustomProgress.hideProgress();
                    }
                });
    }

    @Override
    public void getDataFrom_DialogFragment(String bankId, String bankName) {
        bankCode=bankId;
        etbankname.setText(bankName);
    }

    @Override
    protected void onDestroy() {
        // Hides any progress dialog still showing before the activity is torn down.
        CustomProgress.hideProgress();
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
        }

}
