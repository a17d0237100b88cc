/*
 * Shows four collection lists behind a fixed tab bar, one fragment per tab. The first fragment is
 * put into the container with a replace during setup. Later tab selections add a fragment the
 * first time it is chosen and afterwards only show it, hiding the current one. As a result each
 * fragment is created once per activity and keeps its state. currentFragment always points at the
 * visible fragment, and replaceFragment compares it with newFragment.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.fragment.ArticeFragment;
import com.zalbero.android.fragment.GoodFragment;
import com.zalbero.android.fragment.ProjectFragement;
import com.zalbero.android.fragment.RecruitCollectFragement;
import com.zalbero.android.yituiyun.R;

public class MyCollectActivity extends BaseActivity {

	private EaseTitleBar titleBar;
	private TabLayout tabLayout;
	private ProjectFragement projectFragment = ProjectFragement.getInstance();
	private ArticeFragment articleFragment = ArticeFragment.getInstance();
	private GoodFragment goodFragment = GoodFragment.getInstance();
	private RecruitCollectFragement recruitCollectFragement = RecruitCollectFragement.getInstance();
	/**
	 * The order matches the fragments array, and onTabSelected matches on these exact strings, so
	 * a title changed here must also change in that switch.
	 */
	private String[] tabtitleList={"项目","文章","商品","招聘"};
	private Fragment[] fragments;
	private Fragment currentFragment;
	private Fragment newFragment;
	@Override
	public int getLayout() {
		return R.layout.activity_my_collect;
	}
	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		initView();
	}

	private void initView() {
		titleBar = (EaseTitleBar) findViewById(R.id.mycollect_titlebar);
		titleBar.setTitle("我的收藏");
		titleBar.leftBack(this);

		tabLayout = (TabLayout) findViewById(R.id.mycollect_tab_layout);
		fragments = new Fragment[]{projectFragment,articleFragment,goodFragment,recruitCollectFragement};
		for (int i = 0; i <tabtitleList.length ; i++) {
			TabLayout.Tab tab = tabLayout.newTab().setText(tabtitleList[i]);
			if (i==0){
				// The first tab is added already selected before the listener is attached, so no
				// selection callback fires for it; its fragment is shown by the transaction at
				// setup instead.
				tabLayout.addTab(tab,0,true);
			}else {
				tabLayout.addTab(tab, i, false);
			}
		}
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		currentFragment=fragments[0];
		getSupportFragmentManager().beginTransaction().replace(R.id.mycollect_container, currentFragment).commit();
		tabLayoutListener();
	}

	private void tabLayoutListener() {
		if (tabLayout!=null){
			tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
				// Tabs are told apart by their text, and text matching no case leaves the shown
				// fragment unchanged.
				switch (tab.getText().toString()){
					case "项目":
					newFragment=fragments[0];
						replaceFragment();
						break;
					case "文章":
						newFragment=fragments[1];
						replaceFragment();
					break;
					case "商品":
						newFragment=fragments[2];
						replaceFragment();
					break;
					case "招聘":
						newFragment=fragments[3];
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

	@Override
	public void OnViewClick(View v) {

	}
	private void replaceFragment() {
		// Selecting the tab that is already shown does nothing. Otherwise the new fragment is
		// shown if added, or added otherwise, the current one is hidden, and all of it is
		// committed in one transaction.
		if (newFragment != currentFragment) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (newFragment.isAdded()) {
				transaction.show(newFragment);
			} else {
				transaction.add(R.id.mycollect_container, newFragment);
			}
			transaction.hide(currentFragment).commit();
			currentFragment = newFragment;
		}
	}
}
