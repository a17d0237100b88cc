/*
 * Invite-to-earn screen that shows the user's invitation count and earnings, opens the invite list
 * or income pages, shares an invitation link and shows an invitation QR code. Each server call
 * reads the user id stored under USERID in the app preferences and goes through IAccountManager.
 * Each callback checks for code 0, then for an errno of "0" in the JSON, before it reads "rst".
 * onResume fetches both the counts and the share data whenever the screen comes back, and the
 * share fields filled by that reply feed share(). The activity is also the share platform listener
 * and reports success, error or cancel by toast.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.popup.ShapePopupWindow;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.yituiyun.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends BaseActivity implements PlatformActionListener {


    /**
     * Share content starts empty, with shareUrl null, and is filled only by getShareData's reply.
     * Until that reply arrives, share() shows the popup without share data.
     */
    private String shareTitle = "";
    private String shareDescription = "";
    private String shareImg = "";
    private String shareUrl;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.ll_toMyInvite)
    LinearLayout ll_toMyInvite;
    @Bind(R.id.ll_toInviteIncome)
    LinearLayout ll_toInviteIncome;
    @Bind(R.id.tv_inviteCount)
    TextView tv_inviteCount;
    @Bind(R.id.tv_inviteMoney)
    TextView tv_inviteMoney;
    @Bind(R.id.tv_toShare)
    TextView tv_toShare;
    @Bind(R.id.tv_toShareCode)
    TextView tv_toShareCode;

    @Override
    public int getLayout() {
        return R.layout.activity_invite;
    }

    /**
     * Data is not loaded here but in onResume, which also runs right after creation.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setTitle("邀约赚钱");
        titleBar.leftBack(this);
        ll_toMyInvite.setOnClickListener(this);
        ll_toInviteIncome.setOnClickListener(this);
        tv_toShare.setOnClickListener(this);
        tv_toShareCode.setOnClickListener(this);
    }


    /**
     * Updates the two counters only when count and money are both non-empty. For example, count 5
     * and money 12.50 show as 5个 and 12.50元; otherwise the previous text stays.
     */
    private void loadData() {
        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
        ManagerProxy.getManager(IAccountManager.class)
                .getExtensionCount(memberid, new IOperateCallback<JSONObject>(InviteActivity.this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            JSONObject rst = null;
                            try {
                                if (data.getString("errno").equals("0")) {
                                    rst = data.getJSONObject("rst");
                                    String count = rst.getString("count");
                                    String money = rst.getString("money");
                                    if (!TextUtils.isEmpty(count)
                                            && !TextUtils.isEmpty(money)) {
                                        tv_inviteCount.setText(count + "个");
                                        tv_inviteMoney.setText(money + "元");
                                    }

                                } else {
                                    // A non-zero errno shows the server's errmsg instead of
                                    // updating the counters.
                                    showToast(data.getString("errmsg"));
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

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_toMyInvite:
                // Both rows open MyInviteActivity and differ only in the 0 or 1 passed.
                MyInviteActivity.startActivity(InviteActivity.this, 0);
                break;
            case R.id.ll_toInviteIncome:
                MyInviteActivity.startActivity(InviteActivity.this, 1);
                break;
            case R.id.tv_toShare:
                MobclickAgent.onEvent(YtApplication.getInstance(), "yaoyuezhuanqianyaoyue");
                share();
                break;
            case R.id.tv_toShareCode:
                getQrCodeUrl();
                break;

        }
    }

    /**
     * Shows a progress dialog and asks for the QR code path. On success it opens a dialog with
     * BASE_URL plus the returned relative path; an empty path opens nothing.
     */
    private void getQrCodeUrl() {
        CustomProgress.show(this, "请稍后...", false, null);
        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
        ManagerProxy.getManager(IAccountManager.class)
                .getMyQrCode(memberid, new IOperateCallback<JSONObject>(InviteActivity.this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            // The progress is hidden in both branches before parsing, so a JSON
                            // error cannot leave it showing.
                            CustomProgress.hideProgress();
                            String imgUrl;
                            try {
                                if (data.getString("errno").equals("0")) {
                                    imgUrl = data.getString("rst");
                                    if (!TextUtils.isEmpty(imgUrl))
                                        DialogUtil.showInviteQRCodeDialog(InviteActivity.this, NetworkUtil.BASE_URL + imgUrl);
                                } else {
                                    showToast(data.getString("errmsg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            CustomProgress.hideProgress();
                            showNetErrorTost();
                        }
                    }
                });
    }

    /**
     * Share data is attached only when all four fields are non-empty, and TextUtils.isEmpty treats
     * the initial null shareUrl as empty.
     */
    private void share() {
        ShapePopupWindow sharePopupWindow = new ShapePopupWindow(this, this,
                new ShapePopupWindow.ShapePopupLisenter() {
                    @Override
                    public void ok() {

                    }

                    @Override
                    public void no() {
                        showToast("失败");
                    }
                });
        if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareDescription)
                && !TextUtils.isEmpty(shareImg) && !TextUtils.isEmpty(shareUrl)) {
            sharePopupWindow.setShareDate(shareUrl, shareTitle, shareDescription, shareImg);
        }
        MobclickAgent.onEvent(this, "shareObjectNums");
        // Shown at the bottom centre of the window that holds titleBar.
        sharePopupWindow.showAtLocation(titleBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Called when a share through a Platform completes successfully; the int and map arguments are
     * not used.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        //分享成功
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        //分享失败
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        //分享取消
        showToast("分享取消");
    }

    @Override
    protected void onDestroy() {
        // After the bound views are released, removeAllCallbacks is given this activity, the same
        // object each IOperateCallback here was created with.
        super.onDestroy();
        ButterKnife.unbind(this);
        ManagerProxy.removeAllCallbacks(this);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the counts and the share data are fetched again
        // each time.
        super.onResume();
        loadData();
        getShareData();
    }

    /**
     * Overwrites the share fields one after another from rst. If a key such as "desc" is missing,
     * the exception stops the assignments there, so shareTitle is updated while the later fields
     * keep their earlier values.
     */
    private void getShareData() {
        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
        ManagerProxy.getManager(IAccountManager.class)
                .getExtensionShareUrl(memberid, new IOperateCallback<JSONObject>(InviteActivity.this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                if (data.getString("errno").equals("0")) {
                                    JSONObject rst = data.getJSONObject("rst");
                                    shareTitle = rst.getString("title");
                                    shareDescription = rst.getString("desc");
                                    shareImg = rst.getString("logo");
                                    shareUrl = rst.getString("url");
                                } else {
                                    showToast(data.getString("errmsg"));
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
