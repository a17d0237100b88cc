/*
 * One banner page. createView builds a centre-cropped ImageView and keeps it in a field, and
 * UpdateUI loads the url into that field with Glide, so createView must run first on the same
 * holder.
 */
package com.zalbero.android.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalbero.android.banner.Holder;
import com.zalbero.android.yituiyun.R;

/**
 * 轮播图的一页: 用Glide加载网络图片(完整的url).
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // default_pic shows while the image loads and stays if the load fails.
        Glide.with(context)
                .load(data)
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .into(imageView);
    }
}
