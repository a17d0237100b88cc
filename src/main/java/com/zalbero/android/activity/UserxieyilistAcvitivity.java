/*
 * Lists the user's agreement PDFs page by page and opens the chosen one in
 * UserxieyilsitDetialsActivity. OnActCreate binds views, enables pull-to-refresh at both ends and
 * fetches page 1. Pull-down restarts from page 1 on an emptied list, and pull-up asks for the next
 * page. Every fetch goes through getStaskList, whose callback appends parsed rows to list, pushes
 * list to the adapter, picks the empty view or a no-more-data toast, and ends the refresh
 * animation.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.UserXieyiAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.UserXieyiBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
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

public class UserxieyilistAcvitivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listview_userxieyi)
    NoScrollListView listview;
    @Bind(R.id.pullscroll_userxieyi)
    PullToRefreshScrollView pullscroll;
    @Bind(R.id.activity_userxieyilist)
    LinearLayout userxieyilist;

    private VaryViewHelper mVaryView;
    /**
     * 1-based page number sent to getPdfInfo; pull-up raises it before the request, and a failed
     * pull-up lowers it again.
     */
    private int pageNo=1;
    private UserXieyiAdapter adapter;
    /**
     * Accumulates every page received since the last pull-down; item clicks index into it by
     * adapter position.
     */
    private List<UserXieyiBean> list=new ArrayList<UserXieyiBean>();

    @Override
    public int getLayout() {
        return R.layout.activity_userxieyilist;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setTitle("用户协议");
        titleBar.leftBack(this);
        mVaryView = new VaryViewHelper(pullscroll);
        initRefresh(pullscroll);

        pullscroll.setMode(PullToRefreshBase.Mode.BOTH);
        pullscroll.setOnRefreshListener(this);

        list.clear();
        adapter=new UserXieyiAdapter();
        listview.setAdapter(adapter);


        getStaskList(-1, false);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent=new Intent(UserxieyilistAcvitivity.this,UserxieyilsitDetialsActivity.class);
                // Relies on list holding rows in the same order the adapter shows them.
                intent.putExtra("pdfUrl",list.get(position).getPdf_url());
                startActivity(intent);
            }
        });

    }

    @Override
    public void OnViewClick(View v) {

    }

    private void getStaskList(int isFrist, boolean isDialog) {
        // Only the first load (-1) shows the loading view. Refreshes pass -2 and keep the current
        // content under the pull indicator.
        if (-1 == isFrist) {
            mVaryView.showLoadingView();
        }
        // The stored user id falls back to the string 0 when none is saved.
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance())
                .getString("USERID", "0");
        String userType = "5";
        ManagerProxy.getManager(IAccountManager.class).getPdfInfo(uid,userType,"1",pageNo+"",
                new IOperateCallback<JSONObject>(UserxieyilistAcvitivity.this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    Log.i("特殊任务列表：", "pdf:"+data.toString());
                    mVaryView.showDataView();
                    try {
                        // Rows are parsed only when the body's errno is the string 0; otherwise
                        // its errmsg is shown and list is left as it was.
                        if ("0".equals(data.getString("errno"))) {
                            List<UserXieyiBean> lb = FastJsonUtils.getObjectsList(data.getString("rst"),
                                    UserXieyiBean.class);
                            if (lb != null && lb.size() >= 0) {
                                //如果是第一次加载并且list是没有数据的则显示无数据界面
                                list.addAll(lb);
                                adapter.setList(list);
                                // Example: a pull-down that returns no rows leaves list empty, so
                                // the empty view shows. A pull-up to page 3 that returns no rows
                                // while earlier pages are still in list gives the no-more-data
                                // toast instead.
                                if (list != null && list.size() == 0 && lb.size() == 0) {
                                    mVaryView.showEmptyView();
                                } else if (list != null && list.size() != 0 && lb.size() == 0) {
                                    showToast("没有更多数据了");
                                }
                            }

                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mVaryView.showDataView();
                    showToast(msg);
                    // Rolling back only after a failed pull-up means the next pull-up asks for the
                    // same page again: a failure on page 3 sets pageNo to 2, and the retry raises
                    // it back to 3.
                    if (mFlag == 2 && pageNo > 1) {
                        pageNo--;
                    }
                }
                // Reached on both branches, so the pull indicator is released even after an error
                // or a caught JSON exception.
                pullscroll.onRefreshComplete();
            }
        });
    }

    /**
     * Holds 0 before any pull, 1 after a pull-down and 2 after a pull-up; only the failure branch
     * of the callback reads it.
     */
    private int mFlag = 0;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mFlag = 1;
        pageNo = 1 ;
        // Clearing before the request keeps page 1 from being appended to rows of the previous
        // run.
        list.clear();
        adapter.notifyDataSetChanged();
        getStaskList(-2, true);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mFlag = 2;
        pageNo++;
        getStaskList(-2, true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }
}
