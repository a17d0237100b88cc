/*
 * Shows plain text choices for a list inside a PopupWindow. The strings are given once to the
 * constructor, and getView only sets each row's text.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;

/**
 * 下拉菜单: one text row per choice, for the list inside a drop-down PopupWindow. The caller
 * handles the item clicks.
 */
public class PopwindowAdapter extends BaseAdapter {
	/**
	 * Held by reference and read on every bind. A null list gives no rows.
	 */
	private ArrayList<String> list;

	/**
	 * No copy and no setter. The rows change only when the caller's list changes and the adapter
	 * is notified.
	 */
	public PopwindowAdapter(ArrayList<String> list) {
		this.list = list;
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
		TextView textView;
		// A recycled row keeps its view, and only the text is replaced.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_popwindow, null);
		}
		textView = (TextView) convertView.findViewById(R.id.tv_popwindow_item);
		textView.setText(list.get(position));
		return convertView;
	}
}
