/*
 * Runs a company wallet screen that shows amounts fetched from a financial service, a top-up
 * button, and a refund button guarded by two checks. Each onResume requests the wallet amounts
 * (loadData) and whether the account profile is complete (getinfosOk). Their replies fill the
 * TextViews and the flags isSetPayPwd, isOkPerinfo and personInfo. A refund tap reads those flags
 * to pick a dialog or the next screen. Results returned from the top-up and refund screens adjust
 * the shown amounts locally.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.yituiyun.R;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Commpany_MyWallet_Activity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.btn_tixian_bdwallet)
    Button btnTixianBdwallet;
    @Bind(R.id.btn_topup_bdwallet)
    Button btnTopupBdwallet;
    @Bind(R.id.btn_tuikuan_bdwallet)
    Button btnTuikuanBdwallet;
    @Bind(R.id.ll_rootmywallet)
    LinearLayout ll_root;
    @Bind(R.id.tv_sum_num)
    TextView tvSum;
    @Bind(R.id.tv_can_num)
    TextView tvCan;
    @Bind(R.id.tv_cannot_num)
    TextView tvCannot;
    @Bind(R.id.tv_out_money_num)
    TextView tvOutMoneyNum;
    @Bind(R.id.tv_Hint)
    TextView tv_Hint;
    @Bind(R.id.tv_HintDetail2)
    TextView tv_HintDetail2;
    @Bind(R.id.tv_HintDetail3)
    TextView tv_HintDetail3;
    @Bind(R.id.tv_HintDetail4)
    TextView tv_HintDetail4;
    /**
     * Holds the server's isSetPayPwd value. "0" sends a refund tap to the set-password dialog, "1"
     * sends it to the refund screen, and any other value makes the tap do nothing. It stays "0"
     * until loadData succeeds.
     */
    private String isSetPayPwd = "0";
    /**
     * 22, 24 and 32 are passed to startActivityForResult, and 23, 24 and 32 are checked as request
     * codes. 25 and 33 are the result codes that onActivityResult expects from the top-up and
     * refund screens.
     */
    private int SETPWDRECODE = 22;
    private int GETMONEYCODE = 23;
    private boolean isOkPerinfo = false;
    /**
     * Tracks the profile check. It is -1 before any reply, 0 after a refund tap starts a new
     * check, and 1 once a reply with errno "0" arrives. Only 1 lets a refund tap act on
     * isOkPerinfo.
     */
    private int personInfo = -1;
    private int ADDMONEYCODE = 24;
    private int ADDMONERESAULTYCODE = 25;

    private int TUIKUANCODE = 32;
    private int TUIKUANRESAULTYCODE = 33;

    private String hint1 = "1、退款申请通过后，最晚3个工作日内到账，节假日、非工作日除外。";
    private String hint2 = "2、单次退款金额小于200元，需要额外收取2元退款手续费；单次退款金额大于或等于200元，免退款手续费。";

    @Override
    public int getLayout() {
        return R.layout.activity_commpany_mywallet;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Binding must come first, because every later line in this method dereferences a bound
        // field and would throw NullPointerException before it.
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("企业钱包");
        // This class attaches a click listener to the right text only in loadData's reply, so the
        // details screen cannot be opened from here before that reply.
        titleBar.setRightText("明细");
        tv_Hint.setText("退款须知");
        tv_HintDetail2.setText(hint1);
        tv_HintDetail3.setText(hint2);
        btnTixianBdwallet.setVisibility(View.GONE);
        btnTopupBdwallet.setVisibility(View.VISIBLE);
        btnTuikuanBdwallet.setVisibility(View.VISIBLE);
        // Only these two buttons get the activity as their listener. The third button is hidden,
        // and OnViewClick handles only these two IDs.
        btnTopupBdwallet.setOnClickListener(this);
        btnTuikuanBdwallet.setOnClickListener(this);
        tv_HintDetail4.setVisibility(View.GONE);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_topup_bdwallet:
                Intent intent1 = new Intent(this, Commpany_TopupActivity.class);
                startActivityForResult(intent1, ADDMONEYCODE);
                break;
            case R.id.btn_tuikuan_bdwallet:
                // A refund needs a finished profile check (personInfo 1). Without one, the else
                // branch starts a new check and the user must tap again after it returns.
                if (personInfo > 0) {
                    if (!isOkPerinfo) {
                        // When the profile is incomplete, the dialog's ok opens
                        // CommpanyDataActivity. The onResume that follows on return runs the
                        // profile check again.
                        DialogUtil.showCustomDialog(this, getResources().getString(R.string.persioninfos), "去完善", null, new DialogUtil.MyCustomDialogListener2() {
                            @Override
                            public void no() {

                            }

                            @Override
                            public void message() {

                            }

                            @Override
                            public void ok() {
                                startActivity(CommpanyDataActivity.class);
                            }
                        });
                    } else {

                        // A "1" value skips straight to the refund screen. Other non-empty values
                        // match neither branch, so the tap has no effect.
                        if (!TextUtils.isEmpty(isSetPayPwd)) {
                            if ("0".equals(isSetPayPwd)) {//没有设置提现密码前往设置
                                DialogUtil.showCustomDialog(Commpany_MyWallet_Activity.this, "由于您是第一次使用退款功能，需要设置提现密码", "去设置", null, new DialogUtil.MyCustomDialogListener2() {

                                    @Override
                                    public void ok() {
                                        Intent setPwd = new Intent(Commpany_MyWallet_Activity.this, GetMoneySetPwdActivity.class);
                                        // The text of tvCan is passed as it is shown, so it is
                                        // empty if loadData has not filled it yet.
                                        setPwd.putExtra("balance", tvCan.getText().toString());
                                        startActivityForResult(setPwd, SETPWDRECODE);
                                    }

                                    @Override
                                    public void message() {

                                    }

                                    @Override
                                    public void no() {

                                    }
                                });
                            } else if ("1".equals(isSetPayPwd)) {
                                Intent intent = new Intent(Commpany_MyWallet_Activity.this, Commpany_RefundMoneyActivity.class);
                                intent.putExtra("mMoneys", tvCan.getText().toString());
                                // When the refund screen returns result code 33 with a "money"
                                // extra, onActivityResult subtracts that amount from the shown
                                // totals.
                                startActivityForResult(intent, TUIKUANCODE);
                            }
                        }
                    }
                } else {
                    // Setting 0 before the call makes getinfosOk show the progress dialog. The
                    // call from onResume runs with -1 or 1 and shows none.
                    personInfo = 0;
                    getinfosOk();
                }
                break;
            default:
                break;

        }
    }

    /**
     * 接口获取数据
     */
    private void loadData() {
        // A missing USERID preference falls back to "0", and that value is still sent to
        // getAmount.
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        ManagerProxy.getManager(IFinacialManager.class).getAmount(uid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        Log.i("首页列表：", "项目类型:列表数据：" + data);
                        // rst holds a JSON string that is parsed a second time. A missing key
                        // throws JSONException, which is only logged. Views already set before
                        // that key keep their new text.
                        JSONObject subojb = new JSONObject(data.getString("rst"));

                        if (data.getString("errno").equals("0")) {
                            tvSum.setText(TextUtils.isEmpty(subojb.getString("total_amount")) ? "" : subojb.getString("total_amount"));
                            tvCan.setText(TextUtils.isEmpty(subojb.getString("amount")) ? "" : subojb.getString("amount"));
                            tvCannot.setText(TextUtils.isEmpty(subojb.getString("margin_amount")) ? "" : subojb.getString("margin_amount"));
                            tvOutMoneyNum.setText(TextUtils.isEmpty(subojb.getString("out_money")) ? "" : subojb.getString("out_money"));
                            String isSetpwd = subojb.getString("isSetPayPwd");
                            isSetPayPwd = isSetpwd == null ? "0" : isSetpwd;
                        }
                    } catch (JSONException e) {
                        com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException",
                                e);
                    }
                    // This runs after the try block, so the details listener is attached on every
                    // reply with code 0, even when errno is not "0" or parsing failed.
                    if (titleBar != null) {
                        titleBar.setRightTextClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent details = new Intent(Commpany_MyWallet_Activity.this, CommpanyWalletDetailsActivity.class);
                                startActivity(details);
                            }
                        });
                    }


                } else {
                    // Any non-zero code shows the network error toast and leaves the amounts and
                    // flags unchanged.
                    showNetErrorTost();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers results before onResume, and onResume calls loadData anyway. The
        // arithmetic below shows the new amount at once, and the server's figures can overwrite it
        // when that reply arrives.
        if (requestCode == GETMONEYCODE) {
            loadData();
        } else if (requestCode == ADDMONEYCODE && resultCode == ADDMONERESAULTYCODE) {
            if (data != null) {
                String add_money = data.getStringExtra("money");
                // Both TextViews must hold numeric or empty text here; empty text counts as zero.
                // A missing "money" extra counts as zero. For example, 100.00 + 50 shows "150.00".
                double cur_money = TextUtils.isEmpty(tvSum.getText()) ? 0 : Double.parseDouble(tvSum.getText().toString());
                Double dou = (cur_money + Double.parseDouble(add_money == null ? "0" : add_money));
                DecimalFormat df = new DecimalFormat("0.00");
                tvSum.setText(df.format(dou));
                double cur_can = TextUtils.isEmpty(tvCan.getText()) ? 0 : Double.parseDouble(tvCan.getText().toString());
                Double can = (cur_can + Double.parseDouble(add_money == null ? "0" : add_money));
                tvCan.setText(df.format(can));
            }
        } else if (requestCode == TUIKUANCODE && resultCode == TUIKUANRESAULTYCODE) {
            if (data != null) {
                // The same parsing rules apply as for top-up. For example, tvSum "150.00" and
                // tvCan "80.00" with a "money" extra of "20" become "130.00" and "60.00".
                String tui_money = data.getStringExtra("money");
                double cur_money = TextUtils.isEmpty(tvSum.getText()) ? 0 : Double.parseDouble(tvSum.getText().toString());
                Double dou = cur_money - Double.parseDouble(tui_money == null ? "0" : tui_money);
                DecimalFormat df = new DecimalFormat("0.00");
                tvSum.setText(df.format(dou));
                double cur_can = TextUtils.isEmpty(tvCan.getText()) ? 0 : Double.parseDouble(tvCan.getText().toString());
                Double can = cur_can - Double.parseDouble(tui_money == null ? "0" : tui_money);
                tvCan.setText(df.format(can));
            }
        }

    }

    /**
     * 获取个人信息是否完善
     * */
    private void getinfosOk() {
        // The progress dialog appears only for a check started by a refund tap, because that tap
        // sets personInfo to 0 first.
        if(personInfo==0)
        CustomProgress.show(this,"",true,null);
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        // A missing USERTYPE preference falls back to "0" and is sent along with the user ID.
        String uModelid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERTYPE", "0");
        ManagerProxy.getManager(IAccountManager.class).myAccountIsOk(uid, uModelid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // A non-zero code leaves personInfo unchanged, so a check started by a tap stays
                // at 0 and the next tap retries it.
                if (code == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            JSONObject subOjb = new JSONObject(data.getString("rst"));
                            // An isperfected value other than "0" or "1" leaves isOkPerinfo as it
                            // was, while personInfo still becomes 1.
                            if ("0".equals(subOjb.getString("isperfected"))) {
                                isOkPerinfo = false;
                            } else if ("1".equals(subOjb.getString("isperfected"))) {
                                isOkPerinfo = true;
                            }
                            // This is set to 1 only when errno is "0".
                            personInfo = 1;
                        }
                    } catch (JSONException e) {
                        com.zalbero.android.base.util.Log.e(TAG, "getParamJSONObiect JSONException",
                                e);
                    }
                }
                // This runs for every reply, successful or not, so a dialog shown by a tap does
                // not stay up after the reply arrives.
                CustomProgress.hideProgress();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run each time the screen returns, including back from the top-up, refund,
        // password and profile screens, so the amounts and flags refresh. Nothing fixes which
        // reply arrives first.
        loadData();
        getinfosOk();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadData and getinfosOk pass this activity to every IOperateCallback, and their replies
        // write into views. Clearing those callbacks here keeps late replies from reaching a
        // destroyed screen.
        ManagerProxy.removeAllCallbacks(this);
    }
}
