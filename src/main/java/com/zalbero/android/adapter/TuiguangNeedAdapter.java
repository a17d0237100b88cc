/*
 * Shows one province name per row, reusing the item_area row layout. setList swaps the list and
 * redraws.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.bean.ProvinceBean;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份 (ReleaseNeedProvinceActivity): one row per province name.
 */
public class TuiguangNeedAdapter extends BaseAdapter {
	/**
	 * Starts empty, so the list can be shown before setList. setList(null) also gives 0 rows.
	 */
	private List<ProvinceBean> list = new ArrayList<ProvinceBean>();

	public void setList(List<ProvinceBean> list) {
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
			// item_area is shared with AreaAdapter, so a change to tv_area_name affects both.
			convertView = View.inflate(parent.getContext(), R.layout.item_area, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_area_name);
		tvName.setText(list.get(position).getName());
		return convertView;
	}
}
