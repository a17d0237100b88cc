/*
 * Lists invoice applications. setData replaces the whole list, and addata appends the next page to
 * whichever list is current. getData returns that same live list. Each row is bound through a
 * cached BaseViewHolder: the kind of invoice from its type code, the amount with a yuan suffix,
 * and the application time formatted from seconds.
 */
package com.zalbero.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.base.BaseViewHolder;
import com.zalbero.android.bean.InvoiceHistory;
import com.zalbero.android.yituiyun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The invoice applications of InvoiceHistoryActivity: kind, total and date per row. setData replaces the
 * rows, addata appends the next page.
 */
public class InvoiceHistoryListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so addata works even before the first setData.
     */
    private List<InvoiceHistory> data = new ArrayList<>();

    /**
     * Returns the live list itself. Changes the caller makes affect the rows after a notify.
     */
    public List<InvoiceHistory> getData() {
        return data;
    }

    /**
     * Keeps the caller's list object, so a later addata appends into the caller's list.
     */
    public void setData(List<InvoiceHistory> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends in order after the current rows, so page two follows page one.
     */
    public void addata(List<InvoiceHistory> more) {
        data.addAll(more);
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
        // The holder is made once per inflated row and stored in its tag, so later binds skip the
        // view lookups.
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_history, parent, false);
            holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        // Type 1 shows the special VAT invoice and any other value the ordinary one. inputtime is
        // in seconds and is multiplied by 1000L into milliseconds, using long arithmetic, before
        // formatting in the device's time zone.
        InvoiceHistory bean = data.get(position);
        ((TextView) holder.getView(R.id.tv_invoice_type)).setText(bean.getType() == 1 ? "增值税专用发票" : "增值税普通发票");
        ((TextView) holder.getView(R.id.tv_money)).setText(bean.getTotal_price() + "元");
        ((TextView) holder.getView(R.id.tv_apply_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(bean.getInputtime() * 1000L)));
        return convertView;
    }
}
