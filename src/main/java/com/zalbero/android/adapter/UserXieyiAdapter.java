/*
 * Lists the signed agreements, each with its project name and signing time. setList swaps the list
 * and redraws, and rows bind through a ViewHolder kept in each view's tag.
 */
package com.zalbero.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.bean.UserXieyiBean;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我签署的协议列表: 每行是项目名和签署时间
 */
public class UserXieyiAdapter extends BaseAdapter {

    /**
     * Starts empty, so the list can be shown before setList is called.
     */
    private List<UserXieyiBean> list = new ArrayList<>();

    public void setList(List<UserXieyiBean> list) {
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
        // The two TextViews are looked up once per inflated row and then reused from the tag.
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_userxieyi, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_userxieyi_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_userxieyi_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserXieyiBean bean = list.get(position);
        holder.name.setText(bean.getProjectName());
        String time = bean.getInputtime();
        // A null or empty time shows blank text. Any other value is formatted by
        // StringUtils.timeStamp2Date as year-month-day hour:minute.
        holder.time.setText(TextUtils.isEmpty(time) ? "" : StringUtils.timeStamp2Date(time, "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    /**
     * Holds the row's two TextViews so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView name, time;
    }
}
