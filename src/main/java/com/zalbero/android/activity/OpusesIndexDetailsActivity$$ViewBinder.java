/*
 * Looks up each view the activity needs in a view source and stores it in the matching
 * package-visible field, then clears all of those fields again on unbind. ButterKnife.bind(this)
 * in the activity's OnActCreate runs bind with the activity itself as target, so every field is
 * filled before any listener, map or network code reads it. bind and unbind cover the same forty
 * fields. A field added to one must be added to the other, and its id and type must agree with the
 * activity's @Bind declaration.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.customView.tagView.SingleTagView;
import com.zalbero.android.yituiyun.R;

/**
 * The generic bound T lets one binder serve OpusesIndexDetailsActivity and any subclass. The
 * activity's bound fields cannot be private, because this class assigns them directly.
 */
public class OpusesIndexDetailsActivity$$ViewBinder<T extends OpusesIndexDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set by a pair of calls. findRequiredView fails with a message naming the quoted
   * field when the id is absent from source, and castView fails when the found view is not the
   * field's declared type. A layout change that drops or retypes a view therefore fails here, at
   * bind time, rather than as a null or class-cast error later. The local view is reused for every
   * pair and carries nothing from one pair to the next.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_salary, "field 'tvSalary'");
    target.tvSalary = finder.castView(view, R.id.tv_salary, "field 'tvSalary'");
    view = finder.findRequiredView(source, R.id.tv_task_place, "field 'tvTaskPlace'");
    target.tvTaskPlace = finder.castView(view, R.id.tv_task_place, "field 'tvTaskPlace'");
    view = finder.findRequiredView(source, R.id.tv_time_type, "field 'tvTimeType'");
    target.tvTimeType = finder.castView(view, R.id.tv_time_type, "field 'tvTimeType'");
    // This SingleTagView is the one getTagTest fills. The requirement tags built by getTagTestR go
    // to the second SingleTagView, bound a few lines below from activity_task_details_requirement.
    view = finder.findRequiredView(source, R.id.activity_task_details_singleTagView, "field 'activityTaskDetailsSingleTagView'");
    target.activityTaskDetailsSingleTagView = finder.castView(view, R.id.activity_task_details_singleTagView, "field 'activityTaskDetailsSingleTagView'");
    view = finder.findRequiredView(source, R.id.tv_people_number, "field 'tvPeopleNumber'");
    target.tvPeopleNumber = finder.castView(view, R.id.tv_people_number, "field 'tvPeopleNumber'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_extension_number, "field 'tvExtensionNumber'");
    target.tvExtensionNumber = finder.castView(view, R.id.tv_extension_number, "field 'tvExtensionNumber'");
    view = finder.findRequiredView(source, R.id.activity_task_details_requirement, "field 'activityTaskDetailsRequirement'");
    target.activityTaskDetailsRequirement = finder.castView(view, R.id.activity_task_details_requirement, "field 'activityTaskDetailsRequirement'");
    view = finder.findRequiredView(source, R.id.sc_task_info, "field 'scTaskInfo'");
    target.scTaskInfo = finder.castView(view, R.id.sc_task_info, "field 'scTaskInfo'");
    // These views form the favourite toggle and the main action button. The activity changes the
    // image's selected state and the text label together whenever the favourite status changes,
    // and relabels the button from the loaded detail.
    view = finder.findRequiredView(source, R.id.img_collect_opdetails, "field 'imgCollectOpdetails'");
    target.imgCollectOpdetails = finder.castView(view, R.id.img_collect_opdetails, "field 'imgCollectOpdetails'");
    view = finder.findRequiredView(source, R.id.tv_collect_opdetails, "field 'tvCollectOpdetails'");
    target.tvCollectOpdetails = finder.castView(view, R.id.tv_collect_opdetails, "field 'tvCollectOpdetails'");
    view = finder.findRequiredView(source, R.id.bt_opOkstate_opdetails, "field 'btOpOkstateOpdetails'");
    target.btOpOkstateOpdetails = finder.castView(view, R.id.bt_opOkstate_opdetails, "field 'btOpOkstateOpdetails'");
    view = finder.findRequiredView(source, R.id.ll_root_opdetails, "field 'llRootOpdetails'");
    target.llRootOpdetails = finder.castView(view, R.id.ll_root_opdetails, "field 'llRootOpdetails'");
    // The id is spelled ll_collectoion_container while the field is llcollection. The quoted name
    // is used only in the error message, so the id spelling must match the layout, not the field.
    view = finder.findRequiredView(source, R.id.ll_collectoion_container, "field 'llcollection'");
    target.llcollection = finder.castView(view, R.id.ll_collectoion_container, "field 'llcollection'");
    view = finder.findRequiredView(source, R.id.ll_tagsContainer, "field 'll_tagsContainer'");
    target.ll_tagsContainer = finder.castView(view, R.id.ll_tagsContainer, "field 'll_tagsContainer'");
    // The "has more" row, its text and its arrow image drive the activity's expand and collapse of
    // the city list in ll_addressList.
    view = finder.findRequiredView(source, R.id.ll_hasmore_details, "field 'll_hasmore'");
    target.ll_hasmore = finder.castView(view, R.id.ll_hasmore_details, "field 'll_hasmore'");
    view = finder.findRequiredView(source, R.id.tv_tishihasmore_details, "field 'tv_tishihasmore'");
    target.tv_tishihasmore = finder.castView(view, R.id.tv_tishihasmore_details, "field 'tv_tishihasmore'");
    view = finder.findRequiredView(source, R.id.img_hasmore_details, "field 'img_hasmoretishi'");
    target.img_hasmoretishi = finder.castView(view, R.id.img_hasmore_details, "field 'img_hasmoretishi'");
    view = finder.findRequiredView(source, R.id.tv_taskDetails_opdetails, "field 'taskDesp'");
    target.taskDesp = finder.castView(view, R.id.tv_taskDetails_opdetails, "field 'taskDesp'");
    view = finder.findRequiredView(source, R.id.ll_taskdesc, "field 'll_taskdesc'");
    target.ll_taskdesc = finder.castView(view, R.id.ll_taskdesc, "field 'll_taskdesc'");
    // Body texts and their Hint headers are bound as pairs. The activity shows or hides each
    // header together with its body, depending on whether the matching detail string is empty.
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
    view = finder.findRequiredView(source, R.id.tv_task_completeCount, "field 'tv_task_completeCount'");
    target.tv_task_completeCount = finder.castView(view, R.id.tv_task_completeCount, "field 'tv_task_completeCount'");
    view = finder.findRequiredView(source, R.id.tv_task_ReceiveCount, "field 'tv_task_ReceiveCount'");
    target.tv_task_ReceiveCount = finder.castView(view, R.id.tv_task_ReceiveCount, "field 'tv_task_ReceiveCount'");
    view = finder.findRequiredView(source, R.id.tv_task_surplusCount, "field 'tv_task_surplusCount'");
    target.tv_task_surplusCount = finder.castView(view, R.id.tv_task_surplusCount, "field 'tv_task_surplusCount'");
    view = finder.findRequiredView(source, R.id.ll_addressList, "field 'll_addressList'");
    target.ll_addressList = finder.castView(view, R.id.ll_addressList, "field 'll_addressList'");
    // tv_task_placeHint is declared as a plain View, so the found view is assigned without
    // castView and any view type under this id is accepted. The activity only changes its
    // visibility.
    view = finder.findRequiredView(source, R.id.tv_task_placeHint, "field 'tv_task_placeHint'");
    target.tv_task_placeHint = view;
    // The NoScrollListView holds the execution-step rows; the activity sets its adapter after
    // binding.
    view = finder.findRequiredView(source, R.id.nsl_step_list, "field 'nsl_step_list'");
    target.nsl_step_list = finder.castView(view, R.id.nsl_step_list, "field 'nsl_step_list'");
    view = finder.findRequiredView(source, R.id.btn_showPdf, "field 'btn_showPdf'");
    target.btn_showPdf = finder.castView(view, R.id.btn_showPdf, "field 'btn_showPdf'");
    view = finder.findRequiredView(source, R.id.tv_PdfName, "field 'tv_PdfName'");
    target.tv_PdfName = finder.castView(view, R.id.tv_PdfName, "field 'tv_PdfName'");
    // The PDF attachment row. The activity makes the container visible only when a detail response
    // carries both an enclosure path and its name, and the two text buttons open or share that
    // file.
    view = finder.findRequiredView(source, R.id.ll_pdfInfo, "field 'll_pdfInfo'");
    target.ll_pdfInfo = finder.castView(view, R.id.ll_pdfInfo, "field 'll_pdfInfo'");
    view = finder.findRequiredView(source, R.id.btn_sharePdf, "field 'btn_sharePdf'");
    target.btn_sharePdf = finder.castView(view, R.id.btn_sharePdf, "field 'btn_sharePdf'");
  }

  /**
   * Sets every field that bind assigned back to null. The activity calls ButterKnife.unbind(this)
   * from onDestroy, so code that runs afterwards must not read these fields.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tvSalary = null;
    target.tvTaskPlace = null;
    target.tvTimeType = null;
    target.activityTaskDetailsSingleTagView = null;
    target.tvPeopleNumber = null;
    target.tvOrderNumber = null;
    target.tvExtensionNumber = null;
    target.activityTaskDetailsRequirement = null;
    target.scTaskInfo = null;
    target.imgCollectOpdetails = null;
    target.tvCollectOpdetails = null;
    target.btOpOkstateOpdetails = null;
    target.llRootOpdetails = null;
    target.llcollection = null;
    target.ll_tagsContainer = null;
    target.ll_hasmore = null;
    target.tv_tishihasmore = null;
    target.img_hasmoretishi = null;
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
    target.tv_task_completeCount = null;
    target.tv_task_ReceiveCount = null;
    target.tv_task_surplusCount = null;
    target.ll_addressList = null;
    target.tv_task_placeHint = null;
    target.nsl_step_list = null;
    target.btn_showPdf = null;
    target.tv_PdfName = null;
    target.ll_pdfInfo = null;
    target.btn_sharePdf = null;
  }
}
