/*
 * Connects the detail activity's view fields to the views in its inflated layout and later
 * releases them. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and stores it on target. unbind sets the same fields back to null. Both methods
 * cover the same fields, so a new bound view must be added to both, and bind must run before the
 * activity reads any of them.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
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
 * Typed on T, bounded by the activity, so the same binder also serves subclasses of it. It can
 * assign the target's fields directly because those fields have no access modifier and this class
 * is in the same package.
 */
public class BD_InfoDetailActivity$$ViewBinder<T extends BD_InfoDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each pair of lines finds a view by id,
        // then casts it and assigns it to one field.
        View view;
        // findRequiredView stops binding with an error when the id is missing from source, instead
        // of leaving a null field. The quoted text names the field in that error message.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        // castView takes its result type from the field being assigned. A view of the wrong class
        // fails here with the same field description.
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
        target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
        view = finder.findRequiredView(source, R.id.tv_alliance_name, "field 'tvAllianceName'");
        target.tvAllianceName = finder.castView(view, R.id.tv_alliance_name, "field 'tvAllianceName'");
        view = finder.findRequiredView(source, R.id.tv_alliance_tel, "field 'tvAllianceTel'");
        target.tvAllianceTel = finder.castView(view, R.id.tv_alliance_tel, "field 'tvAllianceTel'");
        view = finder.findRequiredView(source, R.id.tv_alliance_address, "field 'tvAllianceAddress'");
        target.tvAllianceAddress = finder.castView(view, R.id.tv_alliance_address, "field 'tvAllianceAddress'");
        view = finder.findRequiredView(source, R.id.tv_alliance_industry, "field 'tvAllianceIndustry'");
        target.tvAllianceIndustry = finder.castView(view, R.id.tv_alliance_industry, "field 'tvAllianceIndustry'");
        view = finder.findRequiredView(source, R.id.tv_alliance_work_life, "field 'tvAllianceWorkLife'");
        target.tvAllianceWorkLife = finder.castView(view, R.id.tv_alliance_work_life, "field 'tvAllianceWorkLife'");
        view = finder.findRequiredView(source, R.id.tv_alliance_job_type, "field 'tvAllianceJobType'");
        target.tvAllianceJobType = finder.castView(view, R.id.tv_alliance_job_type, "field 'tvAllianceJobType'");
        view = finder.findRequiredView(source, R.id.tv_alliance_hobby, "field 'tvAllianceHobby'");
        target.tvAllianceHobby = finder.castView(view, R.id.tv_alliance_hobby, "field 'tvAllianceHobby'");
        view = finder.findRequiredView(source, R.id.tv_alliance_height, "field 'tvAllianceHeight'");
        target.tvAllianceHeight = finder.castView(view, R.id.tv_alliance_height, "field 'tvAllianceHeight'");
        view = finder.findRequiredView(source, R.id.tv_alliance_introduce, "field 'tvAllianceIntroduce'");
        target.tvAllianceIntroduce = finder.castView(view, R.id.tv_alliance_introduce, "field 'tvAllianceIntroduce'");
        view = finder.findRequiredView(source, R.id.sc_my_alliance, "field 'scMyAlliance'");
        target.scMyAlliance = finder.castView(view, R.id.sc_my_alliance, "field 'scMyAlliance'");
        view = finder.findRequiredView(source, R.id.bt_alliance_call, "field 'btAllianceCall'");
        target.btAllianceCall = finder.castView(view, R.id.bt_alliance_call, "field 'btAllianceCall'");
        view = finder.findRequiredView(source, R.id.civ_alliance_head, "field 'civAllianceHead'");
        target.civAllianceHead = finder.castView(view, R.id.civ_alliance_head, "field 'civAllianceHead'");
        view = finder.findRequiredView(source, R.id.rl_my_alliance, "field 'rlMyAlliance'");
        target.rlMyAlliance = finder.castView(view, R.id.rl_my_alliance, "field 'rlMyAlliance'");
        view = finder.findRequiredView(source, R.id.ll_bt_state, "field 'llBtState'");
        target.llBtState = finder.castView(view, R.id.ll_bt_state, "field 'llBtState'");
        // The field and id names differ here: fl_container receives the view with id
        // fl_container_img. The description uses the field name, so an error points to the Java
        // side.
        view = finder.findRequiredView(source, R.id.fl_container_img, "field 'fl_container'");
        target.fl_container = finder.castView(view, R.id.fl_container_img, "field 'fl_container'");
        // floatHead is bound from img_floatHead, the image that the activity sizes to the screen
        // width.
        view = finder.findRequiredView(source, R.id.img_floatHead, "field 'floatHead'");
        target.floatHead = finder.castView(view, R.id.img_floatHead, "field 'floatHead'");
        view = finder.findRequiredView(source, R.id.bt_alliance_addFriends, "field 'addFriends'");
        target.addFriends = finder.castView(view, R.id.bt_alliance_addFriends, "field 'addFriends'");
        // The post-preview views from here on use ids ending in myinfons or myinfos. Those ids
        // must match the layout exactly or bind fails.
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

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order bind set them, so the activity no longer holds its
        // views after unbinding. Any read of these fields after this point gets null.
        target.titleBar = null;
        target.ivSex = null;
        target.tvAllianceName = null;
        target.tvAllianceTel = null;
        target.tvAllianceAddress = null;
        target.tvAllianceIndustry = null;
        target.tvAllianceWorkLife = null;
        target.tvAllianceJobType = null;
        target.tvAllianceHobby = null;
        target.tvAllianceHeight = null;
        target.tvAllianceIntroduce = null;
        target.scMyAlliance = null;
        target.btAllianceCall = null;
        target.civAllianceHead = null;
        target.rlMyAlliance = null;
        target.llBtState = null;
        target.fl_container = null;
        target.floatHead = null;
        target.addFriends = null;
        target.dtcontent = null;
        target.ll_imagescontainer = null;
        target.rl_videos = null;
        target.img_videoplay = null;
        target.ll_donttairoot = null;
    }
}
