/*
 * Shows remote images from ShowImagesBean URLs and reports each tap with the index given to
 * setData and the tapped position. setData replaces the items and refreshes. getView loads each
 * image with Glide through the application context.
 */
package com.zalbero.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.yituiyun.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class PictureAdapter extends BaseAdapter {

    /**
     * index comes back unchanged with every click, which lets the receiver tell which adapter's
     * image was tapped.
     */
    private int index, screenWidth, screenHeigh, densityDpi;
    private List<ShowImagesBean> list;
    private OnPictureClickListener listener;

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        this.listener = listener;
    }

    public void setData(int index, List<ShowImagesBean> list, int screenWidth, int screenHeigh, int densityDpi) {
        this.index = index;
        this.list = list;
        this.screenWidth = screenWidth;
        this.screenHeigh = screenHeigh;
        this.densityDpi = densityDpi;
        this.notifyDataSetChanged();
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
        if (convertView == null) {
            // Inflating against the parent with attachToRoot set to false keeps the item's layout
            // params without adding the item to the parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.picture_item_imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The request is tied to the application context rather than the hosting screen, and a
        // failed load shows the gray background color.
        Glide.with(YtApplication.getInstance()).load(BaseContent.mBaseUrl + list.get(position).getUrl()).error(R.color.background_gray).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnPictureClickListener must
                // be called before any image can be tapped.
                listener.onClickImage(index, position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }

    public interface OnPictureClickListener {
        void onClickImage(int index, int position);
    }
}
