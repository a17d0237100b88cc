/*
 * Binds the seven InviteActivity views by resource id into the matching fields, and nulls them
 * again on unbind. Each lookup goes through findRequiredView and then castView, with the field
 * name passed so that a missing id or a wrong view type is reported against that field. bind and
 * unbind must list the same fields, so a field added to the activity needs a line in both.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.ll_toMyInvite, "field 'll_toMyInvite'");
    target.ll_toMyInvite = finder.castView(view, R.id.ll_toMyInvite, "field 'll_toMyInvite'");
    view = finder.findRequiredView(source, R.id.ll_toInviteIncome, "field 'll_toInviteIncome'");
    target.ll_toInviteIncome = finder.castView(view, R.id.ll_toInviteIncome, "field 'll_toInviteIncome'");
    view = finder.findRequiredView(source, R.id.tv_inviteCount, "field 'tv_inviteCount'");
    target.tv_inviteCount = finder.castView(view, R.id.tv_inviteCount, "field 'tv_inviteCount'");
    view = finder.findRequiredView(source, R.id.tv_inviteMoney, "field 'tv_inviteMoney'");
    target.tv_inviteMoney = finder.castView(view, R.id.tv_inviteMoney, "field 'tv_inviteMoney'");
    view = finder.findRequiredView(source, R.id.tv_toShare, "field 'tv_toShare'");
    target.tv_toShare = finder.castView(view, R.id.tv_toShare, "field 'tv_toShare'");
    view = finder.findRequiredView(source, R.id.tv_toShareCode, "field 'tv_toShareCode'");
    target.tv_toShareCode = finder.castView(view, R.id.tv_toShareCode, "field 'tv_toShareCode'");
  }

  /**
   * Reached through ButterKnife.unbind in InviteActivity.onDestroy. It drops the activity's
   * references to the bound views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.ll_toMyInvite = null;
    target.ll_toInviteIncome = null;
    target.tv_inviteCount = null;
    target.tv_inviteMoney = null;
    target.tv_toShare = null;
    target.tv_toShareCode = null;
  }
}
