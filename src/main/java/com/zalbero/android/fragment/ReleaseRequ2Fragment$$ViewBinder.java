/*
 * Binds the eight view fields of ReleaseRequ2Fragment to views in an inflated layout and releases
 * them again. bind looks up each id through the ButterKnife Finder, which fails when a required
 * view is missing, and then casts the view to the field's type. unbind sets the same fields to
 * null so the fragment keeps no views after teardown.
 */
package com.zalbero.android.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;

public class ReleaseRequ2Fragment$$ViewBinder<T extends ReleaseRequ2Fragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. Each pair of lines finds the view by id and then
		// assigns it, cast to the field's type.
		View view;
		view = (View) finder.findRequiredView(source, R.id.et_requireContent, "field 'et_requireContent'");
		target.et_requireContent = (EditText) finder.castView(view, R.id.et_requireContent, "field 'et_requireContent'");
		view = (View) finder.findRequiredView(source, R.id.nsl_step_list, "field 'nsl_step_list'");
		target.nsl_step_list = (NoScrollListView) finder.castView(view, R.id.nsl_step_list, "field 'nsl_step_list'");
		view = (View) finder.findRequiredView(source, R.id.ll_add_new_step, "field 'll_add_new_step'");
		target.ll_add_new_step = (LinearLayout) finder.castView(view, R.id.ll_add_new_step, "field 'll_add_new_step'");
		view = (View) finder.findRequiredView(source, R.id.tv_descLengthHint, "field 'tv_descLengthHint'");
		target.tv_descLengthHint = (TextView) finder.castView(view, R.id.tv_descLengthHint, "field 'tv_descLengthHint'");
		view = (View) finder.findRequiredView(source, R.id.btn_addPdf, "field 'btn_addPdf'");
		target.btn_addPdf = (TextView) finder.castView(view, R.id.btn_addPdf, "field 'btn_addPdf'");
		view = (View) finder.findRequiredView(source, R.id.tv_step_encloseName, "field 'tv_step_encloseName'");
		target.tv_step_encloseName = (TextView) finder.castView(view, R.id.tv_step_encloseName, "field 'tv_step_encloseName'");
		view = (View) finder.findRequiredView(source, R.id.iv_pdfDelete, "field 'iv_pdfDelete'");
		target.iv_pdfDelete = (ImageView) finder.castView(view, R.id.iv_pdfDelete, "field 'iv_pdfDelete'");
		view = (View) finder.findRequiredView(source, R.id.ll_pdfInfo, "field 'll_pdfInfo'");
		target.ll_pdfInfo = (LinearLayout) finder.castView(view, R.id.ll_pdfInfo, "field 'll_pdfInfo'");
	}

	@Override
	public void unbind(T target) {
		target.et_requireContent = null;
		target.nsl_step_list = null;
		target.ll_add_new_step = null;
		target.tv_descLengthHint = null;
		target.btn_addPdf = null;
		target.tv_step_encloseName = null;
		target.iv_pdfDelete = null;
		target.ll_pdfInfo = null;
	}
}
