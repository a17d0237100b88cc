/*
 * Shows ShowImagesBean pictures in a grid. Each cell comes from item_published_grida, and its
 * image is loaded from the base URL plus the bean's path. The list is given once to the
 * constructor and read directly on every bind.
 */
package com.zalbero.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.yituiyun.R;

import java.util.List;

/**
 * Image grid of ShowImagesBean (urls relative to mBaseUrl). The caller handles the item clicks.
 */
public class MImagesAdapter extends BaseAdapter {

    /**
     * Held by reference. A null list gives an empty grid.
     */
    private List<ShowImagesBean> list;

    /**
     * The list is not copied. No setter exists, so the caller changes this same list and then
     * notifies.
     */
    public MImagesAdapter(List<ShowImagesBean> list) {
        this.list = list;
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
        // Recycled cells are reused, and only the image load is repeated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_published_grida, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
        // The gray background colour shows when loading fails.
        Glide.with(parent.getContext()).load(BaseContent.mBaseUrl + list.get(position).getUrl()).error(R.color.background_gray).into(image);
        return convertView;
    }
}
