/*
 * Shows a paged list of tasks, either for one category passed in the launching intent or for a
 * keyword typed into the search box. OnActCreate picks the mode from the "type" extra and wires
 * the search field's key, touch and text listeners and the pull-to-refresh callbacks. Loading
 * always goes through getListData, which asks the task manager for one page and merges the reply
 * into underlist, the list the adapter shows. pageNo is shared state: a new search and pull-down
 * reset it to 1, pull-up increments it, and a failed later page steps it back. Tapping a row opens
 * the details screen, or the login screen when no user is stored.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.TabsIndexAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.TabsListBean;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Page to request next. A value of 1 also tells the response handler to replace the rows
     * rather than append to them.
     */
    private int pageNo = 1;
    private TabsIndexAdapter adapter;
    /**
     * Rows shown by the adapter. getListData responses fill it, and it is cleared on pull-down or
     * when page 1 arrives.
     */
    private List<TabsListBean> underlist = new ArrayList<>();
    private VaryViewHelper mVaryViewHelper;
    /**
     * Request code used when opening the details screen from a row.
     */
    private int opuesIndexDetailCode = 0x21;
    /**
     * Category id from the intent. When it is non-empty the screen is in category mode, and
     * requests send it instead of a keyword.
     */
    private String typeId = "";
    private PullToRefreshScrollView scrollView;
    /**
     * Last submitted search text, kept so that pull-to-refresh in search mode reloads the same
     * query.
     */
    private String keyword;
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

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        typeId = getIntent().getStringExtra("type");
        mVaryViewHelper = new VaryViewHelper(listView);
        adapter = new TabsIndexAdapter();
        listView.setAdapter(adapter);
        // Category mode shows the titled bar with a back button, hides the search header and loads
        // page 1 at once with the loading view (-1). In search mode nothing loads until the user
        // submits a keyword.
        if (!TextUtils.isEmpty(typeId)) {
            titleBar.leftBack(this);
            String typeName = getIntent().getStringExtra("typeName");
            titleBar.setTitle(typeName);
            fragment_home_title_relative.setVisibility(View.GONE);
            getListData(-1, false, typeId, pageNo + "");
        } else {
            titleBar.setVisibility(View.GONE);
        }
        // This is the same view as fragment_home_pull_scroll, since it has the same id.
        // initRefreshAndLoadMore configures it through this field, so the field must be set before
        // that call at the end of this method.
        scrollView = (PullToRefreshScrollView) findViewById(R.id.fragment_home_pull_scroll);
        listView.setOnItemClickListener(this);
        tv_search.setClickable(true);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        et_searchContent.setOnKeyListener(new View.OnKeyListener() { // 搜索键监听
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Only the key-down of Enter triggers a search, so one press sends one request.
                // Returning true consumes the event, so the editor does not handle the Enter
                // itself.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    toSearch();
                    hideKeyboard();
                    flag = true;
                }

                return flag;
            }
        });
        et_searchContent.setOnTouchListener(new View.OnTouchListener() {  //  清空键监听
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only while the clear icon is shown, and afterTextChanged shows it only
                // while there is text.
                if (!TextUtils.isEmpty(et_searchContent.getText().toString()) && et_searchContent.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                    // A release whose x lies in the rightmost strip of the field counts as a tap
                    // on the icon; the strip is the icon's width plus 9 dp. For example, a 300 px
                    // field with a 40 px icon at 3x density (9 dp = 27 px) clears for x above 233.
                    // Returning false leaves normal touch handling, such as focus and cursor
                    // placement, to the EditText.
                    if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > et_searchContent.getWidth() - et_searchContent.getCompoundDrawables()[DRAWABLE_RIGHT].mutate().getBounds().width() - UIUtils.dp2px(9)) {
                        et_searchContent.setText("");
                    }
                }
                return false;
            }
        });
        et_searchContent.addTextChangedListener(new TextWatcher() {   // 搜索框监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Toggles the clear icon with the text: none when the field is empty, the clear
                // drawable on the right otherwise.
                if (TextUtils.isEmpty(s)) {
                    et_searchContent.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_search_clear);
                    // Bounds must be set here because setCompoundDrawables draws the drawable with
                    // the bounds it already has.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());

                    et_searchContent.setCompoundDrawables(null, null, drawable, null);
                }

            }
        });
        initRefreshAndLoadMore();
    }


    /**
     * Index of the right-hand drawable in the left, top, right, bottom array returned by
     * getCompoundDrawables.
     */
    private static final int DRAWABLE_RIGHT = 2;  //清空键位置

    /**
     * 上下拉列表刷新更多
     */
    private void initRefreshAndLoadMore() {
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page. Both
        // pass -2, so the full loading view is not laid over the list while the pull indicator
        // shows progress.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clearing before the request empties the screen at once. Resetting pageNo makes
                // the response replace the rows instead of appending. Without a category, the
                // keyword field from the last search is sent again.
                underlist.clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                if (!TextUtils.isEmpty(typeId)) {
                    getListData(-2, false, typeId, pageNo + "");
                } else {
                    getListData(-2, false, null, "" + pageNo);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Incremented before the request. If the request fails, getListData steps it back,
                // so the next pull-up asks for the same page again.
                pageNo++;
                if (!TextUtils.isEmpty(typeId)) {
                    getListData(-2, false, typeId, pageNo + "");
                } else {
                    getListData(-2, false, null, "" + pageNo);
                }
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:  //返回
                hideKeyboard();
                finish();
                break;
            case R.id.tv_search:
                toSearch();
                hideKeyboard();
                break;
        }
    }

    private void toSearch() {
        // The text is trimmed, so a keyword of only spaces is rejected with a toast and no request
        // is sent.
        keyword = et_searchContent.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)){
            showToast("请输入项目名称!");
            return;
        }else {
            // A new search starts from page 1 and passes a null category, so getListData sends the
            // keyword with an empty type.
            pageNo = 1;
            getListData(-1, false, null, pageNo + "");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An empty or "0" stored user id means no logged-in user, so the row opens login instead
        // of the details screen.
        String userID = Preference.getYtAppPreferenceInstance(this).getString("USERID", "");
        if (StringUtils.isEmpty(userID) || "0".equals(userID)) {
            startActivity(LoginActivity.class);
        } else {
            Intent bdIntent = new Intent(this, OpusesIndexDetailsActivity.class);
            if (underlist != null) {
                // position indexes underlist directly, which matches the rows because
                // adapter.setList was given this same list.
                bdIntent.putExtra("pid", underlist.get(position).getDemandid());
                startActivityForResult(bdIntent, opuesIndexDetailCode);
            }
        }
    }

    /**
     * Requests one page of tasks and updates the list and the status views. An isFrist of -1 shows
     * the loading view first; other values skip it. isDialog and page are kept only so the error
     * view can repeat the call.
     */
    private void getListData(final int isFrist, final boolean isDialog, String type, final String page) {
        if (-1 == isFrist) {
            mVaryViewHelper.showLoadingView();
        }
        // type and keyword never go out together. In category mode with type "3", keyword becomes
        // "" and only the category filters. After a search, toSearch passes null, so the keyword
        // is sent with type "".
        if (!TextUtils.isEmpty(type)) {
            keyword="";
        }
        if (!TextUtils.isEmpty(keyword)) {
            type="";
        }
        // User and location ids come from stored preferences, falling back to "0" when absent.
        String userId = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");
        String provid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("LOCATION_PROV_ID", "0");
        String cityid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("LOCATION_CITY_ID", "0");
        ManagerProxy.getManager(ITaskManager.class).getTaskList(userId, type, "6", page, "10", provid, cityid, null, keyword, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // code 0 means the call completed. errno in the body then says whether the server
                // accepted it, and any other errno is shown to the user through errmsg.
                if (code == 0) {
                    try {
                        mVaryViewHelper.showDataView();
                        if ("0".equals(data.getString("errno"))) {
                            List<TabsListBean> lb = FastJsonUtils.getObjectsList(data.getString("rst"), TabsListBean.class);
                            if (lb != null) {
                                // pageNo here is the field's value when the reply arrives, which
                                // decides whether old rows are replaced.
                                if (pageNo == 1) {
                                    underlist.clear();
                                }
                                underlist.addAll(lb);
                                adapter.setList(underlist);
                                // The empty view appears only when nothing has been loaded at all.
                                // An empty later page keeps the existing rows and shows the
                                // no-more-data toast instead.
                                if (underlist != null && underlist.size() == 0 && lb.size() == 0) {
                                    mVaryViewHelper.showEmptyView();
                                } else if (underlist != null && underlist.size() != 0 && lb.size() == 0 && pageNo > 1) {
                                    showToast("没有更多数据了!");
                                }
                            } else {
                                // A null parse result empties the screen only on page 1; on later
                                // pages the existing rows stay.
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
                    // Runs after the try, so the pull indicator stops even when the body fails to
                    // parse.
                    fragment_home_pull_scroll.onRefreshComplete();
                } else {
                    // A failed first page replaces the list with an error view whose click repeats
                    // the request. A failed later page undoes the pull-up increment and keeps the
                    // rows.
                    if (pageNo == 1) {
                        mVaryViewHelper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getListData(isFrist, isDialog, typeId, page);
                            }
                        });
                    } else {
                        pageNo--;
                    }
                    fragment_home_pull_scroll.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callbacks ManagerProxy keeps for this activity, the owner passed to each
        // IOperateCallback, so a late reply does not update the views of a closed screen.
        ManagerProxy.removeAllCallbacks(this);
    }


}
