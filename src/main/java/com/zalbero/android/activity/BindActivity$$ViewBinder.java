/*
 * Connects BindActivity's four annotated fields to the views of its layout and releases them
 * again. bind looks each view up by id through the ButterKnife Finder, which raises an error
 * naming the given field when a required view is absent, then casts the view to the field's type;
 * unbind sets all four fields back to null.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class BindActivity$$ViewBinder<T extends BindActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text only names the field in the error raised when the id is not found.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.activity_bind_editText_username, "field 'et_username'");
        target.et_username = finder.castView(view, R.id.activity_bind_editText_username, "field 'et_username'");
        view = finder.findRequiredView(source, R.id.activity_bind_editText_password, "field 'et_password'");
        target.et_password = finder.castView(view, R.id.activity_bind_editText_password, "field 'et_password'");
        view = finder.findRequiredView(source, R.id.activity_bind_button_bind, "field 'bt_commit'");
        target.bt_commit = finder.castView(view, R.id.activity_bind_button_bind, "field 'bt_commit'");

    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.et_username = null;
        target.et_password = null;
        target.bt_commit = null;
    }
}
