/*
 * Lays out one TextView per Tag in rows. setTags rebuilds the children, onMeasure walks them to
 * find the size, and onLayout repeats the same walk to place them, so both loops must keep the
 * same wrapping rule. A child starts a new row when it is not first in its row and would pass the
 * right padding edge. In single mode, that child and every later one are hidden instead. Tags and
 * rows are separated by 6dp.
 */
package com.zalbero.android.customView.tagView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbero.android.bean.Tag;

import java.util.List;

/**
 * 标签流式布局: 每个Tag一个标签(文字, 文字颜色, 字号, 背景, 右侧图标), 一行放不下就换行.
 * setIsSingle(true)时只显示一行, 放不下的标签不显示.
 */
public class SingleTagView extends ViewGroup {

    private boolean isSingle = false;
    private final int spacing;
    private final int paddingH;
    private final int paddingV;

    public SingleTagView(Context context) {
        this(context, null);
    }

    public SingleTagView(Context context, AttributeSet attrs) {
        // The one-argument constructor chains here, so every instance gets the 6dp gap and the 8dp
        // by 3dp tag padding in pixels.
        super(context, attrs);
        spacing = dp(6);
        paddingH = dp(8);
        paddingV = dp(3);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
        requestLayout();
    }

    public void setTags(List<Tag> tags) {
        // Old tags are removed first, so each call replaces the whole set, and an empty list
        // leaves no children.
        removeAllViews();
        for (Tag tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag.getTitle());
            tv.setGravity(Gravity.CENTER);
            tv.setMaxLines(1);
            tv.setPadding(paddingH, paddingV, paddingH, paddingV);
            // A text size of zero or less keeps the TextView default, and colour or background ids
            // of 0 likewise keep the defaults.
            if (tag.getTextSize() > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.getTextSize());
            }
            if (tag.getTextResId() != 0) {
                tv.setTextColor(getResources().getColor(tag.getTextResId()));
            }
            if (tag.getBackgroundResId() != 0) {
                tv.setBackgroundResource(tag.getBackgroundResId());
            }
            // A rightDrawableResId of 0 means no icon is drawn on the right.
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, tag.getRightDrawableResId(), 0);
            tv.setCompoundDrawablePadding(dp(3));
            tv.setSelected(tag.isChecked());
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width never wraps, so all tags stay on one row.
        int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        boolean firstRowFull = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Example with no padding, maxRight 300 and spacing 18: tags 120 and 140 wide sit at x
            // 0 and 138. A third tag, 100 wide, would start at 296 and end at 396, which is past
            // 300, so it wraps. The x > paddingLeft test keeps a tag wider than the row on the
            // current row instead of leaving an empty row before it.
            if (firstRowFull || x > getPaddingLeft() && x + w > maxRight) {
                if (isSingle) {
                    firstRowFull = true;
                    continue;
                }
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            // Subtracting spacing drops the gap added after the last tag of the row.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, h);
        }
        int height = y + rowHeight + getPaddingBottom();
        // With an exact width the view takes that width; otherwise it takes the widest row plus
        // right padding, which resolveSize then caps at any AT_MOST size.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        boolean firstRowFull = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (firstRowFull || x > getPaddingLeft() && x + w > maxRight) {
                if (isSingle) {
                    // 单行模式下从第一个放不下的标签起都不显示
                    firstRowFull = true;
                    // Zero-size bounds keep a hidden tag as a child but give it no area to draw or
                    // touch.
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
