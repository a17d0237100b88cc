package com.zalbero.android.adapter;

import android.view.View;

import java.util.List;

/**
 * The pages of the home tab's categories (one grid of up to eight each): ready-made views, the same paging as
 * the guide's WelcomeViewPagerAdapter under the name IndexFragment uses.
 */
public class MainCategoryPagerAdapter extends WelcomeViewPagerAdapter {

    public MainCategoryPagerAdapter(List<View> views) {
        super(views);
    }
}
