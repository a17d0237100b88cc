/*
 * Backs a list of invoices, binding each row from item_invoice_list and keeping a selection flag
 * on each Invoice object itself. The selection calls (selectedAll, setSelected, changeSelected)
 * change those flags only when canSelected is true, then call notifyDataSetChanged so rows redraw.
 * The totals methods read the same flags to build an id string and a money sum. The selection
 * methods need setData to have supplied a list first, since they iterate data directly.
 */
package com.zalbero.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.base.BaseViewHolder;
import com.zalbero.android.bean.Invoice;
import com.zalbero.android.yituiyun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InvoiceListAdapter extends BaseAdapter {
	
	private List<Invoice> data ;

	/**
	 * When false, every selection method does nothing, and rows show no status image and get a
	 * white background.
	 */
	private boolean canSelected = true;

	public InvoiceListAdapter() {
	}

	public InvoiceListAdapter(boolean canSelected) {
		this.canSelected = canSelected;
	}

	/**
	 * Joins the cid of each selected invoice with commas and strips the trailing comma, e.g.
	 * selected cids 3 and 7 give "3,7"; returns null when nothing is selected.
	 */
	public String listSelectedIdsString(){
		StringBuilder sb = new StringBuilder();
		for (Invoice bean : data) {
			if(bean.isSelected()){
				sb.append(bean.getCid());
				sb.append(",");
			}
		}
		return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : null;
	}

	/**
	 * Adds the total_price of each selected invoice; a null list gives 0.
	 */
	public double getSelectedMoneySum(){
		double sum = 0;
		if(data != null){
			for (Invoice bean : data) {
				if(bean.isSelected()){
					sum = sum + bean.getTotal_price();
				}
			}
		}
		return sum;
	}

	public void selectedAll(boolean isSelected){
		if(canSelected){
			for (Invoice bean : data) {
				bean.setSelected(isSelected);
			}
			notifyDataSetChanged();
		}
	}

	public void setSelected(int pos, boolean isSelected){
		if(canSelected){
			data.get(pos).setSelected(isSelected);
			notifyDataSetChanged();
		}
	}

	/**
	 * True only when the list is non-empty and every invoice is selected; the loop stops at the
	 * first unselected one, and an empty or null list gives false.
	 */
	public boolean isSelectedAll(){
		boolean result = false;
		if(data != null && data.size() > 0){
			for (Invoice bean : data) {
				if(!bean.isSelected()){
					result = false;
					break;
				}else{
					result = true;
				}
			}
		}
		return result;
	}

	public void changeSelected(int pos){
		if(canSelected){
			Invoice bean = data.get(pos);
			bean.setSelected(!bean.isSelected());
			notifyDataSetChanged();
		}
	}

	public List<Invoice> getData() {
		return data;
	}

	public void setData(List<Invoice> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_list, null);
			holder = new BaseViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BaseViewHolder) convertView.getTag();
		}
		onBindData(position, holder, data.get(position));
		return convertView;
	}

	private void onBindData(int postion, BaseViewHolder holder, Invoice bean) {
		// The background is set only when selection is off; otherwise the layout's own background
		// stays.
		if(!canSelected){
			holder.getConvertView().setBackgroundResource(com.bigkoo.pickerview.R.color.white);
		}
		holder.getView(R.id.img_status).setSelected(bean.isSelected());
		holder.getView(R.id.img_status).setVisibility(canSelected ? View.VISIBLE : View.GONE);
		TextView tvName = (TextView) holder.getView(R.id.tv_task_name);
		TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
		TextView tvStartTime = (TextView) holder.getView(R.id.tv_start_time);
		TextView tvEndTime = (TextView) holder.getView(R.id.tv_end_time);
		tvName.setText(bean.getProjectName());
		tvMoney.setText(bean.getTotal_price() + "元");
		SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
		sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
		// Timestamps are in seconds, so each is multiplied by 1000L to get the milliseconds Date
		// expects, e.g. 60 becomes 60000 ms.
		tvStartTime.setText(sdf.format(new Date(bean.getStarttime() * 1000L)));
		tvEndTime.setText(sdf.format(new Date(bean.getInputtime() * 1000L)));
	}

}
