/*
 * Shows goods rows with a title, the current price, a struck-through old price, a booked count and
 * a thumbnail, and sends row taps to the listener given in the constructor. Until setData is
 * called the list is empty, so no rows appear. setData swaps in a new list and refreshes the view.
 */
package com.zalbero.android.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.GoodBean;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GoodAdapter extends BaseAdapter{
    private ArrayList<GoodBean> list=new ArrayList<GoodBean>();
    public interface good_item_clickListener {
         void good_itemclick(int position);
    }
    private good_item_clickListener  listener;
    public GoodAdapter(good_item_clickListener listener){
        this.listener=listener;
    }
    /**
     * Only the reference is stored. The list passed in must not be null, because getCount calls
     * size on it.
     */
    public void setData(ArrayList<GoodBean> list){
        this.list=list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Both branches give list.size(), so an empty list gives zero rows.
        return list.size()==0?0:list.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder  holder=null;
        if (view==null){
            view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.iten_yunzhan_good_layout,null);
            holder=new ViewHolder();
            holder.img= (ImageView) view.findViewById(R.id.like_item_img);
            holder.title= (TextView) view.findViewById(R.id.like_item_title);
            holder.price_1= (TextView) view.findViewById(R.id.money_1);
            holder.price_2= (TextView) view.findViewById(R.id.money_2);
            holder.yudingNum= (TextView) view.findViewById(R.id.like_item_yudingNun);
            holder.rly= (RelativeLayout) view.findViewById(R.id.good_item_rly);
            view.setTag(holder);
        }else {
             holder= (ViewHolder) view.getTag();
        }
        // Rows are bound only when the list has items, so each index i is valid here.
        if (list!=null&&list.size()>0){
            final GoodBean bean=list.get(i);
            holder.title.setText(bean.getTitle());
            holder.price_1.setText(bean.getPrice());
            holder.price_2.setText(bean.getOldPrice());
            // setFlags replaces all of the paint's flags with strike-through plus anti-aliasing,
            // which draws a line through the old price.
            holder.price_2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The booked count is followed by a fixed Chinese label meaning that many people have
            // booked.
            holder.yudingNum.setText(bean.getJoinNum()+"人已预订");
            // The click listener is rebuilt on each bind with the current i, so a recycled row
            // reports the right index.
            holder.rly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.good_itemclick(i);
                }
            });
            Glide.with(viewGroup.getContext())
                    .load(BaseContent.mBaseUrl+bean.getThumb())
                    .error(R.drawable.default_pic)
                    .into(holder.img);
        }
        return view;
    }
    class ViewHolder {
        ImageView img;
        TextView title,price_1,price_2,rmb_2,yudingNum;
        RelativeLayout rly;
    }

}
