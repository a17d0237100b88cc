/*
 * Lets the user bind or change a payment account, then submits the entered account number and name
 * through the financial manager. OnActCreate reads the launching intent's extras once and picks
 * the screen's mode, which sets the labels and the success text held in message. OnViewClick
 * validates the two fields and calls submitaccount. The server reply is shown in a dialog, and on
 * success result code 11 is returned to the caller.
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
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.yituiyun.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BindaccountActivity extends BaseActivity{
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tv_hint_bindaccount)
    TextView tvHintBindaccount;
    @Bind(R.id.et_name_bindaccount)
    EditText etNameBindaccount;
    @Bind(R.id.tv_payMethod_bindaccount)
    TextView tvPayMethodBindaccount;
    @Bind(R.id.et_cardId_bindaccount)
    EditText etCardIdBindaccount;
    @Bind(R.id.btn_ok_bindaccount)
    Button btnOkBindaccount;
    @Bind(R.id.et_idCard_bindaccount)
    TextView et_idCard_bindaccount;
    @Bind(R.id.ll_requIdCard)
    LinearLayout ll_requIdCard;//身份证节点 
    /**
     * These copy the intent extras read in OnActCreate: paytype selects the bind wording, alicode
     * prefills the account, and aliname and aliIdCard prefill the name and the masked ID card.
     */
    private  String paytype;
    private  String alicode;
    private  String aliname;
    /**
     * This is the text of the success dialog, and it stays empty unless a mode block in
     * OnActCreate sets it.
     */
    private String message="";
    /**
     * Only the exact value "1" turns on change mode.
     */
    private String isbindaccount;
    private int userType=0;
    private String aliIdCard;
    @Override
    public int getLayout() {
        return R.layout.activity_bindaccount;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Binding must come before any widget access below, because the fields stay null until the
        // binder fills them.
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        paytype=getIntent().getStringExtra("paymethod");
        alicode=getIntent().getStringExtra("zhifubao");
        aliname=getIntent().getStringExtra("payname");
        userType = getIntent().getIntExtra("usertype",0);
        isbindaccount=getIntent().getStringExtra("isbindaccount");
        aliIdCard=getIntent().getStringExtra("pay_idcard");
        if (!TextUtils.isEmpty(aliname)&&!TextUtils.isEmpty(aliIdCard)){
            etNameBindaccount.setText(aliname);
            // aliIdCard needs at least three characters or substring throws. For example, an
            // 18-character ID shows its first 3 and last 3 characters around twelve asterisks, so
            // the masked text is always 18 characters long.
            String realtop = aliIdCard.substring(0, 3);
            String realend=aliIdCard.substring(aliIdCard.length()-3,aliIdCard.length());
            ll_requIdCard.setVisibility(View.VISIBLE);
            et_idCard_bindaccount.setText(realtop+"************"+realend);
            // Only user type 0, also the default when the extra is missing, makes the prefilled
            // name read-only.
            if (userType==0){
                etNameBindaccount.setFocusable(false);
                etNameBindaccount.setFocusableInTouchMode(false);
            }
        }
        if(paytype!=null&&"zhifubao".equals(paytype)){
            titleBar.setTitle("绑定支付宝帐号");
            tvHintBindaccount.setVisibility(View.GONE);
            tvPayMethodBindaccount.setText("支付宝帐号：");
            message="绑定支付宝帐号成功";
            btnOkBindaccount.setText("绑定");
        }
        // This block runs after the bind block, so in change mode its title, button label and
        // message overwrite the bind ones. The account field stays disabled until the first press.
        if(!TextUtils.isEmpty(isbindaccount)&&"1".equals(isbindaccount)){
            if(!TextUtils.isEmpty(alicode)){
                etCardIdBindaccount.setText(alicode);
            }
            etCardIdBindaccount.setEnabled(false);
            titleBar.setTitle("更改支付宝帐号");
            tvHintBindaccount.setVisibility(View.GONE);
            tvPayMethodBindaccount.setText("支付宝帐号：");
            message="更改支付宝帐号成功";
            btnOkBindaccount.setText("更改");
        }
        btnOkBindaccount.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok_bindaccount:
                // In change mode the first press only unlocks the account field. The label
                // switches from the change text to the confirm text, so the next press fails this
                // test and goes on to validation and submission.
                if(!TextUtils.isEmpty(isbindaccount)&&"1".equals(isbindaccount)&&btnOkBindaccount.getText().toString().equals("更改")){
                btnOkBindaccount.setText("确定");
                etCardIdBindaccount.setEnabled(true);
                etCardIdBindaccount.requestFocus();
                etCardIdBindaccount.setSelection(etCardIdBindaccount.getText().length());
                return;
                }
                // Both fields are trimmed before the test, so input of only whitespace is
                // rejected. The name is checked first, and each press shows at most one toast.
                if(TextUtils.isEmpty(etNameBindaccount.getText().toString().trim())){
                    showToast("名字不能为空");
                    return;
                }
                if(TextUtils.isEmpty(etCardIdBindaccount.getText().toString().trim())){
                    showToast("支付宝号不能为空");
                    return;
                }
                submitaccount(true);
                break;
            default:break;
        }
    }

    private void submitaccount(boolean isShowDialog){
        // The user id falls back to "0" when none is stored.
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        ManagerProxy.getManager(IFinacialManager.class).paySetting(uid, etCardIdBindaccount.getText().toString().trim(), etNameBindaccount.getText().toString().trim(), new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // Success needs a zero code and an errno of "0". Any other code shows no dialog.
                if(code==0){
                    try {
                        if(data.getString("errno").equals("0")){
                            DialogUtil.showCustomOneButtonDialog(
                                    BindaccountActivity.this,
                                    "提示", message,
                                    "确定",
                                    false, new DialogUtil.MyCustomDialogListener2() {

                                        @Override
                                        public void ok() {
                                            Intent addsuccess = new Intent();
                                            // Result code 11 tells the launching screen that the
                                            // account was saved, and the intent carries no extras.
                                            setResult(11, addsuccess);
                                            finish();
                                        }

                                        @Override
                                        public void no() {

                                        }

										@Override
										public void message() {
											
										}
                                    });

                        }else{
                            // After a rejection the screen stays open with the inputs kept, so the
                            // user can edit them and retry.
                            DialogUtil.showCustomOneButtonDialog(
                                    BindaccountActivity.this,
                                    "提示", data.getString("errmsg"),
                                    "确定",
                                    false, new DialogUtil.MyCustomDialogListener2() {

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
                        // If errno or errmsg is missing, the exception is only logged and no
                        // dialog appears.
                        Log.e(TAG, "getParamJSONObiect JSONException", e);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callbacks registered for this activity, including the paySetting callback if
        // its reply is still pending.
        ManagerProxy.removeAllCallbacks(this);
    }
}
