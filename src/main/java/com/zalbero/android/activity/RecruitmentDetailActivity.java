/*
 * Shows one recruitment job in two tabs, a detail fragment and a clock-in list fragment, which
 * share a single container and are switched by showing and hiding rather than replacing. star
 * launches the screen with a job id extra that every fragment and request uses. OnActCreate
 * restores the fragment references after recreation, builds the tabs and shows the detail tab.
 * onResume refetches the job detail each time, hands the JSON to the detail fragment, and for one
 * user type chooses between two title bars based on the apply status. It also refreshes the
 * clock-in list if that fragment exists.
 */
package com.zalbero.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.fragment.ClockInListFragment;
import com.zalbero.android.fragment.RecruitmentDetailFragment;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.yituiyun.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitmentDetailActivity extends BaseActivity {
    private TabLayout tabLayout;
    private EaseTitleBar titleBar;
    /**
     * The tab listener switches on these exact texts, so renaming a title means changing the
     * matching case label as well.
     */
    private static String[] tabTitles = {"招聘详情", "打卡列表"};
    private ClockInListFragment fragmentClockIn;
    private RecruitmentDetailFragment fragmentDetail;
    private ImageView ivBack;
    private RelativeLayout titleBar2;
    private String jobId;

    /**
     * Entry point for this screen: the jobId extra is read back in OnActCreate.
     */
    public static void star(Context context, String jobId) {
        Intent intent = new Intent(context, RecruitmentDetailActivity.class);
        intent.putExtra("jobId", jobId);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_recruitment_detail;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar2 = (RelativeLayout) findViewById(R.id.title_bar_2);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        // Starts with the standard title bar; getDetail may switch to the alternate bar once the
        // apply status is known.
        displayTitleBar(true);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecruitmentDetailActivity.this.finish();
            }
        });

        titleBar.setTitle("招聘详情");
        titleBar.leftBack(this);
        jobId = getIntent().getStringExtra("jobId");

        // After recreation the FragmentManager has already re-added the fragments under their
        // class-name tags (the tags used in replaceFragment), so the fields are pointed at those
        // instances instead of creating duplicates.
        if (savedInstanceState != null) {
            FragmentManager manager = getSupportFragmentManager();
            fragmentDetail = (RecruitmentDetailFragment) manager.findFragmentByTag(RecruitmentDetailFragment.class.getName());
            fragmentClockIn = (ClockInListFragment) manager.findFragmentByTag(ClockInListFragment.class.getName());
        }

        initTabLayout(tabTitles, jobId);
        // The first tab is added already selected before the listener is attached, so no selection
        // event fires for it; this call shows the detail fragment explicitly.
        replaceFragment(0, jobId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, not only on creation, so coming back from another screen
        // reloads the detail.
        getDetail(jobId);
        if (fragmentClockIn != null) {
            fragmentClockIn.getData(true, false);
        }
    }

    @Override
    public void OnViewClick(View v) {
    }


    /**
     * The progress dialog is shown non-cancelable and hidden on both paths, the early error return
     * and the normal end, which also runs after a JSONException.
     */
    private void getDetail(final String jobId) {
        CustomProgress.show(this, "加载中", false, null);
        ManagerProxy.getManager(ITaskManager.class).proRecruitDetail(jobId, Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0"), new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code != 0) {
                    CustomProgress.hideProgress();
                    showNetErrorTost();
                    return;
                }
                if (fragmentDetail == null) {
                    fragmentDetail = RecruitmentDetailFragment.newInstant(jobId);
                }
                // The whole response is passed as a string, and the fragment parses it itself; it
                // is passed before the status is read, so the fragment still gets the data when
                // apply_status is missing.
                fragmentDetail.displayData(data.toString());
                try {
                    // A missing rst object or apply_status key throws here and leaves the title
                    // bar as it was.
                    int status = data.getJSONObject("rst").getInt("apply_status");

                    String userType = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERTYPE", "");
                    // Only user type "6" switches bars: apply_status 3 shows title_bar_2 with its
                    // own back button, and any other status shows the standard bar.
                    if ("6".equals(userType)) {
                        displayTitleBar(status == 3 ? false : true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CustomProgress.hideProgress();
            }
        });
    }

    /**
     * Exactly one bar is visible afterwards: true shows the standard EaseTitleBar, false shows
     * title_bar_2.
     */
    private void displayTitleBar(boolean onlyDetail) {
        if (onlyDetail) {
            titleBar2.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar2.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
        }
    }

    private void initTabLayout(String[] tabTitles, final String jobId) {
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab().setText(tabTitles[i]);
            if (i == 0)
                tabLayout.addTab(tab, 0, true);
            else
                tabLayout.addTab(tab, i, false);
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Dispatches on the tab text, so these labels must match tabTitles.
                switch (tab.getText().toString()) {
                    case "招聘详情":
                        replaceFragment(0, jobId);
                        break;
                    case "打卡列表":
                        replaceFragment(1, jobId);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Each fragment is created lazily and added to fl_container once, tagged with its class name,
     * and after that only shown; the other tab's fragment is hidden rather than removed, so it
     * keeps its state. Switching back to an existing clock-in fragment also calls its getData.
     */
    private void replaceFragment(int which, String data) {
        Fragment fragment = null, hideFragment = null;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        if (which == 0) {
            if (fragmentDetail == null) {
                fragmentDetail = RecruitmentDetailFragment.newInstant(data);
            }
            fragment = fragmentDetail;
            hideFragment = fragmentClockIn;

        } else if (which == 1) {
            if (fragmentClockIn == null) {
                fragmentClockIn = ClockInListFragment.newInstant(data);
            } else {
                fragmentClockIn.getData(true, false);
            }
            fragment = fragmentClockIn;
            hideFragment = fragmentDetail;
        }

        // The isAdded check keeps a fragment from being added to the container twice.
        if (fragment.isAdded())
            transaction.show(fragment);
        else
            transaction.add(R.id.fl_container, fragment, fragment.getClass().getName());

        // hideFragment is null until the other tab has been opened at least once.
        if (hideFragment != null)
            transaction.hide(hideFragment);

        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }

}
