package com.zalbero.android.viewHelper;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbero.android.yituiyun.R;

/**
 * 加载中/数据/空/出错 四种状态的切换: 在内容view所在的父布局里, 用对应的view原地替换内容view
 * (同样的位置和布局参数), showDataView再换回内容view.
 */
public class VaryViewHelper {

    private final View contentView;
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
        errorView.findViewById(R.id.vary_error_retry).setOnClickListener(retry);
        showView(errorView);
    }

    private View inflate(int layoutId) {
        return LayoutInflater.from(contentView.getContext()).inflate(layoutId, null);
    }

    private void showView(View view) {
        if (view == currentView) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentView.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentView);
        parent.removeViewAt(index);
        parent.addView(view, index, contentView.getLayoutParams());
        currentView = view;
    }
}
