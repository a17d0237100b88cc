/*
 * Binds the widget fields of an UploadNodeActivity to the views in a layout, and later releases
 * them. bind runs the same two-step pattern for each of the 25 fields. First it finds the view
 * with the matching resource id in source, then casts it to the field's declared type and stores
 * it on target. unbind sets the same 25 fields back to null. Any field added to the activity with
 * a binding needs a matching line in both methods.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;

/**
 * The bound T extends UploadNodeActivity lets this class assign the activity's package-private
 * widget fields directly. That only works while both classes stay in the same package and the
 * fields keep at least package visibility.
 */
public class UploadNodeActivity$$ViewBinder<T extends UploadNodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever holds the views, such as the activity itself, and finder knows how to
   * search it. Every lookup here is required, so a layout missing any of these ids stops binding
   * with an error that quotes the description string, e.g. "field 'titleBar'".
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It only carries each found view into the cast on the
    // next line.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    // castView takes its target type from the assignment, here EaseTitleBar. If the view with that
    // id is a different widget class, binding fails at this line instead of later at first use.
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.nsl_words_content, "field 'nslWordsContent'");
    target.nslWordsContent = finder.castView(view, R.id.nsl_words_content, "field 'nslWordsContent'");
    view = finder.findRequiredView(source, R.id.nsl_imgs_content, "field 'nslImgsContent'");
    target.nslImgsContent = finder.castView(view, R.id.nsl_imgs_content, "field 'nslImgsContent'");
    view = finder.findRequiredView(source, R.id.bt_task_state, "field 'btTaskState'");
    target.btTaskState = finder.castView(view, R.id.bt_task_state, "field 'btTaskState'");
    view = finder.findRequiredView(source, R.id.ll_upload_node, "field 'llUploadNode'");
    target.llUploadNode = finder.castView(view, R.id.ll_upload_node, "field 'llUploadNode'");
    view = finder.findRequiredView(source, R.id.iv_arrow_checkHint, "field 'iv_arrow_checkHint'");
    target.iv_arrow_checkHint = finder.castView(view, R.id.iv_arrow_checkHint, "field 'iv_arrow_checkHint'");
    view = finder.findRequiredView(source, R.id.iv_status_check, "field 'iv_status_check'");
    target.iv_status_check = finder.castView(view, R.id.iv_status_check, "field 'iv_status_check'");
    view = finder.findRequiredView(source, R.id.iv_arrow_resultHint, "field 'iv_arrow_resultHint'");
    target.iv_arrow_resultHint = finder.castView(view, R.id.iv_arrow_resultHint, "field 'iv_arrow_resultHint'");
    view = finder.findRequiredView(source, R.id.iv_status_upload, "field 'iv_status_upload'");
    target.iv_status_upload = finder.castView(view, R.id.iv_status_upload, "field 'iv_status_upload'");
    view = finder.findRequiredView(source, R.id.iv_status_result, "field 'iv_status_result'");
    target.iv_status_result = finder.castView(view, R.id.iv_status_result, "field 'iv_status_result'");
    view = finder.findRequiredView(source, R.id.tv_statusDetail, "field 'tv_statusDetail'");
    target.tv_statusDetail = finder.castView(view, R.id.tv_statusDetail, "field 'tv_statusDetail'");
    view = finder.findRequiredView(source, R.id.sc_node_detail, "field 'sc_node_detail'");
    // The ScrollView, LinearLayout and RelativeLayout containers are bound like the leaf widgets.
    // The activity toggles their visibility to switch between its clock-in and node layouts.
    target.sc_node_detail = finder.castView(view, R.id.sc_node_detail, "field 'sc_node_detail'");
    view = finder.findRequiredView(source, R.id.ll_node, "field 'll_node'");
    target.ll_node = finder.castView(view, R.id.ll_node, "field 'll_node'");
    view = finder.findRequiredView(source, R.id.tv_countDown, "field 'tv_countDown'");
    target.tv_countDown = finder.castView(view, R.id.tv_countDown, "field 'tv_countDown'");
    view = finder.findRequiredView(source, R.id.tv_countDown_2, "field 'tv_countDown_2'");
    target.tv_countDown_2 = finder.castView(view, R.id.tv_countDown_2, "field 'tv_countDown_2'");
    view = finder.findRequiredView(source, R.id.tv_countDown_3, "field 'tv_countDown_3'");
    target.tv_countDown_3 = finder.castView(view, R.id.tv_countDown_3, "field 'tv_countDown_3'");
    view = finder.findRequiredView(source, R.id.ll_clock_in, "field 'll_clock_in'");
    target.ll_clock_in = finder.castView(view, R.id.ll_clock_in, "field 'll_clock_in'");
    view = finder.findRequiredView(source, R.id.tv_work_in_addr, "field 'tv_work_in_addr'");
    target.tv_work_in_addr = finder.castView(view, R.id.tv_work_in_addr, "field 'tv_work_in_addr'");
    view = finder.findRequiredView(source, R.id.tv_work_out_addr, "field 'tv_work_out_addr'");
    target.tv_work_out_addr = finder.castView(view, R.id.tv_work_out_addr, "field 'tv_work_out_addr'");
    view = finder.findRequiredView(source, R.id.tv_status_upHint, "field 'tv_status_upHint'");
    target.tv_status_upHint = finder.castView(view, R.id.tv_status_upHint, "field 'tv_status_upHint'");
    view = finder.findRequiredView(source, R.id.tv_status_checkHint, "field 'tv_status_checkHint'");
    target.tv_status_checkHint = finder.castView(view, R.id.tv_status_checkHint, "field 'tv_status_checkHint'");
    view = finder.findRequiredView(source, R.id.tv_status_resultHint, "field 'tv_status_resultHint'");
    target.tv_status_resultHint = finder.castView(view, R.id.tv_status_resultHint, "field 'tv_status_resultHint'");
    view = finder.findRequiredView(source, R.id.iv_refresh_1, "field 'iv_refresh_1'");
    target.iv_refresh_1 = finder.castView(view, R.id.iv_refresh_1, "field 'iv_refresh_1'");
    view = finder.findRequiredView(source, R.id.iv_refresh_2, "field 'iv_refresh_2'");
    target.iv_refresh_2 = finder.castView(view, R.id.iv_refresh_2, "field 'iv_refresh_2'");
    // This is the last binding. After it returns, every listed field is non-null, and the
    // activity's setup code relies on that.
    view = finder.findRequiredView(source, R.id.rl_work_out_addr, "field 'rl_work_out_addr'");
    target.rl_work_out_addr = finder.castView(view, R.id.rl_work_out_addr, "field 'rl_work_out_addr'");
  }

  /**
   * Drops each reference stored by bind so the activity no longer holds the view tree. Any
   * activity code that touches these fields after unbinding sees null.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.nslWordsContent = null;
    target.nslImgsContent = null;
    target.btTaskState = null;
    target.llUploadNode = null;
    target.iv_arrow_checkHint = null;
    target.iv_status_check = null;
    target.iv_arrow_resultHint = null;
    target.iv_status_upload = null;
    target.iv_status_result = null;
    target.tv_statusDetail = null;
    target.sc_node_detail = null;
    target.ll_node = null;
    target.tv_countDown = null;
    target.tv_countDown_2 = null;
    target.tv_countDown_3 = null;
    target.ll_clock_in = null;
    target.tv_work_in_addr = null;
    target.tv_work_out_addr = null;
    target.tv_status_upHint = null;
    target.tv_status_checkHint = null;
    target.tv_status_resultHint = null;
    target.iv_refresh_1 = null;
    target.iv_refresh_2 = null;
    target.rl_work_out_addr = null;
  }
}
