/*
 * Connects BindaccountActivity's widget fields to the views of its layout and releases them again.
 * bind looks up each id in source through the Finder, casts the view to the type of the field and
 * stores it on the target. unbind clears the same fields so the activity stops holding those
 * views.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class BindaccountActivity$$ViewBinder<T extends BindaccountActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the given field description when the id is
        // absent, so every id here must exist in whatever source is passed to bind.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
                target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");

        view = finder.findRequiredView(source, R.id.tv_hint_bindaccount, "field 'tvHintBindaccount'");
                target.tvHintBindaccount = finder.castView(view, R.id.tv_hint_bindaccount, "field 'tvHintBindaccount'");

        view = finder.findRequiredView(source, R.id.et_name_bindaccount, "field 'etNameBindaccount'");
                target.etNameBindaccount = finder.castView(view, R.id.et_name_bindaccount, "field 'etNameBindaccount'");

        view = finder.findRequiredView(source, R.id.tv_payMethod_bindaccount, "field 'tvPayMethodBindaccount'");
                target.tvPayMethodBindaccount = finder.castView(view, R.id.tv_payMethod_bindaccount, "field 'tvPayMethodBindaccount'");

        view = finder.findRequiredView(source, R.id.et_cardId_bindaccount, "field 'etCardIdBindaccount'");
                target.etCardIdBindaccount = finder.castView(view, R.id.et_cardId_bindaccount, "field 'etCardIdBindaccount'");

        view = finder.findRequiredView(source, R.id.btn_ok_bindaccount, "field 'btnOkBindaccount'");
                target.btnOkBindaccount = finder.castView(view, R.id.btn_ok_bindaccount, "field 'btnOkBindaccount'");

        view = finder.findRequiredView(source, R.id.et_idCard_bindaccount, "field 'et_idCard_bindaccount'");
                // The cast type comes from the target field, which the activity declares as
                // TextView, so any TextView subclass under this id satisfies it.
                target.et_idCard_bindaccount = finder.castView(view, R.id.et_idCard_bindaccount, "field 'et_idCard_bindaccount'");

        view = finder.findRequiredView(source, R.id.ll_requIdCard, "field 'll_requIdCard'");
                target.ll_requIdCard = finder.castView(view, R.id.ll_requIdCard, "field 'll_requIdCard'");
    }

    @Override
    public void unbind(T target) {

        // Clears every field that bind sets, in the same order, so any binding added to bind needs
        // a matching null here.
        target.titleBar = null;
        target.tvHintBindaccount = null;
        target.etNameBindaccount = null;
        target.tvPayMethodBindaccount = null;
        target.etCardIdBindaccount = null;
        target.btnOkBindaccount = null;
        target.et_idCard_bindaccount = null;
        target.ll_requIdCard = null;
    }
}
