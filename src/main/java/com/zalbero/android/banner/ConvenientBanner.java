/*
 * Builds a paging banner from an inflated layout that holds a ViewPager and a row of indicator
 * dots. setPages stores the holder creator and the data list and attaches the inner adapter, which
 * builds each page fresh through a holder and reports clicks by position. The indicator row gets
 * one ImageView per data item, and the page-change listener swaps their images so that the current
 * page's dot uses the selected resource. startTurning posts a task that moves forward one page per
 * interval and posts itself again, until stopTurning clears the flag and the pending post.
 */
package com.zalbero.android.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 每页由holder创建和填充, 下方一排圆点指示当前页, startTurning之后按间隔自动翻页(最后一页之后回到第一页).
 */
public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private final ArrayList<ImageView> pointViews = new ArrayList<>();
    /**
     * Two drawable ids, the unselected one at index 0 and the selected one at index 1. While this
     * is null, no dots are drawn.
     */
    private int[] pageIndicatorId;
    private List<?> mDatas = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private OnItemClickListener onItemClickListener;
    private final PageAdapter pageAdapter = new PageAdapter();
    private boolean turning;
    private long autoTurningTime;

    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (turning) {
                int count = mDatas.size();
                if (count > 1) {
                    // Example: with 3 items on page 2, next is (2+1)%3 = 0. The jump back to page
                    // 0 is made without animation, since smooth scrolling is used only when next
                    // is not 0.
                    int next = (viewPager.getCurrentItem() + 1) % count;
                    viewPager.setCurrentItem(next, next != 0);
                }
                // The task is posted again even when there are fewer than two items, so turning
                // resumes by itself once data arrives.
                postDelayed(adSwitchTask, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must provide cb_viewpager and cb_page_indicator. The listener below keeps the
        // dots in step with both swipes and automatic turns.
        LayoutInflater.from(context).inflate(R.layout.include_convenient_banner, this);
        viewPager = (ViewPager) findViewById(R.id.cb_viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.cb_page_indicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoints(position);
            }
        });
    }

    public <T> ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        // The list is kept by reference. After changing its contents, call notifyDataSetChanged so
        // the pages and dots are rebuilt.
        this.mDatas = datas;
        viewPager.setAdapter(pageAdapter);
        if (pageIndicatorId != null) {
            // Dots set up before the data arrived were built for the old list size, so they are
            // rebuilt for the new count.
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /**
     * @param page_indicatorId {未选中的圆点, 选中的圆点}
     */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        this.pageIndicatorId = page_indicatorId;
        // Rebuilding from scratch keeps exactly one dot per data item. Their images are set by
        // showPoints below, which marks the current page.
        indicatorLayout.removeAllViews();
        pointViews.clear();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(padding, 0, padding, 0);
            pointViews.add(point);
            indicatorLayout.addView(point);
        }
        showPoints(viewPager.getCurrentItem());
        return this;
    }

    private void showPoints(int position) {
        if (pageIndicatorId == null) {
            return;
        }
        for (int i = 0; i < pointViews.size(); i++) {
            // Example: at position 2 with 4 dots, the resources used are index 0, 0, 1, 0.
            pointViews.get(i).setImageResource(pageIndicatorId[i == position ? 1 : 0]);
        }
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        // Each rule is either set or cleared (0 removes it), so switching the alignment leaves no
        // earlier rule behind.
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? RelativeLayout.TRUE : 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? RelativeLayout.TRUE : 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? RelativeLayout.TRUE : 0);
        indicatorLayout.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public void notifyDataSetChanged() {
        // Because getItemPosition returns POSITION_NONE, this recreates every page, not only the
        // pages that changed.
        pageAdapter.notifyDataSetChanged();
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
    }

    /**
     * 开始自动翻页
     *
     * @param autoTurningTime 翻页间隔, 毫秒
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Clearing first means repeated calls never leave two posts of the task queued.
        stopTurning();
        this.autoTurningTime = autoTurningTime;
        turning = true;
        postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // 数据变化后重新创建每一页
            return POSITION_NONE;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // setPages must have set holderCreator before the pager asks for pages. Each page gets
            // its own new holder, which builds the view and then fills it with its item.
            Holder holder = (Holder) holderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
