/*
 * Stand-in for the PullToRefresh library's PullToRefreshScrollView (com.handmark.pulltorefresh.library), which no
 * registry serves as a jar, with the app's own scroll callback (setOnScrollListener / OnPullScrollListener).
 * Only the members the app calls; the pull handling is in PullToRefreshBase.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    /** Told the scroll position (the ScrollView's scrollY) each time the content scrolls. */
    public interface OnPullScrollListener {
        void onScroll(int y);
    }

    private OnPullScrollListener mOnScrollListener;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnPullScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(t);
                }
            }
        };
    }
}
