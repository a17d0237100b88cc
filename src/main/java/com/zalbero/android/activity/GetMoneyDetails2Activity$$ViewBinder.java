/*
 * Attaches each view that the withdrawal, refund and income detail screen reads to a field on its
 * activity, and detaches them again. bind looks up every view in source by resource id through the
 * finder and casts it to the field's declared type. unbind sets the same fields back to null, so
 * the two methods must stay in step whenever a field is added or removed. bind must run before the
 * activity touches any of these fields, because until then they are null.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

/**
 * Binds any subclass of the activity, since the fields are reached through a target typed T.
 */
public class GetMoneyDetails2Activity$$ViewBinder<T extends GetMoneyDetails2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup, and each found view is cast straight into
   * its field, so the order of the pairs below does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the required form of the lookup: a missing id fails at bind time rather
    // than leaving a null field, and the quoted string names the field in that failure message.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // Field names do not always match their ids: tvType comes from tv_type_details, and
    // projectName comes from tv_getType_details.
    view = (View) finder.findRequiredView(source, R.id.tv_type_details, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type_details, "field 'tvType'");
    view = (View) finder.findRequiredView(source, R.id.tv_payto_details, "field 'paynums'");
    target.paynums = (TextView) finder.castView(view, R.id.tv_payto_details, "field 'paynums'");
    view = (View) finder.findRequiredView(source, R.id.tv_getType_details, "field 'projectName'");
    target.projectName = (TextView) finder.castView(view, R.id.tv_getType_details, "field 'projectName'");
    view = (View) finder.findRequiredView(source, R.id.tv_dataandtime_details, "field 'tvDataandtime'");
    target.tvDataandtime = (TextView) finder.castView(view, R.id.tv_dataandtime_details, "field 'tvDataandtime'");
    view = (View) finder.findRequiredView(source, R.id.tv_tixianstatus_details, "field 'tvTixianstatus'");
    target.tvTixianstatus = (TextView) finder.castView(view, R.id.tv_tixianstatus_details, "field 'tvTixianstatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_beizhu_details, "field 'tvBeizhuDetails'");
    target.tvBeizhuDetails = (TextView) finder.castView(view, R.id.tv_beizhu_details, "field 'tvBeizhuDetails'");
    // This is the root layout of the screen, bound like any other view.
    view = (View) finder.findRequiredView(source, R.id.activity_getmoney_details2, "field 'activityGetmoneyDetails2'");
    target.activityGetmoneyDetails2 = (LinearLayout) finder.castView(view, R.id.activity_getmoney_details2, "field 'activityGetmoneyDetails2'");
    // The activity wraps this container in its loading, error and data view helper, so it must be
    // bound before that helper is built.
    view = (View) finder.findRequiredView(source, R.id.ll_container_details, "field 'll_container_details'");
    target.ll_container_details = (LinearLayout) finder.castView(view, R.id.ll_container_details, "field 'll_container_details'");
    view = (View) finder.findRequiredView(source, R.id.tv_username_details, "field 'tvUsername'");
    target.tvUsername = (TextView) finder.castView(view, R.id.tv_username_details, "field 'tvUsername'");
    // The field tv_moenytishi is filled from the id tv_moenynums_details2; the two names differ,
    // so search by id when tracing it in the layout.
    view = (View) finder.findRequiredView(source, R.id.tv_moenynums_details2, "field 'tv_moenytishi'");
    target.tv_moenytishi = (TextView) finder.castView(view, R.id.tv_moenynums_details2, "field 'tv_moenytishi'");
    view = (View) finder.findRequiredView(source, R.id.ll_project_name, "field 'llProjectName'");
    target.llProjectName = (LinearLayout) finder.castView(view, R.id.ll_project_name, "field 'llProjectName'");
    view = (View) finder.findRequiredView(source, R.id.ll_nickname_details, "field 'llNickname'");
    target.llNickname = (LinearLayout) finder.castView(view, R.id.ll_nickname_details, "field 'llNickname'");
    view = (View) finder.findRequiredView(source, R.id.ll_beizhu_details2, "field 'llBeizhu'");
    target.llBeizhu = (LinearLayout) finder.castView(view, R.id.ll_beizhu_details2, "field 'llBeizhu'");
    view = (View) finder.findRequiredView(source, R.id.ll_getMoneyWay_details2, "field 'll_getMoneyWay_details2'");
    target.ll_getMoneyWay_details2 = (LinearLayout) finder.castView(view, R.id.ll_getMoneyWay_details2, "field 'll_getMoneyWay_details2'");
    view = (View) finder.findRequiredView(source, R.id.ll_drawMoneyStatus, "field 'll_drawMoneyStatus'");
    target.ll_drawMoneyStatus = (LinearLayout) finder.castView(view, R.id.ll_drawMoneyStatus, "field 'll_drawMoneyStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_tixianway_details, "field 'tv_tixianway_details'");
    target.tv_tixianway_details = (TextView) finder.castView(view, R.id.tv_tixianway_details, "field 'tv_tixianway_details'");
    // The three label views from here onward are relabelled by the activity only on its withdrawal
    // and refund path.
    view = (View) finder.findRequiredView(source, R.id.tv_payWayHint, "field 'tv_payWayHint'");
    target.tv_payWayHint = (TextView) finder.castView(view, R.id.tv_payWayHint, "field 'tv_payWayHint'");
    view = (View) finder.findRequiredView(source, R.id.tv_getStatus_details2, "field 'tv_getStatus_details2'");
    target.tv_getStatus_details2 = (TextView) finder.castView(view, R.id.tv_getStatus_details2, "field 'tv_getStatus_details2'");
    view = (View) finder.findRequiredView(source, R.id.tv_OrderNo_details, "field 'tv_OrderNo_details'");
    target.tv_OrderNo_details = (TextView) finder.castView(view, R.id.tv_OrderNo_details, "field 'tv_OrderNo_details'");
    // The order-number row and its text view are bound separately, because the activity reveals
    // the row only when an order number is present.
    view = (View) finder.findRequiredView(source, R.id.ll_OrderNo_details2, "field 'll_OrderNo_details2'");
    target.ll_OrderNo_details2 = (LinearLayout) finder.castView(view, R.id.ll_OrderNo_details2, "field 'll_OrderNo_details2'");
    view = (View) finder.findRequiredView(source, R.id.ll_drawMoneyPayment, "field 'll_drawMoneyPayment'");
    target.ll_drawMoneyPayment = (LinearLayout) finder.castView(view, R.id.ll_drawMoneyPayment, "field 'll_drawMoneyPayment'");
    view = (View) finder.findRequiredView(source, R.id.tv_Payment_details, "field 'tv_Payment_details'");
    target.tv_Payment_details = (TextView) finder.castView(view, R.id.tv_Payment_details, "field 'tv_Payment_details'");
  }

  /**
   * Clears exactly the 23 fields that bind sets, releasing the references to views. Any code that
   * reads these fields after unbind will see null.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tvType = null;
    target.paynums = null;
    target.projectName = null;
    target.tvDataandtime = null;
    target.tvTixianstatus = null;
    target.tvBeizhuDetails = null;
    target.activityGetmoneyDetails2 = null;
    target.ll_container_details = null;
    target.tvUsername = null;
    target.tv_moenytishi = null;
    target.llProjectName = null;
    target.llNickname = null;
    target.llBeizhu = null;
    target.ll_getMoneyWay_details2 = null;
    target.ll_drawMoneyStatus = null;
    target.tv_tixianway_details = null;
    target.tv_payWayHint = null;
    target.tv_getStatus_details2 = null;
    target.tv_OrderNo_details = null;
    target.ll_OrderNo_details2 = null;
    target.ll_drawMoneyPayment = null;
    // This is the last field; a field added to bind needs a matching line here.
    target.tv_Payment_details = null;
  }
}
