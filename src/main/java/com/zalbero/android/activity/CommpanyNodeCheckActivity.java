/*
 * Shows one task node's submission so a company can approve or refuse it, then sends that
 * decision. On each resume it requests the node detail through ITaskManager.collectData and fills
 * the text and image lists and the user, time and address fields. The node's auditing status then
 * either enables the approve and refuse buttons or turns the refuse button into a grey status
 * label. Approval goes through a confirmation dialog, and refusal goes through
 * CommpanyNodeRefuseActivity, which returns a remark. Both end in optionNode, which posts
 * operateType and remark and closes the screen on success. requType from the intent switches
 * between the default node layout and the recruit variant.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业审核界面
 *
 */

public class CommpanyNodeCheckActivity extends BaseActivity implements NodeDetailImgsAdapter.OnClickNodeImgsListener {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.bt_node_Complete)
    Button bt_node_Complete;
    @Bind(R.id.bt_node_Refuse)
    Button bt_node_Refuse;
    @Bind(R.id.sc_node_detail)
    ScrollView sc_node_detail;
    @Bind(R.id.tv_node_userName)
    TextView tv_node_userName;
    @Bind(R.id.tv_node_phone)
    TextView tv_node_phone;
    @Bind(R.id.nsl_words_content)
    NoScrollListView nslWordsContent;
    @Bind(R.id.nsl_imgs_content)
    NoScrollListView nslImgsContent;
    @Bind(R.id.ll_btnOption)
    LinearLayout ll_btnOption;
    @Bind(R.id.tv_node_time)
    TextView tv_node_time;
    @Bind(R.id.ll_singInTime)
    LinearLayout ll_singInTime;
    @Bind(R.id.tv_node_StartTime)
    TextView tv_node_StartTime;
    @Bind(R.id.ll_recruitInfo)
    LinearLayout ll_recruitInfo;
    @Bind(R.id.tv_node_StartAddress)
    TextView tv_node_StartAddress;
    @Bind(R.id.tv_node_EndTime)
    TextView tv_node_EndTime;
    @Bind(R.id.tv_node_EndAddress)
    TextView tv_node_EndAddress;
    @Bind(R.id.ll_ImgInfo)
    LinearLayout ll_ImgInfo;

    private WordsContentAdapter wordsContentAdapter;
    private NodeDetailImgsAdapter nodeImgsAdapter;

    /**
     * Swaps the scroll view's content between the loading, error and data states while
     * loadNodeDetail runs.
     */
    private VaryViewHelper helper = null;

    /**
     * Read from the intent in OnActCreate and used as the key for both the detail request and the
     * decision request.
     */
    private String nodeid;
    private String status;
    private List<WordsContentBean> textContentList;
    /**
     * Filled from the detail response's imgs array; onClickPic indexes into it by the tapped
     * group's position.
     */
    private List<ProjectDetailsSettingBean> imgsContentList;
    /**
     * Stays 0 until a button is tapped. It is set to 1 for approve or 2 for refuse before the
     * request starts, and optionNode sends it as its decimal string.
     */
    private int operateType = 0;
    /**
     * Ties the refuse screen's result back to onActivityResult.
     */
    private final int REFUSE_REQUESTCODE = 1001;
    /**
     * Stays empty for approvals; it is filled only from the refuse screen's returned data.
     */
    private String remark = "";
    /**
     * Read once in OnActCreate. A value of 1 selects the recruit layout and the start-time field;
     * any other value, including the default 0, keeps the image and sign-in layout.
     */
    private int requType = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_comm_node_check;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run before any bound field is touched, since it fills titleBar and the other fields
        // through the view binder.
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        // Shown until the detail response supplies projectName.
        titleBar.setTitle("项目名称");
        nodeid = getIntent().getStringExtra("nodeid");
        requType = getIntent().getIntExtra("requType", 0);
        helper = new VaryViewHelper(sc_node_detail);
        wordsContentAdapter = new WordsContentAdapter("detail");
        nslWordsContent.setAdapter(wordsContentAdapter);
        nodeImgsAdapter = new NodeDetailImgsAdapter();
        nslImgsContent.setAdapter(nodeImgsAdapter);

        //此为招募类型
        if (requType == 1) {
            ll_ImgInfo.setVisibility(View.GONE);
            ll_singInTime.setVisibility(View.GONE);
            ll_recruitInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the refuse screen or the image
        // viewer, so the status and buttons follow the latest server state. Passing -1 makes
        // loadNodeDetail show the loading view first.
        loadNodeDetail(-1,false);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_node_Refuse:
                // Set before the refuse screen opens, so optionNode, run later from
                // onActivityResult, sends 2.
                operateType = 2;
                startActivityForResult(new Intent(CommpanyNodeCheckActivity.this, CommpanyNodeRefuseActivity.class), REFUSE_REQUESTCODE);
                break;
            case R.id.bt_node_Complete:
                operateType = 1;
                showHintDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the only accepted result code. Any other result, such as RESULT_CANCELED after
        // pressing back, sends nothing and leaves remark unchanged.
        if (requestCode == REFUSE_REQUESTCODE && resultCode == 1002) {
            remark = data.getStringExtra("remark");
            //拒绝操作
            optionNode();
        }
    }

    private void loadNodeDetail(int isFrist,boolean isShowDailog) {
        // Only -1 shows the loading view; other values reload in place.
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        ManagerProxy.getManager(ITaskManager.class).collectData(nodeid, null, new IOperateCallback<JSONObject>(CommpanyNodeCheckActivity.this){

            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // A failed request has no data; the error view offers a retry.
                if (code != 0) {
                    helper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadNodeDetail(-1, false);
                        }
                    });
                    return;
                }
                // The data view appears once the transport succeeds, even if errno is not "0". In
                // that case the fields keep whatever they showed before.
                helper.showDataView();
                try {
                    String errno = data.getString("errno");
                    if (errno.equals("0")) {
                        // rst arrives as a string holding JSON, so it is parsed a second time.
                        JSONObject objData = new JSONObject(data.getString("rst"));
                        // text and imgs are optional. When one is absent, its adapter keeps its
                        // previous list and the matching field is not reassigned.
                        if (objData.has("text")) {
                            textContentList = FastJsonUtils.getObjectsList(objData.getString("text"), WordsContentBean.class);
                            wordsContentAdapter.setList(textContentList);
                        }
                        if (objData.has("imgs")) {
                            imgsContentList = FastJsonUtils.getObjectsList(objData.getString("imgs"), ProjectDetailsSettingBean.class);
                            nodeImgsAdapter.setList(CommpanyNodeCheckActivity.this, imgsContentList, CommpanyNodeCheckActivity.this);
                        }
                        // node is required: a missing key throws JSONException and falls through
                        // to the error view, possibly after the lists above were already updated.
                        JSONObject node = objData.getJSONObject("node");
                        String nickname = node.getString("nickname");
                        String mobile = node.getString("mobile");
                        tv_node_phone.setText(mobile);
                        tv_node_userName.setText(nickname);
                        String projectName = node.getString("projectName");
                        titleBar.setTitle(projectName);
                        String inputTime = node.getString("inputtime");
                        if (inputTime != null && !TextUtils.isEmpty(inputTime)) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // inputtime holds seconds, and multiplying by 1000L gives the
                            // milliseconds Date expects; for example "90" becomes 90000 ms.
                            long lcc_time = Long.parseLong(inputTime);
                            Date date = new Date(lcc_time * 1000L);
                            // Recruit nodes show this time as the start time; all other nodes show
                            // it in the sign-in time row.
                            if(requType == 1){
                                tv_node_StartTime.setText(sdf.format(date));
                            }else{
                                tv_node_time.setText(sdf.format(date));
                            }
                        }

                        String auditing_status = node.getString("auditing_status");
                        updateStatus(auditing_status);

                        String update_time = node.getString("update_time");
                        String address = node.getString("address");
                        String end_address = node.getString("end_address");

                        // update_time goes through the same seconds-to-milliseconds conversion and
                        // is shown as the end time in both layouts.
                        if (update_time != null && !TextUtils.isEmpty(update_time)) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            long lcc_time = Long.parseLong(update_time);
                            Date date = new Date(lcc_time * 1000L);
                            tv_node_EndTime.setText(sdf.format(date));
                        }

                        if(!TextUtils.isEmpty(address)){
                            tv_node_StartAddress.setText(address);
                        }

                        if(!TextUtils.isEmpty(end_address)){
                            tv_node_EndAddress.setText(end_address);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response gets the same retry-capable error view as a failed
                    // request.
                    helper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadNodeDetail(-1, false);
                        }
                    });
                }
            }

        });
    }

    /**
     * 更新状态
     *
     * @param auditing_status
     */
    private void updateStatus(String auditing_status) {
        int status = -1;
        // "2" is the only status that leaves both buttons active with click listeners. Every other
        // value keeps the button row visible, hides approve, and reuses the refuse button as a
        // label.
        if (auditing_status.equals("2")) {
            ll_btnOption.setVisibility(View.VISIBLE);
            bt_node_Refuse.setOnClickListener(this);
            bt_node_Complete.setOnClickListener(this);
        } else {
            ll_btnOption.setVisibility(View.VISIBLE);
            bt_node_Complete.setVisibility(View.GONE);
            // Maps the status string to 0–4, and the second switch maps that number to a label;
            // for example "4" becomes 3 and shows 平台审核未通过. An unknown value leaves status at -1
            // and the button text unchanged.
            switch (auditing_status) {
                case "1":
                    status = 0;
                    break;
                case "2":
                    status = 1;
                    break;
                case "3":
                    status = 2;
                    break;
                case "4":
                    status = 3;
                    break;
                case "5":
                    status = 4;
                    break;
            }
            switch (status) {
                case 0:
                    bt_node_Refuse.setText("平台审核中");
                    break;
                case 1:
                    bt_node_Refuse.setText("待审核");
                    break;
                case 2:
                    bt_node_Refuse.setText("审核通过");
                    break;
                case 3:
                    bt_node_Refuse.setText("平台审核未通过");
                    break;
                case 4:
                    bt_node_Refuse.setText("企业审核未通过");
                    break;
            }
            // White text on grey marks the button as a label; this branch attaches no click
            // listener.
            bt_node_Refuse.setTextColor(getResources().getColor(R.color.white));
            bt_node_Refuse.setBackgroundColor(getResources().getColor(R.color.cacaca));
        }
    }

    /**
     * 提示对话框
     */
    private void showHintDialog() {
        // Only ok() moves on to optionNode; no() and message() do nothing, so cancelling leaves
        // the node unreviewed.
        DialogUtil.showCustom2Dialog(this, "提示", "注意：任务节点凭证通过后佣金将直接发放到上传凭证的用户账号上！", "确定", "取消", false, new DialogUtil.MyCustomDialogListener2() {
            @Override
            public void ok() {
                //确定
                optionNode();
            }

            @Override
            public void no() {//取消

            }

            @Override
            public void message() {

            }
        });
    }

    /**
     * 1同意
     * 2拒绝
     * operateType
     */
    private void optionNode() {
        // USERID falls back to "0" when it is absent from preferences.
        String userId = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
        // operateType goes as "1" or "2"; remark is empty for an approval.
        ManagerProxy.getManager(ITaskManager.class).commpanyCheckNodeOption(nodeid, userId, operateType + "", remark, new IOperateCallback<JSONObject>(this){
            @Override
            public void onResult(int code, String msg, JSONObject data) {

                if (code == 0) {
                    try {
                        String error = data.getString("errno");
                        // On errno "0" the server message is shown and the screen finishes. Any
                        // other errno shows the message and keeps the screen open so the user can
                        // try again.
                        if (error.equals("0")) {
                            showToast(data.getString("errmsg"));
                            CommpanyNodeCheckActivity.this.finish();
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    // A non-zero code means the request itself failed, so only a generic network
                    // error is shown.
                    showNetErrorTost();
                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every view field; removeAllCallbacks then receives this activity, the
        // owner passed to each IOperateCallback created here.
        ButterKnife.unbind(this);
        ManagerProxy.removeAllCallbacks(this);
    }

    @Override
    public void onClickPic(int position, int childPosition) {

        // The tapped image's index within its group, childPosition, travels as id.
        Intent intent = new Intent(CommpanyNodeCheckActivity.this, ShowImagesActivity.class);
        intent.putExtra("id", childPosition);
        JSONArray object = new JSONArray();
        // Collects every URL of the group at position into a JSON array. For example, tapping the
        // second of three images sends id 1 and a list of three URLs.
        for (int i = 0; i < imgsContentList.get(position).getValue().size(); i++) {
            object.put(imgsContentList.get(position).getValue().get(i).getUrl());
        }

        intent.putExtra("urlList", object.toString());
        startActivity(intent);
    }
}
