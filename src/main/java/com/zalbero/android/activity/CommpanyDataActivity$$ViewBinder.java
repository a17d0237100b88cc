/*
 * Connects the views of the company-data screen to the @Bind fields of CommpanyDataActivity, and
 * later releases them. ButterKnife.bind on the activity reaches bind here. It looks up each id in
 * the source through the Finder, casts the found view to the field's declared type and stores it
 * on the target. ButterKnife.unbind, called from the activity's onDestroy, reaches unbind, which
 * sets the same fields back to null. The two methods must stay in step with the field list, or a
 * field bound but not cleared keeps its view referenced after unbinding.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

/**
 * Lives in the activity's package so it can assign the package-private view fields directly. The
 * type bound lets a subclass of the activity reuse the same bindings.
 */
public class CommpanyDataActivity$$ViewBinder<T extends CommpanyDataActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails during
   * binding instead of leaving a field null. The quoted text names the field in that failure
   * message. The view variable is only a scratch slot between each lookup and its typed cast.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commpanyData_titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.commpanyData_titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.circle_rly_com, "field 'circle_rly'");
    target.circle_rly = finder.castView(view, R.id.circle_rly_com, "field 'circle_rly'");
    view = finder.findRequiredView(source, R.id.name_comm_rly, "field 'commName_rly'");
    target.commName_rly = finder.castView(view, R.id.name_comm_rly, "field 'commName_rly'");
    view = finder.findRequiredView(source, R.id.name_comm, "field 'commName_tv'");
    target.commName_tv = finder.castView(view, R.id.name_comm, "field 'commName_tv'");
    view = finder.findRequiredView(source, R.id.address_comm_rly, "field 'address_rly'");
    target.address_rly = finder.castView(view, R.id.address_comm_rly, "field 'address_rly'");
    view = finder.findRequiredView(source, R.id.address_comm, "field 'address_tv'");
    target.address_tv = finder.castView(view, R.id.address_comm, "field 'address_tv'");
    view = finder.findRequiredView(source, R.id.fuzename_comm_rly, "field 'fuzeName_rly'");
    target.fuzeName_rly = finder.castView(view, R.id.fuzename_comm_rly, "field 'fuzeName_rly'");
    view = finder.findRequiredView(source, R.id.fuzename_comm, "field 'fuzeName_tv'");
    target.fuzeName_tv = finder.castView(view, R.id.fuzename_comm, "field 'fuzeName_tv'");
    view = finder.findRequiredView(source, R.id.bindphone_comm_rly, "field 'changePhone_rly'");
    target.changePhone_rly = finder.castView(view, R.id.bindphone_comm_rly, "field 'changePhone_rly'");
    view = finder.findRequiredView(source, R.id.bindphone_comm, "field 'changePhone_tv'");
    target.changePhone_tv = finder.castView(view, R.id.bindphone_comm, "field 'changePhone_tv'");
    view = finder.findRequiredView(source, R.id.netaddress_comm_rly, "field 'netAddress_rly'");
    target.netAddress_rly = finder.castView(view, R.id.netaddress_comm_rly, "field 'netAddress_rly'");
    view = finder.findRequiredView(source, R.id.netaddress_comm, "field 'netAddress_tv'");
    target.netAddress_tv = finder.castView(view, R.id.netaddress_comm, "field 'netAddress_tv'");
    view = finder.findRequiredView(source, R.id.yingyezhizhao_img, "field 'zhiZhao_img'");
    target.zhiZhao_img = finder.castView(view, R.id.yingyezhizhao_img, "field 'zhiZhao_img'");
    view = finder.findRequiredView(source, R.id.mingpian_img, "field 'mingpian_img'");
    target.mingpian_img = finder.castView(view, R.id.mingpian_img, "field 'mingpian_img'");
    // castView returns the custom CircleImageView type the field declares, so a layout whose
    // circle_com is another view class fails here rather than later.
    view = finder.findRequiredView(source, R.id.circle_com, "field 'touXiang'");
    target.touXiang = finder.castView(view, R.id.circle_com, "field 'touXiang'");
    view = finder.findRequiredView(source, R.id.scroll_personalcener_comm, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll_personalcener_comm, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.personalcenter_popwith_comm, "field 'view_rly'");
    target.view_rly = finder.castView(view, R.id.personalcenter_popwith_comm, "field 'view_rly'");
    view = finder.findRequiredView(source, R.id.personalcenter_qiyetype_tv_comm, "field 'tv'");
    target.tv = finder.castView(view, R.id.personalcenter_qiyetype_tv_comm, "field 'tv'");
    view = finder.findRequiredView(source, R.id.pop_img_comm, "field 'pop_img'");
    target.pop_img = finder.castView(view, R.id.pop_img_comm, "field 'pop_img'");
    view = finder.findRequiredView(source, R.id.commpanttype_rly, "field 'commType'");
    target.commType = finder.castView(view, R.id.commpanttype_rly, "field 'commType'");
    // The binder only fetches this container. The activity makes it visible only after the loaded
    // profile turns out to carry referee data.
    view = finder.findRequiredView(source, R.id.ll_referrersInfo, "field 'll_referrersInfo'");
    target.ll_referrersInfo = finder.castView(view, R.id.ll_referrersInfo, "field 'll_referrersInfo'");
    view = finder.findRequiredView(source, R.id.referrerName_comm, "field 'referrerName_comm'");
    target.referrerName_comm = finder.castView(view, R.id.referrerName_comm, "field 'referrerName_comm'");
    view = finder.findRequiredView(source, R.id.referrerPhone_comm, "field 'referrerPhone_comm'");
    target.referrerPhone_comm = finder.castView(view, R.id.referrerPhone_comm, "field 'referrerPhone_comm'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity holds no views after
   * onDestroy. Any field added to bind needs a matching null assignment here.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.circle_rly = null;
    target.commName_rly = null;
    target.commName_tv = null;
    target.address_rly = null;
    target.address_tv = null;
    target.fuzeName_rly = null;
    target.fuzeName_tv = null;
    target.changePhone_rly = null;
    target.changePhone_tv = null;
    target.netAddress_rly = null;
    target.netAddress_tv = null;
    target.zhiZhao_img = null;
    target.mingpian_img = null;
    target.touXiang = null;
    target.scroll = null;
    target.view_rly = null;
    target.tv = null;
    target.pop_img = null;
    target.commType = null;
    target.ll_referrersInfo = null;
    target.referrerName_comm = null;
    target.referrerPhone_comm = null;
  }
}
