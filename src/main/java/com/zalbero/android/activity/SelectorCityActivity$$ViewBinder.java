/*
 * Attaches the city selector screen's views to the activity's fields and hooks up its single click
 * handler. bind looks up each view by id in the source and casts it to the field's type. It also
 * puts a click listener on the left header layout, and that listener forwards to the activity's
 * onClick. unbind clears the same ten fields. The activity must be bound before any code reads
 * these fields, because until then they are null.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;

public class SelectorCityActivity$$ViewBinder<T extends SelectorCityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that includes the quoted description when an id is absent
   * from the source, so any layout missing one of these ids stops binding. castView then converts
   * the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selector_city_left_image, "field 'selectorCityLeftImage'");
    target.selectorCityLeftImage = finder.castView(view, R.id.selector_city_left_image, "field 'selectorCityLeftImage'");
    // The description names both the field and the onClick method, because this one view fills a
    // field and also gets the click listener below.
    view = finder.findRequiredView(source, R.id.selector_city_left_layout, "field 'selectorCityLeftLayout' and method 'onClick'");
    target.selectorCityLeftLayout = finder.castView(view, R.id.selector_city_left_layout, "field 'selectorCityLeftLayout'");
    // The debouncing listener drops rapid repeat clicks before calling the activity's onClick, so
    // a double tap on the back area reaches finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selector_city_title, "field 'selectorCityTitle'");
    target.selectorCityTitle = finder.castView(view, R.id.selector_city_title, "field 'selectorCityTitle'");
    view = finder.findRequiredView(source, R.id.selector_city_location_tv, "field 'selectorCityLocationTv'");
    target.selectorCityLocationTv = finder.castView(view, R.id.selector_city_location_tv, "field 'selectorCityLocationTv'");
    view = finder.findRequiredView(source, R.id.selector_city_hint_tv, "field 'selectorCityHintTv'");
    target.selectorCityHintTv = finder.castView(view, R.id.selector_city_hint_tv, "field 'selectorCityHintTv'");
    view = finder.findRequiredView(source, R.id.selector_city_location_linear, "field 'selectorCityLocationLinear'");
    target.selectorCityLocationLinear = finder.castView(view, R.id.selector_city_location_linear, "field 'selectorCityLocationLinear'");
    view = finder.findRequiredView(source, R.id.history_tagview, "field 'historyTagview'");
    target.historyTagview = finder.castView(view, R.id.history_tagview, "field 'historyTagview'");
    view = finder.findRequiredView(source, R.id.hot_tagview, "field 'hotTagview'");
    target.hotTagview = finder.castView(view, R.id.hot_tagview, "field 'hotTagview'");
    view = finder.findRequiredView(source, R.id.else_tagview, "field 'elseTagview'");
    target.elseTagview = finder.castView(view, R.id.else_tagview, "field 'elseTagview'");
    view = finder.findRequiredView(source, R.id.selector_city_scroll, "field 'selectorCityScroll'");
    target.selectorCityScroll = finder.castView(view, R.id.selector_city_scroll, "field 'selectorCityScroll'");
  }

  /**
   * Clears only the field references; the click listener set in bind stays on the left layout
   * view.
   */
  @Override public void unbind(T target) {
    target.selectorCityLeftImage = null;
    target.selectorCityLeftLayout = null;
    target.selectorCityTitle = null;
    target.selectorCityLocationTv = null;
    target.selectorCityHintTv = null;
    target.selectorCityLocationLinear = null;
    target.historyTagview = null;
    target.hotTagview = null;
    target.elseTagview = null;
    target.selectorCityScroll = null;
  }
}
