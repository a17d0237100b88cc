/*
 * Wires the views of CommpanyNodeCheckActivity's layout to its package-visible fields, and clears
 * them again, as the ButterKnife.ViewBinder for that activity. bind looks up each id on the
 * source, casts the view to the field's declared type and stores it on the target; unbind sets the
 * same seventeen fields back to null. The activity calls ButterKnife.bind during creation and
 * ButterKnife.unbind in onDestroy, so the fields hold views only between those two calls.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;

public class CommpanyNodeCheckActivity$$ViewBinder<T extends com.zalbero.android.activity.CommpanyNodeCheckActivity>
		implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder,
			final T target,
			Object source) {
		// Reused scratch reference: each found view sits here only until it is cast and stored on
		// the target, then the next lookup overwrites it.
		View view;
		view = finder.findRequiredView(
				source, R.id.title_bar,
				"field 'titleBar'");
		target.titleBar = finder.castView(
				view, R.id.title_bar,
				"field 'titleBar'");
		view = finder.findRequiredView(
				source,
				R.id.bt_node_Complete,
				"field 'bt_node_Complete'");
		target.bt_node_Complete = finder
				.castView(
						view,
						R.id.bt_node_Complete,
						"field 'bt_node_Complete'");
		view = finder.findRequiredView(
				source,
				R.id.bt_node_Refuse,
				"field 'bt_node_Refuse'");
		target.bt_node_Refuse = finder
				.castView(
						view,
						R.id.bt_node_Refuse,
						"field 'bt_node_Refuse'");
		view = finder.findRequiredView(
				source,
				R.id.sc_node_detail,
				"field 'sc_node_detail'");
		target.sc_node_detail = finder
				.castView(
						view,
						R.id.sc_node_detail,
						"field 'sc_node_detail'");
		view = finder.findRequiredView(
				source,
				R.id.tv_node_userName,
				"field 'tv_node_userName'");
		target.tv_node_userName = finder
				.castView(
						view,
						R.id.tv_node_userName,
						"field 'tv_node_userName'");
		view = finder.findRequiredView(
				source,
				R.id.tv_node_phone,
				"field 'tv_node_phone'");
		target.tv_node_phone = finder
				.castView(
						view,
						R.id.tv_node_phone,
						"field 'tv_node_phone'");
		view = finder.findRequiredView(
				source,
				R.id.nsl_words_content,
				"field 'nslWordsContent'");
		target.nslWordsContent = finder
				.castView(
						view,
						R.id.nsl_words_content,
						"field 'nslWordsContent'");
		view = finder.findRequiredView(
				source,
				R.id.nsl_imgs_content,
				"field 'nslImgsContent'");
		target.nslImgsContent = finder
				.castView(
						view,
						R.id.nsl_imgs_content,
						"field 'nslImgsContent'");

		// The container layouts (button row, sign-in time, recruit info, image info) are bound
		// just like the text views, because the activity changes their visibility once binding has
		// run.
		view = finder.findRequiredView(
				source,
				R.id.ll_btnOption,
				"field 'll_btnOption'");
		target.ll_btnOption = finder
				.castView(
						view,
						R.id.ll_btnOption,
						"field 'll_btnOption'");


		view = finder.findRequiredView(
				source,
				R.id.tv_node_time,
				"field 'tv_node_time'");
		target.tv_node_time = finder
				.castView(
						view,
						R.id.tv_node_time,
						"field 'tv_node_time'");


		view = finder.findRequiredView(
				source,
				R.id.ll_singInTime,
				"field 'll_singInTime'");
		target.ll_singInTime = finder
				.castView(
						view,
						R.id.ll_singInTime,
						"field 'll_singInTime'");


		view = finder.findRequiredView(
				source,
				R.id.tv_node_StartTime,
				"field 'tv_node_StartTime'");
		target.tv_node_StartTime = finder
				.castView(
						view,
						R.id.tv_node_StartTime,
						"field 'tv_node_StartTime'");


		view = finder.findRequiredView(
				source,
				R.id.ll_recruitInfo,
				"field 'll_recruitInfo'");
		target.ll_recruitInfo = finder
				.castView(
						view,
						R.id.ll_recruitInfo,
						"field 'll_recruitInfo'");


		view = finder.findRequiredView(
				source,
				R.id.tv_node_StartAddress,
				"field 'tv_node_StartAddress'");
		target.tv_node_StartAddress = finder
				.castView(
						view,
						R.id.tv_node_StartAddress,
						"field 'tv_node_StartAddress'");


		view = finder.findRequiredView(
				source,
				R.id.tv_node_EndTime,
				"field 'tv_node_EndTime'");
		target.tv_node_EndTime = finder
				.castView(
						view,
						R.id.tv_node_EndTime,
						"field 'tv_node_EndTime'");


		view = finder.findRequiredView(
				source,
				R.id.tv_node_EndAddress,
				"field 'tv_node_EndAddress'");
		target.tv_node_EndAddress = finder
				.castView(
						view,
						R.id.tv_node_EndAddress,
						"field 'tv_node_EndAddress'");

		view = finder.findRequiredView(
				source,
				R.id.ll_ImgInfo,
				"field 'll_ImgInfo'");
		target.ll_ImgInfo = finder
				.castView(
						view,
						R.id.ll_ImgInfo,
						"field 'll_ImgInfo'");

		
	}

	/**
	 * Mirrors bind field for field, so the activity keeps no references to its views after
	 * destruction. A field left out here would keep its view reachable through the activity.
	 */
	@Override
	public void unbind(
			T target) {
		target.titleBar = null;
		target.bt_node_Complete = null;
		target.bt_node_Refuse = null;
		target.sc_node_detail = null;
		target.tv_node_userName = null;
		target.tv_node_phone = null;
		target.nslWordsContent = null;
		target.nslImgsContent = null;
		target.ll_btnOption = null;
		target.tv_node_time = null;
		target.ll_singInTime = null;
		target.tv_node_StartTime = null;
		target.ll_recruitInfo = null;
		target.tv_node_StartAddress = null;
		target.tv_node_EndTime = null;
		target.tv_node_EndAddress = null;
		target.ll_ImgInfo = null;
	}
}
