/*
 * Fills RegisterActivity's view fields from its layout when ButterKnife binds the activity, and
 * empties them again on unbind. bind looks up each view by resource id in source and casts it to
 * the type the field declares. unbind sets the same fifteen fields back to null, so the activity
 * keeps no view references. Any field added to one method must also be added to the other.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.CircleImageView;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

/**
 * T is bounded by RegisterActivity so the binder can write that class's fields directly. Those
 * fields must therefore stay non-private.
 */
public class RegisterActivity$$ViewBinder<T extends com.zalbero.android.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view before it is cast. findRequiredView fails, quoting
        // the field description, when the id is not in the layout, so a missing view stops binding
        // instead of leaving a null field.
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.register_phone, "field 'registerPhone'");
        target.registerPhone = finder.castView(view, R.id.register_phone, "field 'registerPhone'");
        view = finder.findRequiredView(source, R.id.register_code, "field 'registerCode'");
        target.registerCode = finder.castView(view, R.id.register_code, "field 'registerCode'");
        view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode'");
        target.tvGetcode = finder.castView(view, R.id.tv_getcode, "field 'tvGetcode'");
        view = finder.findRequiredView(source, R.id.register_pwd, "field 'registerPwd'");
        target.registerPwd = finder.castView(view, R.id.register_pwd, "field 'registerPwd'");
        view = finder.findRequiredView(source, R.id.iv_yan, "field 'ivYan'");
        target.ivYan = finder.castView(view, R.id.iv_yan, "field 'ivYan'");
        view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister'");
        target.btRegister = finder.castView(view, R.id.bt_register, "field 'btRegister'");
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
        target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
        view = finder.findRequiredView(source, R.id.ll_referrerSet, "field 'll_referrerSet'");
        target.ll_referrerSet = finder.castView(view, R.id.ll_referrerSet, "field 'll_referrerSet'");
        view = finder.findRequiredView(source, R.id.cb_referrer, "field 'cb_referrer'");
        target.cb_referrer = finder.castView(view, R.id.cb_referrer, "field 'cb_referrer'");
        view = finder.findRequiredView(source, R.id.register_referrerPhone, "field 'register_referrerPhone'");
        target.register_referrerPhone = finder.castView(view, R.id.register_referrerPhone, "field 'register_referrerPhone'");
        view = finder.findRequiredView(source, R.id.view_referrerLine, "field 'view_referrerLine'");
        // view_referrerLine is declared as a plain View, so the found view is stored without
        // castView.
        target.view_referrerLine = view;
        view = finder.findRequiredView(source, R.id.ll_referrerInfo, "field 'll_referrerInfo'");
        target.ll_referrerInfo = finder.castView(view, R.id.ll_referrerInfo, "field 'll_referrerInfo'");
        view = finder.findRequiredView(source, R.id.iv_referrerAvatar, "field 'iv_referrerAvatar'");
        target.iv_referrerAvatar = finder.castView(view, R.id.iv_referrerAvatar, "field 'iv_referrerAvatar'");
        view = finder.findRequiredView(source, R.id.tv_referrerName, "field 'tv_referrerName'");
        target.tv_referrerName = finder.castView(view, R.id.tv_referrerName, "field 'tv_referrerName'");
    }

    /**
     * Reverses bind field by field. Code that touches these views after unbind sees null.
     */
    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.registerPhone = null;
        target.registerCode = null;
        target.tvGetcode = null;
        target.registerPwd = null;
        target.ivYan = null;
        target.btRegister = null;
        target.tvAgreement = null;
        target.ll_referrerSet = null;
        target.cb_referrer = null;
        target.register_referrerPhone = null;
        target.view_referrerLine = null;
        target.ll_referrerInfo = null;
        target.iv_referrerAvatar = null;
        target.tv_referrerName = null;
    }
}
