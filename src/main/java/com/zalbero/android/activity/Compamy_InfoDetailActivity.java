/*
 * Shows the profile of the user whose id arrives as the "uid" intent extra. On create it binds the
 * views, wires the click listeners and asks the account manager for the profile. A successful
 * reply fills the text fields and avatars and, when there is one, a latest-post section with text
 * plus either a video thumbnail or a row of images. Clicks open a chat, send a friend request from
 * a dialog on a background thread, open the post list, or show and hide an enlarged avatar
 * overlay. VaryViewHelper switches between the loading, error and data views, and its error view
 * retries the load.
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
import com.zalbero.android.bean.CommpanyDataBean;
import com.zalbero.android.bean.MyinfosDontaiBean;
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
import com.zalbero.android.utils.NetworkUtil;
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
 * Extends BaseActivity, which calls getLayout, OnActCreate and OnViewClick.
 */
public class Compamy_InfoDetailActivity extends BaseActivity{
    @Bind(R.id.civ_company_head)
    CircleImageView civCompanyHead;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.tv_company_tel)
    TextView tvCompanyTel;
    @Bind(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @Bind(R.id.tv_company_industry)
    TextView tvCompanyIndustry;
    @Bind(R.id.tv_company_requirements)
    TextView tvCompanyRequirements;
    @Bind(R.id.sc_info)
    ScrollView scInfo;
    @Bind(R.id.lianxi_btn)
    Button btn;
    @Bind(R.id.infodetail_comm_helperview)
    RelativeLayout helperView;
    /**
     * Created in OnActCreate around helperView; it must exist before any load, since loading
     * starts by showing its loading view.
     */
    private VaryViewHelper helper = null;
    /**
     * Id of the profile owner; used both for the request and as the chat partner.
     */
    private String uid;
    /**
     * Stays null until a load succeeds; the add-friend and post-list clicks do nothing while it is
     * null.
     */
    private CommpanyDataBean commpanyDataBean;
    @Bind(R.id.fl_container_imgcompany)
    LinearLayout ll_imgcontainer;
    @Bind(R.id.img_floatHead_company)
    ImageView headView;
    @Bind(R.id.bt_company_addFriends)
    Button addfriends;
    @Bind(R.id.tv_content_myinfons)
    TextView dtcontent;
    @Bind(R.id.ll_imagesshow_myinfos)
    LinearLayout ll_imagescontainer;
    @Bind(R.id.rl_video_container)
    RelativeLayout rl_videos;
    @Bind(R.id.img_videoicon_myinfos)
    ImageView img_videoplay;
    @Bind(R.id.ll_dongtairoot_myinfos)
    LinearLayout ll_donttairoot;
    /**
     * Created anew on each addContact call and dismissed from the UI-thread runnables that call
     * posts back.
     */
    private ProgressDialog progressDialog;
    @Override
    public int getLayout() {
        return R.layout.activity_company_info_detail;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run before any use of the annotated fields below, which are null until binding.
        ButterKnife.bind(this);
        WindowManager wm = this . getWindowManager() ;
        // Only width is used, to size the enlarged avatar; the deprecated Display getters return
        // pixels.
        int width = wm . getDefaultDisplay() . getWidth() ;
        int height = wm . getDefaultDisplay() . getHeight() ;
        uid = getIntent().getStringExtra("uid");
        helper = new VaryViewHelper(helperView);
        titleBar.leftBack(this);
        titleBar.setTitle("资料详情");
        // -1 makes the first load show the loading view.
        loadAllianceDetail(-1, false);
        btn.setOnClickListener(this);
        ll_imgcontainer.setOnClickListener(this);
        // square enlarged avatar, as wide as the screen
        headView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        // Tapping the small avatar opens the enlarged overlay; taps on the overlay itself are
        // handled in OnViewClick.
        civCompanyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ll_imgcontainer.isShown()){
                    ll_imgcontainer.setVisibility(View.VISIBLE);
                }

            }
        });
        addfriends.setOnClickListener(this);
        ll_donttairoot.setOnClickListener(this);
    }

    /**
     * Dispatches clicks from the views registered with this activity as their listener, by view
     * id.
     */
    @Override
    public void OnViewClick(View v) {
        switch(v.getId()){
            case R.id.bt_company_addFriends:
                // The stored own id defaults to "", so with nothing stored it never equals a
                // profile uid and the request is allowed.
                String meUserId = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
                if(commpanyDataBean!=null){
                    // Adding oneself only shows a toast; the break leaves the switch before the
                    // dialog opens.
                    if(meUserId != null && meUserId.equals(commpanyDataBean.getUid())){
                        showToast("不能添加自己为好友");
                        break;
                    }
                    // The text typed into the dialog becomes the request reason; cancel does
                    // nothing.
                    DialogUtil.showEditDialog(Compamy_InfoDetailActivity.this, "和他（她）说点什么吧", "添加", "取消", new DialogUtil.MyCustomDialogListener() {
                        @Override
                        public void ok(String str) {
                            addContact(str,commpanyDataBean.getUid());
                        }

                        @Override
                        public void no() {

                        }

                        @Override
                        public void message() {

                        }
                    });
                }
                break;
            case R.id.ll_dongtairoot_myinfos:
                if(commpanyDataBean!=null){
                    Intent dongtai = new Intent(Compamy_InfoDetailActivity.this,MyDongtaiListActivity.class);
                    dongtai.putExtra("uid",commpanyDataBean.getUid());
                    startActivity(dongtai);
                }
                break;
            // Hiding uses INVISIBLE, not GONE, so the overlay keeps its place in the layout.
            case R.id.fl_container_imgcompany:
            case R.id.civ_company_head:
                if(ll_imgcontainer.isShown()){
                    ll_imgcontainer.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.lianxi_btn:
                // A chat opens only for a non-empty uid that differs from the current chat login,
                // with chatType 1 and the uid as userId.
                if(!TextUtils.isEmpty(uid)&&!uid.equals(EMClient.getInstance().getCurrentUser())){
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", uid);
                    startActivity(intent);
                }else if(uid != null && uid.equals(EMClient.getInstance().getCurrentUser())){
                    showToast("不能联系自己");
                }
                break;
        }
    }
    /**
     * Only isFrist == -1 switches to the loading view. Without a network connection the method
     * toasts, shows the error view and returns before any request is made.
     */
    private void loadAllianceDetail(int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
            helper.showErrorView(new onErrorListener());
            return;
        }
        // The account manager is asked for uid's info with the type argument "5". The callback
        // gets this activity, and onDestroy passes the same activity to
        // ManagerProxy.removeAllCallbacks.
        ManagerProxy.getManager(IAccountManager.class).myInfo(uid,"5", new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // Two checks must pass: code 0 from the manager, then "errno" equal to "0" in the
                // payload. Any other code, any other errno, or a JSONException (for example a
                // missing key) shows the error view, whose click retries.
                if (code == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            helper.showDataView();
                            // The profile is parsed from the "rst" string and drawn before the
                            // optional post section is built.
                            commpanyDataBean = FastJsonUtils.parseObject(data.getString("rst"), CommpanyDataBean.class);
                            setCommpanyData(commpanyDataBean);
                            // ss is the trimmed length of the dynamic string, 0 when null. An
                            // empty JSON object "{}" or array "[]" has length 2, so the post
                            // section stays hidden; "{"content":"hi"}" passes.
                            int ss = commpanyDataBean.getDynamic() == null ? 0 : commpanyDataBean.getDynamic().trim().length();
                            // the latest post is only shown when the dynamic JSON is not empty
                            if (commpanyDataBean.getDynamic() != null &&ss > 2) {
                                MyinfosDontaiBean dongtai = FastJsonUtils.parseObject(commpanyDataBean.getDynamic(), MyinfosDontaiBean.class);
                                // A parse that yields null hides the whole post section, the same
                                // as an empty dynamic string.
                                if(dongtai!=null){
                                    if (!(TextUtils.isEmpty(dongtai.getContent()))) {
                                        dtcontent.setText(dongtai.getContent());
                                        dtcontent.setVisibility(View.VISIBLE);
                                    } else {
                                        dtcontent.setVisibility(View.GONE);
                                    }
                                    // A non-empty basicInfo chooses the video layout: the post's
                                    // thumb is loaded into the play icon and the image row is left
                                    // untouched.
                                    if (!(TextUtils.isEmpty(dongtai.getBasicInfo()))) {
                                        Glide.with(Compamy_InfoDetailActivity.this == null ? YtApplication.getInstance() : Compamy_InfoDetailActivity.this).load(BaseContent.mBaseUrl + dongtai.getThumb()).error(R.drawable.default_pic).into(img_videoplay);
                                        rl_videos.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_videos.setVisibility(View.GONE);
                                        // Without basicInfo, each entry of showImages becomes an
                                        // 80dp square ImageView with a 5dp right margin. The views
                                        // are appended to the container, so three images give
                                        // three thumbnails in a row, and an empty or null list
                                        // hides the row.
                                        List<ShowImagesBean> imagesList = FastJsonUtils.getObjectsList(dongtai.getShowImages(), ShowImagesBean.class);
                                        if (imagesList != null && imagesList.size() > 0) {
                                            for (int i = 0; i < imagesList.size(); i++) {
                                                ImageView imageView = new ImageView(Compamy_InfoDetailActivity.this == null ? YtApplication.getInstance() : Compamy_InfoDetailActivity.this);
                                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dp2px(80), UIUtils.dp2px(80));
                                                layoutParams.setMargins(0, 0, UIUtils.dp2px(5), 0);
                                                imageView.setLayoutParams(layoutParams);
                                                Glide.with(Compamy_InfoDetailActivity.this == null ? YtApplication.getInstance() : Compamy_InfoDetailActivity.this).load(BaseContent.mBaseUrl + imagesList.get(i).getUrl()).error(R.drawable.default_pic).into(imageView);
                                                ll_imagescontainer.addView(imageView);
                                            }
                                            ll_imagescontainer.setVisibility(View.VISIBLE);
                                        } else {
                                            ll_imagescontainer.setVisibility(View.GONE);
                                        }
                                    }
                                    // Shown whenever a post was parsed, even if its text, video
                                    // and image parts are all hidden.
                                    ll_donttairoot.setVisibility(View.VISIBLE);
                                }else {
                                    ll_donttairoot.setVisibility(View.GONE);
                                }
                            } else {
                                ll_donttairoot.setVisibility(View.GONE);
                            }

                        } else {
                            helper.showErrorView(new onErrorListener());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        helper.showErrorView(new onErrorListener());
                    }
                } else {

                    helper.showErrorView(new onErrorListener());
                }
            }
        });
    }

    /**
     * The same avatar URL is loaded into both the small circle and the enlarged overlay;
     * dontAnimate keeps the placeholder swap from fading.
     */
    private void setCommpanyData(CommpanyDataBean bean) {

        Glide.with(YtApplication.getInstance()).load(BaseContent.mBaseUrl+bean.getAvatar()).dontAnimate().placeholder(R.drawable.default_head).into(civCompanyHead);
        Glide.with(YtApplication.getInstance()).load(BaseContent.mBaseUrl+bean.getAvatar()).dontAnimate().placeholder(R.drawable.default_head).into(headView);
        tvCompanyName.setText(bean.getNickname());
        tvCompanyTel.setText(bean.getMobile());
        tvCompanyAddress.setText(bean.getAddress());
        tvCompanyIndustry.setText(bean.getIndustry_str());
        tvCompanyRequirements.setText(bean.getDesired());
        // When the chat contact list holds the profile's uid, the button reads as already added,
        // is selected and ignores clicks. Otherwise it is reset to the clickable add state. If the
        // list is null, the button keeps its layout defaults.
        if(DemoHelper.getInstance().getContactList()!=null){
            EaseUser easeUser = DemoHelper.getInstance().getContactList().get(bean.getUid());
            if (easeUser!=null) {
                addfriends.setText("已添加好友");
                addfriends.setClickable(false);
                addfriends.setSelected(true);
            } else {
                addfriends.setSelected(false);
                addfriends.setText("加好友");
                addfriends.setClickable(true);
            }
        }

    }
    /**
     * While the enlarged avatar is visible, back only hides it; a second back finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if(ll_imgcontainer.isShown()){
            ll_imgcontainer.setVisibility(View.INVISIBLE);
        }else {
            finish();
        }

    }
    /**
     * Retries the full load with the loading view shown, like the first load.
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            loadAllianceDetail(-1, false);
        }
    }
    /**
     * Shows a progress dialog that outside touches cannot cancel. The friend request then runs on
     * a new thread, off the UI thread. Both outcomes post back with runOnUiThread, dismiss the
     * dialog and toast; a failure toast appends the exception message to the failure text.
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
    @Override
    protected void onDestroy() {
        // Removing this activity's manager callbacks after destruction keeps a late reply from
        // touching views of a finished screen.
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }
}
