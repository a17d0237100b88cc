package com.zalbero.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the release wizards (ReleaseRequireActivity's four steps, ReleaseRecruitActivity's two), in the
 * order of the array they are given.
 */
public class ReleaseRequireAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;

    public ReleaseRequireAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.length;
    }
}
