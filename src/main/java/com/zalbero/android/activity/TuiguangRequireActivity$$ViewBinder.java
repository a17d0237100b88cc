/*
 * Binds the two views of TuiguangRequireActivity for ButterKnife. bind looks up title_bar and
 * nsl_tuiguang_requirements in source and casts each into the target's package-visible fields, and
 * unbind nulls both fields. Both lookups are required, so bind throws if the layout lacks either
 * id.
 */
package com.zalbero.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;

public class TuiguangRequireActivity$$ViewBinder<T extends TuiguangRequireActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
		target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
		view = finder.findRequiredView(source, R.id.nsl_tuiguang_requirements, "field 'nslTuiguangRequirements'");
		target.nslTuiguangRequirements = finder.castView(view, R.id.nsl_tuiguang_requirements, "field 'nslTuiguangRequirements'");
	}

	@Override public void unbind(T target) {
		target.titleBar = null;
		target.nslTuiguangRequirements = null;
	}
}
