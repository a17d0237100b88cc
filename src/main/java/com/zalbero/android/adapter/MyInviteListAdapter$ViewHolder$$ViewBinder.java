/*
 * Binds the four column TextViews of a MyInviteListAdapter.ViewHolder for ButterKnife: bind finds
 * each view by id in the given source and casts it into the matching holder field, and unbind sets
 * those fields back to null.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class MyInviteListAdapter$ViewHolder$$ViewBinder<T extends MyInviteListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the bound row layout must contain all four
    // ids.
    view = finder.findRequiredView(source, R.id.tv_firstColumnValue, "field 'tv_firstColumnValue'");
    target.tv_firstColumnValue = finder.castView(view, R.id.tv_firstColumnValue, "field 'tv_firstColumnValue'");
    view = finder.findRequiredView(source, R.id.tv_SecondColumnValue, "field 'tv_SecondColumnValue'");
    target.tv_SecondColumnValue = finder.castView(view, R.id.tv_SecondColumnValue, "field 'tv_SecondColumnValue'");
    view = finder.findRequiredView(source, R.id.tv_FourthColumnValue, "field 'tv_FourthColumnValue'");
    target.tv_FourthColumnValue = finder.castView(view, R.id.tv_FourthColumnValue, "field 'tv_FourthColumnValue'");
    view = finder.findRequiredView(source, R.id.tv_ThirdColumnValue, "field 'tv_ThirdColumnValue'");
    target.tv_ThirdColumnValue = finder.castView(view, R.id.tv_ThirdColumnValue, "field 'tv_ThirdColumnValue'");
  }

  @Override public void unbind(T target) {
    target.tv_firstColumnValue = null;
    target.tv_SecondColumnValue = null;
    target.tv_FourthColumnValue = null;
    target.tv_ThirdColumnValue = null;
  }
}
