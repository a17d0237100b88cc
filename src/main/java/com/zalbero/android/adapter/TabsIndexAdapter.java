/*
 * Binds a list of TabsListBean task entries into list rows for an AdapterView. setList swaps the
 * backing list and asks for a redraw, getCount reports its size, and getView inflates or reuses a
 * row whose child views are cached in a ViewHolder kept as the view tag. Each bound row shows
 * order counts, title, price, end date and remaining count. It also shows a thumbnail that Glide
 * loads from BaseContent.mBaseUrl plus the item's thumb path, a new badge for items created within
 * three days, and the item's tags parsed from JSON and joined into one line.
 */
package com.zalbero.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.TabsListBean;
import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TabsIndexAdapter extends BaseAdapter {

	/**
	 * Starts empty so getCount returns 0 before setList is called; setList may later store null,
	 * which getCount treats as zero rows.
	 */
	private List<TabsListBean> list = new ArrayList<TabsListBean>();

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list appear
	 * on the next redraw.
	 */
	public void setList(List<TabsListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Has no bounds or null check; only positions below getCount are expected here.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled: a layout is inflated and its holder attached with setTag only when
		// convertView is null, otherwise the holder saved on that view is reused.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_tabslistindex, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title__tabsitemindex);
			holder.iv_newTag = (ImageView) convertView.findViewById(R.id.iv_newTag);
			holder.tv_location = (TextView) convertView
					.findViewById(R.id.tv_location_tabsitemindex);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_task_time);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price_tabsitemindex);
			holder.img_icon = (CircleImageView) convertView
					.findViewById(R.id.img_icon_tabsitemindex);
			holder.tv_singularization = (TextView) convertView
					.findViewById(R.id.tv_singularization);
			holder.tv_OrderCount=(TextView) convertView
					.findViewById(R.id.tv_OrderCount);
			holder.iv_tagHint = (ImageView) convertView.findViewById(R.id.iv_tagHint);
			holder.iv_tagHint=(ImageView) convertView.findViewById(R.id.iv_tagHint);
			holder.view_timeHint = convertView.findViewById(R.id.view_timeHint);
			holder.iv_timeHint = (ImageView) convertView.findViewById(R.id.iv_timeHint);

			holder.tv_residual= (TextView) convertView.findViewById(R.id.tv_residual);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null && list.size() > 0) {
			holder.tv_OrderCount.setText(list.get(position).getCount() + "单");
			holder.tv_singularization.setText(list.get(position).getComplete_count() + "单");
			holder.tv_title.setText(list.get(position).getProjectName());
			holder.tv_price.setText(list.get(position).getWn());
			holder.tv_time.setText("截止至" + list.get(position).getEndDate());
			holder.tv_location.setText("--");
			holder.tv_residual.setText("剩余单量："+list.get(position).getSurplus_single()+"单");
			// Glide loads the image asynchronously into the circular view and shows default_pic if
			// the load fails.
			Glide.with(parent.getContext()).load(BaseContent.mBaseUrl + list.get(position).getThumb()).error(R.drawable.default_pic).crossFade().into(holder.img_icon);

			// inputtime is read as seconds since the epoch and compared with the current time
			// divided by 1000; tagTime is 3*24*3600 = 259200 seconds. Example: inputtime 1000000
			// and now 1200000 gives 200000 ≤ 259200, so the badge shows. Every branch sets the
			// visibility explicitly so a recycled row never keeps the previous item's badge, and a
			// non-numeric string makes parseLong throw NumberFormatException.
			if(!TextUtils.isEmpty(list.get(position).getInputtime())){
				long inputTime = Long.parseLong(list.get(position).getInputtime());
				long currentTime = System.currentTimeMillis()/1000;
				long tagTime = 3*24*3600;
				if (currentTime-inputTime<=tagTime){
					holder.iv_newTag.setVisibility(View.VISIBLE);
				}else {
					holder.iv_newTag.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.iv_newTag.setVisibility(View.INVISIBLE);
			}
			// tags holds a JSON array of strings; when it is empty, tv_location keeps the "--"
			// placeholder set above.
			if (!TextUtils.isEmpty(list.get(position).getTags())) {
				holder.iv_tagHint.setVisibility(View.VISIBLE);
				List<String> tagsList = FastJsonUtils.getObjectsList(list.get(position).getTags(), String.class);
				if (tagsList.size() == 0) {
					holder.iv_tagHint.setVisibility(View.VISIBLE);
					holder.tv_location.setText("暂无标签");
				}else {
					holder.iv_tagHint.setVisibility(View.VISIBLE);
					holder.tv_location.setVisibility(View.VISIBLE);
					// Items are joined with "、" between them, so ["a","b","c"] becomes "a、b、c".
					StringBuilder builder = new StringBuilder();
					builder.delete(0,builder.length());
					if (tagsList != null && tagsList.size() >= 0) {
						for (int i = 0; i < tagsList.size(); i++) {
							// The last element is appended without a trailing separator.
							if (i == tagsList.size() - 1) {
								builder.append(tagsList.get(i));
							} else {
								builder.append(tagsList.get(i) + "、");
							}
						}

						holder.tv_location.setText(builder.toString());
					}
				}
			}
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	private class ViewHolder {
		TextView tv_title;
		ImageView iv_newTag;
		TextView tv_location;
		TextView tv_time;
		TextView tv_price;
		CircleImageView img_icon;
		ImageView iv_tagHint;
		TextView tv_singularization;
		TextView tv_OrderCount;
		View view_timeHint;
		ImageView iv_timeHint;
		TextView tv_residual;


	}
}
