/*
 * Binds the project-name screen's title bar and its single text field from the given source into
 * the activity's fields, and nulls both on unbind.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class ProjectNameActivity$$ViewBinder<T extends ProjectNameActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        // Binding throws if et_shop_name is missing or is not an EditText. The project-name and
        // budget screens share this id and field name.
        view = finder.findRequiredView(source, R.id.et_shop_name, "field 'etShopName'");
        target.etShopName = finder.castView(view, R.id.et_shop_name, "field 'etShopName'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.etShopName = null;
    }
}
