/*
 * Decides at launch whether to show a guide pager. When the stored WELCOME_VERSION matches the
 * current app version, it goes straight to MainActivity; otherwise it downloads banner records and
 * builds one page per record. The pager's adapter and downImg share the view list, which is filled
 * asynchronously after the adapter is attached. The version is saved when the last page is reached
 * or its enter button is pressed. A location permission request runs alongside and, on success,
 * seeds default location preferences when any are missing.
 */
package com.zalbero.android.activity;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbero.android.adapter.WelcomeViewPagerAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.GuanggaoBean;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.SystemUtil;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:欢迎页面
 */
@SuppressLint("NewApi")
public class WelcomeActivity extends BaseActivity {


    private WelcomeViewPagerAdapter adapter;// 更新数据适配器
    /**
     * Page views shared with the adapter; downImg appends to this list and then notifies the
     * adapter.
     */
    private List<View> list;// 装容器

    private ViewPager viewPager;// viewpager控制器
    private LinearLayout launcher_lin;
    List<String> img_list=new ArrayList<>();
    private VaryViewHelper helper=null;
    /**
     * Only read in downImg and never reassigned here, so every call, retries included, shows the
     * loading view first.
     */
    private int isFrist=-1;

    private int LOCALPERCODE = 0x31;//定位权限

    /**
     * Returns 0 when the guide for this version was already seen, so no guide layout is supplied.
     * OnActCreate checks the same condition and forwards to MainActivity in that case.
     */
    @Override
    public int getLayout() {
        if (SystemUtil.getVersion(this).equals(Preference.getYtAppPreferenceInstance(getApplication()).getString("WELCOME_VERSION", "0"))) {
            return 0;
        } else {
            return R.layout.welcome_activity;
        }
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        if (!SystemUtil.getVersion(this).equals(Preference.getYtAppPreferenceInstance(getApplication()).getString("WELCOME_VERSION", "0"))) {
            list = new ArrayList<View>();

            viewPager = (ViewPager) findViewById(R.id.launcher_viewpager);
            launcher_lin=(LinearLayout) findViewById(R.id.launcher_lin);

            // Used below to switch the pager area between loading, data and error views.
            helper=new VaryViewHelper(viewPager);
            downImg();
            // The adapter is built on the still-empty list; pages are appended when the banner
            // response arrives.
            adapter = new WelcomeViewPagerAdapter(list);
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            //点击最后一个的时候显示进入按钮
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Reaching the last page hides the indicator row and records the version,
                    // which skips the guide on later launches of this version. Leaving through the
                    // enter button records it as well.
                    if (position == list.size() - 1) {
                        launcher_lin.setVisibility(View.GONE);
                        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("WELCOME_VERSION", SystemUtil.getVersion(WelcomeActivity.this));

                    }else {
                        launcher_lin.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            PermissionUtils.requstActivityLocaltion(WelcomeActivity.this, LOCALPERCODE, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    // If any of the three location keys is empty, all four keys are written with
                    // fixed values, and DEFAULT_LBS is set to "1" alongside them.
                    if(TextUtils.isEmpty(Preference.getYtAppPreferenceInstance(WelcomeActivity.this).getString("LOCATION_CITY",""))
                            ||TextUtils.isEmpty(Preference.getYtAppPreferenceInstance(WelcomeActivity.this).getString("LOCATION_PROV_ID",""))
                            ||TextUtils.isEmpty(Preference.getYtAppPreferenceInstance(WelcomeActivity.this).getString("LOCATION_CITY_ID",""))){
                        Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).saveString("LOCATION_CITY", "东城区");
                        Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).saveString("LOCATION_PROV_ID", "2");
                        Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).saveString("LOCATION_CITY_ID", "36");
                        Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).saveString("DEFAULT_LBS", "1");
                    }
                }

                @Override
                public void onDilogCancal() {

                }
            });

        } else {
            // The guide was already seen, so the main screen opens and this activity finishes,
            // which keeps Back from returning here.
            MainActivity.start(WelcomeActivity.this);
            WelcomeActivity.this.finish();
        }
    }
    //获取广告
    private void downImg() {
        if(isFrist==-1){
            helper.showLoadingView();
        }
        // Asks the task manager for the banner list with argument "2". The callback is tied to
        // this activity and removed in onDestroy.
        ManagerProxy.getManager(ITaskManager.class).bannerList("2", new IOperateCallback<JSONObject>(WelcomeActivity.this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if(code==0){
                    try {
                        // Success needs both a transport code of 0 and an errno of "0" in the
                        // JSON. Any other outcome, including a parse failure, shows the error
                        // view, whose click reruns downImg.
                        if("0".equals(data.getString("errno"))){
                            helper.showDataView();
                            List<GuanggaoBean> guanggaoList=FastJsonUtils.getObjectsList(data.getString("rst"), GuanggaoBean.class);
                            // A null or empty rst list leaves the data view showing with no pages
                            // added.
                            if(guanggaoList!=null&&guanggaoList.size()>0){
                                img_list.clear();
                                for (int i = 0; i <guanggaoList.size() ; i++) {
                                    GuanggaoBean bean=guanggaoList.get(i);
                                    img_list.add(NetworkUtil.BASE_URL+"/"+bean.getImgurl());
                                    View view = getLayoutInflater().inflate(R.layout.item_welcome, null);
                                    ImageView img = (ImageView) view.findViewById(R.id.iv_bg);
                                    Button launcher_btn=(Button)view.findViewById(R.id.launcher_btn);
                                    // The default background is set first so the page shows it
                                    // while Glide loads; Glide's error drawable is the same image.
                                    img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_moren));
                                    if(!TextUtils.isEmpty(bean.getImgurl())){
                                        // Absolute addresses load as given; others get BASE_URL
                                        // and a slash in front, so "upload/a.jpg" becomes BASE_URL
                                        // + "/upload/a.jpg".
                                        if(bean.getImgurl().startsWith("http")) {
                                            Glide.with(WelcomeActivity.this).load(bean.getImgurl()).error(R.drawable.bg_moren).into(img);
                                        }else {
                                            Glide.with(WelcomeActivity.this).load(NetworkUtil.BASE_URL+"/"+bean.getImgurl()).error(R.drawable.bg_moren).into(img);
                                        }
                                    }else {
                                        img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_moren));
                                    }
                                    // Only the last page shows the enter button: with three
                                    // banners, indices 0 and 1 hide it and index 2 shows it.
                                    if (i == guanggaoList.size() - 1) {
                                        launcher_btn.setVisibility(View.VISIBLE);
                                    } else {
                                        launcher_btn.setVisibility(View.GONE);
                                    }
                                    // Each button uses the activity as its click listener;
                                    // OnViewClick has the launcher_btn case.
                                    launcher_btn.setOnClickListener(WelcomeActivity.this);
                                    list.add(view);
                                }
                                // Pages were added after the adapter was attached, so it must be
                                // told that the shared list changed.
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            helper.showErrorView(new onErrorListener());
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        helper.showErrorView(new onErrorListener());
                    }
                }else {
                    helper.showErrorView(new onErrorListener());
                }
            }
        });
    }

    /**
     * 重新加载失败处理方案
     */
    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Retries the whole download and shows the loading view again.
            downImg();
        }
    }

    @Override
    public void OnViewClick(View v) {

        switch (v.getId()) {
            case R.id.launcher_btn:
                // With a single banner, onPageSelected never fires for page 0, so this is the only
                // place the version is saved in that case.
                Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("WELCOME_VERSION", SystemUtil.getVersion(WelcomeActivity.this));
                MainActivity.start(WelcomeActivity.this);
                WelcomeActivity.this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * When the activity returns to the foreground after being stopped, it closes instead of
     * showing the guide again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        WelcomeActivity.this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionUtils with a fixed code of 0 and callbacks that have empty
        // bodies.
        PermissionUtils.perMissionLocationResult(WelcomeActivity.this, 0, grantResults, new PermissionUtils.OnRequestCarmerCall() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onDilogCancal() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callbacks this activity registered with ManagerProxy, such as the banner
        // request in downImg.
        ManagerProxy.removeAllCallbacks(this);
    }
}
