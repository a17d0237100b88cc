/*
 * Connects the publish screen's fields to its layout. bind looks up each view by resource id in
 * the given source and stores it on the target activity, cast to the field's type. unbind clears
 * the same fields. The activity's ButterKnife.bind(this) call in its create step runs bind, so it
 * must come before any bound field is used.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollGridView;
import com.zalbero.android.yituiyun.R;

/**
 * T can be FriendsPublishActivity or any subclass of it, so the same binder serves both. Every
 * field written here is package-private in the activity, which is why the binder sits in the same
 * package.
 */
public class FriendsPublishActivity$$ViewBinder<T extends FriendsPublishActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for each lookup. findRequiredView fails with the quoted
        // field description when an id is absent from the layout, so a layout missing any of these
        // ten ids stops binding at that view.
        View view;
        view = finder.findRequiredView(source, R.id.friend_publish_main, "field 'friend_publish_main'");
        target.friend_publish_main = finder.castView(view, R.id.friend_publish_main, "field 'friend_publish_main'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.friends_publish_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.friends_publish_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.friends_publish_tv_num, "field 'tv_num'");
        target.tv_num = finder.castView(view, R.id.friends_publish_tv_num, "field 'tv_num'");
        view = finder.findRequiredView(source, R.id.friends_publish_ll, "field 'mLinearLayout'");
        target.mLinearLayout = finder.castView(view, R.id.friends_publish_ll, "field 'mLinearLayout'");
        view = finder.findRequiredView(source, R.id.friends_publish_gridView, "field 'mGridview'");
        target.mGridview = finder.castView(view, R.id.friends_publish_gridView, "field 'mGridview'");
        view = finder.findRequiredView(source, R.id.friends_publish_btn, "field 'friends_publish_btn'");
        target.friends_publish_btn = finder.castView(view, R.id.friends_publish_btn, "field 'friends_publish_btn'");
        view = finder.findRequiredView(source, R.id.item_grida_image, "field 'imgAddVideo'");
        target.imgAddVideo = finder.castView(view, R.id.item_grida_image, "field 'imgAddVideo'");
        view = finder.findRequiredView(source, R.id.img_playVideo, "field 'imgPlayVideo'");
        target.imgPlayVideo = finder.castView(view, R.id.img_playVideo, "field 'imgPlayVideo'");
        view = finder.findRequiredView(source, R.id.rl_video_add, "field 'rl_videoAdd'");
        target.rl_videoAdd = finder.castView(view, R.id.rl_video_add, "field 'rl_videoAdd'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the ten fields that bind set, in the same order, so the activity no longer holds
        // the views after unbinding.
        target.friend_publish_main = null;
        target.titleBar = null;
        target.et_content = null;
        target.tv_num = null;
        target.mLinearLayout = null;
        target.mGridview = null;
        target.friends_publish_btn = null;
        target.imgAddVideo = null;
        target.imgPlayVideo = null;
        target.rl_videoAdd = null;
    }
}
