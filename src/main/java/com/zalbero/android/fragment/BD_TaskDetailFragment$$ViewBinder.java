/*
 * Looks up each view of the task-detail layout by id under a given root and stores it, cast to the
 * field's declared type, in the matching field of a BD_TaskDetailFragment. unbind later sets those
 * same fields back to null. The fragment calls ButterKnife.bind in onCreateView, so the fields can
 * be used only after that call and until unbind runs. Every lookup is required, so the layout
 * passed as source must contain all of these ids.
 */
package com.zalbero.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

/**
 * Typed on T extends BD_TaskDetailFragment, so one binder serves the fragment and any subclass. It
 * can write the fragment's package-visible fields because both classes sit in the same package.
 */
public class BD_TaskDetailFragment$$ViewBinder<T extends BD_TaskDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order. If an id is missing, findRequiredView throws at that point,
   * so fields bound earlier keep their views and the rest stay unassigned. The quoted field name
   * in each call is used only in the error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each find-and-cast pair overwrites it before the
    // next.
    View view;
    view = finder.findRequiredView(source, R.id.activity_task_details_singleTagView, "field 'mTagTypeListView'");
    // castView throws when the found view is not an instance of the field's type, for example if
    // this id pointed at a plain View rather than a SingleTagView. The error names the field using
    // the description string.
    target.mTagTypeListView = finder.castView(view, R.id.activity_task_details_singleTagView, "field 'mTagTypeListView'");
    view = finder.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName'");
    target.tvTaskName = finder.castView(view, R.id.tv_task_name, "field 'tvTaskName'");
    view = finder.findRequiredView(source, R.id.tv_salary, "field 'tvSalary'");
    target.tvSalary = finder.castView(view, R.id.tv_salary, "field 'tvSalary'");
    view = finder.findRequiredView(source, R.id.tv_task_place, "field 'tvTaskPlace'");
    target.tvTaskPlace = finder.castView(view, R.id.tv_task_place, "field 'tvTaskPlace'");
    view = finder.findRequiredView(source, R.id.tv_time_type, "field 'tvTimeType'");
    target.tvTimeType = finder.castView(view, R.id.tv_time_type, "field 'tvTimeType'");
    view = finder.findRequiredView(source, R.id.activity_task_details_requirement, "field 'mTagReqListView'");
    target.mTagReqListView = finder.castView(view, R.id.activity_task_details_requirement, "field 'mTagReqListView'");
    view = finder.findRequiredView(source, R.id.bt_task_state, "field 'btTaskState'");
    target.btTaskState = finder.castView(view, R.id.bt_task_state, "field 'btTaskState'");
    view = finder.findRequiredView(source, R.id.sc_task_info, "field 'scTaskInfo'");
    target.scTaskInfo = finder.castView(view, R.id.sc_task_info, "field 'scTaskInfo'");
    view = finder.findRequiredView(source, R.id.bt_opAddNode, "field 'bt_opAddNode'");
    target.bt_opAddNode = finder.castView(view, R.id.bt_opAddNode, "field 'bt_opAddNode'");
    view = finder.findRequiredView(source, R.id.ll_hasmore_details, "field 'll_hasmore'");
    target.ll_hasmore = finder.castView(view, R.id.ll_hasmore_details, "field 'll_hasmore'");
    view = finder.findRequiredView(source, R.id.tv_tishihasmore_details, "field 'tv_tishihasmore'");
    target.tv_tishihasmore = finder.castView(view, R.id.tv_tishihasmore_details, "field 'tv_tishihasmore'");
    view = finder.findRequiredView(source, R.id.img_hasmore_details, "field 'img_hasmore'");
    target.img_hasmore = finder.castView(view, R.id.img_hasmore_details, "field 'img_hasmore'");
    view = finder.findRequiredView(source, R.id.ll_groupChat_details, "field 'll_groupChat'");
    target.ll_groupChat = finder.castView(view, R.id.ll_groupChat_details, "field 'll_groupChat'");
    view = finder.findRequiredView(source, R.id.ll_addressList, "field 'll_addressList'");
    target.ll_addressList = finder.castView(view, R.id.ll_addressList, "field 'll_addressList'");
    view = finder.findRequiredView(source, R.id.tv_taskDetails_opdetails, "field 'taskDesp'");
    target.taskDesp = finder.castView(view, R.id.tv_taskDetails_opdetails, "field 'taskDesp'");
    view = finder.findRequiredView(source, R.id.ll_taskdesc, "field 'll_taskdesc'");
    target.ll_taskdesc = finder.castView(view, R.id.ll_taskdesc, "field 'll_taskdesc'");
    view = finder.findRequiredView(source, R.id.tv_taskDetails_Target, "field 'tv_taskDetails_Target'");
    target.tv_taskDetails_Target = finder.castView(view, R.id.tv_taskDetails_Target, "field 'tv_taskDetails_Target'");
    view = finder.findRequiredView(source, R.id.tv_taskDetails_Adv, "field 'tv_taskDetails_Adv'");
    target.tv_taskDetails_Adv = finder.castView(view, R.id.tv_taskDetails_Adv, "field 'tv_taskDetails_Adv'");
    view = finder.findRequiredView(source, R.id.tv_taskDetails_Req, "field 'tv_taskDetails_Req'");
    target.tv_taskDetails_Req = finder.castView(view, R.id.tv_taskDetails_Req, "field 'tv_taskDetails_Req'");
    view = finder.findRequiredView(source, R.id.tv_taskDetails_ReqGood, "field 'tv_taskDetails_ReqGood'");
    target.tv_taskDetails_ReqGood = finder.castView(view, R.id.tv_taskDetails_ReqGood, "field 'tv_taskDetails_ReqGood'");
    view = finder.findRequiredView(source, R.id.tv_taskDetails_opdetailsHint, "field 'tv_taskDetails_opdetailsHint'");
    target.tv_taskDetails_opdetailsHint = finder.castView(view, R.id.tv_taskDetails_opdetailsHint, "field 'tv_taskDetails_opdetailsHint'");
    view = finder.findRequiredView(source, R.id.tv_taskDetails_TargetHint, "field 'tv_taskDetails_TargetHint'");
    target.tv_taskDetails_TargetHint = finder.castView(view, R.id.tv_taskDetails_TargetHint, "field 'tv_taskDetails_TargetHint'");
    view = finder.findRequiredView(source, R.id.tv_taskDetails_AdvHint, "field 'tv_taskDetails_AdvHint'");
    target.tv_taskDetails_AdvHint = finder.castView(view, R.id.tv_taskDetails_AdvHint, "field 'tv_taskDetails_AdvHint'");
    view = finder.findRequiredView(source, R.id.tv_taskDetails_ReqHint, "field 'tv_taskDetails_ReqHint'");
    target.tv_taskDetails_ReqHint = finder.castView(view, R.id.tv_taskDetails_ReqHint, "field 'tv_taskDetails_ReqHint'");
    view = finder.findRequiredView(source, R.id.tv_taskDetails_ReqGoodsHint, "field 'tv_taskDetails_ReqGoodsHint'");
    target.tv_taskDetails_ReqGoodsHint = finder.castView(view, R.id.tv_taskDetails_ReqGoodsHint, "field 'tv_taskDetails_ReqGoodsHint'");
    view = finder.findRequiredView(source, R.id.ll_root_opdetails, "field 'llRootOpdetails'");
    target.llRootOpdetails = finder.castView(view, R.id.ll_root_opdetails, "field 'llRootOpdetails'");
    view = finder.findRequiredView(source, R.id.tv_task_completeCount, "field 'tv_task_completeCount'");
    target.tv_task_completeCount = finder.castView(view, R.id.tv_task_completeCount, "field 'tv_task_completeCount'");
    view = finder.findRequiredView(source, R.id.tv_task_ReceiveCount, "field 'tv_task_ReceiveCount'");
    target.tv_task_ReceiveCount = finder.castView(view, R.id.tv_task_ReceiveCount, "field 'tv_task_ReceiveCount'");
    view = finder.findRequiredView(source, R.id.tv_task_surplusCount, "field 'tv_task_surplusCount'");
    target.tv_task_surplusCount = finder.castView(view, R.id.tv_task_surplusCount, "field 'tv_task_surplusCount'");
    view = finder.findRequiredView(source, R.id.tv_task_placeHint, "field 'tv_task_placeHint'");
    // This field is declared as a plain View, so the found view is stored directly with no cast
    // step.
    target.tv_task_placeHint = view;
    view = finder.findRequiredView(source, R.id.nsl_step_list, "field 'nsl_step_list'");
    target.nsl_step_list = finder.castView(view, R.id.nsl_step_list, "field 'nsl_step_list'");
    view = finder.findRequiredView(source, R.id.btn_showPdf, "field 'btn_showPdf'");
    target.btn_showPdf = finder.castView(view, R.id.btn_showPdf, "field 'btn_showPdf'");
    view = finder.findRequiredView(source, R.id.tv_PdfName, "field 'tv_PdfName'");
    target.tv_PdfName = finder.castView(view, R.id.tv_PdfName, "field 'tv_PdfName'");
    view = finder.findRequiredView(source, R.id.ll_pdfInfo, "field 'll_pdfInfo'");
    target.ll_pdfInfo = finder.castView(view, R.id.ll_pdfInfo, "field 'll_pdfInfo'");
    view = finder.findRequiredView(source, R.id.btn_sharePdf, "field 'btn_sharePdf'");
    // The last lookup; once it succeeds, all 35 fields the fragment marks with @Bind hold views.
    target.btn_sharePdf = finder.castView(view, R.id.btn_sharePdf, "field 'btn_sharePdf'");
  }

  /**
   * Clears the same fields that bind set, one null per field, so the fragment no longer holds the
   * views after its view is torn down. It does not touch listeners or adapters set on those views.
   * Running it on a target that was never bound just writes nulls.
   */
  @Override
  public void unbind(T target) {
    target.mTagTypeListView = null;
    target.tvTaskName = null;
    target.tvSalary = null;
    target.tvTaskPlace = null;
    target.tvTimeType = null;
    target.mTagReqListView = null;
    target.btTaskState = null;
    target.scTaskInfo = null;
    target.bt_opAddNode = null;
    target.ll_hasmore = null;
    target.tv_tishihasmore = null;
    target.img_hasmore = null;
    target.ll_groupChat = null;
    target.ll_addressList = null;
    target.taskDesp = null;
    target.ll_taskdesc = null;
    target.tv_taskDetails_Target = null;
    target.tv_taskDetails_Adv = null;
    target.tv_taskDetails_Req = null;
    target.tv_taskDetails_ReqGood = null;
    target.tv_taskDetails_opdetailsHint = null;
    target.tv_taskDetails_TargetHint = null;
    target.tv_taskDetails_AdvHint = null;
    target.tv_taskDetails_ReqHint = null;
    target.tv_taskDetails_ReqGoodsHint = null;
    target.llRootOpdetails = null;
    target.tv_task_completeCount = null;
    target.tv_task_ReceiveCount = null;
    target.tv_task_surplusCount = null;
    target.tv_task_placeHint = null;
    target.nsl_step_list = null;
    target.btn_showPdf = null;
    target.tv_PdfName = null;
    target.ll_pdfInfo = null;
    target.btn_sharePdf = null;
  }
}
