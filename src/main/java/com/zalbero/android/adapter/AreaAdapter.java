package com.zalbero.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行区域: one row per area name. The list is kept by reference, so the caller may remove a
 * row from its own list and call notifyDataSetChanged.
 */
public class AreaAdapter extends BaseAdapter {
	private List<String> list = new ArrayList<String>();

	public void setList(List<String> list) {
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
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_area, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_area_name);
		tvName.setText(list.get(position));
		return convertView;
	}
}
