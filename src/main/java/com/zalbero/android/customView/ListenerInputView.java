/*
 * Reports keyboard show and hide by watching its own height. Every size change after the first
 * layout that alters the height calls the listener: a smaller height means shown and a taller one
 * means hidden.
 */
package com.zalbero.android.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘弹出/收起的根布局: 键盘弹出时布局变矮, 收起时恢复, 由高度变化判断键盘状态.
 */
public class ListenerInputView extends RelativeLayout {

    public static final int KEYBOARD_HIDE = 0;
    public static final int KEYBOARD_SHOW = 1;

    private OnKeyBoardStateChangeListener onKeyBoardStateChangeListener;

    public ListenerInputView(Context context) {
        super(context);
    }

    public ListenerInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyBoardStateChangeListener(OnKeyBoardStateChangeListener onKeyBoardStateChangeListener) {
        this.onKeyBoardStateChangeListener = onKeyBoardStateChangeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh为0是第一次布局, 不是键盘引起的
        if (oldh == 0 || h == oldh || onKeyBoardStateChangeListener == null) {
            // Also skipped when only the width changed or when no listener is set.
            return;
        }
        // For example, a height change from 1800 to 1100 reports KEYBOARD_SHOW, and 1100 back to
        // 1800 reports KEYBOARD_HIDE. Any other height change, such as a rotation, is reported the
        // same way.
        onKeyBoardStateChangeListener.OnKeyBoardState(h < oldh ? KEYBOARD_SHOW : KEYBOARD_HIDE);
    }

    public interface OnKeyBoardStateChangeListener {
        void OnKeyBoardState(int state);
    }
}
