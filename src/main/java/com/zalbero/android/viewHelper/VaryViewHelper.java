/*
 * Switches one content view between loading, data, empty and error states. Each state layout is
 * inflated once on first use and cached. Every switch goes through showView, which tracks the
 * visible view in currentView. The wrapping frame is built on the first switch away from the
 * content, so the helper can be created before the content view has a parent. Until the content
 * has a parent, switches change nothing on screen.
 */
package com.zalbero.android.viewHelper;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbero.android.yituiyun.R;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * 加载中/数据/空/出错 四种状态的切换: 第一次切换时, 内容view原地(同样的位置和布局参数)换成一个
 * FrameLayout, 内容view放在里面; 其他状态的view盖在隐藏的内容view上, showDataView再显示内容view.
 */
public class VaryViewHelper {

    private final View contentView;
    private FrameLayout frame;
    /**
     * Starts as the content itself, so calling showDataView before any other state returns at once
     * and wraps nothing.
     */
    private View currentView;
    private View loadingView;
    private View emptyView;
    private TextView emptyTextView;
    private String defaultEmptyText;
    private View errorView;

    /**
     * @param contentView 自己要设置显示内容的view
     */
    public VaryViewHelper(View contentView) {
        this.contentView = contentView;
        this.currentView = contentView;
    }

    public void showLoadingView() {
        if (loadingView == null) {
            loadingView = inflate(R.layout.layout_vary_loading);
        }
        showView(loadingView);
    }

    public void showDataView() {
        showView(contentView);
    }

    public void showEmptyView() {
        showEmptyView(null);
    }

    /**
     * @param msg 空页面的提示文字, 为空时用默认的"暂无数据"
     */
    public void showEmptyView(String msg) {
        if (emptyView == null) {
            emptyView = inflate(R.layout.layout_vary_empty);
            emptyTextView = (TextView) emptyView.findViewById(R.id.vary_empty_text);
            // Read from the layout once, before any message overwrites it, so showEmptyView(null)
            // after showEmptyView("x") brings the layout's own text back.
            defaultEmptyText = emptyTextView.getText().toString();
        }
        emptyTextView.setText(TextUtils.isEmpty(msg) ? defaultEmptyText : msg);
        showView(emptyView);
    }

    /**
     * @param retry 点击"重新加载"时调用
     */
    public void showErrorView(View.OnClickListener retry) {
        if (errorView == null) {
            errorView = inflate(R.layout.layout_vary_error);
        }
        // Set on every call, so the latest retry listener replaces an earlier one even though the
        // error view is reused.
        errorView.findViewById(R.id.vary_error_retry).setOnClickListener(retry);
        showView(errorView);
    }

    private View inflate(int layoutId) {
        // Inflated without a parent; showView gives it MATCH_PARENT frame params when it adds it.
        return LayoutInflater.from(contentView.getContext()).inflate(layoutId, null);
    }

    private void showView(View view) {
        // Showing the visible state again does nothing, which also keeps an overlay from being
        // added to the frame twice.
        if (view == currentView) {
            return;
        }
        if (frame == null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent == null) {
                return;
            }
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            // Removed first because a view may have only one parent; adding it to the frame while
            // still attached would throw.
            parent.removeViewAt(index);
            frame = new FrameLayout(contentView.getContext());
            // The frame takes the content's index and original params in the parent. Inside the
            // frame the content keeps its width and height, except that a 0 size becomes
            // MATCH_PARENT so it fills the frame.
            frame.addView(contentView, new FrameLayout.LayoutParams(
                    params.width == 0 ? MATCH_PARENT : params.width, params.height == 0 ? MATCH_PARENT : params.height));
            parent.addView(frame, index, params);
        }
        if (currentView != contentView) {
            // Only overlays are ever removed; the content stays in the frame and is hidden
            // instead.
            frame.removeView(currentView);
        }
        if (view == contentView) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
            frame.addView(view, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        }
        currentView = view;
    }
}
