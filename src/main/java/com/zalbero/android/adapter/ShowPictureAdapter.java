package com.zalbero.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbero.android.base.BaseContent;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of an insurance record's payment pictures (BaoXianAdapter). The cells take no clicks
 * themselves, so a tap reaches the grid's item listener.
 */
public class ShowPictureAdapter extends BaseAdapter {

    private List<ShowImagesBean> list;

    public void setList(List<ShowImagesBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_item, parent, false);
        }
        image = (ImageView) convertView.findViewById(R.id.picture_item_imageView);
        // url is a path under mBaseUrl, as the upload returned it
        Glide.with(parent.getContext()).load(BaseContent.mBaseUrl + list.get(position).getUrl()).error(R.color.background_gray).into(image);
        return convertView;
    }
}
