/*
 * Runs a two-page pager form for a recruitment posting in one of two modes, chosen by the
 * launching intent. With a "jobId" extra, loadData fetches the posting, replaces bean and only
 * then gives the pager its adapter. Without one, the empty form is shown at once. The left title
 * button and the back key step back a page, or finish on page 0. The right "next" text advances,
 * and while canEdit is true it first saves page 0 through fragment1.saveData(). A page listener
 * rewrites the page counter and hides next on the last page, and the back handlers show it again.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.ReleaseRequireAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.require.RecruitBean;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollViewPager;
import com.zalbero.android.fragment.ReleaseRecru1Fragment;
import com.zalbero.android.fragment.ReleaseRecruite2Fragment;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.yituiyun.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseRecruitActivity extends BaseActivity {

    /**
     * Stays null until there is something to show: it is set at once for a new posting, or in
     * loadData after the detail response parses.
     */
    ReleaseRequireAdapter mAdapter;

    @Bind(R.id.title_bar)
    EaseTitleBar titlebar;
    @Bind(R.id.viewPager_Require)
    NoScrollViewPager mViewPager;

    ReleaseRecru1Fragment fragment1 = new ReleaseRecru1Fragment();
    ReleaseRecruite2Fragment fragment2 = new ReleaseRecruite2Fragment();
    /**
     * Array order is page order, so index 0 is fragment1 and index 1 is fragment2. The next
     * listener calls fragment1 directly, so it is the same instance the adapter shows.
     */
    Fragment[] fragments = {fragment1, fragment2};
    /**
     * Starts empty for a new posting and is replaced, not filled in, by loadData. A reference
     * taken from getBean before the response arrives still points to the empty instance.
     */
    private RecruitBean bean = new RecruitBean();
    /**
     * A non-null jobid from the "jobId" extra selects detail mode. status is stored as passed and
     * only read back through getStatus.
     */
    private String jobid, status;
    /**
     * Defaults to true when the extra is missing. When false, next advances without calling
     * saveData.
     */
    public boolean canEdit = true;

    public RecruitBean getBean() {
        return bean;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_release_require;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Bind first: titlebar and mViewPager stay null until this runs, and every later line uses
        // them.
        ButterKnife.bind(this);
        jobid = getIntent().getStringExtra("jobId");
        status = getIntent().getStringExtra("status");
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        if (jobid != null) {
            loadData();
        } else {
            mAdapter = new ReleaseRequireAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(mAdapter);
            titlebar.setTitle("发布招聘1/2");
            // A limit of 2 covers both pages, so neither fragment is torn down while paging. Only
            // this branch sets it.
            mViewPager.setOffscreenPageLimit(2);

        }
        titlebar.setRightText("下一页");
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On page 0 this logs an analytics event and closes the activity. On page 1 it
                // logs another event and moves back to page 0.
                if (mViewPager.getCurrentItem() == 0) {
                    MobclickAgent.onEvent(YtApplication.getInstance(), "diyiyefanhui");
                    finish();
                } else {
                    if (mViewPager.getCurrentItem() == 1) {
                        MobclickAgent.onEvent(YtApplication.getInstance(), "dieryefanhui");
                    }

                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
                // Undoes the hide that onPageSelected applies on page 1.
                titlebar.getRightTextLayout().setVisibility(View.VISIBLE);

            }
        });
        //标题栏右边布局的点击监听
        titlebar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewPager.getCurrentItem() != 3) {

                    // With editing allowed, only page 0 moves forward, and only when
                    // fragment1.saveData() returns true. With editing off, the pager simply goes
                    // from 0 to 1, and ViewPager keeps any larger index within its page count.
                    if (canEdit) {
                        if (mViewPager.getCurrentItem() == 0) {
                            boolean saveResult = fragment1.saveData();
                            if (saveResult) {
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                            }
                        }
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    }

                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 gives "…1/2" and position 1 gives "…2/2". The same prefix is used in
                // both modes, so after a page change it replaces the detail title set in loadData.
                titlebar.setTitle("发布招聘" + (position + 1) + "/2");
                if (position == 1) {
                    titlebar.getRightTextLayout().setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views, then removes callbacks held for this activity, the same object
        // loadData passes to its IOperateCallback.
        ButterKnife.unbind(this);
        ManagerProxy.removeAllCallbacks(this);
    }

    public EaseTitleBar getTitlebar() {
        return titlebar;
    }

    @Override
    public void onBackPressed() {
        // Same paging as the left button, without the analytics events.
        if (mViewPager.getCurrentItem() == 0) {
            finish();
        } else {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            titlebar.getRightTextLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a network it shows a toast and returns, leaving the pager with no adapter. Otherwise
     * it requests the posting by jobid and the USERID preference, using "0" if that is unset. A
     * non-zero code shows the network error toast. errno "0" parses "rst" into a new bean, sets
     * the detail title and attaches the adapter. Any other errno, or a JSONException from a
     * missing key, leaves the pager empty.
     */
    private void loadData() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
            return;
        }
        ManagerProxy.getManager(ITaskManager.class).proRecruitDetail(jobid, Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0"), new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code != 0) {
                    showNetErrorTost();
                    return;
                }
                try {
                    if (data.getString("errno").equals("0")) {
                        bean = FastJsonUtils.parseObject(data.getString("rst"), RecruitBean.class);
                        titlebar.setTitle("招聘详情1/2");
                        mAdapter = new ReleaseRequireAdapter(getSupportFragmentManager(), fragments);
                        mViewPager.setAdapter(mAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public String getJobid() {
        return jobid;
    }

    public String getStatus() {
        return status;
    }
}
