/*
 * Shows one recruitment job's detail screen and lets the user act on it. displayData parses a JSON
 * response whose "rst" object becomes a RecruitBean, fills the bound views and the requirement
 * tags, and stores the apply status, node status, collect flag and node id in fields. Those fields
 * then decide the enlist button's label and the collect control's look. Clicks on the contact
 * phone open the dialer. Clicks on the collect control toggle collect through IGoodsManager.
 * Clicks on the enlist button either open UploadNodeActivity to clock in or out, or enroll through
 * ITaskManager after a warning dialog. onCreateView must bind the views and OnActCreate must read
 * jobId before displayData or any click runs.
 */
package com.zalbero.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.android.activity.UploadNodeActivity;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.bean.Tag;
import com.zalbero.android.core.YtCoreApplication;
import com.zalbero.android.core.manager.IGoodsManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.require.RecruitBean;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.tagView.SingleTagView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘岗位详情
 */

public class RecruitmentDetailFragment extends BaseFragment {

    private View rootView;
    /**
     * Read from the arguments in OnActCreate and sent with every enroll, collect and clock
     * request.
     */
    private String jobId;
    private TextView tvJobTitle;
    private TextView tvJobPrice;
    private TextView tvJobSubTitle;
    private TextView tvJobMember;
    private TextView tvJobEndTime;
    private TextView tvJobAddress;
    private TextView tvJobDesc;
    private TextView tvContactName;
    private TextView tvContactPhone;
    private TextView tvContactMail;
    private SingleTagView stvMemberRequirement;
    private LinearLayout llCollect;
    private ImageView ivCollect;
    private TextView tvCollect;
    private Button btnEnlist;
    /**
     * Mirrors the server's collect state: set from the bean in displayData, and changed in collect
     * only after the server answers errno "0".
     */
    private boolean isCollect;

    /**
     * Stays -1 until data arrives; -1 falls to the default branch of updateBtnEnListText, which
     * shows an enabled "报名". A successful enroll sets it to 1.
     */
    private int applyStatus = -1;
    private int nodeStatus = -666;//工作节点，判断是上班卡，或者是下班卡
    private LinearLayout ll_statueInfo;
    /**
     * Node id from the last displayData, passed to UploadNodeActivity when the user clocks in or
     * out.
     */
    private String nodeId;

    /**
     * Puts jobId in the arguments bundle, which the framework keeps when it re-creates the
     * fragment; OnActCreate reads it back under the same "jobId" key.
     */
    public static RecruitmentDetailFragment newInstant(String jobId) {
        RecruitmentDetailFragment fragment = new RecruitmentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jobId", jobId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout attributes are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_recruitment_detail, null);
        initView(view);
        return view;
    }

    /**
     * Binds every view field; OnActCreate, displayData and the update methods dereference these,
     * so this must run first.
     */
    private void initView(View view) {
        tvJobTitle = (TextView) view.findViewById(R.id.tv_job_title);
        tvJobPrice = (TextView) view.findViewById(R.id.tv_job_price);
        tvJobSubTitle = (TextView) view.findViewById(R.id.tv_job_subtitle);
        tvJobMember = (TextView) view.findViewById(R.id.tv_job_member);
        tvJobEndTime = (TextView) view.findViewById(R.id.tv_job_end_time);
        tvJobAddress = (TextView) view.findViewById(R.id.tv_job_address);
        tvJobDesc = (TextView) view.findViewById(R.id.tv_job_desc);
        tvContactName = (TextView) view.findViewById(R.id.tv_contact_name);
        tvContactPhone = (TextView) view.findViewById(R.id.tv_contact_phone);
        tvContactMail = (TextView) view.findViewById(R.id.tv_contact_mail);
        stvMemberRequirement = (SingleTagView) view.findViewById(R.id.stv_member_requirement);
        llCollect = (LinearLayout) view.findViewById(R.id.ll_collect);
        ivCollect = (ImageView) view.findViewById(R.id.iv_collect);
        tvCollect = (TextView) view.findViewById(R.id.tv_collect);
        btnEnlist = (Button) view.findViewById(R.id.btn_enlist);
        ll_statueInfo = (LinearLayout) view.findViewById(R.id.ll_statueInfo);
        rootView = view.findViewById(R.id.ll_root_opdetails);
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        tvContactPhone.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        btnEnlist.setOnClickListener(this);
        // Relies on the fragment being built through newInstant; without arguments getArguments()
        // returns null.
        jobId = getArguments().getString("jobId");
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact_phone:
                //用意拨号程序拨打电话
                TextView tv = (TextView) v;
                // The number comes from the text displayData put on the view. ACTION_DIAL only
                // opens the dialer with the number filled in and does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv.getText()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ll_collect:
                // Asks for the opposite of the current state; the field itself flips only after
                // the server confirms.
                collect(!isCollect);
                break;
            case R.id.btn_enlist:
                // The label contains "打卡" only when applyStatus is 3 and nodeStatus is -1 or 0, so
                // the label doubles as the state check; renaming labels in updateBtnEnListText
                // changes this branch.
                if(btnEnlist.getText().toString().contains("打卡")){

                    UploadNodeActivity.star(this.getContext(),true,jobId,nodeId);
                }else {
                    showEnrollDialog();
                }
                break;
        }
    }

    /**
     * Warns that genuine part-time jobs charge no fee. Only confirming calls enroll(1); cancelling
     * does nothing and no request is sent.
     */
    private void showEnrollDialog() {
        DialogUtil.showCustomDialog(this.getContext(),
                "正规的兼职不会收取费用，如需收费，请提高警惕",
                "确定", "取消", new DialogUtil.MyCustomDialogListener2() {
                    @Override
                    public void ok() {
                        enroll(1);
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
     * isenroll is forwarded unchanged to the manager; the only caller passes 1. The user id falls
     * back to "0" when none is stored.
     */
    private void enroll(int isenroll) {

        CustomProgress.show(this.getContext(),"报名中",false,null);

        ITaskManager manager = ManagerProxy.getManager(ITaskManager.class);
        String userId = Preference.getYtAppPreferenceInstance(YtCoreApplication.getApplication())
                .getString("USERID", "0");
        manager.enroll(jobId, userId, isenroll, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int stateCode, String result, JSONObject data) {
               // A failed request has no data.
               if (stateCode != 0) {
                   CustomProgress.hideProgress();
                   showNetErrorTost();
                   return;
               }
               try {
                   // On errno "0" the status becomes 1, so the button is redrawn as a disabled
                   // "已报名". Any other errno keeps the old status but still redraws and shows the
                   // server's errmsg.
                   if (data.getString("errno").equals("0")) {
                       applyStatus = 1;
                   }
                    updateBtnEnListText();
                   showToast(data.getString("errmsg"));
               }catch (JSONException e){
                   e.printStackTrace();
               }
                // Reached on the success path and after a JSONException, since the catch does not
                // return, so the progress is always closed once stateCode is 0.
                CustomProgress.hideProgress();
            }
        });
    }

    /**
     * The parameter shadows the field; the field is written only on success, through
     * RecruitmentDetailFragment.this. When no network is available no request or progress is
     * shown.
     */
    private void collect(final boolean isCollect) {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showToast("网络不可用");
        } else {
            CustomProgress.show(getContext(), "加载中...", false, null);
            String userid = Preference.getYtAppPreferenceInstance(YtCoreApplication.getApplication()).getString("USERID", "");
            IGoodsManager manager = ManagerProxy.getManager(IGoodsManager.class);
            // Sends the fixed type "4" with "1" to collect or "0" to remove the collect.
            manager.goodsCollect(userid, jobId, "4", isCollect ? "1" : "0", new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int stateCode, String result, JSONObject data) {
                    // A non-zero stateCode skips all messages and only closes the progress.
                    if (stateCode == 0) {
                        try {
                            if (data.getString("errno").equals("0")) {
                                if (isCollect) {
                                    showToast("收藏成功");
                                } else {
                                    showToast("取消收藏成功");
                                }
                                RecruitmentDetailFragment.this.isCollect = isCollect;
                                updateCollectDisplay();
                            } else {
                                showToast(data.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    CustomProgress.hideProgress();
                }
            });
        }
    }

    /**
     * A non-"0" errno shows errmsg and leaves the views as they were. A JSONException, from
     * malformed text or a missing key, is only printed.
     */
    public void displayData(String data) {
        try {
            JSONObject dataJson = new JSONObject(data);
            if (dataJson.getString("errno").equals("0")) {
                RecruitBean jobBean = FastJsonUtils.parseObject(dataJson.getString("rst"), RecruitBean.class);
                String usertype = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERTYPE", "");

                // USERTYPE "5" hides the status block. Any other value, including the empty
                // default, shows it.
                if ("5".equals(usertype)) {
                    if (ll_statueInfo.getVisibility() == View.VISIBLE) {
                        ll_statueInfo.setVisibility(View.GONE);
                    }
                } else {
                    ll_statueInfo.setVisibility(View.VISIBLE);
                }

                tvJobTitle.setText(jobBean.getTitle());
                tvJobPrice.setText(jobBean.getWn());
                tvJobSubTitle.setText(getJobSubTitle(jobBean.getWork_area(), jobBean.getSettlement()));
                // For example, 10 people gives "10人/天".
                tvJobMember.setText(jobBean.getPerson_number() + "人/天");
                // District and street are joined with no separator.
                tvJobAddress.setText(jobBean.getDetail_area() + jobBean.getAddress());
                tvJobEndTime.setText(jobBean.getStart_date());
                tvJobDesc.setText(jobBean.getDescribe());
                tvContactName.setText(jobBean.getContact());
                tvContactMail.setText(jobBean.getEmail());
                tvContactPhone.setText(jobBean.getPhone());

                stvMemberRequirement.setTags(getTag(jobBean));

                // These fields drive updateBtnEnListText, updateCollectDisplay and the enlist
                // click branch. isCollect is true only for the exact string "1".
                applyStatus = jobBean.getApply_status();
                nodeStatus = jobBean.getNode_status();
                isCollect = "1".equals(jobBean.getIsCollect());
                nodeId = jobBean.getNode_id();
                updateCollectDisplay();
                updateBtnEnListText();
            } else {
                showToast(dataJson.getString("errmsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds four tags in a fixed order: identity, height, sex, age. Each tag's id is its
     * position, 0 to 3.
     */
    private List<Tag> getTag(RecruitBean jobBean) {
        List<String> contentStrings = new ArrayList<>();
        List<Tag> tags = new ArrayList<>();

        int ageMax = jobBean.getAgeMax();
        int ageMin = jobBean.getAgeMin();
        float heightMax = jobBean.getHeightMax();
        float heightMin = jobBean.getHeightMin();
        int sex = jobBean.getSex();
        int shenfen = jobBean.getJobType();

        // Job type values outside 0 to 3 show "--".
        if (shenfen == 0) {
            contentStrings.add("身份不限");
        }else if( 1 == shenfen){
            contentStrings.add("全职");
        }else if( 2 == shenfen){
            contentStrings.add("兼职");
        }else if( 3 == shenfen){
            contentStrings.add("校园兼职");
        }else {
            contentStrings.add("--");
        }




        // 0 and 999 mark no limit, and both bounds must match. Otherwise, for example, 160 and 999
        // render as "身高:160.0-999.0", because floats concatenate with ".0".
        if (0 == heightMin && 999 == heightMax) {
            contentStrings.add("身高不限");
        } else {
            contentStrings.add("身高:" + heightMin + "-" + heightMax);
        }

        // Any value other than 1 or 2, including 0, means no sex limit.
        if (1 == sex ) {
            contentStrings.add("男");
        } else if( 2 == sex){
            contentStrings.add("女");
        } else {
            contentStrings.add("男女不限");
        }

        // Integer bounds print plainly; ages 18 and 999 give "年龄:18-999", since only the pair
        // 0/999 counts as no limit.
        if (999 == ageMax && 0 == ageMin) {
            contentStrings.add("年龄不限");
        } else {
            contentStrings.add("年龄:" + ageMin + "-" + ageMax);
        }

        for (int i = 0; i < contentStrings.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(false);
            tag.setTitle(contentStrings.get(i));
            tag.setChecked(false);
            tag.setBackgroundResId(R.drawable.round_corner_light_gray);
            tag.setTextResId(R.color.c666666);
            tag.setTextSize(13);
            tags.add(tag);
        }

        return tags;
    }

    /**
     * Appends " | " and then the settlement label. For area "A", settlement 3 gives "A | 周结". A
     * value outside 1 to 5 gives "A | ", with nothing after the separator.
     */
    private String getJobSubTitle(String area, int settlement) {
        StringBuilder sb = new StringBuilder(area);
        sb.append(" | ");
        switch (settlement){
            case 1:
                sb.append("日结");
                break;
            case 2:
                sb.append("次日结");
                break;
            case 3:
                sb.append("周结");
                break;
            case 4:
                sb.append("月结");
                break;
            case 5:
                sb.append("完工结");
                break;
        }
        return sb.toString();
    }

    /**
     * Maps applyStatus, and for status 3 also nodeStatus, to the button's label and enabled state.
     * Called after displayData and after each enroll response.
     */
    private void updateBtnEnListText() {
        String text;
        boolean enable;
        switch (applyStatus){
            case 0:
                text = "报名";
                enable = true;
                break;
            case 1:
                text = "已报名";
                enable = false;
                break;
            case 2:
                text = "被拒绝";
                enable = false;
                break;
            case 3:
                // -1 means clock in and 0 means clock out. Any other node value, including the
                // initial -666, shows a disabled "已录取".
                if(nodeStatus == -1){
                    text = "上班打卡";
                    enable = true;
                }else if(nodeStatus == 0){
                    text = "下班打卡";
                    enable = true;
                }else {
                    text = "已录取";
                    enable = false;
                }
                break;
            case 4:
                text = "取消报名";
                enable = true;
                break;
            // Also covers the initial -1, before any data has loaded.
            default:
                text = "报名";
                enable = true;
        }
        btnEnlist.setEnabled(enable);
        btnEnlist.setText(text);
        // Only disabled states set the grey background; enabled states leave the background the
        // button already has.
        if(!enable) {
            btnEnlist.setBackgroundColor(getResources().getColor(R.color.c5F5F5F));
        }
    }

    private void updateCollectDisplay() {
        if (isCollect) {
            // The icon's selected state switches its drawable state, and the label and text colour
            // change with it.
            ivCollect.setSelected(true);
            tvCollect.setText("已收藏");
            tvCollect.setTextColor(getResources().getColor(R.color.cffaf31));
        } else {
            ivCollect.setSelected(false);
            tvCollect.setText("收藏");
            tvCollect.setTextColor(getResources().getColor(R.color.text_gray_six));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending manager callbacks tied to this fragment. Enroll or collect responses that
        // arrive later then do not run against views that no longer exist.
        ManagerProxy.removeAllCallbacks(this);
    }
}
