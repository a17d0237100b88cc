/*
 * Base for the app's fragments. It routes the activity-created callback to OnActCreate, and every
 * click on a view that uses the fragment as its listener to OnViewClick. It also offers helpers
 * for starting activities, showing toasts, hiding the keyboard and setting Chinese pull-to-refresh
 * labels.
 */
package com.zalbero.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Fragment counterpart of BaseActivity: each subclass inflates its own view in onCreateView, and
 * OnActCreate runs once that view exists. The fragment is its views' click listener.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the activity's onCreate, so subclasses can use getActivity() and their
        // inflated views here.
        OnActCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        OnViewClick(v);
    }

    /**
     * 设置fragment方法, called after onCreateView
     */
    public abstract void OnActCreate(Bundle savedInstanceState);

    /**
     * 设置点击事件
     */
    public abstract void OnViewClick(View v);

    public void startActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent();
        // getActivity() serves as the Intent's context, so the fragment must be attached when this
        // is called.
        intent.setClass(getActivity(), clazz);
        startActivity(intent);
    }

    public void showToast(String info) {
        // No toast is shown while the fragment is detached, because there is no context to show it
        // in.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
        }
    }

    //显示网络出错toast
    public void showNetErrorTost() {
        showToast("网络出错，请稍后再试！");
    }

    public void hideKeyboard() {
        // 隐藏软键盘
        Activity activity = getActivity();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void initRefresh(PullToRefreshBase my_scroll) {
        //下拉改为中文
        ILoadingLayout startLabels = my_scroll.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");
        // 上拉改为中文
        ILoadingLayout endtLabels = my_scroll.getLoadingLayoutProxy(false, true);
        endtLabels.setPullLabel("上拉刷新...");
        endtLabels.setRefreshingLabel("正在载入...");
        endtLabels.setReleaseLabel("放开刷新...");
    }
}
