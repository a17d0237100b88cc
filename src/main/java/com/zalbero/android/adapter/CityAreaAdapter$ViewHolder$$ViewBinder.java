/*
 * ButterKnife view binder for CityAreaAdapter.ViewHolder. bind finds each required view in the row
 * by id and casts it into the matching holder field. The quoted field name is used in the error
 * raised when a view is missing or has the wrong type. unbind sets the same three fields back to
 * null.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class CityAreaAdapter$ViewHolder$$ViewBinder<T extends CityAreaAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_released_task_linearLayout_divider, "field 'llDivider'");
        target.llDivider = (LinearLayout) finder.castView(view, R.id.item_released_task_linearLayout_divider, "field 'llDivider'");
        view = (View) finder.findRequiredView(source, R.id.tv_cityarea, "field 'tvCityarea'");
        target.tvCityarea = (TextView) finder.castView(view, R.id.tv_cityarea, "field 'tvCityarea'");
        view = (View) finder.findRequiredView(source, R.id.item_select_cityarea_imageView_check, "field 'iv_check'");
        target.iv_check = (CheckBox) finder.castView(view, R.id.item_select_cityarea_imageView_check, "field 'iv_check'");
    }

    @Override
    public void unbind(final T target) {
        target.llDivider = null;
        target.tvCityarea = null;
        target.iv_check = null;
    }
}
