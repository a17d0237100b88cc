/*
 * Hosts a two-tab task hall: a title bar whose right text opens the recruit list, and a tab strip
 * that swaps two child fragments inside fl_container. Tab selection, the received list's
 * start-task callback and reveivedTask each set newFragment and call replaceFragment. The first
 * time a fragment is shown it is added; after that fragments are only shown or hidden, so each
 * child keeps its view and state. Tabs are matched by their text, so tabtitleList and the labels
 * in the switch must stay identical. OnActCreate uses the bound views, so it relies on running
 * after onCreateView has bound them.
 */
package com.zalbero.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.activity.RecruitListCategaryActivity;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class BD_MissionHallFragment extends BaseFragment {
    private static BD_MissionHallFragment instance;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.main_tab_layout)
    TabLayout mainTabLayout;
    @Bind(R.id.ll_ptabcontainer_index)
    LinearLayout llPtabcontainerIndex;
    @Bind(R.id.ll_tabcontainer_index)
    LinearLayout llTabcontainerIndex;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    private LayoutInflater inflater;
    private ViewGroup container;
    private Bundle savedInstanceState;
    private BD_ExecutingFragment bd_exectingFragment = new BD_ExecutingFragment();
    private BD_ReceivedFragment bd_ReceivedFragment = new BD_ReceivedFragment();
    private String[] tabtitleList = new String[]{"我的接单", "历史接单"};

    /**
     * Index 0 is the received list for the first tab, index 1 the executing list for the second.
     * This order must match tabtitleList, because the listener and the callbacks pick fragments by
     * index.
     */
    private Fragment[] fragments = new Fragment[]{bd_ReceivedFragment, bd_exectingFragment};
    /**
     * currentFragment is the child now visible in fl_container; replaceFragment hides it before
     * switching, and newFragment is the child requested next.
     */
    private Fragment currentFragment;
    private Fragment newFragment;

    /**
     * Returns one shared instance, created on the first call.
     */
    public static BD_MissionHallFragment getInstance() {
        if (instance == null) {
            synchronized (BD_MissionHallFragment.class) {
                instance = new BD_MissionHallFragment();
            }
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        this.savedInstanceState = savedInstanceState;
        View view = inflater.inflate(R.layout.fragment_bd_taskhall, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar.setTitle("任务大厅");
        titleBar.setRightText("我的全职");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RecruitListCategaryActivity.class);
                // The recruit list screen is opened with recruitType 1.
                intent.putExtra("recruitType", 1);
                getActivity().startActivity(intent);
            }
        });
        // Only tab 0 is added selected. The tab listener is attached later, at
        // tabLayoutListener(), so this first selection does not start a fragment swap.
        for (int i = 0; i < tabtitleList.length; i++) {
            TabLayout.Tab tab = mainTabLayout.newTab().setText(tabtitleList[i]);
            if (i == 0) {
                mainTabLayout.addTab(tab, 0, true);
            } else {
                mainTabLayout.addTab(tab, i, false);
            }
        }

        //TabLayout的第一个子View是标签条，在标签之间加分隔线
        LinearLayout linearLayout = (LinearLayout) mainTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.tablayout_diviler));

        tabLayoutListener();
        // The first child is shown with replace, not replaceFragment. Setting currentFragment
        // first lets later swaps hide it, and this add is why isAdded is true for index 0
        // afterwards.
        currentFragment = fragments[0];
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, currentFragment).commit();
        mainTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The tab strip ends in fixed mode.
        mainTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // When the received list starts a task, the hall jumps to the second tab. tabAt.select()
        // already fires onTabSelected, which swaps to fragments[1]. The explicit replaceFragment
        // then finds newFragment equal to currentFragment and does nothing. It still swaps if
        // getTabAt returned null.
        bd_ReceivedFragment.setOnChangeto(new BD_ReceivedFragment.ChangeToExecting() {
            @Override
            public void toExtecting() {
                TabLayout.Tab tabAt = mainTabLayout.getTabAt(1);
                if (tabAt != null) {
                    tabAt.select();
                }
                newFragment=fragments[1];
                replaceFragment();
            }
        });

    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * setOnTabSelectedListener keeps a single listener, so calling this again replaces the earlier
     * one.
     */
    private void tabLayoutListener() {
        if (mainTabLayout != null) {
            mainTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tabs are told apart by their visible text. A title that matches neither case
                    // changes nothing.
                    String text = tab.getText().toString();
                    switch (text) {
                        case "我的接单":
                            newFragment = fragments[0];
                            replaceFragment();
                            break;
                        case "历史接单":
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

    /**
     * Swaps only when the target differs from the visible child. Example: the first switch to
     * index 1 adds it and hides index 0. Switching back shows index 0, which was already added by
     * the replace in OnActCreate, and hides index 1. A call with the same fragment builds no
     * transaction.
     */
    private void replaceFragment() {
        if (newFragment != currentFragment) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (!newFragment.isAdded()) { //如果目标fragment没有被add，则先add
                ft.add(R.id.fl_container, newFragment);
            } else {
                ft.show(newFragment);//如果被add过，则直接显示目标fragment
            }
            ft.hide(currentFragment).commit();
            // Updated right after the commit is queued, so a swap requested before the transaction
            // runs still hides the right fragment.
            currentFragment = newFragment;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are nulled here, which is why reveivedTask checks mainTabLayout before using
        // it.
        ButterKnife.unbind(this);
    }

    /**
     * Brings the first tab and its list to the front, the same way the start-task callback does
     * for the second. It does nothing while the views are unbound.
     */
    public void reveivedTask() {
        if (mainTabLayout != null) {
            TabLayout.Tab tabAt = mainTabLayout.getTabAt(0);
            if (tabAt != null) {
                tabAt.select();
            }
            newFragment=fragments[0];
            replaceFragment();
        }
    }
}
