/*
 * Shows the name of each DownListBean in a plain text row. The list is replaced as a whole through
 * setList, and the caller handles which row was tapped.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.bean.DownListBean;
import com.zalbero.android.yituiyun.R;

import java.util.List;

/**
 * 省市选择: one row per province or city, its name. The caller handles the item clicks by position.
 */
public class ChoseCitysAdapter extends BaseAdapter {
    /**
     * Stays null until setList is called. getCount reports 0 until then.
     */
    private List<DownListBean> list;

    /**
     * Swaps the reference and redraws. The adapter keeps no copy, so later changes to the same
     * list show after the next notify.
     */
    public void setList(List<DownListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row and only sets its text again.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_chose_city, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(list.get(position).getName());
        return convertView;
    }
}
