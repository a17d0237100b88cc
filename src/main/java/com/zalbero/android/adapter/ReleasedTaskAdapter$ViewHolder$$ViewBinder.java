/*
 * Binds the six view fields of ReleasedTaskAdapter.ViewHolder to child views of a row through
 * ButterKnife's Finder, casting each to the field's type. unbind sets them all back to null.
 * ReleasedTaskAdapter's ViewHolder reaches this code when it calls ButterKnife.bind on itself.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.RoundedImageView;
import com.zalbero.android.yituiyun.R;

public class ReleasedTaskAdapter$ViewHolder$$ViewBinder<T extends ReleasedTaskAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent from the
        // row. castView reports the same field name when the view has the wrong type.
        View picView = (View) finder.findRequiredView(source, R.id.riv_task_pic, "field 'rivTaskPic'");
        target.rivTaskPic = (RoundedImageView) finder.castView(picView, R.id.riv_task_pic, "field 'rivTaskPic'");
        View nameView = (View) finder.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName'");
        target.tvTaskName = (TextView) finder.castView(nameView, R.id.tv_task_name, "field 'tvTaskName'");
        View placeView = (View) finder.findRequiredView(source, R.id.tv_task_place, "field 'tvTaskPlace'");
        target.tvTaskPlace = (TextView) finder.castView(placeView, R.id.tv_task_place, "field 'tvTaskPlace'");
        View timeTypeView = (View) finder.findRequiredView(source, R.id.tv_time_type, "field 'tvTimeType'");
        target.tvTimeType = (TextView) finder.castView(timeTypeView, R.id.tv_time_type, "field 'tvTimeType'");
        View beginView = (View) finder.findRequiredView(source, R.id.tv_begin, "field 'tvBegin'");
        target.tvBegin = (TextView) finder.castView(beginView, R.id.tv_begin, "field 'tvBegin'");
        View dividerView = (View) finder.findRequiredView(source, R.id.item_released_task_linearLayout_divider,
                "field 'llDivider'");
        target.llDivider = (LinearLayout) finder.castView(dividerView, R.id.item_released_task_linearLayout_divider,
                "field 'llDivider'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the row's views be collected while the holder object is
        // still reachable.
        target.rivTaskPic = null;
        target.tvTaskName = null;
        target.tvTaskPlace = null;
        target.tvTimeType = null;
        target.tvBegin = null;
        target.llDivider = null;
    }
}
