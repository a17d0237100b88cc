/*
 * Binds seven views from the inflated layout to the annotated fields of MyInviteActivity by
 * resource id, and clears them again on unbind. bind finds each view with findRequiredView and
 * then casts it to the field's declared type. The string passed with each call names the field and
 * is used in the error raised when the view is missing or has the wrong type. MyInviteActivity
 * reaches bind through ButterKnife.bind(this) at creation and reaches unbind through
 * ButterKnife.unbind(this) in onDestroy.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyInviteActivity$$ViewBinder<T extends MyInviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, and each view is assigned to its field right
    // after its own lookup.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the source, so a
    // layout without one of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_firstColumnHint, "field 'tv_firstColumnHint'");
    target.tv_firstColumnHint = (TextView) finder.castView(view, R.id.tv_firstColumnHint, "field 'tv_firstColumnHint'");
    view = finder.findRequiredView(source, R.id.tv_SecondColumnHint, "field 'tv_SecondColumnHint'");
    target.tv_SecondColumnHint = (TextView) finder.castView(view, R.id.tv_SecondColumnHint, "field 'tv_SecondColumnHint'");
    view = finder.findRequiredView(source, R.id.tv_FourthColumnHint, "field 'tv_FourthColumnHint'");
    target.tv_FourthColumnHint = (TextView) finder.castView(view, R.id.tv_FourthColumnHint, "field 'tv_FourthColumnHint'");
    view = finder.findRequiredView(source, R.id.nsl_invite, "field 'nsl_invite'");
    target.nsl_invite = (NoScrollListView) finder.castView(view, R.id.nsl_invite, "field 'nsl_invite'");
    view = finder.findRequiredView(source, R.id.invite_scroll, "field 'invite_scroll'");
    target.invite_scroll = (PullToRefreshScrollView) finder.castView(view, R.id.invite_scroll, "field 'invite_scroll'");
    view = finder.findRequiredView(source, R.id.tv_ThirdColumnHint, "field 'tv_ThirdColumnHint'");
    target.tv_ThirdColumnHint = (TextView) finder.castView(view, R.id.tv_ThirdColumnHint, "field 'tv_ThirdColumnHint'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind, so the activity no longer references its views after
    // onDestroy.
    target.titleBar = null;
    target.tv_firstColumnHint = null;
    target.tv_SecondColumnHint = null;
    target.tv_FourthColumnHint = null;
    target.nsl_invite = null;
    target.invite_scroll = null;
    target.tv_ThirdColumnHint = null;
  }
}
