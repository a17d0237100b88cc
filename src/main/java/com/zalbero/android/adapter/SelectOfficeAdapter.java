/*
 * Lists OfficeBean entries, showing each office's name and address, with a marker image visible
 * only where isVisible is true. setData replaces the list and redraws. Taps on a row are reported
 * by position to the OnCusClickListener set through setOnCusClickListener.
 */
package com.zalbero.android.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.android.bean.OfficeBean;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;

public class SelectOfficeAdapter extends BaseAdapter{

    private OnCusClickListener listener;
    /**
     * Null until setData is called; getCount then returns 0, so no rows are requested.
     */
    private ArrayList<OfficeBean> list;

    public void setData(ArrayList<OfficeBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // 重用机制
        MyViewHolder viewHolder = null;
        if (view==null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_officelist_layout,null);
            viewHolder=new MyViewHolder();
            viewHolder.tv_1= (TextView) view.findViewById(R.id.item_selectoffice_tv_1);
            viewHolder.tv_2= (TextView) view.findViewById(R.id.item_selectoffice_tv_2);
            viewHolder.img= (ImageView) view.findViewById(R.id.item_selectoffice_img);
            view.setTag(viewHolder);
        }else {
            viewHolder= (MyViewHolder) view.getTag();
        }

        OfficeBean office = list.get(i);

        // GONE rather than INVISIBLE, so a hidden marker takes no space.
        viewHolder.img.setVisibility(office.isVisible()?View.VISIBLE:View.GONE);
        viewHolder.tv_1.setText(office.getName());
        viewHolder.tv_2.setText(office.getAddr());
        // The whole row is clickable, and its listener is replaced on every bind so it carries the
        // current position; setOnCusClickListener must be called before any row is tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onmItemClick(i);
            }
        });

        Log.e("qing",  String.valueOf(office.getAddr()));
        return view;
    }

    /**
     * Holds the row's views between reuses through the view's tag.
     */
    class MyViewHolder {
        TextView tv_1;
        TextView tv_2;
        ImageView img;
    }
    public void setOnCusClickListener(OnCusClickListener listener) {
        this.listener=listener;
    }

    public interface OnCusClickListener{
        public void onmItemClick(int position);
    }
}
