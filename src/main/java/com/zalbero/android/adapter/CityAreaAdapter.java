/*
 * Shows CityBean names, each with a check box, and a divider on the first row only. Rows whose
 * isSeleted is "1" appear checked and are disabled. Other rows mirror isChecked, and a tap on the
 * row or the box sets the box from isChecked and reports onClickCity or onCancelCity with the
 * position. The adapter reads isChecked but never writes it, so how the next tap behaves depends
 * on what the listener does to the bean.
 */
package com.zalbero.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.bean.CityBean;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

public class CityAreaAdapter extends BaseAdapter {
    private List<CityBean> list = new ArrayList<>();
    private ViewHolder holder;
    private OnClickCityAreaListener listener;
    private List<String> selectCitys = new ArrayList<>();//已选择的城市

    /**
     * The list is used as given, so a null list shows no rows. The listener is called without a
     * null check, so it must be non-null before any row is tapped.
     */
    public CityAreaAdapter(List<CityBean> list, OnClickCityAreaListener listener, List<String> selectCitys) {
        this.list = list;
        this.listener = listener;
        this.selectCitys = selectCitys;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_cityarea, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // the row's own holder; the field is overwritten by every later getView call
        final ViewHolder rowHolder = holder;
        // Rows are recycled, so the divider must also be hidden explicitly on every other
        // position.
        if (position == 0) {
            holder.llDivider.setVisibility(View.VISIBLE);
        } else {
            holder.llDivider.setVisibility(View.GONE);
        }
        holder.tvCityarea.setText(list.get(position).getName());

        if ("1".equals(list.get(position).getIsSeleted())) {//已选择城市不需要再操作
            // setOnClickListener below makes the views clickable again. It is setEnabled(false)
            // that stops locked rows from reacting to taps.
            holder.iv_check.setChecked(true);
            holder.iv_check.setClickable(false);
            holder.iv_check.setEnabled(false);
            view.setClickable(false);
            view.setEnabled(false);
        } else {
            // A recycled view may come from a locked row, so clickable and enabled state must be
            // restored here.
            holder.iv_check.setClickable(true);
            holder.iv_check.setEnabled(true);
            view.setClickable(true);
            view.setEnabled(true);
            // Only "0" counts as unchecked; null or any other value shows the box checked.
            if ("0".equals(list.get(position).getIsChecked())) {
                holder.iv_check.setChecked(false);
            } else {
                holder.iv_check.setChecked(true);
            }
        }

        // The choice is made from the bean's isChecked at tap time, not from the box. For example,
        // with isChecked "0" the box is checked and onClickCity(position) is called.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0".equals(list.get(position).getIsChecked())) {
                    rowHolder.iv_check.setChecked(true);
                    listener.onClickCity(position);
                } else {
                    rowHolder.iv_check.setChecked(false);
                    listener.onCancelCity(position);
                }
            }
        });

        // A CheckBox toggles itself before this listener runs. setChecked then forces the state
        // that matches isChecked, so both tap targets end the same way.
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0".equals(list.get(position).getIsChecked())) {
                    rowHolder.iv_check.setChecked(true);
                    listener.onClickCity(position);
                } else {
                    rowHolder.iv_check.setChecked(false);
                    listener.onCancelCity(position);
                }
            }
        });

        return view;
    }

    public interface OnClickCityAreaListener {
        void onClickCity(int position);

        void onCancelCity(int position);
    }

    /**
     * Its fields are filled by the generated ViewBinder when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.item_released_task_linearLayout_divider)
        LinearLayout llDivider;
        @Bind(R.id.tv_cityarea)
        TextView tvCityarea;
        @Bind(R.id.item_select_cityarea_imageView_check)
        CheckBox iv_check;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
