/*
 * Shows the detail screen for one task node, identified by the "nodeid" intent extra. On creation
 * it binds the views, attaches the two list adapters and asks the task manager for the node's
 * data. The callback fills the text and image lists, reads the node's status and its timeout and
 * current time, and then changeUi sets the title, status icons, hint text and the optional
 * countdown for that status. The right title action opens UploadNodeActivity. When that screen
 * returns result 10086, this screen passes the same result on and closes.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.NodeDetailImgsAdapter;
import com.zalbero.android.adapter.WordsContentAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.task.ProjectDetailsSettingBean;
import com.zalbero.android.core.model.task.WordsContentBean;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives image taps from NodeDetailImgsAdapter, which are turned into a full-screen image
 * viewer launch.
 */
public class NodeDetailActivity extends BaseActivity implements NodeDetailImgsAdapter.OnClickNodeImgsListener {


    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.sc_node_detail)
    ScrollView scNodeDetail;
    @Bind(R.id.nsl_words_content)
    NoScrollListView nslWordsContent;
    @Bind(R.id.nsl_imgs_content)
    NoScrollListView nslImgsContent;
    @Bind(R.id.iv_arrow_checkHint)
    ImageView iv_arrow_checkHint;
    @Bind(R.id.iv_status_check)
    ImageView iv_status_check;
    @Bind(R.id.iv_arrow_resultHint)
    ImageView iv_arrow_resultHint;
    @Bind(R.id.iv_status_upload)
    ImageView iv_status_upload;
    @Bind(R.id.iv_status_result)
    ImageView iv_status_result;
    @Bind(R.id.tv_statusDetail)
    TextView tv_statusDetail;
    @Bind(R.id.tv_countDown)
    TextView tv_countDown;
    /**
     * Created only after ButterKnife.bind, because it needs the bound scroll view; it switches
     * that area between the loading, error and data states.
     */
    private VaryViewHelper helper = null;
    private String nodeid;
    private String address;
    private String status;
    private String time;
    private String timeOut;
    private WordsContentAdapter wordsContentAdapter;
    private NodeDetailImgsAdapter nodeImgsAdapter;
    private List<WordsContentBean> textContentList;
    private List<ProjectDetailsSettingBean> imgsContentList;

    /**
     * Holds the "status" integer from the latest response. Both changeUi and the title-bar click
     * listener read it, so the listener always sees the most recent value.
     */
    private int nodeStatus;
    /**
     * Only created for status 4; it is kept in a field so that onDestroy can cancel it.
     */
    private MyCountDownTimer countDownTimer;

    @Override
    public int getLayout() {
        return R.layout.activity_node_detail;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run first: every later line here uses bound views, and those would still be null
        // before binding.
        ButterKnife.bind(this);
        helper = new VaryViewHelper(scNodeDetail);
        // "status" is not used to draw the screen, which relies on nodeStatus from the server; it
        // is only passed on to UploadNodeActivity.
        nodeid = getIntent().getStringExtra("nodeid");
        address = getIntent().getStringExtra("address");
        status = getIntent().getStringExtra("status");

        titleBar.leftBack(this);

        wordsContentAdapter = new WordsContentAdapter("detail");
        nslWordsContent.setAdapter(wordsContentAdapter);

        nodeImgsAdapter = new NodeDetailImgsAdapter();
        nslImgsContent.setAdapter(nodeImgsAdapter);

        // -1 marks a first load, which shows the loading view; the retry listener passes -1 as
        // well.
        loadNodeDetail(-1, false);
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that onTick cannot write to tv_countDown after the activity is
        // gone.
        if (countDownTimer != null) countDownTimer.cancel();
        // Detaches callbacks registered for this activity, so a collectData response that arrives
        // late is not delivered to a destroyed screen.
        ManagerProxy.removeAllCallbacks(this);
    }

    private String projectname;
    private List<ProjectDetailsSettingBean> settings;
    private String setting;
    private String text;
    private String imgs;

    /**
     * Shows the loading view only when isFrist is -1, then requests the node data. The result is
     * handled asynchronously in onResult.
     */
    private void loadNodeDetail(int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        ManagerProxy.getManager(ITaskManager.class).collectData(nodeid, settings, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // A failed request has no data; the error view offers a retry.
                if (code != 0) {
                    helper.showErrorView(new onErrorListener());
                    return;
                }
                // The data view is shown as soon as the call succeeds, even if errno is not "0" or
                // parsing fails later.
                helper.showDataView();
                JSONObject objData = null;
                try {
                    // Only an errno of "0" fills the screen; any other value leaves the lists and
                    // the status unchanged.
                    if (data.getString("errno").equals("0")) {
                        // "rst" holds a JSON string, not an object, so it is parsed a second time
                        // here.
                        objData = new JSONObject(data.getString("rst"));
                        // "text" and "imgs" are optional; a list whose key is missing keeps
                        // whatever data its adapter already had.
                        if (objData.has("text")) {
                            textContentList = FastJsonUtils.getObjectsList(objData.getString("text"), WordsContentBean.class);
                            wordsContentAdapter.setList(textContentList);
                        }

                        if (objData.has("imgs")) {
                            imgsContentList = FastJsonUtils.getObjectsList(objData.getString("imgs"), ProjectDetailsSettingBean.class);
                            nodeImgsAdapter.setList(NodeDetailActivity.this, imgsContentList, NodeDetailActivity.this);
                        }

                        // getJSONObject and getInt throw JSONException if "node" or "status" is
                        // missing; the catch below then skips changeUi.
                        JSONObject node = objData.getJSONObject("node");
                        nodeStatus = node.getInt("status");//1、已审核。2、失效。0、未上传。3、已上传待审核。4、审核失败。
                        timeOut = node.getString("timeout");// 截止日期
                        time = node.getString("time");//当前日期
                        changeUi();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Starts from the default title and hint, and each status case overrides them. Any status
     * outside 0 to 4 keeps both defaults and changes no icons.
     */
    private void changeUi() {
        String title = "节点详情";
        String detailHint = "还未上传任务的凭证资料，请上传！";
        // Statuses 1 and 2 hide the right title action; statuses 3 and 4 show it labelled "修改";
        // status 0 hides it and shows the countdown text.
        switch (nodeStatus) {
            case 0:
                title = "未上传";
                titleBar.setRightLayoutVisibility(View.GONE);
                tv_countDown.setVisibility(View.VISIBLE);
                break;
            case 1:
                title = "已审核";
                // Icons are decoded from drawable resources on every call. Status 1 sets both
                // arrows and both the check and result icons, while status 3 sets only the check
                // arrow and icon.
                iv_arrow_checkHint.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_arrow_press));
                iv_status_check.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_node_status_checking));
                iv_status_result.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_node_status_success));
                iv_arrow_resultHint.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_arrow_press));
                detailHint = "任务资料凭证审核通过，工资会在3个工作日内发放到您的示例平台账号上！";
                titleBar.setRightLayoutVisibility(View.GONE);
                break;
            case 2:
                title = "已失效";
                iv_status_upload.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_node_status_upload_normal));
                detailHint = "该任务节点已失效，请重新签到添加节点！";
                titleBar.setRightLayoutVisibility(View.GONE);

                break;
            case 3:
                title = "审核中";
                iv_arrow_checkHint.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_arrow_press));
                iv_status_check.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_node_status_checking));
                detailHint = "任务资料凭证审核中，请耐心等待！";
                titleBar.setRightText("修改");
                titleBar.setRightLayoutVisibility(View.VISIBLE);
                break;
            case 4:
                title = "审核失败";
                iv_status_upload.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_node_status_upload_normal));
                detailHint = "上传的任务资料凭证不符合要求，请重新上传！";
                titleBar.setRightText("修改");
                titleBar.setRightLayoutVisibility(View.VISIBLE);
                tv_countDown.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(timeOut)) {
                    // The difference is treated as seconds. For example, a timeout of 5000 and a
                    // time of 1400 give t = 3600, so the timer below runs for 3,600,000 ms, which
                    // is one hour.
                    long t = (Long.parseLong(timeOut) - Long.parseLong(time));
                    // When the current time is past the deadline, no time is left, so the timer
                    // finishes at once and shows zero.
                    if (t < 0) {
                        t = 0;
                    }
                    // Ticks once per second. The first tick shows the full remaining time,
                    // formatted by onTick.
                    countDownTimer = new MyCountDownTimer(1000 * t, 1000);
                    countDownTimer.start();
                }
                break;
        }
        titleBar.setTitle(title);
        tv_statusDetail.setText(detailHint);

        // The listener is set for every status. The check inside it, not the visibility alone, is
        // what blocks statuses 1 and 2.
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nodeStatus == 1 || nodeStatus == 2) return;

                Intent intent = new Intent();
                intent.putExtra("nodeid", nodeid);
                intent.putExtra("status", status);
                intent.setClass(NodeDetailActivity.this, UploadNodeActivity.class);
                // Request code 6000 is the value that onActivityResult checks for.
                startActivityForResult(intent, 6000);
            }
        });

    }

    /**
     * 节点加载图片点击
     */
    @Override
    public void onClickPic(int position, int childPosition) {
        // position selects the image group from the last loaded imgsContentList, and childPosition
        // is passed as "id" to mark which picture in it was tapped.
        Intent intent = new Intent(this, ShowImagesActivity.class);
        intent.putExtra("id", childPosition);
        JSONArray jsonArray = new JSONArray();
        // All URLs of the group are sent as a single JSON array string, in the same order as
        // getValue().
        for (int j = 0; j < imgsContentList.get(position).getValue().size(); j++) {
            jsonArray.put(imgsContentList.get(position).getValue().get(j).getUrl());
        }
        intent.putExtra("urlList", jsonArray.toString());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6000:
                // Only result 10086 from the upload screen is passed back to this screen's caller
                // before finishing; other results leave this screen open and do not reload it.
                if (resultCode == 10086) {
                    setResult(10086);
                    finish();
                }
                break;
        }
    }

    /**
     * Set up by the error view; a tap repeats the first-load request, including its loading view.
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            loadNodeDetail(-1, false);
        }
    }

    /**
     * Formats the remaining time as hours, minutes and seconds in tv_countDown.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 3,725,000 ms gives s = 3725, h = 1, m = 125 / 60 = 2 and se = 125 % 60
            // = 5, which is shown as "01:02:05".
            long s = millisUntilFinished / 1000;//剩余总秒数
            long h = s / 3600;//剩余小时
            long m = s % 3600 / 60;//剩余分钟
            long se = s % 3600 % 60;//剩余秒

            String hour = h + "";
            String minu = m + "";
            String sec = se + "";
            // Each unit is padded to two digits; hours of 100 or more are shown with all their
            // digits.
            if (h < 10) hour = "0" + h;
            if (m < 10) minu = "0" + m;
            if (se < 10) sec = "0" + se;
            tv_countDown.setText(hour + ":" + minu + ":" + sec);
        }

        @Override
        public void onFinish() {
            // Writes zero explicitly, because the last onTick can fire before the final second has
            // passed.
            tv_countDown.setText("00:00:00");
        }
    }
}
