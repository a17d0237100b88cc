/*
 * Connects the authentication activity's annotated view fields to the views of its layout, and
 * later clears them. bind looks up each view by resource id through ButterKnife's Finder, which
 * treats every one as required, then casts it to the type of the field it is written into. unbind
 * sets the same seventeen fields back to null. The two methods must stay in step, so any field
 * added to bind also needs a matching line in unbind.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

/**
 * The bound type may be the activity or a subclass of it; because the fields are written directly,
 * they must not be private in the activity.
 */
public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines finds the view under source and
        // then casts it into its field, and the quoted text names that field when the Finder
        // reports a failed lookup or cast.
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.iv_upIdCard, "field 'iv_upIdCard'");
        target.iv_upIdCard = finder.castView(view, R.id.iv_upIdCard, "field 'iv_upIdCard'");
        view = finder.findRequiredView(source, R.id.iv_downIdCard, "field 'iv_downIdCard'");
        target.iv_downIdCard = finder.castView(view, R.id.iv_downIdCard, "field 'iv_downIdCard'");
        view = finder.findRequiredView(source, R.id.ll_upAuthInfo, "field 'll_upAuthInfo'");
        target.ll_upAuthInfo = finder.castView(view, R.id.ll_upAuthInfo, "field 'll_upAuthInfo'");
        view = finder.findRequiredView(source, R.id.ll_Authing, "field 'll_Authing'");
        target.ll_Authing = finder.castView(view, R.id.ll_Authing, "field 'll_Authing'");
        view = finder.findRequiredView(source, R.id.ll_AuthSuccess, "field 'll_AuthSuccess'");
        target.ll_AuthSuccess = finder.castView(view, R.id.ll_AuthSuccess, "field 'll_AuthSuccess'");
        view = finder.findRequiredView(source, R.id.ll_AuthFail, "field 'll_AuthFail'");
        target.ll_AuthFail = finder.castView(view, R.id.ll_AuthFail, "field 'll_AuthFail'");
        view = finder.findRequiredView(source, R.id.tv_authRealName, "field 'tv_authRealName'");
        target.tv_authRealName = finder.castView(view, R.id.tv_authRealName, "field 'tv_authRealName'");
        view = finder.findRequiredView(source, R.id.tv_AuthIcCardNo, "field 'tv_AuthIcCardNo'");
        target.tv_AuthIcCardNo = finder.castView(view, R.id.tv_AuthIcCardNo, "field 'tv_AuthIcCardNo'");
        view = finder.findRequiredView(source, R.id.btn_toUpInfo, "field 'btn_toUpInfo'");
        target.btn_toUpInfo = finder.castView(view, R.id.btn_toUpInfo, "field 'btn_toUpInfo'");
        view = finder.findRequiredView(source, R.id.et_AuthName, "field 'et_AuthName'");
        target.et_AuthName = finder.castView(view, R.id.et_AuthName, "field 'et_AuthName'");
        view = finder.findRequiredView(source, R.id.et_AuthIdCardNo, "field 'et_AuthIdCardNo'");
        target.et_AuthIdCardNo = finder.castView(view, R.id.et_AuthIdCardNo, "field 'et_AuthIdCardNo'");
        // The resource id et_hu_kou is spelled differently from the field et_HuKou; the pair must
        // keep matching the @Bind on that field.
        view = finder.findRequiredView(source, R.id.et_hu_kou, "field 'et_HuKou'");
        target.et_HuKou = finder.castView(view, R.id.et_hu_kou, "field 'et_HuKou'");
        view = finder.findRequiredView(source, R.id.btn_toRestartInfo, "field 'btn_toRestartInfo'");
        target.btn_toRestartInfo = finder.castView(view, R.id.btn_toRestartInfo, "field 'btn_toRestartInfo'");
        view = finder.findRequiredView(source, R.id.tv_authingRealName, "field 'tv_authingRealName'");
        target.tv_authingRealName = finder.castView(view, R.id.tv_authingRealName, "field 'tv_authingRealName'");
        view = finder.findRequiredView(source, R.id.tv_AuthingIcCardNo, "field 'tv_AuthingIcCardNo'");
        target.tv_AuthingIcCardNo = finder.castView(view, R.id.tv_AuthingIcCardNo, "field 'tv_AuthingIcCardNo'");
        view = finder.findRequiredView(source, R.id.tv_AuthingTimeHint, "field 'tv_AuthingTimeHint'");
        target.tv_AuthingTimeHint = finder.castView(view, R.id.tv_AuthingTimeHint, "field 'tv_AuthingTimeHint'");
    }

    /**
     * Drops the references held by target in the same order bind set them; the views themselves
     * are not touched.
     */
    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.iv_upIdCard = null;
        target.iv_downIdCard = null;
        target.ll_upAuthInfo = null;
        target.ll_Authing = null;
        target.ll_AuthSuccess = null;
        target.ll_AuthFail = null;
        target.tv_authRealName = null;
        target.tv_AuthIcCardNo = null;
        target.btn_toUpInfo = null;
        target.et_AuthName = null;
        target.et_AuthIdCardNo = null;
        target.et_HuKou = null;
        target.btn_toRestartInfo = null;
        target.tv_authingRealName = null;
        target.tv_AuthingIcCardNo = null;
        target.tv_AuthingTimeHint = null;
    }
}
