/*
 * Connects WordsContentAdapter.ViewHolder to its row for ButterKnife: bind finds the required
 * label and edit field by id and casts each to its field type, and unbind nulls both fields.
 */
package com.zalbero.android.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class WordsContentAdapter$ViewHolder$$ViewBinder<T extends WordsContentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_words_type, "field 'tvWordsType'");
    target.tvWordsType = finder.castView(view, R.id.tv_words_type, "field 'tvWordsType'");
    view = finder.findRequiredView(source, R.id.tv_words_content, "field 'tvWordsContent'");
    target.tvWordsContent = finder.castView(view, R.id.tv_words_content, "field 'tvWordsContent'");
  }

  @Override public void unbind(T target) {
    target.tvWordsType = null;
    target.tvWordsContent = null;
  }
}
