/*
 * Shows bank names from a list the caller owns and reports row taps by position. getCount and
 * getView read the caller's list directly, so after the caller refills it, notifyDataSetChanged is
 * enough to redraw. SaveBankIdListener gets only the index, and the caller resolves it against the
 * same list.
 */
package com.zalbero.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.bean.AllBankListBean;
import com.zalbero.android.yituiyun.R;

import java.util.List;

/**
 * The banks of the bank search (BankListFragment): one name per row; tapping a row hands its position to
 * the listener. Keeps the caller's list, which the caller refills and then notifies.
 */
public class AllBankListAdapter extends BaseAdapter {

    /**
     * Only the position is passed, so the receiver has to index its own list, which is the same
     * object this adapter reads.
     */
    public interface SaveBankIdListener {
        void saveBankId(int position);
    }

    private final Context context;
    /**
     * Held by reference and never copied. Changes the caller makes show up after the caller
     * notifies.
     */
    private final List<AllBankListBean> list;
    private final SaveBankIdListener listener;

    public AllBankListAdapter(Context context, List<AllBankListBean> list, SaveBankIdListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty adapter rather than an exception.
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
        // Recycled rows are reused as they are, and the name is set again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_bankname_item)).setText(list.get(position).getBank_name());
        // The listener is replaced on each bind so that a recycled row reports its current
        // position, not the one it was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.saveBankId(position);
            }
        });
        return convertView;
    }
}
