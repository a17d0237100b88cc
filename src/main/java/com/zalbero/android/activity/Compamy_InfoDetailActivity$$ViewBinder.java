/*
 * Connects the profile screen's fields to the views of its layout and releases them again. bind
 * looks up each view by resource id in source and casts it into the matching field of target,
 * which gives the activity's annotated fields their values. unbind sets the same eighteen fields
 * back to null. The two methods must keep the same list of fields: a field added to bind but not
 * to unbind keeps its view after unbinding.
 */
package com.zalbero.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

/**
 * Typed on the activity or a subclass, so it can assign the activity's package-visible fields
 * directly.
 */
public class Compamy_InfoDetailActivity$$ViewBinder<T extends Compamy_InfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails when source has no view with the id, and
   * castView fails when the view is not of the field's type. Both use the quoted field description
   * in their error message. A missing or wrongly typed view therefore stops binding at that field,
   * and later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is cast and stored before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.civ_company_head, "field 'civCompanyHead'");
    target.civCompanyHead = finder.castView(view, R.id.civ_company_head, "field 'civCompanyHead'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_company_tel, "field 'tvCompanyTel'");
    target.tvCompanyTel = finder.castView(view, R.id.tv_company_tel, "field 'tvCompanyTel'");
    view = finder.findRequiredView(source, R.id.tv_company_address, "field 'tvCompanyAddress'");
    target.tvCompanyAddress = finder.castView(view, R.id.tv_company_address, "field 'tvCompanyAddress'");
    view = finder.findRequiredView(source, R.id.tv_company_industry, "field 'tvCompanyIndustry'");
    target.tvCompanyIndustry = finder.castView(view, R.id.tv_company_industry, "field 'tvCompanyIndustry'");
    view = finder.findRequiredView(source, R.id.tv_company_requirements, "field 'tvCompanyRequirements'");
    target.tvCompanyRequirements = finder.castView(view, R.id.tv_company_requirements, "field 'tvCompanyRequirements'");
    view = finder.findRequiredView(source, R.id.sc_info, "field 'scInfo'");
    target.scInfo = finder.castView(view, R.id.sc_info, "field 'scInfo'");
    // Field names do not always follow the ids; here lianxi_btn goes to btn, and
    // fl_container_imgcompany goes to ll_imgcontainer below. When renaming either side, match them
    // by these pairs.
    view = finder.findRequiredView(source, R.id.lianxi_btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.lianxi_btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.infodetail_comm_helperview, "field 'helperView'");
    target.helperView = finder.castView(view, R.id.infodetail_comm_helperview, "field 'helperView'");
    view = finder.findRequiredView(source, R.id.fl_container_imgcompany, "field 'll_imgcontainer'");
    target.ll_imgcontainer = finder.castView(view, R.id.fl_container_imgcompany, "field 'll_imgcontainer'");
    view = finder.findRequiredView(source, R.id.img_floatHead_company, "field 'headView'");
    target.headView = finder.castView(view, R.id.img_floatHead_company, "field 'headView'");
    view = finder.findRequiredView(source, R.id.bt_company_addFriends, "field 'addfriends'");
    target.addfriends = finder.castView(view, R.id.bt_company_addFriends, "field 'addfriends'");
    view = finder.findRequiredView(source, R.id.tv_content_myinfons, "field 'dtcontent'");
    target.dtcontent = finder.castView(view, R.id.tv_content_myinfons, "field 'dtcontent'");
    view = finder.findRequiredView(source, R.id.ll_imagesshow_myinfos, "field 'll_imagescontainer'");
    target.ll_imagescontainer = finder.castView(view, R.id.ll_imagesshow_myinfos, "field 'll_imagescontainer'");
    view = finder.findRequiredView(source, R.id.rl_video_container, "field 'rl_videos'");
    target.rl_videos = finder.castView(view, R.id.rl_video_container, "field 'rl_videos'");
    view = finder.findRequiredView(source, R.id.img_videoicon_myinfos, "field 'img_videoplay'");
    target.img_videoplay = finder.castView(view, R.id.img_videoicon_myinfos, "field 'img_videoplay'");
    view = finder.findRequiredView(source, R.id.ll_dongtairoot_myinfos, "field 'll_donttairoot'");
    target.ll_donttairoot = finder.castView(view, R.id.ll_dongtairoot_myinfos, "field 'll_donttairoot'");
  }

  /**
   * Nulls the same fields in the order bind set them, so the target stops holding references to
   * its views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.civCompanyHead = null;
    target.tvCompanyName = null;
    target.tvCompanyTel = null;
    target.tvCompanyAddress = null;
    target.tvCompanyIndustry = null;
    target.tvCompanyRequirements = null;
    target.scInfo = null;
    target.btn = null;
    target.helperView = null;
    target.ll_imgcontainer = null;
    target.headView = null;
    target.addfriends = null;
    target.dtcontent = null;
    target.ll_imagescontainer = null;
    target.rl_videos = null;
    target.img_videoplay = null;
    target.ll_donttairoot = null;
  }
}
