/*
 * Connects EditRequActivity's annotated view fields to the views of its layout. bind looks up each
 * id through the ButterKnife Finder and stores the result, cast to the field's type, on the target
 * activity. unbind then sets the same seventeen fields back to null. The field list and ids here
 * have to match the @Bind annotations in EditRequActivity one for one.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;

public class EditRequActivity$$ViewBinder<T extends com.zalbero.android.activity.EditRequActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the activity as both target and source when the activity binds itself. Each pair
   * of lines first finds the view by id in source and then casts it into the field's type. The
   * quoted text names the field in any error the Finder raises, for example when findRequiredView
   * finds no view with that id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_requirement_name, "field 'tvRequirementName'");
    target.tvRequirementName = finder.castView(view, R.id.tv_requirement_name, "field 'tvRequirementName'");
    view = finder.findRequiredView(source, R.id.tv_requirement_require, "field 'tvRequirementRequire'");
    target.tvRequirementRequire = finder.castView(view, R.id.tv_requirement_require, "field 'tvRequirementRequire'");
    view = finder.findRequiredView(source, R.id.tv_requirement_type, "field 'tvRequirementType'");
    target.tvRequirementType = finder.castView(view, R.id.tv_requirement_type, "field 'tvRequirementType'");
    view = finder.findRequiredView(source, R.id.tv_requirement_cost, "field 'tvRequirementCost'");
    target.tvRequirementCost = finder.castView(view, R.id.tv_requirement_cost, "field 'tvRequirementCost'");
    view = finder.findRequiredView(source, R.id.ll_project_name, "field 'llProjectName'");
    target.llProjectName = finder.castView(view, R.id.ll_project_name, "field 'llProjectName'");
    view = finder.findRequiredView(source, R.id.ll_project_requirements, "field 'llProjectRequirements'");
    target.llProjectRequirements = finder.castView(view, R.id.ll_project_requirements, "field 'llProjectRequirements'");
    view = finder.findRequiredView(source, R.id.ll_project_type, "field 'llProjectType'");
    target.llProjectType = finder.castView(view, R.id.ll_project_type, "field 'llProjectType'");
    view = finder.findRequiredView(source, R.id.ll_project_cost, "field 'llProjectCost'");
    target.llProjectCost = finder.castView(view, R.id.ll_project_cost, "field 'llProjectCost'");
    view = finder.findRequiredView(source, R.id.nsl_area_list, "field 'nslAreaList'");
    target.nslAreaList = finder.castView(view, R.id.nsl_area_list, "field 'nslAreaList'");
    view = finder.findRequiredView(source, R.id.ll_add_new_area, "field 'llAddNewArea'");
    target.llAddNewArea = finder.castView(view, R.id.ll_add_new_area, "field 'llAddNewArea'");
    view = finder.findRequiredView(source, R.id.ll_release_project, "field 'll_release_project'");
    target.ll_release_project = finder.castView(view, R.id.ll_release_project, "field 'll_release_project'");
    view = finder.findRequiredView(source, R.id.sc_info, "field 'sc_info'");
    target.sc_info = finder.castView(view, R.id.sc_info, "field 'sc_info'");
    // Here the field names do not follow the ids: ll_paytype and tv_paytype take the
    // *_paytype_gongzi views, ll_payBili takes ll_project_payBili and tv_payBili takes
    // tv_requirement_payBili. Renaming one of these ids in the layout needs the same change here
    // and in the matching @Bind annotation.
    view = finder.findRequiredView(source, R.id.ll_paytype_gongzi, "field 'll_paytype'");
    target.ll_paytype = finder.castView(view, R.id.ll_paytype_gongzi, "field 'll_paytype'");
    view = finder.findRequiredView(source, R.id.tv_paytype_gongzi, "field 'tv_paytype'");
    target.tv_paytype = finder.castView(view, R.id.tv_paytype_gongzi, "field 'tv_paytype'");
    view = finder.findRequiredView(source, R.id.ll_project_payBili, "field 'll_payBili'");
    target.ll_payBili = finder.castView(view, R.id.ll_project_payBili, "field 'll_payBili'");
    view = finder.findRequiredView(source, R.id.tv_requirement_payBili, "field 'tv_payBili'");
    target.tv_payBili = finder.castView(view, R.id.tv_requirement_payBili, "field 'tv_payBili'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.tvRequirementName = null;
    target.tvRequirementRequire = null;
    target.tvRequirementType = null;
    target.tvRequirementCost = null;
    target.llProjectName = null;
    target.llProjectRequirements = null;
    target.llProjectType = null;
    target.llProjectCost = null;
    target.nslAreaList = null;
    target.llAddNewArea = null;
    target.ll_release_project = null;
    target.sc_info = null;
    target.ll_paytype = null;
    target.tv_paytype = null;
    target.ll_payBili = null;
    target.tv_payBili = null;
  }
}
