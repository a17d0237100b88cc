/*
 * Connects the activity's view fields to views in its layout and lets go of them again. bind looks
 * up each required view by resource id through the finder and casts it to the field's declared
 * type. unbind clears the same seven fields.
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

public class FriendsQuanActivity$$ViewBinder<T extends FriendsQuanActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView requires the id to exist in the inflated layout, so a layout missing
        // any of these views fails here at bind time instead of leaving a null field. The quoted
        // label names the field in the finder's error text.
        view = finder.findRequiredView(source, R.id.activity_friends_quan, "field 'activity_friends_quan'");
        // The fields are assigned directly on the target, so the activity's bound fields must not
        // be private.
        target.activity_friends_quan = (LinearLayout) finder.castView(view, R.id.activity_friends_quan, "field 'activity_friends_quan'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (EaseTitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.activity_show_noScrollListView, "field 'mListView'");
        target.mListView = (NoScrollListView) finder.castView(view, R.id.activity_show_noScrollListView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.activity_show_pulltorefreshScrollView, "field 'myPullToRefreshScrollView'");
        target.myPullToRefreshScrollView = (PullToRefreshScrollView) finder.castView(view, R.id.activity_show_pulltorefreshScrollView, "field 'myPullToRefreshScrollView'");
        view = finder.findRequiredView(source, R.id.activity_show_rootView, "field 'rl_rootview'");
        target.rl_rootview = (RelativeLayout) finder.castView(view, R.id.activity_show_rootView, "field 'rl_rootview'");
        view = finder.findRequiredView(source, R.id.ll_shownewsmsg, "field 'll_showtishi'");
        target.ll_showtishi = (LinearLayout) finder.castView(view, R.id.ll_shownewsmsg, "field 'll_showtishi'");
        view = finder.findRequiredView(source, R.id.tv_newsMsg_quan, "field 'tv_newsmsgnums'");
        target.tv_newsmsgnums = (TextView) finder.castView(view, R.id.tv_newsMsg_quan, "field 'tv_newsmsgnums'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears exactly the seven fields set in bind, so after it runs the activity must
        // not touch these views.
        target.activity_friends_quan = null;
        target.titleBar = null;
        target.mListView = null;
        target.myPullToRefreshScrollView = null;
        target.rl_rootview = null;
        target.ll_showtishi = null;
        target.tv_newsmsgnums = null;
    }
}
