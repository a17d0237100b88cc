/*
 * Shows one city name per row from SelectCityBean. setData swaps the list and redraws, and the
 * caller handles which position was tapped.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.bean.SelectCityBean;
import com.zalbero.android.yituiyun.R;

import java.util.List;

/**
 * 选择城市: one row per city (history, hot or other), its name. The caller handles the item clicks by position.
 */
public class SelectorCityAdapter extends BaseAdapter {
    /**
     * Null until setData is called. getCount returns 0 until then.
     */
    private List<SelectCityBean> list;

    /**
     * Keeps the caller's list reference. The caller may rebuild its list and pass it again.
     */
    public void setData(List<SelectCityBean> list) {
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
        // Uses the same item_chose_city row as ChoseCitysAdapter, so both adapters rely on
        // tv_city_name.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_chose_city, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_city_name)).setText(list.get(position).getName());
        return convertView;
    }
}
