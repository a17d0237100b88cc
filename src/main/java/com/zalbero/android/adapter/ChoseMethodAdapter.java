/*
 * Shows a list of PayMethodBean rows, each with an icon, bank name, content text and a selection
 * indicator. Taps on the indicator and on the whole row go by position to one OnCusClickListener.
 * setList swaps the data and redraws. getView inflates a row only when no recycled view is
 * offered, keeps its child views in a ViewHolder stored as the view's tag, and rebinds them on
 * every call.
 */
package com.zalbero.android.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.android.bean.PayMethodBean;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

public class ChoseMethodAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list, but setList can replace it with null, which getCount and the size
	 * check in getView both treat as no rows.
	 */
	private List<PayMethodBean> list = new ArrayList<PayMethodBean>();
	/**
	 * Shared by all rows. Each getView call points it at the holder of the row being bound, so it
	 * is only meaningful during that call.
	 */
	ViewHolder holder = null;
	private OnCusClickListener listener;

	public void setList(List<PayMethodBean> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the row is not attached here; the ListView attaches
			// the returned view itself.
			convertView = View.inflate(parent.getContext(), R.layout.item_getmoneymethod, null);
			holder = new ViewHolder();
			holder.imag_icon = (ImageView) convertView.findViewById(R.id.img_icon_itemtixian);
			holder.tv_paymethod = (TextView) convertView.findViewById(R.id.tv_payMethod_itemtixian);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content_itemtixian);
			holder.img_isselected = (ImageView) convertView.findViewById(R.id.img_isseleted_itemtixian);
			// Storing the holder as the tag lets a recycled view skip the four findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null && list.size() > 0) {
			holder.imag_icon.setImageResource(list.get(position).getIconUri());
			holder.tv_paymethod.setText(list.get(position).getBankName());
			holder.tv_content.setText(list.get(position).getContent());
			// "0" clears the indicator and "1" sets it. Null or any other value leaves the
			// selected state untouched, which on a recycled row is whatever the previous binding
			// left.
			if (list.get(position).getIsSelected() != null && "0".equals(list.get(position).getIsSelected())) {
				holder.img_isselected.setSelected(false);
				Log.i("IsSelected", "fasle");
			} else if (list.get(position).getIsSelected() != null && "1".equals(list.get(position).getIsSelected())) {
				holder.img_isselected.setSelected(true);
				Log.i("IsSelected", "true");
			}
			// New listeners are made on each bind so that they capture this row's position. The
			// listener field is read at click time, so setOnCusClickListener may be called after
			// rows are drawn.
			holder.img_isselected.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onSelectClick(position);
					}
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onmItemClick(position);
					}
				}
			});
		}
		return convertView;
	}

	public void setOnCusClickListener(OnCusClickListener listener) {
		this.listener = listener;
	}

	public interface OnCusClickListener {
		void onSelectClick(int position);

		void onmItemClick(int position);
	}

	/**
	 * Holds the child views of one inflated row so rebinding needs no lookups.
	 */
	private class ViewHolder {
		ImageView imag_icon;
		TextView tv_paymethod;
		TextView tv_content;
		ImageView img_isselected;
	}
}
