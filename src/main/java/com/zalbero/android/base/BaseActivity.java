/*
 * Abstract base for activities. onCreate removes the title bar, locks portrait orientation, caches
 * the keyboard and notification services, sets the subclass layout and then calls OnActCreate.
 * Clicks on views that use the activity as their listener reach OnViewClick. The other methods are
 * helpers for status-bar tint, explicit navigation, toasts, logging, hiding the keyboard and
 * pull-to-refresh labels.
 */
package com.zalbero.android.base;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zalbero.android.utils.AppManager;
import com.zalbero.android.utils.SystemBarTintManager;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Computed per instance, so it holds the concrete subclass's simple name.
     */
    protected final String TAG= getClass().getSimpleName();

    protected NotificationManager notificationManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above must come before any content view is set, so it precedes both
        // super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Both services stay null until onCreate runs, and hideKeyboard relies on manager.
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A layout id of 0 skips setContentView and leaves the content to OnActCreate. OnActCreate
        // runs last, so an inflated layout is already available there.
        if(getLayout() != 0) setContentView(getLayout());
        OnActCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        OnViewClick(v);
    }

    /**
     * 设置activity方法
     * @param savedInstanceState
     */
    public abstract void OnActCreate(Bundle savedInstanceState);
    /**
     * 设置layout id
     * @return
     */
    public abstract int getLayout();
    /**
     * 设置点击事件
     */
    public abstract void OnViewClick(View v);

    /**
     * Tinting applies only on KITKAT and later, but the AppManager registration runs on every
     * version. onDestroy passes each instance to finishActivity whether or not it was registered
     * here.
     */
    public void setTitleBackColor(){
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
            setTranslucentStatus(true);
            SystemBarTintManager tintManager=new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transparent);
        }
        AppManager.getInstance().addActivity(this);
    }

    /**
     * 设置根布局参数
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // OR sets the translucent-status bit and AND with its complement clears it, leaving the
        // other window flags unchanged; setAttributes then applies the edited copy.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void startActivity(Class<? extends BaseActivity> clazz){
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    public void showToast(String info){
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }
    //显示网络出错toast
    public void showNetErrorTost(){
        Toast.makeText(this, "网络出错，请稍后再试！", Toast.LENGTH_SHORT).show();
    }

    public void log(String toast){
            // Logs under the literal tag "TAG", not the per-class TAG field.
            Log.i("TAG", toast);
    }

    protected InputMethodManager manager;
    public void hideKeyboard(){
        // 隐藏软键盘
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // Only an exact match with SOFT_INPUT_STATE_HIDDEN skips the hiding, and without a
            // focused view there is no window token to hide from.
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    /**
     * (true, false) selects only the pull-down header labels and (false, true) only the pull-up
     * footer labels.
     */
    public void initRefresh(PullToRefreshBase my_scroll){
        //上下拉刷新设置
        //下拉改为中文
        ILoadingLayout startLabels = my_scroll.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
        // 上拉改为中文
        ILoadingLayout endtLabels = my_scroll.getLoadingLayoutProxy(false, true);
        endtLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endtLabels.setRefreshingLabel("正在载入...");// 刷新时
        endtLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }
}
