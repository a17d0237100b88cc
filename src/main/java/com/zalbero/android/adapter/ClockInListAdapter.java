/*
 * Lists ClockIn records with an address, a formatted clock-in time, a status label and a detail
 * link. Data comes in through setData, which replaces the list, or addData, which appends and
 * refreshes. getView reuses a BaseViewHolder kept in the row's tag and hands the binding to
 * onBindData. Taps on the detail link reach OnDetailClickListener with the position and the bean.
 */
package com.zalbero.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.base.BaseViewHolder;
import com.zalbero.android.bean.ClockIn;
import com.zalbero.android.yituiyun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClockInListAdapter extends BaseAdapter {

    private List<ClockIn> data;

    private OnDetailClickListener listener;

    public ClockInListAdapter() {
    }

    public OnDetailClickListener getOnDetailClickListener() {

        return listener;
    }

    public void setOnDetailClickListener(OnDetailClickListener listener) {
        this.listener = listener;
    }

    public List<ClockIn> getData() {
        return data;
    }

    /**
     * Unlike addData, this replaces the list without calling notifyDataSetChanged.
     */
    public void setData(List<ClockIn> data) {
        this.data = data;
    }

    /**
     * Creates the list on first use. For example, with data null, adding three records yields a
     * new list of three and a refresh. A null argument still creates the empty list but adds
     * nothing and skips the refresh.
     */
    public void addData(List<ClockIn> data) {
        if(this.data == null ){
            this.data = new ArrayList<>();
        }
        if (data != null) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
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
    public View getView(int postion, View view, ViewGroup viewGroup) {
        BaseViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_clock_in_list, null, false);
            holder = new BaseViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (BaseViewHolder) view.getTag();
        }

        // Reads data without a null check. That is fine because getCount returns 0 while data is
        // null, so getView is not called then.
        onBindData(postion, holder, data.get(postion));

        return view;
    }

    private void onBindData(final int postion, BaseViewHolder holder, final ClockIn bean) {

        TextView tvAddr = (TextView) holder.getView(R.id.tv_addr);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvStatue = (TextView) holder.getView(R.id.tv_statue);
        TextView tvDetail = (TextView) holder.getView(R.id.tv_detail);

        tvAddr.setText(bean.getAddress());
        // A new formatter is made on every bind, so no formatter state is shared between rows.
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
        sdf.applyPattern("yyyy-MM-dd HH:mm");
        // inputtime is in seconds and Date wants milliseconds. For example, 1,500,000,000 becomes
        // 1,500,000,000,000. The L suffix makes the product a long, so an int seconds value cannot
        // overflow.
        tvTime.setText("上班时间：" + sdf.format(new Date(bean.getInputtime() * 1000L)));
        String statusString = null;
        // Only codes 0 to 4 have labels. Any other status leaves statusString null, which is
        // passed to setText as is.
        switch (bean.getStatus()) {

            case 0:
                statusString = "下班未打卡";
                break;
            case 1:
                statusString = "工资已结算";
                break;
            case 2:
                statusString = "已失效";
                break;
            case 3:
                statusString = "审核中";
                break;
            case 4:
                statusString = "审核不通过";
                break;
        }
        tvStatue.setText(statusString);

        // The detail link shows only when the status is not 0 or 2 and the audit list has at least
        // one entry. For example, status 3 with an empty list hides it.
        if (bean.getStatus() == 0 || bean.getStatus() == 2) {
            tvDetail.setVisibility(View.GONE);
        }else if (bean.getAudit_list() == null || ( bean.getAudit_list() != null && bean.getAudit_list().size() <= 0 )) {
            tvDetail.setVisibility(View.GONE);
        } else {
            tvDetail.setVisibility(View.VISIBLE);
        }

        // Set even when the link is hidden, since a GONE view receives no taps. The listener is
        // read at tap time and skipped when it is null.
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDetailClick(postion, bean);
                }
            }
        });
    }

    public interface OnDetailClickListener {
        void onDetailClick(int position, ClockIn bean);
    }
}
