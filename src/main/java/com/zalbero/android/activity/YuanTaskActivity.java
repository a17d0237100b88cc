/*
 * Lists special tasks in a pull-to-refresh scroll view. OnActCreate binds the views, wires up the
 * title bar and list, and calls getStaskList, whose callback fills the shared taskList and hands
 * it to the adapter. Tapping a row opens the detail screen for that row's demandid, and the title
 * bar's right button opens the log screen. A VaryViewHelper over the scroll view switches between
 * loading, data, empty and error states.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.TabsIndexAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.TabsListBean;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YuanTaskActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.activity_yuan_task)
    LinearLayout activityYuanTask;
    @Bind(R.id.stask_title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listView_yuantask)
    NoScrollListView listView;//列表
    @Bind(R.id.ll_show_yuantask)
    LinearLayout llShow;

    @Bind(R.id.scrollview_pull_stask)
    PullToRefreshScrollView scrollviewPullStask;
    private VaryViewHelper mVaryView;
    private TabsIndexAdapter adapter;
    /**
     * Page number sent with each request. Nothing here changes it, so every response is handled as
     * page 1 and replaces the list.
     */
    private int pageNo = 1;
    /**
     * The adapter receives this same list object, so row positions in onItemClick index straight
     * into it.
     */
    private List<TabsListBean> taskList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_yuan_task;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setTitle("特殊任务");
        titleBar.leftBack(this);
        mVaryView = new VaryViewHelper(scrollviewPullStask);
        //设置刷新模式
        scrollviewPullStask.setMode(PullToRefreshBase.Mode.BOTH);
        initRefresh(scrollviewPullStask);
        // Both pull handlers have empty bodies, so a pull gesture starts no request from this
        // class.
        scrollviewPullStask.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        adapter = new TabsIndexAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        taskList.clear();
        // Passing -1 shows the loading view before the request; isDialog is only passed on to a
        // retry.
        getStaskList(-1, false);
        titleBar.setRightImageResource(R.drawable.yuantasklog_icon);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent log = new Intent(YuanTaskActivity.this, LogActivity.class);
                log.putExtra("flagType", "01");
                startActivity(log);
            }
        });
    }

    private void getStaskList(final int isFrist, final boolean isDialog) {
        if (-1 == isFrist) {
            mVaryView.showLoadingView();
        }
        // Falls back to "0" when no USERID is stored.
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        ManagerProxy.getManager(ITaskManager.class).yuanTaskList(uid, "2", "10", pageNo + "", "6", new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    // The data view is shown as soon as the transport succeeds, before errno is
                    // checked, so a server error leaves it showing with only a toast.
                    mVaryView.showDataView();
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            List<TabsListBean> lb = FastJsonUtils.getObjectsList(data.getString("rst"), TabsListBean.class);
                            if (lb != null) {
                                // Page 1 replaces the list; later pages append to it.
                                if (pageNo == 1) {
                                    taskList.clear();
                                }
                                taskList.addAll(lb);
                                adapter.setList(taskList);
                                // Shows the empty view when nothing has loaded at all. A later
                                // page that returns zero items shows a toast instead; for example,
                                // pageNo 2 with 10 rows held and an empty rst.
                                if (taskList != null && taskList.size() == 0 && lb.size() == 0) {
                                    mVaryView.showEmptyView();
                                } else if (taskList != null && taskList.size() != 0 && lb.size() == 0 && pageNo > 1) {
                                    showToast("没有更多数据了");
                                }
                            } else if (pageNo == 1) {
                                mVaryView.showEmptyView();
                            }
                        } else {
                            YuanTaskActivity.this.showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged, and the data view stays up.
                        e.printStackTrace();
                    }
                } else {
                    // A transport failure on page 1 shows the error view, whose click repeats the
                    // call with the same arguments. On later pages the failure is silent.
                    if (pageNo == 1) {
                        mVaryView.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getStaskList(isFrist, isDialog);
                            }
                        });
                    }
                }
                // Runs after every outcome, so the pull indicator is reset each time.
                scrollviewPullStask.onRefreshComplete();
            }
        });

    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends the row's demandid under "pid" with type "3" to the detail screen.
        if (taskList != null) {
            Intent bdIntent = new Intent(YuanTaskActivity.this, OpusesIndexDetailsActivity.class);
            bdIntent.putExtra("pid", taskList.get(position).getDemandid());
            bdIntent.putExtra("type", "3");
            startActivity(bdIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the callbacks this activity registered in getStaskList.
        ManagerProxy.removeAllCallbacks(this);
    }
}
