/*
 * A title bar that inflates a fixed layout into itself and caches its child views once in init;
 * the setters then change text, images, listeners and visibility on those cached views. The left
 * area is shown when its image or click listener is set. The right image and the right text area
 * are each shown when they are set. The right click listener alone changes no visibility. Height
 * is forced to 48dp unless the parent gives an exact height, and a missing background falls back
 * to the primary colour.
 */
package com.zalbero.android.customView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.android.yituiyun.R;

/**
 * 标题栏: 左边返回区, 中间标题, 右边图标和文字按钮.
 * 左边区域在设置了返回/点击/图标之后才显示; 右边的图标和文字各自在设置之后才显示.
 */
public class EaseTitleBar extends RelativeLayout {

    private View leftLayout;
    private ImageView leftImage;
    private TextView titleView;
    private View rightLayout;
    private ImageView rightImage;
    private View rightTextLayout;
    private TextView rightText;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once whichever constructor the
     * inflater uses.
     */
    public EaseTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below only work after it.
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this);
        leftLayout = findViewById(R.id.title_bar_left_layout);
        leftImage = (ImageView) findViewById(R.id.title_bar_left_image);
        titleView = (TextView) findViewById(R.id.title_bar_title);
        rightLayout = findViewById(R.id.title_bar_right_layout);
        rightImage = (ImageView) findViewById(R.id.title_bar_right_image);
        rightTextLayout = findViewById(R.id.right_Text_layout);
        rightText = (TextView) findViewById(R.id.right_Text);
        // 布局里没给背景时用主题色
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 布局里没给定高度时标题栏高48dp
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // 48dp in pixels, for example 144 px at density 3.0. It replaces an AT_MOST or
            // UNSPECIFIED spec with an exact size, so even wrap_content gets 48dp and taller
            // content is not allowed for.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * @param colorRes 颜色资源id
     */
    public void setTitleColor(int colorRes) {
        titleView.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * 点击返回关闭当前页面
     */
    public void leftBack(final Activity activity) {
        // Any earlier left listener is replaced, and through setLeftLayoutClickListener the left
        // area is also made visible.
        setLeftLayoutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
        leftLayout.setVisibility(View.VISIBLE);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
        leftLayout.setVisibility(View.VISIBLE);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        // Unlike the image and text setters, this does not make anything visible.
        rightLayout.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightTextLayout.setVisibility(View.VISIBLE);
    }

    public String getRightText() {
        return rightText.getText().toString();
    }

    /**
     * 点击的是id为right_Text_layout的区域
     */
    public void setRightTextClickListener(OnClickListener listener) {
        // The listener sits on the whole text area, so taps on its padding count too; setRightText
        // is still needed to make the area visible.
        rightTextLayout.setOnClickListener(listener);
    }

    /**
     * 右边文字按钮的区域, 其中的TextView id为right_Text
     */
    public View getRightTextLayout() {
        return rightTextLayout;
    }

    public View getRightLayout() {
        return rightLayout;
    }
}
