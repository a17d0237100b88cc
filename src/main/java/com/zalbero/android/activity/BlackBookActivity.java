/*
 * Shows the blacklist screen: OnActCreate binds the views, sets the title and back action, then
 * gives the list a BlackbookAdapter built with no arguments. Clicks are not handled.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.BlackbookAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

//管理黑名单
public class BlackBookActivity extends BaseActivity{

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listView_blackbook)
    ListView listView;

    @Override
    public int getLayout() {
        return R.layout.activity_black_book;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setTitle("黑名单");
        titleBar.leftBack(this);
        // Must follow ButterKnife.bind, since listView is unset before it.
        initListView();
    }

    @Override
    public void OnViewClick(View v) {

    }


    private void initListView(){
        BlackbookAdapter adapter = new BlackbookAdapter();
        listView.setAdapter(adapter);
    }
}
