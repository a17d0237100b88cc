/*
 * Finds the title bar, the tag grid and the add button by resource id in the given source and
 * casts each into the activity's bound field. A missing id makes findRequiredView fail with a
 * message naming the field. unbind sets all three fields to null so the activity stops holding the
 * views after teardown.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollGridView;
import com.zalbero.android.yituiyun.R;

public class RequireAddTagActivity$$ViewBinder<T extends RequireAddTagActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.nsg_require_chooseTags, "field 'gridView'");
        target.gridView = (NoScrollGridView) finder.castView(view, R.id.nsg_require_chooseTags, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.btn_addTag, "field 'btn_addTag'");
        target.btn_addTag = (Button) finder.castView(view, R.id.btn_addTag, "field 'btn_addTag'");
    }

    @Override public void unbind(T target) {
        target.titleBar = null;
        target.gridView = null;
        target.btn_addTag = null;
    }
}
