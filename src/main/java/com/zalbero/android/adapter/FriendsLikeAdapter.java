package com.zalbero.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.CollectAvatarBean;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;

import java.util.List;

/**
 * The avatars of the users who liked a friends-circle post; the grid's item click opens that
 * user's page.
 */
public class FriendsLikeAdapter extends BaseAdapter {
    private List<CollectAvatarBean> list;

    public void setData(List<CollectAvatarBean> list) {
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
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(UIUtils.dp2px(30), UIUtils.dp2px(30)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // like the post's own avatar: a full address as it is, a path under the base URL
        String avatar = String.valueOf(list.get(position).getAvatar());
        Glide.with(parent.getContext()).load(avatar.contains("http") ? avatar : BaseContent.mBaseUrl + avatar)
                .error(R.drawable.default_head).into(imageView);
        return imageView;
    }
}
