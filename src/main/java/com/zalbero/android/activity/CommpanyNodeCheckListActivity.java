/*
 * Shows a company's task nodes for review in a paged, pull-to-refresh list, split by a
 * pending/handled tab and by a request type picked from a drop-down in the title bar. OnActCreate
 * binds the views, builds the tabs and then the list. Every reload goes through getNodeList with a
 * page number, a handled flag and the type: first load, tab change, type change, pull down, pull
 * up and returning to the screen. Its callback fills the shared nodeLists behind the adapter,
 * records which tab the data belongs to in viewOnHandled, and rolls the page field back when a
 * later page brings nothing. Tapping a row opens CommpanyNodeCheckActivity for that node.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.PopwindowAdapter;
import com.zalbero.android.adapter.TaskNodeAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.TaskNodeBean;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司节点审核列表
 */

public class CommpanyNodeCheckListActivity extends BaseActivity implements TaskNodeAdapter.clickListener {


    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.prs_comm_nodeList)
    PullToRefreshScrollView prs_comm_nodeList;
    @Bind(R.id.nsl_nodeList)
    NoScrollListView nsl_nodeList;
    /**
     * Backing list shared with the adapter. It is created in initList, so it is null before that,
     * and every reload clears or appends to this same instance.
     */
    private List<TaskNodeBean> nodeLists;

    private VaryViewHelper viewHelper;
    /**
     * Next page to request, starting at 1. Pull-up raises it before loading, and an empty or
     * failed later page lowers it again.
     */
    private int page = 1;
    private TaskNodeAdapter adapter;
    /**
     * Whether the rows now shown belong to the handled tab; pull-to-refresh and onRestart reuse
     * it.
     */
    private boolean viewOnHandled = false;


    @Bind(R.id.main_tab_layout)
    TabLayout mainTabLayout;

    private final String title1 = "待处理";
    private final String title2 = "已处理";

    private String[] tabtitleList = new String[]{title1, title2};

    private PopupWindow mPopupWindow;
    private ArrayList<String> requTypeList = new ArrayList<>();
    private int requType = 0;
    private String[] requTypeString = new String[]{"凭证列表", "招聘列表"};

    /**
     * Position of the selected tab, 0 for pending and 1 for handled; the drop-down uses it to pick
     * the handled flag for its reload.
     */
    private int requStatus = 0;

    @Override
    public int getLayout() {

        return R.layout.activity_comm_node_check_list;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setTitle("凭证列表");
        titleBar.setRightText("凭证列表");
        TextView tv_right = (TextView) titleBar.getRightTextLayout().findViewById(R.id.right_Text);
        Drawable drawable = getResources().getDrawable(R.drawable.down);
        tv_right.setCompoundDrawablePadding(UIUtils.dp2px(3));
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // natural size first, or the arrow would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_right.setCompoundDrawables(null, null, drawable, null);
        if (requTypeList.size() > 0) {
            requTypeList.clear();
        }
        for (int i = 0; i < requTypeString.length; i++) {
            requTypeList.add(requTypeString[i]);
        }
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDownPop();
            }
        });
        titleBar.leftBack(this);
        // Tabs are built before the list, but their listener is attached only after the tabs are
        // added. Selecting the first tab during setup therefore triggers no load; the first load
        // comes from initList.
        initTabLayout();
        initList();
    }


    /**
     * 右上角筛选列表的popwindow
     */
    private void initDownPop() {
        // 用于PopupWindow的View
        if (mPopupWindow != null) {
            // The popup is built on the first tap and reused afterwards, so later taps only show
            // it again below the right-hand text.
            mPopupWindow.showAsDropDown(titleBar.getRightTextLayout(), 0, 1);
        } else {
            View contentView = LayoutInflater.from(CommpanyNodeCheckListActivity.this).inflate(
                    R.layout.dowmpopwindow_layout, null);
            listview = (ListView) contentView.findViewById(R.id.downpop_listview);
            popwindowAdapter = new PopwindowAdapter(requTypeList);
            listview.setAdapter(popwindowAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    mPopupWindow.dismiss();
                    // Picking the type already shown only closes the menu. A new type empties the
                    // list, resets to page 1 and reloads with the progress dialog, using the
                    // handled flag of the current tab.
                    if (requType != position) {
                        requType = position;
                        titleBar.setRightText(requTypeString[position]);
                        switch (requStatus) {
                            case 0:
                                nodeLists.clear();
                                adapter.notifyDataSetChanged();
                                page = 1;
                                getNodeList(-2, false, page, requType);
                                break;
                            case 1:
                                nodeLists.clear();
                                adapter.notifyDataSetChanged();
                                page = 1;
                                getNodeList(-2, true, page, requType);
                                break;
                        }
                    }
                }
            });
            // 创建一个PopupWindow
            // 参数1：contentView 指定PopupWindow的内容
            // 参数2：width 指定PopupWindow的width
            // 参数3：height 指定PopupWindow的height
            mPopupWindow = new PopupWindow(contentView, UIUtils.dp2px(120), UIUtils.dp2px(178));
            mPopupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
            mPopupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
            ColorDrawable cd = new ColorDrawable(0x0000);
            mPopupWindow.setBackgroundDrawable(cd);
            mPopupWindow.showAsDropDown(titleBar.getRightTextLayout(), 0, 1);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example after checking a node, reloads page 1 of the
        // current tab and type; the callback replaces the list because page is 1.
        page = 1;
        getNodeList(-1, viewOnHandled, page, requType);
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * 中间的table布局
     */
    private void initTabLayout() {

        for (int i = 0; i < tabtitleList.length; i++) {
            TabLayout.Tab tab = mainTabLayout.newTab().setText(tabtitleList[i]);
            if (i == 0) {
                mainTabLayout.addTab(tab, 0, true);
            } else {
                mainTabLayout.addTab(tab, i, false);
            }
        }
        mainTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mainTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is kept for the drop-down, while the reload itself is chosen by
                // matching the tab text against title1 and title2.
                requStatus = tab.getPosition();
                switch (tab.getText().toString()) {
                    case title1:
                        nodeLists.clear();
                        adapter.notifyDataSetChanged();
                        page = 1;
                        getNodeList(-2, false, page, requType);
                        break;
                    case title2:
                        nodeLists.clear();
                        adapter.notifyDataSetChanged();
                        page = 1;
                        getNodeList(-2, true, page, requType);
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // 设置分割线
        LinearLayout linearLayout = (LinearLayout) mainTabLayout.getChildAt(0);
        // Child 0 of a TabLayout is its strip of tab views, so the divider is drawn between the
        // two tabs.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider_vertical));

    }

    private ListView listview;
    PopwindowAdapter popwindowAdapter;

    @Override
    public void clickLookDetail(int position) {

    }


    private void initList() {
        initRefresh(prs_comm_nodeList);
        prs_comm_nodeList.setMode(PullToRefreshBase.Mode.BOTH);
        viewHelper = new VaryViewHelper(prs_comm_nodeList);
        nodeLists = new ArrayList<>();
        adapter = new TaskNodeAdapter(this, "2");
        nsl_nodeList.setAdapter(adapter);
        // The adapter and the activity share nodeLists, so later clear and addAll calls on it
        // change what the adapter shows.
        adapter.setList(nodeLists);
        // -1 marks the first load, which uses the full-screen loading view instead of the progress
        // dialog.
        getNodeList(-1, viewOnHandled, 1, requType);

        prs_comm_nodeList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                // Pull down asks for page 1, which the callback treats as a replace rather than an
                // append.
                getNodeList(-2, viewOnHandled, 1, requType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is raised before the request. If that page comes back empty or fails,
                // the callback sets it back, so 3 becomes 2 again and the next pull up asks for
                // page 3 once more.
                page += 1;
                getNodeList(-2, viewOnHandled, page, requType);
            }
        });
        nsl_nodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int i, long l) {
                Intent intent = new Intent(CommpanyNodeCheckListActivity.this, CommpanyNodeCheckActivity.class);
                intent.putExtra("nodeid", nodeLists.get(i).getNodeid());
                intent.putExtra("requType", requType);
                startActivity(intent);
            }
        });
    }


    /**
     * isFrist of -1 shows the full-screen loading view and any other value shows the progress
     * dialog. typeOfHandled picks pending or handled records, and page and type go to the server
     * as strings with a page size of 10. The parameter page shadows the field, so the callback
     * changes the field only through CommpanyNodeCheckListActivity.this.page.
     */
    private void getNodeList(final int isFrist, final boolean typeOfHandled, final int page, final int type) {
        if (-1 == isFrist) {
            viewHelper.showLoadingView();
        } else {
            CustomProgress.show(this, "加载中", false, null);
        }

        // The user id comes from preferences under "USERID", falling back to "0"; the handled flag
        // is sent as "1" or "0".
        ManagerProxy.getManager(ITaskManager.class).commpanyNodeList(Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0")
                , typeOfHandled ? "1" : "0", String.valueOf(page), "10", "" + type, new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            // The list is replaced rather than appended when the response belongs
                            // to the other tab or is page 1. For example, a page 2 response for
                            // the same tab is added after the existing rows.
                            if (viewOnHandled != typeOfHandled || page == 1) {
                                nodeLists.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // Set only in this success branch, so it names the tab whose data last
                            // loaded; pull-to-refresh and onRestart reload that tab.
                            viewOnHandled = typeOfHandled;
                            Log.i("jiedian列表：", "节点:" + data.toString());
                            viewHelper.showDataView();
                            try {
                                if (data.getString("errno").equals("0")) {
                                    List<TaskNodeBean> ll = FastJsonUtils.getObjectsList(data.getString("rst"), TaskNodeBean.class);
                                    if (ll != null) {
                                        nodeLists.addAll(ll);
                                        adapter.setList(nodeLists);
                                        // An empty later page means the end was reached, so the
                                        // page field steps back one. A request for page 4 that
                                        // returns [] leaves page at 3 and, with rows already
                                        // shown, toasts that there is no more data.
                                        if (ll.size() == 0 && page > 1) {
                                            CommpanyNodeCheckListActivity.this.page = page - 1;
                                        }
                                        if (nodeLists != null && nodeLists.size() == 0 && ll.size() == 0) {
                                            viewHelper.showEmptyView();
                                        } else if (nodeLists != null && nodeLists.size() != 0 && ll.size() == 0 && page > 1) {
                                            showToast("没有更多数据了");
                                        }
                                    } else {
                                        // A null parsed list shows the empty view on page 1; on a
                                        // later page it only steps the page back.
                                        if (page == 1) {
                                            viewHelper.showEmptyView();
                                        } else {
                                            CommpanyNodeCheckListActivity.this.page = page - 1;
                                        }
                                    }
                                } else {
                                    // A non-zero errno shows the server's errmsg and undoes the
                                    // page increment for later pages.
                                    showToast(data.getString("errmsg"));
                                    if (page > 1) {
                                        CommpanyNodeCheckListActivity.this.page = page - 1;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A body that cannot be read is logged and, on a later page,
                                // undoes the page increment in the same way.
                                if (page > 1) {
                                    CommpanyNodeCheckListActivity.this.page = page - 1;
                                }
                            }
                        } else {
                            // On a non-zero code, page 1 shows an error view whose retry repeats
                            // the call with the same page, and later pages step back one.
                            if (page == 1) {
                                viewHelper.showErrorView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getNodeList(isFrist, typeOfHandled, page, requType);
                                    }
                                });
                            } else {
                                CommpanyNodeCheckListActivity.this.page = page - 1;
                            }
                        }
                        // Runs on every outcome, so the pull indicator and the progress dialog
                        // close whichever one started the request.
                        if (prs_comm_nodeList.isRefreshing()) {
                            prs_comm_nodeList.onRefreshComplete();
                        }
                        CustomProgress.hideProgress();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        ManagerProxy.removeAllCallbacks(this);
    }
}
