/*
 * Builds each grid cell as a bare ImageView in code and loads its picture with Glide. The cell is
 * recycled by casting convertView back to ImageView. setData swaps the list and redraws, and a
 * null list gives no cells.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;

import java.util.List;

/**
 * The pictures of a friends-circle post with more than one picture, in its grid; the grid's
 * item click opens them.
 */
public class CommentPictureAdapter extends BaseAdapter {
    /**
     * Null until setData is called, so the grid starts empty.
     */
    private List<ShowImagesBean> list;

    public void setData(List<ShowImagesBean> list) {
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
        // Each cell is created here as a plain ImageView, so a recycled convertView can be cast
        // straight back.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            // AbsListView.LayoutParams are used because the parent is a grid. Each cell fills its
            // column's width and is a fixed 90dp tall.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(90)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Loading into a reused ImageView replaces the request it held before, so a recycled cell
        // does not keep an old picture. default_pic shows when the load fails.
        Glide.with(parent.getContext()).load(BaseContent.mBaseUrl + list.get(position).getUrl())
                .error(R.drawable.default_pic).into(imageView);
        return imageView;
    }
}
