/*
 * Shows one user's profile, chosen by the uid passed in the starting intent, and lets the viewer
 * open a chat, send a friend request, open that user's post list or enlarge the avatar.
 * OnActCreate binds the views, sizes the avatar overlay and wires the clicks, then calls
 * loadAllianceDetail. That method fetches the profile through the account manager and, on success,
 * stores personalDataBean, fills the fields through setPersonalData and builds the latest-post
 * block. Clicks registered with this are handled by id in OnViewClick, where the post and
 * add-friend actions need personalDataBean to be set. addContact sends the request on a worker
 * thread and reports back on the UI thread, and onDestroy drops the pending callbacks tied to this
 * activity.
 */
package com.zalbero.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.MyinfosDontaiBean;
import com.zalbero.android.bean.PersonalDataBean;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.chat.ui.ChatActivity;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getLayout supplies the content layout and OnActCreate does the setup. Listeners registered as
 * this are handled by id in OnViewClick.
 */
public class BD_InfoDetailActivity extends BaseActivity {

    /**
     * These fields have no access modifier, so the binder in this package can assign them.
     * ButterKnife.bind fills them at the start of OnActCreate, before any of them is used.
     */
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_alliance_name)
    TextView tvAllianceName;
    @Bind(R.id.tv_alliance_tel)
    TextView tvAllianceTel;
    @Bind(R.id.tv_alliance_address)
    TextView tvAllianceAddress;
    @Bind(R.id.tv_alliance_industry)
    TextView tvAllianceIndustry;
    @Bind(R.id.tv_alliance_work_life)
    TextView tvAllianceWorkLife;
    @Bind(R.id.tv_alliance_job_type)
    TextView tvAllianceJobType;
    @Bind(R.id.tv_alliance_hobby)
    TextView tvAllianceHobby;
    @Bind(R.id.tv_alliance_height)
    TextView tvAllianceHeight;
    @Bind(R.id.tv_alliance_introduce)
    TextView tvAllianceIntroduce;
    @Bind(R.id.sc_my_alliance)
    ScrollView scMyAlliance;
    @Bind(R.id.bt_alliance_call)
    Button btAllianceCall;
    @Bind(R.id.civ_alliance_head)
    CircleImageView civAllianceHead;
    @Bind(R.id.rl_my_alliance)
    RelativeLayout rlMyAlliance;
    @Bind(R.id.ll_bt_state)
    LinearLayout llBtState;
    /**
     * Enlarged-avatar overlay. Its visibility is the open or closed state that the small-avatar
     * tap, its own tap and onBackPressed all check and switch.
     */
    @Bind(R.id.fl_container_img)
    LinearLayout fl_container;
    @Bind(R.id.img_floatHead)
    ImageView floatHead;
    /**
     * Display width in pixels, read once in OnActCreate and used to make floatHead square.
     */
    private int width;
    @Bind(R.id.bt_alliance_addFriends)
    Button addFriends;

    @Bind(R.id.tv_content_myinfons) TextView dtcontent;//非语音视频，动态文字内容
    @Bind(R.id.ll_imagesshow_myinfos) LinearLayout ll_imagescontainer;//动态上传的图片
    @Bind(R.id.rl_video_container) RelativeLayout rl_videos;//视频图片，语音
    @Bind(R.id.img_videoicon_myinfos) ImageView img_videoplay;//视频播放按钮
    @Bind(R.id.ll_dongtairoot_myinfos) LinearLayout ll_donttairoot;//消息跟节点

    /**
     * A new dialog is created on each addContact call. The worker thread's UI callbacks dismiss
     * whichever dialog this field holds at that moment.
     */
    private ProgressDialog progressDialog;
    /**
     * Taken from the intent's "uid" extra, and null if that extra is absent. It is both the id
     * requested from the server and the chat target for the call button.
     */
    private String uid;
    /**
     * Switches rlMyAlliance between the loading, data and error views. It must exist before
     * loadAllianceDetail runs, because that method shows the loading view first.
     */
    private VaryViewHelper helper = null;
    private PersonalDataBean personalDataBean;

    @Override
    public int getLayout() {
        return R.layout.activity_my_alliance;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        uid = getIntent().getStringExtra("uid");
        WindowManager wm = this.getWindowManager();

        width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Created before the first load below, since loadAllianceDetail uses it at once.
        helper = new VaryViewHelper(rlMyAlliance);
        titleBar.leftBack(this);
        titleBar.setTitle("资料详情");

        // When the stored USERTYPE is "5" (read as "0" when unset), llBtState is hidden. The
        // scroll view then gets fresh wrap-content params with zero margins, which replace the
        // rules and margins the layout gave it.
        if ("5".equals(Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERTYPE", "0"))) {
            llBtState.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            scMyAlliance.setLayoutParams(params);
        }
        // Square overlay image sized from the display width. For example, a 1080-pixel-wide
        // display gives a 1080 by 1080 image.
        floatHead.setLayoutParams(new LinearLayout.LayoutParams(width, width));

        btAllianceCall.setOnClickListener(this);

        civAllianceHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the small avatar opens the enlarged overlay. A tap on the overlay
                // or the back key closes it.
                if (!fl_container.isShown()) {
                    fl_container.setVisibility(View.VISIBLE);
                }
            }
        });
        fl_container.setOnClickListener(this);
        //拉取详情资料
        loadAllianceDetail(-1, false);
        addFriends.setOnClickListener(this);
        ll_donttairoot.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View view) {

        // Dispatches on the clicked view's id. Ids not listed reach default and do nothing.
        switch (view.getId()) {
            case R.id.ll_dongtairoot_myinfos:
                if (personalDataBean != null) {
                    Intent dongtai = new Intent(this,MyDongtaiListActivity.class);
                    // Passes the uid of the loaded profile, not the intent's uid, under the "uid"
                    // extra.
                    dongtai.putExtra("uid",personalDataBean.getUid());
                    startActivity(dongtai);
                }
                break;
            case R.id.bt_alliance_addFriends://加好友
                // The viewer's own id comes from preferences, or "0" when unset. It is compared
                // with the profile's uid to block a request to oneself.
                String meUserId = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
                if (personalDataBean != null) {
                    if (meUserId != null && meUserId.equals(personalDataBean.getUid())) {
                        showToast("不能添加自己为好友");
                    } else {
                        // The text typed in the dialog becomes the reason passed to addContact.
                        // Cancel does nothing.
                        DialogUtil.showEditDialog(this, "和他（她）说点什么吧", "添加", "取消",
                                new DialogUtil.MyCustomDialogListener() {
                                    @Override
                                    public void ok(String str) {
                                        addContact(str, personalDataBean.getUid());
                                    }

                                    @Override
                                    public void no() {

                                    }

                                    @Override
                                    public void message() {

                                    }
                                });
                    }
                }
                break;
            case R.id.bt_alliance_call:
                // There are three cases. An empty or null uid does nothing. A uid equal to the
                // logged-in chat user shows a toast. Any other uid opens ChatActivity with
                // chatType 1 and userId set to the uid; for example, uid "u1" while logged in as
                // "u2" opens that chat.
                if (!TextUtils.isEmpty(uid) && !uid.equals(EMClient.getInstance().getCurrentUser())) {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", uid);
                    startActivity(intent);
                } else if (uid != null && uid.equals(EMClient.getInstance().getCurrentUser())) {
                    showToast("不能联系自己");
                }
                break;
            //隐藏显示头像布局
            case R.id.fl_container_img:
                // Closes the overlay when it is tapped. onBackPressed closes it the same way.
                if (fl_container.isShown()) {
                    fl_container.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Fetches the profile for uid and fills the screen from the callback. An isFrist of -1 shows
     * the loading view first, and both calls in this class pass -1.
     */
    private void loadAllianceDetail(final int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }

        // The callback is built with this activity, which lets onDestroy remove it. A code of 0
        // means the request succeeded; any other code shows the error view with a retry listener.
        ManagerProxy.getManager(IAccountManager.class).myInfo(uid, "6", new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    helper.showDataView();
                    try {
                        // The body's errno must be "0". Any other value leaves the data view
                        // showing with the fields as laid out. getString throws JSONException when
                        // errno or rst is missing, and that exception is caught below.
                        if (data.getString("errno").equals("0")) {
                            // This stays null until a successful load. Until then, the post and
                            // add-friend clicks do nothing.
                            personalDataBean = FastJsonUtils.parseObject(data.getString("rst"), PersonalDataBean.class);
                            if (personalDataBean != null) {
                                // Profile fields are filled before the post block, so they still
                                // show if the post data turns out to be empty.
                                setPersonalData(personalDataBean);

                                // Trimmed length of the raw dynamic JSON text. Anything of 2
                                // characters or fewer, such as "{}" or "[]", counts as no post,
                                // and the block is hidden.
                                int ss = personalDataBean.getDynamic() == null ? 0 : personalDataBean.getDynamic().trim().length();

                                if (personalDataBean.getDynamic() != null && ss > 2) {
                                    // The dynamic string is parsed as a single post object. If
                                    // parsing gives null, the whole post block is hidden.
                                    MyinfosDontaiBean dongtai = FastJsonUtils.parseObject(personalDataBean.getDynamic(), MyinfosDontaiBean.class);
                                    if (dongtai != null) {
                                        /**
                                         * 文字，视频。如果有内容展现文字内容，没内容隐藏文字内容，有读取视频内容，然后加载视频预览图，显示。
                                         * 然后设置图片上传。
                                         */
                                        if (!TextUtils.isEmpty(dongtai.getContent())) {
                                            dtcontent.setText(dongtai.getContent());
                                            dtcontent.setVisibility(View.VISIBLE);
                                        } else {
                                            dtcontent.setVisibility(View.GONE);
                                        }

                                        /*确定文件，图片，语音啥的东西*/
                                        if (!TextUtils.isEmpty(dongtai.getBasicInfo())) {    //视频
                                            // A non-empty basicInfo marks a video post. Only its
                                            // thumb, prefixed with the base URL, is loaded into
                                            // the play-icon view, with default_pic shown if
                                            // loading fails, and the image strip is left as is.
                                            Glide.with(BD_InfoDetailActivity.this == null ? YtApplication.getInstance() : BD_InfoDetailActivity.this).load(BaseContent.mBaseUrl + dongtai.getThumb()).error(R.drawable.default_pic).into(img_videoplay);
                                            rl_videos.setVisibility(View.VISIBLE);
                                        } else { //图片
                                            rl_videos.setVisibility(View.GONE);
                                            // showImages is parsed as a list of image entries.
                                            // Each entry becomes an 80dp square ImageView with a
                                            // 5dp right gap, appended in order to
                                            // ll_imagescontainer. For example, three entries add
                                            // three thumbnails, and an empty or null list hides
                                            // the strip.
                                            List<ShowImagesBean> imagesList = FastJsonUtils.getObjectsList(dongtai.getShowImages(), ShowImagesBean.class);
                                            if (imagesList != null && imagesList.size() > 0) {
                                                for (int i = 0; i < imagesList.size(); i++) {
                                                    ImageView imageView = new ImageView(BD_InfoDetailActivity.this == null ? YtApplication.getInstance() : BD_InfoDetailActivity.this);
                                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dp2px(80), UIUtils.dp2px(80));
                                                    layoutParams.setMargins(0, 0, UIUtils.dp2px(5), 0);
                                                    imageView.setLayoutParams(layoutParams);
                                                    Glide.with(BD_InfoDetailActivity.this == null ? YtApplication.getInstance() : BD_InfoDetailActivity.this).load(BaseContent.mBaseUrl + imagesList.get(i).getUrl()).error(R.drawable.default_pic).into(imageView);
                                                    ll_imagescontainer.addView(imageView);
                                                }
                                                ll_imagescontainer.setVisibility(View.VISIBLE);
                                            } else {
                                                ll_imagescontainer.setVisibility(View.GONE);
                                            }
                                        }
                                        // The block is shown only after its text and media parts
                                        // have been set.
                                        ll_donttairoot.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_donttairoot.setVisibility(View.GONE);
                                    }
                                } else {
                                    ll_donttairoot.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A JSON error is only logged. Since showDataView already ran, the screen
                        // stays on the data view.
                        e.printStackTrace();
                    }

                } else {
                    // The retry listener reloads with the loading view shown again.
                    helper.showErrorView(new onErrorListener());
                }
            }
        });

    }


    private void setPersonalData(PersonalDataBean bean) {
        // Both avatar views load the same base-URL-prefixed image, with default_head shown on
        // failure. The application context ties these loads to the app rather than to this
        // activity, and dontAnimate skips the fade-in.
        Glide.with(YtApplication.getInstance()).load(BaseContent.mBaseUrl + bean.getAvatar()).dontAnimate().error(R.drawable.default_head).into(civAllianceHead);
        Glide.with(YtApplication.getInstance()).load(BaseContent.mBaseUrl + bean.getAvatar()).dontAnimate().error(R.drawable.default_head).into(floatHead);

        // Sex code "1" shows the male icon, "2" the female icon and "0" hides the icon. Any other
        // value leaves the icon as laid out.
        if ("1".equals(bean.getSex())) {
            ivSex.setImageResource(R.drawable.male);
        } else if ("2".equals(bean.getSex())) {
            ivSex.setImageResource(R.drawable.femal);
        } else if ("0".equals(bean.getSex())) {
            ivSex.setVisibility(View.GONE);
        }
        tvAllianceName.setText(bean.getNickname());
        // The phone number is masked only when USERTYPE is "5" and ISSEETEL is "0", and both
        // preferences read as "0" when unset. Every other case shows the mobile number.
        if ("5".equals(Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERTYPE", "0")) &&
                "0".equals(Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("ISSEETEL", "0"))) {
            tvAllianceTel.setText("***********");
        } else {
            tvAllianceTel.setText(bean.getMobile());
        }
        tvAllianceAddress.setText(bean.getAddress());
        tvAllianceIndustry.setText(bean.getIndustry_str());
        tvAllianceWorkLife.setText(bean.getWorkYears_str());
        tvAllianceJobType.setText(bean.getJobType_str());
        tvAllianceHobby.setText(bean.getHobbies());
        tvAllianceIntroduce.setText(bean.getIntro());
        // A height of "0" shows the placeholder text. Any other value gets "cm" appended, so "175"
        // shows as "175cm".
        if (!"0".equals(bean.getHeight())) {
            tvAllianceHeight.setText(bean.getHeight() + "cm");
        } else {
            tvAllianceHeight.setText("不详");
        }
        // When the contact list is null, the button is left as laid out. A uid already in the list
        // makes the button selected, relabels it and stops it taking clicks.
        if (DemoHelper.getInstance().getContactList() != null) {
            EaseUser easeUser = DemoHelper.getInstance().getContactList().get(bean.getUid());
            if (easeUser != null) {
                addFriends.setText("已添加好友");
                addFriends.setClickable(false);
                addFriends.setSelected(true);
            } else {
                addFriends.setSelected(false);
                addFriends.setText("加好友");
                addFriends.setClickable(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the avatar overlay if it is open. Only a second press finishes the
        // activity.
        if (fl_container.isShown()) {
            fl_container.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Shows a progress dialog that an outside touch cannot close, then sends the request through
     * the chat SDK on a new thread, so the UI thread stays free. Success and failure both dismiss
     * the dialog and show a toast through runOnUiThread, and on failure the exception message is
     * appended to the text.
     */
    public void addContact(final String reason, final String toAddUsername) {
        progressDialog = new ProgressDialog(this);
        String stri = getResources().getString(com.hyphenate.easeui.R.string.Is_sending_a_request);
        progressDialog.setMessage(stri);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().contactManager().addContact(toAddUsername, reason);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s1 = getResources().getString(com.hyphenate.easeui.R.string.send_successful);
                            Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s2 = getResources().getString(com.hyphenate.easeui.R.string.Request_add_buddy_failure);
                            Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Retry handler given to the error view. It reloads the profile with the loading view shown.
     */
    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            loadAllianceDetail(-1, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases callbacks tied to this activity, such as the one created with this in
        // loadAllianceDetail.
        ManagerProxy.removeAllCallbacks(this);
    }
}
