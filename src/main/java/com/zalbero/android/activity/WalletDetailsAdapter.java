/*
 * Shows wallet records in a list, one row per WalletDetailsBean, and tells withdrawal rows from
 * other entries by whether did is set. setList swaps in a new list and triggers a redraw. getView
 * reuses recycled rows through a ViewHolder kept in the view tag, then fills the money, title,
 * time and status fields.
 */
package com.zalbero.android.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.bean.WalletDetailsBean;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailsAdapter extends BaseAdapter {
	private List<WalletDetailsBean> list = new ArrayList<WalletDetailsBean>();
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * after the next notify. A null list is allowed and counts as zero rows.
	 */
	public void setList(List<WalletDetailsBean> list){
		this.list = list;
		this.notifyDataSetChanged();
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
		ViewHolder vh;
		if(convertView == null){
			convertView = View.inflate(parent.getContext(), R.layout.item_bdwalletdetials, null);
			vh = new ViewHolder();
			vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title_itemdetails);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time_itemdetails);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_money_itemdetails);
			vh.tv_tixianStatus = (TextView) convertView.findViewById(R.id.tv_tixianStatus);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		if(list != null && list.size() > 0){
			if(!TextUtils.isEmpty(list.get(position).getMoney())){
				Double.parseDouble(list.get(position).getMoney());
				vh.tv_price.setText(list.get(position).getMoney());
			}else{
				vh.tv_price.setText("");
			}
			// A non-empty did marks a withdrawal: the title is fixed, the status label shows and
			// the time comes from inputtime. Other rows take intro as the title, hide the status
			// and use add_time. Both branches set the status visibility because a recycled row may
			// still carry the other kind's state.
			if(!TextUtils.isEmpty(list.get(position).getDid())){
				vh.tv_tixianStatus.setText(list.get(position).getStatus_str());
				vh.tv_tixianStatus.setVisibility(View.VISIBLE);
				vh.tv_title.setText("提现");
				vh.tv_time.setText(StringUtils.timeStamp2Date(list.get(position).getInputtime(), "yyyy-MM-dd HH:mm"));
			}else{
				vh.tv_title.setText(list.get(position).getIntro());
				vh.tv_tixianStatus.setVisibility(View.GONE);
				vh.tv_time.setText(StringUtils.timeStamp2Date(list.get(position).getAdd_time(), "yyyy-MM-dd HH:mm"));
			}
		}
		return convertView;
	}
	private class ViewHolder{
		TextView tv_title;
		TextView tv_time;
		TextView tv_price;
		TextView tv_tixianStatus;
	}
}
