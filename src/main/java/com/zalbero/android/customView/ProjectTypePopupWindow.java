/*
 * A bottom list popup. The constructor fills the ListView with the name of each DownListBean in
 * list order and wires the rows and the cancel button to the listener, and each of these then
 * closes the popup. The reported position equals the bean's index in list, because names keeps
 * that order. popBackground dims the activity window to half alpha and puts it back to full when
 * the given popup is dismissed.
 */
package com.zalbero.android.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalbero.android.bean.DownListBean;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的项目类型列表: 点一项回调onItemClick(该项在list里的位置), 取消回调no, 然后关闭.
 */
public class ProjectTypePopupWindow extends PopupWindow {

    private View mMenuView;

    public ProjectTypePopupWindow(Activity context, final PopupLisenter popupLisenter, List<DownListBean> list) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_project_type, null);
        ListView listView = (ListView) mMenuView.findViewById(R.id.lv_project_type);
        Button btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

        List<String> names = new ArrayList<>();
        for (DownListBean bean : list) {
            names.add(bean.getName());
        }
        // Each row inflates item_project_type and puts its name into the tv_project_type_name
        // TextView.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_project_type, R.id.tv_project_type_name, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupLisenter.onItemClick(position);
                dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLisenter.no();
                dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, together with the non-null transparent background below, lets a back press or
        // a tap outside dismiss the popup; such a dismissal calls neither listener method.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.MyDialog);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * 弹出时把页面调暗, 关闭时恢复
     */
    public void popBackground(final Activity activity, PopupWindow popupWindow) {
        setWindowAlpha(activity, 0.5f);
        // This replaces any earlier dismiss listener of popupWindow, so the alpha is restored
        // however the popup closes, including back presses and outside taps.
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1.0f);
            }
        });
    }

    private void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window alpha 0.5 makes the whole activity window half transparent; 1.0 restores it to
        // fully opaque.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface PopupLisenter {
        void onItemClick(int position);

        void no();
    }
}
