/*
 * Screen for cancelling a task. It shows the project name passed in the intent, lets the user pick
 * a job type from a popup at the bottom and write a reason in CancelTaskReasonActivity. Tapping
 * the title bar's right text sends the cancel request through the task manager. The chosen type
 * code is kept in jobType and the reason in tvCancelTaskReason, and doCancel reads both. On
 * success the screen either opens MainActivity or returns RESULT_OK to its caller, depending on
 * the type extra.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.InformPopupWindow;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.yituiyun.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelTaskActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tv_cancel_task_name)
    TextView tvCancelTaskName;
    @Bind(R.id.tv_cancel_task_job_type)
    TextView tvCancelTaskJobType;
    @Bind(R.id.tv_cancel_task_reason)
    TextView tvCancelTaskReason;
    @Bind(R.id.ll_job_type)
    LinearLayout llJobType;
    @Bind(R.id.ll_reason)
    LinearLayout llReason;
    @Bind(R.id.ll_cancel_task)
    LinearLayout llCancelTask;

    private Intent intent;
    /**
     * Name of the launching screen; only the value TodayTaskActivity changes what happens after a
     * successful cancel.
     */
    private String type;

    private InformPopupWindow mPopupWindow;
    private String demandid;
    /**
     * Job type code set by the popup, "1", "2" or "3". It stays null until a choice is made, which
     * keeps doCancel from sending.
     */
    String jobType;

    @Override
    public int getLayout() {
        return R.layout.activity_cancel_task;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Views must be bound before getIntentData, which writes the project name into
        // tvCancelTaskName.
        ButterKnife.bind(this);
        getIntentData();
        titleBar.leftBack(this);
        titleBar.setTitle("取消任务");
        titleBar.setRightText("确认");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                doCancel();
            }
        });

        // This activity is the click listener for both rows; the cases for their ids are in
        // OnViewClick.
        llJobType.setOnClickListener(this);
        llReason.setOnClickListener(this);
    }

    /**
     * Refuses to send until a job type is chosen. The reason is sent as whatever text the reason
     * view holds, possibly empty. The user id comes from stored preferences and falls back to "0",
     * and the status argument is the fixed value "3".
     */
    private void doCancel() {
        if (StringUtils.isEmpty(jobType)) {
            showToast("请选择职业性质");
        } else {
            CustomProgress.show(this,"取消中...",true,null);
            String memberid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
            ManagerProxy.getManager(ITaskManager.class).changeMyTaskStatus(memberid
                    , demandid, "3", jobType, tvCancelTaskReason.getText().toString(),
                    new IOperateCallback<JSONObject>(this) {
                        @Override
                        public void onResult(int code, String msg, JSONObject object) {
                            // A code of 0 means a reply arrived. The errno inside the JSON then
                            // decides success, and a non-zero errno shows errmsg while the screen
                            // stays open.
                            if (code == 0) {
                                try {
                                    if (object.getString("errno").equals("0")) {
                                        // When launched from TodayTaskActivity, the screen goes to
                                        // MainActivity instead of returning a result; any other or
                                        // missing type returns RESULT_OK.
                                        if (type != null && type.equals("TodayTaskActivity")) {
                                            MainActivity.startA(CancelTaskActivity.this);
                                        } else {
                                            setResult(RESULT_OK);
                                        }
                                        finish();
                                    } else {
                                        showToast(object.getString("errmsg"));
                                    }
                                } catch (JSONException e) {
                                    // A malformed reply is only logged; the progress dialog is
                                    // still hidden just below.
                                    e.printStackTrace();
                                }
                                CustomProgress.hideProgress();
                            } else {
                                CustomProgress.hideProgress();
                                showNetErrorTost();
                            }
                        }
                    });
        }
    }

    /**
     * demandid identifies the task that doCancel sends with the cancel request.
     */
    private void getIntentData() {
        intent = getIntent();
        type = intent.getStringExtra("type");
        demandid = getIntent().getStringExtra("demandid");
        tvCancelTaskName.setText(getIntent().getStringExtra("projectname"));
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_job_type:
                // The first three callbacks set both the visible label and the code sent to the
                // server. ok4 and no leave the current choice unchanged.
                mPopupWindow = new InformPopupWindow(this, new InformPopupWindow.PopupLisenter() {
                    @Override
                    public void ok() {
                        // 全职
                        tvCancelTaskJobType.setText("全职");
                        jobType = "1";
                    }

                    @Override
                    public void ok2() {
                        // 兼职
                        tvCancelTaskJobType.setText("兼职");
                        jobType = "2";
                    }

                    @Override
                    public void ok3() {
                        // 校园兼职
                        tvCancelTaskJobType.setText("校园兼职");
                        jobType = "3";
                    }

                    @Override
                    public void ok4() {

                    }

                    @Override
                    public void no() {

                    }
                }, 3);
                // Anchored on the root layout and shown at the bottom centre of the window.
                mPopupWindow.showAtLocation(llCancelTask, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_reason:
                Intent intent = new Intent(this, CancelTaskReasonActivity.class);
                // The current reason is passed along so the reason screen opens with it for
                // editing.
                intent.putExtra("reason", tvCancelTaskReason.getText().toString());
                startActivityForResult(intent, 0x01);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0x01:// 取消原因
                // Only a confirmed result updates the reason. Backing out of the reason screen
                // gives no RESULT_OK and keeps the old text.
                if (resultCode == RESULT_OK) {
                    tvCancelTaskReason.setText(data.getStringExtra("reason"));
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the superclass teardown, clears the callbacks ManagerProxy holds for this
        // activity.
        ManagerProxy.removeAllCallbacks(this);
    }
}
