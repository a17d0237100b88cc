/*
 * Copies view references from the inflated layout into fields of a PersonalCenter_BDActivity, and
 * later clears them. bind looks up each resource id with findRequiredView and casts the result
 * with castView to the field's declared type. unbind sets the same nineteen fields to null. The
 * activity calls ButterKnife.bind(this) when it is created and ButterKnife.unbind(this) in
 * onDestroy, and ButterKnife routes those calls to these two methods.
 */
package com.zalbero.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

/**
 * The class is generic over T, so one binder serves PersonalCenter_BDActivity or any subclass of
 * it. The fields it writes are package-private in the activity, so this class has to stay in the
 * same package.
 */
public class PersonalCenter_BDActivity$$ViewBinder<T extends com.zalbero.android.activity.PersonalCenter_BDActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each id is first found as a plain View and only
        // then cast, so a missing id and a wrong view type fail at different steps. Each step
        // carries the quoted field description for its error message.
        View view;
        view = finder.findRequiredView(source, R.id.personalcenter_bd_titlebar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.personalcenter_bd_titlebar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.bind_WX, "field 'bind_WX'");
        target.bind_WX = finder.castView(view, R.id.bind_WX, "field 'bind_WX'");
        view = finder.findRequiredView(source, R.id.personalcenter_circle_bd, "field 'touXiang'");
        target.touXiang = finder.castView(view, R.id.personalcenter_circle_bd, "field 'touXiang'");
        view = finder.findRequiredView(source, R.id.personalcenter_circle_bd_rly, "field 'circle_rly'");
        target.circle_rly = finder.castView(view, R.id.personalcenter_circle_bd_rly, "field 'circle_rly'");
        view = finder.findRequiredView(source, R.id.personalcenter_name_bd_rly, "field 'name_rly'");
        target.name_rly = finder.castView(view, R.id.personalcenter_name_bd_rly, "field 'name_rly'");
        view = finder.findRequiredView(source, R.id.personalcenter_name_bd, "field 'name_tv'");
        target.name_tv = finder.castView(view, R.id.personalcenter_name_bd, "field 'name_tv'");
        view = finder.findRequiredView(source, R.id.personalcenter_sex_rly_bd, "field 'sex_rly'");
        target.sex_rly = finder.castView(view, R.id.personalcenter_sex_rly_bd, "field 'sex_rly'");
        view = finder.findRequiredView(source, R.id.personalcenter_sex_bd, "field 'sex_tv'");
        target.sex_tv = finder.castView(view, R.id.personalcenter_sex_bd, "field 'sex_tv'");
        view = finder.findRequiredView(source, R.id.personalcenter_bindphone_bd, "field 'bindPhone_tv'");
        target.bindPhone_tv = finder.castView(view, R.id.personalcenter_bindphone_bd, "field 'bindPhone_tv'");
        view = finder.findRequiredView(source, R.id.personalcenter_bindphone_rly_bd, "field 'bindPhone_rly'");
        target.bindPhone_rly = finder.castView(view, R.id.personalcenter_bindphone_rly_bd, "field 'bindPhone_rly'");
        view = finder.findRequiredView(source, R.id.personalcenter_real_bd_rly, "field 'real_bd_rly'");
        target.real_bd_rly = finder.castView(view, R.id.personalcenter_real_bd_rly, "field 'real_bd_rly'");
        view = finder.findRequiredView(source, R.id.personalcenter_real_bd, "field 'real_tv'");
        target.real_tv = finder.castView(view, R.id.personalcenter_real_bd, "field 'real_tv'");
        view = finder.findRequiredView(source, R.id.scroll_personalcenter_bd, "field 'scroll'");
        target.scroll = finder.castView(view, R.id.scroll_personalcenter_bd, "field 'scroll'");
        view = finder.findRequiredView(source, R.id.personalcenter_wx_tv_bd, "field 'wx_tv'");
        target.wx_tv = finder.castView(view, R.id.personalcenter_wx_tv_bd, "field 'wx_tv'");
        view = finder.findRequiredView(source, R.id.ll_referrersInfo, "field 'll_referrersInfo'");
        target.ll_referrersInfo = finder.castView(view, R.id.ll_referrersInfo, "field 'll_referrersInfo'");
        view = finder.findRequiredView(source, R.id.referrerName_comm, "field 'referrerName_comm'");
        target.referrerName_comm = finder.castView(view, R.id.referrerName_comm, "field 'referrerName_comm'");
        view = finder.findRequiredView(source, R.id.referrerPhone_comm, "field 'referrerPhone_comm'");
        target.referrerPhone_comm = finder.castView(view, R.id.referrerPhone_comm, "field 'referrerPhone_comm'");
        view = finder.findRequiredView(source, R.id.jianjie_worktype_rly, "field 'jianjie_worktype_rly'");
        target.jianjie_worktype_rly = finder.castView(view, R.id.jianjie_worktype_rly, "field 'jianjie_worktype_rly'");
        // The description strings name the Java field, not the id, so the id jianjie_worktype
        // feeds the field qiuzhi_tv here. Renaming either side means editing the activity's @Bind
        // annotation and this pair of calls together.
        view = finder.findRequiredView(source, R.id.jianjie_worktype, "field 'qiuzhi_tv'");
        target.qiuzhi_tv = finder.castView(view, R.id.jianjie_worktype, "field 'qiuzhi_tv'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, every bound field is null, so the activity must not touch these views
        // afterwards. onDestroy calls unbind after clearing its lists and before hiding the
        // progress dialog.
        target.titleBar = null;
        target.bind_WX = null;
        target.touXiang = null;
        target.circle_rly = null;
        target.name_rly = null;
        target.name_tv = null;
        target.sex_rly = null;
        target.sex_tv = null;
        target.bindPhone_tv = null;
        target.bindPhone_rly = null;
        target.real_bd_rly = null;
        target.real_tv = null;
        target.scroll = null;
        target.wx_tv = null;
        target.ll_referrersInfo = null;
        target.referrerName_comm = null;
        target.referrerPhone_comm = null;
        target.jianjie_worktype_rly = null;
        target.qiuzhi_tv = null;
    }
}
