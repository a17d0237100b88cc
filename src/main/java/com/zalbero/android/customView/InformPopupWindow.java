/*
 * Types 0 and 1 share one layout with two choices, type 2 uses a layout with four choices, and
 * type 3 uses its own two-choice layout. Only the buttons present for the type get click
 * listeners. The popup is full width and wraps its content height, takes focus, and has a
 * translucent background. A tap on the content view above the pop_layout panel dismisses it
 * without calling the listener.
 */
package com.zalbero.android.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalbero.android.yituiyun.R;

/**
 * Choice popup whose layout and labels depend on type. Each button calls PopupLisenter and then
 * dismisses the popup.
 */
public class InformPopupWindow extends PopupWindow {

    private Button inform, inform2, inform3, inform4;
    private Button btn_cancel;
    private View mMenuView;
    private LinearLayout linear;

    // 弹窗类型：0为拍照/相册，1为性别，2为工作年限，3为工作类型
    public InformPopupWindow(Activity context, final PopupLisenter popupLisenter, final int type) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // type must be 0 to 3. Any other value leaves mMenuView null, and the constructor then
        // fails with a NullPointerException at the cancel-button lookup.
        if (type == 0) {
            mMenuView = inflater.inflate(R.layout.alert_dialog, null);
            inform = (Button) mMenuView.findViewById(R.id.popup_inform_btn);
            inform2 = (Button) mMenuView.findViewById(R.id.popup_inform_btn2);
        } else if (type == 1) {
            mMenuView = inflater.inflate(R.layout.alert_dialog, null);
            inform = (Button) mMenuView.findViewById(R.id.popup_inform_btn);
            inform2 = (Button) mMenuView.findViewById(R.id.popup_inform_btn2);
        } else if (type == 2) {
            mMenuView = inflater.inflate(R.layout.dialog_workyear_layout, null);
            inform = (Button) mMenuView.findViewById(R.id.popup_inform_btn);
            inform2 = (Button) mMenuView.findViewById(R.id.popup_inform_btn2);
            inform3 = (Button) mMenuView.findViewById(R.id.popup_inform_btn3);
            inform4 = (Button) mMenuView.findViewById(R.id.popup_inform_btn4);
        } else if (type == 3) {
            mMenuView = inflater.inflate(R.layout.job_type_alert_dialog, null);
            inform = (Button) mMenuView.findViewById(R.id.popup_inform_btn);
            inform2 = (Button) mMenuView.findViewById(R.id.popup_inform_btn2);
        }
        if (type == 0) {
            inform.setText("拍照");
            inform2.setText("相册");
        } else if (type == 1) {
            inform.setText("男");
            inform2.setText("女");
        } else if (type == 2) {
            inform.setText("一年");
            inform2.setText("两年");
            inform3.setText("三年");
            inform4.setText("三年以上");
        } else if (type == 3) {
            inform.setText("全职");
            inform2.setText("专职");
        }

        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        inform.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupLisenter.ok();
                InformPopupWindow.this.dismiss();
            }
        });
        inform2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupLisenter.ok2();
                InformPopupWindow.this.dismiss();
            }

        });

        // inform3 is assigned only for type 2, so types 0, 1 and 3 must skip it; for the supported
        // types this test is the same as type == 2.
        if (type != 0 && type != 1 && type != 3) {
            inform3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    popupLisenter.ok3();
                    InformPopupWindow.this.dismiss();
                }

            });
        }
        if (type == 2) {
            inform4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    popupLisenter.ok4();
                    InformPopupWindow.this.dismiss();
                }

            });
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel reports no() before closing, in the same order the choice buttons use.
                popupLisenter.no();
                InformPopupWindow.this.dismiss();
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
                // Touch y is relative to mMenuView, so a y above pop_layout's top means the tap
                // landed outside the panel. Example: a top of 600 with ACTION_UP at y 350
                // dismisses; at y 700 nothing happens.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the content view itself, so the
                // down that starts a tap is kept and its up arrives here.
                return true;
            }
        });

    }

    /**
     * Implementers must provide all five methods even though a given type calls only some of them:
     * ok and ok2 for the first two buttons, ok3 and ok4 for type 2's extra buttons, and no for
     * cancel.
     */
    public interface PopupLisenter {
        void no();
        void ok2();   //通过定义接口，将自定义PopupWindow内部按钮的事件传递出去
        void ok3();
        void ok4();
        void ok();
    }
}
