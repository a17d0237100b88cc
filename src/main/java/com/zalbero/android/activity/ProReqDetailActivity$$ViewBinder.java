/*
 * Looks up each view the requirement-detail screen needs in the given source by its layout id,
 * stores it into the matching package-visible field of the activity, and clears those same fields
 * on unbind. The activity's ButterKnife.bind call runs bind, so the fields can be used only after
 * that call and are null again after unbind. Every lookup goes through the Finder, which finds the
 * view in the source and casts it to the field's declared type.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollGridView;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;

/**
 * The type parameter lets the same field assignments apply to any ProReqDetailActivity subclass.
 * It keeps no state of its own, and each call works only on the target passed in.
 */
public class ProReqDetailActivity$$ViewBinder<T extends ProReqDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View local is reused for every lookup, because each result is needed only until it
        // is cast into its field.
        View view;
        // findRequiredView throws if the source has no view with this id, and castView throws if
        // the view is not of the field's type. The quoted text names the field in that exception
        // message, so a renamed or removed id fails at bind time instead of leaving a null field.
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
        view = finder.findRequiredView(source, R.id.bt_upload, "field 'btUpload'");
        target.btUpload = finder.castView(view, R.id.bt_upload, "field 'btUpload'");
        // ll_detail is the container the activity passes to VaryViewHelper, so it must be bound
        // before that helper is built.
        view = finder.findRequiredView(source, R.id.ll_detail, "field 'll_detail'");
        target.ll_detail = finder.castView(view, R.id.ll_detail, "field 'll_detail'");
        view = finder.findRequiredView(source, R.id.ll_state, "field 'llState'");
        target.llState = finder.castView(view, R.id.ll_state, "field 'llState'");
        view = finder.findRequiredView(source, R.id.bt_del, "field 'btDel'");
        target.btDel = finder.castView(view, R.id.bt_del, "field 'btDel'");
        view = finder.findRequiredView(source, R.id.bt_modify, "field 'btModify'");
        target.btModify = finder.castView(view, R.id.bt_modify, "field 'btModify'");
        view = finder.findRequiredView(source, R.id.nsl_area_list, "field 'nslAreaList'");
        target.nslAreaList = finder.castView(view, R.id.nsl_area_list, "field 'nslAreaList'");
        view = finder.findRequiredView(source, R.id.sc_detail, "field 'scDetail'");
        target.scDetail = finder.castView(view, R.id.sc_detail, "field 'scDetail'");
        // The id gridView_rquestdetails is bound to the field gridView, so a rename on either side
        // must keep this pair and the activity's @Bind annotation in step.
        view = finder.findRequiredView(source, R.id.gridView_rquestdetails, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView_rquestdetails, "field 'gridView'");
        // paypingzheng, ll_paytype and tv_paytype also differ from their ids. In each pair the id
        // is the one the layout must contain.
        view = finder.findRequiredView(source, R.id.ll_paypingzheng_details, "field 'paypingzheng'");
        target.paypingzheng = finder.castView(view, R.id.ll_paypingzheng_details, "field 'paypingzheng'");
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
        target.btUpload = null;
        target.ll_detail = null;
        target.llState = null;
        target.btDel = null;
        target.btModify = null;
        target.nslAreaList = null;
        target.scDetail = null;
        target.gridView = null;
        target.paypingzheng = null;
        target.ll_paytype = null;
        target.tv_paytype = null;
        target.ll_payBili = null;
        target.tv_payBili = null;
    }
}
