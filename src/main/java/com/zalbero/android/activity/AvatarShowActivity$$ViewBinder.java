/*
 * Connects the three view fields of an AvatarShowActivity to its layout. bind finds each required
 * view by id in source, casts it to the field's type and stores it on the target, and unbind sets
 * the same three fields back to null. bind has to run before the activity reads these fields.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class AvatarShowActivity$$ViewBinder<T extends AvatarShowActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error ButterKnife raises when the view is missing
        // or has the wrong type.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.img_avatarshow, "field 'touXiangIv'");
        target.touXiangIv = finder.castView(view, R.id.img_avatarshow, "field 'touXiangIv'");
        view = finder.findRequiredView(source, R.id.activity_avatar_show, "field 'activityAvatarShow'");
        target.activityAvatarShow = finder.castView(view, R.id.activity_avatar_show, "field 'activityAvatarShow'");
    }


    @Override
    public void unbind(T target){
        target.titleBar = null;
        target.touXiangIv = null;
        target.activityAvatarShow = null;
    }
}
