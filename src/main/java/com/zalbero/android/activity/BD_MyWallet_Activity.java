/*
 * Shows the signed-in user's wallet balance and decides what the withdraw button does. OnActCreate
 * binds views, sets up the title bar and button, and calls getAuthStatus once to store the
 * verification status, real name and ID number. Every onResume calls loadData, which fetches the
 * balance and pay-password flag and switches the root layout between loading, data and error
 * views. The button handler reads only those stored fields, so its choice depends on which
 * responses have arrived.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.NoDoubleClickListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包页面
 */

public class BD_MyWallet_Activity extends BaseActivity {
    /**
     * The default "0" sends a tap to the set-password prompt until loadData stores the server's
     * value; any value other than "0" or "1" makes the tap do nothing.
     */
    private String isSetPayPwd = "0";
    /**
     * onActivityResult acts only on GETMONEYCODE; after the password screen returns, the flag is
     * refreshed by onResume instead.
     */
    private int SETPWDRECODE = 22;//设置密码的回调
    private int GETMONEYCODE = 23;//提现的回调
    /**
     * Stays null until getAuthStatus succeeds; the button handler maps null to "" so the tap is
     * ignored rather than failing.
     */
    private String is_authentication;//是否认证
    /**
     * Balance text from loadData, handed to the password screen as "balance"; null before the
     * first successful load.
     */
    private String amout;//余额
    private VaryViewHelper mVaryViewHelper;

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.img_backgroud_bdwallet)
    ImageView imgBackgroudBdwallet;
    @Bind(R.id.tv_money_bdwallet)
    TextView tvMoneyBdwallet;
    @Bind(R.id.btn_tixian_bdwallet)
    Button btnTixianBdwallet;
    @Bind(R.id.ll_rootmywallet)
    LinearLayout ll_root;
    @Bind(R.id.tv_HintDetail5)
    TextView tv_HintDetail5; //协议
    private String real_name;//用户的真实姓名
    private String idcard_no;//身份证号
    @Override
    public int getLayout() {
        return R.layout.activity_bd_mywallet;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must come first, since every following line dereferences a bound field.
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("我的工资");
        // This text gets its click action only in loadData's callback, after a code-0 response
        // whose rst parses, so earlier taps have no effect.
        titleBar.setRightText("明细");
        mVaryViewHelper = new VaryViewHelper(ll_root);
        btnTixianBdwallet.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Password is checked before verification: for example isSetPayPwd "1" with
                // is_authentication "2" opens the withdraw screen, while "1" with "0" shows the
                // verification prompt.
                if (!TextUtils.isEmpty(isSetPayPwd)) {
                    if ("0".equals(isSetPayPwd)) {
                        // Only the confirm button acts, opening the password screen with the
                        // current balance.
                        DialogUtil.showCustomDialog(BD_MyWallet_Activity.this, "由于您是第一次使用提现功能，需要设置提现密码", "去设置", null, new DialogUtil.MyCustomDialogListener2() {
                            @Override
                            public void ok() {

                                Intent setPwd = new Intent(BD_MyWallet_Activity.this, GetMoneySetPwdActivity.class);
                                setPwd.putExtra("balance", amout);
                                startActivityForResult(setPwd, SETPWDRECODE);
                            }

                            @Override
                            public void no() {

                            }

                            @Override
                            public void message() {

                            }
                        });
                    } else if ("1".equals(isSetPayPwd)) {
                        // Statuses 0, 1 and 3 all end in showCustDialog, with 0 and 3 sharing one
                        // message; an unmatched value, including "" for a missing status, does
                        // nothing.
                        switch (is_authentication == null ? "" : is_authentication) {
                            case "0":
                                //未认证
                                String content = "为保证您的资金安全，提现需要先实名认证";
                                String ok = "去认证";
                                showCustDialog(content, ok);
                                break;
                            case "1":
                                //审核中
                                String contents = "您的实名资料正在审核中，请等待认证成功后再提现";
                                String oks = "确定";
                                showCustDialog(contents, oks);
                                break;
                            case "2":
                                //已认证
                                Intent getMoney = new Intent(BD_MyWallet_Activity.this, BD_GetMoneyActivity.class);
                                // Sends the balance as currently displayed, i.e. the text loadData
                                // set, not the amout field.
                                getMoney.putExtra("mMoneys", tvMoneyBdwallet.getText().toString());
                                getMoney.putExtra("real_name",real_name);
                                getMoney.putExtra("idcard_no",idcard_no);
                                startActivityForResult(getMoney, GETMONEYCODE);
                                break;
                            case "3":
                                //未通过
                                String contents2 = "为保证您的资金安全，提现需要先实名认证";
                                String oks2 = "去认证";
                                showCustDialog(contents2, oks2);
                                break;
                        }
                    }
                }
            }
        });
        tv_HintDetail5.setOnClickListener(this);
        // Called only here, so a verification change made on the authentication screen is not seen
        // until this activity is created again, while the balance reloads on each resume.
        getAuthStatus();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_HintDetail5:
                AgreementActivity.start(this, 3);
                break;
        }
    }

    /**
     * Uses the stored USERID, defaulting to "" here whereas loadData defaults to "0".
     */
    private void getAuthStatus() {
        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
        ManagerProxy.getManager(IAccountManager.class).getAuthenStatus(memberid, new IOperateCallback<JSONObject>(BD_MyWallet_Activity.this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                try {
                    // code is checked first so errno is read only on a successful call; on any
                    // failure or JSONException the fields keep their previous values.
                    if (code == 0 && data.getString("errno").equals("0")) {
                        JSONObject rst = data.getJSONObject("rst");
                        is_authentication = rst.getString("is_authentication");
//                        认证状态：0.未认证、1.审核中、2.已通过、3.未通过
                        real_name = rst.getString("real_name");
                        idcard_no=rst.getString("idcard_no");
                        // The agreement link is only ever made visible here, for status "2";
                        // nothing in this class hides it again.
                        if (is_authentication.equals("2")){
                            tv_HintDetail5.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showCustDialog(String content, String ok) {
        DialogUtil.showCustomOneButtonDialog(this, "提示", content, ok, false, new DialogUtil.MyCustomDialogListener2() {
            @Override
            public void ok() {
                // For status "1" this callback does nothing; any other status opens
                // AuthenticationActivity.
                if (!is_authentication.equals("1")) {
                    //去认证
                    startActivity(AuthenticationActivity.class);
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

    /**
     * Without network it only shows a toast and leaves the current view. Otherwise it shows the
     * loading view and requests the amount; a non-zero code, an errno other than "0" or an
     * unparsable response each lead to the error view, whose retry calls loadData again.
     */
    private void loadData() {
        if (!NetworkUtil.isNetworkAvailable(BD_MyWallet_Activity.this)) {
            showToast("网络不可用，请检查网络后重试");
        } else {
            mVaryViewHelper.showLoadingView();
            String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
            ManagerProxy.getManager(IFinacialManager.class).getAmount(uid, new IOperateCallback<JSONObject>(BD_MyWallet_Activity.this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    if (code == 0) {
                        try {
                            // rst is parsed before errno is checked, so an rst that is not a JSON
                            // object string reaches the error view through the catch.
                            JSONObject subojb = new JSONObject(data.getString("rst"));
                            if (data.getString("errno").equals("0")) {
                                mVaryViewHelper.showDataView();
                                amout = subojb.getString("amount");
                                tvMoneyBdwallet.setText(amout == null ? "" : amout);
                                String isSetpwd = subojb.getString("isSetPayPwd");
                                // Read by the withdraw handler; refreshed on every reload, so a
                                // password set on the other screen is picked up after onResume.
                                isSetPayPwd = isSetpwd == null ? "0" : isSetpwd;
                            } else {
                                mVaryViewHelper.showErrorView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData();
                                    }
                                });
                            }
                            // Runs for any code-0 response that parsed, whether errno was "0" or
                            // not.
                            if (titleBar != null) {
                                titleBar.setRightTextClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent details = new Intent(BD_MyWallet_Activity.this, BD_WalletDetailsActivity.class);
                                        startActivity(details);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "getParamJSONObiect JSONException", e);
                            mVaryViewHelper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
                                }
                            });
                        }
                    } else {
                        mVaryViewHelper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Because onResume follows onActivityResult and also calls
        // loadData, a return from the withdraw screen issues two amount requests.
        if (requestCode == GETMONEYCODE) {
            loadData();
        }
    }

    private void getinfosOk() {
        CustomProgress.show(BD_MyWallet_Activity.this, "", true, null);
        String uModelid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERTYPE", "0");
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        ManagerProxy.getManager(IAccountManager.class).myAccountIsOk(uid, uModelid, new IOperateCallback<JSONObject>(BD_MyWallet_Activity.this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            JSONObject subOjb = new JSONObject(data.getString("rst"));
                            if ("0".equals(subOjb.getString("isperfected"))) {
                            } else if ("1".equals(subOjb.getString("isperfected"))) {
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "getParamJSONObiect JSONException", e);
                    }
                    CustomProgress.hideProgress();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Each return to the foreground, including the first start, refreshes the balance and
        // password flag.
        super.onResume();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }
}
