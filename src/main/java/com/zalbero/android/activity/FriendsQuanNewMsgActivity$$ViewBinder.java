/*
 * Wires the activity's six annotated view fields to views from the inflated layout, and clears
 * them again. A view binding library calls bind once the layout exists, passing the activity as
 * the target. It calls unbind when the bindings are released. Both methods touch the same six
 * fields.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Each view is looked up by id through the library's finder and cast to the field's declared type.
 * The quoted field name goes into the error reported when a required view is absent from the
 * layout.
 */
public class FriendsQuanNewMsgActivity$$ViewBinder<T extends FriendsQuanNewMsgActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.activity_show_noScrollListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.activity_show_noScrollListView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.activity_show_pulltorefreshScrollView, "field 'myPullToRefreshScrollView'");
        target.myPullToRefreshScrollView = finder.castView(view, R.id.activity_show_pulltorefreshScrollView, "field 'myPullToRefreshScrollView'");
        view = finder.findRequiredView(source, R.id.activity_show_rootView, "field 'rl_rootview'");
        target.rl_rootview = finder.castView(view, R.id.activity_show_rootView, "field 'rl_rootview'");
        view = finder.findRequiredView(source, R.id.ll_shownewsmsg, "field 'll_showtishi'");
        target.ll_showtishi = finder.castView(view, R.id.ll_shownewsmsg, "field 'll_showtishi'");
        view = finder.findRequiredView(source, R.id.tv_newsMsg_quan, "field 'tv_newsmsgnums'");
        target.tv_newsmsgnums = finder.castView(view, R.id.tv_newsMsg_quan, "field 'tv_newsmsgnums'");
    }

    /**
     * Nulls exactly the fields set in bind, so the target keeps no view references after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.mListView = null;
        target.myPullToRefreshScrollView = null;
        target.rl_rootview = null;
        target.ll_showtishi = null;
        target.tv_newsmsgnums = null;
    }
}
