/*
 * Shows a title bar whose right-hand text opens a drop-down for choosing between two requirement
 * types, above four status tabs whose child fragments share fl_container. OnActCreate fills the
 * fragments array, gives the first three children a reference back here, adds the tabs and puts
 * fragments[0] on screen. Choosing a tab stores its position in requStatus and swaps children
 * through replaceFragment. Choosing from the drop-down stores requType, which children read
 * through getRequType, and asks the child at requStatus to reload. OnActCreate needs the views
 * bound in onCreateView, and the popup handler needs fragments already filled.
 */
package com.zalbero.android.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.PopwindowAdapter;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;

/**
 * 需求大厅
 */
public class SecondFragment extends BaseFragment {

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
    private Bundle savedInstanceState;
    private ViewGroup container;
    private Fragment currentFragment;
    private Fragment newFragment;
    /**
     * Index i matches tab i of tabtitleList; the popup handler (through requStatus) and the tab
     * listener both rely on that.
     */
    private Fragment[] fragments;
    private ExecutingFragment fragment1;
    private StopedFragment fragment2;
    private CompletedFragment fragment3;
    private String[] tabtitleList = new String[]{"执行中", "已停止", "已完成", "已发布"};
    private static SecondFragment instance;
    private String[] requTypeString = new String[]{"我的需求", "我的招聘"};
    private ListView listview;
    private ArrayList<String> requTypeList = new ArrayList<>();
    private PopupWindow mPopupWindow;
    PopwindowAdapter adapter;
    private TextView tv_right;
    private int requType = 0;  //0：需求；1：招聘
    private int requStatus = 0;  //0：执行中；1：已停止；2：已完成

    public static SecondFragment getInstance() {
        if (instance == null) {
            synchronized (SecondFragment.class) {
                instance = new SecondFragment();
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
        View inflate = inflater.inflate(R.layout.fragment_taskhall, null);
        // OnActCreate dereferences titleBar and mainTabLayout, so it must run after this binding.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * StopedFragment reads this to choose the task request (0) or the recruitment request (1);
     * onDestroyView puts it back to 0.
     */
    public int getRequType(){
        return requType;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    //下拉菜单
    private void initDownPop() {
        // The popup is built on the first click and reused afterwards; later calls only show it
        // again under the right-hand text, 1 pixel lower.
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(titleBar.getRightTextLayout(), 0, 1);
        } else {
            // 利用layoutInflater获得View
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dowmpopwindow_layout, null);
            listview = (ListView) view.findViewById(R.id.downpop_listview);
            adapter = new PopwindowAdapter(requTypeList);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    mPopupWindow.dismiss();
                    // Picking the entry already active only closes the popup. Example: with
                    // requType 0 and requStatus 2, picking item 1 sets requType to 1, sets both
                    // title texts to requTypeString[1] and calls refreshList(1) on fragments[2].
                    // With requStatus 3 no case matches, so fragments[3] is not reloaded.
                    if(requType!=i){
                        requType=i;
                        titleBar.setRightText(requTypeString[i]+"");
                        titleBar.setTitle(requTypeString[i]+"");
                        switch (requStatus){
                            case 0:
                                ((ExecutingFragment)fragments[0]).refreshList(requType);
                                break;
                            case 1:
                                ((StopedFragment)fragments[1]).refreshList(requType);
                                break;
                            case 2:
                                ((CompletedFragment)fragments[2]).refreshList(requType);
                                break;
                        }
                    }
                }
            });
            // The width 120 and height 178 go through UIUtils.dp2px before they reach PopupWindow,
            // which takes pixels.
            mPopupWindow = new PopupWindow(view, UIUtils.dp2px(120), UIUtils.dp2px(178));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            //设置mPopupWindow点击外围可以消失
            ColorDrawable cd = new ColorDrawable(0x00000000);
            mPopupWindow.setBackgroundDrawable(cd);
            mPopupWindow.showAsDropDown(titleBar.getRightTextLayout(), 0, 1);
        }
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        fragment1 = ExecutingFragment.getInstance();
        fragment2 = StopedFragment.getInstance();
        fragment3 = CompletedFragment.getInstance();
        fragments = new Fragment[]{fragment1, fragment2, fragment3, ReleasedFragment.getInstance()};
        // StopedFragment dereferences this link in onResume, onHiddenChanged and its refresh
        // handlers, so it must be set before those run.
        fragment1.setSecondFragment(this);
        fragment2.setSecondFragment(this);
        fragment3.setSecondFragment(this);
        titleBar.setTitle("我的需求");
        titleBar.setRightText("我的需求");
        tv_right = (TextView) titleBar.getRightTextLayout().findViewById(R.id.right_Text);
        Drawable drawable = getResources().getDrawable(R.drawable.down);
        tv_right.setCompoundDrawablePadding(UIUtils.dp2px(3));
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its minimum size first; unset bounds are empty and nothing would show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_right.setCompoundDrawables(null, null, drawable, null);
        // Emptied before refilling, so that running this method a second time does not leave four
        // entries in the popup.
        if (requTypeList.size() > 0) {
            requTypeList.clear();
        }
        for(int i=0;i<requTypeString.length;i++){
            requTypeList.add(requTypeString[i]+"");
        }
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDownPop();
            }
        });
        // Tab i gets tabtitleList[i], so tab positions line up with fragments indexes. Tab 0 is
        // added selected, but the listener is attached only afterwards, so that selection fires no
        // onTabSelected; fragments[0] is put on screen directly below instead.
        for (int i = 0; i < tabtitleList.length; i++) {
            TabLayout.Tab tab = mainTabLayout.newTab().setText(tabtitleList[i]);
            if (i == 0) {
                mainTabLayout.addTab(tab, 0, true);
            } else {
                mainTabLayout.addTab(tab, i, false);
            }
        }
        tabLayoutListener();
        // replace clears whatever fl_container holds before adding fragments[0].
        // commitAllowingStateLoss lets this run even after the state was saved.
        currentFragment = fragments[0];
        getChildFragmentManager().
                beginTransaction()
                .replace(R.id.fl_container, currentFragment)
                .commitAllowingStateLoss();
        mainTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mainTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // tv_right is a plain field that unbind does not clear, so it can still be reset here. The
        // type goes back to 0. The child lists' views go with this one, and each reloads for the
        // type when it resumes.
        tv_right.setText(requTypeString[0]);
        requType=0;
    }

    /**
     * requStatus takes the tab position, which the popup handler uses to pick the child to reload.
     * The child to show is chosen by matching the tab's text against the four titles.
     */
    private void tabLayoutListener() {
        if (mainTabLayout != null) {
            mainTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    requStatus=tab.getPosition();
                    switch (tab.getText().toString()) {
                        case "执行中":
                            newFragment = fragments[0];
                            replaceFragment();
                            break;
                        case "已停止":
                            newFragment = fragments[1];
                            replaceFragment();
                            break;
                        case "已完成":
                            newFragment = fragments[2];
                            replaceFragment();
                            break;
                        case "已发布":
                            newFragment = fragments[3];
                            replaceFragment();
                            break;
                        default:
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
     * Show and hide keep each visited child in fl_container instead of recreating it, and both
     * children receive onHiddenChanged. Example: going from fragments[0] to fragments[1] the first
     * time adds fragments[1] and hides fragments[0]; going back shows fragments[0] again.
     */
    private void replaceFragment() {
        if (newFragment != currentFragment) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            if (newFragment.isAdded()) {
                fragmentTransaction.show(newFragment);
            } else {
                fragmentTransaction.add(R.id.fl_container, newFragment);
            }
            fragmentTransaction.hide(currentFragment).commit();
            currentFragment = newFragment;
        }
    }
}
