/*
 * Popup with three choice buttons and a cancel button, inflated from one fixed layout. The
 * two-argument constructor wires each button to call its PopupLisenter method and then dismiss. It
 * also sets full width, content height, focus, animation and a translucent background. A tap on
 * the content view above pop_layout dismisses the popup without notifying the listener.
 */
package com.zalbero.android.customView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zalbero.android.yituiyun.R;

public class VideoandPhoto extends PopupWindow {

    private Button inform, inform2, inform3;
    private Button btn_cancel;
    private View mMenuView;

    /**
     * Creates a popup with no content or listeners; the two-argument constructor builds on it.
     */
    public VideoandPhoto(Context context) {
        super(context);
    }
    /**
     * popupLisenter must be non-null, because every click handler calls it without a check.
     */
    public VideoandPhoto(Context context, final PopupLisenter popupLisenter) {
        this(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.videopic_layout, null);
        inform = (Button) mMenuView.findViewById(R.id.popup_inform_btn);
        inform2 = (Button) mMenuView.findViewById(R.id.popup_inform_btn2);
        inform3 = (Button) mMenuView.findViewById(R.id.popup_inform_btn3);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

        inform.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupLisenter.ok();
                VideoandPhoto.this.dismiss();
            }
        });
        inform2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupLisenter.ok2();
                VideoandPhoto.this.dismiss();
            }

        });

        inform3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupLisenter.ok3();
                VideoandPhoto.this.dismiss();
            }

        });
         btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel calls no() and then closes, the same order the choice buttons use.
                popupLisenter.no();
                 VideoandPhoto.this.dismiss();
            }
      });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.MyDialog);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x22000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // y is measured within mMenuView and compared with the top of pop_layout. For
                // example, with a top of 500, an ACTION_UP at y 120 dismisses, while one at y 650
                // does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consuming the down is what lets the matching ACTION_UP reach this listener.
                return true;
            }
        });

    }

    /**
     * ok, ok2 and ok3 follow the order of the three choice buttons, and no is called for cancel.
     */
    public interface PopupLisenter{
        public void no();
        public void ok2();   //通过定义接口，将自定义PopupWindow内部按钮的事件传递出去
        public void ok3();
        public void ok();
    }
}
