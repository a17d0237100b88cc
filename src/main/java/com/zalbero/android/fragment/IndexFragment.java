/*
 * Drives the home screen: a pull-to-refresh scroll view holding an auto-turning ad banner, a paged
 * grid of categories, and a three-tab list that loads task items or recruitment items page by page
 * for the stored province and city. OnActCreate finds the views and starts the banner, category
 * and list requests. Every list load goes through getListData, whose callback swaps the list
 * adapter, merges the page into underlist or recruitList and ends the refresh. The current city
 * lives in app preferences under LOCATION_CITY, LOCATION_PROV_ID and LOCATION_CITY_ID; a location
 * fix, a permission outcome or the city chooser rewrites those keys and then reloads the list.
 * DEFAULT_LBS records whether the stored city is the fallback ("1") or came from a fix ("0"), and
 * an app event restarts location only in the first case.
 */
package com.zalbero.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalbero.android.activity.ChoseCitysActivity;
import com.zalbero.android.activity.GoodDetailActivity;
import com.zalbero.android.activity.GuangGaoWaiLianActivity;
import com.zalbero.android.activity.LoginActivity;
import com.zalbero.android.activity.MainActivity;
import com.zalbero.android.activity.OpusesIndexDetailsActivity;
import com.zalbero.android.activity.RecruitListCategaryActivity;
import com.zalbero.android.activity.RecruitmentDetailActivity;
import com.zalbero.android.activity.SearchActivity;
import com.zalbero.android.activity.ZiXunDetailActivity;
import com.zalbero.android.adapter.MainCategoryListAdapter;
import com.zalbero.android.adapter.MainCategoryPagerAdapter;
import com.zalbero.android.adapter.RecruitListAdapter;
import com.zalbero.android.adapter.TabsIndexAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.banner.CBViewHolderCreator;
import com.zalbero.android.banner.ConvenientBanner;
import com.zalbero.android.banner.OnItemClickListener;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.base.event.EventManager;
import com.zalbero.android.base.event.IEventListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.GuanggaoBean;
import com.zalbero.android.bean.IndextabBean;
import com.zalbero.android.bean.RequirementsListBean;
import com.zalbero.android.bean.TabsListBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.manager.event.map.UpdateInitEvent;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.holder.NetworkImageHolderView;
import com.zalbero.android.net.util.NetworkUtil;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hyphenate.util.DensityUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the banner's click by position, the scroll view's scroll callback for the title fade,
 * and the list's item click. The city selector registers this fragment as its click listener, and
 * that click is handled in OnViewClick.
 */
public class IndexFragment extends BaseFragment implements OnItemClickListener, PullToRefreshScrollView.OnPullScrollListener, AdapterView.OnItemClickListener {
    /**
     * Values stored under the DEFAULT_LBS preference: "1" when the stored city is the built-in
     * fallback, "0" when it was resolved from a location fix.
     */
    public static final String IS_DEFAULT_LBS = "1";
    public static final String IS_NOT_DEFAULT_LBS = "0";
    /**
     * Shared instance handed out by getInstance.
     */
    private static IndexFragment instance;
    /**
     * Full image URLs for the banner, rebuilt from guanggaoList1 in the same order, so one banner
     * position indexes both lists alike.
     */
    private List imagsList = new ArrayList<>();
    private PullToRefreshScrollView scrollView;
    private ConvenientBanner banner;
    /**
     * Banner height in pixels, 0 until the first layout pass; onScroll fades the title bar in over
     * this distance.
     */
    private int imageHeight;
    private int top;
    private int scroll;
    private TabLayout pagerTab;
    private LinearLayout ll_tabsContainer;
    private LinearLayout ll_toptabsContainer;
    private LinearLayout ll_ptabsContainer;
    private NoScrollListView listView;
    private TabsIndexAdapter adapter;
    /**
     * Backing list of the task adapter. Positions from onItemClick index straight into it, so it
     * must stay the list passed to adapter.setList.
     */
    private List<TabsListBean> underlist = new ArrayList<>();
    private TextView leftCityChose;
    private LinearLayout rl_home_selector_city;
    /**
     * Request code for the city chooser, matched in onActivityResult.
     */
    private int chosecityRCode = 35;
    /**
     * Page number shared by both list kinds. It is reset to 1 on tab change and pull-down, raised
     * by pull-up, and lowered again when a later page fails.
     */
    private int pageNo = 1;
    private int tabPosition = 0;
    /**
     * Request codes: 1 for the goods detail opened from the banner, 33 for the task detail whose
     * result 1101 is forwarded to the host activity.
     */
    private int newDetailsCode = 1;
    private int opuesIndexDetailCode = 33;
    /**
     * Ad entries from the last successful banner response; onItemClick(int) reads the entry at the
     * clicked position.
     */
    private List<GuanggaoBean> guanggaoList1;
    /**
     * Category entries shown in the paged grid; the grid click handlers index into it with page *
     * 8 + item.
     */
    private List<IndextabBean> tabtitleList = new ArrayList<>();
    private LinearLayout ll_viewDot;
    private View rlViewpager;
    /**
     * Request code passed to the location permission request.
     */
    private int LOCALPERCODE = 49;
    private ViewPager categoryViewPager;
    /**
     * Tab labels. The tab index doubles as the list type in getListData, and index 2 selects the
     * recruitment list.
     */
    private String[] tabs = {"今日推荐", "绩效栏", "日结栏"};
    /**
     * Index of the dot currently drawn as pressed, so onPageSelected can reset it.
     */
    private int viewPagerDotPosition = 0;
    /**
     * Gates creation of the page dots in the category pager.
     */
    private boolean ISFIRST = true;
    private TextView tv_toSearch;
    /**
     * mVaryViewHelper swaps loading, empty and error views over the list; oneViewHelper does the
     * same over the whole scroll view.
     */
    private VaryViewHelper mVaryViewHelper;
    private VaryViewHelper oneViewHelper;
    private RelativeLayout fragment_home_title_relative;

    private LocationService locationService;
    /**
     * Province and city ids from the last getCityId response. They are kept in fields so the
     * switch dialog's ok callback can store them later.
     */
    private String provId;
    private String cityId;
    /**
     * Host activity, cast in onAttach; it receives "1" when a task detail returns result 1101.
     */
    private CallBackValue callBackValue;
    private MyBorcast myBorcast;
    private RecruitListAdapter recruitAdapter;
    private List<RequirementsListBean> recruitList = new ArrayList<>();

    /**
     * Returns one shared fragment, created on the first call; later calls get the same object.
     */
    public static IndexFragment getInstance() {
        if (instance == null) {
            synchronized (IndexFragment.class) {
                instance = new IndexFragment();
            }
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index, null);
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        top = UIUtils.dp2px(140);
        banner = (ConvenientBanner) getView().findViewById(R.id.fragment_home_convenientBanner);
        pagerTab = (TabLayout) getView().findViewById(R.id.main_tab_layout);
        scrollView = (PullToRefreshScrollView) getView().findViewById(R.id.fragment_home_pull_scroll);
        listView = (NoScrollListView) getView().findViewById(R.id.listView_tabsfmtindex);
        ll_tabsContainer = (LinearLayout) getView().findViewById(R.id.ll_tabcontainer_index);
        ll_toptabsContainer = (LinearLayout) getView().findViewById(R.id.ll_toptabcontainer_index);
        ll_ptabsContainer = (LinearLayout) getView().findViewById(R.id.ll_ptabcontainer_index);
        leftCityChose = (TextView) getView().findViewById(R.id.fragment_home_selector_city);
        rl_home_selector_city = (LinearLayout) getView().findViewById(R.id.rl_home_selector_city);
        oneViewHelper = new VaryViewHelper(scrollView);
        mVaryViewHelper = new VaryViewHelper(listView);
        tv_toSearch = (TextView) getView().findViewById(R.id.tv_toSearch);
        categoryViewPager = (ViewPager) getView().findViewById(R.id.categoryViewPager);
        fragment_home_title_relative = (RelativeLayout) getView().findViewById(R.id.fragment_home_title_relative);
        // Starts the title bar fully transparent. mutate gives this view its own drawable state,
        // so changing alpha does not alter other users of the same background resource. onScroll
        // raises the alpha as the user scrolls.
        fragment_home_title_relative.getBackground().mutate().setAlpha(0);
        ll_viewDot = (LinearLayout) getView().findViewById(R.id.ll_viewDot);
        rlViewpager = getView().findViewById(R.id.rl_viewpager);

        // Two adapters share one ListView; each getListData callback sets the adapter that matches
        // its response.
        adapter = new TabsIndexAdapter();
        recruitAdapter = new RecruitListAdapter();

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // BOTH enables pull-down refresh and pull-up paging, both handled by the listener set
        // below.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        initRefresh(scrollView);
        rl_home_selector_city.setOnClickListener(this);
        scrollView.setOnScrollListener(this);
        tv_toSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchActivity.class);
            }
        });
        // The views must be found before these run. initTab already issues a first list load for
        // tab 0, initViewPager loads categories, initList loads the banner, and initMap may load
        // the list again for the stored city.
        initView();
        initTab();
        initViewPager(true);
        initList();
        initMap();
        registerBrocast();
        underlist.clear();
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The title bar is hidden during a refresh; the list callback makes it visible
                // again.
                fragment_home_title_relative.setVisibility(View.GONE);
                underlist.clear();
                adapter.notifyDataSetChanged();
                // Resetting to page 1 makes the callback replace the list instead of appending to
                // it.
                pageNo = 1;
                initList();
                getListData(1, true, pagerTab.getSelectedTabPosition(), ""+pageNo);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                // The callback appends the next page. If that page fails, the callback lowers
                // pageNo back, so the next pull retries the same page.
                pageNo += 1;
                getListData(1, true, pagerTab.getSelectedTabPosition(), ""+pageNo);
            }
        });
        addEvent();
        // Location is started on every creation. The listener removes itself after its first
        // result, so each start handles one fix.
        locationService = MainActivity.locationService;
        locationService.registerListener(mListener);
        locationService.start();
    }

    private void initTab() {
        // Three tabs are added, the first as selected, so getSelectedTabPosition returns 0 before
        // any tap.
        for (int i = 0; i < tabs.length; i++) {
            TabLayout.Tab tab = pagerTab.newTab().setText(tabs[i]);
            if (i == 0) {
                //给第一个默认值
                pagerTab.addTab(tab, 0, true);
            } else {
                pagerTab.addTab(tab, i, false);
            }
        }
        // Loads the first page for the selected tab and installs the tab listener.
        tabLayoutListener(tabtitleList);
        // Relies on the TabLayout's first child being its LinearLayout tab strip, so a divider can
        // be drawn between tabs.
        LinearLayout linearLayout = (LinearLayout) pagerTab.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.tablayout_diviler));
    }

    private void initView() {
        // The banner height is only known after layout. The listener removes itself on its first
        // call, so imageHeight is captured once.
        ViewTreeObserver vto = banner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = banner.getHeight();
            }
        });
    }

    @Override
    public void onResume() {
        // The banner turns only while the fragment is resumed, using 5000 as the turning interval;
        // onPause stops it again.
        super.onResume();
        //开始轮播
        if (banner != null)
            banner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        if (banner != null)
            banner.stopTurning();
    }

    //定位
    private BDLocationListener mListener = new BDLocationListener() {
        // GPS and network fixes count as success; a null result and the listed error types count
        // as failure; any other type reaches neither branch. Either way the listener is removed
        // and the service stopped.
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    locationSuccess(location);
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    locationSuccess(location);
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    locationFailure();
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    locationFailure();
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    locationFailure();
                }
            } else {
                locationFailure();
            }
            // Every path that starts location registers mListener again first, because it is
            // removed here after each result.
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    /**
     * Runs on the looper of the thread that constructed the fragment; getcityCode posts to it
     * after saving a new city. It shows FIRST_LOCATION_CITY if set, else LOCATION_CITY, then
     * reloads page 1 of the selected tab.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!TextUtils.isEmpty(Preference.getYtAppPreferenceInstance(getContext()).getString("FIRST_LOCATION_CITY", ""))) {
                leftCityChose.setText(Preference.getYtAppPreferenceInstance(getContext()).getString("FIRST_LOCATION_CITY", ""));
            } else {
                leftCityChose.setText(Preference.getYtAppPreferenceInstance(getContext()).getString("LOCATION_CITY", ""));
            }
            pageNo = 1;
            // Passing -2 skips the loading view, which getListData shows only for -1.
            getListData(-2, false, pagerTab.getSelectedTabPosition(), ""+pageNo);
        }
    };

    @Override
    public void OnViewClick(View v) {
        // Only the city selector is handled here; the chooser's result arrives in onActivityResult
        // under chosecityRCode.
        switch (v.getId()) {
            case R.id.rl_home_selector_city://定位城市选择
                Intent chosecity = new Intent(getActivity(), ChoseCitysActivity.class);
                startActivityForResult(chosecity, chosecityRCode);
                break;
        }
    }

    /**
     * Requests the banner ads. On errno "0" with a non-empty list, it rebuilds imagsList by
     * prefixing NetworkUtil.BASE_URL to each image path, then resets the banner pages, indicator
     * and click listener. An empty or missing list leaves the banner as it was. A non-zero code
     * shows the network error toast.
     */
    private void initList() {
        RequestParams params = new RequestParams();
        params.put("cid", "1");
        ManagerProxy.getManager(ITaskManager.class).bannerList("1", new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        // Code 0 only means a response arrived; the body's errno must still be "0"
                        // before rst is parsed.
                        if ("0".equals(data.getString("errno"))) {
                            guanggaoList1 = FastJsonUtils.getObjectsList(data.getString("rst"), GuanggaoBean.class);
                            if (guanggaoList1 != null && guanggaoList1.size() > 0) {
                                imagsList.clear();
                                for (GuanggaoBean bean : guanggaoList1) {
                                    imagsList.add(NetworkUtil.BASE_URL + bean.getImgurl());
                                }
                                banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                    @Override
                                    public NetworkImageHolderView createHolder() {
                                        return new NetworkImageHolderView();
                                    }
                                }, imagsList)
                                        .setPageIndicator(new int[]{R.drawable.point_normal, R.drawable.point_true})
                                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                        .setOnItemClickListener(IndexFragment.this);
                                banner.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        if (guanggaoList1 != null && guanggaoList1.size() > 0) {
            if (guanggaoList1.get(position).getType() != null && "1".equals(guanggaoList1.get(position).getType())) {//外联
                Intent wailian = new Intent(getActivity(), GuangGaoWaiLianActivity.class);
                wailian.putExtra("url", guanggaoList1.get(position).getHttp());
                wailian.putExtra("title", guanggaoList1.get(position).getTitle());
                wailian.putExtra("type", guanggaoList1.get(position).getType());
                startActivity(wailian);
            } else if (guanggaoList1.get(position).getType() != null && "2".equals(guanggaoList1.get(position).getType())) {//跳商品详情
                Intent details = new Intent(getActivity(), GoodDetailActivity.class);
                details.putExtra("goodsId", guanggaoList1.get(position).getDataid());
                startActivityForResult(details, newDetailsCode);
            } else if (guanggaoList1.get(position).getType() != null && "3".equals(guanggaoList1.get(position).getType())) {//资讯
                Intent systemH5 = new Intent(getActivity(), ZiXunDetailActivity.class);
                systemH5.putExtra("newsId", guanggaoList1.get(position).getDataid());
                systemH5.putExtra("title", "资讯详情");
                startActivity(systemH5);
            } else if (guanggaoList1.get(position).getType() != null && "0".equals(guanggaoList1.get(position).getType())) {//跳外链-跳店铺内容
                Intent wailian = new Intent(getActivity(), GuangGaoWaiLianActivity.class);
                wailian.putExtra("userID", guanggaoList1.get(position).getDataid());
                wailian.putExtra("title", guanggaoList1.get(position).getTitle());
                wailian.putExtra("type", guanggaoList1.get(position).getType());
                startActivity(wailian);
            }
        }
    }

    /**
     * Loads the category list and builds the pager. Categories are split into pages of 8, each
     * page a GridView whose adapter gets the full list plus its page index. With 19 categories,
     * pageCount = ceil(19 / 8.0) = 3, and a tap on item 2 of page 1 maps to category 2 + 1 * 8 =
     * 10.
     */
    private void initViewPager(final boolean isshowloading) {
        // When neither check reports a connection, the error view is shown with a retry that
        // repeats this call.
        if (!com.zalbero.android.utils.NetworkUtil.isNetworkAvailable(getActivity()) && !com.zalbero.android.utils.NetworkUtil.isMobileAvailable(getActivity())) {
            oneViewHelper.showErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initViewPager(isshowloading);
                }
            });
        }

        if (isshowloading)
            oneViewHelper.showLoadingView();

        RequestParams params = new RequestParams();
        params.put("keyid", "3384");
        ManagerProxy.getManager(IAccountManager.class).linkageList("3384", "0", new IOperateCallback<String>(this) {
            @Override
            public void onResult(int code, String msg, String data) {
                if (code == 0) {
                    // The data view is shown as soon as the code is 0, before parsing; a parse
                    // exception below replaces it with the error view.
                    oneViewHelper.showDataView();
                    try {
                        List<IndextabBean> tabList = FastJsonUtils.getObjectsList(data, IndextabBean.class);
                        if (tabList != null && tabList.size() > 0) {
                            tabtitleList.clear();
                            tabtitleList.addAll(tabList);

                            // Page size of the category grid. The click handler uses the same j to
                            // turn a grid index back into a list index.
                            final int j = 8;
                            int pageCount = (int) Math.ceil(tabtitleList.size() * 1.0 / j);
                            List<View> viewpagerList = new ArrayList<>();
                            for (int index = 0; index < pageCount; index++) {
                                View view = getActivity().getLayoutInflater().inflate(R.layout.item_virepager, null);
                                final GridView grid = (GridView) view.findViewById(R.id.grid);
                                grid.setAdapter(new MainCategoryListAdapter(getActivity(), tabtitleList, index));
                                viewpagerList.add(view);

                                final int finalIndex = index;
                                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        int position = i + (finalIndex * j);

                                        Intent intent;
                                        // The category with linkage id "3415" opens the
                                        // recruitment category list, and every other category
                                        // opens search. Both receive the id as type and the name
                                        // as typeName.
                                        if (tabtitleList.get(position).getLinkageid().equals("3415")) {
                                            intent = new Intent(getActivity(), RecruitListCategaryActivity.class);
                                        } else {
                                            intent = new Intent(getActivity(), SearchActivity.class);
                                        }
                                        intent.putExtra("type", tabtitleList.get(position).getLinkageid());
                                        intent.putExtra("typeName", tabtitleList.get(position).getName());
                                        startActivity(intent);
                                    }
                                });
                                //小圆点
                                if (ISFIRST) {
                                    ImageView iv_dot = new ImageView(getActivity());
                                    if (index == 0) {
                                        iv_dot.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_main_dot_press));
                                    } else {
                                        iv_dot.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_main_dot_normal));
                                    }
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    layoutParams.leftMargin = 5;
                                    layoutParams.rightMargin = 5;
                                    ll_viewDot.addView(iv_dot, layoutParams);
                                }
                                // More than 4 categories gives a 170 dp pager, otherwise 90 dp.
                                // The value depends only on the list size, so each page pass sets
                                // the same height.
                                if (tabtitleList.size() > 4) {
                                    rlViewpager.getLayoutParams().height = DensityUtil.dip2px(getContext(), 170f);
                                } else {
                                    rlViewpager.getLayoutParams().height = DensityUtil.dip2px(getContext(), 90f);
                                }
                            }

                            // A single page needs no dots.
                            if (pageCount <= 1) {
                                ll_viewDot.setVisibility(View.GONE);
                            } else {
                                ll_viewDot.setVisibility(View.VISIBLE);
                            }
                            categoryViewPager.setAdapter(new MainCategoryPagerAdapter(viewpagerList));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure's retry reloads both the categories and the banner.
                        oneViewHelper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initViewPager(isshowloading);
                                initList();
                            }
                        });
                    }
                } else {
                    // A failed request's retry reloads the categories, the banner and the current
                    // list page.
                    oneViewHelper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initViewPager(isshowloading);
                            initList();
                            getListData(1, true, pagerTab.getSelectedTabPosition(), ""+pageNo);
                        }
                    });
                    showNetErrorTost();
                }
            }
        });

        // Installed on every call, replacing the previous listener.
        categoryViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // The child count guard avoids dot lookups before any dots exist. The new page's
                // dot is drawn pressed, the previously pressed one normal, and the new index is
                // remembered.
                if (ll_viewDot.getChildCount() != 0) {
                    ((ImageView) ll_viewDot.getChildAt(position)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_main_dot_press));
                    ((ImageView) ll_viewDot.getChildAt(viewPagerDotPosition)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_main_dot_normal));
                    viewPagerDotPosition = position;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Loads page 1 of the selected tab. Then, on each new selection, it clears both lists, resets
     * pageNo and loads page 1 of that tab. Reselecting the current tab does nothing.
     */
    private void tabLayoutListener(List<IndextabBean> tabtitleList) {
        underlist.clear();
        pageNo = 1;
        getListData(1, false, pagerTab.getSelectedTabPosition(), ""+pageNo);
        if (pagerTab != null)
            pagerTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The progress dialog is closed by getListData's callback through
                    // CustomProgress.hideProgress.
                    CustomProgress.show(getContext(), "加载中", false, null);
                    listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
                    int position = tab.getPosition();
                    tabPosition = tab.getPosition();
                    underlist.clear();
                    recruitList.clear();
                    pageNo = 1;
                    // The selected position also decides the request: 2 asks for recruitments, 0
                    // and 1 for tasks.
                    getListData(1, false, pagerTab.getSelectedTabPosition(), ""+pageNo);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
    }

    @Override
    public void onScroll(int y) {
        if (y < imageHeight) {
            int alpha = (int) (new Float(y) / new Float(imageHeight) * 250);

            fragment_home_title_relative.getBackground().mutate().setAlpha(alpha);
        } else {
            fragment_home_title_relative.getBackground().mutate().setAlpha(255);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String userID = Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "");
        if (StringUtils.isEmpty(userID) || "0".equals(userID)) {
            startActivity(LoginActivity.class);
        } else {
            // getListData's callback sets the adapter matching the last response, so this reflects
            // which list is on screen.
            if (listView.getAdapter().equals(recruitAdapter)){
                Intent intent = new Intent(getActivity(), RecruitmentDetailActivity.class);
                intent.putExtra("jobId" , recruitList.get(position).getJobid());
                startActivity(intent);
            }else {
                Intent bdIntent = new Intent(getActivity(), OpusesIndexDetailsActivity.class);
                if (underlist != null) {
                    bdIntent.putExtra("pid", underlist.get(position).getDemandid());
                    startActivityForResult(bdIntent, opuesIndexDetailCode);
                }
            }
        }
    }

    /**
     * Registers an empty receiver for local action "112"; onDestroy unregisters it.
     */
    private void registerBrocast() {
        myBorcast = new MyBorcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("112");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myBorcast, filter);
    }

    private class MyBorcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    public void onDestroy() {
        // The event listener, the location listener, the local receiver and every IOperateCallback
        // created with this fragment as owner are all removed here. They all reference views of
        // this fragment.
        removeEvent();
        if (locationService != null) {
            locationService.unregisterListener(mListener);
        }
        super.onDestroy();
        // getActivity still returns the host here, because onDestroy runs before the fragment is
        // detached.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myBorcast);
        ManagerProxy.removeAllCallbacks(this);
    }

    /**
     * Loads one page of the list for a tab and merges it. Type 2 calls getRecruitList and shows
     * the result through recruitAdapter; any other type calls getTaskList with the type as a
     * string and uses adapter. The callbacks read the pageNo field rather than page: page 1
     * replaces the list, later pages append. isFrist of -1 is the only value that shows the
     * loading view. Otherwise the four arguments serve to repeat the same call from the error
     * view.
     */
    private void getListData(final int isFrist, final boolean isDialog, final int type/*2招聘列表*/, final String page) {

        if (-1 == isFrist) {
            mVaryViewHelper.showLoadingView();
        }
        // Missing preferences default to "0" for the user, province and city ids.
        String uid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0");

        String provid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("LOCATION_PROV_ID", "0");
        String cityid = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("LOCATION_CITY_ID", "0");

        if (type == 2) {
            ManagerProxy.getManager(ITaskManager.class).getRecruitList("6", page, "10", provid, cityid, new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    // The adapter is switched before the result is checked, so the recruitment
                    // adapter is shown even when the request failed.
                    listView.setAdapter(recruitAdapter);
                    if (code == 0) {
                        try {
                            mVaryViewHelper.showDataView();
                            if ("0".equals(data.getString("errno"))) {
                                List<RequirementsListBean> lb = FastJsonUtils.getObjectsList(data.getString("rst"), RequirementsListBean.class);
                                if (lb != null) {
                                    if (pageNo == 1) {
                                        recruitList.clear();
                                    }
                                    recruitList.addAll(lb);
                                    recruitAdapter.setList(recruitList);
                                    // The empty view appears only when nothing is loaded at all.
                                    // An empty later page after earlier items gives a "no more
                                    // data" toast instead.
                                    if (recruitList != null && recruitList.size() == 0 && lb.size() == 0) {
                                        mVaryViewHelper.showEmptyView();
                                    } else if (recruitList != null && recruitList.size() != 0 && lb.size() == 0 && pageNo > 1) {
                                        showToast("没有更多数据了!");
                                    }
                                } else {
                                    // A null parse result on page 1 shows the empty view; on a
                                    // later page the list stays as it was.
                                    if (pageNo == 1)
                                        mVaryViewHelper.showEmptyView();
                                }
                            } else {
                                showToast(data.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "getParamJSONObiect JSONException", e);
                        }
                        Log.i(TAG, "finish====");
                    } else {
                        // On failure, page 1 shows the error view with a retry of this exact call.
                        // On a later page, pageNo steps back: a failing page 3 leaves pageNo at 2,
                        // so the next pull-up asks for page 3 again.
                        if (pageNo == 1)
                            mVaryViewHelper.showErrorView(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getListData(isFrist, isDialog, type, page);
                                }
                            });
                        else
                            pageNo -= 1;
                    }
                    // Whatever the outcome, this ends the pull gesture, shows the title bar hidden
                    // at pull-down, and closes any progress dialog from a tab switch.
                    scrollView.onRefreshComplete();
                    if (!fragment_home_title_relative.isShown())
                        fragment_home_title_relative.setVisibility(View.VISIBLE);
                    CustomProgress.hideProgress();
                }
            });

        } else {
            ManagerProxy.getManager(ITaskManager.class).getTaskList(uid, null, "6", page, "10", provid, cityid, type + "", null, new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {

                    // Same as the recruitment branch: the task adapter is set before the result is
                    // checked.
                    listView.setAdapter(adapter);
                    if (code == 0) {
                        try {
                            mVaryViewHelper.showDataView();
                            if ("0".equals(data.getString("errno"))) {
                                List<TabsListBean> lb = FastJsonUtils.getObjectsList(data.getString("rst"), TabsListBean.class);
                                if (lb != null) {
                                    if (pageNo == 1) {
                                        underlist.clear();
                                    }
                                    underlist.addAll(lb);
                                    adapter.setList(underlist);
                                    if (underlist != null && underlist.size() == 0 && lb.size() == 0) {
                                        mVaryViewHelper.showEmptyView();
                                    } else if (underlist != null && underlist.size() != 0 && lb.size() == 0 && pageNo > 1) {
                                        //没有更多数据
                                        showToast("没有更多数据了!");
                                    }
                                } else {
                                    if (pageNo == 1)
                                        mVaryViewHelper.showEmptyView();
                                }
                            } else {
                                showToast(data.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "getParamJSONObiect JSONException", e);
                        }
                        scrollView.onRefreshComplete();
                        if (!fragment_home_title_relative.isShown())
                            fragment_home_title_relative.setVisibility(View.VISIBLE);
                    } else {
                        // Same failure rule as the recruitment branch, but the retry is
                        // onErrorListener, which reloads the selected tab at the current pageNo
                        // instead of repeating this exact call.
                        if (pageNo == 1)
                            mVaryViewHelper.showErrorView(new onErrorListener());
                        else
                            pageNo -= 1;
                        showNetErrorTost();
                        if (!fragment_home_title_relative.isShown())
                            fragment_home_title_relative.setVisibility(View.VISIBLE);
                    }
                    // Both outcomes end the refresh and close the progress dialog here.
                    scrollView.onRefreshComplete();
                    CustomProgress.hideProgress();
                }
            });
        }
    }

    /**
     * If all three city keys are stored, that city is shown and its list loaded. Otherwise
     * location permission is requested. The callback's onSuccess stores the fallback city with
     * DEFAULT_LBS "1" and loads its list, and a true return starts location.
     */
    private void initMap() {
        if (!TextUtils.isEmpty(Preference.getYtAppPreferenceInstance(getContext()).getString("LOCATION_CITY", ""))
                && !TextUtils.isEmpty(Preference.getYtAppPreferenceInstance(getContext()).getString("LOCATION_PROV_ID", ""))
                && !TextUtils.isEmpty(Preference.getYtAppPreferenceInstance(getContext()).getString("LOCATION_CITY_ID", ""))
                ) {
            leftCityChose.setText(Preference.getYtAppPreferenceInstance(getContext()).getString("LOCATION_CITY", ""));

            underlist.clear();
            getListData(1, false, pagerTab.getSelectedTabPosition(), ""+pageNo);
        } else {
            boolean isHaveLocationPermission = PermissionUtils.requstFragmentLocaltion(this, LOCALPERCODE, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    oneViewHelper.showLoadingView();
                    //使用默认城市
                    Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_CITY", "东城区");
                    Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_PROV_ID", "2");
                    Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_CITY_ID", "36");
                    Preference.getYtAppPreferenceInstance(getContext()).saveString("DEFAULT_LBS", IS_DEFAULT_LBS);
                    leftCityChose.setText(Preference.getYtAppPreferenceInstance(getContext()).getString("LOCATION_CITY", ""));
                    underlist.clear();
                    getListData(1, false, pagerTab.getSelectedTabPosition(), ""+pageNo);
                }

                @Override
                public void onDilogCancal() {
                }
            });

            if (isHaveLocationPermission) {
                locationService = MainActivity.locationService;
                locationService.registerListener(mListener);
                locationService.start();
            }
        }
    }

    //定位失败
    private void locationFailure() {
        //定位失败
        if (TextUtils.isEmpty(Preference.getYtAppPreferenceInstance(getContext()).getString("LOCATION_CITY_ID", ""))) {
            //初始化默认数据
            Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_CITY", "东城区");
            // The fallback province and city ids are stored with the fallback city name, and the
            // list is loaded for them.
            Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_PROV_ID", "2");
            Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_CITY_ID", "36");
            Preference.getYtAppPreferenceInstance(getContext()).saveString("DEFAULT_LBS", IS_DEFAULT_LBS);
            leftCityChose.setText(Preference.getYtAppPreferenceInstance(getContext()).getString("LOCATION_CITY", ""));
            underlist.clear();
            getListData(1, false, pagerTab.getSelectedTabPosition(), ""+pageNo);
        } else {
            // A city already stored is kept, and only the flag goes to "1", so the next index
            // location event tries for a fix again.
            Preference.getYtAppPreferenceInstance(getContext()).saveString("DEFAULT_LBS", IS_DEFAULT_LBS);
        }
    }

    /**
     * Stores the district, then resolves ids for the province and city names. When the province
     * and city names are equal, the district is sent as the city.
     */
    private void locationSuccess(BDLocation location) {
        Preference.getYtAppPreferenceInstance(getContext()).saveString("DISTRICT_CODE", location.getDistrict());
        // "0" marks the stored city as coming from a real fix once getcityCode stores it, so the
        // index location event handler will not start another lookup.

        if (!location.getProvince().equals(location.getCity())) {
            getcityCode(location.getProvince(), location.getCity());
        } else {
            //如果当前定位的是直辖市
            getcityCode(location.getProvince(), location.getDistrict());
        }
    }

    /**
     * Asks the server for the province and city ids of the given names. If the city id differs
     * from the stored one, a dialog offers to switch. Only "switch" stores the new city under both
     * FIRST_LOCATION_* and LOCATION_* with DEFAULT_LBS "0" and reloads through the handler; cancel
     * keeps the stored city. If the id matches, the same keys are rewritten without asking.
     */
    private void getcityCode(final String prov, final String city) {
        ManagerProxy.getManager(IAccountManager.class).getCityId(prov, city, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {

                if (code == 0) {
                    try {
                        JSONObject subObj = new JSONObject(data.getString("rst"));
                        provId = subObj.getString("provid");
                        cityId = subObj.getString("cityid");
                        if (!Preference.getYtAppPreferenceInstance(getContext()).getString("LOCATION_CITY_ID", "").equals(cityId)) {
                            DialogUtil.showCustom2Dialog(getContext(), "提示", "您目前定位的地址是" + city + ",是否切换到该城市？", "切换", "取消", false, new DialogUtil.MyCustomDialogListener2() {
                                @Override
                                public void ok() {
                                    Preference.getYtAppPreferenceInstance(getContext()).saveString("FIRST_LOCATION_CITY", city);
                                    Preference.getYtAppPreferenceInstance(getContext()).saveString("FIRST_LOCATION_CITY_ID", cityId);
                                    Preference.getYtAppPreferenceInstance(getContext()).saveString("FIRST_LOCATION_PROV_ID", provId);
                                    Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_CITY", city);
                                    Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_PROV_ID", provId);
                                    Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_CITY_ID", cityId);
                                    Preference.getYtAppPreferenceInstance(getContext()).saveString("DEFAULT_LBS", IS_NOT_DEFAULT_LBS);

                                    // Both the post and the message go through the handler, so the
                                    // label update and reload run on its looper after the dialog
                                    // callback returns.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handler.sendEmptyMessage(0);
                                        }
                                    });
                                }

                                @Override
                                public void no() {

                                }

                                @Override
                                public void message() {

                                }
                            });
                        } else {
                            Preference.getYtAppPreferenceInstance(getContext()).saveString("FIRST_LOCATION_CITY", city);
                            Preference.getYtAppPreferenceInstance(getContext()).saveString("FIRST_LOCATION_CITY_ID", cityId);
                            Preference.getYtAppPreferenceInstance(getContext()).saveString("FIRST_LOCATION_PROV_ID", provId);
                            Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_CITY", city);
                            Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_PROV_ID", provId);
                            Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_CITY_ID", cityId);
                            Preference.getYtAppPreferenceInstance(getContext()).saveString("DEFAULT_LBS", IS_NOT_DEFAULT_LBS);

                            // Same handler route as the switch path, so the label and list refresh
                            // the same way.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(0);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
    }

    /**
     * The listener stays registered until onDestroy calls removeEvent.
     */
    private void addEvent() {
        EventManager.defaultAgent().addEventListener(UpdateInitEvent.TYPE_ON_APP_INDEX_LOCATION, mUpdateInitEventListener);
    }

    private void removeEvent() {
        EventManager.defaultAgent().removeEventListener(UpdateInitEvent.TYPE_ON_APP_INDEX_LOCATION, mUpdateInitEventListener);
    }

    private IEventListener<UpdateInitEvent.UpdateInitEventParam> mUpdateInitEventListener = new IEventListener<UpdateInitEvent.UpdateInitEventParam>() {
        @Override
        public void onEvent(String type, UpdateInitEvent.UpdateInitEventParam param) {
            // A missing DEFAULT_LBS counts as "1". Location is started again only while the stored
            // city is the fallback; a city from a real fix ("0") is left as it is.
            if (!Preference.getYtAppPreferenceInstance(getContext()).getString("DEFAULT_LBS", IS_DEFAULT_LBS).equals(IS_DEFAULT_LBS)) {
                return;
            } else {
                locationService = MainActivity.locationService;
                locationService.registerListener(mListener);
                locationService.start();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chosecityRCode == requestCode && resultCode == 10000 && data != null) {
            leftCityChose.setText(Preference.getYtAppPreferenceInstance(getContext()).getString("LOCATION_CITY", ""));
            underlist.clear();
            getListData(1, false, pagerTab.getSelectedTabPosition(), ""+pageNo);
        }
        if (opuesIndexDetailCode == requestCode && resultCode == 1101) {
            callBackValue.SendMessageValue("1");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callBackValue = (CallBackValue) getActivity();
    }

    //定义一个回调接口
    public interface CallBackValue {
        /**
         * Called with "1" after a task detail returns result code 1101.
         */
        void SendMessageValue(String strValue);
    }

    /**
     * Error-view retry for the task list: it reloads the selected tab at the current pageNo.
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            getListData(1, true, pagerTab.getSelectedTabPosition(), ""+pageNo);
        }
    }


    /**
     * Hands the grant results to PermissionUtils. On success, location is started and the loading
     * view shown. On cancel, the fallback city is stored with DEFAULT_LBS "1" and its list loaded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.perMissionLocationResult(getActivity(), 0, grantResults, new PermissionUtils.OnRequestCarmerCall() {
            @Override
            public void onSuccess() {
                locationService = MainActivity.locationService;
                locationService.registerListener(mListener);
                locationService.start();
                oneViewHelper.showLoadingView();
            }

            @Override
            public void onDilogCancal() {
                //使用默认城市
                Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_CITY", "东城区");
                Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_PROV_ID", "2");
                Preference.getYtAppPreferenceInstance(getContext()).saveString("LOCATION_CITY_ID", "36");
                Preference.getYtAppPreferenceInstance(getContext()).saveString("DEFAULT_LBS", IS_DEFAULT_LBS);
                leftCityChose.setText(Preference.getYtAppPreferenceInstance(getContext()).getString("LOCATION_CITY", ""));

                underlist.clear();
                getListData(1, false, pagerTab.getSelectedTabPosition(), ""+pageNo);
            }
        });
    }
}
