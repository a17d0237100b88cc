/*
 * Shows a paged list of full-time job postings inside a pull-to-refresh scroll view. It shows
 * either the user's own postings (recruitType 1) or nearby ones filtered by the stored province
 * and city. OnActCreate picks the mode from the intent and loads page 1. Pulling down clears the
 * list and reloads page 1; pulling up increments pageNo and fetches the next page. Both fetch
 * methods share underlist, pageNo and the adapter, append each page's beans to underlist, and
 * switch the VaryViewHelper between loading, data, empty and error views. Tapping a row opens its
 * detail screen, or the login screen when no user id is stored.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.RecruitListAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.RequirementsListBean;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitListCategaryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.fragment_home_pull_scroll)
    PullToRefreshScrollView fragment_home_pull_scroll;
    @Bind(R.id.listView_tabsfmtindex)
    NoScrollListView listView;
    @Bind(R.id.fragment_home_title_relative)
    RelativeLayout fragment_home_title_relative;
    @Bind(R.id.et_searchContent)
    EditText et_searchContent;
    @Bind(R.id.tv_search)
    TextView tv_search;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    /**
     * Looked up by the same id as fragment_home_pull_scroll. Refresh setup and refresh completion
     * therefore act on one view.
     */
    private PullToRefreshScrollView scrollView;

    private RecruitListAdapter adapter;
    private VaryViewHelper mVaryViewHelper;
    /**
     * The 1-based page last requested, sent as a string. It is moved back down when a later page
     * fails.
     */
    private int pageNo = 1;


    /**
     * Holds every row loaded so far across pages. onItemClick indexes into it by list position.
     */
    private List<RequirementsListBean> underlist = new ArrayList<RequirementsListBean>();
    private int opuesIndexDetailCode = 33;
    private int recruitType; //招聘职位类型
    private static final int DRAWABLE_RIGHT = 2;


    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent, and any value other than 1 takes the nearby
        // branch below.
        recruitType = getIntent().getIntExtra("recruitType", 0);
        adapter = new RecruitListAdapter();
        listView.setAdapter(adapter);
        titleBar.leftBack(this);
        String typeName = getIntent().getStringExtra("typeName");
        titleBar.setTitle(typeName);
        // The header row holding the search field and button is hidden on this screen.
        fragment_home_title_relative.setVisibility(View.GONE);
        scrollView = (PullToRefreshScrollView) this.findViewById(R.id.fragment_home_pull_scroll);
        mVaryViewHelper = new VaryViewHelper(scrollView);
        if (recruitType == 1) {
            titleBar.setTitle("我的全职");
            adapter.setNeedRightTop(false);
            // pageNo is still 1 here, so page 1 is requested, and isFrist -1 makes the full
            // loading view appear.
            getRecruitListData(-1, false, pageNo + "");
        } else {
            titleBar.setTitle("附近全职");
            getListData(-1, false, pageNo + "");
        }
        listView.setOnItemClickListener(this);
        tv_search.setClickable(true);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        initRefreshAndLoadMore();
    }

    /**
     * 初始化下拉刷新，上拉加载更多
     */
    private void initRefreshAndLoadMore() {
        // BOTH enables the pull-down and pull-up gestures that drive the two callbacks below.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Emptying the list and pushing it to the adapter clears the screen at once.
                // Resetting pageNo to 1 makes the response replace rows rather than append them.
                underlist.clear();
                adapter.setList(underlist);
                pageNo = 1;
                if (recruitType == 0) {
                    // -2 skips the full-screen loading view, since the pull gesture already shows
                    // the library's refresh indicator.
                    getListData(-2, false, pageNo + "");
                } else {
                    getRecruitListData(-2, false, pageNo + "");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page number is advanced before the request. A failed later page lowers it
                // again in the callback.
                pageNo++;
                if (recruitType == 0) {
                    getListData(-2, false, pageNo + "");
                } else {
                    getRecruitListData(-2, false, pageNo + "");
                }
            }
        });
    }


    @Override
    public void OnViewClick(View v) {
        // Only the back icon has a case; it hides the keyboard before finishing.
        switch (v.getId()) {
            case R.id.iv_back:
                hideKeyboard();
                finish();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A missing USERID defaults to "0", which counts as not logged in, just as an empty value
        // does.
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        if (StringUtils.isEmpty(uid) || "0".equals(uid)) {
            startActivity(LoginActivity.class);
        } else {
            Intent intent = new Intent(RecruitListCategaryActivity.this, RecruitmentDetailActivity.class);
            // position is used directly as an index into underlist, which assumes the adapter
            // shows rows in the same order as that list.
            intent.putExtra("jobId", underlist.get(position).getJobid());
            startActivity(intent);
        }
    }


    /**
     * 加载全职列表数据
     */
    private void getListData(final int isFrist, final boolean isDialog, final String page) {
        // -1 marks the first load and shows the loading view. Refreshes pass -2 and rely on the
        // pull indicator instead. isDialog is only handed on to the retry.
        if (-1 == isFrist) {
            mVaryViewHelper.showLoadingView();
        }
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        String provid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("LOCATION_PROV_ID", "0");
        String cityid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("LOCATION_CITY_ID", "0");
        // Asks for 10 rows of the given page, filtered by the stored province and city ids; each
        // id is "0" when none is stored.
        ManagerProxy.getManager(ITaskManager.class).getRecruitList("6", page, "10", provid, cityid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int errorCode, String errorInfo, JSONObject data) {
                // errorCode 0 means the request went through. The body's own errno then says
                // whether the server accepted it.
                if (0 == errorCode) {
                    try {
                        mVaryViewHelper.showDataView();
                        // Any errno other than "0" shows errmsg as a toast and leaves the list as
                        // it was.
                        if ("0".equals(data.getString("errno"))) {
                            List<RequirementsListBean> lb = FastJsonUtils.getObjectsList(data.getString("rst"), RequirementsListBean.class);
                            if (lb != null) {
                                // Page 1 replaces the rows and later pages append. Example: page 1
                                // with 10 rows, then page 2 with 4, leaves 14 in underlist.
                                if (pageNo == 1) {
                                    underlist.clear();
                                }
                                underlist.addAll(lb);
                                adapter.setList(underlist);
                                // The empty view appears only when nothing has loaded at all. An
                                // empty later page with rows already shown gives the no-more-data
                                // toast instead.
                                if ((underlist != null && underlist.size() == 0) && (lb.size() == 0)) {
                                    mVaryViewHelper.showEmptyView();
                                } else if ((underlist != null && underlist.size() != 0) && (lb.size() == 0) && (pageNo > 1)) {
                                    showToast("没有更多数据了!");
                                }
                            } else {
                                // A null parse result counts as empty only on page 1. On later
                                // pages the screen stays as it is.
                                if (pageNo == 1) {
                                    mVaryViewHelper.showEmptyView();
                                }
                            }
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        // getString throws here when errno, rst or errmsg is missing. The refresh
                        // indicator is still completed below.
                        Log.e(TAG, "getParamJSONObiect JSONException", e);
                    }
                    Log.i(TAG, "finish====");
                    // Completing the refresh on each path stops the pull indicator, whether the
                    // body was accepted, rejected or unparsable.
                    fragment_home_pull_scroll.onRefreshComplete();
                } else {
                    // On a failed first page the error view retries with the same arguments. On a
                    // later page pageNo steps back: if page 3 fails, pageNo returns to 2, so the
                    // next pull-up asks for 3 again.
                    if (pageNo == 1) {
                        mVaryViewHelper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getListData(isFrist, isDialog, page);
                            }
                        });
                    } else {
                        pageNo--;
                        showToast(errorInfo);
                    }
                    fragment_home_pull_scroll.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Same flow as getListData, but fetches the user's own postings by the stored USERID. Paging,
     * empty, error and retry handling follow it step for step.
     */
    private void getRecruitListData(final int isFrist, final boolean isDialog, final String page) {
        if (-1 == isFrist) {
            mVaryViewHelper.showLoadingView();
        }
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        // uid is "0" when no user is stored and is sent as it is. Ten rows are asked for per page.
        ManagerProxy.getManager(ITaskManager.class).getMyRecruitList(uid, page, "10", new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int errorCode, String errorInfo, JSONObject data) {
                if (0 == errorCode) {
                    try {
                        mVaryViewHelper.showDataView();
                        if ("0".equals(data.getString("errno"))) {
                            List<RequirementsListBean> lb = FastJsonUtils.getObjectsList(data.getString("rst"), RequirementsListBean.class);
                            if (lb != null) {
                                if (pageNo == 1) {
                                    underlist.clear();
                                }
                                underlist.addAll(lb);
                                adapter.setList(underlist);
                                // The same rule as the nearby list applies: the empty view appears
                                // only when nothing has loaded, and an empty later page gives a
                                // toast.
                                if ((underlist != null && underlist.size() == 0) && (lb.size() == 0)) {
                                    mVaryViewHelper.showEmptyView();
                                } else if ((underlist != null && underlist.size() != 0) && (lb.size() == 0) && (pageNo > 1)) {
                                    showToast("没有更多数据了!");
                                }
                            } else {
                                if (pageNo == 1) {
                                    mVaryViewHelper.showEmptyView();
                                }
                            }
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "getParamJSONObiect JSONException", e);
                    }
                    Log.i(TAG, "finish====");
                    fragment_home_pull_scroll.onRefreshComplete();
                } else {
                    if (pageNo == 1) {
                        mVaryViewHelper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getRecruitListData(isFrist, isDialog, page);
                            }
                        });
                    } else {
                        // Stepping back keeps pageNo at the last page that loaded, so the next
                        // pull-up retries the failed page.
                        pageNo--;
                        showToast(errorInfo);
                    }
                    fragment_home_pull_scroll.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the callbacks created with this activity as owner in both fetch methods.
        ManagerProxy.removeAllCallbacks(this);
    }
}
