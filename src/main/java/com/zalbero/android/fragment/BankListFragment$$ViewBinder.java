/*
 * Binds the three views of the bank-list dialog layout into the fragment's annotated fields and
 * clears them again. bind runs through ButterKnife.bind in onCreateView, and unbind runs through
 * ButterKnife.unbind in onDestroy.
 */
package com.zalbero.android.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.yituiyun.R;

public class BankListFragment$$ViewBinder<T extends BankListFragment> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        // Each field is looked up by id with findRequiredView, which fails instead of returning
        // null when the id is missing. castView then checks the view against the field's type
        // before it is assigned.
        View view = (View)finder.findRequiredView(source, R.id.tv_searchCancel, "field 'tv_searchCancel'");
        target.tv_searchCancel = (TextView)finder.castView(view, R.id.tv_searchCancel, "field 'tv_searchCancel'");

        view = (View)finder.findRequiredView(source, R.id.listView_bankList, "field 'listView_bankList'");
        target.listView_bankList = (ListView)finder.castView(view, R.id.listView_bankList, "field 'listView_bankList'");

        view = (View)finder.findRequiredView(source, R.id.et_searchContent, "field 'et_searchContent'");
        target.et_searchContent = (EditText)finder.castView(view,  R.id.et_searchContent, "field 'et_searchContent'");
    }

    @Override
    public void unbind(T target) {
        target.tv_searchCancel = null;
        target.listView_bankList = null;
        target.et_searchContent = null;
    }
}
