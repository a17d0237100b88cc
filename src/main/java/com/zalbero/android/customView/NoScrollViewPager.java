/*
 * A ViewPager that ignores touch. Both touch methods return false, so swipes never change the page
 * and no events are taken from the children; setCurrentItem is left as the only way to switch
 * pages.
 */
package com.zalbero.android.customView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动翻页的ViewPager: 只能通过setCurrentItem换页(发布流程的"下一页").
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
