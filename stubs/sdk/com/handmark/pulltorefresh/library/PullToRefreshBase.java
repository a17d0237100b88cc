/*
 * Stand-in for the PullToRefresh library's PullToRefreshBase (com.handmark.pulltorefresh.library), which no
 * registry serves as a jar. A plain working version written from the app's calls: a vertical LinearLayout holding a
 * label row for each end around the refreshable view. Children declared in XML go into the refreshable view. A pull
 * past the refresh distance at the top (Mode PULL_FROM_START or BOTH) or at the bottom (BOTH) starts a refresh and
 * calls the listener; onRefreshComplete() ends it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only three modes exist here, while the library's Mode also has others, such as PULL_FROM_END
     * and MANUAL_REFRESH_ONLY, so a pull-up-only setup cannot be chosen.
     */
    public enum Mode {
        /** No pull refreshes. */
        DISABLED,
        /** Pulling down at the top refreshes. */
        PULL_FROM_START,
        /** Pulling down at the top and pulling up at the bottom both refresh. */
        BOTH;

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_NONE = 0, PULL_START = 1, PULL_END = 2;
    private static final float FRICTION = 2f;
    private static final int REFRESH_DISTANCE_DP = 60;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private final int mRefreshDistance;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private int mPull = PULL_NONE;
    private float mInitialMotionY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        // The default labels are fixed Chinese strings here, whereas the library takes them from
        // its string resources.
        mHeaderLayout = new LoadingLayout(context, "下拉刷新...");
        mFooterLayout = new LoadingLayout(context, "上拉刷新...");
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Makes the view that scrolls the content and is refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Views declared inside this one in XML belong to the refreshable view.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Unlike the library, where setting one listener kind clears the other, this stub keeps both
     * kinds, and startRefresh calls each one that is set.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mPull = PULL_NONE;
        mHeaderLayout.hide();
        mFooterLayout.hide();
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) mHeaderLayout.mPullLabel = pullLabel;
                if (includeEnd) mFooterLayout.mPullLabel = pullLabel;
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) mHeaderLayout.mRefreshingLabel = refreshingLabel;
                if (includeEnd) mFooterLayout.mRefreshingLabel = refreshingLabel;
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) mHeaderLayout.mReleaseLabel = releaseLabel;
                if (includeEnd) mFooterLayout.mReleaseLabel = releaseLabel;
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = event.getY();
                mPull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                mPull = pullDirection(event.getY() - mInitialMotionY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPull = PULL_NONE;
                break;
        }
        return mPull != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        float dy = event.getY() - mInitialMotionY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing inside took the touch: follow it here.
                mInitialMotionY = event.getY();
                mPull = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPull == PULL_NONE) {
                    mPull = pullDirection(dy);
                }
                if (mPull == PULL_START) {
                    mHeaderLayout.pull((int) (Math.max(dy, 0) / FRICTION), mRefreshDistance);
                } else if (mPull == PULL_END) {
                    mFooterLayout.pull((int) (Math.max(-dy, 0) / FRICTION), mRefreshDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int pulled = (int) (Math.abs(dy) / FRICTION);
                int pull = mPull;
                mPull = PULL_NONE;
                if (pull != PULL_NONE && pulled >= mRefreshDistance) {
                    startRefresh(pull);
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
        }
        return false;
    }

    private int pullDirection(float dy) {
        if (dy > mTouchSlop && mMode.showHeaderLoadingLayout() && !mRefreshableView.canScrollVertically(-1)) {
            return PULL_START;
        }
        if (dy < -mTouchSlop && mMode.showFooterLoadingLayout() && !mRefreshableView.canScrollVertically(1)) {
            return PULL_END;
        }
        return PULL_NONE;
    }

    private void startRefresh(int pull) {
        mRefreshing = true;
        LoadingLayout layout = pull == PULL_START ? mHeaderLayout : mFooterLayout;
        layout.refreshing(mRefreshDistance);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
        if (mOnRefreshListener2 != null) {
            if (pull == PULL_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** The label row above or below the refreshable view; its height follows the pull. */
    private static class LoadingLayout extends TextView {
        CharSequence mPullLabel;
        CharSequence mRefreshingLabel = "正在载入...";
        CharSequence mReleaseLabel = "放开刷新...";

        LoadingLayout(Context context, CharSequence pullLabel) {
            super(context);
            mPullLabel = pullLabel;
            setGravity(Gravity.CENTER);
            setVisibility(GONE);
        }

        /**
         * The label row's height grows with the pull, standing in for the library's scrolling of
         * the whole view, and onRefreshComplete hides it at once with no animation back.
         */
        void pull(int height, int refreshDistance) {
            setText(height >= refreshDistance ? mReleaseLabel : mPullLabel);
            show(height);
        }

        void refreshing(int height) {
            setText(mRefreshingLabel);
            show(height);
        }

        void hide() {
            setVisibility(GONE);
        }

        private void show(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = height;
            setLayoutParams(lp);
            setVisibility(VISIBLE);
        }
    }
}
