/*
 * Shows one task across two tabs: a detail fragment that receives the launching intent's extras,
 * and a notes list fragment that receives only the demand id and task type. The tab listener maps
 * a selected tab's text to a fragment, and replaceFragment adds it on first use or shows it,
 * hiding the previous one, with currentFragment tracking what is visible. A result code of 10086
 * from any screen this activity launched switches to the second tab.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.fragment.BD_TaskDetailFragment;
import com.zalbero.android.fragment.NotesListFragment;
import com.zalbero.android.yituiyun.R;

/**
 * 任务详情
 */
public class BD_TaskDetailActivity_New extends BaseActivity {
    /**
     * These titles are also the strings the tab listener switches on, so changing one needs the
     * matching case changed.
     */
    private String[] tabtitleList = {"任务详情", "工作上报"};
    /**
     * Indexed in tab order: 0 is the detail fragment, 1 the notes list.
     */
    private Fragment[] fragments;
    private String taskType;
    private String demandid;
    private String paramsid;
    private String doingDemandid;
    private String doingName;
    private Fragment currentFragment;
    /**
     * Set by the tab listener just before replaceFragment reads it.
     */
    private Fragment newFragment;


    @Bind(R.id.bdTaskDetail_tab_layout)
    TabLayout mainTabLayout;
    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Override
    public int getLayout() {
        return R.layout.activity_bd_task_detail_new;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getStringExtra yields null for a missing extra, and such nulls are passed into the
        // bundles as is.
        demandid = getIntent().getStringExtra("demandid");
        taskType = getIntent().getStringExtra("tasktype");
        paramsid = getIntent().getStringExtra("params");
        doingDemandid = getIntent().getStringExtra("doingDemandid");
        doingName = getIntent().getStringExtra("doingName");
        String type = getIntent().getStringExtra("type");
        BD_TaskDetailFragment bd_taskDetailFragment = new BD_TaskDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("demandid", demandid);
        bundle.putString("tasktype", taskType);
        bundle.putString("params", paramsid);
        bundle.putString("doingDemandid", doingDemandid);
        bundle.putString("doingName", doingName);
        bundle.putString("type", type);
        bd_taskDetailFragment.setArguments(bundle);
        //任务节点
        NotesListFragment bd_nodeListFragment = new NotesListFragment();
        Bundle bundleNodeList = new Bundle();
        bundleNodeList.putString("demandid", demandid);
        // This bundle uses the key "taskType", while the detail fragment's bundle uses "tasktype".
        bundleNodeList.putString("taskType", taskType);
        bd_nodeListFragment.setArguments(bundleNodeList);
        fragments = new Fragment[]{bd_taskDetailFragment, bd_nodeListFragment};

        // The first tab is added already selected before tabLayoutListener runs, so no listener
        // sees that selection; the replace below puts the first fragment on screen instead.
        for (int i = 0; i < tabtitleList.length; i++) {
            TabLayout.Tab tab = mainTabLayout.newTab().setText(tabtitleList[i]);
            if (i == 0) {
                mainTabLayout.addTab(tab, 0, true);//默认选中第一个选项
            } else {
                mainTabLayout.addTab(tab, i, false);
            }
        }
        tabLayoutListener();
        currentFragment = fragments[0];
        // replace seeds fl_container; later switches use add, show and hide, so added fragments
        // keep their views.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, currentFragment).commit();
        mainTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Only the last setTabMode counts, leaving the tabs fixed.
        mainTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is ignored; selecting tab 1 fires the listener, which shows the notes
        // fragment.
        if (resultCode == 10086) {
            mainTabLayout.getTabAt(1).select();//切换到第二个选项
        }
    }

    /**
     * 标题切换的兼听
     */
    private void tabLayoutListener() {
        if (mainTabLayout != null) {
            mainTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    // A tab whose text matches neither title changes nothing.
                    switch (tab.getText().toString()) {

                        case "任务详情":
                            newFragment = fragments[0];
                            replaceFragment();
                            break;
                        case "工作上报":
                            newFragment = fragments[1];
                            replaceFragment();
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
    }

    private void replaceFragment() {
        // Reselecting the visible fragment is a no-op. Example: the first switch to notes adds it;
        // switching back shows the detail fragment, added by the initial replace, and hides notes.
        if (newFragment != currentFragment) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (newFragment.isAdded()) {
                fragmentTransaction.show(newFragment);//如果newFragment已经被添加，直接将它展示出来
            } else {
                fragmentTransaction.add(R.id.fl_container, newFragment);//如果未添加，则将它加到Activity中
            }
            //隐藏当前的界面
            fragmentTransaction.hide(currentFragment).commit();
            // Updated immediately though commit runs later, so the next switch hides the fragment
            // now showing.
            currentFragment = newFragment;
        }
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }
}
