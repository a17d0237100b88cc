/*
 * Binds a list of ZiXunBean items to list rows, each showing a thumbnail, title, description and
 * formatted date. setData swaps in a whole new list and triggers a redraw. getView fills recycled
 * rows through a cached ViewHolder. A tap on a row's layout is forwarded as a position to the
 * listener given at construction.
 */
package com.zalbero.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.ZiXunBean;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ZiXunAdapter extends BaseAdapter {

    /**
     * Starts empty and is replaced, not copied, by setData; if setData passes null, getCount
     * reports no rows.
     */
    private ArrayList<ZiXunBean> list = new ArrayList<>();

    private zixun_item_clickListener listener;

    /**
     * Receives the adapter position of the tapped row, which indexes the list last passed to
     * setData.
     */
    public interface zixun_item_clickListener{
        void zixun_itemclick(int position);
    }

    public ZiXunAdapter(zixun_item_clickListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<ZiXunBean> list) {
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
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled convertView
        // reuses the holder stored in its tag and skips the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yunzha_zixun_layout, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.zixun_item_img);
            holder.title = (TextView) convertView.findViewById(R.id.zixun_item_title);
            holder.content = (TextView) convertView.findViewById(R.id.zixun_item_content);
            holder.date = (TextView) convertView.findViewById(R.id.zixun_item_date);
            holder.rly = (RelativeLayout) convertView.findViewById(R.id.zixun_item_rly);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (list != null && list.size() > 0) {

            ZiXunBean bean = list.get(position);
            holder.title.setText(bean.getTitle());
            holder.content.setText(bean.getDescription());
            // The stored input time is turned into a date string in the "yyyy.MM.dd" pattern.
            holder.date.setText(StringUtils.timeStamp2Date(bean.getInputtime(), "yyyy.MM.dd"));
            // The thumbnail path is appended to the base URL, and default_pic is shown if loading
            // fails.
            Glide.with(parent.getContext()).load(BaseContent.mBaseUrl + bean.getThumb()).error(R.drawable.default_pic).into(holder.img);

            // The listener is set again on every bind, so a recycled row reports its current
            // position rather than the one it was first created for.
            holder.rly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.zixun_itemclick(position);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView title;
        TextView content;
        TextView date;
        RelativeLayout rly;
    }
}
