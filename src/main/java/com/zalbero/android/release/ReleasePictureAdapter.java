package com.zalbero.android.release;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.yituiyun.R;

import java.io.File;
import java.util.List;

/**
 * Picture grid of a publish form: one cell per entry of drr, then one add cell while adding is
 * allowed and fewer than maxSize pictures are chosen. An entry that is the url of one of the
 * network images is loaded from the server; any other entry is a local file. The cells follow
 * drr, which every caller keeps in display order; the bitmaps the callers decode are not needed.
 */
public class ReleasePictureAdapter extends BaseAdapter {

    private Context context;
    private List<String> drr;
    private List<ShowImagesBean> netImgs;
    private int maxSize;
    private boolean showAdd;

    public ReleasePictureAdapter(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public void setData(Context context, List<String> drr, List<Bitmap> bmp, int maxSize, List<ShowImagesBean> netImgs, boolean showAdd) {
        this.context = context;
        this.drr = drr;
        this.maxSize = maxSize;
        this.netImgs = netImgs;
        this.showAdd = showAdd;
        notifyDataSetChanged();
    }

    private int pictureCount() {
        return drr == null ? 0 : drr.size();
    }

    private boolean hasAddCell() {
        return showAdd && pictureCount() < maxSize;
    }

    @Override
    public int getCount() {
        return pictureCount() + (hasAddCell() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < pictureCount() ? drr.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_published_grida, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == pictureCount()) {
            // 添加图片
            Glide.clear(holder.image);
            holder.image.setImageResource(R.drawable.icon_shop_enter_avatar);
        } else {
            String path = drr.get(position);
            if (isNetImage(path)) {
                Glide.with(context).load(BaseContent.mBaseUrl + path).error(R.color.background_gray).into(holder.image);
            } else {
                Glide.with(context).load(new File(path)).error(R.color.background_gray).into(holder.image);
            }
        }
        return convertView;
    }

    private boolean isNetImage(String path) {
        if (netImgs != null) {
            for (ShowImagesBean img : netImgs) {
                if (path.equals(img.getUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    class ViewHolder {
        ImageView image;
    }
}
