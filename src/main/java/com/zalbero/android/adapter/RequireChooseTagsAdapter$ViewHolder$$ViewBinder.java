/*
 * Connects a RequireChooseTagsAdapter row holder to its views through ButterKnife. bind looks up
 * the tag-name text view and the checkbox by id, and fails with the quoted field name if either is
 * missing. unbind clears both fields so the holder stops referencing the row's views.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class RequireChooseTagsAdapter$ViewHolder$$ViewBinder<T extends RequireChooseTagsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tagName, "field 'tv_tagName'");
    target.tv_tagName = finder.castView(view, R.id.tv_tagName, "field 'tv_tagName'");
    view = finder.findRequiredView(source, com.zalbero.android.net.R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, com.zalbero.android.net.R.id.checkbox, "field 'checkbox'");
  }

  @Override public void unbind(T target) {
    target.tv_tagName = null;
    target.checkbox = null;
  }
}
