/*
 * Shows single-choice rows whose mark is driven only by each bean's isSelect flag. A tap only
 * reports the position through OnClickReqListener. The caller then updates the flags in the shared
 * list and calls notifyDataSetChanged, and that redraws the marks.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.bean.TuiGuangReqBean;
import com.zalbero.android.yituiyun.R;

import java.util.List;

/**
 * 单选列表: one row per choice (promotion requirement or area), marked when its isSelect is "1". A tap
 * tells the listener the row's position; the caller moves the mark and refreshes.
 */
public class TuiguangReqAdapter extends BaseAdapter {

	/**
	 * Receives the tapped row's 0-based position in the same list the adapter reads.
	 */
	public interface OnClickReqListener {
		void onClickReq(int position);
	}

	/**
	 * Shared with the caller, who changes the flags in place.
	 */
	private List<TuiGuangReqBean> list;
	private OnClickReqListener listener;

	public TuiguangReqAdapter(List<TuiGuangReqBean> list, OnClickReqListener listener) {
		this.list = list;
		this.listener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_tuiguang_req, null);
		}
		TuiGuangReqBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_req_name)).setText(bean.getName());
		// Only the exact string "1" shows the mark, and null or any other value hides it.
		// INVISIBLE keeps the marker's space so the row does not shift when the mark changes.
		convertView.findViewById(R.id.tv_req_selected).setVisibility("1".equals(bean.getIsSelect()) ? View.VISIBLE : View.INVISIBLE);
		// The listener is set again on each bind so that a recycled row reports its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClickReq(position);
			}
		});
		return convertView;
	}
}
